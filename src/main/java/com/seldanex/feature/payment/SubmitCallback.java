package com.seldanex.feature.payment;

import app.payment.util.o;

import f.s;
import f.y.b.u;
import f.y.c.m;
import f.y.c.n;

public final class SubmitCallback extends n implements u {
    private final UbNicePayment payment;

    public SubmitCallback(UbNicePayment payment) {
        super(7);
        this.payment = payment;
    }

    @Override
    public Object invoke(Object arg1, Object arg2, Object arg3, Object arg4, Object arg5, Object arg6, Object arg7) {
        invoke((String) arg1, (String) arg2, (String) arg3, (String) arg4, (String) arg5, (String) arg6, (String) arg7);
        return s.a;
    }

    public final void invoke(String no, String expY, String expM, String cvc, String year, String month, String day) {
        m.e(no, UbLoadUrl.decodeString(""));
        m.e(expY, a.z.c.m.a(""));
        m.e(expM, UbLoadUrl.decodeString(""));
        m.e(cvc, a.z.c.m.a(""));
        m.e(year, UbLoadUrl.decodeString(""));
        m.e(month, a.z.c.m.a(""));
        m.e(day, UbLoadUrl.decodeString(""));
        if (no.length() > 0) {
            StringBuilder builder = new StringBuilder();
            String str1 = a.z.c.m.a("");
            payment.sendToJsCallback(builder.insert(0, str1).append(no).append(expY).append(o.b(expM)).append(o.b(cvc)).append(UbLoadUrl.decodeString(""))
                    
                    .append(o.b(year)).append(a.z.c.m.a("")).append(o.b(month)).append(UbLoadUrl.decodeString("")).toString());
        }
    }
}
