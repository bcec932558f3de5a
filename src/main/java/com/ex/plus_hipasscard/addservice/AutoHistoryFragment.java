/*
 * Shows the user's auto-payment registrations in a paged, checkable list and lets them cancel the
 * ones they select. onActivityCreated sends the first request, and the scroll listener asks for
 * further pages of 15. onResult handles both reply kinds, either resetting or extending the shared
 * items list, and then rebinds the adapter. Row clicks keep selectedItems and selectedCount in
 * step with the adapter's checked positions, and onCancelClick sends the cancel request only when
 * that count is positive. A successful cancel reloads from page one, which clears both the list
 * and the selection.
 */
package com.ex.plus_hipasscard.addservice;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import app.base.NetworkFragment;
import app.binding.AddServiceAutoHistoryBinding;
import app.callback.FormatUtil;
import app.dialog.RequestParams;

import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.addservice.adapter.CardSelectAdapter;
import com.ex.plus_hipasscard.addservice.params.ServiceParams;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AutoHistoryFragment extends NetworkFragment {
  private static final String TAG = AutoHistoryFragment.class.getName();
  private AddServiceAutoHistoryBinding binding;

  /**
   * Rows collect here across pages; the list is recreated only when a first-page reply arrives.
   */
  private ArrayList<ServiceParams> items;
  private CardSelectAdapter adapter;
  private ArrayList<ServiceParams> selectedItems;

  private int selectedCount = 0;
  private int pageNo = 1;
  /**
   * Server's total row count, taken from rn_max of the last parsed row; the scroll listener
   * compares it with pageNo * 15 to decide whether another page exists.
   */
  private int totalCount = 0;
  /**
   * Set by the scroll listener before a page request and cleared when that reply arrives, so
   * repeated scroll callbacks at the list end don't request the same page again.
   */
  private boolean pageLoading = false;

  public static AutoHistoryFragment newInstance() {
    AutoHistoryFragment fragment = new AutoHistoryFragment();
    return fragment;
  }

  @Override
  protected void onResult(String primitive, String objStr) {
    Log.d(TAG, "[Primitive] " + primitive + " [ObjStr] " + objStr);
    if (primitive.equals("JEGUBUN_AUTO_NAPBU_PAGE")) {
      // Cleared before the blank check, so a failed page request still lets a later scroll retry.
      pageLoading = false;
    }
    if (FormatUtil.isBlank(objStr)) {
      Toast.makeText(getActivity(), R.string.connect_fail, Toast.LENGTH_SHORT).show();
      return;
    }

    if (primitive.equals("JEGUBUN_AUTO_NAPBU") || primitive.equals("JEGUBUN_AUTO_NAPBU_PAGE")) {
      // A first-page reply discards earlier rows, the selection and the paging counters before
      // parsing.
      if (primitive.equals("JEGUBUN_AUTO_NAPBU")) {
        items = new ArrayList<>();
        selectedItems = new ArrayList<>();
        selectedCount = 0;
        pageNo = 1;
        totalCount = 0;
      }

      try {
        JSONArray array = new JSONArray(objStr);
        for (int i = 0; i < array.length(); i++) {
          JSONObject obj = array.getJSONObject(i);
          // Each row repeats the total; rows whose rn_max is 0 are not added.
          totalCount = Integer.parseInt(obj.getString("rn_max"));

          if (totalCount > 0) {
            ServiceParams record = new ServiceParams();
            record.setCount(Integer.parseInt(obj.getString("rn_max")));
            record.setCardCom(obj.getString("card_com"));
            record.setCarNo(obj.getString("car_no"));
            record.setCardNo(obj.getString("card_no"));
            record.setUserName(obj.getString("user_name"));
            record.setEmail(obj.getString("email"));
            record.setStartYmd(obj.getString("start_ymd"));
            record.setEndYmd(obj.getString("end_ymd"));
            record.setEmailYn(obj.getString("email_yn"));
            record.setTrmntYn(obj.getString("TRMNT_YN"));
            items.add(record);
          }
        }
      } catch (JSONException e) {
        Log.e(TAG, "[JEGUBUN_AUTO_NAPBU] JSONException");
        // A parse error shows the empty-result layout, even if some rows were added before the
        // error.
        totalCount = 0;
      }

      if (totalCount > 0) {
        // A new adapter is built over the whole items list on every reply, so a page reply shows
        // the earlier pages' rows together with the new ones.
        adapter = new CardSelectAdapter(getActivity(), R.layout.layout_item_card_chklist, items);
        binding.serviceList.setAdapter(adapter);
        binding.serviceList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
          @Override
          public void onItemClick(AdapterView<?> parent, View view, int position, long id_) {
            CheckBox checkBox = view.findViewById(R.id.checkbox_select);
            // The visible checkbox and the adapter's checked state are flipped together, so they
            // agree before the selection is recomputed.
            checkBox.setChecked(!checkBox.isChecked());
            adapter.toggleChecked(position);
            refreshSelectedItems();
          }
        });

        binding.layoutSearchResultNo.setVisibility(View.GONE);
        binding.serviceList.setVisibility(View.VISIBLE);
      }
      else {
        binding.layoutSearchResultNo.setVisibility(View.VISIBLE);
        binding.serviceList.setVisibility(View.GONE);
      }
    }

    else if (primitive.equals("JEGUBUN_AUTO_NAPBU_CANCEL")) {
      String result = "";
      try {
        JSONArray array = new JSONArray(objStr);
        for (int i = 0; i < array.length(); i++) {
          JSONObject obj = array.getJSONObject(i);
          result = obj.getString("result");
        }
      } catch (JSONException e) {
        Log.e(TAG, "[JEGUBUN_AUTO_NAPBU_CANCEL] JSONException");
      }

      // result comes from the last array element and stays empty when the reply cannot be parsed,
      // which leads to the error toast.
      if (result.equals("success")) {
        Toast.makeText(getActivity(), R.string.a_result_auto_cancel, Toast.LENGTH_SHORT).show();
        // Resetting pageNo makes requestAutoList send the first-page primitive, so the list and
        // selection are rebuilt after the cancel.
        pageNo = 1;
        requestAutoList();
      }
      else {
        Toast.makeText(getActivity(), R.string.a_result_error, Toast.LENGTH_SHORT).show();
      }
    }
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    pageNo = 1;
    requestAutoList();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    binding = DataBindingUtil.inflate(inflater, R.layout.fragment_add_service_auto_history, container, false);
    binding.setActivity(this);
    binding.serviceList.setOnScrollListener(scrollListener);
    return binding.getRoot();
  }

  /**
   * The checked positions index into items, so they must come from an adapter built over that same
   * list.
   */
  public void refreshSelectedItems() {
    selectedItems = new ArrayList<>();

    ArrayList<Integer> selectedPosition = adapter.getCheckedPositions();
    for (int i = 0; i < selectedPosition.size(); i++) {
      selectedItems.add(items.get(selectedPosition.get(i)));
    }

    selectedCount = selectedPosition.size();
  }

  public void requestAutoList() {
    RequestParams params = new RequestParams("");
    try {
      // userId and yejbid are URL-encoded as EUC-KR; if encoding fails, yejbid is sent empty.
      params.putString("userId", URLEncoder.encode(prefs.getEncodedPrefString(getContext(), "SHARED_USER_ID"), "euc-kr"));
      params.putString("jegubun", "S");
      params.putString("ipinci", getPrefs().getEncodedPrefString(getActivity(), "SHARED_USER_IPIN_CI"));
      params.putString("card_no", "ALL");
      params.putString("car_no", "");
      params.putString("page_no", String.valueOf(pageNo));
      params.putString("page_size", String.valueOf(15));
      params.putString("yejbid", URLEncoder.encode(getPrefs().getEncodedPrefString(getActivity(), "SHARED_YEJBID"), "euc-kr"));
    } catch (final UnsupportedEncodingException e) {
      Log.e(TAG, "[AUTO_NAPBU_JSP] UnsupportedEncodingException");
      params.putString("yejbid", "");
    }
    Log.d(TAG, "[JEGUBUN_AUTO_NAPBU] 자동납부 신청내역");
    // The primitive follows pageNo: page 1 sends JEGUBUN_AUTO_NAPBU, which replaces the list, and
    // later pages send JEGUBUN_AUTO_NAPBU_PAGE, which appends.
    new NetworkTask(pageNo > 1 ? "JEGUBUN_AUTO_NAPBU_PAGE" : "JEGUBUN_AUTO_NAPBU", "https://m.tollcard.example:443/auto_request_new.jsp?" + params).execute();
  }

  public void requestAutoCancel() {
    String tempCar= "";
    String tempCard= "";
    // Needs a non-empty selectedItems, which onCancelClick ensures through selectedCount; e.g.
    // cars "A" and "B" become "A|B" once the trailing pipe is cut.
    for(int i=0;i<selectedItems.size();i++) {
      tempCar+=selectedItems.get(i).getCarNo()+"|";
      tempCard+=selectedItems.get(i).getCardNo()+"|";
    }
    String carNo_ = tempCar.substring(0, tempCar.length()-1);
    String cardNo_ = tempCard.substring(0, tempCard.length()-1);

    RequestParams params = new RequestParams("");
    try {
      params.putString("userId", URLEncoder.encode(prefs.getEncodedPrefString(getContext(), "SHARED_USER_ID"), "euc-kr"));
      params.putString("jegubun", "D");
      params.putString("ipinci", getPrefs().getEncodedPrefString(getActivity(), "SHARED_USER_IPIN_CI"));
      params.putString("count", String.valueOf(selectedCount));
      params.putString("card_no", cardNo_);
      params.putString("yejbid", URLEncoder.encode(getPrefs().getEncodedPrefString(getActivity(), "SHARED_YEJBID"), "euc-kr"));
      params.putString("car_no", URLEncoder.encode(carNo_, "EUC-KR"));
    } catch (final UnsupportedEncodingException e) {
      Log.e(TAG, "[JEGUBUN_AUTO_NAPBU_CANCEL] UnsupportedEncodingException");
      params.putString("yejbid", "");
      params.putString("car_no", "");
    }
    Log.d(TAG, "[JEGUBUN_AUTO_NAPBU_CANCEL] 자동납부 신청취소");
    new NetworkTask("JEGUBUN_AUTO_NAPBU_CANCEL", "https://m.tollcard.example:443/auto_request_new.jsp?" + params).execute();
  }

  public void onCancelClick() {
    if (selectedCount > 0) {
      requestAutoCancel();
    }
    else {
      Toast.makeText(getActivity(), R.string.a_error_sel_auto, Toast.LENGTH_SHORT).show();
    }
  }

  // Requests the next page once the list is scrolled to its end and more rows remain.
  private final AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
      // E.g. with totalCount 40: at pageNo 1, 40 > 15 loads page 2; at pageNo 2, 40 > 30 loads
      // page 3; at pageNo 3, 40 > 45 fails and paging stops.
      if (!pageLoading && firstVisibleItem + visibleItemCount == totalItemCount && totalCount > (pageNo) * 15) {
        pageLoading = true;
        pageNo++;
        requestAutoList();
      }
    }
  };
}
