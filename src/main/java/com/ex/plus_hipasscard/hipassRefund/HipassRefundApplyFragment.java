/*
 * Runs the hi-pass card refund application screen: it collects a bank, an account number, the
 * logged-in user's name, a phone number and a privacy agreement, then submits the refund items
 * passed in through the launching intent. Bank choice goes through a grid dialog, the account is
 * checked by a server request, and the phone number comes back from a separate verification
 * activity. Every server reply arrives in onResponse, is sorted by its request code, and turned
 * into a numeric result by one of the parse methods. The shared RefundInfo object holds what has
 * been confirmed so far, and refreshSubmitState and getValidationMessage read it to decide whether
 * the refund can be sent.
 */
package com.ex.plus_hipasscard.hipassRefund;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import app.base.BaseActivity;
import app.binding.HipassRefundApplyBinding;
import app.callback.FormatUtil;
import app.callback.RefundAgreementDialog;
import app.callback.RefundGridDialog;
import app.dialog.RequestParams;

import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.hipassRefund.model.BankInfo;
import com.ex.plus_hipasscard.hipassRefund.model.CarGroup;
import com.ex.plus_hipasscard.hipassRefund.model.RefundItem;
import com.ex.plus_hipasscard.hipassRefund.model.RequestCode;
import com.ex.plus_hipasscard.join.JoinWebPhoneActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Despite the Fragment suffix this is an Activity; it is its own click listener for every button
 * registered in initViews.
 */
public class HipassRefundApplyFragment extends BaseActivity implements View.OnClickListener {
    public static final String TAG = HipassRefundApplyFragment.class.getName();

    /**
     * Generated layout binding, assigned in onCreate; every view access goes through it, so no
     * method touching views may run before onCreate.
     */
    private HipassRefundApplyBinding binding;

    /**
     * Confirmed application data; replaced wholesale on some failed verifications, so other code
     * must not keep a reference to an old instance.
     */
    public RefundInfo refundInfo = new RefundInfo();
    /**
     * Bank currently chosen in the grid; it is copied into refundInfo.bank by setSelectedBank and
     * again by a successful account verification.
     */
    public BankInfo selectedBank;

    /**
     * Banks offered by the grid dialog, taken from the intent extras in onResume.
     */
    ArrayList<BankInfo> bankList;
    /**
     * Car groups with their refund items, taken from the intent extras in onResume; requestRefund
     * sends every item in them.
     */
    ArrayList<CarGroup> refundItems;
    /**
     * Groups whose titles the real-time car list reply named, rebuilt on each successful reply.
     */
    ArrayList<CarGroup> selectedCars;

    /**
     * Mirrors refundInfo.verified; while true, editing the account field or tapping the bank or
     * account views asks before clearing the verified data.
     */
    Boolean accountVerified = false;

    //region 메소드

    private void initViews() {
        // Registers this activity as click listener for the buttons, the bank view and the account
        // field, so onClick tells them apart by view id.
        binding.mImageButton.setOnClickListener(this);
        binding.mButtonTwo.setOnClickListener(this);
        binding.mButtonOne.setOnClickListener(this);
        binding.mButtonFour.setOnClickListener(this);
        binding.mButtonThree.setOnClickListener(this);

        binding.mTextView.setOnClickListener(this);
        binding.mEditFirst.setOnClickListener(this);

        // Watches the account number field so the verify button state follows each edit.
        binding.mEditFirst.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Runs before the edit, so it sees the old text; onTextChanged repeats the check
                // with the new text.
                checkInputState();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                checkInputState();
                // Asks before an edit is kept once an account was verified, so a verified account
                // cannot quietly be changed.
                if (accountVerified == true) {
                    final AlertDialog.Builder builder = new AlertDialog.Builder(currentActivity);
                    builder.setTitle("");
                    builder.setMessage("계좌정보를 다시 입력 하시겠습니까?");
                    builder.setPositiveButton("확인", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The flag is cleared before setText(""), which fires this watcher
                            // again; with the flag already false the nested call shows no second
                            // dialog.
                            accountVerified = false;
                            refundInfo.verified = false;

                            binding.mEditFirst.setText("");
                            binding.mTextView.setText("");
                            selectedBank = null;

                            refundInfo.accountNo = null;
                            refundInfo.bank = null;

                            checkInputState();
                        }
                    });
                    builder.show();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Both the phone and account fields share one editor listener, which acts only on the view
        // id it checks.
        binding.mEditThird.setOnEditorActionListener(editorActionListener);
        binding.mEditFirst.setOnEditorActionListener(editorActionListener); // 계좌번호

