/*
 * Builds IncludeMinapHomeBinding from a root view. mapBindings collects three view slots, and the
 * private constructor casts them into the superclass fields. One dirty bit tracks a pending
 * rebind. The layout has no variables, so executeBindings only clears the bit, and setVariable
 * turns down every id.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for the two tabs on top of the unpaid toll screens: lookup and payment history.
 */
public class IncludeMinapHomeBindingImpl extends IncludeMinapHomeBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // With no id map, mapBindings can fill slots 1 and 2 only from views tagged in the layout,
        // so both buttons depend on those tags.
        sViewsWithIds = null;
    }
    // dirty flag
    private long mDirtyFlags = -1L;

    public IncludeMinapHomeBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private IncludeMinapHomeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 is the root bar, slot 1 the left tab and slot 2 the right tab. Any change to the
        // layout's tagging must be matched here.
        super(bindingComponent, root, 0
            , (Button) bindings[1]
            , (Button) bindings[2]
            , (LinearLayout) bindings[0]
            );
        // All three views were found by tag, so each tag is cleared once mapping is done.
        this.btnTabLeft.setTag(null);
        this.btnTabRight.setTag(null);
        this.buttonBar.setTag(null);
        setRootTag(root);
        // Replaces the starting -1 flags with 0x1 and schedules the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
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
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
