/*
 * Use-case parameter carrying the list of initializers; each is started once, in list order.
 */
package com.seldanex.common.init;

import com.seldanex.core.usecase.UsecaseParam;

import java.util.List;

public interface UbInitParam extends UsecaseParam {
    List<Initializer> getInitializers();
}
