/*
 * Gives the SmartTolingNapbuDetail screen typed access to its title, top and refund containers,
 * divider and the text fields of one record, plus the included top bar binding, which is
 * registered as a child. A subclass passes the views by position and implements setActivity, which
 * takes the activity that the protected activity field can hold.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.ex.plus_hipasscard.napbu.SmartTolingNapbuDetailActivity;

public abstract class SmartTolingNapbuDetailBinding extends ViewDataBinding {
    protected SmartTolingNapbuDetailActivity activity;
    public final LinearLayout refundLayout;
    public final LinearLayout layoutTop;
    public final IncludeTopBackBinding includeTopBar;
    public final TextView textviewCarNumber;
    public final TextView textviewTotalAmout;
    public final TextView textviewCarType;
    public final TextView textviewEntrance;
    public final TextView textviewExit;
    public final TextView textviewMinapDate;
    public final TextView textviewNapbuDate;
    public final TextView textviewNapbuType;
    public final TextView textviewRefundPayment;
    public final TextView textviewToll;
    public final TextView textTitle;
    /**
     * viewDivider is typed as a plain View, so only View methods such as setVisibility apply
     * without a cast.
     */
    public final View viewDivider;

    /**
     * textviewCarNumber to textviewTotalAmout are taken by position. A shifted TextView argument
     * still compiles but lands in the wrong field.
     */
    protected SmartTolingNapbuDetailBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView textTitle, LinearLayout layoutTop, View viewDivider
        , IncludeTopBackBinding includeTopBar, LinearLayout layoutBottom, LinearLayout layoutMain
        , LinearLayout refundLayout, TextView textviewCarNumber, TextView textviewCarType, TextView textviewEntrance, TextView textviewExit
        , TextView textviewMinapDate, TextView textviewNapbuDate, TextView textviewNapbuType, TextView textviewRefundPayment, TextView textviewToll
        , TextView textviewTotalAmout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.textTitle = textTitle;
        this.layoutTop = layoutTop;
        this.viewDivider = viewDivider;
        this.includeTopBar = includeTopBar;
        // Registering includeTopBar as a contained binding routes its rebind requests through this
        // binding.
        setContainedBinding(this.includeTopBar);
        this.refundLayout = refundLayout;
        this.textviewCarNumber = textviewCarNumber;
        this.textviewCarType = textviewCarType;
        this.textviewEntrance = textviewEntrance;
        this.textviewExit = textviewExit;
        this.textviewMinapDate = textviewMinapDate;
        this.textviewNapbuDate = textviewNapbuDate;
        this.textviewNapbuType = textviewNapbuType;
        this.textviewRefundPayment = textviewRefundPayment;
        this.textviewToll = textviewToll;
        this.textviewTotalAmout = textviewTotalAmout;
    }

    /**
     * Receives the activity as the binding variable; a subclass decides whether to store it in
     * activity and rebind.
     */
    public abstract void setActivity(SmartTolingNapbuDetailActivity activity);

}
