package sdk.login.util;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import app.auth.model.AgreementConfig;

/**
 * The agreement the member API sends along with a one-time code: the service provider code
 * of the current configuration and the agreement callback URL.
 */
public class AgreementStore {

	public static JsonElement get() {
		return new Gson().toJsonTree(new AgreementConfig());
	}
}
