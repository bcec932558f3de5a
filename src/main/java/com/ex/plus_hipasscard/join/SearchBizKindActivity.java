/*
 * Lets the user pick a business class and then a kind within it, and returns both codes and names
 * to the caller. onCreate builds the list and adapter, then requests the catalogue. onResponse
 * fills classItems and classNames in step for the spinner and keeps the whole formkind array.
 * searchKinds filters that array by the selected class code into a fresh bizKinds list, and a row
 * tap returns the remembered class plus the tapped kind with RESULT_OK. cancelAndFinish returns
 * RESULT_CANCELED with no data.
 */
package com.ex.plus_hipasscard.join;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.join.adapter.BizKindAdapter;
import com.ex.plus_hipasscard.join.model.UserIdPair;
import com.ex.plus_hipasscard.join.model.UserNamePair;

import app.base.BaseActivity;
import app.binding.SearchBizKindBinding;
import app.dialog.RequestParams;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 화면이름 : 업태/업종 검색
 *
 */
public class SearchBizKindActivity extends BaseActivity {

	private static final String TAG = SearchBizKindActivity.class.getName();
	
	private SearchBizKindBinding binding;
	
	private BizKindAdapter adapter;
	private ArrayList<UserIdPair> classItems;
	private ArrayList<String> classNames;
	private ArrayList<UserNamePair> bizKinds;
	/**
	 * Spinner position at the last search, so a row tap reports the class that produced the list
	 * even if the spinner has changed since.
	 */
	private int searchedClassPosition;
	
	/**
	 * Both start empty, so a search before any response loops zero times; a successful response
	 * replaces them whole.
	 */
	JSONArray formList = new JSONArray();
	JSONArray formKinds = new JSONArray();
	
