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

/**
 * Base binding for the charge card history screen. Fields are declared below the constructor,
 * which Java allows for final fields assigned in it.
 */
public abstract class ChargeCardHistoryBinding extends ViewDataBinding {

    protected ChargeCardHistoryBinding(Object bindingComponent, View root, int localFieldCount
            , Button button, Button btnSearch, Button btnStartDate, Button btnEndDate, Button btnPrev, Button btnNext
            , LinearLayout layoutFilter
            , IncludeCardBottomBinding includeBottom
            , CardMenuTopBinding includeMenuTop
            , LinearLayout layoutHeader, LinearLayout layoutFooter
            , LinearLayout layoutBody, LinearLayout layoutEmpty
            , ListView listView
            , Spinner spinnerFilter
            , ScrollView scrollView
            , TextView tvCount, TextView tvTotalAmount, TextView tvStartDate, TextView tvEndDate
    ) {
        // Subclasses must pass views in this exact parameter order. Swapping two views of the same
        // type compiles but binds the wrong view.
        super(bindingComponent, root, localFieldCount);
        this.btnSearch = btnSearch;
        this.btnStartDate = btnStartDate;
        this.btnEndDate = btnEndDate;
        this.btnPrev = btnPrev;
        this.btnNext = btnNext;
        this.layoutFilter = layoutFilter;
        this.includeBottom = includeBottom;
        // Registers both included bindings as contained so their rebinds are driven by this
        // binding.
        setContainedBinding(includeBottom);
        this.includeMenuTop = includeMenuTop;
        setContainedBinding(includeMenuTop);
        this.layoutHeader = layoutHeader;
        this.layoutFooter = layoutFooter;

        this.layoutBody = layoutBody;
        this.layoutEmpty = layoutEmpty;
        this.listView = listView;
        this.spinnerFilter = spinnerFilter;
        this.scrollView = scrollView;
        this.tvCount = tvCount;
        this.tvTotalAmount = tvTotalAmount;
        this.tvStartDate = tvStartDate;
        this.tvEndDate = tvEndDate;
    }


    // ---- UI 컴포넌트
    public final Button btnSearch;
    public final Button btnStartDate;
    public final Button btnEndDate;
    public final Button btnPrev;
    public final Button btnNext;

    public final LinearLayout layoutFilter;
    public final IncludeCardBottomBinding includeBottom;
    public final CardMenuTopBinding includeMenuTop;
    public final LinearLayout layoutHeader;
    public final LinearLayout layoutFooter;

    public final LinearLayout layoutBody;
    public final LinearLayout layoutEmpty;
    public final ListView listView;
    public final Spinner spinnerFilter;
    public final ScrollView scrollView;

    public final TextView tvCount;
    public final TextView tvTotalAmount;
    public final TextView tvStartDate;
    public final TextView tvEndDate;

    /**
     * Bindable activity reference. A subclass assigns it through setActivity.
     */
    @Bindable
    protected ChargeCardHistoryActivity activity;

    public abstract void setActivity(@Nullable ChargeCardHistoryActivity activity);

}
