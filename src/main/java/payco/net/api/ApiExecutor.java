/*
 * Sends HTTP requests through an HttpManager bound to one base URI and turns successful raw
 * responses into typed ApiResult values using two parsers. execute does the blocking work on the
 * caller's thread. executeAsync queues the same work on one static worker thread shared by every
 * instance, so async calls from all executors run one at a time in submission order. It reports
 * the outcome to an ApiCallback on that worker thread.
 */
package payco.net.api;

import app.net.error.RequestException;
import app.net.error.ResponseException;
import app.net.request.RequestSpec;
import app.net.response.RawResponse;
import app.net.result.ApiResult;
import app.log.PaycoLogger;
import app.util.ArgumentChecks;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;

public class ApiExecutor {
    /**
     * The thread is static, so a slow request holds up every request queued after it, from any
     * instance.
     */
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    private HttpManager httpClient;

    public ApiExecutor(String baseUri) {
        this.httpClient = new HttpManager(baseUri);
    }

    /**
     * Blocks on the network, and HttpManager requires a worker thread. An unsuccessful raw
     * response throws RequestException before any parsing.
     */
    public <T> ApiResult<T> execute(RequestSpec request, ResponseParser<T> jsonParser, app.net.response.parser.ResponseParser<T> responseParser) throws RequestException, IOException, JSONException {
        ArgumentChecks.checkNotNull(request, "request cannot be null");
        RawResponse rawResponse =  httpClient.execute(request, responseParser);

        if (!rawResponse.isSuccessful()) {
            // The status and message form the exception text; for example, a 404 with message Not
            // Found gives "404: Not Found".
            throw new RequestException(rawResponse.getStatusCode() + ": " + rawResponse.getMessage());
        }

        // Final parsing is delegated to responseParser, which is handed jsonParser to build the
        // typed result.
        return responseParser.parse(rawResponse, jsonParser);
    }

    public <T> void executeAsync(final RequestSpec request, final ResponseParser<T> jsonParser, final app.net.response.parser.ResponseParser<T> responseParser, final ApiCallback<T> listener) {
        // Both checks run on the calling thread, so null arguments fail at once instead of inside
        // the worker.
        ArgumentChecks.checkNotNull(listener, "onResponseListener cannot be null");
        ArgumentChecks.checkNotNull(request, "request cannot be null");
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    ApiResult<T> result = execute(request, jsonParser, responseParser);
                    // A call that succeeded over HTTP can still report failure in its ApiResult;
                    // that case goes to onError as a ResponseException.
                    if (result.isSuccessful()) {
                        listener.onSuccess(result);
                    } else {
                        String message = "The api result failed.";
                        if (result.getData() != null) {
                            // The data text is appended straight after the fixed sentence, with no
                            // separator.
                            message += result.getData().toString();
                        }
                        listener.onError(new ResponseException(message));
                    }
                } catch (IOException e) {
                    // Each checked exception is logged at debug level and passed to onError
                    // unchanged. Other exceptions are not caught, so no callback runs for them.
                    PaycoLogger.debug("PaycoApiExecutor", "Http connection error.\n" + e.getLocalizedMessage());
                    listener.onError(e);
                } catch (RequestException e) {
                    // This is raised by execute for any unsuccessful raw response, not only for a
                    // status other than 200.
                    PaycoLogger.debug("PaycoApiExecutor", "Http response code is not 200.\n" + e.getLocalizedMessage());
                    listener.onError(e);
                } catch (JSONException e) {
                    PaycoLogger.debug("PaycoApiExecutor", "Api response parsing error.\n" + e.getLocalizedMessage());
                    listener.onError(e);
                }
            }
        });
    }
}
