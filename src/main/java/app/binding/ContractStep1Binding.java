/*
 * Holds the title, icon, three labels and back-bar include of the ContractStep1Activity screen,
 * plus an activity reference for a subclass to set. The include is registered as contained so its
 * rebinds go through this binding.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ex.plus_hipasscard.contract.ContractStep1Activity;

public abstract class ContractStep1Binding extends ViewDataBinding {

    /**
     * Null until assigned, and nothing in this class writes it, so readers must handle null.
     */
    @Nullable
    protected ContractStep1Activity mActivity;
    @NonNull
    public final ImageView mIconImage;
    @NonNull
    public final TextView mLabelOne;
    @NonNull
    public final TextView mLabelThree;
    @NonNull
    public final TextView mLabelTwo;
    @NonNull
    public final TextView mTitle;
    @NonNull
    public final IncludeTopBackBinding mIncludeBottom;

    /**
     * labelOne, labelTwo and labelThree become mLabelOne, mLabelTwo and mLabelThree, and the
     * IncludeTopBackBinding childView becomes mIncludeBottom.
     */
    protected ContractStep1Binding(Object _bindingComponent, View _root, int _localFieldCount
                                   , TextView mTitle, ImageView mIconImage, ImageView imageCard, TextView labelOne, TextView labelTwo,
                                   TextView labelSubTwo, TextView labelThree, TextView labelSubThree, IncludeTopBackBinding childView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.mTitle = mTitle;
        this.mIconImage = mIconImage;
        this.mLabelOne = labelOne;
        this.mLabelTwo = labelTwo;
        this.mLabelThree = labelThree;
        mIncludeBottom = childView;
        setContainedBinding(mIncludeBottom);
    }

    public abstract void setActivity(@Nullable ContractStep1Activity Activity);

}
