/*
 * Declares an entry point whose main method does nothing with its arguments.
 */
package com.seldanex.core;

public final class TestRunKt {
  public static final void main(String[] args) {
  }
}
