/*
 * Receives the outcome of a permission request: granted, or denied with a list of permissions.
 */
package com.seldanex.feature.base.permission;

import java.util.List;

public interface UbPermissionListener {
    void onGranted();

    void onDenied(List<String> filteredPermissions);
}
