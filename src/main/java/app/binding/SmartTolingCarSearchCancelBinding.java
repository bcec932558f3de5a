/*
 * Keeps typed references to the smart tolling car search cancel screen: check-all and uncheck-all
 * buttons, a cancel button, top bar buttons, a ListView of cars with list and empty layouts, and
 * two include bindings. A subclass passes the views to the protected constructor in parameter
 * order and implements setActivity.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.ex.plus_hipasscard.addservice.SmartTolingCarSearchCancelActivity;

public abstract class SmartTolingCarSearchCancelBinding extends ViewDataBinding {

    public final Button btnCheckAll;
    public final Button btnSmartCancel;
    public final Button btnTopHome;
    public final Button btnTopMenu;
    public final Button btnUncheckAll;
    public final LinearLayout topLayout;
    public final IncludeCardBottomBinding menuTopBinding;
    public final IncludeSmartTolingHomeCarsearchBinding listBinding;
    public final LinearLayout listLayout;
    public final LinearLayout emptyLayout;
    public final ListView carListView;
    public final TextView tvTopTitle;

    /**
     * There are 20 positional arguments. Several of them are not stored, such as btnGuide,
     * btnHipassMainBack, hiddenMinap, bottomLayout, mainLayout, layoutTop and titleText, but each
     * must still be passed so that the later ones line up.
     */
    protected SmartTolingCarSearchCancelBinding(Object bindingComponent, View root, int localFieldCount
            , Button btnCheckAll, Button btnGuide, ImageButton btnHipassMainBack
            , Button btnSmartCancel, Button btnTopHome, Button btnTopMenu
            , Button btnUncheckAll, LinearLayout topLayout, LinearLayout hiddenMinap
            , IncludeCardBottomBinding menuTopBinding, IncludeSmartTolingHomeCarsearchBinding listBinding, LinearLayout bottomLayout
            , LinearLayout listLayout, LinearLayout emptyLayout, LinearLayout mainLayout
            , LinearLayout layoutTop, ListView carListView, TextView tvTopTitle
            , TextView titleText
    ) {
        super(bindingComponent, root, localFieldCount);
        this.btnCheckAll = btnCheckAll;
        this.btnSmartCancel = btnSmartCancel;
        this.btnTopHome = btnTopHome;
        this.btnTopMenu = btnTopMenu;
        this.btnUncheckAll = btnUncheckAll;
        this.topLayout = topLayout;
        this.menuTopBinding = menuTopBinding;
        // Registers the bottom include (held as menuTopBinding) as contained, so it rebinds with
        // this binding.
        setContainedBinding(this.menuTopBinding);
        this.listBinding = listBinding;
        // The car search list include is registered the same way.
        setContainedBinding(this.listBinding);
        this.listLayout = listLayout;
        this.emptyLayout = emptyLayout;
        this.carListView = carListView;
        this.tvTopTitle = tvTopTitle;
    }

    /**
     * Implemented by the concrete binding to take the cancel activity.
     */
    public abstract void setActivity(SmartTolingCarSearchCancelActivity Activity);

}
