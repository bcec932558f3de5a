/*
 * Shows car number strings in the same clickable row layout as ClickableTextAdapter and passes the
 * tapped string to a CarNumberPickerDialog through onCarNumberSelected; unlike that adapter, it
 * sends no position.
 */
package com.ex.plus_hipasscard.hipassRefund.adapter.cell;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.hipassRefund.dialog.CarNumberPickerDialog;

import java.util.ArrayList;

public class SimpleTextAdapter extends RecyclerView.Adapter<ClickableHolder> {
    ArrayList<String> items;
    CarNumberPickerDialog listener;

    public SimpleTextAdapter(CarNumberPickerDialog dialog, ArrayList<String> list) {
        items = list;
        listener = dialog;
    }

    @Override
    public void onBindViewHolder(ClickableHolder holder, int position) {
       holder.titleView.setText(items.get(position));
       holder.setClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View view) {
               // Reading getAdapterPosition at tap time ties the reported string to the row as
               // currently laid out, not to its position at bind time.
               listener.onCarNumberSelected(items.get(holder.getAdapterPosition()));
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
