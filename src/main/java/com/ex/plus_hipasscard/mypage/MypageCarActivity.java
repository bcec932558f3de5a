/*
 * A screen for managing the user's cars. It loads the car list from a server, adds cars through a
 * popup, removes the checked cars, asks for authentication of cars that are not yet authenticated,
 * and lets one row's toggle be stored as SHARED_DAEPYO_CAR. Each server call builds RequestParams
 * from EUC-KR-encoded preference values and runs a RequestTask tagged with an action name, and
 * onResponse dispatches on that name. onResume calls loadCarList. A list result with code 1000
 * replaces carList, and showCarList then builds a new CarListAdapter that resizes repFlags and
 * checkedFlags to the list length. Successful insert, delete and re-registration responses reload
 * the list from the server instead of editing it locally.
 */
package com.ex.plus_hipasscard.mypage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.databinding.DataBindingUtil;

import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.firebase.MyFirebaseInstanceIDService;

import app.base.BaseActivity;
import app.base.BaseDialog;
import app.binding.MypageCarBase;
import app.callback.AgreementChecker;
import app.cardstore.CardDatabase;
import app.dialog.Common;
import app.dialog.RequestParams;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives clicks from the toolbar back button, the add and remove buttons, and the popup close
 * and cancel buttons; super.onClick runs first for every one of them.
 */
public class MypageCarActivity extends BaseActivity implements View.OnClickListener {

	private static final String TAG = MypageCarActivity.class.getName();

	private MypageCarBase binding;

	/**
	 * Holds the car objects from the server, each read for "car_no" and "auth_yn". It starts empty
	 * so that count and adapter code work before the first response, and it is replaced as a whole
	 * rather than edited in place.
	 */
	JSONArray carList = new JSONArray();

	CarListAdapter adapter;
	boolean textChanged;

	/**
	 * These arrays run parallel to carList by index and hold the strings "true" or "false". Each
	 * CarListAdapter constructor reallocates them. checkedFlags entries start null, and
	 * "true".equals treats null as unchecked.
	 */
	String[] repFlags;
	String[] checkedFlags;

	/**
	 * Remembers the toggle of the row last switched on, so the toggle listener can switch that one
	 * off before a new row takes its place.
	 */
	ToggleButton selectedToggle;

	/**
	 * Local store that mirrors adds and deletes. onCreate initialises it before either path can
	 * run.
	 */
	CardDatabase carStore;

	/**
	 * Asks the server to re-register or authenticate one car; it is called from a row's auth
	 * label. The car number goes under both "carno" and "car_no". If encoding throws, the request
	 * is still sent with the parameters added before the failing one.
	 */
	private void registerCar(String carno) {
		RequestParams params = new RequestParams("");
		params.putString("jegubun", "JEGUBUN_CARUPDATEREG");

		try {
			params.putString("yejbid", URLEncoder.encode(common.getEncodedPrefString(this, "SHARED_YEJBID"), "euc-kr"));
			params.putString("ipin_ci", URLEncoder.encode(common.getEncodedPrefString(this, "SHARED_USER_IPIN_CI"), "euc-kr"));
			params.putString("user_name", URLEncoder.encode(common.getEncodedPrefString(this, "SHARED_USER_NAME"), "euc-kr"));
			params.putString("carno", URLEncoder.encode(carno, "euc-kr"));
			params.putString("car_no", URLEncoder.encode(carno, "euc-kr"));
		} catch (UnsupportedEncodingException e) {
			Log.e(TAG, "[JEGUBUN_CARUPDATEREG] UnsupportedEncodingException");
		}

		Log.e(TAG, "[JEGUBUN_CARUPDATEREG] 차량 인증");

		// The reply comes back to onResponse under this action name, and result code 1000 triggers
		// loadCarList.
		RequestTask requestTask = new RequestTask("JEGUBUN_CARUPDATEREG", "https://m.tollcard.example:443/car.jsp?" + params);
		requestTask.execute();
	}

