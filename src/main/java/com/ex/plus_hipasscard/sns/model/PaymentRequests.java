package com.ex.plus_hipasscard.sns.model;

import android.util.Log;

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
 * 카카오페이 단건 결제 API 요청 (결제 준비, 승인, 취소).
 * 응답은 카카오페이 API 의 JSON 문자열 그대로 돌려준다 (오류도 API 가 준 {code, msg, extras} 그대로).
 * 통신에 실패하면 code 가 -1 인 같은 모양의 JSON 을 돌려준다. 네트워크를 쓰므로 UI 스레드가 아닌 곳에서 부른다.
 */
public class PaymentRequests {

    private static final String TAG = PaymentRequests.class.getName();

    private static final String API_URL = "https://kapi.kakao.com/v1/payment/";

    // 가맹점 정보 (제휴 시 발급받는 값)
    private static final String CID = "YOUR_KAKAOPAY_CID";
    private static final String ADMIN_KEY = "YOUR_KAKAOPAY_ADMIN_KEY";

    // 가맹점 주문번호, 회원 id (결제 준비와 승인에 같은 값을 보낸다)
    private static final String PARTNER_ORDER_ID = "minap";
    private static final String PARTNER_USER_ID = "plus_hipasscard";

    // 결제 후 돌아올 페이지 (성공 페이지가 pg_token 을 KakaoPayCheckSuccess 로 넘겨준다)
    private static final String APPROVAL_URL = "https://m.service.example:443/kakaoPaySuccess.jsp";
    private static final String CANCEL_URL = "https://m.service.example:443/kakaoPayCancel.jsp";
    private static final String FAIL_URL = "https://m.service.example:443/kakaoPayFail.jsp";

    /**
     * 결제 준비
     *
     * @param totalAmount 총 결제금액
     * @return {tid, next_redirect_mobile_url, next_redirect_pc_url, created_at}
     */
    public String requestReady(String totalAmount) {
        String body = "cid=" + encode(CID)
                + "&partner_order_id=" + encode(PARTNER_ORDER_ID)
                + "&partner_user_id=" + encode(PARTNER_USER_ID)
                + "&item_name=" + encode("미납통행료")
                + "&quantity=1"
                + "&total_amount=" + encode(totalAmount)
                + "&tax_free_amount=" + encode(totalAmount)
                + "&approval_url=" + encode(APPROVAL_URL)
                + "&cancel_url=" + encode(CANCEL_URL)
                + "&fail_url=" + encode(FAIL_URL);
        return post("ready", body);
    }

    /**
     * 결제 승인
     *
     * @param pgToken 결제 페이지가 성공 페이지(approval_url)에 넘겨준 pg_token
     * @param tid     결제 준비에서 받은 결제번호
     * @return {aid, tid, payment_method_type, amount, card_info, created_at, approved_at, ...}
     */
    public String requestApprovePayment(String pgToken, String tid) {
        String body = "cid=" + encode(CID)
                + "&tid=" + encode(tid)
                + "&partner_order_id=" + encode(PARTNER_ORDER_ID)
                + "&partner_user_id=" + encode(PARTNER_USER_ID)
                + "&pg_token=" + encode(pgToken);
        return post("approve", body);
    }

    /**
     * 결제 취소 (전액)
     *
     * @return {tid, status, canceled_amount, canceled_at, ...}
     */
    public String requestCancelPayment(String cancelAmount, String tid) {
        String body = "cid=" + encode(CID)
                + "&tid=" + encode(tid)
                + "&cancel_amount=" + encode(cancelAmount)
                + "&cancel_tax_free_amount=" + encode(cancelAmount);
        return post("cancel", body);
    }

    private String post(String path, String body) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(ServerSetting.url(API_URL + path)).openConnection();
            conn.setRequestMethod("POST");
            conn.setConnectTimeout(30000);
            conn.setReadTimeout(30000);
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=utf-8");
            conn.setRequestProperty("Authorization", "KakaoAK " + ADMIN_KEY);

            OutputStream os = conn.getOutputStream();
            os.write(body.getBytes("UTF-8"));
            os.close();

            // 오류 응답(4xx, 5xx)도 본문에 {code, msg, extras} 가 온다
            int code = conn.getResponseCode();
            InputStream is = code < HttpURLConnection.HTTP_BAD_REQUEST ? conn.getInputStream() : conn.getErrorStream();
            if (is == null) {
                Log.e(TAG, "[ResponseCode] " + code);
                return failure("HTTP " + code);
            }
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int length;
            while ((length = is.read(buffer)) != -1) {
                baos.write(buffer, 0, length);
            }
            is.close();
            return new String(baos.toByteArray(), "UTF-8");
        } catch (IOException e) {
            Log.e(TAG, "[post] IOException");
            return failure("IOException");
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (IOException e) {
            return "";
        }
    }

    private static String failure(String message) {
        JSONObject result = new JSONObject();
        try {
            result.put("code", -1);
            result.put("msg", message);
            result.put("extras", new JSONObject());
        } catch (JSONException e) {
            Log.e(TAG, "[failure] JSONException");
        }
        return result.toString();
    }
}
