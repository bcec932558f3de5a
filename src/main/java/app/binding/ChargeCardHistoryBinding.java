/*
 * Declares the abstract binding for a charge history screen. The screen has a card spinner, date
 * and search buttons, three filter buttons, a list with an empty view inside a scroll container,
 * and total texts. A generated subclass passes the found views to the constructor by position, and
 * the constructor stores them and registers the bottom tab and toolbar includes as child bindings.
 * The bindable activity field goes with the abstract setActivity.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.ex.plus_hipasscard.mcard.history.ChargeCardHistoryActivity;

public abstract class ChargeCardHistoryBinding extends ViewDataBinding {

    /**
     * Arguments are positional, and the Button, LinearLayout and TextView parameters sit next to
     * others of the same type. A subclass that swaps two of them still compiles but binds the
     * wrong view.
     */
    protected ChargeCardHistoryBinding(Object bindingComponent, View root, int localFieldCount
            , Button button, Button btnSearch, Button btnStartDate, Button filterAllButton, Button filterPayButton, Button filterChargeButton
            , LinearLayout layoutFilter
            , IncludeCardBottomBinding bottomTab
            , CardMenuTopBinding toolbar
            , LinearLayout layoutHeader, LinearLayout layoutFooter
            , LinearLayout historyLayout, LinearLayout emptyView
            , ListView historyListView
            , Spinner cardSpinner
            , ScrollView scrollContainer
            , TextView totalChargeText, TextView totalAmountText, TextView endDateText, TextView startDateText
    ) {
        super(bindingComponent, root, localFieldCount);
        this.btnSearch = btnSearch;
        this.btnStartDate = btnStartDate;
        this.filterAllButton = filterAllButton;
        this.filterPayButton = filterPayButton;
        this.filterChargeButton = filterChargeButton;
        this.layoutFilter = layoutFilter;
        this.bottomTab = bottomTab;
        // Each include is registered right after its field is stored, so both bottomTab and
        // toolbar become contained bindings.
        setContainedBinding(bottomTab);
        this.toolbar = toolbar;
        setContainedBinding(toolbar);
        this.layoutHeader = layoutHeader;
        this.layoutFooter = layoutFooter;

        this.historyLayout = historyLayout;
        this.emptyView = emptyView;
        this.historyListView = historyListView;
        this.cardSpinner = cardSpinner;
        this.scrollContainer = scrollContainer;
        this.totalChargeText = totalChargeText;
        this.totalAmountText = totalAmountText;
        this.endDateText = endDateText;
        this.startDateText = startDateText;
    }


    // ---- UI 컴포넌트
    public final Button btnSearch;
    public final Button btnStartDate;
    public final Button filterAllButton;
    public final Button filterPayButton;
    public final Button filterChargeButton;

    public final LinearLayout layoutFilter;
    public final IncludeCardBottomBinding bottomTab;
    public final CardMenuTopBinding toolbar;
    public final LinearLayout layoutHeader;
    public final LinearLayout layoutFooter;

    /**
     * This binding sets no visibility on historyLayout or emptyView; any switch between the list
     * and the empty state happens outside it.
     */
    public final LinearLayout historyLayout;
    public final LinearLayout emptyView;
    public final ListView historyListView;
    public final Spinner cardSpinner;
    public final ScrollView scrollContainer;

    public final TextView totalChargeText;
    public final TextView totalAmountText;
    public final TextView endDateText;
    public final TextView startDateText;

    @Bindable
    protected ChargeCardHistoryActivity activity;

    public abstract void setActivity(@Nullable ChargeCardHistoryActivity activity);

}
