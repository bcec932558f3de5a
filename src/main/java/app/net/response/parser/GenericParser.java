package app.net.response.parser;

import org.json.JSONException;

import app.net.response.RawResponse;
import app.net.result.ApiResult;
import app.net.result.JsonApiResult;

public class GenericParser<T> extends BaseResponseParser<T> {

    @Override
    public ApiResult<T> parse(
            RawResponse response,
            payco.net.api.ResponseParser<T> dataParser
    ) throws JSONException {
        // Expects the header/data envelope. dataParser converts the data object only when the header
        // reports success.
        return new JsonApiResult<>(response.getBody(), dataParser);
    }
}
