/*
 * Supplies a Spinner with one entry per CardInfo. Each entry's text is a prefix cut from the
 * card's auto-charge account string, followed by the masked card number. The closed spinner is
 * built from item_spinner_card2 and the drop-down from item_spinner_mcard, and both build their
 * text the same way. The list passed to the constructor is kept as given and read by position on
 * each call.
 */
package com.ex.plus_hipasscard.mcard.history.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.mcard.charge.model.CardInfo;

import app.callback.FormatUtil;

import java.util.List;

public class CardSpinnerAdapter implements SpinnerAdapter {

    private final Context context;
    /**
     * Kept by reference from the constructor; getCount, getItem and both view methods index into
     * it directly.
     */
    private final List<CardInfo> items;

    public CardSpinnerAdapter(Context context, List<CardInfo> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public CardInfo getItem(int i) {
        return this.items.get(i);
    }

    @Override
    public CharSequence[] getAutofillOptions() {
        return new CharSequence[0];
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    /**
     * Ids are just positions, so they do not follow an item if the list order changes;
     * hasStableIds reports false to match.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent2) {
        LinearLayout view;

        String prefix;
        // A recycled convertView is cast straight to LinearLayout, so the layout used here needs a
        // LinearLayout root.
        if (convertView == null) {
            LayoutInflater vi = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = (LinearLayout) vi.inflate(R.layout.item_spinner_card2, parent2, false);
        } else {
            view = (LinearLayout) convertView;
        }

        TextView locationItemText = view.findViewById(R.id.media_location_item_text);
        // The prefix is the account string with every digit, then "(주)", then "카드" removed; e.g.
        // "ABC카드(주)1234" becomes "ABC카드(주)", then "ABC카드", then "ABC". A null account gives an
        // empty prefix, so the text starts with a space.
        prefix = items.get(position).getAutoChargeBankAccountNo();
        if (prefix == null) { prefix = ""; }
        prefix = prefix.replaceAll("[0-9]", "");
        prefix = prefix.replace("(주)", "");
        prefix = prefix.replace("카드", "");
        locationItemText.setText(prefix+" "+FormatUtil.maskCardNumber(items.get(position).getCardNo()));

        return view;
    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses the same layout, so there is a single view type 0, matching
        // getViewTypeCount of 1.
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isEmpty() {
        return getCount() == 0;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
    }

    /**
     * Builds the same prefix-plus-masked-number text as getView, but into the drop-down layout's
     * card_no view.
     */
    @Override
    public View getDropDownView(final int position, View convertView, ViewGroup parent2) {
        LinearLayout view;

        String prefix;
        if (convertView == null) {
            LayoutInflater vi = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = (LinearLayout) vi.inflate(R.layout.item_spinner_mcard, parent2, false);
        } else {
            view = (LinearLayout) convertView;
        }

        TextView cardNo = view.findViewById(R.id.card_no);
        prefix = items.get(position).getAutoChargeBankAccountNo();
        if (prefix == null) { prefix = ""; }
        prefix = prefix.replaceAll("[0-9]", "");
        prefix = prefix.replace("(주)", "");
        prefix = prefix.replace("카드", "");
        cardNo.setText(prefix+" "+FormatUtil.maskCardNumber(items.get(position).getCardNo()));

        return view;
    }

}
