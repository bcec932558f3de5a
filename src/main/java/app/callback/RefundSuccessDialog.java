package app.callback;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.hipassRefund.HipassRefundActivity;

import java.util.ArrayList;

/**
 * Dialog confirming a refund, whose confirm button empties the activity's refund list and closes
 * the dialog.
 */
public class RefundSuccessDialog extends Dialog {
    private final HipassRefundActivity activity;
    private Button confirmButton;

    public RefundSuccessDialog(HipassRefundActivity activity) { // 생성자
        super(activity);
        this.activity = activity;
    }

    /**
     * confirmButton is assigned only in onCreate, which runs on first show, so calling this
     * earlier does nothing; calling it later replaces the default listener, which then no longer
     * resets refundList.
     */
    public void setConfirmListener(View.OnClickListener listener) {
        if (confirmButton != null) {
            confirmButton.setOnClickListener(listener);
        }
    }

    @Override
    protected void onCreate( Bundle savedInstanceState ) { // 커스텀 다이얼로그
        super.onCreate( savedInstanceState );

        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();

        layoutParams.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        // White background with a heavy 0.9 dim; here the attributes are applied after
        // setContentView.
        ColorDrawable backgroundColor = new ColorDrawable(Color.WHITE);
        getWindow().setBackgroundDrawable(backgroundColor);
        layoutParams.dimAmount = 0.9f; // 주변부 dim 회색처리 투명도
        setContentView(R.layout.simple_alert_successyn_dialog);
        getWindow().setAttributes( layoutParams );            // 주변부 dim 회색처리 하도록 해준다.
        confirmButton = findViewById(R.id.btn_confirm); // 다이얼로그 닫는 버튼

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick( View view ) {
                // A new empty list replaces the activity's reference instead of clearing the old
                // one, so anything still holding the old list keeps its items.
                activity.refundList = new ArrayList<>();
                dismiss();
            }
        });

    }
}
