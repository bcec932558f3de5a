/*
 * Runs a six-digit security password screen for card flows. Depending on the "path" extra, it
 * either checks an existing password or registers a new one, then opens the next screen. onCreate
 * copies the extras into fields and, unless the shared passwordLocked flag is set, calls
 * initViews, which sets up three keypad fields and asks the server whether a password exists.
 * Every server call is a RequestTask named by its FUN_CASE, and onResponse branches on that same
 * name, so each name passed to RequestTask must match a branch there. Checking runs entry →
 * requestPassAuth → onResponse; registering runs rejectPassword → confirm field → comparePassword
 * → (on "application", first-sign check and sign-info save) → requestPassRegist.
 */
package com.ex.plus_hipasscard.mcard.add;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import app.base.BaseActivity;
import app.binding.CardPasswordAddBinding;
import app.callback.FormatUtil;
import app.dialog.RequestParams;

import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.main.MainActivity;
import com.ex.plus_hipasscard.mcard.application.CardApplicationCheckActivity;
import com.ex.plus_hipasscard.mcard.application.CardApplicationCompleteActivity;
import com.ex.plus_hipasscard.mcard.application.CardApplicationPhoneAuthActivity;
import com.ex.plus_hipasscard.mcard.cancel.CardCancelActivity;
import com.ex.plus_hipasscard.mcard.cancel.CardCancelAskActivity;
import com.ex.plus_hipasscard.mcard.charge.CardAutoChargeApplyActivity;
import com.ex.plus_hipasscard.mcard.charge.CardAutoChargeCompleteActivity;
import com.ex.plus_hipasscard.mcard.charge.CardChargeActivity;
import com.ex.plus_hipasscard.mcard.charge.CardChargeCompleteActivity;
import com.ex.plus_hipasscard.mcard.charge.CardChargeManageActivity;
import com.ex.plus_hipasscard.mcard.charge.model.CardInfo;
import com.ex.plus_hipasscard.mcard.refund.CardRefundInfoActivity;
import com.nortevia.xecurekeypad.XKCoreWrapperToJni;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <pre>
 *   설명 : 보안비밀번호 설정
 * </pre>
 * 
 */
