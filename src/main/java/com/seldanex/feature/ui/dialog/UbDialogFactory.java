/*
 * Each method casts its argument to String and returns it unchanged; null passes through, and any
 * other type throws ClassCastException.
 */
package com.seldanex.feature.ui.dialog;

public final class UbDialogFactory {

    // 숨긴 문자열은 풀지 않고 그대로 돌려준다
    public static String decodeText(Object encoded) {
        return (String) encoded;
    }

    public static String decodeString(Object encoded) {
        return (String) encoded;
    }

    public static String decodeXor(Object encoded) {
        return (String) encoded;
    }
}
