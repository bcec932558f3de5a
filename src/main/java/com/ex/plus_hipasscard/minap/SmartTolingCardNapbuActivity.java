/*
 * Runs the card payment screen for one or more unpaid toll items received in the launching Intent.
 * It reads the card number, expiry, two password digits and an auth number. It URL-encodes them
 * with the per-item data into a form body and posts that into an embedded WebView hosting the
 * payment page. Page JavaScript calls back through a WebBridgeClient registered as "eventDetail":
 * backPage cancels the screen, one successPage finishes with RESULT_OK, and the longer successPage
 * adds the payment outcome to the last posted parameters and sends them as a RequestTask.
 * canGoBack is shared between page-load callbacks and onBackPressed. Saved cards live both as an
 * encrypted JSON list in the "credit_card" preferences and as rows in CardDatabase.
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

import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.minap.model.CardRecord;
import com.ex.plus_hipasscard.minap.model.MinapData;
import com.ex.plus_hipasscard.mypage.model.ObuInfo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.base.BaseActivity;
import app.binding.SmartTolingCardNapbuBinding;
import app.callback.FormatUtil;
import app.cardstore.CardDatabase;
import app.crypto.AesKeyCipher;
import app.dialog.Common;
import app.dialog.LoadingDialog;
import app.dialog.RequestParams;

import java.io.UnsupportedEncodingException;
import java.net.URISyntaxException;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import app.net.ServerSetting;

/**
 * Every click on the header back button, the expiry +/- buttons, the pay button and the saved-card
 * selector is routed to the single onClick below, which dispatches on the view id.
 */
public class SmartTolingCardNapbuActivity extends BaseActivity implements View.OnClickListener{

    private static final String TAG = SmartTolingCardNapbuActivity.class.getName();

    private SmartTolingCardNapbuBinding binding;

    LoadingDialog loadingDialog;
    CardDatabase cardDb;
    /**
     * Holds at least one item after onCreate succeeds. sendPayment walks it to build every
     * "@"-joined list field, so its order decides the order of values in each list.
     */
    private List<MinapData> paymentItems;

    /**
     * Fixed form fields posted to the payment page by sendPayment; only price is replaced at
     * runtime, from the "payment" extra in onCreate.
     */
    String payType = "formpay";
    String mid = "exsmartapp";
    String payMethod = "Card";

    String moid = "45612378";
    String goodName = "번호판인식 통행료";
    String currency = "WON";
    String price = "1000";
    String buyerName = "Example Company";
    String buyerTel = "0000-0000";
    String buyerEmail = "webmaster@mail.example";
    /**
     * Overwritten from the input fields each time sendPayment runs, so these initial values only
     * matter before the first call.
     */
    String cardNumber = "";
    String cardExpYear = "20";
    String cardExpMonth = "04";
    /**
     * Installment months as posted in "cardquota": "0" for a single payment, otherwise the month
     * count chosen in the spinner.
     */
    String installment = "0";
    String quotaInterest = "0";
    String authMethod = "00";

    /**
     * Copied from the "ref_refundAmt" and "sum_dgAmt" extras and sent back unchanged under the
     * same parameter names.
     */
    String refundAmount = "";
    String sumDgAmount = "";

    /**
     * False while the page is mid-payment (a "_minap" resource has loaded); true again after the
     * result page finishes or a bridge callback fires. onBackPressed ignores the key while false.
     */
    boolean canGoBack = true;

    /**
     * Pads integers to at least two digits, e.g. 3 becomes "03" and 12 stays "12"; wider values
     * such as 100 keep all their digits.
     */
    DecimalFormat decimalFormat = new DecimalFormat("00");
    /**
     * The parameters last posted by sendPayment. The long successPage appends the payment result
     * to this same object, so sendPayment must have completed first.
     */
    RequestParams requestParams;

