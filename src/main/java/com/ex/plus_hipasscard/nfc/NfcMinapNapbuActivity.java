/*
 * Runs the NFC prepaid-card payment of a vehicle's unpaid tolls, and the cancellation of that
 * payment. onCreate picks the vehicle from the intent's array and a stored preference, seeds
 * NfcSession.minapInfo and asks for the server's figures. onResponse(boolean) compares the app's
 * count and amount with the server's, then starts polling, warns, or asks the user to confirm.
 * refreshContent, which startTimer and stopTimer turn on and off, reads the shared NfcSession
 * fields, moves phase forward, switches currentRequest to Napbu or NapbuCancel, and reacts once to
 * each new connectionState. state picks payment or cancellation, phase tracks waiting, operating
 * and finished, and dialogs send the user's choice to retry, cancel or a finish with a result.
 */
package com.ex.plus_hipasscard.nfc;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.nfc.activity.NfcBaseActivity;
import com.ex.plus_hipasscard.nfc.model.TransferInfo;
import com.ex.plus_hipasscard.nfc.tcp.NfcConnectionState;
import com.ex.plus_hipasscard.nfc.tcp.NfcFlowStep;
import com.ex.plus_hipasscard.nfc.tcp.NfcRequestType;
import com.ex.plus_hipasscard.nfc.tcp.NfcSession;

