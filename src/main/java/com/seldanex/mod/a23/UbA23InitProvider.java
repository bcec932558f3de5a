/*
 * Serves as a startup hook: Android creates declared content providers while the application
 * starts, and onCreate uses that moment to run the module's initializer with the provider's
 * context.
 */
package com.seldanex.mod.a23;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import kotlin.NotImplementedError;
import kotlin.jvm.internal.Intrinsics;

public final class UbA23InitProvider extends ContentProvider {
    @Override // android.content.ContentProvider
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Intrinsics.checkNotNullParameter(uri, "uri");
        throw new NotImplementedError("An operation is not implemented: Not yet implemented");
    }

    @Override // android.content.ContentProvider
    public String getType(Uri uri) {
        Intrinsics.checkNotNullParameter(uri, "uri");
        throw new NotImplementedError("An operation is not implemented: Not yet implemented");
    }

    @Override // android.content.ContentProvider
    public Uri insert(Uri uri, ContentValues contentValues) {
        Intrinsics.checkNotNullParameter(uri, "uri");
        throw new NotImplementedError("An operation is not implemented: Not yet implemented");
    }

    @Override // android.content.ContentProvider
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        Intrinsics.checkNotNullParameter(uri, "uri");
        throw new NotImplementedError("An operation is not implemented: Not yet implemented");
    }

    @Override // android.content.ContentProvider
    public int update(Uri uri, ContentValues contentValues, String selection, String[] selectionArgs) {
        Intrinsics.checkNotNullParameter(uri, "uri");
        throw new NotImplementedError("An operation is not implemented: Not yet implemented");
    }

    @Override // android.content.ContentProvider
    public boolean onCreate() {
        // getContext can return null; in that case initialization is skipped, but onCreate still
        // reports success.
        Context context = getContext();
        if (context != null && TextUtils.equals("module", "module")) {
            // Builds the initializer and calls init at once; its constructor rejects a null
            // context, which the check above rules out.
            new UbAppInitializerA23(context).init();
        }
        // Returning true tells Android that the provider loaded.
        return true;
    }
}
