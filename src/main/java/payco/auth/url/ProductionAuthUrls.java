/*
 * Supplies the production auth and API host names to the builders.
 */
package payco.auth.url;

public class ProductionAuthUrls extends BaseAuthUrls {

    @Override
    String getAuthHost() {
        return "id.payco.com";
    }

    @Override
    String getApiHost() { return "apis-paycoid.krp.toastoven.net";}
}
