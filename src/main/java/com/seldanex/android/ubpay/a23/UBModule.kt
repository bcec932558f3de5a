/*
 * Gives the host app one shared entry point into the UBpay module. It records a context, keeps the
 * stored push token in step with the one the push block reports, recognises UBpay push payloads
 * and hands them over, and opens the module's main screen for a result. Every call reaches its
 * features through Ubm.getBlock lookups. Only syncPushToken falls back to a locally built storage
 * DAO when the storage block is missing. Callers get the single instance from getUBpayModule.
 */
package com.seldanex.android.ubpay.a23

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import com.seldanex.core.Ubm
import com.seldanex.core.exception.UbmException
import com.seldanex.core.repository.device.OnResultPushToken
import com.seldanex.core.repository.storage.UbStorageDao
import com.seldanex.feature.base.push.UbPush
import com.seldanex.feature.base.storage.UbStorageDaoImpl
import com.seldanex.feature.ui.UbMainActivity
import com.seldanex.feature.ui.UbUiSetting
import com.seldanex.mod.a23.UbAppInitializerA23

class UBModule private constructor() {

    private var context: Context? = null

    /**
     * UBpay Push 메시지를 처리함.
     */
    fun handleUbpayPush(remoteMessageMap: Map<String, String>) {
        Ubm.getBlock(UbPush::class.java).handlePushMessage(remoteMessageMap)
    }

    /**
     * UBpay 모듈 초기화를 우선적으로 처리함.
     * - Push Token을 갱신함.
     */
    @JvmOverloads
    public fun initModule(context: Context, developingType: Int = UbStorageDao.TYPE_NOT_SELECTED) {
        this.context = context

        if(TextUtils.equals("module", "total")) {
            UbAppInitializerA23(context).init()
        }

        // The token arrives through a callback, and the store is written only when the reported
        // token differs from the saved one. Any exception during the lookup or the write is
        // printed and swallowed, so it never reaches the caller of initModule.
        Ubm.getBlock(UbPush::class.java).getPushToken(object : OnResultPushToken {
            override fun onResult(result: String) {
                try {
                    if (result != Ubm.getBlock(UbStorageDao::class.java).getPushToken()) {
                        Ubm.getBlock(UbStorageDao::class.java).setPushToken(result)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })
    }

    /**
     * UBpay 메인 화면 초기화
     */
    fun startUBpay(activity: Activity, requestCode: Int, data: Any) {
        val intent = Intent(Intent(activity, Ubm.getBlock(UbUiSetting::class.java).getMainActivity()))
        // data must be a String at runtime; any other type makes this cast throw
        // ClassCastException before the activity starts.
        intent.putExtra(UbMainActivity.CUSTOM_DATA, data as String)
        activity.startActivityForResult(intent, requestCode)
    }

    /**
     * UBpay 전용 Push 메시지 유무 판단.
     */
    public fun isUbpayPush(remoteMessageMap: Map<String, String>): Boolean =
        Ubm.getBlock(UbPush::class.java).isUbpayPush(remoteMessageMap)

    /**
     * PushToken을 Sync함
     */
    public fun syncPushToken(context: Context, newToken: String) {
        // Unlike initModule, this writes the token without comparing it to the stored one. When no
        // storage block is registered, it builds a UbStorageDaoImpl on the given context and
        // writes through that instead.
        try {
            Ubm.getBlock(UbStorageDao::class.java).setPushToken(newToken)
        } catch (e: UbmException.NoSuchBlock) {
            UbStorageDaoImpl(context).setPushToken(newToken)
        }
    }

    companion object {

        /**
         * Volatile lets the first null check in getUBpayModule see an instance published by
         * another thread without taking the lock.
         */
        @Volatile
        private var INSTANCE: UBModule? = null

        /**
         * 서버 타입
         */
        const val SERVER_TYPE_LIVE = UbStorageDao.TYPE_REAL_SERVER
        const val SERVER_TYPE_DEV = UbStorageDao.TYPE_DEV_SERVER
        const val SERVER_TYPE_STAGING = UbStorageDao.TYPE_STAGING_SERVER

        /**
         * UB모듈을 관리 및 동작할 수 있는 싱글톤 인스턴스를 반환함.
         */
        @JvmStatic
        fun getUBpayModule(): UBModule = INSTANCE ?: synchronized(this) {
            // This second check inside the lock stops two threads that both saw null from each
            // creating an instance.
            INSTANCE ?: UBModule().also { INSTANCE = it }
        }
    }

}
