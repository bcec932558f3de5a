/*
 * Describes one HTTP request (method, path, headers, params, a JSON body and two timeouts) as an
 * implementation of RequestSpec, built through the nested builder. The builder creates the header
 * map, the param map and the body only when the first entry is added, so a getter returns null for
 * any part never set. build() requires a non-empty method, while the path may stay null. The
 * request keeps the builder's map and body references, so entries added to the builder after
 * build() also appear in the request already built.
 */
package app.net.request;

import app.util.ArgumentChecks;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiRequest implements RequestSpec {

    private final String path;
    private final String method;
    private final int connectTimeout;
    private final int readTimeout;
    private final Map<String, String> headers;
    private final JSONObject body;
    private final Map<String, String> params;

    private ApiRequest(ApiRequestBuilder builder) {
        path = builder.path;
        method = builder.method;
        connectTimeout = builder.connectTimeout;
        readTimeout = builder.readTimeout;
        headers = builder.headers;
        body = builder.body;
        params = builder.params;
    }

    @Override
    public JSONObject getBody() {
        return body;
    }

    @Override
    public Map<String, String> getHeaders() {
        return headers;
    }

    @Override
    public int getReadTimeout() {
        return readTimeout;
    }

    @Override
    public int getConnectTimeout() {
        return connectTimeout;
    }

    @Override
    public Map<String, String> getParams() {
        return params;
    }

    @Override
    public String getMethod() {
        return method;
    }

    @Override
    public String getPath() {
        return path;
    }

    public static class ApiRequestBuilder {

        private String path;
        private Map<String, String> headers;
        private Map<String, String> params;
        private JSONObject body;
        /**
         * Both timeouts default to 5000 and have no setter, so every request built here uses 5000
         * for each.
         */
        private int connectTimeout = 5 * 1000;
        private int readTimeout = 5 * 1000;
        private final String method;

        public ApiRequestBuilder(final String method) { this.method = method; }

        public ApiRequestBuilder setPath(String path) {
            this.path = path;
            return this;
        }

        /**
         * Uses JSONObject.put, which throws JSONException for a NaN or infinite number, replaces
         * an existing key and removes the key when the value is null.
         */
        public ApiRequestBuilder putBodyObject(final String key, final Object value) throws JSONException {
            if (body == null) { body = new JSONObject(); }
            body.put(key, value);
            return this;
        }

        public ApiRequestBuilder putBodyString(final String key, final String value) throws JSONException {
            if (body == null) { body = new JSONObject(); }
            body.put(key, value);
            return this;
        }

        /**
         * A repeated key overwrites, so only the last value for each header name is kept.
         */
        public ApiRequestBuilder putHeader(String key, String value) {
            if (headers == null) { headers = new HashMap<>(); }
            headers.put(key, value);
            return this;
        }

        /**
         * Like headers, params keep only the last value per key, and the map exists only once a
         * param is added.
         */
        public ApiRequestBuilder putParam(String key, String value) {
            if (params == null) { params = new HashMap<>(); }
            params.put(key, value);
            return this;
        }

        public ApiRequest build() {
            // Only the method is checked; a null path and missing headers, params or body all pass
            // through.
            ArgumentChecks.checkNotNullOrEmpty(method, "method cannot be null");
            return new ApiRequest(this);
        }
    }
}
