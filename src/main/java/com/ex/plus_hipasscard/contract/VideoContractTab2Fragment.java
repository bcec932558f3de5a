/*
 * Shows a vehicle selector, a date range and a sort choice, then lists the payment records that a
 * server search returns. Each time the fragment resumes, loadCarNumbers asks the server for the
 * customer's car numbers, and pressing search calls searchPayments. Both requests are NetworkTask
 * calls tagged with a primitive name, and onResult routes each reply by that name into one of two
 * shared lists. Each list is held by reference by its adapter, so onResult only has to append and
 * then call notifyDataSetChanged. The customer id stored from the car-number reply is sent with
 * later requests.
 */
package com.ex.plus_hipasscard.contract;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.contract.model.PaymentRecord;

import app.base.NetworkFragment;
import app.callback.FormatUtil;
import app.dialog.RequestParams;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Must be attached to a VideoContractMainActivity, because onAttach and handleBack both cast the
 * host to that type.
 */
public class VideoContractTab2Fragment extends NetworkFragment implements View.OnClickListener, VideoContractMainActivity.BackHandler {
    private static final String LOG_TAG = VideoContractTab2Fragment.class.getName();
    private Context context;
    /**
     * Left public; it is assigned in onCreateView and shows paymentAdapter.
     */
    public ListView listView;
    private CarNumberAdapter carNumberAdapter;
    /**
     * Backs the spinner. Index 0 always holds the placeholder entry once a car-number reply has
     * been processed.
     */
    private final ArrayList<String> carNumbers = new ArrayList<>();
    private PaymentListAdapter paymentAdapter;
    /**
     * Backs the result list. onResult appends to it and the search button clears it, so each
     * search shows only its own rows.
     */
    private final ArrayList<PaymentRecord> payments = new ArrayList<>();
    /**
     * Sent as order_type. The radio group sets it to "desc" for the date option and "asc" for the
     * card option.
     */
    private String sortOrder = "desc";
    /**
     * One calendar is shared by both date fields. It seeds today's date into both fields and is
     * reset from a field's text before that field's picker opens.
     */
    private final Calendar calendar = Calendar.getInstance();
    private Spinner carNumberSpinner;
    private TextView startDateView;
    private TextView endDateView;

    public VideoContractTab2Fragment() {
    }

