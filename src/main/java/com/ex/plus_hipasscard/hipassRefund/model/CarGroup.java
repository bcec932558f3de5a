package com.ex.plus_hipasscard.hipassRefund.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;

import java.util.ArrayList;

/**
 * 차량별 환불 대상 목록. The car number is the group title and the refund items are its children
 * in the expandable and checkable lists. Parcelable so the selected groups can travel in a Bundle.
 */
public class CarGroup extends ExpandableGroup<RefundItem> implements Parcelable {

    public CarGroup(String carNumber, ArrayList<RefundItem> refundItems) {
        super(carNumber, refundItems);
    }

    protected CarGroup(Parcel in) {
        this(in.readString(), in.createTypedArrayList(RefundItem.CREATOR));
    }

    public static final Creator<CarGroup> CREATOR = new Creator<CarGroup>() {
        @Override
        public CarGroup createFromParcel(Parcel in) {
            return new CarGroup(in);
        }

        @Override
        public CarGroup[] newArray(int size) {
            return new CarGroup[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(getTitle());
        dest.writeTypedList(getItems());
    }
}
