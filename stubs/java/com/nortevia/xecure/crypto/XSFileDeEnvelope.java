package com.nortevia.xecure.crypto;

import com.nortevia.xecure.core.CoreWrapper;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.PrivateKey;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the Xecure native file de-enveloping. An enveloped file is
 * - for a password: salt(16) | iv(16) | AES-128-CBC, the key PBKDF2-HMAC-SHA1(password, salt, 1024);
 * - for a certificate: length(4) | RSA(PKCS#1 v1.5) of the AES-128 key | iv(16) | AES-128-CBC.
 * The output file is written as it is read; getPercent tells how far, cancel stops it.
 */
public class XSFileDeEnvelope {
	private final long mSessionID;
	private volatile String mFileName = "";
	private volatile int mPercent = 0;
	private volatile boolean mCanceled = false;

	public XSFileDeEnvelope(long sessionID) {
		mSessionID = sessionID;
	}

	public String getFileName() {
		return mFileName;
	}

	public int getPercent() {
		return mPercent;
	}

	public void cancel() {
		mCanceled = true;
	}

	public int deenvelopeFileWithPasswd(String inPath, String outPath, byte[] password) {
		try {
			File in = start(inPath);
			DataInputStream input = new DataInputStream(new FileInputStream(in));
			try {
				byte[] salt = new byte[16];
				byte[] iv = new byte[16];
				input.readFully(salt);
				input.readFully(iv);
				char[] chars = new String(password, "UTF-8").toCharArray();
				byte[] key = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1")
						.generateSecret(new PBEKeySpec(chars, salt, 1024, 128)).getEncoded();
				Arrays.fill(chars, '\0');
				return decrypt(input, in.length(), key, iv, outPath);
			} finally {
				input.close();
			}
		} catch (Exception e) {
			return fail(e);
		}
	}

	public int deenvelopeFileWithCert(String inPath, String outPath, int mediaID, String subjectDN, byte[] password) {
		PrivateKey privateKey = CertMgr.getInstance().loadPrivateKey(mediaID, subjectDN, password);
		if (privateKey == null)
			return -1;
		try {
			File in = start(inPath);
			DataInputStream input = new DataInputStream(new FileInputStream(in));
			try {
				byte[] wrapped = new byte[input.readInt()];
				input.readFully(wrapped);
				byte[] iv = new byte[16];
				input.readFully(iv);
				Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
				rsa.init(Cipher.DECRYPT_MODE, privateKey);
				return decrypt(input, in.length(), rsa.doFinal(wrapped), iv, outPath);
			} finally {
				input.close();
			}
		} catch (Exception e) {
			return fail(e);
		}
	}

	private File start(String inPath) {
		File in = new File(inPath);
		mFileName = in.getName();
		mPercent = 0;
		mCanceled = false;
		return in;
	}

	private int decrypt(InputStream input, long total, byte[] key, byte[] iv, String outPath) throws Exception {
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
		File out = new File(outPath);
		OutputStream output = new FileOutputStream(out);
		long done = 0;
		try {
			byte[] buffer = new byte[8192];
			int n;
			while ((n = input.read(buffer)) > 0) {
				if (mCanceled) {
					output.close();
					out.delete();
					return -2;
				}
				byte[] plain = cipher.update(buffer, 0, n);
				if (plain != null)
					output.write(plain);
				done += n;
				mPercent = (int) (done * 100 / Math.max(total, 1));
			}
			output.write(cipher.doFinal());
		} finally {
			output.close();
		}
		mPercent = 100;
		return 0;
	}

	private int fail(Exception e) {
		CoreWrapper.setError(CoreWrapper.ERR_CORE, "파일을 복호화하지 못했습니다. (" + mSessionID + ") " + e.getMessage());
		return -1;
	}
}
