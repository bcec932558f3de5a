/*
 * Receives the seven scanned card fields from the OCR scanner as a Kotlin seven-argument function
 * and forwards them, with the stored onFinished, to Ubmcall_onOCR.scanResultCallback. The untyped
 * invoke casts each argument to String before the typed overload checks them for null. A result
 * whose first card field is empty is dropped, so the caller gets no scan event for it.
 */
package com.seldanex.feature.ubmcall;

import app.payment.util.PaymentInfo;

import com.seldanex.feature.payment.UbNicePayment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function7;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class OcrFieldsHandler extends Lambda implements Function7 {
    public final Function1<UbmcallCallback, Unit> onFinished;
    public final Ubmcall_onOCR ocr;

    @SuppressWarnings("unchecked")
    public OcrFieldsHandler(Ubmcall_onOCR ocr, Function1<? super UbmcallCallback, Unit> onFinished) {
        // Arity 7 matches the four card fields, expiry month, expiry year and cvc.
        super(7);
        this.ocr = ocr;
        this.onFinished = (Function1<UbmcallCallback, Unit>) onFinished;
    }

    @Override
    public Object invoke(Object card1, Object card2, Object card3, Object card4, Object expireMM, Object expireYY, Object cvc) {
        this.invoke((String)card1, (String)card2, (String)card3, (String)card4, (String)expireMM, (String)expireYY, (String)cvc);
        return Unit.INSTANCE;
    }

    public final void invoke(String card1, String card2, String card3, String card4, String expireMM, String expireYY, String cvc) {
        // Each check throws on a null argument before anything is forwarded, so scanResultCallback
        // only ever sees non-null strings.
        Intrinsics.checkNotNullParameter(card1, UbNicePayment.decodeString(""));
        Intrinsics.checkNotNullParameter(card2, PaymentInfo.decode(""));
        Intrinsics.checkNotNullParameter(card3, UbNicePayment.decodeString(""));
        Intrinsics.checkNotNullParameter(card4, PaymentInfo.decode(""));
        Intrinsics.checkNotNullParameter(expireMM, UbNicePayment.decodeString(""));
        Intrinsics.checkNotNullParameter(expireYY, PaymentInfo.decode(""));
        Intrinsics.checkNotNullParameter(cvc, UbNicePayment.decodeString(""));
        // An empty first field counts as no card read; onFinished is not called on this path.
        if (card1.length() > 0) {
            this.ocr.scanResultCallback(card1, card2, card3, card4, expireMM, expireYY, cvc, this.onFinished);
        }

    }
}
