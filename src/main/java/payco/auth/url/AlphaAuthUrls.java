/*
 * Supplies the alpha auth and API host names to the shared URL builders.
 */
package payco.auth.url;

public class AlphaAuthUrls extends BaseAuthUrls {

    @Override
    String getAuthHost() {
        return "alpha-id.payco.com";
    }

    @Override
    String getApiHost() {
        return "dev-apis.krp.toastoven.net";
    }
}
