/*
 * Lets the user register a card by number: on creation it asks the server for the cards already on
 * the account, then, once a full 16-digit number is entered, asks the server to check that number
 * and routes by the reply. Each request goes out through RequestTask, and its reply comes back to
 * onResponse tagged with the FUN_CASE name it was sent with. The calls share state only through
 * fields: registeredCards comes from the list reply, while checkedCards, selectedCard and reissue
 * come from the check reply. A checked card with status "10" then moves to the bank-info screen,
 * goes straight to completion, or triggers an update request whose reply opens the next screen.
 */
package com.ex.plus_hipasscard.mcard.add;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import com.ex.plus_hipasscard.R;

import app.base.BaseActivity;
import app.binding.CardInfoBaseBinding;
import app.callback.FormatUtil;
import app.dialog.RequestParams;
import com.ex.plus_hipasscard.mcard.charge.model.CardInfo;
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CardInfoActivity extends BaseActivity
        implements View.OnClickListener {
    private static final String LOG_TAG = CardInfoActivity.class.getName();

    private CardInfoBaseBinding binding;
    /**
     * Cards already on the account. Only a successful list reply with ROW above zero fills it, and
     * only with entries that have a card number; otherwise it stays null.
     */
    private ArrayList<CardInfo> registeredCards;
    /**
     * Cards returned by the check reply for the entered number, rebuilt on every check reply.
     */
    private ArrayList<CardInfo> checkedCards;
    /**
     * Starts as the card passed in the "cardInfo" extra, if any. It is then replaced by the
     * checked card, or by the first registered card, before being handed to the next screen.
     */
    private CardInfo selectedCard;
    private InputMethodManager inputMethodManager;
    private int selectedIndex = 0;                     // 선택된 카드
    /**
     * Stays true until a check reply sets it from the checked card. It decides both the extra
     * fields of the update request and which screen follows.
     */
    private Boolean reissue = Boolean.TRUE;         // 재등록 여부
    /**
     * Only read, as an index into registeredCards; nothing here changes it from 0.
     */
    private int cardIndex = 0;

    /**
     * Sends the update for the entered number together with the user id and user type read from
     * preferences, plus the reissue flag and, when reissuing, the previous card's number and
     * balance.
     */
    private void requestChargeCardUpdate() {
        RequestParams params = new RequestParams("");
        params.putString("FUN_CASE", "chargeCardCardInfoUpdate");

        try {
            params.putString("CARD_NO", String.valueOf(binding.cardNumberInput.getText()));
            params.putString("USER_ID", common.getEncodedPrefString(this, "SHARED_USER_ID_PUSH"));
            params.putString("CLSS_CD", common.getEncodedPrefString(this, "SHARED_USER_TYPE"));
            params.putBoolean("REISSUE", reissue);

            // If the list response has not filled registeredCards, the lookup throws
            // NullPointerException, which is caught below, and the request is not sent.
            if (reissue) {
                params.putString("ODL_CARD_NO", registeredCards.get(cardIndex).getOldCardNo() != null ? registeredCards.get(0).getOldCardNo() : "");
                // A zero or negative old balance is sent as 0, so -500 becomes 0; a missing old
                // card number is likewise sent as an empty string.
                params.putInt("ODL_CARD_BALN", registeredCards.get(cardIndex).getOldCardBalance() > 0 ? registeredCards.get(0).getOldCardBalance() : 0);
            }
        }
        catch (NullPointerException e) {
            Log.e(LOG_TAG, "[getCheckChargeCard] Exception");
            showError(this);
            return;
        }

        // Sent once the parameters are built; the result arrives in onResponse
        // under "chargeCardCardInfoUpdate".
        new RequestTask("chargeCardCardInfoUpdate", "https://m.cardservice.example:443/chargeCard.jsp?" + params.buildQueryWithTypes(), "1").execute();
    }

    /**
     * Asks the server whether the entered number can be registered. It is called only from the
     * next button, after the 16-digit check has passed.
     */
    private void requestChargeCardCheck() {
        RequestParams params = new RequestParams("");
        params.putString("FUN_CASE", "chargeCardCardInfoCheck");

        try {
            params.putString("CARD_NO", URLEncoder.encode(String.valueOf(binding.cardNumberInput.getText()), "euc-kr"));
            // The CI value is URL-encoded twice in EUC-KR, so it reaches the server still
            // percent-encoded once: a space becomes "+" and then "%2B".
            params.putString("CI", URLEncoder.encode(URLEncoder.encode(common.getEncodedPrefString(this, "SHARED_USER_IPIN_CI"), "euc-kr"), "euc-kr"));
        }
        catch (UnsupportedEncodingException e) {
            Log.e(LOG_TAG, "[getCheckChargeCard] UnsupportedEncodingException");
        }

        new RequestTask("chargeCardCardInfoCheck", "https://m.cardservice.example:443/chargeCard.jsp?" + params.buildQueryWithTypes(), "1").execute();
    }

    /**
     * Fetches the cards already on the account. It is started from onCreate so that
     * registeredCards can be filled before the user submits a number, but nothing waits for this
     * reply.
     */
    private void requestChargeCardList() {
        RequestParams params = new RequestParams("");
        params.putString("FUN_CASE", "chargeCardCardInfoList");
        try {
            params.putString("CI", URLEncoder.encode(URLEncoder.encode(this.common.getEncodedPrefString(this, "SHARED_USER_IPIN_CI"), "euc-kr"), "euc-kr"));
        } catch (UnsupportedEncodingException e) {
            Log.e(LOG_TAG, "[getChargeCardList]  -UnsupportedEncodingException");
        }
        new RequestTask("chargeCardCardInfoList", "https://m.cardservice.example:443/chargeCard.jsp?" + params.toString(), "1").execute();

    }

    /**
     * Wires the title, the bottom menu, the back and home buttons and the card number field. The
     * back and home buttons both hide the keyboard before going to the home screen.
     */
    private void setupViews() {
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        binding.cardInfoTop.titleText.setText("카드등록");
        initMenu(binding.cardInfoBottom, "MCARD");

        binding.cardInfoTop.backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                inputMethodManager.hideSoftInputFromWindow(binding.cardNumberInput.getWindowToken(), 0);
                goHome(CardInfoActivity.this);
            }
        });

        binding.cardInfoTop.homeButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                inputMethodManager.hideSoftInputFromWindow(binding.cardNumberInput.getWindowToken(), 0);
                goHome(CardInfoActivity.this);
            }
        });

        // Focuses the number field and opens the keyboard so the user can type at once.
        binding.cardNumberInput.requestFocus();
        inputMethodManager.toggleSoftInput(2, 1);

        binding.cardNumberInput.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                // Hides the keyboard as soon as the field reaches exactly 16 characters.
                if (s.length() == 16) {
                    inputMethodManager.hideSoftInputFromWindow(binding.cardNumberInput.getWindowToken(), 0);
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });

        // An empty field and a field under 16 characters each show a toast and refocus the field;
        // 15 digits, for example, gets the second toast. Only 16 or more characters send the check
        // request.
        binding.nextButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if ("".equals(binding.cardNumberInput.getText().toString())) {
                    Toast.makeText(CardInfoActivity.this, "카드번호를 입력해주세요.", Toast.LENGTH_LONG).show();
                    binding.cardNumberInput.requestFocus();
                    return;
                }

                if (binding.cardNumberInput.getText().length() < 16) {
                    Toast.makeText(CardInfoActivity.this, "카드번호 16자리를 모두 입력해주세요.", Toast.LENGTH_LONG).show();
                    binding.cardNumberInput.requestFocus();
                    return;
                }
                requestChargeCardCheck();
            }
        });

    }

    /**
     * Replaces the default back handling, which is never called here, with goHome on the
     * application context.
     */
    public void onBackPressed() {
        goHome(this.getApplicationContext());
    }

    /**
     * The binding must exist before setupViews touches its views. The list request goes out before
     * the views are wired, and the activity registers itself in activityList and as
     * currentActivity.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_card_info);
        Intent intent = getIntent();
        if (intent.hasExtra("cardInfo")) {
            selectedCard = (CardInfo) intent.getSerializableExtra("cardInfo");
        }
        binding.bindActivity(this);
        activityList.add(this);
        currentActivity = (BaseActivity) this;
        requestChargeCardList();
        setupViews();
    }

    public void onPointerCaptureChanged(boolean hasCapture) {
        super.onPointerCaptureChanged(hasCapture);
    }

    /**
     * Handles each RequestTask reply by its FUN_CASE name and ignores blank replies. The check and
     * update branches exclude each other, while the list branch is tested separately.
     */
    @Override
    protected void onResponse(String primitive, String objStr) {
        JSONObject json;
        Log.d(LOG_TAG, "[Primitive] " + primitive + " [ObjStr] " + objStr);

        if (!FormatUtil.isBlank(objStr)) {

            if ("chargeCardCardInfoCheck".equals(primitive)) {

                try {
                    json = new JSONObject(objStr);
                } catch (JSONException e) {
                    Log.e(LOG_TAG, "[FUN_CASE_CHARGE_CARD_CARD_INFO_CHECK] JSONException");
                    // After a parse failure json stays null, so the branch below does nothing
                    // beyond the error message and the move home.
                    json = null;
                    showError(this);
                    goHome(this);
                }

                try {
                    if (json != null) {
                        // A SUCCESS other than "true" falls through with no message to the user.
                        if ("true".equals(json.getString("SUCCESS"))) {
                            String strRow = json.getString("ROW");// 카드 번호의 갯수

                            // 카드번호가 유효한 경우
                            if (Integer.parseInt(strRow) > 0) {
                                JSONArray jsonArray = json.getJSONArray("LIST");
                                checkedCards = new ArrayList<CardInfo>();
                                // Always takes the first checked card, since selectedIndex is
                                // reset to 0 for each check reply.
                                selectedIndex = 0;
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    // Entries the Gson mapper cannot convert are dropped. If every
                                    // entry is dropped, get(0) below throws.
                                    CardInfo cardInfo = new Gson().fromJson(String.valueOf(jsonObject), CardInfo.class);
                                    if (cardInfo != null) {
                                        checkedCards.add(cardInfo);
                                    }
                                }
                                selectedCard = checkedCards.get(selectedIndex);
                                // From here on, reissue follows the checked card instead of its
                                // default of true.
                                reissue = checkedCards.get(selectedIndex).getReissue() ? Boolean.TRUE : Boolean.FALSE;
                                Intent intent;
                                // 카드 상태가 등록 가능한 경우
                                if (selectedCard.getCardStatusCode().equals("10")) {
                                    if (reissue) {// 잔액이체 재등록

                                        // A reissue with an old balance of 10,000 or more needs
                                        // the balance-transfer update first: 10,000 sends the
                                        // update request, while 9,500 goes straight to the
                                        // completion screen below.
                                        if (selectedCard.getOldCardBalance() >= 10000) {
                                            requestChargeCardUpdate();
                                        } else { // 잔액 만원 미만인 경우
                                            // The completion screen receives the first registered
                                            // card, or the checked card when none is registered,
                                            // with the newly entered number.
                                            if (registeredCards != null && !registeredCards.isEmpty()) {
                                                selectedCard = registeredCards.get(0);
                                            }
                                            selectedCard.setCardNo(binding.cardNumberInput.getText().toString());
                                            intent = new Intent(this, CardAddCompleteActivity.class);
                                            intent.putExtra("cardInfo", selectedCard);
                                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                            startActivity(intent);
                                            this.finish();
                                            return;
                                        }
                                    } else { // 재등록이 아닌 경우
                                        // A new registration passes the typed number, the checked
                                        // card, reissue=false and path "application" to the
                                        // bank-info screen.
                                        intent = new Intent(this, CardChargeBankInfoActivity.class);
                                        intent.putExtra("exCardNumber", binding.cardNumberInput.getText().toString());
                                        intent.putExtra("cardInfo", selectedCard);
                                        intent.putExtra("path", "application");
                                        intent.putExtra("reissue", reissue);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                        startActivity(intent);
                                        this.finish();
                                    }
                                } else { // 이미 등록된 카드
                                    Toast.makeText(this, "이미 등록된 카드입니다.", Toast.LENGTH_LONG).show();
                                }
                            } else {
                                Toast.makeText(this, "유효하지 않은 카드 번호입니다.", Toast.LENGTH_LONG).show();
                                // An invalid number clears the field and refocuses it for a new
                                // entry.
                                binding.cardNumberInput.setText("");
                                binding.cardNumberInput.requestFocus();
                                return;
                            }
                        }
                    }
                } catch (JSONException e) {
                    Log.e(LOG_TAG, "JSONException");
                    // Any missing or mistyped JSON field in the check reply sends the user home.
                    goHome(this);
                }
            } else if ("chargeCardCardInfoUpdate".equals(primitive)) {
                try {
                    json = new JSONObject(objStr);
                } catch (JSONException e) {
                    Log.e(LOG_TAG, "[FUN_CASE_CHARGE_CARD_CARD_INFO_UPDATE] JSONException");
                    json = null;
                    showError(this);
                    goHome(this);
                }

                if (json != null) try {
                    Log.d("reulst", objStr);
                    // Moving on needs both a successful reply and at least one registered card;
                    // otherwise the screen stays as it is.
                    if ("true".equals(json.getString("SUCCESS")) && registeredCards != null && registeredCards.size() > 0) {
                        Intent intent;
                        // Both paths send the first registered card carrying the typed number. A
                        // reissue leads to the completion screen, and a new registration leads to
                        // the card-add main screen.
                        if (reissue) {
                            selectedCard = registeredCards.get(0);
                            selectedCard.setCardNo(binding.cardNumberInput.getText().toString());
                            intent = new Intent(this, CardAddCompleteActivity.class);
                            intent.putExtra("cardInfo", selectedCard);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            startActivity(intent);
                            this.finish();
                        } else {
                            selectedCard = registeredCards.get(0);
                            selectedCard.setCardNo(binding.cardNumberInput.getText().toString());
                            intent = new Intent(this, CardAddMainActivity.class);
                            intent.putExtra("cardInfo", selectedCard);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            startActivity(intent);
                            this.finish();
                            return;
                        }
                    }
                } catch (JSONException e) {
                    showError(this);
                    Log.e(LOG_TAG, "JSONException");
                    goHome(this);
                }
            }

            // Not joined with else. The primitives differ, so at most one branch runs for a reply.
            if ("chargeCardCardInfoList".equals(primitive)) {
                try {
                    json = new JSONObject(objStr);
                } catch (JSONException e) {
                    Log.e(LOG_TAG, "[FUN_CASE_CHARGE_CARD_LIST] JSONException");
                    json = null;
                    showError(this);
                }

                try {
                    if (json != null) {
                        if ("true".equals(json.getString("SUCCESS"))) {
                            String strRow = json.getString("ROW");// 카드 번호의 갯수
                            // A ROW of 0 leaves registeredCards as it was, null on the first
                            // reply, and the check and update branches treat null as having no
                            // registered card.
                            if (Integer.parseInt(strRow) > 0) {
                                // 등록된 카드가 있을 경우
                                JSONArray jsonArray;
                                // Each successful reply with ROW above zero replaces any earlier
                                // list.
                                registeredCards = new ArrayList<CardInfo>();
                                jsonArray = json.getJSONArray("LIST");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    CardInfo cardInfo = new Gson().fromJson(String.valueOf(jsonObject), CardInfo.class);
                                    // Entries without a card number are skipped, so
                                    // registeredCards.get(0) in the branches above yields a card
                                    // that has a number.
                                    if (cardInfo != null && !FormatUtil.isBlank(cardInfo.getCardNo())) {
                                        registeredCards.add(cardInfo);
                                    }
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    Log.e(LOG_TAG, "JSONEXception");
                    showError(this);
                }
            }
        }
    }
}
