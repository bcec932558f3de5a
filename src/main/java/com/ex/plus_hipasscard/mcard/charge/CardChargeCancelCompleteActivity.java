/*
 * Shows the result of a charge cancellation for one card. onCreate takes the card number,
 * cancelled amount, date and lookup keys from the launching intent, fills the static views, then
 * sends a use-history detail request and a card list request. onResponse sends each reply, by its
 * primitive name, either to showHistoryDetail or to showSelectedCard. The card shown is the list
 * entry whose number matches historyItem, so historyItem must be set before the card list reply is
 * handled. The back key, the back button and the confirm button all reopen
 * ChargeCardHistoryActivity for historyItem's card number.
 */
package com.ex.plus_hipasscard.mcard.charge;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.mcard.charge.model.CardInfo;
import com.ex.plus_hipasscard.mcard.history.ChargeCardHistoryActivity;
import com.ex.plus_hipasscard.mcard.history.model.CardHistoryItem;
import com.google.gson.Gson;

import app.base.BaseActivity;
import app.binding.CardChargeCancelCompleteBinding;
import app.callback.FormatUtil;
import app.dialog.RequestParams;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CardChargeCancelCompleteActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = CardChargeCancelCompleteActivity.class.getName();

    private CardChargeCancelCompleteBinding binding;

    /**
     * Record passed in as the "cardInfo" extra. Its card number picks which listed card to show,
     * and it is the card the history screen is reopened for.
     */
    CardHistoryItem historyItem;
    private String cardNumber, cancelDate;
    private String amount;
    private List<CardInfo> cardList;
    /**
     * Position in cardList of the card to show. It is reset to 0 on each list reply and moved to
     * the matching card if one is found.
     */
    private int selectedIndex = 0;

    private String chargeType;
    /**
     * seq and type start empty, but onCreate replaces them with the intent extras, which are null
     * when absent. Both go into the detail request, and type also decides what showHistoryDetail
     * updates.
     */
    private String keyDate, seq = "", type = "";
    /**
     * Single record parsed from the detail reply. It is replaced by an empty item on every
     * successful reply before LIST is read.
     */
    CardHistoryItem historyDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // binding must exist before setupViews runs and before any reply reaches showSelectedCard
        // or showHistoryDetail, since all of them write into it.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_card_charge_cancel_complete);

        Intent intent = getIntent();
        cardNumber = intent.getStringExtra("exCardNumber");
        cancelDate = intent.getStringExtra("cancelDate");
        amount = intent.getStringExtra("amt");
        intent.getStringExtra("path");
        seq = intent.getStringExtra("seq");
        type = intent.getStringExtra("type");
        keyDate = intent.getStringExtra("KEYDATE");
        chargeType = intent.getStringExtra("chargeType");
        historyItem = (CardHistoryItem) intent.getSerializableExtra("cardInfo");

        binding.setActivity(this);
        // Registers this screen in activityList and marks it as currentActivity, both held by
        // BaseActivity.
        activityList.add(this);
        currentActivity = this;

        // Views are set up before either request is sent, so the intent values appear first and
        // the replies later overwrite parts of them.
        setupViews();

        requestUseHistoryDetail();
        requestCardList();
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
        super.onPointerCaptureChanged(hasCapture);
    }


    /**
     * 카드 조회 요청
     */
    private void requestCardList() {
        // Builds the card list query. The name "chargeCardCardInfoList" given to RequestTask is
        // the primitive onResponse later matches on.
        RequestParams params = new RequestParams("");
        params.putString("FUN_CASE", "chargeCardCardInfoList");
        try {
            // The stored CI is percent-encoded twice with EUC-KR, so a "+" becomes "%2B" and then
            // "%252B". If the charset is rejected, the error is shown but the request below is
            // still sent, without a CI parameter.
            params.putString("CI", URLEncoder.encode(URLEncoder.encode(common.getEncodedPrefString(
                    this, "SHARED_USER_IPIN_CI"), "euc-kr"), "euc-kr"));
        } catch ( UnsupportedEncodingException uee ) {
            Log.e(TAG, "[getChargeCardList]  -UnsupportedEncodingException");
            showError(this);
        }
        String url = "https://m.cardservice.example:443/chargeCard.jsp?" + params.toString();
        new RequestTask("chargeCardCardInfoList", url, "1").execute();
    }

    /**
     * 카드정보(카드번호, 카드상태, 잔액)를 화면에 표시
     */
    private void showSelectedCard() {
        // Draws only when the list is non-empty and the index is inside it; with 3 cards only
        // indexes 0 to 2 are drawn, otherwise the views are left as they are.
        if ( cardList.size() > 0 && cardList.size() > selectedIndex ) {
            CardInfo cardInfo = cardList.get(selectedIndex);
            // 카드번호
            binding.cardNumberText.setText(maskCardNumber(cardInfo.getCardNo()));

            // 총 잔액
            Boolean isMinus = false;
            // A minus anywhere marks the balance negative. All minus signs are stripped so only
            // digits reach formatAmount, then one sign is put back in front: "-5000" is formatted
            // from "5000" and shown with a leading "-". No currency suffix is added here.
            if ( cardInfo.getLastTransactionBalance().indexOf("-") != -1 ) {
                isMinus = true;
            }

            String balance = cardInfo.getLastTransactionBalance().replace("-", "");

            binding.balanceText.setText(
                    (isMinus ? "-" : "") + FormatUtil.formatAmount(balance)
            );

            // 카드 상태 - 정지, 일반 구분
            if ( "N".equals(cardInfo.getBlacklistYn()) ) {
                binding.cardStatusText.setText(
                        cardInfo.getCardStatus()
                );
            } else {
                binding.cardStatusText.setText(
                        cardInfo.getCardStatus() + " - [BL/" + cardInfo.getBlacklistStatus() + "]"
                );
            }
        }
    }

    /**
     * 화면 세팅
     */
    private void setupViews() {

        binding.header.titleText.setText("충전취소 완료");

        binding.header.homeButton.setOnClickListener(this);
        // Does the same as confirm and the back key: reopen the history list for historyItem's
        // card. CLEAR_TOP|SINGLE_TOP makes an existing history screen in the task come forward and
        // closes the screens above it.
        binding.header.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CardChargeCancelCompleteActivity.this, ChargeCardHistoryActivity.class);
                intent.putExtra("CARD_NO", historyItem.getCardNo());
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                finish();
            }
        });

        initMenu(binding.navigationBar, "MCARD");

        // Shows the number exactly as received; it stays unmasked until a card list reply runs
        // showSelectedCard.
        binding.cardNumberText.setText(cardNumber);

        // cardList is still null when onCreate calls this, so the balance lines end in the caught
        // NullPointerException. Amount and date are set before that point, and the balance is
        // filled in later by showSelectedCard.
        try {
            binding.amountText.setText(
                    FormatUtil.formatAmount(amount) + "원"
            );
            binding.dateText.setText(cancelDate);

            String balance, balanceTmp;

            Boolean isMinus = false;
            if ( cardList.get(selectedIndex).getLastTransactionBalance().indexOf("-") != -1 ) {
                isMinus = true;
            }

            balanceTmp = cardList.get(selectedIndex).getLastTransactionBalance().replace("-", "");

            balance = (isMinus ? "-" : "") + FormatUtil.formatAmount(balanceTmp) + "원";

            binding.balanceText.setText(balance);
        } catch ( NullPointerException npe ) {
            Log.e(TAG, "NullPointerException");
        }

        binding.confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CardChargeCancelCompleteActivity.this, ChargeCardHistoryActivity.class);
                intent.putExtra("CARD_NO", historyItem.getCardNo());
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                finish();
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

        // Blank replies are ignored for both request kinds, leaving the screen unchanged.
        if ( FormatUtil.isBlank(response) ) {
            return;
        }
        // 충전 상세내역 - 단일건만 보여줌
        if ( "chargeCardUseHistDetail".equals(primitive) ) {
            // If parsing fails, the error is shown and mainObj stays null, which makes the next
            // block skip the reply.
            JSONObject mainObj = null;
            try {
                mainObj = new JSONObject(response);
            } catch ( JSONException je ) {
                Log.e(TAG, "[FUN_CASE_CHARGE_CARD_LIST] JSONException");
                showError(this);
            }

            try {
                if ( mainObj != null && "true".equals(mainObj.getString("SUCCESS")) ) {
                    // ROW is the server's row count; LIST is read only when it is positive.
                    int row_count = Integer.parseInt(mainObj.getString("ROW"));

                    historyDetail = new CardHistoryItem();
                    if ( row_count > 0 ) {
                        JSONArray listObj = mainObj.getJSONArray("LIST");

                        if ( listObj.length() > 0 ) {
                            // The loop covers index 0 only, so just the first record is parsed and
                            // displayed even if LIST holds more.
                            for ( int i = 0; i < 1; i++ ) { // 1건만 리턴
                                String data = String.valueOf(listObj.getJSONObject(i));
                                historyDetail = new Gson().fromJson(data, CardHistoryItem.class);

                                showHistoryDetail(); // 충전 상세내역 보여줌
                            }
                        }
                    }
                }
            } catch ( JSONException ie ) {
                Log.e(TAG, "JSONException");
                showError(this);
            }
        } else if ( "chargeCardCardInfoList".equals(primitive) ) {
            JSONObject mainObj = null;
            try {
                mainObj = new JSONObject(response);
            } catch ( JSONException je ) {
                Log.e(TAG, "[FUN_CASE_CHARGE_CARD_LIST] JSONException");
                showError(this);
            }

            try {
                if ( mainObj != null && "true".equals(mainObj.getString("SUCCESS")) ) {
                    JSONArray listObj = mainObj.getJSONArray("LIST");
                    int row_count = Integer.parseInt(mainObj.getString("ROW"));

                    if ( row_count > 0 ) {
                        // A fresh list is built per reply, so a repeated reply replaces the cards
                        // rather than appending to them.
                        cardList = new ArrayList<>();
                        selectedIndex = 0;
                        CardInfo cardInfoData;
                        for ( int i = 0; i < listObj.length(); i++ ) {
                            String cardData = String.valueOf(listObj.getJSONObject(i));
                            cardInfoData = new Gson().fromJson(cardData, CardInfo.class);

                            // Entries with a blank card number are dropped, and selectedIndex
                            // points into the filtered list. For example, LIST [A, blank, B] with
                            // historyItem on B gives cardList [A, B] and selectedIndex 1. If a
                            // number appears twice, the later entry wins.
                            if ( cardInfoData != null && !FormatUtil.isBlank(cardInfoData.getCardNo()) ) {
                                cardList.add(cardInfoData);

                                if ( cardInfoData.getCardNo().equals(historyItem.getCardNo()) ) {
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
            }
        }
    }

    /**
     * 카드번호 마스킹 - ex) 1234-5678-****-9012
     *
     * @param cardNo ---------------------- 카드번호
     */
    public String maskCardNumber(String cardNo) {
        // Null becomes an empty string. Only 16-character numbers are masked, so
        // "1234567890123456" gives "1234-5678-****-3456"; any other length is returned unchanged.
        if ( cardNo == null ) {
            cardNo = "";
        } else {
            if ( cardNo.length() == 16 ) {
                cardNo = cardNo.substring(0, 4)
                        + "-"
                        + cardNo.substring(4, 8)
                        + "-****-"
                        + cardNo.substring(12);
            }
        }

        return cardNo;
    }

    /**
     * 사용내역 상세보기
     */
    public void requestUseHistoryDetail() {
        // The detail lookup is keyed by KEYDATE, TYPE and SEQ from the intent, and its reply comes
        // back to onResponse as "chargeCardUseHistDetail".
        RequestParams params = new RequestParams("");
        params.putString("KEYDATE", keyDate);
        params.putString("FUN_CASE", "chargeCardUseHistDetail");
        params.putString("TYPE", type);
        params.putString("SEQ", seq);
        String url = "https://m.cardservice.example:443/chargeCard.jsp?" + params.toString();
        new RequestTask("chargeCardUseHistDetail", url, "1").execute();
    }

    /**
     * 충전 상세내역 리스트
     */
    public void showHistoryDetail() {
        if ( historyDetail != null ) {
            // The charge method label changes only for "ACCOUNT"; other values keep the layout's
            // text.
            if ( chargeType.equals("ACCOUNT") ) {
                binding.chargeMethodText.setText("계좌이체"); // 충전방법
            }

            // Only type "CHARGE" updates the history date and amount. The amount shown becomes the
            // detail record's balance, replacing the amount from the intent.
            if ( "CHARGE".equals(type) ) {
                binding.historyDateText.setText(historyDetail.getDate());
                binding.amountText.setText(FormatUtil.formatAmount(historyDetail.getBalance()) + "원");

                try {
                    // Replaces the cancelDate shown by setupViews with the device's current time
                    // in yyyy-MM-dd HH:mm:ss form.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date date = new Date();
                    binding.dateText.setText(sdf.format(date));
                } catch ( NullPointerException npe ) {
                    Log.e(TAG, "NullPointerException");
                    showError(this);
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The back key follows the same route as the back and confirm buttons.
        Intent intent = new Intent(CardChargeCancelCompleteActivity.this, ChargeCardHistoryActivity.class);
        intent.putExtra("CARD_NO", historyItem.getCardNo());
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }
}
