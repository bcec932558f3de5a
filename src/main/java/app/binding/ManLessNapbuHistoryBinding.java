/*
 * Declares the abstract binding for a history screen. It has date range buttons and texts; search,
 * print, select-all and deselect buttons; a list with an empty layout; total and title texts; and
 * two included layouts. A generated subclass passes the views by position, and the constructor
 * stores them in final fields and registers both includes as child bindings. The activity is
 * supplied through the abstract setActivity, and this class keeps no activity field of its own.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ex.plus_hipasscard.manless.ManLessNapbuHistoryActivity;

public abstract class ManLessNapbuHistoryBinding extends ViewDataBinding {

    /**
     * Filled from the imageButton parameter, the only ImageButton the constructor takes.
     */
    public final ImageButton backButton;
    /**
     * 생성자
     */
    protected ManLessNapbuHistoryBinding(Object bindingComponent, View root, int localFieldCount,
                                Button selectAllButton, Button endDateButton, Button startDateButton,
                                Button button, ImageButton imageButton,
                                Button printButton, Button searchButton, Button carNoText, Button homeButton,
                                Button btnTopMenu, Button deselectAllButton,
                                LinearLayout layoutSearch,
                                IncludeManLessMinapHomeBinding tabMenu,
                                IncludeBottomBtnBinding periodMenu,
                                LinearLayout layoutBottom,
                                LinearLayout endDateLayout, LinearLayout startDateLayout,
                                LinearLayout listLayout, LinearLayout emptyLayout,
                                LinearLayout layoutTop, ListView historyListView,
                                TextView totalText, TextView titleText, TextView endDateText, TextView startDateText
    ) {

        // The ten Button parameters differ only by position, so a subclass must pass them in
        // exactly this order; a swap compiles and puts the wrong button in a field.
        super(bindingComponent, root, localFieldCount);

        // carNoText is held as a Button, the type the constructor declares for it.
        this.carNoText = carNoText;
        this.endDateButton = endDateButton;
        this.startDateButton = startDateButton;
        this.printButton = printButton;
        this.searchButton = searchButton;
        this.selectAllButton = selectAllButton;
        this.homeButton = homeButton;
        this.btnTopMenu = btnTopMenu;
        this.deselectAllButton = deselectAllButton;
        this.layoutSearch = layoutSearch;
        this.tabMenu = tabMenu;
        // tabMenu and periodMenu are include bindings, and each is registered as a child right
        // after it is stored.
        setContainedBinding(tabMenu);
        this.periodMenu = periodMenu;
        setContainedBinding(periodMenu);
        this.endDateLayout = endDateLayout;
        this.startDateLayout = startDateLayout;
        this.listLayout = listLayout;
        this.emptyLayout = emptyLayout;
        this.historyListView = historyListView;
        this.totalText = totalText;
        this.titleText = titleText;
        this.endDateText = endDateText;
        this.startDateText = startDateText;
        this.backButton = imageButton;
    }

    // ---- UI 컴포넌트
    public final Button carNoText;
    public final Button endDateButton;
    public final Button startDateButton;
    public final Button printButton;
    public final Button searchButton;
    public final Button selectAllButton;
    public final Button homeButton;
    public final Button btnTopMenu;
    public final Button deselectAllButton;

    public final LinearLayout layoutSearch;
    public final IncludeManLessMinapHomeBinding tabMenu;
    public final IncludeBottomBtnBinding periodMenu;
    public final LinearLayout endDateLayout;
    public final LinearLayout startDateLayout;
    /**
     * This binding never switches listLayout and emptyLayout; showing one or the other happens
     * outside it.
     */
    public final LinearLayout listLayout;
    public final LinearLayout emptyLayout;

    public final ListView historyListView;
    public final TextView totalText;
    public final TextView titleText;
    public final TextView endDateText;
    public final TextView startDateText;

    public abstract void setActivity(@Nullable ManLessNapbuHistoryActivity activity);
}
