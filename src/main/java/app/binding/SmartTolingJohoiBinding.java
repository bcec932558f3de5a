package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.ex.plus_hipasscard.minap.SmartTolingJohoiActivity;

/**
 * Base binding for the lookup screen. It has two included bindings, plus list, filter and
 * empty-state views.
 */
public abstract class SmartTolingJohoiBinding extends ViewDataBinding {
    public final android.widget.Button btnSearch;
    public final android.widget.Button btnHistory;
    public final android.widget.Button btnBack;
    public final android.widget.Button btnNext;
    public final android.widget.Button btnPrev;
    public final android.widget.Button btnClose;
    public final android.widget.LinearLayout layoutHeader;
    public final android.widget.LinearLayout layoutFooter;
    public final android.widget.LinearLayout layoutBody;
    public final app.binding.IncludeSmartTolingHomeBinding includeListHeader;
    public final app.binding.IncludeCardBottomBinding includeTop;
    public final android.widget.LinearLayout layoutFilter;
    public final android.widget.LinearLayout layoutSort;
    public final android.widget.LinearLayout layoutStatus;
    public final android.widget.LinearLayout layoutEmpty;
    public final android.widget.ListView listView;
    public final android.widget.TextView tvCount;
    public final android.widget.Button btnRefresh;
    public final android.widget.TextView tvRefundCount;
    public final android.widget.Button btnDetail;
    public final android.widget.TextView tvDate;
    public final android.widget.TextView tvSummary;

    /**
     * Subclasses pass 28 views positionally. Buttons and layouts repeat types, so a misordered
     * call still compiles but fills the wrong fields.
     */
    protected SmartTolingJohoiBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.Button btnSearch
        , android.widget.Button btnOption
        , android.widget.ImageButton imageButton
        , android.widget.Button btnHistory
        , android.widget.Button btnBack
        , android.widget.Button btnNext
        , android.widget.Button btnPrev
        , android.widget.Button btnClose
        , android.widget.LinearLayout layoutHeader
        , android.widget.LinearLayout layoutFooter
        , android.widget.LinearLayout layoutBody
        , android.widget.ImageView imgTolingIcon
        , app.binding.IncludeSmartTolingHomeBinding includeListHeader
        , app.binding.IncludeCardBottomBinding includeTop
        , android.widget.LinearLayout layoutSearchBox
        , android.widget.LinearLayout layoutFilter
        , android.widget.LinearLayout layoutSort
        , android.widget.LinearLayout layoutStatus
        , android.widget.LinearLayout layoutEmpty
        , android.widget.LinearLayout layoutResult
        , android.widget.ListView listView
        , android.widget.TextView tvCount
        , android.widget.Button btnRefresh
        , android.widget.TextView tvRefundCount
        , android.widget.Button btnDetail
        , android.widget.TextView tvDate
        , android.widget.TextView tvSummary
        , android.widget.TextView tvTotal
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnSearch = btnSearch;
        this.btnHistory = btnHistory;
        this.btnBack = btnBack;
        this.btnNext = btnNext;
        this.btnPrev = btnPrev;
        this.btnClose = btnClose;
        this.layoutHeader = layoutHeader;
        this.layoutFooter = layoutFooter;
        this.layoutBody = layoutBody;
        this.includeListHeader = includeListHeader;
        // Both includes are registered as child bindings, so each one's rebind requests go through
        // this binding.
        setContainedBinding(this.includeListHeader);
        this.includeTop = includeTop;
        // The second include is a child too. The field name includeTop does not match its declared
        // type, IncludeCardBottomBinding.
        setContainedBinding(this.includeTop);
        this.layoutFilter = layoutFilter;
        this.layoutSort = layoutSort;
        this.layoutStatus = layoutStatus;
        this.layoutEmpty = layoutEmpty;
        this.listView = listView;
        this.tvCount = tvCount;
        this.btnRefresh = btnRefresh;
        this.tvRefundCount = tvRefundCount;
        this.btnDetail = btnDetail;
        this.tvDate = tvDate;
        this.tvSummary = tvSummary;
    }
    /**
     * The declared type of vm is what subclasses must accept.
     */
    public abstract void setActivity(SmartTolingJohoiActivity vm);
}
