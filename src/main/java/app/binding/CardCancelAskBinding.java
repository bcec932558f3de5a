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

/**
 * Abstract base for the cancel-ask screen. A subclass supplies the views and implements
 * setActivity, which accepts null.
 */
public abstract class CardCancelAskBinding extends ViewDataBinding {
    @NonNull
    public final Button btnOk;
    @NonNull
    public final LinearLayout contentLayout;
    @NonNull
    public final IncludeCardBottomBinding includeBottom;
    @NonNull
    public final CardMenuTopBinding includeTop;
    @NonNull
    public final ImageView ivExcard;
    @NonNull
    public final TextView tvAddressDetail;
    @NonNull
    public final TextView tvAddress;
    @NonNull
    public final TextView tvBCardCount;

    protected CardCancelAskBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button btnOk
        , LinearLayout contentLayout
        , IncludeCardBottomBinding includeBottom
        , CardMenuTopBinding includeTop
        , ImageView ivExcard
        , TextView tvAddressDetail
        , TextView tvAddress
        , TextView tvBCardCount
    ) {
        // The superclass must be built first. Every field is final and is assigned exactly once
        // below.
        super(_bindingComponent, _root, _localFieldCount);
        this.btnOk = btnOk;
        this.contentLayout = contentLayout;
        this.includeBottom = includeBottom;
        // Each included binding is registered as contained right after assignment, so its rebinds
        // are tied to this binding.
        setContainedBinding(this.includeBottom);
        this.includeTop = includeTop;
        setContainedBinding(this.includeTop);
        this.ivExcard = ivExcard;
        this.tvAddressDetail = tvAddressDetail;
        this.tvAddress = tvAddress;
        this.tvBCardCount = tvBCardCount;
    }
    public abstract void setActivity(@Nullable CardCancelAskActivity activity);
}
