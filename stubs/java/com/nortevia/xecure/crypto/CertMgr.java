/*
 * Keeps user certificates as folders on disk and reaches each one through certDir, which reads
 * every certificate on the media in sorted folder order and returns the folder of the first whose
 * subject DN matches, ignoring spaces and case. verifyPassword, copyCertificate and
 * verifyCertOwner all go through loadPrivateKey. That method decrypts signPri.key with the
 * password, rebuilds the key for the certificate's public key algorithm, and accepts it only if a
 * one-byte signature made with it verifies under the certificate's public key. changePassword
 * decrypts the key the same way and then writes it back through encryptKey with a fresh salt and
 * IV. The singleton holds no fields, so all state lives in the files and in CoreWrapper.
 * CoreWrapper.initialize must set the home path first; until then mediaDir gives null and every
 * lookup finds nothing. importCertSubjectDN names a new folder by the SHA-1 hex of the lowercased
 * subject DN, while copyCertificate keeps the source folder's name.
 */
package com.nortevia.xecure.crypto;

import com.nortevia.xecure.core.CoreWrapper;
import com.nortevia.xecurekeypad.XKCoreWrapper;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.spec.PKCS8EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the Xecure native certificate manager: a small certificate store in the app's
 * files (the core home folder, see CoreWrapper). Media 101 (SD card) is CoreWrapper's external
 * path, 1401 (app data) "appdata", 401 (PKCS#11 token) "pkcs11"; CA certificates are in
 * "ca/root" and "ca/public" (DER files). Each user certificate is a folder holding
 * signCert.der (X.509, DER) and signPri.key: salt(16) | iv(16) | AES-128-CBC of the PKCS#8
 * private key, the AES key being PBKDF2-HMAC-SHA1(password, salt, 1024). getCertTree answers
 * one certificate a line, fields separated by tabs (the short list or the full record that
 * XDetailData reads). Errors are left in CoreWrapper's error state.
 */
public class CertMgr {
	private static final String CERT_FILE = "signCert.der";
	private static final String KEY_FILE = "signPri.key";
	private static final int EXPIRE_SOON_DAYS = 30;

	private static CertMgr mInstance = null;

	public static synchronized CertMgr getInstance() {
		if (mInstance == null)
			mInstance = new CertMgr();
		return mInstance;
	}

	// ---- media

	private File mediaDir(int mediaID) {
		String home = CoreWrapper.getHomePath();
		if (home == null)
			return null;
		if (mediaID >= 100 && mediaID < 200)
			return new File(CoreWrapper.getExternalPath());
		if (mediaID >= 1400 && mediaID < 1500)
			return new File(home, "appdata");
		if (mediaID >= 400 && mediaID < 500)
			return new File(home, "pkcs11");
		return null;
	}

	/** the media of a media type (100, 400, 1400, ...): its first media id */
	public String getMediaList(int mediaType, int count, int option) {
		File dir = mediaDir(mediaType + 1);
		if (dir == null)
			return "";
		dir.mkdirs();
		return String.valueOf(mediaType + 1);
	}

	// ---- listing

	/**
	 * certType 2 user certificates of the media, 0 root CA, 1 other CA certificates. level 5 the
	 * short list record, 0 the full record. option 25 leaves expired certificates out. filter
	 * (subject or issuer DN) and serial (hex) narrow the list when given.
	 */
	public String getCertTree(int mediaID, int certType, int option, int level, String filter, String serial) {
		StringBuilder out = new StringBuilder();
		for (File certFile : certFiles(mediaID, certType)) {
			X509Certificate cert = readCertificate(certFile);
			if (cert == null)
				continue;
			if (option == 25 && cert.getNotAfter().before(new Date()))
				continue;
			if (filter != null && filter.length() > 0 && !sameDN(filter, subjectOf(cert)) && !sameDN(filter, issuerOf(cert)))
				continue;
			if (serial != null && serial.length() > 0 && !serial.equalsIgnoreCase(cert.getSerialNumber().toString(16)))
				continue;
			out.append(level == 0 ? fullRecord(cert) : listRecord(cert, mediaID)).append('\n');
		}
		return out.toString();
	}

	private List<File> certFiles(int mediaID, int certType) {
		List<File> files = new ArrayList<File>();
		File dir;
		if (certType == 2) {
			dir = mediaDir(mediaID);
			File[] entries = dir == null ? null : dir.listFiles();
			if (entries != null) {
				Arrays.sort(entries);
				for (File entry : entries) {
					if (new File(entry, CERT_FILE).isFile())
						files.add(new File(entry, CERT_FILE));
				}
			}
		} else {
			String home = CoreWrapper.getHomePath();
			dir = home == null ? null : new File(home, certType == 0 ? "ca/root" : "ca/public");
			File[] entries = dir == null ? null : dir.listFiles();
			if (entries != null) {
				Arrays.sort(entries);
				for (File entry : entries) {
					if (entry.isFile())
						files.add(entry);
				}
			}
		}
		return files;
	}

	private String state(X509Certificate cert) {
		long left = cert.getNotAfter().getTime() - System.currentTimeMillis();
		if (left < 0)
			return "2";
		if (left < EXPIRE_SOON_DAYS * 24L * 3600 * 1000)
			return "1";
		return "0";
	}

	private String listRecord(X509Certificate cert, int mediaID) {
		String media = (mediaID >= 100 && mediaID < 200) ? "SDCard" : (mediaID >= 400 && mediaID < 500) ? "PKCS#11" : "앱데이터";
		return join(state(cert), media, subjectOf(cert), commonName(issuerOf(cert)), day(cert.getNotAfter()),
				issuerOf(cert), cert.getSerialNumber().toString(16));
	}

	private String fullRecord(X509Certificate cert) {
		String sha1 = "", sha256 = "";
		try {
			sha1 = hex(MessageDigest.getInstance("SHA-1").digest(cert.getEncoded()));
			sha256 = hex(MessageDigest.getInstance("SHA-256").digest(cert.getEncoded()));
		} catch (Exception e) {
		}
		boolean[] usage = cert.getKeyUsage();
		List<String> extUsage = null;
		try {
			extUsage = cert.getExtendedKeyUsage();
		} catch (Exception e) {
		}
		return join(state(cert), "V" + cert.getVersion(), cert.getSerialNumber().toString(16), cert.getSigAlgName(),
				issuerOf(cert), day(cert.getNotBefore()), day(cert.getNotAfter()), subjectOf(cert),
				cert.getPublicKey().getAlgorithm(), hex(cert.getPublicKey().getEncoded()),
				usage == null ? "" : Arrays.toString(usage), "", cert.getBasicConstraints() < 0 ? "" : String.valueOf(cert.getBasicConstraints()),
				extensionHex(cert, "2.5.29.35"), extensionHex(cert, "2.5.29.14"), extensionHex(cert, "2.5.29.31"),
				extensionHex(cert, "1.3.6.1.5.5.7.1.1"), extUsage == null ? "" : extUsage.toString(), sha1, sha256,
				extensionHex(cert, "2.5.29.32"));
	}

	// ---- password and keys

	public int verifyPassword(int mediaID, int algorithm, String subjectDN, String password) {
		return verifyPassword(mediaID, algorithm, subjectDN, password == null ? null : password.getBytes());
	}

	public int verifyPassword(int mediaID, int algorithm, String subjectDN, byte[] password) {
		return loadPrivateKey(mediaID, subjectDN, password) == null ? -1 : 0;
	}

	public int verifyPassword(int mediaID, String subjectDN, byte[] randomValue, String encryptedData) {
		return verifyPassword(mediaID, 14, subjectDN, XKCoreWrapper.decryptData(encryptedData, randomValue));
	}

	/** the store keeps one key a certificate: the signing and the encryption key are the same */
	public int verifyPasswordOrigin(int mediaID, int algorithm, String subjectDN, String password) {
		return verifyPassword(mediaID, algorithm, subjectDN, password);
	}

	public int changePassword(int mediaID, String subjectDN, String oldPassword, String newPassword) {
		File dir = certDir(mediaID, subjectDN);
		byte[] pkcs8 = decryptKey(dir, oldPassword == null ? null : oldPassword.getBytes());
		if (pkcs8 == null)
			return -1;
		try {
			write(new File(dir, KEY_FILE), encryptKey(pkcs8, newPassword.getBytes()));
			return 0;
		} catch (Exception e) {
			CoreWrapper.setError(CoreWrapper.ERR_CORE, e.toString());
			return -1;
		} finally {
			Arrays.fill(pkcs8, (byte) 0);
		}
	}

	public int deleteCertificateWithSubjectDN(int mediaID, int certType, String subjectDN) {
		File dir = certDir(mediaID, subjectDN);
		if (dir == null) {
			CoreWrapper.setError(CoreWrapper.ERR_NO_CERTIFICATE, "인증서가 없습니다.");
			return -1;
		}
		File[] files = dir.listFiles();
		if (files != null) {
			for (File file : files)
				file.delete();
		}
		return dir.delete() ? 0 : -1;
	}

	/**
	 * puts a certificate file and its key file (the store's key format) on the media; answers the
	 * certificate's subject DN, or null
	 */
	public String importCertSubjectDN(int mediaID, String certPath, String keyPath, String option1, String option2) {
		try {
			byte[] der = read(new File(certPath));
			X509Certificate cert = parseCertificate(der);
			File dir = new File(mediaDir(mediaID), folderName(subjectOf(cert)));
			dir.mkdirs();
			write(new File(dir, CERT_FILE), der);
			write(new File(dir, KEY_FILE), read(new File(keyPath)));
			return subjectOf(cert);
		} catch (Exception e) {
			CoreWrapper.setError(CoreWrapper.ERR_CORE, "인증서를 저장하지 못했습니다. " + e.getMessage());
			return null;
		}
	}

	public int copyCertificate(int srcMediaID, int dstMediaID, String subjectDN, byte[] password) {
		File src = certDir(srcMediaID, subjectDN);
		if (loadPrivateKey(srcMediaID, subjectDN, password) == null)
			return -1;
		try {
			File dst = new File(mediaDir(dstMediaID), src.getName());
			dst.mkdirs();
			write(new File(dst, CERT_FILE), read(new File(src, CERT_FILE)));
			write(new File(dst, KEY_FILE), read(new File(src, KEY_FILE)));
			return 0;
		} catch (Exception e) {
			CoreWrapper.setError(CoreWrapper.ERR_CORE, "인증서를 복사하지 못했습니다. " + e.getMessage());
			return -1;
		}
	}

	/**
	 * The owner check: SHA-256(SHA-256(id number | R)) must be found in the certificate, R being
	 * the first 20 bytes of SHA-256 of the private key.
	 */
	public int verifyCertOwner(int mediaID, int algorithm, String subjectDN, byte[] password, byte[] idNumber) {
		PrivateKey key = loadPrivateKey(mediaID, subjectDN, password);
		if (key == null)
			return -1;
		X509Certificate cert = loadCertificate(mediaID, subjectDN);
		try {
			byte[] vid = vidHash(idNumber, key);
			if (cert != null && indexOf(cert.getEncoded(), vid) >= 0)
				return 0;
		} catch (Exception e) {
		}
		CoreWrapper.setError(22000016, "본인확인에 실패하였습니다.");
		return -1;
	}

	public int verifyCertOwner(int mediaID, String subjectDN, byte[] randomValue, String encryptedPassword, String encryptedIdNumber) {
		return verifyCertOwner(mediaID, 14, subjectDN, XKCoreWrapper.decryptData(encryptedPassword, randomValue),
				XKCoreWrapper.decryptData(encryptedIdNumber, randomValue));
	}

	/** R of the owner check */
	public static byte[] randomOf(PrivateKey key) throws Exception {
		return Arrays.copyOf(MessageDigest.getInstance("SHA-256").digest(key.getEncoded()), 20);
	}

	private static byte[] vidHash(byte[] idNumber, PrivateKey key) throws Exception {
		MessageDigest digest = MessageDigest.getInstance("SHA-256");
		digest.update(idNumber);
		digest.update(randomOf(key));
		return MessageDigest.getInstance("SHA-256").digest(digest.digest());
	}

	public X509Certificate loadCertificate(int mediaID, String subjectDN) {
		File dir = certDir(mediaID, subjectDN);
		return dir == null ? null : readCertificate(new File(dir, CERT_FILE));
	}

	/** the private key of the certificate, or null (error set) when the password is wrong */
	public PrivateKey loadPrivateKey(int mediaID, String subjectDN, byte[] password) {
		File dir = certDir(mediaID, subjectDN);
		byte[] pkcs8 = decryptKey(dir, password);
		if (pkcs8 == null)
			return null;
		try {
			X509Certificate cert = readCertificate(new File(dir, CERT_FILE));
			PrivateKey key = KeyFactory.getInstance(cert.getPublicKey().getAlgorithm())
					.generatePrivate(new PKCS8EncodedKeySpec(pkcs8));
			// the key must belong to the certificate
			Signature signature = Signature.getInstance("SHA256with" + ("EC".equals(key.getAlgorithm()) ? "ECDSA" : "RSA"));
			signature.initSign(key);
			signature.update(new byte[] { 1 });
			byte[] sign = signature.sign();
			signature.initVerify(cert.getPublicKey());
			signature.update(new byte[] { 1 });
			if (!signature.verify(sign)) {
				CoreWrapper.setError(22000017, "서명용,암호용 인증서가 일치하지 않습니다.");
				return null;
			}
			return key;
		} catch (Exception e) {
			CoreWrapper.setError(CoreWrapper.ERR_WRONG_PASSWORD, "인증서 비밀번호가 올바르지 않습니다.");
			return null;
		} finally {
			Arrays.fill(pkcs8, (byte) 0);
		}
	}

	private byte[] decryptKey(File dir, byte[] password) {
		if (dir == null) {
			CoreWrapper.setError(CoreWrapper.ERR_NO_CERTIFICATE, "인증서가 없습니다.");
			return null;
		}
		if (password == null || password.length == 0) {
			CoreWrapper.setError(CoreWrapper.ERR_WRONG_PASSWORD, "인증서 비밀번호가 올바르지 않습니다.");
			return null;
		}
		try {
			byte[] data = read(new File(dir, KEY_FILE));
			byte[] salt = Arrays.copyOfRange(data, 0, 16);
			byte[] iv = Arrays.copyOfRange(data, 16, 32);
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, passwordKey(password, salt), new IvParameterSpec(iv));
			return cipher.doFinal(data, 32, data.length - 32);
		} catch (Exception e) {
			CoreWrapper.setError(CoreWrapper.ERR_WRONG_PASSWORD, "인증서 비밀번호가 올바르지 않습니다.");
			return null;
		}
	}

	/** the key file of the store: salt | iv | AES-CBC(PKCS#8) */
	public static byte[] encryptKey(byte[] pkcs8, byte[] password) throws Exception {
		java.security.SecureRandom random = new java.security.SecureRandom();
		byte[] salt = new byte[16];
		byte[] iv = new byte[16];
		random.nextBytes(salt);
		random.nextBytes(iv);
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, passwordKey(password, salt), new IvParameterSpec(iv));
		byte[] body = cipher.doFinal(pkcs8);
		byte[] out = new byte[32 + body.length];
		System.arraycopy(salt, 0, out, 0, 16);
		System.arraycopy(iv, 0, out, 16, 16);
		System.arraycopy(body, 0, out, 32, body.length);
		return out;
	}

	private static SecretKeySpec passwordKey(byte[] password, byte[] salt) throws Exception {
		char[] chars = new String(password, "UTF-8").toCharArray();
		byte[] key = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1")
				.generateSecret(new PBEKeySpec(chars, salt, 1024, 128)).getEncoded();
		Arrays.fill(chars, '\0');
		return new SecretKeySpec(key, "AES");
	}

	// ---- helpers

	private File certDir(int mediaID, String subjectDN) {
		if (subjectDN == null)
			return null;
		for (File certFile : certFiles(mediaID, 2)) {
			X509Certificate cert = readCertificate(certFile);
			if (cert != null && sameDN(subjectDN, subjectOf(cert)))
				return certFile.getParentFile();
		}
		return null;
	}

	private static String folderName(String subjectDN) throws Exception {
		return hex(MessageDigest.getInstance("SHA-1").digest(subjectDN.toLowerCase(Locale.ROOT).getBytes("UTF-8")));
	}

	private static X509Certificate readCertificate(File file) {
		try {
			return parseCertificate(read(file));
		} catch (Exception e) {
			return null;
		}
	}

	private static X509Certificate parseCertificate(byte[] der) throws Exception {
		return (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(new ByteArrayInputStream(der));
	}

	public static String subjectOf(X509Certificate cert) {
		return cert.getSubjectX500Principal().getName();
	}

	private static String issuerOf(X509Certificate cert) {
		return cert.getIssuerX500Principal().getName();
	}

	private static boolean sameDN(String a, String b) {
		return a.replace(" ", "").equalsIgnoreCase(b.replace(" ", ""));
	}

	private static String commonName(String dn) {
		for (String part : dn.split(",")) {
			if (part.trim().regionMatches(true, 0, "CN=", 0, 3))
				return part.trim().substring(3);
		}
		return dn;
	}

	private static String day(Date date) {
		return new SimpleDateFormat("yyyy-MM-dd", Locale.KOREA).format(date);
	}

	private static String extensionHex(X509Certificate cert, String oid) {
		byte[] value = cert.getExtensionValue(oid);
		return value == null ? "" : hex(value);
	}

	private static String join(String... fields) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < fields.length; i++) {
			if (i > 0)
				sb.append('\t');
			sb.append(fields[i] == null ? "" : fields[i].replace('\t', ' ').replace('\n', ' '));
		}
		return sb.toString();
	}

	private static String hex(byte[] data) {
		if (data.length == 0)
			return "";
		return String.format("%0" + (data.length * 2) + "x", new BigInteger(1, data));
	}

	private static int indexOf(byte[] data, byte[] part) {
		outer:
		for (int i = 0; i + part.length <= data.length; i++) {
			for (int j = 0; j < part.length; j++) {
				if (data[i + j] != part[j])
					continue outer;
			}
			return i;
		}
		return -1;
	}

	private static byte[] read(File file) throws Exception {
		FileInputStream in = new FileInputStream(file);
		try {
			byte[] data = new byte[(int) file.length()];
			int off = 0;
			while (off < data.length) {
				int n = in.read(data, off, data.length - off);
				if (n < 0)
					break;
				off += n;
			}
			return data;
		} finally {
			in.close();
		}
	}

	private static void write(File file, byte[] data) throws Exception {
		file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		try {
			out.write(data);
		} finally {
			out.close();
		}
	}
}