import app.base.BaseDialog;
import app.callback.CommonUtils;
import app.callback.FormatUtil;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class NfcMinapNapbuActivity extends NfcBaseActivity {
	private static final String TAG = NfcMinapNapbuActivity.class.getName();

	Button btnSelectCar;
	Button btnNapbu;
	Button btnOk;
	TextView tvMessage;
	TextView tvMinapCnt, tvMinapAmt;


	boolean dialogShowing = false;	//실패 다이얼로그가 이미 표시되었는지 체크용


	/**
	 * Only beginCancelNapbu changes state, moving it to STATE_CANCEL_NAPBU; nothing here sets it
	 * back to STATE_NAPBU.
	 */
	private final int STATE_NAPBU = 1;
	private final int STATE_CANCEL_NAPBU = 2;
	int state = STATE_NAPBU;

	/**
	 * phase moves from INFO_WAIT to OPERATION_WAIT when refreshContent starts the card operation,
	 * and to FINISH on any outcome; retryNapbu and beginCancelNapbu put it back to INFO_WAIT.
	 */
	private final int PHASE_INFO_WAIT = 0;	//서버에 정보를 요청중임
	private final int PHASE_OPERATION_WAIT = 1;	//요청 정보를 받아왔고 주기적 폴링을 돌리는 중
	private final int PHASE_FINISH = 2;
	int phase = PHASE_INFO_WAIT;

	//------------------------------------------------------
	// 내부 카운터들...
	//
	int pollCount = 0;	//취소로 들어오는 경우에만 해당, 주기적인 폴링 카운트 증가용.. 일정 횟수를 넘으면 취소 실패로 처리함.


	// ------------------------------------------------------
	// 대표차량번호 선택
	// ------------------------------------------------------
	String[] carNo;
	/**
	 * Starts empty so that onCreate falls back to the stored preference value; selPos stays -1 (no
	 * item checked in the choice dialog) unless the intent supplies cars.
	 */
	String selCarNo = "";
	int selPos = -1;

	// ------------------------------------------------------
	// 이벤트 핸들러 : 대표차량 선택버튼 누렀을 때
	// ------------------------------------------------------
	public void showCarDialog(){
		// Choosing a car clears serverMinapInfo and restarts minapInfo, so refreshContent stops
		// polling in payment state until the new server figures arrive.
		showSingleChoice(carNo, selPos, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();

				try {
					// selPos is assigned before the index is checked, so an out-of-range choice
					// keeps the new selPos but the old car, and the request below is still sent.
					selPos = which;
					selCarNo = carNo[selPos];

					//현재 값을 리셋시켜. 그래야 거래요청 성공시 서버와 통신해..
					NfcSession.serverMinapInfo = null;

					NfcSession.minapInfo = new TransferInfo();
					NfcSession.minapInfo.carNo = selCarNo;
					btnSelectCar.setText(selCarNo);

				} catch (IndexOutOfBoundsException e) {
					Log.e(TAG, "[showCarDialog] IndexOutOfBoundsException");
				}

				// 미납요금정보 요청
				if (state == STATE_NAPBU)
					sendRequest(NfcFlowStep.MINAP_INFO, true);

			}
		});
	}
	/**
	 * Passes empty title and button labels with no button listeners, so only tapping an item acts.
	 */
	public void showSingleChoice(Object items, int checkedItem, DialogInterface.OnClickListener onClicked){
		buildChoiceDialog(items, checkedItem, "", onClicked, "", null, "", null);
	}

	/**
	 * items must be a CharSequence array. Null shows nothing. Empty strings are passed for the title
	 * and button labels.
	 */
	public void buildChoiceDialog(Object items, int checkedItem, String title, DialogInterface.OnClickListener itemListener, String ok, DialogInterface.OnClickListener okClick, String cancel, DialogInterface.OnClickListener cancelClick)
	{
		if(items != null)
		{
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setSingleChoiceItems((CharSequence[]) items, checkedItem, itemListener).create();

			builder.setTitle(title);
			builder.setPositiveButton(ok, okClick);
			builder.setNegativeButton(cancel, cancelClick);
			builder.setCancelable(true);
			builder.show();
		}
	}
	// ------------------------------------------------------
	// 이벤트 핸들러 : 미납내역 확인 / cancel 버튼 클릭했을 때
	// ------------------------------------------------------
	public void onBtnCancelClicked(View v){
		// Polling stops before the question appears, so refreshContent cannot change the screen
		// while the user decides.
		stopTimer();

		showCancelConfirm(1);
	}

	//-------------------------------------------------------------
	// 이벤트핸들러 : 납부 버튼을 눌렀을 때..
	//-------------------------------------------------------------
	public void onBtnNapbuClicked(View v){
		// Only resets phase; nothing here restarts the timer, so the reset takes effect on the
		// next poll started elsewhere.
		phase = PHASE_INFO_WAIT;
	}

	//============================================================================================
	// 이벤트핸들러 : 미납납부가 완료 혹은 취소가 완료됐을 때 OK 버튼을 눌러 화면을 종료할 경우...
	//============================================================================================
	public void onBtnOkClicked(View v){
		setResult(RESULT_OK);
		finish();
	}

	// ------------------------------------------------------

	@Override
	protected void onResponse(String primitive, String objStr)
	{
		// A null objStr is ignored. JSON without a string "result", or text that fails to parse,
		// is only logged. Result "1000" clears the pending cancel notice and ends with RESULT_OK,
		// and any other code shows a failure dialog and leaves the screen open.
		Log.d(TAG, "[Primitive] " + primitive + " [ObjStr] " + objStr);

		if (objStr != null) {
			try
			{
				JSONObject jobj = new JSONObject(objStr);
				String resultCd = jobj.getString("result");
				if(resultCd.equals("1000")) {	//납부성공
					NfcSession.payInfo.cancelNoticePending = false;
					setResult(RESULT_OK);
					finish();
				}
				else {
					String msg = "실패하였습니다.";
					CommonUtils.showConfirmDialog(this, "미납납부 취소" , msg);
				}
			}
			catch(JSONException e)
			{
				Log.e(TAG, "[onResponse] JSONException");
			}
		}
	}



	@Override
	public void onResponse(boolean success) {
		// Success is acted on only in payment state while still waiting for info, so a late or
		// repeated response after phase has moved on is ignored; failure always ends the screen
		// with RESULT_CANCELED.
		if(success) {
			if (state != STATE_NAPBU) return;
			if (phase != PHASE_INFO_WAIT) return;
			// On success, both minapInfo and serverMinapInfo must already be set.
			Log.d(TAG,"minap app,server cnt ="+NfcSession.minapInfo.unpaidCount+","+NfcSession.serverMinapInfo.unpaidCount);
			Log.d(TAG,"minap app,server amt ="+NfcSession.minapInfo.unpaidAmount+","+NfcSession.serverMinapInfo.unpaidAmount);

			//---------------------------------------------------------
			//
			tvMinapCnt.setText(NfcSession.serverMinapInfo.unpaidCount +"");
			tvMinapAmt.setText(FormatUtil.formatNumber(NfcSession.serverMinapInfo.unpaidAmount));

			//실제 금액이 0원이면 납부할 필요 없음.
			if (NfcSession.serverMinapInfo.unpaidAmount == 0) {
				showNapbuWarning(2);
			}
			else if ( NfcSession.minapInfo.unpaidAmount == NfcSession.serverMinapInfo.unpaidAmount &&
					NfcSession.minapInfo.unpaidCount == NfcSession.serverMinapInfo.unpaidCount) {
				startTimer();
			}
			else {
				//금액이 다를 때 납부 여부 물어보기
				showConfirmPayment();
			}

		}
		else {
			//실패
			Toast.makeText(this, "서버와의 통신에 실패하여 통행료 미납 납부가 불가능합니다.", Toast.LENGTH_SHORT).show();
			setResult(RESULT_CANCELED);
			finish();
		}
	}
	//----------------------------------------------------------------------------------------------------
	// 주기적으로 불림 : 상태가 바뀌었을 때만 화면을 갱신하므로 같은 처리가 중복 실행되지는 않음.
	//----------------------------------------------------------------------------------------------------
	@Override
	public void refreshContent() {
		//서버 정보를 아직 갖고 오지 못한 상태임.
		if (state == STATE_NAPBU && NfcSession.serverMinapInfo == null) {
			stopTimer();
			return;
		}

		// Acts only while a request is in progress and a card number has been read.
		if (NfcSession.requesting && !NfcSession.cardStatus.getCardNumber().equals("")) {

			// NFC 태그가 제대로 작동되지 않았을 때 ...
			if(!NfcSession.cardStatus.isValid()) {
				phase = PHASE_FINISH;
				stopTimer();
				showNfcWarningDialog();
				return;
			}

			//------------------------------------------------------------------
			// 취소요청에 대한 무응답 시 실패처리 하기 위해 일정회수 초과했을 때
			//------------------------------------------------------------------
			if (state == STATE_CANCEL_NAPBU) {

				// The first poll after beginCancelNapbu only switches to the cancel operation;
				// counting starts on the polls after it.
				if (phase == PHASE_INFO_WAIT) {
					//취소 시작
					showCancellingState();
					return;
				}
				pollCount++;

				// On the 71st counted poll the failure is forced into connectionState, and the
				// switch below handles it in this same call because it differs from
				// lastConnectionState.
				if (pollCount > 70) {
					NfcSession.connectionState = NfcConnectionState.NFC_NAPBU_CANCEL_FAIL;
				}
			}

			//------------------------------------------------------------------------------------
			//  최초 미납요금 선불카드 납부 시작. 서버 미납 요금과 일치하면 납부 시작...
			//------------------------------------------------------------------------------------
			else if (state == STATE_NAPBU && phase == PHASE_INFO_WAIT) {
				// 1. 납부할 요금이 카드 잔액보다 많으면 잔액 부족 메시지 출력 후 납부 취소...
				if(NfcSession.cardStatus.getCardNumber().length() == 16 && NfcSession.minapInfo != null
						&& NfcSession.minapInfo.unpaidAmount > NfcSession.cardStatus.getBalance()){
					stopTimer();
					phase = PHASE_FINISH;
					showNapbuWarning(1);
					return;
				}

				//2. 서버 미납 요구 요금 비교
				if (Objects.requireNonNull(NfcSession.minapInfo).unpaidCount == NfcSession.serverMinapInfo.unpaidCount &&
						NfcSession.minapInfo.unpaidAmount == NfcSession.serverMinapInfo.unpaidAmount) {
					showNapbuInProgress();	//미납납부중
					return;
				}

				// The figures differ, so payment ends with the mismatch warning; execution still
				// continues into the state check below.
				phase = PHASE_FINISH;
				stopTimer();
				showNapbuWarning(2);
			}

			// lastConnectionState remembers the last value handled, so each outcome runs its case
			// once even though polling repeats.
			if (NfcSession.connectionState == NfcSession.lastConnectionState)
				return;
			NfcSession.lastConnectionState = NfcSession.connectionState;


			switch (NfcSession.connectionState) {
				//----------------------------------------------------------------------------
				// NFC 통신이 예외처리 된 경우.. 납부 자체를 할 수 없음.
				//----------------------------------------------------------------------------
				case NFC_FAIL:
					phase = PHASE_FINISH;
					tvMessage.setText("nfc통신실패 : nfc 통신이 실패되었습니다.\n" +
							NfcSession.lastError);
					return;

				//---------------------------------------------------------------------------------
				// 선불카드 납부와 관련해서 작업 성공/실패가 나오는 경우는 아래에 case문에 있음.
				//---------------------------------------------------------------------------------
				case NFC_NAPBU_SUCCESS:
					phase = PHASE_FINISH;
					tvMessage.setText("미납납부완료 : 새빛교통 하이패스 카드에 의한 미납납부가 완료되었습니다.");
					btnOk.setVisibility(View.VISIBLE);
					break;
				case NFC_NAPBU_FAIL:
					phase = PHASE_FINISH;
					tvMessage.setText("미납납부실패 : 새빛교통 하이패스 카드에 의한 미납납부가 실패되었습니다.\n" +
							NfcSession.lastError);
					showNapbuFailDialog();
					break;

				//---------------------------------------------------------------------------------------
				// 미납납부 취소 결과
				//---------------------------------------------------------------------------------------
				case NFC_NAPBU_CANCEL_SUCCESS:
					phase =PHASE_FINISH;
					tvMessage.setText("미납납부 취소완료 : 새빛교통 하이패스 카드 미납납부 취소가 완료되었습니다.");
					btnOk.setVisibility(View.INVISIBLE);

					NfcSession.connectionState = NfcConnectionState.NFC_CONNECTED;
					break;

				// Ends the screen with RESULT_OK even though the cancellation failed.
				case NFC_NAPBU_CANCEL_FAIL:
					phase = PHASE_FINISH;
					tvMessage.setText("미납납부 취소실패 : 서버와의 통신 오류로 미납납부 취소가 실패되었습니다.\n" +
							NfcSession.lastError);

					stopTimer();

					setResult(RESULT_OK);
					finish();
					return;

				default:
					return;
			}

			// Reached only from the cases that break: payment success, payment failure and cancel
			// success.
			stopTimer();
		}
	}



	/**
	 * state and serverMinapInfo are kept, so the next polls repeat the balance and figure checks
	 * before paying again.
	 */
	public void retryNapbu() {
		phase = PHASE_INFO_WAIT;

		updateStatusMessage();

		startTimer();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any child activity's result ends this screen; every code other than RESULT_OK becomes
		// RESULT_CANCELED.
		setResult(resultCode == RESULT_OK ? RESULT_OK : RESULT_CANCELED);
		finish();
		return;
	}

	// 현재 상태에 맞게 제목과 안내 메시지를 표시함
	private void updateStatusMessage() {
		// Sets the title and prompt for the current state and hides the pay button; an unknown
		// state leaves the screen unchanged.
		if (state == STATE_CANCEL_NAPBU) {
			titleText.setText("미납납부취소");
			tvMessage.setText("취소준비 : 새빛교통 하이패스 카드를 스마트폰 후면에 접촉하시기 바랍니다." );
		}
		else if (state == STATE_NAPBU) {
			titleText.setText("미납납부");
			tvMessage.setText("납부준비 : 새빛교통 하이패스 카드를 스마트폰 후면에 접촉하시기 바랍니다.");
		}
		else
			return;

		btnNapbu.setVisibility(View.INVISIBLE);
	}

	/**
	 * state must change before updateStatusMessage so the cancel text is shown, and phase returns
	 * to INFO_WAIT so the first poll calls showCancellingState.
	 */
	private void beginCancelNapbu() {
		state = STATE_CANCEL_NAPBU;

		updateStatusMessage();

		phase = PHASE_INFO_WAIT;
		startTimer();
	}


	/**
	 * Stops polling, and because dialogShowing is never cleared, at most one warning appears for
	 * the activity's life; confirming only closes the dialog, and the screen stays open.
	 */
	protected void showNapbuWarning(int errCd) {
		stopTimer();

		if (dialogShowing) return;
		dialogShowing = true;

		String message = "미납요금 정보 불일치";
		if (errCd == 1) {	//잔액 부족
			message = "새빛교통 하이패스 카드 잔액이 부족하여 새빛교통 하이패스 카드 납부가 불가능합니다.";
		}
		BaseDialog.Builder dlg = new BaseDialog.Builder(this, R.layout.nfc_default_dialog);
		dlg.setTitle("미납요금 새빛선불카드 납부 실패");
		dlg.setMessage(message);
		dlg.setGravity(Gravity.START);
		dlg.setPositiveButton("확인", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		dlg.create().show();
	}

	/**
	 * pollCount restarts here, so the 70-poll limit counts from the start of the cancel operation.
	 */
	protected void showCancellingState() {
		phase = PHASE_OPERATION_WAIT;
		titleText.setText("미납납부 취소");
		tvMessage.setText("미납납부취소중 ... : 새빛교통 하이패스 카드를 스마트폰에서 분리하지 마십시오.");
		pollCount = 0;

		// Later polls now send the cancel instead of nothing, as showNapbuInProgress does for the payment.
		NfcSession.currentRequest = NfcRequestType.NapbuCancel;
	}

	/**
	 * Later polls now send the payment request, and phase OPERATION_WAIT stops refreshContent from
	 * repeating its checks.
	 */
	protected void showNapbuInProgress() {
		// 폴링 요청을 미납 납부로 변경....
		phase = PHASE_OPERATION_WAIT;
		titleText.setText("미납납부");
		tvMessage.setText("미납납부중 ... : 새빛교통 하이패스 카드를 스마트폰에서 분리하지 마십시오.");

		NfcSession.currentRequest = NfcRequestType.Napbu;
	}

	/**
	 * Confirming marks the session as done and ends the screen with RESULT_CANCELED.
	 */
	public void showNfcWarningDialog() {
		BaseDialog.Builder nfcWarning = new BaseDialog.Builder(this, R.layout.nfc_default_dialog);
		nfcWarning.setTitle("nfc warning");
		nfcWarning.setMessage("새빛교통 하이패스 카드에 문제가 있어 미납납부가 불가능합니다. 새빛교통에 문의하시기 바랍니다.");
		nfcWarning.setGravity(Gravity.START);
		nfcWarning.setPositiveButton("확인", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				markNapbuDone();
				setResult(RESULT_CANCELED);
				finish();
			}
		});
		nfcWarning.create().show();
	}

	/**
	 * Yes copies the server figures into minapInfo, so refreshContent's comparison then matches
	 * and payment begins once polling restarts; No only closes the dialog and leaves polling
	 * stopped.
	 */
	public void showConfirmPayment() {
		String message = String.format("통행료 미납 총 %d건, 총액 %s원에 대하여 새빛교통 하이패스 카드로 납부하시겠습니까?.",
				NfcSession.serverMinapInfo.unpaidCount,  FormatUtil.formatNumber(NfcSession.serverMinapInfo.unpaidAmount));

		BaseDialog.Builder nfcWarning = new BaseDialog.Builder(this, R.layout.nfc_default_dialog);
		nfcWarning.setTitle("새빛선불카드 미납납부");
		nfcWarning.setMessage(message);
		nfcWarning.setGravity(Gravity.START);
		nfcWarning.setPositiveButton("예", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				//서버의 값 먼저 세팅..
				NfcSession.minapInfo.unpaidCount = NfcSession.serverMinapInfo.unpaidCount;
				NfcSession.minapInfo.unpaidAmount = NfcSession.serverMinapInfo.unpaidAmount;

				startTimer();
			}
		});
		nfcWarning.setNegativeButton("아니오", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		nfcWarning.create().show();
	}

	/**
	 * Retry goes back through retryNapbu's checks; cancel ends the screen with RESULT_CANCELED
	 * without sending a cancel request.
	 */
	public void showNapbuFailDialog() {
		BaseDialog.Builder nfcWarning = new BaseDialog.Builder(this, R.layout.nfc_default_dialog);
		nfcWarning.setTitle("미납납부 실패");
		nfcWarning.setMessage("새빛교통 하이패스 카드에 의한 미납납부가 실패되었습니다. 미납납부 재시도 또는 미납납부 취소를 선택하시기 바랍니다.");
		nfcWarning.setGravity(Gravity.START);
		nfcWarning.setPositiveButton("미납납부 재시도", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				retryNapbu();
			}
		});
		nfcWarning.setNegativeButton("미납납부 취소", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				setResult(RESULT_CANCELED);
				finish();
			}
		});
		nfcWarning.create().show();
	}

	public void markNapbuDone() {
		// 세션에 납부 처리 완료를 표시함.
		NfcSession.chargeDone = true;
	}

	/**
	 * A car from the intent array takes priority over the preference: with cars {"A","B"} and
	 * preference "B", the result is selCarNo "B" and selPos 1.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();

		//----------------------------------------
		// 대표차량 선택부
		//----------------------------------------
		btnSelectCar = findViewById(R.id.btn_select_car);
		carNo = intent.getStringArrayExtra("carNo");

		//preference에 저장된 대표차량
		String strCar = helper.getEncodedPrefString(getApplicationContext(), "SHARED_DAEPYO_CAR");

		//대표차량 불러오기
		if("".equals(selCarNo)) {
			selCarNo = strCar;
			btnSelectCar.setText(selCarNo);
		}

		if (carNo != null && carNo.length > 0)  {
			selCarNo = carNo[0];
			selPos = 0;
			for (int i = 0; i < carNo.length; i++) {
				if (carNo[i].equals(strCar)) {
					selCarNo = carNo[i];
					selPos = i;
					btnSelectCar.setText(selCarNo);
				}
			}
		}

		btnSelectCar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				showCarDialog();
			}
		});


		// minapInfo is started fresh for the selected car before any server request.
		if (selCarNo != null) {
			NfcSession.minapInfo = new TransferInfo();
			NfcSession.minapInfo.carNo = selCarNo;
		}
		//----------------------------------------

		btnNapbu = findViewById(R.id.btn_napbu);
		btnOk = findViewById(R.id.btn_ok);
		tvMessage = findViewById(R.id.tv_message);
		// Needs tvMessage and btnNapbu to be found first, since it writes to both.
		updateStatusMessage();

		tvMinapCnt = findViewById(R.id.tv_minap_cnt);
		tvMinapAmt = findViewById(R.id.tv_minap_amt);
		tvMinapCnt.setText("");
		tvMinapAmt.setText("");

		// state is always STATE_NAPBU on creation, so every new screen asks the server for the
		// unpaid figures.
		if (state == STATE_NAPBU)
			sendRequest(NfcFlowStep.MINAP_INFO, true);
	}

	@Override
	public void resetState() {

	}

	//미납납부 취소를 할 겁니까?
	public void showCancelConfirm(int stage) {
		String str;

		if (stage == 1)
			str = "미납납부를 취소하시겠습니까?";
		else
			str = "진행하던 미납납부 취소를 계속하시겠습니까?";

		BaseDialog.Builder nfcWarning = new BaseDialog.Builder(this, R.layout.nfc_default_dialog);
		nfcWarning.setTitle("미납납부 취소");
		nfcWarning.setMessage(str);

		nfcWarning.setGravity(Gravity.START);

		nfcWarning.setPositiveButton("예(미납납부 취소)", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				beginCancelNapbu();
			}
		});
		nfcWarning.setNegativeButton("아니오", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				onBtnOkClicked(null);
			}
		});
		nfcWarning.create().show();
	}




}
