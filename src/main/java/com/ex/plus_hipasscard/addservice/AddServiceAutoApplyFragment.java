/*
 * Collects the inputs for an application form (card, car number, period, name, e-mail and an
 * auto-termination flag) and hands them to AddServiceAutoActivity. When the activity is created,
 * the fragment fills default dates and starts card-list and car-list requests through NetworkTask.
 * Each reply arrives in onResult, keyed by its jegubun label, and fills the card spinner or the
 * car number. submitApply validates the form, stores the values in the static params map, which is
 * also given to AddServiceAutoActivity.userParams, and then sends an agreement check whose reply
 * picks the next step. The date listeners keep startYmd and endYmd as yyyyMMdd while the text
 * views show yyyy-MM-dd.
 */
package com.ex.plus_hipasscard.addservice;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import com.ex.plus_hipasscard.R;

import app.base.NetworkFragment;
import app.binding.AddServiceAutoApplyBinding;
import app.callback.FormatUtil;
import app.dialog.Common;
import app.dialog.RequestParams;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements View.OnClickListener so the cancel button can route clicks here, and
 * NetworkFragment's NetworkTask delivers each reply to onResult.
 */
public class AddServiceAutoApplyFragment extends NetworkFragment implements View.OnClickListener {
    private static final String TAG = AddServiceAutoApplyFragment.class.getName();

    /**
     * Set in onCreateView; every other method reads views through it, so none of them may run
     * before the view is inflated.
     */
    private AddServiceAutoApplyBinding binding;

    /**
     * Company code and ECD_NO value of the chosen card; if either is blank, submitApply stops.
     * They are set from the first kept card when the list loads and from the spinner on each
     * selection.
     */
    private String cardCompany = "";
    private String cardNo = "";
    /**
     * Period bounds as eight-digit yyyyMMdd strings, compared as integers in submitApply; the date
     * text views hold the same dates as yyyy-MM-dd.
     */
    private String startYmd = "";
    private String endYmd = "";
    /**
     * Spinner labels, one per kept card in cardList order, or a single placeholder message when no
     * card qualifies.
     */
    private String[] cardNames;
    /**
     * Car numbers in the same order as carList, so one picker index selects from both;
     * selectedCarIndex stays -1 until the car list loads or the user picks a car.
     */
    private String[] carNumbers;
    private int selectedCarIndex = -1;
    private JSONArray cardList;
    private JSONArray carList;

    Common prefs = new Common();

    public static AddServiceAutoApplyFragment newInstance() {
        AddServiceAutoApplyFragment fragment = new AddServiceAutoApplyFragment();

        return fragment;
    }

    /**
     * Builds a query with jegubun and the stored CI, percent-encoded as EUC-KR, and starts a
     * NetworkTask whose reply reaches onResult under the JEGUBUN_CARLIST label. If EUC-KR is
     * unsupported, the CI is sent empty.
     */
    public void requestCarList() {
        String url = "https://m.service.example:443/car.jsp";
        RequestParams params = new RequestParams("");
        params.putString("jegubun", "JEGUBUN_CARLIST");

        try {
            params.putString("ipin_ci", URLEncoder.encode(prefs.getEncodedPrefString(getActivity(), "SHARED_USER_IPIN_CI"), "euc-kr"));
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, "[JEGUBUN_CARLIST] UnsupportedEncodingException");
            params.putString("ipin_ci", "");
        }

        Log.e(TAG, "[JEGUBUN_CARLIST] 차량정보 조회");

