package com.ex.plus_hipasscard.minap;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.databinding.DataBindingUtil;

import app.base.BaseActivity;
import app.binding.MinapNapbuBinding;
import app.callback.DateUtils;
import app.dialog.RequestParams;
import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.minap.model.MinapRecord;
import com.ex.plus_hipasscard.napbu.NapbuHistoryActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Payment screen for the MinapRecord items passed in the launching intent. The user picks a
 * provider and an option, then pay_total starts the matching payment flow. Results return through
 * onActivityResult.
 */
public class MinapNapbuActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = MinapNapbuActivity.class.getName();

    String carNo = "";

    private MinapNapbuBinding binding;
    private List<MinapRecord> items;
    private List<MinapRecord> selectedItems;
    private PayMethod payType = null;

    private int cardCount = 0;

    private enum PayProvider {
        DG, UBCRD, UBDPS, EXMOBILE, NONE,
        EG, NAVER, KAKAO
    }

    /**
     * Request 102 reads a JSON "result" extra. Any other request code goes to the RESULT_OK or
     * RESULT_CANCELED branches below, so a cancelled 102 never reaches the cancel dialog.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 102) {

            if (resultCode == Activity.RESULT_OK) {
                Log.println(Log.ASSERT, TAG, "UBPay result is OK");
                Log.println(Log.ASSERT, TAG, "PJSLOG : UBPAY FINISHED with SUCCESSFULLY data : \n" + data.getStringExtra("result"));

                try {
                    JSONObject respobj = new JSONObject(data.getStringExtra("result"));
                    String rtn_cd = respobj.getString("rtn_cd");
                    String rtn_msg = respobj.getString("rtn_msg");
                    Log.println(Log.ASSERT, TAG, "PJSLOG : RETURN  : " + rtn_cd + " : " + rtn_msg);

                    // Success is a substring test: any rtn_cd containing "0000" counts as paid.
                    // Everything else, and a parse failure, shows the same failure dialog.
                    if(rtn_cd.contains("0000") == false){
                        showAlertDialog(this, "", "미납요금 납부", "미납요금 납부에 실패했습니다.", false, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                closeDialog();

                                Intent intent = new Intent(MinapNapbuActivity.this, NapbuHistoryActivity.class);
                                // CLEAR_TOP with SINGLE_TOP reuses an existing
                                // NapbuHistoryActivity and drops the screens above it, so the
                                // payment screens are not left on the back stack.
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                startActivity(intent);
                            }
                        });

                        return;
                    }else{
                        Log.println(Log.ASSERT, TAG, "PJSLOG : UBPAY FINISHED with SUCCESSFULLY data : \n" + data.getStringExtra("result"));

                        openResultScreen();
                    }

                }catch(JSONException jsone) {
                    Log.e(TAG, "[RESULT_OK] JSONException");

                    showAlertDialog(this, "", "미납요금 납부", "미납요금 납부에 실패했습니다.", false, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            closeDialog();

                            Intent intent = new Intent(MinapNapbuActivity.this, NapbuHistoryActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            startActivity(intent);
                        }
                    });
                }

            }

        } else
        if (resultCode == Activity.RESULT_OK) {

            // Only these codes open the result screen on RESULT_OK. Any other OK result is
            // ignored.
            if (requestCode == 9002 || requestCode == 9004 || requestCode == 9005) {

                openResultScreen();
            }
        } else if (resultCode == Activity.RESULT_CANCELED) {
            // A non-empty "resultMsg" extra is shown as is. With no extra, or an empty one, the
            // default text warns that payment may still have gone through.
            String resultMsg = "";
            View.OnClickListener listener;
            if (data != null) {
                resultMsg = PrefHelper.nullToEmpty(data.getStringExtra("resultMsg"));
            }

            if (!"".equals(resultMsg)) {
                listener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        closeDialog();

                        Intent intent = new Intent(MinapNapbuActivity.this, NapbuHistoryActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity(intent);
                    }
                };
            } else {
                resultMsg = "미납 납부 절차를 중단 하셨습니다. \n결제를 진행 하셨다면 약 1분 후 미납납부 결과를 확인하여 주시기 바랍니다.";

                listener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        closeDialog();

                        Intent intent = new Intent(MinapNapbuActivity.this, NapbuHistoryActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity(intent);
                    }
                };
            }

            showAlertDialog(this, "", "미납요금 납부", resultMsg, false, listener);

            // All method buttons and payType are cleared so the next pay_total starts with no
            // method chosen.
            binding.btnPayCredit.setSelected(false);
            binding.btnPayAccount.setSelected(false);
            binding.btnPayTempAccount.setSelected(false);
            binding.btnPayHipass.setSelected(false);
            payType = null;

        }
    }

    /**
     * Provider, option and method are copied to locals and written back only at the end. Any early
     * return leaves the saved selection unchanged.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);

        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(binding.inputLayout.inputField.getWindowToken(), 0);

        PayProvider provider = selectedProvider;
        PayOption option = currentOption;
        PayMethod method = payType;

        switch (v.getId()) {
            case R.id.pay_total:

                // 납부대상 차량인지 확인
                for (int i = 0; i < items.size(); i++) {
                    String laneType = items.get(i).getLaneType();
                    String workDate = items.get(i).getWorkDate();
                    if (laneType.equals("V") && !DateUtils.isToday(workDate)) {
                        showNoPaymentDialog();
                        return;
                    }
                }

                // UB and EG options set payType directly and go to confirmPayment. DG options only
                // mark a button first. DG_V_EXMOBILE and DG_HIPASS use validatePaymentAndProceed
                // and skip confirmPayment.
                switch (currentOption) {
                    case UB_CREDIT:
                        method = PayMethod.UBPAY_CREDIT;
                        payType = method;
                        break;
                    case UB_DEPOSIT:
                        method = PayMethod.UBPAY_DEPOSIT;
                        payType = method;
                        break;
                    case DG_CREDIT:
                        markPayMethodSelected(R.id.btn_pay_credit, PayMethod.CREDIT);
                        break;
                    case DG_DEPOSIT:
                        markPayMethodSelected(R.id.btn_pay_account, PayMethod.ACCOUNT);
                        break;
                    case DG_V_DEPOSIT:
                        markPayMethodSelected(R.id.btn_pay_temp_account, PayMethod.TEMP_ACCOUNT);
                        break;
                    case DG_V_EXMOBILE:
                        markPayMethodSelected(R.id.btn_pay_dg_v_exmcard, PayMethod.DG_V_EXMOBILE);
                        validatePaymentAndProceed();
                        return;
                    case DG_HIPASS:
                        markPayMethodSelected(R.id.btn_pay_hipass, PayMethod.HIPASS);
                        validatePaymentAndProceed();
                        return;
                    case EG_KAKAO:
                        method = PayMethod.KAKAOPAY;
                        payType = method;
                        break;
                    case EG_NAVER:
                        method = PayMethod.NAVERPAY;
                        payType = method;
                        break;
                    case EG_NAVER_CARD:
                        method = PayMethod.NAVERPAYCARD;
                        payType = method;
                        break;
                    // DEFAULT and DG_HIPASS_NONE land here, so pay_total does nothing for them.
                    default:
                        return;
                }

                confirmPayment();
                return;
            case R.id.btn_pay_dg:
                // Pressing DG while DG is active turns it off. From NONE, UBCRD, UBDPS or EG it
                // switches to DG. Any other provider ignores the tap. Either way the option goes
                // back to DEFAULT.
                switch (provider) {
                    case DG:
                        provider = PayProvider.NONE;
                        break;
                    case NONE:
                    case UBCRD:
                    case UBDPS:
                    case EG:
                        provider = PayProvider.DG;
                        break;
                    default:
                        return;
                }

                option = PayOption.DEFAULT;
                break;
            case R.id.btn_pay_dg_hipass:
                // This button stores DG_HIPASS_NONE, not DG_HIPASS, so pay_total returns without
                // paying until the option changes.
                option = PayOption.DG_HIPASS_NONE;
                break;
            case R.id.btn_pay_dg_credit:
                option = PayOption.DG_CREDIT;
                break;
            case R.id.btn_pay_dg_deposit:
                option = PayOption.DG_DEPOSIT;

                break;
            case R.id.btn_pay_dg_v_deposit:
                option = PayOption.DG_V_DEPOSIT;

                break;

            case R.id.btn_pay_dg_v_exmcard:
                option = PayOption.DG_V_EXMOBILE;

                break;

            case R.id.btn_pay_eg:
                // Leaving EG resets the option to DEFAULT. Entering EG from NONE or DG keeps the
                // current option. Other providers ignore the tap.
                switch (provider) {
                    case EG:
                        provider = PayProvider.NONE;
                        option = PayOption.DEFAULT;
                        break;
                    case NONE:
                    case DG:
                        provider = PayProvider.EG;
                        break;
                    default:
                        return;
                }
                break;
            case R.id.btn_pay_kakao:
                option = PayOption.EG_KAKAO;
                break;

            case R.id.btn_pay_naver:
                option = PayOption.EG_NAVER;
                break;

            case R.id.btn_pay_naver_card:
                option = PayOption.EG_NAVER_CARD;
                break;

            case R.id.btn_pay_ub_credit:
                option = PayOption.UB_CREDIT;
                break;

            case R.id.btn_pay_ub_deposit:
                option = PayOption.UB_DEPOSIT;
                break;
            default:
                return;
        }

        // The only place the static selection is written after a tap. updateCardSelection then
        // redraws from it.
        selectedProvider = provider;
        currentOption = option;

        updateCardSelection();
    }

    private enum PayOption {
        DEFAULT,
        UB_CREDIT, UB_DEPOSIT,
        DG_HIPASS_NONE, DG_HIPASS, DG_CREDIT, DG_DEPOSIT, DG_V_DEPOSIT, DG_V_EXMOBILE,
        EG_KAKAO, EG_NAVER, EG_NAVER_CARD
    }

    private enum PayMethod {
        UBPAY_CREDIT, UBPAY_DEPOSIT, UBPAY,
        CREDIT, NFC, HIPASS, ACCOUNT, TEMP_ACCOUNT, DG_V_EXMOBILE,
        KAKAOPAY, NAVERPAY, NAVERPAYCARD
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_minap_napbu);
        binding.setActivity(this);

        // The activity is added to both lists before the extras check, so an instance that
        // finishes at once is still listed.
        activityList.add(this);
        payActivityList.add(this);

        currentActivity = this;

        Intent intent = getIntent();
        // At least one of "itemInfo" or "itemList" is required. Without them the screen closes
        // before any field is set up.
        if ( (intent == null) || (intent.hasExtra("itemInfo") == false && intent.hasExtra("itemList") == false) ) {
            finish();
            return;
        }

        carNo = getIntent().getStringExtra("car_no");
        // selectedItems starts empty. The virtual account request sends empty fields until items
        // are added to it.
        selectedItems = new ArrayList<>();
        items = new ArrayList<>();

        // When both extras are present, "itemInfo" wins and becomes the single entry of items.
        if(intent.hasExtra("itemInfo")){
            MinapRecord itemInfo = (MinapRecord) intent.getSerializableExtra("itemInfo");
            items.add(0, itemInfo);

            Log.d(TAG, "itemInfo : " + itemInfo);
        }else{
            items = (List<MinapRecord>) intent.getSerializableExtra("itemList");

            Log.d(TAG, "itemList : " + selectedItems);
        }

        binding.inputLayout.inputField.setVisibility(View.GONE);

        requestChargeCardInfo();

        selectEgProvider();
    }



    /**
     * These are static, so they outlive this activity and are shared by every instance.
     */
    private static PayOption currentOption = PayOption.DEFAULT;
    private static PayProvider selectedProvider = PayProvider.NONE;


    /**
     * If encoding throws, the remaining parameters are skipped but the request is still sent.
     * EUC-KR is a standard Java charset, so this branch is not expected to run.
     */
    public void requestOwnCardList() {
        RequestParams prms = new RequestParams("");

        try {
            prms.putString("jegubun", "JEGUBUN_OWNCARDLIST");
            prms.putString("yejbid", URLEncoder.encode(PrefHelper.getString(this, "SHARED_YEJBID"), "euc-kr"));
            prms.putString("ipin_ci", URLEncoder.encode(PrefHelper.getString(this, "SHARED_USER_IPIN_CI"), "euc-kr"));
            prms.putString("includeuser_bl", "N");
        } catch(UnsupportedEncodingException ude) {
            Log.e(TAG, "[JEGUBUN_OWNCARDLIST] UnsupportedEncodingException");
        }

        Log.e(TAG, "[JEGUBUN_OWNCARDLIST] 카드목록 조회");
        BaseActivity.RequestTask task = new BaseActivity.RequestTask("JEGUBUN_OWNCARDLIST", "https://m.tollcard.example:443/card_paperbill.jsp?" + prms.toString());
        task.execute(new String[0]);
    }

    /**
     * Each field is a comma-joined list of selectedItems in the same order, one entry per item,
     * and chkIdx numbers them from 0. Two items give chkIdx "0,1" and work_date "d1,d2". Only
     * car_no, ipin_ci and user_name are URL-encoded. The other values go into the query as they
     * are.
     */
    public void requestVirtualAccountList() {

        String username = "";
        try {
            // If encoding fails, username stays "" and the request goes out without a name.
            username = URLEncoder.encode(PrefHelper.getString(this, "SHARED_USER_NAME"), "euc-kr");
        } catch(UnsupportedEncodingException ude) {
            Log.e(TAG, "UnsupportedEncodingException: getVBankList");
        }
        String chkidx = "";
        String work_date = "";
        String ic_code = "";
        String work_no = "";
        String ser_no = "";
        String lanetype = "";
        String car_no = "";
        String col_will_amt = "";
        String col_extra_will_amt = "";
        String unpaid_amt = "";

        for (int i=0; i<selectedItems.size(); i++) {
            chkidx += i + ",";
            work_date += selectedItems.get(i).getWorkDate() + ",";
            ic_code += selectedItems.get(i).getIcCode() + ",";
            work_no += selectedItems.get(i).getWorkNo() + ",";
            ser_no += selectedItems.get(i).getSerNo() + ",";
            lanetype +=  selectedItems.get(i).getLaneType() + ",";
            car_no += selectedItems.get(i).getCarNo() + ",";
            col_will_amt += selectedItems.get(i).getColWillAmt() + ",";
            col_extra_will_amt += selectedItems.get(i).getColExtraWillAmt() + ",";
            unpaid_amt += selectedItems.get(i).getUnpaidAmt() + ",";
        }

        // Removes the trailing comma from every list. With no selected items every field stays "".
        if(selectedItems.size() > 0){
            chkidx = chkidx.substring(0, chkidx.length() - 1);
            work_date = work_date.substring(0, work_date.length() - 1);
            ic_code = ic_code.substring(0, ic_code.length() - 1);
            work_no = work_no.substring(0, work_no.length() - 1);
            ser_no = ser_no.substring(0, ser_no.length() - 1);
            lanetype = lanetype.substring(0, lanetype.length() - 1);
            car_no = car_no.substring(0, car_no.length() - 1);
            col_will_amt = col_will_amt.substring(0, col_will_amt.length() - 1);
            col_extra_will_amt = col_extra_will_amt.substring(0, col_extra_will_amt.length() - 1);
            unpaid_amt = unpaid_amt.substring(0, unpaid_amt.length() - 1);
        }

        RequestParams prms = new RequestParams("");

        try {
            prms.putString("chkIdx", chkidx);
            prms.putString("work_date", work_date);
            prms.putString("ic_code", ic_code);
            prms.putString("work_no", work_no);
            prms.putString("ser_no", ser_no);
            prms.putString("car_no", URLEncoder.encode(car_no,"euc-kr"));
            prms.putString("ipin_ci", URLEncoder.encode(PrefHelper.getString(this, "SHARED_USER_IPIN_CI"), "euc-kr"));
            prms.putString("col_will_amt", col_will_amt);
            prms.putString("col_extra_will_amt", col_extra_will_amt);
            prms.putString("unpaid_amt", unpaid_amt);
            prms.putString("user_name", username);
            prms.putString("lanetype", lanetype);
            prms.putString("jegubun", "JEGUBUN_VACCOUNTLIST");
        } catch(UnsupportedEncodingException ude) {
            Log.e(TAG,"[JEGUBUN_VACCOUNTLIST] UnsupportedEncodingException");
        }

        Log.e(TAG, "[JEGUBUN_VACCOUNTLIST] 가상계좌 조회");
        BaseActivity.RequestTask task = new BaseActivity.RequestTask("JEGUBUN_VACCOUNTLIST", "https://m.tollcard.example:443/vaccount.jsp?" + prms.toString());
        task.execute(new String[0]);
    }


}
