/*
 * Holds the two values an agreement request is serialized with through Gson: a service provider
 * code taken from getServiceProviderCode when each instance is created, and a fixed callback URL.
 */
package app.auth.model;

import com.google.gson.annotations.SerializedName;

import com.pridalio.android.paycologin.auth.PaycoConfig;

public class AgreementConfig {
    @SerializedName("serviceProviderCode")
    private String serviceProviderCode = PaycoConfig.getServiceProviderCode();
    @SerializedName("nextUrl")
    private String nextUrl = "https://payco/agreement/appCallback";
}
