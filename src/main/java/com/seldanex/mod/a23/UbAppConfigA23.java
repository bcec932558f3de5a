/*
 * Supplies the module's app settings to the core framework: module and build type, package name,
 * the permissions to request, the page path for each UbUrl, and the server to use. Most values are
 * fixed in the constructor or as constants. The version is read lazily on first request. The
 * server type is read from storage on every call, so a newly stored choice applies without
 * building a new config.
 */
package com.seldanex.mod.a23;

import android.content.Context;
import android.os.Build;

import com.seldanex.core.Ubm;
import com.seldanex.core.config.UbAppConfig;
import com.seldanex.core.config.UbBuildType;
import com.seldanex.core.config.UbModuleType;
import com.seldanex.core.config.UbServerType;
import com.seldanex.core.repository.storage.UbStorageDao;
import com.seldanex.feature.ui.web.url.UbUrl;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.ArrayList;

public final class UbAppConfigA23 implements UbAppConfig {
    private final String appType = "";
    private final UbBuildType buildType;
    private final Context context;
    private final String domain = "";
    private final UbModuleType moduleType;
    private final String packageName;
    private final String statusbarMainColor = "";
    private final boolean usingStagingServer = true;
    private boolean usingUbSplash;
    /**
     * Computed on the first getVersion call and reused afterwards, so the version lookup runs at
     * most once per config object.
     */
    private final Lazy<String> version = LazyKt.lazy(new VersionLoader());

    public UbAppConfigA23(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
        this.moduleType = UbModuleType.AppModule;
        // Taken from the given context, so the config reports whichever package hosts it.
        this.packageName = context.getPackageName();
        this.buildType = UbBuildType.Release;
    }

    /**
     * Body of the lazy version value; it reads the context and package name from the enclosing
     * config.
     */
    final class VersionLoader extends Lambda<String> implements Function0<String> {
        VersionLoader() {
            super(0);
        }

        @Override // kotlin.jvm.functions.Function0
        public final String invoke() {
            Context context = UbAppConfigA23.this.getContext();
            String packageName = UbAppConfigA23.this.getPackageName();
            // Fails with a null-check error if the package name is missing, before the version
            // lookup receives it.
            Intrinsics.checkNotNullExpressionValue(packageName, "packageName");
            return UbAppConfigA23Kt.getVersion(context, packageName);
        }
    }

    public final Context getContext() {
        return this.context;
    }

    @Override // com.seldanex.core.config.UbAppConfig
    public String getAppType() {
        return this.appType;
    }

    @Override // com.seldanex.core.config.UbAppConfig
    public UbModuleType getModuleType() {
        return this.moduleType;
    }

    @Override // com.seldanex.core.config.UbAppConfig
    public UbBuildType getBuildType() {
        return this.buildType;
    }

    @Override // com.seldanex.core.config.UbAppConfig
    public String getDomain() {
        return this.domain;
    }

    @Override // com.seldanex.core.config.UbAppConfig
    public String getPackageName() {
        return this.packageName;
    }

    @Override // com.seldanex.core.config.UbAppConfig
    public String getStatusbarMainColor() {
        return this.statusbarMainColor;
    }

    @Override // com.seldanex.core.config.UbAppConfig
    public boolean getUsingStagingServer() {
        return this.usingStagingServer;
    }

    @Override // com.seldanex.core.config.UbAppConfig
    public boolean getUsingUbSplash() {
        return this.usingUbSplash;
    }

    @Override // com.seldanex.core.config.UbAppConfig
    public String getVersion() {
        return this.version.getValue();
    }

    @Override // com.seldanex.core.config.UbAppConfig
    public UbServerType getServerType() {
        // The storage key is the app type followed by the last-server-type key, so each app type
        // keeps its own stored choice.
        Integer lastServerType = Ubm.getBlock(UbStorageDao.class).getInt(getAppType() + UbStorageDao.KEY_LAST_SERVER_TYPE);
        // A missing stored value counts as the real server.
        int serverType = lastServerType != null ? lastServerType.intValue() : UbStorageDao.TYPE_REAL_SERVER;
        if (serverType == UbStorageDao.TYPE_DEV_SERVER) {
            return UbServerType.Dev;
        }
        // Mapping: the dev value gives Dev, staging gives Test, real gives Live, and any other
        // number falls back to Dev; for example, an empty store takes the real-server default and
        // yields Live.
        if (serverType != UbStorageDao.TYPE_STAGING_SERVER) {
            return UbStorageDao.TYPE_REAL_SERVER == serverType ? UbServerType.Live : UbServerType.Dev;
        }
        return UbServerType.Test;
    }

    @Override // com.seldanex.core.config.UbAppConfig
    public ArrayList<String> getEssentialPermissions() {
        String phonePermission;
        // From API level R (30) the phone-number permission is requested; older levels request the
        // phone-state permission instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            phonePermission = "android.permission.READ_PHONE_NUMBERS";
        } else {
            phonePermission = "android.permission.READ_PHONE_STATE";
        }
        // From API level TIRAMISU (33) the notification permission is added, so API 34 yields two
        // permissions while API 29 yields only READ_PHONE_STATE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return CollectionsKt.arrayListOf(phonePermission, "android.permission.POST_NOTIFICATIONS");
        }
        return CollectionsKt.arrayListOf(phonePermission);
    }

    @Override // com.seldanex.core.config.UbAppConfig
    public String getUrlName(String urlPage) {
        Intrinsics.checkNotNullParameter(urlPage, "urlPage");
        // Maps a UbUrl name to its page path through a chain of equality checks; Main, PayMain,
        // NfilterTest and any unknown name all return an empty string, and LocalError returns
        // about:blank.
        return Intrinsics.areEqual(urlPage, UbUrl.Splash.name()) ? "ub_splash" : Intrinsics.areEqual(urlPage, UbUrl.SplashFirstTime.name()) ? "ub_splash?enter=app" : Intrinsics.areEqual(urlPage, UbUrl.Main.name()) ? "" : Intrinsics.areEqual(urlPage, UbUrl.Auth.name()) ? "ub_user_auth" : Intrinsics.areEqual(urlPage, UbUrl.Tou.name()) ? "ub_user_agree" : Intrinsics.areEqual(urlPage, UbUrl.PayMain.name()) ? "" : Intrinsics.areEqual(urlPage, UbUrl.History.name()) ? "ub_org_search" : Intrinsics.areEqual(urlPage, UbUrl.RsaTest.name()) ? "rsa" : Intrinsics.areEqual(urlPage, UbUrl.PopupTest.name()) ? "popup_p" : Intrinsics.areEqual(urlPage, UbUrl.NfilterTest.name()) ? "" : Intrinsics.areEqual(urlPage, UbUrl.LocalError.name()) ? "about:blank" : "";
    }

    @Override
    public Class<UbAppConfig> getType() {
        return UbAppConfig.DefaultImpls.getType(this);
    }
}
