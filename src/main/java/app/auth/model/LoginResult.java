/*
 * Carries the outcome of a login call: a return code, a return message and a TokenInfo. It is
 * built either from the server's JSON or from a Parcel. writeToParcel and readFromParcel use the
 * same field order, so the two must change together.
 */
package app.auth.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class LoginResult implements Parcelable {

    public static final Creator<LoginResult> CREATOR = new Creator<LoginResult>() {
        @Override
        public LoginResult createFromParcel(Parcel in) {
            return new LoginResult(in);
        }

        @Override
        public LoginResult[] newArray(int size) {
            return new LoginResult[size];
        }
    };

    private String returnCode = "";
    private String returnMessage = "";
    private TokenInfo token;

    public LoginResult(Parcel parcel) {
        readFromParcel(parcel);
    }

    public LoginResult(JSONObject data) {
        parseFromJson(data);
    }

    private void parseFromJson(JSONObject data) {
        // optString gives an empty string for a missing key, so after JSON parsing returnCode is
        // never null.
        returnCode = data.optString("returnCode");
        returnMessage = data.optString("returnMessage");
        // optJSONObject gives null when "token" is absent or not an object; TokenInfo's JSON
        // constructor then leaves every string field null and expiresIn at 0 instead of throwing.
        token = new TokenInfo(data.optJSONObject("token"));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(returnCode);
        dest.writeString(returnMessage);
        dest.writeParcelable(token, 0);
    }

    private void readFromParcel(Parcel in) {
        returnCode = in.readString();
        returnMessage = in.readString();
        // Passing TokenInfo's class loader lets the nested parcelable be recreated; this read
        // mirrors the writeParcelable call in writeToParcel.
        token = in.readParcelable(TokenInfo.class.getClassLoader());
    }

    public String getReturnCode() {
        return returnCode;
    }

    public TokenInfo getToken() {
        return token;
    }

    /**
     * Success means the return code equals the string "0"; any other value, including an empty
     * code, counts as failure.
     */
    public boolean isSuccess() {
        if (getReturnCode().equals("0")) {
            return true;
        }

        return false;
    }
}
