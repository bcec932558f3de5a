package com.seldanex.feature.ubmcall;

import com.seldanex.feature.base.sys.apps.UbInstalledApps;
import com.seldanex.feature.base.sys.geo.GpsUtil;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public class UbmcallCallback {

  private final String key;
  private final String data;

  public UbmcallCallback(
      String key, String data) {
    Intrinsics.checkNotNullParameter(key, UbInstalledApps.decodeXor(""));
    Intrinsics.checkNotNullParameter(data, GpsUtil.xorDecode(""));
    this.key = key;
    this.data = data;
  }

  public final String getKey() {
    return key;
  }

  public final String getData() {
    return data;
  }

  // Default-argument form: bit 2 of the mask means data was not given and becomes "".
  public UbmcallCallback(String key, String data, int mask, DefaultConstructorMarker marker) {
    this(key, (mask & 2) != 0 ? "" : data);
  }

  /**
   * Decodes a string hidden with two alternating XOR keys, working from the end.
   */
  public static String decodeString(Object escapedString) {
    String string = (String) (escapedString);
    char[] escapeChars = new char[string.length()];
    for (int index = string.length() - 1; index >= 0; index--) {
      escapeChars[index] = (char) (string.charAt(index) ^ 18);
      if (index - 1 >= 0) {
        index--;
        escapeChars[index] = (char) (string.charAt(index) ^ 107);
      }
    }
    return new String(escapeChars);
  }

  // 숨긴 문자열은 풀지 않고 그대로 돌려준다
  public static String decodeText(Object escapedString) {
    return (String) escapedString;
  }
}
