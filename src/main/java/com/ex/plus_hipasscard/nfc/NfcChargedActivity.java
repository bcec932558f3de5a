/*
 * Runs a prepaid card charge screen driven by persisted flags and shared static state in
 * NfcSession. onCreate reads the saved charge, charge-cancel and pay-cancel flags, then moves them
 * into in-memory fields. It also requests the user's card list. Each later refreshContent call
 * checks the read card against the balance limit and the registered list, then queries the charge
 * logger, and the logger reply sets NfcSession.currentRequest so charging can proceed. Server
 * replies come back through onResponse, routed by their jegubun tag. NFC outcomes arrive as
 * changes of NfcSession.connectionState. NfcCardScreenActivity.activeCount acts as a gate: a
 * dialog sets it to 1, its buttons set it back to 0, and the charge paths only continue while it
 * is 0.
 */
package com.ex.plus_hipasscard.nfc;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.nfc.activity.NfcCardScreenActivity;
import com.ex.plus_hipasscard.nfc.activity.NfcBaseActivity;
import com.ex.plus_hipasscard.nfc.model.ResultInfo;
import com.ex.plus_hipasscard.nfc.tcp.NfcConnectionState;
import com.ex.plus_hipasscard.nfc.tcp.NfcRequestType;
import com.ex.plus_hipasscard.nfc.tcp.NfcSession;

