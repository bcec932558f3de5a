/*
 * Shows the terms and privacy agreements before the video contract application. The toggle methods
 * flip each flag and its checkbox together. onNextClick requires both flags and opens
 * VideoContractMainActivity with isAgree true, while goToMainPage, also used by skipToMain and
 * back, opens it with isAgree false. Both reuse launchIntent, the intent this activity was started
 * with, so every incoming extra is forwarded. onResponse handles the join-duplicate check reply by
 * showing a dialog that closes this screen.
 */
package com.ex.plus_hipasscard.contract;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.contract.model.CarInfo;

import app.base.BaseActivity;
import app.binding.VideoContractStep1Binding;
import app.dialog.ConfirmDialog;
import app.dialog.SimpleMessageDialog;

import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoContractStep1Activity extends BaseActivity {

    private static final String TAG = VideoContractStep1Activity.class.getName();

    private VideoContractStep1Binding binding;

    /**
     * Assigned in onCreate from getIntent(); setClass and putExtra then change that same object,
     * not a copy.
     */
    Intent launchIntent;

    /**
     * Both start false on each creation, and onNextClick checks only these flags, not the views'
     * selected state.
     */
    boolean termsAgreed = false;
    boolean privacyAgreed = false;

    @Override
    protected void onResponse(String primitive, String obj) {

        Log.d(TAG, "[Primitive] " + primitive + " [ObjStr] " + obj);

        // Json Parse
        JSONObject jsonObject = null;

        try {
            // A malformed reply is only logged; jsonObject stays null, and the JEGUBUN_JOINDUPL
            // case below then does nothing.
            jsonObject = new JSONObject(obj);
        } catch (JSONException e) {
            Log.e(TAG, "[onActionPost] JSONException");
        }

        switch (primitive) {

            case "JEGUBUN_JOINDUPL": {

                if (jsonObject == null) {
                    break;
                }

                try {
                    String result = Objects.requireNonNull(jsonObject).getString("result");
                    String resultMsg = jsonObject.getString("resultMsg");

                    // "1000" returns with no action, "1001" and "9999" show the dialog with the
                    // server's resultMsg, and any other code is ignored.
                    switch (result) {

                        case "1000": {
                            break;
                        }

                        case "1001":
                        case "9999": {

                            JoinDuplicateDialog dialog = new JoinDuplicateDialog(this,
                                    "", "회원가입", "" + resultMsg);
                            // Back and outside touches cannot dismiss the dialog, so its buttons
                            // are the way out; both confirm and cancel finish the activity in
                            // JoinDuplicateDialog.onClick.
                            dialog.setCancelable(false);
                            dialog.setCanceledOnTouchOutside(false);
                            dialog.setOnCancelListener(new DialogInterface
                                    .OnCancelListener() {
                                @Override
                                public void onCancel(DialogInterface dialog) {
                                    finish();
                                }
                            });
                            dialog.show();
                            break;
                        }
                    }
                }
                catch (JSONException e) {
                    Log.e(TAG, "[JEGUBUN_JOINDUPL] JSONException");
                }

                break;
            }
        }
    }

    public void goToMainPage(){
        launchIntent.setClass(this, VideoContractMainActivity.class);
        launchIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
                | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // Overwrites any isAgree the incoming intent carried, so this path always sends false.
        launchIntent.putExtra("isAgree", false);

        startActivity(launchIntent);
        finish();
    }

    public void skipToMain(){
        goToMainPage();
    }

    public void onNextClick(){
        // If either flag is still false, a notice dialog appears and the screen stays open.
        if (!termsAgreed || !privacyAgreed){
            ConfirmDialog confirmDialog = new ConfirmDialog(this, "",
                    "알림", "이용약관에 동의하셔야 합니다.");
            confirmDialog.show();
        }
        else {
            launchIntent.setClass(this, VideoContractMainActivity.class);
            launchIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP);

            launchIntent.putExtra("isAgree", true);

            // launchIntent already carries the incoming extras, so these puts only rewrite
            // carNumber when it is non-empty and carList when it holds at least one car.
            if (getIntent().getExtras() != null){
                String carNumber = getIntent().getExtras().getString("carNumber", "");
                if (!carNumber.equals("")){
                    launchIntent.putExtra("carNumber", carNumber);
                }
                ArrayList<CarInfo> carList = getIntent().getExtras().getParcelableArrayList("carList");
                if (carList != null && carList.size() > 0){
                    launchIntent.putParcelableArrayListExtra("carList", carList);
                }
            }

            startActivity(launchIntent);
            finish();
        }
    }

    public void toggleTermsAgree(){
        // The view gets the new value before the flag flips, keeping the two in step: a false flag
        // makes the view selected and the flag true.
        binding.termsCheck.setSelected(!termsAgreed);
        termsAgreed = !termsAgreed;
    }

    public void togglePrivacyAgree(){
        binding.privacyCheck.setSelected(!privacyAgreed);
        privacyAgreed = !privacyAgreed;
    }

    @Override
    public void onBackPressed() {
        // goToMainPage already starts the main screen and finishes this one before the default
        // back handling runs.
        goToMainPage();
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_video_contract_step1);
        setContentView(binding.getRoot());
        binding.setActivity(this);

        activityList.add(this);
        currentActivity = this;

        launchIntent = getIntent();

        binding.topBinding.titleText.setText("영상약정 신청");
        binding.topBinding.backButton.setOnClickListener(this);

    }

    /**
     * An inner, non-static class, so finish() in onClick closes the enclosing activity and not
     * just the dialog.
     */
    public class JoinDuplicateDialog extends SimpleMessageDialog {

        public JoinDuplicateDialog(Context context, String where,
                                   String title, String message) {
            super(context, where, title, message);
        }

        @Override
        public void onClick(View v) {
            super.onClick(v);
            if (v.getId() == R.id.btn_confirm_dialog || v.getId() == R.id.btn_cancel_dialog) {
                finish();
            }
        }

        /**
         * Only delegates to the base dialog, keeping the behaviour of the setCancelable(false)
         * call in onResponse unchanged.
         */
        @Override
        public void setCancelable(boolean flag) {
            super.setCancelable(flag);
        }
    }
}
