/*
 * Receives fingerprint authentication callbacks, turns them into icon and status-text changes, and
 * notifies a StatusListener after a short delay. Errors, failed matches and help messages show in
 * warning style and revert to the hint after 1600 ms. A hard error also reports onErrorTimeout
 * after that delay, while success reports onSuccessDismiss after 1300 ms. startListening and
 * stopListening bracket a session through a CancellationSignal.
 */
package app.fingerprint;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import androidx.core.hardware.fingerprint.FingerprintManagerCompat;
import androidx.core.os.CancellationSignal;

import com.ex.plus_hipasscard.R;

public class FingerprintHelper extends FingerprintManagerCompat.AuthenticationCallback {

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

    private CancellationSignal cancellationSignal;

    /**
     * True from stopListening until the next startListening; checked when an error arrives.
     */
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
            statusView.setTextColor(ContextCompat.getColor(context, R.color.hint_color));
            statusView.setText(statusView.getResources().getString(R.string.fingerprint_hint));
            iconView.setImageResource(R.drawable.ic_fp_40px);
        }
    };

    private void showError(CharSequence error) {
        iconView.setImageResource(R.drawable.ic_fingerprint_error);

        statusView.setText(error);
        statusView.setTextColor(ContextCompat.getColor(context, R.color.warning_color));
        // Removing the pending reset first keeps the message up for 1600 ms after the latest error
        // rather than the first.
        statusView.removeCallbacks(resetRunnable);
        statusView.postDelayed(resetRunnable, 1600);
    }


    @Override
    public void onAuthenticationError(int errMsgId, final CharSequence errString) {
        // An error that follows our own cancel is skipped, so it shows no warning and triggers no
        // onErrorTimeout.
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
    public void onAuthenticationFailed() {
        showError(iconView.getResources().getString(R.string.fingerprint_not_recognized));
    }

    @Override
    public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
        showError(helpString);
    }

    /**
     * 지문 정상 인식
     */
    @Override
    public void onAuthenticationSucceeded(FingerprintManagerCompat.AuthenticationResult result) {
        // Dropping any pending reset keeps an earlier error's timer from overwriting the success
        // state.
        statusView.removeCallbacks(resetRunnable);
        iconView.setImageResource(R.drawable.ic_fingerprint_success);
        statusView.setTextColor(ContextCompat.getColor(context, R.color.success_color));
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
    public void startListening(FingerprintManagerCompat.CryptoObject cryptoObject) {
        // Returns silently when no fingerprint is enrolled or no hardware is found, so no
        // callbacks ever fire.
        if (!FingerprintUtils.isReadyForAuth(context)) {
            return;
        }
        // A fresh signal for each session, since a cancelled CancellationSignal stays cancelled.
        cancellationSignal = new CancellationSignal();
        selfCancelled = false;

        // Uses flags 0 and a null handler; this object receives every result callback.
        FingerprintUtils.getManager(context).authenticate(cryptoObject, 0, cancellationSignal, this, null);
        iconView.setImageResource(R.drawable.ic_fp_40px);
    }

    /**
     * Stops listening for fingerprint sensors.
     */
    public void stopListening() {
        // Does nothing unless a session is running; clearing the field makes repeated calls
        // no-ops.
        if (cancellationSignal != null) {
            selfCancelled = true;
            cancellationSignal.cancel();
            cancellationSignal = null;
        }
    }
}
