package com.ex.plus_hipasscard.smart;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.json.JSONTokener;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLEncoder;

import static org.robolectric.Shadows.shadowOf;

/** Plays a person on a stand-in server page the app's WebView loaded (a WebView does not run here). */
public final class PageUser {

    private PageUser() {
    }

    public static WebView webView(Activity activity) {
        return find(activity.getWindow().getDecorView());
    }

    public static WebView find(View view) {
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

    /** The WebView tells its client that the loaded page started, as it does on a device. */
    public static void started(WebView webView) {
        shadowOf(webView).getWebViewClient().onPageStarted(webView, shadowOf(webView).getLastLoadedUrl(), null);
    }

    /**
     * Fills the page's form (name, value pairs; the form posts EUC-KR), submits it with its confirm
     * button (act=send) and returns the answer page.
     */
    public static String confirm(WebView webView, String... inputs) throws Exception {
        StringBuilder url = new StringBuilder(shadowOf(webView).getLastLoadedUrl());
        url.append(url.indexOf("?") < 0 ? "?" : "&").append("act=send");
        for (int i = 0; i + 1 < inputs.length; i += 2)
            url.append('&').append(inputs[i]).append('=').append(URLEncoder.encode(inputs[i + 1], "EUC-KR"));
        try (InputStream in = new URL(url.toString()).openConnection().getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toString("UTF-8");
        }
    }

    /** The string the answer page hands to a bridge call, e.g. argument(answer, "android.jajinNapbuAgr"). */
    public static String argument(String answer, String call) throws Exception {
        int at = answer.indexOf(call + "(");
        if (at < 0)
            throw new AssertionError(call + " not in " + answer);
        return (String) new JSONTokener(answer.substring(at + call.length() + 1)).nextValue();
    }

    /** The bridge object the activity registered under the name the page calls. */
    public static Object bridge(WebView webView, String name) {
        return shadowOf(webView).getJavascriptInterface(name);
    }

    /** Calls the bridge method the page calls, with the page's arguments (all strings). */
    public static Object call(Object bridge, String name, String... args) throws Exception {
        for (Method method : bridge.getClass().getMethods())
            if (method.getName().equals(name) && method.getParameterCount() == args.length) {
                method.setAccessible(true);
                return method.invoke(bridge, (Object[]) args);
            }
        throw new NoSuchMethodException(name);
    }

    /** Whether a TextView under the view shows exactly this text. */
    public static boolean shows(View view, String text) {
        if (view instanceof android.widget.TextView && text.equals(((android.widget.TextView) view).getText().toString()))
            return true;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                if (shows(((ViewGroup) view).getChildAt(i), text))
                    return true;
        return false;
    }

    /** Whether a TextView under the view shows a text containing this part. */
    public static boolean mentions(View view, String part) {
        if (view instanceof android.widget.TextView && ((android.widget.TextView) view).getText().toString().contains(part))
            return true;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                if (mentions(((ViewGroup) view).getChildAt(i), part))
                    return true;
        return false;
    }
}
