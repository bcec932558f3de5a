package com.seldanex.feature.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.seldanex.common.init.UbInitializer;
import com.seldanex.core.Ubm;
import com.seldanex.core.exception.UbmException;
import com.seldanex.feature.base.R;
import com.seldanex.feature.base.UbActivityHolder;
import com.seldanex.feature.base.payment.UbWebviewPageLoadCommand;
import com.seldanex.feature.base.push.UbPushCommand;
import com.seldanex.feature.securekeypad.UbSecureKeypad;
import com.seldanex.feature.securekeypad.UbSecureKeypadClickListener;
import com.seldanex.feature.ui.fragment.UbBaseFragment;
import com.seldanex.feature.ui.web.gateway.UbWebViewGateway;

import kotlin.Unit;

import java.util.List;

/**
 * The UBpay main screen. It runs the initializer, then shows the main web fragment in frameMain;
 * service and zero-pay pages are added over it by tag.
 */
public class UbMainActivity extends UbBaseActivity {
    public static final String MAIN_FRAGMENT_TAG = "UB_MAIN_FRAGMENT";
    public static final String SERVICE_FRAGMENT_TAG = "UB_SERVICE_FRAGMENT";
    public static final String ZERO_FRAGMENT_TAG = "UB_ZERO_FRAGMENT";
    /** Extra with the data the app hands to the UBpay page (UBModule.startUBpay). */
    public static final String CUSTOM_DATA = "UB_CUSTOM_DATA";
    /** Extra with a UBpay push message, from a notification. */
    public static final String PUSH_DATA = "UB_PUSH_DATA";
    /** Scheme of the zero-pay links that come back to this screen. */
    public static final String ZERO_POINT_SCHEME = "ubzeropoint";

    private boolean isFirstTimeSpalsh = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout frameMain = new FrameLayout(this);
        frameMain.setId(R.id.frameMain);
        setContentView(frameMain, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Ubm.getBlock(UbActivityLifeCycle.class).setAppModuleActivated(true);
        showSplash(true);
        initialize();
    }

    /**
     * Runs the attached init options; with none attached there is nothing to wait for.
     */
    private void initialize() {
        UbInitializer initializer = Ubm.getBlock(UbInitializer.class);
        if (initializer.getOptions().isEmpty()) {
            onInitializeSuccess();
            return;
        }
        initializer.initialize(() -> {
            runOnUiThread(this::onInitializeSuccess);
            return Unit.INSTANCE;
        }, message -> {
            Ubm.getLog().e("UBpay initialize failed : " + message);
            runOnUiThread(() -> showNetworkErrorView(true));
            return Unit.INSTANCE;
        });
    }

    /**
     * 초기화 성공 함수
     */
    public void onInitializeSuccess() {
        showSplash(false);
        drawFragment();
    }

    /**
     * Adds the main web fragment once; the secure keypad reports its input to that page.
     */
    public final void drawFragment() {
        UbActivityHolder holder = Ubm.getBlock(UbActivityHolder.class);
        if (holder.existFragment(MAIN_FRAGMENT_TAG)) {
            return;
        }
        UbBaseFragment mainFragment = Ubm.getBlock(UbUiSetting.class).getUbFragment(MAIN_FRAGMENT_TAG);
        try {
            // getBlock throws NoSuchBlock without declaring it; this keeps the catch clause legal
            if (false) {
                throw (UbmException.NoSuchBlock) null;
            }
            Ubm.getBlock(UbSecureKeypad.class).initialize(this, mainFragment instanceof UbSecureKeypadClickListener ? (UbSecureKeypadClickListener) mainFragment : null);
        } catch (UbmException.NoSuchBlock e) {
            Ubm.getLog().printStackTrace(e);
        }
        holder.addFragment(MAIN_FRAGMENT_TAG, null);
    }

    /**
     * A link that opened this screen: the main page loads it, and reloads it after a network error.
     */
    public final void processScheme(Uri uri) {
        String url = uri.toString();
        setDeepLinkUrl(url);
        Ubm.getBlock(UbWebViewGateway.class).notifyCommand(MAIN_FRAGMENT_TAG, new UbWebviewPageLoadCommand(url));
    }

    public final boolean isFirstTimeSpalsh() {
        return this.isFirstTimeSpalsh;
    }

    public final void setFirstTimeSpalsh(boolean firstTime) {
        this.isFirstTimeSpalsh = firstTime;
    }

    public final void setNetworkErrorViewType2() {
        this.networkErrorViewType = NETWORK_ERROR_VIEW_TYPE_2;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        String pushData = intent.getStringExtra(PUSH_DATA);
        if (!TextUtils.isEmpty(pushData)) {
            Ubm.getBlock(UbWebViewGateway.class).notifyCommand(MAIN_FRAGMENT_TAG, new UbPushCommand(pushData));
        } else if (intent.getData() != null) {
            processScheme(intent.getData());
        }
    }

    @Override
    public void onBackPressed() {
        try {
            if (false) {
                throw (UbmException.NoSuchBlock) null;
            }
            if (Ubm.getBlock(UbSecureKeypad.class).OnBackPressed()) {
                return;
            }
        } catch (UbmException.NoSuchBlock e) {
            Ubm.getLog().printStackTrace(e);
        }
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment fragment = fragments.get(i);
            if (fragment.isVisible() && fragment instanceof BackPressableFragment) {
                if (((BackPressableFragment) fragment).isBackPress()) {
                    return;
                }
                break;
            }
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        Ubm.getBlock(UbActivityLifeCycle.class).setAppModuleActivated(false);
        if (isFinishing()) {
            UbUiSetting uiSetting = Ubm.getBlock(UbUiSetting.class);
            uiSetting.removeUbFragment(MAIN_FRAGMENT_TAG);
            uiSetting.removeUbFragment(SERVICE_FRAGMENT_TAG);
            uiSetting.removeUbFragment(ZERO_FRAGMENT_TAG);
            Ubm.getBlock(UbActivityLifeCycle.class).onFinish();
        }
        super.onDestroy();
    }
}
