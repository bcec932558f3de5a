/*
 * Shows a signed-in user's paid toll-notice history for one of their registered cars and lets them
 * pick records to print as receipts. onCreate wires the views and calls initDefaultValues, which
 * sets a one-week range and requests the car list. The car list reply in onResponse picks a car
 * and calls search, which validates the car number and dates before requestHistory asks for the
 * records. The record reply rebuilds items and the list adapter. Item clicks and the select-all
 * buttons then call updateSelectionSummary, which rebuilds selectedItems for the print button.
 * Printing needs the storage or media permission, and a granted permission result starts the
 * receipt screen with the same extras as the print button.
 */
package com.ex.plus_hipasscard.manless;

import android.Manifest;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.text.HtmlCompat;
import androidx.databinding.DataBindingUtil;

import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.hipass.GuideWebViewActivity;
import com.ex.plus_hipasscard.manless.adapter.NapbuListAdapter;
import com.ex.plus_hipasscard.manless.model.NapbuItem;
import com.ex.plus_hipasscard.napbu.NapbuReceiptActivity;

import app.base.BaseActivity;
import app.binding.ManLessNapbuHistoryBinding;
import app.callback.FormatUtil;
import app.dialog.RequestParams;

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

public class ManLessNapbuHistoryActivity extends BaseActivity
        implements View.OnClickListener {
    private static final String TAG = ManLessNapbuHistoryActivity.class.getName();
    private ManLessNapbuHistoryBinding binding;

    /* 차량정보 */
    private String carNo = "";
    /**
     * Parsed car list from the car list reply; onClick reads car_no from it by the index the
     * dialog returns, so its order must match carNumbers.
     */
    private JSONArray carList;
    private NapbuListAdapter adapter;
    /**
     * Records from the last history reply, in the order given to the adapter; adapter positions
     * index straight into this list.
     */
    private ArrayList<NapbuItem> items;
    /**
     * Items the user has checked; it is rebuilt from adapter positions on each selection change
     * and handed to the receipt screen as a Serializable list.
     */
    private List<NapbuItem> selectedItems;

    /**
     * Today as yyyyMMdd, which search uses as the upper bound for the start date.
     */
    private String today = "";
    private String startDate = "";      /*조회시작일*/
    private String endDate = "";          /* 조회종료일 */
    private int selectedCarIndex = -1;  /*선택한 차량 인덱스*/
    private int selectedCount = 0;        /*리스트에서 선택한 항목 수*/
    private int selectedAmount = 0;        /*선택한 리스트의 금액*/
    private String[] carNumbers = null;   /*차량목록*/

    private int itemCount = 0;              /*리스트 항목수*/
    private int totalAmount = 0;            /*전체 납부금액*/

    /**
     * Bounds passed to every date picker: from three years back up to the moment initDefaultValues
     * last ran.
     */
    private Calendar minCalendar = null;
    private Calendar maxCalendar = null;

    /**
     * Earliest allowed start date from common.getDateAfterYears(-3); search parses it as an
     * integer, so it must hold digits only.
     */
    private String minDateString = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_manlessnapbu_history_home);
        binding.setLifecycleOwner(this);
        activityList.add(this);
        currentActivity = this;
        setupViews();
        setupGuideButton();
        initDefaultValues();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        Log.d(TAG, "onNewIntent");
        items = new ArrayList<>();
        selectedItems = new ArrayList<>();
        selectedCount = 0;
        selectedAmount = 0;
        itemCount = 0;
        binding.emptyLayout.setVisibility(View.GONE);
        binding.listLayout.setVisibility(View.GONE);
        initDefaultValues();
    }

    /**
     * From API 33 only READ_MEDIA_IMAGES is checked and p1 stays granted; below that, both
     * external storage permissions must be granted. Both values start as granted so the
     * single-permission branch needs no special case.
     */
    private boolean hasStoragePermission() {
        int p0 = PackageManager.PERMISSION_GRANTED;
        int p1 = PackageManager.PERMISSION_GRANTED;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            p0 = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_MEDIA_IMAGES);
        } else {
            p0 = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
            p1 = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE);
        }

        return p0 == PackageManager.PERMISSION_GRANTED && p1 == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * The guide screen receives its page address and title as the url and title extras.
     */
    private void setupGuideButton() {
        findViewById(R.id.btn_guide).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ManLessNapbuHistoryActivity.this, GuideWebViewActivity.class);
                intent.putExtra("url", "https://m.tollpay.example:443/excard/html/noPay_userinfo.jsp");
                intent.putExtra("title", "미납요금 이용 안내");
                startActivity(intent);
            }
        });
    }

    /**
     * The shown range and the query range are set together. The text views get dashed dates, while
     * startDate, today and endDate hold compact yyyyMMdd strings that search compares as integers.
     */
    private void initDefaultValues() {
        binding.startDateText.setText(common.getDateAfterDaysDashed(-7));
        binding.endDateText.setText(FormatUtil.getToday());
        startDate = common.getDateAfterDays(-7);
        today = common.getDateAfterDays(0);
        endDate = FormatUtil.getCurrentDate("yyyyMMdd");

        // 오늘 날짜를 가져오고 최대 날짜를 설정합니다.
        maxCalendar = Calendar.getInstance();

        // 3년 전 날짜를 가져와서 최소 날짜로 설정합니다.
        minCalendar = Calendar.getInstance();
        minCalendar.add(Calendar.YEAR, -3);

        minDateString = common.getDateAfterYears(-3);
        Log.d(TAG, "chkDate : " + minDateString);
        // Ends by requesting the car list; search only runs after that reply has set the car
        // number.
        requestCarList();
    }

    /**
     * Keeps the two formats in step. The picker's month is zero-based and is shifted by one, so
     * monthOfYear 11 and day 3 become 12-03 on screen and 1203 inside startDate.
     */
    private final DatePickerDialog.OnDateSetListener startDateListener = (view, year, monthOfYear, dayOfMonth) -> {
        binding.startDateText.setText(String.format(Locale.KOREA
                , "%04d-%02d-%02d"
                , year, monthOfYear + 1, dayOfMonth));
        startDate = String.format(Locale.KOREA
                , "%04d%02d%02d"
                , year, monthOfYear + 1, dayOfMonth);
    };

    /**
     * Same conversion for the end of the range; endDate is changed only here, in setPeriod and in
     * initDefaultValues.
     */
    private final DatePickerDialog.OnDateSetListener endDateListener = (view, year, monthOfYear, dayOfMonth) -> {
        binding.endDateText.setText(String.format(Locale.KOREA
                , "%04d-%02d-%02d"
                , year, monthOfYear + 1, dayOfMonth));
        endDate = String.format(Locale.KOREA
                , "%04d%02d%02d"
                , year, monthOfYear + 1, dayOfMonth);
    };

    /**
     * Only attaches listeners and sets initial button states; no data is loaded here.
     */
    private void setupViews() {

        binding.titleText.setText("통행료 납부안내문 납부내역");

        //상단 공통버튼 클릭이벤트
        binding.backButton.setOnClickListener(this);
        binding.homeButton.setOnClickListener(this);

        // Switches to the unpaid-lookup screen, reusing an instance already in the task stack and
        // clearing the screens above it.
        binding.tabMenu.minapTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ManLessNapbuHistoryActivity.this
                        , ManLessMinapJohoiActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
            }
        });

        // Tapping the current tab relaunches this screen with the same flags; with this screen on
        // top, the launch goes to onNewIntent, which resets the search.
        binding.tabMenu.historyTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ManLessNapbuHistoryActivity.this
                        , ManLessNapbuHistoryActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
            }
        });
        // Marks the history tab as the active one and the other tab as inactive.
        binding.tabMenu.historyTab.setTextColor(ContextCompat.getColor(this
                , R.color.hp_text_blue));
        binding.tabMenu.minapTab.setTextColor(ContextCompat.getColor(this
                , R.color.hipass_black));


        //차량번호 선택
        binding.carNoText.setOnClickListener(this);


        //조회버튼 클릭이벤트
        binding.searchButton.setOnClickListener(this);

        //출력하기
        binding.printButton.setOnClickListener(this);

        //전체체크하기
        binding.selectAllButton.setOnClickListener(this);
        //전체해제하기
        binding.deselectAllButton.setOnClickListener(this);

        // One week is preselected to match the default range set in initDefaultValues.
        binding.periodMenu.oneWeekButton.setOnClickListener(this);
        binding.periodMenu.oneWeekButton.setSelected(true);
        binding.periodMenu.todayButton.setOnClickListener(this);
        binding.periodMenu.todayButton.setSelected(false);
        binding.periodMenu.oneMonthButton.setOnClickListener(this);
        binding.periodMenu.oneMonthButton.setSelected(false);
        binding.periodMenu.threeMonthButton.setOnClickListener(this);
        binding.periodMenu.threeMonthButton.setSelected(false);

        binding.startDateLayout.setOnClickListener(this);
        binding.endDateLayout.setOnClickListener(this);
        binding.startDateButton.setOnClickListener(this);
        binding.endDateButton.setOnClickListener(this);

    }

    @Override
    protected void onResponse(String jegubun, String objStr) {
        Log.d(TAG, "[Primitive] " + jegubun + " [ObjStr] " + objStr);
        if (FormatUtil.isBlank(objStr)) {
            return;
        }
        JSONObject object = null;

        if (jegubun.equals("JEGUBUN_CARLIST")) {
            try {
                object = new JSONObject(objStr);
            } catch (JSONException ex) {
                Log.e(TAG, "JSONException: JEGUBUN_CARLIST");
            }
            // A body that is not JSON leaves object null and shows the connection failure toast.
            if (object != null) {
                try {
                    String result = object.getString("result");
                    String resultMsg = object.getString("resultMsg");

                    Log.d(TAG, "onActionPost resultMsg = " + resultMsg);
                    // Only a result of "1000" loads cars; "9999" shows the server message, and any
                    // other result does nothing visible.
                    if ("1000".equals(result)) {
                        carList = new JSONArray(object.getString("carlist"));
                        carNumbers = new String[carList.length()];

                        // The first car is the default, and the loop switches to the car matching
                        // the stored SHARED_DAEPYO_CAR value: with cars A, B, C and B stored,
                        // index 1 and B are shown. An empty list throws at getJSONObject(0) and
                        // lands in the catch, so no search runs.
                        selectedCarIndex = 0;
                        binding.carNoText.setText(carList.getJSONObject(0).getString("car_no"));
                        for (int i = 0; i < carList.length(); i++) {
                            carNumbers[i] = carList.getJSONObject(i).getString("car_no");
                            if (common.getEncodedPrefString(ManLessNapbuHistoryActivity.this
                                    , "SHARED_DAEPYO_CAR").equals(carNumbers[i])) {
                                binding.carNoText.setText(common.getEncodedPrefString(ManLessNapbuHistoryActivity.this
                                        , "SHARED_DAEPYO_CAR"));
                                selectedCarIndex = i;
                            }
                        }

                        // Starts the first history query automatically with the chosen car and the
                        // default one-week range.
                        search();

                    } else if ("9999".equals(result)) {
                        Toast.makeText(ManLessNapbuHistoryActivity.this
                                , "" + resultMsg, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException ex) {
                    Log.e(TAG, "JSONException");
                }
            } else {
                Toast.makeText(this
                        , R.string.connect_fail, Toast.LENGTH_SHORT).show();
            }
        } else if (jegubun.equals("JEGUBUN_MANLESS_RESULT")) {
            // Results and selection are reset before parsing, so a failed or empty reply clears
            // the previous list.
            items = new ArrayList<>();
            selectedItems = new ArrayList<>();
            selectedCount = 0;
            itemCount = 0;

            try {
                Log.d(TAG, "objstr : " + objStr);
                JSONArray objArray = new JSONArray(objStr);

                itemCount = 0;
                totalAmount = 0;

                // Each array entry becomes one NapbuItem. A missing key throws JSONException,
                // which stops the loop but keeps the items already added and counted.
                for (int i = 0; i < objArray.length(); i++) {
                    JSONObject jsonObject = objArray.getJSONObject(i);
                    NapbuItem item = new NapbuItem();

                    item.setWorkDate(jsonObject.getString("WORK_DATE"));             //주행거래일
                    item.setInIcCode(jsonObject.getString("IN_IC_CODE"));                //진입IC코드
                    item.setOutIcCode(jsonObject.getString("OUT_IC_CODE"));               //진출IC코드
                    item.setReqCustName(jsonObject.getString("REQ_CUST_NAME"));     //요청인명


                    item.setCarNo(jsonObject.getString("CAR_NO"));   //차량번호
                    item.setCarClass(jsonObject.getString("CAR_CLASS"));     //차종
                    item.setMinapilsi(jsonObject.getString("MINAPILSI"));   //미납일시
                    item.setAmount(jsonObject.getString("WILL_AMT"));             //미납금액
                    item.setColKind(jsonObject.getString("COL_KIND"));        //부과종류코드
                    item.setDate(jsonObject.getString("COL_DATE"));            //부과날짜
                    item.setInIcName(jsonObject.getString("IN_IC_NM"));        //진입IC명
                    item.setOutIcName(jsonObject.getString("OUT_IC_NM"));    //진출IC명
                    item.setColKindName(jsonObject.getString("COL_KIND_NM"));         //부과종류

                    items.add(item);
                    itemCount++;
                    // A WILL_AMT that is not an integer is left out of totalAmount, but its item
                    // is still listed: for amounts 1000, x and 2500 the total is 3500 and
                    // itemCount is 3.
                    try {
                        totalAmount += Integer.parseInt(jsonObject.getString("WILL_AMT"));
                    } catch (NumberFormatException ex) {
                        Log.e(TAG, "NumberFormatException: WILL_AMT");
                    }
                }
            } catch (JSONException ex) {
                Log.e(TAG, "JSONException");
            }

            if (itemCount > 0) {
                // A new adapter is built over the new items on every reply that has records.
                adapter = new NapbuListAdapter(this, R.layout.layout_item_manlesshistory, items);
                binding.historyListView.setAdapter(adapter);
                binding.historyListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                        // ListView에서 선택된 항목에 대한 처리
                        Log.d(TAG, "onItemClick : " + position);
                        CheckBox checkBox = view.findViewById(R.id.checkbox_select);
                        Log.d(TAG, "onItemClick : " + position + " // " + checkBox.isChecked());
                        // The visible checkbox is flipped for immediate feedback, and
                        // adapter.toggleChecked records the change by position, which
                        // updateSelectionSummary then reads.
                        checkBox.setChecked(!checkBox.isChecked());
                        adapter.toggleChecked(position);
                        updateSelectionSummary();
                    }
                });
                binding.emptyLayout.setVisibility(View.GONE);
                binding.listLayout.setVisibility(View.VISIBLE);
                // selectedCount is 0 here after the reset, so the print button shows a zero count
                // until something is checked.
                binding.printButton.setText(HtmlCompat.fromHtml(String.format(getString(R.string.a_print)
                        , String.valueOf(selectedCount)), HtmlCompat.FROM_HTML_MODE_LEGACY));
                binding.totalText.setText(HtmlCompat.fromHtml(String.format(getString(R.string.a_minap_payment_napbu_total)
                        , FormatUtil.formatNumber(totalAmount), String.valueOf(itemCount)), HtmlCompat.FROM_HTML_MODE_LEGACY));
            } else {
                // With adapter null, the select-all and deselect-all buttons do nothing.
                adapter = null;
                binding.emptyLayout.setVisibility(View.VISIBLE);
                binding.listLayout.setVisibility(View.GONE);
                binding.printButton.setText(HtmlCompat.fromHtml(String.format(getString(R.string.a_print)
                        , String.valueOf(selectedCount)), HtmlCompat.FROM_HTML_MODE_LEGACY));
                binding.totalText.setText(HtmlCompat.fromHtml(String.format(getString(R.string.a_minap_payment_napbu_total)
                        , FormatUtil.formatNumber(totalAmount), String.valueOf(itemCount)), HtmlCompat.FROM_HTML_MODE_LEGACY));
            }
        }
    }

    /**
     * BaseActivity's handler runs first. Each following block compares the clicked view's id, so a
     * click runs only the block for its own view.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);

        //전체선택
        if (v.getId() == binding.selectAllButton.getId()) {
            // Requires a loaded, non-empty list; the adapter is redrawn and the summary recounts
            // the selected items and their amount.
            if (adapter != null && !adapter.isEmpty()) {
                adapter.setAllChecked(true);

                adapter.notifyDataSetChanged();
                updateSelectionSummary();
            }
        }

        //전체해제
        if (v.getId() == binding.deselectAllButton.getId()) {
            if (adapter != null && !adapter.isEmpty()) {
                adapter.setAllChecked(false);

                adapter.notifyDataSetChanged();
                updateSelectionSummary();
            }
        }
        //차량번호 클릭
        if (v.getId() == binding.carNoText.getId()) {
            // Car numbers exist only after a successful car list reply.
            if (carNumbers == null || carNumbers.length == 0) {
                Toast.makeText(ManLessNapbuHistoryActivity.this
                        , "등록된 차량이 없습니다.", Toast.LENGTH_SHORT).show();
                return;
            }

            // showAlert lists the car numbers with the current index preselected; choosing one
            // updates the shown car and searches at once.
            showAlert(carNumbers, selectedCarIndex
                    , new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            try {
                                selectedCarIndex = which;
                                // which indexes carList directly, because carNumbers was filled
                                // from it in the same order.
                                binding.carNoText.setText(carList.getJSONObject(which).getString("car_no"));
                                search();
                            } catch (JSONException ex) {
                                Log.e(TAG, "에러");
                            }
                        }
                    });
        }

        //시작일자 클릭
        if (v.getId() == binding.startDateLayout.getId() || v.getId() == binding.startDateButton.getId()) {
            // Defaults to today, then reads the shown yyyy-MM-dd text by fixed positions:
            // characters 0-4 are the year, 5-7 the month and 8-10 the day. The month is made
            // zero-based for the picker.
            int y = Calendar.getInstance(Locale.KOREA).get(Calendar.YEAR);
            int m = Calendar.getInstance(Locale.KOREA).get(Calendar.MONTH);
            int d = Calendar.getInstance(Locale.KOREA).get(Calendar.DATE);
            // 입력된 날짜가 있는 경우에는 년, 월, 일 정보 업데이트
            if (!FormatUtil.isBlank(binding.startDateText.getText().toString())) {
                y = Integer.parseInt(binding.startDateText.getText().toString().substring(0, 4));
                m = Integer.parseInt(binding.startDateText.getText().toString().substring(5, 7)) - 1;
                d = Integer.parseInt(binding.startDateText.getText().toString().substring(8, 10));
            }
            // minCalendar and maxCalendar are passed as the picker's bounds, so only the last
            // three years up to when the defaults were set can be chosen.
            DatePickerDialog startDatePickerDialog = createDatePicker(
                    this, startDateListener, y, m, d, minCalendar, maxCalendar
            );
            startDatePickerDialog.show();
        }

        //종료일자 클릭
        if (v.getId() == binding.endDateLayout.getId()
                || v.getId() == binding.endDateButton.getId()) {
            // Same parsing as for the start date, applied to the end date text.
            int y = Calendar.getInstance(Locale.KOREA).get(Calendar.YEAR);
            int m = Calendar.getInstance(Locale.KOREA).get(Calendar.MONTH);
            int d = Calendar.getInstance(Locale.KOREA).get(Calendar.DATE);
            // 입력된 날짜가 있는 경우에는 년, 월, 일 정보 업데이트
            if (!FormatUtil.isBlank(binding.endDateText.getText().toString())) {
                y = Integer.parseInt(binding.endDateText.getText().toString().substring(0, 4));
                m = Integer.parseInt(binding.endDateText.getText().toString().substring(5, 7)) - 1;
                d = Integer.parseInt(binding.endDateText.getText().toString().substring(8, 10));
            }
            DatePickerDialog endDatePickerDialog = createDatePicker(
                    this, endDateListener, y, m, d, minCalendar, maxCalendar
            );
            endDatePickerDialog.show();
        }

        //기간 버튼 클릭
        if (v.getId() == binding.periodMenu.todayButton.getId()) {
            // Each period button moves the start back from now by its amount and sets the end to
            // today; the today button uses an offset of 0, so both ends match.
            setPeriod(v, Calendar.DATE, 0);
        }
        if (v.getId() == binding.periodMenu.oneWeekButton.getId()) {
            setPeriod(v, Calendar.DATE, -7);
        }
        if (v.getId() == binding.periodMenu.oneMonthButton.getId()) {
            setPeriod(v, Calendar.MONTH, -1);
        }
        if (v.getId() == binding.periodMenu.threeMonthButton.getId()) {
            setPeriod(v, Calendar.MONTH, -3);
        }

        //조회버튼 클릭
        if (v.getId() == binding.searchButton.getId()) {

            search();
        }

        //출력버튼 클릭
        if (v.getId() == binding.printButton.getId()) {
            // Printing needs the storage or media permission first. Without it, a request with
            // code 100 is made, and onRequestPermissionsResult continues the print.
            if(hasStoragePermission()){
                // 권한 있음
                if (selectedCount > 0) {
                    Intent intent = new Intent(ManLessNapbuHistoryActivity.this, NapbuReceiptActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent.putExtra("sDate", startDate);
                    intent.putExtra("eDate", endDate);
                    intent.putExtra("carNo", carNo);
                    Bundle bundle = new Bundle();
                    // The cast relies on selectedItems being an ArrayList, which every assignment
                    // in this class creates.
                    bundle.putSerializable("itemList", (Serializable) selectedItems);
                    intent.putExtra("", "");
                    intent.putExtras(bundle);
                    startActivity(intent);
                    for (int i = 0; i < selectedItems.size(); i++) {
                        Log.d(TAG, "sel_itemList  " + i + "  :  " + selectedItems.get(i).getAmount());
                    }
                } else {
                    Toast.makeText(ManLessNapbuHistoryActivity.this
                            , R.string.a_error_sel_print, Toast.LENGTH_SHORT).show();
                }
            }else{
                // 권한 없음
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    ActivityCompat.requestPermissions(this, new String[] {Manifest.permission.READ_MEDIA_IMAGES}, 100);
                } else {
                    ActivityCompat.requestPermissions(this, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 100);
                }
            }
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case 100: {
                // If request is cancelled, the result arrays are empty.
                // API 33 이상에서는 권한 하나만 요청함
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                        && (grantResults.length < 2 || grantResults[1] == PackageManager.PERMISSION_GRANTED)) {
                    // 권한 허용됨
                    if (selectedCount > 0) {
                        // The same launch as the print button, run here because the permission
                        // answer arrives after the dialog closes.
                        Intent intent = new Intent(ManLessNapbuHistoryActivity.this, NapbuReceiptActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        intent.putExtra("sDate", startDate);
                        intent.putExtra("eDate", endDate);
                        intent.putExtra("carNo", carNo);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("itemList", (Serializable) selectedItems);
                        intent.putExtra("", "");
                        intent.putExtras(bundle);
                        startActivity(intent);
                    } else {
                        Toast.makeText(ManLessNapbuHistoryActivity.this
                                , R.string.a_error_sel_print, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // 권한 거부됨
                    Toast.makeText(ManLessNapbuHistoryActivity.this
                            , "권한 동의 후 이용하실 수 있습니다.", Toast.LENGTH_LONG).show();
                }
                return;
            }

        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (!refreshRequired) {
            return;
        } else {
            carNo = binding.carNoText.getText().toString().trim();
            if (FormatUtil.isBlank(carNo)) {
            } else {
                // performClick goes through onClick, so the search uses the current dates and car.
                binding.searchButton.performClick();
                BaseActivity.refreshRequired = false;
            }
        }
    }

    /**
     * Calendar.add clamps to the end of shorter months, so one month back from day 31 into a
     * 30-day month gives day 30. Only the button passed as selected stays highlighted, and no
     * search is started.
     */
    private void setPeriod(View selected, int field, int amount) {
        Calendar start = Calendar.getInstance();
        start.add(field, amount);
        int y = start.get(Calendar.YEAR);
        int m = start.get(Calendar.MONTH) + 1;
        int d = start.get(Calendar.DATE);
        binding.startDateText.setText(String.format(Locale.KOREA, "%04d-%02d-%02d", y, m, d));
        startDate = String.format(Locale.KOREA, "%04d%02d%02d", y, m, d);
        binding.endDateText.setText(FormatUtil.getToday());
        endDate = FormatUtil.getCurrentDate("yyyyMMdd");
        binding.periodMenu.todayButton.setSelected(binding.periodMenu.todayButton == selected);
        binding.periodMenu.oneWeekButton.setSelected(binding.periodMenu.oneWeekButton == selected);
        binding.periodMenu.oneMonthButton.setSelected(binding.periodMenu.oneMonthButton == selected);
        binding.periodMenu.threeMonthButton.setSelected(binding.periodMenu.threeMonthButton == selected);
    }

    // 선택된 항목 목록과 금액을 갱신
    public void updateSelectionSummary() {
        // Rebuilt from scratch each time from the adapter's checked positions, which index into
        // items. An empty amount counts as 0, so amounts 1200, empty and 800 give 2000 for three
        // selected items.
        selectedItems = new ArrayList<>();
        List<Integer> chkList = adapter.getCheckedPositions();

        Log.d(TAG, "chkList : " + chkList);
        List<Integer> checkedPositions = adapter.getCheckedPositions();
        Log.d(TAG, "chkList.size() : " + checkedPositions.size());
        selectedCount = checkedPositions.size();
        selectedAmount = 0;

        for (int i = 0; i < checkedPositions.size(); i++) {
            selectedItems.add(items.get(checkedPositions.get(i)));
            int amount = items.get(checkedPositions.get(i)).getAmount().equals("") ? 0
                    : Integer.parseInt(items.get(checkedPositions.get(i)).getAmount());
            selectedAmount += amount;
        }

        Log.d(TAG, "sel_itemList : " + selectedItems);
        // The reply handler fills a_print with the count only; this text fills a_print_new with
        // the amount first and the count second.
        binding.printButton.setText(HtmlCompat.fromHtml(String.format(getString(R.string.a_print_new)
                , String.valueOf(selectedAmount), String.valueOf(selectedCount)), HtmlCompat.FROM_HTML_MODE_LEGACY));
    }

    /**
     * Checks run in order: blank car number, car number shorter than 7 characters, start before
     * the three-year limit, start after today, start after end. The history is requested only when
     * all of them pass.
     */
    public void search() {
        carNo = binding.carNoText.getText().toString().trim();
        if (FormatUtil.isBlank(carNo)) {
            Toast.makeText(ManLessNapbuHistoryActivity.this
                    , R.string.a_error_car_num, Toast.LENGTH_SHORT).show();
            return;
        }

        if (carNo.length() < 7) {
            Toast.makeText(ManLessNapbuHistoryActivity.this
                    , R.string.a_error_car_num_confirm, Toast.LENGTH_SHORT).show();
            return;
        }

        // The yyyyMMdd strings compare correctly as integers because their digits run from year to
        // day, most significant first, so an earlier day is always a smaller number. Each failing
        // date check moves focus to the start date field and sends no request.
        if (Integer.parseInt(startDate) < Integer.parseInt(minDateString)) {
            Toast.makeText(ManLessNapbuHistoryActivity.this
                    , R.string.a_error_date_period_check, Toast.LENGTH_SHORT).show();
            binding.startDateText.requestFocus();
        } else if (Integer.parseInt(startDate) > Integer.parseInt(today)) {
            Toast.makeText(ManLessNapbuHistoryActivity.this
                    , "시작일이 현재보다 클수 없습니다.", Toast.LENGTH_SHORT).show();
            binding.startDateText.requestFocus();
        } else if (Integer.parseInt(startDate) > Integer.parseInt(endDate)) {
            Toast.makeText(ManLessNapbuHistoryActivity.this
                    , R.string.a_error_date_check, Toast.LENGTH_SHORT).show();
            binding.startDateText.requestFocus();
        } else {
            requestHistory("JEGUBUN_MANLESS_RESULT");
        }

    }

    /**
     * Sends the stored SHARED_USER_IPIN_CI, URL-encoded as EUC-KR, with the JEGUBUN_CARLIST tag
     * that the car list branch of onResponse checks.
     */
    public void requestCarList() {
        RequestParams params = new RequestParams("");
        try {
            params.putString("jegubun", "JEGUBUN_CARLIST");
            params.putString("ipin_ci", URLEncoder.encode(common.getEncodedPrefString(ManLessNapbuHistoryActivity.this
                    , "SHARED_USER_IPIN_CI"), "euc-kr"));
        } catch (UnsupportedEncodingException ex) {
            // jegubun is already added when encoding fails, so the request still goes out, without
            // ipin_ci.
            Log.e(TAG, "UnsupportedEncodingException: JEGUBUN_CARLIST");
        }
        Log.e(TAG, "[JEGUBUN_CARLIST] 차량정보 조회");
        new BaseActivity.RequestTask("JEGUBUN_CARLIST"
                , "https://m.tollpay.example:443/car.jsp?" + params).execute();
    }


    /**
     * Builds the history query from stored user data and the current carNo and date range, so
     * search must set carNo first; reqCode becomes the tag that onResponse branches on.
     */
    public void requestHistory(String reqCode) {
        RequestParams params = new RequestParams("JEGUBUN_MANLESS_RESULT");
        try {
            String userName = URLEncoder.encode(common.getEncodedPrefString(ManLessNapbuHistoryActivity.this
                    , "SHARED_USER_NAME"), "euc-kr");

            // An empty encoded user name falls back to SHARED_BIZ_NAME.
            if (userName.length() < 1) {
                userName = URLEncoder.encode(common.getEncodedPrefString(ManLessNapbuHistoryActivity.this
                        , "SHARED_BIZ_NAME"), "euc-kr");
            }
            params.putString("jegubun", "JEGUBUN_MANLESS_RESULT");
            params.putString("ipin_ci", URLEncoder.encode(common.getEncodedPrefString(ManLessNapbuHistoryActivity.this
                    , "SHARED_USER_IPIN_CI"), "euc-kr"));
            params.putString("user_id", URLEncoder.encode(common.getEncodedPrefString(ManLessNapbuHistoryActivity.this
                    , "SHARED_USER_ID"), "euc-kr"));
            params.putString("user_name", userName);
            params.putString("car_no", URLEncoder.encode(carNo, "euc-kr"));
            params.putString("sdate", startDate);
            params.putString("edate", endDate);
        } catch (UnsupportedEncodingException ex) {
            Log.e(TAG, "UnsupportedEncodingException: JEGUBUN_MANLESS_JSP");
        }
        Log.e(TAG, "[JEGUBUN_CARLIST] 납부내역 조회");
        new BaseActivity.RequestTask(reqCode
                , "https://m.tollpay.example:443/manless.jsp?" + params).execute();
    }

}
