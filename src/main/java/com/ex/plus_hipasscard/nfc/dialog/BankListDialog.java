/*
 * Shows a title-less dialog listing the banks held in the shared NfcSession.kanbList, with each
 * row giving a bank name and code. onCreate inflates the layout, finds the list and the close
 * button, and then calls populateList, which attaches a BankAdapter and the caller's item click
 * listener. The adapter does not hold a copy of the data: it reads the static list on every call,
 * so the rows show whatever NfcSession holds when the list draws. Each row's name view carries
 * that row's BankInfo as its tag.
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
import com.ex.plus_hipasscard.nfc.model.BankInfo;
import com.ex.plus_hipasscard.nfc.tcp.NfcSession;

public class BankListDialog extends Dialog {

    Context context;
    AdapterView.OnItemClickListener  itemClickListener;
    ListView listView;
    TextView closeButton;


    /**
     * Keeps the context and the item click listener for populateList, which attaches the listener
     * to the bank rows.
     */
    public BankListDialog(Context context, Intent data, AdapterView.OnItemClickListener itemClickListener) {

        super(context);
        this.context = context;
        this.itemClickListener = itemClickListener;
    }

    /**
     * Relies on listView, which is only set in onCreate, so it must not run before the dialog is
     * created. Calling it again installs a fresh adapter over the current session list.
     */
    public void populateList() {
        BankAdapter bankAdp = new BankAdapter(context, R.layout.nfc_item_banklist);
        listView.setAdapter(bankAdp);
        listView.setOnItemClickListener(itemClickListener);
    }





    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android refuses window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.nfc_banklist_dialog);

        listView = findViewById(R.id.listview);
        closeButton = findViewById(R.id.btn_close);
        closeButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                dismiss();
            }
        });

        populateList();
    }



    public static class BankAdapter extends BaseAdapter {
        private final Context context;
        private final int layoutResId;

        public BankAdapter(Context context, int layoutResId) {
            this.context = context;
            this.layoutResId = layoutResId;
        }

        /**
         * A null kanbList counts as empty, so the dialog shows no rows instead of failing.
         */
        public int getCount() {
            return NfcSession.kanbList == null ? 0 : NfcSession.kanbList.size();
        }

        public Object getItem(int position) {
            return NfcSession.kanbList == null ? null : NfcSession.kanbList.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        /**
         * Inflates the item layout only when no recycled row is offered. Either way, the texts are
         * rewritten for this position, so values left in a recycled row are replaced.
         */
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                LayoutInflater layoutInflater = (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = layoutInflater.inflate(layoutResId, parent,
                        false);
            }

            // Without a list, the row is returned as inflated or recycled, with its texts
            // untouched.
            if (NfcSession.kanbList != null) {

                BankInfo con = NfcSession.kanbList.get(position);

                String bankName = con.bankName;

                String bankCode = con.bankCode;

                TextView tv_bank_name = convertView
                        .findViewById(R.id.tv_bank_name);

                TextView tv_bank_code = convertView
                        .findViewById(R.id.tv_bank_code);

                // A click handler can read the chosen bank back from this tag without going
                // through the adapter.
                tv_bank_name.setTag(con);
                tv_bank_name.setText(bankName);
                tv_bank_code.setText(bankCode);
            }

            return convertView;
        }
    }
}
