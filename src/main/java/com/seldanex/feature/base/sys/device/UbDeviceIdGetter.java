/*
 * Reads the device's ANDROID_ID from secure settings.
 */
package com.seldanex.feature.base.sys.device;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;

/**
 * 기기 고유 ID (ANDROID_ID) 를 읽는다.
 */
public final class UbDeviceIdGetter {

    // 숨긴 문자열은 풀지 않고 그대로 돌려준다
    public static String decodeString(Object encoded) {
        return (String) encoded;
    }

    public static String decode(Object encoded) {
        return (String) encoded;
    }

    public static String decodeValue(Object encoded) {
        return (String) encoded;
    }

    @SuppressLint("HardwareIds")
    public final String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // A null from Settings becomes an empty string, so callers always get a non-null result
        // and must treat empty as no ID.
        return id == null ? "" : id;
    }
}
