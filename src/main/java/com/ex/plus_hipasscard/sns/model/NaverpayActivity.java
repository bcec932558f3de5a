/*
 * Builds Naver Pay payment API requests and posts them synchronously through one helper, post,
 * returning the raw reply text. reservePayment sends a JSON body, while approvePayment and
 * cancelPayment send form-encoded bodies. post picks card or money partner credentials from
 * payType for all three. Parse errors, non-200 statuses and I/O errors are turned by failure into
 * one small JSON shape, so callers can check a single code field.
 */
package com.ex.plus_hipasscard.sns.model;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import app.net.ServerSetting;

/**
 * 네이버페이 결제 API 요청 (결제 예약, 승인, 취소).
 * 응답은 네이버페이 API 의 JSON 문자열({code, message, body}) 그대로 돌려준다. 통신에 실패하면 code 가
 * "Fail" 인 JSON 을 돌려준다. 네트워크를 쓰므로 UI 스레드가 아닌 곳에서 부른다.
 * 카드 결제(NAVERPAYCARD)와 머니 결제는 가맹점 정보가 다르다.
 */
public class NaverpayActivity {

    private static final String TAG = NaverpayActivity.class.getName();

    /**
     * post inserts the partner id as a path segment after this base URL, e.g. base + partner id +
     * "/naverpay/payments/v2/reserve".
     */
    private static final String API_URL = "https://apis.naver.com/";

    // 가맹점 정보 (제휴 시 발급받는 값)
    private static final String MONEY_PARTNER_ID = "YOUR_NAVERPAY_PARTNER_ID";
    private static final String MONEY_CLIENT_ID = "YOUR_NAVERPAY_CLIENT_ID";
    private static final String MONEY_CLIENT_SECRET = "YOUR_NAVERPAY_CLIENT_SECRET";
    private static final String CARD_PARTNER_ID = "YOUR_NAVERPAY_CARD_PARTNER_ID";
    private static final String CARD_CLIENT_ID = "YOUR_NAVERPAY_CARD_CLIENT_ID";
    private static final String CARD_CLIENT_SECRET = "YOUR_NAVERPAY_CARD_CLIENT_SECRET";

    // 결제 후 돌아올 페이지
    private static final String RETURN_URL = "https://m.service.example:443/naverPayReturn.jsp";

    /**
     * 결제 예약
     *
     * @param totalAmount     총 결제금액
     * @param merchantPayKeys 미납 건마다 만든 가맹점 주문번호. 첫 번호가 결제의 주문번호가 된다.
     * @param count           미납 건수
     * @param payType         NAVERPAYCARD 면 카드 결제, 그 외는 머니 결제
     * @return {code, message, body:{reserveId}}
     */
    public String reservePayment(String totalAmount, JSONArray merchantPayKeys, int count, String payType) {
        try {
            JSONObject request = new JSONObject();
            request.put("modelVersion", "2");
            // The first key is the order number for the whole payment; an empty array sends "".
            request.put("merchantPayKey", merchantPayKeys.length() > 0 ? merchantPayKeys.getString(0) : "");
            request.put("productName", "미납통행료");
            request.put("productCount", count);
            // totalAmount must be plain digits: a value like "12,000" throws NumberFormatException
            // and returns the failure JSON. The whole amount is declared tax-exempt scope, with
            // zero in tax scope.
            request.put("totalPayAmount", Long.parseLong(totalAmount));
            request.put("taxScopeAmount", 0);
            request.put("taxExScopeAmount", Long.parseLong(totalAmount));
            request.put("returnUrl", RETURN_URL);

            JSONArray productItems = new JSONArray();
            // One product item is made per key with count 1, so the number of items follows the
            // array length, not the count parameter.
            for (int i = 0; i < merchantPayKeys.length(); i++) {
                JSONObject item = new JSONObject();
                item.put("categoryType", "ETC");
                item.put("categoryId", "ETC");
                item.put("uid", merchantPayKeys.getString(i));
                item.put("name", "미납통행료");
                item.put("count", 1);
                productItems.put(item);
            }
            request.put("productItems", productItems);

            return post(payType, "naverpay/payments/v2/reserve", "application/json", request.toString());
        } catch (JSONException | NumberFormatException e) {
            Log.e(TAG, "[reservePayment] " + e.getClass().getSimpleName());
            return failure(e.getClass().getSimpleName());
        }
    }

