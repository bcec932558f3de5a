package app.net.response.parser;

import org.json.JSONException;
import org.json.JSONObject;

import app.net.response.RawResponse;
import app.net.result.ApiResult;
import app.net.result.DataResult;

public class JsonObjectParser extends BaseResponseParser<JSONObject> {

    @Override
    public ApiResult<JSONObject> parse(
        RawResponse response,
        payco.net.api.ResponseParser<JSONObject> dataParser
    ) throws JSONException {
        // The whole body becomes the data and dataParser is ignored. The result always reports
        // success, whatever the status code. A body that isn't JSON throws JSONException.
        final DataResult<JSONObject> result = new DataResult<>();
        result.setData(new JSONObject(response.getBody()));
        return result;
    }
}
