package com.ex.plus_hipasscard.sns.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Result of an SNS (Naver, PAYCO) login as the service page reports it. clientSecret carries the
 * server result code (1000, 1001, 9000), clientId the result message and partnerId the user id;
 * info holds the member profile. Parcelable so it can be returned as the "DATA" extra.
 */
public class NaverpayInfo implements Parcelable {
    String partnerId = "";
    String clientId = "";
    public String clientSecret = "";
    public Info info = new Info();

    public NaverpayInfo() {
    }

    protected NaverpayInfo(Parcel in) {
        partnerId = in.readString();
        clientId = in.readString();
        clientSecret = in.readString();
        info.ci = in.readString();
        info.name = in.readString();
        info.age = in.readString();
        info.id = in.readString();
        info.mobile = in.readString();
        info.mobileDigits = in.readString();
        info.email = in.readString();
    }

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

    public String getPartnerId() {
        return partnerId;
    }

    public void setPartnerId(String partnerId) {
        this.partnerId = partnerId;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public String getClientSecret() {
        return clientSecret;
    }

    public void setClientSecret(String clientSecret) {
        this.clientSecret = clientSecret;
    }

    public Info getInfo() {
        return info;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(partnerId);
        dest.writeString(clientId);
        dest.writeString(clientSecret);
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
        public String getNickname() {
            return mobileDigits;
        }
    }
}
