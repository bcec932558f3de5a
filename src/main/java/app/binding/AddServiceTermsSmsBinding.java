/*
 * Declares the view references and a bindable fragment variable for a terms screen built on the
 * data binding library. A subclass must pass the six views through this constructor and implement
 * setActivity.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class AddServiceTermsSmsBinding extends ViewDataBinding {
    @NonNull
    public final TextView titleText;
    @NonNull
    public final ImageView iconOne;
    @NonNull
    public final ImageView iconTwo;
    @NonNull
    public final TextView labelOne;
    @NonNull
    public final TextView labelTwo;
    @NonNull
    public final TextView labelThree;
    @Bindable
    protected com.ex.plus_hipasscard.addservice.TermsSmsFragment mActivity;

    /**
     * The views are stored in parameter order, and titleText and the three labels are all
     * TextViews, so a call with swapped arguments still compiles and binds the wrong view.
     */
    protected AddServiceTermsSmsBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView titleText
        , ImageView iconOne
        , ImageView iconTwo
        , TextView labelOne
        , TextView labelTwo
        , TextView labelThree
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.iconOne = iconOne;
        this.iconTwo = iconTwo;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.labelThree = labelThree;
    }
    public abstract void setActivity(@Nullable com.ex.plus_hipasscard.addservice.TermsSmsFragment activity);
}
