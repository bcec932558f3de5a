/*
 * Lets any block reach the current activity's context and window, and launch activities, without
 * holding an activity reference. DefaultImpls supplies a body for each method. Each body fetches
 * the UbActivityHolder block from Ubm at call time, forwards the call to it unchanged, and ignores
 * the block argument.
 */
package com.seldanex.feature.base;

import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.view.Window;

import com.seldanex.core.Ubm;
import com.seldanex.core.block.UbBlock;
import com.seldanex.feature.ui.UbBaseActivity;

/**
 * A block that works on the activity UbActivityHolder holds: its context, its window and its
 * activity calls.
 */
public interface UbContextBlock extends UbBlock {

    Context getMContext();

    Window getMWindow();

    void startActivity(Intent intent);

    void startActivityForResult(Intent intent, int requestCode, UbBaseActivity.OnActivityResultListener listener);

    void startIntentSenderForResult(IntentSender intent, int requestCode, UbBaseActivity.OnActivityResultListener listener);

    /**
     * The holder is looked up again on every call and nothing is cached, so each result follows
     * whichever activity the holder has at that moment.
     */
    final class DefaultImpls {
        /**
         * Any exception the holder throws when no activity is set passes straight through to the
         * caller.
         */
        public static Context getMContext(UbContextBlock block) {
            return Ubm.getBlock(UbActivityHolder.class).getContext();
        }

        public static Window getMWindow(UbContextBlock block) {
            return Ubm.getBlock(UbActivityHolder.class).getWindow();
        }

        public static void startActivity(UbContextBlock block, Intent intent) {
            Ubm.getBlock(UbActivityHolder.class).startActivity(intent);
        }

        public static void startActivityForResult(UbContextBlock block, Intent intent, int requestCode,
                UbBaseActivity.OnActivityResultListener listener) {
            Ubm.getBlock(UbActivityHolder.class).startActivityForResult(intent, requestCode, listener);
        }

        public static void startIntentSenderForResult(UbContextBlock block, IntentSender intent, int requestCode,
                UbBaseActivity.OnActivityResultListener listener) {
            Ubm.getBlock(UbActivityHolder.class).startIntentSenderForResult(intent, requestCode, listener);
        }
    }
}
