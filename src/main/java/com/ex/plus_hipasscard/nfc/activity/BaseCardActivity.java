/*
 * Runs the request/response cycle between a card screen and a TCP server for prepaid card
 * charging, charge cancellation, unpaid-toll (napbu/minap) payment and lookups, with NfcSession as
 * the shared state for every step. A subclass calls sendRequest with an NfcFlowStep, which records
 * the step in requestKind, builds the packet from NfcSession fields and sends it either on the
 * calling thread or in ConnectTask. Both paths store the reply in NfcSession.rawBytes and
 * lastResultCode, then handleResponse parses it by the same requestKind and writes the parsed data
 * back into NfcSession. Later steps read what earlier ones stored, so steps must run in their flow
 * order, one at a time.
 */
package com.ex.plus_hipasscard.nfc.activity;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.ex.plus_hipasscard.nfc.protocol.CardProtocol;
import com.ex.plus_hipasscard.nfc.protocol.ChargeMessages;
import com.ex.plus_hipasscard.nfc.protocol.NapbuProtocol;
import com.ex.plus_hipasscard.nfc.tcp.NfcFlowStep;
import com.ex.plus_hipasscard.nfc.tcp.NfcSession;
import com.ex.plus_hipasscard.nfc.tcp.TcpClient;

import app.dialog.Common;
import app.callback.HeaderCipher;
import app.dialog.RequestParams;

public abstract class BaseCardActivity extends BaseNfcActivity {

    /**
     * Tag used for the error logs in this class and in ConnectTask; subclasses are expected to set
     * it.
     */
    public String logTag;
    /**
     * Step whose reply handleResponse will parse; sendRequest overwrites it before sending, so it
     * always matches the last request sent.
     */
    public NfcFlowStep requestKind=NfcFlowStep.FEE;


    /**
     * Rejects an empty string with a toast asking the user to touch the card, and any number not
     * starting with "0040" with a toast saying only this issuer's prepaid card is accepted. For
     * example, "0040123456" returns true and "1234567890" returns false. cardStr must not be null,
     * since equals is called on it.
     */
    public boolean validateCard(String cardStr){

        if (cardStr.equals("")) {
        	Toast.makeText(this, "카드를 스마트폰 후면에 접촉 하시기 바랍니다.", Toast.LENGTH_SHORT).show();
			return false;
        }else if (!cardStr.startsWith("0040")) {
			Toast.makeText(this, "샘플기업 하이패스 선불카드만 가능합니다.", Toast.LENGTH_SHORT).show();
			return false;
        }else {
            return true;
        }

    }

    /**
     * Sends the card-status query as a GET on the card page, carrying jegubun and cardno in the
     * query string; HttpRequestTask is only started here and its result is not read by this
     * method.
     */
    public void reportCardStatus(String cardno) {
        RequestParams params = new RequestParams(NfcSession.jegubunCardStat);
        params.putString("jegubun", NfcSession.jegubunCardStat);
        try {
            params.putString("cardno", cardno);
        }catch (NullPointerException exception){
            Log.e(logTag,"[JEGUBUN_NFCEXCARDSTAT] NullPointerException");
        }
        Log.e(logTag,"[JEGUBUN_NFCEXCARDSTAT] 카드 상태");
        new HttpRequestTask(NfcSession.jegubunCardStat, "https://m.tollpay.example:443/" + NfcSession.cardPage + "?" + params.toString()).execute();
    }

    /**
     * Called once per finished exchange with the parse result, but only when handleResponse runs
     * with bFinish true.
     */
    public abstract void onResponse(boolean res);

