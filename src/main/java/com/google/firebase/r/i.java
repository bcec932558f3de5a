package com.google.firebase.r;

/**
 * f_2 completes this with an empty string when its context check fails.
 */
public interface i {

  /**
   * Asynchronously builds the heart-beat header from all the stored heart-beat data.
   */
  d.c.a.b.g.i<String> a();
}
