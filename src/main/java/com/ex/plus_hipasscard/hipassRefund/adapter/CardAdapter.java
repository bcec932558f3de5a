/*
 * Lists banks as tappable cells inside a RefundGridDialog and hands the tapped BankInfo back to
 * the HipassRefundApplyFragment. A tap writes the choice into the fragment's public selectedBank
 * field, asks the fragment to apply it, then dismisses the dialog.
 */
package com.ex.plus_hipasscard.hipassRefund.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.hipassRefund.HipassRefundApplyFragment;
import com.ex.plus_hipasscard.hipassRefund.model.BankInfo;

import app.callback.RefundGridDialog;

import java.util.ArrayList;

public class CardAdapter extends RecyclerView.Adapter<CardAdapter.CardHolder> {
    private final ArrayList<BankInfo> banks;
    public HipassRefundApplyFragment fragment;
    public RefundGridDialog dialog;

    public CardAdapter(ArrayList<BankInfo> banks, HipassRefundApplyFragment from, RefundGridDialog dialog) {
        this.banks = banks;
        this.fragment = from;
        this.dialog = dialog;
    }

    public static class CardHolder extends RecyclerView.ViewHolder {
        TextView textView;

        public CardHolder(View view) {
            super(view);
            textView = view.findViewById(R.id.hp_text);
        }
    }

    @Override
    public void onBindViewHolder(final CardHolder holder, int position) {
        holder.textView.setText(banks.get(position).getBankName());
        // Bank codes must parse as integers. Codes above 199 get the stock background and all
        // others get the bank background; both branches set a background, so recycled cells never
        // keep the wrong one.
        if (Integer.parseInt(banks.get(holder.getAdapterPosition()).getBankCode()) > 199) {
            holder.textView.setBackgroundResource(R.drawable.hp_rad12_stock);
        } else {
            holder.textView.setBackgroundResource(R.drawable.hp_rad12_bank);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read at click time rather than captured at bind time, so the
                // pick matches the row even after the list shifts. The field is assigned before
                // setSelectedBank so the fragment holds the new bank when that call runs, and the
                // dialog closes last.
                fragment.selectedBank = banks.get(holder.getAdapterPosition());
                fragment.setSelectedBank();
                dialog.dismiss();

            }
        });
    }

    @Override
    public CardHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.simple_card_recycler_cell, parent, false);
        return new CardHolder(view);
    }

    @Override
    public int getItemCount() {
        return banks.size();
    }
}
