/*
 * Abstract RecyclerView holder for image items: subclasses set up the image in initImage and bind
 * or release content, while clicks on the item view go to an optional ItemClickListener with the
 * adapter position.
 */
package app.ui.holder;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.listener.ItemClickListener;

public abstract class ImageViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, ItemClickListener {

    public ImageView imageView;
    private ItemClickListener listener;

    public ImageViewHolder(View itemView) {
        super(itemView);
        // Runs during construction, before any subclass field initializers.
        initImage(imageView);

        itemView.setOnClickListener(this);
    }

    public abstract void initImage(ImageView imageView);
    public abstract void bindContent();
    public abstract void recycleContent();

    public void setClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onItemClick(getAdapterPosition());
            Log.e("PJSLOSG CHECKER", "clicked");
        }
    }
}
