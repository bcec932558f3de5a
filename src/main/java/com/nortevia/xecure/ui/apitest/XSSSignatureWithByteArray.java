/*
 * Activity that imports a fixed certificate and key, asks for the key password, and CMS-signs the
 * text the user typed. A button tap runs saveCertificate, which decodes the embedded Base64 data
 * into temporary files, imports them through CertMgr and deletes the files again.
 * onSignatureButton then looks the certificate up by its subject DN and opens
 * SignCertPasswordWindow for a result. onActivityResult signs with SignEnvelopMgr, shows the
 * outcome and deletes the imported certificate. The subject DN kept in mSubjectRDN ties these
 * three steps together, and the shared result field shows every message.
 */
package com.nortevia.xecure.ui.apitest;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ex.plus_hipasscard.R;
import com.nortevia.xecure.crypto.CertMgr;
import com.nortevia.xecure.crypto.SignEnvelopMgr;
import com.nortevia.xecure.ui.crypto.SignCertPasswordWindow;
import com.nortevia.xecure.util.Base64;
import com.nortevia.xecure.util.EnvironmentConfig;
import com.nortevia.xecure.util.XDetailData;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class XSSSignatureWithByteArray extends Activity {
	/**
	 * Certificate held as Base64 text; saveCertificate decodes it and writes the bytes to
	 * signCert.der.
	 */
	private final String mCertificateString = "MIIFqDCCBJCgAwIBAgIDQDiTMA0GCSqGSIb3DQEBCwUAMFcxCzAJBgNVBAYTAmtyMRAwDgYDVQQKDAd5ZXNzaWduMRUwEwYDVQQLDAxBY2NyZWRpdGVkQ0ExHzAdBgNVBAMMFnllc3NpZ25DQS1UZXN0IENsYXNzIDMwHhcNMTYwMjAzMTUwMDAwWhcNMTYwMzA0MTQ1OTU5WjBtMQswCQYDVQQGEwJrcjEQMA4GA1UECgwHeWVzc2lnbjEUMBIGA1UECwwLcGVyc29uYWw0SUIxDzANBgNVBAsMBuuzuOygkDElMCMGA1UEAwwc7JWE67mgKCkwMDkwMDQ0MTYwMTA0MjY3MDI2OTCCASIwDQYJKoZIhvcNAQEBBQADggEPADCCAQoCggEBALe4IvN8W4AX6cPW4JOJLsPCNs5aHl4ZqbOyzbwvPwQpIIj4bDJGn5b0wU+3uLLNdjK0767jjyJNEYEXaQw+YLwlIpkBZoCJyz/bDHOllnfqI1hJU2YRH8TCBb1wiveGZr3lD1Aw7u5ge+AG/P/vkN6SLXBn2A/Ycp/hpyBCHpcCpEFH9LbZG80vaqs0vkLodzJ6wKCoqgSaItc0miCrlbZvSOmncDAA+vFTUpM+fdBa6bVCraV0C+ZLVf2E+DETxAzJPpoi62amp7dEmMGMve/lY46nd21c0jOIfAOF2iHcqSMlJitaR8WWMQD10kz9wn11aYwtG5BJY5AKjsKLT/kCAwEAAaOCAmUwggJhMIGTBgNVHSMEgYswgYiAFHD6fYPDRR8Umu/wKD4TjF27BQuUoW2kazBpMQswCQYDVQQGEwJLUjENMAsGA1UECgwES0lTQTEuMCwGA1UECwwlS29yZWEgQ2VydGlmaWNhdGlvbiBBdXRob3JpdHkgQ2VudHJhbDEbMBkGA1UEAwwSS2lzYSBUZXN0IFJvb3RDQSA2ggEIMB0GA1UdDgQWBBT1kPmeKEdIPsqUZGBd9dhKE2vxKjAOBgNVHQ8BAf8EBAMCBsAwfgYDVR0gAQH/BHQwcjBwBgkqgxqMmkUBAQQwYzAwBggrBgEFBQcCAjAkHiLHdAAgx3jJncEcspQAIMLc1djGqQAgx3jJncEcx4WyyLLkMC8GCCsGAQUFBwIBFiNodHRwOi8vc25vb3B5Lnllc3NpZ24ub3Iua3IvY3BzLmh0bTBlBgNVHREEXjBcoFoGCSqDGoyaRAoBAaBNMEsMBuyVhOu5oDBBMD8GCiqDGoyaRAoBAQEwMTALBglghkgBZQMEAgGgIgQgzQDk9GJZhb4ci9lzVJvKPCsrmdiMfe1vzpF+uZYWup8wdQYDVR0fBG4wbDBqoGigZoZkbGRhcDovL3Nub29weS55ZXNzaWduLm9yLmtyOjYwMjAvb3U9ZHAxN3AxMSxvdT1BY2NyZWRpdGVkQ0Esbz15ZXNzaWduLGM9a3I/Y2VydGlmaWNhdGVSZXZvY2F0aW9uTGlzdDA8BggrBgEFBQcBAQQwMC4wLAYIKwYBBQUHMAGGIGh0dHA6Ly9zbm9vcHkueWVzc2lnbi5vci5rcjo0NjEyMA0GCSqGSIb3DQEBCwUAA4IBAQBgMUcAcDILL1rtdYwSQP/GvOzMqZgFCJzOqTGxFh6C1R0EFuTh+aW16UyGiHxzpDGwadMpInnAgUAEfXR5DF2qeDoj/K+zENUrp84gJJoASymBz3nKw/xvAWPK+0+hPiYHWDvhefpNmTiZoCr97mXOFFMjPl7bj5BcLessBh48kK+/g/aaEJKMBpn8Nf3OQZojEe8yMR9CxfKMuZsC/U4EtvzW1EUzBZooE6GUQdL2ErieXYtzTHFLj695KVpAVQ0f2pQSTpHD1JOZoOEAk8GpC0RAj3X9XHnU2LpFXf+7F+c0SJgnfDRrqsQMtzCbAodBzabX7PvXnLcV5ME4qda2"; 
	/**
	 * Key data held as Base64 text; saveCertificate decodes it and writes it to signPri.key next
	 * to the certificate.
	 */
	private final String mKeyString = "MIIFEDAaBggqgxqMmkQBDzAOBAjGP3M7zB+qAwICCAAEggTw5p++60pvP3U4QKuYKefiDFsT8cD7BWBFMJng6qvFnSxznV95WqyhX2aD/8BlYEWIuatPFC5Mb97SzUOs18+8bRXUeEjiaBQjZyGVwY675twceKM6kEjSbiBxiX6eY1hczGsfB/CYbSmZEBJnffEEC7xzYLunahYX6hy0t0A9mTycmAbwPtUl5qw/LLJ6OsH/ODxoU36uiFTTOrS2BNMScqzWorXiiPr4BvQzGOLOtpzUAScQKAEEdS2Aofffd/p/XkIQP6t0mdHRUAfXd3LE+2fbOZ1CMMFqwbWfnOpqVCB9ZkKYcmRO3qDMTRKPO5hVnbjHRDb3NUb8Ni9nQblgK22kxOS9aI8VCqqW4kTnsADnYrxeJCYLy28M989aXASNe2xH2nMti9E/93nQfg1WAvCuuHMUCcv5mW+ubAYFU2bannCvT+gsBo4+3DNyDAnf8MPBq2WAOMrlYDpkIGTtvJ+AlLYaUsutCWNUbMa4ISKf7J43FdA8drHPvnngO8h8JGKhk0yL/GO7BdpwejuumBhOL9zB+6ibIt3E4l/z0MuJnJrYiNIeASMofCKrGc4TYNEtGluI+xiXpW8ZORH1l/fmATDvxHDEf01FTXZPCERRsAbX/rai63nBVzfoOfILw4eu/+gTSANrNNEPMD2qZRPif4AU/lGrbrabJw6tGyiD/93ivlBZCMp8huIDdyVAm1vuuijXMffOCyft5mpSkVM1CSchZPYw2j0hShWDmwssmXvrRBoAuyRkxZfxuOAWcFRRbTqiL9jrgXRVY6R8n527IUIb7FQa1AefjqjuafCPkEOJiY0jq/M0Xtrhtt5N4JgLMEUgFGBYP4uHzPwNb0us0y+/BYQWuMD+zryYD1Z96EHPxKo381kvga8yZlBI5Aw8XjrUxBWNCmGYqBdcBld05UlFvCi0Yt7G4MUuHFfQiBlUu5uoJ0Ww5vrao0Fl9uybSNS3j4wQT4juHt5KYBQCaXN6rDOYgvvfVwYN7t6Wh9DiecwHxKYqKx6eYSAp4HqPeKQ6VJkNiLRAeP4nz+q2H9TecizBR/VqWek4bS1QOw+w5AUamo1XPjBgFScBGcl9LG6q1rekwb3jzhol2lGtzMFrd8GXOoHikCzy8JGAHKYXVG8jbUQFbJVOFsWm0rXcwCQmUvpSgZsTXmF0aGaiJQkh8bopLlQjxe+Wdq8DT6A0z67+BDZuUhUtFKdLdbyqdrYuRSBkJRwDQpXomlOzBHy+pXG9v0C3fY4D9spfofHgb3LkCHXwXbaffRSa3t+h9s70qNYP8BEpOExSRiznONUrVaU7qStx17JHQXy2s2JeiT+pgV+fIKTIgYdtUSx5/+IBJzc0YRjpw9+SbFlK0tHX4Vwro4bQDPWCkYIAuTmx15eNq3z49Xaoa41/vyyg68MM+gbOC/5+EQbYanHNOZizetADHW/k3q541kor35HI48utcgp6hAXv0beUJgVuWvpnDZWXM/fm5ArXPhc7HJcPWL+1mnrOd3OgACGFFmG90y11xIDjPKdxxax5gHDG18SdgquFjI8Wa0oiiGo21eT99G726XJG8qTn4O4rzIQDNVX2OPDbm3PGmkIairCaHXV/njnaJAO+NQmS4++MtBvEtRhtPreahUld94ukKc/NkA38/LXCUBGekxlvBe3Bebr9c2dTiheQlA5TDg==";
	
	/**
	 * Session identifier passed to signDataCMS; onCreate replaces the initial zero with the
	 * activity's hash code.
	 */
	private long mSessionID = 0;
	/**
	 * The same media ID goes to the import, lookup and delete calls, the password window and the
	 * signing call, so all of them act on one store.
	 */
	private int mMediaID = 101;
	private int mSearchCondition = 14;
	private int mOption = 512;
	/**
	 * Null until saveCertificate imports the certificate; afterwards it selects the certificate
	 * for lookup, signing and deletion.
	 */
	private String mSubjectRDN = null;
	/**
	 * Server address string handed unchanged to signDataCMS.
	 */
	private String mXaddr = "signserver.example:20443:20999";
	private EditText mSignatureResult = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.xss_signature_with_byte_array);

		// hashCode returns an int, which is widened to long here.
		mSessionID = hashCode();

		// Every success or failure message in this activity is written into this one field.
		mSignatureResult = findViewById(R.id.signature_result_edittext);
		
		// top right button.
		Button topRightButton = findViewById(R.id.top_right_button);
		topRightButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onSignatureButton();
			}
		});
	}
	
	private void onSignatureButton()
	{
		// A nonzero result means saveCertificate has already handled the failure, so nothing is
		// looked up.
		if(saveCertificate() != 0) { return; }
		
		// get certificate data.
		String selected_cert = null;
		// Looks up the certificate by the subject DN that saveCertificate just stored.
		selected_cert = CertMgr.getInstance().getCertTree(mMediaID, 2, 14, 5, mSubjectRDN, null);
		if(selected_cert == null || selected_cert.isEmpty()) {
			// fail 
			CharSequence failToFindText = "[Fail to find certificate (" + mSubjectRDN + ").]";
			mSignatureResult.setText(failToFindText);
			// Removes the just-imported certificate so a failed lookup does not leave it on the
			// media.
			CertMgr.getInstance().deleteCertificateWithSubjectDN(mMediaID, 3, mSubjectRDN);
			return;
		}
		
		// set data.
		XDetailData certData = new XDetailData(selected_cert, 0);
		
		// show password dialog.
		Intent intent = null;
		if(EnvironmentConfig.mBasicKeyUsage) {
			// basic keypad.
			intent = new Intent(this, SignCertPasswordWindow.class);
		} else if(EnvironmentConfig.mXecureKeypadFullViewUsage || EnvironmentConfig.mXecureKeypadNormalViewUsage) {
			// Xecure keypad.
			intent = new Intent(this, SignCertPasswordWindow.class);
		}
		intent.putExtra("call_mode_key", "call_mode_sign");
		intent.putExtra("sign_cert_password_media_id_key", mMediaID);
		intent.putExtra("sign_cert_password_selected_cert_data_key", certData.getValueArray());
		// onActivityResult checks this same request code before it signs.
		startActivityForResult(intent, SignCertPasswordWindow.mSignCertPasswordWindowID);
	}
	
	private int saveCertificate()
	{
		// decode certificate and key.
		byte[] certArray = Base64.decode(mCertificateString);
		byte[] keyArray = Base64.decode(mKeyString);
		
		// getFilesDir returns a File, so the concatenation uses its path plus "/temp".
		String homePath = getFilesDir() + "/temp";
		String certName = "signCert.der";
		String keyName = "signPri.key";
		String certificatePathName = homePath + "/" + certName;
		String keyPathName = homePath + "/" + keyName;
		
		// Both arrays are checked only after the path strings are built; on null it returns -1
		// before touching the disk and shows no message.
		if(certArray == null || keyArray == null) { return -1; }
		
		// make directory.
		File makeDirectory = new File(homePath);
		if(makeDirectory.exists() == false) {
			// mkdir creates only the last path element, which is enough because the app files
			// directory already exists.
			if(makeDirectory.mkdir() == false) {
				// fail.
				CharSequence failToMakeText = "[Fail to make directory.]";
				mSignatureResult.setText(failToMakeText);
				return -1;
			}
		}
		
		// write file.
		FileOutputStream writeCertFileStream = null;
		FileOutputStream writeKeyFileStream = null;
		// If opening the key stream fails after the cert stream opened, the finally block still
		// closes the cert stream.
		try {
			File certFile = new File(homePath, certName);
			File keyFile = new File(homePath, keyName);
			writeCertFileStream = new FileOutputStream(certFile);
			writeKeyFileStream = new FileOutputStream(keyFile);
			
			// cert file.
			writeCertFileStream.write(certArray);
			
			// key file.
			writeKeyFileStream.write(keyArray);
		} catch (FileNotFoundException findFail) {
			// fail
			CharSequence failToFindText = "[Fail to find File.]";
			mSignatureResult.setText(failToFindText);
			return -1;
		} catch (IOException writeFail) {
			// fail
			CharSequence failToWriteText = "[Fail to write File.]";
			mSignatureResult.setText(failToWriteText);
			return -1;
		} finally {
			// A close failure returns -1 even when both writes succeeded, and this return replaces
			// any return from the try or catch blocks.
			try {
				if(writeCertFileStream != null) { writeCertFileStream.close(); }
				if(writeKeyFileStream != null) { writeKeyFileStream.close(); }
			} catch (IOException fileCloseFail) {
				// fail
				CharSequence failToCloseText = "[Fail to close File.]";
				mSignatureResult.setText(failToCloseText);
				return -1;
			}
		}
		
		// import certificate.
		int result = 0;
		// The import reads the two files from disk, so it must run before they are deleted below;
		// the subject DN it returns is kept for the later steps.
		mSubjectRDN = CertMgr.getInstance().importCertSubjectDN(mMediaID, certificatePathName, keyPathName, null, null);
		if(mSubjectRDN == null || mSubjectRDN.isEmpty()) {
			// fail 
			CharSequence failToSubjectRDNText = "[Fail to importCertSubjectDN.]";
			mSignatureResult.setText(failToSubjectRDNText);
			result = -1;
		}
		
		// delete certificate File.
		File findCertFile = new File(certificatePathName);
		// The temporary files are deleted whether the import succeeded or not; the directory
		// delete at the end only succeeds once it is empty, so the files go first.
		findCertFile.delete();
		File findKeyFile = new File(keyPathName);
		findKeyFile.delete();
		makeDirectory.delete();

		return result;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Signing runs only for this request code combined with RESULT_OK; the two other branches
		// just report the outcome.
		if(requestCode == SignCertPasswordWindow.mSignCertPasswordWindowID && resultCode == RESULT_OK) {
			// sign cms.
			SignEnvelopMgr signEnvelopMgr = new SignEnvelopMgr();
			
			TextView originalMessageTextView = findViewById(R.id.plaintext_edittext);
			String originalMessage = originalMessageTextView.getText().toString();
			
			// get password.
			byte[] password = data.getByteArrayExtra("sign_cert_password_password_key");
			
			String signature = null;
			if(password != null && password.length > 1) {
				// Signs the plaintext field's text with the certificate chosen by mSubjectRDN,
				// passing the session, address, media, search condition and option fields.
				signature = signEnvelopMgr.signDataCMS(mSessionID, mXaddr, mMediaID, mSubjectRDN, password, originalMessage, mSearchCondition, mOption);
			}
			// A null or empty signature, including the case where no password was passed on, is
			// reported as a failure.
			if(signature != null && !signature.isEmpty()) {
				mSignatureResult.setText(signature);
			}
			else {
				// fail.
				CharSequence failToSignatureText = "[Fail to signature.]";
				mSignatureResult.setText(failToSignatureText);
			}
		} else if(requestCode == SignCertPasswordWindow.mSignCertPasswordWindowID && resultCode == RESULT_CANCELED) {
			// fail.
			CharSequence cancelText = "[Signature cancel.]";
			mSignatureResult.setText(cancelText);
		} else {
			// fail.
			CharSequence cancelText = "[Fail to verify password.]";
			mSignatureResult.setText(cancelText);
		}

		// The cleanup runs after every result branch, so the imported certificate does not outlast
		// one attempt; if the delete fails, its message replaces whatever the result field showed.
		if(mSubjectRDN != null && !mSubjectRDN.isEmpty()) {
			int ret = CertMgr.getInstance().deleteCertificateWithSubjectDN(mMediaID, 3, mSubjectRDN);
			if(ret != 0) {
				// fail.
				CharSequence failToDeleteText = "[Fail to delete certificate.]";
				mSignatureResult.setText(failToDeleteText);
			}
		}
	}
}
