package com.ex.plus_hipasscard.minap;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import app.base.BaseActivity;
import app.binding.MinapNapbuBinding;
import app.callback.FormatUtil;
import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.mcard.charge.model.CardInfo;
import com.ex.plus_hipasscard.minap.model.MinapRecord;
import com.ex.plus_hipasscard.nfc.NfcMinapNapbuActivity;

import java.util.ArrayList;
import java.util.List;
import org.json.JSONObject;

public class MinapNapbuActivity extends BaseActivity implements View.OnClickListener {

    private MinapNapbuBinding binding;

    private ArrayList<CardInfo> cardList;

    private enum PayProvider {
        DG,
        UBCRD,
        UBDPS,
        EXMOBILE,
        NONE,
        EG,
        NAVER,
        KAKAO
    }

    private enum PayMethod {
        UBPAY_CREDIT, UBPAY_DEPOSIT, UBPAY, CREDIT, NFC, HIPASS, ACCOUNT, TEMP_ACCOUNT, DG_V_EXMOBILE, KAKAOPAY, NAVERPAY, NAVERPAYCARD
    }
    private long totalMoney = 0;
    /**
     * Static, so the chosen provider is shared by every instance of this screen and outlives a
     * recreated activity.
     */
    private static PayProvider selectedProvider = PayProvider.NONE;
    private PayMethod payType = null;
    private JSONObject cardInfo=null;
    /** Items that can be paid */
    private List<MinapRecord> selectedItems;
    /** All unpaid items */
    private List<MinapRecord> items2;
    /** Items that cannot be paid */
    private List<MinapRecord> items;

    String accountNo="";
    String accountNo8="";
    String carNo="";

