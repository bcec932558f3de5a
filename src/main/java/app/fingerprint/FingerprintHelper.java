package app.fingerprint;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import c.h.j.e_2;

import com.ex.plus_hipasscard.R;

public class FingerprintHelper extends c.h.f.a.a_2.c_2 {

    /**
     * Notified after the status message has been shown:
     * <ul>
     * <li>{@link #onErrorTimeout()} after an authentication error.</li>
     * <li>{@link #onSuccessDismiss()} after a successful authentication.</li>
     * </ul>
     */
    public interface StatusListener {

        void onErrorTimeout();

        void onSuccessDismiss();
    }

    private final Context context;

    private final ImageView iconView;

    private final TextView statusView;

    private final StatusListener listener;

    private e_2 cancellationSignal;

    private boolean selfCancelled;

    FingerprintHelper(Context context, ImageView fpIcon, TextView helperText, StatusListener listener) {
        this.context = context;
        this.iconView = fpIcon;
        this.statusView = helperText;
        this.listener = listener;
    }

    private final Runnable resetRunnable = new Runnable() {
        @Override
        public void run() {
            statusView.setTextColor(ContextCompat.d(context, R.color.hint_color));
            statusView.setText(statusView.getResources().getString(R.string.fingerprint_hint));
            iconView.setImageResource(R.drawable.ic_fp_40px);
        }
    };

    private void showError(CharSequence error) {
        iconView.setImageResource(R.drawable.ic_fingerprint_error);

        statusView.setText(error);
        statusView.setTextColor(ContextCompat.d(context, R.color.warning_color));
        statusView.removeCallbacks(resetRunnable);
        statusView.postDelayed(resetRunnable, 1600);
    }


    @Override
    public void a(int errMsgId, final CharSequence errString) {
        if (!selfCancelled) {
            showError(errString);
            iconView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    listener.onErrorTimeout();
                }
            }, 1600);
        }
    }

    @Override
    public void b() {
        showError(iconView.getResources().getString(R.string.fingerprint_not_recognized));
    }

    @Override
    public void c(int helpMsgId, CharSequence helpString) {
        showError(helpString);
    }

    /**
     * 지문 정상 인식
     */
    @Override
    public void d(c.h.f.a.a_2.d_2 result) {
        statusView.removeCallbacks(resetRunnable);
        iconView.setImageResource(R.drawable.ic_fingerprint_success);
        statusView.setTextColor(ContextCompat.d(context, R.color.success_color));
        statusView.setText(statusView.getResources().getString(R.string.fingerprint_success));
        iconView.postDelayed(new Runnable() {
            @Override
            public void run() {
                listener.onSuccessDismiss();
            }
        }, 1300);

    }

    /**
     * Starts listening for fingerprint sensors.
     */
    public void startListening(c.h.f.a.a_2.e_2 cryptoObject) {
        if (!FingerprintUtils.isReadyForAuth(context)) {
            return;
        }
        cancellationSignal = new e_2();
        selfCancelled = false;

        FingerprintUtils.getManager(context).a(cryptoObject, 0, cancellationSignal, this, null);
        iconView.setImageResource(R.drawable.ic_fp_40px);
    }

    /**
     * Stops listening for fingerprint sensors.
     */
    public void stopListening() {
        if (cancellationSignal != null) {
            selfCancelled = true;
            cancellationSignal.a();
            cancellationSignal = null;
        }
    }
}
