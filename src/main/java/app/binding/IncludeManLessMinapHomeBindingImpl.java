/*
 * Binds a small layout of two buttons under a root LinearLayout. mapBindings fills a 3-slot array
 * from the id table, and the constructor casts the slots into HipassRefund's superclass fields.
 * The layout has no includes, variables or observed fields, so the only state is mDirtyFlags, set
 * by invalidateAll and cleared by executeBindings.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;

import com.ex.plus_hipasscard.R;

public class IncludeManLessMinapHomeBindingImpl extends IncludeManLessMinapHomeBinding {

    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags = -1L;

    static {
        // No includes, so mapBindings gets null and searches only for the ids below.
        sIncludes = null;
        // The two buttons take slots 1 and 2; slot 0 is the root, which is why the constructor
        // asks for 3 slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.btn_manlessminap_johoi_home, 1);
        sViewsWithIds.put(R.id.btn_manlessminap_napbu_history_home, 2);
    }

    public IncludeManLessMinapHomeBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private IncludeManLessMinapHomeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0 matches onFieldChange tracking nothing; slots are passed as button
        // 1, button 2, then the root.
        super(bindingComponent, root, 0
                , (Button) bindings[1]
                , (Button) bindings[2]
                , (LinearLayout) bindings[0]
        );
        // Initialize Views
        this.mLayoutRoot.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // With no includes, pending state depends on this binding's own flags alone.
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any nonzero value makes hasPendingBindings true until executeBindings runs.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables, so every id is reported as not handled.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
