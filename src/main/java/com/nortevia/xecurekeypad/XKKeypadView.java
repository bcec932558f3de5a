package com.nortevia.xecurekeypad;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

public class XKKeypadView extends Activity {

	/** @brief	XKEditText ViewGroup의 layout Identifier 입니다. */
	private int mLayoutIdentifier = 0;
	/** @brief	XK Keypad Full View에서 키패드를 호출한 Activity 입니다. */
	private Activity mCallerActivity = null;
	/** @brief	키패드에 표시될 CI 이미지 Drawable 입니다. */
	private Drawable mBlankLogoImage = null;
	/** @brief	사용자가 설정한 키패드 배경 컬러를 적용할 때 사용됩니다. */
	private int		 mBackgroundColor = 0;
	/** @brief	XKEditText 객체의 인스턴스를 전달받기 위한 변수입니다. 이 객체의 인스턴스는 XK Keypad View에서 XKEditText에
	 * 접근할되 필요합니다. */
	private XKEditText	mXKEditText = null;
	/** @brief	XK Top 레이어다.	*/
	private XKKeypadTopLayout	mKeypadTopViewLayout = null;
	/** @brief	실제 키패드를 포함하는 Layout입니다.	*/
	private RelativeLayout	mKeypadViewLayout = null;
	/** @brief	XK Core Library의 기능을 수행하기 위한 변수입니다. */
	private XKCoreWrapper	mXKCoreWrapper = null;
	/** @brief	실질적으로 키패드를 제어하는 로직이 구현된 XKKeypad 객체입니다. */
	private XKKeypad			mXKKeypad	= null;
	/** @brief	자체 XK Keypad 지원을 위해 XKKeypadCustomListener Interface를 구현한 객체입니다. */
	private XKKeypadCustomListener mXKKeypadCustomListener = null;
	
	/**
	 * XKEditText ViewGroup의 Position을 본래 자리대로 돌리기 위해 오버라이딩 합니다. 
	 */
	@Override
	public void finish() {	
		// Pins the caller's ViewGroup to top 0 and the full root-view height, keeping its left and
		// right edges, so it returns to its original place.
		mCallerActivity.findViewById(mLayoutIdentifier).layout(mCallerActivity.findViewById(mLayoutIdentifier).getLeft(), 0, mCallerActivity.findViewById(mLayoutIdentifier).getRight(), mCallerActivity.getWindow().getDecorView().getRootView().getHeight());
		mXKEditText.setFocus();
		
		if(mKeypadTopViewLayout != null) {
			mKeypadTopViewLayout.setVisibility(View.INVISIBLE);
			mKeypadTopViewLayout.setEnabled(false);
		}
		
		// The session timer runs only when an E2E URL is set.
		if(mXKEditText.getE2EURL() != null && mKeypadTopViewLayout != null) {
			mKeypadTopViewLayout.endSessionTimer();
		}
		
		XKKeypad keypad = findViewById(
				getResources().getIdentifier("xk_keypad", "id", getPackageName()));
		
		if(keypad != null) {
			keypad.setVisibility(View.INVISIBLE);
			keypad.setEnabled(false);
		}
		
		super.finish();
	}
	
	/**
	 * 키패드가 표시되고 나서 사용자의 백키 체크를 위해 오버라이딩합니다. 
	 */
	@Override
	public void onBackPressed() {		
		// Clears the text and the core index before closing, so Back discards any partial input.
		mXKEditText.setText("");
		mXKCoreWrapper.clearIndex();	
		finish();
	}
	
