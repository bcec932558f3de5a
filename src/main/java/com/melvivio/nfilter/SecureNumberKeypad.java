/*
 * Runs a ten-key numeric pad whose digit buttons are tied to a key order drawn from the key
 * manager, and reports every change to the registered listeners as a SessionData payload.
 * initLayout sizes the keypad layout, wires the control, backspace, refresh and submit buttons,
 * and then applies a fresh key order. Applying that order binds the digit images and tags and
 * clears the input. Each digit press appends an encoded pattern to valueBuffer and one transformed
 * byte to byteBuffer, both indexed by inputCount. onDelete, reset and the refresh and submit
 * buttons unwind or clear that input. emitEntry turns byteBuffer into a payload encrypted under a
 * key derived from the session key.
 */
package com.melvivio.nfilter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.melvivio.nfilter.crypto.DeviceHelper;
import com.melvivio.nfilter.crypto.Logger;
import com.melvivio.nfilter.listener.KeyClickListener;
import com.melvivio.nfilter.listener.SessionData;

public class SecureNumberKeypad extends BaseKeypad {
	/**
	 * The per-position input stores are all sized maxLength. Slots at index inputCount and above
	 * hold no current input.
	 */
	private char[] charBuffer = null;
	private String[] valueBuffer = null;
	private byte[] byteBuffer = null;
	/**
	 * Number of digits entered, which is also the index of the next free slot in every buffer.
	 */
	private int inputCount = 0;
	private int maxLength = 64;
	private int buttonHeight = 50;
	private LinearLayout.LayoutParams buttonLayoutParams = null;
	/**
	 * Set when a deletion happens on a keyboard type other than 0 and cleared by the next digit
	 * press. Listeners receive it through setEnabled.
	 */
	private boolean wasCleared = false;

	private boolean hashEnabled = false;
	private boolean keysShuffled = false;

	/**
	 * Marker placed between the first key string and the base id in the payload description when
	 * the settings use a prefix.
	 */
	private String maskText = DeviceHelper.encodeBytes(
			SessionData.decodeScrambled("").getBytes());
	/**
	 * Copied from settings.isSecure(). When set, the entered bytes are encoded into the payload
	 * token.
	 */
	private boolean includeLength = false;
	private boolean talkbackSpeaker = false;
	private String noHeadsetDescription = null;
	private boolean encryptEnabled = false;
	private ImageButton refreshButton = null;
	private ImageButton backspaceButton = null;
	private Button submitButton;
	/**
	 * Slot of the digit held down in touch mode. It is written on ACTION_DOWN and read on
	 * ACTION_UP to release that same button.
	 */
	private int selectedIndex = -1;

	private LinearLayout keypadLayout;

	private ViewGroup overlayGroup;

	/**
	 * Background drawable for the digit buttons, resolved in each bindKeyButtons call. It is
	 * applied only when positive.
	 */
	private int backgroundResId = 0;
	
	private String contentDescription;

	/**
	 * This and the other static helpers let the anonymous listeners reach private members of the
	 * keypad passed in.
	 */
	public static String getViewValue(SecureNumberKeypad keypad, View v) {
		return keypad.extractTagValue(v);
	}

	public SecureNumberKeypad(Context c, KeyboardSettings settings) {
		super(c, settings);
		SessionData.decodeScrambled("");
		XorStrings.xorDecode("");
		SessionData.decodeScrambled("");
		XorStrings.xorDecode("");
		SessionData.decodeScrambled("");
		XorStrings.xorDecode("");
		SessionData.decodeScrambled("");
		XorStrings.xorDecode("");
		SessionData.decodeScrambled("");
		XorStrings.xorDecode("");
		int max = settings.getMaxLength();
		// Only the upper bound is clamped here: 100 becomes 64, while values at or below 64 are
		// kept as given.
		maxLength = (max <= 64) ? max : 64;
		// There are always ten digit slots. They are filled from the layout the first time
		// bindKeyButtons runs.
		this.buttons = new ImageButton[10];
		this.valueBuffer = new String[maxLength];
		this.byteBuffer = new byte[maxLength];
		this.charBuffer = new char[maxLength];
		this.includeLength = settings.isSecure();
		this.keysShuffled = settings.isShuffleEnabled();
		this.talkbackSpeaker = settings.isTalkbackViaSpeaker();
		this.noHeadsetDescription = settings.getNoHeadsetDescription();
		this.encryptEnabled = settings.isEncryptEnabled();
		this.contentDescription = settings.getDescription() ;
	}

	/**
	 * Builds a string of amount characters taken from input at the positions returned by
	 * randomInts(maxLength). emitEntry passes inputCount, so three digits give a three-character
	 * title.
	 */
	private String permuteChars(String input, int amount) {
		char[] result = new char[amount];
		int[] positions = DeviceHelper.getInstance().randomInts(maxLength);
		for (int i = 0; i < amount; i++) {
			result[i] = input.charAt(positions[i]);
		}
		return new String(result);
	}

