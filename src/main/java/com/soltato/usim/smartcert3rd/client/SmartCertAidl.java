/*
 * Binds an Android app to a remote certificate service reached through the SmartCertAidlService
 * interface and forwards certificate, key, PIN and signing calls to it. bindSmartCert picks the
 * bind target from the network operator name, or else from the last character of the device model,
 * and binds mServiceConnection; a failed bind is reported to the listener at once. Most other
 * methods read the service stub from that connection, throw RemoteException when it is null, and
 * otherwise pass their arguments through, often adding the package name recorded at bind time.
 * isServiceValid caches the result that startJoinMember later sends to the registration activity.
 * Intent keys, actions and component names are rebuilt at run time by decodeString.
 */
package com.soltato.usim.smartcert3rd.client;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.RemoteException;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import com.soltato.usim.smartcert3rd.SmartCertAidlService;
import com.soltato.usim.smartcert3rd.SmartCertBag;
import com.soltato.usim.smartcert3rd.SmartCertFilterType;
import com.soltato.usim.smartcert3rd.SmartCertInfoType;
import com.soltato.usim.smartcert3rd.SmartCertKeyPairAlg;
import com.soltato.usim.smartcert3rd.SmartCertResult;
import com.soltato.usim.smartcert3rd.SmartCertSignAlg;
import com.soltato.usim.smartcert3rd.SmartCertSignOption;
import com.soltato.usim.smartcert3rd.SmartCertSignType;

/**
 * Holds one connection, one listener and the per-client settings sent to the service. Call
 * bindSmartCert first, then isServiceValid, then the certificate operations. mContext must be an
 * Activity for binding, unbinding and startJoinMember.
 */
public class SmartCertAidl {


	public Context mContext = null;



	/**
	 * Created in both constructors with the listener. Each wrapper reads its mUSimCertAidlService
	 * field on every call, so the stub is never cached here.
	 */
	public RemoteServiceConnection mServiceConnection = null;

	public SmartCertListener mUsimAIDLCallback = null;

	private final ComponentName primaryComponent;
	private final ComponentName secondaryComponent;
	private final String serviceClassName;
	private final String servicePackageName;
	/**
	 * Starts true in both constructors and only disableVaccine clears it. It is sent to the
	 * service in isServiceValid and to the activity in startJoinMember.
	 */
	private boolean vaccineEnabled;
	/**
	 * Stays null until bindSmartCert runs, so wrappers that forward packageName send null if they
	 * are called before binding.
	 */
	private String packageName = null;
	/**
	 * Empty and serviceFlags 0 unless the four-argument constructor sets them. Both reach the
	 * service only through isServiceValid.
	 */
	private String serviceParam = "";
	private int serviceFlags;
	/**
	 * Written only by isServiceValid. startJoinMember reads its result code, so it needs
	 * isServiceValid to have run first or it meets a null reference.
	 */
	private SmartCertResult serviceResult = null;
	/**
	 * The no-argument Handler binds to the Looper of the thread that builds this object, so the
	 * toasts from isServiceValid run on that thread rather than on the caller's.
	 */
	private Handler handler = new Handler();

	/**
	 * Static, so every instance shares it; each isServiceValid call overwrites it with the
	 * service's update state.
	 */
	public static int isUpdateState = 0;			// 서비스에서 받은 업데이트 상태