    private void refreshPaymentStatus() {
        int chk_n_c = 0;
        int chk_r_c = 0;

        int chk_n_b = 0;
        int chk_r_b = 0;

        int chk_y = 0;
        int chk_n_y = 0;

        // Reset before summing so that repeated refreshes do not add up across calls.
        totalMoney = 0;
        for (int i = 0; i < items2.size(); i++) {
            totalMoney = totalMoney + items2.get(i).getAmount();
            MinapRecord item = items2.get(i);
            if (item.getCardPayCode().equals("R")) {
                chk_r_c++;
            } else {
                chk_n_c++;
            }
            if(item.getAccountPayCode().equals("R")){
                chk_r_b++;
            } else {
                chk_n_b++;
            }
            if (item.getMobilePayYn().equals("Y")) {
                chk_y++;
            } else {
                chk_n_y++;
            }
        }

        // Compare the total against each card's remaining balance
        int chk_deposit = 0;
        int chk_no_deposit = 0;
        if(cardList!=null){
            for (CardInfo card : cardList) {
                String bal = card.getLastTransactionBalance();
                int bal2=0;
                // A missing balance counts as 0, so that card can cover only a zero total. A
                // non-numeric balance makes Integer.parseInt throw NumberFormatException.
                if(bal==null){
                    bal="0";
                }
                bal2=Integer.parseInt(bal);

                // A balance equal to the total counts as enough, because the comparison is strict.
                if (totalMoney > bal2) {
                    chk_no_deposit++;
                } else {
                    chk_deposit++;
                }

            }
        }


        // Each check follows the same three-way rule: every item "R" shows 납부가능, a mix shows 일부가능,
        // and no "R" at all shows 전체불가. An empty items2 leaves both counters at zero, so it falls
        // into 전체불가 and disables the card buttons.
        if (chk_r_c > 0 && chk_n_c == 0) {
            binding.txtCardStatus.setText("납부가능");
            binding.txtSimplePayStatus.setText("납부가능");

            binding.txtCardStatus.setTextColor(Color.parseColor("#0054FF"));
            binding.txtSimplePayStatus.setTextColor(Color.parseColor("#0054FF"));
            binding.imgSimplePayIcon.setImageDrawable(ContextCompat.f(this, R.drawable.ic_good));
            binding.imgSimplePayCreditIcon.setImageDrawable(ContextCompat.f(this, R.drawable.ic_good));
            binding.imgCreditIcon.setImageDrawable(ContextCompat.f(this, R.drawable.ic_good));
            binding.imgKakaoIcon.setImageDrawable(ContextCompat.f(this, R.drawable.ic_good));
            binding.imgNaverIcon.setImageDrawable(ContextCompat.f(this, R.drawable.ic_good));
            binding.imgNfcIcon.setImageDrawable(ContextCompat.f(this, R.drawable.ic_good));

        } else if (chk_r_c > 0 && chk_n_c > 0) {
            binding.txtCardStatus.setText("일부가능");
            binding.txtSimplePayStatus.setText("일부가능");

            binding.txtCardStatus.setTextColor(Color.parseColor("#ff7f00"));
            binding.txtSimplePayStatus.setTextColor(Color.parseColor("#ff7f00"));

            binding.imgSimplePayIcon.setImageDrawable(ContextCompat.f(this, R.drawable.ic_soso));
            binding.imgSimplePayCreditIcon.setImageDrawable(ContextCompat.f(this, R.drawable.ic_soso));
            binding.imgCreditIcon.setImageDrawable(ContextCompat.f(this, R.drawable.ic_soso));

            binding.imgAccountIcon.setImageDrawable(ContextCompat.f(this, R.drawable.ic_soso));
            binding.imgNfcIcon.setImageDrawable(ContextCompat.f(this, R.drawable.ic_soso));
            binding.imgKakaoIcon.setImageDrawable(ContextCompat.f(this, R.drawable.ic_soso));
            binding.imgNaverIcon.setImageDrawable(ContextCompat.f(this, R.drawable.ic_soso));

        } else {
            binding.txtCardStatus.setText("전체불가");
            binding.txtSimplePayStatus.setText("전체불가");

            binding.txtCardStatus.setTextColor(Color.parseColor("#ff0000"));
            binding.txtSimplePayStatus.setTextColor(Color.parseColor("#ff0000"));

            binding.imgSimplePayIcon.setImageDrawable(ContextCompat.f(this, R.drawable.ic_bad));
            binding.imgSimplePayCreditIcon.setImageDrawable(ContextCompat.f(this, R.drawable.ic_bad));
            binding.imgCreditIcon.setImageDrawable(ContextCompat.f(this, R.drawable.ic_bad));

            binding.imgKakaoIcon.setImageDrawable(ContextCompat.f(this, R.drawable.ic_bad));
            binding.imgNaverIcon.setImageDrawable(ContextCompat.f(this, R.drawable.ic_bad));

            binding.imgNfcIcon.setImageDrawable(ContextCompat.f(this, R.drawable.ic_bad));

            // This method only disables buttons. Nothing here sets them clickable again when a
            // later refresh finds items payable.
            binding.btnCreditCard.setClickable(false);
            binding.btnNfc.setClickable(false);
            binding.btnKakaoPay.setClickable(false);
            binding.btnNaverPay.setClickable(false);
            binding.btnNaverPayCard.setClickable(false);
            binding.txtCreditLabel.setTextColor(Color.parseColor("#cccccc"));
            binding.txtSimplePayLabel.setTextColor(Color.parseColor("#cccccc"));
            binding.txtKakaoLabel.setTextColor(Color.parseColor("#cccccc"));
            binding.txtNaverPayLabel.setTextColor(Color.parseColor("#cccccc"));
            binding.txtNaverCardLabel.setTextColor(Color.parseColor("#cccccc"));

        }


        // This block runs after the card block and overwrites imgSimplePayIcon and
        // imgSimplePayCreditIcon in its first two branches, so the account result wins for those
        // icons. Only the 전체불가 branch leaves the card block's icons in place.
        if (chk_r_b > 0 && chk_n_b == 0) {
            binding.txtAccountStatus.setText("납부가능");
            binding.txtAccountStatus.setTextColor(Color.parseColor("#0054FF"));
            binding.imgSimplePayIcon.setImageDrawable(ContextCompat.f(this, R.drawable.ic_good));
            binding.imgSimplePayCreditIcon.setImageDrawable(ContextCompat.f(this, R.drawable.ic_good));

        } else if (chk_r_b > 0 && chk_n_b > 0) {
            binding.txtAccountStatus.setText("일부가능");
            binding.txtAccountStatus.setTextColor(Color.parseColor("#ff7f00"));
            binding.imgSimplePayIcon.setImageDrawable(ContextCompat.f(this, R.drawable.ic_soso));
            binding.imgSimplePayCreditIcon.setImageDrawable(ContextCompat.f(this, R.drawable.ic_soso));

        } else {
            binding.txtAccountStatus.setText("전체불가");
            binding.txtAccountStatus.setTextColor(Color.parseColor("#ff0000"));
            binding.imgAccountIcon.setImageDrawable(ContextCompat.f(this, R.drawable.ic_bad));
            binding.imgTempAccountIcon.setImageDrawable(ContextCompat.f(this, R.drawable.ic_bad));
            binding.btnAccount.setClickable(false);
            binding.btnTempAccount.setClickable(false);
            binding.txtAccountLabel.setTextColor(Color.parseColor("#cccccc"));
            binding.txtTempAccountLabel.setTextColor(Color.parseColor("#cccccc"));
        }

        if (chk_y > 0 && chk_n_y == 0) {
            binding.txtMobileStatus.setText("납부가능");
            binding.txtMobileStatus.setTextColor(Color.parseColor("#0054FF"));
            binding.imgMobileIcon.setImageDrawable(ContextCompat.f(this, R.drawable.ic_good));

        } else if (chk_y > 0 && chk_n_y > 0) {
            binding.txtMobileStatus.setText("일부가능");
            binding.txtMobileStatus.setTextColor(Color.parseColor("#ff7f00"));
            binding.imgMobileIcon.setImageDrawable(ContextCompat.f(this, R.drawable.ic_soso));

        } else {
            binding.txtMobileStatus.setText("전체불가");
            binding.txtMobileStatus.setTextColor(Color.parseColor("#ff0000"));
            binding.imgMobileIcon.setImageDrawable(ContextCompat.f(this, R.drawable.ic_bad));
            binding.btnMobile.setClickable(false);
            binding.txtMobileLabel.setTextColor(Color.parseColor("#cccccc"));
        }

        if (chk_deposit > 0 && chk_no_deposit == 0) {
            binding.txtBalanceStatus.setText("납부가능");
            binding.txtBalanceStatus.setTextColor(Color.parseColor("#0054FF"));
            binding.imgBalanceIcon.setImageDrawable(ContextCompat.f(this, R.drawable.ic_good));

        } else if (chk_deposit > 0 && chk_no_deposit > 0) {
            binding.txtBalanceStatus.setText("일부가능");
            binding.txtBalanceStatus.setTextColor(Color.parseColor("#ff7f00"));
            binding.imgBalanceIcon.setImageDrawable(ContextCompat.f(this, R.drawable.ic_soso));

        } else {
            binding.txtBalanceStatus.setText("전체불가");
            binding.txtBalanceStatus.setTextColor(Color.parseColor("#ff0000"));
            binding.imgBalanceIcon.setImageDrawable(ContextCompat.f(this, R.drawable.ic_bad));
            binding.btnBalance.setClickable(false);
            binding.txtBalanceLabel.setTextColor(Color.parseColor("#cccccc"));
        }

        //Check dapbu able or not.
        if (chk_r_b + chk_r_c + chk_y + chk_deposit > 0
                && chk_n_b + chk_n_c + chk_n_y + chk_no_deposit == 0) {
            binding.imgTotalIcon.setImageDrawable(ContextCompat.f(this, R.drawable.ic_good));
        } else if (chk_r_b + chk_r_c + chk_y + chk_deposit > 0
                && chk_n_b + chk_n_c + chk_n_y + chk_no_deposit > 0) {
            binding.imgTotalIcon.setImageDrawable(ContextCompat.f(this, R.drawable.ic_soso));
        } else {
            binding.imgTotalIcon.setImageDrawable(ContextCompat.f(this, R.drawable.ic_bad));
            binding.txtSimplePayLabel.setTextColor(Color.parseColor("#cccccc"));
        }
        binding.txtTotalMoney.setText(c.h.l.b_2.a(String.format(getString(R.string.a_minap_total_money_new), FormatUtil.formatNumber(totalMoney)), 0));

        // The owned card list is requested again after every refresh.
        requestOwnCardList();
    }

