/*
 * Lets the user search offices by Korean name, pick one from a list and hand it to the owning
 * refund fragment. A search click starts an HttpTask for the search endpoint. Its reply arrives in
 * onResult under the "SEARCH" primitive, which rebuilds the RecyclerView with a RouteAdapter built
 * on this dialog. Selection is held in selectedItem and mirrored in the search box, and the select
 * button passes it to the fragment before the dialog dismisses.
 */
package com.ex.plus_hipasscard.hipassRefund.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.hipassRefund.HipassRefundActivity;
import com.ex.plus_hipasscard.hipassRefund.HipassRefundFragment;
import com.ex.plus_hipasscard.hipassRefund.adapter.RouteAdapter;
import com.ex.plus_hipasscard.hipassRefund.model.OfficeItem;

import app.base.HttpDialog;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RouteSearchDialog extends HttpDialog implements View.OnClickListener {

    private static final String TAG = RouteSearchDialog.class.getName();

    /**
     * The fragment must be attached and hosted by a HipassRefundActivity, or the cast fails.
     * activity is later used for the keyboard service and the list's layout manager.
     */
    public RouteSearchDialog(Context context, ArrayList query, HipassRefundFragment parent) {
        super(context, query);
        parentFragment = parent;
        activity = (HipassRefundActivity) parentFragment.getActivity();
    }

    private void hideKeyboard(EditText v){ ((InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(v.getWindowToken(),0); }

    @Override
    public void onResult(String primitive, String objStr) {
        Log.d(TAG,"[Primitive] "+primitive + " [ObjStr] " + objStr);

        // Only replies tagged "SEARCH" are handled; any other primitive is ignored after the log
        // line.
        if(primitive.equals("SEARCH")) {
            Log.println(Log.ASSERT, TAG, "영업소 검색 결과");
            JSONObject obj = null;
            try {
                 obj = new JSONObject(objStr);
            }catch (JSONException e) {
                Log.e(TAG,"[onActionPost] JSONException");
            }
            // A reply that is not valid JSON leaves obj null, so the list keeps what it showed
            // before.
            if(obj != null) {
                try {
                    String rtnMap = obj.getString("rtnMap");
                    JSONObject data = new JSONObject(rtnMap);
                    String result = data.getString("result");
                    // The message is discarded, but getString throws when the key is missing, so a
                    // reply without resultMsg ends in the catch below and leaves the list
                    // unchanged.
                    data.getString("resultMsg");
                    // Only result "1000" updates the list, and any other code keeps the previous
                    // adapter. An empty officeList installs an empty adapter, which clears earlier
                    // results.
                    if (result.equals("1000")) {
                        JSONArray arr = data.getJSONArray("officeList");
                        ArrayList<OfficeItem> items = new ArrayList<>();
                        if (arr.length() == 0) {
                            RouteAdapter adapter = new RouteAdapter(this, items);
                            routeList.setAdapter(adapter);
                        } else {

                            for(int i=0; i<arr.length(); i++) {
                                JSONObject item = arr.getJSONObject(i);
                                // Each entry needs both ic_code and hangul_ic_name. One missing
                                // key throws before setAdapter, so none of that reply's offices
                                // are shown.
                                items.add(new OfficeItem(item.getString("ic_code"), item.getString("hangul_ic_name")));
                            }

                            RouteAdapter adapter = new RouteAdapter(this, items);
                            routeList.setAdapter(adapter);

                            Log.println(Log.ASSERT, TAG, "LIST : " + items.toString());
                        }
                    }
                } catch (JSONException e) {
                    Log.e(TAG, "[onActionPost] JSONException");
                }
            }
        }
    }

    public HipassRefundFragment parentFragment;
    public HipassRefundActivity activity;
    public OfficeItem selectedItem = null;


    /**
     * Toggles by office code. Tapping an office selects it and writes its name into the search
     * box, tapping the same code again clears both, and tapping a different code replaces the
     * selection.
     */
    public void selectItem(OfficeItem item) {
        if(selectedItem != null && selectedItem.code.equals(item.code)) {
            selectedItem = null;
            searchInput.setText("");
        } else {
            selectedItem = item;
            searchInput.setText(item.getName());
        }
    }

    /**
     * The content view must be set first, as onCreate does, because every field here comes from
     * findViewById.
     */
    public void initViews() {
        routeList = findViewById(R.id.recycler_route_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        routeList.setLayoutManager(layoutManager);
        selectButton = findViewById(R.id.tv_select);
        searchInput = findViewById(R.id.ed_search);
        searchButton = findViewById(R.id.iv_search);
        popupCloseButton = findViewById(R.id.iv_popup_close);
        selectButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        popupCloseButton.setOnClickListener(this);
        searchInput.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Enter only hides the keyboard and is consumed; it does not start a search, which
                // needs the search icon.
                if(event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
                    hideKeyboard(searchInput);
                    return true;
                }
                return false;
            }
        });
    }

    public TextView selectButton;
    public EditText searchInput;
    public ImageView searchButton;
    public ImageView popupCloseButton;
    public RecyclerView routeList;

    @Override
    public void onClick(View v) {

        // Select with a chosen office and close both fall through to dismiss(). Select with
        // nothing chosen, search and any other view return early and keep the dialog open.
        if(v.getId() == selectButton.getId()) {
            Log.println(Log.ASSERT, TAG, "TV_SELECT clicked");
            if(selectedItem == null)
                return;
            this.parentFragment.setRoute(selectedItem);
        } else if(v.getId() == popupCloseButton.getId()) {
            // 종료
            Log.println(Log.ASSERT, TAG, "IV_POPUP_CLOSE clicked");
        } else if(v.getId() == searchButton.getId()) {
            Log.println(Log.ASSERT, TAG, "IV_SEARCH clicked");
            this.hideKeyboard(searchInput);

            try {
                // The typed name is percent-encoded as EUC-KR bytes rather than UTF-8 before being
                // appended as hangul_ic_name; the reply comes back through onResult as "SEARCH".
                this.task = new HttpTask("SEARCH", "https://m.refundportal.example:443/minwon/bi_searchOfficeList.jsp?hangul_ic_name="+ URLEncoder.encode(searchInput.getText().toString(), "euc-kr"));
            } catch(UnsupportedEncodingException e) {
                Log.e(TAG, "[onClick] UnsupportedEncodingException");
            }
            this.task.execute();
            return;
        } else {
            return;
        }
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.simple_alert_search_list_dialog);

        WindowManager.LayoutParams blurlp = new WindowManager.LayoutParams();
        blurlp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        blurlp.dimAmount = 0.4f;
        getWindow().setAttributes(blurlp);

        // Runs after setContentView so the lookups in initViews find the inflated layout.
        initViews();
    }
}
