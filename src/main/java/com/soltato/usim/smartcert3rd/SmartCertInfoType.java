/*
 * Carries one int through a Parcel: the Parcel constructor reads it and writeToParcel writes it
 * back unchanged.
 */
package com.soltato.usim.smartcert3rd;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Which token information to read, as the USIM certificate service exchanges it (one int).
 */
public class SmartCertInfoType implements Parcelable {
	private final int mValue;

	protected SmartCertInfoType(Parcel in) {
		// Must stay in step with writeToParcel's single writeInt; a new field needs both sides
		// changed in the same order.
		mValue = in.readInt();
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(mValue);
	}

	public static final Creator<SmartCertInfoType> CREATOR = new Creator<SmartCertInfoType>() {
		@Override
		public SmartCertInfoType createFromParcel(Parcel in) {
			return new SmartCertInfoType(in);
		}

		@Override
		public SmartCertInfoType[] newArray(int size) {
			return new SmartCertInfoType[size];
		}
	};
}
