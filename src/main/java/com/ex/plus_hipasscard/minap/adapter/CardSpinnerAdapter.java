/*
 * Feeds a Spinner from a list of CardInfo, showing each card as a fixed label plus its number
 * masked by FormatUtil.maskCardNumber. Drop-down rows use item_spinner_card and the selected view
 * uses item_spinner_card2. The list is kept by reference, so getCount follows later changes to the
 * caller's list. Observer registration does nothing, though, so the spinner is never told about
 * those changes.
 */
package com.ex.plus_hipasscard.minap.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.mcard.charge.model.CardInfo;

import app.callback.FormatUtil;

import java.util.ArrayList;

public class CardSpinnerAdapter implements SpinnerAdapter {
    private final static String TAG = CardSpinnerAdapter.class.getName();

    public CardSpinnerAdapter(Context context, ArrayList<CardInfo> list) {
        this.context = context;
        items = list;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public void registerDataSetObserver(DataSetObserver dataSetObserver) {

    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver dataSetObserver) {

    }

    @Override
    public CharSequence[] getAutofillOptions() {
        return new CharSequence[0];
    }

    @Override
    public View getDropDownView(int i, View convertView, ViewGroup parent) {
        // The cast requires the root of item_spinner_card to be a LinearLayout. A recycled row is
        // reused as it is, and only its texts are reset.
        LinearLayout view = (LinearLayout) convertView;

        if (view == null) {
            LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            view = (LinearLayout) vi.inflate(R.layout.item_spinner_card, parent, false);

        }

        // A NullPointerException, such as one from a null item, is logged, and the row is returned
        // with whatever text it held before.
        try {
            TextView cardNcnm = view.findViewById(R.id.card_ncnm);
            // The nickname view is hidden on every bind, so drop-down rows show only the label and
            // the masked number.
            cardNcnm.setVisibility(View.GONE);

            TextView cardNo = view.findViewById(R.id.card_no);
            cardNo.setText("EX모바일충전카드 " + FormatUtil.maskCardNumber(getItem(i).getCardNo()));

        } catch(NullPointerException e) {
            Log.e(TAG, "[getDropDownView] JSONException");
        }

        return view;
    }

    @Override
    public CardInfo getItem(int i) {
        // Only a NullPointerException is caught, which happens when the list itself is null. A
        // position outside the list still throws IndexOutOfBoundsException.
        try {
            return (CardInfo) items.get(i);
        } catch (NullPointerException e) {
            Log.e(TAG, "NullPointerException");
            return null;
        }
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, which is why hasStableIds reports false.
        return i;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout view = (LinearLayout) convertView;

        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            view = (LinearLayout) inflater.inflate(R.layout.item_spinner_card2, parent, false);

        }

        try {
            TextView mCategory = view.findViewById(R.id.media_location_item_text);
            mCategory.setText("EX모바일충전카드 " + FormatUtil.maskCardNumber(getItem(position).getCardNo()));

        } catch(NullPointerException e) {
            Log.e(TAG, "[getView] JSONException");
        }

        return view;
    }

    @Override
    public int getItemViewType(int i) {
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public boolean isEmpty() {
        return false;
    }

    private final Context context;
    private final ArrayList<CardInfo> items;
}
