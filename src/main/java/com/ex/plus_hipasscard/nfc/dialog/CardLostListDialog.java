/*
 * Shows a title-less dialog listing the card entries from the shared NfcSession.cancelList, with
 * one card number per row and its refund state appended. onCreate sets the layout, wires the close
 * button to dismiss, and calls populateList, which installs a CardAdapter and the caller's item
 * click listener. The adapter reads the static list on each call, so the rows follow whatever the
 * session holds when the list is drawn. Each row's number view carries the raw card number as its
 * tag, while its text is the formatted number.
 */
package com.ex.plus_hipasscard.nfc.dialog;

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
import com.ex.plus_hipasscard.nfc.model.CardEntry;
import com.ex.plus_hipasscard.nfc.tcp.NfcSession;

import app.callback.FormatUtil;

public class CardLostListDialog extends Dialog {

    Context context;
    AdapterView.OnItemClickListener  itemClickListener;
    /**
     * Null until onCreate runs; populateList depends on it being set.
     */
    public ListView listView;
    TextView closeButton;


    public CardLostListDialog(Context context, Intent data, AdapterView.OnItemClickListener itemClickListener) {

        super(context);
        this.context = context;
        this.itemClickListener = itemClickListener;
    }

    /**
     * Only valid after onCreate has found listView. A repeat call replaces the adapter with one
     * reading the current cancelList.
     */
    public void populateList() {
        CardAdapter cardAdp = new CardAdapter(context, R.layout.nfc_item_cardlist);
        listView.setAdapter(cardAdp);
        listView.setOnItemClickListener(itemClickListener);
    }





    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.nfc_cardlostlist_dialog);

        listView = findViewById(R.id.listview);
        closeButton = findViewById(R.id.btn_close);
        closeButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                dismiss();
            }
        });

        populateList();
    }



    public static class CardAdapter extends BaseAdapter {
        private final Context context;
        private final int layoutResId;

        public CardAdapter(Context context, int layoutResId) {
            this.context = context;
            this.layoutResId = layoutResId;
        }

        /**
         * A null cancelList is treated as empty, giving zero rows.
         */
        public int getCount() {
            return NfcSession.cancelList == null ? 0 : NfcSession.cancelList.size();
        }

        public Object getItem(int position) {
            return NfcSession.cancelList == null ? null : NfcSession.cancelList.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        /**
         * Reuses a recycled row when one is offered and inflates the item layout only when
         * convertView is null.
         */
        public View getView(int position, View convertView, ViewGroup parent) {

            Log.i("","position : " + position);


            if (convertView == null) {
                LayoutInflater layoutInflater = (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = layoutInflater.inflate(layoutResId, parent,
                        false);
            }

            if (NfcSession.cancelList != null) {

                String cardNumber = NfcSession.cancelList.get(position).cardNumber;

                TextView tv_card_num = convertView
                        .findViewById(R.id.tv_card_num);

                // The tag keeps the unformatted number, while the visible text is formatted and
                // may carry a status suffix.
                tv_card_num.setTag(cardNumber);

                CardEntry con = NfcSession.cancelList.get(position);

                // The refund request check wins over the refunded check, so an entry passing both
                // shows only the request label (환불신청) and its status date on a second line. With
                // neither, the suffix stays empty and only the number shows.
                String state = "";

                if( con.isRefundRequested() ) {
                    state += "\n환불신청 " + con.getStatusDate();
                }
                else if( con.isRefunded() ) {
                    // The completed label carries no date and ends with a trailing space.
                    state += "" + "\n환불완료 ";
                }

                tv_card_num.setText(FormatUtil.formatCardNumber(cardNumber) + state );
            }

            return convertView;
        }
    }


}
