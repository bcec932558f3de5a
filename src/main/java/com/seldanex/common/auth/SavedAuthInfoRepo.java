/*
 * Declares storage of saved auth info, meaning the serial, phone number, unique id and push token,
 * with read, save and delete operations through callbacks. The nested DefaultImpls classes hold
 * the default set and delete bodies that copy the ToSet values into the storage DAO or clear them.
 */
package com.seldanex.common.auth;

import com.seldanex.core.repository.repo.None;
import com.seldanex.core.repository.repo.Repo;
import com.seldanex.core.repository.repo.RepoError;
import com.seldanex.core.repository.storage.UbStorageDao;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public interface SavedAuthInfoRepo extends Repo<None, SavedAuthInfoRepo.ToSet, SavedAuthInfoRepo.ToDelete, SavedAuthInfoRepo.ToReturn> {


    public interface ToSet extends Repo.ToSet {
        String getSerial();

        String getPhoneNumber();

        String getUniqueId();

        String getPushToken();

        void set(UbStorageDao dao);

        /**
         * Writes all four values, including the push token, which ToReturn does not expose.
         */
        public final static class DefaultImpls {
            public static void set(final ToSet toSet, UbStorageDao dao) {
                dao.setUserSerial(toSet.getSerial());
                dao.setPhoneNumber(toSet.getPhoneNumber());
                dao.setUniqueId(toSet.getUniqueId());
                dao.setPushToken(toSet.getPushToken());
            }
        }
    }

    public interface ToReturn extends Repo.ToReturn {
        String getSerial();

        String getPhoneNumber();

        String getUniqueId();
    }

    public interface ToDelete extends Repo.ToDelete {
        void delete(final UbStorageDao dao);

        /**
         * Clears the same four DAO fields that set writes by passing null to each setter.
         */
        public final static class DefaultImpls {
            public static void delete(final ToDelete toDelete, UbStorageDao dao) {
                dao.setUserSerial(null);
                dao.setPhoneNumber(null);
                dao.setUniqueId(null);
                dao.setPushToken(null);
            }
        }
    }

    /**
     * Delivers the stored serial, phone number and unique id.
     */
    public void getSavedAuthInfo(Function1<? super SavedAuthInfoRepo.ToReturn, Unit> success, Function1<? super RepoError, Unit> fail);

    /**
     * Saves one ToSet, then calls success or fail.
     */
    void saveAuthInfo(SavedAuthInfoRepo.ToSet toSave, Function0<Unit> success, Function1<? super RepoError, Unit> fail);

    /**
     * Removes saved auth info, then calls success or fail.
     */
    void deleteAuthInfo(Function0<Unit> success, Function1<? super RepoError, Unit> fail);


}
