/*
 * Shows the result screen after a card is deleted. On creation it reads the deleted card's
 * CardInfo and the caller's mainFlag from the intent, then asks the server for the user's
 * remaining charge card list. When that list reports zero rows, the response handler clears
 * BaseActivity's shared registration flags and sets noCardsLeft, then fills the view. The home
 * button, navigateAfterCancel and the back key all route the same way: with no cards left, or when
 * mainFlag is not "chargeMgnt", they go to MainActivity, and otherwise to CardChargeManageActivity
 * with the card number.
 */
package com.ex.plus_hipasscard.mcard.cancel;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.main.MainActivity;
import com.ex.plus_hipasscard.mcard.charge.CardChargeManageActivity;
import com.ex.plus_hipasscard.mcard.charge.model.CardInfo;

import app.base.BaseActivity;
import app.binding.CardCancelCompleteBinding;
import app.callback.FormatUtil;
import app.dialog.RequestParams;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class CardCancelCompleteActivity extends BaseActivity implements View.OnClickListener{

    private final static String TAG = CardCancelCompleteActivity.class.getName();

    CardInfo cardInfo;

    private String mainFlag;

    private CardCancelCompleteBinding binding;

    /**
     * Stays false until the list reply reports zero rows. All three navigation paths read it to
     * send the user to the main screen instead of card charge management.
     */
    private Boolean noCardsLeft = false; // 남은 카드 여부 체크


    /**
     * Handles only the "chargeCardCardInfoList" reply. If the JSON can't be parsed, showError is
     * called and the view is never filled. updateView still runs when SUCCESS isn't "true", with
     * noCardsLeft left unchanged.
     */
    @Override
    protected void onResponse(String callerTag, String jsonData) {
        if("chargeCardCardInfoList".equals(callerTag)) {
            JSONObject jobjCard = null;
            try {
                jobjCard = new JSONObject(jsonData);
            } catch (JSONException e) {
                Log.e(TAG,  "[FUN_CASE_CHARGE_CARD_LIST] JSONException");
                showError(this);
            }
            if( null != jobjCard ) {
                try {
                    if ("true".equals(jobjCard.getString("SUCCESS"))) {
                        // ROW arrives as a string. For example, "2" parses to 2 and leaves the
                        // shared flags alone, while "0" resets the registration, password and
                        // open-card flags in BaseActivity.
                        int nRow = Integer.parseInt(jobjCard.getString("ROW"));
                        if( nRow <= 0 ) {
                            BaseActivity.isRegistered = false;
                            BaseActivity.isPassSet = false;
                            BaseActivity.openChargeCard = false;
                            noCardsLeft = true; // 남은 카드가 없음을 표시
                        }
                    }

                    updateView();

                } catch( JSONException e) {
                    Log.e(TAG,  "JSONException");
                    showError(this);
                }
            }
        }
    }


    /**
     * 카드 번호 마스킹 (16자리인 경우 9~12번째 자리를 * 처리)
     */
    public String maskCardNumber(String cardNo) {

        // Only 16-character numbers are reformatted, hiding characters 9 to 12: "1234567812345678"
        // becomes "1234-5678-****-5678". Other lengths are returned unchanged, and null gives an
        // empty string.
        String FormatCardNumber = "";
        if (cardNo != null) {
            if (cardNo.length() == 16) {
                FormatCardNumber = cardNo.substring(0, 4);
                FormatCardNumber += "-" + cardNo.substring(4, 8);
                FormatCardNumber += "-" + "****-";
                FormatCardNumber += cardNo.substring(12);
            } else {
                FormatCardNumber = cardNo;
            }
        }

        return FormatCardNumber;
    }


    /**
     * 카드 리스트 조회
     */
    private void requestChargeCardList() {
        // FUN_CASE selects the server operation. Its value matches the tag given to RequestTask
        // below and checked in onResponse.
        RequestParams requestParams = new RequestParams("");
        requestParams.putString("FUN_CASE", "chargeCardCardInfoList");
        try {
            String strCI = this.common.getEncodedPrefString(this, "SHARED_USER_IPIN_CI");
            // The CI is URL-encoded twice with EUC-KR, so a '%' produced by the first pass becomes
            // "%25". Dropping either call changes what the server receives. If the encoding is
            // unsupported, CI is left out of the request.
            strCI = URLEncoder.encode(strCI, "euc-kr");
            strCI = URLEncoder.encode(strCI, "euc-kr");
            requestParams.putString("CI", strCI);
        } catch(UnsupportedEncodingException e) {
            Log.e(TAG, "[getChargeCardList]  -UnsupportedEncodingException");
        }
        // RequestTask is given the same "chargeCardCardInfoList" tag that onResponse checks, so
        // the reply is routed there.
        String strURL = "https://m.cardservice.example:443/chargeCard.jsp?" + requestParams.toString();

        // 카드정보 리스트 조회하는 API 사용
        new RequestTask("chargeCardCardInfoList", strURL, "1").execute();


    }



    /**
     * 뷰 업데이트
     */
    private void updateView() {

        // 타이틀
        binding.includeTop.titleText.setText("카드삭제 완료");
        binding.includeTop.backButton.setOnClickListener(this);

        // Uses the same destination rule as navigateAfterCancel and onBackPressed. mainFlag is
        // never null here because onCreate defaults it to "".
        binding.includeTop.homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent goToClass;

                if (noCardsLeft) {
                    goToClass = new Intent(CardCancelCompleteActivity.this, MainActivity.class);
                } else {
                    // 카드 삭제후 처리
                    if (mainFlag.equals("chargeMgnt")) { // 카드 충전 관리 화면에서 카드삭제한 경우

                        goToClass = new Intent(CardCancelCompleteActivity.this, CardChargeManageActivity.class);
                        goToClass.putExtra("CARD_NO", cardInfo.getCardNo());
                    } else {
                        goToClass = new Intent(CardCancelCompleteActivity.this, MainActivity.class);
                    }
                }

                // CLEAR_TOP with SINGLE_TOP reuses an existing instance of the target screen and
                // removes the screens above it. finish() then drops this screen as well.
                goToClass.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(goToClass);
                finish();

            }
        });

        // MCARD 데코
        initMenu(binding.includeBottom, "MCARD");

        // 카드 번호 ( 카드 번호의 중간 부분을 * 처리한다 )
        binding.cardNoText.setText(maskCardNumber(cardInfo.getCardNo()));

        // The minus sign is stripped before FormatUtil.formatAmount and put back afterwards. So
        // "-5000" has only "5000" formatted, and the result is then prefixed with "-".
        Boolean isNagativeFlag = false; // 음수 여부
        // 잔액 처리
        String lastTransactionBalance = cardInfo.getLastTransactionBalance();
        if (lastTransactionBalance.indexOf("-") != -1) {
            isNagativeFlag = true;
        }
        lastTransactionBalance = lastTransactionBalance.replace("-", "");
        lastTransactionBalance = FormatUtil.formatAmount(lastTransactionBalance);
        lastTransactionBalance = (isNagativeFlag ? "-" : "") + lastTransactionBalance;
        binding.balanceText.setText(lastTransactionBalance);

        // 상태
        if ("N".equals(cardInfo.getBlacklistYn())) {
            binding.statusText.setText(cardInfo.getCardStatus());
        } else {
            binding.statusText.setText("정지 - " + "[BL/" + cardInfo.getBlacklistStatus() + "]");
        }

    }


    /**
     * onCreate
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // activity_card_cancel_complete.xml 파일 바인딩
        binding = DataBindingUtil.setContentView(this, R.layout.activity_card_cancel_complete);
        binding.setActivity(this);

        // 액티비티 리스트에 추가
        BaseActivity.activityList.add(this);
        currentActivity = this;

        Intent intent = getIntent();

        // 데이터 파라미터 확인
        mainFlag = intent.getStringExtra("mainFlag") != null ? intent.getStringExtra("mainFlag") : ""; // 호출경로...

        /*
         * 카드정보(cardInfo)
         */
        if(intent==null || !intent.hasExtra("cardInfo")) {
            // Without the cardInfo extra the screen closes at once, and no list request is sent.
            finish();
            return;
        }

        // Intent 안에 있는 카드정보를 객체에 담는다
        cardInfo = (CardInfo)intent.getSerializableExtra("cardInfo");

        // 데이터조회
        requestChargeCardList();

    }



    /**
     * 카드삭제 완료 후 이동 처리
     */
    public void navigateAfterCancel() {

        // Same routing as the home button. The CardChargeManageActivity branch passes the deleted
        // card's number as CARD_NO.
        Intent goToClass;
        if (noCardsLeft) {
            goToClass = new Intent(this, MainActivity.class);
        } else {
            // 카드 삭제후 처리
            if (mainFlag.equals("chargeMgnt")) { // 카드 충전 관리 화면에서 카드삭제한 경우

                goToClass = new Intent(this, CardChargeManageActivity.class);
                goToClass.putExtra("CARD_NO", cardInfo.getCardNo());
            } else {
                goToClass = new Intent(this, MainActivity.class);
            }
        }

        goToClass.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(goToClass);
        finish();

    }


    /**
     * 카드삭제완료 동일
     */
    @Override
    public void onBackPressed() {

        // Same routing with the test inverted: any mainFlag other than "chargeMgnt" goes to
        // MainActivity.
        Intent intent;
        if (noCardsLeft) {
            intent = new Intent(this, MainActivity.class);

        } else {
            if (!mainFlag.equals("chargeMgnt")) {
                intent = new Intent(this, MainActivity.class);
            } else {

                intent = new Intent(CardCancelCompleteActivity.this, CardChargeManageActivity.class);
                intent.putExtra("CARD_NO", cardInfo.getCardNo());
            }
        }

        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();

    }



}
