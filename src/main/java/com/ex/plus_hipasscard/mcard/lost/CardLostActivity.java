/*
 * Shows one card's details (masked number, signed balance, status, card image) and lets the user
 * file or cancel a loss report, cancel a reissue or change its address, or start a reissue.
 * onCreate takes the CardInfo from the launching intent, sets up the header, then bindCardInfo
 * fills the views and updateButtonState picks which buttons are shown and what they do. Each
 * action sends a GET request through RequestTask tagged with its FUN_CASE, and the reply comes
 * back to onResponse under that same tag. Successful changes call requestCardInfoList, whose reply
 * replaces the shared cardInfo field with the matching fresh entry and rebinds the screen.
 */
package com.ex.plus_hipasscard.mcard.lost;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.mcard.application.CardApplicationAddressActivity;
import com.ex.plus_hipasscard.mcard.charge.CardChargeManageActivity;
import com.ex.plus_hipasscard.mcard.charge.model.CardInfo;
import com.ex.plus_hipasscard.mcard.reissued.CardReissuedActivity;

import app.base.BaseActivity;
import app.base.BaseDialog;
import app.dialog.RequestParams;
import app.binding.CardLostBinding;
import app.callback.FormatUtil;
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CardLostActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = CardLostActivity.class.getName();
    /**
     * Card shown on this screen. It is set from the intent in onCreate and replaced in onResponse
     * by the refreshed entry with the same card number, and every request reads its card number,
     * so it must be non-null before any binding or action.
     */
    CardInfo cardInfo;
    /**
     * Never null after onCreate (absent extra becomes ""); the value "chargeMgnt" sends back
     * navigation to CardChargeManageActivity, and it is forwarded unchanged to the address and
     * reissue screens.
     */
    private String mainFlag;
    private CardLostBinding binding;

    /**
     * Fetches every card for the signed-in user by CI; the reply is handled by the
     * "chargeCardCardInfoList" branch of onResponse, which refreshes cardInfo and the views.
     */
    private void requestCardInfoList() {
        RequestParams params = new RequestParams("");

        params.putString("FUN_CASE", "chargeCardCardInfoList");

        try {
            // The CI is percent-encoded twice in EUC-KR, so a '+' becomes "%2B" and then "%252B";
            // the USER_ID in the other requests is encoded only once.
            String userCi = URLEncoder.encode(URLEncoder.encode(common.getEncodedPrefString(this, "SHARED_USER_IPIN_CI"), "euc-kr"), "euc-kr");


            params.putString("CI", userCi);
        } catch (UnsupportedEncodingException ue) {
            Log.e(TAG, "[getCheckChargeCard] UnsupportedEncodingException");

            showError(this);
        }
        // The first argument is the same string onResponse later receives as primitive, which is
        // how the reply is routed to the right branch.
        RequestTask task = new RequestTask("chargeCardCardInfoList", "https://m.tollcard.example:443/chargeCard.jsp?" + params.toString(), "1");
        task.execute(new String[0]);
    }

    /**
     * Chooses among three button layouts: status other than "40" shows only the next button;
     * status "40" without a reissue flag of "Y" shows llCancelReissue; status "40" with "Y" shows
     * llReissue and wires its buttons by date. If the resume date is null in that last case, no
     * listeners are assigned here.
     */
    private void updateButtonState() {
        if (!"40".equals(this.cardInfo.getCardStatusCode())) {
            this.binding.nextButton.setVisibility(View.VISIBLE);
            this.binding.llCancelReissue.setVisibility(View.GONE);
            this.binding.llReissue.setVisibility(View.GONE);

        } else {
            this.binding.nextButton.setVisibility(View.GONE);
            this.binding.llCancelReissue.setVisibility(View.VISIBLE);

            if ("Y".equals(this.cardInfo.getResumeStatusYn())) {
                this.binding.llCancelReissue.setVisibility(View.GONE);
                this.binding.llReissue.setVisibility(View.VISIBLE);

                if (this.cardInfo.getResumeDate() != null) {
                    Date today = new Date();
                    // Uses the device's default time zone, so "today" is the device's calendar
                    // date.
                    SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
                    String todayStr = format.format(today);
                    // Assumes the resume date starts with at least eight characters in yyyyMMdd
                    // form; a shorter string throws StringIndexOutOfBoundsException.
                    String paymentDay = this.cardInfo.getResumeDate().substring(0, 8);

                    // Changing or cancelling a reissue request is only allowed on the day it was made
                    if (todayStr.equals(paymentDay)) {
                        this.binding.cancelButton.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                cancelReissue();
                            }
                        });

                        this.binding.btnChangeAddr.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                Intent i = new Intent(CardLostActivity.this, CardApplicationAddressActivity.class);
                                i.putExtra("path", "reissuedChange");
                                i.putExtra("mainFlag", mainFlag);
                                i.putExtra("cardInfo", cardInfo);
                                // An existing address screen is reused and the screens above it
                                // are cleared.
                                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                startActivity(i);
                                // This screen is closed after handing the card to the address
                                // screen, so returning does not land on stale data here.
                                finish();
                            }
                        });

                    } else {
                        // Outside the request day both buttons are greyed and their clicks only
                        // show a toast instead of sending anything.
                        this.binding.cancelButton.setBackgroundResource(R.drawable.btn_next_gray);
                        this.binding.cancelButton.setTextColor(Color.parseColor("#000000"));

                        this.binding.btnChangeAddr.setBackgroundResource(R.drawable.btn_next_gray);
                        this.binding.btnChangeAddr.setTextColor(Color.parseColor("#000000"));


                        this.binding.cancelButton.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                Toast.makeText(CardLostActivity.this, "재발급 신청 취소는 당일만 가능합니다.", Toast.LENGTH_SHORT).show();
                            }
                        });

                        this.binding.btnChangeAddr.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                Toast.makeText(CardLostActivity.this, "재발급 신청 변경은 당일만 가능합니다.", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                }
            } else {
                this.binding.llCancelReissue.setVisibility(View.VISIBLE);
                this.binding.llReissue.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Fills the card views and then recomputes the buttons. getLastTransactionBalance and
     * getAbType are dereferenced directly, so both must be non-null.
     */
    private void bindCardInfo() {
        this.binding.tvCardNo.setText(maskCardNumber(this.cardInfo.getCardNo()));

        boolean dash = false;
        // Any '-' anywhere in the balance sets the flag, and all of them are stripped before
        // formatting, so "-1500" is formatted as "1500" and shown with a single leading '-'.
        if (this.cardInfo.getLastTransactionBalance().indexOf("-") != -1) {
            dash = true;
        }
        String ableAmountType = this.cardInfo.getLastTransactionBalance().replace("-", "");
        StringBuilder ableAmountString = new StringBuilder();
        ableAmountString.append(dash ? "-" : "");
        ableAmountString.append(FormatUtil.formatAmount(ableAmountType));

        this.binding.tvCardAftBaln.setText(ableAmountString.toString());
        // Only an exact "N" shows the plain status text; any other value, including null, shows
        // the stop label with the blacklist status.
        if ("N".equals(this.cardInfo.getBlacklistYn())) {
            this.binding.tvCardStat.setText(this.cardInfo.getCardStatus());
        } else {
            this.binding.tvCardStat.setText("정지 - [BL/" + this.cardInfo.getBlacklistStatus() + "]");
        }
        // Only type "B" swaps the image; other types keep the layout's default picture.
        if (this.cardInfo.getAbType().equals("B")) {
            this.binding.cardImage.setImageResource(R.drawable.card_type_b);
        }
        updateButtonState();
    }

    /**
     * Sets the header title, routes the menu button to this activity's onClick, and gives the
     * header back button the same behaviour as onBackPressed.
     */
    private void initViews() {

        this.binding.menuTopInclude.titleText.setText("분실신고");

        this.binding.menuTopInclude.menuButton.setOnClickListener(this);

        this.binding.menuTopInclude.backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if ("chargeMgnt".equals(mainFlag)) {
                    Intent i = new Intent(CardLostActivity.this, CardChargeManageActivity.class);
                    i.putExtra("CARD_NO", cardInfo.getCardNo());
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(i);
                    finish();
                } else {
                    goBack(CardLostActivity.this);
                }
            }
        });
        initMenu(this.binding.bottomInclude, "MCARD");
    }

    /**
     * Routes server replies by primitive; a blank body is ignored entirely. Success is detected
     * only when "SUCCESS" is the exact string "true".
     */
    @Override
    protected void onResponse(String primitive, String objStr) {
        Log.d(TAG, "[Primitive] " + primitive + " [ObjStr] " + objStr);
        if (!FormatUtil.isBlank(objStr)) {
            JSONObject joData = null;

            if ("chargeCardLossInfoSave".equals(primitive)) {
                try {
                    // A parse failure only logs and leaves joData null, so the success check below
                    // is skipped and nothing else happens.
                    joData = new JSONObject(objStr);

                } catch (JSONException e2) {
                    Log.e(TAG, "[FUN_CASE_CHARGE_CARD_LOST] JSONException");
                }
                try {
                    if (joData != null) {
                        if ("true".equals(joData.getString("SUCCESS"))) {
                            requestCardInfoList();
                        }
                    }
                } catch (JSONException e) {
                    Log.e(TAG, "JSONException");
                }

            } else if ("chargeCardLossCancle".equals(primitive)) {
                try {
                    joData = new JSONObject(objStr);

                } catch (JSONException e3) {
                    Log.e(TAG, "[FUN_CASE_CHARGE_CARD_LOST] JSONException");
                }
                // Both SUCCESS and MSG are read before acting, so a reply lacking MSG lands in the
                // catch and neither refreshes nor shows a toast.
                if (joData == null) return;
                try {
                    String success = joData.getString("SUCCESS");
                    String message = joData.getString("MSG");

                    Toast toast;
                    if ("true".equals(success)) {
                        requestCardInfoList();

                        toast = Toast.makeText(this, "분실신고가 취소되었습니다", Toast.LENGTH_SHORT);
                    } else {
                        // On failure the server's MSG text is shown as the toast.
                        toast = Toast.makeText(this, message, Toast.LENGTH_SHORT);
                    }
                    toast.show();
                } catch (JSONException e) {
                    Log.e(TAG, "JSONException");
                }

            } else if ("chargeCardCardInfoList".equals(primitive)) {
                try {
                    joData = new JSONObject(objStr);
                } catch (JSONException e42) {
                    Log.e(TAG, "[FUN_CASE_CHARGE_CARD_LIST] JSONException");
                    showError(this);
                }
                try {
                    if (joData != null) {
                        if ("true".equals(joData.getString("SUCCESS"))) {
                            // A ROW of 0 leaves cardInfo and the views unchanged.
                            int rowCount = Integer.parseInt(joData.getString("ROW"));
                            if (rowCount > 0) {
                                List<CardInfo> cardInfoList = new ArrayList<>();

                                JSONArray jaList = joData.getJSONArray("LIST");
                                for (int i = 0; i < jaList.length(); i++) {
                                    CardInfo cardInfo = new Gson().fromJson(String.valueOf(jaList.getJSONObject(i)), CardInfo.class);
                                    // The local variable shadows the field; only an entry with the
                                    // same non-blank card number replaces this.cardInfo, and if
                                    // several match the last one wins.
                                    if (cardInfo != null && !FormatUtil.isBlank(cardInfo.getCardNo()) && cardInfo.getCardNo().equals(this.cardInfo.getCardNo())) {
                                        this.cardInfo = cardInfo;
                                    }
                                }
                                // Runs even when no entry matched, in which case the previous
                                // cardInfo is rebound.
                                bindCardInfo();
                            }
                        }
                    }
                } catch (JSONException e) {
                    showError(this);
                }

            } else if ("chargeCardReIssueCancel".equals(primitive)) {
                try {
                    joData = new JSONObject(objStr);

                } catch (JSONException e5) {
                    Log.e(TAG, "[FUN_CASE_CHARGE_CARD_LIST] JSONException");
                    showError(this);
                }
                // After a parse failure the error has already been shown, so there is nothing more
                // to do.
                if (joData == null) return;

                try {
                    if ("true".equals(joData.getString("SUCCESS"))) {
                        requestCardInfoList();
                    } else {
                        showError(this);
                    }
                } catch (JSONException e) {
                    showError(this);
                }
            }
        }
    }

    /**
     * Refuses when a reissue has been requested; otherwise sends USER_ID (encoded once) and
     * CARD_NO, and a successful reply refreshes the card and shows a confirmation toast.
     */
    public void cancelLossReport() {
        if ("Y".equals(this.cardInfo.getResumeStatusYn())) {
            Toast.makeText(this, "재발급 신청이 된 카드는 분실 신고 취소가 불가능합니다.", Toast.LENGTH_SHORT).show();
            return;
        }
        RequestParams params = new RequestParams("");
        params.putString("FUN_CASE", "chargeCardLossCancle");

        try {
            String userId = URLEncoder.encode(common.getEncodedPrefString(this, "SHARED_USER_ID"), "euc-kr");

            params.putString("USER_ID", userId);
            params.putString("CARD_NO", this.cardInfo.getCardNo());
        } catch (UnsupportedEncodingException ue) {
            Log.e(TAG, "[getChargeCardList]  -UnsupportedEncodingException");
        }
        RequestTask task = new RequestTask("chargeCardLossCancle", "https://m.tollcard.example:443/chargeCard.jsp?" + params.toString(), "1");
        task.execute(new String[0]);
    }

    /**
     * Has no date check of its own; updateButtonState wires it to the cancel button only on the
     * day of the reissue request.
     */
    public void cancelReissue() {
        RequestParams params = new RequestParams("");
        params.putString("FUN_CASE", "chargeCardReIssueCancel");

        try {
            String userId = URLEncoder.encode(common.getEncodedPrefString(this, "SHARED_USER_ID"), "euc-kr");

            params.putString("USER_ID", userId);
            params.putString("CARD_NO", this.cardInfo.getCardNo());
        } catch (UnsupportedEncodingException ue) {
            Log.e(TAG, "[getChargeCardList]  -UnsupportedEncodingException");
        }
        RequestTask task = new RequestTask("chargeCardReIssueCancel", "https://m.tollcard.example:443/chargeCard.jsp?" + params.toString(), "1");
        task.execute(new String[0]);
    }

    /**
     * A 16-character number is split into groups of four with the third group hidden, e.g.
     * "1234567812345678" becomes "1234-5678-****-5678". Other lengths are returned unchanged and
     * null becomes "".
     */
    public String maskCardNumber(String cardNo) {
        if (cardNo != null) {
            if (cardNo.length() == 16) {
                cardNo = cardNo.substring(0, 4) + "-" + cardNo.substring(4, 8) + "-" + "****" + "-" + cardNo.substring(12);
            }
        } else {
            cardNo = "";
        }
        return cardNo;
    }

    /**
     * The close control only dismisses; the negative button also reruns updateButtonState; the
     * positive button dismisses and then submits the loss report.
     */
    public void showConfirmDialog() {
        BaseDialog.Builder builder = new BaseDialog.Builder(this, R.layout.dialog_card_lost);
        builder.setTitle("분실신고");

        builder.setCloseListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("닫기", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

                CardLostActivity.this.updateButtonState();
            }
        });
        builder.setPositiveButton("확인", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

                CardLostActivity.this.saveLossReport();
            }
        });
        builder.create().show();
    }

    /**
     * Sends the same parameters as cancelLossReport under FUN_CASE "chargeCardLossInfoSave"; a
     * successful reply only triggers a silent refresh.
     */
    public void saveLossReport() {
        RequestParams params = new RequestParams("");
        params.putString("FUN_CASE", "chargeCardLossInfoSave");

        try {
            String userId = URLEncoder.encode(common.getEncodedPrefString(this, "SHARED_USER_ID"), "euc-kr");

            params.putString("USER_ID", userId);
            params.putString("CARD_NO", this.cardInfo.getCardNo());
        } catch (UnsupportedEncodingException ue) {
            Log.e(TAG, "[getChargeCardList]  -UnsupportedEncodingException");
        }
        RequestTask task = new RequestTask("chargeCardLossInfoSave", "https://m.tollcard.example:443/chargeCard.jsp?" + params.toString(), "1");
        task.execute(new String[0]);
    }

    @Override
    public void onBackPressed() {
        // Returning to the charge screen by intent, with the card number, lets it reuse an
        // existing instance and clear the screens above it rather than relying on the back stack.
        if ("chargeMgnt".equals(this.mainFlag)) {
            Intent i = new Intent(this, CardChargeManageActivity.class);
            i.putExtra("CARD_NO", this.cardInfo.getCardNo());
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(i);
            finish();
            return;
        }
        goBack(this);
    }

    /**
     * Refuses when a reissue is already flagged; otherwise opens the reissue screen with the card
     * and flag, and unlike the address change this screen is not finished.
     */
    public void openReissue() {
        if ("Y".equals(this.cardInfo.getResumeStatusYn())) {
            Toast.makeText(this, "이미 재발급 신청이 완료된 카드입니다.", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent i = new Intent(getApplicationContext(), CardReissuedActivity.class);
        i.putExtra("cardInfo", this.cardInfo);
        i.putExtra("mainFlag", this.mainFlag);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = (CardLostBinding) DataBindingUtil.setContentView(this, R.layout.activity_card_lost);
        binding.setActivity(this);

        activityList.add(this);
        currentActivity = this;
        Intent i = getIntent();
        // Defaulting to "" lets the later equals checks on mainFlag run without null handling.
        this.mainFlag = i.getStringExtra("mainFlag") != null ? i.getStringExtra("mainFlag") : "";
        // Without a card the screen closes before any view is bound, since every bind and action
        // dereferences cardInfo.
        if (i == null || !i.hasExtra("cardInfo")) {
            finish();
            return;
        }

        this.cardInfo = (CardInfo) i.getSerializableExtra("cardInfo");

        // The header is prepared before bindCardInfo, which needs cardInfo set just above.
        initViews();
        bindCardInfo();
    }
}