    /**
     * Parses NfcSession.rawBytes only when lastResultCode is 1, meaning a reply was read; any
     * other code gives false without parsing. Steps that return a list or object count as failed
     * when the parser returns null, and ACCOUNT_AUTH and NAPBU_REQ fail on any non-zero code.
     */
    public boolean handleResponse(boolean bFinish) {
        boolean result=true;

        if (NfcSession.lastResultCode == 1) {

            switch (requestKind) {
                case FEE:
                    result = CardProtocol.parseFeeResponse(NfcSession.rawBytes);
                    break;
                case BANK_INFO:
                    NfcSession.kanbList=CardProtocol.parseKanbInfos(NfcSession.rawBytes);
                    if(NfcSession.kanbList==null){
                        result=false;
                    }
                    break;
                case ACCOUNT_AUTH:
                    NfcSession.settings.type=CardProtocol.parseAccountAuthResult(NfcSession.rawBytes);
                    if(NfcSession.settings.type!=0){
                        result=false;
                    }
                    break;
                case USER_INFO:
                    if(CardProtocol.parseUserInfoResponse(NfcSession.rawBytes)==null){
                        result=false;
                    }
                    break;
                case CHARGE_INIT:
                    NfcSession.napbuInfo =ChargeMessages.parseChargeResponse(NfcSession.rawBytes);
                    if (NfcSession.napbuInfo ==null) {
                        result=false;
                    }
                    break;
                case CHARGE_FINISH:
                    result=ChargeMessages.parseChargeFinishResponse(NfcSession.rawBytes);
                    break;
                case CHARGE_INFO:
                    result=ChargeMessages.parseChargeInfoResponse(NfcSession.rawBytes);
                    break;
                case CHARGE_CANCEL_INIT:
                    NfcSession.napbuInfo =ChargeMessages.parseChargeCancelResponse(NfcSession.rawBytes);
                    if (NfcSession.napbuInfo ==null) {
                        result=false;
                    }
                    break;
                case CHARGE_CANCEL_FINISH:
                    result=ChargeMessages.checkChargeCancelFinishResponse(NfcSession.rawBytes, NfcSession.napbuInfo);
                    break;
                case EVENT_INFO:
                    result=ChargeMessages.parseEventInquiryResponse(NfcSession.rawBytes);
                    break;
                case EVENT_FINISH:
                    result=ChargeMessages.checkEventFinishResponse(NfcSession.rawBytes);
                    break;
                // result is left true here whatever parseMinapInfoResponse returns.
                case MINAP_INFO:
                    NfcSession.serverMinapInfo=NapbuProtocol.parseMinapInfoResponse(NfcSession.rawBytes);
                    break;
                case NAPBU_REQ:
                    if (NapbuProtocol.parseNapbuResponse(NfcSession.rawBytes) != 0) {
                        result = false;
                    }
                    break;
                case NAPBU_INIT:
                    result= NapbuProtocol.parseNapbuInitResponse(NfcSession.rawBytes, NfcSession.chargeInfo);
                    break;
                case NAPBU_FINISH:
                    result = NapbuProtocol.parseMinapFinishResponse(NfcSession.rawBytes, NfcSession.chargeInfo);
                    break;
                case NAPBU_CANCEL_INFO:
                    NfcSession.chargeItems = NapbuProtocol.parseNapbuCancelInfoResponse(NfcSession.rawBytes);
                    if(NfcSession.chargeItems ==null){
                        result=false;
                    }
                    break;
                case NAPBU_CANCEL_REQ:
                    result = NapbuProtocol.parseNapbuCancelResponse(NfcSession.rawBytes);
                    break;
                case NAPBU_CANCEL_INIT:
                    result = NapbuProtocol.parseNapbuCancelInitResponse(NfcSession.rawBytes, NfcSession.chargeInfo);
                    break;
                case NAPBU_CANCEL_FINISH:
                    result = NapbuProtocol.parseNapbuCancelFinishResponse(NfcSession.rawBytes, NfcSession.chargeInfo);
                    break;
                case CARD_USE_INFO:
                    NfcSession.cardListNew = CardProtocol.parseUseInfos(NfcSession.rawBytes);
                    if(NfcSession.cardListNew ==null)
                        result=false;
                    break;
            }
        }else
            result=false;
        // Cleared on both success and failure so the next sendRequest is not held by the flag set
        // there.
        NfcSession.chargeRequested=false;
        if(bFinish){
            onResponse(result);
        }
        return result;
    }


