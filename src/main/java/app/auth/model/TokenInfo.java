/*
 * Carries the token set from a login response (display id, access and refresh tokens, expiry and
 * two further tokens) and moves it across Parcels. An instance is built empty, from JSON or from a
 * Parcel. JSON parsing accepts a null object, giving null strings and zero expiry. The Parcel
 * write and read must list the fields in the same order, because a Parcel stores no field names.
 */
package app.auth.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class TokenInfo implements Parcelable {

    public static final Creator<TokenInfo> CREATOR = new Creator<TokenInfo>() {
        @Override
        public TokenInfo createFromParcel(Parcel in) {
            return new TokenInfo(in);
        }

        @Override
        public TokenInfo[] newArray(int size) {
            return new TokenInfo[size];
        }
    };

    private String displayId = "";
    private String accessToken = "";
    private long expiresIn = 0;
    private String refreshToken = "";
    private String termsToken = "";
    private String provisionToken = "";

    /**
     * Leaves every string field empty and expiresIn at 0.
     */
    public TokenInfo() {
    }

    public TokenInfo(Parcel parcel) {
        readFromParcel(parcel);
    }

    public TokenInfo(JSONObject data) {
        parseFromJson(data);
    }

    /**
     * Returns null when the object is null and when the key is missing or holds JSON null;
     * otherwise it returns the value as a string. Unlike plain optString, it never turns an absent
     * key into an empty string.
     */
    private static String optNullableString(JSONObject json, String key) {
        if (json == null) { return null; }
        return json.isNull(key) ? null : json.optString(key);
    }

    private void parseFromJson(JSONObject data) {
        displayId = optNullableString(data, "displayId");
        accessToken = optNullableString(data, "access_token");
        // optLong is called on data directly, so it needs its own null check; a missing or
        // unparsable value gives 0.
        expiresIn = data == null ? 0 : data.optLong("expires_in");
        refreshToken = optNullableString(data, "refresh_token");
        termsToken = optNullableString(data, "termsToken");
        provisionToken = optNullableString(data, "provisionToken");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(displayId);
        dest.writeString(accessToken);
        dest.writeLong(expiresIn);
        dest.writeString(refreshToken);
        dest.writeString(termsToken);
        dest.writeString(provisionToken);
    }

    /**
     * Reads the five strings and the long in exactly the order writeToParcel writes them; swapping
     * any two would shift every later field.
     */
    private void readFromParcel(Parcel in) {
        displayId = in.readString();
        accessToken = in.readString();
        expiresIn = in.readLong();
        refreshToken = in.readString();
        termsToken = in.readString();
        provisionToken = in.readString();
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getDisplayId() {
        return displayId;
    }

    public long getExpiresIn() {
        return expiresIn;
    }

    public String getProvisionToken() {
        return provisionToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public String getTermsToken() {
        return termsToken;
    }
}
