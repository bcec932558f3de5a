/*
 * Receives the seven string fields produced by OCR and null-checks each one. When the first field
 * is non-empty, it builds one JavaScript call and hands it to the payment. The text is a prefix,
 * then no and expY as given, then the decrypted expM, cvc, year and month, with literal separators
 * between them; day is checked but not used. UbNicePayment.sendToJsCallback evaluates the call in
 * the WebView and clears the payment's stored fields.
 */
package com.seldanex.feature.payment;

import kotlin.Unit;
import kotlin.jvm.functions.Function7;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;
import app.payment.util.PaymentStringDecoder;
import app.payment.util.SecureKeypadCrypto;


public final class SubmitCallback extends Lambda implements Function7 {
    private final UbNicePayment payment;

    public SubmitCallback(UbNicePayment payment) {
        super(7);
        this.payment = payment;
    }

    @Override
    public Object invoke(Object no, Object expY, Object expM, Object cvc, Object year, Object month, Object day) {
        // Each Object is cast to String, so a non-String argument throws ClassCastException before
        // any check runs.
        invoke((String) no, (String) expY, (String) expM, (String) cvc, (String) year, (String) month, (String) day);
        return Unit.INSTANCE;
    }

    public final void invoke(String no, String expY, String expM, String cvc, String year, String month, String day) {
        Intrinsics.checkNotNullParameter(no, UbLoadUrl.decodeString(""));
        Intrinsics.checkNotNullParameter(expY, PaymentStringDecoder.decode(""));
        Intrinsics.checkNotNullParameter(expM, UbLoadUrl.decodeString(""));
        Intrinsics.checkNotNullParameter(cvc, PaymentStringDecoder.decode(""));
        Intrinsics.checkNotNullParameter(year, UbLoadUrl.decodeString(""));
        Intrinsics.checkNotNullParameter(month, PaymentStringDecoder.decode(""));
        Intrinsics.checkNotNullParameter(day, UbLoadUrl.decodeString(""));
        // An empty no means nothing is sent and the stored fields are left as they are.
        if (no.length() > 0) {
            StringBuilder builder = new StringBuilder();
            String prefix = PaymentStringDecoder.decode("");
            payment.sendToJsCallback(builder.insert(0, prefix).append(no).append(expY).append(SecureKeypadCrypto.decryptKeypadInput(expM)).append(SecureKeypadCrypto.decryptKeypadInput(cvc)).append(UbLoadUrl.decodeString(""))
                    
                    .append(SecureKeypadCrypto.decryptKeypadInput(year)).append(PaymentStringDecoder.decode("")).append(SecureKeypadCrypto.decryptKeypadInput(month)).append(UbLoadUrl.decodeString("")).toString());
        }
    }
}
