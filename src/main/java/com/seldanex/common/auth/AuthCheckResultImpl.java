/*
 * Collects the pieces of an auth check from two sources, saved auth info and live device info,
 * each loaded through one put overload. isDone reports whether both sources have arrived with
 * non-empty values. checkIntegrity then compares the live phone number and unique id against the
 * stored copies.
 */
package com.seldanex.common.auth;

import kotlin.jvm.internal.Intrinsics;

public final class AuthCheckResultImpl implements AuthCheckResult {
    /**
     * Every field starts null, so isDone stays false until both puts have run with non-empty
     * values.
     */
    private String serialNumber = null;
    private String phoneNumber = null;
    private String uniqueId = null;
    private String storedPhoneNumber = null;
    private String storedUniqueId = null;
    @Override
    public String getSerialNumber() {
        return serialNumber;
    }

    @Override
    public String getPhoneNumber() {
        return phoneNumber;
    }

    @Override
    public String getUniqueId() {
        return uniqueId;
    }

    @Override
    public String getStoredPhoneNumber() {
        return storedPhoneNumber;
    }

    @Override
    public String getStoredUniqueId() {
        return storedUniqueId;
    }

    @Override
    public boolean isDone() {
        // Each of the five fields must be non-null and non-empty; for example, after only the
        // saved-info put, uniqueId and phoneNumber are still null, so this returns false.
        return (!(getSerialNumber() == null || getSerialNumber().length() == 0))
                && (!(getUniqueId() == null || getUniqueId().length() == 0))
                && (!(getStoredPhoneNumber() == null || getStoredPhoneNumber().length() == 0))
                && (!(getStoredUniqueId() == null || getStoredUniqueId().length() == 0))
                && (!(getPhoneNumber() == null || getPhoneNumber().length() == 0));
    }

    @Override
    public boolean checkIntegrity(){
        // Intrinsics.areEqual is null-safe equality, so two nulls count as equal; the
        // non-short-circuit & evaluates both comparisons.
        return  Intrinsics.areEqual(getPhoneNumber(),getStoredPhoneNumber()) &
                Intrinsics.areEqual(getUniqueId(),getStoredUniqueId());
    }

    @Override
    public void setSerialNumber(String serial) {
        this.serialNumber = serial;
    }

    @Override
    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    @Override
    public void setStoredPhoneNumber(String phoneNumber) {
        this.storedPhoneNumber = phoneNumber;
    }

    @Override
    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    @Override
    public void setStoredUniqueId(String uniqueId) {
        this.storedUniqueId = uniqueId;
    }

    @Override
    public void put(SavedAuthInfoRepo.ToReturn data) {
        // Saved info supplies the serial plus the stored copies of phone number and unique id.
        setSerialNumber(data.getSerial());
        setStoredPhoneNumber(data.getPhoneNumber());
        setStoredUniqueId(data.getUniqueId());
    }

    @Override
    public void put(AuthCheckDeviceRepo.ToReturn data) {
        // Device info supplies the live unique id and phone number.
        setUniqueId(data.getUniqueId());
        setPhoneNumber(data.getPhoneNumber());
    }
}
