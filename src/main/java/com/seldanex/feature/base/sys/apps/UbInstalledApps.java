/*
 * Turns a JSON array of app entries into UbApp objects and narrows them to packages present on
 * this device. parse keeps each object entry together with its package field. filterOnlyInstalled
 * keeps the entries that isInstalled accepts, and isInstalled asks PackageManager about the
 * package.
 */
package com.seldanex.feature.base.sys.apps;

import android.content.Context;
import android.content.pm.PackageManager;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 웹이 보낸 앱 목록 중 이 기기에 설치된 앱을 찾는다.
 */
public final class UbInstalledApps {
    private final String KEY_PACKAGE = decodeXor("");
    private final Context context;

    public UbInstalledApps(Context context) {
        this.context = context;
    }

    // 숨긴 문자열은 풀지 않고 그대로 돌려준다
    public static String decodeString(Object encoded) {
        return (String) encoded;
    }

    public static String decodeXor(Object encoded) {
        return (String) encoded;
    }

    public static String decodeText(Object encoded) {
        return (String) encoded;
    }

    public static String decode(Object encoded) {
        return (String) encoded;
    }

    public final List<UbApp> parse(JSONArray json) {
        ArrayList<UbApp> apps = new ArrayList<>();
        for (int i = 0; i < json.length(); i++) {
            // Entries that are not JSON objects are skipped. optString gives an empty string when
            // the field is missing, and isInstalled reports that as not installed.
            JSONObject item = json.optJSONObject(i);
            if (item != null) {
                apps.add(new UbApp(item.optString(KEY_PACKAGE), item));
            }
        }
        return apps;
    }

    public final List<UbApp> filterOnlyInstalled(List<UbApp> apps) {
        ArrayList<UbApp> installed = new ArrayList<>();
        for (UbApp app : apps) {
            if (isInstalled(app.getPackageName())) {
                installed.add(app);
            }
        }
        return installed;
    }

    public final boolean isInstalled(String packageName) {
        if (packageName == null || packageName.length() == 0) {
            return false;
        }
        try {
            // getPackageInfo throws NameNotFoundException for a package it cannot find, which is
            // read as not installed. Flags 0 request no extra details.
            this.context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
