package com.seldanex.mod.a23;

import android.content.Context;
import android.content.pm.PackageManager;

public final class UbAppConfigA23Kt {
    /**
     * The app's version name, or "" when the package cannot be read.
     */
    public static final String getVersion(Context context, String packageName) {
        try {
            String versionName = context.getPackageManager().getPackageInfo(packageName, 0).versionName;
            return versionName == null ? "" : versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
