/*
 * Shows a twelve-slot numeric keypad with shuffled digit positions, stores each press in
 * fixed-size buffers and reports the input to registered listeners as SessionData payloads.
 * initLayout sizes the container, wires the footer and action buttons, then calls handleClear,
 * which calls layoutButtons to give every slot a digit image and a click or touch handler. A digit
 * press runs handleKeyPress, which appends to keyValues and keyBytes and calls dispatchResult with
 * event 0. The action buttons call dispatchResult with other event markers. keyCount is the shared
 * cursor into the buffers, and reset, handleClear, onDelete and releaseResources are where it is
 * rewound or wiped.
 */
package com.melvivio.nfilter;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.melvivio.nfilter.crypto.DeviceHelper;
import com.melvivio.nfilter.crypto.Logger;
import com.melvivio.nfilter.listener.CompletionCallback;
import com.melvivio.nfilter.listener.KeyClickListener;
import com.melvivio.nfilter.listener.SessionData;

import java.util.Arrays;

// Main keypad rendering: lays out buttons, handles shuffling, clear/delete, encrypt + callback.
@SuppressLint("NewApi")
public class SecureKeypad extends BaseKeypad
{
	/**
	 * Set in initLayout: height comes from the configured minimum size or the grid cell size, and
	 * width from grid.getCellCount(). layoutButtons and setupActionButtons size buttons from
	 * these, so they must be set before either runs.
	 */
	private int buttonHeight;
	private int buttonWidth;

	/**
	 * keyValues and keyBytes are parallel buffers. Entries 0..keyCount-1 hold the stored presses,
	 * and unused or cleared byte slots are set to 0xFF by handleClear and onDelete.
	 */
	private String[] keyValues = null;
	private byte[] keyBytes = null;
	private int keyCount = 0;
	/**
	 * Capped at 64 in the constructor. handleKeyPress ignores presses once keyCount reaches this
	 * value.
	 */
	private int maxKeys = 64;

	// settings read from the configuration
	private String encodedPrefix = DeviceHelper.encodeBytes(XorStringB.decode("")
			.getBytes());
	/**
	 * Copied from the settings once, in the constructor. showMask decides whether dispatchResult
	 * fills the token, sendEncrypted whether it fills the label, and includeHash whether it adds
	 * the HMAC author field.
	 */
	private boolean showMask = false;
	private boolean sendEncrypted = false;
	private boolean useTalkback = false;
	/**
	 * keepInput changes three paths. handleClear wipes the input only when it is true,
	 * generateRandomOrder uses a permutation instead of raw random bytes, and dispatchResult drops
	 * the 1000 marker when it is false.
	 */
	private boolean keepInput = true;
	private String description = null;
	private String noHeadsetText = null;
	private boolean includeHash = false;

	// buttons
	private ImageButton deleteButton = null;
	private ImageButton clearButton = null;

	private ImageButton confirmButton = null;

	private ImageButton shiftButton = null;
	private ImageButton doneButton = null;

	private Button okButton = null;

	/**
	 * handleKeyPress sets this to false at the start of every press. onDelete sets it to true when
	 * the keyboard type is nonzero, and dispatchResult reports it through setEnabled.
	 */
	private boolean lastWasDelete = false;

	private LinearLayout keypadLayout;
	private ViewGroup topGroup, bottomGroup;
	/**
	 * Used only in touch mode. ACTION_DOWN sets it and the matching ACTION_UP reads it, so the
	 * same slot is pressed and released even though the handler is attached per slot.
	 */
	private int selectedIndex = -1;
	/**
	 * Sized to maxKeys. In this class only onDelete writes to it, zeroing the removed position.
	 */
	private char pressedChars[] = null;
	private int backgroundRes = 0;

	/**
	 * layoutButtons fills this array with the slot numbers of the slots that received a digit
	 * image, in slot order. indexOfKey searches it, so a slot's position here is its rank among
	 * the live keys.
	 */
	private int[] digitOrder = new int[10];

	public SecureKeypad(Context context, KeyboardSettings settings)
	{
		super(context, settings);
		// Limits maxKeys to the smaller of the configured length and 64. For example, a limit of 6
		// gives 6-entry buffers and a limit of 100 gives 64.
		int limit = settings.getMaxLength();
		maxKeys = (limit <= 64) ? limit : 64;
		// Twelve slots: ten digits plus the two placeholder positions that buildDigitOrder
		// inserts.
		buttons = new ImageButton[12];
		keyValues = new String[maxKeys];
		keyBytes = new byte[maxKeys];
		pressedChars = new char[maxKeys];

		sendEncrypted = settings.isSendEncrypted();
		showMask = settings.isSecure();
		useTalkback = settings.isTalkbackViaSpeaker();
		keepInput = settings.isKeepInput();
		description = settings.getDescription();
		noHeadsetText = settings.getNoHeadsetDescription();
		includeHash = settings.isEncryptEnabled();
	}

	// getTag() combines button index/value; helper to extract id later
	private String makeTag(int i, int n)
	{
		// The tag is the slot index followed by a separator and the key value in that slot.
		// layoutButtons stores it on each digit button.
		return i + PageController.decodeXor("") + n;
	}

    private String getKeyId(View v)
    {
        // The leading field of the tag is parsed with Integer.valueOf by every caller and used as
        // a slot index into the key array, so it must stay numeric.
        String tag = v.getTag().toString().trim();
		return tag.split(XorStringB.decode(""))[0];
	}

	// scramble final token visuals
	private String scrambleText(String base, int len)
	{
		// Builds len characters, each taken from base at a position given by randomInts(maxKeys).
		// len must be within the length of that array and every picked position must be inside
		// base. The only caller passes keyCount, which never exceeds maxKeys.
		char[] chars = new char[len];
		int[] map = DeviceHelper.getInstance().randomInts(maxKeys);
		for (int i = 0; i < len; i++)
		{
			chars[i] = base.charAt(map[i]);
		}
		return new String(chars);
	}

