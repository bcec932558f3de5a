/*
 * Web view fragment whose layout adds a QR scanner area. onViewCreated wraps the scanner views in
 * a camera helper and attaches the fragment to the QR scanner. The isCameraUsing flag, set by
 * onCamera and cleared by offCamera, decides whether pause and resume reach the helper.
 * onDestroyView turns the camera off and detaches before the superclass tears the view down.
 */
package com.seldanex.android.ubpay.ui;

import android.app.Activity;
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
import com.seldanex.feature.ui.UbCameraUser;
import com.seldanex.feature.ui.UbCameraUserImpl;
import com.seldanex.feature.ui.UbQrScanner;
import com.seldanex.mod.a23.R;
import com.journeyapps.barcodescanner.ViewfinderView;

import kotlin.Unit;
import kotlin.UninitializedPropertyAccessException;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;

public final class UbA23WebviewCameraFragment extends UbA23WebviewFragment implements
		UbCameraUser {
	private boolean isCameraUsing;
	/**
	 * Null until onViewCreated, so camera calls before that reach the uninitialized-property
	 * branch.
	 */
	private UbCameraUserImpl cameraUser;

	@Override
	public View getRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Intrinsics.checkNotNullParameter(inflater, "inflater");
		View rootView = inflater.inflate(R.layout.fragment_ub_webview_camera, container, false);
		Intrinsics.checkNotNullExpressionValue(rootView, "rootView");
		return rootView;
	}

	@Override
	public WebView getWebView() {
		View webView = getRootView().findViewById(R.id.webView);
		Intrinsics.checkNotNullExpressionValue(webView, "rootView.findViewById(R.id.webView)");
		return (WebView) webView;
	}

	@Override
	public void offCamera() {
		if (isCameraUsing) {
			try {
				// The flag is cleared before the helper is called, so if the helper is missing,
				// the caught and logged exception does not lead to another attempt on the next
				// call.
				isCameraUsing = false;
				if (cameraUser != null)
					cameraUser.offCamera();
				else Intrinsics.throwUninitializedPropertyAccessException("cameraUser");
			} catch (UninitializedPropertyAccessException e) {
				Ubm.getLog().printStackTrace(e);
			}
		}
	}

	@Override
	public void onCamera(Function1<? super String, Unit> callback) {
		Intrinsics.checkNotNullParameter(callback, "callback");
		// The flag is set before the helper check, so with no helper it stays true while the
		// thrown exception, which is not caught here, goes to the caller.
		isCameraUsing = true;
		if (cameraUser != null)
			cameraUser.onCamera(callback);
		else Intrinsics.throwUninitializedPropertyAccessException("cameraUser");
	}

	@Override
	public void onDestroyView() {
		// Camera off and detach happen before super.onDestroyView, while the scanner views still
		// exist.
		offCamera();
		Ubm.getBlock(UbQrScanner.class).detach(this);
		super.onDestroyView();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Pause and resume reach the helper only while the camera is on, after the superclass has
		// handled its own lifecycle step.
		if (isCameraUsing) {
			if (cameraUser != null)
				cameraUser.onPause();
			else Intrinsics.throwUninitializedPropertyAccessException("cameraUser");
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (isCameraUsing) {
			if (cameraUser != null)
				cameraUser.onResume();
			else Intrinsics.throwUninitializedPropertyAccessException("cameraUser");
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		Intrinsics.checkNotNullParameter(view, "view");
		super.onViewCreated(view, savedInstanceState);

		View scannerView = view.findViewById(R.id.layoutQrScanner);
		Intrinsics.checkNotNullExpressionValue(scannerView, "view.findViewById(R.id.layoutQrScanner)");
		ConstraintLayout layout = (ConstraintLayout) scannerView;

		View previewView = view.findViewById(R.id.preview_layout);
		Intrinsics.checkNotNullExpressionValue(previewView, "view.findViewById(R.id.preview_layout)");
		FrameLayout frameLayout = (FrameLayout) previewView;

		View finderView = view.findViewById(R.id.viewFinder);
		Intrinsics.checkNotNullExpressionValue(finderView, "view.findViewById(R.id.viewFinder)");
		ViewfinderView viewfinderView = (ViewfinderView) finderView;

		View flashView = view.findViewById(R.id.btnFlash);
		Intrinsics.checkNotNullExpressionValue(flashView, "view.findViewById(R.id.btnFlash)");
		ImageView imgFlashBtn = (ImageView) flashView;

		// The casts above throw ClassCastException if the layout uses different view types for
		// these IDs.
		cameraUser = new UbCameraUserImpl(layout, frameLayout, viewfinderView, imgFlashBtn);
		// Attached only after cameraUser is set, and detached again in onDestroyView.
		Ubm.getBlock(UbQrScanner.class).attach(this);
	}

	@Override
	public void setErrorUI() {
		Button confirmButton = getRootView().findViewById(R.id.error).findViewById(R.id.btnConfirm);
		// The confirm button on the error layout closes the hosting activity; if the fragment is
		// no longer attached, nothing happens.
		confirmButton.setOnClickListener(v -> {
			Activity activity = getActivity();
			if (activity != null) activity.finish();
		});
	}

	@Override
	public void showErrorView() {
		View errorLayout = getRootView().findViewById(R.id.error);
		errorLayout.setVisibility(View.VISIBLE);
	}
}
