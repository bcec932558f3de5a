/*
 * Base for NFC screens: each one marks itself as NfcSession.activeBase when created or resumed. It
 * also provides HttpRequestTask, which sends a GET, reads the body as EUC-KR and passes it to the
 * subclass's onResponse. After delivering a response, the task also handles four payment-cancel
 * request types. On result "9000" it updates and saves payInfo, resets the cancel state, and shows
 * a blocking dialog. That dialog's button resets all payment state and returns to NfcMenuActivity.
 * The loading dialog is tied to whichever screen was active when the request started.
 */
package com.ex.plus_hipasscard.nfc.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;

import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.nfc.NfcMenuActivity;
import com.ex.plus_hipasscard.nfc.tcp.NfcSession;

import app.base.BaseDialog;
import app.dialog.Common;
import app.dialog.LoadingDialog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;
import app.net.ServerSetting;

/**
 * NFC (베이스 액티비티)
 */

public abstract class BaseNfcActivity extends Activity {

    /**
     * Created in onCreate, so subclasses can only use it after their call to super.onCreate.
     */
    public Common helper;

    private static final String TAG = BaseNfcActivity.class.getName();

    /**
     * 결제취소완료 다이얼로그
     */
    public void showPaymentCancelledDialog(){
        // Not shown once the user has left this screen: the cancel's answer may come after that.
        if (isFinishing() || isDestroyed()) return;
        BaseDialog.Builder builder = new BaseDialog.Builder(BaseNfcActivity.this, R.layout.nfc_default_dialog);
        builder.setTitle("결제취소 완료");
        builder.setMessage("결제 취소가 완료 되었습니다.\n이전화면으로 이동합니다.");
        builder.setGravity(Gravity.START);
        builder.setPositiveButton("확인",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        resetPaymentState();
                        Intent intent = new Intent(BaseNfcActivity.this, NfcMenuActivity.class);
                        // CLEAR_TOP together with SINGLE_TOP returns to an existing
                        // NfcMenuActivity in the task. It finishes the screens above it and reuses
                        // that instance instead of creating a new one.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity(intent);
                    }
                });
        Dialog dialog = builder.create();
        // Not cancelable, so the button is the only way out, and that button is what resets
        // payment state and navigates away.
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * 결제상태 초기화
     */
    public void resetPaymentState() {
        // reset() runs first and the fields below are then set explicitly, so these values hold
        // whatever reset() leaves behind.
        NfcSession.payInfo.reset();
        NfcSession.napbuRequested = false;
        NfcSession.payInfo.rateCode = "";
        NfcSession.payInfo.cancelNoticePending = false;
        NfcSession.resetCancelPay(BaseNfcActivity.this);
        NfcSession.resetCharge(BaseNfcActivity.this);
        NfcSession.payInfo.amount = 0;
    }

    /**
     * NFC 응답
     * @param requestType
     * @param jsonString
     */
    protected abstract void onResponse(String requestType, String jsonString);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set on create and again on resume, so the most recently created or resumed screen is the
        // one HttpRequestTask shows its loading dialog on.
        NfcSession.activeBase = this;
        helper = new Common();
    }

    @Override
    protected void onDestroy() {
        // Cleared only while this activity is still the current one, so destroying it after a newer
        // activity has set itself keeps that newer reference.
        if (NfcSession.activeBase == this) {
            NfcSession.activeBase = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        NfcSession.activeBase = this;
    }

    /**
     * HTTP 통신
     */
    public class HttpRequestTask extends AsyncTask<String, Void, String> {

        //다이얼로그
        LoadingDialog progressDialog = null;
        //연결
        HttpURLConnection connection = null;
        //출력스트림
        OutputStream outputStream = null;
        //입력스트림
        InputStream inputStream = null;
        //버퍼
        ByteArrayOutputStream buffer = null;
        //결과
        String result =null;

        /**
         * Passed back unchanged to onResponse and compared against the payment-cancel types in
         * onPostExecute.
         */
        String requestType;
        String url;

        public HttpRequestTask(String _requestType, String _url) {
            requestType = _requestType;
            url = _url;
        }

        @Override
        protected String doInBackground(String... params) {

            try {
                StringBuffer sb = new StringBuffer();
                sb.append(url);

                // The url, query included, is passed through ServerSetting.url before the
                // connection is opened.
                URL urlURL = new URL(ServerSetting.url(Common.emptyIfNull(sb.toString())));
                // 개인정보가 담긴 쿼리 문자열은 로그에 남기지 않습니다.
                String logUrl = sb.toString();
                // Only the part before the first '?' is logged. For example, "host/page?cardno=1"
                // is logged as "host/page".
                int queryStart = logUrl.indexOf('?');
                Log.i(TAG, "[URL] " + (queryStart >= 0 ? logUrl.substring(0, queryStart) : logUrl));

                connection = (HttpURLConnection) urlURL.openConnection();
                connection.setRequestMethod("GET");

                // Both limits are 30 seconds. A timeout is raised as an IOException, so it ends in
                // the catch below and the task returns null.
                connection.setConnectTimeout(30 * 1000);
                connection.setReadTimeout(30 * 1000);
                connection.setRequestProperty("Cache-Control", "no-cache");
                connection.setDoInput(true);

                // Any status other than 200 skips reading the body and leaves result null, so
                // onResponse gets null, just as it does on an I/O failure.
                if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {

                    inputStream = connection.getInputStream();
                    //데이터를 읽어올 버퍼를 만듭니다.
                    buffer = new ByteArrayOutputStream();
                    //읽어온 데이터를 저장할 버퍼를 만듭니다.
                    int buffer_size = 1024;
                    // Each read takes at most 1024 bytes until read returns -1. For example, a
                    // 2500-byte body needs at least three reads: 1024, 1024 and 452 bytes.
                    byte[] temp_buffer = new byte[buffer_size];
                    //데이터의 끝까지 반복하며 데이터를 읽습니다.
                    while (true) {
                        //스트림을 읽습니다.
                        int readBuffer = inputStream.read(temp_buffer, 0, buffer_size);
                        if (readBuffer == -1) {
                            //버퍼에 있는 데이터를 모두 읽었다면 반복문을 빠져나갑니다.
                            break;
                        }
                        //읽은 데이터를 내 버퍼에 저장합니다.
                        buffer.write(temp_buffer, 0, readBuffer);
                    }
                    // The body is decoded only after all bytes are collected, so a multi-byte
                    // EUC-KR character split across two reads is still decoded correctly.
                    byte[] resultBytes = buffer.toByteArray();
                    //byte[]를 스트링으로 변환.
                    String responseData = new String(resultBytes, "euc-kr");

                    Log.d(TAG, "[responseData] " + responseData);
                    // An empty or whitespace-only body is only logged and is still returned, so
                    // onResponse receives "" rather than null.
                    if (responseData.equals("")) {
                        Log.e(TAG, TAG + "[Response] NULL");
                    } else if (responseData.trim().equals("")) {
                        Log.e(TAG, TAG + "[Response] NULL");
                    }
                    //리턴
                    result = responseData;
                }
            } catch (IOException e) {
                // Any I/O failure, including an unreachable host or a timeout, ends here with
                // result still null.
                Log.d(TAG, "[doInBackground]IOException");
            } finally {
                // Each stream is closed in its own try block, so a failure while closing one
                // doesn't stop the others from closing or the connection from disconnecting.
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (NullPointerException e) {
                        Log.e(TAG, "[doInBackground] NullPointerException");
                    } catch (IOException e) {
                        Log.e(TAG, "[doInBackground] IOException");
                    }
                }
                if (inputStream != null) {
                    //입력스트림 종료.
                    try {
                        inputStream.close();
                    } catch (NullPointerException e) {
                        Log.e(TAG, "[doInBackground] NullPointerException");
                    } catch (IOException e) {
                        Log.e(TAG, "[doInBackground] IOException");
                    }
                }
                if (buffer != null) {
                    //버퍼 종료.
                    try {
                        buffer.close();
                    } catch (NullPointerException e) {
                        Log.e(TAG, "[doInBackground] NullPointerException");
                    } catch (IOException e) {
                        Log.e(TAG, "[doInBackground] IOException");
                    }
                }
                //Connection 종료
                if (connection != null) {
                    connection.disconnect();
                }
            }
            //결과 반환
            return result;
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // With no active screen, or a destroyed one, no loading dialog is created, and
            // onPostExecute then skips the dismissal.
            if (NfcSession.activeBase != null && !NfcSession.activeBase.isDestroyed()) {
                progressDialog = new LoadingDialog(NfcSession.activeBase);
                // The owner is recorded so that onPostExecute checks the screen the dialog was
                // shown on, not whichever is current later.
                progressDialog.setOwnerActivity(NfcSession.activeBase);
                progressDialog.show();
            }
        }

        @Override
        protected void onPostExecute(String result) {

            // The response goes to the activity that created this task, before the loading dialog
            // is dismissed and before the cancel handling below.
            onResponse(requestType, result);
            // Dismissed unless the screen it was shown on is destroyed (its window is gone with it),
            // whichever screen is active now.
            if (progressDialog != null) {
                if (!progressDialog.getOwnerActivity().isDestroyed()) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
            }

            //결제취소시
            if (result != null && (NfcSession.jegubunCreditCancel.equals(requestType) ||
                    NfcSession.jegubunBankingCancel.equals(requestType) ||
                    NfcSession.jegubunCreditCancelUbPay.equals(requestType) ||
                    NfcSession.jegubunAprvCancelUbPay.equals(requestType))) {
                // Runs only for a non-null body with one of the four cancel request types. Any
                // result other than "9000" does nothing here beyond what onResponse already did.
                try {
                    Log.e(TAG, "["+requestType+"] 결제취소");
                    JSONObject responseData = new JSONObject(result);
                    String resultCode = responseData.getString("result");
                    //정상완료
                    if (resultCode.equals("9000")) {
                        // The dialog returns without showing if this screen is finishing or
                        // destroyed, but the state updates below run either way.
                        showPaymentCancelledDialog();
                        NfcSession.cancelDone = false;
                        // flag4 is copied into flag3 and flag2 into flag1 before savePayInfo, so
                        // the saved copy holds the copied values; resetCancelPay runs last.
                        NfcSession.payInfo.flag3 = NfcSession.payInfo.flag4;
                        NfcSession.payInfo.flag1 = NfcSession.payInfo.flag2;
                        NfcSession.savePayInfo(BaseNfcActivity.this);
                        NfcSession.resetCancelPay(BaseNfcActivity.this);
                    }
                } catch (JSONException e) {
                    // A body that isn't JSON, or has no result key, is only logged; no cancel
                    // dialog appears and no state changes.
                    Log.e(TAG, "["+requestType+"] JSONException");
                }

            }
        }

    }

}
