/*
 * Shows the additional-services menu and sends the user on to one of its sub-screens. onCreate
 * binds the layout, hands the binding a reference to this activity, and registers the activity in
 * the activityList and currentActivity fields inherited from BaseActivity. The four public open
 * methods and the smart tolling button each start one target activity, and every other click falls
 * through to BaseActivity.
 */
package com.ex.plus_hipasscard.addservice;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.ex.plus_hipasscard.R;

import app.base.BaseActivity;
import app.binding.AddServiceBinding;

/**
 * <pre>
 * 부가서비스 Activity
 * 알림 서비스, 미납요금 문자고지 신청, 미납요금 자동납부 신청, 스마트 톨링 자동납부 동의 조회/해지 화면으로 보낸다.
 * </pre><p>
 */
public class AddServiceActivity extends BaseActivity implements View.OnClickListener {

    private AddServiceBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must run before any binding field is read, because the binding stays null
        // until then.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_add_service);
        binding.setActivity(this);
        activityList.add(this);
        currentActivity = this;

        // 상단(홈, 메뉴)과 하단 메뉴
        binding.includeTop.titleText.setText(R.string.a_add_service_new);
        initMenu(binding.includeTop, null);
        initMenu(binding.includeCardBottom, null);

        // 스마트 톨링 자동납부 동의 조회
        binding.btnSmartTolingWebview.setOnClickListener(this);
    }

    @Override
    protected void onResponse(String jegubun, String response) {

    }

    // 알림 서비스
    public void openCardPushService() {
        Intent intent = new Intent(this, AddServicePushActivity.class);
        // CLEAR_TOP together with SINGLE_TOP reuses an instance of the target that is already in
        // the task and closes the screens above it, instead of stacking a second copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    // 미납요금 문자고지 신청
    public void openSmsAddService() {
        Intent intent = new Intent(this, AddServiceSMSActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    // 미납요금 자동납부 신청
    public void openAutoAddService() {
        Intent intent = new Intent(this, AddServiceAutoActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    // 스마트 톨링 자동납부 동의 해지
    public void openTollingCarSearchCancel() {
        Intent intent = new Intent(this, SmartTolingCarSearchCancelActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // Views are matched by id, and the early return keeps the base class from handling the
        // same click a second time.
        if (v.getId() == binding.btnSmartTolingWebview.getId()) {
            Intent intent = new Intent(this, SmartTolingCarSearchActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
            return;
        }
        // Any view other than the smart tolling button goes to BaseActivity's click handling.
        super.onClick(v);
    }
}
