/*
 * Launches a caller-supplied Intent unchanged and wraps the returned result code and data Intent
 * in an ActivityResult; createIntent delegates to d, which checks both arguments and passes the
 * input through.
 */
package androidx.activity.result.contract;

import android.content.Context;
import android.content.Intent;

import androidx.activity.result.ActivityResult;

import kotlin.jvm.internal.Intrinsics;

public final class StartActivityForResult extends ActivityResultContract<Intent, ActivityResult> {
    @Override // androidx.activity.result.contract.ActivityResultContract
    public Intent createIntent(Context context, Intent input) {
        return d(context, input);
    }

    @Override // androidx.activity.result.contract.ActivityResultContract
    public ActivityResult parseResult(int resultCode, Intent intent) {
        return new ActivityResult(resultCode, intent);
    }

    public Intent d(Context context, Intent input) {
        // A null context or input throws here, before any launch is attempted.
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(input, "input");
        return input;
    }
}
