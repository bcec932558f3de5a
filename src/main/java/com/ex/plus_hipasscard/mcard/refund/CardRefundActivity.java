/*
 * Lets the user apply for a refund of a prepaid card, or view and cancel earlier refund
 * applications. onCreate reads the card passed in the intent and sends two server requests: a card
 * list lookup and a refund-eligibility check. Both replies arrive in onResponse, keyed by the
 * primitive string given to each RequestTask. The eligibility reply stores its result in
 * cardInfo's extraInfo as Y or N and only then wires the buttons through setupViews, while the
 * card list reply swaps in a fresher CardInfo for the same number. The history button opens a
 * dialog whose list is filled by a further request, and tapping an entry sends a cancel request.
 */
package com.ex.plus_hipasscard.mcard.refund;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.mcard.add.CardPasswordAddActivity;
import com.ex.plus_hipasscard.mcard.charge.CardAccountRegDialog;
import com.ex.plus_hipasscard.mcard.charge.CardBankTermsActivity;
import com.ex.plus_hipasscard.mcard.charge.CardChargeManageActivity;
import com.ex.plus_hipasscard.mcard.charge.model.CardInfo;
import com.ex.plus_hipasscard.mcard.refund.adapter.RefundListAdapter;
import com.ex.plus_hipasscard.mcard.refund.model.RefundItem;