    /**
     * Returns false without sending if no packet was built. With bFinish true the call returns as
     * soon as ConnectTask starts and the outcome arrives later through onResponse; with false it
     * blocks and returns the parsed result, and onResponse is not called.
     */
    public boolean sendRequest(NfcFlowStep request, boolean bFinish) {

        Log.d(logTag,"[NFC reqServer kind] "+request);
        // Waits on any earlier request before marking this one as in flight.
        NfcSession.waitRequesting();
        NfcSession.chargeRequested=true;

        this.requestKind=request;

        byte[] reqBufNew=null;
        // Read once before the switch; NfcSession.cardStatus must already hold the tapped card.
        String CardNumber = NfcSession.cardStatus.getCardNumber();

        switch (requestKind) {
            case FEE:
                reqBufNew = CardProtocol.buildFeeRequest(CardNumber);
                break;
            case BANK_INFO:
                reqBufNew = CardProtocol.buildKanbInfoRequest(CardNumber);
                break;
            case ACCOUNT_AUTH:
                reqBufNew = CardProtocol.buildAccountAuthRequest(NfcSession.settings);
                break;
            case USER_INFO:
                reqBufNew = CardProtocol.buildUserInfoRequest(CardNumber);
                break;

            case CHARGE_INIT:

                // Maps the saved charge type to a rate code: "01" sets "02", "02" sets "04", and
                // any other value leaves rateCode unchanged.
                String value = helper.getPrefString(this, "nfcChargeType");
                if (value.equals("01"))
                {
                    NfcSession.payInfo.rateCode="02";
                }
                else if (value.equals("02"))
                {
                    NfcSession.payInfo.rateCode="04";
                }
                // approvalNo must be filled before the packet below is built from payInfo. It takes the
                // session key, and if that is blank after Common.emptyIfNull it falls back to the
                // saved SHARED_RESTAUTHNO value.
                NfcSession.payInfo.approvalNo= NfcSession.payInfo.sessionKey;

                if("".equals(Common.emptyIfNull(NfcSession.payInfo.approvalNo))){
                    NfcSession.payInfo.approvalNo = helper.getEncodedPrefString(BaseCardActivity.this, "SHARED_RESTAUTHNO");
                }

                Log.d("CHARGE_INIT", "CHARGE_INIT = " + NfcSession.payInfo.approvalNo);
                Log.d("CHARGE_INIT", "[getCardNumber] " + NfcSession.cardStatus.getCardNumber() + " [getNfcValue] " + NfcSession.buildCardPacket("") + " [payInfo] " + NfcSession.payInfo.toString());
                // CHARGE_INIT builds the card packet with an empty reply, while CHARGE_FINISH and
                // CHARGE_CANCEL_FINISH pass NfcSession.cardReply, so the card's answer must be
                // stored before those finish steps.
                reqBufNew = ChargeMessages.buildChargeRequest(NfcSession.cardStatus.getCardNumber(), NfcSession.buildCardPacket(""), NfcSession.payInfo);
                break;

            case CHARGE_FINISH:
                Log.d("###", "### Const" + NfcSession.pendingCount + ":" + NfcSession.payInfo.amount);
                Log.d("CHARGE_INIT", "CHARGE_INIT = " + NfcSession.payInfo.approvalNo);
                // Uses the napbuInfo that handleResponse stored from the CHARGE_INIT reply, so
                // CHARGE_INIT must succeed first.
                reqBufNew = ChargeMessages.buildChargeFinishRequest(NfcSession.cardStatus.getCardNumber(), NfcSession.pendingCount + "", NfcSession.payInfo.amount + "", NfcSession.buildCardPacket(NfcSession.cardReply), NfcSession.napbuInfo);
                break;
            case CHARGE_INFO:
                reqBufNew = ChargeMessages.buildChargeInfoRequest(NfcSession.cardStatus.getCardNumber());
                break;
            case CHARGE_CANCEL_INIT:
                reqBufNew = ChargeMessages.buildChargeCancelRequest(NfcSession.cardStatus.getCardNumber(), NfcSession.payInfo, NfcSession.buildCardPacket(""));
                break;
            case CHARGE_CANCEL_FINISH:
                // Depends on the napbuInfo stored from the CHARGE_CANCEL_INIT reply.
                reqBufNew = ChargeMessages.buildChargeCancelFinishRequest(NfcSession.napbuInfo, NfcSession.buildCardPacket(NfcSession.cardReply));
                break;
            case EVENT_INFO:
                reqBufNew = ChargeMessages.buildEventInquiryRequest(NfcSession.cardStatus.getCardNumber());
                break;
            case EVENT_FINISH:
                reqBufNew = ChargeMessages.buildEventFinishRequest(NfcSession.cardStatus.getCardNumber());
                break;
            case MINAP_INFO:
                reqBufNew = NapbuProtocol.buildMinapInquiryRequest(NfcSession.minapInfo.carNo);
                break;
            case NAPBU_REQ:
                reqBufNew = NapbuProtocol.buildNapbuRequest(NfcSession.chargeInfo, NfcSession.minapInfo, NfcSession.cardStatus.getCardNumber());
                break;
            case NAPBU_INIT:
                reqBufNew = NapbuProtocol.buildNapbuInitRequest(NfcSession.chargeInfo, NfcSession.minapInfo, NfcSession.cardStatus.getCardNumber());
                break;
            case NAPBU_FINISH:
                reqBufNew = NapbuProtocol.buildMinapFinishRequest(NfcSession.chargeInfo, NfcSession.minapInfo, NfcSession.cardStatus.getCardNumber());
                break;
            case NAPBU_CANCEL_INFO:
                reqBufNew = NapbuProtocol.buildNapbuCancelInfoRequest(NfcSession.minapInfo.carNo, NfcSession.cardStatus.getCardNumber());
                break;
            case NAPBU_CANCEL_REQ:
                // chargeItems comes from the NAPBU_CANCEL_INFO reply, so that step must run before
                // this one.
                reqBufNew = NapbuProtocol.buildNapbuCancelRequest(NfcSession.chargeInfo, NfcSession.chargeItems);
                break;
            case NAPBU_CANCEL_INIT:
                reqBufNew = NapbuProtocol.buildNapbuCancelInitRequest(NfcSession.chargeInfo, NfcSession.getChargeItemTotal());
                break;
            case NAPBU_CANCEL_FINISH:
                reqBufNew = NapbuProtocol.buildNapbuCancelFinishRequest(NfcSession.chargeInfo);
                break;
            case CARD_USE_INFO:
                reqBufNew = CardProtocol.buildUseInfoRequest(NfcSession.cardStatus.getCardNumber());
                break;

        }

        if (reqBufNew == null) return false;
        Log.d("sendTcpipBytes", "sendTcpipBytes start");
        boolean bresult = sendTcpipBytes(reqBufNew, bFinish);
        Log.d("sendTcpipBytes", "sendTcpipBytes end bresult = " + bresult);
        return bresult;
    }

