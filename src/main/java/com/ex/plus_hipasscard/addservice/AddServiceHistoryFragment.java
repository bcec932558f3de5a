/*
 * Lists the cars registered for the text message service under the stored LMS identity and deletes
 * the ones the user checks. requestCarList sends JEGUBUN_LMSSELECT, and onResult stores the
 * returned carlist. showCarList then rebuilds the screen and creates a fresh checkedItems array of
 * the same length. CarListAdapter shows one row per car and flips checkedItems entries as boxes
 * are clicked. requestDeleteSelected sends the checked car numbers as JEGUBUN_LMSDELETE, and any
 * non-blank reply to it triggers a fresh list request, which clears all checks.
 */
package com.ex.plus_hipasscard.addservice;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.ex.plus_hipasscard.R;

import app.base.NetworkFragment;
import app.binding.AddServiceSmsHistoryBinding;
import app.callback.FormatUtil;
import app.cardstore.CardDatabase;
import app.dialog.Common;
import app.dialog.RequestParams;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddServiceHistoryFragment extends NetworkFragment implements View.OnClickListener {
	private static final String TAG = AddServiceHistoryFragment.class.getName();

	private AddServiceSmsHistoryBinding binding;

	/**
	 * One flag per row of carList, at the same index; it is replaced on every list reply, so
	 * checks never survive a reload.
	 */
	boolean[] checkedItems;

	JSONArray carList = null; // 차량리스트 배열

	Common prefs = new Common();

	public static AddServiceHistoryFragment newInstance() {
		AddServiceHistoryFragment fragment = new AddServiceHistoryFragment();
		return fragment;
	}

	@Override
	protected void onResult(final String actName, String retObj) {
		Log.d(TAG, "[Primitive] " + actName + " [ObjStr] " + retObj);

		// Blank replies are ignored without a message.
		if( !FormatUtil.isBlank(retObj)) {
			if( actName.equals("JEGUBUN_LMSSELECT") ){
				JSONObject jObject;

				try {
					jObject = new JSONObject(retObj);
					// carList is set before showCarList so that requestDeleteSelected's indexes
					// match the rows the user sees.
					carList = jObject.getJSONArray("carlist");
					showCarList(carList);
				} catch (JSONException e) {
					Log.e(TAG, "[JEGUBUN_LMSSELECT] JSONException");
				}
			}
			// The delete reply's content is not read; the list is simply fetched again.
			if( actName.equals("JEGUBUN_LMSDELETE") ){
				requestCarList();
			}
		}
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		requestCarList();
	}

	@Override
	public void onClick(View view) {
		// The confirm button closes the host activity.
		if (view.getId() == R.id.btn_confirm) {
			requireActivity().finish();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		binding = DataBindingUtil.inflate(inflater, R.layout.fragment_add_service_sms_history, container, false);

		binding.setActivity(this);

		CardDatabase cardDb = new CardDatabase(getActivity());

		return binding.getRoot();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * Uses the stored LMS ipin CI, name and phone; the name and CI are EUC-KR URL-encoded, but the
	 * phone is not.
	 */
	public void requestCarList() {
		RequestParams params = new RequestParams("JEGUBUN_LMSSELECT");

		try {
			params.putString("ipin_ci", URLEncoder.encode(prefs.getEncodedPrefString(getActivity(), "SHARED_LMS_IPINCI"), "euc-kr"));
			params.putString("cust_name", URLEncoder.encode(prefs.getEncodedPrefString(getActivity(), "SHARED_LMS_NAME"), "euc-kr"));
			params.putString("lms_tel", prefs.getEncodedPrefString(getActivity(), "SHARED_LMS_TELNO"));
			params.putString("jegubun", "JEGUBUN_LMSSELECT");

		} catch (UnsupportedEncodingException e) {
			Log.e(TAG, "[JEGUBUN_LMSSELECT] UnsupportedEncodingException");
		}
		Log.d(TAG, "[JEGUBUN_LMSSELECT] 문자서비스 등록 조회");

		NetworkTask lmsSelectTask = new NetworkTask("JEGUBUN_LMSSELECT", "https://m.tollservice.example:443/lms.jsp?" + params);
		lmsSelectTask.execute();
	}

	public void showCarList(JSONArray jArray) {

		// A non-empty list shows the title, description and header and hides contentLayout; an
		// empty list does the reverse.
		if(jArray.length() > 0) { // 차량리스트 유무에 따라 화면ui 결정
			binding.titleText.setVisibility(View.VISIBLE);
			binding.descText.setVisibility(View.VISIBLE);
			binding.headerLayout.setVisibility(View.VISIBLE);
			binding.contentLayout.setVisibility(View.GONE);
		} else {
			binding.titleText.setVisibility(View.INVISIBLE);
			binding.descText.setVisibility(View.INVISIBLE);
			binding.headerLayout.setVisibility(View.GONE);
			binding.contentLayout.setVisibility(View.VISIBLE);

		}
		checkedItems = new boolean[jArray.length()];
		binding.serviceList.setAdapter(new CarListAdapter(getActivity(), jArray));
	}

	public class CarListAdapter extends BaseAdapter {
		private final Context context;
		private final JSONArray cars;

		public CarListAdapter(Context context, JSONArray cars) {
			this.context = context;
			this.cars = cars;
		}

		@Override
		public int getCount() {
			return this.cars.length();
		}

		@Override
		public JSONObject getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// checkedItems must already have been sized by showCarList for this list before any
			// row is drawn.
			Log.i(TAG, "[Position] " + position + " : " + checkedItems[position]);

			if ( convertView == null ){
				LayoutInflater mInflater = (LayoutInflater)context.getSystemService(
						Context.LAYOUT_INFLATER_SERVICE);
				convertView = mInflater.inflate(R.layout.layout_item_sms_card, parent, false);
			}

			CheckBox itemCheck = convertView.findViewById(R.id.item_chk);
			TextView carNo = convertView.findViewById(R.id.item_carno);
			TextView carOwn = convertView.findViewById(R.id.item_ownname);

			// Rows are recycled, so the check state and a new listener are set on every call; the
			// listener captures this position, not the one the view was first made for.
			itemCheck.setChecked(checkedItems[position]);
			itemCheck.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					checkedItems[position] = !checkedItems[position];
				}
			});

			try {
				JSONObject item = this.cars.getJSONObject(position);
				carNo.setText(item.getString("car_no"));
				carOwn.setText(item.getString("car_own_name"));

			} catch (JSONException e) {
				Log.e(TAG, "[CarListAdapter] JSONException");
			}
			return(convertView);
		}
	}

	// 선택된 차량의 문자서비스 삭제 요청
	public void requestDeleteSelected() {
		String strChecked = "";
		RequestParams params = new RequestParams("JEGUBUN_LMSDELETE");

		try {
			params.putString("ipin_ci", URLEncoder.encode(prefs.getEncodedPrefString(getActivity(), "SHARED_LMS_IPINCI"), "euc-kr"));
			params.putString("cust_name", URLEncoder.encode(prefs.getEncodedPrefString(getActivity(), "SHARED_LMS_NAME"), "euc-kr"));
			params.putString("lms_tel", prefs.getEncodedPrefString(getActivity(), "SHARED_LMS_TELNO"));
			params.putString("jegubun", "JEGUBUN_LMSDELETE");

			// Checked car numbers are joined with commas: with rows "11A", "22B", "33C" and rows 0
			// and 2 checked, strChecked becomes "11A,33C," and the trailing comma is dropped
			// below.
			for (int i = 0; checkedItems != null && i < checkedItems.length; i++) {
				if (checkedItems[i]) { // 선택된 형태만 선별하여 삭제 request
					strChecked += carList.getJSONObject(i).getString("car_no") + ",";
				}
			}

			// If no row is checked, the selection error is shown and the method returns before any
			// request is sent.
			if(strChecked.equals("")) {
				Toast.makeText(getActivity(), R.string.a_error_sel_sms, android.widget.Toast.LENGTH_SHORT).show();
				return;
			} else {
				//마지막 캐릭터 삭제
				strChecked = strChecked.substring(0, strChecked.length() - 1);

			}
			params.putString("car_no", URLEncoder.encode(strChecked, "euc-kr"));

		} catch (UnsupportedEncodingException e) {
			Log.e(TAG, "[JEGUBUN_LMSDELETE] UnsupportedEncodingException");
		} catch (JSONException e) {
			Log.e(TAG, "[JEGUBUN_LMSDELETE] JSONException");
		}
		if(!"".equals(strChecked)) {
			Log.d(TAG, "[JEGUBUN_LMSSELECT] 문자서비스 삭제");

			NetworkTask lmsSelectTask = new NetworkTask("JEGUBUN_LMSDELETE", "https://m.tollservice.example:443/lms.jsp?" + params);
			lmsSelectTask.execute();
		} else {
			// Reached only when an exception was thrown before any car number was added.
			Toast.makeText(getActivity(), "차량을 선택하여 주십시오.", Toast.LENGTH_SHORT).show();
		}
	}

}
