/*
 * Runs the card payment screen for one or more unpaid tolls: it takes the items and amount from
 * the launching Intent, collects card number, expiry, password and auth number, and posts a form
 * to a payment page loaded in a WebView. onCreate wires the views, fills the form from the first
 * card saved in SharedPreferences, and posts once right away; the pay button validates input,
 * shows a confirm dialog, and on confirm posts again and can save the card both to preferences and
 * to CardDatabase. The payment page calls back through the JavaScript bridge to cancel or finish,
 * or to send the gateway result onward as a GET request. backEnabled is shared between that
 * bridge, the page-load callbacks and onBackPressed, and blocks Back while the page is mid-step.
 */
package com.ex.plus_hipasscard.minap;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.text.HtmlCompat;
import androidx.databinding.DataBindingUtil;

import app.base.BaseActivity;
import app.binding.MinapCardNapbuActivityBinding;
import app.callback.FormatUtil;
import app.cardstore.CardDatabase;
import app.crypto.AesKeyCipher;
import app.dialog.Common;
import app.dialog.LoadingDialog;
import app.dialog.RequestParams;

import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.minap.model.CardRecord;
import com.ex.plus_hipasscard.minap.model.MinapRecord;
import com.ex.plus_hipasscard.mypage.model.ObuInfo;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.UnsupportedEncodingException;
import java.net.URISyntaxException;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import app.net.ServerSetting;

