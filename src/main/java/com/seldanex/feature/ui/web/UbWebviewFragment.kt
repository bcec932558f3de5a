/*
 * Hosts a WebView in a fragment and passes work between web pages, native commands and the hosting
 * activity. onViewCreated sets up the WebView first. It then loads a service payload taken from
 * the fragment arguments. With no arguments, it either subscribes to the shared UbWebViewGateway,
 * when a page-load or card command is buffered, or goes to the splash URL. While subscribed, the
 * gateway sends commands through notifyCommand. Results go back to the page as JavaScript calls
 * built by callbackJavaScript. onDestroyView unsubscribes and detaches the secure keypad before it
 * clears and destroys the WebView.
 */
package com.seldanex.feature.ui.web

import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.ConsoleMessage
import android.webkit.GeolocationPermissions
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Button

import androidx.core.os.bundleOf
import androidx.core.view.WindowInsetsControllerCompat

import com.seldanex.core.Ubm
import com.seldanex.core.config.UbAppConfig
import com.seldanex.core.exception.UbmException
import com.seldanex.core.repository.storage.UbStorageDao
import com.seldanex.feature.base.R
import com.seldanex.feature.base.UbActivityHolder
import com.seldanex.feature.base.attacher.UbAppInitializer
import com.seldanex.feature.base.payment.UbNFCTagCommand
import com.seldanex.feature.base.payment.UbSeoulCardCommand
import com.seldanex.feature.base.payment.UbWebviewPageLoadCommand
import com.seldanex.feature.base.push.UbPushCommand
import com.seldanex.feature.base.security.decodeXor
import com.seldanex.feature.base.sharedpreference.security.decodeString
import com.seldanex.feature.base.sys.apps.UbInstalledApps
import com.seldanex.feature.base.sys.device.UbDeviceIdGetter
import com.seldanex.feature.securekeypad.UbSecureKeypad
import com.seldanex.feature.securekeypad.UbSecureKeypadClickListener
import com.seldanex.feature.ubmcall.UbmcallCallback
import com.seldanex.feature.ui.BackPressableFragment
import com.seldanex.feature.ui.UbBaseActivity
import com.seldanex.feature.ui.UbMainActivity
import com.seldanex.feature.ui.UbWebPageLoadListener
import com.seldanex.feature.ui.UbWebViewListener
import com.seldanex.feature.ui.fragment.UbBaseFragment
import com.seldanex.feature.ui.service.UbServiceFragment
import com.seldanex.feature.ui.web.gateway.UbWebViewCommand
import com.seldanex.feature.ui.web.gateway.UbWebViewGateway
import com.seldanex.feature.ui.web.gateway.UbWebViewGatewayObserver
import com.seldanex.feature.ui.web.gateway.UbWebViewJsCommand
import com.seldanex.feature.ui.web.url.UbUrl

import org.json.JSONObject

/**
 * Open so subclasses can override getWebView, setErrorUI and showErrorView. The fragment acts as
 * the gateway observer, the keypad listener and the WebView listener, so all of these callbacks
 * land on this one object.
 */
open class UbWebviewFragment : UbBaseFragment(), UbWebViewContract.View, BackPressableFragment, UbSecureKeypadClickListener, UbWebViewGatewayObserver, UbWebViewListener {
    /**
     * Receives the page events forwarded by onPageStarted and onPageFinished below. The splash is
     * hidden only when the activity is a UbBaseActivity; with any other host the safe cast yields
     * null and nothing happens.
     */
    private var webpageLoadListener: UbWebPageLoadListener = object : UbWebPageLoadListener {
        override fun onPageStarted(str: String?) {
            Ubm.log.v("${decodeString("")}$str")
        }

        override fun onPageFinished(str: String?) {
            (activity as? UbBaseActivity)?.showSplash(false)
        }
    }

    /**
     * Built with this fragment as its owner. It is installed as the WebView's client in
     * onViewCreated and exposed through getClient.
     */
    private val client = UbWebViewClientImpl(this)

    override fun getClient(): UbWebViewClientImpl = client

    private var webViewBundle: Bundle? = null
    override fun getFragmentWebView(): WebView = getWebView()

