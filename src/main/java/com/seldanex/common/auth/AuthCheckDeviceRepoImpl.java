/*
 * Reads device identity from a device DAO and serves it as the repository's only readable value. A
 * read builds a snapshot of the DAO's unique id and phone number and passes it to the success
 * callback. Writes and deletes are refused by reporting an error through the fail callback, so
 * callers never change device data through this repository. getDeviceInfo routes through the
 * inherited four-argument get.
 */
package com.seldanex.common.auth;

import com.seldanex.core.exception.UbmException;
import com.seldanex.core.repository.device.UbDeviceDao;
import com.seldanex.core.repository.repo.BaseRepo;
import com.seldanex.core.repository.repo.None;
import com.seldanex.core.repository.repo.RepoError;
import com.seldanex.core.repository.repo.RepoException;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class AuthCheckDeviceRepoImpl extends BaseRepo<None,None,None,AuthCheckDeviceRepo.ToReturn> implements AuthCheckDeviceRepo {
    /**
     * Copies both values from the DAO when constructed, so later DAO changes do not alter an
     * existing snapshot.
     */
    public static final class ToReturn implements AuthCheckDeviceRepo.ToReturn{
        private final String uniqueId;
        private final String phoneNumber;
        public ToReturn(UbDeviceDao dao){
            this.uniqueId = dao.getDeviceUniqueId();
            this.phoneNumber = dao.getPhoneNumber();
        }
        @Override
        public String getUniqueId() {
            return this.uniqueId;
        }
        @Override
        public String getPhoneNumber() {
            return this.phoneNumber;
        }
    }
    /**
     * Source of device identity for every read.
     */
    private final UbDeviceDao mDao;

    public AuthCheckDeviceRepoImpl(UbDeviceDao dao){
        this.mDao = dao;
    }
    @Override
    public void delete(None toDelete, Function0<Unit> success, Function1<? super RepoError, Unit> fail) {
        // Deletion is refused on every call by wrapping a not-deletable error in a RepoException.
        fail.invoke(new RepoException(new UbmException.NotDeletableRepository(this)));
    }

    @Override
    public void get(None toGet, Function1<? super AuthCheckDeviceRepo.ToReturn, Unit> success, Function1<? super RepoError, Unit> fail) {
        try {
            if(false){
                throw (UbmException.FailToGetDeviceInfo) null;
            }
            // Each call builds a fresh snapshot from the DAO.
            success.invoke(new ToReturn(this.mDao));

        }catch (UbmException.FailToGetDeviceInfo e){
            fail.invoke(new RepoException(e));
        }
    }

    /**
     * Passes the shared None key and both callbacks, with true, to the inherited four-argument
     * get.
     */
    @Override
    public void getDeviceInfo(Function1<? super AuthCheckDeviceRepo.ToReturn, Unit> success, Function1<? super RepoError, Unit> fail) {
        get(getNone(),success,fail,true);
    }

    @Override
    public void set(None toSet, Function0<Unit> success, Function1<? super RepoError, Unit> fail) {
        // Writes are refused on every call with a not-settable error.
        fail.invoke(new RepoException(new UbmException.NotSettableRepository(this)));
    }

}
