package com.seldanex.feature.base;

public final class BuildConfig {
  /** Build type. */
  public static final String BUILD_TYPE = decryptString("");

  /** Whether this is a staging build. */
  public static final boolean IS_STAGING = false;

  /** Name of the library package. */
  public static final String LIBRARY_PACKAGE_NAME = decryptString("");

  /** Whether the app is built with debug. */
  public static final boolean DEBUG = false;

  public static String decryptString(Object o) {
    String encoded = (String) o;
    int length = encoded.length();
    char[] out = new char[length];
    // decodes from the end, alternating between two XOR keys
    int i = length - 1;
    while (i >= 0) {
      out[i] = (char) (encoded.charAt(i) ^ 0x76);
      int next = i - 1;
      if (next < 0) {
        break;
      }
      i = next - 1;
      out[next] = (char) (encoded.charAt(next) ^ 0x6d);
    }
    return new String(out);
  }
}
