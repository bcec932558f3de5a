package com.ex.plus_hipasscard.minap;

import android.text.Html;
import android.util.Log;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.minap.model.MinapRecord;

import app.base.BaseActivity;
import app.binding.MinapNapbuBinding;
import app.callback.FormatUtil;
import app.dialog.RequestParams;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class MinapNapbuActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = MinapNapbuActivity.class.getName();

    private MinapNapbuBinding binding;

    /**
     * items holds the records not payable by the chosen method, and selectedItems holds those that
     * are. getPaymentAmount rebuilds both from items2 on every call.
     */
    private List<MinapRecord> items;
    private List<MinapRecord> selectedItems;
    private List<MinapRecord> items2;

    private enum PayOption {
        DEFAULT,
        UB_CREDIT,
        UB_DEPOSIT,
        DG_HIPASS_NONE, DG_HIPASS, DG_CREDIT, DG_DEPOSIT, DG_V_DEPOSIT, DG_V_EXMOBILE,
        EG_KAKAO, EG_NAVER, EG_NAVER_CARD
    }

    /**
     * Static, so the chosen option is shared by every instance of this activity and outlives a
     * single screen.
     */
    private static PayOption currentOption = PayOption.DEFAULT;

    /**
     * Sum of unpaid amounts of selectedItems for the last method passed to getPaymentAmount. It is
     * a long, so the sum does not wrap at int range.
     */
    private long totalMoney = 0L;

    /**
     * Sent as ref_refundAmt and sum_dgAmt in the payment request. Both stay empty strings unless
     * set elsewhere.
     */
    String refundAmount = "", dgAmount = "";

    private enum PayMethod {
        UBPAY_CREDIT, UBPAY_DEPOSIT, UBPAY, CREDIT, NFC, HIPASS, ACCOUNT, TEMP_ACCOUNT, DG_V_EXMOBILE, KAKAOPAY, NAVERPAY, NAVERPAYCARD
    }


    /* 결제 금액 계산*/

    public Long getPaymentAmount(PayMethod payMethod) {

        totalMoney = 0;

        if (selectedItems == null) {
            selectedItems = new ArrayList<>();
        } else {
            selectedItems.clear();
        }

        if (items == null) {
            items = new ArrayList<>();
        } else {
            items.clear();
        }

        int count;
        switch (payMethod) {


            case UBPAY_CREDIT: //신용카드
            // TEMP_ACCOUNT falls through to the card-status rule, not the account-status rule.
            case TEMP_ACCOUNT:
                for (count = 0; count < items2.size(); count++) {
                    Log.d("", "setTotalMoneySetting = " + items2.get(count).getCardPayStatus());
                    // The constant is compared first, so a null status counts as not payable and
                    // the record goes to items.
                    if ("R".equals(items2.get(count).getCardPayStatus())) {
                        totalMoney += items2.get(count).getUnpaidAmt();
                        selectedItems.add(items2.get(count));
                    } else {
                        items.add(items2.get(count));

                    }
                }
                binding.totalMoneyText.setText(Html.fromHtml(String.format(getString(R.string.a_minap_total_money_new), FormatUtil.formatNumber(totalMoney))));

                break;

            case UBPAY_DEPOSIT: //계좌이체


                totalMoney = 0;


                for (count = 0; count < items2.size(); count++) {
                    Log.d("", "setTotalMoneySetting = " + items2.get(count).getAccountPayStatus());
                    if ("R".equals(items2.get(count).getAccountPayStatus())) {
                        totalMoney += items2.get(count).getUnpaidAmt();
                        selectedItems.add(items2.get(count));
                    } else {
                        items.add(items2.get(count));
                    }
                }


                binding.totalMoneyText.setText(Html.fromHtml(String.format(getString(R.string.a_minap_total_money_new), FormatUtil.formatNumber(totalMoney))));
                break;


            case CREDIT: //신용카드 납부

                for (count = 0; count < items2.size(); count++) {
                    Log.d("", "setTotalMoneySetting = " + items2.get(count).getCardPayStatus());
                    if ("R".equals(items2.get(count).getCardPayStatus())) {
                        totalMoney += items2.get(count).getUnpaidAmt();
                        selectedItems.add(items2.get(count));
                    } else {
                        items.add(items2.get(count));
                    }
                }
                binding.totalMoneyText.setText(Html.fromHtml(String.format(getResources().getString(R.string.a_minap_total_money_new), FormatUtil.formatNumber(totalMoney))));
                break;


            // NFC, HIPASS and DG_V_EXMOBILE select by the hipass flag being "Y". The card-based
            // methods use card status "R" and the account methods use account status "R".
            case NFC:



                totalMoney = 0;


                for (count = 0; count < items2.size(); count++) {
                    Log.d("", "setTotalMoneySetting = " + items2.get(count).getHipassPayYn());
                    if ("Y".equals(items2.get(count).getHipassPayYn())) {
                        totalMoney += items2.get(count).getUnpaidAmt();
                        selectedItems.add(items2.get(count));
                    } else {
                        items.add(items2.get(count));
                    }
                }


                binding.totalMoneyText.setText(Html.fromHtml(String.format(getResources().getString(R.string.a_minap_total_money_new), FormatUtil.formatNumber(totalMoney))));

                break;

            case HIPASS:



                totalMoney = 0;


                for (count = 0; count < items2.size(); count++) {
                    Log.d("", "setTotalMoneySetting = " + items2.get(count).getHipassPayYn());
                    if ("Y".equals(items2.get(count).getHipassPayYn())) {
                        totalMoney += items2.get(count).getUnpaidAmt();
                        selectedItems.add(items2.get(count));
                    } else {
                        items.add(items2.get(count));
                    }
                }


                binding.totalMoneyText.setText(Html.fromHtml(String.format(getResources().getString(R.string.a_minap_total_money_new), FormatUtil.formatNumber(totalMoney))));

                break;


            case ACCOUNT:



                totalMoney = 0;


                for (count = 0; count < items2.size(); count++) {
                    Log.d("", "setTotalMoneySetting = " + items2.get(count).getAccountPayStatus());
                    if ("R".equals(items2.get(count).getAccountPayStatus())) {
                        totalMoney += items2.get(count).getUnpaidAmt();
                        selectedItems.add(items2.get(count));
                    } else {
                        items.add(items2.get(count));
                    }
                }

                binding.totalMoneyText.setText(Html.fromHtml(String.format(getResources().getString(R.string.a_minap_total_money_new), FormatUtil.formatNumber(totalMoney))));

                break;


            case DG_V_EXMOBILE:



                totalMoney = 0;


                for (count = 0; count < items2.size(); count++) {
                    Log.d("", "setTotalMoneySetting = " + items2.get(count).getHipassPayYn());
                    if ("Y".equals(items2.get(count).getHipassPayYn())) {
                        totalMoney += items2.get(count).getUnpaidAmt();
                        selectedItems.add(items2.get(count));
                    } else {
                        items.add(items2.get(count));
                    }
                }


                binding.totalMoneyText.setText(Html.fromHtml(String.format(getResources().getString(R.string.a_minap_total_money_new), FormatUtil.formatNumber(totalMoney))));

                break;


            case KAKAOPAY: //카카오페이

                for (count = 0; count < items2.size(); count++) {
                    Log.d("", "setTotalMoneySetting = " + items2.get(count).getCardPayStatus());
                    if ("R".equals(items2.get(count).getCardPayStatus())) {
                        totalMoney += items2.get(count).getUnpaidAmt();
                        selectedItems.add(items2.get(count));
                    } else {
                        items.add(items2.get(count));
                    }
                }



                binding.totalMoneyText.setText(Html.fromHtml(String.format(getResources().getString(R.string.a_minap_total_money_new), FormatUtil.formatNumber(totalMoney))));

                break;

            case NAVERPAY://네이버페이결제

                for (count = 0; count < items2.size(); count++) {
                    Log.d("", "setTotalMoneySetting = " + items2.get(count).getCardPayStatus());
                    if ("R".equals(items2.get(count).getCardPayStatus())) {
                        totalMoney += items2.get(count).getUnpaidAmt();
                        selectedItems.add(items2.get(count));
                    } else {
                        items.add(items2.get(count));
                    }
                }



                binding.totalMoneyText.setText(Html.fromHtml(String.format(getResources().getString(R.string.a_minap_total_money_new), FormatUtil.formatNumber(totalMoney))));

                break;

            case NAVERPAYCARD:

                for (count = 0; count < items2.size(); count++) {
                    Log.d("", "setTotalMoneySetting = " + items2.get(count).getCardPayStatus());
                    if ("R".equals(items2.get(count).getCardPayStatus())) {
                        totalMoney += items2.get(count).getUnpaidAmt();
                        selectedItems.add(items2.get(count));
                    } else {
                        items.add(items2.get(count));
                    }
                }



                binding.totalMoneyText.setText(Html.fromHtml(String.format(getResources().getString(R.string.a_minap_total_money_new), FormatUtil.formatNumber(totalMoney))));

                break;

        }

        return totalMoney;
    }

    /**
     * The pay button is disabled and greyed while no option is chosen (DEFAULT) or when the option
     * is DG_HIPASS_NONE. Every other option enables it.
     */
    public void updateButtonState() {
        if (currentOption == PayOption.DEFAULT || currentOption == PayOption.DG_HIPASS_NONE) {
            binding.payButton.setClickable(false);
            binding.payButton.setBackgroundColor(ContextCompat.getColor(this, R.color.colorLightGrey));
        } else {
            binding.payButton.setClickable(true);
            binding.payButton.setBackgroundColor(ContextCompat.getColor(this, R.color.color_Button));
        }
    }



    /**
     * KR : 신용카드납부
     * EN : Pay by credit card
     *
     */
    public void requestCardPayment(String price) {
        Log.e(TAG, "[JEGUBUN_MXREDITCARDNAPBU] 신용카드 납부 MX5");

        String dataxx = "";
        RequestParams params = new RequestParams(dataxx);

        params.add("type", "forpay");

        params.add("mid", "YOUR_MERCHANT_ID");
        params.add("uid", "YOUR_MERCHANT_ID");

        params.add("paymethod", "Card");
        params.add("moid", "456123788");
        params.add("currency", "WONN");

        params.add("price", price);

        // If EUC-KR encoding fails, neither buyername nor goodname is added, because the first
        // failure skips the second call.
        try {

            params.add("buyername", URLEncoder.encode("예시기관", "euc-kr"));
            params.add("goodname", URLEncoder.encode("미납요금", "euc-kr"));

        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, "[UBPAY_PRE_PROCESS] UnsupportedEncodingException");
        }

        params.add("buyertel", "1500-0000");
        params.add("buyeremail", "webmaster@mail.example");
        params.add("cardnumber", "");
        params.add("cardexpy", "");
        params.add("cardexpm", "");
        params.add("cardquota", "");
        params.add("quotaInterest", "");
        params.add("authentification", "");
        params.add("jegubun", "");
        // On an encoding failure ipin_ci is put as an empty string rather than left out.
        try {
            params.put("ipin_ci", URLEncoder.encode(PrefUtil.getString(this, "SHARED_USER_IPIN_CI"), "euc-kr"));
        } catch (UnsupportedEncodingException e1) {
            params.put("ipin_ci", "");
        }

        String index_list = "";
        String work_date_list = "";
        String work_no_list = "";
        String ic_code_list = "";
        String ser_no_list = "";
        String car_no_list = "";
        String lane_type_list = "";
        String col_will_amt_list = "";
        String col_extra_will_amt_list = "";
        String proc_ymd_list = "";
        String proc_hms_list = "";
        String status_code_list = "";
        String proc_code_list = "";
        String out_date_list = "";
        String out_time_list = "";
        String car_class_list = "";
        String in_ic_code_list = "";
        String out_ic_code_list = "";
        String etc_unpaid_amt_list = "";
        String user_name_list = "";
        String in_biz_unit_list = "";
        String in_col_amt_list = "";
        String in_col_extra_amt_list = "";
        String out_biz_unit_list = "";
        String out_col_amt_list = "";
        String out_col_extra_amt_list = "";
        String way_biz_unit_list = "";
        String way_col_amt_list = "";
        String way_col_extra_amt_list = "";
        String unpaid_amt_list = "";
        String unpaid_ymd_list = "";

        // each field of the selected records is joined with '@'
        for (int i = 0; i < selectedItems.size(); i++) {
            index_list += i + "@";
            work_date_list += selectedItems.get(i).getWorkDate() + "@";
            work_no_list += selectedItems.get(i).getWorkNo() + "@";
            ic_code_list += selectedItems.get(i).getIcCode() + "@";
            ser_no_list += selectedItems.get(i).getSerNo() + "@";
            car_no_list += selectedItems.get(i).getCarNo() + "@";
            lane_type_list += selectedItems.get(i).getLaneType() + "@";
            col_will_amt_list += selectedItems.get(i).getColWillAmt() + "@";
            col_extra_will_amt_list += selectedItems.get(i).getColExtraWillAmt() + "@";
            proc_ymd_list += selectedItems.get(i).getProcYmd() + "@";
            proc_hms_list += selectedItems.get(i).getProcHms() + "@";
            status_code_list += selectedItems.get(i).getStatusCode() + "@";
            proc_code_list += selectedItems.get(i).getProcCode() + "@";
            // out_date and out_time carry the same processing date and time as proc_ymd and
            // proc_hms.
            out_date_list += selectedItems.get(i).getProcYmd() + "@";
            out_time_list += selectedItems.get(i).getProcHms() + "@";
            // The character "종" is stripped from the car class before sending. Every selected
            // record needs a non-null car class and unpaid date, or these calls throw.
            car_class_list += selectedItems.get(i).getCarClass().replaceAll("종", "") + "@";
            in_ic_code_list += selectedItems.get(i).getInIcCode() + "@";
            out_ic_code_list += selectedItems.get(i).getOutIcCode() + "@";
            etc_unpaid_amt_list += selectedItems.get(i).getEtcUnpaidAmt() + "@";


            // Name fallback per record: the record's own user name wins. If it is empty, a person
            // login (or no stored login type) uses the stored user name, and any other login type
            // uses the stored business name.
            String login_type = PrefUtil.getString(this, "SHARED_LOGIN_TYPE");
            if (login_type.equals("") || login_type.equals("LOGIN_TYPE_PERSON")) {
                if (selectedItems.get(i).getUserName() == null || selectedItems.get(i).getUserName().equals(""))
                    user_name_list += PrefUtil.getString(this, "SHARED_USER_NAME") + "@";
                else
                    user_name_list += selectedItems.get(i).getUserName() + "@";
            } else {
                if (selectedItems.get(i).getUserName() == null || selectedItems.get(i).getUserName().equals(""))
                    user_name_list += PrefUtil.getString(this, "SHARED_BIZ_NAME") + "@";
                else
                    user_name_list += selectedItems.get(i).getUserName() + "@";
            }
            in_biz_unit_list += selectedItems.get(i).getInBizUnit() + "@";
            in_col_amt_list += selectedItems.get(i).getInColAmt() + "@";
            in_col_extra_amt_list += selectedItems.get(i).getInColExtraAmt() + "@";
            out_biz_unit_list += selectedItems.get(i).getOutBizUnit() + "@";
            out_col_amt_list += selectedItems.get(i).getOutColAmt() + "@";
            out_col_extra_amt_list += selectedItems.get(i).getOutColExtraAmt() + "@";
            way_biz_unit_list += selectedItems.get(i).getWayBizUnit() + "@";
            way_col_amt_list += selectedItems.get(i).getWayColAmt() + "@";
            way_col_extra_amt_list += selectedItems.get(i).getWayColExtraAmt() + "@";
            unpaid_amt_list += selectedItems.get(i).getUnpaidAmt() + "@";
            // Separators '/', ':' and '-' are removed, so a value like 12-34:56 becomes 123456.
            unpaid_ymd_list += selectedItems.get(i).getUnpaidYmd().replace("/", "").replace(":", "").replace("-", "") + "@";
        }

        // Requires at least one selected record. With none, every list is still empty and
        // substring(0, -1) throws StringIndexOutOfBoundsException before any request is built.
        index_list = index_list.substring(0, index_list.length() - 1);
        work_date_list = work_date_list.substring(0, work_date_list.length() - 1);
        work_no_list = work_no_list.substring(0, work_no_list.length() - 1);
        ic_code_list = ic_code_list.substring(0, ic_code_list.length() - 1);
        ser_no_list = ser_no_list.substring(0, ser_no_list.length() - 1);
        car_no_list = car_no_list.substring(0, car_no_list.length() - 1);
        lane_type_list = lane_type_list.substring(0, lane_type_list.length() - 1);
        col_will_amt_list = col_will_amt_list.substring(0, col_will_amt_list.length() - 1);
        col_extra_will_amt_list = col_extra_will_amt_list.substring(0, col_extra_will_amt_list.length() - 1);
        proc_ymd_list = proc_ymd_list.substring(0, proc_ymd_list.length() - 1);
        proc_hms_list = proc_hms_list.substring(0, proc_hms_list.length() - 1);
        status_code_list = status_code_list.substring(0, status_code_list.length() - 1);
        proc_code_list = proc_code_list.substring(0, proc_code_list.length() - 1);
        out_date_list = out_date_list.substring(0, out_date_list.length() - 1);
        out_time_list = out_time_list.substring(0, out_time_list.length() - 1);
        car_class_list = car_class_list.substring(0, car_class_list.length() - 1);
        in_ic_code_list = in_ic_code_list.substring(0, in_ic_code_list.length() - 1);
        out_ic_code_list = out_ic_code_list.substring(0, out_ic_code_list.length() - 1);
        etc_unpaid_amt_list = etc_unpaid_amt_list.substring(0, etc_unpaid_amt_list.length() - 1);
        user_name_list = user_name_list.substring(0, user_name_list.length() - 1);
        in_biz_unit_list = in_biz_unit_list.substring(0, in_biz_unit_list.length() - 1);
        in_col_amt_list = in_col_amt_list.substring(0, in_col_amt_list.length() - 1);
        in_col_extra_amt_list = in_col_extra_amt_list.substring(0, in_col_extra_amt_list.length() - 1);
        out_biz_unit_list = out_biz_unit_list.substring(0, out_biz_unit_list.length() - 1);
        out_col_amt_list = out_col_amt_list.substring(0, out_col_amt_list.length() - 1);
        out_col_extra_amt_list = out_col_extra_amt_list.substring(0, out_col_extra_amt_list.length() - 1);
        way_biz_unit_list = way_biz_unit_list.substring(0, way_biz_unit_list.length() - 1);
        way_col_amt_list = way_col_amt_list.substring(0, way_col_amt_list.length() - 1);
        way_col_extra_amt_list = way_col_extra_amt_list.substring(0, way_col_extra_amt_list.length() - 1);
        unpaid_amt_list = unpaid_amt_list.substring(0, unpaid_amt_list.length() - 1);
        unpaid_ymd_list = unpaid_ymd_list.substring(0, unpaid_ymd_list.length() - 1);

        // Only user_name, car_no, yejbid, ipin_ci and p_uname are URL-encoded as EUC-KR here. The
        // other lists are sent as built. in_biz_unit is trimmed only at its outer ends, not per
        // entry.
        try {
            params.add("jegubun", "JEGUBUN_MXCREDITCARDNAPBU");

            params.add("yejbid", URLEncoder.encode(PrefUtil.getString(this, "SHARED_YEJBID"), "euc-kr"));
            params.add("ipin_ci", URLEncoder.encode(PrefUtil.getString(this, "SHARED_USER_IPIN_CI"), "euc-kr"));
            params.add("user_name", URLEncoder.encode(user_name_list, "EUC-KR"));
            // The count is the number of '@'-separated entries in each list sent below, so it must
            // come from the same selectedItems the loop walked.
            params.add("count", "" + selectedItems.size());

            params.add("chkidx", index_list);
            params.add("work_date", work_date_list);
            params.add("work_no", work_no_list);
            params.add("ic_code", ic_code_list);
            params.add("ser_no", ser_no_list);
            params.add("car_no", URLEncoder.encode(car_no_list, "EUC-KR"));
            params.add("lane_type", lane_type_list);
            params.add("col_will_amt", col_will_amt_list);
            params.add("col_extra_will_amt", col_extra_will_amt_list);
            params.add("proc_ymd", proc_ymd_list);
            params.add("proc_hms", proc_hms_list);
            params.add("status_code", status_code_list);
            params.add("proc_code", proc_code_list);
            params.add("out_date", out_date_list);
            params.add("out_time", out_time_list);
            params.add("car_class", car_class_list);
            params.add("in_ic_code", in_ic_code_list);
            params.add("out_ic_code", out_ic_code_list);
            params.add("etc_unpaid_amt", etc_unpaid_amt_list);
            params.add("in_biz_unit", in_biz_unit_list.trim());
            params.add("in_col_amt", in_col_amt_list);
            params.add("in_col_extra_amt", in_col_extra_amt_list);
            params.add("out_biz_unit", out_biz_unit_list);
            params.add("out_col_amt", out_col_amt_list);
            params.add("out_col_extra_amt", out_col_extra_amt_list);
            params.add("way_biz_unit", way_biz_unit_list);
            params.add("way_col_amt", way_col_amt_list);
            params.add("way_col_extra_amt", way_col_extra_amt_list);
            params.add("unpaid_amt", unpaid_amt_list);
            params.add("unpaid_ymd", unpaid_ymd_list);
            params.add("encversion", "2");
            params.add("ref_refundAmt", refundAmount);
            params.add("sum_dgAmt", dgAmount);
            params.add("p_amt", price);
            params.add("p_uname", URLEncoder.encode(PrefUtil.getString(this, "SHARED_USER_NAME"), "euc-kr"));
            params.add("user_id", PrefUtil.getString(this, "SHARED_USER_ID"));

        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, "[UBPAY_PRE_PROCESS] UnsupportedEncodingException");
            params = null;
        }

        new RequestTask("UBPAY_PRE_PROCESS", "https://m.hipass.example:443/UBPayStart.jsp?" + params.toString()).execute();
    }


}
