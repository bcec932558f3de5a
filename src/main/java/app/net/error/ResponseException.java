/*
 * Checked exception that carries only a detail message; it keeps no cause and no extra fields.
 */
package app.net.error;

public class ResponseException extends Exception {
    public ResponseException(String detailMessage) {
        super(detailMessage);
    }
}