	private void emitEntry(long code) {
		// Without a listener vector there is nothing to notify, so the call is only logged.
		if (this.listeners == null) {
			Logger.log(SessionData.decodeScrambled(""),
					XorStrings.xorDecode(""));
			return;
		}
		int size = this.listeners.size();
		for (int i = 0; i < size; i++) {
			KeyClickListener listener = this.listeners.elementAt(i);
			SessionData payload = new SessionData();
			payload.setData(this.settings.getInitialData());
			payload.setDuration(-2516352365369848050L);
			payload.setEventType(code);
			if (inputCount > 0) {
				// Only code 0 fills the input-derived fields. Other codes, such as 1000 from
				// refresh, carry just data, duration and event type.
				if (code == 0L) {
					// Only the first inputCount bytes are copied, so the encrypted payload covers
					// exactly the entered digits.
					byte[] buffer = new byte[inputCount];
					for (int j = 0; j < inputCount; ++j) {
						buffer[j] = byteBuffer[j];
					}
					byte[] encrypted = DeviceHelper.getInstance().encryptBytes(buffer);
					String plain = DeviceHelper.getInstance().decryptToString(encrypted);
					String encoded = "";
					try {
						String sessionKey = keyManager.getSessionKey();
						// One derived key serves both the AES source and, when encryptEnabled is
						// set, the author value computed from the public key and this key.
						byte[] intermediate = deriveKey(sessionKey);
						encoded = CryptoHelper.getInstance().encryptAes(intermediate, encrypted);
						payload.setSource(encoded);
						if (encryptEnabled) {
							String hmac = HmacProvider.getInstance().compute(keyManager.getPublicKey(), intermediate);
							payload.setAuthor(hmac);
						}
						// The derived key is overwritten with zeros once both values have been
						// computed.
						for (int j = 0; j < intermediate.length; ++j) {
							intermediate[j] = 0;
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					if (includeLength) {
						payload.setToken(DeviceHelper.encodeBytes(buffer));
					}
					payload.setCode(inputCount);
					if (hashEnabled) {
						payload.setLabel(plain);
					}
					payload.setEnabled(wasCleared);
					String baseId = keyManager.encryptAndEncode(this.settings.getKeyBytes());
					// Both branches start the description with the first key string and end it
					// with the encrypted key bytes. With the prefix setting, maskText sits between
					// them.
					if (!this.settings.isUsePrefix()) {
						String identifier = new StringBuilder().insert(0, keyManager.getFirstKeyString()).append(baseId).toString();
						payload.setDescription(identifier);
						Logger.log(SessionData.decodeScrambled(""),
								new StringBuilder().insert(0, XorStrings.xorDecode(""))
										.append(keyManager.getFirstKeyString()).toString());
					} else {
						String identifier = new StringBuilder().insert(0, keyManager.getFirstKeyString()).append(maskText).append(baseId).toString();
						payload.setDescription(identifier);
						Logger.log(SessionData.decodeScrambled(""),
								new StringBuilder().insert(0, XorStrings.xorDecode(""))
										.append(keyManager.getFirstKeyString()).toString());
						Logger.log(SessionData.decodeScrambled(""),
								new StringBuilder().insert(0, XorStrings.xorDecode(""))
										.append(new String(DeviceHelper.encryptString(maskText))).toString());
						Logger.log(SessionData.decodeScrambled(""),
								new StringBuilder().insert(0, XorStrings.xorDecode(""))
										.append(baseId).toString());
					}
					// The title is a hex digest of the encrypted source, cut down by permuteChars
					// to one character per entered digit.
					String digest = DeviceHelper.getInstance().digestHex(encoded);
					digest = permuteChars(digest, inputCount);
					payload.setTitle(digest);
					// The encrypted bytes are zeroed after their last use for the title.
					for (int j = 0; j < encrypted.length; ++j) {
						encrypted[j] = 0;
					}
				}
			} else {
				// With no digits entered, every listener gets a blank payload whatever the event
				// code.
				payload.setToken(null);
				payload.setDescription("");
				payload.setTitle("");
				payload.setCode(0);
			}
			listener.onNFilterClick(payload);
		}
	}

	private void onDigitPressed(View v, int[] keyOrder) {
		// The deletion flag is cleared even when the buffer is full and the press is then ignored.
		wasCleared = false;
		if (maxLength == inputCount) {
			return;
		}
		// random[0] selects a digit pattern through getDigitsFromKey, and random[1] selects which
		// position of that pattern is overwritten with the pressed key's value.
		byte[] random = keyManager.getPadString(1, 10);
		int mapped = random[0] & 0xFF;
		int buttonIndex = random[1] & 0xFF;
		int[] indices = keyManager.getDigitsFromKey(mapped);
		Logger.log(
				XorStrings.xorDecode(""),
				new StringBuilder().insert(0, SessionData.decodeScrambled(""))
						.append(keysShuffled).toString());
		Logger.log(
				XorStrings.xorDecode(""),
				SessionData.decodeScrambled(""));
		Logger.log(
				XorStrings.xorDecode(""),
				SessionData.decodeScrambled(""));
		// In shuffled mode the tag holds the digit drawn on the button, so its position in
		// keyOrder is stored. Otherwise the tag is the button index and is stored as is.
		if (keysShuffled) {
			indices[buttonIndex] = this.indexOfValue(Integer.valueOf(extractTagValue(v)), keyOrder);
		} else {
			indices[buttonIndex] = Integer.valueOf(extractTagValue(v));
		}
		String pattern = "";
		// The pattern is the concatenation of all indices; for example, {3, 0, 7} gives "307".
		for (int i = 0; i < indices.length; ++i) {
			pattern = new StringBuilder().insert(0, pattern).append(indices[i]).toString();
		}
		String noise = "";
		// noise repeats one xorDecode piece once per digit already entered. The new value is
		// appended after it, and byte inputCount of the transformed text is the one kept.
		for (int i = 0; i < inputCount; ++i) {
			noise = new StringBuilder().insert(0, noise)
					.append(XorStrings.xorDecode("")).toString();
		}
		if (keysShuffled) {
			byteBuffer[inputCount] = DeviceHelper.getInstance()
					.transformBytes(new StringBuilder().insert(0, noise).append(extractTagValue(v)).toString().getBytes())[inputCount];
		} else {
			// Unshuffled buttons map their index through keyOrder to get the value shown on that
			// button.
			String input = new StringBuilder().insert(0, noise).append(keyOrder[Integer.valueOf(extractTagValue(v))])
					.toString();
			byteBuffer[inputCount] = DeviceHelper.getInstance().transformBytes(input.getBytes())[inputCount];
		}
		valueBuffer[inputCount] = pattern;
		inputCount++;
		String result = "";
		// The published input is the patterns of all entered digits joined in order. It is rebuilt
		// from scratch after every press.
		for (int i = 0; i < inputCount; i++) {
			if (!valueBuffer[i].equals(null))
				result = new StringBuilder().insert(0, result).append(valueBuffer[i]).toString();
			else
				Logger.log(SessionData.decodeScrambled(""),
						XorStrings.xorDecode(""));
		}
		this.settings.setInputData(result.getBytes());
		emitEntry(0L);
	}

	private void resizeButton(ImageButton button, int width, int height) {
		// With fixed sizing, the buttons keep the dimensions given by their layout.
		if (settings.isSizeFixed()) {
			return;
		}
		ViewGroup.LayoutParams params = button.getLayoutParams();
		params.width = width;
		params.height = height;
		button.setLayoutParams(params);
	}

	public static void emitEventStatic(SecureNumberKeypad keypad, long code) {
		keypad.emitEntry(code);
	}

	public static void handleKeyClick(SecureNumberKeypad keypad, View v, int[] keyOrder) {
		keypad.onDigitPressed(v, keyOrder);
	}

	public static void refreshKeysStatic(SecureNumberKeypad keypad, int[] order, boolean flag) {
		keypad.applyKeyLayout(order, flag);
	}

	@SuppressLint("NewApi")
	private void bindKeyButtons(final int[] keyOrder) {
		Logger.log(XorStrings.xorDecode(""),
				SessionData.decodeScrambled(""));
		String prefix = XorStrings.xorDecode("");
		Logger.log(SessionData.decodeScrambled(""),
				new StringBuilder().insert(0, XorStrings.xorDecode("")).append(keyNameMap).toString());
		Logger.log(SessionData.decodeScrambled(""),
				new StringBuilder().insert(0, XorStrings.xorDecode("")).append(backgroundName).toString());
		// Resolved once per binding. A positive id replaces each digit's background after its
		// image is set.
		backgroundResId = resolveResourceId(backgroundName, ResourceKind.DRAWABLE);
		for (int i = 0; i < 10; i++) {
			int keyId = 0;
			int drawableId = 0;
			if (keysShuffled) {
				// Shuffled mode binds the images in the fixed sequence 1..9 and then 0 (i = 9
				// gives 0) and keeps keyOrder only in the tag. Otherwise button i shows
				// keyOrder[i].
				keyId = (i == 9) ? 0 : i + 1;
				if (this.settings.getImageSuffix() != null) {
					drawableId = resources.getIdentifier(
							new StringBuilder().insert(0, prefix).append(keyId).append(this.settings.getImageSuffix()).toString(),
							SessionData.decodeScrambled(""), packageName);
				} else {
					drawableId = resources.getIdentifier(new StringBuilder().insert(0, prefix).append(keyId).toString(),
							XorStrings.xorDecode(""),
							packageName);
				}
			} else {
				keyId = keyOrder[i];
				if (this.settings.getImageSuffix() != null) {
					drawableId = resources.getIdentifier(new StringBuilder().insert(0, prefix).append(keyId).append(this.settings.getImageSuffix()).toString(),
							SessionData.decodeScrambled(""), packageName);
				} else if (keyNameMap != null && keyNameMap.size() == 10) {
					drawableId = resolveResourceId(keyNameMap.get(keyId), ResourceKind.DRAWABLE);
				} else {
					drawableId = resources.getIdentifier(new StringBuilder().insert(0, prefix).append(keyId).toString(),
							XorStrings.xorDecode(""),
							packageName);
				}
			}
			// A digit without an image is skipped entirely: its button gets no tag, listener or
			// image in this pass.
			if (drawableId <= 0) {
				Logger.log(SessionData.decodeScrambled(""),
						new StringBuilder().insert(0, XorStrings.xorDecode("")).append(prefix).append(keyId)
								.toString());
				continue;
			}
			// Each button is looked up once, through an identifier built from a prefix and i + 1,
			// and cached for later rebinds.
			if (buttons[i] == null) {
				int buttonId = resources.getIdentifier(new StringBuilder().insert(0, SessionData.decodeScrambled(""))
						.append(i + 1).toString(), XorStrings.xorDecode(""),
						packageName);
				if (!this.settings.isUseActivityView()) {
					buttons[i] = this.keypadLayout.findViewById(buttonId);
				} else {
					buttons[i] = (ImageButton) this.findViewById(buttonId);
				}
			}
			if (buttons[i] == null) {
				Logger.log(SessionData.decodeScrambled(""),
						XorStrings.xorDecode(""));
				continue;
			}
			buttons[i].setBackground(resources.getDrawable(resolveResourceId(SessionData.decodeScrambled(""), ResourceKind.DRAWABLE)));
			buttonLayoutParams = (LinearLayout.LayoutParams) buttons[i].getLayoutParams();
			// Every digit takes buttonHeight, which initLayout sets from the cell size or the
			// configured minimum size.
			buttonLayoutParams.height = buttonHeight;
			buttons[i].setLayoutParams(buttonLayoutParams);
			buttons[i].setSoundEffectsEnabled(!this.settings.isSoundOff());
			// The tag is the button value and the key value joined by a separator. extractTagValue
			// reads back only the first part.
			if (keysShuffled)
				buttons[i].setTag(buildTag(keyId, keyOrder[i]));
			else
				buttons[i].setTag(buildTag(i, keyOrder[i]));
			if (keysShuffled) {
				Logger.log(XorStrings.xorDecode(""),
						new StringBuilder().insert(0, SessionData.decodeScrambled("")).append(keyOrder[i])
								.toString());
			} else {
				Logger.log(XorStrings.xorDecode(""),
						new StringBuilder().insert(0, SessionData.decodeScrambled("")).append(i).toString());
			}
			// This is an exact class check, so subclasses of NFilterButton do not receive the
			// talkback settings.
			if (buttons[i].getClass() == NFilterButton.class) {
				((NFilterButton) buttons[i]).setUseTalkbackViaSpeaker(talkbackSpeaker);
				((NFilterButton) buttons[i]).setNoHeadsetDescription(noHeadsetDescription);
			}
			// Touch mode enters the digit on ACTION_UP and returns false, so the view still
			// handles the touch normally. Otherwise a plain click listener enters it.
			if (this.settings.isTouchMode()) {
				buttons[i].setOnTouchListener(new View.OnTouchListener() {
					public boolean onTouch(View v, MotionEvent event) {
						if (event.getAction() == MotionEvent.ACTION_DOWN) {
							// The tag value is mapped to a slot so that ACTION_UP releases the
							// same button that ACTION_DOWN pressed.
							setSelectedIndex(SecureNumberKeypad.this, findButtonIndex(10, Integer.valueOf(SecureNumberKeypad.getViewValue(SecureNumberKeypad.this, v))));
							buttons[getSelectedIndex(SecureNumberKeypad.this)].setPressed(true);
						} else if (event.getAction() == MotionEvent.ACTION_UP) {
							buttons[getSelectedIndex(SecureNumberKeypad.this)].setPressed(false);
							handleKeyClick(SecureNumberKeypad.this, v, keyOrder);
						}
						return false;
					}
				});
			} else {
				buttons[i].setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						handleKeyClick(SecureNumberKeypad.this, v, keyOrder);
					}
				});
			}
			try {
				buttons[i].setImageResource(drawableId);
				if (backgroundResId > 0) {
					buttons[i].setBackgroundResource(backgroundResId);
				}
				// The alternate background is applied last, so it replaces backgroundResId when
				// both are set.
				if (this.settings.isAltBackground()) {
					buttons[i].setBackgroundResource(resolveResourceId(XorStrings.xorDecode(""), ResourceKind.DRAWABLE));
				}
			} catch (Exception e) {
				Log.i(SessionData.decodeScrambled(""),
						new StringBuilder().insert(0, XorStrings.xorDecode("")).append(e).toString());
				Logger.log(SessionData.decodeScrambled(""),
						new StringBuilder().insert(0, XorStrings.xorDecode("")).append(i).toString());
			}
		}
	}

	private void applyKeyLayout(int[] keyOrder, boolean reset) {
		// Nothing happens for a null order. After releaseResources has nulled the buffers, it
		// likewise returns without binding or notifying.
		if (keyOrder == null) {
			return;
		}
		if (valueBuffer == null || byteBuffer == null) {
			return;
		}
		bindKeyButtons(keyOrder);
		// With reset set, every entered slot is wiped and the count returns to 0. In all cases
		// listeners then get a code 0 event that reflects the new state.
		if (reset) {
			for (int i = 0; i < inputCount; i++) {
				valueBuffer[i] = null;
				byteBuffer[i] = -0x1;
			}
			inputCount = 0;
		}
		emitEntry(0L);
	}

	public static int[] fetchKeyOrder(SecureNumberKeypad keypad) {
		return keypad.loadKeyOrder();
	}

	private void layoutControls(ScreenGridLayout keypadLayout) {
		int keypadSize = keypadLayout.getCellCount();
		// Control buttons default to half the cell count wide and the cell or minimum size less 10
		// tall. For example, 8 cells and a size of 120 give 4 by 110.
		int keypadHeight = (this.settings.getMinSize() == 0) ? keypadLayout.getCellSize() : this.settings.getMinSize();
		keypadHeight -= (2 * 5);
		keypadSize /= 2;
		RelativeLayout specialKeys;
		if (!this.settings.isUseActivityView())
			specialKeys = this.keypadLayout.findViewById(resources.getIdentifier(
					SessionData.decodeScrambled(""),
					XorStrings.xorDecode(""),
					packageName));
		else
			specialKeys = (RelativeLayout) this.findViewById(resources.getIdentifier(
					SessionData.decodeScrambled(""),
					XorStrings.xorDecode(""),
					packageName));
		// When showLayout is false, the control row is hidden and none of its three buttons are
		// wired.
		if (!showLayout) {
			specialKeys.setVisibility(View.GONE);
			return;
		}
		if (!this.settings.isSizeFixed()) {
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) specialKeys.getLayoutParams();
			int height = 0;
			// Without a configured control height, the row is twice the status bar height,
			// measured through the activity in activity mode and through the context otherwise.
			if (useActivity) {
				if (this.settings.getControlHeight() != 0) {
					height = this.settings.getControlHeight();
				} else {
					height = (DeviceHelper.getStatusBarHeight(activity)) * 2;
				}
			} else {
				if (this.settings.getControlHeight() != 0) {
					height = this.settings.getControlHeight();
				} else {
					height = (DeviceHelper.getStatusBarHeightFromContext(context)) * 2;
				}
			}
			params.height = height;
			specialKeys.setLayoutParams(params);
		}
		ImageButton btn = null;
		if (!this.settings.isUseActivityView())
			btn = this.keypadLayout.findViewById(resources.getIdentifier(
					SessionData.decodeScrambled(""),
					XorStrings.xorDecode(""),
					packageName));
		else
			btn = (ImageButton) this.findViewById(resources.getIdentifier(
					SessionData.decodeScrambled(""),
					XorStrings.xorDecode(""),
					packageName));
		// Each of the three control buttons sends its own event code to listeners. A configured
		// size string is split into a width and a height, both parsed as integers.
		if (btn != null) {
			btn.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					SecureNumberKeypad.emitEventStatic(SecureNumberKeypad.this, 7265331176354107495L);
				}
			});
			if (this.settings.getFirstButtonSize() == null) {
				resizeButton(btn, keypadSize, keypadHeight);
			} else {
				String[] dimensions = this.settings.getFirstButtonSize().split(SessionData.decodeScrambled(""));
				resizeButton(btn, Integer.parseInt(dimensions[0]), Integer.parseInt(dimensions[1]));
			}
		}
		btn = null;
		if (!this.settings.isUseActivityView())
			btn = this.keypadLayout.findViewById(resources.getIdentifier(
					XorStrings.xorDecode(""),
					SessionData.decodeScrambled(""), packageName));
		else
			btn = (ImageButton) this.findViewById(resources.getIdentifier(
					XorStrings.xorDecode(""),
					SessionData.decodeScrambled(""),
					packageName));
		// A NullPointerException while wiring the second button is swallowed, so the third button
		// is still wired.
		try {
			if (btn != null) {
				btn.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						SecureNumberKeypad.emitEventStatic(SecureNumberKeypad.this, 660169175562888022L);
					}
				});
				if (this.settings.getSecondButtonSize() == null) {
					resizeButton(btn, keypadSize, keypadHeight);
				} else {
					String[] dimensions = this.settings.getSecondButtonSize()
							.split(XorStrings.xorDecode(""));
					resizeButton(btn, Integer.parseInt(dimensions[0]), Integer.parseInt(dimensions[1]));
				}
			}
		} catch (NullPointerException e) {
		}
		btn = null;
		if (!this.settings.isUseActivityView())
			btn = this.keypadLayout.findViewById(resources.getIdentifier(
					SessionData.decodeScrambled(""),
					XorStrings.xorDecode(""),
					packageName));
		else
			btn = (ImageButton) this.findViewById(resources.getIdentifier(
					SessionData.decodeScrambled(""),
					XorStrings.xorDecode(""),
					packageName));
		if (btn != null) {
			btn.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					SecureNumberKeypad.emitEventStatic(SecureNumberKeypad.this, -5743565934200411539L);
				}
			});
			if (this.settings.getThirdButtonSize() == null) {
				resizeButton(btn, keypadSize, keypadHeight);
			} else {
				String[] dimensions = this.settings.getThirdButtonSize().split(SessionData.decodeScrambled(""));
				resizeButton(btn, Integer.parseInt(dimensions[0]), Integer.parseInt(dimensions[1]));
			}
		}
	}

	private int[] loadKeyOrder() {
		int[] order = new int[10];
		// The ten permutation bytes are read as unsigned values into order.
		byte[] shuffled = keyManager.randomPermutation(10);
		if (shuffled == null) {
			byte[] fallback = null;
			// up to five attempts with a freshly created key manager
			for (int retry = 0; retry < 5; retry++) {
				// Each retry replaces the keyManager field, so all later key and encryption calls
				// use the new manager.
				keyManager = new KeyManager(activity);
				fallback = keyManager.randomPermutation(10);
				if (fallback != null) {
					break;
				}
			}
			if (fallback == null) {
				// If every attempt fails, an array of ten zeros is returned.
				return order;
			}
			shuffled = fallback;
		}
		for (int i = 0; i < shuffled.length; i++) {
			order[i] = shuffled[i] & 0xff;
		}
		return order;
	}

	@SuppressLint("NewApi")
	private void bindActionButtons() {
		backspaceButton = (ImageButton) ((!this.settings.isUseActivityView())
				? this.keypadLayout.findViewById(
						resources.getIdentifier(
								XorStrings.xorDecode(""),
								SessionData
										.decodeScrambled(""),
								packageName))
				: findView(XorStrings
						.xorDecode("")));
		// Each of the three action buttons is optional, and a view that is not found is simply
		// left unwired.
		if (backspaceButton != null) {
			backspaceButton.setBackground(
					resources.getDrawable(resolveResourceId(SessionData.decodeScrambled(""),
							ResourceKind.DRAWABLE)));
			if (DeviceHelper.getInstance().getLanguage(context)
					.equals(XorStrings.xorDecode("")))
				backspaceButton.setContentDescription(SessionData.decodeScrambled(""));
			else 
				backspaceButton.setContentDescription(XorStrings.xorDecode(""));
			backspaceButton.setSoundEffectsEnabled(!this.settings.isSoundOff());
			// getFields()[0] names the backspace image and getFields()[1] its background. Ids of 0
			// or less are ignored.
			int imageId = resolveResourceId(this.settings.getFields()[0], ResourceKind.DRAWABLE);
			if (imageId > 0) {
				backspaceButton.setImageResource(imageId);
			}
			int backgroundId = resolveResourceId(this.settings.getFields()[1], ResourceKind.DRAWABLE);
			if (backgroundId > 0) {
				backspaceButton.setBackgroundResource(backgroundId);
			}
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) backspaceButton.getLayoutParams();
			params.height = buttonHeight;
			backspaceButton.setLayoutParams(params);
			backspaceButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					onDelete();
				}
			});
			// A long press clears any pending message 0 on handler and posts a new one. ACTION_UP
			// removes it, so the handler's work for message 0 ends when the finger lifts.
			backspaceButton.setOnLongClickListener(new View.OnLongClickListener() {
				public boolean onLongClick(View v) {
					handler.removeMessages(0);
					handler.sendEmptyMessage(0);
					return true;
				}
			});
			backspaceButton.setOnTouchListener(new View.OnTouchListener() {
				public boolean onTouch(View v, MotionEvent event) {
					if (event.getAction() == MotionEvent.ACTION_UP) {
						handler.removeMessages(0);
					}
					return false;
				}
			});
			if (this.settings.isAltBackground()) {
				backspaceButton.setBackgroundResource(
						resolveResourceId(SessionData.decodeScrambled(""), ResourceKind.DRAWABLE));
			}
		}
		refreshButton = (ImageButton) ((!this.settings.isUseActivityView())
				? this.keypadLayout.findViewById(
						resources.getIdentifier(
								XorStrings.xorDecode(""),
								SessionData
										.decodeScrambled(""),
								packageName))
				: findView(XorStrings
						.xorDecode("")));
		if (refreshButton != null) {
			refreshButton.setBackground(
					resources.getDrawable(resolveResourceId(SessionData.decodeScrambled(""),
							ResourceKind.DRAWABLE)));
			// A description from settings takes precedence over the language-based default.
			if(this.contentDescription!=null){
				refreshButton.setContentDescription(contentDescription);
			}else{
				if (DeviceHelper.getInstance().getLanguage(context)
						.equals(XorStrings.xorDecode("")))
					refreshButton.setContentDescription(SessionData.decodeScrambled(""));
				else 
					refreshButton.setContentDescription(XorStrings.xorDecode(""));
			}
			refreshButton.setSoundEffectsEnabled(!this.settings.isSoundOff());
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) refreshButton.getLayoutParams();
			params.height = buttonHeight;
			refreshButton.setLayoutParams(params);
			int imageId = resolveResourceId(this.settings.getLabels()[0], ResourceKind.DRAWABLE);
			if (imageId > 0) {
				refreshButton.setImageResource(imageId);
			}
			int backgroundId = resolveResourceId(this.settings.getLabels()[1], ResourceKind.DRAWABLE);
			if (backgroundId > 0) {
				refreshButton.setBackgroundResource(backgroundId);
			}
			// Refresh draws a new key order and rebinds with reset, which clears the input and
			// sends code 0. It then sends event 1000.
			refreshButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					int[] mappings = fetchKeyOrder(SecureNumberKeypad.this);
					refreshKeysStatic(SecureNumberKeypad.this, mappings, true);
					emitEventStatic(SecureNumberKeypad.this, 1000L);
				}
			});
			if (this.settings.isAltBackground()) {
				refreshButton.setBackgroundResource(
						resolveResourceId(SessionData.decodeScrambled(""), ResourceKind.DRAWABLE));
			}
		}
		submitButton = (Button) ((!this.settings.isUseActivityView())
				? this.keypadLayout.findViewById(
						resources.getIdentifier(
								XorStrings.xorDecode(""),
								SessionData
										.decodeScrambled(""),
								packageName))
				: findView(XorStrings
						.xorDecode("")));
		if (submitButton != null) {
			submitButton.setBackground(
					resources.getDrawable(resolveResourceId(SessionData.decodeScrambled(""),
							ResourceKind.DRAWABLE)));
			if (DeviceHelper.getInstance().getLanguage(context)
					.equals(XorStrings.xorDecode("")))
				submitButton.setContentDescription(SessionData.decodeScrambled(""));
			else 
				submitButton.setContentDescription(XorStrings.xorDecode(""));
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) submitButton.getLayoutParams();
			params.height = buttonHeight;
			submitButton.setLayoutParams(params);
			submitButton.setSoundEffectsEnabled(!this.settings.isSoundOff());
			// The label is set only when getLabels()[0] is non-empty. This is the same entry the
			// refresh button uses for its image name.
			if (this.settings.getLabels()[0] != null && !this.settings.getLabels()[0].equals("")) {
				submitButton.setText(this.settings.getLabels()[0]);
			}
			int backgroundId = resolveResourceId(this.settings.getLabels()[1], ResourceKind.DRAWABLE);
			if (backgroundId > 0) {
				submitButton.setBackgroundResource(backgroundId);
			}
			// Submit reorders the keys and clears the input like refresh, but sends no 1000 event.
			submitButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					int[] mappings = fetchKeyOrder(SecureNumberKeypad.this);
					refreshKeysStatic(SecureNumberKeypad.this, mappings, true);
				}
			});
			if (this.settings.isAltBackground()) {
				submitButton.setBackgroundResource(
						resolveResourceId(SessionData.decodeScrambled(""), ResourceKind.DRAWABLE));
			}
		}
	}

	public static int getSelectedIndex(SecureNumberKeypad keypad) {
		return keypad.selectedIndex;
	}

	public static int setSelectedIndex(SecureNumberKeypad keypad, int index) {
		keypad.selectedIndex = index;
		return keypad.selectedIndex;
	}

	/**
	 * Linear search that returns the first position of value in values, or -1 when the value is
	 * absent.
	 */
	private int indexOfValue(Integer value, int[] values) {
		Logger.log(XorStrings.xorDecode(""),
				SessionData.decodeScrambled(""));
		int index = -1;
		for (int i = 0; i < values.length; ++i) {
			if (value.intValue() == values[i]) {
				index = i;
				break;
			}
		}
		Logger.log(XorStrings.xorDecode(""),
				SessionData.decodeScrambled(""));
		return index;
	}

	public static LinearLayout getKeypadLayout(SecureNumberKeypad keypad) {
		return keypad.keypadLayout;
	}

	/**
	 * The first part is the value read back on a press; the second part is only stored.
	 */
	private String buildTag(int buttonIndex, int keyIndex) {
		return new StringBuilder().insert(0, buttonIndex).append(SessionData.decodeScrambled(""))
				.append(keyIndex).toString();
	}

	/**
	 * Returns the text before the first separator, which is the buttonIndex given to buildTag.
	 */
	private String extractTagValue(View v) {
		String tag = v.getTag().toString().trim();
		String[] parts = tag.split(SessionData.decodeScrambled(""));
		return parts[0];
	}

	@Override
	public View findView(String name) {
		// In embedded mode, names are looked up inside keypadLayout; in activity mode the lookup
		// goes to the base class.
		if (!this.settings.isUseActivityView()) {
			int identifier = resources.getIdentifier(name,
					SessionData.decodeScrambled(""), packageName);
			return this.keypadLayout.findViewById(identifier);
		}
		return super.findView(name);
	}

	/**
	 * Unlike onDelete, this drops both buffers at once and refreshes the key manager. charBuffer
	 * is left unchanged, and no event is sent.
	 */
	@Override
	public void reset() {
		this.valueBuffer = new String[maxLength];
		this.byteBuffer = new byte[maxLength];
		inputCount = 0;
		keyManager.refresh();
	}

	@Override
	public boolean initLayout(ScreenGridLayout keypadLayout) {
		int identifier = 0;
		if (!this.isReady())
			return false;
		// A custom name map must have exactly ten entries. Otherwise error 980 is shown and the
		// layout fails.
		if (keyNameMap != null && keyNameMap.size() != 10) {
			Log.e(XorStrings.xorDecode(""),
					new StringBuilder().insert(0, SessionData.decodeScrambled("")).append(keyNameMap.size())
							.toString());
			showError(980);
			return false;
		}
		// The label decides which layout identifier is looked up. A result of 0 means none was
		// found and is only logged.
		if (this.settings.getLabel().equals(XorStrings.xorDecode(""))) {
			identifier = resources.getIdentifier(
					SessionData
							.decodeScrambled(""),
					XorStrings.xorDecode(""),
					packageName);
			if (identifier == 0) {
				Logger.log(
						SessionData.decodeScrambled(""),
						XorStrings.xorDecode(""));
			}
		} else {
			identifier = resources.getIdentifier(
					SessionData.decodeScrambled(""),
					XorStrings.xorDecode(""),
					packageName);
			if (identifier == 0) {
				Logger.log(
						SessionData.decodeScrambled(""),
						XorStrings.xorDecode(""));
			}
		}
		Logger.log(SessionData.decodeScrambled(""),
				new StringBuilder().insert(0, XorStrings.xorDecode("")).append(identifier).toString());
		// Embedded mode uses the settings' keyboard view as the layout. When showLayout is false,
		// its height is four rows: a minimum size of 200 gives 800 for orientation 1 and 400
		// otherwise.
		if (!this.settings.isUseActivityView()) {
			this.keypadLayout = (LinearLayout) this.settings.getKeyboardView();
			if (!showLayout) {
				int orientation = keypadLayout.orientation;
				keypadLayout.getWidth();
				if (orientation == 1) {
					int height = (this.settings.getMinSize() == 0) ? keypadLayout.getCellSize() : this.settings.getMinSize();
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height * 4);
					this.keypadLayout.setLayoutParams(params);
				} else {
					int height = (this.settings.getMinSize() == 0) ? keypadLayout.getCellSize() : this.settings.getMinSize() / 2;
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height * 4);
					this.keypadLayout.setLayoutParams(params);
				}
			}
		} else {
			this.keypadLayout = (LinearLayout) this.findViewById(identifier);
		}
		if (!this.settings.getLabel().equals(SessionData.decodeScrambled(""))) {
			// A negative top margin equal to the window height moves the keypad above the visible
			// area.
			if (this.settings.isOffscreen()) {
				ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) this.keypadLayout.getLayoutParams();
				params.topMargin = -(activity.getWindow().getDecorView().getHeight());
				this.keypadLayout.setLayoutParams(params);
			}
		}
		Logger.log(
				XorStrings.xorDecode(""),
				new StringBuilder().insert(0, SessionData.decodeScrambled("")).append(locked).toString());
		// A locked keypad is made non-clickable with a transparent background. In the other
		// branch, an unlocked keypad is made clickable.
		if (!this.settings.getLabel().equals(XorStrings.xorDecode("")) && locked) {
			this.keypadLayout.setClickable(!locked);
			this.keypadLayout.setBackgroundColor(Color.TRANSPARENT);
		} else if (!this.settings.getLabel().equals(SessionData.decodeScrambled(""))) {
			if (!locked) {
				this.keypadLayout.setClickable(!locked);
			}
		}
		if (!locked) {
			// clickToClose applies only to unlocked keypads: a tap on the layout hides it and
			// sends a close event.
			if (clickToClose) {
				this.keypadLayout.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						getKeypadLayout(SecureNumberKeypad.this).setVisibility(View.GONE);
						emitEventStatic(SecureNumberKeypad.this, 203009789166367937L);
					}
				});
			}
		}
		int overlayColor = this.settings.getForeground();
		if (overlayColor != 0) {
			overlayGroup = (ViewGroup) findView(XorStrings.xorDecode(""));
			if (overlayGroup != null) {
				overlayGroup.setBackgroundColor(overlayColor);
			}
		}
		// buttonHeight must be set before the buttons that read it are bound. applyKeyLayout runs
		// last, so the first event reflects an empty, freshly ordered pad.
		buttonHeight = (this.settings.getMinSize() == 0) ? keypadLayout.getCellSize() : this.settings.getMinSize();
		layoutControls(keypadLayout);
		bindActionButtons();
		applyKeyLayout(loadKeyOrder(), true);
		return true;
	}

	@Override
	public void releaseListeners() {
		// Removing the click and touch handlers stops the digit buttons from calling into this
		// keypad after release.
		int i = 0;
		while (i < buttons.length) {
			if (buttons[i] != null) buttons[i].setOnClickListener(null);
			if (buttons[i] != null) buttons[i].setOnTouchListener(null);
			i++;
		}
		if (refreshButton != null) {
			refreshButton.setOnClickListener(null);
		}
		if (submitButton != null) {
			submitButton.setOnClickListener(null);
		}
		if (backspaceButton != null) {
			backspaceButton.setOnTouchListener(null);
			backspaceButton.setOnLongClickListener(null);
		}
		if (refreshButton != null) {
			refreshButton.setOnClickListener(null);
		}
		super.releaseListeners();
	}

	@Override
	public void onDelete() {
		if (this.settings != null) {
			// With nothing entered, a code 0 event is still sent and no state changes.
			if (inputCount - 1 == -1) {
				emitEntry(0L);
				return;
			}
			valueBuffer[inputCount - 1] = null;
			charBuffer[inputCount - 1] = 0;
			byteBuffer[inputCount - 1] = -1;
			if (inputCount > 0)
				inputCount--;
			// Keyboard types other than 0 flag the deletion for the next payload through
			// setEnabled.
			if (this.settings.getKeyboardType() != 0) {
				wasCleared = true;
			}

			String result = "";
			for (int i = 0; i < inputCount; i++) {
				if (!valueBuffer[i].equals(null))
					result = new StringBuilder().insert(0, result).append(valueBuffer[i]).toString();
				else
					Logger.log(XorStrings.xorDecode(""),
							SessionData.decodeScrambled(""));

			}
			// The key manager is advanced on every deletion, as in the character keyboard.
			keyManager.advanceCounter();
			this.settings.setInputData(result.getBytes());
			emitEntry(0L);

		}

	}

	@Override
	public void releaseResources() {

		int len;

		// Buffer contents are overwritten before the arrays are dropped. After this,
		// applyKeyLayout returns early because the buffers are null.
		if (valueBuffer != null) {
			len = valueBuffer.length;
			for (int i = 0; i < len; i++) {
				valueBuffer[i] = null;
			}
			valueBuffer = null;
		}
		if (byteBuffer != null) {
			len = byteBuffer.length;
			for (int i = 0; i < len; i++) {
				byteBuffer[i] = 0;
			}
			byteBuffer = null;
		}

		buttons = null;
		maskText = null;
		super.releaseResources();
	}
}