    /**
     * Created only when at least one saved card exists; onClick checks it for null before showing
     * it.
     */
    CreditListDialog cardListDialog;
    /**
     * ObuInfo fields are reused to hold a card: ObuNo, CarType, ObuModel and Contact are the four
     * number groups, Date is the expiry year, Amount the expiry month, and CarNo the save name.
     */
    private ArrayList<ObuInfo> savedCards = new ArrayList<>();
    /**
     * Mirrors the checkbox in the confirm dialog; when true, the confirm action stores the entered
     * card after posting the payment.
     */
    boolean saveCard = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_smart_toling_card_napbu);
        binding.setActivity(this);
        BaseActivity.activityList.add(this);
        currentActivity = this;

        Intent intent = getIntent();
        // Without either item extra there is nothing to pay, so the activity finishes immediately.
        if(intent != null && (intent.hasExtra("itemInfo") || intent.hasExtra("itemList")) ) {

            // The amount shown and posted comes from the "payment" extra rather than being summed
            // from the items.
            refundAmount = intent.getStringExtra("ref_refundAmt");
            price = intent.getStringExtra("payment"); /* 납부할 금액 */
            sumDgAmount = intent.getStringExtra("sum_dgAmt");

            paymentItems = new ArrayList<>();

            // A single "itemInfo" item is wrapped in a one-element list so sendPayment can treat
            // both launch forms the same way.
            if(intent.hasExtra("itemInfo")) {
                MinapData data = (MinapData) intent.getSerializableExtra("itemInfo");
                paymentItems.add(0, data);
            } else {
                paymentItems = (List<MinapData>) intent.getSerializableExtra("itemList");
            }

            // The database must be initialised before savePaymentRecord can query or write card
            // rows.
            cardDb = new CardDatabase(this);
            cardDb.initDatabase();

            // initViews loads savedCards, which fillFromSavedCard reads next; swapping these two
            // calls would leave the fields unfilled.
            initViews();

            fillFromSavedCard();
            setupInstallmentSpinner();

            // Cache is cleared and disabled so each form post reaches the payment server instead
            // of reusing a stored page.
            binding.webView.clearCache(true);

            binding.webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            binding.webView.getSettings().setJavaScriptEnabled(true);

            binding.webView.getSettings().setLoadWithOverviewMode(true);
            binding.webView.getSettings().setUseWideViewPort(true);
            binding.webView.getSettings().setBuiltInZoomControls(true);

            binding.webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
            binding.webView.getSettings().setPluginState(WebSettings.PluginState.ON_DEMAND);

            // multiple window setting
            binding.webView.getSettings().setSupportMultipleWindows(true);
            binding.webView.getSettings().setLightTouchEnabled(true);

            binding.webView.getSettings().setSavePassword(true);
            binding.webView.getSettings().setSaveFormData(true);

            binding.webView.setWebChromeClient(new WebChromeClient());
            binding.webView.setWebViewClient(new WebBridgeClient());

            // Remote WebView debugging is enabled only when the app is built debuggable.
            WebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
            // A second WebBridgeClient instance is exposed to page scripts as "eventDetail". Both
            // instances are inner-class objects sharing this activity's fields, such as canGoBack
            // and requestParams.
            binding.webView.addJavascriptInterface(new WebBridgeClient(), "eventDetail");
            binding.webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);

            // Cookies, including third-party ones for this WebView, are accepted so the payment
            // pages can keep their session across redirects.
            final CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            cookieManager.setAcceptThirdPartyCookies(binding.webView, true);

            // 결제 정보 전송
            sendPayment();

        } else {
            finish();
        }
    }

    private void initViews() {

        binding.includedHeader.titleText.setText("번호판인식 통행료 납부");
        binding.includedHeader.backButton.setOnClickListener(this);

        // The total amount is formatted and inserted into an HTML string resource, then rendered
        // with HtmlCompat.
        binding.txtMoney.setText(HtmlCompat.fromHtml(String.format(getString(R.string.a_minap_total_money), FormatUtil.formatAmount(price)), 0));

        binding.edtCardNumber1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if(binding.edtCardNumber1.getText().length() >= 4) {
                    binding.edtCardNumber1.requestFocus();
                }
            }
        });

        binding.edtCardNumber2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if(binding.edtCardNumber2.getText().length() >= 4) {
                    binding.edtCardNumber2.requestFocus();
                }
            }
        });

        binding.edtCardNumber3.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if(binding.edtCardNumber3.getText().length() >= 4) {
                    binding.edtCardNumber3.requestFocus();
                }
            }
        });

        binding.edtCardNumber4.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // When the fourth number group reaches four characters, focus jumps to the expiry
                // month field.
                if(binding.edtCardNumber4.getText().length() >= 4) {
                    binding.edExpm.requestFocus();
                }
            }
        });

        binding.btnPlusm.setOnClickListener(this);
        binding.btnPlusy.setOnClickListener(this);
        binding.btnMinusm.setOnClickListener(this);
        binding.btnMinusy.setOnClickListener(this);

        binding.btnNapbu.setOnClickListener(this);

        // Returns null when nothing has been stored yet, so the next check guards against null as
        // well as an empty list.
        savedCards = loadSavedCards("key");

        if(savedCards != null && savedCards.size() > 0) {
            cardListDialog = new CreditListDialog(this, getIntent(), savedCards, new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    // The clicked position indexes savedCards directly, so the dialog must list
                    // cards in the same order as this list.
                    binding.edtCardNumber1.setText(savedCards.get(position).getObuNo());
                    binding.edtCardNumber2.setText(savedCards.get(position).getCarType());
                    binding.edtCardNumber3.setText(savedCards.get(position).getObuModel());
                    binding.edtCardNumber4.setText(savedCards.get(position).getContact());
                    binding.edExpy.setText(savedCards.get(position).getDate());
                    binding.edExpm.setText(savedCards.get(position).getAmount());

                    cardListDialog.dismiss();

                    // Builds a masked label from the save name, first group and last group, e.g. "
                    // 1234-****-****-5678" for a card saved with an empty name.
                    binding.spinCreditcard.setText(savedCards.get(position).getCarNo() + " "
                    + savedCards.get(position).getObuNo()+ "-****-****-" + savedCards.get(position).getContact());
                }
            });
        }
    }

    @Override
    protected void onResponse(String primitive, String objStr) {

        Log.d(TAG, "[Primitive] " + primitive + " [ObjStr] " + objStr);

        if(objStr != null) {
            try {
                JSONObject jsonObj = new JSONObject(objStr);
                // A reply missing either key throws JSONException, which is only logged, so the
                // pay button stays disabled in that case.
                String result = jsonObj.getString("result");
                String resultMsg = jsonObj.getString("resultMsg");

                // Result "1000" with a non-empty message opens the result screen and closes this
                // one. "1000" with an empty message does nothing.
                if(result.equals("1000")) {
                    // 서버 통신이 잘되고 결과가 있습니다.
                    if(!resultMsg.equals("")) {

                        startActivity(new Intent(this, SmartTolingNapbuResultActivity.class));
                        finish();

                    }
                } else {
                    // On any other result code, a non-empty message is shown and the pay button,
                    // disabled in onClick, is re-enabled for another try.
                    if (!resultMsg.equals("")) {
                        showAlert(this, "", "번호판인식 통행료 납부", "" + resultMsg);
                        binding.btnNapbu.setEnabled(true);
                        binding.btnNapbu.setClickable(true);
                    }
                }

            } catch (JSONException e) {
                Log.e(TAG, "[onActionPost] JSONException");
            }
        }
    }

    private class WebBridgeClient extends WebViewClient {

        @JavascriptInterface
        public boolean backPage(String message) {

            Log.d(TAG, "backPage " + message);

            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            canGoBack = true;

            Intent intent = new Intent();
            intent.putExtra("resultMsg", message);

            setResult(RESULT_CANCELED, intent);
            finish();

            return true;
        }

        @JavascriptInterface
        public boolean successPage(String message) {

            Log.e("payTrace", "successpage");
            Log.d(TAG,"cardnapbu ======== successPage()" + message);
            canGoBack = true;
            setResult(RESULT_OK);
            finish();
            return true;
        }

        @JavascriptInterface
        public boolean successPage(String tid, String resultCode, String cardAuthCode, String price, String resultMsg, String paymehtod, String MOID, String reserved, String PGauthdate, String PGauthtime, String cardnumber, String quota, String CheckFlg, String detailcode, String result, String resultMessage) {


            Log.e("payTrace", "successpage2");
            requestParams.putString("tid", tid);
            requestParams.putString("ResultCode", resultCode);
            requestParams.putString("CardAuthCode", cardAuthCode);
            requestParams.putString("price", price);
            requestParams.putString("ResultMsg", resultMsg);
            requestParams.putString("paymehtod", paymehtod);
            requestParams.putString("MOID", MOID);
            requestParams.putString("PGauthdate", PGauthdate);
            requestParams.putString("PGauthtime", PGauthtime);
            requestParams.putString("cardnumber", cardnumber);
            requestParams.putString("CardResultQuota", quota);
            requestParams.putString("CheckFlg", CheckFlg);
            requestParams.putString("Detailcode", detailcode);
            requestParams.putString("result", result);
            requestParams.putString("resultMessage", resultMessage);

            Log.d(TAG, "cardnapbu ======== successPage()https://m.payment.example:443/inifoampay_custom.jsp?");

            // Sends the combined parameters as a GET-style query under the primitive
            // "JEGUBUN_MXCREDITCARDNAPBU", with every space removed from the query string.
            SmartTolingCardNapbuActivity.this.new RequestTask("JEGUBUN_MXCREDITCARDNAPBU",
                    "https://m.payment.example:443/mx_rnext_JajinNapbuCredit.jsp?"
                    + requestParams.toString().replace(" ", "")).execute(new String[0]);
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {

            super.onPageStarted(view, url, favicon);

            if (url.contains("_minap")) {

                Log.d(TAG, "checkWhoFirst 1 onPageStarted");

            }

        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            // Loading a URL containing "mx_rnext_Jajin" marks the result page as shown, which lets
            // the back key work again.
            if (url.contains("mx_rnext_Jajin")) {
                // 결제정보 전송후 결제 결과 화면 표시가 끝나면 뒤로 가기 가능.
                canGoBack = true;
            }

        }

        @Override
        public void onLoadResource(WebView view, String url)
        {
            super.onLoadResource(view, url);

            // Any loaded resource whose URL contains "_minap" marks the payment as in progress,
            // blocking the back key until a result page or a bridge callback resets the flag.
            if (url.contains("_minap"))
            {
                // 결제정보 전송후 뒤로가기 불가능.
                Log.d(TAG, "checkWhoFirst onLoadResource ");

                canGoBack = false;
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            Log.d(TAG, "checkWhoFirst shouldOverrideUrlLoading  " + request.getUrl().toString());

            // Card app links ("ispmobile") and "market:" links open externally through
            // ACTION_VIEW. If no app handles them, the error is logged and the page stays as it
            // was.
            if (request.getUrl().toString().contains("ispmobile") || request.getUrl().toString().startsWith("market:")) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(request.getUrl()
                        .toString()));
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                // Clearing the component and selector, with the BROWSABLE category, makes the
                // system resolve the target from action and data instead of an explicit class.
                intent.setComponent(null);
                intent.setSelector(null);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Log.e(TAG, "[ispmobile] ActivityNotFoundException");
                }

                return true;
            } else if(request.getUrl().toString().startsWith("intent:")) {

                Log.println(Log.ASSERT, "DEV TAG INTENT ::" , request.getUrl().toString());
                try { // parseUri 는 URISyntaxException을 호출하므로 주의!
                    // An "intent:" URL is parsed into an Intent. If its package has a launch
                    // intent, it is started; otherwise the store page for that package opens.
                    Intent intent = Intent.parseUri(request.getUrl().toString(), Intent.URI_INTENT_SCHEME);
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setComponent(null);
                    intent.setSelector(null);
                    // 존재여부 확인.
                    if (getPackageManager().getLaunchIntentForPackage(intent.getPackage()) != null) {
                        // 실행
                        startActivity(intent);
                    } else {
                        // 없으면 마켓으로 이동
                        Intent marketintent = new Intent(Intent.ACTION_VIEW);
                        marketintent.addCategory(Intent.CATEGORY_BROWSABLE);
                        marketintent.setComponent(null);
                        marketintent.setSelector(null);
                        marketintent.setData(Uri.parse("market://details?id="
                                + intent.getPackage()));
                        startActivity(marketintent);
                    }
                } catch (URISyntaxException e) {
                    Log.e(TAG, "[intent] URISyntaxException");
                } catch (ActivityNotFoundException e) {
                    Log.e(TAG, "[intent] ActivityNotFoundException");
                }
                // Returns true even when parsing or launching failed, so the WebView never tries
                // to load the raw "intent:" URL itself.
                return true;
            }

            return false;
        }
    }

    /**
     * Reads the card list stored under the given key. A value starting with "[" is parsed as plain
     * JSON; any other value is first decrypted from Base64 with AesKeyCipher. A missing value
     * makes Gson return null rather than an empty list.
     */
    public ArrayList<ObuInfo> loadSavedCards(String key) {
        SharedPreferences sharedPref = getSharedPreferences("credit_card", MODE_PRIVATE);
        Gson gson = new Gson();
        String json = sharedPref.getString(key, null);
        // 카드 목록은 AesKeyCipher 로 암호화하여 저장한다 (예전에 평문 Json 으로 저장한 목록은 그대로 읽는다)
        if (json != null && !json.startsWith("[")) json = new AesKeyCipher(this).decryptBase64(json);
        return gson.fromJson(json, new TypeToken<ArrayList<ObuInfo>>() {}.getType());
    }

    public void addSavedCard(String saveName, String cardNo1, String cardNo2, String cardNo3,
                             String cardNo4, String expYear, String expMonth) {
        ObuInfo card = new ObuInfo();
        card.setCarNo(saveName);
        card.setObuNo(cardNo1);
        card.setCarType(cardNo2);
        card.setObuModel(cardNo3);
        card.setContact(cardNo4);
        card.setDate(expYear);
        card.setAmount(expMonth);

        if(savedCards == null) {
            savedCards = new ArrayList<>();
        }
        // Walks backwards so removing an entry does not shift entries not yet visited. With
        // matches at indexes 0 and 2 in a three-card list, index 2 is removed, then 1 is kept,
        // then 0 is removed.
        for (int i = savedCards.size() - 1; i >= 0; i--) {
            ObuInfo c = savedCards.get(i);
            // Matching ignores expiry and save name, so re-saving the same number with a new
            // expiry replaces the old entry instead of adding a duplicate.
            if (cardNo1.equals(c.getObuNo()) && cardNo2.equals(c.getCarType())
                    && cardNo3.equals(c.getObuModel()) && cardNo4.equals(c.getContact())) savedCards.remove(i);
        }
        savedCards.add(card);
        saveSavedCards(savedCards, "key");
    }

    public void savePaymentRecord() {
        // Mirrors the entered card into CardDatabase: it looks up a row by the four number groups,
        // then inserts if none exist or updates otherwise.
        CardRecord record = new CardRecord();
        record.setCardNumber1(binding.edtCardNumber1.getText().toString());
        record.setCardNumber2(binding.edtCardNumber2.getText().toString());
        record.setCardNumber3(binding.edtCardNumber3.getText().toString());
        record.setCardNumber4(binding.edtCardNumber4.getText().toString());

        final Cursor cursor = cardDb.selectCreditCard(record);
        boolean isNewItem = false;
        // A null cursor leaves isNewItem false, so that case falls through to an update rather
        // than an insert.
        if(cursor != null && cursor.getCount() == 0) {
            isNewItem = true;
        }
        if (cursor != null) cursor.close();

        CardRecord newRecord = new CardRecord();
        // Expiry values go through parseIntSafe and the two-digit format, so "5" is stored as
        // "05".
        newRecord.setCardExpMonth(decimalFormat.format(Common.parseIntSafe(binding.edExpm.getText().toString())));
        newRecord.setCardExpYear(decimalFormat.format(Common.parseIntSafe(binding.edExpy.getText().toString())));

        newRecord.setCardNumber1(Common.emptyIfNull(binding.edtCardNumber1.getText().toString()));
        newRecord.setCardNumber2(Common.emptyIfNull(binding.edtCardNumber2.getText().toString()));
        newRecord.setCardNumber3(Common.emptyIfNull(binding.edtCardNumber3.getText().toString()));
        newRecord.setCardNumber4(Common.emptyIfNull(binding.edtCardNumber4.getText().toString()));

        newRecord.setRegDate(System.currentTimeMillis() + "");

        if(isNewItem) {
            // Groups one to three and both expiry parts must be non-empty for a write; the fourth
            // group is not checked here.
            if (!newRecord.getCardNumber1().equals("") && !newRecord.getCardNumber2().equals("")
                    && !newRecord.getCardNumber3().equals("")
                    && !newRecord.getCardExpMonth().equals("")
                    && !newRecord.getCardExpYear().equals("")) {

                cardDb.insertCreditCard(newRecord);
            }
        } else {
            if (!newRecord.getCardNumber1().equals("") && !newRecord.getCardNumber2().equals("")
                    && !newRecord.getCardNumber3().equals("")
                    && !newRecord.getCardExpMonth().equals("")
                    && !newRecord.getCardExpYear().equals("")) {

                cardDb.updateCreditCard(newRecord);
            }
        }
    }

    /**
     * The whole list is serialized to JSON, encrypted with AesKeyCipher and written under the key.
     * apply() commits asynchronously, so a read on the same SharedPreferences instance right after
     * still sees the new value.
     */
    public void saveSavedCards(ArrayList<ObuInfo> cards, String key) {
        SharedPreferences sharedPref = getSharedPreferences("credit_card", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        Gson gson = new Gson();
        String json = gson.toJson(cards);
        editor.putString(key, new AesKeyCipher(this).encryptString(json));
        editor.apply();
    }

    public void showPaymentConfirm() {

        showPaymentDialog("",
                String.format(getString(R.string.a_minap_payment_napbu_creditcard), FormatUtil.formatAmount("" + price),
                        binding.edtCardNumber1.getText().toString() + "-****-****-" + binding.edtCardNumber4.getText().toString()),
                getString(R.string.a_cancel),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Cancelling undoes the button disabling done in onClick, so the user can
                        // edit and retry.
                        binding.btnNapbu.setEnabled(true);
                        binding.btnNapbu.setClickable(true);
                        paymentDialog.dismiss();
                    }
                },
                getString(R.string.a_confirm),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        paymentDialog.dismiss();
                        // Confirming posts the form again with the current field values. Saving
                        // the card happens after the post, so a save failure cannot block the
                        // payment request.
                        sendPayment();

                        if(saveCard) {

                            CardRecord item = new CardRecord();
                            item.setCardExpMonth(decimalFormat.format(Common.parseIntSafe(binding.edExpm.getText().toString())));
                            item.setCardExpYear(decimalFormat.format(Common.parseIntSafe(binding.edExpy.getText().toString())));
                            item.setCardNumber1(Common.emptyIfNull(binding.edtCardNumber1.getText().toString()));
                            item.setCardNumber2(Common.emptyIfNull(binding.edtCardNumber2.getText().toString()));
                            item.setCardNumber3(Common.emptyIfNull(binding.edtCardNumber3.getText().toString()));
                            item.setCardNumber4(Common.emptyIfNull(binding.edtCardNumber4.getText().toString()));

                            // The card is saved with an empty name; the expiry is passed as year
                            // then month, matching addSavedCard's parameter order.
                            addSavedCard("", Common.emptyIfNull(binding.edtCardNumber1.getText().toString()),
                                    Common.emptyIfNull(binding.edtCardNumber2.getText().toString()),
                                    Common.emptyIfNull(binding.edtCardNumber3.getText().toString()),
                                    Common.emptyIfNull(binding.edtCardNumber4.getText().toString()),
                                    decimalFormat.format(Common.parseIntSafe(binding.edExpy.getText().toString())),
                                    decimalFormat.format(Common.parseIntSafe(binding.edExpm.getText().toString())));

                            savePaymentRecord();
                        }

                    }
                }, new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        saveCard = isChecked;
                    }
                });

        // Only the two buttons can close the dialog, which keeps the pay button's enabled state in
        // step with the dialog's outcome.
        paymentDialog.setCancelable(false);
        paymentDialog.setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {

        // While a payment is in progress, the back key is swallowed silently.
        if (canGoBack == true) {
            super.onBackPressed();
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        // The id checks below are separate ifs, not else-ifs, but each view id matches at most one
        // of them.
        super.onClick(v);

        if(v.getId() == binding.spinCreditcard.getId()) {
            // 카드 리스트

            if(cardListDialog == null) {
                // With no saved cards, the dialog was never created, so a toast is shown instead.
                Toast.makeText(this, "등록된 카드가 없습니다.", Toast.LENGTH_SHORT).show();
                return;
            }

            cardListDialog.show();
        }

        if(v.getId() == binding.btnPlusm.getId()) {
            if(!"".equals(binding.edExpm.getText().toString())) {
                // Month plus wraps from 12 to 1: 12 % 12 + 1 = 1, giving "01"; 5 gives 6, giving
                // "06". An empty field is left alone.
                binding.edExpm.setText("" + decimalFormat.format((Common.parseIntSafe(binding.edExpm.getText().toString()) % 12) + 1));
            }
        }

        if(v.getId() == binding.btnPlusy.getId()) {
            if(!"".equals(binding.edExpy.getText().toString())) {
                // Year plus adds one with no upper bound: "24" becomes "25", but "99" becomes
                // "100", which the two-character expiry check then rejects.
                binding.edExpy.setText("" + decimalFormat.format(Common.parseIntSafe(binding.edExpy.getText().toString()) + 1));
            }
        }

        if(v.getId() == binding.btnMinusm.getId()) {
            if(!"".equals(binding.edExpm.getText().toString())) {
                // Month minus wraps from 1 to 12 using (m + 10) % 12 + 1: 1 gives 11 % 12 + 1 =
                // 12, and 5 gives 15 % 12 + 1 = 4.
                binding.edExpm.setText("" + decimalFormat.format(((Common.parseIntSafe(binding.edExpm.getText().toString()) + 10) % 12) + 1));
            }
        }

        if(v.getId() == binding.btnMinusy.getId()) {
            if(!"".equals(binding.edExpy.getText().toString())) {
                // Year minus has no lower bound: "00" becomes -1, formatted as "-01", which fails
                // the two-character check at payment time.
                binding.edExpy.setText("" + decimalFormat.format(Common.parseIntSafe(binding.edExpy.getText().toString()) - 1));
            }
        }

        if (v.getId() == R.id.btn_napbu) {

            // Groups one to three must have exactly four characters. The fourth group only needs
            // three or more, so three-, four- and longer last groups all pass.
            if(binding.edtCardNumber1.getText().toString().length() != 4
                    || binding.edtCardNumber2.getText().toString().length() != 4
                    || binding.edtCardNumber3.getText().toString().length() != 4
                    || binding.edtCardNumber4.getText().toString().length() <= 2) {

                showAlert(this, "", "번호판인식 통행료 납부",
                        "카드번호를 확인해 주십시요.");
                return;
            }

            if(binding.edExpm.getText().toString().length() != 2
                    || binding.edExpy.getText().toString().length() != 2) {

                showAlert(this, "", "번호판인식 통행료 납부",
                        "카드유효기간을 확인해 주십시요.");
                return;
            }

            // The password field must have exactly two characters, and the auth number at least
            // six.
            if(binding.edtXecurePw.getText().toString().length() != 2) {
                showAlert(this, "", "번호판인식 통행료 납부",
                        "비밀번호를 확인해 주십시요.");
                return;
            }

            if(binding.edtXecureAuthnumber.getText().toString().length() < 6) {
                showAlert(this, "", "번호판인식 통행료 납부",
                        "인증번호를 확인해 주십시요.");
                return;
            }

            // The button stays disabled until the confirm dialog is cancelled or a server reply
            // with a failure result and a non-empty message re-enables it.
            binding.btnNapbu.setEnabled(false);
            binding.btnNapbu.setClickable(false);

            showPaymentConfirm();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Builds the form body from the fixed fields, current inputs and every payment item, then
     * POSTs it into the WebView. The finished parameters are kept in requestParams for the
     * bridge's success callback.
     */
    public void sendPayment() {

        cardExpYear = binding.edExpy.getText().toString();
        cardExpMonth = binding.edExpm.getText().toString();
        cardNumber = binding.edtCardNumber1.getText().toString()
                + binding.edtCardNumber2.getText().toString()
                + binding.edtCardNumber3.getText().toString()
                + binding.edtCardNumber4.getText().toString();

        Log.e(TAG, "[JEGUBUN_MXREDITCARDNAPBU] 신용카드 미납 납부");

        RequestParams params = new RequestParams("");
        try {
            params.putString("type", payType);
            params.putString("mid", mid);
            params.putString("uid", mid);

            params.putString("paymethod", payMethod);
            params.putString("moid", moid);

            params.putString("currency", currency);
            params.putString("price", price);

            // Name and product text are URL-encoded as EUC-KR; the other fixed fields go in as-is.
            params.putString("buyername", URLEncoder.encode(buyerName, "euc-kr"));
            params.putString("goodname", URLEncoder.encode(goodName, "euc-kr"));
            params.putString("buyertel", buyerTel);
            params.putString("buyeremail", buyerEmail);

            params.putString("cardnumber", cardNumber);
            params.putString("cardexpy", cardExpYear);
            params.putString("cardexpm", cardExpMonth);
            params.putString("cardquota", installment);
            params.putString("quotaInterest", quotaInterest);

            params.putString("authentification", authMethod);
            params.putString("authField1", binding.edtXecureAuthnumber.getText().toString());
            params.putString("authField2", binding.edtXecurePw.getText().toString());

            params.putString("jegubun", "JEGUBUN_MXCREDITCARDNAPBU");
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, "UnsupportedEncodingException");
        }

        try {
            params.putString("ipin_ci", URLEncoder.encode(common.getEncodedPrefString(this, "SHARED_USER_IPIN_CI"), "euc-kr"));
        } catch (UnsupportedEncodingException e) {
            params.putString("ipin_ci", "");
        }

        // Each accumulator gathers one value per payment item, each followed by "@". The trailing
        // "@" is cut afterwards, so two items with work numbers 11 and 22 give "11@22", and chkidx
        // gives "0@1".
        String strChkidx = "";
        String strWorkDate = "";
        String strWorkNo = "";
        String strIcCode = "";
        String strSerNo = "";
        String strCarNo = "";
        String strLaneType = "";
        String strColWillAmt = "";
        String strColExtraWillAmt = "";
        String strProcYmd = "";
        String strProcHms = "";
        String strStatusCode = "";
        String strProcCode = "";
        String strOutDate = "";
        String strOutTime = "";
        String strCarClass = "";
        String strInIcCode = "";
        String strOutIcCode = "";
        String strEtcUnpaidAmt = "";
        String strUserName = "";
        String strInBizUnit = "";
        String strInColAmt = "";
        String strInColExtraAmt = "";
        String strOutBizUnit = "";
        String strOutColAmt = "";
        String strOutColExtraAmt = "";
        String strWayBizUnit = "";
        String strWayColAmt = "";
        String strWayColExtraAmt = "";
        String strUnpaidAmt = "";
        String strUnpaidYmd = "";

        for (int i = 0; i < paymentItems.size(); i++) {
            strChkidx = strChkidx + i + "@";
            strWorkDate = strWorkDate + paymentItems.get(i).getTransactionDate() + "@";
            strWorkNo = strWorkNo + paymentItems.get(i).getWorkNo() + "@";
            strIcCode = strIcCode + paymentItems.get(i).getIcCode() + "@";
            strSerNo = strSerNo + paymentItems.get(i).getSerialNumber() + "@";
            strCarNo = strCarNo + paymentItems.get(i).getPlateNumber() + "@";
            strLaneType = strLaneType + paymentItems.get(i).getLaneType() + "@";
            strColWillAmt = strColWillAmt + paymentItems.get(i).getColWillAmt() + "@";
            strColExtraWillAmt = strColExtraWillAmt + paymentItems.get(i).getColExtraWillAmt() + "@";
            // proc_ymd and proc_hms are filled from the same out date and time getters as out_date
            // and out_time.
            strProcYmd = strProcYmd + paymentItems.get(i).getOutDate() + "@";
            strProcHms = strProcHms + paymentItems.get(i).getOutTime() + "@";
            strStatusCode = strStatusCode + paymentItems.get(i).getStatusCode() + "@";
            strProcCode = strProcCode + paymentItems.get(i).getProcCode() + "@";
            strOutDate = strOutDate + paymentItems.get(i).getOutDate() + "@";
            strOutTime = strOutTime + paymentItems.get(i).getOutTime() + "@";
            // The vehicle type has every "종" removed before sending, e.g. "1종" becomes "1".
            strCarClass = strCarClass + paymentItems.get(i).getVehicleType().replaceAll("종", "") + "@";
            strInIcCode = strInIcCode + paymentItems.get(i).getInIcCode() + "@";
            strOutIcCode = strOutIcCode + paymentItems.get(i).getOutIcCode() + "@";
            strEtcUnpaidAmt = strEtcUnpaidAmt + paymentItems.get(i).getEtcUnpaidAmt() + "@";

            // For a non-empty login type other than "LOGIN_TYPE_PERSON", an item without a user
            // name falls back to the stored business name; otherwise it falls back to the stored
            // user name.
            String type = common.getEncodedPrefString(this, "SHARED_LOGIN_TYPE");
            if(!type.equals("") && !type.equals("LOGIN_TYPE_PERSON")) {
                if(paymentItems.get(i).getUserName() == null || paymentItems.get(i).getUserName().equals("")) {
                    strUserName = strUserName + common.getEncodedPrefString(this, "SHARED_BIZ_NAME") + "@";
                } else {
                    strUserName = strUserName + paymentItems.get(i).getUserName() + "@";
                }
            } else {
                if(paymentItems.get(i).getUserName() == null || paymentItems.get(i).getUserName().equals("")) {
                    strUserName = strUserName + common.getEncodedPrefString(this, "SHARED_USER_NAME") + "@";
                } else {
                    strUserName = strUserName + paymentItems.get(i).getUserName() + "@";
                }
            }

            strInBizUnit = strInBizUnit + paymentItems.get(i).getInBizUnit() + "@";
            strInColAmt = strInColAmt + paymentItems.get(i).getInColAmt() + "@";
            strInColExtraAmt = strInColExtraAmt + paymentItems.get(i).getInColExtraAmt() + "@";
            strOutBizUnit = strOutBizUnit + paymentItems.get(i).getOutBizUnit() + "@";
            strOutColAmt = strOutColAmt + paymentItems.get(i).getOutColAmt() + "@";
            strOutColExtraAmt = strOutColExtraAmt + paymentItems.get(i).getOutColExtraAmt() + "@";
            // way_biz_unit
            strWayBizUnit = strWayBizUnit + Common.emptyIfNull(paymentItems.get(i).getWayBizUnit()) + "@";
            strWayColAmt = strWayColAmt + paymentItems.get(i).getWayColAmt() + "@";
            strWayColExtraAmt = strWayColExtraAmt + paymentItems.get(i).getWayColExtraAmt() + "@";
            strUnpaidAmt = strUnpaidAmt + paymentItems.get(i).getTotalAmount() + "@";
            // The formatted date-time loses its "/" and ":" characters, so a value shaped like
            // "YYYY/MM/DD hh:mm" becomes "YYYYMMDD hhmm".
            strUnpaidYmd = strUnpaidYmd + paymentItems.get(i).getFormattedDateTime().replace("/", "").replace(":", "") + "@";
        }

        // Cutting the last character assumes at least one item was appended. With an empty list
        // the string is "", and substring(0, -1) throws StringIndexOutOfBoundsException.
        strChkidx = strChkidx.substring(0, strChkidx.length() - 1);
        strWorkDate = strWorkDate.substring(0, strWorkDate.length() - 1);
        strWorkNo = strWorkNo.substring(0, strWorkNo.length() - 1);
        strIcCode = strIcCode.substring(0, strIcCode.length() - 1);
        strSerNo = strSerNo.substring(0, strSerNo.length() - 1);
        strCarNo = strCarNo.substring(0, strCarNo.length() - 1);
        strLaneType = strLaneType.substring(0, strLaneType.length() - 1);
        strColWillAmt = strColWillAmt.substring(0, strColWillAmt.length() - 1);
        strColExtraWillAmt = strColExtraWillAmt.substring(0, strColExtraWillAmt.length() - 1);
        strProcYmd = strProcYmd.substring(0, strProcYmd.length() - 1);
        strProcHms = strProcHms.substring(0, strProcHms.length() - 1);
        strStatusCode = strStatusCode.substring(0, strStatusCode.length() - 1);
        strProcCode = strProcCode.substring(0, strProcCode.length() - 1);
        strOutDate = strOutDate.substring(0, strOutDate.length() - 1);
        strOutTime = strOutTime.substring(0, strOutTime.length() - 1);
        strCarClass = strCarClass.substring(0, strCarClass.length() - 1);
        strInIcCode = strInIcCode.substring(0, strInIcCode.length() - 1);
        strOutIcCode = strOutIcCode.substring(0, strOutIcCode.length() - 1);
        strEtcUnpaidAmt = strEtcUnpaidAmt.substring(0, strEtcUnpaidAmt.length() - 1);
        strUserName = strUserName.substring(0, strUserName.length() - 1);
        strInBizUnit = strInBizUnit.substring(0, strInBizUnit.length() - 1);
        strInColAmt = strInColAmt.substring(0, strInColAmt.length() - 1);
        strInColExtraAmt = strInColExtraAmt.substring(0, strInColExtraAmt.length() - 1);
        strOutBizUnit = strOutBizUnit.substring(0, strOutBizUnit.length() - 1);
        strOutColAmt = strOutColAmt.substring(0, strOutColAmt.length() - 1);
        strOutColExtraAmt = strOutColExtraAmt.substring(0, strOutColExtraAmt.length() - 1);
        strWayBizUnit = strWayBizUnit.substring(0, strWayBizUnit.length() - 1);
        strWayColAmt = strWayColAmt.substring(0, strWayColAmt.length() - 1);
        strWayColExtraAmt = strWayColExtraAmt.substring(0, strWayColExtraAmt.length() - 1);
        strUnpaidAmt = strUnpaidAmt.substring(0, strUnpaidAmt.length() - 1);
        strUnpaidYmd = strUnpaidYmd.substring(0, strUnpaidYmd.length() - 1);

        try {
            params.putString("jegubun", "JEGUBUN_MXCREDITCARDNAPBU");                                 // 결제구분
            params.putString("yejbid", URLEncoder.encode(common.getEncodedPrefString(this, "SHARED_YEJBID"), "euc-kr"));
            params.putString("ipin_ci", URLEncoder.encode(common.getEncodedPrefString(this, "SHARED_USER_IPIN_CI"), "euc-kr"));
            // The user names and car numbers are URL-encoded as EUC-KR because they can hold
            // Korean text; the other lists are numeric or code values sent unencoded.
            params.putString("user_name", URLEncoder.encode(strUserName, "EUC-KR"));
            params.putString("count", paymentItems.size() + "");
            params.putString("chkidx", strChkidx);
            params.putString("work_date", strWorkDate);
            params.putString("work_no", strWorkNo);
            params.putString("ic_code", strIcCode);
            params.putString("ser_no", strSerNo);
            params.putString("car_no", URLEncoder.encode(strCarNo, "EUC-KR"));
            params.putString("lane_type", strLaneType);
            params.putString("col_will_amt", strColWillAmt);
            params.putString("col_extra_will_amt", strColExtraWillAmt);
            params.putString("proc_ymd", strProcYmd);
            params.putString("proc_hms", strProcHms);
            params.putString("status_code", strStatusCode);
            params.putString("proc_code", strProcCode);
            params.putString("out_date", strOutDate);
            params.putString("out_time", strOutTime);
            params.putString("car_class", strCarClass);
            params.putString("in_ic_code", strInIcCode);
            params.putString("out_ic_code", strOutIcCode);
            params.putString("etc_unpaid_amt", strEtcUnpaidAmt);
            // Only in_biz_unit is trimmed of surrounding whitespace; the other lists are sent
            // exactly as joined.
            params.putString("in_biz_unit", strInBizUnit.trim());
            params.putString("in_col_amt", strInColAmt);
            params.putString("in_col_extra_amt", strInColExtraAmt);
            params.putString("out_biz_unit", strOutBizUnit);
            params.putString("out_col_amt", strOutColAmt);
            params.putString("out_col_extra_amt", strOutColExtraAmt);
            params.putString("way_biz_unit", strWayBizUnit);
            params.putString("way_col_amt", strWayColAmt);
            params.putString("way_col_extra_amt", strWayColExtraAmt);
            params.putString("unpaid_amt", strUnpaidAmt);
            params.putString("unpaid_ymd", strUnpaidYmd);
            params.putString("encversion", "2");
            params.putString("ref_refundAmt", refundAmount);
            params.putString("sum_dgAmt", sumDgAmount);

        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, "UnsupportedEncodingException");
        }

        try {
            params.putString("p_amt", price);
            params.putString("p_uname", URLEncoder.encode(common.getEncodedPrefString(this, "SHARED_USER_NAME"), "euc-kr"));
            params.putString("user_id", common.getEncodedPrefString(this, "SHARED_USER_ID"));

            // getBytes() uses the platform default charset, which is UTF-8 on Android; the Korean
            // values are already percent-encoded, so the body is plain ASCII apart from any
            // unencoded fields.
            byte[] postData = params.toString().getBytes();

            binding.webView.postUrl(ServerSetting.url("https://m.payment.example:443/mx_start_JajinNapbuCredit.jsp"), postData);

            System.out.println("mylog https://m.payment.example:443/mx_start_JajinNapbuCredit.jsp");
            // requestParams is assigned only after a successful post, so a failure in this block
            // leaves the previous parameters in place.
            requestParams = params;

        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, "[sendPayMessage] UnsupportedEncodingException");
        }
    }

    public void fillFromSavedCard() {
        // Prefills the form from the first saved card. Because addSavedCard appends new cards at
        // the end, index 0 is the earliest card still kept.
        if(savedCards != null && savedCards.size() > 0) {
            binding.edtCardNumber1.setText(savedCards.get(0).getObuNo());
            binding.edtCardNumber2.setText(savedCards.get(0).getCarType());
            binding.edtCardNumber3.setText(savedCards.get(0).getObuModel());
            binding.edtCardNumber4.setText(savedCards.get(0).getContact());
            binding.edExpy.setText(savedCards.get(0).getDate());
            binding.edExpm.setText(savedCards.get(0).getAmount());

            binding.spinCreditcard.setText(savedCards.get(0).getCarNo() + " "
                    + savedCards.get(0).getObuNo()+ "-****-****-" + savedCards.get(0).getContact());
        }

        // The selector is made clickable even when nothing is saved, so onClick can show the "no
        // saved cards" toast.
        binding.spinCreditcard.setOnClickListener(this);
    }

    public void setupInstallmentSpinner() {

        // Builds 12 entries: a single-payment label at position 0, then "2개월" through "12개월" at
        // positions 1 to 11.
        List<String> installmentList = new ArrayList<String>();

        installmentList.add("일시불");
        for(int i = 2; i<=12; i++) {
            installmentList.add(i + "개월");
        }

        ArrayAdapter<String> installmentAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, installmentList) {

            @Override
            public int getCount() {
                int count = super.getCount();
                return count;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View v = super.getView(position, convertView, parent);
                if (position == getCount()) {
                    ((TextView) v.findViewById(android.R.id.text1)).setText("");
                    ((TextView) v.findViewById(android.R.id.text1)).setText(getItem(getCount()));
                }

                return v;
            }
        };


        installmentAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        binding.spinHalbu.setAdapter(installmentAdapter);

        binding.spinHalbu.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Converts the position to a month count by adding one: position 1 gives "2" and
                // position 11 gives "12". Position 0 is forced to "0" for a single payment, not
                // "1".
                installment = "" + (position+1);

                if(position == 0) {
                    installment = "0";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }
}
