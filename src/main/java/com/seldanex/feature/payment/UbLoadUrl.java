package com.seldanex.feature.payment;

/**
 * A page the web view started (isFinished false) or finished (isFinished true) loading.
 */
public final class UbLoadUrl {
    private final String url;
    private final boolean isFinished;

    public UbLoadUrl(String url, boolean isFinished) {
        this.url = url;
        this.isFinished = isFinished;
    }

    // 숨긴 문자열은 풀지 않고 그대로 돌려준다
    public static String decodeString(Object encoded) {
        return (String) encoded;
    }

    public final String getUrl() {
        return this.url;
    }

    public final boolean isFinished() {
        return this.isFinished;
    }
}
