package com.seldanex.feature.ocr.view.result;

import android.content.DialogInterface;

import com.seldanex.feature.payment.UbNicePayment;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class UbOcrResultFragment$showErrorPopup$1 extends Lambda implements Function2 {
    public static final UbOcrResultFragment$showErrorPopup$1 INSTANCE = new UbOcrResultFragment$showErrorPopup$1();

    @Override
    public Object invoke(Object obj, Object obj2) {
        invoke((DialogInterface) obj, ((Number) obj2).intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(DialogInterface dialogInterface, int i) {
        Intrinsics.checkNotNullParameter(dialogInterface, UbNicePayment.decodeString(""));
        dialogInterface.cancel();
    }

    public UbOcrResultFragment$showErrorPopup$1() {
        super(2);
    }
}
