package com.thoughtbot.expandablerecyclerview.viewholders;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Stand-in for the expandable RecyclerView library's checkable group row holder (not served). The
 * row shows whether its group is checked: onChecked() or onUnchecked() runs on every bind, and
 * onCheckStateChanged() after a click (1 checked, 0 unchecked). onBindIcon() runs first on every
 * bind, so the row can look up its views there.
 */
public abstract class CheckableGroupViewHolder extends RecyclerView.ViewHolder {

    public ImageView icon;

    public CheckableGroupViewHolder(View itemView) {
        super(itemView);
    }

    public void onBindIcon(ImageView icon) {
    }

    public void onChecked() {
    }

    public void onUnchecked() {
    }

    public void onCheckStateChanged(int newState) {
    }
}
