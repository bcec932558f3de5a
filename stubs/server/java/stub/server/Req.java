// Stand-in for the app's backend: one request as the app sends it. Query and form values are
// EUC-KR; values the app SEED-encrypts (RequestParams.putEncrypted) are decrypted with the app's own
// SeedCipher; values the app URL-encodes once more before sending are decoded again.
package stub.server;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Pattern;

import app.crypto.SeedCipher;

final class Req {

    private static final Pattern ESCAPE = Pattern.compile("%[0-9A-Fa-f]{2}");
    private static final Pattern BASE64 = Pattern.compile("[A-Za-z0-9+/]+={0,2}");

    /** Last path segment, e.g. "login_new.jsp". */
    final String path;
    /** Whole path, e.g. "/excard/html/highpass.jsp". */
    final String fullPath;
    final Map<String, String> params = new LinkedHashMap<>();
    final Map<String, byte[]> files = new LinkedHashMap<>();
    /** The request's headers, names in lower case (the PAYCO API sends its access token in one). */
    final Map<String, String> headers = new LinkedHashMap<>();
    /** The query as sent, undecoded. */
    String rawQuery = "";
    /** Whether any value came SEED-encrypted (such requests get an encrypted reply where the app expects one). */
    boolean encrypted;
    /** A POST body as UTF-8 text (the Naver Pay API takes JSON). */
    String body = "";

    Req(String fullPath) {
        this.fullPath = fullPath == null ? "/" : fullPath;
        String trimmed = this.fullPath;
        while (trimmed.endsWith("/") && trimmed.length() > 1)
            trimmed = trimmed.substring(0, trimmed.length() - 1);
        this.path = trimmed.substring(trimmed.lastIndexOf('/') + 1);
    }

    /**
     * target is the request line's path and query as the client wrote it; raw non-ASCII text in
     * it is taken as UTF-8.
     */
    static Req parse(String method, String target, String contentType, byte[] body) {
        String url = new String(target.getBytes(StubServer.ISO_8859_1), StubServer.UTF_8);
        if (url.startsWith("http://") || url.startsWith("https://")) {
            int slash = url.indexOf('/', url.indexOf("://") + 3);
            url = slash < 0 ? "/" : url.substring(slash);
        }
        int query = url.indexOf('?');
        Req req = new Req(query < 0 ? url : url.substring(0, query));
        req.rawQuery = query < 0 ? "" : url.substring(query + 1);
        req.addQuery(req.rawQuery);
        if ("POST".equalsIgnoreCase(method)) {
            req.body = new String(body, StubServer.UTF_8);
            String type = String.valueOf(contentType);
            if (type.toLowerCase().startsWith("multipart/"))
                req.addMultipart(body, type);
            else if (!type.toLowerCase().startsWith("application/json"))
                req.addQuery(new String(body, StubServer.EUC_KR));
        }
        return req;
    }

    /** For tests and tools: a request from a path and a raw query string. */
    static Req of(String path, String rawQuery) {
        Req req = new Req(path);
        req.rawQuery = rawQuery == null ? "" : rawQuery;
        req.addQuery(rawQuery);
        return req;
    }

