/*
 * Takes card details to pay unpaid toll items passed in through the launching Intent, and runs the
 * payment through a WebView page. onCreate reads the amount and items from the extras and restores
 * saved cards from SharedPreferences, where they are stored encrypted. It then calls
 * sendPaymentRequest right away, which encrypts the card and per-item fields into a query, loads
 * the start page and keeps the built RequestParams in requestParams. When the page calls the
 * "eventDetail" JavaScript bridge, the fifteen-argument successPage adds the gateway results to
 * those params and starts a RequestTask. onResponse decrypts server replies and opens the result
 * screen on code "1000". validateAndPay checks the input lengths, then opens a confirmation dialog
 * that resends the request and can also save the card to SharedPreferences and a CardDatabase.
 */
package com.ex.plus_hipasscard.manless;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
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
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.core.text.HtmlCompat;
import androidx.databinding.DataBindingUtil;

import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.manless.model.ManLessJohoi;
import com.ex.plus_hipasscard.minap.CreditListDialog;
import com.ex.plus_hipasscard.minap.model.CardRecord;
import com.ex.plus_hipasscard.mypage.model.ObuInfo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.base.BaseActivity;
import app.binding.ManLessMinapCardNapbuBase;
import app.callback.FormatUtil;
import app.cardstore.CardDatabase;
import app.crypto.AesKeyCipher;
import app.crypto.SeedCipher;
import app.dialog.Common;
import app.dialog.LoadingDialog;
import app.dialog.RequestParams;

import java.io.UnsupportedEncodingException;
import java.net.URISyntaxException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import app.net.ServerSetting;

/**
 * Shared mutable state: savedCards feeds both the saved-card dialog and addCard, requestParams
 * links the start request to the JavaScript success callback, and backAllowed is set by WebView
 * callbacks and read by onBackPressed.
 */
public class ManLessMinapCardNapbuActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = ManLessMinapCardNapbuActivity.class.getName();

    private ManLessMinapCardNapbuBase binding;
    CreditListDialog cardListDialog;

    /**
     * Defaults sent as payment parameters by sendPaymentRequest; amount is replaced by the
     * "payment" extra in onCreate before any request is built.
     */
    String payType = "formpay";
    String mid = "INIBillTst";
    String payMethod = "Card";
    String orderId = "45612378";
    String goodName = "미납요금";
    String currency = "WON";
    String amount = "1000";
    String buyerName = "예시기관";
    String buyerTel = "1500-0000";
    String buyerEmail = "webmaster@tollpay.example";
    /**
     * These three are overwritten from the card and expiry inputs at the start of every
     * sendPaymentRequest, so their initial values are never sent.
     */
    String cardNumber = "";
    String cardExpiryYear = "20";
    String cardExpiryMonth = "04";
    /**
     * Set by the installment spinner: "0" for the first entry, otherwise the month count, e.g. "3"
     * for the entry at index 2.
     */
    String installmentMonths = "0";
    String installmentInterest = "0";
    String authType = "00";
    /**
     * Unpaid toll items from the Intent; sendPaymentRequest needs at least one, because it strips
     * a trailing separator from strings that stay empty when the list is empty.
     */
    private List<ManLessJohoi> items;
    /**
     * refundAmount and dgAmount come from the ref_refundAmt and sum_dgAmt extras and are forwarded
     * unchanged in the start request.
     */
    private String refundAmount = "";
    private String dgAmount = "";

    /**
     * False while the page marked by "mx_rnext_minap" is loading resources; onBackPressed ignores
     * the back key until it turns true again.
     */
    boolean backAllowed = true;
    CardDatabase dao;

    /**
     * Pads integers to at least two digits, e.g. 4 becomes "04" and 12 stays "12"; used for the
     * expiry month and year.
     */
    DecimalFormat amountFormat = new DecimalFormat("00");
    /**
     * Cards restored by loadCards; may be null when nothing was stored, which setupViews, addCard
     * and fillFromFirstCard check for.
     */
    private ArrayList<ObuInfo> savedCards = new ArrayList<>();
    /**
     * Updated by the checkbox in the confirmation dialog; when true, confirming also stores the
     * card.
     */
    boolean saveCardChecked = false;

    /**
     * Parameters of the last start request, kept so the fifteen-argument successPage can append
     * gateway results to them.
     */
    RequestParams requestParams;
    LoadingDialog loadingDialog;


    /**
     * Sets the header and total, wires auto-advance between the card number groups, and builds the
     * saved-card dialog only when loadCards returns at least one card; otherwise cardListDialog
     * stays null and showCardList shows a toast instead.
     */
    private void setupViews() {

        binding.header.titleText.setText("통행료 납부안내문 미납납부");
        binding.header.backButton.setOnClickListener(this);

        // The total comes from amount, already replaced by the Intent value because onCreate runs
        // this after reading the extras; the string resource is HTML and is rendered with
        // HtmlCompat.
        binding.tvTotalMoney.setText(HtmlCompat.fromHtml(String.format(getString(R.string.a_minap_total_money), FormatUtil.formatAmount(amount)), 0));

        // move focus to the next card number group once four digits are entered
        binding.etCardNo1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // afterTextChanged also fires on programmatic setText, so filling a saved card
                // moves focus along the chain as well.
                if (binding.etCardNo1.getText().length() >= 4) {
                    binding.etCardNo2.requestFocus();
                }
            }
        });

        binding.etCardNo2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (binding.etCardNo2.getText().length() >= 4) {
                    binding.etCardNo3.requestFocus();
                }
            }
        });

        binding.etCardNo3.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (binding.etCardNo3.getText().length() >= 4) {
                    binding.etCardNo4.requestFocus();
                }
            }
        });

        binding.etCardNo4.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (binding.etCardNo4.getText().length() >= 4) {
                    // The last group jumps to the expiry month, not the year.
                    binding.etExpiryMonth.requestFocus();
                }
            }
        });

        // All saved cards live under the single preference key "key"; addCard writes to the same
        // key.
        savedCards = loadCards("key");
        if (savedCards != null && savedCards.size() > 0) {
            cardListDialog = new CreditListDialog(this, getIntent(), savedCards, new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    // ObuInfo fields hold card parts: obuNo, carType, obuModel and contact are the
                    // four number groups, date is the expiry year, amount is the expiry month and
                    // carNo is the card name.
                    binding.etCardNo1.setText(savedCards.get(position).getObuNo());
                    binding.etCardNo2.setText(savedCards.get(position).getCarType());
                    binding.etCardNo3.setText(savedCards.get(position).getObuModel());
                    binding.etCardNo4.setText(savedCards.get(position).getContact());
                    binding.etExpiryYear.setText(savedCards.get(position).getDate());
                    binding.etExpiryMonth.setText(savedCards.get(position).getAmount());

                    cardListDialog.dismiss();
                    // Label shows name, first group, masked middle and last group, e.g. an empty
                    // name with groups 1234 and 5678 gives " 1234-****-****-5678".
                    binding.tvCardSelect.setText(savedCards.get(position).getCarNo() + " " + savedCards.get(position).getObuNo() + "-****-****-" + savedCards.get(position).getContact());
                }
            });

        }
    }

    /**
     * Handles server replies, including the one from the payment request started by successPage.
     */
    @Override
    protected void onResponse(String primitive, String objStr) {

        Log.d(TAG, "[Primitive] " + primitive + " [ObjStr] " + objStr);
        // Replies with no body, and those for the notice primitive, are ignored.
        if(objStr != null && !primitive.equals("JEGUBUN_MENUNOTICE")){

            String resultMsg = "";

            try{
                // The body is SeedCipher-encrypted JSON; it is decrypted before parsing.
                JSONObject jObject = new JSONObject(Common.emptyIfNull(SeedCipher.decrypt(objStr.getBytes())));

                String result = jObject.getString("result");
                // resultMsg is URL-decoded as EUC-KR before result is checked, so the failure
                // alert below can show it.
                resultMsg = URLDecoder.decode(jObject.getString("resultMsg"), "euc-kr");

                // Only result "1000" counts as success; this screen is then replaced by the result
                // activity.
                if(result.equals("1000")){
                    startActivity(new Intent(this, ManLessMinapNapbuResultActivity.class));
                    finish();
                }else{
                    // validateAndPay disabled the pay button, so every failure path turns it back
                    // on to allow a retry.
                    showAlert(this, "", "미납요금 납부", resultMsg + "");
                    binding.btnPay.setEnabled(true);
                    binding.btnPay.setClickable(true);
                }

            }catch (JSONException e) {
                Log.e(TAG, "[onActionPost] JSONException");
                // If parsing failed before resultMsg was assigned, the alert shows an empty
                // message.
                showAlert(this, "", "미납요금 납부", resultMsg + "");
                binding.btnPay.setEnabled(true);
                binding.btnPay.setClickable(true);
            }catch (UnsupportedEncodingException e){
                Log.e(TAG, "[onActionPost] UnsupportedEncodingException");
                showAlert(this, "", "미납요금 납부", resultMsg + "");
                binding.btnPay.setEnabled(true);
                binding.btnPay.setClickable(true);
            }
        }
    }

    /**
     * Reads the card list stored under key in the "credit_card" preferences.
     */
    public ArrayList<ObuInfo> loadCards(String key) {
        SharedPreferences pref = getSharedPreferences("credit_card", Context.MODE_PRIVATE);
        Gson mapper = new Gson();
        // 카드 목록은 AesKeyCipher 로 암호화하여 저장한다 (예전에 평문 Json 으로 저장한 목록은 그대로 읽는다)
        String json = pref.getString(key, null);
        // A value beginning with "[" is a plain JSON array and is read as it is; any other value
        // is decrypted with AesKeyCipher first.
        if (json != null && !json.startsWith("[")) json = new AesKeyCipher(this).decryptBase64(json);
        // Gson returns null for a null string, so a missing key yields a null list rather than an
        // empty one.
        return mapper.fromJson(json, new TypeToken<ArrayList<ObuInfo>>() {
        }.getType());
    }

    /**
     * Stores a card using the ObuInfo field mapping from the saved-card dialog, replacing any
     * entry with the same four number groups.
     */
    public void addCard(String cardName, String cardNo1, String cardNo2, String cardNo3, String cardNo4, String expYear, String expMonth) {
        ObuInfo newItem = new ObuInfo();
        newItem.setCarNo(cardName);
        newItem.setObuNo(cardNo1);
        newItem.setCarType(cardNo2);
        newItem.setObuModel(cardNo3);
        newItem.setContact(cardNo4);
        newItem.setDate(expYear);
        newItem.setAmount(expMonth);
        if (savedCards == null) {
            savedCards = new ArrayList<>();
        }
        // The scan runs backward so removing index i does not shift entries still to be checked;
        // name and expiry are ignored when matching, so a card with a new expiry replaces the old
        // entry.
        for (int i = savedCards.size() - 1; i >= 0; i--) {
            ObuInfo saved = savedCards.get(i);
            if (cardNo1.equals(saved.getObuNo()) && cardNo2.equals(saved.getCarType())
                    && cardNo3.equals(saved.getObuModel()) && cardNo4.equals(saved.getContact())) {
                savedCards.remove(i);
            }
        }
        // New or updated cards go to the end, so index 0 is the entry that has been kept longest.
        savedCards.add(newItem);
        // The whole list is rewritten, encrypted, under the same key loadCards reads.
        saveCards(savedCards, "key");
    }

    /**
     * Mirrors the entered card into CardDatabase, inserting it when no row matches the four number
     * groups and updating it otherwise.
     */
    public void saveRecord() {
        CardRecord record = new CardRecord();

        record.setCardNumber1(binding.etCardNo1.getText().toString());
        record.setCardNumber2(binding.etCardNo2.getText().toString());
        record.setCardNumber3(binding.etCardNo3.getText().toString());
        record.setCardNumber4(binding.etCardNo4.getText().toString());
        // Looks up the card only by the four number groups; the record is then rebuilt with expiry
        // and date for the write.
        Cursor cursor = dao.selectCreditCard(record);

        // isNew is true only for a non-null, empty cursor; a null cursor takes the update branch.
        boolean isNew = cursor != null && cursor.getCount() == 0;
        if (cursor != null) {
            cursor.close();
        }
        record = new CardRecord();

        // Expiry month and year go through parseIntSafe and amountFormat, so "4" is stored as
        // "04".
        record.setCardExpMonth(amountFormat.format(Common.parseIntSafe(binding.etExpiryMonth.getText().toString())));
        record.setCardExpYear(amountFormat.format(Common.parseIntSafe(binding.etExpiryYear.getText().toString())));
        record.setCardNumber1(Common.emptyIfNull(binding.etCardNo1.getText().toString()));
        record.setCardNumber2(Common.emptyIfNull(binding.etCardNo2.getText().toString()));
        record.setCardNumber3(Common.emptyIfNull(binding.etCardNo3.getText().toString()));
        record.setCardNumber4(Common.emptyIfNull(binding.etCardNo4.getText().toString()));

        // Registration time is the current epoch milliseconds written as a string.
        record.setRegDate("" + System.currentTimeMillis());

        // Both branches write only when all four number groups and the expiry month are non-empty.
        if (isNew) {
            if (!record.getCardNumber1().equals("")
                    && !record.getCardNumber2().equals("")
                    && !record.getCardNumber3().equals("")
                    && !record.getCardNumber4().equals("")
                    && !record.getCardExpMonth().equals("")) {
                dao.insertCreditCard(record);
            }
        } else {
            if (!record.getCardNumber1().equals("")
                    && !record.getCardNumber2().equals("")
                    && !record.getCardNumber3().equals("")
                    && !record.getCardNumber4().equals("")
                    && !record.getCardExpMonth().equals("")) {
                dao.updateCreditCard(record);
            }
        }
    }

    /**
     * Shows the amount and masked card for confirmation; the dialog callbacks decide whether the
     * payment is resent and the card saved.
     */
    @SuppressLint("StringFormatInvalid")
    public void showConfirmDialog() {


        // The masked card shows only the first and last groups, e.g. "1234-****-****-5678".
        showPaymentDialog("", String.format(getString(R.string.a_minap_payment_napbu_creditcard), FormatUtil.formatAmount("" + amount), binding.etCardNo1.getText().toString() + "-****-****-" + binding.etCardNo4.getText().toString()),

                getString(R.string.a_cancel), new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        // Cancel undoes the pay-button disabling done by validateAndPay.
                        binding.btnPay.setEnabled(true);
                        binding.btnPay.setClickable(true);
                        paymentDialog.dismiss();

                    }
                }, getString(R.string.a_confirm), new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Confirming reloads the start page with the current inputs, because the
                        // request made in onCreate used the fields as they were at startup.
                        paymentDialog.dismiss();
                        sendPaymentRequest();
                        // Saving happens after the request starts and only if the checkbox was
                        // ticked, writing both the preference list and the database.
                        if (saveCardChecked) {
                            CardRecord record = new CardRecord();
                            record.setCardExpMonth(amountFormat.format(Common.parseIntSafe(binding.etExpiryMonth.getText().toString())));
                            record.setCardExpYear(amountFormat.format(Common.parseIntSafe(binding.etExpiryYear.getText().toString())));
                            record.setCardNumber1(Common.emptyIfNull(binding.etCardNo1.getText().toString()));
                            record.setCardNumber2(Common.emptyIfNull(binding.etCardNo2.getText().toString()));
                            record.setCardNumber3(Common.emptyIfNull(binding.etCardNo3.getText().toString()));
                            record.setCardNumber4(Common.emptyIfNull(binding.etCardNo4.getText().toString()));

                            // addCard takes the year before the month; both are padded to two
                            // digits.
                            addCard("",Common.emptyIfNull(binding.etCardNo1.getText().toString()), Common.emptyIfNull(binding.etCardNo2.getText().toString()), Common.emptyIfNull(binding.etCardNo3.getText().toString()), Common.emptyIfNull(binding.etCardNo4.getText().toString())
                                    , amountFormat.format(Common.parseIntSafe(binding.etExpiryYear.getText().toString())), amountFormat.format(Common.parseIntSafe(binding.etExpiryMonth.getText().toString())));
                            saveRecord();
                        }
                    }
                }, new CompoundButton.OnCheckedChangeListener() {

                    // Keeps saveCardChecked in step with the dialog's save-card checkbox.
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        saveCardChecked = isChecked;
                    }
                });

        // With back and outside touches disabled, the pay button is re-enabled only through the
        // cancel button or a failed response.
        paymentDialog.setCancelable(false);
        paymentDialog.setCanceledOnTouchOutside(false);
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * Back does nothing while backAllowed is false; otherwise the screen closes with
     * RESULT_CANCELED.
     */
    public void onBackPressed() {
        if (backAllowed) {
            super.onBackPressed();
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    /**
     * Order matters: the database must exist before saving, and setupViews must load savedCards
     * before fillFromFirstCard reads them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this,R.layout.activity_manlessminap_cardnapbu);
        setContentView(binding.getRoot());
        binding.setActivity(this);
        currentActivity = this;
        activityList.add(this);

        Intent intent = getIntent();

        // The screen needs either a single "itemInfo" or an "itemList" extra; without one it
        // closes at once.
        if (intent != null && (intent.hasExtra("itemInfo") || intent.hasExtra("itemList"))) {

            refundAmount = intent.getStringExtra("ref_refundAmt");
            amount = intent.getStringExtra("payment");
            dgAmount = intent.getStringExtra("sum_dgAmt");
            items = new ArrayList<>();

            // A single item is wrapped in a one-element list; otherwise the passed list replaces
            // the empty one.
            if(intent.hasExtra("itemInfo")) {
                ManLessJohoi johoi = (ManLessJohoi)intent.getSerializableExtra("itemInfo");
                items.add(0, johoi);
            }else{
                items = (List<ManLessJohoi>) intent.getSerializableExtra("itemList");
            }


            dao = new CardDatabase(this);
            dao.initDatabase();

            // setupViews loads savedCards before fillFromFirstCard copies the first card into the
            // inputs.
            setupViews();
            fillFromFirstCard();
            setupMonthSpinner();
            // The cache is cleared and disabled so the payment pages are always fetched fresh.
            binding.webView.clearCache(true);
            binding.webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            binding.webView.getSettings().setJavaScriptEnabled(true);
            binding.webView.getSettings().setLoadWithOverviewMode(true);
            binding.webView.getSettings().setUseWideViewPort(true);
            binding.webView.getSettings().setBuiltInZoomControls(true);
            binding.webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
            binding.webView.getSettings().setPluginState(WebSettings.PluginState.ON_DEMAND);
            binding.webView.getSettings().setSupportMultipleWindows(true);
            binding.webView.getSettings().setLightTouchEnabled(true);
            binding.webView.getSettings().setSavePassword(true);
            binding.webView.getSettings().setSaveFormData(true);

            binding.webView.setWebChromeClient(new WebChromeClient());
            binding.webView.setWebViewClient(new PaymentWebViewClient());
            // WebView debugging is turned on only when the app is built debuggable.
            binding.webView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
            // A second PaymentWebViewClient is exposed to page JavaScript as "eventDetail"; as an
            // inner class it shares this activity's fields with the instance used as the
            // WebViewClient.
            binding.webView.addJavascriptInterface(new PaymentWebViewClient(), "eventDetail");
            // The start page is requested right away, using whatever fillFromFirstCard put into
            // the inputs.
            sendPaymentRequest();
        }else{
            finish();
        }
    }

    /**
     * Sends app-launch URLs out of the WebView, tracks page loading for backAllowed, and exposes
     * the JavaScript callbacks that end the payment.
     */
    private class PaymentWebViewClient extends WebViewClient {

        /**
         * The WebResourceRequest overload exists from API 24, so this routing applies only there.
         */
        @RequiresApi(api = Build.VERSION_CODES.N)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            String url = request.getUrl().toString();
            Log.d(TAG, "[shouldOverrideUrlLoading url] " + url);

            // URLs containing "ispmobile" or using the market: scheme are given to the system to
            // open in another app; a missing handler is only logged.
            if (url.contains("ispmobile") || url.startsWith("market:")) {

                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));

                } catch (ActivityNotFoundException e) {
                    Log.e(TAG, "[shouldOverrideUrlLoading] ActivityNotFoundException");
                }
                // Returning true stops the WebView from loading these URLs itself.
                return true;
            } else if (url.startsWith("intent:")) {
                try {

                    // intent: URLs are parsed into an Intent; adding BROWSABLE and clearing
                    // component and selector leave resolution to action, data and package.
                    Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setComponent(null);
                    intent.setSelector(null);

                    // open the target app if installed, otherwise its store page
                    if (getPackageManager().getLaunchIntentForPackage(intent.getPackage()) != null) {
                        startActivity(intent);
                    } else {
                        Intent marketIntent = new Intent(Intent.ACTION_VIEW);
                        marketIntent.setData(Uri.parse("market://details?id=" + intent.getPackage()));
                        startActivity(marketIntent);
                    }
                    return true;
                } catch (URISyntaxException e) {
                    Log.e(TAG, "[shouldOverrideUrlLoading] URISyntaxException");
                } catch (ActivityNotFoundException e) {
                    Log.e(TAG, "[shouldOverrideUrlLoading] ActivityNotFoundException");
                }
                // After a parse failure or a missing activity the URL is still consumed, so the
                // WebView never loads an intent: URL.
                return true;
            }

            // Every other URL is loaded by the WebView itself.
            return false;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Only logs; back handling is driven by onLoadResource and onPageFinished.
            if (url.contains("mx_rnext_minap")) {
                Log.d(TAG, "checkWhoFirst 1 onPageStarted");
            }
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
            // Any resource load for the marked page blocks the back key until that page finishes.
            if (url.contains("mx_rnext_minap")) {
                Log.d(TAG, "checkWhoFirst onLoadResource ");

                backAllowed = false;
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (url.contains("mx_rnext_minap")) {
                backAllowed = true;
            }
        }

        /**
         * Called from page JavaScript to abandon the payment: it closes the loading dialog, frees
         * back and returns RESULT_CANCELED with the page message as "resultMsg".
         */
        @JavascriptInterface
        public boolean backPage(String msg) {
            Log.d(TAG, "backPage " + msg);
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            backAllowed = true;
            Intent intent = new Intent();
            intent.putExtra("resultMsg", msg);
            setResult(RESULT_CANCELED, intent);
            finish();
            return true;
        }

        /**
         * One-argument success: finishes with RESULT_OK without sending anything to the server.
         */
        @JavascriptInterface
        public boolean successPage(String msg) {
            Log.d(TAG, "cardnapbu ======== successPage()" + msg);
            backAllowed = true;
            setResult(RESULT_OK);
            finish();
            return true;
        }

        /**
         * The page picks between the two successPage methods by argument count; this one forwards
         * the gateway results to the server.
         */
        @JavascriptInterface
        public boolean successPage(String TID, String RESULT_CODE, String AUTH_CODE, String price, String RESULT_MSG, String paymehtod, String MOID, String PGauthdate, String PGauthtime, String cardnumber, String CardResultQuota, String CheckFlg, String Detailcode, String result, String resultMessage) {
            // Appends to requestParams, so it needs a prior sendPaymentRequest, and the server
            // receives the start fields plus these results.
            requestParams.putEncrypted("tid", TID);
            requestParams.putEncrypted("ResultCode", RESULT_CODE);
            requestParams.putEncrypted("CardAuthCode", AUTH_CODE);
            requestParams.putEncrypted("price", price);
            requestParams.putEncrypted("ResultMsg", RESULT_MSG);
            requestParams.putEncrypted("paymehtod", paymehtod);
            requestParams.putEncrypted("MOID", MOID);
            requestParams.putEncrypted("PGauthdate", PGauthdate);
            requestParams.putEncrypted("PGauthtime", PGauthtime);
            requestParams.putEncrypted("cardnumber", cardnumber);
            requestParams.putEncrypted("CardResultQuota", CardResultQuota);
            requestParams.putEncrypted("CheckFlg", CheckFlg);
            requestParams.putEncrypted("Detailcode", Detailcode);
            requestParams.putEncrypted("result", result);
            requestParams.putEncrypted("resultMessage", resultMessage);
            // Spaces are removed from the query string before it is logged and sent.
            Log.d(TAG, "cardnapbu ======== successPage()https://m.tollpay.example:443/inifoampay_custom.jsp?" + requestParams.toString().replace(" ", ""));
            // The RequestTask carries the card-payment primitive, which onResponse does not filter
            // out.
            new RequestTask("JEGUBUN_MXCREDITCARDNAPBU", "https://m.tollpay.example:443/inifoampay_custom.jsp?" + requestParams.toString().replace(" ", "")).execute();
            return true;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * cardListDialog exists only when saved cards were found in setupViews.
     */
    public void showCardList() {
        if (cardListDialog == null) {
            Toast.makeText(this, "등록된 카드가 없습니다.", Toast.LENGTH_SHORT).show();
        } else {
            cardListDialog.show();
        }
    }

    /**
     * Steps the month back with wrap-around: ((m + 10) % 12) + 1 turns 1 into 12 and 5 into 4; an
     * empty field is left alone.
     */
    public void decreaseExpiryMonth() {
        if (!"".equals(binding.etExpiryMonth.getText().toString())) {
            binding.etExpiryMonth.setText("" + amountFormat.format(((Common.parseIntSafe(binding.etExpiryMonth.getText().toString()) + 10) % 12) + 1));
        }
    }


    /**
     * Subtracts one and pads to two digits, e.g. "10" becomes "09"; no lower bound is applied.
     */
    public void decreaseExpiryYear() {
        if (!"".equals(binding.etExpiryYear.getText().toString())) {
            binding.etExpiryYear.setText("" + amountFormat.format(Common.parseIntSafe(binding.etExpiryYear.getText().toString()) - 1));
        }
    }

    /**
     * Checks the inputs by length only; the first failure shows its alert and stops.
     */
    public void validateAndPay() {

        // The first three groups need exactly 4 digits and the last group needs 3 or more.
        if (!(binding.etCardNo1.getText().toString().length() == 4)
                || !(binding.etCardNo2.getText().toString().length() == 4)
                || !(binding.etCardNo3.getText().toString().length() == 4)
                || !(binding.etCardNo4.getText().toString().length() > 2)) {
            showAlert(this, "", "미납요금 납부", "카드번호를 확인해 주십시요.");
            return;
        }

        if (!(binding.etExpiryMonth.getText().toString().length() == 2)
                || !(binding.etExpiryYear.getText().toString().length() == 2)) {
            showAlert(this, "", "미납요금 납부", "카드유효기간을 확인해 주십시요.");
            return;
        }

        // The password field must be exactly 2 characters and the auth number at least 6.
        if (!(binding.etPassword.getText().toString().length() == 2)) {
            showAlert(this, "", "미납요금 납부", "비밀번호를 확인해 주십시요.");
            return;
        }

        if (!(binding.etAuthNumber.getText().toString().length() >= 6)) {
            showAlert(this, "", "미납요금 납부", "인증번호를 확인해 주십시요.");
            return;
        }

        // The button stays disabled until the dialog is cancelled or a payment response fails, so
        // it cannot be tapped twice while the dialog is open.
        binding.btnPay.setEnabled(false);
        binding.btnPay.setClickable(false);

        showConfirmDialog();

    }


    /**
     * Steps the month forward with wrap-around: (m % 12) + 1 turns 12 into 1 and 5 into 6; an
     * empty field is left alone.
     */
    public void increaseExpiryMonth() {
        if (!"".equals(binding.etExpiryMonth.getText().toString())) {
            binding.etExpiryMonth.setText("" + amountFormat.format((Common.parseIntSafe(binding.etExpiryMonth.getText().toString()) % 12) + 1));
        }
    }


    /**
     * Adds one and pads to two digits, e.g. "09" becomes "10".
     */
    public void increaseExpiryYear() {
        if (!"".equals(binding.etExpiryYear.getText().toString())) {
            binding.etExpiryYear.setText("" + amountFormat.format(Common.parseIntSafe(binding.etExpiryYear.getText().toString()) + 1));
        }
    }


    /**
     * Serializes the list to JSON and stores it encrypted, the form that loadCards decrypts when
     * the value does not start with "[".
     */
    public void saveCards(ArrayList<ObuInfo> items, String key) {
        SharedPreferences.Editor prefsEditor = getSharedPreferences("credit_card", Context.MODE_PRIVATE).edit();
        Gson mapper = new Gson();
        prefsEditor.putString(key, new AesKeyCipher(this).encryptString(mapper.toJson(items)));
        // apply writes asynchronously, so a loadCards call made right after still sees the
        // in-memory value.
        prefsEditor.apply();
    }

    /**
     * Builds the encrypted start-request query from the card inputs and every item, loads it in
     * the WebView and keeps the params for successPage.
     */
    public void sendPaymentRequest() {
        // The card fields are refreshed from the inputs on every call; the four groups are joined
        // without separators.
        cardExpiryYear = binding.etExpiryYear.getText().toString();
        cardExpiryMonth = binding.etExpiryMonth.getText().toString();
        cardNumber = binding.etCardNo1.getText().toString() + binding.etCardNo2.getText().toString() + binding.etCardNo3.getText().toString() + binding.etCardNo4.getText().toString();
        String progressMessage = "[CREDITCARD_NAPBU_JSP] 신용카드 미납 납부";

        Log.e(TAG, progressMessage);



        // Each value is added through putEncrypted except ipin_ci, which is first added with
        // putString.
        RequestParams params = new RequestParams("");
        try {
            params.putEncrypted("type", payType);
            params.putEncrypted("mid", mid);
            params.putEncrypted("uid", mid);
            params.putEncrypted("paymethod", payMethod);
            params.putEncrypted("moid", orderId);
            params.putEncrypted("currency", currency);
            params.putEncrypted("price", amount);
            // Buyer and goods names are URL-encoded as EUC-KR before encryption.
            params.putEncrypted("buyername", URLEncoder.encode(buyerName, "euc-kr"));
            params.putEncrypted("goodname", URLEncoder.encode(goodName, "euc-kr"));
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, "UnsupportedEncodingException");
        }
        try {
            params.putEncrypted("buyertel", buyerTel);
            params.putEncrypted("buyeremail", buyerEmail);
            params.putEncrypted("cardnumber", cardNumber);
            params.putEncrypted("cardexpy", cardExpiryYear);
            params.putEncrypted("cardexpm", cardExpiryMonth);
            params.putEncrypted("cardquota", installmentMonths);
            params.putEncrypted("quotaInterest", installmentInterest);
            params.putEncrypted("authentification", authType);
            params.putEncrypted("authField1", binding.etAuthNumber.getText().toString());
            params.putEncrypted("authField2", binding.etPassword.getText().toString());
            params.putEncrypted("jegubun", "JEGUBUN_MXCREDITCARDNAPBU");
            params.putString("ipin_ci", URLEncoder.encode(common.getEncodedPrefString(this, "SHARED_USER_IPIN_CI"), "euc-kr"));
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, "UnsupportedEncodingException");
            // If encoding fails, ipin_ci is added as an empty string.
            params.putString("ipin_ci","");
        }

        // each field collects one value per item, separated by '@'
        String chkidx = "";
        String work_date = "";
        String work_no = "";
        String ic_code = "";
        String out_date = "";
        String ser_no = "";
        String car_no = "";
        String lane_type = "";
        String col_will_amt = "";
        String col_extra_will_amt = "";
        String proc_ymd = "";
        String proc_hms = "";
        String status_code = "";
        String proc_code = "";
        String out_time = "";
        String car_class = "";
        String in_ic_code = "";
        String out_ic_code = "";
        String etc_unpaid_amt = "";
        String user_name = "";
        String in_biz_unit = "";
        String in_col_amt = "";
        String in_col_extra_amt = "";
        String out_biz_unit = "";
        String out_col_amt = "";
        String out_col_extra_amt = "";
        String way_biz_unit = "";
        String way_col_amt = "";
        String way_col_extra_amt = "";
        String unpaid_amt = "";
        String unpaid_ymd = "";
        String seq_no = "";

        // Builds parallel '@'-joined strings, one slot per item; for two items chkidx becomes
        // "0@1" after the trailing separator is removed.
        for(int i = 0; i < items.size(); i++){

            chkidx = chkidx + i + "@";
            work_date = work_date + items.get(i).getWorkDate() + "@";
            work_no = work_no + items.get(i).getWorkNo() + "@";
            ic_code = ic_code + items.get(i).getOutIcCode() + "@";
            ser_no = ser_no + items.get(i).getSerNo() + "@";
            car_no = car_no + items.get(i).getCarNo() + "@";
            // lane_type is always "M", and several fields hold only empty slots, e.g. "@" for two
            // items.
            lane_type = lane_type + "M" + "@";
            col_will_amt = col_will_amt + items.get(i).getFee() + "@";
            col_extra_will_amt = col_extra_will_amt + items.get(i).getExtraFee() + "@";
            proc_ymd = proc_ymd + items.get(i).getDate().replace("/", "") + "@";
            proc_hms = proc_hms + items.get(i).getUsageTime().replace(":", "") + "@";
            status_code = status_code + "" + "@";
            proc_code = proc_code + "" + "@";
            out_date = out_date + items.get(i).getDate().replace("/", "") + "@";
            out_time = out_time + items.get(i).getUsageTime().replace(":", "") + "@";
            car_class = car_class + "" + "@";
            in_ic_code = in_ic_code + items.get(i).getInIcCode() + "@";
            out_ic_code = out_ic_code + items.get(i).getOutIcCode() + "@";
            etc_unpaid_amt = etc_unpaid_amt + "" + 0 + "@";

            // Login type is read for each item: an empty value or LOGIN_TYPE_PERSON uses the user
            // name, any other value uses the business name.
            String loginType = common.getEncodedPrefString(this, "SHARED_LOGIN_TYPE");
            if (loginType.equals("") || loginType.equals("LOGIN_TYPE_PERSON")) {       //개인정보인 경우
                user_name = user_name + common.getEncodedPrefString(this, "SHARED_USER_NAME") + "@";
            } else {
                user_name = user_name + common.getEncodedPrefString(this, "SHARED_BIZ_NAME") + "@";
            }
            in_biz_unit = in_biz_unit + "" + "@";
            in_col_amt = in_col_amt + items.get(i).getFee() + "@";
            in_col_extra_amt = in_col_extra_amt + items.get(i).getExtraFee() + "@";

            out_biz_unit = out_biz_unit + "" + "@";
            out_col_amt = out_col_amt + items.get(i).getFee() + "@";
            out_col_extra_amt = out_col_extra_amt + items.get(i).getExtraFee() + "@";

            way_biz_unit = way_biz_unit + "" + "@";
            way_col_amt = way_col_amt + items.get(i).getFee() + "@";
            way_col_extra_amt = way_col_extra_amt + items.get(i).getExtraFee() + "@";

            // Commas are stripped before adding fee and extra fee, e.g. "1,200" and "300" give
            // "1500"; a non-numeric value throws NumberFormatException.
            unpaid_amt = unpaid_amt + (Integer.parseInt(items.get(i).getFee().replace(",",""))
                    + Integer.parseInt(items.get(i).getExtraFee().replace(",","")))+ "@";

            // Date and usage time are joined with slashes and colons removed.
            unpaid_ymd = unpaid_ymd + (items.get(i).getDate()
                    + items.get(i).getUsageTime()).replace("/", "").replace(":", "")+ "@";

            seq_no = seq_no + items.get(i).getSeqNo() + "@";
        }

        // drop the trailing '@'
        chkidx = chkidx.substring(0, chkidx.length() - 1);
        // Each accumulator has exactly one '@' per item, so removing the last character leaves n-1
        // separators; with no items every string is empty and substring(0, -1) throws
        // StringIndexOutOfBoundsException.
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
        user_name = user_name.substring(0, user_name.length() - 1);
        in_biz_unit = in_biz_unit.substring(0, in_biz_unit.length() - 1);
        in_col_amt = in_col_amt.substring(0, in_col_amt.length() - 1);
        in_col_extra_amt = in_col_extra_amt.substring(0, in_col_extra_amt.length() - 1);
        out_biz_unit = out_biz_unit.substring(0, out_biz_unit.length() - 1);
        out_col_amt = out_col_amt.substring(0, out_col_amt.length() - 1);
        out_col_extra_amt = out_col_extra_amt.substring(0, out_col_extra_amt.length() - 1);
        way_biz_unit = way_biz_unit.substring(0, way_biz_unit.length() - 1);
        way_col_amt = way_col_amt.substring(0, way_col_amt.length() - 1);
        way_col_extra_amt = way_col_extra_amt.substring(0, way_col_extra_amt.length() - 1);

        unpaid_amt = unpaid_amt.substring(0, unpaid_amt.length() - 1);
        unpaid_ymd = unpaid_ymd.substring(0, unpaid_ymd.length() - 1);
        seq_no = seq_no.substring(0, seq_no.length() - 1);

        try {
            params.putEncrypted("jegubun", "JEGUBUN_MXCREDITCARDNAPBU");
            // user_name and car_no are EUC-KR URL-encoded before encryption, like the buyer
            // fields.
            params.putEncrypted("yejbid", URLEncoder.encode(common.getEncodedPrefString(this,"SHARED_YEJBID"),"euc-kr"));
            params.putEncrypted("ipin_ci", URLEncoder.encode(common.getEncodedPrefString(this,"SHARED_USER_IPIN_CI"),"euc-kr"));
            params.putEncrypted("user_name", URLEncoder.encode(user_name,"EUC-KR"));
            // count gives the number of slots in each '@'-joined field.
            params.putEncrypted("count", items.size()+"");
            params.putEncrypted("chkidx", chkidx);
            params.putEncrypted("work_date", work_date);
            params.putEncrypted("work_no", work_no);
            params.putEncrypted("ic_code", ic_code);
            params.putEncrypted("ser_no", ser_no);
            params.putEncrypted("car_no", URLEncoder.encode(car_no,"EUC-KR"));
            params.putEncrypted("lane_type", lane_type);
            params.putEncrypted("col_will_amt", col_will_amt);
            params.putEncrypted("col_extra_will_amt", col_extra_will_amt);
            params.putEncrypted("proc_ymd", proc_ymd);
            params.putEncrypted("proc_hms", proc_hms);
            params.putEncrypted("status_code", status_code);
            params.putEncrypted("proc_code", proc_code);
            params.putEncrypted("out_date", out_date);
            params.putEncrypted("out_time", out_time);
            params.putEncrypted("car_class", car_class);
            params.putEncrypted("in_ic_code", in_ic_code);
            params.putEncrypted("out_ic_code", out_ic_code);
            params.putEncrypted("etc_unpaid_amt", etc_unpaid_amt);
            params.putEncrypted("in_biz_unit", in_biz_unit.trim());
            params.putEncrypted("in_col_amt", in_col_amt);
            params.putEncrypted("in_col_extra_amt", in_col_extra_amt);
            params.putEncrypted("out_biz_unit", out_biz_unit);
            params.putEncrypted("out_col_amt", out_col_amt);
            params.putEncrypted("out_col_extra_amt", out_col_extra_amt);
            params.putEncrypted("way_biz_unit", way_biz_unit);
            params.putEncrypted("way_col_amt", way_col_amt);
            params.putEncrypted("way_col_extra_amt", way_col_extra_amt);
            params.putEncrypted("unpaid_amt", unpaid_amt);
            params.putEncrypted("unpaid_ymd", unpaid_ymd);
            params.putEncrypted("encversion", "2");
            params.putEncrypted("ref_refundAmt", refundAmount);
            params.putEncrypted("sum_dgAmt", dgAmount);
            params.putEncrypted("seq_no", seq_no);
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, "[sendPayMessage] UnsupportedEncodingException");
        }

        try {
            params.putEncrypted("p_amt", amount);
            params.putEncrypted("p_uname", URLEncoder.encode(common.getEncodedPrefString(this, "SHARED_USER_NAME"), "euc-kr"));
            params.putEncrypted("user_id", common.getEncodedPrefString(this, "SHARED_USER_ID"));

            // The query is the full params string, passed through ServerSetting.url before
            // loading.
            String url = "https://m.tollpay.example:443/manLessCreditStart.jsp?" + params.toString();
            binding.webView.loadUrl(ServerSetting.url(url));
            // requestParams is updated only after loadUrl, so successPage uses the params of the
            // latest start request.
            requestParams = params;
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, "[sendPayMessage] UnsupportedEncodingException");
        }
    }

    /**
     * Copies the card at index 0 into the inputs using the same ObuInfo mapping as the dialog.
     */
    public void fillFromFirstCard() {
        if (savedCards != null && savedCards.size() > 0) {

            binding.etCardNo1.setText(savedCards.get(0).getObuNo());
            binding.etCardNo2.setText(savedCards.get(0).getCarType());
            binding.etCardNo3.setText(savedCards.get(0).getObuModel());
            binding.etCardNo4.setText(savedCards.get(0).getContact());

            binding.etExpiryYear.setText(savedCards.get(0).getDate());
            binding.etExpiryMonth.setText(savedCards.get(0).getAmount());
            binding.tvCardSelect.setText(savedCards.get(0).getCarNo() + " " + savedCards.get(0).getObuNo() + "-****-****-" + savedCards.get(0).getContact());

        }

        // The label listener is set even when there are no saved cards; showCardList handles that
        // case.
        binding.tvCardSelect.setOnClickListener(this);
    }

    /**
     * Fills the installment spinner with 12 entries: lump sum first, then 2 to 12 months.
     */
    public void setupMonthSpinner() {
        List<String> installmentMonthsList = new ArrayList<>();
        installmentMonthsList.add("일시불");
        for (int i = 2; i <= 12; i++) {
            installmentMonthsList.add(i + "개월");
        }

        ArrayAdapter<String> monthSpinnerAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item,
                installmentMonthsList) {
            @Override
            public int getCount() {
                return (super.getCount());
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                // Positions run from 0 to getCount() - 1, so this branch does not match any
                // displayed row.
                if (position == getCount()) {
                    ((TextView) view.findViewById(android.R.id.text1)).setText("");
                    ((TextView) view.findViewById(android.R.id.text1)).setText(getItem(getCount()));
                }
                return view;
            }
        };
        monthSpinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        binding.spInstallment.setAdapter(monthSpinnerAdapter);
        binding.spInstallment.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // first entry is a lump-sum payment
                installmentMonths = (i + 1) + "";
                // Index 0 is lump sum and is sent as "0"; index i otherwise means i + 1 months,
                // e.g. index 1 ("2개월") gives "2".
                if (i == 0) {
                    installmentMonths = "0";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }
}
