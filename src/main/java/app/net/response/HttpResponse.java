/*
 * Stores a status code, a status message and a body exactly as given, and implements RawResponse
 * over them. Success means exactly status 200, so other 2xx codes such as 201 or 204 report
 * failure.
 */
package app.net.response;

import java.net.HttpURLConnection;

public class HttpResponse implements RawResponse {

    private int statusCode;
    private String message;
    private String body;

    public HttpResponse(final int statusCode, final String message, final String body) {
        this.statusCode = statusCode;
        this.message = message;
        this.body = body;
    }

    @Override
    public String getBody() {
        return body;
    }

    @Override
    public boolean isSuccessful() {
        return statusCode == HttpURLConnection.HTTP_OK;
    }

    @Override
    public String getMessage() {
        return message;
    }

    @Override
    public int getStatusCode() {
        return statusCode;
    }
}
