/*
 * Checks runtime permissions and turns the outcome into onGranted or onDenied callbacks. The
 * essential variants read their list from UbAppConfig. All variants funnel into check, which may
 * skip the request entirely. Otherwise check uses the current activity's context when the holder
 * can supply one, and hands the permissions, a denial message and a listener to PermissionBuilder.
 */
package com.seldanex.feature.base.permission;

import android.content.Context;

import com.seldanex.core.Ubm;
import com.seldanex.core.block.option.UbOption;
import com.seldanex.core.config.UbAppConfig;
import com.seldanex.feature.base.UbActivityHolder;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

/**
 * 필수 권한(UbAppConfig.getEssentialPermissions)과 기능별 선택 권한을 확인하고, 없으면 UbPermissionActivity 로 요청한다.
 */
public final class UbPermissionImpl implements UbPermission {
    private final Context context;
    private final ArrayList<UbPermissionOption> options = new ArrayList<>();
    /**
     * Cleared by the first check that actually goes ahead; the early return in check leaves it
     * unchanged.
     */
    private boolean isFirstTime = true;
    private boolean isNeedPermissionCheck = true;
    private boolean isQueryAllPackages;

    public UbPermissionImpl(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
    }

    @Override
    public boolean isFirstTime() {
        return this.isFirstTime;
    }

    @Override
    public void setFirstTime(boolean firstTime) {
        this.isFirstTime = firstTime;
    }

    @Override
    public boolean isNeedPermissionCheck() {
        return this.isNeedPermissionCheck;
    }

    @Override
    public void setNeedPermissionCheck(boolean needPermissionCheck) {
        this.isNeedPermissionCheck = needPermissionCheck;
    }

    @Override
    public boolean isQueryAllPackages() {
        return this.isQueryAllPackages;
    }

    @Override
    public void setQueryAllPackages(boolean queryAllPackages) {
        this.isQueryAllPackages = queryAllPackages;
    }

    @Override
    public void checkEssentialPermissions(String name, Function0<Unit> onGranted, Function0<Unit> onDenied) {
        Intrinsics.checkNotNullParameter(name, "name");
        // name is passed to check as its deniedMessage argument.
        ArrayList<String> permissions = Ubm.getBlock(UbAppConfig.class).getEssentialPermissions();
        check(name, onGranted, onDenied, permissions.toArray(new String[0]));
    }

    @Override
    public void checkEssentialPermissions() {
        // Uses an empty name and no-op callbacks, so the request still happens but nobody hears
        // the outcome.
        checkEssentialPermissions("", () -> Unit.INSTANCE, () -> Unit.INSTANCE);
    }

    @Override
    public void checkEssentialPermissions(Function0<Unit> onGranted, Function0<Unit> onDenied) {
        checkEssentialPermissions("", onGranted, onDenied);
    }

    /**
     * The varargs pass straight through, so a call with no permissions resolves to onGranted at
     * once.
     */
    @Override
    public void checkOptionalPermission(String name, Function0<Unit> onGranted, Function0<Unit> onDenied, String... permission) {
        Intrinsics.checkNotNullParameter(name, "name");
        check(name, onGranted, onDenied, permission);
    }

    @Override
    public void checkOptionalPermission(Function0<Unit> onGranted, Function0<Unit> onDenied, String... permission) {
        check("", onGranted, onDenied, permission);
    }

    private void check(String deniedMessage, final Function0<Unit> onGranted, final Function0<Unit> onDenied, String... permission) {
        // 권한 확인을 끈 경우에는 바로 허용으로 본다
        if (!this.isNeedPermissionCheck || permission.length == 0) {
            onGranted.invoke();
            return;
        }
        this.isFirstTime = false;
        // 떠 있는 화면이 있으면 그 위에서 요청한다
        Context target = this.context;
        // When the holder cannot give a context, its exception is logged and the context passed to
        // the constructor is used.
        try {
            target = Ubm.getBlock(UbActivityHolder.class).getContext();
        } catch (Exception e) {
            Ubm.getLog().printStackTrace(e);
        }
        PermissionBuilder.Companion.create()
                .permissions(permission)
                .deniedMessage(deniedMessage)
                .listener(new UbPermissionListener() {
                    @Override
                    public void onGranted() {
                        onGranted.invoke();
                    }

                    @Override
                    public void onDenied(List<String> filteredPermissions) {
                        // The denied list is only logged; onDenied takes no arguments, so callers
                        // cannot tell which permission failed.
                        Ubm.getLog().w("Permission denied : " + filteredPermissions);
                        onDenied.invoke();
                    }
                })
                .check(target);
    }

    @Override
    public void attachOption(UbPermissionOption option) {
        Intrinsics.checkNotNullParameter(option, "option");
        this.options.add(option);
    }

    @Override
    public List<UbOption> getOptions() {
        return CollectionsKt.emptyList();
    }
}
