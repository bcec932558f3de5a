package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.ex.plus_hipasscard.mcard.application.CardApplicationCardSelectActivity;

/**
 * Base for the card select screen, with a bottom include and a top menu include.
 */
public abstract class CardApplicationCardSelectBinding extends ViewDataBinding {

    @NonNull
    public final Button mButton;

    @NonNull
    public final ConstraintLayout mContainer;

    @NonNull
    public final CardMenuTopBinding mIncludeBottom;
    @NonNull
    public final IncludeCardBottomBinding mIncludeTop;

    @NonNull
    public final LinearLayout mLayoutRoot;

    @NonNull
    public final LinearLayout mLayoutOne;
    @NonNull
    public final LinearLayout mLayoutTwo;

    @NonNull
    public final LinearLayout mLayoutThree;

    @NonNull
    public final LinearLayout mLayoutFour;

    @NonNull
    public final LinearLayout mLayoutFive;

    @NonNull
    public final LinearLayout mLayoutSix;

    @NonNull
    public final LinearLayout mLayoutSeven;
    @NonNull
    public final TextView mTextView;
    @NonNull
    public final TextView mTextTwo;

    /**
     * iconMcard and iconSmart only hold their place in the argument order. childView is the bottom
     * include, held as mIncludeTop, and childView1 the top menu, held as mIncludeBottom.
     */
    protected CardApplicationCardSelectBinding(Object _bindingComponent, View _root, int _localFieldCount
                                               , LinearLayout mLayoutRoot, LinearLayout mLayoutTwo, TextView mTextView, LinearLayout mLayoutThree, LinearLayout mLayoutFour,
                                               LinearLayout mLayoutOne, Button mButton, ConstraintLayout mContainer, ImageView iconMcard, ImageView iconSmart, TextView mTextTwo,
                                               LinearLayout mLayoutSix, LinearLayout mLayoutSeven, LinearLayout mLayoutFive, IncludeCardBottomBinding childView, CardMenuTopBinding childView1) {
        super(_bindingComponent, _root, _localFieldCount);
        this.mLayoutRoot = mLayoutRoot;
        this.mLayoutOne = mLayoutOne;
        this.mTextView = mTextView;
        this.mLayoutTwo = mLayoutTwo;
        this.mLayoutThree = mLayoutThree;
        this.mLayoutFour = mLayoutFour;
        this.mButton = mButton;
        this.mContainer = mContainer;
        this.mTextTwo = mTextTwo;
        this.mLayoutFive = mLayoutFive;
        this.mLayoutSix = mLayoutSix;
        this.mLayoutSeven = mLayoutSeven;
        mIncludeTop = childView;
        // Each registration reads its field, so it must follow the assignment.
        setContainedBinding(mIncludeTop);
        mIncludeBottom = childView1;
        setContainedBinding(mIncludeBottom);
    }

    public abstract void setActivity(@Nullable CardApplicationCardSelectActivity Activity);

}
