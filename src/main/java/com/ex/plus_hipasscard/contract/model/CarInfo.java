/*
 * Holds one registered car (number, class, name and a delete flag) as four strings and lets it
 * cross an Intent: writeToParcel flattens the fields and CREATOR rebuilds them through the Parcel
 * constructor. The public constructor is the only other way to fill it, and there are no setters,
 * so nothing outside the package changes a car once it is built.
 */
package com.ex.plus_hipasscard.contract.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 영상계약 등록 차량. It is Parcelable so the car list can travel in an Intent.
 */
public class CarInfo implements Parcelable {
    String carNumber;
    String carClass;
    String carName;
    String deleteFlag;

    public CarInfo(String carNumber, String carClass, String carName, String deleteFlag) {
        this.carNumber = carNumber;
        this.carClass = carClass;
        this.carName = carName;
        this.deleteFlag = deleteFlag;
    }

    /**
     * Reads the four strings in the same order writeToParcel writes them; reordering one side
     * alone swaps values between fields, so the car number could end up in carClass.
     */
    protected CarInfo(Parcel in) {
        carNumber = in.readString();
        carClass = in.readString();
        carName = in.readString();
        deleteFlag = in.readString();
    }

    public static final Creator<CarInfo> CREATOR = new Creator<CarInfo>() {
        @Override
        public CarInfo createFromParcel(Parcel in) {
            return new CarInfo(in);
        }

        @Override
        public CarInfo[] newArray(int size) {
            return new CarInfo[size];
        }
    };

    public String getCarNumber() {
        return carNumber;
    }

    public String getCarClass() {
        return carClass;
    }

    public String getCarName() {
        return carName;
    }

    /**
     * Empty when the row has no remove button.
     */
    public String getDeleteFlag() {
        return deleteFlag;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(carNumber);
        dest.writeString(carClass);
        dest.writeString(carName);
        dest.writeString(deleteFlag);
    }
}
