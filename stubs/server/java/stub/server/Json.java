// Stand-in for the app's backend: builds the reply bodies in the shapes the app parses (every scalar
// sent as a JSON string, nested lists as real arrays).
package stub.server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.Locale;

final class Json {

    static final String OK_MSG = "정상 처리되었습니다.";

    /** {k1: v1, k2: v2, ...}; arrays and objects stay nested, everything else becomes a string. */
    static JSONObject obj(Object... kv) {
        JSONObject o = new JSONObject();
        for (int i = 0; i + 1 < kv.length; i += 2)
            put(o, String.valueOf(kv[i]), kv[i + 1]);
        return o;
    }

    static JSONObject put(JSONObject o, String key, Object value) {
        try {
            if (value instanceof JSONArray || value instanceof JSONObject)
                o.put(key, value);
            else if (value instanceof Collection)
                o.put(key, arr((Collection<?>) value));
            else
                o.put(key, value == null ? "" : String.valueOf(value));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return o;
    }

    /** The result family: {"result": code, "resultMsg": msg, ...}. */
    static JSONObject result(String code, String msg, Object... kv) {
        JSONObject o = obj("result", code, "resultMsg", msg);
        for (int i = 0; i + 1 < kv.length; i += 2)
            put(o, String.valueOf(kv[i]), kv[i + 1]);
        return o;
    }

    static JSONObject ok(Object... kv) {
        return result("1000", OK_MSG, kv);
    }

    /** The chargeCard.jsp family: {"SUCCESS": "true"|"false", "MSG": msg, ...}. */
    static JSONObject success(boolean success, String msg, Object... kv) {
        JSONObject o = obj("SUCCESS", String.valueOf(success), "MSG", msg);
        for (int i = 0; i + 1 < kv.length; i += 2)
            put(o, String.valueOf(kv[i]), kv[i + 1]);
        return o;
    }

    static JSONArray arr(Collection<?> items) {
        JSONArray a = new JSONArray();
        for (Object item : items)
            a.put(item);
        return a;
    }

    /** A copy of the row with only the keys named, a missing key as "". */
    static JSONObject pick(JSONObject row, String... keys) {
        JSONObject o = new JSONObject();
        for (String k : keys)
            put(o, k, row.optString(k, ""));
        return o;
    }

    static JSONObject copy(JSONObject row) {
        try {
            return new JSONObject(row.toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    static String field(JSONObject row, String key) {
        return row == null ? "" : row.optString(key, "");
    }

    static long num(String s) {
        String digits = s == null ? "" : s.replaceAll("[^0-9-]", "");
        try {
            return digits.isEmpty() || digits.equals("-") ? 0 : Long.parseLong(digits);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** JSON text with every non-ASCII char as a \\u escape. */
    static String ascii(String json) {
        StringBuilder sb = new StringBuilder();
        for (char c : json.toCharArray())
            sb.append(c < 128 ? String.valueOf(c) : String.format("\\u%04x", (int) c));
        return sb.toString();
    }

    static String today() {
        return format("yyyyMMdd", 0);
    }

    static String now() {
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.KOREA).format(new Date());
    }

    static String format(String pattern, int dayOffset) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, dayOffset);
        return new SimpleDateFormat(pattern, Locale.KOREA).format(c.getTime());
    }

    /** "20240105" compared as digits, so "2024-01-05" and "20240105" order the same. */
    static boolean between(String date, String from, String to) {
        String d = date.replaceAll("[^0-9]", "");
        String f = from.replaceAll("[^0-9]", "");
        String t = to.replaceAll("[^0-9]", "");
        if (d.length() >= 8)
            d = d.substring(0, 8);
        return (f.length() < 8 || d.compareTo(f.substring(0, 8)) >= 0) && (t.length() < 8 || d.compareTo(t.substring(0, 8)) <= 0);
    }
}
