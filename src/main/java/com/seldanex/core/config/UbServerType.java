/*
 * Enumerates server targets, each with a fixed index that toString maps to a Korean label.
 */
package com.seldanex.core.config;

public enum UbServerType {
  Live(0),
  Dev(1),
  Test(2);

  private final int index;

  UbServerType(int index) {
    this.index = index;
  }

  public final int getIndex() {
    return index;
  }

  @Override
  public String toString() {
    switch(index) {
      case 1:
        return "개발";
      case 2:
        return "스테이징";
      // Catches index 0, which is Live.
      default:
        return "운영";
    }
  }
}
