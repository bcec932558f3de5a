/*
 * Holds one clickable text row: the title TextView and the layout area that receives the click
 * listener.
 */
package com.ex.plus_hipasscard.hipassRefund.adapter.cell;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ex.plus_hipasscard.R;

public class ClickableHolder extends RecyclerView.ViewHolder {
    LinearLayout clickArea;
    TextView titleView;

    public ClickableHolder(View view) {
        super(view);
        clickArea = view.findViewById(R.id.ll_clicker);
        titleView = view.findViewById(R.id.tv_item1);
        TextView amountView = view.findViewById(R.id.tv_item2);
    }

    /**
     * The listener goes on clickArea rather than itemView, so only that area responds to taps; the
     * adapters set it again on each bind.
     */
    public void setClickListener(View.OnClickListener listener) {
        clickArea.setOnClickListener(listener);
    }
}
