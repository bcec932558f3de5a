package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.ex.plus_hipasscard.mcard.add.CardChargeArsActivity;

/**
 * Base binding for the charge-amount screen. Subclasses pass in the views and implement
 * setActivity.
 */
public abstract class CardChargeArsBinding extends ViewDataBinding {
    public final android.widget.LinearLayout layoutTop;
    public final android.widget.LinearLayout layoutBottom;
    public final android.widget.Button btnOk;
    public final android.widget.Button btnCancel;
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    public final android.widget.LinearLayout layoutInput;
    public final app.binding.IncludeCardBottomBinding includeTop;
    public final app.binding.IncludeCardTopBinding includeCardTop;
    public final android.widget.EditText edtAmount;
    public final android.widget.TextView tvTitle;
    public final android.widget.TextView tvMessage;

    /**
     * Subclasses pass views positionally. The parameter order here must match their call exactly,
     * or views land in the wrong fields or the casts fail.
     */
    protected CardChargeArsBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.LinearLayout layoutContainer
        , android.widget.LinearLayout layoutMain
        , android.widget.LinearLayout layoutTop
        , android.widget.LinearLayout layoutBottom
        , android.widget.Button btnOk
        , android.widget.Button btnCancel
        , androidx.constraintlayout.widget.ConstraintLayout rootLayout
        , android.widget.LinearLayout layoutInput
        , app.binding.IncludeCardBottomBinding includeTop
        , app.binding.IncludeCardTopBinding includeCardTop
        , android.widget.EditText edtAmount
        , android.widget.ScrollView ScrollViewContent
        , android.widget.TextView tvTitle
        , android.widget.TextView tvMessage
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.layoutTop = layoutTop;
        this.layoutBottom = layoutBottom;
        this.btnOk = btnOk;
        this.btnCancel = btnCancel;
        this.rootLayout = rootLayout;
        this.layoutInput = layoutInput;
        this.includeTop = includeTop;
        // Registers the included binding as a child of this one, so its rebind requests go through
        // this binding.
        setContainedBinding(this.includeTop);
        this.includeCardTop = includeCardTop;
        // This is the second contained binding. Both includes are children of this binding.
        setContainedBinding(this.includeCardTop);
        this.edtAmount = edtAmount;
        this.tvTitle = tvTitle;
        this.tvMessage = tvMessage;
    }
    public abstract void setActivity(CardChargeArsActivity vm);
}
