/*
 * Shows the result of a completed charge. The amount, approval number and approval time come from
 * the launching intent, and the card shown comes from a server card list. onCreate reads the
 * extras, sends the card list request, then wires the buttons. onResponse builds cardList and
 * calls showSelectedCard, which replaces cardInfo and cardNumber with the chosen list entry. The
 * navigation handlers route by flag and mainFlag: flag "reissued" returns to the address screen,
 * flag "chargeMgnt" on confirm continues to the application check screen, mainFlag "chargeMgnt"
 * returns to CardChargeManageActivity, and the other cases go home.
 */
package com.ex.plus_hipasscard.mcard.charge;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.mcard.application.CardApplicationAddressActivity;
import com.ex.plus_hipasscard.mcard.application.CardApplicationCheckActivity;
import com.ex.plus_hipasscard.mcard.charge.model.CardInfo;
import com.google.gson.Gson;

import app.base.BaseActivity;
import app.binding.CardChargeCompleteBinding;
import app.callback.FormatUtil;
import app.dialog.RequestParams;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 충전 완료 Activity
 */
public class CardChargeCompleteActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = CardChargeCompleteActivity.class.getName();

    private CardChargeCompleteBinding binding;

    /**
     * path, flag and mainFlag are set to "" when their extras are missing, so the equals calls in
     * the click handlers and onBackPressed never receive null.
     */
    private String cardNumber, path, flag;
    /**
     * Charged amount from the int extra "amt", 0 when absent. In the fallback branch of
     * showSelectedCard it is shown as both amount and balance.
     */
    private int amount;
    private List<CardInfo> cardList;
    /**
     * authNo is shown as is and authDate through formatAuthDate; phoneNo is passed on to the
     * application check screen.
     */
    private String authNo, authDate, phoneNo;

    private int selectedIndex = 0;
    /**
     * Card passed in by the caller, or null when no "cardInfo" extra was sent. It is later
     * replaced by the chosen entry from the server list.
     */
    private CardInfo cardInfo;

    private String mainFlag = ""; // 카드 충전 -> redirect 값을 분기
    /**
     * Application details forwarded only on the "chargeMgnt" confirm route. They are read only
     * when a cardInfo extra is present; otherwise the strings stay null and the counts 0.
     */
    private String aUse, bUse, birthday, postNum, address, addressDetail;
    private int aCnt, bCnt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_card_charge_complete);

        Intent intent = getIntent();
        cardNumber = intent.getStringExtra("exCardNumber");
        amount = intent.getIntExtra("amt", 0);
        path = intent.getStringExtra("path") != null ? intent.getStringExtra("path") : "";
        flag = intent.getStringExtra("flag") != null ? intent.getStringExtra("flag") : "";
        mainFlag = intent.getStringExtra("mainFlag") != null ? intent.getStringExtra("mainFlag") : "";

        authDate = intent.getStringExtra("pAuthDt");
        authNo = intent.getStringExtra("pAuthNo");
        phoneNo = intent.getStringExtra("PHONE_NO") != null ? intent.getStringExtra("PHONE_NO") : "";

        // Without a card record, cardInfo is null, so the list reply keeps selectedIndex at 0 and
        // shows the first listed card.
        if ( intent.getSerializableExtra("cardInfo") != null ) {
            cardInfo = (CardInfo) intent.getSerializableExtra("cardInfo");
            aUse = intent.getStringExtra("A_USE") != null ? intent.getStringExtra("A_USE") : "";
            bUse = intent.getStringExtra("B_USE") != null ? intent.getStringExtra("B_USE") : "";
            postNum = intent.getStringExtra("POST_NUM") != null ? intent.getStringExtra("POST_NUM") : "";
            address = intent.getStringExtra("ADDRESS") != null ? intent.getStringExtra("ADDRESS") : "";
            addressDetail = intent.getStringExtra("ADDRESS_DETAIL") != null ? intent.getStringExtra("ADDRESS_DETAIL") : "";
            aCnt = intent.getIntExtra("A_CNT", 0);
            bCnt = intent.getIntExtra("B_CNT", 0);
            path = intent.getStringExtra("path") != null ? intent.getStringExtra("path") : "";
            birthday = intent.getStringExtra("BIRTHDAY") != null ? intent.getStringExtra("BIRTHDAY") : "";
        } else {
            cardInfo = null;
        }

        binding.setActivity(this);
        activityList.add(this);
        currentActivity = this;

        // 카드 조회 요청
        requestCardList();

        // setupViews only sets the title, menu and listeners, and the listeners read the fields
        // when clicked, so it can run after the request is sent.
        setupViews();
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
        super.onPointerCaptureChanged(hasCapture);
    }

    /**
     * 카드 조회 요청
     */
    private void requestCardList() {
        RequestParams params = new RequestParams("");
        params.putString("FUN_CASE", "chargeCardCardInfoList");
        try {
            // The CI from preferences is percent-encoded twice with EUC-KR, so "+" becomes "%2B"
            // and then "%252B". On an unsupported charset the error is shown and goHome is called,
            // yet the request below still runs.
            params.putString("CI", URLEncoder.encode(URLEncoder.encode(common.getEncodedPrefString(
                    this, "SHARED_USER_IPIN_CI"), "euc-kr"), "euc-kr"));
        } catch ( UnsupportedEncodingException uee ) {
            Log.e(TAG, "[getChargeCardList]  -UnsupportedEncodingException");
            showError(this);
            goHome(this);
        }
        String url = "https://m.cardservice.example:443/chargeCard.jsp?" + params.toString();
        new RequestTask("chargeCardCardInfoList", url, "1").execute();
    }

    /**
     * 카드정보(카드번호, 카드상태, 잔액)를 화면에 표시
     */
    private void showSelectedCard() {
        // Makes the entry chosen in onResponse the current card, so later navigation uses the
        // server's record and number.
        cardInfo = cardList.get(selectedIndex);

        if ( cardInfo != null ) {
            // 카드번호
            cardNumber = cardInfo.getCardNo();
            binding.cardNumberText.setText(maskedCardNumber()); // 카드번호 마스킹
            binding.cardStatusText.setText(cardInfo.getCardStatus());

            // 카드 상태 - 정지, 일반 구분
            if ( "N".equals(cardInfo.getBlacklistYn()) ) {
                binding.cardStatusText.setText(
                        cardInfo.getCardStatus()
                );
            } else {
                binding.cardStatusText.setText(
                        "정지" + " - [BL/" + cardInfo.getBlacklistStatus() + "]"
                );
            }

            // Groups thousands, so an amount of 1234567 is shown as "1,234,567원".
            DecimalFormat df = new DecimalFormat("###,###");
            binding.amountText.setText(
                    df.format(amount) + "원"
            );

            String balance, balanceTmp;

            Boolean isMinus = false;
            // A minus sign marks the balance negative. Signs are stripped before formatAmount and
            // a single "-" is added back, so "-3000" is formatted from "3000" and prefixed with
            // "-".
            if ( cardInfo.getLastTransactionBalance().indexOf("-") != -1 ) {
                isMinus = true;
            }

            balanceTmp = cardInfo.getLastTransactionBalance().replace("-", "");

            balance = (isMinus ? "-" : "") + FormatUtil.formatAmount(balanceTmp) + "원";

            binding.balanceText.setText(balance);
        } else {
            // Without a card record, the status reads as issued and the balance shows the charged
            // amount.
            binding.cardNumberText.setText(maskedCardNumber()); // 카드번호 마스킹
            binding.cardStatusText.setText("발급완료");

            DecimalFormat df = new DecimalFormat("###,###");
            binding.amountText.setText(
                    df.format(amount) + "원"
            );

            binding.balanceText.setText(
                    df.format(amount) + "원"
            );
        }

        // The approval date and number are written in both branches.
        binding.authDateText.setText(
                formatAuthDate(authDate)
        );

        binding.authNoText.setText(authNo);
    }

    /**
     * 화면 설정
     */
    private void setupViews() {
        binding.header.titleText.setText("충전 완료");

        binding.header.homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Home opens the charge management screen for the current card only when mainFlag
                // is "chargeMgnt"; otherwise it goes to the main screen.
                if ( mainFlag.equals("chargeMgnt") ) {
                    Intent intent = new Intent(CardChargeCompleteActivity.this, CardChargeManageActivity.class);
                    intent.putExtra("CARD_NO", cardInfo != null ? cardInfo.getCardNo() : cardNumber);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                    finish();
                } else {
                    goHome(CardChargeCompleteActivity.this);
                }
            }
        });

        binding.header.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For a reissue, back returns to the address screen, carrying the card, "reissued"
                // as path, and mainFlag. Otherwise it behaves like the home button.
                if ( flag.equals("reissued") ) {
                    Intent intent = new Intent(CardChargeCompleteActivity.this, CardApplicationAddressActivity.class);
                    intent.putExtra("cardInfo", cardInfo);
                    intent.putExtra("path", flag);
                    intent.putExtra("mainFlag", mainFlag);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                    finish();
                } else {
                    if ( mainFlag.equals("chargeMgnt") ) {
                        Intent intent = new Intent(CardChargeCompleteActivity.this, CardChargeManageActivity.class);
                        intent.putExtra("CARD_NO", cardInfo != null ? cardInfo.getCardNo() : cardNumber);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity(intent);
                        finish();
                    } else {
                        goHome(CardChargeCompleteActivity.this);
                    }
                }
            }
        });

        initMenu(binding.navigationBar, "MCARD");

        binding.confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm branches on flag first. Empty or "bankMgnt" behave like home, "reissued"
                // behaves like back, "chargeMgnt" continues to the application check screen, and
                // any other flag goes home.
                if ( "".equals(flag) || "bankMgnt".equals(flag) ) {
                    if ( mainFlag.equals("chargeMgnt") ) {
                        Intent intent = new Intent(CardChargeCompleteActivity.this, CardChargeManageActivity.class);
                        intent.putExtra("CARD_NO", cardInfo != null ? cardInfo.getCardNo() : cardNumber);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity(intent);
                        finish();
                    } else {
                        goHome(CardChargeCompleteActivity.this);
                    }
                } else {
                    if ( "reissued".equals(flag) ) {
                        Intent intent = new Intent(CardChargeCompleteActivity.this, CardApplicationAddressActivity.class);
                        intent.putExtra("cardInfo", cardInfo);
                        intent.putExtra("path", flag);
                        intent.putExtra("mainFlag", mainFlag);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity(intent);
                        finish();
                    } else if ( "chargeMgnt".equals(flag) ) {
                        // Forwards every application value read in onCreate, plus the current card
                        // and phone number, to the check screen.
                        Intent intent = new Intent(CardChargeCompleteActivity.this, CardApplicationCheckActivity.class);
                        intent.putExtra("path", path);
                        intent.putExtra("flag", flag);
                        intent.putExtra("A_USE", aUse);
                        intent.putExtra("A_CNT", aCnt);
                        intent.putExtra("B_USE", bUse);
                        intent.putExtra("B_CNT", bCnt);
                        intent.putExtra("BIRTHDAY", birthday);
                        intent.putExtra("POST_NUM", postNum);
                        intent.putExtra("ADDRESS", address);
                        intent.putExtra("ADDRESS_DETAIL", addressDetail);
                        intent.putExtra("cardInfo", cardInfo);
                        intent.putExtra("PHONE_NO", phoneNo);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity(intent);
                        finish();
                    } else {
                        goHome(CardChargeCompleteActivity.this);
                    }
                }
            }
        });
    }

    /**
     * RequestTask 의 응답 처리
     * @param primitive ----------------------------------------- 원시코드
     * @param response ------------------------------------------ 서버 응답 데이터
     */
    @Override
    protected void onResponse(String primitive, String response) {
        Log.d(TAG, "[Primitive] " + primitive + " [ObjStr] " + response);

        // A blank reply is ignored, and the screen keeps only what setupViews set.
        if ( FormatUtil.isBlank(response) ) {
            return;
        }

        //chargeCardCardInfoList
        if ( "chargeCardCardInfoList".equals(primitive) ) {
            JSONObject mainObj = null;

            try {
                // A parse error shows the error, calls goHome and leaves mainObj null, so the next
                // block skips the reply.
                mainObj = new JSONObject(response);
            } catch ( JSONException je ) {
                Log.e(TAG, "[FUN_CASE_CHARGE_CARD_LIST] JSONException");
                showError(this);
                goHome(this);
            }

            try {
                if ( mainObj != null && "true".equals(mainObj.getString("SUCCESS")) ) {
                    int row_count = Integer.parseInt(mainObj.getString("ROW"));

                    if ( row_count > 0 ) {
                        JSONArray listObj = mainObj.getJSONArray("LIST");
                        // Each successful reply rebuilds the list and resets the selection to the
                        // first card.
                        cardList = new ArrayList<>();
                        selectedIndex = 0;
                        CardInfo cardInfoData;
                        for ( int i = 0; i < listObj.length(); i++ ) {
                            String cardData = String.valueOf(listObj.getJSONObject(i));
                            cardInfoData = new Gson().fromJson(cardData, CardInfo.class);

                            // Blank card numbers are skipped, and selectedIndex follows the
                            // filtered list. For example, LIST [A, B] with cardInfo on B gives
                            // index 1; with no match, or no cardInfo, the first card is shown.
                            if ( cardInfoData != null && !FormatUtil.isBlank(cardInfoData.getCardNo()) ) {
                                cardList.add(cardInfoData);

                                if ( cardInfo != null && cardInfo.getCardNo().toString().equals(cardInfoData.getCardNo().toString()) ) {
                                    selectedIndex = cardList.size() - 1;
                                }
                            }
                        }

                        showSelectedCard();
                    }
                }
            } catch ( JSONException ie ) {
                Log.e(TAG, "JSONException");
                showError(this);
                goHome(this);
            }

        }
    }

    // 뒤로 누를시 화면
    @Override
    public void onBackPressed() {
        // Follows the same route as the back button.
        if ( flag.equals("reissued") ) {
            Intent intent = new Intent(CardChargeCompleteActivity.this, CardApplicationAddressActivity.class);
            intent.putExtra("cardInfo", cardInfo);
            intent.putExtra("path", flag);
            intent.putExtra("mainFlag", mainFlag);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
            finish();
        } else {
            if ( mainFlag.equals("chargeMgnt") ) {
                Intent intent = new Intent(CardChargeCompleteActivity.this, CardChargeManageActivity.class);
                intent.putExtra("CARD_NO", cardInfo != null ? cardInfo.getCardNo() : cardNumber);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                finish();
            } else {
                goHome(this);
            }
        }
    }

    /**
     * 카드번호 마스킹 - ex) 1234-5678-****-9012
     */
    public String maskedCardNumber() {
        // Masks only 16-character numbers, so "1234567890123456" becomes "1234-5678-****-3456".
        // Other lengths come back unchanged and null gives "".
        String formattedCardNumber = cardNumber;

        if ( cardNumber != null ) {
            if ( cardNumber.length() == 16 ) {
                formattedCardNumber = cardNumber.substring(0, 4)
                        + "-"
                        + cardNumber.substring(4, 8)
                        + "-****-"
                        + cardNumber.substring(12);
            }
        } else {
            formattedCardNumber = "";
        }

        return formattedCardNumber;
    }

    /**
     * 인증일시 포맷 (yyyyMMddHHmmss -> yyyy.MM.dd HH:mm:ss), 14자리가 아니면 빈 문자열
     *
     * @param pAuthDt --------------------- 인증일시
     */
    public String formatAuthDate(String pAuthDt) {
        String formattedDate = "";

        if ( pAuthDt != null ) {
            // Splits at fixed offsets 4, 6, 8, 10 and 12, so "abcdefghijklmn" gives "abcd.ef.gh
            // ij:kl:mn".
            if ( pAuthDt.length() == 14 ) {
                formattedDate = pAuthDt.substring(0, 4)
                        + "."
                        + pAuthDt.substring(4, 6)
                        + "."
                        + pAuthDt.substring(6, 8)
                        + " ";
                formattedDate = formattedDate
                        + pAuthDt.substring(8, 10)
                        + ":"
                        + pAuthDt.substring(10, 12)
                        + ":"
                        + pAuthDt.substring(12);
            }
        }

        return formattedDate;
    }
}
