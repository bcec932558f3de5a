/*
 * Turns presses on an on-screen QWERTY keypad into encrypted blocks handed to a listener, while an
 * attached EditText only ever keeps bullet masks. The constructor reads the input limit from the
 * intent and calls buildLayout. buildLayout creates every button and places them with
 * RelativeLayout rules keyed on fixed ids: 100 for the bottom row, 101 for shift, 200 and up for
 * character keys, and 300 for the background. It then calls toggleMode, which leaves the initial
 * mode of -1 for letter mode, draws key images and applies random key margins. inputCount,
 * maskedChars and encryptedBuffer (16 bytes per entered character) must stay in step. The static
 * methods are the entry points for the click and touch listener classes.
 */
package com.belnelor.keycryptm;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableRow;

import device.probe.DeviceProbe;

import java.util.Arrays;
import java.util.Locale;

public class SecureQwertyKeypadView extends KeypadView {

	// Basic input data
	byte[] encryptedBuffer;
	/**
	 * Number of characters entered so far and the index of the next free slot in maskedChars;
	 * while a listener is set, encryptedBuffer is kept at inputCount * 16 bytes.
	 */
	int inputCount;
	/**
	 * Starts at -1, so the first toggleMode call (from buildLayout) lands on 112 and
	 * getCurrentKeys falls back to letterKeys until then.
	 */
	int mode; //112 : letter mode, 113 : symbol mode
	/**
	 * Display string for each entered position, sized to the input limit; slots past inputCount
	 * are blanked on delete.
	 */
	String[] maskedChars;
	private EditText targetEdit;

	// General for input operations
	private RandomNumberHelper env;

	// about views
	private DeviceProbe screenMetrics;
	/**
	 * keyGap is half a key width and is the only margin value that applyKeyMargins gives out.
	 */
	private int keyHeight, keyWidth, keyGap;
	private ImageView keyBackground;
	private RelativeLayout keyLayout;
	private Button[] keyButtons;
	private Button shiftButton;
	private Button backspaceButton;
	private Button spaceButton;
	private Button modeButton;
	private Button remapButton;

	private SymbolDescriber symbolDescriber;
	private AccessibilityManager accessibilityManager;

	/**
	 * True only when the drawable "zix_qw_lo_a" exists; without it, unshifted letter keys also get
	 * the uppercase images.
	 */
	private boolean hasLowercase;
	/**
	 * Mode at the end of the last toggleMode; margins and the mode-key image are refreshed only
	 * when the new mode differs from it.
	 */
	private int previousMode;
	boolean shifted;
	/**
	 * All three key tables have rows of 10, 10, 9 and 7 keys (36 in total), so one overall key
	 * index means the same button in every mode; pressKey, updateKeyLabels and applyKeyMargins
	 * depend on this shape.
	 */
	private final String[][] letterKeys = new String[][] {
			{ "1", "2", "3", "4", "5", "6", "7", "8", "9", "0" },
			{ "q", "w", "e", "r", "t", "y", "u", "i", "o", "p" },
			{ "a", "s", "d", "f", "g", "h", "j", "k", "l" },
			{ "z", "x", "c", "v", "b", "n", "m" } };
	private final String[][] shiftedKeys = { { "!", "@", "#", "$", "%", "^", "&", "*", "(", ")" },
			{ "Q", "W", "E", "R", "T", "Y", "U", "I", "O", "P" }, { "A", "S", "D", "F", "G", "H", "J", "K", "L" },
			{ "Z", "X", "C", "V", "B", "N", "M" } };
	private final String[][] symbolKeys = { { "!", "@", "#", "$", "%", "^", "&", "*", "(", ")" },
			{ "`", "~", "_", "-", "+", "=", "{", "}", "[", "]" }, { "\\", "|", ":", ";", "\"", "'", "<", ">", "," },
			{ ".", "?", "/", "\u20A9", "!", "@", "#" } };

	/**
	 * Per-row argument passed to the random gap generator.
	 */
	private final int[] rowIndents = { 2, 2, 4, 4 };

