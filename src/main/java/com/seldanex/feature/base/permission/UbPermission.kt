/*
 * Declares the permission block contract: flags for first launch, whether checking is needed and
 * package querying, plus essential and optional permission checks that report through granted and
 * denied callbacks. It publishes options typed as UbPermissionOption.
 */
package com.seldanex.feature.base.permission

import com.seldanex.core.block.UbBlock
import com.seldanex.core.block.option.UbOptionPublisher

interface UbPermission : UbBlock,
    UbPermissionOptionUser,
    UbOptionPublisher {
    var isFirstTime: Boolean

    var isNeedPermissionCheck: Boolean

    var isQueryAllPackages: Boolean

    fun checkEssentialPermissions(
        name: String,
        onGranted: () -> Unit,
        onDenied: () -> Unit
    )

    fun checkEssentialPermissions()

    fun checkEssentialPermissions(
        onGranted: () -> Unit,
        onDenied: () -> Unit
    )

    /**
     * Because the vararg follows the defaulted callbacks, permission strings must be passed by
     * name or after both callbacks.
     */
    fun checkOptionalPermission(
        name: String,
        onGranted: () -> Unit = {},
        onDenied: () -> Unit = {},
        vararg permission: String
    )

    fun checkOptionalPermission(
        onGranted: () -> Unit = {},
        onDenied: () -> Unit = {},
        vararg permission: String
    )

    override fun getOptionType(): Class<UbPermissionOption> = UbPermissionOption::class.java

    override fun getType(): Class<UbPermission> = UbPermission::class.java
}
