/*
 * Stores, reads and clears saved authentication info (serial, phone number, unique id) through a
 * UbStorageDao, and reports every outcome through success and fail callbacks instead of return
 * values. The public entry points saveAuthInfo, getSavedAuthInfo and deleteAuthInfo wrap their
 * callbacks and hand them to BaseRepo's four-argument set, get and delete overloads. The
 * three-argument overrides do the actual work: they touch the DAO inside a try block and turn a
 * caught exception into a RepoException passed to fail. The DAO is the only state they share.
 */
package com.seldanex.common.auth;

import com.seldanex.core.exception.UbmException;
import com.seldanex.core.repository.repo.BaseRepo;
import com.seldanex.core.repository.repo.None;
import com.seldanex.core.repository.repo.RepoError;
import com.seldanex.core.repository.repo.RepoException;
import com.seldanex.core.repository.storage.UbStorageDao;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class SavedAuthInfoRepoImpl extends BaseRepo<None, SavedAuthInfoRepo.ToSet, SavedAuthInfoRepo.ToDelete, SavedAuthInfoRepo.ToReturn> implements SavedAuthInfoRepo {
    /**
     * Snapshot of the three stored values, read once at construction through the outer repo's DAO;
     * an instance exists only if all three were non-null, so its getters never return null.
     */
    public final class ToReturn implements SavedAuthInfoRepo.ToReturn {
        private final String phoneNumber;
        private final String serial;
        private final String uniqueId;

        /**
         * Reads serial, then phone number, then unique id, and the first null throws
         * FailToGetSavedInfo naming that field; for example, a stored serial with no phone number
         * throws for "PhoneNumber" without reading the unique id.
         */
        public ToReturn() throws UbmException.FailToGetSavedInfo {
            String serialNumber = SavedAuthInfoRepoImpl.this.mDao.getUserSerial();
            if (serialNumber == null) {
                throw new UbmException.FailToGetSavedInfo("SerialNumber",null,2,null);
            } else {
                this.serial=serialNumber;
                String mPhoneNumber = SavedAuthInfoRepoImpl.this.mDao.getPhoneNumber();
                if (mPhoneNumber== null) {
                    throw new UbmException.FailToGetSavedInfo("PhoneNumber", null, 2,null);
                } else {
                    this.phoneNumber = mPhoneNumber;
                    String mUniqueId = SavedAuthInfoRepoImpl.this.mDao.getUniqueId();
                    if (mUniqueId == null) {
                        throw new UbmException.FailToGetSavedInfo("UniqueId", null, 2,null);
                    } else {
                        this.uniqueId = mUniqueId;
                    }
                }
            }
        }

        @Override
        public String getPhoneNumber() {
            return this.phoneNumber;
        }

        @Override
        public String getSerial() {
            return this.serial;
        }

        @Override
        public String getUniqueId() {
            return this.uniqueId;
        }
    }

    /**
     * Storage accessor used by every operation here and by ToReturn's constructor.
     */
    private final UbStorageDao mDao;

    public SavedAuthInfoRepoImpl(UbStorageDao mDao) {
        super();
        Intrinsics.checkNotNullParameter(mDao, "mDao");
        this.mDao = mDao;
    }

    /**
     * toDelete acts on the DAO itself; success runs only if that returns normally, and any
     * Exception, including one thrown by the success callback, becomes a RepoException sent to
     * fail.
     */
    @Override
    public void delete(SavedAuthInfoRepo.ToDelete toDelete, Function0<Unit> success, Function1<? super RepoError, Unit> fail) {
        Intrinsics.checkNotNullParameter(toDelete, "toDelete");
        Intrinsics.checkNotNullParameter(success, "success");
        Intrinsics.checkNotNullParameter(fail, "fail");
        try {
            toDelete.delete(this.mDao);
            success.invoke();
        } catch (Exception e) {
            fail.invoke(new RepoException(e));
        }
    }

    @Override
    public void deleteAuthInfo(Function0<Unit> success, Function1<? super RepoError, Unit> fail) {
        Intrinsics.checkNotNullParameter(success, "success");
        Intrinsics.checkNotNullParameter(fail, "fail");

        delete(new SavedAuthInfoRepo.ToDelete() {
            @Override
            public void delete(UbStorageDao dao) {
                SavedAuthInfoRepo.ToDelete.DefaultImpls.delete(this, dao);
            }
        }, new DeleteAuthInfoSuccess(success),new DeleteAuthInfoFail(fail),true);
    }

    /**
     * Each call builds a fresh ToReturn, so the DAO is reread every time; only FailToGetSavedInfo
     * is caught, so other exceptions from the DAO or the success callback propagate to the caller.
     */
    @Override
    public void get(None toGet, Function1<? super SavedAuthInfoRepo.ToReturn, Unit> success, Function1<? super RepoError, Unit> fail) {
        Intrinsics.checkNotNullParameter(toGet, "toGet");
        Intrinsics.checkNotNullParameter(success, "success");
        Intrinsics.checkNotNullParameter(fail, "fail");
        try {
            success.invoke(new ToReturn());
        } catch (UbmException.FailToGetSavedInfo e) {
            fail.invoke(new RepoException(e));
        }
    }

    /**
     * A new None is passed as the key because the read selects nothing.
     */
    @Override
    public void getSavedAuthInfo(Function1<? super SavedAuthInfoRepo.ToReturn, Unit> success, Function1<? super RepoError, Unit> fail) {
        Intrinsics.checkNotNullParameter(success, "success");
        Intrinsics.checkNotNullParameter(fail, "fail");

        get(new None(), new GetSavedAuthInfoSuccess(success),new GetSavedAuthInfoFail(fail),true);
    }

    /**
     * The writing itself is done by toSet inside set.
     */
    @Override
    public void saveAuthInfo(SavedAuthInfoRepo.ToSet toSet, Function0<Unit> success, Function1<? super RepoError, Unit> fail) {
        Intrinsics.checkNotNullParameter(toSet, "toSet");
        Intrinsics.checkNotNullParameter(success, "success");
        Intrinsics.checkNotNullParameter(fail, "fail");

        set(toSet, new SaveAuthInfoSuccess(success), new SaveAuthInfoFail(fail), true);
    }

    /**
     * Same pattern as delete: success runs only after toSet returns, and an Exception from either
     * step becomes a RepoException for fail, so fail can follow a success callback that threw.
     */
    @Override
    public void set(SavedAuthInfoRepo.ToSet toSet, Function0<Unit> success, Function1<? super RepoError, Unit> fail) {
        Intrinsics.checkNotNullParameter(toSet, "toSet");
        Intrinsics.checkNotNullParameter(success, "success");
        Intrinsics.checkNotNullParameter(fail, "fail");

        try {
            toSet.set(this.mDao);
            success.invoke();
        } catch (Exception e) {
            fail.invoke(new RepoException(e));
        }
    }
}
