/*
 * Sends one HTTP request described by a RequestSpec over HttpURLConnection and turns the reply
 * into a RawResponse through the caller's parser. The base URL given at construction supplies the
 * scheme and host. The spec adds the path, query parameters, method, timeouts, headers and an
 * optional body. execute opens, writes, reads and closes its connection within a single call, so
 * the only state an instance keeps between calls is the final base URL.
 */
package payco.net.api;

import android.net.Uri;

import app.log.PaycoLogger;
import app.net.ServerSetting;
import app.net.request.RequestSpec;
import app.net.response.RawResponse;
import app.util.ArgumentChecks;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

public class HttpManager {
    private static String TAG = "HttpManager";

    /**
     * Parsed afresh on every execute; any path it carries is dropped whenever the request names
     * one.
     */
    private final String baseUrl;

    /**
     * Package-private, so only code in payco.net.api can create an instance.
     */
    HttpManager(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    /**
     * Must run on a worker thread. The body is read only on a 2xx status; any other status passes an
     * empty body to the parser along with its code and message.
     */
    public <T> RawResponse execute(RequestSpec request, app.net.response.parser.ResponseParser<T> responseParser) throws IOException {
        ArgumentChecks.checkWorkerThread(HttpManager.class.getCanonicalName() + "#execute(HttpRequest, Class<T>) method should be called from the worker thread");
        ArgumentChecks.checkNotNull(request, "request cannot be null");

        InputStream in = null;
        OutputStream out = null;
        InputStreamReader reader = null;
        BufferedReader br = null;
        HttpURLConnection urlConnection = null;

        try {
            Uri.Builder builder = Uri.parse(baseUrl).buildUpon();

            if (request.getPath() != null) {
                // path() replaces any path already in baseUrl rather than appending to it.
                builder.path(request.getPath());
            }

            Map<String, String> parameters = request.getParams();

            if (parameters != null) {
                for (Map.Entry<String, String> entry : parameters.entrySet()) {
                    // appendQueryParameter encodes each key and value. Entries follow the map's
                    // iteration order, and a null map adds no query at all.
                    builder.appendQueryParameter(entry.getKey(), entry.getValue());
                }
            }

            // The built URI string passes through ServerSetting.url before the URL is made. A
            // malformed result throws MalformedURLException, an IOException, before any connection
            // opens.
            URL url = new URL(ServerSetting.url(builder.build().toString()));
            urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setReadTimeout(request.getReadTimeout());
            urlConnection.setConnectTimeout(request.getConnectTimeout());
            // setRequestMethod throws ProtocolException, also an IOException, for a method
            // HttpURLConnection does not know.
            urlConnection.setRequestMethod(request.getMethod());
            urlConnection.setDoInput(true);
            PaycoLogger.debug(TAG, "request url : " + builder.build().toString());

            // Output is turned on only for POST, PUT and PATCH, and the names are compared
            // case-sensitively.
            if ("POST".equals(request.getMethod()) || "PUT".equals(request.getMethod()) || "PATCH".equals(request.getMethod())) {
                urlConnection.setDoOutput(true);
            }

            Map<String, String> headers = request.getHeaders();

            if (headers != null) {
                for (Map.Entry<String, String> entry : headers.entrySet()) {
                    // setRequestProperty replaces any earlier value for the same key, so each
                    // header name carries a single value.
                    urlConnection.setRequestProperty(entry.getKey(), entry.getValue());
                }
            }

            // Method, timeouts and headers have to be set before connect, because the connection
            // rejects changes afterwards.
            urlConnection.connect();

            // Without a body, out stays null, so both the write step and the body log are skipped.
            if (request.getBody() != null) {
                out = urlConnection.getOutputStream();
            }

            if (out != null) {
                // getBytes() uses the platform default charset, which is UTF-8 on Android.
                out.write(request.getBody().toString().getBytes());
                out.flush();
            }

            if (request.getBody() != null) {
                // The body is logged only after it has been written, using the same toString text
                // that was sent.
                PaycoLogger.debug(TAG, "request body : " + request.getBody().toString());
            }

            String body = "";

            // The error stream is never read.
            if (urlConnection.getResponseCode() / 100 == 2) {
                in = urlConnection.getInputStream();

                if (in != null) {
                    reader = new InputStreamReader(in);
                    br = new BufferedReader(reader);
                    String line;
                    StringBuilder sb = new StringBuilder();
                    // readLine strips line breaks, so a multi-line body is joined without
                    // separators.
                    while ((line = br.readLine()) != null) {
                        sb.append(line);
                    }
                    body = sb.toString();
                }
            }

            // The response code is read again here, once for the log and once for the parser.
            PaycoLogger.debug(TAG, "response code : " + urlConnection.getResponseCode());
            PaycoLogger.debug(TAG, "response body : " + body);
            // Whatever the parser returns goes back to the caller unchanged. If the parser throws,
            // the finally block still runs before the exception propagates.
            return responseParser.createRawResponse(urlConnection.getResponseCode(), urlConnection.getResponseMessage(), body);
        } finally {
            // Each resource is closed on success and on failure alike; ones never opened are still
            // null and are skipped.
            if (out != null) {
                out.close();
            }

            if (in != null) {
                in.close();
            }

            if (urlConnection != null) {
                urlConnection.disconnect();
            }

            if (br != null) {
                br.close();
            }

            if (reader != null) {
                reader.close();
            }
        }
    }
}