    /**
     * Looked up once, when the fragment is constructed. Its options get onCreate with the WebView
     * at the end of onViewCreated; a null container means no option runs.
     */
    private var optionContainer: UbWebOptionContainer? = Ubm.getBlock(UbWebOptionContainer::class.java)

    override fun getPresenter(): UbWebViewContract.ViewPresenter = TODO(UbAppInitializer.decodeText(""))

    override fun getRootView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_ub_webview, container, false)
    }

    private fun subscribeGateway() {
        Ubm.getBlock(UbWebViewGateway::class.java).subscribe(this)
    }

    private fun unsubscribeGateway() {
        Ubm.getBlock(UbWebViewGateway::class.java).unsubscribe(this)
    }

    /**
     * Builds a call expression of the form prefix, callback name, JSON argument, suffix and
     * evaluates it in the page. A blank callback evaluates nothing, and onResult is then never
     * called. The page's result comes back asynchronously on the UI thread.
     */
    private fun callbackJavaScript(view: WebView, callback: String, json: String, onResult: (String) -> Unit = {}) {
        if (callback.isNotBlank()) {
            val javascript = "${decodeXor("")}$callback($json${UbAppInitializer.decodeText("")}"

            Ubm.log.v("${decodeXor("")}$callback${UbAppInitializer.decodeText("")}${Ubm.util.prettyJson(json)}")
            view.evaluateJavascript(javascript) { result ->
                onResult(result)
            }
        }
    }

    /**
     * Looks the view up again on every call. The !! throws if the layout has no R.id.webView.
     */
    open fun getWebView(): WebView {
        return getRootView().findViewById<WebView>(R.id.webView)!!
    }

    /**
     * Always returns true, so this fragment consumes every back press. On the local error page it
     * reloads the splash URL. Any other page gets a JavaScript callback with an empty argument and
     * handles back itself.
     */
    override fun isBackPress(): Boolean {
        getWebView().url?.let { url ->
            if (isUrl(url, UbUrl.LocalError)) {
                moveTo(UbUrl.Splash, Pair(UbAppInitializer.decodeText(""), decodeXor("")))
                return true
            }
        }
        Ubm.log.d(getWebView().url + UbAppInitializer.decodeText(""))

        callbackJavaScript(getWebView(), decodeXor(""), "")
        return true
    }

    /**
     * The URL's string is the prefix, and each pair is appended as key=value with the separator
     * between pairs. For one pair ("a","b") the result is the URL string followed directly by a=b.
     * A second pair ("c","d") adds the separator and then c=d. With no pairs the URL string is
     * used as is.
     */
    override fun moveTo(url: UbUrl, vararg params: Pair<String, String>) {
        val targetUrl: String = if (params.isNotEmpty()) {
            params.joinToString(
                separator = decodeXor(""),
                prefix = "$url",
                transform = { "${it.first}=${it.second}" }
            )
        } else {
            url.toString()
        }
        getWebView().loadUrl(targetUrl)
    }

    override fun onLoadUbUrl(url: UbUrl, vararg params: Pair<String, String>) {
        moveTo(url, *params)
    }

    /**
     * Forwarded from the WebView client, so both page events reach webpageLoadListener.
     */
    override fun onPageFinished(url: String?) {
        webpageLoadListener.onPageFinished(url)
    }

    override fun onPageStarted(url: String?) {
        webpageLoadListener.onPageStarted(url)
    }

    /**
     * Dispatches on the concrete command type. A push command that arrives while the main fragment
     * is already showing falls through to the last branch and runs right away.
     */
    override fun notifyCommand(command: UbWebViewCommand) {
        Ubm.log.v(UbAppInitializer.decodeText("") + command::class.java.name)
        if (command is UbNFCTagCommand) {

            // Opens a service fragment with an empty title, the command's data as its URL, and
            // navigation turned off.
            val args = bundleOf(
                UbServiceFragment.KEY_SERVICE_TITLE to "",
                UbServiceFragment.KEY_SERVICE_URL to command.getData(),
                UbServiceFragment.KEY_NAVIGATION_USING to false,
            )
            Ubm.getBlock(UbActivityHolder::class.java).addFragment(UbMainActivity.SERVICE_FRAGMENT_TAG, args)
        } else if (command is UbSeoulCardCommand) {
            // A null URL from the card command loads nothing.
            command.getData()?.let {
                getWebView().loadUrl(it)
            }
        } else if (command is UbPushCommand && !Ubm.getBlock(UbActivityHolder::class.java).isShowingFragment(UbMainActivity.MAIN_FRAGMENT_TAG)) {
            // The main URL load is queued on the WebView. One second later the main fragment is
            // switched in and the command runs against that WebView.
            getWebView().post {
                getWebView().loadUrl(UbUrl.Main.toString())
            }

            Handler(Looper.getMainLooper()).postDelayed({
                Ubm.getBlock(UbActivityHolder::class.java).switchingFragment(UbMainActivity.MAIN_FRAGMENT_TAG)
                command.execute(getWebView())
            }, 1000)
        } else {
            // The catch blocks cover only exceptions thrown while getting the view or posting. An
            // exception inside the posted block is thrown later, on the UI thread, outside this
            // try.
            try {
                getWebView().post {
                    command.execute(getWebView())
                }
            } catch (e: IllegalStateException) {
                Ubm.log.e(decodeXor(""))
                Ubm.log.printStackTrace(e)
            } catch (e: NullPointerException) {
                Ubm.log.e(UbAppInitializer.decodeText(""))
                Ubm.log.printStackTrace(e)
            }
        }
    }

    /**
     * Called with true from onViewCreated when a buffered command exists, and with false from
     * onDestroyView.
     */
    override fun onReady(subscribe: Boolean) {
        if (subscribe) {
            subscribeGateway()
        } else {
            unsubscribeGateway()
        }
    }

    override fun handleIntent(intent: Intent) {
        startActivity(intent)
    }

    /**
     * A URI that fails to parse, or an intent no activity can handle, is logged as a warning and
     * not rethrown.
     */
    override fun handleIntent(action: String, uri: String) {
        Ubm.log.v(decodeXor("") + action + UbAppInitializer.decodeText("") + uri)
        try {
            val intent = Intent(action, Uri.parse(uri))
            this.startActivity(intent)
        } catch (e: Exception) {
            Ubm.log.w(Log.getStackTraceString(e))
        }
    }

    /**
     * A null package name returns false without checking installed apps.
     */
    override fun isInstalled(packageName: String?): Boolean {
        return packageName?.let {
            UbInstalledApps(requireContext()).isInstalled(it)
        } ?: false
    }

    override fun showError() {
        showErrorView()
    }

    /**
     * The keypad event string is run as JavaScript exactly as given, and its result is ignored.
     */
    override fun onSecureKeypadEvent(event: String) {
        getWebView().evaluateJavascript(event) {
        }
    }

    /**
     * Order matters here. The keypad detaches first (a missing keypad block is ignored), then the
     * gateway subscription is dropped, and only then is the WebView cleared and destroyed, all
     * before super.onDestroyView.
     */
    override fun onDestroyView() {
        try {
            Ubm.getBlock(UbSecureKeypad::class.java).detachWebView(getWebView())
        } catch (e: UbmException.NoSuchBlock) {
            /*nothing to do*/
        }
        onReady(false)
        getWebView().apply {
            clearFormData()
            clearCache(true)
            clearHistory()
            destroy()
        }
        super.onDestroyView()
        Ubm.log.e(UbAppInitializer.decodeText(""))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        getWebView().apply {
            this.webViewClient = client
            this.webChromeClient = object : android.webkit.WebChromeClient() {
                override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
                    Ubm.log.i("${UbDeviceIdGetter.decodeValue("")}${consoleMessage?.message()}")
                    return super.onConsoleMessage(consoleMessage)
                }
                // Handles window.open by creating a popup WebView in a full-screen dialog. It has
                // a plain WebViewClient, so its navigations stay in the popup and skip this
                // fragment's client. Handing the new view over through the transport and then
                // calling sendToTarget completes the page's open request. Returning true reports
                // that a window was created.
                override fun onCreateWindow(view: WebView, isDialog: Boolean, isUserGesture: Boolean, resultMsg: Message): Boolean {
                    val newWebView = WebView(requireContext())
                    newWebView.webViewClient = WebViewClient()

                    newWebView.settings.javaScriptEnabled = true // 팝업 페이지는 자바스크립트 허용.

                    val dialog = Dialog(requireContext())
                    dialog.setContentView(newWebView)

                    // 전체화면으로 팝업 오픈.
                    dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                    dialog.show()

                    newWebView.webChromeClient = object : WebChromeClient() {
                        // window.close() in the popup dismisses the dialog that holds it.
                        override fun onCloseWindow(window: WebView) {
                            dialog.dismiss() // 팝업 페이지에서 자바스크립트의 window.close() 호출시 팝업을 종료.
                        }
                    }

                    (resultMsg.obj as WebView.WebViewTransport).webView = newWebView
                    resultMsg.sendToTarget()
                    return true
                }

                override fun onGeolocationPermissionsShowPrompt(
                    origin: String?,
                    callback: GeolocationPermissions.Callback?
                ) {
                    super.onGeolocationPermissionsShowPrompt(origin, callback)
                    // Allows the requesting origin for this one request, without keeping the
                    // decision.
                    callback?.invoke(origin, true, false)
                }
            }
            this.settings.javaScriptEnabled = true              //javascript 허용
            this.settings.domStorageEnabled = true              //localstorage 데이터가 유지되려면 꼭 필요합니다!
            this.settings.allowFileAccess = true
            this.settings.databaseEnabled = true
            this.settings.allowContentAccess = true
            this.settings.cacheMode = WebSettings.LOAD_DEFAULT

            this.settings.useWideViewPort = true                // viewport
            this.settings.textZoom = 100                        // textview 고정

            this.settings.setSupportMultipleWindows(true)
            this.settings.javaScriptCanOpenWindowsAutomatically = true

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                settings.safeBrowsingEnabled = false
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // HTTPS pages cannot load HTTP subresources. The check is needed because this
                // setting exists only from API 21.
                this.settings.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
            }

            // Appends a separator and the configured app type to the default user agent, so pages
            // can tell which app type loaded them.
            this.settings.userAgentString = this.settings.userAgentString + UbAppInitializer.decodeText("") + Ubm.getBlock(UbAppConfig::class.java).appType

            setLayerType(WebView.LAYER_TYPE_HARDWARE, null)
            setErrorUI()
        }


        // With arguments, the payload is loaded as a document whose base URL is the service URL,
        // so relative links resolve against it. A missing payload loads an empty document.
        val serviceData = arguments
        if (serviceData != null) {
            val service_url = serviceData.getString(UbServiceFragment.KEY_SERVICE_URL)
            val service_payload = serviceData.getString(UbServiceFragment.KEY_PAY_LOAD) ?: ""
            getWebView().loadDataWithBaseURL(service_url, service_payload, UbAppInitializer.decodeText(""), decodeXor(""), null)
        } else {
            val command: UbWebViewCommand? = Ubm.getBlock(UbWebViewGateway::class.java).getBufferCommand()
            // Only these two buffered command types make the fragment subscribe to the gateway.
            // Any other command, or none, sends it to the splash URL without subscribing here.
            if (command is UbWebviewPageLoadCommand || command is UbSeoulCardCommand)
                onReady(true)
            else
                moveTo(UbUrl.Splash, Pair(UbAppInitializer.decodeText(""), decodeXor("")))
        }

        // A missing keypad block is logged, and setup goes on without a keypad.
        try {
            Ubm.getBlock(UbSecureKeypad::class.java).attachWebView(getWebView())
        } catch (e: UbmException.NoSuchBlock) {
            Ubm.log.printStackTrace(e)
        }

        optionContainer?.getOptions()?.forEach {
            it.onCreate(getWebView())
        }
    }

    /**
     * When the fragment becomes visible again, the status bar color depends on the current URL. A
     * null URL, or one unlike Main, gets the fixed color.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            //might instead store the last url in the "onPageFinished" callback.
            val url = getWebView().url
            if (url?.let { likeUrl(it, UbUrl.Main) } == true) {
                val mainBackgroundColor = Color.parseColor(Ubm.getBlock(UbAppConfig::class.java).statusbarMainColor)
                changeColor(mainBackgroundColor)
            } else {
                val mainBackgroundColor = Color.parseColor(UbAppInitializer.decodeText(""))
                changeColor(mainBackgroundColor)
            }
        }
    }

    /**
     * API 30 and above uses the insets controller, API 23 to 29 sets the light-status-bar flag,
     * and below 23 nothing changes. Dark icons are used only for exactly Color.WHITE. For example,
     * 0xFFFFFFFF gets dark icons but 0xFFFEFEFE keeps light ones. Or-ing and and-ing the flag
     * keeps the other system UI flags intact.
     */
    override fun changeColor(color: Int) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            activity?.window?.run {
                this.statusBarColor = color
                WindowInsetsControllerCompat(this, this.decorView).isAppearanceLightStatusBars = color == Color.WHITE
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            activity?.window?.run {
                this.statusBarColor = color
                this.decorView.systemUiVisibility =
                    if (color == Color.WHITE)
                        this.decorView.systemUiVisibility.or(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)
                    else
                        this.decorView.systemUiVisibility.and(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv())
            }
        }
    }

    override fun onZeroPointWebViewfinished() {
        getWebView().loadUrl(UbUrl.Main.toString())
    }

    /**
     * Called once from onViewCreated. The confirm button hides the error layout and restarts at
     * the splash URL.
     */
    open fun setErrorUI() {
        val errorLayout = getRootView().findViewById<View>(R.id.error)!!
        val errorCloseBtn = errorLayout.findViewById<Button>(R.id.btnConfirm)!!
        errorCloseBtn.setOnClickListener {
            errorLayout.visibility = View.GONE
            moveTo(UbUrl.Splash, Pair(UbAppInitializer.decodeText(""), decodeXor("")))
        }
    }

    open fun showErrorView() {
        val errorLayout = getRootView().findViewById<View>(R.id.error)!!
        errorLayout.visibility = View.VISIBLE
    }

    /**
     * Reloads the deep link when the activity has one, and otherwise goes to the splash URL. The
     * network error view is hidden in every case, even when the activity is not a UbBaseActivity.
     */
    override fun setNetErrorReloadListener(): View.OnClickListener {
        return View.OnClickListener {
            (activity as? UbBaseActivity)?.let {
                if (TextUtils.isEmpty(it.getDeepLinkUrl())) {
                    moveTo(UbUrl.Splash, Pair(decodeXor(""), UbAppInitializer.decodeText("")))
                } else {
                    getWebView().loadUrl(it.getDeepLinkUrl())
                }
            }
            Ubm.getBlock(UbActivityHolder::class.java).showNetworkErrorView(false)
        }
    }

    /**
     * A fragment without a tag uses the untagged gateway overload. A tagged fragment passes its
     * tag so the command is tied to this fragment.
     */
    override fun processData(command: UbWebViewJsCommand) {
        if (tag == null) {
            Ubm.getBlock(UbWebViewGateway::class.java).notifyCommand(command)
        } else {
            Ubm.getBlock(UbWebViewGateway::class.java).notifyCommand(
                tag!!,
                command
            )
        }
    }

    /**
     * Both the payload and the callback name must be non-empty, and the returns inside let exit
     * processData itself. The payload must be valid JSON, because a parse failure is not caught
     * here. Two keys are removed and one is set to the stored user id before the JSON is passed to
     * the callback.
     */
    override fun processData(data: Bundle) {
        val service_payload = data.getString(UbServiceFragment.KEY_PAY_LOAD)
        val zeroCallbackUrl = data.getString(UbServiceFragment.KEY_ZERO_CALLBACK_URL)

        service_payload?.let {
            if (TextUtils.isEmpty(it)) return
            if (TextUtils.isEmpty(zeroCallbackUrl)) return

            val json = JSONObject(it)
            json.remove(decodeXor(""))
            json.remove(UbAppInitializer.decodeText(""))
            json.put(decodeXor(""), Ubm.getBlock(UbStorageDao::class.java).z_userId)

            callbackJavaScript(getWebView(), zeroCallbackUrl!!, "$json")
        }
    }

    /**
     * The callback's key is used as the JavaScript function name and its data as the argument. A
     * blank key evaluates nothing.
     */
    override fun ubmcallCallback(detailData: UbmcallCallback) {
        callbackJavaScript(getWebView(), detailData.key, detailData.data)
    }
}
