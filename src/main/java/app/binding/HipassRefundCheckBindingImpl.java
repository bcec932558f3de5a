/*
 * Binds the refund check fragment layout. mapBindings fills a 10-slot array from the static
 * tables. The private constructor passes the list, search and direction layouts, the texts, the
 * spacer views and one included refund view to the base class, and keeps the root FrameLayout and
 * the include container privately. With no expressions of its own, rebinding only clears its flags
 * and forwards to the included binding. Neither setFragment nor setVariable keeps a value.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.hipassRefund.HipassRefundCheckFragment;

public class HipassRefundCheckBindingImpl extends HipassRefundCheckBinding {
    /**
     * Ten slots cover indices 0 to 9.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(10);
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags = -1L;
    @NonNull
    private final FrameLayout flRefundRoot;
    @NonNull
    private final LinearLayout refundViewContainer;

    static {
        // The include inside the view at index 1 (refundViewContainer) is stored at slot 2 and
        // cast to HipassFixedRefundView3Binding.
        sIncludes.setIncludes(1, new String[]{"hipass_fixed_refund_view_3"}, new int[]{2},
                new int[]{R.layout.hipass_fixed_refund_view_3});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ll_search_refund, 3);
        sViewsWithIds.put(R.id.ll_direction_refund, 4);
        sViewsWithIds.put(R.id.txt_show_dialog, 5);
        sViewsWithIds.put(R.id.tv_refund_count, 6);
        sViewsWithIds.put(R.id.view_blank, 7);
        sViewsWithIds.put(R.id.fixed_refundRecyclerView, 8);
        sViewsWithIds.put(R.id.view, 9);
    }

    public HipassRefundCheckBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    @Override
    public void setFragment(@Nullable HipassRefundCheckFragment fragment) {
    }

    private HipassRefundCheckBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        // Local field count 1 matches the single included binding, whose changes onFieldChange
        // ignores.
        super(bindingComponent, root, 1
                , (RecyclerView) bindings[8], (LinearLayout) bindings[4]
                , (LinearLayout) bindings[3], (TextView) bindings[6]
                , (TextView) bindings[5], (View) bindings[9]
                , (View) bindings[7], (HipassFixedRefundView3Binding) bindings[2]
        );
        // Index 0 is the root FrameLayout; it is held here because the base class takes no
        // parameter for it.
        this.flRefundRoot = (FrameLayout) bindings[0];
        this.flRefundRoot.setTag(null);
        this.refundViewContainer = (LinearLayout) bindings[1];
        this.refundViewContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 replaces the initial -1, leaving one bit set so hasPendingBindings reports
                // true until executeBindings runs.
                mDirtyFlags = 0x4L;
        }
        bottomBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (bottomBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clears its own flag before forwarding, so a bit set while the include rebinds is not
            // lost.
            mDirtyFlags = 0;
        }
        executeBindingsOn(bottomBinding);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Always false, so no variable id, including one for a fragment, is consumed here.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
