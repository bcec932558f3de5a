/*
 * Same one-int Parcel layout as the other SmartCert value types: readInt in the constructor,
 * writeInt in writeToParcel, flags ignored.
 */
package com.soltato.usim.smartcert3rd;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Option of a signed-data request, as the USIM certificate service exchanges it (one int).
 */
public class SmartCertSignOption implements Parcelable {
	private final int mValue;

	protected SmartCertSignOption(Parcel in) {
		mValue = in.readInt();
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(mValue);
	}

	public static final Creator<SmartCertSignOption> CREATOR = new Creator<SmartCertSignOption>() {
		@Override
		public SmartCertSignOption createFromParcel(Parcel in) {
			// Goes through the protected constructor, which reads the int at the parcel's current
			// position.
			return new SmartCertSignOption(in);
		}

		@Override
		public SmartCertSignOption[] newArray(int size) {
			return new SmartCertSignOption[size];
		}
	};
}
