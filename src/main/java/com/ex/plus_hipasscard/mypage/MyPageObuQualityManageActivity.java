/*
 * Shows quality statistics for one OBU unit, read from a JSON extra, over a date range the user
 * picks. onCreate fills the header, wires click handling, seeds the range through initDates and
 * then clicks the search button itself, so a query runs as soon as the screen opens. Each date
 * picker stores its date twice: dashed in amountView or countView for display, and as compact
 * yyyyMMdd in startDate or endDate for the query. onClick checks the compact strings and
 * requestObuErrors sends them; onResponse turns the reply into three totals and an error list
 * adapter. onRequestPermissionsResult repeats the seeding and the search when one requested
 * permission is granted.
 */
package com.ex.plus_hipasscard.mypage;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.DatePicker;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.mypage.adapter.ObuErrorAdapter;
import com.ex.plus_hipasscard.mypage.model.ObuErrorItem;

import app.base.BaseActivity;
import app.binding.MyPageObuQualityBaseBinding;
import app.callback.FormatUtil;
import app.dialog.RequestParams;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyPageObuQualityManageActivity extends BaseActivity implements View.OnClickListener {
	
	private static final String TAG = MyPageObuQualityManageActivity.class.getName();

	private JSONObject obuInfo;
	
	private MyPageObuQualityBaseBinding binding;
	
	/**
	 * Compact yyyyMMdd strings that the search compares as integers; they stay empty until
	 * initDates runs.
	 */
	private String startDate = "";
	private String endDate = "";
	private String todayDate = "";
	private String minDate = "";
	
	/**
	 * Lower and upper bounds given to both date pickers; they are null until initDates sets them.
	 */
	private Calendar minCalendar = null;
	private Calendar maxCalendar = null;

	private final DatePickerDialog.OnDateSetListener startDateListener = new DatePickerDialog.OnDateSetListener()
	{
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth)
		{
			// monthOfYear is zero-based, so a picked month of 0 is shown as "01" here and stored
			// as "01" in the compact form below.
			binding.amountView.setText(String.format(Locale.KOREA, "%04d-%02d-%02d", year, monthOfYear + 1, dayOfMonth));
			startDate = String.format(Locale.KOREA, "%04d%02d%02d", year, monthOfYear+1, dayOfMonth);
		}
	};

	private final DatePickerDialog.OnDateSetListener endDateListener = new DatePickerDialog.OnDateSetListener()
	{
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth)
		{
			binding.countView.setText(String.format(Locale.KOREA, "%04d-%02d-%02d", year, monthOfYear + 1, dayOfMonth));
			endDate = String.format(Locale.KOREA, "%04d%02d%02d", year, monthOfYear+1, dayOfMonth);
		}
	};

	/**
	 * Default range runs from 30 days back to today, with the earliest allowed start three years
	 * back. The display strings and the compact strings are set side by side so the fields and the
	 * search agree.
	 */
	private void initDates() {
		binding.amountView.setText(common.getDateAfterDaysDashed(-30));
		binding.countView.setText(FormatUtil.getToday());

		startDate = common.getDateAfterDays(-30);
		todayDate = common.getDateAfterDays(0);
		endDate = FormatUtil.getCurrentDate("yyyyMMdd");

		// An upper bound of now keeps both pickers from offering future dates.
		maxCalendar = Calendar.getInstance();

		// earliest selectable date: three years back
		Calendar min = Calendar.getInstance();
		min.add(Calendar.YEAR, -3);
		minCalendar = min;

		// Compact form of the three-year floor, checked by the search button against startDate.
		minDate = common.getDateAfterYears(-3);
	}
	
	
	@Override
	protected void onResponse(String primitive, String objStr)
	{
		Log.d(TAG, "[Primitive] " + primitive + " [ObjStr] " + objStr);

		// A null body is treated as a connection failure and only raises a toast.
		if (null == objStr) {
			Toast.makeText(this, R.string.connect_fail, Toast.LENGTH_SHORT).show();
			return;
		}

		if ("JEGUBUN_OBUERROR".equals(primitive)) {
			JSONObject jersp = null;
			try {
				// If parsing fails, jersp stays null and the response is dropped after logging.
				jersp = new JSONObject(objStr);
			} catch (JSONException e) {
				Log.e(TAG, "[JEGUBUN_OBUERROR] JSONException");
			}

			if (jersp != null) {

				try {

					String resultcode = jersp.getString("result");
					String resultmsg = jersp.getString("resultMsg");

					Log.d("", "onActionPost resultMsg = " + resultmsg);

					// Only result code "1000" fills the list. Any other code clears the list,
					// resets the totals to zero and shows the server's message.
					if ("1000".equals(resultcode)) {

						// The entries are first copied into callerList and then read back from it
						// in the loop below.
						JSONArray callerList = new JSONArray();

						ArrayList<ObuErrorItem> mData = new ArrayList<ObuErrorItem>();
						BaseAdapter adapter = null;

						JSONArray callerArr = jersp.getJSONArray("errlist");

						for (int i = 0; i < callerArr.length(); i++) {
							JSONObject callerInfo = callerArr.getJSONObject(i);
							callerList.put(callerInfo);
						}

						String totalcnt = jersp.getString("totalcnt");
						String totalerrcnt = jersp.getString("totalerrcnt");
						String errper = jersp.getString("errper");
						
						binding.levelView.setText(totalcnt+"회");
						binding.noticeView.setText(totalerrcnt+"회");
						binding.priceView.setText(errper+"%");

						for (int i = 0; i < callerList.length(); i++) {
							// Each entry has its own try, so one malformed entry is logged and
							// skipped while the rest are still shown.
							try {

								JSONObject errorInfo = callerList.getJSONObject(i);

								String vio_name = errorInfo.getString("vio_name");
								String cnt = errorInfo.getString("cnt");
								String gubun1 = errorInfo.getString("jochi_gubun1");
								String gubun2 = errorInfo.getString("jochi_gubun2");
								String content = errorInfo.getString("jochi_content");

								final ObuErrorItem info = new ObuErrorItem();
								info.setViolationName(vio_name);
								info.setViolationCount(cnt+"회");
								info.setGubun1(gubun1);
								info.setGubun2(gubun2);
								info.setJochiContent(content);

								mData.add(info);
							} catch (JSONException e) {
								Log.e(TAG, "[JEGUBUN_OBUERROR] JSONException");
							}
						}

						// A new adapter is built for every response, so each search replaces the
						// previous list rather than adding to it.
						adapter = new ObuErrorAdapter(this, mData);
						binding.qualityList.setAdapter(adapter);
						adapter.notifyDataSetChanged();

					} else {
						ArrayList<ObuErrorItem> mData = new ArrayList<ObuErrorItem>();
						BaseAdapter adapter = null;
						adapter = new ObuErrorAdapter(this, mData);
						binding.qualityList.setAdapter(adapter);
						adapter.notifyDataSetChanged();
						
						binding.levelView.setText("0회");
						binding.noticeView.setText("0회");
						binding.priceView.setText("0%");

						Toast.makeText(this, ""+resultmsg, Toast.LENGTH_SHORT).show();
					}

				} catch (JSONException e) {
					Log.e(TAG, "[JEGUBUN_OBUERROR] JSONException");
				}
			}
		}
	}

	/**
	 * Expects dates in compact yyyyMMdd form. The request is tagged with the same primitive that
	 * onResponse matches.
	 */
	public void requestObuErrors(String obuNo, String startDate, String endDate) {

		final RequestParams params = new RequestParams("");

		params.putString("jegubun", "JEGUBUN_OBUERROR");
		params.putString("obu_no", obuNo);
		params.putString("fromdt", startDate);
		params.putString("todt", endDate);

		Log.e(TAG, "[JEGUBUN_OBUERROR] OBU 에러조회");

		new RequestTask("JEGUBUN_OBUERROR", "https://m.tollcard.example:443/obu.jsp?" + params.toString()).execute();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);


		// Each date button shares a case with its surrounding layout, so tapping either opens the
		// same picker.
		switch (v.getId()) {
		case R.id.btn_date_start:
		case R.id.layout_date_start:
		{

			// The picker defaults to today when the date field is blank.
			int year = Calendar.getInstance(Locale.KOREA).get(Calendar.YEAR);
			int month = Calendar.getInstance(Locale.KOREA).get(Calendar.MONTH);
			int day = Calendar.getInstance(Locale.KOREA).get(Calendar.DAY_OF_MONTH);

			// The field text is read at fixed yyyy-MM-dd positions, and the month is reduced by
			// one for Calendar, so "03" becomes 2.
			if(!FormatUtil.isBlank(binding.amountView.getText().toString())) {
				String iso = binding.amountView.getText().toString();
				year = Integer.parseInt(iso.substring(0, 4));
				month = Integer.parseInt(iso.substring(5, 7)) -1;
				day = Integer.parseInt(iso.substring(8, 10));
			}
			
			createDatePicker(this, startDateListener, year, month, day, minCalendar, maxCalendar).show();
		}
			break;

		case R.id.btn_date_end:
		case R.id.layout_date_end:
		{

			int year = Calendar.getInstance(Locale.KOREA).get(Calendar.YEAR);
			int month = Calendar.getInstance(Locale.KOREA).get(Calendar.MONTH);
			int day = Calendar.getInstance(Locale.KOREA).get(Calendar.DAY_OF_MONTH);

			if(!FormatUtil.isBlank(binding.countView.getText().toString())) {
				String iso = binding.countView.getText().toString();
				
				year = Integer.parseInt(iso.substring(0, 4));
				month = Integer.parseInt(iso.substring(5, 7)) -1;
				day = Integer.parseInt(iso.substring(8, 10));
			}

			createDatePicker(this, endDateListener, year, month, day, minCalendar, maxCalendar).show();
		}
			break;

		case R.id.btn_search: {

			// Eight-digit yyyyMMdd values fit in an int and keep date order when compared as
			// numbers. The checks run in this order: start before the three-year floor, start
			// after end, start after today. Each failing check shows a toast, focuses the start
			// field and returns without sending a request.
			if (Integer.parseInt(startDate) < Integer.parseInt(minDate)){
				Toast.makeText(this, R.string.a_error_date_period_check, Toast.LENGTH_SHORT).show();
				binding.amountView.requestFocus();
				return;
			}

			if (Integer.parseInt(startDate) > Integer.parseInt(endDate)){
				Toast.makeText(this, R.string.a_error_date_check, Toast.LENGTH_SHORT).show();
				binding.amountView.requestFocus();
				return;
			}

			if (Integer.parseInt(startDate) > Integer.parseInt(todayDate)){
				Toast.makeText(this, "시작일이 현재보다 클수 없습니다.", Toast.LENGTH_SHORT).show();
				binding.amountView.requestFocus();
				return;
			}

			// The OBU number comes from typeView, which onCreate fills from the intent extra.
			requestObuErrors(binding.typeView.getText().toString(), startDate, endDate);

			break;
		}

		}

	}

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		binding = DataBindingUtil.setContentView(this, R.layout.activity_mypage_obu_qualty_manage);
		binding.bindActivity(this);

		// Registers this screen in the shared activity list and marks it as current.
		activityList.add(this);
		currentActivity = this;

		Intent intent = getIntent();
		String obuInfoStr = intent.getStringExtra("ObuInfo");
		
		// A missing or unparsable extra leaves obuInfo null, so all header values stay empty.
		if(obuInfoStr != null){
			try {
				obuInfo = new JSONObject(obuInfoStr);
			} catch (JSONException e) {
				Log.e(TAG, "[onCreate] JSONException");
			}
		}
		
		String carNo = "";
		String obuNo = "";
		String compName = "";
		String compTel = "";
		
		if(obuInfo != null){
			try {
				// Any missing key gives an empty string, so the header fields are never left
				// unset.
				carNo = obuInfo.has("beforeCarno") ? obuInfo.getString("beforeCarno") : "";
				obuNo = obuInfo.has("obuNo") ? obuInfo.getString("obuNo") : "";
				compName = obuInfo.has("companyName") ? obuInfo.getString("companyName") : "";
				compTel = obuInfo.has("companyTel") ? obuInfo.getString("companyTel") : "";
			} catch (JSONException e) {
				Log.e(TAG, "[onCreate] JSONException");
			}
		}

		binding.listInclude.titleText.setText( "단말기 품질조회");
		binding.listInclude.backButton.setOnClickListener(this);
		
		
		binding.titleView.setText(carNo);
		binding.typeView.setText(obuNo);
		binding.nameView.setText(compName);
		
		binding.dateView.setOnClickListener(this);
		binding.statusView.setText(compTel);
		binding.statusView.setOnClickListener(this);
		
		binding.layoutDateEnd.setOnClickListener(this);
		binding.layoutDateStart.setOnClickListener(this);
		
		binding.btnDateEnd.setOnClickListener(this);
		binding.btnDateStart.setOnClickListener(this);
		
		binding.btnSearch.setOnClickListener(this);
		
		
		// Must run before the click below, because the search parses startDate, endDate, todayDate
		// and minDate. Integer.parseInt would throw NumberFormatException on the empty initial
		// strings.
		initDates();
		
		binding.btnSearch.performClick();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Stores the new intent so later getIntent calls return it; the header filled by onCreate
		// is not read again here.
		setIntent(intent);
	}


	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);

		// For request code 100, re-seeds the dates and searches again only when exactly one result
		// is granted. Otherwise it shows a toast and closes the screen.
		if (requestCode == 100) {

			if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

				initDates();

				binding.btnSearch.performClick();

			} else {
				Toast.makeText(this, "권한 동의 후 이용하실 수 있습니다.", Toast.LENGTH_LONG).show();
				finish();
			}
		}
	}


}