	/**
	 *	기능설명 : XK Keypad View Activity가 새롭게 생성되는 시점에서 액션을 정의하여 처리하는 이벤트 함수
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Must come before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		final XKParcelableParams 	paramsObject = (XKParcelableParams)getIntent().getParcelableExtra(XKConstants.XKKeypadParcelableParams);
		mCallerActivity = paramsObject.getActivity();
		final WindowManager.LayoutParams callerParams = mCallerActivity.getWindow().getAttributes();
		WindowManager.LayoutParams params = new WindowManager.LayoutParams();
		params.flags = callerParams.flags;
		// Copies the caller's window flags so this window matches it, then adds dimming of the
		// caller and FLAG_SECURE, which blocks screenshots and screen capture of the keypad.
		params.flags |= (WindowManager.LayoutParams.FLAG_DIM_BEHIND | WindowManager.LayoutParams.FLAG_SECURE);
		
		// -1.0f means no dim amount was set, so the default of 0.5 is used.
		if(paramsObject.getNVDimAount() != -1.0f) 
			params.dimAmount = paramsObject.getNVDimAount();
		else
			params.dimAmount = 0.5f;
		
		getWindow().setAttributes(params);
		
		setContentView(getResources().getIdentifier("xk_keypad_view_activity", "layout", getPackageName()));
		
		mXKEditText = paramsObject.getXKEditText();
		mXKCoreWrapper = paramsObject.getXKCoreWrapper();
		mBlankLogoImage = paramsObject.getBlankLogoImage();
		mBackgroundColor = paramsObject.getBackgroundColor();
		
		mLayoutIdentifier = mXKEditText.getLayoutIdentifier();
		
		mXKKeypadCustomListener = mXKEditText.getXKKeypadCustomListener();
		
		mKeypadViewLayout = findViewById(
				getResources().getIdentifier("xk_keypad_view", "id", getPackageName()));
		
		
		mKeypadViewLayout.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int [] location = new int[2];
				
				if(mXKEditText.getTopViewOnOff())
					mKeypadTopViewLayout.getLocationInWindow(location);
				else
					mXKKeypad.getLocationInWindow(location);
		        
		        // 키패드 영역 위쪽을 터치한 경우에만 리스너에 알립니다.
		        if(event.getAction() == MotionEvent.ACTION_DOWN) {		        	
		        	// Notifies the listener only on a press at or above the top edge of the top
		        	// bar, or of the keypad when the bar is off.
		        	if(location[1] >= event.getY()) {
		        		if(mXKKeypadCustomListener != null) {
				        	mXKKeypadCustomListener.onTouch(mXKEditText);				        	
				        }
		        	}
		        }
		    	
				// Returns false so the touch is not consumed.
				return false;
			}
		});
		
		mKeypadTopViewLayout = findViewById(
				getResources().getIdentifier("xk_keypad_top_layout", "id", getPackageName()));
		
		if(mKeypadTopViewLayout != null) {
			mKeypadTopViewLayout.initKeypadTopLayout(mXKEditText.getXKLanguageType());
			
			final View view = mXKEditText.getViewIncludeEditText();
			final int previousFocus = mXKEditText.getNextFocusUpId();
			final int nextFocus = mXKEditText.getNextFocusDownId();
			
			// -1 means there is no neighbouring field, so the button is disabled.
			if(previousFocus != -1) {
				// When the edit text sits inside a container view, that view is passed so focus
				// can be looked up within it.
				if(view != null) {
					mKeypadTopViewLayout.setPreviousButtonEvent(this, mCallerActivity, view, previousFocus);
				}
				else {
					mKeypadTopViewLayout.setPreviousButtonEvent(this, mCallerActivity, previousFocus);
				}
			}
			else
				mKeypadTopViewLayout.setPreviousButtonDisable();
			
			if(nextFocus != -1) {
				if(view != null) {
					mKeypadTopViewLayout.setNextButtonEvent(this, mCallerActivity, view, nextFocus);
				}
				else {
					mKeypadTopViewLayout.setNextButtonEvent(this, mCallerActivity, nextFocus);
				}
			}
			else
				mKeypadTopViewLayout.setNextButtonDisable();
			
			mKeypadTopViewLayout.setAboveKeypad(
					getResources().getIdentifier("xk_keypad", "id", getPackageName()));
			
			mKeypadTopViewLayout.setXKKeypadCustomInterface(mXKEditText.getXKKeypadCustomInterface());
		}
		
		mXKEditText.setXKKeypadViewActivity(this);
		
		mXKKeypad = findViewById(
				getResources().getIdentifier("xk_keypad", "id", getPackageName()));
		
		mXKKeypad.setXKCoreWrapper(mXKCoreWrapper);
		mXKKeypad.setXKEditText(mXKEditText);
		mXKKeypad.setCallerActivity(mCallerActivity);
		mXKKeypad.setXKBlankLogoImage(mBlankLogoImage);
		
		// -1 keeps the layout's default background.
		if(mBackgroundColor != -1)
			mXKKeypad.setBackgroundColor(mBackgroundColor);
		
		// Each time the keypad opens the field takes a new entry (after a wrong or refused one too).
		mXKCoreWrapper.clearIndex();
		mXKEditText.setText("");

		// Called last, after the core wrapper, edit text, caller and logo are set.
		mXKKeypad.showXKKeypad();
	}
	
}
