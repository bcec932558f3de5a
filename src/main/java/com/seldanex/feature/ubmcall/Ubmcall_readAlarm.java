/*
 * Marks stored push alarms as read. execute calls handleReadStatusForAlarm, which takes an index
 * array from the command data and collects one index string per element. It passes those strings
 * with the push block's current alarms to update, which puts the is-new key on the matching alarm
 * JSON and hands the whole set back to the push block. Any exception along the way becomes an
 * error callback.
 */
package com.seldanex.feature.ubmcall;

import com.seldanex.core.Ubm;
import com.seldanex.core.exception.UbmException;
import com.seldanex.feature.base.push.UbPush;
import com.seldanex.feature.base.security.UbMd5Kt;
import com.seldanex.feature.base.sys.apps.UbApp;
import com.seldanex.feature.base.sys.geo.GpsUtil;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class Ubmcall_readAlarm extends Ubmcall {
    private final JSONArray list;

    public Ubmcall_readAlarm(String command, JSONObject rawData) {
        super(command, rawData);
        this.list = rawData.optJSONArray(UbApp.decodeXor(""));
    }

    public final JSONArray getList() {
        return this.list;
    }

    public final UbPush getPush() {
        return Ubm.getBlock(UbPush.class);
    }

    private final boolean handleReadStatusForAlarm() {
        try {
            JSONObject rawData = getRawData();
            JSONArray alarmIndexList = rawData.optJSONArray(UbApp.decodeXor(""));
            // A missing array becomes empty, and an empty index list makes update mark every
            // stored alarm.
            if (alarmIndexList == null) {
                alarmIndexList = new JSONArray();
            }
            updateReadCountForAlarm(alarmIndexList);
            return true;
        } catch (Exception excep) {
            excep.printStackTrace();
            return false;
        }
    }

    public final void update(Set<String> alarms, List<String> alarmIndexes) throws UbmException.WrongFormatParameterUbmcall {
        try {
            Set<String> set = new LinkedHashSet<>();
            Collection<JSONObject> alarmObjects = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(alarms, 10));
            for(String field : alarms) {
                alarmObjects.add(new JSONObject(field));
            }
            for (JSONObject alarmObjectElement : alarmObjects) {
                // The alarm's own index field is read only when indexes are given, and then an
                // alarm without that field throws JSONException and aborts the whole update.
                // Example: indexes ["3"] flag only the alarm whose field is "3".
                if(alarmIndexes.size() == 0 || alarmIndexes.contains(alarmObjectElement.getString(UbApp.decodeXor("")))) {
                    alarmObjectElement.put(Ubmcall_getAlarm.KEY_IS_NEW, UbMd5Kt.decode(""));
                }
                String alarmObjectElementString = alarmObjectElement.toString();
                // The LinkedHashSet keeps the stored order and drops alarms whose rewritten text
                // is identical.
                set.add(alarmObjectElementString);
            }
            getPush().updateAlarmStatus(set);
        } catch (Exception excep) {
            excep.printStackTrace();
            String rawDataString = getRawData().toString();
            // Parsing failures happen before updateAlarmStatus, so they leave the push block's
            // alarms unchanged.
            throw new UbmException.WrongFormatParameterUbmcall(rawDataString);
        }
    }

    private final void updateReadCountForAlarm(final JSONArray alarmIndexList) throws UbmException.WrongFormatParameterUbmcall {
        try {
            // The holder lets the anonymous callback append to a list that the enclosing method
            // reads afterwards.
            final Ref.ObjectRef<ArrayList<String>> readIndexList = new Ref.ObjectRef<>();
            readIndexList.element = new ArrayList<>();
            this.forEach(alarmIndexList, new Function1<JSONObject, Unit>() {
                @Override
                public Unit invoke(JSONObject it) {
                    // optString yields an empty string for an element without the field. That
                    // entry still makes the list non-empty, so such a request no longer marks
                    // every alarm.
                    String s = it.optString(GpsUtil.xorDecode(""));
                    readIndexList.element.add(s);
                    return Unit.INSTANCE;
                }
            });
            this.update(this.getPush().getAlarms(), readIndexList.element);
        } catch (Exception excep) {
            excep.printStackTrace();
            String rawDataString = getRawData().toString();
            throw new UbmException.WrongFormatParameterUbmcall(rawDataString);
        }
    }

    @Override
    public void execute(Function1<? super UbmcallCallback, Unit> callback) {
        UbmcallCallback result = handleReadStatusForAlarm() ? new UbmcallCallback(getSuccess(), null, 2, null) : new UbmcallCallback(getError(), null, 2, null);
        callback.invoke(result);
    }

    private final void forEach(JSONArray list, Function1<? super JSONObject, Unit> action) throws JSONException {
        int i = 0;
        for (int length = list.length(); i < length; ++i) {
            // getJSONObject throws JSONException for any element that is not an object, which
            // stops the loop and fails the command.
            JSONObject item = list.getJSONObject(i);
            action.invoke(item);
        }
    }
}
