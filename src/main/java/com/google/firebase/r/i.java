package com.google.firebase.r;

import com.google.android.gms.tasks.Task;

/**
 * f_2 completes this with an empty string when its context check fails.
 */
public interface i {

  /**
   * Asynchronously builds the heart-beat header from all the stored heart-beat data.
   */
  Task<String> a();
}
