/*
 * Holds final references to the views of a search screen: date buttons with start and end date
 * labels, three radio buttons, a card spinner, a list view, several layouts and totals text. The
 * included bottom menu is registered as a contained binding. The activity field is left for the
 * subclass's setActivity to fill.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.ex.plus_hipasscard.card.CardHistoryActivity;

public abstract class CardHistoryBinding extends ViewDataBinding {

    // fields
    public final Button btnSearch;
    public final Button btnDateStart;
    public final Button btnDateEnd;
    public final Button searchButton;
    public final Button printButton;
    public final Button btnTopHome;
    public final Button btnTopMenu;
    public final Button btnClose;
    public final LinearLayout layoutParam;
    public final IncludeCardBottomBinding menuLayout;
    public final LinearLayout layoutTitle;
    public final LinearLayout layoutTotal;
    public final LinearLayout layoutSearchResult;
    public final LinearLayout emptyLayout;
    public final ListView historyListView;
    public final RadioButton bizTypeAll;
    public final RadioButton bizTypeKhc;
    public final RadioButton bizTypeMin;
    public final Spinner cardSpinner;
    public final TextView totalText;
    public final TextView titleText;
    public final TextView endDateText;
    public final TextView startDateText;
    // variables
    protected CardHistoryActivity activity;
    /**
     * Two fields differ from their parameter names: btnClose takes the Button btnClose2, not the
     * ImageButton btnClose, and historyListView takes listView.
     */
    protected CardHistoryBinding(Object bindingComponent, View root, int localFieldCount
            , Button btnSearch, Button btnDateStart
            , Button btnDateEnd, Button button
            , ImageButton btnClose
            , Button searchButton
            , Button printButton
            , Button btnTopHome, Button btnTopMenu
            , Button btnClose2
            , LinearLayout layoutParam
            , IncludeCardBottomBinding menuLayout
            , LinearLayout linearLayout
            , LinearLayout layoutTitle
            , LinearLayout layoutTotal
            , LinearLayout layoutSearchResult
            , LinearLayout emptyLayout
            , LinearLayout layoutMyCard
            , ListView listView
            , RadioButton bizTypeAll
            , RadioButton bizTypeKhc
            , RadioButton bizTypeMin
            , Spinner cardSpinner
            , TextView totalText
            , TextView titleText
            , TextView endDateText, TextView startDateText
    ) {
        // localFieldCount goes to the superclass unchanged; this class watches no observable
        // fields of its own.
        super(bindingComponent, root, localFieldCount);
        this.btnSearch = btnSearch;
        this.btnDateStart = btnDateStart;
        this.btnDateEnd = btnDateEnd;
        // searchButton and btnSearch are separate Buttons taken from separate arguments, so a
        // subclass must keep them in this order.
        this.searchButton = searchButton;
        this.printButton = printButton;
        this.btnTopHome = btnTopHome;
        this.btnTopMenu = btnTopMenu;
        this.btnClose = btnClose2;
        this.layoutParam = layoutParam;
        this.menuLayout = menuLayout;
        // Registers the bottom menu as a contained binding, so its rebind requests are scheduled
        // through this binding.
        this.setContainedBinding(menuLayout);
        this.layoutTitle = layoutTitle;
        this.layoutTotal = layoutTotal;
        this.layoutSearchResult = layoutSearchResult;
        this.emptyLayout = emptyLayout;
        this.historyListView = listView;
        this.bizTypeAll = bizTypeAll;
        this.bizTypeKhc = bizTypeKhc;
        this.bizTypeMin = bizTypeMin;
        this.cardSpinner = cardSpinner;
        this.totalText = totalText;
        this.titleText = titleText;
        this.endDateText = endDateText;
        this.startDateText = startDateText;
    }

    /**
     * The concrete subclass implements this and is expected to fill the activity field.
     */
    public abstract void setActivity(CardHistoryActivity Activity);
}
