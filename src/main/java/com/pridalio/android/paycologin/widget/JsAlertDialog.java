/*
 * Builds the one-button dialog for a web page's JavaScript alert: the base controller calls
 * createDialog from show, and tapping the localized confirm button confirms the waiting JsResult.
 */
package com.pridalio.android.paycologin.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.webkit.JsResult;
import android.webkit.WebView;

import sdk.login.Language;
import sdk.login.StringRes;

public class JsAlertDialog extends JsDialogController {

    JsAlertDialog(WebView webView, String message, Language language, JsResult jsResult) {
        super(webView, message, language, jsResult);
    }

    @Override
    public AlertDialog createDialog(Context context, String message, Language language) {
        String confirm = getResourceString(StringRes.com_pridalio_android_paycologin_confirm);
        // Made non-cancelable so the back key or an outside touch cannot close the dialog while
        // the JsResult is still unanswered.
        return new TextAlertDialogBuilder(context)
                .setMessageText(message)
                .setPositiveButton(confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Does nothing if the result was already answered, for example through
                        // dismiss.
                        confirmResult();
                    }
                })
                .setCancelable(false)
                .create();
    }
}
