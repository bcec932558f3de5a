/*
 * Concrete binding for the automatic payment sign-up layout. The constructor maps five view slots,
 * hands two layouts, a frame and two include bindings to the superclass, and then calls
 * invalidateAll. It holds no listeners and reads no variable during a pass. Each rebind clears its
 * own flags and forwards to the two include bindings, which keep their own dirty state.
 * hasPendingBindings reports work if this binding or either include is dirty.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.addservice.AddServiceAutoActivity;

/**
 * Binding for the automatic payment sign-up screen. The page frame holds the fragments; the
 * tab bar and the top bar are included layouts.
 */
public class AddServiceAutoBindingImpl extends AddServiceAutoBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        // Both include layouts sit under the root view in slot 0. Their bindings land in slots 2
        // and 3, which the constructor casts to IncludeAutoBinding and IncludeTopBackBinding.
        sIncludes.setIncludes(0, new String[] {"include_auto", "include_top_back"}, new int[] {2, 3}, new int[] {R.layout.include_auto, R.layout.include_top_back});
        sViewsWithIds = new SparseIntArray();
        // The frame is found by id and placed in slot 4. Slot 1 is a tagged view, which makes five
        // slots in all, matching the count passed to mapBindings.
        sViewsWithIds.put(R.id.frameLayout, 4);
    }
    // dirty flag
    private long mDirtyFlags = -1L;

    public AddServiceAutoBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private AddServiceAutoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts must follow the superclass constructor's parameter order, or inflation throws
        // ClassCastException.
        super(bindingComponent, root, 2
            , (LinearLayout) bindings[0]
            , (LinearLayout) bindings[1]
            , (FrameLayout) bindings[4]
            , (IncludeAutoBinding) bindings[2]
            , (IncludeTopBackBinding) bindings[3]
            );
        ((LinearLayout) bindings[0]).setTag(null);
        this.contentLayout.setTag(null);
        setRootTag(root);
        // This runs last because invalidateAll calls into both include fields, which the
        // superclass has set by this point.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // This assigns rather than ORs, so a pending activity bit 0x1 is replaced by 0x2.
            mDirtyFlags = 0x2L;
        }
        addServiceTopBinding.invalidateAll();
        topBackBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (addServiceTopBinding.hasPendingBindings()) {
            return true;
        }
        if (topBackBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setActivity(@Nullable AddServiceAutoActivity activity) {
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Only the dirty bit and a notification for variable id 3 happen here, the same id
        // setVariable matches.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (3 == variableId) {
            setActivity((AddServiceAutoActivity) variable);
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
            // Local bits are cleared without being read, because no own view is bound. Then the
            // include_auto binding runs, followed by the top-back binding.
            mDirtyFlags = 0;
        }
        executeBindingsOn(addServiceTopBinding);
        executeBindingsOn(topBackBinding);
    }
}