import app.base.BaseActivity;
import app.binding.CardRefundBinding;
import app.callback.FormatUtil;
import app.dialog.RequestParams;
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CardRefundActivity extends BaseActivity implements View.OnClickListener {
    private static final String LOG_TAG = CardRefundActivity.class.getName();

    private CardRefundBinding binding;
    /**
     * Entries from the last history reply that have a non-blank apply number.
     */
    ArrayList<RefundItem> refundItems;
    CardInfo cardInfo;
    /**
     * Server MSG from the eligibility check, shown as a toast when the apply button is tapped on a
     * card marked not refundable.
     */
    String refundMessage;
    /**
     * Caller-supplied route, empty when absent; openRefundInfo uses it to choose where to go next.
     */
    String path;
    /**
     * When equal to chargeMgnt, back navigation returns to the charge management screen instead of
     * home.
     */
    String mainFlag;
    RefundListDialog refundDialog;
    RefundListAdapter refundAdapter;
    /**
     * Entry chosen in the history dialog. requestRefundCancel reads it, and it is cleared when a
     * cancel fails.
     */
    RefundItem selectedRefund;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_card_refund);
        binding.setActivity(this);

        // Registers this screen in BaseActivity's shared activity list and marks it as current.
        activityList.add(this);
        currentActivity = this;

        Intent intent = getIntent();

        // Without a cardInfo extra there is nothing to show, so the screen closes before any
        // request is sent.
        if(intent == null || !intent.hasExtra("cardInfo")) {
            finish();
            return;
        }

        // Absent path and mainFlag extras become empty strings, so the later equals calls on them
        // have a non-null receiver.
        String path = "";

        if (intent.getStringExtra("path") != null) {
            path = intent.getStringExtra("path");
        }
        this.path = path;

        String flag = "";

        if (intent.getStringExtra("flag") != null) {
            flag = intent.getStringExtra("flag");
        }

        String mainFlag = "";

        if (intent.getStringExtra("mainFlag") != null) {
            mainFlag = intent.getStringExtra("mainFlag");
        }
        this.mainFlag = mainFlag;

        CardInfo cardInfo = (CardInfo) intent.getSerializableExtra("cardInfo");
        this.cardInfo = cardInfo;

        // Both requests start here. The buttons are not wired until the eligibility reply reaches
        // onResponse, so the screen does not react to taps until then.
        requestCardInfoList();
        requestRefundableCheck();
    }

    /**
     * 카드조회
     */
    private void requestCardInfoList() {
        // Requests the user's card list, identified by the stored CI value.
        RequestParams params = new RequestParams("");
        params.putString("FUN_CASE", "chargeCardCardInfoList");

        String ci = null;
        try {
            // The CI is URL-encoded twice in EUC-KR, so every percent sign from the first pass
            // becomes %25 in the value sent.
            ci = URLEncoder.encode(common.getEncodedPrefString(this, "SHARED_USER_IPIN_CI"), "euc-kr");
            ci = URLEncoder.encode(ci, "euc-kr");
            params.putString("CI", ci);
        } catch (UnsupportedEncodingException e1) {
            Log.e(LOG_TAG, "[getCheckChargeCard] UnsupportedEncodingException");
            showError(CardRefundActivity.this);
        }

        BaseActivity.RequestTask task = new BaseActivity.RequestTask("chargeCardCardInfoList", "https://m.cardservice.example:443/chargeCard.jsp?" + params.toString(), "1");
        task.execute();
    }

    /**
     * 환불 가능여부 조회
     */
    private void requestRefundableCheck() {
        // Asks whether the card passed in can be refunded. A null cardInfo is caught, logged and
        // reported through showError.
        RequestParams params = new RequestParams("");
        params.putString("FUN_CASE", "chargeCardRefundAbleCheck");

        try {
            String cardNo = cardInfo.getCardNo();
            params.putString("CARD_NO", cardNo);
        } catch (NullPointerException e) {
            Log.e(LOG_TAG, "[getChargeCardList]  -UnsupportedEncodingException");

            showError(CardRefundActivity.this);
        }

        BaseActivity.RequestTask task = new BaseActivity.RequestTask("chargeCardRefundAbleCheck", "https://m.cardservice.example:443/chargeCard.jsp?" + params.toString(), "1");
        task.execute();
    }

    /**
     * 화면에 카드정보 설정
     */
    private void updateCardInfoViews() {
        // Shows the masked number; for example, 1234567890123456 is shown as 1234-5678-****-3456.
        String cardNumber = maskCardNumber(cardInfo.getCardNo());
        binding.tvCardNo.setText(cardNumber);

        Boolean negative = false;
        // Any minus sign marks the balance as negative. All minus signs are stripped before
        // formatting and a single one is put back, so -15000 is shown as a minus sign in front of
        // the formatted 15000.
        if((cardInfo.getLastTransactionBalance().indexOf("-") != -1)) {
            negative = true;
        }

        String balance = cardInfo.getLastTransactionBalance().replace("-", "");
        if(negative) {
            balance = "-" + FormatUtil.formatAmount(balance);
        } else {
            balance = FormatUtil.formatAmount(balance);
        }

        binding.tvCardAftBaln.setText(balance);
        // Only a blacklist flag of exactly N shows the plain card status. Any other value,
        // including null, shows the stopped label with the blacklist status.
        if("N".equals(cardInfo.getBlacklistYn())) {
            binding.tvCardStat.setText(cardInfo.getCardStatus());
        } else {
            binding.tvCardStat.setText("정지 - [BL/" + cardInfo.getBlacklistStatus() + "]");
        }

        // Type B cards get their own card image, and other types keep the layout's default. The
        // type must be non-null.
        if(cardInfo.getAbType().equals("B")) {
            binding.ivExcard.setImageResource(R.drawable.card_type_b);
        }
    }

    /**
     * 카드정보 및 버튼 셋팅
     */
    private void setupViews() {
        // This runs from the eligibility reply, so cardInfo's extraInfo is already Y or N here.
        binding.includeTop.titleText.setText("환불신청");
        binding.includeTop.menuButton.setOnClickListener(this);
        binding.includeTop.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Follows the same rule as onBackPressed. With chargeMgnt it opens the charge
                // management screen for this card, clearing anything above an existing instance
                // and reusing it; any other value goes home.
                if(mainFlag.equals("chargeMgnt")) {
                    Intent intent = new Intent(CardRefundActivity.this, CardChargeManageActivity.class);
                    intent.putExtra("CARD_NO", cardInfo.getCardNo());
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                    finish();
                }else{
                    goHome(getApplicationContext());
                }
            }
        });
        initMenu(binding.includeBottom, "MCARD");

        // A card marked not refundable gets a gray button with black text. The button stays
        // clickable so that a tap can show the reason.
        if(cardInfo.getExtraInfo().equals("N")) {
            binding.btnRefundApply.setBackground(ContextCompat.getDrawable(this, R.drawable.btn_next_gray));
            binding.btnRefundApply.setTextColor(Color.parseColor("#000000"));
        }

        binding.btnRefundApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(cardInfo.getExtraInfo().equals("N")){
                    Toast.makeText(CardRefundActivity.this, refundMessage, Toast.LENGTH_SHORT).show();
                }else{
                    // With an auto-charge account on file, the user goes straight to the refund
                    // info screen; with none, the user is sent to register an account first.
                    if (cardInfo.getAutoChargeBankAccountNo() != null && !cardInfo.getAutoChargeBankAccountNo().equals("")) {
                        openRefundInfo();
                    } else {
                        // The stored value under key N decides the flow. When it equals N the
                        // account dialog is shown; otherwise the user goes straight to the bank
                        // terms screen. Ticking the dialog's checkbox stores Y, which skips the
                        // dialog next time.
                        String noMessage = common.getEncodedPrefString(CardRefundActivity.this, "N");
                        final CardAccountRegDialog dialog = new CardAccountRegDialog(CardRefundActivity.this, Boolean.FALSE);
                        dialog.setCancelable(false);
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.setListener(new CardAccountRegDialog.CardAccountRegListener(){
                            @Override
                            public void onCloseClick() {
                                dialog.dismiss();
                            }

                            @Override
                            public void onOkClick() {
                                // Opens the bank terms screen for a first account setup, with flag
                                // refund and this screen's path and mainFlag, then closes this
                                // screen.
                                Intent intent = new Intent(CardRefundActivity.this, CardBankTermsActivity.class);
                                intent.putExtra("path", path);
                                if(cardInfo != null) {
                                    intent.putExtra("cardInfo", cardInfo);
                                }
                                intent.putExtra("accountPage", "firstSet");
                                intent.putExtra("flag", "refund");
                                intent.putExtra("mainFlag",mainFlag);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                startActivity(intent);
                                finish();
                            }

                            @Override
                            public void onCheckBoxClick(CheckBox chkNoMsgThisVer) {
                                // The checkbox stores Y or N under key N and closes the dialog
                                // without navigating.
                                if (chkNoMsgThisVer.isChecked()) {
                                    common.setPrefEncryptedString(CardRefundActivity.this, "N", "Y");
                                } else {
                                    common.setPrefEncryptedString(CardRefundActivity.this, "N", "N");
                                }
                                dialog.dismiss();
                            }
                        });
                        if(noMessage.equals("N")){
                            dialog.show();
                        }else{
                            Intent intent = new Intent(CardRefundActivity.this, CardBankTermsActivity.class);
                            intent.putExtra("path", path);
                            if(cardInfo != null) {
                                intent.putExtra("cardInfo", cardInfo);
                            }
                            intent.putExtra("accountPage", "firstSet");
                            intent.putExtra("flag", "refund");
                            intent.putExtra("mainFlag",mainFlag);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            startActivity(intent);
                            finish();
                        }
                    }
                }
            }
        });

        binding.btnRefundList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // A new dialog and adapter are made on each tap. The adapter field is replaced, so
                // the history reply fills the list in the dialog that is now showing.
                refundDialog = new RefundListDialog(CardRefundActivity.this);

                RefundListDialog.OnButtonClickListener startListener = new RefundListDialog.OnButtonClickListener() {
                    @Override
                    public void onButtonClick() {
                        refundDialog.dismiss();
                    }
                };

                refundDialog.setOnButtonClickListener(startListener);
                refundDialog.show();

                ListView listView = refundDialog.findViewById(R.id.refund_list_layout);

                refundAdapter = new RefundListAdapter(refundDialog.getContext(), R.layout.layout_item_mcard_refund);
                listView.setAdapter(refundAdapter);

                // Requested only after the adapter is attached, because the reply writes into
                // refundAdapter.
                requestRefundHistory();
            }
        });
    }

    /**
     * 서버 요청 결과 처리
     */
    @Override
    protected void onResponse(String primitive, String obj) {
        // Each reply is dispatched on the primitive name it was requested with. An empty or blank
        // body is ignored.
        Log.d(LOG_TAG, "[Primitive] " + primitive + " [ObjStr] " + obj);

        if (FormatUtil.isBlank(obj)) {
            return;
        }

        JSONObject objJson = null;

        // Builds refundItems from LIST when SUCCESS is true and ROW is above zero, leaving out
        // entries with a blank apply number. When ROW is zero, the adapter keeps whatever it
        // already shows.
        if("chargeCardRefundHistList".equals(primitive)) {
            try {
                objJson = new JSONObject(obj);
            } catch (JSONException e) {
                Log.e(LOG_TAG, "[FUN_CASE_CHARGE_CARD_LIST] JSONException");

                showError(CardRefundActivity.this);
            }

            Gson mapper = new Gson();

            try {
                if (objJson != null) {
                    if("true".equals(objJson.getString("SUCCESS"))) {

                        int cardCount = Integer.parseInt(objJson.getString("ROW"));

                        if(cardCount > 0) {
                            JSONArray cardInfoArr = objJson.getJSONArray("LIST");
                            refundItems = new ArrayList<>();

                            for (int i = 0; i < cardInfoArr.length(); i++) {
                                RefundItem info = mapper.fromJson(String.valueOf(cardInfoArr.getJSONObject(i)), RefundItem.class);
                                if(info != null && !FormatUtil.isBlank(info.getApplyNo())) {
                                    refundItems.add(info);
                                }

                                if (FormatUtil.isBlank(info.getApplyNo())) {
                                }
                            }

                            refundAdapter.setItems(refundItems);
                        }
                    }
                }
            } catch (JSONException e) {
                Log.e(LOG_TAG, e + "");
            }

            // The click listener is attached whatever the reply held, so tapping an entry stores
            // the selection and sends a cancel request.
            refundAdapter.setListener(new RefundListAdapter.RefundClickListener() {
                @Override
                public void onRefundClick(RefundItem item) {
                    selectedRefund = item;
                    requestRefundCancel();
                }
            });
        } else if("chargeCardRefundCancle".equals(primitive)) {
            // On success, the cancel reply closes the dialog and opens the completion screen with
            // the same card and mainFlag. On failure, the server MSG is shown as a toast and the
            // selection is cleared so another entry can be picked.
            try {
                objJson = new JSONObject(obj);
            } catch (JSONException e) {
                Log.e(LOG_TAG, "[FUN_CASE_CHARGE_CARD_REFUND_CANCEL] JSONException");

                showError(CardRefundActivity.this);
            }

            if (objJson != null) {
                try {
                    if ("true".equals(objJson.getString("SUCCESS"))) {
                        refundDialog.dismiss();
                        Intent intent = new Intent(this, CardRefundCancelComplete.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        intent.putExtra("cardInfo",cardInfo);
                        intent.putExtra("mainFlag",mainFlag);
                        startActivity(intent);
                        finish();
                    } else {
                        String message = objJson.getString("MSG");
                        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
                        selectedRefund = null;
                    }
                } catch (JSONException e) {
                    Log.e(LOG_TAG, e + "");
                }
            }
        } else if("chargeCardRefundAbleCheck".equals(primitive)) {
            // '환불 가능여부 확인' 결과
            try {
                objJson = new JSONObject(obj);
            } catch (JSONException e) {
                Log.e(LOG_TAG, "[FUN_CASE_CHARGE_CARD_REFUND_ABLE_CHECK] JSONException");

                showError(CardRefundActivity.this);
            }

            if(objJson == null) {
                return;
            }

            // SUCCESS true marks the card refundable with Y and anything else marks it N, and MSG
            // is kept for the toast. Both keys must be present, because a missing key throws and
            // shows the error instead.
            try {
                String success = objJson.getString("SUCCESS");
                String message = objJson.getString("MSG");

                if ("true".equals(success)) {
                    cardInfo.setExtraInfo("Y");
                }else{
                    cardInfo.setExtraInfo("N");
                }
                refundMessage = message;

                // setupViews must come after the extraInfo update, because it reads extraInfo to
                // style the apply button.
                setupViews();
                updateCardInfoViews();
            } catch (JSONException e) {
                Log.e(LOG_TAG, e + "");

                showError(CardRefundActivity.this);
            }
        } else if("chargeCardCardInfoList".equals(primitive)) {
            try {
                objJson = new JSONObject(obj);
            } catch (JSONException e) {
                Log.e(LOG_TAG, "[FUN_CASE_CHARGE_CARD_LIST] JSONException");

                showError(CardRefundActivity.this);
            }

            Gson mapper = new Gson();

            try {
                if (objJson != null) {
                    if("true".equals(objJson.getString("SUCCESS"))) {

                        int cardCount = Integer.parseInt(objJson.getString("ROW"));

                        if(cardCount > 0) {
                            ArrayList<CardInfo> cardInfos = new ArrayList<>();
                            JSONArray cardInfoArr = objJson.getJSONArray("LIST");

                            for (int i = 0; i < cardInfoArr.length(); i++) {
                                CardInfo info = mapper.fromJson(String.valueOf(cardInfoArr.getJSONObject(i)), CardInfo.class);

                                // Only the entry whose number matches the current card replaces
                                // cardInfo. It inherits the extraInfo already set, so the
                                // eligibility result is not lost. With no match, cardInfo stays as
                                // it was passed in.
                                if(info != null && !FormatUtil.isBlank(info.getCardNo()) && info.getCardNo().equals(cardInfo.getCardNo())) {
                                    info.setExtraInfo(cardInfo.getExtraInfo());
                                    cardInfo = info;
                                }
                            }
                            // Runs after the loop even when nothing matched, redrawing from
                            // whichever cardInfo is current.
                            updateCardInfoViews();
                        }
                    }
                }
            } catch (JSONException e) {
                Log.e(LOG_TAG, e + "");

                showError(CardRefundActivity.this);
            }
        } else if("chargeCardPassUseCheck".equals(primitive)) {
            // '비밀번호 사용여부 확인' 결과
            try {
                objJson = new JSONObject(obj);
            } catch (JSONException e) {
                Log.e(LOG_TAG, "[FUN_CASE_CHARGE_CARD_PASS_USE_CHECK] JSONException");

                showError(CardRefundActivity.this);
            }

            if(objJson == null) {
                return;
            }

            try {
                // SUCCESS true opens password registration with path refund and closes this
                // screen. Otherwise a toast says no password is registered.
                if("true".equals(objJson.getString("SUCCESS"))) {
                    Intent intent = new Intent(getApplicationContext(), CardPasswordAddActivity.class);
                    intent.putExtra("cardInfo", cardInfo);
                    intent.putExtra("path", "refund");
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                    finish();
                } else {
                    String message = "등록된 비밀번호가 없습니다.";
                    Toast.makeText(CardRefundActivity.this, message, Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                Log.e(LOG_TAG, e + "");

                showError(CardRefundActivity.this);
            }
        }
    }

    /**
     * Only a 16-character number is masked: the first eight characters in two groups of four, a
     * masked third group, then the last four. Other lengths are returned unchanged, and null
     * yields an empty string.
     */
    public String maskCardNumber(String cardNoStr) {
        StringBuilder output = new StringBuilder();

        if(cardNoStr != null) {
            if(cardNoStr.length() == 16) {
                String n1 = cardNoStr.substring(0,4);
                String n2 = cardNoStr.substring(4,8);
                String n3 = cardNoStr.substring(12);

                output.append(n1);
                output.append("-");
                output.append(n2);
                output.append("-");
                output.append("****");
                output.append("-");
                output.append(n3);
            }else{
                output.append(cardNoStr);
            }
        } else {
            output.append("");
        }

        return output.toString();
    }

    /**
     * Fetches past refund applications for the current card. The reply fills refundAdapter, so the
     * adapter must exist before this is called.
     */
    public void requestRefundHistory() {
        RequestParams params = new RequestParams("");
        params.putString("FUN_CASE", "chargeCardRefundHistList");

        try {
            String cardNo = cardInfo.getCardNo();
            params.putString("CARD_NO", cardNo);
        } catch (NullPointerException e) {
            Log.e(LOG_TAG, "[getCardNo] NullException");
        }

        BaseActivity.RequestTask task = new BaseActivity.RequestTask("chargeCardRefundHistList", "https://m.cardservice.example:443/chargeCard.jsp?" + params.toString(), "1");
        task.execute();
    }

    /**
     * Routes on path. chargeMgnt and refund open the refund info screen with path refund,
     * cardDelete opens it with path cardDelete, and any other value, including empty, leaves the
     * user here. The original path is passed on as flag.
     */
    public void openRefundInfo(){
        Intent intent;
        String refundPath = "refund";
        if(path.equals("chargeMgnt")||path.equals("refund")) {
            intent = new Intent(getApplicationContext(), CardRefundInfoActivity.class);
        }else if(path.equals("cardDelete")){
            intent = new Intent(getApplicationContext(), CardRefundInfoActivity.class);
            refundPath = "cardDelete";
        }else{
            return;
        }
        intent.putExtra("cardInfo", cardInfo);
        intent.putExtra("path", refundPath);
        intent.putExtra("flag", path);
        intent.putExtra("mainFlag",mainFlag);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * Sends the apply date and apply number of selectedRefund together with the stored user id. A
     * null selection is caught and logged.
     */
    public void requestRefundCancel() {
        RefundItem refundItem = selectedRefund;
        RequestParams params = new RequestParams("");
        params.putString("FUN_CASE", "chargeCardRefundCancle");

        try {
            String userId = common.getEncodedPrefString(CardRefundActivity.this, "SHARED_USER_ID");
            params.putString("USER_ID", userId);
            params.putString("RFND_APLCT_DATES", refundItem.getApplyDate());
            params.putString("RFND_APLCT_NO", refundItem.getApplyNo());
        } catch (NullPointerException e) {
            Log.e(LOG_TAG, "[getCardNo] NullException");
        }

        BaseActivity.RequestTask task = new BaseActivity.RequestTask("chargeCardRefundCancle", "https://m.cardservice.example:443/chargeCard.jsp?" + params.toString(), "1");
        task.execute();
    }

    @Override
    public void onBackPressed() {
        // chargeMgnt returns to the charge management screen for this card, clearing anything
        // above an existing instance and reusing it. Any other value goes home.
        if(mainFlag.equals("chargeMgnt")) {
            Intent intent = new Intent(this, CardChargeManageActivity.class);
            intent.putExtra("CARD_NO", cardInfo.getCardNo());
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
            finish();
        }else {
            goHome(getApplicationContext());
        }
    }
}
