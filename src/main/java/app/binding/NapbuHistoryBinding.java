/*
 * Holds the payment-history screen's views: start and end date buttons, layouts and texts, plus
 * search, print, guide, car-selection, select-all and deselect-all buttons, top home and menu
 * buttons, a history list with result and empty layouts, a total text and two included layouts. A
 * subclass constructor supplies every view in a fixed order and implements setActivity. This class
 * stores the references and registers both includes as child bindings so they rebind with it.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ex.plus_hipasscard.napbu.NapbuHistoryActivity;

public abstract class NapbuHistoryBinding extends ViewDataBinding {

    @NonNull
    public final Button btnSelectAll;
    @NonNull
    public final Button btnEndDate;
    @NonNull
    public final Button btnStartDate;
    @NonNull
    public final Button btnGuide;
    @NonNull
    public final Button btnPrint;
    @NonNull
    public final Button btnSearch;
    @NonNull
    public final Button btnSelectCar;
    @NonNull
    public final Button btnTopHome;
    @NonNull
    public final Button btnTopMenu;
    @NonNull
    public final Button btnDeselectAll;
    @NonNull
    public final LinearLayout layoutTop;
    @NonNull
    public final IncludeMinapHomeBinding includeMinapHome;
    @NonNull
    public final IncludeCardBottomBinding includeCardBottom;
    @NonNull
    public final LinearLayout layoutEndDate;
    @NonNull
    public final LinearLayout layoutStartDate;
    @NonNull
    public final LinearLayout layoutResult;
    @NonNull
    public final LinearLayout layoutEmpty;
    @NonNull
    public final ListView listHistory;
    @NonNull
    public final TextView textTotal;
    @NonNull
    public final TextView textTitle;
    @NonNull
    public final TextView textEndDate;
    @NonNull
    public final TextView textStartDate;
    /**
     * A plain LinearLayout, unlike the included layouts; it follows layoutEmpty in the arguments
     * but is assigned last.
     */
    @NonNull
    public final LinearLayout header;
    /**
     * Arguments are positional. Ten Button parameters share a type, so a shifted argument still
     * compiles and wires the wrong button. btnHipassMainBack is an ImageButton, and it and
     * layoutBody are accepted but get no field.
     */
    protected NapbuHistoryBinding(Object _bindingComponent, View _root, int _localFieldCount
                                  , Button btnSelectAll, Button btnEndDate, Button btnStartDate, Button btnGuide,
                                  ImageButton btnHipassMainBack, Button btnPrint, Button btnSearch, Button btnSelectCar,
                                  Button btnTopHome, Button btnTopMenu, Button btnDeselectAll, LinearLayout layoutTop,
                                  IncludeMinapHomeBinding includeMinapHome,
                                  IncludeCardBottomBinding includeCardBottom,
                                  LinearLayout layoutBody, LinearLayout layoutEndDate, LinearLayout layoutStartDate,
                                  LinearLayout layoutResult, LinearLayout layoutEmpty, LinearLayout header,
                                  ListView listHistory, TextView textTotal,
                                  TextView textTitle, TextView textEndDate, TextView textStartDate) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnSelectAll = btnSelectAll;
        this.btnEndDate = btnEndDate;
        this.btnStartDate = btnStartDate;
        this.btnGuide = btnGuide;
        this.btnPrint = btnPrint;
        this.btnSearch = btnSearch;
        this.btnSelectCar = btnSelectCar;
        this.btnTopHome = btnTopHome;
        this.btnTopMenu = btnTopMenu;
        this.btnDeselectAll = btnDeselectAll;
        this.layoutTop = layoutTop;
        this.includeMinapHome = includeMinapHome;
        // Each include is registered only after its own assignment, because the final field is
        // null until then; both are registered in argument order.
        setContainedBinding(this.includeMinapHome);
        this.includeCardBottom = includeCardBottom;
        setContainedBinding(this.includeCardBottom);
        // The layout arguments run end date, then start date, then result, empty and header,
        // matching the end-before-start order of the date buttons and texts.
        this.layoutEndDate = layoutEndDate;
        this.layoutStartDate = layoutStartDate;
        this.layoutResult = layoutResult;
        this.layoutEmpty = layoutEmpty;
        // listHistory and textTotal follow the layouts. The three TextViews after textTotal
        // (title, end date, start date) share a type, so their order must be kept.
        this.listHistory = listHistory;
        this.textTotal = textTotal;
        this.textTitle = textTitle;
        this.textEndDate = textEndDate;
        this.textStartDate = textStartDate;
        this.header = header;
    }

    /**
     * Accepts null; the subclass decides its effect.
     */
    public abstract void setActivity(@Nullable NapbuHistoryActivity activity);
}