    /**
     * Synchronous exchange: opens a TcpClient, writes the buffer, reads one reply and marks
     * lastResultCode 1. There is no catch, so an unchecked exception from the client goes to the
     * caller after the connection is closed.
     */
    public boolean sendBufAndRead(byte[] writeBuf, boolean bFinish) {
        Log.d("sendBufAndRead", "sendBufAndRead 1");

        byte[] resBuf = null;
        boolean result = true;
        TcpClient client = null;
        Log.d("sendBufAndRead", "sendBufAndRead 2");
        try {
            client = new TcpClient(this);
            Log.d("sendBufAndRead", "sendBufAndRead 3");
            client.sendBytes(writeBuf);
            Log.d("sendBufAndRead", "sendBufAndRead 4");
            resBuf = client.readBytes();
            Log.d("sendBufAndRead", "sendBufAndRead 5");
            NfcSession.lastResultCode = 1;
            Log.d("sendBufAndRead", "sendBufAndRead 6");
            // The reply is stored after passing through HeaderCipher.encrypt, the same treatment
            // ConnectTask gives its reply, so handleResponse sees identical data on both paths.
            NfcSession.rawBytes = HeaderCipher.encrypt(resBuf);
            Log.d("sendBufAndRead", "sendBufAndRead 7");
            if (NfcSession.rawBytes == null) {
                // When this fails, handleResponse is skipped, so onResponse is not called and
                // chargeRequested is not cleared here.
                result = false;
            } else {
                Log.d("sendBufAndRead", "sendBufAndRead 8");
            }
        } finally {
            if (client != null) client.close();
        }
        // the connection is closed before the response is handled
        if (result) {
            result = handleResponse(bFinish);
        }
        return result;
    }

