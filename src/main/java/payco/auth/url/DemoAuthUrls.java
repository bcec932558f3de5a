/*
 * Supplies the demo auth host and the shared development API host.
 */
package payco.auth.url;

public class DemoAuthUrls extends BaseAuthUrls {

    @Override
    String getAuthHost() {
        return "demo-id.payco.com";
    }

    @Override
    String getApiHost() { return "dev-apis.krp.toastoven.net";}
}
