/*
 * Binds the refund screen's layout. mapBindings fills a 14-slot array from the root, and the
 * constructor hands the text views, the container, two includes and four tap views to the
 * superclass. Four PositionClickListeners, each built with a fixed position, lead clicks into
 * onItemClick, which calls showTab on the activity that setActivity stored. executeBindings
 * attaches those listeners on passes that follow invalidateAll and forwards every pass to the top
 * and bottom includes. hasPendingBindings and invalidateAll treat this binding and both includes
 * as one unit.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.ui.listener.PositionClickListener;
import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.hipassRefund.HipassRefundActivity;

/**
 * 하이패스 반환 화면 View
 */
public class HipassRefundActivityBindingImpl extends HipassRefundActivityBinding implements PositionClickListener.PositionClickCallback {
    /**
     * Read only by mapBindings in the public constructor, which needs both tables to place the
     * includes and the id-mapped views into their slots.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts INCLUDES;
    @Nullable
    private static final SparseIntArray VIEWS_WITH_IDS;

    static {
        // Size 14 covers slots 0 to 13. The includes bind into slot 7 (under slot 1) and slot 8
        // (under slot 6), and id-mapped views take 9 to 13.
        INCLUDES = new androidx.databinding.ViewDataBinding.IncludedLayouts(14);
        INCLUDES.setIncludes(1, new String[] {"include_top_hipass"}, new int[] {7}, new int[] {R.layout.include_top_hipass});
        INCLUDES.setIncludes(6, new String[] {"include_card_bottom"}, new int[] {8}, new int[] {R.layout.include_card_bottom});
        VIEWS_WITH_IDS = new SparseIntArray();
        VIEWS_WITH_IDS.put(R.id.tap_fixed, 9);
        VIEWS_WITH_IDS.put(R.id.tap_virtual, 10);
        VIEWS_WITH_IDS.put(R.id.tap_applied, 11);
        VIEWS_WITH_IDS.put(R.id.tap_QnA, 12);
        VIEWS_WITH_IDS.put(R.id.containerview, 13);
    }

    // views
    @NonNull
    private final LinearLayout llFixed;
    @NonNull
    private final LinearLayout llVirtual;
    @NonNull
    private final LinearLayout llApplied;

    /**
     * Built once in the constructor and never replaced. Each carries the position onItemClick
     * switches on: fixed 3, virtual 4, applied 1, QnA 2.
     */
    @Nullable
    private final android.view.View.OnClickListener onFixedClickListener;
    @Nullable
    private final android.view.View.OnClickListener onVirtualClickListener;
    @Nullable
    private final android.view.View.OnClickListener onAppliedClickListener;
    @Nullable
    private final android.view.View.OnClickListener onQnAClickListener;

    /**
     * Starts as -1, so every bit is set, until the constructor's invalidateAll replaces it with 8.
     * Any nonzero value means a pass is pending. It is read and written only while holding this
     * binding's monitor.
     */
    private long dirtyFlags = -1L;

