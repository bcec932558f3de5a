/*
 * Declares a block that tracks the current UbBaseActivity and forwards fragment changes, window
 * settings and activity launches to it. initActivity and removeActivity set and clear the tracked
 * activity. The context and window getters need an activity to be set, while the lifecycle and
 * dialog-context getters return nullable values instead.
 */
package com.seldanex.feature.base

import android.content.Context
import android.content.Intent
import android.content.IntentSender
import android.os.Bundle
import android.view.Window
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.seldanex.core.block.UbBlock
import com.seldanex.feature.ui.UbBaseActivity
import com.seldanex.feature.ui.fragment.UbBaseFragment
import com.seldanex.feature.ui.web.gateway.UbWebViewJsCommand

/**
 * 현재 떠 있는 UbBaseActivity 를 들고, 그 화면의 fragment 전환과 activity 호출을 맡는다.
 */
interface UbActivityHolder : UbBlock {
    fun initActivity(activity: UbBaseActivity)

    fun removeActivity(activity: UbBaseActivity)

    fun finishActivity()

    /**
     * @throws com.seldanex.core.exception.UbmException.NoActivityInitialized activity 가 없을 때
     */
    fun getContext(): Context

    /**
     * @throws com.seldanex.core.exception.UbmException.NoActivityInitialized activity 가 없을 때
     */
    fun getWindow(): Window

    fun getLifecycle(): Lifecycle?

    fun getLifecycleOwner(): LifecycleOwner?

    fun getTopContextForDialog(): Context?

    fun setTopContextForDialog(context: Context?)

    /**
     * bundle defaults to null, so Kotlin callers may pass only the fragment name.
     */
    fun addFragment(fragmentName: String, bundle: Bundle? = null)

    fun existFragment(fragmentName: String): Boolean

    fun isShowingFragment(fragmentName: String): Boolean

    fun getFragmentFromTag(tag: String): UbBaseFragment?

    fun removeFragment(tag: String)

    fun removeFragmentWithDelay(fragmentName: String, delayMillis: Long)

    fun removeAllExceptMainFragment()

    fun switchingFragment(fragmentName: String, bundle: Bundle? = null)

    /**
     * This overload takes a UbWebViewJsCommand and a delay instead of a Bundle and has no default
     * arguments.
     */
    fun switchingFragment(fragmentName: String, data: UbWebViewJsCommand, delayTime: Long)

    fun setWindowSoftInputMode(isUp: Boolean)

    fun showNetworkErrorView(isShow: Boolean)

    fun startActivity(intent: Intent)

    fun startActivityForResult(intent: Intent, requestCode: Int, callback: UbBaseActivity.OnActivityResultListener)

    fun startIntentSenderForResult(intent: IntentSender, requestCode: Int, callback: UbBaseActivity.OnActivityResultListener)

    /**
     * Implementations inherit this, so each one reports UbActivityHolder as its type, not its own
     * class. UbContextBlock.DefaultImpls asks Ubm.getBlock for this same class.
     */
    override fun getType(): Class<UbActivityHolder> {
        return UbActivityHolder::class.java
    }
}
