/*
 * Runs a screen where the user picks a card from the session's list of reported cards and then
 * asks for a refund or cancels one. Before asking, the user enters a refund bank, account number,
 * depositor, mobile number and address. On creation it sends HTTP queries for the bank list and
 * the card list. Every reply reaches onResponse(String, String), which fills the shared NfcSession
 * lists, builds the bank picker and refreshes the card label. A refund follows a fixed chain:
 * button checks, a confirm dialog, an account check request, and the refund request itself only
 * when that check's reply contains "0000". selectedIndex tracks the chosen entry in
 * NfcSession.cancelList, and sentIndex pins the entry that a later reply updates.
 */
package com.ex.plus_hipasscard.nfc;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.text.HtmlCompat;

import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.join.SearchZipCodeActivity;
import com.ex.plus_hipasscard.nfc.activity.BaseCardActivity;
import com.ex.plus_hipasscard.nfc.activity.BaseNfcActivity;
import com.ex.plus_hipasscard.nfc.dialog.BankListDialog;
import com.ex.plus_hipasscard.nfc.dialog.CardLostListDialog;
import com.ex.plus_hipasscard.nfc.model.CardEntry;
import com.ex.plus_hipasscard.nfc.tcp.NfcFlowStep;
import com.ex.plus_hipasscard.nfc.tcp.NfcSession;

