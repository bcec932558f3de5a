/*
 * Draws a keypad whose digit order is reshuffled every time it is built, and sends each press to
 * the XKCoreWrapper, which holds the typed keys. The XKEditText only gets one mask string per held
 * key. The core wrapper and edit text setters must run before showXKKeypad, since the layout and
 * key handling read the edit text's keypad type, language, max length and mask. Reaching the max
 * length or pressing Done calls inputAutoComplete on the edit text.
 */
package com.nortevia.xecurekeypad;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.security.SecureRandom;

/**
 * The secure keypad: key buttons in a shuffled order (digits for keypad type 0, digits and
 * letters otherwise). A typed key goes to the XKCoreWrapper only; the XKEditText shows a mask.
 */
public class XKKeypad extends LinearLayout {
	private static final String mDigits = "1234567890";
	private static final String[] mLetterRows = { "qwertyuiop", "asdfghjkl", "zxcvbnm" };

	private XKCoreWrapper mXKCoreWrapper = null;
	private XKEditText mXKEditText = null;
	private Activity mCallerActivity = null;
	private Drawable mBlankLogoImage = null;
	private boolean mUpperCase = false;

	public XKKeypad(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	public void setXKCoreWrapper(XKCoreWrapper xkCoreWrapper) {
		mXKCoreWrapper = xkCoreWrapper;
	}

	public void setXKEditText(XKEditText xkEditText) {
		mXKEditText = xkEditText;
	}

	public void setCallerActivity(Activity activity) {
		mCallerActivity = activity;
	}

	public void setXKBlankLogoImage(Drawable blankLogoImage) {
		mBlankLogoImage = blankLogoImage;
	}

	/**
	 * Rebuilds every row from scratch, so each call, including the shift key's redraw, also gives
	 * the digits a new order.
	 */
	public void showXKKeypad() {
		removeAllViews();
		char[] digits = shuffle(mDigits.toCharArray());
		if (mXKEditText.getKeypadType() == 0) {
			// 3 x 4: ten digits, the blank logo key and delete
			LinearLayout row = null;
			// Twelve cells in rows of three: i 0..9 take the shuffled digits, 10 is the blank logo
			// cell and 11 is delete, which gives four rows.
			for (int i = 0; i < 12; i++) {
				if (i % 3 == 0) {
					row = newRow();
				}
				if (i < 10)
					row.addView(newKey(digits[i]), keyParams());
				else if (i == 10)
					row.addView(newBlank(), keyParams());
				else
					row.addView(newDelete(), keyParams());
			}
		} else {
			LinearLayout row = newRow();
			for (char c : digits)
				row.addView(newKey(c), keyParams());
			for (String letters : mLetterRows) {
				row = newRow();
				for (char c : letters.toCharArray())
					row.addView(newKey(mUpperCase ? Character.toUpperCase(c) : c), keyParams());
			}
			// After the loop, row still points at the last letter row (the seven-letter
			// "zxcvbnm"), so delete ends that row.
			row.addView(newDelete(), keyParams());
			Button shift = newButton(mXKEditText.getXKLanguageType() == 1 ? "대/소" : "Shift");
			shift.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Toggling case redraws the whole keypad, so the digits are reshuffled as
					// well.
					mUpperCase = !mUpperCase;
					showXKKeypad();
				}
			});
			newRow().addView(shift, keyParams());
		}
		Button done = newButton(mXKEditText.getXKLanguageType() == 1 ? "입력완료" : "Done");
		done.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mXKEditText.inputAutoComplete();
			}
		});
		newRow().addView(done, keyParams());
		setVisibility(View.VISIBLE);
		setEnabled(true);
	}

	private void onKey(char key) {
		// Presses past the max length are dropped. When the count reaches it exactly, input
		// completes by itself; with a max of 16, the 16th key finishes.
		if (mXKCoreWrapper.getLength() >= mXKEditText.getKeypadMaxLength())
			return;
		mXKCoreWrapper.appendIndex(key);
		showMask();
		if (mXKCoreWrapper.getLength() == mXKEditText.getKeypadMaxLength())
			mXKEditText.inputAutoComplete();
	}

	private void onDelete() {
		mXKCoreWrapper.removeIndex();
		showMask();
	}

	private void showMask() {
		String mask = mXKEditText.getMaskString();
		if (mask == null || mask.length() == 0)
			mask = "*";
		// The count comes from the core wrapper, not from the field, so the field only ever holds
		// mask characters.
		StringBuilder text = new StringBuilder();
		for (int i = 0; i < mXKCoreWrapper.getLength(); i++)
			text.append(mask);
		mXKEditText.setText(text.toString());
	}

	private char[] shuffle(char[] keys) {
		SecureRandom random = new SecureRandom();
		// Fisher–Yates with SecureRandom: walking down from the end, each position swaps with a
		// random index at or below it, so every order is equally likely.
		for (int i = keys.length - 1; i > 0; i--) {
			int j = random.nextInt(i + 1);
			char tmp = keys[i];
			keys[i] = keys[j];
			keys[j] = tmp;
		}
		return keys;
	}

	private LinearLayout newRow() {
		LinearLayout row = new LinearLayout(getContext());
		row.setOrientation(HORIZONTAL);
		addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		return row;
	}

	private LayoutParams keyParams() {
		// Zero width with weight 1 shares each row's width equally among its buttons.
		return new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f);
	}

	private Button newButton(String text) {
		Button button = new Button(getContext());
		button.setText(text);
		button.setSoundEffectsEnabled(false);
		return button;
	}

	private Button newKey(final char key) {
		Button button = newButton(String.valueOf(key));
		button.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				onKey(key);
			}
		});
		return button;
	}

	private Button newDelete() {
		Button button = newButton(mXKEditText.getXKLanguageType() == 1 ? "삭제" : "Del");
		button.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				onDelete();
			}
		});
		return button;
	}

	private View newBlank() {
		ImageView blank = new ImageView(getContext());
		if (mBlankLogoImage != null)
			blank.setImageDrawable(mBlankLogoImage);
		return blank;
	}
}
