package payco.auth.url;

import android.net.Uri;

import com.pridalio.android.paycologin.auth.PaycoConfig;

/**
 * PAYCO 관련 URL 클래스 제공
 *
 */
public class PaycoUrls {
    /**
     * Created on first use and never replaced, so the environment read then applies for the rest
     * of the process.
     */
    private static BaseAuthUrls instance;
    /**
     * Joins segments into a path, e.g. ("v1", "members") gives "/v1/members". getPath returns the
     * decoded form.
     */
    public static String buildPath(String... params) {
        Uri.Builder uriBuilder = new Uri.Builder();
        for (String param : params) {
            uriBuilder.appendPath(param);
        }
        return uriBuilder.build().getPath();

    }
    public static String getBaseUrl() {
        return getInstance()
                .getApiBaseUrl();
    }

    /**
     * 앱 조인 화면을 위한 URL 조회
     *
     * @param serviceProviderCode 서비스 제공자 코드
     * @param clientId 클라이언트 아이디
     * @param redirectUrl 리다이렉트 URL
     * @param industryTypeCode termsYN 파라미터 값
     * @param userLocale 사용자 지역, 언어 정보
     * @param state state 파라미터 값
     * @return 앱 조인 화면 URL
     */
    public static Uri getAppJoinUrl(String serviceProviderCode, String clientId, String redirectUrl, String industryTypeCode, String userLocale, String state) {
        return getInstance().getAppJoinUrl(serviceProviderCode, clientId, redirectUrl, industryTypeCode, userLocale, state);
    }

    public static Uri getMobileAppJoinUrl(String serviceProviderCode, String clientId, String redirectUrl, String industryTypeCode, String userLocale, String state) {
        return getInstance().getMobileAppJoinUrl(serviceProviderCode, clientId, redirectUrl, industryTypeCode, userLocale, state);
    }

    public static String getAuthBaseUrl() {
        return getInstance().getAuthBaseUrl();
    }

    /**
     * Synchronized so concurrent first calls create a single instance. Any environment other than
     * DEMO or ALPHA falls back to production.
     */
    private static synchronized BaseAuthUrls getInstance() {
        if (instance == null) {
            switch (PaycoConfig.getEnvironment()) {
                case DEMO: {
                    instance = new DemoAuthUrls();
                    break;
                }
                case ALPHA: {
                    instance = new AlphaAuthUrls();
                    break;
                }
                default:
                    instance = new ProductionAuthUrls();
                    break;
            }
        }

        return instance;
    }

    /**
     * viewServiceProvision 화면 URL 조회
     *
     * @param serviceProviderCode token 파라미터로 전달할 값
     * @param userLocale 사용자 지역, 언어정보
     * @return 서비스항목 진입 URL
     */
    public static Uri getServiceProvisionUrl(String serviceProviderCode, String userLocale) {
        return getInstance().getServiceProvisionUrl(serviceProviderCode, userLocale);
    }

    /**
     * viewServiceOffer 화면 URL 조회
     *
     * @param serviceProviderCode token 파라미터로 전달할 값
     * @param userLocale 사용자 지역, 언어정보
     * @return 서비스항목 진입 URL
     */
    public static Uri getServiceOfferUrl(String serviceProviderCode, String userLocale) {
        return getInstance().getServiceOfferUrl(serviceProviderCode, userLocale);
    }

}
