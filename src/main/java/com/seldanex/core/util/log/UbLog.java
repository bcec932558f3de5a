/*
 * Logging contract with one method per level (d, e, i, v, w) plus stack-trace printing, configured
 * through UbLogOption. DefaultImpls supplies getType as UbLog.class.
 */
package com.seldanex.core.util.log;

import com.seldanex.core.block.UbBlock;
import com.seldanex.core.block.option.UbOptionUser;

public interface UbLog extends UbBlock, UbOptionUser<UbLogOption> {
    void d(String str);

    void e(String str);

    void i(String str);

    void printStackTrace(Throwable th);

    void v(String str);

    void w(String str);

    @Override
    Class<UbLog> getType();

    final class DefaultImpls {
        public static Class<UbLog> getType(UbLog ubLog) {
            return UbLog.class;
        }
    }
}
