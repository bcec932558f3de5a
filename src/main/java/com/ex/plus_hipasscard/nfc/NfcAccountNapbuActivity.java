/*
 * Runs a card top-up payment through the UBpay module for a card read over NFC. onCreate takes the
 * amount, external card balance and imei from the launching intent, then requestPreProcess sends a
 * pre-processing request. onResponse pulls the trace number from that reply and startUbPay opens
 * the payment screen. onActivityResult reads the payment result, and on success goToChargedPage
 * writes the approval data into NfcSession's shared payInfo and preferences before opening
 * NfcChargedActivity. Fields filled by earlier steps (amount, cardNum, userName, traceNo, ubTid,
 * appNo) are read by later ones, so this call order matters.
 */
package com.ex.plus_hipasscard.nfc;

import app.dialog.Common;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import app.base.BaseActivity;
import app.callback.CommonUtils;
import app.dialog.RequestParams;

import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.nfc.tcp.NfcSession;
import com.seldanex.android.ubpay.a23.UBModule;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class NfcAccountNapbuActivity extends BaseActivity {

	private static final String TAG = NfcAccountNapbuActivity.class.getName();

	String totalAmt = "";//추가 충전금액
	String exCardRemained = "";//외부카드 잔액
	String imei = "";
	/**
	 * Set from the pre-process reply; ubTid and appNo are set only after the payment screen
	 * returns a result.
	 */
	String traceNo;
	String ubTid;
	String appNo;
	String userName;
	String amount;
	String cardNum;
	@Override
	protected void onResponse(String jegubun, String response) {
		Log.d(TAG, "[Primitive] " + jegubun + " [ObjStr] " + response);

		if ("UBPAY_PRE_PROCESS".equals(jegubun)) {
			try {
				traceNo = new JSONObject(response).getString("trace_no");
				startUbPay(traceNo);

			} catch (JSONException e) {
				Log.e(TAG, "[UBPAY_PRE_PROCESS] JSONException");
				Toast.makeText(this, response.trim(), Toast.LENGTH_SHORT).show();
			}
		}
	}
	/**
	 * Copies the values from the last payment result into payInfo (appNo as sessionKey, traceNo as
	 * approvalNo, ubTid as appId) and saves it before mirroring tid and trace number into
	 * encrypted preferences.
	 */
	public void goToChargedPage() {
		NfcSession.napbuInfo = null;
		NfcSession.markChargeNeeded(this);
		NfcSession.payInfo.sessionKey = appNo;
		NfcSession.payInfo.approvalNo = traceNo;
		NfcSession.payInfo.appId = ubTid;
		NfcSession.payInfo.flag1 = true;
		NfcSession.payInfo.flag2 = false;
		NfcSession.payInfo.payDateTime = CommonUtils.currentDateTime();
		NfcSession.savePayInfo(this);

		common.setPrefEncryptedString(this, "SHARED_RESTTID", NfcSession.payInfo.appId );
		common.setPrefEncryptedString(this, "SHARED_RESTAUTHNO", traceNo );

		Intent intent = new Intent(NfcAccountNapbuActivity.this, NfcChargedActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		// The 9004 result comes back to onActivityResult, and RESULT_OK there calls this method
		// again.
		startActivityForResult(intent, 9004);
	}
	public void startUbPay(String tranceNo) {
		traceNo = tranceNo;

		// Splitting the formatted time on the dash gives the date part for req_ymd and the time
		// part for req_time.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd-HHmmss", Locale.KOREA);

		Date currentTime = new Date();
		String mTime = formatter.format(currentTime);



		Calendar cal = GregorianCalendar.getInstance();
		cal.setTime(currentTime);
		// The expiry is five minutes after the request time. Calendar rolls it over hour and day
		// boundaries, and removing the dash leaves one continuous yyyyMMddHHmmss string.
		cal.add(Calendar.MINUTE, 5);
		Date dateafter5Minute = cal.getTime();
		String expireDate = formatter.format(dateafter5Minute);
		expireDate = expireDate.replace("-","");

		String ipinCi=  common.getEncodedPrefString(this, "SHARED_USER_IPIN_CI");

		// req_amt carries totalAmt, and sale_info lists amount as both unit price and total with
		// quantity 1. Both equal totalAmt because onCreate passes totalAmt to requestPreProcess.
		// return_parameter joins CI, name, card number, amount, balance, imei, device model and OS
		// release with a fixed separator.
		String jsonStr = "{\"proto_fg\":\"1010\",\"sale_fg\":\"02\", \"zp_use_yn\":\"Y\", \"trace_no\":\"" + traceNo + "\", \"req_ymd\": \""+ mTime.split("-")[0]+"\", \"req_time\":\""+ mTime.split("-")[1]+"\", \"h_id\":\"YOUR_H_ID\", \"site_cd\":\"YOUR_SITE_CD\", \"media_fg\":\"06\", \"hphone\":\"\", \"alert_fg\":\"0\", \"app_fg\":\"3\", \"app_group\":\"23\", \"cust_name\":\"\", \"req_amt\":\""+totalAmt +"\", \"svc_amt\":\"0\", \"tax\":\"0\", \"unit_mgr_no\":\"YOUR_UNIT_MGR_NO\", \"point_yn\":\"N\", \"expire_dt\":\""+ expireDate +"\", \"point_fg\":\"00\", \"sale_info\":\"001|후불하이패스카드|"+amount+"|1|"+amount+"\", \"return_parameter\":\""+ipinCi+ "acmecorp" +userName+ "acmecorp" +cardNum+ "acmecorp" + amount+ "acmecorp" + exCardRemained+ "acmecorp" + imei+ "acmecorp" + Build.MODEL+ "acmecorp" + Build.VERSION.RELEASE + "\", \"site_rtn_url\":\"https://m.tollcard.example:443/nfcUBPayNext.jsp\"}";

		Log.e(TAG, "[goUbPay2] UBPAY 전문 전송");
		// Request code 102 is what onActivityResult matches to read the payment result.
		UBModule.getUBpayModule().startUBpay(this, 102, jsonStr);
		Toast.makeText(this, "페이지를 불러오는 중입니다. 잠시만 기다려주세요.", Toast.LENGTH_SHORT).show();
	}

	/**
	 * Stores amount and the card number from preferences for startUbPay, then sends the same
	 * amount as p_amt, charge_amount and pay_amount. The reply arrives in onResponse under the
	 * same key.
	 */
	public void requestPreProcess(String amount) {
		Log.e(TAG, "[UBPAY_PRE_PROCESS] UBPAY 전처리");
		RequestParams param = new RequestParams("UBPAY_PRE_PROCESS");
		this.amount = amount;
		this.cardNum = common.getPrefString(this, "SHARED_CHARGE_CARDNUM");
		param.putString("p_amt",amount);
		param.putString("p_uname",userName);
		param.putString("user_id",common.getEncodedPrefString(this, "SHARED_USER_ID"));
		param.putString("ipin_ci",common.getEncodedPrefString(this, "SHARED_USER_IPIN_CI"));
		param.putString("charge_amount",amount);
		param.putString("pay_amount",amount);
		param.putString("ex_card_no",this.cardNum);
		param.putString("ex_card_remained",exCardRemained);
		param.putString("imei",imei);
		new RequestTask("UBPAY_PRE_PROCESS", "https://m.tollcard.example:443/nfcUBPayStart2.jsp?" + param).execute();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log.d(TAG, "[requestCode]: " + requestCode + "//[resultCode]: " + resultCode);

		if (requestCode == 102) {
			Log.e(TAG, "[requestCode] REQUEST_UBPAY");
			if (resultCode == RESULT_OK) {
				Log.e(TAG, "[resultCode] RESULT_OK");
				Log.e(TAG, "[data] " + data.getStringExtra("result"));
				try {
					JSONObject dataObj = new JSONObject(data.getStringExtra("result"));
					String rtnCode = dataObj.getString("rtn_cd");
					String rtnMsg = dataObj.getString("rtn_msg");
					ubTid = dataObj.getString("ub_tid");
					appNo = dataObj.getString("app_no");

					Log.e(TAG, "[rtnCode] " + rtnCode + "[rtnMsg] " + rtnMsg + "[tid] " + ubTid+ "[app_no] " + appNo);
					// Success is any rtn_cd that contains "0000", not only an exact match.
					if (rtnCode.contains("0000")) {
						Log.e(TAG, "[충전완료]");
						goToChargedPage();
					} else {
						Log.e(TAG, "[충전실패]");
						showAlertWithListener(NfcAccountNapbuActivity.this, "", "NFC 충전", rtnMsg, false, new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								clearState();
							}
						});
					}

				} catch (JSONException e) {
					Log.e(TAG, "[RESULT_OK] JSONException");
					Toast.makeText(this, "NFC 충전에 실패했습니다.", Toast.LENGTH_SHORT).show();
					clearState();
					Intent menuIntent = new Intent(this, NfcMenuActivity.class);
					menuIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
					startActivity(menuIntent);
				}
			} else {
				// Any non-OK return from the payment screen closes this activity without a
				// message.
				finish();
			}
		} else {
			if (resultCode == RESULT_OK)
			{
				int nRequest = requestCode;
                // Only these three request codes lead to the charged page; RESULT_OK from any
                // other code is ignored.
                if (nRequest == 9002 || nRequest == 9004 ||  nRequest == 9005)
				{
					goToChargedPage();
				}
			}
			else if (resultCode == RESULT_CANCELED)
			{
				Log.e(TAG, "[requestCode] RESULT_CANCELED");
				String resultMsg = "";
				//에러처리
				View.OnClickListener btnFunc = null;
				// If there is no data or no resultMsg, the message is empty and the default
				// interruption text below is used. Both branches clear state and return to the
				// menu.
				if (data != null)
					resultMsg = Common.emptyIfNull(data.getStringExtra("resultMsg"));

				if (!"".equals(resultMsg)) {
					btnFunc = new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							clearState();
							Intent mainIntent = new Intent(NfcAccountNapbuActivity.this, NfcMenuActivity.class);
							mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
							startActivity(mainIntent);
						}
					};
				} else {
					Log.e(TAG, "[충전중단]");
					btnFunc = new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							clearState();
							Intent mainIntent = new Intent(NfcAccountNapbuActivity.this, NfcMenuActivity.class);
							mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
							startActivity(mainIntent);
						}
					};
					resultMsg = "NFC 충전 절차를 중단 하셨습니다. \n결제를 진행 하셨다면 약  후 충전 결과를 확인하여 주시기 바랍니다.";
				}
				showAlertWithListener(this, "", "NFC 충전", resultMsg, false, btnFunc);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_nfc_ubpay);
		activityList.add(this);
		currentActivity = this;

		//충전 요청 값 받기
		Intent chargeIntent = getIntent();

		// The activity closes unless imei is present along with at least one of total_amt or
		// ex_card_remained. A missing one of those two leaves its field null from getStringExtra.
		if (chargeIntent == null || ((!chargeIntent.hasExtra("total_amt")) && (!chargeIntent.hasExtra("ex_card_remained"))) || !chargeIntent.hasExtra("imei")) {
			finish();
			return;
		} else {
			this.totalAmt = chargeIntent.getStringExtra("total_amt");
			this.exCardRemained = chargeIntent.getStringExtra("ex_card_remained");
			this.imei = chargeIntent.getStringExtra("imei");
		}

		// userName must be loaded before requestPreProcess, which sends it as p_uname and keeps it
		// for the return parameter.
		this.userName =  common.getEncodedPrefString(this, "SHARED_USER_NAME");
		// The pre-process request is sent as soon as the activity is created, so each new instance
		// starts a new request.
		requestPreProcess(this.totalAmt);

		((Button)findViewById(R.id.btn_top_back)).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The charge time is saved on both pause and resume, so it is refreshed whenever the
		// screen leaves or regains the foreground.
		NfcSession.saveChargeTime(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		NfcSession.saveChargeTime(this);
	}
}
