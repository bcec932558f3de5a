/*
 * Runs a screen with four tabs for toll-card refunds: checking refunds, applying, viewing past
 * applications, and an FAQ. On creation it starts a chain of server lookups: phone certification,
 * then the bank list, then the car list, then the user's own cards. Each step's response arrives
 * in onResponse and starts the next step only when the previous parse returned 1000. The parse
 * methods turn JSON replies into status codes (1000 found, 1001 none, 9000 error or JSON failure,
 * 9999 unrecognised) and fill the public lists that the tab fragments read. Results from launched
 * activities are routed to the apply or history tab in onActivityResult.
 */
package com.ex.plus_hipasscard.hipassRefund;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.base.BaseActivity;
import app.binding.HipassRefundActivityBinding;
import app.callback.RefundSuccessDialog;
import app.dialog.RequestParams;

import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.hipassRefund.model.BankInfo;
import com.ex.plus_hipasscard.hipassRefund.model.CardInfo;
import com.ex.plus_hipasscard.hipassRefund.model.CarGroup;
import com.ex.plus_hipasscard.hipassRefund.model.RefundApplyResult;
import com.ex.plus_hipasscard.hipassRefund.model.RefundItem;
import com.ex.plus_hipasscard.hipassRefund.model.RequestCode;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements View.OnClickListener so the tab labels and header buttons share one click handler;
 * only the back button is handled here, after the base class handler has run.
 */
