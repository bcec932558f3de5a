/*
 * Lets the user look up offices by keyword or by current location and recommend one of them.
 * onCreate sets up the search controls, asks for location permission, reads a device identifier
 * into userKey and requests a first office list. Each request is tagged with the string that
 * onResponse matches. Office-list replies rebuild the list through OfficeAdapter, and a row's
 * button calls requestRecommend, whose successful reply stores that office as recommendedSeq.
 * Location listeners are registered in startLocationUpdates and kept in static fields so that
 * stopLocationUpdates can remove them; onPause stops them and onResume starts them again.
 */
package com.ex.plus_hipasscard.recommend;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.GpsSatellite;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.recommend.model.OfficeItem;

import app.base.BaseActivity;
import app.binding.RecommendBinding;
import app.callback.FormatUtil;
import app.dialog.Common;
import app.dialog.RequestParams;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lint's missing-permission warnings are off for the whole class; location permission is instead
 * checked at run time with checkSelfPermission before listeners are registered.
 */
@SuppressLint("MissingPermission")
public class RecommendActivity extends BaseActivity implements View.OnClickListener {

    private static final String LOG_TAG = RecommendActivity.class.getName();

    ///////   gps데이터를 받기위한
    static LocationManager locationManager;
    /**
     * Static, so that the static stopLocationUpdates can reach them; they hold the listeners from
     * the latest run of startLocationUpdates.
     */
    static LocationListener locationListener;
    static GpsStatus.Listener gpsStatusListener;
    /**
     * Shared handler that moves the delayed setup in startLocationUpdates off the sleeping worker
     * thread.
     */
    private static final Handler handler = new Handler();
    /**
     * Set in onPause and cleared in onResume; a setup still waiting in startLocationUpdates checks
     * it and gives up if the screen was paused during the 0.5 s delay.
     */
    boolean locationPaused = false;

    ////고객식별을 위한 디바이스 아이디
    String userKey = "";

    /**
     * Office sent in the latest recommend request; it is copied into recommendedSeq only when the
     * JEGUBUN_OFFICEINSERT reply reports result "1000".
     */
    String pendingOfficeSeq = "";
    /**
     * Office the user has recommended, taken from the list reply or from a successful insert;
     * OfficeAdapter marks the button of the matching row as selected.
     */
    String recommendedSeq = "";

    TextView selectedView; ///선택된 (선택할)  item
    /**
     * Not reset between list replies, so it keeps its old value unless a row of the new reply
     * matches before_recommend_seq.
     */
    int selectedPosition = -1; ///선택된 정보 이것이 없으면 listview에서  좌표를 찾지 못한다..

    //gps 처리를 위한
    boolean useLocation = false;
    /**
     * Whether more than three satellites were used in the last fix; only a change in this value
     * reaches getLastKnownLocation.
     */
    boolean gpsFixed = false;

    /**
     * Latest truncated fix, sent with a location search; both stay 0.0 until a fix arrives, so an
     * early location search sends 0.0 and 0.0.
     */
    double latitude = 0.0;
    double longitude = 0.0;
    /**
     * Copy of the last fix from onLocationChanged, put back into latitude and longitude when a
     * provider reports OUT_OF_SERVICE.
     */
    double savedLatitude = 0.0;
    double savedLongitude = 0.0;

    private RecommendBinding binding;

