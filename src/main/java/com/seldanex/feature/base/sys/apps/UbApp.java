package com.seldanex.feature.base.sys.apps;

import org.json.JSONObject;

/**
 * 웹이 물어본 앱 하나. 받은 JSON 을 그대로 들고 있다가 돌려준다.
 */
public final class UbApp {
    private final String packageName;
    private final JSONObject json;

    public UbApp(String packageName, JSONObject json) {
        this.packageName = packageName;
        this.json = json;
    }

    // 숨긴 문자열은 풀지 않고 그대로 돌려준다
    public static String decodeXor(Object encoded) {
        return (String) encoded;
    }

    public final String getPackageName() {
        return this.packageName;
    }

    public final JSONObject toJson() {
        return this.json;
    }
}
