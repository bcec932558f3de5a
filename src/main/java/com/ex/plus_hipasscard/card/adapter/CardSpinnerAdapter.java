/*
 * Feeds a Spinner from a JSONArray of card objects, one row per array element. Both the
 * closed-spinner view and the drop-down rows read CARD_NCNM, CARD_COM_NM and ECD_NO from the
 * element at the given position through getItem. The company name has "(주)" and "카드" removed and
 * is followed by the masked card number. getView puts everything into a single text view on one or
 * two lines. getDropDownView uses a separate layout with its own nickname view, hidden when the
 * nickname is empty. The array is held by reference and is never modified here.
 */
package com.ex.plus_hipasscard.card.adapter;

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

import app.callback.FormatUtil;
import app.dialog.Common;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CardSpinnerAdapter implements SpinnerAdapter {
    // 스피너 아이템으로 공급할 데이터
    private final JSONArray cardArray;
    private final Context context;
    private static final String TAG = CardSpinnerAdapter.class.getName();

    public CardSpinnerAdapter(Context context, JSONArray dataArray) {
        this.context = context;
        cardArray = dataArray;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // Get a View that displays a data set in the specified position in the data set.

        LinearLayout layout;
        // A recycled row is reused as it is, which is why both branches below set the nickname
        // view's visibility instead of only one.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            layout = (LinearLayout) inflater.inflate(R.layout.item_spinner_card, parent, false);
        } else {
            layout = (LinearLayout) convertView;
        }
        try {
            // getString throws JSONException when the key is absent, which skips the rest of the
            // block and leaves a recycled row showing its previous text.
            String cardToloCd = getItem(position).getString("CARD_NCNM");
            cardToloCd = Common.emptyIfNull(cardToloCd);

            if ("".equals(cardToloCd)) {
                ((TextView) layout.findViewById(R.id.card_ncnm)).setVisibility(View.GONE);
            } else {
                ((TextView) layout.findViewById(R.id.card_ncnm)).setVisibility(View.VISIBLE);
                ((TextView) layout.findViewById(R.id.card_ncnm)).setText(cardToloCd);
            }

            ((TextView) layout.findViewById(R.id.card_no)).setText(getItem(position).getString("CARD_COM_NM").replace("(주)", "").replace("카드", "") + " " + FormatUtil.maskCardNumber(getItem(position).getString("ECD_NO")));
        } catch (JSONException e) {
            Log.e(TAG, "[getDropDownView] JSONException");
        }

        return layout;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // With a single view type (see getViewTypeCount), any convertView the Spinner hands back
        // can be reused for any position.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // 새로운 뷰 객체를 만드는 안쓰는 것이든 재활용하는 뷰는 convertView 로 전달되고 따라서
        // 이 convertView 가 null 인지 판단해서 재활용이면 사용하고 아니면 만들어 줍니다.
        // Get a View that displays the currently selected item.

        LinearLayout layout;

        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // 스피너 자체 아이템을 구성할 레이아웃으로 작성
            layout = (LinearLayout) inflater.inflate(R.layout.item_spinner_card2, parent, false);
        } else {
            layout = (LinearLayout) convertView;
        }

        try {
            String cardToloCd = getItem(position).getString("CARD_NCNM");
            cardToloCd = Common.emptyIfNull(cardToloCd);

            ((TextView) layout.findViewById(R.id.media_location_item_text)).setText("".equals(cardToloCd) ? getItem(position).getString("CARD_COM_NM").replace("(주)", "").replace("카드", "") + " " + FormatUtil.maskCardNumber(getItem(position).getString("ECD_NO")) : cardToloCd + "\n" + getItem(position).getString("CARD_COM_NM").replace("(주)", "").replace("카드", "") + " " + FormatUtil.maskCardNumber(getItem(position).getString("ECD_NO")));
        } catch (JSONException e) {
            Log.e(TAG, "[getView] JSONException");
        }

        return layout;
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
        return false;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver newObserver) {
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
    }


    @Override
    public int getCount() {
        return cardArray.length();
    }

    @Override
    public JSONObject getItem(int position) {
        try {
            // getJSONObject throws for an index outside the array or for an element that is not an
            // object, and null is returned in that case.
            return cardArray.getJSONObject(position);
        } catch (JSONException e) {
            Log.e(TAG, "JSONException");
            return null;
        }
    }

    @Override
    public CharSequence[] getAutofillOptions() {
        return new CharSequence[0];
    }

}
