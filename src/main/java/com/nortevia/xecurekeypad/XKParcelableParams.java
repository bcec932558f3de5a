/*
 * Carries live objects (core wrapper, edit text, activity, drawable) to the keypad screen through
 * an Intent extra. Writing stores this object in a static map under its identity hash and parcels
 * only that int; reading looks the key up and removes it. A write is therefore meant for one read
 * in the same process, and a second read of the same key gets null.
 */
package com.nortevia.xecurekeypad;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseArray;

/**
 * What XKEditText hands to the keypad screen. The objects stay in this process: the parcel
 * carries only the key they are kept under.
 */
public class XKParcelableParams implements Parcelable {
	/**
	 * Static, so entries live as long as the process; an entry that is written but never read
	 * stays here.
	 */
	private static final SparseArray<XKParcelableParams> mParams = new SparseArray<XKParcelableParams>();

	private final XKCoreWrapper mXKCoreWrapper;
	private final XKEditText mXKEditText;
	private final Activity mActivity;
	private final Drawable mBlankLogoImage;
	private final float mNVDimAmount;
	private final int mBackgroundColor;

	public XKParcelableParams(XKCoreWrapper xkCoreWrapper, XKEditText xkEditText, Activity activity,
			Drawable blankLogoImage, float nvDimAmount, int backgroundColor) {
		mXKCoreWrapper = xkCoreWrapper;
		mXKEditText = xkEditText;
		mActivity = activity;
		mBlankLogoImage = blankLogoImage;
		mNVDimAmount = nvDimAmount;
		mBackgroundColor = backgroundColor;
	}

	public XKCoreWrapper getXKCoreWrapper() {
		return mXKCoreWrapper;
	}

	public XKEditText getXKEditText() {
		return mXKEditText;
	}

	public Activity getActivity() {
		return mActivity;
	}

	public Drawable getBlankLogoImage() {
		return mBlankLogoImage;
	}

	public float getNVDimAount() {
		return mNVDimAmount;
	}

	public int getBackgroundColor() {
		return mBackgroundColor;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		int key = System.identityHashCode(this);
		synchronized (mParams) {
			mParams.put(key, this);
		}
		dest.writeInt(key);
	}

	public static final Parcelable.Creator<XKParcelableParams> CREATOR = new Parcelable.Creator<XKParcelableParams>() {
		@Override
		public XKParcelableParams createFromParcel(Parcel source) {
			int key = source.readInt();
			synchronized (mParams) {
				XKParcelableParams params = mParams.get(key);
				// Removing on read means the map stops holding the screen's objects once they are
				// handed over.
				mParams.remove(key);
				return params;
			}
		}

		@Override
		public XKParcelableParams[] newArray(int size) {
			return new XKParcelableParams[size];
		}
	};
}
