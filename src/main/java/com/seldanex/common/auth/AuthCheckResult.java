/*
 * Mutable result of an auth check that combines live device identity with stored auth data,
 * reports completeness, and compares the two sources.
 */
package com.seldanex.common.auth;

import com.seldanex.core.usecase.UsecaseResult;

public interface AuthCheckResult extends UsecaseResult {
    String getSerialNumber();
    String getPhoneNumber();
    String getUniqueId();
    String getStoredPhoneNumber();
    String getStoredUniqueId();
    /**
     * True once every field is filled.
     */
    boolean isDone();
    /**
     * Compares live values with stored ones.
     */
    boolean checkIntegrity();
    void setSerialNumber(String serial);
    void setPhoneNumber(String phoneNumber);
    void setStoredPhoneNumber(String phoneNumber);
    void setUniqueId(String uniqueId);
    void setStoredUniqueId(String uniqueId);
    /**
     * Each put fills the fields taken from one source.
     */
    void put(SavedAuthInfoRepo.ToReturn data);
    void put(AuthCheckDeviceRepo.ToReturn data);
}
