/*
 * Read-only view of a request's parts, implemented by ApiRequest; it declares no setters and no
 * way to build one.
 */
package app.net.request;

import java.util.Map;

import org.json.JSONObject;

public interface RequestSpec {

    JSONObject getBody();

    Map<String, String> getHeaders();

    int getReadTimeout();

    int getConnectTimeout();

    Map<String, String> getParams();

    String getMethod();

    String getPath();
}
