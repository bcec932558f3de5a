/*
 * An option type that receives WebView callbacks, including onPageFinish with the finished URL.
 */
package com.seldanex.feature.ui.web;

import android.webkit.WebView;

import com.seldanex.core.block.option.UbOption;

public interface UbWebOption extends UbOption {

    void onCreate(WebView webView);
    void onPageFinish(WebView webView, String url);
}
