/*
 * Main activity variant that selects the second network-error view on creation. After
 * initialization it hides or skips the splash, draws the fragment, and opens a deep-link Uri only
 * when the launch intent has no push flag and no custom data.
 */
package com.seldanex.android.ubpay.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.seldanex.feature.ui.UbMainActivity;

public final class UbA23MainActivity extends UbMainActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setNetworkErrorViewType2();
	}

	/**
	 * 초기화 성공 함수
	 */
	@Override
	public void onInitializeSuccess() {
		if (!isFirstTimeSpalsh()) {
			showSplash(false);
		} else {
			setFirstTimeSpalsh(false);
		}

		drawFragment();

		Intent intent = getIntent();

		if (intent != null
				&& !intent.getBooleanExtra("push", false)
				&& TextUtils.isEmpty(intent.getStringExtra(CUSTOM_DATA))) {
			Uri uri = intent.getData();
			if (uri != null) {
				processScheme(uri);
				// Clearing the data stops the same Uri from being processed again if
				// initialization succeeds a second time with this intent.
				intent.setData(null);
			}
		}
	}
}
