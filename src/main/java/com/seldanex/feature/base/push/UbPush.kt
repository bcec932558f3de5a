/*
 * Declares the push block contract: building notifications and their channel, handling incoming
 * message maps, fetching the push token, and reading or updating alarm settings. Overloads differ
 * by whether a notification id, flags, target activity class or base intent is supplied.
 */
package com.seldanex.feature.base.push

import android.content.Intent
import com.seldanex.core.block.UbBlock
import com.seldanex.core.repository.device.OnResultPushToken

interface UbPush : UbBlock {
    fun createNotification(pushMessage: Map<String, String>, notificationId: Int)

    fun createNotification(pushMessage: Map<String, String>, notificationId: Int, flags: Int)

    fun createNotification(pushMessage: Map<String, String>, activityClass: Class<*>, notificationId: Int)

    fun createNotification(pushMessage: Map<String, String>)

    fun createNotificationChannel()

    fun createNotificationWithBaseIntent(pushMessage: Map<String, String>, baseIntent: Intent)

    fun getAlarms(): Set<String>

    fun getPushToken(onResultPushToken: OnResultPushToken)

    fun isUbpayPush(pushMessage: Map<String, String>?): Boolean

    fun setAlarms(data: UbPushMessage)

    /**
     * isIgnoreTopActivity defaults to false when omitted.
     */
    fun handlePushMessage(pushMessage: Map<String, String>, notificationId: Int, isIgnoreTopActivity: Boolean = false)

    fun handlePushMessage(pushMessage: Map<String, String>, activityClass: Class<*>, notificationId: Int)

    fun handlePushMessage(pushMessage: Map<String, String>, isIgnoreTopActivity: Boolean = false)

    fun toUbpayPushMessage(pushMessage: Map<String, String>): UbPushMessage

    fun updateAlarmStatus(alarmValue: Set<String>)

    /**
     * Reports the interface class, so every implementation shares one type.
     */
    override fun getType(): Class<UbPush> = UbPush::class.java
}