        new NetworkTask("JEGUBUN_CARLIST", url + "?" + params).execute();
    }

    /**
     * Follows the same pattern as requestCarList and adds the stored yejbid value. Both values are
     * encoded in one try block, so if encoding throws, yejbid is not added and ipin_ci is sent
     * empty.
     */
    public void requestCardList() {
        String url = "https://m.service.example:443/card_paperbill.jsp";
        RequestParams params = new RequestParams("");
        params.putString("jegubun", "JEGUBUN_CARDLIST");

        try {
            params.putString("yejbid", URLEncoder.encode( getPrefs().getEncodedPrefString(getActivity(), "SHARED_YEJBID"), "euc-kr"));
            params.putString("ipin_ci", URLEncoder.encode(prefs.getEncodedPrefString(getActivity(), "SHARED_USER_IPIN_CI"), "euc-kr"));
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, "[JEGUBUN_CARDLIST] UnsupportedEncodingException");
            params.putString("ipin_ci", "");
        }

        Log.e(TAG, "[JEGUBUN_CARDLIST] 카드정보 조회");

        new NetworkTask("JEGUBUN_CARDLIST", url + "?" + params).execute();
    }

    /**
     * Static, so it is shared by every instance of this fragment and outlives any one of them.
     * submitApply replaces it, and the CHECKAGREE and registration replies in onResult pass it on
     * to the activity's onStepChanged.
     */
    private static HashMap<String, String> params = null;

    /**
     * The checks run in order, and the first failure shows a Toast and returns: card chosen, car
     * number present and at least seven characters long, start not before today, start not after
     * end, name present. E-mail is optional. The agreement check is sent only when every check
     * passes.
     */
    public void submitApply() {
        if (FormatUtil.isBlank(cardCompany) || FormatUtil.isBlank(cardNo)) {
            Toast.makeText(getActivity(), R.string.a_error_card_num, Toast.LENGTH_SHORT).show();
            binding.spinnerCardNum.requestFocus();
            return;
        }

        String carNumber = binding.txtCarNo.getText().toString().trim();

        if (FormatUtil.isBlank(carNumber)) {
            Toast.makeText(getActivity(),R.string.a_error_car_num, Toast.LENGTH_SHORT).show();
            return;
        }

        if (carNumber.length() < 7) {
            Toast.makeText(getActivity(),R.string.a_error_car_num_confirm, Toast.LENGTH_SHORT).show();
            return;
        }

        // The yyyyMMdd strings compare correctly as integers because year, month and day run from
        // the most to the least significant digits. startYmd must already hold eight digits, which
        // onActivityCreated and the start listener ensure.
        if (Integer.parseInt(startYmd) < Integer.parseInt(FormatUtil.getCurrentDate("yyyyMMdd"))) {
            Toast.makeText(getActivity(), R.string.a_error_auto_date_check, Toast.LENGTH_SHORT).show();
            binding.textviewDateStart.requestFocus();
            return;
        }

        if (Integer.parseInt(startYmd) > Integer.parseInt(endYmd)) {
            Toast.makeText(getActivity(), R.string.a_error_date_check, Toast.LENGTH_SHORT).show();
            binding.textviewDateStart.requestFocus();
            return;
        }

        // The text from edittextUserName is sent as user_name and must not be blank.
        String name = binding.edittextUserName.getText().toString().trim();

        if (FormatUtil.isBlank(name)) {
            Toast.makeText(getActivity(), R.string.a_error_user_name, Toast.LENGTH_SHORT).show();
            return;
        }

        String email = binding.edittextUserEmail.getText().toString().trim();

        // A new map is built on each submit, so values from an earlier attempt do not carry over.
        params = new HashMap<String, String>();
        params.put("car_no", carNumber);
        params.put("card_no", cardNo);
        params.put("card_com", cardCompany);
        params.put("start_ymd", startYmd);
        params.put("end_ymd", endYmd);
        params.put("user_name", name);
        params.put("user_email", email);
        // The two flags use different encodings: email_yn is 1 or 0, while TRMNT_YN is Y or N.
        params.put("email_yn", binding.chkEmail.isChecked() ? "1" : "0");
        params.put("TRMNT_YN", binding.checkTerm1.isChecked() ? "Y" : "N");


        // The activity receives a reference to the same map, not a copy.
        AddServiceAutoActivity.userParams = params;

        // The reply arrives in onResult as JEGUBUN_CHECKAGREE and decides the next step.
        requestAgreeCheck();
    }

    /**
     * Shared by both text fields, which it tells apart by view id.
     */
    private final TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // NEXT on edittextUserName moves focus to edittextUserEmail, and DONE on it hides the
            // keyboard.
            // Returning true consumes the action.
            if (v.getId() == binding.edittextUserName.getId() && actionId == EditorInfo.IME_ACTION_NEXT) {
                binding.edittextUserEmail.requestFocus();

                return true;
            }

            if (v.getId() == binding.edittextUserEmail.getId() && actionId == EditorInfo.IME_ACTION_DONE) {
                v.clearFocus();
                hideKeyboard(v);

                return true;
            }

            // Any other action is left to the default IME handling.
            return false;
        }
    };

    /**
     * The position indexes cardList directly, which works because cardNames was built in cardList
     * order. When only the placeholder label is shown, cardList is empty, getJSONObject throws,
     * and both card fields are cleared, so submitApply refuses to proceed.
     */
    private final AdapterView.OnItemSelectedListener spinnerListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            if (((Spinner) parent).getId() == binding.spinnerCardNum.getId()) {
                try {
                    cardCompany = cardList.getJSONObject(position).getString("CARD_COM");
                    cardNo = cardList.getJSONObject(position).getString("ECD_NO");
                } catch (JSONException e) {
                    Log.e(TAG, "[onItemSelectedListener] JSONException");

                    cardCompany = "";
                    cardNo = "";
                }
            }
        }

        // Keeps the last chosen card when the selection is cleared.
        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    };

    /**
     * Opens a choice list of carNumbers with the current index preselected. The chosen index is
     * then applied to carList, which lines up with carNumbers, and the dialog is dismissed before
     * the text is updated.
     */
    public void showCarPicker() {
        showAlert(carNumbers, selectedCarIndex, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();

                    try {
                        selectedCarIndex = which;
                        binding.txtCarNo.setText(carList.getJSONObject(which).getString("car_no"));
                    } catch (JSONException e) {
                        Log.e(TAG, "[selectCar] JSONException");

                        // On a parse failure the car field is emptied, so submitApply rejects the
                        // form with the blank-car message.
                        binding.txtCarNo.setText("");
                    }
                }
            }
        );
    }

    /**
     * The month arrives zero-based, hence the +1 in both formats. Picking a start also resets the
     * end to one year minus one day later and moves maxDate to three years minus one day later.
     * For example, a start on the first of a month gives an end on the last day of the previous
     * month one year on.
     */
    private final DatePickerDialog.OnDateSetListener startDateListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
            binding.textviewDateStart.setText(String.format(Locale.KOREA, "%04d-%02d-%02d", year, month + 1, day));
            startYmd = String.format(Locale.KOREA, "%04d%02d%02d", year, month + 1, day); // 시작일자

            // A separate Calendar is built for each bound because tmpDate becomes maxDate; reusing
            // it for the one-year arithmetic would shift maxDate too.
            Calendar tmpDate = Calendar.getInstance();
            tmpDate.set(Calendar.YEAR, year);
            tmpDate.set(Calendar.MONTH, month);
            tmpDate.set(Calendar.DATE, day);
            tmpDate.add(Calendar.YEAR, 3); /* + 3년 */
            tmpDate.add(Calendar.DAY_OF_MONTH, -1); /* - 1일 */

            maxDate = tmpDate;

            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, month);
            calendar.set(Calendar.DATE, day);
            calendar.add(Calendar.YEAR, 1);
            calendar.add(Calendar.DAY_OF_MONTH, -1);

            binding.textviewDateEnd.setText(String.format(Locale.KOREA, "%04d-%02d-%02d", calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DATE)));
            endYmd = String.format(Locale.KOREA, "%04d%02d%02d", calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DATE)); // 종료일자
        }
    };

    /**
     * Opens on the date currently shown, parsing yyyy-MM-dd by fixed positions (year at 0–4, month
     * at 5–7, day at 8–10) and making the month zero-based. With an empty field it opens on today.
     * The selection is bounded by minDate and maxDate, which are null before onActivityCreated.
     */
    public void showStartDatePicker() {

        int y = Calendar.getInstance(Locale.KOREA).get(Calendar.YEAR);
        int m = Calendar.getInstance(Locale.KOREA).get(Calendar.MONTH);
        int d = Calendar.getInstance(Locale.KOREA).get(Calendar.DATE);

        if (!FormatUtil.isBlank(binding.textviewDateStart.getText().toString())) {
            y = Integer.parseInt(binding.textviewDateStart.getText().toString().substring(0,4));
            m = Integer.parseInt(binding.textviewDateStart.getText().toString().substring(5,7)) - 1;
            d = Integer.parseInt(binding.textviewDateStart.getText().toString().substring(8,10));
        }

        Log.d(TAG, "[DatePicker] start_date = "+ y + ":" + m + ":" + d);

        DatePickerDialog mDatePickerDialog = createDatePicker(getActivity(), startDateListener, y, m, d, minDate, maxDate);

        mDatePickerDialog.show();
    }

    /**
     * Sets only the end; startYmd and maxDate stay as they are, so an end before the start is
     * caught only by the range check in submitApply.
     */
    private final DatePickerDialog.OnDateSetListener endDateListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
            binding.textviewDateEnd.setText(String.format(Locale.KOREA, "%04d-%02d-%02d", year, month + 1, dayOfMonth));
            endYmd = String.format(Locale.KOREA, "%04d%02d%02d", year, month + 1, dayOfMonth); // 종료일자
        }
    };

    /**
     * Mirrors showStartDatePicker for the end text view and shares the same minDate and maxDate
     * bounds.
     */
    public void showEndDatePicker() {

        int y = Calendar.getInstance(Locale.KOREA).get(Calendar.YEAR);
        int m = Calendar.getInstance(Locale.KOREA).get(Calendar.MONTH);
        int d = Calendar.getInstance(Locale.KOREA).get(Calendar.DATE);

        if (!FormatUtil.isBlank(binding.textviewDateEnd.getText().toString())) {
            y = Integer.parseInt(binding.textviewDateEnd.getText().toString().substring(0,4));
            m = Integer.parseInt(binding.textviewDateEnd.getText().toString().substring(5,7)) - 1;
            d = Integer.parseInt(binding.textviewDateEnd.getText().toString().substring(8,10));
        }

        Log.d(TAG, "[DatePicker] end_date = "+ y + ":" + m + ":" + d);

        DatePickerDialog mDatePickerDialog = createDatePicker(getActivity(), endDateListener, y, m, d, minDate, maxDate);

        mDatePickerDialog.show();
    }

    /**
     * By the time onClick runs the box has already toggled, so the dialog appears only when the
     * user ticks the box, not when unticking it. setCancelable(false) keeps back and outside
     * touches from dismissing it.
     */
    private final View.OnClickListener autoTerminationClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (binding.checkTerm1.isChecked()) {
                Dialog mDialog = new AddServiceAutoTerminationDialog(AddServiceAutoApplyFragment.this);
                mDialog.setCancelable(false);
                mDialog.show();
            }
        }
    };

    /**
     * Public setter for the box; the termination dialog is constructed with this fragment as its
     * argument.
     */
    public void setAutoTerminationChecked(Boolean isChecked) {
        binding.checkTerm1.setChecked(isChecked);
    }

    /**
     * Picker bounds. minDate is the moment onActivityCreated ran. maxDate starts at today plus
     * three years minus one day and moves with each chosen start.
     */
    private Calendar minDate = null;
    private Calendar maxDate = null;

    /**
     * Receives the label given to each NetworkTask together with the raw reply body. Each branch
     * parses that body and then updates fields and views or asks the activity to change step.
     */
    @Override
    protected void onResult(String primitive, String objStr) {
        Log.d(TAG, "[Primitive] " + primitive + " [ObjStr] " + objStr);

        switch (primitive) {
            case "JEGUBUN_CARDLIST":
                // An empty body is treated as a connection failure.
                if (!FormatUtil.isBlank(objStr)) {
                    JSONArray array;
                    try {
                        array = new JSONArray(objStr);

                        cardList = new JSONArray();
                        for (int i = 0; i < array.length(); i++) {
                            // A card is kept only when all three conditions hold; any other card
                            // never reaches the spinner and cannot be chosen.
                            if (array.getJSONObject(i).getString("HP_CARD_KIND").equals("2")
                                    && array.getJSONObject(i).getString("CARD_STATE").equals("사용")
                                    && !array.getJSONObject(i).getString("ECD_NO").contains("004002")) {
                                cardList.put( array.getJSONObject(i));
                            }
                        }

                        cardNames = new String[cardList.length()];
                        Log.d(TAG, "TMPLOG: arrayCardNum = "+ cardNames.toString());

                        for (int i = 0; i < cardList.length(); i++) {
                            // Each label is the company name with every occurrence of 카드 removed,
                            // followed by the number masked through FormatUtil.
                            cardNames[i] = cardList.getJSONObject(i).getString("CARD_COM_NM").replace("카드", "") + " " + FormatUtil.maskCardNumber(cardList.getJSONObject(i).getString("ECD_NO"));
                        }

                        // Preselects the first kept card to match the spinner's initial position.
                        // With no kept cards this throws, the catch leaves the card fields
                        // unchanged, and the placeholder below is used.
                        cardCompany = cardList.getJSONObject(0).getString("CARD_COM");
                        cardNo = cardList.getJSONObject(0).getString("ECD_NO");
                    } catch (JSONException e) {
                        Log.e(TAG, "[JEGUBUN_CARDLIST] JSONException");
                        // If the whole body fails to parse on first load, cardList is still null;
                        // an empty array is created so the length check below does not throw.
                        if (cardList == null) {
                            cardList = new JSONArray();
                        }
                    }

                    // The placeholder is set only while the fragment is attached; otherwise
                    // cardNames keeps whatever the parse left in it.
                    if (cardList.length() == 0 && getActivity() != null) {
                        cardNames = new String[1];
                        cardNames[0] = "등록된 후불카드가 없습니다.";
                    }

                    ArrayAdapter adapter = new ArrayAdapter(getActivity(), R.layout.spinner_item_black, cardNames);
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item); // The drop down view
                    binding.spinnerCardNum.setAdapter(adapter);
                    binding.spinnerCardNum.setOnItemSelectedListener(spinnerListener);
                } else {
                    Toast.makeText(getActivity(), R.string.connect_fail, Toast.LENGTH_SHORT).show();
                }
                break;
            case "JEGUBUN_CARLIST":
                JSONObject carListResponse = null;

                try {
                    carListResponse = new JSONObject(objStr);
                } catch (JSONException e) {
                    Log.e(TAG, "[JEGUBUN_CARLIST] JSONException");
                }

                try {
                    // Only a result of 1000 fills the car list. Any other result, or a body that
                    // cannot be parsed, leaves the car field and carNumbers as they were.
                    if (carListResponse != null && "1000".equals(carListResponse.getString("result"))) {
                        carList = new JSONArray(carListResponse.getString("carlist"));
                        carNumbers = new String[carList.length()];

                        for (int i = 0; i < carList.length(); i++) {
                            String carno = carList.getJSONObject(i).getString("car_no");

                            carNumbers[i] = carno;
                        }
                        // Defaults the field to the first car. An empty carlist throws here, which
                        // leaves carNumbers as an empty array and the text unchanged.
                        binding.txtCarNo.setText(carList.getJSONObject(0).getString("car_no"));
                        selectedCarIndex = 0;

                        // 대표차량 정보가 들어 있는 경우 띄워준다
                        String tmpDaepyo = prefs.getEncodedPrefString(getActivity(), "SHARED_DAEPYO_CAR");
                        // A stored SHARED_DAEPYO_CAR value overrides the shown number while
                        // selectedCarIndex stays 0, so the picker's preselected entry can differ
                        // from the displayed car.
                        if (!tmpDaepyo.equals("")) {
                            binding.txtCarNo.setText(tmpDaepyo);
                        }
                    }
                } catch (JSONException e) {
                    Log.e(TAG, "[JEGUBUN_CARLIST] JSONException");
                }
                break;
            case "JEGUBUN_CHECKAGREE":
                JSONObject agreeResponse;
                try {
                    agreeResponse = new JSONObject(objStr);
                    final String agreeResult = agreeResponse.getString("result");
                    Log.d("JEGUBUN_CHECKAGREE", "JEGUBUN_CHECKAGREE 111 6" + agreeResult);
                    // A result of 1000 moves to AUTO_YAKGWAN; any other result goes to
                    // AUTO_FINISH. Both steps receive the static params map built in submitApply.
                    if ("1000".equals(agreeResult)) {
                        ((AddServiceAutoActivity)requireActivity()).onStepChanged(AddServiceAutoActivity.AutoStep.AUTO_YAKGWAN, params);
                    } else {
                        ((AddServiceAutoActivity)requireActivity()).onStepChanged(AddServiceAutoActivity.AutoStep.AUTO_FINISH, params);
                    }
                } catch(JSONException e) {
                    Log.e(TAG, "[JEGUBUN_CHECKAGREE] JSONException");
                    Toast.makeText(getActivity(), R.string.a_result_error, Toast.LENGTH_SHORT).show();
                }
                break;
            // Only the last element's result counts, because each pass of the loop overwrites
            // registerResult. An empty array or a parse failure leaves it empty, which takes the
            // default branch.
            case "JEGUBUN_AUTO_NAPBU_REG":
                JSONArray registerResults;
                String registerResult = "";

                try {
                    registerResults = new JSONArray(objStr);
                    for(int i = 0; i < registerResults.length(); i++) {
                        registerResult = registerResults.getJSONObject(i).getString("result");
                    }
                } catch(JSONException e) {
                    Log.e(TAG, "[JEGUBUN_AUTO_NAPBU_REG] JSONException");
                }

                switch (registerResult) {
                    // Success moves to AUTO_FINISH with the form values. Every other outcome shows
                    // its own Toast and returns to AUTO_NAPBU with null.
                    case "success":
                        Toast.makeText(getActivity(), R.string.a_result_auto_success, Toast.LENGTH_SHORT).show();
                        ((AddServiceAutoActivity)requireActivity()).onStepChanged(AddServiceAutoActivity.AutoStep.AUTO_FINISH, params);
                        break;
                    case "fail":
                        Toast.makeText(getActivity(), R.string.a_result_auto_fail, Toast.LENGTH_SHORT).show();
                        ((AddServiceAutoActivity)requireActivity()).onStepChanged(AddServiceAutoActivity.AutoStep.AUTO_NAPBU, null);
                        break;
                    case "data":
                        Toast.makeText(getActivity(), R.string.a_result_auto_data, Toast.LENGTH_SHORT).show();
                        ((AddServiceAutoActivity)requireActivity()).onStepChanged(AddServiceAutoActivity.AutoStep.AUTO_NAPBU, null);
                        break;
                    default:
                        Toast.makeText(getActivity(), R.string.a_result_error, Toast.LENGTH_SHORT).show();
                        ((AddServiceAutoActivity)requireActivity()).onStepChanged(AddServiceAutoActivity.AutoStep.AUTO_NAPBU, null);
                        break;
                }
                break;
        }
    }

    /**
     * Runs after onCreateView, so binding is ready. It fills the default dates (today to one year
     * minus one day), the stored user name, an empty e-mail, the listeners and maxDate, then
     * starts both list requests, whose replies arrive later in onResult.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        minDate = Calendar.getInstance();

        binding.textviewDateEnd.setText(getPrefs().getDateYearsMinusOneDay(1));
        binding.textviewDateStart.setText(FormatUtil.getToday());
        startYmd = FormatUtil.getCurrentDate("yyyyMMdd");
        // Taken from the same helper as the end text, with dashes removed to give yyyyMMdd.
        endYmd = getPrefs().getDateYearsMinusOneDay(1).replace("-", "");

        binding.edittextUserName.setText(getPrefs().getEncodedPrefString(getActivity(), "SHARED_USER_NAME"));
        binding.edittextUserName.setOnEditorActionListener(editorActionListener);
        binding.edittextUserEmail.setText("");
        binding.edittextUserEmail.setOnEditorActionListener(editorActionListener);

        binding.checkTerm1.setOnClickListener(autoTerminationClickListener);

        Calendar tmpDate = Calendar.getInstance();
        tmpDate.add(Calendar.YEAR, 3); /* + 3년 */
        tmpDate.add(Calendar.DAY_OF_MONTH, -1); /* - 1일 */

        maxDate = tmpDate;

        requestCardList();
        requestCarList();
    }

    /**
     * Only the cancel button is handled, and it goes back through the activity's back handling;
     * other ids are ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                requireActivity().onBackPressed();
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater,
                R.layout.fragment_add_service_auto_apply, // 그려질 레이아웃
                container, // ViewGroup
                false); // 즉시적으로 뷰를 붙일 것이냐?

        // Passes this fragment to the layout so layout expressions can reach its public methods.
        binding.setActivity(this);

        return binding.getRoot();
    }
    // 2020 약관 동의 여부 조회
    public void requestAgreeCheck(){
        // Asks for the user's terms-agreement status, sending the stored CI and name encoded as
        // EUC-KR plus check2 set to 1. This local RequestParams hides the static params map inside
        // this method. If encoding throws, the puts after the failing one are skipped.
        String url = "https://m.service.example:443/agree_check.jsp";
        RequestParams params = new RequestParams("JEGUBUN_CHECKAGREE");

        try {
            params.putString("jegubun", "JEGUBUN_CHECKAGREE");
            params.putString("user_ipin_ci", URLEncoder.encode(prefs.getEncodedPrefString(getActivity(), "SHARED_USER_IPIN_CI"), "euc-kr"));
            params.putString("user_name", URLEncoder.encode(prefs.getEncodedPrefString(getActivity(), "SHARED_USER_NAME"), "euc-kr"));
            params.putString("check2", "1");
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, "[JEGUBUN_CHECKAGREE] UnsupportedEncodingException");
        }

        Log.e(TAG, "[JEGUBUN_CHECKAGREE] 2020 약관 동의여부 조회");

        // The reply is handled in onResult under JEGUBUN_CHECKAGREE.
        new NetworkTask("JEGUBUN_CHECKAGREE", url + "?" + params).execute();
    }
}
