/*
 * Shows the result screen after a card is registered: the masked card number, its status and a
 * charge amount, with buttons for the next steps. onCreate reads the card number, amount, flags,
 * an optional CardInfo and bank account fields from the starting Intent, then initViews wires the
 * buttons and sends the charge-card list request. The reply comes back through onResponse under
 * the same primitive name. onResponse rebuilds cardList, finds the passed card's position in it
 * and calls bindCardInfo to refresh the screen. The header back button, home button and system
 * back share one routing rule based on flag and mainFlag.
 */
package com.ex.plus_hipasscard.mcard.add;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.mcard.charge.CardAutoChargeApplyActivity;
import com.ex.plus_hipasscard.mcard.charge.CardChargeActivity;
import com.ex.plus_hipasscard.mcard.charge.CardChargeManageActivity;
import com.ex.plus_hipasscard.mcard.charge.model.CardInfo;
import com.ex.plus_hipasscard.mcard.reissued.CardReissuedActivity;

import app.base.BaseActivity;
import app.binding.CardAddCompleteActivityBinding;
import app.callback.FormatUtil;
import app.dialog.RequestParams;
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CardAddCompleteActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = CardAddCompleteActivity.class.getName();

    /**
     * Set from the intent's cardInfo in onCreate and replaced by the matching list entry in
     * bindCardInfo.
     */
    CardInfo selectedCard;

    /**
     * 999999 marks that no list position is chosen yet; onResponse sets it to 0 or the matched
     * index before calling bindCardInfo.
     */
    private int selectedIndex = 999999;

    private CardAddCompleteActivityBinding binding;

    private List<CardInfo> cardList;

    private String cardNumber;

    private int amount;

    private String flag;

    private String mainFlag;

    private String maskedAccountNumber; // 마스킹되어진 계좌번호

    private String bankCode; // 은행코드

    private String bankName; // 은행명

    private String accountNumber; // 계좌번호

    private String accountName; // 예금주

    /**
     * 충전카드목록 요청
     */
    private void loadChargeCardList() {
        // The CI text from preferences is URL-encoded as EUC-KR twice, so a space becomes + after
        // the first pass and %2B after the second.
        RequestParams params = new RequestParams("");
        params.putString("FUN_CASE", "chargeCardCardInfoList");
        try {
            String valueCi = common.getEncodedPrefString(this, "SHARED_USER_IPIN_CI");
            String encodedValue = URLEncoder.encode(valueCi, "euc-kr");
            params.putString("CI", URLEncoder.encode(encodedValue, "euc-kr"));
        } catch (UnsupportedEncodingException unsupportedEncodingException) {
            Log.e(TAG, "[getChargeCardList]  -UnsupportedEncodingException");
            showError(this);
            goHome(this);
        }
        // The first argument is the primitive that onResponse matches on; renaming it on only one
        // side would leave the reply unhandled.
        new BaseActivity.RequestTask("chargeCardCardInfoList", "https://m.tollcard.example:443/chargeCard.jsp?" + params.toString(), "1")
                .execute(new String[0]);
    }

    private void bindCardInfo() {
        // Without a list position the screen uses the card passed in the intent and does not
        // change the card image.
        if (selectedIndex == 999999) { // 카드 목록에서 정해진 위치가 없음
            cardNumber = selectedCard.getCardNo();
            binding.cardText.setText(getMaskedCardNumber());
            // Only a blacklist flag of exactly "N" shows the card's status; any other value, null
            // included, shows the stop label with the blacklist status.
            if ("N".equals(selectedCard.getBlacklistYn())) {
                binding.cardStat.setText(selectedCard.getCardStatus());
            } else {
                binding.cardStat.setText("정지 - [BL/" + selectedCard.getBlacklistStatus() + "]");
            }
            binding.chargeMoney.setText(new DecimalFormat("###,###").format(amount) + "원");
        } else {
            // The size checks keep selectedIndex inside the list; for example index 2 with two
            // cards skips binding.
            if (cardList.size() > 0) {
                if (cardList.size() > selectedIndex) {
                    selectedCard = cardList.get(selectedIndex);
                    CardInfo selectedCard = cardList.get(selectedIndex);
                    cardNumber = selectedCard.getCardNo();
                    binding.cardText.setText(getMaskedCardNumber());
                    if ("N".equals(selectedCard.getBlacklistYn())) {
                        binding.cardStat.setText(selectedCard.getCardStatus());
                    } else {
                        binding.cardStat.setText("정지 - [BL/" + selectedCard.getBlacklistStatus() + "]");
                    }
                    // An abType other than "A" selects the B image; a null abType throws
                    // NullPointerException.
                    if (selectedCard.getAbType().equals("A")) {
                        binding.completeImage.setImageResource(R.drawable.card_type_a);
                    } else {
                        binding.completeImage.setImageResource(R.drawable.card_type_b);
                    }
                    // The ###,### pattern groups thousands, so an amount of 12000 is shown as
                    // 12,000원.
                    binding.chargeMoney.setText(new DecimalFormat("###,###").format(amount) + "원");
                }
            }
        }
    }

    private void initViews() {
        binding.headerBinding.titleText.setText("등록완료");
        // Shows the number read in onCreate first; bindCardInfo overwrites it once the list reply
        // arrives.
        binding.cardText.setText(getMaskedCardNumber());

        binding.headerBinding.backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View paramAnonymousView) {
                Intent intent;
                // A "reissued" flag returns to CardReissuedActivity with the card and mainFlag.
                // Otherwise mainFlag "chargeMgnt" returns to CardChargeManageActivity, and any
                // other value goes home without calling finish here.
                if (flag.equals("reissued")) {
                    intent = new Intent(CardAddCompleteActivity.this, CardReissuedActivity.class);
                    intent.putExtra("cardInfo", selectedCard);
                    intent.putExtra("mainFlag", mainFlag);
                } else {
                    if (mainFlag.equals("chargeMgnt")) {
                        intent = new Intent(CardAddCompleteActivity.this, CardChargeManageActivity.class);
                        // Uses selectedCard when set from the intent's cardInfo or from the
                        // loaded list, otherwise cardNumber.
                        intent.putExtra("CARD_NO", selectedCard != null ? selectedCard.getCardNo() : cardNumber);
                    } else {
                        goHome(CardAddCompleteActivity.this);
                        return;
                    }
                }
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                finish();
            }
        });

        // Routes exactly like the header back button and onBackPressed.
        binding.headerBinding.homeButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View paramAnonymousView) {
                Intent intent;
                if (flag.equals("reissued")) {
                    intent = new Intent(CardAddCompleteActivity.this, CardReissuedActivity.class);
                    intent.putExtra("cardInfo", selectedCard);
                    intent.putExtra("mainFlag", mainFlag);
                } else {
                    if (mainFlag.equals("chargeMgnt")) {
                        intent = new Intent(CardAddCompleteActivity.this, CardChargeManageActivity.class);
                        intent.putExtra("CARD_NO", selectedCard != null ? selectedCard.getCardNo() : cardNumber);
                    } else {
                        goHome(CardAddCompleteActivity.this);
                        return;
                    }
                }
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                finish();
            }
        });

        initMenu(binding.footerBinding, "MCARD");
        binding.btnAutoCharge.setOnClickListener(new View.OnClickListener() {
            public void onClick(View paramAnonymousView) {
                // Forwards the card number, the CardInfo only when one is known, the account
                // fields from onCreate, mainFlag and path "firstAddComplete" to the auto-charge
                // screen, then finishes this screen.
                Intent intent = new Intent(CardAddCompleteActivity.this, CardAutoChargeApplyActivity.class).putExtra("exCardNumber", CardAddCompleteActivity.this.cardNumber);
                if (CardAddCompleteActivity.this.selectedCard != null) {
                    intent.putExtra("cardInfo", CardAddCompleteActivity.this.selectedCard);
                }
                CardAddCompleteActivity.this.startActivity(intent.putExtra("maskingAccountNumber", CardAddCompleteActivity.this.maskedAccountNumber).putExtra("bankCd", CardAddCompleteActivity.this.bankCode).putExtra("bankName", CardAddCompleteActivity.this.bankName).putExtra("accountNumber", CardAddCompleteActivity.this.accountNumber).putExtra("accountName", CardAddCompleteActivity.this.accountName).putExtra("mainFlag", CardAddCompleteActivity.this.mainFlag).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP).putExtra("path", "firstAddComplete"));
                CardAddCompleteActivity.this.finish();
            }
        });

        // 충전카드 목록 호출
        loadChargeCardList();

        binding.btnOk.setOnClickListener(new View.OnClickListener() {
            public void onClick(View paramAnonymousView) {
                // Uses the current cardNumber, which the list reply may already have replaced.
                Intent intent = new Intent(CardAddCompleteActivity.this, CardChargeActivity.class);
                intent.putExtra("exCardNumber", cardNumber);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                finish();
            }
        });

    }

    @Override
    protected void onResponse(String primitive, String objStr) {
        CardInfo cardInfo;
        Log.d(TAG, "[Primitive] " + primitive + " [ObjStr] " + objStr);
        // A blank reply or any other primitive is ignored, leaving the screen as onCreate set it.
        if (!FormatUtil.isBlank(objStr)) {
            if ("chargeCardCardInfoList".equals(primitive)) {
                JSONArray jsonArray;
                int i;
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(objStr);
                } catch (JSONException e) {
                    Log.e(TAG, "[FUN_CASE_CHARGE_CARD_LIST] JSONException");
                    showError(this);
                    goHome(this);
                }
                try {
                    if (jsonObject != null) {
                        String success = jsonObject.getString("SUCCESS");
                        if ("true".equals(success)) {
                            // ROW arrives as text and is parsed; only a positive count rebuilds
                            // the list, so a zero count leaves cardList and selectedIndex
                            // unchanged.
                            int row = Integer.parseInt(jsonObject.getString("ROW"));
                            if (row > 0) {
                                jsonArray = jsonObject.getJSONArray("LIST");
                                cardList = new ArrayList<CardInfo>();
                                // Defaults to the first kept card when no entry matches the passed
                                // card.
                                selectedIndex = 0;
                                for (i = 0; i < jsonArray.length(); i++) {
                                    cardInfo = new Gson().fromJson(String.valueOf(jsonArray.getJSONObject(i)), CardInfo.class);
                                    // Entries without a card number are dropped, so selectedIndex
                                    // counts only kept cards: for A, a blank entry, then B, with B
                                    // passed in, cardList is [A, B] and selectedIndex is 1.
                                    if (cardInfo != null && !FormatUtil.isBlank(cardInfo.getCardNo())) {
                                        cardList.add(cardInfo);
                                        // 전달받은 카드와 같은 카드의 목록 위치
                                        if ((selectedCard != null) && (cardInfo.getCardNo().equals(selectedCard.getCardNo())))
                                            selectedIndex = cardList.size() - 1;
                                    }
                                }
                                bindCardInfo();
                            }
                        }
                    }

                } catch (JSONException e) {
                    Log.e(TAG, "JSONException");
                    showError(this);
                    goHome(this);
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        Intent intent;
        if (flag.equals("reissued")) {
            intent = new Intent(CardAddCompleteActivity.this, CardReissuedActivity.class);
            intent.putExtra("cardInfo", selectedCard);
            intent.putExtra("mainFlag", mainFlag);
        } else {
            if (mainFlag.equals("chargeMgnt")) {
                intent = new Intent(CardAddCompleteActivity.this, CardChargeManageActivity.class);
                intent.putExtra("CARD_NO", selectedCard != null ? selectedCard.getCardNo() : cardNumber);
            } else {
                goHome(CardAddCompleteActivity.this);
                return;
            }
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle paramBundle) {
      super.onCreate(paramBundle);
      binding = (CardAddCompleteActivityBinding)DataBindingUtil.setContentView(this, R.layout.activity_card_add_complete);

      Intent intent = getIntent();
      // Replaced below by the CardInfo's number when a CardInfo is passed and its number is not
      // null.
      cardNumber = intent.getStringExtra("exCardNumber");
      amount = intent.getIntExtra("amt", 0);
      if (intent.getStringExtra("path") != null) {
        intent.getStringExtra("path");
      }

      // Defaulting both flags to "" keeps the equals calls in the navigation handlers from
      // throwing NullPointerException.
      this.mainFlag = intent.getStringExtra("mainFlag") == null ? "" : intent.getStringExtra("mainFlag") ;
      this.flag = intent.getStringExtra("flag") != null ? intent.getStringExtra("flag") : "";

      if (intent.getSerializableExtra("cardInfo") != null) {
          selectedCard = (CardInfo)intent.getSerializableExtra("cardInfo");
          cardNumber = (selectedCard.getCardNo() != null) ? selectedCard.getCardNo() : intent.getStringExtra("exCardNumber");
      }
      maskedAccountNumber = intent.getStringExtra("maskingAccountNumber");
      bankCode = intent.getStringExtra("bankCd");
      bankName = intent.getStringExtra("bankName");
      accountNumber = intent.getStringExtra("accountNumber");
      accountName = intent.getStringExtra("accountName");


      binding.setActivity(this);
      // Registers this screen in BaseActivity's shared activity list and as its current activity.
      BaseActivity.activityList.add(this);
      currentActivity = this;
      // Called last because it reads binding and cardNumber and starts the list request.
      initViews();
    }

    @Override
    public void onPointerCaptureChanged(boolean paramBoolean) {
        super.onPointerCaptureChanged(paramBoolean);
    }

    /**
     * Returns "" unless the number is exactly 16 characters with no hyphen, so "1234567812345678"
     * becomes "1234-5678-****-5678". A null cardNumber is replaced by "" as a side effect.
     */
    public String getMaskedCardNumber() {
        String maskedNumber = "";
        if(cardNumber==null) {
            cardNumber = "";
        }

        if(cardNumber.length()==16 && cardNumber.indexOf("-") == -1){
            maskedNumber = cardNumber.substring(0,4) + "-" + cardNumber.substring(4,8) + "-****-" + cardNumber.substring(12);
        }

        return maskedNumber;
    }
}
