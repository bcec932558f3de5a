package com.ex.plus_hipasscard.minap;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.ex.plus_hipasscard.mcard.charge.model.CardInfo;
import com.ex.plus_hipasscard.minap.model.MinapRecord;
import com.ex.plus_hipasscard.nfc.NfcMinapNapbuActivity;
import com.ex.plus_hipasscard.sns.model.NaverWebViewActivity;
import com.ex.plus_hipasscard.sns.model.NaverpayActivity;
import com.google.gson.Gson;
import app.base.BaseActivity;
import app.binding.MinapNapbuBinding;

import java.io.Serializable;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MinapNapbuActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = MinapNapbuActivity.class.getName();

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

    private MinapNapbuBinding binding;

    private ArrayList<CardInfo> cardList;
    String cardNo;
    private JSONArray cardArray;
    private String[] cardLabels;

    private List<MinapRecord> items;
    private List<MinapRecord> items2;
    private List<MinapRecord> selectedItems;


    private enum PayProvider { DG, UBCRD, UBDPS, EXMOBILE, NONE, EG, NAVER, KAKAO }
    private enum PayOption {
        DEFAULT,
        UB_CREDIT,
        UB_DEPOSIT,
        DG_HIPASS_NONE   ,
        DG_HIPASS        ,
        DG_CREDIT        ,
        DG_DEPOSIT       ,
        DG_V_DEPOSIT     ,
        DG_V_EXMOBILE    ,
        EG_KAKAO         ,  // kakao pay
        EG_NAVER         ,   // naver pay
        EG_NAVER_CARD       // naver pay with card
    }
    /**
     * These are static, so the chosen option and provider carry over to later instances of this
     * activity until they are reassigned.
     */
    private static PayOption currentOption = PayOption.DEFAULT;
    private static PayProvider selectedProvider = PayProvider.NONE;


    private RefundNapbuDialog cardSelector;
    private long totalMoney = 0;
    private PayMethod payType = null;
    private JSONObject cardInfo = null;
    private int cardCount = 0;

    String refundAmount = "";
    String totalMoneyText = "";
    String payment = "";
    String count = "";
    String dgAmount = "";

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
    String accountEndDate = "";
    String carNo = "";

    private final AdapterView.OnItemSelectedListener cardSpinnerListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view,
                                   int position, long id) {
            try {
                // The spinner position indexes cardArray directly, so the spinner entries must
                // stay in the same order as cardArray. This spinner reads "ECD_NO", while the
                // other one reads "CARD_NO", into the same cardNo field.
                cardInfo = cardArray.getJSONObject(position);
                cardNo = cardInfo.getString("ECD_NO");
                currentOption = PayOption.DG_HIPASS;

                updateCardSelection();
            }
            catch(JSONException je) {
                Log.e(TAG, "[onItemSelectedListener] JSONException");
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> arg0) {
            Log.d(TAG, "Nothing Selected");
        }
    };

    private boolean skipSelection = true;           // 진입시 선택바뀌지 않도록 한다
    private final AdapterView.OnItemSelectedListener exmobileSpinnerListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view,
                                   int position, long id) {
            // Because of this flag, cardInfo and cardNo keep their earlier values until the user
            // makes a real choice. If nothing was chosen before, the DG_V_EXMOBILE path stops at
            // the cardInfo null check.
            if(skipSelection == true) {
                skipSelection = false;
                return;
            }
            
            try {
                CardInfo cInfo = cardList.get(position);
                // The CardInfo is round-tripped through Gson so cardInfo is a JSONObject here too,
                // the same type the other spinner stores. The "CARD_NO" lookup relies on the Gson
                // field names in that JSON.
                String cardInfoString = new Gson().toJson(cInfo);
                cardInfo = new JSONObject(cardInfoString);
                cardNo = cardInfo.getString("CARD_NO");
                
                currentOption = PayOption.DG_V_EXMOBILE;
            }
            catch(JSONException je) {
                Log.e(TAG, "[onItemSelectedListener] JSONException");
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> arg0) {
            Log.d(TAG, "Nothing Selected");
        }
    };

    public MinapNapbuActivity() {
        // Android requires activity result launchers to be registered before the activity reaches
        // STARTED, and registering in the constructor meets that.
        registerForActivityResult(new androidx.activity.result.f.c_2(), result -> result.b());
    }

    private void requestNaverPay(String merchantCode, String bgprice) {
        // Everything in this block runs on a new worker thread, including the reservation request,
        // startActivity and the error alert.
        new Thread(() -> {
            String[] str_pro_code =new String[selectedItems.size()];
            String[] str_pro_name =new String[selectedItems.size()];
            String[] str_car_num =new String[selectedItems.size()];
            long x_price = 0 ;
            long y_price = 0 ;
            for(int i = 0 ; i < selectedItems.size(); i++) {
                str_pro_name[i] = selectedItems.get(i).getItemName();
                str_pro_code[i] = selectedItems.get(i).getItemCode();
                str_car_num[i] = selectedItems.get(i).getCarNoFront() + "-" + selectedItems.get(i).getCarNoBack();

                x_price += (int) selectedItems.get(i).getAmount();
                y_price += (int) selectedItems.get(i).getAdditionalAmount();
            }

            MinapAmountSummaryAlt m_summary = new MinapAmountSummaryAlt(MinapNapbuActivity.this, String.valueOf(x_price), String .valueOf(y_price), MinapNapbuActivity.this.merchantCode);
            JSONArray merchantPayKey = new JSONArray();
            SecureRandom rand = new SecureRandom();

            // One pay key is generated per selected item, so the array length always equals
            // selectedItems.size(), the count passed to reservePayment below.
            for (int i  = 0; i < selectedItems.size(); i++){
                try {
                    // nextInt(9000000) yields 0 to 8999999, so adding 1000000 always gives a
                    // 7-digit number from 1000000 to 9999999. Each key is "A" plus a 12-character
                    // timestamp plus those 7 digits, 20 characters in all, for example "A" +
                    // "202401011530" + "4821937".
                    int randomNumber = rand.nextInt(9000000) + 1000000;
                    merchantPayKey.put(i,"A"+ new SimpleDateFormat("yyyyMMddmmss", Locale.getDefault()).format(new Date())+String.valueOf(randomNumber));
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
            }

            totalMoneyText = String.valueOf(m_summary.getTotal());

            String reserveResult = "";
            try {
                reserveResult = naverPay.reservePayment(totalMoneyText, merchantPayKey, selectedItems.size(), String .valueOf(payType));
                JSONObject resObject = new JSONObject(reserveResult);
                // Only a "code" of exactly "Success" opens the payment page. Any other code shows
                // the error alert and leads back through MinapNapbuToJohoiListener.
                if (resObject.getString("code").equals("Success")) {
                    JSONObject mResultObject = resObject.getJSONObject("body");
                    String mobile_url = "https://m.pay.naver.com/payments/" + mResultObject.getString("reserveId");
                    Log.e("payDebug", "mobile_url= " + mobile_url);
                    Bundle b = new Bundle();
                    Intent intent = new Intent(MinapNapbuActivity.this ,NaverWebViewActivity.class);
                    // With CLEAR_TOP and SINGLE_TOP, if the target activity is already in the
                    // task, the activities above it are cleared and the existing instance gets the
                    // intent instead of a new one.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                            Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    b.putSerializable("itemList",(Serializable)selectedItems) ;
                    intent.putExtra("totalMoney", totalMoneyText);
                    intent.putExtra("ref_refundAmt", refundAmount);
                    intent.putExtra("sum_dgAmt", dgAmount);
                    // "CARD" is sent only for NAVERPAYCARD. Every other payType, including a null
                    // one, which prints as "null", is sent as "MONEY".
                    intent.putExtra("pay_method", String.valueOf(payType).equals("NAVERPAYCARD") ? "CARD" : "MONEY");
                    intent.putExtra("mobile_url", mobile_url);
                    intent.putExtras(b) ;
                    startActivity(intent);
                } else {
                    showAlertWithListener(MinapNapbuActivity.this, "", "미납요금 납부", "서버 처리중 에러가 발생했습니다.\n1500-0000로 문의해주세요", false,
                            new MinapNapbuToJohoiListener(MinapNapbuActivity.this));
                }
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }

        }).start();
    }
    NaverpayActivity naverPay = new NaverpayActivity();
    String merchantCode = "";

    private void validatePaymentAndProceed() {
        Bundle extras = new Bundle();
        extras.putSerializable("itemList", (Serializable) selectedItems);
        // payType must be set before this is called, because switching on a null enum throws
        // NullPointerException.
        switch(payType) {
            case ACCOUNT: // 계좌이체
                totalMoney = getPaymentAmount(PayMethod.ACCOUNT);
                String[] acValidationResult = validatePayment(3, totalMoney , null);
                // A non-empty first element means validation failed; elements 0 and 1 become the
                // alert title and message. txtTitle is made enabled and clickable again so another
                // attempt can be made.
                if (!acValidationResult[0].equals("")) {
                    showAlert(this, "", acValidationResult[0], acValidationResult[1]);
                    binding.txtTitle.setEnabled(true);
                    binding.txtTitle.setClickable(true);
                    return;
                }

                // Payment starts only when the selection is non-empty and has as many items as
                // items2. A smaller selection goes to handlePartialSelection instead, and a null
                // or empty selection does nothing here.
                if (selectedItems != null && items2 != null && selectedItems.size() > 0) {
                    if (items2.size() != selectedItems.size()) {
                        handlePartialSelection();
                        break;
                    }
                    startPayment("ACCOUNT");
                }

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

                if (selectedItems != null && items2 != null && selectedItems.size() > 0) {
                    if (items2.size() != selectedItems.size()) {
                        handlePartialSelection();
                        break;
                    }
                    startPayment("CREDIT");
                }

                break;
            case HIPASS:

                totalMoney = getPaymentAmount(PayMethod.HIPASS);
                // payType is HIPASS in this case, so both values come from the same method and
                // match. The validated one is napbuTotalPrice.
                long napbuTotalPrice = getPaymentAmount(payType);
                Log.d(TAG, "[totalMoney] "+ totalMoney);
                Log.d(TAG, "[napbuTotalPrice] "+ napbuTotalPrice);
                String[] hpResult = validatePayment(2, napbuTotalPrice, payType);
                if (!hpResult[0].equals("")) {
                    showAlert(this, "", hpResult[0], hpResult[1]);
                    binding.txtTitle.setEnabled(true);
                    binding.txtTitle.setClickable(true);
                    return;
                }

                if (selectedItems != null && items2 != null && selectedItems.size() > 0) {
                    if (items2.size() != selectedItems.size()) {
                        handlePartialSelection();
                        break;
                    }
                    // This uses return rather than break, so the zero-total alert below is skipped
                    // and txtTitle is not restored.
                    if(cardInfo == null) {
                        showAlert(this, "", "미납요금 납부", "등록된 후불카드가 없습니다.");
                        binding.cardSpinner.requestFocus();
                        return;
                    }
                    startPayment("HIPASS");
                }

                break;
            case DG_V_EXMOBILE:                 // 엑스모바일카드 결제 수단

                totalMoney = getPaymentAmount(PayMethod.DG_V_EXMOBILE);
                Log.d(TAG, "[totalMoney] "+ totalMoney);
                String[] resultEXM = validatePayment(3, totalMoney, null);
                if (!resultEXM[0].equals("")) {
                    showAlert(this, "", resultEXM[0], resultEXM[1]);
                    binding.txtTitle.setEnabled(true);
                    binding.txtTitle.setClickable(true);
                    return;
                }

                if (selectedItems != null && items2 != null && selectedItems.size() > 0) {
                    if (items2.size() != selectedItems.size()) {
                        handlePartialSelection();
                        break;
                    }
                    if(cardInfo == null) {
                        showAlert(this, "", "미납요금 납부", "등록된 후불카드가 없습니다.");
                        binding.cardSpinner.requestFocus();
                        return;
                    }
                    // The ex-mobile card follows the same start path as the deferred card.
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

                if (selectedItems != null && items2 != null && selectedItems.size() > 0) {
                    if (items2.size() != selectedItems.size()) {
                        handlePartialSelection();
                        break;
                    }
                    Intent intent = new Intent(MinapNapbuActivity.this ,NfcMinapNapbuActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                            Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent.putExtra("carNo", carNo);
                    intent.putExtra("totalCnt", Integer.toString(selectedItems.size()));
                    intent.putExtra("totalAmt", Long.toString(totalMoney));
                    // Request code 9005 identifies this NFC result when it comes back. The count
                    // and amount are passed as strings.
                    startActivityForResult(intent, 9005);
                }
                break;

            case UBPAY_CREDIT:

                totalMoney = getPaymentAmount(PayMethod.UBPAY_CREDIT);
                String[] creResult2 = validatePayment(3, totalMoney, null);
                if (!creResult2[0].equals("")) {
                    showAlert(this, "", creResult2[0], creResult2[1]);
                    binding.txtTitle.setEnabled(true);
                    binding.txtTitle.setClickable(true);
                    return;
                }

                if (selectedItems != null && items2 != null && selectedItems.size() > 0) {
                    if (items2.size() != selectedItems.size()) {
                        handlePartialSelection();
                        break;
                    }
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

                if (selectedItems != null && items2 != null && selectedItems.size() > 0) {
                    if (items2.size() != selectedItems.size()) {
                        handlePartialSelection();
                        break;
                    }
                    // Deposit-type methods start the ACCOUNT flow, and the card-like methods above
                    // and below start the CREDIT flow.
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

                if (selectedItems != null && items2 != null && selectedItems.size() > 0) {
                    if (items2.size() != selectedItems.size()) {
                        handlePartialSelection();
                        break;
                    }
                    // A virtual account is requested here instead of calling startPayment.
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

                if (selectedItems != null && items2 != null && selectedItems.size() > 0) {
                    if (items2.size() != selectedItems.size()) {
                        handlePartialSelection();
                        break;
                    }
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

                if (selectedItems != null && items2 != null && selectedItems.size() > 0) {
                    if (items2.size() != selectedItems.size()) {
                        handlePartialSelection();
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

                if (selectedItems != null && items2 != null && selectedItems.size() > 0) {
                    if (items2.size() != selectedItems.size()) {
                        handlePartialSelection();
                        break;
                    }
                    startPayment("CREDIT");
                }

                break;
            default:
                break;
        }


        // This runs after every case that ends with break, including after a payment was started.
        // A payType without a case here, such as NFC or DG_V_EXMOBILE, leaves strMethod empty.
        // payType values the outer switch does not handle leave totalMoney as an earlier call set
        // it.
        if(totalMoney == 0) {
            String strMethod = "";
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

}
