/*
 * Pays the unpaid plate-recognition tolls passed in the launch intent. Startup runs three steps in
 * a fixed chain: the charge-card lookup, then updateSummary's per-route status display, then the
 * owned post-paid card lookup. A tap on the pay button maps the static payOption to a PayMethod.
 * calcTotalMoney then splits the items into payableItems and unpayableItems for that method,
 * limits are checked, and a partial split asks for confirmation first. Server replies return
 * through onResponse keyed by request name, and payment screens and the UBpay module return
 * through onActivityResult keyed by request code, so names and codes must match where work starts.
 */
package com.ex.plus_hipasscard.minap;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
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
import app.binding.SmartTolingNapbuBinding;
import app.callback.FormatUtil;
import app.dialog.Common;
import app.dialog.RequestParams;

import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.card.adapter.CardSpinnerAdapter;
import com.ex.plus_hipasscard.mcard.charge.model.CardInfo;
import com.ex.plus_hipasscard.minap.model.MinapData;
import com.ex.plus_hipasscard.napbu.NapbuHistoryActivity;
import com.ex.plus_hipasscard.napbu.SmartTolingNapbuHistoryActivity;
import com.ex.plus_hipasscard.nfc.NfcMinapNapbuActivity;
import com.seldanex.android.ubpay.a23.UBModule;

import androidx.core.text.HtmlCompat;
import com.google.gson.Gson;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DateFormat;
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

/**
 *   스마트 통행료 납부
 */
