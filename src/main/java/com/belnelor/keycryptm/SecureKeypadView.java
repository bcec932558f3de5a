package com.belnelor.keycryptm;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.accessibility.AccessibilityManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableRow;

import device.probe.DeviceProbe;

import java.util.Locale;

/**
 * Numeric keypad whose keys show digits in a shuffled order. Entered digits are kept only as mask
 * characters and, when a listener is set, as 16-byte encrypted blocks.
 */
public class SecureKeypadView extends KeypadView {
	private DeviceProbe deviceMetrics;
	RandomNumberHelper config;
	
	/**
	 * Digit shown on each key, indexed by key position
	 * Default : position value = actual digit
	 */
	int[] digitOrder;
	
	EditText targetEditText;

	/**
	 * Currently entered sequence
	 */
	String[] digits;
	/**
	 * Encrypted input, 16 bytes per entered digit
	 */
	byte[] encryptedInput = new byte[0];
	/**
	 * Count number of digits entered
	 */
	int inputCount;

	private LinearLayout keypadLayout;
	private AccessibilityManager accessibilityManager;
	private SymbolDescriber labeler;
	private int remapDrawable;
	private int backspaceDrawable;
	private int[] keyDrawables;

	private Button[] keyButtons;

	private int buttonWidth;
	private int buttonHeight;

	Handler messageHandler = new TimerHandler(this);

	/**
	 * Task rescheduled after each digit entry and cancelled on backspace
	 */
	Handler backspaceHandler = new Handler();
	Runnable backspaceTask = new TaskRunnable(this);

	private int getDrawableId(String name) {
		return config.resources.getIdentifier(name, "drawable",config.packageName);
	}

	public SecureKeypadView(Context context, Intent intent) {
		super(context);
		// Init Values
		config = new RandomNumberHelper(context);

		this.config.intent = intent;
		
		
		targetEditText = null;
		keyButtons = new Button[12];
		this.config.packageName = "";
		keyDrawables = new int[10];
		inputCount = 0;
		
		this.accessibilityManager = (AccessibilityManager) this.config.getContext().getSystemService(Context.ACCESSIBILITY_SERVICE);
		this.labeler = new SymbolDescriber(this.config.getContext());
		this.config.resources = this.config.getContext().getResources();

		this.config.packageName = this.config.getContext().getPackageName();

		// A missing intent or a missing, non-numeric or non-positive "len" extra falls back to 120;
		// "0" and "abc" both give 120. The mask array is allocated here, sized to that count, and
		// grows with the maximum length.
		if (this.config.intent != null) {
			String len;
			try {
				len = this.config.intent.getStringExtra("len");
				this.config.count = Integer.parseInt(len);
			} catch (Exception e) {
				this.config.count = 120;
			}
		}
		if (this.config.count <= 0) {
			this.config.count = 120;
		}
		digits = new String[this.config.count];
		
		getDrawableId("zix_no_w_num_0");
		
		loadDrawables();
		
		initMetrics();

		// *****************************************************
		// Create the View objects 
		
		RelativeLayout rootLayout = new RelativeLayout(this.config.getContext());
		LinearLayout.LayoutParams rootParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		rootLayout.setLayoutParams(rootParams);

		keypadLayout = new LinearLayout(this.config.getContext());
		LinearLayout.LayoutParams tableParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		keypadLayout.setLayoutParams(tableParams);
		keypadLayout.setGravity(Gravity.BOTTOM);
		keypadLayout.setOrientation(LinearLayout.VERTICAL);

		
		// Replaces the earlier params: the keypad height is exactly four button rows.
		TableRow.LayoutParams keypadParams = new TableRow.LayoutParams(LayoutParams.MATCH_PARENT,
				buttonHeight * 4);
		keypadLayout.setLayoutParams(keypadParams);
		keypadLayout.setBackgroundDrawable(this.config.resources.getDrawable(
				getDrawableId("zix_background")));

		layoutKeys(keypadLayout);

		rootLayout.addView(keypadLayout);
		// The identity order is applied first, then replaced by a random one. Both need the
		// buttons created by layoutKeys.
		setupFunctionKeys();
		// Apply a random key order
		applyKeyOrder(RandomNumberHelper.generate(113, 10));
		addView(rootLayout);
	}

