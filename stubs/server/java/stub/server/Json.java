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
        JSONObject json = new JSONObject();
        for (int i = 0; i + 1 < kv.length; i += 2)
            put(json, String.valueOf(kv[i]), kv[i + 1]);
        return json;
    }

    static JSONObject put(JSONObject json, String key, Object value) {
        try {
            if (value instanceof JSONArray || value instanceof JSONObject)
                json.put(key, value);
            else if (value instanceof Collection)
                json.put(key, arr((Collection<?>) value));
            else
                json.put(key, value == null ? "" : String.valueOf(value));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json;
    }

    /** The result family: {"result": code, "resultMsg": msg, ...}. */
    static JSONObject result(String code, String msg, Object... kv) {
        JSONObject json = obj("result", code, "resultMsg", msg);
        for (int i = 0; i + 1 < kv.length; i += 2)
            put(json, String.valueOf(kv[i]), kv[i + 1]);
        return json;
    }

    static JSONObject ok(Object... kv) {
        return result("1000", OK_MSG, kv);
    }

    /** The chargeCard.jsp family: {"SUCCESS": "true"|"false", "MSG": msg, ...}. */
    static JSONObject success(boolean success, String msg, Object... kv) {
        JSONObject json = obj("SUCCESS", String.valueOf(success), "MSG", msg);
        for (int i = 0; i + 1 < kv.length; i += 2)
            put(json, String.valueOf(kv[i]), kv[i + 1]);
        return json;
    }

    static JSONArray arr(Collection<?> items) {
        JSONArray array = new JSONArray();
        for (Object item : items)
            array.put(item);
        return array;
    }

    /** A copy of the row with only the keys named, a missing key as "". */
    static JSONObject pick(JSONObject row, String... keys) {
        JSONObject json = new JSONObject();
        for (String key : keys)
            put(json, key, row.optString(key, ""));
        return json;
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

    static long num(String text) {
        String digits = text == null ? "" : text.replaceAll("[^0-9-]", "");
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
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, dayOffset);
        return new SimpleDateFormat(pattern, Locale.KOREA).format(calendar.getTime());
    }

    /** "20240105" compared as digits, so "2024-01-05" and "20240105" order the same. */
    static boolean between(String date, String from, String to) {
        String dateDigits = date.replaceAll("[^0-9]", "");
        String fromDigits = from.replaceAll("[^0-9]", "");
        String toDigits = to.replaceAll("[^0-9]", "");
        if (dateDigits.length() >= 8)
            dateDigits = dateDigits.substring(0, 8);
        return (fromDigits.length() < 8 || dateDigits.compareTo(fromDigits.substring(0, 8)) >= 0) && (toDigits.length() < 8 || dateDigits.compareTo(toDigits.substring(0, 8)) <= 0);
    }
}
