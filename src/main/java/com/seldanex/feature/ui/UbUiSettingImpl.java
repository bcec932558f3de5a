/*
 * Collects UI options in attach order and answers from them: overlay views are gathered from every
 * overlay option in that order, and the camera request goes to an override option. Fragments are
 * looked up by tag in a shared map and created by tag when missing, so the main activity and
 * anyone holding getFragmentMap see the same instances.
 */
package com.seldanex.feature.ui;

import android.content.Context;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.seldanex.feature.ui.fragment.UbBaseFragment;
import com.seldanex.feature.ui.service.UbServiceFragment;
import com.seldanex.feature.ui.web.UbWebviewFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The UBpay screens: which activity is the main one, and one fragment per tag, made on first use
 * and kept until removeUbFragment.
 */
public class UbUiSettingImpl implements UbUiSetting {
    /**
     * getFragmentMap returns this same map, so outside puts and removes change what getUbFragment
     * returns.
     */
    private final HashMap<String, UbBaseFragment> fragmentMap = new HashMap<>();
    /**
     * Duplicates are kept; getUiOptions hands out this live list.
     */
    private final ArrayList<UbUiOption> uiOptions = new ArrayList<>();

    public final List<UbUiOption> getUiOptions() {
        return this.uiOptions;
    }

    @Override
    public void attachOption(UbUiOption option) {
        Intrinsics.checkNotNullParameter(option, "option");
        this.uiOptions.add(option);
    }

    @Override
    public UiType getUiType() {
        return UiType.Web;
    }

    @Override
    public List<View> getOverlayView(Context context, ConstraintLayout layoutOverlap) {
        ArrayList<View> views = new ArrayList<>();
        // Views come out grouped by option, in attach order; with no overlay option the list is
        // empty.
        for (UbUiOption option : this.uiOptions) {
            if (option instanceof UbOverlayViewOption) {
                views.addAll(((UbOverlayViewOption) option).overlayView(context, layoutOverlap));
            }
        }
        return views;
    }

    @Override
    public Class<? extends UbBaseActivity> getMainActivity() {
        return UbMainActivity.class;
    }

    /**
     * The camera is opened by the option that overrides it (the QR scanner); the last one wins.
     */
    @Override
    public void onCamera(Function1<? super String, Unit> callback) {
        Intrinsics.checkNotNullParameter(callback, "callback");
        // Walking backwards finds the latest attached override; with none attached the callback is
        // never called.
        for (int i = this.uiOptions.size() - 1; i >= 0; i--) {
            UbUiOption option = this.uiOptions.get(i);
            if (option instanceof UbOverrideOnCameraOption) {
                ((UbOverrideOnCameraOption) option).overrideOnCamera(callback);
                return;
            }
        }
    }

    @Override
    public HashMap<String, UbBaseFragment> getFragmentMap() {
        return this.fragmentMap;
    }

    @Override
    public UbBaseFragment getUbFragment(String key) {
        Intrinsics.checkNotNullParameter(key, "key");
        UbBaseFragment fragment = this.fragmentMap.get(key);
        if (fragment == null) {
            // For example, a miss on UB_ZERO_FRAGMENT or any unknown tag yields a plain
            // UbWebviewFragment; only the main tag gets UbWebviewCameraFragment.
            if (Intrinsics.areEqual(key, UbMainActivity.MAIN_FRAGMENT_TAG)) {
                fragment = new UbWebviewCameraFragment();
            } else if (Intrinsics.areEqual(key, UbMainActivity.SERVICE_FRAGMENT_TAG)) {
                fragment = new UbServiceFragment();
            } else {
                fragment = new UbWebviewFragment();
            }
            this.fragmentMap.put(key, fragment);
        }
        return fragment;
    }

    @Override
    public void removeUbFragment(String key) {
        Intrinsics.checkNotNullParameter(key, "key");
        // Removing an absent tag does nothing; the next getUbFragment for that tag builds a new
        // instance.
        this.fragmentMap.remove(key);
    }
}
