/*
 * Carries one image URI string and a checked flag that can be passed through Android Parcels.
 * writeToParcel writes the URI and then a flag byte, and the Parcel constructor reads them back in
 * the same order, which CREATOR uses to rebuild items.
 */
package com.ex.plus_hipasscard.hipassRefund.checkable;

import android.os.Parcel;
import android.os.Parcelable;

public class ImageItem implements Parcelable {
    String uri;
    Boolean checked;

    protected ImageItem(Parcel in) {
        uri = in.readString();
        // 0 = null, 1 = true, 2 = false
        byte tmpChecked = in.readByte();
        checked = tmpChecked == 0 ? null : tmpChecked == 1;
    }

    /**
     * Public constructor for new items; the primitive boolean means items made here never hold a
     * null flag.
     */
    public ImageItem(String uri, boolean checked){
        this.uri = uri;
        this.checked = checked;
    }

    public static final Creator<ImageItem> CREATOR = new Creator<ImageItem>() {
        @Override
        public ImageItem createFromParcel(Parcel in) {
            return new ImageItem(in);
        }

        @Override
        public ImageItem[] newArray(int size) {
            return new ImageItem[size];
        }
    };

    public String getUri() {
        return uri;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uri);
        dest.writeByte((byte) (checked == null ? 0 : checked ? 1 : 2));
    }
}
