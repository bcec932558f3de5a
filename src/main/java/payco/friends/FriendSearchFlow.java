/*
 * Runs one member lookup against the friends find_member_v2 endpoint and reports the outcome to a
 * ResultListener. The constructor fixes the POST request with client id and access token headers.
 * execute sends it asynchronously to a chosen base URL and sorts the reply into an error or a
 * profile. Both outcomes reach the listener through PageController.post rather than on the
 * callback's own thread.
 */
package payco.friends;

import app.auth.model.UserProfile;
import app.net.request.ApiRequest;
import app.net.request.RequestSpec;
import app.net.response.parser.GenericParser;
import app.net.result.ApiResult;
import payco.auth.url.PaycoUrls;
import payco.net.api.ApiCallback;
import payco.net.api.ApiExecutor;
import payco.net.api.MemberProfileParser;
import sdk.login.ApiError;
import sdk.login.ResultListener;
import app.util.ArgumentChecks;
import sdk.login.util.PageController;

public class FriendSearchFlow {

    private RequestSpec request;
    private ResultListener listener;

    public FriendSearchFlow(String clientId, String accessToken, ResultListener resultListener) {
        ApiRequest.ApiRequestBuilder builder = new ApiRequest.ApiRequestBuilder("POST");
        builder.setPath(PaycoUrls.buildPath("payco", "friends", "find_member_v2.json"));
        builder.putHeader("client_id", clientId);
        builder.putHeader("access_token", accessToken);
        builder.putHeader("Content-Type", "application/json");
        this.request = builder.build();
        this.listener = resultListener;
    }

    /**
     * ArgumentChecks rejects a null or empty baseUrl before any network work, and each call sends
     * the same stored request object.
     */
    public void execute(String baseUrl) {

        ArgumentChecks.checkNotNull(this.request, "http request must not be null to execute flow.");
        ArgumentChecks.checkNotNullOrEmpty(baseUrl, "base url must not be null to execute flow.");

        new ApiExecutor(baseUrl).executeAsync(this.request, new MemberProfileParser(), new GenericParser<>(), new ApiCallback<UserProfile>() {

            @Override
            public void onError(Exception error) {
                dispatchError(new ApiError(error.getLocalizedMessage()));
            }

            @Override
            public void onSuccess(ApiResult<UserProfile> result) {
                // A reply counts as a success only when the server marks it so and it carries
                // profile data; a success flag with null data is still reported as an error, with
                // the server's code and message.
                if(!result.isSuccessful()) {
                    dispatchError(ApiError.createServerError(result.getResultCode(), result.getMessage()));
                } else {
                    UserProfile data = result.getData();
                    if(data != null) {
                        dispatchResult(data);
                    } else {
                        dispatchError(ApiError.create(result.getResultCode(), result.getMessage(), "result data is empty."));
                    }
                }

            }

        });
    }

    private void dispatchError(ApiError error) {
        PageController.post(new Runnable() {
            @Override
            public void run() {
                FriendSearchFlow.this.listener.onError(error);
            }
        });
    }

    private void dispatchResult(UserProfile profile) {
        PageController.post(new Runnable() {
            @Override
            public void run() {
                FriendSearchFlow.this.listener.onResult(profile);
            }
        });
    }

}
