/*
 * Shows a searchable, pageable list of one car's payment history rows between two dates, lets the
 * user tick rows, and sends the ticked rows to the receipt screen. Start-up loads the user's car
 * list, picks a default car, then runs the first history search. Every server reply comes back
 * through onResponse, keyed by a primitive string: the car-list reply fills the car picker, and
 * the history reply fills or extends the item list and rebuilds the adapter. Scrolling to the
 * bottom asks for the next page. Each tick change recomputes the selected rows, their count and
 * their paid total from the adapter's checked positions.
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
import app.binding.NapbuHistoryBinding;
import app.callback.FormatUtil;
import app.dialog.RequestParams;

import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.hipass.GuideWebViewActivity;
import com.ex.plus_hipasscard.napbu.adapter.HistoryAdapter;
import com.ex.plus_hipasscard.napbu.model.NapbuItem;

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

public class NapbuHistoryActivity extends BaseActivity implements View.OnClickListener {

    private NapbuHistoryBinding binding;
    private static final String TAG = NapbuHistoryActivity.class.getName();

    /**
     * Car number used by the last search and passed to the receipt screen; validateAndSearch and
     * onResume read it from the car button's text.
     */
    private String carNo = "";
    /**
     * All three dates are kept as compact yyyyMMdd strings, so validateAndSearch can compare them
     * as integers; the on-screen fields hold the dashed form.
     */
    private String todayDate = "";
    private String startDate = "";
    private String endDate = "";

    /**
     * Stays -1 until the car-list reply arrives, then indexes both carList and carNumbers.
     */
    private int selectedCarIndex = -1;
    /**
     * Selection count and paid total are recomputed only by refreshSelection, and reset to zero
     * when a first page arrives or a new intent comes in.
     */
    private int selectedCount = 0;
    private int totalAmount = 0;

    /**
     * Holds the car numbers in the same order as carList, so a dialog index picks the matching
     * JSON entry.
     */
    private String[] carNumbers = null;
    private JSONArray carList;

    // 조회 페이징 처리

    private int page = 1;
    /**
     * Rows asked for per request; the scroll listener compares page * pageSize with maxRowNumber
     * to decide whether another page exists.
     */
    private int pageSize = 100;
    /**
     * Set from the rn_max field of each parsed row, so after a reply it holds the last row's
     * value; zero means no rows to show.
     */
    private int maxRowNumber = 0;
    private int totalCount = 0;
    /**
     * True while a next-page request is in flight, so repeated onScroll calls at the list bottom
     * do not send duplicate requests.
     */
    private boolean isPaging = false;

    //히스토리 List
    private HistoryAdapter adapter;
    /**
     * Rows of every page loaded so far, appended in reply order; adapter positions index into this
     * list.
     */
    private ArrayList<NapbuItem> items;
    /**
     * Rows ticked by the user, rebuilt from scratch by refreshSelection on each change and sent as
     * the receipt's item list.
     */
    private List<NapbuItem> selectedItems;

    //결제일자 범위
    private Calendar minCalendar =  null;
    /**
     * Both bounds for the date pickers: minCalendar is set three years back and maxCalendar to now
     * in initDefaults.
     */
    private Calendar maxCalendar =  null;

    //조회 가능 최소 일자
    private String minDate = "";

    /**
     * Views and listeners are wired before initDefaults, because initDefaults writes the date
     * fields and starts the car-list request whose reply fills the binding.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_napbu_history_home);
        binding.setActivity(this);
        activityList.add(NapbuHistoryActivity.this);
        currentActivity = this;
        setupViews();
        setupGuideButton();
        initDefaults();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);

        // A new intent starts over: lists and counters are cleared and page goes back to 1, so the
        // next history reply is treated as a first page and builds a fresh adapter.
        items = new ArrayList<>();
        selectedItems = new ArrayList<>();
        selectedCount = 0;
        totalAmount = 0;
        page = 1;
        maxRowNumber = 0;

        // Both the empty and result panels are hidden until the new search reply decides which one
        // to show.
        binding.layoutEmpty.setVisibility(View.GONE);
        binding.layoutResult.setVisibility(View.GONE);
        initDefaults();
    }
    /**
     * One listener, this activity, serves every button here; onClick tells them apart by view id.
     */
    private void setupViews() {
        // 탭 셋업
        binding.textTitle.setText(R.string.a_minap);
        binding.btnTopHome.setOnClickListener(this);
        binding.btnTopMenu.setOnClickListener(this);

        // 하단 네비게이션 셋업
        initMenu(binding.includeCardBottom, "MINAP");
        // The left tab gets the black text color and the right tab the blue one.
        binding.includeMinapHome.btnTabLeft.setOnClickListener(this);
        binding.includeMinapHome.btnTabLeft.setTextColor(ContextCompat.getColor(this, R.color.hipass_black));
        binding.includeMinapHome.btnTabRight.setOnClickListener(this);
        binding.includeMinapHome.btnTabRight.setTextColor(ContextCompat.getColor(this, R.color.hp_text_blue));

        // 이벤트 핸들러
        binding.btnSelectCar.setOnClickListener(this);  // 차량선택
        binding.btnSearch.setOnClickListener(this);  // 조회하기
        binding.btnPrint.setOnClickListener(this);  // 영수증출력
        binding.btnSelectAll.setOnClickListener(this);  // 전체선택
        binding.btnDeselectAll.setOnClickListener(this);  // 전체선택해제
        binding.layoutStartDate.setOnClickListener(this);  // 시작일자
        binding.layoutEndDate.setOnClickListener(this);  // 종료일자
        binding.btnStartDate.setOnClickListener(this);  // 시작일자(링크)
        binding.btnEndDate.setOnClickListener(this);  // 종료일자(링크)
        // The scroll listener drives paging.
        binding.listHistory.setOnScrollListener(scrollListener);
    }
    //저장소 권한 확인
    private boolean hasStoragePermission() {
        // Each value starts at 0, which equals PERMISSION_GRANTED, so permissions not checked on
        // the running Android version count as granted in the final test.
        int readMediaImages = 0;
        int readStorage = 0;
        int writeStorage = 0;

        // On Android 13 and above only the media-images permission is checked; below it, both
        // external storage permissions are checked.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Android 13(Tiramisu) 이상
            readMediaImages = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_MEDIA_IMAGES);
        } else {
            // Android 13 미만 (기존 WRITE/READ_EXTERNAL_STORAGE 사용)
            writeStorage = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
            readStorage  = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE);
        }

        // For example, on Android 13 only readMediaImages is real, and the other two stay 0, so
        // the result is true once that one permission is granted.
        return (readMediaImages == PackageManager.PERMISSION_GRANTED && writeStorage == PackageManager.PERMISSION_GRANTED && readStorage == PackageManager.PERMISSION_GRANTED);
    }

    /**
     * Opens the guide screen in a web view, passing it a page address and a title as extras.
     */
    private void setupGuideButton() {
        binding.btnGuide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(NapbuHistoryActivity.this, GuideWebViewActivity.class);
                intent.putExtra("url", "https://m.tollpay.example:443/excard/html/noPay_userinfo.jsp");
                intent.putExtra("title", "미납요금 이용 안내");
                startActivity(intent);
            }
        });
    }

    // 데이터 초기 설정
    private void initDefaults() {
        // The field shows the dashed date seven days back, while startDate below gets the same day
        // in compact form; the two must describe the same date.
        binding.textStartDate.setText(common.getDateAfterDaysDashed(-7));
        binding.textEndDate.setText(FormatUtil.getToday());

        startDate = common.getDateAfterDays(-7);
        todayDate = common.getDateAfterDays(0);
        // endDate and todayDate both start as today, so the default range covers the last seven
        // days.
        endDate = FormatUtil.getCurrentDate("yyyyMMdd");

        maxCalendar = Calendar.getInstance();
        minCalendar = Calendar.getInstance();
        // Searches are limited to three years back: minCalendar bounds the pickers and minDate is
        // checked by validateAndSearch.
        minCalendar.add(Calendar.YEAR, -3);
        minDate = common.getDateAfterYears(-3);

        Log.d(TAG, "chkDate : " + minDate);

        // The car list must arrive before any history search, since validateAndSearch reads the
        // car number from the car button.
        requestCarList();
    }

    // 서버로부터 응답 받음
    @Override
    protected void onResponse(String primitive, String objStr) {
        Log.d(TAG, "[Primitive] " + primitive + " [ObjStr] " + objStr);
        // The paging flag is cleared before the blank check, so a blank next-page reply still
        // unlocks further scrolling.
        if ("JEGUBUN_RESULT_PAGE".equals(primitive)) {
            isPaging = false;
        }

        // A blank reply is ignored for both request kinds, leaving the current list and panels
        // unchanged.
        if (!FormatUtil.isBlank(objStr)) {
            if (primitive.equals("JEGUBUN_CARLIST") ) {
                JSONObject obj = null;
                try {
                    // A parse failure leaves obj null, which leads to the connection-failure toast
                    // below.
                    obj = new JSONObject(objStr);
                } catch (JSONException e) {
                    Log.e(TAG, "[JEGUBUN_CARLIST] JSONException");
                }
                if (obj != null) {
                    try {
                        String resultCode = obj.getString("result");
                        String resultMsg = obj.getString("resultMsg");

                        // Result 1000 means success and 9999 carries a message for the user; any
                        // other code changes nothing.
                        if ("1000".equals(resultCode)) {
                            carList = new JSONArray(obj.getString("carlist"));
                            // An empty carlist makes getJSONObject(0) throw; the catch below logs
                            // it, so no car is set and no search runs.
                            carNumbers = new String[carList.length()];

                            // 첫번째 차량을 기본 선택으로 설정
                            selectedCarIndex = 0;
                            binding.btnSelectCar.setText(carList.getJSONObject(0).getString("car_no"));

                            // 대표 차량이 목록에 있으면 선택
                            for (int i = 0; i < carList.length(); i++) {
                                // The representative car stored in preferences replaces the
                                // default first car when it appears in the list; if it matches
                                // more than once, the last match wins.
                                carNumbers[i] = carList.getJSONObject(i).getString("car_no");
                                if (common.getEncodedPrefString(this, "SHARED_DAEPYO_CAR").equals(carNumbers[i])) {
                                    binding.btnSelectCar.setText(common.getEncodedPrefString(this, "SHARED_DAEPYO_CAR"));
                                    selectedCarIndex = i;
                                }
                            }

                            // 차량 정보를 가져온 후 히스토리 조회
                            validateAndSearch();

                        } else if ("9999".equals(resultCode)) {
                            // 오류 메시지 표시
                            Toast.makeText(this, "" + resultMsg, Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        Log.e(TAG, "[JEGUBUN_CARLIST] JSONException");
                    }
                }  else {
                    Toast.makeText(this, R.string.connect_fail, Toast.LENGTH_SHORT).show();
                }
            }  else if(primitive.equals("JEGUBUN_RESULT") || primitive.equals("JEGUBUN_RESULT_PAGE")){
                // Only a first-page reply resets the rows, selection and row number; later pages
                // append to items.
                if (page == 1) {
                    items = new ArrayList<>();  // 히스토리 리스트
                    selectedItems = new ArrayList<>();  // 선택된 리스트
                    selectedCount = 0;
                    maxRowNumber = 0;
                }

                try {
                    // The reply body is a JSON array of rows; a parse error part way keeps the
                    // rows already added.
                    JSONArray list = new JSONArray(objStr);
                    for (int i = 0; i < list.length(); i++) {
                        JSONObject obj = list.getJSONObject(i);  // 정산 항목별 내역
                        // rn_max and total are read from every row, so they end up holding the
                        // last row's values.
                        maxRowNumber = Integer.parseInt(obj.getString("rn_max"));
                        totalCount = Integer.parseInt(obj.getString("total"));

                        // A row is added only when its rn_max is positive; a reply whose rows
                        // carry zero yields the empty panel.
                        if (maxRowNumber > 0) {
                            NapbuItem item = new NapbuItem();
                            item.setRnMax(Integer.parseInt(obj.getString("rn_max")));
                            item.setRn(obj.getString("rn"));
                            item.setNapbuGubun(obj.getString("napbu_gubun"));
                            item.setMinapil(obj.getString("minapil"));
                            item.setMinapilsi(obj.getString("minapilsi"));
                            item.setCarNo(obj.getString("car_no"));
                            item.setInIc(obj.getString("in_ic"));
                            item.setOutIc(obj.getString("out_ic"));
                            item.setPayDate(obj.getString("paydate"));
                            item.setPaidAmt(obj.getString("paid_amt"));
                            item.setCarClass(obj.getString("car_class"));
                            item.setRefundAmt(obj.getString("refund_amt"));
                            items.add(item);
                        }
                    }
                } catch (JSONException e) {
                    Log.e(TAG, "[JEGUBUN_RESULT] JSONException");
                }

                // A later page with an existing adapter takes this branch; a first page, or a
                // later page with no adapter, takes the next one.
                if (maxRowNumber > 0 && page > 1 && adapter != null) {
                    // The adapter keeps its own copy of the rows, so a new one is built over all
                    // pages, keeping the earlier checks and the scroll position.
                    ArrayList<Integer> checked = adapter.getCheckedPositions();
                    // Checked positions still match because new rows are only appended after the
                    // old ones.
                    adapter = new HistoryAdapter(this, R.layout.layout_item_history, items);
                    for (int i : checked) adapter.toggleSelection(i);
                    // The first visible position is read before setAdapter resets the list, then
                    // restored, so the user stays where they scrolled.
                    int first = binding.listHistory.getFirstVisiblePosition();
                    binding.listHistory.setAdapter(adapter);
                    binding.listHistory.setSelection(first);
                } else if (maxRowNumber > 0) {
                    // A new adapter starts with no ticks, matching the selection counters just
                    // reset for page 1.
                    adapter = new HistoryAdapter(this, R.layout.layout_item_history, items);
                    binding.listHistory.setAdapter(adapter);
                    // The click handler reads the adapter field on each click, so it keeps working
                    // with the adapter rebuilt for later pages.
                    binding.listHistory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> av, View v, int i, long l) {
                            Log.d(TAG, "onItemClick : " + i);
                            CheckBox checkbox = v.findViewById(R.id.checkbox_select);
                            Log.d(TAG, "onItemClick : " + i + " // " + checkbox.isChecked());
                            // The row's checkbox is flipped directly for immediate feedback, and
                            // the adapter's own record is toggled so later redraws and
                            // refreshSelection agree.
                            checkbox.setChecked(!checkbox.isChecked());
                            adapter.toggleSelection(i);
                            refreshSelection();
                        }
                    });
                    binding.layoutEmpty.setVisibility(View.GONE);
                    binding.layoutResult.setVisibility(View.VISIBLE);

                    // After a new search the print button shows only the count; refreshSelection
                    // switches it to the format with the amount and count.
                    binding.btnPrint.setText(HtmlCompat.fromHtml(String.format(getString(R.string.a_print), String.valueOf(selectedCount)), HtmlCompat.FROM_HTML_MODE_LEGACY));
                    binding.textTotal.setText(HtmlCompat.fromHtml(String.format(getString(R.string.a_minap_payment_napbu_total), FormatUtil.formatNumber(totalCount), String.valueOf(maxRowNumber)), HtmlCompat.FROM_HTML_MODE_LEGACY));
                } else {
                    // Clearing the adapter makes select-all and deselect-all do nothing while the
                    // empty panel is shown.
                    adapter = null;
                    binding.layoutEmpty.setVisibility(View.VISIBLE);
                    binding.layoutResult.setVisibility(View.GONE);
                    binding.btnPrint.setText(HtmlCompat.fromHtml(String.format(getString(R.string.a_print), String.valueOf(selectedCount)), HtmlCompat.FROM_HTML_MODE_LEGACY));
                    binding.textTotal.setText(HtmlCompat.fromHtml(String.format(getString(R.string.a_minap_payment_napbu_total), FormatUtil.formatNumber(totalCount), String.valueOf(maxRowNumber)), HtmlCompat.FROM_HTML_MODE_LEGACY));
                }
            }
        }
    }

    // Click Action
    @Override
    public void onClick(View v) {
        // The base class sees the click first; the checks below are independent and each acts only
        // on its own view id.
        super.onClick(v);

        if (v.getId() == binding.btnSelectAll.getId()) {
            //전체선택
            if (adapter != null && !adapter.isEmpty()) {
                // notifyDataSetChanged redraws the visible checkboxes from the adapter's state,
                // and refreshSelection then recomputes the count and total.
                adapter.setAllChecked(true);
                adapter.notifyDataSetChanged();
                refreshSelection();
            }
        }

        if (v.getId() == binding.btnDeselectAll.getId()) {
            //전체선택해제
            if (adapter != null && !adapter.isEmpty()) {
                adapter.setAllChecked(false);
                adapter.notifyDataSetChanged();
                refreshSelection();
            }
        }

        if (v.getId() == binding.btnSelectCar.getId()) {
            if (carNumbers == null || carNumbers.length == 0) {
                // carNumbers 배열이 null이거나 비어 있음
                Toast.makeText(NapbuHistoryActivity.this, "등록된 차량이 없습니다.", Toast.LENGTH_SHORT).show();
            }

            // The dialog is pre-set to the current car index; picking an entry sets the button
            // text and searches right away.
            showAlert(
                    carNumbers,
                    selectedCarIndex,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();

                            try {
                                // which is the index in carNumbers, which follows the same order
                                // as carList.
                                selectedCarIndex = which;
                                binding.btnSelectCar.setText(carList.getJSONObject(which).getString("car_no"));
                                validateAndSearch();
                            } catch (JSONException e) {
                                Log.e(TAG, "[btn_select_car] JSONException");
                            }

                        }
                    });
        }

        if (v.getId() == binding.layoutStartDate.getId() || v.getId() == binding.btnStartDate.getId()) {
            // Today's date is the default when the field is empty.
            int year = Calendar.getInstance(Locale.KOREA).get(Calendar.YEAR);
            int month = Calendar.getInstance(Locale.KOREA).get(Calendar.MONTH);
            int day = Calendar.getInstance(Locale.KOREA).get(Calendar.DAY_OF_MONTH);

            if (!FormatUtil.isBlank(binding.textStartDate.getText().toString())) {
                // The field holds yyyy-MM-dd, so characters 0-4, 5-7 and 8-10 are year, month and
                // day; the month is lowered by one because the picker counts months from 0.
                year = Integer.parseInt(binding.textStartDate.getText().toString().substring(0, 4));
                month = Integer.parseInt(binding.textStartDate.getText().toString().substring(5, 7)) - 1;
                day = Integer.parseInt(binding.textStartDate.getText().toString().substring(8, 10));
            }

            // Both pickers share the same three-year-back and today bounds.
            createDatePicker(this, startDateListener, year, month, day, minCalendar, maxCalendar).show();
        }

        if (v.getId() == binding.layoutEndDate.getId() || v.getId() == binding.btnEndDate.getId()) {
            int year = Calendar.getInstance(Locale.KOREA).get(Calendar.YEAR);
            int month = Calendar.getInstance(Locale.KOREA).get(Calendar.MONTH);
            int day = Calendar.getInstance(Locale.KOREA).get(Calendar.DAY_OF_MONTH);

            if (!FormatUtil.isBlank(binding.textEndDate.getText().toString())) {
                year = Integer.parseInt(binding.textEndDate.getText().toString().substring(0, 4));
                month = Integer.parseInt(binding.textEndDate.getText().toString().substring(5, 7)) - 1;
                day = Integer.parseInt(binding.textEndDate.getText().toString().substring(8, 10));
            }

            createDatePicker(this, endDateListener, year, month, day, minCalendar, maxCalendar).show();
        }

        if (v.getId() == binding.btnSearch.getId()) {
            validateAndSearch();
        }

        if (v.getId() == binding.btnPrint.getId()) {
            // With permission, the receipt screen opens if at least one row is ticked; without it,
            // the permission request is made and onRequestPermissionsResult continues the flow.
            if (hasStoragePermission()) {
                if (selectedCount > 0) {
                    // 납부내역 영수증 출력
                    Intent intent = new Intent(this, NapbuReceiptActivity.class);
                    // CLEAR_TOP with SINGLE_TOP reuses a receipt screen already on the stack
                    // instead of stacking a second one.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent.putExtra("sDate", startDate);
                    intent.putExtra("eDate", endDate);
                    intent.putExtra("carNo", carNo);

                    Bundle bundle = new Bundle();
                    // selectedItems is always an ArrayList here, which is Serializable, so the
                    // cast holds.
                    bundle.putSerializable("itemList", (Serializable) selectedItems);

                    intent.putExtra("", "");
                    intent.putExtras(bundle);

                    startActivity(intent);

                    for(int z = 0;  z< selectedItems.size(); z++){
                        Log.d("","sel_itemList  " + z + "  :  " + selectedItems.get(z).toDisplayString());
                    }

                } else {
                    Toast.makeText(this, R.string.a_error_sel_print, Toast.LENGTH_SHORT).show();
                }

            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    // Android 13 이상
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_MEDIA_IMAGES}, 100);
                } else {
                    // 그 이하 (WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE)
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 100);
                }
            }

        }
    }

    /**
     * Only request code 100, used by the print button, is handled; other codes fall through the
     * switch.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 100: {
                //resultCode 100 권한 요청에 대해 '허용'한 경우
                if (grantResults.length == 2 && (grantResults[0] == PackageManager.PERMISSION_GRANTED) && (grantResults[1] == PackageManager.PERMISSION_GRANTED)) {
                    if (selectedCount > 0) {
                        // 납부내역 영수증 출력
                        Intent intent = new Intent(NapbuHistoryActivity.this, NapbuReceiptActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        intent.putExtra("sDate", startDate);
                        intent.putExtra("eDate", endDate);
                        intent.putExtra("carNo", carNo);

                        Bundle bundle = new Bundle();
                        bundle.putSerializable("itemList", (Serializable) selectedItems);

                        intent.putExtra("", "");
                        intent.putExtras(bundle);

                        startActivity(intent);

                        for(int z = 0;  z< selectedItems.size(); z++){
                            Log.d("","sel_itemList  " + z + "  :  " + selectedItems.get(z).toDisplayString());
                        }
                    } else {
                        Toast.makeText(NapbuHistoryActivity.this, R.string.a_error_sel_print, Toast.LENGTH_SHORT).show();
                    }
                } else if (grantResults.length > 0 && (grantResults[0] == PackageManager.PERMISSION_GRANTED) ) {
                    // 납부내역 영수증 출력
                    if (selectedCount > 0) {
                        // Same receipt launch as the print button, reached after the user grants
                        // the first requested permission.
                        Intent intent = new Intent(NapbuHistoryActivity.this, NapbuReceiptActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        intent.putExtra("sDate", startDate);
                        intent.putExtra("eDate", endDate);
                        intent.putExtra("carNo", carNo);

                        Bundle bundle = new Bundle();
                        bundle.putSerializable("itemList", (Serializable) selectedItems);

                        intent.putExtra("", "");
                        intent.putExtras(bundle);

                        startActivity(intent);

                        for(int z = 0;  z< selectedItems.size(); z++){
                            Log.d("","sel_itemList  " + z + "  :  " + selectedItems.get(z).toDisplayString());
                        }
                    } else {
                        Toast.makeText(NapbuHistoryActivity.this, R.string.a_error_sel_print, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    //resultCode 100 권한 요청에 대해 '거부'한 경우
                    Toast.makeText(NapbuHistoryActivity.this, "권한 동의 후 이용하실 수 있습니다.", Toast.LENGTH_LONG).show();
                }
                return;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When refreshRequired is set, the search is repeated through the search button's click
        // path; the flag is cleared only if a car number is present, so a later resume retries.
        if (refreshRequired) {
            carNo = binding.btnSelectCar.getText().toString().trim();
            if (!FormatUtil.isBlank(carNo)) {
                binding.btnSearch.performClick();  // 조회하기 버튼 클릭 처리
                refreshRequired = false;
            }
        }
    }

    // 체크박스 선택 시마다 호출
    public void refreshSelection() {

        // A fresh list is built each time, so the receipt never gets rows unticked earlier.
        selectedItems = new ArrayList<>();
        ArrayList<Integer> chkList = adapter.getCheckedPositions();
        Log.d(TAG, "chkList : " + chkList);
        chkList = adapter.getCheckedPositions();
        Log.d(TAG, "chkList.size() : " + chkList.size());
        // The count is the number of checked positions, each an index into items.
        selectedCount = chkList.size();
        totalAmount = 0;
        for (int i = 0; i < chkList.size(); i++) {
            selectedItems.add(items.get(chkList.get(i)));

            // An empty paid amount counts as 0; for example, ticked rows with amounts 1200 and
            // empty give totalAmount 1200 and selectedCount 2.
            int payy = items.get(chkList.get(i)).getPaidAmt().equals("") ? 0 : Integer.parseInt(items.get(chkList.get(i)).getPaidAmt());
            totalAmount += payy;
        }

        // The button text is rebuilt with both the summed amount and the row count.
        Log.d(TAG, "sel_itemList : " + selectedItems);
        // 선택된 항목 수 데이터 변경
        binding.btnPrint.setText(HtmlCompat.fromHtml(String.format(getString(R.string.a_print_new), String.valueOf(totalAmount),String.valueOf(selectedCount)), HtmlCompat.FROM_HTML_MODE_LEGACY));
    }


    /**
     * Checks the car and date range, then starts over at page 1; each failed check shows a message
     * and sends no request.
     */
    public void validateAndSearch() {
        carNo = binding.btnSelectCar.getText().toString().trim();

        if (FormatUtil.isBlank(carNo)) {
            Toast.makeText(this, R.string.a_error_car_num, Toast.LENGTH_SHORT).show();
            return;
        }
        // Car numbers shorter than seven characters are refused before any request.
        if (carNo.length() < 7) {
            Toast.makeText(this, R.string.a_error_car_num_confirm, Toast.LENGTH_SHORT).show();
            return;
        }
        // The yyyyMMdd form keeps year, month and day in order of weight, so comparing the strings
        // as integers orders them by date.
        if(Integer.parseInt(startDate) < Integer.parseInt(minDate)){
            Toast.makeText(this, R.string.a_error_date_period_check, Toast.LENGTH_SHORT).show();
            binding.textStartDate.requestFocus();
            return;
        }
        // The start may be neither after today nor after the end date; the end itself is bounded
        // only by the picker's maximum.
        if (Integer.parseInt(startDate) > Integer.parseInt(todayDate)) {
            Toast.makeText(this, "시작일이 현재보다 클수 없습니다.", Toast.LENGTH_SHORT).show();
            binding.textStartDate.requestFocus();
            return;
        }
        if (Integer.parseInt(startDate) > Integer.parseInt(endDate)) {
            Toast.makeText(this, R.string.a_error_date_check, Toast.LENGTH_SHORT).show();
            binding.textStartDate.requestFocus();
            return;
        }
        // 조회 설정
        page = 1;
        // page is reset before the request, so the reply is handled as a first page and replaces
        // the old rows.
        requestHistoryPage();

    }

    // 차량 조회
    public void requestCarList() {
        RequestParams params = new RequestParams("");
        params.putString("jegubun", "JEGUBUN_CARLIST");

        try {
            String ci = common.getEncodedPrefString(this, "SHARED_USER_IPIN_CI");
            // The stored CI is URL-encoded in EUC-KR before it is added to the query.
            params.putString("ipin_ci", URLEncoder.encode(ci, "euc-kr"));
        } catch (UnsupportedEncodingException e) {
            // If encoding fails, the parameter is left out but the request is still sent.
            Log.e(TAG, "[JEGUBUN_CARLIST] UnsupportedEncodingException");
        }

        Log.e(TAG, "[JEGUBUN_CARLIST] 차량정보 조회");
        (new RequestTask("JEGUBUN_CARLIST", "https://m.tollpay.example:443/car.jsp?" + params)).execute();
    }

    // 납부내역조회
    public void requestHistoryPage() {
        RequestParams params = new RequestParams("JEGUBUN_RESULT_PAGE");

        try {
            // Text values are URL-encoded in EUC-KR; the dates and paging numbers are plain digits
            // and are added unencoded.
            params.putString("ipin_ci", URLEncoder.encode(common.getEncodedPrefString(this, "SHARED_USER_IPIN_CI"), "euc-kr"));
            params.putString("yejbid", URLEncoder.encode(common.getEncodedPrefString(this, "SHARED_YEJBID"), "euc-kr"));
            params.putString("yejbname", URLEncoder.encode(common.getEncodedPrefString(this, "SHARED_USER_NAME"), "euc-kr"));
            params.putString("user_id", URLEncoder.encode(common.getEncodedPrefString(this, "SHARED_USER_ID"), "euc-kr"));
            params.putString("carno", URLEncoder.encode(carNo, "euc-kr"));
            params.putString("fromdt", startDate);         // 시작일자
            params.putString("todt", endDate);             // 종료일자
            params.putString("jegubun", "SS");
            params.putString("gubun", "0");
            // page is 1 for a new search and raised by the scroll listener for each further page.
            params.putString("page_no", String.valueOf(page));
            params.putString("page_size", String.valueOf(pageSize));
            params.putString("withvio", "V");
        } catch (UnsupportedEncodingException e) {
            // An encoding failure skips every parameter after the one that failed, since they
            // share one try block.
            Log.e(TAG, "[JEGUBUN_RESULT_PAGE] UnsupportedEncodingException");
        }

        Log.e(TAG, "[JEGUBUN_RESULT_PAGE] 납부내역 조회");
        (new RequestTask("JEGUBUN_RESULT_PAGE", "https://m.tollpay.example:443/result_request_list.jsp?" + params)).execute();
    }

    /*
        DatePicker Listener
    */
    // 시작일자
    private final DatePickerDialog.OnDateSetListener startDateListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            // The picker's month is 0-based, so 1 is added; the dashed text and the compact
            // startDate are set together so they stay the same day.
            binding.textStartDate.setText(String.format(Locale.KOREA, "%04d-%02d-%02d", year, monthOfYear + 1, dayOfMonth));
            // The new start date takes effect on the next search; picking a date does not search
            // by itself.
            startDate = String.format(Locale.KOREA, "%04d%02d%02d", year, monthOfYear + 1, dayOfMonth);
        }
    };

    // 종료일자
    private final DatePickerDialog.OnDateSetListener endDateListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            // Same as the start picker: month plus 1, with dashed text and compact endDate set
            // together.
            binding.textEndDate.setText(String.format(Locale.KOREA, "%04d-%02d-%02d", year, monthOfYear + 1, dayOfMonth));
            endDate = String.format(Locale.KOREA, "%04d%02d%02d", year, monthOfYear + 1, dayOfMonth);
        }
    };

    /*
        Scroll Listener
    */
    private final AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
        //스크롤 변화를 감지하기 위함
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
        }
        //스크롤이 가장 밑에 닿았을 때 다음 페이지 조회
        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // True when the last row is visible, which also holds for a list short enough to fit
            // on screen.
            if (firstVisibleItem + visibleItemCount == totalItemCount) {
                Log.d(TAG, "onScroll : ");

                // 마지막 페이지 체크
                if (isPaging || maxRowNumber <= page * pageSize) {
                    return;
                }

                // 다음 페이지 데이터 조회
                page++;
                // With maxRowNumber 250 and pageSize 100, page 1 asks for page 2, page 2 asks for
                // page 3, and page 3 stops because 300 is not below 250.
                isPaging = true;
                // The flag is set before the request so further scroll callbacks return early
                // until the reply clears it.
                requestHistoryPage();
            }
        }
    };
}
