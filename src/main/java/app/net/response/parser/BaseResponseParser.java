/*
 * Gives each parser that extends it the same raw response type, an HttpResponse, and leaves parse
 * to the subclasses.
 */
package app.net.response.parser;

import app.net.response.HttpResponse;
import app.net.response.RawResponse;

public abstract class BaseResponseParser<T> implements ResponseParser<T> {
    @Override
    public RawResponse createRawResponse(final int status, final String message, final String body) {
        return new HttpResponse(status, message, body);
    }
}
