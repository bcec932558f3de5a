package app.callback;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.text.HtmlCompat;

import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.hipassRefund.HipassRefundFragment;

/**
 * Dialog that shows the refund agreement HTML from a string resource. Its close and confirm
 * buttons both only dismiss it and report nothing back to the fragment.
 */
public class RefundTermsDialog extends Dialog {
    public TextView agreementText;
    private final HipassRefundFragment fragment;

    public RefundTermsDialog(HipassRefundFragment fragment) {
        // Uses the fragment's host activity as the Context, so the fragment must be attached when
        // the dialog is built, because getActivity returns null otherwise.
        super(fragment.getActivity(), R.style.Dialog);
        this.fragment = fragment;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        // A new LayoutParams carrying only the dim flag and a 0.1 dim amount replaces the window
        // attributes, and the transparent drawable removes the default window background.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        ColorDrawable colorDrawable = new ColorDrawable(Color.TRANSPARENT);
        getWindow().setBackgroundDrawable(colorDrawable);
        layoutParams.dimAmount = 0.1f;
        getWindow().setAttributes(layoutParams);

        setContentView(R.layout.simple_alert_dialog_agreement_dialog);

        ImageButton btn_close = findViewById(R.id.btn_close);
        agreementText = findViewById(R.id.agreement_tv);
        // String.format with no arguments turns %% into %, so
        // literal percent signs in the resource need doubling.
        agreementText.setText(HtmlCompat.fromHtml(String.format(fragment.getString(R.string.agreement_refund)), HtmlCompat.FROM_HTML_MODE_LEGACY));

        LinearLayout btn_agree_finish = findViewById(R.id.btn_agree_finish);
        // Enabled explicitly, which overrides any disabled state set for the confirm row in the
        // layout.
        btn_agree_finish.setEnabled(true);
        //닫기
        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Close and confirm act the same here: neither records an agreement choice.
                dismiss();
            }
        });

        //확인
        btn_agree_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

    }
}
