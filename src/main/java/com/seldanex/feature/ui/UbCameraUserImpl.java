/*
 * Drives a ZXing BarcodeView inside a scanner layout to read one QR code at a time. The
 * constructor calls offCamera, which hides the layout and, through resetCamera, puts a new
 * BarcodeView into the preview frame, so cameraView is set before any other method runs. onCamera
 * shows the layout, registers a one-shot decode callback and resumes the preview. When a result
 * arrives, offCamera stops, pauses and swaps the view before the caller's callback gets the text.
 * onPause and onResume forward to whichever view is current.
 */
package com.seldanex.feature.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.seldanex.core.Ubm;
import com.seldanex.feature.offlinepay.UbOfflinePayImpl;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.BarcodeView;
import com.journeyapps.barcodescanner.DefaultDecoderFactory;
import com.journeyapps.barcodescanner.ViewfinderView;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.ResultPoint;
import com.journeyapps.barcodescanner.camera.CameraSettings;

import java.util.List;

public final class UbCameraUserImpl implements UbCameraUser, FragmentLifeCycleListener {
    /**
     * Container shown during a scan and hidden by offCamera; its context also builds each new
     * BarcodeView.
     */
    private final ConstraintLayout scannerLayout;

    private FrameLayout previewLayout;

    /**
     * Current preview; it is replaced on every offCamera, so a reference to it held across a scan
     * points at a discarded view.
     */
    private BarcodeView cameraView;

    private final ViewfinderView viewFinder;

    private final ImageView btnFlash;

    public UbCameraUserImpl(ConstraintLayout scannerLayout, FrameLayout previewLayout, ViewfinderView viewFinder, ImageView btnFlash) {

        this.scannerLayout = scannerLayout;

        this.previewLayout = previewLayout;

        this.viewFinder = viewFinder;

        this.btnFlash = btnFlash;

        // Runs before the flash listener is set, so a click always finds a cameraView.
        offCamera();

        // Toggles the torch together with the button's selected state
        btnFlash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The selection is flipped first and then read back, so the torch follows the new
                // state: an unselected button becomes selected and the torch turns on.
                UbCameraUserImpl.this.btnFlash.setSelected(!UbCameraUserImpl.this.btnFlash.isSelected());


                BarcodeView barcodeView = cameraView;
                if (barcodeView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException(UbOfflinePayImpl.decodeText(""));


                }
                barcodeView.setTorch(btnFlash.isSelected());

            }

        });
    }

    // Replaces the preview with a fresh camera view
    private final void resetCamera() {

        this.cameraView = new BarcodeView(this.scannerLayout.getContext());

        // Earlier views are removed so the frame holds only the newest BarcodeView.
        if (this.previewLayout.getChildCount() > 0)
            this.previewLayout.removeAllViews();

        this.previewLayout.addView(this.cameraView);


        BarcodeView barcodeView = cameraView;

        if (barcodeView == null) {
            Intrinsics.throwUninitializedPropertyAccessException(UbOfflinePayImpl.decodeText(""));


        }


        CameraSettings settings = new CameraSettings();


        settings.setContinuousFocusEnabled(true);


        barcodeView.setCameraSettings(settings);

        this.viewFinder.drawViewfinder();


        // The viewfinder is pointed at each new view; without this it would still track the
        // discarded one.
        this.viewFinder.setCameraPreview(this.cameraView);


        BarcodeView view = this.cameraView;


        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException(UbOfflinePayImpl.decodeText(""));


        }


        // Only the QR_CODE format is passed to the decoder factory, so other barcode formats are
        // not decoded.
        view.setDecoderFactory(new DefaultDecoderFactory(CollectionsKt.listOf(
                BarcodeFormat.QR_CODE), null, UbOfflinePayImpl.decodeText(""), 0));


    }

    public void offCamera() {

        this.scannerLayout.setVisibility(View.GONE);

        // Skipped on the first call from the constructor, when there is no view yet to stop or
        // pause.
        if (this.cameraView != null) {

            BarcodeView barcodeView = cameraView;

            if (barcodeView == null) {
                Intrinsics.throwUninitializedPropertyAccessException(UbOfflinePayImpl.decodeText(""));


            }

            barcodeView.stopDecoding();

            barcodeView = this.cameraView;


            if (barcodeView == null) {
                Intrinsics.throwUninitializedPropertyAccessException(UbOfflinePayImpl.decodeText(""));


            }

            barcodeView.pause();


        }
        resetCamera();

    }

    public void onCamera(final Function1<? super String, Unit> callback) {

        this.scannerLayout.setVisibility(View.VISIBLE);

        BarcodeView barcodeView = cameraView;
        if (barcodeView == null) {
            Intrinsics.throwUninitializedPropertyAccessException(UbOfflinePayImpl.decodeText(""));


        }

        // decodeSingle delivers one result only, so each further scan needs a new onCamera call.
        barcodeView.decodeSingle(new BarcodeCallback() {

            @Override
            public void barcodeResult(BarcodeResult result) {

                // The camera is switched off first, so the layout is hidden and a fresh view is
                // ready whether the scan is retried or delivered.
                UbCameraUserImpl.this.offCamera();

                String text;


                // Without a usable result the scan starts again
                if (result == null || (text = result.getText()) == null || StringsKt.isBlank(text)) {

                    // For example, a result whose text is only spaces reopens the scanner with the
                    // same callback on the new view.
                    UbCameraUserImpl.this.onCamera(callback);

                    return;
                }


                Ubm.getLog().d(UbOfflinePayImpl.decodeText("") + result.getText());


                // The text reaches the callback only after it has been logged and found to be
                // non-blank.
                callback.invoke(result.getText());


            }

            @Override
            public void possibleResultPoints(List<ResultPoint> pos) {
            }
        });


        BarcodeView preview = cameraView;

        if (preview == null) {
            Intrinsics.throwUninitializedPropertyAccessException(UbOfflinePayImpl.decodeText(""));


        }


        preview.resume();

    }


    /**
     * Pauses the current view's camera; the fragment calls this only while a scan is active.
     */
    public void onPause() {

        BarcodeView preview = cameraView;

        if (preview == null) {
            Intrinsics.throwUninitializedPropertyAccessException(UbOfflinePayImpl.decodeText(""));


        }

        preview.pause();

    }

    public void onResume() {

        BarcodeView preview = cameraView;

        if (preview == null) {
            Intrinsics.throwUninitializedPropertyAccessException(UbOfflinePayImpl.decodeText(""));


        }


        preview.resume();

    }
}
