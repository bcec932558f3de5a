/*
 * Describes a block that supplies per-module popup settings (button drawable, text colour, error
 * and network icons) and a V3 flag, on top of the context operations of UbContextBlock.
 * DefaultImpls gives static bodies an implementation can call. Its getType returns
 * UbModuleConfig.class, and its context, window and activity-starting helpers pass straight
 * through to UbContextBlock.DefaultImpls.
 */
package com.seldanex.feature.base.config;

import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.view.Window;

import com.seldanex.feature.base.UbContextBlock;
import com.seldanex.feature.ui.UbBaseActivity;

/**
 * [기능 모듈] 블록 별 configuration 정보 제공
 */
public interface UbModuleConfig extends UbContextBlock {

    int getPopupBtnDrawable();

    int getPopupTxtColor();

    int getErrorPopupIcon();

    int getNetworkPopupIcon();

    boolean isUsingV3();

    @Override
    Class<UbModuleConfig> getType();

    final class DefaultImpls {
        public static Context getMContext(UbModuleConfig config) {
            return UbContextBlock.DefaultImpls.getMContext(config);
        }

        public static Window getMWindow(UbModuleConfig config) {
            return UbContextBlock.DefaultImpls.getMWindow(config);
        }

        public static Class<UbModuleConfig> getType(UbModuleConfig config) {
            return UbModuleConfig.class;
        }

        public static void startActivity(UbModuleConfig config, Intent intent) {
            UbContextBlock.DefaultImpls.startActivity(config, intent);
        }

        public static void startActivityForResult(UbModuleConfig config, Intent intent, int requestCode,
                UbBaseActivity.OnActivityResultListener listener) {
            // The request code and listener are forwarded unchanged, so result handling is
            // whatever UbContextBlock does for them.
            UbContextBlock.DefaultImpls.startActivityForResult(config, intent, requestCode, listener);
        }

        public static void startIntentSenderForResult(UbModuleConfig config, IntentSender sender, int requestCode,
                UbBaseActivity.OnActivityResultListener listener) {
            UbContextBlock.DefaultImpls.startIntentSenderForResult(config, sender, requestCode, listener);
        }
    }

}
