/*
 * Holds the refund screen's views and its two included bindings as public final fields. Each is
 * set once by the constructor from whatever a subclass maps. A bindable activity field is left for
 * the subclass's setActivity to manage.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.ex.plus_hipasscard.mcard.refund.CardRefundActivity;

/**
 * Base binding for the charge card refund screen. A subclass maps the views and
 * implements setActivity.
 */
public abstract class CardRefundBinding extends ViewDataBinding {
    @NonNull
    public final Button btnRefundApply;
    @NonNull
    public final Button btnRefundList;
    @NonNull
    public final LinearLayout buttonLayout;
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
    @NonNull
    public final TextView guideText;

    /**
     * Nothing in this class writes the field, so it stays null unless a subclass stores a value.
     */
    @Bindable
    protected CardRefundActivity activity;

    protected CardRefundBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button btnRefundApply
        , Button btnRefundList
        , LinearLayout buttonLayout
        , IncludeCardBottomBinding includeBottom
        , CardMenuTopBinding includeTop
        , ImageView ivExcard
        , TextView tvCardAftBaln
        , TextView tvCardNo
        , TextView tvCardStat
        , TextView guideText
    ) {
        // The local field count is passed through to the base class unchanged.
        super(_bindingComponent, _root, _localFieldCount);
        this.btnRefundApply = btnRefundApply;
        this.btnRefundList = btnRefundList;
        this.buttonLayout = buttonLayout;
        this.includeBottom = includeBottom;
        // Registers each include as contained in this binding. This comes after the field is
        // assigned, since the field is the argument.
        setContainedBinding(this.includeBottom);
        this.includeTop = includeTop;
        setContainedBinding(this.includeTop);
        this.ivExcard = ivExcard;
        this.tvCardAftBaln = tvCardAftBaln;
        this.tvCardNo = tvCardNo;
        this.tvCardStat = tvCardStat;
        this.guideText = guideText;
    }

    /**
     * A null activity is allowed, as the annotation marks.
     */
    public abstract void setActivity(@Nullable CardRefundActivity activity);
}
