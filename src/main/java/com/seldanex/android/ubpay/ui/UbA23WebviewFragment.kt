/*
 * Hosts the module's web pages in a WebView and links them to native features through a gateway.
 * onViewCreated sets up the client, a chrome client that opens pop-up windows in full-screen
 * dialogs, the settings and user agent, the error screen and the secure keypad; onActivityCreated
 * then loads the splash page. Once the bridge reports ready through onReady, the fragment
 * subscribes to UbWebViewGateway and receives commands in notifyCommand. Native results go back to
 * the page as JavaScript calls through callbackJavaScript. onDestroyView detaches the keypad,
 * unsubscribes and destroys the WebView.
 */
package com.seldanex.android.ubpay.ui

import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.ConsoleMessage
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Button
import androidx.core.os.bundleOf
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.MutableLiveData
import com.seldanex.core.Ubm
import com.seldanex.core.config.UbAppConfig
import com.seldanex.core.exception.UbmException
import com.seldanex.feature.base.UbActivityHolder
import com.seldanex.feature.base.payment.UbNFCTagCommand
import com.seldanex.feature.base.sys.apps.UbInstalledApps
import com.seldanex.feature.payment.UbLoadUrl
import com.seldanex.feature.payment.UbNicePayment
import com.seldanex.feature.securekeypad.UbSecureKeypad
import com.seldanex.feature.securekeypad.UbSecureKeypadClickListener
import com.seldanex.feature.ubmcall.UbmcallCallback
import com.seldanex.feature.ui.BackPressableFragment
import com.seldanex.feature.ui.UbMainActivity
import com.seldanex.feature.ui.UbWebPageLoadListener
import com.seldanex.feature.ui.fragment.UbBaseFragment
import com.seldanex.feature.ui.service.UbServiceFragment
import com.seldanex.feature.ui.web.UbWebViewContract
import com.seldanex.feature.ui.web.gateway.UbWebViewCommand
import com.seldanex.feature.ui.web.gateway.UbWebViewGateway
import com.seldanex.feature.ui.web.gateway.UbWebViewGatewayObserver
import com.seldanex.feature.ui.web.isUrl
import com.seldanex.feature.ui.web.url.UbUrl
import com.seldanex.mod.a23.R

