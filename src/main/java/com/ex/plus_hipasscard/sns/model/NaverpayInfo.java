/*
 * Carries the result of an SNS login between Android components by flattening three top-level
 * strings and the seven Info strings into a Parcel. writeToParcel and the Parcel constructor form
 * a pair that must handle the same ten fields in the same order, and CREATOR is the entry point
 * the framework uses to rebuild an instance from a Parcel. Info is not Parcelable on its own; it
 * travels only inside its outer object.
 */
package com.ex.plus_hipasscard.sns.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Result of an SNS (Naver, PAYCO) login as the service page reports it: the server result code
 * (1000, 1001, 9000), the result message and the user id;
 * info holds the member profile. Parcelable so it can be returned as the "DATA" extra.
 */
public class NaverpayInfo implements Parcelable {
    /**
     * userId and resultMsg have no access modifier, so code outside this package reaches them only
     * through the getters and setters. Every field starts as an empty string, but a setter or a
     * Parcel that carried a null can leave null here.
     */
    String userId = "";
    String resultMsg = "";
    public String resultCode = "";
    /**
     * The field initializer runs before the Parcel constructor body, so info is already non-null
     * when that constructor fills it. getInfo returns this same instance rather than a copy.
     */
    public Info info = new Info();

    public NaverpayInfo() {
    }

    /**
     * Reads the strings in exactly the order writeToParcel writes them. Adding, dropping or
     * reordering a field in only one of the two methods shifts every later value into the wrong
     * field.
     */
    protected NaverpayInfo(Parcel in) {
        userId = in.readString();
        resultMsg = in.readString();
        resultCode = in.readString();
        info.ci = in.readString();
        info.name = in.readString();
        info.age = in.readString();
        info.id = in.readString();
        info.mobile = in.readString();
        info.mobileDigits = in.readString();
        info.email = in.readString();
    }

    /**
     * Android looks up this static CREATOR field to rebuild instances from a Parcel. newArray
     * returns an array whose slots are all null.
     */
    public static final Creator<NaverpayInfo> CREATOR = new Creator<NaverpayInfo>() {
        @Override
        public NaverpayInfo createFromParcel(Parcel in) {
            return new NaverpayInfo(in);
        }

        @Override
        public NaverpayInfo[] newArray(int size) {
            return new NaverpayInfo[size];
        }
    };

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public void setResultMsg(String resultMsg) {
        this.resultMsg = resultMsg;
    }

    public String getResultCode() {
        return resultCode;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public Info getInfo() {
        return info;
    }

    @Override
    public int describeContents() {
        // Returns 0 because only strings are written and no file descriptors are involved.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userId);
        dest.writeString(resultMsg);
        dest.writeString(resultCode);
        // The seven Info fields follow the three top-level strings, the same order the Parcel
        // constructor reads them.
        dest.writeString(info.ci);
        dest.writeString(info.name);
        dest.writeString(info.age);
        dest.writeString(info.id);
        dest.writeString(info.mobile);
        dest.writeString(info.mobileDigits);
        dest.writeString(info.email);
    }

    /**
     * Member profile of the SNS account.
     */
    public static class Info {
        /**
         * Only name is public. The other fields have package access and are read and written
         * directly by the outer class's parcel code.
         */
        String ci = "";
        public String name = "";
        String age = "";
        String id = "";
        String mobile = "";
        String mobileDigits = "";
        String email = "";

        public String getCi() {
            return ci;
        }

        public void setCi(String ci) {
            this.ci = ci;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setAge(String age) {
            this.age = age;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setMobileDigits(String mobileDigits) {
            this.mobileDigits = mobileDigits;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        /**
         * The mobile number without hyphens, which the Naver join form shows in its mobile row
         * (tv_mobile).
         */
        public String getMobileDigits() {
            return mobileDigits;
        }
    }
}