	/**
	 * Fixed at 57 here. Call sites derive decodeString arguments from it with arithmetic and
	 * masks, for example seed & 0xEE gives 40 and 0xD3 | 40 gives 251.
	 */
	private static int seed = 57;
	/**
	 * Read only by decodeString. Each entry is a per-character step between character codes, not a
	 * character itself.
	 */
	private static final short[] encodedChars = new short[]{ 12, 113, 64, 33, 206, 
		191, 199, 207, 213, 196, 190, 208, 192, 200, 221, 
		179, 186, 206, 186, 200, 261, 144, 184, 211, 202, 
		186, 192, 212, 200, 180, 201, 207, 187, 193, 273, 
		127, 200, 208, 194, 261, 129, 204, 210, 181, 196, 
		215, 196, 185, 196, 263, 135, 212, 252, 179, 151, 
		198, 194, 203, 244, 151, 198, 245, 190, 203, 190, 
		191, 180, 185, 194, 211, 204, 196, 206, 191,
		199, 207, 221, 159, 206, 209, 195, 185, -3730,
		7206, -5262, 2130, 1762, -15874, 14549,
		1866, -15821, 15874, -3966, 188,
		
		228, 168, 212, 213, 187, 196, 198, 192, 193, 207, 212, 189, 208, 233, 190, 203, 190, 185, 
				204, 186, 200, 261, 144, 184, 211, 202, 186, 192, 212, 200, 180, 201, 207, 187, 193, 
				273, 127, 200, 208, 194, 261, 129, 204, 210, 181, 196, 215, 196, 185, 196, 263, 135, 
				212, 252, 179, 151, 198, 194, 203, 244, 151, 198, 245, 190, 203, 190, 191, 180, 185, 
				194, 211, 204, 196, 253, 178, 191, 193, 208, 188, 230, 180, 185, 194, 211, 204, 196, 232, 
				154, 209, 197, 186, 200, 261, 144, 184, 211, 202, 186, 192, 212, 200, 180, 201, 207, 
				187, 193, 273, 127, 200, 208, 194, 261, 170, 193, 204, 193, 199, 206, 190, 209, 195, 
				185, 209, 191, 190, 239, 165, 193, 209, 201, 195, 204, 200, 179, 209, 192, 199, 186, 
				200, 261, 144, 184, 211, 202, 186, 192, 212, 200, 180, 201, 207, 187, 193, 273, 137, 189, 
				268, 127, 200, 208, 194, 206, 186, 200, 261, 144, 184, 211, 202, 186, 192, 212, 200, 180, 
				201, 207, 187, 193, 273, 129, 206, 189, 268, 127, 200, 208, 194, 189, 193, 204, 193, 223, 
				201, 204, 209, 194, 206, 220, 160, 199, 203, 201, 198, 205, 195
	};

	// 인코딩된 배열에서 문자열 복원 (각 문자는 앞 문자와 배열 값의 차이로 계산)
	private static String decodeString(int offset, int startIndex, int length) {
	   // Reading starts four entries past startIndex, so startIndex 0 first consumes
	   // encodedChars[4]. A call uses entries startIndex+4 through startIndex+3+length, and
	   // anything past the array's end throws ArrayIndexOutOfBoundsException.
	   int currentIndex = startIndex + 4;
	   // The result has length+1 characters, so a length of 0 still yields a one-character string.
	   int size = length + 1;
	   short[] s = encodedChars;
	   // The first character code is offset+43, and the cast to char keeps only its low 16 bits.
	   // Offset 0 gives code 43.
	   int decodeValue = offset + 43;
	   char[] chars = new char[size];
	   int pos = -1;
	   int last = size - 1;

	   if (s == null) {
	      decodeValue = last - decodeValue + 198;
	      currentIndex++;
	      pos = -1;
	   }

	   while (true) {
	      pos++;
	      chars[pos] = (char) decodeValue;

	      if (pos == last) {
	         // Interning makes repeated decodes of the same key return one shared String instance.
	         return new String(chars).intern();
	      }

	      // Each next code is the previous code minus the table entry plus 198. For example, an
	      // entry of 200 makes the next code 2 lower than the previous one, and an entry of 190
	      // makes it 8 higher.
	      decodeValue = decodeValue - s[currentIndex] + 198;
	      currentIndex++;
	   }
	}


