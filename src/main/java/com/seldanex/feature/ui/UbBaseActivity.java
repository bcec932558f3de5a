/*
 * Keeps UbActivityHolder pointed at the newest created or resumed UBpay activity and removes it on
 * destroy. A static count of started instances drives the foreground flag of UbActivityLifeCycle.
 * Activity results are routed to listeners stored per request code. The splash cover and the
 * network error view are built in code on first use and laid over the content with addContentView;
 * after that, only their visibility changes.
 */
package com.seldanex.feature.ui;

import android.content.Intent;
import android.content.IntentSender;
import android.graphics.Color;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.seldanex.core.Ubm;
import com.seldanex.core.config.UbAppConfig;
import com.seldanex.feature.base.UbActivityHolder;
import com.seldanex.feature.ui.fragment.UbBaseFragment;

import java.util.List;

/**
 * Base of the UBpay activities. While it is on top, UbActivityHolder holds it, so the blocks reach
 * its context, window and activity calls. It also owns the splash cover, the network error view and
 * the result listeners of activities started through the holder.
 */
public class UbBaseActivity extends AppCompatActivity {

    /**
     * Gets the result of an activity started with startActivityForResult(intent, requestCode, this).
     */
    public interface OnActivityResultListener {
        /**
         * onActivityResult calls the listener only when this value equals the code it was stored
         * under.
         */
        int getRequestCode();

        void onActivityResult(int resultCode, Intent data);
    }

    /**
     * TYPE_2 gives the error button the confirm label, and any other value gives it the retry
     * label. The type is read each time the view is shown.
     */
    protected static final int NETWORK_ERROR_VIEW_TYPE_1 = 1;
    protected static final int NETWORK_ERROR_VIEW_TYPE_2 = 2;

