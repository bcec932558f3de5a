package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ex.plus_hipasscard.mcard.charge.CardChargeActivity;

/**
 * CardChargeActivity용 DataBinding 클래스
 */
public abstract class CardChargeBinding extends ViewDataBinding {

    /**
     * Nullable. Code that reads this field has to handle the case where no activity has been set.
     */
    @Nullable
    protected CardChargeActivity mActivity;
    @NonNull
    public final android.widget.Button payButton;
    @NonNull
    public final android.widget.Button cancelButton;
    @NonNull
    public final android.widget.Button chargeButton;
    @NonNull
    public final android.widget.LinearLayout selectLayout;
    @NonNull
    public final android.widget.LinearLayout amountLayout;
    @NonNull
    public final android.widget.FrameLayout topFrame;
    @NonNull
    public final android.widget.FrameLayout bottomFrame;
    @NonNull
    public final IncludeCardBottomBinding bottomInclude;
    @NonNull
    public final CardMenuTopBinding menuTopInclude;
    @NonNull
    public final android.widget.ImageView cardImage;
    @NonNull
    public final android.widget.TextView titleText;
    @NonNull
    public final android.widget.TextView balanceText;
    @NonNull
    public final android.widget.TextView amountText;
    @NonNull
    public final android.widget.TextView noticeText;
    @NonNull
    public final android.widget.TextView feeText;
    @NonNull
    public final android.widget.TextView totalText;
    @NonNull
    public final android.widget.TextView dateText;

    /**
     * All seventeen views are positional. Swapping two arguments of the same type still compiles
     * but puts views in the wrong fields, for example among the three Buttons or the seven
     * TextViews at the end.
     */
    protected CardChargeBinding(Object _bindingComponent, View _root, int _localFieldCount,
        android.widget.Button payButton,
        android.widget.Button cancelButton,
        android.widget.Button chargeButton,
        android.widget.LinearLayout selectLayout,
        android.widget.LinearLayout amountLayout,
        android.widget.FrameLayout topFrame,
        android.widget.FrameLayout bottomFrame,
        IncludeCardBottomBinding bottomInclude,
        CardMenuTopBinding menuTopInclude,
        android.widget.ImageView cardImage,
        android.widget.TextView titleText,
        android.widget.TextView balanceText,
        android.widget.TextView amountText,
        android.widget.TextView noticeText,
        android.widget.TextView feeText,
        android.widget.TextView totalText,
        android.widget.TextView dateText) {
        // _localFieldCount sizes ViewDataBinding's listener slots for observable fields.
        super(_bindingComponent, _root, _localFieldCount);
        this.payButton = payButton;
        this.cancelButton = cancelButton;
        this.chargeButton = chargeButton;
        this.selectLayout = selectLayout;
        this.amountLayout = amountLayout;
        this.topFrame = topFrame;
        this.bottomFrame = bottomFrame;
        this.bottomInclude = bottomInclude;
        // Marks the bottom include as contained, so its rebind requests go through this binding.
        setContainedBinding(this.bottomInclude);
        this.menuTopInclude = menuTopInclude;
        // The menu top include is registered the same way.
        setContainedBinding(this.menuTopInclude);
        this.cardImage = cardImage;
        this.titleText = titleText;
        this.balanceText = balanceText;
        this.amountText = amountText;
        this.noticeText = noticeText;
        this.feeText = feeText;
        this.totalText = totalText;
        this.dateText = dateText;
    }

    /**
     * Nullable argument, so implementations must accept null.
     */
    public abstract void setActivity(@Nullable CardChargeActivity activity);
}
