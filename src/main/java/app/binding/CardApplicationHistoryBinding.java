/*
 * Declares the views of the card application history screen as public final fields, so callers
 * reach them directly once the binding exists. A subclass maps the views and include bindings from
 * the layout and passes them to the constructor, which stores each one and links the two includes
 * to this binding. The activity field is the bindable variable, and a subclass supplies
 * setActivity to handle it.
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

import com.ex.plus_hipasscard.mcard.history.CardApplicationHistoryActivity;

/**
 * Base binding for the card application history screen. A subclass maps the views and
 * implements setActivity.
 */
public abstract class CardApplicationHistoryBinding extends ViewDataBinding {
    @NonNull
    public final TextView addressText;
    @NonNull
    public final TextView addressDetailText;
    @NonNull
    public final TextView typeCountText;
    @NonNull
    public final Button applyChange;
    @NonNull
    public final TextView totalAmountText;
    @NonNull
    public final Button btnApplyCancel;
    @NonNull
    public final LinearLayout cardInfoLayout;
    @NonNull
    public final LinearLayout bottomLayout;
    @NonNull
    public final FrameLayout previousButton;
    @NonNull
    public final FrameLayout nextButton;
    @NonNull
    public final IncludeCardBottomBinding includeBottom;
    @NonNull
    public final CardMenuTopBinding includeTop;
    @NonNull
    public final ImageView cardImage;
    @NonNull
    public final TextView currentPageText;
    @NonNull
    public final TextView totalPageText;
    @NonNull
    public final TextView applyDateText;
    @NonNull
    public final TextView statusText;

    @Bindable
    protected CardApplicationHistoryActivity activity;

    /**
     * The parameter order is a contract: a subclass passes its casts in exactly this order, so
     * reordering here without changing the subclass puts views into the wrong fields or fails the
     * casts.
     */
    protected CardApplicationHistoryBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView addressText
        , TextView addressDetailText
        , TextView typeCountText
        , Button applyChange
        , TextView totalAmountText
        , Button btnApplyCancel
        , LinearLayout cardInfoLayout
        , LinearLayout bottomLayout
        , FrameLayout previousButton
        , FrameLayout nextButton
        , IncludeCardBottomBinding includeBottom
        , CardMenuTopBinding includeTop
        , ImageView cardImage
        , TextView currentPageText
        , TextView totalPageText
        , TextView applyDateText
        , TextView statusText
    ) {
        // The local field count tells the base class how many observable fields this binding may
        // track.
        super(_bindingComponent, _root, _localFieldCount);
        this.addressText = addressText;
        this.addressDetailText = addressDetailText;
        this.typeCountText = typeCountText;
        this.applyChange = applyChange;
        this.totalAmountText = totalAmountText;
        this.btnApplyCancel = btnApplyCancel;
        this.cardInfoLayout = cardInfoLayout;
        this.bottomLayout = bottomLayout;
        this.previousButton = previousButton;
        this.nextButton = nextButton;
        this.includeBottom = includeBottom;
        // Registers this binding as the include's container, so a rebind the include requests goes
        // through this binding. The same is done for includeTop below.
        setContainedBinding(this.includeBottom);
        this.includeTop = includeTop;
        setContainedBinding(this.includeTop);
        this.cardImage = cardImage;
        this.currentPageText = currentPageText;
        this.totalPageText = totalPageText;
        this.applyDateText = applyDateText;
        this.statusText = statusText;
    }

    /**
     * Each subclass decides whether the activity is stored, marked dirty or ignored.
     */
    public abstract void setActivity(@Nullable CardApplicationHistoryActivity activity);
}
