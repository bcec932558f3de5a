/*
 * Declares the views of the charge card management screen: two buttons, two card frames, an image,
 * page and total counters, a note and two included bindings. A concrete subclass maps the layout
 * and hands each view to the constructor, which stores it in a final field and registers both
 * includes as contained bindings. The bindable activity field is written by the subclass's
 * setActivity, and the implementation in this package reads it whenever a click is handled.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.ex.plus_hipasscard.mcard.charge.CardChargeManageActivity;

/**
 * Base binding for the charge card management screen. A subclass maps the views and
 * implements setActivity.
 */
public abstract class CardChargeManageBinding extends ViewDataBinding {
    @NonNull
    public final Button firstButton;
    @NonNull
    public final Button secondButton;
    @NonNull
    public final LinearLayout buttonLayout;
    @NonNull
    public final FrameLayout flCardLeft;
    @NonNull
    public final FrameLayout flCardRight;
    @NonNull
    public final IncludeCardBottomBinding includeBottom;
    @NonNull
    public final CardMenuTopBinding includeTop;
    @NonNull
    public final ImageView ivExcard;
    @NonNull
    public final TextView pageNo;
    @NonNull
    public final TextView totalNo;
    @NonNull
    public final TextView noteText;

    /**
     * Null until setActivity stores one; while it is null, the implementation in this package
     * turns every tap into a no-op.
     */
    @Bindable
    protected CardChargeManageActivity activity;

    protected CardChargeManageBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button firstButton
        , Button secondButton
        , LinearLayout buttonLayout
        , FrameLayout flCardLeft
        , FrameLayout flCardRight
        , IncludeCardBottomBinding includeBottom
        , CardMenuTopBinding includeTop
        , ImageView ivExcard
        , TextView pageNo
        , TextView totalNo
        , TextView noteText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.buttonLayout = buttonLayout;
        this.flCardLeft = flCardLeft;
        this.flCardRight = flCardRight;
        // The include must be stored before it is registered, since setContainedBinding works on
        // this field.
        this.includeBottom = includeBottom;
        setContainedBinding(this.includeBottom);
        this.includeTop = includeTop;
        setContainedBinding(this.includeTop);
        this.ivExcard = ivExcard;
        this.pageNo = pageNo;
        this.totalNo = totalNo;
        this.noteText = noteText;
    }

    public abstract void setActivity(@Nullable CardChargeManageActivity activity);
}
