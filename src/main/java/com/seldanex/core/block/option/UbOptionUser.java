/*
 * Declares a consumer that names its option class and accepts options of that class.
 */
package com.seldanex.core.block.option;

public interface UbOptionUser<T extends UbOption> {
  public Class<T> getOptionType();

  public void attachOption(T option);
}
