/*
 * Shows a user's plate-recognition toll records for one chosen car, lets the user check rows and
 * send them to a payment screen, and runs a chain of server checks that can open a live
 * vehicle-tracking web page. Each request goes out through RequestTask with a primitive key.
 * Replies are handled in onResponse, which branches on that key, so the work moves as a relay: car
 * list, then search, then the toll list, then the unpaid and refund counts. The car number shown
 * on btnSelectCar is the shared input: searchSmartToling and onResume copy it into carNumber, and
 * every request then sends that value. Paging, selection totals and the adapter are held in fields
 * that a first-page response resets and later page responses extend.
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
import com.ex.plus_hipasscard.agree.NewAgreeWebViewActivity;
import com.ex.plus_hipasscard.hipass.GuideWebViewActivity;
import com.ex.plus_hipasscard.hipassRefund.HipassRefundActivity;
import com.ex.plus_hipasscard.minap.adapter.SmartTolingListAdapter;
import com.ex.plus_hipasscard.minap.model.MinapData;
import com.ex.plus_hipasscard.minap.model.SmartTolingRealTimeCarWebViewActivity;

import app.base.BaseActivity;
import app.binding.SmartTolingJohoiBinding;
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

public class SmartTolingJohoiActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = SmartTolingJohoiActivity.class.getName();
    private SmartTolingJohoiBinding binding;
    /**
     * Position in carNoList and carListJson of the chosen car. It is -1 until a car list reply
     * sets it. It marks the checked entry in the car dialog and lets checkAgreementIfCarSelected
     * start the agreement check only when it is 0 or more.
     */
    private int selectedCarIndex = -1;
    /**
     * Trimmed copy of the btnSelectCar text, taken before each search or refresh. Every request
     * sends it URL-encoded as euc-kr.
     */
    private String carNumber = "";
    private boolean isAgree = false; // 차량조회서비스 동의 유무
    private boolean bIsSuccess = false; // 차량조회서비스 회원등록 유무
    /**
     * Car numbers in the same order as carListJson, so an index chosen in the dialog points to the
     * same car in both.
     */
    private String[] carNoList;
    private JSONArray carListJson;
    /**
     * Toll rows shown in the list. A first-page reply replaces it, and each later page reply
     * appends to it, so adapter positions index straight into it.
     */
    private ArrayList<MinapData> itemList;
    /**
     * Rows checked at the last summary update, in checked-position order. This list is passed to
     * the payment screen.
     */
    private List<MinapData> sel_itemList;
    private SmartTolingListAdapter adapter;
    private int sel_total = 0; // 선택한 총미납금액
    private int sel_cnt = 0; // 선택한 미납건수
    private int page = 1; // 페이지
    /**
     * Set while a next-page request is pending, so repeated scroll callbacks at the list end send
     * only one request. A JEGUBUN_SMART_TOLING_PAGE reply clears it.
     */
    private boolean pageLoading = false;
    private int page_size = 100; // 페이지size
    /**
     * Total row count the server reports through rn_max, which covers all pages. The scroll
     * listener compares it with page * page_size to decide whether more pages remain.
     */
    private int all_cnt = 0; // 조회한 미납 건수
    private int all_sum = 0; // 조회한 미납 총액
    private int minapCount = 0; // 미납 건수
    private int refundCount = 0; // 환불 건수

    /**
     * Opens the guide page in GuideWebViewActivity with a fixed address and title as extras. The
     * CI value is encoded on each tap, and a charset failure is rethrown as an unchecked
     * exception.
     */
    private void setupGuideButton() {
        Button btn_guide = findViewById(R.id.btn_guide);
        btn_guide.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String encodedString = null;
                try {
                    encodedString = URLEncoder.encode(common.getEncodedPrefString(SmartTolingJohoiActivity.this, "SHARED_USER_IPIN_CI"), "euc-kr");
                } catch (UnsupportedEncodingException ex) {
                    throw new RuntimeException(ex);
                }
                Intent intent = new Intent(SmartTolingJohoiActivity.this, GuideWebViewActivity.class);
                String url = "https://m.tollcard.example:443/excard/html/smart_userinfo.jsp";
                intent.putExtra("url", url);
                intent.putExtra("title", "번호판 인식 통행료 이용 안내");
                startActivity(intent);
            }
        });
    }

    /**
     * Starts the relay that fills the screen. The JEGUBUN_CARLIST reply picks a car and then runs
     * searchSmartToling.
     */
    private void loadCarList() {
        requestCarList();
    }

    /**
     * Must run after the binding is created in onCreate. It routes every header, selection and
     * paging button to this class's onClick and attaches the infinite-scroll listener.
     */
    private void initViews() {

        binding.tvTopTitle.setText(R.string.s_minap);
        binding.btnTopHome.setOnClickListener(this);
        binding.btnTopMenu.setOnClickListener(this);

        binding.includeListHeader.btnSearch.setOnClickListener(this);
        binding.includeListHeader.btnHistory.setOnClickListener(this);

        binding.includeListHeader.btnSearch.setTextColor(ContextCompat.getColor(this, R.color.hp_text_blue));
        binding.includeListHeader.btnHistory.setTextColor(ContextCompat.getColor(this, R.color.hipass_black));

        binding.btnMinapNapbu.setOnClickListener(this);
        // Both summary lines start from zero because the amount and count fields start at 0. Later
        // replies and selection changes rewrite these same texts.
        binding.btnMinapNapbu.setText(HtmlCompat.fromHtml(String.format(getString(R.string.a_minap_payment_napbu_new), FormatUtil.formatNumber(sel_total), String.valueOf(sel_cnt)), HtmlCompat.FROM_HTML_MODE_LEGACY));
        binding.txtMinapResult.setText(HtmlCompat.fromHtml(String.format(getString(R.string.a_minap_payment_napbu_total), FormatUtil.formatNumber(all_sum), String.valueOf(all_cnt)), HtmlCompat.FROM_HTML_MODE_LEGACY));
        binding.btnCheckAll.setOnClickListener(this);
        binding.btnUncheckAll.setOnClickListener(this);
        binding.minapStart.setOnClickListener(this);
        binding.refundStart.setOnClickListener(this);

        initMenu(binding.includeTop, "SMARTTOLING");

        binding.layoutSelectCar.setOnClickListener(this);
        binding.btnSelectCar.setOnClickListener(this);
        binding.listView.setOnScrollListener(mScrollListener);
        binding.layoutRefundCard.setOnClickListener(this);
    }

    /**
     * Builds the tracking page query from the stored CI, user id, user name and the current
     * carNumber, each URL-encoded as euc-kr, and opens it in the web view screen under the
     * mobile_url extra. An encoding failure is passed to the caller, and the
     * JAJIN_SELECTUSERNULLCHK branch of onResponse catches it.
     */
    private void openRealTimeCarWebView() throws UnsupportedEncodingException {
        String encodedString = URLEncoder.encode(common.getEncodedPrefString(SmartTolingJohoiActivity.this, "SHARED_USER_IPIN_CI"), "euc-kr");
        String encodedName = URLEncoder.encode(common.getEncodedPrefString(SmartTolingJohoiActivity.this, "SHARED_USER_NAME"), "euc-kr");
        String encodedId = URLEncoder.encode(common.getEncodedPrefString(SmartTolingJohoiActivity.this, "SHARED_USER_ID"), "euc-kr");

        // Create the URL for the web view
        String url = "https://m.tollcard.example:443/realtimeVehicleTracking.jsp?" + "user_ci=" + encodedString + "&yejbid=" + encodedId + "&yejbname=" + encodedName + "&os=A&carno=" + URLEncoder.encode(carNumber, "euc-kr");

        // Create and launch the web view activity
        Intent intent = new Intent(this, SmartTolingRealTimeCarWebViewActivity.class);
        intent.putExtra("mobile_url", url);
        startActivity(intent);
    }

    /**
     * Second step of the tracking check, sent after the agreement reply. Its
     * JAJIN_SELECTUSERNULLCHK reply sets bIsSuccess and decides between opening the tracking page
     * and registering the car. If encoding fails, the request is still sent with whatever
     * parameters were added before the failure.
     */
    public void requestUserNullCheck() {
        RequestParams requestParams = new RequestParams("");
        try {
            requestParams.putString("jegubun", "JAJIN_SELECTUSERNULLCHK");
            requestParams.putString("user_ci", URLEncoder.encode(common.getEncodedPrefString(SmartTolingJohoiActivity.this, "SHARED_USER_IPIN_CI"), "euc-kr"));
            requestParams.putString("carno", URLEncoder.encode(carNumber, "euc-kr"));
        } catch (UnsupportedEncodingException exception) {
            Log.e(TAG, "[JEGUBUN_JAJIN_SELECTUSERNULLCHK] UnsupportedEncodingException");
        }
        Log.e(TAG, "[JEGUBUN_JAJIN_SELECTUSERNULLCHK] 차량정보 조회");
        new RequestTask("JAJIN_SELECTUSERNULLCHK", "https://m.tollcard.example:443/jajinNapbu_asm.jsp?" + requestParams.toString()).execute();
    }

    /**
     * A car list reply sets the index to 0 even when the list is empty, so after any successful
     * car list reply every search also runs the agreement check.
     */
    public void checkAgreementIfCarSelected() {
        if (selectedCarIndex >= 0) {
            requestAgreementCheck();
        }
    }

    @Override
    protected void onResponse(String primitive, String objStr) {
        Log.d(TAG, "[Primitive] " + primitive + " [ObjStr] " + objStr);
        // The paging flag is cleared before the blank-reply test, so an empty page reply still
        // lets the scroll listener ask again.
        if (primitive.equals("JEGUBUN_SMART_TOLING_PAGE")) {
            pageLoading = false;
        }
        // A blank reply skips all handling. Any reply that has text is routed by its primitive
        // through the separate ifs below.
        if (!FormatUtil.isBlank(objStr)) {

            // 미납 건수 알림
            if(primitive.equals("JEGUBUN_MINAP_PAGE")) {

                try {
                    JSONArray card_array = new JSONArray(objStr);

                    for (int i = 0; i < card_array.length(); ++i) {
                        final JSONObject card = card_array.getJSONObject(i);
                        minapCount = Integer.parseInt(card.getString("rn_max"));
                    }

                    common.setPrefEncryptedString(SmartTolingJohoiActivity.this, "MINAP_COUNT", String.valueOf(minapCount));


                    if(minapCount > 0) {
                        binding.hiddenMinap.setVisibility(View.VISIBLE);
                        binding.minapHidden.setText(HtmlCompat.fromHtml(String.format(getString(R.string.a_smart_payment_napbu_new), String.valueOf(minapCount)), HtmlCompat.FROM_HTML_MODE_LEGACY));
                    } else {
                        binding.hiddenMinap.setVisibility(View.GONE);
                    }


                } catch (JSONException ex) {
                    Log.e(TAG, "[" + primitive + "]JSONException");
                }
            }

            // Reads the refund count from the CNT field, stores it under REFUND_COUNT, and shows
            // the refund banner only when the count is above 0. This reply and the unpaid-count
            // reply also reach the final else below, where none of its branches match.
            if (primitive.equals("JEGUBUN_GETREFUNDDATA")) {

                JSONObject rootObject = null;
                try {
                    rootObject = new JSONObject(objStr);
                } catch (JSONException e) {
                    Log.e(TAG, "JSONException");
                }
                if (rootObject != null) {
                    try {
                        refundCount = Integer.parseInt(rootObject.getString("CNT"));
                        common.setPrefEncryptedString(SmartTolingJohoiActivity.this, "REFUND_COUNT", String.valueOf(refundCount));

                        if(refundCount > 0){
                            binding.hiddenRefund.setVisibility(View.VISIBLE);

                            binding.refundHidden.setText(HtmlCompat.fromHtml(String.format(getString(R.string.a_smart_payment_napbu_refund), String.valueOf(refundCount)), HtmlCompat.FROM_HTML_MODE_LEGACY));
                        } else {
                            binding.hiddenRefund.setVisibility(View.GONE);
                        }

                    } catch (JSONException ex) {
                        Log.e(TAG, "JSONException");
                    }
                }
            }


            if (primitive.equals("JEGUBUN_CARLIST")) {
                JSONObject rootObject = null;
                try {
                    rootObject = new JSONObject(objStr);
                } catch (JSONException e) {
                    Log.e(TAG, "JSONException");
                }
                if (rootObject != null) {
                    try {
                        String result = rootObject.getString("result");
                        String resultMsg = rootObject.getString("resultMsg");
                        Log.d(TAG, "onActionPost resultMsg = " + resultMsg);
                        if ("1000".equals(result)) {
                            // The car list arrives as a string holding a JSON array, so it is
                            // parsed a second time. The index defaults to the first car before any
                            // stored representative car is matched.
                            carListJson = new JSONArray(rootObject.getString("carlist"));
                            carNoList = new String[carListJson.length()];
                            selectedCarIndex = 0;

                            // With no registered cars, the empty-result layout and the zero or
                            // current totals are shown.
                            if (carListJson == null || carListJson.length() == 0 ) {
                                binding.layoutSearchResultNo.setVisibility(View.VISIBLE);
                                binding.layoutSearchResult.setVisibility(View.GONE);
                                binding.btnSelectCar.setText("");

                                binding.txtMinapResult.setText(HtmlCompat.fromHtml(String.format(getString(R.string.a_minap_payment_napbu_total), FormatUtil.formatNumber(all_sum), String.valueOf(all_cnt)), HtmlCompat.FROM_HTML_MODE_LEGACY));
                                binding.btnMinapNapbu.setText(HtmlCompat.fromHtml(String.format(getString(R.string.a_minap_payment_napbu_new), FormatUtil.formatNumber(sel_total), String.valueOf(sel_cnt)), HtmlCompat.FROM_HTML_MODE_LEGACY));

                                // A stored chatbot car number is shown once and then cleared so it
                                // applies to a single visit. Without one, the method returns and
                                // no search runs.
                                if (!"".equals(common.getEncodedPrefString(SmartTolingJohoiActivity.this, "CHATBOT_CARNO"))) {
                                    binding.btnSelectCar.setText(common.getEncodedPrefString(SmartTolingJohoiActivity.this, "CHATBOT_CARNO"));
                                    common.setPrefEncryptedString(SmartTolingJohoiActivity.this, "CHATBOT_CARNO", "");
                                } else {
                                    return;
                                }

                            } else {

                                // The first car is shown by default. The loop then fills carNoList
                                // and switches to the stored representative car
                                // (SHARED_DAEPYO_CAR) if it is found. With several equal entries,
                                // the last one wins, for example index 2 of three.
                                binding.btnSelectCar.setText(carListJson.getJSONObject(0).getString("car_no"));

                                for (int i = 0; i < carListJson.length(); i++) {
                                    JSONObject c = carListJson.getJSONObject(i);
                                    carNoList[i] = c.getString("car_no");
                                    if (common.getEncodedPrefString(this, "SHARED_DAEPYO_CAR").equals(carNoList[i])) { // 마지막 대표차량 및 챗봇 차량번호 셋팅

                                        binding.btnSelectCar.setText(common.getEncodedPrefString(this, "SHARED_DAEPYO_CAR")); // 조회차량을 대표차량으로 셋팅
                                        selectedCarIndex = i;

                                    }
                                }

                                // A pending chatbot car number replaces the shown text and is
                                // cleared. selectedCarIndex keeps the value set above.
                                if (!"".equals(common.getEncodedPrefString(SmartTolingJohoiActivity.this, "CHATBOT_CARNO"))) {
                                    binding.btnSelectCar.setText(common.getEncodedPrefString(SmartTolingJohoiActivity.this, "CHATBOT_CARNO"));
                                    common.setPrefEncryptedString(SmartTolingJohoiActivity.this, "CHATBOT_CARNO", "");
                                }
                            }

                            // The search reads the car number from btnSelectCar, which is why the
                            // button text is set before this call.
                            searchSmartToling(); // 영상, 범칙금 조회
                        } else if ("9999".equals(result)) {
                            // Only result 9999 shows the server's message. Other result codes
                            // leave the screen as it is.
                            Toast.makeText(this, "" + resultMsg, Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        Log.e(TAG, "JSONException");
                    }
                } else {
                    Toast.makeText(this, R.string.connect_fail, Toast.LENGTH_SHORT).show();
                }

            } else if (primitive.equals("JEGUBUN_SMART_TOLING") || primitive.equals("JEGUBUN_SMART_TOLING_PAGE")) { // 영상 리스트

                // A first-page reply starts from an empty list and zero totals. A page reply skips
                // this reset, so rows, all_sum and the selection carry over and grow.
                if (primitive.equals("JEGUBUN_SMART_TOLING")) {
                    itemList = new ArrayList<>();
                    sel_itemList = new ArrayList<>();
                    sel_total = 0; // 선택한 총미납금액
                    sel_cnt = 0; // 선택한 미납건수
                    page = 1; // 페이지
                    all_cnt = 0; // 조회한 미납 건수
                    all_sum = 0; // 조회한 미납 총액
                }

                try {

                    JSONArray card_array = new JSONArray(objStr);

                    Log.d(TAG, objStr);

                    if (card_array.length() > 0) {
                        for (int i = 0; i < card_array.length(); ++i) {
                            final JSONObject card = card_array.getJSONObject(i);
                            // Every row repeats the grand total in rn_max, so all_cnt ends as the
                            // last row's value. Example: page 1 returns 100 rows with rn_max 150,
                            // all_cnt becomes 150 and more paging is allowed.
                            all_cnt = Integer.parseInt(card.getString("rn_max"));

                            if (all_cnt > 0) {
                                final MinapData data = new MinapData();
                                // The index is the row's place within this reply only, so rows
                                // from page 2 start again at 0.
                                data.setListIndex(i); // 리스트에서 순번
                                data.setRAccYn(card.getString("r_acc_yn")); // 계좌납부유무
                                data.setOutIcUseYn(card.getString("out_ic_use_yn"));
                                data.setRCrdtYn(card.getString("r_crdt_yn")); // 카드납부유무
                                data.setPlateNumber(card.getString("car_no"));
                                data.setTransactionDate(card.getString("work_date"));
                                data.setVehicleType(card.getString("car_class"));
                                data.setInIc(card.getString("in_ic"));
                                data.setOutIc(card.getString("out_ic"));
                                data.setSayu(card.getString("sayu"));
                                // Amounts arrive as strings and are parsed to long. A value that
                                // is not numeric throws NumberFormatException, which the
                                // JSONException catch below does not handle.
                                data.setTotalAmount(Long.parseLong(card.getString("unpaid_amt"))); // 미납포함총금액
                                data.setDgUnpaidAmt(Long.parseLong(card.getString("dg_unpaid_amt"))); // 미납통행료금액
                                data.setEtcUnpaidAmt(Long.parseLong(card.getString("etc_unpaid_amt"))); // 미납기타금액
                                data.setColWillAmt(Long.parseLong(card.getString("col_will_amt"))); // 수납예고금액
                                data.setSeparWillAmt(Long.parseLong(card.getString("separ_will_amt"))); // 미수납예고금액
                                data.setColExtraWillAmt(Long.parseLong(card.getString("col_extra_will_amt"))); // 수납부가예고금액
                                data.setSeparExtraWillAmt(Long.parseLong(card.getString("separ_extra_will_amt"))); // 미수납부가예고금액
                                data.setDivWillAmt(Long.parseLong(card.getString("div_will_amt"))); // 계좌납부결제예고금액
                                data.setIcCode(card.getString("ic_code")); // ic_code
                                data.setWorkNo(card.getString("work_no")); // work_no
                                data.setSerialNumber(card.getString("ser_no")); // ser_no
                                data.setLaneType(card.getString("lanetype")); // lanetype
                                data.setOutDate(card.getString("out_date")); // 출구통행일
                                data.setOutTime(card.getString("out_time")); // 출구통행시간
                                data.setInIcCode(card.getString("in_ic_code")); // 진입TCS Code
                                data.setOutIcCode(card.getString("out_ic_code")); // 진출TCS Code
                                data.setUserName(card.getString("user_name")); // user_name
                                data.setStatusCode(card.getString("status_code")); // status_code
                                data.setInBizUnit(card.getString("in_biz_unit")); // in_biz_unit
                                data.setOutBizUnit(card.getString("out_biz_unit")); // out_biz_unit
                                data.setProcCode(card.getString("proc_code")); // proc_code

                                itemList.add(data);
                                // Adds each row's total to the grand amount. Across pages the sum
                                // keeps growing, for example 100 rows from page 1 plus 50 from
                                // page 2.
                                all_sum += data.getTotalAmount();

                            }
                        }
                    }


                    // After each toll list reply, first or later page, the unpaid count and refund
                    // count are requested again. The unpaid request sends the current page value.
                    requestMinapList("JEGUBUN_MINAP_PAGE");
                    requestRefundData("JEGUBUN_GETREFUNDDATA");

                } catch (JSONException ex) {
                    Log.e(TAG, "[" + primitive + "]JSONException");
                }

                Log.d(TAG, "totalCount : " + all_cnt);

                if (all_cnt > 0) {
                    Log.d(TAG, "totalCount : in ");

                    // A new adapter over the whole itemList is set on every response that has
                    // rows, as the adapter keeps a copy of them. An appended page keeps the rows
                    // checked and the position scrolled to on the adapter it replaces.
                    SmartTolingListAdapter shown = adapter;
                    // The scroll position is read before setAdapter, because setting a new adapter
                    // moves the list back to its top.
                    int firstShown = binding.listView.getFirstVisiblePosition();
                    adapter = new SmartTolingListAdapter(this, R.layout.layout_item_history, itemList);
                    binding.listView.setAdapter(adapter);
                    // Checked rows are carried over only on page replies, and only when the old
                    // adapter had no more rows than the new one. Each old checked position is
                    // toggled on the new adapter, and the list returns to the first row that was
                    // visible.
                    if (shown != null && primitive.equals("JEGUBUN_SMART_TOLING_PAGE") && shown.getCount() <= adapter.getCount()) {
                        for (int p : shown.getCheckedPositions()) adapter.toggleChecked(p);
                        binding.listView.setSelection(firstShown);
                    }

                    // Tapping a row flips both the checkbox view and the adapter's checked state,
                    // then recomputes the totals and the payment button text from the adapter.
                    binding.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                            Log.d(TAG, "onItemClick : " + position);

                            CheckBox checkBox = view.findViewById(R.id.checkbox_select);
                            Log.d(TAG, "onItemClick : " + position + " // " + checkBox.isChecked());
                            checkBox.setChecked(!checkBox.isChecked());
                            adapter.toggleChecked(position);
                            updateSelectionSummary();

                        }
                    });

                    binding.layoutSearchResultNo.setVisibility(View.GONE);
                    binding.layoutSearchResult.setVisibility(View.VISIBLE);

                    // Only a first-page reply recomputes the summary, which sets it back to zero.
                    // Page replies keep the current sums, since the earlier rows keep their
                    // positions in itemList.
                    if (primitive.equals("JEGUBUN_SMART_TOLING")) {
                        updateSelectionSummary();
                    }

                    binding.txtMinapResult.setText(HtmlCompat.fromHtml(String.format(getString(R.string.a_minap_payment_napbu_total), FormatUtil.formatNumber(all_sum), String.valueOf(all_cnt)), HtmlCompat.FROM_HTML_MODE_LEGACY));
                } else {

                    // No rows: the empty layout is shown, and the payment button shows the current
                    // totals, which a first-page reply has already set to zero.
                    binding.layoutSearchResultNo.setVisibility(View.VISIBLE);
                    binding.layoutSearchResult.setVisibility(View.GONE);

                    binding.btnMinapNapbu.setText(HtmlCompat.fromHtml(String.format(getString(R.string.a_minap_payment_napbu_new), FormatUtil.formatNumber(sel_total), String.valueOf(sel_cnt)), HtmlCompat.FROM_HTML_MODE_LEGACY));
                }

                binding.txtMinapResult.setText(HtmlCompat.fromHtml(String.format(getString(R.string.a_minap_payment_napbu_total), FormatUtil.formatNumber(all_sum), String.valueOf(all_cnt)), HtmlCompat.FROM_HTML_MODE_LEGACY));

            } else {
                if (primitive.equals("JAJIN_SELECTUSERAGCHK")) {
                    JSONObject rootObject = null;
                    try {
                        rootObject = new JSONObject(objStr);
                    } catch (JSONException e) {
                        Log.e(TAG, "JSONException");
                    }
                    if (rootObject != null) {
                        try {
                            String result = rootObject.getString("result");
                            String resultMsg = rootObject.getString("resultMsg");
                            // Result 1000 sets isAgree to false and any other result sets it to
                            // true. The user check then always follows, so the two flags are read
                            // together in the next reply.
                            if (result.equals("1000")) {
                                isAgree = false;
                            } else {
                                isAgree = true;
                            }
                            requestUserNullCheck();
                        } catch (JSONException ex) {
                            Log.e(TAG, "[" + primitive + "]JSONException");
                        }
                    } else {
                        Toast.makeText(this, R.string.connect_fail, Toast.LENGTH_SHORT).show();
                    }
                } else if (primitive.equals("JAJIN_SELECTUSERNULLCHK")) {
                    JSONObject rootObject = null;
                    try {
                        rootObject = new JSONObject(objStr);
                    } catch (JSONException e) {
                        Log.e(TAG, "JSONException");
                    }
                    if (rootObject != null) {
                        try {
                            String result = rootObject.getString("result");
                            String resultMsg = rootObject.getString("resultMsg");
                            if (result.equals("1000")) {
                                bIsSuccess = true;
                            } else {
                                bIsSuccess = false;
                            }

                            // Both flags set means the tracking page opens. Only bIsSuccess set
                            // means the car is registered first, and a successful JAJIN_CARREG
                            // reply runs searchSmartToling, which starts this chain again. Any
                            // other combination ends the chain without action.
                            boolean isAgreedAndNotRegistered = bIsSuccess && isAgree;

                            if (isAgreedAndNotRegistered) {
                                openRealTimeCarWebView();
                            } else {
                                boolean isUserRegisteredButNotAgreed = bIsSuccess && !isAgree;
                                if (isUserRegisteredButNotAgreed) {
                                    requestCarRegistration(); // 회원등록
                                }
                            }

                        } catch (JSONException | UnsupportedEncodingException ex) {
                            Log.e(TAG, "[" + primitive + "]JSONException");
                        }
                    } else {
                        Toast.makeText(this, R.string.connect_fail, Toast.LENGTH_SHORT).show();
                    }
                } else if (primitive.equals("JAJIN_CARREG")) { // 회원등록 결과
                    JSONObject rootObject = null;
                    try {
                        rootObject = new JSONObject(objStr);
                    } catch (JSONException e) {
                        Log.e(TAG, "JSONException");
                    }
                    if (rootObject != null) {
                        try {
                            String result = rootObject.getString("result");
                            String resultMsg = rootObject.getString("resultMsg");
                            // Only result 1000 starts a new search. Other results and parse
                            // failures end the chain.
                            if (result.equals("1000")) {
                                searchSmartToling();
                            }
                        } catch (JSONException ex) {
                            Log.e(TAG, "[" + primitive + "]JSONException");
                        }
                    } else {
                        Toast.makeText(this, R.string.connect_fail, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The base class gets each click first. The checks below then compare the view id with
        // each control in turn.
        super.onClick(v);

        if (v.getId() == binding.btnCheckAll.getId()) {
            // include 전체 선택
            if (adapter != null) {
                // Check-all and uncheck-all need both an adapter and at least one row. They redraw
                // the list and recompute the totals, and a tap on an empty list does nothing.
                if (itemList != null && itemList.size() > 0 ) {
                    adapter.setAllChecked(true);
                    adapter.notifyDataSetChanged();
                    updateSelectionSummary();
                }
            }
        }

        // Opens the postpaid card application page in a single-top, clear-top web view, passing a
        // title and the value 3.
        if (v.getId() == binding.layoutRefundCard.getId()) {
            Intent i = new Intent(this, NewAgreeWebViewActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            i.putExtra("url", "https://www.tollcard.example/preCardSubPage.do");
            i.putExtra("title", "후불 하이패스 카드 신청");
            i.putExtra("value", "3");
            startActivity(i);
        }

        if (v.getId() == binding.minapStart.getId()) {
            startActivity(new Intent(SmartTolingJohoiActivity.this, MinapJohoiActivity.class));
        }

        if (v.getId() == binding.refundStart.getId()) {
            startActivity(new Intent(SmartTolingJohoiActivity.this, HipassRefundActivity.class));
        }

        if (v.getId() == binding.btnUncheckAll.getId()) {
            // include 전체 해제
            if (adapter != null) {
                if (itemList != null && itemList.size() > 0 ) {
                    adapter.setAllChecked(false);
                    adapter.notifyDataSetChanged();
                    updateSelectionSummary();
                }
            }
        }

        // This button is matched by its resource id. The other header button ids come from the
        // binding.
        if (v.getId() == R.id.btn_search) {
            searchSmartToling(); // 영상 및 범칙금 조회
        }

        if (v.getId() == binding.btnSelectCar.getId() || v.getId() == binding.layoutSelectCar.getId()) { // 차량선택 창

            if (carNoList == null || carNoList.length == 0) {
                Toast.makeText(this, "등록된 차량이 없습니다.", Toast.LENGTH_SHORT).show();
            }

            // The dialog marks the current car. A choice updates the index and the button text
            // from carListJson at the same position, then searches again for that car.
            showAlert(carNoList, selectedCarIndex, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    try {
                        selectedCarIndex = which;
                        binding.btnSelectCar.setText(carListJson.getJSONObject(which).getString("car_no"));
                        searchSmartToling(); // 영상 및 범칙금 조회
                    } catch (JSONException ex) {
                        Log.e("", "에러259");
                    }
                }
            });
        }

        if (v.getId() == binding.btnMinapNapbu.getId()) { // 선택된 건 납부하기
            // Payment needs at least one checked row. The checked rows go as a serializable list
            // together with the car number shown on the button.
            if (sel_cnt > 0) {
                Intent panel = new Intent(SmartTolingJohoiActivity.this, SmartTolingNapbuActivity.class);
                panel.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);

                Bundle args = new Bundle();
                args.putSerializable("itemList", (Serializable) sel_itemList);
                panel.putExtras(args);
                panel.putExtra("car_no", binding.btnSelectCar.getText().toString());
                startActivity(panel);

            } else {
                Toast.makeText(this, R.string.s_error_sel_napbu, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before the methods below run, since they read and wire views
        // through it.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_smart_toling_johoi);
        binding.setActivity(this);

        activityList.add(this);
        currentActivity = this;

        setupGuideButton();
        // The car list request is sent here. When its reply arrives, it picks the car and starts
        // the search.
        loadCarList();
        initViews();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The new intent replaces the stored one, so later getIntent calls see it. The car list is
        // then fetched again, which runs the whole relay again.
        setIntent(intent);
        loadCarList();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reloads only the first page of the shown car and skips the agreement check that
        // searchSmartToling runs. The flag is cleared only when a car number is shown, so a blank
        // button leaves it set for a later resume.
        if (refreshRequired) {
            // Picks up the car currently shown and reloads its list, as a payment may have
            // paid some of it.
            carNumber = binding.btnSelectCar.getText().toString().trim();
            if (!FormatUtil.isBlank(carNumber)) {
                refreshRequired = false;
                page = 1;
                requestSmartTolingList("JEGUBUN_SMART_TOLING");
            }
        }
    }

    /**
     * Rebuilds the selection from the adapter's checked positions, which index itemList because
     * the adapter was built from it. Example: positions 0 and 2 with totals 3000 and 5000 give
     * sel_total 8000 and sel_cnt 2. Needs the adapter to be set, and each caller in this class
     * calls it only after one exists.
     */
    public void updateSelectionSummary(){
        sel_itemList = new ArrayList<>();
        sel_total = 0;
        ArrayList<Integer> chkList = adapter.getCheckedPositions();
        Log.d(TAG, "chkList : " + chkList);

        for (int i = 0; i < chkList.size(); i++) {
            sel_itemList.add(itemList.get(chkList.get(i)));
            sel_total += itemList.get(chkList.get(i)).getTotalAmount();

        }

        sel_cnt = chkList.size();

        Log.d(TAG, "sel_itemList : " + sel_itemList + " // " + sel_total);

        binding.btnMinapNapbu.setText(HtmlCompat.fromHtml(String.format(getString(R.string.a_minap_payment_napbu_new), FormatUtil.formatNumber(sel_total), String.valueOf(sel_cnt)), HtmlCompat.FROM_HTML_MODE_LEGACY));

    }

    /**
     * Infinite scroll: when the last row is visible and rows remain beyond the loaded pages, the
     * next page is requested. Example: all_cnt 150 with page 1 gives 150 > 100, so page 2 is
     * loaded; then 150 > 200 is false and paging stops.
     */
    private final AbsListView.OnScrollListener mScrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView absListView, int i) {
        }

        @Override
        public void onScroll(AbsListView adapterView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // This is true whenever the last item is visible, so it holds on every scroll callback
            // at the end of the list. The tests below allow one page request at a time, while rows
            // remain.
            if (firstVisibleItem + visibleItemCount == totalItemCount) {
                Log.d(TAG, "onScroll : ");
                if (!pageLoading && all_cnt > (page * page_size)) { // 무한 스크롤
                    pageLoading = true;
                    page++;
                    requestSmartTolingList("JEGUBUN_SMART_TOLING_PAGE");

                }
            }
        }
    };

    // 영상 및 범칙금 통행내역 조회
    public void searchSmartToling() {
        // The car number is stored under NAPBU_CAR before it is checked, so a blank or short value
        // is stored too.
        carNumber = binding.btnSelectCar.getText().toString().trim();
        common.setPrefEncryptedString(this, "NAPBU_CAR", carNumber);

        if (FormatUtil.isBlank(carNumber)) {
            Toast.makeText(this, R.string.a_error_car_num, Toast.LENGTH_SHORT).show();
            return;
        }

        // Fewer than 7 characters counts as an incomplete plate, and the search stops with a
        // message.
        if (carNumber.length() < 7) {
            Toast.makeText(this, R.string.a_error_car_num_confirm, Toast.LENGTH_SHORT).show();
            return;
        }

        // The agreement check and the toll list request are both sent here. Their replies are
        // handled separately and do not wait for each other.
        checkAgreementIfCarSelected();

        // Each new search restarts at page 1. Its JEGUBUN_SMART_TOLING reply clears the rows and
        // totals.
        page = 1;
        requestSmartTolingList("JEGUBUN_SMART_TOLING");

    }

    // 영상조회 - 1. 약관동의여부
    public void requestAgreementCheck() {
        // First step of the tracking check. Its reply sets isAgree and then always sends the user
        // check.
        RequestParams requestParams = new RequestParams("");
        try {
            requestParams.putString("jegubun", "JAJIN_SELECTUSERAGCHK");
            requestParams.putString("user_ci", URLEncoder.encode(common.getEncodedPrefString(SmartTolingJohoiActivity.this, "SHARED_USER_IPIN_CI"), "euc-kr"));
            requestParams.putString("carno", URLEncoder.encode(carNumber, "euc-kr"));
        } catch (UnsupportedEncodingException exception) {
            Log.e(TAG, "[JEGUBUN_JAJIN_SELECTUSERAGCHK] UnsupportedEncodingException");
        }
        Log.e(TAG, "[JEGUBUN_JAJIN_SELECTUSERAGCHK] 차량정보 조회");
        new RequestTask("JAJIN_SELECTUSERAGCHK", "https://m.tollcard.example:443/jajinNapbu_asm.jsp?" + requestParams.toString()).execute();
    }

    // 영상조회 - 회원등록
    public void requestCarRegistration() {
        // Registers the car for the tracking service with the stored CI, user id and user name. A
        // reply with result 1000 starts a new search.
        RequestParams requestParams = new RequestParams("");
        try {
            requestParams.putString("jegubun", "JAJIN_CARREG");
            requestParams.putString("user_ci", URLEncoder.encode(common.getEncodedPrefString(SmartTolingJohoiActivity.this, "SHARED_USER_IPIN_CI"), "euc-kr"));
            requestParams.putString("yejbid", URLEncoder.encode(common.getEncodedPrefString(SmartTolingJohoiActivity.this, "SHARED_USER_ID"), "euc-kr"));
            requestParams.putString("yejbname", URLEncoder.encode(common.getEncodedPrefString(SmartTolingJohoiActivity.this, "SHARED_USER_NAME"), "euc-kr"));
            requestParams.putString("carno", URLEncoder.encode(carNumber, "euc-kr"));
        } catch (UnsupportedEncodingException exception) {
            Log.e(TAG, "[JEGUBUN_JAJIN_SELECTUSERAGCHK] UnsupportedEncodingException");
        }
        Log.e(TAG, "[JEGUBUN_JAJIN_SELECTUSERNULLCHK] 자동조회업데이트");
        new RequestTask("JAJIN_CARREG", "https://m.tollcard.example:443/jajinNapbu_asm.jsp?" + requestParams.toString()).execute();
    }

    // 차량목록 조회
    public void requestCarList() {
        // jegubun is added outside the try block, so it is sent even if encoding the CI fails.
        RequestParams requestParams = new RequestParams("");
        requestParams.putString("jegubun", "JEGUBUN_CARLIST");
        try {
            requestParams.putString("ipin_ci", URLEncoder.encode(common.getEncodedPrefString(SmartTolingJohoiActivity.this, "SHARED_USER_IPIN_CI"), "euc-kr"));
        } catch (UnsupportedEncodingException exception) {
            Log.e(TAG, "[JEGUBUN_CARLIST] UnsupportedEncodingException");
        }
        Log.e(TAG, "[JEGUBUN_CARLIST] 차량정보 조회");
        new RequestTask("JEGUBUN_CARLIST", "https://m.tollcard.example:443/car.jsp?" + requestParams.toString()).execute();
    }

    // 미납 목록 조회
    public void requestMinapList(String primitive) {
        // The primitive passed in becomes the reply's key. The search sends JEGUBUN_MINAP_PAGE,
        // which updates the unpaid-count banner.
        RequestParams params = new RequestParams("");
        try {
            params.putString("jegubun", "S");
            params.putString("yejbid", URLEncoder.encode(common.getEncodedPrefString(this, "SHARED_YEJBID"), "euc-kr"));
            params.putString("ipin_ci", URLEncoder.encode(common.getEncodedPrefString(this, "SHARED_USER_IPIN_CI"), "euc-kr"));
            params.putString("yejbname", URLEncoder.encode(common.getEncodedPrefString(this, "SHARED_USER_NAME"), "euc-kr"));
            params.putString("carno", URLEncoder.encode(carNumber, "euc-kr"));
            params.putString("yejbclass", "");
            params.putString("yejbtype", "");
            params.putString("fromdt", "");
            params.putString("todt", "");
            params.putString("page_no", String.valueOf(page));
            params.putString("page_size", String.valueOf(page_size));
            params.putString("withvio", "V");

        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, "[getMinapList] UnsupportedEncodingException");
        }
        Log.e(TAG, "[MINAP_JSP] 미납조회");
        new RequestTask(primitive, "https://m.tollcard.example:443/minap_request_Refund.jsp?" + params).execute();

    }

    // 환불 데이터 조회
    public void requestRefundData(String primitive) {
        // The reply always comes back under JEGUBUN_GETREFUNDDATA, which reads the CNT field.
        RequestParams requestParams = new RequestParams("");
        requestParams.putString("jegubun", "JEGUBUN_GETREFUNDDATA");
        try {
            requestParams.putString("user_ci", URLEncoder.encode(common.getEncodedPrefString(SmartTolingJohoiActivity.this, "SHARED_USER_IPIN_CI"), "euc-kr"));
        } catch (UnsupportedEncodingException exception) {
            Log.e(TAG, "[JEGUBUN_CARLIST] UnsupportedEncodingException");
        }
        Log.e(TAG, "[JEGUBUN_CARLIST] 차량정보 조회");
        new RequestTask("JEGUBUN_GETREFUNDDATA", "https://m.tollcard.example:443/jajinNapbu.jsp?" + requestParams.toString()).execute();
    }

    // 영상 통행내역 조회
    public void requestSmartTolingList(String primitive) {
        // The primitive decides how the reply is used: JEGUBUN_SMART_TOLING replaces the list, and
        // JEGUBUN_SMART_TOLING_PAGE appends the requested page. Both send the current page and
        // page_size.
        RequestParams params = new RequestParams("");
        try {
            params.putString("jegubun", "JEGUBUN_GETJAJINDATA");
            params.putString("yejbid", URLEncoder.encode(common.getEncodedPrefString(this, "SHARED_YEJBID"), "euc-kr"));
            params.putString("ipin_ci", URLEncoder.encode(common.getEncodedPrefString(this, "SHARED_USER_IPIN_CI"), "euc-kr"));
            params.putString("user_name", URLEncoder.encode(common.getEncodedPrefString(this, "SHARED_USER_NAME"), "euc-kr"));
            params.putString("car_no", URLEncoder.encode(carNumber, "euc-kr"));
            params.putString("yejbclass", "");
            params.putString("yejbtype", "");
            params.putString("fromdt", "");
            params.putString("todt", "");
            params.putString("page_no", String.valueOf(page));
            params.putString("page_size", String.valueOf(page_size));
            params.putString("withvio", "V");
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, "[getSmartTolingList] UnsupportedEncodingException");
        }
        Log.e(TAG, "[SMART_JSP] 영상조회");
        new RequestTask(primitive, "https://m.tollcard.example:443/jajinNapbu.jsp?" + params).execute();
    }
}
