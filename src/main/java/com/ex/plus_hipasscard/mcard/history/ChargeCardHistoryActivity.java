/*
 * Lists the transactions of a stored-value card: it first asks the server for the user's cards and
 * fills a card spinner from the answer, then pages through the selected card's history, filtered
 * by type and date range. Every request goes through RequestTask and comes back in onResponse,
 * which tells the two answers apart by their FUN_CASE name. Shared fields hold the query (cardNo,
 * useType, startDate, endDate, pageNo) and the paging state (isLoading, noMoreData, isAtBottom).
 * Choosing a card or filter, or opening a date picker, sets pageNo back to 1, so the next answer
 * replaces the list instead of appending to it. Stopping a scroll at the bottom raises pageNo and
 * fetches the next page.
 */
package com.ex.plus_hipasscard.mcard.history;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.Spinner;

import androidx.databinding.DataBindingUtil;

import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.mcard.history.adapter.CardHistoryAdapter;
import com.ex.plus_hipasscard.mcard.history.adapter.CardSpinnerAdapter;
import com.ex.plus_hipasscard.mcard.charge.model.CardInfo;
import com.ex.plus_hipasscard.mcard.history.model.CardHistoryItem;

import app.base.BaseActivity;
import app.binding.ChargeCardHistoryBinding;
import app.callback.FormatUtil;
import app.dialog.RequestParams;
import com.google.gson.Gson;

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
 * 충전카드 사용내역 화면.
 * <p>
 * 카드 목록과 선택된 카드의 사용내역을 서버에서 가져와서 화면에 표시함
 */
public class ChargeCardHistoryActivity extends BaseActivity implements AbsListView.OnScrollListener, View.OnClickListener {

    private static final String logTag = ChargeCardHistoryActivity.class.getName();

    private ChargeCardHistoryBinding binding;
    private CardHistoryAdapter adapter;
    /**
     * These are the rows currently shown. A page-1 answer replaces the list, later pages append to
     * it, and the adapter is handed this same list.
     */
    private ArrayList<CardHistoryItem> historyList;
    /**
     * Holds only cards with a non-blank number, in server order; spinner positions index into this
     * list.
     */
    private List<CardInfo> cardList;

    /** 총 충전량(거래 금액 합계) */
    private int totalCharge = 0;

    /** 총 결제량(거래 금액 합계) */
    private int totalAmount = 0;

    /** 총 기록 행 수 */
    private int totalRows = 0;

    /** 선택된 카드의 인덱스 */
    private int selectedCardIndex = 0;

    /** 요청 페이지 번호 */
    private int pageNo = 1;

    /** 더 요청할 페이지가 없는 상태를 저장하는 플래그 */
    private boolean noMoreData = false;

    /** 스크롤이 바닥에 있는 것을 상태를 저장하는 플래그 */
    private boolean isAtBottom = false;

    /** 로딩 중 상태를 저장하는 플래그 */
    private boolean isLoading = false;

    /** 카드 번호 */
    private String cardNo = "";

    /** 검색 시작 날짜(Hidden, 서버용) */
    private String startDate = "";

    /** 검색 끝 날짜(Hidden, 서버용) */
    private String endDate = "";

    /** 사용내역 타입(CHARGE: 충전, PAY: 결제, "": 전체) */
    private String useType = "";

    /** Min Date */
    private Calendar minDate = null;

