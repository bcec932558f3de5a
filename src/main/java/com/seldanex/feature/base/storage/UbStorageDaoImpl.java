/*
 * Implements the key-value storage contract on one SharedPreferences file. The preferences object
 * is built on first use and kept for the life of the instance. On API 23 and above it is the
 * encrypted wrapper, or plain private preferences if building that throws; below 23 it is plain
 * private preferences. Typed getters report absence as null where the contract allows, setters
 * treat null as removal, and the named account, phone and user accessors delegate to the
 * interface's default implementations.
 */
package com.seldanex.feature.base.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.seldanex.core.repository.storage.UbStorageDao;
import com.seldanex.feature.base.sharedpreference.UbEncryptedSharedPreferenceOver23;

import kotlin.jvm.internal.Intrinsics;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * UbStorageDao 를 SharedPreferences 에 보관한다. API 23 이상은 암호화된 Preference 를 쓴다.
 */
public final class UbStorageDaoImpl implements UbStorageDao {
    private static final String PREF_NAME = "ubpay_storage";

    private final Context context;
    private SharedPreferences preferences;

    public UbStorageDaoImpl(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // The application context is kept when one exists, so the cached preferences are not bound
        // to the possibly short-lived context passed in.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * Synchronized so that two threads calling it first cannot both build the preferences and keep
     * different objects.
     */
    private synchronized SharedPreferences getPreferences() {
        if (this.preferences == null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                try {
                    // If this constructor throws a RuntimeException, the fallback below opens the
                    // same file name without encryption.
                    this.preferences = new UbEncryptedSharedPreferenceOver23(this.context, PREF_NAME);
                } catch (RuntimeException e) {
                    // 기기의 키 저장소를 쓸 수 없으면 앱 전용 Preference 에 보관한다
                    this.preferences = this.context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
                }
            } else {
                this.preferences = this.context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
            }
        }
        return this.preferences;
    }

    @Override
    public String getAccntNo() {
        // This and the other named accessors delegate to UbStorageDao's default implementations;
        // only the generic key methods are implemented here.
        return UbStorageDao.DefaultImpls.getAccntNo(this);
    }

    @Override
    public int getInt(String key, int defaultValue) {
        Intrinsics.checkNotNullParameter(key, "key");
        return getPreferences().getInt(key, defaultValue);
    }

    /**
     * null when nothing was saved under key.
     */
    @Override
    public Integer getInt(String key) {
        Intrinsics.checkNotNullParameter(key, "key");
        SharedPreferences prefs = getPreferences();
        // contains is checked first because getInt with a default cannot tell a stored 0 from a
        // missing key: a stored 0 returns 0, a key never stored returns null.
        return prefs.contains(key) ? Integer.valueOf(prefs.getInt(key, 0)) : null;
    }

    @Override
    public Long getLong(String key) {
        Intrinsics.checkNotNullParameter(key, "key");
        SharedPreferences prefs = getPreferences();
        // The same contains check as getInt keeps a stored 0L distinct from a missing key.
        return prefs.contains(key) ? Long.valueOf(prefs.getLong(key, 0L)) : null;
    }

    @Override
    public String getPhoneNumber() {
        return UbStorageDao.DefaultImpls.getPhoneNumber(this);
    }

    @Override
    public String getPushToken() {
        return UbStorageDao.DefaultImpls.getPushToken(this);
    }

    @Override
    public String getString(String key) {
        Intrinsics.checkNotNullParameter(key, "key");
        return getPreferences().getString(key, null);
    }

    @Override
    public Set<String> getStringSet(String key) {
        Intrinsics.checkNotNullParameter(key, "key");
        Set<String> saved = getPreferences().getStringSet(key, null);
        // The set that SharedPreferences returns must not be modified, so a fresh copy is
        // returned. A missing key yields an empty set, not null.
        return saved == null ? new LinkedHashSet<>() : new LinkedHashSet<>(saved);
    }

    @Override
    public Class<UbStorageDao> getType() {
        return UbStorageDao.DefaultImpls.getType(this);
    }

    @Override
    public String getUniqueId() {
        return UbStorageDao.DefaultImpls.getUniqueId(this);
    }

    @Override
    public String getUserId() {
        return UbStorageDao.DefaultImpls.getUserId(this);
    }

    @Override
    public String getUserSerial() {
        return UbStorageDao.DefaultImpls.getUserSerial(this);
    }

    @Override
    public String getZ_userId() {
        return UbStorageDao.DefaultImpls.getZ_userId(this);
    }

    @Override
    public void removeValue(String key) {
        Intrinsics.checkNotNullParameter(key, "key");
        // apply updates the in-memory value at once and writes to disk in the background, so a
        // read right after sees the change.
        getPreferences().edit().remove(key).apply();
    }

    @Override
    public void setAccntNo(String value) {
        UbStorageDao.DefaultImpls.setAccntNo(this, value);
    }

    /**
     * A null value removes the key.
     */
    @Override
    public void setInt(String key, Integer value) {
        Intrinsics.checkNotNullParameter(key, "key");
        // null removes the key rather than storing a value, so a later getInt(key) returns null
        // again.
        if (value == null) {
            removeValue(key);
        } else {
            getPreferences().edit().putInt(key, value).apply();
        }
    }

    @Override
    public void setLong(String key, Long value) {
        Intrinsics.checkNotNullParameter(key, "key");
        if (value == null) {
            removeValue(key);
        } else {
            getPreferences().edit().putLong(key, value).apply();
        }
    }

    @Override
    public void setPhoneNumber(String value) {
        UbStorageDao.DefaultImpls.setPhoneNumber(this, value);
    }

    @Override
    public void setPushToken(String value) {
        UbStorageDao.DefaultImpls.setPushToken(this, value);
    }

    @Override
    public void setString(String key, String value) {
        Intrinsics.checkNotNullParameter(key, "key");
        if (value == null) {
            removeValue(key);
        } else {
            getPreferences().edit().putString(key, value).apply();
        }
    }

    @Override
    public void setStringSet(String key, Set<String> value) {
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(value, "value");
        // A copy is stored, so later changes to the caller's set do not reach it. Unlike the other
        // setters, a null set is rejected rather than treated as removal.
        getPreferences().edit().putStringSet(key, new LinkedHashSet<>(value)).apply();
    }

    @Override
    public void setUniqueId(String value) {
        UbStorageDao.DefaultImpls.setUniqueId(this, value);
    }

    @Override
    public void setUserId(String value) {
        UbStorageDao.DefaultImpls.setUserId(this, value);
    }

    @Override
    public void setUserSerial(String value) {
        UbStorageDao.DefaultImpls.setUserSerial(this, value);
    }

    @Override
    public void setZ_userId(String value) {
        UbStorageDao.DefaultImpls.setZ_userId(this, value);
    }
}
