/*
 * Web-view fragment whose layout also holds a QR scanner. onViewCreated builds a UbCameraUserImpl
 * from the layout's scanner views and attaches the fragment to the UbQrScanner block, and
 * onDestroyView switches the camera off and detaches. Scan requests reach the camera user through
 * onCamera and offCamera, and an in-use flag decides whether pause and resume are forwarded. The
 * confirm button on the error view hides that view and moves to the splash URL.
 */
package com.seldanex.feature.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.seldanex.core.Ubm;
import com.seldanex.feature.offlinepay.R;
import com.seldanex.feature.offlinepay.UbOfflinePayImpl;
import com.seldanex.feature.ui.web.UbWebviewFragment;
import com.seldanex.feature.ui.web.url.UbUrl;
import com.journeyapps.barcodescanner.ViewfinderView;

import kotlin.UninitializedPropertyAccessException;
import kotlin.Unit;
import kotlin.Pair;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public class UbWebviewCameraFragment extends UbWebviewFragment implements UbCameraUser {
    /**
     * Set in onViewCreated; before that, any call that reaches it raises
     * UninitializedPropertyAccessException.
     */
    private UbCameraUserImpl cameraUser;
    /**
     * True from onCamera until offCamera; while it is false, offCamera, onPause and onResume leave
     * the camera alone.
     */
    private boolean isCameraUsing;


    public final boolean isCameraUsing() {
        return isCameraUsing;
    }

    public final void setCameraUsing(boolean cameraUsing) {
        isCameraUsing = cameraUsing;
    }

    @Override
    public View getRootView(LayoutInflater inflater,
                            ViewGroup container,
                            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ub_webview_camera,
                container, false);

        // The inflated view is stored first, since getWebView, setErrorUI and showErrorView look
        // up their children through getRootView.
        setRootView(view);


        return this.getRootView();


    }

    @Override
    public WebView getWebView() {
        return getRootView().findViewById(R.id.webView);
    }

    @Override
    public void offCamera() {
        if (this.isCameraUsing) {
            try {
                // The flag is cleared before delegating, so it is false even when cameraUser is
                // missing; that exception is only logged, which lets onDestroyView carry on.
                this.isCameraUsing = false;
                if (cameraUser != null) {
                    cameraUser.offCamera();
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException(UbOfflinePayImpl.decodeText(""));
                }

            } catch (UninitializedPropertyAccessException e) {
                Ubm.getLog().printStackTrace(e);
            }
        }
    }

    @Override
    public void onCamera(Function1<? super String, Unit> callback) {

        // onCamera needs onViewCreated to have run; otherwise the exception reaches the caller
        // with the flag already set.
        this.isCameraUsing = true;

        if (this.cameraUser != null)
            this.cameraUser.onCamera(callback);
        else Intrinsics.throwUninitializedPropertyAccessException(UbOfflinePayImpl.decodeText(""));

    }

    public void onDestroyView() {
        // The camera is stopped and the fragment detached before the view is destroyed, so the
        // scanner stops routing requests here once the views are gone.
        offCamera();
        Ubm.getBlock(UbQrScanner.class).detach(this);
        super.onDestroyView();
    }

    public void onPause() {
        super.onPause();

        if (isCameraUsing) {
            if (cameraUser != null) {
                cameraUser.onPause();
            } else {
                Intrinsics.throwUninitializedPropertyAccessException(UbOfflinePayImpl.decodeText(""));
            }


        }


    }

    public void onResume() {

        super.onResume();

        if (this.isCameraUsing) {
            if (this.cameraUser != null) {
                this.cameraUser.onResume();
            } else {
                Intrinsics.throwUninitializedPropertyAccessException(UbOfflinePayImpl.decodeText(""));
            }
        }
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);


        ConstraintLayout layoutCameraScanner = view.findViewById(R.id.layoutQrScanner);


        FrameLayout layoutPreview = view.findViewById(R.id.preview_layout);


        ViewfinderView viewFinder = view.findViewById(R.id.viewFinder);


        ImageView btnFlash = view.findViewById(R.id.btnFlash);


        this.cameraUser = new UbCameraUserImpl(layoutCameraScanner,
                layoutPreview, viewFinder, btnFlash);

        // Attaching after cameraUser is built makes this fragment the newest user, unless it is
        // already attached, so the scanner's onCamera and offCamera reach it.
        Ubm.getBlock(UbQrScanner.class).attach(this);

    }

    @Override
    public void setErrorUI() {
        View errorView = getRootView().findViewById(R.id.error);
        Button btnConfirm = errorView.findViewById(R.id.btnConfirm);
        // Only the listener is set here; showErrorView is what makes the error view visible.
        btnConfirm.setOnClickListener(
                (new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        errorView.setVisibility(View.GONE);
                        // Confirm hides the error view and moves to UbUrl.Splash with one string
                        // pair.
                        moveTo(UbUrl.Splash, new Pair<>(UbOfflinePayImpl.decodeText(""), UbOfflinePayImpl.decodeText("")));
                    }
                }));
    }

    @Override
    public void showErrorView() {
        getRootView().findViewById(R.id.error).setVisibility(View.VISIBLE);
    }

}
