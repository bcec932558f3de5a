/*
 * Runs the card-delete screen for one card received in the intent. On start it asks the server for
 * the user's card list to refresh that card, and asks whether a refund can be processed. The
 * refund answer is stored on the card as extraInfo "Y" or "N" before the details are bound to the
 * view. Both replies come back through onResponse, keyed by the same string passed to each
 * RequestTask. startRefund then blocks the flow while extraInfo is "N". Otherwise it sends the
 * user to bank-account registration when no auto-charge account exists, or to the refund-info
 * screen when one does. Back and home return to the charge-management screen when mainFlag is
 * "chargeMgnt", and go home otherwise.
 */
package com.ex.plus_hipasscard.mcard.cancel;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.mcard.charge.CardAccountRegDialog;
import com.ex.plus_hipasscard.mcard.charge.CardBankTermsActivity;
import com.ex.plus_hipasscard.mcard.charge.CardChargeManageActivity;
import com.ex.plus_hipasscard.mcard.charge.model.CardInfo;
import com.ex.plus_hipasscard.mcard.refund.CardRefundInfoActivity;
import com.google.gson.Gson;

import app.base.BaseActivity;
import app.binding.CardCancelBinding;
import app.callback.FormatUtil;
import app.dialog.RequestParams;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CardCancelActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = CardCancelActivity.class.getName();
    /**
     * Starts as the card passed in the intent. It is replaced by the server's copy once the list
     * response arrives and carries the refund-check result in extraInfo.
     */
    CardInfo cardInfo;
    private String mainFlag;

    private CardCancelBinding binding;
    private String path;

    // 카드 삭제에 대한 환불 처리 진행중인지 여부 확인
    private void requestCardInfoList() {
        RequestParams params = new RequestParams("");
        params.putString("FUN_CASE", "chargeCardCardInfoList");

        try {
            // The CI value is URL-encoded twice in EUC-KR, so a space becomes "+" on the first
            // pass and "%2B" on the second. If encoding fails, an error is shown but the request
            // below is still sent, without CI.
            params.putString("CI", URLEncoder.encode(URLEncoder.encode(common.getEncodedPrefString(this, "SHARED_USER_IPIN_CI"), "euc-kr"), "euc-kr"));
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, "[getCheckChargeCard] UnsupportedEncodingException");

            showError(this);
        }

        // The first argument is the key onResponse switches on to route this reply.
        RequestTask requestTask = new RequestTask("chargeCardCardInfoList", "https://m.cardservice.example:443/chargeCard.jsp?" + params.toString(), "1");
        requestTask.execute();
    }

    private void requestRefundCheck() {
        RequestParams params = new RequestParams("");
        params.putString("FUN_CASE", "chargeCardRefundAbleCheck");

        try {
            params.putString("CARD_NO", cardInfo.getCardNo());
        } catch (NullPointerException e) {
            Log.e(TAG, "[getChargeCardList]  -UnsupportedEncodingException");

            showError(this);
        }

        RequestTask requestTask = new RequestTask("chargeCardRefundAbleCheck", "https://m.cardservice.example:443/chargeCard.jsp?" + params.toString(), "1");
        requestTask.execute();
    }

    /**
     * Fills the header, bottom menu and card details. It runs after each refund-check reply, so it
     * can run more than once and must tolerate repeat calls.
     */
    private void bindCardInfo() {
        binding.includeTop.titleText.setText("카드삭제");
        // 헤더 백버튼
        binding.includeTop.backButton.setOnClickListener(this);
        // 홈버튼 클릭이벤트
        binding.includeTop.homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                if(mainFlag.equals("chargeMgnt")) {
                    intent = new Intent(getApplicationContext(), CardChargeManageActivity.class);
                    intent.putExtra("CARD_NO", cardInfo.getCardNo());
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    CardCancelActivity.this.startActivity(intent);
                    CardCancelActivity.this.finish();
                } else {
                    goHome(getApplicationContext());
                }
            }
        });

        initMenu(binding.includeBottom, "MCARD");

        binding.tvCardNo.setText(maskCardNo(cardInfo.getCardNo()));

        String cardBalance = cardInfo.getLastTransactionBalance();

        Boolean isMinus = false;

        // The sign is stripped before formatting and put back in front. For example, "-1500" gives
        // isMinus true, "1500" is formatted, and "-" is prefixed to the result.
        if (cardBalance.indexOf("-") != -1) {
            isMinus = true;
        }

        cardBalance = cardBalance.replace("-", "");

        binding.tvCardAftBaln.setText((isMinus == false ? "" : "-") + FormatUtil.formatAmount(cardBalance));

        // Only a blacklist flag of exactly "N" shows the plain status. Any other value, including
        // null, shows the suspended text with the blacklist status.
        if ("N".equals(cardInfo.getBlacklistYn())) {
            binding.tvCardStat.setText(cardInfo.getCardStatus());
        } else {
            binding.tvCardStat.setText("정지 - [BL/" + cardInfo.getBlacklistStatus() + "]");
        }

        // A card whose refund is not yet possible gets a grey OK button as a visual cue.
        // startRefund still does its own check.
        if (cardInfo.getExtraInfo().equals("N")) {
            binding.btnOk.setBackground(ContextCompat.getDrawable(CardCancelActivity.this, R.drawable.btn_next_gray));
            binding.btnOk.setTextColor(Color.parseColor("#000000"));
        }

        if (cardInfo.getAbType().equals("B")) {
            binding.ivExcard.setImageResource(R.drawable.card_type_b);
        }
    }

    @Override
    protected void onResponse(String primitive, String objStr) {
        if (FormatUtil.isBlank(objStr)) {
            return;
        }

        // If parsing fails, responseJson stays null and the condition below skips all processing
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
                            // Only the entry with the same card number replaces the current card.
                            // The local extraInfo is copied onto the server copy first so the
                            // refund-check result is not lost.
                            if (cardInfo.getCardNo().equals(this.cardInfo.getCardNo())) {
                                cardInfo.setExtraInfo(this.cardInfo.getExtraInfo());
                                this.cardInfo = cardInfo;
                            }
                        }
                    }

                    // The refund check runs again after the refresh, so the view is bound with the
                    // refreshed card and a current refund answer.
                    requestRefundCheck();
                }
            } catch (JSONException e) {
                Log.e(TAG, "JSONException");

                showError(this);
            }
        } else if ("chargeCardRefundAbleCheck".equals(primitive)) {
            JSONObject responseJson = null;
            try {
                responseJson = new JSONObject(objStr);
            } catch (JSONException e) {
                Log.e(TAG, "[FUN_CASE_CHARGE_CARD_REFUND_ABLE_CHECK] JSONException");

                showError(this);
            }

            if (responseJson == null) {
                return;
            }

            try {
                // SUCCESS "true" means a refund can be processed. getString throws when SUCCESS or
                // MSG is missing, which goes to the error branch without binding.
                String refundAbleYn = responseJson.getString("SUCCESS");
                String msg = responseJson.getString("MSG");

                // refundAbleYn 에 따른 extrainfo 값 저장하는 코드
                if ("true".equals(refundAbleYn)) {
                    // extraInfo doubles as the refund flag read by bindCardInfo and startRefund:
                    // "Y" allows deletion to proceed and any other SUCCESS value stores "N".
                    cardInfo.setExtraInfo("Y");
                } else {
                    cardInfo.setExtraInfo("N");
                }

                bindCardInfo();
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

    // 환불을 시작합니다.
    public void startRefund() {
        if (cardInfo.getExtraInfo().equals("N")) {
            Toast.makeText(this, "카드 환불 처리 중입니다. 확정 후 삭제를 신청해주세요.", Toast.LENGTH_SHORT).show();
            return;
        }

        Intent intent;

        // A null or empty auto-charge account number means a refund account must be registered
        // first.
        if (cardInfo.getAutoChargeBankAccountNo() == null || cardInfo.getAutoChargeBankAccountNo().equals("")) {
            // The preference stored under the key "N" controls whether the registration notice is
            // shown. A stored value of "N" shows the dialog, and any other value goes straight to
            // the bank terms screen.
            String skipRegDialog = common.getEncodedPrefString(this, "N");

            final CardAccountRegDialog dialog = new CardAccountRegDialog(this, false);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setListener(new CardAccountRegDialog.CardAccountRegListener() {
                @Override
                public void onCloseClick() {
                    dialog.dismiss();
                }

                // This builds the same bank-terms intent as the skip branch and adds mainFlag and
                // flags itself, because the outer method has already returned by the time this
                // runs.
                @Override
                public void onOkClick() {
                    Intent intent = new Intent(CardCancelActivity.this, CardBankTermsActivity.class);
                    intent.putExtra("path", path);

                    if (cardInfo != null) {
                        intent.putExtra("cardInfo", cardInfo);
                    }
                    // 계좌 신규등록
                    intent.putExtra("accountPage", "firstSet");
                    intent.putExtra("flag", "cancel");
                    intent.putExtra("mainFlag", mainFlag);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    CardCancelActivity.this.startActivity(intent);
                    CardCancelActivity.this.finish();
                }

                @Override
                public void onCheckBoxClick(CheckBox checkBox) {
                    if (checkBox.isChecked()) {
                        // Checking the box stores "Y" under the same preference key, so later
                        // calls skip the dialog and go directly to bank terms.
                        common.setPrefEncryptedString(CardCancelActivity.this, "N", "Y");
                    } else {
                        common.setPrefEncryptedString(CardCancelActivity.this, "N", "N");
                    }
                    dialog.dismiss();
                }
            });

            if (skipRegDialog.equals("N")) {
                dialog.show();
                // Returning here leaves navigation to the dialog callbacks, so the shared launch
                // code below must not run.
                return;
            } else {
                intent = new Intent(this, CardBankTermsActivity.class);
                intent.putExtra("path", path);

                if (cardInfo != null) {
                    intent.putExtra("cardInfo", cardInfo);
                }

                // 계좌 신규등록
                intent.putExtra("accountPage", "firstSet");
                intent.putExtra("flag", "cancel");
            }
        } else {
            // With an account already on file, the user goes to the refund-info screen with the
            // current card and path.
            intent = new Intent(getApplicationContext(), CardRefundInfoActivity.class);
            intent.putExtra("cardInfo", cardInfo);
            intent.putExtra("path", path);
        }

        intent.putExtra("mainFlag", mainFlag);
        // CLEAR_TOP with SINGLE_TOP reuses an existing instance of the target screen in the task
        // instead of stacking a new one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        this.startActivity(intent);
        this.finish();
    }

    @Override
    public void onBackPressed () {
        Intent intent;
        if(mainFlag.equals("chargeMgnt")) {
            intent = new Intent(getApplicationContext(), CardChargeManageActivity.class);
            intent.putExtra("CARD_NO", cardInfo.getCardNo());
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            CardCancelActivity.this.startActivity(intent);
            CardCancelActivity.this.finish();
        } else {
            goHome(getApplicationContext());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_card_cancel);
        binding.setActivity(this);

        activityList.add(this);
        currentActivity = this;

        Intent intent = getIntent();

        // 이동 화면 구분 chargeMgnt -> 충전관리 화면으로 이동
        mainFlag = intent.getStringExtra("mainFlag") != null ? intent.getStringExtra("mainFlag") : "";

        // The screen cannot work without a card, so it closes immediately when none is passed.
        if (intent != null && intent.hasExtra("cardInfo")) {
            path = intent.getStringExtra("path") != null ? intent.getStringExtra("path") : "";
            cardInfo = (CardInfo) intent.getSerializableExtra("cardInfo");
        } else {
            finish();
            return;
        }

        // Both requests are sent at once. The list reply also triggers a refund check, so the
        // refund-check reply can arrive twice, once from each request.
        requestCardInfoList();
        requestRefundCheck();
    }
}
