package com.ex.plus_hipasscard.minap;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import app.base.BaseActivity;
import app.binding.MinapNapbuBinding;
import app.callback.FormatUtil;
import app.dialog.Common;
import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.card.adapter.CardSpinnerAdapter;
import com.ex.plus_hipasscard.mcard.charge.model.CardInfo;
import com.ex.plus_hipasscard.minap.model.MinapRecord;
import d.c.d.f_2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Pays the selected MinapRecord items with the chosen PayMethod. Server replies arrive in
 * handleResponse keyed by request name, and most failure paths re-enable the pay button so the
 * user can retry.
 */
public class MinapNapbuActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = MinapNapbuActivity.class.getName();
    private MinapNapbuBinding binding;
    private long totalMoney = 0;
    private List<MinapRecord> selectedItems;
    private enum PayMethod {UBPAY_CREDIT, UBPAY_DEPOSIT, UBPAY, CREDIT, NFC, HIPASS, ACCOUNT, TEMP_ACCOUNT, DG_V_EXMOBILE, KAKAOPAY, NAVERPAY, NAVERPAYCARD};
    /**
     * This stays null until a method is chosen. With a null payType, the refund flow returns
     * without sending anything.
     */
    private PayMethod payType = null;
    private RefundNapbuDialog cardSelector;
    private ArrayList<CardInfo> cardList;

    String cardNo;
    private String[] cardLabels;
    private JSONArray cardArray;
    private JSONObject cardInfo = null;
    private int cardCount = 0;
    String refundAmount = "";
    String totalMoneyText = "";
    String payment = "";
    String count = "";
    /**
     * These hold the last virtual-account response for showVbankPopup. Fields 4 to 12 are blank
     * when the response carries only three.
     */
    String accountNo1="";
    String accountNo2="";
    String accountNo3="";
    String accountNo4="";
    String accountNo5="";
    String accountNo6="";
    String accountNo7="";
    String accountNo8="";
    String accountNo9="";
    String accountNo10="";
    String accountNo11="";
    String accountNo12="";
    String accountEndDate="";

    @Override
    protected void handleResponse(String key, String response) {
        Log.d(TAG, "[Primitive] " + key + " [ObjStr] " + response);
        String STR_REQUEST_MINAP_ERROR_TITLE = "미납요금 납부";
        String STR_REQUEST_MINAP_ERROR_MSG = "서버와 통신에 실패하였습니다.";
        // A blank reply for any key shows an alert and re-enables the pay button so the user can
        // retry.
        if (FormatUtil.isBlank(response)) {
            showAlertDialog(this, "", STR_REQUEST_MINAP_ERROR_TITLE, STR_REQUEST_MINAP_ERROR_MSG);
            binding.payButton.setEnabled(true);
            binding.payButton.setClickable(true);
        } else if ("JEGUBUN_OWNCARDLIST".equals(key)) {
            try {
                Log.d(TAG, "owncardlist = " + response);
                JSONObject resultObject = new JSONObject(response);
                JSONArray tempArray = resultObject.getJSONArray("cardlist");
                cardArray = new JSONArray();

                for (int i = 0; i < tempArray.length(); i++) {
                    // A card is listed only when CARD_COM is not "00E", HP_CARD_KIND is "2",
                    // CARD_STATE is "사용", useyn is "Y", and VALID_TERM passes isValidExpiry. Any
                    // missing key throws and ends the whole parse.
                    if ( !"00E".equals(tempArray.getJSONObject(i).getString("CARD_COM")) && "2".equals(tempArray.getJSONObject(i).getString("HP_CARD_KIND")) && "사용".equals(tempArray.getJSONObject(i).getString("CARD_STATE")) && "Y".equals(tempArray.getJSONObject(i).getString("useyn"))) {
                        if(isValidExpiry(tempArray.getJSONObject(i).getString("VALID_TERM"))) {
                            cardArray.put(tempArray.getJSONObject(i));
                        }
                    }
                }
                Log.d("", "temparr "+tempArray.length());
                // This is set only after the filter loop completes. A JSONException earlier leaves
                // cardCount at its previous value.
                cardCount = cardArray.length();

                if (cardCount > 0) {
                    cardLabels = new String[cardArray.length()];
                    for (int i = 0; i < cardArray.length(); i++) {
                        cardLabels[i] = cardArray.getJSONObject(i).getString("CARD_COM_NM").replace("카드", "") + " " + FormatUtil.maskCardNumber(cardArray.getJSONObject(i).getString("ECD_NO"));
                    }
                    // The selection defaults to the first filtered card, which is also the first
                    // entry CardSpinnerAdapter shows from cardArray.
                    cardInfo = cardArray.getJSONObject(0);
                }
            } catch (JSONException e) {
                Log.e(TAG, "JSONException: JEGUBUN_OWNCARDLIST");
            }
            if (cardCount > 0) {
                ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, cardLabels);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                binding.cardSpinner.setAdapter(new CardSpinnerAdapter(this, cardArray));
                binding.cardSpinner.setOnItemSelectedListener(cardSpinnerListener);
            } else {
                // With no eligible card, the spinner gets an adapter over cardArray but no
                // selection listener, so cardInfo keeps its previous value (null on first load).
                cardLabels = new String[1];
                cardLabels[0] = "등록된 후불카드가 없습니다.";
                ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, cardLabels);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                binding.cardSpinner.setAdapter(new CardSpinnerAdapter(this, cardArray));
            }
        } else if("JEGUBUN_VACCOUNTLIST".equals(key)) {
            try {
                JSONArray resultArray = new JSONArray(response);
                // Each element overwrites the same fields, so only the last element's account
                // survives.
                for (int i=0; i<resultArray.length();i++) {
                    accountNo1 = resultArray.getJSONObject(i).getString("v_account_no1");
                    accountNo2 = resultArray.getJSONObject(i).getString("v_account_no2");
                    accountNo3 = resultArray.getJSONObject(i).getString("v_account_no3");

                    // A response carries either three or twelve account numbers. Fields 4 to 12
                    // are cleared when absent, so values from an earlier response are not shown
                    // again.
                    if(resultArray.getJSONObject(i).has("v_account_no4")) {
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
                // This is called even for an empty array; the popup then shows whatever the fields
                // already held.
                showVbankPopup();
            } catch (JSONException e){
                Log.e(TAG,"JSONException: JEGUBUN_VACCOUNTLIST");
            }
        } else if ("JEGUBUN_MINAP_CARDAFTER".equals(key)) {
            String resultSeq = "";
            // This starts at "0", so an empty result array is treated as failure. When several
            // elements come back, the last one's card_napbu wins. resultSeq and result_msg come
            // from the last element that has a "result" key.
            String result_code = "0";
            String result_msg = "";
            try {
                JSONArray resultObject = new JSONArray(response);
                cardArray = resultObject;
                for (int i=0; i<resultObject.length(); i++) {
                    result_code = resultObject.getJSONObject(i).getString("card_napbu");
                    if (resultObject.getJSONObject(i).has("result")) {
                        resultSeq = resultObject.getJSONObject(i).getString("result");
                        result_msg = resultObject.getJSONObject(i).getString("resultMsg");
                    }
                }
                // card_napbu must be "err999" or an integer string, with spaces allowed. "err999"
                // is tested first, so it never reaches parseInt. A positive value counts as
                // success: " 3" becomes 3 and opens the result screen, while "0" counts as
                // failure.
                if(!(result_code.equals("err999")) && (Integer.parseInt(result_code.replaceAll(" ","")) > 0)) {
                    openResultScreen();
                } else {
                    if(!"".equals(Common.emptyIfNull(resultSeq))) {
                        showAlertDialog(this, "", "미납요금 납부", "" + result_msg);
                    }else{
                        showAlertDialog(this, "", "미납요금 납부", "서버처리 중 에러가 발생했습니다.\n다시 처리 해 주십시요.");
                    }
                    binding.payButton.setEnabled(true);
                    binding.payButton.setClickable(true);
                }
            } catch (JSONException e) {
                Log.e(TAG,"JSONException: JEGUBUN_MINAP_CARDAFTER");
                // When the reply is not JSON, the raw response text is shown as a toast.
                Toast.makeText(this, response.trim(), Toast.LENGTH_SHORT).show();
                binding.payButton.setEnabled(true);
                binding.payButton.setClickable(true);
            }
        } else if ("REFUND_NAPBU_POPUP".equals(key)) {
            //납부팝업 access.
            cardSelector = new RefundNapbuDialog(context);
            try {
                JSONObject returnData = new JSONObject(response);
                // get() throws JSONException when the key is missing. An absent isSuccess or
                // popupmsg therefore lands in the catch, which only writes a log line.
                String isSuccess = String.valueOf(returnData.get("isSuccess"));
                String popupmsg = String.valueOf(returnData.get("popupmsg"));
                String cnt;
                String totalMoney;
                String msg;
                String refundPay;
                String payment;
                String dgAmt;

                // "N" shows the server's popupmsg and stops; no button is re-enabled on this path.
                if (isSuccess.equals("N")) {
                    Toast.makeText(this,popupmsg,Toast.LENGTH_SHORT).show();
                } else {
                    android.util.Log.println(android.util.Log.ASSERT, TAG, "PJSLOG RETURNDATA : \n" + returnData);

                    cnt = String.valueOf(returnData.get("cnt"));
                    totalMoney = String.valueOf(returnData.get("amt"));
                    refundPay = String.valueOf(returnData.get("refundAmt"));
                    Log.e("kswMt", "refundPay=" + refundPay);
                    // The amount still to pay is the total minus the refund. For example, amt
                    // "12000" and refundAmt "2000" give "10000". Both must be plain integer
                    // strings, because a NumberFormatException from parseInt is not caught by the
                    // JSONException handler below.
                    payment = String.valueOf(Integer.parseInt(totalMoney) - Integer.parseInt(refundPay));
                    dgAmt = String.valueOf(returnData.get("sumDgAmt"));

                    // Simple-pay types take their labels from payType. Card and account labels
                    // come from primitive_gubun in the response, and an unrecognised value gives
                    // empty labels.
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

                    // This is a plain string comparison. Only exactly "0" skips the refund dialog
                    // and dispatches at once; any other text, such as "0.0", goes through the
                    // dialog.
                    if (refundPay.equals("0")) {
                        Bundle extras = new Bundle();
                        extras.putSerializable("itemList", (Serializable) selectedItems);
                        refundAmount = refundPay;
                        this.payment = payment;
                        totalMoneyText = totalMoney;
                        count = cnt;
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
                                // This sends the activity's long field, not the local "amt"
                                // string.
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
                        startRefund("ACCOUNT");
                        return;
                    } else {
                        cardSelector.setRefundDetails(msg, totalMoney, refundPay, payment,cnt,popupmsg,dgAmt);
                        cardSelector.show();

                        // These are copies captured by the dialog's listener. The pay tap writes
                        // them into the activity fields before dispatching, the same way the
                        // direct path above does.
                        final String finalCnt = cnt;
                        final String finaltotalMoney = totalMoney;
                        final String finalrefundPay = refundPay;
                        final String finalpayment = payment;
                        final String finaldgAmt = dgAmt;
                        cardSelector.setButtonListeners(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // A branch that returns leaves the dialog showing; only branches
                                // that break reach cardSelector.dismiss() below. The branches that
                                // return are ACCOUNT with a nonzero payment, CREDIT, HIPASS,
                                // DG_V_EXMOBILE, and the zero-payment KAKAOPAY and NAVERPAY
                                // refunds.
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
                                    // Cancel and exit re-enable the pay button, then fall through
                                    // to dismiss().
                                    case R.id.button_refund_napbu_cancle:
                                    case R.id.button_refund_napbu_exit:
                                        binding.payButton.setEnabled(true);
                                        binding.payButton.setClickable(true);
                                        break;
                                    // Any other view id is ignored and the dialog stays open.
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
            // Only result_code "1" counts as a completed refund.
            if(result_code.equals("1") && !FormatUtil.isBlank(result_code)) {
                openResultScreen();
            } else {
                // The server's result_msg is shown when it is non-empty, otherwise a generic retry
                // message. Either way the pay button is re-enabled.
                if(!"".equals(Common.emptyIfNull(result_msg))) {
                    showAlertDialog(this, "", "미납요금 납부", "" + result_msg);
                }else{
                    showAlertDialog(this, "", "미납요금 납부", "서버처리 중 에러가 발생했습니다.\n다시 처리 해 주십시요.");
                }
                binding.payButton.setEnabled(true);
                binding.payButton.setClickable(true);
            }
        }else if ("UBPAY_PRE_PROCESS".equals(key)) {
            try {
                JSONObject resultJsonObj = new JSONObject(response);
                String msgSeq = resultJsonObj.getString("msgseq");
                String trace_no = resultJsonObj.getString("trace_no");
                // msgseq "-1", "-2" and "-3" are rejections. The server's result_msg is shown and
                // the flow stops without starting payment or re-enabling any button.
                if(msgSeq.equals("-1") || msgSeq.equals("-2") || msgSeq.equals("-3")) {
                    showAlertDialog(this,"","고속도로 통행료",resultJsonObj.getString("result_msg"));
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
                if(msgSeq.equals("-1") || msgSeq.equals("-2") || msgSeq.equals("-3")) {
                    showAlertDialog(this,"","고속도로 통행료",kakaoResultJsonObject.getString("result_msg"));
                    return;
                }
                startKakaoPayment(msgSeq, trace_no);
            } catch (JSONException e) {
                Log.e(TAG, "[KAKAOPAY_PRE_PROCESS] JSONException");
                Toast.makeText(this, response.trim(), Toast.LENGTH_SHORT).show();
                // Kakao and Naver pay are started from the simple-pay button, so that button is
                // re-enabled here rather than payButton.
                binding.simplePayButton.setEnabled(true);
                binding.simplePayButton.setClickable(true);
            }

        }else if ("NAVERPAY_PRE_PROCESS".equals(key)) {
            try {
                JSONObject naverResultJsonObject = new JSONObject(response);
                String msgSeq = naverResultJsonObject.getString("msgseq");
                String trace_no = naverResultJsonObject.getString("trace_no");
                if(msgSeq.equals("-1") || msgSeq.equals("-2") || msgSeq.equals("-3")) {
                    showAlertDialog(this,"","고속도로 통행료",naverResultJsonObject.getString("result_msg"));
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
            JSONObject jsonObject = null;
            try {
                // A parse failure shows a network error and leaves jsonObject null, which skips
                // everything below.
                jsonObject = new JSONObject(response);
            } catch (JSONException e) {
                Log.e(TAG, "[FUN_CASE_CHARGE_CARD_LIST] JSONException");
                showNetworkError(this);
            }

            if (jsonObject != null) {
                try {
                    // SUCCESS must be the exact string "true". Otherwise cardList keeps its
                    // previous contents, but bindClickListeners and refreshPaymentStatus still
                    // run.
                    boolean isSuccess = "true".equals(jsonObject.getString("SUCCESS"));
                    if (isSuccess) {
                        cardList = new ArrayList<>();
                        // This local CardInfo shadows the JSONObject field cardInfo.
                        CardInfo cardInfo;
                        if (Integer.parseInt(jsonObject.getString("ROW")) > 0) {
                            JSONArray list = jsonObject.getJSONArray("LIST");
                            for (int index = 0; index < list.length(); index++) {
                                cardInfo = new f_2().i(String.valueOf(list.getJSONObject(index)), CardInfo.class);
                                // An entry is kept only when conversion produced an object with a
                                // non-blank card id and getDeleteYn() is "N".
                                if (cardInfo != null  && !FormatUtil.isBlank(cardInfo.getCardId())) {
                                    if ( cardInfo.getDeleteYn().equals("N") ){
                                        cardList.add(cardInfo);
                                    }
                                }
                            }
                        }
                    }
                    bindClickListeners();
                    refreshPaymentStatus();
                } catch (JSONException e) {
                    showNetworkError(this);
                }
            }
        }
    }

}
