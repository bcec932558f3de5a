package app.ui.listener;

/**
 * Receives the adapter position of a clicked ActionViewHolder.
 */
public interface ItemActionListener {
    void onItemAction(int position);
}
