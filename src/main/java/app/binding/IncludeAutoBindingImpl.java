/*
 * Maps a small included layout with no binding expressions: the constructor finds four id'd views
 * and one tagged container in a single pass and hands them to IncludeAutoBinding. Because nothing
 * is bound, executeBindings only clears the dirty flags, and setVariable and onFieldChange return
 * false for every input.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ex.plus_hipasscard.R;

public class IncludeAutoBindingImpl extends IncludeAutoBinding {

    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Ids fill slots 1 to 4; slot 0 holds the tagged container that is passed on as
        // layoutBottom.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_autoApply, 1);
        sViewsWithIds.put(R.id.btn_request, 2);
        sViewsWithIds.put(R.id.tv_autoApply_history, 3);
        sViewsWithIds.put(R.id.btn_request_history, 4);
    }

    public IncludeAutoBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Walks the root once into a 5-slot array; with sIncludes null, no nested binding is
        // created.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private IncludeAutoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[2]
            , (android.widget.Button) bindings[4]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            );
        // Resets the container's tag to null after mapBindings has used it to locate the view.
        this.layoutBottom.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sets a single dirty bit and asks for a rebind; since executeBindings does nothing but clear
     * it, the pass only makes hasPendingBindings return false again.
     */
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
