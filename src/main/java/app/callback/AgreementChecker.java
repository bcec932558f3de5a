package app.callback;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.ex.plus_hipasscard.agree.AgreeWebViewActivity;

import app.dialog.Common;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the replies of /existAgreeValidation.jsp and /check_cert_phone.jsp ({result, resultMsg};
 * "1000" means agreed or registered). When the revised terms are not yet agreed, the agreement
 * page is opened for the logged-in user.
 */
public class AgreementChecker {
    private static final String TAG = AgreementChecker.class.getName();

    private final Activity activity;
    private final Common common = new Common();

    public AgreementChecker(Activity activity) {
        this.activity = activity;
    }

    /**
     * At the main screen: true when the user has agreed. Otherwise the agreement page opens with
     * the login flow (TYPE_LOGIN) and false is returned.
     */
    public boolean checkAgreeAtMain(String response) {
        boolean agreed = isSuccess(response);
        if (!agreed) {
            openAgreePage("TYPE_LOGIN");
        }
        return agreed;
    }

    /**
     * When a car is added: opens the agreement page if the user has not agreed yet.
     */
    public void checkAgreeAtAdd(String response) {
        if (!isSuccess(response)) {
            openAgreePage("");
        }
    }

    /**
     * True when a phone is registered for the user's two-step confirmation.
     */
    public boolean isRegisteredPhone(String response) {
        return isSuccess(response);
    }

    private boolean isSuccess(String response) {
        if (response == null) return false;
        try {
            return "1000".equals(new JSONObject(response).getString("result"));
        } catch (JSONException e) {
            Log.e(TAG, "JSONException");
            return false;
        }
    }

    private void openAgreePage(String type) {
        Intent intent = new Intent(activity, AgreeWebViewActivity.class);
        intent.putExtra("user_ipin_ci", common.getEncodedPrefString(activity, "SHARED_USER_IPIN_CI"));
        intent.putExtra("user_name", common.getEncodedPrefString(activity, "SHARED_USER_NAME"));
        intent.putExtra("TYPE_AGREE", type);
        activity.startActivity(intent);
    }
}
