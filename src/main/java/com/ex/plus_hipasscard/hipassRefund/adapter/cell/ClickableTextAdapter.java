/*
 * Shows card number strings as clickable rows and passes the tapped string and its position to a
 * CardNumberPickerDialog through onCardSelected. The list is held by reference, and reused rows
 * get a new listener on every bind.
 */
package com.ex.plus_hipasscard.hipassRefund.adapter.cell;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.hipassRefund.dialog.CardNumberPickerDialog;

import java.util.ArrayList;

public class ClickableTextAdapter extends RecyclerView.Adapter<ClickableHolder> {
    ArrayList<String> items;
    CardNumberPickerDialog listener;

    public ClickableTextAdapter(CardNumberPickerDialog dialog, ArrayList<String> list) {
        items = list;
        listener = dialog;
    }

    @Override
    public void onBindViewHolder(ClickableHolder holder, int position) {
       holder.titleView.setText(items.get(position));
       holder.setClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View view) {
               // The position is read when the tap happens, so the string and index match the
               // current row even after items move.
               listener.onCardSelected(items.get(holder.getAdapterPosition()), holder.getAdapterPosition());
           }
       });
    }

    @Override
    public ClickableHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.simple_clickable_cell, parent, false);
        return new ClickableHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

}