import app.base.BaseDialog;
import app.dialog.RequestParams;
import app.callback.CommonUtils;
import app.callback.FormatUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NfcRefundActivity extends BaseCardActivity {

    private static final String LOG_TAG = NfcRefundActivity.class.getName();

    TextView refundMsgView;
    CardLostListDialog cardLostListDialog;
    TextView cardNumView;
    EditText accountEdit;
    EditText depositorEdit;
    EditText phone1Edit;
    EditText phone2Edit;
    EditText phone3Edit;
    TextView topTitleView;
    TextView bankSpinView;
    BankListDialog bankListDialog;
    EditText zipCodeEdit;
    EditText addr1Edit;
    EditText addr2Edit;
    TextView searchZipView;


    /**
     * Code of the bank picked in the bank dialog. It is sent as bankCd in the account check and in
     * both refund requests, and stays empty until a bank is chosen.
     */
    String bankCode = "";
    /**
     * The step that onResponse(boolean) acts on. requestAccountAuth sets it to ACCOUNT_AUTH once
     * the card text has 16 digits.
     */
    NfcFlowStep requestType = NfcFlowStep.NONE;
    /**
     * Position in NfcSession.cancelList of the card picked in the card dialog, or -1 when none is
     * picked. At -1, refreshCardCount also shows the card count label in place of a number.
     */
    int selectedIndex = -1;
    int sentIndex = -1;


    /**
     * Snapshot of the form taken by collectInputs. These hold trimmed text from the last
     * collection, not necessarily what is on screen now.
     */
    String accountNo = "";
    String depositorName = "";
    String phonePart1 = "";
    String phonePart2 = "";
    String phonePart3 = "";
    String zipCode = "";
    String roadAddr = "";
    String detailAddr = "";


    private void showRefundConfirm() {
        // Dashes are stripped, so a card shown as four dash-separated groups appears in the
        // message as one plain 16-digit string.
        String maskedNo = cardNumView.getText().toString().trim().replaceAll("-", "");
        String msg = String.format("(주의)환불 신청후 당일에만 환불신청 취소가 가능합니다.\n카드번호 %s에 대하여 환불신청을 하시겠습니까?", maskedNo);
        BaseDialog.Builder dlg = new BaseDialog.Builder(this, R.layout.nfc_default_dialog);
        dlg.setTitle("EX선불카드 환불신청");
        dlg.setMessage(msg);
        dlg.setGravity(Gravity.START);

        dlg.setPositiveButton("환불신청", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // The entry is looked up at selectedIndex when the button is tapped. An entry
                // already asked for refund only gets a notice; otherwise the account check starts,
                // and the refund request follows from its reply.
                CardEntry ci = NfcSession.cancelList.get(selectedIndex);
                if (ci.isRefundRequested()) {
                    showRefundInProgress();
                } else {
                    requestAccountAuth();
                }
                dialog.dismiss();
            }
        });
        dlg.setNegativeButton("취소", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        BaseDialog alert = dlg.create();
        alert.show();
    }

    private void showRefundDone() {
        BaseDialog.Builder dlg = new BaseDialog.Builder(this, R.layout.nfc_default_dialog);
        dlg.setTitle("환불 신청 완료");
        dlg.setMessage("환불신청이 완료 되었습니다.");
        dlg.setGravity(Gravity.START);

        dlg.setPositiveButton("확인", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

                // Marks the entry at sentIndex, the card the request was sent for, with status
                // "10" and today's date. This lets the list show the request without fetching the
                // cards again, but it runs only when the user taps the button.
                CardEntry ci = NfcSession.cancelList.get(sentIndex);
                ci.status = "10";
                ci.statusDate = CommonUtils.currentDate();
            }
        });
        dlg.create().show();
    }

    private void showAuthSuccess() {
        Toast.makeText(this, "환불계좌 실명인증이 완료되었습니다.",
                Toast.LENGTH_SHORT).show();
    }

    private void showAuthFailure() {
        Toast.makeText(this, "환불계좌 실명인증이 실패되었습니다.",
                Toast.LENGTH_SHORT).show();
    }

    /**
     * Builds the bank dialog from NfcSession.kanbList once the bank list reply arrives. Until then
     * bankListDialog stays null and onClickSpinKanb only shows a waiting toast.
     */
    private void showBankList() {
        bankListDialog = new BankListDialog(this, getIntent(),
                new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


                        Log.i("홍길동", NfcSession.kanbList.toString() + "");

                        // The picked entry goes into NfcSession.bankInfo, which validateInputs
                        // requires to be non-null. Its code goes into bankCode for the requests.
                        NfcSession.bankInfo = NfcSession.kanbList.get(position);
                        bankSpinView.setText(NfcSession.bankInfo.bankName);
                        bankCode = NfcSession.kanbList.get(position).bankCode;

                        bankListDialog.dismiss();

                    }
                });


    }


    /**
     * Shown when the depositor text differs from the stored user name; onBtnRefundClicked makes
     * this check before the card length or card validity checks.
     */
    private void showDepositorMismatch()
    {
        BaseDialog.Builder dlg = new BaseDialog.Builder(this, R.layout.nfc_default_dialog);
        dlg.setTitle("주의");
        dlg.setMessage("계좌 예금주와 로그인 사용자 명이 달라 환불신청할 수 없습니다.");
        dlg.setGravity(Gravity.START);

        dlg.setPositiveButton("확인", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        dlg.create().show();
    }


    private void showCardNotSelected()
    {
        BaseDialog.Builder dlg = new BaseDialog.Builder(this, R.layout.nfc_default_dialog);
        dlg.setTitle("주의");
        dlg.setMessage("선택된 카드가 없어 환불신청할 수 없습니다.");
        dlg.setGravity(Gravity.START);

        dlg.setPositiveButton("확인", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        dlg.create().show();
    }


    /**
     * Sends the account check for the refund account. Nothing is sent unless validateInputs(1)
     * passes. The reply is judged in onResponse(String, String), which calls sendRefundRequest(1)
     * on success.
     */
    public void requestAccountAuth() {

        if (!validateInputs(1))
            return;

        String maskedNo = cardNumView.getText().toString().trim().replaceAll("-", "");
        // validateInputs has already required 16 digits, so this block always runs here. It stores
        // the bank code, account number and depositor name in NfcSession.settings, and the query
        // below reads the name and account number back from there.
        if (maskedNo.length() == 16) {
            NfcSession.cardStatus.updateCard(maskedNo, 0, "0");
            NfcSession.settings.type = -1;
            NfcSession.settings.accountNo = NfcSession.bankInfo.bankCode;
            NfcSession.settings.password = accountNo;
            NfcSession.settings.pin = depositorName;
            requestType = NfcFlowStep.ACCOUNT_AUTH;
        }

        Log.e(LOG_TAG, "[JEGUBUN_ACCOUNTAUTHNFC] NFC 계좌인증");
        String jegubun = NfcSession.jegubunAccountAuth;
        String script = NfcSession.cardPage;

        try {
            RequestParams req = new RequestParams(jegubun);
            req.putString("jegubun", jegubun);
            // The depositor name is percent-encoded in EUC-KR. If that charset is unsupported, the
            // exception skips the send and is only logged.
            req.putString("membNm", URLEncoder.encode(NfcSession.settings.pin, "euc-kr") + "");
            req.putString("bankCd", "" + bankCode);
            req.putString("actno", "" + NfcSession.settings.password);

            // Spaces are removed from the whole query string before the task is built, so a space
            // inside an unencoded value such as the account number is dropped.
            BaseNfcActivity.HttpRequestTask task = new BaseNfcActivity.HttpRequestTask(jegubun, "https://m.tollcard.example:443/" + script + "?" + req.toString().replace(" ", ""));
            task.execute();
        } catch (UnsupportedEncodingException ie) {
            Log.e(LOG_TAG, "[sendMessage] UnsupportedEncodingException");
        }


    }

    public void requestRefundCancel() {

        sendRefundRequest(2);

    }

    /**
     * Opens the postal code search with request code 100, which onActivityResult matches to fill
     * the zip and road address fields.
     */
    public void openZipSearch() {
        Intent intentKanbSpin = new Intent(this, SearchZipCodeActivity.class);
        // With CLEAR_TOP and SINGLE_TOP, an existing search screen in the task is brought forward
        // rather than a second one being stacked.
        intentKanbSpin.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);


        startActivityForResult(intentKanbSpin, 100);
    }


    /**
     * whatRequest 1 sends a refund request, and any other value sends a refund cancel. Both
     * branches send the same parameter set and differ only in the jegubun value and the server
     * page.
     */
    public void sendRefundRequest(int whatRequest) {
        // The card the reply marks is the one selected when the request is sent.
        sentIndex = selectedIndex;
        if (whatRequest == 1) {

            Log.e(LOG_TAG, "[JEGUBUN_REQREFUNDNFC] NFC 환불 요청");

            String jegubun = NfcSession.jegubunReqRefund;
            // This branch uses a fixed page name, while the cancel branch and the account check
            // use NfcSession.cardPage.
            String script = "nfc_card_new.jsp";

            try {
                RequestParams req = new RequestParams(jegubun);
                req.putString("jegubun", jegubun);
                // The card number is read from the screen with dashes removed. Account and
                // depositor come straight from the edit fields, and phone and address come from
                // the last collectInputs snapshot.
                req.putString("cardno", cardNumView.getText().toString().trim().replaceAll("-", ""));
                req.putString("membId", URLEncoder.encode(helper.getEncodedPrefString(this, "SHARED_USER_ID"), "euc-kr"));
                req.putString("membNm", URLEncoder.encode(depositorEdit.getText().toString(), "euc-kr") + "");
                req.putString("annmNm", "1");
                req.putString("bankCd", "" + bankCode);
                req.putString("actno", "" + accountEdit.getText().toString());
                req.putString("clphNo1", phonePart1);
                req.putString("clphNo2", phonePart2);
                req.putString("clphNo3", phonePart3);
                req.putString("biz_no", URLEncoder.encode(helper.getEncodedPrefString(this, "SHARED_BIZ_NO"), "euc-kr"));
                req.putString("pstno", URLEncoder.encode(zipCode, "euc-kr"));
                req.putString("addr", URLEncoder.encode(roadAddr, "euc-kr"));
                req.putString("addrdtl", URLEncoder.encode(detailAddr, "euc-kr"));
                try {
                    req.putString("ipin_ci", URLEncoder.encode(NfcSession.getUserCi(this), "euc-kr") + "");
                } catch (UnsupportedEncodingException ie) {
                    Log.e(LOG_TAG, "[sendMessage] UnsupportedEncodingException");
                    req.putString("biz_no", helper.getEncodedPrefString(this, "SHARED_BIZ_NO"));
                }


                BaseNfcActivity.HttpRequestTask task = new BaseNfcActivity.HttpRequestTask(jegubun, "https://m.tollcard.example:443/" + script + "?" + req.toString().replace(" ", ""));
                task.execute();
            } catch (UnsupportedEncodingException ie) {
                Log.e(LOG_TAG, "[sendMessage] UnsupportedEncodingException");
            }
        } else {

            Log.e(LOG_TAG, "[JEGUBUN_REQREFUNDNFC] NFC 환불 취소");

            String jegubun = NfcSession.jegubunCancelRefund;
            String script = NfcSession.cardPage;

            try {
                RequestParams req = new RequestParams(jegubun);
                req.putString("jegubun", jegubun);
                req.putString("cardno", cardNumView.getText().toString().trim().replaceAll("-", ""));
                req.putString("membId", URLEncoder.encode(helper.getEncodedPrefString(this, "SHARED_USER_ID"), "euc-kr"));
                req.putString("membNm", URLEncoder.encode(depositorEdit.getText().toString(), "euc-kr") + "");
                req.putString("annmNm", "1");
                req.putString("bankCd", "" + bankCode);
                req.putString("actno", "" + accountEdit.getText().toString());
                // On the cancel path, validateInputs runs only when the card text is not 16
                // digits. These phone and address values may therefore be from an earlier
                // collectInputs call, or empty if it never ran.
                req.putString("clphNo1", phonePart1);
                req.putString("clphNo2", phonePart2);
                req.putString("clphNo3", phonePart3);
                req.putString("biz_no", URLEncoder.encode(helper.getEncodedPrefString(this, "SHARED_BIZ_NO"), "euc-kr"));
                req.putString("pstno", URLEncoder.encode(zipCode, "euc-kr"));
                req.putString("addr", URLEncoder.encode(roadAddr, "euc-kr"));
                req.putString("addrdtl", URLEncoder.encode(detailAddr, "euc-kr"));
                try {
                    req.putString("ipin_ci", URLEncoder.encode(NfcSession.getUserCi(this), "euc-kr") + "");
                } catch (UnsupportedEncodingException ie) {
                    Log.e(LOG_TAG, "[sendMessage] UnsupportedEncodingException");
                    req.putString("biz_no", helper.getEncodedPrefString(this, "SHARED_BIZ_NO"));
                }


                BaseNfcActivity.HttpRequestTask task = new BaseNfcActivity.HttpRequestTask(jegubun, "https://m.tollcard.example:443/" + script + "?" + req.toString().replace(" ", ""));
                task.execute();
            } catch (UnsupportedEncodingException ie) {
                Log.e(LOG_TAG, "[sendMessage] UnsupportedEncodingException");
            }
        }
    }

    @Override
    protected void onResponse(String jegubun, String jsonResult) {
        Log.d(LOG_TAG, "[Primitive] " + jegubun + " [ObjStr] " + jsonResult);
        Log.d("홍길동", "[Primitive] " + jegubun + " [ObjStr] " + jsonResult);

        if (jsonResult != null) {
            // account verification reply; parsing below still runs afterwards
            if (jegubun.equals(NfcSession.jegubunAccountAuth)) {
                // Success is judged on the raw reply text, so any reply with "0000" anywhere in it
                // starts sendRefundRequest(1) at once.
                if (jsonResult.contains("0000")) {
                    showAuthSuccess();
                    sendRefundRequest(1);
                } else {
                    showAuthFailure();
                }
            }
            try {
                Log.d("NfcRefundActivity", "NfcRefundActivity onActionPost = " + jsonResult);
                JSONObject object = new JSONObject(jsonResult);
                String result = object.getString("result");
                // jegubun is overwritten with the value inside the JSON, so the branches below
                // dispatch on what the reply names. A reply lacking result or jegubun throws
                // JSONException, which is only logged.
                jegubun = object.getString("jegubun");

                if (jegubun.equals("JEGUBUN_BANKINFOLIST")) {
                    if (result.equals("1000")) {
                        NfcSession.makeKanbList(new JSONArray(object.getString("bankList")));
                    }
                    // The bank dialog is built even when the result is not "1000"; it then uses
                    // whatever kanbList already holds.
                    showBankList();
                } else if (jegubun.equals(NfcSession.jegubunOwnCardList) || jegubun.equals(NfcSession.jegubunCorpCardList)) {
                    if (result.equals("1000")) {
                        NfcSession.addDracList(object);

                        // In single-card mode each card number is reported in its own call. In
                        // multi-card mode they are joined with underscores, so cards A, B and C
                        // become one call with "A_B_C".
                        if (!NfcSession.multiCardMode) {
                            for (int i = 0; i < NfcSession.cardNoList.size(); ++i) {
                                reportCardStatus(NfcSession.cardNoList.get(i));
                            }
                        } else {
                            String cardNoListStr = "";
                            for (int i = 0; i < NfcSession.cardNoList.size(); ++i) {
                                if (i > 0) {
                                    cardNoListStr += "_";
                                }
                                cardNoListStr += NfcSession.cardNoList.get(i);
                            }
                            reportCardStatus(cardNoListStr);
                        }
                        // Refreshed after the session lists change, so the count label and the
                        // open card dialog match the new list.
                        refreshCardCount();
                    }
                } else if (jegubun.equals(NfcSession.jegubunCardStat)) {
                    if (result.equals("1000")) {
                        NfcSession.updateCardStats(this, object);
                        refreshCardCount();
                    }
                } else if (jegubun.equals(NfcSession.jegubunReqRefund)) {
                    if (result.equals("1000")) {
                        // Only the success dialog opens here. The local entry is marked later,
                        // when the user confirms the dialog in showRefundDone.
                        showRefundDone();
                    } else {
                        String resultMsg = object.getString("resultMsg");
                        // On failure the server's resultMsg is shown as is; concatenating with ""
                        // turns a null into the text "null".
                        CommonUtils.showConfirmDialog(this, "환불 신청", resultMsg+"");
                    }
                } else if (jegubun.equals(NfcSession.jegubunCancelRefund)) {
                    if (result.equals("1000")) {

                        CommonUtils.showConfirmDialog(this, "환불신청 취소", "환불신청 취소가 완료되었습니다.");

                        // Uses sentIndex, not selectedIndex, so the entry that was sent is reset
                        // to "00" even if the selection changed meanwhile. selectedIndex is then
                        // cleared, so refreshCardCount shows the count label again.
                        CardEntry ci = NfcSession.cancelList.get(sentIndex);
                        ci.status = "00";
                        ci.statusDate = CommonUtils.currentDate();
                        selectedIndex = -1;
                        refreshCardCount();

                    } else {
                        String resultMsg = object.getString("resultMsg");

                        CommonUtils.showConfirmDialog(this, "환불신청 취소 실패", resultMsg+"");

                    }

                }
            } catch (JSONException je) {
                Log.e(LOG_TAG, "[JEGUBUN_CANCELREFUNDNFC] JSONException");
            }
        } else {
            CommonUtils.showConfirmDialog(this, "환불신청(취소)", "실패하였습니다.");
        }
    }

    @Override
    public void onResponse(boolean success) {
        // Dispatches a boolean completion by the step stored in requestType; any other step is
        // ignored.
        switch (requestType) {
            case BANK_INFO:
                Log.i("홍길동", NfcFlowStep.BANK_INFO + "");
                Log.i("홍길동", "195");
                if (success == false) {
                    return;
                }
                showBankList();
                break;
            case ACCOUNT_AUTH:
                if (success) {
                    showAuthSuccess();
                    requestAccountAuth();
                } else {
                    showAuthFailure();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Checks the form in a fixed order and stops at the first failure: 16-digit card, account,
     * depositor, bank, all three address parts, then the mobile number parts. It refreshes the
     * snapshot through collectInputs first, and on success also updates the card in
     * NfcSession.cardStatus.
     */
    public boolean validateInputs(int whatRequest) {
        String maskedNo = cardNumView.getText().toString().trim().replaceAll("-", "");
        collectInputs();

        String msg;
        if (maskedNo.length() != 16) {
            // whatRequest only changes this message: 1 asks for a lost-reported card, and any
            // other value asks for a refund-requested card.
            msg = whatRequest == 1
                    ? "분실 신고한 카드를 선택하셔야 합니다."
                    : "환불 신청한 카드를 선택하셔야 합니다.";
        } else if (accountNo.isEmpty()) {
            msg = "계좌번호를 입력 하셔야 합니다.";
        } else if (depositorName.isEmpty()) {
            msg = "예금주를 입력 하셔야 합니다.";
        } else {
            // The first three failures share the toast at the end and move focus to the card
            // number. The checks from here on show their own toast and return at once.
            if (NfcSession.bankInfo == null) {
                Toast.makeText(this, "환불은행을 선택 하셔야 합니다.",
                        Toast.LENGTH_SHORT).show();
                return false;
            }

            // Every address part must be non-empty after trimming. The zip search fills only the
            // zip and road address, so the detail address must be typed.
            if (zipCode.isEmpty() || roadAddr.isEmpty() || detailAddr.isEmpty()) {
                Toast.makeText(this, "주소를 입력 하셔야 합니다.",
                        Toast.LENGTH_SHORT).show();
                return false;
            }

            // The mobile number is checked by length as 3-4-4 with the first part starting with
            // "01". For example "010", "1234", "5678" passes, while "02" fails on length. Content
            // is not checked to be digits.
            if (phonePart1.length() != 3 || !phonePart1.startsWith("01")) {
                Toast.makeText(this, "휴대폰 번호를 확인하세요.", Toast.LENGTH_SHORT).show();
                phone1Edit.requestFocus();
                return false;
            }
            if (phonePart2.length() != 4) {
                Toast.makeText(this, "휴대폰 번호를 확인하세요.", Toast.LENGTH_SHORT).show();
                phone2Edit.requestFocus();
                return false;
            }
            if (phonePart3.length() != 4) {
                Toast.makeText(this, "휴대폰 번호를 확인하세요.", Toast.LENGTH_SHORT).show();
                phone3Edit.requestFocus();
                return false;
            }

            NfcSession.cardStatus.updateCard(maskedNo, 0, "0");
            return true;
        }

        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        cardNumView.requestFocus();
        return false;
    }

    public void showUnsupportedCard() {
        // Notice for a cancel on a card whose entry is not marked as asked for refund.
        Toast.makeText(this, "선택하신 예시교통 하이패스 카드는 환불신청하지 않았습니다.", Toast.LENGTH_SHORT).show();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful result with data is used; a cancelled search leaves the fields as they
        // were.
        if (resultCode == RESULT_OK) {
            if (data != null) {

                if (requestCode == 100) {
                    // These locals shadow the fields of the same names. The fields only pick up
                    // the new values on the next collectInputs call.
                    String roadAddr = data.getStringExtra("INTENT_ROAD_ADDR");
                    String zipCode =  data.getStringExtra("INTENT_ZIP_CODE");

                    addr1Edit.setText(roadAddr);
                    zipCodeEdit.setText(zipCode);
                }
            }
        }
    }



    /**
     * For a card text that is not 16 digits, validateInputs(2) is used only to show its message.
     * Otherwise the card must pass validateCard before the confirm dialog opens.
     */
    public void onBtnCancelClicked(View view) {

        String maskedNo = cardNumView.getText().toString().trim().replaceAll("-", "");
        if (maskedNo.length() != 16) {
            validateInputs(2);
            return;
        }

        if (!validateCard(maskedNo)) {
            return;
        }

        String msg = String.format("카드번호 %s에 대한 환불신청을 취소하시겠습니까?", maskedNo);
        BaseDialog.Builder dlg = new BaseDialog.Builder(this, R.layout.nfc_default_dialog);
        dlg.setTitle("EX선불카드 환불 취소");
        dlg.setMessage(msg);
        dlg.setGravity(Gravity.START);

        dlg.setPositiveButton("신청취소", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Checked when the button is tapped: only entries already asked for refund can be
                // cancelled, and others get a notice with nothing sent.
                CardEntry ci = NfcSession.cancelList.get(selectedIndex);
                if (!ci.isRefundRequested()) {
                    showUnsupportedCard();
                } else {
                    requestRefundCancel();
                }
                dialog.dismiss();
            }
        });
        dlg.setNegativeButton("취소", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        BaseDialog alert = dlg.create();
        alert.show();

    }

    /**
     * The checks run in this order: a card must be picked, the depositor text must equal the
     * stored user name exactly, the card text must have 16 digits, and validateCard must pass.
     * Only then does the confirm dialog open.
     */
    public void onBtnRefundClicked(View view) {
        String name = helper.getEncodedPrefString(this, "SHARED_USER_NAME");
        String maskedNo = cardNumView.getText().toString().trim().replaceAll("-", "");
        if (-1 == selectedIndex) {
            showCardNotSelected();
            return;
        }
        // The comparison uses the untrimmed edit text, so a trailing space fails with the mismatch
        // dialog.
        if (!depositorEdit.getText().toString().equals(name)) {
            showDepositorMismatch();
            return;
        }
        if (maskedNo.length() != 16) {
            validateInputs(1);
            return;
        }

        if (!validateCard(maskedNo)) {
            return;
        }

        showRefundConfirm();


    }




    public void onClickSpinKanb(View view) {

        // The bank dialog exists only after the bank list reply, so a tap before then shows a
        // waiting toast.
        if (bankListDialog != null) {
            bankListDialog.show();
        } else {
            Toast.makeText(this, "은행목록 수신중 ...", Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nfc_refund);

        Button refundBtn;

        refundMsgView = findViewById(R.id.txt_refund_msg);
        cardNumView = findViewById(R.id.card_num);
        accountEdit = findViewById(R.id.et_account);
        depositorEdit = findViewById(R.id.et_depositor);
        phone1Edit = findViewById(R.id.et_phone1);
        phone2Edit = findViewById(R.id.et_phone2);
        phone3Edit = findViewById(R.id.et_phone3);
        bankSpinView = findViewById(R.id.spin_bank);
        refundBtn = findViewById(R.id.btn_refund);
        zipCodeEdit = findViewById(R.id.edt_zip_code);
        searchZipView = findViewById(R.id.txt_search_zip_code);
        addr1Edit = findViewById(R.id.edt_addr1);
        addr2Edit = findViewById(R.id.edt_addr2);


        // A flags value of 0 is HtmlCompat's legacy mode, which puts block elements such as
        // paragraphs on separate lines.
        refundMsgView.setText(HtmlCompat.fromHtml(getString(R.string.a_refund_msg), 0));
        searchZipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openZipSearch();
            }
        });

        topTitleView = findViewById(R.id.tvTopTitle);
        topTitleView.setText("EX선불카드 환불신청/취소");
        Button btn_top_back = findViewById(R.id.btn_top_back);


        // Cleared on each creation, so validateInputs requires a fresh bank pick on this screen.
        NfcSession.bankInfo = null;
        Log.i("홍길동", "onCreate");
        // The bank and card queries go out together and their replies may arrive in any order;
        // each is handled by its jegubun in onResponse.
        requestBankList();


        requestCardList();
        // Builds the card selection dialog up front. It reads NfcSession.cancelList only when an
        // item is clicked, so it can exist before the card list reply arrives.
        setupBankPicker();
    }

    public void onGotoLostClicked(View view) {
        // The flag stays set in the shared session after this screen closes.
        NfcSession.cancelRequested = true;
        finish();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes so the card dialog and count label reflect any change to NfcSession.cancelList
        // while the screen was away.
        refreshCardCount();

    }

    public void showRefundInProgress() {
        Toast.makeText(this, "선택하신 예시교통 하이패스 카드는 환불신청중입니다.", Toast.LENGTH_SHORT).show();
    }

    /**
     * Requests the bank code list. The reply arrives under "JEGUBUN_BANKINFOLIST", which
     * onResponse uses to fill NfcSession.kanbList and build the bank dialog.
     */
    public void requestBankList() {



        Log.e(LOG_TAG, "[JEGUBUN_BANKINFOLIST] 은행코드 조회");
        String jegubun = "JEGUBUN_BANKINFOLIST";
        RequestParams requestParams = new RequestParams(jegubun);
        requestParams.putString("jegubun", jegubun);
        Log.e(LOG_TAG, "[JEGUBUN_BANKINFOLIST] 은행코드 조회 : https://m.tollcard.example:443/bank_info_list.jsp?" + requestParams);
        Log.e("홍길동", "[JEGUBUN_BANKINFOLIST] 은행코드 조회 : https://m.tollcard.example:443/bank_info_list.jsp?" + requestParams);
        BaseNfcActivity.HttpRequestTask requestTask = new BaseNfcActivity.HttpRequestTask(jegubun, "https://m.tollcard.example:443/bank_info_list.jsp?" + requestParams);
        requestTask.execute();
    }

    public void select_drac_clicked(View view) {
        // Opens only when the dialog exists and the card list is non-null; otherwise the tap does
        // nothing.
        if (cardLostListDialog != null && NfcSession.cancelList != null) {
            cardLostListDialog.show();
        }

    }

    /**
     * Asks for the card list, choosing the jegubun and page by whether the session user is
     * personal. The reply fills the session lists in onResponse.
     */
    public void requestCardList() {
        String jegubun;
        String jsp;
        if (NfcSession.isNotPersonalUser(this)) {
            Log.e(LOG_TAG, "[JEGUBUN_CORPEXCARDLIST] 카드목록 조회");
            jegubun = NfcSession.jegubunCorpCardList;
            jsp = NfcSession.cardPage;
        } else {
            Log.e(LOG_TAG, "[JEGUBUN_OWNCARDLIST] 카드목록 조회");
            jegubun = "JEGUBUN_OWNCARDLIST";
            jsp = "card_paperbill.jsp";
        }
        RequestParams canLostParams = new RequestParams(jegubun);
        canLostParams.putString("jegubun", jegubun);
        try {
            canLostParams.putString("user_type", URLEncoder.encode(helper.getEncodedPrefString(this, "SHARED_USER_TYPE"), "euc-kr"));
            canLostParams.putString("ipin_ci", URLEncoder.encode(NfcSession.getUserCi(this), "euc-kr"));
        } catch (UnsupportedEncodingException ie) {
            // If EUC-KR encoding fails, the request is still sent, with user_type "1" and an empty
            // ipin_ci.
            canLostParams.putString("user_type", "1");
            canLostParams.putString("ipin_ci", "");
        }
        // biz_no and the include flag are added without URL encoding.
        canLostParams.putString("biz_no", helper.getEncodedPrefString(this, "SHARED_BIZ_NO"));
        canLostParams.putString("includeuser_bl", "Y");


        BaseNfcActivity.HttpRequestTask requestTask = new BaseNfcActivity.HttpRequestTask(jegubun, "https://m.tollcard.example:443/" + jsp + "?" + canLostParams);
        requestTask.execute();
    }

    /**
     * Copies the trimmed text of all eight form fields into the snapshot that validateInputs
     * checks. The account and depositor snapshots feed only the account check; the refund requests
     * read those two from the edit fields.
     */
    public void collectInputs() {
        accountNo = accountEdit.getText().toString().trim();
        depositorName = depositorEdit.getText().toString().trim();
        zipCode = zipCodeEdit.getText().toString().trim();
        roadAddr = addr1Edit.getText().toString().trim();
        detailAddr = addr2Edit.getText().toString().trim();
        phonePart1 = phone1Edit.getText().toString().trim();
        phonePart2 = phone2Edit.getText().toString().trim();
        phonePart3 = phone3Edit.getText().toString().trim();
    }

    /**
     * Builds the card selection dialog. A click inside the list bounds sets selectedIndex and
     * shows the card number formatted; clicks outside the bounds are ignored.
     */
    public void setupBankPicker() {
        cardLostListDialog = new CardLostListDialog(this, getIntent(),
                new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                        // The bounds check keeps a click from indexing past a list that changed
                        // after the dialog was drawn.
                        if (position >= 0 && position < NfcSession.cancelList.size()) {
                            String maskedNo;
                            CardEntry ci = NfcSession.cancelList.get(position);
                            selectedIndex = position;
                            maskedNo = ci.cardNumber;
                            cardNumView.setText(FormatUtil.formatCardNumber(maskedNo));

                            cardLostListDialog.dismiss();
                        }

                    }
                });
    }

    /**
     * Redraws the card dialog's rows so status changes show. When no card is picked, it replaces
     * the card text with the count; for example, three entries give "분실신고 카드수 : 3개".
     */
    public void refreshCardCount() {
        if (cardLostListDialog != null) {
            if (cardLostListDialog.listView != null) {
                cardLostListDialog.listView.invalidateViews();
            }
        }
        if (NfcSession.cancelList != null && selectedIndex == -1) {
            String cardLabel = String.format("분실신고 카드수 : %d개", NfcSession.cancelList.size());
            cardNumView.setText(cardLabel);
        }
    }


}
