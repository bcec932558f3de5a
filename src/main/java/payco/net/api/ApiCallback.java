/*
 * Receives the outcome of an async API call: a successful result or the failure exception.
 */
package payco.net.api;

import app.net.result.ApiResult;

public interface ApiCallback<T> {
    void onSuccess(ApiResult<T> result);

    void onError(Exception error);
}
