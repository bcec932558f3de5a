/*
 * Declares the view fields and activity slot of the card cancel screen binding, and leaves wiring
 * the activity to a subclass. The constructor stores each view the subclass hands in. It also
 * registers the two included layouts' bindings as children, so they are tied to this binding.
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

import com.ex.plus_hipasscard.mcard.cancel.CardCancelActivity;

public abstract class CardCancelBinding extends ViewDataBinding {
    protected CardCancelActivity mActivity;
    @NonNull
    public final Button btnOk;
    @NonNull
    public final LinearLayout llBottom;
    @NonNull
    public final IncludeCardBottomBinding includeBottom;
    @NonNull
    public final CardMenuTopBinding includeTop;
    @NonNull
    public final ImageView ivExcard;
    @NonNull
    public final TextView tvCardNo;
    @NonNull
    public final TextView tvCardAftBaln;
    @NonNull
    public final TextView tvCardStat;

    /**
     * Arguments must come in this order. Here tvCardAftBaln comes before tvCardNo, unlike the
     * field order, so a subclass that swaps them puts the wrong TextView in each field.
     */
    protected CardCancelBinding(Object bindingComponent, View root, int localFieldCount
        , Button btnOk, LinearLayout llBottom, IncludeCardBottomBinding includeBottom, CardMenuTopBinding includeTop
        , ImageView ivExcard, TextView tvCardAftBaln, TextView tvCardNo, TextView tvCardStat) {
        super(bindingComponent, root, localFieldCount);

        this.btnOk = btnOk;
        this.llBottom = llBottom;
        this.includeBottom = includeBottom;
        setContainedBinding(this.includeBottom);
        this.includeTop = includeTop;
        setContainedBinding(this.includeTop);
        this.ivExcard = ivExcard;
        this.tvCardNo = tvCardNo;
        this.tvCardAftBaln = tvCardAftBaln;
        this.tvCardStat = tvCardStat;
    }

    public abstract void setActivity(@Nullable CardCancelActivity activity);
}
