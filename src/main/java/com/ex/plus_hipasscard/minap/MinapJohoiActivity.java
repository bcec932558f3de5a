/*
 * Lists a user's unpaid toll records for each registered car and starts payment for the rows the
 * user checks. onCreate builds the views and requests the car list. That response picks a car and
 * calls searchHistory, and the first-page response rebuilds the record list and adapter, then asks
 * for the smart-tolling count. Scrolling to the end requests further pages, which are appended to
 * the same list. Every check change recomputes selectedList, selectedCount and selectedAmount,
 * which the pay button hands to MinapNapbuActivity. All server replies come back through
 * onResponse, told apart by the primitive string each request was tagged with.
 */
package com.ex.plus_hipasscard.minap;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.text.HtmlCompat;
import androidx.databinding.DataBindingUtil;

import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.hipass.GuideWebViewActivity;
import com.ex.plus_hipasscard.minap.adapter.MinapListAdapter;
import com.ex.plus_hipasscard.minap.model.MinapRecord;

import app.base.BaseActivity;
import app.binding.MinapJohoiBinding;
import app.callback.DateUtils;
import app.callback.FormatUtil;
import app.dialog.RequestParams;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MinapJohoiActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = MinapJohoiActivity.class.getName();

    private MinapJohoiBinding binding;

    /**
     * searchHistory and onResume read this from the car button text, and both record requests send
     * it, so it must be set before requestMinapList or requestSmartTolingList runs.
     */
    private String carNo = "";              //정보조회 할 차번.
    /**
     * Index into carNumbers and carListJson. It is -1 until a car list arrives, then 0 or the
     * representative car's position, and showAlert receives it as the preselected entry.
     */
    private int selectedCarIndex = -1;      //선택한 차번 인덱스
    private int selectedCount = 0;          // 납부정보의 선택된 항목 갯수
    private int selectedAmount = 0;         // 선택된 항목들의 합계금액
    /**
     * pageNo and pageSize go into each record request. Scrolling loads page pageNo+1 while
     * totalCount exceeds pageNo * pageSize, and pageLoading blocks a second page request until the
     * page response arrives.
     */
    private int pageNo = 1;
    private boolean pageLoading = false;
    private int pageSize = 100;
    /**
     * totalCount holds the rn_max of the last row in the latest response. totalAmount is the
     * summed unpaid amount of the rows kept in historyList.
     */
    private int totalCount = 0;
    private int totalAmount = 0;

    /**
     * historyList collects rows across pages in arrival order, so adapter positions index straight
     * into it. updateSelectedSum rebuilds selectedList from the checked positions.
     */
    private ArrayList<MinapRecord> historyList;
    private List<MinapRecord> selectedList;

    private MinapListAdapter adapter;

    /**
     * carNumbers[i] is the car_no of carListJson entry i, so the index picked in the car dialog
     * names the same car in either array.
     */
    private String[] carNumbers;

    private JSONArray carListJson;

    private void setupGuideButton() {
        Button guideBtn = findViewById(R.id.btn_guide);
        // Opens the guide page in GuideWebViewActivity, passing the page address and the screen
        // title as extras.
        guideBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MinapJohoiActivity.this, GuideWebViewActivity.class);
                intent.putExtra("url", "https://m.tollpay.example:443/excard/html/noPay_userinfo.jsp");
                intent.putExtra("title", "미납요금 이용 안내");
                startActivity(intent);
            }
        });
    }

    private void loadCarList() {
        // Loading the car list also leads to the record search once its response arrives.
        requestCarList();
    }

    private void setupViews() {
        binding.titleText.setText(R.string.a_minap);

        // Set listeners
        binding.btnSearch.setOnClickListener(this);
        binding.closeButton.setOnClickListener(this);
        binding.topInclude.btnTabLeft.setOnClickListener(this);
        binding.topInclude.btnTabRight.setOnClickListener(this);

        // The left tab starts highlighted and the right tab plain.
        binding.topInclude.btnTabLeft.setTextColor(ContextCompat.getColor(this, R.color.hp_text_blue));
        binding.topInclude.btnTabRight.setTextColor(ContextCompat.getColor(this, R.color.hipass_black));
        binding.btnNapbu.setOnClickListener(this);
        // The selection and total fields are still 0 here, so the pay button and the notice show
        // zeros until a list response updates them.
        binding.btnNapbu.setText(HtmlCompat.fromHtml(String.format(getString(R.string.a_minap_payment_napbu_new), FormatUtil.formatNumber(selectedAmount), String.valueOf(selectedCount)), 0));
        binding.smartStart.setOnClickListener(this);
        binding.noticeText.setText(HtmlCompat.fromHtml(String.format(getString(R.string.a_minap_payment_napbu_total), FormatUtil.formatNumber(totalAmount), String.valueOf(totalCount)), 0));
        binding.btnCheckAll.setOnClickListener(this);
        binding.btnUncheckAll.setOnClickListener(this);

        initMenu(binding.bottomInclude, "MINAP");

        binding.layoutSelectCar.setOnClickListener(this);
        binding.btnSelectCar.setOnClickListener(this);

        // This listener drives paging; see scrollListener.
        binding.listView.setOnScrollListener(scrollListener);
    }

    private void showUnpaidNotice() {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
        builder.setTitle("미납 납부");
        builder.setMessage("당일 위반 데이터 납부는 당일 데이터만 가능합니다.");
        builder.setPositiveButton("확인", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Confirming reloads the car list, and that response searches again. A first-page
                // search response clears all selections.
                requestCarList();
            }
        });
        builder.create().show();
    }

    /**
     * Set from the smart-tolling response and stored in preferences as "SMART_COUNT". It decides
     * whether the smart-tolling link is shown.
     */
    private int smartTolingCount = 0;

    /**
     * Actions
     **/
    @Override
    protected void onResponse(String primitive, String objStr) {
        Log.d(TAG, "[Primitive] " + primitive + " [ObjStr] " + objStr);

        // Cleared before the blank check, so an empty page response still allows the next page
        // request.
        if (primitive.equals("JEGUBUN_MINAP_PAGE")) {
            pageLoading = false;
        }

        if (FormatUtil.isBlank(objStr)) {
            return;
        }

        // 스마트톨링 존재 유무 확인
        if (primitive.equals("JEGUBUN_SMART_TOLING_PAGE")) {
            try {
                JSONArray jsonArray = new JSONArray(objStr);
                // Each row overwrites the count, so the last row's rn_max is the one used. An
                // empty array leaves it at 0, which hides the link.
                smartTolingCount = 0;
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject obj = jsonArray.getJSONObject(i);
                    smartTolingCount = Integer.parseInt(obj.getString("rn_max"));
                }

                common.setPrefEncryptedString(this, "SMART_COUNT", String.valueOf(smartTolingCount));

                if (smartTolingCount > 0) {
                    binding.contentLayout.setVisibility(View.VISIBLE);
                    binding.smartStart.setText(HtmlCompat.fromHtml(String.format(getString(R.string.s_smart_payment_napbu_new), String.valueOf(smartTolingCount)), 0));
                } else {
                    binding.contentLayout.setVisibility(View.GONE);
                }
            } catch (JSONException e) {
                // JSON 파싱 오류 처리
                Log.e(TAG, "[" + primitive + "]JSONException");
            }
        }

        if (primitive.equals("JEGUBUN_CARLIST")) {
            JSONObject carObject = null;
            try {
                carObject = new JSONObject(objStr);
            } catch (JSONException e) {
                Log.e(TAG, "JSONException");
            }

            if (carObject != null) {
                try {
                    String resultStr = carObject.getString("result");
                    String resultMsg = carObject.getString("resultMsg");

                    Log.d(TAG, "onActionPost resultMsg = " + resultMsg);

                    // Only the result codes "1000" and "9999" are acted on; any other code changes
                    // nothing on screen.
                    if ("1000".equals(resultStr)) {
                        carListJson = new JSONArray(carObject.getString("carlist"));
                        // carNumbers is sized to the list, and selectedCarIndex defaults to the
                        // first entry before the representative car is looked for.
                        carNumbers = new String[carListJson.length()];
                        selectedCarIndex = 0;

                        // With no registered cars, the empty layout is shown with the current
                        // totals. A car number left in "CHATBOT_CARNO" is displayed and the key is
                        // cleared so it applies only once, and the code goes on to search for that
                        // car. Otherwise it returns without searching.
                        if (carListJson == null || carListJson.length() == 0) {
                            binding.layoutOne.setVisibility(View.VISIBLE);
                            binding.layoutTwo.setVisibility(View.GONE);
                            binding.btnSelectCar.setText("");
                            binding.noticeText.setText(HtmlCompat.fromHtml(String.format(getString(R.string.a_minap_payment_napbu_total), FormatUtil.formatNumber(totalAmount), String.valueOf(totalCount)), 0));
                            binding.btnNapbu.setText(HtmlCompat.fromHtml(String.format(getString(R.string.a_minap_payment_napbu_new), FormatUtil.formatNumber(selectedAmount), String.valueOf(selectedCount)), 0));
                            if (!"".equals(common.getEncodedPrefString(this, "CHATBOT_CARNO"))) {
                                //챗봇에서 접속한 경우
                                binding.btnSelectCar.setText(common.getEncodedPrefString(this, "CHATBOT_CARNO"));
                                common.setPrefEncryptedString(this, "CHATBOT_CARNO", "");
                            } else {
                                return;
                            }
                        } else {
                            binding.btnSelectCar.setText(carListJson.getJSONObject(0).getString("car_no"));
                        }


                        // The stored representative car replaces the first car when it is in the
                        // list. For example, cars A, B, C with B stored give button text B and
                        // selectedCarIndex 1.
                        for (int i = 0; i < carListJson.length(); i++) {
                            carNumbers[i] = carListJson.getJSONObject(i).getString("car_no");
                            if (common.getEncodedPrefString(this, "SHARED_DAEPYO_CAR").equals(carNumbers[i])) {
                                binding.btnSelectCar.setText(common.getEncodedPrefString(this, "SHARED_DAEPYO_CAR"));
                                selectedCarIndex = i;
                            }
                        }
                        // A pending chatbot car number wins over both and is cleared after use.
                        // selectedCarIndex is not changed here, so the dialog still preselects the
                        // earlier choice.
                        if (!"".equals(common.getEncodedPrefString(this, "CHATBOT_CARNO"))) {
                            //챗봇에서 접속한 경우
                            binding.btnSelectCar.setText(common.getEncodedPrefString(this, "CHATBOT_CARNO"));
                            common.setPrefEncryptedString(this, "CHATBOT_CARNO", "");
                        }
                        searchHistory();

                    } else if ("9999".equals(resultStr)) {
                        // Shows the server's message as it came.
                        Toast.makeText(this, "" + resultMsg, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    Log.e(TAG, "JSONException");
                }
            } else {
                // Reached when the reply could not be parsed as a JSON object.
                Toast.makeText(this, R.string.connect_fail, Toast.LENGTH_SHORT).show();
            }
        } else if (primitive.equals("JEGUBUN_MINAP") || primitive.equals("JEGUBUN_MINAP_PAGE")) {
            // A first-page response starts from scratch, resetting rows, selection, page number
            // and totals. A page response keeps them and appends.
            if (primitive.equals("JEGUBUN_MINAP")) {
                historyList = new ArrayList<>();
                selectedList = new ArrayList<>();
                selectedCount = 0;
                selectedAmount = 0;
                pageNo = 1;
                totalCount = 0;
                totalAmount = 0;
            }


            try {
                JSONArray list = new JSONArray(objStr);
                Log.d(TAG, objStr);

                for (int i = 0; i < list.length(); i++) {
                    JSONObject jsonObject = list.getJSONObject(i);

                    // rn_max is read from every row, so totalCount ends as the last row's value.
                    // When that value is 0, no record is built for the row.
                    totalCount = Integer.parseInt(jsonObject.getString("rn_max"));
                    if (totalCount > 0) {
                        MinapRecord oneItem = new MinapRecord();

                        // The index is the row's position within this response, so it starts again
                        // at 0 on each page.
                        oneItem.setIndex(i);
                        oneItem.setRAccYn(jsonObject.getString("r_acc_yn"));
                        oneItem.setOutIcUseYn(jsonObject.getString("out_ic_use_yn"));
                        oneItem.setRCrdtYn(jsonObject.getString("r_crdt_yn"));

                        oneItem.setCarNo(jsonObject.getString("car_no"));
                        oneItem.setWorkDate(jsonObject.getString("work_date"));
                        oneItem.setCarClass(jsonObject.getString("car_class"));         //종별
                        oneItem.setInIc(jsonObject.getString("in_ic"));                 //입구
                        oneItem.setOutIc(jsonObject.getString("out_ic"));               //출구
                        oneItem.setSayu(jsonObject.getString("sayu"));

                        // Rows whose unpaid_amt is exactly "0" are neither added nor summed, so
                        // historyList can hold fewer rows than the response had.
                        if (!jsonObject.getString("unpaid_amt").equals("0")) {
                            oneItem.setUnpaidAmt(Long.parseLong(jsonObject.getString("unpaid_amt")));              //금액
                            oneItem.setDgUnpaidAmt(Long.parseLong(jsonObject.getString("dg_unpaid_amt")));
                            oneItem.setEtcUnpaidAmt(Long.parseLong(jsonObject.getString("etc_unpaid_amt")));
                            oneItem.setColWillAmt(Long.parseLong(jsonObject.getString("col_will_amt")));
                            oneItem.setSeparWillAmt(Long.parseLong(jsonObject.getString("separ_will_amt")));
                            oneItem.setColExtraWillAmt(Long.parseLong(jsonObject.getString("col_extra_will_amt")));
                            oneItem.setSeparExtraWillAmt(Long.parseLong(jsonObject.getString("separ_extra_will_amt")));
                            oneItem.setDivWillAmt(Long.parseLong(jsonObject.getString("div_will_amt")));

                            oneItem.setIcCode(jsonObject.getString("ic_code"));             //IC 코드
                            oneItem.setWorkNo(jsonObject.getString("work_no"));
                            oneItem.setSerNo(jsonObject.getString("ser_no"));
                            oneItem.setLaneType(jsonObject.getString("lanetype"));
                            oneItem.setOutDate(jsonObject.getString("out_date"));
                            oneItem.setOutTime(jsonObject.getString("out_time"));

                            oneItem.setInIcCode(jsonObject.getString("in_ic_code"));        //진입IC 코드
                            oneItem.setOutIcCode(jsonObject.getString("out_ic_code"));      //진출IC 코드

                            oneItem.setUserName(jsonObject.getString("user_name"));
                            oneItem.setStatusCode(jsonObject.getString("status_code"));
                            oneItem.setInBizUnit(jsonObject.getString("in_biz_unit"));      //진입사업소코드
                            oneItem.setInColAmt(Long.parseLong(jsonObject.getString("in_col_amt")));       //진입통행료
                            oneItem.setInColExtraAmt(Long.parseLong(jsonObject.getString("in_col_extra_amt")));
                            oneItem.setOutBizUnit(jsonObject.getString("out_biz_unit"));      //진출사업소코드
                            oneItem.setOutColAmt(Long.parseLong(jsonObject.getString("out_col_amt")));       //진출통행료
                            oneItem.setOutColExtraAmt(Long.parseLong(jsonObject.getString("out_col_extra_amt")));
                            oneItem.setWayBizUnit(jsonObject.getString("way_biz_unit"));      //경유사업소코드
                            oneItem.setWayColAmt(Long.parseLong(jsonObject.getString("way_col_amt")));        //경유통행료
                            oneItem.setWayColExtraAmt(Long.parseLong(jsonObject.getString("way_col_extra_amt")));
                            oneItem.setProcCode(jsonObject.getString("proc_code"));         //처리코드
                            historyList.add(oneItem);

                            totalAmount += oneItem.getUnpaidAmt();
                        }
                    }
                }
                // The smart-tolling count is requested after every record response that parsed,
                // using the current car and page number.
                requestSmartTolingList("JEGUBUN_SMART_TOLING_PAGE");
            } catch (JSONException e) {
                Log.e(TAG, "[" + primitive + "]JSONException");
            }
            Log.d(TAG, "totalCount : " + totalCount);

            if (totalCount > 0) {

                Log.d(TAG,"totalCount : in ");
                // The adapter keeps a copy of the rows, so each response sets a new one. An appended
                // page keeps the rows checked and the position scrolled to on the one it replaces.
                MinapListAdapter shown = adapter;
                // Captured before setAdapter so the old scroll position can be restored.
                int firstShown = binding.listView.getFirstVisiblePosition();
                adapter = new MinapListAdapter(this, R.layout.layout_item_history, historyList);
                binding.listView.setAdapter(adapter);
                // Checks are copied only for an appended page whose new list is at least as long
                // as the old one. Earlier rows keep their positions in historyList, so each old
                // checked position still names the same row.
                if (shown != null && primitive.equals("JEGUBUN_MINAP_PAGE") && shown.getCount() <= adapter.getCount()) {
                    for (int p : shown.getCheckedPositions()) adapter.toggleChecked(p);
                    binding.listView.setSelection(firstShown);
                }
                binding.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Log.d(TAG,"onItemClick : " + position);
                        CheckBox checkBox = view.findViewById(R.id.checkbox_select);
                        Log.d(TAG,"onItemClick : " + position + " // " + checkBox.isChecked());
                        // The visible checkbox and the adapter's checked state are both flipped,
                        // then the sums are rebuilt from the adapter.
                        checkBox.setChecked(!checkBox.isChecked());
                        adapter.toggleChecked(position);

                        updateSelectedSum();
                    }
                });
                binding.layoutOne.setVisibility(View.GONE);
                binding.layoutTwo.setVisibility(View.VISIBLE);
                // Only a first page needs a fresh sum. On an appended page the restored checks
                // name the same rows as before, so selectedList and selectedAmount are still
                // correct.
                if (primitive.equals("JEGUBUN_MINAP")) {
                    updateSelectedSum();
                }
                binding.noticeText.setText(HtmlCompat.fromHtml(String.format(getString(R.string.a_minap_payment_napbu_total), FormatUtil.formatNumber(totalAmount), String.valueOf(totalCount)), 0));

            } else {
                // With no rows, the empty layout is shown and the pay button shows the current
                // selection, which a first-page response has just reset.
                binding.layoutOne.setVisibility(View.VISIBLE);
                binding.layoutTwo.setVisibility(View.GONE);
                binding.btnNapbu.setText(HtmlCompat.fromHtml(String.format(getString(R.string.a_minap_payment_napbu_new), FormatUtil.formatNumber(selectedAmount), String.valueOf(selectedCount)), 0));
            }
            binding.noticeText.setText(HtmlCompat.fromHtml(String.format(getString(R.string.a_minap_payment_napbu_total), FormatUtil.formatNumber(totalAmount), String.valueOf(totalCount)), 0));
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        // binding.btnCheckAll checks every row and binding.btnUncheckAll clears every row. Both do
        // nothing before a list has loaded.
        if (v.getId() == binding.btnCheckAll.getId() && adapter != null && historyList != null && historyList.size() > 0) {
            adapter.setAllChecked(true);
            adapter.notifyDataSetChanged();
            updateSelectedSum();
        }

        if (v.getId() == binding.btnUncheckAll.getId() && adapter != null && historyList != null && historyList.size() > 0) {
            adapter.setAllChecked(false);
            adapter.notifyDataSetChanged();
            updateSelectedSum();
        }

        // Searches again for the car currently shown on the car button.
        if (v.getId() == R.id.btn_search) {             // 미납내역 재조회
            searchHistory();
        }

        if (v.getId() == R.id.smart_start) {        //스마트톨링 바로가기
            startActivity(new Intent(this, SmartTolingJohoiActivity.class));
        }

        if (v.getId() == binding.btnSelectCar.getId() || v.getId() == binding.layoutSelectCar.getId()) {
            if (carNumbers == null || carNumbers.length == 0) {
                Toast.makeText(this, "등록된 차량이 없습니다.", Toast.LENGTH_SHORT).show();
            }

            showAlert(carNumbers, selectedCarIndex, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    try {
                        // which is a position in carNumbers, and the same position is read from
                        // carListJson to get the car number. The new search resets the selection.
                        selectedCarIndex = which;
                        String selectedCarNo = carListJson.getJSONObject(which).getString("car_no");
                        binding.btnSelectCar.setText(selectedCarNo);
                        searchHistory();
                    } catch (JSONException e) {
                        Log.e("", "에러259");
                    }
                }
            });
        }

        if (v.getId() == binding.btnNapbu.getId()) {
            // If no row is checked, only a message is shown.
            if (selectedCount > 0) {
                Intent intent = new Intent(MinapJohoiActivity.this, MinapNapbuActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

                Bundle bundle = new Bundle();
                bundle.putSerializable("itemList", (Serializable) selectedList);

                //당일 위반차량 납부기한 체크
                for (int i = 0; i < selectedList.size(); i++) {
                    String vioCode = selectedList.get(i).getLaneType();
                    String trdDate = selectedList.get(i).getWorkDate();
                    if (vioCode.equals("V")) {
                        if (!DateUtils.isToday(trdDate)) {
                            showUnpaidNotice();
                            return;
                        }
                    }
                }

                intent.putExtras(bundle);
                // The car number comes from the button text, which can be a chatbot car rather
                // than the entry at selectedCarIndex.
                intent.putExtra("car_no", binding.btnSelectCar.getText().toString());
                startActivity(intent);
            } else {
                Toast.makeText(MinapJohoiActivity.this, R.string.a_error_sel_napbu, Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**************************************************************************
     * Lifecycle
     **************************************************************************
     */

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_minap_johoi_home);
        binding.setActivity(this);

        BaseActivity.activityList.add(this);
        currentActivity = this;

        setupViews();
        setupGuideButton();
        loadCarList();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the intent and reloading the car list lets a reused instance act on the new
        // request, such as a pending chatbot car number.
        setIntent(intent);
        loadCarList();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // refreshRequired is cleared only when a car number is showing; otherwise the refresh
        // stays pending for a later resume.
        if (refreshRequired) {
            carNo = binding.btnSelectCar.getText().toString().trim();
            if (!FormatUtil.isBlank(carNo)) {
                BaseActivity.refreshRequired = false;
                searchHistory();
            }
        }

    }

    public void updateSelectedSum() {
        // Rebuilds the selection from scratch out of the adapter's checked positions, which index
        // into historyList. For example, checked positions [0, 2] with unpaid amounts 3000 and
        // 5000 give selectedCount 2 and selectedAmount 8000. Each caller runs only after an
        // adapter has been set.
        selectedList = new ArrayList<>();
        selectedAmount = 0;

        ArrayList<Integer> chkList = adapter.getCheckedPositions();
        Log.d(TAG,"chkList : " + chkList);
        for (int p = 0; p < chkList.size(); p++) {
            selectedList.add(historyList.get(chkList.get(p)));
            selectedAmount += historyList.get(chkList.get(p)).getUnpaidAmt();
        }
        selectedCount = chkList.size();

        Log.d(TAG,"sel_itemList : " + selectedList + " // " + selectedAmount);

        binding.btnNapbu.setText(HtmlCompat.fromHtml(String.format(getString(R.string.a_minap_payment_napbu_new), FormatUtil.formatNumber(selectedAmount), String.valueOf(selectedCount)), 0));
    }

    public void searchHistory() {
        carNo = binding.btnSelectCar.getText().toString().trim();
        // The car number is stored as "NAPBU_CAR" before validation, so a blank or short entry is
        // saved too.
        common.setPrefEncryptedString(this, "NAPBU_CAR", carNo);

        // Blank entries and entries shorter than 7 characters get separate messages and send no
        // request. A valid number restarts paging at page 1.
        if (FormatUtil.isBlank(carNo)) {
            Toast.makeText(this, R.string.a_error_car_num, Toast.LENGTH_SHORT).show();
        } else if (carNo.length() < 7) {
            Toast.makeText(this, R.string.a_error_car_num_confirm, Toast.LENGTH_SHORT).show();
        } else {
            pageNo = 1;
            requestMinapList("JEGUBUN_MINAP");
        }
    }

    private final AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem,
                             int visibleItemCount, int totalItemCount) {
            // 목록 끝까지 스크롤되면 남은 항목이 있을 때 다음 페이지 조회
            if (firstVisibleItem + visibleItemCount == totalItemCount) {
                Log.d(TAG, "onScroll : ");
                if (!pageLoading && totalCount > pageNo * pageSize) {
                    // pageLoading is set before the request and cleared when the
                    // JEGUBUN_MINAP_PAGE response reaches onResponse, so repeated scroll events
                    // send only one request.
                    pageLoading = true;
                    pageNo++;
                    requestMinapList("JEGUBUN_MINAP_PAGE");
                }
            }
        }
    };

    public void requestCarList() {
        RequestParams params = new RequestParams("");
        params.putString("jegubun", "JEGUBUN_CARLIST");
        try {
            // The identifier is URL-encoded as EUC-KR. If encoding fails, the parameter is left
            // out and the request is still sent.
            params.putString("ipin_ci", URLEncoder.encode(common.getEncodedPrefString(this, "SHARED_USER_IPIN_CI"), "euc-kr"));
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, "[JEGUBUN_CARLIST] UnsupportedEncodingException");
        }
        Log.e(TAG, "[JEGUBUN_CARLIST] 차량정보 조회");
        String primitive = "JEGUBUN_CARLIST";
        // Tags the request with the same primitive string that onResponse branches on.
        new RequestTask(primitive, "https://m.tollpay.example:443/car.jsp?" + params.toString()).execute();
    }

    public void requestMinapList(String primitive) {
        RequestParams params = new RequestParams("");
        try {

            // All parameters share one try block, so an encoding failure skips every later
            // parameter, including page_no and page_size.
            params.putString("jegubun", "S");

            params.putString("yejbid", URLEncoder.encode(common.getEncodedPrefString(this, "SHARED_YEJBID"), "euc-kr"));
            params.putString("ipin_ci", URLEncoder.encode(common.getEncodedPrefString(this, "SHARED_USER_IPIN_CI"), "euc-kr"));
            params.putString("yejbname", URLEncoder.encode(common.getEncodedPrefString(this, "SHARED_USER_NAME"), "euc-kr"));
            // Uses the carNo field, which searchHistory sets from the car button before calling
            // this.
            params.putString("carno", URLEncoder.encode(carNo, "euc-kr"));

            params.putString("yejbclass", "");
            params.putString("yejbtype", "");
            params.putString("fromdt", "");
            params.putString("todt", "");
            // The class, type and date filters go out empty, and page_no carries the current
            // pageNo.
            params.putString("page_no", String.valueOf(pageNo));
            params.putString("page_size", String.valueOf(pageSize));

            params.putString("withvio", "V");
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, "[getMinapList] UnsupportedEncodingException");
        }
        Log.e(TAG, "[MINAP_JSP] 미납조회");
        new RequestTask(primitive, "https://m.tollpay.example:443/minap_request_Refund.jsp?" + params).execute();
    }

    public void requestSmartTolingList(String primitive) {
        RequestParams params = new RequestParams("");
        try {
            // Sends the same user, car and paging fields as the record request, under the
            // primitive onResponse checks for the smart-tolling count.
            params.putString("jegubun", "JEGUBUN_GETJAJINDATA");
            params.putString("yejbid", URLEncoder.encode(common.getEncodedPrefString(this, "SHARED_YEJBID"), "euc-kr"));
            params.putString("ipin_ci", URLEncoder.encode(common.getEncodedPrefString(this, "SHARED_USER_IPIN_CI"), "euc-kr"));
            params.putString("user_name", URLEncoder.encode(common.getEncodedPrefString(this, "SHARED_USER_NAME"), "euc-kr"));
            params.putString("car_no", URLEncoder.encode(carNo, "euc-kr"));

            params.putString("yejbclass", "");
            params.putString("yejbtype", "");
            params.putString("fromdt", "");
            params.putString("todt", "");
            params.putString("page_no", String.valueOf(pageNo));
            params.putString("page_size", String.valueOf(pageSize));
            params.putString("withvio", "V");
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, "[getSmartTolingList] UnsupportedEncodingException");
        }
        Log.e(TAG, "[SMART_JSP] 영상조회");
        new RequestTask(primitive, "https://m.tollpay.example:443/jajinNapbu.jsp?" + params).execute();
    }

}
