package com.google.firebase.platforminfo;

public final class KotlinDetector {

  // Returns null when the class is not available at runtime.
  public static String detectVersion() {
    // Only NoClassDefFoundError is caught, so other failures from toString still propagate.
    try {
      return kotlin.KotlinVersion.CURRENT.toString();
    } catch (NoClassDefFoundError e) {
      return null;
    }
  }
}
