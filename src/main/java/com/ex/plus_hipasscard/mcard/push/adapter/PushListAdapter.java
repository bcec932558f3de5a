/*
 * Binds a list of PushItem notifications to row views for a ListView. setItems replaces the list
 * and asks the view to redraw. getView then fills each row with the tail of the card number, a
 * label chosen from the notification class code, the message text and a reformatted processing
 * date. The row's toggle area and its arrow button behave the same way: they flip the message
 * between one ellipsized line and full multi-line text, read the current state back from the
 * TextView rather than keeping a flag, and swap the arrow image to match.
 */
package com.ex.plus_hipasscard.mcard.push.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.mcard.push.model.PushItem;

import java.util.ArrayList;

public class PushListAdapter extends BaseAdapter {
    private static final String LOG_TAG = PushListAdapter.class.getName();

    private Context context;
    private int layoutId;
    private ArrayList<PushItem> items;

    public interface ItemListener {

    }

    /**
     * Starts with an empty list so getCount returns 0 until setItems is called.
     */
    public PushListAdapter(Context context, int layoutId) {
        this.context = context;
        this.layoutId = layoutId;
        this.items = new ArrayList<>();
    }

    /**
     * Keeps the caller's list reference rather than a copy and triggers a redraw. The list must
     * not be null, because getCount reads its size.
     */
    public void setItems(ArrayList<PushItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void setItemListener(ItemListener listener) {

    }

    @Override
    public int getCount() {
        return this.items.size();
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
        Log.i(LOG_TAG, "[position] " + position);

        PushItem item;

        final TextView cardNoText;
        final TextView pushTypeText;
        final TextView sendContentText;
        final TextView pushDateText;
        final LinearLayout toggleLayout;
        final ImageButton toggleButton;

        // A recycled row is reused as is. Only when none is supplied is a new row inflated from
        // layoutId; it takes the parent's layout params but is not attached to it.
        if(convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(layoutId, parent, false);
        }

        cardNoText = convertView.findViewById(R.id.tv_card_no);
        pushTypeText = convertView.findViewById(R.id.tv_push_type);
        sendContentText = convertView.findViewById(R.id.tv_send_ctnt);
        pushDateText = convertView.findViewById(R.id.tv_push_date);
        toggleLayout = convertView.findViewById(R.id.btn_toggle);
        toggleButton = convertView.findViewById(R.id.ib_toggle);

        item = items.get(position);

        // Shows the characters from index 12 onward, so a 16-character number yields its last
        // four. The number must be non-null and at least 12 characters long.
        String cardNo = item.getCardNo().substring(12);
        cardNoText.setText(cardNo);

        String pushType = "";
        // Maps the class code to a display label: C for charge, U for usage history, D for
        // insufficient balance, and any other code for other. The code must be non-null for these
        // equals calls.
        if (item.getNotifyClassCode().equals("C")) {
            pushType = "충전";
        } else if (item.getNotifyClassCode().equals("U")) {
            pushType = "이용내역";
        } else if (item.getNotifyClassCode().equals("D")) {
            pushType = "잔액부족";
        } else{
            pushType = "기타";
        }

        // Expects digits as yyyyMMddHHmmss, shown as yyyy-MM-dd, a line break, then HH:mm:ss.
        // Anything past index 12 joins the seconds, and at least 12 characters are needed. A
        // missing or empty date clears the text.
        if(!TextUtils.isEmpty(item.getProcessDate())) {
            String notifyDate = item.getProcessDate();
            notifyDate = notifyDate.substring(0, 4)
                    + "-" + notifyDate.substring(4, 6)
                    + "-" + notifyDate.substring(6, 8)
                    + "\n" + notifyDate.substring(8, 10)
                    + ":" + notifyDate.substring(10, 12)
                    + ":" + notifyDate.substring(12);

            pushDateText.setText(notifyDate);
        } else {
            pushDateText.setText("");
        }

        pushTypeText.setText(pushType);
        sendContentText.setText(item.getSendContent());

        // Collapsing sets END ellipsizing, single-line mode and the down arrow; expanding clears
        // both and shows the up arrow. Which one happens on the first tap depends on the ellipsize
        // the layout gives the TextView.
        toggleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (sendContentText.getEllipsize() == null) {
                    // 말줄임이 되어있지 않으면 말줄임 처리
                    sendContentText.setEllipsize(TextUtils.TruncateAt.END);
                    sendContentText.setSingleLine(true);
                    toggleButton.setBackgroundResource(R.drawable.arrow_down);
                } else if(sendContentText.getEllipsize().equals(TextUtils.TruncateAt.END))  {
                    // 말줄임이 되어있는 경우라면 말줄임 해제
                    sendContentText.setEllipsize(null);
                    sendContentText.setSingleLine(false);
                    toggleButton.setBackgroundResource(R.drawable.arrow_up);
                }
            }
        });

        // Same toggle as the row area, so tapping either the arrow or the surrounding layout has
        // the same effect.
        toggleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (sendContentText.getEllipsize() == null) {
                    // 말줄임이 되어있지 않으면 말줄임 처리
                    sendContentText.setEllipsize(TextUtils.TruncateAt.END);
                    sendContentText.setSingleLine(true);
                    toggleButton.setBackgroundResource(R.drawable.arrow_down);
                } else if(sendContentText.getEllipsize().equals(TextUtils.TruncateAt.END)) {
                    // 말줄임이 되어있는 경우라면 말줄임 해제
                    sendContentText.setEllipsize(null);
                    sendContentText.setSingleLine(false);
                    toggleButton.setBackgroundResource(R.drawable.arrow_up);
                }
            }
        });

        return convertView;
    }
}
