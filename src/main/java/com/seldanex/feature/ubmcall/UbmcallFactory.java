/*
 * Declares how a URI-style command string becomes an Ubmcall, as a UbBlock that accepts
 * UbmcallOption options. The constants give the scheme that marks a command and the prefix and
 * package joined to form the class name to load. DefaultImpls.getType returns the interface class
 * itself, and implementations hand it back as their block type.
 */
package com.seldanex.feature.ubmcall;

import com.seldanex.core.block.UbBlock;
import com.seldanex.core.block.option.UbOptionUser;
import com.seldanex.core.exception.UbmException;
import com.seldanex.feature.base.sys.apps.UbApp;
import com.seldanex.feature.base.sys.device.UbDeviceIdGetter;

public interface UbmcallFactory extends UbBlock, UbOptionUser<UbmcallOption> {
    Companion Companion = UbmcallFactory.Companion.$$INSTANCE;
    String UBM_SCHEME = UbApp.decodeXor("");
    String UBMCALL_PREFIX = UbDeviceIdGetter.decodeString("");
    String PACKAGE = UbApp.decodeXor("");

    @Override
    Class<UbmcallFactory> getType();

    /**
     * Throws UndefinedUbmcall when the string is not a recognised command.
     */
    Ubmcall create(String ubmcall) throws UbmException.UndefinedUbmcall;

    /**
     * UBM_SCHEME으로 시작하는 문자열인지 판별
     *
     * @param call
     * @return call이 UBM_SCHEME으로 시작하면 true 그렇지 않으면 false
     */
    boolean isUbmcall(String call);

    final class Companion {

        public static final Companion $$INSTANCE =
                new Companion();

        private Companion() {
        }
    }

    final class DefaultImpls {
        public static Class<UbmcallFactory> getType(UbmcallFactory factory) {
            return UbmcallFactory.class;
        }
    }
}
