/*
 * Runs the unpaid-toll payment screen for the MinapRecord list passed in its intent. Startup
 * requests the charge-card list. That reply binds the click listeners and draws the per-method
 * status badges from all unpaid items, while option taps only store a PayProvider and PayOption in
 * static fields and redraw the check marks. The pay button maps the stored option to a PayMethod
 * in payType, and getPaymentAmount splits unpaidItems into selectedItems and unpayableItems and
 * sums totalMoney, the shared state every request builder reads. Most methods then ask the server
 * for a refund split, and onResponse routes that reply by payType to the bank, card, postpaid,
 * UBModule, KAKAOPAY or NAVERPAY flow or to startRefund, while the virtual account method asks for
 * account numbers instead.
 */
package com.ex.plus_hipasscard.minap;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.text.HtmlCompat;
import androidx.databinding.DataBindingUtil;

import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.mcard.charge.model.CardInfo;
import com.ex.plus_hipasscard.minap.adapter.CardSpinnerAdapter;
import com.ex.plus_hipasscard.minap.model.MinapRecord;
import com.ex.plus_hipasscard.napbu.NapbuHistoryActivity;
import com.ex.plus_hipasscard.nfc.NfcMinapNapbuActivity;
import com.ex.plus_hipasscard.sns.model.KakaoWebViewActivity;
import com.ex.plus_hipasscard.sns.model.NaverWebViewActivity;
import com.ex.plus_hipasscard.sns.model.NaverpayActivity;
import com.ex.plus_hipasscard.sns.model.PaymentRequests;
import com.google.gson.Gson;
import com.seldanex.android.ubpay.a23.UBModule;
import app.base.BaseActivity;
import app.base.BaseDialog;
import app.binding.MinapNapbuBinding;
import app.callback.DateUtils;
import app.callback.FormatUtil;
import app.dialog.Common;
import app.dialog.RequestParams;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.SecureRandom;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Payment screen for the MinapRecord items passed in the launching intent. The user picks a
 * provider and an option, then pay_total starts the matching payment flow. Results return through
 * onActivityResult.
 *
 * Pays the selected MinapRecord items with the chosen PayMethod. Server replies arrive in
 * onResponse keyed by request name, and most failure paths re-enable the pay button so the
 * user can retry.
 */
