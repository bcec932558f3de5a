package com.soltato.usim.smartcert3rd;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * How the certificate list is filtered: by policy OID, by CA, a specific certificate, or by
 * expiry. It crosses to the USIM certificate service as its ordinal.
 */
public enum SmartCertFilterType implements Parcelable {
	OID, CA, SPECIFIC, EXPIRE;

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(ordinal());
	}

	public static final Creator<SmartCertFilterType> CREATOR = new Creator<SmartCertFilterType>() {
		@Override
		public SmartCertFilterType createFromParcel(Parcel in) {
			return values()[in.readInt()];
		}

		@Override
		public SmartCertFilterType[] newArray(int size) {
			return new SmartCertFilterType[size];
		}
	};
}
