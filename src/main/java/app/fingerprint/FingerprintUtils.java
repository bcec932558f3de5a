package app.fingerprint;

import android.content.Context;

public class FingerprintUtils {

    /**
     * @param context
     * @return  Context 인자로부터 지문인식 하드웨어에 접근하는 지문 관리 객체를 반환한다.
     */
    public static c.h.f.a.a_2 getManager(Context context) {
        return c.h.f.a.a_2.b(context);
    }

    public static boolean isHardwareDetected(Context context) {
        return c.h.f.a.a_2.b(context).d();
    }

    public static boolean isReadyForAuth(Context context) {
        c.h.f.a.a_2 fm = c.h.f.a.a_2.b(context);
        return fm.e() && fm.d();
    }

    public static boolean hasEnrolled(Context context) {
        c.h.f.a.a_2 fm = c.h.f.a.a_2.b(context);
        return fm.e();
    }
}
