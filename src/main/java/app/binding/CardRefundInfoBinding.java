package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ex.plus_hipasscard.mcard.refund.CardRefundInfoActivity;

/**
 * Base binding for the card refund info screen. It holds views supplied by a subclass.
 */
public abstract class CardRefundInfoBinding  extends ViewDataBinding {

    protected CardRefundInfoBinding(@Nullable Object bindingComponent, @NonNull View root, int localFieldCount,
                                   TextView titleText, TextView nameText, TextView numberText, LinearLayout layoutHeader,
                                   Button btnRefund, LinearLayout layoutInfo, IncludeCardBottomBinding includeBottom, CardMenuTopBinding includeMenuTop,
                                   ImageView cardImage, TextView balanceText, TextView dateText, TextView messageText,
                                   TextView textView, TextView bankText, LinearLayout layoutFooter) {

        // Parameter order is fixed by the subclass call. Views of the same type, such as the
        // TextViews, can be swapped without a compile error.
        super(bindingComponent, root, localFieldCount);
        this.titleText = titleText;
        this.nameText = nameText;
        this.numberText = numberText;

        this.btnRefund = btnRefund;
        this.layoutInfo = layoutInfo;
        this.includeBottom = includeBottom;
        // Both included bindings are marked contained so their pending work is reported and run
        // through this binding.
        setContainedBinding(includeBottom);
        this.includeMenuTop = includeMenuTop;
        setContainedBinding(includeMenuTop);

        this.cardImage = cardImage;
        this.balanceText = balanceText;
        this.dateText = dateText;
        this.messageText = messageText;
        this.bankText = bankText;
    }

    // ---- UI 컴포넌트
    public final TextView titleText;
    public final TextView nameText;
    public final TextView numberText;

    public final Button btnRefund;
    public final LinearLayout layoutInfo;

    public final IncludeCardBottomBinding includeBottom;
    public final CardMenuTopBinding includeMenuTop;

    public final TextView balanceText;
    public final TextView dateText;
    public final TextView messageText;
    public final TextView bankText;

    public final ImageView cardImage;

    /**
     * Subclasses supply the activity setter.
     */
    public abstract void setActivity(@Nullable CardRefundInfoActivity activity);

}
