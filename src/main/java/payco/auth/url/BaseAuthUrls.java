/*
 * Builds https URIs on an auth host for the OAuth authorize page, the service-provision and
 * service-offer pages, and bare base URLs for the auth and API hosts. Subclasses supply only the
 * two host names. Every builder asks for the host on each call, so choosing one subclass per
 * environment moves all URLs together.
 */
package payco.auth.url;

import android.net.Uri;

abstract class BaseAuthUrls {

    /**
     * Asks /oauth2.0/authorize for an authorization code with viewType app_join. The
     * industryTypeCode argument is sent as the termsYN parameter, not under its own name.
     * Uri.Builder percent-encodes each query value, so redirectUrl travels as one encoded
     * parameter.
     */
    public Uri getAppJoinUrl(String serviceProviderCode, String clientId, String redirectUrl, String industryTypeCode, String userLocale, String state) {
        return new Uri.Builder().scheme("https")
                .authority(getAuthHost())
                .appendPath("oauth2.0")
                .appendPath("authorize")
                .appendQueryParameter("serviceProviderCode", serviceProviderCode)
                .appendQueryParameter("response_type", "code")
                .appendQueryParameter("titleYN", "N")
                .appendQueryParameter("viewType", "app_join")
                .appendQueryParameter("client_id", clientId)
                .appendQueryParameter("redirect_uri", redirectUrl)
                .appendQueryParameter("termsYN", industryTypeCode)
                .appendQueryParameter("smsAuthInfoYn", "Y")
                .appendQueryParameter("userLocale", userLocale)
                .appendQueryParameter("state", state)
                .build();
    }

    /**
     * Same path and query, in the same order, as getAppJoinUrl, except that viewType is
     * mobile_app.
     */
    public Uri getMobileAppJoinUrl(String serviceProviderCode, String clientId, String redirectUrl, String industryTypeCode, String userLocale, String state) {
        return new Uri.Builder().scheme("https")
                .authority(getAuthHost())
                .appendPath("oauth2.0")
                .appendPath("authorize")
                .appendQueryParameter("serviceProviderCode", serviceProviderCode)
                .appendQueryParameter("response_type", "code")
                .appendQueryParameter("titleYN", "N")
                .appendQueryParameter("viewType", "mobile_app")
                .appendQueryParameter("client_id", clientId)
                .appendQueryParameter("redirect_uri", redirectUrl)
                .appendQueryParameter("termsYN", industryTypeCode)
                .appendQueryParameter("smsAuthInfoYn", "Y")
                .appendQueryParameter("userLocale", userLocale)
                .appendQueryParameter("state", state)
                .build();
    }

    /**
     * serviceParameters is sent as the token query parameter, and titleYN is fixed at N as in the
     * authorize URLs.
     */
    public Uri getServiceProvisionUrl(String serviceParameters, String userLocale) {
        return new Uri.Builder().scheme("https")
                .authority(getAuthHost())
                .appendPath("viewServiceProvision.nhn")
                .appendQueryParameter("token", serviceParameters)
                .appendQueryParameter("titleYN", "N")
                .appendQueryParameter("userLocale", userLocale)
                .build();
    }

    /**
     * Same shape as getServiceProvisionUrl, but on the viewServiceOffer.nhn path.
     */
    public Uri getServiceOfferUrl(String serviceParameters, String userLocale) {
        return new Uri.Builder().scheme("https")
                .authority(getAuthHost())
                .appendPath("viewServiceOffer.nhn")
                .appendQueryParameter("token", serviceParameters)
                .appendQueryParameter("titleYN", "N")
                .appendQueryParameter("userLocale", userLocale)
                .build();
    }

    /**
     * These return bare host names with no scheme or path, because the builders add https and the
     * paths themselves.
     */
    abstract String getAuthHost();
    abstract String getApiHost();

    public String getAuthBaseUrl() {
        return new Uri.Builder().scheme("https")
                .authority(getAuthHost())
                .build()
                .toString();
    }

    /**
     * Same form as getAuthBaseUrl, using the API host instead.
     */
    public String getApiBaseUrl() {
        return new Uri.Builder().scheme("https")
                .authority(getApiHost())
                .build()
                .toString();
    }
}
