/*
 * Requests several runtime permissions at once and reports a map from each permission name to
 * whether it was granted. createIntent packs the names into an Intent extra. getSynchronousResult
 * answers without a launch only when every name is already granted. parseResult rebuilds the map
 * from the returned extras, and returns an empty map for a failed or incomplete result.
 */
package androidx.activity.result.contract;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public final class RequestMultiplePermissions extends ActivityResultContract<String[], Map<String, Boolean>> {
    /**
     * A single shared instance; the contract's own createIntent delegates to it.
     */
    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        private Companion() {
        }

        /**
         * Takes an unused marker argument and just forwards to the private constructor.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final Intent createIntent(String[] input) {
            Intrinsics.checkNotNullParameter(input, "input");
            // The permission array goes under the PERMISSIONS extra, the same key that parseResult
            // reads back.
            Intent intent = new Intent("androidx.activity.result.contract.action.REQUEST_PERMISSIONS").putExtra("androidx.activity.result.contract.extra.PERMISSIONS", input);
            Intrinsics.checkNotNullExpressionValue(intent, "Intent(ACTION_REQUEST_PE\u2026EXTRA_PERMISSIONS, input)");
            return intent;
        }
    }

    @Override // androidx.activity.result.contract.ActivityResultContract
    public Intent createIntent(Context context, String[] input) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(input, "input");
        return Companion.createIntent(input);
    }

    @Override // androidx.activity.result.contract.ActivityResultContract
    public ActivityResultContract.SynchronousResult<Map<String, Boolean>> getSynchronousResult(Context context, String[] input) {
        boolean areAllPermissionsGranted;
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(input, "input");
        ActivityResultContract.SynchronousResult<Map<String, Boolean>> synchronousResult = null;
        // With nothing requested, the answer is known at once: an empty map.
        if (input.length == 0) {
            return new ActivityResultContract.SynchronousResult<>(MapsKt.emptyMap());
        }
        int length = input.length;
        int i = 0;
        // The loop stops at the first permission that is not granted. The flag is reset to true on
        // each pass and is false only after that break. For example, with [A, B] and B denied, i=0
        // passes and i=1 breaks with false.
        while (true) {
            areAllPermissionsGranted = true;
            if (i >= length) {
                break;
            } else if (ContextCompat.checkSelfPermission(context, input[i]) != PackageManager.PERMISSION_GRANTED) {
                areAllPermissionsGranted = false;
                break;
            } else {
                i++;
            }
        }
        if (areAllPermissionsGranted) {
            // The map is sized ahead from the input length, with a floor of 16. Every name maps to
            // true, and a repeated name collapses into one key.
            Map linkedHashMap = new LinkedHashMap(RangesKt.coerceAtLeast(MapsKt.mapCapacity(input.length), 16));
            int permissionCount = input.length;
            for (int index = 0; index < permissionCount; index++) {
                Pair pair = TuplesKt.to(input[index], Boolean.TRUE);
                linkedHashMap.put(pair.getFirst(), pair.getSecond());
            }
            synchronousResult = new ActivityResultContract.SynchronousResult<>(linkedHashMap);
        }
        // The result is null when any permission is not yet granted.
        return synchronousResult;
    }

    @Override // androidx.activity.result.contract.ActivityResultContract
    public Map<String, Boolean> parseResult(int resultCode, Intent intent) {
        Map<String, Boolean> result;
        // A non-OK result code, a missing Intent, or either missing extra each yield an empty map.
        if (resultCode != Activity.RESULT_OK) {
            result = MapsKt.emptyMap();
        } else if (intent == null) {
            result = MapsKt.emptyMap();
        } else {
            String[] permissions = intent.getStringArrayExtra("androidx.activity.result.contract.extra.PERMISSIONS");
            int[] grantResults = intent.getIntArrayExtra("androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS");
            if (grantResults == null || permissions == null) {
                result = MapsKt.emptyMap();
            } else {
                // A grant code becomes true only when it equals PERMISSION_GRANTED.
                ArrayList arrayList = new ArrayList(grantResults.length);
                for (int grantResult : grantResults) {
                    arrayList.add(Boolean.valueOf(grantResult == PackageManager.PERMISSION_GRANTED));
                }
                // Null names are dropped before zipping, and zip stops at the shorter list, so
                // pairing is by position after filtering. For example, names [A, null, B] with
                // results [granted, denied] give {A=true, B=false}. For a repeated name, the later
                // entry wins.
                result = MapsKt.toMap(CollectionsKt.zip(ArraysKt.filterNotNull(permissions), arrayList));
            }
        }
        return result;
    }
}
