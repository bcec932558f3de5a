/*
 * Static helpers that obtain a FingerprintManagerCompat from a context and ask it about sensor
 * hardware and enrolled fingerprints; each call fetches the manager anew.
 */
package app.fingerprint;

import android.content.Context;

import androidx.core.hardware.fingerprint.FingerprintManagerCompat;

public class FingerprintUtils {

    /**
     * @param context
     * @return  Context 인자로부터 지문인식 하드웨어에 접근하는 지문 관리 객체를 반환한다.
     */
    public static FingerprintManagerCompat getManager(Context context) {
        return FingerprintManagerCompat.from(context);
    }

    public static boolean isHardwareDetected(Context context) {
        return FingerprintManagerCompat.from(context).isHardwareDetected();
    }

    /**
     * Ready means both an enrolled fingerprint and detected hardware;
     * FingerprintHelper.startListening refuses to start otherwise.
     */
    public static boolean isReadyForAuth(Context context) {
        FingerprintManagerCompat fm = FingerprintManagerCompat.from(context);
        return fm.hasEnrolledFingerprints() && fm.isHardwareDetected();
    }

    public static boolean hasEnrolled(Context context) {
        FingerprintManagerCompat fm = FingerprintManagerCompat.from(context);
        return fm.hasEnrolledFingerprints();
    }
}
