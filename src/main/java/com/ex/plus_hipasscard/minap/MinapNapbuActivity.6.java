package com.ex.plus_hipasscard.minap;

import android.util.Log;
import android.view.View;

import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.minap.model.MinapRecord;
import com.seldanex.android.ubpay.a23.UBModule;

import app.base.BaseActivity;
import app.binding.MinapNapbuBinding;
import app.dialog.RequestParams;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

/**
 * Screen for paying selected unpaid records. It builds a UBpay request for card payment and a
 * parameter set for the KakaoPay pre-process page.
 */
public class MinapNapbuActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = MinapNapbuActivity.class.getName();

    String merchantCode;

    private MinapNapbuBinding binding;
    private List<MinapRecord> selectedItems;
    private PayMethod payType = null;

    public void startWithReturnParam(String param, String merCode) {
        this.merchantCode = merCode;
        requestCardPayment(param);
    }

    /**
     * Needs selectedItems, payType and merchantCode set before the call, since all three are
     * dereferenced. merchantCode becomes the third SaleInfo amount and must parse as an int.
     */
    public void startUbpayPayment(String merCode, String returnParam) {
        String[] arrayLane = new String[selectedItems.size()];   // 차로정보
        String[] arrayCarNo = new String[selectedItems.size()];  // 차량번호
        String[] arrayUnpaidYmd = new String[selectedItems.size()];    // 미납기준일
        long totalUnpaidAmt = 0, totalRefundAmt = 0;
        for (int i = 0; i < selectedItems.size(); i++) {
            arrayLane[i] = selectedItems.get(i).getLane();
            arrayCarNo[i] = selectedItems.get(i).getPlateNo();
            arrayUnpaidYmd[i] = selectedItems.get(i).getFromYmd() + "-" + selectedItems
                    .get(i).getToYmd();
            totalUnpaidAmt += (int) selectedItems.get(i).getColWillAmt();
            totalRefundAmt += (int) selectedItems.get(i).getColExtraWillAmt();
        }
        class SaleInfo {
            String totalAmount; // 통행료
            String refundAmount;    // 부가통행료
            String refundFlag;  // 환불유무
            String refundFlag2;
            String reserve;

            public SaleInfo(String totalAmount, String refundAmount, String reserve) {
                this.totalAmount = totalAmount;
                this.refundAmount = refundAmount;
                this.refundFlag2 = "";
                // refundFlag is "0" only when reserve is exactly "0". A null reserve throws here.
                if (reserve.equals("0")) {
                    refundFlag = "0";
                } else {
                    refundFlag = "1";
                }

                if (refundAmount.equals("0")) {
                    refundFlag2 = "0";
                } else {
                    refundFlag2 = "1";
                }
                this.reserve = reserve;
            }

            public String getTotalAmount() {
                return totalAmount;
            }

            public String getRefundAmount() {
                return reserve;
            }

            /**
             * Parses all three strings with Integer.parseInt, so each must be a decimal int or
             * NumberFormatException is thrown. For example, 12000 + 3000 - 0 gives 15000. It is
             * called several times below, and each call logs again.
             */
            public int calculateTotal() {
                int h_totalAmount = Integer.parseInt(totalAmount);
                int h_refundAmount = Integer.parseInt(refundAmount);
                int h_reserve = Integer.parseInt(reserve);
                int calResult = h_totalAmount + h_refundAmount - h_reserve;
                // 통행료 + 부가통행료 - 환불차감금액
                Log.e("DEVLOG", "FUCKING" + calResult);
                Log.e("DEVLOG ", ": DATA SET INTEGER : Integer/" + h_totalAmount);
                Log.e("DEVLOG ", ": DATA SET INTEGER : Integer/" + h_refundAmount);
                Log.e("DEVLOG ", ": DATA SET INTEGER : Integer/" + h_reserve);
                Log.e("DEVLOG ", ": DATA SET INTEGER : Integer/" + getRefundAmount());

                Log.e("DEVLOG ", "DATA TOTALLog" + String.valueOf(calResult) + calResult + calResult);
                return calResult;
            }

            /**
             * Three items are separated by "^" and their fields by "|", in the form
             * code|name|amount|flag|amount|N. With 12000, 3000 and "0" the third item is
             * "003|환불차감금액|0|0|0|N". Item 001 always has flag "1".
             */
            String buildSaleInfo() {
                String retSaleInfo = ""
                        + "001" + "|" + "미납통행료" + "|" + totalAmount + "|" + "1" + "|" + totalAmount
                        + "|" + "N" + "^"
                        + "002" + "|" + "부가통행료" + "|" + refundAmount + "|" + refundFlag2
                        + "|" + refundAmount + "|" + "N" + "^"
                        + "003" + "|" + "환불차감금액" + "|" + reserve + "|" + refundFlag + "|" + reserve + "|" + "N"
                        + "";

                Log.println(Log.ASSERT, TAG, "DEVLOG :RETURN SALEINFO :" + retSaleInfo);

                return retSaleInfo;
            }
        }
        SaleInfo PaySetInf
                = new SaleInfo(String.valueOf(totalUnpaidAmt), String.valueOf(totalRefundAmt), merchantCode);
        Log.println(Log.ASSERT, TAG, "DEVLOG" + "\n\n\n" + "data :" + "\n" + PaySetInf.buildSaleInfo() + "" + "\n\n\n" + "통행료,부가통행료,환불차감 금액" +
                String.valueOf(totalUnpaidAmt) + " , " + String.valueOf(totalRefundAmt) + " , " + merchantCode + "\n\n\n\n\n" + "STOP");
        Date currentTime = new Date();
        // The single hyphen lets U_date.split("-") give the yyyyMMdd part as req_ymd and the
        // HHmmss part as req_time.
        DateFormat dt = new SimpleDateFormat("yyyyMMdd-HHmmss", Locale.KOREA);
        String U_date = dt.format(currentTime);

        Calendar cTime = GregorianCalendar.getInstance();
        cTime.setTime(currentTime);
        // The payment request expires five minutes after the request time.
        cTime.add(Calendar.MINUTE, 5);

        // Removing the hyphen gives a 14-digit yyyyMMddHHmmss value for expire_dt.
        String E_date = dt.format(cTime.getTime()).replace("-", "");

        String saleInfo = PaySetInf.buildSaleInfo();
        Log.println(Log.ASSERT, TAG, "TAGTAG" + PaySetInf.getTotalAmount());

        // REQ_AMT ( 통행료, 부가통행료 , 환불차감금액 )
        String i_req_amt = "" + PaySetInf.calculateTotal();

        Log.println(Log.ASSERT, TAG, "DEVLOG : DATE,YMD,HMS,EXPIREDATE,TRACENOsaleINfo SET." + "req_amt" +
                PaySetInf.calculateTotal() + ":" + i_req_amt + U_date + " , " + U_date.split("-")[0] + " , " + U_date.split("-")[1] + " , " + E_date +
                " , " + returnParam);

        // 신용.직불 통합
        String ubpayData =
                "{\"proto_fg\":\"1010\", "
                        + "\"sale_fg\":\"" + String.valueOf((payType.equals(PayMethod.UBPAY_CREDIT) ? "01" : "02")) + "\","
                        + " \"zp_use_yn\":\"Y\" "
                        + ",\"trace_no\":\"" + returnParam + "\","
                        + " \"req_ymd\": \"" + U_date.split("-")[0] + "\""
                        + ", \"req_time\":\"" + U_date.split("-")[1] + "\""
                        + ", \"h_id\":\"YOUR_H_ID\","
                        + " \"site_cd\":\"YOUR_SITE_CD\", "
                        + "\"media_fg\":\"06\", "
                        + "\"hphone\":\"\", "
                        + "\"alert_fg\":\"0\", "
                        + "\"app_fg\":\"3\", "
                        + "\"app_group\":\"23\", "
                        + "\"cust_name\":\"\", "
                        + "\"req_amt\":\"" + PaySetInf.calculateTotal() + "\","
                        + " \"svc_amt\":\"0\","
                        + " \"tax\":\"0\", "
                        + "\"unit_mgr_no\":\"90401003\", "
                        + "\"point_yn\":\"N\", "
                        + "\"expire_dt\":\"" + E_date + "\","
                        + " \"point_fg\":\"00\", "
                        + "\"sale_info\":\"" + saleInfo + "\","
                        + " \"return_parameter\":\"" + merCode + "\"}";
        Log.println(Log.ASSERT, TAG, "DEV UBPAY LOG :" + ubpayData);

        // Values are put into the JSON text without escaping, so returnParam, merCode and saleInfo
        // must not contain double quotes or backslashes. sale_fg is "01" only for UBPAY_CREDIT and
        // "02" for every other method.
        UBModule.getUBpayModule().startUBpay(MinapNapbuActivity.this, 102, ubpayData);
    }

    /**
     * In this class only UBPAY_CREDIT and HIPASS are compared against.
     */
    private enum PayMethod {
        UBPAY_CREDIT, UBPAY_DEPOSIT, UBPAY, CREDIT, NFC, HIPASS, ACCOUNT, TEMP_ACCOUNT, DG_V_EXMOBILE, KAKAOPAY, NAVERPAY, NAVERPAYCARD,
    }

    /**
     * Returns {title, message}, and both are empty when the check passes or r_check is not 1, 2 or
     * 3. method is read only in case 2, so cases 1 and 3 don't touch it.
     */
    public String[] validatePayment(int r_check, long totalPay, PayMethod method) {
        String[] t_Str = {"", ""};
        switch (r_check) {
            // 최소 납부금액 오류체크
            case 1:
                if (totalPay < 300) {
                    t_Str[0] = "최소 납부금액 제한";
                    t_Str[1] = getResources().getString(R.string.a_total_money_min);
                }
                break;
            // 하이패스 카드 오류체크 ( 미납요금 5만원 이상 제한 )
            case 2:
                // Only HIPASS is limited here. An amount of exactly 50000 is already rejected.
                if (method.equals(PayMethod.HIPASS) && totalPay >= 50000) {
                    t_Str[0] = "미납요금 납부";
                    t_Str[1] = getResources().getString(R.string.a_total_money_over);
                }
                break;
            // 최소 납부금액 오류체크 ( 0원은 제외 )
            case 3:
                // Case 3 lets an amount of 0 through and rejects 1 to 299.
                if (totalPay < 300 && totalPay != 0) {
                    t_Str[0] = "최소 납부금액 제한";
                    t_Str[1] = getResources().getString(R.string.a_total_money_min);
                }
                break;
        }
        return t_Str;
    }

    /**
     * Takes a card expiry as YYMM. The first two digits get "20" in front and become the year, and
     * the next two become the month. Input shorter than 4 characters leaves both at 0, so it
     * returns false. Non-digit characters throw NumberFormatException.
     */
    public boolean isValidExpiry(String p_expiry) {

        Log.d(TAG, "[유효기간] " + p_expiry);

        int p_card_expy = 0;
        int p_card_expm = 0;
        if (p_expiry.length() >= 4) {
            String p_year = p_expiry.substring(0, 2);
            p_year = "20" + p_year;
            p_card_expy = Integer.parseInt(p_year);
            p_card_expm = Integer.parseInt(p_expiry.substring(2, 4));
        }

        // "0000" is accepted as valid no matter what the current date is.
        if ("0000".equals(p_expiry)) {
            return true;
        }

        Calendar now = Calendar.getInstance();

        int u_card_expy = now.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so 1 is added to compare with the card's 1 to 12 month.
        int u_card_expm = now.get(Calendar.MONTH) + 1;

        if (u_card_expy < p_card_expy) {
            return true;
        } else if (u_card_expy == p_card_expy && u_card_expm <= p_card_expm) {
            return true;
        }

        return false;
    }

    /**
     * Sent unchanged as ref_refundAmt in the KakaoPay parameters.
     */
    String refRefundAmt = "";

    /**
     * Sent unchanged as sum_dgAmt in the KakaoPay parameters.
     */
    String dgAmount = "";

    /**
     * 카카오페이에 보내는 즉, 이 앱에서는 파라미터를 생성하여 표준웹 사이트에 보내준다.
     */
    public void startKakaoPay(String refundAmount, String merCode) {
        Log.e("devMt", "kakaoPrePaystart");

        this.merchantCode = merCode;
        RequestParams param = new RequestParams("");
        param.putEncrypted("type", "kakaoPay");
        param.putEncrypted("paymethod", "Card");
        param.putEncrypted("moid", "456123788");
        param.putEncrypted("currency", "WONN");
        param.putEncrypted("price", refundAmount);
        try {
            // Korean text is percent-encoded as EUC-KR before it goes into the parameters. A
            // missing charset only logs, and these two keys are then left out.
            param.putEncrypted("buyername", URLEncoder.encode("예시상사", "euc-kr"));
            param.putEncrypted("goodname", URLEncoder.encode("미납요금", "euc-kr"));
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, "[UBPAY_PRE_PROCESS] UnsupportedEncodingException");
        }
        param.putEncrypted("buyertel", "0000-0000");
        param.putEncrypted("buyeremail", "webmaster@mail.example");
        param.putEncrypted("cardnumber", "");
        param.putEncrypted("cardexpy", "");
        param.putEncrypted("cardexpm", "");
        param.putEncrypted("cardquota", "");
        param.putEncrypted("quotaInterest", "");
        param.putEncrypted("authentification", "");
        param.putEncrypted("jegubun", "");
        try {
            // ipin_ci is first stored unencrypted. It is put again encrypted in the block below.
            param.putString("ipin_ci",
                    URLEncoder.encode(PrefHelper.getString(this,
                            "SHARED_USER_IPIN_CI"), "euc-kr"));

        } catch (UnsupportedEncodingException e) {
            param.putString("ipin_ci", "");
        }

        String chkidx = "";
        String work_date = "";
        String work_no = "";
        String ic_code = "";
        String ser_no = "";
        String car_no = "";
        String lane_type = "";
        String col_will_amt = "";
        String col_extra_will_amt = "";
        String proc_ymd = "";
        String proc_hms = "";
        String status_code = "";
        String proc_code = "";
        String out_date = "";
        String out_time = "";
        String car_class = "";
        String in_ic_code = "";
        String out_ic_code = "";
        String etc_unpaid_amt = "";
        String user_name = "";

        String inBizUnit = "";
        String inColAmt = "";
        String inColExtraAmt = "";
        String outBizUnit = "";
        String outColAmt = "";
        String outColExtraAmt = "";
        String wayBizUnit = "";
        String wayColAmt = "";
        String wayColExtraAmt = "";
        String unpaidAmt = "";
        String unpaidYmd = "";

        // Each field becomes one "@"-separated list, with position i in every list belonging to
        // the same record. For three records chkidx ends as "0@1@2", and count tells the receiver
        // how many entries to expect.
        for (int i = 0; i < selectedItems.size(); i++) {
            chkidx += String.valueOf(i) + "@";
            work_date += selectedItems.get(i).getWorkDate() + "@";
            work_no += selectedItems.get(i).getWorkNo() + "@";
            ic_code += selectedItems.get(i).getIcCode() + "@";
            ser_no += selectedItems.get(i).getSerNo() + "@";
            car_no += selectedItems.get(i).getCarNo() + "@";
            lane_type += selectedItems.get(i).getLaneType() + "@";
            col_will_amt += selectedItems.get(i).getColWillAmt() + "@";
            col_extra_will_amt += selectedItems.get(i).getColExtraWillAmt() + "@";
            proc_ymd += selectedItems.get(i).getProcYmd() + "@";
            proc_hms += selectedItems.get(i).getProcHms() + "@";
            status_code += selectedItems.get(i).getStatusCode() + "@";
            proc_code += selectedItems.get(i).getProcCode() + "@";
            // out_date and out_time reuse the processing date and time of the record.
            out_date += selectedItems.get(i).getProcYmd() + "@";
            out_time += selectedItems.get(i).getProcHms() + "@";
            // Every "종" is removed, so the car class is sent without that suffix character.
            car_class += selectedItems.get(i).getCarClass().replaceAll("종", "") + "@";
            in_ic_code += selectedItems.get(i).getInIcCode() + "@";
            out_ic_code += selectedItems.get(i).getOutIcCode() + "@";
            etc_unpaid_amt += selectedItems.get(i).getEtcUnpaidAmt() + "@";
            // A record's own user name is used when it is non-empty. Otherwise an empty or
            // LOGIN_TYPE_PERSON login type falls back to the stored user name, and any other login
            // type falls back to the business name.
            String loginType = PrefHelper.getString(this, "SHARED_LOGIN_TYPE");
            if (loginType.equals("") || loginType.equals("LOGIN_TYPE_PERSON")) {
                if (selectedItems.get(i).getUserName() == null
                        || selectedItems.get(i).getUserName().equals("")) {
                    user_name += PrefHelper.getString(this, "SHARED_USER_NAME") + "@";
                } else {
                    user_name += selectedItems.get(i).getUserName() + "@";
                }
            } else {
                if (selectedItems.get(i).getUserName() == null
                        || selectedItems.get(i).getUserName().equals("")) {
                    user_name += PrefHelper.getString(this, "SHARED_BIZ_NAME") + "@";
                } else {
                    user_name += selectedItems.get(i).getUserName() + "@";
                }
            }

            inBizUnit += selectedItems.get(i).getInBizUnit() + "@";
            inColAmt += selectedItems.get(i).getInColAmt() + "@";
            inColExtraAmt += selectedItems.get(i).getInColExtraAmt() + "@";
            outBizUnit += selectedItems.get(i).getOutBizUnit() + "@";
            outColAmt += selectedItems.get(i).getOutColAmt() + "@";
            outColExtraAmt += selectedItems.get(i).getOutColExtraAmt() + "@";
            wayBizUnit += PrefHelper.convertBizUnit(selectedItems.get(i).getWayBizUnit()) + "@";
            wayColAmt += selectedItems.get(i).getWayColAmt() + "@";
            wayColExtraAmt += selectedItems.get(i).getWayColExtraAmt() + "@";
            unpaidAmt += selectedItems.get(i).getUnpaidAmt() + "@";
            // "/", ":" and "-" are stripped so the unpaid date is sent as plain digits.
            unpaidYmd += selectedItems.get(i).getUnpaidYmd().replace("/", "").replace(":", "").replace("-", "") + "@";
        }

        // Every list ends with one extra "@" from the loop, and this drops it.
        chkidx = chkidx.substring(0, chkidx.length() - 1);
        work_date = work_date.substring(0, work_date.length() - 1);
        work_no = work_no.substring(0, work_no.length() - 1);
        ic_code = ic_code.substring(0, ic_code.length() - 1);
        ser_no = ser_no.substring(0, ser_no.length() - 1);
        car_no = car_no.substring(0, car_no.length() - 1);
        lane_type = lane_type.substring(0, lane_type.length() - 1);
        col_will_amt = col_will_amt.substring(0, col_will_amt.length() - 1);
        col_extra_will_amt = col_extra_will_amt.substring(0,
                col_extra_will_amt.length() - 1);
        proc_ymd = proc_ymd.substring(0, proc_ymd.length() - 1);
        proc_hms = proc_hms.substring(0, proc_hms.length() - 1);
        status_code = status_code.substring(0, status_code.length() - 1);
        proc_code = proc_code.substring(0, proc_code.length() - 1);
        out_date = out_date.substring(0, out_date.length() - 1);
        out_time = out_time.substring(0, out_time.length() - 1);

        car_class = car_class.substring(0, car_class.length() - 1);
        in_ic_code = in_ic_code.substring(0, in_ic_code.length() - 1);
        out_ic_code = out_ic_code.substring(0, out_ic_code.length() - 1);
        etc_unpaid_amt = etc_unpaid_amt
                .substring(0, etc_unpaid_amt.length() - 1);
        user_name = user_name.substring(0, user_name.length() - 1);

        inBizUnit = inBizUnit.substring(0, inBizUnit.length() - 1);
        inColAmt = inColAmt.substring(0, inColAmt.length() - 1);
        inColExtraAmt = inColExtraAmt.substring(0, inColExtraAmt.length() - 1);

        outBizUnit = outBizUnit.substring(0, outBizUnit.length() - 1);
        outColAmt = outColAmt.substring(0, outColAmt.length() - 1);
        outColExtraAmt = outColExtraAmt.substring(0, outColExtraAmt.length() - 1);

        wayBizUnit = wayBizUnit.substring(0, wayBizUnit.length() - 1);
        wayColAmt = wayColAmt.substring(0, wayColAmt.length() - 1);
        wayColExtraAmt = wayColExtraAmt.substring(0, wayColExtraAmt.length() - 1);
        unpaidAmt = unpaidAmt.substring(0, unpaidAmt.length() - 1);
        unpaidYmd = unpaidYmd.substring(0, unpaidYmd.length() - 1);

        try {
            param.putEncrypted("yejbid",
                    URLEncoder.encode(
                            PrefHelper.getString(this, "SHARED_YEJBID"),
                            "euc-kr"));
            param.putEncrypted("ipin_ci",
                    URLEncoder.encode(
                            PrefHelper.getString(this,
                                    "SHARED_USER_IPIN_CI"), "euc-kr"));
            param.putEncrypted("user_name",
                    URLEncoder.encode(user_name, "EUC-KR"));
            param.putEncrypted("count", "" + selectedItems.size());
            param.putEncrypted("chkidx", chkidx);
            param.putEncrypted("work_date", work_date);
            param.putEncrypted("work_no", work_no);
            param.putEncrypted("ic_code", ic_code);
            param.putEncrypted("ser_no", ser_no);
            // Only car_no and user_name of the joined lists are EUC-KR encoded, since those can
            // contain Korean text. The other lists are sent as built.
            param.putEncrypted("car_no",
                    URLEncoder.encode(car_no, "EUC-KR"));
            param.putEncrypted("lane_type", lane_type);
            param.putEncrypted("col_will_amt", col_will_amt);
            param.putEncrypted("col_extra_will_amt", col_extra_will_amt);
            param.putEncrypted("proc_ymd", proc_ymd);
            param.putEncrypted("proc_hms", proc_hms);
            param.putEncrypted("status_code", status_code);
            param.putEncrypted("proc_code", proc_code);
            param.putEncrypted("out_date", out_date);
            param.putEncrypted("out_time", out_time);
            param.putEncrypted("car_class", car_class);
            param.putEncrypted("in_ic_code", in_ic_code);
            param.putEncrypted("out_ic_code", out_ic_code);
            param.putEncrypted("etc_unpaid_amt", etc_unpaid_amt);

            // trim only removes whitespace at the two ends of the joined list. Spaces inside a
            // unit next to "@" stay.
            param.putEncrypted("in_biz_unit", inBizUnit.trim());
            param.putEncrypted("in_col_amt", inColAmt);
            param.putEncrypted("in_col_extra_amt", inColExtraAmt);
            param.putEncrypted("out_biz_unit", outBizUnit);
            param.putEncrypted("out_col_amt", outColAmt);
            param.putEncrypted("out_col_extra_amt", outColExtraAmt);
            param.putEncrypted("way_biz_unit", wayBizUnit);
            param.putEncrypted("way_col_amt", wayColAmt);
            param.putEncrypted("way_col_extra_amt", wayColExtraAmt);
            param.putEncrypted("unpaid_amt", unpaidAmt);
            param.putEncrypted("unpaid_ymd", unpaidYmd);

            param.putEncrypted("encversion", "2");
            param.putEncrypted("ref_refundAmt", refRefundAmt);
            param.putEncrypted("sum_dgAmt", dgAmount);
            param.putEncrypted("p_amt", refundAmount);
            param.putEncrypted("jegubun", "JEGUBUN_SNSPAY_START");
            param.putEncrypted("pay_type", "KAKAOPAY");


            param.putEncrypted("p_uname",
                    URLEncoder
                            .encode(PrefHelper.getString(this,
                                    "SHARED_USER_NAME"), "euc-kr"));
            param.putEncrypted("user_id",
                    PrefHelper.getString(this, "SHARED_USER_ID"));

        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, "[UBPAY_PRE_PROCESS] UnsupportedEncodingException");
            param = null;
        }

        RequestTask task = new RequestTask("KAKAOPAY_PRE_PROCESS",
                "https://pay.example:443/snsPay_devTest.jsp?" + param.toString());
        task.execute(new String[0]);
    }


}
