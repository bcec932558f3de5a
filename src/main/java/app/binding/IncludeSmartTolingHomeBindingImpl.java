/*
 * Builds IncludeSmartTolingHomeBinding from a root view by mapping three slots: the root layout
 * and two buttons found by id. invalidateAll sets one dirty bit and executeBindings clears it.
 * Nothing is bound in a pass, and setVariable and onFieldChange report every id as unhandled.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ex.plus_hipasscard.R;

public class IncludeSmartTolingHomeBindingImpl extends IncludeSmartTolingHomeBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;

        // btn_smart_toling_johoi_home takes slot 1 and btn_smart_toling_napbu_history_home takes
        // slot 2, matching the casts of bindings[1] to btnSearch and bindings[2] to btnHistory.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.btn_smart_toling_johoi_home, 1);
        sViewsWithIds.put(R.id.btn_smart_toling_napbu_history_home, 2);
    }
    private long mDirtyFlags = -1L;

    public IncludeSmartTolingHomeBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private IncludeSmartTolingHomeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (Button) bindings[1]
            , (Button) bindings[2]
            , (LinearLayout) bindings[0]
            );
        // Only the root's tag is cleared, because the buttons were found by id and not by tag.
        this.buttonLayout.setTag(null);
        setRootTag(root);
        // Replaces the starting -1 with 0x1 and schedules the first pass.
        invalidateAll();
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
            // Any nonzero value, including the starting -1, counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
