/*
 * RecyclerView holder that registers itself as its item view's click handler and reports the
 * clicked adapter position to an optional ItemActionListener; bindContent and recycleContent are
 * empty hooks for subclasses.
 */
package app.ui.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.listener.ItemActionListener;

public abstract class ActionViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private ItemActionListener listener;

    public ActionViewHolder(View itemView) {
        super(itemView);

        itemView.setOnClickListener(this);
    }

    public void bindContent() { }

    public void setListener(ItemActionListener listener) {
        this.listener = listener;
    }

    public void recycleContent() { }

    @Override
    public void onClick(View v) {
        if (listener != null)
            listener.onItemAction(getAdapterPosition());
    }
}
