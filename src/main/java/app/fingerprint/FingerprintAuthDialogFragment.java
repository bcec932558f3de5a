/*
 * Dialog fragment that runs a fingerprint scan and reports the outcome to an AuthResultListener.
 * onCreateView builds a FingerprintHelper over the icon and status views, with this fragment as
 * its StatusListener. onResume starts scanning and onPause stops it. The helper's delayed success
 * and error callbacks, like the cancel button, dismiss the dialog and then notify resultListener,
 * which must be set through setResultListener beforehand.
 */
package app.fingerprint;

import android.app.DialogFragment;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.hardware.fingerprint.FingerprintManagerCompat;

import com.ex.plus_hipasscard.R;

public class FingerprintAuthDialogFragment extends DialogFragment implements
        TextView.OnEditorActionListener, FingerprintHelper.StatusListener {

    private FingerprintManagerCompat.CryptoObject cryptoObject;

    private FingerprintHelper fingerprintHelper;

    /**
     * View elements
     */
    private Button cancelButton;
    private View fingerprintContainer;

    /**
     * Completion listener action
     */
    private AuthResultListener resultListener;

    public FingerprintAuthDialogFragment() {
    }


    private void showCancelState() {
        cancelButton.setText(R.string.fingerprint_cancel);
        fingerprintContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Stops the sensor before dismissing. dismiss can throw IllegalStateException once the host's
     * state is saved; the dialog then stays, onAuthCancel is skipped, and a short toast is shown
     * instead.
     */
    @Override
    public void onErrorTimeout() {
        try {
            fingerprintHelper.stopListening();
            dismiss();
            resultListener.onAuthCancel();
        } catch (IllegalStateException e) {
            Toast.makeText(getActivity().getApplicationContext(), "지문인증 오류가 발생하였습니다.", Toast.LENGTH_SHORT).show();
            Log.e("FingerprintAuthDialogFragment", "[onError] IllegalStateException");
        }

    }

    @Override
    public void onSuccessDismiss() {
        dismiss();
        resultListener.onAuthSuccess();

    }

    /**
     * @param resultListener a {@link AuthResultListener} instance that will
     *                       receive the authentication callbacks.
     */
    public void setResultListener(AuthResultListener resultListener) {
        this.resultListener = resultListener;
    }

    /**
     * Interface used for receiving notification when fingerprint authentication ends.
     *
     */
    public interface AuthResultListener {
        void onAuthSuccess();
        void onAuthCancel();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Retained across configuration changes, so the same fragment, with its listener, survives
        // a rotation.
        setRetainInstance(true);
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Material_Light_Dialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        getDialog().setTitle(getString(R.string.sign_in));

        //ViewGroup 형태의 root view를 지정한다.
        View v = inflater.inflate(R.layout.fingerprint_dialog_container, container, false);

        //취소버튼에 클릭이벤트 연결
        cancelButton = v.findViewById(R.id.cancel_button);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                resultListener.onAuthCancel();
            }
        });

        //지문인식중에 보여줄 레이아웃을 찾고, status와 icon을 인스턴스로 디펜스한다.
        fingerprintContainer = v.findViewById(R.id.fingerprint_container);
        // The helper changes the icon and status views directly; showCancelState then labels the
        // button and shows the fingerprint container.
        fingerprintHelper = new FingerprintHelper(
                getActivity().getApplicationContext(),
                v.findViewById(R.id.fingerprint_icon),
                v.findViewById(R.id.fingerprint_status), this);
        showCancelState();

        return v;
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // Consumes the GO action without doing anything else; other actions fall through to
        // default handling.
        if (actionId == EditorInfo.IME_ACTION_GO) {
            return true;
        }

        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stopping on pause sets the helper's selfCancelled flag, so the cancellation it triggers
        // is not shown or reported as a timeout.
        fingerprintHelper.stopListening();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume starts a new session; if no finger is enrolled or no hardware is found,
        // nothing starts and the dialog stays open.
        fingerprintHelper.startListening(cryptoObject);

    }

}
