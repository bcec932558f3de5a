/*
 * Defines a key-value store for user and device identifiers, with typed get and set methods for
 * ints, longs, strings and string sets. It also has named accessors for the account number, phone
 * number, push token, unique ID, user ID, user serial and Z_userId. Implementations can forward
 * each named accessor to DefaultImpls, which calls getString or setString with a fixed constant
 * from Key, so every named value lives in the same string storage as arbitrary keys. Server type
 * codes and key prefixes are carried as constants.
 */
package com.seldanex.core.repository.storage;

import com.seldanex.core.block.UbBlock;
import com.seldanex.core.repository.Key;

import kotlin.text.StringsKt;

import java.util.Set;

/**
 * 유니크 아이디, 유저 아이디 등의 값을 키를 가지고 보관한다.
 */
public interface UbStorageDao extends UbBlock {

    /**
     * This is one of four distinct server type codes, 0 to 3, with TYPE_NOT_SELECTED at 3; they
     * are declared interleaved with the other constants.
     */
    int TYPE_REAL_SERVER = 0;

    String KEY_LAST_SERVER_TYPE = "KEY_LAST_SERVER_TYPE";

    int TYPE_DEV_SERVER = 1;

    /**
     * This is a singleton holder with a private constructor and no members, so referencing
     * COMPANION only creates the single instance.
     */
    Companion COMPANION = Companion.INSTANCE;

    int TYPE_STAGING_SERVER = 2;

    int TYPE_NOT_SELECTED = 3;

    String SERIAL_PREFIX = "serial_";

    String APPTYPE_PREFIX = "A";

    String KET_LAST_APP_TYPE = "KET_LAST_APP_TYPE";

    String getAccntNo();

    int getInt(String key, int defaultValue);

    /**
     * Boxed return types here and in getLong let an implementation report an absent value as null,
     * unlike the primitive int form above.
     */
    Integer getInt(String key);

    Long getLong(String key);

    String getPhoneNumber();

    String getPushToken();

    String getString(String key);

    Set<String> getStringSet(String key);

    /**
     * Identifies the block by its interface; DefaultImpls returns UbStorageDao.class for any
     * implementation.
     */
    Class<UbStorageDao> getType();

    String getUniqueId();

    String getUserId();

    String getUserSerial();

    String getZ_userId();

    void removeValue(String key);

    void setAccntNo(String value);

    void setInt(String key, Integer value);

    void setLong(String key, Long value);

    void setPhoneNumber(String value);

    void setPushToken(String value);

    void setString(String key, String value);

    void setStringSet(String key, Set<String> value);

    void setUniqueId(String value);

    void setUserId(String value);

    void setUserSerial(String value);

    void setZ_userId(String value);

    public static final class Companion {
        static final Companion INSTANCE;

        static {
            Companion companion = new Companion();
            INSTANCE = companion;
        }

        private Companion() {
        }
    }

    public static final class DefaultImpls {

        public static String getAccntNo(UbStorageDao dao) {
            return dao.getString(Key.KEY_ACCNT_NO);
        }

        public static String getPhoneNumber(UbStorageDao dao) {
            return dao.getString(Key.KEY_PHONE_NUMBER);
        }

        public static String getPushToken(UbStorageDao dao) {
            String pushToken = dao.getString(Key.KEY_PUSH_TOKEN);
            // Treats both the empty string and null as a missing token and returns the sentinel
            // PUSHKEY_NOTFOUND. StringsKt.equals with ignoreCase false is a null-safe equality, so
            // a null from getString does not throw. Example: a stored "" gives PUSHKEY_NOTFOUND,
            // and a stored "abc" gives "abc".
            return StringsKt.equals(pushToken, "", false) ? "PUSHKEY_NOTFOUND" : (StringsKt.equals(pushToken, (String) null, false) ? "PUSHKEY_NOTFOUND" : pushToken);
        }

        public static Class<UbStorageDao> getType(UbStorageDao dao) {
            return UbStorageDao.class;
        }

        public static String getUniqueId(UbStorageDao dao) {
            return dao.getString(Key.KEY_UNIQUE_ID);
        }

        public static String getUserId(UbStorageDao dao) {
            return dao.getString(Key.KEY_USER_ID);
        }

        public static String getUserSerial(UbStorageDao dao) {
            return dao.getString(Key.KEY_USER_SERIAL);
        }

        public static String getZ_userId(UbStorageDao dao) {
            return dao.getString(Key.KEY_ZERO_POINT_USERID);
        }

        public static void setAccntNo(UbStorageDao dao, String value) {
            dao.setString(Key.KEY_ACCNT_NO, value);
        }

        public static void setPhoneNumber(UbStorageDao dao, String value) {
            dao.setString(Key.KEY_PHONE_NUMBER, value);
        }

        public static void setPushToken(UbStorageDao dao, String value) {
            dao.setString(Key.KEY_PUSH_TOKEN, value);
        }

        public static void setUniqueId(UbStorageDao dao, String value) {
            dao.setString(Key.KEY_UNIQUE_ID, value);
        }

        public static void setUserId(UbStorageDao dao, String value) {
            dao.setString(Key.KEY_USER_ID, value);
        }

        public static void setUserSerial(UbStorageDao dao, String value) {
            dao.setString(Key.KEY_USER_SERIAL, value);
        }

        public static void setZ_userId(UbStorageDao dao, String value) {
            dao.setString(Key.KEY_ZERO_POINT_USERID, value);
        }
    }
}
