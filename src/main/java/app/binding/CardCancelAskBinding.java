/*
 * Declares the views of the card cancel confirmation screen for data binding, with top and bottom
 * includes held as nested bindings. A subclass passes every view through the constructor and
 * implements setActivity.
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

import com.ex.plus_hipasscard.mcard.cancel.CardCancelAskActivity;

public abstract class CardCancelAskBinding extends ViewDataBinding {
    @NonNull
    public final Button btnNext;
    @NonNull
    public final LinearLayout contentLayout;
    @NonNull
    public final IncludeCardBottomBinding includeBottom;
    @NonNull
    public final CardMenuTopBinding includeTop;
    @NonNull
    public final ImageView ivExcard;
    @NonNull
    public final TextView tvCardAftBaln;
    @NonNull
    public final TextView tvCardNo;
    @NonNull
    public final TextView tvCardStat;

    /**
     * Parameter order must match the subclass call. tvCardAftBaln, tvCardNo and tvCardStat share a
     * type, so swapping them compiles silently.
     */
    protected CardCancelAskBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button btnNext
        , LinearLayout contentLayout
        , IncludeCardBottomBinding includeBottom
        , CardMenuTopBinding includeTop
        , ImageView ivExcard
        , TextView tvCardAftBaln
        , TextView tvCardNo
        , TextView tvCardStat
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnNext = btnNext;
        this.contentLayout = contentLayout;
        this.includeBottom = includeBottom;
        // setContainedBinding follows right after each include is stored, which links that nested
        // binding to this one as its parent.
        setContainedBinding(this.includeBottom);
        this.includeTop = includeTop;
        setContainedBinding(this.includeTop);
        this.ivExcard = ivExcard;
        this.tvCardAftBaln = tvCardAftBaln;
        this.tvCardNo = tvCardNo;
        this.tvCardStat = tvCardStat;
    }
    public abstract void setActivity(@Nullable CardCancelAskActivity activity);
}