    /**
     * Clears the last result (code -1, no bytes) before sending so neither path can parse a stale
     * reply. The outgoing packet first goes through HeaderCipher.decrypt.
     */
    public boolean sendTcpipBytes(byte[] buf, boolean bUseThread) {
        Log.d("sendTcpipBytes", "sendTcpipBytes in 1");
        byte[] writeBuf = HeaderCipher.decrypt(buf);
        Log.d("sendTcpipBytes", "sendTcpipBytes in 2");
        boolean result = true;

        Log.d("sendTcpipBytes", "sendTcpipBytes in 3 bUseThead = " + bUseThread);
        NfcSession.lastResultCode = -1;
        NfcSession.rawBytes = null;
        if (bUseThread) {
            Log.d("sendTcpipBytes", "sendTcpipBytes in 4");
            new ConnectTask().execute(writeBuf);
            return true;
        } else {
            Log.d("sendTcpipBytes", "sendTcpipBytes in 5");
            // bFinish is forced to false here, so the synchronous path never triggers onResponse.
            result = sendBufAndRead(writeBuf, false);
        }
        return result;
    }

    /**
     * Runs one TCP exchange off the UI thread while a non-cancelable progress dialog is shown,
     * then hands the reply to handleResponse(true) on the UI thread.
     */
    public class ConnectTask extends AsyncTask<byte[], String, Integer> {

        ProgressDialog progressDialog;
        /**
         * Filled in doInBackground and read in onPostExecute; it stays null when the read does not
         * complete.
         */
        byte[] resBuf = null;

        public ConnectTask() {
            Log.d("ConnectTask", "create");
        }

        @Override
        protected Integer doInBackground(byte[]... writeBuf) {

            // we create a TCPClient object
            int result = 0;
            TcpClient client = null;
            try {
                    Log.d("ConnectTask", "doinBackground 1");
                    client = new TcpClient(BaseCardActivity.this);
                    // sends the message to the server
                    client.sendBytes(writeBuf[0]);
                    Log.d("ConnectTask", "doinBackground 2");
                    // receives the message which the server sends back
                    resBuf = client.readBytes();
                    Log.d("ConnectTask", "doinBackground 3");
                    result = 1;
            }catch (NullPointerException e){
                Log.e(logTag, "[doInBackground] NullPointerException");
            } finally {
                if (client != null) client.close();
            }
            return result;
        }

        @Override
        protected void onPostExecute(Integer result) {
            Log.d("ConnectTask", "onPostExecute 1");
            if (progressDialog.isShowing()) {
                try {
                Log.d("ConnectTask", "onPostExecute 2");
                progressDialog.dismiss();
                }catch (NullPointerException e){
                    Log.e(logTag, "[doInBackground] NullPointerException");
                }
                Log.d("ConnectTask", "onPostExecute 3");
            }
            boolean bSuccess = false;
            Log.d("ConnectTask", "onPostExecute 4");
            if (result == 1 && resBuf != null) {
                Log.d("ConnectTask", "onPostExecute 5");
                NfcSession.lastResultCode = 1;
                NfcSession.rawBytes = HeaderCipher.encrypt(resBuf);
                Log.d("ConnectTask", "onPostExecute 6");
            } else {
                Log.d("ConnectTask", "onPostExecute 7");
                NfcSession.rawBytes = null;
                if (!bSuccess) {
                    NfcSession.lastResultCode = 0;
                }
            }
            Log.d("ConnectTask", "onPostExecute 8");
            // Always passes true, so every threaded request ends with exactly one onResponse call.
            handleResponse(true);
            Log.d("ConnectTask", "onPostExecute 9");
        }

        @Override
        protected void onProgressUpdate(String... values) {
            super.onProgressUpdate(values);
            Log.d("test", "response " + values[0]);
        }

        @Override
        protected void onPreExecute() {
            Log.d("ConnectTask", "onPreExecute 1");
            progressDialog = new ProgressDialog(BaseCardActivity.this);
            Log.d("ConnectTask", "onPreExecute 2");
            progressDialog.setMessage("처리중 ...");
            progressDialog.setCancelable(false);
            progressDialog.show();
            Log.d("ConnectTask", "onPreExecute 3");
            super.onPreExecute();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Lets a layout's back button reuse the system back behaviour.
     */
    public void topBackClicked(View v) {
        onBackPressed();
    }

}
