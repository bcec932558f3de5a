/*
 * Implements UbSecureKeypad without showing a keypad or changing data. Show and visibility queries
 * report false, encrypt returns its input unchanged and decrypt returns the UTF-8 bytes of its
 * string. The only state is the WebView reference stored by attachWebView and detachWebView, plus
 * the integer kept through getLastLength and setLastLength. Most methods only run Kotlin null
 * checks on their arguments, and these throw NullPointerException for null.
 */
package com.seldanex.feature.securekeypad;

import android.content.Context;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.seldanex.feature.base.security.UbMd5Kt;
import com.seldanex.feature.base.sys.apps.UbInstalledApps;

import kotlin.text.Charsets;
import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;

public final class UbSecureKeypadDummy implements UbSecureKeypad {

    private WebView webView;
    private int lastLength;

    @Override
    public void initialize(Context context, UbSecureKeypadClickListener listener) {
      Intrinsics.checkNotNullParameter(context, UbInstalledApps.decodeXor(""));
    }

    @Override
    public void showKeypad(String param, UbSecureKeypadListenerViewMode listener) {
        Intrinsics.checkNotNullParameter(param, UbMd5Kt.decodeXor(""));
    }

    @Override
    public boolean showKeypad(JSONObject keypadValue) {

        Intrinsics.checkNotNullParameter(keypadValue, UbInstalledApps.decodeXor(""));
        return false;
    }

    @Override
    public void attachWebView(WebView webView) {
        this.webView = webView;
    }

    @Override
    public void detachWebView(WebView webView) {
        this.webView = webView;
    }

    @Override
    public void setKeyPadLayout(Context mContext,
                                ViewGroup rootView,
                                boolean inputMode) {
        Intrinsics.checkNotNullParameter(mContext, UbMd5Kt.decodeXor(""));
        Intrinsics.checkNotNullParameter(rootView, UbInstalledApps.decodeXor(""));
    }

    @Override
    public void hideNfilter() {

    }

    @Override
    public byte[] encrypt(byte[] bytes) {
        Intrinsics.checkNotNullParameter(bytes, UbMd5Kt.decodeXor(""));
        // The same array object comes back, not a copy, so later writes by the caller show
        // through.
        return bytes;
    }

    @Override
    public String encrypt(String plainText) {
        Intrinsics.checkNotNullParameter(plainText, UbInstalledApps.decodeXor(""));
        // The string is returned unchanged, so encrypt followed by decrypt yields its UTF-8 bytes;
        // for example "ab" gives {0x61, 0x62}.
        return plainText;
    }

    @Override
    public boolean OnBackPressed() {
        return false;
    }

    @Override
    public byte[] decrypt(String encrypted) {
        Intrinsics.checkNotNullParameter(encrypted, UbInstalledApps.decodeXor(""));
        // Uses UTF-8 explicitly, so the result does not depend on the platform default charset.
        byte[] bytes = encrypted.getBytes(Charsets.UTF_8);
        Intrinsics.checkNotNullExpressionValue(bytes, UbMd5Kt.decodeXor(""));
        return bytes;
    }

    @Override
    public boolean isVisible() {
        return false;
    }

    @Override
    public int getLastLength() {
        // Reads 0 until setLastLength is called, the int field default.
        return lastLength;
    }

    @Override
    public void setLastLength(int lastLength) {
        this.lastLength = lastLength;
    }

    @Override
    public void resetData() {

    }

    @Override
    public void setKeypadListenerViewMode(UbSecureKeypadListenerViewMode listener) {

    }

    @Override
    public Class<UbSecureKeypad> getType() {
        // Reports the interface's own default type through its DefaultImpls helper.
        return UbSecureKeypad.DefaultImpls.getType(this);
    }
}