        // Starts unagreed so the submit gate stays closed until the checkbox is set.
        refundInfo.setAgreed(false);

        String type = common.getEncodedPrefString(currentActivity, "SHARED_LOGIN_TYPE_SIXMONTH");
        String name;
        // An empty login type counts as a personal login, so only an explicit non-person type
        // shows the business name.
        if ( type.equals("") || type.equals("LOGIN_TYPE_PERSON")) {
            name = common.getEncodedPrefString(currentActivity, "SHARED_USER_NAME");
        } else {
            name = common.getEncodedPrefString(currentActivity, "SHARED_BIZ_NAME");
        }

        // TYPE_NULL keeps the soft keyboard from editing the name, which is filled from
        // preferences instead.
        binding.mEditSecond.setInputType(InputType.TYPE_NULL);
        binding.mEditSecond.setText(name);

    }
    //endregion

    //region 리스너
    private final TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
        // Acts only for the view whose id is edittext_user_name: NEXT or DONE stores whether
        // checkInputState reports a complete bank and account (0) and consumes the event; any
        // other id or action returns false so default handling applies.
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            switch (v.getId()) {
                case R.id.edittext_user_name:
                    if (actionId == EditorInfo.IME_ACTION_NEXT) {
                        accountVerified = (checkInputState() == 0);
                        return true;
                    } else if (actionId == EditorInfo.IME_ACTION_DONE) {
                        accountVerified = (checkInputState() == 0);
                        return true;
                    }
                    break;
            }
            return false;
        }
    };

    /**
     * Dispatches every click by comparing view ids in turn; only the first matching branch runs.
     */
    @Override
    public void onClick(View view) {

        // The bank selector: unverified users get the grid directly, verified users are asked
        // first whether to discard the verified account.
        if ( view.getId() == binding.mTextView.getId()) {
            if (accountVerified == false) {
                RefundGridDialog refundGridDialog = new RefundGridDialog(this, bankList);
                refundGridDialog.setCancelable(true);
                refundGridDialog.show();
                refundGridDialog.populateGrid();
            }
            else {
                // The grid dialog is built up front so the confirm handler can show it; cancelling
                // leaves all verified data untouched.
                final AlertDialog.Builder builder = new AlertDialog.Builder(currentActivity);
                final RefundGridDialog refundGridDialog = new RefundGridDialog(this, bankList);
                builder.setTitle("");
                builder.setMessage("계좌정보를 다시 입력 하시겠습니까?");
                builder.setPositiveButton("확인", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        accountVerified = false;
                        refundInfo.verified = false;

                        // Clearing the field fires the text watcher, but accountVerified is
                        // already false, so no second prompt appears.
                        binding.mEditFirst.setText("");

                        selectedBank = null;

                        refundInfo.accountNo = null;
                        refundInfo.bank = null;
                        refundGridDialog.setCancelable(true);
                        refundGridDialog.show();
                        refundGridDialog.populateGrid();
                    }
                });
                builder.setNegativeButton("취소", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                builder.show();
            }
        }
        else if (view.getId() == binding.mIncludeForm.buttonBack.getId()) {
            // 닫기버튼
           finish();
        }
        else if ( view.getId() == binding.mEditFirst.getId() ) {
            //계좌번호
            if (accountVerified == false) {
                // Tapping the unverified account field only refreshes the verify button state.
                checkInputState();
            }
            else {
                // Same discard prompt as in the text watcher; confirming clears both the account
                // and the bank so both must be chosen again.
                final AlertDialog.Builder builder = new AlertDialog.Builder(currentActivity);
                builder.setTitle("");
                builder.setMessage("계좌정보를 다시 입력 하시겠습니까?");
                builder.setPositiveButton("확인", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        accountVerified = false;
                        refundInfo.verified = false;

                        binding.mEditFirst.setText("");
                        binding.mTextView.setText("");

                        selectedBank = null;

                        refundInfo.accountNo = null;
                        refundInfo.bank = null;

                        checkInputState();

                    }
                });
                builder.setNegativeButton("취소", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                builder.show();

            }
        }
        else if (view.getId() == binding.mImageButton.getId()) {
            //개인정보 동의 체크 버튼
            toggleAgreement();
        }
        else if ( view.getId() == binding.mButtonTwo.getId() ) {
            Dialog refundAgreementDialog = new RefundAgreementDialog(this);
            refundAgreementDialog.setCancelable(false);
            refundAgreementDialog.show();
        }
        else if ( view.getId() == binding.mButtonOne.getId() ) {
            // checkInputState is re-evaluated per branch and returns the same code each time
            // because nothing changes in between; 0 sends verification, 1 to 3 name what is
            // missing.
            if (checkInputState() == 0) {
                //계좌정보 확인 버튼 클릭
                requestAccountVerification();
            }
            else if (checkInputState() == 1) {
                Toast.makeText(currentActivity,"은행을 선택해주세요", Toast.LENGTH_SHORT).show();
            }
            else if (checkInputState() == 2) {
                Toast.makeText(currentActivity,"은행정보를 입력해주세요", Toast.LENGTH_SHORT).show();
            }
            else if (checkInputState() == 3) {
                Toast.makeText(currentActivity,"계좌번호를 입력해주세요", Toast.LENGTH_SHORT).show();
            }
        }
        else if ( view.getId() == binding.mButtonFour.getId() ) {
            //핸드폰번호 인증
            startPhoneVerification();
        }
        else if ( view.getId() == binding.mButtonThree.getId() ) {
            //환불신청하기
            if (refreshSubmitState()) {
                // All required fields are present and agreed, so the refund request is sent right
                // away.
                requestRefund();
            }
            else {
                // Shows the first missing item in getValidationMessage order; the callback does
                // nothing further.
                showConfirmDialog("환불 신청 정보 누락", getValidationMessage(), new HipassRefundFragment.Callback() {
                    @Override
                    public void onConfirm() {
                        return;
                    }
                });
            }
        }
    }

    //endregion

    //region 라이프 사이클, 넘겨받은 데이터 처리
    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        // Order matters: the binding must exist before initViews touches views, and
        // currentActivity must be set before initViews reads preferences and builds dialogs with
        // it.
        super.onCreate(savedInstanceState);
        // 레이아웃 인플에이터 및 기타 전역 변수 초기화

        binding = DataBindingUtil.setContentView(this, R.layout.fragment_hipass_refund_apply);
        // Exposes this activity to expressions in the layout.
        binding.setActivity(this);

        currentActivity = this;

        // With no bank and an empty account, checkInputState returns 1 and leaves the verify
        // button untouched; refreshSubmitState finds refundInfo incomplete and returns false.
        initViews();
        checkInputState();
        refreshSubmitState();
    }
    //endregion

    @Override
    protected void onResume() {
        super.onResume();
        // Extras are reread on every resume; itemList, bankList and phone_no must all be present,
        // and phone_no must be non-null for the equals call below.
        Bundle extras = getIntent().getExtras();
        ArrayList<CarGroup> list = extras.getParcelableArrayList("itemList");
        ArrayList<BankInfo> bankList = (ArrayList<BankInfo>) extras.getSerializable("bankList");
        String phone_number = extras.getString("phone_no");
        this.bankList = bankList;
        this.refundItems = list;

        // An empty passed phone number leaves the phone field and refundInfo.phone as they are.
        if ( !phone_number.equals("") ) {
            // onActivityResult runs before onResume, so a number returned by phone verification is
            // already in refundInfo and wins over the number passed in.
            if (this.refundInfo.getPhone() != null) {
                binding.mEditThird.setText(this.refundInfo.getPhone());
                this.refundInfo.setPhone(this.refundInfo.getPhone());
            }
            else {
                binding.mEditThird.setText(phone_number);
                this.refundInfo.setPhone(phone_number);
            }
        }
    }

    //region API request 응답
    @Override
    protected void onResponse( String primitive, String objStr ) {
        Log.d(TAG, "[Primitive] " + primitive + " [ObjStr] " + objStr );

        // Account verification reply: 1000 success, 1001 rejected (1002 from the server is folded
        // into 1001), 9000 server or parse error, 9999 anything else.
        if ( primitive.equals(RequestCode.JEGUBUN_ACCOUNT_CERTIFICATION.getCode())) {

            //계좌인증 요청 ,1000: 계좌인증 성공, 1001/9000: 계좌인증 실패
            int result = parseAccountAuthResult(objStr);
            // Only here are customName and accountNo ever filled, so the submit gate in
            // refreshSubmitState in practice also requires a successful verification.
            if ( result == 1000 ) {
                Log.e(TAG, "[JEGUBUN_ACCOUNT_CERTIFICATION] 계좌인증 성공");
                showAlert(Boolean.TRUE,"","계좌인증에 성공했습니다.");

                refundInfo.customName = binding.mEditSecond.getText().toString();
                refundInfo.accountNo = binding.mEditFirst.getText().toString();
                refundInfo.bank = selectedBank;
                refundInfo.verified = true;
                accountVerified = true;
            }
            else if ( result == 1001 ) {
                Log.e(TAG, "[JEGUBUN_ACCOUNT_CERTIFICATION] 계좌인증 실패");
                accountVerified = false;
                // A fresh RefundInfo drops the phone and the agreement too, so the checkbox image
                // is reset to unchecked to match.
                refundInfo = new RefundInfo();
                refundInfo.verified = false;
                binding.mImageButton.setImageResource(R.drawable.hp_ic_select);
                binding.mEditFirst.setText("");
                binding.mTextView.setText("");
                checkInputState();
            }
            else if ( result == 9000 ) {
                Log.e(TAG, "[JEGUBUN_ACCOUNT_CERTIFICATION] 계좌인증 실패");
                accountVerified = false;
                refundInfo.verified = false;
                // Unlike the 1001 case, the phone number survives the reset; the agreement is
                // still cleared.
                String phone = refundInfo.getPhone();
                refundInfo = new RefundInfo();
                refundInfo.setPhone(phone);
                binding.mEditFirst.setText("");
                binding.mTextView.setText("");
                binding.mImageButton.setImageResource(R.drawable.hp_ic_select);
                checkInputState();
            }
            else {
                // An unrecognised code (9999) changes nothing and skips the submit refresh.
                return;
            }
            // Reached for 1000, 1001 and 9000; after a reset the gate finds missing fields and
            // returns false.
            refreshSubmitState();
        }
        else if ( primitive.equals(RequestCode.JEGUBUN_REALTIMECARLIST.getCode())) {
            //실시간 조회 응답
            int result = parseRealTimeCarList(objStr);

            // A successful real-time car list lookup goes straight on to the refund request.
            if ( result == 1000) {
                requestRefund();
            }
            else if ( result == 9000 || result == 1001 ) {
                showAlert(Boolean.TRUE,"","차적정보 조회에 실패했습니다. 차량명의를 확인 부탁드립니다.");
            }
        }
        else if ( primitive.equals(RequestCode.JEGUBUN_REFUND_APPLY.getCode())) {
            //환불신청하기 응답
            int result = parseRefundResult(objStr);

            // 100 tells the launching activity the refund was applied before this screen closes.
            if ( result == 1000) {
                setResult(100);
                finish();
            } else if ( result == 1001 || result == 9000) {
                showAlert(Boolean.TRUE,"환불신청실패","환불신청을 다시 작성해주세요");
            }
        }
    }
    //endregion

    //region 버튼 클릭시

    protected void requestRefund() {
        // Each per-item field is joined with a trailing @ separator, e.g. two items with car
        // numbers A and B give "A@B@".
        String workDates = "";
        String workNos = "";
        String icCodes = "";
        String serNos = "";
        String carNos = "";
        String refundTords = "";
        int totRepayCount = 0;
        int totRepayAmount = 0;
        // Refund type is fixed to J for every request sent from here.
        String refundType = "J";


        // Walks every item of every car group in order, so the Nth entry of each joined string
        // belongs to the same item; an item's repay amount that is not an integer string throws
        // NumberFormatException.
        for ( int i = 0 ; i < refundItems.size(); i++ ) {
            CarGroup car = refundItems.get(i);
            for ( int j = 0; j < car.getItems().size(); j++ ) {
                RefundItem item = car.getItems().get(j);

                workDates += item.getWorkDate() + "@";
                workNos += item.getWorkNo() + "@";
                icCodes += item.getIcCode() + "@";
                serNos += item.getSerNo() + "@";
                carNos += item.getCarNo() + "@";
                refundTords += item.getRefundTord() + "@";

                totRepayAmount += Integer.parseInt(item.getRepayAmount());

                Log.d(TAG, "[DATA]" + i + " : " + j + item.getCarNo());
            }
            // Count is the item total, e.g. groups with 2 and 3 items give 5.
            totRepayCount += car.getItems().size();
        }

        String totRepayCountStr = FormatUtil.formatTwoDigits(totRepayCount);
        String totRepayAmountStr = FormatUtil.formatTwoDigits(totRepayAmount);

        String applyId = common.getEncodedPrefString(this, "SHARED_USER_ID");
        String custName = refundInfo.customName;
        String custAccountNo = refundInfo.accountNo;
        // Needs refundInfo.bank to be set; both callers reach here only after refreshSubmitState
        // passed or after a real-time car list reply.
        String custBankCode = refundInfo.bank.getBankCode();
        String telNo = refundInfo.phone;
        Log.e(TAG, "[JEGUBUN_REFUND_APPLY] 환불 신청");
        RequestParams params = new RequestParams("");
        // Values are percent-encoded as EUC-KR; the @ separators become %40, so "A@B@" is sent as
        // "A%40B%40".
        try {
            Log.e(TAG,"[j_car_no]" + carNos.replace("@","\n"));
            Log.e(TAG,"[ser_no]" + serNos.replace("@","\n"));
            Log.e(TAG,"[work_date]" + workDates.replace("@","\n"));

            params.putString("jegubun", RequestCode.JEGUBUN_REFUND_APPLY.getCode());
            params.putString("work_date", URLEncoder.encode(workDates, "euc-kr"));
            params.putString("work_no", URLEncoder.encode(workNos, "euc-kr"));
            params.putString("ic_code", URLEncoder.encode(icCodes, "euc-kr"));
            params.putString("ser_no", URLEncoder.encode(serNos, "euc-kr"));
            params.putString("j_car_no", URLEncoder.encode(carNos, "euc-kr"));
            params.putString("rfnd_tord", URLEncoder.encode(refundTords, "euc-kr"));
            params.putString("refund_type", URLEncoder.encode(refundType, "euc-kr"));
            params.putString("tot_repay_cnt", URLEncoder.encode(totRepayCountStr, "euc-kr"));
            params.putString("tot_repay_amt", URLEncoder.encode(totRepayAmountStr, "euc-kr"));
            params.putString("apply_id", URLEncoder.encode(applyId, "euc-kr"));
            params.putString("cust_name", URLEncoder.encode(custName, "euc-kr"));
            params.putString("cust_account_no", URLEncoder.encode(custAccountNo, "euc-kr"));
            params.putString("cust_bank_code", URLEncoder.encode(custBankCode, "euc-kr"));
            params.putString("cust_tel_no", URLEncoder.encode(telNo, "euc-kr"));

        } catch (UnsupportedEncodingException e) {
            // The request still goes out after logging, with only the parameters added before the
            // failure.
            Log.e(TAG, "[JEGUBUN_REFUND_APPLY] UnsupportedEncodingException");
        }

        // Spaces are stripped from the parameter string before it is appended to the query.
        String requestURLString = "https://m.tollcard.example:443/refund_apply.jsp?" + params.toString().replace(" ", "");
        RequestTask task = new RequestTask( RequestCode.JEGUBUN_REFUND_APPLY.getCode(), requestURLString );
        task.execute();
    }

    /**
     * Opens the phone verification screen in refund mode; its result comes back to
     * onActivityResult under request code 100.
     */
    protected void startPhoneVerification() {
        Intent i = new Intent(this, JoinWebPhoneActivity.class);
        i.putExtra("VIEWTYPE", "REFUND");
        startActivityForResult(i,100);
        // Runs before any result arrives, so it only reflects the current state, not the new
        // number.
        refreshSubmitState();
    }

    /**
     * Returns true only when the bank, account number, name and phone are all set and the
     * agreement is true, and then enables and restyles the submit button; it never disables the
     * button, it just returns false.
     */
    public boolean refreshSubmitState() {
        boolean isSubmittable = false;

        if (refundInfo != null) {
            if (refundInfo.agreed != null
                    && refundInfo.bank != null
                    && refundInfo.accountNo != null
                    && refundInfo.customName != null
                    && refundInfo.phone != null) {

                // agreed is a Boolean unboxed here; the null check above keeps this from throwing.
                if(refundInfo.agreed == true) {
                    isSubmittable = true;
                    binding.mButtonThree.setEnabled(true);
                    binding.mButtonThree.setBackgroundResource(R.drawable.hp_rad0_enabled);
                }
            }
        }
        return isSubmittable;
    }

    /**
     * Codes the account input: 0 bank chosen and at least 2 characters typed, 1 neither, 2 no
     * bank, 3 account too short; e.g. no bank with "1234" typed gives 2, a bank with "1" typed
     * gives 3.
     */
    public int checkInputState() {

        // Only the complete case enables the verify button and also refreshes the submit button.
        if (selectedBank != null && binding.mEditFirst.getText().toString().length() >= 2) {
            binding.mButtonOne.setClickable(true);
            binding.mButtonOne.setEnabled(true);
            binding.mButtonOne.setTextColor(ContextCompat.getColor(this,R.color.hp_text_blue));
            refreshSubmitState();
            return 0;
        }

        // Checked before the single-field cases so that missing both yields 1 rather than 2.
        if (selectedBank == null && binding.mEditFirst.getText().toString().length() < 2) {
            return 1;
        }

        if (selectedBank == null) {
            return 2;
        }

        if (binding.mEditFirst.getText().toString().length() < 2) {
            return 3;
        }

        return -1;
    }

    /**
     * Reports the first gap in a fixed order (agreement, bank, account, verification, name, phone)
     * and returns an empty string when nothing is missing.
     */
    public String getValidationMessage() {
        if (refundInfo.agreed == null || refundInfo.agreed == false) {
            return "개인정보 이용・수집에 동의 해주세요.";
        } else if (refundInfo.bank == null) {
            return "은행정보를 입력해주세요.";
        } else if (refundInfo.accountNo == null) {
            return "계좌번호를 입력해주세요.";
        } else if (refundInfo.verified == false) {
            return "계좌인증을 진행해주세요.";
        } else if (refundInfo.customName == null) {
            return "사용자 이름을 입력해주세요.";
        } else if (refundInfo.phone == null) {
            return "핸드폰 번호를 입력해주세요.";
        } else {
            return "";
        }
    }

    /**
     * Sends name, selected bank code and typed account number; the reply is handled in onResponse
     * and requires selectedBank to be non-null, which the 0 code from checkInputState guarantees.
     */
    protected void requestAccountVerification() {
        // 계좌인증 API 호출
        Log.e(TAG,"[JEGUBUN_ACCOUNT_CERTIFICATION] 은행 선택");
        RequestParams params = new RequestParams("");
        try {
            params.putString("jegubun", RequestCode.JEGUBUN_ACCOUNT_CERTIFICATION.getCode());
            params.putString("cust_name", URLEncoder.encode(binding.mEditSecond.getText().toString(),"euc-kr"));
            params.putString("cust_bank_code", URLEncoder.encode(selectedBank.getBankCode(),"euc-kr"));
            params.putString("cust_account_no", URLEncoder.encode(binding.mEditFirst.getText().toString(),"euc-kr"));
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, "[JEGUBUN_ACCOUNT_CERTIFICATION] UnsupportedEncodingException");
        }

        // Account verification uses the same endpoint as the refund application; the jegubun
        // parameter selects the operation.
        String requestURLString = "https://m.tollcard.example:443/refund_apply.jsp?" + params.toString().replace(" ", "");
        RequestTask task = new RequestTask(RequestCode.JEGUBUN_ACCOUNT_CERTIFICATION.getCode(),requestURLString);
        task.execute();
    }
    //endregion

    //region 콜백
    @Override
    protected void onActivityResult( int requestCode, int resultCode, Intent data ) {
        // Intent 콜백 핸들러
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(TAG, "[requestCode]: " + requestCode + "//[resultCode]: " + resultCode);

        // Only a result code of 100 from the phone verification screen with data updates the phone
        // number.
        if ( requestCode == 100 ) {
            if ( resultCode == 100 ) {
                if (data != null) {
                    Log.d(TAG,"[TelNo]" + data.getStringExtra("telno") );
                    refundInfo.phone = data.getStringExtra("telno");
                    binding.mEditThird.setText(refundInfo.getPhone());
                    refreshSubmitState();
                }
            }
        }
    }
    //endregion

    public int parseAccountAuthResult(String objStr) {
        // Both result and resultMsg must exist; if resultMsg is missing the JSONException path
        // returns 9000 even for a successful result.
        try{
            JSONObject json = new JSONObject(objStr);

            String result;
            String resultMsg;

            result = json.getString("result");
            resultMsg = json.getString("resultMsg");

            // Matches by substring, tested in order, so a result containing 1000 is taken as
            // success before the other codes are checked.
            if (result.contains("1000")) { //성공

                return 1000;

            } else if (result.contains("1001")) { //실패
                showAlert(Boolean.FALSE,"계좌인증 실패",resultMsg);
                return 1001;

            } else if (result.contains("1002")) { //실패
                // The server's 1002 is reported to onResponse as 1001; these alerts recreate the
                // activity when confirmed.
                showAlert(Boolean.FALSE,"계좌인증 실패",resultMsg);
                return 1001;

            } else if (result.contains("9000")) {

                return 9000;

            } else {
                return 9999;
            }

        } catch (JSONException e) { // 기타오류
            Log.e(TAG, "[responseWithAccountAuth] JSONException");
            // Unparseable replies are treated like a 9000 server error.
            return 9000;
        }
    }
    /**
     * Maps the refund reply's result to 1000, 1001, 9000 or 9999 by substring, tested in that
     * order; parse errors give 9000.
     */
    public int parseRefundResult(String objStr) {
        // 환불신청 응답 핸들러
        try {
            JSONObject json = new JSONObject(objStr);

            String result;

            result = json.getString("result");

            if (result.contains("1000")) { //성공

                return 1000;

            } else if (result.contains("1001")) { // 실패

                return 1001;

            } else if (result.contains("9000")) {

                return 9000;

            } else {
                return 9999;
            }
        } catch (JSONException e) { // 기타오류
            Log.e(TAG, "[responseWithApplyRefund] JSONException" );
            return 9000;
        }
    }
    /**
     * On success rebuilds selectedCars from groups whose title equals a returned item; a group is
     * added once per matching entry, so repeated items add it repeatedly.
     */
    public int parseRealTimeCarList(String objStr) {
        // 실시간 조회 응답 핸들러
        try {
            JSONObject json = new JSONObject(objStr);
            String result = json.getString("result");

            if (result.contains("1000")) { //성공

                selectedCars = null;
                selectedCars = new ArrayList<>();
                JSONArray car_no_list = json.getJSONArray("car_no_list");
                for (int i = 0; i < car_no_list.length(); i++) {
                    JSONObject valNoArray = car_no_list.getJSONObject(i);
                    String item = valNoArray.getString("item");
                    for( int j =0; j < refundItems.size(); j++ ){
                        if (item.equals(refundItems.get(j).getTitle())) {
                            selectedCars.add(refundItems.get(j));
                        }
                    }
                }

                return 1000;

            } else if (result.contains("1001")) { // 실패

                return 1001;

            } else if (result.contains("9000")) {

                return 9000;

            } else {
                return 9999;
            }
        } catch (JSONException e) { // 기타오류
            Log.e(TAG,"[responseWithRealTimeCarInfo] JSONException");
        }
        // Unlike the other parsers, a JSON error here falls through to 9999, which onResponse
        // ignores.
        return 9999;
    }
    /**
     * Flips the agreement and its checkbox image, then lets refreshSubmitState reopen submit if
     * everything else is ready.
     */
    public void toggleAgreement() {
        if (refundInfo.isAgreed()){
            // 해제
            refundInfo.setAgreed(false);
            binding.mImageButton.setImageResource(R.drawable.hp_ic_select);

        } else {
            // 활성
            refundInfo.setAgreed(true);
            binding.mImageButton.setImageResource(R.drawable.hp_ic_select_on);
        }
        refreshSubmitState();
    }

    /**
     * The argument is unboxed, so it must not be null; otherwise this behaves like toggleAgreement
     * with a fixed target value.
     */
    public void setAgreement(Boolean agreement) {
        if (agreement) {

            refundInfo.setAgreed(true);
            binding.mImageButton.setImageResource(R.drawable.hp_ic_select_on);

        } else {

            refundInfo.setAgreed(false);
            binding.mImageButton.setImageResource(R.drawable.hp_ic_select);

        }
        refreshSubmitState();
    }
    /**
     * Expects selectedBank to be set before the call; shows its name and records it as the
     * application's bank.
     */
    public void setSelectedBank() {
        binding.mTextView.setText(selectedBank.getBankName());
        // The null check after the copy passes whenever selectedBank is non-null, which
        // getBankName above already required.
        refundInfo.bank = null;
        refundInfo.bank = selectedBank;

        if (refundInfo.bank != null) {
            checkInputState();
            refreshSubmitState();
        }
    }

    /**
     * With isHaveIcon true confirming only closes the alert; with false confirming recreates the
     * activity, which starts the form again from onCreate.
     */
    public void showAlert(Boolean isHaveIcon, String title, String message) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton("확인", isHaveIcon ?  new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
            }
        } : new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // 새로고침
                recreate();
            }
        });
        builder.show();
    }

    /**
     * Delegates the confirm press to the given callback; there is no cancel button.
     */
    public void showConfirmDialog(String title, String message, final HipassRefundFragment.Callback callback) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(currentActivity);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton("확인", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                callback.onConfirm();
            }
        });
        builder.show();
    }

    /**
     * Holder for the application data; bank, name, account and phone stay null until set, and
     * agreed and verified start false.
     */
    public static class RefundInfo {
        protected RefundInfo() {

        };

        public BankInfo bank;
        public String customName;
        public String accountNo;
        public String phone;
        public Boolean agreed = false;
        public Boolean verified = false;

        public Boolean isAgreed() {
            return agreed;
        }

        public String getPhone() {
            return phone;
        }

        public void setAgreed(Boolean agreed) {
            this.agreed = agreed;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }
    }
}