	/**
	 * A pattern shared by most methods below: fetch the stub, turn a null stub into
	 * RemoteException, and forward the call unchanged. Exceptions from the remote call propagate
	 * to the caller.
	 */
	public void addUnSignedAttribute(String name, byte[] value) throws RemoteException {

		SmartCertAidlService service = mServiceConnection.mUSimCertAidlService;

		if(service == null) {
			throw new RemoteException();
		}

		service.addUnSignedAttribute(name, value);
	}

	public byte[] addUnSignedAttributeWithSignedData(byte[] signedData) throws RemoteException {

		SmartCertAidlService service = mServiceConnection.mUSimCertAidlService;

		if(service == null) {
			throw new RemoteException();
		}

		return service.addUnSignedAttributeWithSignedData(signedData);
	}

	public String addUnSignedAttributeWithSignedDataBase64(String signedDataBase64) throws RemoteException {

		SmartCertAidlService service = mServiceConnection.mUSimCertAidlService;

		if(service == null) {
			throw new RemoteException();
		}

		return service.addUnSignedAttributeWithSignedDataBase64(signedDataBase64);
	}

	public void bindSmartCert(boolean checkServiceValid) {
		// This extra key carries checkServiceValid to the bound service. It is decoded on each
		// bind and not stored.
		String EXTRA_CHECKVALID = decodeString(72, encodedChars[27], 15);

		
		// Looks up TelephonyManager by its decoded service name and reads the operator name that
		// the branches below compare.
		String opName = ((TelephonyManager) mContext.getApplicationContext().getSystemService(decodeString((char) 69, (char) 0, (char) 4))).getNetworkOperatorName();
		// 통신사 구분
		int nOpNameType = 0;

		// Both sides are lowercased, so the match is a case-insensitive substring test. The first
		// matching branch wins, in order 0, 1, 2. With seed 57 the arguments here work out to 40,
		// 251 and 1.
		if(opName.toLowerCase().contains(decodeString(seed & 0xEE, 0xD3 | (seed & 0xEE), (0xD3 | (seed & 0xEE)) & 0x5).toLowerCase()))
		{
			nOpNameType = 0;
		}
		else if(opName.toLowerCase().contains(decodeString((char) seed & 0xE0, (char) 277,(char) 1).toLowerCase())
				|| opName.toLowerCase().contains(decodeString((char) 68, (char) 291, (char) 4).toLowerCase())){
			nOpNameType = 1;
		}
		else if (opName.toLowerCase().contains(decodeString(encodedChars[3], (char) 290, seed & 7).toLowerCase())){
			nOpNameType = 2;
		}
		else {

			// Runs only when no operator fragment matched. If no model character matches either,
			// nOpNameType keeps its initial value 0.
			String modelName = android.os.Build.MODEL;
			// Takes the model's final character. An empty model string would make substring start
			// at -1 and throw.
			String ch = modelName.substring(modelName.length()-1, modelName.length());

			if(ch.equalsIgnoreCase(decodeString((char) seed & 0xEE, 0xD3 | (seed & 0xEE), (char) 0))){
				nOpNameType = 0;
			}
			else if(ch.equalsIgnoreCase(decodeString((char) seed & 0xE0, encodedChars[27], (char) 0))){
				nOpNameType = 1;
			}
			else if(ch.equalsIgnoreCase(decodeString(encodedChars[3], encodedChars[29], (char) 0))){
				nOpNameType = 2;
			}
		}
		
		Intent intent = new Intent();
		// The only place packageName is assigned. Later wrappers forward it so the service can
		// tell callers apart.
		packageName = mContext.getApplicationContext().getPackageName();
		
		// Type 0 binds explicitly to secondaryComponent and type 1 to primaryComponent. Type 2
		// uses an implicit action instead of a component.
		switch(nOpNameType) {
		case 0:
			intent.setComponent(secondaryComponent);
			break;
		case 1:
			intent.setComponent(primaryComponent);
			break;
		default:
			intent.setAction(decodeString(seed - 1, 109, seed + 2));

			break;
		}		

		intent.putExtra(EXTRA_CHECKVALID, checkServiceValid);


		// Casting mContext to Activity throws ClassCastException for any other Context. The bind
		// goes through the application context with BIND_AUTO_CREATE.
		if(!((Activity)mContext).getApplication().getApplicationContext().bindService(intent, mServiceConnection, Context.BIND_AUTO_CREATE)) {

			// When bindService returns false, the listener is told synchronously with a BIND_FAIL
			// result built here.
			SmartCertResult result = new SmartCertResult(decodeString(50569, (char) 78, encodedChars[0] - 1), SmartCertResult.BIND_FAIL);

			mUsimAIDLCallback.onSmartCertBind(result);
		}
	}



