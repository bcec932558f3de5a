/*
 * Shows a popup whose layout binds to this activity. The intent's integer extra "value" picks
 * which of two text views is visible. startNextActivity opens the NFC refund or register screen.
 * onCreate must set the binding before initView reads it.
 */
package com.ex.plus_hipasscard.agree;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import app.base.BaseActivity;
import app.binding.AgreePopupBinding;

import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.nfc.NfcRefundActivity;
import com.ex.plus_hipasscard.nfc.NfcRegisterActivity;

//팝업
public class AgreePopupDialog extends BaseActivity {
    private AgreePopupBinding binding;

    public int value;

    @Override
    protected void onResponse(String code, String message) {

    }

    private void initView() {
        // A missing extra reads as 0, which matches neither branch, so both views keep the
        // visibility set in the layout.
        value = getIntent().getIntExtra("value", 0);
        if (value == 1) {
            binding.textTitle.setVisibility(View.VISIBLE);
            binding.textBody.setVisibility(View.GONE);
        } else if (value == 2) {
            binding.textTitle.setVisibility(View.GONE);
            binding.textBody.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A type other than 1 or 2 starts nothing.
     */
    public void startNextActivity(int type) {
        if (type == 1) {
            Intent intent = new Intent(getApplicationContext(), NfcRefundActivity.class);
            // With CLEAR_TOP and SINGLE_TOP, an existing instance of the target in the back stack
            // is reused and the activities above it are finished.
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);

        }

        if (type == 2) {
            Intent intent = new Intent(getApplicationContext(), NfcRegisterActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_agree_popup);
        binding.setActivity(this);
        initView();
    }
}
