/*
 * Lists the unpaid toll records for one registered car and lets the user pick records to pay. On
 * create it asks the server for the user's cars; the answer selects the stored representative car
 * (or the first car), and validateAndSearch then requests page 1 of that car's records. Scrolling
 * to the last row requests further pages of 100 while the server-reported total is larger than the
 * pages loaded so far. Answers are handled in onResponse by the primitive name given to
 * RequestTask: records are merged into minapList and running totals are kept. Row taps toggle the
 * adapter's checks, and updateSelectedSummary recomputes the selection that openPaymentScreen
 * hands to MinapNapbuActivity.
 */
package com.ex.plus_hipasscard.contract;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import app.base.BaseActivity;
import app.binding.ContractHistoryBinding;
import app.callback.FormatUtil;
import app.dialog.RequestParams;

import androidx.core.text.HtmlCompat;

import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.minap.MinapNapbuActivity;
import com.ex.plus_hipasscard.minap.adapter.MinapListAdapter;
import com.ex.plus_hipasscard.minap.model.MinapRecord;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ContractHistoryActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = ContractHistoryActivity.class.getName();
    private ContractHistoryBinding binding;

    /**
     * Car number read from the car button by validateAndSearch and sent as the carno parameter.
     */
    private String carNo = "";
    /**
     * carList is the parsed car array and carNumbers holds the car_no of each entry at the same
     * index; selectedCarIndex indexes both and stays -1 until the car list arrives.
     */
    private JSONArray carList;
    private String[] carNumbers;
    /**
     * minapList accumulates every loaded page, and the adapter's checked positions are indexes
     * into it; selectedList holds the records picked from it.
     */
    private MinapListAdapter minapAdapter;
    private ArrayList<MinapRecord> minapList;
    private List<MinapRecord> selectedList;
    private int selectedCarIndex = -1;

    // 선택된 항목
    private int selectedCount;
    /**
     * Recomputed by updateSelectedSummary and shown on the search button.
     */
    private int selectedAmount;

    // 미납부 내역
    private int pageNo = 1;
    /**
     * totalCount is the server's total row count (rn_max); totalAmount sums unpaid_amt over the
     * pages loaded so far, not over all rows.
     */
    private int totalCount = 0;
    private int totalAmount;
    /**
     * Set just before a history request is sent and cleared when its answer arrives, so scrolling
     * cannot send a second page request at the same time.
     */
    private boolean isLoading = false;

    // 미납부내역 스크롤 리스너
    private final AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
        // Loads the next page only when the last row is visible and more rows exist. For example,
        // with totalCount 250: at pageNo 1, 250 > 100 loads page 2; at pageNo 2, 250 > 200 loads
        // page 3; at pageNo 3, 250 > 300 fails and loading stops.
        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // last item position
            if (!isLoading && firstVisibleItem + visibleItemCount == totalItemCount &&
                    totalCount > (pageNo * 100)) {
                // Incremented before the request, so the request carries the next page number and
                // goes out as JEGUBUN_MINAP_PAGE.
                pageNo++;
                requestHistory();
            }
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_contract_history);
        setContentView(binding.getRoot());
        binding.setActivity(this);

        activityList.add(this);
        currentActivity = this;

        // Views and the scroll listener are set up before the car list request, so they exist when
        // any answer arrives.
        initViews();
        // 차량목록 조회: its answer selects the car and searches its unpaid tolls
        requestCarList();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so that getIntent returns the newest one when an existing
        // instance is reused through CLEAR_TOP|SINGLE_TOP.
        setIntent(intent);
    }

    private void initViews() {
        // 제목 설정
        binding.includeTop.titleText.setText("약정서비스 조회");
        // 이벤트 리스너
        binding.includeTop.backButton.setOnClickListener(this);
        // Initial labels show the zero defaults of selectedAmount, selectedCount, totalAmount and
        // totalCount.
        binding.searchButton.setText(HtmlCompat.fromHtml(String.format(getString(R.string.a_minap_payment_napbu_new), FormatUtil.formatNumber(selectedAmount), String.valueOf(selectedCount)),0));
        binding.emptyText.setText(HtmlCompat.fromHtml(String.format(getString(R.string.a_minap_payment_napbu_total), FormatUtil.formatNumber(totalAmount), String.valueOf(totalCount)), 0));

        // 미납부 내역 리스트 설정
        binding.historyList.setOnScrollListener(this.scrollListener);
    }

    @Override
    protected void onResponse(String primitive, String objStr) {
        Log.d(TAG, "[Primitive] " + primitive + " [ObjStr] " + objStr);
        // Cleared before any parsing, so a blank, malformed or failed answer still lets later
        // scrolls request pages.
        if (primitive.equals("JEGUBUN_MINAP") || primitive.equals("JEGUBUN_MINAP_PAGE")) {
            isLoading = false;
        }

        // jObj stays null whenever objStr is not a JSON object. History answers are JSON arrays,
        // so for them this parse fails, logs, and jObj is left unused.
        JSONObject jObj = null;
        try {
            jObj = new JSONObject(objStr);
        } catch (JSONException e) {
            Log.e(TAG, "[onActionPost] JSONException");
        }

        // Blank answers are ignored entirely, apart from the isLoading reset above.
        if(!FormatUtil.isBlank(objStr)) {

            if (primitive.equals("JEGUBUN_CARLIST")) {
                if (jObj != null) {
                    try {
                        String resultCode = jObj.getString("result");
                        String resultMsg = jObj.getString("resultMsg");
                        Log.d(TAG, "onActionPost resultMsg = " + resultMsg);
                        // Code "1000" loads the cars and "9999" shows resultMsg in a toast; any
                        // other code changes nothing.
                        if ("1000".equals(resultCode)) {
                            // The carlist field holds JSON array text, so it is read as a string
                            // and parsed a second time.
                            carList = new JSONArray(jObj.getString("carlist"));
                            carNumbers = new String[carList.length()];
                            // Index 0 is the default; the loop overrides it with the car whose
                            // number equals the stored representative car. If several entries
                            // match, the last match wins.
                            selectedCarIndex = 0;

                            if (carList != null && carList.length() != 0) {
                                // 첫번째 차량번호 표시
                                binding.prevButton.setText(carList.getJSONObject(0).getString("car_no"));

                                for (int i = 0; i < carList.length(); i++) {
                                    carNumbers[i] = carList.getJSONObject(i).getString("car_no");

                                    if (common.getEncodedPrefString(this, "SHARED_DAEPYO_CAR").equals(carNumbers[i])) {
                                        binding.prevButton.setText(common.getEncodedPrefString(this, "SHARED_DAEPYO_CAR"));
                                        selectedCarIndex = i;
                                    }
                                }

                                // 미납부 항목 조회
                                validateAndSearch();
                            } else {
                                // With no cars, the empty layout is shown, the car button is
                                // cleared, and the labels show the current totals.
                                binding.emptyLayout.setVisibility(View.VISIBLE);
                                binding.contentLayout.setVisibility(View.GONE);
                                binding.prevButton.setText("");
                                binding.emptyText.setText(Html.fromHtml(String.format(getString(R.string.a_minap_payment_napbu_total), FormatUtil.formatNumber(totalAmount), String.valueOf(totalCount))));
                                binding.searchButton.setText(Html.fromHtml(String.format(getString(R.string.a_minap_payment_napbu_new), FormatUtil.formatNumber(selectedAmount), String.valueOf(selectedCount))));
                            }
                        } else if ("9999".equals(resultCode)) {
                            Toast.makeText(this, "" + resultMsg, Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        Log.e(TAG, "[JEGUBUN_CARLIST] JSONException");
                    }
                } else {
                    Toast.makeText(this, R.string.connect_fail, Toast.LENGTH_SHORT).show();
                }
            } else if (primitive.equals("JEGUBUN_MINAP") || primitive.equals("JEGUBUN_MINAP_PAGE")) {

                // Rows are collected into a local list first, so a JSON error discards the whole
                // page without touching minapList.
                ArrayList<MinapRecord> pageList = new ArrayList<>();
                // pageCount stays -1 when the array has no rows; every row repeats the total in
                // rn_max. Integer.parseInt and Long.parseLong throw NumberFormatException on
                // non-numeric text, which the JSONException handler does not catch.
                int pageCount = -1;
                int pageAmount = 0;

                try {
                    JSONArray jArr = new JSONArray(objStr);

                    for (int i = 0; i < jArr.length(); i++) {
                        JSONObject jMinap = jArr.getJSONObject(i);

                        pageCount = Integer.parseInt(jMinap.getString("rn_max"));
                        // A row whose rn_max is 0 or less is not added, but its value still
                        // becomes pageCount.
                        if (pageCount > 0) {
                            MinapRecord mi = new MinapRecord();

                            mi.setRAccYn(jMinap.getString("r_acc_yn"));
                            mi.setOutIcUseYn(jMinap.getString("out_ic_use_yn"));
                            mi.setRCrdtYn(jMinap.getString("r_crdt_yn"));
                            mi.setCarNo(jMinap.getString("car_no"));
                            mi.setWorkDate(jMinap.getString("work_date"));
                            mi.setCarClass(jMinap.getString("car_class"));
                            mi.setInIc(jMinap.getString("in_ic"));
                            mi.setOutIc(jMinap.getString("out_ic"));
                            mi.setSayu(jMinap.getString("sayu"));

                            mi.setUnpaidAmt(Long.parseLong(jMinap.getString("unpaid_amt")));
                            mi.setEtcUnpaidAmt(Long.parseLong(jMinap.getString("etc_unpaid_amt")));

                            mi.setColWillAmt(Long.parseLong(jMinap.getString("col_will_amt")));
                            mi.setSeparWillAmt(Long.parseLong(jMinap.getString("separ_will_amt")));
                            mi.setColExtraWillAmt(Long.parseLong(jMinap.getString("col_extra_will_amt")));
                            mi.setSeparExtraWillAmt(Long.parseLong(jMinap.getString("separ_extra_will_amt")));
                            mi.setDivWillAmt(Long.parseLong(jMinap.getString("div_will_amt")));

                            mi.setIcCode(jMinap.getString("ic_code"));
                            mi.setWorkNo(jMinap.getString("work_no"));
                            mi.setSerNo(jMinap.getString("ser_no"));
                            mi.setLaneType(jMinap.getString("lanetype"));

                            mi.setOutDate(jMinap.getString("out_date"));
                            mi.setOutTime(jMinap.getString("out_time"));
                            mi.setInIcCode(jMinap.getString("in_ic_code"));
                            mi.setOutIcCode(jMinap.getString("out_ic_code"));

                            mi.setUserName(jMinap.getString("user_name"));
                            mi.setStatusCode(jMinap.getString("status_code"));

                            // pathway & collection detail
                            mi.setInBizUnit(jMinap.getString("in_biz_unit"));
                            mi.setInColAmt(Long.parseLong(jMinap.getString("in_col_amt")));
                            mi.setInColExtraAmt(Long.parseLong(jMinap.getString("in_col_extra_amt")));
                            mi.setOutBizUnit(jMinap.getString("out_biz_unit"));
                            mi.setOutColAmt(Long.parseLong(jMinap.getString("out_col_amt")));
                            mi.setOutColExtraAmt(Long.parseLong(jMinap.getString("out_col_extra_amt")));
                            mi.setWayBizUnit(jMinap.getString("way_biz_unit"));
                            mi.setWayColAmt(Long.parseLong(jMinap.getString("way_col_amt")));
                            mi.setWayColExtraAmt(Long.parseLong(jMinap.getString("way_col_extra_amt")));

                            mi.setProcCode(jMinap.getString("proc_code"));

                            pageList.add(mi);

                            // Only unpaid_amt counts toward the page amount; etc_unpaid_amt is
                            // stored on the record but not summed. The compound += narrows the
                            // long sum back to int.
                            pageAmount += mi.getUnpaidAmt();
                        } // end if
                    } // end for
                } catch (JSONException e) {
                    Log.e(TAG, "[" + primitive + "]JSONException");
                    Toast.makeText(this, R.string.connect_fail, Toast.LENGTH_SHORT).show();
                    // Returns with the list and totals unchanged; isLoading was already cleared
                    // above.
                    return;
                }

                // A fresh search (page 1) clears the list, the selection, the paging and the
                // totals before merging; page answers append to what is already loaded.
                if (primitive.equals("JEGUBUN_MINAP")) {
                    minapList = new ArrayList<>();
                    selectedList = new ArrayList<>();

                    selectedCount = 0;
                    selectedAmount = 0;

                    pageNo = 1;
                    totalCount = 0;
                    totalAmount = 0;
                }

                // A page with no rows keeps the previous total; otherwise the total becomes the
                // server's rn_max, for example 250.
                if (pageCount >= 0) {
                    totalCount = pageCount;
                }
                minapList.addAll(pageList);
                totalAmount += pageAmount;

                if (totalCount > 0) {
                    // 요금 미납내역을 조회하여 리스트 출력
                    minapAdapter = new MinapListAdapter(this, R.layout.layout_item_history, minapList);
                    binding.historyList.setAdapter(minapAdapter);
                    binding.historyList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                            Log.d(TAG, "[onItemClick] " + position);

                            CheckBox cb = v.findViewById(R.id.checkbox_select);
                            // Flips the row's checkbox and the adapter's own checked state, which
                            // updateSelectedSummary then reads.
                            cb.setChecked(!cb.isChecked());

                            minapAdapter.toggleChecked(position);

                            updateSelectedSummary();
                        }
                    });

                    binding.emptyLayout.setVisibility(View.GONE);
                    binding.contentLayout.setVisibility(View.VISIBLE);

                    // The summary is recomputed only on a fresh search, when the selection is
                    // empty; page loads keep the selected count and amount from before.
                    if (primitive.equals("JEGUBUN_MINAP")) {
                        updateSelectedSummary();
                    }
                    binding.emptyText.setText(HtmlCompat.fromHtml(String.format(getString(R.string.a_minap_payment_napbu_total), FormatUtil.formatNumber(totalAmount), String.valueOf(totalCount)), 0));
                } else {
                    // 요금 미납내역이 없는 경우
                    binding.emptyLayout.setVisibility(View.VISIBLE);
                    // No records: the content layout is hidden and the button shows the current
                    // selection.
                    binding.contentLayout.setVisibility(View.GONE);
                    binding.searchButton.setText(HtmlCompat.fromHtml(String.format(getString(R.string.a_minap_payment_napbu_new), FormatUtil.formatNumber(selectedAmount), String.valueOf(selectedCount)),0));
                }
                binding.emptyText.setText(HtmlCompat.fromHtml(String.format(getString(R.string.a_minap_payment_napbu_total), FormatUtil.formatNumber(totalAmount), String.valueOf(totalCount)), 0));
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // super.onClick runs first for every click, including the back button registered in
        // initViews; only btn_search gets extra handling here.
        if (v.getId() == R.id.btn_search) {
            validateAndSearch();
        }
    }

    // Method to select all items in the list
    public void selectAll() {
        // Does nothing until at least one record has been loaded.
        if (minapAdapter != null && minapList != null && minapList.size() > 0) {
            minapAdapter.setAllChecked(true);
            minapAdapter.notifyDataSetChanged(); // Refresh the list
            updateSelectedSummary(); // Update the summary
        }
    }

    // Method to deselect all items in the list
    public void deselectAll() {
        if (minapAdapter != null && minapList != null && minapList.size() > 0) {
            minapAdapter.setAllChecked(false);
            minapAdapter.notifyDataSetChanged(); // Refresh the list
            updateSelectedSummary(); // Update the summary
        }
    }

    // 선택된 미납부 요금 및 건수 업데이트
    public void updateSelectedSummary() {
        // Rebuilt from scratch on every call from the adapter's checked positions, which index
        // into minapList.
        selectedList = new ArrayList<>();
        selectedAmount = 0;
        // Raw list whose elements are cast to Integer below.
        ArrayList chkList = minapAdapter.getCheckedPositions();

        Log.d(TAG, "[chkList] " + chkList);
        for (int i = 0; i < chkList.size(); i++) {
            selectedList.add(minapList.get(((Integer)chkList.get(i)).intValue()));
            // getUnpaidAmt returns a long; the compound += narrows the sum back to int.
            selectedAmount += minapList.get(((Integer)chkList.get(i)).intValue()).getUnpaidAmt();
        }
        selectedCount = chkList.size();
        Log.d(TAG, "[sel_itemList] " + selectedList + " // " + selectedAmount);

        binding.searchButton.setText(HtmlCompat.fromHtml(String.format(getString(R.string.a_minap_payment_napbu_new), FormatUtil.formatNumber(selectedAmount), String.valueOf(selectedCount)), 0));
    }

    /**
     * 미납부 내역 조회 전단에서 차량번호에 대한 유효성 검사
     */
    public void validateAndSearch() {
        // A blank number shows a_error_car_num; a number of 7 or more characters starts the
        // search; 1 to 6 characters shows a_error_car_num_confirm.
        int strId;
        carNo = binding.prevButton.getText().toString().trim();

        if (FormatUtil.isBlank(carNo)) {
            strId = R.string.a_error_car_num;
        } else if( carNo.length() >= 7) {
            // Resetting to 1 makes requestHistory send JEGUBUN_MINAP, so onResponse replaces the
            // list instead of appending.
            pageNo = 1;
            requestHistory();
            return;
        } else {
            strId = R.string.a_error_car_num_confirm;
        }

        Toast.makeText(this,strId,Toast.LENGTH_SHORT).show();
    }

    // 차량목록 조회
    public void requestCarList() {
        // ipin_ci is EUC-KR URL-encoded; if that encoding fails, the request goes out without it.
        RequestParams request = new RequestParams("");
        request.putString("jegubun", "JEGUBUN_CARLIST");
        try {
            request.putString("ipin_ci", URLEncoder.encode(common.getEncodedPrefString(this, "SHARED_USER_IPIN_CI"), "euc-kr"));
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, "[JEGUBUN_CARLIST] UnsupportedEncodingException");
        }
        new RequestTask("JEGUBUN_CARLIST", "https://m.tollcard.example:443/car.jsp?" + request).execute();
    }

    /**
     * 서버에 미납부내역 조회 AsyncTask 호출하는 메서드
     */
    public void requestHistory() {

        // Sends page_size 100, the same page size the scroll listener assumes. A pageNo above 1
        // tags the answer as JEGUBUN_MINAP_PAGE.
        RequestParams request = new RequestParams("");
        try {
            request.putString("yejbid"      , URLEncoder.encode(common.getEncodedPrefString(this, "SHARED_YEJBID"), "euc-kr"));
            request.putString("ipin_ci"     , URLEncoder.encode(common.getEncodedPrefString(this, "SHARED_USER_IPIN_CI"), "euc-kr"));
            request.putString("yejbname"    , URLEncoder.encode(common.getEncodedPrefString(this, "SHARED_USER_NAME"), "euc-kr"));
            request.putString("yejbclass"   , "");
            request.putString("yejbtype"    , "");
            request.putString("jegubun"     , "S");
            request.putString("carno"       , URLEncoder.encode(carNo, "euc-kr"));
            request.putString("fromdt"      , "");
            request.putString("todt"        , "");
            request.putString("page_no"     , String.valueOf(pageNo));
            request.putString("page_size"   , String.valueOf(100));
            request.putString("withvio"     , "V");

        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, "[JEGUBUN_MINAP] UnsupportedEncodingException");
        }

        Log.e(TAG, "[JEGUBUN_MINAP] 미납 조회");
        // Set just before sending and cleared in onResponse.
        isLoading = true;
        new RequestTask(pageNo > 1 ? "JEGUBUN_MINAP_PAGE" : "JEGUBUN_MINAP", "https://m.tollcard.example:443/minap_request_Refund.jsp?" + request).execute(new String[0]);
    }

    public void openPaymentScreen() {
        // selectedCount reflects the last updateSelectedSummary run. The Serializable cast holds
        // because selectedList is always created as an ArrayList.
        if (selectedCount > 0) {
            Intent intent = new Intent(this, MinapNapbuActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            Bundle bundle = new Bundle();
            bundle.putSerializable("itemList", (Serializable) selectedList);
            intent.putExtras(bundle);
            startActivity(intent);
        } else {
            Toast.makeText(this, R.string.a_error_sel_napbu, Toast.LENGTH_SHORT).show();
        }
    }

    public void showCarDialog() {
        // carNumbers is null until the car list answer arrives, and empty when the user has no
        // cars.
        if (carNumbers == null || carNumbers.length == 0) {
            Toast.makeText(this, "등록된 차량이 없습니다.", Toast.LENGTH_SHORT).show();
            return;
        }
        // Opens a choice list with the current car checked; picking one updates the index and the
        // button text, then searches that car from page 1.
        showAlert(carNumbers, selectedCarIndex, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                try {
                    selectedCarIndex = which;
                    binding.prevButton.setText(carList.getJSONObject(which).getString("car_no"));
                    validateAndSearch();  // 차량 선택 후 조회
                } catch (JSONException e) {
                    Log.e(TAG, "JSONException");
                }
            }
        });
    }
}