    /** Max Date */
    private Calendar maxDate = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_card_history);
        binding.setActivity(this);
        activityList.add(this);
        currentActivity = this;

        setupViews();

        // 선택된 카드 ID가 있을 경우 파라미터 세팅
        Intent intent = getIntent();
        // This is null when the screen is opened without a card, and requestUseHistory then sends
        // nothing until a card is set.
        cardNo = intent.getStringExtra("CARD_NO");

        resetState();
        initDefaults();
        setupHistoryList();
        requestCardList();
    }

    @Override
    public void onBackPressed() {
        // Back leaves for home rather than returning to the previous screen.
        Context context = getApplicationContext();
        goHome(context);
    }

    @Override
    protected void onResume() {
        // onResume also runs right after onCreate, so this reset and reload happens on first
        // launch as well as on every return, for example from the detail screen's back action.
        super.onResume();

        resetState();
        initDefaults();
        setupHistoryList();
        requestCardList();
    }

    // 뷰 설정
    private void setupViews() {
        binding.toolbar.titleText.setText("이용내역");
        binding.toolbar.backButton.setOnClickListener(this);
        binding.toolbar.homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goHome(ChargeCardHistoryActivity.this);
            }
        });

        initMenu(binding.bottomTab, "MCARD");

        // This matches the default useType of "", the all-types filter.
        binding.filterAllButton.setSelected(true);
        binding.filterAllButton.setTextColor(Color.parseColor("#FFFFFF"));
    }

    // 상태 초기화
    private void resetState(){
        historyList = new ArrayList<CardHistoryItem>();

        totalCharge = 0;
        totalAmount = 0;

        // pageNo is reset here so that the next history answer replaces the rows rather than
        // appending to them.
        pageNo = 1;

        // 기록 없음 View와 내역 View를 모두 숨김
        binding.emptyView.setVisibility(View.GONE);
        binding.historyLayout.setVisibility(View.GONE);
    }

    // 기간 TextView 및 날짜 선택 범위 기본값 설정
    private void initDefaults() {
        // 기간 검색 설정
        binding.startDateText.setText(common.getDateAfterDaysDashed(-30));
        binding.endDateText.setText(FormatUtil.getToday());

        // 서버 전달용 값
        startDate = common.getDateAfterDays(-30);
        // The same thirty-day window is kept twice: as dashed text for display and as compact
        // yyyyMMdd digits for the server query.
        endDate = FormatUtil.getCurrentDate("yyyyMMdd");

        // 날짜 선택용: 오늘부터 3개월 전까지 선택 가능
        maxDate = Calendar.getInstance();

        // Both bounds are taken when this runs, so the pickers allow dates from three months
        // before now up to now.
        Calendar minCategory = Calendar.getInstance();
        minCategory.add(Calendar.MONTH, -3);
        minDate = minCategory;
    }

    /**
     * The layout can call this because it is public. type is "" for all, "CHARGE" or "PAY", and
     * the matching button turns selected and white while the others turn grey. For example,
     * filterByType("PAY") selects only the pay button, stores PAY in useType and reloads page 1.
     */
    public void filterByType(String type){
        useType = type;
        binding.filterAllButton.setSelected("".equals(type) ? true : false);
        binding.filterAllButton.setTextColor("".equals(type) ? Color.parseColor("#FFFFFF") : Color.parseColor("#666666"));

        binding.filterChargeButton.setSelected("CHARGE".equals(type) ? true : false);
        binding.filterChargeButton.setTextColor("CHARGE".equals(type) ? Color.parseColor("#FFFFFF") : Color.parseColor("#666666"));

        binding.filterPayButton.setSelected("PAY".equals(type) ? true : false);
        binding.filterPayButton.setTextColor("PAY".equals(type) ? Color.parseColor("#FFFFFF") : Color.parseColor("#666666"));

        pageNo = 1;
        requestUseHistory();
    }

    // 시작 날짜 선택 리스너
    private final DatePickerDialog.OnDateSetListener startDateListener = new DatePickerDialog.OnDateSetListener() {

        // 날짜 선택했을 때 설정된 FORMAT으로 문자열 생성
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            // monthOfYear is zero-based, so 2 with day 5 becomes month 03, day 05. No request is
            // sent here; the dismiss listener set when the picker opens does that.
            binding.startDateText.setText(String.format("%04d-%02d-%02d", year, monthOfYear + 1, dayOfMonth));
            startDate = String.format("%04d%02d%02d", year, monthOfYear + 1, dayOfMonth);
        }
    };

    // 끝 날짜 선택 리스너
    private final DatePickerDialog.OnDateSetListener endDateListener = new DatePickerDialog.OnDateSetListener() {

        // 날짜 선택했을 때 설정된 FORMAT으로 문자열 생성
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            // This uses the same formatting as the start listener, with dashes for display and
            // bare digits for endDate.
            binding.endDateText.setText(String.format("%04d-%02d-%02d", year, monthOfYear + 1, dayOfMonth));
            endDate = String.format("%04d%02d%02d", year, monthOfYear + 1, dayOfMonth);
        }
    };

    // 카드 스피너 항목 선택 처리 리스너. 항목 선택 시 항목에 대응되는 데이터 조회 요청
    private final AdapterView.OnItemSelectedListener cardSelectedListener = new AdapterView.OnItemSelectedListener(){
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            Spinner spn = (Spinner)parent;
            // The size check guards against positions beyond cardList. A valid selection resets to
            // page 1 and loads that card's history.
            if(spn.getId() == R.id.spinner_card && cardList.size() > position){
                cardNo = cardList.get(position).getCardNo();

                pageNo = 1;
                requestUseHistory();
            }
        }

        public void onNothingSelected(AdapterView<?> parent){
        }
    };

    private void requestCardList(){
        RequestParams params = new RequestParams("");
        params.putString("FUN_CASE", "chargeCardCardInfoList");

        // CI 값은 이중 인코딩하여 전달
        try {
            // The CI preference value is URL-encoded twice in EUC-KR, so a space, for instance,
            // becomes + and then %2B.
            String ci = common.getEncodedPrefString(this, "SHARED_USER_IPIN_CI");
            String encodedCi = URLEncoder.encode(URLEncoder.encode(ci, "euc-kr"), "euc-kr");
            params.putString("CI", encodedCi);
        } catch (UnsupportedEncodingException ue) {
            // If encoding fails, an error is shown, but the request below still goes out without a
            // CI parameter.
            Log.e(logTag, "[getChargeCardList]  -UnsupportedEncodingException");
            showError(this);
        }

        String url = "https://m.tollcard.example:443/chargeCard.jsp?" + params.toString();
        // The answer arrives later in onResponse under the name chargeCardCardInfoList.
        new RequestTask("chargeCardCardInfoList", url, "1").execute();
    }

    private void setupHistoryList(){
        // 거래 내역 리스트 설정
        adapter = new CardHistoryAdapter(this, R.layout.layout_item_mcard_history);
        adapter.setListener(new CardHistoryAdapter.ItemListener() {
        });

        AbsListView gv = binding.historyListView;
        gv.setAdapter(adapter);
        gv.setOnScrollListener(this);
        gv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // This stops the outer scroll container from taking the gesture so the list can
                // scroll itself; returning false still leaves the event to the list.
                binding.scrollContainer.requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });
    }

    public void requestUseHistory(){
        // 거래 사용 내역 요청
        if (cardNo == null) return;
        // Nothing is sent while cardNo is null. Dashes are stripped, so "1234-5678" goes out as
        // "12345678".
        String cardNoDigits = cardNo.replaceAll("-", "");

        RequestParams params = new RequestParams("");
        params.putString("FUN_CASE", "chargeCardUseHistList");
        params.putString("CARD_NO", cardNoDigits);
        params.putString("TYPE", useType);
        params.putString("SDATE", startDate);
        params.putString("EDATE", endDate);
        // pageNo is whatever the caller left it: 1 after a reset, filter or card change, and
        // higher after a bottom scroll.
        params.putString("PAGE_NO", Integer.toString(pageNo));

        String url = "https://m.tollcard.example:443/chargeCard.jsp?" + params.toString();
        // The answer arrives in onResponse under the name chargeCardUseHistList.
        new RequestTask("chargeCardUseHistList", url, "1").execute();
    }

    // 날짜 선택 처리 - 재조회를 위한 페이지네이션 값 초기화
    public void showStartDatePicker() {
        pageNo = 1;

        // The picker defaults to today on a Korean-locale calendar and is replaced below when the
        // date text is filled.
        int mYear = Calendar.getInstance(Locale.KOREA).get(Calendar.YEAR);
        int mMonth = Calendar.getInstance(Locale.KOREA).get(Calendar.MONTH);
        int mDay = Calendar.getInstance(Locale.KOREA).get(Calendar.DAY_OF_MONTH);

        // yyyy-MM-dd 형태로 설정된 날짜를 읽어옴
        if(!FormatUtil.isBlank(binding.endDateText.getText().toString())){
            // The text is read at the fixed offsets of yyyy-MM-dd: 0–4 year, 5–7 month, 8–10 day.
            // The month is made zero-based for the picker, so "03" becomes 2.
            mYear = Integer.parseInt(binding.endDateText.getText().toString().substring(0, 4));
            mMonth = Integer.parseInt(binding.endDateText.getText().toString().substring(5, 7)) - 1;
            mDay = Integer.parseInt(binding.endDateText.getText().toString().substring(8, 10));
        }

        // The selectable range comes from minDate and maxDate as set in initDefaults.
        DatePickerDialog picker = BaseActivity.createDatePicker(this, endDateListener, mYear, mMonth, mDay, minDate, maxDate);
        // Closing the picker, with a date or without, queries the first page that pageNo was reset to.
        picker.setOnDismissListener(dialog -> requestUseHistory());
        picker.show();
    }

    // 날짜 선택 처리 - 재조회를 위한 페이지네이션 값 초기화
    public void showEndDatePicker() {
        pageNo = 1;

        int mYear = Calendar.getInstance(Locale.KOREA).get(Calendar.YEAR);
        int mMonth = Calendar.getInstance(Locale.KOREA).get(Calendar.MONTH);
        int mDay = Calendar.getInstance(Locale.KOREA).get(Calendar.DAY_OF_MONTH);

        // yyyy-MM-dd 형태로 설정된 날짜를 읽어옴
        if(!FormatUtil.isBlank(binding.startDateText.getText().toString())){
            mYear = Integer.parseInt(binding.startDateText.getText().toString().substring(0, 4));
            mMonth = Integer.parseInt(binding.startDateText.getText().toString().substring(5, 7)) - 1;
            mDay = Integer.parseInt(binding.startDateText.getText().toString().substring(8, 10));
        }

        DatePickerDialog picker = BaseActivity.createDatePicker(this, startDateListener, mYear, mMonth, mDay, minDate, maxDate);
        // Closing the picker, with a date or without, queries the first page that pageNo was reset to.
        picker.setOnDismissListener(dialog -> requestUseHistory());
        picker.show();
    }

    /**
     * Merges one history answer. Page 1 replaces the list with items, a later page appends them,
     * and an empty later page sets noMoreData so that bottom scrolling stops asking until a page-1
     * answer clears it. For example, three loaded pages plus an empty fourth leave the rows
     * unchanged and stop further paging.
     */
    public void showUseHistory(ArrayList<CardHistoryItem> items){
        // 페이지네이션을 위한 로딩 처리
        // 로딩 중 표시 및 더 로딩할 내용이 없는 경우 표시 않음
        noMoreData = false;

        if(pageNo == 1)
            historyList = items;
        else {
            if (items != null && items.size() > 0) {
                historyList.addAll(items);
            } else {
                noMoreData = true;
            }
        }

        // listview 설정
        adapter.setItems(historyList);

        isLoading = false;

        // A null or empty list shows the empty view in place of the list layout.
        if (historyList == null || historyList.size() <= 0) {
            binding.emptyView.setVisibility(View.VISIBLE);
            binding.historyLayout.setVisibility(View.GONE);
        } else {
            binding.emptyView.setVisibility(View.GONE);
            binding.historyLayout.setVisibility(View.VISIBLE);
        }

        // 첫 페이지 요청 시 리스트뷰를 상단으로 이동
        if(pageNo == 1){
            binding.historyListView.setSelection(0);
        }
    }

    /**
     * 요청 수행 후 후처리 콜백 메소드
     * @param primitive
     *          수행한 요청의 타입 문자열
     * @param objStr
     *          서버로 부터 전달 받은 응답 문자열
     */
    @Override
    protected void onResponse(String primitive, String objStr) {
        Log.d(logTag, "[Primitive] " + primitive + " [ObjStr] " + objStr);

        JSONObject jsonObj = null;

        // Any answer to a page request, a failed one too, lets the next scroll ask again.
        if ("chargeCardUseHistList".equals(primitive)) {
            isLoading = false;
        }

        if (!FormatUtil.isBlank(objStr)) {
            if ("chargeCardCardInfoList".equals(primitive)) {
                // 서버 응답 데이터 처리
                try {
                    // On a parse failure jsonObj stays null, so after the error the code below
                    // skips straight to return.
                    jsonObj = new JSONObject(objStr);
                } catch (JSONException e) {
                    Log.e(logTag, "[FUN_CASE_CHARGE_CARD_LIST] JSONException");
                    showError(this);
                }

                try {
                    if (jsonObj != null && "true".equals(jsonObj.getString("SUCCESS"))) {
                        // ROW counts the cards; zero leaves the spinner and cardList as they were.
                        int rows = Integer.parseInt(jsonObj.getString("ROW"));

                        if (rows > 0) {
                            JSONArray items = jsonObj.getJSONArray("LIST");

                            cardList = new ArrayList<>();
                            // -1 means the wanted card has not been found in this answer yet.
                            selectedCardIndex = -1;

                            for(int i = 0; i < items.length(); i++){
                                Gson mapper = new Gson();
                                CardInfo item = mapper.fromJson(String.valueOf(items.getJSONObject(i)), CardInfo.class);

                                // Cards with a blank number are dropped, so spinner positions
                                // count only the cards that were kept.
                                if(item != null && !FormatUtil.isBlank(item.getCardNo())){
                                    cardList.add(item);
                                }

                                // 리스트 로딩 전 선택한 카드에 대한 값이 설정된 경우 선택한 값을 표시하도록 처리
                                // 선택한 카드가 목록에 없으면 첫번째 카드를 선택하도록 처리
                                if(!FormatUtil.isBlank(cardNo) && cardNo.equals(item.getCardNo())){
                                    // The index is taken in the filtered list: with server cards
                                    // [blank, A, B] and cardNo B, cardList is [A, B] and the index
                                    // is 1.
                                    selectedCardIndex = cardList.size() - 1;
                                }
                            }

                            CardSpinnerAdapter adapter = new CardSpinnerAdapter(this, cardList);
                            binding.cardSpinner.setAdapter(adapter);

                            if(selectedCardIndex > -1){
                                binding.cardSpinner.setSelection(selectedCardIndex);
                            }
                            else if(!FormatUtil.isBlank(cardNo) && cardList.size() > 0){
                                selectedCardIndex = 0;
                                cardNo = cardList.get(0).getCardNo();

                                requestUseHistory();
                            }

                            binding.cardSpinner.setOnItemSelectedListener(cardSelectedListener);
                        }
                    }

                    // Returning here skips the history branch. A JSONException while reading
                    // fields shows an error instead.
                    return;
                } catch (JSONException je) {
                    showError(this);
                }
            }
            else if("chargeCardUseHistList".equals(primitive)){
                // 서버 응답 데이터 처리
                try {
                    jsonObj = new JSONObject(objStr);
                } catch (JSONException e) {
                    Log.e(logTag, "[FUN_CASE_CHARGE_CARD_HIST_LIST] JSONException");
                    showError(this);
                }

                try {
                    if (jsonObj != null && "true".equals(jsonObj.getString("SUCCESS"))) {
                        // Each successful answer, for page 1 or later, overwrites the two summary
                        // totals shown above the list.
                        totalRows = Integer.parseInt(jsonObj.getString("ROW"));

                        totalCharge = Integer.parseInt(jsonObj.getString("TOTAL_CHARGE"));
                        totalAmount = Integer.parseInt(jsonObj.getString("TOTAL_AMT"));

                        binding.totalChargeText.setText(FormatUtil.formatNumber(totalCharge));
                        binding.totalAmountText.setText(FormatUtil.formatNumber(totalAmount));

                        ArrayList<CardHistoryItem> items = new ArrayList<CardHistoryItem>();
                        // When ROW is zero, an empty list goes to showUseHistory, which shows the
                        // empty view on page 1 and sets noMoreData on later pages.
                        if (totalRows > 0) {
                            JSONArray temp = jsonObj.getJSONArray("LIST");

                            for(int i = 0; i < temp.length(); i++){
                                Gson mapper = new Gson();
                                CardHistoryItem item = mapper.fromJson(String.valueOf(temp.getJSONObject(i)), CardHistoryItem.class);

                                if(item != null){
                                    // Each row is stamped with cardNo as currently held, dashes
                                    // included if present.
                                    item.setCardNo(cardNo);
                                    items.add(item);
                                }
                            }
                        }

                        showUseHistory(items);
                    }

                    return;
                } catch (JSONException je) {
                    showError(this);
                }
            }
        }
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // This is true when the last adapter item is on screen: with 20 items, first visible 12
        // and 8 visible, 12 + 8 >= 20. An empty list never counts as the bottom.
        isAtBottom = totalItemCount > 0 && (firstVisibleItem + visibleItemCount >= totalItemCount);
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        // 스크롤이 정지된 시점에 마지막 항목이 표시되고 있는 경우 로딩 시작 처리
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            // isLoading blocks a second page request while one is pending; onResponse clears it
            // when any page answer arrives.
            if (isAtBottom && !isLoading && !noMoreData) {
                isLoading = true;
                // pageNo is raised before the request, so its answer is appended rather than
                // replacing the list.
                pageNo++;
                requestUseHistory();
            }
        }
    }
}
