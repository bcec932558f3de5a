/*
 * Checked exception that carries only a detail message; it keeps no cause and no extra fields.
 */
package app.net.error;

public class RequestException extends Exception {

    public RequestException(String detailMessage) {
        super(detailMessage);
    }
}
