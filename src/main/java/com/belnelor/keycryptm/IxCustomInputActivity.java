/*
 * Secure input screen that builds its layout in code and passes itself to the keypad view as the
 * DataStore. Through that interface the keypad calls encrypt, store and load, all working with one
 * per-screen AES key held in inputKey. The static e() is the reverse step: the caller runs it on
 * the returned Intent. onDestroy wipes the stored data and the key.
 */
package com.belnelor.keycryptm;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.io.ByteArrayOutputStream;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import app.crypto.codec.Base64Codec;

/**
 * Secure input screen. Intent extras: "len" the most characters, "type" "qwerty" for the letter
 * keypad (digits otherwise). Each typed character is kept only as one AES block under a key made
 * for this screen; OK hands back ins_data (the blocks), ins_num and ins_key, which e() turns
 * back into the text.
 */
public class IxCustomInputActivity extends Activity implements DataStore {
	/**
	 * ECB with PKCS5 turns any 1 to 15 byte UTF-8 text into exactly one 16-byte block; e() relies
	 * on this by decrypting each 16-byte slice on its own.
	 */
	private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";

	byte[] inputData = new byte[0];
	byte[] inputKey;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// A fresh random 128-bit key each time onCreate runs, so blocks made under an earlier
		// instance cannot be read with it.
		inputKey = new byte[16];
		new SecureRandom().nextBytes(inputKey);

		Intent intent = getIntent();
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);

		EditText target = new EditText(this);
		// Not focusable, so the system keyboard never opens for it; its text comes only from the
		// keypad.
		target.setFocusable(false);
		root.addView(target, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		KeypadView keypad = "qwerty".equals(intent.getStringExtra("type"))
				? new SecureQwertyKeypadView(this, intent)
				: new SecureKeypadView(this, intent);
		keypad.setTargetEditText(target);
		keypad.setListener(this);
		root.addView(keypad, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		LinearLayout buttons = new LinearLayout(this);
		Button close = new Button(this);
		close.setText("취소");
		close.setOnClickListener(new CloseClickListener(this));
		Button ok = new Button(this);
		ok.setText("확인");
		ok.setOnClickListener(new ResultClickListener(this));
		buttons.addView(close, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
		buttons.addView(ok, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
		root.addView(buttons);

		setContentView(root);
	}

	@Override
	public byte[] encrypt(String text) {
		try {
			Cipher cipher = Cipher.getInstance(TRANSFORMATION);
			cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(inputKey, "AES"));
			return cipher.doFinal(text.getBytes("UTF-8"));
		} catch (Exception e) {
			// On failure, 16 zero bytes keep the usual block length, so later data stays aligned
			// on 16-byte blocks.
			return new byte[16];
		}
	}

	@Override
	public void store(byte[] data) {
		// The reference is kept, not a copy, so onDestroy zeroes the caller's own array.
		inputData = data;
	}

	@Override
	public byte[] load(String keyName) {
		// Any other name, including null, gets the typed data.
		if ("ins_key".equals(keyName))
			return inputKey;
		return inputData;
	}

	@Override
	protected void onDestroy() {
		Arrays.fill(inputData, (byte) 0);
		if (inputKey != null)
			Arrays.fill(inputKey, (byte) 0);
		super.onDestroy();
	}

	/**
	 * The text typed on the screen, read from its result; the field's own text when the result
	 * holds none.
	 */
	public static String e(EditText editText, Intent intent) {
		// Without both extras, for example after the cancel button, the field's text is used.
		if (intent == null || intent.getStringExtra("ins_data") == null || intent.getStringExtra("ins_key") == null)
			return editText.getText().toString();
		byte[] data = Base64Codec.decode(intent.getStringExtra("ins_data"));
		byte[] key = Base64Codec.decode(intent.getStringExtra("ins_key"));
		try {
			Cipher cipher = Cipher.getInstance(TRANSFORMATION);
			cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"));
			ByteArrayOutputStream text = new ByteArrayOutputStream();
			// Only whole 16-byte slices are read; 48 bytes give three blocks, each decrypted with
			// its own padding removed, and a trailing part block is ignored.
			for (int off = 0; off + 16 <= data.length; off += 16) {
				byte[] plain = cipher.doFinal(data, off, 16);
				text.write(plain, 0, plain.length);
			}
			return new String(text.toByteArray(), "UTF-8");
		} catch (Exception ex) {
			return editText.getText().toString();
		} finally {
			// The decoded key is zeroed on both outcomes; the decoded data array is not cleared
			// here.
			Arrays.fill(key, (byte) 0);
		}
	}
}
