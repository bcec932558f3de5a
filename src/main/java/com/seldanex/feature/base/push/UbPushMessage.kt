package com.seldanex.feature.base.push

data class UbPushMessage(
        val message: String
    )
