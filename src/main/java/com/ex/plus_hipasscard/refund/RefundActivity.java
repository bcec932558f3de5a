/*
 * Shows the user's toll refund records and lets them pick a card and a date range before querying
 * again. onCreate binds the layout and sends three requests through BaseActivity.RequestTask: the
 * refund list, the car list and the card list. Each reply comes back to onResponse under its
 * "jegubun" name. The car and card replies each set a flag, and whichever of the two is handled
 * second sends another refund-list request. The card reply fills the card spinner and sets
 * selectedEcdNo, which the spinner listener and checkValidation later update. The two date
 * listeners fill startDate and endDate as yyyyMMdd strings, which checkValidation compares as
 * integers before requesting the list again.
 */
package com.ex.plus_hipasscard.refund;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.refund.adapter.RefundListAdapter;
import com.ex.plus_hipasscard.refund.model.RefundItem;

import app.base.BaseActivity;
import app.binding.RefundBinding;
import app.callback.FormatUtil;
import app.dialog.RequestParams;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RefundActivity extends BaseActivity {
	private static final String TAG = RefundActivity.class.getName();
	private RefundBinding	binding;
	/**
	 * ECD_NO of the chosen card. It stays empty until a non-empty card list arrives, and
	 * checkValidation stops with a toast while it is blank.
	 */
	private String	selectedEcdNo	= "";
	/**
	 * Both dates hold eight digits written only by the date listeners and stay empty until picked.
	 * For example, month index 2 and day 5 become "03" and "05" after the year.
	 */
	private String	startDate		= "";
	private String	endDate			= "";
	/**
	 * Raw card array from the last card reply; spinner positions index straight into it because
	 * the labels are built in the same order.
	 */
	private JSONArray jsonArrayCardInfo;
	private JSONObject carDetail;
	/**
	 * Spinner labels, appended one per card entry in array order each time a card reply is parsed.
	 */
	private final ArrayList<String> cardNicknameList	= new ArrayList<>();
	/**
	 * Each flag is set once its reply has been handled, whether or not it parsed. When the second
	 * one is set, onResponse sends another refund-list request.
	 */
	private boolean isCarListReceived = false;
	private boolean isCardListReceived = false;

	/**
	 * Passes this activity as the click listener for the header, the footer menu and every action
	 * button, so all taps are handled by the activity's own onClick.
	 */
	private void initViews() {
		binding.headerBinding.titleText.setText(R.string.a_refund);
		binding.headerBinding.backButton.setOnClickListener(this);
		binding.headerBinding.menuButton.setOnClickListener(this);
		initMenu(binding.bottomBinding, "REFUND");

		binding.loadingLayout.setOnClickListener(this);
		binding.emptyLayout.setOnClickListener(this);
		binding.cancelRefundButton.setOnClickListener(this);
		binding.refundButton.setOnClickListener(this);
		binding.selectAllButton.setOnClickListener(this);
		binding.summaryLayout.setOnClickListener(this);
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The binding must exist before initViews and any reply handler, since both dereference it
		// without checks.
		binding = DataBindingUtil.setContentView(this, R.layout.activity_refund);
		binding.setActivity(this);
		activityList.add(this);
		currentActivity = this;
		initViews();
		// The refund list is requested at once and again after both lists arrive, so it can load
		// twice.
		requestRefundList();
		requestCarList();
		requestCardList();
	}

	@Override
	protected void onNewIntent(final Intent intent) {
		super.onNewIntent(intent);
		// setIntent makes later getIntent calls see the new intent. Both result layouts stay
		// hidden until the fresh reply makes one of them visible.
		setIntent(intent);
		binding.layoutSearchResultNo.setVisibility(View.GONE);
		binding.layoutSearchResult.setVisibility(View.GONE);
		requestRefundList();
	}

	@Override
	protected void onResponse(final String primitive, final String string) {
		Log.d(TAG, "[Primitive] " + primitive + " [ObjStr] " + string);
		// A blank reply returns before the switch, so its received flag is never set and the
		// follow-up refund request does not happen.
		if (FormatUtil.isBlank(string)) {
			return;
		}
		switch (primitive) {
		case "JEGUBUN_CARLIST":
			JSONObject carListJSONObject = null;
			try {
				// If parsing fails, the object stays null and the else branch shows the
				// connect_fail toast.
				carListJSONObject = new JSONObject(string);
			} catch (final JSONException e) {
				Log.e(TAG, "JEGUBUN_CARLIST [JSONException]");
			}
			if (carListJSONObject != null) {
				try {
					final String result = carListJSONObject.getString("result");
					final String resultMsg = carListJSONObject.getString("resultMsg");
					// On result "1000", "carlist" is read as a string and parsed again as an
					// array. On "9999" the server's resultMsg is shown, and any other code is
					// ignored.
					if ("1000".equals(result)) {
						final JSONArray carList = new JSONArray(carListJSONObject.getString("carlist"));
						final String[] carArray = new String[carList.length()];
						for (int i = 0; i < carList.length(); i++) {
							carArray[i] = carList.getJSONObject(i).getString("car_no");
						}
					} else if ("9999".equals(result)) {
						Toast.makeText(this, "" + resultMsg, Toast.LENGTH_SHORT).show();
					}
				} catch (final JSONException e) {
					Log.e(TAG, "[JEGUBUN_CARLIST] JSONException");
				}
			} else {
				Toast.makeText(this, R.string.connect_fail, Toast.LENGTH_SHORT).show();
			}
			// Set even after a failed parse, so a bad car reply still lets the refund re-request
			// go ahead.
			isCarListReceived = true;
			// The refund list is requested once both the car list and the card list have arrived
			if (!isCardListReceived) {
				return;
			}
			requestRefundList();
			break;
		case "JEGUBUN_CARDLIST":
			try {
				// Unlike the car reply, the card reply is a bare JSON array.
				jsonArrayCardInfo = new JSONArray(string);
				Log.d(TAG, "[jsonArrayCardInfo] " + jsonArrayCardInfo.length());
				final int arraySize = jsonArrayCardInfo.length();
				if (arraySize > 0) {
					// The first card is preselected to match the spinner's initial position 0.
					carDetail = jsonArrayCardInfo.getJSONObject(0);
					final String[] cardNicknameArray = new String[arraySize];
					final String[] cardNumberArray = new String[arraySize];
					selectedEcdNo = carDetail.getString("ECD_NO");
					for (int i = 0; i < arraySize; i++) {
						// Each label is the company name with two fixed substrings removed, then a
						// space and the card number masked by FormatUtil.maskCardNumber.
						final String tempCardCom = jsonArrayCardInfo.getJSONObject(i).getString("CARD_COM_NM").replace("(주)", "").replace("카드", "");
						final String tempCardNum = jsonArrayCardInfo.getJSONObject(i).getString("ECD_NO");
						cardNicknameArray[i] = tempCardCom + " " + FormatUtil.maskCardNumber(tempCardNum);
						cardNumberArray[i] = jsonArrayCardInfo.getJSONObject(i).getString("ECD_NO");
						cardNicknameList.add(String.valueOf(cardNicknameArray[i]));
					}
					final ArrayAdapter<String> refundAdapterCart = new ArrayAdapter<>(this,
							R.layout.spinner_item_yellow, cardNicknameList);
					refundAdapterCart.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					binding.refundSpinnerCard.setAdapter(refundAdapterCart);
					binding.refundSpinnerCard.setOnItemSelectedListener(cardSpinnerListener);
				}
			} catch (final JSONException e) {
				Log.e(TAG, "[JEGUBUN_CARDLIST] JSONException");
			}
			// Set even after a JSONException or an empty array.
			isCardListReceived = true;
			if (!isCarListReceived) {
				return;
			}
			requestRefundList();
			break;
		case "JEGUBUN_REFUND_NEW":
			try {
				// The reply is an object with a "refunds" array. If it or any field is missing,
				// getString or getJSONArray throws and the catch shows the no-result layout.
				final JSONObject refundJson = new JSONObject(string);
				Log.d("환불데이터", string);
				String repay_amt="";
				final String rtnRes = refundJson.getString("result");
				if ("0".equals(rtnRes)) {
					FormatUtil.isBlank(rtnRes);
				}
				// Every field is read with getString, so a single record missing a key drops the
				// whole list.
				final ArrayList<RefundItem> list = new ArrayList<>();
				final JSONArray refundList = refundJson.getJSONArray("refunds");
				for (int i = 0; i < refundList.length(); i++) {
					final JSONObject refunds = refundList.getJSONObject(i);
					
					final String tempRowNum = refunds.getString("row_num");
					final String tempProcDate = refunds.getString("proc_date_time");
					final String tempRepayKindName = refunds.getString("repay_kind_name");
					final String tempCarNo = refunds.getString("car_no");
					final String tempEcdNo = refunds.getString("ecd_no");
					final String tempEpcProcYn = refunds.getString("epc_proc_yn");
					final String tempProcName = refunds.getString("proc_name");
					repay_amt = refunds.getString("repay_amt");
					final String tempRepayProcAmt = refunds.getString("repay_proc_amt");
					
					RefundItem item = new RefundItem();
					item.setRowNum(tempRowNum);
					item.setProcDateTime(tempProcDate);
					item.setRepayKindName(tempRepayKindName);
					item.setCarNo(tempCarNo);
					item.setCardNo(tempEcdNo);
					item.setEpcProcYn(tempEpcProcYn);
					item.setProcName(tempProcName);
					item.setRefundAmt(repay_amt);
					item.setRefundProcAmt(tempRepayProcAmt);
					list.add(item);
				}
				Log.d("","repay_amtrepay_amtrepay_amt = " + repay_amt);
				// A new adapter replaces the previous one on every reply instead of updating it.
				final RefundListAdapter adapter = new RefundListAdapter(this, list);
				binding.refundList.setAdapter(adapter);
				adapter.notifyDataSetChanged();
				
				// An empty "refunds" array shows the no-result layout, the same as a parse
				// failure.
				if (list.size() > 0) {
					binding.layoutSearchResult.setVisibility(View.VISIBLE);
					binding.layoutSearchResultNo.setVisibility(View.GONE);
				} else {
					binding.layoutSearchResult.setVisibility(View.GONE);
					binding.layoutSearchResultNo.setVisibility(View.VISIBLE);
				}
			} catch (final JSONException e) {
				Log.e(TAG, "[JEGUBUN_REFUND_NEW] JSONException");
				binding.layoutSearchResult.setVisibility(View.GONE);
				binding.layoutSearchResultNo.setVisibility(View.VISIBLE);
			}
			break;
		}
	}
	
	/**
	 * The position indexes jsonArrayCardInfo directly. If the lookup fails, carDetail becomes null
	 * and checkValidation keeps the last selectedEcdNo.
	 */
	private final AdapterView.OnItemSelectedListener cardSpinnerListener = new AdapterView.OnItemSelectedListener() {
		@Override
		public void onItemSelected(final AdapterView<?> parent, final View view, final int position, final long id) {
			final Spinner spinner = (Spinner)parent;
			final int spinnerId = spinner.getId();
			if (spinnerId == R.id.refund_spinner_card) {
				try {
					carDetail = jsonArrayCardInfo.getJSONObject(position);
					selectedEcdNo = carDetail.getString("ECD_NO");
				} catch (final JSONException e) {
					Log.e(TAG, "[onItemSelectedListener] onRequestPermissionResult");
					carDetail = null;
				}
			}
		}
		
		@Override
		public void onNothingSelected(final AdapterView<?> parent) {
		}
	};
	
	private final DatePickerDialog.OnDateSetListener startDateListener = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(final DatePicker view, final int selectedYear, final int selectedMonth,
				final int selectedDay) {
			// DatePicker months are zero-based, hence the +1. The field shows dashes, but
			// startDate is stored without them, and showStartDatePicker reads the dashed text back
			// by fixed offsets.
			binding.refundTxtDateStart.setText(String.format(Locale.KOREA, "%04d-%02d-%02d", selectedYear, selectedMonth + 1,
					selectedDay));
			startDate = String.format(Locale.KOREA, "%04d%02d%02d", selectedYear, selectedMonth + 1, selectedDay);
		}
	};
	
	private final DatePickerDialog.OnDateSetListener endDateListener = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(final DatePicker view, final int selectedYear, final int selectedMonth,
				final int selectedDay) {
			// Mirrors startDateListener for the end field and endDate.
			binding.refundTxtDateEnd.setText(String.format(Locale.KOREA, "%04d-%02d-%02d", selectedYear, selectedMonth + 1,
					selectedDay));
			endDate = String.format(Locale.KOREA, "%04d%02d%02d", selectedYear, selectedMonth + 1, selectedDay);
		}
	};
	
	/**
	 * Runs its checks in order and stops at the first failure, focusing the offending view: card
	 * chosen, both dates picked, span limit, start not after end, start not after today. Only when
	 * all pass does it request the list.
	 */
	public void checkValidation() {
		try {
			// Refreshes selectedEcdNo from the current spinner selection. When carDetail is null,
			// the previous value is kept.
			if (carDetail != null) {
				selectedEcdNo = carDetail.getString("ECD_NO");
			}
		} catch (final JSONException e) {
			Log.e(TAG, "[chkValidation] JSONException");
		}
		if (FormatUtil.isBlank(selectedEcdNo)) {
			Toast.makeText(this, R.string.a_error_card_num, Toast.LENGTH_SHORT).show();
			binding.refundSpinnerCard.requestFocus();
			return;
		}
		if (FormatUtil.isBlank(selectedEcdNo)) {
			Toast.makeText(this, R.string.a_error_card_num, Toast.LENGTH_SHORT).show();
			binding.refundSpinnerCard.requestFocus();
			return;
		}
		
		final String userClss = common.getEncodedPrefString(this, "SHARED_BIZ_NO");
		// Both dates must already be picked. startDate and endDate start empty.
		if (FormatUtil.isBlank(startDate) || FormatUtil.isBlank(endDate)) {
			Toast.makeText(this, "조회 기간을 선택해 주세요.", Toast.LENGTH_SHORT).show();
			binding.refundTxtDateStart.requestFocus();
			return;
		}
		final long span = FormatUtil.getDateDiff(startDate, endDate);
		
		// The span limit of 31, measured by FormatUtil.getDateDiff, applies only when the stored
		// SHARED_BIZ_NO value is non-empty.
		if (!"".equals(userClss) && span > 31) {
			Toast.makeText(this, R.string.a_error_date_check_new, Toast.LENGTH_SHORT).show();
			binding.refundTxtDateStart.requestFocus();
			return;
		}
		// The year comes first and month and day are zero-padded, so a later date always gives a
		// larger eight-digit number, which fits in an int.
		if (Integer.parseInt(startDate) > Integer.parseInt(endDate)) {
			Toast.makeText(this, R.string.a_error_date_check, Toast.LENGTH_SHORT).show();
			binding.refundTxtDateStart.requestFocus();
			return;
		}
		// Today is built in the same eight-digit format so it can be compared the same way.
		final Calendar today = Calendar.getInstance(Locale.KOREA);
		final String currentDate = String.format(Locale.KOREA, "%04d%02d%02d", today.get(Calendar.YEAR),
				today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH));
		if (Integer.parseInt(startDate) > Integer.parseInt(currentDate)) {
			Toast.makeText(this, "시작일이 현재보다 클수 없습니다.", Toast.LENGTH_SHORT).show();
			binding.refundTxtDateStart.requestFocus();
			return;
		}
		requestRefundList();
	}
	
	/**
	 * Opens the picker on today unless the start field already has text. In that case it parses
	 * yyyy-MM-dd at offsets 0–4, 5–7 and 8–10 and subtracts 1 from the month for the picker's
	 * zero-based index.
	 */
	public void showStartDatePicker() {
		int selectedYear = Calendar.getInstance(Locale.KOREA).get(Calendar.YEAR);
		int selectedMonth = Calendar.getInstance(Locale.KOREA).get(Calendar.MONTH);
		int selectedDay = Calendar.getInstance(Locale.KOREA).get(Calendar.DAY_OF_MONTH);
		
		if (!FormatUtil.isBlank(binding.refundTxtDateStart.getText().toString())) {
			selectedYear = Integer.parseInt(binding.refundTxtDateStart.getText().toString().substring(0, 4));
			selectedMonth = Integer.parseInt(binding.refundTxtDateStart.getText().toString().substring(5, 7)) - 1;
			selectedDay = Integer.parseInt(binding.refundTxtDateStart.getText().toString().substring(8, 10));
		}
		createDatePicker(this, startDateListener, selectedYear, selectedMonth, selectedDay, null, null).show();
	}
	
	/**
	 * Same as showStartDatePicker, but for the end field and endDateListener.
	 */
	public void showEndDatePicker() {
		int selectedYear = Calendar.getInstance(Locale.KOREA).get(Calendar.YEAR);
		int selectedMonth = Calendar.getInstance(Locale.KOREA).get(Calendar.MONTH);
		int selectedDay = Calendar.getInstance(Locale.KOREA).get(Calendar.DAY_OF_MONTH);
		
		if (!FormatUtil.isBlank(binding.refundTxtDateEnd.getText().toString())) {
			selectedYear = Integer.parseInt(binding.refundTxtDateEnd.getText().toString().substring(0, 4));
			selectedMonth = Integer.parseInt(binding.refundTxtDateEnd.getText().toString().substring(5, 7)) - 1;
			selectedDay = Integer.parseInt(binding.refundTxtDateEnd.getText().toString().substring(8, 10));
		}
		createDatePicker(this, endDateListener, selectedYear, selectedMonth, selectedDay, null, null).show();
	}
	
	// 차량목록 조회
	public void requestCarList() {
		// ipin_ci is URL-encoded as EUC-KR. If encoding throws, the parameter is left out and the
		// request is still sent.
		final RequestParams params = new RequestParams("");
		params.putString("jegubun", "JEGUBUN_CARLIST");
		try {
			params.putString("ipin_ci", URLEncoder.encode(common.getEncodedPrefString(this, "SHARED_USER_IPIN_CI"), "euc-kr"));
		} catch (final UnsupportedEncodingException e) {
			Log.e(TAG, "[JEGUBUN_CARLIST] UnsupportedEncodingException");
		}
		// The params are appended to the URL through string concatenation. The reply arrives in
		// onResponse under the same name.
		new BaseActivity.RequestTask("JEGUBUN_CARLIST", "https://m.tollpass.example:443/car.jsp?" + params).execute();
	}

	// 카드목록 조회 (카드 선택 스피너)
	public void requestCardList() {
		// Sends both yejbid and ipin_ci EUC-KR-encoded. An encoding failure after the first put
		// leaves only the parameters already added.
		final RequestParams params = new RequestParams("");
		params.putString("jegubun", "JEGUBUN_CARDLIST");
		try {
			params.putString("yejbid", URLEncoder.encode(common.getEncodedPrefString(this, "SHARED_YEJBID"), "euc-kr"));
			params.putString("ipin_ci", URLEncoder.encode(common.getEncodedPrefString(this, "SHARED_USER_IPIN_CI"), "euc-kr"));
		} catch (final UnsupportedEncodingException e) {
			Log.e(TAG, "[JEGUBUN_CARDLIST] UnsupportedEncodingException");
		}
		new BaseActivity.RequestTask("JEGUBUN_CARDLIST", "https://m.tollpass.example:443/card_paperbill.jsp?" + params).execute();
	}

	public void requestRefundList() {
		// Every value goes through putEncrypted rather than putString, including the encversion
		// marker. An encoding failure stops the remaining puts, but the request is still sent.
		final RequestParams params = new RequestParams("");
		try {
			params.putEncrypted("jegubun", "JEGUBUN_REFUND_NEW");
			params.putEncrypted("yejbid", URLEncoder.encode(common.getEncodedPrefString(this, "SHARED_YEJBID"), "euc-kr"));
			params.putEncrypted("user_type", URLEncoder.encode(common.getEncodedPrefString(this, "SHARED_USER_TYPE"), "euc-kr"));
			params.putEncrypted("user_ci", URLEncoder.encode(common.getEncodedPrefString(this, "SHARED_USER_IPIN_CI"), "euc-kr"));
			params.putEncrypted("user _key", URLEncoder.encode(common.getEncodedPrefString(this, "SHARED_YEJBID"), "euc-kr"));
			params.putEncrypted("encversion", "2");
		} catch (final UnsupportedEncodingException unsupportedEncodingException) {
			Log.e(TAG, "JEGUBUN_REFUND_NEW [UnsupportedEncodingException]");
		}
		Log.e(TAG, "[JEGUBUN_REFUND_NEW] 차량 + 카드 환불통행료 조회");
		new BaseActivity.RequestTask("JEGUBUN_REFUND_NEW", "https://m.tollpass.example:443/refund.jsp?" + params).execute();
	}
}
