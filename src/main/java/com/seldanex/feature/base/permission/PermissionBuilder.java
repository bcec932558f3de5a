/*
 * Collects permissions, a listener and an optional deny message through chained setters, then
 * passes them to UbPermissionActivity's companion start. check does nothing unless both
 * permissions and listener were set. A missing message is sent as an empty string.
 */
package com.seldanex.feature.base.permission;

import android.content.Context;

import kotlin.collections.ArraysKt;

import java.util.ArrayList;

public final class PermissionBuilder {
    public static final Companion Companion = new Companion();
    private CharSequence denyMessage;
    private ArrayList<String> permissions;
    private UbPermissionListener listener;

    public final PermissionBuilder permissions(String... permissions) {
        // Each call replaces any earlier list rather than adding to it. The varargs are copied in
        // order into a new ArrayList, and duplicates are kept.
        this.permissions = (ArrayList<String>) ArraysKt.toCollection(permissions, new ArrayList<>());
        return this;
    }

    public final PermissionBuilder listener(UbPermissionListener listener) {
        this.listener = listener;
        return this;
    }

    public final PermissionBuilder deniedMessage(String message) {
        denyMessage = message;
        return this;
    }

    public final void check(Context context) {
        // If permissions() or listener() was never called, check returns silently and no listener
        // method is ever invoked.
        if (permissions == null || listener == null) return;
        UbPermissionActivity.Companion.start(context, permissions, denyMessage == null ? "" : denyMessage.toString(), listener);
    }

    public static final class Companion {
        private Companion() {
        }

        public final PermissionBuilder create() {
            return new PermissionBuilder();
        }
    }
}
