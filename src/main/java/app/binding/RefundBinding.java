/*
 * Declares the views of the RefundActivity screen and holds the activity for subclasses. A
 * subclass passes the views positionally and implements setActivity, which can store the activity
 * in the protected activity field for its bindings to use. Two includes, a top-home header and a
 * card bottom bar, are registered as contained bindings so their rebind requests go through this
 * binding.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ex.plus_hipasscard.refund.RefundActivity;

public abstract class RefundBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout listContainer;
    @Nullable
    public final IncludeTopHomeBinding headerBinding;
    @Nullable
    public final IncludeCardBottomBinding bottomBinding;
    @NonNull
    public final LinearLayout summaryLayout;
    @NonNull
    public final LinearLayout layoutSearchResult;
    @NonNull
    public final LinearLayout layoutSearchResultNo;
    @NonNull
    public final ListView refundList;
    @NonNull
    public final Button refundButton;
    @NonNull
    public final Button cancelRefundButton;
    @NonNull
    public final Button selectAllButton;
    @NonNull
    public final LinearLayout emptyLayout;
    @NonNull
    public final LinearLayout loadingLayout;
    @NonNull
    public final Spinner refundSpinnerCard;
    @NonNull
    public final TextView refundTxtDateEnd;
    @NonNull
    public final TextView refundTxtDateStart;
    /**
     * Starts out null and is set through the subclass's setActivity.
     */
    @Nullable
    protected RefundActivity activity;

    /**
     * Sixteen view arguments follow the three ViewDataBinding ones. The date TextViews come end
     * first (refundTxtDateEnd, then refundTxtDateStart), so a caller that passes them start first
     * swaps the dates. The three Buttons can be swapped silently in the same way.
     */
    protected RefundBinding(Object _bindingComponent, View _root, int _localFieldCount,
                            LinearLayout listContainer,
                            IncludeTopHomeBinding headerBinding,
                            IncludeCardBottomBinding bottomBinding,
                            LinearLayout line,
                            LinearLayout summaryLayout,
                            LinearLayout layoutSearchResult,
                            LinearLayout layoutSearchResultNo,
                            ListView refundList,
                            Button refundButton,
                            Button cancelRefundButton,
                            Button selectAllButton,
                            LinearLayout emptyLayout,
                            LinearLayout loadingLayout,
                            Spinner refundSpinnerCard,
                            TextView refundTxtDateEnd,
                            TextView refundTxtDateStart) {
        super(_bindingComponent, _root, _localFieldCount);
        this.listContainer = listContainer;
        this.headerBinding = headerBinding;
        // Each include is registered straight after its field is assigned.
        setContainedBinding(this.headerBinding);
        this.bottomBinding = bottomBinding;
        setContainedBinding(this.bottomBinding);
        this.summaryLayout = summaryLayout;
        this.layoutSearchResult = layoutSearchResult;
        this.layoutSearchResultNo = layoutSearchResultNo;
        this.refundList = refundList;
        this.refundButton = refundButton;
        this.cancelRefundButton = cancelRefundButton;
        this.selectAllButton = selectAllButton;
        this.emptyLayout = emptyLayout;
        this.loadingLayout = loadingLayout;
        this.refundSpinnerCard = refundSpinnerCard;
        this.refundTxtDateEnd = refundTxtDateEnd;
        this.refundTxtDateStart = refundTxtDateStart;
    }

    public abstract void setActivity(@Nullable RefundActivity activity);
}
