package com.seldanex.feature.push;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = decodeString("");
  public static final String BUILD_TYPE = decodeString("");

  /**
   * Decodes a string hidden with two alternating XOR keys, working from the end.
   */
  public static String decodeString(java.lang.Object escapedString) {
    String string = (String) (escapedString);
    char[] escapeChars = new char[string.length()];
    for (int index = string.length() - 1; index >= 0; index--) {
      escapeChars[index] = (char) (string.charAt(index) ^ 121);
      if (index - 1 >= 0) {
        index--;
        escapeChars[index] = (char) (string.charAt(index) ^ 81);
      }
    }
    return new String(escapeChars);
  }
}
