/*
 * Collects credit-card details for an NFC charge payment and sends them to a payment server, while
 * a WebView on the same screen loads a start page that can also end the payment through a
 * JavaScript bridge. onCreate wires the views, opens CardDatabase, builds a saved-card picker from
 * SharedPreferences, prefills the first stored card and shows a notice dialog. The pay button
 * checks field lengths, disables itself and opens a confirm dialog; confirming calls
 * requestPayment, whose RequestTask reply is handled in onResponse. Every outcome path writes into
 * the shared NfcSession.payInfo, and the backable flag set by the web client decides whether the
 * back key is honoured.
 */
package com.ex.plus_hipasscard.nfc;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.CursorWrapper;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Browser;
import android.text.Editable;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.text.HtmlCompat;

import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.minap.model.CardRecord;
import com.ex.plus_hipasscard.nfc.dialog.CreditListDialog;
import com.ex.plus_hipasscard.nfc.model.CardUserInfo;
import com.ex.plus_hipasscard.nfc.tcp.NfcSession;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belnelor.keycryptm.IxCustomInputActivity;

import app.base.BaseActivity;
import app.base.BaseDialog;
import app.callback.CommonUtils;
import app.callback.FormatUtil;
import app.cardstore.CardDatabase;
import app.crypto.AesKeyCipher;
import app.dialog.Common;
import app.dialog.RequestParams;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URISyntaxException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import app.net.ServerSetting;

public class NfcCardNapbuActivity extends BaseActivity implements View.OnClickListener
{
    private static final String TAG = NfcCardNapbuActivity.class.getName();

    /**
     * napbuButton is the pay trigger; it is disabled once validation passes and re-enabled on
     * cancel, on a failed reply or when the page calls backPage.
     */
    TextView moneyText, napbuButton;
    EditText cardNumber1Edit, cardNumber2Edit, cardNumber3Edit, cardNumber4Edit, passwordEdit, authNumberEdit, expYearEdit, expMonthEdit;
    Spinner installmentSpinner;
    TextView cardSelectText;
    Cursor cur;

    ImageView plusMonthButton, plusYearButton, minusMonthButton, minusYearButton;
    Button backButton;

    TextView titleText;

    WebView webView;

    /**
     * Request values sent by requestPayment. amount is replaced in onCreate by
     * NfcSession.payInfo.total, the card number and expiry fields are refilled from the edits on
     * every requestPayment, and installMonths is set by the installment spinner.
     */
    String payType = "formpay";
    String merchantId = "INIPAY_MID";
    String payMethod = "Card";
    String orderId = "45612378";
    /**
     * Evaluated when the activity object is constructed, before onCreate runs.
     */
    String goodName = NfcSession.getChargeServiceCode();
    String currency = "WON";
    String amount = "1000";
    String buyerName = "TollRoadCorp";
    String buyerTel = "1588-0000";
    String buyerEmail = "webmaster@tollpay.example";
    String cardNumber = "";
    String cardExpYear = "20";
    String cardExpMonth = "04";
    String installMonths = "0";
    String interestFlag = "0";
    String authType = "00";
    /**
     * Pads to at least two digits: 4 gives "04", 12 gives "12", and -1 gives "-01".
     */
    DecimalFormat numFormat = new DecimalFormat("00");

    /**
     * Stays null when no saved-card list exists; the card selector click then does nothing.
     */
    CreditListDialog cardListDialog = null;

    CardDatabase mDB;
    /**
     * Filled from intent extras in onCreate and used in the start-page URL; chargeAmount is also
     * shown in the notice dialog.
     */
    String chargeAmount = "";
    String payAmount = "";
    String exCardNo = "";
    String exCardRemained = "";
    String imei = "";


    /**
     * Overwritten with the value placed into the password or auth-number field on each successful
     * input result.
     */
    String lastAuthValue = "";
    /**
     * False from the moment the page loads an mx_rnext resource until that page finishes;
     * onBackPressed ignores the key while it is false.
     */
    boolean backable = true;
    /**
     * Mirrors the checkbox in the confirm dialog and decides whether the card is stored after
     * requestPayment.
     */
    boolean saveCard = false;