//[NOTE] 비밀번호등록
public class CardPasswordAddActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = CardPasswordAddActivity.class.getName();
    /**
     * Holds the SUCCESS value from the first-sign check reply. requestSignInfoSave sends it as
     * FIRST_SIGN and compares it with "false" to choose which identifier to send. It stays null
     * until that reply arrives, so requestSignInfoSave must only run from the first-sign branch of
     * onResponse.
     */
    private String firstSign;
    /** 바인딩 */
    private CardPasswordAddBinding mBinding;

    /** 보안비밀번호 등록 여부 */
    private Boolean mPassError = false;

    /**
     * Set back to true whenever the confirm field becomes empty. comparePassword resets the inputs
     * on a mismatch only while this is true.
     */
    private Boolean mPassCheckError = true;

    /** 기존 비밀번호 담는 변수 */
    private String mPrevPass = "";

    /** 인픗 엑티비티 구분 플래그 */
    private String mPath;
    /** 자동충전 플래그*/
    private String mAutoChargeApply;
    /**
     * Compared with "chargeMgnt" by the home button. onCreate defaults it to "" when the extra is
     * absent, so that equals call never meets null.
     */
    private String mMainFlag;
    /**
     * On the "cardDelete" path, "cancel" sends a checked user to CardCancelAskActivity and any
     * other value sends them to CardCancelActivity. On "firstSet" with auto charge off it is never
     * read from the intent and stays null.
     */
    private String mFlag;
    /**
     * The bank and account fields are passed on unchanged to the bank, charge-complete and
     * auto-charge-complete screens. In auto-charge mode, onCreate overwrites bank code, bank name
     * and account number from the card info when that is present.
     */
    private String mBank_cd;
    private String mBank_name;
    private String mAccount_number;
    private String mAccount_name;
    private String mMaskingAccountNumber;
    /**
     * Set only in auto-charge mode, from the card number or, when that is null, from the
     * exCardNumber extra. It is sent on to the auto-charge complete screen.
     */
    private String mExCardNumber;




    /** 충전금액*/
    private int mAmt;
    /** 충전기준금액*/
    private int mBaseAmt;
    /**
     * Read only on the "application" and "chargeMain" paths. They go out with the sign-info save
     * request and are handed back to the application, bank and charge-complete screens. The two
     * counts are 0 when the extra is missing.
     */
    private String mA_US;
    private String mB_US;
    private int mA_CNT;
    private int mB_CNT;
    /**
     * The postal code and address strings are used by requestSignInfoSave, which URL-encodes
     * ADDRESS and ADDRESS_DETAIL twice. URLEncoder.encode throws on null, so on the "application"
     * path those two extras must be present.
     */
    private String mPOST_NUM;
    private String mADDRESS;
    private String mADDRESS_DETAIL;
    /**
     * Sent as IDENTIFY_NO when firstSign is anything but "false", and passed to the follow-up
     * screens as BIRTHDAY.
     */
    private String mBirth;

    /**
     * Read from PHONE_NO on every path except "firstSet" when auto charge is off, with "" as
     * default. The "application" and "chargeMain" branches then read it again without that
     * default.
     */
    private String mPhoneNo;
    /**
     * Only passed to CardInfoActivity after a successful password check on the fallback path.
     */
    private ArrayList<CardInfo> mCardInfoList;

    /**
     * False means a rejected new password is waiting to be wiped. The next onTextChanged of the
     * current or new password field sets it back to true and clears the text instead of handling
     * the input. rejectPassword is the only place that sets it to false.
     */
    private Boolean mTextChanging = true;
    // 카드 정보
    private CardInfo mCardInfo;
    /**
     * Keeps the launching intent from onCreate. The button and key handlers build their own local
     * intents and do not touch this one.
     */
    private Intent intent;

    /**
     * 3자리이상 중복불가
     * @param str
     * @return
     */
    public Boolean hasNoTripleRepeat(String str){
        // (\w)\1\1 matches any word character followed by two more copies of itself. For example,
        // "112224" matches at "222" and returns false, while "121212" has no such run and returns
        // true. Only runs of three or more in a row count, not repeats spread through the string.
        Pattern pattern = Pattern.compile("(\\w)\\1\\1");
        Matcher matcher = pattern.matcher(str);

        return !matcher.find();
    }

    /**
     * 4자리이상 연속수 체크
     * @param s
     * @return
     */
    public Boolean hasNoSequence(String s){
        // Compares each character with the one before it and rejects a run of three equal steps of
        // -1, 0 or +1, which means four characters in a row going up, going down or staying the
        // same. Trace for "1234": the steps are -1, -1, -1, the count goes 0, 1, 2, and the method
        // returns false. "1235" only reaches 1 and stays true. Because prevDiff starts at 0, a
        // string that opens with three equal characters, such as "111", already reaches 2.
        Boolean returnValue = true;
        char prevChar = '\0';
        int prevDiff = 0;
        int sequentialDigitCount = 0;
        int diff = 0;
        char charAt;

        // The first character only seeds prevChar; diff stays 0 for it and prevDiff becomes 0.
        for(int i =0; i<s.length(); i++){
            charAt = s.charAt(i);
            if (i > 0) {
                // Previous minus current, so ascending neighbours give -1, descending ones +1 and
                // equal ones 0. The check works on any characters, not only digits.
                diff = (prevChar-charAt);
                if (diff > -2 && diff < 2) { //sequential
                    // Only a repeat of the same step extends the run, and a change of direction
                    // resets the count to 0. A step of 2 or more leaves the count as it is but
                    // stores a prevDiff that no sequential step can equal, so the next sequential
                    // step resets it.
                    if (diff == prevDiff) {
                        sequentialDigitCount++;
                    } else {
                        sequentialDigitCount = 0;
                    }
                    // Once false, the result stays false; the loop always runs to the end of the
                    // string.
                    if (sequentialDigitCount > 1) {
                        returnValue = false;
                    }
                }
            }
            prevDiff = diff;
            prevChar = charAt;
        }

        return returnValue;
    }

    //[NOTE] 보안비밀번호 설정시 비밀번호 1차 2차 비교
    private void comparePassword() {
        // Compares the values that getData returns for both fields. A match on "application"
        // starts the chain first-sign check → sign-info save → registration, and any other path
        // registers at once.
        if (mBinding.passwordInput.getData().equals(mBinding.confirmPasswordInput.getData())) {

            if (mPath.equals("application")) {
                requestFirstSignCheck();
            } else {
                requestPassRegist(mBinding.passwordInput.getData());
            }
        } else {
            // On a mismatch both fields are emptied, the confirm field is hidden and the
            // new-password field is shown again, so the user starts over from the first entry.
            if (mPassCheckError) {
                mPassCheckError = true;
                Toast.makeText(this, "비밀번호가 다릅니다. \n 처음부터 다시입력해주세요", Toast.LENGTH_LONG).show();
                //초기화
                LayerDrawable bgDrawable = (LayerDrawable)ContextCompat.getDrawable(this,R.drawable.layer_password_off);
                mBinding.confirmPasswordInput.setBackground(bgDrawable);
                mBinding.confirmPasswordInput.setText("");
                mBinding.passwordInput.setText("");
                mBinding.passwordInput.setVisibility(View.VISIBLE);
                String show = "보안비밀번호 설정";
                mBinding.guideText.setText(show);
                // The "mbrPwChange" path replaces the guide text that was set just above.
                if("mbrPwChange".equals(mPath)){
                    mBinding.guideText.setText("새 비밀번호 입력");
                }
                mBinding.confirmPasswordInput.setVisibility(View.GONE);
                mBinding.passwordInput.requestFocus();
            }
        }
    }

    /**
     * 첫충전 여부 체크
     */
    //[NOTE] 첫충전 여부 체크 api 호출
    private void requestFirstSignCheck(){
        // Sends only FUN_CASE and CI. The reply reaches the chargeCardFirstSignCheck branch of
        // onResponse, which stores SUCCESS in firstSign and goes on to requestSignInfoSave.
        RequestParams params = new RequestParams("");
        params.putString("FUN_CASE", "chargeCardFirstSignCheck");

        try {
            // CI is URL-encoded twice with EUC-KR, so a space first becomes "+" and then "%2B". If
            // the encoding throws, the exception is only logged and the request is still sent
            // without CI.
            params.putString("CI", URLEncoder.encode(URLEncoder.encode(common.getEncodedPrefString(this, "SHARED_USER_IPIN_CI"),"euc-kr"),"euc-kr"));
        } catch (UnsupportedEncodingException UE) {
            Log.e(TAG, "[getCheckChargeCard] UnsupportedEncodingException");
        }

        new BaseActivity.RequestTask("chargeCardFirstSignCheck", "https://mobile.example:443/chargeCard.jsp?" + params.buildQueryWithTypes(), "1").execute();
    }
    /**
     * 보안비밀번호 인증
     * @param prevPass 기존 비밀번호
     */
    private void requestPassAuth(String prevPass){
        // Sends the entered password as CHRGG_PSWD. The chargeCardPassAuth branch of onResponse
        // either opens the next screen or reports FAIL_COUNT.
        RequestParams params = new RequestParams("");
        params.putString("FUN_CASE", "chargeCardPassAuth");

        try {
            params.putString("CI", URLEncoder.encode(URLEncoder.encode(common.getEncodedPrefString(this, "SHARED_USER_IPIN_CI"),"euc-kr"),"euc-kr"));
            // CHRGG_PSWD is put after CI in the same try block, so an encoding failure on CI
            // leaves out both values.
            params.putString("CHRGG_PSWD", prevPass);
        } catch (UnsupportedEncodingException UE) {
            Log.e(TAG, "[getPassAUth] UnsupportedEncodingException");
        }

        new BaseActivity.RequestTask("chargeCardPassAuth", "https://mobile.example:443/chargeCard.jsp?" + params.buildQueryWithTypes(), "1").execute();
    }

    /**
     * 보안비밀번호 등록유무 체크
     */
    //[NOTE] 비밀번호사용여부 api 호출
    private void requestPassUseCheck(){
        // Asks whether a password is already registered. The reply sets mPassError, which decides
        // whether a six-digit entry is checked against the server or treated as a new password.
        RequestParams params = new RequestParams("");
        params.putString("FUN_CASE", "chargeCardPassUseCheck");

        try {
            params.putString("CI", URLEncoder.encode(URLEncoder.encode(common.getEncodedPrefString(this, "SHARED_USER_IPIN_CI"),"euc-kr"),"euc-kr"));
        } catch (UnsupportedEncodingException UE) {
            Log.e(TAG, "[getPassUseCheck] UnsupportedEncodingException");
        }

        // [NOTE] 비밀번호사용여부 api 호출
        new BaseActivity.RequestTask("chargeCardPassUseCheck", "https://mobile.example:443/chargeCard.jsp?" + params.buildQueryWithTypes(), "1").execute();
    }

    /**
     * 보안비밀번호 초기화 화면처리
     */
    private void showErrorPassword() {
        // Runs after the current password is confirmed on "mbrPwChange". It hides the
        // current-password field and the find button and shows the new-password field; a complete
        // entry there then goes through rejectPassword.
        mBinding.findPasswordButton.setVisibility(View.GONE);
        mBinding.passwordInput.setVisibility(View.VISIBLE);
        String show = "새 비밀번호";
        mBinding.guideText.setText(show);
        mBinding.confirmPasswordInput.setVisibility(View.GONE);
        mBinding.currentPasswordInput.setVisibility(View.GONE);
        mBinding.passwordInput.requestFocus();
    }

    //[NOTE] 비밀번호 확인 입력 화면
    private void showCompletePassword(){
        // Second step of a new password. The first field is hidden but keeps its text, which
        // comparePassword and requestPassRegist later read through getData.
        mBinding.passwordInput.setVisibility(View.GONE);
        String show = "보안비밀번호 확인";
        mBinding.guideText.setText(show);
        if(mPath.equals("mbrPwChange")){
            mBinding.guideText.setText("새 비밀번호 확인");
        }
        mBinding.confirmPasswordInput.setVisibility(View.VISIBLE);
        mBinding.confirmPasswordInput.requestFocus();
    }
    /**
    * 보안비밀번호 설정 api 호출
    * @param pass 비밀번호
    */
    private void requestPassRegist(String pass){
        // Sends the new password as CHRGG_PSWD. It is reached from comparePassword or, on the
        // "application" path, from a successful sign-info save.
        RequestParams params = new RequestParams("");
        params.putString("FUN_CASE", "chargeCardPassRegist");


        try {
            params.putString("CI", URLEncoder.encode(URLEncoder.encode(common.getEncodedPrefString(this, "SHARED_USER_IPIN_CI"),"euc-kr"),"euc-kr"));
            params.putString("CHRGG_PSWD", pass);
        } catch (UnsupportedEncodingException UE) {
            Log.e(TAG, "[setPassRegist] UnsupportedEncodingException");
        }

        new BaseActivity.RequestTask("chargeCardPassRegist", "https://mobile.example:443/chargeCard.jsp?" + params.buildQueryWithTypes(), "1").execute();
    }

    // [NOTE] 타이틀 설정 및 기본동작 설정
    private void initViews(){
        // The header title follows mPath; a path not listed here keeps the default title set
        // first.
        String title = "보안 비밀번호";
        mBinding.header.titleText.setText(title);

        if(mPath.equals("cardDelete")){
            title = "카드삭제";
            mBinding.header.titleText.setText(title);
        }else if(mPath.equals("refund")){
            title = "환불신청";
            mBinding.header.titleText.setText(title);
        }else if(mPath.equals("application")){
            title = "카드신청";
            mBinding.header.titleText.setText(title);
        }else if(mPath.equals("chargeMain")){
            title = "카드충전";
            mBinding.header.titleText.setText(title);
        }else if(mPath.equals("changePwd")){
            title = "비밀번호 재설정";
            mBinding.header.titleText.setText(title);
        }else if(mPath.equals("mbrPwChange")){
            title = "보안 비밀번호 관리";
            mBinding.header.titleText.setText(title);
        }
        // Clears a leftover entry if a reset is still pending when the views are set up.
        if(!mTextChanging){
            mBinding.passwordInput.setText("");
            mTextChanging = true;
        }

        mBinding.header.homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On "firstSet" the home button goes back to MainActivity. Otherwise only a
                // "chargeMgnt" mMainFlag goes back to the card manage screen with the card number,
                // and every other value uses goHome.
                Intent intent = null;
                if("firstSet".equals(mPath)){
                    intent = new Intent(CardPasswordAddActivity.this, MainActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                }else{
                    if (!mMainFlag.equals("chargeMgnt")) {
                        goHome(CardPasswordAddActivity.this);
                        return;
                    }
                    intent = new Intent(CardPasswordAddActivity.this, CardChargeManageActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("CARD_NO", mCardInfo.getCardNo());
                }
                startActivity(intent);
                finish();
            }
        });
        // [NOTE] 자동 충전 신청/변경
        mBinding.header.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back routing matches onKeyDown case by case, so a change to one should be made
                // in both. Auto-charge mode takes priority over mPath, and the last branch
                // rebuilds the bank screen's extras from the fields.
                Intent intent = null;
                if(mAutoChargeApply.equals("Y")){
                    intent = new Intent(CardPasswordAddActivity.this, CardAutoChargeApplyActivity.class);
                    intent.putExtra("path", mPath);
                    intent.putExtra("flag", mFlag);
                    intent.putExtra("mainFlag", mMainFlag);
                    intent.putExtra("autoChargeApply", "Y");
                    intent.putExtra("cardInfo", mCardInfo);
                    intent.putExtra("amt", mAmt);
                    intent.putExtra("baseAmt", mBaseAmt);
                }else if("firstSet".equals(mPath)){
                    intent = new Intent(CardPasswordAddActivity.this, MainActivity.class);
                }else if("mbrPwChange".equals(mPath)){
                    intent = new Intent(CardPasswordAddActivity.this, CardChargeManageActivity.class);
                    intent.putExtra("CARD_NO", mCardInfo.getCardNo());
                } else {
                    intent = new Intent(CardPasswordAddActivity.this, CardChargeBankActivity.class);
                    intent.putExtra("amt", mAmt);
                    intent.putExtra("mainFlag", mMainFlag);
                    intent.putExtra("path", mPath);
                    intent.putExtra("flag", mFlag);
                    intent.putExtra("cardInfo", (mCardInfo != null) ? mCardInfo : null);
                    intent.putExtra("path", mPath);
                    intent.putExtra("maskingAccountNumber", mMaskingAccountNumber);
                    intent.putExtra("exCardNumber", (mCardInfo != null) ? mCardInfo.getCardNo() : null);
                    intent.putExtra("bankCd", mBank_cd);
                    intent.putExtra("bankName", mBank_name);
                    intent.putExtra("accountNumber", mAccount_number);
                    intent.putExtra("accountName", mAccount_name);
                    intent.putExtra("A_USE", mA_US);
                    intent.putExtra("A_CNT", mA_CNT);
                    intent.putExtra("B_USE", mB_US);
                    intent.putExtra("B_CNT", mB_CNT);
                    intent.putExtra("BIRTHDAY", mBirth);
                    intent.putExtra("PHONE_NO", mPhoneNo);
                    intent.putExtra("POST_NUM", mPOST_NUM);
                    intent.putExtra("ADDRESS", mADDRESS);
                    intent.putExtra("ADDRESS_DETAIL", mADDRESS_DETAIL);
                }
                // CLEAR_TOP together with SINGLE_TOP brings back an existing instance of the
                // target and removes the screens above it, and finish closes this one.
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        });
        initMenu(mBinding.menuLayout, "MCARD");
        // The existence check is skipped for "firstSet" and "changePwd". mPassError therefore
        // stays false there, and every six-digit entry is handled as a new password.
        if(!"firstSet".equals(mPath) && !"changePwd".equals(mPath)) {
            requestPassUseCheck();
        }
        if("firstSet".equals(mPath) || "changePwd".equals(mPath)){
            mBinding.findPasswordButton.setVisibility(View.GONE);
        }
        // On "mbrPwChange" the current-password field is shown first. The new-password field only
        // appears after the server confirms the current one.
        if("mbrPwChange".equals(mPath)){
            mBinding.passwordInput.setVisibility(View.GONE);
            mBinding.currentPasswordInput.setVisibility(View.VISIBLE);
            mBinding.guideText.setText("현재 비밀번호");
        }
        mBinding.findPasswordButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view){
                // 본인인증 후 비밀번호 찾기
                Intent intent = new Intent(CardPasswordAddActivity.this, CardApplicationPhoneAuthActivity.class);
                // The find button leaves for phone authentication with path "findPwd" and closes
                // this screen without a result.
                intent.putExtra("path", "findPwd");
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                finish();
            }
        });

        // 입력 자릿수별 배경 이미지
        final LayerDrawable bgDrawable = (LayerDrawable)ContextCompat.getDrawable(this,R.drawable.layer_password_off);

        // One background for each number of entered digits, from one to six; the off background
        // loaded just above stands for zero. All three text watchers share these drawables.
        final LayerDrawable bgDrawableLeft1 = (LayerDrawable)ContextCompat.getDrawable(this,R.drawable.layer_password_1);
        final LayerDrawable bgDrawableLeft2 = (LayerDrawable)ContextCompat.getDrawable(this,R.drawable.layer_password_2);
        final LayerDrawable bgDrawableLeft3 = (LayerDrawable)ContextCompat.getDrawable(this,R.drawable.layer_password_3);
        final LayerDrawable bgDrawableLeft4 = (LayerDrawable)ContextCompat.getDrawable(this,R.drawable.layer_password_4);
        final LayerDrawable bgDrawableLeft5 = (LayerDrawable)ContextCompat.getDrawable(this,R.drawable.layer_password_5);
        final LayerDrawable bgDrawableLeft6 = (LayerDrawable)ContextCompat.getDrawable(this,R.drawable.layer_password_6);

        // All three fields get the same keypad settings, including a maximum length of six, which
        // is the length the watchers react to.
        mBinding.currentPasswordInput.setXKViewType(0);
        mBinding.currentPasswordInput.setXKKeypadType(0);
        mBinding.currentPasswordInput.setXKDimAlpha(0.5f);
        mBinding.currentPasswordInput.setTopViewOnOff(false);
        mBinding.currentPasswordInput.setLayoutIdentifier(R.id.xk_keypad_root_layout);
        mBinding.currentPasswordInput.setXKKeypadMaxLength(6);
        mBinding.currentPasswordInput.setCursorVisible(false);

        mBinding.passwordInput.setXKViewType(0);
        mBinding.passwordInput.setXKKeypadType(0);
        mBinding.passwordInput.setXKDimAlpha(0.5f);
        mBinding.passwordInput.setTopViewOnOff(false);
        mBinding.passwordInput.setLayoutIdentifier(R.id.xk_keypad_root_layout);
        mBinding.passwordInput.setXKKeypadMaxLength(6);
        mBinding.passwordInput.setCursorVisible(false);

        mBinding.confirmPasswordInput.setXKViewType(0);
        mBinding.confirmPasswordInput.setXKKeypadType(0);
        mBinding.confirmPasswordInput.setXKDimAlpha(0.5f);
        mBinding.confirmPasswordInput.setTopViewOnOff(false);
        mBinding.confirmPasswordInput.setLayoutIdentifier(R.id.xk_keypad_root_layout);
        mBinding.confirmPasswordInput.setXKKeypadMaxLength(6);
        mBinding.confirmPasswordInput.setCursorVisible(false);



        // Used on "mbrPwChange". It repaints the digit background on each change and, at six
        // characters with a registered password, sends the entry to be checked.
        mBinding.currentPasswordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // The flag is set to true before setText because setText calls this watcher again
                // with empty text, which must then go to case 0 instead of clearing again.
                if(!mTextChanging){ // 초기화 요청 시 입력값을 비운다
                    mTextChanging = true;
                    mBinding.currentPasswordInput.setText("");
                    return;
                }

                LayerDrawable ld;
                LayerDrawable nbgDrawable = (s.toString().equals("")) ? bgDrawable : bgDrawable;
                // Empty text maps to 0 before the switch; any length above six goes to default and
                // shows the off background.
                switch (s.toString().equals("") ? 0 : s.length()) {

                    case 0:
                        ld = nbgDrawable;
                        mBinding.currentPasswordInput.setBackground(nbgDrawable);
                        mTextChanging = true;

                        break;

                    case 1:
                        ld = bgDrawableLeft1;
                        mBinding.currentPasswordInput.setBackground(ld);

                        break;

                    case 2:
                        ld = bgDrawableLeft2;
                        mBinding.currentPasswordInput.setBackground(ld);

                        break;

                    case 3:
                        ld = bgDrawableLeft3;
                        mBinding.currentPasswordInput.setBackground(ld);

                        break;

                    case 4:
                        ld = bgDrawableLeft4;
                        mBinding.currentPasswordInput.setBackground(ld);

                        break;

                    case 5:
                        ld = bgDrawableLeft5;
                        mBinding.currentPasswordInput.setBackground(ld);

                        break;

                    case 6:
                        ld = bgDrawableLeft6;
                        mBinding.currentPasswordInput.setBackground(ld);
                        mBinding.currentPasswordInput.inputComplete();

                        break;

                    default:
                        ld = nbgDrawable;
                        mBinding.currentPasswordInput.setBackground(ld);

                        break;
                }

                // mPassError is only true after the server reported an existing password;
                // otherwise six digits in this field send nothing.
                if(s.length() == 6 && mPassError){
                    requestPassAuth(mBinding.currentPasswordInput.getData());

                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }

        });

        // Handles the main entry field. With a registered password it checks the entry against the
        // server, except on "mbrPwChange", where this field holds the new password and goes to the
        // rules check.
        mBinding.passwordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if(!mTextChanging){ // 초기화 요청 시 입력값을 비운다
                    mTextChanging = true;
                    mBinding.passwordInput.setText("");
                    return;
                }

                LayerDrawable ld;
                LayerDrawable nbgDrawable = (s.toString().equals("")) ? bgDrawable : bgDrawable;
                switch (s.toString().equals("") ? 0 : s.length()) {

                    case 0:
                        ld = nbgDrawable;
                        mBinding.passwordInput.setBackground(nbgDrawable);
                        mTextChanging = true;

                        break;

                    case 1:
                        ld = bgDrawableLeft1;
                        mBinding.passwordInput.setBackground(ld);

                        break;

                    case 2:
                        ld = bgDrawableLeft2;
                        mBinding.passwordInput.setBackground(ld);

                        break;

                    case 3:
                        ld = bgDrawableLeft3;
                        mBinding.passwordInput.setBackground(ld);

                        break;

                    case 4:
                        ld = bgDrawableLeft4;
                        mBinding.passwordInput.setBackground(ld);

                        break;

                    case 5:
                        ld = bgDrawableLeft5;
                        mBinding.passwordInput.setBackground(ld);

                        break;

                    case 6:
                        ld = bgDrawableLeft6;
                        mBinding.passwordInput.setBackground(ld);
                        mBinding.passwordInput.inputComplete();

                        break;

                    default:
                        ld = nbgDrawable;
                        mBinding.passwordInput.setBackground(ld);

                        break;
                }

                // Trace: a password is registered, the path is "refund" and the sixth digit is
                // typed, so requestPassAuth runs. With no password registered, rejectPassword runs
                // instead and either shows the confirm field or marks a reset.
                if(s.length() == 6 && mPassError){
                    if(!mPath.equals("mbrPwChange")) {
                        requestPassAuth(mBinding.passwordInput.getData());
                    }else{
                        // Returns while a reset is pending, so a rejected entry is not checked a
                        // second time.
                        if(!mTextChanging){
                            return;
                        }
                        rejectPassword();
                    }
                }else if(s.length() == 6 && !mPassError){
                    // Only a fresh entry, with no reset pending, goes through the rules check.
                    if(mTextChanging){
                        rejectPassword();
                    }
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }

        });

        // Unlike the other two watchers, this one works in afterTextChanged and ignores
        // mTextChanging. Emptying the field sets mPassCheckError to true again.
        mBinding.confirmPasswordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                LayerDrawable ld;
                LayerDrawable nbgDrawable = (s.toString().equals("")) ? bgDrawable : bgDrawable;
                switch (s.toString().equals("") ? 0 : s.length()) {

                    case 0:
                        ld = nbgDrawable;
                        mBinding.confirmPasswordInput.setBackground(nbgDrawable);
                        mPassCheckError = true;

                        break;

                    case 1:
                        ld = bgDrawableLeft1;
                        mBinding.confirmPasswordInput.setBackground(ld);

                        break;

                    case 2:
                        ld = bgDrawableLeft2;
                        mBinding.confirmPasswordInput.setBackground(ld);

                        break;

                    case 3:
                        ld = bgDrawableLeft3;
                        mBinding.confirmPasswordInput.setBackground(ld);

                        break;

                    case 4:
                        ld = bgDrawableLeft4;
                        mBinding.confirmPasswordInput.setBackground(ld);

                        break;

                    case 5:
                        ld = bgDrawableLeft5;
                        mBinding.confirmPasswordInput.setBackground(ld);

                        break;

                    case 6:
                        ld = bgDrawableLeft6;
                        mBinding.confirmPasswordInput.setBackground(ld);
                        mBinding.confirmPasswordInput.inputComplete();

                        break;

                    default:
                        ld = nbgDrawable;
                        mBinding.confirmPasswordInput.setBackground(ld);

                        break;
                }

                // Six characters in the confirm field start comparePassword. The length is read
                // from getText, while the comparison itself uses getData.
                if(mBinding.confirmPasswordInput.getText().toString().length() == 6){
                    comparePassword();
                }
            }

        });
    }


    /**
     * 확장. 응답 성공
     * @param primitive
     * @param response
     */
    @Override
    protected void onResponse(String primitive, String response) {
        // Branches on the primitive name given to RequestTask. A blank response is ignored with no
        // message. A missing key read with getString in any branch throws a JSONException that
        // reaches the outer catch, which shows an error and goes home.
        Log.d(TAG, "[Primitive] " + primitive + " [ObjStr] " + response);

        if (!FormatUtil.isBlank(response)) {
            try {
                // 카드 비밀번호 사용여부 체크시
                if ("chargeCardPassUseCheck".equals(primitive)) {

                    JSONObject jsonResult = null;

                    try {
                        jsonResult = new JSONObject(response);
                    } catch (JSONException JE) {
                        Log.e(TAG, "[FUN_CASE_CHARGE_CARD_PASS_USE_CHECK] JSONException");

                        // A parse failure shows an error and goes home, and the null check below
                        // then stops further handling.
                        showError(this);
                        goHome(this);

                    }

                    if (jsonResult == null) {
                        return;
                    }

                    // SUCCESS "true" means a password exists, so mPassError becomes true and the
                    // guide text asks for it. Any other value sets mPassError to false, and the
                    // entry is handled as a new password.
                    if ("true".equals(jsonResult.getString("SUCCESS"))) {
                        mPassError = true;
                        String show = "보안비밀번호 입력";
                        mBinding.guideText.setText(show);
                        if("mbrPwChange".equals(mPath)){
                            show = "현재 비밀번호 입력";
                            mBinding.guideText.setText(show);
                        }
                    } else {
                        mPassError = false;
                    }

                // 카드 비밀번호 인증시
                } else if ("chargeCardPassAuth".equals(primitive)) {
                    JSONObject jsonResult = null;

                    try {
                        jsonResult = new JSONObject(response);
                    } catch (JSONException JE) {
                        Log.e(TAG, "[FUN_CASE_CHARGE_CARD_PASS_AUTH] JSONException");

                        goHome(this);

                    }

                    if (jsonResult == null) {
                        return;
                    }
                    // On success, auto-charge mode comes first and sends the auto-charge update;
                    // otherwise mPath chooses the next screen.
                    if ("true".equals(jsonResult.getString("SUCCESS"))) {
                        //[NOTE] 자동 충전 신청/변경
                        if(mAutoChargeApply.equals("Y")){
                            requestAutoChargeUpdate();
                            return;
                        }
                        Intent intent = null;
                        if(mPath.equals("application")){
                            // [NOTE] 카드 발급 완료
                            intent = new Intent(CardPasswordAddActivity.this, CardApplicationCompleteActivity.class);
                            intent.putExtra("A_USE", mA_US);
                            intent.putExtra("A_CNT", mA_CNT);
                            intent.putExtra("B_USE", mB_US);
                            intent.putExtra("B_CNT", mB_CNT);
                            intent.putExtra("POST_NUM", mPOST_NUM);
                            intent.putExtra("ADDRESS", mADDRESS);
                            intent.putExtra("ADDRESS_DETAIL", mADDRESS_DETAIL);
                            intent.putExtra("BIRTHDAY", mBirth);
                            intent.putExtra("PHONE_NO", mPhoneNo);
                            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        }else{
                            // [NOTE] 비밀번호가 옳은 경우 처리
                            if(mPath.equals("mbrPwChange")){
                                // On "mbrPwChange" the confirmed password is kept in mPrevPass so
                                // rejectPassword can refuse it as the new one. The screen stays
                                // open for the new entry.
                                mPrevPass = mBinding.currentPasswordInput.getData();
                                showErrorPassword();

                                return;
                            }else if(mPath.equals("chargeMain")){
                                // chargeMain goes straight on to the payment request, whose reply
                                // arrives in the chargeCardPaymentAccount branch.
                                requestPaymentAccount();
                                return;
                            }
                            else if(mPath.equals("refund")){
                                intent = new Intent(getApplicationContext(), CardRefundInfoActivity.class);
                                intent.putExtra("cardInfo", mCardInfo);
                                intent.putExtra("path", "refund");
                                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            }else if(mPath.equals("cardDelete")){
                                // For "cardDelete", an mFlag of "cancel" leads to the cancel-ask
                                // screen and any other value to the cancel screen. Both receive
                                // the card number, or "" when it is null.
                                if (mFlag.equals("cancel")){
                                   intent = new Intent(getApplicationContext(), CardCancelAskActivity.class);
                                    intent.putExtra("path", "cardDelete");
                                    intent.putExtra("CARD_NO", (mCardInfo.getCardNo() != null)?mCardInfo.getCardNo():"");
                                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    intent.putExtra("cardInfo", mCardInfo);
                                }
                                else {
                                    intent = new Intent(getApplicationContext(), CardCancelActivity.class);
                                    intent.putExtra("CARD_NO", (mCardInfo.getCardNo() != null)?mCardInfo.getCardNo():"");
                                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    intent.putExtra("path", "cardDelete");
                                    intent.putExtra("cardInfo", mCardInfo);
                                }

                            } else {
                                // Any other path opens CardInfoActivity with the card and the card
                                // list.
                                intent = new Intent(this, CardInfoActivity.class);
                                intent.putExtra("cardInfo", mCardInfo);
                                intent.putExtra("cardInfoList", mCardInfoList);
                                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            }

                        }
                        // Every branch that reaches this point has set intent; the branches that
                        // stay or start another request return before it.
                        startActivity(intent);
                        finish();
                    } else {
                        //비밀번호 맞지 않는 경우
                        //초기화
                        LayerDrawable bgDrawable = (LayerDrawable)ContextCompat.getDrawable(this,R.drawable.layer_password_off);
                        // A wrong password empties the entry field, and on "mbrPwChange" also the
                        // current-password field, before the count is reported.
                        mBinding.passwordInput.setBackground(bgDrawable);
                        mBinding.passwordInput.setText("");
                        if("mbrPwChange".equals(mPath)){
                            mBinding.currentPasswordInput.setBackground(bgDrawable);
                            mBinding.currentPasswordInput.setText("");
                        }
                        // FAIL_COUNT arrives as a string and is parsed as an int. For example, "3"
                        // shows a toast ending in "(3/5)", while 5 or more sets the shared
                        // passwordLocked flag and shows the blocking dialog.
                        int failCount = Integer.parseInt(jsonResult.getString("FAIL_COUNT"));
                        if(failCount < 5) {
                            Toast.makeText(CardPasswordAddActivity.this, "비밀번호가 틀렸습니다.(" + failCount + "/5)", Toast.LENGTH_LONG).show();
                        }else{
                            // passwordLocked is static on BaseActivity, so a later onCreate of
                            // this screen opens the same dialog straight away and never calls
                            // initViews.
                            BaseActivity.passwordLocked = true;
                            //팝업 출력
                            final CardPasswordFailDialog dialog = new CardPasswordFailDialog(CardPasswordAddActivity.this);
                            dialog.setListener(new CardPasswordFailDialog.PasswordFailListener() {
                                // 충전 화면 으로 이동
                                @Override
                                public void onClose() {
                                    dialog.dismiss();
                                    Intent intent = new Intent(CardPasswordAddActivity.this, CardChargeActivity.class);

                                    // Closing goes to the charge screen, or to MainActivity on
                                    // "firstSet".
                                    if("firstSet".equals(mPath)){
                                        intent = new Intent(CardPasswordAddActivity.this, MainActivity.class);
                                    }
                                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                    startActivity(intent);
                                    finish();
                                }

                                // 본인인증 후 비밀번호 찾기
                                @Override
                                public void onConfirm() {
                                    dialog.dismiss();
                                    Intent intent = new Intent(CardPasswordAddActivity.this, CardApplicationPhoneAuthActivity.class);
                                    intent.putExtra("path", "findPwd");
                                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                    startActivity(intent);
                                    finish();
                                }
                            });

                            // Back and outside taps cannot dismiss the dialog, so one of its two
                            // buttons must be used.
                            dialog.setCancelable(false);
                            dialog.setCanceledOnTouchOutside(false);
                            dialog.show();
                        }
                    }
                } else if ("chargeCardPassRegist".equals(primitive)) {
                    // 카드 비밀번호 설정시
                    JSONObject jsonResult = null;

                    try {
                        jsonResult = new JSONObject(response);
                    } catch (JSONException JE) {
                        Log.e(TAG, "[FUN_CASE_CHARGE_CARD_PASS_USE_REGIST] JSONException");

                        showError(this);
                        goHome(this);

                    }

                    if (jsonResult == null) {
                        return;
                    }
                    // On success, mPath decides the route: "application" goes to the complete
                    // screen, "mbrPwChange" to the manage screen, "chargeMain" on to payment,
                    // "firstSet" or "changePwd" set isPassSet and go to charging, and anything
                    // else goes to CardInfoActivity.
                    if ("true".equals(jsonResult.getString("SUCCESS"))) {
                        Intent intent = null;
                        if(mPath.equals("application")){
                            //[NOTE] 발급완료
                            intent = new Intent(CardPasswordAddActivity.this, CardApplicationCompleteActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        }else if("mbrPwChange".equals(mPath)){
                            //[NOTE] 카드 리스트 화면 으로 이동
                            intent = new Intent(CardPasswordAddActivity.this, CardChargeManageActivity.class);
                            intent.putExtra("CARD_NO", mCardInfo.getCardNo());
                            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        }else if("chargeMain".equals(mPath)) {

                            requestPaymentAccount();
                            return;
                        }else if("firstSet".equals(mPath) || "changePwd".equals(mPath)){
                            // isPassSet is a static flag on BaseActivity and is set here before
                            // moving to the charge screen.
                            BaseActivity.isPassSet = true;
                            intent = new Intent(CardPasswordAddActivity.this, CardChargeActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);

                        }
                        else{
                            intent = new Intent(CardPasswordAddActivity.this, CardInfoActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        }
                        startActivity(intent);
                        finish();
                    } else {
                        //비밀번호 설정 오류
                        Toast.makeText(CardPasswordAddActivity.this, jsonResult.getString("MSG"), Toast.LENGTH_SHORT).show();
                        // A failed registration shows MSG and then goes home, except on
                        // "application", where the check screen is opened again with the collected
                        // application data.
                        if(!mPath.equals("application")) {
                            goHome(this);
                        }else{

                            Intent intent = new Intent(CardPasswordAddActivity.this, CardApplicationCheckActivity.class);
                            intent.putExtra("A_USE", mA_US);
                            intent.putExtra("A_CNT", mA_CNT);
                            intent.putExtra("B_USE", mB_US);
                            intent.putExtra("B_CNT", mB_CNT);
                            intent.putExtra("POST_NUM", mPOST_NUM);
                            intent.putExtra("ADDRESS", mADDRESS);
                            intent.putExtra("ADDRESS_DETAIL", mADDRESS_DETAIL);
                            intent.putExtra("BIRTHDAY", mBirth);
                            intent.putExtra("PHONE_NO", mPhoneNo);
                            intent.putExtra("path", mPath);
                            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                            finish();
                        }
                    }
                }
                // [NOTE] 충전 결제 api
                else if("chargeCardPaymentAccount".equals(primitive)){
                    JSONObject jsonResult = null;

                    try {
                        jsonResult = new JSONObject(response);
                    } catch (JSONException JE) {
                        Log.e(TAG, "[FUN_CASE_CHARGE_CARD_PAYMENT_ACCOUNT] JSONException");
                        showError(this);
                        return;
                    }

                    // [NOTE] 결제 후 충전 완료 화면 이동
                    try {
                        // SUCCESS is compared as a string: "true" means success, and "1002" is
                        // handled as its own failure case further down.
                        String result = jsonResult.getString("SUCCESS");

                        if("true".equals(result)){
                            // A successful reply without TRANSFER_AT counts as a failed payment:
                            // MSG is shown if present, otherwise a generic error.
                            if(!jsonResult.isNull("TRANSFER_AT")){
                                Intent intent = new Intent(CardPasswordAddActivity.this, CardChargeCompleteActivity.class);
                                intent.putExtra("amt", mAmt);
                                intent.putExtra("exCardNumber", mCardInfo.getCardNo());
                                intent.putExtra("path", mPath);
                                intent.putExtra("cardInfo", (mCardInfo != null) ? mCardInfo : null);
                                intent.putExtra("flag", mFlag);
                                intent.putExtra("mainFlag", mMainFlag);
                                intent.putExtra("maskingAccountNumber", mMaskingAccountNumber);
                                intent.putExtra("exCardNumber", mCardInfo.getCardNo());
                                intent.putExtra("bankCd", mBank_cd);
                                intent.putExtra("bankName", mBank_name);
                                intent.putExtra("accountNumber", mAccount_number);
                                intent.putExtra("accountName", mAccount_name);
                                // TRANSFER_AT is passed to the complete screen as pAuthDt.
                                intent.putExtra("pAuthDt", jsonResult.getString("TRANSFER_AT"));
                                intent.putExtra("A_USE", mA_US);
                                intent.putExtra("A_CNT", mA_CNT);
                                intent.putExtra("B_USE", mB_US);
                                intent.putExtra("B_CNT", mB_CNT);
                                intent.putExtra("POST_NUM", mPOST_NUM);
                                intent.putExtra("ADDRESS", mADDRESS);
                                intent.putExtra("ADDRESS_DETAIL", mADDRESS_DETAIL);
                                intent.putExtra("BIRTHDAY", mBirth);
                                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);

                                startActivity(intent);
                                finish();
                                return;
                            }else{
                                String msg = "";
                                // getString throws when MSG is missing, which lands in the catch
                                // below and shows the generic error.
                                if(jsonResult.getString("MSG") != null){
                                    msg = jsonResult.getString("MSG");
                                }
                                if(!msg.equals("")){
                                    Toast.makeText(CardPasswordAddActivity.this, "결제실패 : "+msg, Toast.LENGTH_LONG).show();
                                }else{
                                    showError(this);
                                }
                            }

                        }else{
                            String msg = "";
                            if(jsonResult.getString("MSG") != null){
                                msg = jsonResult.getString("MSG");
                            }
                            if(!msg.equals("")){
                                    // Result "1002" with a message opens an alert whose button
                                    // goes back to the charge screen; any other failure with a
                                    // message only shows a toast.
                                    if(result.equals("1002")){
                                    String title = "카드 충전";
                                    showAlertDialog(title, msg, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            Intent intent = new Intent(CardPasswordAddActivity.this, CardChargeActivity.class);
                                            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            startActivity(intent);
                                            finish();
                                        }
                                    }, null);
                                    return;
                                }
                                Toast.makeText(CardPasswordAddActivity.this, "결제실패 : "+msg, Toast.LENGTH_LONG).show();
                            }else{
                                showError(this);
                            }
                        }
                    } catch (JSONException JE) {
                        showError(this);

                    }

                }
                else if("chargeCardFirstSignCheck".equals(primitive)){
                    // [NOTE] 첫충전 여부 체크
                    JSONObject jsonResult = null;

                    try {
                        jsonResult = new JSONObject(response);
                    } catch (JSONException JE) {
                        Log.e(TAG, "[FUN_CASE_CARGE_CARD_CHECK] JSONException");
                        showError(this);
                        goHome(this);
                    }

                    if (jsonResult == null) {
                        return;
                    }
                    // The local value is copied into the firstSign field, which
                    // requestSignInfoSave reads.
                    String firstSign = jsonResult.getString("SUCCESS");
                    jsonResult.getString("MSG");
                    this.firstSign = firstSign;
                    requestSignInfoSave();
                }
                else if("chargeCardSignInfoSave".equals(primitive)){
                    JSONObject jsonResult = null;

                    try {
                        jsonResult = new JSONObject(response);
                    } catch (JSONException JE) {
                        Log.e(TAG, "[FUNC_CASE_CHARGE_CARD_SIGN_INFO_SAVE] JSONException");
                        showError(this);
                        goHome(this);
                    }

                    if (jsonResult == null) {
                        return;
                    }
                    // Both keys are read before the check, so a reply without MSG ends in the
                    // outer catch even when SUCCESS is "true".
                    String success = jsonResult.getString("SUCCESS");
                    String msg = jsonResult.getString("MSG");

                    if(success.equals("true")){
                        // Registration reads the password again from the first field, which still
                        // holds its text although it is hidden.
                        requestPassRegist(mBinding.passwordInput.getData());
                    }else{
                        Toast.makeText(CardPasswordAddActivity.this, msg, Toast.LENGTH_LONG).show();

                    }


                }
                // [NOTE] 자동 충전  변경 api
                else if("chargeCardAutoChargeInfoUpdate".equals(primitive)){
                    JSONObject jsonResult = null;

                    try {
                        jsonResult = new JSONObject(response);
                    } catch (JSONException JE) {
                        Log.e(TAG, "[FUN_CASE_CHARGE_CARD_AUTO_CHARGE_INFO_UPDATE] JSONException");
                        showError(this);
                        goHome(this);
                    }
                    if (jsonResult == null) {
                        return;
                    }
                    // On success the auto-charge complete screen gets the amounts, account, bank
                    // name and the current date in yyyy.MM.dd form. On failure only MSG is shown
                    // and the screen stays open.
                    if("true".equals(jsonResult.getString("SUCCESS"))) {
                        Intent intent = new Intent(CardPasswordAddActivity.this, CardAutoChargeCompleteActivity.class);
                        intent.putExtra("exCardNumber", mExCardNumber);
                        intent.putExtra("cardInfo", mCardInfo);
                        intent.putExtra("baseAmt", mBaseAmt);
                        intent.putExtra("amt", mAmt);
                        intent.putExtra("accountNumber", mAccount_number);
                        intent.putExtra("bankNm", mBank_name);
                        intent.putExtra("mainFlag", mMainFlag);
                        intent.putExtra("applyDate", new SimpleDateFormat("yyyy.MM.dd").format(new Date()));
                        intent.putExtra("path", mPath);
                        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        finish();
                    }else{
                        Toast.makeText(CardPasswordAddActivity.this, jsonResult.getString("MSG"), Toast.LENGTH_SHORT).show();
                    }

                }
            }catch (JSONException JE){
                showError(this);
                goHome(this);
            }

        }


    }

    /**
     * 신규 비밀번호 규칙 검사 후 확인 입력으로 이동
     */
    private void rejectPassword(){

        // 초기화
        LayerDrawable bgDrawable = (LayerDrawable)ContextCompat.getDrawable(CardPasswordAddActivity.this,R.drawable.layer_password_off);

        // The rules run in order and only the first failure is reported: a triple repeat, then a
        // run of four, then reuse of mPrevPass. For example, "111234" fails the first rule and
        // "123490" the second. mPrevPass is "" unless a current password was confirmed, so the
        // third rule only applies on "mbrPwChange".
        String msg = "";
        if(!hasNoTripleRepeat(mBinding.passwordInput.getData())){
            msg = "동일숫자를 3회 이상 사용 할 수 없습니다.";
        }else if(!hasNoSequence(mBinding.passwordInput.getData())){
            msg = "연속된 숫자를 4회 이상 사용 할 수 없습니다.";
        }else if(mPrevPass.equals(mBinding.passwordInput.getData())){
            msg = "기존과 동일한 비밀번호는 사용 할 수 없습니다.";
        }else{
            // 신규 입력 인증시
            showCompletePassword();
            return;
        }
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        // The field keeps its text until its next change, when the watcher sees mTextChanging as
        // false and clears it.
        mTextChanging = false;
        mBinding.passwordInput.setBackground(bgDrawable);
    }

    /**
     * 충전 결제 요청
     */
    public void requestPaymentAccount(){
        // Asks the server to charge mAmt to the card. mCardInfo must be set, which onCreate does
        // on the "chargeMain" path. The reply is handled in the chargeCardPaymentAccount branch.
        RequestParams params = new RequestParams("");
        params.putString("FUN_CASE", "chargeCardPaymentAccount");

        try {
            params.putString("CARD_NO", mCardInfo.getCardNo());
            params.putString("CI", URLEncoder.encode(URLEncoder.encode(common.getEncodedPrefString(this, "SHARED_USER_IPIN_CI"),"euc-kr"),"euc-kr"));
            // USER_ID and AMT are sent as stored; only CI is URL-encoded.
            params.putString("USER_ID", common.getEncodedPrefString(this, "SHARED_USER_ID"));
            params.putInt("AMT", mAmt);

        } catch (UnsupportedEncodingException UE) {
            Log.e(TAG, "UnsupportedEncodingException");
        }

        new RequestTask("chargeCardPaymentAccount", "https://mobile.example:443/chargeCard.jsp?" + params.buildQueryWithTypes(), "1").execute();
    }

    /**
     * Saves the application details after the first-sign check. CI, user name and the two address
     * strings are URL-encoded twice with EUC-KR, while POST_NUM, PHONE_NO and the counts are sent
     * as stored.
     */
    private void requestSignInfoSave(){
        String data = "";

        RequestParams params = new RequestParams("");
        params.putString("FUN_CASE", "chargeCardSignInfoSave");
        try {
            params.putString("CI", URLEncoder.encode(URLEncoder.encode(common.getEncodedPrefString(this, "SHARED_USER_IPIN_CI"),"euc-kr"),"euc-kr"));
            params.putString("USER_NM", URLEncoder.encode(URLEncoder.encode(common.getEncodedPrefString(this, "SHARED_USER_NAME"),"euc-kr"),"euc-kr"));
            params.putString("USER_ID", common.getEncodedPrefString(this, "SHARED_USER_ID"));
            params.putString("A_USE", mA_US);
            params.putInt("A_COUNT", mA_CNT);
            params.putString("B_USE", mB_US);
            params.putInt("B_COUNT", mB_CNT);
            params.putString("POST_NUM", mPOST_NUM);
            params.putString("ADDRESS", URLEncoder.encode(URLEncoder.encode(mADDRESS,"euc-kr"),"euc-kr"));
            params.putString("ADDRESS_DETAIL", URLEncoder.encode(URLEncoder.encode(mADDRESS_DETAIL,"euc-kr"),"euc-kr"));
            params.putString("FIRST_SIGN", firstSign);
            params.putString("PHONE_NO", mPhoneNo);

            // A firstSign of "false" sends the card number, or "" without a card, under
            // DCOF_CARD_NO. Any other value sends mBirth under IDENTIFY_NO together with CLSS_CD
            // taken from the stored login type.
            if(firstSign.equals("false")){
                data = "DCOF_CARD_NO";
                params.putString(data, (mCardInfo != null) ? mCardInfo.getCardNo():"");
            }else{
                data = "IDENTIFY_NO";
                params.putString("CLSS_CD", common.getEncodedPrefString(this, "SHARED_LOGIN_TYPE"));
                params.putString(data, mBirth);
            }

        } catch (UnsupportedEncodingException UE) {
            Log.e(TAG, "[getCheckChargeCard] UnsupportedEncodingException");
        }

        RequestTask rt = new RequestTask("chargeCardSignInfoSave", "https://mobile.example:443/chargeCard.jsp?" + params.buildQueryWithTypes(), "1");
        rt.execute();
    }

    /**
     * 자동 충전 변경/발급 적용 api
     */
    public void requestAutoChargeUpdate(){
        // Sends the charge amount and base amount together with the bank code, account number and
        // auto-charge card flag from the card info, not from the bank fields. The reply is handled
        // in the chargeCardAutoChargeInfoUpdate branch.
        RequestParams params = new RequestParams("");

        try {
            params.putString("FUN_CASE", "chargeCardAutoChargeInfoUpdate");					//API Flag

            params.putString("CARD_NO", mCardInfo.getCardNo());
            params.putInt("CHARGE_AMT", mAmt);
            params.putInt("CHARGE_BASE_AMT", mBaseAmt);
            params.putString("USER_ID", common.getEncodedPrefString(this, "SHARED_USER_ID"));
            params.putString("BANK_CD", mCardInfo.getAutoChargeAccountBankCode());
            params.putString("ACCOUNT_NO", mCardInfo.getAutoChargeBankAccountNo());
            params.putString("ATMT_CHRGG_CARD_YN", mCardInfo.getAutoChargeCardYn());

        } catch (NullPointerException NE) {
            Log.e(TAG, "NullPointerException");
        }

        new RequestTask("chargeCardAutoChargeInfoUpdate", "https://mobile.example:443/chargeCard.jsp?" + params.buildQueryWithTypes(), "1").execute();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The extras are read before initViews because its titles and listeners depend on mPath,
        // mMainFlag and mAutoChargeApply. These three default to "" or "N", so the later equals
        // calls on them never meet null.
        super.onCreate(savedInstanceState);
        // [NOTE] 인증 시 필요한 정보 저장
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_card_password_add);
        setContentView(mBinding.getRoot());
        intent = getIntent();
        // [NOTE] 자동 충전 신청/변경
        mAutoChargeApply = (intent.getStringExtra("autoChargeApply") != null) ? intent.getStringExtra("autoChargeApply") : "N";
        mPath = (intent.getStringExtra("path") != null) ? intent.getStringExtra("path") : "";
        mMainFlag = (intent.getStringExtra("mainFlag") != null) ? intent.getStringExtra("mainFlag") : "";

        // [NOTE] 자동 충전 신청/변경
        if(mAutoChargeApply.equals("Y")){
            // 마스킹 계좌 번호
            mMaskingAccountNumber = intent.getStringExtra("maskingAccountNumber");
            // 은행 코드
            mBank_cd = intent.getStringExtra("bankCd");
            // 은행명
            mBank_name = intent.getStringExtra("bankName");
            // 계좌번호
            mAccount_number = intent.getStringExtra("accountNumber");
            // 계좌명
            mAccount_name = intent.getStringExtra("accountName");
            // 충전 금액
            mAmt = intent.getIntExtra("amt",0);
            // 충전 기준 금액
            mBaseAmt = intent.getIntExtra("baseAmt",0);
            // In auto-charge mode the card info, when present, replaces the bank code, bank name
            // and account number read just above.
            mFlag = (intent.getStringExtra("flag") != null) ? intent.getStringExtra("flag") : "";
            if(intent.getSerializableExtra("cardInfo") != null) {
                mCardInfo = (CardInfo) intent.getSerializableExtra("cardInfo");
                mExCardNumber = (mCardInfo.getCardNo() != null)?mCardInfo.getCardNo():intent.getStringExtra("exCardNumber");
                mBank_cd = mCardInfo.getAutoChargeAccountBankCode();
                mBank_name = mCardInfo.getAutoChargeAccountBank();
                mAccount_number = mCardInfo.getAutoChargeBankAccountNo();
            }
        }
        else{
            // Outside auto-charge mode, "firstSet" reads no further extras, so its card info, flag
            // and phone number stay null.
            if (!"firstSet".equals(mPath)) {
                mFlag = (intent.getStringExtra("flag") != null) ? intent.getStringExtra("flag") : "";
                mPhoneNo = (intent.getStringExtra("PHONE_NO") != null) ? intent.getStringExtra("PHONE_NO") : "";

                if (intent.getSerializableExtra("cardInfo") != null) {
                    mCardInfo = (CardInfo) intent.getSerializableExtra("cardInfo");
                }
                if(intent.getSerializableExtra("cardInfoList")!=null){
                    mCardInfoList = (ArrayList<CardInfo>) intent.getSerializableExtra("cardInfoList");
                }
                // Each path then reads the extras that its later requests and screens need:
                // application data for "application", payment and bank data for "chargeMain", and
                // the card and flag for "mbrPwChange".
                if (mPath.equals("application")) {
                    mA_US = intent.getStringExtra("A_USE");
                    mB_US = intent.getStringExtra("B_USE");
                    mPOST_NUM = intent.getStringExtra("POST_NUM");
                    mADDRESS = intent.getStringExtra("ADDRESS");
                    mADDRESS_DETAIL = intent.getStringExtra("ADDRESS_DETAIL");
                    mA_CNT = intent.getIntExtra("A_CNT", 0);
                    mB_CNT = intent.getIntExtra("B_CNT", 0);
                    mBirth = intent.getStringExtra("BIRTHDAY");
                    mPhoneNo = intent.getStringExtra("PHONE_NO");
                } else if (mPath.equals("chargeMain")) {
                    mCardInfo = (CardInfo) intent.getSerializableExtra("cardInfo");
                    mMaskingAccountNumber = intent.getStringExtra("maskingAccountNumber");
                    mBank_cd = intent.getStringExtra("bankCd");
                    mBank_name = intent.getStringExtra("bankName");
                    mAccount_number = intent.getStringExtra("accountNumber");
                    mAccount_name = intent.getStringExtra("accountName");
                    mAmt = intent.getIntExtra("amt", 0);
                    mA_US = (intent.getStringExtra("A_USE") != null) ? intent.getStringExtra("A_USE") : "";
                    mB_US = (intent.getStringExtra("B_USE") != null) ? intent.getStringExtra("B_USE") : "";
                    mPOST_NUM = (intent.getStringExtra("POST_NUM") != null) ? intent.getStringExtra("POST_NUM") : "";
                    mADDRESS = (intent.getStringExtra("ADDRESS") != null) ? intent.getStringExtra("ADDRESS") : "";
                    mADDRESS_DETAIL = (intent.getStringExtra("ADDRESS_DETAIL") != null) ? intent.getStringExtra("ADDRESS_DETAIL") : "";
                    mPhoneNo = intent.getStringExtra("PHONE_NO");
                    mA_CNT = intent.getIntExtra("A_CNT", 0);
                    mB_CNT = intent.getIntExtra("B_CNT", 0);
                    mPath   = (intent.getStringExtra("path") != null) ? intent.getStringExtra("path") : "";
                    mBirth = (intent.getStringExtra("BIRTHDAY") != null) ? intent.getStringExtra("BIRTHDAY") : "";
                }else if("mbrPwChange".equals(mPath)){
                    mCardInfo = (CardInfo) intent.getSerializableExtra("cardInfo");
                    mFlag =  (intent.getStringExtra("flag") != null) ? intent.getStringExtra("flag") : "";
                }
            }
        }



        mBinding.setActivity(this);

        // Adds this instance to the activity list and the current-activity field kept by
        // BaseActivity.
        BaseActivity.activityList.add(this);
        currentActivity = this;

        // 보안 키패드 라이브러리는 지연 후 초기화한다
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                // Runs 100 ms later through a Handler on the main looper, so the keypad library is
                // set up after onCreate has returned.
                XKCoreWrapperToJni.initializeLibrary(CardPasswordAddActivity.this);

            }
        }, 100);

        // A lock left by earlier failures shows the fail dialog instead of the input screen, and
        // neither initViews nor the password-existence check runs.
        if(BaseActivity.passwordLocked){
            final CardPasswordFailDialog dialog = new CardPasswordFailDialog(CardPasswordAddActivity.this);
            dialog.setListener(new CardPasswordFailDialog.PasswordFailListener() {
                // 충전 화면 으로 이동
                @Override
                public void onClose() {
                    dialog.dismiss();
                    Intent intent = new Intent(CardPasswordAddActivity.this, CardChargeActivity.class);
                    // Close goes to the charge screen, to MainActivity on "firstSet", or to the
                    // manage screen with the card number on "mbrPwChange".
                    if("firstSet".equals(mPath)){
                        intent = new Intent(CardPasswordAddActivity.this, MainActivity.class);
                    }else if("mbrPwChange".equals(mPath)){
                        intent = new Intent(CardPasswordAddActivity.this, CardChargeManageActivity.class);
                        intent.putExtra("CARD_NO", mCardInfo.getCardNo());
                    }
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                    finish();
                }

                // 본인인증 후 비밀번호 찾기
                @Override
                public void onConfirm() {
                    dialog.dismiss();
                    Intent intent = new Intent(CardPasswordAddActivity.this, CardApplicationPhoneAuthActivity.class);
                    intent.putExtra("path", "findPwd");
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                    finish();
                }
            });

            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();

        }else{
            initViews();
        }
    }
    /**
     * 취소버튼 처리 이벤트
     * @param keyCode
     * @param event
     * @return
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The back key uses the same routing as the header back button and returns true to consume
        // the event. Other keys return false without calling super.
        if (keyCode == KeyEvent.KEYCODE_BACK) { //Back key pressed

            Intent intent = null;
            // [NOTE] 자동 충전 신청/변경
            if(mAutoChargeApply.equals("Y")){
                intent = new Intent(CardPasswordAddActivity.this, CardAutoChargeApplyActivity.class);
                intent.putExtra("path", mPath);
                intent.putExtra("flag", mFlag);
                intent.putExtra("mainFlag", mMainFlag);
                intent.putExtra("autoChargeApply", "Y");
                intent.putExtra("cardInfo", mCardInfo);
                intent.putExtra("amt", mAmt);
                intent.putExtra("baseAmt", mBaseAmt);
            }else if("firstSet".equals(mPath)){
                intent = new Intent(CardPasswordAddActivity.this, MainActivity.class);
            }else if("mbrPwChange".equals(mPath)){
                intent = new Intent(CardPasswordAddActivity.this, CardChargeManageActivity.class);
                intent.putExtra("CARD_NO", mCardInfo.getCardNo());
            } else {
                intent = new Intent(CardPasswordAddActivity.this, CardChargeBankActivity.class);
                intent.putExtra("amt", mAmt);
                intent.putExtra("mainFlag", mMainFlag);
                intent.putExtra("path", mPath);
                intent.putExtra("flag", mFlag);
                intent.putExtra("cardInfo", (mCardInfo != null) ? mCardInfo : null);
                intent.putExtra("path", mPath);
                intent.putExtra("maskingAccountNumber", mMaskingAccountNumber);
                intent.putExtra("exCardNumber", (mCardInfo != null) ? mCardInfo.getCardNo() : null);
                intent.putExtra("bankCd", mBank_cd);
                intent.putExtra("bankName", mBank_name);
                intent.putExtra("accountNumber", mAccount_number);
                intent.putExtra("accountName", mAccount_name);
                intent.putExtra("A_USE", mA_US);
                intent.putExtra("A_CNT", mA_CNT);
                intent.putExtra("B_USE", mB_US);
                intent.putExtra("B_CNT", mB_CNT);
                intent.putExtra("BIRTHDAY", mBirth);
                intent.putExtra("PHONE_NO", mPhoneNo);
                intent.putExtra("POST_NUM", mPOST_NUM);
                intent.putExtra("ADDRESS", mADDRESS);
                intent.putExtra("ADDRESS_DETAIL", mADDRESS_DETAIL);
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();

            return true;
        }
        return false;
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
        super.onPointerCaptureChanged(hasCapture);
    }
}
