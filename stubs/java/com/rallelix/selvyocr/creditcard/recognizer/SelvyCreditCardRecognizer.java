package com.rallelix.selvyocr.creditcard.recognizer;

import android.content.Context;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the vendor's native credit-card OCR engine (JNI). The image work is done in Java:
 * NV21 preview to RGB with crop and rotation, and a blur value (1 minus the normalised variance
 * of the Laplacian of the grey image: 0 sharp, 1 flat). The recognition engine itself (its model
 * files) can't be had: initialize answers 2 (engine file not found) and recognize finds no card.
 * Card numbers are encrypted with AES-256-CBC (32-byte key, 16-byte iv), Base64.
 */
public class SelvyCreditCardRecognizer {
	/** ImageRecognizer.ERROR_CODE_FILE_NOT_FOUND */
	private static final int ENGINE_FILE_NOT_FOUND = 2;

	private static SelvyCreditCardRecognizer mInstance = null;

	public static synchronized SelvyCreditCardRecognizer getInstance() {
		if (mInstance == null)
			mInstance = new SelvyCreditCardRecognizer();
		return mInstance;
	}

	public int initialize(Context context) {
		return ENGINE_FILE_NOT_FOUND;
	}

	public void release() {
	}

	/** result: card number, expiry, "valid" or not, expiry format; false when no card is found */
	public boolean recognize(int[] image, int width, int height, String[] result) {
		return false;
	}

	public static String encrypt(String data, byte[] key, byte[] iv) {
		try {
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
			return android.util.Base64.encodeToString(cipher.doFinal(data.getBytes("UTF-8")), android.util.Base64.NO_WRAP);
		} catch (Exception e) {
			return null;
		}
	}

	public static String decrypt(String data, byte[] key, byte[] iv) {
		try {
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
			return new String(cipher.doFinal(android.util.Base64.decode(data, android.util.Base64.NO_WRAP)), "UTF-8");
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * The crop (left, top, right, bottom inclusive, in the rotated image) of an NV21 preview
	 * rotated by orientation degrees, as ARGB pixels.
	 */
	public void nCvtPreview2RGB(byte[] src, int width, int height, int orientation, int left, int top, int right,
			int bottom, int[] dst) {
		int outWidth = right - left + 1;
		int outHeight = bottom - top + 1;
		int frame = width * height;
		for (int y = 0; y < outHeight; y++) {
			for (int x = 0; x < outWidth; x++) {
				int xr = left + x, yr = top + y, xs, ys;
				switch (orientation) {
				case 90:
					xs = yr;
					ys = height - 1 - xr;
					break;
				case 180:
					xs = width - 1 - xr;
					ys = height - 1 - yr;
					break;
				case 270:
					xs = width - 1 - yr;
					ys = xr;
					break;
				default:
					xs = xr;
					ys = yr;
				}
				if (xs < 0 || ys < 0 || xs >= width || ys >= height) {
					dst[y * outWidth + x] = 0xff000000;
					continue;
				}
				int luma = (src[ys * width + xs] & 0xff) - 16;
				int uv = frame + (ys >> 1) * width + (xs & ~1);
				int v = (src[uv] & 0xff) - 128;
				int u = (src[uv + 1] & 0xff) - 128;
				int c = 1192 * Math.max(luma, 0);
				int r = clamp((c + 1634 * v) >> 10);
				int g = clamp((c - 833 * v - 400 * u) >> 10);
				int b = clamp((c + 2066 * u) >> 10);
				dst[y * outWidth + x] = 0xff000000 | (r << 16) | (g << 8) | b;
			}
		}
	}

	public float nGetBlurValue(int[] rgb, int width, int height) {
		int[] grey = new int[width * height];
		for (int i = 0; i < grey.length; i++) {
			int p = rgb[i];
			grey[i] = (((p >> 16) & 0xff) * 299 + ((p >> 8) & 0xff) * 587 + (p & 0xff) * 114) / 1000;
		}
		return blur(grey, width, height);
	}

	/** the blur value of the luma plane of an NV21 image */
	public float nGetBlurValue2(byte[] data, int width, int height) {
		int[] grey = new int[width * height];
		for (int i = 0; i < grey.length; i++)
			grey[i] = data[i] & 0xff;
		return blur(grey, width, height);
	}

	private static float blur(int[] grey, int width, int height) {
		if (width < 3 || height < 3)
			return 1.0f;
		double sum = 0, sumSq = 0;
		int n = 0;
		for (int y = 1; y < height - 1; y++) {
			for (int x = 1; x < width - 1; x++) {
				int i = y * width + x;
				int lap = grey[i - 1] + grey[i + 1] + grey[i - width] + grey[i + width] - 4 * grey[i];
				sum += lap;
				sumSq += (double) lap * lap;
				n++;
			}
		}
		double mean = sum / n;
		double variance = sumSq / n - mean * mean;
		return (float) (1.0 / (1.0 + variance / 100.0));
	}

	private static int clamp(int v) {
		return v < 0 ? 0 : (v > 255 ? 255 : v);
	}
}