public class HipassRefundActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Callback that onResponse uses to tell the check tab whether the full refund query found any
     * refund data.
     */
    public interface RefundCheckListener {
        void onRefundChecked(Boolean isExist);
    }

    private static final String TAG = HipassRefundActivity.class.getName();

    /**
     * The data-binding object for the layout; it is set in onCreate before initViews, which reads
     * views through it.
     */
    public HipassRefundActivityBinding binding;
    /**
     * Filled by parseCarList in the same order as carNumberList, so index i refers to the same car
     * in both.
     */
    public String[] carNumbers;

    /**
     * Refund data grouped by car from the last refund query. It is replaced only on result 1000
     * (parsed groups) or 1001 (empty list), so an error reply keeps the previous contents.
     */
    public ArrayList<CarGroup> refundList;
    public ArrayList<String> carNumberList;
    /**
     * Display strings built alongside cardList, so index i in both lists refers to the same card.
     */
    public ArrayList<String> cardDisplayList;
    public ArrayList<BankInfo> bankList;
    public ArrayList<CardInfo> cardList;
    /**
     * Replaced with a new list at the start of every parseApplyResult call that gets past JSON
     * parsing, so the history tab receives an empty list when no applications exist.
     */
    public ArrayList<RefundApplyResult> applyResults;
    public ArrayList<CarGroup> carRefundGroups;
    /**
     * Receives the refund-check outcome; initViews points it at the same fragment as
     * checkFragment.
     */
    RefundCheckListener listener;

    /**
     * Starts at 0, so the first showTab(0) call returns at once and the check fragment from the
     * layout stays in place.
     */
    public int currentTab = 0;
    /**
     * Holds the certified phone number; onResponse resets it to empty whenever certification does
     * not report success.
     */
    public String phoneNo = "";

    /**
     * Sets the header title, wires the click listeners and the bottom menu, and picks up the check
     * fragment that the layout already contains.
     */
    private void initViews() {
        binding.topInclude.headerTitle.setText("환불금 조회신청");
        // The fragment found by R.id.fixed_fragment is cast to HipassRefundCheckFragment and
        // stored both as the listener and as checkFragment. If a fragment of another type sits
        // there, the cast throws.
        listener = checkFragment = (HipassRefundCheckFragment) getSupportFragmentManager().findFragmentById(R.id.fixed_fragment);

        initMenu(binding.bottomInclude, "REFUND");
        binding.amountText.setOnClickListener(this);
        binding.statusText.setOnClickListener(this);
        binding.titleText.setOnClickListener(this);
        binding.dateText.setOnClickListener(this);
        binding.topInclude.backButton.setOnClickListener(this);
        binding.topInclude.actionButton.setOnClickListener(this);

        // Because currentTab is already 0 here, this call changes nothing. Highlighting the first
        // tab is left to the layout's initial state.
        showTab(0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflates the layout and binds this activity into it, so the layout's expressions can
        // call activity methods.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_hipass_refund);
        binding.setActivity(this);
        // Registers this activity as the current one with the base class; requestRefundList later
        // reads preferences through currentActivity.
        currentActivity = this;

        initViews();
        // Starts the lookup chain. Every later request in the startup sequence is triggered from
        // onResponse.
        requestPhoneCertification(); // 핸드폰 번호 인증 조회
    }

    @Override
    public void onClick(View view) {
        // The base class handles the click first. Tab label clicks are not matched here, so any
        // handling for them lives in the base class or the layout.
        super.onClick(view);
        int viewId = view.getId();

        if (viewId == binding.topInclude.backButton.getId()) {
            onBackPressed();
            return;
        }
    }

    public HipassRefundFragment applyFragment;
    public HipassRefundHistoryFragment historyFragment;
    public HipassRefundCheckFragment checkFragment;
    public HipassRefundFaqFragment faqFragment;

    /**
     * Switches the visible tab: it resets all four underline dividers and label colours, then
     * highlights the chosen one. A fresh fragment of the matching type replaces whatever is in
     * rootLayout. Repeating the current index is ignored, so the open tab is never rebuilt, and an
     * index outside 0..3 only clears the highlights.
     */
    public void showTab(int index) {
        if (currentTab == index) return;

        // Every divider is hidden and every label is reset to black before the branch below. This
        // leaves exactly one tab highlighted for indexes 0 to 3.
        binding.divider2.setVisibility(View.INVISIBLE);
        binding.divider4.setVisibility(View.INVISIBLE);
        binding.divider.setVisibility(View.INVISIBLE);
        binding.divider3.setVisibility(View.INVISIBLE);

        binding.amountText.setTextColor(ContextCompat.getColor(this, R.color.hipass_black));
        binding.statusText.setTextColor(ContextCompat.getColor(this, R.color.hipass_black));
        binding.titleText.setTextColor(ContextCompat.getColor(this, R.color.hipass_black));
        binding.dateText.setTextColor(ContextCompat.getColor(this, R.color.hipass_black));

        // currentTab is updated before the fragment is built, so a call with the same index that
        // comes in during the transaction is ignored.
        currentTab = index;
        Fragment fragment = null;
        if (index == 0) {
            // A new check fragment replaces the old reference, so checkFragment always points at
            // the instance being shown. The listener field still refers to the fragment picked up
            // in initViews.
            checkFragment = new HipassRefundCheckFragment();
            binding.topInclude.headerTitle.setText("환불금 조회신청");
            binding.divider2.setVisibility(View.VISIBLE);
            binding.amountText.setTextColor(ContextCompat.getColor(this, R.color.hp_text_blue));
            fragment = checkFragment;
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(binding.rootLayout.getId(), fragment);
            transaction.commit();
        } else if (index == 1) {
            // Each visit to the apply tab creates a new fragment. Any consent, account check and
            // photos entered earlier are discarded.
            applyFragment = new HipassRefundFragment();
            binding.topInclude.headerTitle.setText("환불금 심사요청");
            binding.divider4.setVisibility(View.VISIBLE);
            binding.statusText.setTextColor(ContextCompat.getColor(this, R.color.hp_text_blue));
            fragment = applyFragment;
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(binding.rootLayout.getId(), fragment);
            transaction.commit();
            // These fields are set on the new instance after commit, which only schedules the
            // transaction. This resets the apply form's consent flag, account-verified flag, photo
            // list and sequence map to empty.
            applyFragment.privacyAgreed = false;
            applyFragment.accountVerified = false;
            applyFragment.photoList = null;
            applyFragment.photoList = new ArrayList<>();
            applyFragment.sequenceMap = new HashMap<>();
        } else if (index == 2) {
            // The history fragment created here is the one onResponse later fills through
            // showResultList when application results arrive.
            historyFragment = new HipassRefundHistoryFragment();
            binding.topInclude.headerTitle.setText("환불 신청내역");
            binding.divider.setVisibility(View.VISIBLE);
            binding.titleText.setTextColor(ContextCompat.getColor(this, R.color.hp_text_blue));
            fragment = historyFragment;
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(binding.rootLayout.getId(), fragment);
            transaction.commit();
        } else if (index == 3) {
            faqFragment = new HipassRefundFaqFragment();
            binding.topInclude.headerTitle.setText("자주하는 질문(FAQ)");
            binding.divider3.setVisibility(View.VISIBLE);
            binding.dateText.setTextColor(ContextCompat.getColor(this, R.color.hp_text_blue));
            fragment = faqFragment;
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(binding.rootLayout.getId(), fragment);
            transaction.commit();
        }
    }

    /**
     * Routes results from launched activities. Request 200 with result 100 means the refund
     * application succeeded: the history tab is shown along with a success dialog. Request 100
     * with result 100 hands back a phone number from the "telno" extra. Requests 2 and 5000 are
     * passed to the apply fragment.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        Log.e(TAG, "[request Code] " + requestCode);

        if (requestCode == 200) {
            if (resultCode == 100) {
                Log.e(TAG, "환불신청 성공");
                // The history tab is shown before the dialog, so the dialog appears over the list
                // of applications.
                showTab(2);
                new RefundSuccessDialog(this).show();

            } else if (resultCode == -1) {
                Log.e(TAG, "환불신청 실패");
            }

        } else if (requestCode == 100) {
            Log.e(TAG, "resultCode : " + resultCode + "  requestCode : " + requestCode);
            // The intent must be non-null, because getStringExtra is called on it.
            if (resultCode == 100 && intent != null) {
                applyFragment.setPhoneNumber(intent.getStringExtra("telno"));
            }

        } else if (requestCode == 2 || requestCode == 5000) {
            // Both codes go to the apply fragment, which must have been created by showTab(1)
            // before these results arrive; otherwise applyFragment is null here.
            applyFragment.handleActivityResult(requestCode, intent, resultCode);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes through onBackPressed, so pressing back always ends with finish().
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // finish() is called after the default back handling, so this activity closes even when
        // the default handling would only pop a fragment.
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onResponse(String primitive, String objStr) {
        Log.d(TAG, "[Primitive] " + primitive + " [ObjStr] " + objStr);

        if (primitive.equals(RequestCode.JEGUBUN_BANK_LIST.getCode())) {
            // The car list is requested only after the bank list parsed with 1000. Any other code
            // stops the startup chain here.
            if (parseBankList(objStr) == 1000) {
                requestCarList();
            }

        } else if (primitive.equals(RequestCode.JEGUBUN_REFUNDCAR.getCode())) {
            // Maps the refund query outcome onto the check tab. 1000 reports true. 1001 also shows
            // a "no refunds found" dialog whose button only dismisses it, then reports false.
            // Every other code reports false silently.
            int subCode = parseRefundListWithCar(objStr);
            if (subCode == 1000) {
                showCheckTab();
                listener.onRefundChecked(true);

            } else if (subCode == 1001) {
                showCheckTab();
                showAlertDialog(true, "환불요금 조회", "조회된 환불요금이 없습니다.");
                listener.onRefundChecked(false);

            } else {
                listener.onRefundChecked(false);
            }

        } else if (primitive.equals("JEGUBUN_CARLIST")) {
            // Car and card requests use literal code strings rather than RequestCode values. The
            // strings here must match the ones passed to RequestTask in requestCarList and
            // requestOwnCardList.
            if (parseCarList(objStr) == 1000) {
                requestOwnCardList();
            }

        } else if (primitive.equals("JEGUBUN_OWNCARDLIST")) {
            if (parseOwnCardList(objStr) == 1000) {
                showCheckTab();
            }

        } else if (primitive.equals(RequestCode.JEGUBUN_PHONE_CERTIFICATION.getCode())) {
            // Whatever the outcome, the bank list is requested next, so the startup chain
            // continues even for users without a certified phone.
            int subCode = parsePhoneNo(objStr);

            requestBankList(); //핸드폰 번호 인증 후 은행 정보 조회

            // parsePhoneNo sets phoneNo only on success. For 1001, 9000 and 9999 the field is
            // cleared here instead.
            if (subCode != 1000) {
                // 핸드폰 번호 인증이 되어있지 않은 경우
                phoneNo = "";
            }

        } else if (primitive.equals(RequestCode.JEGUBUN_APPLY_RESULT.getCode())) {
            int subCode = parseApplyResult(objStr);

            // On 1000 and 1001 the history tab gets applyResults, which is empty for 1001. Errors
            // (9000 and 9999) leave the tab unchanged.
            if (subCode == 1000) {
                historyFragment.showResultList(applyResults);
            } else if (subCode == 1001) {
                Toast.makeText(this, "환불 신청내역이 없습니다.", Toast.LENGTH_LONG).show();
                historyFragment.showResultList(applyResults);
            }

        } else if (primitive.equals(RequestCode.JEGUBUN_QNAINSERT.getCode())) {

            // After a successful inquiry submission the inquiry list is requested again, so the
            // new entry can be shown.
            if (parseQnaInsert(objStr) == 1000) {
                Log.e(TAG, "[JEGUBUN_QNAINSERT] QNA 문의 성공");
                Log.e(TAG, "[JEGUBUN_QNAINSERT] SUCCESS");
                Toast.makeText(this, "문의가 접수되었습니다.", Toast.LENGTH_LONG).show();
                requestQnaList();
            }
        }
    }

    /**
     * Asks the server whether the user's phone is certified, sending the stored IPIN CI
     * URL-encoded as EUC-KR. The reply comes back to onResponse under the same request code.
     */
    public void requestPhoneCertification() {
        Log.e(TAG, "[JEGUBUN_PHONE_CERTIFICATION] 핸드폰 인증 조회");
        RequestParams requestParams = new RequestParams("");

        try {
            requestParams.putString("jegubun", RequestCode.JEGUBUN_PHONE_CERTIFICATION.getCode());
            // The preference value is read with the base class helper and percent-encoded in
            // EUC-KR. If that charset is unsupported, the parameter is left out and only a log
            // line is written.
            requestParams.putString("ipin_ci", URLEncoder.encode(common.getEncodedPrefString(this, "SHARED_USER_IPIN_CI"), "euc-kr"));

        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, "[JEGUBUN_PHONE_CERTIFICATION] UnsupportedEncodingException");
        }

        // All spaces are stripped from the built query before it is appended to the endpoint.
        RequestTask requestTask = new RequestTask(RequestCode.JEGUBUN_PHONE_CERTIFICATION.getCode(),
                "https://m.hipass.co.kr:443/refund_apply.jsp?" + requestParams.toString().replace(" ", ""),
                true, true);

        requestTask.execute();
    }

    /**
     * Fetches the bank list. No user data is sent, only the request code.
     */
    public void requestBankList() {
        Log.e(TAG, "[JEGUBUN_BANK_LIST] 은행 정보 조회");
        RequestParams requestParams = new RequestParams("");
        requestParams.putString("jegubun", RequestCode.JEGUBUN_BANK_LIST.getCode());

        RequestTask requestTask =
                new RequestTask(RequestCode.JEGUBUN_BANK_LIST.getCode(), "https://m.hipass.co.kr:443/refund_apply.jsp?" + requestParams.toString().replace(" ", ""), false, true);

        requestTask.execute();
    }

    /**
     * Fetches the user's registered cars by IPIN CI. The reply is handled as "JEGUBUN_CARLIST" in
     * onResponse.
     */
    protected void requestCarList() {
        RequestParams requestParams = new RequestParams("");
        requestParams.putString("jegubun", "JEGUBUN_CARLIST");

        try {
            requestParams.putString("ipin_ci", URLEncoder.encode(common.getEncodedPrefString(this, "SHARED_USER_IPIN_CI"), "euc-kr"));
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, "[JEGUBUN_CARLIST] UnsupportedEncodingException");
        }

        Log.e(TAG, "[JEGUBUN_CARLIST] 차량정보 조회");
        RequestTask requestTask =
                new RequestTask("JEGUBUN_CARLIST", "https://m.hipass.co.kr:443/car.jsp?" + requestParams, false, true);

        requestTask.execute();
    }

    /**
     * Fetches the user's own cards by the stored YEJBID and IPIN CI, with includeuser_bl set to
     * "Y". A successful parse ends the startup chain by showing the check tab.
     */
    public void requestOwnCardList() {
        RequestParams requestParams = new RequestParams("");
        requestParams.putString("jegubun", "JEGUBUN_OWNCARDLIST");

        try {
            requestParams.putString("yejbid", URLEncoder.encode(common.getEncodedPrefString(this, "SHARED_YEJBID"), "euc-kr"));
            requestParams.putString("includeuser_bl", URLEncoder.encode("Y", "euc-kr"));
            requestParams.putString("ipin_ci", URLEncoder.encode(common.getEncodedPrefString(this, "SHARED_USER_IPIN_CI"), "euc-kr"));
        } catch (UnsupportedEncodingException e) {
            // On an encoding failure the message is added as a request parameter keyed by TAG,
            // rather than being logged.
            requestParams.putString(TAG, "[JEGUBUN_OWNCARDLIST] UnsupportedEncodingException");
        }

        Log.e(TAG, "[JEGUBUN_OWNCARDLIST] 카드정보 조회");
        RequestTask requestTask =
                new RequestTask("JEGUBUN_OWNCARDLIST", "https://m.hipass.co.kr:443/card_paperbill.jsp?" + requestParams, false, true);

        requestTask.execute();
    }

    /**
     * Requests past refund applications for one car number between startDate and endDate. Each
     * value is EUC-KR encoded; the reply fills the history tab.
     */
    protected void requestApplyResult(String car_no, String startDate, String endDate) {
        RequestParams requestParams = new RequestParams("");

        try {
            requestParams.putString("jegubun", RequestCode.JEGUBUN_APPLY_RESULT.getCode());
            requestParams.putString("car_no", URLEncoder.encode(car_no, "euc-kr"));
            requestParams.putString("start_date", URLEncoder.encode(startDate, "euc-kr"));
            requestParams.putString("end_date", URLEncoder.encode(endDate, "euc-kr"));
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, "[JEGUBUN_APPLY_RESULT] UnsupportedEncodingException");
        }

        Log.e(TAG, "[JEGUBUN_APPLY_RESULT] 신청 결과");
        RequestTask requestTask =
                new RequestTask(RequestCode.JEGUBUN_APPLY_RESULT.getCode(), "https://m.hipass.co.kr:443/refund_apply.jsp?" + requestParams.toString().replace(" ", ""));

        requestTask.execute();
    }

    /**
     * Requests the inquiry list for the stored user id. onResponse calls it after a successful
     * inquiry submission.
     */
    protected void requestQnaList() {
        Log.e(TAG, "[JEGUBUN_APPLY_RESULT] QnA 목록 조회");

        RequestParams requestParams = new RequestParams("");
        try {
            requestParams.putString("jegubun", RequestCode.JEGUBUN_QNALIST.getCode());
            requestParams.putString("user_id", URLEncoder.encode(common.getEncodedPrefString(this, "SHARED_USER_ID"), "euc-kr"));
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, "[JEGUBUN_QNALIST] UnsupportedEncodingException");
        }

        RequestTask requestTask =
                new RequestTask(RequestCode.JEGUBUN_QNALIST.getCode(), "https://m.hipass.co.kr:443/qna.jsp?" + requestParams.toString().replace(" ", ""));

        requestTask.execute();
    }

    /**
     * Requests all refund data for the user. The reply is parsed into refundList and reported
     * through the listener.
     */
    protected void requestRefundList() {
        Log.e(TAG, "[JEGUBUN_REFUNDCAR] 전체 환불정보 조회");

        RequestParams requestParams = new RequestParams("");
        String loginType = common.getEncodedPrefString(currentActivity, "SHARED_LOGIN_TYPE_SIXMONTH");
        String userName;
        // The name sent as yejbname depends on the stored login type. An empty type or
        // LOGIN_TYPE_PERSON uses the personal user name; any other type uses the business name.
        if (loginType.equals("") || loginType.equals("LOGIN_TYPE_PERSON")) {
            userName = common.getEncodedPrefString(currentActivity, "SHARED_USER_NAME");
        } else {
            userName = common.getEncodedPrefString(currentActivity, "SHARED_BIZ_NAME");
        }

        try {
            requestParams.putString("jegubun", RequestCode.JEGUBUN_REFUNDCAR.getCode());
            requestParams.putString("ipin_ci", URLEncoder.encode(common.getEncodedPrefString(this, "SHARED_USER_IPIN_CI"), "euc-kr"));
            // The yejbid parameter is put twice with the same value.
            requestParams.putString("yejbid", URLEncoder.encode(common.getEncodedPrefString(this, "SHARED_YEJBID"), "euc-kr"));
            requestParams.putString("yejbid", URLEncoder.encode(common.getEncodedPrefString(this, "SHARED_YEJBID"), "euc-kr"));
            requestParams.putString("yejbname", URLEncoder.encode(userName, "euc-kr"));
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, "[JEGUBUN_REFUNDCAR] UnsupportedEncodingException");
        }

        RequestTask requestTask =
                new RequestTask(RequestCode.JEGUBUN_REFUNDCAR.getCode(), "https://m.hipass.co.kr:443/refund_apply.jsp?" + requestParams.toString().replace(" ", ""), true, true);

        requestTask.execute();
    }

    /**
     * Returns 1000 and stores tel_no in phoneNo when the result contains "1000" and the number is
     * not blank. A blank or space-only number gives 1001, as does a "1001" result. Bad JSON gives
     * 9000, and any other result falls through with 9000.
     */
    protected int parsePhoneNo(String objStr) {
        String result;
        int subCode = 9000;

        try {
            JSONObject jobj = new JSONObject(objStr);
            result = jobj.getString("result");

            // contains is used, so a result string such as "R1000" also counts as success. "1000"
            // is tested before "1001".
            if (result.contains("1000")) {
                String obj = jobj.getString("tel_no");
                // All spaces are removed before the emptiness check, so " " counts as no number. A
                // non-blank number is stored exactly as received, spaces included.
                if (obj.replace(" ", "").equals(""))
                    return 1001;

                phoneNo = obj;
                subCode = 1000;

            } else if (result.contains("1001")) {
                return 1001;
            }
        } catch (JSONException e) {
            Log.e(TAG, "[responseWithPhoneNo] Exception");
            return 9000;
        }

        return subCode;
    }

    /**
     * Builds the bank list from bank_list entries. Each entry needs cust_bank_code, cust_bank_name
     * and cust_bank_remark; a missing key throws JSONException and gives 9000. bankList is
     * replaced only after the whole array parsed, so a failure midway keeps the old list. A result
     * matching none of 1000, 1001 or 9000 returns 9999.
     */
    protected int parseBankList(String objStr) {
        String result;

        try {
            Log.d(TAG, "[responseWithBankList]");
            JSONObject jobj = new JSONObject(objStr);

            result = jobj.getString("result");
            if (result.contains("1000")) {

                String bankListObj = jobj.getString("bank_list");
                JSONArray jarrTmp = new JSONArray(bankListObj);
                ArrayList<BankInfo> bankTemp = new ArrayList<>();

                for (int jarrIndex = 0; jarrIndex < jarrTmp.length(); jarrIndex++) {
                    JSONObject jbankTmp = jarrTmp.getJSONObject(jarrIndex);

                    String cust_bank_code, cust_bank_name, cust_bank_remark;

                    cust_bank_code = jbankTmp.getString("cust_bank_code");
                    cust_bank_name = jbankTmp.getString("cust_bank_name");
                    cust_bank_remark = jbankTmp.getString("cust_bank_remark");

                    BankInfo nBankInfo = new BankInfo();
                    nBankInfo.setBankCode(cust_bank_code);
                    nBankInfo.setBankName(cust_bank_name);
                    nBankInfo.setBankRemark(cust_bank_remark);

                    bankTemp.add(nBankInfo);
                }

                // A fresh list is assigned rather than clearing the old one. Fragments holding the
                // previous bankList reference keep the old contents.
                bankList = new ArrayList<>();
                bankList.addAll(bankTemp);
                return 1000;

            } else if (result.contains("1001")) {
                return 1001;
            } else if (result.contains("9000")) {
                return 9000;
            }

        } catch (JSONException e) {
            Log.e(TAG, "[responseWithBankList] JSONException");
            return 9000;
        }

        return 9999;
    }

    /**
     * Reads carlist into carNumbers and carNumberList, in the same order. Here result is compared
     * with equals, not contains. A "9999" result means no cars and is mapped to 1001, and any
     * other non-1000 value gives 9000.
     */
    protected int parseCarList(String objStr) {
        String result;

        JSONObject jobj = null;
        JSONArray jarr = null;
        int subCode;

        try {
            jobj = new JSONObject(objStr);
            result = jobj.getString("result");

            if ("1000".equals(result)) {
                String obj = jobj.getString("carlist");
                jarr = new JSONArray(obj);
                // The array size comes from the JSON array length. For example, three cars give
                // carNumbers of length 3 and a three-element carNumberList.
                carNumbers = new String[jarr.length()];
                carNumberList = new ArrayList<>();

                for (int index = 0; index < jarr.length(); index++) {
                    carNumbers[index] = jarr.getJSONObject(index).getString("car_no");
                    carNumberList.add(jarr.getJSONObject(index).getString("car_no"));
                }

                subCode = 1000;

            } else if ("9999".equals(result)) {
                return 1001;
            } else {
                subCode = 9000;
            }

        } catch (JSONException e) {
            Log.e(TAG, "[responseWithCarList] JSONException");
            return 9000;
        }

        return subCode;
    }

    /**
     * Turns cardlist into CardInfo objects and masked display strings with matching indexes. Any
     * result other than exactly "1000" gives 9000, and 1000 is returned only after every card is
     * processed. The lists are replaced before the loop, so a JSON error midway leaves them partly
     * filled.
     */
    protected int parseOwnCardList(String objStr) {
        JSONObject jobj;
        JSONArray jarr;
        String result;

        try {
            jobj = new JSONObject(objStr);
            result = jobj.getString("result");

            if ("1000".equals(result)) {

                String obj = jobj.getString("cardlist");
                jarr = new JSONArray(obj);
                cardList = new ArrayList<>();
                cardDisplayList = new ArrayList<>();

                for (int index = 0; index < jarr.length(); index++) {

                    JSONObject jobjTmp = jarr.getJSONObject(index);
                    CardInfo cardTmp = new CardInfo();

                    cardTmp.setUserKey(jobjTmp.getString("USER_KEY"));
                    cardTmp.setCardState(jobjTmp.getString("CARD_STATE")); //카드 상태
                    cardTmp.setCardCompanyName(jobjTmp.getString("CARD_COM_NM")); //카드 회사
                    cardTmp.setEcdNo(jobjTmp.getString("ECD_NO")); //ECD_NO
                    cardTmp.setCardNickname(jobjTmp.getString("CARD_NCNM")); //카드 별명
                    cardTmp.setCreditNo(jobjTmp.getString("CREDIT_NO")); //신용카드번호
                    cardTmp.setCardCompany(jobjTmp.getString("CARD_COM")); //카드사 코드
                    cardTmp.setValidTerm(jobjTmp.getString("VALID_TERM")); //유효기간
                    cardTmp.setUnpaidCardYn(jobjTmp.getString("UNPAID_CARD_YN")); //미납 카드 여부
                    cardTmp.setHpCardKind(jobjTmp.getString("HP_CARD_KIND")); //HP 카드종류코드
                    cardTmp.setUseYn(jobjTmp.getString("useyn")); //사용 여부 코드

                    cardList.add(cardTmp);

                    // ECD_NO must have at least 16 characters. A shorter value makes substring
                    // throw StringIndexOutOfBoundsException, which is not a JSONException and so
                    // is not caught here.
                    String ecd_no = jobjTmp.getString("ECD_NO");
                    String[] ecd_no_tmp = new String[4];

                    //카드번호 4자리씩 분리
                    ecd_no_tmp[0] = ecd_no.substring(0, 4);
                    ecd_no_tmp[1] = ecd_no.substring(4, 8);
                    ecd_no_tmp[2] = ecd_no.substring(8, 12);
                    ecd_no_tmp[3] = ecd_no.substring(12, 16);

                    // Keeps the first six and last four digits and masks the rest. For ECD_NO
                    // "1234567812345678" the parts are 1234, 5678, 1234, 5678, which gives
                    // "1234-56**-****-5678".
                    String displayText = ecd_no_tmp[0] + "-" //카드번호 xxxx-xx**-****-xxxx 형태로 설정
                            + ecd_no_tmp[1].substring(0, 2) + "**-"
                            + "****-" + ecd_no_tmp[3];

                    // The card company name goes in brackets on the first line and the masked
                    // number on the second, for example "[CompanyName]\n1234-56**-****-5678".
                    cardDisplayList.add(("[" + jobjTmp.getString("CARD_COM_NM") + "]") + "\n" + displayText);
                }

            } else {
                return 9000;
            }

        } catch (JSONException e) {
            Log.e(TAG, "[responseWithCardList] JSONException");
            return 9000;
        }

        return 1000;
    }

    /**
     * Maps the inquiry-submit reply to a status code by substring checks in the order 1000, 1001,
     * 9000; anything else gives 9999 and bad JSON gives 9000.
     */
    protected int parseQnaInsert(String objStr) {
        JSONObject jobj;
        String result;
        int subCode;

        try {
            jobj = new JSONObject(objStr);
            result = jobj.getString("result");
            new ArrayList<>();

            if (result.contains("1000")) {
                subCode = 1000;
            } else if (result.contains("1001")) {
                return 1001;
            } else if (result.contains("9000")) {
                return 9000;
            } else {
                return 9999;
            }
        } catch (JSONException e) {
            Log.e(TAG, "[responseWithQnaInsert] JSONException");
            return 9000;
        }

        return subCode;
    }

    /**
     * Parses resultList into applyResults. 1001, 9000 and 9999 pass through as codes, with the
     * list left empty because it is reset before the result check. A missing field in any entry
     * throws JSONException and returns 9000.
     */
    protected int parseApplyResult(String objStr) {
        JSONObject jobj;
        JSONArray jarr;
        String result;
        int subCode;

        try {
            jobj = new JSONObject(objStr);
            result = jobj.getString("result");

            applyResults = new ArrayList<>();

            if (result.contains("1000")) {

                String jarrStr = jobj.getString("resultList");

                jarr = new JSONArray(jarrStr);
                // Entries are collected in a temporary list first, so applyResults receives every
                // entry or none from this array, in server order.
                ArrayList<RefundApplyResult> tempResults = new ArrayList<>();
                for (int jarrIndex = 0; jarrIndex < jarr.length(); jarrIndex++) {
                    JSONObject results = jarr.getJSONObject(jarrIndex);
                    RefundApplyResult applyResult = new RefundApplyResult();

                    String reg_date = results.getString("reg_date"); //신청일자
                    String car_no = results.getString("car_no"); //차량번호
                    String statusCode = results.getString("status_code"); //심사상태 코드
                    String status_name = results.getString("status_name"); //심사상태명
                    String refund_type = results.getString("refund_type"); //신청구분
                    String tot_repay_cnt = results.getString("tot_repay_cnt");
                    String cust_account_no = results.getString("cust_account_no"); //환불 계좌
                    String tot_repay_amt = results.getString("tot_repay_amt"); //총 환불 금액
                    String repay_date = results.getString("repay_date"); //입금일자


                    applyResult.setRegDate(reg_date); //신청일자
                    applyResult.setCarNo(car_no); //차량번호
                    applyResult.setStatusCode(statusCode); //심사상태 코드
                    applyResult.setStatusName(status_name); //심사상태명
                    applyResult.setRefundType(refund_type); //신청구분
                    applyResult.setTotRepayCnt(tot_repay_cnt);
                    applyResult.setCustAccountNo(cust_account_no); //환불 계좌
                    applyResult.setTotRepayAmt(tot_repay_amt); //총 환불 금액
                    applyResult.setRepayDate(repay_date); //입금일자

                    tempResults.add(applyResult);
                }

                applyResults.addAll(tempResults);
                subCode = 1000;

            } else if (result.contains("1001")) {
                subCode = 1001;
            } else if (result.contains("9000")) {
                subCode = 9000;
            } else {
                subCode = 9999;
            }

        } catch (JSONException e) {
            Log.e(TAG, "[responseWithAppliedResult] JSONException");
            return 9000;
        }

        return subCode;
    }

    /**
     * Parses CarList into one CarGroup per car, each holding its RefundItem rows from refundInfo.
     * The car number comes from the "car" key, and each row also carries its own car_no. The
     * refund query's outcome in onResponse depends on this code: 1000 fills refundList, 1001
     * empties it, and 9000, 9999 or a JSON error leave it unchanged.
     */
    protected int parseRefundListWithCar(String objStr) {
        JSONObject jobj;
        JSONArray jarr;
        String result;
        int subCode = 9999;

        try {
            jobj = new JSONObject(objStr);
            result = jobj.getString("result");
            if (result.contains("1000")) {
                String jarrStr = jobj.getString("CarList");
                jarr = new JSONArray(jarrStr);

                ArrayList<CarGroup> tempCarGroup = new ArrayList<>();
                for (int jarrIndex = 0; jarrIndex < jarr.length(); jarrIndex++) {

                    JSONObject refundCar = jarr.getJSONObject(jarrIndex);
                    String car_no = refundCar.getString("car");
                    String refundInfoObj = refundCar.getString("refundInfo");
                    // refundInfo arrives as a string holding a JSON array, so it is read with
                    // getString and parsed again.
                    JSONArray refundInfo = new JSONArray(refundInfoObj);

                    ArrayList<RefundItem> refundTemp = new ArrayList<>();
                    applyResults = new ArrayList<>();

                    for (int refundIndex = 0; refundIndex < refundInfo.length(); refundIndex++) {
                        JSONObject refundInfoTmp = refundInfo.getJSONObject(refundIndex);

                        // 환불정보
                        String tempRowNum = refundInfoTmp.getString("row_num"); // 순번
                        String tempTotal = refundInfoTmp.getString("total"); // 총건수
                        String tempWorkDate = refundInfoTmp.getString("work_date"); // 거래일자
                        String tempWorkNo = refundInfoTmp.getString("work_no"); // 거래번호
                        String tempIcCode = refundInfoTmp.getString("ic_code"); // IC구분
                        String tempSerNo = refundInfoTmp.getString("ser_no"); // 일련번호
                        String tempProcDateTime = refundInfoTmp.getString("proc_date_time"); // 처리일시
                        String tempRepayKind = refundInfoTmp.getString("repay_kind"); // 환불구분코드
                        String tempRepayKindName = refundInfoTmp.getString("repay_kind_name"); // 환불유형
                        String tempEcdNo = refundInfoTmp.getString("ecd_no"); // ECD NO
                        String tempCarNo = refundInfoTmp.getString("car_no"); // 차량번호
                        String tempEpcProcYn = refundInfoTmp.getString("epc_proc_yn"); // 처리상태
                        String tempProcName = refundInfoTmp.getString("proc_name"); // 처리상태명
                        String tempRepayAmt = refundInfoTmp.getString("repay_amt"); // 적립금액
                        String tempRepayProcAmt = refundInfoTmp.getString("repay_proc_amt"); // 처리금액
                        String tempInIcName = refundInfoTmp.getString("in_ic_name"); // 입차 IC명
                        String tempOutIcName = refundInfoTmp.getString("out_ic_name"); // 출차 IC명
                        String tempPayment = refundInfoTmp.getString("payment"); // 요금
                        String tempRfndTord = refundInfoTmp.getString("rfnd_tord"); // 회차

                        RefundItem nRefundInfo = new RefundItem();

                        nRefundInfo.setRowNum(tempRowNum);
                        nRefundInfo.setTotal(tempTotal);
                        nRefundInfo.setWorkDate(tempWorkDate);
                        nRefundInfo.setWorkNo(tempWorkNo);
                        nRefundInfo.setIcCode(tempIcCode);
                        nRefundInfo.setSerNo(tempSerNo);
                        nRefundInfo.setProcDateTime(tempProcDateTime);
                        nRefundInfo.setRepayKind(tempRepayKind);
                        nRefundInfo.setRepayKindName(tempRepayKindName);
                        nRefundInfo.setEcdNo(tempEcdNo);
                        nRefundInfo.setCarNo(tempCarNo);
                        nRefundInfo.setEpcProcYn(tempEpcProcYn);
                        nRefundInfo.setProcName(tempProcName);
                        nRefundInfo.setRepayAmount(tempRepayAmt);
                        nRefundInfo.setRepayProcAmt(tempRepayProcAmt);
                        nRefundInfo.setInIcName(tempInIcName);
                        nRefundInfo.setOutIcName(tempOutIcName);
                        nRefundInfo.setPayment(tempPayment);
                        nRefundInfo.setRefundTord(tempRfndTord);

                        refundTemp.add(nRefundInfo);

                    }

                    CarGroup tempGroup = new CarGroup(car_no, refundTemp);
                    tempCarGroup.add(tempGroup);
                }

                // The new list is built only after every car parsed, so refundList never holds a
                // partial result.
                refundList = new ArrayList<>();
                refundList.addAll(tempCarGroup);
                subCode = 1000;

            } else if (result.contains("1001")) {
                // Clearing the list on "no data" keeps the check tab from showing refunds from an
                // earlier query.
                refundList = new ArrayList<>(); // 조회 결과가 없으면 빈 목록으로 갱신
                return 1001;

            } else if (result.contains("9000")) {
                return 9000;

            } else {
                subCode = 9999;
            }

        } catch (JSONException e) {
            Log.e(TAG, "[responseWithRefundListwithCar] JSONException");
            return 9000;
        }

        return subCode;
    }

    /**
     * Returns to the check tab. When that tab is already current this does nothing, so the
     * fragment already on screen stays.
     */
    public void showCheckTab() {
        showTab(0);
    }

    /**
     * Shows a dialog with a single confirm button. With isConfirm true the button only closes the
     * dialog; with false it also recreates the activity, which runs onCreate and the whole startup
     * lookup chain again.
     */
    public void showAlertDialog(Boolean isConfirm, String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton("확인", (isConfirm ? new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        } : new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // recreate() rebuilds the activity from scratch, so the tab state and every
                // fetched list are reloaded through the startup requests.
                recreate();
            }
        }));

        builder.show();
    }
}
