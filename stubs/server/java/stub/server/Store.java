// Stand-in for the app's backend: its state. Tables of rows (members, cars, cards, passages, unpaid
// tolls, charge cards, ...) loaded from stubs/server/seed.json and changed by the requests.
package stub.server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class Store {

    private static final Pattern DATE = Pattern.compile("\\{today([+-][0-9]+)?(?:\\|([^}]+))?\\}");

    private final Map<String, List<JSONObject>> tables = new LinkedHashMap<>();
    private long seq = 1000;

    public static Store load(File seed) throws IOException {
        try {
            return new Store(new JSONObject(new String(Files.readAllBytes(seed.toPath()), StubServer.UTF_8)));
        } catch (JSONException e) {
            throw new IOException(seed + ": " + e.getMessage(), e);
        }
    }

    public Store(JSONObject seed) throws JSONException {
        Iterator<String> names = seed.keys();
        while (names.hasNext()) {
            String name = names.next();
            JSONArray rows = seed.optJSONArray(name);
            if (rows == null)
                continue;
            for (int i = 0; i < rows.length(); i++)
                insert(name, rows.getJSONObject(i));
        }
    }

    public synchronized List<JSONObject> table(String name) {
        return tables.computeIfAbsent(name, table -> new ArrayList<>());
    }

    /** Rows whose fields equal the given key/value pairs. */
    public synchronized List<JSONObject> find(String table, String... kv) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject row : table(table)) {
            boolean match = true;
            for (int i = 0; i + 1 < kv.length && match; i += 2)
                match = row.optString(kv[i], "").equals(kv[i + 1]);
            if (match)
                out.add(row);
        }
        return out;
    }

    public synchronized JSONObject one(String table, String... kv) {
        List<JSONObject> rows = find(table, kv);
        return rows.isEmpty() ? null : rows.get(0);
    }

    /**
     * Adds a row; numbers and booleans in it are kept as strings, as the app reads them, and
     * "{today}", "{today-3}", "{today+30}" become dates (yyyyMMdd, or the pattern after a bar:
     * "{today-3|yyyy-MM-dd}") so seeded data stays recent.
     */
    public synchronized JSONObject insert(String table, JSONObject row) {
        JSONObject copy = new JSONObject();
        Iterator<String> keys = row.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            Object value = row.opt(key);
            if (value instanceof String)
                value = dates((String) value);
            Json.put(copy, key, value == JSONObject.NULL ? "" : value);
        }
        table(table).add(copy);
        return copy;
    }

    private static String dates(String value) {
        Matcher matcher = DATE.matcher(value);
        StringBuffer sb = new StringBuffer();
        while (matcher.find())
            matcher.appendReplacement(sb, Json.format(matcher.group(2) == null ? "yyyyMMdd" : matcher.group(2), matcher.group(1) == null ? 0 : Integer.parseInt(matcher.group(1).replace("+", ""))));
        return matcher.appendTail(sb).toString();
    }

    public synchronized void remove(String table, JSONObject row) {
        table(table).remove(row);
    }

    /** A new number for keys, sequence and approval numbers. */
    public synchronized String next() {
        return String.valueOf(++seq);
    }

    /**
     * The member a request is about: by CI (user_ipin_ci and its aliases), else by member key
     * (yejbid / user_key), else by user id.
     */
    public synchronized JSONObject member(Req req) {
        String ci = req.any("user_ipin_ci", "ipin_ci", "user_ci", "ipinci", "CI", "ci", "usrCi");
        if (!ci.isEmpty()) {
            JSONObject member = one("members", "user_ipin_ci", ci);
            if (member != null)
                return member;
        }
        String key = req.any("yejbid", "user_key", "userkey", "USER_KEY", "YEJBID");
        if (!key.isEmpty()) {
            JSONObject member = one("members", "user_key", key);
            if (member != null)
                return member;
        }
        String id = req.any("user_id", "userId", "USER_ID", "membId", "mid_mgr_id", "usrId", "apply_id");
        return id.isEmpty() ? null : one("members", "user_id", id);
    }

    /** The CI of the request's member, or the CI it names when no member matches. */
    public synchronized String ci(Req req) {
        JSONObject member = member(req);
        return member != null ? member.optString("user_ipin_ci") : req.any("user_ipin_ci", "ipin_ci", "user_ci", "ipinci", "CI");
    }
}
