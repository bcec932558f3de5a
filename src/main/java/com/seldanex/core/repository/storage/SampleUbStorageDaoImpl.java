/*
 * Implements the storage contract without keeping any data. Generic getters return fixed values
 * (0, 0L, the empty string or a new empty set), and generic setters and removeValue only reject a
 * null key. The named accessors, such as user ID or push token, forward to
 * UbStorageDao.DefaultImpls, which routes them back through this object's getString and setString.
 * So they read the empty string, and their writes are dropped.
 */
package com.seldanex.core.repository.storage;

import kotlin.jvm.internal.Intrinsics;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * 실제 사용할 Preference 형태는  각 프로젝트에서 구현되어야 한다.
 */
public final class SampleUbStorageDaoImpl implements UbStorageDao {

    /**
     * Reads Key.KEY_ACCNT_NO through getString, so here it always yields the empty string.
     */
    public String getAccntNo() {
        return UbStorageDao.DefaultImpls.getAccntNo(this);
    }

    /**
     * Returns 0 whatever defaultValue is, since nothing is ever stored.
     */
    public int getInt(String key, int defaultValue) {
        Intrinsics.checkNotNullParameter(key, "key");
        return 0;
    }

    public Integer getInt(String key) {
        Intrinsics.checkNotNullParameter(key, "key");
        return 0;
    }

    public Long getLong(String key) {
        Intrinsics.checkNotNullParameter(key, "key");
        return 0L;
    }

    public String getPhoneNumber() {
        return UbStorageDao.DefaultImpls.getPhoneNumber(this);
    }

    /**
     * Because getString returns the empty string, DefaultImpls maps it to PUSHKEY_NOTFOUND, which
     * is what this method yields.
     */
    public String getPushToken() {
        return UbStorageDao.DefaultImpls.getPushToken(this);
    }

    public String getString(String key) {
        Intrinsics.checkNotNullParameter(key, "key");
        return "";
    }

    /**
     * A new LinkedHashSet is built per call, so a caller that modifies the result does not affect
     * later calls.
     */
    public Set<String> getStringSet(String key) {
        Intrinsics.checkNotNullParameter(key, "key");
        return new LinkedHashSet<>();
    }

    public Class<UbStorageDao> getType() {
        return UbStorageDao.DefaultImpls.getType(this);
    }

    public String getUniqueId() {
        return UbStorageDao.DefaultImpls.getUniqueId(this);
    }

    public String getUserId() {
        return UbStorageDao.DefaultImpls.getUserId(this);
    }

    public String getUserSerial() {
        return UbStorageDao.DefaultImpls.getUserSerial(this);
    }

    public String getZ_userId() {
        return UbStorageDao.DefaultImpls.getZ_userId(this);
    }

    public void removeValue(String key) {
        Intrinsics.checkNotNullParameter(key, "key");
    }

    public void setAccntNo(String value) {
        UbStorageDao.DefaultImpls.setAccntNo(this, value);
    }

    public void setInt(String key, Integer value) {
        Intrinsics.checkNotNullParameter(key, "key");
    }

    public void setLong(String key, Long value) {
        Intrinsics.checkNotNullParameter(key, "key");
    }

    public void setPhoneNumber(String value) {
        UbStorageDao.DefaultImpls.setPhoneNumber(this, value);
    }

    public void setPushToken(String value) {
        UbStorageDao.DefaultImpls.setPushToken(this, value);
    }

    public void setString(String key, String value) {
        Intrinsics.checkNotNullParameter(key, "key");
    }

    /**
     * Unlike the other setters, this rejects a null value as well as a null key; the set itself is
     * not kept.
     */
    public void setStringSet(String key, Set<String> value) {
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(value, "value");
    }

    public void setUniqueId(String value) {
        UbStorageDao.DefaultImpls.setUniqueId(this, value);
    }

    public void setUserId(String value) {
        UbStorageDao.DefaultImpls.setUserId(this, value);
    }

    public void setUserSerial(String value) {
        UbStorageDao.DefaultImpls.setUserSerial(this, value);
    }

    public void setZ_userId(String value) {
        UbStorageDao.DefaultImpls.setZ_userId(this, value);
    }
}