    /**
     * Handles the RequestTask reply; primitive is only logged. A null reply and any reply
     * containing notice_html2.jsp are ignored. Otherwise the JSON must hold result and resultMsg,
     * and resultMsg is URL-decoded as EUC-KR. If a key is missing or decoding fails, the alert
     * shows whatever resultMsg held so far, which is an empty string when resultMsg was never
     * read.
     */
    @Override
    protected void onResponse(String primitive, String objStr)
    {
        Log.d(TAG, "[Primitive] " + primitive + " [ObjStr] " + objStr);
        if (objStr == null)
            return;

        if (!objStr.contains("notice_html2.jsp"))
        {
            String result = "";
            String resultMsg = "";
            try
            {
                JSONObject jObject = new JSONObject(objStr);
                result = jObject.getString("result");
                resultMsg = jObject.getString("resultMsg");

                resultMsg = URLDecoder.decode(resultMsg, "euc-kr");  // 한글 디코딩

                if (result.equals("1000")) // 성공
                {
                    String tid = jObject.getString("tid");
                    // tid is kept whole as appId, and CommonUtils.takeLast(tid, 15) becomes
                    // approvalNo; the flag pair is set as successPage sets it.
                    NfcSession.payInfo.approvalNo = CommonUtils.takeLast(tid, 15);
                    NfcSession.payInfo.appId = tid;
                    NfcSession.payInfo.flag1 = true;
                    NfcSession.payInfo.flag2 = false;
                    NfcSession.payInfo.payDateTime = CommonUtils.currentDateTime();
                    // The pay info is saved before setResult and finish so the stored record
                    // already holds the approval.
                    NfcSession.savePayInfo(this);

                    setResult(RESULT_OK);
                    finish();
                }
                else
                {
                    // A non-1000 result clears the approval fields and both flags, then re-enables
                    // the pay button that onClick disabled so the user can retry.
                    NfcSession.payInfo.appId = "";
                    NfcSession.payInfo.approvalNo = "";
                    NfcSession.payInfo.flag1 = false;
                    NfcSession.payInfo.flag2 = false;

                    showAlert(this, "", "충전요금 결제", resultMsg);
                    napbuButton.setEnabled(true);
                    napbuButton.setClickable(true);
                }
            }
            catch (UnsupportedEncodingException e)
            {
                // Both error paths re-enable the pay button and append a fixed
                // communication-or-payment error text to resultMsg.
                Log.e(TAG, "[notice_html2] UnsupportedEncodingException");
                showAlert(this, "", "충전요금 결제", "" + resultMsg + "통신 또는 결제 오류입니다.");
                napbuButton.setEnabled(true);
                napbuButton.setClickable(true);
            }
            catch (JSONException e)
            {
                Log.e(TAG, "[notice_html2] JSONException");
                showAlert(this, "", "충전요금 결제", resultMsg + "통신 또는 결제 오류입니다.");
                napbuButton.setEnabled(true);
                napbuButton.setClickable(true);
            }
        }
    }

    // 카드 정보 불러오기
    public ArrayList<CardUserInfo> loadSavedCards(String cardKey)
    {
        // Returns null when nothing is stored under cardKey, because Gson.fromJson returns null
        // for null input; onCreate treats null and an empty list alike.
        SharedPreferences pref = getSharedPreferences("credit_card", MODE_PRIVATE);
        String json = pref.getString(cardKey, null);
        // 카드 목록은 AesKeyCipher 로 암호화하여 저장된다 (예전에 평문 Json 으로 저장한 목록은 그대로 읽는다)
        if (json != null && !json.startsWith("[")) json = new AesKeyCipher(this).decryptBase64(json);

        Gson mapper = new Gson();
        Type type = new TypeToken<ArrayList<CardUserInfo>>(){}.getType();

        return mapper.fromJson(json, type);
    }

    // 카드 정보 저장하기
    public void saveCardRecord()
    {
        // Looks the card up by its four number groups. hasCardNo becomes true only when the lookup
        // returns zero rows, and that case inserts; a null cursor leaves it false, so the update
        // path runs instead.
        boolean hasCardNo = false;
        CardRecord record;
        Cursor cursor;
        CardRecord orcard = new CardRecord();

        //신용카드 조회해서 기등록 카드인지 조사
        orcard.setCardNumber1(cardNumber1Edit.getText().toString());
        orcard.setCardNumber2(cardNumber2Edit.getText().toString());
        orcard.setCardNumber3(cardNumber3Edit.getText().toString());
        orcard.setCardNumber4(cardNumber4Edit.getText().toString());

        cursor = mDB.selectCreditCard(orcard);
        if(cursor != null && cursor.getCount() == 0)
        {
            hasCardNo = true;
        }
        // The lookup cursor is closed here, before the record is written.
        if (cursor != null) cursor.close();

        //실제 저장
        record = new CardRecord();

        // Expiry values are parsed with Common.parseIntSafe and re-padded, so an entry of "4" is
        // stored as "04".
        record.setCardExpMonth(numFormat.format(Common.parseIntSafe(expMonthEdit.getText().toString())));
        record.setCardExpYear(numFormat.format(Common.parseIntSafe(expYearEdit.getText().toString())));
        record.setCardNumber1(Common.emptyIfNull(cardNumber1Edit.getText().toString()));
        record.setCardNumber2(Common.emptyIfNull(cardNumber2Edit.getText().toString()));
        record.setCardNumber3(Common.emptyIfNull(cardNumber3Edit.getText().toString()));
        record.setCardNumber4(Common.emptyIfNull(cardNumber4Edit.getText().toString()));
        // The registration date is the current epoch time in milliseconds, written as a decimal
        // string.
        record.setRegDate(System.currentTimeMillis()+"");

        if(hasCardNo)
        {
            // A row is written only when all four number groups and the expiry year are non-empty,
            // on both the insert and the update path.
            if(!record.getCardNumber1().equals("") && !record.getCardNumber2().equals("") && !record.getCardNumber3().equals("") && !record.getCardNumber4().equals("") && !record.getCardExpYear().equals(""))
            {
                mDB.insertCreditCard(record);
            }
        }
        else
        {
            if(!record.getCardNumber1().equals("") && !record.getCardNumber2().equals("") && !record.getCardNumber3().equals("") && !record.getCardNumber4().equals("") && !record.getCardExpYear().equals(""))
            {
                mDB.updateCreditCard(record);
            }
        }
    }


