package com.google.firebase.u;

public final class f_2 {

  // Returns null when the class is not available at runtime.
  public static String a() {
    // Only NoClassDefFoundError is caught, so other failures from toString still propagate.
    try {
      return kotlin.KotlinVersion.CURRENT.toString();
    } catch (NoClassDefFoundError e) {
      return null;
    }
  }
}
