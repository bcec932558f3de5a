/*
 * Carries an id, a display id, access and refresh tokens and an expiry. An instance is built from
 * JSON or from a Parcel and can be written back to a Parcel; unlike TokenInfo, it has no empty
 * constructor.
 */
package app.auth.token;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class AuthToken implements Parcelable {

    public static final Creator<AuthToken> CREATOR = new Creator<AuthToken>() {
        @Override
        public AuthToken createFromParcel(Parcel in) {
            return new AuthToken(in);
        }

        @Override
        public AuthToken[] newArray(int size) {
            return new AuthToken[size];
        }
    };

    /**
     * id has no getter, so it leaves the object only through writeToParcel.
     */
    private String id = "";
    private String displayId = "";
    private String accessToken = "";
    private long expiresIn = 0;
    private String refreshToken = "";
    public AuthToken(Parcel parcel) {
        readFromParcel(parcel);
    }

    public AuthToken(JSONObject data) {
        readFromJson(data);
    }

    /**
     * Returns null for a null object, a missing key or a JSON null value; otherwise it returns the
     * value as a string.
     */
    private static String optNullableString(JSONObject json, String key) {
        if (json == null) { return null; }
        return json.isNull(key) ? null : json.optString(key);
    }

    /**
     * The string fields become null for absent or JSON-null keys, while expires_in goes through
     * optLong, which gives 0 when the key is missing.
     */
    private void readFromJson(JSONObject data) {
        id = optNullableString(data, "id");
        displayId = optNullableString(data, "displayId");
        accessToken = optNullableString(data, "access_token");
        expiresIn = data.optLong("expires_in");
        refreshToken = optNullableString(data, "refresh_token");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order is three strings, one long and then one string; readFromParcel must keep exactly
     * this sequence, or every later field is read from the wrong slot.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(displayId);
        dest.writeString(accessToken);
        dest.writeLong(expiresIn);
        dest.writeString(refreshToken);
    }

    private void readFromParcel(Parcel in) {
        id = in.readString();
        displayId = in.readString();
        accessToken = in.readString();
        expiresIn = in.readLong();
        refreshToken = in.readString();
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

    public String getRefreshToken() {
        return refreshToken;
    }
}
