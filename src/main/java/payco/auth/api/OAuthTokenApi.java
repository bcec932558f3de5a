/*
 * Exchanges an OAuth authorization code for an access token against the auth base URL, which is
 * separate from the member base URL.
 */
package payco.auth.api;

import com.pridalio.android.paycologin.auth.PaycoConfig;

import app.net.request.ApiRequest;
import app.net.response.parser.JsonObjectParser;
import payco.auth.url.PaycoUrls;
import payco.net.api.ApiCallback;
import payco.net.api.ApiExecutor;

import org.json.JSONObject;

public class OAuthTokenApi {

    /**
     * Getting Access Token
     */
    public static void requestAccessToken(String code, String state, ApiCallback<JSONObject> apiCallback) {
        ApiRequest.ApiRequestBuilder builder = new ApiRequest.ApiRequestBuilder("POST");
        builder.setPath(PaycoUrls.buildPath("oauth2.0", "token"));
        // All fields, including the client secret, go as request parameters rather than a body;
        // the code and state come from the caller, and the reply is parsed as a JSONObject.
        builder.putParam("grant_type", "authorization_code");
        builder.putParam("client_id", PaycoConfig.getClientId());
        builder.putParam("client_secret", PaycoConfig.getClientSecret());
        builder.putParam("id_yn", "Y");
        builder.putParam("code", code);
        builder.putParam("state", state);
        new ApiExecutor(PaycoUrls.getAuthBaseUrl()).executeAsync(builder.build(), null, new JsonObjectParser(), apiCallback);

    }

}
