/*
 * Holds a reference to the current UbBaseActivity and routes fragment, window, dialog-context and
 * activity-start requests to it. Fragment instances come from the UbUiSetting block by name and
 * are added to R.id.frameMain with that name as their tag, so later lookups, switches and removals
 * work by tag. The main fragment is hidden when another fragment is added and shown again when a
 * fragment is removed. initActivity must run before most calls: without an activity, some methods
 * do nothing or return null, false or true, while others throw UbmException.NoActivityInitialized.
 * Delayed work posted to the main looper reads mActivity when it runs, not when it is posted.
 */
package com.seldanex.feature.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.seldanex.core.Ubm;
import com.seldanex.core.exception.UbmException;
import com.seldanex.feature.base.R;
import com.seldanex.feature.base.sys.apps.UbApp;
import com.seldanex.feature.ui.UbBaseActivity;
import com.seldanex.feature.ui.UbMainActivity;
import com.seldanex.feature.ui.UbUiSetting;
import com.seldanex.feature.ui.UbWebViewListener;
import com.seldanex.feature.ui.fragment.UbBaseFragment;
import com.seldanex.feature.ui.web.UbWebviewFragment;
import com.seldanex.feature.ui.web.gateway.UbWebViewCommand;
import com.seldanex.feature.ui.web.gateway.UbWebViewJsCommand;

import kotlin.jvm.internal.Intrinsics;

import java.util.Iterator;

public class UbActivityHolderImpl implements UbActivityHolder {

    /**
     * Set and read only through its own accessors; removeActivity leaves it unchanged.
     */
    private Context topContextForDialog;
    /**
     * The single activity that every operation targets; it is null before initActivity and after
     * removeActivity for that same instance.
     */
    private UbBaseActivity mActivity;
    public final UbBaseActivity getMActivity() {
        return this.mActivity;
    }

    /**
     * Unlike initActivity, this accepts null and so can clear the activity directly.
     */
    public final void setMActivity( UbBaseActivity ubBaseActivity) {
        this.mActivity = ubBaseActivity;
    }

    @Override

   public void addFragment( String fragmentName,  Bundle bundle) {
        Intrinsics.checkNotNullParameter(fragmentName, UbApp.decodeXor(""));
        Fragment ubFragment = Ubm.getBlock(UbUiSetting.class).getUbFragment(fragmentName);
        if (bundle != null) ubFragment.setArguments(bundle);

        // If UbUiSetting returns an instance that is already added, the fragment with that tag is
        // removed synchronously and removeUbFragment is called before the same instance is added
        // again, so the add below does not collide with an existing entry. The warning is logged
        // whenever the instance was already added, even with no activity.
        if (ubFragment.isAdded()) {
            FragmentActivity activity = mActivity;
            FragmentManager supportFragmentManager;
            Fragment fragment;
            if (!(activity == null || (supportFragmentManager = activity.getSupportFragmentManager()) == null || (fragment = supportFragmentManager.findFragmentByTag(fragmentName)) == null)) {
                FragmentTransaction transaction = supportFragmentManager.beginTransaction();
                transaction.remove(fragment);
                transaction.commitNow();
                Ubm.getBlock(UbUiSetting.class).removeUbFragment(fragmentName);
            }
            Ubm.getLog().w(UbWebViewCommand.decode("") + fragmentName + ']');
        }
        FragmentManager supportFragmentManager;
        FragmentActivity activity = mActivity;
        if (!(activity == null || (supportFragmentManager = activity.getSupportFragmentManager()) == null)) {
            FragmentTransaction transaction = supportFragmentManager.beginTransaction();
            Intrinsics.checkNotNullExpressionValue(transaction, UbApp.decodeXor(""));
            // The fragment name doubles as its tag, which every findFragmentByTag call in this
            // class relies on.
            transaction.add(R.id.frameMain, ubFragment, fragmentName);
            Fragment mainFragment = supportFragmentManager.findFragmentByTag(UbMainActivity.MAIN_FRAGMENT_TAG);
            if (mainFragment != null) {
                // The main fragment is hidden rather than removed, so removeFragmentWithDelay can
                // show it again.
                transaction.hide(mainFragment);
            }
            // Unlike the commitNow calls elsewhere, commit is asynchronous, so existFragment
            // called right afterwards can still return false.
            transaction.commit();
        }
    }

