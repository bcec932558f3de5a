/*
 * Carries a numeric result code and an optional text description from the certificate service back
 * to the caller, parcelled as the description followed by the code. Codes are grouped by their
 * thousands digit: 1xxx service conditions, 2xxx update, 3xxx user and USIM state, 4xxx network,
 * 5xxx PIN, 6xxx core initialisation and 9xxx binding, parameter and general failures, with 0 and
 * 1 for success and cancel.
 */
package com.soltato.usim.smartcert3rd;

import android.os.Parcel;
import android.os.Parcelable;

public class SmartCertResult implements Parcelable {

	/**
	 * RemoteServiceConnection reports SUCCESS when the service binds.
	 */
	public static final int SUCCESS = 0;
	public static final int CANCEL = 1;

	public static final int UPDATE_SELECT = 2001;
	public static final int UPDATE_REQUIRED = 2002;

	public static final int NETWORK_SESSION_TIME_OUT = 4001;
	public static final int NETWORK_SERVER_CONNECT_FAIL = 4002;
	public static final int NETWORK_ERROR = 4003;
	public static final int NETWORK_SERVER_TIME_OUT = 4004;

	public static final int CORE_FAIL_INIT_PKCS11 = 6001;
	public static final int CORE_FAIL_INIT_APPLET = 6002;

	/**
	 * INVALID_PARAMETER is 9001 and BIND_FAIL is 9002, the reverse of their declaration order, so
	 * compare by constant and not by position.
	 */
	public static final int BIND_FAIL = 9002;
	public static final int INVALID_PARAMETER = 9001;
	public static final int GENERAL_ERROR = 9999;
	
	public static final int PASSWORD_INCORRECT_PIN_LEN_RANGE = 5001;
	public static final int PASSWORD_INCORRECT_PIN_NUMBER = 5002;
	public static final int PASSWORD_PINCODE_LOCK_ERROR = 5003;
	public static final int PASSWORD_NOT_INIT_PIN = 5004;

    public static final int USER_NO_MEMBER_TYPE = 3001;
    public static final int USER_USIM_MEMBER_TYPE = 3002;
    public static final int USER_SIMILAR_MEMBER_TYPE = 3003;
    public static final int USER_IMPOSSIBLE_MEMBER_TYPE = 3004;
    public static final int USER_NOT_TELECOM_MEMBER_TYPE = 3005;
    public static final int USER_SERVICE_STATUS_STOP = 3006;
    public static final int USER_NOT_SUPPORTED_MEMBER_TYPE = 3007;
    public static final int SERVICE_NOT_OPEN_USIM = 3008;
    public static final int SERVICE_NOT_SUPPORTED_DEVICE = 3009;
    public static final int SERVICE_NOT_SUPPORTED_USIM = 3010;

    public static final int SERVICE_NOT_SUPPORTED_PACKAGE = 1001;
    public static final int SERVICE_NOT_SUPPORTED_SIGN_CERT = 1002;
    public static final int SERVICE_NOT_SUPPORTED_KEYGEN = 1003;
    public static final int SERVICE_NOT_SUPPORTED_AFFLIIATE = 1004;
    public static final int SERVICE_NOT_SERVICE_BY_ANOTHER_USER = 1005;
    public static final int SERVICE_NOT_EXIST_VID_RANDOM = 1006;
    public static final int SERVICE_NOT_EXIST_FILTER_CERT = 1007;
    public static final int SERVICE_NOT_EXIST_KEYID_IN_USIM = 1008;
    public static final int SERVICE_NOT_GENKEYPAIR = 1009;
    public static final int SERVICE_NOT_READY = 1010;
    public static final int SERVICE_NOT_LOGIN_READY = 1011;
    public static final int SERVICE_NOT_ADD_UNSIGNEDATTRIBUTE = 1012;
    public static final int SERVICE_NOT_ENOUGH_CERT_STORAGE = 1013;
    public static final int SERVICE_NOT_INSTALL_AGENT = 1014;
    public static final int SERVICE_NOT_SUPPORTED_ROOTING = 1015;

	/**
	 * Null unless a constructor or setResultDescription supplies one; Parcel's writeString and
	 * readString carry a null across as null.
	 */
	private String mDescription = null;
	private int mResultCode;

	/**
	 * Reads the fields in the order writeToParcel writes them, description then code; reordering
	 * either side scrambles every parcelled result.
	 */
	public SmartCertResult(Parcel in){
		mDescription = in.readString();
		mResultCode = in.readInt();
	}

	public SmartCertResult(String description, int resultCode){
		mDescription = description;
		mResultCode = resultCode;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Creator<SmartCertResult> CREATOR = new Creator<SmartCertResult>() {
		@Override
		public SmartCertResult createFromParcel(Parcel in) {
			return new SmartCertResult(in);
		}

		@Override
		public SmartCertResult[] newArray(int size) {
			return new SmartCertResult[size];
		}
	};

	public int getResultCode(){
		return mResultCode;
	}

	public String getResultDescription(){
		return mDescription;
	}

	/**
	 * Protected, so only subclasses or classes in this package can change a result after
	 * construction.
	 */
	protected void setResultCode(int resultCode){
		mResultCode = resultCode;
	}

	protected void setResultDescription(String description){
		mDescription = description;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(mDescription);
		dest.writeInt(mResultCode);
	}
}
