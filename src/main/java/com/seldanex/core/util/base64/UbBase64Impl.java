/*
 * Implements UbBase64 on top of java.util.Base64. Decoding picks the URL-safe or the standard
 * alphabet by a flag, byte encoding uses the standard alphabet, and string encoding and type
 * lookup are delegated to UbBase64.DefaultImpls.
 */
package com.seldanex.core.util.base64;

import kotlin.jvm.internal.Intrinsics;

import java.util.Base64;

public final class UbBase64Impl implements UbBase64 {
    @Override // com.seldanex.core.util.base64.UbBase64
    public byte[] decode(String str, boolean flag) {
        Intrinsics.checkNotNullParameter(str, "str");
        // This throws IllegalArgumentException for characters outside the chosen alphabet, for
        // example '-' when flag is false.
        return (flag ? Base64.getUrlDecoder() : Base64.getDecoder()).decode(str);
    }

    @Override // com.seldanex.core.util.base64.UbBase64
    public byte[] encode(String str) {
        return UbBase64.DefaultImpls.encode(this, str);
    }

    @Override // com.seldanex.core.util.base64.UbBase64
    public byte[] encode(byte[] bytes) {
        Intrinsics.checkNotNullParameter(bytes, "bytes");
        return Base64.getEncoder().encode(bytes);
    }

    @Override // com.seldanex.core.util.base64.UbBase64
    public Class<UbBase64> getType() {
        return UbBase64.DefaultImpls.getType(this);
    }
}
