/*
 * Holds one image cell: it loads the item's URI into the image view with Glide and forwards taps
 * on the remove button to an ItemRemoveListener. The constructor registers the holder itself as
 * the click handler, and bind must run before a tap, since bind supplies the listener that onClick
 * calls.
 */
package com.ex.plus_hipasscard.hipassRefund.checkable;

import android.net.Uri;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ex.plus_hipasscard.R;

public class CheckableImageViewHolder
        extends RecyclerView.ViewHolder implements View.OnClickListener {

    public ImageView imageView;
    public ImageView removeButton;
    public ItemRemoveListener listener;
    ImageItem item;

    public CheckableImageViewHolder(View itemView) {
        super(itemView);
        imageView = itemView.findViewById(R.id.iv_image);
        removeButton = itemView.findViewById(R.id.iv_remover);
        removeButton.setOnClickListener(this);
    }

    private void rotateIn() {
        // Builds a 200 ms full turn about the view's center; fillAfter would keep the final angle
        // once the animation is applied.
        RotateAnimation rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(200);
        rotateAnimation.setFillAfter(true);
    }

    private void rotateOut() {
        RotateAnimation rotateAnimation = new RotateAnimation(360, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(200);
        rotateAnimation.setFillAfter(true);
    }

    public void bind(ImageItem imageItem, ItemRemoveListener listener) {
        this.item = imageItem;
        Uri uri = Uri.parse(imageItem.getUri());
        Glide.with(imageView).load(uri).into(imageView);
        this.listener = listener;
        // Picks the rotation direction from the item's checked flag, after the image and listener
        // are already set.
        if (this.item.checked) {
            rotateIn();
        } else {
            rotateOut();
        }
    }

    @Override
    public void onClick(View view) {
        if (view == removeButton) {
            // getAdapterPosition gives the row's current position, which stays correct after
            // earlier rows were removed, unlike the position passed at bind time.
            listener.onItemRemoved(getAdapterPosition());
        }
    }

}