	// Build SessionData payload and send it to every registered listener
	private void dispatchResult(long flowMarker)
	{
		// Without a listener vector nothing is built; the call only logs.
		if (listeners == null)
		{
			Logger.log(XorStringB.decode(""), PageController
					.decodeXor(""));
			return;
		}
		int n = listeners.size();
		// The delete button sends marker 1000 right after handleClear. When keepInput is false,
		// that second notification is dropped here.
		if (!keepInput && flowMarker == 1000L)
		{
			Logger.log(XorStringB.decode(""), PageController
					.decodeXor(""));
			return;
		}
		// A separate SessionData is built for each listener, and the encryption steps below run
		// again for each one.
		for (int i = 0; i < n; i++)
		{
			KeyClickListener listener = listeners.elementAt(i);
			SessionData data = new SessionData();
			data.setData(settings.getInitialData());
			data.setDuration(-2515736638855147762L);
			data.setEventType(flowMarker);
			byte[] plain = null;
			String encrypted = "";
			String hex = "";
			byte[] aesKey = null;
			byte[] transientBuffer = null;
			// The encrypted fields are filled only for event 0 with at least one stored key. Other
			// markers with stored keys get only the initial data, duration and event type. With no
			// keys, the else branch sends explicit empty values.
			if (keyCount > 0)
			{
				if (flowMarker == 0L)
				{
					// Copies only the first keyCount bytes, so the unused 0xFF slots beyond the
					// input are not encrypted.
					transientBuffer = new byte[keyCount];
					for (int j = 0; j < keyCount; j++)
						transientBuffer[j] = keyBytes[j];
					plain = DeviceHelper.getInstance()
							.encryptBytes(transientBuffer);
					hex = DeviceHelper.getInstance().decryptToString(plain);
					try
					{
						// The AES key is derived from the session key and used to encrypt plain
						// into the source field. With includeHash, an HMAC computed with the
						// public key and the derived key also goes into the author field.
						aesKey = deriveKey(keyManager.getSessionKey());
						encrypted = CryptoHelper.getInstance().encryptAes(
								aesKey, plain);
						data.setSource(encrypted);
						if (includeHash)
						{
							data.setAuthor(HmacProvider.getInstance()
									.compute(keyManager.getPublicKey(), aesKey));
						}
						// zero derived key immediately
						for (int j = 0; j < aesKey.length; j++)
							aesKey[j] = 0;
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
					if (showMask)
					{
						data.setToken(DeviceHelper.encodeBytes(transientBuffer));
					}
					// Code carries the number of stored presses, which is also the length of the
					// title built below.
					data.setCode(keyCount);
					if (sendEncrypted)
					{
						data.setLabel(hex);
					}
					data.setEnabled(lastWasDelete);
					// The description always starts with keyManager's first key string and ends
					// with the encrypted settings key bytes. When usePrefix is set, encodedPrefix
					// goes between them.
					String srcEnc = keyManager
							.encryptAndEncode(settings.getKeyBytes());
					if (!settings.isUsePrefix())
					{
						data.setDescription(keyManager.getFirstKeyString()
								+ srcEnc);
						Logger.log(XorStringB.decode(""),
								PageController.decodeXor("")
										+ keyManager.getFirstKeyString());
					}
					else
					{
						data.setDescription(keyManager.getFirstKeyString()
								+ encodedPrefix + srcEnc);
						Logger.log(XorStringB.decode(""),
								PageController.decodeXor("")
										+ keyManager.getFirstKeyString());
						String encPrefix = new String(
								DeviceHelper.encryptString(encodedPrefix));
						Logger.log(XorStringB.decode(""),
								PageController.decodeXor("") + encPrefix);
						Logger.log(XorStringB.decode(""),
								PageController.decodeXor("") + srcEnc);
					}
					// The title is keyCount characters picked from the hex digest of encrypted.
					// For example, four presses give a four-character title.
					String hashHex = DeviceHelper.getInstance().digestHex(encrypted);
					data.setTitle(scrambleText(hashHex, keyCount));
					// Wipes the intermediate plain buffer once every field that needs it has been
					// set.
					for (int j = 0; j < plain.length; j++)
						plain[j] = 0;
				}
			}
			else
			{
				data.setToken(null);
				data.setDescription("");
				data.setTitle("");
				data.setCode(0);
			}
			listener.onNFilterClick(data);
		}
	}

	// records the pressed key, then notifies listeners
	private void handleKeyPress(View button, int[] shuffledKeys, int[] orderIdx)
	{
		// Cleared before the full-buffer check, so even a press that is ignored resets the delete
		// flag.
		lastWasDelete = false;
		// A full buffer silently ignores the press and sends no notification.
		if (maxKeys == keyCount)
			return;
		// The buffers are null after releaseResources, so presses arriving after release do
		// nothing.
		if (keyBytes == null || keyValues == null)
			return;

		int srcIdx, dstIdx;
        // The two bytes from getPadString are read as unsigned indices. The first selects a digit
        // array from keyManager, and the second is the position in it that is overwritten. The
        // second must be within that array's length.
        byte[] pad = keyManager.getPadString(1, 10);
		srcIdx = pad[0] & 0xFF;
		dstIdx = pad[1] & 0xFF;
		int[] digits = keyManager.getDigitsFromKey(srcIdx);
		// The overwritten value is where the pressed slot's key value sits in orderIdx, which is
		// the order generateRandomOrder made for this layout. If the value is absent, indexInArray
		// returns -1 and that is what gets stored.
		digits[dstIdx] = indexInArray(shuffledKeys[Integer.valueOf(getKeyId(button))], orderIdx);
		// pattern is the decimal digits joined without separators; for example, digits {3, 0, 7}
		// give "307".
		String pattern = "";
		for (int i = 0; i < digits.length; i++)
			pattern += digits[i] + "";
		// The padding grows by one unit for each key already stored. The byte read back from the
		// transformed output is at index keyCount, so each press takes a new position of that
		// output.
		String padding = "";
		for (int i = 0; i < keyCount; i++)
			padding += XorStringB.decode("");
		byte[] patternBytes = DeviceHelper.getInstance().decryptBytes(
				(padding + shuffledKeys[Integer.valueOf(getKeyId(button))])
						.getBytes());
		// Both buffers are written at keyCount before the increment, so keyCount is always the
		// count of stored entries.
		keyBytes[keyCount] = patternBytes[keyCount];
		keyValues[keyCount] = pattern;
		keyCount++;

		// The input data is rebuilt from every stored pattern on each press, not appended
		// incrementally.
		String joined = "";
		for (int i = 0; i < keyCount; i++)
		{
			if (!keyValues[i].equals(null))
				joined += keyValues[i];
			else
			{
				Logger.log(PageController.decodeXor(""),
						XorStringB.decode(""));
			}
		}
		Logger.log(PageController.decodeXor(""), XorStringB
				.decode("")
				+ Integer.valueOf(getKeyId(button)));
		Logger.log(PageController.decodeXor(""),
				XorStringB.decode("")
						+ Arrays.toString(orderIdx));
		Logger.log(PageController.decodeXor(""),
				XorStringB.decode("")
						+ Arrays.toString(shuffledKeys));
		Logger.log(PageController.decodeXor(""), XorStringB
				.decode("")
				+ indexInArray(
						Integer.valueOf(shuffledKeys[Integer.valueOf(getKeyId(button))]),
						orderIdx));

		Logger.log(PageController.decodeXor(""), XorStringB.decode("")
				+ joined);
		settings.setInputData(joined.getBytes());
		dispatchResult(0L);
	}

	// reshuffle buttons and clear current input
	private void handleClear(int[] order)
	{
		// A null order or released buffers leave the layout and input untouched.
		if (order == null)
			return;
		if (keyValues == null || keyBytes == null)
			return;
		// Every clear re-lays out the slots with a new tagOrder. This replaces the listeners that
		// captured the old arrays, so handleKeyPress sees the new mapping from then on.
		layoutButtons(order, generateRandomOrder());

		// The input is wiped only when keepInput is set. Listeners then get an event-0 payload
		// with keyCount 0, which the empty branch of dispatchResult fills.
		if (keepInput)
		{
			for (int i = 0; i < keyCount; i++)
			{
				keyValues[i] = null;
				keyBytes[i] = (byte) 0xff;
			}
			keyCount = 0;
			dispatchResult(0L);
		}
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	private void layoutButtons(int[] keys, int[] tagOrder)
	{
		Logger.log(XorStringB.decode(""),
				PageController.decodeXor(""));
		String dialPrefix = XorStringB.decode("");
		int resId = 0;
		// Looked up once per layout pass. When positive, it overrides the per-slot background in
		// the try block below.
		backgroundRes = resolveResourceId(backgroundName,
				ResourceKind.DRAWABLE);

		Logger.log(PageController.decodeXor(""), XorStringB
				.decode("") + settings.getVersion());
		Logger.log(PageController.decodeXor(""), XorStringB
				.decode("") + settings.getTheme());

		int idx = 0;
		for (int i = 0; i < 12; i++)
		{
			// A key-name map with exactly ten entries supplies the drawable names. Otherwise the
			// name is dialPrefix followed by the slot's key value.
			if (keyNameMap != null && keyNameMap.size() == 10)
			{
				resId = resolveResourceId(keyNameMap.get(keys[i]),
						ResourceKind.DRAWABLE);
			}
			else
			{
				resId = resources.getIdentifier(dialPrefix
						+ keys[i],
						PageController.decodeXor(""),
						packageName);
			}
			Logger.log(XorStringB.decode(""),
					PageController.decodeXor("") + dialPrefix
							+ keys[i]);
			// A slot whose image resolves becomes a live key. One that doesn't resolve is shown
			// disabled as a blank in the else branch.
			if (resId > 0)
			{
				// idx counts the live slots, so digitOrder[k] is the slot number of the k-th live
				// key.
				digitOrder[idx] = i;
				// View ids are looked up by name plus i + 1, so slots 0..11 map to views numbered
				// 1..12.
				int wid = resources.getIdentifier(XorStringB.decode("")
						+ (i + 1),
						PageController.decodeXor(""), packageName);
				if (!settings.isUseActivityView())
					buttons[i] = keypadLayout.findViewById(wid);
				else
					buttons[i] = activity.findViewById(wid);
				// A slot whose view isn't found is skipped entirely, including the sizing at the
				// end of the loop.
				if (buttons[i] == null)
					continue;
				buttons[i].setVisibility(View.VISIBLE);
				buttons[i].setEnabled(true);
				Logger.log(XorStringB.decode(""),
						PageController.decodeXor("") + wid);
				buttons[i].setTag(makeTag(i, keys[i]));
				Logger.log(XorStringB.decode(""),
						PageController.decodeXor("") + i);
				Logger.log(XorStringB.decode(""),
						PageController.decodeXor("") + i);

				// setBackgroundDrawable is used below API 16 and setBackground from API 16 on,
				// since setBackground starts at that level.
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
					buttons[i]
							.setBackgroundDrawable(resources
									.getDrawable(resolveResourceId(
											XorStringB.decode(""),
											ResourceKind.DRAWABLE)));
				else
					buttons[i].setBackground(resources
							.getDrawable(resolveResourceId(
									PageController.decodeXor(""),
									ResourceKind.DRAWABLE)));
				// The check is an exact class match, so subclasses of NFilterButton don't get
				// these accessibility settings.
				if (buttons[i].getClass() == NFilterButton.class)
				{
					((NFilterButton) buttons[i]).setUseTalkbackViaSpeaker(useTalkback);
							((NFilterButton) buttons[i]).setIsSerialBlankButton(false);
						((NFilterButton) buttons[i])
						.setNoHeadsetDescription(noHeadsetText);
				}
				idx++;
				if (buttons[i] == null)
					Logger.log(XorStringB.decode(""), PageController
							.decodeXor(""));
				if (settings.isTouchMode())
				{
					// The listener captures this layout's keys and tagOrder arrays. On ACTION_DOWN
					// it highlights the slot found through digitOrder; on ACTION_UP it clears the
					// highlight and records the press. Returning false lets the view's own touch
					// handling continue.
					buttons[i].setOnTouchListener(new View.OnTouchListener()
					{
						@Override
						public boolean onTouch(View v, MotionEvent event)
						{
							if (event.getAction() == MotionEvent.ACTION_DOWN)
							{
								selectedIndex = (digitOrder[findButtonIndex(10, indexOfKey(Integer
                                                .valueOf(getKeyId(v))))]);
								buttons[selectedIndex].setPressed(true);
							}
							else if (event.getAction() == MotionEvent.ACTION_UP)
							{
								buttons[selectedIndex].setPressed(false);
								handleKeyPress(v, keys, tagOrder);
							}
							return false;
						}
					});
				}
				else
				{
					// Outside touch mode, the press is recorded on click with the same captured
					// arrays.
					buttons[i].setOnClickListener(new View.OnClickListener()
					{
						@Override
						public void onClick(View v)
						{
							handleKeyPress(v, keys, tagOrder);
						}
					});
				}
			}
			else
			{
				int wid = resources.getIdentifier(XorStringB
						.decode("")
						+ (i + 1),
						PageController.decodeXor(""), packageName);
				if (!settings.isUseActivityView())
					buttons[i] = keypadLayout.findViewById(wid);
				else
					buttons[i] = activity.findViewById(wid);
				if (buttons[i] == null)
					continue;
				buttons[i].setVisibility(View.VISIBLE);
				buttons[i].setEnabled(false);
				// A blank slot shows the configured icon with no background, or has no image and
				// the default background drawable when no icon is set.
				if (settings.getIconName() != null)
				{
					buttons[i].setImageDrawable(resources
							.getDrawable(resolveResourceId(settings.getIconName(),
									ResourceKind.DRAWABLE)));
					if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
						buttons[i].setBackgroundDrawable(null);
					else
						buttons[i].setBackground(null);
				}
				else
				{
					buttons[i].setImageDrawable(null);
					if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
						buttons[i].setBackgroundDrawable(resources
								.getDrawable(resolveResourceId(
										XorStringB.decode(""),
										ResourceKind.DRAWABLE)));
					else
						buttons[i]
								.setBackground(resources
										.getDrawable(resolveResourceId(
												PageController.decodeXor(""),
												ResourceKind.DRAWABLE)));

				}
				if (buttons[i].getClass() == NFilterButton.class)
				{
					((NFilterButton) buttons[i]).setIsSerialBlankButton(true);
					((NFilterButton) buttons[i])
							.setNoHeadsetDescription(noHeadsetText);
				}
				Logger.log(XorStringB.decode(""),
						PageController.decodeXor(""));
			}

			// The cast requires every slot view to sit in a LinearLayout. Margins are subtracted
			// so the outer size equals the cell; for example, height 120 with top and bottom
			// margins of 4 gives 112.
			LinearLayout.LayoutParams layout = (LinearLayout.LayoutParams) (buttons[i]
					.getLayoutParams());
			layout.height = buttonHeight - (layout.topMargin + layout.bottomMargin);
			layout.width = buttonWidth - (layout.leftMargin + layout.rightMargin);
			buttons[i].setSoundEffectsEnabled(!settings.isSoundOff());
			buttons[i].setLayoutParams(layout);
			// Steps run in order and later background calls win: image, then the configured
			// background resource, then the alternate background. Any exception is logged with the
			// slot number and the loop goes on to the next slot.
			try
			{
				if (resId > 0)
				{
					buttons[i].setImageDrawable(resources.getDrawable(resId));
				}
				if (backgroundRes > 0)
				{
					buttons[i].setBackgroundResource(backgroundRes);
				}

				if (settings.isAltBackground())
				{
					if (resId <= 0)
						buttons[i].setBackgroundColor(Color.TRANSPARENT);
					else
					{
						int res = resolveResourceId(XorStringB
								.decode(""), ResourceKind.DRAWABLE);
						buttons[i].setBackgroundResource(res);
					}
				}
			}
			catch (Exception e)
			{
				Logger.log(PageController.decodeXor(""),
						XorStringB.decode("") + i);
			}

		}
	}

	private int[] generateRandomOrder()
	{
		byte[] map = null;
		// keyManager.randomPermutation supplies the order when keepInput is set, and
		// getRandomBytes otherwise. Either way, the bytes become unsigned ints in 0..255.
		if (keepInput)
		{
			map = keyManager.randomPermutation(10);
		}
		else
		{
			map = keyManager.getRandomBytes(10);
		}

		int[] order = new int[10];
		// If no bytes come back, the keyManager field is replaced by a new KeyManager up to five
		// times. This also changes the manager every later call uses. If every attempt fails, an
		// all-zero order is returned.
		if (map == null) {
			for (int retry = 0; retry < 5; retry++)
			{
				keyManager = new KeyManager(activity);
				map = keyManager.randomPermutation(10);
				if (map != null)
				{
					for(int i=0;i<map.length;i++) order[i] = (map[i] & 0xFF);
					return order;
				}
			}
			return order;
		}
		for(int i=0;i<map.length;i++) order[i] = (map[i] & 0xFF);
		return order;
	}

	private int[] randomIndexes(int minGap, int count)
	{
        // Arguments are passed one lower than given. The picks are read as unsigned bytes and
        // sorted ascending, which buildDigitOrder relies on when it walks the slots in order.
        byte[] picks = keyManager
			.getGapString(minGap - 1, count - 1);
		int[] idx = new int[picks.length];
		for (int i = 0; i < picks.length; i++)
		{
			idx[i] = picks[i] & 0xFF;
		}
		Arrays.sort(idx);
		return idx;
	}

	private int[] buildDigitOrder()
	{
		int[] result = new int[12];
		// The placeholder positions must be two distinct values in 0..11. With fewer hits, d would
		// run past the ten-digit array.
		int[] positions = randomIndexes(2, 12);
		int[] digits = new int[]
		{ 1, 2, 3, 4, 5, 6, 7, 8, 9, 0 };
		int p = 0;
		int d = 0;
		int i;
		// Walks the twelve slots, putting 10 at each picked position and the next of 1..9,0
		// elsewhere. For example, positions {3, 9} give [1,2,3,10,4,5,6,7,8,10,9,0].
		for (i = 0; i < 12; i++)
		{
			if (i == positions[p])
			{
				// special placeholder (10) inserted at random slots
				result[i] = 10;
				p++;
				if (p == positions.length)
					p = 0;
			}
			else
			{
				result[i] = digits[d++];
			}
		}
		return result;
	}

	private void layoutSpecialKeys(ScreenGridLayout grid)
	{
		// cells is the value initLayout uses as the key width. When no size is configured, the
		// footer buttons default to half of it as width and four fifths of the key height as
		// height; for example, a height of 100 gives 80.
		int cells = grid.getCellCount();
		int height = (settings.getMinSize() == 0) ? grid.getCellSize()
				: settings.getMinSize();
		int clampedHeight = cells / 2;
		int tileHeight = height - height / 5;
		RelativeLayout footer = null;
		if (!settings.isUseActivityView())
			footer=keypadLayout
				.findViewById(resources.getIdentifier(PageController
						.decodeXor(""),
						XorStringB.decode(""), packageName));
		else
			footer=activity
					.findViewById(resources.getIdentifier(PageController
								.decodeXor(""),
								XorStringB.decode(""), packageName));
		// With showLayout false, the footer is hidden and none of its three buttons gets a
		// listener or size.
		if (!showLayout)
		{
			footer.setVisibility(View.GONE);
		}
		else
		{
			if (!settings.isSizeFixed())
			{
				LinearLayout.LayoutParams layout = (LinearLayout.LayoutParams) footer
						.getLayoutParams();
				// Unless the size is fixed, the footer height is the configured control height, or
				// twice the status bar height when that is 0. The status bar height is read from
				// the activity or the context, depending on useActivity.
				if (useActivity)
					layout.height = settings.getControlHeight() != 0 ? settings
							.getControlHeight() : DeviceHelper
							.getStatusBarHeight(activity) * 2;
				else
					layout.height = settings.getControlHeight() != 0 ? settings
							.getControlHeight() : DeviceHelper
							.getStatusBarHeightFromContext(context) * 2;
				footer.setLayoutParams(layout);
			}

			if (!settings.isUseActivityView())
				doneButton = keypadLayout
					.findViewById(resources.getIdentifier(PageController
							.decodeXor(""),
							XorStringB.decode(""), packageName));
			else
				doneButton = activity
				.findViewById(resources.getIdentifier(PageController
						.decodeXor(""),
						XorStringB.decode(""), packageName));
			if (doneButton != null)
			{
				doneButton.setOnClickListener(new View.OnClickListener()
				{
					public void onClick(View v)
					{
						dispatchResult(7265331176354107495L);
					}
				});

				// A configured size is split into two integers, width then height, and parseInt
				// throws on non-numeric parts. The same pattern repeats for the other two footer
				// buttons.
				if (settings.getFirstButtonSize() == null)
					applySize(doneButton, clampedHeight, tileHeight);
				else
				{
					String[] sep = settings.getFirstButtonSize().split(PageController
							.decodeXor(""));
					applySize(doneButton, Integer.parseInt(sep[0]),
							Integer.parseInt(sep[1]));
				}
			}
			if (!settings.isUseActivityView())
				shiftButton = keypadLayout
					.findViewById(resources.getIdentifier(XorStringB.decode(""),
							PageController.decodeXor(""), packageName));
			else
				shiftButton = activity
					.findViewById(resources.getIdentifier(XorStringB.decode(""),
							PageController.decodeXor(""), packageName));
			if (shiftButton != null)
			{
				shiftButton.setOnClickListener(new View.OnClickListener()
				{
					public void onClick(View v)
					{
						dispatchResult(660169175562888022L);
					}
				});
				if (settings.getSecondButtonSize() == null)
					applySize(shiftButton, clampedHeight, tileHeight);
				else
				{
					String[] sep = settings.getSecondButtonSize().split(XorStringB
							.decode(""));
					applySize(shiftButton, Integer.parseInt(sep[0]),
							Integer.parseInt(sep[1]));
				}
			}
			if (!settings.isUseActivityView())
				confirmButton = keypadLayout
					.findViewById(resources.getIdentifier(PageController
							.decodeXor(""),
							XorStringB.decode(""), packageName));
			else
				confirmButton = activity
				.findViewById(resources.getIdentifier(PageController
						.decodeXor(""),
						XorStringB.decode(""), packageName));
			if (confirmButton != null)
			{
				confirmButton.setOnClickListener(new View.OnClickListener()
				{
					public void onClick(View v)
					{
						dispatchResult(-5743565934200411539L);
					}
				});

				if (settings.getThirdButtonSize() == null)
					applySize(confirmButton, clampedHeight, tileHeight);
				else
				{
					String[] sep = settings.getThirdButtonSize().split(PageController
							.decodeXor(""));
					applySize(confirmButton, Integer.parseInt(sep[0]),
							Integer.parseInt(sep[1]));
				}
			}
		}
	}

	private void setupActionButtons()
	{
		// All action buttons share the size of one digit key.
		int rightBtnWidth = buttonWidth;
		int rightBtnHeight = buttonHeight;
		if (!this.settings.isUseActivityView())
			clearButton = keypadLayout
				.findViewById(resources.getIdentifier(PageController.decodeXor(""),
						XorStringB.decode(""), packageName));
		else
			clearButton = (ImageButton) findView(PageController.decodeXor(""));
		if (clearButton != null)
		{
			clearButton.setBackground(resources.getDrawable(resolveResourceId(
					XorStringB.decode(""), ResourceKind.DRAWABLE)));
			if (DeviceHelper.getInstance().getLanguage(context)
					.equals(PageController.decodeXor("")))
				clearButton.setContentDescription(XorStringB.decode(""));
			else
				clearButton.setContentDescription(PageController.decodeXor(""));
			clearButton.setSoundEffectsEnabled(!settings.isSoundOff());
			// Configured field 0 gives the image and field 1 the background. Each is applied only
			// if it resolves to a positive id.
			int resId = resolveResourceId(settings.getFields()[0],
					ResourceKind.DRAWABLE);
			if (resId > 0)
				clearButton.setImageResource(resId);
			resId = resolveResourceId(settings.getFields()[1],
					ResourceKind.DRAWABLE);
			if (resId > 0)
				clearButton.setBackgroundResource(resId);

			applySize(clearButton, rightBtnWidth, rightBtnHeight);
			clearButton.setOnClickListener(new View.OnClickListener()
			{
				public void onClick(View v)
				{
					// A single tap removes the last stored key through onDelete.
					onDelete();
				}
			});
			// holding the button keeps deleting until the finger is lifted
			clearButton.setOnLongClickListener(new View.OnLongClickListener()
			{
				@Override
				public boolean onLongClick(View v)
				{
					handler.removeMessages(0);
					handler.sendEmptyMessage(0);
					return true;
				}
			});
			// Lifting the finger cancels the pending repeat message. Returning false keeps click
			// and long-click detection working.
			clearButton.setOnTouchListener(new View.OnTouchListener()
			{
				@Override
				public boolean onTouch(View v, MotionEvent event)
				{
					if (event.getAction() == MotionEvent.ACTION_UP)
					{
						handler.removeMessages(0);
					}
					return false;
				}
			});

			if (!clearEnabled)
				clearButton.setVisibility(View.GONE);

			if (settings.isAltBackground())
			{
				int res = resolveResourceId(XorStringB.decode(""), ResourceKind.DRAWABLE);
				clearButton.setBackgroundResource(res);
			}
		}

		if (!this.settings.isUseActivityView())
			deleteButton = keypadLayout
					.findViewById(resources.getIdentifier(PageController.decodeXor(""),
							XorStringB.decode(""), packageName));
		else
			deleteButton = (ImageButton) findView(PageController.decodeXor(""));
		if (deleteButton != null)
		{
			deleteButton.setBackground(resources.getDrawable(resolveResourceId(
					XorStringB.decode(""), ResourceKind.DRAWABLE)));
			if (DeviceHelper.getInstance().getLanguage(context)
					.equals(PageController.decodeXor("")))
				deleteButton.setContentDescription(XorStringB.decode(""));
			else
				deleteButton.setContentDescription(PageController.decodeXor(""));
			deleteButton.setSoundEffectsEnabled(!settings.isSoundOff());
			// The delete button reads its image and background names from labels 0 and 1, not from
			// fields.
			int resId = resolveResourceId(settings.getLabels()[0],
					ResourceKind.DRAWABLE);
			if (resId > 0)
				deleteButton.setImageResource(resId);
			resId = resolveResourceId(settings.getLabels()[1],
					ResourceKind.DRAWABLE);
			if (resId > 0)
				deleteButton.setBackgroundResource(resId);
			applySize(deleteButton, rightBtnWidth, rightBtnHeight);
			deleteButton.setOnClickListener(new View.OnClickListener()
			{
				public void onClick(View v)
				{
					// Reshuffles the keypad first. With keepInput set, listeners then get an empty
					// event-0 payload followed by the 1000 marker. Without keepInput, the keypad
					// only reshuffles, because dispatchResult drops the marker.
					handleClear(buildDigitOrder());
					dispatchResult(1000L);
				}
			});
			if (!showActions)
				deleteButton.setVisibility(View.GONE);
			if (settings.isAltBackground())
			{
				int res = resolveResourceId(XorStringB.decode(""), ResourceKind.DRAWABLE);
				deleteButton.setBackgroundResource(res);
			}
		}

		if (!this.settings.isUseActivityView())
			okButton = keypadLayout
				.findViewById(resources.getIdentifier(PageController.decodeXor(""),
						XorStringB.decode(""), packageName));
		else
			okButton = (Button) findView(PageController.decodeXor(""));
		if (okButton != null)
		{
			okButton.setBackground(resources.getDrawable(resolveResourceId(
					XorStringB.decode(""), ResourceKind.DRAWABLE)));
			if (DeviceHelper.getInstance().getLanguage(context)
					.equals(PageController.decodeXor("")))
				okButton.setContentDescription(XorStringB.decode(""));
			else
				okButton.setContentDescription(PageController.decodeXor(""));
			okButton.setSoundEffectsEnabled(!settings.isSoundOff());
			// Labels 0 and 1 become this button's text and background. Both are read here as well
			// as for the delete button.
			if (settings.getLabels()[0] != null
					&& !settings.getLabels()[0].equals(""))
				okButton.setText(settings.getLabels()[0]);
			int resId = resolveResourceId(settings.getLabels()[1],
					ResourceKind.DRAWABLE);
			if (resId > 0)
				okButton.setBackgroundResource(resId);
			applySize(okButton, rightBtnWidth, rightBtnHeight);
			okButton.setOnClickListener(new View.OnClickListener()
			{
				public void onClick(View v)
				{
					// Unlike the delete button, this button reshuffles without the extra marker
					// notification.
					handleClear(buildDigitOrder());
				}
			});
			if (!showActions)
				okButton.setVisibility(View.GONE);
			
			if (settings.isAltBackground())
			{
				int res = resolveResourceId(XorStringB.decode(""), ResourceKind.DRAWABLE);
				okButton.setBackgroundResource(res);
			}
		}

		if (!this.settings.isUseActivityView())
			confirmButton = keypadLayout
				.findViewById(resources.getIdentifier(PageController.decodeXor(""),
						XorStringB.decode(""), packageName));
		else
			confirmButton = activity
					.findViewById(resources.getIdentifier(PageController.decodeXor(""),
							XorStringB.decode(""), packageName));
		if (confirmButton != null)
		{
			confirmButton.setBackground(resources.getDrawable(resolveResourceId(
					PageController.decodeXor(""), ResourceKind.DRAWABLE)));
			// The spoken description is chosen from the configured description, or a default,
			// depending on the device language.
			if (description != null)
			{
				if (DeviceHelper.getInstance().getLanguage(context)
						.equals(XorStringB.decode("")))
					confirmButton.setContentDescription(description);
				else
					confirmButton.setContentDescription(PageController
							.decodeXor(""));
			}
			else
			{
				if (!DeviceHelper.getInstance().getLanguage(context)
						.equals(XorStringB.decode("")))
					confirmButton.setContentDescription(XorStringB.decode(""));
				else
					confirmButton.setContentDescription(PageController
							.decodeXor(""));
			}
			confirmButton.setSoundEffectsEnabled(!settings.isSoundOff());
			applySize(confirmButton, rightBtnWidth, rightBtnHeight);
			confirmButton.setOnClickListener(new View.OnClickListener()
			{
				public void onClick(View v)
				{
					dispatchResult(-5743565934200411539L);
				}
			});
			// The button stays hidden when the label matches or showExtra is off, but it keeps its
			// listener.
			if (settings.getLabel().equals(PageController.decodeXor(""))
					|| !showExtra)
				confirmButton.setVisibility(View.GONE);
			
			if (settings.isAltBackground())
			{
				int res = resolveResourceId(XorStringB.decode(""), ResourceKind.DRAWABLE);
				confirmButton.setBackgroundResource(res);
			}
		}

		// Shift and done are set up only when keys are to be shown. They may replace the views and
		// listeners that layoutSpecialKeys assigned to the same fields earlier.
		if (settings.isShowKeys())
		{
			if (!this.settings.isUseActivityView())
				shiftButton = keypadLayout
					.findViewById(resources.getIdentifier(PageController.decodeXor(""),
							XorStringB.decode(""), packageName));
			else
				shiftButton = activity
						.findViewById(resources.getIdentifier(PageController.decodeXor(""),
								XorStringB.decode(""), packageName));
			if (shiftButton != null)
			{
				shiftButton.setBackground(resources.getDrawable(resolveResourceId(
						PageController.decodeXor(""), ResourceKind.DRAWABLE)));
				if (!settings.getLabel().equals(XorStringB.decode("")))
				{
					if (DeviceHelper.getInstance().getLanguage(context)
							.equals(PageController.decodeXor("")))
						shiftButton.setContentDescription(XorStringB.decode(""));
					else
						shiftButton.setContentDescription(PageController.decodeXor(""));
					shiftButton.setSoundEffectsEnabled(!settings.isSoundOff());
					applySize(shiftButton, rightBtnWidth, rightBtnHeight);
					shiftButton.setOnClickListener(new View.OnClickListener()
					{
						public void onClick(View v)
						{
							dispatchResult(660169175562888022L);
						}
					});
				}
				else
					shiftButton.setVisibility(View.GONE);
				
				if (settings.isAltBackground())
				{
					int res = resolveResourceId(XorStringB.decode(""), ResourceKind.DRAWABLE);
					shiftButton.setBackgroundResource(res);
				}
			}

			if (!this.settings.isUseActivityView())
				doneButton = keypadLayout
					.findViewById(resources.getIdentifier(PageController.decodeXor(""),
							XorStringB.decode(""), packageName));
			else
				doneButton = activity
				.findViewById(resources.getIdentifier(PageController.decodeXor(""),
						XorStringB.decode(""), packageName));
			if (doneButton != null)
			{
				doneButton.setBackground(resources.getDrawable(resolveResourceId(
						PageController.decodeXor(""), ResourceKind.DRAWABLE)));
				if (!settings.getLabel().equals(XorStringB.decode("")))
				{
					if (DeviceHelper.getInstance().getLanguage(context)
							.equals(PageController.decodeXor("")))
						doneButton.setContentDescription(XorStringB.decode(""));
					else
						doneButton.setContentDescription(PageController.decodeXor(""));
					doneButton.setSoundEffectsEnabled(!settings.isSoundOff());
					applySize(doneButton, rightBtnWidth, rightBtnHeight);
					doneButton.setOnClickListener(new View.OnClickListener()
					{
						public void onClick(View v)
						{
							dispatchResult(7265331176354107495L);
						}
					});
				}
				else
					doneButton.setVisibility(View.GONE);
				
				if (settings.isAltBackground())
				{
					int res = resolveResourceId(XorStringB.decode(""), ResourceKind.DRAWABLE);
					doneButton.setBackgroundResource(res);
				}
			}
		}
	}

	/**
	 * A linear search over digitOrder that returns the first position holding the value, or -1 if
	 * it is absent.
	 */
	private int indexOfKey(Integer which)
	{
		Logger.log(XorStringB.decode(""),
				PageController.decodeXor("") + which);
		int found = -1;
		for (int i = 0; i < digitOrder.length; i++)
		{
			if (which.intValue() == digitOrder[i])
			{
				found = i;
				break;
			}
		}
		Logger.log(XorStringB.decode(""), PageController
				.decodeXor("")
				+ found);
		return found;
	}

	/**
	 * The same linear search over any int array: it returns the first match or -1.
	 */
	private int indexInArray(Integer which, int[] array)
	{
		Logger.log(PageController.decodeXor(""), XorStringB
				.decode("") + which);
		int found = -1;
		for (int i = 0; i < array.length; i++)
		{
			if (which.intValue() == array[i])
			{
				found = i;
				break;
			}
		}
		Logger.log(PageController.decodeXor(""), XorStringB
				.decode("")
				+ found);
		return found;
	}

	@Override
	public View findView(String name)
	{
		// In layout mode, names resolve against the keypad view. In activity mode, the lookup goes
		// through the base class.
		if (!settings.isUseActivityView())
			return keypadLayout.findViewById(resources.getIdentifier(name,
					XorStringB.decode(""), packageName));
		else
			return super.findView(name);
	}

	@Override
	public void reset()
	{
		// Installs new zero-filled buffers and rewinds keyCount, then refreshes keyManager. The
		// buttons and pressedChars are left as they are.
		keyValues = new String[maxKeys];
		keyBytes = new byte[maxKeys];
		keyCount = 0;
		keyManager.refresh();
	}

	@Override
	public boolean initLayout(ScreenGridLayout grid)
	{
		// Returns false before touching any view when the base class isn't ready.
		if (!isReady())
			return false;
		int resId = 0;
		if (settings.getLabel().equals(PageController.decodeXor("")))
		{
			resId = resources.getIdentifier(XorStringB.decode(""),
					PageController.decodeXor(""), packageName);
			if (resId == 0)
			{
				Logger.log(XorStringB.decode(""), PageController
						.decodeXor(""));
			}
		}
		else
		{
			resId = resources.getIdentifier(XorStringB.decode(""),
					PageController.decodeXor(""), packageName);
			if (resId == 0)
			{
				Logger.log(XorStringB.decode(""), PageController
						.decodeXor(""));
			}
		}
		if (!settings.isUseActivityView())
		{
			// In layout mode, the keypad view comes from the settings. When showLayout is off, its
			// height becomes four cells, or five times the configured minimum size. Both
			// orientation branches produce the same parameters.
			keypadLayout = (LinearLayout) settings.getKeyboardView();
			if (!showLayout)
			{
				int cellHeight = grid.getCellSize();
				LinearLayout.LayoutParams layoutParams = null;
				int height = cellHeight * 4;
				if (grid.orientation == Configuration.ORIENTATION_PORTRAIT)
				{
					grid.getHeight();
					if (settings.getMinSize() != 0)
						height = settings.getMinSize() * 5;
					layoutParams = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.MATCH_PARENT, height);
				}
				else
				{
					grid.getWidth();
					if (settings.getMinSize() != 0)
						height = settings.getMinSize() * 5;
					layoutParams = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.MATCH_PARENT, height);
				}
				keypadLayout.setLayoutParams(layoutParams);
			}
		}
		else
			keypadLayout = activity.findViewById(resId);

		if (!settings.getLabel().equals(XorStringB.decode(""))
				&& settings.isOffscreen())
		{
			// A negative top margin equal to the decor view height moves the keypad above the
			// visible window. Before the window is measured, that height is 0 and nothing moves.
			ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) keypadLayout
					.getLayoutParams();
			mlp.topMargin = -activity.getWindow().getDecorView().getHeight();
			keypadLayout.setLayoutParams(mlp);
		}

