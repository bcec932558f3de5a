/*
 * A value holder with no accessor: the int read in the Parcel constructor can only leave the
 * object through writeToParcel.
 */
package com.soltato.usim.smartcert3rd;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Signature algorithm, as the USIM certificate service exchanges it (one int).
 */
public class SmartCertSignAlg implements Parcelable {
	private final int mValue;

	protected SmartCertSignAlg(Parcel in) {
		mValue = in.readInt();
	}

	/**
	 * Zero: the parcel holds no file descriptors.
	 */
	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(mValue);
	}

	public static final Creator<SmartCertSignAlg> CREATOR = new Creator<SmartCertSignAlg>() {
		@Override
		public SmartCertSignAlg createFromParcel(Parcel in) {
			return new SmartCertSignAlg(in);
		}

		@Override
		public SmartCertSignAlg[] newArray(int size) {
			// Returns an array of nulls for the Parcel machinery to fill.
			return new SmartCertSignAlg[size];
		}
	};
}