	public SmartCertResult deleteCertAndPriKey(int certKeyIndex) throws RemoteException {

		SmartCertAidlService service = mServiceConnection.mUSimCertAidlService;

		if(service == null) {
			throw new RemoteException();
		}

		// Like most certificate calls, this adds the package name recorded at bind time to the
		// caller's arguments.
		return service.deleteCertAndPriKey(certKeyIndex, packageName);
	}

	public SmartCertResult deleteSDMemoryCert(String fileName) throws RemoteException {

		SmartCertAidlService service = mServiceConnection.mUSimCertAidlService;

		if(service == null) {
			throw new RemoteException();
		}

		return service.deleteSDMemoryCert(fileName);
	}

	/**
	 * Only clears the flag. It takes effect on the next isServiceValid or startJoinMember call.
	 */
	public void disableVaccine() {
		vaccineEnabled = false;
	}

	public int findCertIndex(String sCondDN, String sCondDN2, String sCondDN3) throws RemoteException {

		SmartCertAidlService service = mServiceConnection.mUSimCertAidlService;

		if(service == null) {
			throw new RemoteException();
		}

		// Passes the three DN conditions as given, plus packageName, and returns whatever index
		// the service reports.
		return service.findCertIndex(sCondDN, sCondDN2, sCondDN3, packageName);
	}

	public byte[] genKeyPair(SmartCertKeyPairAlg smartCertKeyPairAlg) throws RemoteException {

		SmartCertAidlService service = mServiceConnection.mUSimCertAidlService;

		if(service == null) {
			throw new RemoteException();
		}

		return service.genKeyPair(smartCertKeyPairAlg);
	}

	public int getCertCount() throws RemoteException {

		SmartCertAidlService service = mServiceConnection.mUSimCertAidlService;

		if(service == null) {
			throw new RemoteException();
		}

		return service.getCertCount(packageName);
	}

	public byte[] getCertificate(int certIndex) throws RemoteException {

		SmartCertAidlService service = mServiceConnection.mUSimCertAidlService;

		if(service == null) {
			throw new RemoteException();
		}

		return service.getCertificate(certIndex, packageName);
	}

	public String getCertificatePolicy(int certIndex,  boolean bIsLong) throws RemoteException {

		SmartCertAidlService service = mServiceConnection.mUSimCertAidlService;

		if(service == null) {
			throw new RemoteException();
		}

		return service.getCertificatePolicy(certIndex, bIsLong, packageName);
	}

	public String getDNAttributeValue(String strDN, String matchstr) throws RemoteException {

		SmartCertAidlService service = mServiceConnection.mUSimCertAidlService;

		if(service == null) {
			throw new RemoteException();
		}

		return service.getDNAttributeValue(strDN, matchstr);
	}

	public String[] getDNAttributeValues(String strDN, String matchstr) throws RemoteException {

		SmartCertAidlService service = mServiceConnection.mUSimCertAidlService;

		if(service == null) {
			throw new RemoteException();
		}

		return service.getDNAttributeValues(strDN, matchstr);

	}

