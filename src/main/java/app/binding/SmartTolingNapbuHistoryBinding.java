/*
 * Declares the views of the SmartTolingNapbuHistoryActivity screen: ten buttons, start and end
 * date rows, a result list with an empty-state layout, total and title texts, and two includes. A
 * subclass passes 27 views positionally and implements setActivity. The tab-menu and bottom-menu
 * includes are registered as contained bindings so their rebind requests go through this binding.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ex.plus_hipasscard.napbu.SmartTolingNapbuHistoryActivity;

public abstract class SmartTolingNapbuHistoryBinding extends ViewDataBinding {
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
    public final LinearLayout headerLayout;
    @Nullable
    public final IncludeSmartTolingHomeBinding tabMenu;
    @Nullable
    public final IncludeCardBottomBinding bottomMenu;
    @NonNull
    public final LinearLayout layoutEndDate;
    @NonNull
    public final LinearLayout layoutStartDate;
    /**
     * btnApplyCard is declared as a LinearLayout, so Button methods such as setText will not
     * compile against it. Clicks are still set through the View API.
     */
    @NonNull
    public final LinearLayout btnApplyCard;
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
     * Several Button parameters sit next to each other, so a subclass that passes two of them out
     * of order compiles and silently exchanges their fields. The same holds for the date
     * LinearLayouts and TextViews, which come end before start in each pair.
     */
    protected SmartTolingNapbuHistoryBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                             Button btnSelectAll,
                                             Button btnEndDate,
                                             Button btnStartDate,
                                             Button btnGuide,
                                             ImageButton btnHipassMainBack,
                                             Button btnPrint,
                                             Button btnSearch,
                                             Button btnSelectCar,
                                             Button btnTopHome,
                                             Button btnTopMenu,
                                             Button btnDeselectAll,
                                             LinearLayout headerLayout,
                                             ImageView commentIcon,
                                             IncludeSmartTolingHomeBinding tabMenu,
                                             IncludeCardBottomBinding bottomMenu,
                                             LinearLayout layoutBottom,
                                             LinearLayout layoutEndDate,
                                             LinearLayout layoutStartDate,
                                             LinearLayout btnApplyCard,
                                             LinearLayout layoutResult,
                                             LinearLayout layoutEmpty,
                                             LinearLayout layoutTop,
                                             ListView listHistory,
                                             TextView textTotal,
                                             TextView textTitle,
                                             TextView textEndDate,
                                             TextView textStartDate) {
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
        this.headerLayout = headerLayout;
        this.tabMenu = tabMenu;
        // Each include is registered right after its field is set.
        setContainedBinding(this.tabMenu);
        this.bottomMenu = bottomMenu;
        setContainedBinding(this.bottomMenu);
        this.layoutEndDate = layoutEndDate;
        this.layoutStartDate = layoutStartDate;
        this.btnApplyCard = btnApplyCard;
        this.layoutResult = layoutResult;
        this.layoutEmpty = layoutEmpty;
        this.listHistory = listHistory;
        this.textTotal = textTotal;
        this.textTitle = textTitle;
        this.textEndDate = textEndDate;
        this.textStartDate = textStartDate;
    }

    public abstract void setActivity(@Nullable SmartTolingNapbuHistoryActivity activity);
}
