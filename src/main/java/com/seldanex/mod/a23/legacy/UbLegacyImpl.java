/*
 * Moves the serial number, unique device ID and phone number out of the old SQLite tables into the
 * UbStorageDao block when the app initializes. getOptions publishes one init option that runs
 * migration and then signals success. migration copies a value only if it is neither null nor the
 * text 'null', then overwrites the old entry with the text 'null', so a later run copies nothing.
 */
package com.seldanex.mod.a23.legacy;

import android.content.Context;

import com.seldanex.common.init.UbInitOption;
import com.seldanex.core.Ubm;
import com.seldanex.core.block.option.UbOption;
import com.seldanex.core.repository.storage.UbStorageDao;

import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class UbLegacyImpl implements UbLegacy {
    private final Context mContext;

    public UbLegacyImpl(Context context) {
        this.mContext = context;
    }

    @Override
    public List<UbOption> getOptions() {
        return CollectionsKt.listOf(new UbInitOption() {
            @Override
            public void initialize(Function0<Unit> success, Function1<? super String, Unit> fail) {
                // If migration throws, success is not invoked and the exception leaves initialize;
                // fail is never called here.
                UbLegacyImpl.this.migration();
                success.invoke();
            }
        });
    }

    @Override
    public Class<UbLegacy> getType() {
        return UbLegacy.DefaultImpls.getType(this);
    }

    @Override
    public void migration() {
        MocaDBManager dbManager = new MocaDBManager(this.mContext);
        // Each getter call is a separate query, so a value is read up to three times. Passing null
        // stores the text 'null' through String.valueOf, which is what this check rejects on the
        // next run.
        if (dbManager.getSerialNumber() != null && !Intrinsics.areEqual(dbManager.getSerialNumber(), "null")) {
            Ubm.getBlock(UbStorageDao.class).setUserSerial(dbManager.getSerialNumber());
            dbManager.setSerialNumber((String) null);
        }

        if (dbManager.getUniqueDeviceID() != null && !Intrinsics.areEqual(dbManager.getUniqueDeviceID(), "null")) {
            Ubm.getBlock(UbStorageDao.class).setUniqueId(dbManager.getUniqueDeviceID());
            dbManager.setUniqueDeviceID((String) null);
        }

        if (dbManager.getPhoneNumber() != null && !Intrinsics.areEqual(dbManager.getPhoneNumber(), "null")) {
            Ubm.getBlock(UbStorageDao.class).setPhoneNumber(dbManager.getPhoneNumber());
            dbManager.setPhoneNumber((String) null);
        }

    }
}
