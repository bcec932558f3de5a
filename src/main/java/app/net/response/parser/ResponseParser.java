package app.net.response.parser;

import org.json.JSONException;

import app.net.result.ApiResult;
import app.net.response.RawResponse;

/**
 * Turns a raw response into an ApiResult. dataParser converts the data object for parsers that use
 * it.
 */
public interface ResponseParser<T> {

    ApiResult<T> parse(
            final RawResponse response,
            final payco.net.api.ResponseParser<T> dataParser
    ) throws JSONException;

    RawResponse createRawResponse(final int status, final String message, final String body);
}