    public static VideoContractTab2Fragment newInstance(Bundle args) {
        VideoContractTab2Fragment fragment = new VideoContractTab2Fragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void handleBack() {
        // The back key takes the user from this tab to PAGE_1 of the host activity, passing no
        // arguments.
        VideoContractMainActivity activity = (VideoContractMainActivity) requireActivity();
        activity.showPage(VideoContractMainActivity.PAGE_1, null);
    }

    @Override
    protected void onResult(String primitive, String result) {
        Log.d(LOG_TAG, "[Primitive] " + primitive);

        // A null result is the network failure case; the user gets a toast and no list changes.
        if (result == null) {
            Toast.makeText(getActivity(), R.string.connect_fail, Toast.LENGTH_SHORT).show();

            return;
        }

        try {
            JSONObject jsonResult = new JSONObject(result);
            // getString throws JSONException if "result" is missing, which skips to the catch, so
            // no adapter is refreshed.
            String resultCode = jsonResult.getString("result");
            BaseAdapter adapter = null;

            if ("JEGUBUN_ENGMTRSEARCHINIT".equals(primitive)) {
                // Any code other than "1000" is dropped without a message, and the lists stay as
                // they were.
                if (!"1000".equals(resultCode)) {
                    return;
                }

                if (jsonResult.has("intg_cust_id")) {
                    // The customer id is saved before the list check, so it is stored even when
                    // the reply has no car list. searchPayments later sends it as intg_cust_id.
                    prefs.setPrefEncryptedString(context, "SHARED_CUST_ID", jsonResult.getString("intg_cust_id"));
                }

                if (!jsonResult.has("engmtRsearchInit")) {
                    return;
                }

                JSONArray json = jsonResult.getJSONArray("engmtRsearchInit");

                // New car numbers are appended to what is already in the list, because this runs
                // on every onResume; the set step below removes repeats.
                for (int i = 0; i < json.length(); i++) {
                    JSONObject engmtRsearchInit = json.getJSONObject(i);
                    String carNo = engmtRsearchInit.getString("cust_vhno");

                    carNumbers.add(carNo);
                }

                // Deduplicating through a HashSet loses the order the server sent. For example,
                // [placeholder, A, B] plus reply [B, C] becomes {A, B, C} in hash order, and the
                // placeholder is then put back at index 0.
                HashSet<String> hs = new HashSet<>(carNumbers);

                // The placeholder is re-inserted at the top below
                hs.remove("차량번호를 선택해주세요.");

                // The list is refilled in place rather than replaced, because carNumberAdapter
                // holds this same ArrayList object.
                carNumbers.clear();
                carNumbers.addAll(hs);
                carNumbers.add(0, "차량번호를 선택해주세요.");
                adapter = carNumberAdapter;
            } else if ("JEGUBUN_ENGMTRSEARCHLIST".equals(primitive)) {
                if (!"1000".equals(resultCode)) {
                    return;
                }

                if (!jsonResult.has("list")) {
                    return;
                }

                JSONArray json = jsonResult.getJSONArray("list");

                // An empty reply returns without a refresh; this is enough because onClick has
                // already cleared and refreshed the list before the search.
                if (json.length() <= 0) {
                    return;
                }

                for (int i = 0; i < json.length(); i++) {
                    JSONObject engmtRsearchList = json.getJSONObject(i);

                    // Every field is read with getString, so one missing key in any row throws
                    // JSONException. Rows added before it stay in payments, but the notify step
                    // below is skipped.
                    PaymentRecord pr = new PaymentRecord(
                            engmtRsearchList.getString("procDateTime"),
                            engmtRsearchList.getString("carNo"),
                            engmtRsearchList.getString("inIcCode"),
                            engmtRsearchList.getString("colIcCode"),
                            engmtRsearchList.getString("colAmt"),
                            engmtRsearchList.getString("billDate"),
                            engmtRsearchList.getString("stlmCrcoCd"),
                            engmtRsearchList.getString("crdtCdNo"),
                            engmtRsearchList.getString("stlmSrvcCd"),
                            engmtRsearchList.getString("stlmRslt"));

                    Log.d("ENGMTRSEARCHLIST", "JEGUBUN_ENGMTRSEARCHLIST add position=" + i);

                    payments.add(pr);
                }

                adapter = paymentAdapter;
            }

            // adapter stays null for an unknown primitive, so such replies change nothing.
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        } catch (JSONException ignored) {
            Log.e(LOG_TAG, "[onActionPost] JSONException");
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The cast fails with ClassCastException if the host is any other activity. Registering
        // here lets the activity forward the back key to handleBack.
        VideoContractMainActivity activity = (VideoContractMainActivity) context;

        activity.setBackHandler(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.text_start_date) {
            // The picker opens on the date already shown. If the text cannot be parsed, the
            // calendar keeps its last value and the picker opens there.
            try {
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.KOREA);
                Date date = dateFormat.parse(startDateView.getText().toString());

                calendar.setTime(Objects.requireNonNull(date));
            } catch (ParseException ignored) {
                Log.e(LOG_TAG, "[onClick] ParseException");
            }

            DatePickerDialog dpd = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                    // DatePicker months are zero-based, hence month + 1. For example, month 2 and
                    // day 5 become "-03-05" after two-digit padding, matching the yyyy-MM-dd
                    // pattern parsed above.
                    startDateView.setText(year + "-" + FormatUtil.formatTwoDigits(month + 1) + "-" + FormatUtil.formatTwoDigits(dayOfMonth));
                }
            }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE));

            dpd.show();
        }

        if (view.getId() == R.id.text_end_date) {
            try {
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.KOREA);
                Date date = dateFormat.parse(endDateView.getText().toString());

                // Same as the start date, but for the end field; the shared calendar is
                // overwritten, which is harmless because each click reseeds it first.
                calendar.setTime(Objects.requireNonNull(date));
            } catch (ParseException ignored) {
                Log.e(LOG_TAG, "[onClick] ParseException");
            }

            DatePickerDialog dpd = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                    endDateView.setText(year + "-" + FormatUtil.formatTwoDigits(month + 1) + "-" + FormatUtil.formatTwoDigits(dayOfMonth));
                }
            }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE));

            dpd.show();
        }

        if (view.getId() == R.id.btn_search) {
            // The old results are cleared and the view is refreshed before the request, so stale
            // rows do not show while the new reply is pending.
            payments.clear();
            paymentAdapter.notifyDataSetChanged();

            searchPayments();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The activity context kept here is used for the adapters, the date pickers and all prefs
        // reads and writes.
        context = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_video_contract_tab2, container, false);

        // The adapter gets the fragment's own carNumbers list, so changes made in onResult show
        // after notifyDataSetChanged.
        carNumberAdapter = new CarNumberAdapter(context, carNumbers);

        carNumberSpinner = view.findViewById(R.id.spinner);
        carNumberSpinner.setAdapter(carNumberAdapter);

        startDateView = view.findViewById(R.id.text_start_date);
        // Both date fields start at the calendar's current date in yyyy-MM-dd, the format that
        // onClick parses and searchPayments strips.
        startDateView.setText(calendar.get(Calendar.YEAR) + "-" + FormatUtil.formatTwoDigits(calendar.get(Calendar.MONTH) + 1) + "-" + FormatUtil.formatTwoDigits(calendar.get(Calendar.DATE)));
        startDateView.setOnClickListener(this);

        endDateView = view.findViewById(R.id.text_end_date);
        endDateView.setText(calendar.get(Calendar.YEAR) + "-" + FormatUtil.formatTwoDigits(calendar.get(Calendar.MONTH) + 1) + "-" + FormatUtil.formatTwoDigits(calendar.get(Calendar.DATE)));
        endDateView.setOnClickListener(this);

        ImageButton searchButton = view.findViewById(R.id.btn_search);
        searchButton.setOnClickListener(this);

        RadioGroup radioGroup = view.findViewById(R.id.radio_group);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.radio_date) {
                    sortOrder = "desc";
                }

                if (checkedId == R.id.radio_card) {
                    sortOrder = "asc";
                }
            }
        });

        TextView companyHeader = view.findViewById(R.id.txt_type_name);
        // Header labels for the two type columns are set in code, not in the layout.
        companyHeader.setText("카드사명/\n은행");

        TextView numberHeader = view.findViewById(R.id.txt_type_val);
        numberHeader.setText("카드번호/\n계좌번호");

        // The row layout is passed in and inflated by the adapter. payments is shared by
        // reference, like carNumbers.
        paymentAdapter = new PaymentListAdapter(context, R.layout.fragment_video_contract_tab2_item, payments);

        listView = view.findViewById(R.id.listview);
        listView.setAdapter(paymentAdapter);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reloaded on every resume; onResult's set step keeps repeated loads from duplicating car
        // numbers.
        loadCarNumbers();
    }

    public void loadCarNumbers() {
        Log.e(LOG_TAG, "[JEGUBUN_ENGMTRSEARCHINIT] 차량 리스트 조회");

        RequestParams params = new RequestParams("");

        params.putEncrypted("jegubun", "JEGUBUN_ENGMTRSEARCHINIT");

        try {
            // prefs can be null here, since it is filled lazily from getPrefs before its first
            // use.
            if (prefs == null) {
                prefs = getPrefs();
            }

            String userType = prefs.getEncodedPrefString(context, "SHARED_USER_TYPE");

            // User type "1" is identified by its CI value; any other type sends an empty user_key
            // plus the business number.
            if ("1".equals(userType)) {
                params.putString("user_ci", URLEncoder.encode(prefs.getEncodedPrefString(context, "SHARED_USER_IPIN_CI"), "euc-kr"));
            } else {
                params.putString("user_key", URLEncoder.encode("", "euc-kr"));
                params.putString("biz_no", prefs.getEncodedPrefString(context, "SHARED_BIZ_NO"));
            }

            params.putString("intg_cust_id", prefs.getEncodedPrefString(context, "SHARED_CUST_ID"));
            params.putString("user_name", URLEncoder.encode(prefs.getEncodedPrefString(context, "SHARED_USER_NAME"), "euc-kr"));
            params.putString("ownerName", URLEncoder.encode(prefs.getEncodedPrefString(context, "SHARED_USER_NAME"), "euc-kr"));
            params.putString("user_type", URLEncoder.encode(userType, "euc-kr"));
            params.putString("user_id", prefs.getEncodedPrefString(context, "SHARED_USER_ID"));
        } catch (UnsupportedEncodingException ignored) {
            Log.e(LOG_TAG, "[JEGUBUN_ENGMTRSEARCHINIT] UnsupportedEncodingException");
            params.putString("user_type", "1");
            params.putString("user_key", "");
        } catch (NullPointerException ignored) {
            Log.e(LOG_TAG, "[JEGUBUN_ENGMTRSEARCHINIT] NullPointerException");
        }

        String url = "https://m.portal.example:443/engmTrSearchInit.jsp?" + params.toString();

        new NetworkTask("JEGUBUN_ENGMTRSEARCHINIT", url).execute();
    }

    public void searchPayments() {
        Log.e(LOG_TAG, "[JEGUBUN_ENGMTRSEARCHLIST] 영상약정 조회");

        RequestParams params = new RequestParams("");

        params.putEncrypted("jegubun", "JEGUBUN_ENGMTRSEARCHLIST");

        // Removing the hyphens turns yyyy-MM-dd into yyyyMMdd for sDate and eDate.
        String sDate = startDateView.getText().toString().replaceAll("-", "");
        String eDate = endDateView.getText().toString().replaceAll("-", "");

        try {
            if (prefs == null) {
                prefs = getPrefs();
            }

            // getSelectedItem returns null when the spinner is empty, for example before the first
            // car-number reply; that case and the placeholder both send an empty car_no.
            Object selectedCar = carNumberSpinner.getSelectedItem();
            String carNo = selectedCar != null ? selectedCar.toString() : "";

            if ("차량번호를 선택해주세요.".equals(carNo)) {
                carNo = "";
            }

            String userType = prefs.getEncodedPrefString(context, "SHARED_USER_TYPE");

            if ("1".equals(userType)) {
                params.putString("user_ci", URLEncoder.encode(prefs.getEncodedPrefString(context, "SHARED_USER_IPIN_CI"), "euc-kr"));
            } else {
                params.putString("user_key", URLEncoder.encode("", "euc-kr"));
                params.putString("biz_no", prefs.getEncodedPrefString(context, "SHARED_BIZ_NO"));
            }

            params.putString("intg_cust_id", prefs.getEncodedPrefString(context, "SHARED_CUST_ID"));
            params.putString("car_no", URLEncoder.encode(carNo, "euc-kr"));
            params.putString("sDate", sDate);
            params.putString("eDate", eDate);
            params.putString("order_type", sortOrder);
            params.putString("user_name", URLEncoder.encode(prefs.getEncodedPrefString(context, "SHARED_USER_NAME"), "euc-kr"));
            params.putString("ownerName", URLEncoder.encode(prefs.getEncodedPrefString(context, "SHARED_USER_NAME"), "euc-kr"));
            params.putString("user_type", URLEncoder.encode(userType, "euc-kr"));
        } catch (UnsupportedEncodingException ignored) {
            Log.e(LOG_TAG, "[JEGUBUN_ENGMTRSEARCHLIST] UnsupportedEncodingException");
            params.putString("user_type", "1");
            params.putString("user_key", "");
        }

        String url = "https://m.portal.example:443/engmTrSearchList.jsp?" + params.toString();

        new NetworkTask("JEGUBUN_ENGMTRSEARCHLIST", url).execute();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * The spinner adapter reads the list it was given directly, with no copy, so it always
     * reflects the fragment's carNumbers.
     */
    public static class CarNumberAdapter extends BaseAdapter {
        ArrayList<String> carNumbers;
        LayoutInflater inflater;

        public CarNumberAdapter(Context context, ArrayList<String> carNumbers) {
            this.carNumbers = carNumbers;
            this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            if (carNumbers != null) {
                return carNumbers.size();
            }

            return 0;
        }

        @Override
        public Object getItem(int i) {
            return carNumbers.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            if (view == null) {
                // Row views are reused when Android passes one in; a new one is inflated only when
                // convertView is null.
                view = inflater.inflate(R.layout.spinner_car_number_item, viewGroup, false);
            }

            if (carNumbers != null) {
                String carNumber = carNumbers.get(i);
                TextView carNumberTextView = view.findViewById(R.id.text_car_number);
                carNumberTextView.setText(carNumber);
            }

            return view;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            View view = convertView;

            if (view == null) {
                view = inflater.inflate(R.layout.spinner_car_number_item, parent, false);
            }

            // Unlike getView, there is no null check on the list here; the fragment always passes
            // a non-null list.
            String carNumber = carNumbers.get(position);

            TextView carNumberTextView = view.findViewById(R.id.text_car_number);

            carNumberTextView.setText(carNumber);

            return view;
        }
    }

    /**
     * The list adapter binds each PaymentRecord field to its own TextView in the row layout given
     * to the constructor.
     */
    public static class PaymentListAdapter extends BaseAdapter {
        private Context context;
        private int layout;
        private ArrayList<PaymentRecord> payments;
        private LayoutInflater inflater;

        public PaymentListAdapter(Context context, int layout, ArrayList<PaymentRecord> payments) {
            this.context = context;
            this.layout = layout;
            this.payments = payments;
        }

        @Override
        public int getCount() {
            return payments.size();
        }

        @Override
        public String getItem(int position) {
            // This returns an empty string for every position; rows are bound from payments
            // directly in getView.
            return "";
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;

            if (view == null) {
                // The inflater is created lazily on the first row that needs inflating and reused
                // after that.
                inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = inflater.inflate(layout, parent, false);
            }

            TextView carNo = view.findViewById(R.id.txt_car_no);
            carNo.setText(payments.get(position).getCarNo());

            TextView amount = view.findViewById(R.id.txt_amount);
            amount.setText(payments.get(position).getAmount());

            TextView payType = view.findViewById(R.id.txt_pay_type);
            // The pay-type column shows the card company code, the type-name column the card
            // number, and the type-value column the service code.
            payType.setText(payments.get(position).getCardCompanyCode());

            TextView typeName = view.findViewById(R.id.txt_type_name);
            typeName.setText(payments.get(position).getCardNo());

            TextView typeVal = view.findViewById(R.id.txt_type_val);
            typeVal.setText(payments.get(position).getServiceCode());

            TextView procDate = view.findViewById(R.id.txt_proc_date);
            procDate.setText(payments.get(position).getProcDate());

            TextView billDate = view.findViewById(R.id.txt_bill_date);
            billDate.setText(payments.get(position).getBillDate());

            TextView inicCode = view.findViewById(R.id.txt_inic_code);
            inicCode.setText(payments.get(position).getInicCode());

            TextView colicCode = view.findViewById(R.id.txt_colic_code);
            colicCode.setText(payments.get(position).getColicCode());

            TextView payResult = view.findViewById(R.id.txt_pay_result);
            payResult.setText(payments.get(position).getPayResult());

            return view;
        }
    }
}
