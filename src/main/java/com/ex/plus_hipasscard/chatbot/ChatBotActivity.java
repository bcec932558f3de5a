/*
 * Shows a chat page in a WebView and, after the first page load, posts one JSON "auth" message to
 * the page, built from stored login preferences. The message carries either personal identity
 * fields or business fields, depending on the stored login type. Each resource request switches
 * JavaScript on or off for the whole WebView, depending on its URL. Each link the user follows is
 * intercepted: intent-style links are launched as Android intents or sent to the app store, and
 * all other links are reloaded in the same view.
 */
package com.ex.plus_hipasscard.chatbot;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebMessage;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.databinding.DataBindingUtil;

import app.base.BaseActivity;
import app.binding.ChatBotBinding;

import com.ex.plus_hipasscard.R;

import java.io.UnsupportedEncodingException;
import java.net.URISyntaxException;
import java.net.URLDecoder;

import org.json.JSONObject;

public class ChatBotActivity extends BaseActivity {

    private static final String TAG = ChatBotActivity.class.getName();
    private ChatBotBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflates the layout through data binding and sets this activity as the layout's activity
        // variable.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_main_chatbot);
        binding.setActivity(this);

        // WebView 초기 설정
        binding.webView.getSettings().setAllowFileAccessFromFileURLs(false);
        // JavaScript is not enabled at this point; shouldInterceptRequest turns it on or off
        // later, per request.
        binding.webView.getSettings().setDomStorageEnabled(true);
        // Strips any interfaces registered under these names, so none of them is exposed once
        // JavaScript is switched on.
        binding.webView.removeJavascriptInterface("searchBoxJavaBridge_");
        binding.webView.removeJavascriptInterface("accessibilityTraversal");
        binding.webView.removeJavascriptInterface("accessibility");

        // WebView 캐시 삭제
        binding.webView.clearCache(true);

