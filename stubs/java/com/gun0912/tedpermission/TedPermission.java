package com.gun0912.tedpermission;

import android.content.Context;

import com.gun0912.tedpermission.provider.TedPermissionProvider;

/**
 * Stand-in for TedPermission 2.x's entry class (TedPermission.with(context)...check()), which is not
 * served. It sits on the served tedpermission 3.3.0: the builder is its PermissionBuilder, and
 * check() runs its checkPermissions(), which asks for the permissions through
 * TedPermissionActivity (the Android permission request) and calls the PermissionListener with the
 * result.
 */
public class TedPermission {

    public static Builder with(Context context) {
        // 3.3.0 takes its context from TedPermissionProvider; 2.x took it from with().
        if (TedPermissionProvider.context == null) {
            TedPermissionProvider.context = context.getApplicationContext();
        }
        return new Builder();
    }

    public static class Builder extends PermissionBuilder<Builder> {

        public void check() {
            checkPermissions();
        }
    }
}