	/**
	 * Always writes a count of "0". The real count is written by showCarList once the list has
	 * loaded.
	 */
	private void showCarCount() {
		String cnt = "0";
		binding.countText.setText(String.format(getString(R.string.a_mycar_count), cnt));
	}

	@SuppressLint("StringFormatInvalid")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// binding must be set before any view is touched below, and setActivity exposes this
		// activity to the layout's bindings.
		binding = DataBindingUtil.setContentView(this, R.layout.activity_mypage_car);
		binding.setActivity(this);

		activityList.add(this);
		currentActivity = this;

		// Must run before the add popup or the remove button can insert or delete local rows.
		carStore = new CardDatabase(this);
		carStore.initDatabase();

		binding.toolbar.titleText.setText(R.string.a_mycar_manage);
		binding.toolbar.backButton.setOnClickListener(this);
		binding.countText.setText("0대");
		binding.addButton.setOnClickListener(this);
		binding.removeButton.setOnClickListener(this);

		showCarCount();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Reloads on every return to the foreground, not only on creation, so the list stays in
		// step with the server.
		loadCarList();
	}

	/**
	 * Runs after each successful list response. The new adapter resets every checkbox flag, so a
	 * check made before a reload is lost; for example, after deleting 2 of 3 cars the arrays
	 * shrink to length 1 with nothing checked.
	 */
	public void showCarList() {
		adapter = new CarListAdapter(this);
		binding.carListView.setAdapter(adapter);

		binding.carListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
				// getView stored the holder as the row's tag. The click flips the flag and copies
				// the result onto the checkbox, so the array and the screen agree.
				CheckBox checkBox = ((CarViewHolder) view.getTag()).checkBox;

				boolean checked;
				if ("true".equals(checkedFlags[position])) {
					checkedFlags[position] = "false";
					checked = false;
				} else {
					checkedFlags[position] = "true";
					checked = true;
				}
				checkBox.setChecked(checked);
			}
		});

		if (carList != null) {
			// For example, with 2 cars the a_mycar_count format receives "2".
			binding.countText.setText(String.format(getString(R.string.a_mycar_count), carList.length() + ""));
		}

		// With no cars, SHARED_DAEPYO_CAR is cleared so that the next loadCarList does not send a
		// number that is no longer listed.
		if (adapter.getCount() == 0) {
			common.setPrefEncryptedString(this, "SHARED_DAEPYO_CAR", "");
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		popup.dismiss();
	}

	/**
	 * Inflates the add popup. Close and cancel go through this activity's onClick, and confirm
	 * validates the typed number and submits it.
	 */
	public void showAddCarPopup() {
		View popupView = LayoutInflater.from(this).inflate(R.layout.layout_popup_car_add, null);

		final ImageView closeButton = popupView.findViewById(R.id.btn_popup_close);
		final EditText numberEdit = popupView.findViewById(R.id.edittext_popup_car_number);
		final TextView cancelButton = popupView.findViewById(R.id.btn_popup_cancel);
		final TextView confirmButton = popupView.findViewById(R.id.btn_popup_confirm);

		closeButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);

		numberEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				textChanged = false;

			}
		});

		confirmButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// business members may register more cars than personal members
				int maxLength;
				if(!"".equals(Common.emptyIfNull(common.getEncodedPrefString(MypageCarActivity.this, "SHARED_BIZ_NO")))){
					maxLength = 300;
				}else{
					maxLength = 5;
				}
				
				// Accepts only a whole string of digits, the consonants ㄱ–ㅎ and the syllables 가–힣.
				// trim only strips the ends, so "12가3456" passes while "12 가3456" fails because of
				// the inner space.
				Pattern digits = Pattern.compile("^[0-9ㄱ-ㅎ가-힣]+$");

				// Checks run in this order: blank after trim, longer than 20 characters, fails the
				// pattern, then over the limit.
				String carNo = Common.emptyIfNull(numberEdit.getText().toString());

				if ("".equals(carNo.trim())) {
					Toast.makeText(MypageCarActivity.this, "차량번호를 입력해 주십시오.", Toast.LENGTH_LONG).show();
				} else if (carNo.trim().length() > 20) {
					Toast.makeText(MypageCarActivity.this, "차량번호의 문자열이 너무 깁니다.", Toast.LENGTH_LONG).show();
				} else if (digits.matcher(carNo.trim()).matches()) {
					// The limit is compared with the last list loaded from the server, so cars
					// inserted since then are not counted. A personal member with 4 listed cars
					// may add one; with 5 listed, the maximum-count toast is shown.
					if (carList.length() < maxLength) {
						insertCarAuth(carNo.trim());
						// The local row is written at once with "false" and getDateAfterMonths(0),
						// without waiting for the server's answer to insertCarAuth.
						carStore.insertCar(common.getEncodedPrefString(MypageCarActivity.this, "SHARED_USER_ID"), "", carNo.trim(), "false", common.getDateAfterMonths(0));
						// Runs the same click path as the cancel button once the request has been
						// sent.
						cancelButton.performClick();

					} else {
						Toast.makeText(MypageCarActivity.this, "차량번호는 최대 " + maxLength + "대까지 등록 가능합니다.", Toast.LENGTH_LONG).show();
					}
				} else {
					Toast.makeText(MypageCarActivity.this, "차량번호는 한글과 숫자만 입력 가능합니다.", Toast.LENGTH_LONG).show();
				}
			}
		});

		showPopup(popup, popupView, true);

	}

	/**
	 * Each car branch returns after handling parsed JSON. Only a result that fails to parse in one
	 * of those branches reaches the connect_fail toast at the end. Other action names, such as
	 * JEGUBUN_PUSHLOGIN, return silently, except the agreement check, whose result goes to
	 * AgreementChecker.
	 */
	@Override
	protected void onResponse(String actionName, String result) {
		Log.d(TAG, "[Primitive] " + actionName + " [ObjStr] " + result);

		JSONObject jsonObjectCar = null;

		if ("JEGUBUN_CARLIST".equals(actionName)) {
			try {
				jsonObjectCar = new JSONObject(result);
			} catch (JSONException e) {
				Log.e(TAG, "[JEGUBUN_CARLIST] UnsupportedEncodingException");
			}

			if (jsonObjectCar != null) {
				try {
					// carList is replaced only for result code 1000, which also redraws the
					// screen.

					String resultCode = jsonObjectCar.getString("result");
					String resultMsg = jsonObjectCar.getString("resultMsg");
					Log.d("", "onActionPost resultMsg = " + resultMsg);
					if ("1000".equals(resultCode)) {
						JSONArray jsonCarArray = jsonObjectCar.getJSONArray("carlist");
						// Items are copied into a new array and assigned only after the loop, so a
						// JSONException part-way through leaves the old carList and its adapter as
						// they were.
						JSONArray newCarList = new JSONArray();
						for (int i = 0; i < jsonCarArray.length(); i++) {
							JSONObject carObject = jsonCarArray.getJSONObject(i);
							newCarList.put(carObject);
						}
						carList = newCarList;
						showCarList();
						return;

					} else {
						
						// Of the non-1000 codes, only 9999 shows the server message; any other
						// code is ignored without a message.
						if("9999".equals(resultCode)){
							Toast.makeText(this, ""+resultMsg, Toast.LENGTH_SHORT).show();
						}
					}
					return;
				} catch (JSONException e) {
					Log.e(TAG, "[JEGUBUN_CARLIST] UnsupportedEncodingException");
					return;
				}
			}
		} else if ("JEGUBUN_CARINSERTAUTH".equals(actionName) || "JEGUBUN_CARDELETE".equals(actionName)) {
			// Insert and delete replies share this handling: code 1000 shows the server message
			// and reloads the list, and any other code shows it in a dialog.
			try {
				jsonObjectCar = new JSONObject(result);
			} catch (JSONException e) {
				Log.e(TAG, "[JEGUBUN_CARINSERT] JSONException");
			}
			if (jsonObjectCar != null) {
				try {
					String resultCode = jsonObjectCar.getString("result");
					String resultMsg = jsonObjectCar.getString("resultMsg");
					Log.d("", "onActionPost resultMsg = " + resultMsg);
					if ("1000".equals(resultCode)) {
						Toast.makeText(this, resultMsg + "", Toast.LENGTH_SHORT).show();
						loadCarList();
					} else {
						showMessage(MypageCarActivity.this, "차량관리", resultMsg);
					}
					return;
				} catch (JSONException e) {
					Log.e(TAG, "[JEGUBUN_CARINSERT, JEGUBUN_CARDELETE] JSONException");
					return;
				}
			}

		} else if ("JEGUBUN_CARUPDATEREG".equals(actionName)) {
			try {
				jsonObjectCar = new JSONObject(result);
			} catch (JSONException e) {
				Log.e(TAG, "[JEGUBUN_CARUPDATEREG] JSONException");
			}
			if (jsonObjectCar != null) {
				try {
					String resultCode = jsonObjectCar.getString("result");
					String resultMsg = jsonObjectCar.getString("resultMsg");
					Log.d("", "onActionPost resultMsg = " + resultMsg);
					if ("1000".equals(resultCode)) {
						Toast.makeText(this, resultMsg + "", Toast.LENGTH_SHORT).show();
						loadCarList();
					} else {
						showMessage(MypageCarActivity.this, "차량관리", resultMsg);
					}
					return;
				} catch (JSONException e) {
					Log.e(TAG, "[JEGUBUN_CARUPDATEREG] JSONException");
					return;
				}
			}
		} else {
			if ("/existAgreeValidation.jsp".equals(actionName)) {
				AgreementChecker checker = new AgreementChecker(this);
				checker.checkAgreeAtAdd(result);
			}
			return;
		}

		// Reached only when a car reply could not be parsed as JSON.
		String msg = this.getString(R.string.connect_fail);
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		// Opens the popup and, at the same time, sends the agreement query. The two are
		// independent, and the query's answer is handled later in onResponse.
		case R.id.btn_car_add:
			showAddCarPopup();
			checkAgreement();
			break;

		case R.id.btn_select_remove:
			// For example, with cars A and C checked, carParam becomes "A|C|" and pushParam
			// becomes "D;A|D;C|". Each checked car is removed from the local store before the
			// server is asked, and SHARED_DAEPYO_CAR is cleared if it named that car.
			StringBuffer carParam = new StringBuffer();
			StringBuffer pushParam = new StringBuffer();
			try {
				for (int i = 0; i < carList.length(); i++) {

					if ("true".equals(checkedFlags[i])) {
						carParam.append(carList.getJSONObject(i).getString("car_no") + "|");
						pushParam.append("D" + ";" + carList.getJSONObject(i).getString("car_no") + "|");

						carStore.deleteCar(common.getEncodedPrefString(MypageCarActivity.this, "SHARED_USER_ID"), carList.getJSONObject(i).getString("car_no"));

						if (common.getEncodedPrefString(MypageCarActivity.this, "SHARED_DAEPYO_CAR").equals(carList.getJSONObject(i).getString("car_no"))) {
							common.setPrefEncryptedString(MypageCarActivity.this, "SHARED_DAEPYO_CAR", "");
						}
					}
				}
			} catch (JSONException e) {
				Log.e(TAG, "btn_select_remove [JSONException]");
			}
			String query = carParam.toString();
			String pushQuery = pushParam.toString();
			if (!"".equals(query)) {
				// A non-empty query means at least one append was made to both buffers, so
				// dropping the last character only removes the trailing "|".
				deleteCars(query.substring(0, query.length() - 1));

				registerPush(pushQuery.substring(0, pushQuery.length() - 1));

			} else {
				Toast.makeText(this, "삭제할 항목을 선택해 주세요.", Toast.LENGTH_SHORT).show();
			}
			break;
		}
	}

	/**
	 * Sends every selected car in one "carno" value, joined with "|".
	 */
	public void deleteCars(String carno) {
		RequestParams params = new RequestParams("");
		params.putString("jegubun", "JEGUBUN_CARDELETE");

		try {
			params.putString("yejbid", URLEncoder.encode(common.getEncodedPrefString(this, "SHARED_YEJBID"), "euc-kr"));
			params.putString("ipin_ci", URLEncoder.encode(common.getEncodedPrefString(this, "SHARED_USER_IPIN_CI"), "euc-kr"));
			params.putString("user_name", URLEncoder.encode(common.getEncodedPrefString(this, "SHARED_USER_NAME"), "euc-kr"));
			params.putString("carno", URLEncoder.encode(carno, "euc-kr"));
		} catch (UnsupportedEncodingException e) {
			Log.e(TAG, "[JEGUBUN_CARDELETE] UnsupportedEncodingException");
		}

		Log.d(TAG, "[JEGUBUN_CARDELETE] 차량 삭제");

		RequestTask requestTask = new RequestTask("JEGUBUN_CARDELETE", "https://m.tollcard.example:443/car.jsp?" + params);
		requestTask.execute();
	}

	/**
	 * Sends the current SHARED_DAEPYO_CAR along with the user's ipin_ci. The reply is handled by
	 * the JEGUBUN_CARLIST branch of onResponse.
	 */
	public void loadCarList() {
		RequestParams params = new RequestParams("");
		params.putString("jegubun", "JEGUBUN_CARLIST");

		try {
			params.putString("ipin_ci", URLEncoder.encode(common.getEncodedPrefString(this, "SHARED_USER_IPIN_CI"), "euc-kr"));
			params.putString("daepyocar", URLEncoder.encode(common.getEncodedPrefString(this, "SHARED_DAEPYO_CAR"), "euc-kr"));
		} catch (UnsupportedEncodingException e) {
			Log.e(TAG, "[getCarList] UnsupportedEncodingException");
		}

		Log.e(TAG, "[JEGUBUN_CARLIST] 차량정보 조회");

		RequestTask requestTask = new RequestTask("JEGUBUN_CARLIST", "https://m.tollcard.example:443/car.jsp?" + params);
		requestTask.execute();
	}

	/**
	 * Sends a new car number under both "car_no" and "carno". Its reply shares the delete handling
	 * in onResponse.
	 */
	public void insertCarAuth(String vehicleNumber) {
		RequestParams params = new RequestParams("");
		params.putString("jegubun", "JEGUBUN_CARINSERTAUTH");

		try {
			params.putString("yejbid", URLEncoder.encode(common.getEncodedPrefString(this, "SHARED_YEJBID"), "euc-kr"));
			params.putString("ipin_ci", URLEncoder.encode(common.getEncodedPrefString(this, "SHARED_USER_IPIN_CI"), "euc-kr"));
			params.putString("user_name", URLEncoder.encode(common.getEncodedPrefString(this, "SHARED_USER_NAME"), "euc-kr"));
			params.putString("car_no", URLEncoder.encode(vehicleNumber, "euc-kr"));
			params.putString("carno", URLEncoder.encode(vehicleNumber, "euc-kr"));
		} catch (UnsupportedEncodingException e) {
			Log.e(TAG, "[JEGUBUN_CARINSERT] UnsupportedEncodingException");
		}

		Log.d(TAG, "[JEGUBUN_CARINSERT] 차량 등록");

		RequestTask requestTask = new RequestTask("JEGUBUN_CARINSERTAUTH", "https://m.tollcard.example:443/car.jsp?" + params);
		requestTask.execute();
	}

	/**
	 * Sends the "D;"-prefixed list to the push endpoint together with the Firebase token. Its
	 * action name has no branch in onResponse, so the reply is only logged.
	 */
	private void registerPush(String param) {
		RequestParams params = new RequestParams("");
		try {
			params.putString("jegubun", "mergeClientInfo");
			params.putString("app_info", "com.ex.plus_hipasscard");
			params.putString("platform_type", "A");
			params.putString("device_imei", "");
			params.putString("device_token", MyFirebaseInstanceIDService.token);
			params.putString("yejbid", URLEncoder.encode(common.getEncodedPrefString(this, "SHARED_YEJBID"), "euc-kr"));
			params.putString("registration_info", URLEncoder.encode(param, "euc-kr"));

		} catch (UnsupportedEncodingException e) {
			Log.e(TAG, "[JEGUBUN_PUSHREGIST] UnsupportedEncodingException");
		}

		Log.d(TAG, "[JEGUBUN_PUSHREGIST] 알림 적용");

		RequestTask requestTask = new RequestTask("JEGUBUN_PUSHLOGIN", "https://m.tollcard.example:443/CloudPushex.jsp?" + params);
		requestTask.execute();
	}

	private void checkAgreement() {
		RequestParams params = new RequestParams("");
		try {
			params.putString("user_ipin_ci", URLEncoder.encode(common.getEncodedPrefString(this, "SHARED_USER_IPIN_CI"), "euc-kr"));
		} catch (UnsupportedEncodingException e) {
			Log.e(TAG, "[JEGUBUN_CHECKAGREE_CAR_INFO] UnsupportedEncodingException");
		}

		Log.d(TAG, "[JEGUBUN_CHECKAGREE_CAR_INFO] 약관 동의 조회");

		// The action name is the page path itself, which is what onResponse matches to route the
		// reply to AgreementChecker. "jegubun=car" is appended after the encoded parameters.
		RequestTask requestTask = new RequestTask("/existAgreeValidation.jsp", "https://m.tollcard.example:443/existAgreeValidation.jsp?" + params + "&jegubun=car");
		requestTask.execute();
	}

	/**
	 * Shows a one-button dialog with start-aligned text; the button only dismisses it.
	 */
	public void showMessage(Context context, String titleText, String messageText) {
		final BaseDialog.Builder builder = new BaseDialog.Builder(context, R.layout.nfc_default_dialog);
		builder.setTitle(titleText);
		builder.setMessage(messageText);
		builder.setGravity(Gravity.START);
		builder.setPositiveButton("확인", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}

	/**
	 * Stored as each row view's tag, so recycled rows and the list's item-click listener can reach
	 * the row's widgets.
	 */
	static class CarViewHolder {
		CheckBox checkBox;
		TextView carNoText;
		ToggleButton toggle;
		TextView authText;

	}

	/**
	 * The constructor sizes the flag arrays from carList at that moment, while getCount reads
	 * carList live.
	 */
	public class CarListAdapter extends BaseAdapter {

		private final LayoutInflater inflater;

		public CarListAdapter(Context context) {

			this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			repFlags = new String[carList.length()];

			checkedFlags = new String[carList.length()];

			try {
				for (int i = 0; i < repFlags.length; i++) {
					// A row is marked "true" when its car_no equals the stored SHARED_DAEPYO_CAR.
					// An exception ends the loop early and leaves the remaining entries null,
					// which later reads treat as off.
					if (carList.getJSONObject(i).getString("car_no").equals(common.getEncodedPrefString(MypageCarActivity.this, "SHARED_DAEPYO_CAR"))) {
						repFlags[i] = "true";
					} else {
						repFlags[i] = "false";
					}
				}
			} catch (JSONException e) {
				Log.e(TAG, "[CarUseListAdapter] JSONException");
			} catch (NullPointerException e) {
				Log.e(TAG, "[CarUseListAdapter] NullPointerException");
			}
		}

		@Override
		public int getCount() {
			return carList.length();
		}

		@Override
		public JSONObject getItem(int position) {
			JSONObject obj = null;
			try {
				obj = carList.getJSONObject(position);
			} catch (JSONException e) {
				Log.e(TAG, "[CarUseListAdapter] JSONException");
			}
			return obj;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			View view = convertView;
			final CarViewHolder holder;

			if (view == null) {
				holder = new CarViewHolder();
				view = this.inflater.inflate(R.layout.layout_item_mypage_car_manage, parent, false);

				holder.checkBox = view.findViewById(R.id.checkbox_select);
				holder.carNoText = view.findViewById(R.id.item_car_no);

				holder.toggle = view.findViewById(R.id.item_toggle);
				holder.authText = view.findViewById(R.id.txt_carauth);
				// Saves the label's default text and background when the row is inflated, so a
				// recycled row styled as authenticated can be restored for a car that is not.
				holder.authText.setTag(new Object[] { holder.authText.getText(), holder.authText.getBackground() });

				view.setTag(holder);
			} else {
				holder = (CarViewHolder) view.getTag();
			}

			holder.checkBox.setId(position);
			holder.carNoText.setId(position);

			final JSONObject item = getItem(position);
			if (item != null) {

				try {

					holder.carNoText.setText("" + item.getString("car_no"));

					holder.carNoText.setText("" + getItem(position).getString("car_no"));
				} catch (JSONException e) {
					Log.e(TAG, "[getView] JSONException");
				} catch (NullPointerException e) {
					Log.e(TAG, "[getView] NullPointerException");
				}

				// Removes the old listener first, so that setting the toggle in code does not run
				// a listener and rewrite SHARED_DAEPYO_CAR.
				holder.toggle.setOnCheckedChangeListener(null);
				try {
					if ("true".equals(repFlags[position])) {
						// The row drawn as on becomes the toggle that the next switch will turn
						// off.
						selectedToggle = holder.toggle;
						holder.toggle.setChecked(true);
					} else {
						holder.toggle.setChecked(false);
					}
				} catch (NullPointerException e) {
					Log.e(TAG, "[getView] NullPointerException");
				}

				try {
					// "Y" fixes the label as authenticated and makes it unclickable. Any other
					// value restores the saved defaults and lets a click re-register this row's
					// car.
					if ("Y".equals(item.getString("auth_yn"))) {
						holder.authText.setText("인증완료");
						holder.authText.setClickable(false);
						holder.authText.setBackgroundResource(R.drawable.half_button_blue_touch);
					} else {
						Object[] authDefaults = (Object[]) holder.authText.getTag();
						holder.authText.setText((CharSequence) authDefaults[0]);
						holder.authText.setBackground((Drawable) authDefaults[1]);
						holder.authText.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								try {
									registerCar(item.getString("car_no"));
								} catch (JSONException e) {
									Log.e(TAG, "[getView] JSONException");
								}
							}
						});
					}
				} catch (JSONException e) {
					Log.e(TAG, "[getView] JSONException");
				}

				final CarViewHolder rowHolder = holder;

				// Switching a row on stores its car_no as SHARED_DAEPYO_CAR, and switching it off
				// stores "". repFlags is not updated here, so the next adapter rebuilds the marks
				// from the preference.
				holder.toggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
						if (selectedToggle != null) {
							selectedToggle.setChecked(false);
						}
						selectedToggle = rowHolder.toggle;
						rowHolder.toggle.setChecked(isChecked);
						try {
							// the checked toggle marks the representative car
							common.setPrefEncryptedString(MypageCarActivity.this, "SHARED_DAEPYO_CAR", rowHolder.toggle.isChecked() ? "" + item.getString("car_no") : "");
						} catch (JSONException e) {
							Log.e(TAG, "JSONException");
						}
					}
				});

				// Views are recycled, so the check state always comes from checkedFlags and never
				// from the previous row.
				holder.checkBox.setChecked("true".equals(checkedFlags[position]));

				// The checkbox shows its own new state, so a direct tap only needs to flip the
				// stored flag.
				holder.checkBox.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if ("true".equals(checkedFlags[position])) {
							checkedFlags[position] = "false";
						} else {
							checkedFlags[position] = "true";

						}
					}
				});
			}

			return view;
		}
	}
}
