/*
 * Turns every plain button found under the configured keyboard view into a character key, and
 * keeps the typed input in two parallel arrays indexed by count. Each press stores one transformed
 * byte in byteBuffer and one encrypted, encoded string in entries. It then publishes the joined
 * entries as the settings' input data and notifies every listener. initLayout must run first: it
 * rederives the key manager's keys, wires the buttons and sends a first event with no input.
 * onDelete undoes the last press the same way, and reset drops all input without notifying anyone.
 */
package com.melvivio.nfilter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;

import com.melvivio.nfilter.crypto.DeviceHelper;
import com.melvivio.nfilter.listener.KeyClickListener;
import com.melvivio.nfilter.listener.SessionData;

import java.util.ArrayList;

/**
 * Character keyboard: every text button of the keyboard view is a key.
 */
public class SecureKeyboardView extends BaseKeypad {
	private String[] entries = null;
	private byte[] byteBuffer = null;
	private int count = 0;
	private int maxLength = 64;
	private ArrayList<Button> keys = new ArrayList<Button>();

	public SecureKeyboardView(Context context, KeyboardSettings settings) {
		super(context, settings);
		int max = settings.getMaxLength();
		// Any setting outside 1..64 falls back to 64; for example, 0 or 100 both give 64. Both
		// buffers therefore always have between 1 and 64 slots.
		maxLength = (max > 0 && max <= 64) ? max : 64;
		entries = new String[maxLength];
		byteBuffer = new byte[maxLength];
	}

	@Override
	public void reset() {
		entries = new String[maxLength];
		byteBuffer = new byte[maxLength];
		count = 0;
	}

	@Override
	public boolean initLayout(ScreenGridLayout layout) {
		if (!isReady())
			return false;
		keyManager.rederiveKeys();
		View root = settings.getKeyboardView();
		if (!(root instanceof ViewGroup))
			return false;
		keys.clear();
		collectKeys((ViewGroup) root);
		for (Button key : keys) {
			key.setSoundEffectsEnabled(!settings.isSoundOff());
			key.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onKeyPressed((Button) v);
				}
			});
		}
		dispatchEntry(0L);
		return true;
	}

	private void collectKeys(ViewGroup group) {
		for (int i = 0; i < group.getChildCount(); i++) {
			View child = group.getChildAt(i);
			// CompoundButton subclasses such as check boxes are also Buttons, so they are excluded
			// here. Nested groups are searched depth first, so keys are collected in layout order.
			if (child instanceof Button && !(child instanceof CompoundButton)) {
				keys.add((Button) child);
			} else if (child instanceof ViewGroup) {
				collectKeys((ViewGroup) child);
			}
		}
	}

	private void onKeyPressed(Button key) {
		// When the buffer is full, or after release, the press is ignored and no event is sent.
		if (count == maxLength || entries == null)
			return;
		byte[] pressed = key.getText().toString().getBytes();
		if (pressed.length == 0)
			return;
		// Only the first byte of the transformed key text is stored, so each press adds exactly
		// one byte whatever the label length.
		byteBuffer[count] = DeviceHelper.getInstance().transformBytes(pressed)[0];
		entries[count] = keyManager.encryptAndEncode(pressed);
		count++;

		// The input data is rebuilt from all stored entries after every change. After three
		// presses it is entries[0] + entries[1] + entries[2].
		String joined = "";
		for (int i = 0; i < count; i++) {
			joined += entries[i];
		}
		settings.setInputData(joined.getBytes());
		dispatchEntry(0L);
	}

	@Override
	public void onDelete() {
		if (count == 0 || entries == null)
			return;
		count--;
		entries[count] = null;
		byteBuffer[count] = -1;
		keyManager.advanceCounter();

		String joined = "";
		for (int i = 0; i < count; i++) {
			joined += entries[i];
		}
		settings.setInputData(joined.getBytes());
		dispatchEntry(0L);
	}

	private void dispatchEntry(long code) {
		for (int j = 0, size = listeners.size(); j < size; j++) {
			KeyClickListener listener = listeners.elementAt(j);
			SessionData data = new SessionData();
			data.setData(settings.getInitialData());
			data.setDuration(6868156910171058480L);
			data.setEventType(code);
			if (count > 0) {
				if (code == 0L) {
					// Only the first count bytes are copied, so the encrypted source covers
					// exactly the keys typed, for example 3 bytes after three presses.
					byte[] typed = new byte[count];
					for (int i = 0; i < count; i++) {
						typed[i] = byteBuffer[i];
					}
					byte[] encrypted = DeviceHelper.getInstance().encryptBytes(typed);
					try {
						data.setSource(CryptoHelper.getInstance().encryptAes(deriveKey(keyManager.getSessionKey()), encrypted));
					} catch (Exception e) {
						e.printStackTrace();
					}
					if (settings.isSecure())
						data.setToken(DeviceHelper.encodeBytes(typed));
					data.setCode(count);
					data.setDescription(keyManager.getFirstKeyString()
							+ keyManager.encryptAndEncode(settings.getKeyBytes()));
					data.setTitle(DeviceHelper.getInstance().digestHex(new String(typed)));
				}
			} else {
				data.setToken(null);
				data.setDescription("");
				data.setTitle("");
				data.setCode(0);
			}
			listener.onNFilterClick(data);
		}
	}
}
