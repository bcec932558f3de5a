package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ex.plus_hipasscard.mcard.cancel.CardCancelAskActivity;

/**
 * Abstract base for the cancel-ask screen. A subclass supplies the views and implements
 * setActivity, which accepts null.
 */
public abstract class CardCancelAskBinding extends ViewDataBinding {
    @NonNull
    public final Button cancelButton;
    @NonNull
    public final LinearLayout contentLayout;
    @NonNull
    public final CardBottomBinding2 menuTop;
    @NonNull
    public final CardMenuTopBinding bottom;
    @NonNull
    public final ImageView iconView;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final TextView messageView;
    @NonNull
    public final TextView noteView;

    protected CardCancelAskBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button cancelButton
        , LinearLayout contentLayout
        , CardBottomBinding2 menuTop
        , CardMenuTopBinding bottom
        , ImageView iconView
        , TextView titleView
        , TextView messageView
        , TextView noteView
    ) {
        // The superclass must be built first. Every field is final and is assigned exactly once
        // below.
        super(_bindingComponent, _root, _localFieldCount);
        this.cancelButton = cancelButton;
        this.contentLayout = contentLayout;
        this.menuTop = menuTop;
        // Each included binding is registered as contained right after assignment, so its rebinds
        // are tied to this binding.
        setContainedBinding(this.menuTop);
        this.bottom = bottom;
        setContainedBinding(this.bottom);
        this.iconView = iconView;
        this.titleView = titleView;
        this.messageView = messageView;
        this.noteView = noteView;
    }
    public abstract void setActivity(@Nullable CardCancelAskActivity activity);
}
