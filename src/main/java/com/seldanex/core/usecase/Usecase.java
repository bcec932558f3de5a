package com.seldanex.core.usecase;

import f.s;
import f.y.b.l;

public interface Usecase<P extends UsecaseParam, T extends UsecaseResult> {
    void execute(P param, l<? super T, s> onSuccess, l<? super UsecaseError, s> onError);
}
