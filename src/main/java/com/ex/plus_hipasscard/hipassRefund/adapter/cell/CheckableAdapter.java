/*
 * Adapts CarGroup items to the checkable group list base class. After every group click and after
 * selectAll, it reports the current checked groups to a SelectionListener. Views are created from
 * one cell layout and bound through CheckableHolder.bind.
 */
package com.ex.plus_hipasscard.hipassRefund.adapter.cell;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.hipassRefund.model.CarGroup;

import com.thoughtbot.expandablerecyclerview.CheckableGroupRecyclerViewAdapter;
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;

import java.util.List;

public class CheckableAdapter extends CheckableGroupRecyclerViewAdapter<CheckableHolder>  {
    public SelectionListener listener;

    public interface SelectionListener {
        void onSelectionChanged(List<ExpandableGroup> selection);
    }

    public CheckableAdapter(List<? extends ExpandableGroup> itemList, SelectionListener listener) {
        super(itemList);
        this.listener = listener;
    }

    @Override
    public CheckableHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater li = LayoutInflater.from(parent.getContext());
        View view = li.inflate(R.layout.simple_checkable_cell, parent, false);
        return new CheckableHolder(view);
    }

    @Override
    public void onBindGroupViewHolder(CheckableHolder holder, int position, ExpandableGroup child) {
        // Each group is cast to CarGroup, so every group passed to the constructor must be one.
        holder.bind((CarGroup)child);
    }

    public void selectAll(boolean state) {
        if (state) {
            // Every flag in expandableList.expandedGroupIndexes is set to the requested state, and
            // each index is passed to notifyItemChanged so that row rebinds.
            for (int i = 0; i < expandableList.expandedGroupIndexes.length; i++) {
                expandableList.expandedGroupIndexes[i] = true;
                Log.e("DEVLOG Toggle", "list index" + i + " : " + expandableList.expandedGroupIndexes[i]);
                notifyItemChanged(i);
            }
        } else {
            for (int i = 0; i < expandableList.expandedGroupIndexes.length; i++) {
                expandableList.expandedGroupIndexes[i] = false;
                notifyItemChanged(i);
            }
        }
        // The listener is notified once after all flags change, not once per row.
        listener.onSelectionChanged(getCheckedGroups());
    }

    @Override
    public void onGroupClick(int pos) {
        // The base class handles the click first, so getCheckedGroups already reflects the new
        // state when the listener is called.
        super.onGroupClick(pos);
        listener.onSelectionChanged(getCheckedGroups());
    }
}
