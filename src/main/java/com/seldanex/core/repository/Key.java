/*
 * Collects the string keys under which user, device and other values are stored and read, on a
 * class with a single private instance.
 */
package com.seldanex.core.repository;

public final class Key {
  public static final Key INSTANCE = new Key();

  public static final String KEY_USER_ID = "userId";
  public static final String KEY_USER_SERIAL = "serialNo";
  public static final String KEY_UNIQUE_ID = "uuid";

  public static final String KEY_PHONE_NUMBER = "savedPhoneNumber"; // 전화번호
  public static final String KEY_PUSH_TOKEN = "pushToken";

  public static final String KEY_ZERO_POINT_USERID = "z_userid";

  public static final String KEY_ACCNT_NO = "AccntNo";

  public static final String KEY_CALPOS_DATA = "calposData";
  public static final String KEY_CALPOS_LAST_SEQNO = "lastSeqNo";
  
  public static final String KEY_LAST_SCAN_STOP_TIMESTAMP = "last_scan_stop_time";

  public static final String KEY_TID = "tid";
  public static final String KEY_SNO = "sno";
  public static final String KEY_AMOUNT = "amount";
  public static final String KEY_PASS = "pass";

  /**
   * The constant name and its stored key differ; lookups use the string value lockCount, not the
   * field name.
   */
  public static final String KEY_TRY_COUNT = "lockCount";

  private Key() {}
}
