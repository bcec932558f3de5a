// Stand-in for the KakaoPay single-payment API client (ready / approve / cancel), a remote vendor
// service the app can't reach here. It keeps the payments it has prepared in this process and
// answers in the shape of that API: ready gives a tid and a payment page URL, approve settles a
// prepared tid once, cancel cancels an approved one. Unknown or already used tids are refused.
package com.ex.plus_hipasscard.sns.model;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class PaymentRequests {

    private static final Map<String, Payment> payments = new HashMap<>();

    private static final class Payment {
        final String tid;
        final String amount;
        final String createdAt;
        String aid;
        String approvedAt;
        String status = "READY";

        Payment(String tid, String amount, String createdAt) {
            this.tid = tid;
            this.amount = amount;
            this.createdAt = createdAt;
        }
    }

    /**
     * Prepares a payment of the total amount: {tid, next_redirect_mobile_url, created_at}.
     */
    public String requestReady(String totalAmount) {
        String tid = "T" + UUID.randomUUID().toString().replace("-", "").substring(0, 19);
        Payment payment = new Payment(tid, totalAmount, now());
        synchronized (payments) {
            payments.put(tid, payment);
        }
        JSONObject json = new JSONObject();
        try {
            json.put("tid", tid);
            json.put("next_redirect_mobile_url", "https://online-pay.kakao.com/mockup/v1/" + tid + "/mInfo");
            json.put("created_at", payment.createdAt);
        } catch (JSONException ignored) {
        }
        return json.toString();
    }

    /**
     * Settles a prepared payment with the token the payment page handed back. Paid with KakaoPay
     * money.
     */
    public String requestApprovePayment(String aid, String tid) {
        JSONObject json = new JSONObject();
        try {
            Payment payment;
            synchronized (payments) {
                payment = payments.get(tid);
                if (payment == null || !"READY".equals(payment.status) || aid == null || aid.isEmpty()) {
                    return error(-702, payment == null ? "결제 정보가 없습니다." : "이미 처리된 결제입니다.").toString();
                }
                payment.status = "SUCCESS_PAYMENT";
                payment.aid = aid;
                payment.approvedAt = now();
            }
            json.put("aid", payment.aid);
            json.put("tid", payment.tid);
            json.put("payment_method_type", "MONEY");
            json.put("amount", new JSONObject().put("total", payment.amount));
            json.put("created_at", payment.createdAt);
            json.put("approved_at", payment.approvedAt);
        } catch (JSONException ignored) {
        }
        return json.toString();
    }

    /**
     * Cancels an approved payment for the given amount: {tid, status:"CANCEL_PAYMENT", ...}.
     */
    public String requestCancelPayment(String cancelAmount, String tid) {
        JSONObject json = new JSONObject();
        try {
            Payment payment;
            synchronized (payments) {
                payment = payments.get(tid);
                if (payment == null || !"SUCCESS_PAYMENT".equals(payment.status)) {
                    return error(-780, "취소할 수 없는 결제입니다.").toString();
                }
                payment.status = "CANCEL_PAYMENT";
            }
            json.put("tid", payment.tid);
            json.put("status", payment.status);
            json.put("canceled_amount", new JSONObject().put("total", cancelAmount));
            json.put("canceled_at", now());
        } catch (JSONException ignored) {
        }
        return json.toString();
    }

    private static JSONObject error(int code, String message) {
        JSONObject json = new JSONObject();
        try {
            json.put("code", code);
            json.put("status", "FAIL");
            json.put("extras", new JSONObject().put("method_result_code", String.valueOf(code)).put("method_result_message", message));
        } catch (JSONException ignored) {
        }
        return json;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.KOREA).format(new Date());
    }
}
