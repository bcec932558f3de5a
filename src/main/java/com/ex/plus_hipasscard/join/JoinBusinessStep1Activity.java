/*
 * Terms-agreement step of business sign-up. Two flags track the two agreements; each tap handler
 * flips them and redraws the check images through showAgreeState, and the next button opens step 2
 * only when both are set. No server request is made here, so onResponse has nothing to handle.
 */
package com.ex.plus_hipasscard.join;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.ex.plus_hipasscard.R;

import app.base.BaseActivity;
import app.binding.JoinBusinessStep1Binding;

/**
 * 사업자 회원가입 1단계 (약관 동의).
 * 두 약관에 모두 동의해야 2단계(사업자 정보 입력, 공동인증서 서명)로 넘어간다.
 */
public class JoinBusinessStep1Activity extends BaseActivity {

    private JoinBusinessStep1Binding binding;

    // 약관 동의 여부
    private boolean agreed1 = false;
    private boolean agreed2 = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_join_business_step1);
        binding.setActivity(this);

        activityList.add(this);
        currentActivity = this;

        binding.includeBottom.titleText.setText("회원가입");
        binding.includeBottom.backButton.setOnClickListener(this);

        // Draws the initial unchecked images, since both flags start false.
        showAgreeState();
    }

    // 첫째 약관 동의
    public void onImgStep1Click() {
        agreed1 = !agreed1;
        showAgreeState();
    }

    // 둘째 약관 동의
    public void onImgStep2Click() {
        agreed2 = !agreed2;
        showAgreeState();
    }

    // 전체 동의
    public void onTxtTitleClick() {
        // Clears both flags when both are already agreed and otherwise sets both; for example
        // agreed1 true and agreed2 false gives all true, so one tap completes the pair.
        boolean all = !(agreed1 && agreed2);
        agreed1 = all;
        agreed2 = all;
        showAgreeState();
    }

    // 다음 단계
    public void onTxtStep1Click() {
        if (!agreed1 || !agreed2) {
            Toast.makeText(this, "약관에 모두 동의해 주세요.", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(this, JoinBusinessStep2Activity.class);
        // If step 2 is already in the task, the screens above it are closed and that instance
        // receives the intent instead of a second copy being stacked.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    private void showAgreeState() {
        binding.imgStep1.setImageDrawable(ContextCompat.getDrawable(this, agreed1 ? R.drawable.check_on : R.drawable.check_off));
        binding.imgStep2.setImageDrawable(ContextCompat.getDrawable(this, agreed2 ? R.drawable.check_on : R.drawable.check_off));
    }

    @Override
    protected void onResponse(String jegubun, String response) {

    }
}
