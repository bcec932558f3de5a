package com.seldanex.common.init;

import com.seldanex.core.block.option.UbOption;

import f.s;
import f.y.b.a_2;
import f.y.b.l;

/**
 * An option that is also an Initializer, so UbInitializerImpl can run attached options as steps.
 */
public interface UbInitOption extends UbOption, Initializer {
    @Override
    void initialize(a_2<s> success, l<? super String, s> fail);
}
