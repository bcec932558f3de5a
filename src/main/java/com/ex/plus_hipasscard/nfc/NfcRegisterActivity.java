/*
 * Registers a prepaid card from a 16-digit number. The register button validates the number and
 * the three contact fields, then asks for confirmation in a dialog. Only confirming calls
 * sendRegisterRequest, which builds a GET query from the card number, the user type and stored
 * login details, and runs it as an HttpRequestTask tagged with NfcSession.jegubunInsertCardClph.
 * The cardNo field is shared between these steps: it is written on each click and read again when
 * the query is built and when onResponse handles the answer.
 */
package com.ex.plus_hipasscard.nfc;

import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.nfc.tcp.NfcSession;
import com.ex.plus_hipasscard.nfc.activity.NfcBaseActivity;

import app.base.BaseDialog;
import app.callback.CommonUtils;
import app.dialog.RequestParams;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 선불카드 등록
 */
public class NfcRegisterActivity extends NfcBaseActivity {

    private static final String TAG = NfcRegisterActivity.class.getName();
    /**
     * Overwritten on every register click, even one that then fails validation. A second click
     * while a request is still pending replaces the number that onResponse will later save.
     */
    String cardNo = "";

    /**
     * 사용자 유형
     */
    private String getUserType() {
        //개인
        String yejbtype = "1";
        String userType = helper.getEncodedPrefString(NfcRegisterActivity.this, "SHARED_LOGIN_TYPE");
        // An empty stored type counts as personal. Only a non-empty value other than
        // LOGIN_TYPE_PERSON gives "2", so a missing preference yields "1".
        if (!userType.equals("") && !userType.equals("LOGIN_TYPE_PERSON")) {
            //사업자
            yejbtype = "2";
        }
        return yejbtype;
    }

