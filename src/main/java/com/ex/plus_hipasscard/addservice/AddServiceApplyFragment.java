/*
 * Drives a registration flow for a text message service tied to a car number: it fetches the
 * user's cars, lets one be picked, checks the typed owner name, then runs a chain of requests.
 * Each request method starts a NetworkTask whose first argument, such as "JEGUBUN_CARLIST", comes
 * back as actName in onResult. onResult parses the JSON reply and starts the next step. The chain
 * runs car list, then agreement check, then duplicate check, then insert, and ends by switching
 * the host activity's stage or restarting it in list mode. The car number shown on confirmButton
 * is the shared state that every later request reads.
 */
package com.ex.plus_hipasscard.addservice;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.ex.plus_hipasscard.R;

import app.base.NetworkFragment;
import app.binding.AddServiceSmsApplyBinding;
import app.callback.FormatUtil;
import app.cardstore.CardDatabase;
import app.dialog.Common;
import app.dialog.RequestParams;
import app.dialog.SmsDialog;
import com.ex.plus_hipasscard.addservice.params.ServiceRecord;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The host activity must be an AddServiceSMSActivity, because several replies cast
 * requireActivity() to it to switch stages.
 */
public class AddServiceApplyFragment extends NetworkFragment implements View.OnClickListener {
    private static final String TAG = AddServiceApplyFragment.class.getName();
    private AddServiceSmsApplyBinding binding;

    public AddServiceApplyFragment() {
    }

    public static AddServiceApplyFragment newInstance() {
        return new AddServiceApplyFragment();
    }

    /**
     * Raw car list from the last JEGUBUN_CARLIST reply; carNumbers holds its car_no values in the
     * same order, so a dialog index picks the same car in both.
     */
    private JSONArray carList;
    String customerKey;
    /**
     * Filled by validateAndSubmit and handed to the agreement stage when the agreement check
     * returns 1000.
     */
    ServiceRecord autoAgreeInfo = new ServiceRecord();

    private String[] carNumbers;
    /**
     * Index of the chosen car in carList; -1 until a car list reply arrives, then 0 for the first
     * car.
     */
    private int selectedCar = -1;

    Common prefs = new Common();

