package com.seldanex.common.init;

import f.s;
import f.y.b.a_2;
import f.y.b.l;

/**
 * One initialization step. Each call of success advances the use case's completion count, so a
 * step should call it exactly once.
 */
public interface Initializer {
    void initialize(a_2<s> success, l<? super String, s> fail);
}
