package com.ex.plus_hipasscard.minap;
import android.util.Log;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.minap.model.MinapRecord;

import app.base.BaseActivity;
import app.binding.MinapNapbuBinding;
import app.dialog.RequestParams;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

/**
 * Builds '@'-joined request parameters from the selected MinapRecord items for three flows: the
 * Naver Pay pre-process call, the payment popup call and the refund call.
 */
public class MinapNapbuActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = MinapNapbuActivity.class.getName();

    /**
     * Stays null until a method outside these shown here assigns it. startNaverPrePay dereferences
     * it, so it must be set before that call.
     */
    private PayMethod payType = null;
    String refundAmount = "";
    String totalMoneyText = "";
    String payment = "";
    String count = "";
    String dgAmount = "";
    String carNo = "";
    private MinapNapbuBinding binding;
    private List<MinapRecord> selectedItems;
    String merchantCode;

    /**
     * Only NAVERPAY is compared against (in startNaverPrePay). Every other value, including
     * NAVERPAYCARD, selects "Card".
     */
    private enum PayMethod {
        UBPAY_CREDIT, UBPAY_DEPOSIT, UBPAY, CREDIT, NFC, HIPASS, ACCOUNT, TEMP_ACCOUNT, DG_V_EXMOBILE, KAKAOPAY, NAVERPAY, NAVERPAYCARD
    }
    /**
     * Sends the selected items to the Naver Pay pre-process page as a GET query. The same price
     * goes out under both "price" and "p_amt". Precondition: payType is non-null and selectedItems
     * has at least one entry.
     */
    public void startNaverPrePay(String price, String merchantCode) {
        Log.e("devMt", "naverPrePaystart");
        this.merchantCode = merchantCode;

        RequestParams params = new RequestParams("");

        params.putString("type", "naverPay");
        params.putString("paymethod", payType.equals(PayMethod.NAVERPAY) ? "Money" : "Card");

        // 가맹점주문번호
        params.putString("moid", "456123788");
        // 통화단위
        params.putString("currency", "WONN");
        // 결제금액
        params.putString("price", price);
        // 구매자 성명, 상품명
        try {
            // If EUC-KR is unsupported, the exception skips both names and only a log line is
            // written. The request is still built without them.
            params.putString("buyername", URLEncoder.encode("예시기관", "euc-kr"));
            params.putString("goodname", URLEncoder.encode("미납요금", "euc-kr"));
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, "[UBPAY_PRE_PROCESS] UnsupportedEncodingException");
        }

        // 구매자 전화번호
        params.putString("buyertel", "0000-0000");
        // 구매자 이메일
        params.putString("buyeremail", "webmaster@mail.example");
        // 카드번호
        params.putString("cardnumber", "");
        // 카드 유효년도
        params.putString("cardexpy", "");
        // 카드 유효월
        params.putString("cardexpm", "");
        // 할부기간
        params.putString("cardquota", "");
        // 무이자 여부
        params.putString("quotaInterest", "");
        // 간편결제 인증방법
        params.putString("authentification", "");
        // 결제구분 코드
        params.putString("jegubun", "");
        // 개인결제 ci
        try {
            // On an encoding failure ipin_ci is sent as an empty encrypted value, so the key is
            // always present.
            params.putEncrypted("ipin_ci", URLEncoder.encode(PrefHelper.getString(this, "SHARED_USER_IPIN_CI"), "euc-kr"));
        } catch (UnsupportedEncodingException e) {
            params.putEncrypted("ipin_ci", "");
        }

        String checkIdx = "";
        String carNo = "";
        String iccode = "";
        String sernum = "";
        String dateString2 = "";
        String laneType = "";
        String colamt = "";
        String colExtraAmt = "";
        String dateString = "";
        String outTime = "";
        String statusCode = "";
        String procCode = "";
        String outDate = "";
        String inDate = "";
        String inDateString = "";
        String amount = "";
        String amount11 = "";
        String inIccode = "";
        String outIccode = "";
        String outTmpDate = "";
        String outTmpTime = "";
        String procCodeFlag = "";
        String inBizCode = "";
        String inBizCodeAmt = "";
        String inBizExtraAmt = "";
        String outBizCode = "";
        String outBizCodeAmt = "";
        String outBizExtraAmt = "";
        String workDate = "";
        String workNo = "";
        String inBizPrint = "";
        // each column is joined with '@'; the trailing separator is cut off below
        for (int i = 0; i < selectedItems.size(); i++) {
            checkIdx = checkIdx + i + "@";
            // Each column follows the getter it reads, not its local variable name. For example,
            // outDate collects getEtcUnpaidAmt() and is sent as etc_unpaid_amt. Check the
            // putString key before renaming or reusing a column.
            workDate = workDate + selectedItems.get(i).getWorkDate() + "@";
            workNo = workNo + selectedItems.get(i).getWorkNo() + "@";
            iccode = iccode + selectedItems.get(i).getIcCode() + "@";
            sernum = sernum + selectedItems.get(i).getSerNo() + "@";
            carNo = carNo + selectedItems.get(i).getCarNo() + "@";
            laneType = laneType + selectedItems.get(i).getLaneType() + "@";
            colamt = colamt + selectedItems.get(i).getColWillAmt() + "@";
            colExtraAmt = colExtraAmt + selectedItems.get(i).getColExtraWillAmt() + "@";
            // getOutDate() and getOutTime() are each collected twice. They go out under
            // proc_ymd/proc_hms and again under out_date/out_time.
            dateString2 = dateString2 + selectedItems.get(i).getOutDate() + "@";
            dateString = dateString + selectedItems.get(i).getOutTime() + "@";
            statusCode = statusCode + selectedItems.get(i).getStatusCode() + "@";
            procCode = procCode + selectedItems.get(i).getProcCode() + "@";
            inDate = inDate + selectedItems.get(i).getOutDate() + "@";
            inDateString = inDateString + selectedItems.get(i).getOutTime() + "@";
            // Every "종" is stripped from the car class before joining, so "3종" is sent as "3".
            amount = amount + selectedItems.get(i).getCarClass().replaceAll("종", "") + "@";
            amount11 = amount11 + selectedItems.get(i).getInIcCode() + "@";
            outTime = outTime + selectedItems.get(i).getOutIcCode() + "@";
            outDate = outDate + selectedItems.get(i).getEtcUnpaidAmt() + "@";

            // payer name falls back to the user name for personal logins and to the business name otherwise
            String loginType = PrefHelper.getString(this, "SHARED_LOGIN_TYPE");
            if (loginType.equals("") || loginType.equals("LOGIN_TYPE_PERSON")) {
                if (selectedItems.get(i).getPayerName() == null || selectedItems.get(i).getPayerName().equals("")) {
                    inBizPrint = inBizPrint + PrefHelper.getString(this, "SHARED_USER_NAME") + "@";
                } else {
                    inBizPrint = inBizPrint + selectedItems.get(i).getPayerName() + "@";
                }
            } else {
                if (selectedItems.get(i).getPayerName() == null || selectedItems.get(i).getPayerName().equals("")) {
                    inBizPrint = inBizPrint + PrefHelper.getString(this, "SHARED_BIZ_NAME") + "@";
                } else {
                    inBizPrint = inBizPrint + selectedItems.get(i).getPayerName() + "@";
                }
            }

            inIccode = inIccode + selectedItems.get(i).getInBizUnit() + "@";
            outIccode = outIccode + selectedItems.get(i).getInColAmt() + "@";
            outTmpDate = outTmpDate + selectedItems.get(i).getInColExtraAmt() + "@";
            outTmpTime = outTmpTime + selectedItems.get(i).getOutBizUnit() + "@";
            procCodeFlag = procCodeFlag + selectedItems.get(i).getOutColAmt() + "@";
            inBizCode = inBizCode + selectedItems.get(i).getOutColExtraAmt() + "@";
            // This is the only column passed through PrefHelper.formatBizUnit. The other columns
            // are appended exactly as the getters return them.
            inBizCodeAmt = inBizCodeAmt + PrefHelper.formatBizUnit(selectedItems.get(i).getWayBizUnit()) + "@";
            inBizExtraAmt = inBizExtraAmt + selectedItems.get(i).getWayColAmt() + "@";
            outBizCode = outBizCode + selectedItems.get(i).getWayColExtraAmt() + "@";
            outBizCodeAmt = outBizCodeAmt + selectedItems.get(i).getUnpaidAmt() + "@";
            // Slashes, colons and hyphens are removed, leaving the other characters as they are,
            // so "12:30" becomes "1230".
            outBizExtraAmt = outBizExtraAmt + selectedItems.get(i).getUnpaidYmd().replace("/", "").replace(":", "").replace("-", "") + "@";
        }
        // With an empty selectedItems every column is "", and substring(0, -1) throws
        // StringIndexOutOfBoundsException. At least one item is required. Three items give chkidx
        // "0@1@2".
        String checkIndex = checkIdx.substring(0, checkIdx.length() - 1);
        String workDateString = workDate.substring(0, workDate.length() - 1);
        String workNoString = workNo.substring(0, workNo.length() - 1);
        String iccodeString = iccode.substring(0, iccode.length() - 1);
        String sernumString = sernum.substring(0, sernum.length() - 1);
        String carNoString = carNo.substring(0, carNo.length() - 1);
        String laneTypeString = laneType.substring(0, laneType.length() - 1);
        String colamtString = colamt.substring(0, colamt.length() - 1);
        String colExtraAmtString = colExtraAmt.substring(0, colExtraAmt.length() - 1);
        String dateString3 = dateString2.substring(0, dateString2.length() - 1);
        String timeString = dateString.substring(0, dateString.length() - 1);
        String statusCodeString = statusCode.substring(0, statusCode.length() - 1);
        String procCodeString = procCode.substring(0, procCode.length() - 1);
        String outDateString = inDate.substring(0, inDate.length() - 1);
        String outTimeString = inDateString.substring(0, inDateString.length() - 1);
        String outFareString = amount.substring(0, amount.length() - 1);
        String schOutTimeString = amount11.substring(0, amount11.length() - 1);
        String outDelayString = outTime.substring(0, outTime.length() - 1);
        String viaTimeString = outDate.substring(0, outDate.length() - 1);
        String viaFareString = inBizPrint.substring(0, inBizPrint.length() - 1);
        String viaDelayString = inIccode.substring(0, inIccode.length() - 1);
        String totalFareString = outIccode.substring(0, outIccode.length() - 1);
        String totalDelayString = outTmpDate.substring(0, outTmpDate.length() - 1);
        String enCodeTotalFareString = outTmpTime.substring(0, outTmpTime.length() - 1);
        String accuFareString = procCodeFlag.substring(0, procCodeFlag.length() - 1);
        String receiptString = inBizCode.substring(0, inBizCode.length() - 1);
        String receiptDateString = inBizCodeAmt.substring(0, inBizCodeAmt.length() - 1);
        String refundDueString = inBizExtraAmt.substring(0, inBizExtraAmt.length() - 1);
        String refundDueAmtString = outBizCode.substring(0, outBizCode.length() - 1);
        String refundString = outBizCodeAmt.substring(0, outBizCodeAmt.length() - 1);
        String refundAmtString2 = outBizExtraAmt.substring(0, outBizExtraAmt.length() - 1);

        try {
            params.putString("jegubun", "JEGUBUN_SNSPAY_START");
            params.putString("yejbid", URLEncoder.encode(PrefHelper.getString(this, "SHARED_YEJBID"), "euc-kr"));
            params.putString("ipin_ci", URLEncoder.encode(PrefHelper.getString(this, "SHARED_USER_IPIN_CI"), "euc-kr"));
            // user_name carries the per-item payer names joined with '@'. URLEncoder also turns
            // each '@' into %40, unlike the unencoded columns below.
            params.putString("user_name", URLEncoder.encode(viaFareString, "EUC-KR"));
            params.putString("count", "" + selectedItems.size());
            params.putString("chkidx", checkIndex);
            params.putString("work_date", workDateString);
            params.putString("work_no", workNoString);
            params.putString("ic_code", iccodeString);
            params.putString("ser_no", sernumString);
            // car_no is URL-encoded, so its separators arrive as %40. The other joined columns
            // keep a literal '@'.
            params.putString("car_no", URLEncoder.encode(carNoString, "EUC-KR"));
            params.putString("lane_type", laneTypeString);
            params.putString("col_will_amt", colamtString);
            params.putString("col_extra_will_amt", colExtraAmtString);
            params.putString("proc_ymd", dateString3);
            params.putString("proc_hms", timeString);
            params.putString("status_code", statusCodeString);
            params.putString("proc_code", procCodeString);
            params.putString("out_date", outDateString);
            params.putString("out_time", outTimeString);
            params.putString("car_class", outFareString);
            params.putString("in_ic_code", schOutTimeString);
            params.putString("out_ic_code", outDelayString);
            params.putString("etc_unpaid_amt", viaTimeString);
            // Only in_biz_unit is trimmed, and only at its outer ends. Spaces next to inner '@'
            // separators stay.
            params.putString("in_biz_unit", viaDelayString.trim());
            params.putString("in_col_amt", totalFareString);
            params.putString("in_col_extra_amt", totalDelayString);
            params.putString("out_biz_unit", enCodeTotalFareString);
            params.putString("out_col_amt", accuFareString);
            params.putString("out_col_extra_amt", receiptString);
            params.putString("way_biz_unit", receiptDateString);
            params.putString("way_col_amt", refundDueString);
            params.putString("way_col_extra_amt", refundDueAmtString);
            params.putString("unpaid_amt", refundString);
            params.putString("unpaid_ymd", refundAmtString2);
            params.putString("encversion", "2");

            // refundAmount and dgAmount are activity fields. They are sent as "" unless they were
            // assigned before this call.
            params.putString("ref_refundAmt", refundAmount);
            params.putString("sum_dgAmt", dgAmount);
            params.putString("p_amt", price);
            params.putString("jegubun", "JEGUBUN_SNSPAY_START");
            params.putString("pay_type", "NAVERPAY");
            params.putString("p_uname", URLEncoder.encode(PrefHelper.getString(this, "SHARED_USER_NAME"), "euc-kr"));
            params.putString("user_id", PrefHelper.getString(this, "SHARED_USER_ID"));


        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, "[UBPAY_PRE_PROCESS] UnsupportedEncodingException");
            params = null;
        }

        new RequestTask("NAVERPAY_PRE_PROCESS", "https://m.tollpay.example:443/snsPay_devTest.jsp?" + params.toString()).execute();
    }
    /**
     * Sends the payment popup request with the given type as primitive_gubun. Precondition:
     * selectedItems is non-empty, for the same substring reason as above.
     */
    public void startPayment(String type) {
        String checkIdx = "";
        String workDate = "";
        String workNo = "";
        String iccode = "";
        String sernum = "";
        String colamt = "";
        String colExtraAmt = "";
        String unpaidAmt = "";
        String dgUnpaidAmt = "";
        for (int i = 0; i < selectedItems.size(); i++) {
            checkIdx = checkIdx + i + "@";
            workDate = workDate + selectedItems.get(i).getWorkDate() + "@";
            workNo = workNo + selectedItems.get(i).getWorkNo() + "@";
            iccode = iccode + selectedItems.get(i).getIcCode() + "@";
            sernum = sernum + selectedItems.get(i).getSerNo() + "@";
            colamt = colamt + selectedItems.get(i).getColWillAmt() + "@";
            colExtraAmt = colExtraAmt + selectedItems.get(i).getColExtraWillAmt() + "@";
            // unpaid_amt is built per item from the col_will_amt and col_extra_will_amt getters,
            // not read from getUnpaidAmt().
            unpaidAmt = unpaidAmt + (selectedItems.get(i).getColWillAmt() + selectedItems.get(i).getColExtraWillAmt()) + "@";
            dgUnpaidAmt = dgUnpaidAmt + selectedItems.get(i).getDgUnpaidAmt() + "@";
        }

        checkIdx = checkIdx.substring(0, checkIdx.length() - 1);
        workDate = workDate.substring(0, workDate.length() - 1);
        workNo = workNo.substring(0, workNo.length() - 1);
        iccode = iccode.substring(0, iccode.length() - 1);
        sernum = sernum.substring(0, sernum.length() - 1);
        colamt = colamt.substring(0, colamt.length() - 1);
        colExtraAmt = colExtraAmt.substring(0, colExtraAmt.length() - 1);
        unpaidAmt = unpaidAmt.substring(0, unpaidAmt.length() - 1);
        dgUnpaidAmt = dgUnpaidAmt.substring(0, dgUnpaidAmt.length() - 1);

        RequestParams params = new RequestParams("");

        try {
            params.putEncrypted("user_type", "SHARED_USER_TYPE");
            params.putEncrypted("primitive_gubun", type);
            params.putEncrypted("user_key", URLEncoder.encode(PrefHelper.getString(this, "SHARED_YEJBID"), "euc-kr"));
            params.putEncrypted("ipin_ci", URLEncoder.encode(PrefHelper.getString(this, "SHARED_USER_IPIN_CI"), "euc-kr"));
            params.putEncrypted("jegubun", "REFUND_NAPBU_POPUP");
            params.putEncrypted("biz_no", "SHARED_BIZ_NO");
            // Uses the activity's carNo field, not the per-item car numbers, so one value goes out
            // for all items.
            params.putEncrypted("car_no", URLEncoder.encode(carNo, "euc-kr"));
            params.putEncrypted("chkIdx", checkIdx);
            params.putEncrypted("work_date", workDate);
            params.putEncrypted("work_no", workNo);
            params.putEncrypted("ic_code", iccode);
            params.putEncrypted("ser_no", sernum);
            params.putEncrypted("col_will_amt", colamt);
            params.putEncrypted("col_extra_will_amt", colExtraAmt);
            params.putEncrypted("unpaid_amt", unpaidAmt);
            params.putEncrypted("dg_unpaid_amt", dgUnpaidAmt);
            params.putEncrypted("ref_refundAmt", refundAmount);
            Log.d("납부팝업파람값", "request params prepared");
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, "[REFUND_NAPBU_POPUP] UnsupportedEncodingException");
        }

        Log.e(TAG, "[REFUND_NAPBU_POPUP] 환불 팝업");
        new RequestTask("REFUND_NAPBU_POPUP", "https://m.tollpay.example:443/minap_request_Refund.jsp?" + params.toString()).execute();
    }
    /**
     * Sends the refund request for the selected items. payTypeName must be non-null, since it is
     * compared with equals. selectedItems must be non-empty.
     */
    public void startRefund(String payTypeName) {
        String checkIdx = "";
        String workDate = "";
        String workNo = "";
        String iccode = "";
        String sernum = "";
        String colamt = "";
        String colExtraAmt = "";
        String outDate = "";
        String outTime = "";
        String carClass = "";
        String inIccode = "";
        String etcAmt = "";
        String carNo = "";
        String laneType = "";
        String statusCode = "";
        String procCode = "";
        String unpaidYmd = "";
        String unpaidAmt = "";
        String dgUnpaidAmt = "";
        for (int i = 0; i < selectedItems.size(); i++) {
            checkIdx = checkIdx + i + "@";
            workDate = workDate + selectedItems.get(i).getWorkDate() + "@";
            workNo = workNo + selectedItems.get(i).getWorkNo() + "@";
            iccode = iccode + selectedItems.get(i).getIcCode() + "@";
            sernum = sernum + selectedItems.get(i).getSerNo() + "@";
            colamt = colamt + selectedItems.get(i).getColWillAmt() + "@";
            colExtraAmt = colExtraAmt + selectedItems.get(i).getColExtraWillAmt() + "@";
            outDate = outDate + selectedItems.get(i).getOutDate() + "@";
            outTime = outTime + selectedItems.get(i).getOutTime() + "@";
            carClass = carClass + selectedItems.get(i).getCarClass() + "@";
            inIccode = inIccode + selectedItems.get(i).getInIcCode() + "@";
            etcAmt = etcAmt + selectedItems.get(i).getEtcUnpaidAmt() + "@";
            // This local carNo shadows the field. Here car_no is the per-item numbers joined with
            // '@' and is not URL-encoded, unlike in startPayment.
            carNo = carNo + selectedItems.get(i).getCarNo() + "@";
            laneType = laneType + selectedItems.get(i).getLaneType() + "@";
            statusCode = statusCode + selectedItems.get(i).getStatusCode() + "@";
            procCode = procCode + selectedItems.get(i).getProcCode() + "@";
            // Same separator stripping as in startNaverPrePay, so "12:30" becomes "1230".
            unpaidYmd = unpaidYmd + selectedItems.get(i).getUnpaidYmd().replace("/", "").replace(":", "").replace("-", "") + "@";
            unpaidAmt = unpaidAmt + (selectedItems.get(i).getColWillAmt() + selectedItems.get(i).getColExtraWillAmt()) + "@";
            dgUnpaidAmt = dgUnpaidAmt + selectedItems.get(i).getDgUnpaidAmt() + "@";
        }

        checkIdx = checkIdx.substring(0, checkIdx.length() - 1);
        workDate = workDate.substring(0, workDate.length() - 1);
        workNo = workNo.substring(0, workNo.length() - 1);
        iccode = iccode.substring(0, iccode.length() - 1);
        sernum = sernum.substring(0, sernum.length() - 1);
        colamt = colamt.substring(0, colamt.length() - 1);
        colExtraAmt = colExtraAmt.substring(0, colExtraAmt.length() - 1);
        outDate = outDate.substring(0, outDate.length() - 1);
        outTime = outTime.substring(0, outTime.length() - 1);
        carClass = carClass.substring(0, carClass.length() - 1);
        inIccode = inIccode.substring(0, inIccode.length() - 1);
        etcAmt = etcAmt.substring(0, etcAmt.length() - 1);
        carNo = carNo.substring(0, carNo.length() - 1);
        laneType = laneType.substring(0, laneType.length() - 1);
        statusCode = statusCode.substring(0, statusCode.length() - 1);
        procCode = procCode.substring(0, procCode.length() - 1);
        unpaidYmd = unpaidYmd.substring(0, unpaidYmd.length() - 1);
        unpaidAmt = unpaidAmt.substring(0, unpaidAmt.length() - 1);
        dgUnpaidAmt = dgUnpaidAmt.substring(0, dgUnpaidAmt.length() - 1);

        Log.e(TAG, "[REFUND] 신규 납부(신용/계좌)");

        RequestParams params = new RequestParams("");

        try {
            params.putEncrypted("user_type", "SHARED_USER_TYPE");

            if (PrefHelper.getString(this, "SHARED_USER_IPIN_CI") != null || !PrefHelper.getString(this, "SHARED_USER_IPIN_CI").equals("")) {
                params.putEncrypted("user_ci", URLEncoder.encode(PrefHelper.getString(this, "SHARED_USER_IPIN_CI"), "euc-kr"));
            }

            if (PrefHelper.getString(this, "SHARED_USER_ID") != null || !PrefHelper.getString(this, "SHARED_USER_ID").equals("")) {
                params.putEncrypted("user_id", URLEncoder.encode(PrefHelper.getString(this, "SHARED_USER_ID"), "euc-kr"));
            }

            if (PrefHelper.getString(this, "SHARED_USER_NAME") != null || !PrefHelper.getString(this, "SHARED_USER_NAME").equals("")) {
                params.putEncrypted("user_name", URLEncoder.encode(PrefHelper.getString(this, "SHARED_USER_NAME"), "euc-kr"));
            }

            if (PrefHelper.getString(this, "SHARED_BIZ_NAME") != null || !PrefHelper.getString(this, "SHARED_BIZ_NAME").equals("")) {
                params.putEncrypted("biz_name", URLEncoder.encode(PrefHelper.getString(this, "SHARED_BIZ_NAME"), "euc-kr"));
            }

            params.putEncrypted("jegubun", "REFUND");
            // Unlike the pre-process call, these joined columns are passed to putEncrypted without
            // URL encoding.
            params.putEncrypted("car_no", carNo);
            params.putEncrypted("car_class", carClass);
            params.putEncrypted("chkIdx", checkIdx);
            params.putEncrypted("out_date", outDate);
            params.putEncrypted("out_time", outTime);
            params.putEncrypted("work_date", workDate);
            params.putEncrypted("work_no", workNo);
            params.putEncrypted("ic_code", iccode);
            params.putEncrypted("in_ic_code", inIccode);
            params.putEncrypted("ser_no", sernum);
            params.putEncrypted("col_will_amt", colamt);
            params.putEncrypted("col_extra_will_amt", colExtraAmt);
            params.putEncrypted("etc_unpaid_amt", etcAmt);
            params.putEncrypted("lanetype", laneType);
            params.putEncrypted("status_code", statusCode);
            params.putEncrypted("proc_code", procCode);
            params.putEncrypted("unpaid_ymd", unpaidYmd);
            params.putEncrypted("unpaid_amt", unpaidAmt);
            params.putEncrypted("dg_unpaid_amt", dgUnpaidAmt);

            // count, total_pay and payment_pay come from activity fields and are sent as "" if
            // never assigned.
            params.putEncrypted("count", count);
            params.putEncrypted("total_pay", totalMoneyText);
            params.putEncrypted("payment_pay", payment);

            params.putEncrypted("refund_amt", refundAmount);

            // The mapping is CREDIT→crd, ACCOUNT→acc, KAKAOPAY→kko and NAVERPAY→nav. Any other
            // name sends the request with no col_type at all.
            if (payTypeName.equals("CREDIT")) {
                params.putEncrypted("col_type", "crd");
            } else if (payTypeName.equals("ACCOUNT")) {
                params.putEncrypted("col_type", "acc");
            } else if (payTypeName.equals("KAKAOPAY")) {
                params.putEncrypted("col_type", "kko");
            } else if (payTypeName.equals("NAVERPAY")) {
                params.putEncrypted("col_type", "nav");
            }

        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, "[REFUND] UnsupportedEncodingException");
        }

        new RequestTask("REFUND", "https://m.tollpay.example:443/minap_request_Refund.jsp?" + params.toString()).execute();
    }
    /**
     * Returns all five check icons to check_off and hides both the detail and extra layouts, so no
     * option appears selected afterwards.
     */
    public void resetCheckIcons() {
        binding.firstCheckIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.check_off));
        binding.thirdCheckIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.check_off));
        binding.secondCheckIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.check_off));
        binding.fourthCheckIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.check_off));
        binding.fifthCheckIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.check_off));
        binding.checkDetailLayout.setVisibility(View.GONE);
        binding.checkExtraLayout.setVisibility(View.GONE);
    }
}
