/*
 * Lets the user pick one of their active cards, a date range and a business-type filter, load the
 * card's usage records from the server, tick records and pass the ticked ones to
 * CardReceiptActivity for printing. Opening or re-entering the screen sets a 30-day default range
 * and asks for the card list. The card-list reply fills the spinner, preselects the first card and
 * taps the search button in code. A search runs validateInputs then requestHistory, and the
 * history reply rebuilds the list, totals and print label. Listeners, response handlers and the
 * print path all share the selected card, the yyyyMMdd date strings, the parsed records and the
 * selection counters held in fields.
 */
package com.ex.plus_hipasscard.card;

import android.Manifest;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.card.adapter.CardSpinnerAdapter;
import com.ex.plus_hipasscard.card.adapter.SelectableCardAdapter;
import com.ex.plus_hipasscard.card.data.CardHistoryItem;
import com.ex.plus_hipasscard.hipass.GuideWebViewActivity;
import com.ex.plus_hipasscard.nfc.tcp.NfcSession;

import app.base.BaseActivity;
import app.binding.CardHistoryBinding;
import app.callback.FormatUtil;
import app.dialog.RequestParams;

import androidx.core.text.HtmlCompat;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 카드 사용내역 조회 화면 클래스
 */
public class CardHistoryActivity extends BaseActivity {
    private static final String TAG = CardHistoryActivity.class.getName();
    private CardHistoryBinding binding;
    private SelectableCardAdapter historyAdapter;
    /**
     * Parsed records in the order the list adapter shows them. Checked positions reported by the
     * adapter are used directly as indexes into this list.
     */
    private ArrayList<CardHistoryItem> historyList;
    /**
     * Rebuilt from scratch by updateSelection and passed to the receipt screen. It is not filtered
     * again at print time.
     */
    private List<CardHistoryItem> selectedItems;
    // 데이터 //
    private JSONArray cardList = new JSONArray();
    private JSONObject selectedCard;
    // 변수 //   // 공통 변수
    private String cardCom = "";
    private String ecdNo = "";
    private String cardComName = "";
    private String cardKind = "";
    /**
     * Both range fields use the compact yyyyMMdd form so validateInputs can parse and compare them
     * as integers. The visible texts use the dashed form.
     */
    private String startDate = "";
    private String endDate = "";
    private String today = "";
    /**
     * Recomputed by updateSelection. The history reply sets selectedCount back to zero.
     */
    private int selectedCount = 0; // 선택개수
    private int selectedTotal = 0; // 선택금액
    /**
     * totalCount comes from the server's rn_max and totalAmount from its total field, not from
     * counting or summing the kept rows.
     */
    private int totalCount = 0; // 전체개수
    private int totalAmount = 0; // 전체금액
    /**
     * Bounds for both date pickers, set each time loadInitialData runs: three months back up to
     * the moment of loading.
     */
    private Calendar minDate = null;
    private Calendar maxDate = null;
    // -------------------------------------------- Initialize -------------------------------------------- //
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_card_history_home);
        setContentView(binding.getRoot());
        binding.setActivity(this);
        activityList.add(this);
        currentActivity = this;
        // Views are wired before loadInitialData writes the default dates into the bound text
        // views and starts the card-list request.
        initViews();
        setupGuideButton();
        loadInitialData();
    }
    private void initViews() {
        binding.titleText.setText(R.string.a_card_history);
        binding.btnTopMenu.setOnClickListener(this);
        binding.btnTopHome.setOnClickListener(this);
        initMenu(binding.menuLayout, "HISTORY");
    }
    private void setupGuideButton() {
        Button btnGuide = findViewById(R.id.btn_guide);
        btnGuide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(CardHistoryActivity.this, GuideWebViewActivity.class);
                // Opens the usage guide page in the in-app web view screen, with a fixed title.
                intent.putExtra("url", "https://m.tollcard.example:443/excard/html/card_userinfo.jsp");
                intent.putExtra("title", "하이패스이용내역 이용 안내");
                startActivity(intent);
            }
        });
    }
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        historyList = new ArrayList<>();
        selectedItems = new ArrayList<>();
        selectedCount = 0;
        selectedTotal = 0;
        totalCount = 0;
        totalAmount = 0;
        binding.emptyLayout.setVisibility(View.GONE);
        binding.layoutSearchResult.setVisibility(View.GONE);
        loadInitialData();
    }
    private void loadInitialData() {
        // The displayed start text and the stored startDate must describe the same day. The
        // pickers read the text, while validation and requests read the stored string.
        binding.startDateText.setText(common.getDateAfterDaysDashed(-30));
        binding.endDateText.setText(FormatUtil.getToday());
        startDate = common.getDateAfterDays(-30);
        // today is only used to reject a start date after the current day. endDate defaults to the
        // current date as well.
        today = common.getDateAfterDays(0);
        endDate = FormatUtil.getCurrentDate("yyyyMMdd");
        maxDate = Calendar.getInstance();
        minDate = Calendar.getInstance();
        // Dates older than three months before loading cannot be picked.
        minDate.add(Calendar.MONTH, -3);
        requestCardList();
    }
    // -------------------------------------------- LISTENER -------------------------------------------- //
    // 카드
    private final AdapterView.OnItemSelectedListener cardSelectListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
            // Only the spinner with id spinner_card is handled. Any other id falls through and
            // does nothing.
            switch (((Spinner)adapterView).getId()) {
                case R.id.spinner_card :
                    try {
                        // The position matches the cardList index because the spinner adapter is
                        // built over cardList. On a bad index selectedCard becomes null and no
                        // search is run.
                        selectedCard = cardList.getJSONObject(position);
                        // Choosing a card immediately re-validates and, if the checks pass,
                        // reloads the history for that card.
                        validateInputs();
                    } catch (JSONException e) {
                        selectedCard = null;
                    }
                    break;
            }
        }
        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {}
    };
    // 날짜
    private final DatePickerDialog.OnDateSetListener startDateListener = new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) { // 조회 시작 날짜
            // DatePicker months are zero-based, hence the +1. For example, monthOfYear 2 and day 7
            // give "-03-07" in the text and "0307" in the stored string. Picking a date does not
            // start a search by itself.
            binding.startDateText.setText(String.format("%04d-%02d-%02d", year, monthOfYear + 1, dayOfMonth));
            startDate = String.format("%04d%02d%02d", year, monthOfYear + 1, dayOfMonth);
        }
    };
    private final DatePickerDialog.OnDateSetListener endDateListener = new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) { // 조회 끝 날짜
            binding.endDateText.setText(String.format("%04d-%02d-%02d", year, monthOfYear + 1, dayOfMonth));
            endDate = String.format("%04d%02d%02d", year, monthOfYear + 1, dayOfMonth);
        }
    };
    // -------------------------------------------- Permission -------------------------------------------- //
    private boolean hasStoragePermission() {
        // On SDK levels below 33 both write and read storage must be granted.
        int writeOrImagesResult, readResult;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            Log.d(TAG, "up SDK 33");
            // 13 버전 이상에만 적용될 코드
            writeOrImagesResult = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_MEDIA_IMAGES);
            // On SDK 33 and up only READ_MEDIA_IMAGES decides the result.
            readResult = PackageManager.PERMISSION_GRANTED;
        } else {
            Log.d(TAG, "down SDK 33");
            writeOrImagesResult = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
            readResult = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        Log.d(TAG, "DEVLOG: result1 = " + writeOrImagesResult + ", result2 = " + readResult);
        // Both slots must hold PERMISSION_GRANTED. On SDK 33 and above, that means the image
        // permission alone decides.
        return writeOrImagesResult == PackageManager.PERMISSION_GRANTED && readResult == PackageManager.PERMISSION_GRANTED;
    }
    @Override
    public void onRequestPermissionsResult(int iPermRequest, String[] permList, int[] iResultArray) {
        super.onRequestPermissionsResult(iPermRequest, permList, iResultArray);
        // 여기서 result에 0이면 사용자가 권한 허용한 것
        Log.d(TAG, "DEVLOG: grantResults.length = " + iResultArray.length);
        // Code 100 is the request code used in onPrintClick. Other codes are ignored here.
        if (iPermRequest == 100) {
            // Two results come from the pre-33 request for write and read storage. This branch
            // launches the receipt screen the same way onPrintClick does.
            if (iResultArray.length == 2 && iResultArray[0] == PackageManager.PERMISSION_GRANTED && iResultArray[1] == PackageManager.PERMISSION_GRANTED) {
                if (selectedCount > 0) {
                    Intent intent_cardReceipt = new Intent(CardHistoryActivity.this, CardReceiptActivity.class);
                    intent_cardReceipt.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent_cardReceipt.putExtra("sDate", startDate);
                    intent_cardReceipt.putExtra("eDate", endDate);
                    intent_cardReceipt.putExtra("selCard", selectedCard.toString());
                    if (binding.bizTypeAll.isChecked()) {
                        intent_cardReceipt.putExtra("biz_type", "");
                    } else if (binding.bizTypeKhc.isChecked()) {
                        intent_cardReceipt.putExtra("biz_type", "khc");
                    } else if (binding.bizTypeMin.isChecked()) {
                        intent_cardReceipt.putExtra("biz_type", "min");
                    }
                    Bundle mBundle = new Bundle();
                    mBundle.putSerializable("itemList", (Serializable) selectedItems);
                    intent_cardReceipt.putExtras(mBundle);
                    startActivity(intent_cardReceipt);
                } else {
                    Toast.makeText(CardHistoryActivity.this, R.string.a_error_sel_print,Toast.LENGTH_SHORT).show();
                }
            } else if (iResultArray.length == 1 && iResultArray[0] == PackageManager.PERMISSION_GRANTED) {
                if (selectedCount > 0) {
                    Intent intent_cardReceipt = new Intent(CardHistoryActivity.this, CardReceiptActivity.class);
                    intent_cardReceipt.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent_cardReceipt.putExtra("sDate", startDate);
                    intent_cardReceipt.putExtra("eDate", endDate);
                    intent_cardReceipt.putExtra("selCard", selectedCard.toString());
                    if (binding.bizTypeAll.isChecked()) {
                        intent_cardReceipt.putExtra("biz_type", "");
                    } else if (binding.bizTypeKhc.isChecked()) {
                        intent_cardReceipt.putExtra("biz_type", "khc");
                    } else if (binding.bizTypeMin.isChecked()) {
                        intent_cardReceipt.putExtra("biz_type", "min");
                    }
                    Bundle mBundle = new Bundle();
                    mBundle.putSerializable("itemList", (Serializable) selectedItems);
                    intent_cardReceipt.putExtras(mBundle);
                    startActivity(intent_cardReceipt);
                } else {
                    Toast.makeText(CardHistoryActivity.this, R.string.a_error_sel_print,Toast.LENGTH_SHORT).show();
                }
            } else {
                // Any denial, or a result count that matches neither request, ends with this
                // message and no screen change.
                Toast.makeText(CardHistoryActivity.this, "권한 동의 후 이용하의실 수 있습니다.", Toast.LENGTH_LONG).show();
            }
        }
    }
    // -------------------------------------------- CLICK_EVENT -------------------------------------------- //
    public void selectAll() {
        // Does nothing until a search has produced rows. historyAdapter is null after an empty or
        // failed search.
        if (historyAdapter != null && !historyAdapter.isEmpty()) {
            historyAdapter.setAllChecked(true);
            historyAdapter.notifyDataSetChanged();
        updateSelection();
        }
    }
    public void deselectAll() {
        if (historyAdapter != null && !historyAdapter.isEmpty()) {
            historyAdapter.setAllChecked(false);
            historyAdapter.notifyDataSetChanged();
            updateSelection();
        }
    }
    /**
     * Rebuilds the selection from the adapter's checked positions and sums each record's collected
     * amount, treating an empty string as 0. For example, checked positions [0, 2] with amounts
     * "1200" and "" give count 2 and total 1200.
     */
    public void updateSelection() {
        {
            selectedItems = new ArrayList<>();
            ArrayList<Integer> chkList = historyAdapter.getCheckedPositions();
            Log.d(TAG, "[chkList] " + chkList);
            ArrayList<Integer> checkedPositions = historyAdapter.getCheckedPositions();
            selectedCount = checkedPositions.size();
            selectedTotal = 0;
            for (int i = 0; i < checkedPositions.size(); i++) {
                selectedItems.add(historyList.get(checkedPositions.get(i)));
                // Integer.parseInt throws on any non-blank amount that is not a plain integer, so
                // server values reach here unchanged.
                int tempTotal = historyList.get(checkedPositions.get(i)).getCuColAmt().equals("") ? 0 :  Integer.parseInt(historyList.get(checkedPositions.get(i)).getCuColAmt());
                selectedTotal += tempTotal;
            }
            Log.d(TAG, "[sel_itemList] " + selectedItems);
        }
        // The label is filled from a_print_new with the total first and the count second, and
        // rendered as HTML.
        binding.printButton.setText(HtmlCompat.fromHtml(String.format(getString(R.string.a_print_new),String.valueOf(selectedTotal), String.valueOf(selectedCount)), 0));
    }
    public void onCardSelected() {
        validateInputs();
    }
    /**
     * Checks the storage or image permission first. When it is granted and at least one row is
     * ticked, the receipt screen is opened; otherwise permission is requested and the launch
     * continues in onRequestPermissionsResult.
     */
    public void onPrintClick() { //출력하기 클릭 시
        Log.d(TAG, "DEVLOG: 프린트 출력하기");
        if (hasStoragePermission()) {
            if (selectedCount > 0) {
                Intent intent_cardReceipt = new Intent(CardHistoryActivity.this, CardReceiptActivity.class);
                // CLEAR_TOP with SINGLE_TOP makes an existing receipt screen in the task receive
                // this intent instead of stacking a second copy.
                intent_cardReceipt.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent_cardReceipt.putExtra("sDate", startDate);
                intent_cardReceipt.putExtra("eDate", endDate);
                // The chosen card travels as its JSON text, including every field the server sent
                // for it.
                intent_cardReceipt.putExtra("selCard", selectedCard.toString());
                // If none of the three filter options is checked, no biz_type extra is added.
                if (binding.bizTypeAll.isChecked()) {
                    intent_cardReceipt.putExtra("biz_type", "");
                } else if (binding.bizTypeKhc.isChecked()) {
                    intent_cardReceipt.putExtra("biz_type", "khc");
                } else if (binding.bizTypeMin.isChecked()) {
                    intent_cardReceipt.putExtra("biz_type", "min");
                }
                Bundle mBundle = new Bundle();
                // The selection is always built as an ArrayList, so the cast to Serializable holds
                // and the whole list is carried in the bundle.
                mBundle.putSerializable("itemList", (Serializable) selectedItems);
                intent_cardReceipt.putExtras(mBundle);
                startActivity(intent_cardReceipt);
                for (int i = 0; i < selectedItems.size(); i++)
                {
                    Log.d(TAG, "[sel_itemList] " + " " + i + "  " + ":" +"  " + selectedItems.get(i).describe());
                }
            } else {
                Toast.makeText(CardHistoryActivity.this, R.string.a_error_sel_print,Toast.LENGTH_SHORT).show();
            }
        } else {
            // The permissions asked for match those checked in hasStoragePermission for the same
            // SDK level. The answer comes back with code 100.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_MEDIA_IMAGES},100);
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},100);
            }
        }
    }
    // -------------------------------------------- VALIDATION_AND_REQUEST -------------------------------------------- //
    public void validateInputs() {           // 모든 정보 확인 <- 리스트 요청을 여기서 함
        try {
            if (selectedCard != null) {
                // getString throws on a missing key. Fields assigned before the failing key take
                // the new card's values, and the rest keep the old ones.
                cardCom = selectedCard.getString("CARD_COM");
                cardKind = selectedCard.getString("HP_CARD_KIND");
                ecdNo = selectedCard.getString("ECD_NO");
                cardComName = selectedCard.getString("CARD_COM_NM");
            }
        } catch (JSONException e) {
            Log.e(TAG, "[chkValidation] JSONException");
        }
        if (FormatUtil.isBlank(cardCom)) { // Card 검증
            Toast.makeText(this, R.string.a_error_card_num, Toast.LENGTH_SHORT).show();
            binding.cardSpinner.requestFocus();
            return;
        }
        if (FormatUtil.isBlank(ecdNo)) { // Card 검증
            Toast.makeText(this, R.string.a_error_card_num, Toast.LENGTH_SHORT).show();
            binding.cardSpinner.requestFocus();
            return;
        }

        // The 31-day limit applies only when a business number is stored. Other users may search
        // any range the pickers allow.
        String bizNo = common.getEncodedPrefString(this, "SHARED_BIZ_NO");
        // The day gap between the two yyyyMMdd strings, as computed by FormatUtil.getDateDiff.
        long temp = FormatUtil.getDateDiff(startDate, endDate);
        if (!("".equals(bizNo)) && temp > 31) {
            Toast.makeText(this, R.string.a_error_date_check_new, Toast.LENGTH_SHORT).show();
            binding.startDateText.requestFocus();
            return;
        }
        // Parsing yyyyMMdd as an integer preserves date order, because the year, month and day
        // digits run from most to least significant. A later date therefore always gives a larger
        // eight-digit number.
        if (Integer.parseInt(startDate) > Integer.parseInt(endDate)) { // 날짜 순서
            Toast.makeText(this, R.string.a_error_date_check, Toast.LENGTH_SHORT).show();
            binding.startDateText.requestFocus();
            return;
        }
        if (Integer.parseInt(startDate) > Integer.parseInt(today)) { // 시작일과 오늘 비교
            Toast.makeText(this, "시작일이 현재보다 클수 없습니다.", Toast.LENGTH_SHORT).show();
            binding.startDateText.requestFocus();
            return;
        }
        requestHistory();
    }
    @Override
    protected void onResume() {
        super.onResume();

        // The search is re-run only when the inherited refreshRequired flag is set and a card has
        // already been loaded. The flag is then cleared so the search runs once per request.
        if (refreshRequired && !FormatUtil.isBlank(ecdNo)) {
            binding.searchButton.performClick();
            refreshRequired = false;
        }
    }
    /**
     * Identifiers read from stored preferences are URL-encoded as EUC-KR before being added to the
     * query. If encoding throws, the parameters after the failing one are left out.
     */
    public void requestCardList() {  // 카드 사용자 정보요청
        RequestParams params = new RequestParams("");
        try {
            params.putString("jegubun", "JEGUBUN_OWNCARDLIST");
            params.putString("ipin_ci", URLEncoder.encode(common.getEncodedPrefString(this, "SHARED_USER_IPIN_CI"), "euc-kr"));
            params.putString("yejbid", URLEncoder.encode(common.getEncodedPrefString(this, "SHARED_YEJBID"), "euc-kr"));
            params.putString("includeuser_bl", "Y");
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, "[JEGUBUN_OWNCARDLIST] UnsupportedEncodingException");
        }

        Log.e(TAG, "[JEGUBUN_OWNCARDLIST] 카드정보 조회");
        // The response returns through handleResponse keyed by NfcSession.jegubunOwnCardList.
        BaseActivity.RequestTask task = new BaseActivity.RequestTask(NfcSession.jegubunOwnCardList, "https://m.tollcard.example:443/card_paperbill.jsp?" + params);
        // The reply is handed to onResponse under the key NfcSession.jegubunOwnCardList.
        task.execute();
    }
    /**
     * Routes a server reply by its request key. A blank reply is ignored without any change to the
     * screen, and so is an unknown key.
     */
    @Override protected void onResponse(String jegubun, String receivedObjStr) {
        Log.d(TAG, "[Primitive] " + jegubun + " [ObjStr] " + receivedObjStr);
        if (!FormatUtil.isBlank(receivedObjStr)) {
            if (NfcSession.jegubunOwnCardList.equals(jegubun)) {
                JSONObject objCardList = null;
                try {
                    objCardList = new JSONObject(receivedObjStr);
                } catch (JSONException e) {
                    Log.e(TAG, "[JEGUBUN_OWNCARDLIST] JSONException");
                }
                if (objCardList != null) {
                    try {
                        String result = objCardList.getString("result");
                        String resultMsg = objCardList.getString("resultMsg");
                        // "1000" is handled as success and "9999" shows the server's message. Any
                        // other result code leaves the screen as it was.
                        if ("1000".equals(result)) {
                            JSONArray cardObj = objCardList.getJSONArray("cardlist");
                            // The previous card list is replaced, not merged with the new one.
                            cardList = new JSONArray();
                            for (int i = 0; i < cardObj.length(); i++) {
                                JSONObject temp = cardObj.getJSONObject(i);
                                // A card is kept only when VALID_TERM has at least four
                                // characters, HP_CARD_KIND is "1" or "2", and useyn is "Y". For
                                // example, a kind "3" card marked "Y" is dropped.
                                if (temp.getString("VALID_TERM").length() >= 4) {
                                    if (temp.getString("HP_CARD_KIND").equals("1")) {
                                        if (temp.getString("useyn").equals("Y")) {
                                            cardList.put(cardObj.getJSONObject(i));
                                        }
                                    } else if (temp.getString("HP_CARD_KIND").equals("2")) {
                                        if (temp.getString("useyn").equals("Y")) {
                                            cardList.put(cardObj.getJSONObject(i));
                                        }
                                    }
                                }
                            }
                            ArrayList<String> cardName = new ArrayList<>();
                            for (int i = 0; i < cardList.length(); i++) {
                                try {
                                    JSONObject temp = cardList.getJSONObject(i);
                                    // The first kept card becomes the selected one, so the search
                                    // started below uses it. When no card is kept, selectedCard
                                    // keeps its earlier value.
                                    selectedCard = cardList.getJSONObject(0);
                                    // Each label drops "(주)" and "카드" from the company name and
                                    // appends the card number formatted by FormatUtil.
                                    cardName.add(temp.getString("CARD_COM_NM").replace("(주)", "").replace("카드", "") + " " + FormatUtil.formatCardNumber(temp.getString("ECD_NO")));
                                } catch (JSONException e) {
                                    Log.e(TAG, "[JEGUBUN_OWNCARDLIST] JSONException");
                                }
                            }
                            if (cardName.size() == 0) {
                                cardName.add("사용중인 하이패스 카드가 없습니다.");
                            }
                            ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.spinner_item_yellow, cardName);
                            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            // The spinner is given an adapter over cardList itself, which keeps
                            // spinner positions aligned with cardList indexes.
                            CardSpinnerAdapter adapterTest = new CardSpinnerAdapter(this, cardList);
                            binding.cardSpinner.setAdapter(adapterTest);
                            binding.cardSpinner.setOnItemSelectedListener(cardSelectListener);
                            // Starts a search for the preselected card right after the list is
                            // shown.
                            binding.searchButton.performClick();
                        } else if ("9999".equals(result)) {
                            Toast.makeText(CardHistoryActivity.this, "" + resultMsg, Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        Log.e(TAG, "[JEGUBUN_OWNCARDLIST] JSONException");
                    }
                }
            }
            else if (jegubun.equals("JEGUBUN_HIPASS_USE")) { // 카드 사용자 내역 조회
                // Records, selection and totals are cleared before parsing so a failed reply
                // cannot mix with the previous results.
                historyList = new ArrayList<>();
                selectedItems = new ArrayList<>();
                selectedCount = 0;
                totalCount = 0;
                totalAmount = 0;
                try {
                    JSONArray historyListObj = new JSONArray(receivedObjStr);
                    for (int i = 0; i < historyListObj.length(); i++) {
                        JSONObject tempObj = historyListObj.getJSONObject(i);
                        // Overwritten on every row, so the last row's rn_max decides whether the
                        // result panel is shown.
                        totalCount = Integer.parseInt(tempObj.getString("rn_max"));
                        if (totalCount > 0) { // 0 보다 큰 경우에만 파싱
                            CardHistoryItem temp = new CardHistoryItem();
                            temp.setRowNumber(tempObj.getString("rn"));
                            temp.setProcTime(tempObj.getString("proc_time"));

                            temp.setHpCardKind(tempObj.getString("hp_card_kind"));
                            temp.setEcdNo(tempObj.getString("ecd_no"));
                            temp.setCardCompanyName(cardComName);
                            temp.setCarClass(tempObj.getString("car_class"));
                            temp.setInIc(tempObj.getString("in_ic"));
                            temp.setOutIc(tempObj.getString("out_ic"));
                            temp.setCuAmt(tempObj.getString("cu_amt"));
                            temp.inIcCode = tempObj.getString("in_ic_code");
                            temp.outIcCode = tempObj.getString("out_ic_code");
                            // Rows whose cu_col_amt is exactly "0" are not added to the list, so
                            // the list can hold fewer rows than totalCount.
                            if (!(tempObj.getString("cu_col_amt").equals("0"))) {
                                temp.setCuColAmt(tempObj.getString("cu_col_amt"));     // 수납금액
                                temp.setBillDate(tempObj.getString("bill_date"));
                                temp.setCarNo(tempObj.getString("car_no"));    // 차량번호
                                temp.setLaneType(tempObj.getString("lane_type"));
                                temp.setRepayAmount(tempObj.getString("repay_amt"));
                                // Each kept record carries the search range and filter in effect
                                // when the reply arrived, not when the request was sent.
                                temp.startDate = startDate;
                                temp.endDate = endDate;
                                if (binding.bizTypeAll.isChecked()) {
                                    temp.bizType = "";
                                } else if (binding.bizTypeKhc.isChecked()) {
                                    temp.bizType = "khc";
                                } else if (binding.bizTypeMin.isChecked()) {
                                    temp.bizType = "min";
                                }
                                historyList.add(temp);
                                // Taken from the server's total field. The last kept row's value
                                // wins.
                                totalAmount = Integer.parseInt(tempObj.getString("total"));
                            }
                        }
                    }
                } catch (JSONException e) {
                    Log.e(TAG, "[JEGUBUN_HIPASS_USE] JSONException");
                    // A parse error anywhere shows the empty state, even if earlier rows were
                    // parsed.
                    totalCount = 0;
                }
                if (totalCount > 0) {
                    historyAdapter = new SelectableCardAdapter(this, R.layout.layout_item_history, historyList, selectedCard);
                    binding.historyListView.setAdapter(historyAdapter);
                    // A row tap flips both the visible checkbox and the adapter's checked state,
                    // then recomputes the count and total.
                    binding.historyListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            Log.d(TAG, "onItemClick : " + position);
                            Log.d("", "onItemClick sel_itemList  " + position);
                            CheckBox harpHistory_checkbox_select = view.findViewById(R.id.checkbox_select);
                            Log.d(TAG,"onItemClick : "+position+" // " + harpHistory_checkbox_select.isChecked());
                            harpHistory_checkbox_select.setChecked(!harpHistory_checkbox_select.isChecked());
                            historyAdapter.toggleChecked(position);
                            updateSelection();
                        }
                    });
                    binding.emptyLayout.setVisibility(View.GONE);
                    binding.layoutSearchResult.setVisibility(View.VISIBLE);
                } else {
                    // A null adapter makes selectAll and deselectAll do nothing until the next
                    // successful search.
                    historyAdapter = null;
                    binding.emptyLayout.setVisibility(View.VISIBLE);
                    binding.layoutSearchResult.setVisibility(View.GONE);
                }
                // After each search the label falls back to the a_print format, which carries the
                // count only.
                binding.printButton.setText(HtmlCompat.fromHtml(String.format(getString(R.string.a_print),String.valueOf(selectedCount)), 0));
                binding.totalText.setText(HtmlCompat.fromHtml(String.format(getString(R.string.a_minap_payment_napbu_total), FormatUtil.formatNumber(totalAmount), String.valueOf(totalCount)), 0));
            }
        }
    }
    /**
     * Sends the selected card, the range in yyyyMMdd form and the checked business filter. Results
     * are requested by work date, per day, newest first, and come back to onResponse under
     * "JEGUBUN_HIPASS_USE".
     */
    public void requestHistory() { // 카드 사용내역 조회
        RequestParams params = new RequestParams("");
        String bizname = "";
        if (binding.bizTypeAll.isChecked()) {
            bizname = "";
        } else if (binding.bizTypeKhc.isChecked()) {
            bizname = "khc";
        } else if (binding.bizTypeMin.isChecked()) {
            bizname = "min";
        }
        try {
            params.putString("userkey", URLEncoder.encode(common.getEncodedPrefString(this, "SHARED_YEJBID"), "euc-kr"));
            params.putString("ipinci", URLEncoder.encode(common.getEncodedPrefString(this, "SHARED_USER_IPIN_CI"), "euc-kr"));
            params.putString("sdate", startDate);
            params.putString("edate", endDate);
            params.putString("user_name", URLEncoder.encode(common.getEncodedPrefString(this, "SHARED_USER_NAME"), "euc-kr"));
            params.putString("user_id", URLEncoder.encode(common.getEncodedPrefString(this, "SHARED_USER_ID"), "euc-kr"));
            params.putString("hpcardkind", cardKind);
            params.putString("cardcom", cardCom);
            params.putString("ecdno", ecdNo);
            params.putString("date_type", "work");
            params.putString("order_item", "day");
            params.putString("order_type", "desc");
            params.putString("biz_type", bizname);
        } catch (UnsupportedEncodingException e) {
            params.putString(TAG, "[JEGUBUN_HIPASS_USE] UnsupportedEncodingException");
        }
        Log.e(TAG, "[JEGUBUN_HIPASS_USE] 카드 사용내역");
        BaseActivity.RequestTask task = new BaseActivity.RequestTask("JEGUBUN_HIPASS_USE", "https://m.tollcard.example:443/usage_request_renew.jsp?" + params);
        task.execute();
    }
    // ---------------------------------------- DatePicker ---------------------------------------- //
    public void showStartDatePicker() { // 시작일 Picker
        int year = Calendar.getInstance(Locale.KOREA).get(Calendar.YEAR);
        int month = Calendar.getInstance(Locale.KOREA).get(Calendar.MONTH);
        int day = Calendar.getInstance(Locale.KOREA).get(Calendar.DAY_OF_MONTH);
        if (!FormatUtil.isBlank(binding.startDateText.getText().toString())) {
            year = Integer.parseInt(binding.startDateText.getText().toString().substring(0, 4));
            month = Integer.parseInt(binding.startDateText.getText().toString().substring(5, 7)) - 1;
            day = Integer.parseInt(binding.startDateText.getText().toString().substring(8, 10));
        }
        DatePickerDialog datePicker = BaseActivity.createDatePicker(this, startDateListener, year, month, day, minDate, maxDate);
        datePicker.show();
    }
    /**
     * Same as the start picker, but it reads the end field and reports to endDateListener.
     */
    public void showEndDatePicker() { // 종료일 Picker
        int year = Calendar.getInstance(Locale.KOREA).get(Calendar.YEAR);
        int month = Calendar.getInstance(Locale.KOREA).get(Calendar.MONTH);
        int day = Calendar.getInstance(Locale.KOREA).get(Calendar.DAY_OF_MONTH);
        if (!FormatUtil.isBlank(binding.endDateText.getText().toString())) {
            year = Integer.parseInt(binding.endDateText.getText().toString().substring(0, 4));
            month = Integer.parseInt(binding.endDateText.getText().toString().substring(5, 7)) - 1;
            day = Integer.parseInt(binding.endDateText.getText().toString().substring(8, 10));
        }
        DatePickerDialog datePicker = BaseActivity.createDatePicker(this, endDateListener, year, month, day, minDate, maxDate);
        datePicker.show();
    }
}
