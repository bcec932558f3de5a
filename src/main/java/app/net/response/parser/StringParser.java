package app.net.response.parser;

import app.net.response.RawResponse;
import app.net.result.ApiResult;
import app.net.result.DataResult;

public class StringParser extends BaseResponseParser<String> {
    @Override
    public ApiResult<String> parse(
            RawResponse response,
            payco.net.api.ResponseParser<String> dataParser
    ) {
        // The body is returned as is, with no status check. dataParser is ignored and the result
        // always reports success.
        final DataResult<String> result = new DataResult<>();
        result.setData(response.getBody());
        return result;
    }
}