    void addQuery(String raw) {
        if (raw == null)
            return;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty())
                continue;
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            put(urlDecode(key.trim(), StubServer.EUC_KR), reveal(urlDecode(value, StubServer.EUC_KR)));
        }
    }

    /** The first non-empty value of a key wins (NetworkFragment appends keys some callers already sent). */
    private void put(String key, String value) {
        String old = params.get(key);
        if (old == null || old.isEmpty())
            params.put(key, value);
    }

    /**
     * SEED ciphertext (Base64 of whole 16-byte blocks that decrypts to text) is decrypted; then a
     * value that still holds %XX escapes was URL-encoded again by the app and is decoded again.
     */
    String reveal(String value) {
        String revealed = value;
        if (revealed.length() >= 24 && revealed.length() % 4 == 0 && BASE64.matcher(revealed).matches()) {
            int bytes = revealed.length() / 4 * 3 - (revealed.endsWith("==") ? 2 : revealed.endsWith("=") ? 1 : 0);
            if (bytes % 16 == 0) {
                String plain = SeedCipher.decrypt(revealed.getBytes(StubServer.UTF_8));
                if (plain != null && !plain.isEmpty() && isText(plain)) {
                    revealed = plain;
                    encrypted = true;
                }
            }
        }
        for (int i = 0; i < 2 && ESCAPE.matcher(revealed).find(); i++)
            revealed = urlDecode(revealed, StubServer.EUC_KR);
        return revealed;
    }

    private static boolean isText(String text) {
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c < 0x20 || c == 0xFFFD)
                return false;
        }
        return true;
    }

    /** URLDecoder that keeps a malformed escape as it is instead of failing. */
    static String urlDecode(String text, Charset charset) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '+') {
                out.write(' ');
            } else if (c == '%' && i + 2 < text.length()
                    && Character.digit(text.charAt(i + 1), 16) >= 0 && Character.digit(text.charAt(i + 2), 16) >= 0) {
                out.write(Integer.parseInt(text.substring(i + 1, i + 3), 16));
                i += 2;
            } else {
                byte[] bytes = String.valueOf(c).getBytes(charset);
                out.write(bytes, 0, bytes.length);
            }
        }
        return new String(out.toByteArray(), charset);
    }

    static String urlEncode(String text) {
        try {
            return java.net.URLEncoder.encode(text, "EUC-KR");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private void addMultipart(byte[] body, String contentType) {
        String boundary = null;
        for (String part : contentType.split(";")) {
            part = part.trim();
            if (part.startsWith("boundary="))
                boundary = part.substring("boundary=".length()).replace("\"", "");
        }
        if (boundary == null)
            return;
        // ISO-8859-1 keeps one char per byte, so offsets map back onto the body
        String text = new String(body, StubServer.ISO_8859_1);
        String delimiter = "--" + boundary;
        int pos = text.indexOf(delimiter);
        while (pos >= 0) {
            int start = pos + delimiter.length();
            if (text.startsWith("--", start))
                break;
            int next = text.indexOf(delimiter, start);
            if (next < 0)
                break;
            String part = text.substring(start, next);
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd >= 0) {
                String headers = part.substring(0, headerEnd);
                String content = part.substring(headerEnd + 4);
                if (content.endsWith("\r\n"))
                    content = content.substring(0, content.length() - 2);
                String name = attribute(headers, "name");
                String fileName = attribute(headers, "filename");
                byte[] bytes = content.getBytes(StubServer.ISO_8859_1);
                if (fileName != null)
                    files.put(name, bytes);
                else if (name != null)
                    put(name, reveal(new String(bytes, StubServer.EUC_KR)));
            }
            pos = next;
        }
    }

    private static String attribute(String headers, String key) {
        int at = headers.indexOf(" " + key + "=\"");
        if (at < 0)
            at = headers.indexOf(";" + key + "=\"");
        if (at < 0)
            return null;
        int start = at + key.length() + 3;
        int end = headers.indexOf('"', start);
        return end < 0 ? null : headers.substring(start, end);
    }

    /** A query value as sent, before any decoding (for callers that encode in another charset). */
    String rawParam(String key) {
        for (String pair : rawQuery.split("&"))
            if (pair.startsWith(key + "="))
                return pair.substring(key.length() + 1);
        return "";
    }

    String get(String key) {
        String value = params.get(key);
        return value == null ? "" : value.trim();
    }

    /** The first non-empty value among the keys. */
    String any(String... keys) {
        for (String key : keys) {
            String value = get(key);
            if (!value.isEmpty())
                return value;
        }
        return "";
    }

    /** An @-joined row field. */
    String[] rows(String key) {
        String value = get(key);
        return value.isEmpty() ? new String[0] : value.split("@", -1);
    }

    /** What the request is about: FUN_CASE (chargeCard.jsp), jegubun, else primitive. */
    String code() {
        return any("FUN_CASE", "jegubun", "primitive");
    }

    long num(String key) {
        return Json.num(get(key));
    }
}
