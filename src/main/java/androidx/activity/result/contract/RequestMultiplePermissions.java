package androidx.activity.result.contract;

import android.content.Context;
import android.content.Intent;

import f.a0.d_2;
import f.l;
import f.p;
import f.t.f0;
import f.t.f_2;
import f.t.o;
import f.y.c.i;
import f.y.c.m;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public final class RequestMultiplePermissions extends ActivityResultContract<String[], Map<String, Boolean>> {
    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        private Companion() {
        }

        public Companion(i iVar) {
            this();
        }

        public final Intent createIntent(String[] input) {
            m.e(input, "input");
            Intent putExtra = new Intent("androidx.activity.result.contract.action.REQUEST_PERMISSIONS").putExtra("androidx.activity.result.contract.extra.PERMISSIONS", input);
            m.d(putExtra, "Intent(ACTION_REQUEST_PE\u2026EXTRA_PERMISSIONS, input)");
            return putExtra;
        }
    }

    @Override // androidx.activity.result.contract.ActivityResultContract
    public Intent createIntent(Context context, String[] input) {
        m.e(context, "context");
        m.e(input, "input");
        return Companion.createIntent(input);
    }

    @Override // androidx.activity.result.contract.ActivityResultContract
    public ActivityResultContract.SynchronousResult<Map<String, Boolean>> getSynchronousResult(Context context, String[] input) {
        boolean areAllPermissionsGranted;
        m.e(context, "context");
        m.e(input, "input");
        ActivityResultContract.SynchronousResult<Map<String, Boolean>> synchronousResult = null;
        if (input.length == 0) {
            return new ActivityResultContract.SynchronousResult<>(f0.e());
        }
        int length = input.length;
        int i = 0;
        while (true) {
            areAllPermissionsGranted = true;
            if (i >= length) {
                break;
            } else if (androidx.core.content.b_2.a(context, input[i]) != 0) {
                areAllPermissionsGranted = false;
                break;
            } else {
                i++;
            }
        }
        if (areAllPermissionsGranted) {
            Map linkedHashMap = new LinkedHashMap(d_2.a(f0.b(input.length), 16));
            int length2 = input.length;
            for (int i2 = 0; i2 < length2; i2++) {
                l a2 = p.a(input[i2], Boolean.TRUE);
                linkedHashMap.put(a2.c(), a2.d());
            }
            synchronousResult = new ActivityResultContract.SynchronousResult<>(linkedHashMap);
        }
        return synchronousResult;
    }

    @Override // androidx.activity.result.contract.ActivityResultContract
    public Map<String, Boolean> parseResult(int resultCode, Intent intent) {
        Map<String, Boolean> e;
        if (resultCode != -1) {
            e = f0.e();
        } else if (intent == null) {
            e = f0.e();
        } else {
            String[] intArray = intent.getStringArrayExtra("androidx.activity.result.contract.extra.PERMISSIONS");
            int[] intArray2 = intent.getIntArrayExtra("androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS");
            if (intArray2 == null || intArray == null) {
                e = f0.e();
            } else {
                ArrayList arrayList = new ArrayList(intArray2.length);
                for (int i : intArray2) {
                    arrayList.add(Boolean.valueOf(i == 0));
                }
                e = f0.k(o.Y(f_2.j(intArray), arrayList));
            }
        }
        return e;
    }
}
