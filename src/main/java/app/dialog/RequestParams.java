/*
 * Collects request parameters in a map keyed by name and renders them as a query string that
 * always begins with primitive= and the primitive. putEncrypted runs most values through
 * SeedCipher and URL-encodes the result in euc-kr, while the other put methods store values as
 * given. buildQuery and buildQueryWithTypes walk the same map, but only the latter can render
 * Integer and Boolean values, so parameters added with putInt or putBoolean need it.
 */
package app.dialog;

import android.util.Log;

import app.crypto.SeedCipher;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

public class RequestParams implements Serializable {
    private static final String TAG = RequestParams.class.getName();


    private final Map<String, Object> params = new HashMap<String, Object>();

    /**
     * Defaults to empty, so with the no-argument constructor every query starts with primitive=
     * and nothing after the equals sign.
     */
    private String primitive = "";

    public RequestParams() {
    }

    public RequestParams(final String primitive) {
        this.primitive = primitive;
    }

    /**
     * Values for the keys jegubun, primitive and encversion are stored as given, and so is every
     * value when the primitive is JEGUBUN_PUSHREGIST. All others are encrypted, the bytes turned
     * into a String and URL-encoded with euc-kr. A null key throws at key.equals.
     */
    public void putEncrypted(final String key, final String value) {


        try {
            if (key.equals("jegubun") || key.equals("primitive") || key.equals("encversion") || "JEGUBUN_PUSHREGIST".equals(primitive))
                params.put(key, value);
            else
                params.put(key, URLEncoder.encode(new String(SeedCipher.encrypt(value)), "euc-kr"));
        } catch (UnsupportedEncodingException e) {
            // When this exception occurs, nothing is stored for the key, so it is absent from
            // later queries.
            Log.e(TAG, "[encrypt_put] UnsupportedEncodingException");
        }
    }

    public String getPrimitive() {
        return primitive;
    }

    public Iterator<String> keyIterator() {
        return params.keySet().iterator();
    }

    public void putInt(final String key, final int value) {
        params.put(key, value);
    }

    /**
     * A null Boolean is stored as null and later rendered as key= with no value.
     */
    public void putBoolean(final String key, final Boolean value) {
        params.put(key, value);
    }

    public void putString(final String key, final String value) {
        params.put(key, value);
    }

    /**
     * Parameter order follows HashMap iteration, so it is not fixed. Only String and String[]
     * values are handled; any other non-null value leaves values null and requireNonNull throws. A
     * String[] repeats its key, for example a={"x","y"} gives &a=x&a=y. Values are appended as
     * stored, without encoding.
     */
    public String buildQuery(final boolean isEncrypted) {

        StringBuffer sb = new StringBuffer();
        sb.append("primitive=");
        sb.append(getPrimitive());
        String key;
        Iterator<String> iter = this.keyIterator();
        while (iter.hasNext()) {
            key = iter.next();
            Object obj = params.get(key);
            if (obj == null) {
                sb.append("&");
                sb.append(key);
                sb.append("=");
                continue;
            }
            String[] values = null;
            if (obj instanceof String)
                values = new String[]{(String) obj};
            else if (obj instanceof String[])
                values = (String[]) obj;
            for (int k = 0; k < Objects.requireNonNull(values).length ; k++) {
                if (values[k] == null || values[k].isEmpty())
                    values[k] = "";
                sb.append("&");
                sb.append(key);
                sb.append("=");
                sb.append(values[k]);
            }

        }
        return sb.toString();
    }

    /**
     * Walks the map like buildQuery, but also renders Boolean and Integer values with toString.
     * For example, new RequestParams("X") with putInt("n", 5) gives primitive=X&n=5. Other types
     * still throw from requireNonNull, and no value is encoded here.
     */
    public String buildQueryWithTypes() {
        StringBuffer sb = new StringBuffer();
        sb.append("primitive=");
        sb.append(getPrimitive());
        String key;
        Iterator<String> iter = this.keyIterator();
        while (iter.hasNext()) {
            key = iter.next();
            Object obj = params.get(key);
            if (obj == null) {
                sb.append("&");
                sb.append(key);
                sb.append("=");
                continue;
            }
            String[] values = null;
            if (obj instanceof String)
                values = new String[]{(String) obj};
            else if (obj instanceof String[])
                values = (String[]) obj;
            else if (obj instanceof Boolean)
                values = new String[]{obj.toString()};
            else if (obj instanceof Integer)
                values = new String[]{obj.toString()};
            for (int k = 0; k < Objects.requireNonNull(values).length; k++) {
                // A null or empty element becomes an empty string, so it renders as key= rather
                // than key=null.
                if (values[k] == null || values[k].isEmpty())
                    values[k] = "";
                sb.append("&");
                sb.append(key);
                sb.append("=");
                sb.append(values[k]);
            }

        }

        return sb.toString();
    }

    @Override
    public String toString() {
        // Delegates to buildQuery, so it throws for the same value types buildQuery rejects.
        return buildQuery(false);
    }
}
