package com.google.firebase.heartbeatinfo;

public interface HeartBeatInfo {

  /**
   * The DefaultHeartBeatController implementation returns only GLOBAL or NONE.
   */
  HeartBeat getHeartBeatCode(String heartBeatTag);

  /** Enum to hold the different types of heart-beats. */
  enum HeartBeat {
    NONE(0),
    SDK(1),
    GLOBAL(2),
    COMBINED(3);

    private final int code;

    HeartBeat(int value) {
      this.code = value;
    }

    /** @return the value of the heart-beat code. */
    public int getCode() {
      return this.code;
    }
  }
}
