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

/**
 * Abstract view holder for the SmartToling napbu history screen. It holds navigation and date
 * buttons, paging buttons, a list with empty and loading states, and summary texts.
 */
public abstract class SmartTolingNapbuHistoryBinding extends ViewDataBinding {
    @NonNull
    public final Button backButton;
    @NonNull
    public final Button homeButton;
    @NonNull
    public final Button menuButton;
    @NonNull
    public final Button searchButton;
    @NonNull
    public final Button startDateButton;
    @NonNull
    public final Button endDateButton;
    @NonNull
    public final Button prevPageButton;
    @NonNull
    public final Button nextPageButton;
    @NonNull
    public final Button exportButton;
    @NonNull
    public final Button filterButton;
    @NonNull
    public final LinearLayout headerLayout;
    /**
     * Both included bars are nullable, so callers must null-check before touching their views.
     */
    @Nullable
    public final ButtonBarBinding headerBinding;
    @Nullable
    public final CardBottomBinding2 bottomBinding;
    @NonNull
    public final LinearLayout filterLayout;
    @NonNull
    public final LinearLayout listLayout;
    @NonNull
    public final LinearLayout emptyLayout;
    @NonNull
    public final LinearLayout footerLayout;
    @NonNull
    public final LinearLayout loadingLayout;
    @NonNull
    public final ListView historyList;
    @NonNull
    public final TextView dateText;
    @NonNull
    public final TextView countText;
    @NonNull
    public final TextView amountText;
    @NonNull
    public final TextView statusText;

    /**
     * The argument list is positional. A subclass passes views by index, so inserting or
     * reordering parameters shifts every later view into the wrong field or breaks its cast.
     */
    protected SmartTolingNapbuHistoryBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                             Button backButton,
                                             Button homeButton,
                                             Button menuButton,
                                             Button searchButton,
                                             ImageButton labelIcon,
                                             Button startDateButton,
                                             Button endDateButton,
                                             Button prevPageButton,
                                             Button nextPageButton,
                                             Button exportButton,
                                             Button filterButton,
                                             LinearLayout headerLayout,
                                             ImageView commentIcon,
                                             ButtonBarBinding headerBinding,
                                             CardBottomBinding2 bottomBinding,
                                             LinearLayout topLayout,
                                             LinearLayout filterLayout,
                                             LinearLayout listLayout,
                                             LinearLayout emptyLayout,
                                             LinearLayout footerLayout,
                                             LinearLayout loadingLayout,
                                             LinearLayout loadingLayoutWrapper,
                                             ListView historyList,
                                             TextView dateText,
                                             TextView countText,
                                             TextView textTimeout,
                                             TextView statusText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backButton = backButton;
        this.homeButton = homeButton;
        this.menuButton = menuButton;
        this.searchButton = searchButton;
        this.startDateButton = startDateButton;
        this.endDateButton = endDateButton;
        this.prevPageButton = prevPageButton;
        this.nextPageButton = nextPageButton;
        this.exportButton = exportButton;
        this.filterButton = filterButton;
        this.headerLayout = headerLayout;
        this.headerBinding = headerBinding;
        // Registering each included binding right after assigning it lets its rebind requests run
        // through this binding.
        setContainedBinding(this.headerBinding);
        this.bottomBinding = bottomBinding;
        setContainedBinding(this.bottomBinding);
        this.filterLayout = filterLayout;
        this.listLayout = listLayout;
        this.emptyLayout = emptyLayout;
        this.footerLayout = footerLayout;
        this.loadingLayout = loadingLayout;
        this.historyList = historyList;
        this.dateText = dateText;
        this.countText = countText;
        // amountText is filled from the textTimeout parameter. Code using amountText is therefore
        // working with the view the layout passes under that name.
        this.amountText = textTimeout;
        this.statusText = statusText;
    }

    public abstract void setActivity(@Nullable SmartTolingNapbuHistoryActivity activity);
}
