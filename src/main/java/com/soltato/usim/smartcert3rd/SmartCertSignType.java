/*
 * Holds one final int taken from a Parcel and writes back just that int, so the reading side has
 * to know to use this class's CREATOR.
 */
package com.soltato.usim.smartcert3rd;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Type of signed data, as the USIM certificate service exchanges it (one int).
 */
public class SmartCertSignType implements Parcelable {
	private final int mValue;

	protected SmartCertSignType(Parcel in) {
		mValue = in.readInt();
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		// flags is ignored: the same int is written whatever the write context.
		dest.writeInt(mValue);
	}

	public static final Creator<SmartCertSignType> CREATOR = new Creator<SmartCertSignType>() {
		@Override
		public SmartCertSignType createFromParcel(Parcel in) {
			return new SmartCertSignType(in);
		}

		@Override
		public SmartCertSignType[] newArray(int size) {
			return new SmartCertSignType[size];
		}
	};
}