		Logger.log(PageController.decodeXor(""),
				XorStringB.decode("") + locked);
		if (!settings.getLabel().equals(PageController.decodeXor(""))
				&& locked)
		{
			keypadLayout.setClickable(!locked);
			keypadLayout.setBackgroundColor(Color.TRANSPARENT);
		}
		else if (!settings.getLabel().equals(XorStringB.decode("")))
		{
			if (!locked)
				keypadLayout.setClickable(!locked);
		}

		if (!locked && clickToClose)
		{
			// When unlocked with clickToClose, tapping the container hides the keypad and sends
			// its marker to listeners.
			keypadLayout.setOnClickListener(new View.OnClickListener()
			{

				@Override
				public void onClick(View v)
				{
					keypadLayout.setVisibility(View.GONE);
					dispatchResult(203009789166367937L);
				}
			});
		}

		if (settings.getPadding() != 0 && settings.getColor() != 0)
		{
			int padding = settings.getPadding();
			topGroup = (ViewGroup) (findView(PageController.decodeXor("")));
			if (topGroup != null)
			{
				topGroup.setBackgroundColor(settings.getColor());
				topGroup.setPadding(padding, padding, padding, padding);
			}
		}

		if (settings.getForeground() != 0)
		{
			int bottom = settings.getForeground();
			bottomGroup = (ViewGroup) (findView(XorStringB.decode("")));
			if (bottomGroup != null)
			{
				bottomGroup.setBackgroundColor(bottom);
			}
		}

