package com.google.firebase.heartbeatinfo;

import com.google.android.gms.tasks.Task;

/**
 * DefaultHeartBeatController completes this with an empty string when its context check fails.
 */
public interface HeartBeatController {

  /**
   * Asynchronously builds the heart-beat header from all the stored heart-beat data.
   */
  Task<String> getHeartBeatsHeader();
}