	public String getExpiredDate(int certIndex) throws RemoteException {

		SmartCertAidlService service = mServiceConnection.mUSimCertAidlService;

		if(service == null) {
			throw new RemoteException();
		}

		return service.getExpiredDate(certIndex, packageName);
	}

	public String getIssuerDN(int certIndex) throws RemoteException {

		SmartCertAidlService service = mServiceConnection.mUSimCertAidlService;

		if(service == null) {
			throw new RemoteException();
		}

		return service.getIssuerDN(certIndex, packageName);
	}

	public int getMaxCertCount() throws RemoteException {

		SmartCertAidlService service = mServiceConnection.mUSimCertAidlService;

		if(service == null) {
			throw new RemoteException();
		}

		return service.getMaxCertCount();
	}

	public int getMaxPinLen() throws RemoteException {

		SmartCertAidlService service = mServiceConnection.mUSimCertAidlService;

		if(service == null) {
			throw new RemoteException();
		}

		return service.getMaxPinLen();
	}

	public int getMinPinLen() throws RemoteException {

		SmartCertAidlService service = mServiceConnection.mUSimCertAidlService;

		if(service == null) {
			throw new RemoteException();
		}

		// The service is still called, so a null stub or remote failure still surfaces, but its
		// value is discarded and 8 is always returned.
		service.getMinPinLen();
		return 8;
	}

	public byte[] getPublicKey(byte[] keyCount) throws RemoteException {

		SmartCertAidlService service = mServiceConnection.mUSimCertAidlService;

		if(service == null) {
			throw new RemoteException();
		}

		return service.getPublicKey(keyCount);
	}

	public SmartCertResult getResultCode() throws RemoteException {
		SmartCertAidlService service = mServiceConnection.mUSimCertAidlService;

		if(service == null) {
			throw new RemoteException();
		}

		return service.getResultCode();
	}

	public int getRetryPinCount() throws RemoteException {

		SmartCertAidlService service = mServiceConnection.mUSimCertAidlService;

		if(service == null) {
			throw new RemoteException();
		}

		return service.getRetryPinCount();
	}

	public String getSerialNumber(int certIndex) throws RemoteException {

		SmartCertAidlService service = mServiceConnection.mUSimCertAidlService;

		if(service == null) {
			throw new RemoteException();
		}

		return service.getSerialNumber(certIndex, packageName);
	}

	public byte[] getSignature(byte[] message, SmartCertSignAlg signAlg, byte[] keyCount) throws RemoteException {
		SmartCertAidlService service = mServiceConnection.mUSimCertAidlService;

		if(service == null) {
			throw new RemoteException();
		}

		return service.getSignature(message, signAlg, keyCount);
	}

	public byte[] getSignedData(int certIndex, SmartCertSignType signType, SmartCertSignOption signOption, byte[] message, String hash) throws RemoteException {

		SmartCertAidlService service = mServiceConnection.mUSimCertAidlService;

		if (service == null) {
			throw new RemoteException();
		}

		// The hash string and sign options pass through untouched. Only packageName is added on
		// this side.
		return service.getSignedData(certIndex, signType, signOption, message, hash, packageName);
	}

	public String getSignedDataBase64(int certIndex, SmartCertSignType signType, SmartCertSignOption signOption, byte[] message, String hash) throws RemoteException {

		SmartCertAidlService service = mServiceConnection.mUSimCertAidlService;

		if(service == null) {
			throw new RemoteException();
		}

		return service.getSignedDataBase64(certIndex, signType, signOption, message, hash, packageName);
	}

	public String getSubjectAltName(int certIndex) throws RemoteException {

		SmartCertAidlService service = mServiceConnection.mUSimCertAidlService;

		if(service == null) {
			throw new RemoteException();
		}

		return service.getSubjectAltName(certIndex, packageName);
	}

