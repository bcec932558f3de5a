/*
 * Collects an auto-charge amount and base balance for a card and passes them to the password entry
 * screen. onCreate reads the card number, the navigation values path, flag and mainFlag, and the
 * account details from the intent. When a CardInfo extra is present, its card number and
 * auto-charge bank code, bank name and account number replace the separate extras. setupViews
 * shows the account and bank and wires the buttons, and each exit path picks its destination from
 * mainFlag and flag, carrying the extras forward. onResponse handles an auto-charge update reply
 * and, on success, opens the completion screen with the chosen amounts and today's date.
 */
package com.ex.plus_hipasscard.mcard.charge;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.mcard.add.CardAddMainActivity;
import com.ex.plus_hipasscard.mcard.add.CardChargeBankInfoActivity;
import com.ex.plus_hipasscard.mcard.add.CardPasswordAddActivity;
import com.ex.plus_hipasscard.mcard.charge.model.CardInfo;

import app.base.BaseActivity;
import app.binding.CardAutoChargeApplyBinding;
import app.callback.FormatUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class CardAutoChargeApplyActivity extends BaseActivity implements View.OnClickListener{

	private final static String TAG = CardAutoChargeApplyActivity.class.getName();
	private CardAutoChargeApplyBinding binding;

	// 카드번호
	private String exCardNumber;
	private String flag; // 페이지 전환 관리용 flag
	private String mainFlag; // 전환 시 이전 페이지 (chargeMgnt 등)

	/**
	 * Defaults to "" so the equals calls in the button handlers never see null.
	 */
	private String path = "";

	/**
	 * Both stay 0 until goToPasswordAdd maps the checked buttons to won values. onResponse
	 * forwards whatever they hold at that moment.
	 */
	int amount = 0;
	int baseAmount = 0;

	private String bankCode; // 자동충전시 선택한 뱅크코드
	private String bankName; // 자동충전시 선택한 계좌 뱅크명
	private String maskingAccountNumber; // 자동충전시 선택한 계좌번호 (마스킹)
	private String accountNumber; // 자동충전시 선택한 계좌번호
	private String accountName; // 자동충전시 선택한 예금주명

	CardInfo cardInfo;

	/**
	 * onCreate
	 *
	 * @param savedInstanceState
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// activity_card_auto_charge_apply.xml 파일 바인딩
		binding = DataBindingUtil.setContentView(this, R.layout.activity_card_auto_charge_apply);
		binding.setActivity(this);

		Intent intent = getIntent();
		exCardNumber = intent.getStringExtra("exCardNumber");
		// Missing path, flag and mainFlag extras become "", but exCardNumber and the account
		// extras may stay null.
		path = intent.getStringExtra("path") == null? "" : intent.getStringExtra("path");

		flag = intent.getStringExtra("flag") == null? "" : intent.getStringExtra("flag");
		mainFlag = intent.getStringExtra("mainFlag") != null ? intent.getStringExtra("mainFlag") : "";

		// 계좌정보
		maskingAccountNumber = intent.getStringExtra("maskingAccountNumber");
		bankCode = intent.getStringExtra("bankCd");
		bankName = intent.getStringExtra("bankName");
		accountNumber = intent.getStringExtra("accountNumber");
		accountName = intent.getStringExtra("accountName");

		// 카드 객체가 있으면 카드 정보로 카드번호와 계좌 정보를 설정
		if(intent.hasExtra("cardInfo")) {
			cardInfo = (CardInfo)intent.getSerializableExtra("cardInfo");
			// cardInfo's card number wins, and the exCardNumber extra is used only when it is
			// null. The three auto-charge account fields are replaced even when cardInfo holds
			// null for them. accountName and the masked number still come from the separate
			// extras.
			exCardNumber = cardInfo.getCardNo() != null? cardInfo.getCardNo() : intent.getStringExtra("exCardNumber");
			bankCode = cardInfo.getAutoChargeAccountBankCode();
			bankName = cardInfo.getAutoChargeAccountBank();
			accountNumber = cardInfo.getAutoChargeBankAccountNo();
		}

		// 액티비티 리스트에 추가
		BaseActivity.activityList.add(this);
		currentActivity = this;

		// '자동충전 신청' 화면 UI 관련 설정
		setupViews();
	}

	/**
	 * UI 초기화
	 *
	 */
	private void setupViews() {

		binding.includeTop.titleText.setText("자동충전 신청");

		// [ 하단 좌측 이벤트 ]
		binding.includeTop.backButton.setOnClickListener(new View.OnClickListener() {
			// Top back button. Only the "chargeMgnt" origin navigates, to CardChargeManageActivity
			// with the card number. Every other origin just calls showError and stays on this
			// screen.
			@Override
			public void onClick(View v) {

				// 자동충전관리 에서 넘어온 경우
				if ("chargeMgnt".equals(mainFlag)) {

					Intent intent = new Intent(getApplicationContext(), CardChargeManageActivity.class);
					intent.putExtra("CARD_NO", cardInfo.getCardNo());
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
					startActivity(intent);
					finish();

				} else {

					showError(getApplicationContext());
				}
			}
		});

		// [ 하단 우측 이벤트 : 이전 화면으로 이동 ]
		binding.includeTop.homeButton.setOnClickListener(new View.OnClickListener() {
			// With "chargeMgnt" this goes to CardAutoChargeMainActivity, and with flag
			// "chargeInfo" to CardChargeInfoActivity. Both then get cardInfo, path and mainFlag
			// and close this screen. Any other case reopens CardAddMainActivity with all the
			// account extras and returns before finish() is reached.
			@Override
			public void onClick(View v) {

				Intent intent;

				if (mainFlag.equals("chargeMgnt")) {

					intent = new Intent(getApplicationContext(), CardAutoChargeMainActivity.class);
				} else {
					if (flag.equals("chargeInfo")) {

						intent = new Intent(getApplicationContext(), CardChargeInfoActivity.class);
						intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
					} else {

						intent = new Intent(getApplicationContext(), CardAddMainActivity.class);
						intent.putExtra("exCardNumber", exCardNumber);
						// path is passed through only when the card already has auto charge ("Y").
						// Otherwise, or without cardInfo, CardAddMainActivity receives
						// "firstAddComplete".
						intent.putExtra("path", cardInfo != null && "Y".equals(cardInfo.getAutoChargeCardYn()) ? path : "firstAddComplete");
						intent.putExtra("cardInfo", cardInfo);
						intent.putExtra("mainFlag", mainFlag);
						intent.putExtra("flag", flag);
						intent.putExtra("maskingAccountNumber", maskingAccountNumber);
						intent.putExtra("bankCd", bankCode);
						intent.putExtra("bankName", bankName);
						intent.putExtra("accountNumber", accountNumber);
						intent.putExtra("accountName", accountName);
						intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
						startActivity(intent);
						return;
					}
				}

				intent.putExtra("cardInfo", cardInfo);
				intent.putExtra("path", path);
				intent.putExtra("mainFlag", mainFlag);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivity(intent);
				finish();
			}
		});

		// [ 계좌번호 표시 : 마스킹 된 번호가 없으면 앞 5자리 이외는 * 대체하여 표기 ]
		String maskingAcct = maskingAccountNumber;
		// Without a masked number, the first 5 characters are shown and the rest become '*'. An
		// 11-character account shows 5 characters then 6 asterisks. With exactly 5 characters the
		// loop never runs and the 5 characters are shown as they are.
		if (maskingAcct == null || "".equals(maskingAcct)) {

			if (accountNumber != null && !accountNumber.equals("")) {

				// Math.min keeps the substring inside the string for short accounts. For example,
				// "1234" stays "1234" with no asterisks added.
				String str = accountNumber.substring(0, Math.min(5, accountNumber.length()));

				// 계좌번호의 5자리 이후 자리 만큼만 '*'로 표기
				for (int i = 0; i < accountNumber.substring(Math.min(5, accountNumber.length())).length(); i++) {

					str = str + "*";
				}
				binding.accountNumber.setText(str);
			}
		} else {
			// A supplied masked number is shown exactly as it arrives.
			binding.accountNumber.setText(maskingAccountNumber);
		}

		// [ 은행명 ]
		binding.bankNm.setText(bankName);

		// [ 확인 버튼 : 추가 완료 경로가 아니면 계좌 정보 화면으로 이동 ]
		binding.btnChangeAccount.setOnClickListener(new View.OnClickListener() {

			// On the "addComplete" path this only calls showError. Otherwise it opens
			// CardChargeBankInfoActivity with flag set to "chargeInfo" instead of this screen's
			// own flag, and closes this screen.
			@Override
			public void onClick(View v) {
				if (path.equals("addComplete")) {

					showError(CardAutoChargeApplyActivity.this);

				} else {
					Intent intent = new Intent(CardAutoChargeApplyActivity.this, CardChargeBankInfoActivity.class);
					CardInfo cardInfo = CardAutoChargeApplyActivity.this.cardInfo;
					intent.putExtra("path", path);
					intent.putExtra("cardInfo", cardInfo);
					intent.putExtra("mainFlag", mainFlag);
					intent.putExtra("flag", "chargeInfo");
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
					startActivity(intent);
					finish();
				}
			}
		});

		binding.btnOk.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// 선택한 금액 확인 후 비밀번호 입력 화면으로 이동
				goToPasswordAdd();
			}
		});

		initMenu(binding.includeBottom, "MCARD");

	}

	/**
	 * @Method	: goToPasswordAdd
	 * @desc	: 자동충전금액 / 기준잔액 선택 확인 후 비밀번호 입력 화면으로 이동
	 */
	public void goToPasswordAdd() {

		/**
		 *  [ 자동충전금액 부분 처리 ]
		 */

		// 30,000원
		if( binding.charge1.isChecked()) {

			// The first checked button wins: charge1 gives 30000, charge2 gives 50000 and charge4
			// gives 100000. With none checked, a toast asks for a choice and nothing is sent.
			amount = 30000;

			// 50,000원
		} else if( binding.charge2.isChecked() ) {

			amount = 50000;

			// 100,000원
		} else if(binding.charge4.isChecked()) {

			amount = 100000;

			// 선택 되지 않은 경우 안내 처리
		} else {

			Toast.makeText(this, "자동충전금액을 선택해주세요.", Toast.LENGTH_SHORT).show();
			return;
		}

		/**
		 *  [ 기준잔액 부분 처리 ]
		 */

		// 10,000원
		if( binding.penny1.isChecked()) {

			// penny1 maps to a 10,000 base balance and penny2 to 20,000.
			baseAmount = 10000;

			// 20,000원
		} else if (binding.penny2.isChecked()) {

			baseAmount = 20000;

			// 선택 되지 않는 경우
		} else {

			// With no base balance chosen, the toast is shown but amount keeps the value set
			// above. The next press sets it again.
			Toast.makeText(this, "기준잔액을 선택해주세요.", Toast.LENGTH_SHORT).show();
			return;
		}

		// The password screen gets the amounts as ints under "amt" and "baseAmt", with
		// "autoChargeApply" set to "Y". This screen then closes, so the choices are not kept here.
		Intent intent = new Intent(this, CardPasswordAddActivity.class);

		intent.putExtra("path", path);
		intent.putExtra("flag", flag);
		intent.putExtra("mainFlag", mainFlag);

		intent.putExtra("autoChargeApply", "Y");
		intent.putExtra("cardInfo", cardInfo);
		intent.putExtra("amt", amount);
		intent.putExtra("baseAmt", baseAmount);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

		startActivity(intent);
		finish();
	}

	/**
	 * 응답 처리
	 */
	@Override
	protected void onResponse(String callerTag, String jsonData) {

		// Every callerTag and raw reply is logged. Blank replies are then ignored without any
		// message.
		Log.d(TAG, "[Primitive] " + callerTag + " [ObjStr] " + jsonData);

		if (!FormatUtil.isBlank(jsonData)) {

			if ("chargeCardAutoChargeInfoUpdate".equals(callerTag)) {

				JSONObject jobjChargeCardAutoChargeInfoUpdate = null;
				try {
					// Unparseable JSON calls showError and leaves the object null, which skips the
					// block below.
					jobjChargeCardAutoChargeInfoUpdate = new JSONObject(jsonData);
				} catch (JSONException e) {
					Log.e(TAG, "[FUN_CASE_CHARGE_CARD_AUTO_CHARGE_INFO_UPDATE] JSONException");
					showError(this);
				}

				if (null != jobjChargeCardAutoChargeInfoUpdate) {
					try {
						// 성공 실패 여부 처리
						if ("true".equals(jobjChargeCardAutoChargeInfoUpdate.getString("SUCCESS"))) {

							// 신청완료 화면으로 이동
							Intent intent = new Intent(this, CardAutoChargeCompleteActivity.class);
							intent.putExtra("exCardNumber", exCardNumber);
							intent.putExtra("cardInfo", cardInfo);
							intent.putExtra("baseAmt", baseAmount);
							intent.putExtra("amt", amount);
							intent.putExtra("accountNumber", accountNumber);
							intent.putExtra("bankNm", bankName);
							intent.putExtra("mainFlag", mainFlag);

							/**
							 *  [ 자동충전 신청 완료 일자 ]
							 */
							SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
							Date date = new Date();
							String strToday = sdf.format(date);
							intent.putExtra("applyDate", strToday);
							intent.putExtra("path", path);
							intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
							startActivity(intent);
							finish();

						} else {

							// 실패시 서버에서 받아온 메시지 처리
							Toast.makeText(this, jobjChargeCardAutoChargeInfoUpdate.getString("MSG"), Toast.LENGTH_SHORT).show();
						}
					} catch (JSONException e) {
						Log.e(TAG, "JSONException");
						showError(this);
					}
				}
			}
		}

	}

	@Override
	public void onPointerCaptureChanged(boolean hasCapture) {
		super.onPointerCaptureChanged(hasCapture);
	}

	/**
	 * 백 버튼 클릭
	 */
	@Override
	public void onBackPressed() {

		// 자동충전관리 에서 넘어온 경우
		if (mainFlag.equals("chargeMgnt")) {

			// System back follows the home button's three-way routing, not the top back button's.
			// "chargeMgnt" goes to CardAutoChargeMainActivity, flag "chargeInfo" goes to
			// CardChargeInfoActivity, and anything else goes to CardAddMainActivity.
			Intent intent = new Intent(getApplicationContext(), CardAutoChargeMainActivity.class);

			intent.putExtra("cardInfo", cardInfo);
			intent.putExtra("path", path);
			intent.putExtra("mainFlag", mainFlag);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			startActivity(intent);
			finish();

		} else {

			if (flag.equals("chargeInfo")) {

				Intent intent = new Intent(getApplicationContext(), CardChargeInfoActivity.class);
				// The same flags are added twice. Flags are OR-ed together, so the second call
				// changes nothing.
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

				intent.putExtra("cardInfo", cardInfo);
				intent.putExtra("path", path);
				intent.putExtra("mainFlag", mainFlag);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivity(intent);
				finish();

			} else {

				// As in the home handler, this branch starts CardAddMainActivity without calling
				// finish(). path becomes "firstAddComplete" unless the card already has auto
				// charge.
				Intent intent = new Intent(getApplicationContext(), CardAddMainActivity.class);
				intent.putExtra("exCardNumber", exCardNumber);
				intent.putExtra("path", cardInfo != null && "Y".equals(cardInfo.getAutoChargeCardYn()) ? path : "firstAddComplete");
				intent.putExtra("cardInfo", cardInfo);
				intent.putExtra("mainFlag", mainFlag);
				intent.putExtra("flag", flag);
				intent.putExtra("maskingAccountNumber", maskingAccountNumber);
				intent.putExtra("bankCd", bankCode);
				intent.putExtra("bankName", bankName);
				intent.putExtra("accountNumber", accountNumber);
				intent.putExtra("accountName", accountName);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivity(intent);
			}
		}

	}

}
