/*
 * Lists the agreement-state records returned for the user (car number, name, registration date,
 * state) and lets rows be checked. onCreate wires the guide button and sends the
 * JAJIN_SELECTAGRSTATELOG request built from stored user ID, CI, name and carNumber. It then sets
 * up the tab colours, buttons and scroll listener. onResponse turns the JSON reply into
 * ServiceDetail rows, binds them through AgreeListAdapter and swaps mLayoutThree for mLayoutTwo
 * when at least one row came back. Row clicks flip each row's checkbox and the adapter's checked
 * positions together, and the scroll listener advances pageIndex in pageSize steps against
 * totalCount.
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

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.addservice.adapter.AgreeListAdapter;
import com.ex.plus_hipasscard.addservice.params.ServiceDetail;
import com.ex.plus_hipasscard.hipass.GuideWebViewActivity;

import app.base.BaseActivity;
import app.binding.SmartTolingCarSearchBinding;
import app.callback.FormatUtil;
import app.dialog.RequestParams;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// 미납요금 차량정보 조회 페이지


public class SmartTolingCarSearchActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = SmartTolingCarSearchActivity.class.getName();

    private SmartTolingCarSearchBinding binding;

    private AgreeListAdapter searchAdapter;

    private ArrayList<ServiceDetail> searchResults;

    /**
     * Sent as the carno parameter. It starts empty, and onResume clears refreshRequired only when
     * it is not blank.
     */
    private String carNumber = "";

    /**
     * pageIndex counts the pages of pageSize rows reached by scrolling. pageIndex and totalCount
     * are reset on each reply.
     */
    private int pageIndex = 1;
    private int pageSize = 100;

    private int totalCount = 0;

    @Override
    protected void onResponse(String strJegubun, String strData) {
        Log.d(TAG, "[Primitive] " + strJegubun + " [ObjStr] " + strData);

        // A blank reply is ignored silently, so the current list and layout stay unchanged.
        if (FormatUtil.isBlank(strData))
            return;

        if (strJegubun.equals("JAJIN_SELECTAGRSTATELOG")) {
            searchResults = new ArrayList<>();

            pageIndex = 1;
            totalCount = 0;

            try {
                JSONArray responseRoot = new JSONArray(strData);
                Log.d(TAG,strData);

                if (responseRoot.length() > 0) {
                    // totalCount is set to the array length before rows are parsed. After a JSON
                    // error partway through, it still holds the full count while searchResults
                    // holds only the rows parsed before the error.
                    totalCount = responseRoot.length();

                    for (int i = 0; i < responseRoot.length(); i++) {
                        JSONObject json = responseRoot.getJSONObject(i);

                        if (totalCount > 0) {
                            ServiceDetail searchDetail = new ServiceDetail();

                            // count holds the row's zero-based position in the reply.
                            searchDetail.setCount(i);
                            searchDetail.setCarNo(json.getString("CUST_VHNO"));
                            searchDetail.setCustName(json.getString("CUST_NM"));
                            searchDetail.setAgreeDate(json.getString("RGST_DATES"));
                            searchDetail.setAgreeState(json.getString("AGRM_RGST_STAT_CD"));

                            searchResults.add(searchDetail);
                        }
                    }
                }
            } catch (JSONException e) {
                Log.e(TAG, "[" + strJegubun + "]JSONException");
            }

            // With an empty array nothing below runs, so an adapter bound by an earlier reply
            // stays on screen.
            if (totalCount > 0 ) {
                Log.d(TAG,"totalCount : in ");
                searchAdapter = new AgreeListAdapter(this, R.layout.layout_item_smart_search, searchResults);

                binding.mListView.setAdapter(searchAdapter);

                binding.mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Log.d(TAG, "onItemClick : " + position );

                        // The row's checkbox is flipped here and the adapter's state is toggled as
                        // well. Both must change together, or the on-screen boxes and
                        // getCheckedPositions disagree.
                        CheckBox c = view.findViewById(R.id.smart_checkbox_select);

                        Log.d(TAG, "onItemClick : " + position + " // " + c.isChecked());

                        if (c.isChecked()) {
                            c.setChecked(false);
                        } else {
                            c.setChecked(true);
                        }

                        searchAdapter.toggleChecked(position);

                        logCheckedItems();
                    }
                });

                // Hides mLayoutThree and shows the list layout mLayoutTwo, which happens only when
                // rows exist.
                binding.mLayoutThree.setVisibility(View.GONE);
                binding.mLayoutTwo.setVisibility(View.VISIBLE);

                if (strJegubun.equals("JEGUBUN_SMART_TOLING")) {
                    logCheckedItems();
                }
            }
        }
    }

    private void setupGuideButton() {
        Button btnGuide = findViewById(R.id.btn_guide);

        btnGuide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SmartTolingCarSearchActivity.this, GuideWebViewActivity.class);

                intent.putExtra("url", "https://m.tollpass.example:443/excard/html/noPay_userinfo.jsp");
                intent.putExtra("title", "미납요금 이용 안내");

                startActivity(intent);
            }
        });
    }

    /**
     * 초기 뷰 설정(Private 함수)
     */
    private void setupViews() {
        binding.mResultText.setText(R.string.s_minap);

        binding.mButtonOne.setOnClickListener(this);
        binding.mButtonTwo.setOnClickListener(this);

        binding.mIncludeSearch.secondTab.setOnClickListener(this);

        // The first tab starts blue and the second black, marking the first as active; only the
        // second tab gets a click listener.
        binding.mIncludeSearch.secondTab.setTextColor( ContextCompat.getColor(this, R.color.hipass_black));
        binding.mIncludeSearch.firstTab.setTextColor( ContextCompat.getColor(this, R.color.hp_text_blue));

        binding.mListView.setOnScrollListener(scrollListener);

        initMenu(binding.mIncludeTop, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_smart_toling_car_search);
        binding.setActivity(this);

        BaseActivity.activityList.add(this);

        currentActivity = this;

        // setupGuideButton uses findViewById, so it needs the layout set above.
        setupGuideButton();
        // Loads the list at start, while carNumber is still empty.
        requestSearchList("JAJIN_SELECTAGRSTATELOG");
        setupViews();
    }

    // 스크롤 페이지 Offset 리스너
    private final AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem,
                             int visibleItemCount, int totalItemCount) {
            // Fires whenever the last visible row is the last item. For example, with totalCount
            // 250 and pageSize 100, pageIndex goes from 1 to 2 (250 > 100), from 2 to 3 (250 >
            // 200), then stops (250 > 300 is false).
            if ((firstVisibleItem + visibleItemCount == totalItemCount)) {
                Log.d(TAG, "onScroll : "   );

                if ( totalCount > (pageIndex * pageSize) )
                    pageIndex++;
            }
        }
    };


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Replaces the stored intent, so later getIntent calls see the newest intent instead of
        // the launch intent.
        setIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Clears the shared refreshRequired flag only when it is set and a car number is present.
        if (refreshRequired)
            if (!FormatUtil.isBlank(carNumber))
                BaseActivity.refreshRequired = false;
    }

    public void logCheckedItems() {
        new ArrayList<>();

        // Reads the adapter's checked positions after each toggle; they are only logged.
        ArrayList chkList = searchAdapter.getCheckedPositions();

        Log.d(TAG, "chkList : " + chkList);
    }

    /**
     * 미납요금 조회 Request
     *
     * @param primitive 응답을 구분할 Primitive
     */
    public void requestSearchList( String primitive) {
        // The jegubun parameter is always JAJIN_SELECTAGRSTATELOG. primitive only decides which
        // branch of onResponse receives the reply.
        RequestParams param = new RequestParams("");

        try {
            param.putString("jegubun", "JAJIN_SELECTAGRSTATELOG");
            // Each value is URL-encoded as EUC-KR. If encoding throws, the error is logged and the
            // request is still sent with the parameters added so far.
            param.putString("yejbid", URLEncoder.encode(common.getEncodedPrefString(this, "SHARED_YEJBID"), "euc-kr"));
            param.putString("user_ci", URLEncoder.encode(common.getEncodedPrefString(this, "SHARED_USER_IPIN_CI"), "euc-kr"));
            param.putString("yejbname", URLEncoder.encode(common.getEncodedPrefString(this, "SHARED_USER_NAME"), "euc-kr"));
            param.putString("carno", URLEncoder.encode(carNumber, "euc-kr"));
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, "[getMinapList] UnsupportedEncodingException");
        }

        Log.e(TAG, "[JAJIN_AUTO_CHECK] 영상조회");
        new RequestTask(primitive, "https://m.tollpass.example:443/jajinNapbu_asm.jsp?" + param).execute();
    }
}