	public String getSubjectDN(int certIndex) throws RemoteException {

		SmartCertAidlService service = mServiceConnection.mUSimCertAidlService;

		if(service == null) {
			throw new RemoteException();
		}

		return service.getSubjectDN(certIndex, packageName);
	}

	public String getTokenInfo(SmartCertInfoType tokenInfo) throws RemoteException {

		SmartCertAidlService service = mServiceConnection.mUSimCertAidlService;

		if(service == null) {
			throw new RemoteException();
		}

		return service.getTokenInfo(tokenInfo);
	}

	public byte[] getVIDRandom(int certIndex) throws RemoteException {

		SmartCertAidlService service = mServiceConnection.mUSimCertAidlService;

		if(service == null) {
			throw new RemoteException();
		}

		return service.getVIDRandom(certIndex, packageName);
	}

	public String getVIDRandomBase64(int certIndex) throws RemoteException {

		SmartCertAidlService service = mServiceConnection.mUSimCertAidlService;

		if(service == null) {
			throw new RemoteException();
		}

		return service.getVIDRandomBase64(certIndex, packageName);
	}

	public String getValidStartDate(int certIndex) throws RemoteException {

		SmartCertAidlService service = mServiceConnection.mUSimCertAidlService;

		if(service == null) {
			throw new RemoteException();
		}

		return service.getValidStartDate(certIndex, packageName);
	}

	public boolean isPinLocked() throws RemoteException {

		SmartCertAidlService service = mServiceConnection.mUSimCertAidlService;

		if(service == null) {
			throw new RemoteException();
		}

		return service.isPinLocked();
	}

	/**
	 * 서비스 유효성 체크 함수. 업데이트 상태도 함께 갱신함.
	 * 
	 * @return	결과
	 * @throws RemoteException
	 */
	public synchronized SmartCertResult isServiceValid() throws RemoteException {

		SmartCertAidlService service = mServiceConnection.mUSimCertAidlService;

		if(service == null) {
			throw new RemoteException();
		}

		// Caches the service's verdict for startJoinMember. The method is synchronized, so
		// concurrent callers cannot interleave this write with the reads of init-PIN and update
		// state that follow.
		serviceResult = mServiceConnection.mUSimCertAidlService.isServiceValid(vaccineEnabled, packageName, serviceParam, serviceFlags);

		// The three remote calls use the connection's current stub field directly, not the local
		// copy checked above.
		boolean initPin = mServiceConnection.mUSimCertAidlService.isInitPin();
		isUpdateState = mServiceConnection.mUSimCertAidlService.getUpdateState();
		// When the service reports an initialised PIN, the notice is posted to the handler instead
		// of shown here, so it appears on the handler's thread. The same long toast is queued
		// twice.
		if(initPin){
			handler.post(new Runnable() {
				@Override
				public void run() {
					try{
						Toast.makeText(mContext,  "스마트인증 비밀번호가 초기화 되어 있습니다.\n스마트공인인증을 실행하여 비밀번호를 설정하여 주세요.", Toast.LENGTH_LONG).show();
						Toast.makeText(mContext,  "스마트인증 비밀번호가 초기화 되어 있습니다.\n스마트공인인증을 실행하여 비밀번호를 설정하여 주세요.", Toast.LENGTH_LONG).show();												
					}catch(Exception e){
						e.printStackTrace();
					}
				}
			});
		}

		// Returns the same object that was just cached in serviceResult.
		return serviceResult;
	}

	public SmartCertResult login(byte[] usimPIN) throws RemoteException {

		SmartCertAidlService service = mServiceConnection.mUSimCertAidlService;

		if(service == null) {
			throw new RemoteException();
		}

		return service.login(usimPIN);
	}

	public void logout() throws RemoteException {

		SmartCertAidlService service = mServiceConnection.mUSimCertAidlService;

		if(service == null) {
			throw new RemoteException();
		}

		service.logout();
	}

