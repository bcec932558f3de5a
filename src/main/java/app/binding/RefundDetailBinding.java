/*
 * Concrete binding for the refund detail layout. mapBindings fills ten slots: the root at 0, eight
 * text views at 1 to 8 found by their binding tags, and the header include at 9. The constructor
 * passes these to RefundDetailBindingBase, clears their tags and invalidates everything. Each pass
 * runs only the header include, and the activity is stored and announced but bound to no view.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.refund.RefundDetailActivity;

/**
 * Binding for the refund detail screen.
 */
public class RefundDetailBinding extends RefundDetailBindingBase {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        // The header include sits directly under the root (slot 0), and its binding is stored in
        // slot 9.
        sIncludes.setIncludes(0, new String[] {"include_top_home"}, new int[] {9}, new int[] {R.layout.include_top_home});
        // No view is looked up by id, so slots 1 to 8 come only from binding tags.
        sViewsWithIds = null;
    }
    // dirty flag
    private long mDirtyFlags = -1L;

    public RefundDetailBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private RefundDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (LinearLayout) bindings[0]
            , (IncludeTopHomeBinding) bindings[9]
            , (TextView) bindings[1]
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            , (TextView) bindings[4]
            , (TextView) bindings[5]
            , (TextView) bindings[6]
            , (TextView) bindings[7]
            , (TextView) bindings[8]
            );
        this.rootLayout.setTag(null);
        this.orderNoText.setTag(null);
        this.refundDateText.setTag(null);
        this.carNoText.setTag(null);
        this.cardNoText.setTag(null);
        this.useStationText.setTag(null);
        this.useStartDateText.setTag(null);
        this.refundAmtText.setTag(null);
        this.refundProcAmtText.setTag(null);
        setRootTag(root);
        // This replaces the all-ones initial flags with the full-rebind bit 0x2.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigning here drops a pending 0x1, which executeBindings never examines anyway.
            mDirtyFlags = 0x2L;
        }
        headerBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (headerBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setActivity(@Nullable RefundDetailActivity activity) {
        this.mActivity = activity;
        synchronized(this) {
            // Marks the activity change so that hasPendingBindings reports work until the next
            // pass.
            mDirtyFlags |= 0x1L;
        }
        // 3 is the activity's property id, the same id that setVariable accepts.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (3 == variableId) {
            setActivity((RefundDetailActivity) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Flags are cleared without being examined, so every pass just runs the header
            // include.
            mDirtyFlags = 0;
        }
        executeBindingsOn(headerBinding);
    }
}
