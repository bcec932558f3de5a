/*
 * Turns an inflated layout into an IncludeSmsBinding by locating its root and four ID-mapped views
 * and passing them in a fixed order to the base constructor. Its only state is mDirtyFlags:
 * invalidateAll sets bit 0x1 and requests a rebind, executeBindings clears it, and
 * hasPendingBindings reports whether it is nonzero.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ex.plus_hipasscard.R;

/**
 * Maps five views for IncludeSmsBinding. It has no included layouts and sets no values.
 */
public class IncludeSmsBindingImpl extends IncludeSmsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray viewsById = new SparseIntArray();

    private long mDirtyFlags = -1L;

    static {
        // Slots 1 to 4 are filled by view ID; slot 0 is the tagged view that the constructor casts
        // to LinearLayout.
        viewsById.put(R.id.tv_request, 1);
        viewsById.put(R.id.btn_request, 2);
        viewsById.put(R.id.tv_request_history, 3);
        viewsById.put(R.id.btn_request_history, 4);
    }

    public IncludeSmsBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, viewsById));
    }

    private IncludeSmsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor, not slot order: slots 2 and 4 are the buttons,
        // slot 0 is the container, and slots 1 and 3 are the texts.
        super(bindingComponent, root, 0
                , (android.widget.Button) bindings[2]
                , (android.widget.Button) bindings[4]
                , (android.widget.LinearLayout) bindings[0]
                , (android.widget.TextView) bindings[1]
                , (android.widget.TextView) bindings[3]
        );

        this.layoutBody.setTag(null);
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

        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // With no variables declared, every id is rejected.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