    private void selectPayMethod(int selectedId, PayMethod method) {
        binding.btnCreditCard.setSelected(false);
        binding.btnSimplePayCredit.setSelected(false);
        binding.btnSimplePayDeposit.setSelected(false);
        binding.btnPostpaid.setSelected(false);
        binding.btnVirtualAccount.setSelected(false);
        binding.btnNaverPayCard.setSelected(false);
        binding.btnKakaoPay.setSelected(false);
        binding.btnNaverPay.setSelected(false);

        // findViewById returns null for an id that is not in this layout, and then setSelected
        // throws. Clearing all eight buttons first keeps only one shown as selected.
        findViewById(selectedId).setSelected(true);
        payType = method;

        // Only these four methods hide the pay info, notice and option panels. The other methods
        // leave those panels as they were.
        if (method == PayMethod.UBPAY || method == PayMethod.CREDIT ||
                method == PayMethod.ACCOUNT || method == PayMethod.TEMP_ACCOUNT) {
            binding.layoutPayInfo.setVisibility(View.GONE);
            binding.txtPayNotice.setVisibility(View.GONE);
            binding.layoutPayOption.setVisibility(View.GONE);
        }
    }
    /**
     * Static and context-based, so it can be called without this activity. The toast repeats the
     * copied number to the user.
     */
    public static void copyAccountNumber(Context context, String accountNumber) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("label", accountNumber);
        clipboard.setPrimaryClip(clip);

