/*
 * Binds the contract history screen to a ContractHistoryActivity. The constructor maps 15 view
 * slots, two of which hold nested layouts, and creates five PositionClickListener instances
 * numbered 1 to 5. A click comes back through onItemClick, which calls showCarDialog for positions
 * 1 and 2, or selectAll, deselectAll or openPaymentScreen for 3 to 5, and does nothing while
 * mActivity is null. invalidateAll sets dirtyFlags to 8, and executeBindings attaches the
 * listeners only on a pass that sees that bit. It always flushes both nested bindings.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.ui.listener.PositionClickListener;
import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.contract.ContractHistoryActivity;

/**
 * Implements the click callback itself, so its five listeners report back here with their position
 * number.
 */
public class ContractHistoryActivityBinding extends ContractHistoryBinding implements PositionClickListener.PositionClickCallback{

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts INCLUDES;

    @Nullable
    private static final SparseIntArray VIEWS_WITH_IDS;

    static {
        // The 15 slots span indexes 0 to 14. Slot 1, stored as llBottom, holds include_top_back
        // with its binding in slot 8; slot 2, stored as llSearchResult, holds include_contract
        // with its binding in slot 9.
        INCLUDES = new androidx.databinding.ViewDataBinding.IncludedLayouts(15);
        INCLUDES.setIncludes(1, new String[] {"include_top_back"}, new int[] {8}, new int[] {R.layout.include_top_back});
        INCLUDES.setIncludes(2, new String[] {"include_contract"}, new int[] {9}, new int[] {R.layout.include_contract});
        // Views found by id take slots 10 to 14, including the ListView in slot 12 and the
        // TextView in slot 10.
        VIEWS_WITH_IDS = new SparseIntArray();
        VIEWS_WITH_IDS.put(R.id.txt_minap_result, 10);
        VIEWS_WITH_IDS.put(R.id.layout_search_result, 11);
        VIEWS_WITH_IDS.put(R.id.listview_search_result, 12);
        VIEWS_WITH_IDS.put(R.id.layout_search_result_no, 13);
        VIEWS_WITH_IDS.put(R.id.layout_bottom, 14);
    }

    // views
    @NonNull
    private final LinearLayout llBottom;
    /**
     * Wrapper in slot 2 for the include_contract layout; the constructor clears its tag, and no
     * listener is set on it.
     */
    @NonNull
    private final LinearLayout llSearchResult;

    /**
     * Only the position decides the action, not the listener's name: onSaveClickListener has
     * position 1 and calls showCarDialog.
     */
    @Nullable
    private final android.view.View.OnClickListener onSearchClickListener;
    @Nullable
    private final android.view.View.OnClickListener onBackClickListener;
    @Nullable
    private final android.view.View.OnClickListener onHistoryClickListener;
    @Nullable
    private final android.view.View.OnClickListener onSaveClickListener;
    @Nullable
    private final android.view.View.OnClickListener onCloseClickListener;

    /**
     * Guarded by synchronized(this); the initial -1 is replaced by 8 when the constructor calls
     * invalidateAll.
     */
    private long dirtyFlags = -1L;

