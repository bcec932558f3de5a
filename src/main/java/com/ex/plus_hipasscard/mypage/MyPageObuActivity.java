/*
 * On every resume the screen asks the server for the user's car list, joins all car numbers with
 * "@" into one OBU lookup, and shows the returned OBU devices in a list view. Both replies come
 * back through onResponse, which branches on the request tag. The car-list reply fills carList and
 * then always sends the OBU request, even after a parse failure or an error code. The OBU reply
 * replaces obuList, switches between the list and empty layouts, and rebuilds the adapter through
 * refreshObuList. carList and obuList are shared fields that onResume resets before each chain
 * starts.
 */
package com.ex.plus_hipasscard.mypage;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.mypage.adapter.ObuHistoryAdapter;
import com.ex.plus_hipasscard.mypage.model.ObuHistoryItem;

import app.base.BaseActivity;
import app.binding.MyPageObuBinding;
import app.dialog.RequestParams;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyPageObuActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = MyPageObuActivity.class.getName();
    private MyPageObuBinding binding;

    // OBU 기기 관련
    // 차량정보 리스트
    private JSONArray carList = new JSONArray();
    // OBU 기기 리스트
    private JSONArray obuList = new JSONArray();
    /**
     * Row models for the adapter; refreshObuList swaps in a new list instead of clearing this one.
     */
    private ArrayList<ObuHistoryItem> items;
    private ObuHistoryAdapter adapter;

    private void setupViews(){
        binding.titleBar.titleText.setText("하이패스 단말기(OBU)");
        binding.titleBar.homeButton.setOnClickListener(this);
        binding.titleBar.menuButton.setOnClickListener(this);
        initMenu(binding.includeCardBottom, null);
        binding.btnQuery.setOnClickListener(this);

        items = new ArrayList<>();

        // The first adapter gets the still empty items and obuList, so it shows nothing until a
        // successful OBU reply rebuilds it.
        adapter = new ObuHistoryAdapter(this, items, obuList);
        binding.obuListView.setAdapter(adapter);
    }

    // response 결과 콜백
    @Override
    protected void onResponse(String primitive, String objStr) {
        Log.d(TAG, "[Primitive] " + primitive + " [ObjStr] " + objStr);

        JSONObject object = null;
        String result = "";
        String resultMsg = "";

        // Car-list reply: whatever its outcome, requestObuInfoForAllCars runs after this block, so
        // the OBU request is sent even with no cars.
        if("JEGUBUN_CARLIST".equals(primitive)) {
            try {
                object = new JSONObject(objStr);
            } catch (JSONException e) {
                Log.e(TAG, "[JEGUBUN_CARLIST] JSONException");
            }

            if(object != null) {
                try {
                    // carList is emptied before the result code is read, so an error reply or a
                    // missing key leaves it empty and the OBU lookup goes out with an empty car
                    // string.
                    carList = new JSONArray();

                    result = object.getString("result");
                    resultMsg = object.getString("resultMsg");
                    Log.d("", "onActionPost resultMsg = " + resultMsg);

                    // "1000" is success; any code other than "1000" or "9999" is dropped without a
                    // message.
                    if("1000".equals(result)){
                        JSONArray json = object.getJSONArray("carlist");

                        for (int i = 0; i < json.length(); i ++) {
                            JSONObject list = json.getJSONObject(i);
                            carList.put(list);
                        }
                    }else if("9999".equals(result)){
                        Toast.makeText(this, "" + resultMsg, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    Log.e(TAG, "[JEGUBUN_CARLIST] JSONException");
                }
            }else{
                // object stays null only when the reply body did not parse as JSON.
                Toast.makeText(this, R.string.connect_fail, Toast.LENGTH_SHORT).show();
            }

            // obu 상태 정보 @로 붙여서 가져오기
             requestObuInfoForAllCars();

        } else if("JEGUBUN_OBU_GETREGINFO".equals(primitive)) {
            try {
                object = new JSONObject(objStr);
            } catch (JSONException e) {
                Log.e(TAG, "[JEGUBUN_OBU_GETREGINFO] JSONException");
            }

            if(object != null) {
                try {
                    // A reply without "result" or "resultMsg" throws here, and the layouts stay as
                    // they were.
                    result = object.getString("result");
                    resultMsg = object.getString("resultMsg");
                    Log.d("", "onActionPost resultMsg = " + resultMsg);

                    // Any code but "1000" only shows the empty layout; obuList and the adapter
                    // keep their old rows behind it.
                    if("1000".equals(result)){
                        JSONArray list = object.getJSONArray("list");
                        obuList = new JSONArray();
                        for (int i = 0 ; i <list.length(); i++) {
                            // obuList is reset above, so each response replaces the previous
                            // entries instead of adding to them.
                            obuList.put(list.getJSONObject(i));
                        }
                        binding.layoutList.setVisibility(View.VISIBLE);
                        binding.layoutEmpty.setVisibility(View.GONE);

                        // 데이터 있으므로 목록 인스턴스 갱신
                        refreshObuList();
                    } else {
                        binding.layoutList.setVisibility(View.GONE);
                        binding.layoutEmpty.setVisibility(View.VISIBLE);
                    }
                } catch (JSONException e) {
                    Log.e(TAG, "[JEGUBUN_OBU_GETREGINFO] JSONException");
                }
            }
        }
    }

    /**
     *  차량 정보 목록 요청
     */
    public void requestCarList() {
        // The query string is built by appending params to the URL, so each value is URL-encoded
        // first.
        RequestParams params = new RequestParams("");
        params.putString("jegubun", "JEGUBUN_CARLIST");
        try {
            // Both stored values are encoded as EUC-KR; if encoding fails, the request is still
            // sent with whichever parameters were already added.
            params.putString("ipin_ci", URLEncoder.encode(common.getEncodedPrefString(this, "SHARED_USER_IPIN_CI"), "euc-kr"));
            params.putString("daepyocar", URLEncoder.encode(common.getEncodedPrefString(this, "SHARED_DAEPYO_CAR"), "euc-kr"));
        }catch (UnsupportedEncodingException e){
            Log.e(TAG, "[JEGUBUN_CARLIST] UnsupportedEncodingException");
        }
        Log.e(TAG, "[JEGUBUN_CARLIST] 차량정보 조회");
        // The tag passed first is the same string onResponse branches on to tell this reply apart.
        new RequestTask("JEGUBUN_CARLIST", "https://m.tollcard.example:443/car.jsp?" + params).execute();
    }

    /**
     *  OBU 정보 조회
     */
    public void requestObuInfo(String carNo, String userName) {
        RequestParams params = new RequestParams("");

        try {
            // Encoding these ASCII constants leaves them unchanged, because URLEncoder keeps
            // letters, digits and underscores as they are.
            params.putString("jegubun", URLEncoder.encode("JEGUBUN_OBU_GETREGINFO","euc-kr"));
            params.putString("car_no", URLEncoder.encode(carNo, "euc-kr"));
            params.putString("user_name", URLEncoder.encode(userName, "euc-kr"));
            params.putString("encversion", URLEncoder.encode("2", "euc-kr"));
        } catch(UnsupportedEncodingException e) {
            Log.e(TAG, "에러");
        }

        Log.e(TAG, "[JEGUBUN_OBU_GETREGINFO] OBU 조회");
        new RequestTask("JEGUBUN_OBU_GETREGINFO", "https://m.tollcard.example:443/obu.jsp?" + params).execute();
    }

    /**
     *  모든 차량에 대한 OBU 정보 요청
     */
    public void requestObuInfoForAllCars() {
        // An empty or person login type sends the user's name; any other type sends the business
        // name.
        String pref_login_type = common.getEncodedPrefString(this, "SHARED_LOGIN_TYPE");
        String user_name = "";

        if(pref_login_type.equals("") || pref_login_type.equals("LOGIN_TYPE_PERSON")) {
            user_name = common.getEncodedPrefString(this, "SHARED_USER_NAME");
        } else {
            user_name = common.getEncodedPrefString(this, "SHARED_BIZ_NAME");
        }
        String car_no = "";

        JSONObject object = null;
        // OBU 정보 @로 붙여서 가져오기
        for (int i = 0; i < carList.length(); i ++) {
            try {
                object = carList.getJSONObject(i);

                if(object != null) {
                    // An entry without "car_no" throws here and adds no number, so a bad last
                    // entry leaves a trailing "@", as in "A1@B2@".
                    car_no += object.getString("car_no");

                    if(i < carList.length() - 1) {
                        car_no += "@";
                    }
                }
            } catch (JSONException e) {
                Log.e(TAG, "[getObuList] JSONException");
            }
        }

        // 차번호와 사용자 이름 넘기기
        requestObuInfo(car_no, user_name);
    }

    // OBU 목록 새로고침
    public void refreshObuList(){
        // A new list is built each time and handed to a new adapter below.
        items = new ArrayList<>();

        // These values are declared outside the loop. The optional ones are cleared for each
        // entry, so a missing key gives an empty value.
        String car_no = "";
        String car_obu_no = "";
        String car_type = "";
        String owner_name = "";
        String obu_model = "";
        String state_name = "";

        // 항목 채우기
        for (int i = 0; i < obuList.length(); i ++) {
            try {
                JSONObject object = obuList.getJSONObject(i);
                // "beforeCarno" and "obuNo" are required: if either is missing, the whole entry is
                // skipped and no row is added.
                car_no = object.getString("beforeCarno");
                car_obu_no = object.getString("obuNo");
                car_type = ""; owner_name = ""; obu_model = ""; state_name = "";

                if(object.has("beforeCarType")) {
                    car_type = object.getString("beforeCarType");
                }
                if(object.has("companyName")) {
                    owner_name = object.getString("companyName");
                }
                if(object.has("modelName")) {
                    obu_model = object.getString("modelName");
                }
                if(object.has("beforeStateName")) {
                    state_name = object.getString("beforeStateName");
                }

                ObuHistoryItem item = new ObuHistoryItem();
                item.setCarNo(car_no);
                item.setObuNo(car_obu_no);
                // The type and state share one cell on two lines. For type "1" and state "X" this
                // gives "1종\nX"; with no type it starts with "종".
                item.setCarType(car_type + "종\n" + state_name);
                // The company name and the model fill the second cell, one per line, and either
                // part may be empty.
                item.setObuModel(owner_name + "\n" + obu_model);
                items.add(item);

            } catch (JSONException e) {
                Log.e(TAG, "[setListView_obu] JSONException");
            }
        }

        // The adapter is replaced even with no OBU entries, so the list view shows an empty list.
        adapter = new ObuHistoryAdapter(this, items, obuList);
        binding.obuListView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        // The home and menu buttons from setupViews have no case in the switch below, so their
        // clicks reach only super.onClick.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_query:
                Intent intent = new Intent(this, MyPageObuInfoQueryActivity.class);
                // If the query screen is already in the stack, CLEAR_TOP closes the screens above
                // it, and SINGLE_TOP hands it this intent through onNewIntent instead of creating
                // a new one.
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_mypage_obu_home);
        // This exposes the activity to the layout's binding variable.
        binding.setActivity(this);

        // 액티비티풀에 본인을 추가
        activityList.add(this);
        currentActivity = this;

        // setupViews uses binding, so it must run after setContentView.
        setupViews();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // This only makes getIntent return the newest intent; the data reload comes from the
        // onResume that follows.
        setIntent(intent);
    }

    @Override
    protected void onResume() {
        // onResume runs on first display and on every return, so the car and OBU lists are fetched
        // again each time the screen comes back.
        super.onResume();
        // Both lists are cleared here; the OBU response also replaces obuList, so replies of an
        // earlier visit still in flight don't add the same devices again.
        carList = new JSONArray();
        obuList = new JSONArray();
        // 차량 목록 요청 (이후 OBU 리스트 요청)
        requestCarList();
    }
}
