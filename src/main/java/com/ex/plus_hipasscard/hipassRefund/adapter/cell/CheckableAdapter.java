package com.ex.plus_hipasscard.hipassRefund.adapter.cell;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.hipassRefund.model.CarGroup;

import d.d.a.a.a_2;
import d.d.a.c.b_2;

import java.util.List;

/**
 * Checkable list of car groups. Every selection change, single or bulk, is forwarded to listener.
 */
public class CheckableAdapter extends a_2<CheckableHolder>  {
    public SelectionListener listener;

    public interface SelectionListener {
        void onSelectionChanged(List<b_2> selection);
    }

    public CheckableAdapter(List<? extends b_2> itemList, SelectionListener listener) {
        super(itemList);
        this.listener = listener;
    }

    @Override
    public CheckableHolder I(ViewGroup parent, int viewType) {
        LayoutInflater li = LayoutInflater.from(parent.getContext());
        View view = li.inflate(R.layout.simple_checkable_cell, parent, false);
        return new CheckableHolder(view);
    }

    @Override
    public void H(CheckableHolder holder, int position, b_2 child) {
        // Every item must be a CarGroup, or this cast throws.
        holder.bind((CarGroup)child);
    }

    /**
     * Sets every flag to state and refreshes each row, then notifies listener once for the whole
     * batch.
     */
    public void selectAll(boolean state) {
        if (state) {
            for (int i = 0; i < g.c.length; i++) {
                g.c[i] = true;
                Log.e("DEVLOG Toggle", "list index" + i + " : " + g.c[i]);
                h.c(i);
            }
        } else {
            for (int i = 0; i < g.c.length; i++) {
                g.c[i] = false;
                h.c(i);
            }
        }
        listener.onSelectionChanged(F());
    }

    @Override
    public void c(int pos) {
        // The super call runs first, so the listener receives the selection after the change.
        super.c(pos);
        listener.onSelectionChanged(F());
    }
}
