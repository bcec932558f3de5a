/*
 * Collects a charge amount for a prepaid NFC card, checks the tapped card against server-supplied
 * lists, and hands off to a card, account or other payment activity. onCreate wires the amount
 * field, restores pending flags from NfcSession marks, and sends a card-list query and a
 * pending-charge query; their JSON replies drive dialogs in onResponse. State is shared through
 * static NfcSession fields (payInfo, napbuState, cardStatus and the card lists) and three pending
 * flags that refreshContent consumes. The credit and UB buttons must pass a one-minute retry gate
 * and a server query before startCharge checks the amount and picks a path.
 */
package com.ex.plus_hipasscard.nfc;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.text.HtmlCompat;

import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.addservice.AddServiceActivity;
import com.ex.plus_hipasscard.nfc.activity.BaseNfcActivity;
import com.ex.plus_hipasscard.nfc.activity.NfcBaseActivity;
import com.ex.plus_hipasscard.nfc.model.ReaderSession;
import com.ex.plus_hipasscard.nfc.model.ResultInfo;
import com.ex.plus_hipasscard.nfc.tcp.NfcSession;

import app.dialog.Common;
import app.dialog.RequestParams;
import app.base.BaseDialog;
import app.callback.CommonUtils;
import app.callback.FormatUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The screen for entering an amount and choosing how to pay for an NFC prepaid card charge. Server
 * replies arrive in onResponse by key. Payment screens return through onActivityResult.
 * refreshContent closes the screen with RESULT_OK.
 */
public class NfcChargeActivity extends NfcBaseActivity {
    /**
     * Log tag for all Log.e calls in this class; its text is another activity's class name, so
     * filter logs by that name.
     */
    private static final String TAG = AddServiceActivity.class.getName();