	/**
	 * A missing or non-numeric "len" extra makes parseInt throw, and the catch sets the limit to
	 * 120. The later check also turns any non-positive limit into 120. For example, "len" = "8"
	 * gives an 8-slot maskedChars.
	 */
	public SecureQwertyKeypadView(Context context, Intent intent) {
		super(context);
		env = new RandomNumberHelper(context);
		env.intent = intent;
		// 36 matches the 10 + 10 + 9 + 7 keys of every table.
		keyButtons = new Button[36];
		targetEdit = null;
		hasLowercase = false;

		this.mode = -1;
		this.previousMode = -1;
		this.shifted = false;
		inputCount = 0;
		accessibilityManager = (AccessibilityManager) this.env.getContext().getSystemService(
				Context.ACCESSIBILITY_SERVICE);
		symbolDescriber = new SymbolDescriber(env.getContext());
		env.packageName = env.getContext().getPackageName();
		env.resources = env.getContext().getResources();
		if (env.intent != null) {
			try {
				env.count = Integer.parseInt(env.intent.getStringExtra("len"));
			} catch (Exception e) {
				env.count = 120;
			}
		}
		if (env.count <= 0)
			env.count = 120;
		maskedChars = new String[env.count]; // Length of input
		encryptedBuffer = new byte[0];
		// getIdentifier returns 0 when no such drawable exists, so the check only tests whether
		// the resource is present.
		if (getDrawableId("zix_qw_lo_a") > 0)
			hasLowercase = true;
		buildLayout();
	}

	private int getDrawableId(String name) {
		return env.resources.getIdentifier(name, "drawable", env.packageName);
	}

