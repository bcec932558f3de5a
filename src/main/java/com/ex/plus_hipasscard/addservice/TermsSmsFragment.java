/*
 * Shows two consent toggles and, once both are on, registers the selected car for the SMS service
 * on the server. `submit` sends a duplicate-check request and an agreement-update request back to
 * back, so their responses may arrive in either order. Every response comes back through
 * `onResult`, keyed by the request tag. A duplicate-check code of 1000 chains into the insert
 * request, while other outcomes reopen the service list or finish the activity. The car number is
 * read from static fields of `AddServiceSMSActivity`, and the preferences helper is created with
 * the view; both are used later by the request builders.
 */
package com.ex.plus_hipasscard.addservice;

import android.content.Intent;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.ex.plus_hipasscard.R;

import app.base.NetworkFragment;
import app.binding.AddServiceTermsSmsBinding;
import app.dialog.Common;
import app.dialog.SimpleMessageDialog;
import app.dialog.RequestParams;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class TermsSmsFragment extends NetworkFragment {
    private static final String TAG = TermsSmsFragment.class.getName();

    /**
     * Consent flags flipped only by `toggleSms` and `toggleTerms`; `submit` refuses to send
     * anything unless both are true.
     */
    boolean smsAgreed = false;
    boolean termsAgreed = false;
    /**
     * Filled in `onActivityCreated` and sent as `car_no` by both SMS requests, so it must be set
     * before `submit` runs.
     */
    String carNo = "";
    /**
     * Created in `onCreateView`; the request builders and `onResult` dereference it, so none of
     * them may run before the view exists.
     */
    Common preferences;
    private AddServiceTermsSmsBinding binding;

    public static TermsSmsFragment newInstance() {
        return new TermsSmsFragment();
    }

    /**
     * Dispatches on the request tag passed to each `NetworkTask`; a tag not listed here is logged
     * and otherwise ignored.
     */
    @Override
    protected void onResult(String jegubun, String json_str) {
        Log.d(TAG, "[Primitive] " + jegubun + " [ObjStr] " + json_str);

        // Stays null when `json_str` fails to parse, which sends each branch to its
        // connection-failure path instead of reading fields.
        JSONObject result = null;
        switch (jegubun) {

            case "JEGUBUN_LMSDUPL":

                try {
                    result = new JSONObject(json_str);
                } catch (JSONException e) {
                    Log.e(TAG, "[JEGUBUN_LMSDUPL] JSONException");
                }

                if (result != null) {
                    try {
                        String tmp_result = result.getString("result");
                        String result_msg = result.getString("resultMsg");
                        Log.d(TAG, "onActionPost resultMsg = " + result_msg);

                        // Only 1000 moves on to the insert request; 1001 and 9999 go back to the
                        // list; any other code leaves the user on this screen.
                        switch (tmp_result) {
                            case "1000":
                                Toast.makeText(getActivity(), result_msg + "", Toast.LENGTH_LONG).show();
                                requestLmsInsert();

                                break;

                            case "1001":
                            case "9999":
                                Toast.makeText(getActivity(), result_msg + "", Toast.LENGTH_SHORT).show();

                                openServiceList();
                                break;

                        }

                    } catch (JSONException e) {
                        Log.e(TAG, "[JEGUBUN_LMSDUPL] JSONException");
                    }
                } else {
                    // An unparseable duplicate-check reply ends the flow through the activity's
                    // `AUTO_FINISH` stage rather than reopening the list.
                    Toast.makeText(getActivity(), R.string.connect_fail, Toast.LENGTH_SHORT).show();
                    ((AddServiceSMSActivity) requireActivity()).switchStage(AddServiceSMSActivity.SmsStage.AUTO_FINISH, null);
                }

                break;
            case "JEGUBUN_LMSINSERT":

                try {
                    result = new JSONObject(json_str);
                } catch (JSONException e) {
                    Log.e(TAG, "[JEGUBUN_LMSINSERT] JSONException");
                }

                if (result != null) {
                    try {
                        String tmp_result = result.getString("result");
                        String result_msg = result.getString("resultMsg");

                        Log.d(TAG, "onActionPost resultMsg = " + result_msg);

                        // Every case here, including default, returns, so the `openServiceList`
                        // call below is reached only when the reply is null or lacks `result` or
                        // `resultMsg`.
                        switch (tmp_result) {
                            case "1000":
                                Toast.makeText(getActivity(), result_msg + "", Toast.LENGTH_LONG).show();
                                openServiceList();

                                return;

                            case "9999":
                                Toast.makeText(getActivity(), result_msg + "", Toast.LENGTH_LONG).show();

                                openServiceList();
                                return;

                            default:
                                return;
                        }

                    } catch (JSONException e) {
                        Log.e(TAG, "[JEGUBUN_LMSINSERT] JSONException");
                    }
                } else {
                    Toast.makeText(getActivity(), R.string.connect_fail, Toast.LENGTH_SHORT).show();
                }

                // Fallback for an unreadable or incomplete insert reply: after the failure toast,
                // the user is still sent back to the service list.
                openServiceList();

                break;
            case "JEGUBUN_UPDATEAGREEONE":
                try {
                    result = new JSONObject(json_str);

                    // If `result` is missing, `getString` throws, the preference is left as
                    // `submit` set it (Y), and the activity still finishes below.
                    String check = result.getString("result");

                    if ("1000".equals(check)) {
                        preferences.setPrefEncryptedString(getActivity(), "SHARED_LMS_CONFIRMYN", "Y");
                    } else {
                        preferences.setPrefEncryptedString(getActivity(), "SHARED_LMS_CONFIRMYN", "N");
                    }

                } catch (JSONException e) {
                    Log.e(TAG, "[JEGUBUN_UPDATEAGREEONE] JSONException");
                }

                // Runs whatever the reply was, including a parse failure, so the agreement update
                // always closes the activity.
                requireActivity().finish();

                break;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        final String smsOwnerName = AddServiceSMSActivity.selectedSmsOwnerName;
        // Static field read, so `AddServiceSMSActivity` must have set it before this fragment
        // reaches this callback; otherwise the requests send its stale or default value.
        carNo = AddServiceSMSActivity.selectedCarNo;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_add_service_terms_sms, container, false);
        // Hands this fragment to the layout's binding variable, so the layout's expressions can
        // reach its public methods.
        binding.setActivity(this);
        // Lets the two text labels scroll their contents inside the space the layout gives them.
        binding.labelTwo.setMovementMethod(new ScrollingMovementMethod());
        binding.labelThree.setMovementMethod(new ScrollingMovementMethod());

        preferences = new Common();

        return binding.getRoot();
    }

    public void goBack() {
        // Delegates to the activity's back handling, so the result matches pressing the system
        // back key.
        requireActivity().onBackPressed();
    }

    public void submit() {
        if (!smsAgreed || !termsAgreed) {
            SimpleMessageDialog dialog = new SimpleMessageDialog(getActivity(), "", "알림", "이용약관에 동의하셔야 합니다.");
            dialog.show();
        } else {
            // Marks consent locally before either request is answered; the `UPDATEAGREEONE` reply
            // later overwrites this with Y on 1000 or N on any other code.
            preferences.setPrefEncryptedString(getActivity(), "SHARED_LMS_CONFIRMYN", "Y");
            requestLmsDuplicateCheck();
            requestAgreeUpdate();
        }
    }

    public void toggleSms() {
        // The icon is set to the value the flag is about to take, so icon selection and flag stay
        // in step on every tap.
        binding.iconOne.setSelected(!smsAgreed);
        smsAgreed = !smsAgreed;
    }

    public void toggleTerms() {
        binding.iconTwo.setSelected(!termsAgreed);
        termsAgreed = !termsAgreed;
    }

    public void requestLmsInsert() {
        RequestParams param = new RequestParams("JEGUBUN_LMSINSERT");
        try {
            // Each value is URL-encoded as EUC-KR; if that charset were unsupported, only the
            // parameters added before the failure are kept and the request is still sent.
            param.putString("ipin_ci", URLEncoder.encode(preferences.getEncodedPrefString(getActivity(), "SHARED_USER_IPIN_CI"), "euc-kr"));
            param.putString("car_no", URLEncoder.encode(carNo, "euc-kr"));
            param.putString("cust_name", URLEncoder.encode(preferences.getEncodedPrefString(getActivity(), "SHARED_LMS_NAME"), "euc-kr"));
            param.putString("lms_tel", URLEncoder.encode(preferences.getEncodedPrefString(getActivity(), "SHARED_LMS_TELNO"), "euc-kr"));
            param.putString("jegubun", "JEGUBUN_LMSINSERT");
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, "[JEGUBUN_LMSINSERT] UnsupportedEncodingException");
        }

        Log.d(TAG, "[JEGUBUN_LMSINSERT] 문자서비스 등록");
        // The query string is whatever `param` yields as text, appended after `?`; the reply
        // arrives in `onResult` under the same tag.
        new NetworkTask("JEGUBUN_LMSINSERT", "https://m.tollpay.example:443/lms.jsp?" + param).execute();
    }

    public void requestLmsDuplicateCheck() {
        RequestParams param = new RequestParams("JEGUBUN_LMSDUPL");

        try {
            // Reads the CI from `SHARED_LMS_IPINCI`, whereas `requestLmsInsert` reads
            // `SHARED_USER_IPIN_CI`.
            param.putString("ipin_ci", URLEncoder.encode(preferences.getEncodedPrefString(getActivity(), "SHARED_LMS_IPINCI"), "euc-kr"));
            param.putString("car_no", URLEncoder.encode(carNo, "euc-kr"));
            param.putString("cust_name", URLEncoder.encode(preferences.getEncodedPrefString(getActivity(), "SHARED_LMS_NAME"), "euc-kr"));
            param.putString("lms_tel", URLEncoder.encode(preferences.getEncodedPrefString(getActivity(), "SHARED_LMS_TELNO"), "euc-kr"));
            param.putString("jegubun", "JEGUBUN_LMSDUPL");

        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, "[JEGUBUN_LMSDUPL] UnsupportedEncodingException");
        }

        Log.d(TAG, "[JEGUBUN_LMSDUPL] 문자서비스 중복 체크");
        new NetworkTask("JEGUBUN_LMSDUPL", "https://m.tollpay.example:443/lms.jsp?" + param).execute();
    }

    public void openServiceList() {
        // Starts a fresh `AddServiceSMSActivity` in list mode, then finishes the current one so
        // back navigation does not return here.
        Intent i = new Intent(getActivity(), AddServiceSMSActivity.class);
        i.putExtra("action", "list");
        startActivity(i);
        requireActivity().finish();

    }

    public void requestAgreeUpdate() {
        // Sends the user's CI and name with `check4` set to 1; the reply sets
        // `SHARED_LMS_CONFIRMYN` and finishes the activity in `onResult`.
        RequestParams param = new RequestParams("JEGUBUN_UPDATEAGREEONE");
        try {
            param.putString("jegubun", "JEGUBUN_UPDATEAGREEONE");
            param.putString("user_ipin_ci", URLEncoder.encode(preferences.getEncodedPrefString(getActivity(), "SHARED_USER_IPIN_CI"), "euc-kr"));
            param.putString("user_name", URLEncoder.encode(preferences.getEncodedPrefString(getActivity(), "SHARED_USER_NAME"), "euc-kr"));
            param.putString("check4", "1");
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, "[JEGUBUN_UPDATEAGREEONE] UnsupportedEncodingException");
        }

        Log.d(TAG, "[JEGUBUN_UPDATEAGREEONE] 약관 동의여부 조회");
        new NetworkTask("JEGUBUN_UPDATEAGREEONE", "https://m.tollpay.example:443/agree_check.jsp?" + param).execute();
    }


}
