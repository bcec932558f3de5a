/*
 * Shows the vehicles registered for automatic agreement, lets the user tick some of them, and
 * sends a request to cancel those registrations. onCreate calls requestCarState, and the reply
 * comes back through onResponse, which fills items and attaches an AgreeListAdapter. Row taps and
 * the check-all and uncheck-all buttons refresh selectedItems and selectedCount through
 * updateSelectionCount. The cancel button then calls submitCancelRequest, whose JAJIN_DELAUTOAGR
 * reply either restarts this screen to reload the list or shows the server message.
 * submitCancelRequest relies on updateSelectionCount having run first, and the selectedCount > 0
 * check makes sure it has.
 */
package com.ex.plus_hipasscard.addservice;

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
import com.ex.plus_hipasscard.addservice.adapter.AgreeListAdapter;
import com.ex.plus_hipasscard.addservice.params.ServiceDetail;
import com.ex.plus_hipasscard.hipass.GuideWebViewActivity;

import app.base.BaseActivity;
import app.binding.SmartTolingCarSearchCancelBinding;
import app.callback.FormatUtil;
import app.dialog.RequestParams;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SmartTolingCarSearchCancelActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = SmartTolingCarSearchCancelActivity.class.getName();

    private SmartTolingCarSearchCancelBinding binding;
    /**
     * Rebuilt on every JAJIN_SELECTAGRSTATE reply; adapter positions and checked positions index
     * straight into this list.
     */
    private ArrayList<ServiceDetail> items;

    /**
     * Rebuilt by each updateSelectionCount call, in the order of the adapter's checked positions,
     * and read by submitCancelRequest.
     */
    private  List<ServiceDetail> selectedItems;
    private AgreeListAdapter adapter;

    /**
     * Starts empty and is not reassigned in this class, so requestCarState sends an empty carno.
     */
    private String carNo = "";

    /**
     * Gates the cancel button: submitCancelRequest runs only when this is above zero.
     */
    private int selectedCount = 0; // 선택 갯수
    private int selectedTotal = 0;

    private void setupGuideButton() {
        ((Button) findViewById(R.id.btn_guide)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // GuideWebViewActivity로 이동
                Intent intent = new Intent(SmartTolingCarSearchCancelActivity.this, GuideWebViewActivity.class);
                // The guide screen takes the page address and the header text as the extras "url"
                // and "title".
                intent.putExtra("url", "https://m.tollcard.example:443/excard/html/noPay_userinfo.jsp");
                intent.putExtra("title", "미납요금 이용 안내");
                startActivity(intent);
            }
        });
    }

    /**
     * Runs after requestCarState in onCreate; the list's adapter and item click handler are
     * attached later, in onResponse.
     */
    private void initViews() {

        binding.tvTopTitle.setText(R.string.s_minap);
        binding.btnTopHome.setOnClickListener(this);
        binding.btnTopMenu.setOnClickListener(this);
        binding.btnSmartCancel.setOnClickListener(this);

        binding.listBinding.firstTab.setOnClickListener(this);
        binding.listBinding.firstTab.setTextColor(ContextCompat.getColor(this, R.color.hipass_black));
        binding.listBinding.secondTab.setTextColor(ContextCompat.getColor(this, R.color.hp_text_blue));

        binding.btnCheckAll.setOnClickListener(this);
        binding.btnUncheckAll.setOnClickListener(this);
        binding.carListView.setOnScrollListener(scrollListener);

        initMenu(binding.menuTopBinding, null);
    }

    @Override
    protected void onResponse(String strJeGbun, String result) {
        // Replies are told apart by strJeGbun, the gubun that was handed to RequestTask; a blank
        // result is ignored without any message.
        Log.d(TAG, "[Primitive] "+ strJeGbun + " [ObjStr] " +result);

        if (!FormatUtil.isBlank(result)) {

            if(strJeGbun.equals("JAJIN_SELECTAGRSTATE")){

                // Each list reply replaces the whole list and resets paging, so a reload never
                // keeps stale rows or checks.
                items = new ArrayList<>();
                pageNo = 1;
                totalCount = 0;

                try {
                    JSONArray arrObj = new JSONArray(result);
                    Log.d(TAG, result);
                    if(arrObj.length() > 0){
                        // totalCount is set before parsing, so if a later row lacks a key the loop
                        // stops there and only the rows parsed so far are shown. If result is not
                        // a JSON array, totalCount stays 0.
                        totalCount = arrObj.length();

                        for(int i=0; i<arrObj.length(); i++){
                            JSONObject arr = arrObj.getJSONObject(i);
                            if(totalCount > 0){
                                ServiceDetail item = new ServiceDetail();
                                // Count holds the row's index in the reply array, for example 0, 1
                                // and 2 for three rows.
                                item.setCount(i);
                                // submitCancelRequest later joins these car numbers into
                                // "carno".
                                item.setCarNo(arr.getString("CUST_VHNO"));
                                item.setCustName(arr.getString("CUST_NM"));
                                item.setAgreeDate(arr.getString("RGST_DATES"));
                                item.setAgreeState("자동동의");
                                item.setRegisterOrder(arr.getString("RGST_TORD"));
                                items.add(item);
                            }
                        }
                    }
                } catch (JSONException e) {
                    Log.e(TAG, "["+strJeGbun+"]JSONException");
                }

                // With zero rows the empty and list layouts are not toggled, so they keep whatever
                // visibility they had.
                if (totalCount > 0) {

                    Log.d(TAG, "totalCount : in ");

                    adapter = new AgreeListAdapter(SmartTolingCarSearchCancelActivity.this, R.layout.layout_item_smart_cancel, items);
                    binding.carListView.setAdapter(adapter);
                    binding.carListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                            Log.d(TAG, "onItemClick : " + position);

                            CheckBox checkBox = view.findViewById(R.id.smart_checkbox_select);
                            Log.d(TAG, "onItemClick : " + position + " // " + checkBox.isChecked());
                            // The row's checkbox is flipped for immediate feedback, while the
                            // adapter keeps the checked state that getCheckedPositions later
                            // reports.
                            checkBox.setChecked(!checkBox.isChecked());
                            adapter.toggleChecked(position);
                            updateSelectionCount();
                        }
                    });

                    binding.emptyLayout.setVisibility(View.GONE);
                    binding.listLayout.setVisibility(View.VISIBLE);

                    if (strJeGbun.equals("JEGUBUN_SMART_TOLING")) {

                        updateSelectionCount();
                    }
                }
            }else if(strJeGbun.equals("JAJIN_DELAUTOAGR")){
                // 동의 해제

                JSONObject arrObj = null;
                try {
                    arrObj = new JSONObject(result);
                } catch (JSONException e) {
                    Log.e(TAG, "JSONException");
                }

                if (arrObj != null) {
                    try {
                        String r_code = arrObj.getString("result");
                        String r_msg = arrObj.getString("resultMsg");

                        // Result "1000" means success: this screen finishes and a fresh one is
                        // started, so the list is fetched again without the cancelled cars.
                        if (r_code.equals("1000")) {
                            finish();
                            startActivity(new Intent(SmartTolingCarSearchCancelActivity.this, SmartTolingCarSearchCancelActivity.class));
                        }else{
                            Toast.makeText(SmartTolingCarSearchCancelActivity.this, "" + r_msg, Toast.LENGTH_SHORT).show();
                        }
                        // The return skips the connect_fail toast below. That toast is reached
                        // only when the reply is not a JSON object or lacks "result" or
                        // "resultMsg".
                        return;
                    } catch (JSONException e) {
                        Log.e(TAG, "JSONException");
                    }
                }

                Toast.makeText(SmartTolingCarSearchCancelActivity.this, R.string.connect_fail, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Must run only after adapter exists. For example, if checked positions are [0, 2],
     * selectedItems becomes items 0 and 2, selectedCount becomes 2, and the button text is
     * formatted with "2".
     */
    public void updateSelectionCount() {

        selectedItems = new ArrayList<ServiceDetail>();
        selectedTotal = 0;
        ArrayList<Integer> chkList = adapter.getCheckedPositions();
        for(int i = 0; i < chkList.size(); i++){
            selectedItems.add(items.get((int) chkList.get(i)));
        }

        Log.d(TAG, "chkList : " + chkList);

        selectedCount = chkList.size(); // 선택 갯수

        Log.d(TAG, "sel_itemList : " + selectedItems + " // " + selectedTotal);

        // The string resource holds a format placeholder for the count plus HTML markup; flag 0
        // selects the legacy HTML parsing mode.
        binding.btnSmartCancel.setText(HtmlCompat.fromHtml(String.format(getString(R.string.a_smart_carreg_cancel), String.valueOf(selectedCount)), 0));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        if(v.getId()==binding.btnCheckAll.getId()) {

            // adapter and items stay null until the first list reply arrives, so pressing the
            // button earlier does nothing.
            if(adapter!=null && items!=null) {

                if (items.size() > 0) {

                    adapter.setAllChecked(true);
                    adapter.notifyDataSetChanged();
                    updateSelectionCount();
                }
            }
        }

        if(v.getId()==binding.btnUncheckAll.getId()) {

            if(adapter!=null && items!=null) {

                if (items.size() > 0) {

                    adapter.setAllChecked(false);
                    adapter.notifyDataSetChanged();
                    updateSelectionCount();
                }
            }
        }

        if(v.getId()==binding.btnSmartCancel.getId()){

            // Without a selection, the server is not contacted and a toast asks the user to pick a
            // car.
            if(selectedCount > 0) {
                submitCancelRequest();
            }else{
                Toast.makeText(SmartTolingCarSearchCancelActivity.this, R.string.s_error_sel_car_reg, Toast.LENGTH_SHORT).show();
            }

        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_smart_toling_car_search_cancel);
        binding.setActivity(this);
        activityList.add(this);
        currentActivity = this;
        setupGuideButton();
        // The request is asynchronous; its reply arrives in onResponse with "JAJIN_SELECTAGRSTATE"
        // as strJeGbun.
        requestCarState("JAJIN_SELECTAGRSTATE");
        initViews();

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Storing the new intent makes later getIntent calls return it rather than the one that
        // first launched the screen.
        setIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (refreshRequired && !FormatUtil.isBlank(carNo)) {
            refreshRequired = false;
        }
    }

    /**
     * Sends each selected car's register order and car number in the same order, so the two '@'
     * lists line up entry by entry.
     */
    public void submitCancelRequest(){

        String registerOrders = "";
        String carNoCheck = "";

        // Values are joined with '@'. For the cars "12가3456" and "34나5678", carNoCheck becomes
        // "12가3456@34나5678".
        for(int i=0; i<selectedItems.size(); i++){
            registerOrders += selectedItems.get(i).getRegisterOrder() + "@";
            carNoCheck += selectedItems.get(i).getCarNo() + "@";
        }

        // Drops the trailing '@'; the size check keeps substring from getting -1 when nothing is
        // selected.
        if(selectedItems.size()>0) {
            carNoCheck = carNoCheck.substring(0, carNoCheck.length() - 1);
            registerOrders = registerOrders.substring(0, registerOrders.length() - 1);
        }

        RequestParams params = new RequestParams("");
        String gubun = "JAJIN_DELAUTOAGR";

        try {
            params.putString("jegubun", gubun);
            // CI and car number are URL-encoded in EUC-KR because car numbers contain Hangul;
            // rgst_tord is sent as is.
            params.putString("user_ci", URLEncoder.encode(common.getEncodedPrefString(this, "SHARED_USER_IPIN_CI"), "euc-kr"));
            params.putString("carno", URLEncoder.encode(carNoCheck, "EUC-KR"));
            params.putString("rgst_tord", registerOrders);
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, "[getMinapList] UnsupportedEncodingException");
        }

        String url = "https://m.tollcard.example:443/jajinNapbu_asm.jsp";
        Log.e(TAG, "[JAJIN_AUTO_CHECK] 자동조회 해지 ");
        new RequestTask(gubun, url + "?"+params).execute();
    }

    /**
     * gubun only tags the reply for onResponse; the jegubun parameter sent to the server is always
     * "JAJIN_SELECTAGRSTATE".
     */
    public void requestCarState(String gubun){

        RequestParams params = new RequestParams("");

        try {
            params.putString("jegubun", "JAJIN_SELECTAGRSTATE");
            params.putString("yejbid", URLEncoder.encode(common.getEncodedPrefString(this, "SHARED_YEJBID"),"euc-kr"));
            params.putString("user_ci", URLEncoder.encode(common.getEncodedPrefString(this, "SHARED_USER_IPIN_CI"), "euc-kr"));
            params.putString("yejbname", URLEncoder.encode(common.getEncodedPrefString(this, "SHARED_USER_NAME"),"euc-kr"));
            params.putString("carno", URLEncoder.encode(carNo,"euc-kr"));
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, "[getMinapList] UnsupportedEncodingException");
        }

        String url = "https://m.tollcard.example:443/jajinNapbu_asm.jsp";
        Log.e(TAG, "[JAJIN_AUTO_CHECK] 영상조회");
        new RequestTask(gubun, url + "?" + params).execute();
    }

    // 페이징
    private int pageNo = 1; // 현재 페이지
    /**
     * Rows per page used by the scroll check; the list itself is filled from a single reply.
     */
    private int pageSize = 100;
    /**
     * Set to the number of rows in the last list reply.
     */
    private int totalCount = 0; // 전체 건수
    private final AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            // 첫번째로 보이는 아이템 번호(firstVisibleItem) + 화면에 보이는 아이템 갯수(visibleItemCount)가 전체 갯수(totalItemCount)와 같을 때
            if ((firstVisibleItem + visibleItemCount) == totalItemCount) {
                Log.d(TAG, "onScroll : ");
                if (totalCount > pageNo * pageSize) {
                    pageNo += 1;
                }
            }
        }
    };
}
