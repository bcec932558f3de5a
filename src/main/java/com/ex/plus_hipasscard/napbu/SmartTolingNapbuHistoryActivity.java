/*
 * Shows one car's toll payment history for a date range, and lets the user check rows and open a
 * receipt screen for them. Startup and each new intent set default dates and request the user's
 * car list. The car-list reply picks a car and starts a history search, and each history reply
 * fills dataList and rebuilds the list adapter. Scrolling to the bottom requests further pages
 * while the server's row total exceeds the pages requested so far, and checked rows are gathered
 * with their count and amount. Printing first needs storage or media permission, then passes the
 * dates, car number and selected rows to the receipt screen.
 */
package com.ex.plus_hipasscard.napbu;

import android.Manifest;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.text.HtmlCompat;
import androidx.databinding.DataBindingUtil;

import app.base.BaseActivity;
import app.binding.SmartTolingNapbuHistoryBinding;
import app.callback.FormatUtil;
import app.dialog.RequestParams;

import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.agree.NewAgreeWebViewActivity;
import com.ex.plus_hipasscard.hipass.GuideWebViewActivity;
import com.ex.plus_hipasscard.napbu.adapter.SmartTolingNapbuHistoryAdapter;
import com.ex.plus_hipasscard.napbu.model.HistoryItem;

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

public class SmartTolingNapbuHistoryActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = SmartTolingNapbuHistoryActivity.class.getName();

    private SmartTolingNapbuHistoryBinding mBinding;

    private SmartTolingNapbuHistoryAdapter dataAdapter;
    /**
     * History rows from every page loaded for the current search, in reply order. Adapter
     * positions index straight into this list, so it must not be reordered while rows are checked.
     */
    private ArrayList<HistoryItem> dataList;
    /**
     * The rows currently checked, rebuilt by updateSelection and sent whole to the receipt screen.
     * Each assignment in this class makes it an ArrayList, which is a Serializable type, and the
     * print path's cast relies on that.
     */
    private List<HistoryItem> sel_itemList;
    /**
     * Car records from the car-list reply. carList holds their car_no values in the same order, so
     * an index chosen from carList picks the matching record here.
     */
    private JSONArray carArr;
    private String carNum = "";
    /**
     * toDay, startDate and endDate hold compact yyyyMMdd digit strings, used both in requests and
     * in integer comparisons. The date text views show the dashed form instead.
     */
    private String toDay = "";
    private String startDate = "";
    private String endDate = "";
    /**
     * Index into carList and carArr of the car shown on the select button. It is -1 until a
     * car-list reply arrives, and it is passed to the selection dialog.
     */
    private int selectedCarNum = -1;
    private int selectedCount = 0;
    private int selectedAmount = 0;
    private String[] carList = null;

    /**
     * Server paging: pageNo is the last page requested, pageSize is the rows per page, and
     * totalCount is the row total from rn_max. With totalCount 250, pages 1, 2 and 3 are fetched,
     * and the scroll check stops once 250 is no longer above pageNo*100.
     */
    private int pageNo = 1;
    private int pageSize = 100;
    private int totalCount = 0;
    private int totalsum = 0;
    /**
     * Set when a next page is requested and cleared at the top of onResponse, so repeated scroll
     * callbacks at the list end ask for one page at a time.
     */
    private boolean isLoadingPage = false;

    /**
     * minDate and maxDate bound the date pickers. chkDate is the digit string that
     * validateAndSearch compares the start date against.
     */
    private Calendar minDate = null;
    private Calendar maxDate = null;
    private String chkDate = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_smart_toling_napbu_history);
        mBinding.setActivity(this);

        activityList.add(this);
        currentActivity = this;

        setupViews();
        setupGuideButton();
        // initDates runs last. Besides setting the default range, it sends the car-list request,
        // and that reply starts the first history search.
        initDates();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent so that later getIntent calls return it rather than the one that
        // started the screen.
        setIntent(intent);
        // Clears the list, selection, counters and paging so the next search starts at page 1, and
        // hides both result layouts until a reply arrives. initDates then requests the car list
        // again, which leads to a fresh search with the default dates.
        dataList = new ArrayList<>();
        sel_itemList = new ArrayList<>();
        selectedCount = 0;
        selectedAmount = 0;
        pageNo = 1;
        totalCount = 0;
        mBinding.layoutEmpty.setVisibility(View.GONE);
        mBinding.layoutResult.setVisibility(View.GONE);
        initDates();
    }

    private void setupViews() {
        mBinding.textTitle.setText(R.string.s_minap);
        mBinding.btnTopHome.setOnClickListener(this);
        mBinding.btnTopMenu.setOnClickListener(this);

        initMenu(mBinding.bottomMenu, "SMARTTOLING");
        
        mBinding.tabMenu.btnSearch.setOnClickListener(this);
        mBinding.tabMenu.btnHistory.setOnClickListener(this);
        // This screen is the history tab, so its label gets the blue color and the search tab gets
        // black.
        mBinding.tabMenu.btnSearch.setTextColor(ContextCompat.getColor(this, R.color.hipass_black));
        mBinding.tabMenu.btnHistory.setTextColor(ContextCompat.getColor(this, R.color.hp_text_blue));
        
        mBinding.btnSelectCar.setOnClickListener(this);
        mBinding.btnSearch.setOnClickListener(this);
        mBinding.btnPrint.setOnClickListener(this);
        mBinding.btnSelectAll.setOnClickListener(this);
        mBinding.btnDeselectAll.setOnClickListener(this);
        mBinding.layoutStartDate.setOnClickListener(this);
        mBinding.layoutEndDate.setOnClickListener(this);
        mBinding.btnStartDate.setOnClickListener(this);
        mBinding.btnEndDate.setOnClickListener(this);
        mBinding.btnApplyCard.setOnClickListener(this);
        // The scroll listener drives paging; the list's bottom edge triggers the next page
        // request.
        mBinding.listHistory.setOnScrollListener(scrollListener);
    }

    private void setupGuideButton() {
        mBinding.btnGuide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the guide page in GuideWebViewActivity, passing the page address and the
                // screen title as the url and title extras.
                Intent intent = new Intent(SmartTolingNapbuHistoryActivity.this, GuideWebViewActivity.class);
                intent.putExtra("url", "https://m.hipass.co.kr:443/excard/html/smart_userinfo.jsp");
                intent.putExtra("title", "번호판 인식 통행료 이용 안내");
                startActivity(intent);
            }
        });
    }

    private void initDates() {
        // The visible start field gets the dashed form and startDate gets the compact form, both
        // taken from common with an offset of -7. The end defaults to the current date.
        mBinding.textStartDate.setText(common.getDateAfterDaysDashed(-7));
        mBinding.textEndDate.setText(FormatUtil.getToday());
        startDate = common.getDateAfterDays(-7);
        toDay = common.getDateAfterDays(0);
        endDate = FormatUtil.getCurrentDate("yyyyMMdd");

        // maxDate is the current moment and minDate is three years earlier. chkDate carries the
        // matching lower limit as a digit string for validateAndSearch.
        maxDate = Calendar.getInstance();
        Calendar targetDate = Calendar.getInstance();
        targetDate.add(Calendar.YEAR, -3);
        minDate = targetDate;
        chkDate = common.getDateAfterYears(-3);
        Log.d(TAG, "chkDate : " + chkDate);

        // The car-list request comes after the dates are set, because its reply immediately
        // searches with startDate and endDate.
        requestCarList();
    }

    @Override
    protected void onResponse(String jegubun, String obj) {
        Log.d(TAG, "[Primitive] "+jegubun+" [ObjStr] "+obj );
        // Cleared for every call, including one with a blank body, so a page reply of any kind
        // lets paging continue.
        isLoadingPage = false;
        if ( !FormatUtil.isBlank(obj) ) { //검색 결과를 받기 위한 부분
            // A car-list reply is a JSON object with result, resultMsg and carlist fields.
            if ( jegubun.equals("JEGUBUN_CARLIST") ) {
                JSONObject json = null;
                try {
                    json = new JSONObject(obj);
                } catch (JSONException e) {
                    Log.e(TAG, "[JEGUBUN_CARLIST] JSONException");
                }

                if ( json != null ) {
                    try{
                        JSONObject jtmp;
                        String r_code = json.getString("result");
                        String r_msg = json.getString("resultMsg");
                        // Only result "1000" fills the car list and starts a search. "9999" shows
                        // the server's resultMsg, and any other code changes nothing.
                        if ( "1000".equals(r_code) ) { //검색 결과 데이터가 존재함.
                            // carlist is read as a string and parsed again into an array. carList
                            // is sized to match it before the loop fills it.
                            carArr = new JSONArray(json.getString("carlist"));
                            carList = new String[carArr.length()];
                            selectedCarNum = 0;

                            // The first car is the default selection. If carlist is empty,
                            // getJSONObject(0) throws JSONException, which the catch below only
                            // logs, so no search starts and carList stays an empty array.
                            jtmp = carArr.getJSONObject(0);
                            mBinding.btnSelectCar.setText(jtmp.getString("car_no"));

                            for ( int i=0; i<carArr.length(); i++ ) {
                                jtmp = carArr.getJSONObject(i);
                                carList[i] = jtmp.getString("car_no");

                                // A car whose number equals the stored SHARED_DAEPYO_CAR
                                // preference replaces the default. If several cars match, the last
                                // one wins because the loop keeps going.
                                if ( common.getEncodedPrefString(SmartTolingNapbuHistoryActivity.this, "SHARED_DAEPYO_CAR").equals(carList[i]) ) {
                                    mBinding.btnSelectCar.setText(common.getEncodedPrefString(SmartTolingNapbuHistoryActivity.this, "SHARED_DAEPYO_CAR"));
                                    selectedCarNum = i;
                                }
                            }

                            // Searches at once for the selected car and the current dates, so the
                            // screen fills without the user pressing search.
                            validateAndSearch();
                        } else if ( "9999".equals(r_code) ) {
                            Toast.makeText(SmartTolingNapbuHistoryActivity.this, ""+r_msg, Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        Log.e(TAG, "[JEGUBUN_CARLIST] JSONException");
                    }
                } else { //응답 파싱 실패
                    // Reached only when the body is not valid JSON. A valid object with a missing
                    // key goes to the catch above and shows nothing.
                    Toast.makeText(SmartTolingNapbuHistoryActivity.this, R.string.connect_fail, Toast.LENGTH_SHORT).show();
                }
            } else if (jegubun.equals("JEGUBUN_RESULT") || jegubun.equals("JEGUBUN_RESULT_PAGE")) {
                // 데이터 클리어
                if (pageNo == 1) {
                    // pageNo is 1 for a new search because validateAndSearch sets it before
                    // requesting.
                    dataList = new ArrayList<>();
                    sel_itemList = new ArrayList<>();
                    selectedCount = 0;
                    pageNo = 1;
                    totalCount = 0;
                    totalsum = 0;
                }
                // The first page reply replaces the list and clears the selection and counters
                // before parsing; later page replies append to the list. Rows already parsed stay
                // in dataList if a later row fails to parse.
                try {
                    // The reply is a JSON array of rows, and each row repeats the overall rn_max
                    // and total. totalCount and totalsum therefore end up with the last row's
                    // values.
                    JSONArray jArray = new JSONArray(obj);
                    for (int i = 0; i < jArray.length(); i++) {
                        JSONObject json = jArray.getJSONObject(i);
                        totalCount = Integer.parseInt(json.getString("rn_max"));
                        totalsum = Integer.parseInt(json.getString("total"));
                        // Rows are added only while rn_max is above zero, so a reply reporting
                        // zero rows leaves dataList empty.
                        if (totalCount > 0) {
                            HistoryItem item = new HistoryItem();
                            item.setRowMax(Integer.parseInt(json.getString("rn_max"))); //row_max
                            item.setRowNumber(json.getString("rn")); //rn
                            // gubun may be absent; such a row gets the default label given here.
                            item.setGubun(json.optString("gubun", "납부수단미확인")); //gubun
                            String escTime = json.getString("esc_time");
                            // esc_time and pay_time lose their last two characters, so a
                            // 14-character value keeps its first 12.
                            escTime = escTime.substring(0, escTime.length() - 2);
                            item.setEscTime(escTime); //esc_time
                            item.setEscTimeText(escTime); //esc_time
                            item.setCarNo(json.getString("car_no")); //car_no
                            item.setInIc(json.getString("in_ic")); //in_ic
                            item.setOutIc(json.getString("out_ic")); //out_ic
                            String payTime = json.getString("pay_time");
                            payTime = payTime.substring(0, payTime.length() - 2);
                            item.setPayTime(payTime); //pay_time
                            item.setPaidAmount(json.getString("paid_amt")); //paid_amt
                            item.setCarClass(json.getString("car_class")); //car_class
                            item.setRefundAmount(json.getString("refund_amt")); //refund_amt
                            dataList.add(item);
                        }
                    }
                } catch (JSONException e) {
                    Log.e(TAG, "[JEGUBUN_RESULT] JSONException");
                }

                // A new adapter is built on each reply. For the first page checked positions never
                // carry over from an earlier search; later pages keep them and the scroll position.
                if (totalCount > 0) {
                    // For page 1 the counters were just reset, so an empty first reply leaves
                    // totalCount at 0 and takes the empty branch. An empty later reply keeps the
                    // earlier totalCount and still rebuilds the list.
                    if (pageNo > 1 && dataAdapter != null) {
                        List<Integer> checked = dataAdapter.getCheckedPositions();
                        dataAdapter = new SmartTolingNapbuHistoryAdapter(this, R.layout.layout_item_history, dataList);
                        // Applies each earlier checked position to the new adapter through
                        // toggleChecked. The positions stay valid because later pages only append
                        // to dataList.
                        for (int i : checked) dataAdapter.toggleChecked(i);
                        // Restores the first visible row after the adapter swap, so appending a
                        // page does not jump the list to the top.
                        int first = mBinding.listHistory.getFirstVisiblePosition();
                        mBinding.listHistory.setAdapter(dataAdapter);
                        mBinding.listHistory.setSelection(first);
                    } else {
                        dataAdapter = new SmartTolingNapbuHistoryAdapter(this, R.layout.layout_item_history, dataList);
                        mBinding.listHistory.setAdapter(dataAdapter);
                    }
                    // A click flips both the row's checkbox view and the adapter's checked state,
                    // then recounts the selection from the adapter.
                    mBinding.listHistory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            Log.d(TAG, "onItemClick : " + position);
                            CheckBox checkBox = view.findViewById(R.id.checkbox_select);
                            Log.d(TAG, "onItemClick : " + position + " // " + checkBox.isChecked());
                            checkBox.setChecked(!checkBox.isChecked());
                            dataAdapter.toggleChecked(position);
                            updateSelection();
                        }
                    });
                    mBinding.layoutEmpty.setVisibility(View.GONE);
                    mBinding.layoutResult.setVisibility(View.VISIBLE);
                    // After a reply, the print button shows only the count text; updateSelection
                    // later switches it to the amount-and-count text.
                    mBinding.btnPrint.setText(HtmlCompat.fromHtml(String.format(getString(R.string.a_print), String.valueOf(selectedCount)), HtmlCompat.FROM_HTML_MODE_LEGACY));
                    mBinding.textTotal.setText(HtmlCompat.fromHtml(String.format(getString(R.string.a_minap_payment_napbu_total), FormatUtil.formatNumber(totalsum), String.valueOf(totalCount)), HtmlCompat.FROM_HTML_MODE_LEGACY));
                } else {
                    // With no rows the adapter is dropped, so select-all and deselect-all do
                    // nothing while the empty layout shows.
                    dataAdapter = null;
                    mBinding.layoutEmpty.setVisibility(View.VISIBLE);
                    mBinding.layoutResult.setVisibility(View.GONE);
                    mBinding.btnPrint.setText(HtmlCompat.fromHtml(String.format(getString(R.string.a_print), String.valueOf(selectedCount)), HtmlCompat.FROM_HTML_MODE_LEGACY));
                    mBinding.textTotal.setText(HtmlCompat.fromHtml(String.format(getString(R.string.a_minap_payment_napbu_total), FormatUtil.formatNumber(totalsum), String.valueOf(totalCount)), HtmlCompat.FROM_HTML_MODE_LEGACY));
                }
            }
        }
    }

    private final AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
        }
        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // lastItem is one past the last visible position, so it equals totalItemCount when the
            // final row is on screen. With 100 rows loaded and 8 rows visible from position 92, 92
            // + 8 = 100 triggers the check.
            int lastItem = firstVisibleItem + visibleItemCount;

            if(lastItem == totalItemCount) {
                Log.d(TAG, "onScroll : " );
                // 패이징 체크. 현재 검색한 데이터 개수보다 더 많은 데이터가 있을 경우 패이징 수행
                if(!isLoadingPage && totalCount > (pageNo*pageSize)) {
                    // pageNo is raised before the request because requestHistoryPage sends it as
                    // page_no.
                    pageNo++;
                    isLoadingPage = true;
                    requestHistoryPage();
                }
            }
        }
    };

    private final DatePickerDialog.OnDateSetListener startDateListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
            // DatePicker months run from 0 to 11, so one is added: choosing the third month gives
            // 2, which is written as "03". Picking a date only updates the fields; no search runs
            // until the user presses search.
            int realMonth = month + 1;
            mBinding.textStartDate.setText(String.format(Locale.KOREA, "%04d-%02d-%02d", year, realMonth, dayOfMonth));
            startDate = String.format(Locale.KOREA, "%04d%02d%02d", year, realMonth, dayOfMonth);
        }
    };

    private final DatePickerDialog.OnDateSetListener endDateListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
            // Same conversion as the start listener. The dashed text is what the picker reads back
            // when reopened, and endDate is what searches send and compare.
            int realMonth = month + 1;
            mBinding.textEndDate.setText(String.format(Locale.KOREA, "%04d-%02d-%02d", year, realMonth, dayOfMonth));
            endDate = String.format(Locale.KOREA, "%04d%02d%02d", year, realMonth, dayOfMonth);
        }
    };

    public void updateSelection() {

        // Rebuilds the selection from the adapter's checked positions rather than from click
        // history, so select-all, deselect-all and single toggles all give the same result.
        // dataAdapter must be set when this runs.
        sel_itemList = new ArrayList<>();
        List<Integer> chkList = dataAdapter.getCheckedPositions();
        Log.d(TAG, "chkList : " + chkList);

        List<Integer> chkValue = dataAdapter.getCheckedPositions();
        Log.d(TAG, "chkList.size() : " + chkValue.size() );
        selectedCount = chkValue.size();
        selectedAmount = 0;
        for ( int i=0; i<chkValue.size(); i++ ) {
            sel_itemList.add(dataList.get(chkValue.get(i)));
            // An empty paid_amt counts as 0. With checked rows paid "1500" and "", the amount is
            // 1500 and the count is 2.
            selectedAmount += dataList.get(chkValue.get(i)).getPaidAmount().equals("") ? 0 : Integer.parseInt(dataList.get(chkValue.get(i)).getPaidAmount());
        }

        Log.d(TAG, "sel_itemList : " + sel_itemList);
        mBinding.btnPrint.setText(HtmlCompat.fromHtml(String.format(getString(R.string.a_print_new), String.valueOf(selectedAmount), String.valueOf(selectedCount)), HtmlCompat.FROM_HTML_MODE_LEGACY));
    }

    /*
     * 데이터 유효성 검사
     * */
    public void validateAndSearch() {
        // 차량번호 유효성 검사
        carNum = mBinding.btnSelectCar.getText().toString().trim();
        // The car number is read from the select button's text, so whichever car that button shows
        // is the one searched.
        if (FormatUtil.isBlank(carNum)) {
            Toast.makeText(SmartTolingNapbuHistoryActivity.this, R.string.a_error_car_num, Toast.LENGTH_SHORT).show();
            return;
        }

        if (carNum.length() < 7) {
            Toast.makeText(SmartTolingNapbuHistoryActivity.this, R.string.a_error_car_num_confirm, Toast.LENGTH_SHORT).show();
            return;
        }

        // Dates are compared as eight-digit integers; because year, month and day come in that
        // order, numeric order matches calendar order. These parses need startDate, chkDate and
        // toDay to be digit-only strings.
        int sdate = Integer.parseInt(startDate);
        int mindate = Integer.parseInt(chkDate);
        int today = Integer.parseInt(toDay);

        //3년이내 날짜 입력 체크
        if (sdate < mindate) {
            Toast.makeText(SmartTolingNapbuHistoryActivity.this, R.string.a_error_date_period_check, Toast.LENGTH_SHORT).show();
            mBinding.textStartDate.requestFocus();
            return;
        }

        //시작일이 현재보다 클수 없습니다.
        if (sdate > today) {
            Toast.makeText(SmartTolingNapbuHistoryActivity.this, "시작일이 현재보다 클수 없습니다.", Toast.LENGTH_SHORT).show();
            mBinding.textStartDate.requestFocus();
            return;
        }

        //입력일자 체크
        if (Integer.parseInt(startDate) > Integer.parseInt(endDate)) {
            Toast.makeText(SmartTolingNapbuHistoryActivity.this, R.string.a_error_date_check, Toast.LENGTH_SHORT).show();
            mBinding.textStartDate.requestFocus();
            return;
        }

        // All checks passed. Restarting at page 1 makes the reply replace the list instead of
        // appending to it.
        pageNo = 1;
        requestHistoryPage();
    }

    @Override
    public void onClick(View v) {
        // The inherited onClick runs first. The checks below are separate ifs keyed by view id.
        super.onClick(v);
        if ( v.getId() == mBinding.btnSelectAll.getId() ) {
            if ( dataAdapter != null && !dataAdapter.isEmpty() ) {
                // Checks every row, redraws the list and recounts. Both select branches skip when
                // there is no adapter or it has no rows.
                dataAdapter.setAllChecked(true);
                dataAdapter.notifyDataSetChanged();
                updateSelection();
            }
        }

        if ( v.getId() == mBinding.btnDeselectAll.getId() ) {
            if ( dataAdapter != null && !dataAdapter.isEmpty() ) {
                dataAdapter.setAllChecked(false);
                dataAdapter.notifyDataSetChanged();
                updateSelection();
            }
        }

        if ( v.getId() == mBinding.btnApplyCard.getId() ) { //후불 하이패스 카드 신청
            // Opens the card application page in NewAgreeWebViewActivity with url, title and value
            // extras. CLEAR_TOP with SINGLE_TOP reuses an existing instance of that screen in the
            // task.
            Intent intent = new Intent(SmartTolingNapbuHistoryActivity.this, NewAgreeWebViewActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("url", "https://www.hipass.co.kr/preCardSubPage.do");
            intent.putExtra("title", "후불 하이패스 카드 신청");
            intent.putExtra("value", "3");
            startActivity(intent);
        }

        if ( v.getId() == mBinding.btnSelectCar.getId() ) {
            if ( carList == null || carList.length == 0 ) {
                Toast.makeText(SmartTolingNapbuHistoryActivity.this, "등록된 차량이 없습니다.", Toast.LENGTH_SHORT).show();
            }

            showAlert(carList, selectedCarNum, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();

                    try {
                        JSONObject jsonObject = null;
                        // which is the dialog position in carList, and carArr has the same order,
                        // so it gives the matching record. Choosing a car starts a new search at
                        // once.
                        selectedCarNum = which;
                        jsonObject = carArr.getJSONObject(which);
                        mBinding.btnSelectCar.setText(jsonObject.getString("car_no"));
                        validateAndSearch();
                    } catch (JSONException e) {
                        Log.e(TAG, "[btn_select_car] JSONException");
                    }
                }
            });
        }

        if (v.getId() == mBinding.layoutStartDate.getId() || v.getId() == mBinding.btnStartDate.getId()) {
            // Defaults to today's date. If the field has text, it is read back in yyyy-MM-dd form:
            // characters 0–4 are the year, 5–7 the month (lowered by one for the picker) and 8–10
            // the day.
            int year = Calendar.getInstance(Locale.KOREA).get(Calendar.YEAR);
            int month = Calendar.getInstance(Locale.KOREA).get(Calendar.MONTH);
            int day = Calendar.getInstance(Locale.KOREA).get(Calendar.DATE);

            if (!FormatUtil.isBlank(mBinding.textStartDate.getText().toString())) {
                year = Integer.parseInt(mBinding.textStartDate.getText().toString().substring(0, 4));
                month = Integer.parseInt(mBinding.textStartDate.getText().toString().substring(5, 7)) - 1;
                day = Integer.parseInt(mBinding.textStartDate.getText().toString().substring(8, 10));
            }
            // Opens the picker bounded by minDate and maxDate, with startDateListener receiving
            // the result.
            createDatePicker(this, startDateListener, year, month, day, minDate, maxDate).show();
        }

        if (v.getId() == mBinding.layoutEndDate.getId() || v.getId() == mBinding.btnEndDate.getId()) {
            int year = Calendar.getInstance(Locale.KOREA).get(Calendar.YEAR);
            int month = Calendar.getInstance(Locale.KOREA).get(Calendar.MONTH);
            int day = Calendar.getInstance(Locale.KOREA).get(Calendar.DATE);

            if (!FormatUtil.isBlank(mBinding.textEndDate.getText().toString())) {
                year = Integer.parseInt(mBinding.textEndDate.getText().toString().substring(0, 4));
                month = Integer.parseInt(mBinding.textEndDate.getText().toString().substring(5, 7)) - 1;
                day = Integer.parseInt(mBinding.textEndDate.getText().toString().substring(8, 10));
            }
            // Same as the start picker, reading the end field and reporting to endDateListener.
            createDatePicker(this, endDateListener, year, month, day, minDate, maxDate).show();
        }

        if (v.getId() == mBinding.btnSearch.getId()) { //조회
            validateAndSearch();
        }

        if (v.getId() == mBinding.btnPrint.getId()) { //인쇄
            // Printing needs the permission check to pass and at least one checked row. Without
            // permission, it requests permissions with code 100, and onRequestPermissionsResult
            // continues from there.
            boolean hasWriteStoragePermission = hasStoragePermission();

            if (hasWriteStoragePermission) {
                if ( selectedCount > 0 ) {
                    // The receipt screen receives the search dates and car number as plain extras,
                    // and the selected rows as a serialized list under itemList.
                    Intent receiptIntent = new Intent(SmartTolingNapbuHistoryActivity.this, SmartTolingNapbuReceiptActivity.class);
                    receiptIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    receiptIntent.putExtra("sDate", startDate);
                    receiptIntent.putExtra("eDate", endDate);
                    receiptIntent.putExtra("carNo", carNum);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("itemList", (Serializable) sel_itemList);
                    receiptIntent.putExtra("", "");
                    receiptIntent.putExtras(bundle);
                    startActivity(receiptIntent);
                    for (int i = 0; i < sel_itemList.size(); i++) {
                        Log.d("", "sel_itemList  " + i + "  :  " +sel_itemList.get(i).getSummary());

                    }
                } else {
                    Toast.makeText(SmartTolingNapbuHistoryActivity.this, R.string.a_error_sel_print, Toast.LENGTH_SHORT).show();
                }
            } else {
                // TIRAMISU and later ask for READ_MEDIA_IMAGES alone, while earlier versions ask
                // for write and read external storage. The number of results returned tells
                // onRequestPermissionsResult which request was made.
                if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ) {
                    ActivityCompat.requestPermissions(this, new String[] { Manifest.permission.READ_MEDIA_IMAGES }, 100);
                } else {
                    ActivityCompat.requestPermissions(this, new String[]{
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE
                    }, 100);
                }
            }
        }
    }

    private boolean hasStoragePermission() {
        int writePermissionResult = 0;
        int readPermissionResult = 0;

        if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ) {
            // On TIRAMISU and later, readPermissionResult stays 0, which equals
            // PERMISSION_GRANTED, so the result depends on READ_MEDIA_IMAGES alone.
            writePermissionResult = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_MEDIA_IMAGES);
        } else {
            writePermissionResult = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
            readPermissionResult = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE);
        }

        return writePermissionResult == PackageManager.PERMISSION_GRANTED && readPermissionResult == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == 100) {
            // Two results come from the older two-permission request; both must be granted, and
            // then the receipt opens if rows are checked.
            if (grantResults.length == 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                if ( selectedCount > 0 ) {
                    Intent receiptIntent = new Intent(SmartTolingNapbuHistoryActivity.this, SmartTolingNapbuReceiptActivity.class);
                    receiptIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    receiptIntent.putExtra("sDate", startDate);
                    receiptIntent.putExtra("eDate", endDate);
                    receiptIntent.putExtra("carNo", carNum);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("itemList", (Serializable) sel_itemList);
                    receiptIntent.putExtra("", "");
                    receiptIntent.putExtras(bundle);
                    startActivity(receiptIntent);
                    for (int i = 0; i < sel_itemList.size(); i++) {
                        Log.d("", "sel_itemList  " + i + "  :  " +sel_itemList.get(i).getSummary());

                    }
                } else {
                    Toast.makeText(SmartTolingNapbuHistoryActivity.this, R.string.a_error_sel_print, Toast.LENGTH_SHORT).show();
                }
            } else if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED && selectedCount <= 0) {
                // One granted result comes from the READ_MEDIA_IMAGES request. With no rows
                // checked it shows the selection error; otherwise the next branch opens the
                // receipt. Any denial falls through to the consent message.
                Toast.makeText(SmartTolingNapbuHistoryActivity.this, R.string.a_error_sel_print, Toast.LENGTH_SHORT).show();
            } else if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Intent receiptIntent = new Intent(SmartTolingNapbuHistoryActivity.this, SmartTolingNapbuReceiptActivity.class);
                receiptIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_SINGLE_TOP);
                receiptIntent.putExtra("sDate", startDate);
                receiptIntent.putExtra("eDate", endDate);
                receiptIntent.putExtra("carNo", carNum);
                Bundle bundle = new Bundle();
                bundle.putSerializable("itemList", (Serializable) sel_itemList);
                receiptIntent.putExtra("", "");
                receiptIntent.putExtras(bundle);
                startActivity(receiptIntent);
                for (int i = 0; i < sel_itemList.size(); i++) {
                    Log.d("", "sel_itemList  " + i + "  :  " +sel_itemList.get(i).getSummary());
                }
            } else {
                Toast.makeText(this, "권한 동의 후 이용하실 수 있습니다.", Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // refreshRequired comes from the base class. When it is set and a car is shown, the search
        // button is clicked in code, which runs validateAndSearch. The flag is cleared only once a
        // car number exists, so otherwise the refresh waits for a later resume.
        if (refreshRequired) {
            carNum = mBinding.btnSelectCar.getText().toString().trim();
            if (!FormatUtil.isBlank(carNum)) {
                mBinding.btnSearch.performClick();
                refreshRequired = false;
            }
        }
    }

    public void requestCarList() {
        RequestParams requestParams = new RequestParams("");
        requestParams.putString("jegubun", "JEGUBUN_CARLIST");

        try {
            // The ipin_ci preference is URL-encoded as EUC-KR. The request label JEGUBUN_CARLIST
            // is the same tag that onResponse branches on.
            requestParams.putString("ipin_ci", URLEncoder.encode(common.getEncodedPrefString(this, "SHARED_USER_IPIN_CI"), "euc-kr"));

        } catch ( UnsupportedEncodingException e) {
            Log.e(TAG, "[JEGUBUN_CARLIST] UnsupportedEncodingException");
        }
        Log.e(TAG, "[JEGUBUN_CARLIST] 차량정보 조회");
        new RequestTask("JEGUBUN_CARLIST", "https://m.hipass.co.kr:443/car.jsp?"+requestParams).execute();
    }

    /*
     * 요청결과조회
     * */
    public void requestHistoryPage() {
        RequestParams requestParams = new RequestParams("JEGUBUN_RESULT_PAGE");

        try {
            // Sends the current carNum, startDate, endDate and pageNo, so callers set those first:
            // validateAndSearch sets carNum and page 1, and the scroll listener raises pageNo.
            requestParams.putString("ipin_ci", URLEncoder.encode(common.getEncodedPrefString(this, "SHARED_USER_IPIN_CI"), "euc-kr"));
            requestParams.putString("yejbid", URLEncoder.encode(common.getEncodedPrefString(this, "SHARED_YEJBID"), "euc-kr"));
            requestParams.putString("user_name", URLEncoder.encode(common.getEncodedPrefString(this, "SHARED_USER_NAME"), "euc-kr"));
            requestParams.putString("user_id", URLEncoder.encode(common.getEncodedPrefString(this, "SHARED_USER_ID"), "euc-kr"));
            // The car number and profile strings are EUC-KR URL-encoded. Dates and paging values
            // are plain digits and go in unencoded.
            requestParams.putString("car_no", URLEncoder.encode(carNum, "euc-kr"));
            requestParams.putString("sdate", startDate);
            requestParams.putString("edate", endDate);
            requestParams.putString("gubun", "0");
            requestParams.putString("page_no", String.valueOf(pageNo));
            requestParams.putString("page_size", String.valueOf(pageSize));
            requestParams.putString("withvio", "V");

            // This jegubun goes to the server inside the query. The label JEGUBUN_RESULT_PAGE
            // passed to RequestTask is what onResponse matches.
            requestParams.putString("jegubun", "JEGUBUN_GETJAJINPAIDLIST");
        } catch ( UnsupportedEncodingException e) {
            Log.e(TAG, "[JEGUBUN_RESULT_PAGE] UnsupportedEncodingException");
        }

        Log.e(TAG, "[JEGUBUN_RESULT_PAGE] 납부내역 조회");
        new RequestTask("JEGUBUN_RESULT_PAGE", "https://m.hipass.co.kr:443/jajinNapbu.jsp?"+requestParams).execute();
    }
}
