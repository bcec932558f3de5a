/*
 * Turns a list of expandable groups into a two-level list, where each group row shows a CarGroup
 * summary and each child row shows one RefundItem. The expandable-list library calls the create
 * methods to inflate the group and child cell layouts and the bind methods to fill them, passing
 * the group that owns each row.
 */
package com.ex.plus_hipasscard.hipassRefund.expandable;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.hipassRefund.model.CarGroup;
import com.ex.plus_hipasscard.hipassRefund.model.RefundItem;

import com.thoughtbot.expandablerecyclerview.ExpandableRecyclerViewAdapter;
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;

import java.util.List;

public class RefundExpandableAdapter
        extends ExpandableRecyclerViewAdapter<RefundParentViewHolder, RefundChildViewHolder> {

    public RefundExpandableAdapter(List<? extends ExpandableGroup> parentItemList) {
        super(parentItemList);
    }

    @Override
    public RefundParentViewHolder onCreateGroupViewHolder(ViewGroup parentViewGroup, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parentViewGroup.getContext());
        // Inflates without attaching to the parent, because RecyclerView adds the view itself.
        View view = inflater.inflate(R.layout.simple_expandable_parent_recycler_cell, parentViewGroup, false);
        return new RefundParentViewHolder(view);
    }

    @Override
    public RefundChildViewHolder onCreateChildViewHolder(ViewGroup childViewGroup, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(childViewGroup.getContext());
        // Child rows use their own layout, separate from the group row.
        View view = inflater.inflate(R.layout.simple_expandable_child_recycler_cell, childViewGroup, false);
        return new RefundChildViewHolder(view);
    }

    @Override
    public void onBindGroupViewHolder(RefundParentViewHolder baseParentViewHolder, int flatParentPosition, ExpandableGroup parentItem) {
        baseParentViewHolder.bind((CarGroup) parentItem);
    }

    @Override
    public void onBindChildViewHolder(RefundChildViewHolder baseChildViewHolder, int flatParentPosition, ExpandableGroup parentItem, int flatChildPosition) {
        // flatChildPosition is used as the index into the list from parentItem.getItems(), whose entries
        // must be RefundItem.
        final RefundItem childItem = (RefundItem) parentItem.getItems().get(flatChildPosition);
        baseChildViewHolder.bind(childItem);
    }

}
