/*
 * Callbacks that receive the URL when a web page load starts and when it finishes.
 */
package com.seldanex.feature.ui;

public interface UbWebPageLoadListener {
    void onPageStarted(String url);

    void onPageFinished(String url);
}
