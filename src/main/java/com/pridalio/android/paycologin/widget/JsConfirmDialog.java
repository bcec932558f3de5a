/*
 * Builds the two-button dialog for a web page's JavaScript confirm. The base controller calls
 * createDialog from show; the localized confirm button confirms the waiting JsResult and the
 * cancel button cancels it.
 */
package com.pridalio.android.paycologin.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.webkit.JsResult;
import android.webkit.WebView;

import sdk.login.Language;
import sdk.login.StringRes;

public class JsConfirmDialog extends JsDialogController {

    JsConfirmDialog(WebView webView, String message, Language language, JsResult jsResult) {
        super(webView, message, language, jsResult);
    }

    @Override
    public AlertDialog createDialog(Context context, String message, Language language) {
        String confirm = getResourceString(StringRes.com_pridalio_android_paycologin_confirm);
        String cancel = getResourceString(StringRes.com_pridalio_android_paycologin_cancel);

        // Non-cancelable, so the result can only be settled by one of the two buttons or by the
        // controller's dismiss.
        return new TextAlertDialogBuilder(context)
                .setMessageText(message)
                .setPositiveButton(confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        confirmResult();
                    }
                })
                .setNegativeButton(cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancelling makes the page's confirm() call return false.
                        cancelResult();
                    }
                })
                .setCancelable(false)
                .create();
    }
}
