package com.ex.plus_hipasscard.minap;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spanned;
import android.util.Log;
import android.view.Gravity;
import android.view.View;

import androidx.core.text.HtmlCompat;

import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.minap.model.MinapRecord;
import com.ex.plus_hipasscard.sns.model.KakaoWebViewActivity;
import com.ex.plus_hipasscard.sns.model.PaymentRequests;

import app.base.BaseActivity;
import app.base.BaseDialog;
import app.binding.MinapNapbuBinding;
import app.callback.FormatUtil;
import app.dialog.RequestParams;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

public class MinapNapbuActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = MinapNapbuActivity.class.getName();

    String cardNo;
    private MinapNapbuBinding binding;
    private List<MinapRecord> itemList;
    private List<MinapRecord> selectedItems;
    private long totalMoney = 0;
    private PayMethod payType = null;
    private JSONObject cardInfo = null;
    String refundAmount = "";
    String totalMoneyText = "";
    String dgAmount = "";
    String resultValue = "";
    String merchantCode;
    private enum PayMethod {
        UBPAY_CREDIT, UBPAY_DEPOSIT, UBPAY, CREDIT, NFC, HIPASS, ACCOUNT, TEMP_ACCOUNT,  DG_V_EXMOBILE, KAKAOPAY, NAVERPAY,  NAVERPAYCARD
    }

    /**
     * 카드 정보 목록 조회 요청
     */
    private void getCheckChargeCard() {
        String url = "chargeCardCardInfoList";
        String param = "";
        RequestParams params = new RequestParams(param);
        params.put("FUN_CASE", url);

        // IPIN_CI 이중 URL 인코딩
        try {
            String s = prefs.getString(this, "SHARED_USER_IPIN_CI");
            s = URLEncoder.encode(s, "euc-kr");
            // The value is encoded a second time, so the query carries it twice-encoded. For
            // example, '+' becomes "%2B" after the first pass and "%252B" after the second.
            s = URLEncoder.encode(s, "euc-kr");

            params.put("CI", s);
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, "[getCheckChargeCard] UnsupportedEncodingException");
            handleError(this);
        }

        // The query string is built from params after the CI has been added, so the CI is included
        // only if encoding succeeded.
        String strUrl = "https://m.tollpay.example:443/chargeCard.jsp?" + params.toString();
        String strMeth = "1";

        RequestTask task = new RequestTask(url, strUrl, strMeth);
        task.execute(new String[0]);
    }

    /**
     * 카카오페이 결제요청 서버로 전송
     */
    private void startKakaoPayment(final String msgSeq, final String totalAmount) {
        // Runs on a separate thread, so selectedItems and merchantCode are read while the activity
        // stays interactive. totalMoneyText is also written from this thread.
        new Thread(new Runnable() {
            public void run() {
                try {
                    String[] kakao_date = new String[selectedItems.size()];
                    String[] kakao_car_no = new String[selectedItems.size()];
                    String[] kakao_time = new String[selectedItems.size()];
                    long kakao_price = 0;
                    long kakao_dgamt = 0;

                    for (int i = 0; i < selectedItems.size(); i++) {
                        kakao_date[i] = selectedItems.get(i).getDateText();
                        kakao_car_no[i] = selectedItems.get(i).getCarNoText();
                        kakao_time[i] = selectedItems.get(i).getTimeStart() + "-" + selectedItems.get(i).getTimeEnd();

                        // Each amount is narrowed to int before it is added to the long sum. Two
                        // items of 2,000 and 1,500 with extras 0 and 300 give "3500" and "300".
                        kakao_price = kakao_price + (int) selectedItems.get(i).getColWillAmt();
                        kakao_dgamt = kakao_dgamt + (int) selectedItems.get(i).getColExtraWillAmt();
                    }

                    MinapAmountSummary tryMinapSum = new MinapAmountSummary(MinapNapbuActivity.this, String.valueOf(kakao_price), String.valueOf(kakao_dgamt), merchantCode);
                    PaymentRequests tryKapsRequests = new PaymentRequests(); //kakaopay에 결제준비를위한 전송 객체 생성
                    totalMoneyText = String.valueOf(tryMinapSum.getTotalAmount()); // 총미납액
                    String requestResult = tryKapsRequests.requestReady(totalMoneyText); //kakaopay에 결제준비 요청 응답값
                    // If the response lacks "next_redirect_mobile_url" or "tid", the thread ends
                    // with an unchecked exception and no payment screen is opened.
                    JSONObject responseJson = new JSONObject(requestResult);
                    String strUrl_m = responseJson.getString("next_redirect_mobile_url"); // 모바일용 결제창
                    String strUrl_tid = responseJson.getString("tid"); // 결제번호
                    final Bundle bundle = new Bundle();
                    Intent intent = new Intent(MinapNapbuActivity.this, KakaoWebViewActivity.class);
                    // With CLEAR_TOP and SINGLE_TOP, an instance already in the task is brought
                    // forward and the activities above it are closed, instead of stacking a new
                    // copy.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                            | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    // The cast needs the runtime list to be Serializable, or it throws
                    // ClassCastException.
                    bundle.putSerializable("itemList", (Serializable) selectedItems); //  MinapRecord의 리스트 객체
                    intent.putExtra("totalMoney", totalMoneyText);
                    intent.putExtra("ref_refundAmt", refundAmount);
                    intent.putExtra("sum_dgAmt", dgAmount);
                    intent.putExtra("mobile_url", strUrl_m);
                    intent.putExtra("tid", strUrl_tid);
                    intent.putExtra("msgseq", msgSeq);
                    intent.putExtras(bundle);
                    startActivity(intent);
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
            }
        }).start();
    }

    /**
     * 결제완료
     */
    public void openResultScreen() {
        Intent intent = new Intent(this, MinapNapbuResultActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // The result screen is started before this activity closes, so there is always a screen to
        // return to.
        startActivity(intent);
        closeActivity();
    }


    /**
     * 총 미납금 유효성 검사
     */
    public void confirmPayment() {
        if (payType == null) {
            showAlertDialog(this, "", "미납요금 납부","결제 수단을 선택하세요.");
            return;
        }
        long napbuTotalPrice = getPaymentAmount(payType);
        String[] result;
        // HIPASS gets an extra mode-1 check before the mode-2 check that every method goes
        // through. An empty result[0] means the check passed; otherwise result[0] is the dialog
        // title and result[1] is the message.
        if (payType.equals(PayMethod.HIPASS)) {
            result = validatePayment(1, napbuTotalPrice, null);
            if (!result[0].equals("")) {
                showAlertDialog(this, "", result[0], result[1]);

                // The pay button is turned back on at each rejected check, so the user can correct
                // the input and try again.
                binding.btnPay.setEnabled(true);
                binding.btnPay.setClickable(true);

                return;
            }
        }
        Log.d(TAG, "[totalMoney] " + totalMoney);
        Log.d(TAG, "[napbuTotalPrice] " + napbuTotalPrice);
        result = validatePayment(2, napbuTotalPrice, payType);
        if (!result[0].equals("")) {
            showAlertDialog(this, "", result[0], result[1]);

            binding.btnPay.setEnabled(true);
            binding.btnPay.setClickable(true);

            return;
        }

        long dgAmtSum = 0;
        int dgAmtCnt = 0;
        // Only items with a positive extra amount are counted. Extras of 0, 500 and 1,200 give a
        // count of 2 and a sum of 1,700.
        if (selectedItems != null && itemList != null && selectedItems.size() > 0) {
            for (int i = 0; i < selectedItems.size(); i++) {
                if (selectedItems.get(i).getColExtraWillAmt() > 0) {
                    dgAmtSum = dgAmtSum + selectedItems.get(i).getColExtraWillAmt();
                    dgAmtCnt++;
                }
            }
        }
        // When extra amounts exist, payment goes ahead only after the user confirms. Cancelling
        // turns the pay button back on.
        if ((dgAmtSum > 0) && (dgAmtCnt > 0)) {
            Spanned message = HtmlCompat.fromHtml(String.format(getString(R.string.a_extra_amtwarning), "" + dgAmtCnt, FormatUtil.formatAmount(dgAmtSum)), 0);

            BaseDialog.Builder builder = new BaseDialog.Builder(MinapNapbuActivity.this, R.layout.nfc_default_dialog);
            builder.setTitle("알림");
            builder.setMessage(message);
            builder.setGravity(Gravity.START);
            builder.setPositiveButton("확인", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    validatePaymentAndProceed();
                }
            });
            builder.setNegativeButton("취소", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    binding.btnPay.setEnabled(true);
                    binding.btnPay.setClickable(true);
                    dialog.dismiss();
                }
            });
            builder.create().show();
        } else {
            validatePaymentAndProceed();
        }
    }

    /**
     * 사후차감카드 납부
     */
    public void submitCardAfterPayment() {
        boolean DEBUG = true;
        // All three flags are set to true before the request is built.
        BaseActivity.setPayFlag(DEBUG);
        BaseActivity.setRequestFlag(DEBUG);
        BaseActivity.setProcessFlag(DEBUG);

        String url = "JEGUBUN_MINAP_CARDAFTER";

        String CARD_COM = "";
        String ECD_NO = "";
        String CREDIT_NO = "";
        String name = "";

        // cardInfo must be set before this call, or getString throws NullPointerException. A
        // missing key leaves that field as "" and the request is still sent.
        try {
            CARD_COM = cardInfo.getString("CARD_COM");
            ECD_NO = cardInfo.getString("ECD_NO");
            CREDIT_NO = cardInfo.getString("CREDIT_NO");
        } catch (JSONException e) {
            Log.e(TAG, "JSONException: goPayCardAfter");
        }
        Log.d(TAG, "goPayCardAfter : success");

        String chkIdx = "";
        String work_date = "";
        String work_no = "";
        String ic_code = "";
        String ser_no = "";
        String car_no = "";
        String col_will_amt = "";
        String lane_type = "";
        String proc_ymd = "";
        String proc_hms = "";
        String status_code = "";
        String proc_code = "";
        String col_extra_will_amt = "";
        String out_date = "";
        String out_time = "";
        String car_class = "";
        String in_ic_code = "";
        String out_ic_code = "";
        String etc_unpaid_amt = "";
        String in_biz_unit = "";
        String in_col_amt = "";
        String in_col_extra_amt = "";
        String out_biz_unit = "";
        String out_col_amt = "";
        String out_col_extra_amt = "";
        String way_biz_unit = "";
        String way_col_amt = "";
        String way_col_extra_amt = "";
        String dg_unpaid_amt = "";

        // Each field is sent as one '@'-joined string, where segment i of every field belongs to
        // selectedItems.get(i). With two items, chkIdx becomes "0@1". A value that itself contains
        // '@' would shift the segments that follow it.
        for (int i = 0; i < selectedItems.size(); i++) {
            chkIdx += i + "@";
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
            // out_date and out_time carry the same values as proc_ymd and proc_hms.
            out_date += selectedItems.get(i).getProcYmd() + "@";
            out_time += selectedItems.get(i).getProcHms() + "@";
            // The "종" suffix is removed from the car class, so only the class value remains in the
            // list.
            car_class += selectedItems.get(i).getCarClass().replaceAll("종", "") + "@";
            in_ic_code += selectedItems.get(i).getInIcCode() + "@";
            out_ic_code += selectedItems.get(i).getOutIcCode() + "@";
            etc_unpaid_amt += selectedItems.get(i).getEtcUnpaidAmt() + "@";

            // When an item has no user name, the stored name fills in. The person name is used for
            // personal or unset login types, and the business name for any other type.
            String loginType = prefs.getString(this, "SHARED_LOGIN_TYPE");
            if ((loginType.equals("") || loginType.equals("LOGIN_TYPE_PERSON"))) {
                if ((selectedItems.get(i).getUserName() == null) || (selectedItems.get(i).getUserName().equals(""))) {
                    name += prefs.getString(this, "SHARED_USER_NAME") + "@";
                } else {
                    name += selectedItems.get(i).getUserName() + "@";
                }
            } else {
                if ((selectedItems.get(i).getUserName() == null) || (selectedItems.get(i).getUserName().equals(""))) {
                    name += prefs.getString(this, "SHARED_BIZ_NAME") + "@";
                } else {
                    name += selectedItems.get(i).getUserName() + "@";
                }
            }

            in_biz_unit += selectedItems.get(i).getInBizUnit() + "@";
            in_col_amt += selectedItems.get(i).getInColAmt() + "@";
            in_col_extra_amt += selectedItems.get(i).getInColExtraAmt() + "@";
            out_biz_unit += selectedItems.get(i).getOutBizUnit() + "@";
            out_col_amt += selectedItems.get(i).getOutColAmt() + "@";
            out_col_extra_amt += selectedItems.get(i).getOutColExtraAmt() + "@";
            way_biz_unit += selectedItems.get(i).getWayBizUnit() + "@";
            way_col_amt += selectedItems.get(i).getWayColAmt() + "@";
            way_col_extra_amt += selectedItems.get(i).getWayColExtraAmt() + "@";
            dg_unpaid_amt += selectedItems.get(i).getDgUnpaidAmt() + "@";
        }

        // Every joined string ends with a trailing '@' that is cut off here. This needs at least
        // one selected item: with an empty list each string is "", and substring(0, -1) throws
        // StringIndexOutOfBoundsException.
        chkIdx = chkIdx.substring(0, chkIdx.length() - 1);
        work_date = work_date.substring(0, work_date.length() - 1);
        work_no = work_no.substring(0, work_no.length() - 1);
        ic_code = ic_code.substring(0, ic_code.length() - 1);
        ser_no = ser_no.substring(0, ser_no.length() - 1);
        car_no = car_no.substring(0, car_no.length() - 1);
        lane_type = lane_type.substring(0, lane_type.length() - 1);
        col_will_amt = col_will_amt.substring(0, col_will_amt.length() - 1);
        col_extra_will_amt = col_extra_will_amt.substring(0, col_extra_will_amt.length() - 1);
        proc_ymd = proc_ymd.substring(0, proc_ymd.length() - 1);
        proc_hms = proc_hms.substring(0, proc_hms.length() - 1);
        status_code = status_code.substring(0, status_code.length() - 1);
        proc_code = proc_code.substring(0, proc_code.length() - 1);
        out_date = out_date.substring(0, out_date.length() - 1);
        out_time = out_time.substring(0, out_time.length() - 1);
        car_class = car_class.substring(0, car_class.length() - 1);
        in_ic_code = in_ic_code.substring(0, in_ic_code.length() - 1);
        out_ic_code = out_ic_code.substring(0, out_ic_code.length() - 1);
        etc_unpaid_amt = etc_unpaid_amt.substring(0, etc_unpaid_amt.length() - 1);

        in_biz_unit = in_biz_unit.substring(0, in_biz_unit.length() - 1);
        in_col_amt = in_col_amt.substring(0, in_col_amt.length() - 1);
        in_col_extra_amt = in_col_extra_amt.substring(0, in_col_extra_amt.length() - 1);
        out_biz_unit = out_biz_unit.substring(0, out_biz_unit.length() - 1);
        out_col_amt = out_col_amt.substring(0, out_col_amt.length() - 1);
        out_col_extra_amt = out_col_extra_amt.substring(0, out_col_extra_amt.length() - 1);
        way_biz_unit = way_biz_unit.substring(0, way_biz_unit.length() - 1);
        way_col_amt = way_col_amt.substring(0, way_col_amt.length() - 1);
        way_col_extra_amt = way_col_extra_amt.substring(0, way_col_extra_amt.length() - 1);
        dg_unpaid_amt = dg_unpaid_amt.substring(0, dg_unpaid_amt.length() - 1);

        RequestParams params = new RequestParams("");

        try {
            // Only yejbid, ipin_ci, user_name and car_no are EUC-KR encoded. The other fields go
            // into the query as they are.
            params.put("yejbid", URLEncoder.encode(prefs.getString(this, "SHARED_YEJBID"), "euc-kr"));
            params.put("ipin_ci", URLEncoder.encode(prefs.getString(this, "SHARED_USER_IPIN_CI"), "euc-kr"));
            params.put("user_name", URLEncoder.encode(name, "EUC-KR"));

            // The server gets the item count separately. It must equal the number of '@' segments
            // in each list field.
            params.put("count", "" + selectedItems.size());
            params.put("jegubun", "C"); // 사후차감카드
            params.put("carno", ECD_NO);
            params.put("card_no", cardNo);
            params.put("card_com", CARD_COM);
            params.put("credit_card", CREDIT_NO);

            params.put("chkIdx", chkIdx);
            params.put("work_date", work_date);
            params.put("work_no", work_no);
            params.put("ic_code", ic_code);
            params.put("ser_no", ser_no);
            params.put("car_no", URLEncoder.encode(car_no, "EUC-KR"));

            params.put("lane_type", lane_type);
            params.put("col_will_amt", col_will_amt);
            params.put("col_extra_will_amt", col_extra_will_amt);

            params.put("proc_ymd", proc_ymd);
            params.put("proc_hms", proc_hms);
            params.put("status_code", status_code);
            params.put("proc_code", proc_code);

            params.put("out_date", out_date);
            params.put("out_time", out_time);

            params.put("car_class", car_class);
            params.put("in_ic_code", in_ic_code);
            params.put("out_ic_code", out_ic_code);
            params.put("etc_unpaid_amt", etc_unpaid_amt);

            params.put("in_biz_unit", in_biz_unit);
            params.put("in_col_amt", in_col_amt);
            params.put("in_col_extra_amt", in_col_extra_amt);
            params.put("out_biz_unit", out_biz_unit);
            params.put("out_col_amt", out_col_amt);
            params.put("out_col_extra_amt", out_col_extra_amt);
            params.put("way_biz_unit", way_biz_unit);
            params.put("way_col_amt", way_col_amt);
            params.put("way_col_extra_amt", way_col_extra_amt);
            params.put("dg_unpaid_amt", dg_unpaid_amt);
            // refundAmount is sent unencoded, as it is stored in the field.
            params.put("ref_refundAmt", refundAmount);
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, "[" + url + "] UnsupportedEncodingException");
        }

        Log.e(TAG, "[JEGUBUN_C] 후불카드 납부");

        String strUrl = "https://m.tollpay.example:443/minap_request_Refund.jsp?" + params.toString();

        RequestTask task = new RequestTask(url, strUrl);
        task.execute(new String[0]);
    }

}
