/*
 * Puts a fixed gap, in pixels, below every RecyclerView item except the last, so gaps appear only
 * between rows.
 */
package com.ex.plus_hipasscard.mcard.add.model;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class VerticalSpacingDecoration extends RecyclerView.ItemDecoration {
    private final int spacing;

    public VerticalSpacingDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // 마지막 아이템에는 아래쪽 여백을 추가하지 않도록 조건 설정
        if (parent.getChildAdapterPosition(view) != parent.getAdapter().getItemCount() - 1) {
            // Example: with 4 items, positions 0 to 2 get the gap and position 3 does not. The
            // check needs an adapter attached to the RecyclerView.
            outRect.bottom = spacing;
        }
    }
}
