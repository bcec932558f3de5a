/*
 * Builds one list row per ObuHistoryItem showing car number, OBU number, car type and model. Each
 * row has two buttons that open MyPageObuInfoChangeActivity or MyPageObuQualityManageActivity.
 * Both buttons send the JSON entry at the same position in obuInfos as the "ObuInfo" string extra,
 * so items and obuInfos must list the same vehicles in the same order. The item list is copied at
 * construction, while obuInfos is kept as given.
 */
package com.ex.plus_hipasscard.mypage.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.mypage.MyPageObuInfoChangeActivity;
import com.ex.plus_hipasscard.mypage.MyPageObuQualityManageActivity;
import com.ex.plus_hipasscard.mypage.model.ObuHistoryItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class ObuHistoryAdapter extends BaseAdapter {

    private static final String TAG = ObuHistoryAdapter.class.getName();

    private final Context context;
    private final ArrayList<ObuHistoryItem> items;

    /**
     * Parallel to items: entry i is what row i's buttons send, and nothing checks that the two
     * lists match in length or order.
     */
    private final JSONArray obuInfos;

    public ObuHistoryAdapter(Context context, ArrayList<ObuHistoryItem> list, JSONArray obuInfos) {
        this.context = context;

        items = new ArrayList<ObuHistoryItem>();
        items.addAll(list);

        this.obuInfos = obuInfos;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView;

        if (view == null) {
            view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.layout_item_obu_history, parent, false);
        }

        TextView name = view.findViewById(R.id.txt_car_no);
        TextView no = view.findViewById(R.id.txt_obu_no);
        TextView sub01 = view.findViewById(R.id.txt_car_type);
        TextView sub02 = view.findViewById(R.id.txt_obu_model);

        name.setText(items.get(position).getCarNo());
        no.setText(items.get(position).getObuNo());
        sub01.setText("차종 : " + items.get(position).getCarType());
        sub02.setText("모델 : " + items.get(position).getObuModel());

        Button btnChange = view.findViewById(R.id.btn_change);
        // The listener is set again on every getView call, so a recycled row's button uses the
        // position of the row it now shows, not the one it was first built for.
        btnChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent activity = new Intent(context, MyPageObuInfoChangeActivity.class);
                // With CLEAR_TOP and SINGLE_TOP together, an instance of the target screen already
                // in the task is brought to the top. Screens above it are closed, and it receives
                // this intent through onNewIntent rather than being created a second time.
                activity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

                try {
                    // When obuInfos has no entry at this position, get throws JSONException. The
                    // error is only logged and the screen still starts, without the ObuInfo extra.
                    activity.putExtra("ObuInfo", obuInfos.get(position).toString());
                } catch (JSONException e) {
                    Log.e(TAG, "[getView] JSONException");
                }

                context.startActivity(activity);
            }
        });

        Button btnQuery = view.findViewById(R.id.btn_query);
        btnQuery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent activity = new Intent(context, MyPageObuQualityManageActivity.class);
                activity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

                try {
                    activity.putExtra("ObuInfo", obuInfos.get(position).toString());
                } catch (JSONException e) {
                    Log.e(TAG, "[getView] JSONException");
                }

                context.startActivity(activity);
            }
        });

        return view;
    }
}
