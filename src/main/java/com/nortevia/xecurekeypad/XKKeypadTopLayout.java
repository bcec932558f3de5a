/*
 * Builds a bar of previous and next buttons. A press closes the given keypad screen, then moves
 * focus to a view found by id, in the given container if one is set and otherwise in the caller
 * activity. initKeypadTopLayout must run before the event and disable setters, because it creates
 * the buttons they act on and replaces any earlier ones. endSessionTimer clears whatever is
 * pending on the bar's own handler.
 */
package com.nortevia.xecurekeypad;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

/**
 * The bar above the keypad: previous and next field buttons that close the keypad and move the
 * focus in the calling screen.
 */
public class XKKeypadTopLayout extends LinearLayout {
	private Button mPreviousButton;
	private Button mNextButton;
	private XKKeypadCustomInterface mXKKeypadCustomInterface = null;
	private final Handler mSessionHandler = new Handler();

	public XKKeypadTopLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
	}

	/** language 1 Korean, otherwise English */
	public void initKeypadTopLayout(int languageType) {
		// Clears the old buttons so repeated calls do not stack them. The new buttons have no
		// listener until a set*ButtonEvent call.
		removeAllViews();
		mPreviousButton = new Button(getContext());
		mPreviousButton.setText(languageType == 1 ? "이전" : "Prev");
		mNextButton = new Button(getContext());
		mNextButton.setText(languageType == 1 ? "다음" : "Next");
		addView(mPreviousButton, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
		addView(mNextButton, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
		setVisibility(View.VISIBLE);
		setEnabled(true);
	}

	public void setPreviousButtonEvent(XKKeypadView keypadView, Activity caller, int focusId) {
		setFocusEvent(mPreviousButton, keypadView, caller, null, focusId);
	}

	public void setPreviousButtonEvent(XKKeypadView keypadView, Activity caller, View container, int focusId) {
		setFocusEvent(mPreviousButton, keypadView, caller, container, focusId);
	}

	public void setNextButtonEvent(XKKeypadView keypadView, Activity caller, int focusId) {
		setFocusEvent(mNextButton, keypadView, caller, null, focusId);
	}

	public void setNextButtonEvent(XKKeypadView keypadView, Activity caller, View container, int focusId) {
		setFocusEvent(mNextButton, keypadView, caller, container, focusId);
	}

	public void setPreviousButtonDisable() {
		mPreviousButton.setEnabled(false);
	}

	public void setNextButtonDisable() {
		mNextButton.setEnabled(false);
	}

	private void setFocusEvent(Button button, final XKKeypadView keypadView, final Activity caller, final View container,
			final int focusId) {
		// Enabling here undoes an earlier set*ButtonDisable on the same button.
		button.setEnabled(true);
		button.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The keypad closes first, then focus moves. If no view has focusId, the keypad
				// still closes and nothing takes focus.
				keypadView.finish();
				View target = (container != null) ? container.findViewById(focusId) : caller.findViewById(focusId);
				if (target != null) {
					target.requestFocus();
				}
			}
		});
	}

	/** keeps the bar right above the keypad */
	public void setAboveKeypad(int keypadId) {
		ViewGroup.LayoutParams params = getLayoutParams();
		// The ABOVE rule applies only under a RelativeLayout parent; under any other parent the
		// call changes nothing.
		if (params instanceof RelativeLayout.LayoutParams) {
			((RelativeLayout.LayoutParams) params).addRule(RelativeLayout.ABOVE, keypadId);
			setLayoutParams(params);
		}
	}

	public void setXKKeypadCustomInterface(XKKeypadCustomInterface xkKeypadCustomInterface) {
		mXKKeypadCustomInterface = xkKeypadCustomInterface;
	}

	/** stops what the E2E session still has pending on this bar */
	public void endSessionTimer() {
		// A null token removes every callback and message queued on this handler.
		mSessionHandler.removeCallbacksAndMessages(null);
	}
}
