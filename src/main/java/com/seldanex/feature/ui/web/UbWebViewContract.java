/*
 * Declares the contract for a web screen: a View that renders pages and reacts to page events,
 * plus a client and a presenter that each hand back the View they serve.
 */
package com.seldanex.feature.ui.web;

import android.content.Intent;

import com.seldanex.feature.ubmcall.UbmcallCallback;
import com.seldanex.feature.ui.web.url.UbUrl;

import kotlin.Pair;

public interface UbWebViewContract {
    interface View {
        void changeColor(int color);

        boolean isInstalled(String packageName);

        /**
         * Takes any number of name/value pairs alongside the target page, including none.
         */
        void moveTo(UbUrl location, Pair<String, String>... params);

        void showError();

        void ubmcallCallback(UbmcallCallback ubmcallCallback);

        void onPageStarted(String url);

        void onPageFinished(String url);

        void handleIntent(Intent intent);

        void handleIntent(String name, String value);

        void onReady(boolean ready);

        ViewClient getClient();

        ViewPresenter getPresenter();
    }

    interface ViewClient {
        View getView();
    }

    interface ViewPresenter {
        void dettach();

        View getView();
    }
}
