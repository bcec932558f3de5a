/*
 * Lists the unpaid unmanned-toll charges for one registered car and lets the user tick some of
 * them and go on to pay. Creation or a new intent loads the car list, and its response picks the
 * car shown on thirdButton; validateAndSearch then requests the first page of charges. A
 * JEGUBUN_MANLESS_LIST response resets the rows, selection and totals, while a
 * JEGUBUN_MANLESS_PAGE response, asked for by the scroll listener, appends to them. minapList, the
 * adapter, pageNo and the running totals are shared by these steps, and the adapter's checked
 * positions index into minapList. updateSelectedSummary rebuilds the selection that goToNapbu
 * hands to the payment screen.
 */
package com.ex.plus_hipasscard.manless;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.text.HtmlCompat;
import androidx.databinding.DataBindingUtil;

import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.manless.adapter.ManLessSelectableAdapter;
import com.ex.plus_hipasscard.manless.model.ManLessJohoi;

import app.base.BaseActivity;
import app.binding.ManLessMinapJohoiBinding;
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

public class ManLessMinapJohoiActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = ManLessMinapJohoiActivity.class.getName();

    private ManLessMinapJohoiBinding binding;

    /**
     * Raw car list from the last successful car response. The car dialog reads car_no from it by
     * the chosen index.
     */
    private JSONArray carList;
    /**
     * Kept in the same order as carList, so an index picked in the dialog fits both.
     */
    private String[] carNumbers; // 등록차량 번호들
    /**
     * Refreshed from the thirdButton text before each search. Both search requests send this
     * value.
     */
    private String carNo = ""; // 차량 번호
    /**
     * Is -1 until a car list arrives, then 0 or the index of the representative car.
     * showCarSelectDialog passes it as the preselected row.
     */
    private int selectedCarIndex = -1;

    /**
     * Replaced with a new adapter on every list or page response that has rows.
     */
    private ManLessSelectableAdapter adapter;
    ///////////////////////////////////////////////////////////////////////////
    // Member Variable
    ///////////////////////////////////////////////////////////////////////////
    private ArrayList<ManLessJohoi> minapList;
    /**
     * Rows ticked as of the last updateSelectedSummary call. goToNapbu sends this list to the
     * payment screen.
     */
    private List<ManLessJohoi> selectedItems;

    private int selectedCount = 0;
    /**
     * Sum of fee plus extra fee over the ticked rows, shown with selectedCount on secondButton.
     */
    private int selectedAmountSum = 0;
    /**
     * pageNo starts at 1. The scroll listener asks for another page while totalCount >= pageNo *
     * pageSize.
     */
    private int pageNo = 1;
    /**
     * Rows asked for per request. The scroll listener also uses it to judge whether a page was
     * full.
     */
    private int pageSize = 100;
    private int totalCount = 0;
    /**
     * Sum of TOTAL_AMT over every row loaded so far, shown with totalCount in txtMinapResult.
     */
    private int totalAmount = 0;

    /**
     * Only reloads the car list. The charge search follows from that response.
     */
    private void refresh() {
        requestCarList();
    }

    private void setupViews() {
        binding.titleBar.titleText.setText(R.string.a_manless_minap);
        binding.titleBar.backButton.setOnClickListener(this);
        binding.titleBar.homeButton.setOnClickListener(this);
        binding.footer.minapTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Restarting this same screen with CLEAR_TOP and SINGLE_TOP reuses the instance on
                // top, which goes through onNewIntent and reloads.
                final Intent intent = new Intent(ManLessMinapJohoiActivity.this, ManLessMinapJohoiActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

                startActivity(intent);
            }
        });

        binding.footer.historyTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Intent intent = new Intent(ManLessMinapJohoiActivity.this, ManLessNapbuHistoryActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

                startActivity(intent);
            }
        });

        // Marks the unpaid tab as current and the history tab as inactive.
        binding.footer.minapTab.setTextColor(ContextCompat.getColor(this, R.color.hp_text_blue));
        binding.footer.historyTab.setTextColor(ContextCompat.getColor(this, R.color.hp_text_disabled));

        initMenu(binding.menuTop, "MINAP");

        //선택 납부
        binding.secondButton.setText(HtmlCompat.fromHtml(String.format(getString(
                R.string.a_minap_payment_napbu_new), FormatUtil.formatNumber(selectedAmountSum), String.valueOf(selectedCount)), HtmlCompat.FROM_HTML_MODE_LEGACY));
        // Both summaries start at zero, because the counters are zero before any response.
        binding.txtMinapResult.setText(HtmlCompat.fromHtml(String.format(getString(
                R.string.a_minap_payment_napbu_total), FormatUtil.formatNumber(totalAmount), String.valueOf(totalCount)), HtmlCompat.FROM_HTML_MODE_LEGACY));

        // The scroll listener drives paging; see its onScroll.
        binding.listView.setOnScrollListener(scrollListener);
    }

    /**
     * 전체 선택 해제
     */
    public void deselectAll() {
        // There is nothing to clear until a list with rows has been shown.
        if (null == adapter || null == minapList || minapList.size() <= 0)
            return;

        adapter.setAllChecked(false);
        adapter.notifyDataSetChanged();

        // Recomputes the summary from the adapter so the button drops back to zero selected.
        updateSelectedSummary();
    }

    @Override
    protected void onResponse(String jegubun, String objstr) {
        // Dispatches server replies by jegubun: the car list, or a first or further page of unpaid
        // charges.
        Log.d(TAG, "[Primitive] " + jegubun + " [ObjStr] " + objstr);

        // A blank reply is dropped with no message to the user.
        if (FormatUtil.isBlank(objstr)) {
            return;
        }

        if (jegubun.equals("JEGUBUN_CARLIST")) {
            JSONObject jsonObject = null;
            try {
                // Invalid JSON leaves jsonObject null, which leads to the connect_fail toast
                // below.
                jsonObject = new JSONObject(objstr);
            } catch (JSONException e) {
                Log.e(TAG, "[onActionPost] JSONException");
            }

            if (null != jsonObject) {
                try {
                    // A missing result or resultMsg key throws, and the catch further down only
                    // logs it.
                    final String resultCode = jsonObject.getString("result");
                    final String resultMsg = jsonObject.getString("resultMsg");

                    Log.d(TAG, "onActionPost resultMsg = " + resultMsg);
                    Log.d("홍길동", "onActionPost resultMsg = " + resultMsg);
                    Log.d("홍길동", "onActionPost resultMsg = " + jsonObject.toString());

                    // Only 1000 loads cars and only 9999 shows the server message. Any other code
                    // does nothing.
                    if ("1000".equals(resultCode)) {
                        final String carListStr = jsonObject.getString("carlist");
                        carList = new JSONArray(carListStr);
                        carNumbers = new String[carList.length()];
                        // The first car is the default selection, even when the list turns out to
                        // be empty.
                        selectedCarIndex = 0;
                        if (null == carList || carList.length() == 0) {
                            // With no cars, the empty state is shown and the car field is cleared.
                            binding.layoutSearchResultNo.setVisibility(View.VISIBLE);
                            binding.listLayout.setVisibility(View.GONE);
                            binding.thirdButton.setText("");

                            binding.txtMinapResult.setText(HtmlCompat.fromHtml(String.format(getString(
                                    R.string.a_minap_payment_napbu_total), FormatUtil.formatNumber(totalAmount), String.valueOf(totalCount)), HtmlCompat.FROM_HTML_MODE_LEGACY));

                            //선택 납부
                            binding.secondButton.setText(HtmlCompat.fromHtml(String.format(getString(
                                    R.string.a_minap_payment_napbu_new), FormatUtil.formatNumber(selectedAmountSum), String.valueOf(selectedCount)), HtmlCompat.FROM_HTML_MODE_LEGACY));

                            // With no car number stored under CHATBOT_CARNO, this returns before
                            // any search. With one, that number is shown, the key is emptied so it
                            // is used only once, and the search below runs.
                            if ("".equals(common.getEncodedPrefString(this, "CHATBOT_CARNO"))) {
                                return;
                            } else {
                                binding.thirdButton.setText(common.getEncodedPrefString(this, "CHATBOT_CARNO"));
                                common.setPrefEncryptedString(this, "CHATBOT_CARNO", "");
                            }
                        } else {
                            // The first car is the default. A car equal to the stored
                            // representative car replaces it, and if several match, the last one
                            // wins.
                            binding.thirdButton.setText(carList.getJSONObject(0).getString("car_no"));
                            for (int i = 0; i < carList.length(); i++) {
                                carNumbers[i] = carList.getJSONObject(i).getString("car_no");
                                // 대표차량이 있을 경우
                                if (common.getEncodedPrefString(this, "SHARED_DAEPYO_CAR").equals(carNumbers[i])) {
                                    binding.thirdButton.setText(common.getEncodedPrefString(this, "SHARED_DAEPYO_CAR"));
                                    selectedCarIndex = i;
                                }
                            }

                            // A pending chatbot car number overrides both choices and is then
                            // cleared. selectedCarIndex is left as it was.
                            if (!"".equals(common.getEncodedPrefString(this, "CHATBOT_CARNO"))) {
                                binding.thirdButton.setText(common.getEncodedPrefString(this, "CHATBOT_CARNO"));
                                common.setPrefEncryptedString(this, "CHATBOT_CARNO", "");
                            }

                            binding.txtMinapResult.setText(HtmlCompat.fromHtml(String.format(getString(
                                    R.string.a_minap_payment_napbu_total), FormatUtil.formatNumber(totalAmount), String.valueOf(totalCount)), HtmlCompat.FROM_HTML_MODE_LEGACY));

                        }

                        // Searches whichever number thirdButton now shows.
                        validateAndSearch();

                    } else if ("9999".equals(resultCode)) {
                        Toast.makeText(this, "" + resultMsg, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    Log.e(TAG, "[" + jegubun + "] JSONException");
                }
            } else {
                Toast.makeText(this, R.string.connect_fail, Toast.LENGTH_SHORT).show();
            }

        } else if (jegubun.equals("JEGUBUN_MANLESS_LIST") || jegubun.equals("JEGUBUN_MANLESS_PAGE")) {
            // isList tells a fresh search from an appended page. It decides below whether ticks
            // are restored and whether the summary is reset.
            final boolean isList;
            if (jegubun.equals("JEGUBUN_MANLESS_LIST")) {
                isList = true;
                // A fresh search starts from empty rows, no selection, page 1 and zero totals.
                minapList = new ArrayList<>();
                selectedItems = new ArrayList<>();

                selectedCount = 0;
                selectedAmountSum = 0;
                pageNo = 1;

                totalCount = 0;
                totalAmount = 0;

            } else {
                isList = false;
            }

            try {
                JSONObject jsonObject = new JSONObject(objstr);
                // The minaplist value is read as text and then parsed into an array.
                JSONArray minaplist = new JSONArray(jsonObject.getString("minaplist"));
                Log.d("미납데이터", objstr);
                // totalCount is the number of rows listed so far. The response has no overall count.
                totalCount += minaplist.length();
                for (int i = 0; i < minaplist.length(); i++) {
                    JSONObject jObject = minaplist.getJSONObject(i);
                    // This is always true here, because totalCount already includes this page's
                    // rows.
                    if (totalCount > 0) {
                        ManLessJohoi johoi = new ManLessJohoi();
                        // updateSelectedSummary reads WILL_AMT and WILL_EXTRA_AMT back through
                        // getFee and getExtraFee, so keep this mapping together.
                        johoi.setWorkDate(jObject.getString("WORK_DATE"));
                        johoi.setSeqNo(jObject.getString("SEQ_NO"));
                        johoi.setOutIcCode(jObject.getString("OUT_IC_CODE"));        //    출구톨게이트코드
                        johoi.setInIcCode(jObject.getString("IN_IC_CODE"));
                        johoi.setToPlace(jObject.getString("OUT_IC_NAME"));            //      출구명
                        johoi.setFromPlace(jObject.getString("IN_IC_NAME"));
                        johoi.setWorkNo(jObject.getString("WORK_NO"));
                        // Fee and extra fee stay as text. updateSelectedSummary strips commas
                        // before parsing them.
                        johoi.setFee(jObject.getString("WILL_AMT"));
                        johoi.setExtraFee(jObject.getString("WILL_EXTRA_AMT"));
                        johoi.setCarNo(jObject.getString("CAR_NO"));
                        johoi.setDate(jObject.getString("YYYYMMDD"));
                        johoi.setUsageTime(jObject.getString("HHMISS"));        //    이용시간
                        johoi.setEndDate(jObject.getString("END_DATE"));
                        johoi.setTotalAmt(jObject.getString("TOTAL_AMT"));
                        johoi.setSerNo(jObject.getString("SER_NO"));
                        johoi.setBizUnit(jObject.getString("BIZ_UNIT"));
                        johoi.setCarClass(jObject.getString("CAR_CLASS"));
                        // TOTAL_AMT must be plain digits. Integer.parseInt throws
                        // NumberFormatException on anything else, and only JSONException is caught
                        // here.
                        totalAmount += Integer.parseInt(jObject.getString("TOTAL_AMT"));
                        Log.i("홍길동", "총금액 :" + totalAmount);
                        minapList.add(johoi);
                    }
                }
            } catch (JSONException e) {
                // Rows parsed before a malformed one stay in minapList.
                Log.e(TAG, "[" + jegubun + "] JSONException");
            }

            Log.d(TAG, "totalCount : " + totalCount);

            if (totalCount > 0) {
                // A PAGE response keeps the rows ticked and the position scrolled to on the adapter
                // it replaces, as the selection summary is kept too.
                ManLessSelectableAdapter shown = adapter;
                int firstShown = binding.listView.getFirstVisiblePosition();
                // The new adapter covers all of minapList, so its positions match list indexes.
                adapter = new ManLessSelectableAdapter(this, R.layout.layout_item_history, minapList);
                binding.listView.setAdapter(adapter);
                if (shown != null && !isList) {
                    for (int p : shown.getCheckedPositions()) adapter.toggleChecked(p);
                    // Returns the view to where it was before the adapter swap, instead of to the
                    // top.
                    binding.listView.setSelection(firstShown);
                }
                //아이템 선택
                binding.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Log.d(TAG, "onItemClick : " + position);
                        CheckBox checkbox_select = view.findViewById(R.id.checkbox_select);
                        Log.d(TAG, "onItemClick : " + position + " // " + checkbox_select.isChecked());
                        // Flips both the row's check box view and the adapter's state, so the view
                        // matches what getCheckedPositions reports.
                        checkbox_select.setChecked(!checkbox_select.isChecked());
                        adapter.toggleChecked(position);

                        updateSelectedSummary();
                    }
                });

                binding.layoutSearchResultNo.setVisibility(View.GONE);
                binding.listLayout.setVisibility(View.VISIBLE);

                // A fresh list has no ticks, so this shows zero selected. A page keeps the earlier
                // summary, which matches the ticks restored above.
                if (isList) {
                    updateSelectedSummary();
                }

                binding.txtMinapResult.setText(HtmlCompat.fromHtml(String.format(getString(
                        R.string.a_minap_payment_napbu_total), FormatUtil.formatNumber(totalAmount), String.valueOf(totalCount)), HtmlCompat.FROM_HTML_MODE_LEGACY));
            } else {
                // With no rows at all, the empty state is shown. After a fresh search the counters
                // were just reset, so the button shows zero.
                binding.layoutSearchResultNo.setVisibility(View.VISIBLE);
                binding.listLayout.setVisibility(View.GONE);
                //선택 납부
                binding.secondButton.setText(HtmlCompat.fromHtml(String.format(getString(
                        R.string.a_minap_payment_napbu_new), FormatUtil.formatNumber(selectedAmountSum), String.valueOf(selectedCount)), HtmlCompat.FROM_HTML_MODE_LEGACY));
            }
            binding.txtMinapResult.setText(HtmlCompat.fromHtml(String.format(getString(
                    R.string.a_minap_payment_napbu_total), FormatUtil.formatNumber(totalAmount), String.valueOf(totalCount)), HtmlCompat.FROM_HTML_MODE_LEGACY));
        }
    }

    @Override
    public void onClick(View v) {
        // The base class handles its own clicks first; only the search button is added here.
        super.onClick(v);
        if (v.getId() == R.id.btn_search) {
            validateAndSearch();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_manlessminap_johoi_home);
        setContentView(binding.getRoot());
        binding.setActivity(this);

        currentActivity = this;
        // 액티비티가 생성되면 액티비티 매니저에 추가
        BaseActivity.activityList.add(this);

        setupViews();
        // Starts the car list request. The first charge search follows from its response.
        refresh();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent in step with the latest intent before reloading.
        setIntent(intent);
        // Reached when this screen is reopened with SINGLE_TOP while already on top, for example
        // from its own unpaid tab.
        refresh();
    }

    @Override
    protected void onResume() {
        super.onResume();


        // Clears the refresh flag raised by a payment and reloads the list of the car shown, as
        // the payment may have paid some of it. With no car shown, the flag stays raised.
        if (refreshRequired) {
            carNo = binding.thirdButton.getText().toString().trim();
            if(!FormatUtil.isBlank(carNo)) {
                refreshRequired = false;
                validateAndSearch();
            }
        }
    }

    /**
     * 전체 선택
     */
    public void selectAll() {
        // Does nothing until a list with rows is shown.
        if (null == adapter || null == minapList || minapList.size() <= 0)
            return;

        adapter.setAllChecked(true);
        adapter.notifyDataSetChanged();

        updateSelectedSummary();
    }

    /**
     * 눌린 아이템 수 세기
     */
    public void updateSelectedSummary() {
        // Rebuilds the selection from scratch each time, using the adapter's checked positions,
        // which index minapList. The adapter must already exist.
        selectedItems = new ArrayList<>();
        selectedAmountSum = 0;

        ArrayList<Integer> chkList = adapter.getCheckedPositions();
        Log.d(TAG, "[chkList] " + chkList);

        // Each ticked row adds its fee plus its extra fee after commas are removed; for example, a
        // fee of 1,200 and an extra fee of 300 add 1,500. TOTAL_AMT is not used here. A value that
        // is still not numeric after stripping commas throws NumberFormatException.
        for (int i = 0; i < chkList.size(); i++) {
            // 선택한 납부내역들
            selectedItems.add(minapList.get(chkList.get(i)));
            // 선택한 납부내역들의 금액 합
            selectedAmountSum += (Integer.parseInt(minapList.get(chkList.get(i)).getFee().replace(",", "")) + Integer.parseInt(minapList.get(chkList.get(i)).getExtraFee().replace(",", "")));
        }
        selectedCount = chkList.size();

        Log.d(TAG, "[sel_itemList] " + selectedItems + " // " + selectedAmountSum);

        //선택 납부
        binding.secondButton.setText(HtmlCompat.fromHtml(String.format(getString(
                R.string.a_minap_payment_napbu_new), FormatUtil.formatNumber(selectedAmountSum), String.valueOf(selectedCount)), HtmlCompat.FROM_HTML_MODE_LEGACY));
    }

    ///////////////////////////////////////////////////////////////////////////
    // Request
    ///////////////////////////////////////////////////////////////////////////

    /**
     * 데이터 유효성 체크 후 조회 하기
     */
    public void validateAndSearch() {
        Log.d(TAG, "[chkValidation]");
        // The car number to search is always read back from the car field, so callers set that
        // field first.
        carNo = binding.thirdButton.getText().toString().trim();
        if (FormatUtil.isBlank(carNo)) {
            Toast.makeText(this, R.string.a_error_car_num, Toast.LENGTH_SHORT).show();
            return;
        }
        else if (carNo.length() < 7) {
            // Numbers shorter than 7 characters are refused before any request is made.
            Toast.makeText(this, R.string.a_error_car_num_confirm, Toast.LENGTH_SHORT).show();
            return;
        }
        // Restarts at page 1, so requestMinapList sends a LIST request, which resets the screen.
        pageNo = 1;
        requestMinapList();
    }

    /**
     * 미납 조회
     */
    public void requestMinapList() {
        // Text values are URL-encoded as EUC-KR. The user name and the car number are each sent
        // under two keys.
        final RequestParams requestParams = new RequestParams("JEGUBUN_MANLESS_LIST");

        try {
            requestParams.putString("jegubun", "JEGUBUN_MANLESS_LIST");
            requestParams.putString("yejbid", URLEncoder.encode(common.getEncodedPrefString(this, "SHARED_YEJBID"), "euc-kr"));
            requestParams.putString("ipin_ci", URLEncoder.encode(common.getEncodedPrefString(this, "SHARED_USER_IPIN_CI"), "euc-kr"));
            requestParams.putString("yejbname", URLEncoder.encode(common.getEncodedPrefString(this, "SHARED_USER_NAME"), "euc-kr"));
            requestParams.putString("user_name", URLEncoder.encode(common.getEncodedPrefString(this, "SHARED_USER_NAME"), "euc-kr"));
            requestParams.putString("carno", URLEncoder.encode(carNo, "euc-kr"));
            requestParams.putString("car_no", URLEncoder.encode(carNo, "euc-kr"));
            requestParams.putString("page_no", String.valueOf(pageNo));
            requestParams.putString("page_size", String.valueOf(pageSize));
        } catch (UnsupportedEncodingException e) {
            // On an encoding failure, the request still goes out with only the parameters added
            // before the failure.
            Log.e(TAG, "[JEGUBUN_MANLESS_JSP] UnsupportedEncodingException");
        }

        Log.e(TAG, "[JEGUBUN_MANLESS_LIST] 미납 조회");
        // Pages after the first are tagged JEGUBUN_MANLESS_PAGE, which onResponse appends instead
        // of resetting. The query string is the text form of requestParams.
        new RequestTask(pageNo > 1 ? "JEGUBUN_MANLESS_PAGE" : "JEGUBUN_MANLESS_LIST", "https://m.tollservice.example:443/manless.jsp?" + requestParams).execute();
    }

    /**
     * 차량정보 조회
     */
    public void requestCarList() {
        // Only jegubun and the user's ipin_ci are sent for the car list request.
        final RequestParams params = new RequestParams("");

        try {
            params.putString("jegubun", "JEGUBUN_CARLIST");
            params.putString("ipin_ci", URLEncoder.encode(common.getEncodedPrefString(this, "SHARED_USER_IPIN_CI"), "euc-kr"));
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, "[JEGUBUN_CARLIST] UnsupportedEncodingException");
        }

        Log.e(TAG, "[JEGUBUN_CARLIST] 차량정보 조회");
        new RequestTask("JEGUBUN_CARLIST", "https://m.tollservice.example:443/car.jsp?" + params).execute();
    }

    public void goToNapbu() {
        // Paying needs at least one ticked row; otherwise an error toast is shown.
        if (selectedCount > 0) {
            final Intent intent = new Intent(this, ManLessMinapNapbuActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

            // 선택된 납부 내역들 전달
            Bundle extras = new Bundle();
            // By this point selectedItems is an ArrayList, set by updateSelectedSummary, so it can
            // go into the Bundle as Serializable.
            extras.putSerializable("itemList", (Serializable) selectedItems);
            intent.putExtras(extras);

            // The payment screen also gets the car number currently shown.
            intent.putExtra("car_no", binding.thirdButton.getText().toString());
            startActivity(intent);
        } else {
            Toast.makeText(this, R.string.a_error_sel_napbu, Toast.LENGTH_SHORT).show();
        }
    }

    public void showCarSelectDialog() {
        // carNumbers is null until a car list response succeeds.
        if (null == carNumbers || carNumbers.length == 0) {
            Toast.makeText(this, "등록된 차량이 없습니다.", Toast.LENGTH_SHORT).show();
            return;
        }

        // The selected index highlights the current car. The chosen index then reads carList,
        // which carNumbers mirrors.
        showAlert(carNumbers, selectedCarIndex, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

                try {
                    selectedCarIndex = which;
                    // Choosing a car shows it and searches its charges from page 1.
                    binding.thirdButton.setText(carList.getJSONObject(which).getString("car_no"));
                    validateAndSearch();
                } catch (JSONException e) {
                    Log.e(TAG, "[selectCar] JSONException");
                }
            }
        });
    }

    ///////////////////////////////////////////////////////////////////////////
    // Listener & Callback
    ///////////////////////////////////////////////////////////////////////////

    /**
     * 스크롤 리스너 - 무한 스크롤 용
     */
    private final AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                             int totalItemCount) {
            // This equals the item count when the last row is on screen. onScroll fires often, so
            // the page check below gates the requests.
            int lastInScreen = firstVisibleItem + visibleItemCount;

            if (lastInScreen == totalItemCount) {
                Log.d(TAG, "onScroll : ");
                // A full last page may have more after it. With pageSize 100, 100 rows ask for
                // page 2 and 200 for page 3, but 150 do not.
                if (totalCount >= (pageNo * pageSize)) {
                    // Raising pageNo first means later calls at the same row count fail the check
                    // until the next page arrives, so the same page is not asked for twice.
                    pageNo++;
                    requestMinapList();
                }
            }
        }
    };
}
