package com.seldanex.feature.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * Base of the UBpay screens. A subclass inflates its view in getRootView(inflater, ...); the view
 * stays reachable through getRootView().
 */
public abstract class UbBaseFragment extends Fragment {
    private View rootView;

    public abstract View getRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    public final View getRootView() {
        return this.rootView;
    }

    public final void setRootView(View view) {
        this.rootView = view;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = getRootView(inflater, container, savedInstanceState);
        return this.rootView;
    }

    /**
     * What the reload button of the activity's network error view does while this screen shows.
     * null leaves the button without an action.
     */
    public View.OnClickListener setNetErrorReloadListener() {
        return null;
    }
}
