/*
 * Log option that answers, for a numeric level, whether messages at that level pass.
 */
package com.seldanex.core.util.log;

import com.seldanex.core.block.option.UbOption;

public interface UbLogOption extends UbOption {
    boolean checkLogLevel(int level);
}
