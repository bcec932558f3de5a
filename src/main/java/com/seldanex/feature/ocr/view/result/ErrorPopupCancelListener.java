/*
 * A shared, stateless two-argument Kotlin function for dialog buttons that cancels the dialog
 * whichever button was pressed.
 */
package com.seldanex.feature.ocr.view.result;

import android.content.DialogInterface;

import com.seldanex.feature.payment.UbNicePayment;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ErrorPopupCancelListener extends Lambda implements Function2 {
    public static final ErrorPopupCancelListener INSTANCE = new ErrorPopupCancelListener();

    @Override
    public Object invoke(Object dialog, Object which) {
        // The generic entry unboxes the button index through Number and returns Unit, as Function2
        // requires.
        invoke((DialogInterface) dialog, ((Number) which).intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(DialogInterface dialogInterface, int which) {
        Intrinsics.checkNotNullParameter(dialogInterface, UbNicePayment.decodeString(""));
        dialogInterface.cancel();
    }

    public ErrorPopupCancelListener() {
        // Arity 2 matches the two parameters.
        super(2);
    }
}
