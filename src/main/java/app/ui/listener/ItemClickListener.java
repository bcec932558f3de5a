package app.ui.listener;

/**
 * Receives the adapter position of a clicked ImageViewHolder.
 */
public interface ItemClickListener {
    void onItemClick(int position);
}