open class UbA23WebviewFragment:
    UbBaseFragment(),
    UbWebViewContract.View,
    BackPressableFragment,
    UbSecureKeypadClickListener,
    UbWebViewGatewayObserver {

    private var webpageLoadListener: UbWebPageLoadListener? = null
    /**
     * Each page start posts a UbLoadUrl marked false and each finish one marked true. It is handed
     * to UbNicePayment when that helper is first created.
     */
    private val _pageLoadLiveData = MutableLiveData<UbLoadUrl>()
    private val client = UbA23WebViewClientImpl(this)

    /**
     * Created lazily on the first ubmcallCallback and reused for later ones. It is cleared in
     * onDestroyView, so the next view builds a new one with its own WebView and lifecycle owner.
     */
    private var nicePaymentMethod: UbNicePayment? = null

    override fun changeColor(color: Int) {
        // Below API 23 nothing changes. Otherwise the bar takes the color, and only pure white
        // switches the icons to the dark style, through WindowInsetsControllerCompat from API 30
        // and through the view's UI flags before that.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            this.activity?.window?.statusBarColor = color

            // 흰색 상태바일 때 어두운 아이콘 사용
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                WindowInsetsControllerCompat(requireActivity().window, requireView()).setAppearanceLightStatusBars(color == Color.WHITE)
            } else {
                // For Color.WHITE the light-status-bar flag is ORed in; for any other color it is
                // masked out with its inverse, leaving every other flag as it was.
                view?.systemUiVisibility = when(color) {
                    Color.WHITE -> requireView().systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    else -> requireView().systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
                }
            }
        }
    }

    /**
     * 자바스크립트 콜백
     */
    private fun callbackJavaScript(webView: WebView, key: String, data: String, onJsCallback: (String)->Unit = {}) {
        // A blank key sends nothing. Otherwise data is inserted raw as the argument, e.g. key
        // ub.web.back with empty data gives javascript:ub.web.back(); so data must already be
        // valid JavaScript such as JSON text. The page's return value goes to onJsCallback.
        if(key.isNotBlank()) {
            val js = "javascript:$key($data);"
            Ubm.log.v(" ** CB : $key -> ${Ubm.util.prettyJson(data)}")
            webView.evaluateJavascript(js) { onJsCallback(it) }
        }
    }

    override fun getClient(): UbA23WebViewClientImpl {
        return client
    }

    /**
     * Always reports the back press as handled. On the local error page it finishes the activity;
     * on any other page navigation is left to the page's ub.web.back.
     */
    override fun isBackPress(): Boolean {
        val url = getWebView().url
        if (url != null && isUrl(url, UbUrl.LocalError)) {
            activity?.finish()
        } else {
            Ubm.log.d("${getWebView().url} -> ub.web.back()")
            callbackJavaScript(getWebView(), "ub.web.back", "")
        }
        return true
    }

    override fun onPageFinished(url: String?) {
        webpageLoadListener?.onPageFinished(url)
        // LiveData.setValue must be called on the main thread.
        _pageLoadLiveData.setValue(UbLoadUrl(url, true))
    }

    override fun onPageStarted(url: String?) {
        webpageLoadListener?.onPageStarted(url)
        _pageLoadLiveData.setValue(UbLoadUrl(url, false))
    }


    /**
     * UB모듈 연결(bridge) 변경 시 시그널.
     * 모듈 연결 시 UbWebViewGateway 바인딩. 모듈 연결 안되어 있을 시 UbWebViewGateway 바인딩 해제.
     */
    override fun onReady(isReady: Boolean) {
        if (isReady) { subscribeGateway() } else { unsubscribeGateway() }
    }

    override fun getPresenter(): UbWebViewContract.ViewPresenter = TODO("not implemented")
    override fun handleIntent(intent: Intent) = startActivity(intent)
    override fun handleIntent(action: String, data: String) {
        Ubm.log.v("handleIntent : [$action] $data")
        // data is parsed into a Uri for an implicit intent. With no activity to handle it,
        // startActivity throws ActivityNotFoundException, which is not caught here. A detached
        // fragment has a null context, and the call is then skipped.
        context?.startActivity(Intent(action, Uri.parse(data)))
    }

    override fun ubmcallCallback(callback: UbmcallCallback) {
        // The result goes to the page first, and then the same callback is passed to the payment
        // helper, which is built on first use.
        callbackJavaScript(getWebView(), callback.key, callback.data)
        if (nicePaymentMethod == null) nicePaymentMethod = UbNicePayment(getWebView(), viewLifecycleOwner, _pageLoadLiveData)
        nicePaymentMethod?.setData(callback)
    }

    override fun onSecureKeypadEvent(script: String) {
        getWebView().evaluateJavascript(script) {}
    }

    override fun isInstalled(appName: String?): Boolean = if(appName!=null) {
        UbInstalledApps(requireContext()).isInstalled(appName)
    } else { false }

    override fun moveTo(url: UbUrl, vararg param: Pair<String, String>) {
        // Example: moveTo(url, "enter" to "app") loads url?enter=app, and further pairs are joined
        // with &. Keys and values are not URL-encoded. With no pairs, only the url's string form
        // is loaded.
        val loadUrl =
            if(param.isNotEmpty()) {
                param.joinToString(
                    separator = "&",
                    prefix = "${url}" + "?")
                { "${it.first}=${it.second}" }
            } else { "$url" }
        getWebView().loadUrl(loadUrl)
    }

    override fun setNetErrorReloadListener(): View.OnClickListener =
        View.OnClickListener { Ubm.getBlock(UbActivityHolder::class.java).finishActivity() }

    override fun notifyCommand(command: UbWebViewCommand) {
        Ubm.log.v("NotifyItem ${command.javaClass.name}")

        // NFC tag commands open a service fragment whose URL is the command's data, with an empty
        // title and navigation off. Every other command runs through post on the WebView's thread.
        // The catches cover only failures while reaching the WebView and posting; errors thrown
        // later by execute are not caught here.
        when(command) {
            is UbNFCTagCommand -> {
                val bundle = bundleOf(
                    UbServiceFragment.KEY_SERVICE_TITLE to "",
                    UbServiceFragment.KEY_SERVICE_URL to command.getData(),
                    UbServiceFragment.KEY_NAVIGATION_USING to false)
                Ubm.getBlock(UbActivityHolder::class.java).addFragment(UbMainActivity.SERVICE_FRAGMENT_TAG, bundle)
            }
            else -> {
                try {
                    getWebView().post {
                        command.execute(getWebView())
                    }
                }
                catch (e: IllegalStateException) {
                    Ubm.log.e("IllegalStateException on notifyCommand(command). WebView has not initialized.")
                    Ubm.log.printStackTrace(e)
                }
                catch (e: NullPointerException) {
                    Ubm.log.e("NullPointerException on notifyCommand(command). WebView has not initialized.")
                    Ubm.log.printStackTrace(e)
                }
            }
        }
    }

    override fun showError() { showErrorView() }
    /**
     * Throws NullPointerException when the root view holds no R.id.webView.
     */
    open fun getWebView(): WebView { return getRootView().findViewById<WebView>(R.id.webView)!! }
    private fun subscribeGateway() { Ubm.getBlock(UbWebViewGateway::class.java).subscribe(this) }
    private fun unsubscribeGateway() { Ubm.getBlock(UbWebViewGateway::class.java).unsubscribe(this) }

    override fun getRootView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_ub_webview, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        getWebView().webViewClient = client
        getWebView().webChromeClient = object : WebChromeClient () {
            override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
                Ubm.log.i("## Web: ${consoleMessage?.message()}")
                return super.onConsoleMessage(consoleMessage)
            }

            // Multiple windows are enabled below and scripts may open them. A window request
            // therefore builds a new WebView with JavaScript enabled inside a full-screen dialog,
            // hands it back through the WebViewTransport in resultMsg, and returns true. A close
            // request from that page dismisses the dialog.
            override fun onCreateWindow(view: WebView, isDialog: Boolean, isUserGesture: Boolean, resultMsg: Message): Boolean {
                val newWebview = WebView(requireContext())
                newWebview.webViewClient = WebViewClient()
                newWebview.settings.javaScriptEnabled = true

                val dialog = Dialog(requireContext())
                dialog.setContentView(newWebview)

                dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

                dialog.show()

                newWebview.webChromeClient = object : WebChromeClient() {
                    override fun onCloseWindow(window: WebView) {
                        dialog.dismiss()
                    }
                }

                (resultMsg.obj as WebView.WebViewTransport).webView = newWebview
                // The transport's webView must be set before sendToTarget, so that WebView loads
                // the new window's content into it.
                resultMsg.sendToTarget()

                return true
            }
        }
        getWebView().settings.apply {
            javaScriptEnabled = true
            domStorageEnabled = true
            allowFileAccess = true
            databaseEnabled = true
            allowContentAccess = true
            cacheMode = WebSettings.LOAD_DEFAULT
            useWideViewPort = true
            // textZoom 100 keeps page text at its designed size regardless of the system font
            // scale.
            textZoom = 100
            setSupportMultipleWindows(true)
            javaScriptCanOpenWindowsAutomatically = true

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)  {
                safeBrowsingEnabled = true
            }

            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
            }

            // The app type is appended to the default agent rather than replacing it, giving
            // "<default> apptype:<type>".
            userAgentString = "$userAgentString apptype:${Ubm.getBlock(UbAppConfig::class.java).getAppType()}"
        }

        getWebView().setLayerType(View.LAYER_TYPE_HARDWARE, null)
        setErrorUI()

        // The secure keypad is optional; when its block is missing the stack trace is logged and
        // setup continues.
        try {
            Ubm.getBlock(UbSecureKeypad::class.java).attachWebView(getWebView())
        } catch (e: UbmException.NoSuchBlock) {
            Ubm.log.printStackTrace(e)
        }
    }


    /**
     * Both this and showErrorView are open, so a subclass with a different error layout can
     * override them together.
     */
    open fun setErrorUI() {
        getRootView().findViewById<View>(R.id.error)!!.apply {
            this.findViewById<Button>(R.id.btnConfirm)!!.apply {
                setOnClickListener {
                    activity?.finish()
                }
            }
        }

    }

    open fun showErrorView() {
        getRootView().findViewById<View>(R.id.error)!!.apply {
            this.visibility = View.VISIBLE
        }
    }

    override fun onDestroyView() {
        // The keypad is detached and the gateway unsubscribed while the WebView still exists.
        // After that its form data, cache and history are cleared and it is destroyed.
        // nicePaymentMethod is dropped because it was built with that WebView.
        try {
            Ubm.getBlock(UbSecureKeypad::class.java).detachWebView(getWebView())
        } catch (e: UbmException.NoSuchBlock) { }

        onReady(false)
        getWebView()?.clearFormData()
        getWebView()?.clearCache(true)
        getWebView()?.clearHistory()
        getWebView()?.destroy()
        nicePaymentMethod = null
        super.onDestroyView()
        Ubm.log.e("Webview is onDestroy")
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The first page loaded is the splash URL with enter=app appended, giving
        // Splash?enter=app.
        moveTo(UbUrl.Splash, "enter" to "app")
    }
}
