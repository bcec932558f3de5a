package com.ex.plus_hipasscard.ub;

import android.os.Bundle;

import androidx.databinding.DataBindingUtil;

import com.ex.plus_hipasscard.R;
import com.seldanex.android.ubpay.a23.UBModule;

import app.base.BaseActivity;
import app.binding.UBPayBinding;

/**
 * UBpay 화면 (메뉴의 UBpay).
 * 결제 정보 없이 UBpay 모듈의 메인 화면(지갑)을 연다. 모듈에서 돌아오면 버튼으로 이전 화면으로 간다.
 */
public class UBPayActivity extends BaseActivity {

    // UBpay 모듈 요청 코드
    private static final int REQUEST_UBPAY = 102;

    private UBPayBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_ubpay);
        binding.setActivity(this);

        activityList.add(this);
        currentActivity = this;

        // 결제 전문 없이 부르면 UBpay 메인 화면이 열린다.
        UBModule.getUBpayModule().startUBpay(this, REQUEST_UBPAY, "");
    }

    @Override
    protected void onResponse(String jegubun, String response) {

    }
}
