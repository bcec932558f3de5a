/*
 * AlertDialog builder, using the light Holo theme, that shows its message as its own TextView with
 * SDK text style and padding instead of the builder's plain message area. Strings and resource ids
 * go through matching paths that default to centred text, and setMessage(int) is sent down the
 * resource path too. Each message setter replaces the dialog's custom view through setView, so the
 * last call wins.
 */
package com.pridalio.android.paycologin.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import sdk.login.DialogDimen;
import sdk.login.TextStyleRes;

public class TextAlertDialogBuilder extends AlertDialog.Builder {

    /**
     * Kept so the message TextView can be created with the same context the dialog is built on.
     */
    Context context;

    public TextAlertDialogBuilder(Context context) {

        super(context, AlertDialog.THEME_HOLO_LIGHT);

        this.context = context;
    }

    public TextAlertDialogBuilder setMessageResource(int resId) {
        setMessageResourceWithGravity(resId, Gravity.CENTER);
        return this;
    }

    /**
     * gravity takes Gravity constants. The padding on each side is read as a pixel size from the
     * SDK dimension resources, so it scales with screen density.
     */
    public TextAlertDialogBuilder setMessageResourceWithGravity(int resId, int gravity) {

        TextView tv = new TextView(context);
        tv.setTextAppearance(context, TextStyleRes.com_pridalio_android_paycologin_alert_dialog_text_T1);
        tv.setText(resId);
        tv.setGravity(gravity);

        tv.setPadding(context.getResources().getDimensionPixelSize(DialogDimen.com_pridalio_android_paycologin_alert_dialog_padding_left)
                , context.getResources().getDimensionPixelSize(DialogDimen.com_pridalio_android_paycologin_alert_dialog_padding_top)
                , context.getResources().getDimensionPixelSize(DialogDimen.com_pridalio_android_paycologin_alert_dialog_padding_right)
                , context.getResources().getDimensionPixelSize(DialogDimen.com_pridalio_android_paycologin_alert_dialog_padding_bottom));

        super.setView(tv);
        return this;
    }

    public TextAlertDialogBuilder setMessageText(String text) {
        setMessageTextWithGravity(text, Gravity.CENTER);
        return this;
    }

    public TextAlertDialogBuilder setMessageTextWithGravity(String text, int gravity) {

        // The text is laid out centred unless a caller passes another gravity.
        final TextView tv = new TextView(context);
        tv.setTextAppearance(context, TextStyleRes.com_pridalio_android_paycologin_alert_dialog_text_T1);
        tv.setText(text);
        tv.setGravity(gravity);

        tv.setPadding(context.getResources().getDimensionPixelSize(DialogDimen.com_pridalio_android_paycologin_alert_dialog_padding_left)
                , context.getResources().getDimensionPixelSize(DialogDimen.com_pridalio_android_paycologin_alert_dialog_padding_top)
                , context.getResources().getDimensionPixelSize(DialogDimen.com_pridalio_android_paycologin_alert_dialog_padding_right)
                , context.getResources().getDimensionPixelSize(DialogDimen.com_pridalio_android_paycologin_alert_dialog_padding_bottom));
        super.setView(tv);
        return this;
    }

    /**
     * Redirected so that resource messages set through the standard API get the same styled view
     * instead of the default message area.
     */
    @Override
    public AlertDialog.Builder setMessage(int messageId) {
        setMessageResource(messageId);
        return this;
    }

    /**
     * Only delegates to the parent builder; the styled view has already been attached through
     * setView.
     */
    @Override
    public AlertDialog create() {
        return super.create();
    }

    @Override
    public AlertDialog show() {
        return super.show();
    }
}
