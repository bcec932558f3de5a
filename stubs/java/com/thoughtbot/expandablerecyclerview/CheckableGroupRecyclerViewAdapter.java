/*
 * Shows one row per group with no child rows, keeping each group's checked flag in
 * expandableList.expandedGroupIndexes: a click toggles the flag through onGroupClick, redraws the
 * row and hands the new state (1 or 0) to the holder.
 */
package com.thoughtbot.expandablerecyclerview;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;
import com.thoughtbot.expandablerecyclerview.models.ExpandableList;
import com.thoughtbot.expandablerecyclerview.viewholders.CheckableGroupViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the expandable RecyclerView library's one-level checkable group adapter (not
 * served). Every group is a row; a click on a row toggles its group's flag in
 * expandableList.expandedGroupIndexes, which here marks the group as checked.
 */
public abstract class CheckableGroupRecyclerViewAdapter<GVH extends CheckableGroupViewHolder>
        extends RecyclerView.Adapter<GVH> {

    protected ExpandableList expandableList;

    public CheckableGroupRecyclerViewAdapter(List<? extends ExpandableGroup> groups) {
        this.expandableList = new ExpandableList(groups);
    }

    public abstract GVH onCreateGroupViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindGroupViewHolder(GVH holder, int flatPosition, ExpandableGroup group);

    @Override
    public GVH onCreateViewHolder(ViewGroup parent, int viewType) {
        final GVH holder = onCreateGroupViewHolder(parent, viewType);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int position = holder.getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                onGroupClick(position);
                holder.onCheckStateChanged(expandableList.expandedGroupIndexes[position] ? 1 : 0);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(GVH holder, int position) {
        holder.onBindIcon(holder.icon);
        onBindGroupViewHolder(holder, position, expandableList.groups.get(position));
        if (expandableList.expandedGroupIndexes[position]) {
            holder.onChecked();
        } else {
            holder.onUnchecked();
        }
    }

    @Override
    public int getItemCount() {
        return expandableList.groups.size();
    }

    /** The checked groups, in list order. */
    public List<ExpandableGroup> getCheckedGroups() {
        List<ExpandableGroup> checked = new ArrayList<>();
        for (int i = 0; i < expandableList.groups.size(); i++) {
            if (expandableList.expandedGroupIndexes[i]) {
                checked.add(expandableList.groups.get(i));
            }
        }
        return checked;
    }

    /** Toggles the clicked group and redraws its row. */
    public void onGroupClick(int flatPos) {
        expandableList.expandedGroupIndexes[flatPos] = !expandableList.expandedGroupIndexes[flatPos];
        notifyItemChanged(flatPos);
    }
}