	/**
	 * Only valid after layoutKeys, which gives each key RelativeLayout.LayoutParams; the
	 * TableRow.LayoutParams set in createKeyButtons would not survive this cast.
	 */
	private void setKeyMargins(int keyIndex, int leftMargin, int rightMargin) {
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) keyButtons[keyIndex].getLayoutParams();
		params.leftMargin = leftMargin;
		params.rightMargin = rightMargin;
		keyButtons[keyIndex].setLayoutParams(params);
	}

	// Removes the last entered character and its encrypted block.
	static void deleteLastChar(SecureQwertyKeypadView keypad) {
		// With nothing entered this does nothing. Otherwise it cancels the pending backspaceTask,
		// blanks every slot from the new count onward and cuts the buffer to inputCount * 16
		// bytes. For example, 3 characters (48 bytes) become 2 characters (32 bytes), and the
		// listener stores the shorter buffer.
		if (keypad.inputCount > 0) {
			keypad.handler.removeCallbacks(keypad.backspaceTask);
			keypad.inputCount--;
			for (int i = keypad.inputCount; i < keypad.maskedChars.length; i++) {
				keypad.maskedChars[i] = "";
			}
			if (keypad.listener != null) {
				byte[] tmpBuffer = new byte[keypad.inputCount << 4];
				System.arraycopy(keypad.encryptedBuffer, 0, tmpBuffer, 0, keypad.inputCount << 4);
				keypad.encryptedBuffer = tmpBuffer;
				keypad.listener.store(tmpBuffer);
			}
			keypad.updateTargetText();
		}
	}

	// Enters the character of the key at the given overall index.
	static void pressKey(SecureQwertyKeypadView keypad, int keyIndex) {
		// Walks the rows, subtracting each row's length until the index fits. For example, index
		// 25 becomes 15 after row 0 and 5 after row 1, then stops at row 2 (9 keys), which gives
		// keys[2][5], "h" in letter mode.
		String[][] keys = keypad.getCurrentKeys();
		int row = 0;
		for (; row < keys.length && keyIndex >= keys[row].length; keyIndex -= keys[row].length, row++) {
		}
		keypad.inputChar(keys[row][keyIndex]);
	}

	/**
	 * The first key of row 0 takes the background's top-left corner (id 300). The first keys of
	 * rows 1 and 2 sit below the first key of the row above and align left with the background.
	 * The first key of row 3 sits to the right of shift (101) and aligns with its top. Every other
	 * key goes right of the previous key. The rules refer to ids 200 + i, so createKeyButtons must
	 * run first.
	 */
	private void layoutKeys(String[][] keys) {
		int keyIndex = 0;
		for (int row = 0; row < keys.length; row++) {
			for (int col = 0; col < keys[row].length; col++) {
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(keyWidth, keyHeight);
				if (col == 0) { // first key in line
					if (row == 0) {
						params.addRule(RelativeLayout.ALIGN_LEFT, 300);
						params.addRule(RelativeLayout.ALIGN_TOP, 300);
					} else if (row == 1) {
						params.addRule(RelativeLayout.BELOW, keyButtons[0].getId());
						params.addRule(RelativeLayout.ALIGN_LEFT, 300);
					} else if (row == 2) {
						params.addRule(RelativeLayout.BELOW, keyButtons[keys[0].length].getId());
						params.addRule(RelativeLayout.ALIGN_LEFT, 300);
					} else if (row == 3) {
						params.addRule(RelativeLayout.BELOW, keyButtons[keys[0].length + keys[1].length].getId());
						params.addRule(RelativeLayout.RIGHT_OF, 101);
						params.addRule(RelativeLayout.ALIGN_TOP, 101);
					}
				} else {
					params.addRule(RelativeLayout.RIGHT_OF, keyButtons[keyIndex - 1].getId());
					params.addRule(RelativeLayout.ALIGN_TOP, keyButtons[keyIndex - 1].getId());
				}
				keyLayout.addView(keyButtons[keyIndex], params);
				keyIndex++;
			}
		}
	}

	private Drawable getDrawable(String identifier) {
		return env.resources.getDrawable(env.resources.getIdentifier(identifier, "drawable", env.packageName));
	}

	/**
	 * Gives the buttons ids 200 to 235. Each one carries its overall index so the touch listener
	 * can find its key; the TableRow sizing set here is replaced in layoutKeys.
	 */
	private void createKeyButtons(String[][] keys) {
		int totalKeys = 0;
		for (int i = 0; i < keys.length; i++) {
			totalKeys += keys[i].length;
		}
		for (int i = 0; i < totalKeys; i++) {
			keyButtons[i] = new Button(env.getContext());
			keyButtons[i].setLayoutParams(new TableRow.LayoutParams(keyWidth, keyHeight));
			keyButtons[i].setId(200 + i);
			keyButtons[i].setOnClickListener(new KeyClickListener());
			keyButtons[i].setOnTouchListener(new IndexedReleaseTouchListener(this, i));
		}
	}

	final String[][] getCurrentKeys() {
		if (mode == 112) // mode : letter
		{
			if (shifted)
				return shiftedKeys;
			return letterKeys;
		} else if (mode == 113) // mode : symbol
			return symbolKeys;
		return letterKeys; // default key
	}

	/**
	 * Sizes keys from the "zix_qw_up_0" image. When that image fails to load, keyWidth, keyHeight
	 * and keyGap stay 0.
	 */
	private void buildLayout() {
		screenMetrics = new DeviceProbe(env.getContext());
		Log.i("KeyCryptM", screenMetrics + "");
		Drawable drawable = getDrawable("zix_qw_up_0");
		if (drawable == null) {
			Log.e("KeyCryptM", "Did not load a resource file !!");
		} else {
			// Scales the image so eleven key widths span the screen. For example, width 1080 and
			// image width 90 give ratio 1080 / 990 ≈ 1.09 and keyWidth 98.
			float ratio = screenMetrics.getWidth() / ((float) drawable.getIntrinsicWidth() * 11);
			if (screenMetrics.getOrientation() == Configuration.ORIENTATION_PORTRAIT) {
				keyWidth = (int) (drawable.getIntrinsicWidth() * ratio);
				keyHeight = (int) (drawable.getIntrinsicHeight() * ratio);
			} else {
				// In landscape, height is scaled separately so five key heights fill 65% of the
				// screen height; width still uses the portrait ratio.
				float heightRatio = (int) (screenMetrics.getHeight() * 0.65F) / (((float) drawable.getIntrinsicHeight()) * 5);
				keyWidth = (int) (drawable.getIntrinsicWidth() * ratio);
				keyHeight = (int) (drawable.getIntrinsicHeight() * heightRatio);
			}
			keyGap = (int) (keyWidth * 0.5f);
		}
		RelativeLayout fullLayout = new RelativeLayout(env.getContext());
		fullLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		createKeyButtons(getCurrentKeys());
		shiftButton = new Button(env.getContext());
		shiftButton.setLayoutParams(new TableRow.LayoutParams((int) (keyWidth * 1.5F), keyHeight));
		shiftButton.setId(101);
		shiftButton.setOnClickListener(new LaunchClickListener(this));
		backspaceButton = new Button(env.getContext());
		backspaceButton.setLayoutParams(new TableRow.LayoutParams((int) (keyWidth * 1.5F), keyHeight));
		backspaceButton.setBackgroundDrawable(getDrawable("zix_sel_qw_func_back"));
		backspaceButton.setId(102);
		backspaceButton.setOnClickListener(new PrimaryClickListener(this));
		backspaceButton.setOnLongClickListener(new SecondaryHoldListener(this));
		backspaceButton.setOnTouchListener(new SecondaryReleaseTouchListener(this));
		remapButton = new Button(env.getContext());
		remapButton.setLayoutParams(new TableRow.LayoutParams(keyWidth * 3, keyHeight));
		if (Locale.getDefault().getLanguage().equalsIgnoreCase("ko")) {
			remapButton.setBackgroundDrawable(getDrawable("zix_sel_qw_func_remap"));
		} else {
			remapButton.setBackgroundDrawable(getDrawable("zix_sel_qw_func_remap_en"));
		}
		remapButton.setOnClickListener(new ActionClickListener(this));
		spaceButton = new Button(env.getContext());
		spaceButton.setLayoutParams(new TableRow.LayoutParams(keyWidth * 5, keyHeight));
		spaceButton.setBackgroundDrawable(getDrawable("zix_sel_qw_func_space"));
		spaceButton.setOnClickListener(new ShowClickListener(this));
		modeButton = new Button(env.getContext());
		modeButton.setLayoutParams(new TableRow.LayoutParams(screenMetrics.getWidth() / 6, keyHeight));
		modeButton.setLayoutParams(new TableRow.LayoutParams((int) (keyWidth * 2), keyHeight));
		// Called from the constructor, mode is still -1 here, so neither branch runs; toggleMode
		// sets the image at the end of buildLayout.
		if (mode == 112)
			modeButton.setBackgroundDrawable(getDrawable("zix_sel_qw_func_mode_alp"));
		else if (mode == 113)
			modeButton.setBackgroundDrawable(getDrawable("zix_sel_qw_func_mode_sp"));
		modeButton.setOnClickListener(new ToggleClickListener(this));
		// Function-key labels are set only when accessibility is on; otherwise they are cleared.
		if (!isAccessibilityEnabled()) {
			remapButton.setContentDescription(null);
			spaceButton.setContentDescription(null);
			backspaceButton.setContentDescription(null);
			modeButton.setContentDescription(null);
			shiftButton.setContentDescription(null);
		} else {
			remapButton.setContentDescription(SymbolDescriber.getStringByName(env.getContext(), "zix_funckey_remap"));
			spaceButton.setContentDescription(SymbolDescriber.getStringByName(env.getContext(), "zix_funckey_space"));
			backspaceButton.setContentDescription(SymbolDescriber.getStringByName(env.getContext(),
					"zix_funckey_backspace"));
			modeButton.setContentDescription(SymbolDescriber.getStringByName(env.getContext(), "zix_funckey_change_mode"));
			shiftButton.setContentDescription(SymbolDescriber.getStringByName(env.getContext(), "zix_funckey_shift"));
		}
		keyBackground = new ImageView(env.getContext());
		keyBackground.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, keyHeight * 5));
		keyBackground.setBackgroundDrawable(getDrawable("zix_background"));
		keyBackground.setId(300);
		keyLayout = new RelativeLayout(env.getContext());
		keyLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		RelativeLayout.LayoutParams bg_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				keyHeight * 5);
		bg_params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		keyLayout.addView(keyBackground, bg_params);
		// Remap, mode and space sit in this row, id 100, at the bottom; shift and backspace are
		// placed above it at its left and right edges.
		TableRow bottomRow = new TableRow(env.getContext());
		bottomRow.setOrientation(LinearLayout.HORIZONTAL);
		bottomRow.setLayoutParams(new TableRow.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, keyHeight));
		bottomRow.setGravity(Gravity.LEFT);
		bottomRow.setId(100);
		bottomRow.addView(remapButton);
		bottomRow.addView(modeButton);
		bottomRow.addView(spaceButton);
		RelativeLayout.LayoutParams rlParams1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, keyHeight);
		rlParams1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		keyLayout.addView(bottomRow, rlParams1);
		RelativeLayout.LayoutParams rlParams2 = new RelativeLayout.LayoutParams(keyWidth, keyHeight);
		rlParams2.addRule(RelativeLayout.ABOVE, 100);
		rlParams2.addRule(RelativeLayout.ALIGN_LEFT, 100);
		keyLayout.addView(shiftButton, rlParams2);
		RelativeLayout.LayoutParams rlParams3 = new RelativeLayout.LayoutParams(keyWidth, keyHeight);
		rlParams3.addRule(RelativeLayout.ABOVE, 100);
		rlParams3.addRule(RelativeLayout.ALIGN_RIGHT, 100);
		keyLayout.addView(backspaceButton, rlParams3);
		// toggleMode needs the keys already added with RelativeLayout params, because
		// applyKeyMargins edits those params.
		layoutKeys(getCurrentKeys());
		// update key labels
		toggleMode();
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		fullLayout.addView(keyLayout, layoutParams);
		addView(fullLayout);
	}

	/**
	 * Field initializers run before the constructor body after super(), so these exist by the time
	 * buildLayout runs.
	 */
	Handler clearHandler = new SecondaryTimerHandler(this);
	Handler handler = new Handler();
	/**
	 * Posted one second after each keystroke when accessibility is off, and cancelled by the next
	 * keystroke or by a delete.
	 */
	Runnable backspaceTask = new SecondaryTaskRunnable(this);

	/**
	 * Input past the limit is dropped. Each character's encrypted bytes are appended to a new
	 * buffer of inputCount * 16 bytes; for example, the third character is copied at offset 32
	 * into a 48-byte buffer. The listener is handed each new buffer.
	 */
	final void inputChar(String text) {
		if (env.count != 0 && inputCount >= env.count)
			return;
		maskedChars[inputCount] = "\u2022"; // mask character
		inputCount++;

		if (listener != null) {
			byte[] tmpEnc = listener.encrypt(text);
			byte[] tmpBuffer = new byte[inputCount * 16];
			System.arraycopy(encryptedBuffer, 0, tmpBuffer, 0, encryptedBuffer.length);
			System.arraycopy(tmpEnc, 0, tmpBuffer, encryptedBuffer.length, tmpEnc.length);
			encryptedBuffer = tmpBuffer;
			listener.store(encryptedBuffer);
		}
		if (targetEdit != null) {
			// Rewrites the field as bullets for all earlier characters, then inserts the new
			// character at the cursor. With accessibility on, a bullet is inserted instead, so the
			// real character is never placed in the field.
			StringBuilder maskText = new StringBuilder();
			for (int i = 0; i < inputCount - 1; i++)
				maskText.append(maskedChars[i]);
			targetEdit.getText().replace(0, targetEdit.length(), maskText);
			if (!isAccessibilityEnabled())
				targetEdit.getText().insert(targetEdit.getSelectionStart(), text);
			else
				targetEdit.getText().insert(targetEdit.getSelectionStart(), "\u2022");
		}
		if (!isAccessibilityEnabled()) {
			handler.removeCallbacks(backspaceTask);
			handler.postDelayed(backspaceTask, 1000);
		}
	}

	/**
	 * A missing AccessibilityManager counts as disabled.
	 */
	private boolean isAccessibilityEnabled() {
		if (accessibilityManager == null)
			return false;
		return accessibilityManager.isEnabled();
	}

	final void updateShiftDescription() {
		if (!isAccessibilityEnabled()) {
			shiftButton.setContentDescription(null);
		} else {
			if (shifted)
				shiftButton.setContentDescription(SymbolDescriber.getStringByName(env.getContext(),
						"zix_funckey_shift_on"));
			else
				shiftButton.setContentDescription(SymbolDescriber.getStringByName(env.getContext(),
						"zix_funckey_shift_off"));
		}
	}

	static void inputSpace(SecureQwertyKeypadView keypad) {
		keypad.inputChar(" ");
	}

	/**
	 * Image names come from letterKeys even when shifted, so shifted row 0 uses "zix_sel_qw_up_1"
	 * rather than the "!" label. Symbol images are numbered by overall index; for example, row 2
	 * col 3 gives 10 + 10 + 3 = "zix_sel_qw_sp_23". A key whose image is missing keeps its old
	 * background and description. A failure on one key is printed and the loop moves to the next
	 * key.
	 */
	final void updateKeyLabels() {
		String[][] keys = getCurrentKeys();
		try {
			if (shifted)
				shiftButton.setBackgroundDrawable(getDrawable("zix_sel_qw_func_shift_on"));
			else
				shiftButton.setBackgroundDrawable(getDrawable("zix_sel_qw_func_shift"));
		} catch (Exception e) {
		}
		int keyIndex = 0;
		for (int row = 0; row < keys.length; row++)
			for (int col = 0; col < keys[row].length; col++) {
				try {
					String drawableId = null;
					if (mode == 112) {
						if (row == 0) {
							if (shifted)
								drawableId = "zix_sel_qw_up_" + letterKeys[row][col];
							else
								drawableId = "zix_sel_qw_num_" + letterKeys[row][col];
						} else {
							if (shifted || !hasLowercase)
								drawableId = "zix_sel_qw_up_" + letterKeys[row][col];
							else
								drawableId = "zix_sel_qw_lo_" + letterKeys[row][col];
						}
					} else if (mode == 113) {
						int index = 0;
						for (int i = 0; i < row; i++)
							index += symbolKeys[i].length;
						drawableId = "zix_sel_qw_sp_" + (index + col);
					}
					int resId = getDrawableId(drawableId);
					if (resId > 0) {
						keyButtons[keyIndex].setBackgroundDrawable(env.resources.getDrawable(resId));
						String keyString = null;
						if (mode == 112) {
							if (shifted)
								keyString = shiftedKeys[row][col];
							else
								keyString = letterKeys[row][col];
						} else if (mode == 113) {
							keyString = symbolKeys[row][col];
						}

						if (isAccessibilityEnabled() && keyString != null) {
							String description = symbolDescriber.describe(env.getContext(), keyString).toString();
							keyButtons[keyIndex].setContentDescription(description);
						} else {
							keyButtons[keyIndex].setContentDescription(null);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				keyIndex++;
			}
	}

	/**
	 * Replaces the whole field with the first inputCount masks; without a target EditText nothing
	 * happens.
	 */
	final void updateTargetText() {
		StringBuilder maskText = new StringBuilder();
		for (int i = 0; i < this.inputCount; i++) {
			maskText.append(this.maskedChars[i]);
		}
		if (this.targetEdit != null) {
			this.targetEdit.getText().replace(0, this.targetEdit.length(), maskText);
		} else
			return;
	}

	// Toggles shift; has no effect in symbol mode.
	static void toggleShift(SecureQwertyKeypadView keypad) {
		// Flips the shift flag, then redraws the key images and the shift key's spoken
		// description.
		if (keypad.mode != 113) {
			keypad.shifted ^= true;
			keypad.updateKeyLabels();
			keypad.updateShiftDescription();
		}
	}

	/**
	 * For each row, clears the margins of its keys, then turns the generated values into running
	 * positions modulo twice the row length. Position p gives key p / 2 a left margin of keyGap
	 * when p is even, or a right margin when p is odd. For example, in row 1 (offset 10, 10 keys),
	 * values {3, 5} give positions 3 and 8: key 11 gets a right margin and key 14 a left one.
	 */
	final void applyKeyMargins() {
		int keyIndex = 0;
		for (int row = 0; row < getCurrentKeys().length; row++) {
			for (int col = 0; col < getCurrentKeys()[row].length; col++) {
				setKeyMargins(keyIndex + col, 0, 0);
			}
			int[] cumulativeGaps = RandomNumberHelper.generate(0x72, rowIndents[row]);
			// A null result stops the whole method, so the remaining rows keep the cleared
			// margins.
			if (cumulativeGaps == null)
				return;
			String[][] currentKeys = getCurrentKeys();
			int keysInRow = currentKeys[row].length;
			int count = 0;
			for (int i = 0; i < row; i++) {
				count += currentKeys[i].length;
			}
			int[] keyPositions = new int[cumulativeGaps.length];
			for (int i = 0; i < cumulativeGaps.length; i++) {
				// When four or more values come back, the first position is forced to 0, so the
				// row's first key always gets a left margin and later positions build on 0.
				if (cumulativeGaps.length >= 4 && i == 0) {
					keyPositions[i] = 0;
				} else {
					keyPositions[i] = cumulativeGaps[i];
					if (i != 0)
						keyPositions[i] += keyPositions[(i - 1)];
					keyPositions[i] %= (keysInRow << 1);
				}
			}
			for (int i = 0; i < keyPositions.length; i++) {
				int key = keyPositions[i] / 2 + count;
				if (keyPositions[i] % 2 == 0) {
					setKeyMargins(key, keyGap, 0);
				} else {
					setKeyMargins(key, 0, keyGap);
				}
			}

			keyIndex += getCurrentKeys()[row].length;
		}
	}

	/**
	 * Any mode other than 112, including the initial -1, becomes 112. Shift is cleared on every
	 * switch. With accessibility on, the mode key's description names the mode a press would
	 * switch to.
	 */
	final void toggleMode() {
		if (mode == 112) // letter mode
			mode = 113; // symbol mode
		else
			mode = 112; // letter mode
		shifted = false;
		updateKeyLabels();
		if (previousMode != mode) {
			applyKeyMargins();
			if (mode == 112) { // mode : letter
				modeButton.setBackgroundDrawable(getDrawable("zix_sel_qw_func_mode_alp"));
			} else if (mode == 113) // mode : symbol
				modeButton.setBackgroundDrawable(getDrawable("zix_sel_qw_func_mode_sp"));
		}
		previousMode = mode;
		if (!isAccessibilityEnabled()) {
			modeButton.setContentDescription(null);
			shiftButton.setContentDescription(null);
		} else if (mode == 112) { // letter mode
			modeButton.setContentDescription(SymbolDescriber.getStringByName(env.getContext(),
					"zix_funckey_change_sym")); // mode : symbol
			updateShiftDescription();
		} else {
			modeButton.setContentDescription(SymbolDescriber.getStringByName(env.getContext(),
					"zix_funckey_change_eng")); // letter mode
			shiftButton.setContentDescription(SymbolDescriber.getStringByName(env.getContext(), "zix_funckey_shift"));
		}
	}

	/**
	 * Non-positive lengths are ignored. maskedChars only grows, so a lower limit keeps the entered
	 * characters and inputChar just refuses new ones.
	 */
	@Override
	public void setMaxInputLength(int length) {
		if (length > 0) {
			env.count = length;
			if (maskedChars.length < length)
				maskedChars = Arrays.copyOf(maskedChars, length);
		}
	}

	/**
	 * null fails the instanceof test, so passing null keeps the previous target.
	 */
	@Override
	public void setTargetEditText(EditText editText) {
		if (!(editText instanceof EditText)) {
			return;
		}
		targetEdit = editText;
	}
}
