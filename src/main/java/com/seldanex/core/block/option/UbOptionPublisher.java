/*
 * Declares a source that exposes a list of options.
 */
package com.seldanex.core.block.option;

import java.util.List;

public interface UbOptionPublisher {
  public List<UbOption> getOptions();
}
