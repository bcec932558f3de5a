/*
 * Shows the access-permission notice during splash startup. When the user confirms, it records
 * consent, hands control back to SplashActivity through requestEmergencyNotice(), and closes
 * itself.
 */
package app.ui.access;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import androidx.annotation.NonNull;

import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.main.SplashActivity;

import app.dialog.Common;

/**
 * class info : 접근권한 Dialog
 */
public class AccessRightDialog extends Dialog {

    private SplashActivity activity;
    Button confirmButton;
    Common prefs;

    // 생성자
    public AccessRightDialog(@NonNull SplashActivity activity) {
        super(activity);
        this.activity = activity;
        prefs = new Common();
    }

    /**
     * [동작사항 : 초기 세팅]<br>
     * Dialog 초기 세팅<br>
     * <br>
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowManager.LayoutParams lpWindow = new WindowManager.LayoutParams();

        // Dims the screen behind the dialog only slightly (dimAmount 0.1), while the transparent
        // window background leaves the layout to draw its own shape.
        lpWindow.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        lpWindow.dimAmount = 0.1f;
        getWindow().setAttributes(lpWindow);

        setContentView(R.layout.access_right_dialog);

        // 확인 버튼
        confirmButton = findViewById(R.id.btn_confirm);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Consent is saved first, so the stored value is already "Y" when
                // requestEmergencyNotice() runs. The dialog closes only after the activity has
                // been told to continue.
                prefs.setPrefEncryptedString(activity, "SHARED_ACCESS_RIGHTS", "Y");
                activity.requestEmergencyNotice();
                dismiss();
            }
        });
    }
}
