/*
 * Shows the detail of one card-history entry (a payment, a charge or a cancelled charge) and can
 * send a request to cancel a charge. onCreate reads the entry passed in the "cardInfo" extra,
 * takes its sequence and type, builds the views and calls loadDetail. The
 * "chargeCardUseHistDetail" reply in onResponse fills detail and subItems, and bindDetail then
 * picks the layout by type. requestCancel reads detail, so it only works after that reply has
 * arrived. A successful "chargeCardPaymentCancle" reply opens the cancel-complete screen and
 * closes this one.
 */
package com.ex.plus_hipasscard.mcard.history;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.mcard.charge.CardChargeCancelCompleteActivity;
import com.ex.plus_hipasscard.mcard.history.adapter.FixedHeightAdapter;
import com.ex.plus_hipasscard.mcard.history.model.CardHistoryItem;
import com.ex.plus_hipasscard.mcard.history.model.CardHistorySubItem;

import app.base.BaseActivity;
import app.binding.CardHistoryDetailBinding;
import app.callback.FormatUtil;
import app.dialog.RequestParams;
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CardHistoryDetailActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = CardHistoryDetailActivity.class.getName();

    private CardHistoryDetailBinding binding;

    /**
     * Stay "" until onCreate copies them from cardInfo, so every type comparison in bindDetail
     * fails before then.
     */
    private String seq = "";
    private String type = "";

    /**
     * detail is filled from the server reply, while cardInfo is the entry received from the
     * history list.
     */
    CardHistoryItem detail;
    CardHistoryItem cardInfo;
    ArrayList<CardHistorySubItem> subItems;

    /**
     * Created only when a payment has sub-items.
     */
    FixedHeightAdapter adapter;

    private void initViews() {
        binding.titleBar.titleText.setText("상세내역");
        binding.titleBar.homeButton.setOnClickListener(this);
        // Goes back to the history list for the same card. CLEAR_TOP with SINGLE_TOP reuses an
        // existing history screen in the back stack instead of stacking a new one.
        binding.titleBar.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(CardHistoryDetailActivity.this, ChargeCardHistoryActivity.class);
                intent.putExtra("CARD_NO", cardInfo.getCardNo());
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                finish();
            }
        });
        // Sets up the shared bottom menu with the "MCARD" section key.
        initMenu(binding.bottomMenu, "MCARD");

        binding.cardNoText.setText(FormatUtil.formatCardNumber(cardInfo.getCardNo()));
        // Does the same navigation as the title-bar back button and onBackPressed.
        binding.historyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(CardHistoryDetailActivity.this, ChargeCardHistoryActivity.class);
                intent.putExtra("CARD_NO", cardInfo.getCardNo());
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                finish();
            }
        });
    }

    @Override
    protected void onResponse(String primitive, String objStr) {
        Log.d(TAG, "[Primitive] " + primitive + " [ObjStr] " + objStr);
        // A blank reply is ignored for every primitive.
        if (!FormatUtil.isBlank(objStr)) {
            JSONObject jsonObject = null;

            if ("chargeCardUseHistDetail".equals(primitive)) {
                try {
                    // If parsing fails, the error is shown and jsonObject stays null, so the next
                    // block returns without doing anything else.
                    jsonObject = new JSONObject(objStr);
                } catch (JSONException e) {
                    Log.e(TAG, "[FUN_CASE_CHARGE_CARD_LIST] JSONException");
                    showError(this);
                }
                try {
                    // SUCCESS must be the exact string "true". Any other value leaves the screen
                    // as it was.
                    if (jsonObject == null || !"true".equals(jsonObject.getString("SUCCESS"))) {
                        return;
                    }
                    // ROW is a numeric string. When it is 0, detail is reset to an empty item and
                    // nothing is bound.
                    int row = Integer.parseInt(jsonObject.getString("ROW"));
                    detail = new CardHistoryItem();

                    if (row > 0) {
                        JSONArray jsonArray = jsonObject.getJSONArray("LIST");
                        subItems = new ArrayList<>();
                        if (jsonArray.length() > 0) {
                            Gson jm = new Gson();
                            // Only the first LIST element is used. Its JSON text is mapped onto
                            // CardHistoryItem by Gson.
                            detail = jm.fromJson(String.valueOf(jsonArray.getJSONObject(0)), CardHistoryItem.class);
                            // SUBLIST is read only for payments, and each element becomes one row
                            // of the payment sub-list.
                            if ("PAY".equals(type)) {
                                JSONArray subList = jsonArray.getJSONObject(0).getJSONArray("SUBLIST");
                                for (int i = 0; i < subList.length(); i++) {
                                    CardHistorySubItem subItem = jm.fromJson(String.valueOf(subList.getJSONObject(i)), CardHistorySubItem.class);
                                    subItems.add(subItem);
                                }
                            }
                            bindDetail();
                        }
                    }
                } catch (JSONException e) {
                    Log.e(TAG, "JSONException");
                    showError(this);
                }
            } else if ("chargeCardPaymentCancle".equals(primitive)) {
                try {
                    jsonObject = new JSONObject(objStr);
                } catch (JSONException e) {
                    Log.e(TAG, "[FUN_CASE_CHARGE_CARD_LIST] JSONException");
                    showError(this);
                }
                try {
                    if (jsonObject == null) {
                        return;
                    }
                    if ("true".equals(jsonObject.getString("SUCCESS"))) {
                        Intent intent = new Intent(this, CardChargeCancelCompleteActivity.class);
                        intent.putExtra("path", "");
                        intent.putExtra("KEYDATE", cardInfo.getKeyDate());
                        intent.putExtra("exCardNumber", "");
                        intent.putExtra("amt", detail.getAmount());
                        intent.putExtra("seq", seq);
                        intent.putExtra("type", type);
                        intent.putExtra("cardInfo", cardInfo);
                        // The charge type sent on comes from the cancel reply, not from detail.
                        intent.putExtra("chargeType", jsonObject.getString("CHARGE_TYPE"));
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity(intent);
                        finish();
                    } else {
                        // A failed cancel shows the server's MSG text and the screen stays open.
                        Toast.makeText(this, jsonObject.getString("MSG"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    Log.e(TAG, "JSONException");
                    showError(this);
                }
            }
        }
    }

    public void loadDetail() {
        // The query is built from the list entry's key date plus the type and sequence taken in
        // onCreate. The reply arrives in onResponse under the same primitive name.
        RequestParams params = new RequestParams("");
        params.putString("KEYDATE", cardInfo.getKeyDate());
        params.putString("FUN_CASE", "chargeCardUseHistDetail");
        params.putString("TYPE", type);
        params.putString("SEQ", seq);
        new RequestTask("chargeCardUseHistDetail", "https://m.service.example:443/chargeCard.jsp?" + params.toString(), "1").execute();
    }

    public void requestCancel() {
        RequestParams params = new RequestParams("");
        params.putString("FUN_CASE", "chargeCardPaymentCancle");
        // Every value here comes from detail, so this needs a completed detail load first.
        params.putString("CARD_NO", detail.getCardNo());
        try {
            // The CI value is sent URL-encoded twice
            params.putString("CI", URLEncoder.encode(URLEncoder.encode(common.getEncodedPrefString(this, "SHARED_USER_IPIN_CI"), "euc-kr"), "euc-kr"));
            // The user id is EUC-KR encoded once.
            params.putString("USER_ID", URLEncoder.encode(common.getEncodedPrefString(this, "SHARED_USER_ID"), "euc-kr"));
            params.putString("KEYDATE", detail.getKeyDate());
            params.putString("SEQ", detail.getSequence());
            params.putString("CHARGE_TYPE", detail.getChargeType());
            params.putString("AMT", detail.getChargeAmount());
        } catch (UnsupportedEncodingException e1) {
            Log.e(TAG, "[onClickCancel] UnsupportedEncodingException");
            showError(this);
        }
        new RequestTask("chargeCardPaymentCancle", "https://m.service.example:443/chargeCard.jsp?" + params.toString(), "1").execute();
    }

    public void bindDetail() {
        // Nothing is bound until the detail reply has filled detail.
        if (detail == null) return;
        if ("PAY".equals(type)) {
            binding.payLayout.setVisibility(View.VISIBLE);
            binding.chargeLayout.setVisibility(View.GONE);
            binding.useDateText.setText(detail.getDate());
            binding.tvExitTolofNm.setText(detail.getExitStation());
            binding.payTypeText.setText(detail.getChargeType());
            binding.payAmtText.setText(FormatUtil.formatAmount(detail.getPassFare()) + "원");
            binding.tvEnrcTolofNm.setText(detail.getEntryStation());

            // The corrected amount can carry a leading sign. For example, "-1500" sets minus and
            // strips the sign to "1500". "+300" just loses its "+". The digits are then grouped by
            // DecimalFormat, so "1500" becomes "1,500" before FormatUtil.formatAmount, and the "-"
            // is put back in front.
            Boolean minus = Boolean.FALSE;
            if (detail.getCorrectedAmount() != null) {
                String subPay = detail.getCorrectedAmount();
                if (detail.getCorrectedAmount().indexOf("-") != -1) {
                    minus = Boolean.TRUE;
                    subPay = detail.getCorrectedAmount().replace("-", "");
                } else {
                    if (detail.getCorrectedAmount().indexOf("+") != -1) {
                        subPay = detail.getCorrectedAmount().replace("+", "");
                    }
                }

                subPay = new DecimalFormat("###,###").format(Integer.parseInt(subPay));
                binding.subAmtText.setText((!minus ? "" : "-") + FormatUtil.formatAmount(subPay) + "원");
            } else {
                // Placeholder shown when the server sends no corrected amount.
                binding.subAmtText.setText(" - 원");
            }
            binding.balanceText.setText(FormatUtil.formatAmount(detail.getBalance()));
            // The sub-item list is attached only when there are rows. adjustListViewHeight runs after
            // setAdapter so the height can be measured from the items.
            if (subItems != null && subItems.size() > 0) {
                adapter = new FixedHeightAdapter(this, R.layout.layout_item_mcard_pay_history);
                adapter.setItems(subItems);
                binding.payHistoryList.setAdapter(adapter);
                adapter.adjustListViewHeight(binding.payHistoryList);
            }
        } else if ("CHARGE".equals(type)) {
            binding.payLayout.setVisibility(View.GONE);
            binding.chargeLayout.setVisibility(View.VISIBLE);
            binding.chargeDateText.setText(detail.getDate());
            binding.chargeAmtText.setText(FormatUtil.formatAmount(detail.getChargeAmount()) + "원");
            // Only kind "0" takes the time-limit path. Any other kind falls to the branch below,
            // which always disables cancelling.
            if (detail.getChargeKind().equals("0")) {
                try {
                    // A charge can only be cancelled within 10 minutes
                    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    // The date must parse as "yyyy-MM-dd HH:mm:ss". On a ParseException the button
                    // keeps its layout state and is left unchanged.
                    Date date = df.parse(detail.getDate());
                    Calendar cal = Calendar.getInstance();
                    cal.setTime(date);
                    cal.add(Calendar.MINUTE, 10);
                    Date limitTime = cal.getTime();

                    Date now = new Date();

                    // Example: a charge at 14:05:00 gets a limit of 14:15:00. From 14:15:01 the
                    // button is greyed and only shows a toast. Until then its listener is left as
                    // the layout set it. The check runs only when the detail is bound, not
                    // continuously.
                    if (now.after(limitTime)) {
                        binding.cancelButton.setBackground(getDrawable(R.drawable.btn_next_gray));
                        binding.cancelButton.setTextColor(Color.parseColor("#222222"));
                        binding.cancelButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Toast.makeText(CardHistoryDetailActivity.this, "10분 이후 취소가 불가능합니다.", Toast.LENGTH_LONG).show();
                            }
                        });
                    }

                } catch (ParseException e) {
                    Log.e(TAG, "ParseException");
                }
            } else {
                // Automatic charges cannot be cancelled
                binding.cancelButton.setBackground(getDrawable(R.drawable.btn_next_gray));
                binding.cancelButton.setTextColor(Color.parseColor("#222222"));

                binding.cancelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Toast.makeText(CardHistoryDetailActivity.this, "자동충전은 취소가 불가능합니다.", Toast.LENGTH_LONG).show();
                    }
                });
            }
        } else if ("CANCLE".equals(type)) {
            binding.payLayout.setVisibility(View.GONE);
            binding.chargeLayout.setVisibility(View.VISIBLE);

            binding.chargeDateText.setText(detail.getDate());
            binding.chargeAmtText.setText(FormatUtil.formatAmount(detail.getChargeAmount()) + "원");
            binding.tvPaymentAtm.setVisibility(View.GONE);
            binding.cancelGuideLayout.setVisibility(View.GONE);
            binding.cancelButton.setVisibility(View.GONE);
            binding.cancelDateLayout.setVisibility(View.VISIBLE);
            binding.cancelAmtLayout.setVisibility(View.VISIBLE);
            binding.cancelDateText.setText(detail.getCancelDateTime());
            binding.cancelAmtText.setText(FormatUtil.formatAmount(detail.getCancelAmount()) + "원");
        }
    }

    /**
     * Only delegates to the superclass.
     */
    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
        super.onPointerCaptureChanged(hasCapture);
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(CardHistoryDetailActivity.this, ChargeCardHistoryActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("CARD_NO", cardInfo.getCardNo());
        startActivity(intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_card_history_detail);
        binding.setActivity(this);
        // Registers this screen in the base class's shared activity list and marks it as the
        // current activity.
        activityList.add(this);
        currentActivity = this;

        Intent intent = getIntent();
        // Without the cardInfo extra the screen closes before initViews runs, since initViews and
        // loadDetail both dereference cardInfo.
        if (intent == null || !intent.hasExtra("cardInfo")) {
            finish();
            return;
        }
        cardInfo = (CardHistoryItem) intent.getSerializableExtra("cardInfo");
        seq = cardInfo.getSequence();
        type = cardInfo.getType();
        initViews();
        // Runs after initViews so the views exist when the reply is bound.
        loadDetail();
    }
}