    /**
     * 등록 버튼선택
     */
    public void onBtnRegisterClicked(View v) {
        cardNo = cardNumEdit.getText().toString().trim();
        // Only the edges are trimmed, and then hyphens are removed. So "1234-5678-9012-3456"
        // passes as 16 characters, but inner spaces or other characters are kept and count toward
        // the length.
        cardNo = cardNo.replaceAll("-", "");
        //유효성검사
        if (cardNo.length() != 16) {
            Toast.makeText(NfcRegisterActivity.this, "예시교통공단 하이패스 카드번호를 16자리 입력 하셔야 합니다.", Toast.LENGTH_SHORT).show();
            cardNumEdit.requestFocus();
            return;
        }
        // The three contact fields are only checked for emptiness; their contents are not
        // otherwise validated here.
        if (cardPart1Edit.getText().toString().equals("") ||
                cardPart2Edit.getText().toString().equals("") ||
                cardPart3Edit.getText().toString().equals("")) {
            Toast.makeText(NfcRegisterActivity.this, "연락처를 확인해주세요.", Toast.LENGTH_SHORT).show();
            return;
        }
        // The number goes into the shared card status before the user confirms, so it stays there
        // even if the dialog is cancelled.
        NfcSession.cardStatus.setCardNumber(cardNo);
        String sContent = String.format(("카드번호 %s에 대하여 등록 신청 하시겠습니까?"), cardNo);
        BaseDialog.Builder builder = new BaseDialog.Builder(NfcRegisterActivity.this, R.layout.nfc_default_dialog);
        builder.setTitle("TX선불카드 등록신청");
        builder.setMessage(sContent);
        builder.setGravity(Gravity.START);
        // Only this button sends the request; the negative button just closes the dialog.
        builder.setPositiveButton(("등록신청"),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        sendRegisterRequest();
                        dialog.dismiss();
                    }
                });
        builder.setNegativeButton(("취소"),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.create().show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //타이틀명설정
        titleText.setText("TX선불카드 등록");
        //카드입력
        cardNumEdit.setEnabled(true);
        //안내문구설정
        String sContent = "예시교통공단 하이패스 카드를 스마트폰\n후면에 접촉하시거나 카드번호를 직접 \n입력하시기 바랍니다.";
        helpText.setText(sContent);
    }

    @Override
    protected void onResponse(String requestType, String jsonString) {
        // A null body and any other request type both fall to the generic failure dialog, so any
        // other request answered here is also reported as a failed registration.
        if (jsonString != null && requestType.equals(NfcSession.jegubunInsertCardClph)) {
            try {
                JSONObject responseData = new JSONObject(jsonString);
                String resultCode = responseData.getString("result");
                String resultMsg = responseData.getString("resultMsg");
                // Only result "1000" takes the success path; every other code shows the server's
                // resultMsg as-is.
                if (resultCode.equals("1000")) {
                    CommonUtils.showConfirmDialog(NfcRegisterActivity.this, "TX선불카드 등록", "카드 등록이 완료되었습니다.");
                    // The saved value is the cardNo that was sent, without hyphens.
                    NfcSession.savePref(NfcRegisterActivity.this, "REG_CARD_NO", cardNo);
                    //카드리스트를 초기화
                    NfcSession.chargedList = null;
                } else {
                    CommonUtils.showConfirmDialog(NfcRegisterActivity.this, "TX선불카드 등록", "" + resultMsg);
                }
            } catch (JSONException e) {
                // A body that isn't JSON, or lacks result or resultMsg, is only logged and shows
                // no dialog at all.
                Log.e(TAG, "[onNfcActionPost] JSONException");
            }
        } else {
            CommonUtils.showConfirmDialog(NfcRegisterActivity.this, "TX선불카드 등록", "실패하였습니다.");
        }
    }

    /**
     * 선불카드 등록요청
     */
    public void sendRegisterRequest() {
        Log.e(TAG, "[JEGUBUN_INSERTCARDNFC] 선불카드 등록");
        // The encoded parameters are appended to this base path as a query string at the end of
        // the method.
        String urlPath = "https://m.tollcard.example:443/" + NfcSession.cardPage;

        // Add parameters
        RequestParams rp = new RequestParams(NfcSession.jegubunInsertCardClph);
        rp.putString("jegubun", NfcSession.jegubunInsertCardClph);
        rp.putString("cardno", cardNo);
        rp.putString("yejbtype", getUserType());
        // The stored business number is sent for every user type, including personal users.
        rp.putString("biz_no", helper.getEncodedPrefString(NfcRegisterActivity.this, "SHARED_BIZ_NO")); // 로그인한 사업자번호
        // ipin CI
        String pref_ipin_ci = NfcSession.getUserCi(NfcRegisterActivity.this);
        // One catch covers all five fields, so if EUC-KR encoding failed, the fields after the
        // failing one would not be added.
        try {
            rp.putString("membNm", URLEncoder.encode(helper.getEncodedPrefString(NfcRegisterActivity.this, "SHARED_USER_NAME"), "euc-kr"));
            rp.putString("ipin_ci", URLEncoder.encode(pref_ipin_ci, "euc-kr"));
            rp.putString("clphNo1", URLEncoder.encode(cardPart1Edit.getText().toString(), "euc-kr"));
            rp.putString("clphNo2", URLEncoder.encode(cardPart2Edit.getText().toString(), "euc-kr"));
            rp.putString("clphNo3", URLEncoder.encode(cardPart3Edit.getText().toString(), "euc-kr"));
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, "[sendMessage] UnsupportedEncodingException");
        }
        String membId = helper.getEncodedPrefString(NfcRegisterActivity.this, "SHARED_USER_ID");
        try {
            // Encoded in its own try block, so membId is still added, unencoded, if encoding
            // fails.
            membId = URLEncoder.encode(membId, "euc-kr");
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, "[JEGUBUN_INSERTCARDNFC] UnsupportedEncodingException");
        }
        rp.putString("membId", membId);
        rp.putString("annmNm", "1");

        // Every space is removed from the parameter text, including any inside values, before it
        // is joined to the path after "?".
        urlPath += "?"+rp.toString().replace(" ", "");
        // Excute Http Request
        HttpRequestTask httpRequestTask = new HttpRequestTask(NfcSession.jegubunInsertCardClph, urlPath);
        httpRequestTask.execute();
    }

    @Override
    public void onResponse(boolean serviceActive) {

    }

    @Override
    public void resetState() {

    }

    @Override
    public void refreshContent() {

    }

}
