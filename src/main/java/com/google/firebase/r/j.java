package com.google.firebase.r;

public interface j {

  /**
   * The f_2 implementation returns only GLOBAL or NONE.
   */
  a_2 b(String heartBeatTag);

  /** Enum to hold the different types of heart-beats. */
  enum a_2 {
    NONE(0),
    SDK(1),
    GLOBAL(2),
    COMBINED(3);

    private final int e;

    a_2(int value) {
      this.e = value;
    }

    /** @return the value of the heart-beat code. */
    public int a() {
      return this.e;
    }
  }
}