    /**
     * Keyed by request code; registering a code again replaces the earlier listener.
     */
    private final SparseArray<OnActivityResultListener> resultListeners = new SparseArray<>();
    /**
     * Static, so it counts started and not yet stopped instances across all subclasses. For
     * example, with A started (1), opening B runs B onStart (2) and then A onStop (1), so the app
     * stays foreground. Only when both have stopped does the count reach 0.
     */
    private static int startedActivityCount = 0;
    /**
     * Never null, because setDeepLinkUrl maps null to the empty string.
     */
    private String deepLinkUrl = "";
    private View splashView;
    private View networkErrorView;
    private Button networkErrorButton;
    protected int networkErrorViewType = NETWORK_ERROR_VIEW_TYPE_1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering in onCreate as well as onResume lets blocks reach this activity before it
        // first resumes.
        Ubm.getBlock(UbActivityHolder.class).initActivity(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        startedActivityCount++;
        Ubm.getBlock(UbActivityLifeCycle.class).setAppForegrounded(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // the activity on top is the one the blocks work on
        Ubm.getBlock(UbActivityHolder.class).initActivity(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Clamped to 0 so an unmatched onStop cannot leave the count negative; reaching 0 marks
        // the app backgrounded.
        if (--startedActivityCount <= 0) {
            startedActivityCount = 0;
            Ubm.getBlock(UbActivityLifeCycle.class).setAppForegrounded(false);
        }
    }

    @Override
    protected void onDestroy() {
        Ubm.getBlock(UbActivityHolder.class).removeActivity(this);
        super.onDestroy();
    }

    public final String getDeepLinkUrl() {
        return this.deepLinkUrl;
    }

    public final void setDeepLinkUrl(String url) {
        this.deepLinkUrl = url == null ? "" : url;
    }

    public void startActivityForResult(Intent intent, int requestCode, OnActivityResultListener listener) {
        this.resultListeners.put(requestCode, listener);
        startActivityForResult(intent, requestCode);
    }

    public void startIntentSenderForResult(IntentSender intent, int requestCode, OnActivityResultListener listener) {
        this.resultListeners.put(requestCode, listener);
        try {
            startIntentSenderForResult(intent, requestCode, null, 0, 0, 0);
        } catch (IntentSender.SendIntentException e) {
            // Dropped again when the send fails, since no result will come for this code.
            this.resultListeners.remove(requestCode);
            Ubm.getLog().printStackTrace(e);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        OnActivityResultListener listener = this.resultListeners.get(requestCode);
        // A listener whose own request code differs from its key is never called and stays stored.
        if (listener != null && listener.getRequestCode() == requestCode) {
            // Removed before the call, so each listener fires at most once and may register the
            // same code again from inside its callback.
            this.resultListeners.remove(requestCode);
            listener.onActivityResult(resultCode, data);
        }
    }

    /**
     * Pages that must not be captured turn FLAG_SECURE on.
     */
    public final void setScreenCaptureEnable(boolean enable) {
        if (enable) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        } else {
            // FLAG_SECURE blocks screenshots and hides the window content in screen recordings and
            // the recent-apps preview.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
    }

    /**
     * Covers the screen while the first page loads. Apps whose config does not use the UBpay splash
     * never see the cover.
     */
    public final void showSplash(boolean isShow) {
        // Only showing is gated by the config; showSplash(false) always hides an existing cover.
        if (isShow && !Ubm.getBlock(UbAppConfig.class).getUsingUbSplash()) {
            return;
        }
        if (isShow) {
            if (this.splashView == null) {
                FrameLayout splash = new FrameLayout(this);
                splash.setBackgroundColor(Color.WHITE);
                // Clickable, so touches stop at the cover and do not reach the page underneath.
                splash.setClickable(true);
                splash.addView(new ProgressBar(this), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
                addContentView(splash, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                this.splashView = splash;
            }
            this.splashView.setVisibility(View.VISIBLE);
        } else if (this.splashView != null) {
            this.splashView.setVisibility(View.GONE);
        }
    }

    /**
     * Shows or hides the network error view over the screen. Its button runs what the showing
     * UBpay fragment gives in setNetErrorReloadListener().
     */
    public void showNetworkErrorView(boolean isShow) {
        if (!isShow) {
            if (this.networkErrorView != null) {
                this.networkErrorView.setVisibility(View.GONE);
            }
            return;
        }
        if (this.networkErrorView == null) {
            LinearLayout layout = new LinearLayout(this);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setGravity(Gravity.CENTER);
            layout.setBackgroundColor(Color.WHITE);
            layout.setClickable(true);
            TextView message = new TextView(this);
            message.setGravity(Gravity.CENTER);
            message.setText("네트워크 연결이 원활하지 않습니다.\n잠시 후 다시 시도해 주세요.");
            layout.addView(message);
            this.networkErrorButton = new Button(this);
            layout.addView(this.networkErrorButton);
            addContentView(layout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            this.networkErrorView = layout;
        }
        // Set on every show because networkErrorViewType may change between calls.
        this.networkErrorButton.setText(this.networkErrorViewType == NETWORK_ERROR_VIEW_TYPE_2 ? "확인" : "다시 시도");
        final UbBaseFragment fragment = getShowingUbFragment();
        // The reload action comes from the fragment showing at this moment; when there is none,
        // the button only hides the view.
        final View.OnClickListener reload = fragment != null ? fragment.setNetErrorReloadListener() : null;
        this.networkErrorButton.setOnClickListener(view -> {
            // Hides the view before running reload, so a reload that calls
            // showNetworkErrorView(true) again leaves it visible.
            this.networkErrorView.setVisibility(View.GONE);
            if (reload != null) {
                reload.onClick(view);
            }
        });
        this.networkErrorView.setVisibility(View.VISIBLE);
    }

    private UbBaseFragment getShowingUbFragment() {
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        // Walks from the last-added fragment backwards and returns the first visible
        // UbBaseFragment, or null when none is visible.
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment fragment = fragments.get(i);
            if (fragment instanceof UbBaseFragment && fragment.isVisible()) {
                return (UbBaseFragment) fragment;
            }
        }
        return null;
    }
}
