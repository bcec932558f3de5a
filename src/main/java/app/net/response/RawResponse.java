/*
 * Minimal view of an HTTP reply: its body, a success flag, a message and the status code.
 */
package app.net.response;

public interface RawResponse {
    String getBody();

    boolean isSuccessful();

    String getMessage();

    int getStatusCode();
}