	private void layoutKeys(LinearLayout kpLayout) {
		TableRow[] keypadRow = new TableRow[4];
		for (int i = 0; i < 4; i++) {
			keypadRow[i] = new TableRow(this.config.getContext());
			keypadRow[i].setOrientation(LinearLayout.HORIZONTAL);
			keypadRow[i].setLayoutParams(new TableRow.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			keypadRow[i].setGravity(Gravity.CENTER);
		}

		// Add digit / number keys
		for (int i = 0; i < 10; i++) {
			keyButtons[i] = new Button(this.config.getContext());
			keyButtons[i].setLayoutParams(new TableRow.LayoutParams(
					buttonWidth, buttonHeight));
			keyButtons[i].setOnClickListener(new IndexedClickListener(this, i));
		}
		// Add function keys
		keyButtons[10] = new Button(this.config.getContext());
		keyButtons[10].setLayoutParams(new TableRow.LayoutParams(buttonWidth,
				buttonHeight));
		keyButtons[10].setOnClickListener(new ShuffleClickListener(this));

		keyButtons[11] = new Button(this.config.getContext());
		keyButtons[11].setLayoutParams(new TableRow.LayoutParams(buttonWidth,
				buttonHeight));
		keyButtons[11].setOnClickListener(new ResetClickListener(this));
		keyButtons[11].setOnLongClickListener(new HoldListener(this));
		keyButtons[11].setOnTouchListener(new ReleaseTouchListener(this));

		// Grid is 1-9 in three rows, then shuffle, 0, backspace. The index names the position;
		// digitOrder gives the digit it enters.
		keypadRow[0].addView(keyButtons[1]);
		keypadRow[0].addView(keyButtons[2]);
		keypadRow[0].addView(keyButtons[3]);

		keypadRow[1].addView(keyButtons[4]);
		keypadRow[1].addView(keyButtons[5]);
		keypadRow[1].addView(keyButtons[6]);

		keypadRow[2].addView(keyButtons[7]);
		keypadRow[2].addView(keyButtons[8]);
		keypadRow[2].addView(keyButtons[9]);

		keypadRow[3].addView(keyButtons[10]);
		keypadRow[3].addView(keyButtons[0]);
		keypadRow[3].addView(keyButtons[11]);

		kpLayout.addView(keypadRow[0]);
		kpLayout.addView(keypadRow[1]);
		kpLayout.addView(keypadRow[2]);
		kpLayout.addView(keypadRow[3]);

	}

	/**
	 * Remove the last entered digit, clear the masked entries from there on,
	 * shorten the encrypted input and refresh the input field.
	 */
	static void removeLastDigit(SecureKeypadView view) {
		if (view.inputCount > 0) {
			view.backspaceHandler.removeCallbacks(view.backspaceTask);
			view.inputCount = view.inputCount - 1;
			// Clears from the new count to the end so stale masks are not shown again.
			for (int i = view.inputCount; i < view.digits.length; i++) {
				view.digits[i] = "";
			}
			if (view.listener != null) {
				int count = view.inputCount;
				// 16 bytes per remaining digit; with 3 digits left, 48 bytes are kept.
				byte[] trimmed = new byte[count << 4];
				System.arraycopy(view.encryptedInput, 0, trimmed, 0, count << 4);
				view.encryptedInput = trimmed;
				view.listener.store(trimmed);
			}
			// The field is rebuilt entirely from masks, so no plain digit stays visible.
			view.syncEditText();
		}
	}

	/**
	 * Append the digit of the pressed key: store a mask character, append the
	 * encrypted digit and update the input field.
	 */
	static void appendDigit(SecureKeypadView view, int index) {
		// Maps the pressed position to the digit it shows, so the same position enters different
		// digits after a reshuffle.
		String digit = Integer.toString(view.digitOrder[index]);
		int max = view.config.count;
		// Input stops once count digits are entered; a count of zero skips the check.
		if (max == 0 || view.inputCount < max) {
			view.digits[view.inputCount] = "\u2022";
			view.inputCount = view.inputCount + 1;
			if (view.listener != null) {
				byte[] block = view.listener.encrypt(digit);
				// Assumes each block is exactly 16 bytes: the second digit gives 32 bytes with its
				// block at offset 16.
				byte[] joined = new byte[view.inputCount << 4];
				System.arraycopy(view.encryptedInput, 0, joined, 0, view.encryptedInput.length);
				System.arraycopy(block, 0, joined, view.encryptedInput.length, block.length);
				view.encryptedInput = joined;
				view.listener.store(joined);
			}
			if (view.targetEditText != null) {
				StringBuilder masked = new StringBuilder();
				// All earlier digits are masked. The newest digit is shown in clear, or as a mask
				// when accessibility is on.
				for (int i = 0; i < view.inputCount - 1; i++) {
					masked.append(view.digits[i]);
				}
				view.targetEditText.getText().replace(0, view.targetEditText.length(), masked);
				if (!view.hasAccessibility()) {
					view.targetEditText.getText().insert(view.targetEditText.getSelectionStart(), digit);
				} else {
					view.targetEditText.getText().insert(view.targetEditText.getSelectionStart(), "\u2022");
				}
			}
			// Restarting the delay means only one task is pending, due 1000 ms after the latest
			// key. It is skipped with accessibility on, where no plain digit is shown.
			if (!view.hasAccessibility()) {
				view.backspaceHandler.removeCallbacks(view.backspaceTask);
				view.backspaceHandler.postDelayed(view.backspaceTask, 1000L);
			}
		}
	}

	/**
	 * Change the digit order in the current keypad and also change the image
	 * accordingly. If accessibility is enabled, update the content discription
	 * as well.
	 * 
	 * @param remap
	 *            digit order where position is the key index
	 */
	final void applyKeyOrder(int[] remap) {
		// remap needs at least 10 entries in 0..9, since each entry indexes keyDrawables.
		for (int i = 0; i < 10; i++) {
			int j = remap[i];

			keyButtons[i].setBackgroundDrawable(this.config.resources
					.getDrawable(keyDrawables[j]));
			if (isAccessibilityEnabled(this.config.getContext())) {
				// Describes the digit shown, j, not the key position i.
				CharSequence c = labeler.describe(this.config.getContext(), String.valueOf(j));
				keyButtons[i].setContentDescription(c.toString());
			} else {
				keyButtons[i].setContentDescription(null);
			}
		}
		digitOrder = remap;
	}

	/**
	 * Check if accessibility is enabled on the device.
	 * 
	 * @param ctx
	 *            Android context
	 * @return If accessibility is running
	 */
	private static boolean isAccessibilityEnabled(Context ctx) {
		AccessibilityManager m = (AccessibilityManager) ctx
				.getSystemService(Context.ACCESSIBILITY_SERVICE);
		return m.isEnabled();
	}

	/**
	 * Look up the drawable ids of the function keys and the digit keys.
	 */
	private void loadDrawables() {
		String remapName = "zix_sel_no_func_remap_en";
		// Korean locale uses its own remap image; every other language uses the English one.
		if (Locale.getDefault().getLanguage().equalsIgnoreCase("ko")) {
			remapName = "zix_sel_no_func_remap";
		}
		remapDrawable = getDrawableId( remapName);
		backspaceDrawable = getDrawableId( "zix_sel_no_func_back");
		for (int i = 0; i < 10; i++) {
			keyDrawables[i] = getDrawableId( "zix_sel_no_num_" + i);
		}
	}

	/**
	 * Measure the display size. Determine how large the keys can be.
	 */
	private void initMetrics() {
		deviceMetrics = new DeviceProbe(this.config.getContext());
		Log.i("KeyCryptM", deviceMetrics + "");
		Resources resources = this.config.resources;
		Drawable digitDrawable = resources.getDrawable(
				resources.getIdentifier( "zix_no_num_0", "drawable", this.config.packageName));
		// Without the resource the button sizes stay 0.
		if (digitDrawable == null) {
			Log.e("KeyCryptM", "Did not load a resource file !!");
			return;
		}
		final int drawableWidth = digitDrawable.getIntrinsicWidth();
		// Scales so three keys fill the display width: width 1080 and a 120-wide drawable give
		// scale 3.0 and buttonWidth 360. In portrait the height uses the same factor, keeping the
		// aspect ratio.
		final float scale = deviceMetrics.getWidth() / (float) (3 * drawableWidth);
		final float heightScale;
		if (deviceMetrics.getOrientation() == Configuration.ORIENTATION_PORTRAIT) {
			heightScale = scale;
		} else {
			// In landscape orientation the four rows share 65% of the
			// display height
			int keypadHeight = (int) (deviceMetrics.getHeight() * 0.65f);
			// A 720 display height gives 468 for the keypad; with 100-tall drawables the factor is
			// 1.17 and buttonHeight is 117.
			heightScale = keypadHeight / (float) (4 * digitDrawable.getIntrinsicHeight());
		}
		buttonWidth = (int) (drawableWidth * scale);
		buttonHeight = (int) (digitDrawable.getIntrinsicHeight() * heightScale);
	}



	/**
	 * Update the View of the input field quickly by exchanging the value with
	 * the current input
	 */
	final void syncEditText() {

		StringBuilder tempBuffer = new StringBuilder();
		for (int i = 0; i < inputCount; i++) {
			tempBuffer.append(digits[i]);
		}
		if (targetEditText == null)
			return;

		targetEditText.getText().replace(0, targetEditText.length(),
				tempBuffer);
	}

	/**
	 * Check whether accessibility is enabled
	 */
	final boolean hasAccessibility() {
		// A null manager is treated as accessibility off.
		if (accessibilityManager == null)
			return false;
		return accessibilityManager.isEnabled();
	}

	private void setupFunctionKeys() {
		int[] identityOrder = new int[10];
		for (int i = 0; i < 10; i++) {
			identityOrder[i] = i;
		}
		applyKeyOrder(identityOrder);

		// Set the images for the function keys
		keyButtons[10].setBackgroundDrawable(this.config.resources
				.getDrawable(remapDrawable));
		keyButtons[11].setBackgroundDrawable(this.config.resources
				.getDrawable(backspaceDrawable));

		// If accessibility is enabled, set the content description for the
		// function keys
		if (isAccessibilityEnabled(this.config.getContext())) {
			keyButtons[10].setContentDescription(SymbolDescriber.getStringByName(this.config.getContext(), "zix_funckey_remap"));
			keyButtons[11].setContentDescription(SymbolDescriber.getStringByName(this.config.getContext(), "zix_funckey_backspace"));
		} else {
			keyButtons[10].setContentDescription(null);
			keyButtons[11].setContentDescription(null);
		}
	}

	@Override
	public void setMaxInputLength(int length) {
		// Non-positive lengths are ignored and the previous limit is kept.
		if (length > 0) {
			config.count = length;
			if (digits == null || digits.length < length) {
				String[] grown = new String[length];
				if (digits != null) {
					System.arraycopy(digits, 0, grown, 0, digits.length);
				}
				digits = grown;
			}
		}
	}

	@Override
	public void setTargetEditText(EditText target) {
		// A null target fails instanceof, so the previous target is kept.
		if (!(target instanceof EditText)) {
			return;
		}
		targetEditText = target;
	}

}
