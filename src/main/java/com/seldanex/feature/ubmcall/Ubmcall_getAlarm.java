/*
 * Returns the alarms stored by the push block to the web side. execute passes the string set from
 * UbPush.getAlarms to toDataList, which parses each string, drops entries lacking a required field
 * and sorts the rest by a numeric field in descending order. It also gives each entry a default
 * new-flag when its own flag is missing or empty, and stores the array under KEY_LIST. A malformed
 * entry is rethrown unchecked, so the callback is not invoked.
 */
package com.seldanex.feature.ubmcall;

import com.seldanex.core.Ubm;
import com.seldanex.feature.base.push.UbPush;
import com.seldanex.feature.base.push.UbPushMessage;
import com.seldanex.feature.base.security.UbSha256Kt;
import com.seldanex.feature.base.sys.device.UbUsimInfo;
import com.seldanex.feature.ui.dialog.UbDialogFactory;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.TypeIntrinsics;
import kotlin.collections.CollectionsKt;
import kotlin.comparisons.ComparisonsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 네이티브에 저장된 알람 전달하다.
 */
public final class Ubmcall_getAlarm extends Ubmcall {
    public static final Ubmcall_getAlarm.Companion Companion = new Ubmcall_getAlarm.Companion((DefaultConstructorMarker) null);
    /**
     * This key is static and public, so it is reachable without an instance, while every other key
     * here is per instance.
     */
    public static final String KEY_IS_NEW = UbSha256Kt.decodeText("");
    private final String KEY_LIST = UbDialogFactory.decodeText("");

    private final String KEY_PUSH_NO = UbSha256Kt.decodeText("");
    private final String KEY_PUSHTYPE = UbDialogFactory.decodeText("");
    private final String KEY_ALARMTYPE = UbSha256Kt.decodeText("");
    private final String KEY_TITLE = UbDialogFactory.decodeText("");
    private final String KEY_MSG = UbSha256Kt.decodeText("");
    private final String KEY_OPENTYPE = UbDialogFactory.decodeText("");
    private final String KEY_ALARMURL = UbSha256Kt.decodeText("");
    private final String KEY_RCV_TIME = UbDialogFactory.decodeText("");

    public Ubmcall_getAlarm(String command, JSONObject rawData
    ) {
        super(command, rawData);
    }

    @Override
    public void execute(Function1<? super UbmcallCallback, Unit> callback) {
        Intrinsics.checkNotNullParameter(callback, UbSha256Kt.decodeText(""));

        callback.invoke(new UbmcallCallback(
                        getSuccess(),
                        toDataList(getPush().getAlarms())
        ));
    }

    public final String getKEY_ALARMTYPE() {
        return KEY_ALARMTYPE;
    }

    public final String getKEY_ALARMURL() {
        return KEY_ALARMURL;
    }

    public final String getKEY_LIST() {
        return KEY_LIST;
    }

    public final String getKEY_MSG() {
        return KEY_MSG;
    }

    public final String getKEY_OPENTYPE() {
        return KEY_OPENTYPE;
    }

    public final String getKEY_PUSHTYPE() {
        return KEY_PUSHTYPE;
    }

    public final String getKEY_PUSH_NO() {
        return KEY_PUSH_NO;
    }

    public final String getKEY_RCV_TIME() {
        return KEY_RCV_TIME;
    }

    public final String getKEY_TITLE() {
        return KEY_TITLE;
    }

    /**
     * Looks up the push block on each call rather than holding it in a field.
     */
    public final UbPush getPush() {
        return Ubm.getBlock(UbPush.class);
    }

    public final String toDataList(Set<String> alarms) {
        try {
            Intrinsics.checkNotNullParameter(alarms, UbDialogFactory.decodeText(""));
            // The list is presized to the set's size. An empty set yields an empty list, and the
            // output is then an object holding an empty array.
            Collection<JSONObject> jsonList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(alarms, 10));

            for (String alarm : alarms) {
                // A string that is not a JSON object makes this constructor throw JSONException,
                // which ends the whole conversion through rethrow.
                jsonList.add(new JSONObject(alarm));
            }

            Iterable jsonItems = TypeIntrinsics.asMutableIterable(jsonList);
            Collection filtered = new ArrayList();

            for (Object element : jsonItems) {
                // Only objects containing this field survive, and the others are dropped silently
                // rather than causing a failure.
                if (((JSONObject) element).has(UbSha256Kt.decodeText(""))) {
                    filtered.add(element);
                }
            }

            // sortedWith returns a new list and is stable, so entries with equal numbers keep the
            // set's iteration order.
            Iterable sorted = CollectionsKt.sortedWith(filtered, new Comparator<JSONObject>() {
                @Override
                public int compare(JSONObject first, JSONObject second) {
                    try {
                        // 내림차순 정렬, 숫자가 아닌 값은 0으로 본다
                        int secondValue = 0;
                        try {
                            // getString throws JSONException when the field is absent, and it is
                            // rethrown from compare and aborts the sort, whereas a non-numeric
                            // value only counts as 0.
                            String value = second.getString(UbPushMessage.decodeText(""));
                            Intrinsics.checkNotNullExpressionValue(value, UbUsimInfo.decodeText(""));
                            secondValue = Integer.parseInt(value);
                        } catch (NumberFormatException e) {
                        }
                        Integer secondNumber = secondValue;

                        int firstValue = 0;
                        try {
                            String value = first.getString(UbPushMessage.decodeText(""));
                            Intrinsics.checkNotNullExpressionValue(value, UbUsimInfo.decodeText(""));
                            firstValue = Integer.parseInt(value);
                        } catch (NumberFormatException e) {
                        }

                        // Comparing second against first gives descending order. For example,
                        // values "12", "5" and "abc" sort as 12, 5, then the one read as 0.
                        return ComparisonsKt.compareValues(secondNumber, firstValue);
                    } catch (Throwable throwable) {
                        throw rethrow(throwable);
                    }
                }
            });
            JSONObject jsonData = new JSONObject();
            String listKey = KEY_LIST;
            JSONArray jsonArray = new JSONArray();

            for (JSONObject item : (Iterable<JSONObject>) sorted) {
                JSONObject value = item;
                // optString returns "" for a missing key, so an absent flag and an empty flag are
                // treated the same.
                String isNew = item.optString(KEY_IS_NEW);
                if (isNew.length() == 0) {
                    // put modifies this freshly parsed object and returns it, so the alarm strings
                    // in the set stay unchanged.
                    value = item.put(KEY_IS_NEW, UbSha256Kt.decodeText(""));
                }

                jsonArray.put(value);
            }

            jsonData.put(listKey, jsonArray);
            String result = jsonData.toString();
            Intrinsics.checkNotNullExpressionValue(result, UbDialogFactory.decodeText(""));
            return result;
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    // 검사 예외를 선언 없이 그대로 다시 던진다
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }
}