    /**
     * Offers carNumbers with the current choice pre-marked; the picked index is stored, and its
     * car_no is written onto confirmButton, which is where later requests read the car number
     * from.
     */
    public void showCarSelectDialog() {
        showAlert(carNumbers, selectedCar, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                try {
                    selectedCar = which;
                    // Because carList and carNumbers share indexes, which selects the same car; a
                    // JSONException here leaves selectedCar updated but the button text unchanged.
                    binding.confirmButton.setText(carList.getJSONObject(which).getString("car_no"));
                } catch (JSONException e) {
                    Log.e(TAG, "JSONException: selectCar");
                }
            }
        });
    }

    @Override
    protected void onResult(final String actName, String retObj) {
        Log.d(TAG, "[Primitive] " + actName + " [ObjStr] " + retObj);

        // A blank reply to any request kind only shows the connection-failure toast; nothing else
        // runs.
        if (FormatUtil.isBlank(retObj)) {
            Toast.makeText(getActivity(), R.string.connect_fail, Toast.LENGTH_SHORT).show();
        } else {
            JSONObject jObject;

            int result = -1;
            String resultMsg = null;

            // Maps the request name to a step number; an unknown name stays -1 and falls to the
            // default branch, so its reply is ignored.
            int action = -1;
            switch (actName) {
                case "JEGUBUN_CHECKAGREE": action = 3; break; // 약관동의 여부 조회
                case "JEGUBUN_LMSINSERT": action = 2; break; // 문자서비스 등록
                case "JEGUBUN_LMSDUPL": action = 1; break; // 중복 체크
                case "JEGUBUN_CARLIST": action = 0; break; // 차량 리스트 조회
            }
            switch (action) {
                case 3: // 약관동의 여부 조회
                    try {
                        jObject = new JSONObject(retObj);

                        // Result 1000 sends autoAgreeInfo to the agreement stage; any other code
                        // moves on to the duplicate check. A missing "result" key throws, is
                        // logged, and stops the chain here.
                        if ("1000".equals(jObject.getString("result"))) {
                            goToAutoAgreement(autoAgreeInfo);
                        } else {
                            requestLmsDuplicateCheck();
                        }
                    } catch (JSONException e) {
                        Log.e(TAG, "[JEGUBUN_CHECKAGREE] JSONException");
                    }
                    break;
                case 2: // 문자서비스 등록
                    try {
                        jObject = new JSONObject(retObj);
                    } catch (JSONException e) {
                        jObject = null;
                        Log.e(TAG, "[JEGUBUN_LMSINSERT] JSONException");
                    }

                    // Unparseable JSON is reported to the user the same way as a blank reply.
                    if (jObject == null) {
                        Toast.makeText(getActivity(), R.string.connect_fail, Toast.LENGTH_SHORT).show();
                        break;
                    }

                    try {
                        String resultCode = jObject.getString("result");
                        resultMsg = jObject.getString("resultMsg");

                        // Codes 1000, 1001 and 9999 show the server's resultMsg and any other code
                        // shows nothing, but the history list opens whenever both keys parse.
                        switch (resultCode) {
                            case "1000": result = 0; break;
                            case "1001": result = 1; break;
                            case "9999": result = 2; break;
                            default: result = -1; break;
                        }
                        switch (result) {
                            case 0:
                            case 1:
                            case 2:
                                Toast.makeText(getActivity(), "" + resultMsg, android.widget.Toast.LENGTH_LONG).show();
                                break;
                        }
                        goToHistoryList();
                    } catch (JSONException e) {
                        Log.e(TAG, "[JEGUBUN_LMSINSERT] JSONException");
                    } break;
                case 1: // 중복 체크
                    try {
                        jObject = new JSONObject(retObj);
                    } catch (JSONException e) {
                        jObject = null;
                        Log.e(TAG, "[JEGUBUN_LMSDUPL] JSONException");
                    }

                    if (jObject == null) {
                        Toast.makeText(getActivity(), R.string.connect_fail, Toast.LENGTH_SHORT).show();
                        break;
                    }

                    try {
                        String resultCode = jObject.getString("result");
                        resultMsg = jObject.getString("resultMsg");

                        Log.d(TAG, "onActionPost resultMsg = " + resultMsg);

                        switch (resultCode) {
                            case "1000": result = 0; break;
                            case "1001": result = 1; break;
                            case "9999": result = 2; break;
                            default: result = -1; break;
                        }

                        // Only 1000 continues to the insert request; 1001 and 9999 end the flow in
                        // the AUTO_FINISH stage, and any other code leaves the screen as it is.
                        switch (result) {
                            case 0 :
                                Toast.makeText(getActivity(), "" + resultMsg, android.widget.Toast.LENGTH_LONG).show();
                                requestLmsInsert();
                                break;
                            case 1 :
                                Toast.makeText(getActivity(), "" + resultMsg, android.widget.Toast.LENGTH_LONG).show();
                                ((AddServiceSMSActivity) requireActivity()).switchStage(AddServiceSMSActivity.SmsStage.AUTO_FINISH, null);
                                break;
                            case 2 :
                                Toast.makeText(getActivity(), "" + resultMsg, android.widget.Toast.LENGTH_SHORT).show();
                                ((AddServiceSMSActivity) requireActivity()).switchStage(AddServiceSMSActivity.SmsStage.AUTO_FINISH, null);
                                break;
                        }
                    } catch (JSONException e) {
                        Log.e(TAG, "[JEGUBUN_LMSDUPL] JSONException");
                    } break;
                case 0: // 차량 리스트 조회
                    try {
                        jObject = new JSONObject(retObj);
                    } catch (JSONException e) {
                        jObject = null;
                        Log.e(TAG, "[JEGUBUN_CARLIST] JSONException");
                    }

                    if (jObject == null) {
                        Toast.makeText(getActivity(), R.string.connect_fail, Toast.LENGTH_SHORT).show();
                        break;
                    }

                    try {
                        String resultCode = jObject.getString("result");
                        resultMsg = jObject.getString("resultMsg");

                        if ("1000".equals(resultCode)) {
                            // carlist is read as a string and parsed again into an array, so the
                            // reply must carry it as text that JSONArray can parse.
                            carList = new JSONArray(jObject.getString("carlist"));

                            // 차량번호 selecting
                            carNumbers = new String[carList.length()];
                            for (int i = 0; i < carList.length(); i++) {
                                carNumbers[i] = carList.getJSONObject(i).getString("car_no");
                            }
                            // The first car is pre-selected; with an empty list getJSONObject(0)
                            // throws, the exception is logged, and the button keeps its previous
                            // text.
                            selectedCar = 0;
                            binding.confirmButton.setText(carList.getJSONObject(0).getString("car_no"));

                        } else if ("9999".equals(resultCode)) {
                            // Any code other than 1000 and 9999 shows nothing.
                            Toast.makeText(getActivity(), "" + resultMsg, android.widget.Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        Log.e(TAG, "[JEGUBUN_CARLIST] JSONException");
                    } break;
                default: break;
            }
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The car list is requested as soon as the activity exists, so confirmButton can hold a
        // car number before the user submits.
        requestCarList();
    }

    @Override
    public void onClick(View view) {
        // Only the cancel button is handled here; it closes the whole host activity, not just this
        // fragment.
        if (view.getId() == R.id.btn_cancel) {
            requireActivity().finish();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_add_service_sms_apply, container, false);

        binding.bindAddService(this);

        CardDatabase cardDb = new CardDatabase(getActivity());

        return binding.getRoot();
    }


    /**
     * Starts the first server step of a submit. The user's name and ipin CI come from encoded
     * preferences and are URL-encoded in EUC-KR; if that encoding fails, the error is only logged
     * and the task still runs with whatever parameters were set.
     */
    public void requestAgreementCheck() {
        RequestParams params = new RequestParams("JEGUBUN_CHECKAGREE");

        try {
            params.putString("jegubun", "JEGUBUN_CHECKAGREE");
            params.putString("user_ipin_ci", URLEncoder.encode(prefs.getEncodedPrefString(getActivity(), "SHARED_USER_IPIN_CI"), "euc-kr"));
            params.putString("user_name", URLEncoder.encode(prefs.getEncodedPrefString(getActivity(), "SHARED_USER_NAME"), "euc-kr"));
            params.putString("check4", "1");

        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, "[JEGUBUN_CHECKAGREE] UnsupportedEncodingException");
        }
        Log.d(TAG, "[JEGUBUN_CHECKAGREE] 약관 동의여부 조회");

        // The reply arrives in onResult under "JEGUBUN_CHECKAGREE".
        NetworkTask agreeTask = new NetworkTask("JEGUBUN_CHECKAGREE", "https://m.tollservice.example:443/agree_check.jsp?" + params);
        agreeTask.execute();
    }

    /**
     * Unlike the other requests, params gets an empty name here, while the task is still tagged
     * "JEGUBUN_CARLIST" so onResult routes the reply to step 0.
     */
    public void requestCarList() {
        RequestParams params = new RequestParams("");

        try {
            params.putString("jegubun", "JEGUBUN_CARLIST");
            params.putString("ipin_ci", URLEncoder.encode(getPrefs().getEncodedPrefString(getActivity(), "SHARED_USER_IPIN_CI"), "euc-kr"));

        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, "[JEGUBUN_CARLIST] UnsupportedEncodingException");
        }
        Log.d(TAG, "[JEGUBUN_LMSINSERT] 차량정보 조회");
        NetworkTask lmsInsertTask = new NetworkTask("JEGUBUN_CARLIST", "https://m.tollservice.example:443/car.jsp?" + params);
        lmsInsertTask.execute();
    }

    /**
     * Passes the record collected by validateAndSubmit to the activity's AUTO_YAKGWAN stage.
     */
    public void goToAutoAgreement(ServiceRecord info) {
        ((AddServiceSMSActivity) requireActivity()).switchStage(AddServiceSMSActivity.SmsStage.AUTO_YAKGWAN, info);

    }

    /**
     * Checks the chosen car number and the typed owner name, stores them in autoAgreeInfo with the
     * stored LMS values, and may start the agreement check.
     */
    public void validateAndSubmit() {
        String carNo = binding.confirmButton.getText().toString().trim();

        if (FormatUtil.isBlank(carNo)) {
            Toast.makeText(getActivity(), R.string.a_error_car_num, Toast.LENGTH_SHORT).show();
            return;
        } else {
            if (FormatUtil.isBlank(carNo)) {
                Toast.makeText(getActivity(), "차량번호를 입력해 주십시오.", Toast.LENGTH_LONG).show();
            } else if (carNo.trim().length() < 4) {
                Toast.makeText(getActivity(), "차량번호의 문자열이 너무 짧습니다.", Toast.LENGTH_LONG).show();
            } else if (carNo.trim().length() > 20) {
                Toast.makeText(getActivity(), "차량번호의 문자열이 너무 깁니다.", Toast.LENGTH_LONG).show();
            } else if ("".equals(Common.emptyIfNull(binding.inputField.getText().toString()))) {
                Toast.makeText(getActivity(), "차량 소유주명을 입력해 주십시오.", Toast.LENGTH_LONG).show();
            } else if (prefs.getEncodedPrefString(getActivity(), "SHARED_LMS_NAME").equals("")) {
                // An empty stored LMS name opens SmsDialog instead of a toast.
                new SmsDialog(getActivity(), "확인", "미납요금 문자고지신청").show();

            } else if (!Common.emptyIfNull(binding.inputField.getText().toString()).equals(prefs.getEncodedPrefString(getActivity(), "SHARED_LMS_NAME"))) {
                Toast.makeText(getActivity(), "인증 정보와 소유주 명이 일치하지 않습니다.", Toast.LENGTH_LONG).show();
            }

            // autoAgreeInfo is filled even when a check above showed a message; the same instance
            // is reused, so each submit overwrites the previous values.
            String ownerIpinCi = prefs.getEncodedPrefString(getActivity(), "SHARED_LMS_IPINCI");
            String ownerName = prefs.getEncodedPrefString(getActivity(), "SHARED_LMS_NAME");
            String smsOwnerName = binding.inputField.getText().toString();
            String customerKey = this.customerKey;
            // Current time in epoch milliseconds, written as decimal text.
            String timestamp = "" + System.currentTimeMillis();

            autoAgreeInfo.setOwnerIpinCi(ownerIpinCi);
            autoAgreeInfo.setOwnerName(ownerName);
            autoAgreeInfo.setSmsOwnerName(smsOwnerName);
            autoAgreeInfo.setCarNo(carNo);
            autoAgreeInfo.setCustomerKey(customerKey);
            autoAgreeInfo.setTimestamp(timestamp);

            // The request is sent only when the typed owner name equals the stored LMS name
            // exactly, without trimming; this single test decides whether the flow continues.
            boolean matchesConfirmed = binding.inputField.getText().toString().equals(prefs.getEncodedPrefString(getActivity(), "SHARED_LMS_NAME"));

            if (matchesConfirmed) {
                requestAgreementCheck();
            }
        }
    }

    /**
     * Registers the car number shown on confirmButton and the typed owner name under the stored
     * LMS ipin CI and phone number; it is called only after a duplicate check returns 1000.
     */
    public void requestLmsInsert() {
        RequestParams params = new RequestParams("JEGUBUN_LMSINSERT");

        try {
            params.putString("ipin_ci", URLEncoder.encode(prefs.getEncodedPrefString(getActivity(), "SHARED_LMS_IPINCI"), "euc-kr"));
            params.putString("car_no", URLEncoder.encode(binding.confirmButton.getText().toString(), "euc-kr"));
            params.putString("cust_name", URLEncoder.encode(binding.inputField.getText().toString(), "euc-kr"));
            // The phone number is sent without URL encoding, unlike the other values.
            params.putString("lms_tel", prefs.getEncodedPrefString(getActivity(), "SHARED_LMS_TELNO"));
            params.putString("jegubun", "JEGUBUN_LMSINSERT");

        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, "[JEGUBUN_LMSINSERT] UnsupportedEncodingException");
        }
        Log.d(TAG, "[JEGUBUN_LMSINSERT] 문자서비스 등록");

        NetworkTask lmsInsertTask = new NetworkTask("JEGUBUN_LMSINSERT", "https://m.tollservice.example:443/lms.jsp?" + params);
        lmsInsertTask.execute();
    }

    /**
     * Sends the same values as requestLmsInsert to the same endpoint, tagged JEGUBUN_LMSDUPL; its
     * reply decides in onResult whether the insert follows.
     */
    public void requestLmsDuplicateCheck() {
        RequestParams params = new RequestParams("JEGUBUN_LMSDUPL");

        try {
            params.putString("ipin_ci", URLEncoder.encode(prefs.getEncodedPrefString(getActivity(), "SHARED_LMS_IPINCI"), "euc-kr"));
            params.putString("car_no", URLEncoder.encode(binding.confirmButton.getText().toString(), "euc-kr"));
            params.putString("cust_name", URLEncoder.encode(binding.inputField.getText().toString(), "euc-kr"));
            params.putString("lms_tel", prefs.getEncodedPrefString(getActivity(), "SHARED_LMS_TELNO"));
            params.putString("jegubun", "JEGUBUN_LMSDUPL");

        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, "[JEGUBUN_LMSDUPL] UnsupportedEncodingException");
        }
        Log.d(TAG, "[JEGUBUN_CHECKAGREE] 중복 체크");

        NetworkTask dupCheckTask = new NetworkTask("JEGUBUN_LMSDUPL", "https://m.tollservice.example:443/lms.jsp?" + params);
        dupCheckTask.execute();
    }

    /**
     * Opens a new AddServiceSMSActivity with action "list" and finishes the current one, so going
     * back does not return to this form.
     */
    public void goToHistoryList() {
        Intent intent = new Intent(getActivity(), AddServiceSMSActivity.class);
        intent.putExtra("action", "list");
        startActivity(intent);
        requireActivity().finish();
    }

}