    /**
     * Asks whether to add a pending event amount to the charge; it is shown by onResponse(boolean)
     * only when napbuState has entryCount > 0 and amount > 0. Both buttons mark the charge needed
     * and set creditPending; they differ only in napbuState.success and in whether
     * payInfo.eventAmount is filled. Example: entryCount 2 and amount 5000 put 2 and 5,000 into
     * the message.
     */
    private void showEventDialog() {
        // %d is formatted with Locale.KOREA, while the amount is grouped by
        // FormatUtil.formatNumber before it is inserted as a string.
        final String body = String.format(Locale.KOREA, "%d건의 이벤트 금액 %s원이 있습니다. 이 금액을 포함하여 충전하시겠습니까", NfcSession.napbuState.entryCount, FormatUtil.formatNumber(NfcSession.napbuState.amount));
        BaseDialog.Builder builder = new BaseDialog.Builder(this, R.layout.nfc_default_dialog);
        builder.setTitle("nfc event 충전");
        builder.setMessage(body);
        builder.setGravity(Gravity.START);
        builder.setPositiveButton("예(포함 충전)", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
                // accepted and payInfo.eventAmount, which the charge request sends as trAmtEvent,
                // are set before markChargeNeeded. creditPending lets refreshContent close the
                // screen with RESULT_OK after the card write.
                NfcSession.napbuState.success = true;
                NfcSession.payInfo.eventAmount = NfcSession.napbuState.amount;
                NfcSession.markChargeNeeded(NfcChargeActivity.this);
                creditPending = true;
            }
        });
        builder.setNegativeButton("아니오(이벤트제외)", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
                // Declining leaves payInfo.eventAmount as it was and only records success as false
                // before the charge is marked needed.
                NfcSession.napbuState.success = false;
                NfcSession.markChargeNeeded(NfcChargeActivity.this);
                creditPending = true;
            }
        });
        builder.create().show();
    }

    /**
     * Confirmation shown by startCharge when payInfo.total differs from payInfo.amount and
     * rateCode is "04". Yes always continues to goAccountNapbu; No clears the payment state and
     * shows the cancel notice.
     */
    private void showChargeAmountDialog() {
        // The string resource gets payInfo.amount for both placeholders, and FROM_HTML_MODE_LEGACY
        // renders its markup into the Spanned message.
        Spanned message = HtmlCompat.fromHtml(String.format(getString(R.string.nfc_charge_readcharge2), FormatUtil.formatNumber(NfcSession.payInfo.amount), FormatUtil.formatNumber(NfcSession.payInfo.amount)), HtmlCompat.FROM_HTML_MODE_LEGACY);
        BaseDialog.Builder builder = new BaseDialog.Builder(this, R.layout.nfc_default_dialog);
        builder.setTitle("충전 금액");
        builder.setSpannedMessage(message);
        builder.setGravity(Gravity.START);
        builder.setPositiveButton("예(결제 진행)", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
                goAccountNapbu();
            }
        });
        builder.setNegativeButton("아니오", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // This resets before dismissing, so amount and pending flags are clear when
                // showChargeCancelDialog runs.
                resetPaymentState();
                dialog.dismiss();
                showChargeCancelDialog();
            }
        });
        builder.create().show();
    }


    /**
     * Offered when the server lists unfinished charge entries recorded for this device's id. Yes
     * turns the remainder into the charge and moves to NfcChargedActivity; Cancel-payment asks the
     * server to cancel the stored transaction.
     */
    private void showRemainChargeDialog() {
        final String body = String.format(Locale.KOREA, "%d건의 충전실패 금액 %s원이 있습니다. 잔여충전건 미 처리 시 추가 충전이 불가합니다.\n충전을 진행 하시겠습니까?", NfcSession.napbuState.entryCount, FormatUtil.formatNumber(NfcSession.napbuState.amount));

        BaseDialog.Builder builder = new BaseDialog.Builder(this, R.layout.nfc_default_dialog);
        builder.setTitle("선불카드 충전");
        builder.setMessage(body);
        builder.setGravity(Gravity.START);
        builder.setPositiveButton("예", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // A fresh ReaderSession drops the amount the user typed, and the remainder becomes
                // the amount. Zeroing napbuState.amount keeps onResponse(boolean) from also showing
                // the event dialog, which needs count > 0.
                NfcSession.payInfo = new ReaderSession();
                dialog.dismiss();
                NfcSession.napbuState.success = true;
                NfcSession.payInfo.amount = NfcSession.napbuState.amount;
                NfcSession.napbuState.amount = 0;
                NfcSession.markChargeNeeded(NfcChargeActivity.this);
                // CLEAR_TOP|SINGLE_TOP reuses an existing NfcChargedActivity on the back stack
                // instead of stacking a new one, and finish() then removes this screen.
                Intent intent = new Intent(NfcChargeActivity.this, NfcChargedActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_SINGLE_TOP);
                // Both extras are sent as true so the next screen starts in charge mode for the
                // remainder.
                intent.putExtra("bNeedCharge", true);
                intent.putExtra("mainCharge", true);
                startActivity(intent);
                finish();
            }
        });
        builder.setNegativeButton("결제취소", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
                // requestRefundCancel reads the SHARED_RESTTID and SHARED_RESTAUTHNO prefs that
                // onResponse stored just before this dialog was shown.
                requestRefundCancel();
            }
        });
        Dialog dialog = builder.create();
        // Not cancelable, so back or an outside tap cannot skip the choice about the unfinished
        // charge.
        dialog.setCancelable(false);
        dialog.show();
    }
    /**
     * payPath picks the payment path: 1 card, 2 account, anything else Kanbing. rateCode is "02" only
     * for payPath == 1.
     */
    private void startCharge(int payPath) {
        // getChargeAmount re-parses the field and writes payInfo.amount, so every check below sees
        // the current field text.
        if (getChargeAmount() == 0) {
            showInputAmountDialog();
            return;
        }

        // An empty card number means no card has been read yet, which shows error kind 1.
        if (NfcSession.cardStatus.getCardNumber().equals("")) {
            showChargeErrorDialog(1);
            return;
        }

        int amount = getChargeAmount();
        // The card plus this charge may hold at most 500,000. Example: balance 450,000 and amount
        // 60,000 give 510,000, which shows error kind 2.
        if (NfcSession.cardStatus.getBalance() + amount > 500000) {
            showChargeErrorDialog(2);
            return;
        }

        // The amount is held in a local before this call because resetPaymentState zeroes
        // payInfo.amount and clears rateCode; rateCode and applyAmount must come after the reset
        // or they would be wiped.
        resetPaymentState();

        NfcSession.payInfo.rateCode = payPath == 1 ? "02" : "04";
        NfcSession.payInfo.applyAmount(amount);

        // When applyAmount leaves a total that differs from the amount, the user confirms first:
        // rateCode "04" shows the amount-only dialog, "02" shows amount, fee and total.
        if (NfcSession.payInfo.amount != NfcSession.payInfo.total) {
            if (NfcSession.payInfo.rateCode.equals("04")) {
                showChargeAmountDialog();
            }else
                showChargeAmountDialogAlt();
        }else if (payPath == 1) {
            // Equal amount and total skip confirmation. Example: chargeType 4 from the UB button
            // is neither 1 nor 2, so it sets rateCode "04" and lands in goKanbingNapbu.
            goCardNapbu();
        } else if (payPath == 2) {
            goAccountNapbu();
        }else
        {
            goKanbingNapbu();
        }
    }

    /**
     * API 29 and later check READ_PHONE_NUMBERS, earlier versions READ_PHONE_STATE, matching the
     * permission that onCreate requests.
     */
    private boolean hasPhonePermission() {
        int result = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ?
                ContextCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.READ_PHONE_NUMBERS) :
                ContextCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.READ_PHONE_STATE);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Runs from onCreate. With no amount held, the cancel-pay and charge marks are cleared first;
     * the checks below then set at most one pending flag, in priority cancel-pay, cancel-charge,
     * charge.
     */
    private void initCardState() {
        if (NfcSession.payInfo.amount == 0) {
            NfcSession.resetCancelPay(this);
            NfcSession.resetCancelPay(this);
            NfcSession.resetCharge(this);
        }

        if (NfcSession.isCancelPayNeeded(this)) {
            payPending = true;
        } else if (NfcSession.isCancelChargeNeeded(this)) {
            nfcPending = true;
        } else if (NfcSession.isChargeNeeded(this)) {
            creditPending = true;
        }
    }

    /**
     * Zero shows an empty field instead of "0". Setting text fires the onCreate TextWatcher, which
     * stops once the text equals amountText. Example: dspAmount 30000 shows "30,000".
     */
    private void updateAmountDisplay() {
        if (dspAmount == 0)
            amountEdit.setText("");
        else{
            Log.d("dspAmount", "dspAmount 금액 입력"+dspAmount );
            amountEdit.setText(FormatUtil.formatNumber(dspAmount));
        }
    }

    /**
     * Lint's missing-permission warning is suppressed because the permission is checked in code
     * before each TelephonyManager call.
     */
    @SuppressLint("MissingPermission")
    private void goAccountNapbu() {
        // Without the phone permission no device id can be read, so the settings prompt is shown
        // instead of the payment screen.
        if (!hasPhonePermission()) {
            showPermissionDialog();
            return;
        }

        TelephonyManager phoneMgr = (TelephonyManager)getSystemService(TELEPHONY_SERVICE);
        String deviceId = "";
        // The device id source depends on API level: 29 and later use helper.getDeviceId, 26 to 28
        // getImei, older versions getDeviceId, each behind its own permission check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.READ_PHONE_NUMBERS) == PackageManager.PERMISSION_GRANTED) {
                deviceId = helper.getDeviceId(this);
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                deviceId = phoneMgr.getImei();
            }
        } else {
            if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                deviceId = phoneMgr.getDeviceId();
            }
        }

        // An empty id means the read was refused, which is treated like a missing permission.
        if (deviceId.equals("")) {
            showPermissionDialog();
            return;
        }

        // The account screen receives payInfo.amount, not payInfo.total, as its total_amt extra.
        String totalAmount = String.valueOf(NfcSession.payInfo.amount);

        Intent intent = new Intent(NfcChargeActivity.this, NfcAccountNapbuActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("total_amt", totalAmount);     // 총금액
        intent.putExtra("imei", deviceId);
        // The balance label is stripped of commas and the won sign so the next screen gets digits
        // only, e.g. "12,500원" becomes "12500".
        intent.putExtra("ex_card_remained", balanceText.getText().toString().replace(",","").replace("원",""));
        // Shares NPB_SETCARD with the card path, so onActivityResult handles both results the same
        // way.
        startActivityForResult(intent, NPB_SETCARD);
    }

    /**
     * The total, fee included, goes as an int extra under NPB_SETKANG; onActivityResult treats an
     * OK result from it like the card path.
     */
    private void goKanbingNapbu() {
        Intent intent = new Intent(this, NfcKanbingNapbuActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("totalMoney", NfcSession.payInfo.total);
        startActivityForResult(intent, NPB_SETKANG);
    }


    /**
     * Sends the charge amount from amountText, the watcher's last formatted text without commas,
     * plus the total, the card number without dashes, the balance without commas or spaces, and
     * the device id.
     */
    private void goCardNapbu() {
        Intent intent = new Intent(this, NfcCardNapbuActivity.class);

        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_SINGLE_TOP);

        intent.putExtra("charge_amount", amountText.replace(",",""));
        intent.putExtra("pay_amount", NfcSession.payInfo.total+"");

        intent.putExtra("ex_card_no", ((TextView)findViewById(R.id.card_num)).getText().toString().replace("-",""));
        intent.putExtra("ex_card_remained",balanceText.getText().toString().replace(",","").replace(" ", ""));

        intent.putExtra("imei", helper.getDeviceId(this));

        System.out.println( "########### remained "+NfcSession.payInfo.total+":"+amountText.replace(",",""));
        // emptyIfNull turns a null id into "", so both a null and an empty id stop here with the
        // device-info error instead of launching payment.
        if (Common.emptyIfNull(helper.getDeviceId(this)).equals(""))
        {
            showDeviceInfoErrorDialog();
        }else
            startActivityForResult(intent, NPB_SETCARD);
    }

    /**
     * Shown when the last pending entry's device id differs from this device's. The confirm
     * button's listener is empty and AlertDialog dismisses itself on a button tap.
     */
    private void showUnpaidDialog() {
        new AlertDialog.Builder(this)
                .setTitle("결제요청 거부")
                .setMessage("완료되지 않은 충전금액이 남아있습니다.\n이전에 충전 시도한 핸드폰에서 충전을 완료해주세요.")
                .setNegativeButton("확인", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .create()
                .show();
    }

    /**
     * Clears only the pressed state of both payment buttons; their selected state, set by the
     * payment handlers, is left as is.
     */
    private void clearSelection() {
        payAccountLayout.setPressed(false);
        payCreditLayout.setPressed(false);
    }

    /**
     * Confirm opens this app's system settings page, built from a "package:" URI, so the user can
     * grant the phone permission; NEW_TASK starts it as its own task.
     */
    private void showPermissionDialog() {
        BaseDialog.Builder builder = new BaseDialog.Builder(this, R.layout.nfc_default_dialog);
        builder.setTitle("권한 요청");
        builder.setMessage("권한 동의 후 이용하실 수 있습니다.");
        builder.setGravity(Gravity.START);
        builder.setPositiveButton("확인", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + getPackageName()));
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
        builder.setNegativeButton("취소", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        builder.create().show();
    }


    /**
     * Confirmation that startCharge shows when rateCode is "02" and total differs from amount; it
     * lists amount, fee and total. Yes goes to the card screen in rate mode and to the Kanbing
     * screen otherwise.
     */
    private void showChargeAmountDialogAlt() {
        Spanned message = HtmlCompat.fromHtml(String.format(getString(R.string.nfc_charge_readcharge), FormatUtil.formatNumber(NfcSession.payInfo.amount), FormatUtil.formatNumber(NfcSession.payInfo.getFee()), FormatUtil.formatNumber(NfcSession.payInfo.total)), HtmlCompat.FROM_HTML_MODE_LEGACY);
        BaseDialog.Builder builder = new BaseDialog.Builder(this, R.layout.nfc_default_dialog);
        builder.setTitle("충전 금액");
        builder.setSpannedMessage(message);
        builder.setGravity(Gravity.START);
        builder.setPositiveButton("예(결제 진행)", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
                if (NfcSession.payInfo.isRateMode()) {
                    goCardNapbu();
                } else {
                    goKanbingNapbu();
                }
            }
        });
        builder.setNegativeButton("아니오", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // The state is reset before the cancel notice so no amount or pending flag
                // survives the refusal.
                resetPaymentState();
                dialog.dismiss();
                showChargeCancelDialog();
            }
        });
        builder.create().show();
    }

    /**
     * A non-empty NfcSession.ipinCi is shown as the message in place of the default cancel text;
     * it is cleared right after, so it is shown at most once.
     */
    public void showChargeCancelDialog() {
        String message = "";
        if (!"".equals(NfcSession.ipinCi)) {
            message = NfcSession.ipinCi;
        } else {
            message = "진행중이던 충전/결제 절차가 취소되었습니다.\n약 1분 후 다시 시도하여 주시기 바랍니다.";
        }
        NfcSession.ipinCi = "";

        BaseDialog.Builder builder = new BaseDialog.Builder(this, R.layout.nfc_default_dialog);
        builder.setTitle("충전 취소");
        builder.setMessage(message);
        builder.setGravity(Gravity.START);
        builder.setPositiveButton("확인", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        Dialog dialog = builder.create();
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Confirm clears the pressed buttons and moves focus to the amount field so the user can type
     * at once.
     */
    public void showInputAmountDialog() {
        BaseDialog.Builder builder = new BaseDialog.Builder(this, R.layout.nfc_default_dialog);
        builder.setTitle("주의");
        builder.setMessage("먼저 충전할 금액을 입력하시기 바랍니다.");
        builder.setGravity(Gravity.START);
        builder.setPositiveButton("확인", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
                clearSelection();
                amountEdit.setFocusableInTouchMode(true);
                amountEdit.requestFocus();
            }
        });
        builder.create().show();
    }

    /**
     * Shared by both payment paths' range checks, so the same text appears whether the credit
     * check (1,000 to 100,000) or the account check (10,000 to 500,000) failed.
     */
    public void showAmountLimitDialog() {
        BaseDialog.Builder builder = new BaseDialog.Builder(this, R.layout.nfc_default_dialog);
        builder.setTitle("주의");
        builder.setMessage("충전금액은 1천원부터 10만원까지 가능합니다.");
        builder.setGravity(Gravity.START);
        builder.setPositiveButton("확인", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
                clearSelection();
                amountEdit.setFocusableInTouchMode(true);
                amountEdit.requestFocus();
            }
        });
        builder.create().show();
    }

    /**
     * Shown by the amount field's watcher after it cuts a value over 100,000 down to 100,000.
     */
    public void showCardChargeLimitDialog() {
        BaseDialog.Builder builder = new BaseDialog.Builder(this, R.layout.nfc_default_dialog);
        builder.setTitle("확인");
        builder.setMessage("선불카드 충전시 1회 최대 10만원까지 가능합니다.");
        builder.setGravity(Gravity.START);
        builder.setPositiveButton("확인", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * Shown when NfcSession.getTimeCheck1Minute returns false. It cannot be cancelled, and confirm
     * closes the whole screen.
     */
    public void showPaymentRetryDialog() {
        BaseDialog.Builder builder = new BaseDialog.Builder(this, R.layout.nfc_default_dialog);
        builder.setTitle("안   내");
        builder.setMessage("샘플모빌리티 하이패스 카드 충전을 위한 결제 시도 이력이 있습니다.\n약 1분 후 다시 시도하여 주시기 바랍니다.");
        builder.setGravity(Gravity.START);
        builder.setNegativeButton("확인", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                finish();
            }
        });
        Dialog dialog = builder.create();
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Shown by the credit or UB query reply when no card number has been read.
     */
    public void showInsertCardDialog() {
        BaseDialog.Builder builder = new BaseDialog.Builder(this, R.layout.nfc_default_dialog);
        builder.setTitle("주의");
        builder.setMessage("카드를 후면에 접촉하여 주시기 바랍니다.");
        builder.setGravity(Gravity.START);
        builder.setPositiveButton("확인", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * Linear search of NfcSession.cardNoList for an exact string match with the read card number;
     * an empty list gives false.
     */
    public boolean isCardRegistered() {
        Log.d("checkCardValidation ", "cardnumber = "+NfcSession.cardStatus.getCardNumber());
        // The leading string makes both numbers concatenate rather than add: balance 5000 and
        // amount 10000 log "   500010000".
        Log.d("checkCardValidation", "   "+NfcSession.cardStatus.getBalance()+NfcSession.payInfo.amount);
        boolean bRet = false;
        for(int i = 0;i < NfcSession.cardNoList.size();i++) {
            Log.d("checkCardValidation ", "!!!!!!!!!!!!!!!!!!!!!!!!! 2   " + NfcSession.cardStatus.getCardNumber() + ":" + NfcSession.cardNoList.get(i));
            if (NfcSession.cardStatus.getCardNumber().equals(NfcSession.cardNoList.get(i))) {
                bRet = true;
                break;
            }
        }
        return bRet;
    }

    /**
     * Shown when the read card is not in NfcSession.chargedList.
     */
    public void showOwnCardOnlyDialog() {
        BaseDialog.Builder builder = new BaseDialog.Builder(this, R.layout.nfc_default_dialog);
        builder.setTitle("주의");
        builder.setMessage("사용자 명의로 기명 등록된 ex 선불 카드만 충전이 가능합니다.");
        builder.setGravity(Gravity.START);
        builder.setPositiveButton("확인", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * Looks for the read card number among NfcSession.cancelList entries; a match makes the credit
     * and UB reply show showSplitCardDialog and stop.
     */
    public boolean isCardInSpecialList() {
        boolean bRet = false;
        for (int i = 0; i < NfcSession.cancelList.size(); i++) {
            Log.d("checkCardValidation ", "!!!!!!!!!!!!!!!!!!!!!!!!! 3   " + NfcSession.cardStatus.getCardNumber() + ":" + NfcSession.cancelList.get(i).cardNumber);
            if (NfcSession.cardStatus.getCardNumber().equals(NfcSession.cancelList.get(i).cardNumber)) {
                bRet = true;
                break;
            }
        }
        return bRet;
    }

    /**
     * Shown by goCardNapbu when the device id comes back null or empty.
     */
    public void showDeviceInfoErrorDialog() {
        BaseDialog.Builder builder = new BaseDialog.Builder(this, R.layout.nfc_default_dialog);
        builder.setTitle("선불카드 충전");
        builder.setMessage("기기 정보를 수집 할수 없어 충전이 불가합니다.");
        builder.setGravity(Gravity.START);
        builder.setPositiveButton("확인", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }



    /**
     * Shown by onResume while a cancel-charge mark is stored; confirm finishes with RESULT_OK
     * through finishWithResult.
     */
    public void showChargeContinueDialog() {
        BaseDialog.Builder builder = new BaseDialog.Builder(this, R.layout.nfc_default_dialog);
        builder.setTitle("충전 취소");
        builder.setMessage("진행중이던 충전 취소가 계속됩니다.");
        builder.setGravity(Gravity.START);
        builder.setPositiveButton("확인", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {

                dialog.dismiss();
                finishWithResult();

            }
        });
        builder.create().show();
    }

    /**
     * Kind 1 asks for the card to be tapped, kind 2 reports the 500,000 cap; any other value shows
     * an empty title and message.
     */
    public void showChargeErrorDialog(int errorKind) {
        String msg = "";
        String title = "EX선불카드 충전";

        if (errorKind == 1) {
            msg = "샘플모빌리티 하이패스 카드를 스마트폰 후면에 접촉하시기 바랍니다.";
        } else if (errorKind == 2) {
            msg = "샘플모빌리티 하이패스 카드 충전은 카드잔액 포함 최대 50만원까지 가능합니다.";
        } else {
            title = "";
        }

        BaseDialog.Builder builder = new BaseDialog.Builder(this, R.layout.nfc_default_dialog);
        builder.setTitle(title);
        builder.setMessage(msg);
        builder.setGravity(Gravity.START);
        builder.setPositiveButton("확인", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }


    /**
     * Side effect: payInfo.amount is overwritten with the parsed field value, creating payInfo
     * first if it is null. Only NumberFormatException is caught; a failed parse gives 0, which
     * callers treat as no amount entered.
     */
    public int getChargeAmount() {
        try {
            if (NfcSession.payInfo == null) {
                NfcSession.payInfo = new ReaderSession();
            }

            NfcSession.payInfo.amount = CommonUtils.parseFormattedInt(amountEdit.getText().toString().trim());
        } catch (NumberFormatException e) {
            NfcSession.payInfo.amount = 0;
        }

        return NfcSession.payInfo.amount;
    }


    /**
     * Personal users get the own-card list page; other users get NfcSession's corporate key and
     * page. The reply is routed by the jegubun inside the body in onResponse's default branch.
     */
    public void requestCardList() {
        String jegubun;
        String url;

        if (NfcSession.isNotPersonalUser(this)) {
            Log.e(TAG, "[JEGUBUN_CORPEXCARDLIST] 카드목록 조회");
            jegubun = NfcSession.jegubunCorpCardList;
            url = NfcSession.cardPage;
        } else {
            Log.e(TAG, "[JEGUBUN_OWNCARDLIST] 카드목록 조회");
            jegubun = "JEGUBUN_OWNCARDLIST";
            url = "card_paperbill.jsp";
        }

        RequestParams argsStr = new RequestParams(jegubun);

        argsStr.putString("jegubun", jegubun);
        try {
            // user_type and ipin_ci are URL-encoded as EUC-KR; if that charset is unsupported,
            // user_type falls back to "1" and ipin_ci to "".
            argsStr.putString("user_type", URLEncoder.encode(helper.getEncodedPrefString(this, "SHARED_USER_TYPE"), "euc-kr"));
            argsStr.putString("ipin_ci" , URLEncoder.encode(NfcSession.getUserCi(this), "euc-kr"));
        } catch (UnsupportedEncodingException e) {
            argsStr.putString("user_type", "1");
            argsStr.putString("ipin_ci" , "");
        }

        argsStr.putString("biz_no", helper.getEncodedPrefString(this, "SHARED_BIZ_NO"));
        argsStr.putString("includeuser_bl", "Y");

        // RequestParams' string form is appended after "?" as the query; the task key is the same
        // jegubun as the body.
        String request = "https://m.tollcard.example:443/" + url + "?" + argsStr;

        new BaseNfcActivity.HttpRequestTask(jegubun, request).execute();
    }

    /**
     * Sent once from onCreate to find charges left unfinished; its reply only offers the remainder
     * dialog. If encoding fails, ipin_ci is left out.
     */
    public void logNfcSelect() {
        RequestParams argsStr = new RequestParams();

        argsStr.putString("jegubun", "JEGUBUN_NFCSELECTLOGGER");
        try {
            argsStr.putString("ipin_ci", URLEncoder.encode(helper.getEncodedPrefString(this, "SHARED_USER_IPIN_CI"), "euc-kr"));
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, "[JEGUBUN_NFCSELECTLOGGER] UnsupportedEncodingException");
        }

        Log.e(TAG, "[JEGUBUN_NFCSELECTLOGGER] NFC 이전 충전 상태 조회");

        String strURL = "https://m.tollcard.example:443/" + "nfclogger.jsp?" + argsStr;
        new BaseNfcActivity.HttpRequestTask("JEGUBUN_NFCSELECTLOGGER", strURL).execute();
    }


    /**
     * Same page and body key as logNfcSelect, but the task key differs, so the reply takes
     * onResponse's full-check branch that can start a charge.
     */
    public void logNfcSelectAgain() {
        RequestParams argsStr = new RequestParams();

        argsStr.putString("jegubun", "JEGUBUN_NFCSELECTLOGGER");
        try {
            argsStr.putString("ipin_ci", URLEncoder.encode(helper.getEncodedPrefString(this, "SHARED_USER_IPIN_CI"), "euc-kr"));
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, "[JEGUBUN_NFCSELECTLOGGER_AGAIN] UnsupportedEncodingException");
        }

        Log.e(TAG, "[JEGUBUN_NFCSELECTLOGGER_AGAIN] 충전내역 조회");

        String strURL = "https://m.tollcard.example:443/" + "nfclogger.jsp?" + argsStr;
        new BaseNfcActivity.HttpRequestTask("JEGUBUN_NFCSELECTLOGGER_AGAIN", strURL).execute();
    }



    /**
     * Uses the UB logger page. The body jegubun lacks "_AGAIN", while the task key
     * "JEGUBUN_NFCSELECTLOGGER_AGAIN_UBPay" is the one onResponse matches.
     */
    public void logNfcSelectUbPay() {
        RequestParams argsStr = new RequestParams();

        argsStr.putString("jegubun", "JEGUBUN_NFCSELECTLOGGER_UBPay");
        try {
            argsStr.putString("ipin_ci", URLEncoder.encode(helper.getEncodedPrefString(this, "SHARED_USER_IPIN_CI"), "euc-kr"));
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, "[JEGUBUN_NFCSELECTLOGGER_AGAIN_UBPAY] UnsupportedEncodingException");
        }

        Log.e(TAG, "[JEGUBUN_NFCSELECTLOGGER_AGAIN_UBPAY] UBPAY 충전내역 조회");

        String strURL = "https://m.tollcard.example:443/" + "nfclogger_UBPay.jsp?" + argsStr;
        new BaseNfcActivity.HttpRequestTask("JEGUBUN_NFCSELECTLOGGER_AGAIN_UBPay", strURL).execute();
    }
    @Override
    public void showPaymentCancelledDialog() {
        // Cancel replies arrive later, so nothing is shown if the screen is already finishing or
        // destroyed.
        if (isFinishing() || isDestroyed()) return;
        BaseDialog.Builder builder = new BaseDialog.Builder(this, R.layout.nfc_default_dialog);
        builder.setTitle("결제취소 완료");
        builder.setMessage("결제 취소가 완료 되었습니다.");
        builder.setGravity(Gravity.START);
        builder.setPositiveButton("확인", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });

        Dialog dialog = builder.create();
        dialog.setCancelable(false);
        dialog.show();
    }


    /**
     * napbuRequested is set before the result is returned, so the menu opens the charge screen
     * when it is shown again.
     */
    protected void finishWithResult() {
        NfcSession.napbuRequested = true;
        setResult(RESULT_OK);
        finish();
    }
    @Override
    public void resetPaymentState() {
        NfcSession.payInfo.reset();
        NfcSession.napbuRequested = false;
        payPending = false;
        NfcSession.payInfo.rateCode = "";
        nfcPending =  false;
        creditPending = false;
        NfcSession.payInfo.cancelNoticePending = false;
        NfcSession.resetCancelPay(this);
        NfcSession.resetCharge(this);
        // amount is zeroed explicitly after payInfo.reset().
        NfcSession.payInfo.amount =  0;
    }

    /**
     * Non-cancelable notice shown when the read card is in NfcSession.cancelList.
     */
    public void showSplitCardDialog() {
        BaseDialog.Builder builder = new BaseDialog.Builder(this, R.layout.nfc_default_dialog);
        builder.setTitle("선불카드 충전");
        builder.setMessage("분실신고 된 카드는 충전이 불가합니다.");
        builder.setGravity(Gravity.START);
        builder.setPositiveButton("확인", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        Dialog dialog = builder.create();
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * requestType is the request key and a null body is ignored. JSON and null errors are logged per
     * branch, and the outer catch covers the default branch.
     */
    @Override
    protected void onResponse(String requestType, String jsonString) {
        // The raw body is logged before the null check, so a null reply appears in the log as
        // "null".
        Log.d(TAG, "[Primitive] " + requestType + " [ObjStr] " + jsonString);
        if (jsonString == null) {
            return;
        }

        try {
            // Both cancel keys share handling: result "1000" shows the cancelled notice, anything
            // else shows the server's resultMsg. These keys also reach the switch below, whose
            // default branch parses the body again and reads its jegubun.
            if (requestType.equals(NfcSession.jegubunCreditCancel) || requestType.equals(NfcSession.jegubunBankingCancel))   {
                try
                {
                    JSONObject object = new JSONObject(jsonString);
                    String result = object.getString("result");
                    String resultMsg = object.getString("resultMsg");

                    if (result.equals("1000"))
                        showPaymentCancelledDialog();
                    else {
                        CommonUtils.showConfirmDialog(NfcChargeActivity.this, "신용카드 결제취소", resultMsg);
                    }
                } catch (JSONException e) {
                    Log.e(TAG, "[" + requestType + "] JSONException");
                } catch (NullPointerException e) {
                    Log.e(TAG, "[" + requestType + "] NullPointerException");
                }
            }
            // A separate if, not an else, so it is tested even after the branch above has run.
            if (requestType.equals(NfcSession.jegubunCreditCancelUbPay))   {
                try
                {
                    JSONObject object = new JSONObject(jsonString);
                    String result = object.getString("result");
                    String resultMsg = object.getString("resultMsg");

                    if (result.equals("1000"))
                        showPaymentCancelledDialog();
                    else {
                        CommonUtils.showConfirmDialog(NfcChargeActivity.this, "신용카드 결제취소", resultMsg);
                    }
                } catch (JSONException e) {
                    Log.e(TAG, "[" + requestType + "] JSONException");
                } catch (NullPointerException e) {
                    Log.e(TAG, "[" + requestType + "] NullPointerException");
                }
            }
            switch (requestType) {
                // The payment buttons' queries (credit and UB pay) run the full checks and start
                // the charge.
                case "JEGUBUN_NFCSELECTLOGGER_AGAIN":
                case "JEGUBUN_NFCSELECTLOGGER_AGAIN_UBPay": {

                    try
                    {
                        JSONObject object = new JSONObject(jsonString);
                        String resultcode = object.getString("result");

                        if ("1000".equals(resultcode))
                        {
                            String imei = "";

                            // A missing chargelist throws JSONException, which is logged and ends
                            // handling of this reply.
                            JSONArray jsonArray = object.getJSONArray("chargelist");		// JSON 데이터 덩어리를 Array로 읽어들여요.

                            int amount = 0;
                            String tid = "";
                            String authno = "";

                            // Each pass overwrites imei, tid, authno and amount, so after the loop
                            // they hold the last entry's values. napbuState.entryCount gets the entry
                            // count. Example: entries of 10000 then 20000 give code 2 and count
                            // 20000.
                            for(int i=0; i < jsonArray.length(); i++) {						// 이 Array의 길이만큼 반복해요.
                                JSONObject vo = jsonArray.getJSONObject(i);
                                String charge_amount = Common.emptyIfNull(vo.getString("charge_amount"));
                                imei = Common.emptyIfNull(vo.getString("imei"));
                                tid = vo.getString("tid");

                                if (vo.has("auth_no"))
                                    authno = vo.getString("auth_no");
                                Log.d("", "MainActivity  dd "+tid);

                                amount = Common.parseIntSafe(charge_amount);
                            }

                            // The last entry's tid and auth_no are stored encrypted for
                            // requestRefundCancel; an empty list stores "" for both.
                            helper.setPrefEncryptedString(NfcChargeActivity.this, "SHARED_RESTTID", "" + tid);
                            helper.setPrefEncryptedString(NfcChargeActivity.this, "SHARED_RESTAUTHNO", "" + authno);
                            // A fresh ResultInfo replaces any earlier state, so the count and
                            // amount describe only this reply.
                            NfcSession.napbuState = new ResultInfo();
                            NfcSession.napbuState.entryCount = jsonArray.length();
                            NfcSession.napbuState.amount = amount;



                            // Pending entries block a new charge: if the last entry's device id
                            // equals this device's, the remainder dialog lets the user finish or
                            // cancel it; otherwise the user is told to finish on the other phone.
                            if ( jsonArray.length() > 0 ) {
                                if (imei.equals(helper.getDeviceId(NfcChargeActivity.this)))
                                    showRemainChargeDialog();
                                else {
                                    Log.e(TAG, "PJSLOG : imei : "+imei+"   common imei:"+helper.getDeviceId(NfcChargeActivity.this));

                                    showUnpaidDialog();
                                }
                            } else {
                                Log.e(TAG, "PJSLOGff");
                                // With no pending entries the card is checked in order: read at
                                // all, in the registered list, not in the cancel list, passing
                                // validateCard. The first failure shows its dialog or stops.
                                if (NfcSession.cardStatus.getCardNumber().equals("")) {
                                    showInsertCardDialog();
                                    return;
                                } else if (!isCardRegistered()) {
                                    showDeviceNoCardDialog();	        // 등록된 카드가 아니면
                                    return;
                                } else if (isCardInSpecialList()) {
                                    showSplitCardDialog();
                                    return;
                                } else if (!validateCard(NfcSession.cardStatus.getCardNumber())) {
                                    return;
                                } else {
                                    boolean bCheckDevice = false;
                                    // No break, so the loop runs to the end; any match sets the
                                    // flag.
                                    for (int i = 0; i < NfcSession.chargedList.size(); i++) {
                                        Log.d("", "!!!!!!!!!!!!!!!!!!!!!!!!! 6   "+NfcSession.cardStatus.getCardNumber()+":"+NfcSession.chargedList.get(i).cardNumber);

                                        if (NfcSession.cardStatus.getCardNumber().equals(NfcSession.chargedList.get(i).cardNumber))
                                            bCheckDevice = true;
                                    }

                                    if (bCheckDevice) {

                                        // The amount is re-read from the field and written back
                                        // through dspAmount, so the field and the quick-amount
                                        // buttons start from the same number.
                                        NfcSession.payInfo.amount = CommonUtils.parseFormattedInt(amountEdit.getText().toString().trim());
                                        dspAmount = NfcSession.payInfo.amount;
                                        updateAmountDisplay();
                                        payCreditLayout.setSelected(true);
                                        payAccountLayout.setSelected(false);
                                        Log.d("", "amount = "+dspAmount);
                                        // Credit and UB charges must be 1,000 to 100,000.
                                        // getChargeAmount re-parses the field on each call.
                                        if (getChargeAmount() >= 1000 && getChargeAmount() <= 100000) {
                                            // chargeType is 1 after the credit button and 4 after
                                            // the UB button; startCharge maps 1 to the card path
                                            // and 4 to the Kanbing path.
                                            startCharge(chargeType);
                                            // These are recorded after startCharge returns,
                                            // whichever branch it took. Example: balance 20,000
                                            // and amount 30,000 store 20000 and 30000.
                                            helper.setPrefString(NfcChargeActivity.this, "SHARED_CHARGE_CARDNUM", NfcSession.cardStatus.getCardNumber());
                                            NfcSession.balanceBefore = NfcSession.cardStatus.getBalance();
                                            NfcSession.chargedAmount = getChargeAmount();
                                        } else {
                                            showAmountLimitDialog();
                                        }
                                    } else {
                                        showOwnCardOnlyDialog();
                                    }
                                }
                                Log.e(TAG, "PJSLOGbb");
                            }
                        }
                    } catch (JSONException e) {
                        Log.e(TAG, "[" + requestType + "] JSONException");
                    } catch (NullPointerException e) {
                        Log.e(TAG, "[" + requestType + "] NullPointerException");
                    }

                    break;
                }


                // The query sent when the screen opens only offers the remainder for this
                // device's id and never starts a new charge.
                case "JEGUBUN_NFCSELECTLOGGER":
                {
                    try
                    {
                        JSONObject object = new JSONObject(jsonString);
                        String resultcode = object.getString("result");

                        if ("1000".equals(resultcode))
                        {
                            JSONArray jsonArray = object.getJSONArray("chargelist");		// JSON 데이터 덩어리를 Array로 읽어들여요.

                            String imei = "";
                            int charge_money = 0;
                            String tid = "";
                            String authno = "";

                            // Same parse as the branch above: the stored tid, auth_no and amount
                            // are those of the last entry.
                            for(int i=0; i < jsonArray.length(); i++) {						// 이 Array의 길이만큼 반복해요.
                                JSONObject vo = jsonArray.getJSONObject(i);
                                String charge_amount = Common.emptyIfNull(vo.getString("charge_amount"));
                                imei = Common.emptyIfNull(vo.getString("imei"));
                                tid = vo.getString("tid");
                                if (vo.has("auth_no"))
                                    authno = vo.getString("auth_no");
                                Log.d(TAG, "[tid] " + tid);

                                charge_money = Common.parseIntSafe(charge_amount);
                            }

                            helper.setPrefEncryptedString(NfcChargeActivity.this, "SHARED_RESTTID", "" + tid);
                            helper.setPrefEncryptedString(NfcChargeActivity.this, "SHARED_RESTAUTHNO", "" + authno);
                            NfcSession.napbuState = new ResultInfo();
                            NfcSession.napbuState.entryCount = jsonArray.length();
                            NfcSession.napbuState.amount = charge_money;



                            // Only entries from this device bring up the remainder dialog; entries
                            // from another device leave the screen as it is.
                            if ( jsonArray.length() > 0 ) {
                                if (imei.equals(helper.getDeviceId(NfcChargeActivity.this)))
                                    showRemainChargeDialog();
                            }
                        }
                    } catch (JSONException e) {
                        Log.e(TAG, "[" + requestType + "] JSONException");
                    } catch (NullPointerException e) {
                        Log.e(TAG, "[" + requestType + "] NullPointerException");
                    }

                    break;
                }
                // Card list and card status responses are told apart by the "jegubun" inside the
                // body, not by requestType.
                default:
                    // Reached by every key not handled above, including the cancel keys. A body
                    // without result or jegubun throws JSONException, caught by the outer handler.
                    Log.d("onNfcActionPost", "onNfcActionPost 2 else" + jsonString);
                    JSONObject j = new JSONObject(jsonString);
                    String result = j.getString("result");
                    String jegubun = j.getString("jegubun");

                    if (jegubun.equals(NfcSession.jegubunOwnCardList) || jegubun.equals(NfcSession.jegubunCorpCardList)) {
                        if (result.equals("1000")) {
                            // NfcSession.addDracList receives the whole reply; the status requests
                            // below then read NfcSession.cardNoList.
                            NfcSession.addDracList(j);

                            // In multi-card mode one status request carries all numbers joined by
                            // "_", e.g. "111" and "222" give "111_222"; otherwise one request is
                            // sent per card.
                            if (NfcSession.multiCardMode) {
                                String cardSet = "";
                                for (int i = 0;  i < NfcSession.cardNoList.size(); i++) {
                                    if (i > 0)
                                        cardSet += "_";
                                    cardSet += NfcSession.cardNoList.get(i);
                                }
                                reportCardStatus(cardSet);
                            } else {
                                for (int i = 0;  i < NfcSession.cardNoList.size(); i++) {
                                    reportCardStatus(NfcSession.cardNoList.get(i));
                                }
                            }
                        }
                    } else if (jegubun.equals(NfcSession.jegubunCardStat)) {
                        if (result.equals("1000")) {
                            Log.d("JEGUBUN_22NFCEXCARDSTAT", "JEGUBUN_NFCEXCARDSTAT");
                            // A successful status reply updates NfcSession's card data through
                            // updateCardStats.
                            NfcSession.updateCardStats(this, j);
                        }
                    }
                    break;
            }
        } catch (JSONException e) {
            Log.e(TAG, "[" + requestType + "] JSONException");
        } catch (NullPointerException e) {
            Log.e(TAG, "[" + requestType + "] NullPointerException");
        }
    }


    /**
     * Non-cancelable notice shown when the read card number is not in NfcSession.cardNoList.
     */
    public void showDeviceNoCardDialog() {
        BaseDialog.Builder builder = new BaseDialog.Builder(this, R.layout.nfc_default_dialog);
        builder.setTitle("선불카드 충전");
        builder.setMessage("본인명의로 기명 등록된 카드만 충전 가능합니다.");
        builder.setGravity(Gravity.START);
        builder.setPositiveButton("확인", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        Dialog dialog = builder.create();
        dialog.setCancelable(false);
        dialog.show();
    }

    @Override
    public void onResponse(boolean requested) {
        // true only offers the event dialog, and only when napbuState has at least one entry and a
        // positive amount; false drops napbuState and marks the charge needed right away.
        if (requested) {
            if (NfcSession.napbuState != null) {
                if (NfcSession.napbuState.entryCount > 0 && NfcSession.napbuState.amount > 0) {
                    showEventDialog();
                }
            }
        } else {
            NfcSession.napbuState = null;
            if (false) {
                return;
            }
            NfcSession.markChargeNeeded(this);
            creditPending = true;
        }
    }
    /**
     * Requests the permission only when it is not yet granted; 1006 is the code
     * onRequestPermissionsResult looks for.
     */
    protected void requestPhonePermission(String str) {
        if (ContextCompat.checkSelfPermission(this, str) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{str}, 1006);
        }
    }
    /**
     * The refund path comes from the prefs "refundType" and "nfcChargeType". SP01 or 01 cancels
     * through the credit route, UB01 or 02 through UB pay. Any other value sends nothing.
     */
    public void requestRefundCancel() {



        // refundType is read through the encoded pref getter, nfcChargeType through the plain one
        // that the credit and UB buttons write ("01" or "02").
        String refundtype = helper.getEncodedPrefString(NfcChargeActivity.this,"refundType");
        String nfcCharType = helper.getPrefString(NfcChargeActivity.this,"nfcChargeType");
        // The credit test runs first, so either match wins. Example: refundType "UB01" with
        // nfcChargeType "01" still cancels through the credit route.
        if (refundtype.equals("SP01") || nfcCharType.equals("01") )
        {
            Log.e(TAG, "[JEGUBUN_NFC_CREDITCARDCANCEL] 신용카드 취소");
            RequestParams argsStr = new RequestParams(NfcSession.jegubunCreditCancel);
            argsStr.putString("jegubun", NfcSession.jegubunCreditCancel);
            argsStr.putString("count", "1");
            argsStr.putString("mid", NfcSession.iniPayTest);
            argsStr.putString("user_id", helper.getEncodedPrefString(NfcChargeActivity.this, "SHARED_USER_ID"));
            argsStr.putString("tid", helper.getEncodedPrefString(NfcChargeActivity.this, "SHARED_RESTTID"));

            try
            {
                argsStr.putString("ipin_ci", URLEncoder.encode(helper.getEncodedPrefString(NfcChargeActivity.this, "SHARED_USER_IPIN_CI"), "euc-kr"));
            } catch (UnsupportedEncodingException e) {
                Log.e(TAG, "[JEGUBUN_NFC_CREDITCARDCANCEL] UnsupportedEncodingException");
            }

            // All spaces are removed from the query string before the URL is built.
            String request = "https://m.tollcard.example:443/" + NfcSession.creditCancelPage + "?" + argsStr.toString().replace(" ", "");


            // The reply returns under jegubunCreditCancel and is handled in onResponse's first
            // branch.
            new BaseNfcActivity.HttpRequestTask(NfcSession.jegubunCreditCancel, request).execute();
            return;

        }
        else if (refundtype.equals("UB01") || nfcCharType.equals("02") )
        {
            Log.e(TAG, "[JEGUBUN_NFCAPRVCANCEL_UBPay] 신용카드 취소");
            RequestParams request = new RequestParams(NfcSession.jegubunCreditCancelUbPay);
            // Everything is in one try, so an UnsupportedEncodingException at ipin_ci leaves out
            // user_id and tid as well, since they are added after it.
            try {
                request.putString("jegubun", NfcSession.jegubunCreditCancelUbPay);
                request.putString("count", "1");
                request.putString("mid", NfcSession.iniPayTest);

                request.putString("ipin_ci", URLEncoder.encode(helper.getEncodedPrefString(NfcChargeActivity.this, "SHARED_USER_IPIN_CI"), "euc-kr"));

                request.putString("user_id", helper.getEncodedPrefString(NfcChargeActivity.this, "SHARED_USER_ID"));
                request.putString("tid", helper.getEncodedPrefString(NfcChargeActivity.this, "SHARED_RESTTID")); //결제 tid
            } catch (UnsupportedEncodingException e)
            {
                Log.e(TAG, "[JEGUBUN_NFCAPRVCANCEL_UBPay] UnsupportedEncodingException");
            }
            String url = "https://m.tollcard.example:443/"+NfcSession.ubPayRequestPage + "?" + request.toString().replace(" ","");
            // The reply returns under jegubunCreditCancelUbPay and is handled in onResponse's
            // second branch.
            new BaseNfcActivity.HttpRequestTask(NfcSession.jegubunCreditCancelUbPay, url).execute();
            return;
        }
    }

    @Override
    public void refreshContent() {
        // payPending is cleared and finished first. Then one of nfcPending or creditPending is
        // cleared, in that order, before finishing; with neither set, nothing more happens.
        if (payPending) {
            payPending = false;
            finishWithResult();
        }
        if (nfcPending) {
            nfcPending = false;
        } else if (creditPending) {
            creditPending = false;
        } else {
            return;
        }

        finishWithResult();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result from the Kanbing or the card/account request codes counts; any other
        // result leaves the screen as it was.
        if (resultCode == RESULT_OK) {
            if (requestCode == NPB_SETKANG || requestCode == NPB_SETCARD) {
                // The event state is dropped and the charge marked needed; creditPending lets
                // refreshContent finish this screen with RESULT_OK.
                NfcSession.napbuState = null;
                NfcSession.markChargeNeeded(this);
                creditPending = true;
            }
        }

    }

    /**
     * payPending follows the cancel-pay mark, nfcPending the cancel-charge mark, and creditPending
     * a charge marked needed; refreshContent consumes them and resetPaymentState clears them.
     */
    boolean payPending = false;
    boolean creditPending = false;
    boolean nfcPending = false;

    /**
     * Request codes for startActivityForResult; the card and account screens share 2003 and the
     * Kanbing screen uses 2002.
     */
    private final int NPB_SETCARD = 2003;
    private final int NPB_SETKANG = 2002;

    /**
     * Running total for the quick-amount buttons, capped at 100,000; 0 shows an empty field.
     */
    int dspAmount = 0;

    /**
     * Groups thousands with no decimals, e.g. 1234567 becomes "1,234,567".
     */
    DecimalFormat amountFormat = new DecimalFormat(",###");
    /**
     * Last text the watcher wrote; comparing with it stops the watcher from re-formatting its own
     * setText.
     */
    String amountText = "";
    EditText amountEdit;
    /**
     * 0 until the credit button sets 1 or the UB button sets 4; passed to startCharge from the
     * query reply.
     */
    int chargeType = 0;

    TextView chargeLimitText;
    TextView chargeDescriptText;

    LinearLayout payAccountLayout;
    LinearLayout payCreditLayout;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After the default back handling, payInfo is replaced so a typed amount does not carry
        // over to the next visit.
        NfcSession.payInfo = new ReaderSession();
    }

    public void onBtn100000Clicked(View view) {
        // Sets exactly 100,000 instead of adding, the same value the other buttons cap at.
        dspAmount = 100000;
        updateAmountDisplay();
    }

    public void onBtn10000Clicked(View view) {
        Log.d("dspAmount", "dspAmount 10000 = "+dspAmount);
        // Adds and caps: 95,000 plus 10,000 gives 100,000.
        dspAmount += 10000;
        if (dspAmount > 100000)
            dspAmount = 100000;
        Log.d("dspAmount", "dspAmount 100002 = "+dspAmount);
        updateAmountDisplay();
    }

    public void onBtn1000Clicked(View view) {
        Log.d("dspAmount", "dspAmount 10000 = "+dspAmount);
        // Adds and caps like the 10,000 button: 99,500 plus 1,000 gives 100,000.
        dspAmount += 1000;
        if (dspAmount > 100000)
            dspAmount = 100000;
        Log.d("dspAmount", "dspAmount 100002 = "+dspAmount);
        updateAmountDisplay();
    }

    public void onBtn30000Clicked(View view) {
        // Adds and caps: 80,000 plus 30,000 gives 100,000.
        dspAmount += 30000;
        if (dspAmount > 100000)
            dspAmount = 100000;
        updateAmountDisplay();
    }

    public void onBtn50000Clicked(View view) {
        Log.d("", "onBtn50000Clicked 50000만원");
        dspAmount += 50000;
        if (dspAmount > 100000)
            dspAmount = 100000;
        updateAmountDisplay();
    }

    public void onBtn70000Clicked(View view) {
        dspAmount += 70000;
        if (dspAmount > 100000)
            dspAmount = 100000;
        updateAmountDisplay();
    }

    public void onBtnChargeClicked(View view) {
        Log.d("onBtnChargeClicked", "chargeAmount = "+getChargeAmount());
        if (getChargeAmount() == 0) {
            showInputAmountDialog();
        } else {
            // Marks the charge needed and sets creditPending without opening any payment screen.
            NfcSession.payInfo.flag1 = true;
            NfcSession.markChargeNeeded(this);
            creditPending = true;
        }
    }

    public void onBtnClearClicked(View view) {
        dspAmount = 0;
        updateAmountDisplay();
    }

    public void onBtnPaymentAccountClicked(View view) {
        // A false result from validateCard stops here.
        if (!validateCard(NfcSession.cardStatus.getCardNumber())) {
            return;
        }

        boolean bCheckDevice = false;
        for (int i = 0; i < NfcSession.chargedList.size(); i++) {
            Log.d("", "!!!!!!!!!!!!!!!!!!!!!!!!! 1   "+NfcSession.cardStatus.getCardNumber()+":"+NfcSession.chargedList.get(i).cardNumber);

            if (NfcSession.cardStatus.getCardNumber().equals(NfcSession.chargedList.get(i).cardNumber))
                bCheckDevice = true;
        }

        if (bCheckDevice) {
            NfcSession.payInfo.amount = CommonUtils.parseFormattedInt(amountEdit.getText().toString().trim());
            dspAmount = NfcSession.payInfo.amount;
            updateAmountDisplay();
            payCreditLayout.setSelected(false);
            payAccountLayout.setSelected(true);
            Log.d("", "amount = "+dspAmount);
            // The account path accepts 10,000 to 500,000; although the watcher keeps the field at
            // or below 100,000, 5,000 fails here and shows the amount-limit dialog.
            if (getChargeAmount() >= 10000 && getChargeAmount() <= 500000) {
                startCharge(2);
            } else {
                showAmountLimitDialog();
            }
        } else {
            showOwnCardOnlyDialog();
        }
    }

    public void onBtnPaymentCreditClicked(View view) {
        // Storing "01" sends a later refund cancel through the credit route. The reset clears any
        // earlier amount and marks before the retry gate.
        helper.setPrefString(NfcChargeActivity.this,"nfcChargeType", "01");
        resetPaymentState();

        if (!NfcSession.getTimeCheck1Minute(this)) {
            showPaymentRetryDialog();
        } else {
            // Payment continues only in onResponse, once logNfcSelectAgain's reply shows no
            // unfinished charge.
            chargeType = 1;
            logNfcSelectAgain();
        }
    }

    public void onBtnPaymentUBClicked(View view) {
        // Storing "02" sends a later refund cancel through the UB route; chargeType 4 leads
        // startCharge to the Kanbing path.
        helper.setPrefString(NfcChargeActivity.this,"nfcChargeType", "02");
        resetPaymentState();

        if (!NfcSession.getTimeCheck1Minute(this)) {
            showPaymentRetryDialog();
        } else {
            chargeType = 4;
            logNfcSelectUbPay();
        }
    }

    public void onBtnWriteClicked(View view) {
        // Clears the field, focuses it and asks the input method to show the soft keyboard for
        // typing.
        dspAmount = 0;
        updateAmountDisplay();

        amountEdit.requestFocus();
        InputMethodManager manager = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
        manager.showSoftInput(amountEdit, 0);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        amountEdit = findViewById(R.id.et_charge_amount);
        amountEdit.addTextChangedListener(new TextWatcher()

        {
            @Override
            public void afterTextChanged(final Editable text) {

            }

            @Override
            public void beforeTextChanged(final CharSequence text, final int start, final int count, final int after) {

            }

            @Override
            public void onTextChanged(final CharSequence text, final int start, final int before, final int count) {
                // Skips empty text, so clearing the field is allowed, and skips text equal to
                // amountText, which ends the loop the watcher's own setText starts.
                if (!text.toString().equals(amountText) && !text.toString().equals(""))
                {

                    // Commas are removed, then the number is re-grouped: typing "12345" makes the
                    // field "12,345" with the cursor at the end.
                    amountText = amountFormat.format(Double.parseDouble(text.toString().replaceAll(",", "")));
                    amountEdit.setText(amountText);
                    amountEdit.setSelection(amountText.length());

                    int val = Common.parseIntSafe(amountText.replace(",", ""));
                    // Values over 100,000 are cut. amountText is set to "100000" without a comma,
                    // so the watcher fires once more, re-formats "100,000", and stops on the next
                    // pass.
                    if (val > 100000)
                    {
                        amountEdit.setText("100,000");
                        amountText="100000";
                        showCardChargeLimitDialog();
                    }
                }

            }

        });
        chargeLimitText = findViewById(R.id.chargeText);
        chargeLimitText.setText(HtmlCompat.fromHtml(getString(R.string.nfc_charge_limitmoney), HtmlCompat.FROM_HTML_MODE_LEGACY));
        chargeDescriptText=findViewById(R.id.charge_descript);
        chargeDescriptText.setText(HtmlCompat.fromHtml(getString(R.string.nfc_charge_descrypt), HtmlCompat.FROM_HTML_MODE_LEGACY));

        payAccountLayout = findViewById(R.id.btn_pay_account);
        payCreditLayout =  findViewById(R.id.btn_pay_credit);

        final Button chargeButton = findViewById(R.id.btn_charge);

        // initCardState runs before updateAmountDisplay so the pending flags come from the stored
        // marks before the field is drawn.
        initCardState();

        updateAmountDisplay();

        // Both queries are sent on open: the card list feeds the registration checks, and the
        // logger reply can offer a remainder.
        requestCardList();
        logNfcSelect();

        String phonePermission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? android.Manifest.permission.READ_PHONE_NUMBERS : android.Manifest.permission.READ_PHONE_STATE;
        requestPhonePermission(phonePermission);
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, final String[] permissions, int[] grantResults) {
        if (requestCode == 1006) {
            // An empty result array, as when the request is interrupted, is treated like a denial.
            if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, "권한 동의 후 이용하실 수 있습니다.", Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Payment buttons come back unpressed after returning from another screen.
        clearSelection();

        // A stored cancel-charge mark shows the continue dialog, whose confirm finishes this
        // screen.
        if (NfcSession.isCancelChargeNeeded(this))
        {
            showChargeContinueDialog();
            Log.d("NfcActivityresume", "mychoice 5");

        }
        // This mirrors resetPaymentState except that payInfo.reset() is not called, then tells the
        // user the charge was cancelled.
        if (NfcSession.payInfo.cancelNoticePending) {
            NfcSession.napbuRequested = false;
            payPending = false;
            NfcSession.payInfo.rateCode = "";
            nfcPending =  false;
            creditPending = false;
            NfcSession.payInfo.cancelNoticePending = false;
            NfcSession.resetCancelPay(this);
            NfcSession.resetCancelPay(this);
            NfcSession.resetCharge(this);
            NfcSession.payInfo.amount =  0;

            showChargeCancelDialog();
        }
        // cancelNoticePending is cleared on every resume, so the cancel notice shows at most once.
        NfcSession.payInfo.cancelNoticePending = false;
    }

    @Override
    public void resetState() {

    }


}
