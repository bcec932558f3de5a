package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.ex.plus_hipasscard.manless.ManLessNapbuDetailActivity;

/**
 * Base binding for the payment detail screen. It exposes the detail text fields and the included
 * top bar.
 */
public abstract class ManLessNapbuDetailBinding extends ViewDataBinding {
    public final android.widget.TextView tvTitle;
    public final android.widget.LinearLayout layoutList;
    public final android.view.View divider;
    public final app.binding.IncludeTopBackBinding includeTop;
    public final android.widget.LinearLayout layoutDetail;
    public final android.widget.TextView tvDate;
    public final android.widget.TextView tvAmount;
    public final android.widget.TextView tvStation;
    public final android.widget.TextView tvCarNumber;
    public final android.widget.TextView tvStatus;
    public final android.widget.TextView tvFee;
    public final android.widget.TextView tvDiscount;
    public final android.widget.TextView tvTotal;
    public final android.widget.TextView tvPaymentMethod;

    /**
     * Protected so that a subclass's setActivity can keep it. This class never sets it.
     */
    protected ManLessNapbuDetailActivity mActivity;

    /**
     * The order is positional and must match the subclass's call. Many parameters share the
     * TextView type, so a swap compiles but fills the wrong field.
     */
    protected ManLessNapbuDetailBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView tvTitle
        , android.widget.LinearLayout layoutList
        , android.view.View divider
        , app.binding.IncludeTopBackBinding includeTop
        , android.widget.LinearLayout layoutCar
        , android.widget.LinearLayout layoutLoading
        , android.widget.LinearLayout layoutDetail
        , android.widget.TextView tvDate
        , android.widget.TextView tvAmount
        , android.widget.TextView tvStation
        , android.widget.TextView tvCarNumber
        , android.widget.TextView tvStatus
        , android.widget.TextView tvFee
        , android.widget.TextView tvDiscount
        , android.widget.TextView tvProductName
        , android.widget.TextView tvTotal
        , android.widget.TextView tvPaymentMethod
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvTitle = tvTitle;
        this.layoutList = layoutList;
        this.divider = divider;
        this.includeTop = includeTop;
        // Registers the top bar as a child binding, so it is bound along with this one.
        setContainedBinding(this.includeTop);
        this.layoutDetail = layoutDetail;
        this.tvDate = tvDate;
        this.tvAmount = tvAmount;
        this.tvStation = tvStation;
        this.tvCarNumber = tvCarNumber;
        this.tvStatus = tvStatus;
        this.tvFee = tvFee;
        this.tvDiscount = tvDiscount;
        this.tvTotal = tvTotal;
        this.tvPaymentMethod = tvPaymentMethod;
    }
    public abstract void setActivity(ManLessNapbuDetailActivity vm);
}