    //디바이스 아이디를 불러 온다.
    private void loadDeviceId() {
        String deviceId;
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

        // From Q on, the ID comes from Common.getDeviceId behind READ_PHONE_NUMBERS. From O, the IMEI needs
        // READ_PHONE_STATE. A missing permission returns early and leaves userKey "".
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) { //29
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_NUMBERS)
                    != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            deviceId = common.getDeviceId(this);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) { //26
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE)
                    != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            deviceId = telephonyManager.getImei();
        } else {
            deviceId = telephonyManager.getDeviceId();
        }
        // Reached only after an ID was read; each request sends userKey as recommend_userkey, and
        // it stays "" on the early returns.
        userKey = deviceId;
    }

    //화면을 세팅한다.
    private void setupViews() {
        binding.includeTopBar.titleText.setText(R.string.a_recommend);
        binding.includeTopBar.backButton.setOnClickListener(this);

        //////enter key event
        binding.editInput.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                // Enter runs the keyword search through btnSearch's click handler. Returning false
                // lets the EditText still handle the key.
                if (i == KeyEvent.KEYCODE_ENTER && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    binding.btnSearch.performClick();
                }
                return false;
            }
        });

        // Both search buttons go to onClick, which sets useLocation before requesting the list.
        binding.btnSearch.setOnClickListener(this);
        binding.btnSearchLocation.setOnClickListener(this);
    }

    @Override
    protected void onResponse(String callType, String object) {
        Log.d(LOG_TAG, "[Primitive] " + callType + " [ObjStr] " + object);

        // A blank reply is dropped without a message, while replies with an unknown tag show the
        // connection-failure toast.
        if (FormatUtil.isBlank(object)) {
            return;
        }
        if (callType.equals("JEGUBUN_OFFICELIST")) {
            try {
                JSONObject jObj = new JSONObject(object);
                // The "office" array is read before the result check, so a reply without it throws
                // and is logged whatever its result is.
                JSONArray jArray = jObj.getJSONArray("office");

                ArrayList<OfficeItem> arrayList = new ArrayList<OfficeItem>();

                // Only result "1000" updates the list; any other result leaves the current adapter
                // in place.
                if ("1000".equals(jObj.getString("result"))) {
                    //result가 1000일때, 데이터 입력
                    for (int i = 0; i < jArray.length(); i++) {
                        OfficeItem item = new OfficeItem();
                        // getString throws on any missing field, which ends the whole reply before
                        // showOfficeList is reached.
                        item.setOfficeSeq(jArray.getJSONObject(i).getString("office_seq"));
                        item.setOfficeName(jArray.getJSONObject(i).getString("office_name"));
                        item.setPhoneNum(jArray.getJSONObject(i).getString("phone_num"));
                        item.setHighwaySeq(jArray.getJSONObject(i).getString("highway_seq"));
                        item.setOfficeLatitude(jArray.getJSONObject(i).getString("office_latitude"));
                        item.setOfficeLongitude(jArray.getJSONObject(i).getString("office_longitude"));
                        item.setBeforeRecommendSeq(jArray.getJSONObject(i).getString("before_recommend_seq"));  //기존 추천했던 사업장

                        // Each row overwrites recommendedSeq, so it ends as the last row's
                        // before_recommend_seq; rows that all carry "7" leave it at "7".
                        recommendedSeq = jArray.getJSONObject(i).getString("before_recommend_seq");

                        // selectedPosition becomes the last row whose office_seq equals its own
                        // before_recommend_seq; with five rows and a match only at row 2, it
                        // becomes 2.
                        if (recommendedSeq.equals(jArray.getJSONObject(i).getString("office_seq"))) {  //조회한 사업장 리스트에서 추천사업장 위치 확인
                            //추천 했던 사업장있음
                            selectedPosition = i;
                        }

                        arrayList.add(item);
                    }
                    // An empty office array still installs a new, empty adapter.
                    showOfficeList(arrayList);
                }
            } catch (JSONException e) {
                Log.e(LOG_TAG, "[JEGUBUN_OFFICELIST] JSONException");
            }
        } else if (callType.equals("JEGUBUN_OFFICEINSERT")) {
            try {
                JSONObject jObj = new JSONObject(object);

                if ("1000".equals(jObj.getString("result"))) { //추천하였습니다.
                    // The list is not redrawn here, because the click handler in OfficeAdapter
                    // already marked the tapped button.
                    recommendedSeq = pendingOfficeSeq; //추천한 사업장 저장
                    Toast.makeText(this, "추천하였습니다.", Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                Log.e(LOG_TAG, "[JEGUBUN_OFFICEINSERT] JSONException");
            }
        } else {
            Toast.makeText(this, R.string.connect_fail, Toast.LENGTH_SHORT).show();
        }
    }

    //영업소 정보를 받아온다
    public void requestOfficeList() {
        String url = "https://m.tollcard.example:443/recommend_office.jsp";
        RequestParams params = new RequestParams("");
        try {
            params.putString("jegubun", "JEGUBUN_OFFICELIST");
            params.putString("recommend_userkey", userKey);

            // The keyword is URL-encoded as EUC-KR; an empty field sends an empty keyword.
            params.putString("searchkeyword",
                    URLEncoder.encode(binding.editInput.getText().toString(), "euc-kr"));
            // Coordinates are sent only for the current-location search (btnSearchLocation).
            if (useLocation) {
                // The coordinates go out as Double text, so 37.5 becomes "37.5".
                params.putString("latitude", "" + latitude);
                params.putString("longitude", "" + longitude);
            }
        } catch (UnsupportedEncodingException e) {
            // An encoding failure skips the keyword and any coordinates, but the request is still
            // sent with the parameters already added.
            Log.e(LOG_TAG, "UnsupportedEncodingException: JEGUBUN_OFFICELIST");
        }

        Log.e(LOG_TAG, "[JEGUBUN_OFFICELIST] 영업소 정보 조회");

        // All parameters travel in the form body of a POST request (RequestTask).
        url += "?" + params;

        // The callType given here is the tag that onResponse matches to parse the office list.
        RequestTask task = new RequestTask("JEGUBUN_OFFICELIST", url);
        task.execute();
    }

    //영업소를 추천한다.
    public void requestRecommend(String officeSeq) {
        Log.e(LOG_TAG, "[JEGUBUN_OFFICEINSERT] 영업소 추천");
        String url = "https://m.tollcard.example:443/recommend_office.jsp";
        RequestParams params = new RequestParams("");
        params.putString("jegubun", "JEGUBUN_OFFICEINSERT");
        params.putString("recommend_userkey", userKey);
        // Concatenation turns a null officeSeq into the text "null".
        params.putString("office_seq", "" + officeSeq);
        params.putString("mobile_type", "A");

        // Kept so that a successful reply can mark this office as recommended; a second tap before
        // the reply arrives overwrites it.
        pendingOfficeSeq = officeSeq;

        url += "?" + params;
        RequestTask task = new RequestTask("JEGUBUN_OFFICEINSERT", url);
        task.execute();
    }

    protected void checkLocationPermission() {
        // 위치권한
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // Request code 1000 links this prompt to the matching branch in
            // onRequestPermissionsResult; if the permission is already granted, updates start at
            // once.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    1000);
        } else {
            startLocationUpdates();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_recommend);
        binding.setActivity(this);

        activityList.add(this);
        currentActivity = this;

        setupViews();
        // The permission prompt does not hold back the first list request, which goes out at once
        // without coordinates because useLocation starts false.
        checkLocationPermission();
        loadDeviceId();
        requestOfficeList();
    }

    //  입력완료 버튼과 현재위치 사용 버튼 정의
    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == binding.btnSearch.getId()) {
            // A keyword search clears useLocation, so its request leaves out the coordinates.
            useLocation = false;
            requestOfficeList();
        }
        if (view.getId() == binding.btnSearchLocation.getId()) {
            // A location search sends the latest latitude and longitude, which are still 0.0
            // before any fix.
            useLocation = true;
            requestOfficeList();
        }
    }

    ///////    location request  //////////

    //위치권한 요청 결과를 처리한다.
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1000) {

            Log.d(LOG_TAG, " [onRequestPermissionResult] LOCATION_REQUEST_CODE");
            // An empty result array, from an interrupted request, counts as a refusal and closes
            // the screen.
            if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(RecommendActivity.this, "권한 동의 후 이용하실 수 있습니다.",
                        Toast.LENGTH_LONG).show();
                finish();
            } else {
                startLocationUpdates();
            }
        }
    }

    //영업소정보 리스트 어댑터에 값을 출력한다.
    public void showOfficeList(ArrayList<OfficeItem> items) {
        // A new adapter is made for each reply, and OfficeAdapter keeps the given list itself
        // rather than a copy.
        OfficeAdapter adapter = new OfficeAdapter(this, R.layout.item_recommend_listview, items);
        binding.listRecommend.setAdapter(adapter);
    }

    //    gps 현재 위치 조회     ///////////////////////////////////////////////////////////////////////////////////////////////////
    public void startLocationUpdates() {
        // A worker thread waits 0.5 s, then posts the real setup to handler, so registration
        // happens on the handler's thread rather than the worker.
        Thread locationThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(500);  // 0.5초간 sleep
                } catch (InterruptedException e) {
                    Log.e(LOG_TAG, "[startMyGps] InterruptedException");
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (locationPaused) {
                            return;
                        }
                        // Listeners from an earlier run are removed first, so repeated starts from
                        // onCreate, the permission result or onResume do not stack registrations.
                        stopLocationUpdates();
                        Log.v("GPSInfo", "Status Changed: check");
                        locationManager = (LocationManager) RecommendActivity.this.getSystemService(Context.LOCATION_SERVICE);

                        // Define a listener that responds to location updates
                        locationListener = new LocationListener() {
                            public void onLocationChanged(Location location) {
                                // Called when a new location is found.
                                Log.d("", "locationchanged in send");
                                latitude = location.getLatitude();
                                longitude = location.getLongitude();
                                Log.d("", "locationChanged in=" + latitude + " : " + longitude);
                                // Both the current and the saved pair get the value after
                                // Common.toTruncatedDouble, not the raw fix.
                                latitude = Common.toTruncatedDouble(latitude);
                                longitude = Common.toTruncatedDouble(longitude);
                                savedLatitude = latitude;
                                savedLongitude = longitude;
                            }

                            public void onStatusChanged(String provider, int status, Bundle extras) {
                                switch (status) {
                                    case LocationProvider.AVAILABLE:
                                        Log.v("GPSInfo", "Status Changed: Available");
                                        break;
                                    case LocationProvider.OUT_OF_SERVICE:
                                        Log.v("GPSInfo", "Status Changed: Out of Service");
                                        // OUT_OF_SERVICE falls back to the last saved fix.
                                        latitude = savedLatitude;
                                        longitude = savedLongitude;
                                        break;
                                    case LocationProvider.TEMPORARILY_UNAVAILABLE:
                                        Log.v("GPSInfo", "Status Changed: Temporarily Unavailable");
                                        break;
                                }
                            }

                            public void onProviderEnabled(String provider) {
                            }

                            public void onProviderDisabled(String provider) {
                                Log.v("GPSInfo", "Status Changed:  " + provider + " onProviderDisabled");
                            }
                        };

                        // The criteria are used only by getBestProvider at the end, whose result
                        // is just logged; updates are requested from the GPS and network providers
                        // directly.
                        Criteria criteria = new Criteria();
                        criteria.setAccuracy(Criteria.NO_REQUIREMENT); //GPS에 대한 정밀도 할당
                        criteria.setPowerRequirement(Criteria.NO_REQUIREMENT);
                        criteria.setAltitudeRequired(false);
                        criteria.setBearingRequired(false);
                        criteria.setSpeedRequired(false);
                        criteria.setCostAllowed(false);

                        locationManager = (LocationManager) RecommendActivity.this.getSystemService(Context.LOCATION_SERVICE);

                        if (ContextCompat.checkSelfPermission(RecommendActivity.this, Manifest.permission.ACCESS_FINE_LOCATION)
                                != PackageManager.PERMISSION_GRANTED
                                && ContextCompat.checkSelfPermission(RecommendActivity.this,
                                Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                            // Neither fine nor coarse location is granted, so the setup stops
                            // without registering anything.
                            return;
                        }
                        // Both providers report to the same listener every 1000 ms with no minimum
                        // distance, so whichever reports last sets latitude and longitude.
                        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 0, locationListener);
                        locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1000, 0, locationListener);

                        gpsStatusListener = new GpsStatus.Listener() {
                            @Override
                            public void onGpsStatusChanged(int event) {
                                if (event == GpsStatus.GPS_EVENT_SATELLITE_STATUS) {
                                    if (ContextCompat.checkSelfPermission(RecommendActivity.this, Manifest.permission.ACCESS_FINE_LOCATION)
                                            != PackageManager.PERMISSION_GRANTED) {
                                        return;
                                    }
                                    int satellites = 0; //위성개수
                                    boolean fixStatus = false; //위치인식이 되면 true
                                    GpsStatus status = locationManager.getGpsStatus(null); //현재 GPS 상태 가져오기

                                    // 수신 가능한 위성 리스트
                                    Iterable<GpsSatellite> sats = status.getSatellites();

                                    // 수신 가능한 위성 목록에서 신호를 잡아낸 위성에 대한 정보 추출
                                    Iterator<GpsSatellite> satI = sats.iterator();
                                    while (satI.hasNext()) { // 위성 개수만큼
                                        GpsSatellite gpsSatellite = (GpsSatellite) satI.next();
                                        if (gpsSatellite.usedInFix()) {
                                            Log.d("GPSInfo", "Almanac : " + gpsSatellite.hasAlmanac());
                                            Log.d("GPSInfo", "Ephemeris : " + gpsSatellite.hasEphemeris());
                                            satellites++;
                                        }
                                    }
                                    // More than three used satellites counts as a fix: 4 sets
                                    // fixStatus to true, while 3 leaves it false.
                                    if (satellites > 3) {
                                        fixStatus = true; //3개 초과의 위성이 잡히면 수신 가능 상태로
                                    }

                                    // Only a switch between fixed and not fixed goes on; repeated
                                    // equal statuses do nothing.
                                    if (gpsFixed != fixStatus) {
                                        gpsFixed = fixStatus;
                                        if (locationManager != null) {
                                            locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                                        }
                                    }
                                }
                            }
                        };

                        locationManager.addGpsStatusListener(gpsStatusListener);

                        String bestProvider = locationManager.getBestProvider(criteria, true);
                        Log.d("", "bestProvider = " + bestProvider);
                    }
                });
            }
        });
        locationThread.start();
    }

    /**
     * Called from onPause. The location listener and the GPS status listener are removed.
     */
    public static void stopLocationUpdates() {
        // Does nothing before the first setup, because locationManager stays null until
        // startLocationUpdates assigns it.
        if (locationManager != null) {
            locationManager.removeUpdates(locationListener);
            if (gpsStatusListener != null)
                locationManager.removeGpsStatusListener(gpsStatusListener);
        }
    }

    /////////    OfficeAdapter     ////////////
    //추천 화면 리스트 표시를 위해
    public class OfficeAdapter extends BaseAdapter {
        /**
         * Inner class, so that getView can read and update the activity's recommendedSeq,
         * selectedPosition and selectedView.
         */
        public ArrayList<OfficeItem> items;
        int layoutRes;
        LayoutInflater inflater;

        public OfficeAdapter(Context context, int layoutRes, ArrayList<OfficeItem> items) {
            this.layoutRes = layoutRes;
            this.items = items;
            this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public OfficeItem getItem(int position) {
            // Returns the stored item, which both getView and the row click handler use to read
            // office data.
            return items.get(position);
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View cv = convertView;

            if (cv == null) {
                cv = inflater.inflate(layoutRes, parent, false);
            }

            final TextView button = cv.findViewById(R.id.btn_recommend);
            final TextView textView = cv.findViewById(R.id.txt_row_recommend);
            String row = getItem(position).getOfficeName();

            textView.setText("" + row);

            Log.d(LOG_TAG, "[getview] " + recommendedSeq + " : " + getItem(position).getOfficeSeq());
            // A row's button is selected only when its office matches recommendedSeq, which also
            // resets the state of a recycled row.
            button.setSelected(recommendedSeq.equals(getItem(position).getOfficeSeq()));

            Log.d(LOG_TAG, "[beforePosition] " + selectedPosition);

            //recommendedSeq : 처음 값을 가져오는 값.
            //selectedPosition : 선택한 값.

            if (position == selectedPosition) {
                // selectedView follows the button currently drawn at selectedPosition, so the next
                // tap can clear it; when that row is redrawn, it points at the new view.
                selectedView = button;
            }

            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap records the row and sends the recommendation at once; the highlight
                    // below moves before the server replies.
                    selectedPosition = position;
                    requestRecommend(getItem(selectedPosition).getOfficeSeq());

                    // The previously selected button ends deselected, then the tapped button
                    // becomes selectedView and ends selected.
                    if (selectedView != null) {
                        selectedView.setSelected(false);
                        selectedView.setSelected(true);
                        selectedView.setSelected(false);
                        selectedView.setSelected(false);
                        selectedView.setSelected(false);
                        selectedView.setSelected(false);
                    }

                    selectedView = button;
                    button.setSelected(false);
                    button.setSelected(true);
                }
            });
            return cv;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts updates only after a pause and only with fine location granted; the first
        // onResume after onCreate skips this because locationPaused starts false.
        if (locationPaused) {
            locationPaused = false;
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                    == PackageManager.PERMISSION_GRANTED) {
                startLocationUpdates();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The flag is set before the listeners are removed, so a setup still waiting in
        // startLocationUpdates also gives up.
        locationPaused = true;
        stopLocationUpdates();
    }
}