	public boolean possibleKeyGen() throws RemoteException {

		SmartCertAidlService service = mServiceConnection.mUSimCertAidlService;

		if(service == null) {
			throw new RemoteException();
		}

		return service.possibleKeyGen();
	}

	public SmartCertBag readCertFromSD(String pubPath) throws RemoteException {

		SmartCertAidlService service = mServiceConnection.mUSimCertAidlService;

		if(service == null) {
			throw new RemoteException();
		}

		return service.readCertFromSD(pubPath);
	}

	public void setFilter(SmartCertFilterType filterCode, String newVal) throws RemoteException {

		SmartCertAidlService service = mServiceConnection.mUSimCertAidlService;

		// Unlike the wrappers above, there is no null check, so an unbound stub throws
		// NullPointerException rather than RemoteException.
		service.setFilter(filterCode, newVal, packageName);
	}

	/**
	 * @deprecated
	 */
	@Deprecated
	public void setOIDPolicy(String bWithPolicy) throws RemoteException {

		SmartCertAidlService service = mServiceConnection.mUSimCertAidlService;

		// Also unchecked, so it has the same NullPointerException behaviour as setFilter.
		service.setOIDPolicy(bWithPolicy, packageName);
	}

	/**
	 * requestCode becomes the startActivityForResult request code, so the caller's
	 * onActivityResult can recognise the reply.
	 */
	public void startJoinMember(int requestCode) throws RemoteException {

		if(mServiceConnection.mUSimCertAidlService == null) {
			throw new RemoteException();
		} else {

			int TYPE_UPDATE_INTENT = requestCode;

			// Depends on a prior isServiceValid call, since serviceResult is set nowhere else.
			int resultCode = serviceResult.getResultCode();

			String defaultPackageName = mContext.getApplicationContext().getPackageName();

			Intent intent = null;
			intent = new Intent();
			intent.setAction(decodeString(seed - 1, encodedChars[29], encodedChars[29] & 0x68));

			String EXTRA_NAME_PHONENUMBER = decodeString(69,68,10);
			TelephonyManager telephonyManager = (TelephonyManager) mContext.getSystemService(decodeString(69,0,4));
			// getLine1Number can return null on Android, and the contains call below would then
			// throw.
			String phoneNumber = telephonyManager.getLine1Number();
			if(phoneNumber.contains(decodeString(0,107,2))) {
				// The replacement string comes from a length of 0, so it is one character long.
				phoneNumber = phoneNumber.replace(decodeString(0,107,2), decodeString(5,107,0));
			}
			intent.putExtra(EXTRA_NAME_PHONENUMBER, phoneNumber);

			String  EXTRA_NAME_FIXED_FLAG = decodeString(72,100,7);
			intent.putExtra(EXTRA_NAME_FIXED_FLAG, true);

			String EXTRA_NAME_RESULT_STATUS = decodeString(seed + 5,encodedChars[95],encodedChars[0]);
			intent.putExtra(EXTRA_NAME_RESULT_STATUS, resultCode);

			String EXTRA_NAME_REGISTER_URL = decodeString(seed | 6 ,278,6);

			String registerURL = mServiceConnection.mUSimCertAidlService.getRegisterURL();
			intent.putExtra(EXTRA_NAME_REGISTER_URL, registerURL);

			String EXTRA_NAME_REGISTER_SESSION_TIMEOUT = decodeString(73,284,6);
			int sessionTimeout = mServiceConnection.mUSimCertAidlService.getRegisterSessionTimout();
			// The service's timeout is multiplied by 1000 before sending, so 30 becomes 30000.
			intent.putExtra(EXTRA_NAME_REGISTER_SESSION_TIMEOUT, (sessionTimeout*1000));

			String EXTRA_NAME_VACCINE_ENABLED = decodeString(seed + 5, 89, encodedChars[0] - 1);
			intent.putExtra(EXTRA_NAME_VACCINE_ENABLED, vaccineEnabled);

			String EXTRA_NAME_PACKAGE =  decodeString(69,4,10);
			intent.putExtra(EXTRA_NAME_PACKAGE, defaultPackageName);      

			((Activity)mContext).startActivityForResult(intent, TYPE_UPDATE_INTENT);
		}

	}

