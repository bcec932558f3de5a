/*
 * Gives every item in a RecyclerView, the last one included, the same right-hand gap in pixels and
 * leaves the other three sides as the base class set them.
 */
package com.ex.plus_hipasscard.mcard.add.model;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class RightSpacingDecoration extends RecyclerView.ItemDecoration {
    private final int spacing;

    public RightSpacingDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // 오른쪽 여백만 추가
        outRect.right = spacing;
    }
}
