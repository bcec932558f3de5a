/*
 * Declares the typed view holder for the ManLessNapbuDetail screen. It holds a title, a list
 * layout and divider, the included top bar, a refund layout and TextViews named for car number,
 * car type, entrance, exit, dates, type, toll and total. The subclass passes the views
 * positionally, and the constructor stores them and registers the top bar as a contained binding.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.ex.plus_hipasscard.manless.ManLessNapbuDetailActivity;

public abstract class ManLessNapbuDetailBinding extends ViewDataBinding {
    public final android.widget.TextView tvTitle;
    public final android.widget.LinearLayout layoutList;
    public final android.view.View divider;
    public final app.binding.IncludeTopBackBinding includeTop;
    public final android.widget.LinearLayout refundLayout;
    public final android.widget.TextView textviewCarNumber;
    public final android.widget.TextView textviewCarType;
    public final android.widget.TextView textviewEntrance;
    public final android.widget.TextView textviewExit;
    public final android.widget.TextView textviewMinapDate;
    public final android.widget.TextView textviewNapbuDate;
    public final android.widget.TextView textviewNapbuType;
    public final android.widget.TextView textviewToll;
    public final android.widget.TextView textviewTotalAmout;

    /**
     * Protected slot for the activity the subclass receives through setActivity; null until it is
     * assigned.
     */
    protected ManLessNapbuDetailActivity mActivity;

    /**
     * Seventeen views follow the three framework arguments. Ten of them are consecutive TextViews,
     * so a swapped argument compiles but fills the wrong field.
     */
    protected ManLessNapbuDetailBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView tvTitle
        , android.widget.LinearLayout layoutList
        , android.view.View divider
        , app.binding.IncludeTopBackBinding includeTop
        , android.widget.LinearLayout layoutBottom
        , android.widget.LinearLayout layoutMain
        , android.widget.LinearLayout refundLayout
        , android.widget.TextView textviewCarNumber
        , android.widget.TextView textviewCarType
        , android.widget.TextView textviewEntrance
        , android.widget.TextView textviewExit
        , android.widget.TextView textviewMinapDate
        , android.widget.TextView textviewNapbuDate
        , android.widget.TextView textviewNapbuType
        , android.widget.TextView textviewRefundPayment
        , android.widget.TextView textviewToll
        , android.widget.TextView textviewTotalAmout
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvTitle = tvTitle;
        this.layoutList = layoutList;
        this.divider = divider;
        this.includeTop = includeTop;
        // Contained so that this binding's passes also run the top bar's bindings.
        setContainedBinding(this.includeTop);
        this.refundLayout = refundLayout;
        this.textviewCarNumber = textviewCarNumber;
        this.textviewCarType = textviewCarType;
        this.textviewEntrance = textviewEntrance;
        this.textviewExit = textviewExit;
        this.textviewMinapDate = textviewMinapDate;
        this.textviewNapbuDate = textviewNapbuDate;
        this.textviewNapbuType = textviewNapbuType;
        this.textviewToll = textviewToll;
        this.textviewTotalAmout = textviewTotalAmout;
    }
    /**
     * Implemented by the subclass, which is expected to assign mActivity.
     */
    public abstract void setActivity(ManLessNapbuDetailActivity vm);
}