    @Override
    public boolean  existFragment( String fragmentName) {
        Intrinsics.checkNotNullParameter(fragmentName, UbWebViewCommand.decode(""));
        FragmentActivity activity = mActivity;
        if (activity != null) {
            FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
            supportFragmentManager.beginTransaction();
            if (activity.getSupportFragmentManager().findFragmentByTag(fragmentName) != null) return true;
        }
        return false;
    }

    @Override

    public void finishActivity() {
        Activity activity = mActivity;
        if (activity != null) {
            activity.finish();
        }
    }

    @Override
    public Context getContext() {
        Context context = mActivity;
        if (context != null) {
            return context;
        }
        // sneakyThrow throws by itself; the throw keyword here only lets the compiler see that the
        // method ends.
        throw sneakyThrow(new UbmException.NoActivityInitialized());
    }

    @Override

     public com.seldanex.feature.ui.fragment.UbBaseFragment getFragmentFromTag( String tag) {
        Intrinsics.checkNotNullParameter(tag, UbWebViewCommand.decode(""));
        FragmentActivity activity = this.mActivity;
        UbBaseFragment fragment = null;
        if (activity != null) {
            Fragment found = activity.getSupportFragmentManager().findFragmentByTag(tag);
            if (found instanceof UbBaseFragment) {
                fragment = (UbBaseFragment) found;
            }
            if (fragment != null && fragment.isVisible()) {
            }
        }
        return fragment;
    }

    @Override
    public Lifecycle getLifecycle() {
        ComponentActivity componentActivity = mActivity;
        if (componentActivity != null) {
            return componentActivity.getLifecycle();
        }
        return null;
    }

    @Override
    public LifecycleOwner getLifecycleOwner() {
        // Returns the activity itself as the owner, or null when none is set.
        UbBaseActivity ubBaseActivity = mActivity;
        if (ubBaseActivity == null) {
            return null;
        }
        if (ubBaseActivity != null) {
            return ubBaseActivity;
        }
        throw new NullPointerException(UbWebViewCommand.decode(""));
    }

    @Override
    public Class<UbActivityHolder> getType() {
        return UbActivityHolder.DefaultImpls.getType(this);
    }

    @Override
    public Context getTopContextForDialog() {
        return this.topContextForDialog;
    }

    @Override
    public Window getWindow() {
        Window window;
        Activity activity = mActivity;
        if (activity == null || (window = activity.getWindow()) == null) {
            throw sneakyThrow(new UbmException.NoActivityInitialized());
        }
        return window;
    }

    @Override
    public void initActivity( UbBaseActivity activity) {
        Intrinsics.checkNotNullParameter(activity, UbApp.decodeXor(""));
        this.mActivity = activity;
    }

    @Override
    public boolean isShowingFragment( String fragmentName) {
        Intrinsics.checkNotNullParameter(fragmentName, UbApp.decodeXor(""));
        FragmentActivity activity = mActivity;
        if (activity != null) {
            FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
            supportFragmentManager.beginTransaction();
            Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(fragmentName);
            if (fragment != null) {
                return fragment.isVisible();
            }
        }
        return true;
    }

    @Override

    public void removeActivity( UbBaseActivity activity) {
        Intrinsics.checkNotNullParameter(activity, UbWebViewCommand.decode(""));
        // The equality check keeps an older activity that is torn down after a newer one called
        // initActivity from clearing the newer reference.
        if (Intrinsics.areEqual(mActivity, activity)) {
            mActivity = null;
        }
    }

