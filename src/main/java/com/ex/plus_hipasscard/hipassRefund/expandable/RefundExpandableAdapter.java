package com.ex.plus_hipasscard.hipassRefund.expandable;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.hipassRefund.model.CarGroup;
import com.ex.plus_hipasscard.hipassRefund.model.RefundItem;

import d.d.a.a.d_2;
import d.d.a.c.b_2;

import java.util.List;

/**
 * Expandable refund list with CarGroup rows as parents and their RefundItem entries as children.
 */
public class RefundExpandableAdapter
        extends d_2<RefundParentViewHolder, RefundChildViewHolder> {

    public RefundExpandableAdapter(List<? extends b_2> parentItemList) {
        super(parentItemList);
    }

    @Override
    public RefundParentViewHolder K(ViewGroup parentViewGroup, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parentViewGroup.getContext());
        View view = inflater.inflate(R.layout.simple_expandable_parent_recycler_cell, parentViewGroup, false);
        return new RefundParentViewHolder(view);
    }

    @Override
    public RefundChildViewHolder J(ViewGroup childViewGroup, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(childViewGroup.getContext());
        View view = inflater.inflate(R.layout.simple_expandable_child_recycler_cell, childViewGroup, false);
        return new RefundChildViewHolder(view);
    }

    @Override
    public void I(RefundParentViewHolder baseParentViewHolder, int flatParentPosition, b_2 parentItem) {
        // Parent items handed to this adapter must be CarGroup, or this cast throws
        // ClassCastException.
        baseParentViewHolder.bind((CarGroup) parentItem);
    }

    @Override
    public void H(RefundChildViewHolder baseChildViewHolder, int flatParentPosition, b_2 parentItem, int flatChildPosition) {
        // flatChildPosition is used as the index into the list from parentItem.b(), whose entries
        // must be RefundItem.
        final RefundItem childItem = (RefundItem) parentItem.b().get(flatChildPosition);
        baseChildViewHolder.bind(childItem);
    }

}