	public void unbindSmartCert() {
		// The connection is always set by the constructors, so this unbinds even if bindSmartCert
		// was never called or failed.
		if(mServiceConnection != null)
			((Activity)mContext).getApplication().getApplicationContext().unbindService(mServiceConnection);
	}

	public boolean verifyID(int certIndex, byte[] plainHash) throws RemoteException {

		SmartCertAidlService service = mServiceConnection.mUSimCertAidlService;

		if(service == null) {
			throw new RemoteException();
		}

		return service.verifyID(certIndex, plainHash, packageName);
	}

	public SmartCertResult writeCertAndPriKey(byte[] pubLocation, byte[] priLocation, byte[] pinVal) throws RemoteException {

		SmartCertAidlService service = mServiceConnection.mUSimCertAidlService;

		if(service == null) {
			throw new RemoteException();
		}

		return service.writeCertAndPriKey(pubLocation, priLocation, pinVal, packageName);
	}

	public SmartCertResult writeCertificate(byte[] pubLocation, byte[] pinVal) throws RemoteException {

		SmartCertAidlService service = mServiceConnection.mUSimCertAidlService;

		if(service == null) {
			throw new RemoteException();
		}


		return service.writeCertificate(pubLocation, pinVal, packageName);
	}

	public SmartCertAidl(Context context, SmartCertListener smartCertListener) {
		// Both constructors build the same names. primaryComponent reuses this package name, and
		// secondaryComponent reuses serviceClassName as its package.
		servicePackageName = decodeString(seed - 1, encodedChars[94] - 1, seed & 0x5E);
		serviceClassName = decodeString(seed - 1, encodedChars[52], seed & 0x5F);
		// Both components share one class name, decoded from arguments 56, 14 and 54 (seed - 1,
		// (seed - 1) >>> 2 and seed - 3). Only the package part differs between them.
		primaryComponent = new ComponentName(decodeString(seed - 1, encodedChars[94] - 1, seed & 0x5E), decodeString(seed - 1, (seed - 1) >>> 2, seed - 3));
		secondaryComponent = new ComponentName(decodeString(seed - 1, encodedChars[52], seed & 0x5F), decodeString(seed - 1, (seed - 1) >>> 2, seed - 3));

		mContext = context;
		mUsimAIDLCallback = smartCertListener;
		// The connection gets the same listener, so bind results from both the connection and
		// bindSmartCert reach one callback.
		mServiceConnection = new RemoteServiceConnection(mUsimAIDLCallback);
		vaccineEnabled = true;
	}

	public SmartCertAidl(Context context, SmartCertListener smartCertListener, String securityCode, int securityFlags) {
		servicePackageName = decodeString(seed - 1, encodedChars[94] - 1, seed & 0x5E);
		serviceClassName = decodeString(seed - 1, encodedChars[52], seed & 0x5F);
		primaryComponent = new ComponentName(decodeString(seed - 1, encodedChars[94] - 1, seed & 0x5E), decodeString(seed - 1, (seed - 1) >>> 2, seed - 3));
		secondaryComponent = new ComponentName(decodeString(seed - 1, encodedChars[52], seed & 0x5F), decodeString(seed - 1, (seed - 1) >>> 2, seed - 3));

		mContext = context;
		mUsimAIDLCallback = smartCertListener;
		mServiceConnection = new RemoteServiceConnection(mUsimAIDLCallback);
		// Stores the caller's code and flags for isServiceValid. The two-argument constructor
		// leaves them at "" and 0.
		serviceParam = securityCode;
		serviceFlags = securityFlags;
		vaccineEnabled = true;
	}
}
