/*
 * Searches road-name addresses through the juso.go.kr address API and returns one chosen address
 * to the calling screen. searchAddress resets paging and starts a SearchThread, which fetches one
 * page off the main thread and passes the JSON to parseResponse on the UI thread. parseResponse
 * appends rows to addressList and, one second later, pushes them to the list adapter and advances
 * currentPage. Scrolling to the last row while idle fetches the next page the same way. A row tap
 * fills the three address fields, and finishWithSelection returns them as intent extras.
 */
package com.ex.plus_hipasscard.join;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.join.adapter.ZipCodeAdapter;
import com.ex.plus_hipasscard.join.model.ThreeFieldRecord;

import app.base.BaseActivity;
import app.binding.ActivitySearchZipCodeBinding;
import app.dialog.LoadingDialog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import app.net.ServerSetting;

public class SearchZipCodeActivity extends BaseActivity implements View.OnClickListener {

	private static final String TAG = SearchZipCodeActivity.class.getName();

	private ActivitySearchZipCodeBinding binding;

	private LoadingDialog loadingDialog;

	private ZipCodeAdapter zipCodeAdapter;

	private ArrayList<ThreeFieldRecord> addressList;

	/**
	 * Set by onScroll and read when scrolling stops, so a page is requested only once the list
	 * comes to rest at its end.
	 */
	private boolean isLastItemVisible = false;

	/**
	 * The next page to request, starting at 1; it advances only in parseResponse's delayed
	 * refresh, so a request that returns nothing leaves it in place.
	 */
	private int currentPage = 1;
	private int countPerPage = 10;
	/**
	 * True from the moment a response is parsed until its rows reach the adapter, which blocks
	 * scroll-triggered fetches during that window.
	 */
	private boolean isLoading = false;

	private final AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