public class MinapNapbuActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Log tag for every log call here that passes TAG; several log lines use their own literal
     * tags instead.
     */
    private static final String TAG = MinapNapbuActivity.class.getName();

    /**
     * Concrete payment method held in payType. The switches in validatePaymentAndProceed,
     * processPayment, getPaymentAmount and the REFUND_NAPBU_POPUP reply handler choose filters,
     * labels and request flows by this value, so a new constant needs a case in each of them or it
     * gets no items, no label and no flow.
     */
    private enum PayMethod {
        UBPAY_CREDIT,
        UBPAY_DEPOSIT,
        UBPAY,
        CREDIT,
        NFC,
        HIPASS,
        ACCOUNT,
        TEMP_ACCOUNT,
        DG_V_EXMOBILE,
        KAKAOPAY,
        NAVERPAY,
        NAVERPAYCARD
    }

    /**
     * Binding for activity_minap_napbu, created in onCreate. Every view access in this class goes
     * through it, so no method that touches views may run before onCreate sets it.
     */
    private MinapNapbuBinding binding;

    /**
     * Charge cards kept from the chargeCardCardInfoList reply. It stays null until that reply
     * succeeds; refreshPaymentStatus compares their balances with the total, and the EX mobile
     * option fills the card spinner from it.
     */
    private ArrayList<CardInfo> cardList;
    /**
     * Card number sent as card_no by both postpaid-style requests. The postpaid spinner sets it
     * from ECD_NO and the EX mobile spinner from CARD_NO. updateDgOptionViews sets it from the
     * first EX mobile card's CARD_NO, or to an empty string when that card's BL_YN is not "N".
     */
    String cardNo;
    /**
     * Postpaid cards that passed the JEGUBUN_OWNCARDLIST filter. The spinner adapter is built over
     * this same array, so a spinner position is a valid index here, which cardSpinnerListener
     * depends on.
     */
    private JSONArray cardArray;
    /**
     * Display labels built alongside each card list; when a list is empty it holds a single
     * placeholder message.
     */
    private String[] cardLabels;

    /** Items that cannot be paid */
    private List<MinapRecord> unpayableItems;
    /** All unpaid items */
    private List<MinapRecord> unpaidItems;
    /** Items that can be paid */
    private List<MinapRecord> selectedItems;


    /**
     * Group the user opened at the top of the screen. onClick changes it only for btn_pay_dg and
     * btn_pay_eg, and updateCardSelection draws the top section from it.
     */
    private enum PayProvider { DG, UBCRD, UBDPS, EXMOBILE, NONE, EG, NAVER, KAKAO }
    // 결제 옵션 통합 관리
    private enum PayOption {
        /**
         * Starting option, and the value that btn_pay_dg and closing the EG group reset to;
         * pay_total does nothing while it is current.
         */
        DEFAULT,
        UB_CREDIT,
        UB_DEPOSIT,
        /**
         * The postpaid card area is open but no card has been picked yet. A selection in the
         * postpaid spinner turns it into DG_HIPASS, and pay_total maps only DG_HIPASS to the
         * postpaid method.
         */
        DG_HIPASS_NONE   ,
        DG_HIPASS        ,
        DG_CREDIT        ,
        DG_DEPOSIT       ,
        DG_V_DEPOSIT     ,
        /**
         * Also assigned by updateDgOptionViews and by the EX mobile spinner whenever a card is
         * taken from cardList.
         */
        DG_V_EXMOBILE    ,
        EG_KAKAO         ,  // kakao pay
        EG_NAVER         ,   // naver pay
        EG_NAVER_CARD       // naver pay with card
    }
    /**
     * Static, so the chosen option outlives this instance: a new instance in the same process
     * starts with the option the previous one left. onClick, both spinner listeners and
     * updateDgOptionViews all write it.
     */
    private static PayOption currentOption = PayOption.DEFAULT;
    /**
     * Static for the same reason; onCreate calls selectEgProvider, which sets it to EG on every
     * start.
     */
    private static PayProvider selectedProvider = PayProvider.NONE;


    /**
     * Created anew for each REFUND_NAPBU_POPUP reply and shown only when that reply carries a
     * non-zero refund amount.
     */
    private RefundNapbuDialog cardSelector;
    /**
     * Each getPaymentAmount call rewrites it as the sum of getUnpaidAmt over the items selected
     * for one method, and refreshPaymentStatus rewrites it as the sum over all unpaid items. The
     * NFC and card screens and the virtual account popup read whichever value was written last.
     */
    private long totalMoney = 0;
    /**
     * null until a method is chosen, and set back to null when a started screen returns canceled.
     * confirmPayment stops with an alert while it is null, but validatePaymentAndProceed switches
     * on it directly.
     */
    private PayMethod payType = null;
    /**
     * The chosen card as JSON. The postpaid request reads CARD_COM, ECD_NO and CREDIT_NO from it,
     * and the HIPASS paths refuse to pay while it is null.
     */
    private JSONObject cardInfo = null;
    /**
     * Number of postpaid cards kept from the last JEGUBUN_OWNCARDLIST reply; if that reply fails
     * to parse before the count is taken, the previous count stays.
     */
    private int cardCount = 0;

    /**
     * refundAmount, payment, totalMoneyText and count are copied from the REFUND_NAPBU_POPUP reply
     * (refundAmt, amt minus refundAmt, amt, cnt) before any flow starts, and startRefund sends
     * them. The KAKAOPAY and NAVERPAY worker threads overwrite totalMoneyText with their own
     * computed total.
     */
    String refundAmount = "";
    String totalMoneyText = "";
    String payment = "";
    String count = "";
    String dgAmount = "";

    String accountNo="";
    /**
     * Twelve virtual account numbers from the JEGUBUN_VACCOUNTLIST reply, matching the rows, copy
     * buttons and share lines of the vbank popup in the same 1 to 12 order.
     */
    String accountNo1 = "";
    String accountNo2 = "";
    String accountNo3 = "";
    String accountNo4 = "";
    String accountNo5 = "";
    String accountNo6 = "";
    String accountNo7 = "";
    String accountNo8 = "";
    String accountNo9 = "";
    String accountNo10 = "";
    String accountNo11 = "";
    String accountNo12 = "";
    /**
     * Raw account_end_date from the reply; showVbankPopup replaces this field with its formatted
     * form.
     */
    String accountEndDate = "";
    /**
     * Car number from the car_no intent extra, sent by startPayment and to the NFC screen; null
     * when the extra is absent.
     */
    String carNo = "";
    String resultValue = "";

    /**
     * Attached to the card spinner when the JEGUBUN_OWNCARDLIST reply has at least one card;
     * spinner positions index cardArray.
     */
    private final AdapterView.OnItemSelectedListener cardSpinnerListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view,
                                   int position, long id) {
            // The card list can answer after another option was chosen: only while the postpaid
            // card option is chosen does a selection here pick a card.
            if (currentOption != PayOption.DG_HIPASS_NONE && currentOption != PayOption.DG_HIPASS) {
                return;
            }
            try {
                cardInfo = cardArray.getJSONObject(position);
                cardNo = cardInfo.getString("ECD_NO");
                currentOption = PayOption.DG_HIPASS;

                // Redraws so updateButtonState sees DG_HIPASS and enables the pay button.
                // updateDgOptionViews has no branch for DG_HIPASS, so the check marks stay as they
                // were.
                updateCardSelection();
            }
            catch(JSONException je) {
                // If the card object lacks ECD_NO, cardInfo has already been replaced while cardNo
                // and the option keep their old values.
                Log.e(TAG, "[onItemSelectedListener] JSONException");
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
            Log.d(TAG, "Nothing Selected");
        }
    };

    /**
     * Only the EX mobile listener reads this flag. It swallows the first selection callback after
     * that listener is attached, so the card chosen in updateDgOptionViews is kept. It is never
     * set back to true, so every later callback is handled.
     */
    private boolean skipSelection = true;           // 진입시 선택바뀌지 않도록 한다
    private final AdapterView.OnItemSelectedListener exmobileSpinnerListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view,
                                   int position, long id) {
            if(skipSelection == true) {
                skipSelection = false;
                return;
            }
            
            try {
                // The EX mobile spinner's adapter is built over cardList, so the position indexes
                // that list.
                CardInfo cInfo = cardList.get(position);
                // The CardInfo is turned into JSON with Gson and parsed back, giving cardInfo the
                // same JSONObject form as on the postpaid path. The code then expects Gson's
                // output to carry the key CARD_NO.
                String cardInfoString = new Gson().toJson(cInfo);
                cardInfo = new JSONObject(cardInfoString);
                cardNo = cardInfo.getString("CARD_NO");
                
                // Any card picked here keeps the option on DG_V_EXMOBILE, which pay_total maps to
                // the EX mobile method.
                currentOption = PayOption.DG_V_EXMOBILE;
            }
            catch(JSONException je) {
                Log.e(TAG, "[onItemSelectedListener] JSONException");
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
            Log.d(TAG, "Nothing Selected");
        }
    };

    /**
     * Registration has to happen while the activity is being constructed, so it sits in the
     * constructor. The returned launcher is not stored; screens here are started with
     * startActivityForResult and report back through onActivityResult.
     */
    public MinapNapbuActivity() {
        registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> result.getResultCode());
    }

    private void requestNaverPay(String msgSeq, String traceNo) {
        // Everything in this block runs on a new worker thread, including the reservation request and
        // startActivity; the error alert is shown on the UI thread.
        new Thread(() -> {
            // One slot per selected item for product name, product code and a car number written
            // as front-dash-back.
            String[] str_pro_code =new String[selectedItems.size()];
            String[] str_pro_name =new String[selectedItems.size()];
            String[] str_car_num =new String[selectedItems.size()];
            // Base tolls and extra tolls are summed separately, and each item amount is cast to
            // int before it is added to the long. Example: items of 1200 and 800 with extras 0 and
            // 5000 give 2000 and 5000.
            long x_price = 0 ;
            long y_price = 0 ;
            for(int i = 0 ; i < selectedItems.size(); i++) {
                str_pro_name[i] = selectedItems.get(i).getItemName();
                str_pro_code[i] = selectedItems.get(i).getItemCode();
                str_car_num[i] = selectedItems.get(i).getCarNoFront() + "-" + selectedItems.get(i).getCarNoBack();

                x_price += (int) selectedItems.get(i).getColWillAmt();
                y_price += (int) selectedItems.get(i).getColExtraWillAmt();
            }

            // The summary combines the two sums with refundDeduction, which startNaverPrePay
            // stored before the pre-process request; its getTotal is the amount reserved.
            MinapAmountSummaryAlt m_summary = new MinapAmountSummaryAlt(MinapNapbuActivity.this, String.valueOf(x_price), String .valueOf(y_price), refundDeduction);
            JSONArray merchantPayKey = new JSONArray();
            SecureRandom rand = new SecureRandom();

            // One merchant key per selected item: "A", then the current time as yyyyMMddmmss, then
            // a random number from 1000000 to 9999999, since nextInt(9000000) yields 0 to 8999999.
            for (int i  = 0; i < selectedItems.size(); i++){
                try {
                    int randomNumber = rand.nextInt(9000000) + 1000000;
                    merchantPayKey.put(i,"A"+ new SimpleDateFormat("yyyyMMddmmss", Locale.getDefault()).format(new Date())+String.valueOf(randomNumber));
                } catch (JSONException e) {
                    // A JSONException here is rethrown unchecked, which ends the worker thread
                    // without showing the alert.
                    throw new RuntimeException(e);
                }
            }

            // Written on the worker thread; the same field is then passed to the web view and
            // later read by startRefund.
            totalMoneyText = String.valueOf(m_summary.getTotal());

            String reserveResult = "";
            try {
                // The payType name, "NAVERPAY" or "NAVERPAYCARD", goes along with the total, the
                // keys and the item count.
                reserveResult = naverPay.reservePayment(totalMoneyText, merchantPayKey, selectedItems.size(), String .valueOf(payType));
                JSONObject resObject = new JSONObject(reserveResult);
                // Only a code of "Success" opens the payment page. Any other code shows the alert,
                // and a reply without code or body lands in the catch with the same alert.
                if (resObject.getString("code").equals("Success")) {
                    JSONObject mResultObject = resObject.getJSONObject("body");
                    // The page address is the fixed mobile payment path plus reserveId from the
                    // reply body.
                    String mobile_url = "https://m.pay.naver.com/payments/" + mResultObject.getString("reserveId");
                    Log.e("payDebug", "mobile_url= " + mobile_url);
                    Bundle b = new Bundle();
                    Intent intent = new Intent(MinapNapbuActivity.this ,NaverWebViewActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                            Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    // The list is put in as Serializable, so selectedItems must be a Serializable
                    // list; getPaymentAmount keeps it an ArrayList.
                    b.putSerializable("itemList",(Serializable)selectedItems) ;
                    intent.putExtra("totalMoney", totalMoneyText);
                    intent.putExtra("ref_refundAmt", refundAmount);
                    intent.putExtra("sum_dgAmt", dgAmount);
                    // pay_method is "CARD" for NAVERPAYCARD and "MONEY" for NAVERPAY.
                    intent.putExtra("pay_method", String.valueOf(payType).equals("NAVERPAYCARD") ? "CARD" : "MONEY");
                    intent.putExtra("mobile_url", mobile_url);
                    intent.putExtras(b) ;
                    startActivity(intent);
                } else {
                    runOnUiThread(() -> showAlertWithListener(MinapNapbuActivity.this, "", "미납요금 납부", "서버 처리중 에러가 발생했습니다.\n1500-0000로 문의해주세요", false,
                            new MinapNapbuToJohoiListener(MinapNapbuActivity.this)));
                }
            } catch (JSONException e) {
                runOnUiThread(() -> showAlertWithListener(MinapNapbuActivity.this, "", "미납요금 납부", "서버 처리중 에러가 발생했습니다.\n1500-0000로 문의해주세요", false,
                        new MinapNapbuToJohoiListener(MinapNapbuActivity.this)));
            }

        }).start();
    }
    /**
     * Created with new and used only as the object that reservePayment is called on; it is never
     * started as a screen.
     */
    NaverpayActivity naverPay = new NaverpayActivity();
    /**
     * Refund amount to subtract from the charge. startWithReturnParam, startKakaoPay and
     * startNaverPrePay store it before their request, and the UBModule and summary totals read it
     * later, so it must hold integer text by then.
     */
    String refundDeduction = "";

    /**
     * Recomputes the selected items and total for payType and rejects totals from 1 to 299. It
     * then starts the full payment when every unpaid item is payable by this method, or opens the
     * partial-payment warning when only some are. payType must be non-null, since the switch reads
     * it directly.
     */
    private void validatePaymentAndProceed() {
        Bundle extras = new Bundle();
        extras.putSerializable("itemList", (Serializable) selectedItems);
        switch(payType) {
            case ACCOUNT: // 계좌이체
                // getPaymentAmount clears and refills selectedItems and unpayableItems as well as
                // returning the sum, so each case below works on the split for its own method.
                totalMoney = getPaymentAmount(PayMethod.ACCOUNT);
                // Mode 3 passes a zero total and rejects 1 to 299: 250 shows the minimum-amount
                // alert, while 0 and 300 pass.
                String[] acValidationResult = validatePayment(3, totalMoney , null);
                // An empty title means the check passed; a failure returns before the zero-total
                // alert below.
                if (!acValidationResult[0].equals("")) {
                    showAlert(this, "", acValidationResult[0], acValidationResult[1]);
                    // Every validation failure below turns txtTitle back on in the same way before
                    // returning.
                    binding.txtTitle.setEnabled(true);
                    binding.txtTitle.setClickable(true);
                    return;
                }

                // Payment starts only when the selection is non-empty and has as many items as
                // unpaidItems. A smaller selection goes to handlePartialSelection instead, and a null
                // or empty selection does nothing here.
                if (selectedItems != null && unpaidItems != null && selectedItems.size() > 0) {
                    if (unpaidItems.size() != selectedItems.size()) {
                        // The warning popup lists the excluded items, and its confirm button
                        // continues the payment for the payable ones.
                        processPayment();
                        break;
                    }
                    // Asks the server for the refund split with primitive_gubun ACCOUNT. The
                    // REFUND_NAPBU_POPUP reply decides whether the bank screen opens or the refund
                    // alone settles the amount.
                    startPayment("ACCOUNT");
                }

                // Every case that breaks reaches the zero-total check after this switch.
                break;
            case CREDIT:

                totalMoney = getPaymentAmount(PayMethod.CREDIT);
                String[] creResult = validatePayment(3, totalMoney, null);
                if (!creResult[0].equals("")) {
                    showAlert(this, "", creResult[0], creResult[1]);
                    binding.txtTitle.setEnabled(true);
                    binding.txtTitle.setClickable(true);
                    return;
                }

                if (selectedItems != null && unpaidItems != null && selectedItems.size() > 0) {
                    if (unpaidItems.size() != selectedItems.size()) {
                        processPayment();
                        break;
                    }
                    startPayment("CREDIT");
                }

                break;
            case HIPASS:

                totalMoney = getPaymentAmount(PayMethod.HIPASS);
                // A second call repeats the split with the same payType and returns the same sum,
                // because unpaidItems has not changed in between.
                long napbuTotalPrice = getPaymentAmount(payType);
                Log.d(TAG, "[totalMoney] "+ totalMoney);
                Log.d(TAG, "[napbuTotalPrice] "+ napbuTotalPrice);
                // Mode 2 rejects HIPASS totals of 50000 or more: 49999 passes, while 50000 shows
                // the over-limit alert.
                String[] hpResult = validatePayment(2, napbuTotalPrice, payType);
                if (!hpResult[0].equals("")) {
                    showAlert(this, "", hpResult[0], hpResult[1]);
                    binding.txtTitle.setEnabled(true);
                    binding.txtTitle.setClickable(true);
                    return;
                }

                if (selectedItems != null && unpaidItems != null && selectedItems.size() > 0) {
                    if (unpaidItems.size() != selectedItems.size()) {
                        processPayment();
                        break;
                    }
                    // A card is required only on this full-selection path; the partial path checks
                    // for one in the warning popup's confirm handler.
                    if(cardInfo == null) {
                        showAlert(this, "", "미납요금 납부", "등록된 후불카드가 없습니다.");
                        binding.cardSpinner.requestFocus();
                        return;
                    }
                    startPayment("HIPASS");
                }

                break;
            case DG_V_EXMOBILE:                 // 엑스모바일카드 결제 수단

                // The EX mobile method selects items by getOutIcUseYn "Y", the same filter as
                // HIPASS and NFC.
                totalMoney = getPaymentAmount(PayMethod.DG_V_EXMOBILE);
                Log.d(TAG, "[totalMoney] "+ totalMoney);
                String[] resultEXM = validatePayment(3, totalMoney, null);
                if (!resultEXM[0].equals("")) {
                    showAlert(this, "", resultEXM[0], resultEXM[1]);
                    binding.txtTitle.setEnabled(true);
                    binding.txtTitle.setClickable(true);
                    return;
                }

                if (selectedItems != null && unpaidItems != null && selectedItems.size() > 0) {
                    if (unpaidItems.size() != selectedItems.size()) {
                        processPayment();
                        break;
                    }
                    if(cardInfo == null) {
                        showAlert(this, "", "미납요금 납부", "등록된 후불카드가 없습니다.");
                        binding.cardSpinner.requestFocus();
                        return;
                    }
                    // The server is asked with primitive_gubun HIPASS. The reply is routed by
                    // payType, which is DG_V_EXMOBILE here, so payCardAfter runs rather than
                    // submitCardAfterPayment.
                    startPayment("HIPASS");
                }


                break;
            case NFC:
                totalMoney = getPaymentAmount(PayMethod.NFC);
                String[] nfcResult = validatePayment(3, totalMoney, null);
                if (!nfcResult[0].equals("")) {
                    showAlert(this, "", nfcResult[0], nfcResult[1]);
                    binding.txtTitle.setEnabled(true);
                    binding.txtTitle.setClickable(true);
                    return;
                }

                if (selectedItems != null && unpaidItems != null && selectedItems.size() > 0) {
                    if (unpaidItems.size() != selectedItems.size()) {
                        processPayment();
                        break;
                    }
                    // The NFC screen gets carNo as a one-element array and the count and total as
                    // strings. Request code 9005 leads to openResultScreen when the screen returns
                    // RESULT_OK.
                    Intent intent = new Intent(MinapNapbuActivity.this ,NfcMinapNapbuActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                            Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent.putExtra("carNo", new String[] {carNo});
                    intent.putExtra("totalCnt", Integer.toString(selectedItems.size()));
                    intent.putExtra("totalAmt", Long.toString(totalMoney));
                    startActivityForResult(intent, 9005);
                }
                break;

            case UBPAY_CREDIT:

                totalMoney = getPaymentAmount(PayMethod.UBPAY_CREDIT);
                String[] ubCreditResult = validatePayment(3, totalMoney, null);
                if (!ubCreditResult[0].equals("")) {
                    showAlert(this, "", ubCreditResult[0], ubCreditResult[1]);
                    binding.txtTitle.setEnabled(true);
                    binding.txtTitle.setClickable(true);
                    return;
                }

                if (selectedItems != null && unpaidItems != null && selectedItems.size() > 0) {
                    if (unpaidItems.size() != selectedItems.size()) {
                        processPayment();
                        break;
                    }
                    // UBPAY_CREDIT asks with primitive_gubun CREDIT. The reply routes by payType
                    // to startWithReturnParam, or to startRefund when the payment part is "0".
                    startPayment("CREDIT");
                }

                break;
            case UBPAY_DEPOSIT:
                totalMoney = getPaymentAmount(PayMethod.UBPAY_DEPOSIT);
                String[] dpResult = validatePayment(3, totalMoney, null);
                if (!dpResult[0].equals("")) {
                    showAlert(this, "", dpResult[0], dpResult[1]);
                    binding.txtTitle.setEnabled(true);
                    binding.txtTitle.setClickable(true);
                    return;
                }

                if (selectedItems != null && unpaidItems != null && selectedItems.size() > 0) {
                    if (unpaidItems.size() != selectedItems.size()) {
                        processPayment();
                        break;
                    }
                    // UBPAY_DEPOSIT asks with primitive_gubun ACCOUNT here, while the partial
                    // path's confirm handler sends "DEPOSIT".
                    startPayment("ACCOUNT");
                }
                break;

            case TEMP_ACCOUNT:

                totalMoney = getPaymentAmount(PayMethod.TEMP_ACCOUNT);
                String[] tacResult = validatePayment(3, totalMoney, null);
                if (!tacResult[0].equals("")) {
                    showAlert(this, "", tacResult[0], tacResult[1]);
                    binding.txtTitle.setEnabled(true);
                    binding.txtTitle.setClickable(true);
                    return;
                }

                if (selectedItems != null && unpaidItems != null && selectedItems.size() > 0) {
                    if (unpaidItems.size() != selectedItems.size()) {
                        processPayment();
                        break;
                    }
                    // The virtual account path skips the refund query and asks for account
                    // numbers; the reply fills the vbank popup.
                    requestVirtualAccountList();
                }

                break;
            case NAVERPAY:
                totalMoney = getPaymentAmount(PayMethod.NAVERPAY);
                String[] npResult = validatePayment(3, totalMoney, null);
                if (!npResult[0].equals("")) {
                    showAlert(this, "", npResult[0], npResult[1]);
                    binding.txtTitle.setEnabled(true);
                    binding.txtTitle.setClickable(true);
                    return;
                }

                if (selectedItems != null && unpaidItems != null && selectedItems.size() > 0) {
                    if (unpaidItems.size() != selectedItems.size()) {
                        processPayment();
                        break;
                    }
                    // Both NAVERPAY methods and KAKAOPAY ask with primitive_gubun CREDIT; the
                    // reply handler routes them by payType to startNaverPrePay or startKakaoPay.
                    startPayment("CREDIT");
                }

                break;
            case NAVERPAYCARD:             // 네이버페이 (카드)
                totalMoney = getPaymentAmount(PayMethod.NAVERPAYCARD);
                String[] navercardResult = validatePayment(3, totalMoney, null);
                if (!navercardResult[0].equals("")) {
                    showAlert(this, "", navercardResult[0], navercardResult[1]);
                    binding.txtTitle.setEnabled(true);
                    binding.txtTitle.setClickable(true);
                    return;
                }

                if (selectedItems != null && unpaidItems != null && selectedItems.size() > 0) {
                    if (unpaidItems.size() != selectedItems.size()) {
                        processPayment();
                        break;
                    }
                    startPayment("CREDIT");
                }

                break;

            case KAKAOPAY:                 // 카카오페이
                totalMoney = getPaymentAmount(PayMethod.KAKAOPAY);
                Log.d(TAG, "[totalMoney] "+ totalMoney);
                String[] kakaoResult = validatePayment(3, totalMoney, null);
                if (!kakaoResult[0].equals("")) {
                    showAlert(this, "", kakaoResult[0], kakaoResult[1]);
                    binding.txtTitle.setEnabled(true);
                    binding.txtTitle.setClickable(true);
                    return;
                }

                if (selectedItems != null && unpaidItems != null && selectedItems.size() > 0) {
                    if (unpaidItems.size() != selectedItems.size()) {
                        processPayment();
                        break;
                    }
                    startPayment("CREDIT");
                }

                break;
            default:
                // Methods without a case, such as UBPAY, start nothing and leave totalMoney at its
                // previous value.
                break;
        }


        // A zero total means no item is payable by this method. selectedItems is then empty, no
        // case above started anything, and this alert names the method. Cases that returned early
        // never reach it.
        if(totalMoney == 0) {
            String strMethod = "";
            // Only the method label differs between cases; NFC leaves it empty, so its message
            // begins directly with the particle text.
            switch(payType) {
                case ACCOUNT: // 계좌이체
                    strMethod = "계좌이체";
                    break;
                case CREDIT:
                    strMethod = "신용카드";
                    break;
                case HIPASS:
                    strMethod = "후불카드";
                    break;
                case NFC:
                    break;
                case UBPAY_CREDIT :
                    strMethod = "신용카드";
                    break;
                case UBPAY_DEPOSIT :
                    strMethod = "계좌이체";
                    break;

                case TEMP_ACCOUNT:
                    strMethod = "가상계좌";
                    break;
                case KAKAOPAY:                 // 카카오페이
                    strMethod = "카카오페이";
                    break;
                case NAVERPAY:
                    strMethod = "네이버페이 (카드)";
                    break;
                case NAVERPAYCARD:             // 네이버페이 (카드)
                    strMethod = "네이버페이 (카드)";
                    break;
            }
            showAlert(this, "", "미납요금 납부", strMethod + "(으)로 납부가능한 항목이 없습니다.");
        }
    }

    /**
     * Results come from two kinds of start. Request code 102 is the UBModule payment from
     * startUbpayPayment, and 9002, 9004 and 9005 are the bank, card and NFC screens started here.
     * Success from any of them opens the result screen through openResultScreen.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // For 102 only RESULT_OK is handled. Any other result code for 102 does nothing, because
        // the cancel branch below belongs to the else chain.
        if (requestCode == 102) {

            if (resultCode == Activity.RESULT_OK) {
                Log.println(Log.ASSERT, TAG, "UBPay result is OK");
                Log.println(Log.ASSERT, TAG, "PJSLOG : UBPAY FINISHED with SUCCESSFULLY data : \n" + data.getStringExtra("result"));

                try {
                    // The result extra is JSON text with rtn_cd and rtn_msg. Malformed text or a
                    // missing key goes to the catch, which shows the same failure alert.
                    JSONObject respobj = new JSONObject(data.getStringExtra("result"));
                    String rtn_cd = respobj.getString("rtn_cd");
                    String rtn_msg = respobj.getString("rtn_msg");
                    Log.println(Log.ASSERT, TAG, "PJSLOG : RETURN  : " + rtn_cd + " : " + rtn_msg);

                    // Success is a substring test, not equality: "0000" and "X0000" pass, while
                    // "9999" fails.
                    if(rtn_cd.contains("0000") == false){
                        showAlertWithListener(this, "", "미납요금 납부", "미납요금 납부에 실패했습니다.", false, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dismissDialog();

                                // CLEAR_TOP with SINGLE_TOP reuses an existing history screen and
                                // removes the activities above it, this one included.
                                Intent intent = new Intent(MinapNapbuActivity.this, NapbuHistoryActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                startActivity(intent);
                            }
                        });

                        return;
                    }else{
                        Log.println(Log.ASSERT, TAG, "PJSLOG : UBPAY FINISHED with SUCCESSFULLY data : \n" + data.getStringExtra("result"));

                        openResultScreen();
                    }

                }catch(JSONException jsone) {
                    Log.e(TAG, "[RESULT_OK] JSONException");

                    showAlertWithListener(this, "", "미납요금 납부", "미납요금 납부에 실패했습니다.", false, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dismissDialog();

                            Intent intent = new Intent(MinapNapbuActivity.this, NapbuHistoryActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            startActivity(intent);
                        }
                    });
                }

            }

        } else
        if (resultCode == Activity.RESULT_OK) {

            // RESULT_OK with any other request code is ignored.
            if (requestCode == 9002 || requestCode == 9004 || requestCode == 9005) {

                openResultScreen();
            }
        } else if (resultCode == Activity.RESULT_CANCELED) {
            // On cancel the message is the screen's own resultMsg when it sent one, otherwise the
            // default text; both listeners then lead to the history screen.
            String resultMsg = "";
            View.OnClickListener listener;
            // data can be null on a cancel, so the extra is read only when an intent came back.
            if (data != null) {
                resultMsg = Common.emptyIfNull(data.getStringExtra("resultMsg"));
            }

            if (!"".equals(resultMsg)) {
                listener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        dismissDialog();

                        Intent intent = new Intent(MinapNapbuActivity.this, NapbuHistoryActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity(intent);
                    }
                };
            } else {
                resultMsg = "미납 납부 절차를 중단 하셨습니다. \n결제를 진행 하셨다면 약 1분 후 미납납부 결과를 확인하여 주시기 바랍니다.";

                listener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        dismissDialog();

                        Intent intent = new Intent(MinapNapbuActivity.this, NapbuHistoryActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity(intent);
                    }
                };
            }

            showAlertWithListener(this, "", "미납요금 납부", resultMsg, false, listener);

            // Clears four method buttons and payType, so a later confirmPayment without a new
            // choice asks the user to pick a method.
            binding.btnPayCredit.setSelected(false);
            binding.btnPayAccount.setSelected(false);
            binding.btnPayTempAccount.setSelected(false);
            binding.btnPayHipass.setSelected(false);
            payType = null;

        }
    }

    /**
     * Option and group buttons only change the chosen group and option and redraw, while pay_total
     * and btn_nfc start payment. Work is done on local copies that are written back to the static
     * fields at the end, so any early return leaves the stored choice as it was.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);

        // Hides the keyboard tied to the header search field before any action.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(binding.header.searchInput.getWindowToken(), 0);

        PayProvider provider = selectedProvider;
        PayOption option = currentOption;
        PayMethod method = payType;

        switch (v.getId()) {
            case R.id.pay_total:

                // 납부대상 차량인지 확인
                for (int i = 0; i < unpaidItems.size(); i++) {
                    // Any record with lane type "V" whose work date DateUtils.isToday rejects
                    // blocks the whole payment, and the dialog closes the screen. One such record
                    // is enough even when all others could be paid. A null lane type throws here.
                    String laneType = unpaidItems.get(i).getLaneType();
                    String workDate = unpaidItems.get(i).getWorkDate();
                    if (laneType.equals("V") && !DateUtils.isToday(workDate)) {
                        showNoPaymentDialog();
                        return;
                    }
                }

                // UB and EG options set payType and go through confirmPayment, and the DG credit,
                // deposit and virtual-account options first mark their button through
                // selectPayMethod. The EX mobile and chosen postpaid-card options skip
                // confirmPayment and its extra-amount notice. DEFAULT and DG_HIPASS_NONE fall to
                // default and nothing happens.
                switch (currentOption) {
                    case UB_CREDIT:
                        method = PayMethod.UBPAY_CREDIT;
                        payType = method;
                        break;
                    case UB_DEPOSIT:
                        method = PayMethod.UBPAY_DEPOSIT;
                        payType = method;
                        break;
                    case DG_CREDIT:
                        selectPayMethod(R.id.btn_pay_credit, PayMethod.CREDIT);
                        break;
                    case DG_DEPOSIT:
                        selectPayMethod(R.id.btn_pay_account, PayMethod.ACCOUNT);
                        break;
                    case DG_V_DEPOSIT:
                        selectPayMethod(R.id.btn_pay_temp_account, PayMethod.TEMP_ACCOUNT);
                        break;
                    case DG_V_EXMOBILE:
                        selectPayMethod(R.id.btn_pay_dg_v_exmcard, PayMethod.DG_V_EXMOBILE);
                        validatePaymentAndProceed();
                        return;
                    case DG_HIPASS:
                        selectPayMethod(R.id.btn_pay_hipass, PayMethod.HIPASS);
                        validatePaymentAndProceed();
                        return;
                    case EG_KAKAO:
                        method = PayMethod.KAKAOPAY;
                        payType = method;
                        break;
                    case EG_NAVER:
                        method = PayMethod.NAVERPAY;
                        payType = method;
                        break;
                    case EG_NAVER_CARD:
                        method = PayMethod.NAVERPAYCARD;
                        payType = method;
                        break;
                    default:
                        return;
                }

                confirmPayment();
                return;
            // A second tap on DG closes the group. From NONE, UBCRD, UBDPS or EG the tap opens DG,
            // and from any other group it is ignored. The option is reset either way, which leaves
            // the pay button unclickable.
            case R.id.btn_pay_dg:
                switch (provider) {
                    case DG:
                        provider = PayProvider.NONE;
                        break;
                    case NONE:
                    case UBCRD:
                    case UBDPS:
                    case EG:
                        provider = PayProvider.DG;
                        break;
                    default:
                        return;
                }

                option = PayOption.DEFAULT;
                break;
            case R.id.btn_pay_dg_hipass:
                // Drawing this option opens the card area and requests the postpaid card list
                // again.
                option = PayOption.DG_HIPASS_NONE;
                break;
            case R.id.btn_pay_dg_credit:
                option = PayOption.DG_CREDIT;
                break;
            case R.id.btn_pay_dg_deposit:
                option = PayOption.DG_DEPOSIT;

                break;
            case R.id.btn_pay_dg_v_deposit:
                option = PayOption.DG_V_DEPOSIT;

                break;

            case R.id.btn_pay_dg_v_exmcard:
                option = PayOption.DG_V_EXMOBILE;

                break;

            case R.id.btn_pay_eg:
                // A second tap on EG closes the group and resets the option. Opening EG from NONE
                // or DG keeps the current option, so a DG option stays active until an EG option
                // is tapped.
                switch (provider) {
                    case EG:
                        provider = PayProvider.NONE;
                        option = PayOption.DEFAULT;
                        break;
                    case NONE:
                    case DG:
                        provider = PayProvider.EG;
                        break;
                    default:
                        return;
                }
                break;
            case R.id.btn_pay_kakao:
                // These option buttons leave the group unchanged and only replace the option.
                option = PayOption.EG_KAKAO;
                break;

            case R.id.btn_pay_naver:
                option = PayOption.EG_NAVER;
                break;

            case R.id.btn_pay_naver_card:
                option = PayOption.EG_NAVER_CARD;
                break;

            case R.id.btn_pay_ub_credit:
                option = PayOption.UB_CREDIT;
                break;

            case R.id.btn_pay_ub_deposit:
                option = PayOption.UB_DEPOSIT;
                break;

            case R.id.btn_nfc:
                // The NFC button skips the option mapping and confirmPayment, and validates and
                // starts at once.
                selectPayMethod(R.id.btn_nfc, PayMethod.NFC);
                validatePaymentAndProceed();
                return;
            default:
                return;
        }

        // Reached only through a break, so every early return above leaves both static fields
        // unchanged.
        selectedProvider = provider;
        currentOption = option;

        updateCardSelection();
    }

    /**
     * Sets up the screen from the intent and starts the charge-card request. Click listeners and
     * status badges are set only when that reply arrives in onResponse.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_minap_napbu);
        // Exposes this activity to the layout's binding expressions.
        binding.setActivity(this);

        // The activity is added to the list before the extras check, so an instance that
        // finishes at once is still listed.
        activityList.add(this);

        // currentActivity is the context the REFUND_NAPBU_POPUP reply uses for its dialog.
        currentActivity = this;

        Intent intent = getIntent();
        // Needs "itemInfo" (one record) or "itemList" (a list); with neither, or with no intent,
        // the screen closes at once.
        if ( (intent == null) || (intent.hasExtra("itemInfo") == false && intent.hasExtra("itemList") == false) ) {
            finish();
            return;
        }

        carNo = getIntent().getStringExtra("car_no");
        // selectedItems stays empty until getPaymentAmount splits unpaidItems for a method.
        selectedItems = new ArrayList<>();
        unpaidItems = new ArrayList<>();

        // When both extras are present, "itemInfo" wins and becomes the single entry of unpaidItems.
        if(intent.hasExtra("itemInfo")){
            MinapRecord itemInfo = (MinapRecord) intent.getSerializableExtra("itemInfo");
            unpaidItems.add(0, itemInfo);

            Log.d(TAG, "itemInfo : " + itemInfo);
        }else{
            // The extra replaces the list created above. The cast is unchecked, so the extra must
            // hold MinapRecord entries.
            unpaidItems = (List<MinapRecord>) intent.getSerializableExtra("itemList");

            Log.d(TAG, "itemList : " + selectedItems);
        }

        binding.header.searchInput.setVisibility(View.GONE);

        // The reply, keyed chargeCardCardInfoList, fills cardList, binds the listeners and draws
        // the statuses.
        getCheckChargeCard();

        // The EG group is opened on every start, keeping the stored option.
        selectEgProvider();
    }

    /**
     * Requests the user's registered cards under the key JEGUBUN_OWNCARDLIST, and the reply
     * filters them into cardArray for the postpaid spinner. Runs at the end of
     * refreshPaymentStatus and each time the postpaid option is drawn.
     */
    public void requestOwnCardList() {
        RequestParams prms = new RequestParams("");

        try {
            prms.putString("jegubun", "JEGUBUN_OWNCARDLIST");
            // Both identifiers come from stored preferences and are URL-encoded as EUC-KR;
            // includeuser_bl is always "N".
            prms.putString("yejbid", URLEncoder.encode(common.getEncodedPrefString(this, "SHARED_YEJBID"), "euc-kr"));
            prms.putString("ipin_ci", URLEncoder.encode(common.getEncodedPrefString(this, "SHARED_USER_IPIN_CI"), "euc-kr"));
            prms.putString("includeuser_bl", "N");
        } catch(UnsupportedEncodingException ude) {
            // On an encoding failure the request is still sent, with only the parameters added
            // before the failure.
            Log.e(TAG, "[JEGUBUN_OWNCARDLIST] UnsupportedEncodingException");
        }

        Log.e(TAG, "[JEGUBUN_OWNCARDLIST] 카드목록 조회");
        // The first argument is the key under which onResponse receives the reply.
        BaseActivity.RequestTask task = new BaseActivity.RequestTask("JEGUBUN_OWNCARDLIST", "https://m.tollcard.example:443/card_paperbill.jsp?" + prms.toString());
        task.execute(new String[0]);
    }

    /**
     * Sends the selected items as comma-joined columns and asks for virtual account numbers. The
     * JEGUBUN_VACCOUNTLIST reply fills accountNo1 to accountNo12 and opens the vbank popup.
     */
    public void requestVirtualAccountList() {

        String username = "";
        try {
            username = URLEncoder.encode(common.getEncodedPrefString(this, "SHARED_USER_NAME"), "euc-kr");
        } catch(UnsupportedEncodingException ude) {
            Log.e(TAG, "UnsupportedEncodingException: getVBankList");
        }
        String chkidx = "";
        String work_date = "";
        String ic_code = "";
        String work_no = "";
        String ser_no = "";
        String lanetype = "";
        String car_no = "";
        String col_will_amt = "";
        String col_extra_will_amt = "";
        String unpaid_amt = "";

        // Each column gets one comma-terminated entry per item, and chkidx holds positions: two
        // items give chkidx "0,1," and work_date "d1,d2," before the cut below.
        for (int i=0; i<selectedItems.size(); i++) {
            chkidx += i + ",";
            work_date += selectedItems.get(i).getWorkDate() + ",";
            ic_code += selectedItems.get(i).getIcCode() + ",";
            work_no += selectedItems.get(i).getWorkNo() + ",";
            ser_no += selectedItems.get(i).getSerNo() + ",";
            lanetype +=  selectedItems.get(i).getLaneType() + ",";
            car_no += selectedItems.get(i).getCarNo() + ",";
            col_will_amt += selectedItems.get(i).getColWillAmt() + ",";
            col_extra_will_amt += selectedItems.get(i).getColExtraWillAmt() + ",";
            unpaid_amt += selectedItems.get(i).getUnpaidAmt() + ",";
        }

        // The trailing comma is cut only when there is at least one item, so an empty selection
        // sends empty columns instead of throwing.
        if(selectedItems.size() > 0){
            chkidx = chkidx.substring(0, chkidx.length() - 1);
            work_date = work_date.substring(0, work_date.length() - 1);
            ic_code = ic_code.substring(0, ic_code.length() - 1);
            work_no = work_no.substring(0, work_no.length() - 1);
            ser_no = ser_no.substring(0, ser_no.length() - 1);
            lanetype = lanetype.substring(0, lanetype.length() - 1);
            car_no = car_no.substring(0, car_no.length() - 1);
            col_will_amt = col_will_amt.substring(0, col_will_amt.length() - 1);
            col_extra_will_amt = col_extra_will_amt.substring(0, col_extra_will_amt.length() - 1);
            unpaid_amt = unpaid_amt.substring(0, unpaid_amt.length() - 1);
        }

        RequestParams prms = new RequestParams("");

        try {
            prms.putString("chkIdx", chkidx);
            prms.putString("work_date", work_date);
            prms.putString("ic_code", ic_code);
            prms.putString("work_no", work_no);
            prms.putString("ser_no", ser_no);
            // Only car_no, ipin_ci and user_name are URL-encoded; the other columns go in as
            // built.
            prms.putString("car_no", URLEncoder.encode(car_no,"euc-kr"));
            prms.putString("ipin_ci", URLEncoder.encode(common.getEncodedPrefString(this, "SHARED_USER_IPIN_CI"), "euc-kr"));
            prms.putString("col_will_amt", col_will_amt);
            prms.putString("col_extra_will_amt", col_extra_will_amt);
            prms.putString("unpaid_amt", unpaid_amt);
            prms.putString("user_name", username);
            prms.putString("lanetype", lanetype);
            prms.putString("jegubun", "JEGUBUN_VACCOUNTLIST");
        } catch(UnsupportedEncodingException ude) {
            Log.e(TAG,"[JEGUBUN_VACCOUNTLIST] UnsupportedEncodingException");
        }

        Log.e(TAG, "[JEGUBUN_VACCOUNTLIST] 가상계좌 조회");
        BaseActivity.RequestTask task = new BaseActivity.RequestTask("JEGUBUN_VACCOUNTLIST", "https://m.tollcard.example:443/vaccount.jsp?" + prms.toString());
        task.execute(new String[0]);
    }

    /**
     * Draws the method status badges from all unpaidItems, not from a method's selection, then
     * requests the postpaid card list. Runs from the chargeCardCardInfoList reply, after cardList
     * has been rebuilt.
     */
    private void refreshPaymentStatus() {
        int chk_n_c = 0;
        int chk_r_c = 0;

        int chk_n_b = 0;
        int chk_r_b = 0;

        int chk_y = 0;
        int chk_n_y = 0;

        // The total here is the sum over all unpaid items, and it is what the total text shows at
        // the end.
        totalMoney = 0;
        for (int i = 0; i < unpaidItems.size(); i++) {
            totalMoney = totalMoney + unpaidItems.get(i).getUnpaidAmt();
            MinapRecord item = unpaidItems.get(i);
            // Every record needs non-null RCrdtYn, RAccYn and OutIcUseYn here, since equals is
            // called on the getter results.
            if (item.getRCrdtYn().equals("R")) {
                chk_r_c++;
            } else {
                chk_n_c++;
            }
            if(item.getRAccYn().equals("R")){
                chk_r_b++;
            } else {
                chk_n_b++;
            }
            if (item.getOutIcUseYn().equals("Y")) {
                chk_y++;
            } else {
                chk_n_y++;
            }
        }

        // Compare the total against each card's remaining balance
        int chk_deposit = 0;
        int chk_no_deposit = 0;
        // A card counts as able to pay when its last balance covers the whole total. Example: a
        // total of 12000 and balances of 15000 and 8000 give one of each, so the balance badge
        // shows 일부가능. A null balance counts as 0, and non-numeric text throws.
        if(cardList!=null){
            for (CardInfo card : cardList) {
                String bal = card.getLastTransactionBalance();
                int balance=0;
                if(bal==null){
                    bal="0";
                }
                balance=Integer.parseInt(bal);

                if (totalMoney > balance) {
                    chk_no_deposit++;
                } else {
                    chk_deposit++;
                }

            }
        }


        // Each check follows the same three-way rule: every item "R" shows 납부가능, a mix shows 일부가능,
        // and no "R" at all shows 전체불가. An empty unpaidItems leaves both counters at zero, so it falls
        // into 전체불가 and disables the card buttons.
        if (chk_r_c > 0 && chk_n_c == 0) {
            binding.txtCardStatus.setText("납부가능");
            binding.txtSimplePayStatus.setText("납부가능");

            binding.txtCardStatus.setTextColor(Color.parseColor("#0054FF"));
            binding.txtSimplePayStatus.setTextColor(Color.parseColor("#0054FF"));
            binding.imgSimplePayIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_good));
            binding.imgSimplePayCreditIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_good));
            binding.imgCreditIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_good));
            binding.imgKakaoIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_good));
            binding.imgNaverIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_good));
            binding.imgNfcIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_good));

        } else if (chk_r_c > 0 && chk_n_c > 0) {
            binding.txtCardStatus.setText("일부가능");
            binding.txtSimplePayStatus.setText("일부가능");

            binding.txtCardStatus.setTextColor(Color.parseColor("#ff7f00"));
            binding.txtSimplePayStatus.setTextColor(Color.parseColor("#ff7f00"));

            binding.imgSimplePayIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_soso));
            binding.imgSimplePayCreditIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_soso));
            binding.imgCreditIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_soso));

            binding.imgAccountIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_soso));
            binding.imgNfcIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_soso));
            binding.imgKakaoIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_soso));
            binding.imgNaverIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_soso));

        } else {
            binding.txtCardStatus.setText("전체불가");
            binding.txtSimplePayStatus.setText("전체불가");

            binding.txtCardStatus.setTextColor(Color.parseColor("#ff0000"));
            binding.txtSimplePayStatus.setTextColor(Color.parseColor("#ff0000"));

            binding.imgSimplePayIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_bad));
            binding.imgSimplePayCreditIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_bad));
            binding.imgCreditIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_bad));

            binding.imgKakaoIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_bad));
            binding.imgNaverIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_bad));

            binding.imgNfcIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_bad));

            binding.btnCreditCard.setClickable(false);
            binding.btnNfc.setClickable(false);
            binding.btnKakaoPay.setClickable(false);
            binding.btnNaverPay.setClickable(false);
            binding.btnNaverPayCard.setClickable(false);
            binding.txtCreditLabel.setTextColor(Color.parseColor("#cccccc"));
            binding.txtSimplePayLabel.setTextColor(Color.parseColor("#cccccc"));
            binding.txtKakaoLabel.setTextColor(Color.parseColor("#cccccc"));
            binding.txtNaverPayLabel.setTextColor(Color.parseColor("#cccccc"));
            binding.txtNaverCardLabel.setTextColor(Color.parseColor("#cccccc"));

        }


        // The account check runs after the card check and sets the two simple-pay icons again, so
        // its result wins for those views. Example: all cards "R" with mixed account statuses ends
        // with the soso icon on them.
        if (chk_r_b > 0 && chk_n_b == 0) {
            binding.txtAccountStatus.setText("납부가능");
            binding.txtAccountStatus.setTextColor(Color.parseColor("#0054FF"));
            binding.imgSimplePayIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_good));
            binding.imgSimplePayCreditIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_good));

        } else if (chk_r_b > 0 && chk_n_b > 0) {
            binding.txtAccountStatus.setText("일부가능");
            binding.txtAccountStatus.setTextColor(Color.parseColor("#ff7f00"));
            binding.imgSimplePayIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_soso));
            binding.imgSimplePayCreditIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_soso));

        } else {
            // Only the 전체불가 branches change clickability, and nothing in this method makes a
            // button clickable again.
            binding.txtAccountStatus.setText("전체불가");
            binding.txtAccountStatus.setTextColor(Color.parseColor("#ff0000"));
            binding.imgAccountIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_bad));
            binding.imgTempAccountIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_bad));
            binding.btnPayAccount.setClickable(false);
            binding.btnTempAccount.setClickable(false);
            binding.txtAccountLabel.setTextColor(Color.parseColor("#cccccc"));
            binding.txtTempAccountLabel.setTextColor(Color.parseColor("#cccccc"));
        }

        if (chk_y > 0 && chk_n_y == 0) {
            binding.txtMobileStatus.setText("납부가능");
            binding.txtMobileStatus.setTextColor(Color.parseColor("#0054FF"));
            binding.imgMobileIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_good));

        } else if (chk_y > 0 && chk_n_y > 0) {
            binding.txtMobileStatus.setText("일부가능");
            binding.txtMobileStatus.setTextColor(Color.parseColor("#ff7f00"));
            binding.imgMobileIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_soso));

        } else {
            binding.txtMobileStatus.setText("전체불가");
            binding.txtMobileStatus.setTextColor(Color.parseColor("#ff0000"));
            binding.imgMobileIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_bad));
            binding.btnMobile.setClickable(false);
            binding.txtMobileLabel.setTextColor(Color.parseColor("#cccccc"));
        }

        // With cardList still null both balance counters are zero, so the balance badge shows 전체불가
        // and btnBalance is made unclickable.
        if (chk_deposit > 0 && chk_no_deposit == 0) {
            binding.txtBalanceStatus.setText("납부가능");
            binding.txtBalanceStatus.setTextColor(Color.parseColor("#0054FF"));
            binding.imgBalanceIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_good));

        } else if (chk_deposit > 0 && chk_no_deposit > 0) {
            binding.txtBalanceStatus.setText("일부가능");
            binding.txtBalanceStatus.setTextColor(Color.parseColor("#ff7f00"));
            binding.imgBalanceIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_soso));

        } else {
            binding.txtBalanceStatus.setText("전체불가");
            binding.txtBalanceStatus.setTextColor(Color.parseColor("#ff0000"));
            binding.imgBalanceIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_bad));
            binding.btnBalance.setClickable(false);
            binding.txtBalanceLabel.setTextColor(Color.parseColor("#cccccc"));
        }

        //Check dapbu able or not.
        if (chk_r_b + chk_r_c + chk_y + chk_deposit > 0
                && chk_n_b + chk_n_c + chk_n_y + chk_no_deposit == 0) {
            // The overall icon is good only when some check passed and no counter in any of the
            // four groups recorded a failure; a single failing item or card anywhere makes it
            // soso.
            binding.imgTotalIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_good));
        } else if (chk_r_b + chk_r_c + chk_y + chk_deposit > 0
                && chk_n_b + chk_n_c + chk_n_y + chk_no_deposit > 0) {
            binding.imgTotalIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_soso));
        } else {
            binding.imgTotalIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_bad));
            binding.txtSimplePayLabel.setTextColor(Color.parseColor("#cccccc"));
        }
        binding.totalMoneyText.setText(HtmlCompat.fromHtml(String.format(getString(R.string.a_minap_total_money_new), FormatUtil.formatNumber(totalMoney)), 0));

        // The card list request is chained here, so it follows every status refresh.
        requestOwnCardList();
    }

    /**
     * Clears the selected state of eight method buttons, marks the view with selectedId and sets
     * payType. selectedId must exist in the current layout, since the result of findViewById is
     * used directly.
     */
    private void selectPayMethod(int selectedId, PayMethod method) {
        binding.btnCreditCard.setSelected(false);
        binding.btnSimplePayCredit.setSelected(false);
        binding.btnSimplePayDeposit.setSelected(false);
        binding.btnPostpaid.setSelected(false);
        binding.btnVirtualAccount.setSelected(false);
        binding.btnNaverPayCard.setSelected(false);
        binding.btnKakaoPay.setSelected(false);
        binding.btnNaverPay.setSelected(false);

        findViewById(selectedId).setSelected(true);
        payType = method;

        // Only these four methods hide the postpaid card area, its notice and the card choice. The
        // other methods leave those views as they were.
        if (method == PayMethod.UBPAY || method == PayMethod.CREDIT ||
                method == PayMethod.ACCOUNT || method == PayMethod.TEMP_ACCOUNT) {
            binding.layoutPayInfo.setVisibility(View.GONE);
            binding.txtPayNotice.setVisibility(View.GONE);
            binding.layoutHipassCard.setVisibility(View.GONE);
        }
    }
    /**
     * Static, so callers only need a Context. The clip label is the fixed text "label", and the
     * toast repeats the copied number.
     */
    public static void copyAccountNumber(Context context, String accountNumber) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("label", accountNumber);
        clipboard.setPrimaryClip(clip);

        Toast.makeText(context, accountNumber + " 계좌번호가 복사 되었습니다.", Toast.LENGTH_SHORT).show();
    }
    /**
     * Changes only the group; the stored option stays as it was.
     */
    private void selectEgProvider() {
        selectedProvider = PayProvider.EG;
        updateCardSelection();
    }

    private void bindClickListeners() {
        // Sets the header title as well. The method-row listeners are bound only here, after the
        // charge-card reply.
        binding.header.titleText.setText(R.string.a_minap);
        binding.header.backButton.setOnClickListener(this);
        binding.btnNotice.setOnClickListener(this);
        binding.btnGuide.setOnClickListener(this);
        binding.btnHelp.setOnClickListener(this);
        binding.btnSimplePayCredit.setOnClickListener(this);
        binding.btnSimplePayDeposit.setOnClickListener(this);
        binding.btnPostpaid.setOnClickListener(this);
        binding.btnVirtualAccount.setOnClickListener(this);
        binding.btnSimplePay.setOnClickListener(this);
        binding.btnCreditCard.setOnClickListener(this);
        binding.btnPayAccount.setOnClickListener(this);
        binding.btnMorePay.setOnClickListener(this);
        binding.btnMobile.setOnClickListener(this);
        binding.btnNfc.setOnClickListener(this);
        binding.btnTempAccount.setOnClickListener(this);
        binding.btnCopy.setOnClickListener(this);
        binding.btnBalance.setOnClickListener(this);
        binding.btnCreditCard.setOnClickListener(this);
        binding.btnConfirmPay.setOnClickListener(this);
        binding.btnChargeBalance.setOnClickListener(this);
        binding.btnNaverPayCard.setOnClickListener(this);
        binding.btnKakaoPay.setOnClickListener(this);
        binding.btnNaverPay.setOnClickListener(this);
        // onClick also handles these; nothing else hands their clicks on
        findViewById(R.id.btn_pay_eg).setOnClickListener(this);
        findViewById(R.id.btn_pay_dg).setOnClickListener(this);
        findViewById(R.id.pay_total).setOnClickListener(this);
    }

    /**
     * The only button closes this screen, so payment cannot continue after this dialog.
     */
    private void showNoPaymentDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("미납 납부");
        builder.setMessage("당일 위반 데이터 납부는 당일 데이터만 가능합니다.");
        builder.setPositiveButton("확인", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        builder.create().show();
    }

    private void processPayment() {
        // Shown when the method can pay only part of the items; the close and cancel buttons go to
        // this activity's onClick.
        View dialogView = LayoutInflater.from(this).inflate(R.layout.layout_popup_napbu_warning, null);
        TextView txtMessage = dialogView.findViewById(R.id.txt_warning);
        ImageView btnClose = dialogView.findViewById(R.id.btn_popup_close);
        TextView btnCancel = dialogView.findViewById(R.id.btn_popup_cancel);
        TextView btnConfirm = dialogView.findViewById(R.id.btn_popup_confirm);

        btnClose.setOnClickListener(this);
        btnCancel.setOnClickListener(this);

        String paymentMethodName = "";
        // Label for the message; methods without a case leave it empty.
        switch (payType) {
            case UBPAY_CREDIT:
                paymentMethodName = "간편결제(신용카드)";
                break;
            case UBPAY_DEPOSIT:
                paymentMethodName = "간편결제(계좌이체)";
                break;
            case CREDIT:
                paymentMethodName = "신용카드";
                break;
            case NFC:
                paymentMethodName = "NFC";
                break;
            case HIPASS:
                paymentMethodName = "후불카드";
                break;
            case ACCOUNT:
                paymentMethodName = "계좌이체";
                break;
            case TEMP_ACCOUNT:
                paymentMethodName = "가상계좌";
                break;
            case KAKAOPAY:
                paymentMethodName = "카카오페이";
                break;
            case NAVERPAY:
                paymentMethodName = "네이버페이 (페이머니)";
                break;
            case NAVERPAYCARD:
                paymentMethodName = "네이버페이 (카드)";
                break;
        }
        String unpaidNumber = "";
        // Each excluded item adds "-extraInfo" when that value is neither empty nor "-", then
        // "-sayu" and a newline. Example: extraInfo "X1" and sayu "S1" give "-X1-S1\n", while
        // extraInfo "-" gives "-S1\n".
        for (int i = 0; i < unpayableItems.size(); i++) {
            if(!"".equals(unpayableItems.get(i).getExtraInfo()) && !"-".equals(unpayableItems.get(i).getExtraInfo())){
                unpaidNumber = unpaidNumber + "-" + unpayableItems.get(i).getExtraInfo();
            }
            unpaidNumber = unpaidNumber + "-" + unpayableItems.get(i).getSayu()+"\n";
        }

        // The total counts all unpaid items in unpaidItems; the payable count comes from selectedItems.
        String message = paymentMethodName + "결제시 총 " + unpaidItems.size() + "건 중 " + selectedItems.size() + "건 납부 가능합니다. \n"+
                " ※불가항목 \n"+ unpaidNumber;
        txtMessage.setText(message);

        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same routing as the full path in validatePaymentAndProceed, grouped by flow.
                // Card-like methods ask with CREDIT, ACCOUNT asks with ACCOUNT, NFC starts its
                // screen, and the virtual account method asks for account numbers.
                switch (payType) {
                    case UBPAY_CREDIT:
                    case CREDIT:
                    case KAKAOPAY:
                    case NAVERPAY:
                    case NAVERPAYCARD:
                        startPayment("CREDIT");
                        break;
                    case UBPAY_DEPOSIT:
                        startPayment("DEPOSIT");
                        break;
                    case NFC:
                        Intent intent = new Intent(MinapNapbuActivity.this, NfcMinapNapbuActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        intent.putExtra("carNo", new String[] {carNo});
                        intent.putExtra("totalCnt", Integer.toString(selectedItems.size()));
                        intent.putExtra("totalAmt", Long.toString(totalMoney));
                        startActivityForResult(intent, 9005);
                        break;
                    case HIPASS:
                        // Without a card the alert shows and the handler returns before
                        // dismissing, so the popup stays open.
                        if (cardInfo == null) {
                            showAlert(MinapNapbuActivity.this, "", "미납요금 납부", "등록된 후불카드가 없습니다.");
                            binding.layoutHipassCard.requestFocus();
                            return;
                        }
                        startPayment("HIPASS");
                        break;
                    case ACCOUNT:
                        startPayment("ACCOUNT");
                        break;
                    case TEMP_ACCOUNT:
                        requestVirtualAccountList();
                        break;
                }
                popup.dismiss(); // 팝업 닫기
            }
        });

        showPopup(popup, dialogView, true);
    }

    /**
     * 카드 정보 목록 조회 요청
     */
    private void getCheckChargeCard() {
        // Asks for the user's charge cards under the key chargeCardCardInfoList; the reply fills
        // cardList, binds the click listeners and draws the statuses.
        String url = "chargeCardCardInfoList";
        String param = "";
        RequestParams params = new RequestParams(param);
        params.putString("FUN_CASE", url);

        // IPIN_CI 이중 URL 인코딩
        try {
            String s = common.getEncodedPrefString(this, "SHARED_USER_IPIN_CI");
            // The value is URL-encoded twice: a space becomes "+" on the first pass and "%2B" on
            // the second, and a "%" from the first pass becomes "%25".
            s = URLEncoder.encode(s, "euc-kr");
            s = URLEncoder.encode(s, "euc-kr");

            params.putString("CI", s);
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, "[getCheckChargeCard] UnsupportedEncodingException");
            // Even after this error the request is still sent, without the CI parameter.
            showError(this);
        }

        String strUrl = "https://m.tollpay.example:443/chargeCard.jsp?" + params.toString();
        String strMeth = "1";

        RequestTask task = new RequestTask(url, strUrl, strMeth);
        task.execute(new String[0]);
    }

    /**
     * 카카오페이 결제요청 서버로 전송
     */
    private void startKakaoPayment(final String msgSeq, final String traceNo) {
        // Runs on a separate thread, so selectedItems and refundDeduction are read while the activity
        // stays interactive. totalMoneyText is also written from this thread.
        new Thread(new Runnable() {
            public void run() {
                try {
                    // One slot per item for work date, car number and "outDate-outTime". The sums
                    // below use the same int casts as the NAVERPAY path.
                    String[] kakao_date = new String[selectedItems.size()];
                    String[] kakao_car_no = new String[selectedItems.size()];
                    String[] kakao_time = new String[selectedItems.size()];
                    long kakao_price = 0;
                    long kakao_dgamt = 0;

                    for (int i = 0; i < selectedItems.size(); i++) {
                        kakao_date[i] = selectedItems.get(i).getWorkDate();
                        kakao_car_no[i] = selectedItems.get(i).getCarNo();
                        kakao_time[i] = selectedItems.get(i).getOutDate() + "-" + selectedItems.get(i).getOutTime();

                        kakao_price = kakao_price + (int) selectedItems.get(i).getColWillAmt();
                        kakao_dgamt = kakao_dgamt + (int) selectedItems.get(i).getColExtraWillAmt();
                    }

                    // The total charged is computed by MinapAmountSummary from the two sums and
                    // refundDeduction, which startKakaoPay stored.
                    MinapAmountSummary tryMinapSum = new MinapAmountSummary(MinapNapbuActivity.this, String.valueOf(kakao_price), String.valueOf(kakao_dgamt), refundDeduction);
                    PaymentRequests tryKapsRequests = new PaymentRequests(); //kakaopay에 결제준비를위한 전송 객체 생성
                    totalMoneyText = String.valueOf(tryMinapSum.getTotal()); // 총미납액
                    // The ready request returns the reply text, which must be JSON for the parsing
                    // below.
                    String requestResult = tryKapsRequests.requestReady(totalMoneyText); //kakaopay에 결제준비 요청 응답값
                    // If the response lacks "next_redirect_mobile_url" or "tid", no payment screen is
                    // opened: the error alert is shown on the UI thread.
                    JSONObject responseJson = new JSONObject(requestResult);
                    String strUrl_m = responseJson.getString("next_redirect_mobile_url"); // 모바일용 결제창
                    String strUrl_tid = responseJson.getString("tid"); // 결제번호
                    final Bundle bundle = new Bundle();
                    Intent intent = new Intent(MinapNapbuActivity.this, KakaoWebViewActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                            | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    bundle.putSerializable("itemList", (Serializable) selectedItems); //  MinapRecord의 리스트 객체
                    intent.putExtra("totalMoney", totalMoneyText);
                    intent.putExtra("ref_refundAmt", refundAmount);
                    intent.putExtra("sum_dgAmt", dgAmount);
                    intent.putExtra("mobile_url", strUrl_m);
                    // The payment id and msgSeq from the pre-process reply travel to
                    // KakaoWebViewActivity together with the amounts and the item list.
                    intent.putExtra("tid", strUrl_tid);
                    intent.putExtra("msgseq", msgSeq);
                    intent.putExtras(bundle);
                    startActivity(intent);
                } catch (JSONException e) {
                    runOnUiThread(() -> showAlertWithListener(MinapNapbuActivity.this, "", "미납요금 납부", "서버 처리중 에러가 발생했습니다.\n1500-0000로 문의해주세요", false,
                            new MinapNapbuToJohoiListener(MinapNapbuActivity.this)));
                }
            }
        }).start();
    }

    /**
     * 결제완료
     */
    public void openResultScreen() {
        // Both flags make an existing result screen the top of the stack, and finishing here keeps
        // this screen out of the back stack.
        Intent intent = new Intent(this, MinapNapbuResultActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }


    /**
     * 총 미납금 유효성 검사
     */
    public void confirmPayment() {
        // Runs only for the options that pay_total sends through it.
        if (payType == null) {
            showAlert(this, "", "미납요금 납부","결제 수단을 선택하세요.");
            return;
        }
        // Refills selectedItems for payType, so the extra-amount count below is based on this
        // method's items.
        long napbuTotalPrice = getPaymentAmount(payType);
        String[] result;
        if (payType.equals(PayMethod.HIPASS)) {
            // For HIPASS, mode 1 rejects any total under 300, including 0, before the 50000 cap is
            // checked.
            result = validatePayment(1, napbuTotalPrice, null);
            if (!result[0].equals("")) {
                showAlert(this, "", result[0], result[1]);

                binding.btnPay.setEnabled(true);
                binding.btnPay.setClickable(true);

                return;
            }
        }
        Log.d(TAG, "[totalMoney] " + totalMoney);
        Log.d(TAG, "[napbuTotalPrice] " + napbuTotalPrice);
        // Mode 2 can fail only for HIPASS, so for every other method this check always passes.
        result = validatePayment(2, napbuTotalPrice, payType);
        if (!result[0].equals("")) {
            showAlert(this, "", result[0], result[1]);

            binding.btnPay.setEnabled(true);
            binding.btnPay.setClickable(true);

            return;
        }

        // Only items with a positive extra amount are counted. Example: extras of 0, 3000 and 4500
        // give count 2 and sum 7500, and the notice dialog opens; with no extra amounts, payment
        // goes on without it.
        long dgAmtSum = 0;
        int dgAmtCnt = 0;
        if (selectedItems != null && unpaidItems != null && selectedItems.size() > 0) {
            for (int i = 0; i < selectedItems.size(); i++) {
                if (selectedItems.get(i).getColExtraWillAmt() > 0) {
                    dgAmtSum = dgAmtSum + selectedItems.get(i).getColExtraWillAmt();
                    dgAmtCnt++;
                }
            }
        }
        if ((dgAmtSum > 0) && (dgAmtCnt > 0)) {
            Spanned message = HtmlCompat.fromHtml(String.format(getString(R.string.a_extra_amtwarning), "" + dgAmtCnt, FormatUtil.formatNumber(dgAmtSum)), 0);

            BaseDialog.Builder builder = new BaseDialog.Builder(MinapNapbuActivity.this, R.layout.nfc_default_dialog);
            builder.setTitle("알림");
            builder.setSpannedMessage(message);
            builder.setGravity(Gravity.START);
            builder.setPositiveButton("확인", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // Confirming the notice continues into the same validation and start as the
                    // no-notice branch.
                    validatePaymentAndProceed();
                }
            });
            builder.setNegativeButton("취소", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Cancelling turns btnPay back on so the user can try again.
                    binding.btnPay.setEnabled(true);
                    binding.btnPay.setClickable(true);
                    dialog.dismiss();
                }
            });
            builder.create().show();
        } else {
            validatePaymentAndProceed();
        }
    }

    /**
     * 사후차감카드 납부
     */
    public void submitCardAfterPayment() {
        // The refresh flag is set to true before the request is built.
        refreshRequired = true;

        // Key under which onResponse receives the reply, shared with payCardAfter. cardInfo must
        // be non-null here, since its fields are read directly.
        String url = "JEGUBUN_MINAP_CARDAFTER";

        String CARD_COM = "";
        String ECD_NO = "";
        String CREDIT_NO = "";
        String name = "";

        // Each getString throws on a missing key, so the fields after the missing one stay empty.
        // Example: without ECD_NO, CARD_COM is set while ECD_NO and CREDIT_NO are sent as "".
        try {
            CARD_COM = cardInfo.getString("CARD_COM");
            ECD_NO = cardInfo.getString("ECD_NO");
            CREDIT_NO = cardInfo.getString("CREDIT_NO");
        } catch (JSONException e) {
            Log.e(TAG, "JSONException: goPayCardAfter");
        }
        Log.d(TAG, "goPayCardAfter : success");

        String chkIdx = "";
        String work_date = "";
        String work_no = "";
        String ic_code = "";
        String ser_no = "";
        String car_no = "";
        String col_will_amt = "";
        String lane_type = "";
        String proc_ymd = "";
        String proc_hms = "";
        String status_code = "";
        String proc_code = "";
        String col_extra_will_amt = "";
        String out_date = "";
        String out_time = "";
        String car_class = "";
        String in_ic_code = "";
        String out_ic_code = "";
        String etc_unpaid_amt = "";
        String in_biz_unit = "";
        String in_col_amt = "";
        String in_col_extra_amt = "";
        String out_biz_unit = "";
        String out_col_amt = "";
        String out_col_extra_amt = "";
        String way_biz_unit = "";
        String way_col_amt = "";
        String way_col_extra_amt = "";
        String dg_unpaid_amt = "";

        // Every column is '@'-joined in item order, so entry i of each column belongs to the same
        // record. proc_ymd and out_date both take getOutDate, and proc_hms and out_time both take
        // getOutTime.
        for (int i = 0; i < selectedItems.size(); i++) {
            chkIdx += i + "@";
            work_date += selectedItems.get(i).getWorkDate() + "@";
            work_no += selectedItems.get(i).getWorkNo() + "@";
            ic_code += selectedItems.get(i).getIcCode() + "@";
            ser_no += selectedItems.get(i).getSerNo() + "@";
            car_no += selectedItems.get(i).getCarNo() + "@";
            lane_type += selectedItems.get(i).getLaneType() + "@";
            col_will_amt += selectedItems.get(i).getColWillAmt() + "@";
            col_extra_will_amt += selectedItems.get(i).getColExtraWillAmt() + "@";
            proc_ymd += selectedItems.get(i).getOutDate() + "@";
            proc_hms += selectedItems.get(i).getOutTime() + "@";
            status_code += selectedItems.get(i).getStatusCode() + "@";
            proc_code += selectedItems.get(i).getProcCode() + "@";
            out_date += selectedItems.get(i).getOutDate() + "@";
            out_time += selectedItems.get(i).getOutTime() + "@";
            // "종" is stripped from the car class, so "1종" becomes "1".
            car_class += selectedItems.get(i).getCarClass().replaceAll("종", "") + "@";
            in_ic_code += selectedItems.get(i).getInIcCode() + "@";
            out_ic_code += selectedItems.get(i).getOutIcCode() + "@";
            etc_unpaid_amt += selectedItems.get(i).getEtcUnpaidAmt() + "@";

            // The login type is read for each item. With an empty or personal type, an item
            // without a user name takes the stored user name; otherwise it takes the stored
            // business name.
            String loginType = common.getEncodedPrefString(this, "SHARED_LOGIN_TYPE");
            if ((loginType.equals("") || loginType.equals("LOGIN_TYPE_PERSON"))) {
                if ((selectedItems.get(i).getUserName() == null) || (selectedItems.get(i).getUserName().equals(""))) {
                    name += common.getEncodedPrefString(this, "SHARED_USER_NAME") + "@";
                } else {
                    name += selectedItems.get(i).getUserName() + "@";
                }
            } else {
                if ((selectedItems.get(i).getUserName() == null) || (selectedItems.get(i).getUserName().equals(""))) {
                    name += common.getEncodedPrefString(this, "SHARED_BIZ_NAME") + "@";
                } else {
                    name += selectedItems.get(i).getUserName() + "@";
                }
            }

            in_biz_unit += selectedItems.get(i).getInBizUnit() + "@";
            in_col_amt += selectedItems.get(i).getInColAmt() + "@";
            in_col_extra_amt += selectedItems.get(i).getInColExtraAmt() + "@";
            out_biz_unit += selectedItems.get(i).getOutBizUnit() + "@";
            out_col_amt += selectedItems.get(i).getOutColAmt() + "@";
            out_col_extra_amt += selectedItems.get(i).getOutColExtraAmt() + "@";
            way_biz_unit += selectedItems.get(i).getWayBizUnit() + "@";
            way_col_amt += selectedItems.get(i).getWayColAmt() + "@";
            way_col_extra_amt += selectedItems.get(i).getWayColExtraAmt() + "@";
            dg_unpaid_amt += selectedItems.get(i).getDgUnpaidAmt() + "@";
        }

        // Cutting the trailing '@' needs at least one item; an empty selection makes substring(0,
        // -1) throw StringIndexOutOfBoundsException.
        chkIdx = chkIdx.substring(0, chkIdx.length() - 1);
        work_date = work_date.substring(0, work_date.length() - 1);
        work_no = work_no.substring(0, work_no.length() - 1);
        ic_code = ic_code.substring(0, ic_code.length() - 1);
        ser_no = ser_no.substring(0, ser_no.length() - 1);
        car_no = car_no.substring(0, car_no.length() - 1);
        lane_type = lane_type.substring(0, lane_type.length() - 1);
        col_will_amt = col_will_amt.substring(0, col_will_amt.length() - 1);
        col_extra_will_amt = col_extra_will_amt.substring(0, col_extra_will_amt.length() - 1);
        proc_ymd = proc_ymd.substring(0, proc_ymd.length() - 1);
        proc_hms = proc_hms.substring(0, proc_hms.length() - 1);
        status_code = status_code.substring(0, status_code.length() - 1);
        proc_code = proc_code.substring(0, proc_code.length() - 1);
        out_date = out_date.substring(0, out_date.length() - 1);
        out_time = out_time.substring(0, out_time.length() - 1);
        car_class = car_class.substring(0, car_class.length() - 1);
        in_ic_code = in_ic_code.substring(0, in_ic_code.length() - 1);
        out_ic_code = out_ic_code.substring(0, out_ic_code.length() - 1);
        etc_unpaid_amt = etc_unpaid_amt.substring(0, etc_unpaid_amt.length() - 1);

        in_biz_unit = in_biz_unit.substring(0, in_biz_unit.length() - 1);
        in_col_amt = in_col_amt.substring(0, in_col_amt.length() - 1);
        in_col_extra_amt = in_col_extra_amt.substring(0, in_col_extra_amt.length() - 1);
        out_biz_unit = out_biz_unit.substring(0, out_biz_unit.length() - 1);
        out_col_amt = out_col_amt.substring(0, out_col_amt.length() - 1);
        out_col_extra_amt = out_col_extra_amt.substring(0, out_col_extra_amt.length() - 1);
        way_biz_unit = way_biz_unit.substring(0, way_biz_unit.length() - 1);
        way_col_amt = way_col_amt.substring(0, way_col_amt.length() - 1);
        way_col_extra_amt = way_col_extra_amt.substring(0, way_col_extra_amt.length() - 1);
        dg_unpaid_amt = dg_unpaid_amt.substring(0, dg_unpaid_amt.length() - 1);

        RequestParams params = new RequestParams("");

        try {
            params.putString("yejbid", URLEncoder.encode(common.getEncodedPrefString(this, "SHARED_YEJBID"), "euc-kr"));
            params.putString("ipin_ci", URLEncoder.encode(common.getEncodedPrefString(this, "SHARED_USER_IPIN_CI"), "euc-kr"));
            // Among the columns, only user_name and car_no are URL-encoded as EUC-KR.
            params.putString("user_name", URLEncoder.encode(name, "EUC-KR"));

            params.putString("count", "" + selectedItems.size());
            params.putString("jegubun", "C"); // 사후차감카드
            // carno carries the card's ECD_NO, while card_no carries cardNo from the spinner.
            params.putString("carno", ECD_NO);
            params.putString("card_no", cardNo);
            params.putString("card_com", CARD_COM);
            params.putString("credit_card", CREDIT_NO);

            params.putString("chkIdx", chkIdx);
            params.putString("work_date", work_date);
            params.putString("work_no", work_no);
            params.putString("ic_code", ic_code);
            params.putString("ser_no", ser_no);
            params.putString("car_no", URLEncoder.encode(car_no, "EUC-KR"));

            params.putString("lane_type", lane_type);
            params.putString("col_will_amt", col_will_amt);
            params.putString("col_extra_will_amt", col_extra_will_amt);

            params.putString("proc_ymd", proc_ymd);
            params.putString("proc_hms", proc_hms);
            params.putString("status_code", status_code);
            params.putString("proc_code", proc_code);

            params.putString("out_date", out_date);
            params.putString("out_time", out_time);

            params.putString("car_class", car_class);
            params.putString("in_ic_code", in_ic_code);
            params.putString("out_ic_code", out_ic_code);
            params.putString("etc_unpaid_amt", etc_unpaid_amt);

            params.putString("in_biz_unit", in_biz_unit);
            params.putString("in_col_amt", in_col_amt);
            params.putString("in_col_extra_amt", in_col_extra_amt);
            params.putString("out_biz_unit", out_biz_unit);
            params.putString("out_col_amt", out_col_amt);
            params.putString("out_col_extra_amt", out_col_extra_amt);
            params.putString("way_biz_unit", way_biz_unit);
            params.putString("way_col_amt", way_col_amt);
            params.putString("way_col_extra_amt", way_col_extra_amt);
            params.putString("dg_unpaid_amt", dg_unpaid_amt);
            params.putString("ref_refundAmt", refundAmount);
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, "[" + url + "] UnsupportedEncodingException");
        }

        Log.e(TAG, "[JEGUBUN_C] 후불카드 납부");

        String strUrl = "https://m.tollpay.example:443/minap_request_Refund.jsp?" + params.toString();

        RequestTask task = new RequestTask(url, strUrl);
        task.execute(new String[0]);
    }

	/**
	 * The refresh flag is set before the request is issued, so it does not depend on the request's
	 * result.
	 */
	public void payCardAfter() {
		refreshRequired = true;

		Log.d(TAG, "goPayCardAfter" + " : " + "success");

		// Builds the same '@'-joined columns as submitCardAfterPayment from selectedItems. It pays
		// with the EX mobile card in cardNo and is reached from the REFUND_NAPBU_POPUP reply when
		// payType is DG_V_EXMOBILE.
		String c_index = "";
		String c_work_date = "";
		String c_work_no = "";
		String c_ic_code = "";
		String c_ser_no = "";
		String c_car_no = "";
		String c_lane_type = "";
		String c_col_will_amt = "";
		String c_col_extra_will_amt = "";
		String c_proc_ymd = "";
		String c_proc_hms = "";
		String c_status_code = "";
		String c_proc_code = "";
		String c_out_date = "";
		String c_out_time = "";
		String c_car_class = "";
		String c_in_ic_code = "";
		String c_out_ic_code = "";
		String c_etc_unpaid_amt = "";
		String c_user_name = "";
		String c_in_biz_unit = "";
		String c_in_col_amt = "";
		String c_in_col_extra_amt = "";
		String c_out_biz_unit = "";
		String c_out_col_amt = "";
		String c_out_col_extra_amt = "";
		String c_way_biz_unit = "";
		String c_way_col_amt = "";
		String c_way_col_extra_amt = "";
		String c_dg_unpaid_amt = "";
		String c_out_date_temp = "";

		// Each field is sent as an "@"-joined list, one entry per selected record
		for (int i = 0; i < selectedItems.size(); i++) {
			c_index += i + "@";
			c_work_date += selectedItems.get(i).getWorkDate() + "@";
			c_work_no += selectedItems.get(i).getWorkNo() + "@";
			c_ic_code += selectedItems.get(i).getIcCode() + "@";
			c_ser_no += selectedItems.get(i).getSerNo() + "@";
			c_car_no += selectedItems.get(i).getCarNo() + "@";
			c_lane_type += selectedItems.get(i).getLaneType() + "@";
			c_col_will_amt += selectedItems.get(i).getColWillAmt() + "@";
			c_col_extra_will_amt += selectedItems.get(i).getColExtraWillAmt() + "@";
			c_proc_ymd += selectedItems.get(i).getOutDate() + "@";
			c_proc_hms += selectedItems.get(i).getOutTime() + "@";
			c_status_code += selectedItems.get(i).getStatusCode() + "@";
			c_proc_code += selectedItems.get(i).getProcCode() + "@";

			// Out dates collect in a temporary column and are trimmed into c_out_date below.
			c_out_date_temp += selectedItems.get(i).getOutDate() + "@";
			c_out_time += selectedItems.get(i).getOutTime() + "@";
			c_car_class += selectedItems.get(i).getCarClass().replaceAll("종", "") + "@";
			c_in_ic_code += selectedItems.get(i).getInIcCode() + "@";
			c_out_ic_code += selectedItems.get(i).getOutIcCode() + "@";
			c_etc_unpaid_amt += selectedItems.get(i).getEtcUnpaidAmt() + "@";

			String SHARED_LOGIN_TYPE = common.getEncodedPrefString(this,
					"SHARED_LOGIN_TYPE");
			if (SHARED_LOGIN_TYPE.equals("") || SHARED_LOGIN_TYPE.equals("LOGIN_TYPE_PERSON")) {
				if (selectedItems.get(i).getUserName() == null ||
						selectedItems.get(i).getUserName().equals("")) {
					c_user_name += common.getEncodedPrefString(this,
							"SHARED_USER_NAME") + "@";
				} else {
					c_user_name += selectedItems.get(i).getUserName() + "@";
				}
			} else {
				if (selectedItems.get(i).getUserName() == null ||
						selectedItems.get(i).getUserName().equals("")) {
					c_user_name += common.getEncodedPrefString(this,
							"SHARED_BIZ_NAME") + "@";
				} else {
					c_user_name += selectedItems.get(i).getUserName() + "@";
				}
			}

			c_in_biz_unit += selectedItems.get(i).getInBizUnit() + "@";
			c_in_col_amt += selectedItems.get(i).getInColAmt() + "@";
			c_in_col_extra_amt += selectedItems.get(i).getInColExtraAmt() + "@";
			c_out_biz_unit += selectedItems.get(i).getOutBizUnit() + "@";
			c_out_col_amt += selectedItems.get(i).getOutColAmt() + "@";
			c_out_col_extra_amt += selectedItems.get(i).getOutColExtraAmt() + "@";
			c_way_biz_unit += selectedItems.get(i).getWayBizUnit() + "@";
			c_way_col_amt += selectedItems.get(i).getWayColAmt() + "@";
			c_way_col_extra_amt += selectedItems.get(i).getWayColExtraAmt() + "@";
			c_dg_unpaid_amt += selectedItems.get(i).getDgUnpaidAmt() + "@";

		}

		// Needs at least one selected item, because each cut removes the last character of a
		// column.
		c_index = c_index.substring(0, c_index.length() - 1);
		c_work_date = c_work_date.substring(0, c_work_date.length() - 1);
		c_work_no = c_work_no.substring(0, c_work_no.length() - 1);
		c_ic_code = c_ic_code.substring(0, c_ic_code.length() - 1);
		c_ser_no = c_ser_no.substring(0, c_ser_no.length() - 1);
		c_car_no = c_car_no.substring(0, c_car_no.length() - 1);
		c_lane_type = c_lane_type.substring(0, c_lane_type.length() - 1);
		c_col_will_amt = c_col_will_amt.substring(0, c_col_will_amt.length() - 1);
		c_col_extra_will_amt = c_col_extra_will_amt.substring(0, c_col_extra_will_amt.length() - 1);
		c_proc_ymd = c_proc_ymd.substring(0, c_proc_ymd.length() - 1);
		c_proc_hms = c_proc_hms.substring(0, c_proc_hms.length() - 1);
		c_status_code = c_status_code.substring(0, c_status_code.length() - 1);
		c_proc_code = c_proc_code.substring(0, c_proc_code.length() - 1);

		c_out_date = c_out_date_temp.substring(0, c_out_date_temp.length() - 1);
		c_out_time = c_out_time.substring(0, c_out_time.length() - 1);
		c_car_class = c_car_class.substring(0, c_car_class.length() - 1);
		c_in_ic_code = c_in_ic_code.substring(0, c_in_ic_code.length() - 1);
		c_out_ic_code = c_out_ic_code.substring(0, c_out_ic_code.length() - 1);
		c_etc_unpaid_amt = c_etc_unpaid_amt.substring(0, c_etc_unpaid_amt.length() - 1);
		c_user_name = c_user_name.substring(0, c_user_name.length() - 1);

		c_in_biz_unit = c_in_biz_unit.substring(0, c_in_biz_unit.length() - 1);
		c_in_col_amt = c_in_col_amt.substring(0, c_in_col_amt.length() - 1);
		c_in_col_extra_amt = c_in_col_extra_amt.substring(0, c_in_col_extra_amt.length() - 1);

		c_out_biz_unit = c_out_biz_unit.substring(0, c_out_biz_unit.length() - 1);
		c_out_col_amt = c_out_col_amt.substring(0, c_out_col_amt.length() - 1);
		c_out_col_extra_amt = c_out_col_extra_amt.substring(0, c_out_col_extra_amt.length() - 1);

		c_way_biz_unit = c_way_biz_unit.substring(0, c_way_biz_unit.length() - 1);
		c_way_col_amt = c_way_col_amt.substring(0, c_way_col_amt.length() - 1);
		c_way_col_extra_amt = c_way_col_extra_amt.substring(0, c_way_col_extra_amt.length() - 1);

		c_dg_unpaid_amt = c_dg_unpaid_amt.substring(0, c_dg_unpaid_amt.length() - 1);

		RequestParams request_params = new RequestParams("");

		try {

			request_params.putString("yejbid",
					URLEncoder.encode(common.getEncodedPrefString(this,
							"SHARED_YEJBID"), "euc-kr"));
			request_params.putString("ipin_ci",
					URLEncoder.encode(common.getEncodedPrefString(this,
							"SHARED_USER_IPIN_CI"), "euc-kr"));
			request_params.putString("user_name",
					URLEncoder.encode(c_user_name, "EUC-KR"));
			request_params.putString("count", selectedItems.size() + "");

			request_params.putString("jegubun", "C");
			request_params.putString("carno", "");
			request_params.putString("card_no", cardNo);
			// card_com is fixed to "00E", the company code that the JEGUBUN_OWNCARDLIST filter
			// keeps out of the postpaid list. carno and credit_card are sent empty because no
			// postpaid card object is used here.
			request_params.putString("card_com", "00E");
			request_params.putString("credit_card", "");

			request_params.putString("chkIdx", c_index);
			request_params.putString("work_date", c_work_date);
			request_params.putString("work_no", c_work_no);
			request_params.putString("ic_code", c_ic_code);
			request_params.putString("ser_no", c_ser_no);
			request_params.putString("car_no",
					URLEncoder.encode(c_car_no, "EUC-KR"));
			request_params.putString("lane_type", c_lane_type);
			request_params.putString("col_will_amt", c_col_will_amt);
			request_params.putString("col_extra_will_amt", c_col_extra_will_amt);
			request_params.putString("proc_ymd", c_proc_ymd);
			request_params.putString("proc_hms", c_proc_hms);
			request_params.putString("status_code", c_status_code);
			request_params.putString("proc_code", c_proc_code);
			request_params.putString("out_date", c_out_date);
			request_params.putString("out_time", c_out_time);
			request_params.putString("car_class", c_car_class);
			request_params.putString("in_ic_code", c_in_ic_code);
			request_params.putString("out_ic_code", c_out_ic_code);
			request_params.putString("etc_unpaid_amt", c_etc_unpaid_amt);
			request_params.putString("in_biz_unit", c_in_biz_unit);
			request_params.putString("in_col_amt", c_in_col_amt);
			request_params.putString("in_col_extra_amt", c_in_col_extra_amt);
			request_params.putString("out_biz_unit", c_out_biz_unit);
			request_params.putString("out_col_amt", c_out_col_amt);
			request_params.putString("out_col_extra_amt", c_out_col_extra_amt);
			request_params.putString("way_biz_unit", c_way_biz_unit);
			request_params.putString("way_col_amt", c_way_col_amt);
			request_params.putString("way_col_extra_amt", c_way_col_extra_amt);
			request_params.putString("dg_unpaid_amt", c_dg_unpaid_amt);
			// The refund amount stored from the REFUND_NAPBU_POPUP reply goes with the payment.
			request_params.putString("ref_refundAmt", refundAmount);

		} catch (UnsupportedEncodingException e) {
			Log.e(TAG, "[JEGUBUN_MINAP_CARDAFTER] "
					+ "UnsupportedEncodingException");
		}
		Log.e(TAG, "[JEGUBUN_C] 후불카드 납부");
		// All parameters travel in the query string built by request_params.toString(), which
		// RequestTask sends as the POST request body.
		new RequestTask("JEGUBUN_MINAP_CARDAFTER", "https://m.tollcard.example:443" +
				"/minap_request_Refund.jsp?" + request_params.toString())
				.execute();

	}


	/**
	 * Shows the virtual account popup from the fields that the JEGUBUN_VACCOUNTLIST reply filled.
	 */
	public void showVbankPopup() {
		View view_popup = LayoutInflater.from(this).inflate(
				R.layout.layout_popup_vbank, null);
		ImageView btn_close = view_popup.findViewById(R.id.btn_popup_close);
		TextView btn_confrim = view_popup.findViewById(R.id.btn_popup_confirm);
		TextView btn_share = view_popup.findViewById(R.id.btn_popup_share);

		TextView account_no1 = view_popup.findViewById(R.id.txt_account_no1);
		TextView account_no2 = view_popup.findViewById(R.id.txt_account_no2);
		TextView account_no3 = view_popup.findViewById(R.id.txt_account_no3);
		TextView account_no4 = view_popup.findViewById(R.id.txt_account_no4);
		TextView account_no5 = view_popup.findViewById(R.id.txt_account_no5);
		TextView account_no6 = view_popup.findViewById(R.id.txt_account_no6);
		TextView account_no7 = view_popup.findViewById(R.id.txt_account_no7);
		TextView account_no8 = view_popup.findViewById(R.id.txt_account_no8);
		TextView account_no9 = view_popup.findViewById(R.id.txt_account_no9);
		TextView account_no10 = view_popup.findViewById(R.id.txt_account_no10);
		TextView account_no11 = view_popup.findViewById(R.id.txt_account_no11);
		TextView account_no12 = view_popup.findViewById(R.id.txt_account_no12);
		TextView end_date = view_popup.findViewById(R.id.end_date);
		TextView total_money = view_popup.findViewById(R.id.txt_popup_total_money);

		// yyyyMMdd -> "yyyy년 MM월 dd일"
		if (accountEndDate.length() >= 8) {
			accountEndDate = accountEndDate.substring(0, 4) + "년 "
					+ accountEndDate.substring(4, 6) + "월 "
					+ accountEndDate.substring(6, 8) + "일";
		}
		// The end date is shown through the a_vaccount_enddate template, after the reformat above
		// when the raw value had at least eight characters.
		end_date.setText(HtmlCompat.fromHtml(String.format(getString(R.string.a_vaccount_enddate),
				String.valueOf(accountEndDate)), 0));

		ImageView btn_copy1 = view_popup.findViewById(R.id.btn_copy1);
		ImageView btn_copy2 = view_popup.findViewById(R.id.btn_copy2);
		ImageView btn_copy3 = view_popup.findViewById(R.id.btn_copy3);
		ImageView btn_copy4 = view_popup.findViewById(R.id.btn_copy4);
		ImageView btn_copy5 = view_popup.findViewById(R.id.btn_copy5);
		ImageView btn_copy6 = view_popup.findViewById(R.id.btn_copy6);
		ImageView btn_copy7 = view_popup.findViewById(R.id.btn_copy7);
		ImageView btn_copy8 = view_popup.findViewById(R.id.btn_copy8);
		ImageView btn_copy9 = view_popup.findViewById(R.id.btn_copy9);
		ImageView btn_copy10 = view_popup.findViewById(R.id.btn_copy10);
		ImageView btn_copy11 = view_popup.findViewById(R.id.btn_copy11);
		ImageView btn_copy12 = view_popup.findViewById(R.id.btn_copy12);


		// Each copy button reads its account field when tapped, not when bound, so it copies the
		// value held at that moment.
		btn_copy1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				copyAccountNumber(MinapNapbuActivity.this, accountNo1);
			}
		});

		btn_copy2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				copyAccountNumber(MinapNapbuActivity.this, accountNo2);
			}
		});

		btn_copy3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				copyAccountNumber(MinapNapbuActivity.this, accountNo3);
			}
		});

		btn_copy4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				copyAccountNumber(MinapNapbuActivity.this, accountNo4);
			}
		});

		btn_copy5.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				copyAccountNumber(MinapNapbuActivity.this, accountNo5);
			}
		});

		btn_copy6.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				copyAccountNumber(MinapNapbuActivity.this, accountNo6);
			}
		});

		btn_copy7.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				copyAccountNumber(MinapNapbuActivity.this, accountNo7);
			}
		});

		btn_copy8.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				copyAccountNumber(MinapNapbuActivity.this, accountNo8);
			}
		});

		btn_copy9.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				copyAccountNumber(MinapNapbuActivity.this, accountNo9);
			}
		});

		btn_copy10.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				copyAccountNumber(MinapNapbuActivity.this, accountNo10);
			}
		});

		btn_copy11.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				copyAccountNumber(MinapNapbuActivity.this, accountNo11);
			}
		});

		btn_copy12.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				copyAccountNumber(MinapNapbuActivity.this, accountNo12);
			}
		});

		// Rows 4 to 12 show empty text when the last reply element had only three account numbers.
		account_no1.setText(accountNo1);
		account_no2.setText(accountNo2);
		account_no3.setText(accountNo3);
		account_no4.setText(accountNo4);
		account_no5.setText(accountNo5);
		account_no6.setText(accountNo6);
		account_no7.setText(accountNo7);
		account_no8.setText(accountNo8);
		account_no9.setText(accountNo9);
		account_no10.setText(accountNo10);
		account_no11.setText(accountNo11);
		account_no12.setText(accountNo12);

		// totalMoney here is the total that getPaymentAmount computed for the virtual account
		// method.
		total_money.setText(HtmlCompat.fromHtml(String.format(
				getString(R.string.a_minap_total_money),
				FormatUtil.formatNumber(totalMoney)), 0));

		// Close and confirm go to this activity's onClick.
		btn_close.setOnClickListener(this);
		btn_confrim.setOnClickListener(this);
		btn_share.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_SEND);
				intent.setType("text/plain");
				// The text has one labelled line per account field in accountNo1 to accountNo12
				// order, then the total and the end date. Concatenating the Spanned values keeps
				// only their plain text.
				intent.putExtra(Intent.EXTRA_TEXT, "고속도로통행료 가상계좌안내"
						+ "\n" + "농협:" + accountNo1
						+ "\n" + "국민은행:" + accountNo2
						+ "\n" + "하나은행:" + accountNo3
						+ "\n" + "우체국:" + accountNo4
						+ "\n" + "우리은행:" + accountNo5
						+ "\n" + "신한은행:" + accountNo6
						+ "\n" + "기업은행:" + accountNo7
						+ "\n" + "SC제일은행:" + accountNo8
						+ "\n" + "대구은행:" + accountNo9
						+ "\n" + "부산은행:" + accountNo10
						+ "\n" + "전북은행:" + accountNo11
						+ "\n" + "새마을금고:" + accountNo12
						+ "\n\n" + "총액 " + HtmlCompat.fromHtml(String.format(
						getString(R.string.a_minap_total_money),
						FormatUtil.formatNumber(totalMoney)), 0)
						+ "\n" + HtmlCompat.fromHtml(String.format(getString(
						R.string.a_vaccount_enddate),
						String.valueOf(accountEndDate)), 0));
				// The chooser lets the user pick any app that accepts plain text.
				MinapNapbuActivity.this.startActivity(Intent.createChooser(intent, ""));
			}
		});

		showPopup(popup, view_popup, true);

	}

    /**
     * Every reply arrives here with the key given to its RequestTask. A blank reply is handled
     * first for all keys: it shows the connection error and turns payButton back on.
     */
    @Override
    protected void onResponse(String key, String response) {
        Log.d(TAG, "[Primitive] " + key + " [ObjStr] " + response);
        String STR_REQUEST_MINAP_ERROR_TITLE = "미납요금 납부";
        String STR_REQUEST_MINAP_ERROR_MSG = "서버와 통신에 실패하였습니다.";
        if (FormatUtil.isBlank(response)) {
            showAlert(this, "", STR_REQUEST_MINAP_ERROR_TITLE, STR_REQUEST_MINAP_ERROR_MSG);
            binding.payButton.setEnabled(true);
            binding.payButton.setClickable(true);
        } else if ("JEGUBUN_OWNCARDLIST".equals(key)) {
            try {
                Log.d(TAG, "owncardlist = " + response);
                // A card is kept only when CARD_COM is not "00E", HP_CARD_KIND is "2", CARD_STATE
                // is "사용", useyn is "Y" and VALID_TERM passes isValidExpiry. A missing key in any
                // entry throws and stops the loop, so cardArray keeps only the entries before it
                // and cardCount keeps its old value.
                JSONObject resultObject = new JSONObject(response);
                JSONArray tempArray = resultObject.getJSONArray("cardlist");
                cardArray = new JSONArray();

                for (int i = 0; i < tempArray.length(); i++) {
                    if ( !"00E".equals(tempArray.getJSONObject(i).getString("CARD_COM")) && "2".equals(tempArray.getJSONObject(i).getString("HP_CARD_KIND")) && "사용".equals(tempArray.getJSONObject(i).getString("CARD_STATE")) && "Y".equals(tempArray.getJSONObject(i).getString("useyn"))) {
                        if(isValidExpiry(tempArray.getJSONObject(i).getString("VALID_TERM"))) {
                            cardArray.put(tempArray.getJSONObject(i));
                        }
                    }
                }
                Log.d("", "temparr "+tempArray.length());
                cardCount = cardArray.length();

                if (cardCount > 0) {
                    cardLabels = new String[cardArray.length()];
                    for (int i = 0; i < cardArray.length(); i++) {
                        // Each label is the company name with "카드" removed, plus the masked
                        // ECD_NO.
                        cardLabels[i] = cardArray.getJSONObject(i).getString("CARD_COM_NM").replace("카드", "") + " " + FormatUtil.maskCardNumber(cardArray.getJSONObject(i).getString("ECD_NO"));
                    }
                    // The first kept card is preselected, so HIPASS can pay without the user
                    // touching the spinner.
                    cardInfo = cardArray.getJSONObject(0);
                }
            } catch (JSONException e) {
                Log.e(TAG, "JSONException: JEGUBUN_OWNCARDLIST");
            }
            if (cardCount > 0) {
                ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, cardLabels);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                // The spinner shows cardArray itself, so its positions match the cardArray indexes
                // used in cardSpinnerListener.
                binding.cardSpinner.setAdapter(new com.ex.plus_hipasscard.card.adapter.CardSpinnerAdapter(this, cardArray));
                binding.cardSpinner.setOnItemSelectedListener(cardSpinnerListener);
            } else {
                // With no card, this reply attaches no listener.
                cardLabels = new String[1];
                cardLabels[0] = "등록된 후불카드가 없습니다.";
                ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, cardLabels);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                binding.cardSpinner.setAdapter(new com.ex.plus_hipasscard.card.adapter.CardSpinnerAdapter(this, cardArray));
            }
        } else if("JEGUBUN_VACCOUNTLIST".equals(key)) {
            try {
                // The reply is an array, and each element overwrites the same fields, so the last
                // element's numbers are shown. A parse error leaves the popup closed.
                JSONArray resultArray = new JSONArray(response);
                for (int i=0; i<resultArray.length();i++) {
                    accountNo1 = resultArray.getJSONObject(i).getString("v_account_no1");
                    accountNo2 = resultArray.getJSONObject(i).getString("v_account_no2");
                    accountNo3 = resultArray.getJSONObject(i).getString("v_account_no3");

                    if(resultArray.getJSONObject(i).has("v_account_no4")) {
                        // When v_account_no4 is present, v_account_no5 to v_account_no12 must be
                        // present too; a missing one throws and no popup opens.
                        accountNo4 = resultArray.getJSONObject(i).getString("v_account_no4");
                        accountNo5 = resultArray.getJSONObject(i).getString("v_account_no5");
                        accountNo6 = resultArray.getJSONObject(i).getString("v_account_no6");
                        accountNo7 = resultArray.getJSONObject(i).getString("v_account_no7");
                        accountNo8 = resultArray.getJSONObject(i).getString("v_account_no8");
                        accountNo9 = resultArray.getJSONObject(i).getString("v_account_no9");
                        accountNo10 = resultArray.getJSONObject(i).getString("v_account_no10");
                        accountNo11 = resultArray.getJSONObject(i).getString("v_account_no11");
                        accountNo12 = resultArray.getJSONObject(i).getString("v_account_no12");
                    }else {//12개가 아닌 경우 공백값 지정
                        accountNo4 = "";
                        accountNo5 = "";
                        accountNo6 = "";
                        accountNo7 = "";
                        accountNo8 = "";
                        accountNo9 = "";
                        accountNo10 ="";
                        accountNo11 ="";
                        accountNo12 ="";
                    }
                    accountEndDate = resultArray.getJSONObject(i).getString("account_end_date");
                }
                showVbankPopup();
            } catch (JSONException e){
                Log.e(TAG,"JSONException: JEGUBUN_VACCOUNTLIST");
            }
        } else if ("JEGUBUN_MINAP_CARDAFTER".equals(key)) {
            String resultSeq = "";
            String result_code = "0";
            String result_msg = "";
            try {
                JSONArray resultObject = new JSONArray(response);
                cardArray = resultObject;
                // result_code comes from card_napbu of each element, so the last element decides.
                // result and resultMsg are taken only from elements that have result.
                for (int i=0; i<resultObject.length(); i++) {
                    result_code = resultObject.getJSONObject(i).getString("card_napbu");
                    if (resultObject.getJSONObject(i).has("result")) {
                        resultSeq = resultObject.getJSONObject(i).getString("result");
                        result_msg = resultObject.getJSONObject(i).getString("resultMsg");
                    }
                }
                // Success needs a code other than "err999" that parses, after spaces are removed,
                // to more than 0: " 3" succeeds and "0" fails. Other non-numeric codes throw
                // NumberFormatException, which the JSONException catch does not handle.
                if(!(result_code.equals("err999")) && (Integer.parseInt(result_code.replaceAll(" ","")) > 0)) {
                    openResultScreen();
                } else {
                    // The server's message is shown when it sent a result value; otherwise a
                    // generic retry message appears.
                    if(!"".equals(Common.emptyIfNull(resultSeq))) {
                        showAlert(this, "", "미납요금 납부", "" + result_msg);
                    }else{
                        showAlert(this, "", "미납요금 납부", "서버처리 중 에러가 발생했습니다.\n다시 처리 해 주십시요.");
                    }
                    binding.payButton.setEnabled(true);
                    binding.payButton.setClickable(true);
                }
            } catch (JSONException e) {
                Log.e(TAG,"JSONException: JEGUBUN_MINAP_CARDAFTER");
                // On unparsable text the raw reply is shown as a toast.
                Toast.makeText(this, response.trim(), Toast.LENGTH_SHORT).show();
                binding.payButton.setEnabled(true);
                binding.payButton.setClickable(true);
            }
        } else if ("REFUND_NAPBU_POPUP".equals(key)) {
            //납부팝업 access.
            cardSelector = new RefundNapbuDialog(currentActivity);
            try {
                // isSuccess "N" shows popupmsg as a toast and stops; payButton is not turned back
                // on in that case.
                JSONObject returnData = new JSONObject(response);
                String isSuccess = String.valueOf(returnData.get("isSuccess"));
                String popupmsg = String.valueOf(returnData.get("popupmsg"));
                String cnt;
                String totalMoney;
                String msg;
                String refundPay;
                String payment;
                String dgAmt;

                if (isSuccess.equals("N")) {
                    Toast.makeText(this,popupmsg,Toast.LENGTH_SHORT).show();
                } else {
                    android.util.Log.println(android.util.Log.ASSERT, TAG, "PJSLOG RETURNDATA : \n" + returnData);

                    // The split is computed as integers: amt 15000 and refundAmt 4000 give payment
                    // "11000", and refundAmt "0" leaves payment equal to amt. amt and refundAmt
                    // must be integer text, since a parse failure is not a JSONException.
                    cnt = String.valueOf(returnData.get("cnt"));
                    totalMoney = String.valueOf(returnData.get("amt"));
                    refundPay = String.valueOf(returnData.get("refundAmt"));
                    Log.e("kswMt", "refundPay=" + refundPay);
                    payment = String.valueOf(Integer.parseInt(totalMoney) - Integer.parseInt(refundPay));
                    dgAmt = String.valueOf(returnData.get("sumDgAmt"));

                    // UB and EG methods get fixed labels. Other methods are labelled by the
                    // primitive_gubun that the reply echoes, which startPayment sent. popupmsg is
                    // reused for the label, so the server's own message is dropped on this path.
                    if (payType == PayMethod.UBPAY) {
                        msg = "간편결제 납부";
                        popupmsg = "간편결제";
                    } else if(payType == PayMethod.KAKAOPAY){
                        msg = "카카오페이납부";
                        popupmsg = "카카오페이";
                    } else if(payType == PayMethod.NAVERPAY){
                        msg = "네이버페이납부";
                        popupmsg = "네이버페이";
                    } else if(payType == PayMethod.NAVERPAYCARD){
                        msg = "네이버페이납부";
                        popupmsg = "네이버페이";
                    } else {
                        if (returnData.get("primitive_gubun").equals("HIPASS")) {
                            msg = "후불카드납부";
                            popupmsg = "후불카드";
                        } else if (returnData.get("primitive_gubun").equals("CREDIT")) {
                            msg = "신용카드납부";
                            popupmsg = "신용카드";
                        } else if (returnData.get("primitive_gubun").equals("ACCOUNT")) {
                            msg = "계좌이체납부";
                            popupmsg = "계좌이체";
                        } else {
                            msg = "";
                            popupmsg = "";
                        }
                    }

                    // With no refund, the flow starts at once. With a refund, RefundNapbuDialog
                    // shows the split and the same routing runs from its pay button.
                    if (refundPay.equals("0")) {
                        Bundle extras = new Bundle();
                        extras.putSerializable("itemList", (Serializable) selectedItems);
                        // Stored in fields so that startRefund and the payment starters read the
                        // split from this reply.
                        refundAmount = refundPay;
                        this.payment = payment;
                        totalMoneyText = totalMoney;
                        count = cnt;
                        // Routing by payType: ACCOUNT opens the bank screen (9002) and CREDIT the
                        // card screen (9004) when something remains to pay. HIPASS and
                        // DG_V_EXMOBILE pay by card whatever the split. UB methods go to
                        // requestCardPayment, and KAKAOPAY and NAVERPAY methods go to their
                        // pre-process requests. A zero payment goes to startRefund, and any other
                        // payType returns without action.
                        if (payType == PayMethod.ACCOUNT) {
                            if (!payment.equals("0")) {
                                Intent intent = new Intent(MinapNapbuActivity.this, MinapNapbuBankingActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                intent.putExtras(extras);
                                intent.putExtra("payment", payment);
                                intent.putExtra("ref_refundAmt", refundAmount);
                                intent.putExtra("sum_dgAmt", dgAmt);
                                startActivityForResult(intent, 9002);
                                return;
                            }
                        } else if (payType == PayMethod.CREDIT) {
                            if (!payment.equals("0")) {
                                Intent intent = new Intent(MinapNapbuActivity.this, MinapCardNapbuActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                Log.d("환불데이터!!!", refundAmount);
                                extras.putSerializable("itemList", (Serializable) selectedItems);
                                // MinapNapbuActivity.this reaches the long field, because a local
                                // String named totalMoney shadows it in this block.
                                intent.putExtra("totalMoney", MinapNapbuActivity.this.totalMoney);
                                intent.putExtra("payment", payment);
                                intent.putExtra("ref_refundAmt", refundAmount);
                                intent.putExtra("sum_dgAmt", dgAmt);
                                intent.putExtras(extras);
                                startActivityForResult(intent, 9004);
                                return;
                            } else {
                                startRefund("CREDIT");
                                return;
                            }
                        } else if ( payType == PayMethod.HIPASS ) {
                            // HIPASS pays by postpaid card whatever the split, so it has no
                            // zero-payment branch.
                            submitCardAfterPayment();
                            return;

                        } else if ( payType == PayMethod.DG_V_EXMOBILE ) {
                            payCardAfter();
                            return;
                        } else if ( payType == PayMethod.UBPAY_CREDIT ) {
                            if (!payment.equals("0")) {
                                Log.e("PJSLOG ","payment"+payment);
                                startWithReturnParam(payment,refundAmount);
                                return;
                            } else {
                                startRefund("CREDIT");
                                return;
                            }
                        } else if (payType == PayMethod.UBPAY_DEPOSIT) {
                            android.util.Log.println(android.util.Log.ASSERT, TAG, "PJSLOG UBPAY~~~");
                            if (!payment.equals("0")) {
                                startWithReturnParam(payment,refundAmount);
                                return;
                            }
                        } else if (payType == PayMethod.KAKAOPAY) {
                            if (!payment.equals("0")) {
                                startKakaoPay(payment,refundAmount);
                                return;
                            } else {
                                startRefund("KAKAOPAY");
                                return;
                            }
                        } else if (payType == PayMethod.NAVERPAY) {
                            if (!payment.equals("0")) {
                                startNaverPrePay(payment,refundAmount);
                                return;
                            } else {
                                startRefund("NAVERPAY");
                                return;
                            }
                        } else if (payType == PayMethod.NAVERPAYCARD) {
                            if (!payment.equals("0")) {
                                startNaverPrePay(payment,refundAmount);
                                return;
                            } else {
                                startRefund("NAVERPAY");
                                return;
                            }
                        } else {
                            return;
                        }
                        // Reached only when ACCOUNT or UBPAY_DEPOSIT has a payment of "0", that
                        // is, when the refund covers the whole amount.
                        startRefund("ACCOUNT");
                        return;
                    } else {
                        // Order of values: message, total, refund, payment, count, label, extra
                        // amount.
                        cardSelector.setRefundDetails(msg, totalMoney, refundPay, payment,cnt,popupmsg,dgAmt);
                        cardSelector.show();

                        // Final copies for the click listener below.
                        final String finalCnt = cnt;
                        final String finaltotalMoney = totalMoney;
                        final String finalrefundPay = refundPay;
                        final String finalpayment = payment;
                        final String finaldgAmt = dgAmt;
                        // Same routing as the no-refund branch. Branches ending in return skip the
                        // dismiss at the bottom, so the dialog stays open behind the started
                        // screen or request; branches ending in break dismiss it.
                        cardSelector.setButtonListeners(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                switch (view.getId()) {
                                    case R.id.button_refund_napbu_pay:

                                        Bundle extras = new Bundle();
                                        extras.putSerializable("itemList", (Serializable) selectedItems);
                                        refundAmount = finalrefundPay;
                                        MinapNapbuActivity.this.payment = finalpayment;
                                        totalMoneyText = finaltotalMoney;
                                        count = finalCnt;

                                        if (payType == PayMethod.ACCOUNT) {
                                            if (!payment.equals("0")) {
                                                Intent intent = new Intent(MinapNapbuActivity.this, MinapNapbuBankingActivity.class);
                                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                                intent.putExtras(extras);
                                                intent.putExtra("payment", payment);
                                                intent.putExtra("ref_refundAmt", refundAmount);
                                                intent.putExtra("sum_dgAmt", finaldgAmt);
                                                startActivityForResult(intent, 9002);
                                                return;
                                            }
                                        } else if (payType == PayMethod.CREDIT) {
                                            if (!payment.equals("0")) {
                                                Intent intent = new Intent(MinapNapbuActivity.this, MinapCardNapbuActivity.class);
                                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                                Log.d("환불데이터!!!", refundAmount);
                                                extras.putSerializable("itemList", (Serializable) selectedItems);
                                                intent.putExtra("totalMoney", MinapNapbuActivity.this.totalMoney);
                                                intent.putExtra("payment", payment);
                                                intent.putExtra("ref_refundAmt", refundAmount);
                                                intent.putExtra("sum_dgAmt", finaldgAmt);
                                                intent.putExtras(extras);
                                                startActivityForResult(intent, 9004);
                                                return;
                                            } else {
                                                startRefund("CREDIT");
                                                return;
                                            }
                                        } else if ( payType == PayMethod.HIPASS ) {
                                            submitCardAfterPayment();
                                            return;

                                        } else if ( payType == PayMethod.DG_V_EXMOBILE ) {
                                            payCardAfter();
                                            return;
                                        } else if ( payType == PayMethod.UBPAY_CREDIT ) {
                                            if (!payment.equals("0")) {
                                                startWithReturnParam(payment,refundAmount);
                                            } else {
                                                startRefund("CREDIT");
                                            }
                                            break;
                                        } else if (payType == PayMethod.UBPAY_DEPOSIT) {
                                            android.util.Log.println(android.util.Log.ASSERT, TAG, "PJSLOG UBPAY~~~");
                                            if (!payment.equals("0")) {
                                                startWithReturnParam(payment,refundAmount);
                                                break;
                                            }
                                        } else if (payType == PayMethod.KAKAOPAY) {
                                            if (!payment.equals("0")) {
                                                startKakaoPay(payment,refundAmount);
                                            } else {
                                                startRefund("KAKAOPAY");
                                                return;
                                            }
                                            break;
                                        } else if (payType == PayMethod.NAVERPAY) {
                                            if (!payment.equals("0")) {
                                                startNaverPrePay(payment,refundAmount);
                                            } else {
                                                startRefund("NAVERPAY");
                                                return;
                                            }
                                            break;
                                        } else if (payType == PayMethod.NAVERPAYCARD) {
                                            if (!payment.equals("0")) {
                                                startNaverPrePay(payment,refundAmount);
                                            } else {
                                                startRefund("NAVERPAY");
                                                return;
                                            }
                                            break;
                                        } else {
                                            return;
                                        }
                                        startRefund("ACCOUNT");
                                        return;
                                    case R.id.button_refund_napbu_cancle:
                                    case R.id.button_refund_napbu_exit:
                                        // Cancel and exit turn payButton back on and close the
                                        // dialog.
                                        binding.payButton.setEnabled(true);
                                        binding.payButton.setClickable(true);
                                        break;
                                    default:
                                        return;
                                }
                                // 팝업 닫기
                                cardSelector.dismiss();
                            }
                        });
                    }
                }
            } catch(JSONException e) {
                Log.e(TAG, "[REFUND_NAPBU_POPUP] JSONException");
            }
        } else if ("REFUND".equals(key)) {
            String result_code;
            String result_msg;
            try {
                // result_code "1" means success. The reply must carry both result_code and
                // result_msg, or the raw text is shown as a toast.
                JSONObject resultObject = new JSONObject(response);
                result_code = resultObject.getString("result_code");
                result_msg = resultObject.getString("result_msg");

            } catch (JSONException e) {
                Log.e(TAG,"[REFUND] JSONException");
                Toast.makeText(this, response.trim(), Toast.LENGTH_SHORT).show();
                binding.payButton.setEnabled(true);
                binding.payButton.setClickable(true);
                return;
            }
            if(result_code.equals("1") && !FormatUtil.isBlank(result_code)) {
                openResultScreen();
            } else {
                if(!"".equals(Common.emptyIfNull(result_msg))) {
                    showAlert(this, "", "미납요금 납부", "" + result_msg);
                }else{
                    showAlert(this, "", "미납요금 납부", "서버처리 중 에러가 발생했습니다.\n다시 처리 해 주십시요.");
                }
                binding.payButton.setEnabled(true);
                binding.payButton.setClickable(true);
            }
        }else if ("UBPAY_PRE_PROCESS".equals(key)) {
            try {
                JSONObject resultJsonObj = new JSONObject(response);
                // msgseq "-1", "-2" or "-3" means the server refused; its result_msg is shown and
                // payButton stays as it was. Any other value, together with trace_no, starts the
                // UBModule payment.
                String msgSeq = resultJsonObj.getString("msgseq");
                String trace_no = resultJsonObj.getString("trace_no");
                if(msgSeq.equals("-1") || msgSeq.equals("-2") || msgSeq.equals("-3")) {
                    showAlert(this,"","고속도로 통행료",resultJsonObj.getString("result_msg"));
                    return;
                }
                startUbpayPayment(msgSeq, trace_no);
            } catch (JSONException e) {
                Log.e(TAG, "[UBPAY_PRE_PROCESS] JSONException");
                Toast.makeText(this, response.trim(), Toast.LENGTH_SHORT).show();
                binding.payButton.setEnabled(true);
                binding.payButton.setClickable(true);
            }

        }else if ("KAKAOPAY_PRE_PROCESS".equals(key)) {
            try {
                JSONObject kakaoResultJsonObject = new JSONObject(response);
                String msgSeq = kakaoResultJsonObject.getString("msgseq");
                String trace_no = kakaoResultJsonObject.getString("trace_no");
                // Same refusal codes as the UBPAY_PRE_PROCESS reply; otherwise the KAKAOPAY ready
                // request runs on a worker thread.
                if(msgSeq.equals("-1") || msgSeq.equals("-2") || msgSeq.equals("-3")) {
                    showAlert(this,"","고속도로 통행료",kakaoResultJsonObject.getString("result_msg"));
                    return;
                }
                startKakaoPayment(msgSeq, trace_no);
            } catch (JSONException e) {
                Log.e(TAG, "[KAKAOPAY_PRE_PROCESS] JSONException");
                Toast.makeText(this, response.trim(), Toast.LENGTH_SHORT).show();
                binding.simplePayButton.setEnabled(true);
                binding.simplePayButton.setClickable(true);
            }

        }else if ("NAVERPAY_PRE_PROCESS".equals(key)) {
            try {
                JSONObject naverResultJsonObject = new JSONObject(response);
                String msgSeq = naverResultJsonObject.getString("msgseq");
                String trace_no = naverResultJsonObject.getString("trace_no");
                // Same refusal codes; otherwise the NAVERPAY reservation runs on a worker thread.
                if(msgSeq.equals("-1") || msgSeq.equals("-2") || msgSeq.equals("-3")) {
                    showAlert(this,"","고속도로 통행료",naverResultJsonObject.getString("result_msg"));
                    return;
                }
                requestNaverPay(msgSeq, trace_no);
            } catch (JSONException e) {
                Log.e(TAG, "[KAKAOPAY_PRE_PROCESS] JSONException");
                Toast.makeText(this, response.trim(), Toast.LENGTH_SHORT).show();
                binding.simplePayButton.setEnabled(true);
                binding.simplePayButton.setClickable(true);
            }

        } else if ("chargeCardCardInfoList".equals(key)) {
            // A parse error shows the error and skips the rest, leaving cardList, the listeners
            // and the statuses untouched.
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(response);
            } catch (JSONException e) {
                Log.e(TAG, "[FUN_CASE_CHARGE_CARD_LIST] JSONException");
                showError(this);
            }

            if (jsonObject != null) {
                try {
                    // When SUCCESS is not "true", cardList keeps its previous value (null on the
                    // first reply), yet the listeners are still bound and the statuses drawn.
                    boolean isSuccess = "true".equals(jsonObject.getString("SUCCESS"));
                    if (isSuccess) {
                        cardList = new ArrayList<>();
                        CardInfo cardInfo;
                        // ROW must be integer text; a count of 0 leaves cardList empty rather than
                        // null.
                        if (Integer.parseInt(jsonObject.getString("ROW")) > 0) {
                            JSONArray list = jsonObject.getJSONArray("LIST");
                            for (int index = 0; index < list.length(); index++) {
                                // Each LIST entry is mapped to CardInfo through Gson from its JSON
                                // text.
                                cardInfo = new Gson().fromJson(String.valueOf(list.getJSONObject(index)), CardInfo.class);
                                // An entry is kept only when conversion produced an object with a
                                // non-blank card number and getRefundStatusYn() is "N".
                                if (cardInfo != null  && !FormatUtil.isBlank(cardInfo.getCardNo())) {
                                    if ( cardInfo.getRefundStatusYn().equals("N") ){
                                        cardList.add(cardInfo);
                                    }
                                }
                            }
                        }
                    }
                    // Listeners are bound before the statuses are drawn, so refreshPaymentStatus
                    // can make some buttons unclickable afterwards.
                    bindClickListeners();
                    refreshPaymentStatus();
                } catch (JSONException e) {
                    showError(this);
                }
            }
        }
    }

    /**
     * The payment part of the refund split becomes the price of the card request, and the refund
     * part is stored for the UBModule amounts.
     */
    public void startWithReturnParam(String param, String refundDeduction) {
        this.refundDeduction = refundDeduction;
        requestCardPayment(param);
    }

    /**
     * Needs selectedItems, payType and refundDeduction set before the call, since all three are
     * dereferenced. refundDeduction becomes the third SaleInfo amount and must parse as an int.
     */
    public void startUbpayPayment(String msgSeq, String traceNo) {
        // One slot per item for lane, car number and "workDate-outDate".
        String[] arrayLane = new String[selectedItems.size()];   // 차로정보
        String[] arrayCarNo = new String[selectedItems.size()];  // 차량번호
        String[] arrayUnpaidYmd = new String[selectedItems.size()];    // 미납기준일
        // The sums use the same int casts as the KAKAOPAY and NAVERPAY paths.
        long totalUnpaidAmt = 0, totalExtraAmt = 0;
        for (int i = 0; i < selectedItems.size(); i++) {
            arrayLane[i] = selectedItems.get(i).getLaneType();
            arrayCarNo[i] = selectedItems.get(i).getCarNo();
            arrayUnpaidYmd[i] = selectedItems.get(i).getWorkDate() + "-" + selectedItems
                    .get(i).getOutDate();
            totalUnpaidAmt += (int) selectedItems.get(i).getColWillAmt();
            totalExtraAmt += (int) selectedItems.get(i).getColExtraWillAmt();
        }
        // Holds the three amounts the UBModule request needs, and derives the request total and
        // the sale_info text from them.
        class SaleInfo {
            String totalAmount; // 통행료
            String extraAmount;    // 부가통행료
            String refundFlag;  // 환불유무
            String extraFlag;
            String refundAmount;

            public SaleInfo(String totalAmount, String extraAmount, String refundAmount) {
                this.totalAmount = totalAmount;
                this.extraAmount = extraAmount;
                this.extraFlag = "";
                // refundFlag is "0" only when refundAmount is exactly "0". A null refundAmount throws here.
                if (refundAmount.equals("0")) {
                    refundFlag = "0";
                } else {
                    refundFlag = "1";
                }

                // extraFlag is "0" only for an extra amount of exactly "0".
                if (extraAmount.equals("0")) {
                    extraFlag = "0";
                } else {
                    extraFlag = "1";
                }
                this.refundAmount = refundAmount;
            }

            public String getTotalAmount() {
                return totalAmount;
            }

            public String getRefundAmount() {
                return refundAmount;
            }

            /**
             * The request total is toll plus extra minus refund: 12000 + 3000 - 2000 = 13000. All
             * three strings must parse as int.
             */
            public int calculateTotal() {
                int h_totalAmount = Integer.parseInt(totalAmount);
                int h_extraAmount = Integer.parseInt(extraAmount);
                int h_refundAmount = Integer.parseInt(refundAmount);
                int calResult = h_totalAmount + h_extraAmount - h_refundAmount;
                // 통행료 + 부가통행료 - 환불차감금액
                Log.e("DEVLOG", "FUCKING" + calResult);
                Log.e("DEVLOG ", ": DATA SET INTEGER : Integer/" + h_totalAmount);
                Log.e("DEVLOG ", ": DATA SET INTEGER : Integer/" + h_extraAmount);
                Log.e("DEVLOG ", ": DATA SET INTEGER : Integer/" + h_refundAmount);
                Log.e("DEVLOG ", ": DATA SET INTEGER : Integer/" + getRefundAmount());

                Log.e("DEVLOG ", "DATA TOTALLog" + String.valueOf(calResult) + calResult + calResult);
                return calResult;
            }

            /**
             * Three rows joined by "^", each with six "|" fields: code, label, amount, flag,
             * amount, "N". With 12000, 3000 and 2000 the first row is "001|미납통행료|12000|1|12000|N".
             * The toll row's flag is always "1".
             */
            String buildSaleInfo() {
                String retSaleInfo = ""
                        + "001" + "|" + "미납통행료" + "|" + totalAmount + "|" + "1" + "|" + totalAmount
                        + "|" + "N" + "^"
                        + "002" + "|" + "부가통행료" + "|" + extraAmount + "|" + extraFlag
                        + "|" + extraAmount + "|" + "N" + "^"
                        + "003" + "|" + "환불차감금액" + "|" + refundAmount + "|" + refundFlag + "|" + refundAmount + "|" + "N"
                        + "";

                Log.println(Log.ASSERT, TAG, "DEVLOG :RETURN SALEINFO :" + retSaleInfo);

                return retSaleInfo;
            }
        }
        SaleInfo PaySetInf
                = new SaleInfo(String.valueOf(totalUnpaidAmt), String.valueOf(totalExtraAmt), refundDeduction);
        Log.println(Log.ASSERT, TAG, "DEVLOG" + "\n\n\n" + "data :" + "\n" + PaySetInf.buildSaleInfo() + "" + "\n\n\n" + "통행료,부가통행료,환불차감 금액" +
                String.valueOf(totalUnpaidAmt) + " , " + String.valueOf(totalExtraAmt) + " , " + refundDeduction + "\n\n\n\n\n" + "STOP");
        Date currentTime = new Date();
        // The "-" in the pattern lets the value split into req_ymd and req_time below.
        DateFormat dt = new SimpleDateFormat("yyyyMMdd-HHmmss", Locale.KOREA);
        String U_date = dt.format(currentTime);

        Calendar cTime = GregorianCalendar.getInstance();
        cTime.setTime(currentTime);
        // The expiry is five minutes after the request time, and Calendar carries the minutes into
        // the hour and date, so 23:58 gives 00:03 on the next day.
        cTime.add(Calendar.MINUTE, 5);

        // Removing the dash gives fourteen digits, from year to second.
        String E_date = dt.format(cTime.getTime()).replace("-", "");

        String saleInfo = PaySetInf.buildSaleInfo();
        Log.println(Log.ASSERT, TAG, "TAGTAG" + PaySetInf.getTotalAmount());

        // REQ_AMT ( 통행료, 부가통행료 , 환불차감금액 )
        String i_req_amt = "" + PaySetInf.calculateTotal();

        Log.println(Log.ASSERT, TAG, "DEVLOG : DATE,YMD,HMS,EXPIREDATE,TRACENOsaleINfo SET." + "req_amt" +
                PaySetInf.calculateTotal() + ":" + i_req_amt + U_date + " , " + U_date.split("-")[0] + " , " + U_date.split("-")[1] + " , " + E_date +
                " , " + traceNo);

        // 신용.직불 통합
        String ubpayData =
                "{\"proto_fg\":\"1010\", "
                        + "\"sale_fg\":\"" + String.valueOf((payType.equals(PayMethod.UBPAY_CREDIT) ? "01" : "02")) + "\","
                        + " \"zp_use_yn\":\"Y\" "
                        + ",\"trace_no\":\"" + traceNo + "\","
                        + " \"req_ymd\": \"" + U_date.split("-")[0] + "\""
                        + ", \"req_time\":\"" + U_date.split("-")[1] + "\""
                        + ", \"h_id\":\"YOUR_H_ID\","
                        + " \"site_cd\":\"YOUR_SITE_CD\", "
                        + "\"media_fg\":\"06\", "
                        + "\"hphone\":\"\", "
                        + "\"alert_fg\":\"0\", "
                        + "\"app_fg\":\"3\", "
                        + "\"app_group\":\"23\", "
                        + "\"cust_name\":\"\", "
                        + "\"req_amt\":\"" + PaySetInf.calculateTotal() + "\","
                        + " \"svc_amt\":\"0\","
                        + " \"tax\":\"0\", "
                        + "\"unit_mgr_no\":\"90401003\", "
                        + "\"point_yn\":\"N\", "
                        + "\"expire_dt\":\"" + E_date + "\","
                        + " \"point_fg\":\"00\", "
                        + "\"sale_info\":\"" + saleInfo + "\","
                        + " \"return_parameter\":\"" + msgSeq + "\"}";
        Log.println(Log.ASSERT, TAG, "DEV UBPAY LOG :" + ubpayData);

        // Values are put into the JSON text without escaping, so traceNo, msgSeq and saleInfo
        // must not contain double quotes or backslashes. sale_fg is "01" only for UBPAY_CREDIT and
        // "02" for every other method.
        UBModule.getUBpayModule().startUBpay(MinapNapbuActivity.this, 102, ubpayData);
    }

    /**
     * Returns {title, message}; two empty strings mean the check passed, and callers test only the
     * title. Any unknown mode passes.
     */
    public String[] validatePayment(int r_check, long totalPay, PayMethod method) {
        String[] t_Str = {"", ""};
        switch (r_check) {
            // 최소 납부금액 오류체크
            case 1:
                // 299 fails and 300 passes; in this mode 0 also fails.
                if (totalPay < 300) {
                    t_Str[0] = "최소 납부금액 제한";
                    t_Str[1] = getResources().getString(R.string.a_total_money_min);
                }
                break;
            // 하이패스 카드 오류체크 ( 미납요금 5만원 이상 제한 )
            case 2:
                // method must be non-null in this mode; only HIPASS is capped.
                if (method.equals(PayMethod.HIPASS) && totalPay >= 50000) {
                    t_Str[0] = "미납요금 납부";
                    t_Str[1] = getResources().getString(R.string.a_total_money_over);
                }
                break;
            // 최소 납부금액 오류체크 ( 0원은 제외 )
            case 3:
                // 0 passes here, so a method with nothing to pay reaches the zero-total alert
                // instead.
                if (totalPay < 300 && totalPay != 0) {
                    t_Str[0] = "최소 납부금액 제한";
                    t_Str[1] = getResources().getString(R.string.a_total_money_min);
                }
                break;
        }
        return t_Str;
    }

    /**
     * VALID_TERM is YYMM, and the card stays valid through its expiry month. Example: "3012" is
     * read as year 2030, month 12, which passes in any earlier year and through December of that
     * year.
     */
    public boolean isValidExpiry(String p_expiry) {

        Log.d(TAG, "[유효기간] " + p_expiry);

        int p_card_expy = 0;
        int p_card_expm = 0;
        // Terms shorter than four characters leave year and month at 0, so they fail unless they
        // equal "0000"; non-digit text throws NumberFormatException.
        if (p_expiry.length() >= 4) {
            String p_year = p_expiry.substring(0, 2);
            p_year = "20" + p_year;
            p_card_expy = Integer.parseInt(p_year);
            p_card_expm = Integer.parseInt(p_expiry.substring(2, 4));
        }

        // "0000" is accepted as never expiring; this check comes after the parse above.
        if ("0000".equals(p_expiry)) {
            return true;
        }

        Calendar now = Calendar.getInstance();

        int u_card_expy = now.get(Calendar.YEAR);
        // Calendar months start at 0, so 1 is added before comparing with the card's 1-based
        // month.
        int u_card_expm = now.get(Calendar.MONTH) + 1;

        if (u_card_expy < p_card_expy) {
            return true;
        } else if (u_card_expy == p_card_expy && u_card_expm <= p_card_expm) {
            return true;
        }

        return false;
    }

    /**
     * 카카오페이에 보내는 즉, 이 앱에서는 파라미터를 생성하여 표준웹 사이트에 보내준다.
     */
    public void startKakaoPay(String price, String refundDeduction) {
        Log.e("devMt", "kakaoPrePaystart");

        // Stored for startKakaoPayment, which subtracts it when it computes the charge.
        this.refundDeduction = refundDeduction;
        RequestParams param = new RequestParams("");
        // The merchant fields are fixed; only price and the user-dependent values change between
        // requests.
        param.putEncrypted("type", "kakaoPay");
        param.putEncrypted("paymethod", "Card");
        param.putEncrypted("moid", "456123788");
        param.putEncrypted("currency", "WONN");
        param.putEncrypted("price", price);
        try {
            param.putEncrypted("buyername", URLEncoder.encode("예시상사", "euc-kr"));
            param.putEncrypted("goodname", URLEncoder.encode("미납요금", "euc-kr"));
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, "[UBPAY_PRE_PROCESS] UnsupportedEncodingException");
        }
        param.putEncrypted("buyertel", "0000-0000");
        param.putEncrypted("buyeremail", "webmaster@mail.example");
        param.putEncrypted("cardnumber", "");
        param.putEncrypted("cardexpy", "");
        param.putEncrypted("cardexpm", "");
        param.putEncrypted("cardquota", "");
        param.putEncrypted("quotaInterest", "");
        param.putEncrypted("authentification", "");
        param.putEncrypted("jegubun", "");
        try {
            // This ipin_ci is added with putString; the same key is added again with putEncrypted
            // below.
            param.putString("ipin_ci",
                    URLEncoder.encode(common.getEncodedPrefString(this,
                            "SHARED_USER_IPIN_CI"), "euc-kr"));

        } catch (UnsupportedEncodingException e) {
            param.putString("ipin_ci", "");
        }

        String chkidx = "";
        String work_date = "";
        String work_no = "";
        String ic_code = "";
        String ser_no = "";
        String car_no = "";
        String lane_type = "";
        String col_will_amt = "";
        String col_extra_will_amt = "";
        String proc_ymd = "";
        String proc_hms = "";
        String status_code = "";
        String proc_code = "";
        String out_date = "";
        String out_time = "";
        String car_class = "";
        String in_ic_code = "";
        String out_ic_code = "";
        String etc_unpaid_amt = "";
        String user_name = "";

        String inBizUnit = "";
        String inColAmt = "";
        String inColExtraAmt = "";
        String outBizUnit = "";
        String outColAmt = "";
        String outColExtraAmt = "";
        String wayBizUnit = "";
        String wayColAmt = "";
        String wayColExtraAmt = "";
        String unpaidAmt = "";
        String unpaidYmd = "";

        // Same '@'-joined columns as requestCardPayment, except that way_biz_unit goes through
        // Common.emptyIfNull here. unpaid_ymd is the work date with '/', ':' and '-' removed, so
        // "YYYY-MM-DD" becomes "YYYYMMDD".
        for (int i = 0; i < selectedItems.size(); i++) {
            chkidx += String.valueOf(i) + "@";
            work_date += selectedItems.get(i).getWorkDate() + "@";
            work_no += selectedItems.get(i).getWorkNo() + "@";
            ic_code += selectedItems.get(i).getIcCode() + "@";
            ser_no += selectedItems.get(i).getSerNo() + "@";
            car_no += selectedItems.get(i).getCarNo() + "@";
            lane_type += selectedItems.get(i).getLaneType() + "@";
            col_will_amt += selectedItems.get(i).getColWillAmt() + "@";
            col_extra_will_amt += selectedItems.get(i).getColExtraWillAmt() + "@";
            proc_ymd += selectedItems.get(i).getOutDate() + "@";
            proc_hms += selectedItems.get(i).getOutTime() + "@";
            status_code += selectedItems.get(i).getStatusCode() + "@";
            proc_code += selectedItems.get(i).getProcCode() + "@";
            out_date += selectedItems.get(i).getOutDate() + "@";
            out_time += selectedItems.get(i).getOutTime() + "@";
            car_class += selectedItems.get(i).getCarClass().replaceAll("종", "") + "@";
            in_ic_code += selectedItems.get(i).getInIcCode() + "@";
            out_ic_code += selectedItems.get(i).getOutIcCode() + "@";
            etc_unpaid_amt += selectedItems.get(i).getEtcUnpaidAmt() + "@";
            String loginType = common.getEncodedPrefString(this, "SHARED_LOGIN_TYPE");
            if (loginType.equals("") || loginType.equals("LOGIN_TYPE_PERSON")) {
                if (selectedItems.get(i).getUserName() == null
                        || selectedItems.get(i).getUserName().equals("")) {
                    user_name += common.getEncodedPrefString(this, "SHARED_USER_NAME") + "@";
                } else {
                    user_name += selectedItems.get(i).getUserName() + "@";
                }
            } else {
                if (selectedItems.get(i).getUserName() == null
                        || selectedItems.get(i).getUserName().equals("")) {
                    user_name += common.getEncodedPrefString(this, "SHARED_BIZ_NAME") + "@";
                } else {
                    user_name += selectedItems.get(i).getUserName() + "@";
                }
            }

            inBizUnit += selectedItems.get(i).getInBizUnit() + "@";
            inColAmt += selectedItems.get(i).getInColAmt() + "@";
            inColExtraAmt += selectedItems.get(i).getInColExtraAmt() + "@";
            outBizUnit += selectedItems.get(i).getOutBizUnit() + "@";
            outColAmt += selectedItems.get(i).getOutColAmt() + "@";
            outColExtraAmt += selectedItems.get(i).getOutColExtraAmt() + "@";
            wayBizUnit += Common.emptyIfNull(selectedItems.get(i).getWayBizUnit()) + "@";
            wayColAmt += selectedItems.get(i).getWayColAmt() + "@";
            wayColExtraAmt += selectedItems.get(i).getWayColExtraAmt() + "@";
            unpaidAmt += selectedItems.get(i).getUnpaidAmt() + "@";
            unpaidYmd += selectedItems.get(i).getWorkDate().replace("/", "").replace(":", "").replace("-", "") + "@";
        }

        // Needs at least one selected item, because each cut removes the last character.
        chkidx = chkidx.substring(0, chkidx.length() - 1);
        work_date = work_date.substring(0, work_date.length() - 1);
        work_no = work_no.substring(0, work_no.length() - 1);
        ic_code = ic_code.substring(0, ic_code.length() - 1);
        ser_no = ser_no.substring(0, ser_no.length() - 1);
        car_no = car_no.substring(0, car_no.length() - 1);
        lane_type = lane_type.substring(0, lane_type.length() - 1);
        col_will_amt = col_will_amt.substring(0, col_will_amt.length() - 1);
        col_extra_will_amt = col_extra_will_amt.substring(0,
                col_extra_will_amt.length() - 1);
        proc_ymd = proc_ymd.substring(0, proc_ymd.length() - 1);
        proc_hms = proc_hms.substring(0, proc_hms.length() - 1);
        status_code = status_code.substring(0, status_code.length() - 1);
        proc_code = proc_code.substring(0, proc_code.length() - 1);
        out_date = out_date.substring(0, out_date.length() - 1);
        out_time = out_time.substring(0, out_time.length() - 1);

        car_class = car_class.substring(0, car_class.length() - 1);
        in_ic_code = in_ic_code.substring(0, in_ic_code.length() - 1);
        out_ic_code = out_ic_code.substring(0, out_ic_code.length() - 1);
        etc_unpaid_amt = etc_unpaid_amt
                .substring(0, etc_unpaid_amt.length() - 1);
        user_name = user_name.substring(0, user_name.length() - 1);

        inBizUnit = inBizUnit.substring(0, inBizUnit.length() - 1);
        inColAmt = inColAmt.substring(0, inColAmt.length() - 1);
        inColExtraAmt = inColExtraAmt.substring(0, inColExtraAmt.length() - 1);

        outBizUnit = outBizUnit.substring(0, outBizUnit.length() - 1);
        outColAmt = outColAmt.substring(0, outColAmt.length() - 1);
        outColExtraAmt = outColExtraAmt.substring(0, outColExtraAmt.length() - 1);

        wayBizUnit = wayBizUnit.substring(0, wayBizUnit.length() - 1);
        wayColAmt = wayColAmt.substring(0, wayColAmt.length() - 1);
        wayColExtraAmt = wayColExtraAmt.substring(0, wayColExtraAmt.length() - 1);
        unpaidAmt = unpaidAmt.substring(0, unpaidAmt.length() - 1);
        unpaidYmd = unpaidYmd.substring(0, unpaidYmd.length() - 1);

        try {
            param.putEncrypted("yejbid",
                    URLEncoder.encode(
                            common.getEncodedPrefString(this, "SHARED_YEJBID"),
                            "euc-kr"));
            param.putEncrypted("ipin_ci",
                    URLEncoder.encode(
                            common.getEncodedPrefString(this,
                                    "SHARED_USER_IPIN_CI"), "euc-kr"));
            param.putEncrypted("user_name",
                    URLEncoder.encode(user_name, "EUC-KR"));
            param.putEncrypted("count", "" + selectedItems.size());
            param.putEncrypted("chkidx", chkidx);
            param.putEncrypted("work_date", work_date);
            param.putEncrypted("work_no", work_no);
            param.putEncrypted("ic_code", ic_code);
            param.putEncrypted("ser_no", ser_no);
            param.putEncrypted("car_no",
                    URLEncoder.encode(car_no, "EUC-KR"));
            param.putEncrypted("lane_type", lane_type);
            param.putEncrypted("col_will_amt", col_will_amt);
            param.putEncrypted("col_extra_will_amt", col_extra_will_amt);
            param.putEncrypted("proc_ymd", proc_ymd);
            param.putEncrypted("proc_hms", proc_hms);
            param.putEncrypted("status_code", status_code);
            param.putEncrypted("proc_code", proc_code);
            param.putEncrypted("out_date", out_date);
            param.putEncrypted("out_time", out_time);
            param.putEncrypted("car_class", car_class);
            param.putEncrypted("in_ic_code", in_ic_code);
            param.putEncrypted("out_ic_code", out_ic_code);
            param.putEncrypted("etc_unpaid_amt", etc_unpaid_amt);

            param.putEncrypted("in_biz_unit", inBizUnit.trim());
            param.putEncrypted("in_col_amt", inColAmt);
            param.putEncrypted("in_col_extra_amt", inColExtraAmt);
            param.putEncrypted("out_biz_unit", outBizUnit);
            param.putEncrypted("out_col_amt", outColAmt);
            param.putEncrypted("out_col_extra_amt", outColExtraAmt);
            param.putEncrypted("way_biz_unit", wayBizUnit);
            param.putEncrypted("way_col_amt", wayColAmt);
            param.putEncrypted("way_col_extra_amt", wayColExtraAmt);
            param.putEncrypted("unpaid_amt", unpaidAmt);
            param.putEncrypted("unpaid_ymd", unpaidYmd);

            param.putEncrypted("encversion", "2");
            // The stored refund and extra amounts travel with price, which is also sent as p_amt.
            param.putEncrypted("ref_refundAmt", this.refundAmount);
            param.putEncrypted("sum_dgAmt", dgAmount);
            param.putEncrypted("p_amt", price);
            param.putEncrypted("jegubun", "JEGUBUN_SNSPAY_START");
            param.putEncrypted("pay_type", "KAKAOPAY");


            param.putEncrypted("p_uname",
                    URLEncoder
                            .encode(common.getEncodedPrefString(this,
                                    "SHARED_USER_NAME"), "euc-kr"));
            param.putEncrypted("user_id",
                    common.getEncodedPrefString(this, "SHARED_USER_ID"));

        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, "[UBPAY_PRE_PROCESS] UnsupportedEncodingException");
            param = null;
        }

        // The reply comes back as KAKAOPAY_PRE_PROCESS and starts startKakaoPayment.
        RequestTask task = new RequestTask("KAKAOPAY_PRE_PROCESS",
                "https://pay.example:443/snsPay_devTest.jsp?" + param.toString());
        task.execute(new String[0]);
    }

    /**
     * Sends the selected items to the Naver Pay pre-process page as a POST form. The same price
     * goes out under both "price" and "p_amt". Precondition: payType is non-null and selectedItems
     * has at least one entry.
     */
    public void startNaverPrePay(String price, String refundDeduction) {
        Log.e("devMt", "naverPrePaystart");
        // Stored for requestNaverPay, which subtracts it when it computes the amount to reserve.
        this.refundDeduction = refundDeduction;

        RequestParams params = new RequestParams("");

        params.putString("type", "naverPay");
        // paymethod is "Money" for NAVERPAY and "Card" for NAVERPAYCARD.
        params.putString("paymethod", payType.equals(PayMethod.NAVERPAY) ? "Money" : "Card");

        // 가맹점주문번호
        params.putString("moid", "456123788");
        // 통화단위
        params.putString("currency", "WONN");
        // 결제금액
        params.putString("price", price);
        // 구매자 성명, 상품명
        try {
            params.putString("buyername", URLEncoder.encode("예시기관", "euc-kr"));
            params.putString("goodname", URLEncoder.encode("미납요금", "euc-kr"));
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, "[UBPAY_PRE_PROCESS] UnsupportedEncodingException");
        }

        // 구매자 전화번호
        params.putString("buyertel", "0000-0000");
        // 구매자 이메일
        params.putString("buyeremail", "webmaster@mail.example");
        // 카드번호
        params.putString("cardnumber", "");
        // 카드 유효년도
        params.putString("cardexpy", "");
        // 카드 유효월
        params.putString("cardexpm", "");
        // 할부기간
        params.putString("cardquota", "");
        // 무이자 여부
        params.putString("quotaInterest", "");
        // 간편결제 인증방법
        params.putString("authentification", "");
        // 결제구분 코드
        params.putString("jegubun", "");
        // 개인결제 ci
        try {
            params.putEncrypted("ipin_ci", URLEncoder.encode(common.getEncodedPrefString(this, "SHARED_USER_IPIN_CI"), "euc-kr"));
        } catch (UnsupportedEncodingException e) {
            params.putEncrypted("ipin_ci", "");
        }

        String checkIdx = "";
        // This local carNo shadows the field, so car_no below comes from the records, not from the
        // intent.
        String carNo = "";
        String iccode = "";
        String sernum = "";
        String procYmd = "";
        String laneType = "";
        String colamt = "";
        String colExtraAmt = "";
        String procHms = "";
        String outIcCode = "";
        String statusCode = "";
        String procCode = "";
        String etcUnpaidAmt = "";
        String outDate = "";
        String outTime = "";
        String carClass = "";
        String inIcCode = "";
        String inBizUnit = "";
        String inColAmt = "";
        String inColExtraAmt = "";
        String outBizUnit = "";
        String outColAmt = "";
        String outColExtraAmt = "";
        String wayBizUnit = "";
        String wayColAmt = "";
        String wayColExtraAmt = "";
        String unpaidAmt = "";
        String unpaidYmd = "";
        String workDate = "";
        String workNo = "";
        String userName = "";
        // each column is joined with '@'; the trailing separator is cut off below
        for (int i = 0; i < selectedItems.size(); i++) {
            checkIdx = checkIdx + i + "@";
            workDate = workDate + selectedItems.get(i).getWorkDate() + "@";
            workNo = workNo + selectedItems.get(i).getWorkNo() + "@";
            iccode = iccode + selectedItems.get(i).getIcCode() + "@";
            sernum = sernum + selectedItems.get(i).getSerNo() + "@";
            carNo = carNo + selectedItems.get(i).getCarNo() + "@";
            laneType = laneType + selectedItems.get(i).getLaneType() + "@";
            colamt = colamt + selectedItems.get(i).getColWillAmt() + "@";
            colExtraAmt = colExtraAmt + selectedItems.get(i).getColExtraWillAmt() + "@";
            procYmd = procYmd + selectedItems.get(i).getOutDate() + "@";
            procHms = procHms + selectedItems.get(i).getOutTime() + "@";
            statusCode = statusCode + selectedItems.get(i).getStatusCode() + "@";
            procCode = procCode + selectedItems.get(i).getProcCode() + "@";
            outDate = outDate + selectedItems.get(i).getOutDate() + "@";
            outTime = outTime + selectedItems.get(i).getOutTime() + "@";
            carClass = carClass + selectedItems.get(i).getCarClass().replaceAll("종", "") + "@";
            inIcCode = inIcCode + selectedItems.get(i).getInIcCode() + "@";
            outIcCode = outIcCode + selectedItems.get(i).getOutIcCode() + "@";
            etcUnpaidAmt = etcUnpaidAmt + selectedItems.get(i).getEtcUnpaidAmt() + "@";

            // payer name falls back to the user name for personal logins and to the business name otherwise
            String loginType = common.getEncodedPrefString(this, "SHARED_LOGIN_TYPE");
            if (loginType.equals("") || loginType.equals("LOGIN_TYPE_PERSON")) {
                if (selectedItems.get(i).getUserName() == null || selectedItems.get(i).getUserName().equals("")) {
                    userName = userName + common.getEncodedPrefString(this, "SHARED_USER_NAME") + "@";
                } else {
                    userName = userName + selectedItems.get(i).getUserName() + "@";
                }
            } else {
                if (selectedItems.get(i).getUserName() == null || selectedItems.get(i).getUserName().equals("")) {
                    userName = userName + common.getEncodedPrefString(this, "SHARED_BIZ_NAME") + "@";
                } else {
                    userName = userName + selectedItems.get(i).getUserName() + "@";
                }
            }

            inBizUnit = inBizUnit + selectedItems.get(i).getInBizUnit() + "@";
            inColAmt = inColAmt + selectedItems.get(i).getInColAmt() + "@";
            inColExtraAmt = inColExtraAmt + selectedItems.get(i).getInColExtraAmt() + "@";
            outBizUnit = outBizUnit + selectedItems.get(i).getOutBizUnit() + "@";
            outColAmt = outColAmt + selectedItems.get(i).getOutColAmt() + "@";
            outColExtraAmt = outColExtraAmt + selectedItems.get(i).getOutColExtraAmt() + "@";
            // This is the only column passed through Common.emptyIfNull. The other columns
            // are appended exactly as the getters return them.
            wayBizUnit = wayBizUnit + Common.emptyIfNull(selectedItems.get(i).getWayBizUnit()) + "@";
            wayColAmt = wayColAmt + selectedItems.get(i).getWayColAmt() + "@";
            wayColExtraAmt = wayColExtraAmt + selectedItems.get(i).getWayColExtraAmt() + "@";
            unpaidAmt = unpaidAmt + selectedItems.get(i).getUnpaidAmt() + "@";
            unpaidYmd = unpaidYmd + selectedItems.get(i).getWorkDate().replace("/", "").replace(":", "").replace("-", "") + "@";
        }
        // Needs at least one selected item for these cuts.
        String checkIndex = checkIdx.substring(0, checkIdx.length() - 1);
        String workDateString = workDate.substring(0, workDate.length() - 1);
        String workNoString = workNo.substring(0, workNo.length() - 1);
        String iccodeString = iccode.substring(0, iccode.length() - 1);
        String sernumString = sernum.substring(0, sernum.length() - 1);
        String carNoString = carNo.substring(0, carNo.length() - 1);
        String laneTypeString = laneType.substring(0, laneType.length() - 1);
        String colamtString = colamt.substring(0, colamt.length() - 1);
        String colExtraAmtString = colExtraAmt.substring(0, colExtraAmt.length() - 1);
        String procYmdString = procYmd.substring(0, procYmd.length() - 1);
        String procHmsString = procHms.substring(0, procHms.length() - 1);
        String statusCodeString = statusCode.substring(0, statusCode.length() - 1);
        String procCodeString = procCode.substring(0, procCode.length() - 1);
        String outDateString = outDate.substring(0, outDate.length() - 1);
        String outTimeString = outTime.substring(0, outTime.length() - 1);
        String carClassString = carClass.substring(0, carClass.length() - 1);
        String inIcCodeString = inIcCode.substring(0, inIcCode.length() - 1);
        String outIcCodeString = outIcCode.substring(0, outIcCode.length() - 1);
        String etcUnpaidAmtString = etcUnpaidAmt.substring(0, etcUnpaidAmt.length() - 1);
        String userNameString = userName.substring(0, userName.length() - 1);
        String inBizUnitString = inBizUnit.substring(0, inBizUnit.length() - 1);
        String inColAmtString = inColAmt.substring(0, inColAmt.length() - 1);
        String inColExtraAmtString = inColExtraAmt.substring(0, inColExtraAmt.length() - 1);
        String outBizUnitString = outBizUnit.substring(0, outBizUnit.length() - 1);
        String outColAmtString = outColAmt.substring(0, outColAmt.length() - 1);
        String outColExtraAmtString = outColExtraAmt.substring(0, outColExtraAmt.length() - 1);
        String wayBizUnitString = wayBizUnit.substring(0, wayBizUnit.length() - 1);
        String wayColAmtString = wayColAmt.substring(0, wayColAmt.length() - 1);
        String wayColExtraAmtString = wayColExtraAmt.substring(0, wayColExtraAmt.length() - 1);
        String unpaidAmtString = unpaidAmt.substring(0, unpaidAmt.length() - 1);
        String unpaidYmdString = unpaidYmd.substring(0, unpaidYmd.length() - 1);

        try {
            params.putString("jegubun", "JEGUBUN_SNSPAY_START");
            params.putString("yejbid", URLEncoder.encode(common.getEncodedPrefString(this, "SHARED_YEJBID"), "euc-kr"));
            params.putString("ipin_ci", URLEncoder.encode(common.getEncodedPrefString(this, "SHARED_USER_IPIN_CI"), "euc-kr"));
            params.putString("user_name", URLEncoder.encode(userNameString, "EUC-KR"));
            params.putString("count", "" + selectedItems.size());
            params.putString("chkidx", checkIndex);
            params.putString("work_date", workDateString);
            params.putString("work_no", workNoString);
            params.putString("ic_code", iccodeString);
            params.putString("ser_no", sernumString);
            params.putString("car_no", URLEncoder.encode(carNoString, "EUC-KR"));
            params.putString("lane_type", laneTypeString);
            params.putString("col_will_amt", colamtString);
            params.putString("col_extra_will_amt", colExtraAmtString);
            params.putString("proc_ymd", procYmdString);
            params.putString("proc_hms", procHmsString);
            params.putString("status_code", statusCodeString);
            params.putString("proc_code", procCodeString);
            params.putString("out_date", outDateString);
            params.putString("out_time", outTimeString);
            params.putString("car_class", carClassString);
            params.putString("in_ic_code", inIcCodeString);
            params.putString("out_ic_code", outIcCodeString);
            params.putString("etc_unpaid_amt", etcUnpaidAmtString);
            params.putString("in_biz_unit", inBizUnitString.trim());
            params.putString("in_col_amt", inColAmtString);
            params.putString("in_col_extra_amt", inColExtraAmtString);
            params.putString("out_biz_unit", outBizUnitString);
            params.putString("out_col_amt", outColAmtString);
            params.putString("out_col_extra_amt", outColExtraAmtString);
            params.putString("way_biz_unit", wayBizUnitString);
            params.putString("way_col_amt", wayColAmtString);
            params.putString("way_col_extra_amt", wayColExtraAmtString);
            params.putString("unpaid_amt", unpaidAmtString);
            params.putString("unpaid_ymd", unpaidYmdString);
            params.putString("encversion", "2");

            params.putString("ref_refundAmt", refundAmount);
            params.putString("sum_dgAmt", dgAmount);
            params.putString("p_amt", price);
            params.putString("jegubun", "JEGUBUN_SNSPAY_START");
            params.putString("pay_type", "NAVERPAY");
            params.putString("p_uname", URLEncoder.encode(common.getEncodedPrefString(this, "SHARED_USER_NAME"), "euc-kr"));
            params.putString("user_id", common.getEncodedPrefString(this, "SHARED_USER_ID"));


        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, "[UBPAY_PRE_PROCESS] UnsupportedEncodingException");
            params = null;
        }

        // The reply comes back as NAVERPAY_PRE_PROCESS and starts requestNaverPay.
        new RequestTask("NAVERPAY_PRE_PROCESS", "https://m.tollpay.example:443/snsPay_devTest.jsp?" + params.toString()).execute();
    }
    /**
     * Asks the server how the selected amount splits into a refund deduction and a payment. type
     * becomes primitive_gubun, and the REFUND_NAPBU_POPUP reply picks the flow. Needs at least one
     * selected item.
     */
    public void startPayment(String type) {
        String checkIdx = "";
        String workDate = "";
        String workNo = "";
        String iccode = "";
        String sernum = "";
        String colamt = "";
        String colExtraAmt = "";
        String unpaidAmt = "";
        String dgUnpaidAmt = "";
        for (int i = 0; i < selectedItems.size(); i++) {
            checkIdx = checkIdx + i + "@";
            workDate = workDate + selectedItems.get(i).getWorkDate() + "@";
            workNo = workNo + selectedItems.get(i).getWorkNo() + "@";
            iccode = iccode + selectedItems.get(i).getIcCode() + "@";
            sernum = sernum + selectedItems.get(i).getSerNo() + "@";
            colamt = colamt + selectedItems.get(i).getColWillAmt() + "@";
            colExtraAmt = colExtraAmt + selectedItems.get(i).getColExtraWillAmt() + "@";
            // unpaid_amt here is toll plus extra per item, not getUnpaidAmt: 1200 and 600 give
            // "1800".
            unpaidAmt = unpaidAmt + (selectedItems.get(i).getColWillAmt() + selectedItems.get(i).getColExtraWillAmt()) + "@";
            dgUnpaidAmt = dgUnpaidAmt + selectedItems.get(i).getDgUnpaidAmt() + "@";
        }

        checkIdx = checkIdx.substring(0, checkIdx.length() - 1);
        workDate = workDate.substring(0, workDate.length() - 1);
        workNo = workNo.substring(0, workNo.length() - 1);
        iccode = iccode.substring(0, iccode.length() - 1);
        sernum = sernum.substring(0, sernum.length() - 1);
        colamt = colamt.substring(0, colamt.length() - 1);
        colExtraAmt = colExtraAmt.substring(0, colExtraAmt.length() - 1);
        unpaidAmt = unpaidAmt.substring(0, unpaidAmt.length() - 1);
        dgUnpaidAmt = dgUnpaidAmt.substring(0, dgUnpaidAmt.length() - 1);

        RequestParams params = new RequestParams("");

        try {
            params.putEncrypted("user_type", "SHARED_USER_TYPE");
            params.putEncrypted("primitive_gubun", type);
            params.putEncrypted("user_key", URLEncoder.encode(common.getEncodedPrefString(this, "SHARED_YEJBID"), "euc-kr"));
            params.putEncrypted("ipin_ci", URLEncoder.encode(common.getEncodedPrefString(this, "SHARED_USER_IPIN_CI"), "euc-kr"));
            params.putEncrypted("jegubun", "REFUND_NAPBU_POPUP");
            params.putEncrypted("biz_no", "SHARED_BIZ_NO");
            // car_no is the field from the intent, URL-encoded as EUC-KR.
            params.putEncrypted("car_no", URLEncoder.encode(carNo, "euc-kr"));
            params.putEncrypted("chkIdx", checkIdx);
            params.putEncrypted("work_date", workDate);
            params.putEncrypted("work_no", workNo);
            params.putEncrypted("ic_code", iccode);
            params.putEncrypted("ser_no", sernum);
            params.putEncrypted("col_will_amt", colamt);
            params.putEncrypted("col_extra_will_amt", colExtraAmt);
            params.putEncrypted("unpaid_amt", unpaidAmt);
            params.putEncrypted("dg_unpaid_amt", dgUnpaidAmt);
            // refundAmount is whatever an earlier reply left, and "" before the first one.
            params.putEncrypted("ref_refundAmt", refundAmount);
            Log.d("납부팝업파람값", "request params prepared");
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, "[REFUND_NAPBU_POPUP] UnsupportedEncodingException");
        }

        Log.e(TAG, "[REFUND_NAPBU_POPUP] 환불 팝업");
        new RequestTask("REFUND_NAPBU_POPUP", "https://m.tollpay.example:443/minap_request_Refund.jsp?" + params.toString()).execute();
    }
    /**
     * Settles the selected items when the refund covers them, using the split stored from the
     * REFUND_NAPBU_POPUP reply: count, totalMoneyText, payment and refundAmount. The REFUND reply
     * opens the result screen on result_code "1".
     */
    public void startRefund(String payTypeName) {
        String checkIdx = "";
        String workDate = "";
        String workNo = "";
        String iccode = "";
        String sernum = "";
        String colamt = "";
        String colExtraAmt = "";
        String outDate = "";
        String outTime = "";
        String carClass = "";
        String inIccode = "";
        String etcAmt = "";
        String carNo = "";
        String laneType = "";
        String statusCode = "";
        String procCode = "";
        String unpaidYmd = "";
        String unpaidAmt = "";
        String dgUnpaidAmt = "";
        for (int i = 0; i < selectedItems.size(); i++) {
            checkIdx = checkIdx + i + "@";
            workDate = workDate + selectedItems.get(i).getWorkDate() + "@";
            workNo = workNo + selectedItems.get(i).getWorkNo() + "@";
            iccode = iccode + selectedItems.get(i).getIcCode() + "@";
            sernum = sernum + selectedItems.get(i).getSerNo() + "@";
            colamt = colamt + selectedItems.get(i).getColWillAmt() + "@";
            colExtraAmt = colExtraAmt + selectedItems.get(i).getColExtraWillAmt() + "@";
            outDate = outDate + selectedItems.get(i).getOutDate() + "@";
            outTime = outTime + selectedItems.get(i).getOutTime() + "@";
            // The car class keeps "종" here, unlike the other request builders.
            carClass = carClass + selectedItems.get(i).getCarClass() + "@";
            inIccode = inIccode + selectedItems.get(i).getInIcCode() + "@";
            etcAmt = etcAmt + selectedItems.get(i).getEtcUnpaidAmt() + "@";
            carNo = carNo + selectedItems.get(i).getCarNo() + "@";
            laneType = laneType + selectedItems.get(i).getLaneType() + "@";
            statusCode = statusCode + selectedItems.get(i).getStatusCode() + "@";
            procCode = procCode + selectedItems.get(i).getProcCode() + "@";
            // Work date with '/', ':' and '-' removed.
            unpaidYmd = unpaidYmd + selectedItems.get(i).getWorkDate().replace("/", "").replace(":", "").replace("-", "") + "@";
            unpaidAmt = unpaidAmt + (selectedItems.get(i).getColWillAmt() + selectedItems.get(i).getColExtraWillAmt()) + "@";
            dgUnpaidAmt = dgUnpaidAmt + selectedItems.get(i).getDgUnpaidAmt() + "@";
        }

        checkIdx = checkIdx.substring(0, checkIdx.length() - 1);
        workDate = workDate.substring(0, workDate.length() - 1);
        workNo = workNo.substring(0, workNo.length() - 1);
        iccode = iccode.substring(0, iccode.length() - 1);
        sernum = sernum.substring(0, sernum.length() - 1);
        colamt = colamt.substring(0, colamt.length() - 1);
        colExtraAmt = colExtraAmt.substring(0, colExtraAmt.length() - 1);
        outDate = outDate.substring(0, outDate.length() - 1);
        outTime = outTime.substring(0, outTime.length() - 1);
        carClass = carClass.substring(0, carClass.length() - 1);
        inIccode = inIccode.substring(0, inIccode.length() - 1);
        etcAmt = etcAmt.substring(0, etcAmt.length() - 1);
        carNo = carNo.substring(0, carNo.length() - 1);
        laneType = laneType.substring(0, laneType.length() - 1);
        statusCode = statusCode.substring(0, statusCode.length() - 1);
        procCode = procCode.substring(0, procCode.length() - 1);
        unpaidYmd = unpaidYmd.substring(0, unpaidYmd.length() - 1);
        unpaidAmt = unpaidAmt.substring(0, unpaidAmt.length() - 1);
        dgUnpaidAmt = dgUnpaidAmt.substring(0, dgUnpaidAmt.length() - 1);

        Log.e(TAG, "[REFUND] 신규 납부(신용/계좌)");

        RequestParams params = new RequestParams("");

        try {
            params.putEncrypted("user_type", "SHARED_USER_TYPE");

            if (common.getEncodedPrefString(this, "SHARED_USER_IPIN_CI") != null || !common.getEncodedPrefString(this, "SHARED_USER_IPIN_CI").equals("")) {
                params.putEncrypted("user_ci", URLEncoder.encode(common.getEncodedPrefString(this, "SHARED_USER_IPIN_CI"), "euc-kr"));
            }

            if (common.getEncodedPrefString(this, "SHARED_USER_ID") != null || !common.getEncodedPrefString(this, "SHARED_USER_ID").equals("")) {
                params.putEncrypted("user_id", URLEncoder.encode(common.getEncodedPrefString(this, "SHARED_USER_ID"), "euc-kr"));
            }

            if (common.getEncodedPrefString(this, "SHARED_USER_NAME") != null || !common.getEncodedPrefString(this, "SHARED_USER_NAME").equals("")) {
                params.putEncrypted("user_name", URLEncoder.encode(common.getEncodedPrefString(this, "SHARED_USER_NAME"), "euc-kr"));
            }

            if (common.getEncodedPrefString(this, "SHARED_BIZ_NAME") != null || !common.getEncodedPrefString(this, "SHARED_BIZ_NAME").equals("")) {
                params.putEncrypted("biz_name", URLEncoder.encode(common.getEncodedPrefString(this, "SHARED_BIZ_NAME"), "euc-kr"));
            }

            params.putEncrypted("jegubun", "REFUND");
            // car_no goes without URL encoding here.
            params.putEncrypted("car_no", carNo);
            params.putEncrypted("car_class", carClass);
            params.putEncrypted("chkIdx", checkIdx);
            params.putEncrypted("out_date", outDate);
            params.putEncrypted("out_time", outTime);
            params.putEncrypted("work_date", workDate);
            params.putEncrypted("work_no", workNo);
            params.putEncrypted("ic_code", iccode);
            params.putEncrypted("in_ic_code", inIccode);
            params.putEncrypted("ser_no", sernum);
            params.putEncrypted("col_will_amt", colamt);
            params.putEncrypted("col_extra_will_amt", colExtraAmt);
            params.putEncrypted("etc_unpaid_amt", etcAmt);
            params.putEncrypted("lanetype", laneType);
            params.putEncrypted("status_code", statusCode);
            params.putEncrypted("proc_code", procCode);
            params.putEncrypted("unpaid_ymd", unpaidYmd);
            params.putEncrypted("unpaid_amt", unpaidAmt);
            params.putEncrypted("dg_unpaid_amt", dgUnpaidAmt);

            params.putEncrypted("count", count);
            params.putEncrypted("total_pay", totalMoneyText);
            params.putEncrypted("payment_pay", payment);

            params.putEncrypted("refund_amt", refundAmount);

            // col_type is "crd" for CREDIT, "acc" for ACCOUNT, "kko" for KAKAOPAY and "nav" for
            // NAVERPAY; any other name sends no col_type.
            if (payTypeName.equals("CREDIT")) {
                params.putEncrypted("col_type", "crd");
            } else if (payTypeName.equals("ACCOUNT")) {
                params.putEncrypted("col_type", "acc");
            } else if (payTypeName.equals("KAKAOPAY")) {
                params.putEncrypted("col_type", "kko");
            } else if (payTypeName.equals("NAVERPAY")) {
                params.putEncrypted("col_type", "nav");
            }

        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, "[REFUND] UnsupportedEncodingException");
        }

        new RequestTask("REFUND", "https://m.tollpay.example:443/minap_request_Refund.jsp?" + params.toString()).execute();
    }
    /**
     * Clears the five DG check marks and hides both the card area and the DG option list.
     */
    public void resetCheckIcons() {
        binding.checkDgHipassNone.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.check_off));
        binding.checkDgDeposit.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.check_off));
        binding.checkDgCredit.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.check_off));
        binding.checkDgVDeposit.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.check_off));
        binding.checkDgExmobile.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.check_off));
        binding.layoutHipassCard.setVisibility(View.GONE);
        binding.dgOptionLayout.setVisibility(View.GONE);
    }

    /**
     * Draws the top section for selectedProvider, then updates the pay button. Groups without a
     * branch, such as UBCRD, change only the button state.
     */
    public void updateCardSelection() {
        if (selectedProvider == PayProvider.NONE) {
            binding.header.focusView.requestFocus();
            binding.payTopLayout.setBackground(ContextCompat.getDrawable(this, R.drawable.pay_background_default));

            // NONE clears both DG and non-DG marks and hides both option lists.
            resetCheckIcons();
            resetNonDgCheckIcons();

        } else if (selectedProvider == PayProvider.DG) {
            binding.payTopLayout.setBackground(ContextCompat.getDrawable(this, R.drawable.pay_dg_top_background_selected));

            binding.checkDg.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.check_on));
            binding.dgOptionLayout.setVisibility(View.VISIBLE);

            // Opening DG clears the UB and EG marks and hides the EG list, then draws the current
            // DG option.
            resetNonDgCheckIcons();


            updateDgOptionViews();

        } else if (selectedProvider == PayProvider.EXMOBILE) {
            binding.header.focusView.requestFocus();
            binding.payTopLayout.setBackground(ContextCompat.getDrawable(this, R.drawable.pay_background_default));

            //UB 체크 해제
            binding.checkUbCredit.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.check_off));
            binding.checkUbDeposit.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.check_off));

            //DG 체크 해제
            binding.checkDg.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.check_off));

            //EG 체크 해제
            binding.checkDgExmobile.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.check_off));
            binding.checkEg.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.check_off));
            binding.checkKakao.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.check_off));
            binding.checkNaver.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.check_off));
            binding.checkNaverCard.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.check_off));

            // resetCheckIcons also hides the DG option list and the card area.
            resetCheckIcons();

        } else if (selectedProvider == PayProvider.EG) {
            binding.egOptionLayout.setVisibility(View.VISIBLE);
            binding.header.focusView.requestFocus();
            binding.payTopLayout.setBackground(ContextCompat.getDrawable(this, R.drawable.pay_background_default));

            binding.checkEg.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.check_on));

            //UB 체크 해제
            binding.checkUbCredit.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.check_off));
            binding.checkUbDeposit.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.check_off));

            //DG 체크 해제
            binding.checkDg.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.check_off));

            // resetCheckIcons runs before the EG option is drawn, so the DG list and card area are
            // hidden whenever EG is open.
            resetCheckIcons();
            updateEgOptionViews();
        }

        updateButtonState();

    }

    /**
     * Unchecks UB, EG and the three EG options, and hides the EG option list.
     */
    public void resetNonDgCheckIcons() {
        binding.checkNaver.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.check_off));
        binding.checkNaverCard.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.check_off));
        binding.checkKakao.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.check_off));
        binding.checkUbCredit.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.check_off));
        binding.checkUbDeposit.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.check_off));
        binding.checkEg.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.check_off));

        binding.egOptionLayout.setVisibility(View.GONE);
    }

    /**
     * Marks the current DG option and shows the card area only for the two card options.
     * DG_HIPASS, reached after picking a card, has no branch and leaves the views as they are.
     */
    public void updateDgOptionViews() {

        if (currentOption == PayOption.DG_CREDIT) {
            binding.layoutHipassCard.setVisibility(View.GONE);

            binding.checkDgCredit.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.check_on));

            binding.checkDgHipassNone.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.check_off));
            binding.checkDgDeposit.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.check_off));
            binding.checkDgVDeposit.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.check_off));
            binding.checkDgExmobile.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.check_off));
        } else if (currentOption == PayOption.DG_HIPASS_NONE) {
            binding.layoutHipassCard.setVisibility(View.VISIBLE);

            binding.checkDgCredit.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.check_off));
            binding.checkDgHipassNone.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.check_on));
            binding.checkDgDeposit.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.check_off));
            binding.checkDgVDeposit.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.check_off));
            binding.checkDgExmobile.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.check_off));

            requestOwnCardList();
        } else if (currentOption == PayOption.DG_DEPOSIT) {
            binding.layoutHipassCard.setVisibility(View.GONE);

            binding.checkDgCredit.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.check_off));
            binding.checkDgHipassNone.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.check_off));
            binding.checkDgDeposit.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.check_on));
            binding.checkDgVDeposit.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.check_off));
            binding.checkDgExmobile.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.check_off));
        } else if (currentOption == PayOption.DG_V_DEPOSIT) {
            binding.layoutHipassCard.setVisibility(View.GONE);

            binding.checkDgCredit.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.check_off));
            binding.checkDgHipassNone.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.check_off));
            binding.checkDgDeposit.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.check_off));
            binding.checkDgVDeposit.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.check_on));
            binding.checkDgExmobile.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.check_off));
        } else if (currentOption == PayOption.DG_V_EXMOBILE) {
            binding.layoutHipassCard.setVisibility(View.VISIBLE);

            binding.checkDgCredit.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.check_off));
            binding.checkDgHipassNone.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.check_off));
            binding.checkDgDeposit.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.check_off));
            binding.checkDgVDeposit.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.check_off));
            binding.checkDgExmobile.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.check_on));

            // The first EX mobile card is preselected only when its BL_YN is "N"; otherwise
            // cardInfo is cleared and cardNo set to "" until the user picks a card.
            if (cardList != null && cardList.size() > 0) {
                cardLabels = new String[cardList.size()];


                for (int i = 0; i < cardList.size(); i++) {
                    String lastFour = FormatUtil.maskCardNumber(cardList.get(i).getCardNo());
                    cardLabels[i] = "EX모바일충전카드 " + lastFour;
                }

                CardInfo StuCard = cardList.get(0);
                try {
                    Gson json = new Gson();
                    String jsonString = json.toJson(StuCard);
                    // The CardInfo is turned into JSON with Gson so it can be read the same way as
                    // the postpaid card objects.
                    JSONObject cardObj = new JSONObject(jsonString);
                    String label = "";


                    if (cardObj.getString("BL_YN").equals("N")) {
                        label = cardObj.getString("CARD_NO");
                        cardInfo = cardObj;
                    } else {
                        label = "";
                        cardInfo = null;
                    }

                    cardNo = label;
                    currentOption = PayOption.DG_V_EXMOBILE;
                } catch (JSONException e) {
                    Log.e(TAG, "JSONException");
                }
                ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, cardLabels);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                // The spinner uses the minap CardSpinnerAdapter over cardList, so positions index
                // cardList for exmobileSpinnerListener.
                binding.cardSpinner.setAdapter(new CardSpinnerAdapter(this, cardList));
                binding.cardSpinner.setOnItemSelectedListener(exmobileSpinnerListener);


            } else {
                cardLabels = new String[1];
                cardLabels[0] = "등록된 EX모바일카드가 없습니다.";

                ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, cardLabels);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                binding.cardSpinner.setAdapter(new CardSpinnerAdapter(this, cardList));
            }

        }

    }

    /**
     * Marks the current UB or EG option and unchecks the others; any other option leaves the marks
     * as they are.
     */
    public void updateEgOptionViews() {

        if (currentOption == PayOption.UB_CREDIT) {
            binding.header.focusView.requestFocus();
            binding.payTopLayout.setBackground(ContextCompat.getDrawable(this, R.drawable.pay_background_default));

            //UB 체크
            binding.checkUbCredit.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.check_on));
            binding.checkUbDeposit.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.check_off));

            binding.checkDg.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.check_off));
            binding.checkKakao.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.check_off));
            binding.checkNaver.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.check_off));
            binding.checkNaverCard.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.check_off));
        } else if (currentOption == PayOption.UB_DEPOSIT) {
            binding.payTopLayout.setBackground(ContextCompat.getDrawable(this, R.drawable.pay_background_default));

            //UB 체크
            binding.checkUbCredit.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.check_off));
            binding.checkUbDeposit.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.check_on));

            binding.checkDg.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.check_off));
            binding.checkKakao.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.check_off));
            binding.checkNaver.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.check_off));
            binding.checkNaverCard.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.check_off));
        } else if (currentOption == PayOption.EG_KAKAO) {
            binding.header.focusView.requestFocus();
            binding.payTopLayout.setBackground(ContextCompat.getDrawable(this, R.drawable.pay_background_default));

            binding.checkKakao.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.check_on));
            binding.checkNaver.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.check_off));
            binding.checkNaverCard.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.check_off));

            binding.checkUbDeposit.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.check_off));
            binding.checkUbCredit.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.check_off));
            binding.checkDg.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.check_off));

        } else if (currentOption == PayOption.EG_NAVER) {
            binding.header.focusView.requestFocus();
            binding.payTopLayout.setBackground(ContextCompat.getDrawable(this, R.drawable.pay_background_default));

            binding.checkNaver.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.check_on));
            binding.checkNaverCard.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.check_off));
            binding.checkKakao.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.check_off));

            binding.checkUbDeposit.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.check_off));
            binding.checkUbCredit.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.check_off));
            binding.checkDg.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.check_off));

        } else if (currentOption == PayOption.EG_NAVER_CARD) {
            binding.header.focusView.requestFocus();
            binding.payTopLayout.setBackground(ContextCompat.getDrawable(this, R.drawable.pay_background_default));

            binding.checkNaverCard.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.check_on));
            binding.checkNaver.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.check_off));
            binding.checkKakao.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.check_off));

            binding.checkUbDeposit.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.check_off));
            binding.checkUbCredit.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.check_off));
            binding.checkDg.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.check_off));

        }
    }

    /* 결제 금액 계산*/

    public Long getPaymentAmount(PayMethod payMethod) {

        // Splits unpaidItems for payMethod: records that pass its filter go to selectedItems and
        // add getUnpaidAmt to totalMoney, and the rest go to unpayableItems. Both lists are
        // cleared first, so each call replaces the previous split, and the total text is updated.
        totalMoney = 0;

        if (selectedItems == null) {
            selectedItems = new ArrayList<>();
        } else {
            selectedItems.clear();
        }

        if (unpayableItems == null) {
            unpayableItems = new ArrayList<>();
        } else {
            unpayableItems.clear();
        }

        int count;
        // Filters: RCrdtYn "R" for UBPAY_CREDIT, TEMP_ACCOUNT, CREDIT, KAKAOPAY, NAVERPAY and
        // NAVERPAYCARD; RAccYn "R" for UBPAY_DEPOSIT and ACCOUNT; OutIcUseYn "Y" for NFC, HIPASS
        // and DG_V_EXMOBILE. UBPAY has no case, so both lists stay empty and the total is 0.
        // Example: CREDIT over amounts 1000 (R), 2000 (N) and 3000 (R) gives 4000, with two
        // selected and one unpayable.
        switch (payMethod) {


            case UBPAY_CREDIT: //신용카드
            case TEMP_ACCOUNT:
                for (count = 0; count < unpaidItems.size(); count++) {
                    Log.d("", "setTotalMoneySetting = " + unpaidItems.get(count).getRCrdtYn());
                    // The constant is compared first, so a null status counts as not payable and
                    // the record goes to unpayableItems.
                    if ("R".equals(unpaidItems.get(count).getRCrdtYn())) {
                        totalMoney += unpaidItems.get(count).getUnpaidAmt();
                        selectedItems.add(unpaidItems.get(count));
                    } else {
                        unpayableItems.add(unpaidItems.get(count));

                    }
                }
                binding.totalMoneyText.setText(Html.fromHtml(String.format(getString(R.string.a_minap_total_money_new), FormatUtil.formatNumber(totalMoney))));

                break;

            case UBPAY_DEPOSIT: //계좌이체


                totalMoney = 0;


                for (count = 0; count < unpaidItems.size(); count++) {
                    Log.d("", "setTotalMoneySetting = " + unpaidItems.get(count).getRAccYn());
                    if ("R".equals(unpaidItems.get(count).getRAccYn())) {
                        totalMoney += unpaidItems.get(count).getUnpaidAmt();
                        selectedItems.add(unpaidItems.get(count));
                    } else {
                        unpayableItems.add(unpaidItems.get(count));
                    }
                }


                binding.totalMoneyText.setText(Html.fromHtml(String.format(getString(R.string.a_minap_total_money_new), FormatUtil.formatNumber(totalMoney))));
                break;


            case CREDIT: //신용카드 납부

                for (count = 0; count < unpaidItems.size(); count++) {
                    Log.d("", "setTotalMoneySetting = " + unpaidItems.get(count).getRCrdtYn());
                    if ("R".equals(unpaidItems.get(count).getRCrdtYn())) {
                        totalMoney += unpaidItems.get(count).getUnpaidAmt();
                        selectedItems.add(unpaidItems.get(count));
                    } else {
                        unpayableItems.add(unpaidItems.get(count));
                    }
                }
                binding.totalMoneyText.setText(Html.fromHtml(String.format(getResources().getString(R.string.a_minap_total_money_new), FormatUtil.formatNumber(totalMoney))));
                break;


            case NFC:



                totalMoney = 0;


                for (count = 0; count < unpaidItems.size(); count++) {
                    Log.d("", "setTotalMoneySetting = " + unpaidItems.get(count).getOutIcUseYn());
                    if ("Y".equals(unpaidItems.get(count).getOutIcUseYn())) {
                        totalMoney += unpaidItems.get(count).getUnpaidAmt();
                        selectedItems.add(unpaidItems.get(count));
                    } else {
                        unpayableItems.add(unpaidItems.get(count));
                    }
                }


                binding.totalMoneyText.setText(Html.fromHtml(String.format(getResources().getString(R.string.a_minap_total_money_new), FormatUtil.formatNumber(totalMoney))));

                break;

            case HIPASS:



                totalMoney = 0;


                for (count = 0; count < unpaidItems.size(); count++) {
                    Log.d("", "setTotalMoneySetting = " + unpaidItems.get(count).getOutIcUseYn());
                    if ("Y".equals(unpaidItems.get(count).getOutIcUseYn())) {
                        totalMoney += unpaidItems.get(count).getUnpaidAmt();
                        selectedItems.add(unpaidItems.get(count));
                    } else {
                        unpayableItems.add(unpaidItems.get(count));
                    }
                }


                binding.totalMoneyText.setText(Html.fromHtml(String.format(getResources().getString(R.string.a_minap_total_money_new), FormatUtil.formatNumber(totalMoney))));

                break;


            case ACCOUNT:



                totalMoney = 0;


                for (count = 0; count < unpaidItems.size(); count++) {
                    Log.d("", "setTotalMoneySetting = " + unpaidItems.get(count).getRAccYn());
                    if ("R".equals(unpaidItems.get(count).getRAccYn())) {
                        totalMoney += unpaidItems.get(count).getUnpaidAmt();
                        selectedItems.add(unpaidItems.get(count));
                    } else {
                        unpayableItems.add(unpaidItems.get(count));
                    }
                }

                binding.totalMoneyText.setText(Html.fromHtml(String.format(getResources().getString(R.string.a_minap_total_money_new), FormatUtil.formatNumber(totalMoney))));

                break;


            case DG_V_EXMOBILE:



                totalMoney = 0;


                for (count = 0; count < unpaidItems.size(); count++) {
                    Log.d("", "setTotalMoneySetting = " + unpaidItems.get(count).getOutIcUseYn());
                    if ("Y".equals(unpaidItems.get(count).getOutIcUseYn())) {
                        totalMoney += unpaidItems.get(count).getUnpaidAmt();
                        selectedItems.add(unpaidItems.get(count));
                    } else {
                        unpayableItems.add(unpaidItems.get(count));
                    }
                }


                binding.totalMoneyText.setText(Html.fromHtml(String.format(getResources().getString(R.string.a_minap_total_money_new), FormatUtil.formatNumber(totalMoney))));

                break;


            case KAKAOPAY: //카카오페이

                for (count = 0; count < unpaidItems.size(); count++) {
                    Log.d("", "setTotalMoneySetting = " + unpaidItems.get(count).getRCrdtYn());
                    if ("R".equals(unpaidItems.get(count).getRCrdtYn())) {
                        totalMoney += unpaidItems.get(count).getUnpaidAmt();
                        selectedItems.add(unpaidItems.get(count));
                    } else {
                        unpayableItems.add(unpaidItems.get(count));
                    }
                }



                binding.totalMoneyText.setText(Html.fromHtml(String.format(getResources().getString(R.string.a_minap_total_money_new), FormatUtil.formatNumber(totalMoney))));

                break;

            case NAVERPAY://네이버페이결제

                for (count = 0; count < unpaidItems.size(); count++) {
                    Log.d("", "setTotalMoneySetting = " + unpaidItems.get(count).getRCrdtYn());
                    if ("R".equals(unpaidItems.get(count).getRCrdtYn())) {
                        totalMoney += unpaidItems.get(count).getUnpaidAmt();
                        selectedItems.add(unpaidItems.get(count));
                    } else {
                        unpayableItems.add(unpaidItems.get(count));
                    }
                }



                binding.totalMoneyText.setText(Html.fromHtml(String.format(getResources().getString(R.string.a_minap_total_money_new), FormatUtil.formatNumber(totalMoney))));

                break;

            case NAVERPAYCARD:

                for (count = 0; count < unpaidItems.size(); count++) {
                    Log.d("", "setTotalMoneySetting = " + unpaidItems.get(count).getRCrdtYn());
                    if ("R".equals(unpaidItems.get(count).getRCrdtYn())) {
                        totalMoney += unpaidItems.get(count).getUnpaidAmt();
                        selectedItems.add(unpaidItems.get(count));
                    } else {
                        unpayableItems.add(unpaidItems.get(count));
                    }
                }



                binding.totalMoneyText.setText(Html.fromHtml(String.format(getResources().getString(R.string.a_minap_total_money_new), FormatUtil.formatNumber(totalMoney))));

                break;

        }

        // Boxed as Long; callers store it in long fields.
        return totalMoney;
    }

    /**
     * Only DEFAULT and DG_HIPASS_NONE leave the pay button unclickable and grey.
     */
    public void updateButtonState() {
        if (currentOption == PayOption.DEFAULT || currentOption == PayOption.DG_HIPASS_NONE) {
            binding.payButton.setClickable(false);
            binding.payButton.setBackgroundColor(ContextCompat.getColor(this, R.color.colorLightGrey));
        } else {
            binding.payButton.setClickable(true);
            binding.payButton.setBackgroundColor(ContextCompat.getColor(this, R.color.color_Button));
        }
    }



    /**
     * KR : 신용카드납부
     * EN : Pay by credit card
     *
     */
    public void requestCardPayment(String price) {
        // Starts the card flow for the UB methods. It sends the selected items with price as
        // p_amt, and the UBPAY_PRE_PROCESS reply calls startUbpayPayment.
        Log.e(TAG, "[JEGUBUN_MXREDITCARDNAPBU] 신용카드 납부 MX5");

        String dataxx = "";
        RequestParams params = new RequestParams(dataxx);

        // type, mid, uid, moid and currency are the same for every request.
        params.putString("type", "forpay");

        params.putString("mid", "YOUR_MERCHANT_ID");
        params.putString("uid", "YOUR_MERCHANT_ID");

        params.putString("paymethod", "Card");
        params.putString("moid", "456123788");
        params.putString("currency", "WONN");

        params.putString("price", price);

        try {

            params.putString("buyername", URLEncoder.encode("예시기관", "euc-kr"));
            params.putString("goodname", URLEncoder.encode("미납요금", "euc-kr"));

        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, "[UBPAY_PRE_PROCESS] UnsupportedEncodingException");
        }

        params.putString("buyertel", "1500-0000");
        params.putString("buyeremail", "webmaster@mail.example");
        params.putString("cardnumber", "");
        params.putString("cardexpy", "");
        params.putString("cardexpm", "");
        params.putString("cardquota", "");
        params.putString("quotaInterest", "");
        params.putString("authentification", "");
        params.putString("jegubun", "");
        try {
            params.putString("ipin_ci", URLEncoder.encode(common.getEncodedPrefString(this, "SHARED_USER_IPIN_CI"), "euc-kr"));
        } catch (UnsupportedEncodingException e1) {
            params.putString("ipin_ci", "");
        }

        String index_list = "";
        String work_date_list = "";
        String work_no_list = "";
        String ic_code_list = "";
        String ser_no_list = "";
        String car_no_list = "";
        String lane_type_list = "";
        String col_will_amt_list = "";
        String col_extra_will_amt_list = "";
        String proc_ymd_list = "";
        String proc_hms_list = "";
        String status_code_list = "";
        String proc_code_list = "";
        String out_date_list = "";
        String out_time_list = "";
        String car_class_list = "";
        String in_ic_code_list = "";
        String out_ic_code_list = "";
        String etc_unpaid_amt_list = "";
        String user_name_list = "";
        String in_biz_unit_list = "";
        String in_col_amt_list = "";
        String in_col_extra_amt_list = "";
        String out_biz_unit_list = "";
        String out_col_amt_list = "";
        String out_col_extra_amt_list = "";
        String way_biz_unit_list = "";
        String way_col_amt_list = "";
        String way_col_extra_amt_list = "";
        String unpaid_amt_list = "";
        String unpaid_ymd_list = "";

        // each field of the selected records is joined with '@'
        for (int i = 0; i < selectedItems.size(); i++) {
            index_list += i + "@";
            work_date_list += selectedItems.get(i).getWorkDate() + "@";
            work_no_list += selectedItems.get(i).getWorkNo() + "@";
            ic_code_list += selectedItems.get(i).getIcCode() + "@";
            ser_no_list += selectedItems.get(i).getSerNo() + "@";
            car_no_list += selectedItems.get(i).getCarNo() + "@";
            lane_type_list += selectedItems.get(i).getLaneType() + "@";
            col_will_amt_list += selectedItems.get(i).getColWillAmt() + "@";
            col_extra_will_amt_list += selectedItems.get(i).getColExtraWillAmt() + "@";
            proc_ymd_list += selectedItems.get(i).getOutDate() + "@";
            proc_hms_list += selectedItems.get(i).getOutTime() + "@";
            status_code_list += selectedItems.get(i).getStatusCode() + "@";
            proc_code_list += selectedItems.get(i).getProcCode() + "@";
            out_date_list += selectedItems.get(i).getOutDate() + "@";
            out_time_list += selectedItems.get(i).getOutTime() + "@";
            car_class_list += selectedItems.get(i).getCarClass().replaceAll("종", "") + "@";
            in_ic_code_list += selectedItems.get(i).getInIcCode() + "@";
            out_ic_code_list += selectedItems.get(i).getOutIcCode() + "@";
            etc_unpaid_amt_list += selectedItems.get(i).getEtcUnpaidAmt() + "@";


            String login_type = common.getEncodedPrefString(this, "SHARED_LOGIN_TYPE");
            if (login_type.equals("") || login_type.equals("LOGIN_TYPE_PERSON")) {
                if (selectedItems.get(i).getUserName() == null || selectedItems.get(i).getUserName().equals(""))
                    user_name_list += common.getEncodedPrefString(this, "SHARED_USER_NAME") + "@";
                else
                    user_name_list += selectedItems.get(i).getUserName() + "@";
            } else {
                if (selectedItems.get(i).getUserName() == null || selectedItems.get(i).getUserName().equals(""))
                    user_name_list += common.getEncodedPrefString(this, "SHARED_BIZ_NAME") + "@";
                else
                    user_name_list += selectedItems.get(i).getUserName() + "@";
            }
            in_biz_unit_list += selectedItems.get(i).getInBizUnit() + "@";
            in_col_amt_list += selectedItems.get(i).getInColAmt() + "@";
            in_col_extra_amt_list += selectedItems.get(i).getInColExtraAmt() + "@";
            out_biz_unit_list += selectedItems.get(i).getOutBizUnit() + "@";
            out_col_amt_list += selectedItems.get(i).getOutColAmt() + "@";
            out_col_extra_amt_list += selectedItems.get(i).getOutColExtraAmt() + "@";
            way_biz_unit_list += selectedItems.get(i).getWayBizUnit() + "@";
            way_col_amt_list += selectedItems.get(i).getWayColAmt() + "@";
            way_col_extra_amt_list += selectedItems.get(i).getWayColExtraAmt() + "@";
            unpaid_amt_list += selectedItems.get(i).getUnpaidAmt() + "@";
            unpaid_ymd_list += selectedItems.get(i).getWorkDate().replace("/", "").replace(":", "").replace("-", "") + "@";
        }

        // Needs at least one selected item for these cuts.
        index_list = index_list.substring(0, index_list.length() - 1);
        work_date_list = work_date_list.substring(0, work_date_list.length() - 1);
        work_no_list = work_no_list.substring(0, work_no_list.length() - 1);
        ic_code_list = ic_code_list.substring(0, ic_code_list.length() - 1);
        ser_no_list = ser_no_list.substring(0, ser_no_list.length() - 1);
        car_no_list = car_no_list.substring(0, car_no_list.length() - 1);
        lane_type_list = lane_type_list.substring(0, lane_type_list.length() - 1);
        col_will_amt_list = col_will_amt_list.substring(0, col_will_amt_list.length() - 1);
        col_extra_will_amt_list = col_extra_will_amt_list.substring(0, col_extra_will_amt_list.length() - 1);
        proc_ymd_list = proc_ymd_list.substring(0, proc_ymd_list.length() - 1);
        proc_hms_list = proc_hms_list.substring(0, proc_hms_list.length() - 1);
        status_code_list = status_code_list.substring(0, status_code_list.length() - 1);
        proc_code_list = proc_code_list.substring(0, proc_code_list.length() - 1);
        out_date_list = out_date_list.substring(0, out_date_list.length() - 1);
        out_time_list = out_time_list.substring(0, out_time_list.length() - 1);
        car_class_list = car_class_list.substring(0, car_class_list.length() - 1);
        in_ic_code_list = in_ic_code_list.substring(0, in_ic_code_list.length() - 1);
        out_ic_code_list = out_ic_code_list.substring(0, out_ic_code_list.length() - 1);
        etc_unpaid_amt_list = etc_unpaid_amt_list.substring(0, etc_unpaid_amt_list.length() - 1);
        user_name_list = user_name_list.substring(0, user_name_list.length() - 1);
        in_biz_unit_list = in_biz_unit_list.substring(0, in_biz_unit_list.length() - 1);
        in_col_amt_list = in_col_amt_list.substring(0, in_col_amt_list.length() - 1);
        in_col_extra_amt_list = in_col_extra_amt_list.substring(0, in_col_extra_amt_list.length() - 1);
        out_biz_unit_list = out_biz_unit_list.substring(0, out_biz_unit_list.length() - 1);
        out_col_amt_list = out_col_amt_list.substring(0, out_col_amt_list.length() - 1);
        out_col_extra_amt_list = out_col_extra_amt_list.substring(0, out_col_extra_amt_list.length() - 1);
        way_biz_unit_list = way_biz_unit_list.substring(0, way_biz_unit_list.length() - 1);
        way_col_amt_list = way_col_amt_list.substring(0, way_col_amt_list.length() - 1);
        way_col_extra_amt_list = way_col_extra_amt_list.substring(0, way_col_extra_amt_list.length() - 1);
        unpaid_amt_list = unpaid_amt_list.substring(0, unpaid_amt_list.length() - 1);
        unpaid_ymd_list = unpaid_ymd_list.substring(0, unpaid_ymd_list.length() - 1);

        try {
            // jegubun was first added empty above and is added again here with the request kind.
            params.putString("jegubun", "JEGUBUN_MXCREDITCARDNAPBU");

            params.putString("yejbid", URLEncoder.encode(common.getEncodedPrefString(this, "SHARED_YEJBID"), "euc-kr"));
            params.putString("ipin_ci", URLEncoder.encode(common.getEncodedPrefString(this, "SHARED_USER_IPIN_CI"), "euc-kr"));
            params.putString("user_name", URLEncoder.encode(user_name_list, "EUC-KR"));
            params.putString("count", "" + selectedItems.size());

            params.putString("chkidx", index_list);
            params.putString("work_date", work_date_list);
            params.putString("work_no", work_no_list);
            params.putString("ic_code", ic_code_list);
            params.putString("ser_no", ser_no_list);
            params.putString("car_no", URLEncoder.encode(car_no_list, "EUC-KR"));
            params.putString("lane_type", lane_type_list);
            params.putString("col_will_amt", col_will_amt_list);
            params.putString("col_extra_will_amt", col_extra_will_amt_list);
            params.putString("proc_ymd", proc_ymd_list);
            params.putString("proc_hms", proc_hms_list);
            params.putString("status_code", status_code_list);
            params.putString("proc_code", proc_code_list);
            params.putString("out_date", out_date_list);
            params.putString("out_time", out_time_list);
            params.putString("car_class", car_class_list);
            params.putString("in_ic_code", in_ic_code_list);
            params.putString("out_ic_code", out_ic_code_list);
            params.putString("etc_unpaid_amt", etc_unpaid_amt_list);
            params.putString("in_biz_unit", in_biz_unit_list.trim());
            params.putString("in_col_amt", in_col_amt_list);
            params.putString("in_col_extra_amt", in_col_extra_amt_list);
            params.putString("out_biz_unit", out_biz_unit_list);
            params.putString("out_col_amt", out_col_amt_list);
            params.putString("out_col_extra_amt", out_col_extra_amt_list);
            params.putString("way_biz_unit", way_biz_unit_list);
            params.putString("way_col_amt", way_col_amt_list);
            params.putString("way_col_extra_amt", way_col_extra_amt_list);
            params.putString("unpaid_amt", unpaid_amt_list);
            params.putString("unpaid_ymd", unpaid_ymd_list);
            params.putString("encversion", "2");
            params.putString("ref_refundAmt", refundAmount);
            params.putString("sum_dgAmt", dgAmount);
            params.putString("p_amt", price);
            params.putString("p_uname", URLEncoder.encode(common.getEncodedPrefString(this, "SHARED_USER_NAME"), "euc-kr"));
            params.putString("user_id", common.getEncodedPrefString(this, "SHARED_USER_ID"));

        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, "[UBPAY_PRE_PROCESS] UnsupportedEncodingException");
            params = null;
        }

        // The reply comes back as UBPAY_PRE_PROCESS.
        new RequestTask("UBPAY_PRE_PROCESS", "https://m.hipass.example:443/UBPayStart.jsp?" + params.toString()).execute();
    }
}
