package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.ex.plus_hipasscard.mcard.charge.CardCancelAutoCharge;

/**
 * Base that exposes the views of the auto-charge cancel screen.
 * ActivityCardCancelAutoChargeBinding supplies the slot mapping and the passes.
 */
public abstract class CardCancelAutoChargeBinding extends ViewDataBinding {

    @NonNull
    public final TextView mHintText;
    @NonNull
    public final TextView mNoteText;
    @NonNull
    public final TextView mTitleText;
    @NonNull
    public final Button btnApplyCancel;
    @NonNull
    public final TextView mValueText;
    @NonNull
    public final TextView mStatusText;
    @NonNull
    public final TextView mCaptionText;
    @NonNull
    public final ConstraintLayout containerCardCommon;
    @NonNull
    public final TextView mSubtitleText;

    @NonNull
    public final LinearLayout layoutSearchResult;

    @NonNull
    public final TextView mLabelText;
    @NonNull
    public final LinearLayout mActionButton;

    @NonNull
    public final CardBottomBinding2 mIncludeTop;
    @NonNull
    public final ButtonBarBinding3 mIncludeBottom;

    /**
     * Parameter order is fixed by the subclass's super call. childView is exposed as
     * mActionButton, and childViewTop and childViewBottom as mIncludeBottom and mIncludeTop.
     */
    protected CardCancelAutoChargeBinding(Object _bindingComponent, View _root, int _localFieldCount
                                          , TextView mHintText, TextView mNoteText, LinearLayout autoChargeChange, TextView mTitleText, LinearLayout childView, Button btnApplyCancel,
                                          TextView mValueText, TextView mStatusText, TextView mCaptionText, ConstraintLayout containerCardCommon, TextView mSubtitleText,
                                          LinearLayout layoutSearchResult, CardBottomBinding2 childViewBottom, ButtonBarBinding3 childViewTop, TextView mLabelText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.mHintText = mHintText;
        this.mNoteText = mNoteText;
        this.mTitleText = mTitleText;
        this.mActionButton = childView;
        this.btnApplyCancel = btnApplyCancel;
        this.mValueText = mValueText;
        this.mStatusText = mStatusText;
        this.mCaptionText = mCaptionText;
        this.containerCardCommon = containerCardCommon;
        this.mSubtitleText = mSubtitleText;
        this.layoutSearchResult = layoutSearchResult;
        mIncludeTop = childViewBottom;
        // Registers the include as a child, so its rebinds are driven through this binding.
        setContainedBinding(childViewBottom);
        mIncludeBottom = childViewTop;
        setContainedBinding(childViewTop);
        this.mLabelText = mLabelText;
    }

    /**
     * Each subclass decides what, if anything, to do with the activity.
     */
    public abstract void setActivity(@Nullable CardCancelAutoCharge Activity);

}
