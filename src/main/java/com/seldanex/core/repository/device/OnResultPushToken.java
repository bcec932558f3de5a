/*
 * Receives a push token delivered back to a caller as a string.
 */
package com.seldanex.core.repository.device;

public interface OnResultPushToken {
  public void onResult(String token);
}
