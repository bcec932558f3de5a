/*
 * Holds the views of the card receipt screen as final fields, including a GridView and a ListView
 * for the receipt content and a top include binding. A subclass passes the views to the protected
 * constructor and implements setActivity; the mActivity field is available to that subclass.
 */
package app.binding;

import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.ex.plus_hipasscard.card.CardReceiptActivity;

public abstract class CardReceiptBinding extends ViewDataBinding {

    // variables
    protected CardReceiptActivity mActivity;

    public final TextView titleText;
    public final LinearLayout headerLayout;
    public final GridView gridView;
    public final LinearLayout layoutBottom;
    public final LinearLayout layoutMain;
    public final LinearLayout llCardinfo;
    public final IncludeTopBackBinding topBinding;
    public final TextView txtCardinfo;
    public final TextView amountText;
    public final TextView numberText;
    public final TextView txtTotalAmt;
    public final ListView listView;

    /**
     * Views are matched by position: the fourth argument is the top include binding, and listView
     * comes after layoutMain; a subclass must keep this order.
     */
    protected CardReceiptBinding(Object bindingComponent, View root, int localFieldCount
            , TextView titleText, LinearLayout headerLayout, GridView gridView
            , IncludeTopBackBinding topBinding, LinearLayout layoutBottom, LinearLayout layoutMain
            , ListView listView, LinearLayout llCardinfo, LinearLayout fourthLayout, LinearLayout fifthLayout
            , TextView txtCardinfo, TextView amountText, TextView numberText
            , TextView txtTotalAmt
    ) {
        super(bindingComponent, root, localFieldCount);
        this.titleText = titleText;
        this.headerLayout = headerLayout;
        this.gridView = gridView;
        this.topBinding = topBinding;
        // Only the top include is registered as contained, so it rebinds as part of this binding.
        setContainedBinding(this.topBinding);
        this.listView = listView;
        this.llCardinfo = llCardinfo;
        this.layoutBottom = layoutBottom;
        this.layoutMain = layoutMain;
        this.txtCardinfo = txtCardinfo;
        this.amountText = amountText;
        this.numberText = numberText;
        this.txtTotalAmt = txtTotalAmt;
    }

    /**
     * The concrete binding implements this to take the receipt activity.
     */
    public abstract void setActivity(CardReceiptActivity Activity);

}
