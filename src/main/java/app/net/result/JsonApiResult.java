/*
 * Parses a body that holds a header object and an optional data object. When a header field is
 * missing or mistyped, it falls back to an error shape read from the top-level error_code and
 * message keys.
 */
package app.net.result;

import org.json.JSONException;
import org.json.JSONObject;

import payco.net.api.ResponseParser;

public class JsonApiResult<T> implements ApiResult<T> {

    private boolean successful;
    private String message;
    private int resultCode;
    private T data;

    public JsonApiResult(final String body, final ResponseParser<T> parser) throws JSONException {
        // A body that isn't a JSON object throws JSONException out of the constructor before any
        // field is set.
        final JSONObject object = new JSONObject(body);
        try {
            final JSONObject header = object.getJSONObject("header");
            successful = header.getBoolean("isSuccessful");
            resultCode = header.getInt("resultCode");
            message = header.getString("resultMessage");

            // data stays null when the header reports failure, when no parser is given, or when
            // data is missing or not an object.
            if (successful && parser != null) {
                final JSONObject dataJsonObject = object.optJSONObject("data");
                if (dataJsonObject != null) { data = parser.parse(dataJsonObject); }
            }
        } catch (JSONException e) {
            // successful may already be true from the header, so it is reset here; if error_code
            // or message is also missing, the JSONException escapes the constructor.
            successful = false;
            resultCode = object.getInt("error_code");
            message = object.getString("message");
        }
    }

    @Override
    public T getData() {
        return data;
    }

    @Override
    public boolean isSuccessful() {
        return successful;
    }

    @Override
    public String getMessage() {
        return message;
    }

    @Override
    public int getResultCode() {
        return resultCode;
    }
}