    // 카드 확인 메시지
    public void showPaymentConfirm()
    {

        // The message fills R.string.nfc_payment_napbu_creditcard with the formatted amount and a
        // masked card, first group then "-****-****-" then the last group, for example
        // "1234-****-****-5678". Cancel re-enables the pay button; confirm dismisses the dialog
        // and pays.
        showPaymentDialog("",
                String.format(getString(R.string.nfc_payment_napbu_creditcard), FormatUtil.formatAmount(amount+""),   cardNumber1Edit.getText().toString() + "-****-****-" +  cardNumber4Edit.getText().toString() ),
                getString(R.string.a_cancel),


                new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View view)
                        {
                            napbuButton.setEnabled(true);
                            napbuButton.setClickable(true);
                            paymentDialog.dismiss();
                        }
                    },
                    getString(R.string.a_confirm),
                    new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View view)
                        {
                            paymentDialog.dismiss();

                            // The payment request is sent before the card is stored; storing does
                            // not wait for the reply.
                            requestPayment();

                            if (saveCard)
                            {
                                CardRecord record = new CardRecord();

                                record.setCardExpMonth(numFormat.format(Common.parseIntSafe(expMonthEdit.getText().toString())));
                                record.setCardExpYear(numFormat.format(Common.parseIntSafe(expYearEdit.getText().toString())));
                                record.setCardNumber1(Common.emptyIfNull(cardNumber1Edit.getText().toString()));
                                record.setCardNumber2(Common.emptyIfNull(cardNumber2Edit.getText().toString()));
                                record.setCardNumber3(Common.emptyIfNull(cardNumber3Edit.getText().toString()));
                                record.setCardNumber4(Common.emptyIfNull(cardNumber4Edit.getText().toString()));
                                // saveCardRecord reads the edit fields again itself to build the
                                // row it stores.
                                saveCardRecord();
                            }
                        }
                    }

        , new CompoundButton.OnCheckedChangeListener()
        {

            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean saveCardCheck) {

                // Updated on every checkbox toggle, so the value at the moment confirm is pressed
                // is the one used.
                saveCard = saveCardCheck;
            }
        }
        );
        // Back presses and outside touches cannot close the dialog, so one of its two buttons
        // always runs, and both of those handle the disabled pay button.
        paymentDialog.setCancelable(false);
        paymentDialog.setCanceledOnTouchOutside(false);

    }


    // 결제
    public void requestPayment()
    {
        // The edit contents are copied into the request fields. The number is the four groups
        // joined without separators, so "1234", "5678", "9012" and "345" give "123456789012345".
        cardExpYear = expYearEdit.getText().toString();
        cardExpMonth = expMonthEdit.getText().toString();
        cardNumber = cardNumber1Edit.getText().toString();
        cardNumber = cardNumber + cardNumber2Edit.getText().toString();
        cardNumber = cardNumber + cardNumber3Edit.getText().toString();
        cardNumber = cardNumber + cardNumber4Edit.getText().toString();

        // The card number, rate code "02" and cleared flags are saved to the shared pay info
        // before the request goes out.
        NfcSession.payInfo.creditCardNo = cardNumber;
        NfcSession.payInfo.rateCode = "02";
        NfcSession.payInfo.flag1 = false;
        NfcSession.payInfo.flag2 = false;
        NfcSession.savePayInfo(this);

        Log.e(TAG, "[JEGUBUN_NFC_CREDITCARDNAPBU] 신용카드 충전요금 결제");
        // NfcSession.jegubunCreditNapbu names the request, is sent as the jegubun parameter and is
        // the primitive the reply is tagged with.
        RequestParams params = new RequestParams(NfcSession.jegubunCreditNapbu);

        params.putString("type", payType);
        params.putString("mid", merchantId);
        params.putString("uid", merchantId);
        params.putString("paymethod", payMethod);
        params.putString("moid", orderId);
        params.putString("currency", currency);
        params.putString("price", amount);
        params.putString("col_will_amt", amount);
        try
        {
            // buyername and goodname are URL-encoded as EUC-KR; if that encoding fails both are
            // left out and the request is still sent.
            params.putString("buyername", URLEncoder.encode(buyerName, "euc-kr"));
            params.putString("goodname", URLEncoder.encode(goodName, "euc-kr"));
        } catch (UnsupportedEncodingException e)
        {
            Log.e(TAG, "[JEGUBUN_NFC_CREDITCARDNAPBU] UnsupportedEncodingException");
        }
        params.putString("buyertel", buyerTel);
        params.putString("buyeremail", buyerEmail);
        params.putString("cardnumber", cardNumber);
        params.putString("cardexpy", cardExpYear);
        params.putString("cardexpm", cardExpMonth);
        params.putString("cardquota", installMonths);
        params.putString("quotaInterest", interestFlag);
        params.putString("authentification", authType);
        // The auth number and the password are sent exactly as typed.
        params.putString("authField1", authNumberEdit.getText().toString());
        params.putString("authField2", passwordEdit.getText().toString());
        params.putString("jegubun", NfcSession.jegubunCreditNapbu);

        try
        {
            // yejbid and ipin_ci come from encrypted preferences and are EUC-KR encoded. count
            // sits inside the same try, so an encoding failure drops it along with them.
            params.putString("yejbid", URLEncoder.encode(common.getEncodedPrefString(this, "SHARED_YEJBID"), "euc-kr"));
            params.putString("ipin_ci", URLEncoder.encode(common.getEncodedPrefString(this, "SHARED_USER_IPIN_CI"), "euc-kr"));
            params.putString("count", "1");
        } catch (UnsupportedEncodingException e)
        {
            Log.e(TAG, "[JEGUBUN_NFC_CREDITCARDNAPBU] UnsupportedEncodingException");
        }

        // Every parameter is sent in the query string of one GET URL, with all spaces removed from
        // the whole string; the reply arrives in onResponse.
        new RequestTask(NfcSession.jegubunCreditNapbu, "https://m.tollpay.example:443/" + NfcSession.creditRequestPage + "?" + params.toString().replace(" ", "")).execute();
    }

    /**
     * Moves focus forward as fields fill: each of the first three card groups jumps to the next
     * group at four characters, and the password jumps to the auth number at two. The fourth group
     * has no watcher; onClick accepts it at three or more characters.
     */
    public void bindCardInputWatchers()
    {
        cardNumber1Edit.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }
            @Override
            public void afterTextChanged(Editable s) {
                if(cardNumber1Edit.getText().length() >= 4)
                    cardNumber2Edit.requestFocus();
            }
        });
        
        cardNumber2Edit.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }
            @Override
            public void afterTextChanged(Editable s) {
                if(cardNumber2Edit.getText().length() >= 4)
                    cardNumber3Edit.requestFocus();
            }
        });
        
        cardNumber3Edit.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }
            @Override
            public void afterTextChanged(Editable s) {
                if(cardNumber3Edit.getText().length() >= 4)
                    cardNumber4Edit.requestFocus();
            }
        });
        
        passwordEdit.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }
            @Override
            public void afterTextChanged(Editable s) {
                if(passwordEdit.getText().length() >= 2)
                    authNumberEdit.requestFocus();
            }
        });
    }

    // 저장된 신용카드 (CREDITCARD 의 값은 AesKeyCipher 로 암호화되어 있으므로 읽을 때 복호화한다)
    private Cursor decryptedCards(Cursor cards)
    {
        // A null cursor is passed through as null. Otherwise the wrapper decrypts the value of
        // every getString call with AesKeyCipher.decryptBase64, while other getters and cursor
        // movement go straight to the wrapped cursor, which is closed when the wrapper is closed.
        if(cards == null) return null;
        final AesKeyCipher codec = new AesKeyCipher(this);
        return new CursorWrapper(cards)
        {
            @Override
            public String getString(int column)
            {
                return codec.decryptBase64(super.getString(column));
            }
        };
    }

    // 마지막 카드 불러오기
    public void loadLastCard()
    {
        // Fills the form from the first row of the decrypted CREDITCARD cursor, using columns 0 to
        // 3 for the number groups, 4 for the year and 5 for the month. The selector text gets its
        // click listener only when at least one row exists, so the saved-card picker opens only
        // when the table is not empty.
        cardSelectText = findViewById(R.id.spin_creditcard);
        cur = decryptedCards(mDB.selectCreditCards());
        if(cur != null && cur.getCount() >= 1)
        {
            cur.moveToFirst();
            cardSelectText.setText(cur.getString(0) + "-****-****-" + cur.getString(3));

            String card1 = cur.getString(0) ;
            String card2 = cur.getString(1);
            String card3 = cur.getString(2) ;
            String card4 = cur.getString(3);

            cardNumber1Edit.setText(card1);
            cardNumber2Edit.setText(card2);
            cardNumber3Edit.setText(card3);
            cardNumber4Edit.setText(card4);


            expYearEdit.setText(cur.getString(4));
            expMonthEdit.setText(cur.getString(5));

            cardSelectText.setOnClickListener(this);
        }

    }

    // 결과를 받은 후
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent)
    {
        // requestCode 1 fills the password field and requestCode 2 fills the auth-number field.
        // Any result other than RESULT_OK leaves the field unchanged. The value set in the field
        // is also kept in lastAuthValue.
        super.onActivityResult(requestCode, resultCode, intent);

        if(requestCode == 1)
        {
            if(resultCode != RESULT_OK) return;

            passwordEdit.setText( lastAuthValue = IxCustomInputActivity.e(passwordEdit, intent) );
        }
        else if(requestCode == 2)
        {
            if(resultCode != RESULT_OK) return;

            authNumberEdit.setText( lastAuthValue = IxCustomInputActivity.e(authNumberEdit, intent) );
        }
    }
   
    
    // 뒤로 가기
    @Override
    public void onBackPressed()
    {
        // 웹에서 넘어왓을 때는 백버튼 안먹히게 하기
        if(!backable)
        {
            return;
        }
        
        // When back is allowed, the activity returns RESULT_CANCELED and sets cancelNoticePending
        // on the shared pay info, as backPage does.
        super.onBackPressed();

        setResult(RESULT_CANCELED);
        NfcSession.payInfo.cancelNoticePending = true;
        finish();
    }

    // 클릭 시
    @Override
    public void onClick(View v)
    {
        // Checks run in order and the first failure sets the message: groups 1 to 3 must be
        // exactly 4 characters, group 4 at least 3, month and year exactly 2, password exactly 2
        // and auth number at least 6. For example, a fourth group of "12" fails and "123" passes.
        super.onClick(v);

        switch(v.getId())
        {
            // 결제 버튼
            case R.id.btn_napbu:
                
                String msgStr = "";
                
                // 무결성 검증
                if(cardNumber1Edit.getText().toString().length()     != 4) {msgStr = "카드번호를 확인해 주십시요."; }
                else if(cardNumber2Edit.getText().toString().length() != 4) {msgStr = "카드번호를 확인해 주십시요."; }
                else if(cardNumber3Edit.getText().toString().length() != 4) {msgStr = "카드번호를 확인해 주십시요."; }
                else if(cardNumber4Edit.getText().toString().length() <= 2) {msgStr = "카드번호를 확인해 주십시요."; }
                else    if(expMonthEdit.getText().toString().length()    != 2) {msgStr = "카드유효기간을 확인해 주십시요."; }
                else    if(expYearEdit.getText().toString().length()    != 2) {msgStr = "카드유효기간을 확인해 주십시요."; }
                
                else
                {
                    if(passwordEdit.getText().toString().length()     != 2)  msgStr = "비밀번호를 확인해 주십시요.";
                    else if(authNumberEdit.getText().toString().length()     < 6)  msgStr = "인증번호를 확인해 주십시요.";
                    else
                    {
                        msgStr = "";
                        // The button is disabled before the confirm dialog opens so a second tap
                        // cannot start another payment; it is re-enabled only on cancel, on a
                        // failed reply or by backPage.
                        napbuButton.setEnabled(false);
                        napbuButton.setClickable(false);

                        showPaymentConfirm();
                    }
                } 
                
                // An empty message means every check passed and the confirm dialog is already
                // showing.
                if(!msgStr.equals(""))
                {
                    showAlert(this, "", "충전요금 결제", msgStr);
                }
                break;

            // 월 플러스 버튼
            case R.id.btn_plusm:

                if(!"".equals(expMonthEdit.getText().toString()))
                {
                    // The month wraps forward: (m % 12) + 1 turns 12 into "01" and 5 into "06". An
                    // empty field is left unchanged.
                    expMonthEdit.setText((numFormat.format( (Common.parseIntSafe(expMonthEdit.getText().toString()) % 12) + 1)) + "");
                }
                break;

            // 월 마이너스 버튼
            case R.id.btn_minusm:

                if(!"".equals(expMonthEdit.getText().toString()))
                {
                    // The month wraps backward: ((m + 10) % 12) + 1 turns 1 into "12" and 5 into
                    // "04".
                    expMonthEdit.setText((numFormat.format( ((Common.parseIntSafe(expMonthEdit.getText().toString()) + 10) % 12) + 1)) + "");
                }
                break;

            // 년 플러스 버튼
            case R.id.btn_plusy:

                if(!"".equals(expYearEdit.getText().toString()))
                {
                    // The year steps by one with no wrap, so "25" becomes "26".
                    expYearEdit.setText((numFormat.format( Common.parseIntSafe(expYearEdit.getText().toString()) + 1)) + "");
                }
                break;

            // 년 마이너스 버튼
            case R.id.btn_minusy:

                if(!"".equals(expYearEdit.getText().toString()))
                {
                    expYearEdit.setText((numFormat.format( Common.parseIntSafe(expYearEdit.getText().toString()) - 1)) + "");
                }
                break;
            // 카드 고르기 버튼
            case R.id.spin_creditcard:

                // The picker exists only when a saved-card list was found in onCreate.
                if(cardListDialog != null)
                {
                    cardListDialog.show();
                }
                break;
        }
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nfc_cardnapbu);
        currentActivity = this;

        final Intent intent = getIntent();

        // amount is set here, before the total text and the start URL are built from it.
        amount = NfcSession.payInfo.total + "";

        titleText = findViewById(R.id.tvTopTitle);
        titleText.setText("신용카드(체크카드) 결제");

        backButton = findViewById(R.id.btn_top_back);
        backButton.setOnClickListener(this);
        
        moneyText = findViewById(R.id.txt_money);
        moneyText.setText(HtmlCompat.fromHtml(String.format(getString(R.string.a_minap_total_money), FormatUtil.formatAmount(amount)),0));

        cardNumber1Edit = findViewById(R.id.ed_cardNumber1);
        cardNumber2Edit = findViewById(R.id.ed_cardNumber2);
        cardNumber3Edit = findViewById(R.id.ed_cardNumber3);
        cardNumber4Edit = findViewById(R.id.ed_cardNumber4);

        
        LinearLayout llWebview = findViewById(R.id.ll_webview);
        webView = findViewById(R.id.webview);

        passwordEdit = findViewById(R.id.ed_pwd);
        authNumberEdit = findViewById(R.id.ed_authnumber);

        expYearEdit = findViewById(R.id.ed_expy);
        expMonthEdit = findViewById(R.id.ed_expm);
        plusMonthButton = findViewById(R.id.btn_plusm);
        plusYearButton = findViewById(R.id.btn_plusy);
        minusMonthButton = findViewById(R.id.btn_minusm);
        minusYearButton = findViewById(R.id.btn_minusy);
        plusMonthButton.setOnClickListener(this);
        plusYearButton.setOnClickListener(this);
        minusMonthButton.setOnClickListener(this);
        minusYearButton.setOnClickListener(this);

        napbuButton = findViewById(R.id.btn_napbu);
        napbuButton.setOnClickListener(this);

        // The database must be open before loadLastCard and the picker's item handler query it.
        mDB = new CardDatabase(this);
        mDB.initDatabase();


        // The saved-card list is read from the "credit_card" preferences under this key.
        String saveKey = "key";

        // 저장카드 생성
        final ArrayList<CardUserInfo> cards = loadSavedCards(saveKey);
        // The picker is built only for a non-null, non-empty list. Its handler fills the form from
        // the chosen list entry, using getHolderId for the first group and getHolderPhone for the
        // last.
        if (cards != null && cards.size() > 0)
            cardListDialog = new CreditListDialog(this, getIntent(), cards, new AdapterView.OnItemClickListener()
            {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id)
                {
                    String card1 = "";
                    String card2 = "";
                    String card3 = "";
                    String card4 = "";

                    // cur is replaced by the plain, undecrypted cursor and moved to the tapped
                    // position; the values written to the form come only from the cards list.
                    cur = mDB.selectCreditCards();

                    cur.moveToPosition(position);

                    // 고른 줄의 카드 (저장카드 목록은 CREDITCARD 와 순서가 달라 position 의 행은 다른 카드일 수 있다)
                    card1 = cards.get(position).getHolderId() ;
                    card2 = cards.get(position).getCardNumber2();
                    card3 = cards.get(position).getCardNumber3() ;
                    card4 = cards.get(position).getHolderPhone();

                    cardNumber1Edit.setText(card1);
                    cardNumber2Edit.setText(card2);
                    cardNumber3Edit.setText(card3);
                    cardNumber4Edit.setText(card4);

                    expYearEdit.setText(cards.get(position).getExpYear());
                    expMonthEdit.setText(cards.get(position).getExpMonth());

                    cardListDialog.dismiss();

                    // The selector shows the same masked form the confirm dialog uses.
                    String cardNo = card1 + "-****-****-" + card4;

                    cardSelectText.setText(cardNo);

                }
            });

        // 마지막 카드 정보 입력하기
        loadLastCard();

        setupInstallmentSpinner();

        // 입력 완료 후, 자동 포커스 이동
        bindCardInputWatchers();

        
        // 충전신청 페이지 로딩
        webView.clearCache(true);

        // The page is loaded fresh with caching off, and JavaScript is enabled because the page
        // reaches the activity through the eventDetail bridge.
        WebSettings settings = webView.getSettings();
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setJavaScriptEnabled(true);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setBuiltInZoomControls(true);

        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setPluginState(WebSettings.PluginState.ON_DEMAND);

        // seting the multiple windows
        settings.setSupportMultipleWindows(true);
        settings.setLightTouchEnabled(true);

        // 저장된 패스워드 노출
        settings.setSavePassword(true);
        // 작성했던 폼내용 저장
        settings.setSaveFormData(true);

        webView.setWebChromeClient(new WebChromeClient());

        webView.setWebViewClient(new PaymentWebClient());
        // A second PaymentWebClient instance serves as the eventDetail bridge. Its backPage and
        // successPage act on activity state such as backable and NfcSession.payInfo, not on fields
        // of the client instance, so sharing one instance is not needed.
        webView.addJavascriptInterface(new PaymentWebClient(), "eventDetail");
        
        // The extras are read before the start URL is built and before showChargeNotice formats
        // chargeAmount.
        chargeAmount = intent.getStringExtra("charge_amount");
        payAmount = intent.getStringExtra("pay_amount");
        exCardNo = intent.getStringExtra("ex_card_no");
        exCardRemained = intent.getStringExtra("ex_card_remained");
        imei = intent.getStringExtra("imei");

        try
        {
            // ex_card_remained has "원" removed, ipin_ci is EUC-KR encoded, and the full URL passes
            // through ServerSetting.url. If the encoding fails the page is not loaded, but the
            // form still works.
            webView.loadUrl(ServerSetting.url("https://m.tollpay.example:443/mx_start_nfc.jsp?p_amt=" + amount + "&p_uname=" + common.getEncodedPrefString(this, "SHARED_USER_NAME") + "&user_id=" + common.getEncodedPrefString(this, "SHARED_USER_ID") + "&ipin_ci=" + URLEncoder.encode(NfcSession.getUserCi(this), "euc-kr") + "&charge_amount=" + chargeAmount +"&pay_amount=" + payAmount + "&ex_card_no=" + exCardNo + "&ex_card_remained=" + exCardRemained.replace("원","") + "&imei=" + imei));
        }
        catch (UnsupportedEncodingException e)
        {
            Log.e(TAG, "[WebView] UnsupportedEncodingException");
        }

        Log.i(TAG, "NfcCardnapbuActivity onCreate charge_amount = " + chargeAmount);
        Log.i(TAG, "NfcCardnapbuActivity onCreate charge_amount = " + payAmount);
        Log.i(TAG, "NfcCardnapbuActivity onCreate charge_amount = " + exCardNo);
        Log.i(TAG, "NfcCardnapbuActivity onCreate charge_amount = " + exCardRemained);

        // 초기 안내 팝업
        showChargeNotice();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        // The charge time is saved on pause, on resume and on every URL the web page navigates to.
        NfcSession.saveChargeTime(this);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        NfcSession.saveChargeTime(this);
    }

    public void setupInstallmentSpinner()
    {
        // There are twelve entries: a lump-sum choice followed by 2 to 12 months.
        installmentSpinner = findViewById(R.id.spin_halbu);

        List<String> list = new ArrayList<String>();
        list.add("일시불");
        for(int i = 2; i <= 12; i++)
        {
            list.add(i + "개월");
        }

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, list){

            @Override
            public int getCount()
            {
                return super.getCount();
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent)
            {
                View v = super.getView(position, convertView, parent);
                if (position == getCount())
                {
                    ((TextView)v.findViewById(android.R.id.text1)).setText("");
                    ((TextView)v.findViewById(android.R.id.text1)).setText(getItem(getCount()));
                }
                return v;
            }
        };
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        installmentSpinner.setAdapter(adapter);

        installmentSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> parent, View v, int position, long id)
            {
                // The position maps to a month count: position 1 ("2개월") gives "2" and position 11
                // gives "12", while position 0, the lump sum, is sent as "0".
                installMonths = "" + (position + 1);
                if(position == 0) installMonths = "0";
                Log.d(TAG, "[halbu month] " + installMonths);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {}
        });
    }

    // 결제 페이지의 WebViewClient 이자 "eventDetail" 자바스크립트 인터페이스
    private class PaymentWebClient extends WebViewClient
    {
        @JavascriptInterface
        public boolean backPage(final String txt)
        {
            // JavaScript on the page calls this to abandon the payment. It clears the approval
            // fields and flags, stores txt in NfcSession.ipinCi, sets cancelNoticePending and
            // finishes without setting a result.
            Log.d(TAG, "nfc cardnapbu ======== backPage()");
            backable = true;

            NfcSession.payInfo.appId = "";
            NfcSession.payInfo.approvalNo = "";
            NfcSession.payInfo.flag1 = false;
            NfcSession.payInfo.flag2 = false;

            // 브리지 스레드에서 호출되므로 버튼은 UI 스레드에서 바꾼다.
            runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    napbuButton.setEnabled(true);
                    napbuButton.setClickable(true);
                }
            });
            NfcSession.payInfo.cancelNoticePending = true;
            NfcSession.ipinCi = txt;

            finish();

            return true;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request)
        {
            // Every navigation refreshes the saved charge time. URLs containing ispmobile or
            // starting with market: and intent: are handled here and return true so the WebView
            // never loads them; all other URLs return false and load normally.
            String url = request.getUrl().toString();

            NfcSession.saveChargeTime(NfcCardNapbuActivity.this);

            Log.e(TAG, "[shouldOverrideUrlLoading url] " + url);
            if (url.contains("ispmobile") || url.startsWith("market:"))
            {
                try
                {
                    // The intent is limited to browsable activities with no fixed component or
                    // selector. If no app can take it, the resulting RuntimeException opens an
                    // install dialog whose confirm button finishes the activity and opens a store
                    // page.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setComponent(null);
                    intent.setSelector(null);
                    startActivity(intent);
                }
                catch (RuntimeException e)
                {
                    Log.e(TAG, "[webView] RuntimeException");
                    BaseDialog.Builder builder = new BaseDialog.Builder(NfcCardNapbuActivity.this, R.layout.nfc_default_dialog);
                    builder.setTitle("ISP설치");
                    builder.setMessage("ISP설치 후 이용하여 주시기 바랍니다.");
                    builder.setGravity(Gravity.LEFT);
                    builder.setPositiveButton("확인", new DialogInterface.OnClickListener()
                    {
                        public void onClick(DialogInterface dialog, int which)
                        {
                            dialog.dismiss();
                            finish();

                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=kvp.jjy.MispAndroid320"));
                            intent.addCategory(Intent.CATEGORY_BROWSABLE);
                            intent.setComponent(null);
                            intent.setSelector(null);
                            intent.putExtra(Browser.EXTRA_APPLICATION_ID, getPackageName());
                            startActivity(intent);
                        }
                    });
                    Dialog alertDialog = builder.create();
                    alertDialog.setCancelable(false);
                    alertDialog.show();
                }

                return true;
            }
            else if (url.startsWith("intent:"))
            {
                try
                {
                    // An intent: URL is parsed into an intent and given the same browsable
                    // restrictions. It starts when its package has a launch intent; otherwise the
                    // store listing for that package opens. Any failure is only logged.
                    Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setComponent(null);
                    intent.setSelector(null);
                    if(getPackageManager().getLaunchIntentForPackage(intent.getPackage()) != null)
                    {
                        startActivity(intent);
                    }
                    else
                    {
                        Intent marketIntent = new Intent(Intent.ACTION_VIEW);
                        marketIntent.setData(Uri.parse("market://details?id=" + intent.getPackage()));
                        marketIntent.addCategory(Intent.CATEGORY_BROWSABLE);
                        marketIntent.setComponent(null);
                        marketIntent.setSelector(null);
                        startActivity(marketIntent);
                    }
                }
                catch (RuntimeException e)
                {
                    Log.e(TAG, "[intent] RuntimeException");
                }
                catch (URISyntaxException e)
                {
                    Log.e(TAG, "[intent] URISyntaxException");
                }

                return true;
            }
            return false;
        }

        @Override
        public void onLoadResource(WebView view, String url)
        {

            super.onLoadResource(view, url);

            // The back key stays blocked from the moment an mx_rnext resource loads until
            // onPageFinished sees an mx_rnext URL.
            if(url.contains("mx_rnext"))
            {
                Log.d("checkWhoFirst", "checkWhoFirst onLoadResource ");
                backable = false;
            }
        }


        @Override
        public void onPageFinished(WebView view, String url) {

            super.onPageFinished(view, url);

            if(url.contains("mx_rnext"))
            {
                // 페이지 로딩 후 부터는 뒤로 갈 수 있게 함.
                backable = true;
            }
        }


        /**
         * JavaScript on the page calls this on success. authNo becomes both sessionKey and
         * approvalNo, customData becomes appId, and both values are also written to encrypted
         * preferences before RESULT_OK is set. Only data is changed here, so no switch to the UI
         * thread is needed.
         */
        @JavascriptInterface
        public boolean successPage(final String customData, final String authNo)
        {
            backable = true;

            Log.d("successPage", "nfc cardnapbu ======== successPage()" + customData);
            Log.d("successPage", "nfc cardnapbu ======== successPage()" + authNo);
            NfcSession.payInfo.sessionKey = authNo;
            NfcSession.payInfo.approvalNo = authNo;
            NfcSession.payInfo.appId = customData;
            NfcSession.payInfo.flag1 = true;
            NfcSession.payInfo.flag2 = false;
            NfcSession.payInfo.payDateTime = CommonUtils.currentDateTime();
            NfcSession.savePayInfo(NfcCardNapbuActivity.this);

            common.setPrefEncryptedString(NfcCardNapbuActivity.this, "SHARED_RESTTID", NfcSession.payInfo.appId);
            common.setPrefEncryptedString(NfcCardNapbuActivity.this, "SHARED_RESTAUTHNO", authNo);
            setResult(RESULT_OK);

            finish();
            return true;
        }
        
    }

    public void showChargeNotice()
    {
        // The notice fills R.string.nfc_charge_nocancel_charge with chargeAmount. The positive
        // button only closes the dialog, and the negative button finishes the activity.
        Spanned paragraph1 = HtmlCompat.fromHtml(String.format(getString(R.string.nfc_charge_nocancel_charge), chargeAmount), 0);

        BaseDialog.Builder builder = new BaseDialog.Builder(this, R.layout.nfc_default_dialog);
        builder.setTitle("안   내");
        builder.setSpannedMessage(paragraph1);
        builder.setGravity(Gravity.START);
        builder.setPositiveButton("예(결제 진행)", new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int which)
            {
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("아니오", new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int which)
            {
                finish();
                dialog.dismiss();
            }
        });

        Dialog alertDialog = builder.create();
        alertDialog.show();
    }
}
