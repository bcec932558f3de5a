/*
 * Holds a mutable record of data bytes, event type, title, token and code, and offers a static
 * string unscrambler. Only those five values are stored; the remaining setters accept and discard
 * their arguments.
 */
package com.melvivio.nfilter.listener;

public class SessionData {

    private byte[] data;
    /**
     * Starts at 0 until setEventType is called.
     */
    private long eventType = 0;
    private String title;
    private String token;
    private int code;

    /**
     * Same alternating scheme as StringXorDecoder but with 66 on the last character: for three
     * characters, index 2 uses 66, index 1 uses 106 and index 0 uses 66. Empty input returns an
     * empty string.
     */
    public static String decodeScrambled(String source) {
        int idx = source.length() - 1;
        char[] value = new char[idx + 1];
        int key = 66;
        // characters are decoded from the end, alternating between two xor keys
        while (idx >= 0) {
            value[idx] = (char) (source.charAt(idx--) ^ key);
            if (idx < 0)
                break;
            value[idx] = (char) (source.charAt(idx--) ^ 106);
        }
        return new String(value);
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public long getEventType() {
        return eventType;
    }

    public void setEventType(long eventType) {
        this.eventType = eventType;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int errorCode) {
        this.code = errorCode;
    }

    public void setDuration(long duration) {
    }

    public void setLabel(String label) {
    }

    public void setAuthor(String string) {
    }

    public void setEnabled(boolean b) {
    }

    public void setSource(String url) {
    }

    public void setRetryCount(int taskRetryCount) {
    }

    public void setDescription(String label) {
    }
}
