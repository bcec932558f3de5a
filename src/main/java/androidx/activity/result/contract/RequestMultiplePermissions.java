package androidx.activity.result.contract;

import android.content.Context;
import android.content.Intent;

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
    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker iVar) {
            this();
        }

        public final Intent createIntent(String[] input) {
            Intrinsics.checkNotNullParameter(input, "input");
            Intent putExtra = new Intent("androidx.activity.result.contract.action.REQUEST_PERMISSIONS").putExtra("androidx.activity.result.contract.extra.PERMISSIONS", input);
            Intrinsics.checkNotNullExpressionValue(putExtra, "Intent(ACTION_REQUEST_PE\u2026EXTRA_PERMISSIONS, input)");
            return putExtra;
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
        if (input.length == 0) {
            return new ActivityResultContract.SynchronousResult<>(MapsKt.emptyMap());
        }
        int length = input.length;
        int i = 0;
        while (true) {
            areAllPermissionsGranted = true;
            if (i >= length) {
                break;
            } else if (ContextCompat.checkSelfPermission(context, input[i]) != 0) {
                areAllPermissionsGranted = false;
                break;
            } else {
                i++;
            }
        }
        if (areAllPermissionsGranted) {
            Map linkedHashMap = new LinkedHashMap(RangesKt.coerceAtLeast(MapsKt.mapCapacity(input.length), 16));
            int length2 = input.length;
            for (int i2 = 0; i2 < length2; i2++) {
                Pair a2 = TuplesKt.to(input[i2], Boolean.TRUE);
                linkedHashMap.put(a2.getFirst(), a2.getSecond());
            }
            synchronousResult = new ActivityResultContract.SynchronousResult<>(linkedHashMap);
        }
        return synchronousResult;
    }

    @Override // androidx.activity.result.contract.ActivityResultContract
    public Map<String, Boolean> parseResult(int resultCode, Intent intent) {
        Map<String, Boolean> e;
        if (resultCode != -1) {
            e = MapsKt.emptyMap();
        } else if (intent == null) {
            e = MapsKt.emptyMap();
        } else {
            String[] intArray = intent.getStringArrayExtra("androidx.activity.result.contract.extra.PERMISSIONS");
            int[] intArray2 = intent.getIntArrayExtra("androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS");
            if (intArray2 == null || intArray == null) {
                e = MapsKt.emptyMap();
            } else {
                ArrayList arrayList = new ArrayList(intArray2.length);
                for (int i : intArray2) {
                    arrayList.add(Boolean.valueOf(i == 0));
                }
                e = MapsKt.toMap(CollectionsKt.zip(ArraysKt.filterNotNull(intArray), arrayList));
            }
        }
        return e;
    }
}
