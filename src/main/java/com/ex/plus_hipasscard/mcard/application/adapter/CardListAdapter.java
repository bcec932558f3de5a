/*
 * Fills a list of cards, one row per CardInfo, showing a masked card number, a formatted balance
 * and a radio button for single selection. selectedPosition is the one piece of shared state:
 * getView checks a row's radio only when its position matches, and a radio click updates that
 * position, redraws the list and reports the chosen card to the listener. setListener must be
 * called before the user can click a radio, because the click handler calls the listener without a
 * null check.
 */
package com.ex.plus_hipasscard.mcard.application.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.mcard.charge.model.CardInfo;

import app.callback.FormatUtil;

import java.util.ArrayList;

public class CardListAdapter extends BaseAdapter {
    private static final String TAG = CardListAdapter.class.getName();

    public interface CardSelectListener {
        void onCardSelected(CardInfo card);
    }

    private CardSelectListener listener;

    private Context context;
    private ArrayList<CardInfo> cards;
    private int layoutId;
    /**
     * Starts at 0, so the first card is shown as selected until the user picks another.
     */
    private int selectedPosition = 0;
    private RadioButton selectedButton;

    public CardListAdapter(Context context, int layoutId) {
        this.context = context;
        this.layoutId = layoutId;
        this.cards = new ArrayList<>();
    }

    /**
     * A 16-character number keeps its first eight and last four characters, e.g.
     * "1234567812345678" becomes "1234-5678-****-5678". Any other length is returned unchanged,
     * and null yields "".
     */
    public String maskCardNo(String cardNo) {
        String maskedCardNo = "";
        if (cardNo != null) {
            if (cardNo.length() == 16) {
                maskedCardNo = cardNo.substring(0, 4) + "-" + cardNo.substring(4, 8) + "-" + "****" + "-" + cardNo.substring(12);
            } else {
                maskedCardNo = cardNo;
            }
        }

        return maskedCardNo;
    }

    @Override
    public int getCount() {
        return cards.size();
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
        final View view;

        Log.i(TAG, "[position] " + position);

        // Reuses a recycled row when one is offered and inflates the layout given to the
        // constructor only otherwise.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(layoutId, parent, false);
        } else {
            view = convertView;
        }

        final RadioButton radioButton = view.findViewById(R.id.radio_card_select);

        TextView cardNoView = view.findViewById(R.id.tvCardNo);
        TextView priceView = view.findViewById(R.id.tvPrice);

        cardNoView.setText(maskCardNo(cards.get(position).getCardNo()));
        priceView.setText(FormatUtil.formatAmount(cards.get(position).getLastTransactionBalance()));

        if(position == 0) {
            radioButton.setChecked(true);
        }

        // The checked state is set on every call because a recycled row still carries the check
        // state of the card it showed before.
        if(selectedPosition == position) {
            radioButton.setChecked(true);
        } else {
            radioButton.setChecked(false);
        }

        radioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clicking the radio that is already selected does nothing and does not call the
                // listener again.
                if(selectedPosition == position) {
                    return;
                }

                selectedPosition = position;

                if(selectedButton != null) {
                    selectedButton.setChecked(false);
                }

                selectedButton = (RadioButton)view;

                // Redrawing makes getView re-evaluate every visible row against the new
                // selectedPosition, so only one radio stays checked.
                notifyDataSetChanged();

                listener.onCardSelected(cards.get(position));
            }
        });

        return view;
    }

    /**
     * Replaces the list reference rather than copying it, and does not reset selectedPosition. A
     * shorter new list can therefore leave no row checked.
     */
    public void setCards(ArrayList<CardInfo> cards) {
        this.cards = cards;
        notifyDataSetChanged();
    }

    public void setListener(CardSelectListener listener) {
        this.listener = listener;
    }
}
