package com.nortevia.xecure.crypto;

import com.nortevia.xecure.core.CoreWrapper;

/**
 * Stand-in for the Xecure CMP client, which asks a certificate authority (CA) to issue, renew
 * or reissue a certificate. The CA is a remote vendor service that can't be had: every request
 * fails with "can't reach the CA" in CoreWrapper's error state, and no certificate is made.
 */
public class CMPMgr {
	public static final int ERR_CA_UNREACHABLE = 22000040;

	private int refuse(String caAddress, int caPort) {
		CoreWrapper.setError(ERR_CA_UNREACHABLE, "인증기관(" + caAddress + ":" + caPort + ")에 연결할 수 없습니다.");
		return -1;
	}

	public int requestCertificateEx(int caPort, String caAddress, int mediaID, String refNum, String authCode, int caType,
			byte[] password, int option, String caName, String raName) {
		return refuse(caAddress, caPort);
	}

	public int requestCertificateEx(int caPort, String caAddress, int mediaID, String refNum, String authCode, int caType,
			byte[] randomValue, String encryptedData, int option, String caName, String raName) {
		return refuse(caAddress, caPort);
	}

	public int renewCertificateEx(int caPort, String caAddress, String subjectDN, int mediaID, int caType,
			byte[] oldPassword, byte[] newPassword, int option) {
		return refuse(caAddress, caPort);
	}

	public int renewCertificateEx(int caPort, String caAddress, String subjectDN, int mediaID, int caType,
			byte[] randomValue, String encryptedData, String newEncryptedData, int option) {
		return refuse(caAddress, caPort);
	}

	public int reissueCertificate(int caPort, String caAddress, int mediaID, String refNum, String authCode, int caType,
			byte[] password) {
		return refuse(caAddress, caPort);
	}

	public int reissueCertificate(int caPort, String caAddress, int mediaID, String refNum, String authCode, int caType,
			byte[] randomValue, String encryptedData) {
		return refuse(caAddress, caPort);
	}
}
