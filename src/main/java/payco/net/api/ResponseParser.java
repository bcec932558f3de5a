/*
 * Maps a JSONObject to a typed value, as MemberProfileParser does for profiles.
 */
package payco.net.api;

import org.json.JSONObject;

public interface ResponseParser<T> {
    T parse(JSONObject json);
}
