package com.seldanex.feature.base.permission

import com.seldanex.core.block.UbBlock
import com.seldanex.core.block.option.UbOptionPublisher

interface UbPermission : UbBlock,
    UbPermissionOptionUser,
    UbOptionPublisher<UbPermissionOption> {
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

    override val optionType: Class<UbPermissionOption>
        get() = UbPermissionOption::class.java

    override val type: Class<UbPermission>
        get() = UbPermission::class.java
}
