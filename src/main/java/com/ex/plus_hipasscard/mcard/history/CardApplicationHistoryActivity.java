/*
 * Shows the user's card issue applications one at a time, with the amount, status, address and A/B
 * type counts, and lets the user cancel or change an application only on the day it was applied.
 * onCreate reads the intent extras, wires the buttons and requests the history list. onResponse
 * then dispatches on the transaction case name given to each RequestTask. The list case fills
 * cardList and shows the first record. Cancelling runs in order: the dialog confirms, then
 * requestFirstSignCheck, then its response stores firstSign and calls requestChargeCardSignCancel,
 * whose success opens the main screen. currentIndex is the shared cursor that the paging methods
 * move and showCurrentCard reads.
 */
package com.ex.plus_hipasscard.mcard.history;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.AlphaAnimation;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.mcard.application.CardApplicationAddressActivity;
import com.ex.plus_hipasscard.mcard.application.CardApplyCancelDialog;
import com.ex.plus_hipasscard.mcard.charge.CardChargeManageActivity;
import com.ex.plus_hipasscard.mcard.charge.model.CardInfo;
import com.ex.plus_hipasscard.mcard.main.CardMainActivity;

import app.base.BaseActivity;
import app.binding.CardApplicationHistoryBinding;
import app.dialog.RequestParams;
import app.callback.FormatUtil;
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CardApplicationHistoryActivity extends BaseActivity implements OnClickListener {
	private final static String LOG_TAG = CardApplicationHistoryActivity.class.getName();

	private CardApplicationHistoryBinding binding;

	private CardApplyCancelDialog cardApplyDialog; // 취소 다이얼로그
	private List<CardInfo> cardList; // 카드 리스트

	/**
	 * Record passed in as the "cardInfo" extra; it is used only for its card number when returning
	 * to charge management and is separate from the entries in cardList.
	 */
	private CardInfo cardInfo;

	/**
	 * Position in cardList of the record on screen. It is reset to 0 on each history response and
	 * wraps around in showNextCard and showPreviousCard.
	 */
	private int currentIndex = 0;
	/**
	 * Holds the first-sign check result, which requestChargeCardSignCancel sends as FIRST_SIGN.
	 */
	private Boolean firstSign = false;
	/**
	 * Never null after onCreate, which uses an empty string when the extra is absent. The value
	 * "chargeMgnt" makes back navigation reopen the charge management screen.
	 */
	private String mainFlag;
	/**
	 * Layout's initial card drawable, captured in onCreate so showCurrentCard can restore it
	 * before choosing the B image.
	 */
	private Drawable defaultCardImage;



	/***
	 * 현재 카드를 화면에 보여준다.
	 */
	private void showCurrentCard() {

		// Does nothing when the list is empty or the index is past its end.
		if(cardList.size() > 0 && cardList.size() > currentIndex) {
			CardInfo cardInfo = cardList.get(currentIndex);

			// 카드 사용금액 설정
			Log.d("sale_fee", String.valueOf(Integer.parseInt(cardInfo.getSaleFeeAmount())));
			// Both amounts arrive as numeric strings. The total is post cost plus sale fee, so
			// 3000 and 500 show "3,500원", and a zero total shows the free label instead.
			int consumeAmt = Integer.parseInt(cardInfo.getPostCostAmount());
			int salesFee = Integer.parseInt(cardInfo.getSaleFeeAmount());
			int intTotalAmt = consumeAmt + salesFee;

			DecimalFormat totAmtFormat = new DecimalFormat("###,###");

			binding.totalAmountText.setText(intTotalAmt == 0 ? "무료" : totAmtFormat.format(intTotalAmt) + "원");


			binding.applyDateText.setText(cardInfo.getCardApplyDateTime());
			binding.statusText.setText(cardInfo.getCardStatus());
			binding.addressText.setText(cardInfo.getDefaultAddress());
			binding.addressDetailText.setText(cardInfo.getDetailAddress());

			// A/B 타입 신청 건수 표시
			String aTypeText = cardInfo.getACardIssueRequestCount().equals("0") ? "" : "A타입 -" + cardInfo.getACardIssueRequestCount() + "건";
			String bTypeText = cardInfo.getBCardIssueRequestCount().equals("0") ? "" : "B타입 -" + cardInfo.getBCardIssueRequestCount() + "건";
			// The separator appears only when both labels are non-empty. For example, A count 2
			// and B count 0 give just the A label, while 2 and 1 give both joined by " | ".
			String separator = (!aTypeText.equals("") && !bTypeText.equals("")) ? "  |  " : "";
			binding.typeCountText.setText(aTypeText + separator + bTypeText);

			// Replaces the status text set above. The reissue flag picks the wording family, and
			// an in-progress flag of exactly "Y" picks the completed form.
			if (Boolean.TRUE.equals(cardInfo.getReissue())) {
				binding.statusText.setText("Y".equals(cardInfo.getCardIssueInProgressYn()) ? "재발급 완료" : "재발급 진행중");
			} else {
				binding.statusText.setText("Y".equals(cardInfo.getCardIssueInProgressYn()) ? "발급 완료" : "발급 진행중");
			}

			// The page indicator is 1-based, so index 0 of 3 shows "1" of "3".
			binding.currentPageText.setText(Integer.toString(currentIndex+1));
			binding.totalPageText.setText(Integer.toString(cardList.size()));

			// The B card image is set only when B is in use, and, if A is not in use, only when
			// the B count exceeds the A count. With A=N, B=Y, A count 2 and B count 2, it returns
			// leaving the default image.
			binding.cardImage.setImageDrawable(defaultCardImage);
			if(cardList.get(currentIndex).getACardApplyYn().equals("N") && cardList.get(currentIndex).getBCardApplyYn().equals("Y")) {
				int macCnt = Integer.parseInt(cardList.get(currentIndex).getACardIssueRequestCount());
				int mcardCnt = Integer.parseInt(cardList.get(currentIndex).getBCardIssueRequestCount());

				if(mcardCnt <= macCnt) {
					return;
				}
			}else if(!cardList.get(currentIndex).getBCardApplyYn().equals("Y")) {
				return;
			}
			binding.cardImage.setImageResource(R.drawable.card_type_b);
		}
	}


	/**
	 * Must run after the binding exists. It sets the title, the top and bottom menus, back
	 * navigation and the two same-day-only action buttons.
	 */
	private void bindClickListeners() {
		
		binding.includeTop.titleText.setText("상세내역");
		
		binding.includeTop.menuButton.setOnClickListener(this);
		
		binding.includeTop.backButton.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				// Same routing as onBackPressed.
				if(mainFlag.equals("chargeMgnt")) {
					Intent intent = new Intent(CardApplicationHistoryActivity.this, CardChargeManageActivity.class);
					intent.putExtra("CARD_NO",cardInfo.getCardNo());
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_SINGLE_TOP);
					startActivity(intent);
					finish();
				} else {
					goBack(getApplicationContext());
				}
			}
		});
		
		initMenu(binding.includeBottom, "MCARD");
		

		// 신청 취소
		binding.btnApplyCancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {				
				// Plain string equality against today formatted as yyyyMMdd, so the record's apply
				// date must be in that eight-digit form to ever match.
				if(cardList.get(currentIndex).getCardApplyDates().equals(new SimpleDateFormat("yyyyMMdd").format(new Date()))) {
					cardApplyDialog = new CardApplyCancelDialog(CardApplicationHistoryActivity.this);
					CardApplyCancelDialog.DialogActionListener cancelListener = new CardApplyCancelDialog.DialogActionListener() {
								
						@Override
						public void onConfirm() {
							// Confirming starts the two-request cancel chain; the dialog is
							// dismissed inside requestFirstSignCheck.
							requestFirstSignCheck();
						}
						
						@Override
						public void onClose() {
							cardApplyDialog.dismiss();						
						}
					};
					
					cardApplyDialog.setActionListener(cancelListener);
					cardApplyDialog.show();
				} else {
					Toast.makeText(CardApplicationHistoryActivity.this,"신청취소는 당일만 가능합니다.",Toast.LENGTH_SHORT).show();
				}
			}
		});			
		
		// 변경
		binding.applyChange.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Same same-day rule as cancellation.
				if(cardList.get(currentIndex).getCardApplyDates().equals(new SimpleDateFormat("yyyyMMdd").format(new Date()))) {
					Intent intent = new Intent(CardApplicationHistoryActivity.this, CardApplicationAddressActivity.class);
					int int_a_count = 0;
					int int_b_count = 0;
			
					if(cardList.get(currentIndex) != null) {
						// The counts become the use flags: a count above 0 means "Y". For example,
						// A 0 and B 3 send A_USE "N", B_USE "Y" plus both raw counts.
						int_a_count = Integer.parseInt(cardList.get(currentIndex).getACardIssueRequestCount());
					}
			
					if(cardList.get(currentIndex) != null) {
						int_b_count = Integer.parseInt(cardList.get(currentIndex).getBCardIssueRequestCount());
					}
							
					intent.putExtra("A_USE", (int_a_count > 0) ? "Y" : "N");
					intent.putExtra("B_USE", (int_b_count > 0) ? "Y" : "N");
					intent.putExtra("A_COUNT", int_a_count);
					intent.putExtra("B_COUNT", int_b_count);
					intent.putExtra("path", "applyChange");
					
					intent.putExtra("cardInfo", cardList.get(currentIndex));
					
					// The address screen receives the whole current record, and this screen
					// finishes so it leaves the back stack.
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_SINGLE_TOP);
					startActivity(intent);
					finish();
				} else {
					Toast.makeText(CardApplicationHistoryActivity.this,"신청내역 변경은 당일만 가능합니다.",Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
	
	/**
	 * 서버 응답 메시지 처리
	 */
	@Override
	protected void onResponse(String transactionCase, String msg) {
		// Blank responses are ignored for every transaction case.
		if(FormatUtil.isBlank(msg)) {
			return;
		}
		
		// The case names match parts[0] in the three request methods.
		if("chargeCardSignHistList".equals(transactionCase)) {
			JSONObject obj = null;
			
			try {
				obj = new JSONObject(msg);
			} catch (JSONException e) {
				Log.e(LOG_TAG, "[FUN_CASE_CHARGE_CARD_LIST] JSONException");
				showError(this);
				goBack(this);
			}
			
			try {
				if(obj != null && "true".equals(obj.getString("SUCCESS"))) {
					// ROW sets the page total and the empty branch, while the loop runs over
					// LIST's own length, each element mapped to a CardInfo by Gson.
					int rowCount = Integer.parseInt(obj.getString("ROW"));
					
					if(rowCount > 0) {						
						JSONArray list = obj.getJSONArray("LIST");
						cardList = new ArrayList<>();
						currentIndex = 0;

						// 전체 카드 리스트를 생성한다.
						for(int i=0; i<list.length(); i++) {
							Gson mapper = new Gson();
							CardInfo org = mapper.fromJson(String.valueOf(list.getJSONObject(i)), CardInfo.class);
							cardList.add(org);
						}

		
						binding.currentPageText.setText(Integer.toString(currentIndex+1));
						binding.totalPageText.setText(Integer.toString(rowCount) );
						showCurrentCard();
						
					} else {
						// No applications: show a message and return to the main screen.
						Toast.makeText(this, "발급신청 내역이없습니다.", Toast.LENGTH_LONG).show(); 
						Intent intent = new Intent(this, CardMainActivity.class);
						intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_SINGLE_TOP);
						startActivity(intent);
						finish();
					}
					
					// Paging buttons are shown only with two or more records.
					if(rowCount < 2) {
						binding.previousButton.setVisibility(View.INVISIBLE);
						binding.nextButton.setVisibility(View.INVISIBLE);
					} else {
						binding.previousButton.setVisibility(View.VISIBLE);		
						binding.nextButton.setVisibility(View.VISIBLE);
					}
				}
			} catch (JSONException e) {
				Log.e(LOG_TAG, "JSONException");
				showError(this);
			}
		} else if("chargeCardSignCancle".equals(transactionCase)) {
			JSONObject obj = null;
			try {
				obj = new JSONObject(msg);
			} catch (JSONException e) {
				Log.e(LOG_TAG, "[FUN_CASE_CHARGE_CARD_SIGN_CANDE] JSONException");
				showError(this);
				cardApplyDialog.dismiss();
				return;
			}
			
			
			try {	
				if("true".equals(obj.getString("SUCCESS"))) {
					// On success the dialog is closed if still visible and the main screen
					// replaces this one. On failure the server's MSG is shown as a toast.
					firstSign = true;
					
					if(cardApplyDialog.isShowing()) {
						cardApplyDialog.dismiss();
						cardApplyDialog = null;
					}
					
					Intent intent = new Intent(this, CardMainActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_SINGLE_TOP);
					startActivity(intent);
					finish();
				} else {
					Toast.makeText(this, obj.getString("MSG"), Toast.LENGTH_SHORT).show();
				}
			} catch (JSONException e) {
				Log.e(LOG_TAG, "JSONException");
				showError(this);
			}
		} else if("chargeCardFirstSignCheck".equals(transactionCase)) {
			JSONObject obj = null;
			try {
				obj = new JSONObject(msg);
			} catch (JSONException e) {
				Log.e(LOG_TAG, "[FUN_CASE_CHARGE_CARD_FIRST_SIGN_CHECK] JSONException");
				showError(this);
				cardApplyDialog.dismiss();
				return;
			}
			
			try {
				// Any SUCCESS value other than "true" yields false. The cancel request is sent
				// either way; the check only decides the FIRST_SIGN parameter.
				firstSign = "true".equals(obj.getString("SUCCESS")) ? true : false;
				requestChargeCardSignCancel();
			} catch (JSONException e) {
				Log.e(LOG_TAG, "JSONException");
				showError(this);
			}
		}
	}
	
	/**
	 * 카드 발급 신청취소 요청
	 * */
	public void requestChargeCardSignCancel() {
		// Sends the cancel for the record on screen, identified by its apply date-time. The CI
		// preference is URL-encoded twice in EUC-KR, so a space becomes "+" and then "%2B".
		RequestParams params = new RequestParams("");
		params.putString("FUN_CASE", "chargeCardSignCancle");
		try {
			String ipinCi = common.getEncodedPrefString(this, "SHARED_USER_IPIN_CI");
			String ci = URLEncoder.encode(URLEncoder.encode(ipinCi, "euc-kr"), "euc-kr");
			
			params.putString("CI", ci);
			params.putString("USER_ID", common.getEncodedPrefString(this, "SHARED_USER_ID"));
			params.putString("CARD_APLCT_DTTM", cardList.get(currentIndex).getCardApplyDateTime());
			params.putBoolean("FIRST_SIGN", firstSign);
			
		} catch (UnsupportedEncodingException e) {
			Log.e(LOG_TAG, "[getCheckChargeCard] UnsupportedEncodingException");
			showError(this);
		}
		
		String[] parts = new String[2];
		parts[0] = "chargeCardSignCancle";
		// parts[0] comes back as transactionCase in onResponse, which selects the handling branch.
		parts[1] = "https://m.tollcard.example:443/chargeCard.jsp?" + params.buildQueryWithTypes();
		new RequestTask(parts[0], parts[1], "1").execute();		
	}
	
	/**
	 * 뒤로 가기 버튼 처리
	 */
	@Override
	public void onBackPressed() {
		// Returns to charge management with this screen's card number when opened from there;
		// otherwise it defers to goBack.
		if(mainFlag.equals("chargeMgnt")) {
			Intent intent = new Intent(CardApplicationHistoryActivity.this, CardChargeManageActivity.class);
			intent.putExtra("CARD_NO",cardInfo.getCardNo());
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_SINGLE_TOP);
			startActivity(intent);
			finish();
		} else {
			goBack(getApplicationContext());
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		binding = DataBindingUtil.setContentView(this, R.layout.activity_card_application_history);
		// Taken before any record is shown, so it is the layout's own image.
		defaultCardImage = binding.cardImage.getDrawable();
		
		Intent intent = getIntent();
		if(intent.hasExtra("cardInfo")) {
			cardInfo = (CardInfo)intent.getSerializableExtra("cardInfo");
		}
		// The empty-string default keeps the equals checks in back navigation from seeing null.
		mainFlag = intent.getStringExtra("mainFlag") == null ? "" : intent.getStringExtra("mainFlag");

		binding.setActivity(this);

		activityList.add(this);
		currentActivity = this;
		
		// Listeners are wired before the request so the screen is ready when the response arrives.
		bindClickListeners();
		
		requestChargeCardHistory();
	}

	@Override
	public void onPointerCaptureChanged(boolean hasCapture) {
		super.onPointerCaptureChanged(hasCapture);
	}
	
	/**
	 * 카드 발급내역 조회 요청
	 */
	public void requestChargeCardHistory() {
		RequestParams params = new RequestParams("");
		params.putString("FUN_CASE", "chargeCardSignHistList");
		try {
			String ipinCi = common.getEncodedPrefString(this, "SHARED_USER_IPIN_CI");
			String ci = URLEncoder.encode(URLEncoder.encode(ipinCi, "euc-kr"), "euc-kr");
			
			params.putString("CI", ci);
			
		} catch (UnsupportedEncodingException e) {
			Log.e(LOG_TAG, "[getCheckChargeCard] UnsupportedEncodingException");
			showError(this);
		}
		
		String[] parts = new String[2];
		parts[0] = "chargeCardSignHistList";
		parts[1] = "https://m.tollcard.example:443/chargeCard.jsp?" + params.buildQueryWithTypes();
		new RequestTask(parts[0], parts[1], "1").execute();		
	}
	
	/**
	 * 최초 서명 여부를 확인한다.
	 */
	public void requestFirstSignCheck() {
		// Closes the dialog if it is still showing before the check request goes out.
		if(cardApplyDialog != null) {
			if(cardApplyDialog.isShowing()) {
				cardApplyDialog.dismiss();
			}
		}
		
		RequestParams params = new RequestParams("");
		params.putString("FUN_CASE", "chargeCardFirstSignCheck");
		try {
			String ipinCi = common.getEncodedPrefString(this, "SHARED_USER_IPIN_CI");
			String ci = URLEncoder.encode(URLEncoder.encode(ipinCi, "euc-kr"), "euc-kr");
			
			params.putString("CI", ci);
			
		} catch (UnsupportedEncodingException e) {
			Log.e(LOG_TAG, "[getCheckChargeCard] UnsupportedEncodingException");
			showError(this);
		}
		
		String[] parts = new String[2];
		parts[0] = "chargeCardFirstSignCheck";
		parts[1] = "https://m.tollcard.example:443/chargeCard.jsp?" + params.buildQueryWithTypes();
		
		new RequestTask(parts[0], parts[1], "1").execute();		
	}	
	

	public void showNextCard() {
		// 마지막 카드이면 처음 카드로 돌아간다.
		if(cardList.size() == currentIndex+1) {
			currentIndex = 0;
		} else {
			currentIndex++;
		}

		// Fades in over 200 ms after a 500 ms delay; one animation object is shared by the image
		// and the info layout.
		AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
		alphaAnimation.setDuration(200);
		alphaAnimation.setStartOffset(500);

		binding.cardImage.setAnimation(alphaAnimation);
		binding.cardInfoLayout.setAnimation(alphaAnimation);
		showCurrentCard();
	}
	public void showPreviousCard() {
		// Wraps backward: with 3 records, index 0 is set to 3, then decremented to 2, the last
		// record.
		if(currentIndex == 0) {
			currentIndex = cardList.size();
		}
		currentIndex--;
		AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
		alphaAnimation.setDuration(200);
		alphaAnimation.setStartOffset(500);

		binding.cardImage.setAnimation(alphaAnimation);
		binding.cardInfoLayout.setAnimation(alphaAnimation);
		showCurrentCard();
	}
}