import app.base.BaseDialog;
import app.callback.FormatUtil;
import app.dialog.Common;
import app.dialog.RequestParams;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NfcChargedActivity extends NfcBaseActivity {
    private static final String LOG_TAG = NfcChargedActivity.class.getName();
    /**
     * Single status text; every state change below overwrites it instead of appending to it.
     */
    TextView tvMessage;
    /**
     * Hidden in onCreate; nothing in this class makes it visible again.
     */
    Button btnCancel;
    /**
     * Set by setChargeOperation when a pay cancel was persisted. The next refreshContent consumes
     * it and sends the pay cancel before any card check runs.
     */
    boolean chargePending = false;
    /**
     * While true, refreshContent runs the card check path (limit, registration, logger query)
     * instead of reacting to connection state. It is set on start, after a charge failure, after a
     * logger parse error, and from several dialog buttons.
     */
    boolean needsRetry = false;
    /**
     * Set when a charge cancel was persisted; one refreshContent call that has a read card clears
     * it and returns without doing anything else.
     */
    boolean cancelPending = false;
    /**
     * Read from the "mainCharge" intent extra; when true, refreshChargeView does not ask whether
     * to continue the charge.
     */
    boolean isMainCharge = false;
    /**
     * Counts replies to cancel requests across both cancel branches of onResponse, so only the
     * very first reply triggers a follow-up request.
     */
    int callbackCount = 0;

    /**
     * Arms the NFC side by setting NfcSession.currentRequest. If the connection state already
     * reports a successful charge, the request is set to None so the same charge is not requested
     * again.
     */
    protected void startCharging() {
        this.tvMessage.setText("\ucda9\uc804\uc911 ... \n\n\uc0d8\ud50c\ud68c\uc0ac \ud558\uc774\ud328\uc2a4 \uce74\ub4dc\ub97c \uc2a4\ub9c8\ud2b8\ud3f0\uc5d0\uc11c \ubd84\ub9ac\ud558\uc9c0 \ub9c8\uc2ed\uc2dc\uc624.");
        if (NfcSession.connectionState == NfcConnectionState.NFC_CHARGE_SUCCESS) {
            NfcSession.currentRequest = NfcRequestType.None;
            Log.println(7, LOG_TAG, "DEVLOG CHARGING wiht NONe");
        } else {
            NfcSession.currentRequest = NfcRequestType.Charge;
            Log.println(7, LOG_TAG, "DEVLOG CHARGING wiht Charge");
        }

    }

    /**
     * Chooses the cancel request from the rate code. "02" goes to requestCardCancel and "04" goes
     * to requestBankingCancel. Any other code, or a null payInfo, sends nothing. After
     * resetPaymentState the rate code is blank, so a later call does nothing.
     */
    public void requestPayCancel() {
        if (NfcSession.payInfo != null) {
            if (NfcSession.payInfo.rateCode.equals("02")) {
                this.requestCardCancel();
            } else if (NfcSession.payInfo.rateCode.equals("04")) {
                this.requestBankingCancel();
            }
        }

    }

    /**
     * Maps the interface code from the logger reply to an outcome. codeSp00 shows the canceled
     * dialog. codeSp01 starts charging, but only while no dialog holds the activeCount gate.
     * codeSp02 shows the already-charged dialog. Any other value shows the no-chargeable dialog.
     * The tids argument is only logged.
     */
    public void onCardCheckResult(String tids, String value) {
        Log.d("checkCanCharged", "tids : " + tids + "[" + this.helper.getEncodedPrefString(this, "SHARED_RESTTID") + "]");
        if (value.equals(NfcSession.codeSp00)) {
            this.showCanceledTransactionDialog();
        } else if (value.equals(NfcSession.codeSp01)) {
            if (NfcCardScreenActivity.activeCount == 0) {
                this.startCharging();
            }
        } else if (value.equals(NfcSession.codeSp02)) {
            this.showAlreadyChargedDialog();
        } else {
            this.showNoChargeableDialog();
        }

    }

    /**
     * Same decision as onCardCheckResult, but it compares against the codeUb values that the UbPay
     * logger reply uses.
     */
    public void onCardCheckResultAlt(String tids, String value) {
        Log.d("checkCanCharged", "tids : " + tids + "[" + this.helper.getEncodedPrefString(this, "SHARED_RESTTID") + "]");
        if (value.equals(NfcSession.codeUb00)) {
            this.showCanceledTransactionDialog();
        } else if (value.equals(NfcSession.codeUb01)) {
            if (NfcCardScreenActivity.activeCount == 0) {
                this.startCharging();
            }
        } else if (value.equals(NfcSession.codeUb02)) {
            this.showAlreadyChargedDialog();
        } else {
            this.showNoChargeableDialog();
        }

    }

    /**
     * Scans the whole charged list without stopping early and returns true if any entry's card
     * number equals the read card's number. An empty list gives false. Both cardStatus and payInfo
     * must be non-null, because the log line reads them.
     */
    public boolean isCardRegistered() {
        // The two numbers are appended as text, not added together: a balance of 1000 and an
        // amount of 500 log as "1000500".
        Log.d("checkCardValidation", "   " + NfcSession.cardStatus.getBalance() + NfcSession.payInfo.amount);
        boolean registered = false;

        for (int i = 0; i < NfcSession.chargedList.size(); ++i) {
            if (NfcSession.cardStatus.getCardNumber().equals(NfcSession.chargedList.get(i).cardNumber)) {
                registered = true;
            }
        }

        return registered;
    }

    /**
     * The check is strictly greater than. A balance of 450000 plus 50000 equals 500000, which
     * passes. Plus 50001 exceeds the limit and makes refreshContent show the limit dialog.
     */
    public boolean exceedsChargeLimit() {
        return NfcSession.cardStatus.getBalance() + NfcSession.payInfo.amount > 500000;
    }

    public void requestCardList() {
        String jegubun, uri;
        // The two user types query different pages with different jegubun values. The jegubun is
        // also the tag that onResponse uses to route the reply.
        if (NfcSession.isNotPersonalUser(this)) {
            Log.e(LOG_TAG, "[JEGUBUN_CORPEXCARDLIST] \uce74\ub4dc\ubaa9\ub85d \uc870\ud68c");
            jegubun = NfcSession.jegubunCorpCardList;
            uri = NfcSession.cardPage;
        } else {
            Log.e(LOG_TAG, "[JEGUBUN_OWNCARDLIST] \uce74\ub4dc\ubaa9\ub85d \uc870\ud68c");
            jegubun = "JEGUBUN_OWNCARDLIST";
            uri = "card_paperbill.jsp";
        }
        // The jegubun goes both into the RequestParams constructor and into the "jegubun" query
        // parameter.
        RequestParams params = new RequestParams(jegubun);
        params.putString("jegubun", jegubun);
        try {
            params.putString("user_type", URLEncoder.encode(this.helper.getEncodedPrefString(this, "SHARED_USER_TYPE"), "euc-kr"));
            params.putString("ipin_ci", URLEncoder.encode(NfcSession.getUserCi(this), "euc-kr"));
        } catch (UnsupportedEncodingException e) {
            params.putString("user_type", "1");
            params.putString("ipin_ci", "");
        }

        // The business number is added as read from preferences, without the URL encoding used for
        // the two values above.
        params.putString("biz_no", this.helper.getEncodedPrefString(this, "SHARED_BIZ_NO"));
        params.putString("includeuser_bl", "Y");
        // The task is tagged with the same jegubun, so the reply reaches the card list branch of
        // onResponse. The query string is the text form of params.
        HttpRequestTask task = new HttpRequestTask(jegubun, "https://m.charge.example:443/" + uri + "?" + params);
        // The execute arguments are empty; the whole URL was already passed to the constructor.
        task.execute(new String[0]);
    }

    /**
     * Asks the server for the earlier charge state of the transaction stored under SHARED_RESTTID.
     * The reply is handled by the JEGUBUN_NFCSELECTLOGGER branch of onResponse, which ends in
     * onCardCheckResult.
     */
    public void requestSelectLogger() {
        RequestParams params = new RequestParams();
        params.putString("jegubun", "JEGUBUN_NFCSELECTLOGGER");

        try {
            params.putString("ipin_ci", URLEncoder.encode(this.helper.getEncodedPrefString(this, "SHARED_USER_IPIN_CI"), "euc-kr"));
            params.putString("tid", URLEncoder.encode(this.helper.getEncodedPrefString(this, "SHARED_RESTTID"), "euc-kr"));
        } catch (UnsupportedEncodingException e) {
            Log.e(LOG_TAG, "[JEGUBUN_NFCSELECTLOGGER] UnsupportedEncodingException");
        }

        Log.e(LOG_TAG, "[JEGUBUN_NFCSELECTLOGGER] NFC\uc774\uc804 \ucda9\uc804 \uc0c1\ud0dc \uc870\ud68c");
        HttpRequestTask task = new HttpRequestTask("JEGUBUN_NFCSELECTLOGGER", "https://m.charge.example:443/nfclogger.jsp?" + params);
        task.execute(new String[0]);
    }

    /**
     * UbPay variant of requestSelectLogger, with its own page and tag. The tag text must match the
     * one compared in onResponse exactly, including its mixed case.
     */
    public void requestSelectLoggerUbPay() {
        RequestParams params = new RequestParams();
        params.putString("jegubun", "JEGUBUN_NFCSELECTLOGGER_UBPay");

        try {
            params.putString("ipin_ci", URLEncoder.encode(this.helper.getEncodedPrefString(this, "SHARED_USER_IPIN_CI"), "euc-kr"));
            params.putString("tid", URLEncoder.encode(this.helper.getEncodedPrefString(this, "SHARED_RESTTID"), "euc-kr"));
        } catch (UnsupportedEncodingException e) {
            Log.e(LOG_TAG, "[JEGUBUN_NFCSELECTLOGGER_UBPAY] UnsupportedEncodingException");
        }

        Log.e(LOG_TAG, "[JEGUBUN_NFCSELECTLOGGER_UBPAY] UBPAY NFC\uc774\uc804 \ucda9\uc804 \uc0c1\ud0dc \uc870\ud68c");
        HttpRequestTask task = new HttpRequestTask("JEGUBUN_NFCSELECTLOGGER_UBPay", "https://m.charge.example:443/nfclogger_UBPay.jsp?" + params);
        task.execute(new String[0]);
    }

    /**
     * Account-transfer cancel keyed by payInfo.appId. requestPayCancel checks that payInfo is
     * non-null before reaching here. Spaces are stripped from the query string before it is sent.
     */
    public void requestBankingCancel() {
        Log.e(LOG_TAG, "[JEGUBUN_NFC_BANKINGCANCEL] NFC \uacc4\uc88c\uc774\uccb4 \ucde8\uc18c");
        RequestParams params = new RequestParams(NfcSession.jegubunBankingCancel);
        params.putString("jegubun", NfcSession.jegubunBankingCancel);
        String tid = NfcSession.payInfo.appId;
        params.putString("CST_PLATFORM", "service");
        params.putString("CST_MID", "YOUR_MERCHANT_ID");
        params.putString("LGD_TID", tid);
        // The reply goes to the shared cancel branch of onResponse, which calls requestCardCancel
        // only if this is the first cancel reply.
        HttpRequestTask task = new HttpRequestTask(NfcSession.jegubunBankingCancel, "https://m.charge.example:443/" + NfcSession.cancelPage + "?" + params.toString().replace(" ", ""));
        task.execute(new String[0]);
    }

    /**
     * Chooses page and tag from the persisted nfcChargeType. "01" uses the credit cancel page and
     * "02" uses the UbPay request page. Any other type sends nothing.
     */
    public void requestCardCancel() {
        String chargeType = this.helper.getPrefString(this, "nfcChargeType");
        RequestParams params;
        HttpRequestTask task;
        if (chargeType.equals("01")) {
            Log.e(LOG_TAG, "[JEGUBUN_NFC_CREDITCARDCANCEL] NFC \uc2e0\uc6a9\uce74\ub4dc \ucde8\uc18c");
            params = new RequestParams(NfcSession.jegubunCreditCancel);

            try {
                params.putString("jegubun", NfcSession.jegubunCreditCancel);
                params.putString("count", "1");
                params.putString("mid", NfcSession.iniPayTest);
                params.putString("ipin_ci", URLEncoder.encode(this.helper.getEncodedPrefString(this, "SHARED_USER_IPIN_CI"), "euc-kr"));
                params.putString("user_id", this.helper.getEncodedPrefString(this, "SHARED_USER_ID"));
                params.putString("tid", this.helper.getEncodedPrefString(this, "SHARED_RESTTID"));
            } catch (UnsupportedEncodingException e) {
                Log.e(LOG_TAG, "[JEGUBUN_NFC_CREDITCARDCANCEL] UnsupportedEncodingException");
            }

            // This reply also goes to the shared cancel branch of onResponse, which calls this
            // method once more only when callbackCount reaches 1.
            task = new HttpRequestTask(NfcSession.jegubunCreditCancel, "https://m.charge.example:443/" + NfcSession.cancelPage + "?" + params.toString().replace(" ", ""));
            task.execute(new String[0]);
        } else if (chargeType.equals("02")) {
            Log.e(LOG_TAG, "[JEGUBUN_NFC_UBCANCEL] NFC UBPAY \ucde8\uc18c");
            params = new RequestParams(NfcSession.jegubunCreditCancelUbPay);

            try {
                params.putString("jegubun", NfcSession.jegubunCreditCancelUbPay);
                params.putString("count", "1");
                params.putString("mid", NfcSession.iniPayTest);
                params.putString("ipin_ci", URLEncoder.encode(this.helper.getEncodedPrefString(this, "SHARED_USER_IPIN_CI"), "euc-kr"));
                params.putString("user_id", this.helper.getEncodedPrefString(this, "SHARED_USER_ID"));
                params.putString("tid", this.helper.getEncodedPrefString(this, "SHARED_RESTTID"));
            } catch (UnsupportedEncodingException e) {
                Log.e(LOG_TAG, "[JEGUBUN_NFC_UBCANCEL] UnsupportedEncodingException");
            }

            task = new HttpRequestTask(NfcSession.jegubunCreditCancelUbPay, "https://m.charge.example:443/" + NfcSession.ubPayRequestPage + "?" + params.toString().replace(" ", ""));
            task.execute(new String[0]);
        }

    }

    /**
     * Only charge type "02" sends anything here. For type "01" or any other type, the dialog
     * buttons that call this method send no request.
     */
    public void requestApprovalCancel() {
        String chargeType = this.helper.getPrefString(this, "nfcChargeType");
        RequestParams params;
        HttpRequestTask task;
        if (chargeType.equals("02")) {
            Log.e(LOG_TAG, "[JEGUBUN_NFCAPRVCANCEL_UBPay] NFC UBPAY \ucde8\uc18c");
            params = new RequestParams(NfcSession.jegubunAprvCancelUbPay);

            try {
                params.putString("jegubun", NfcSession.jegubunAprvCancelUbPay);
                params.putString("count", "1");
                params.putString("mid", NfcSession.iniPayTest);
                params.putString("ipin_ci", URLEncoder.encode(this.helper.getEncodedPrefString(this, "SHARED_USER_IPIN_CI"), "euc-kr"));
                params.putString("user_id", this.helper.getEncodedPrefString(this, "SHARED_USER_ID"));
                params.putString("tid", this.helper.getEncodedPrefString(this, "SHARED_RESTTID"));
            } catch (UnsupportedEncodingException e) {
                Log.e(LOG_TAG, "[JEGUBUN_NFCAPRVCANCEL_UBPay] UnsupportedEncodingException");
            }

            // The reply goes to the jegubunAprvCancelUbPay branch, which shares callbackCount with
            // the other cancel branch and repeats this call only for the first reply.
            task = new HttpRequestTask(NfcSession.jegubunAprvCancelUbPay, "https://m.charge.example:443/" + NfcSession.ubPayRequestPage + "?" + params.toString().replace(" ", ""));
            task.execute(new String[0]);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * Reacts only while NfcSession.requesting is set. Mode 1 picks the plain confirmation text, so
     * the CancelValue preference is not read.
     */
    public void onBtnCancelClicked(View view) {
        if (NfcSession.requesting) {
            this.showChargeCancelConfirm(1);
        }

    }

    /**
     * Shows the finished dialog; its button sets the result, resets payment state and closes the
     * screen.
     */
    public void onBtnOkClicked(View view) {
        this.showChargeFinishedDialog();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before refreshChargeView, because that method uses this field to decide whether to
        // show the continue dialog.
        this.isMainCharge = this.getIntent().getBooleanExtra("mainCharge", false);
        this.btnCancel = this.findViewById(R.id.btn_cancel);
        Button btnOk = this.findViewById(R.id.btn_ok);
        this.tvMessage = this.findViewById(R.id.tv_message);
        // Views are bound before refreshChargeView, which writes the status text and title.
        this.btnCancel.setVisibility(View.INVISIBLE);
        // Must run before setChargeOperation, because setChargeOperation clears the persisted
        // flags that this method reads. refreshChargeView may call finish(), but finish() does not
        // return from onCreate, so the two calls below still run.
        this.refreshChargeView();
        this.setChargeOperation();
        // Starts the chain: the card list reply fills NfcSession's card lists, which
        // isCardRegistered later checks.
        this.requestCardList();
    }

    @Override
    public void onDestroy() {
        // resetPaymentState dereferences payInfo, so payInfo must still be set when the activity is
        // destroyed.
        this.resetPaymentState();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every key shows the toast; the event is reported as not handled, and super is not
        // called.
        Toast.makeText(this, "\ucc98\ub9ac\uc911 \uc785\ub2c8\ub2e4 \uc7a0\uc2dc \uae30\ub2e4\ub824 \uc8fc\uc2ed\uc2dc\uc694.", Toast.LENGTH_LONG).show();
        return false;
    }

    @Override
    public void refreshContent() {
        // A completed cancel is consumed once. Clearing the flag first keeps payInfo from being
        // saved again on later refreshes.
        if (NfcSession.cancelDone) {
            NfcSession.cancelDone = false;
            if (NfcSession.payInfo != null) {
                NfcSession.savePayInfo(this);
            }
        }

        // The pending pay cancel has priority over every other step and is sent only once, because
        // the flag is cleared before the request.
        if (this.chargePending) {
            this.chargePending = false;
            this.requestPayCancel();
            return;
        }

        // The rest only runs while a request is active and a card number has been read.
        if (NfcSession.requesting && !NfcSession.cardStatus.getCardNumber().equals("")) {
            // The persisted charge cancel is consumed here by skipping exactly one refresh.
            if (this.cancelPending) {
                this.cancelPending = false;
                return;
            }

            // Check order is fixed: the balance limit, then registration, then card validation.
            // Returning at the end keeps the state switch below from running while a retry is
            // pending.
            if (this.needsRetry) {
                // needsRetry stays true, so when the limit dialog's button reopens the gate the
                // next refresh checks the limit again and shows the dialog again if the sum is
                // still too high.
                if (this.exceedsChargeLimit()) {
                    if (NfcCardScreenActivity.activeCount == 0) {
                        this.showBalanceLimitDialog();
                        NfcCardScreenActivity.activeCount = 1;
                    }
                    return;
                }

                // For a registered card, needsRetry is cleared only once the gate is open, and the
                // logger query matches the charge type. The logger reply then decides whether
                // charging starts.
                if (this.isCardRegistered()) {
                    if (NfcCardScreenActivity.activeCount == 0 && !NfcSession.cardStatus.getCardNumber().equals("")) {
                        this.needsRetry = false;
                        // Type "01" queries the standard logger and "02" queries the UbPay logger.
                        // Any other type clears needsRetry without sending a query.
                        if (this.helper.getPrefString(this, "nfcChargeType").equals("01")) {
                            Log.e(LOG_TAG, "01");
                            this.requestSelectLogger();
                        }

                        if (this.helper.getPrefString(this, "nfcChargeType").equals("02")) {
                            Log.e(LOG_TAG, "02");
                            this.requestSelectLoggerUbPay();
                        }
                    }
                } else if (NfcCardScreenActivity.activeCount == 0) {
                    // When validateCard returns false, no dialog is shown and activeCount stays
                    // unchanged.
                    if (!this.validateCard(NfcSession.cardStatus.getCardNumber())) {
                        return;
                    }

                    // An unregistered card that passes validateCard gets the prepaid card dialog,
                    // and the gate is closed so the dialog is not repeated.
                    this.showPrepaidCardDialog();
                    NfcCardScreenActivity.activeCount = 1;
                }

                return;
            }

            // Reacts only to a change of connection state, so a state seen on several refreshes is
            // handled once. The stored state is updated before the switch.
            if (NfcSession.connectionState == NfcSession.lastConnectionState) {
                return;
            }

            NfcSession.lastConnectionState = NfcSession.connectionState;
            switch (NfcSession.connectionState) {
                case NFC_CHARGE_SUCCESS:
                    // Success clears the persisted charge flag. The finished dialog appears only
                    // when the OK button is pressed.
                    NfcSession.resetCharge(this);
                    this.tvMessage.setText("\ucda9\uc804\uc644\ub8cc\n\n\uc0d8\ud50c\ud68c\uc0ac \ud558\uc774\ud328\uc2a4 \uce74\ub4dc \ucda9\uc804\uc774 \uc644\ub8cc\ub418\uc5c8\uc2b5\ub2c8\ub2e4.");
                    return;
                case NFC_CHARGE_FAIL:
                    // Sets the retry flag and opens the gate, but showChargeFailDialog closes the
                    // gate again. The retry check therefore waits until one of that dialog's
                    // buttons is pressed.
                    this.needsRetry = true;
                    NfcCardScreenActivity.activeCount = 0;
                    NfcSession.resetCharge(this);
                    this.tvMessage.setText("\ucda9\uc804\uc2e4\ud328\n\n\uc0d8\ud50c\ud68c\uc0ac \ud558\uc774\ud328\uc2a4 \uce74\ub4dc \ucda9\uc804\uc774 \uc2e4\ud328\ub418\uc5c8\uc2b5\ub2c8\ub2e4. \n\uce74\ub4dc\ub97c \ub2e4\uc2dc\ud55c\ubc88 \ud6c4\uba74\uc5d0 \uc811\ucd09\ud558\uc5ec \uc8fc\uc2ed\uc2dc\uc694");
                    this.showChargeFailDialog();
                    return;
                case NFC_CHARGE_CANCEL_SUCCESS:
                    // Order matters here: the charge-cancel state is reset first, then the pay
                    // cancel is marked pending (HttpRequestTask clears it once the server answers
                    // "9000"), and only after that is the pay cancel request sent.
                    NfcSession.resetCancelCharge(this);
                    this.tvMessage.setText("\ucda9\uc804\ucde8\uc18c\uc644\ub8cc\n\n\uc0d8\ud50c\ud68c\uc0ac \ud558\uc774\ud328\uc2a4 \uce74\ub4dc \ucda9\uc804\ucde8\uc18c \uc644\ub8cc. \uacb0\uc81c \ucde8\uc18c \uc9c4\ud589\uc911\uc785\ub2c8\ub2e4.");
                    NfcSession.markCancelPayNeeded(this);
                    this.requestPayCancel();
                    return;
                case NFC_CHARGE_CANCEL_FAIL:
                    // Clears the charge-cancel flag and updates the text; no dialog and no request
                    // follow.
                    NfcSession.resetCancelCharge(this);
                    this.tvMessage.setText("\ucda9\uc804\ucde8\uc18c\uc2e4\ud328 : \uc0d8\ud50c\ud68c\uc0ac \ud558\uc774\ud328\uc2a4 \uce74\ub4dc \ucda9\uc804\ucde8\uc18c\uac00 \uc2e4\ud328\ub418\uc5c8\uc2b5\ub2c8\ub2e4.");
                    return;
                case NFC_FAIL:
                    // Appends NfcSession.lastError to the text. Unlike the other cases, it leaves
                    // the persisted flags untouched before the fail dialog.
                    this.tvMessage.setText("nfc\ud1b5\uc2e0\uc2e4\ud328\n\n\uc0d8\ud50c\ud68c\uc0ac \ud558\uc774\ud328\uc2a4 \uce74\ub4dc \ucda9\uc804(\ucde8\uc18c)\uc774 \uc2e4\ud328\ub418\uc5c8\uc2b5\ub2c8\ub2e4.\n" + NfcSession.lastError);
                    this.showChargeFailDialog();
                    return;
                // Any other connection state is recorded as the last state and otherwise ignored.
                default:
                    return;
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The charge time is saved on both pause and resume.
        NfcSession.saveChargeTime(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        NfcSession.saveChargeTime(this);
        String logMessage;
        // On the first resume this is false for a cancel pay flag that was set before start,
        // because setChargeOperation in onCreate has already cleared it. It catches flags set
        // later, for example by the charge-cancel-success case or the fail dialog.
        if (NfcSession.isCancelPayNeeded(this)) {
            // In rate mode the cancel dialog may lead to requestApprovalCancel. Otherwise payInfo
            // is cleared, saved and the flag reset, with no server call.
            if (NfcSession.payInfo.isRateMode()) {
                this.showChargeCancelDialog();
                logMessage = "mychoice 9";
            } else {
                NfcSession.payInfo.reset();
                NfcSession.savePayInfo(this);
                NfcSession.resetCancelPay(this);
                logMessage = "mychoice 10";
            }
            Log.d("NfcActivityresume", logMessage);
        }
    }

    @Override
    public void resetState() {
    }

    @Override
    public void resetPaymentState() {
        // payInfo is reset first, then individual fields are cleared again. The charge and
        // pay-cancel flags are cleared, but the charge-cancel flag is left for setChargeOperation.
        NfcSession.payInfo.reset();
        NfcSession.napbuRequested = false;
        this.chargePending = false;
        NfcSession.payInfo.rateCode = "";
        this.cancelPending = false;
        this.needsRetry = false;
        NfcSession.payInfo.cancelNoticePending = false;
        NfcSession.resetCancelPay(this);
        NfcSession.resetCharge(this);
        NfcSession.payInfo.amount = 0;
    }

    @Override
    protected void onResponse(String jegubun, String response) {
        Log.d(LOG_TAG, "[Primitive] " + jegubun + " [ObjStr] " + response);
        // A null response is ignored. A JSONException from any branch without its own handler
        // reaches the outer catch, which logs it under a fixed label.
        if (response != null) {
            try {
                // Both card list tags share this branch. Only result "1000" fills the lists; any
                // other result is dropped without a message.
                if ("JEGUBUN_OWNCARDLIST".equals(jegubun) || NfcSession.jegubunCorpCardList.equals(jegubun)) {
                    JSONObject object = new JSONObject(response);
                    if (object.getString("result").equals("1000")) {
                        NfcSession.addDracList(object);
                        // In multi-card mode a list of A, B and C is sent as one report "A_B_C";
                        // otherwise reportCardStatus is called three times.
                        if (NfcSession.multiCardMode) {
                            // all card numbers go out in one request, joined by "_"
                            String cardNos = "";
                            for (int i = 0; i < NfcSession.cardNoList.size(); ++i) {
                                if (i > 0) {
                                    cardNos = cardNos + "_";
                                }
                                cardNos = cardNos + NfcSession.cardNoList.get(i);
                            }
                            this.reportCardStatus(cardNos);
                            return;
                        }

                        for (int i = 0; i < NfcSession.cardNoList.size(); ++i) {
                            this.reportCardStatus(NfcSession.cardNoList.get(i));
                        }
                    }
                    return;
                }

                // The end-of-charge log reply only triggers the summary dialog; its content is not
                // parsed.
                if ("JEGUBUN_NFCINSERTLOGEND".equals(jegubun)) {
                    this.showChargeSummaryDialog();
                    return;
                }

                if ("JEGUBUN_NFCSELECTLOGGER".equals(jegubun)) {
                    try {
                        JSONObject object = new JSONObject(response);
                        if ("1000".equals(object.getString("result"))) {
                            // Each loop pass overwrites the same locals, so only the last entry's
                            // values survive. With three entries, the third entry's tid and amount
                            // are used and entryCount is 3. With an empty list the loop does not
                            // run and the initial values are passed on.
                            JSONArray chargeList = object.getJSONArray("chargelist");
                            String interfaceCode = "";
                            String cardNo = "";
                            String tid = "";
                            String authNo = "";
                            int amount = 0;
                            for (int i = 0; i < chargeList.length(); i++) {
                                JSONObject charge = chargeList.getJSONObject(i);
                                String chargeAmount = Common.emptyIfNull(charge.getString("charge_amount"));
                                interfaceCode = Common.emptyIfNull(charge.getString("interface_code"));
                                cardNo = Common.emptyIfNull(charge.getString("ex_card_no"));
                                // tid is required and getString throws if it is missing, sending
                                // control to the catch below. auth_no is optional and keeps its
                                // previous value when absent.
                                tid = charge.getString("tid");
                                if (charge.has("auth_no")) {
                                    authNo = charge.getString("auth_no");
                                }
                                Log.d(LOG_TAG, "[tid] " + tid);
                                amount = Common.parseIntSafe(chargeAmount);
                            }

                            // A match with the read card persists the tid and auth number
                            // encrypted. napbuState is replaced with the entry count and the
                            // amount, and buildAmountText later adds that amount.
                            if (NfcSession.cardStatus.getCardNumber().equals(cardNo)) {
                                this.helper.setPrefEncryptedString(this, "SHARED_RESTTID", "" + tid);
                                this.helper.setPrefEncryptedString(this, "SHARED_RESTAUTHNO", "" + authNo);
                                NfcSession.napbuState = new ResultInfo();
                                NfcSession.napbuState.entryCount = chargeList.length();
                                NfcSession.napbuState.amount = amount;
                            } else if (cardNo.length() > 1 && interfaceCode.equals(NfcSession.codeSp01)) {
                                this.showCardNumberDialog(cardNo);
                                return;
                            }

                            this.onCardCheckResult(tid, interfaceCode);
                        }
                    } catch (JSONException e) {
                        // A parse error reopens the gate and sets needsRetry, so the next refresh
                        // sends the logger query again.
                        Log.e(LOG_TAG, "[JEGUBUN_NFCSELECTLOGGER] JSONException");
                        this.needsRetry = true;
                        NfcCardScreenActivity.activeCount = 0;
                    }
                    return;
                }

                if ("JEGUBUN_NFCINSERTLOGEND_UBPay".equals(jegubun)) {
                    this.showChargeSummaryDialog();
                    return;
                }

                // UbPay copy of the logger branch; it compares against codeUb01 and hands the
                // result to onCardCheckResultAlt.
                if ("JEGUBUN_NFCSELECTLOGGER_UBPay".equals(jegubun)) {
                    try {
                        JSONObject object = new JSONObject(response);
                        if ("1000".equals(object.getString("result"))) {
                            JSONArray chargeList = object.getJSONArray("chargelist");
                            String cardNo = "";
                            String tid = "";
                            String authNo = "";
                            String interfaceCode = "";
                            int amount = 0;
                            for (int i = 0; i < chargeList.length(); i++) {
                                JSONObject charge = chargeList.getJSONObject(i);
                                String chargeAmount = Common.emptyIfNull(charge.getString("charge_amount"));
                                interfaceCode = Common.emptyIfNull(charge.getString("interface_code"));
                                cardNo = Common.emptyIfNull(charge.getString("ex_card_no"));
                                tid = charge.getString("tid");
                                if (charge.has("auth_no")) {
                                    authNo = charge.getString("auth_no");
                                }
                                Log.d(LOG_TAG, "[tid]" + tid);
                                amount = Common.parseIntSafe(chargeAmount);
                            }

                            if (NfcSession.cardStatus.getCardNumber().equals(cardNo)) {
                                this.helper.setPrefEncryptedString(this, "SHARED_RESTTID", "" + tid);
                                this.helper.setPrefEncryptedString(this, "SHARED_RESTAUTHNO", "" + authNo);
                                NfcSession.napbuState = new ResultInfo();
                                NfcSession.napbuState.entryCount = chargeList.length();
                                NfcSession.napbuState.amount = amount;
                            } else if (cardNo.length() > 1 && interfaceCode.equals(NfcSession.codeUb01)) {
                                this.showCardNumberDialog(cardNo);
                                return;
                            }

                            this.onCardCheckResultAlt(tid, interfaceCode);
                        }
                    } catch (JSONException e) {
                        // Same recovery as the standard logger: the next refresh retries the
                        // query.
                        this.needsRetry = true;
                        NfcCardScreenActivity.activeCount = 0;
                        Log.e(LOG_TAG, "[JEGUBUN_NFCSELECTLOGGER_UBPAY] JSONException");
                    }
                    return;
                }

                if (NfcSession.jegubunCreditCancel.equals(jegubun) || NfcSession.jegubunBankingCancel.equals(jegubun) || NfcSession.jegubunCreditCancelUbPay.equals(jegubun)) {
                    // Only the first cancel response this activity receives triggers the follow-up
                    // card cancel. The counter is a field that resetPaymentState does not reset, so any
                    // later cancel responses are ignored.
                    ++this.callbackCount;
                    if (this.callbackCount == 1) {
                        this.requestCardCancel();
                    }
                    return;
                }

                // Shares callbackCount with the branch above, so a reply here is ignored if any
                // cancel reply arrived first.
                if (NfcSession.jegubunAprvCancelUbPay.equals(jegubun)) {
                    ++this.callbackCount;
                    if (this.callbackCount == 1) {
                        this.requestApprovalCancel();
                    }
                    return;
                }

                if (NfcSession.jegubunCardStat.equals(jegubun)) {
                    JSONObject object = new JSONObject(response);
                    // Only result "1000" updates the card statistics; other results are dropped.
                    if (object.getString("result").equals("1000")) {
                        Log.d("JEGUBUN_22NFCEXCARDSTAT", "JEGUBUN_NFCEXCARDSTAT");
                        NfcSession.updateCardStats(this, object);
                    }
                }
            } catch (JSONException e) {
                Log.e(LOG_TAG, "[JEGUBUN_NFCEXCARDSTAT] JSONException");
            }
        }

    }

    @Override
    public void onResponse(boolean focused) {
    }

    /**
     * The dialogs below share one pattern: close the activeCount gate, build a non-cancelable
     * dialog, and let a button either reopen the gate or reset payment state and finish. Here the
     * button resets state and finishes.
     */
    public void showAlreadyChargedDialog() {
        NfcCardScreenActivity.activeCount = 1;
        BaseDialog.Builder builder = new BaseDialog.Builder(this, R.layout.nfc_default_dialog);
        builder.setTitle("\uc120\ubd88\uce74\ub4dc \ucda9\uc804");
        builder.setMessage("\uc774\ubbf8 \ucda9\uc804\ub41c \uac70\ub798\uac74\uc73c\ub85c \ucda9\uc804\uc774 \ubd88\uac00\ud569\ub2c8\ub2e4.");
        builder.setGravity(Gravity.START);
        builder.setPositiveButton("\ud655\uc778", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                dialogInterface.dismiss();
                NfcChargedActivity.this.resetPaymentState();
                NfcChargedActivity.this.finish();
            }
        });
        Dialog dialog = builder.create();
        // Not cancelable, so the dialog can only be left through its button, which is where the
        // gate or the activity is handled.
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Its button only reopens the gate. needsRetry is left set, so the limit is checked again on
     * the next refresh.
     */
    public void showBalanceLimitDialog() {
        NfcCardScreenActivity.activeCount = 1;
        BaseDialog.Builder builder = new BaseDialog.Builder(this, R.layout.nfc_default_dialog);
        builder.setTitle("\uc120\ubd88\uce74\ub4dc \ucda9\uc804");
        builder.setMessage("\uce74\ub4dc\uc794\uc561 \ud3ec\ud568 \ucda9\uc804\uae08\uc561\uacfc \ud569\uc0b0\ud558\uc5ec \ucd5c\ub300 50\ub9cc\uc6d0\uae4c\uc9c0 \uac00\ub2a5\ud569\ub2c8\ub2e4.");
        builder.setGravity(Gravity.START);
        builder.setPositiveButton("\ud655\uc778", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                dialogInterface.dismiss();
                NfcCardScreenActivity.activeCount = 0;
            }
        });
        Dialog dialog = builder.create();
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Its button resets payment state and finishes, like the already-charged dialog.
     */
    public void showCanceledTransactionDialog() {
        NfcCardScreenActivity.activeCount = 1;
        BaseDialog.Builder builder = new BaseDialog.Builder(this, R.layout.nfc_default_dialog);
        builder.setTitle("\uc120\ubd88\uce74\ub4dc \ucda9\uc804");
        builder.setMessage("\uacb0\uc81c\uac00 \ucde8\uc18c\ub41c \uac70\ub798\uac74\uc73c\ub85c \ucda9\uc804\uc774 \ubd88\uac00\ud569\ub2c8\ub2e4.");
        builder.setGravity(Gravity.START);
        builder.setPositiveButton("\ud655\uc778", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                dialogInterface.dismiss();
                NfcChargedActivity.this.resetPaymentState();
                NfcChargedActivity.this.finish();
            }
        });
        Dialog dialog = builder.create();
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Unlike the other dialogs it does not close the gate when shown. Its button reopens the gate
     * and sets needsRetry, so the card check runs again.
     */
    public void showCardNumberDialog(String cardNo) {
        String message = "\uacb0\uc81c \uc804 \uc0ac\uc6a9\ud55c \uce74\ub4dc\ubc88\ud638\ub97c \ud655\uc778\ud558\uc2dc\uae30 \ubc14\ub78d\ub2c8\ub2e4.\n\uce74\ub4dc\ubc88\ud638 : " + cardNo;
        BaseDialog.Builder builder = new BaseDialog.Builder(this, R.layout.nfc_default_dialog);
        builder.setTitle("\uc120\ubd88\uce74\ub4dc \ucda9\uc804");
        builder.setMessage(message);
        builder.setGravity(Gravity.START);
        builder.setPositiveButton("\ud655\uc778", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                dialogInterface.dismiss();
                NfcCardScreenActivity.activeCount = 0;
                NfcChargedActivity.this.needsRetry = true;
            }
        });
        Dialog dialog = builder.create();
        dialog.setCancelable(false);
        dialog.show();
    }

    public void showChargeCancelConfirm(int mode) {
        String message;
        // Any mode other than 1 parses the CancelValue preference into payInfo.total. A missing or
        // non-numeric value throws NumberFormatException before the dialog is built.
        if (mode == 1) {
            message = "\uc0d8\ud50c\ud68c\uc0ac \ud558\uc774\ud328\uc2a4 \uce74\ub4dc \ucda9\uc804\uc744 \ucde8\uc18c\ud558\uc2dc\uaca0\uc2b5\ub2c8\uae4c?";
        } else {
            NfcSession.payInfo.total = Integer.parseInt(NfcSession.getPrefString(this, "CancelValue"));
            message = "\uc9c4\ud589\ud558\ub358 \uc0d8\ud50c\ud68c\uc0ac \ud558\uc774\ud328\uc2a4 \uce74\ub4dc \ucda9\uc804 \ucde8\uc18c\ub97c \uacc4\uc18d\ud558\uc2dc\uaca0\uc2b5\ub2c8\uae4c?";
        }

        BaseDialog.Builder builder = new BaseDialog.Builder(this, R.layout.nfc_default_dialog);
        builder.setTitle("\ucda9\uc804 \ucde8\uc18c");
        builder.setMessage(message);
        builder.setGravity(Gravity.START);
        // Neither button sends a request. The positive button clears napbuRequested and reopens
        // the gate; the negative button also clears the persisted charge-cancel flag.
        builder.setPositiveButton("\uc608(\ucda9\uc804 \ucde8\uc18c)", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                dialogInterface.dismiss();
                NfcSession.napbuRequested = false;
                NfcCardScreenActivity.activeCount = 0;
            }
        });
        builder.setNegativeButton("\uc544\ub2c8\uc624", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                dialogInterface.dismiss();
                NfcSession.resetCancelCharge(NfcChargedActivity.this);
                NfcSession.napbuRequested = false;
            }
        });
        Dialog dialog = builder.create();
        dialog.setCancelable(false);
        dialog.show();
    }

    public void showChargeFailDialog() {
        // The charge-cancel flag is cleared and the gate closed before the dialog appears. Each
        // button reopens the gate.
        NfcSession.resetCancelCharge(this);
        NfcCardScreenActivity.activeCount = 1;
        BaseDialog.Builder builder = new BaseDialog.Builder(this, R.layout.nfc_default_dialog);
        builder.setTitle("\ucda9\uc804 \uc2e4\ud328");
        builder.setMessage("\uc0d8\ud50c\ud68c\uc0ac \ud558\uc774\ud328\uc2a4 \uce74\ub4dc \ucda9\uc804\uc774 \uc2e4\ud328\ub418\uc5c8\uc2b5\ub2c8\ub2e4. \ucda9\uc804 \uc7ac\uc2dc\ub3c4 \ub610\ub294 \uacb0\uc81c\ucde8\uc18c\ub97c \uc120\ud0dd\ud558\uc2dc\uae30 \ubc14\ub78d\ub2c8\ub2e4.");
        builder.setGravity(Gravity.START);
        builder.setPositiveButton("\ucda9\uc804 \uc7ac\uc2dc\ub3c4", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                dialogInterface.dismiss();
                // Retry persists the charge flag, restores the ready text with the amount, and
                // reopens NFC through the base activity.
                NfcSession.markChargeNeeded(NfcChargedActivity.this);
                NfcChargedActivity.this.needsRetry = true;
                NfcChargedActivity.this.tvMessage.setText("\ucda9\uc804\uae08\uc561 : " + FormatUtil.formatNumber(NfcSession.payInfo.amount) + "\uc6d0\n\n\ucda9\uc804\uc900\ube44\n\n\uc0d8\ud50c\ud68c\uc0ac \ud558\uc774\ud328\uc2a4 \uce74\ub4dc\ub97c \uc2a4\ub9c8\ud2b8\ud3f0 \ud6c4\uba74\uc5d0 \uc811\ucd09\ud558\uc2dc\uae30 \ubc14\ub78d\ub2c8\ub2e4.");
                NfcCardScreenActivity.activeCount = 0;
                NfcChargedActivity.this.openNfc();
            }
        });
        builder.setNegativeButton("\uacb0\uc81c \ucde8\uc18c", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                dialogInterface.dismiss();
                // The cancel button trades the charge flag for the cancel-pay flag, then asks for
                // approval cancel, which sends a request only for charge type "02".
                NfcSession.resetCharge(NfcChargedActivity.this);
                NfcSession.markCancelPayNeeded(NfcChargedActivity.this);
                NfcChargedActivity.this.requestApprovalCancel();
                NfcCardScreenActivity.activeCount = 0;
            }
        });
        Dialog dialog = builder.create();
        dialog.setCancelable(false);
        dialog.show();
    }

    public void showChargeFinishedDialog() {
        BaseDialog.Builder builder = new BaseDialog.Builder(this, R.layout.nfc_default_dialog);
        builder.setTitle("\ucda9\uc804 \uc644\ub8cc");
        builder.setMessage("\uc0d8\ud50c\ud68c\uc0ac \ud558\uc774\ud328\uc2a4 \uce74\ub4dc \ucda9\uc804\uc774 \uc644\ub8cc\ub418\uc5c8\uc2b5\ub2c8\ub2e4.");
        builder.setGravity(Gravity.START);
        builder.setPositiveButton("\ud655\uc778", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                dialogInterface.dismiss();
                // RESULT_OK is set before the reset and finish, so the caller receives it.
                NfcChargedActivity.this.setResult(RESULT_OK);
                NfcChargedActivity.this.resetPaymentState();
                NfcChargedActivity.this.finish();
            }
        });
        Dialog dialog = builder.create();
        dialog.setCancelable(false);
        dialog.show();
    }

    public void showChargeSummaryDialog() {
        NfcSession.resetCancelCharge(this);
        NfcCardScreenActivity.activeCount = 1;
        String message;
        Log.d("dspChargeSuccess", "dspChargeSuccess1 = " + NfcSession.balanceBefore);
        Log.d("dspChargeSuccess", "dspChargeSuccess2 = " + NfcSession.chargedAmount);
        Log.d("dspChargeSuccess", "dspChargeSuccess3 = " + NfcSession.cardStatus.getBalance());
        Log.d("dspChargeSuccess", "dspChargeSuccess4 = " + (NfcSession.cardStatus.getBalance() - NfcSession.payInfo.amount));
        Log.d("dspChargeSuccess", "dspChargeSuccess5 = " + NfcSession.payInfo.amount);
        Log.d("dspChargeSuccess", "dspChargeSuccess6 = " + NfcSession.cardStatus.getBalance());
        // Shows the before, charged and after amounts only when they add up. For example, 10000
        // before plus 20000 charged must equal a card balance of 30000. Otherwise one of two short
        // messages is shown, chosen by whether a request is still active.
        if (NfcSession.chargedAmount + NfcSession.balanceBefore == NfcSession.cardStatus.getBalance()) {
            message = String.format("\ucda9\uc804\uc804 \uc794\uc561 : %s\uc6d0\n\ucda9\uc804\uae08\uc561 : %s\uc6d0\n\ucda9\uc804\ud6c4 \uc794\uc561 : %s\uc6d0", FormatUtil.formatNumber(NfcSession.balanceBefore), FormatUtil.formatNumber(NfcSession.chargedAmount), FormatUtil.formatNumber(NfcSession.cardStatus.getBalance()));
        } else if (!NfcSession.requesting) {
            message = "\ucda9\uc804\uc774 \uc644\ub8cc\ub418\uc5c8\uc2b5\ub2c8\ub2e4.\n\uc120\ubd88\uce74\ub4dc\uac00 \ubd84\ub9ac\ub418\uc5b4 \uc788\uc2b5\ub2c8\ub2e4.\n\uc794\uc561\uc744 \ud655\uc778\ud558\uc138\uc694.";
        } else {
            message = "\ucda9\uc804\uc774 \uc815\uc0c1\uc801\uc73c\ub85c \uc774\ub8e8\uc5b4\uc84c\uc2b5\ub2c8\ub2e4.\n\uc794\uc561\uc744 \ud655\uc778\ud558\uc138\uc694.";
        }

        BaseDialog.Builder builder = new BaseDialog.Builder(this, R.layout.nfc_default_dialog);
        builder.setTitle("\ucda9\uc804\uc644\ub8cc");
        builder.setMessage(message);
        builder.setGravity(Gravity.START);
        builder.setPositiveButton("\ud655\uc778", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                dialogInterface.dismiss();
                NfcSession.currentRequest = NfcRequestType.None;
                NfcSession.resetCancelCharge(NfcChargedActivity.this);
                NfcChargedActivity.this.setResult(RESULT_OK);
                NfcCardScreenActivity.activeCount = 0;
                NfcChargedActivity.this.resetPaymentState();
                // Type "01" finishes this screen. Type "02" starts NfcMenuActivity with CLEAR_TOP
                // and SINGLE_TOP, which finishes this screen too when an instance of that activity
                // is already below it in the task. Any other type only dismisses the dialog.
                if (NfcChargedActivity.this.helper.getPrefString(NfcChargedActivity.this, "nfcChargeType").equals("01")) {
                    NfcChargedActivity.this.finish();
                } else if (NfcChargedActivity.this.helper.getPrefString(NfcChargedActivity.this, "nfcChargeType").equals("02")) {
                    Intent intent = new Intent(NfcChargedActivity.this, NfcMenuActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    NfcChargedActivity.this.startActivity(intent);
                }

            }
        });
        Dialog dialog = builder.create();
        dialog.setCancelable(false);
        dialog.show();
        // These run right after show(), before the user presses OK, because show() does not wait
        // for the dialog.
        NfcSession.resetCharge(this);
        this.needsRetry = false;
        NfcSession.payInfo.amount = 0;
    }

    private void refreshChargeView() {
        // Checks the persisted flags in the order charge, charge cancel, pay cancel. If none is
        // set, the view is left as laid out.
        if (NfcSession.isChargeNeeded(this)) {
            // A charge flag with a zero amount is treated as nothing to charge: the flag is
            // cleared and the screen closes.
            if (NfcSession.payInfo.amount == 0) {
                NfcSession.resetCharge(this);
                this.finish();
            } else {
                this.titleText.setText("\uce74\ub4dc\ucda9\uc804");
                this.tvMessage.setText("\ucda9\uc804\uae08\uc561 : " + FormatUtil.formatNumber(NfcSession.payInfo.amount) + "\uc6d0\n\n\ucda9\uc804\uc900\ube44\n\n\uc0d8\ud50c\ud68c\uc0ac \ud558\uc774\ud328\uc2a4 \uce74\ub4dc\ub97c \uc2a4\ub9c8\ud2b8\ud3f0 \ud6c4\uba74\uc5d0 \uc811\ucd09\ud558\uc2dc\uae30 \ubc14\ub78d\ub2c8\ub2e4.");
                if (!isMainCharge) {
                    this.showContinueChargeDialog();
                }
            }
        } else if (NfcSession.isCancelChargeNeeded(this)) {
            // resetPaymentState does not clear the charge-cancel flag, so setChargeOperation still
            // sees it afterward and sets cancelPending.
            NfcSession.napbuRequested = false;
            this.resetPaymentState();
            this.finish();
        } else if (NfcSession.isCancelPayNeeded(this)) {
            // Shows the amount, including any napbuState amount, followed by the pay-cancel status
            // text.
            this.titleText.setText("\uacb0\uc81c\ucde8\uc18c");
            StringBuilder sb = new StringBuilder();
            sb.append(buildAmountText());
            sb.append("\uacb0\uc81c\ucde8\uc18c : \uacb0\uc81c \ucde8\uc18c \uc2e0\uccad\uc911\uc785\ub2c8\ub2e4.");
            this.tvMessage.setText(sb.toString());
            this.needsRetry = false;
        }
    }

    /**
     * Returns the amount line followed by a blank line; the caller appends its status text after
     * it.
     */
    private String buildAmountText() {
        int amount = NfcSession.payInfo.amount;
        ResultInfo resultInfo = NfcSession.napbuState;
        // A positive napbuState amount is added to the shown amount. For example, an amount of
        // 10000 with a napbuState amount of 5000 shows 15000. A null state or an amount of 0 or
        // less adds nothing.
        if (resultInfo != null) {
            int extraAmount = resultInfo.amount;
            if (extraAmount > 0) {
                amount += extraAmount;
            }
        }
        return "\ucda9\uc804\uae08\uc561 : " + FormatUtil.formatNumber(amount) + "\uc6d0\n\n";
    }

    public void showContinueChargeDialog() {
        // The proceed button only reopens the gate. The pay-cancel button also requests approval
        // cancel.
        NfcCardScreenActivity.activeCount = 1;
        BaseDialog.Builder builder = new BaseDialog.Builder(this, R.layout.nfc_default_dialog);
        builder.setTitle("\uc120\ubd88\uce74\ub4dc \ucda9\uc804");
        builder.setMessage("\uacb0\uc81c\uac00 \uc644\ub8cc \ub418\uc5c8\uc2b5\ub2c8\ub2e4.\n\ucda9\uc804\uc744 \uacc4\uc18d \uc9c4\ud589 \ud558\uc2dc\uaca0\uc2b5\ub2c8\uae4c?");
        builder.setGravity(Gravity.START);
        builder.setPositiveButton("\uc9c4\ud589", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                dialogInterface.dismiss();
                NfcCardScreenActivity.activeCount = 0;
            }
        });
        builder.setNegativeButton("\uacb0\uc81c\ucde8\uc18c", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                dialogInterface.dismiss();
                NfcCardScreenActivity.activeCount = 0;
                NfcChargedActivity.this.requestApprovalCancel();
            }
        });
        Dialog dialog = builder.create();
        dialog.setCancelable(false);
        dialog.show();
    }

    public void showNoChargeableDialog() {
        // Its button resets payment state and closes the screen.
        NfcCardScreenActivity.activeCount = 1;
        BaseDialog.Builder builder = new BaseDialog.Builder(this, R.layout.nfc_default_dialog);
        builder.setTitle("\uc120\ubd88\uce74\ub4dc \ucda9\uc804");
        builder.setMessage("\ucda9\uc804 \uac00\ub2a5\ud55c \uac70\ub798\uac74\uc774 \uc5c6\uc2b5\ub2c8\ub2e4.");
        builder.setGravity(Gravity.START);
        builder.setPositiveButton("\ud655\uc778", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                dialogInterface.dismiss();
                NfcChargedActivity.this.resetPaymentState();
                NfcChargedActivity.this.finish();
            }
        });
        Dialog dialog = builder.create();
        dialog.setCancelable(false);
        dialog.show();
    }

    public void showPrepaidCardDialog() {
        NfcCardScreenActivity.activeCount = 1;
        String message = "\uc0ac\uc6a9\uc790 \uba85\uc758\ub85c \uae30\uba85 \ub4f1\ub85d\ub41c \uc0d8\ud50c\ud68c\uc0ac \uc120\ubd88 \uce74\ub4dc\ub9cc \ucda9\uc804\uc774 \uac00\ub2a5\ud569\ub2c8\ub2e4.";
        // Keeps the default message unless the read card matches any cancelList entry after both
        // numbers are trimmed. A null list keeps the default.
        if (NfcSession.cancelList != null) {
            for (int i = 0; i < NfcSession.cancelList.size(); i++) {
                Log.d("dkdlrpahdi", NfcSession.cancelList.get(i).cardNumber + ":" + NfcSession.cardStatus.getCardNumber());
                if (NfcSession.cardStatus.getCardNumber().trim().equals(NfcSession.cancelList.get(i).cardNumber.trim())) {
                    Log.d("dkdlrpahdi", "in!");
                    message = "\ubd84\uc2e4\uc2e0\uace0 \ub41c \uce74\ub4dc\ub294 \ucda9\uc804\uc774 \ubd88\uac00\ud569\ub2c8\ub2e4.";
                }
            }
        }

        BaseDialog.Builder builder = new BaseDialog.Builder(this, R.layout.nfc_default_dialog);
        builder.setTitle("\uc120\ubd88\uce74\ub4dc \ucda9\uc804");
        builder.setMessage(message);
        builder.setGravity(Gravity.START);
        // Retry only reopens the gate. needsRetry stays set, so the next refresh checks the card
        // again. Cancel sends the approval cancel before dismissing.
        builder.setPositiveButton("\ucda9\uc804 \uc7ac\uc2dc\ub3c4", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                dialogInterface.dismiss();
                NfcCardScreenActivity.activeCount = 0;
            }
        });
        builder.setNegativeButton("\uacb0\uc81c\ucde8\uc18c", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                NfcChargedActivity.this.requestApprovalCancel();
                dialogInterface.dismiss();
                NfcCardScreenActivity.activeCount = 0;
            }
        });
        Dialog dialog = builder.create();
        dialog.setCancelable(false);
        dialog.show();
    }

    private void setChargeOperation() {
        // Moves one persisted flag into an in-memory flag and clears it, choosing pay cancel
        // before charge cancel before charge. If both the charge flag and the pay-cancel flag are
        // set, refreshChargeView shows the charge view, this method picks the pay cancel, and the
        // charge flag stays persisted.
        if (NfcSession.isCancelPayNeeded(this)) {
            NfcSession.resetCancelPay(this);
            this.chargePending = true;
        } else if (NfcSession.isCancelChargeNeeded(this)) {
            NfcSession.resetCancelCharge(this);
            this.cancelPending = true;
        } else if (NfcSession.isChargeNeeded(this)) {
            NfcSession.resetCharge(this);
            this.needsRetry = true;
        }
    }

    private void showChargeCancelDialog() {
        String msg;
        // The message depends on the four payInfo flags. flag4 set with flag3 clear gives the
        // first text. Otherwise, flag1 clear or flag2 set returns without a dialog and leaves the
        // cancel-pay flag set. Otherwise the second text is used.
        if (NfcSession.payInfo.flag4 && !NfcSession.payInfo.flag3) {
            msg = "\ucda9\uc804\uc740 \ucde8\uc18c\ub418\uc5c8\uc73c\ub098 \uacb0\uc81c \ucde8\uc18c\uac00 \uc548 \ub418\uc5b4 \ub2e4\uc2dc \uacb0\uc81c \ucde8\uc18c\ub97c \uc9c4\ud589\ud569\ub2c8\ub2e4.";
        } else if (!NfcSession.payInfo.flag1 || NfcSession.payInfo.flag2) {
            return;
        } else {
            msg = "\uacb0\uc81c\ub418\uc5c8\uc73c\ub098 \ucda9\uc804\uc744 \uc2e4\ud328\ud558\uc5ec \uacb0\uc81c\ucde8\uc18c\ub97c \uc9c4\ud589\ud569\ub2c8\ub2e4.";
        }

        BaseDialog.Builder dialog = new BaseDialog.Builder(this, R.layout.nfc_default_dialog);
        dialog.setTitle("\uc2e0\uc6a9\uce74\ub4dc(\uacc4\uc88c\uc774\uccb4) \uacb0\uc81c \ucde8\uc18c");
        dialog.setMessage(msg);
        dialog.setGravity(Gravity.START);
        dialog.setPositiveButton("\ud655\uc778", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                dialogInterface.dismiss();
                // The OK button goes straight to approval cancel, which sends a request only for
                // charge type "02".
                requestApprovalCancel();
            }
        });
        Dialog shown = dialog.create();
        shown.setCancelable(false);
        shown.show();
    }

}
