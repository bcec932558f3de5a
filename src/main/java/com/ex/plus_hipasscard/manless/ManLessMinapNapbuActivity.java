/*
 * Runs the payment screen for the unpaid items passed in through intent extras: the user picks a
 * payment route, and the class validates the amount and dispatches the payment. onCreate loads the
 * items, and refreshSummary totals them and requests the user's card list. onResponse turns each
 * server reply, keyed by the tag given to RequestTask, into spinner contents, a popup, the next
 * request or navigation. Taps in onClick set the shared payGroup and payOption and redraw through
 * updatePayButtons. btnPayTotal maps the option to a payType, then goPay and proceedPayment check
 * the amount and start one of three routes: a server request followed by the UBModule payment
 * screen, a card request using the card picked from the list, or a separate card, banking or NFC
 * activity. Each route's outcome returns through onResponse or onActivityResult and, on success,
 * ends in goToResult.
 */
package com.ex.plus_hipasscard.manless;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spanned;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import app.base.BaseActivity;
import app.base.BaseDialog;
import app.binding.ManLessMinapNapbuBinding;
import app.callback.FormatUtil;
import app.dialog.Common;
import app.dialog.RequestParams;

import androidx.core.text.HtmlCompat;

import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.card.adapter.CardSpinnerAdapter;
import com.ex.plus_hipasscard.manless.model.ManLessJohoi;
import com.ex.plus_hipasscard.nfc.NfcMinapNapbuActivity;
import com.seldanex.android.ubpay.a23.UBModule;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ManLessMinapNapbuActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = ManLessMinapNapbuActivity.class.getName();
    private ManLessMinapNapbuBinding binding;
    /**
     * Total shown on screen and checked by goPay. refreshSummary first sums every item into it,
     * and calculateTotal later overwrites it for the chosen payType, so goPay always sees
     * whichever value was written last.
     */
    private long totalMoney = 0;
    /**
     * Set from payOption only when btnPayTotal is tapped, and reset to null after a cancelled
     * activity result. goPay refuses to continue while it is null.
     */
    private PayType payType = null;
    /**
     * Display labels built from the card-list reply: one per filtered card, or a single
     * placeholder entry when no card passes the filter.
     */
    private String[] cardNames;
    /**
     * Cards from the card-list reply that pass the kind, state, use-flag and expiry checks.
     * Spinner positions index straight into this array, because the spinner adapter is built over
     * it.
     */
    private JSONArray ownCardList;
    /**
     * Card whose CARD_COM, ECD_NO and CREDIT_NO are sent by sendHubulRequest. It defaults to the
     * first filtered card and then follows spinner picks.
     */
    private JSONObject selectedCard = null;
    /**
     * Number of filtered cards. Zero means the spinner gets no selection listener, so
     * selectedCardNo is never set from it.
     */
    private int cardCount = 0;
    /**
     * ECD_NO of the picked card, written only by cardSelectListener. It stays null until a pick,
     * and while it is null the DG_HIPASS button cannot move payOption past DG_HIPASS_NONE.
     */
    String selectedCardNo;
    /**
     * Refund amount sent as ref_refundAmt in the UB and card requests. goPayWithTrace copies it
     * into ubpayRefundAmt for the sale info.
     */
    String refundAmt = "";
    /**
     * Sent as sum_dgAmt in the UB request and as an extra to the card and banking activities.
     */
    String dgAmt = "";
    /**
     * Twelve account numbers from the virtual-account reply. Numbers 4 to 12 are blanked when the
     * reply lacks v_account_no4. Each copy button and each share line in showVirtualAccountPopup
     * reads one of these fields.
     */
    String accountNo1 = "";
    String accountNo2 = "";
    String accountNo3 = "";
    String accountNo4 = "";
    String accountNo5 = "";
    String accountNo6 = "";
    String accountNo7 = "";
    String accountNo8 = "";
    String accountNo9 = "";
    String accountNo10 = "";
    String accountNo11 = "";
    String accountNo12 = "";
    /**
     * End date from the virtual-account reply. showVirtualAccountPopup rewrites it in place into a
     * labelled year-month-day form when it has at least eight characters.
     */
    String accountEndDate = "";
    /**
     * Taken from the car_no extra in onCreate and passed on to the NFC activity.
     */
    String carNo = "";
    /**
     * Every item passed in. It drives the summary total, and calculateTotal copies all of it into
     * selectedItem.
     */
    private List<ManLessJohoi> itemInfo;
    /**
     * Items actually being paid. calculateTotal refills it, and the request builders, the
     * extra-fee check and the activity extras all read it.
     */
    private List<ManLessJohoi> selectedItem;
    /**
     * Items listed as not payable in the warning popup. calculateTotal empties it before each
     * calculation.
     */
    private List<ManLessJohoi> noPayItem;

    /**
     * Specific payment choice. DEFAULT and DG_HIPASS_NONE mean nothing payable is chosen yet, so
     * updatePayButtonState keeps btnPayTotal disabled for them. DG_HIPASS_NONE becomes DG_HIPASS
     * once a card number is known. The field holding it is static, so onCreate resets it for each
     * new screen.
     */
    private enum PayOption {
        DEFAULT,

        // UBPay
        UB_CREDIT,
        UB_DEPOSIT,

        DG_HIPASS_NONE,
        DG_HIPASS,

        // 신용카드
        DG_CREDIT,

        DG_DEPOSIT,
        DG_V_DEPOSIT
    }

    /**
     * Which top-level choice is active. DG opens the layout with the four DG options, and the
     * other groups close it through resetCheckIcons. Like payOption, it is held in a static field
     * that onCreate resets.
     */
    private enum PayGroup {
        DG, UBCRD, UBDPS, NONE

    }

    /**
     * Route used by goPay and proceedPayment. btnPayTotal produces six of these values:
     * UBPAY_CREDIT, UBPAY_DEPOSIT, CREDIT, HIPASS, ACCOUNT and TEMP_ACCOUNT.
     */
    private enum PayType {
        UBPAY_CREDIT, UBPAY_DEPOSIT, UBPAY, CREDIT, NFC, HIPASS, ACCOUNT, TEMP_ACCOUNT
    }

    // 결제 수단
    private static PayOption payOption = PayOption.DEFAULT;

    // UB / DG 선택
    private static PayGroup payGroup = PayGroup.NONE;

    /**
     * Attached in the card-list reply only when at least one card passed the filter. The spinner
     * also reports its initial position, which sets selectedCard and selectedCardNo before any
     * tap. position indexes ownCardList, the same array the CardSpinnerAdapter was built over.
     */
    private final AdapterView.OnItemSelectedListener cardSelectListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            try {
                selectedCard = ownCardList.getJSONObject(position);
                Log.d(TAG,"onItemSelected : " + selectedCard.getString("ECD_NO"));
                selectedCardNo = selectedCard.getString("ECD_NO");
                // A card pick promotes DG_HIPASS_NONE to DG_HIPASS. Any other option is left as
                // it is, so the initial spinner selection does not choose a payment option.
                // selectedCard is already set whenever DG_HIPASS reaches sendHubulRequest().
                if (payOption == PayOption.DG_HIPASS_NONE) {
                    payOption = PayOption.DG_HIPASS;
                    updatePayButtons();
                }

            } catch (JSONException e) {
                Log.e(TAG, "[onItemSelectedListener] JSONException");
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {
            Log.d(TAG,"Nothing Selected");
        }
    };

    /**
     * Recomputes totalMoney over every item as fee plus extra fee with commas removed; fee "1,200"
     * and extra fee "300" add 1500. It then sets the fixed status labels and icons, writes the
     * total, and starts the card-list request that fills the spinner.
     */
    private void refreshSummary(){
        totalMoney = 0;
        int passage = 0;
        int noReadingCar = 0;
        int exitWithoutEntry = 0;

        for(int i = 0; i < itemInfo.size(); i++){
            // Integer.parseInt throws NumberFormatException on a blank or non-numeric value, so
            // each fee string must be digits with optional commas.
            totalMoney += Integer.parseInt(itemInfo.get(i).getFee().replace(",","")) +
                    Integer.parseInt(itemInfo.get(i).getExtraFee().replace(",",""));
            passage ++;
            noReadingCar ++;
            exitWithoutEntry ++;
        }

        // The three counters each rise once per item, so their sum is positive exactly when
        // itemInfo is non-empty, and only then is the good icon shown.
        if(passage + noReadingCar + exitWithoutEntry > 0){
            binding.imgStatusAll.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_good));

        } else {
            binding.imgStatusAll.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_bad));
            binding.txtLabelAll.setTextColor(Color.parseColor("#cccccc"));
        }

        // These rows are set the same way whatever the items hold: card, account and the card-list
        // route show as payable, and the virtual-account row shows as unavailable.
        binding.txtStatusCredit.setText("납부가능");
        binding.txtStatusCredit.setTextColor(Color.parseColor("#0054FF"));
        binding.imgStatusCredit.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_good));
        binding.txtStatusDeposit.setText("납부가능");
        binding.txtStatusDeposit.setTextColor(Color.parseColor("#0054FF"));
        binding.imgStatusDeposit.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_good));
        // The virtual-account row is greyed out. The click disable below holds only because
        // onCreate calls bindListeners first: setOnClickListener makes a view clickable, so
        // reversing the two calls would leave the button active.
        binding.txtStatusVDeposit.setText("전체불가");
        binding.txtStatusVDeposit.setTextColor(Color.parseColor("#cccccc"));
        binding.imgStatusVDeposit.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_bad));

        // DG 버튼 비활성화
        binding.btnPayDgVDeposit.setClickable(false);
        binding.txtLabelVDeposit.setTextColor(Color.parseColor("#cccccc"));

        binding.txtStatusHipass.setText("납부가능");
        binding.txtStatusHipass.setTextColor(Color.parseColor("#0054FF"));
        binding.imgStatusHipass.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_good));

        // DG 버튼 활성화
        binding.btnPayDgHipass.setClickable(true);

        // The string resource holds one placeholder, filled with the grouped number; HtmlCompat
        // turns the result into styled text.
        binding.txtTotalMoney.setText(HtmlCompat.fromHtml(String.format(
                getString(R.string.a_minap_total_money_new), FormatUtil.formatNumber(totalMoney)), 0));

        // 우리 카드 조회, 스피너 구성.
        requestOwnCardList();
    }

    /**
     * Marks exactly one of the five pay buttons selected and records the route in payType. The id
     * must belong to this layout, otherwise findViewById returns null and setSelected throws.
     * HIPASS leaves the follow areas as they were; the other four listed types hide them.
     */
    private void  setPayButtonSelected(int id, PayType type) {
        binding.btnPayUbpay.setSelected(false);
        binding.btnPayCredit.setSelected(false);
        binding.btnPayHipass.setSelected(false);
        binding.btnPayAccount.setSelected(false);
        binding.btnPayTempAccount.setSelected(false);

        findViewById(id).setSelected(true);

        payType = type;

        // UBPAY, 신용카드, 계좌이체, 가상계좌인 경우 FOLLOW 구간이 출력되지 않도록 함.
        if(payType == PayType.UBPAY || payType == PayType.CREDIT || payType == PayType.ACCOUNT || payType == PayType.TEMP_ACCOUNT){
            binding.follow.setVisibility(View.GONE);
            binding.layoutFollowDetail.setVisibility(View.GONE);
            binding.layoutNinth.setVisibility(View.GONE);

        }
    }

    /**
     * Static so popup listeners can pass any context. It replaces the clipboard's primary clip
     * with the text under a fixed label and shows a short toast that includes the text.
     */
    public static void copyAccountNo(Context context, String text) {
        ClipboardManager clipboardManager = (ClipboardManager)context.getSystemService(CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText("label", text);
        clipboardManager.setPrimaryClip(clipData);
        Toast.makeText(context,text + " 계좌번호가 복사 되었습니다.",Toast.LENGTH_SHORT).show();
    }

    /**
     * Sets the title, hides the search field and routes every pay button to this activity's
     * onClick. It must run before refreshSummary, which disables the virtual-account DG button
     * only after these calls have made it clickable.
     */
    private void bindListeners() {
        binding.layoutTitle.titleText.setText(R.string.a_minap_payment_manless_napbu_title);
        binding.layoutTitle.backButton.setOnClickListener(this);
        binding.layoutTitle.searchInput.setVisibility(View.GONE);

        binding.btnPayUbpay.setOnClickListener(this);
        binding.btnEtc.setOnClickListener(this);
        binding.btnEtcMore.setOnClickListener(this);
        binding.btnPayCredit.setOnClickListener(this);

        binding.btnPayHipass.setOnClickListener(this);
        binding.btnPayAccount.setOnClickListener(this);
        binding.btnPayTempAccount.setOnClickListener(this);
        binding.btnNapbu.setOnClickListener(this);


        binding.btnPayUbCredit.setOnClickListener(this);
        binding.btnPayUbDeposit.setOnClickListener(this);
        binding.btnPayDg.setOnClickListener(this);

        binding.btnPayDgHipass.setOnClickListener(this);
        binding.btnPayDgCredit.setOnClickListener(this);
        binding.btnPayDgDeposit.setOnClickListener(this);
        binding.btnPayDgVDeposit.setOnClickListener(this);

        binding.btnEtc.setOnClickListener(this);
        binding.btnPayTotal.setOnClickListener(this);
    }
	
	/**
	 * Builds a confirmation popup that names the route, states how many of all items can be paid
	 * and lists the entries of noPayItem. Confirm runs a route-specific step and dismisses; close
	 * and cancel go to onClick.
	 */
	private void showWarningPopup() {

        View popupView = LayoutInflater.from(this).inflate(R.layout.layout_popup_napbu_warning, null);

        TextView txtWarning = popupView.findViewById(R.id.txt_warning);
        ImageView btnClose = popupView.findViewById(R.id.btn_popup_close);
        TextView btnCancel = popupView.findViewById(R.id.btn_popup_cancel);
        TextView btnConfirm = popupView.findViewById(R.id.btn_popup_confirm);

        btnClose.setOnClickListener(this);
        btnCancel.setOnClickListener(this);

        // Types without a case here, such as UBPAY, leave the route name empty in the message.
        String payName = "";
        switch (payType) {
            case ACCOUNT:
                payName = "계좌이체";
                break;
            case TEMP_ACCOUNT:
                payName = "가상계좌";
                break;
            case CREDIT:
                payName = "신용카드";
                break;
            case NFC:
                payName = "NFC";
                break;
            case HIPASS:
                payName = "후불카드";
                break;
            case UBPAY_CREDIT:
                payName = "간편결제(신용카드)";
                break;
            case UBPAY_DEPOSIT:
                payName = "간편결제(계좌이체)";
                break;
        }

        String strExitWithoutEnter = "";
        // Each entry of noPayItem adds text ending in a newline, so an empty list leaves the
        // excluded section blank.
        for(int i=0; i<noPayItem.size(); i++){
            if (!("".equals(noPayItem.get(i).getFromPlace())) && !("-".equals(noPayItem.get(i).getFromPlace())))
                strExitWithoutEnter = strExitWithoutEnter + "-" + noPayItem.get(i).getFromPlace();

            strExitWithoutEnter = strExitWithoutEnter + "-" + noPayItem.get(i).getFromPlace() + "\n";
        }
        // itemInfo.size() is the total count and selectedItem.size() the payable count, so 5 items
        // with 3 selected give a message of 3 out of 5.
        txtWarning.setText(payName + "결제시 총 " + itemInfo.size() + "건 중 " + selectedItem.size() + "건 납부 가능합니다. \n ※불가항목 \n" + strExitWithoutEnter);
        // For HIPASS with no card, the alert is shown and the popup stays open, because the method
        // returns before popup.dismiss().
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // HIPASS only checks that a card exists. NFC passes the car number, the item count
                // and the total to the NFC activity with request code 9005, and onActivityResult
                // maps a successful 9005 result to goToResult. Every other route just closes the
                // popup.
                switch (payType){
                    case HIPASS:
                        if (selectedCard == null) {
                            showAlert(ManLessMinapNapbuActivity.this, "", "미납요금 납부", "등록된 후불카드가 없습니다.");
                            binding.spinnerCard.requestFocus();
                            return;
                        }
                        break;
                    case NFC:
                        Intent intent = new Intent(ManLessMinapNapbuActivity.this, NfcMinapNapbuActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        intent.putExtra("carNo",carNo);
                        // Count and amount travel as strings, so the receiving activity has to
                        // parse them.
                        intent.putExtra("totalCnt",Integer.toString(selectedItem.size()));
                        intent.putExtra("totalAmt",Long.toString(totalMoney));
                        startActivityForResult(intent, 9005);
                        break;
                    default:
                        break;
                }
                popup.dismiss();
            }
        });

        showPopup(popup, popupView, true);
    }

    /**
     * Second stage after goPay. It recomputes the selection and total for the route with
     * calculateTotal, applies validateAmount mode 3, and then starts the route: the UB server
     * request, the card or banking activity with the items in a bundle, the card request, or, for
     * TEMP_ACCOUNT, only the partial-selection popup. Each failed check re-enables btnNapbu so the
     * user can try again.
     */
    private void proceedPayment() {
        Log.d(TAG, "goPay2() " + payType);
        String[] items;
        final Bundle data = new Bundle();
        data.putSerializable("itemList", (Serializable) selectedItem);

        switch (payType) {
            case UBPAY_CREDIT:
                // Mode 3 refuses amounts from 1 to 299 and lets 0 through; a total of 250 is
                // stopped here, while 0 continues.
                totalMoney = calculateTotal(PayType.UBPAY_CREDIT);
                items = validateAmount(3, totalMoney, null);

                if (!(items[0].equals(""))) {
                    showAlert(ManLessMinapNapbuActivity.this, "", items[0], items[1]);
                    binding.btnNapbu.setEnabled(true);
                    binding.btnNapbu.setClickable(true);
                    return;
                }
                Log.d("납부버튼클릭", "goPay2() true " + totalMoney);

                // goPayWithTrace stores refundAmt for startUbpay and sends the server request. The
                // payment screen itself opens only when the reply reaches onResponse.
                goPayWithTrace(totalMoney + "", refundAmt);

                break;
            case UBPAY_DEPOSIT:
                // The credit type is passed because calculateTotal has no UBPAY_DEPOSIT case. With
                // it, selectedItem is still filled with every item and the total is still summed.
                totalMoney = calculateTotal(PayType.UBPAY_CREDIT);
                items = validateAmount(3, totalMoney, null);

                if (!(items[0].equals(""))) {
                    showAlert(ManLessMinapNapbuActivity.this, "", items[0], items[1]);
                    binding.btnNapbu.setEnabled(true);
                    binding.btnNapbu.setClickable(true);
                    return;
                }
                Log.d("납부버튼클릭", "goPay2()2 true " + totalMoney);
                goPayWithTrace(totalMoney + "", refundAmt);
                break;
            case CREDIT:
                totalMoney = calculateTotal(PayType.CREDIT);
                Log.d("totalMoney", "totalMoney = " + totalMoney);
                items = validateAmount(3, totalMoney, null);

                if (!(items[0].equals(""))) {
                    showAlert(ManLessMinapNapbuActivity.this, "", items[0], items[1]);
                    binding.btnNapbu.setEnabled(true);
                    binding.btnNapbu.setClickable(true);
                    return;
                }
                // The card activity gets the total twice, as a long and as a string, plus a zero
                // refund and the item list. Its RESULT_OK comes back under 9004 and leads to
                // goToResult.
                Intent intent = new Intent(ManLessMinapNapbuActivity.this, ManLessMinapCardNapbuActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                data.putSerializable("itemList", (Serializable) selectedItem);
                intent.putExtra("totalMoney", totalMoney);
                intent.putExtra("payment", "" + totalMoney);
                intent.putExtra("ref_refundAmt", "0");
                intent.putExtra("sum_dgAmt", dgAmt);
                intent.putExtras(data);
                startActivityForResult(intent, 9004);
                break;
            case HIPASS:
                // No amount check follows for this route, because goPay has already applied the
                // minimum and the upper limit to the same all-item total.
                totalMoney = calculateTotal(PayType.HIPASS);
                sendHubulRequest();
                break;
            case NFC:
                break;
            case ACCOUNT:
                // CREDIT and ACCOUNT select the same items, so the banking activity sees the same
                // list and total the card route would.
                totalMoney = calculateTotal(PayType.CREDIT);
                Log.d("totalMoney", "totalMoney = " + totalMoney);
                items = validateAmount(3, totalMoney, null);

                if (!(items[0].equals(""))) {
                    showAlert(ManLessMinapNapbuActivity.this, "", items[0], items[1]);
                    binding.btnNapbu.setEnabled(true);
                    binding.btnNapbu.setClickable(true);
                    return;
                }
                // The banking activity is started like the card one, and its RESULT_OK comes back
                // under 9002 and leads to goToResult.
                Intent bankingIntent = new Intent(ManLessMinapNapbuActivity.this, ManLessMinapNapbuBankingActivity.class);
                bankingIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                data.putSerializable("itemList", (Serializable) selectedItem);
                bankingIntent.putExtra("totalMoney", totalMoney);
                bankingIntent.putExtra("payment", "" + totalMoney);
                bankingIntent.putExtra("ref_refundAmt", "0");
                bankingIntent.putExtra("sum_dgAmt", dgAmt);
                bankingIntent.putExtras(data);
                startActivityForResult(bankingIntent, 9002);
                break;

            case TEMP_ACCOUNT:
                totalMoney = calculateTotal(PayType.TEMP_ACCOUNT);
                items = validateAmount(3, totalMoney, null);

                if (!(items[0].equals(""))) {
                    showAlert(ManLessMinapNapbuActivity.this, "", items[0], items[1]);
                    binding.btnNapbu.setEnabled(true);
                    binding.btnNapbu.setClickable(true);
                    return;
                }
                // The popup opens only for a non-empty selection whose size differs from
                // itemInfo's size.
                if (selectedItem != null && itemInfo != null && selectedItem.size() > 0 && itemInfo.size() != selectedItem.size()) {
                    showWarningPopup();
                }

                break;
            
        }

        // Runs after the switch for every route that did not return. A zero total adds an alert
        // naming the route; a type without a case here leaves the name empty.
        if (totalMoney == 0) {
            String txt = "";
            switch (payType) {
                case TEMP_ACCOUNT:
                    txt = "가상계좌";
                    break;
                case ACCOUNT:
                case UBPAY_DEPOSIT:
                    txt = "계좌이체";
                    break;
                case CREDIT:
                case UBPAY_CREDIT:
                    txt = "신용카드";
                    break;
                case HIPASS:
                    txt = "후불카드";
                    break;
            }
            showAlert(ManLessMinapNapbuActivity.this, "", "미납요금 납부", txt+"(으)로 납부가능한 항목이 없습니다.");

        }
    }

    /**
     * Returns a title and message pair; both are empty when the amount passes, and callers treat a
     * non-empty first element as a refusal. Mode 1 refuses anything below 300, including 0. Mode 2
     * refuses HIPASS amounts of 50000 or more, and it needs a non-null type because it calls
     * equals on it. Mode 3 refuses 1 to 299 but allows 0. For example, 0 fails mode 1 but passes
     * mode 3, and 50000 fails mode 2 for HIPASS while 49999 passes. Any other mode returns the
     * empty pair.
     */
    public String[] validateAmount(int i, long amount, PayType type) {

        String[] ret = {"", ""};

        switch (i) {
            case 1:
                if (amount < 300) {
                    ret[0] = "최소 납부금액 제한";
                    ret[1] = getResources().getString(R.string.a_total_money_min);
                }
                break;
            case 2:
                if (type.equals(PayType.HIPASS)) {
                    if (amount >= 50000) {
                        ret[0] = "미납요금 납부";
                        ret[1] = getResources().getString(R.string.a_total_money_over);
                    }
                }
                break;
            case 3:
                if (amount < 300 && amount != 0) { // 300미만의 금액은 결제 불가
                    ret[0] = "최소 납부금액 제한";
                    ret[1] = getResources().getString(R.string.a_total_money_min);
                }
                break;
        }

        return ret;
    }

    /**
     * Reads expiry as a two-digit year followed by a two-digit month, valid through the end of
     * that month. "3105" parses to year 2031 and month 5: it passes in any earlier year, and in
     * 2031 up to and including month 5. "0000" always passes. Strings shorter than four characters
     * keep year 0 and return false. A non-numeric prefix throws NumberFormatException, which the
     * card-list loop does not catch because it only catches JSONException.
     */
    public boolean isValidExpiry(String expiry) {
        int tm_year = 0;
        int tm_mon = 0;
        if (expiry.length() >= 4) {
            tm_year = Integer.parseInt("20" + expiry.substring(0, 2));
            tm_mon = Integer.parseInt(expiry.substring(2, 4));
        }

        if ("0000".equals(expiry)) {
            return true;
        }
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH) + 1;

        if (year < tm_year) {
            return true;
        } else if (year == tm_year && month <= tm_mon) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Unchecks the four DG options and hides both the DG option layout and layoutNinth.
     * updatePayButtons calls it for every group except DG.
     */
    public void resetCheckIcons() {
        binding.checkDgCredit.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.check_off));
        binding.checkDgHipass.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.check_off));
        binding.checkDgDeposit.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.check_off));
        binding.checkDgVDeposit.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.check_off));

        binding.layoutNinth.setVisibility(View.GONE);
        binding.layoutDgOptions.setVisibility(View.GONE);
    }

    /**
     * Redraws the three top-level buttons and their checks from payGroup. Only DG keeps the option
     * layout open, and it hands the option checks to updateDgButtons. Every path ends in
     * updatePayButtonState, so each option change made through here also refreshes btnPayTotal.
     */
    public void updatePayButtons() {
        switch (payGroup) {
            case UBCRD:
                // 버튼 스타일 설정
                binding.layoutTitle.searchInput.requestFocus();
                binding.btnPayUbCredit.setBackground(ContextCompat.getDrawable(this, R.drawable.pay_background_select));
                binding.btnPayUbDeposit.setBackground(ContextCompat.getDrawable(this, R.drawable.pay_background_default));
                binding.btnPayDg.setBackground(ContextCompat.getDrawable(this, R.drawable.pay_background_default));

                binding.checkUbCredit.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.check_on));
                binding.checkUbDeposit.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.check_off));

                binding.checkDg.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.check_off));

                resetCheckIcons();
                break;
            case UBDPS:
                binding.btnPayUbCredit.setBackground(ContextCompat.getDrawable(this, R.drawable.pay_background_default));
                binding.btnPayUbDeposit.setBackground(ContextCompat.getDrawable(this, R.drawable.pay_background_select));
                binding.btnPayDg.setBackground(ContextCompat.getDrawable(this, R.drawable.pay_background_default));

                binding.checkUbCredit.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.check_off));
                binding.checkUbDeposit.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.check_on));

                binding.checkDg.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.check_off));
                resetCheckIcons();
                break;
            case DG:
                binding.btnPayUbCredit.setBackground(ContextCompat.getDrawable(this, R.drawable.pay_background_default));
                binding.btnPayUbDeposit.setBackground(ContextCompat.getDrawable(this, R.drawable.pay_background_default));
                binding.btnPayDg.setBackground(ContextCompat.getDrawable(this, R.drawable.pay_dg_top_background_selected));

                binding.checkUbCredit.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.check_off));
                binding.checkUbDeposit.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.check_off));

                binding.checkDg.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.check_on));
                updateDgButtons();
                binding.layoutDgOptions.setVisibility(View.VISIBLE);
                break;

            case NONE:
                binding.layoutTitle.searchInput.requestFocus();
                binding.btnPayUbCredit.setBackground(ContextCompat.getDrawable(this, R.drawable.pay_background_default));
                binding.btnPayUbDeposit.setBackground(ContextCompat.getDrawable(this, R.drawable.pay_background_default));
                binding.btnPayDg.setBackground(ContextCompat.getDrawable(this, R.drawable.pay_background_default));

                binding.checkUbCredit.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.check_off));
                binding.checkUbDeposit.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.check_off));

                binding.checkDg.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.check_off));
                resetCheckIcons();
                break;
        }

        updatePayButtonState();
    }

    /**
     * Dispatches server replies by the tag given to RequestTask. A blank reply re-enables btnNapbu
     * and shows a communication-failure alert for every tag. Otherwise the card list fills the
     * spinner and the account list opens the account popup. The card and UB payment replies either
     * continue to goToResult or startUbpay, or they report a message, and REFUND continues to
     * goToResult on code "1".
     */
    @Override
    protected void onResponse(String jegubun, String result) {
        Log.d(TAG, "[Primitive] " + jegubun + " [ObjStr] " + result);

        if (FormatUtil.isBlank(result)) {
            // 서버 통신 실패
            binding.btnNapbu.setEnabled(true);
            binding.btnNapbu.setClickable(true);
            showAlert(this, "", "미납요금 납부","서버와 통신에 실패하였습니다.");
            return;
        }

        JSONObject json;
        JSONArray temparr;
        switch (jegubun) {
            case "JEGUBUN_OWNCARDLIST":

                try {
                    Log.d(TAG, "[owncardlist] " + result);
                    json = new JSONObject(result);
                    temparr = json.getJSONArray("cardlist");

                    ownCardList = new JSONArray();

                    for (int i = 0; i < temparr.length(); i++) {
                        // A card is kept only when HP_CARD_KIND is "2", CARD_STATE equals the
                        // in-use label, useyn is "Y" and VALID_TERM passes isValidExpiry.
                        // getString throws on a missing key, so one malformed card ends the loop
                        // through the catch.
                        if (("2".equals(temparr.getJSONObject(i).getString("HP_CARD_KIND")))
                                && ("사용".equals(temparr.getJSONObject(i).getString("CARD_STATE")))
                                && ("Y".equals(temparr.getJSONObject(i).getString("useyn")))
                                && (isValidExpiry(temparr.getJSONObject(i).getString("VALID_TERM")))) {
                            ownCardList.put(temparr.getJSONObject(i));
                        }
                    }

                    Log.d(TAG, "temparr " + temparr.length());

                    cardCount = ownCardList.length();

                    if(cardCount > 0) {
                        cardNames = new String[ownCardList.length()];
                        for(int i = 0; i < ownCardList.length(); i++){
                            // Each label is the issuer name with the literal shown removed,
                            // followed by the masked ECD_NO.
                            cardNames[i] = ownCardList.getJSONObject(i).getString("CARD_COM_NM").replace("카드","") + " " +FormatUtil.maskCardNumber(ownCardList.getJSONObject(i).getString("ECD_NO"));
                        }

                        // The first filtered card is preselected, so selectedCard is set even
                        // before the spinner reports a pick.
                        selectedCard = ownCardList.getJSONObject(0);
                    }



                } catch (JSONException e) {
                    Log.e(TAG, "[JEGUBUN_OWNCARDLIST] JSONException");
                }
                // Both branches give the spinner a CardSpinnerAdapter over ownCardList. Only when
                // cards exist is cardSelectListener attached; with none, selectedCardNo stays null
                // and DG_HIPASS cannot be reached from the DG_HIPASS button.
                if(cardCount > 0) {

                    ArrayAdapter<String> adapter = new ArrayAdapter<>(ManLessMinapNapbuActivity.this,
                            android.R.layout.simple_spinner_item, cardNames);
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                    binding.spinnerCard.setAdapter(new CardSpinnerAdapter(ManLessMinapNapbuActivity.this, ownCardList));
                    binding.spinnerCard.setOnItemSelectedListener(cardSelectListener);
                } else {
                    cardNames = new String[1];
                    cardNames[0] = "등록된 후불카드가 없습니다.";

                    ArrayAdapter<String> adapter = new ArrayAdapter<>(ManLessMinapNapbuActivity.this,
                            android.R.layout.simple_spinner_item, cardNames);
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                    binding.spinnerCard.setAdapter(new CardSpinnerAdapter(ManLessMinapNapbuActivity.this, ownCardList));
                }

                break;

            case "JEGUBUN_VACCOUNTLIST":{

                JSONArray jArray = null;
                try {
                    jArray = new JSONArray(result);

                    // Each element overwrites the same fields, so when the array holds several
                    // elements the last one's values are the ones shown.
                    for (int i=0;i<jArray.length();i++){

                        accountNo1 = jArray.getJSONObject(i).getString("v_account_no1");
                        accountNo2 = jArray.getJSONObject(i).getString("v_account_no2");
                        accountNo3 = jArray.getJSONObject(i).getString("v_account_no3");
                        // The presence of v_account_no4 selects the longer form of the reply. When
                        // it is absent, numbers 4 to 12 are blanked instead of keeping values from
                        // an earlier reply.
                        if(jArray.getJSONObject(i).has("v_account_no4")) {
                            accountNo4 = jArray.getJSONObject(i).getString("v_account_no4");
                            accountNo5 = jArray.getJSONObject(i).getString("v_account_no5");
                            accountNo6 = jArray.getJSONObject(i).getString("v_account_no6");
                            accountNo7 = jArray.getJSONObject(i).getString("v_account_no7");
                            accountNo8 = jArray.getJSONObject(i).getString("v_account_no8");
                            accountNo9 = jArray.getJSONObject(i).getString("v_account_no9");
                            accountNo10 = jArray.getJSONObject(i).getString("v_account_no10");
                            accountNo11 = jArray.getJSONObject(i).getString("v_account_no11");
                            accountNo12 = jArray.getJSONObject(i).getString("v_account_no12");
                        } else {
                            accountNo4 = "";
                            accountNo5 = "";
                            accountNo6 = "";
                            accountNo7 = "";
                            accountNo8 = "";
                            accountNo9 = "";
                            accountNo10 = "";
                            accountNo11 = "";
                            accountNo12 = "";
                        }

                        accountEndDate =  jArray.getJSONObject(i).getString("account_end_date");
                    }

                    // Reached only after the whole array has parsed; a JSONException skips the
                    // popup entirely.
                    showVirtualAccountPopup();

                } catch (JSONException e) {
                    Log.e(TAG, "[JEGUBUN_VACCOUNTLIST] JSONException");
                }
                break;
            }

            case "JEGUBUN_MANLESS_HUBULNAPBU": {

                String cardNapbu;
                String result_code;
                String result_msg;
                try {
                    // The response array is read into temparr, so ownCardList keeps the filtered
                    // card list that cardSelectListener indexes into.
                    temparr = new JSONArray(result);
                    cardNapbu = "0";
                    result_code = "";
                    result_msg = "";
                    // Only the last element's card_napbu, and the last element carrying a result
                    // field, take effect. With an empty array, cardNapbu stays "0" and the generic
                    // error is shown.
                    for (int i = 0; i < temparr.length(); i++) {

                        cardNapbu = temparr.getJSONObject(i).getString("card_napbu");

                        if (temparr.getJSONObject(i).has("result")) {
                            result_code = temparr.getJSONObject(i).getString("result");
                            result_msg = temparr.getJSONObject(i).getString("resultMsg");
                        }
                    }
                } catch (JSONException e) {
                    Log.e(TAG, "[JEGUBUN_MANLESS_HUBULNAPBU] JSONException");
                    Toast.makeText(ManLessMinapNapbuActivity.this, result.trim(), Toast.LENGTH_SHORT).show();
                    binding.btnNapbu.setEnabled(true);
                    binding.btnNapbu.setClickable(true);
                    break;
                }
                // "err999" counts as failure. Any other value has its spaces stripped and is
                // parsed, so " 2" counts as success and "0" as failure. A non-numeric value other
                // than "err999" throws NumberFormatException here, outside the try.
                if (!cardNapbu.equals("err999") && Integer.parseInt(cardNapbu.replaceAll(" ", "")) > 0) {
                    goToResult();

                } else {
                    // A non-empty result code means the server supplied its own message, which is
                    // shown; otherwise a generic retry message appears. Both paths re-enable
                    // btnNapbu.
                    if (!"".equals(Common.emptyIfNull(result_code))) {
                        showAlert(ManLessMinapNapbuActivity.this, "", "미납요금 납부", result_msg);
                        binding.btnNapbu.setEnabled(true);
                        binding.btnNapbu.setClickable(true);
                    } else {
                        showAlert(ManLessMinapNapbuActivity.this, "", "미납요금 납부", "서버처리 중 에러가 발생했습니다.\n다시 처리 해 주십시오.");
                        binding.btnNapbu.setEnabled(true);
                        binding.btnNapbu.setClickable(true);
                    }
                }

                break;
            }

            case "JEGUBUN_MANLESS_UBPAYNAPBU":
                Log.println(Log.ASSERT, TAG, "UBPAY PREPROCESS : " + result);
                JSONObject mJsonObject;
                try {
                    mJsonObject = new JSONObject(result);
                    String responseMsgSeq = mJsonObject.getString("msgseq");
                    String traceNo = mJsonObject.getString("trace_no");
                    // msgseq values "-1", "-2" and "-3" mean the preparation was refused, and the
                    // server's result_msg is shown. Any other value starts the payment screen
                    // together with trace_no.
                    if(!responseMsgSeq.equals("-1") && !responseMsgSeq.equals("-2") && !responseMsgSeq.equals("-3")){
                        startUbpay(responseMsgSeq, traceNo);
                    } else {
                        showAlert(ManLessMinapNapbuActivity.this, "", "통행료서비스+", mJsonObject.getString("result_msg"));
                    }
                } catch(JSONException e) {
                    Log.e(TAG, "error json");
                    Toast.makeText(ManLessMinapNapbuActivity.this, result.trim(), Toast.LENGTH_SHORT).show();
                    binding.btnNapbu.setEnabled(true);
                    binding.btnNapbu.setClickable(true);
                }
                break;
            case "REFUND": {
                String result_code;
                String result_msg;
                try {
                    JSONObject jsontemp = new JSONObject(result);

                    result_code = jsontemp.getString("result_code");
                    result_msg = jsontemp.getString("result_msg");

                } catch (JSONException e) {
                    Log.e(TAG, "error json");
                    Toast.makeText(ManLessMinapNapbuActivity.this, result.trim(), Toast.LENGTH_SHORT).show();
                    binding.btnNapbu.setEnabled(true);
                    binding.btnNapbu.setClickable(true);
                    break;
                }
                // Only result_code "1" counts as success. Otherwise the server's message is shown
                // when present, or a generic retry message when it is not.
                if (result_code.equals("1") && !(FormatUtil.isBlank(result_code))) {
                    goToResult();

                } else {
                    if (!"".equals(Common.emptyIfNull(result_msg))) {

                        showAlert(ManLessMinapNapbuActivity.this, "", "미납요금 납부", result_msg);
                        binding.btnNapbu.setEnabled(true);
                        binding.btnNapbu.setClickable(true);
                    } else {
                        showAlert(ManLessMinapNapbuActivity.this, "", "미납요금 납부", "서버처리 중 에러가 발생했습니다.\n다시 처리 해 주십시오.");
                        binding.btnNapbu.setEnabled(true);
                        binding.btnNapbu.setClickable(true);
                    }
                }
                break;
            }
        }

    }

    /**
     * Checks the one DG option that matches payOption, and shows layoutNinth only for
     * DG_HIPASS_NONE. DEFAULT and DG_HIPASS match no branch and leave the icons and layoutNinth as
     * they were. That keeps the card area open when a card pick turns DG_HIPASS_NONE into
     * DG_HIPASS.
     */
    public void updateDgButtons() {
        if (payOption == PayOption.DG_HIPASS_NONE) {
            binding.layoutNinth.setVisibility(View.VISIBLE);

            binding.checkDgCredit.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.check_off));
            binding.checkDgHipass.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.check_on));
            binding.checkDgDeposit.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.check_off));
            binding.checkDgVDeposit.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.check_off));
        } else if (payOption == PayOption.DG_CREDIT) {
            binding.layoutNinth.setVisibility(View.GONE);

            binding.checkDgCredit.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.check_on));
            binding.checkDgHipass.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.check_off));
            binding.checkDgDeposit.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.check_off));
            binding.checkDgVDeposit.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.check_off));
        } else if (payOption == PayOption.DG_DEPOSIT) {
            binding.layoutNinth.setVisibility(View.GONE);

            binding.checkDgCredit.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.check_off));
            binding.checkDgHipass.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.check_off));
            binding.checkDgDeposit.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.check_on));
            binding.checkDgVDeposit.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.check_off));
        } else if (payOption == PayOption.DG_V_DEPOSIT) {
            binding.layoutNinth.setVisibility(View.GONE);

            binding.checkDgCredit.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.check_off));
            binding.checkDgHipass.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.check_off));
            binding.checkDgDeposit.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.check_off));
            binding.checkDgVDeposit.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.check_on));
        }

    }

    /**
     * Rebuilds selectedItem and noPayItem from empty. For the five listed types it copies every
     * item into selectedItem and sums fee plus extra fee; fees "1,500" and "800" with extra fees
     * "0" and "4,000" give 6300. The sum is stored in totalMoney, written to txtTotalMoney and
     * returned. NFC, and any type without a case, return 0 and leave the selection empty.
     */
    public Long calculateTotal(PayType payTypes) {
        // 납부 대상 항목과 총 납부 금액 계산

        totalMoney = 0;

        if (selectedItem == null) {
            selectedItem = new ArrayList<ManLessJohoi>();
        } else {
            selectedItem.clear();
        }

        if(noPayItem == null){
            noPayItem = new ArrayList<ManLessJohoi>();
        }else {
            noPayItem.clear();
        }

        switch (payTypes) {
            case ACCOUNT:
            case TEMP_ACCOUNT:
            case HIPASS:
            case UBPAY_CREDIT:
            case CREDIT:
                selectedItem.clear();
                for (int i = 0; i < itemInfo.size(); i++) {
                    totalMoney += Integer.parseInt(itemInfo.get(i).getFee().replace(",", "")) + Integer.parseInt(itemInfo.get(i).getExtraFee().replace(",", ""));
                    selectedItem.add(itemInfo.get(i));
                }

                binding.txtTotalMoney.setText(HtmlCompat.fromHtml(String.format(
                        getString(R.string.a_minap_total_money_new), FormatUtil.formatNumber(totalMoney)), 0));
                break;
            case NFC:
                break;
        }

        return totalMoney;
    }

    /**
     * btnPayTotal is grey and unclickable while payOption is DEFAULT or DG_HIPASS_NONE, and active
     * with the button color for every other option.
     */
    public void updatePayButtonState() {
        // 납부하기 버튼에 대한 터치 이벤트 활성화 / 비활성화 설정
        if (payOption == PayOption.DEFAULT || payOption == PayOption.DG_HIPASS_NONE) {
            binding.btnPayTotal.setClickable(false);
            binding.btnPayTotal.setBackgroundColor(ContextCompat.getColor(this, R.color.colorLightGrey));
        } else {
            binding.btnPayTotal.setClickable(true);
            binding.btnPayTotal.setBackgroundColor(ContextCompat.getColor(this, R.color.color_Button));
        }
    }

    /**
     * Serialises selectedItem into parallel '@'-separated fields, one slot per item in list order,
     * and sends them with the amount under the UB tag. The reply arrives in onResponse, which
     * calls startUbpay. For items with seq 11 and 12, seq_no becomes "11@12" and chkidx becomes
     * "0@1". The fields filled with empty text give "@" for two items.
     */
    public void sendUbpayRequest(String uTotalMoney){
        RequestParams params = new RequestParams("");
        Log.d("ubpay","ubpay itemlist = " + selectedItem.size());

        String chkidx = "";
        String seq_no = "";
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
        String proc_code = "";
        String out_date = "";
        String out_time = "";
        String car_class = "";
        String in_ic_code = "";
        String out_ic_code = "";
        String etc_unpaid_amt = "";
        String user_name = "";
        String in_biz_unit = "";
        String in_col_amt = "";
        String in_col_extra_amt = "";
        String out_biz_unit = "";
        String out_col_amt = "";
        String out_col_extra_amt = "";
        String way_biz_unit = "";
        String way_col_amt = "";
        String way_col_extra_amt = "";
        String unpaid_amt = "";
        String unpaid_ymd = "";
        String status_code = "";


        for (int i = 0; i < selectedItem.size(); i++) {
            chkidx = chkidx + i + "@";
            seq_no = seq_no + selectedItem.get(i).getSeqNo() + "@";
            work_date = work_date + selectedItem.get(i).getWorkDate() + "@";
            work_no = work_no + selectedItem.get(i).getWorkNo() + "@";
            ic_code = ic_code + selectedItem.get(i).getOutIcCode() + "@";
            ser_no = ser_no + selectedItem.get(i).getSeqNo() + "@";
            car_no = car_no + selectedItem.get(i).getCarNo() + "@";
            lane_type = lane_type + "M" + "@";
            col_will_amt = col_will_amt + selectedItem.get(i).getFee() + "@";
            col_extra_will_amt = col_extra_will_amt + selectedItem.get(i).getExtraFee() + "@";
            proc_ymd = proc_ymd + selectedItem.get(i).getDate().replace("/", "") + "@";
            proc_hms = proc_hms + selectedItem.get(i).getUsageTime().replace(":", "") + "@";
            status_code = status_code + "" + "@";
            proc_code = proc_code + "" + "@";
            out_date = out_date + selectedItem.get(i).getDate().replace("/", "") + "@";
            out_time = out_time + selectedItem.get(i).getUsageTime().replace(":", "") + "@";
            car_class = car_class + "" + "@";
            in_ic_code = in_ic_code + selectedItem.get(i).getInIcCode() + "@";
            out_ic_code = out_ic_code + selectedItem.get(i).getOutIcCode() + "@";
            etc_unpaid_amt = etc_unpaid_amt + "" + "@";

            // The login type is read again for each item. An empty type or LOGIN_TYPE_PERSON uses
            // the user name, any other type uses the business name, and the chosen name repeats
            // once per item.
            String loginType = common.getEncodedPrefString(this, "SHARED_LOGIN_TYPE");
            if (loginType.equals("") || loginType.equals("LOGIN_TYPE_PERSON")) {
                user_name = user_name + common.getEncodedPrefString(this, "SHARED_USER_NAME") + "@";
            } else {
                user_name = user_name + common.getEncodedPrefString(this, "SHARED_BIZ_NAME") + "@";
            }

            in_biz_unit = in_biz_unit + "" + "@";
            in_col_amt = in_col_amt + "" + "@";
            in_col_extra_amt = in_col_extra_amt + "" + "@";
            out_biz_unit = out_biz_unit + "" + "@";
            out_col_amt = out_col_amt + "" + selectedItem.get(i).getFee().replace(",", "") + "@";
            out_col_extra_amt = out_col_extra_amt + "" + selectedItem.get(i).getExtraFee().replace(",", "") + "@";
            way_biz_unit = way_biz_unit + "" + "@";
            way_col_amt = way_col_amt + "" + selectedItem.get(i).getFee().replace(",", "") + "@";
            way_col_extra_amt = way_col_extra_amt + "" + selectedItem.get(i).getExtraFee().replace(",", "") + "@";
            // Per item, fee plus extra fee with commas removed; "1,500" and "200" give "1700".
            unpaid_amt = unpaid_amt + "" + (Integer.parseInt(selectedItem.get(i).getFee().replace(",", "")) + Integer.parseInt(selectedItem.get(i).getExtraFee().replace(",", ""))) + "@";
            // Joins the date without slashes and the usage time without colons into one value per
            // item.
            unpaid_ymd = unpaid_ymd + "" + selectedItem.get(i).getDate().replace("/", "") + selectedItem.get(i).getUsageTime().replace(":", "") + "@";

        }

        try {
            // Every string ends with one '@', which is cut here. With no items, the first
            // substring throws and the catch leaves every field empty.
            chkidx = chkidx.substring(0, chkidx.length() - 1);
            seq_no = seq_no.substring(0, seq_no.length() - 1);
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
            user_name = user_name.substring(0, user_name.length() - 1);
            in_biz_unit = in_biz_unit.substring(0, in_biz_unit.length() - 1);
            in_col_amt = in_col_amt.substring(0, in_col_amt.length() - 1);
            in_col_extra_amt = in_col_extra_amt.substring(0, in_col_extra_amt.length() - 1);
            out_biz_unit = out_biz_unit.substring(0, out_biz_unit.length() - 1);
            out_col_amt = out_col_amt.substring(0, out_col_amt.length() - 1);
            out_col_extra_amt = out_col_extra_amt.substring(0, out_col_extra_amt.length() - 1);
            way_biz_unit = way_biz_unit.substring(0, way_biz_unit.length() - 1);
            way_col_amt = way_col_amt.substring(0, way_col_amt.length() - 1);
            way_col_extra_amt = way_col_extra_amt.substring(0, way_col_extra_amt.length() - 1);
            unpaid_amt = unpaid_amt.substring(0, unpaid_amt.length() - 1);
            unpaid_ymd = unpaid_ymd.substring(0, unpaid_ymd.length() - 1);
        } catch (StringIndexOutOfBoundsException e) {
            Log.e(TAG, "[ubPrepay] StringIndexOutOfBoundsException");
        }

        Log.e(TAG, "[JEGUBUN_MANLESS_UBPAYNAPBU] 무인정산 UBPAY 신용카드 납부");
        try {
            params.putString("jegubun", "JEGUBUN_MANLESS_UBPAYNAPBU");
            // Values that may contain non-ASCII text are URL-encoded as EUC-KR; code and amount
            // fields go in as built. If encoding fails, the parameters added before the failure
            // are still sent.
            params.putString("yejbid", URLEncoder.encode(common.getEncodedPrefString(this, "SHARED_YEJBID"), "euc-kr"));
            params.putString("ipin_ci", URLEncoder.encode(common.getEncodedPrefString(this, "SHARED_USER_IPIN_CI"), "euc-kr"));
            params.putString("user_name", URLEncoder.encode(user_name, "EUC-KR"));
            params.putString("count", "" + selectedItem.size());
            params.putString("chkidx", chkidx);
            params.putString("seq_no", seq_no);
            params.putString("work_date", work_date);
            params.putString("work_no", work_no);
            params.putString("ic_code", ic_code);
            params.putString("ser_no", ser_no);
            params.putString("car_no", URLEncoder.encode(car_no, "EUC-KR"));
            params.putString("lane_type", lane_type);
            params.putString("col_will_amt", col_will_amt);
            params.putString("col_extra_will_amt", col_extra_will_amt);
            params.putString("proc_ymd", proc_ymd);
            params.putString("proc_hms", proc_hms);
            params.putString("status_code", status_code);
            params.putString("proc_code", proc_code);
            params.putString("out_date", out_date);
            params.putString("out_time", out_time);
            params.putString("car_class", car_class);
            params.putString("in_ic_code", in_ic_code);
            params.putString("out_ic_code", out_ic_code);
            params.putString("etc_unpaid_amt", etc_unpaid_amt);
            params.putString("in_biz_unit", in_biz_unit.trim());
            params.putString("in_col_amt", in_col_amt);
            params.putString("in_col_extra_amt", in_col_extra_amt);
            params.putString("out_biz_unit", out_biz_unit);
            params.putString("out_col_amt", out_col_amt);
            params.putString("out_col_extra_amt", out_col_extra_amt);
            params.putString("way_biz_unit", way_biz_unit);
            params.putString("way_col_amt", way_col_amt);
            params.putString("way_col_extra_amt", way_col_extra_amt);
            params.putString("unpaid_amt", unpaid_amt);

            params.putString("unpaid_ymd", unpaid_ymd);
            params.putString("ref_refundAmt", refundAmt);
            params.putString("sum_dgAmt", dgAmt);

            // p_amt is the amount string passed down from proceedPayment; it is not recomputed
            // here.
            params.putString("p_amt", uTotalMoney);
            params.putString("p_uname", URLEncoder.encode(common.getEncodedPrefString(this, "SHARED_USER_NAME"), "euc-kr"));
            params.putString("user_id", common.getEncodedPrefString(this, "SHARED_USER_ID"));

        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, "[JEGUBUN_MANLESS_UBPAYNAPBU] UnsupportedEncodingException");
        }
        new RequestTask("JEGUBUN_MANLESS_UBPAYNAPBU", "https://m.tollpay.example:443/manLessUBPayStart.jsp?" + params.toString()).execute();
    }

    /**
     * Request code 102 is the UBModule payment. With RESULT_OK, an rtn_cd containing "0000" goes
     * to goToResult, while any other rtn_cd, or an unparsable result, shows a failure alert. A
     * code 102 result other than RESULT_OK matches none of the later branches. For the other
     * codes, RESULT_OK from the banking (9002), card (9004) or NFC (9005) activity goes to
     * goToResult. RESULT_CANCELED shows the returned or a default message and clears payType.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        Log.println(Log.ASSERT, TAG, "requestCode is" + requestCode);

        if (requestCode == 102) {
            Log.println(Log.ASSERT, TAG, "request is UBPay");
            if (resultCode == RESULT_OK) {
                Log.println(Log.ASSERT, TAG, "UBPay result is OK");
                Log.println(Log.ASSERT, TAG, "DBGLOG : UBPAY FINISHED with SUCCESSFULLY data : \n" + intent.getStringExtra("result"));
                try {

                    JSONObject mJObject = new JSONObject(intent.getStringExtra("result"));
                    String rtn_cd = mJObject.getString("rtn_cd");
                    String rtn_msg = mJObject.getString("rtn_msg");

                    Log.println(Log.ASSERT, TAG, "DBGLOG : RETURN  : " + rtn_cd + " : " + rtn_msg);

                    // contains is used instead of equals, so any code that includes "0000" counts
                    // as success.
                    if (!rtn_cd.contains("0000")) {
                        showAlertWithListener(this, "", "미납요금 납부",
                                "미납요금 납부에 실패했습니다.", false, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                clearState();
                            }
                        });


                    } else {
                        Log.println(Log.ASSERT, TAG, "DBGLOG : UBPAY FINISHED with SUCCESSFULLY data : \n" + intent.getStringExtra("result"));
                        goToResult();
                    }
                } catch (JSONException e) {
                    Log.e(TAG, "JSONException");
                    // An unparsable result also sends the user to the list activity after
                    // clearState, which a plain failure code does not.
                    showAlertWithListener(this, "", "미납요금 납부",
                            "미납요금 납부에 실패했습니다.", false, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            clearState();

                            Intent intent = new Intent(ManLessMinapNapbuActivity.this, ManLessMinapJohoiActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            startActivity(intent);
                        }
                    });
                }
            }
        } else if (resultCode == RESULT_OK) {
            if (requestCode == 9002) {

                goToResult();

            } else if (requestCode == 9004) {

                goToResult();

            } else if (requestCode == 9005) {

                goToResult();

            }
        } else if(resultCode == RESULT_CANCELED){
            String resultMsg = "";
            View.OnClickListener listener;
            // intent can be null on cancel; the message then stays empty and the default text is
            // used.
            if(intent != null){
                resultMsg = common.trimOrEmpty(intent.getStringExtra("resultMsg"));
            }

            if (!"".equals(resultMsg)) {
                listener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //미납목록으로 돌아가야함.
                        clearState();

                        Intent intent = new Intent(ManLessMinapNapbuActivity.this, ManLessMinapJohoiActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity(intent);
                    }
                };
            } else {
                resultMsg = "미납 납부 절차를 중단 하셨습니다. \n결제를 진행 하셨다면 약 1분 후 미납납부 결과를 확인하여 주시기 바랍니다.";
                listener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //미납목록으로 돌아가야함.
                        clearState();

                        Intent intent = new Intent(ManLessMinapNapbuActivity.this, ManLessMinapJohoiActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity(intent);                    }
                };

            }

            showAlertWithListener(this, "", "미납요금 납부", resultMsg, false, listener);
            
            binding.btnPayCredit.setSelected(false);
            binding.btnPayHipass.setSelected(false);
            binding.btnPayAccount.setSelected(false);
            binding.btnPayTempAccount.setSelected(false);

            // payType is cleared, so the next btnPayTotal tap must map payOption to a payType
            // again before goPay() accepts it.
            payType = null;
        }
    }

    /**
     * Runs super.onClick and hides the keyboard, then checks the id against each button in turn.
     * Group and option buttons update the static payGroup and payOption and redraw. btnPayTotal
     * maps payOption to payType and calls goPay; DEFAULT and DG_HIPASS_NONE return without doing
     * anything.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);

        // 키패드 숨김
        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(binding.layoutTitle.searchInput.getWindowToken(),0);

        if(v.getId() == binding.btnPayUbCredit.getId()) {
            payGroup = PayGroup.UBCRD;
            payOption = PayOption.UB_CREDIT;
            updatePayButtons();
        }

        if(v.getId() == binding.btnPayUbDeposit.getId()) {
            payGroup = PayGroup.UBDPS;
            payOption = PayOption.UB_DEPOSIT;
            updatePayButtons();
        }

        // btnPayDg toggles. From any other group it opens DG; from DG it closes to NONE. Both
        // reset payOption to DEFAULT, so no DG option carries over.
        if(v.getId() == binding.btnPayDg.getId()) {
            switch (payGroup){
                case UBCRD:
                case UBDPS:
                case NONE:
                    payGroup = PayGroup.DG;
                    payOption = PayOption.DEFAULT;
                    updatePayButtons();
                    break;
                case DG:
                    payGroup = PayGroup.NONE;
                    payOption = PayOption.DEFAULT;
                    updatePayButtons();
                    break;
            }

        }

        // DG_HIPASS_NONE shows the card list. When the spinner already shows a chosen card, that
        // card is taken and btnPayTotal is enabled; otherwise it stays unclickable until one is
        // picked.
        if(v.getId() == binding.btnPayDgHipass.getId()) {
            payOption = PayOption.DG_HIPASS_NONE;
            updatePayButtons();
            if (selectedCardNo != null) {
                payOption = PayOption.DG_HIPASS;
                updatePayButtonState();
            }
        }

        if(v.getId() == binding.btnPayDgCredit.getId()) {
            payOption = PayOption.DG_CREDIT;
            updatePayButtons();

        }

        if(v.getId() == binding.btnPayDgDeposit.getId()) {
            payOption = PayOption.DG_DEPOSIT;
            updatePayButtons();
        }

        if(v.getId() == binding.btnPayDgVDeposit.getId()) {
            payOption = PayOption.DG_V_DEPOSIT;
            updatePayButtons();
        }

        if(v.getId() == binding.btnPayTotal.getId()) {
            Log.e(TAG, "DBGLOG : pay_total state, and type " + payGroup + "," +payOption);

            switch (payOption){
                case UB_CREDIT:
                    // The UB options set payType directly, without setPayButtonSelected, so the
                    // five pay buttons and the follow areas are left untouched.
                    payType = PayType.UBPAY_CREDIT;

                    break;
                case UB_DEPOSIT:
                    payType = PayType.UBPAY_DEPOSIT;
                    break;
                case DG_CREDIT:
                    setPayButtonSelected(R.id.btn_pay_credit, PayType.CREDIT);
                    break;
                // DG_HIPASS goes through goPay() like the other options, so the 300 minimum, the
                // 50,000 limit and the extra-toll notice are applied on this path.
                case DG_HIPASS:
                    setPayButtonSelected(R.id.btn_pay_hipass, PayType.HIPASS);
                    break;
                case DG_DEPOSIT:
                    setPayButtonSelected(R.id.btn_pay_account, PayType.ACCOUNT);
                    break;
                case DG_V_DEPOSIT:
                    setPayButtonSelected(R.id.btn_pay_temp_account, PayType.TEMP_ACCOUNT);
                    break;
                default:
                    return;
            }

            // goPay checks the total computed earlier and may show the extra-fee dialog before
            // proceedPayment runs.
            goPay();
        }


    }

    /**
     * Needs either an itemInfo extra holding one item or an itemList extra holding a list, and
     * finishes at once without either. A single item becomes a one-element list. The static
     * payOption and payGroup are reset because an earlier instance may have left them set.
     * bindListeners then has to precede refreshSummary.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_manlessminap_napbu);
        binding.setActivity(this);

        BaseActivity.activityList.add(this);
        BaseActivity.activityList.add(this);
        currentActivity = this;

        Intent intent = getIntent();
        if (intent == null || (!intent.hasExtra("itemInfo") && !intent.hasExtra("itemList"))) {
            // 부가 정보가 없다면 처리 하지 않음
            finish();
            return;

        } else {

            carNo = getIntent().getStringExtra("car_no");
            selectedItem = new ArrayList<>();
            itemInfo = new ArrayList<>();

            if (intent.hasExtra("itemInfo")) {
                // itemInfo takes priority when both extras are present.
                ManLessJohoi item = (ManLessJohoi) intent.getSerializableExtra("itemInfo");
                itemInfo.add(0, item);

                Log.d(TAG, "itemInfo : " + item);
            } else {
                // The cast is unchecked, so a list holding another type would only fail later,
                // when an element is read.
                itemInfo = (List<ManLessJohoi>) intent.getSerializableExtra("itemList");

                Log.d(TAG, "itemList : " + selectedItem);
            }
        }

        payOption = PayOption.DEFAULT;
        payGroup = PayGroup.NONE;
        bindListeners();
        refreshSummary();
    }

    /**
     * Sends the user identifiers from preferences, URL-encoded as EUC-KR, under
     * JEGUBUN_OWNCARDLIST; onResponse builds ownCardList and the spinner from the reply. If
     * encoding fails, the request still goes out with the parameters added before the failure.
     */
    public void requestOwnCardList() {

        RequestParams params = new RequestParams("");

        try {
            params.putString("jegubun", "JEGUBUN_OWNCARDLIST");
            params.putString("yejbid", URLEncoder.encode(common.getEncodedPrefString(this, "SHARED_YEJBID"), "euc-kr"));
            params.putString("ipin_ci", URLEncoder.encode(common.getEncodedPrefString(this, "SHARED_USER_IPIN_CI"), "euc-kr"));
            params.putString("includeuser_bl", "N");
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, "[JEGUBUN_OWNCARDLIST] UnsupportedEncodingException");
        }

        Log.e(TAG, "[JEGUBUN_OWNCARDLIST] 카드목록 조회");
        new RequestTask("JEGUBUN_OWNCARDLIST", "https://m.tollpay.example:443/card_paperbill.jsp?" + params).execute();
    }

    /**
     * Shared success exit for every route. clearState runs first, then the result activity starts;
     * CLEAR_TOP with SINGLE_TOP reuses an existing result activity in the task instead of stacking
     * a new one.
     */
    public void goToResult() {
        clearState();

        Intent result = new Intent(this, ManLessMinapNapbuResultActivity.class);
        result.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(result);
    }

    /**
     * First stage of a payment. It requires a payType and checks totalMoney against validateAmount
     * modes 1 and 2. If any selected item has an extra fee, it shows a dialog with their count and
     * sum before proceedPayment; otherwise it calls proceedPayment directly. A total of 250 stops
     * at the minimum, and 50000 stops only for HIPASS.
     */
    public void goPay() {
        Log.d(TAG, "goPay()");

        if (payType == null) {
            showAlert(this, "", "미납요금 납부",
                    "결제 수단을 선택하세요.");
            return;
        }

        long amount = totalMoney;
        String[] items;

        Log.d(TAG, "totalMoney check =" + totalMoney);
        Log.d(TAG, "totalMoney check =" + amount);
        // 입력값 오류 체크
        items = validateAmount(1, amount, null);

        if (!(items[0].equals(""))) {
            showAlert(this, "", items[0], items[1]);
            binding.btnNapbu.setEnabled(true);
            binding.btnNapbu.setClickable(true);
            return;
        }


        items = validateAmount(2, amount, payType);
        if (!(items[0].equals(""))) {
            showAlert(this, "", items[0], items[1]);
            binding.btnNapbu.setEnabled(true);
            binding.btnNapbu.setClickable(true);
            return;
        }

        long extraCharge = 0;
        int warningCnt = 0;     // 부가통행료가 있는 항목 개수

        // The scan reads selectedItem as calculateTotal last filled it; before any proceedPayment
        // call it is the empty list from onCreate. Extra fees of 0, 2,000 and 3,000 give a count
        // of 2 and a sum of 5000.
        if (selectedItem != null && itemInfo != null && selectedItem.size() > 0) {
            for (int i = 0; i < selectedItem.size(); i++) {
                if (Integer.parseInt(selectedItem.get(i).getExtraFee().replace(",", "")) > 0) {
                    extraCharge += Integer.parseInt(selectedItem.get(i).getExtraFee().replace(",", ""));
                    warningCnt += 1;
                }
            }
        }

        if (extraCharge > 0 && warningCnt > 0) {
            Spanned contents = HtmlCompat.fromHtml(String.format(
                    getString(R.string.a_extra_amtwarning), warningCnt + "", FormatUtil.formatNumber(extraCharge)), 0);
            final BaseDialog.Builder builder =
                    new BaseDialog.Builder(this, R.layout.nfc_default_dialog);
            builder.setTitle("알림");
            builder.setSpannedMessage(contents);
            builder.setGravity(Gravity.START);

            builder.setPositiveButton("확인", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    proceedPayment();
                }
            });

            // Cancel re-enables btnNapbu and leaves payType and the selection unchanged.
            builder.setNegativeButton("취소", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    binding.btnNapbu.setEnabled(true);
                    binding.btnNapbu.setClickable(true);
                    dialog.dismiss();
                }
            });
            builder.create().show();
        } else {
            proceedPayment();
        }

    }
   /**
    * Sends the selected card and the items, as '@'-joined per-item fields, under the card tag;
    * onResponse reads the reply in its JEGUBUN_MANLESS_HUBULNAPBU case. It needs selectedCard set
    * and at least one selected item, since the trims below cut a trailing '@' without a guard.
    * refreshRequired is set before anything is sent.
    */
   public void sendHubulRequest() {
        //후불카드 납부
        BaseActivity.refreshRequired = true;

        RequestParams params;

        String ecd_noNumbers = "";
        String credit_cardNo = "";
        String card_com = "";
        // If a card field is missing, the JSONException is logged, and that field and any read
        // after it are sent as empty strings.
        try {
            card_com = selectedCard.getString("CARD_COM");
            ecd_noNumbers = selectedCard.getString("ECD_NO");
            credit_cardNo = selectedCard.getString("CREDIT_NO");
        } catch (JSONException e) {
            Log.e(TAG, "JSONException");
        }

        String chkidx = "";
        String seq_no = "";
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
        String out_date = "";
        String out_time = "";
        String car_class = "";
        String in_ic_code = "";
        String out_ic_code = "";
        String user_name = "";
        String in_col_amt = "";
        String in_col_extra_amt = "";
        String biz_unit = "";
        String status_code = "";

        for (int i = 0; i < selectedItem.size(); i++) {
            chkidx = chkidx + i + "@";
            work_date = work_date + selectedItem.get(i).getWorkDate() + "@";
            work_no = work_no + selectedItem.get(i).getWorkNo() + "@";
            ic_code = ic_code + selectedItem.get(i).getOutIcCode() + "@";
            ser_no = ser_no + selectedItem.get(i).getSerNo() + "@";
            seq_no = seq_no + selectedItem.get(i).getSeqNo() + "@";
            car_no = car_no + selectedItem.get(i).getCarNo() + "@";
            biz_unit = biz_unit + selectedItem.get(i).getBizUnit() + "@";
            lane_type = lane_type + "M@";
            col_will_amt = col_will_amt + selectedItem.get(i).getFee() + "@";
            col_extra_will_amt = col_extra_will_amt + selectedItem.get(i).getExtraFee() + "@";
            proc_ymd = proc_ymd + selectedItem.get(i).getDate().replace("/", "") + "@";
            proc_hms = proc_hms + selectedItem.get(i).getUsageTime().replace(":", "") + "@";
            status_code = status_code + selectedItem.get(i).getStatusCode() + "@";
            // Every occurrence of the literal shown is removed from the class text before it is
            // joined.
            car_class = car_class + selectedItem.get(i).getCarClass().replaceAll("종","") + "@";
            in_ic_code = in_ic_code + selectedItem.get(i).getInIcCode() + "@";
            out_ic_code = out_ic_code + selectedItem.get(i).getOutIcCode() + "@";
            out_date = out_date + selectedItem.get(i).getDate().replace("/", "") + "@";
            out_time = out_time + selectedItem.get(i).getUsageTime().replace(":", "") + "@";

            String loginType = common.getEncodedPrefString(this, "SHARED_LOGIN_TYPE");
            if (loginType.equals("") || loginType.equals("LOGIN_TYPE_PERSON")) {
                user_name = user_name + common.getEncodedPrefString(this, "SHARED_USER_NAME") + "@";
            } else {
                user_name = user_name + common.getEncodedPrefString(this, "SHARED_BIZ_NAME") + "@";
            }

            // These keep the fee text with its commas, unlike the UB request, which strips commas
            // from its out and way amounts.
            in_col_amt = in_col_amt + selectedItem.get(i).getFee() + "@";
            in_col_extra_amt = in_col_extra_amt + selectedItem.get(i).getExtraFee() + "@";

        }

        chkidx = chkidx.substring(0, chkidx.length() - 1);
        work_date = work_date.substring(0, work_date.length() - 1);
        work_no = work_no.substring(0, work_no.length() - 1);
        ic_code = ic_code.substring(0, ic_code.length() - 1);
        ser_no = ser_no.substring(0, ser_no.length() - 1);
        seq_no = seq_no.substring(0, seq_no.length() - 1);
        car_no = car_no.substring(0, car_no.length() - 1);
        biz_unit = biz_unit.substring(0, biz_unit.length() - 1);
        lane_type = lane_type.substring(0, lane_type.length() - 1);
        col_will_amt = col_will_amt.substring(0, col_will_amt.length() - 1);
        col_extra_will_amt = col_extra_will_amt.substring(0, col_extra_will_amt.length() - 1);
        proc_ymd = proc_ymd.substring(0, proc_ymd.length() - 1);
        proc_hms = proc_hms.substring(0, proc_hms.length() - 1);
        status_code = status_code.substring(0, status_code.length() - 1);
        car_class = car_class.substring(0, car_class.length() - 1);
        in_ic_code = in_ic_code.substring(0, in_ic_code.length() - 1);
        out_ic_code = out_ic_code.substring(0, out_ic_code.length() - 1);
        user_name = user_name.substring(0, user_name.length() - 1);
        out_date = out_date.substring(0, out_date.length() - 1);
        out_time = out_time.substring(0, out_time.length() - 1);

        Log.e(TAG, "[JEGUBUN_MANLESS_HUBULNAPBU] 무인정산 후불카드 납부");
        params = new RequestParams("");
        try {
            params.putString("yejbid", URLEncoder.encode(common.getEncodedPrefString(this, "SHARED_YEJBID"), "euc-kr"));
            params.putString("ipin_ci", URLEncoder.encode(common.getEncodedPrefString(this, "SHARED_USER_IPIN_CI"), "euc-kr"));
            params.putString("user_name", URLEncoder.encode(user_name, "EUC-KR"));
            params.putString("count", "" + selectedItem.size());

            params.putString("jegubun", "JEGUBUN_MANLESS_HUBULNAPBU");
            params.putString("carno", ecd_noNumbers);
            params.putString("card_no", selectedCardNo);
            params.putString("card_com", card_com);
            params.putString("credit_card", credit_cardNo);
            params.putString("chkIdx", chkidx);
            params.putString("work_date", work_date);
            params.putString("work_no", work_no);
            params.putString("ic_code", ic_code);
            params.putString("ser_no", ser_no);
            params.putString("seq_no", seq_no);
            params.putString("car_no", URLEncoder.encode(car_no, "EUC-KR"));
            params.putString("car_class", car_class);
            params.putString("biz_unit", biz_unit);
            params.putString("lane_type", lane_type);
            params.putString("col_will_amt", col_will_amt);
            params.putString("col_extra_will_amt", col_extra_will_amt);
            params.putString("proc_ymd", proc_ymd);
            params.putString("proc_hms", proc_hms);
            params.putString("status_code", status_code);
            params.putString("proc_code", "");
            params.putString("out_date", out_date);
            params.putString("out_time", out_time);
            params.putString("car_class", car_class);
            params.putString("in_ic_code", in_ic_code);
            params.putString("out_ic_code", out_ic_code);
            params.putString("etc_unpaid_amt", "");
            params.putString("in_biz_unit", "");
            params.putString("in_col_amt", in_col_amt);
            params.putString("in_col_extra_amt", in_col_extra_amt);
            params.putString("out_biz_unit", "");
            params.putString("out_col_amt", "");
            params.putString("out_col_extra_amt", "");
            params.putString("way_biz_unit", "");
            params.putString("way_col_amt", "");
            params.putString("way_col_extra_amt", "");
            params.putString("dg_unpaid_amt", "");
            params.putString("ref_refundAmt", refundAmt);
        }catch (UnsupportedEncodingException e) {
            Log.e(TAG, "[JEGUBUN_MANLESS_HUBULNAPBU] UnsupportedEncodingException");
        }

        Log.d(TAG, "[hubulNapbucard_no] " + selectedCardNo);
        new RequestTask("JEGUBUN_MANLESS_HUBULNAPBU", "https://m.tollpay.example:443/manless.jsp?" + params.toString()).execute();

    }

    /**
     * Shows the twelve account numbers from the last account reply, each with a copy button,
     * together with the end date and totalMoney. It also offers a plain-text share of the same
     * data through the system chooser. Close and confirm are routed to onClick.
     */
    public void showVirtualAccountPopup() {
        View popupView = LayoutInflater.from(this).inflate(R.layout.layout_popup_vbank, null);
        ImageView btnClose = popupView.findViewById(R.id.btn_popup_close);
        TextView btnConfirm = popupView.findViewById(R.id.btn_popup_confirm);
        TextView btnShare = popupView.findViewById(R.id.btn_popup_share);
        TextView txtAccountNo1 = popupView.findViewById(R.id.txt_account_no1);
        TextView txtAccountNo2 = popupView.findViewById(R.id.txt_account_no2);
        TextView txtAccountNo3 = popupView.findViewById(R.id.txt_account_no3);
        TextView txtAccountNo4 = popupView.findViewById(R.id.txt_account_no4);
        TextView txtAccountNo5 = popupView.findViewById(R.id.txt_account_no5);

        TextView txtAccountNo6 = popupView.findViewById(R.id.txt_account_no6);
        TextView txtAccountNo7 = popupView.findViewById(R.id.txt_account_no7);
        TextView txtAccountNo8 = popupView.findViewById(R.id.txt_account_no8);
        TextView txtAccountNo9 = popupView.findViewById(R.id.txt_account_no9);
        TextView txtAccountNo10 = popupView.findViewById(R.id.txt_account_no10);
        TextView txtAccountNo11 = popupView.findViewById(R.id.txt_account_no11);
        TextView txtAccountNo12 = popupView.findViewById(R.id.txt_account_no12);
        TextView txtEndDate = popupView.findViewById(R.id.end_date);
        TextView txtTotalMoney = popupView.findViewById(R.id.txt_popup_total_money);

        // The first four characters are read as the year and the next two pairs as month and day,
        // each followed by its label; shorter strings are shown unchanged. The field itself is
        // overwritten with the labelled text.
        if (accountEndDate.length() >= 8) {
            accountEndDate = accountEndDate.substring(0, 4) + "년 " +
                    accountEndDate.substring(4, 6) + "월 " +
                    accountEndDate.substring(6, 8) + "일";
        }

        txtEndDate.setText(HtmlCompat.fromHtml(String.format(
                getString(R.string.a_vaccount_enddate), String.valueOf(accountEndDate)), 0));

        ImageView btn_copy1 =  popupView.findViewById(R.id.btn_copy1);
        ImageView btn_copy2 =  popupView.findViewById(R.id.btn_copy2);
        ImageView btn_copy3 =  popupView.findViewById(R.id.btn_copy3);
        ImageView btn_copy4 =  popupView.findViewById(R.id.btn_copy4);
        ImageView btn_copy5 =  popupView.findViewById(R.id.btn_copy5);
        ImageView btn_copy6 =  popupView.findViewById(R.id.btn_copy6);
        ImageView btn_copy7 =  popupView.findViewById(R.id.btn_copy7);
        ImageView btn_copy8 =  popupView.findViewById(R.id.btn_copy8);
        ImageView btn_copy9 =  popupView.findViewById(R.id.btn_copy9);
        ImageView btn_copy10 =  popupView.findViewById(R.id.btn_copy10);
        ImageView btn_copy11 =  popupView.findViewById(R.id.btn_copy11);
        ImageView btn_copy12 =  popupView.findViewById(R.id.btn_copy12);

        // Each copy button reads its field when tapped, not when the popup is built.
        btn_copy1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                copyAccountNo(ManLessMinapNapbuActivity.this, accountNo1);
            }
        });
        btn_copy2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                copyAccountNo(ManLessMinapNapbuActivity.this, accountNo2);
            }
        });
        btn_copy3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                copyAccountNo(ManLessMinapNapbuActivity.this, accountNo3);
            }
        });
        btn_copy4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                copyAccountNo(ManLessMinapNapbuActivity.this, accountNo4);
            }
        });
        btn_copy5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                copyAccountNo(ManLessMinapNapbuActivity.this, accountNo5);
            }
        });
        btn_copy6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                copyAccountNo(ManLessMinapNapbuActivity.this, accountNo6);
            }
        });
        btn_copy7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                copyAccountNo(ManLessMinapNapbuActivity.this, accountNo7);
            }
        });
        btn_copy8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                copyAccountNo(ManLessMinapNapbuActivity.this, accountNo8);
            }
        });
        btn_copy9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                copyAccountNo(ManLessMinapNapbuActivity.this, accountNo9);
            }
        });
        btn_copy10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                copyAccountNo(ManLessMinapNapbuActivity.this, accountNo10);
            }
        });
        btn_copy11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                copyAccountNo(ManLessMinapNapbuActivity.this, accountNo11);
            }
        });
        btn_copy12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                copyAccountNo(ManLessMinapNapbuActivity.this, accountNo12);
            }
        });

        txtAccountNo1.setText(accountNo1);
        txtAccountNo2.setText(accountNo2);
        txtAccountNo3.setText(accountNo3);
        txtAccountNo4.setText(accountNo4);
        txtAccountNo5.setText(accountNo5);

        txtAccountNo6.setText(accountNo6);
        txtAccountNo7.setText(accountNo7);
        txtAccountNo8.setText(accountNo8);
        txtAccountNo9.setText(accountNo9);
        txtAccountNo10.setText(accountNo10);
        txtAccountNo11.setText(accountNo11);
        txtAccountNo12.setText(accountNo12);
        txtTotalMoney.setText(HtmlCompat.fromHtml(String.format(
                getString(R.string.a_minap_total_money), FormatUtil.formatNumber(totalMoney)), 0));

        btnClose.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);
        btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                // The share text lists the accounts in field order, each after a bank label, then
                // the total and the end date, formatted from the same resources the popup uses.
                intent.putExtra(android.content.Intent.EXTRA_TEXT, "고속도로통행료 가상계좌안내\n" +
                        "농협:" + accountNo1 + "\n" +
                        "국민은행:" + accountNo2 + "\n" +
                        "하나은행:" + accountNo3 + "\n" +
                        "우체국:" + accountNo4 + "\n" +
                        "우리은행:" + accountNo5 + "\n" +
                        "신한은행:" + accountNo6 + "\n"+
                        "기업은행:" + accountNo7 + "\n" +
                        "SC제일은행:" + accountNo8 + "\n" +
                        "대구은행:" + accountNo9 + "\n" +
                        "부산은행:" + accountNo10 + "\n" +
                        "전북은행:" + accountNo11 + "\n" +
                        "새마을금고:" + accountNo12 + "\n\n" +
                        "총액 " + HtmlCompat.fromHtml(String.format(
                        getString(R.string.a_minap_total_money), FormatUtil.formatNumber(totalMoney)), 0) + "\n" +
                        HtmlCompat.fromHtml(String.format(
                                getString(R.string.a_vaccount_enddate), String.valueOf(accountEndDate)), 0));
                startActivity(Intent.createChooser(intent, ""));
            }
        });

        showPopup(popup, popupView, true);
    }

    /**
     * The refund has to be stored before the request goes out, because startUbpay reads
     * ubpayRefundAmt only when the server reply comes back.
     */
    public void goPayWithTrace(String iAmt, String refund) {
        ubpayRefundAmt = refund;
        sendUbpayRequest(iAmt);
    }

    /**
     * Refund value carried from goPayWithTrace to startUbpay across the server round trip.
     */
    String ubpayRefundAmt = "";
    /**
     * Opens the UBModule payment screen with request code 102 for the items in selectedItem. It
     * sums fees and extra fees, packs them with the stored refund into the sale info, and sets the
     * request time and a five-minute expiry. It then builds the request JSON with msgseq as
     * return_parameter and traceNo as trace_no. The outcome comes back in onActivityResult.
     */
    public void startUbpay(String msgseq, String traceNo) {
        String[] unpaidAmt = new String[selectedItem.size()];
        long unpaidMoneyString = 0;
        String[] extraAmt = new String[selectedItem.size()];
        long extraMoneyString = 0;
        String[] referAmt = new String[selectedItem.size()];
        for (int i = 0; i < selectedItem.size(); i++) {
            unpaidAmt[i] = selectedItem.get(i).getFee();
            extraAmt[i] = selectedItem.get(i).getExtraFee();
            referAmt[i] = selectedItem.get(i).getInIcCode() + "-" + selectedItem.get(i).getOutIcCode();

            // Commas are removed before parsing; fees "1,500" and "800" with extra fees "0" and
            // "4,000" give sums of 2300 and 4000.
            unpaidMoneyString += Integer.parseInt(selectedItem.get(i).getFee().replace(",", ""));
            extraMoneyString += Integer.parseInt(selectedItem.get(i).getExtraFee().replace(",", ""));
        }
        // Local holder for the three sale amounts. Each flag is "0" when its amount string is
        // exactly "0" and "1" otherwise, so an empty refund string also gives "1".
        class SaleInfo {
            public String unpaidAmt;

            public SaleInfo(String unpaidAmtStr, String extraAmtStr, String refundAmtStr) {
                this.unpaidAmt = unpaidAmtStr;
                this.extraAmt = extraAmtStr;
                this.refundAmt = refundAmtStr;
                if (refundAmtStr.equals("0")) {
                    this.refundFg = 0 + "";
                } else { // 환불금액이 있는 경우 1, 환불금액이 없는 경우 0 으로 refundFg 설정
                    this.refundFg = 1 + "";
                }

                if (extraAmtStr.equals("0")) { // 부가금액이 있는 경우 1, 부가금액이 없는 경우 0으로 extraFg 설정
                    this.extraFg = 0 + "";
                } else {
                    this.extraFg = 1 + "";
                }
            }

            final String extraAmt;
            public String refundAmt;
            final String refundFg;
            String extraFg = "";

            public String getUnpaidAmt() {
                return this.unpaidAmt;
            }

            public String getRefundAmt() {
                return this.refundAmt;
            }


            /**
             * Adds the unpaid and extra amounts and treats the refund as 0, so 2300 and 4000 give
             * 6300 whatever refundAmt holds. Both strings must parse as int.
             */
            public int getTotalAmt() {
                int unpaidAmt = Integer.parseInt(this.unpaidAmt);
                int extraAmt = Integer.parseInt(this.extraAmt);
                int refundAmt = Integer.parseInt("0");
                int fucker = unpaidAmt + extraAmt - refundAmt;
                Log.e("DBGLOG", "FUCKING" + fucker );
                Log.e("DBGLOG ",": DATA SET INTEGER : Integer/"+ unpaidAmt);
                Log.e("DBGLOG ",": DATA SET INTEGER : Integer/"+ extraAmt);
                Log.e("DBGLOG ",": DATA SET INTEGER : Integer/"+ refundAmt);
                Log.e("DBGLOG ",": DATA SET INTEGER : Integer/"+ this.getRefundAmt());

                Log.e("DBGLOG ", "DATA TOTALLog"+String.valueOf(fucker) + fucker + fucker);
                return unpaidAmt + extraAmt - refundAmt;
            }

            // 미납통행료, 부가통행료, 환불차감금액 항목을 ^ 로 이어 붙인 판매 정보
            String buildSaleInfo() {
                // Three records joined by '^', each with six '|'-separated fields: code, label,
                // amount, flag, the amount again, and N; the unpaid record's flag is fixed at 1.
                // With 2300, 4000 and refund "0", the amount and flag pairs read 2300/1, 4000/1
                // and 0/0.
                String data = "001|미납통행료|" + this.unpaidAmt+"|1|"+this.unpaidAmt+"|N" + "^" +
                        "002|부가통행료|" + this.extraAmt+"|"+extraFg+"|"+this.extraAmt+"|N" + "^"+
                        "003|환불차감금액|" + this.refundAmt+"|"+this.refundFg+"|"+this.refundAmt+"|N";
                Log.println(Log.ASSERT, TAG, "DBGLOG :RETURN SALEINFO :" + data);
                return data;
            }
        }
        
        SaleInfo sale_info = new SaleInfo(String.valueOf(unpaidMoneyString), String.valueOf(extraMoneyString), ubpayRefundAmt);
        Log.println(Log.ASSERT, TAG,
        "DBGLOG\n\n\n"+
                "data :\n"+sale_info.buildSaleInfo()+
                        "\n\n\n" +
                        "통행료,부가통행료,환불차감 금액"+String.valueOf(unpaidMoneyString)+" , "+String.valueOf(extraMoneyString)+" , " +ubpayRefundAmt+
                        "\n\n\n\n\nSTOP");

        Date date = new Date();
        // Splitting the formatted time on '-' gives the request date and time. The expiry is the
        // same moment plus five minutes, formatted with the dash removed into fourteen digits.
        SimpleDateFormat sdfNow = new SimpleDateFormat("yyyyMMdd-HHmmss", Locale.KOREA);
        String yymmdd_hhmmss = sdfNow.format(date);
        Calendar cal = GregorianCalendar.getInstance();
        cal.setTime(date);
        cal.add(Calendar.MINUTE, 5);
        String expire_dt = sdfNow.format(cal.getTime()).replace("-", "");
        String saleinfo = sale_info.buildSaleInfo();

        Log.println(Log.ASSERT, TAG, "TAGTAG" + sale_info.getUnpaidAmt());
        String requestAmt = String.valueOf(sale_info.getTotalAmt());
        Log.println(Log.ASSERT, TAG, String.valueOf("DBGLOG : DATE,YMD,HMS,EXPIREDATE,TRACENOsaleINfo SET.req_amt" +  sale_info.getTotalAmt() +":"+ requestAmt) +
                yymmdd_hhmmss + " , " +
                yymmdd_hhmmss.split("-")[0] + " , " +
                yymmdd_hhmmss.split("-")[1] + " , " +
                expire_dt + " , " +
                traceNo
        );

        // sale_fg is "01" for UBPAY_CREDIT and "02" for any other payType that reaches this point.
        String payMeansCd = payType.equals(PayType.UBPAY_CREDIT) ? "01" : "02";
        // The JSON is assembled as text: req_amt comes from getTotalAmt, sale_info from
        // buildSaleInfo and expire_dt from the five-minute expiry.
        String payMeansJson = "{\"proto_fg\":\"1010\", " +
                "\"sale_fg\":\""+(payMeansCd)+"\", " +
                "\"zp_use_yn\":\"Y\" ," +
                "\"trace_no\":\""+traceNo+"\", " +
                "\"req_ymd\": \""+yymmdd_hhmmss.split("-")[0]+"\", " +
                "\"req_time\":\""+yymmdd_hhmmss.split("-")[1]+"\", " +
                "\"h_id\":\""+"YOUR_H_ID"+"\", " +
                "\"site_cd\":\""+"YOUR_SITE_CD"+"\", " +
                "\"media_fg\":\""+"06"+"\", " +
                "\"hphone\":\""+""+"\", " +
                "\"alert_fg\":\""+"0"+"\", " +
                "\"app_fg\":\""+"3"+"\", " +
                "\"app_group\":\""+"23"+"\", " +
                "\"cust_name\":\""+""+"\"," +
                " \"req_amt\":\""+(sale_info.getTotalAmt())+"\", " +
                "\"svc_amt\":\""+"0"+"\", " +
                "\"tax\":\""+"0"+"\", " +
                "\"unit_mgr_no\":\""+"YOUR_UNIT_MGR_NO"+"\", " +
                "\"point_yn\":\""+"N"+"\", " +
                "\"expire_dt\":\""+expire_dt+"\", " +
                "\"point_fg\":\""+"00"+"\", " +
                "\"sale_info\":\""+saleinfo+"\", " +
            "\"return_parameter\":\""+ msgseq +"\", " +
                "\"site_rtn_url\":\""+"https://m.tollpay.example:443/manLessUBPayNext.jsp"+"\"}";


        Log.println(Log.ASSERT, TAG, "DBG UBPAY LOG :" + payMeansJson);

        // Request code 102 routes the result to the first branch of onActivityResult.
        UBModule.getUBpayModule().startUBpay(ManLessMinapNapbuActivity.this,102, payMeansJson);
    }
}