    @Override
    public void removeAllExceptMainFragment() {
        Iterator<Fragment> it;
        FragmentActivity activity = mActivity;
        if (activity != null && (it = activity.getSupportFragmentManager().getFragments().iterator()) != null) {
            while (it.hasNext()) {
                Fragment next = it.next();
                if (!TextUtils.equals(next.getTag(), UbMainActivity.MAIN_FRAGMENT_TAG)) {
                    String tag = next.getTag();
                    Intrinsics.checkNotNull(tag);
                    removeFragment(tag);
                }
            }
        }
    }

    @Override
    public void removeFragment( String tag) {
        Intrinsics.checkNotNullParameter(tag, UbWebViewCommand.decode(""));
        // Even with zero delay the removal runs on a later pass of the main loop, not before this
        // call returns.
        removeFragmentWithDelay(tag, 0);
    }

    @Override
    public void removeFragmentWithDelay( String fragmentName,  long delayMillis) {
        Intrinsics.checkNotNullParameter(fragmentName, UbApp.decodeXor(""));
        // The main fragment instance is fetched now, before the delay, and is shown when the named
        // fragment is removed.
        Fragment ubFragment = Ubm.getBlock(UbUiSetting.class).getUbFragment(UbMainActivity.MAIN_FRAGMENT_TAG);

        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            Intrinsics.checkNotNullParameter(UbActivityHolderImpl.this, UbApp.decodeXor(""));
            Intrinsics.checkNotNullParameter(fragmentName, UbWebViewCommand.decode(""));
            Intrinsics.checkNotNullParameter(ubFragment, UbApp.decodeXor(""));
           FragmentActivity activity = mActivity;
            FragmentManager supportFragmentManager;
            Fragment fragment;
            FragmentTransaction transaction;
            // Checked only when the posted task runs: if the activity has been removed or no
            // fragment has this tag, nothing happens and removeUbFragment is not called.
            if (!(activity == null || (supportFragmentManager = activity.getSupportFragmentManager()) == null || (fragment = supportFragmentManager.findFragmentByTag(fragmentName)) == null)) {
                transaction = supportFragmentManager.beginTransaction();
                transaction.remove(fragment);
                transaction.show(ubFragment);
                // commitNow applies the removal and the show together before removeUbFragment is
                // called.
                transaction.commitNow();
                Ubm.getBlock(UbUiSetting.class).removeUbFragment(fragmentName);
            }
        }, delayMillis);
    }


    @Override
    public void setTopContextForDialog(Context context) {
        this.topContextForDialog = context;
    }

    @Override
    public void setWindowSoftInputMode( boolean isUp) {
        if (mActivity != null) {
            getWindow().setSoftInputMode(isUp ? WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING : WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
    }

    @Override
    public void showNetworkErrorView( boolean isShow) {
        UbBaseActivity ubBaseActivity = mActivity;
        if (ubBaseActivity != null) {
            ubBaseActivity.showNetworkErrorView(isShow);
        }
    }

    @Override

    public void startActivity( Intent intent) {
        Intrinsics.checkNotNullParameter(intent, UbApp.decodeXor(""));
        Activity activity = mActivity;
        if (activity != null) {
            activity.startActivity(intent);
        }
    }

    @Override
    public void startActivityForResult( Intent intent,  int requestCode,  UbBaseActivity.OnActivityResultListener callback) {
        Intrinsics.checkNotNullParameter(intent, UbApp.decodeXor(""));
        Intrinsics.checkNotNullParameter(callback, UbWebViewCommand.decode(""));
        UbBaseActivity ubBaseActivity = mActivity;
        if (ubBaseActivity != null) {
            ubBaseActivity.startActivityForResult(intent, requestCode, callback);
        } else {
            throw sneakyThrow(new UbmException.NoActivityInitialized());
        }
    }

    @Override
    public void startIntentSenderForResult( IntentSender intent,  int requestCode,  UbBaseActivity.OnActivityResultListener callback) {
        Intrinsics.checkNotNullParameter(intent, UbApp.decodeXor(""));
        Intrinsics.checkNotNullParameter(callback, UbWebViewCommand.decode(""));
        UbBaseActivity ubBaseActivity = mActivity;
        if (ubBaseActivity != null) {
            ubBaseActivity.startIntentSenderForResult(intent, requestCode, callback);
        } else {
            throw sneakyThrow(new UbmException.NoActivityInitialized());
        }
    }

    @Override
    public void switchingFragment( String fragmentName,  Bundle bundle) {
        Intrinsics.checkNotNullParameter(fragmentName, UbWebViewCommand.decode(""));
        Fragment ubFragment = Ubm.getBlock(UbUiSetting.class).getUbFragment(fragmentName);
        if (bundle != null && (ubFragment instanceof com.seldanex.feature.ui.UbWebViewListener)) {
            ((com.seldanex.feature.ui.UbWebViewListener) ubFragment).processData(bundle);
        }
        FragmentActivity activity = mActivity;
        if (activity != null) {
            Iterable<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
            Intrinsics.checkNotNullExpressionValue(fragments, UbApp.decodeXor(""));
            Iterator<Fragment> it = fragments.iterator();
            if (it != null) {
                while (it.hasNext()) {
                    Fragment next = it.next();
                    FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
                    if (Intrinsics.areEqual(next.getTag(), fragmentName)) {
                        transaction.show(next);
                    } else {
                        transaction.hide(next);
                    }
                    if (bundle != null) {
                        // With a bundle, each fragment's transaction is built now and committed
                        // about 1000 ms later on the main looper; without a bundle, it is
                        // committed immediately.
                        new Handler(Looper.getMainLooper()).postDelayed(() -> {
                            Intrinsics.checkNotNullParameter(transaction, UbWebViewCommand.decode(""));
                            Intrinsics.checkNotNullParameter(fragmentName, UbApp.decodeXor(""));
                            transaction.commitNow();
                            // When switching to ZERO_FRAGMENT_TAG, every UbWebviewFragment in the
                            // list, shown or hidden, is set to white.
                            if (TextUtils.equals(fragmentName, UbMainActivity.ZERO_FRAGMENT_TAG) && (next instanceof UbWebviewFragment)) {
                                ((UbWebviewFragment) next).changeColor(android.R.color.white);
                            }
                        }, 1000);
                    } else {
                        transaction.commitNow();
                        if (TextUtils.equals(fragmentName, UbMainActivity.ZERO_FRAGMENT_TAG) && (next instanceof UbWebviewFragment)) {
                            ((UbWebviewFragment) next).changeColor(android.R.color.white);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void switchingFragment( String fragmentName,  UbWebViewJsCommand data,  long delayTime) {
        Intrinsics.checkNotNullParameter(fragmentName, UbWebViewCommand.decode(""));
        Intrinsics.checkNotNullParameter(data, UbApp.decodeXor(""));
        Fragment ubFragment = Ubm.getBlock(UbUiSetting.class).getUbFragment(fragmentName);
        if (ubFragment instanceof com.seldanex.feature.ui.UbWebViewListener) {
            ((com.seldanex.feature.ui.UbWebViewListener) ubFragment).processData(data);
        }
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            Intrinsics.checkNotNullParameter(UbActivityHolderImpl.this, UbWebViewCommand.decode(""));
            Intrinsics.checkNotNullParameter(fragmentName, UbApp.decodeXor(""));
            FragmentActivity activity = mActivity;
            if (activity != null) {
                Iterable<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
                Intrinsics.checkNotNullExpressionValue(fragments, UbWebViewCommand.decode(""));
                Iterator<Fragment> it = fragments.iterator();
                if (it != null) {
                    while (it.hasNext()) {
                        Fragment next = it.next();
                        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
                        if (Intrinsics.areEqual(next.getTag(), fragmentName)) {
                            transaction.show(next);
                        } else {
                            transaction.hide(next);
                        }
                        transaction.commitNow();
                        if (TextUtils.equals(fragmentName, UbMainActivity.ZERO_FRAGMENT_TAG) && (next instanceof UbWebviewFragment)) {
                            ((UbWebviewFragment) next).changeColor(android.R.color.white);
                        }
                    }
                }
            }
        }, delayTime);
    }

    /** Throws the given exception without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
