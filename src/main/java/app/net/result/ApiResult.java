/*
 * Common view of a parsed call result: its data, a success flag, a message and a numeric result
 * code.
 */
package app.net.result;

public interface ApiResult<T> {
    T getData();

    boolean isSuccessful();

    String getMessage();

    int getResultCode();
}
