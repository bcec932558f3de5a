/*
 * Sends asynchronous member requests, each built with ApiRequest.ApiRequestBuilder and run by a
 * new ApiExecutor against the base URL. Results reach the caller only through the given
 * ApiCallback, parsed as a JSONObject for the two POST calls and as a raw string for the GET call.
 * Header and body values are read at call time from device info, stored agreements, config and the
 * PostTask singleton.
 */
package payco.auth.api;

import com.pridalio.android.paycologin.auth.PaycoConfig;
import com.pridalio.android.paycologin.auth.PostTask;

import app.log.PaycoLogger;
import app.net.request.ApiRequest;
import app.net.response.parser.JsonObjectParser;
import app.net.response.parser.StringParser;
import com.google.gson.JsonElement;
import payco.auth.url.PaycoUrls;
import payco.net.api.ApiCallback;
import payco.net.api.ApiExecutor;
import sdk.login.util.AgreementStore;
import sdk.login.util.DeviceInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class MemberApi {

    private static final String LOG_TAG = "b";

    /**
     * A JSONException while filling the JSON body is only logged under LOG_TAG, and no request is
     * sent in that case.
     */
    public static void getThirdPartyYn(String clientId, String appKey, ApiCallback<JSONObject> apiCallback) {
        try {

            ApiRequest.ApiRequestBuilder builder = new ApiRequest.ApiRequestBuilder("POST");
            builder.setPath(PaycoUrls.buildPath("payco", "member", "getThirdPartyYn.json"));
            builder.putBodyString("serviceProviderCode", clientId);
            builder.putBodyString("serviceClientId", appKey);
            builder.putHeader("Content-Type", "application/json");
            builder.putHeader("User-Agent", DeviceInfo.getUserAgent());
            new ApiExecutor(PaycoUrls.getBaseUrl()).executeAsync(builder.build(), null, new JsonObjectParser(), apiCallback);

        } catch (JSONException e) {
            PaycoLogger.error(LOG_TAG, e.getMessage());
        }
    }

    /**
     * Unlike getThirdPartyYn, this method passes a JSONException to apiCallback.onError, so the
     * caller hears back even when no request goes out.
     */
    public static void getTokenByOnetimeCode(String serviceProviderCode, String targetClientId, String onetimeCode, boolean isProvision, ApiCallback<JSONObject> apiCallback) {
        try {
            ApiRequest.ApiRequestBuilder builder = new ApiRequest.ApiRequestBuilder("POST");
            builder.setPath(PaycoUrls.buildPath("payco", "member", "getTokenByOnetimeCode.json"));
            builder.putBodyString("serviceProviderCode", serviceProviderCode);
            // The version is fixed at 1.0, and clientIp is read from the device when the call is
            // made.
            builder.putBodyString("version", "1.0");
            builder.putBodyString("onetimeCode", onetimeCode);
            builder.putBodyString("targetClientId", targetClientId);
            builder.putBodyString("clientIp", DeviceInfo.getClientIp());
            builder.putHeader("Content-Type", "application/json");
            // Stored agreements are optional: with none, the body has neither key; otherwise their
            // JSON text is reparsed, and isProvision only picks whether it goes under "provision"
            // or "terms".
            JsonElement agreementElement = AgreementStore.get();
            if(agreementElement != null) {
                String type = null;
                JSONObject agreement = null;
                if(isProvision) {
                    type = "provision";
                    agreement = new JSONObject(agreementElement.toString());
                } else {
                    type = "terms";
                    agreement = new JSONObject(agreementElement.toString());
                }
                builder.putBodyObject(type, agreement);
            }
            new ApiExecutor(PaycoUrls.getBaseUrl()).executeAsync(builder.build(), null, new JsonObjectParser(), apiCallback);

        } catch (JSONException ex) {
            ex.printStackTrace();
            apiCallback.onError(ex);
        }
    }

    /**
     * Needs an access token already held by PostTask; sid and toast_bid are fixed query values
     * sent beside the caller's aid.
     */
    public static void getExid(String aid, ApiCallback<String> apiCallback) {

        ApiRequest.ApiRequestBuilder builder = new ApiRequest.ApiRequestBuilder("GET");
        builder.setPath(PaycoUrls.buildPath("payco", "member", "exid"));
        builder.putHeader("access_token", PostTask.getInstance().getAccessToken());
        builder.putHeader("client_id", PaycoConfig.getClientId());
        builder.putParam("sid", "payco_app");
        builder.putParam("aid", aid);
        builder.putParam("toast_bid", "donotsetcookie");
        new ApiExecutor(PaycoUrls.getBaseUrl()).executeAsync(builder.build(), null, new StringParser(), apiCallback);

    }
}
