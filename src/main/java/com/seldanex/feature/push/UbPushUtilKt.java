/*
 * Recognises push data maps, turns them into UbPushMessage objects and opens the app's main
 * activity for a message. isUbPush checks map keys against the constants held in UbPushUtil.
 * toUbpayPushMessage writes the whole map out as a JSON string that becomes the message body, and
 * handleUbpayPush carries that body to the main activity named by the UbUiSetting block.
 * convertUBpayPushData and checkUBpayPush just call the latter two. decodeXor supplies the key and
 * parameter-name strings used throughout.
 */
package com.seldanex.feature.push;

import android.content.Context;
import android.content.Intent;

import com.seldanex.core.Ubm;
import com.seldanex.feature.base.push.UbPushMessage;
import com.seldanex.feature.ui.UbUiSetting;

import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.util.Map;

import org.json.JSONObject;

public final class UbPushUtilKt {

/**
 * Decodes a string hidden with two alternating XOR keys, working from the end.
 */
public static String decodeXor(Object escapedString) {
    String string = (String) (escapedString);
    char[] escapeChars = new char[string.length()];
    // Each pass handles up to two characters from the right: the rightmost of the pair with 0x68
    // and the one before it with 0x43. Which key a character gets therefore depends on its
    // distance from the end, not from the start.
    for (int index = string.length() - 1; index >= 0; index--) {
        escapeChars[index] = (char) (string.charAt(index) ^ 0x68);
        // For an odd length such as 3, indexes 2 and 1 are handled in the first pass and index 0
        // alone in the second, so index 0 gets 0x68 like the last character.
        if (index - 1 >= 0) {
            index--;
            escapeChars[index] = (char) (string.charAt(index) ^ 0x43);
        }
    }
    return new String(escapeChars);
}

public static final UbPushMessage convertUBpayPushData(@org.jetbrains.annotations.Nullable Map<String, String> data) {
    return toUbpayPushMessage(data);
}

public static final boolean checkUBpayPush(@org.jetbrains.annotations.Nullable final Map<String, String> data) {
    return isUbPush(data);
}

/**
 * Needs a non-null context and message; the Kotlin parameter checks throw NullPointerException
 * otherwise.
 */
public static final void handleUbpayPush(@org.jetbrains.annotations.NotNull Context context, @org.jetbrains.annotations.NotNull UbPushMessage message) {
    Intrinsics.checkNotNullParameter(context, decodeXor(""));
    Intrinsics.checkNotNullParameter(message, decodeXor(""));
    Intent intent = new Intent(context, Ubm.getBlock(UbUiSetting.class).getMainActivity());
    String pushExtraKey = decodeXor("");
    // A boolean true flag travels beside the message body, under a separate key.
    intent.putExtra(pushExtraKey, true);
    intent.putExtra(decodeXor(""), message.getMessage());
    // SINGLE_TOP hands the intent to an instance already at the top through onNewIntent instead of
    // creating another one, and REORDER_TO_FRONT brings an existing instance forward within its
    // task.
    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
    context.startActivity(intent);
}


@org.jetbrains.annotations.NotNull
public static final UbPushMessage toUbpayPushMessage(@org.jetbrains.annotations.Nullable Map<String, String> data) {
    try {
        JSONObject json = new JSONObject();

        // A null map yields an empty JSON object, so the body becomes "{}" and no exception is
        // raised.
        if (data != null) {
            for (String key : data.keySet()) {
                // getValue cannot miss, because each key comes from the map's own key set; values
                // are copied as strings, so {a=1} becomes {"a":"1"}.
                json.put(key, MapsKt.getValue(data, key));
            }
        }
        String message = json.toString();
        Intrinsics.checkNotNullExpressionValue(message, decodeXor(""));
        return new UbPushMessage(message);
    } catch (Throwable undeclared) {
        // Anything thrown here, including the checked JSONException that put may raise, leaves
        // unchanged and undeclared through rethrow.
        throw rethrow(undeclared);
    }
}


public static final boolean isUbPush(@org.jetbrains.annotations.Nullable final Map<String, String> data) {
    boolean foundTitle = false;
    boolean foundMessage = false;
    boolean foundPushType = false;
    // Null data is never treated as a push of this kind.
    if (data == null) {
        return false;
    }
    for (Map.Entry<String,String> element: data.entrySet()) {
        String k = element.getKey();
        String v = element.getValue();
        if (Intrinsics.areEqual(k, UbPushUtil.CHECK_PUSH_TITLE)) {
            foundTitle = true;
        }
        // The message key counts only when its value contains the marker text; other values under
        // that key are ignored.
        if (Intrinsics.areEqual(k, UbPushUtil.CHECK_PUSH_MESSAGE) && StringsKt.contains(v, decodeXor(""), false) == true) {
            foundMessage = true;
        }
        if (Intrinsics.areEqual(k, UbPushUtil.CHECK_PUSH_PUSHTYPE)) {
            foundPushType = true;
        }
    }
    // && binds tighter than ||, so the result is true when both title and matching message are
    // present, or whenever the push-type key is present. A map with only the push-type key returns
    // true; one with only the title returns false.
    return foundTitle && foundMessage || foundPushType;
}

// Rethrows a checked exception without declaring it.
@SuppressWarnings("unchecked")
private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // The cast to T is unchecked and erased, so the original throwable is thrown as is; the
    // declared return type only lets callers write throw rethrow(...).
    throw (T) thrown;
}
}
