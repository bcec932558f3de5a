/*
 * Defines a security block that publishes options and uses UbSecurityOption. It also holds an auth
 * token and a context. checkV3 reports success through a no-argument callback and failure through
 * a callback that takes a string. Default methods fix the option type and block type reported to
 * the block system.
 */
package com.seldanex.feature.base.security;

import android.content.Context;

import com.seldanex.core.block.UbBlock;
import com.seldanex.core.block.option.UbOptionPublisher;
import com.seldanex.core.block.option.UbOptionUser;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public abstract interface UbSecuritySolution extends UbBlock, UbOptionPublisher, UbOptionUser<UbSecurityOption> {
    /**
     * attachOption only forwards to setOption, so implementations must store the option there.
     */
    default void attachOption(UbSecurityOption option) {
        setOption(option);
    }

    abstract public void checkV3(Function0<Unit> callback, Function1<? super String, Unit> error);
    public abstract String getAuthToken();
    public abstract Context getMContext();
    public abstract UbSecurityOption getOption();

    @Override
    default Class<UbSecurityOption> getOptionType() {
        return UbSecurityOption.class;
    }

    @Override
    default Class<UbSecuritySolution> getType() {
        return UbSecuritySolution.class;
    }

    public abstract void setAuthToken(String value);
    public abstract void setOption(UbSecurityOption option);

}
