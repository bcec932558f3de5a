package com.soltato.usim.smartcert3rd;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Algorithm of a key pair to generate, as the USIM certificate service exchanges it (one int).
 */
public class SmartCertKeyPairAlg implements Parcelable {
	private final int mValue;

	protected SmartCertKeyPairAlg(Parcel in) {
		mValue = in.readInt();
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(mValue);
	}

	public static final Creator<SmartCertKeyPairAlg> CREATOR = new Creator<SmartCertKeyPairAlg>() {
		@Override
		public SmartCertKeyPairAlg createFromParcel(Parcel in) {
			return new SmartCertKeyPairAlg(in);
		}

		@Override
		public SmartCertKeyPairAlg[] newArray(int size) {
			return new SmartCertKeyPairAlg[size];
		}
	};
}
