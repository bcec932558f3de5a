/*
 * Holds the views of the JoinBusinessStep3Activity screen, a back-bar include and an activity
 * reference. The subclass's super call supplies the views in a fixed order, and the include is
 * registered as contained so its rebinds go through this binding. The activity setter is left to
 * the subclass.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ex.plus_hipasscard.join.JoinBusinessStep3Activity;

public abstract class JoinBusinessStep3Binding extends ViewDataBinding {

    /**
     * Null until assigned, and nothing in this class writes it.
     */
    @Nullable
    protected JoinBusinessStep3Activity mActivity;
    @NonNull
    public final LinearLayout mContainer;
    @NonNull
    public final ImageView mIconImage;

    @NonNull
    public final IncludeTopBackBinding mIncludeBottom;
    @NonNull
    public final TextView mLabelOne;
    @NonNull
    public final TextView mLabelTwo;
    @NonNull
    public final Button mNextButton;
    @NonNull
    public final TextView mTitle;

    /**
     * btnNext is exposed as mNextButton. childView, a IncludeTopBackBinding, is exposed as mIncludeBottom.
     */
    protected JoinBusinessStep3Binding(Object _bindingComponent, View _root, int _localFieldCount
                                       , Button btnNext, LinearLayout mContainer, ImageView mIconImage, IncludeTopBackBinding childView, TextView mTitle, TextView labelOne,
                                       TextView labelTwo) {
        // mContainer, mIconImage and mTitle keep their parameter names, while labelOne and
        // labelTwo become mLabelOne and mLabelTwo.
        super(_bindingComponent, _root, _localFieldCount);
        this.mNextButton = btnNext;
        this.mContainer = mContainer;
        this.mIconImage = mIconImage;
        mIncludeBottom = childView;
        setContainedBinding(mIncludeBottom);
        this.mTitle = mTitle;
        this.mLabelOne = labelOne;
        this.mLabelTwo = labelTwo;
    }

    /**
     * Declared abstract, so each subclass decides what the activity variable does.
     */
    public abstract void setActivity(@Nullable JoinBusinessStep3Activity Activity);

}