        Toast.makeText(context, accountNumber + " 계좌번호가 복사 되었습니다.", Toast.LENGTH_SHORT).show();
    }
    private void selectEgProvider() {
        selectedProvider = PayProvider.EG;
        updateCardSelection();
    }

    private void bindClickListeners() {
        binding.toolbar.txtTitle.setText(R.string.a_minap);
        binding.toolbar.btnBack.setOnClickListener(this);
        binding.btnNotice.setOnClickListener(this);
        binding.btnGuide.setOnClickListener(this);
        binding.btnHelp.setOnClickListener(this);
        binding.btnSimplePayCredit.setOnClickListener(this);
        binding.btnSimplePayDeposit.setOnClickListener(this);
        binding.btnPostpaid.setOnClickListener(this);
        binding.btnVirtualAccount.setOnClickListener(this);
        binding.btnSimplePay.setOnClickListener(this);
        binding.btnCreditCard.setOnClickListener(this);
        binding.btnAccount.setOnClickListener(this);
        binding.btnMorePay.setOnClickListener(this);
        binding.btnMobile.setOnClickListener(this);
        binding.btnNfc.setOnClickListener(this);
        binding.btnTempAccount.setOnClickListener(this);
        binding.btnCopy.setOnClickListener(this);
        binding.btnBalance.setOnClickListener(this);
        binding.btnCreditCard.setOnClickListener(this);
        binding.btnConfirmPay.setOnClickListener(this);
        binding.btnChargeBalance.setOnClickListener(this);
        binding.btnNaverPayCard.setOnClickListener(this);
        binding.btnKakaoPay.setOnClickListener(this);
        binding.btnNaverPay.setOnClickListener(this);
    }

    private void showNoPaymentDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.l("미납 납부");
        builder.g("당일 위반 데이터 납부는 당일 데이터만 가능합니다.");
        // Confirming closes the whole screen, not just the dialog.
        builder.j("확인", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        builder.a().show();
    }

    private void processPayment() {
        View dialogView = LayoutInflater.from(this).inflate(R.layout.layout_popup_napbu_warning, null);
        TextView txtMessage = dialogView.findViewById(R.id.txt_warning);
        ImageView btnClose = dialogView.findViewById(R.id.btn_popup_close);
        TextView btnCancel = dialogView.findViewById(R.id.btn_popup_cancel);
        TextView btnConfirm = dialogView.findViewById(R.id.btn_popup_confirm);

        // Close and cancel go through this activity's onClick. Only confirm has its own listener.
        btnClose.setOnClickListener(this);
        btnCancel.setOnClickListener(this);

        String paymentMethodName = "";
        // payType must be set, usually through selectPayMethod, before this runs; switching on a
        // null enum throws NullPointerException. UBPAY and DG_V_EXMOBILE have no case, so they
        // leave the name empty.
        switch (payType) {
            case UBPAY_CREDIT:
                paymentMethodName = "간편결제(신용카드)";
                break;
            case UBPAY_DEPOSIT:
                paymentMethodName = "간편결제(계좌이체)";
                break;
            case CREDIT:
                paymentMethodName = "신용카드";
                break;
            case NFC:
                paymentMethodName = "NFC";
                break;
            case HIPASS:
                paymentMethodName = "후불카드";
                break;
            case ACCOUNT:
                paymentMethodName = "계좌이체";
                break;
            case TEMP_ACCOUNT:
                paymentMethodName = "가상계좌";
                break;
            case KAKAOPAY:
                paymentMethodName = "카카오페이";
                break;
            case NAVERPAY:
                paymentMethodName = "네이버페이 (페이머니)";
                break;
            case NAVERPAYCARD:
                paymentMethodName = "네이버페이 (카드)";
                break;
        }
        String unpaidNumber = "";
        // Builds one line per unpayable item as "-extra-description". Extra info is skipped when
        // it is "" or "-". For example, extra "A1" with description "B" gives "-A1-B\n".
        for (int i = 0; i < items.size(); i++) {
            if(!"".equals(items.get(i).getExtraInfo()) && !"-".equals(items.get(i).getExtraInfo())){
                unpaidNumber = unpaidNumber + "-" + items.get(i).getExtraInfo();
            }
            unpaidNumber = unpaidNumber + "-" + items.get(i).getDescription()+"\n";
        }

        // The total counts all unpaid items in items2; the payable count comes from selectedItems.
        String message = paymentMethodName + "결제시 총 " + items2.size() + "건 중 " + selectedItems.size() + "건 납부 가능합니다. \n"+
                " ※불가항목 \n"+ unpaidNumber;
        txtMessage.setText(message);

        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The card-like methods all share the "CREDIT" flow. Methods without a case here
                // only close the popup.
                switch (payType) {
                    case UBPAY_CREDIT:
                    case CREDIT:
                    case KAKAOPAY:
                    case NAVERPAY:
                    case NAVERPAYCARD:
                        startPayment("CREDIT");
                        break;
                    case UBPAY_DEPOSIT:
                        startPayment("DEPOSIT");
                        break;
                    case NFC:
                        Intent intent = new Intent(MinapNapbuActivity.this, NfcMinapNapbuActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        intent.putExtra("carNo", carNo);
                        intent.putExtra("totalCnt", Integer.toString(selectedItems.size()));
                        intent.putExtra("totalAmt", Long.toString(totalMoney));
                        // The NFC screen's result comes back under request code 9005. Count and
                        // amount are passed as strings.
                        startActivityForResult(intent, 9005);
                        break;
                    case HIPASS:
                        // Returns before the dismiss below, so the warning popup stays open while
                        // the user is sent to the card section.
                        if (cardInfo == null) {
                            showAlertDialog(MinapNapbuActivity.this, "", "미납요금 납부", "등록된 후불카드가 없습니다.");
                            binding.layoutHipassCard.requestFocus();
                            return;
                        }
                        startPayment("HIPASS");
                        break;
                    case ACCOUNT:
                        startPayment("ACCOUNT");
                        break;
                    case TEMP_ACCOUNT:
                        requestVirtualAccountList();
                        break;
                }
                // popup is not declared in this class. Here it is dismissed after every handled
                // method except the HIPASS early return.
                popup.dismiss(); // 팝업 닫기
            }
        });

        showCustomPopup(getCurrentActivity(), dialogView, true);
    }

}
