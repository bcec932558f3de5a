/*
 * Feeds a ListView with notice titles. getCount reports the size of the adapter's own list, and
 * getView inflates a row or reuses one and writes that item's title into tvTitle.
 */
package com.ex.plus_hipasscard.notice.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.notice.model.NoticeItem;

import java.util.ArrayList;

public class NoticeAdapter extends BaseAdapter {

    private final Context context;
    private final int layoutRes;
    private final ArrayList<NoticeItem> items;

    public NoticeAdapter(Context context, int layoutRes, ArrayList<NoticeItem> items) {
        this.context = context;
        this.layoutRes = layoutRes;
        // A separate list keeps the row count fixed even if the caller later adds to or clears its
        // own list; the NoticeItem objects themselves are shared.
        this.items = new ArrayList<>();
        this.items.addAll(items);

        final boolean[] checked;
        checked = new boolean[items.size()];
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        View convertView = view;

        // A recycled row is reused as it is and only its title is overwritten, so nothing from the
        // previous item stays visible.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(layoutRes, viewGroup, false);
        }
        TextView titleTv = convertView.findViewById(R.id.tvTitle);
        String title = items.get(i).getTitle();
        titleTv.setText(title);

        return convertView;
    }
}
