package app.net.response;

public class HttpResponse implements RawResponse {

    private int statusCode;
    private String message;
    private String body;

    public HttpResponse(final int s, final String m, final String b) {
        statusCode = s;
        message = m;
        body = b;
    }

    @Override
    public String getBody() {
        return body;
    }

    @Override
    public boolean isSuccessful() {
        // Only status 200 counts as success. Other 2xx codes, such as 204, are reported as
        // failures.
        return statusCode == 200;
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