public class MinapCardNapbuActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Log tag for every Log call in this class, including those made from PaymentWebViewClient.
     */
    private static final String TAG = MinapCardNapbuActivity.class.getName();

    private MinapCardNapbuActivityBinding binding;

    /**
     * Default form values that requestCardPayment sends as-is; only price, the card fields and
     * cardQuota are replaced before sending.
     */
    String payType = "formpay";         //결재타입
    String merchantId = "YOUR_MERCHANT_ID";
    String payMethod = "Card";
    String orderId = "45612378";
    String goodName = "미납요금";        //상품명
    String currency = "WON";
    /**
     * Replaced in onCreate by the "payment" Intent extra before initViews runs, so the total shown
     * and the amount posted both use the Intent value.
     */
    String price = "1000";
    String buyerName = "예시회사";
    String buyerTel = "1500-0000";
    String buyerEmail = "help@payment.example";
    /**
     * cardNumber, cardExpYear and cardExpMonth are overwritten from the inputs on each
     * requestCardPayment call, so these starting values are never sent.
     */
    String cardNumber = "";
    String cardExpYear = "20";
    String cardExpMonth = "04";
    /**
     * Set by the installment spinner: "0" for a lump-sum payment, otherwise the month count from
     * "2" to "12".
     */
    String cardQuota = "0";
    String quotaInterest = "0";
    String authentication = "00";

    /**
     * Passed through unchanged from the Intent extras of the same names into the request params.
     */
    String ref_refundAmt = "";
    String sum_dgAmt = "";
    CardDatabase paymentDb;
    /**
     * The params of the most recent requestCardPayment call; the 16-argument successPage adds the
     * gateway result to it and sends it on.
     */
    RequestParams payParams;
    /**
     * False only while a resource whose URL contains "mx_rnext_minap" is loading; onBackPressed
     * does nothing then.
     */
    boolean backEnabled = true;
    /**
     * Only ever dismissed, in backPage; it is dismissed only when non-null.
     */
    LoadingDialog loadingDialog;

    /**
     * Pads integers to at least two digits, so 4 becomes "04" and 12 stays "12"; it is used for
     * the expiry month and year.
     */
    DecimalFormat twoDigitFormat = new DecimalFormat("00");

    private List<MinapRecord> tollItems;
    /**
     * Saved cards held in ObuInfo objects: carNo holds the card name, obuNo, carType, obuModel and
     * contact hold the four number groups in order, date holds the expiry year and amount holds
     * the expiry month.
     */
    private ArrayList<ObuInfo> savedCards = new ArrayList<>();
    /**
     * Built only when at least one saved card exists, so a null value means there are no saved
     * cards, and onClick checks for that.
     */
    CreditListDialog cardListDialog;
    /**
     * Follows the checkbox in the confirm dialog; when true, confirming also stores the card.
     */
    boolean saveCard = false;


    /**
     * Sets the title, total and listeners, then loads saved cards; it must run before
     * fillDefaultCard, which reads savedCards and needs those cards already loaded.
     */
    private void initViews() {
        binding.footerBinding.titleText.setText("미납요금 납부");
        binding.footerBinding.backButton.setOnClickListener(this);

        // price is already the Intent value at this point and is formatted into an HTML string
        // resource, which is why HtmlCompat renders it.
        binding.txtMoney.setText(
                HtmlCompat.fromHtml(
                        String.format(getString(R.string.a_minap_total_money), FormatUtil.formatAmount(price)),
                        0
                )
        );
        // Each of the four card-number groups moves focus on once it reaches 4 characters: group 1
        // to 2, 2 to 3, 3 to 4, and group 4 to the expiry month.
        binding.edtCardNumber1.addTextChangedListener(
                new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        if (binding.edtCardNumber1.getText().length() >= 4) binding.edtCardNumber2.requestFocus();
                    }
                }
        );
        binding.edtCardNumber2.addTextChangedListener(
                new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        if (binding.edtCardNumber2.getText().length() >= 4) binding.edtCardNumber3.requestFocus();
                    }
                }
        );
        binding.edtCardNumber3.addTextChangedListener(
                new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        if (binding.edtCardNumber3.getText().length() >= 4) binding.edtCardNumber4.requestFocus();
                    }
                }
        );
        binding.edtCardNumber4.addTextChangedListener(
                new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        if (binding.edtCardNumber4.getText().length() >= 4) binding.expMonthInput.requestFocus();
                    }
                }
        );
        binding.btnPlusm.setOnClickListener(this);
        binding.btnPlusy.setOnClickListener(this);
        binding.btnMinusm.setOnClickListener(this);
        binding.btnMinusy.setOnClickListener(this);
        binding.btnNapbu.setOnClickListener(this);

        // loadSavedCards returns null when nothing was ever stored, hence the null check that
        // follows.
        savedCards = loadSavedCards("key");
        if(savedCards != null && savedCards.size() > 0) {
            // Picking a row copies that card's groups and expiry back into the inputs using the
            // same ObuInfo field mapping that addSavedCard wrote, then shows a masked label.
            cardListDialog = new CreditListDialog(this, getIntent(), savedCards, new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    binding.edtCardNumber1.setText(savedCards.get(i).getObuNo());
                    binding.edtCardNumber2.setText(savedCards.get(i).getCarType());
                    binding.edtCardNumber3.setText(savedCards.get(i).getObuModel());
                    binding.edtCardNumber4.setText(savedCards.get(i).getContact());
                    binding.expYearInput.setText(savedCards.get(i).getDate());
                    binding.expMonthInput.setText(savedCards.get(i).getAmount());
                    cardListDialog.dismiss();
                    // Label is the card name, then group 1, two masked groups and group 4, for
                    // example "name 1234-****-****-5678".
                    binding.spinCreditcard.setText(savedCards.get(i).getCarNo() + " " + savedCards.get(i).getObuNo() + "-****-****-" + savedCards.get(i).getContact());
                }
            });
        }
    }



    /**
     * Handles a JSON reply that carries "result" and "resultMsg"; a missing key throws
     * JSONException, which is only logged.
     */
    @Override
    protected void onResponse(String primitive, String objStr) {
        Log.d(TAG, "[Primitive] " + primitive + " [ObjStr] " + objStr);
        if (objStr != null) {
            try {
                JSONObject jsonObject = new JSONObject(objStr);

                String result = jsonObject.getString("result");
                String resultMsg = jsonObject.getString("resultMsg");

                // Success needs result "1000" and a non-empty resultMsg; only then is the result
                // screen opened and this screen closed. With an empty message nothing happens.
                if (result.equals("1000")) {
                    if (!resultMsg.equals("")) {

                        Intent intent = new Intent(this, MinapNapbuResultActivity.class);
                        startActivity(intent);
                        finish();
                    }
                } else {
                    // On any other result with a message, the alert is shown and the pay button,
                    // disabled in onClick, is turned back on so the user can retry.
                    if (!resultMsg.equals("")) {
                        showAlert(this, "", "미납요금 납부", "" + resultMsg);

                        binding.btnNapbu.setEnabled(true);
                        binding.btnNapbu.setClickable(true);
                    }
                }

            } catch (JSONException e) {
                Log.e(TAG, "[onActionPost] JSONException");
            }
        }
    }

    /**
     * Reads the card list stored under pref_key in the "credit_card" preferences file; Gson
     * returns null for a null string, so with nothing stored the result is null, not an empty
     * list.
     */
    public ArrayList<ObuInfo> loadSavedCards(String pref_key){
        SharedPreferences sharedPreferences = getSharedPreferences("credit_card", MODE_PRIVATE);

        Gson mJsonMapper = new Gson();
        String json = sharedPreferences.getString(pref_key, null);
        // 카드 목록은 AesKeyCipher 로 암호화하여 저장한다 (예전에 평문 Json 으로 저장한 목록은 그대로 읽는다)
        if (json != null && !json.startsWith("[")) json = new AesKeyCipher(this).decryptBase64(json);


        // The TypeToken keeps the generic element type, so Gson builds ObuInfo objects rather than
        // maps.
        ArrayList<ObuInfo> mObuList = mJsonMapper.fromJson(json, new TypeToken<ArrayList<ObuInfo>>(){}.getType());


        return mObuList;
    }
    /**
     * Adds or replaces a saved card and writes the whole list back under "key"; the expiry month
     * goes into amount and the year into date, the same mapping that the readers use.
     */
    public void addSavedCard(String cardName,String cardNo1,String cardNo2,String cardNo3,String cardNo4,String expYear,String expMonth){
        ObuInfo newCard = new ObuInfo();

        newCard.setCarNo(cardName );
        newCard.setObuNo(cardNo1);
        newCard.setCarType(cardNo2);
        newCard.setObuModel(cardNo3);
        newCard.setContact(cardNo4);
        newCard.setAmount(expMonth );
        newCard.setDate(expYear );


        if(savedCards == null) savedCards = new ArrayList<>();
        // Walks backwards so that removing index i does not shift the entries still to be checked;
        // any entry whose four number groups all match is removed, so re-saving a card leaves one
        // copy.
        for (int i = savedCards.size() - 1; i >= 0; i--) {
            ObuInfo c = savedCards.get(i);
            if (cardNo1.equals(c.getObuNo()) && cardNo2.equals(c.getCarType())
                    && cardNo3.equals(c.getObuModel()) && cardNo4.equals(c.getContact())) savedCards.remove(i);
        }
        // The new card goes to the end, so a re-saved card moves from its old slot to the last
        // position, and fillDefaultCard still picks index 0.
        savedCards.add(newCard);



        saveSavedCards(savedCards, "key");

    }

    /**
     * Stores the current card inputs in CardDatabase, inserting when no row matches the four
     * number groups and updating otherwise.
     */
    public void savePaymentRecord(){
        CardRecord cardQuery = new CardRecord();

        cardQuery.setCardNumber1(binding.edtCardNumber1.getText().toString());
        cardQuery.setCardNumber2(binding.edtCardNumber2.getText().toString());
        cardQuery.setCardNumber3(binding.edtCardNumber3.getText().toString());
        cardQuery.setCardNumber4(binding.edtCardNumber4.getText().toString());
        // The lookup uses only the four number groups; expiry plays no part in finding a match.
        Cursor cur = paymentDb.selectCreditCard(cardQuery);
        // A null cursor counts as an existing account, so it takes the update path; the cursor is
        // closed before any write.
        boolean isNewAccount = cur != null && cur.getCount() == 0;
        if (cur != null) cur.close();

        CardRecord cardRecord = new CardRecord();
        // Expiry values go through parseIntSafe and twoDigitFormat, so input "4" is stored as
        // "04".
        cardRecord.setCardExpMonth(twoDigitFormat.format(Common.parseIntSafe(binding.expMonthInput.getText().toString())));
        cardRecord.setCardExpYear(twoDigitFormat.format(Common.parseIntSafe(binding.expYearInput.getText().toString())));
        cardRecord.setCardNumber1(Common.emptyIfNull(binding.edtCardNumber1.getText().toString()));
        cardRecord.setCardNumber2(Common.emptyIfNull(binding.edtCardNumber2.getText().toString()));
        cardRecord.setCardNumber3(Common.emptyIfNull(binding.edtCardNumber3.getText().toString()));
        cardRecord.setCardNumber4(Common.emptyIfNull(binding.edtCardNumber4.getText().toString()));
        cardRecord.setRegDate( System.currentTimeMillis()+"");

        // In both branches a write happens only when groups 1 to 3 and both expiry values are
        // non-empty; group 4 is not checked.
        if(isNewAccount) {
            if (cardRecord.getCardNumber1().equals("") || cardRecord.getCardNumber2().equals("") || cardRecord.getCardNumber3().equals("")
                    || cardRecord.getCardExpMonth().equals("") || cardRecord.getCardExpYear().equals("")) {

            } else {
                paymentDb.insertCreditCard(cardRecord);
            }
        } else {
            if (cardRecord.getCardNumber1().equals("") || cardRecord.getCardNumber2().equals("") || cardRecord.getCardNumber3().equals("")
                    || cardRecord.getCardExpMonth().equals("") || cardRecord.getCardExpYear().equals("")) {

            } else {
                paymentDb.updateCreditCard(cardRecord);
            }
        }
    }

    /**
     * Shows the confirm dialog with the formatted amount and masked card number; the pay button
     * stays disabled until the user cancels or the reply comes back.
     */
    public void showPaymentConfirm() {

        String message = String.format(
                getString(R.string.a_minap_payment_napbu_creditcard),
                FormatUtil.formatAmount("" + price),
                binding.edtCardNumber1.getText().toString() + "-****-****-" + binding.edtCardNumber4.getText().toString()
        );

        // The arguments are a title, the message, the cancel label and its listener, the confirm
        // label and its listener, and a listener for the dialog's checkbox.
        showPaymentDialog("", message, getString(R.string.a_cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Cancel re-enables the pay button that onClick disabled before opening
                        // this dialog.
                        binding.btnNapbu.setEnabled(true);
                        binding.btnNapbu.setClickable(true);
                        paymentDialog.dismiss();
                    }
                }, getString(R.string.a_confirm), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        paymentDialog.dismiss();

                        // The payment is posted before the card is saved, so the request does not
                        // wait on the preference or database writes.
                        requestCardPayment();
                        if(saveCard){
                            CardRecord cardRecord = new CardRecord();
                            cardRecord.setCardExpMonth(twoDigitFormat.format(Common.parseIntSafe(binding.expMonthInput.getText().toString())));
                            cardRecord.setCardExpYear(twoDigitFormat.format(Common.parseIntSafe(binding.expYearInput.getText().toString())));
                            cardRecord.setCardNumber1(Common.emptyIfNull(binding.edtCardNumber1.getText().toString()));
                            cardRecord.setCardNumber2(Common.emptyIfNull(binding.edtCardNumber2.getText().toString()));
                            cardRecord.setCardNumber3(Common.emptyIfNull(binding.edtCardNumber3.getText().toString()));
                            cardRecord.setCardNumber4(Common.emptyIfNull(binding.edtCardNumber4.getText().toString()));
                            // An empty card name is stored, so the label built from this entry
                            // later starts with a blank name.
                            addSavedCard("",
                                    Common.emptyIfNull(binding.edtCardNumber1.getText().toString()),
                                    Common.emptyIfNull(binding.edtCardNumber2.getText().toString()),
                                    Common.emptyIfNull(binding.edtCardNumber3.getText().toString()),
                                    Common.emptyIfNull(binding.edtCardNumber4.getText().toString()),
                                    twoDigitFormat.format(Common.parseIntSafe(binding.expYearInput.getText().toString())),
                                    twoDigitFormat.format(Common.parseIntSafe(binding.expMonthInput.getText().toString())));
                            // The card is saved in two stores: the encrypted preference list above
                            // and CardDatabase here.
                            savePaymentRecord();
                        }
                    }
                }, new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

                        // Tracks the checkbox so the confirm handler knows whether to save the
                        // card.
                        saveCard = b;

                    }
                }
        );

        // Blocks closing the dialog by Back or by tapping outside, so the user can only leave it
        // through cancel, which re-enables the pay button, or confirm.
        paymentDialog.setCancelable(false);
        paymentDialog.setCanceledOnTouchOutside(false);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Back is ignored while backEnabled is false; otherwise the screen closes with RESULT_CANCELED
     * and no data.
     */
    @Override
    public void onBackPressed() {
        if (backEnabled) {
            super.onBackPressed();
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    /**
     * One handler for all listened views; each check is a separate if, so only the branch whose id
     * matches does anything.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Opens the saved-card picker, or shows a toast when no cards were saved and the dialog
        // was never built.
        if(v.getId() == binding.spinCreditcard.getId()) {
            if (cardListDialog == null) {
                Toast.makeText(this, "등록된 카드가 없습니다.", Toast.LENGTH_SHORT).show();
                return;
            }
            cardListDialog.show();
        }
        if(v.getId() == binding.btnPlusm.getId()) {
            if (!"".equals(binding.expMonthInput.getText().toString())) {
                // Month up wraps within 1 to 12: 5 becomes (5 % 12) + 1 = 6, shown as "06", and 12
                // becomes 0 + 1, shown as "01". An empty field is left alone.
                binding.expMonthInput.setText("" + twoDigitFormat.format((Common.parseIntSafe(binding.expMonthInput.getText().toString()) % 12) + 1));
            }
        }
        if(v.getId() == binding.btnPlusy.getId()) {
            if (!"".equals(binding.expYearInput.getText().toString())) {
                // Year up adds one with no wrap: "24" becomes "25".
                binding.expYearInput.setText("" + twoDigitFormat.format(Common.parseIntSafe(binding.expYearInput.getText().toString()) + 1));
            }
        }

        if(v.getId() == binding.btnMinusm.getId()) {
            if (!"".equals(binding.expMonthInput.getText().toString())) {
                // Month down wraps the other way: 5 becomes ((5 + 10) % 12) + 1 = 4, and 1 becomes
                // (11 % 12) + 1 = 12.
                binding.expMonthInput.setText("" + twoDigitFormat.format(((Common.parseIntSafe(binding.expMonthInput.getText().toString()) + 10) % 12) + 1));
            }
        }
        if(v.getId() == binding.btnMinusy.getId()) {
            if (!"".equals(binding.expYearInput.getText().toString())) {
                // Year down subtracts one with no lower bound: "25" becomes "24".
                binding.expYearInput.setText("" + twoDigitFormat.format(Common.parseIntSafe(binding.expYearInput.getText().toString()) - 1));
            }
        }
        // Pay checks the fields in order and shows one alert for the first failure.
        if (v.getId() == R.id.btn_napbu) {

            // Groups 1 to 3 must be exactly 4 characters each; group 4 only needs 3 or more, so a
            // 3-digit last group passes.
            if( binding.edtCardNumber1.getText().toString().length() != 4
                    || binding.edtCardNumber2.getText().toString().length() != 4
                    || binding.edtCardNumber3.getText().toString().length() != 4
                    || binding.edtCardNumber4.getText().toString().length() <= 2){
                showAlert(this, "", "미납요금 납부", "카드번호를 확인해 주십시요.");
                return;
            }
            // Month and year must each be exactly 2 characters, the same width that the plus and
            // minus buttons produce.
            if( binding.expMonthInput.getText().toString().length() != 2
                    || binding.expYearInput.getText().toString().length() != 2){
                showAlert(this, "", "미납요금 납부", "카드유효기간을 확인해 주십시요.");
                return;

            }
            // The password field must be exactly 2 characters.
            if( binding.passwordInput.getText().toString().length() != 2){
                showAlert(this, "", "미납요금 납부", "비밀번호를 확인해 주십시요.");
                return;
            }

            // The auth number needs at least 6 characters and has no upper limit.
            if( binding.edtXecureAuthnumber.getText().toString().length() < 6) {
                showAlert(this, "", "미납요금 납부", "인증번호를 확인해 주십시요.");
                return;
            }

            // The button is disabled here and is re-enabled only by cancel in the confirm dialog
            // or by a failed reply in onResponse, which stops a second payment while one is in
            // progress.
            binding.btnNapbu.setEnabled(false);
            binding.btnNapbu.setClickable(false);
            showPaymentConfirm();
        }

    }

    /**
     * Requires an "itemInfo" or "itemList" extra and closes at once without either; otherwise it
     * builds the item list, sets up storage and views, configures the WebView, and posts the first
     * payment request.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_minap_cardnapbu);
        binding.setActivity(this);

        // Registers this screen in the shared activityList and currentActivity fields of the base
        // class.
        activityList.add(this);
        currentActivity = this;


        Intent intent = getIntent();
        if (intent == null || (!intent.hasExtra("itemInfo") && !intent.hasExtra("itemList"))) {
            finish();
            return;
        } else {
            // The amounts and the total are read before initViews, because initViews puts price on
            // screen.
            ref_refundAmt = intent.getStringExtra("ref_refundAmt");
            sum_dgAmt = intent.getStringExtra("sum_dgAmt");

            price = intent.getStringExtra("payment");

            tollItems = new ArrayList<>();
            // A single item is wrapped into a one-element list, so requestCardPayment handles one
            // or many items the same way.
            if (intent.hasExtra("itemInfo")) {  //수납납부
                MinapRecord itemInfo = (MinapRecord) intent.getSerializableExtra("itemInfo");
                tollItems.add(0, itemInfo);
            } else {    //수납일괄납부
                // A batch payment takes the serialized list as it is.
                tollItems = (List<MinapRecord>) intent.getSerializableExtra("itemList");
            }

            // The database is opened before the views are set up, since confirming a payment can
            // write to it.
            paymentDb = new CardDatabase(this);
            paymentDb.initDatabase();
            initViews();
            // This fills the inputs from savedCards, which initViews has just loaded.
            fillDefaultCard();
            // Sets up the installment spinner, which keeps cardQuota in sync with the chosen item.
            setupMonthSpinner();

            // The cache is cleared and disabled so each post gets a fresh copy of the payment
            // page.
            binding.webView.clearCache(true);
            binding.webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            binding.webView.getSettings().setJavaScriptEnabled(true);
            binding.webView.getSettings().setLoadWithOverviewMode(true);
            binding.webView.getSettings().setUseWideViewPort(true);
            binding.webView.getSettings().setBuiltInZoomControls(true);
            binding.webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

            binding.webView.getSettings().setPluginState(WebSettings.PluginState.ON_DEMAND);    // 웹뷰 Plugin 이용 위한 선언
            binding.webView.getSettings().setSupportMultipleWindows(true);
            binding.webView.getSettings().setLightTouchEnabled(true);
            binding.webView.getSettings().setSavePassword(true);
            binding.webView.getSettings().setSaveFormData(true);
            binding.webView.setWebChromeClient(new WebChromeClient());
            binding.webView.setWebViewClient(new PaymentWebViewClient());

            // Remote debugging of WebView contents is on only when the app is built as debuggable.
            WebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);

            // Exposes a second PaymentWebViewClient instance to page scripts as "eventDetail"; its
            // bridge methods act on this activity's fields, so it does not matter which instance
            // is called.
            binding.webView.addJavascriptInterface(new PaymentWebViewClient(), "eventDetail");

            // Mixed content is never allowed, so an HTTPS page cannot load HTTP resources.
            binding.webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            cookieManager.setAcceptThirdPartyCookies(binding.webView, true);

            // The first post happens here with whatever the inputs hold at this point, which after
            // fillDefaultCard is the first saved card, if any.
            requestCardPayment();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Serializes the list to JSON and stores it encrypted under pref_key; loadSavedCards reads it
     * back by decrypting any value that does not start with "[".
     */
    public void saveSavedCards (ArrayList<ObuInfo> obuList, String pref_key) {
        SharedPreferences sharedPreferences = getSharedPreferences("credit_card", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Json 으로 변환하여 저장하기
        Gson mJsonMapper = new Gson();
        String json = mJsonMapper.toJson(obuList);


        // Json 으로 변환한 데이터 저장하기
        editor.putString(pref_key, new AesKeyCipher(this).encryptString(json));
        // apply writes asynchronously, so a read right after this call in the same process still
        // sees the new value through the in-memory copy.
        editor.apply();
    }

    /* 통행료납부 미납 낙부 */
    public void requestCardPayment() {

        // Builds every form field (card data, installment, auth inputs, and the per-item toll
        // fields joined with "@") and posts it to the payment page in the WebView; the params are
        // then kept in payParams for successPage.
        cardExpYear = binding.expYearInput.getText().toString();
        cardExpMonth = binding.expMonthInput.getText().toString();
        // The card number is the four groups joined with no separators, for example 1234 + 5678 +
        // 9012 + 345 gives "12345678901234" plus whatever group 4 holds.
        cardNumber = binding.edtCardNumber1.getText().toString() + binding.edtCardNumber2.getText().toString() + binding.edtCardNumber3.getText().toString() + binding.edtCardNumber4.getText().toString();

        Log.e(TAG, "[JEGUBUN_MXREDITCARDNAPBU] 신용카드 미납 납부");

        RequestParams params = new RequestParams("");
        // Korean text values are percent-encoded as EUC-KR bytes; if that charset were
        // unsupported, the remaining puts in this try block would be skipped.
        try {
            params.putString("type", payType);
            params.putString("mid", merchantId);
            params.putString("uid", merchantId);
            params.putString("paymethod", payMethod);
            params.putString("moid", orderId);
            params.putString("currency", currency);
            params.putString("price", price);
            params.putString("buyername", URLEncoder.encode(buyerName, "euc-kr"));
            params.putString("goodname", URLEncoder.encode(goodName, "euc-kr"));
            params.putString("buyertel", buyerTel);
            params.putString("buyeremail", buyerEmail);
            params.putString("cardnumber", cardNumber);
            params.putString("cardexpy", cardExpYear);
            params.putString("cardexpm", cardExpMonth);
            params.putString("cardquota", cardQuota);
            params.putString("quotaInterest", quotaInterest);
            params.putString("authentification", authentication);
            params.putString("authField1", binding.edtXecureAuthnumber.getText().toString());
            params.putString("authField2", binding.passwordInput.getText().toString());
            params.putString("jegubun", "JEGUBUN_MXCREDITCARDNAPBU");
        }
        catch (UnsupportedEncodingException e) {
            Log.e(TAG, "UnsupportedEncodingException");
        }
        try {

            // When encoding fails, ipin_ci is still set, to an empty string.
            params.putString("ipin_ci",  URLEncoder.encode(common.getEncodedPrefString(this, "SHARED_USER_IPIN_CI"), "euc-kr"));
        }
        catch (UnsupportedEncodingException e) {
            params.putString("ipin_ci", "");
        }

            // 항목별 값을 '@'로 이어 붙인 뒤 마지막 구분자를 잘라낸다
            String chkidx_all = "";
            // Each list starts empty, gains one "value@" pair per toll item, and is trimmed of its
            // last "@" below.
            String work_date_all = "";
            String work_no_all = "";
            String ic_code_all = "";
            String ser_no_all = "";
            String car_no_all = "";
            String lane_type_all = "";
            String col_will_amt_all = "";
            String col_extra_will_amt_all = "";
            String proc_ymd_all = "";
            String proc_hms_all = "";
            String status_code_all = "";
            String proc_code_all = "";
            String out_date_all = "";
            String out_time_all = "";
            String car_class_all = "";
            String in_ic_code_all = "";
            String out_ic_code_all = "";
            String etc_unpaid_amt_all = "";
            String user_name_all = "";
            String in_biz_unit_all = "";
            String in_col_amt_all = "";
            String in_col_extra_amt_all = "";
            String out_biz_unit_all = "";
            String out_col_amt_all = "";
            String out_col_extra_amt_all = "";
            String way_biz_unit_all = "";
            String way_col_amt_all = "";
            String way_col_extra_amt_all = "";
            String unpaid_amt_all = "";
            String unpaid_ymd_all = "";


            // Items are joined in list order, so the same index in every joined field refers to
            // the same toll item.
            for (int i = 0; i < tollItems.size(); i++) {
                // chkidx is the item index, so three items give "0@1@2@" and, after trimming,
                // "0@1@2".
                chkidx_all += i + "@";
                work_date_all += tollItems.get(i).getWorkDate() + "@";
                work_no_all += tollItems.get(i).getWorkNo() + "@";
                ic_code_all += tollItems.get(i).getIcCode() + "@";
                ser_no_all += tollItems.get(i).getSerNo() + "@";
                car_no_all += tollItems.get(i).getCarNo() + "@";
                lane_type_all += tollItems.get(i).getLaneType() + "@";
                col_will_amt_all += tollItems.get(i).getColWillAmt() + "@";
                col_extra_will_amt_all += tollItems.get(i).getColExtraWillAmt() + "@";
                // proc_ymd and proc_hms take the item's out date and time, the same values sent as
                // out_date and out_time.
                proc_ymd_all += tollItems.get(i).getOutDate() + "@";
                proc_hms_all += tollItems.get(i).getOutTime() + "@";
                status_code_all += tollItems.get(i).getStatusCode() + "@";
                proc_code_all += tollItems.get(i).getProcCode() + "@";
                out_date_all += tollItems.get(i).getOutDate() + "@";
                out_time_all += tollItems.get(i).getOutTime() + "@";
                // The "종" character is removed from the vehicle class, so a value like "1종"
                // becomes "1".
                car_class_all += tollItems.get(i).getCarClass().replaceAll("종", "") + "@";
                in_ic_code_all += tollItems.get(i).getInIcCode() + "@";
                out_ic_code_all += tollItems.get(i).getOutIcCode() + "@";
                etc_unpaid_amt_all += tollItems.get(i).getEtcUnpaidAmt() + "@";

                // The login type is read again for each item; an empty value or the person type
                // counts as a person login.
                String userType = common.getEncodedPrefString(this, "SHARED_LOGIN_TYPE");
                // A non-empty item user name always wins; otherwise a person login falls back to
                // the stored user name and any other type to the stored business name.
                if (userType.equals("") || userType.equals("LOGIN_TYPE_PERSON")) {
                    if(tollItems.get(i).getUserName() == null || tollItems.get(i).getUserName().equals("")) {
                        user_name_all += common.getEncodedPrefString(this, "SHARED_USER_NAME");
                    } else {
                        user_name_all += tollItems.get(i).getUserName();
                    }
                } else {    //법인
                    if(tollItems.get(i).getUserName() == null || tollItems.get(i).getUserName().equals("")) {
                        user_name_all += common.getEncodedPrefString(this, "SHARED_BIZ_NAME");
                    } else {
                        user_name_all += tollItems.get(i).getUserName();
                    }
                }
                // The separator is added after the if/else so that every item adds exactly one
                // entry, whichever branch ran.
                user_name_all += "@";

                in_biz_unit_all += tollItems.get(i).getInBizUnit() + "@";
                in_col_amt_all += tollItems.get(i).getInColAmt() + "@";
                in_col_extra_amt_all += tollItems.get(i).getInColExtraAmt() + "@";
                out_biz_unit_all += tollItems.get(i).getOutBizUnit() + "@";
                out_col_amt_all += tollItems.get(i).getOutColAmt() + "@";
                out_col_extra_amt_all += tollItems.get(i).getOutColExtraAmt() + "@";
                way_biz_unit_all += tollItems.get(i).getWayBizUnit() + "@";
                way_col_amt_all += tollItems.get(i).getWayColAmt() + "@";
                way_col_extra_amt_all += tollItems.get(i).getWayColExtraAmt() + "@";
                unpaid_amt_all += tollItems.get(i).getUnpaidAmt() + "@";
                // unpaid_ymd is the work date with "/" and ":" removed, so a value shaped like
                // "YYYY/MM/DD" becomes "YYYYMMDD".
                unpaid_ymd_all += tollItems.get(i).getWorkDate().replace("/", "").replace(":", "") + "@";
            }

            // Drops the trailing "@": "A@B@" becomes "A@B". With no items the string is empty and
            // substring(0, -1) throws, so tollItems must hold at least one item.
            String chkidx = chkidx_all.substring(0, chkidx_all.length() - 1);
            String work_date = work_date_all.substring(0, work_date_all.length() - 1);
            String work_no = work_no_all.substring(0, work_no_all.length() - 1);
            String ic_code = ic_code_all.substring(0, ic_code_all.length() - 1);
            String ser_no = ser_no_all.substring(0, ser_no_all.length() - 1);
            String car_no = car_no_all.substring(0, car_no_all.length() - 1);
            String lane_type = lane_type_all.substring(0, lane_type_all.length() - 1);
            String col_will_amt = col_will_amt_all.substring(0, col_will_amt_all.length() - 1);
            String col_extra_will_amt = col_extra_will_amt_all.substring(0, col_extra_will_amt_all.length() - 1);
            String proc_ymd = proc_ymd_all.substring(0, proc_ymd_all.length() - 1);
            String proc_hms = proc_hms_all.substring(0, proc_hms_all.length() - 1);
            String status_code = status_code_all.substring(0, status_code_all.length() - 1);
            String proc_code = proc_code_all.substring(0, proc_code_all.length() - 1);
            String out_date = out_date_all.substring(0, out_date_all.length() - 1);
            String out_time = out_time_all.substring(0, out_time_all.length() - 1);
            String car_class = car_class_all.substring(0, car_class_all.length() - 1);
            String in_ic_code = in_ic_code_all.substring(0, in_ic_code_all.length() - 1);
            String out_ic_code = out_ic_code_all.substring(0, out_ic_code_all.length() - 1);
            String etc_unpaid_amt = etc_unpaid_amt_all.substring(0, etc_unpaid_amt_all.length() - 1);
            String user_name = user_name_all.substring(0, user_name_all.length() - 1);
            String in_biz_unit = in_biz_unit_all.substring(0, in_biz_unit_all.length() - 1);
            String in_col_amt = in_col_amt_all.substring(0, in_col_amt_all.length() - 1);
            String in_col_extra_amt = in_col_extra_amt_all.substring(0, in_col_extra_amt_all.length() - 1);
            String out_biz_unit = out_biz_unit_all.substring(0, out_biz_unit_all.length() - 1);
            String out_col_amt = out_col_amt_all.substring(0, out_col_amt_all.length() - 1);
            String out_col_extra_amt = out_col_extra_amt_all.substring(0, out_col_extra_amt_all.length() - 1);
            String way_biz_unit = way_biz_unit_all.substring(0, way_biz_unit_all.length() - 1);
            String way_col_amt = way_col_amt_all.substring(0, way_col_amt_all.length() - 1);
            String way_col_extra_amt = way_col_extra_amt_all.substring(0, way_col_extra_amt_all.length() - 1);
            String unpaid_amt = unpaid_amt_all.substring(0, unpaid_amt_all.length() - 1);
            String unpaid_ymd = unpaid_ymd_all.substring(0, unpaid_ymd_all.length() - 1);


        // Adds the joined item fields, count and amounts; user_name and car_no can hold Korean
        // text, so they are EUC-KR encoded, and the other fields are sent as joined.
        try {
            params.putString("jegubun", "JEGUBUN_MXCREDITCARDNAPBU");
            params.putString("yejbid", URLEncoder.encode(common.getEncodedPrefString(this, "SHARED_YEJBID"), "euc-kr"));
            params.putString("ipin_ci",   URLEncoder.encode(common.getEncodedPrefString(this, "SHARED_USER_IPIN_CI"), "euc-kr"));
            params.putString("user_name", URLEncoder.encode(user_name, "EUC-KR"));
            // count is the number of items, which matches the number of "@"-separated entries in
            // each joined field.
            params.putString("count", tollItems.size() + "");
            params.putString("chkidx", chkidx);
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
            // Only in_biz_unit is trimmed of surrounding whitespace before sending.
            params.putString("in_biz_unit", in_biz_unit.trim());
            params.putString("in_col_amt", in_col_amt);
            params.putString("in_col_extra_amt", in_col_extra_amt);
            params.putString("out_biz_unit", out_biz_unit);
            params.putString("out_col_amt", out_col_amt);
            params.putString("out_col_extra_amt", out_col_extra_amt);
            params.putString("way_biz_unit", way_biz_unit);
            params.putString("way_col_amt", way_col_amt);
            params.putString("way_col_extra_amt", way_col_extra_amt);
            params.putString("unpaid_amt", unpaid_amt);
            params.putString("unpaid_ymd", unpaid_ymd);

            // Sends the encversion field as the fixed value "2".
            params.putString("encversion", "2");
            params.putString("ref_refundAmt", ref_refundAmt);
            params.putString("sum_dgAmt", sum_dgAmt);
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, "UnsupportedEncodingException");
        }



        try {
            //'p_uname'= 사용자이름

            params.putString("p_amt", price);
            // p_uname comes from the stored user name, not from the per-item names that user_name
            // uses.
            params.putString("p_uname", URLEncoder.encode(common.getEncodedPrefString(this, "SHARED_USER_NAME"), "euc-kr"));
            params.putString("user_id", common.getEncodedPrefString(this, "SHARED_USER_ID"));

            // The params are turned into their string form and sent as the POST body, using the
            // platform default charset for the bytes.
            byte[] postParams = params.toString().getBytes();
            // ServerSetting.url is given the payment start page address, and its result is the
            // address actually posted to.
            binding.webView.postUrl(ServerSetting.url("https://m.payment.example:443/mx_start_minap_Refund.jsp"), postParams);
            // Set only after postUrl, so the successPage overload that reads payParams has values
            // from the last post.
            payParams = params;
        } catch (UnsupportedEncodingException e1) {
            Log.e(TAG, "[sendPayMessage] UnsupportedEncodingException");
        }

    }

    /**
     * Fills the inputs and label from the card at index 0 when any are saved, and always makes the
     * card label clickable so a tap opens the picker or a "no cards" toast.
     */
    public void  fillDefaultCard(){
        if(savedCards != null && savedCards.size() > 0) {
            binding.edtCardNumber1.setText(savedCards.get(0).getObuNo());
            binding.edtCardNumber2.setText(savedCards.get(0).getCarType());
            binding.edtCardNumber3.setText(savedCards.get(0).getObuModel());
            binding.edtCardNumber4.setText(savedCards.get(0).getContact());
            binding.expYearInput.setText(savedCards.get(0).getDate());
            binding.expMonthInput.setText(savedCards.get(0).getAmount());

            binding.spinCreditcard.setText(savedCards.get(0).getCarNo() + " " + savedCards.get(0).getObuNo() + "-****-****-" + savedCards.get(0).getContact());
        }
        binding.spinCreditcard.setOnClickListener(this);
    }

    /**
     * Fills the installment spinner with "일시불" (lump sum) followed by 2 to 12 months, which gives
     * 12 entries.
     */
    public void setupMonthSpinner() {
        final List<String> plantsList = new ArrayList<>();
        plantsList.add("일시불");
        // Entries start at 2 months because a single payment is the lump-sum first entry.
        for(int i =2; i <= 12;i++) plantsList.add(i+"개월");

        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, plantsList) {
            public int getCount() {
                return super.getCount();
            }

            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                if (position == getCount()) {
                    ((TextView)view.findViewById(android.R.id.text1)).setText("");
                    ((TextView)view.findViewById(android.R.id.text1)).setText(getItem(getCount()));
                }

                return view;
            }

        };

        // The closed spinner and its open list use different platform layouts.
        spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        binding.spinHalbu.setAdapter(spinnerArrayAdapter);
        // Maps spinner position to cardQuota: position 0 gives "0", and position i gives i + 1, so
        // position 1 is "2" and position 11 is "12".
        binding.spinHalbu.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                cardQuota = "" + (i+1);
                if(i == 0) cardQuota = "0";
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Serves both as the WebView client, routing app-scheme links out of the page and tracking
     * backEnabled, and as the "eventDetail" JavaScript bridge. Bridge methods are called by
     * WebView on a background thread, not the main thread.
     */
    private class PaymentWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest webResourceRequest) {
            Log.d(TAG, "checkWhoFirst shouldOverrideUrlLoading  " + webResourceRequest.getUrl().toString());

            // Links containing "ispmobile" or using the market: scheme open as a normal VIEW
            // intent in another app; returning true keeps the WebView from loading them itself.
            if (webResourceRequest.getUrl().toString().contains("ispmobile") || webResourceRequest.getUrl().toString().startsWith("market:")) {
                Intent iStart = new Intent(Intent.ACTION_VIEW, Uri.parse(webResourceRequest.getUrl().toString()));
                iStart.addCategory(Intent.CATEGORY_BROWSABLE);
                // Clearing component and selector with the BROWSABLE category limits the intent to
                // activities that accept browsable links.
                iStart.setComponent(null);
                iStart.setSelector(null);
                try {
                    startActivity(iStart);
                } catch (ActivityNotFoundException e) {
                    Log.e(TAG, "[ispmobile] ActivityNotFoundException");
                }
                return true;
            } else if (webResourceRequest.getUrl().toString().startsWith("intent:")) {
                // Logged at ASSERT level so the intent URI shows even when lower log levels are
                // filtered.
                Log.println(Log.ASSERT, "PAY TAG INTENT ::", webResourceRequest.getUrl().toString());

                Intent intent = null;
                try {
                    // Parses an intent: URI into a full Intent with its target package, then
                    // restricts it the same way as above.
                    intent = Intent.parseUri(webResourceRequest.getUrl().toString(), Intent.URI_INTENT_SCHEME);
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setComponent(null);
                    intent.setSelector(null);

                    // If the target package has a launcher entry, the intent is started; otherwise
                    // the store page for that package is opened so the user can install it.
                    Intent existPackage = getPackageManager().getLaunchIntentForPackage(intent.getPackage());
                    if (existPackage != null) {
                        startActivity(intent);
                    } else {
                        Intent marketIntent = new Intent(Intent.ACTION_VIEW);
                        marketIntent.addCategory(Intent.CATEGORY_BROWSABLE);
                        marketIntent.setComponent(null);
                        marketIntent.setSelector(null);
                        marketIntent.setData(Uri.parse("market://details?id=" + intent.getPackage()));
                        startActivity(marketIntent);

                    }
                } catch (URISyntaxException e) {
                    Log.e(TAG, "[intent] URISyntaxException");
                } catch (ActivityNotFoundException e) {
                    Log.e(TAG, "[intent] ActivityNotFoundException");
                }
                // intent: links are always handled here, even when parsing or launching fails, so
                // the WebView never tries to load them.
                return true;
            }
            // Any other URL is loaded by the WebView as usual.
            return false;
        }

        /**
         * Called by the page to cancel: it dismisses the loading dialog if present, re-enables
         * Back, and closes with RESULT_CANCELED and the page's message under "resultMsg".
         */
        @JavascriptInterface
        public boolean backPage(String msg) {
            Log.d(TAG, "backPage " + msg);
            if (loadingDialog != null) loadingDialog.dismiss();

            backEnabled = true;
            Intent returnIntent = new Intent();
            returnIntent.putExtra("resultMsg", msg);
            setResult(RESULT_CANCELED, returnIntent);
            finish();
            return true;
        }

        /**
         * One-argument success callback from the page: it closes with RESULT_OK and does not send
         * anything further.
         */
        @JavascriptInterface
        public boolean successPage(String p_msg) {
            Log.d(TAG, "cardnapbu ======== successPage()" + p_msg);
            backEnabled = true;
            setResult(RESULT_OK);
            finish();
            return true;
        }

        /**
         * Full gateway result callback: it adds the result fields to payParams and sends
         * everything as a query string. Noinf is received but not forwarded.
         */
        @JavascriptInterface
        public boolean successPage(
                String tno,
                String RespCode,
                String AuthCode,
                String price,
                String RespMessage,
                String paymethod,
                String moid,
                String Noinf,
                String PGauthdate,
                String PGauthtime,
                String cardnumber,
                String CardQuota,
                String CheckFlg,
                String Detailcode, String result, String resultMessage) {

            // Reuses the params from the last requestCardPayment call, so the request also carries
            // every card and item field sent earlier; existing keys such as price and cardnumber
            // take the gateway's values.
            payParams.putString("tid", tno);
            payParams.putString("ResultCode", RespCode);
            payParams.putString("CardAuthCode", AuthCode);
            payParams.putString("price", price);
            payParams.putString("ResultMsg", RespMessage);
            payParams.putString("paymehtod", paymethod);
            payParams.putString("MOID", moid);
            payParams.putString("PGauthdate", PGauthdate);
            payParams.putString("PGauthtime", PGauthtime);
            payParams.putString("cardnumber", cardnumber);
            payParams.putString("CardResultQuota", CardQuota);
            payParams.putString("CheckFlg", CheckFlg);
            payParams.putString("Detailcode", Detailcode);
            payParams.putString("result", result);
            payParams.putString("resultMessage", resultMessage);


            Log.d(TAG, "cardnapbu ======== successPage()" + "https://m.payment.example:443/inifoampay_custom.jsp");
            // All spaces are removed from the query string before it is added after "?", then the
            // request runs under the same jegubun key the form used.
            RequestTask pt = new RequestTask("JEGUBUN_MXCREDITCARDNAPBU", "https://m.payment.example:443/inifoampay_custom.jsp" + "?" + payParams.toString().replace(" ", ""));
            pt.execute();

            return true;
        }

        /**
         * Only logs when a page with "mx_rnext_minap" in its URL starts; it does not change
         * backEnabled.
         */
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            if (url.contains("mx_rnext_minap")) {
                Log.d(TAG, "checkWhoFirst 1 onPageStarted");
            }
        }

        /**
         * Back is re-enabled once a page with "mx_rnext_minap" in its URL finishes loading.
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (url.contains("mx_rnext_minap")) backEnabled = true;
        }

        /**
         * Back is disabled as soon as any resource with "mx_rnext_minap" in its URL begins
         * loading, and stays disabled until that page finishes or a bridge callback sets it again.
         */
        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
            if (url.contains("mx_rnext_minap")) {
                Log.d(TAG, "checkWhoFirst onLoadResource ");
                backEnabled = false;
            }
        }
    }




}
