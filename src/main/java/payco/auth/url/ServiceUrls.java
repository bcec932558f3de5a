package payco.auth.url;

import android.net.Uri;

import payco.login.sdk.core.ui.PaymentDialog;

/**
 * 서비스 관련 URL 클래스 제공
 *
 */
public class ServiceUrls {
    /**
     * 서비스 항목 진입 화면 URL 조회
     * {@link PaymentDialog#isOasisMode()}에 따라 서비스 항목 진입 URL 선택
     *
     * @param serviceProviderCode token 파라미터로 전달할 값
     * @param userLocale 사용자 지역, 언어정보
     * @return 서비스항목 진입 URL
     */
    public static String getServiceUrl(String serviceProviderCode, String userLocale) {
        // Oasis mode selects viewServiceOffer, otherwise viewServiceProvision; both send
        // serviceProviderCode as the token parameter.
        Uri uri = PaymentDialog.getInstance().isOasisMode() ?
                PaycoUrls.getServiceOfferUrl(serviceProviderCode, userLocale) :
                PaycoUrls.getServiceProvisionUrl(serviceProviderCode, userLocale);

        return uri.toString();
    }
}
