/*
 * Reads device details for the device data interface, using an Android Context and an option that
 * is attached later. The app hash comes from that option, the device id from a device-id helper,
 * the phone number and carrier name from a SIM helper, and the push token from a push block looked
 * up at call time. The phone number, carrier and app hash getters return a fallback instead of
 * null. Three methods hand off to the interface's DefaultImpls.
 */
package com.seldanex.feature.base.sys.device;

import android.annotation.SuppressLint;
import android.content.Context;

import com.seldanex.core.Ubm;
import com.seldanex.core.exception.UbmException;
import com.seldanex.core.repository.device.OnResultPushToken;
import com.seldanex.core.repository.device.UbDeviceDao;
import com.seldanex.core.repository.device.UbDeviceOption;
import com.seldanex.feature.base.push.UbPush;
import com.seldanex.feature.base.sys.geo.GpsUtil;

public final class UbDeviceDaoImpl implements UbDeviceDao {

    /**
     * Stays null until attachOption or setOption is called, and getAppHash falls back while it is
     * null.
     */
    private UbDeviceOption option;
    private final Context mContext;

    public UbDeviceDaoImpl(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public void attachOption(UbDeviceOption option) {
        this.option = option;
    }

    @Override
    public Class<UbDeviceDao> getType() {
        return UbDeviceDao.DefaultImpls.getType(this);
    }

    @Override
    public String getAppHash() {
        // The field is copied into a local so that the null check and the appHash call use the
        // same reference.
        UbDeviceOption option = this.option;
        if (option != null) {
            String appHash = option.appHash();
            if (appHash != null) {
                return appHash;
            }
        }
        return "";
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    @Override
    public String getDeviceUniqueId() {
        // A new getter is created on each call, so nothing is cached here. The annotation silences
        // lint's permission and hardware-identifier warnings for this call.
        return new UbDeviceIdGetter().getDeviceId(mContext);
    }

    @Override
    public String getPhoneNumber() {
        String phoneNumber = new UbUsimInfo().getPhoneNumber(mContext);
        return phoneNumber == null ? "" : phoneNumber;
    }

    @Override
    public void getPushToken(OnResultPushToken callback) {
        try {
            // the call does not declare the checked exception it may throw
            if (false) {
                throw (UbmException.NoSuchBlock) null;
            }
            // The push block is looked up at call time. If none is registered, NoSuchBlock is
            // caught and the callback still gets a value from GpsUtil.decode.
            Ubm.getBlock(UbPush.class).getPushToken(callback);
        } catch (UbmException.NoSuchBlock e) {
            callback.onResult(GpsUtil.decode(""));
        }
    }

    @Override
    public String getVmType() {
        // The carrier name from the SIM helper is what this class reports as the VM type.
        String company = new UbUsimInfo().getCompany(mContext);
        return company == null ? "" : company;
    }

    @Override
    public String getVmTypeNumber() {
        return UbDeviceDao.DefaultImpls.getVmTypeNumber(this);
    }

    @Override
    public Class<UbDeviceOption> getOptionType() {
        return UbDeviceDao.DefaultImpls.getOptionType(this);
    }

    public final Context getMContext() {
        return mContext;
    }

    public final UbDeviceOption getOption() {
        return option;
    }

    /**
     * Has the same effect as attachOption.
     */
    public final void setOption(UbDeviceOption option) {
        this.option = option;
    }
}
