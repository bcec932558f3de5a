/*
 * Runs the confirm-delete screen for one card. On start it sets up the header, menu and next
 * button right away and asks the server for the user's card list. When that reply arrives, the
 * matching card replaces the one from the intent and its details are bound. The next button sends
 * a remove request. A reply with SUCCESS "true" clears the base state and opens the completion
 * screen with the card and mainFlag. Any other reply only logs and leaves the user here.
 */
package com.ex.plus_hipasscard.mcard.cancel;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.mcard.charge.CardChargeManageActivity;
import com.ex.plus_hipasscard.mcard.charge.model.CardInfo;
import com.google.gson.Gson;

import app.base.BaseActivity;
import app.binding.CardCancelAskBinding;
import app.callback.FormatUtil;
import app.dialog.RequestParams;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CardCancelAskActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = CardCancelAskActivity.class.getName();
    CardInfo cardInfo;
    private String mainFlag;

    private CardCancelAskBinding binding;

    private void requestCardInfoList() {
        RequestParams params = new RequestParams("");
        params.putString("FUN_CASE", "chargeCardCardInfoList");

        try {
            // The CI value is URL-encoded twice in EUC-KR, so a space becomes "+" and then "%2B".
            // On failure an error is shown and the request is still sent without CI.
            params.putString("CI", URLEncoder.encode(URLEncoder.encode(common.getEncodedPrefString(this, "SHARED_USER_IPIN_CI"), "euc-kr"), "euc-kr"));
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, "[getCheckChargeCard] UnsupportedEncodingException");

            showError(this);
        }

        RequestTask requestTask = new RequestTask("chargeCardCardInfoList", "https://m.cardservice.example:443/chargeCard.jsp?" + params.toString(), "1");
        requestTask.execute();
    }

    /**
     * Sets up only the static parts and buttons. Card details are bound separately once the list
     * reply arrives.
     */
    private void bindViews() {
        binding.includeTop.titleText.setText("카드삭제");
        // 백버튼
        binding.includeTop.backButton.setOnClickListener(this);
        // 홈버튼 클릭 이벤트
        binding.includeTop.homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                if(mainFlag.equals("chargeMgnt")) {
                    intent = new Intent(getApplicationContext(), CardChargeManageActivity.class);
                    intent.putExtra("CARD_NO", cardInfo.getCardNo());
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    CardCancelAskActivity.this.startActivity(intent);
                    CardCancelAskActivity.this.finish();
                } else {
                    goHome(getApplicationContext());
                }
            }
        });

        initMenu(binding.includeBottom, "MCARD");

        // The next button is the only trigger for the remove request on this screen.
        binding.btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestRemoveCard();
            }
        });
    }

    @Override
    protected void onResponse(String primitive, String objStr) {
        Log.d(TAG, "[Primitive] " + primitive + " [ObjStr] " + objStr);

        if (FormatUtil.isBlank(objStr)) {
            return;
        }

        // If parsing fails, responseJson stays null and the condition below skips the refresh
        // after the error is shown.
        if ("chargeCardCardInfoList".equals(primitive)) {
            JSONObject responseJson = null;
            try {
                responseJson = new JSONObject(objStr);
            } catch (JSONException e) {
                Log.e(TAG, "[FUN_CASE_CHARGE_CARD_LIST] JSONException");

                showError(this);
            }

            try {
                if (responseJson != null && "true".equals(responseJson.getString("SUCCESS")) &&
                        Integer.parseInt(responseJson.getString("ROW")) > 0) {
                    ArrayList<CardInfo> cardInfoList = new ArrayList<CardInfo>();
                    JSONArray CardInfoJsonArray = responseJson.getJSONArray("LIST");

                    for (int i = 0; i < CardInfoJsonArray.length(); i++) {
                        Gson gson = new Gson();

                        CardInfo cardInfo = gson.fromJson(String.valueOf(CardInfoJsonArray.getJSONObject(i)), CardInfo.class);

                        if (cardInfo != null && !FormatUtil.isBlank(cardInfo.getCardNo())) {
                            // The server copy fully replaces the intent copy for the same card
                            // number. Unlike the cancel screen, no extraInfo is carried over.
                            if (cardInfo.getCardNo().equals(this.cardInfo.getCardNo())) {
                                this.cardInfo = cardInfo;
                            }
                        }
                    }

                    // Details are bound only when SUCCESS is "true" and ROW is positive. Otherwise
                    // the card fields keep the layout's defaults.
                    bindCardInfo();
                }
            } catch (JSONException e) {
                Log.e(TAG, "JSONException");

                showError(this);
            }
        } else if ("chargeCardRemove".equals(primitive)) {
            JSONObject responseJson = null;
            try {
                responseJson = new JSONObject(objStr);
            } catch (JSONException e) {
                Log.e(TAG, "[FUN_CASE_CHARGE_CARD_REMOVE] JSONException");

                showError(this);
            }

            // A parse failure has already shown an error, so nothing else happens.
            if (responseJson == null) {
                return;
            }

            try {
                String success = responseJson.getString("SUCCESS");

                if ("true".equals(success)) {
                    Log.e(TAG, "[FUN_CASE_CHARGE_CARD_REMOVE] SUCCESS true");
                    // 기존 백스택 삭제
                    BaseActivity.clearState();

                    Intent intent = new Intent(CardCancelAskActivity.this, CardCancelCompleteActivity.class);
                    intent.putExtra("cardInfo", cardInfo);
                    intent.putExtra("mainFlag", mainFlag);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    CardCancelAskActivity.this.startActivity(intent);
                    CardCancelAskActivity.this.finish();
                } else {
                    // A failed removal is only logged. The user stays on this screen and can press
                    // next again.
                    Log.e(TAG, "[FUN_CASE_CHARGE_CARD_REMOVE] SUCCESS false");
                }
            } catch (JSONException e) {
                Log.e(TAG, "JSONException");
                showError(this);
            }
        }
    }

    public String maskCardNo(String cardNo) {
        String maskedCardNo = "";
        if (cardNo != null) {
            if (cardNo.length() == 16) {
                maskedCardNo = cardNo.substring(0, 4) + "-" + cardNo.substring(4, 8) + "-" + "****" + "-" + cardNo.substring(12);
            } else {
                maskedCardNo = cardNo;
            }
        }

        return maskedCardNo;
    }

    /**
     * CARD_NO and USER_ID are both read in one try block. A null cardInfo skips both and the
     * request is still sent, without them.
     */
    public void requestRemoveCard() {
        RequestParams params = new RequestParams("");
        params.putString("FUN_CASE", "chargeCardRemove");

        try {
            params.putString("CARD_NO", cardInfo.getCardNo());
            params.putString("USER_ID", common.getEncodedPrefString(this, "SHARED_USER_ID"));
        } catch (NullPointerException e) {
            Log.e(TAG, "Exception");
        }

        RequestTask requestTask = new RequestTask("chargeCardRemove", "https://m.cardservice.example:443/chargeCard.jsp?" + params.buildQueryWithTypes(), "1");
        requestTask.execute();
    }

    public void bindCardInfo() {
        binding.tvCardNo.setText(maskCardNo(cardInfo.getCardNo()));

        String cardBalance = cardInfo.getLastTransactionBalance();

        Boolean isMinus = false;

        // The minus is stripped before formatting and put back in front. For example, "-1500" is
        // shown as "-" followed by the formatted "1500".
        if (cardBalance.indexOf("-") != -1) {
            isMinus = true;
        }

        cardBalance = cardBalance.replace("-", "");

        binding.tvCardAftBaln.setText((isMinus == false ? "" : "-") + FormatUtil.formatAmount(cardBalance));

        // Only a blacklist flag of "N" shows the plain status. Any other value, including null,
        // shows the suspended text with the blacklist status.
        if ("N".equals(cardInfo.getBlacklistYn())) {
            binding.tvCardStat.setText(cardInfo.getCardStatus());
        } else {
            binding.tvCardStat.setText("정지 - [BL/" + cardInfo.getBlacklistStatus() + "]");
        }

        if (cardInfo.getAbType().equals("B")) {
            binding.ivExcard.setImageResource(R.drawable.card_type_b);
        }
    }

    @Override
    public void onBackPressed () {
        Intent intent;
        if(mainFlag.equals("chargeMgnt")) {
            intent = new Intent(getApplicationContext(), CardChargeManageActivity.class);
            intent.putExtra("CARD_NO", cardInfo.getCardNo());
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            CardCancelAskActivity.this.startActivity(intent);
            CardCancelAskActivity.this.finish();
        } else {
            goHome(getApplicationContext());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_card_cancel_ask);
        binding.setActivity(this);

        activityList.add(this);
        currentActivity = this;

        Intent intent = getIntent();

        // 이동 화면 구분 chargeMgnt -> 충전관리 화면으로 이동
        mainFlag = intent.getStringExtra("mainFlag") != null ? intent.getStringExtra("mainFlag") : "";

        // The screen needs a card to show and remove, so it closes at once when none is passed.
        if (intent != null && intent.hasExtra("cardInfo")) {
            cardInfo = (CardInfo) intent.getSerializableExtra("cardInfo");
        } else {
            finish();
            return;
        }

        // The list request comes first, but bindViews does not wait for its reply: buttons and
        // menu are ready before the card details are bound.
        requestCardInfoList();
        bindViews();
    }
}