	/**
	 * 업태/업종 정보 UI 설정
	 * 
	 */
	private void setupViews() {

		binding.topInclude.titleText.setText("업태/업종 검색");
        binding.topInclude.backButton.setOnClickListener(this);

		classNames = new ArrayList<String>();
		classItems = new ArrayList<UserIdPair>();
		bizKinds = new ArrayList<UserNamePair>();
		
		adapter = new BizKindAdapter(this, bizKinds);
		binding.kindList.setAdapter(adapter);
		binding.kindList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				Log.d(TAG, "onItemClick : " + position);

				// The spinner position saved at search time indexes classItems. This relies on classItems and
				// classNames being filled in the same order.
				if(adapter.getCount() > 0) {
					String classCode = classItems.get(searchedClassPosition).getKey();
					String className = classItems.get(searchedClassPosition).getValue();
					
					// position indexes the same bizKinds list the current adapter was built from,
					// because searchKinds replaces both together.
					String kindCode = bizKinds.get(position).getCode();
					String kindName = bizKinds.get(position).getName();
					
					Intent intent = new Intent();
					intent.putExtra("INTENT_BIZ_CLASS_CODE", classCode);
					intent.putExtra("INTENT_BIZ_CLASS_NAME", className);
					intent.putExtra("INTENT_BIZ_KIND_CODE", kindCode);
					intent.putExtra("INTENT_BIZ_KIND_NAME", kindName);
					setResult(Activity.RESULT_OK, intent);
					finish();
				}
			}
		});
	}
	
	/**
	 * Changing the selection does nothing by itself; the list updates only when searchKinds runs.
	 */
	private final AdapterView.OnItemSelectedListener spinnerListener = new AdapterView.OnItemSelectedListener() {
		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
	    }

		@Override
		public void onNothingSelected(AdapterView<?> parent) {
		}
	};
	
	/**
	 * 서버 응답 처리
	 */
	@Override
	protected void onResponse(String TRNo, String ITEM01) {

		Log.d(TAG, "[Primitive] " + TRNo + " [ObjStr] " + ITEM01);

		//	1. 업태 업종 조회
		if ("JEGUBUN_CORP_FORMKIND".equals(TRNo)) {
			if (ITEM01 != null) {
				try {
					JSONObject jsonObj = new JSONObject(ITEM01);
					String result = jsonObj.getString("result");
					String resultMsg = jsonObj.getString("resultMsg");

					// Only result "1000" fills the spinner; any other code shows resultMsg as a
					// toast.
					if ("1000".equals(result)) {
						formList = jsonObj.getJSONArray("formlist");
						formKinds = jsonObj.getJSONArray("formkind");

						// Entries are appended, so classItems and classNames grow in the same
						// order and spinner position i maps to classItems.get(i).
						for (int i = 0; i < formList.length(); i++) {
							UserIdPair userIdPair = new UserIdPair();
							String code = formList.getJSONObject(i).getString("code");
							String name = formList.getJSONObject(i).getString("name");

							userIdPair.setKey(code);
							userIdPair.setValue(name);

							classItems.add(userIdPair);
							classNames.add(name);
						}

						ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, classNames);
						dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
						binding.kindSpinner.setAdapter(dataAdapter);
						binding.kindSpinner.setOnItemSelectedListener(spinnerListener);

					} else {
						Toast.makeText(this, ""+resultMsg, Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					Log.e(TAG, "[JEGUBUN_CORP_FORMKIND] JSONException");
				}
			}
		}
	}
	
	/**
	 * 업태/업종 조회
	 * 
	 */
	public void requestFormKinds() {

		Log.e(TAG, "[JEGUBUN_CORP_FORMKIND] 업태 업종 조회");

		RequestParams params = new RequestParams("");
		// The same name is passed to RequestTask and checked as TRNo in onResponse.
		params.putString("jegubun", "JEGUBUN_CORP_FORMKIND");

		// HTTPS
		new RequestTask("JEGUBUN_CORP_FORMKIND", "https://m.mainsite.example:443/join_corp.jsp?" + params.toString()).execute();
	}

	/**
	 * 화면종료
	 */
	public void cancelAndFinish() {

		// No intent is attached, so the caller gets RESULT_CANCELED with null data.
		setResult(Activity.RESULT_CANCELED);
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		binding = DataBindingUtil.setContentView(this,R.layout.activity_search_biz_kind);
		setContentView(binding.getRoot());
		binding.setActivity(this);

		BaseActivity.activityList.add(this);
		currentActivity = this;

		setupViews();
		
		requestFormKinds();
	}

	/**
	 * 업태/업종 검색
	 * 
	 */
	public void searchKinds() {

		// Does nothing until a response has set the spinner adapter.
		if (binding.kindSpinner.getAdapter() != null) {

			int selectedPosition = binding.kindSpinner.getSelectedItemPosition();
			searchedClassPosition = selectedPosition;
			bizKinds = new ArrayList<UserNamePair>();
			
			String classCode = classItems.get(selectedPosition).getKey();
			String kindCode = null;
			String kindName = null;
			
			for (int i = 0; i < formKinds.length(); i++) {
				try {
					kindCode = formKinds.getJSONObject(i).getString("code");
					kindName = formKinds.getJSONObject(i).getString("name");
					
					// Keeps any kind whose code contains the class code anywhere: for class "01",
					// kind "0102" is kept and "0305" is not. The try sits inside the loop, so a
					// bad entry is skipped on its own.
					if (kindCode.contains(classCode)) {
						UserNamePair bizKind = new UserNamePair();
						bizKind.setCode(kindCode);
						bizKind.setName(kindName);
						bizKinds.add(bizKind);
					}
				}
				catch (JSONException e) {
					Log.e(TAG, "[onClickSearch] JSONException");
				}
			}

			// A new adapter is needed because bizKinds now refers to a new list; the click
			// listener reads the same field, so tapped positions line up.
			adapter = new BizKindAdapter(this, bizKinds);
			binding.kindList.setAdapter(adapter);
			adapter.notifyDataSetChanged();
		}
	}
}