        // WebView 설정
        binding.webView.loadUrl("https://pf.kakao.com/_CHANNEL_ID/chat");
        binding.webView.setWebViewClient(new WebViewClient() {

            // onPageFinished fires for every page that finishes loading, including later
            // navigations, so this flag limits the auth message to the first one for this client.
            private boolean bInitInfo = false;

            @Override
            public void onPageFinished(WebView view, String url) {

                if(!bInitInfo) {
                    bInitInfo = true;

                    WebMessage msg = null;
                    String user_type = common.getEncodedPrefString(ChatBotActivity.this, "SHARED_LOGIN_TYPE");
                    String token;
                    String id;
                    String username;

                    try {
                        // A person login sends the stored CI value as the token and the user name;
                        // any other login type sends the business number and business name. The id
                        // is the stored user id in both cases.
                        if (user_type.equals("LOGIN_TYPE_PERSON")) {
                            token = common.getEncodedPrefString(ChatBotActivity.this, "SHARED_USER_IPIN_CI");
                            id = common.getEncodedPrefString(ChatBotActivity.this, "SHARED_USER_ID");
                            username = common.getEncodedPrefString(ChatBotActivity.this, "SHARED_USER_NAME");
                            // Each stored value is URL-decoded as EUC-KR and then passed through
                            // JSONObject.quote, so a name containing a double quote becomes \" and
                            // cannot end the JSON string early.
                            msg = new WebMessage("{ \"type\":\"auth\", \"token\":" + JSONObject.quote(URLDecoder.decode(token, "euc-kr"))
                                    + ", \"username\":" + JSONObject.quote(URLDecoder.decode(username, "euc-kr"))
                                    + ", \"id\":" + JSONObject.quote(URLDecoder.decode(id, "euc-kr"))
                                    + ", \"person\": true }");
                        } else {
                            token = common.getEncodedPrefString(ChatBotActivity.this, "SHARED_BIZ_NO");
                            id = common.getEncodedPrefString(ChatBotActivity.this, "SHARED_USER_ID");
                            username = common.getEncodedPrefString(ChatBotActivity.this, "SHARED_BIZ_NAME");
                            msg = new WebMessage("{ \"type\":\"auth\", \"token\":" + JSONObject.quote(URLDecoder.decode(token, "euc-kr"))
                                    + ", \"username\":" + JSONObject.quote(URLDecoder.decode(username, "euc-kr"))
                                    + ", \"id\":" + JSONObject.quote(URLDecoder.decode(id, "euc-kr"))
                                    + ", \"person\": false }");
                        }
                    } catch (UnsupportedEncodingException e) {
                        Log.e(TAG, "[onPageFinished] UnsupportedEncodingException");
                    }

                    // Logs only the word "auth" (or nothing), never the token or name.
                    Log.d(TAG, "[보냄]  " + ((msg != null) ? "auth" : ""));
                    // Only the origin of the chat URL is used as the target, so the WebView
                    // delivers the message only when the loaded page has that origin.
                    binding.webView.postWebMessage(msg, Uri.parse("https://pf.kakao.com/_CHANNEL_ID/chat"));
                }
            }


            // WebView calls this on a background thread, not the UI thread, so the settings
            // changes are posted to the view's UI thread.
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {

                // The default implementation returns null, so the WebView loads every resource
                // itself; this override only uses the hook to adjust settings.
                WebResourceResponse webResourceResponse = super.shouldInterceptRequest(view, request);

                if (request.getUrl().getHost().equals("chatbot.service.example") || request.getUrl().toString().startsWith("https") || request.getUrl().toString().startsWith("http://pf.kakao.com/_CHANNEL_ID/chat")) {
                    binding.webView.post(new Runnable() {
                        @SuppressLint("SetJavaScriptEnabled")
                        @Override
                        public void run() {
                            view.getSettings().setJavaScriptEnabled(true);
                            view.removeJavascriptInterface("searchBoxJavaBridge_");
                            view.removeJavascriptInterface("accessibilityTraversal");
                            view.removeJavascriptInterface("accessibility");

                            binding.webView.getSettings().setJavaScriptEnabled(true);
                            binding.webView.removeJavascriptInterface("searchBoxJavaBridge_");
                            binding.webView.removeJavascriptInterface("accessibilityTraversal");
                            binding.webView.removeJavascriptInterface("accessibility");
                        }
                    });
                } else {
                    // Requests that match none of the three tests disable JavaScript and strip the
                    // same interfaces.
                    binding.webView.post(new Runnable() {
                        @Override
                        public void run() {
                            view.getSettings().setJavaScriptEnabled(false);
                            view.removeJavascriptInterface("searchBoxJavaBridge_");
                            view.removeJavascriptInterface("accessibilityTraversal");
                            view.removeJavascriptInterface("accessibility");

                            binding.webView.getSettings().setJavaScriptEnabled(false);
                            binding.webView.removeJavascriptInterface("searchBoxJavaBridge_");
                            binding.webView.removeJavascriptInterface("accessibilityTraversal");
                            binding.webView.removeJavascriptInterface("accessibility");
                        }
                    });
                }

                // Returns the default result, so the request itself is never replaced.
                return webResourceResponse;
            }

            // Returns true for every link, so the WebView never navigates on its own: ordinary
            // links are loaded again through loadUrl, and intent-style links leave the WebView.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                Log.d(TAG, "[chatbotactivity url] " + request.getUrl().toString());

                // Only URLs containing "kakaolink" or "intent:" are parsed as intent URIs; a
                // URISyntaxException is logged and the link is dropped.
                if (request.getUrl().toString().contains("kakaolink") || request.getUrl().toString().contains("intent:")) {
                    try {
                        Intent intent = Intent.parseUri(request.getUrl().toString(), Intent.URI_INTENT_SCHEME);
                        // Adding BROWSABLE and clearing the component and selector means the
                        // intent can only reach activities that accept browsable links; it cannot
                        // reach a class named in the URI.
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        intent.setComponent(null);
                        intent.setSelector(null);
                        if (getPackageManager().getLaunchIntentForPackage(intent.getPackage()) != null) {
                            startActivity(intent);
                        } else {/* 미설치 상태, 마켓 연결 */
                            Intent marketIntent = new Intent(Intent.ACTION_VIEW);
                            marketIntent.setData(Uri.parse("market://details?id=" + intent.getPackage()));
                            startActivity(marketIntent);
                        }
                    } catch (URISyntaxException e) {
                        Log.e(TAG, "URISyntaxException");
                    }
                } else {
                    view.loadUrl(request.getUrl().toString());
                }

                return true;
            }
        });
    }

    /**
     * Left empty because this screen never sends a server request, so nothing arrives here.
     */
    @Override
    protected void onResponse(String primitive, String objStr) {

    }
}
