/*
 * Hosts the unpaid-toll text-notice service screen, where a two-tab bar switches a single
 * frameLayout between the apply fragment and the request-history fragment. switchStage moves the
 * screen through the SmsStage steps. It hides the tab and LMS panels for the terms step and
 * reselects the history tab when the flow finishes. Replies to the automatic registration request
 * arrive in onResponse, which shows a result toast and clicks one of the tabs to reload the
 * matching fragment. The registered LMS name and phone number are reread from preferences on every
 * resume.
 */
package com.ex.plus_hipasscard.addservice;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentTransaction;

import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.addservice.params.ServiceRecord;
import com.ex.plus_hipasscard.join.JoinWebPhoneActivity;

import app.base.BaseActivity;
import app.base.NetworkFragment;
import app.binding.AddServiceSmsBinding;
import app.callback.FormatUtil;
import app.dialog.Common;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <pre>
 * 각종 서비스 신청 Acitivity(KOTC 서비스 및 미납요금, 문자고지 서비스 신청)
 * </pre><p>
 */

public class AddServiceSMSActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = AddServiceSMSActivity.class.getName();

    private AddServiceSmsBinding binding;

    //문자 서비스 신청 Stage
    public enum SmsStage {
        /**
         * Only AUTO_YAKGWAN and AUTO_FINISH swap the fragment in switchStage. AUTO_NAPBU, like any
         * other value reaching the default branch, only shows the panels again.
         */
        AUTO_NAPBU,
        AUTO_YAKGWAN,
        AUTO_FINISH,
    }

    /**
     * These are static, so the car and owner chosen before the terms step can be read by other
     * classes without a reference to this activity. They keep their values across instances until
     * they are overwritten.
     */
    public static String selectedCarNo = "";
    public static String selectedSmsOwnerName = "";

    @Override
    protected void onResponse(String strJegubun, String strData) {
        Log.d(TAG, "[Primitive] " + strJegubun + " [ObjStr] " + strData);

        // A blank reply counts as a connection failure for every primitive, and nothing else runs.
        if (FormatUtil.isBlank(strData)) {
            Toast.makeText(this, R.string.connect_fail, Toast.LENGTH_SHORT).show();

            return;
        }

        if (strJegubun.equals("JEGUBUN_AUTO_NAPBU_REG")) {
            int resultData = -1;

            String strResult = "";
            try {
                // 자동 신청
                JSONArray jsonArray = new JSONArray(strData);

                // Only the last element's result survives the loop. For example,
                // [{result:fail},{result:success}] yields success, while an empty array leaves
                // strResult empty.
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject json = jsonArray.getJSONObject(i);

                    strResult = json.getString("result");
                }
            } catch (JSONException e) {
                // On a parse error the result read so far is kept, or stays empty if none was
                // read.
                Log.e(TAG, "[JEGUBUN_AUTO_NAPBU_REG] JSONException");
            }

            // Maps the text result to a code: success is 0, data is 1 and fail is 2. Anything
            // else, including the empty string, keeps -1 and reaches the default error branch.
            switch (strResult) {
                case "success":
                    resultData = 0;
                    break;
                case "data":
                    resultData = 1;
                    break;
                case "fail":
                    resultData = 2;
                    break;
            }

            switch (resultData) {
                case 0:
                    // 자동 신청 결과 성공
                    Toast.makeText(this, R.string.a_result_auto_success, Toast.LENGTH_SHORT).show();

                    // performClick runs the tab listener set in initTabs, so this path reloads the
                    // content through onClick rather than by swapping the fragment directly.
                    binding.tabBar.secondTab.performClick();
                    break;
                case 1:
                    // 자동 신청 결과 데이터 없음
                    Toast.makeText(this, R.string.a_result_auto_data, Toast.LENGTH_SHORT).show();

                    binding.tabBar.firstTab.performClick();
                    break;
                case 2:
                    // 자동 신청 결과 실패
                    Toast.makeText(this, R.string.a_result_auto_fail, Toast.LENGTH_SHORT).show();

                    binding.tabBar.firstTab.performClick();
                    break;
                default:
                    Toast.makeText(this, R.string.a_result_error, Toast.LENGTH_SHORT).show();

                    // Every outcome other than success sends the user back to the first tab.
                    binding.tabBar.firstTab.performClick();
                    break;
            }
        }
    }

    public void switchStage(SmsStage what, ServiceRecord serviceRecord) {
        NetworkFragment fragment = null;
        String tag = "";

        switch (what) {
            case AUTO_YAKGWAN:
                binding.tabContainer.setVisibility(View.GONE);
                binding.lmsInfoContainer.setVisibility(View.GONE);
                binding.lmsNoticeContainer.setVisibility(View.GONE);

                // Weights of 92 and 8 give the content area most of the height while the tab and
                // LMS panels are hidden.
                LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 92);
                binding.contentContainer.setLayoutParams(contentParams);

                LinearLayout.LayoutParams bottomParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 8);
                binding.bottomContainer.setLayoutParams(bottomParams);

                // A null serviceRecord leaves the previous static selection in place for the terms
                // fragment.
                if (serviceRecord != null) {
                    selectedCarNo = serviceRecord.getCarNo();
                    selectedSmsOwnerName = serviceRecord.getSmsOwnerName();
                }

                fragment = TermsSmsFragment.newInstance();
                tag = TermsSmsFragment.class.getName();

                break;
            case AUTO_FINISH:
                binding.tabContainer.setVisibility(View.VISIBLE);
                binding.lmsInfoContainer.setVisibility(View.VISIBLE);
                binding.lmsNoticeContainer.setVisibility(View.VISIBLE);

                // Tab selection and text colours are set here directly because the history
                // fragment is swapped in without clicking the tab.
                binding.tabBar.firstTab.setSelected(false);
                binding.tabBar.firstTabText.setTextColor(ContextCompat.getColor(this, R.color.hipass_black));

                binding.tabBar.secondTab.setSelected(true);
                binding.tabBar.secondTabText.setTextColor(ContextCompat.getColor(this, R.color.hp_text_blue));

                fragment = AddServiceHistoryFragment.newInstance();
                tag = AddServiceHistoryFragment.class.getName();

                break;
            case AUTO_NAPBU:
            default:
                binding.tabContainer.setVisibility(View.VISIBLE);
                binding.lmsInfoContainer.setVisibility(View.VISIBLE);
                binding.lmsNoticeContainer.setVisibility(View.VISIBLE);

                // This stage creates no fragment, so the fragment already in frameLayout stays and
                // only the panels are shown again.
                break;
        }

        if (fragment != null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.frameLayout, fragment, tag);
            // commitAllowingStateLoss lets the swap run even after the activity's state was saved.
            // The cost is that the change can be lost if the activity is recreated.
            transaction.commitAllowingStateLoss();
        }
    }

    @Override
    public void onBackPressed() {
        // The result must be set before super finishes the activity, so the caller always receives
        // RESULT_OK when the user goes back.
        setResult(RESULT_OK);

        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        // The base handler runs first for every click, then the cases below handle this screen's
        // own buttons.
        super.onClick(view);

        switch (view.getId()) {
            case R.id.btn_smscert:
                // LMS 서비스 가입
                Intent intent = new Intent(getApplicationContext(), JoinWebPhoneActivity.class);
                // Starts phone verification with VIEWTYPE set to LMS. No result is awaited; the
                // new LMS details appear when onResume runs on return.
                intent.putExtra("VIEWTYPE", "LMS");
                startActivity(intent);
                break;
            case R.id.btn_request:
                //서비스 제공 request탭 선택 사항
                binding.tabBar.firstTab.setSelected(true);
                binding.tabBar.firstTabText.setTextColor(ContextCompat.getColor(this, R.color.hp_text_blue));

                binding.tabBar.secondTab.setSelected(false);
                binding.tabBar.secondTabText.setTextColor(ContextCompat.getColor(this, R.color.hipass_black));

                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                // A new fragment instance is created on every click, so clicking the active tab
                // again reloads it.
                transaction.replace(R.id.frameLayout, AddServiceApplyFragment.newInstance(), AddServiceApplyFragment.class.getName());
                transaction.commitAllowingStateLoss();
                break;
            case R.id.btn_request_history:
                //request내역 서비스 선택 시
                binding.tabBar.firstTab.setSelected(false);
                binding.tabBar.firstTabText.setTextColor(ContextCompat.getColor(this, R.color.hipass_black));

                binding.tabBar.secondTab.setSelected(true);
                binding.tabBar.secondTabText.setTextColor(ContextCompat.getColor(this, R.color.hp_text_blue));

                FragmentTransaction historyTransaction = getSupportFragmentManager().beginTransaction();
                historyTransaction.replace(R.id.frameLayout, AddServiceHistoryFragment.newInstance(), AddServiceHistoryFragment.class.getName());
                historyTransaction.commitAllowingStateLoss();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_add_service_sms);
        binding.setActivity(this);

        BaseActivity.activityList.add(this);

        currentActivity = this;

        // initTabs needs binding to be set, and its performClick loads the first fragment, so it
        // runs last.
        initTabs();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // These are read on every resume, not only in onCreate, so values saved while the user was
        // away show when they come back.
        binding.lmsNameText.setText(common.getEncodedPrefString(this, "SHARED_LMS_NAME"));
        binding.lmsTelnoText.setText(common.getEncodedPrefString(this, "SHARED_LMS_TELNO"));
    }

    private void initTabs() {
        binding.topBar.titleText.setText("미납요금 문자고지");
        binding.topBar.backButton.setVisibility(View.VISIBLE);
        binding.topBar.backButton.setOnClickListener(this);

        binding.tabBar.firstTab.setOnClickListener(this);
        binding.tabBar.secondTab.setOnClickListener(this);

        binding.smsCertButton.setOnClickListener(this);

        // Only an action extra of exactly list opens the second tab, and any other value opens the
        // first. The click also loads that tab's fragment.
        String type = Common.emptyIfNull(getIntent().getStringExtra("action"));

        if (type.equals("list")) {
            binding.tabBar.secondTab.performClick();
        } else {
            binding.tabBar.firstTab.performClick();
        }
    }

}
