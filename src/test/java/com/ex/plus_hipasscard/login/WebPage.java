package com.ex.plus_hipasscard.login;

import android.app.Activity;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONArray;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Plays a person on the stand-in page the WebView loaded (a WebView runs no page here): the page's
 * form is sent with the person's entries, and the call the answer page makes into the app
 * (bridge.method("...")) is made on the @JavascriptInterface object the activity registered, or
 * its move to another address (location.replace("...")) told to the WebView's client.
 */
public final class WebPage {

    private static final Pattern CALL = Pattern.compile("onload=function\\(\\)\\{(\\w+)\\.(\\w+)\\((.*)\\);\\};</script>");

    private WebPage() {
    }

    /** The WebView of the screen. */
    public static WebView of(Activity activity) {
        return find(activity.getWindow().getDecorView());
    }

    private static WebView find(View view) {
        if (view instanceof WebView)
            return (WebView) view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = find(((ViewGroup) view).getChildAt(i));
                if (found != null)
                    return found;
            }
        return null;
    }

    /** Sends the loaded page's form with the entries (name, value, name, value...) and makes the answer page's call. */
    public static void submit(WebView webView, String... entries) throws Exception {
        load(webView);
        Matcher pageCall = CALL.matcher(send(webView, entries));
        assertTrue("the page calls the app", pageCall.find());
        if (pageCall.group(1).equals("location")) // the page goes on to another address
            shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, new Request(new JSONArray("[" + pageCall.group(3) + "]").getString(0)));
        else
            call(webView, pageCall.group(1), pageCall.group(2), new JSONArray("[" + pageCall.group(3) + "]"));
    }

    /** The WebView has loaded the page (what its client hears of it). */
    public static void load(WebView webView) {
        String url = shadowOf(webView).getLastLoadedUrl();
        WebViewClient client = shadowOf(webView).getWebViewClient();
        if (client != null) {
            client.onPageStarted(webView, url, null);
            client.shouldInterceptRequest(webView, new Request(url));
            shadowOf(Looper.getMainLooper()).idle();
            client.onPageFinished(webView, url);
        }
    }

    /** The person taps a link on the page to url: true when the screen took the move over, false when the WebView loads it. */
    public static boolean follow(WebView webView, String url) {
        return shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, new Request(url));
    }

    /** Sends the loaded page's form with the entries and returns the answer page. */
    public static String send(WebView webView, String... entries) throws Exception {
        String url = shadowOf(webView).getLastLoadedUrl();
        StringBuilder form = new StringBuilder(url).append(url.contains("?") ? "&" : "?").append("act=send");
        for (int i = 0; i < entries.length; i += 2)
            form.append('&').append(entries[i]).append('=').append(URLEncoder.encode(entries[i + 1], "EUC-KR"));
        try (InputStream in = new URL(form.toString()).openConnection().getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toString("UTF-8");
        }
    }

    /** The WebView's request for the page. */
    private static final class Request implements WebResourceRequest {
        private final Uri url;

        Request(String url) {
            this.url = Uri.parse(url);
        }

        @Override
        public Uri getUrl() {
            return url;
        }

        @Override
        public boolean isForMainFrame() {
            return true;
        }

        @Override
        public boolean isRedirect() {
            return false;
        }

        @Override
        public boolean hasGesture() {
            return false;
        }

        @Override
        public String getMethod() {
            return "GET";
        }

        @Override
        public Map<String, String> getRequestHeaders() {
            return Collections.emptyMap();
        }
    }

    /** Calls bridge.method(args) as the page's script would. */
    public static void call(WebView webView, String bridge, String method, JSONArray args) throws Exception {
        Object target = shadowOf(webView).getJavascriptInterface(bridge);
        assertTrue("the app registered " + bridge, target != null);
        for (Method each : target.getClass().getMethods())
            if (each.getName().equals(method) && each.getParameterCount() == args.length()) {
                Object[] values = new Object[args.length()];
                for (int i = 0; i < values.length; i++)
                    values[i] = args.getString(i);
                each.setAccessible(true);
                each.invoke(target, values);
                return;
            }
        throw new AssertionError(bridge + "." + method + " is not there");
    }
}
