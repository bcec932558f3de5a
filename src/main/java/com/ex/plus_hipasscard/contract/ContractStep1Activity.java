/*
 * First sign-up step: the user must tick two agreement labels before onNextClick forwards the
 * launching intent, with its extras, to ContractStep2Activity. The two toggle methods keep each
 * flag and its label's selected state in step. onResponse handles a JEGUBUN_JOINDUPL answer:
 * result 1000 does nothing, while 1001, 9999 or an unreadable answer shows a non-cancelable
 * MessageDialog whose buttons close this screen.
 */
package com.ex.plus_hipasscard.contract;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.ex.plus_hipasscard.R;

import app.base.BaseActivity;
import app.binding.ContractStep1Binding;
import app.dialog.ConfirmDialog;
import app.dialog.SimpleMessageDialog;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class ContractStep1Activity extends BaseActivity {
    private final static String TAG = ContractStep1Activity.class.getName();

    private ContractStep1Binding binding;
    /**
     * Both flags start false and change only through the toggle methods.
     */
    boolean agreement1Checked = false;
    boolean agreement2Checked = false;

    /**
     * Kept from getIntent so that the next step receives the same extras.
     */
    Intent intent;

    private void initViews() {
        binding.mIncludeBottom.titleText.setText("영상약정 서비스 가입");
        binding.mIncludeBottom.backButton.setOnClickListener(this);

        // Lets the long agreement text scroll inside its label.
        binding.mLabelTwo.setMovementMethod(new ScrollingMovementMethod());
        binding.mLabelThree.setMovementMethod(new ScrollingMovementMethod());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_contract_step1);
        setContentView(binding.getRoot());
        binding.setActivity(this);

        activityList.add(this);
        currentActivity = this;

        intent = getIntent();

        initViews();
    }


    // [guide] callback
    @Override
    protected void onResponse(String request, String objStr) {
        Log.d(TAG, "[Primitive]: " + request + "//[ObjStr]: " + objStr);

        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(objStr);
        } catch (JSONException e) {
            Log.e(TAG, "[onActionPost] JSONException");
        }

        // Answers under any other request name are ignored.
        switch (request) {
            case "JEGUBUN_JOINDUPL":
                if (jsonObject != null) {
                    try {
                        String result = Objects.requireNonNull(jsonObject).getString("result");
                        String resultMsg = jsonObject.getString("resultMsg");

                        // Result 1000, and any code not listed here, ends without changing the UI.
                        switch (result) {
                            case "1000":
                                break;
                            case "1001":
                            case "9999":
                                MessageDialog messageDialog = new MessageDialog(this, "", "회원가입", "" + resultMsg);
                                messageDialog.setCancelable(false);
                                messageDialog.setCanceledOnTouchOutside(false);
                                messageDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                                    @Override
                                    public void onCancel(DialogInterface dialogInterface) {
                                        finish();
                                    }
                                });
                                messageDialog.show();
                                break;
                        }
                    } catch (JSONException e) {
                        Log.e(TAG, "[JEGUBUN_JOINDUPL] JSONException");
                    }
                } else {
                    // Reached when objStr could not be parsed as a JSON object.
                    MessageDialog messageDialog = new MessageDialog(this, "" , "회원가입", "서버와의 통신이 원활하지 않습니다.");
                    messageDialog.setCancelable(false);
                    messageDialog.setCanceledOnTouchOutside(false);
                    messageDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialogInterface) {
                            finish();
                        }
                    });
                    messageDialog.show();
                }
                break;
        }
    }

    /**
     * After the base click handling, its confirm and cancel buttons also finish this activity, so
     * the user cannot go on to the next step.
     */
    public class MessageDialog extends SimpleMessageDialog {

        public MessageDialog(Context ctx, String title, String srv, String txt) {
            super(ctx, title, srv, txt);
        }

        @Override
        public void onClick(View v) {
            super.onClick(v);

            if (v.getId() == R.id.btn_confirm_dialog || v.getId() == R.id.btn_cancel_dialog) {
                ContractStep1Activity.this.finish();
            }
        }

        @Override
        public void setCancelable(boolean cancelable) {
            super.setCancelable(cancelable);
        }
    }

    public void onNextClick() {
        if (agreement1Checked && agreement2Checked) {
            // setClass retargets the same intent, so its extras carry over; adding the flags
            // reuses an existing step-two screen on the stack.
            intent.setClass(this, ContractStep2Activity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP|Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        } else {
            // Shown unless both agreements are ticked.
            ConfirmDialog confirmDialog = new ConfirmDialog(this, "", "알림", "이용약관에 동의하셔야 합니다.");
            confirmDialog.show();
        }
    }

    public void toggleAgreement1() {
        // The label is set from the negated flag just before the flag flips, so the view and the
        // flag agree afterwards.
        binding.mLabelTwo.setSelected(!agreement1Checked);
        agreement1Checked = !agreement1Checked;
    }

    public void toggleAgreement2() {
        binding.mLabelThree.setSelected(!agreement2Checked);
        agreement2Checked = !agreement2Checked;
    }
}
