/*
 * Runs card operations over NFC ISO-DEP for the request type held in NfcSession.currentRequest:
 * Charge, ChargeCancel, Napbu, NapbuCancel or ReFund. Each operation alternates card commands sent
 * through an IepPayment instance with server steps sent by sendRequest(NfcFlowStep, ...). The
 * outcome goes into NfcSession.connectionState and, on failure, NfcSession.lastError. All state is
 * shared through static NfcSession fields. The requesting flag keeps tag handling to one tag at a
 * time, and activeCallback with the replaced flag decides which live instance owns the card
 * buffer. onResume registers the instance and opens reader mode, onTagDiscovered does the card
 * work, and subclasses supply resetState for failed charges.
 */
package com.ex.plus_hipasscard.nfc.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;

import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.main.MainActivity;
import com.ex.plus_hipasscard.nfc.tcp.NfcConnectionState;
import com.ex.plus_hipasscard.nfc.tcp.NfcFlowStep;
import com.ex.plus_hipasscard.nfc.tcp.NfcRequestType;
import com.ex.plus_hipasscard.nfc.tcp.NfcSession;
import app.nfc.iep.IepPayment;
import app.callback.CommonUtils;
import app.dialog.Common;
import app.dialog.RequestParams;
import app.base.BaseDialog;

import java.io.IOException;

/**
 * Abstract screen that acts as the reader-mode callback. Subclasses only add resetState. All card
 * and server steps live in onTagDiscovered.
 */
public abstract class NfcBaseActivity extends NfcCardScreenActivity implements NfcAdapter.ReaderCallback {

    /**
     * Stays null until openNfc gets an adapter from cardProtocol.startReaderMode. openNfc only
     * tries again while this is null, and the warning dialog sends the user to MainActivity when
     * it is still null after a retry.
     */
    public NfcAdapter nfcAdapter   = null;
    /**
     * Set to true by a newer instance's onCreate, so that this instance's onDestroy leaves the
     * shared card buffer to the newer one.
     */
    public boolean    replaced     = false;

    /**
     * Built once per activity with this instance in both arguments. Every card command in this
     * class goes through it: reading user info, init, charge, refund, payment, cancel and
     * completing a transaction.
     */
    private final IepPayment cardProtocol = new IepPayment(this, this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The superclass is set up first; after that the static session is handed to this
        // instance.
        super.onCreate(savedInstanceState);

        // If another instance is registered, it is flagged as replaced and this one takes its
        // place. When nothing is registered, the field stays null here and onResume sets it.
        NfcBaseActivity oldActivity = NfcSession.activeCallback;
        if (oldActivity != null && oldActivity != this)
        {
            oldActivity.replaced = true;

            NfcSession.activeCallback = this;
        }

        // Card data left over from an earlier screen is dropped, so this screen starts with no
        // card number or balance.
        NfcSession.cardStatus.reset();
    }

    @Override
    public void onDestroy() {

        // The card buffer is cleared before the superclass teardown, unless a newer instance has
        // taken over.
        if (!replaced)
        {
            NfcSession.clearCardBuffer();
        }

        // The registration is cleared only if it still points here, so destroying an older,
        // replaced instance does not unregister the newer one.
        if (NfcSession.activeCallback == this)
        {
            NfcSession.activeCallback = null;
        }

        super.onDestroy();
    }

    @Override
    protected void onResume() {

        // Registered on every resume, so the visible instance owns the session again after another
        // screen has been in front.
        NfcSession.activeCallback = this;

        super.onResume();

        // Reader mode is opened only while no tag is being processed. If openNfc reports failure
        // (no adapter, or a NullPointerException while starting), the user is asked to turn NFC
        // on.
        if (!NfcSession.requesting && !openNfc())
        {
            showNfcWarning();
        }
    }

