/*
 * Shows a payment result message built from the stored user name. The title bar back button and
 * the system back both return to the unpaid list with CLEAR_TOP and SINGLE_TOP, so an existing
 * list screen is reused. The second button opens the payment history the same way. The screen
 * sends no requests, so onResponse stays empty.
 */
package com.ex.plus_hipasscard.manless;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.ex.plus_hipasscard.R;

import app.base.BaseActivity;
import app.binding.NapbuResultBinding;

/**
 * Confirmation screen shown after paying unmanned tolls. It raises the refresh flag so the unpaid
 * list or payment history reloads when shown again.
 */
public class ManLessMinapNapbuResultActivity extends BaseActivity implements View.OnClickListener {

    private NapbuResultBinding binding;

    /**
     * The stored user name fills the placeholder in the result string.
     */
    private void showResultMessage() {
        binding.infoText.setText(Html.fromHtml(
                String.format(
                        getString(R.string.a_manlessminap_payment_napbu_result)
                        , common.getEncodedPrefString(this, "SHARED_USER_NAME")
                )));
    }

    @Override
    protected void onResponse(String jegubun, String objstr) {

    }

    @Override
    public void onBackPressed() {
        // super closes this screen, and then the unpaid list is brought forward, reused if it is
        // already in the stack.
        super.onBackPressed();

        final Intent intent = new Intent(this, ManLessMinapJohoiActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        if (v.getId() == binding.menuTop.backButton.getId()) {
            final Intent intent = new Intent(this, ManLessMinapJohoiActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

            startActivity(intent);
            // finish closes this screen, so going back from the next screen does not return here.
            finish();
        }

        if (v.getId() == binding.btnNapbuGo.getId()) {
            final Intent intent = new Intent(this, ManLessNapbuHistoryActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

            startActivity(intent);
            // Same as above: the history screen opens and this one closes.
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_minap_napbu_result);
        binding.setManLessActivity(this);

        // 액티비티가 생성되면 액티비티 매니저에 추가
        BaseActivity.activityList.add(this);
        currentActivity = this;

        binding.menuTop.titleText.setText("무인정산 납부");
        binding.menuTop.backButton.setOnClickListener(this);
        binding.btnNapbuGo.setOnClickListener(this);

        initMenu(null, null);
        showResultMessage();
        // The flag is raised once on creation. The unpaid list clears it in onResume once a
        // car number is shown.
        refreshRequired = true;
    }
}
