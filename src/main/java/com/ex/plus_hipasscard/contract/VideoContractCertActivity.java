/*
 * Lets the user pick IPIN or phone identity verification for the video contract. Each click
 * handler opens the matching web verification screen tagged with VIEWTYPE "CONTRACT", copies the
 * carList extra from the incoming intent when it holds at least one car, and then finishes this
 * screen.
 */
package com.ex.plus_hipasscard.contract;

import android.content.Intent;
import android.os.Bundle;

import androidx.databinding.DataBindingUtil;

import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.contract.model.CarInfo;
import com.ex.plus_hipasscard.join.JoinWebIPINActivity;
import com.ex.plus_hipasscard.join.JoinWebPhoneActivity;

import app.base.BaseActivity;
import app.binding.VideoContractCertBinding;

import java.util.ArrayList;

public class VideoContractCertActivity extends BaseActivity {
    @Override
    protected void onResponse(String primitive, String obj) {

    }

    public void onIpinCertClick(){
        Bundle bundle = getIntent().getExtras();

        Intent intent = new Intent(this, JoinWebIPINActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
                | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        intent.putExtra("VIEWTYPE", "CONTRACT");

        // With no extras or an empty list, the verification screen receives no carList extra at
        // all rather than an empty one.
        if (bundle != null){
            ArrayList<CarInfo> carList = bundle.getParcelableArrayList("carList");
            if (carList != null && carList.size() > 0){
                intent.putExtra("carList", bundle.getParcelableArrayList("carList"));
            }
        }

        startActivity(intent);
        // Finishing right after startActivity removes this chooser from the back stack, so back
        // from the verification screen skips it.
        finish();
    }

    /**
     * Same flow as onIpinCertClick, targeting JoinWebPhoneActivity instead.
     */
    public void onPhoneCertClick(){
        Bundle bundle = getIntent().getExtras();

        Intent intent = new Intent(this, JoinWebPhoneActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
                | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        intent.putExtra("VIEWTYPE", "CONTRACT");

        if (bundle != null){
            ArrayList<CarInfo> carList = bundle.getParcelableArrayList("carList");
            if (carList != null && carList.size() > 0){
                intent.putExtra("carList", bundle.getParcelableArrayList("carList"));
            }
        }

        startActivity(intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        VideoContractCertBinding binding = DataBindingUtil.setContentView(
                this, R.layout.activity_video_contract_cert);
        setContentView(binding.getRoot());
        binding.setActivity(this);

        activityList.add(this);
        currentActivity = this;

        binding.topBarBinding.titleText.setText("본인인증");
        binding.topBarBinding.backButton.setOnClickListener(this);
    }

}
