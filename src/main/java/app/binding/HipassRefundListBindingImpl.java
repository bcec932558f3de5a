/*
 * Wires the refund history layout into its base binding. mapBindings puts the root in slot 0 and
 * nine id-mapped views in slots 1 to 9, which the constructor casts and passes up. The layout has
 * no includes and no expressions, so setActivity drops the fragment and each pass only clears the
 * dirty flag.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.hipassRefund.HipassRefundHistoryFragment;

public class HipassRefundListBindingImpl extends HipassRefundListBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Null because this layout includes no other layouts, so mapBindings places views only by
        // id and by the root tag.
        sIncludes = null;

        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ll_car_select, 1);
        // Slot 2 is cast to TextView and becomes tvCarNumber, so the view with this id must be a
        // TextView or a subclass of it, or the constructor throws a ClassCastException.
        sViewsWithIds.put(R.id.spinner_car_no, 2);
        sViewsWithIds.put(R.id.ll_start_date, 3);
        sViewsWithIds.put(R.id.tv_start_date, 4);
        sViewsWithIds.put(R.id.ll_end_date, 5);
        sViewsWithIds.put(R.id.tv_end_date, 6);
        sViewsWithIds.put(R.id.ll_search_refund, 7);
        sViewsWithIds.put(R.id.tv_refund_count, 8);
        sViewsWithIds.put(R.id.recycler_applied, 9);
    }
    private long mDirtyFlags = -1L;
    // views
    private final FrameLayout mboundView0;

    public HipassRefundListBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 10 covers slot 0 for the root plus the nine id slots 1 to 9.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private HipassRefundListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields, since nothing is observed. The casts follow the base parameter order:
        // slot 5 goes to llEndDate, 6 to tvEndDate, 8 to tvRefundCount and 4 to tvStartDate.
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[1]
            , (LinearLayout) bindings[5]
            , (LinearLayout) bindings[7]
            , (LinearLayout) bindings[3]
            , (RecyclerView) bindings[9]
            , (TextView) bindings[2]
            , (TextView) bindings[6]
            , (TextView) bindings[8]
            , (TextView) bindings[4]
            );
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setActivity(HipassRefundHistoryFragment Activity) {
        // the layout has no expressions that use the fragment
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value marks a pass as pending. executeBindings only sets it back to
                // zero.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Id 3 is accepted and reports true even though setActivity keeps nothing.
        if (3 == variableId) {
            setActivity((HipassRefundHistoryFragment) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
