/*
 * Links a WebView's JavaScript alert or confirm request to a native dialog and answers its
 * JsResult at most once. The static factories build a subclass and call show, which asks the
 * subclass's createDialog for the dialog. Button handlers call confirmResult or cancelResult, and
 * dismiss cancels and then closes the dialog.
 */
package com.pridalio.android.paycologin.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.webkit.JsResult;
import android.webkit.WebView;

import sdk.login.Language;
import sdk.login.core.main.util.StringResolver;

public abstract class JsDialogController {

    /**
     * Set to null after the first answer, so later confirm or cancel calls do nothing.
     */
    private JsResult jsResult;
    private final Language language;
    private final String message;
    private AlertDialog dialog;

    private final Context context;

    JsDialogController(WebView webView, String message, final Language language, JsResult jsResult) {
        // A null WebView leaves no context, which makes show cancel at once.
        this.context = webView != null ?  webView.getContext() : null;
        this.message = message;
        this.language = language;
        this.jsResult = jsResult;
    }

    /**
     * Returns null when there is no context to show a dialog in.
     */
    public static JsDialogController createAlert(WebView webView, String message, Language language, JsResult jsResult) {
        return new JsAlertDialog(webView, message, language, jsResult).show();
    }

    public static JsDialogController createConfirm(WebView webView, String message, Language language, JsResult jsResult) {
        return new JsConfirmDialog(webView, message, language, jsResult).show();
    }

    protected abstract AlertDialog createDialog(Context context, String message, Language language);

    void cancelResult() {
        if (jsResult == null) {
            return;
        }
        jsResult.cancel();
        jsResult = null;
    }

    void confirmResult() {
        if (jsResult == null) {
            return;
        }
        jsResult.confirm();
        jsResult = null;
    }

    /**
     * The result is cancelled before the dialog closes, so a page still waiting gets an answer.
     */
    public void dismiss() {
        cancelResult();
        dismissDialog();
    }

    private JsDialogController showDialog() {
        dialog = createDialog(context, message, language);
        dialog.show();
        return this;
    }

    private void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }

    String getResourceString(int resourceId) {
        if(context == null) {
            // With no context the button labels come out as empty strings.
            return "";
        }
        return StringResolver.getString(context, language, resourceId);
    }

    public JsDialogController show() {
        // Cancelling here keeps the page from waiting for a dialog that cannot be shown.
        if (context == null) {
            cancelResult();
            return null;
        }
        showDialog();
        return this;
    }

}