			// The zero check keeps an empty list from counting as scrolled to its end; e.g. first
			// 5, 5 visible, 10 total gives 10 >= 10, so true.
			isLastItemVisible = totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount;
		}

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {

			if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
				// currentPage already holds the page after the rows shown, because each completed
				// load advanced it, so this thread fetches the rows that follow.
				if (isLastItemVisible && !isLoading) {
					loadingDialog = new LoadingDialog(SearchZipCodeActivity.this);
					loadingDialog.show();

					Thread callThread = new SearchThread();
					callThread.setDaemon(true);
					callThread.start();
				}
			}
		}
	};

	private void initView() {

		binding.layoutTitle.titleText.setText("주소검색");

		binding.layoutTitle.backButton.setOnClickListener(this);
		binding.listZipCode.setOnScrollListener(this.scrollListener);

		// This list and the adapter's own copy are separate; searchAddress replaces addressList,
		// parseResponse fills it, and the adapter sees it only through updateItems.
		this.addressList = new ArrayList<ThreeFieldRecord>();
		this.zipCodeAdapter = new ZipCodeAdapter(this, addressList);
		binding.listZipCode.setAdapter(this.zipCodeAdapter);

		binding.listZipCode.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				Log.d(TAG, "onItemClick : " + position);

				// A new search shows the old rows until its first page's refresh; later pages only
				// add rows. This guard keeps a tap from reading a list that the shown rows do not match.
				if((currentPage > 1 || !isLoading) && position < addressList.size()) {
					// position indexes addressList directly because the adapter's getItem returns
					// null for every row.
					binding.txtRoadAddr.setText(addressList.get(position).getRoadAddr());
					binding.txtJibunAddr.setText(addressList.get(position).getJibunAddr());
					binding.txtZipCode.setText(addressList.get(position).getZipNo());
				}
			}
		});
	}

	/**
	 * Appends each entry of results.juso to addressList. A null or empty response means the request
	 * failed; a message is shown and nothing else changes.
	 */
	private void parseResponse(String response) {

		// 요청이 실패하면 응답이 없다.
		if (response == null || response.length() == 0) {
			Toast.makeText(this, "주소 검색에 실패했습니다.", Toast.LENGTH_SHORT).show();
			return;
		}

		isLoading = true;

		try {
			// "results" is read as text and parsed again as an object whose juso array holds one
			// entry per address; a missing key throws JSONException, which skips the delayed
			// refresh.
			String result = new JSONObject(response).getString("results");

			JSONArray array = new JSONObject(result).getJSONArray("juso");

			for (int i = 0; i < array.length(); i++) {

				String roadAddr = array.getJSONObject(i).getString("roadAddr");
				String jibunAddr = array.getJSONObject(i).getString("jibunAddr");
				String zipNo = array.getJSONObject(i).getString("zipNo");

				ThreeFieldRecord data = new ThreeFieldRecord();
				data.setRoadAddr(roadAddr);
				data.setJibunAddr(jibunAddr);
				data.setZipNo(zipNo);

				this.addressList.add(data);
			}

			// new Handler() binds to the main looper here because parseResponse runs via
			// runOnUiThread; the one-second delay keeps isLoading true for that long.
			Handler handler = new Handler();
			handler.postDelayed((new Runnable() {
				public void run() {
					currentPage++;

					// initView attaches an adapter, so normally the else branch runs.
					if(binding.listZipCode.getAdapter() == null) {
						zipCodeAdapter = new ZipCodeAdapter(SearchZipCodeActivity.this, addressList);
						binding.listZipCode.setAdapter(zipCodeAdapter);
					}
					else {
						ZipCodeAdapter adapter = (ZipCodeAdapter)binding.listZipCode.getAdapter();
						// updateItems replaces the adapter's rows with the whole list, not just
						// the new page; e.g. after page 2 it holds 20 rows.
						adapter.updateItems(addressList);
					}

					isLoading = false;
				}
			}), 1000);
		} catch (JSONException e) {
			Log.e(TAG, "[getListItem] JSONException");
		}
	}

	@Override
	protected void onResponse(String seCode, String message) {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView((this.binding = DataBindingUtil.setContentView(this, R.layout.activity_search_zip_code)).getRoot());
		// Exposes this activity to the layout's binding expressions as its activity variable.
		binding.setActivity(this);

		// Registers this screen in BaseActivity's shared activity list and marks it as the current
		// activity.
		BaseActivity.activityList.add(this);
		currentActivity = this;

		this.initView();
	}

	/**
	 * 도로명주소 검색 Open API를 이용하여 결과를 가져오기 위한 함수
	 *
	 * @param currentPage 		현재 페이지 값.(1부터 입력)
	 * @param countPerPage 		페이지당 출력할 결과 Row 수.
	 * @param keyword 			검색을 원하는 질의어.
	 * @param resultType 		결과 형식.
	 */
	public String fetchAddressJson(int currentPage, int countPerPage, String keyword, String resultType) {

		// Returns the body as one string: "" for any status other than 200, null when an exception
		// occurs before reading starts, and the text read so far if reading fails midway;
		// parseResponse treats null and "" as failure.
		String regStr = "";
		StringBuffer sb = null;

		URL obj = null;
		HttpURLConnection con = null;
		BufferedReader reader = null;
		try {
			String apiKey = getResources().getString(R.string.juso_api_key);

			// The keyword is UTF-8 percent-encoded so Korean text and spaces survive the query
			// string; e.g. page 2 at 10 rows sends currentPage=2&countPerPage=10. These parameters
			// shadow the fields of the same names.
			String urlStr = "https://www.juso.go.kr/addrlink/addrLinkApi.do?currentPage="+currentPage+"&countPerPage="+countPerPage
					+ "&keyword="+ URLEncoder.encode(keyword, "UTF-8") +"&confmKey="+apiKey+"&resultType="+resultType;

			String url = urlStr;
			// The built address passes through ServerSetting.url before a connection is opened.
			obj = new URL(ServerSetting.url(url));
			con = (HttpURLConnection) obj.openConnection();

			if (con != null) {
				con.setRequestMethod("GET");

				// 응답값 처리
				if (con.getResponseCode() == HttpURLConnection.HTTP_OK) {
					// Only a 200 response is read; any other status leaves reader null and yields
					// an empty body.
					reader = new BufferedReader(new InputStreamReader(con.getInputStream()));
				}
			}

			sb = new StringBuffer();
			if(reader != null) {
				// readLine drops line breaks and the lines are joined directly, which leaves the
				// JSON's meaning unchanged.
				while ((regStr = reader.readLine()) != null) {
					sb.append(regStr);
				}
			}
		} catch (UnsupportedEncodingException e) {
			Log.e(TAG, "[getAddr] UnsupportedEncodingException");
		} catch (ProtocolException e) {
			Log.e(TAG, "[getAddr] ProtocolException");
		} catch (MalformedURLException e) {
			Log.e(TAG, "[getAddr] MalformedURLException");
		} catch (IOException e) {
			Log.e(TAG, "[getAddr] IOException");
		} finally {
			if (con != null) {
				con.disconnect();
			}
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					Log.e(TAG, "[getAddr] IOException");
				}
			}
		}

		if (sb != null) {
			return sb.toString();
		}

		return null;
	}

	class SearchThread extends Thread {

		/**
		 * Set by run before the UI-thread runnable reads it, so parseResponse receives whatever
		 * fetchAddressJson returned.
		 */
		private String response = "";

		@Override
		public synchronized void run() {

			// The keyword is read when the thread runs, so a page fetched by scrolling uses the
			// text in the box at that moment, even if it was edited after the first search.
			String query = SearchZipCodeActivity.this.binding.editKeyword.getText().toString();
			this.response = SearchZipCodeActivity.this.fetchAddressJson(SearchZipCodeActivity.this.currentPage, SearchZipCodeActivity.this.countPerPage, query, "json");

			runOnUiThread(new Runnable() {
				@Override
				public synchronized void run() {
					// This runs on the UI thread because parseResponse shows toasts and creates a
					// main-looper Handler; the dialog closes even when the request failed.
					SearchZipCodeActivity.this.parseResponse(response);

					if(loadingDialog != null) {
						loadingDialog.dismiss();
					}
				}
			});
		}
	}

	public void searchAddress() {

		// Only an exactly empty box is rejected; a keyword made of spaces is still sent.
		if(binding.editKeyword.getText().toString().equals("")) {
			Toast.makeText(this, "주소명을 입력해 주세요.", Toast.LENGTH_SHORT).show();
			return;
		}

		// Clearing the chosen address keeps finishWithSelection from returning a pick made in an
		// earlier search.
		binding.txtRoadAddr.setText("");
		binding.txtJibunAddr.setText("");
		binding.txtZipCode.setText("");

		// A fresh list and page 1 start the search over; the adapter drops the earlier pages at
		// the first refresh.
		this.addressList = new ArrayList<ThreeFieldRecord>();

		this.currentPage = 1;
		this.countPerPage = 10;

		this.loadingDialog = new LoadingDialog(this);
		this.loadingDialog.show();
		this.loadingDialog.setMessage("주소 검색중입니다.");

		Log.d(TAG, "SearchZipCodeActivity step 1");

		Thread callThread = new SearchZipCodeActivity.SearchThread();
		callThread.setDaemon(true);
		callThread.start();
	}

	public void cancel() {
		setResult(RESULT_CANCELED);
		finish();
	}

	public void finishWithSelection() {
		String roadAddr = binding.txtRoadAddr.getText().toString();
		String jibunAddr = binding.txtJibunAddr.getText().toString();
		String zipCode = binding.txtZipCode.getText().toString();

		// All three fields must be non-empty; a row tap sets them together and searchAddress
		// clears them together.
		if(roadAddr.equals("") || jibunAddr.equals("") || zipCode.equals("")) {
			Toast.makeText(this, "주소지를 선택해 주세요.", Toast.LENGTH_SHORT).show();
			return;
		}

		// The caller reads the chosen address from these three extras under RESULT_OK, while
		// cancel returns RESULT_CANCELED with no data.
		Intent resultIntent = new Intent();
		resultIntent.putExtra("INTENT_ROAD_ADDR", roadAddr);
		resultIntent.putExtra("INTENT_JIBUN_ADDR", jibunAddr);
		resultIntent.putExtra("INTENT_ZIP_CODE", zipCode);
		setResult(RESULT_OK, resultIntent);
		finish();
	}
}
