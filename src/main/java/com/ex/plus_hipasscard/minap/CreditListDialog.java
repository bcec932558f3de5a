/*
 * Shows a titleless dialog that lists ObuInfo entries, one text row per entry, and has a close
 * button. The constructor only stores the context, the items and the click listener. onCreate
 * inflates the layout, finds the list and the close button, and then calls setupList. setupList
 * wraps the items in the inner CreditListAdapter and attaches the caller's listener. The adapter
 * keeps its own copy of the items, so the rows show the list as it stood when setupList ran.
 */
package com.ex.plus_hipasscard.minap;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.mypage.model.ObuInfo;

import java.util.ArrayList;

public class CreditListDialog extends Dialog {

    private static final String TAG = CreditListDialog.class.getName();
    /**
     * Public so callers can look up the entry for the position handed to the item click listener,
     * since the rows appear in this list's order.
     */
    public ArrayList<ObuInfo> items;
    ListView listView;
    TextView closeButton;
    AdapterView.OnItemClickListener itemClickListener;
    Context context;

    public CreditListDialog(Context context, Intent data, ArrayList<ObuInfo> items, AdapterView.OnItemClickListener itemClickListener) {
        super(context);
        this.context = context;
        this.itemClickListener = itemClickListener;
        this.items = items;
    }

    /**
     * Needs listView to be set, so it works only after onCreate has run; calling it again builds a
     * fresh adapter from the current items.
     */
    public void setupList() {
        CreditListAdapter adapter = new CreditListAdapter(this.context, R.layout.item_main_creditspin, this.items);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(itemClickListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.layout_creditlist_dialog);

        listView = findViewById(R.id.listview);
        closeButton = findViewById(R.id.btn_close);

        closeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Closes the dialog without calling the item click listener.
                dismiss();
            }
        });

        setupList();
    }


    public class CreditListAdapter extends BaseAdapter {
        private final ArrayList<ObuInfo> items;
        private final Context context;
        private final int layoutResId;

        public CreditListAdapter(Context con, int viewResourceId, ArrayList<ObuInfo> items) {
            super();
            this.context = con;
            this.layoutResId = viewResourceId;
            // Because the entries are copied here, later edits to the dialog's items list do not
            // reach this adapter.
            this.items = new ArrayList<ObuInfo>();
            this.items.addAll(items);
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
        public View getView(int position, View convertView, ViewGroup parent) {
            Log.i(TAG, "position : " + position);

            // Reuses the recycled row when one is passed in and inflates layoutResId only
            // otherwise; the row layout must contain a TextView with id text1.
            View user = convertView;
            if (user == null) {
                LayoutInflater vi = (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                user = vi.inflate(layoutResId, parent, false);
            }

            // For car number AB1234, getObuNo value 1234 and contact 5678, the row reads "AB1234
            // 1234-****-****-5678"; the two middle groups are always masked.
            String userName = items.get(position).getCarNo() + " " + items.get(position).getObuNo() + "-****-****-" + items.get(position).getContact();
            TextView temp = user.findViewById(R.id.text1);
            temp.setText(userName);

            return user;
        }
    }


}