    @Override
    public void onTagDiscovered(Tag tag) {

        // A tag found while another is still being handled is ignored. The flag stays set until
        // the end of this method, including the 100 ms pause.
        if (NfcSession.requesting)
        {
            return;
        }

        // Set before any card I/O. It is cleared only at the bottom of this method, which runs on
        // every path: no ISO-DEP support, exceptions, or normal loop exit.
        NfcSession.requesting = true;

        // IsoDep.get gives null for tags without ISO-DEP. The method then skips all card work,
        // still waits 100 ms and resets the card status.
        IsoDep isoDep = IsoDep.get(tag);

        if (isoDep != null)
        {
            try
            {
                isoDep.connect();

                // Connected state is recorded before the card buffer is cleared and the card is
                // read. Later steps overwrite it with the outcome of the operation.
                NfcSession.connectionState = NfcConnectionState.NFC_CONNECTED;

                // The buffer is emptied so that no data from an earlier tag reaches the server
                // steps below.
                NfcSession.clearCardBuffer();

                // 태그정보 Read

                while (isoDep.isConnected()
                        && (!NfcSession.cardStatus.getCardNumber().equals("") || readCardNumber(isoDep)))
                {
                    // The loop runs while the card stays connected and a card number is known. It
                    // reads the card only when the number is empty, because of the short-circuit.
                    // When chargeDone is set, the pending card transaction is completed and the
                    // status is cleared before the request runs. The flag is reset first, so this
                    // happens only once.
                    if (NfcSession.chargeDone)
                    {
                        NfcSession.chargeDone = false;

                        cardProtocol.completeTransaction(isoDep);

                        NfcSession.cardStatus.clearStatus();
                    }

                    // The cases that find a card number set currentRequest to None before
                    // starting, so the operation runs once. On later passes None matches no case,
                    // and the loop only sleeps until the card leaves the field or an exception
                    // ends it.
                    switch (NfcSession.currentRequest)
                    {
                        case Charge: //충전

                            Log.d("NFC1", "[Charge] 충전");

                            // The card number from before the charge is kept. The log reports it
                            // when the finish step could not be sent.
                            String cardNumber = NfcSession.cardStatus.getCardNumber();

                            if (!NfcSession.cardStatus.getCardNumber().equals(""))
                            {
                                Log.d("NFC2", "[CardNo] " + NfcSession.cardStatus.getCardNumber());

                                // The request is cleared before any card command. Only the
                                // failed-charge branch below sets it back to Charge.
                                NfcSession.currentRequest = NfcRequestType.None;

                                NfcSession.cardReply = "";

                                // The amount is formatted with CommonUtils.toEightDigits. A null
                                // answer, or one starting with "FAIL", leads to the init-failure
                                // branch at the bottom of this case.
                                String response = cardProtocol.initCharge(isoDep, CommonUtils.toEightDigits(NfcSession.payInfo.amount));

                                Log.d("NFC3", "[ChargeInit]" + response);

                                if (response != null && !response.startsWith("FAIL"))
                                {
                                    // The card's init answer becomes the card buffer before
                                    // CHARGE_INIT is sent.
                                    NfcSession.setCardBuffer(response);

                                    // initSent is only logged. Whether the charge runs depends on
                                    // activeCount below, not on this result.
                                    boolean initSent = sendRequest(NfcFlowStep.CHARGE_INIT, false);

                                    Log.d("NFC4", "[InitFalg] " + initSent);

                                    /** 충전 진행 */
                                    if(activeCount == 0) {
                                        // The charge command gets napbuInfo.second and
                                        // napbuInfo.third joined with no separator; the log labels
                                        // them RLSAM and SIGN. When activeCount is not zero,
                                        // cardReply is set to "FAILURE" instead, so the failure
                                        // branch below always runs.
                                        NfcSession.cardReply = cardProtocol.charge(isoDep, NfcSession.napbuInfo.second + NfcSession.napbuInfo.third);

                                        Log.d("NFC5", "[RLSAM] " + NfcSession.napbuInfo.second + " [SIGN] " + NfcSession.napbuInfo.third);
                                        Log.d("SIGN3", NfcSession.cardReply);
                                    }else{
                                        Log.d("NFC5", "[dialogClt] nfc 충전 실패");
                                        NfcSession.cardReply = "FAILURE";
                                    }

                                    // A reply starting with "FAILURE", or exactly "00000000",
                                    // counts as a failed charge. Any other reply is treated as
                                    // success.
                                    if (NfcSession.cardReply.startsWith("FAILURE") || NfcSession.cardReply.equals("00000000"))
                                    { // 충전 처리 실패

                                        Log.d("NFC5", "[FAILURE] nfc 충전 실패");

                                        // The failure is recorded with the card's reply added to
                                        // lastError. flag2 is cleared, and currentRequest goes
                                        // back to Charge. While the card stays connected with a
                                        // known number, the next pass enters this case again.
                                        NfcSession.connectionState = NfcConnectionState.NFC_CHARGE_FAIL;

                                        NfcSession.lastError = "nfc 충전 실패" + NfcSession.cardReply;

                                        NfcSession.payInfo.flag2 = false;

                                        NfcSession.currentRequest = NfcRequestType.Charge;

                                        // Cancel-finish is sent only when the server accepted
                                        // cancel-init.
                                        boolean cancelInitSent = sendRequest(NfcFlowStep.CHARGE_CANCEL_INIT, false);
                                        Log.d("NFC5", "[bresult] " + cancelInitSent);

                                        if(cancelInitSent){
                                            sendRequest(NfcFlowStep.CHARGE_CANCEL_FINISH, false);
                                        }

                                        // resetState is the subclass hook and runs on this thread.
                                        // The break leaves the switch, not the loop.
                                        resetState();

                                        break;
                                    }

                                    // The card is read again after the charge so that the number
                                    // and balance logged below are the values after charging.
                                    readCardNumber(isoDep);

                                    NfcSession.connectionState = NfcConnectionState.NFC_CHARGE_SUCCESS;

                                    if(NfcSession.payInfo != null) NfcSession.payInfo.flag2 = true;

                                    NfcSession.cancelDone = true;

                                    // finishSent decides which log entry the posted runnable
                                    // sends.
                                    boolean finishSent = sendRequest(NfcFlowStep.CHARGE_FINISH, false);

                                    Log.d("NFC6", "[bresult] " + finishSent);

                                    final boolean finalFinishSent = finishSent;
                                    final String finalCardNumber = cardNumber;
                                    final String finalAfterCardNumber = NfcSession.cardStatus.getCardNumber();
                                    final String finalAfterRemained = "" + NfcSession.cardStatus.getBalance();

                                    // The log runs on the main thread, not on this reader thread.
                                    // The success branch uses the card status captured here,
                                    // before the runnable is posted.
                                    Handler mHandler = new Handler(Looper.getMainLooper());
                                    // A delay of 0 still defers the runnable to a later turn of
                                    // the main looper. By then this thread may have moved on,
                                    // which is why the values were copied into finals above.
                                    mHandler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {

                                            // The "nfcChargeType" preference picks the log names.
                                            // "01" and "02" each have a missing-finish variant and
                                            // a completed variant; any other value sends nothing.
                                            if(helper.getPrefString(NfcBaseActivity.this, "nfcChargeType").equals("01")){
                                                RequestParams reqLog = new RequestParams();
                                                // Without a confirmed finish, the card number from
                                                // before the charge is logged with no balance.
                                                // Otherwise the number and balance read after the
                                                // charge are logged.
                                                if(!finalFinishSent){
                                                    reqLog.putString("jegubun", "JEGUBUN_NFCENDMISSING");
                                                    reqLog.putString("tid", helper.getEncodedPrefString(NfcBaseActivity.this, "SHARED_RESTTID"));
                                                    reqLog.putString("ex_card_no", finalCardNumber);
                                                    Log.e("NFC7", "[JEGUBUN_NFCENDMISSING] 결제완료, 충전완료 하였으나 연계서버 로그 작성 불가 상태");
                                                    // The parameters are joined onto the query by string
                                                    // concatenation of the RequestParams object.
                                                    new HttpRequestTask("JEGUBUN_NFCENDMISSING", "https://m.tollcard.example:443/nfclogger.jsp?" + reqLog).execute();
                                                }else{

                                                    reqLog.putString("jegubun", "JEGUBUN_NFCINSERTLOGEND");
                                                    reqLog.putString("tid", helper.getEncodedPrefString(NfcBaseActivity.this, "SHARED_RESTTID"));
                                                    reqLog.putString("ex_card_no", finalAfterCardNumber);
                                                    reqLog.putString("ex_card_afterremained", finalAfterRemained);
                                                    Log.e("NFC7", "[JEGUBUN_NFCENDMISSING] 충전 완료");
                                                    new HttpRequestTask("JEGUBUN_NFCINSERTLOGEND", "https://m.tollcard.example:443/nfclogger.jsp?" + reqLog).execute();
                                                }

                                            }else if(helper.getPrefString(NfcBaseActivity.this, "nfcChargeType").equals("02")){
                                                RequestParams reqLog = new RequestParams();
                                                if(!finalFinishSent){
                                                    reqLog.putString("jegubun", "JEGUBUN_NFCENDMISSING_UBPay");
                                                    reqLog.putString("tid", helper.getEncodedPrefString(NfcBaseActivity.this, "SHARED_RESTTID"));
                                                    reqLog.putString("ex_card_no", finalCardNumber);
                                                    Log.e("NFC7", "[JEGUBUN_NFCENDMISSING_UBPAY] UBPAY 결제완료, 충전완료 하였으나 연계서버 로그 작성 불가 상태");
                                                    new HttpRequestTask("JEGUBUN_NFCENDMISSING_UBPay", "https://m.tollcard.example:443/nfclogger.jsp?" + reqLog).execute();
                                                }else{

                                                    reqLog.putString("jegubun", "JEGUBUN_NFCINSERTLOGEND_UBPay");
                                                    reqLog.putString("tid", helper.getEncodedPrefString(NfcBaseActivity.this, "SHARED_RESTTID"));
                                                    reqLog.putString("ex_card_no", finalAfterCardNumber);
                                                    reqLog.putString("ex_card_afterremained", finalAfterRemained);
                                                    Log.e("NFC7", "[JEGUBUN_NFCINSERTLOGEND_UBPAY] UBPAY 결제완료, 충전완료 하였으나 연계서버 로그 작성 불가 상태");
                                                    // Only this completed "02" entry goes to a separate
                                                    // logger page; the other three requests share one
                                                    // page.
                                                    new HttpRequestTask("JEGUBUN_NFCINSERTLOGEND_UBPay", "https://m.tollcard.example:443/nfclogger_UBPay.jsp?" + reqLog).execute();
                                                }
                                            }
                                        }
                                    }, 0);

                                }
                                else
                                { // nfc 충전 초기화 실패

                                    // On init failure the buffer is emptied. lastError gets the
                                    // card's answer, or a fixed message when the answer was null.
                                    NfcSession.setCardBuffer("");

                                    Log.d("NFC4", "[ChargeInit] nfc 충전 초기화 실패");

                                    if(response == null)
                                        NfcSession.lastError = "nfc 충전 초기화 실패";
                                    else
                                        NfcSession.lastError = response;
                                    NfcSession.connectionState = NfcConnectionState.NFC_CHARGE_FAIL;

                                    resetState();

                                }

                            }

                            // With an empty card number nothing runs and currentRequest stays as
                            // it was. A later pass then reads the card before trying again.
                            break;

                        case ChargeCancel: //충전취소

                            Log.d("NFC1", "[ChargeCancel] 충전취소");

                            if (!NfcSession.cardStatus.getCardNumber().equals(""))
                            {
                                NfcSession.currentRequest = NfcRequestType.None;

                                // The server CHARGE_INFO query comes first. If it is rejected, no
                                // card command is sent and the card buffer is left as it is.
                                boolean ret = sendRequest(NfcFlowStep.CHARGE_INFO, false);
                                if (!ret)
                                {
                                    Log.d("NFC2", "[NFC_CHARGE_CANCEL_FAIL] 충전 취소 조회 실패");
                                    NfcSession.connectionState = NfcConnectionState.NFC_CHARGE_CANCEL_FAIL;
                                    NfcSession.lastError = "충전 취소 조회 실패";

                                    break;
                                }

                                NfcSession.cardReply = "";

                                // A null response or one starting with "FAIL" counts as an init
                                // failure here.
                                String response = cardProtocol.initChargeAlt(isoDep, CommonUtils.toEightDigits(NfcSession.payInfo.amount));
                                if (response != null && !response.startsWith("FAIL"))
                                {
                                    // The init answer is stored as the card buffer before
                                    // CHARGE_CANCEL_INIT is sent, the same as in Charge.
                                    NfcSession.setCardBuffer(response);
                                    ret = sendRequest(NfcFlowStep.CHARGE_CANCEL_INIT, false);
                                    if (ret)
                                    {
                                        // The refund command gets napbuInfo.second and
                                        // napbuInfo.third joined, just like the charge command.
                                        NfcSession.cardReply = cardProtocol.refund(isoDep, NfcSession.napbuInfo.second + NfcSession.napbuInfo.third);

                                        // The same failure test as in Charge: a "FAILURE" prefix
                                        // or exactly "00000000".
                                        if (NfcSession.cardReply.startsWith("FAILURE") || NfcSession.cardReply.equals("00000000"))
                                        {
                                            Log.d("NFC2", "[NFC_CHARGE_CANCEL_FAIL] nfc 충전 취소 실패");

                                            NfcSession.connectionState = NfcConnectionState.NFC_CHARGE_CANCEL_FAIL;
                                            NfcSession.lastError = "nfc 충전 취소 실패";
                                            break;
                                        }

                                        // The card is read again so the session holds the balance
                                        // after the refund.
                                        readCardNumber(isoDep);

                                        NfcSession.connectionState = NfcConnectionState.NFC_CHARGE_CANCEL_SUCCESS;

                                        Log.d("NFC2", "[NFC_CHARGE_CANCEL_SUCCESS] " + NfcSession.connectionState);

                                        if(NfcSession.payInfo != null) NfcSession.payInfo.flag3 = true; //충전 취소이므로

                                        NfcSession.cancelDone = true;

                                        // completeTransaction runs only when the server accepts
                                        // the finish step. If it refuses, the state changes from
                                        // success to NFC_CHARGE_CANCEL_FAIL even though the card
                                        // refund already went through.
                                        ret = sendRequest(NfcFlowStep.CHARGE_CANCEL_FINISH, false);
                                        if (ret)
                                        {
                                            Log.d("NFC3", "[CHARGE_CANCEL_FINISH] 충전 취소 완료");
                                            cardProtocol.completeTransaction(isoDep);
                                        }
                                        else
                                        {
                                            Log.d("NFC3", "[CHARGE_CANCEL_FINISH] 충전 취소 완료 요청 실패");
                                            NfcSession.connectionState = NfcConnectionState.NFC_CHARGE_CANCEL_FAIL;
                                            NfcSession.lastError = "충전 취소 완료 요청 실패";
                                        }
                                    }
                                    else
                                    {
                                        Log.d("NFC2", "[NFC_CHARGE_CANCEL_FAIL] nfc 충전 취소 초기화 요청 실패");
                                        NfcSession.setCardBuffer("");

                                        NfcSession.connectionState = NfcConnectionState.NFC_CHARGE_CANCEL_FAIL;
                                        NfcSession.lastError = "충전 취소 초기화 요청 실패";
                                    }
                                }
                                else
                                {
                                    Log.d("NFC2", "[NFC_CHARGE_CANCEL_FAIL] nfc 충전 취소 초기화 실패");
                                    NfcSession.setCardBuffer("");

                                    NfcSession.connectionState = NfcConnectionState.NFC_CHARGE_CANCEL_FAIL;
                                    NfcSession.lastError = "nfc 충전 취소 초기화 실패";
                                }
                            }

                            break;

                        case Napbu: //납부

                            Log.d("NFC1", "[Napbu] 납부");

                            // The same chargeDone handling as at the top of the loop, repeated
                            // inside this case.
                            if (NfcSession.chargeDone)
                            {
                                NfcSession.chargeDone = false;

                                cardProtocol.completeTransaction(isoDep);
                            }

                            if (!NfcSession.cardStatus.getCardNumber().equals(""))
                            {
                                Log.d("NFC2", "[CardNo] " + NfcSession.cardStatus.getCardNumber());

                                NfcSession.currentRequest = NfcRequestType.None;

                                // minapInfo.unpaidAmount is formatted to eight digits for the
                                // payment init command.
                                String response = cardProtocol.prePaymentInit(isoDep, CommonUtils.toEightDigits(NfcSession.minapInfo.unpaidAmount));

                                if (response != null && !response.startsWith("FAIL"))
                                {
                                    // The card's init answer is parsed into the NfcSession fields
                                    // before NAPBU_INIT is sent.
                                    NfcSession.parsePaymentInitPacket(response);

                                    if (sendRequest(NfcFlowStep.NAPBU_INIT, false))
                                    {
                                        // Keep this field order. The card gets cardHash,
                                        // cardCost, regionCode, balance, cardExpiry (the NAPBU_INIT
                                        // reply in its order) and the current date as one
                                        // unseparated string, and its answer is kept as
                                        // chargeInfo.sign.
                                        String signData = NfcSession.chargeInfo.cardHash + NfcSession.chargeInfo.cardCost + NfcSession.chargeInfo.regionCode + NfcSession.chargeInfo.balance + NfcSession.chargeInfo.cardExpiry + CommonUtils.currentDate();

                                        // The card's answer to the signed data is kept as
                                        // chargeInfo.sign and checked with the same "FAILURE" or
                                        // "00000000" test as the charge reply.
                                        NfcSession.chargeInfo.sign = cardProtocol.prePayment(isoDep, signData);
                                        Log.d("NFC3", "[SIGN] " + NfcSession.chargeInfo.sign);

                                        if (NfcSession.chargeInfo.sign.startsWith("FAILURE") || NfcSession.chargeInfo.sign.equals("00000000"))
                                        {
                                            Log.d("NFC4", "[SIGN] nfc 미납납부 실패");
                                            NfcSession.connectionState = NfcConnectionState.NFC_NAPBU_FAIL;
                                            NfcSession.lastError = "nfc 미납납부 실패" + NfcSession.chargeInfo.sign;
                                            break;
                                        }

                                        // The card is read again after payment so the session
                                        // holds the new balance.
                                        readCardNumber(isoDep);

                                        // Success needs two server steps, NAPBU_FINISH and then
                                        // NAPBU_REQ. If either is refused, the state is
                                        // NFC_NAPBU_FAIL.
                                        boolean ret = sendRequest(NfcFlowStep.NAPBU_FINISH, false);
                                        if (ret)
                                        {
                                            ret = sendRequest(NfcFlowStep.NAPBU_REQ, false);
                                            if (ret)
                                            {
                                                Log.d("NFC4", "[SIGN] nfc 미납납부 완료");
                                                NfcSession.connectionState = NfcConnectionState.NFC_NAPBU_SUCCESS;
                                                break;
                                            }
                                            else
                                            {
                                                Log.d("NFC4", "[SIGN] nfc 미납납부 요청 실패");
                                                NfcSession.connectionState = NfcConnectionState.NFC_NAPBU_FAIL;
                                                NfcSession.lastError = "미납납부 요청 실패";
                                                break;
                                            }
                                        }
                                        else
                                        {
                                            Log.d("NFC4", "[SIGN] nfc 미납납부 완료 요청 실패");
                                            NfcSession.connectionState = NfcConnectionState.NFC_NAPBU_FAIL;
                                            NfcSession.lastError = "미납납부 완료 요청 실패";
                                        }
                                    }
                                    else
                                    {
                                        Log.d("NFC3", "[NFC_NAPBU_FAIL] nfc 미납납부 초기화 요청 실패");
                                        NfcSession.connectionState = NfcConnectionState.NFC_NAPBU_FAIL;
                                        NfcSession.lastError = "미납납부 초기화 요청 실패";
                                        break;
                                    }
                                }
                                else
                                {
                                    Log.d("NFC3", "[NFC_NAPBU_FAIL] nfc 미납납부 초기화 실패");
                                    NfcSession.connectionState = NfcConnectionState.NFC_NAPBU_FAIL;
                                    NfcSession.lastError = "nfc 미납납부 초기화 실패";
                                    break;
                                }
                            }

                            break;

                        case NapbuCancel: //납부취소

                            Log.d("NFC1", "[NapbuCancel] 납부취소");

                            if (!NfcSession.cardStatus.getCardNumber().equals(""))
                            {
                                NfcSession.currentRequest = NfcRequestType.None;

                                // The NAPBU_CANCEL_INFO query runs only when a card number is
                                // known. When the number is empty, execution still goes on to the
                                // amount and card init steps below.
                                boolean ret = sendRequest(NfcFlowStep.NAPBU_CANCEL_INFO, false);
                                if (!ret)
                                {
                                    Log.d("NFC2", "[NapbuCancel] 납부취소 조회 요청 실패");
                                    NfcSession.connectionState = NfcConnectionState.NFC_NAPBU_CANCEL_FAIL;
                                    NfcSession.lastError = "납부취소 조회 요청 실패";
                                    break;
                                }
                            }

                            // 8자리로 0 채움
                            String deductAmount = CommonUtils.padLeft(NfcSession.getFirstChargeItem().fee, 8, '0');
                            // unpaidAmount gets the first item's amount (its 미납수수료), parsed back
                            // from its padded form. For 1500, deductAmount is "00001500" and
                            // unpaidAmount is 1500.
                            NfcSession.minapInfo.unpaidAmount = Common.parseIntSafe(deductAmount);

                            // initPaymentCancel gets the padded fee, "00001500" in the example
                            // above.
                            String response = cardProtocol.initPaymentCancel(isoDep, deductAmount);

                            // Here "FAIL" anywhere in the answer means failure, not only as a
                            // prefix.
                            if (response != null && !response.contains("FAIL"))
                            {
                                // The card's cancel-init answer is parsed into the NfcSession
                                // fields before NAPBU_CANCEL_INIT is sent.
                                NfcSession.parsePaymentCancelInitPacket(response);

                                boolean ret = sendRequest(NfcFlowStep.NAPBU_CANCEL_INIT, false);
                                if (ret)
                                {
                                    // The card gets cardCost, the first two characters of
                                    // cardCount, balance and cardExpiry (the NAPBU_CANCEL_INIT
                                    // reply in its order) as one string with no separators. The
                                    // date is passed as a separate argument. A cardCount shorter
                                    // than two characters throws here, and the outer catch sets
                                    // NFC_FAIL.
                                    String inputValue = NfcSession.chargeInfo.cardCost + NfcSession.chargeInfo.cardCount.substring(0, 2) + NfcSession.chargeInfo.balance + NfcSession.chargeInfo.cardExpiry;
                                    String result = cardProtocol.cancelCharge(isoDep, inputValue, CommonUtils.currentDate());
                                    Log.d("NFC2", "[val] " + response);
                                    // Only a result starting with "SUCCESS" counts. Anything else
                                    // ends in NFC_NAPBU_CANCEL_FAIL.
                                    if (result.startsWith("SUCCESS"))
                                    {
                                        try
                                        {
                                            // A NullPointerException while reading the card again
                                            // is only logged, so the server steps below still run.
                                            readCardNumber(isoDep);
                                            Log.d("NFC3", "[CardNo] " + NfcSession.cardStatus.getCardNumber());
                                        }
                                        catch (NullPointerException e)
                                        {
                                            Log.d(logTag, "[NapbuCancel] NullPointerException");
                                        }

                                        // flagEnabled decides whether NAPBU_CANCEL_FINISH is sent
                                        // before or after NAPBU_CANCEL_REQ. Either way it is sent
                                        // once, with sign set to "00000000" just before.
                                        if (NfcSession.flagEnabled)
                                        {

                                            try
                                            {
                                                NfcSession.chargeInfo.sign = "00000000";
                                                ret = sendRequest(NfcFlowStep.NAPBU_CANCEL_FINISH, false);
                                                if (!ret)
                                                {
                                                    Log.d("NFC4", "[NAPBU_CANCEL_FINISH] 납부취소 실패");
                                                }
                                            } catch (NullPointerException e)
                                            {
                                                Log.d(logTag, "[NAPBU_CANCEL_FINISH] NullPointerException");
                                            }
                                        }

                                        try
                                        {
                                            // A refused request or a NullPointerException is only
                                            // logged. The state still becomes
                                            // NFC_NAPBU_CANCEL_SUCCESS below.
                                            ret = sendRequest(NfcFlowStep.NAPBU_CANCEL_REQ, false);
                                            if (!ret)
                                            {
                                                Log.d("NFC4", "[NAPBU_CANCEL_REQ] 납부취소 실패");
                                            }
                                        } catch (NullPointerException e)
                                        {
                                            Log.d(logTag, "[NAPBU_CANCEL_REQ] NullPointerException");
                                        }

                                        if (!NfcSession.flagEnabled)
                                        {
                                            try
                                            {
                                                NfcSession.chargeInfo.sign = "00000000";
                                                ret = sendRequest(NfcFlowStep.NAPBU_CANCEL_FINISH, false);
                                                if (!ret)
                                                {
                                                    Log.d("NFC4", "[NAPBU_CANCEL_FINISH] 납부취소 실패");
                                                }
                                            } catch (NullPointerException e)
                                            {
                                                Log.d(logTag, "[NAPBU_CANCEL_FINISH] NullPointerException");
                                            }
                                        }

                                        Log.d("NFC4", "[NAPBU_CANCEL_FINISH] 납부취소 완료");
                                        NfcSession.connectionState = NfcConnectionState.NFC_NAPBU_CANCEL_SUCCESS;
                                        // The card transaction is completed whether or not the
                                        // server steps above were accepted.
                                        cardProtocol.completeTransaction(isoDep);
                                        break;
                                    }
                                    else
                                    {
                                        Log.d("NFC3", "[NFC_NAPBU_CANCEL_FAIL] nfc 납부취소 실패");
                                        NfcSession.connectionState = NfcConnectionState.NFC_NAPBU_CANCEL_FAIL;
                                        NfcSession.lastError = "nfc 납부취소 실패";
                                        break;
                                    }
                                }
                                else
                                {
                                    Log.d("NFC2", "[NFC_NAPBU_CANCEL_FAIL] 납부취소 요청 실패");
                                    NfcSession.connectionState = NfcConnectionState.NFC_NAPBU_CANCEL_FAIL;
                                    NfcSession.lastError = "납부취소 요청 실패";
                                    break;
                                }
                            }
                            else
                            {
                                Log.d("NFC2", "[NFC_NAPBU_CANCEL_FAIL] 납부취소 초기화 실패");
                                NfcSession.connectionState = NfcConnectionState.NFC_NAPBU_CANCEL_FAIL;
                                NfcSession.lastError = "nfc 납부취소 초기화 실패";
                                break;
                            }

                        // ReFund only clears the request; no card command or server step is sent.
                        case ReFund: //Refund

                            NfcSession.currentRequest = NfcRequestType.None;
                            break;
                    }

                    // A 10 ms pause between passes. An interruption here goes to the catch below
                    // and sets NFC_FAIL.
                    Thread.sleep(10);
                }
            }
            catch (InterruptedException e)
            {
                // An interruption and any other Throwable both end the loop with NFC_FAIL and the
                // same lastError message. This includes runtime errors from the card or parsing
                // steps.
                Log.e(logTag, "[onTagDiscovered] InterruptedException");

                NfcSession.connectionState = NfcConnectionState.NFC_FAIL;

                NfcSession.lastError = "연계 서버 통신 실패";
            }
            catch (Throwable e)
            {
                Log.e(logTag, "[onTagDiscovered] Throwable");

                NfcSession.connectionState = NfcConnectionState.NFC_FAIL;

                NfcSession.lastError = "연계 서버 통신 실패";
            }
            finally
            {
                try
                {
                    // Runs on every exit from the loop. A failure to close is only logged.
                    isoDep.close();
                }
                catch (IOException e)
                {
                    Log.e(logTag, "[onTagDiscovered] IOException");
                }
            }
        }

        try
        {
            // A 100 ms pause before requesting is released, so another tag event cannot start
            // right after this one.
            Thread.sleep(100);
        }
        catch (InterruptedException e)
        {
            Log.e(logTag, "[onTagDiscovered] InterruptedException");
        }

        NfcSession.requesting = false;

        // The card number is emptied, the balance set to 0 and the third field set to "0". The
        // next tag therefore enters the loop through readCardNumber.
        NfcSession.cardStatus.updateCard("", 0, "0");

    }

    /**
     * Returns true only when the card answer splits on '^' into exactly four fields and the second
     * field has "01" starting at index 4. That field becomes the card number, the parsed fourth
     * field the balance, and the third field the last argument. Any other four-field answer marks
     * the card unsupported and returns false. An empty answer, or one containing "FAILURE", returns
     * false without touching the status.
     */
    public boolean readCardNumber(IsoDep isoDep) {

        // The answer is checked for "FAILURE" before it is split.
        String response = cardProtocol.getCardUserInfo(isoDep);

        if (response.contains("FAILURE"))
        {
            return false;
        }

        if (!response.equals(""))
        {
            // For example, "A^12340156^X^3000" splits into four fields. Field two, "12340156", has
            // "01" at index 4, so it becomes the card number, the balance is 3000 and the third
            // argument is "X".
            String[] ci = response.split("\\^");

            if (ci.length == 4)
            {
                if (ci[1].startsWith("01", 4))
                {
                    NfcSession.cardStatus.unsupportedCard = false;

                    try
                    {
                        // The balance is parsed with Common.parseIntSafe. The
                        // IndexOutOfBoundsException caught below can come only from updateCard,
                        // since the four fields are already known to exist.
                        NfcSession.cardStatus.updateCard(ci[1], Common.parseIntSafe(ci[3]), ci[2]);

                        // The card number is copied into payInfo only when payInfo exists.
                        if(NfcSession.payInfo != null) NfcSession.payInfo.cardNumber = NfcSession.cardStatus.getCardNumber();

                        return true;
                    } catch (IndexOutOfBoundsException e)
                    {
                        Log.e(logTag, "[getCardNum] IndexOutOfBoundsException");

                        // On that exception the card number and third field are emptied and the
                        // balance set to 0, so the caller sees no card.
                        NfcSession.cardStatus.updateCard("", 0, "");

                        return false;
                    }
                }
                else
                {
                    // The card number and balance are left as they were. Only the unsupported flag
                    // changes.
                    NfcSession.cardStatus.unsupportedCard = true;
                }
            }
        }

        return false;
    }

    /**
     * Called after a failed charge or a failed charge init. It runs on the same thread as
     * onTagDiscovered, before the tag loop goes on.
     */
    public abstract void resetState();

    public void showNfcWarning()
    {

        // A dialog built from the nfc_default_dialog layout with a left-aligned message, shown
        // when openNfc fails on resume.
        BaseDialog.Builder dialog = new BaseDialog.Builder(this, R.layout.nfc_default_dialog);
        dialog.setTitle("nfc warning");
        dialog.setMessage("스마트폰의 NFC가 꺼져 있습니다. NFC를 켜신(읽기/쓰기모드) 후 확인을 누르시기 바랍니다.");
        dialog.setGravity(Gravity.START);

        dialog.setPositiveButton("확인", new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {

                dialog.dismiss();

                // On confirm, reader mode is tried again. If there is still no adapter, the user
                // goes back to MainActivity.
                openNfc();

                if (nfcAdapter == null)
                {
                    // error return
                    Intent welcomeIntent = new Intent(getApplicationContext(), MainActivity.class);
                    // CLEAR_TOP with SINGLE_TOP reuses a MainActivity instance that is already in
                    // the task and finishes the activities above it, instead of creating a new
                    // one.
                    welcomeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(welcomeIntent);
                }
            }
        });

        final BaseDialog mDialog = dialog.create();
        mDialog.show();
    }

    public boolean openNfc() {
        try
        {
            // Reader mode is started only while no adapter is held. Repeated calls after a success
            // just report true.
            if (nfcAdapter == null)
            {
                nfcAdapter = this.cardProtocol.startReaderMode ();

                // The busy flag is cleared after reader mode starts, so the first tag on this
                // adapter is not ignored.
                NfcSession.requesting = false;
            }
        }
        catch (NullPointerException e)
        {
            // A NullPointerException while starting reader mode counts as failure. Any adapter
            // obtained earlier is kept.
            Log.e(logTag, "[openNFC] NullPointerException");

            return false;
        }

        // True means an adapter is held, whether it was obtained now or earlier.
        return nfcAdapter != null;
    }
}
