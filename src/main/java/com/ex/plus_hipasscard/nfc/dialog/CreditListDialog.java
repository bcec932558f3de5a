/*
 * Shows a title-less dialog listing card holders supplied by the caller, with each row giving the
 * holder name, holder id and phone, separated by masked groups. Unlike the bank and lost-card
 * dialogs, the data comes from the list passed to the constructor rather than from NfcSession.
 * onCreate sets the layout, wires the close button to dismiss, and calls populateList, which wraps
 * that list in a CreditCardAdapter and attaches the caller's click listener.
 */
package com.ex.plus_hipasscard.nfc.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.nfc.model.CardUserInfo;

import java.util.ArrayList;

public class CreditListDialog extends Dialog {

    Context context;
    AdapterView.OnItemClickListener  itemClickListener;
    /**
     * Kept by reference and handed to the adapter. It must be non-null, because getCount calls
     * size on it once the list shows.
     */
    private final ArrayList<CardUserInfo> cards;
    ListView listView;
    TextView closeButton;


    public CreditListDialog(Context context, Intent data, ArrayList<CardUserInfo>  cards, AdapterView.OnItemClickListener itemClickListener) {

        super(context);
        this.context = context;
        this.itemClickListener = itemClickListener;
        this.cards = cards;
    }

    /**
     * Only valid after onCreate has set listView.
     */
    public void populateList() {
        CreditCardAdapter bankAdp = new CreditCardAdapter(context, R.layout.item_main_creditspin, cards);
        listView.setAdapter(bankAdp);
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
            public void onClick(View view) {
                dismiss();
            }
        });

        populateList();
    }



    /**
     * Declared as an inner class so it can reach the enclosing dialog. The phone part of each row
     * is read from the dialog's own cards, which populateList makes the same list as the
     * adapter's.
     */
    public class CreditCardAdapter extends BaseAdapter {
        private final Context context;
        private final int layoutResId;
        private final ArrayList<CardUserInfo> cards;

        public CreditCardAdapter(Context context, int layoutResId, ArrayList<CardUserInfo> cards) {
            this.context = context;
            this.layoutResId = layoutResId;
            this.cards = cards;
        }

        @Override
        public int getCount() {
            return this.cards.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * Inflates the item layout only when no recycled row is offered, and then always rewrites
         * the text, so no stale holder data stays on screen.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(layoutResId, parent, false);
            }

            // For a holder with name NAME, id 1234 and phone 5678, the row reads "NAME
            // 1234-****-****-5678". The two middle groups are fixed asterisks, not data.
            String str = this.cards.get(position).getHolderName()
                    + " "
                    + this.cards.get(position).getHolderId()
                    + "-****-****-"
                    + CreditListDialog.this.cards.get(position).getHolderPhone();

            TextView textView = convertView.findViewById(R.id.text1);
            textView.setText(str);

            return convertView;
        }
    }

}
