/*
 * Shows one car's payment history for a chosen date range and passes the rows the user ticks to
 * NapbuReceiptActivity for printing. onCreate fills a default seven-day range and asks for the
 * user's car list. The car-list answer in onResponse picks the stored representative car, or else
 * the first car, and calls validateAndSearch, which checks the car number and dates before
 * requestHistory sends the query. The history answer rebuilds selectableItems and a new
 * HistoryAdapter. Every row tap or select-all then rebuilds selectedItems and selectedCount from
 * the adapter's checked positions. Printing first needs storage or media-image permission; when
 * that is asked for, onRequestPermissionsResult repeats the same launch.
 */
package com.ex.plus_hipasscard.contract;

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
import android.widget.DatePicker;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.text.HtmlCompat;
import androidx.databinding.DataBindingUtil;

import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.napbu.NapbuReceiptActivity;
import com.ex.plus_hipasscard.napbu.adapter.HistoryAdapter;
import com.ex.plus_hipasscard.napbu.model.NapbuItem;

import app.base.BaseActivity;
import app.binding.ContractNapbuBinding;
import app.callback.FormatUtil;
import app.dialog.RequestParams;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ContractNapbuActivity extends BaseActivity {
    private final static String TAG = ContractNapbuActivity.class.getName();

    private ContractNapbuBinding binding;
    private HistoryAdapter adapter;

    /**
     * Set from the car button's text by validateAndSearch, then sent with the history query and
     * with the receipt intent.
     */
    private String carNo = "";
    /**
     * startDate and endDate hold undashed yyyyMMdd strings. Because the width is fixed, comparing
     * their parsed integers orders them the same way as the dates.
     */
    private String startDate = "";
    private String endDate = "";
    /**
     * Stays -1 until a car list arrives. After that it indexes both carNumbers and carListArray,
     * and the car dialog preselects it.
     */
    private int selectedCarIndex = -1;

    /**
     * selectableItems holds the rows of the latest history answer in list order, so adapter
     * positions index into it. selectedItems is the subset the adapter reports as checked.
     */
    private ArrayList<NapbuItem> selectableItems;
    private ArrayList<NapbuItem> selectedItems;
    /**
     * selectedCount always mirrors selectedItems.size(). pageNo is sent as page_no. maxRowNum ends
     * up holding the rn_max of the last parsed row, and a value above zero decides whether the
     * result list is shown.
     */
    private int selectedCount = 0, pageNo = 1, maxRowNum = 0;

    /**
     * Both are filled from the same car-list answer in the same order, so an index chosen in the
     * dialog addresses the same car in each.
     */
    private String[] carNumbers = null;
    private JSONArray carListArray;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_contract_napbu);
        setContentView(binding.getRoot());
        binding.setActivity(this);

        activityList.add(this);
        currentActivity = this;

        binding.includeTop.titleText.setText("약정서비스 이용내역");
        binding.includeTop.backButton.setOnClickListener(this);

        // 조회기간 기본값: 최근 7일
        binding.txtDateStart.setText(common.getDateAfterDaysDashed(-7));
        binding.txtDateEnd.setText(FormatUtil.getToday());
        // The undashed form shown here must stay in step with the dashed text in the views; the
        // date listeners update both forms together.
        startDate = common.getDateAfterDays(-7);
        endDate = FormatUtil.getCurrentDate("yyyyMMdd");
        // 차량목록 조회: its answer selects the car and searches its history
        requestCarList();
    }

    // 차량목록 조회
    public void requestCarList() {
        // The query carries jegubun and the user's CI, read from encoded preferences and
        // URL-encoded as EUC-KR.
        RequestParams params = new RequestParams("");
        params.putString("jegubun", "JEGUBUN_CARLIST");
        try {
            params.putString("ipin_ci", URLEncoder.encode(common.getEncodedPrefString(this, "SHARED_USER_IPIN_CI"), "euc-kr"));
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, "[JEGUBUN_CARLIST] UnsupportedEncodingException");
        }
        // The answer comes back to onResponse with JEGUBUN_CARLIST as the request key.
        new RequestTask("JEGUBUN_CARLIST", "https://m.tollpay.example:443/car.jsp?" + params).execute();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // 현재 activity가 실행되는 있는 상태에서 다시 현재 Activity를 시작하는 경우
        // Launch Mode 가 standard가 아니고 top일 경우 호출된다.
        super.onNewIntent(intent);
        // Replaces the stored intent so that later getIntent calls return the new one.
        setIntent(intent);

        // Clears the selection and paging state and hides both result layouts. The adapter and
        // list view are left as they are until the next history answer replaces them.
        selectableItems = new ArrayList<NapbuItem>();
        selectedItems = new ArrayList<NapbuItem>();
        selectedCount = 0;
        pageNo = 1;
        maxRowNum = 0;

        binding.layoutSearchResultNo.setVisibility(View.GONE);
        binding.layoutSearchResult.setVisibility(View.GONE);
    }

    // [guide] callback
    @Override
    protected void onResponse(String request, String objStr) {
        // objStr is first parsed as a JSON object. A history answer is parsed as an array further
        // down, so jsonObject is only used by the car-list branch.
        Log.d(TAG, "[Primitive] " + request + " [ObjStr] " + objStr);

        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(objStr);
        } catch (JSONException e) {
            Log.e(TAG, "[onActionPost] JSONException");
        }

        // A blank answer is ignored completely: no toast is shown and no layout changes.
        if (!FormatUtil.isBlank(objStr)) {
            switch (request) {
                case "JEGUBUN_CARLIST":
                    if (jsonObject != null) {
                        try {
                            // getString throws if a key is missing; the catch below logs it and
                            // leaves all state unchanged.
                            String result = jsonObject.getString("result");
                            String resultMsg = jsonObject.getString("resultMsg");

                            if ("1000".equals(result)) {
                                // carlist arrives as a string that itself holds a JSON array, so
                                // it is parsed a second time.
                                JSONArray carlistArray = new JSONArray(jsonObject.getString("carlist"));

                                carListArray = carlistArray;
                                // The defaults are index 0 and the first car. An empty list makes
                                // getJSONObject(0) throw, which is caught and logged, so no search
                                // runs.
                                carNumbers = new String[carlistArray.length()];
                                selectedCarIndex = 0;
                                binding.buttonSix.setText(carlistArray.getJSONObject(0).getString("car_no"));

                                for (int i = 0; i < carlistArray.length(); i++) {

                                    carNumbers[i] = carlistArray.getJSONObject(i).getString("car_no");

                                    // A car matching the stored representative car overrides the
                                    // default. If several entries match, the last matching index
                                    // wins.
                                    if (common.getEncodedPrefString(this, "SHARED_DAEPYO_CAR").equals(carNumbers[i])){
                                        binding.buttonSix.setText(common.getEncodedPrefString(this, "SHARED_DAEPYO_CAR"));
                                        selectedCarIndex = i;
                                    }
                                }
                                // Searches straight away with the chosen car, so the screen opens
                                // already showing history.
                                validateAndSearch();
                            } else if ("9999".equals(result)) {
                                Toast.makeText(this, "" + resultMsg, Toast.LENGTH_SHORT).show();

                            }
                        } catch (JSONException e) {
                            Log.e(TAG, "[JEGUBUN_CARLIST] JSONException");
                        }
                    } else {
                        // Reached when objStr could not be parsed as an object.
                        Toast.makeText(this, R.string.connect_fail, Toast.LENGTH_SHORT).show();
                    }

                    break;

                case "JEGUBUN_RESULT":
                case "JEGUBUN_RESULT_PAGE":
                    // Only JEGUBUN_RESULT resets the accumulated rows and selection.
                    // JEGUBUN_RESULT_PAGE keeps selectableItems and appends new rows to it.
                    // requestHistory always uses the JEGUBUN_RESULT key.
                    if (request.equals("JEGUBUN_RESULT")) {
                        selectableItems = new ArrayList<NapbuItem>();
                        selectedItems = new ArrayList<NapbuItem>();
                        selectedCount = 0;
                        pageNo = 1;
                        maxRowNum = 0;
                    }

                    try {
                        // The history body is a JSON array with one object per row.
                        JSONArray jsonArray = new JSONArray(objStr);

                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject item = jsonArray.getJSONObject(i);

                            // Overwritten for each row. Rows with rn_max of zero or less are
                            // skipped. For example, three rows with rn_max 3 give three items and
                            // maxRowNum 3; an empty array leaves the value from the reset, which
                            // is 0.
                            maxRowNum = Integer.parseInt(item.getString("rn_max"));
                            if (maxRowNum > 0) {
                                NapbuItem historyItem = new NapbuItem();

                                historyItem.setRnMax(Integer.parseInt(item.getString("rn_max")));
                                historyItem.setRn(item.getString("rn"));
                                historyItem.setNapbuGubun(item.getString("napbu_gubun"));
                                historyItem.setMinapil(item.getString("minapil"));
                                historyItem.setMinapilsi(item.getString("minapilsi"));
                                historyItem.setCarNo(item.getString("car_no"));
                                historyItem.setInIc(item.getString("in_ic"));
                                historyItem.setOutIc(item.getString("out_ic"));
                                historyItem.setPayDate(item.getString("paydate"));
                                // Going through parseInt and back drops leading zeros, so
                                // "0001500" is stored as "1500".
                                historyItem.setPaidAmt(String.valueOf(Integer.parseInt(item.getString("paid_amt"))));
                                historyItem.setInputType(item.getString("input_type"));
                                historyItem.setCarClass(item.getString("car_class"));

                                selectableItems.add(historyItem);
                            }
                        }
                    } catch (JSONException e) {
                        Log.d(TAG, "[JEGUBUN_RESULT] JSONException");
                    }

                    // A new adapter is built over selectableItems each time, so earlier checks are
                    // dropped and selectedCount is still 0 from the reset.
                    if (maxRowNum > 0) {
                        adapter = new HistoryAdapter(this, R.layout.layout_item_history, selectableItems);
                        binding.listView.setAdapter(adapter);
                        binding.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                                Log.d(TAG, "[onItemClick] " + position);

                                // The tapped row's checkbox is flipped directly, and the adapter
                                // is told the same position, so the view and the adapter show the
                                // same state. refreshSelectedItems then recounts.
                                CheckBox checkBox = view.findViewById(R.id.checkbox_select);
                                checkBox.setChecked(!checkBox.isChecked());
                                adapter.toggleSelection(position);
                                refreshSelectedItems();
                            }
                        });

                        binding.layoutSearchResultNo.setVisibility(View.GONE);
                        binding.layoutSearchResult.setVisibility(View.VISIBLE);

                        // The print button label comes from the a_print format filled with the
                        // count and rendered as HTML.
                        binding.buttonFour.setText(HtmlCompat.fromHtml(String.format(getString(R.string.a_print), String.valueOf(selectedCount)), HtmlCompat.FROM_HTML_MODE_LEGACY));
                    } else {
                        // With the adapter null, selectAllItems and deselectAllItems do nothing
                        // until a later search returns rows.
                        adapter = null;

                        binding.layoutSearchResultNo.setVisibility(View.VISIBLE);
                        binding.layoutSearchResult.setVisibility(View.GONE);

                        binding.buttonFour.setText(HtmlCompat.fromHtml(String.format(getString(R.string.a_print), String.valueOf(selectedCount)), HtmlCompat.FROM_HTML_MODE_LEGACY));
                    }

                    break;
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // 100 is the request code that onPrintClick uses.
        if (requestCode == 100) {
            // Two grants match the two storage permissions requested on older releases.
            if ((grantResults.length == 2) && (grantResults[0] == PackageManager.PERMISSION_GRANTED) && (grantResults[1] == PackageManager.PERMISSION_GRANTED)) {
                if (selectedCount > 0) {
                    Intent intent = new Intent(this, NapbuReceiptActivity.class);
                    // CLEAR_TOP with SINGLE_TOP reuses a receipt screen already on the stack and
                    // clears the activities above it.
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("sDate", startDate);
                    intent.putExtra("eDate", endDate);
                    intent.putExtra("carNo", carNo);

                    Bundle bundle = new Bundle();
                    // The selected rows travel as a serializable list under itemList, together
                    // with the dates and car number.
                    bundle.putSerializable("itemList", selectedItems);

                    intent.putExtra("", "");
                    intent.putExtras(bundle);
                    startActivity(intent);

                    for (int i = 0; i < selectedItems.size(); i++) {
                        Log.d(TAG, "[sel_itemList]  " + i + "  :  " + selectedItems.get(i).toDisplayString());
                    }
                } else {
                    Toast.makeText(this, R.string.a_error_sel_print, Toast.LENGTH_SHORT).show();
                }
            } else if ((grantResults.length == 1) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                if (selectedCount > 0) {
                    Intent intent = new Intent(this, NapbuReceiptActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("sDate", startDate);
                    intent.putExtra("eDate", endDate);
                    intent.putExtra("carNo", carNo);

                    Bundle bundle = new Bundle();
                    bundle.putSerializable("itemList", selectedItems);

                    intent.putExtra("", "");
                    intent.putExtras(bundle);
                    startActivity(intent);

                    for (int i = 0; i < selectedItems.size(); i++) {
                        Log.d(TAG, "[sel_itemList]  " + i + "  :  " + selectedItems.get(i).toDisplayString());
                    }
                } else {
                    Toast.makeText(this, R.string.a_error_sel_print, Toast.LENGTH_SHORT).show();
                }
            } else {
                // Any denial, or any other number of results, ends here.
                Toast.makeText(this, "권한 동의 후 이용하실 수 있습니다.", Toast.LENGTH_LONG).show();
            }
        }
    }

    // 이력선택 갱신
    public void refreshSelectedItems() {
        // Rebuilt from scratch, so selectedItems follows the order of the checked positions. For
        // example, positions [2, 0] give item 2 and then item 0, with a count of 2.
        selectedItems = new ArrayList<NapbuItem>();

        ArrayList<Integer> test = adapter.getCheckedPositions();
        Log.d(TAG, "[chkList] " + test);

        // The positions index selectableItems, which the adapter was built on, so they stay valid
        // until the next search replaces both.
        ArrayList<Integer> selectedPositions = adapter.getCheckedPositions();
        selectedCount = selectedPositions.size();

        for (int i = 0; i < selectedPositions.size(); i++) {
            int position = selectedPositions.get(i);
            selectedItems.add(selectableItems.get(position));
        }

        // Keeps the print button count in step after every change to the selection.
        binding.buttonFour.setText(HtmlCompat.fromHtml(String.format(getString(R.string.a_print), String.valueOf(selectedCount)), HtmlCompat.FROM_HTML_MODE_LEGACY));
    }

    public void validateAndSearch() {
        // Reads the car number from the button text; both the car-list answer and the car dialog
        // pass their choice by setting that text.
        carNo = binding.buttonSix.getText().toString().trim();
        if (FormatUtil.isBlank(carNo)) {
            Toast.makeText(this, R.string.a_error_car_num, Toast.LENGTH_SHORT).show();
            return;
        }
        // A car number shorter than seven characters is rejected.
        if (carNo.length() < 7) {
            Toast.makeText(this, R.string.a_error_car_num_confirm, Toast.LENGTH_SHORT).show();
            return;
        }
        // 3년이내 날짜 입력 체크
        if (Integer.parseInt(startDate) < Integer.parseInt(common.getDateAfterYears(-3))) {
            Toast.makeText(this, R.string.a_error_date_period_check, Toast.LENGTH_SHORT).show();
            binding.txtDateStart.requestFocus();
            return;
        }
        // A start after the end is rejected; equal dates are allowed and search a single day.
        // Every failed check returns after its toast and leaves the list untouched.
        if (Integer.parseInt(startDate) > Integer.parseInt(endDate)) {
            Toast.makeText(this, R.string.a_error_date_check, Toast.LENGTH_SHORT).show();
            binding.txtDateStart.requestFocus();
            return;
        }

        requestHistory();
    }

    public void requestHistory() {
        // Preference values and the car number are URL-encoded as EUC-KR; the dates and paging
        // values are sent as they are, 100 rows per page.
        RequestParams params = new RequestParams("JEGUBUN_RESULT_PAGE");

        try {
            params.putString("yejbid", URLEncoder.encode(common.getEncodedPrefString(this, "SHARED_YEJBID"), "euc-kr"));
            params.putString("ipin_ci", URLEncoder.encode(common.getEncodedPrefString(this, "SHARED_USER_IPIN_CI"), "euc-kr"));
            params.putString("yejbname", URLEncoder.encode(common.getEncodedPrefString(this, "SHARED_USER_NAME"), "euc-kr"));
            params.putString("jegubun", "SS");
            params.putString("gubun", "0");
            params.putString("carno", URLEncoder.encode(carNo, "euc-kr"));
            params.putString("fromdt", startDate);
            params.putString("todt", endDate);
            params.putString("page_no", String.valueOf(pageNo));
            params.putString("page_size", String.valueOf(100));
            params.putString("withvio", "V");
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, "[" + "JEGUBUN_RESULT" + "] UnsupportedEncodingException");
        }

        Log.e(TAG, "[" + "JEGUBUN_RESULT" + "] 납부내역 조회");
        // Sent under the JEGUBUN_RESULT key, so onResponse resets paging and selection before
        // adding rows.
        new RequestTask("JEGUBUN_RESULT", "https://m.tollpay.example:443/result_request_KJW.jsp?" + params).execute();
    }


    /**
     * DatePicker months are zero-based, hence month + 1. The dashed text and the undashed field
     * are written together.
     */
    private final DatePickerDialog.OnDateSetListener endDateListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
            binding.txtDateEnd.setText(String.format(Locale.KOREA, "%04d-%02d-%02d", year, month + 1, dayOfMonth));
            endDate = String.format(Locale.KOREA, "%04d%02d%02d", year, month + 1, dayOfMonth);
        }
    };

    /**
     * Works the same way as the end listener, but for the start date.
     */
    private final DatePickerDialog.OnDateSetListener startDateListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
            binding.txtDateStart.setText(String.format(Locale.KOREA, "%04d-%02d-%02d", year, month + 1, dayOfMonth));
            startDate = String.format(Locale.KOREA, "%04d%02d%02d", year, month + 1, dayOfMonth);
        }
    };


    public void showStartDatePicker() {

        int startYear, startMonth, startDay;

        startYear = Calendar.getInstance(Locale.KOREA).get(Calendar.YEAR);
        startMonth = Calendar.getInstance(Locale.KOREA).get(Calendar.MONTH);
        startDay = Calendar.getInstance(Locale.KOREA).get(Calendar.DAY_OF_MONTH);

        if (!FormatUtil.isBlank(binding.txtDateEnd.getText().toString())) {
            // Reads the shown yyyy-MM-dd text at fixed offsets: year at 0-4, month at 5-7 and day
            // at 8-10. One is taken off the month because the picker counts months from zero.
            startYear   = Integer.parseInt(binding.txtDateEnd.getText().toString().substring(0, 4));
            startMonth  = Integer.parseInt(binding.txtDateEnd.getText().toString().substring(5, 7)) - 1;
            startDay    = Integer.parseInt(binding.txtDateEnd.getText().toString().substring(8, 10));
        }

        createDatePicker(this, endDateListener, startYear, startMonth, startDay, null, null).show();
    }

    public void showEndDatePicker() {

        int endYear, endMonth, endDay;

        endYear  = Calendar.getInstance(Locale.KOREA).get(Calendar.YEAR);
        endMonth = Calendar.getInstance(Locale.KOREA).get(Calendar.MONTH);
        endDay   = Calendar.getInstance(Locale.KOREA).get(Calendar.DAY_OF_MONTH);

        if (!FormatUtil.isBlank(binding.txtDateStart.getText().toString())) {
            // Uses the same fixed-offset parsing as above, applied to the start date text.
            endYear   = Integer.parseInt(binding.txtDateStart.getText().toString().substring(0, 4));
            endMonth  = Integer.parseInt(binding.txtDateStart.getText().toString().substring(5, 7)) - 1;
            endDay    = Integer.parseInt(binding.txtDateStart.getText().toString().substring(8, 10));
        }

        createDatePicker(this, startDateListener, endYear, endMonth, endDay, null, null).show();
    }


    public void onPrintClick() {
        // With permission in place, the selection is checked next; without it, nothing launches
        // until the permission result arrives.
        if (hasStoragePermission()) {
            if (selectedCount > 0) {
                Intent intent = new Intent(this, NapbuReceiptActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("sDate", startDate);
                intent.putExtra("eDate", endDate);
                intent.putExtra("carNo", carNo);

                Bundle bundle = new Bundle();
                bundle.putSerializable("itemList", selectedItems);

                intent.putExtra("", "");
                intent.putExtras(bundle);
                startActivity(intent);

                for (int i = 0; i < selectedItems.size(); i++) {
                    Log.d(TAG, "[sel_itemList]  " + i + "  :  " + selectedItems.get(i).toDisplayString());
                }
            } else {
                Toast.makeText(this, R.string.a_error_sel_print, Toast.LENGTH_SHORT).show();
            }
        } else {
            // Android 13 and later ask only for READ_MEDIA_IMAGES; older releases ask for write
            // and read storage. The answer is handled in onRequestPermissionsResult under code
            // 100.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_MEDIA_IMAGES},
                        100);
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                        100);
            }

        }
    }

    private boolean hasStoragePermission() {
        int storagePermission1 = -1;
        int storagePermission2 = -1;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            storagePermission1 = ContextCompat.checkSelfPermission(getApplicationContext(),
                    Manifest.permission.READ_MEDIA_IMAGES);
            // The second slot is preset to granted on Android 13 and later, so the result then
            // depends on READ_MEDIA_IMAGES alone.
            storagePermission2 = PackageManager.PERMISSION_GRANTED;
        } else {
            storagePermission1 = ContextCompat.checkSelfPermission(getApplicationContext(),
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
            storagePermission2 = ContextCompat.checkSelfPermission(getApplicationContext(),
                    Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        return storagePermission1 == PackageManager.PERMISSION_GRANTED &&
                storagePermission2 == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Goes through the same checks as the automatic search after the car list arrives.
     */
    public void onSearchClick() {
        validateAndSearch();
    }

    /**
     * notifyDataSetChanged redraws the checkboxes, and refreshSelectedItems recounts from the
     * adapter's new checked positions.
     */
    public void selectAllItems() {
        if (adapter != null && !adapter.isEmpty()) {
            adapter.setAllChecked(true);
            adapter.notifyDataSetChanged();
            refreshSelectedItems();
        }
    }

    /**
     * Mirrors selectAllItems: unchecks every row, redraws them, and resets the count.
     */
    public void deselectAllItems() {
        if (adapter != null && !adapter.isEmpty()) {
            adapter.setAllChecked(false);
            adapter.notifyDataSetChanged();
            refreshSelectedItems();
        }
    }

    public void showCarSelectDialog() {
        if (carNumbers == null || carNumbers.length == 0) {
            String EMPTY_CAR_MESSAGE = "등록된 차량이 없습니다.";
            Toast.makeText(this, EMPTY_CAR_MESSAGE, Toast.LENGTH_SHORT).show();
        }

        // The dialog preselects selectedCarIndex. Picking a car updates the index and the button
        // text, then searches at once with the current dates.
        showAlert(carNumbers, selectedCarIndex, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int selectCarIndex) {
                dialogInterface.dismiss();
                try {
                    selectedCarIndex = selectCarIndex;
                    // The chosen index is looked up in carListArray, which relies on the dialog's
                    // list, carNumbers, having been built in the same order.
                    binding.buttonSix.setText(carListArray.getJSONObject(selectCarIndex).getString("car_no"));
                    validateAndSearch();
                } catch (JSONException e) {
                    Log.e(TAG, "[btnSelectCar] JSONException");
                }
            }
        });
    }
}
