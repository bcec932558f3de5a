/*
 * Abstract data-binding base for a refund-cancel completion screen. It keeps the complete button,
 * the main, top and bottom layouts, and two included bindings, all located by a concrete subclass
 * that also implements setActivity.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.ex.plus_hipasscard.mcard.refund.CardRefundCancelComplete;

public abstract class CardRefundCancelCompleteBinding extends ViewDataBinding {
    public final LinearLayout layoutTop;
    public final Button btnComplete;
    public final ConstraintLayout layoutMain;
    public final LinearLayout layoutBottom;
    public final IncludeCardBottomBinding includeCardBottom;
    public final IncludeCardTopBinding includeTop;

    protected CardRefundCancelCompleteBinding(
            Object _bindingComponent
            , View _root
            , int _localFieldCount
            , LinearLayout layoutTop
            , Button btnComplete
            , ConstraintLayout layoutMain
            , LinearLayout layoutBottom
            , IncludeCardBottomBinding includeCardBottom
            , IncludeCardTopBinding includeTop) {
        super(_bindingComponent, _root, _localFieldCount);
        this.layoutTop = layoutTop;
        this.btnComplete = btnComplete;
        this.layoutMain = layoutMain;
        this.layoutBottom = layoutBottom;
        this.includeCardBottom = includeCardBottom;
        // Each included binding is registered as contained right after it is stored, so rebinds it
        // requests run through this parent. Calling this before the assignment would register
        // null.
        setContainedBinding(this.includeCardBottom);
        this.includeTop = includeTop;
        setContainedBinding(this.includeTop);
    }
    /**
     * Subclasses decide what they keep from the screen; this base class has no field for it.
     */
    public abstract void setActivity(CardRefundCancelComplete Activity);
}
