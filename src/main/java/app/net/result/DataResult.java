/*
 * Result that only holds data. It always reports success, an empty message and result code 0,
 * whatever data is set, including null.
 */
package app.net.result;

public class DataResult<T> implements ApiResult<T> {

    private T data;

    @Override
    public T getData() {
        return data;
    }

    @Override
    public boolean isSuccessful() {
        return true;
    }

    @Override
    public String getMessage() {
        return "";
    }

    public void setData(T datum) {
        data = datum;
    }

    @Override
    public int getResultCode() {
        return 0;
    }
}
