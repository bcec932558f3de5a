/*
 * Declares a read-only device repository whose result carries the device's unique id and phone
 * number, delivered through success or failure callbacks.
 */
package com.seldanex.common.auth;

import com.seldanex.core.repository.repo.None;
import com.seldanex.core.repository.repo.Repo;
import com.seldanex.core.repository.repo.RepoError;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public interface AuthCheckDeviceRepo extends Repo<None,None,None,AuthCheckDeviceRepo.ToReturn> {
    public interface ToReturn extends Repo.ToReturn{
        String getUniqueId();
        String getPhoneNumber();
    }
    /**
     * Delivers one device snapshot to success, or a RepoError to fail.
     */
    void getDeviceInfo(Function1<? super AuthCheckDeviceRepo.ToReturn, Unit> success, Function1<? super RepoError, Unit> fail);

}
