package com.nortevia.xecure.crypto;

import com.nortevia.xecure.core.CoreWrapper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;

/**
 * Stand-in for the Xecure native signing and enveloping: signs with a certificate of the store
 * (CertMgr) and answers a Base64 CMS SignedData (SHA-256, the content and the signer's
 * certificate included, no signed attributes); envelopes the ID number and the key's random
 * value R (CertMgr.randomOf) for the server with RSA (PKCS#1 v1.5) under the server
 * certificate handed in, and keeps the result per session for GetVidInfo.
 */
public class SignEnvelopMgr {
	private static final Map<Long, String> mIdNumbers = new HashMap<Long, String>();
	private static final Map<Long, String> mVidInfos = new HashMap<Long, String>();

	private static final byte[] OID_DATA = { 0x2a, (byte) 0x86, 0x48, (byte) 0x86, (byte) 0xf7, 0x0d, 0x01, 0x07, 0x01 };
	private static final byte[] OID_SIGNED_DATA = { 0x2a, (byte) 0x86, 0x48, (byte) 0x86, (byte) 0xf7, 0x0d, 0x01, 0x07, 0x02 };
	private static final byte[] OID_SHA256 = { 0x60, (byte) 0x86, 0x48, 0x01, 0x65, 0x03, 0x04, 0x02, 0x01 };
	private static final byte[] OID_RSA = { 0x2a, (byte) 0x86, 0x48, (byte) 0x86, (byte) 0xf7, 0x0d, 0x01, 0x01, 0x01 };
	private static final byte[] OID_ECDSA_SHA256 = { 0x2a, (byte) 0x86, 0x48, (byte) 0xce, 0x3d, 0x04, 0x03, 0x02 };

	public static synchronized void setIdNum(long sessionID, String idNumber) {
		mIdNumbers.put(sessionID, idNumber);
	}

	public static synchronized String getVidInfo(long sessionID) {
		return mVidInfos.get(sessionID);
	}

	/**
	 * Base64 CMS SignedData of the message, or null (error set) when the certificate or the
	 * password is wrong.
	 */
	public String signDataCMS(long sessionID, String xaddr, int mediaID, String subjectDN, byte[] password,
			String message, int searchCondition, int option) {
		CertMgr certMgr = CertMgr.getInstance();
		PrivateKey key = certMgr.loadPrivateKey(mediaID, subjectDN, password);
		if (key == null)
			return null;
		X509Certificate cert = certMgr.loadCertificate(mediaID, subjectDN);
		try {
			byte[] content = message.getBytes("UTF-8");
			boolean ec = "EC".equals(key.getAlgorithm());
			Signature signature = Signature.getInstance(ec ? "SHA256withECDSA" : "SHA256withRSA");
			signature.initSign(key);
			signature.update(content);
			byte[] signed = signature.sign();

			byte[] digestAlg = seq(oid(OID_SHA256), nul());
			byte[] signAlg = ec ? seq(oid(OID_ECDSA_SHA256)) : seq(oid(OID_RSA), nul());
			byte[] signerInfo = seq(integer(1),
					seq(cert.getIssuerX500Principal().getEncoded(), tlv(0x02, cert.getSerialNumber().toByteArray())),
					digestAlg, signAlg, tlv(0x04, signed));
			byte[] signedData = seq(integer(1), tlv(0x31, digestAlg),
					seq(oid(OID_DATA), tlv(0xa0, tlv(0x04, content))),
					tlv(0xa0, cert.getEncoded()), tlv(0x31, signerInfo));
			byte[] contentInfo = seq(oid(OID_SIGNED_DATA), tlv(0xa0, signedData));
			return android.util.Base64.encodeToString(contentInfo, android.util.Base64.NO_WRAP);
		} catch (Exception e) {
			CoreWrapper.setError(CoreWrapper.ERR_CORE, "전자서명에 실패하였습니다. " + e.getMessage());
			return null;
		}
	}

	/**
	 * Envelopes the ID number set for the session and R for the server certificate (PEM). 0 when
	 * done.
	 */
	public int envelopIdNum(long sessionID, String xaddr, int mediaID, String subjectDN, String password,
			int algorithm, String serverCertificate) {
		String idNumber;
		synchronized (SignEnvelopMgr.class) {
			idNumber = mIdNumbers.get(sessionID);
		}
		if (idNumber == null || serverCertificate == null) {
			CoreWrapper.setError(CoreWrapper.ERR_CORE, "본인확인 정보가 없습니다.");
			return -1;
		}
		PrivateKey key = CertMgr.getInstance().loadPrivateKey(mediaID, subjectDN, password == null ? null : password.getBytes());
		if (key == null)
			return -1;
		try {
			X509Certificate server = (X509Certificate) CertificateFactory.getInstance("X.509")
					.generateCertificate(new ByteArrayInputStream(serverCertificate.trim().getBytes("US-ASCII")));
			ByteArrayOutputStream plain = new ByteArrayOutputStream();
			plain.write(idNumber.getBytes("UTF-8"));
			plain.write(CertMgr.randomOf(key));
			Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
			cipher.init(Cipher.ENCRYPT_MODE, server.getPublicKey());
			String vid = android.util.Base64.encodeToString(cipher.doFinal(plain.toByteArray()), android.util.Base64.NO_WRAP);
			synchronized (SignEnvelopMgr.class) {
				mVidInfos.put(sessionID, vid);
			}
			return 0;
		} catch (Exception e) {
			CoreWrapper.setError(CoreWrapper.ERR_CORE, "본인확인 정보를 만들지 못했습니다. " + e.getMessage());
			return -1;
		}
	}

	// ---- DER

	private static byte[] tlv(int tag, byte[]... parts) {
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		for (byte[] part : parts)
			body.write(part, 0, part.length);
		int length = body.size();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(tag);
		if (length < 0x80) {
			out.write(length);
		} else {
			int bytes = (length > 0xffffff) ? 4 : (length > 0xffff) ? 3 : (length > 0xff) ? 2 : 1;
			out.write(0x80 | bytes);
			for (int i = bytes - 1; i >= 0; i--)
				out.write(length >>> (8 * i));
		}
		byte[] data = body.toByteArray();
		out.write(data, 0, data.length);
		return out.toByteArray();
	}

	private static byte[] seq(byte[]... parts) {
		return tlv(0x30, parts);
	}

	private static byte[] oid(byte[] value) {
		return tlv(0x06, value);
	}

	private static byte[] nul() {
		return new byte[] { 0x05, 0x00 };
	}

	private static byte[] integer(int value) {
		return tlv(0x02, new byte[] { (byte) value });
	}
}