    /**
     * 결제 승인
     *
     * @param rawResponse 결제 페이지가 돌려준 결과 ({resultCode, paymentId} 또는 paymentId)
     * @return {code, message, body:{paymentId, detail:{paymentId, payHistId, admissionYmdt, tradeConfirmYmdt, ...}}}
     */
    public String approvePayment(String rawResponse, String payType) {
        // paymentId starts as the raw text. If that text parses as JSON, a resultCode other than
        // "Success" returns the failure JSON without any network call. Text that is not JSON is
        // used as the payment id directly.
        String paymentId = rawResponse;
        try {
            JSONObject result = new JSONObject(rawResponse);
            if (!"Success".equals(result.optString("resultCode"))) {
                return failure(result.optString("resultMessage", result.optString("resultCode")));
            }
            paymentId = result.optString("paymentId");
        } catch (JSONException e) {
            // 결제번호만 넘어온 경우
        }
        return post(payType, "naverpay/payments/v2.2/apply/payment", "application/x-www-form-urlencoded",
                "paymentId=" + encode(paymentId));
    }

    /**
     * 결제 취소 (전액)
     *
     * @return {code, message, body}
     */
    public String cancelPayment(String totalAmount, String paymentId, String payType) {
        // Cancels the full amount: cancelAmount and the tax-exempt amount both equal totalAmount,
        // and the requester code is fixed at 2.
        String body = "paymentId=" + encode(paymentId)
                + "&cancelAmount=" + encode(totalAmount)
                + "&cancelReason=" + encode("미납요금 납부 실패")
                + "&cancelRequester=2"
                + "&taxScopeAmount=0"
                + "&taxExScopeAmount=" + encode(totalAmount);
        return post(payType, "naverpay/payments/v1/cancel", "application/x-www-form-urlencoded", body);
    }

    private String post(String payType, String path, String contentType, String body) {
        // Only the exact string "NAVERPAYCARD" selects card credentials; null or any other value
        // uses the money partner.
        boolean card = "NAVERPAYCARD".equals(payType);
        String url = API_URL + (card ? CARD_PARTNER_ID : MONEY_PARTNER_ID) + "/" + path;

        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(ServerSetting.url(url)).openConnection();
            conn.setRequestMethod("POST");
            // Connecting and reading each wait up to 30 seconds; a timeout surfaces as an
            // IOException and becomes the failure JSON.
            conn.setConnectTimeout(30000);
            conn.setReadTimeout(30000);
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", contentType + "; charset=UTF-8");
            conn.setRequestProperty("X-Naver-Client-Id", card ? CARD_CLIENT_ID : MONEY_CLIENT_ID);
            conn.setRequestProperty("X-Naver-Client-Secret", card ? CARD_CLIENT_SECRET : MONEY_CLIENT_SECRET);

            OutputStream os = conn.getOutputStream();
            os.write(body.getBytes("UTF-8"));
            os.close();

            // Any status other than 200 returns a failure such as "HTTP 401", without reading the
            // error body.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                Log.e(TAG, "[ResponseCode] " + conn.getResponseCode());
                return failure("HTTP " + conn.getResponseCode());
            }

            InputStream is = conn.getInputStream();
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int length;
            // Reads the whole reply into memory in 1024-byte chunks until read returns -1, then
            // decodes it as UTF-8.
            while ((length = is.read(buffer)) != -1) {
                baos.write(buffer, 0, length);
            }
            is.close();
            return new String(baos.toByteArray(), "UTF-8");
        } catch (IOException e) {
            Log.e(TAG, "[post] IOException");
            return failure("IOException");
        } finally {
            // Runs after every return above, success or failure, so the connection is always
            // released.
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private static String encode(String value) {
        try {
            // A null value is encoded as an empty parameter instead of throwing.
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (IOException e) {
            return "";
        }
    }

    /**
     * Builds {"code":"Fail","message":...}, so a failure can be told apart from an API reply by
     * its code field.
     */
    private static String failure(String message) {
        JSONObject result = new JSONObject();
        try {
            result.put("code", "Fail");
            result.put("message", message);
        } catch (JSONException e) {
            Log.e(TAG, "[failure] JSONException");
        }
        return result.toString();
    }
}
