/*
 * Shows image items in a RecyclerView, one inflated cell per item, and handles taps on each cell's
 * remove button. Every view holder is bound with this adapter as its remove listener, so a tap
 * calls back into onItemRemoved, which deletes the entry from the owning fragment's photo list and
 * animates the row out. Item count and binding read the list given to the constructor.
 */
package com.ex.plus_hipasscard.hipassRefund.checkable;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.hipassRefund.HipassRefundFragment;

import java.util.ArrayList;

public class CheckableImageAdapter extends RecyclerView.Adapter<CheckableImageViewHolder> implements ItemRemoveListener {
    ArrayList<ImageItem> items;
    HipassRefundFragment owner;

    public CheckableImageAdapter(ArrayList<ImageItem> items, HipassRefundFragment owner) {
        super();
        this.items = items;
        this.owner = owner;
    }

    @Override
    public void onBindViewHolder(CheckableImageViewHolder holder, int position) {
        ImageItem item = items.get(position);
        // Passing the adapter as the listener lets the cell's remove tap reach onItemRemoved with
        // the row's current position.
        holder.bind(item, CheckableImageAdapter.this);
    }

    @Override
    public CheckableImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.simple_image_checkable_cell, parent, false);
        return new CheckableImageViewHolder(view);
    }

    @Override
    public void onItemRemoved(int index) {
        owner.photoList.remove(index);
        notifyItemRemoved(index);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
