/*
 * Adapts the UbBase64 interface to android.util.Base64. Decoding can switch to the URL-safe
 * alphabet, byte encoding emits one unwrapped line, and the other members defer to the interface's
 * default bodies.
 */
package com.seldanex.feature.base.util.base64;

import android.util.Base64;

import com.seldanex.core.util.base64.UbBase64;

import kotlin.jvm.internal.Intrinsics;

public final class UbBase64AndroidImpl implements UbBase64 {
    @Override
    public byte[] decode(String str, boolean urlSafe) {
        Intrinsics.checkNotNullParameter(str, "str");
        // When urlSafe is true, the input is read with '-' and '_' in place of '+' and '/'.
        return Base64.decode(str, urlSafe ? Base64.URL_SAFE | Base64.NO_WRAP : Base64.NO_WRAP);
    }

    @Override
    public byte[] encode(String str) {
        return UbBase64.DefaultImpls.encode(this, str);
    }

    @Override
    public byte[] encode(byte[] bytes) {
        Intrinsics.checkNotNullParameter(bytes, "bytes");
        return Base64.encode(bytes, Base64.NO_WRAP);
    }

    @Override
    public Class<UbBase64> getType() {
        return UbBase64.DefaultImpls.getType(this);
    }
}
