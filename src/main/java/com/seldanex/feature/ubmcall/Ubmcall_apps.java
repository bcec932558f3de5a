/*
 * Answers a web request for installed apps. execute reads the requested app array from the call's
 * raw data, and getInstalledAppList parses it into UbApp entries, keeps only those installed on
 * the device and serializes them back to JSON. The result goes to the callback as a success
 * payload under the same key it was read from. Any failure is rethrown unchecked, so the callback
 * is then not invoked.
 */
package com.seldanex.feature.ubmcall;

import android.content.Context;

import com.seldanex.core.Ubm;
import com.seldanex.feature.base.UbActivityHolder;
import com.seldanex.feature.base.sys.apps.UbApp;
import com.seldanex.feature.base.sys.apps.UbInstalledApps;
import com.seldanex.feature.ui.dialog.UbCustomDialogKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 네이티브에서 웹으로 설치된앱 리스트를 전달한다.
 */
public final class Ubmcall_apps extends Ubmcall {

    private final String KEY_APPS = UbCustomDialogKt.decodeText(""); // 설치된 app요청 리스트

    public Ubmcall_apps(String command, JSONObject rawData) {
        super(command, rawData);
    }

    @Override
    public void execute(Function1<? super UbmcallCallback, Unit> callback) {
        try {
        Intrinsics.checkNotNullParameter(callback, UbInstalledApps.decodeText(""));

        callback.invoke(new UbmcallCallback(
                getSuccess(),
                new JSONObject().put(
                        KEY_APPS,
                        getInstalledAppList(getRawData().getJSONArray(KEY_APPS))).
                        toString()
        ));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    public final String getKEY_APPS() {
        return KEY_APPS;
    }

    private JSONArray getInstalledAppList(JSONArray json) throws JSONException {

        Context context = Ubm.getBlock(UbActivityHolder.class).getContext();
        UbInstalledApps installedApps = new UbInstalledApps(context);

        Iterable<UbApp> apps = installedApps.filterOnlyInstalled(installedApps.parse(json));
        // The initial capacity is the size of apps when it is a Collection, otherwise 10.
        ArrayList<JSONObject> list = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(apps, 10));
        for (UbApp app : apps) {
            list.add(app.toJson());
        }

        JSONArray jsonArray = new JSONArray();
        for (JSONObject obj : list) {
            jsonArray.put(obj);
        }

        return jsonArray;
    }

    // 검사 예외를 선언 없이 그대로 다시 던진다
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
