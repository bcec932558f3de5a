package com.nortevia.xecure;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;
import android.widget.ImageView;

import com.ex.plus_hipasscard.R;
import com.nortevia.xecurekeypad.XKCoreWrapperToJni;

/**
 * Splash screen that shows the start image, then after mSplashTime milliseconds initializes the
 * keypad library and hands over to XKSTestMain.
 */
public class XKSStartScreen extends Activity
{
	protected int mSplashTime = 1000; // time to display the splash screen in ms

	/* Splash View 를 위한 Image View */
	private ImageView mImageView = null;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		// FEATURE_NO_TITLE 를 설정한다.,
		requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);

		// FULLSCREEN(상태바 제거) 를 설정한다.,
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		setContentView(R.layout.xks_start_screen);

		/* Splash View 를 멤버 변수에 할당한다. */
		mImageView = findViewById(R.id.FullImage);

		/* Image 를 동적으로 설정한다. */
		mImageView.setBackgroundResource(R.drawable.start_image);

		/* Image 의 크기를 맞추는 타입을 설정한다. */
		mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

		/* Drawable 상태를 업데이트 한다. */
		mImageView.refreshDrawableState();

		/* mSplashTime 만큼 지연후 시작 Activity 로 넘어가는것 처리 */
		new Handler().postDelayed(new Runnable() {
			// This runs on the main thread, because the Handler was created in onCreate. The
			// library is initialized before XKSTestMain starts, so that screen finds it ready.
			@Override
			public void run() {
				// 필요한 초기화 작업을 Start Screen 에서 수행한다.
				XKCoreWrapperToJni.initializeLibrary(XKSStartScreen.this);

				/* 첫번째 Activity 를 화면상에 생성하는 Intent 를 생성한다. */
				Intent mainTabIntent = new Intent(XKSStartScreen.this,
						XKSTestMain.class);

				/* Main Tab(첫번째) Activity 로 넘어가도록 mainTabIntent 를 생성 및 호출한다. */
				startActivityForResult(mainTabIntent, 0);

				/* Start Screen Activity 를 종료한다. */
				finish();
			}
		}, mSplashTime);
	}
}