		int tmp = 0;
		if( DeviceHelper.isTablet(context) &&
				settings.getLabel().equals(PageController.decodeXor("")) )
		{
			// On tablets with the matching label, the default key height is two thirds of a cell;
			// for example, 150 gives 100.
			tmp = settings.getMinSize() == 0 ? (int)(grid.getCellSize() / 1.5) : settings.getMinSize();
		}
		else
			tmp = settings.getMinSize() == 0 ? grid.getCellSize() : settings.getMinSize();

		buttonHeight = tmp;
		buttonWidth = grid.getCellCount();
		Logger.log(XorStringB.decode(""),
				PageController.decodeXor("") + buttonHeight);
		// Sizes must be set first. Footer and action buttons are then wired, and handleClear lays
		// out the shuffled digits last, so listeners receive an initial payload when keepInput is
		// set.
		layoutSpecialKeys(grid);
		setupActionButtons();
		handleClear(buildDigitOrder());
		return true;
	}

	@Override
	public void releaseListeners()
	{
		// Both listener kinds are removed from every digit slot, because layoutButtons attaches
		// one or the other depending on touch mode.
		for (int i = 0; i < buttons.length; i++)
		{
			if (buttons[i] != null) buttons[i].setOnClickListener(null);
			if (buttons[i] != null) buttons[i].setOnTouchListener(null);
		}
		if (deleteButton != null)
			deleteButton.setOnClickListener(null);
		if (okButton != null)
			okButton.setOnClickListener(null);
		if (clearButton != null)
		{
			clearButton.setOnTouchListener(null);
			clearButton.setOnLongClickListener(null);
		}
		if (deleteButton != null)
		{
			deleteButton.setOnClickListener(null);
		}
		super.releaseListeners();
	}

	@Override
	public void onDelete()
	{

		if (this.settings == null)
			return;
		// With no stored keys, listeners still get an empty event-0 payload.
		if (keyCount - 1 == -1)
		{
			dispatchResult(0L);
			return;
		}
		// After releaseResources, the completion callback runs instead of a normal dispatch.
		if (keyValues == null || keyBytes == null)
		{
			Logger.log(XorStringB.decode(""),
					PageController.decodeXor(""));
			CompletionCallback cb = getCompletionCallback();
			if (cb != null)
				cb.onComplete();
			return;
		}
		// Only the last entry is wiped, with 0xFF in keyBytes and 0 in pressedChars. For example,
		// keyCount 3 clears index 2 and leaves 2 keys.
		keyValues[keyCount - 1] = null;
		keyBytes[keyCount - 1] = (byte) 0xFF;
		pressedChars[keyCount - 1] = 0;
		if (keyCount > 0)
			keyCount--;
		if (this.settings.getKeyboardType() != 0)
			lastWasDelete = true;

		// The input data is rebuilt from the remaining patterns, so it matches what handleKeyPress
		// would have produced for those presses.
		String out = "";
		for (int i = 0; i < keyCount; i++)
		{
			if (!keyValues[i].equals(null))
				out += keyValues[i];
			else
			{
				Logger.log(XorStringB.decode(""),
						PageController.decodeXor(""));
			}
		}
		keyManager.advanceCounter();
		this.settings.setInputData(out.getBytes());

		dispatchResult(0L);
	}

	@Override
	public void releaseResources()
	{
		// Overwrites every slot before dropping the references. The null checks in handleKeyPress,
		// handleClear and onDelete then make later calls return early.
		if (keyValues != null)
		{
			for (int a = 0, ac = keyValues.length; a < ac; a++)
				keyValues[a] = null;
		}
		keyValues = null;
		if (keyBytes != null)
		{
			for (int a = 0, ac = keyBytes.length; a < ac; a++)
				keyBytes[a] = 0;
		}
		keyBytes = null;
		buttons = null;
		encodedPrefix = null;
		super.releaseResources();
	}
}
