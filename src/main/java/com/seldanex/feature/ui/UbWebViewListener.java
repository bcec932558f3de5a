/*
 * Callbacks for a web-view host: a finish notice, data as a Bundle or as a UbWebViewJsCommand, a
 * request to load a UbUrl with string pairs, and access to the fragment's WebView.
 */
package com.seldanex.feature.ui;

import android.os.Bundle;
import android.webkit.WebView;

import com.seldanex.feature.ui.web.gateway.UbWebViewJsCommand;
import com.seldanex.feature.ui.web.url.UbUrl;

import kotlin.Pair;

public interface UbWebViewListener {
    void onZeroPointWebViewfinished();

    void processData(Bundle bundle);

    void processData(UbWebViewJsCommand data);

    void onLoadUbUrl(UbUrl url, Pair<String, String>... data);

    WebView getFragmentWebView();
}
