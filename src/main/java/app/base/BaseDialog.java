/*
 * Builds a styled Dialog from a caller-supplied layout. The Builder collects a title, message,
 * button texts, listeners, gravity, an optional custom view and a close listener through chained
 * setters. create() inflates the layout and binds those values onto views with fixed ids
 * (titleDetail, positiveButton, negativeButton, tvValue1, the content container and xButton). The
 * layout must contain those views, because create() looks them up and casts them without null
 * checks, except around xButton. create() does not show anything; the caller shows the returned
 * dialog, and calling create() again builds another dialog with the same settings.
 */
package app.base;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.text.Spanned;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ex.plus_hipasscard.R;

/**
 * class info : 기본 Dialog
 */
public class BaseDialog extends Dialog {

    /**
     * Takes the theme resource explicitly; create() always passes R.style.Dialog.
     */
    public BaseDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * class info : 기본 Dialog Builder
     */
    public static class Builder {

        private final Context context;
        private String title;
        private String message;
        private Spanned spannedMessage;
        private String positiveText;
        private String negativeText;
        private OnClickListener positiveListener;
        private OnClickListener negativeListener;
        private View customView;
        private final int layoutResId;
        /**
         * Gravity for the message view; create() applies it only when it is greater than zero, so
         * the default 0 leaves the layout's own gravity in place.
         */
        private int gravity;
        /**
         * Set only by setCloseListener(), which also stores the listener; the close button is
         * wired only when both are present.
         */
        private boolean hasCloseButton = false;
        private DialogInterface.OnClickListener closeListener;

        // 생성자
        public Builder(Context context, int layoutResId) {
            this.context = context;
            this.layoutResId = layoutResId;
        }

        /**
         * [동작사항 : 기본 Dialog Build]<br>
         * Dialog Build 설정<br>
         * <br>
         */
        @SuppressLint("InflateParams")
        public BaseDialog create() {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // The dialog is created before any click handler so that each handler can pass this
            // same instance back to its listener.
            final BaseDialog dialog = new BaseDialog(context, R.style.Dialog);
            // Inflating with a null parent (hence the lint suppression) means the root's layout
            // attributes are not applied; the LayoutParams passed to addContentView supply a full
            // width and a wrapped height instead.
            View layout = inflater.inflate(layoutResId, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // A transparent window background lets the layout draw its own shape without the
            // default dialog frame behind it.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

            // 제목 영역
            ((TextView) layout.findViewById(R.id.titleDetail)).setText(title);

            // 긍정버튼 영역
            if (positiveText != null) {
                ((Button) layout.findViewById(R.id.positiveButton)).setText(positiveText);
                // A button with text but no listener stays visible, and its clicks do nothing.
                // Clicks never dismiss the dialog by themselves, so the listener must do that; it
                // receives BUTTON_POSITIVE as the which argument.
                if (positiveListener != null) {
                    layout.findViewById(R.id.positiveButton).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                        }
                    });
                }
            } else {
                // Without text the button is removed from the layout (GONE), even if a listener
                // was set.
                layout.findViewById(R.id.positiveButton).setVisibility(View.GONE);
            }

            // 부정버튼 영역
            if (negativeText != null) {
                ((Button) layout.findViewById(R.id.negativeButton)).setText(negativeText);
                // Same rules as the positive button; this listener receives BUTTON_NEGATIVE.
                if (negativeListener != null) {
                    layout.findViewById(R.id.negativeButton).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                        }
                    });
                }
            } else {
                layout.findViewById(R.id.negativeButton).setVisibility(View.GONE);
            }

            // context 영역
            if (message != null) ((TextView) layout.findViewById(R.id.tvValue1)).setText(message);
            // Both messages target tvValue1, and the spanned text wins when both are set because
            // it is applied second: setMessage("A") plus setSpannedMessage(B) shows B.
            if (spannedMessage != null) ((TextView) layout.findViewById(R.id.tvValue1)).setText(spannedMessage);
            if (gravity > 0) ((TextView) layout.findViewById(R.id.tvValue1)).setGravity(gravity);

            // 커스텀한 영역
            if (customView != null) {
                Log.d("Defaultdialog", "Defaultdialog setLayoutParam ");
                // Every child of the content container is removed before the custom view is added,
                // so whatever the layout placed there is replaced.
                customView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                ((LinearLayout) layout.findViewById(com.seldanex.mod.a23.R.id.content)).removeAllViews();
                ((LinearLayout) layout.findViewById(com.seldanex.mod.a23.R.id.content)).addView(customView,
                        new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }

            // 닫기 버튼
            if (hasCloseButton && closeListener != null) {
                // findViewById returns null when the layout has no xButton; the resulting
                // NullPointerException is caught and logged, so create() still returns a dialog.
                try {
                    layout.findViewById(R.id.xButton).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The close button also reports BUTTON_NEGATIVE, so a listener shared
                            // with the negative button cannot tell the two apart.
                            closeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                        }
                    });
                } catch (Exception e) {
                    Log.e("BaseDialog", "exception is " + e.toString());
                }
            }

            // The layout, configured above, becomes the dialog's content view before the dialog is
            // returned.
            dialog.setContentView(layout);
            return dialog;
        }

        /**
         * description : 부정 버튼 클릭 설정
         */
        public Builder setNegativeButton(String negativeText, OnClickListener negativeListener) {
            // Null text hides the negative button in create(). These values are read only in
            // create(), so calling a setter afterwards does not change a dialog already built.
            this.negativeText = negativeText;
            this.negativeListener = negativeListener;
            return this;
        }

        /**
         * description : 긍정 버튼 클릭 설정
         */
        public Builder setPositiveButton(String positiveText, OnClickListener positiveListener) {
            this.positiveText = positiveText;
            this.positiveListener = positiveListener;
            return this;
        }

        /**
         * description : context 설정
         */
        public Builder setSpannedMessage(Spanned spannedMessage) {
            this.spannedMessage = spannedMessage;
            return this;
        }

        /**
         * description : title 설정
         */
        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * description : context 설정
         */
        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * description : gravity 설정
         */
        public Builder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        /**
         * description : 닫기 버튼 클릭 설정
         */
        public Builder setCloseListener(DialogInterface.OnClickListener listener) {
            // A null listener still sets the flag, but create() then leaves the close button
            // unwired.
            this.hasCloseButton = true;
            this.closeListener = listener;
            return this;
        }

    }

}
