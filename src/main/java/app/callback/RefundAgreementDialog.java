package app.callback;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.hipassRefund.HipassRefundApplyFragment;

/**
 * Dialog that shows the refund agreement, parsed as HTML from a string resource. Its close button
 * records refusal on the owning fragment, and its confirm button only closes the dialog.
 */
public class RefundAgreementDialog extends Dialog {
    public TextView agreementText;
    private HipassRefundApplyFragment fragment;

    public RefundAgreementDialog(HipassRefundApplyFragment fragment) {
        // The fragment itself is passed as the dialog's Context, together with the app's Dialog
        // style.
        super(fragment, R.style.Dialog);
        this.fragment = fragment;
    }

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );

        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        // A fresh LayoutParams with only the dim flag and a light 0.1 dim replaces the window
        // attributes, over a transparent window background.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        ColorDrawable colorDrawable = new ColorDrawable( Color.TRANSPARENT );
        getWindow().setBackgroundDrawable( colorDrawable );
        layoutParams.dimAmount = 0.1f;
        getWindow().setAttributes( layoutParams );

        setContentView(R.layout.simple_alert_dialog_agreement_dialog);

        ImageButton btn_close = findViewById(R.id.btn_close);
        agreementText = findViewById(R.id.agreement_tv);
        // The resource goes through String.format with no arguments before legacy-mode HTML
        // parsing, so its format escapes are resolved before the markup is read.
        agreementText.setText(Html.fromHtml(String.format(fragment.getString(R.string.agreement_refund))));

        LinearLayout btn_agree_finish = findViewById(R.id.btn_agree_finish);
        btn_agree_finish.setEnabled(true);
        //닫기
        btn_close.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick( View view ) {
               // Only this button reports refusal; confirming leaves the fragment's agreement
               // state as it was.
               fragment.setAgreement(false);
                dismiss();
           }
       });
        //확인
        btn_agree_finish.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View view ) {
                dismiss();
            }
        } );

    }
}
