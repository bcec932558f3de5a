/*
 * Carries a certificate and its private key as raw bytes between processes through Android's
 * Parcel. writeToParcel writes the certificate and then the key, and the Parcel constructor that
 * CREATOR calls reads them back in that same order, so both sides must change together.
 */
package com.soltato.usim.smartcert3rd;

import android.os.Parcel;
import android.os.Parcelable;

public class SmartCertBag implements Parcelable {
	private byte[] mCert = null;
	private byte[] mKey = null;

	protected SmartCertBag(Parcel in){
		mCert = in.createByteArray();
		mKey = in.createByteArray();
	}

	public int describeContents() {
		return 0;
	}

	public byte[] getCertificate(){
		return mCert;
	}

	public byte[] getPrivateKey(){
		return mKey;
	}

	/**
	 * Stores a copy, so later edits to the caller's array don't reach the bag; a null argument
	 * throws NullPointerException at cert.length.
	 */
	protected void setCertificate(byte[] cert){
		mCert = new byte[cert.length];
		System.arraycopy(cert, 0, mCert, 0, cert.length);
	}

	protected void setPrivateKey(byte[] key){
		mKey = new byte[key.length];
		System.arraycopy(key, 0, mKey, 0, key.length);
	}

	public static final Creator<SmartCertBag> CREATOR = new Creator<SmartCertBag>() {
		@Override
		public SmartCertBag createFromParcel(Parcel in) {
			return new SmartCertBag(in);
		}

		@Override
		public SmartCertBag[] newArray(int size) {
			return new SmartCertBag[size];
		}
	};

	public SmartCertBag(){

	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeByteArray(mCert);
		dest.writeByteArray(mKey);
	}
}