    public HipassRefundActivityBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, INCLUDES, VIEWS_WITH_IDS));
    }

    private HipassRefundActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The four tap views in slots 9 to 12 are passed as plain Views in the order 11, 9, 12,
        // 10. The superclass parameter order, not the slot order, decides which field each
        // becomes.
        super(bindingComponent, root, 2
                , (TextView)bindings[4]
                , (TextView)bindings[2]
                , (TextView)bindings[5]
                , (TextView)bindings[3]
                , (RelativeLayout) bindings[13]
                , (IncludeTopHipassBinding) bindings[7]
                , (IncludeCardBottomBinding) bindings[8]
                , (View) bindings[11]
                , (View) bindings[9]
                , (View) bindings[12]
                , (View) bindings[10]
        );

        // These four text views get their click listeners in executeBindings. Their layout tags
        // were needed only while mapBindings located them.
        this.titleText.setTag(null);
        this.amountText.setTag(null);
        this.dateText.setTag(null);
        this.statusText.setTag(null);

        // Slot 0 is the layout root. Slots 1 and 6 also contain the two includes.
        this.llFixed = (LinearLayout) bindings[0];
        this.llFixed.setTag(null);
        this.llVirtual = (LinearLayout) bindings[1];
        this.llVirtual.setTag(null);
        this.llApplied = (LinearLayout) bindings[6];
        this.llApplied.setTag(null);

        // Runs after all views are assigned, so the root's tag refers to a binding whose fields
        // are already set.
        setRootTag(root);
        // listeners
        this.onFixedClickListener = new PositionClickListener(this, 3);
        this.onVirtualClickListener = new PositionClickListener(this, 4);
        this.onAppliedClickListener = new PositionClickListener(this, 1);
        this.onQnAClickListener = new PositionClickListener(this, 2);
        // Comes last because the pass it requests attaches the listeners created just above. It
        // sets bit 8 and invalidates both includes.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // Own flags are checked under the lock. The includes are asked outside it, so a pending
        // include alone keeps the result true.
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (topInclude.hasPendingBindings()) {
            return true;
        }
        if (bottomInclude.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 8 is the only one executeBindings tests. Assigning it drops any pending bit 4.
            dirtyFlags = 8L;
        }
        // Invalidating both includes here lets the single requestRebind cover all three bindings,
        // since executeBindings forwards to each include.
        topInclude.invalidateAll();
        bottomInclude.invalidateAll();
        requestRebind();
    }

    @Override
    public void setActivity(@Nullable HipassRefundActivity mActivity) {
        // mActivity is a superclass field. Null is accepted and turns every click into a no-op in
        // onItemClick.
        this.mActivity = mActivity;
        synchronized (this) {
            // Only requests a rebind. Clicks read this.mActivity at that moment, so no listener
            // changes.
            dirtyFlags |= 4L;
        }
        // Uses the same variable id that setVariable dispatches on.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public final void onItemClick(int position, View view) {
        // Worked example: statusText uses position 2, so it calls showTab(1). titleText uses position
        // 3, so it calls showTab(2). Unknown positions do nothing.
        switch (position) {
            // Each position opens the tab one below it: amountText, with position 1, calls
            // showTab(0), and dateText, with position 4, calls showTab(3).
            case 1: {
                // localized variables
                @Nullable HipassRefundActivity HipassRefundActivity = this.mActivity;

                // The activity is read into a local once, so the null check and the showTab call
                // see the same reference even if setActivity runs in between.
                boolean viewmodelNotNull = (HipassRefundActivity) != (null);
                if (viewmodelNotNull) {
                    HipassRefundActivity.showTab(0);
                }
                break;
            }
            case 2: {
                // localized variables
                @Nullable HipassRefundActivity HipassRefundActivity = this.mActivity;

                boolean viewmodelNotNull = (HipassRefundActivity) != (null);
                if (viewmodelNotNull) {
                    HipassRefundActivity.showTab(1);
                }
                break;
            }
            case 3: {
                // localized variables
                @Nullable HipassRefundActivity HipassRefundActivity = this.mActivity;

                boolean viewmodelNotNull = (HipassRefundActivity) != (null);
                if (viewmodelNotNull) {
                    HipassRefundActivity.showTab(2);
                }
                break;
            }
            case 4: {
                // localized variables
                @Nullable HipassRefundActivity HipassRefundActivity = this.mActivity;

                boolean viewmodelNotNull = (HipassRefundActivity) != (null);
                if (viewmodelNotNull) {
                    HipassRefundActivity.showTab(3);
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        // Copying the flags and then zeroing them under the lock means bits set while the views
        // are being updated survive for the next pass.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Listeners are attached only on bit 8, which invalidateAll sets in the constructor.
        if ((dirtyFlags & 8L) != 0) {
            this.titleText.setOnClickListener(onFixedClickListener);
            this.amountText.setOnClickListener(onAppliedClickListener);
            this.dateText.setOnClickListener(onVirtualClickListener);
            this.statusText.setOnClickListener(onQnAClickListener);
        }
        // The includes keep their own dirty state, so they still bind on passes where bit 8 is
        // clear, such as one requested by setActivity.
        executeBindingsOn(topInclude);
        executeBindingsOn(bottomInclude);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any other id returns false so the caller knows the variable is not part of this layout.
        // A value that is not a HipassRefundActivity fails the cast with a ClassCastException.
        if (3 == variableId) {
            setActivity((HipassRefundActivity) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so a field change never marks this binding dirty.
        return false;
    }
}
