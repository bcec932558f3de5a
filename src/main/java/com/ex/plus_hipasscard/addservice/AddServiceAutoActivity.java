/*
 * Runs the screen for applying for automatic payment, with two tabs, apply and history, that swap
 * fragments into R.id.frameLayout. The apply flow reports its progress through onStepChanged.
 * AUTO_YAKGWAN copies the entered form values into the static userParams and shows the terms
 * fragment. AUTO_FINISH builds the query from userParams and the stored preferences and sends the
 * JEGUBUN_AUTO_NAPBU_REG request. onResponse reads the reply and then shows the
 * termination-completion dialog, opens the history tab, or reloads the apply tab. Every tab click
 * clears userParams, so AUTO_FINISH only finds data if AUTO_YAKGWAN ran after the last tab click.
 */
package com.ex.plus_hipasscard.addservice;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentTransaction;

import com.ex.plus_hipasscard.R;

import app.base.BaseActivity;
import app.binding.AddServiceAutoBinding;
import app.callback.FormatUtil;
import app.dialog.RequestParams;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class AddServiceAutoActivity extends BaseActivity implements android.view.View.OnClickListener {
    private static final String TAG = AddServiceAutoActivity.class.getName();
    private AddServiceAutoBinding binding;
    /**
     * Holds a copy of the form values from AUTO_YAKGWAN until requestAutoRegistration reads them;
     * it is null on start and after any tab click.
     */
    public static HashMap<String, String> userParams = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_add_service_auto);
        setContentView(binding.getRoot());
        binding.setActivity(this);
        // Registers this instance in the base class's shared activityList and currentActivity
        // fields.
        activityList.add(this);
        currentActivity = this;

        initViews();
    }

    private void initViews() {
        binding.topBackBinding.titleText.setText(R.string.a_add_service_new);
        binding.topBackBinding.backButton.setOnClickListener(this);

        binding.addServiceTopBinding.btnRequest.setOnClickListener(this);
        // The simulated click goes through onClick, so the screen opens on the apply tab with its
        // fragment loaded. The listener must be set on the line before, or the click would do
        // nothing.
        binding.addServiceTopBinding.btnRequest.performClick();
        binding.addServiceTopBinding.btnRequestHistory.setOnClickListener(this);
    }

    @Override
    protected void onResponse(String primitive, String objResult) {
        Log.d(TAG, "[Primitive] " + primitive + " [ObjStr] " + objResult);
        // A blank reply is treated as a connection failure, and any other primitive is ignored.
        if (!FormatUtil.isBlank(objResult)) {
            if (primitive.equals("JEGUBUN_AUTO_NAPBU_REG")) {
                String result = "";
                String trmntYn = "";
                // The response holds two bracketed JSON objects: the result and the termination flag
                String replaceResult = objResult.replace("[", "");
                // For example, [{"result":"success"}][{"TRMNT_YN":"Y"}] becomes
                // {"result":"success"}]{"TRMNT_YN":"Y"}], which splits into the two objects, and
                // the trailing empty piece is dropped. Brackets inside values would be stripped or
                // split as well.
                String[] jsonArray = replaceResult.split("]");

                try {
                    JSONObject resultObject = new JSONObject(jsonArray[0]);
                    JSONObject terminationObject = new JSONObject(jsonArray[1]);
                    result = resultObject.getString("result");
                    trmntYn = terminationObject.getString("TRMNT_YN");
                } catch (JSONException | ArrayIndexOutOfBoundsException e) {
                    Log.e(TAG, "[JEGUBUN_AUTO_NAPBU_REG] JSONException");
                }

                switch (result) {
                    case "success":
                        Toast.makeText(this, R.string.a_result_auto_success, Toast.LENGTH_SHORT).show();
                        if (trmntYn.equals("Y")) {
                            Dialog dialog = new AddServiceAutoTerminationCompletionDialog(this);
                            dialog.setCancelable(false);
                            dialog.show();
                            // Returning here leaves the switch to the history tab to the dialog's
                            // OK button, through onTerminationCompleted.
                            return;
                        } else {
                            binding.addServiceTopBinding.btnRequestHistory.performClick();
                        }
                        break;
                    case "data":
                        Toast.makeText(this, R.string.a_result_auto_data, Toast.LENGTH_SHORT).show();
                        // Reloading the apply tab also clears userParams, so the user must fill in
                        // the form and accept the terms again.
                        binding.addServiceTopBinding.btnRequest.performClick();
                        break;
                    case "fail":
                        Toast.makeText(this, R.string.a_result_auto_fail, Toast.LENGTH_SHORT).show();
                        binding.addServiceTopBinding.btnRequest.performClick();
                        break;
                    default:
                        Toast.makeText(this, R.string.a_result_error, Toast.LENGTH_SHORT).show();
                        binding.addServiceTopBinding.btnRequest.performClick();
                        break;
                }
            }

        } else {
            Toast.makeText(this, R.string.connect_fail, Toast.LENGTH_SHORT).show();
        }
    }

    public void requestAutoRegistration() {
        RequestParams params = new RequestParams("");
        try {
            params.putString("jegubun", "I");
            // Values that can hold Korean text are URL-encoded as EUC-KR. The card number, dates
            // and flags are sent as stored.
            params.putString("userId", URLEncoder.encode(common.getEncodedPrefString(this, "SHARED_USER_ID"), "euc-kr"));
            params.putString("ipinci", common.getEncodedPrefString(this, "SHARED_USER_IPIN_CI"));
            params.putString("yejbid", URLEncoder.encode(common.getEncodedPrefString(this, "SHARED_YEJBID"), "euc-kr"));
            // Reads the map filled at AUTO_YAKGWAN, so this method relies on that step having run
            // first. The email parameter is taken from the "user_email" key.
            params.putString("user_name", URLEncoder.encode(userParams.get("user_name"), "euc-kr"));
            params.putString("car_no", URLEncoder.encode(userParams.get("car_no"), "EUC-KR"));
            params.putString("card_no", userParams.get("card_no"));
            params.putString("card_com", userParams.get("card_com"));
            params.putString("start_ymd", userParams.get("start_ymd"));
            params.putString("end_ymd", userParams.get("end_ymd"));
            params.putString("email", userParams.get("user_email"));
            params.putString("email_yn", userParams.get("email_yn"));
            params.putString("TRMNT_YN", userParams.get("TRMNT_YN"));

        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, "[JEGUBUN_AUTO_NAPBU_REG] UnsupportedEncodingException");
            params.putString("yejbid", "");
            params.putString("user_name", "");
            params.putString("car_no", "");
        }

        // Parameters carry personal and card data, so their values are not logged
        Log.d(TAG, "params = <hidden>");
        Log.d(TAG, "[JEGUBUN_AUTO_NAPBU_REG] 자동납부 신청 등록");
        // params is appended by string concatenation, so its string form becomes the query. The
        // primitive passed here is the one onResponse matches on.
        new RequestTask("JEGUBUN_AUTO_NAPBU_REG", "https://m.tollpass.example:443/auto_request_new.jsp?" + params).execute();
    }

    /**
     * Steps of the apply flow. AUTO_NAPBU causes no action in onStepChanged.
     */
    public enum AutoStep {
        AUTO_NAPBU, AUTO_YAKGWAN, AUTO_FINISH;
    }

    /**
     * Called from the OK button of the termination-completion dialog, once the reply had TRMNT_YN
     * "Y".
     */
    public void onTerminationCompleted() {
        binding.addServiceTopBinding.btnRequestHistory.performClick();
    }

    public void onStepChanged(AddServiceAutoActivity.AutoStep step, HashMap<String, String> map) {
        FragmentTransaction transaction = null;
        switch (step) {
            case AUTO_NAPBU:
                break;
            case AUTO_YAKGWAN:
                // A new map is made and the entries are copied, so later changes to the caller's
                // map do not reach the request.
                userParams = new HashMap<>();
                userParams.putAll(map);
                transaction = getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.frameLayout, AutoTermsFragment.newInstance(), AutoTermsFragment.class.getName());
                // Allowing state loss lets the swap run even after the activity state was saved.
                // The change may then be lost if the activity is restored.
                transaction.commitAllowingStateLoss();
                break;
            case AUTO_FINISH:
                requestAutoRegistration();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The result is set before super finishes the activity, so the caller receives RESULT_OK
        // when the user goes back.
        setResult(Activity.RESULT_OK);
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Each tab branch selects its own button, colours its label blue, resets the other tab to
        // black, and replaces the fragment in frameLayout.
        if (v.getId() == binding.addServiceTopBinding.btnRequest.getId()) {
            userParams = null;
            binding.addServiceTopBinding.btnRequest.setSelected(true);
            binding.addServiceTopBinding.tvAutoApply.setTextColor(ContextCompat.getColor(this, R.color.hp_text_blue));
            binding.addServiceTopBinding.btnRequestHistory.setSelected(false);
            binding.addServiceTopBinding.tvAutoApplyHistory.setTextColor(ContextCompat.getColor(this, R.color.hipass_black));
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.frameLayout, AddServiceAutoApplyFragment.newInstance(), AddServiceAutoApplyFragment.class.getName());
            transaction.commitAllowingStateLoss();
        }
        if (v.getId() == binding.addServiceTopBinding.btnRequestHistory.getId()) {
            userParams = null;
            binding.addServiceTopBinding.btnRequest.setSelected(false);
            binding.addServiceTopBinding.tvAutoApply.setTextColor(ContextCompat.getColor(this, R.color.hipass_black));
            binding.addServiceTopBinding.btnRequestHistory.setSelected(true);
            binding.addServiceTopBinding.tvAutoApplyHistory.setTextColor(ContextCompat.getColor(this, R.color.hp_text_blue));
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.frameLayout, AutoHistoryFragment.newInstance(), AutoHistoryFragment.class.getName());
            transaction.commitAllowingStateLoss();
        }
    }
}
