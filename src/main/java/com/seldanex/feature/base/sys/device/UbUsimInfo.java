/*
 * Reads the SIM operator name and line number through TelephonyManager. It returns null when the
 * telephony service is missing or, for the number, when the required permission is not granted.
 */
package com.seldanex.feature.base.sys.device;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import androidx.core.content.ContextCompat;

/**
 * USIM 의 통신사 이름과 전화번호를 읽는다. 권한이 없거나 USIM 이 없으면 null.
 */
public final class UbUsimInfo {

    // 숨긴 문자열은 풀지 않고 그대로 돌려준다
    public static String decodeString(Object encoded) {
        return (String) encoded;
    }

    public static String decodeText(Object encoded) {
        return (String) encoded;
    }

    public static String decode(Object encoded) {
        return (String) encoded;
    }

    public final String getCompany(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (manager == null) {
            return null;
        }
        return manager.getSimOperatorName();
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public final String getPhoneNumber(Context context) {
        // From API 30 (Android 11) the line number needs READ_PHONE_NUMBERS; older releases use
        // READ_PHONE_STATE.
        String permission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R ? Manifest.permission.READ_PHONE_NUMBERS : Manifest.permission.READ_PHONE_STATE;
        if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (manager == null) {
            return null;
        }
        // getLine1Number may itself return null. A SecurityException thrown despite the permission
        // check is also turned into null.
        try {
            return manager.getLine1Number();
        } catch (SecurityException e) {
            return null;
        }
    }
}
