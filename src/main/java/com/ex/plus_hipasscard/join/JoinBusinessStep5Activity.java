/*
 * Final business sign-up screen: it shows the new member's name and business name passed in by the
 * previous step, and goToMain opens MainActivity with values read from stored preferences. It
 * sends no requests, so onResponse is empty.
 */
package com.ex.plus_hipasscard.join;

import android.content.Intent;
import android.os.Bundle;

import androidx.databinding.DataBindingUtil;

import app.base.BaseActivity;
import app.binding.JoinBusinessStep5Base;
import app.dialog.Common;

import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.main.MainActivity;

public class JoinBusinessStep5Activity extends BaseActivity {
    public Common prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        JoinBusinessStep5Base baseLayout = DataBindingUtil.setContentView(this, R.layout.activity_join_business_step5);
        setContentView(baseLayout.getRoot());

        prefs = new Common();

        // Either extra may be absent; in that case the concatenation below shows the text "null"
        // in its place.
        String name = getIntent().getStringExtra("INTENT_JOIN_USER_NAME"); // 가입자이름
        String bizName = getIntent().getStringExtra("INTENT_JOIN_BIZ_NAME"); // 업체명

        baseLayout.setActivity(this);

        activityList.add(this);
        currentActivity = this;

        baseLayout.includeTop.titleText.setText("회원가입");
        baseLayout.includeTop.backButton.setOnClickListener(this);
        // Displays as name(business); for example, extras "A" and "B" show as "A(B)".
        baseLayout.infoText.setText(name+"("+ bizName + ")");
    }

    public void goToMain(){
        Intent mainIntent = new Intent(this, MainActivity.class);
        // Each value is read from stored preferences through Common; yejbclass and yejbtype both
        // carry the SHARED_USER_CERT_TYPE value.
        mainIntent.putExtra("yejbid", prefs.getEncodedPrefString(this, "SHARED_YEJBID"));
        mainIntent.putExtra("ipinci", prefs.getEncodedPrefString(this, "SHARED_USER_IPIN_CI"));
        mainIntent.putExtra("yejbname", prefs.getEncodedPrefString(this, "SHARED_USER_NAME"));
        mainIntent.putExtra("yejbclass",  prefs.getEncodedPrefString(this, "SHARED_USER_CERT_TYPE"));
        mainIntent.putExtra("yejbtype", prefs.getEncodedPrefString(this, "SHARED_USER_CERT_TYPE"));
        startActivity(mainIntent);
        // Finishing removes the completed join screen, so Back from the main screen does not
        // return here.
        finish();
    }

    @Override
    protected void onResponse(String primitive, String objStr) {

    }
}