public class SmartTolingNapbuActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = SmartTolingNapbuActivity.class.getName();
    private SmartTolingNapbuBinding binding;
    /**
     * Holds two different sums at different times. updateSummary sets it to the total of every
     * item, while calcTotalMoney and goPay overwrite it with the total of only the items one
     * method can pay. The payment screens, the virtual-account popup and the limit checks all read
     * it after that overwrite, so calcTotalMoney must run for the chosen method before any payment
     * path uses this value.
     */
    private long totalAmount = 0;
    /**
     * Static, so the chosen option and category are shared by every instance of this screen. They
     * are reset to their defaults in onCreate.
     */
    private static PayOption payOption = PayOption.DEFAULT;
    private static PayCategory payCategory = PayCategory.NONE;
    /**
     * Stays null until the pay button assigns a method in onClick. onActivityResult sets it back
     * to null after a cancelled payment, and requestPayment refuses to go on while it is null.
     */
    private PayMethod payMethod = null; // 결제수단

    /**
     * Every unpaid item received from the launch intent; it is never filtered itself. payableItems
     * and unpayableItems are rebuilt from it by calcTotalMoney on every payment attempt. Comparing
     * items.size() with payableItems.size() decides whether a payment starts at once or goes
     * through the warning popup first.
     */
    private List<MinapData> items; // 미납건 리스트
    private List<MinapData> payableItems; // 결제가능 리스트
    private List<MinapData> unpayableItems; // 결제불가능 리스트

    /**
     * The card a post-paid or charge-card payment will use. It holds either an element of ownCards
     * exactly as the server sent it, or a CardInfo turned into a JSONObject through Gson, so the
     * keys read from it differ by path: ECD_NO, CARD_COM and CREDIT_NO on the post-paid path,
     * CARD_NO on the charge-card path.
     */
    private JSONObject selectedCard = null;
    /**
     * Number of owned post-paid cards that passed the filter in the owned-card reply. A value
     * above zero decides whether the spinner shows real cards and gets cardSelectListener.
     */
    private int cardCount = 0;
    /**
     * Filtered owned post-paid cards in server order. Spinner positions index straight into this
     * array, which is why cardSelectListener can read ownCards.getJSONObject(i) without any
     * mapping.
     */
    private JSONArray ownCards;
    /**
     * Charge cards with a non-blank card number, in server order. It is null until a charge-card
     * reply reports SUCCESS as true, and both updateSummary and updateCardSpinner check for null
     * before using it.
     */
    private ArrayList<CardInfo> chargeCards;
    private String[] cardNames;

    /**
     * Card number sent as card_no by both card payment requests. It is set from ECD_NO by the
     * post-paid listener and from CARD_NO by the charge-card listener and by updateCardSpinner.
     */
    String cardNo;

    /**
     * 충전카드 스피너의 첫 선택 이벤트는 무시
     */
    private boolean ignoreFirstSelection = true;

    /**
     * Sent as ref_refundAmt with the card payment requests and the pre-process request, passed to
     * the card payment screen, and handed to goUbPay as the refund figure for the sale info. It
     * starts as an empty string.
     */
    String refundAmount = ""; // 환불차감금액
    /**
     * Sent as sum_dgAmt to the card payment screen and in the pre-process request.
     */
    String dgAmount = "";
    /**
     * Virtual account numbers for twelve banks, filled by the JEGUBUN_VACCOUNTLIST reply. The copy
     * buttons and the share text read these fields when tapped, so they always show the latest
     * reply. The numbering matches the bank order of the labels in showVirtualAccountPopup.
     */
    String accountNo1 = "", accountNo2 = "", accountNo3 = "", accountNo4 = "", accountNo5 = "";
    String accountNo6 = "", accountNo7 = "", accountNo8 = "", accountNo9 = "", accountNo10 = "";
    String accountNo11 = "", accountNo12 = "";
    /**
     * Filled raw from account_end_date. showVirtualAccountPopup replaces it with its formatted
     * form when it has at least eight characters.
     */
    String accountEndDate = ""; // 가상계좌 유효기간

    /**
     * Read from the car_no launch extra in onCreate.
     */
    String carNo = ""; // NFC 결제 화면에 전달할 차량번호

    /**
     * Installed on the card spinner by the owned-card reply. Besides storing the card, it promotes
     * DG_HIPASS_NONE to DG_HIPASS and refreshes the UI. updatePayButtonState looks for that
     * promotion before it makes the pay button clickable, so the post-paid option stays unpayable
     * until the spinner reports a selection.
     */
    private final AdapterView.OnItemSelectedListener cardSelectListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long j) {
            // The card list can answer after another option was chosen: only while the post-paid
            // option is chosen does a selection here pick a card.
            if (payOption != PayOption.DG_HIPASS_NONE && payOption != PayOption.DG_HIPASS) {
                return;
            }
            try {
                // Position i maps directly onto ownCards because the spinner's CardSpinnerAdapter
                // is built from that same array in the owned-card reply.
                selectedCard = ownCards.getJSONObject(i);
                cardNo = selectedCard.getString("ECD_NO");
                payOption = PayOption.DG_HIPASS;
                // refreshPayOptionUi runs updateCardSpinner again. DG_HIPASS matches none of its
                // branches, so the spinner and its list stay as they are and only the pay button
                // state changes.
                refreshPayOptionUi();
            } catch (JSONException e) {
                Log.e(TAG, "[onItemSelectedListener] JSONException");
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {
            Log.d(TAG, "Nothing Selected");
        }
    };

    /**
     * Installed by updateCardSpinner for the EX mobile charge-card option. Unlike
     * cardSelectListener it does not refresh the UI, because updateCardSpinner has already chosen
     * the first card and set DG_V_EXMOBILE before installing it.
     */
    private final AdapterView.OnItemSelectedListener chargeCardSelectListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long j) {
            // The flag is never set back to true, so only the first selection event in this
            // activity's life is skipped. That event follows the first adapter install, whose card
            // at position 0 updateCardSpinner has already selected, so skipping it loses nothing.
            if (ignoreFirstSelection) {
                ignoreFirstSelection = false;
                return;
            }
            try {
                CardInfo cardInfo = chargeCards.get(i);
                Gson jsonMapper = new Gson();
                String jsonStr = jsonMapper.toJson(cardInfo);
                // The card is serialized through Gson so that selectedCard is a JSONObject,
                // as on the post-paid path. Reading "CARD_NO" relies on the mapper writing the
                // card number under that key. Otherwise the JSONException is logged and cardNo
                // keeps its previous value.
                JSONObject json = new JSONObject(jsonStr);

                selectedCard = json;
                cardNo = selectedCard.getString("CARD_NO");
                payOption = PayOption.DG_V_EXMOBILE;

            } catch (JSONException e) {
                Log.e(TAG, "[onItemSelectedListener] JSONException");
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {
            Log.d(TAG, "Nothing Selected");
        }
    };

    /**
     * 결제 수단 선택
     */
    private  void selectPayMethod(int id, PayMethod method) {
        // Clears the selected state of the four method buttons first, so only the view with the
        // given id is left marked.
        binding.btnPayDeposit.setSelected(false);
        binding.btnPayHipass.setSelected(false);
        binding.btnPayCredit.setSelected(false);
        binding.btnPayTempAccount.setSelected(false);

        findViewById(id).setSelected(true);
        // payMethod is what goPay, showPayWarningPopup and requestPayment switch on, so this
        // assignment hands the screen's option choice over to the payment logic.
        this.payMethod = method;

        // 일부 결제수단은 부가 안내 영역 숨김
        if(method == PayMethod.UBPAY || method == PayMethod.CREDIT || method == PayMethod.TEMP_ACCOUNT){
            binding.layoutInfo2.setVisibility(View.GONE);
            binding.layoutInfo3.setVisibility(View.GONE);
            binding.layoutCardSpinner.setVisibility(View.GONE);
        }
    }

    /**
     * 클립보드 복사
     */
    public static void copyAccountNo(Context context, String accountNo) {
        // Gets a handle to the clipboard service.
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Creates a new text clip to put on the clipboard
        ClipData clip = ClipData.newPlainText("label", accountNo);
        // Set the clipboard's primary clip.
        clipboard.setPrimaryClip(clip);

        // Static so it needs only a Context. Each copy button in the virtual-account popup calls
        // it with its field's value at tap time. An empty account number still copies an empty
        // string and shows the toast.
        Toast.makeText(context, accountNo + " " + "계좌번호가 복사 되었습니다.", Toast.LENGTH_SHORT).show();
    }

    /**
     * 클릭 이벤트 바인딩
     */
    private void bindClickListeners() {
        // Runs only from the charge-card reply handler, so until that reply arrives and parses,
        // these buttons have no listener from this class. Every view here is routed to onClick,
        // whose switch on the view id decides what each tap does. An id without a case there only
        // reaches super.onClick and the keyboard hiding.
        binding.toolbar.titleText.setText(R.string.s_minap);
        binding.toolbar.backButton.setOnClickListener(this);
        binding.btnInfo1.setOnClickListener(this);
        binding.btnInfo2.setOnClickListener(this);
        binding.btnInfo3.setOnClickListener(this);
        binding.btnPayDeposit.setOnClickListener(this);
        binding.btnPayHipass.setOnClickListener(this);
        binding.btnPayCredit.setOnClickListener(this);
        binding.btnPayTempAccount.setOnClickListener(this);
        binding.btnNapbu.setOnClickListener(this);
        binding.btnPayUbDeposit.setOnClickListener(this);
        binding.btnPayDg.setOnClickListener(this);
        binding.btnPayDgHipass.setOnClickListener(this);
        binding.btnPayDgCredit.setOnClickListener(this);
        binding.btnPayDgVDeposit.setOnClickListener(this);
        binding.btnPayDgVExmcard.setOnClickListener(this);
        binding.btnPayTotal.setOnClickListener(this);
    }

    /**
     * 납부 확인
     */
    private void showPayWarningPopup() {

        // Shown by goPay only when some, but not all, items are payable by the chosen method.
        // payableItems and unpayableItems must already hold calcTotalMoney's split for that
        // method, since both the message counts and the list of reasons come from them.
        View popupView = LayoutInflater.from(this).inflate(R.layout.layout_popup_napbu_warning, null);
        TextView popupTextWarning = popupView.findViewById(R.id.txt_warning);
        ImageView popupButtonClose = popupView.findViewById(R.id.btn_popup_close);
        TextView popupButtonCancel = popupView.findViewById(R.id.btn_popup_cancel);
        TextView popupButtonConfirm = popupView.findViewById(R.id.btn_popup_confirm);

        // Close and cancel go to this activity's onClick, which hands every view to super.onClick
        // before its own switch.
        popupButtonClose.setOnClickListener(this);
        popupButtonCancel.setOnClickListener(this);

        // The title prefix names the method. Methods without a case here, such as DG_V_EXMOBILE,
        // leave it empty, so the message begins directly with its count text.
        String title = "";
        switch (payMethod) {
            case UBPAY_DEPOSIT:
                title = "간편결제(계좌이체)";
                break;
            case CREDIT:
                title = "신용카드";
                break;
            case HIPASS:
                title = "후불카드";
                break;
            case NFC:
                title = "NFC";
                break;
            case TEMP_ACCOUNT:
                title = "가상계좌";
                break;
            default:
                break;
        }

        String strDetail = "";
        // Builds one line per unpayable item. A label that is empty or a single dash is left out,
        // and the reason always follows a dash. An item with label A and reason B gives -A-B, and
        // one with label - and reason B gives -B.
        for (int i = 0; i < unpayableItems.size(); i++) {
            if (!"".equals(unpayableItems.get(i).getLabel()) && !"-".equals(unpayableItems.get(i).getLabel())) {
                strDetail += "-";
                strDetail += unpayableItems.get(i).getLabel();
            }
            strDetail += "-";
            strDetail += unpayableItems.get(i).getSayu() + "\n";
        }

        // Example: five items with three payable give a message that three of five can be paid,
        // followed by the two reason lines of the unpayable ones.
        popupTextWarning.setText(title + "결제시 총 " + items.size() + "건 중 " + payableItems.size() + "건 납부 가능합니다. " + "\n" + " ※불가항목 " + "\n" + strDetail);

        // Repeats the action goPay takes when every item is payable, but for the payable subset.
        // For HIPASS and DG_V_EXMOBILE without a selected card it returns before the dismiss call,
        // so the alert appears while this popup stays open.
        popupButtonConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "납부" 처리
                switch (payMethod) {
                    case UBPAY_DEPOSIT:
                        goUbPay(String.valueOf(totalAmount), refundAmount);
                        break;
                    case CREDIT: {
                        Bundle extras = new Bundle();
                        Intent intent = new Intent(SmartTolingNapbuActivity.this, SmartTolingCardNapbuActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        // The list goes as a Serializable extra. The cast holds because
                        // payableItems is only ever created as an ArrayList, in onCreate and in
                        // calcTotalMoney.
                        extras.putSerializable("itemList", (Serializable) payableItems);
                        intent.putExtra("totalMoney", totalAmount);
                        intent.putExtra("payment", String.valueOf(totalAmount));
                        intent.putExtra("ref_refundAmt", refundAmount);
                        intent.putExtra("sum_dgAmt", dgAmount);
                        intent.putExtras(extras);
                        // onActivityResult sends RESULT_OK for request code 9004 to the result
                        // screen.
                        startActivityForResult(intent, 9004);
                        break;
                    }
                    case HIPASS:
                        if (selectedCard == null) {
                            showAlert(SmartTolingNapbuActivity.this, "", "번호판인식 통행료 납부", "등록된 후불카드가 없습니다.");
                            binding.spinnerCard.requestFocus();
                            return;
                        }
                        goPayCardAfter();
                        break;
                    case TEMP_ACCOUNT:
                        requestVirtualAccountList();
                        break;
                    case NFC: {
                        Intent intent = new Intent(SmartTolingNapbuActivity.this, NfcMinapNapbuActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("carNo", carNo);
                        intent.putExtra("totalCnt", Integer.toString(payableItems.size()));
                        intent.putExtra("totalAmt", Long.toString(totalAmount));
                        // Request code 9005 comes back through onActivityResult the same way as
                        // 9004.
                        startActivityForResult(intent, 9005);
                        break;
                    }
                    case DG_V_EXMOBILE:
                        if (selectedCard == null) {
                            showAlert(SmartTolingNapbuActivity.this, "", "번호판인식 통행료 납부", "등록된 후불카드가 없습니다.");
                            binding.spinnerCard.requestFocus();
                            return;
                        }
                        goPayMinapCardAfter();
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
     * 스마트 통행료 충전카드 정보 조회
     */
    private void requestChargeCardInfo() {

        // First server request of the screen, sent from onCreate. Its reply, handled under
        // chargeCardCardInfoList, binds the click listeners and starts updateSummary, which in
        // turn requests the owned post-paid cards. Startup therefore runs as a chain of three
        // steps in fixed order.
        RequestParams params = new RequestParams("");

        params.putString("FUN_CASE", "chargeCardCardInfoList");

        try {
            String encCi = common.getEncodedPrefString(this, "SHARED_USER_IPIN_CI");
            // The stored CI is URL-encoded here and again when it is put into params, so it is
            // sent percent-encoded twice. A plus sign becomes %2B on the first pass and %252B on
            // the second.
            String realCi = URLEncoder.encode(encCi, "euc-kr");
            params.putString("CI", URLEncoder.encode(realCi, "euc-kr"));

        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, "[getCheckChargeCard] UnsupportedEncodingException");
            // On an encoding failure an error is shown, but the request below is still sent,
            // without a CI parameter.
            showError(this);
        }

        new RequestTask("chargeCardCardInfoList", "https://m.tollpay.example:443/chargeCard.jsp?" + params.toString(), "1").execute();
    }

    /**
     * 결제
     */
    private void goPay() {
        // Called from onClick for the post-paid and charge-card options and from requestPayment
        // for the others. Each case recomputes the payable split with calcTotalMoney and checks
        // the amount limit. It then opens the warning popup for a partial split, or starts the
        // payment when every item qualifies. When no item qualifies nothing happens inside the
        // switch, and the zero-total check after it reports that.
        Log.e("napbuLog", "goPay2");
        new Bundle().putSerializable("itemList", (Serializable) payableItems);
        switch (payMethod) {
            case UBPAY_DEPOSIT: // 간편결제 납부
            {
                // Limit type 3 rejects a total between 1 and 299 but lets zero through, so an
                // empty split reaches the check after the switch. For example 250 is rejected,
                // while 0 and 300 pass.
                totalAmount = calcTotalMoney(PayMethod.UBPAY_DEPOSIT);
                String[] arr = checkAmountLimit(3, totalAmount, null);

                if (!arr[0].equals("")) {
                    showAlert(SmartTolingNapbuActivity.this, "", arr[0], arr[1]);
                    // Re-enabling btnNapbu after an early exit lets the user try again. The same
                    // pair of calls follows the failure exits throughout this class.
                    binding.btnNapbu.setEnabled(true);
                    binding.btnNapbu.setClickable(true);
                    return;
                }

                // The size comparison picks the route. With 4 items and 4 payable it pays at once,
                // with 4 items and 2 payable it asks first through the warning popup, and with 0
                // payable it does nothing here.
                if (payableItems != null && items != null) {
                    if (payableItems.size() > 0) {
                        if (items.size() != payableItems.size()) {
                            showPayWarningPopup();
                        } else {
                            goUbPay(String.valueOf(totalAmount), refundAmount);
                        }
                    }
                }

            }
            break;
            case CREDIT: // 신용카드 납부
            {
                // Credit splits items on the RCrdtYn flag, the same flag calcTotalMoney uses for
                // TEMP_ACCOUNT.
                totalAmount = calcTotalMoney(PayMethod.CREDIT);
                String[] arr = checkAmountLimit(3, totalAmount, null);
                if (!arr[0].equals("")) {
                    showAlert(SmartTolingNapbuActivity.this, "", arr[0], arr[1]);
                    binding.btnNapbu.setEnabled(true);
                    binding.btnNapbu.setClickable(true);
                    return;
                }
                if (payableItems != null && items != null) {
                    if (payableItems.size() > 0) {
                        if (items.size() != payableItems.size()) {
                            showPayWarningPopup();
                        } else {
                            // 신용카드 납부 액티비티
                            Bundle extras = new Bundle();
                            Intent intent = new Intent(SmartTolingNapbuActivity.this, SmartTolingCardNapbuActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            extras.putSerializable("itemList", (Serializable) payableItems);
                            intent.putExtra("totalMoney", totalAmount);
                            intent.putExtra("payment", String.valueOf(totalAmount));
                            intent.putExtra("ref_refundAmt", refundAmount);
                            intent.putExtra("sum_dgAmt", dgAmount);
                            intent.putExtras(extras);
                            startActivityForResult(intent, 9004);
                        }
                    }
                }

            }
            break;

            case NFC: // NFC 납부
            {
                // NFC has no case in calcTotalMoney, so this call clears both lists and returns a
                // zero total. Only the zero-total check after the switch is then reached.
                totalAmount = calcTotalMoney(PayMethod.NFC);
                String[] arr = checkAmountLimit(3, totalAmount, null);
                if (!arr[0].equals("")) {
                    showAlert(SmartTolingNapbuActivity.this, "", arr[0], arr[1]);
                    binding.btnNapbu.setEnabled(true);
                    binding.btnNapbu.setClickable(true);
                    return;
                }
                if (payableItems != null && items != null) {
                    if (payableItems.size() > 0) {
                        if (items.size() != payableItems.size()) {
                            showPayWarningPopup();
                        } else {
                            Intent intent = new Intent(this, NfcMinapNapbuActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.putExtra("carNo", carNo);
                            intent.putExtra("totalCnt", Integer.toString(payableItems.size()));
                            intent.putExtra("totalAmt", Long.toString(totalAmount));

                            startActivityForResult(intent, 9005);
                        }
                    }
                }
            }
            break;

            case HIPASS: // 후불카드 납부
            {
                // napbuTotalPrice repeats the same calculation on the same items, so it equals
                // totalAmount. Limit type 2 then rejects a post-paid total of 50000 or more: 50000
                // fails and 49990 passes.
                totalAmount = calcTotalMoney(PayMethod.HIPASS);
                long napbuTotalPrice = calcTotalMoney(payMethod);

                Log.d(TAG, "[totalMoney] " + totalAmount);
                Log.d(TAG, "[napbuTotalPrice] " + napbuTotalPrice);

                String[] arr = checkAmountLimit(2, napbuTotalPrice, payMethod);
                if (!arr[0].equals("")) {
                    showAlert(SmartTolingNapbuActivity.this, "", arr[0], arr[1]);
                    binding.btnNapbu.setEnabled(true);
                    binding.btnNapbu.setClickable(true);
                    return;
                } else {
                    if (payableItems != null && items != null) {
                        if (payableItems.size() > 0) {
                            if (items.size() != payableItems.size()) {
                                showPayWarningPopup();
                            } else {
                                // selectedCard stays null until the owned-card reply or a spinner
                                // selection sets it; the owned-card reply preselects the first
                                // card whenever it finds any.
                                if (selectedCard == null) {
                                    showAlert(SmartTolingNapbuActivity.this, "", "번호판인식 통행료 납부", "등록된 후불카드가 없습니다.");
                                    binding.spinnerCard.requestFocus();
                                    return;
                                } else {
                                    goPayCardAfter();
                                }
                            }
                        }
                    }
                }
            }
            break;

            case TEMP_ACCOUNT: // 가상계좌 납부
            {
                // The virtual-account path splits on the credit flag. When every item qualifies it
                // requests the account numbers, and the popup with them appears only after that
                // reply arrives.
                totalAmount = calcTotalMoney(PayMethod.TEMP_ACCOUNT);
                String[] arr = checkAmountLimit(3, totalAmount, null);

                if (!arr[0].equals("")) {
                    showAlert(SmartTolingNapbuActivity.this, "", arr[0], arr[1]);
                    binding.btnNapbu.setEnabled(true);
                    binding.btnNapbu.setClickable(true);
                    return;
                }
                if (payableItems != null && items != null) {
                    if (payableItems.size() > 0) {
                        if (items.size() != payableItems.size()) {
                            showPayWarningPopup();
                        } else {
                            requestVirtualAccountList();
                        }
                    }
                }
            }
            break;
            case DG_V_EXMOBILE:
            {
                // EX 모바일 충전카드 납부

                totalAmount = calcTotalMoney(PayMethod.DG_V_EXMOBILE);

                Log.d(TAG, "[totalMoney] " + totalAmount);

                // The charge-card path shares the OutIcUseYn split with HIPASS but uses limit type
                // 3, so it has the 300 minimum and no upper limit.
                String[] arr = checkAmountLimit(3, totalAmount, null);

                if (!arr[0].equals("")) {
                    showAlert(SmartTolingNapbuActivity.this, "", arr[0], arr[1]);
                    binding.btnNapbu.setEnabled(true);
                    binding.btnNapbu.setClickable(true);
                    return;
                } else {
                    if (payableItems != null && items != null) {
                        if (payableItems.size() > 0) {
                            if (items.size() != payableItems.size()) {
                                showPayWarningPopup();
                            } else {
                                if (selectedCard == null) {
                                    showAlert(SmartTolingNapbuActivity.this, "", "번호판인식 통행료 납부", "등록된 후불카드가 없습니다.");
                                    binding.spinnerCard.requestFocus();
                                    return;
                                } else {
                                    goPayMinapCardAfter();
                                }
                            }
                        }
                    }
                }
            }
            break;

            default:
                break;
        }

        // Runs after every case that did not return early. Titles cover four methods; NFC and
        // DG_V_EXMOBILE get an empty prefix.
        if (totalAmount == 0) {
            String title = "";
            switch (payMethod) {
                case UBPAY_DEPOSIT:
                    title = "계좌이체";
                    break;
                case CREDIT:
                    title = "신용카드";
                    break;
                case HIPASS:
                    title = "후불카드";
                    break;
                case TEMP_ACCOUNT:
                    title = "가상계좌";
                    break;
                default:
                    break;
            }
            showAlert(SmartTolingNapbuActivity.this, "", "번호판인식 통행료 납부", title + "(으)로 납부가능한 항목이 없습니다.");
        }
    }

    /**
     * 스마트 통행료 후불카드 납부 요청
     */
    public void goPayCardAfter() {
        // Sends the post-paid card payment for every item in payableItems in one request. Callers
        // must make sure the list is not empty and that selectedCard is set: the
        // trailing-separator trim below throws on an empty list, and the key reads need a card.
        // The reply is handled under JEGUBUN_SMART_TOLING_CARDAFTER.
        Log.e("napbuLog", "goPayCardAfter");
        // The refresh flag is raised before the request is sent, so it is set whether or not
        // the payment then succeeds.
        BaseActivity.refreshRequired = true;

        String cardCom = "";
        String ecdNo = "";
        String creditNo = "";
        try {
            // If a key is missing, the values not yet read stay empty strings, and the request is
            // still sent with them.
            cardCom = selectedCard.getString("CARD_COM");
            ecdNo = selectedCard.getString("ECD_NO");
            creditNo = selectedCard.getString("CREDIT_NO");
        } catch (JSONException e) {
            Log.e(TAG, "JSONException: goPayCardAfter");
        }
        Log.d(TAG, "goPayCardAfter : success");

        String index_list = "", work_date_list = "", work_no_list = "", ic_code_list = "", ser_no_list = "";

        String car_no_list = "", lane_type_list = "", col_will_amt_list = "", col_extra_will_amt_list = "";

        String proc_ymd_list = "", proc_hms_list = "", status_code_list = "", proc_code_list = "";

        String out_date_list = "", out_time_list = "", car_class_list = "", in_ic_code_list = "", out_ic_code_list = "";

        String etc_unpaid_amt_list = "", user_name_list = "", in_biz_unit_list = "", in_col_amt_list = "";

        String in_col_extra_amt_list = "", out_biz_unit_list = "", out_col_amt_list = "", out_col_extra_amt_list = "";

        String way_biz_unit_list = "", way_col_amt_list = "", way_col_extra_amt_list = "", dg_unpaid_amt_list = "";

        // Each field becomes one string with values joined by @ in item order, so position k in
        // every list describes the same item. With two items the index list becomes 0@1@ before
        // the trim.
        for (int j = 0; j < payableItems.size(); j++) {

            // list 형식으로 전송할 값
            index_list = index_list + j + "@";
            work_date_list = work_date_list + payableItems.get(j).getTransactionDate() + "@";
            work_no_list = work_no_list + payableItems.get(j).getWorkNo() + "@";
            ic_code_list = ic_code_list + payableItems.get(j).getIcCode() + "@";
            ser_no_list = ser_no_list + payableItems.get(j).getSerialNumber() + "@";
            car_no_list = car_no_list + payableItems.get(j).getPlateNumber() + "@";
            lane_type_list = lane_type_list + payableItems.get(j).getLaneType() + "@";
            col_will_amt_list = col_will_amt_list + payableItems.get(j).getColWillAmt() + "@";
            col_extra_will_amt_list = col_extra_will_amt_list + payableItems.get(j).getColExtraWillAmt() + "@";
            proc_ymd_list = proc_ymd_list + payableItems.get(j).getOutDate() + "@";
            proc_hms_list = proc_hms_list + payableItems.get(j).getOutTime() + "@";
            status_code_list = status_code_list + payableItems.get(j).getStatusCode() + "@";
            proc_code_list = proc_code_list + payableItems.get(j).getProcCode() + "@";
            // proc_ymd and proc_hms above carry the same out date and time.
            out_date_list = out_date_list + payableItems.get(j).getOutDate() + "@";
            out_time_list = out_time_list + payableItems.get(j).getOutTime() + "@";
            // The vehicle type has the 종 character removed, so a value such as 1종 is sent as 1.
            car_class_list = car_class_list + payableItems.get(j).getVehicleType().replaceAll("종", "") + "@";
            in_ic_code_list = in_ic_code_list + payableItems.get(j).getInIcCode() + "@";
            out_ic_code_list = out_ic_code_list + payableItems.get(j).getOutIcCode() + "@";
            etc_unpaid_amt_list = etc_unpaid_amt_list + payableItems.get(j).getEtcUnpaidAmt() + "@";

            // The name source depends on the login type, which is read again on every pass. A
            // non-empty type other than LOGIN_TYPE_PERSON falls back to the stored business name,
            // and any other type falls back to the stored user name. An item's own non-empty name
            // wins in both cases.
            String loginType = common.getEncodedPrefString(this, "SHARED_LOGIN_TYPE");
            if (!loginType.equals("") && !loginType.equals("LOGIN_TYPE_PERSON")) {
                if (payableItems.get(j).getUserName() == null || payableItems.get(j).getUserName().equals("")) {
                    user_name_list = user_name_list + common.getEncodedPrefString(this, "SHARED_BIZ_NAME");
                } else {
                    user_name_list = user_name_list + payableItems.get(j).getUserName();
                }
            } else {
                if (payableItems.get(j).getUserName() == null || payableItems.get(j).getUserName().equals("")) {
                    user_name_list = user_name_list + common.getEncodedPrefString(this, "SHARED_USER_NAME");
                } else {
                    user_name_list = user_name_list + payableItems.get(j).getUserName();
                }
            }
            // The separator is added outside the branches, so each item adds exactly one name
            // slot, even when the fallback name is empty.
            user_name_list = user_name_list + "@";

            in_biz_unit_list = in_biz_unit_list + payableItems.get(j).getInBizUnit() + "@";
            in_col_amt_list = in_col_amt_list + payableItems.get(j).getInColAmt() + "@";
            in_col_extra_amt_list = in_col_extra_amt_list + payableItems.get(j).getInColExtraAmt() + "@";
            out_biz_unit_list = out_biz_unit_list + payableItems.get(j).getOutBizUnit() + "@";
            out_col_amt_list = out_col_amt_list + payableItems.get(j).getOutColAmt() + "@";
            out_col_extra_amt_list = out_col_extra_amt_list + payableItems.get(j).getOutColExtraAmt() + "@";
            way_biz_unit_list = way_biz_unit_list + payableItems.get(j).getWayBizUnit() + "@";
            way_col_amt_list = way_col_amt_list + payableItems.get(j).getWayColAmt() + "@";
            way_col_extra_amt_list = way_col_extra_amt_list + payableItems.get(j).getWayColExtraAmt() + "@";
            dg_unpaid_amt_list = dg_unpaid_amt_list + payableItems.get(j).getDgUnpaidAmt() + "@";
        }

        // Drops the final @ from each list, turning 0@1@ into 0@1. An empty payableItems must not
        // reach this point, because substring(0, -1) throws.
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
        dg_unpaid_amt_list = dg_unpaid_amt_list.substring(0, dg_unpaid_amt_list.length() - 1);

        RequestParams params = new RequestParams("");

        try {
            // The values passed through URLEncoder here are the user id, the CI, the name list and
            // the plate list. The other lists are put exactly as built.
            params.putString("yejbid", URLEncoder.encode(common.getEncodedPrefString(this, "SHARED_USER_ID"), "euc-kr"));
            params.putString("ipin_ci", URLEncoder.encode(common.getEncodedPrefString(this, "SHARED_USER_IPIN_CI"), "euc-kr"));
            params.putString("user_name", URLEncoder.encode(user_name_list, "EUC-KR"));
            params.putString("count", "" + payableItems.size());
            params.putString("jegubun", "JEGUBUN_JAJINHUBULCARDPAY");
            // car_no is put twice: first with the card's ECD_NO, and later with the encoded plate
            // list. Which value reaches the server depends on how RequestParams treats a repeated
            // key.
            params.putString("car_no", ecdNo);
            params.putString("card_no", cardNo);
            params.putString("card_com", cardCom);
            params.putString("credit_card", creditNo);
            params.putString("chkIdx", index_list);
            params.putString("work_date", work_date_list);
            params.putString("work_no", work_no_list);
            params.putString("ic_code", ic_code_list);
            params.putString("ser_no", ser_no_list);
            params.putString("car_no", URLEncoder.encode(car_no_list, "EUC-KR"));
            params.putString("lane_type", lane_type_list);
            params.putString("col_will_amt", col_will_amt_list);
            params.putString("col_extra_will_amt", col_extra_will_amt_list);
            params.putString("proc_ymd", proc_ymd_list);
            params.putString("proc_hms", proc_hms_list);
            params.putString("status_code", status_code_list);
            params.putString("proc_code", proc_code_list);
            params.putString("out_date", out_date_list);
            params.putString("out_time", out_time_list);
            params.putString("car_class", car_class_list);
            params.putString("in_ic_code", in_ic_code_list);
            params.putString("out_ic_code", out_ic_code_list);
            params.putString("etc_unpaid_amt", etc_unpaid_amt_list);
            params.putString("in_biz_unit", in_biz_unit_list);
            params.putString("in_col_amt", in_col_amt_list);
            params.putString("in_col_extra_amt", in_col_extra_amt_list);
            params.putString("out_biz_unit", out_biz_unit_list);
            params.putString("out_col_amt", out_col_amt_list);
            params.putString("out_col_extra_amt", out_col_extra_amt_list);
            params.putString("way_biz_unit", Common.emptyIfNull(way_biz_unit_list));
            params.putString("way_col_amt", way_col_amt_list);
            params.putString("way_col_extra_amt", way_col_extra_amt_list);
            params.putString("dg_unpaid_amt", dg_unpaid_amt_list);

            params.putString("ref_refundAmt", refundAmount);

        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, "[JEGUBUN_SMART_TOLING_CARDAFTER] UnsupportedEncodingException");
        }
        Log.e(TAG, "[JEGUBUN_C] 후불카드 납부");

        // Both card payment methods use this request name, so one onResponse case judges both
        // replies.
        new RequestTask("JEGUBUN_SMART_TOLING_CARDAFTER", "https://m.tollpay.example:443/jajinNapbu.jsp?" + params.toString()).execute();
    }

    /**
     * 스마트 통행료 EX 모바일 충전카드 납부 요청
     */
    public void goPayMinapCardAfter() {
        // Sends the same request as goPayCardAfter, but for the EX mobile charge card. The item
        // lists are built the same way, while the card fields are fixed: card_com 00E, an empty
        // credit_card and an empty carno. Only card_no comes from the selected card. The
        // owned-card filter drops CARD_COM 00E, so this company code separates charge-card
        // payments from post-paid ones.
        BaseActivity.refreshRequired = true;

        Log.d(TAG, "goPayCardAfter : success");

        String index_list = "", work_date_list = "", work_no_list = "", ic_code_list = "", ser_no_list = "";

        String car_no_list = "", lane_type_list = "", col_will_amt_list = "", col_extra_will_amt_list = "";

        String proc_ymd_list = "", proc_hms_list = "", status_code_list = "", proc_code_list = "";

        String out_date_list = "", out_time_list = "", car_class_list = "", in_ic_code_list = "", out_ic_code_list = "";

        String etc_unpaid_amt_list = "", user_name_list = "", in_biz_unit_list = "", in_col_amt_list = "";

        String in_col_extra_amt_list = "", out_biz_unit_list = "", out_col_amt_list = "", out_col_extra_amt_list = "";

        String way_biz_unit_list = "", way_col_amt_list = "", way_col_extra_amt_list = "", dg_unpaid_amt_list = "";

        // Same @-joined per-item lists and trailing trim as in goPayCardAfter, so the same rule
        // applies: payableItems must not be empty.
        for (int j = 0; j < payableItems.size(); j++) {

            index_list = index_list + j + "@";
            work_date_list = work_date_list + payableItems.get(j).getTransactionDate() + "@";
            work_no_list = work_no_list + payableItems.get(j).getWorkNo() + "@";
            ic_code_list = ic_code_list + payableItems.get(j).getIcCode() + "@";
            ser_no_list = ser_no_list + payableItems.get(j).getSerialNumber() + "@";
            car_no_list = car_no_list + payableItems.get(j).getPlateNumber() + "@";
            lane_type_list = lane_type_list + payableItems.get(j).getLaneType() + "@";
            col_will_amt_list = col_will_amt_list + payableItems.get(j).getColWillAmt() + "@";
            col_extra_will_amt_list = col_extra_will_amt_list + payableItems.get(j).getColExtraWillAmt() + "@";
            proc_ymd_list = proc_ymd_list + payableItems.get(j).getOutDate() + "@";
            proc_hms_list = proc_hms_list + payableItems.get(j).getOutTime() + "@";
            status_code_list = status_code_list + payableItems.get(j).getStatusCode() + "@";
            proc_code_list = proc_code_list + payableItems.get(j).getProcCode() + "@";
            out_date_list = out_date_list + payableItems.get(j).getOutDate() + "@";
            out_time_list = out_time_list + payableItems.get(j).getOutTime() + "@";
            car_class_list = car_class_list + payableItems.get(j).getVehicleType().replaceAll("종", "") + "@";
            in_ic_code_list = in_ic_code_list + payableItems.get(j).getInIcCode() + "@";
            out_ic_code_list = out_ic_code_list + payableItems.get(j).getOutIcCode() + "@";
            etc_unpaid_amt_list = etc_unpaid_amt_list + payableItems.get(j).getEtcUnpaidAmt() + "@";

            String loginType = common.getEncodedPrefString(this, "SHARED_LOGIN_TYPE");
            if (!loginType.equals("") && !loginType.equals("LOGIN_TYPE_PERSON")) {
                if (payableItems.get(j).getUserName() == null || payableItems.get(j).getUserName().equals("")) {
                    user_name_list = user_name_list + common.getEncodedPrefString(this, "SHARED_BIZ_NAME");
                } else {
                    user_name_list = user_name_list + payableItems.get(j).getUserName();
                }
            } else {
                if (payableItems.get(j).getUserName() == null || payableItems.get(j).getUserName().equals("")) {
                    user_name_list = user_name_list + common.getEncodedPrefString(this, "SHARED_USER_NAME");
                } else {
                    user_name_list = user_name_list + payableItems.get(j).getUserName();
                }
            }
            user_name_list = user_name_list + "@";

            in_biz_unit_list = in_biz_unit_list + payableItems.get(j).getInBizUnit() + "@";
            in_col_amt_list = in_col_amt_list + payableItems.get(j).getInColAmt() + "@";
            in_col_extra_amt_list = in_col_extra_amt_list + payableItems.get(j).getInColExtraAmt() + "@";
            out_biz_unit_list = out_biz_unit_list + payableItems.get(j).getOutBizUnit() + "@";
            out_col_amt_list = out_col_amt_list + payableItems.get(j).getOutColAmt() + "@";
            out_col_extra_amt_list = out_col_extra_amt_list + payableItems.get(j).getOutColExtraAmt() + "@";
            way_biz_unit_list = way_biz_unit_list + payableItems.get(j).getWayBizUnit() + "@";
            way_col_amt_list = way_col_amt_list + payableItems.get(j).getWayColAmt() + "@";
            way_col_extra_amt_list = way_col_extra_amt_list + payableItems.get(j).getWayColExtraAmt() + "@";
            dg_unpaid_amt_list = dg_unpaid_amt_list + payableItems.get(j).getDgUnpaidAmt() + "@";
        }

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
        dg_unpaid_amt_list = dg_unpaid_amt_list.substring(0, dg_unpaid_amt_list.length() - 1);

        RequestParams params = new RequestParams("");

        try {
            params.putString("yejbid", URLEncoder.encode(common.getEncodedPrefString(this, "SHARED_USER_ID"), "euc-kr"));
            params.putString("ipin_ci", URLEncoder.encode(common.getEncodedPrefString(this, "SHARED_USER_IPIN_CI"), "euc-kr"));
            params.putString("user_name", URLEncoder.encode(user_name_list, "EUC-KR"));
            params.putString("count", "" + payableItems.size());
            params.putString("jegubun", "JEGUBUN_JAJINHUBULCARDPAY");
            // carno, without an underscore, is a different key from car_no below, which carries
            // the plate list.
            params.putString("carno", "");
            params.putString("card_no", cardNo);
            params.putString("card_com", "00E");
            params.putString("credit_card", "");
            params.putString("chkIdx", index_list);
            params.putString("work_date", work_date_list);
            params.putString("work_no", work_no_list);
            params.putString("ic_code", ic_code_list);
            params.putString("ser_no", ser_no_list);
            params.putString("car_no", URLEncoder.encode(car_no_list, "EUC-KR"));
            params.putString("lane_type", lane_type_list);
            params.putString("col_will_amt", col_will_amt_list);
            params.putString("col_extra_will_amt", col_extra_will_amt_list);
            params.putString("proc_ymd", proc_ymd_list);
            params.putString("proc_hms", proc_hms_list);
            params.putString("status_code", status_code_list);
            params.putString("proc_code", proc_code_list);
            params.putString("out_date", out_date_list);
            params.putString("out_time", out_time_list);
            params.putString("car_class", car_class_list);
            params.putString("in_ic_code", in_ic_code_list);
            params.putString("out_ic_code", out_ic_code_list);
            params.putString("etc_unpaid_amt", etc_unpaid_amt_list);
            params.putString("in_biz_unit", in_biz_unit_list);
            params.putString("in_col_amt", in_col_amt_list);
            params.putString("in_col_extra_amt", in_col_extra_amt_list);
            params.putString("out_biz_unit", out_biz_unit_list);
            params.putString("out_col_amt", out_col_amt_list);
            params.putString("out_col_extra_amt", out_col_extra_amt_list);
            params.putString("way_biz_unit", Common.emptyIfNull(way_biz_unit_list));
            params.putString("way_col_amt", way_col_amt_list);
            params.putString("way_col_extra_amt", way_col_extra_amt_list);
            params.putString("dg_unpaid_amt", dg_unpaid_amt_list);

            params.putString("ref_refundAmt", refundAmount);

        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, "[JEGUBUN_MINAP_CARDAFTER] UnsupportedEncodingException");
        }
        Log.e(TAG, "[JEGUBUN_C] 후불카드 납부");

        // The reply lands in the JEGUBUN_SMART_TOLING_CARDAFTER case, where a positive card_napbu
        // count leads to the result screen.
        new RequestTask("JEGUBUN_SMART_TOLING_CARDAFTER", "https://m.tollpay.example:443/jajinNapbu.jsp?" + params.toString()).execute();
    }

    /**
     * 스마트톨링 가상계좌 안내 팝업
     */
    public void showVirtualAccountPopup() {

        // Called only from the virtual-account reply, after the twelve account fields and
        // accountEndDate are filled. It reads totalAmount, which goPay or the warning popup set
        // through calcTotalMoney for TEMP_ACCOUNT.
        View popupView = LayoutInflater.from(this).inflate(R.layout.layout_popup_vbank, null);

        ImageView popupButtonClose = popupView.findViewById(R.id.btn_popup_close);
        TextView popupButtonConfirm = popupView.findViewById(R.id.btn_popup_confirm);
        TextView popupButtonShare = popupView.findViewById(R.id.btn_popup_share);
        TextView popupTextAccountNo1 = popupView.findViewById(R.id.txt_account_no1); // 농협
        TextView popupTextAccountNo2 = popupView.findViewById(R.id.txt_account_no2); // 국민
        TextView popupTextAccountNo3 = popupView.findViewById(R.id.txt_account_no3); // 하나
        TextView popupTextAccountNo4 = popupView.findViewById(R.id.txt_account_no4); // 우체국
        TextView popupTextAccountNo5 = popupView.findViewById(R.id.txt_account_no5); // 우리
        TextView popupTextAccountNo6 = popupView.findViewById(R.id.txt_account_no6); // 신한
        TextView popupTextAccountNo7 = popupView.findViewById(R.id.txt_account_no7); // 기업
        TextView popupTextAccountNo8 = popupView.findViewById(R.id.txt_account_no8); // SC제일
        TextView popupTextAccountNo9 = popupView.findViewById(R.id.txt_account_no9); // 대구
        TextView popupTextAccountNo10 = popupView.findViewById(R.id.txt_account_no10); // 부산
        TextView popupTextAccountNo11 = popupView.findViewById(R.id.txt_account_no11); // 전북
        TextView popupTextAccountNo12 = popupView.findViewById(R.id.txt_account_no12); // 새마을금고

        TextView popupTextExpDate = popupView.findViewById(R.id.end_date);
        TextView popupTextTotalMoney = popupView.findViewById(R.id.txt_popup_total_money);

        String date = "";
        // A value of eight or more characters is cut into four, two and two characters for year,
        // month and day, each followed by its Korean unit word; a shorter value is shown
        // unchanged. The formatted text replaces accountEndDate, so the share text below uses the
        // same form.
        if (accountEndDate.length() >= 8) {
            date += accountEndDate.substring(0, 4) + "년";
            date += " ";
            date += accountEndDate.substring(4, 6) + "월";
            date += " ";
            date += accountEndDate.substring(6, 8) + "일";
            accountEndDate = date;
        }
        popupTextExpDate.setText(HtmlCompat.fromHtml(String.format(getString(R.string.a_vaccount_enddate), accountEndDate), 0));

        ImageView popupButtonCopy1 = popupView.findViewById(R.id.btn_copy1);
        ImageView popupButtonCopy2 = popupView.findViewById(R.id.btn_copy2);
        ImageView popupButtonCopy3 = popupView.findViewById(R.id.btn_copy3);
        ImageView popupButtonCopy4 = popupView.findViewById(R.id.btn_copy4);
        ImageView popupButtonCopy5 = popupView.findViewById(R.id.btn_copy5);
        ImageView popupButtonCopy6 = popupView.findViewById(R.id.btn_copy6);
        ImageView popupButtonCopy7 = popupView.findViewById(R.id.btn_copy7);
        ImageView popupButtonCopy8 = popupView.findViewById(R.id.btn_copy8);
        ImageView popupButtonCopy9 = popupView.findViewById(R.id.btn_copy9);
        ImageView popupButtonCopy10 = popupView.findViewById(R.id.btn_copy10);
        ImageView popupButtonCopy11 = popupView.findViewById(R.id.btn_copy11);
        ImageView popupButtonCopy12 = popupView.findViewById(R.id.btn_copy12);

        // Each copy listener reads its field when tapped, not when the popup is built.
        popupButtonCopy1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                copyAccountNo(SmartTolingNapbuActivity.this, accountNo1);
            }
        });

        popupButtonCopy2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                copyAccountNo(SmartTolingNapbuActivity.this, accountNo2);
            }
        });
        popupButtonCopy3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                copyAccountNo(SmartTolingNapbuActivity.this, accountNo3);
            }
        });
        popupButtonCopy4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                copyAccountNo(SmartTolingNapbuActivity.this, accountNo4);
            }
        });
        popupButtonCopy5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                copyAccountNo(SmartTolingNapbuActivity.this, accountNo5);
            }
        });
        popupButtonCopy6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                copyAccountNo(SmartTolingNapbuActivity.this, accountNo6);
            }
        });
        popupButtonCopy7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                copyAccountNo(SmartTolingNapbuActivity.this, accountNo7);
            }
        });
        popupButtonCopy8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                copyAccountNo(SmartTolingNapbuActivity.this, accountNo8);
            }
        });
        popupButtonCopy9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                copyAccountNo(SmartTolingNapbuActivity.this, accountNo9);
            }
        });
        popupButtonCopy10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                copyAccountNo(SmartTolingNapbuActivity.this, accountNo10);
            }
        });
        popupButtonCopy11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                copyAccountNo(SmartTolingNapbuActivity.this, accountNo11);
            }
        });
        popupButtonCopy12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                copyAccountNo(SmartTolingNapbuActivity.this, accountNo12);
            }
        });

        popupTextAccountNo1.setText(accountNo1);
        popupTextAccountNo2.setText(accountNo2);
        popupTextAccountNo3.setText(accountNo3);
        popupTextAccountNo4.setText(accountNo4);
        popupTextAccountNo5.setText(accountNo5);
        popupTextAccountNo6.setText(accountNo6);
        popupTextAccountNo7.setText(accountNo7);
        popupTextAccountNo8.setText(accountNo8);
        popupTextAccountNo9.setText(accountNo9);
        popupTextAccountNo10.setText(accountNo10);
        popupTextAccountNo11.setText(accountNo11);
        popupTextAccountNo12.setText(accountNo12);

        // Shows the payable total of the TEMP_ACCOUNT split, formatted by FormatUtil and placed
        // into an HTML string resource.
        popupTextTotalMoney.setText(HtmlCompat.fromHtml(String.format(getString(R.string.a_minap_total_money), FormatUtil.formatNumber(totalAmount)), 0));

        popupButtonClose.setOnClickListener(this);
        popupButtonConfirm.setOnClickListener(this);
        popupButtonShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shares a plain-text summary through the system chooser. Concatenating a Spanned
                // keeps only its text, so the HTML markup of the two string resources is dropped
                // from the shared message.
                Intent sendIntent = new Intent(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.putExtra(Intent.EXTRA_TEXT,
                        "고속도로통행료 가상계좌안내\n농협:"
                                + accountNo1 + "\n국민은행:"
                                + accountNo2 + "\n하나은행:"
                                + accountNo3 + "\n우체국:"
                                + accountNo4 + "\n우리은행:"
                                + accountNo5 + "\n신한은행:"
                                + accountNo6 + "\n기업은행:"
                                + accountNo7 + "\nSC제일은행:"
                                + accountNo8 + "\n대구은행:"
                                + accountNo9 + "\n부산은행:"
                                + accountNo10 + "\n전북은행:"
                                + accountNo11 + "\n새마을금고:"
                                + accountNo12 + "\n\n총액 "
                                + HtmlCompat.fromHtml(String.format(getString(R.string.a_minap_total_money), FormatUtil.formatNumber(totalAmount)), 0) + "\n"
                                + HtmlCompat.fromHtml(String.format(getString(R.string.a_vaccount_enddate), accountEndDate), 0));
                startActivity(Intent.createChooser(sendIntent, ""));
            }
        });

        showPopup(popup, popupView, true);
    }

    /**
     * Refund amount handed to goUbPay. It is kept until the pre-process reply arrives, so that
     * startUbPay can put it into the sale info.
     */
    String refundPay = "";

    /**
     * 간편결제(계좌이체) 납부
     */
    public void goUbPay(String payment, String refundPayment) {
        // Starts the account-transfer payment in two steps. startCreditCardPay sends the
        // pre-process request with the payable items, and its UBPAY_PRE_PROCESS reply calls
        // startUbPay, which opens the UBpay module.
        Log.e("napbuLog", "goUbPay ==" + payment + "refund pay ==" + refundPayment);
        refundPay = refundPayment;
        startCreditCardPay(payment);
    }

    /**
     * UBPAY 결제창 호출
     */
    public void startUbPay(String msgSeq, String tradeNo) {

        // Builds the UBpay request from payableItems, so the split made by calcTotalMoney must
        // still be current when the pre-process reply arrives.
        String[] ch_column = new String[payableItems.size()];
        String[] ch_will_column = new String[payableItems.size()];
        String[] ch_column_data = new String[payableItems.size()];
        long tollSum = 0;
        long extraSum = 0;
        for (int i = 0; i < payableItems.size(); i++) {
            ch_column[i] = payableItems.get(i).getChColumn();
            ch_will_column[i] = payableItems.get(i).getChWillColumn();
            ch_column_data[i] = payableItems.get(i).getLabel() + "-" + payableItems.get(i).getSayu();
            // tollSum sums the base amounts and extraSum the extra amounts of the payable items. For
            // example, items of 3000 plus 1000 extra and 2000 plus 0 extra give 5000 and 1000.
            tollSum = tollSum + (int) payableItems.get(i).getColWillAmt();
            extraSum = extraSum + (int) payableItems.get(i).getColExtraWillAmt();
        }

        // Local class that formats three sale lines for the module: toll, extra toll and refund
        // deduction, each with an amount and a flag.
        class SaleInfo {
            String requestAmount;
            String extraAmount;
            String refundAmount;
            String extraFlag;
            String refundFlag;

            public SaleInfo(String reqAmt, String extraAmt, String refundAmt) {
                requestAmount = reqAmt;
                extraAmount = extraAmt;
                refundAmount = refundAmt;
                extraFlag = "";
                // A flag is 0 only when its amount string is exactly 0, and 1 otherwise, so an
                // empty refund string gets flag 1.
                refundFlag = refundAmt.equals("0") ? "0" : "1";
                extraFlag = extraAmt.equals("0") ? "0" : "1";

            }

            public int getRequestAmount() {
                // requestAmount always comes from String.valueOf of a long here, so it holds only
                // digits and an optional minus sign.
                return Integer.parseInt(requestAmount);
            }

            String buildSaleInfo() {
                // Rows are separated by ^ and fields by |. With toll 5000, extra 1000 and refund
                // 0, the extra row reads 1000|1|1000 and the refund row 0|0|0, while the toll row
                // always carries flag 1.
                String saleInfo = "001|번호판인식 통행료|" + requestAmount + "|1|" + requestAmount + "|N^"
                        + "002|부가통행료|" + extraAmount + "|" + extraFlag + "|" + extraAmount + "|N^"
                        + "003|환불차감금액|" + refundAmount + "|" + refundFlag + "|" + refundAmount + "|N";
                return saleInfo;
            }
        }
        SaleInfo saleInfo = new SaleInfo(String.valueOf(tollSum), String.valueOf(extraSum), refundPay);

        Date now = new Date();
        DateFormat date_fmt;
        // One formatter gives both the request date and time and, after five minutes are added,
        // the expiry. Removing the dash turns yyyyMMdd-HHmmss into a 14-digit yyyyMMddHHmmss.
        date_fmt = new SimpleDateFormat("yyyyMMdd-HHmmss", Locale.KOREA);

        String curTime = date_fmt.format(now);

        Calendar cal = GregorianCalendar.getInstance();
        cal.setTime(now);
        cal.add(Calendar.MINUTE, 5);
        now = cal.getTime();

        String timeStamp = "";

        String strTime = date_fmt.format(now).replace("-", "");
        timeStamp = strTime;

        // Splitting at the dash yields the eight-digit date and the six-digit time sent as req_ymd
        // and req_time.
        String hdata = curTime.split("-")[0]; // yyyyMMdd
        String mdata = curTime.split("-")[1]; // HHmmss

        // sale_fg is 01 only for UBPAY_CREDIT. On the account-transfer path payMethod is
        // UBPAY_DEPOSIT, which gives 02. return_parameter carries the server's msgseq, and req_amt
        // carries the toll sum alone, while the extra toll and refund travel in sale_info.
        String item_data = "{\"proto_fg\":\"1010\", \"sale_fg\":\"" + ((payMethod.equals(PayMethod.UBPAY_CREDIT)) ? "01" : "02")
                + "\", \"zp_use_yn\":\"Y\" ," + "\"trace_no\":\"" + tradeNo
                + "\", \"req_ymd\": \"" + hdata
                + "\", \"req_time\":\"" + mdata
                + "\", \"h_id\":\"YOUR_H_ID\", \"site_cd\":\"YOUR_SITE_CD\", \"media_fg\":\"06\", \"hphone\":\"\", \"alert_fg\":\"0\", \"app_fg\":\"3\", \"app_group\":\"23\", \"cust_name\":\"\", "
                + "\"req_amt\":\"" + saleInfo.getRequestAmount()
                + "\", \"svc_amt\":\"0\", \"tax\":\"0\", \"unit_mgr_no\":\"YOUR_UNIT_MGR_NO\", \"point_yn\":\"N\", \"expire_dt\":\"" + timeStamp
                + "\", \"point_fg\":\"00\", \"sale_info\":\"" + saleInfo.buildSaleInfo()
                + "\", \"return_parameter\":\"" + msgSeq
                + "\",\"site_rtn_url\":\"https://m.tollpay.example:443/jajinNapbuUBPayNext.jsp\"}";

        Log.e("napbuLog", "data=" + item_data);

        // onActivityResult checks request code 102 for the module's result.
        UBModule.getUBpayModule().startUBpay(this, 102, item_data);
    }

    /**
     * 납부금액 제한 체크
     */
    public String[] checkAmountLimit(int type, long money, PayMethod payMethod) {
        // Returns a two-element array of alert title and message; an empty title means the amount
        // passed. Type 1 is a minimum of 300. Type 2 is a maximum below 50000 that applies only to
        // HIPASS. Type 3 is the same minimum as type 1, with zero exempt. Type 2 calls equals on
        // payMethod, so it needs a non-null method. Any other type value returns the empty pair.
        String[] result = {"", ""};

        switch (type) {
            case 1:
                // Example: 299 fails and 300 passes.
                if (money < 300) {
                    result[0] = "최소 납부금액 제한";
                    result[1] = getResources().getString(R.string.a_total_money_min);
                }
                break;
            case 2:
                if (payMethod.equals(PayMethod.HIPASS)) {
                    if (money >= 50000) {
                        result[0] = "번호판인식 통행료 납부";
                        result[1] = getResources().getString(R.string.a_total_money_over);
                    }
                }
                break;
            case 3:
                // Zero is exempt so that an empty split reaches goPay's own zero-total alert
                // rather than this one. 0 passes, 150 fails and 300 passes.
                if (money < 300 && money != 0) {
                    result[0] = "최소 납부금액 제한";
                    result[1] = getResources().getString(R.string.a_total_money_min);
                }
                break;
        }
        return result;
    }

    /**
     * 결과 처리 (공통)
     */
    @Override
    protected void onResponse(String serverId, String result) {
        // Single entry point for every RequestTask reply, dispatched on the name given when the
        // request was started. A blank reply is reported as a communication failure and re-enables
        // btnNapbu before any case runs.
        Log.d(TAG, "[Primitive] " + serverId + " [ObjStr] " + result);
        if (FormatUtil.isBlank(result)) {
            showAlert(SmartTolingNapbuActivity.this, "", "번호판인식 통행료 납부", "서버와 통신에 실패하였습니다.");
            binding.btnNapbu.setEnabled(true);
            binding.btnNapbu.setClickable(true);
            return;
        }
        switch (serverId) {
            case "UBPAY_PRE_PROCESS": {
                try {
                    JSONObject obj = null;
                    // msgseq values of -1, -2 and -3 mark a refusal whose reason is shown from
                    // result_msg. Any other value, together with trace_no, starts the UBpay
                    // module.
                    obj = new JSONObject(result);
                    String msgseq = obj.getString("msgseq");
                    String tradeno = obj.getString("trace_no");
                    if (msgseq.equals("-1") || msgseq.equals("-2") || msgseq.equals("-3")) {
                        showAlert(SmartTolingNapbuActivity.this, "", "고속도로 통행료", obj.getString("result_msg"));
                        return;
                    } else
                        startUbPay(msgseq, tradeno);

                } catch (JSONException e) {
                    Log.e(TAG, "[UBPAY_PRE_PROCESS] JSONException");
                    Toast.makeText(this, result.trim(), Toast.LENGTH_SHORT).show();
                    binding.btnNapbu.setEnabled(true);
                    binding.btnNapbu.setClickable(true);
                    return;
                }

            }
            break;

            case "JEGUBUN_SMART_TOLING_CARDAFTER": {
                try {
                    String cardNapbu = "0", resultCode = "", resultMsg = "";
                    // The response array is kept in a local, so ownCards still matches the
                    // post-paid spinner.
                    JSONArray resultArr = new JSONArray(result);
                    // Only the last element decides, because card_napbu and the result fields are
                    // overwritten on each pass. An empty array leaves card_napbu at 0 and
                    // resultCode empty, which gives the generic failure alert.
                    for (int i = 0; i < resultArr.length(); i++) {
                        cardNapbu = resultArr.getJSONObject(i).getString("card_napbu");
                        if (resultArr.getJSONObject(i).has("result")) {
                            resultCode = resultArr.getJSONObject(i).getString("result");
                            resultMsg = resultArr.getJSONObject(i).getString("resultMsg");
                        }
                    }
                    // Spaces are removed before parsing, so a card_napbu of ' 2' counts as 2 and
                    // succeeds, while 0, a negative number or err999 fails. A non-empty result
                    // code switches the alert from the generic message to resultMsg.
                    if (cardNapbu.equals("err999") || (Integer.parseInt(cardNapbu.replaceAll(" ", "")) <= 0)) {
                        showAlert(SmartTolingNapbuActivity.this, "", "번호판인식 통행료 납부",
                                (("".equals(Common.emptyIfNull(resultCode))) ? "서버처리 중 에러가 발생했습니다.\n다시 처리 해 주십시요." : "" + resultMsg));
                        binding.btnNapbu.setEnabled(true);
                        binding.btnNapbu.setClickable(true);
                        return;
                    } else {
                        goResultActivity();
                    }
                } catch (JSONException e) {
                    Log.e(TAG, "JSONException: JEGUBUN_SMART_TOLING_CARDAFTER");
                    Toast.makeText(this, result.trim(), Toast.LENGTH_SHORT).show();
                    binding.btnNapbu.setEnabled(true);
                    binding.btnNapbu.setClickable(true);
                }
                return;
            }

            case "JEGUBUN_OWNCARDLIST": {
                Log.d(TAG, "owncardlist = " + result);
                try {
                    JSONArray cardlistarr_temp;
                    JSONObject jobj = new JSONObject(result);
                    cardlistarr_temp = jobj.getJSONArray("cardlist");

                    // ownCards is replaced, not appended to, so each repeated request starts from
                    // a fresh list.
                    ownCards = new JSONArray();

                    for (int i = 0; i < cardlistarr_temp.length(); i++) {

                        // A card is kept only when all five checks pass: a company code other than
                        // 00E, HP_CARD_KIND 2, state 사용, useyn Y, and an expiry that isValidTerm
                        // accepts.
                        if (!"00E".equals(cardlistarr_temp.getJSONObject(i).getString("CARD_COM"))
                                && "2".equals(cardlistarr_temp.getJSONObject(i).getString("HP_CARD_KIND")) /* 2.후불카드 */
                                && "사용".equals(cardlistarr_temp.getJSONObject(i).getString("CARD_STATE")) /* 사용카드 */
                                && "Y".equals(cardlistarr_temp.getJSONObject(i).getString("useyn")) // 본인카드
                                && isValidTerm(cardlistarr_temp.getJSONObject(i).getString("VALID_TERM"))) { // 유효기간

                            ownCards.put(cardlistarr_temp.getJSONObject(i));
                        }
                    }
                    Log.d("", "temparr " + cardlistarr_temp.length());

                    cardCount = ownCards.length();

                    if (cardCount > 0) {
                        cardNames = new String[ownCards.length()];
                        for (int i = 0; i < ownCards.length(); i++) {
                            // Display name: the card company name with the word 카드 removed, a
                            // space, then the masked ECD_NO.
                            cardNames[i] = ownCards.getJSONObject(i).getString("CARD_COM_NM").replace("카드", "") + " " // 카드사
                                    + FormatUtil.maskCardNumber(ownCards.getJSONObject(i).getString("ECD_NO")); // 카드번호
                        }
                        // The first card is preselected, so a post-paid payment has a card even if
                        // the spinner never reports a selection.
                        selectedCard = ownCards.getJSONObject(0);

                    }

                } catch (JSONException je) {
                    Log.e(TAG, "JSONException: JEGUBUN_OWNCARDLIST");
                }
                // With cards, the spinner shows them and gets cardSelectListener. Without cards,
                // the adapter is still built from the empty ownCards, and no listener is installed
                // here.
                if (cardCount > 0) {
                    ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, cardNames);
                    dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                    binding.spinnerCard.setAdapter(new CardSpinnerAdapter(this, ownCards));
                    binding.spinnerCard.setOnItemSelectedListener(cardSelectListener);

                } else {
                    cardNames = new String[1];
                    cardNames[0] = "등록된 후불카드가 없습니다.";
                    ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, cardNames);
                    dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                    binding.spinnerCard.setAdapter(new CardSpinnerAdapter(this, ownCards));
                }

            }
            break;

            // 가상계좌 발급 리스트 조회
            case "JEGUBUN_VACCOUNTLIST": {
                try {
                    // Every element overwrites the same fields, so the last one wins. An element
                    // without v_account_no4 clears accounts 4 to 12, leaving only the first three
                    // banks filled. An empty array keeps the previous values and still opens the
                    // popup.
                    JSONArray arr = new JSONArray(result);
                    for (int i = 0; i < arr.length(); i++) {
                        accountNo1 = arr.getJSONObject(i).getString("v_account_no1");
                        accountNo2 = arr.getJSONObject(i).getString("v_account_no2");
                        accountNo3 = arr.getJSONObject(i).getString("v_account_no3");

                        if (arr.getJSONObject(i).has("v_account_no4")) {
                            accountNo4 = arr.getJSONObject(i).getString("v_account_no4");
                            accountNo5 = arr.getJSONObject(i).getString("v_account_no5");
                            accountNo6 = arr.getJSONObject(i).getString("v_account_no6");
                            accountNo7 = arr.getJSONObject(i).getString("v_account_no7");
                            accountNo8 = arr.getJSONObject(i).getString("v_account_no8");
                            accountNo9 = arr.getJSONObject(i).getString("v_account_no9");
                            accountNo10 = arr.getJSONObject(i).getString("v_account_no10");
                            accountNo11 = arr.getJSONObject(i).getString("v_account_no11");
                            accountNo12 = arr.getJSONObject(i).getString("v_account_no12");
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

                        accountEndDate = arr.getJSONObject(i).getString("account_end_date");
                    }
                    showVirtualAccountPopup();
                } catch (JSONException e) {
                    Log.e(TAG, "JSONException: JEGUBUN_VACCOUNTLIST");
                }
            }
            break;

            // 스마트톨링 충전카드 정보 조회
            case "chargeCardCardInfoList": {
                JSONObject obj = null;
                try {
                    // If the reply does not parse, an error is shown and nothing else in this case
                    // runs, so the click listeners are not bound and updateSummary is not started.
                    obj = new JSONObject(result);
                } catch (JSONException e) {
                    Log.e(TAG, "[FUN_CASE_CHARGE_CARD_LIST] JSONException");
                    showError(this);
                }
                if (obj != null) {
                    try {
                        // Only SUCCESS equal to true replaces chargeCards. Otherwise it keeps its
                        // earlier value, null on the first load, which updateSummary treats as
                        // having no charge cards.
                        if ("true".equals(obj.getString("SUCCESS"))) {

                            chargeCards = new ArrayList<CardInfo>();

                            if (Integer.parseInt(obj.getString("ROW")) > 0) {

                                JSONArray list = obj.getJSONArray("LIST");

                                Gson mapper = new Gson();

                                for(int i = 0; i < list.length(); i++) {
                                    // Each LIST entry goes through Gson into a CardInfo. Entries
                                    // that map to null or have a blank card number are dropped.
                                    CardInfo chargeCard =  mapper.fromJson(String.valueOf(list.getJSONObject(i)), CardInfo.class);
                                    if(chargeCard != null && !FormatUtil.isBlank(chargeCard.getCardNo())) chargeCards.add(chargeCard);
                                }
                            }
                        }

                        // Listeners are bound here whatever SUCCESS held, and updateSummary
                        // continues the startup chain. A missing SUCCESS key, a missing ROW or
                        // LIST when ROW is positive, or a ROW that is not a number stops before
                        // these calls and skips both.
                        bindClickListeners();

                        updateSummary();

                    } catch (JSONException e) {
                        e.printStackTrace();
                        showError(this);
                    }
                }
            }
            break;

            default:
                break;
        }
    }

    void updateSummary(){
        // Counts, over all items, how many each route can pay, and sets each route's status text,
        // color and icon to all, some or none. totalAmount is set here to the total of every item,
        // not of a payable subset. At the end it requests the owned post-paid cards, the last step
        // of startup.
        totalAmount = 0;

        int creditCanPayCount = 0;
        int creditCannotPayCount = 0;
        int accountCanPayCount = 0;
        int accountCannotPayCount = 0;
        int hipassCanPayCount = 0;
        int hipassCannotPayCount = 0;

        for (int j = 0; j < items.size(); j++) {

            totalAmount += items.get(j).getTotalAmount();

            MinapData data = items.get(j);

            // Credit and virtual deposit both count RCrdtYn equal to R, so they always show the
            // same status. Account transfer counts RAccYn equal to R, and the post-paid card
            // counts OutIcUseYn equal to Y.
            if (data.getRCrdtYn().equals("R")) {
                creditCanPayCount++;
            } else {
                creditCannotPayCount++;
            }

            if (data.getRAccYn().equals("R")) {
                accountCanPayCount++;
            } else {
                accountCannotPayCount++;
            }

            if (data.getOutIcUseYn().equals("Y")) {
                hipassCanPayCount++;
            } else {
                hipassCannotPayCount++;
            }
        }

        // 충전카드 잔액 체크 (부족 여부)
        int dgCardCanPayCount = 0;
        int dgCardCannotPayCount = 0;

        // The charge-card status counts cards, not items: each card whose last balance covers the
        // full total counts as able. With a total of 12000 and balances of 15000 and 8000, one
        // card is able and one unable, which shows as partly possible.
        if (chargeCards != null) {
            for(CardInfo card : chargeCards) {
                // A missing balance is read as 0, so such a card counts as able only when the
                // total is 0.
                int bal = Integer.parseInt(card.getLastTransactionBalance() != null ? card.getLastTransactionBalance() : "0");
                if(totalAmount > bal) {
                    dgCardCannotPayCount++;
                } else {
                    dgCardCanPayCount++;
                }
            }
        }

        // 신용카드, 가상계좌 납부
        if (creditCanPayCount > 0 && creditCannotPayCount == 0) {
            binding.txtDgCreditStatus.setText("납부가능");
            binding.txtDgVDepositStatus.setText("납부가능");
            binding.txtDgCreditStatus.setTextColor(Color.parseColor("#0054FF"));
            binding.txtDgVDepositStatus.setTextColor(Color.parseColor("#0054FF"));

            binding.imgDgCreditStatus.setImageDrawable(ContextCompat.getDrawable(SmartTolingNapbuActivity.this, R.drawable.ic_good));
        } else if (creditCanPayCount > 0 && creditCannotPayCount > 0) {
            binding.txtDgCreditStatus.setText("일부가능");
            binding.txtDgVDepositStatus.setText("일부가능");
            binding.txtDgCreditStatus.setTextColor(Color.parseColor("#ff7f00"));
            binding.txtDgVDepositStatus.setTextColor(Color.parseColor("#ff7f00"));
            binding.imgDgCreditStatus.setImageDrawable(ContextCompat.getDrawable(SmartTolingNapbuActivity.this, R.drawable.ic_soso));
        } else {
            binding.txtDgCreditStatus.setText("전체불가");
            binding.txtDgVDepositStatus.setText("전체불가");
            binding.txtDgCreditStatus.setTextColor(Color.parseColor("#ff0000"));
            binding.txtDgVDepositStatus.setTextColor(Color.parseColor("#ff0000"));

            binding.imgDgCreditStatus.setImageDrawable(ContextCompat.getDrawable(SmartTolingNapbuActivity.this, R.drawable.ic_bad));

            // Only the none-payable outcome makes the route button unclickable and greys its
            // label. The other two outcomes do not set clickable back to true.
            binding.btnPayDgCredit.setClickable(false);
            binding.txtDgCredit.setTextColor(Color.parseColor("#cccccc"));
        }

        // 계좌이체 납부
        if (accountCanPayCount > 0 && accountCannotPayCount == 0) {
            binding.txtUbDepositStatus.setText("납부가능");
            binding.txtUbDepositStatus.setTextColor(Color.parseColor("#0054FF"));
            binding.imgUbDepositStatus.setImageDrawable(ContextCompat.getDrawable(SmartTolingNapbuActivity.this, R.drawable.ic_good));
        } else if (accountCanPayCount > 0 && accountCannotPayCount > 0) {
            binding.txtUbDepositStatus.setText("일부가능");
            binding.txtUbDepositStatus.setTextColor(Color.parseColor("#ff7f00"));
            binding.imgUbDepositStatus.setImageDrawable(ContextCompat.getDrawable(SmartTolingNapbuActivity.this, R.drawable.ic_soso));
        } else {
            binding.txtUbDepositStatus.setText("전체불가");
            binding.txtUbDepositStatus.setTextColor(Color.parseColor("#ff0000"));
            binding.imgUbDepositStatus.setImageDrawable(ContextCompat.getDrawable(SmartTolingNapbuActivity.this, R.drawable.ic_bad));

            binding.btnPayUbDeposit.setClickable(false);
            binding.txtUbDepositTitle.setTextColor(Color.parseColor("#cccccc"));
            binding.txtUbDepositDesc.setTextColor(Color.parseColor("#cccccc"));
        }

        // 후불카드 납부
        if (hipassCanPayCount > 0 && hipassCannotPayCount == 0) {
            binding.txtDgHipassStatus.setText("납부가능");
            binding.txtDgHipassStatus.setTextColor(Color.parseColor("#0054FF"));
            binding.imgDgHipassStatus.setImageDrawable(ContextCompat.getDrawable(SmartTolingNapbuActivity.this, R.drawable.ic_good));
        } else if (hipassCanPayCount > 0 && hipassCannotPayCount > 0) {
            binding.txtDgHipassStatus.setText("일부가능");
            binding.txtDgHipassStatus.setTextColor(Color.parseColor("#ff7f00"));
            binding.imgDgHipassStatus.setImageDrawable(ContextCompat.getDrawable(SmartTolingNapbuActivity.this, R.drawable.ic_soso));
        } else {
            binding.txtDgHipassStatus.setText("전체불가");
            binding.txtDgHipassStatus.setTextColor(Color.parseColor("#ff0000"));
            binding.imgDgHipassStatus.setImageDrawable(ContextCompat.getDrawable(SmartTolingNapbuActivity.this, R.drawable.ic_bad));

            binding.btnPayDgHipass.setClickable(false);
            binding.txtDgHipass.setTextColor(Color.parseColor("#cccccc"));
        }

        // EX카드 납부
        if (dgCardCanPayCount > 0 && dgCardCannotPayCount == 0) {
            binding.txtDgVExmcardStatus.setText("납부가능");
            binding.txtDgVExmcardStatus.setTextColor(Color.parseColor("#0054FF"));
            binding.imgDgVExmcardStatus.setImageDrawable(ContextCompat.getDrawable(SmartTolingNapbuActivity.this, R.drawable.ic_good));
        } else if (dgCardCanPayCount > 0 && dgCardCannotPayCount > 0) {
            binding.txtDgVExmcardStatus.setText("일부가능");
            binding.txtDgVExmcardStatus.setTextColor(Color.parseColor("#ff7f00"));
            binding.imgDgVExmcardStatus.setImageDrawable(ContextCompat.getDrawable(SmartTolingNapbuActivity.this, R.drawable.ic_soso));
        } else {
            binding.txtDgVExmcardStatus.setText("전체불가");
            binding.txtDgVExmcardStatus.setTextColor(Color.parseColor("#ff0000"));
            binding.imgDgVExmcardStatus.setImageDrawable(ContextCompat.getDrawable(SmartTolingNapbuActivity.this, R.drawable.ic_bad));

            binding.btnPayDgVExmcard.setClickable(false);
            binding.txtDgVExmcard.setTextColor(Color.parseColor("#cccccc"));
        }

        int countCanPay = creditCanPayCount + accountCanPayCount + hipassCanPayCount + dgCardCanPayCount;
        int countCannotPay = creditCannotPayCount + accountCannotPayCount + hipassCannotPayCount + dgCardCannotPayCount;

        // The combined condition is true only when countCanPay is zero, that is when no route can
        // pay any item and no charge card covers the total. Then txtDgCredit is greyed as well.
        if (!(countCanPay > 0 && countCannotPay == 0)
                && !(countCanPay > 0 && countCannotPay > 0)) {
            binding.txtDgCredit.setTextColor(Color.parseColor("#cccccc"));
        }

        binding.txtTotalMoney.setText(HtmlCompat.fromHtml(String.format(getString(R.string.a_minap_total_money_new), FormatUtil.formatNumber(totalAmount)), 0));


        // Continues the startup chain with the owned post-paid card request.
        ownCardList();
    }

    /**
     * 스마트 통행료 본인 카드 목록
     */
    public void ownCardList() {

        // Requests the user's registered cards. The reply, under JEGUBUN_OWNCARDLIST, filters them
        // and fills the card spinner. This runs once at the end of updateSummary, and again each
        // time the post-paid option is picked in updateCardSpinner.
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

        new RequestTask("JEGUBUN_OWNCARDLIST", "https://m.tollpay.example:443/card_paperbill.jsp?" + params.toString()).execute();
    }

    /**
     * 스마트 통행료 가상계좌 리스트 조회
     */
    public void requestVirtualAccountList() {

        // Requests virtual account numbers for exactly the payable items. Unlike the card
        // requests, it joins values with commas and trims the trailing comma only when there is at
        // least one item, so an empty list sends empty strings instead of throwing.
        String getAccountListUserName = "";
        try {
            getAccountListUserName = URLEncoder.encode(common.getEncodedPrefString(this, "SHARED_USER_NAME"), "euc-kr");
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, "UnsupportedEncodingException: getVBankList");
        }

        String chkIdx = "", work_date = "", ic_code = "", work_no = "", ser_no = "", car_no = "",
                col_will_amt = "", col_will_extra_amt = "", unpaid_amt = "", lane_type = "";

        for (int j = 0; j < payableItems.size(); j++) {
            // With three items, chkIdx becomes 0,1,2 after the trim.
            chkIdx = chkIdx + j + ",";
            work_date = work_date + payableItems.get(j).getTransactionDate() + ",";
            ic_code = ic_code + payableItems.get(j).getIcCode() + ",";
            work_no = work_no + payableItems.get(j).getWorkNo() + ",";
            ser_no = ser_no + payableItems.get(j).getSerialNumber() + ",";
            lane_type = lane_type + payableItems.get(j).getLaneType() + ",";
            car_no = car_no + payableItems.get(j).getPlateNumber() + ",";
            col_will_amt = col_will_amt + payableItems.get(j).getColWillAmt() + ",";
            col_will_extra_amt = col_will_extra_amt + payableItems.get(j).getColExtraWillAmt() + ",";
            // unpaid_amt sends each item's total amount, the same figure calcTotalMoney adds up.
            unpaid_amt = unpaid_amt + payableItems.get(j).getTotalAmount() + ",";
        }
        if (payableItems.size() > 0) {
            chkIdx = chkIdx.substring(0, chkIdx.length() - 1);
            work_date = work_date.substring(0, work_date.length() - 1);
            ic_code = ic_code.substring(0, ic_code.length() - 1);
            work_no = work_no.substring(0, work_no.length() - 1);
            ser_no = ser_no.substring(0, ser_no.length() - 1);
            lane_type = lane_type.substring(0, lane_type.length() - 1);
            car_no = car_no.substring(0, car_no.length() - 1);
            col_will_amt = col_will_amt.substring(0, col_will_amt.length() - 1);
            col_will_extra_amt = col_will_extra_amt.substring(0, col_will_extra_amt.length() - 1);
            unpaid_amt = unpaid_amt.substring(0, unpaid_amt.length() - 1);
        }

        RequestParams params = new RequestParams("");

        try {
            params.putString("chkIdx", chkIdx);
            params.putString("work_date", work_date);
            params.putString("ic_code", ic_code);
            params.putString("work_no", work_no);
            params.putString("ser_no", ser_no);
            params.putString("car_no", URLEncoder.encode(car_no, "euc-kr"));
            params.putString("ipin_ci", URLEncoder.encode(common.getEncodedPrefString(this, "SHARED_USER_IPIN_CI"), "euc-kr"));
            params.putString("col_will_amt", col_will_amt);
            params.putString("col_extra_will_amt", col_will_extra_amt);
            params.putString("unpaid_amt", unpaid_amt);
            params.putString("user_name", getAccountListUserName);
            // This server key is lanetype, without an underscore, unlike lane_type in the card
            // payment requests.
            params.putString("lanetype", lane_type);
            params.putString("jegubun", "JEGUBUN_VACCOUNTLIST_SMART");
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, "[JEGUBUN_VACCOUNTLIST] UnsupportedEncodingException");
        }
        Log.e(TAG, "[JEGUBUN_VACCOUNTLIST] 가상계좌 조회");

        // The reply under JEGUBUN_VACCOUNTLIST fills the account fields and opens the
        // virtual-account popup.
        new RequestTask("JEGUBUN_VACCOUNTLIST", "https://m.tollpay.example:443/vaccount.jsp?" + params.toString()).execute();
    }

    public boolean isValidTerm(String validTerm) {
        // Reads the term as YYMM, with 20 put in front of YY, and accepts it through the end of
        // that month; 0000 is always valid. In year yy with a current month of 5, a term month of
        // 5 passes and 4 fails, and any current year before yy passes. A term shorter than four
        // characters leaves yy at 0 and always fails. Non-digits in the first four characters make
        // parseInt throw.
        Log.d(TAG, "[유효기간] " + validTerm);

        int yy = 0, mm = 0;

        if (validTerm.length() >= 4) {
            yy = Integer.parseInt("20" + validTerm.substring(0, 2));
            mm = Integer.parseInt(validTerm.substring(2, 4));
        }

        if ("0000".equals(validTerm)) {
            return true;
        } else {
            Calendar cal = Calendar.getInstance();
            int y = cal.get(Calendar.YEAR);
            int m = cal.get(Calendar.MONTH) + 1;

            return y < yy || (y == yy && m <= mm);
        }
    }

    public void resetCheckImages() {
        // Clears the four DG option checks and hides both the card spinner and the DG options
        // area. Every category branch except DG calls it, so no DG sub-choice stays visible.
        binding.imgCheckDgCredit.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.check_off));
        binding.imgCheckDgHipass.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.check_off));
        binding.imgCheckDgVDeposit.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.check_off));
        binding.imgCheckDgVExmcard.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.check_off));

        binding.layoutCardSpinner.setVisibility(View.GONE);
        binding.layoutDgOptions.setVisibility(View.GONE);
    }

    /**
     * 결제 분류/옵션 선택 상태 화면 갱신
     */
    public void refreshPayOptionUi() {
        // Redraws the selection from the static payCategory, then lets updatePayButtonState decide
        // clickability from payOption. Only the DG branch shows the option area and runs
        // updateCardSpinner, which may start an owned-card request or install the charge-card
        // spinner. The NONE, UBCRD and EXMOBILE branches also move focus to the toolbar search
        // input.
        if (payCategory == PayCategory.NONE || (payCategory == PayCategory.UBCRD)) {
            binding.toolbar.searchInput.requestFocus();

            binding.btnPayUbDeposit.setBackground(ContextCompat.getDrawable(this, R.drawable.pay_background_default));
            binding.btnPayDg.setBackground(ContextCompat.getDrawable(this, R.drawable.pay_background_default));

            binding.imgCheckUbDeposit.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.check_off));
            binding.imgCheckDg.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.check_off));

            resetCheckImages();
        } else if ((payCategory == PayCategory.UBDPS)) {
            binding.btnPayUbDeposit.setBackground(ContextCompat.getDrawable(this, R.drawable.pay_background_select));
            binding.btnPayDg.setBackground(ContextCompat.getDrawable(this, R.drawable.pay_background_default));

            binding.imgCheckUbDeposit.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.check_on));
            binding.imgCheckDg.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.check_off));

            resetCheckImages();
        } else if ((payCategory == PayCategory.DG)) {
            binding.btnPayUbDeposit.setBackground(ContextCompat.getDrawable(this, R.drawable.pay_background_default));
            binding.btnPayDg.setBackground(ContextCompat.getDrawable(this, R.drawable.pay_dg_top_background_selected));

            binding.imgCheckUbDeposit.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.check_off));
            binding.imgCheckDg.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.check_on));

            updateCardSpinner();
            binding.layoutDgOptions.setVisibility(View.VISIBLE);
        } else if ((payCategory == PayCategory.EXMOBILE)) {
            binding.toolbar.searchInput.requestFocus();

            binding.btnPayUbDeposit.setBackground(ContextCompat.getDrawable(this, R.drawable.pay_background_default));
            binding.btnPayDg.setBackground(ContextCompat.getDrawable(this, R.drawable.pay_background_default));

            binding.imgCheckUbDeposit.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.check_off));
            binding.imgCheckDg.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.check_off));

            binding.imgCheckDgVExmcard.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.check_off));

            resetCheckImages();
        }

        updatePayButtonState();
    }

    /**
     * DG 결제옵션 선택 상태 및 카드 목록 갱신
     */
    public void updateCardSpinner() {
        // Marks one of the four DG option checks from payOption, and shows the card spinner only
        // for the post-paid and charge-card options. DEFAULT, UB_DEPOSIT and DG_HIPASS match no
        // branch and leave the views as they are.
        if (payOption == PayOption.DG_CREDIT) {
            binding.layoutCardSpinner.setVisibility(View.GONE);
            binding.imgCheckDgCredit.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.check_on));
            binding.imgCheckDgHipass.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.check_off));
            binding.imgCheckDgVDeposit.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.check_off));
            binding.imgCheckDgVExmcard.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.check_off));
        } else if (payOption == PayOption.DG_HIPASS_NONE) {
            binding.layoutCardSpinner.setVisibility(View.VISIBLE);
            binding.imgCheckDgCredit.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.check_off));
            binding.imgCheckDgHipass.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.check_on));
            binding.imgCheckDgVDeposit.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.check_off));
            binding.imgCheckDgVExmcard.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.check_off));

            // Choosing the post-paid option always re-requests the card list. The spinner and its
            // listener are refreshed when that reply arrives.
            ownCardList();
        } else if (payOption == PayOption.DG_V_DEPOSIT) {
            binding.layoutCardSpinner.setVisibility(View.GONE);
            binding.imgCheckDgCredit.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.check_off));
            binding.imgCheckDgHipass.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.check_off));
            binding.imgCheckDgVDeposit.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.check_on));
            binding.imgCheckDgVExmcard.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.check_off));
        } else if(payOption == PayOption.DG_V_EXMOBILE) {
            binding.layoutCardSpinner.setVisibility(View.VISIBLE);
            binding.imgCheckDgCredit.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.check_off));
            binding.imgCheckDgHipass.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.check_off));
            binding.imgCheckDgVDeposit.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.check_off));
            binding.imgCheckDgVExmcard.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.check_on));

            // With charge cards, the first one becomes selectedCard at once, through the same
            // Gson-to-JSONObject conversion the listener uses, so a payment can go ahead without
            // any spinner event.
            if(chargeCards != null && chargeCards.size() > 0){
                cardNames = new String[chargeCards.size()];
                for (int i = 0; i < chargeCards.size(); i++) {
                    cardNames[i] = "EX모바일충전카드" + " " // 카드사
                            + FormatUtil.maskCardNumber(chargeCards.get(i).getCardNo()); // 카드번호
                }

                CardInfo selectedData = chargeCards.get(0);
                String jsonStr = null;
                try {
                    Gson jsonMapper = new Gson();
                    jsonStr = jsonMapper.toJson(selectedData);

                    selectedCard = new JSONObject(jsonStr);
                    cardNo = selectedCard.getString("CARD_NO");
                    payOption = PayOption.DG_V_EXMOBILE;

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, cardNames);
                dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                binding.spinnerCard.setAdapter(new com.ex.plus_hipasscard.minap.adapter.CardSpinnerAdapter(this, chargeCards));
                binding.spinnerCard.setOnItemSelectedListener(chargeCardSelectListener);
            }else{
                // Without charge cards, the spinner gets a single no-card notice entry in
                // cardNames, and no listener is installed here.
                cardNames = new String[1];
                cardNames[0] = "등록된 EX모바일카드가 없습니다.";

                ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, cardNames);
                dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                binding.spinnerCard.setAdapter(new com.ex.plus_hipasscard.minap.adapter.CardSpinnerAdapter(this, chargeCards));
            }
        }
    }

    /**
     * 결제 항목 업데이트 및 총금액 계산 (결제수단별)
     */
    public Long calcTotalMoney(PayMethod payMethod) {
        // Rebuilds payableItems and unpayableItems from items for one method, adds up the payable
        // totals, shows that sum, and returns it while also storing it in totalAmount. Existing
        // list objects are cleared and reused rather than replaced.
        totalAmount = 0;

        if (payableItems == null) {
            payableItems = new ArrayList<>();
        } else {
            payableItems.clear();
        }

        if (unpayableItems == null) {
            unpayableItems = new ArrayList<>();
        } else {
            unpayableItems.clear();
        }

        // Each method uses one flag. UBPAY_DEPOSIT needs RAccYn R, CREDIT and TEMP_ACCOUNT need
        // RCrdtYn R, and HIPASS and DG_V_EXMOBILE need OutIcUseYn Y. Methods without a case, such
        // as NFC, leave both lists empty, the total 0 and the displayed sum unchanged.
        switch (payMethod) {
            case UBPAY_DEPOSIT:
                totalAmount = 0;
                for (int j = 0; j < items.size(); j++) {
                    Log.d("", "setTotalMoneySetting = " + items.get(j).getRAccYn());
                    if ("R".equals(items.get(j).getRAccYn())) { // 납부 가능금액 선정
                        // Example: items of 3000 marked R, 2000 marked N and 1500 marked R give a
                        // total of 4500, two payable items and one unpayable item.
                        totalAmount += items.get(j).getTotalAmount();
                        payableItems.add(items.get(j));
                    } else {
                        unpayableItems.add(items.get(j));
                    }
                }
                binding.txtTotalMoney.setText(Html.fromHtml(String.format(getString(R.string.a_minap_total_money_new), FormatUtil.formatNumber(totalAmount))));

                break;
            case CREDIT:
                for (int j = 0; j < items.size(); j++) {
                    Log.d("", "setTotalMoneySetting = " + items.get(j).getRCrdtYn());
                    if ("R".equals(items.get(j).getRCrdtYn())) { // 납부 가능금액 선정
                        totalAmount += items.get(j).getTotalAmount();
                        payableItems.add(items.get(j));
                    } else {
                        unpayableItems.add(items.get(j));
                    }
                }
                binding.txtTotalMoney.setText(Html.fromHtml(String.format(getString(R.string.a_minap_total_money_new), FormatUtil.formatNumber(totalAmount))));

                break;
            case HIPASS:
                totalAmount = 0;
                for (int j = 0; j < items.size(); j++) {
                    Log.d("", "setTotalMoneySetting = " + items.get(j).getOutIcUseYn());
                    if ("Y".equals(items.get(j).getOutIcUseYn())) { // 납부 가능금액 선정
                        totalAmount += items.get(j).getTotalAmount();
                        payableItems.add(items.get(j));
                    } else {
                        unpayableItems.add(items.get(j));
                    }
                }
                binding.txtTotalMoney.setText(Html.fromHtml(String.format(getString(R.string.a_minap_total_money_new), FormatUtil.formatNumber(totalAmount))));

                break;
            case TEMP_ACCOUNT:
                for (int j = 0; j < items.size(); j++) {
                    Log.d("", "setTotalMoneySetting = " + items.get(j).getRCrdtYn());
                    if ("R".equals(items.get(j).getRCrdtYn())) { // 납부 가능금액 선정
                        totalAmount += items.get(j).getTotalAmount();
                        payableItems.add(items.get(j));
                    } else {
                        unpayableItems.add(items.get(j));
                    }
                }
                binding.txtTotalMoney.setText(Html.fromHtml(String.format(getString(R.string.a_minap_total_money_new), FormatUtil.formatNumber(totalAmount))));

                break;

            case DG_V_EXMOBILE:

                totalAmount = 0;
                for (int j = 0; j < items.size(); j++) {
                    Log.d("", "setTotalMoneySetting = " + items.get(j).getOutIcUseYn());
                    if ("Y".equals(items.get(j).getOutIcUseYn())) { // 납부 가능금액 선정
                        totalAmount += items.get(j).getTotalAmount();
                        payableItems.add(items.get(j));
                    } else {
                        unpayableItems.add(items.get(j));
                    }
                }
                binding.txtTotalMoney.setText(Html.fromHtml(String.format(getString(R.string.a_minap_total_money_new), FormatUtil.formatNumber(totalAmount))));

                break;

            default:
                break;
        }
        return totalAmount;
    }

    public void updatePayButtonState() {
        // The pay button is clickable for every option except DEFAULT and DG_HIPASS_NONE. The
        // post-paid option becomes payable only after cardSelectListener has promoted it to
        // DG_HIPASS.
        if (payOption == PayOption.DEFAULT || payOption == PayOption.DG_HIPASS_NONE) {
            binding.btnPayTotal.setClickable(false);
            binding.btnPayTotal.setBackgroundColor(ContextCompat.getColor(this, R.color.colorLightGrey));
        } else {
            binding.btnPayTotal.setClickable(true);
            binding.btnPayTotal.setBackgroundColor(ContextCompat.getColor(this, R.color.color_Button));
        }
    }

    /**
     * 간편결제 사전 요청
     */
    public void startCreditCardPay(String payment) {

        // Sends the pre-process request for the account-transfer payment. Its UBPAY_PRE_PROCESS
        // reply supplies the msgseq and trace_no that startUbPay needs. Every field goes through
        // putEncrypted except the early ipin_ci, which is put in plain form.
        Log.e(SmartTolingNapbuActivity.TAG, "[JEGUBUN_MXREDITCARDNAPBU] 신용카드 납부 MX5");

        RequestParams params = new RequestParams("");

        // The fixed merchant and buyer fields come first. price carries the payment amount as the
        // caller's string.
        params.putEncrypted("type", "forpay");
        params.putEncrypted("mid", "YOUR_MID");
        params.putEncrypted("uid", "YOUR_MID");
        params.putEncrypted("paymethod", "Card");
        params.putEncrypted("moid", "456123788");
        params.putEncrypted("currency", "WONN");
        params.putEncrypted("price", payment);

        try {
            params.putEncrypted("buyername", URLEncoder.encode("예시기관", "euc-kr"));
            params.putEncrypted("goodname", URLEncoder.encode("번호판인식 통행료", "euc-kr"));
        } catch (UnsupportedEncodingException e) {
            Log.e(SmartTolingNapbuActivity.TAG, "[UBPAY_PRE_PROCESS] UnsupportedEncodingException");
        }
        params.putEncrypted("buyertel", "0000-0000");
        params.putEncrypted("buyeremail", "webmaster@tollpay.example");
        params.putEncrypted("cardnumber", "");
        params.putEncrypted("cardexpy", "");
        params.putEncrypted("cardexpm", "");
        params.putEncrypted("cardquota", "");
        params.putEncrypted("quotaInterest", "");
        params.putEncrypted("authentification", "");
        params.putEncrypted("jegubun", "");

        try {
            // The plain ipin_ci falls back to an empty value if encoding fails, so the request
            // keeps the key either way.
            params.putString("ipin_ci", URLEncoder.encode(common.getEncodedPrefString(this, "SHARED_USER_IPIN_CI"), "euc-kr"));
        } catch (UnsupportedEncodingException e) {
            params.putString("ipin_ci", "");
        }

        String chk_idx_list = "", work_date_list = "", work_no_list = "", ic_code_list = "", ser_no_list = "";

        String car_no_list = "", lane_type_list = "", col_will_amt_list = "", col_extra_will_amt_list = "";

        String proc_ymd_list = "", proc_hms_list = "", status_code_list = "", proc_code_list = "";

        String out_date_list = "", out_time_list = "", car_class_list = "", in_ic_code_list = "", out_ic_code_list = "";

        String etc_unpaid_amt_list = "", user_name_list = "", in_biz_unit_list = "", in_col_amt_list = "";

        String in_extra_list = "", out_biz_unit_list = "", out_col_amt_list = "", out_extra_list = "";

        String way_biz_unit_list = "", way_col_amt_list = "", way_extra_list = "", unpaid_amt_list = "", unpaid_ymd_list = "";

        // The per-item lists are built as in goPayCardAfter, plus unpaid_amt from each item's
        // total and unpaid_ymd from its formatted date and time with the /, : and - characters
        // removed. The trailing @ trim again needs at least one payable item.
        for (int j = 0; j < payableItems.size(); j++) {

            chk_idx_list = chk_idx_list + j + "@";
            work_date_list = work_date_list + payableItems.get(j).getTransactionDate() + "@";
            work_no_list = work_no_list + payableItems.get(j).getWorkNo() + "@";
            ic_code_list = ic_code_list + payableItems.get(j).getIcCode() + "@";
            ser_no_list = ser_no_list + payableItems.get(j).getSerialNumber() + "@";
            car_no_list = car_no_list + payableItems.get(j).getPlateNumber() + "@";
            lane_type_list = lane_type_list + payableItems.get(j).getLaneType() + "@";
            col_will_amt_list = col_will_amt_list + payableItems.get(j).getColWillAmt() + "@";
            col_extra_will_amt_list = col_extra_will_amt_list + payableItems.get(j).getColExtraWillAmt() + "@";
            proc_ymd_list = proc_ymd_list + payableItems.get(j).getOutDate() + "@";
            proc_hms_list = proc_hms_list + payableItems.get(j).getOutTime() + "@";
            status_code_list = status_code_list + payableItems.get(j).getStatusCode() + "@";
            proc_code_list = proc_code_list + payableItems.get(j).getProcCode() + "@";
            out_date_list = out_date_list + payableItems.get(j).getOutDate() + "@";
            out_time_list = out_time_list + payableItems.get(j).getOutTime() + "@";
            car_class_list = car_class_list + payableItems.get(j).getVehicleType().replaceAll("종", "") + "@";
            in_ic_code_list = in_ic_code_list + payableItems.get(j).getInIcCode() + "@";
            out_ic_code_list = out_ic_code_list + payableItems.get(j).getOutIcCode() + "@";
            etc_unpaid_amt_list = etc_unpaid_amt_list + payableItems.get(j).getEtcUnpaidAmt() + "@";

            String loginType = common.getEncodedPrefString(this, "SHARED_LOGIN_TYPE");
            if (!loginType.equals("") && !loginType.equals("LOGIN_TYPE_PERSON")) {
                if (payableItems.get(j).getUserName() == null || payableItems.get(j).getUserName().equals("")) {
                    user_name_list = user_name_list + common.getEncodedPrefString(this, "SHARED_BIZ_NAME");
                } else {
                    user_name_list = user_name_list + payableItems.get(j).getUserName();
                }
            } else {
                if (payableItems.get(j).getUserName() == null || payableItems.get(j).getUserName().equals("")) {
                    user_name_list = user_name_list + common.getEncodedPrefString(this, "SHARED_USER_NAME");
                } else {
                    user_name_list = user_name_list + payableItems.get(j).getUserName();
                }
            }
            user_name_list = user_name_list + "@";

            in_biz_unit_list = in_biz_unit_list + payableItems.get(j).getInBizUnit() + "@";
            in_col_amt_list = in_col_amt_list + payableItems.get(j).getInColAmt() + "@";
            in_extra_list = in_extra_list + payableItems.get(j).getInColExtraAmt() + "@";
            out_biz_unit_list = out_biz_unit_list + payableItems.get(j).getOutBizUnit() + "@";
            out_col_amt_list = out_col_amt_list + payableItems.get(j).getOutColAmt() + "@";
            out_extra_list = out_extra_list + payableItems.get(j).getOutColExtraAmt() + "@";
            way_biz_unit_list = way_biz_unit_list + Common.emptyIfNull(payableItems.get(j).getWayBizUnit()) + "@";

            way_col_amt_list = way_col_amt_list + payableItems.get(j).getWayColAmt() + "@";
            way_extra_list = way_extra_list + payableItems.get(j).getWayColExtraAmt() + "@";
            unpaid_amt_list = unpaid_amt_list + payableItems.get(j).getTotalAmount() + "@";
            unpaid_ymd_list = unpaid_ymd_list + payableItems.get(j).getFormattedDateTime().replace("/", "").replace(":", "").replace("-", "") + "@";
        }
        chk_idx_list = chk_idx_list.substring(0, chk_idx_list.length() - 1);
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
        in_extra_list = in_extra_list.substring(0, in_extra_list.length() - 1);
        out_biz_unit_list = out_biz_unit_list.substring(0, out_biz_unit_list.length() - 1);
        out_col_amt_list = out_col_amt_list.substring(0, out_col_amt_list.length() - 1);
        out_extra_list = out_extra_list.substring(0, out_extra_list.length() - 1);
        way_biz_unit_list = way_biz_unit_list.substring(0, way_biz_unit_list.length() - 1);
        way_col_amt_list = way_col_amt_list.substring(0, way_col_amt_list.length() - 1);
        way_extra_list = way_extra_list.substring(0, way_extra_list.length() - 1);
        unpaid_amt_list = unpaid_amt_list.substring(0, unpaid_amt_list.length() - 1);
        unpaid_ymd_list = unpaid_ymd_list.substring(0, unpaid_ymd_list.length() - 1);

        try {
            params.putEncrypted("jegubun", "JEGUBUN_MXCREDITCARDNAPBU");
            params.putEncrypted("yejbid", URLEncoder.encode(common.getEncodedPrefString(this, "SHARED_YEJBID"), "euc-kr"));
            params.putEncrypted("ipin_ci", URLEncoder.encode(common.getEncodedPrefString(this, "SHARED_USER_IPIN_CI"), "euc-kr"));
            params.putEncrypted("user_name", URLEncoder.encode(user_name_list, "EUC-KR"));
            params.putEncrypted("count", "" + payableItems.size());
            params.putEncrypted("chkidx", chk_idx_list);
            params.putEncrypted("work_date", work_date_list);
            params.putEncrypted("work_no", work_no_list);
            params.putEncrypted("ic_code", ic_code_list);
            params.putEncrypted("ser_no", ser_no_list);
            params.putEncrypted("car_no", URLEncoder.encode(car_no_list, "EUC-KR"));
            params.putEncrypted("lane_type", lane_type_list);
            params.putEncrypted("col_will_amt", col_will_amt_list);
            params.putEncrypted("col_extra_will_amt", col_extra_will_amt_list);
            params.putEncrypted("proc_ymd", proc_ymd_list);
            params.putEncrypted("proc_hms", proc_hms_list);
            params.putEncrypted("status_code", status_code_list);
            params.putEncrypted("proc_code", proc_code_list);
            params.putEncrypted("out_date", out_date_list);
            params.putEncrypted("out_time", out_time_list);
            params.putEncrypted("car_class", car_class_list);
            params.putEncrypted("in_ic_code", in_ic_code_list);
            params.putEncrypted("out_ic_code", out_ic_code_list);
            params.putEncrypted("etc_unpaid_amt", etc_unpaid_amt_list);
            // in_biz_unit is the only list trimmed of surrounding whitespace before sending.
            params.putEncrypted("in_biz_unit", in_biz_unit_list.trim());
            params.putEncrypted("in_col_amt", in_col_amt_list);
            params.putEncrypted("in_col_extra_amt", in_extra_list);
            params.putEncrypted("out_biz_unit", out_biz_unit_list);
            params.putEncrypted("out_col_amt", out_col_amt_list);
            params.putEncrypted("out_col_extra_amt", out_extra_list);
            params.putEncrypted("way_biz_unit", way_biz_unit_list);
            params.putEncrypted("way_col_amt", way_col_amt_list);
            params.putEncrypted("way_col_extra_amt", way_extra_list);
            params.putEncrypted("unpaid_amt", unpaid_amt_list);
            params.putEncrypted("unpaid_ymd", unpaid_ymd_list);
            params.putEncrypted("encversion", "2");

            params.putEncrypted("ref_refundAmt", refundAmount);
            params.putEncrypted("sum_dgAmt", dgAmount);
            // p_amt repeats the payment amount already put as price above.
            params.putEncrypted("p_amt", payment);
            params.putEncrypted("p_uname", URLEncoder.encode(common.getEncodedPrefString(this, "SHARED_USER_NAME"), "euc-kr"));
            params.putEncrypted("user_id", common.getEncodedPrefString(this, "SHARED_USER_ID"));

        } catch (UnsupportedEncodingException e) {
            Log.e(SmartTolingNapbuActivity.TAG, "[UBPAY_PRE_PROCESS] UnsupportedEncodingException");
            params = null;
        }
        new RequestTask("UBPAY_PRE_PROCESS", "https://m.tollpay.example:443/jajinNapbuUBPayStart.jsp?" + params.toString()).execute();
    }

    /**
     * 납부 결과 화면으로 이동
     */
    public void goResultActivity() {
        // Opens the result screen and finishes this one, so the back button cannot return to a
        // finished payment. Reached from a positive card payment reply, a UBpay result whose
        // rtn_cd contains 0000, and RESULT_OK from request codes 9002, 9004 or 9005.
        Intent intent = new Intent(this, SmartTolingNapbuResultActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * 결제 요청 (부가통행료 포함 시 확인 후 진행)
     */
    public void requestPayment() {
        // Entry point for the account-transfer, credit and virtual-account options, called from
        // onClick after payMethod is set. It splits the items for the method and applies the
        // post-paid limits. If any payable item carries an extra toll, it asks for confirmation
        // with the count and sum before goPay; cancelling re-enables btnNapbu.
        PayMethod method = payMethod;
        if (method == null) {
            showAlert(this, "", "번호판 인식 통행료 납부", "결제 수단을 선택하세요.");
            return;
        }
        long napbuTotalPrice = calcTotalMoney(method);
        // The 300 minimum of type 1 and the 50000 maximum of type 2 apply only to HIPASS. For
        // other methods type 2 gives no alert, and goPay applies type 3 later.
        if (payMethod.equals(PayMethod.HIPASS)) {
            String[] arr = checkAmountLimit(1, napbuTotalPrice, null);
            if (!arr[0].equals("")) {
                showAlert(this, "", arr[0], arr[1]);
                binding.btnNapbu.setEnabled(true);
                binding.btnNapbu.setClickable(true);
                return;
            }
        }
        Log.d(TAG, "[totalMoney] " + totalAmount);
        Log.d(TAG, "[napbuTotalPrice] " + napbuTotalPrice);
        String[] arr = checkAmountLimit(2, napbuTotalPrice, payMethod);
        if (!arr[0].equals("")) {
            showAlert(this, "", arr[0], arr[1]);
            binding.btnNapbu.setEnabled(true);
            binding.btnNapbu.setClickable(true);
            return;
        }

        long extraAmount = 0;
        int extraCount = 0;
        if (payableItems != null && items != null && payableItems.size() > 0) {
            // Only items with a positive extra amount count: extras of 500, 0 and 700 give an
            // extraCount of 2 and an extraAmount of 1200.
            for (int j = 0; j < payableItems.size(); j++) {
                if (payableItems.get(j).getColExtraWillAmt() > 0) {
                    extraAmount += payableItems.get(j).getColExtraWillAmt();
                    extraCount++;
                }
            }
        }

        if (extraAmount > 0 && extraCount > 0) {
            Spanned message = HtmlCompat.fromHtml(String.format(getString(R.string.a_extra_amtwarning),
                    "" + extraCount, FormatUtil.formatNumber(extraAmount)), 0);
            BaseDialog.Builder builder = new BaseDialog.Builder(this, R.layout.nfc_default_dialog);
            builder.setTitle("알림");
            builder.setSpannedMessage(message);
            builder.setGravity(Gravity.START);
            builder.setPositiveButton("확인", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // goPay recomputes the split and the total itself, so nothing from this method
                    // is passed on.
                    goPay();
                }
            });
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
            goPay();
        }
    }

    /**
     * 결과 처리 (카드납부, 간편납부)
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles two groups of results: request code 102 from the UBpay module, and the codes of
        // the card, NFC and other payment screens. Success in either group leads to
        // goResultActivity. Failure or cancel shows an alert whose button finishes this screen and
        // opens a history or lookup screen.
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 102) {
            // For code 102 only RESULT_OK is handled. Any other result code leaves the screen as
            // it is, with btnNapbu unchanged.
            if (resultCode == RESULT_OK) {

                Log.println(Log.ASSERT, TAG, "UBPay result is OK");
                Log.println(Log.ASSERT, TAG, "PAYLOG : UBPAY FINISHED with SUCCESSFULLY data : " + "\n" + data.getStringExtra("result"));

                try {
                    // The module's result extra is parsed as a JSON object, and an rtn_cd
                    // containing 0000 anywhere counts as success. A parse failure is handled like
                    // a declined payment.
                    JSONObject res = new JSONObject(data.getStringExtra("result"));
                    String rtn_cd = res.getString("rtn_cd");
                    String rtn_msg = res.getString("rtn_msg");
                    Log.println(Log.ASSERT, TAG, "PAYLOG : RETURN  : " + rtn_cd + " : " + rtn_msg);

                    if (!rtn_cd.contains("0000")) {
                        showAlertWithListener(SmartTolingNapbuActivity.this, "", "번호판인식 통행료 납부",
                                "번호판인식 통행료 납부에 실패했습니다.", false, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        finish();
                                        Intent _intent = new Intent(SmartTolingNapbuActivity.this, SmartTolingNapbuHistoryActivity.class);
                                        _intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        startActivity(_intent);
                                    }
                                });
                    } else {
                        Log.println(Log.ASSERT, TAG, "PAYLOG : UBPAY FINISHED with SUCCESSFULLY data : " + "\n" + data.getStringExtra("result"));

                        goResultActivity();
                    }
                } catch (JSONException e) {
                    Log.e(TAG, "[RESULT_OK] JSONException");
                    showAlertWithListener(SmartTolingNapbuActivity.this, "", "번호판인식 통행료 납부",
                            "번호판인식 통행료 납부에 실패했습니다.", false, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    finish();
                                    Intent _intent = new Intent(SmartTolingNapbuActivity.this, SmartTolingNapbuHistoryActivity.class);
                                    _intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(_intent);
                                }
                            });
                }
            }
        } else {
            if (resultCode == RESULT_OK) {
                // RESULT_OK from codes 9002, 9004 and 9005 means the payment went through. Any
                // other code with RESULT_OK is ignored.
                if (requestCode == 9002 || requestCode == 9004 || requestCode == 9005) {
                    goResultActivity();
                }
            } else if (resultCode == RESULT_CANCELED) {
                String resultMsg = "";
                View.OnClickListener listener = null;
                // A non-empty resultMsg from the child screen is shown as it is, and its button
                // leads to NapbuHistoryActivity. Without one, a default notice is shown and its
                // button leads to SmartTolingJohoiActivity.
                if (data != null) {
                    resultMsg = Common.emptyIfNull(data.getStringExtra("resultMsg"));
                }
                if (!"".equals(resultMsg)) {
                    listener = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();

                            Intent _intent = new Intent(SmartTolingNapbuActivity.this, NapbuHistoryActivity.class);
                            _intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(_intent);
                        }
                    };
                } else {
                    listener = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();

                            Intent _intent = new Intent(SmartTolingNapbuActivity.this, SmartTolingJohoiActivity.class);
                            _intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(_intent);
                        }
                    };
                    resultMsg = "번호판인식 통행료 납부 절차를 중단 하셨습니다. \n결제를 진행 하셨다면 약 1분 후 번호판인식 통행료 납부 결과를 확인하여 주시기 바랍니다.";
                }
                showAlertWithListener(SmartTolingNapbuActivity.this, "", "번호판인식 통행료 납부", resultMsg, false, listener);

                binding.btnPayDeposit.setSelected(false);
                binding.btnPayHipass.setSelected(false);
                binding.btnPayCredit.setSelected(false);
                binding.btnPayTempAccount.setSelected(false);
                // Clearing payMethod makes requestPayment refuse to go on until the pay button
                // assigns a method again.
                payMethod = null;
            }
        }
    }

    /**
     * 클릭 이벤트
     */
    @Override
    public void onClick(View v) {
        // super.onClick runs first for every view, then the keyboard is hidden. The pay button
        // maps payOption to a method. The post-paid and charge-card options call goPay directly
        // and so skip requestPayment's extra-toll confirmation, while the other three go through
        // requestPayment. Category and option buttons end by storing the new option and refreshing
        // the UI.
        super.onClick(v);
        // 키보드 숨김
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(binding.toolbar.searchInput.getWindowToken(), 0);

        PayOption po = null;
        switch (v.getId()) {
            case R.id.pay_total: {
                Log.e(TAG, "PAYLOG : pay_total state, and type " + payCategory + "," + payOption);
                switch (payOption) {
                    case UB_DEPOSIT:
                        payMethod = PayMethod.UBPAY_DEPOSIT;
                        break;
                    case DG_CREDIT:
                        selectPayMethod(R.id.btn_pay_credit, PayMethod.CREDIT);
                        break;
                    case DG_V_DEPOSIT:
                        selectPayMethod(R.id.btn_pay_temp_account, PayMethod.TEMP_ACCOUNT);
                        break;
                    // DG_HIPASS exists only after a post-paid card selection was reported.
                    // DG_HIPASS_NONE falls to default, so the tap does nothing.
                    case DG_HIPASS:
                        selectPayMethod(R.id.btn_pay_hipass, PayMethod.HIPASS);
                        goPay();
                        return;
                    case DG_V_EXMOBILE:
                        selectPayMethod(R.id.btn_pay_dg_v_exmcard, PayMethod.DG_V_EXMOBILE);
                        goPay();
                        return;
                    default:
                        return;
                }
                requestPayment();
                return;
            }
            case R.id.btn_pay_ub_deposit:
                // Account transfer sets both its category and its option, so choosing it replaces
                // any DG sub-option.
                payCategory = PayCategory.UBDPS;
                po = PayOption.UB_DEPOSIT;
                break;
            case R.id.btn_pay_dg:
                // The DG category button toggles: pressed while DG is open it closes to NONE,
                // otherwise it opens DG. Either way the option returns to DEFAULT, so the pay
                // button stays disabled until a DG sub-option is chosen.
                switch (payCategory) {
                    case DG:
                        payCategory = PayCategory.NONE;
                        break;
                    case NONE:
                    case UBDPS:
                    case UBCRD:
                        payCategory = PayCategory.DG;
                        break;
                    default:
                        return;
                }
                po = PayOption.DEFAULT;
                break;
            case R.id.btn_pay_dg_credit:
                po = PayOption.DG_CREDIT;
                break;
            case R.id.btn_pay_dg_hipass:
                po = PayOption.DG_HIPASS_NONE;
                break;
            case R.id.btn_pay_dg_v_deposit:
                po = PayOption.DG_V_DEPOSIT;
                break;
            case R.id.btn_pay_dg_v_exmcard:
                po = PayOption.DG_V_EXMOBILE;
                break;
            default:
                return;
        }

        // Every category or option button ends here, and the refresh reads the static fields just
        // set.
        payOption = po;
        refreshPayOptionUi();
    }

    /**
     * 결제 타입, 결제수단 정의
     */
    private static enum PayCategory {
        /**
         * Top-level payment group whose value drives refreshPayOptionUi. onClick only ever sets
         * DG, UBDPS and NONE.
         */
        DG, UBCRD, UBDPS, EXMOBILE, NONE
    }

    /**
     * Selected sub-option. DG_HIPASS_NONE means the post-paid option is chosen but no card
     * selection has been reported yet, and DG_HIPASS means one has. DEFAULT and DG_HIPASS_NONE
     * keep the pay button disabled.
     */
    private static enum PayOption {
        DEFAULT, UB_DEPOSIT, DG_HIPASS_NONE, DG_HIPASS, DG_CREDIT, DG_V_DEPOSIT, DG_V_EXMOBILE
    }

    /**
     * The method that goPay, showPayWarningPopup, calcTotalMoney and requestPayment act on.
     * onClick sets UBPAY_DEPOSIT, CREDIT, TEMP_ACCOUNT, HIPASS and DG_V_EXMOBILE.
     */
    private enum PayMethod {
        UBPAY_DEPOSIT,
        UBPAY_CREDIT,
        UBPAY,
        CREDIT,
        NFC,
        HIPASS,
        TEMP_ACCOUNT,
        DG_V_EXMOBILE,
    }

    /**
     * 초기화
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Resets the static option and category, then reads the unpaid items. A single itemInfo
        // becomes a one-element list; otherwise itemList is taken whole. Without either extra the
        // screen finishes at once. The charge-card request then starts the startup chain.
        super.onCreate(savedInstanceState);
        // 레이아웃에 화면 묶기
        binding = DataBindingUtil.setContentView(this, R.layout.activity_smart_toling_napbu);
        binding.setActivity(this);
        payOption = PayOption.DEFAULT;
        payCategory = PayCategory.NONE;

        BaseActivity.activityList.add(this);
        currentActivity = this;

        // 인텐트 꺼내기
        Intent in = getIntent();
        if (in != null && (in.hasExtra("itemInfo") || in.hasExtra("itemList"))) { // 미납건 수신
            carNo = getIntent().getStringExtra("car_no");
            // payableItems starts as an empty list, not null, so calcTotalMoney clears and reuses
            // it. items is replaced by the received list in the itemList case.
            payableItems = new ArrayList<>();
            items = new ArrayList<>();
            if (in.hasExtra("itemInfo")) {
                MinapData item = (MinapData) in.getSerializableExtra("itemInfo");
                items.add(0, item);
                Log.d(TAG, "itemInfo : " + item);
            } else {
                // The cast is unchecked. Elements are used as MinapData throughout, so the sender
                // must put a list of MinapData under itemList.
                items = (List<MinapData>) in.getSerializableExtra("itemList");
                Log.d(TAG, "itemList : " + payableItems);
            }
            binding.toolbar.searchInput.setVisibility(View.GONE);

            // 서버 요청하기
            requestChargeCardInfo();
        } else {
            finish();
        }
    }
}
