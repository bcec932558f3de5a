/*
 * Singleton holder for the three key names that isUbPush in UbPushUtilKt matches against incoming
 * push data maps.
 */
package com.seldanex.feature.push;

public final class UbPushUtil {

  public static final UbPushUtil INSTANCE = new UbPushUtil();

  public static final String CHECK_PUSH_TITLE = UbPushUtilKt.decodeXor("");
  public static final String CHECK_PUSH_MESSAGE = UbPushUtilKt.decodeXor("");
  public static final String CHECK_PUSH_PUSHTYPE = UbPushUtilKt.decodeXor("");

  private UbPushUtil() {
  }

}
