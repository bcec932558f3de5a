/*
 * Serializable holder for one flag string read from the thirdPartyYn key of a JSON object; a
 * missing key gives an empty string.
 */
package app.auth.thirdparty;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.json.JSONObject;

public class ThirdPartyInfo implements Serializable {
    @SerializedName("thirdPartyYn")
    private String thirdPartyYn = "";

    public ThirdPartyInfo(JSONObject data) {
        thirdPartyYn = data.optString("thirdPartyYn");
    }

    public String getThirdPartyYn() {
        return thirdPartyYn;
    }
}