    /**
     * mapBindings fills a 15-element array from the inflated root, and the private constructor
     * unpacks it by slot index.
     */
    public ContractHistoryActivityBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, INCLUDES, VIEWS_WITH_IDS));
    }

    private ContractHistoryActivityBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts must match the layout's view types. The binding in slot 9 (include_contract) is
        // cast to IncludeContractBinding, and slot 8 (include_top_back) to IncludeTopBackBinding.
        super(bindingComponent, root, 2
                , (Button)bindings[5]
                , (Button)bindings[7]
                , (Button)bindings[4]
                , (Button)bindings[6]
                , (LinearLayout)bindings[0] // rootLayout
                , (IncludeContractBinding) bindings[9]
                , (IncludeTopBackBinding) bindings[8]
                , (LinearLayout)bindings[14]
                , (LinearLayout)bindings[11]
                , (LinearLayout)bindings[13]
                , (LinearLayout)bindings[3]
                , (ListView)bindings[12]
                , (TextView)bindings[10]
        );
        // Clears the layout tags of the tagged views once mapBindings has placed them.
        this.backButton.setTag(null);
        this.searchButton.setTag(null);
        this.prevButton.setTag(null);
        this.nextButton.setTag(null);
        this.headerLayout.setTag(null);
        this.footerLayout.setTag(null);
        this.llBottom = (LinearLayout) bindings[1];
        this.llBottom.setTag(null);
        this.llSearchResult = (LinearLayout) bindings[2];
        this.llSearchResult.setTag(null);
        // Stores this binding on the root view so it can be retrieved from that view.
        setRootTag(root);
        // listeners
        this.onSearchClickListener = new PositionClickListener(this, 5);
        this.onBackClickListener = new PositionClickListener(this, 3);
        this.onHistoryClickListener = new PositionClickListener(this, 4);
        this.onSaveClickListener = new PositionClickListener(this, 1);
        this.onCloseClickListener = new PositionClickListener(this, 2);
        // Sets the flags to 8 and schedules the first pass, which attaches the five listeners.
        invalidateAll();
    }

    /**
     * Returns true if this binding's own flags are nonzero or either nested binding still has
     * work; only the own flags are read under the lock.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (includeTop.hasPendingBindings()) {
            return true;
        }
        if (topBarInclude.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Replaces every flag with 8 and marks both nested bindings dirty before one rebind request.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 8L;
        }
        includeTop.invalidateAll();
        topBarInclude.invalidateAll();
        requestRebind();
    }

    /**
     * Stores the activity, sets bit 4 and notifies property 3; a null activity makes later clicks
     * do nothing.
     */
    @Override
    public void setActivity(@Nullable ContractHistoryActivity activity) {
        this.mActivity = activity;
        synchronized (this) {
            // Only schedules a bind pass. Clicks read this.mActivity directly, so listeners stay as
            // they are.
            dirtyFlags |= 4L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    /**
     * Each case reads mActivity into a local once, so the null check and the call use the same
     * object.
     */
    @Override
    public final void onItemClick(int position, View view) {
        switch (position) {
            // Positions 1 and 2 share handler showCarDialog, so footerLayout and prevButton trigger the same
            // call.
            case 1: {
                // localized variables
                ContractHistoryActivity activity = this.mActivity;

                boolean viewmodelNotNull = (activity) != (null);
                if (viewmodelNotNull) {
                    activity.showCarDialog();
                }
                break;
            }
            case 2: {
                // localized variables
                ContractHistoryActivity activity = this.mActivity;

                boolean viewmodelNotNull = (activity) != (null);
                if (viewmodelNotNull) {
                    activity.showCarDialog();
                }
                break;
            }
            // Reached from backButton, whose listener has position 3.
            case 3: {
                // localized variables
                ContractHistoryActivity activity = this.mActivity;

                boolean viewmodelNotNull = (activity) != (null);
                if (viewmodelNotNull) {
                    activity.selectAll();
                }
                break;
            }
            // Reached from nextButton, which has position 4.
            case 4: {
                // localized variables
                ContractHistoryActivity activity = this.mActivity;

                boolean viewmodelNotNull = (activity) != (null);
                if (viewmodelNotNull) {
                    activity.deselectAll();
                }
                break;
            }
            // Reached from searchButton, which has position 5.
            case 5: {
                // localized variables
                ContractHistoryActivity activity = this.mActivity;

                boolean viewmodelNotNull = (activity) != (null);
                if (viewmodelNotNull) {
                    activity.openPaymentScreen();
                }
                break;
            }
        }
    }

    /**
     * Snapshots and clears the flags in one locked step, so bits set during this pass are kept for
     * the next one.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // backButton goes to 3 (selectAll), searchButton to 5 (openPaymentScreen), prevButton to 2 (showCarDialog), nextButton to 4
        // (deselectAll), footerLayout to 1 (showCarDialog).
        if ((dirtyFlags & 8L) != 0) {
            this.backButton.setOnClickListener(onBackClickListener);
            this.searchButton.setOnClickListener(onSearchClickListener);
            this.prevButton.setOnClickListener(onCloseClickListener);
            this.nextButton.setOnClickListener(onHistoryClickListener);
            this.footerLayout.setOnClickListener(onSaveClickListener);
        }
        // Both nested bindings are flushed on every pass, regardless of the flags.
        executeBindingsOn(includeTop);
        executeBindingsOn(topBarInclude);
    }

    /**
     * Only id 3 is accepted. A value that is not a ContractHistoryActivity throws
     * ClassCastException, and other ids return false.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (3 == variableId) {
            setActivity((ContractHistoryActivity) variable);
            return true;
        }
        return false;
    }

    /**
     * No observable fields are tracked, so field changes never request a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
