/*
 * Abstract data-binding base for the layout bound to SmartTolingNapbuReceiptActivity. The
 * constructor keeps a grid view, three layouts, two text views and one IncludeTopBackBinding in
 * public final fields, and registers the include as a contained binding. A subclass implements
 * bindActivity.
 */
package app.binding;

import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.ex.plus_hipasscard.napbu.SmartTolingNapbuReceiptActivity;

public abstract class SmartTolingNapbuReceiptBaseBinding extends ViewDataBinding
{
    public final GridView receiptGrid;

    public final IncludeTopBackBinding listInclude;

    public final LinearLayout footerLayout;

    public final LinearLayout headerLayout;

    public final LinearLayout summaryLayout;

    public final TextView titleView;

    public final TextView totalView;

    protected SmartTolingNapbuReceiptBaseBinding(Object bindingComponent, View root, int localFieldCount,
                                                 TextView dateView, LinearLayout footerLayout, GridView receiptGrid,
                                                 IncludeTopBackBinding listInclude,
                                                 LinearLayout receiptLayout, LinearLayout summaryLayout, ListView xaaHiddenList,
                                                 LinearLayout budgetInfoRoot,
                                                 LinearLayout xaaPrintBtnLayout, LinearLayout xaaRootLayout, TextView hiddenView,
                                                 TextView tvActionBarTitle, TextView tvPaidStatus)
    {
        // Fields come by position, and several names are swapped: titleView takes dateView,
        // headerLayout takes the footerLayout parameter, footerLayout takes xaaPrintBtnLayout,
        // summaryLayout takes xaaRootLayout and totalView takes tvActionBarTitle.
        super(bindingComponent, root, localFieldCount);
        this.titleView = dateView;
        this.headerLayout = footerLayout;
        this.receiptGrid = receiptGrid;
        this.listInclude = listInclude;
        // Registers the include so that rebinds it requests are routed through this binding.
        setContainedBinding(listInclude);
        this.footerLayout = xaaPrintBtnLayout;
        this.summaryLayout = xaaRootLayout;
        this.totalView = tvActionBarTitle;
    }

    public abstract void bindActivity(SmartTolingNapbuReceiptActivity activity);
}
