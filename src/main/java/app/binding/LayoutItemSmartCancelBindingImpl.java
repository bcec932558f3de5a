/*
 * Concrete binding for one list row. It maps seven views by slot, takes no variables and observes
 * no fields, so a rebind only clears its dirty flag. The constructor maps, tags and invalidates in
 * that order. invalidateAll, hasPendingBindings and executeBindings share the single dirtyFlags
 * value under the object lock.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ex.plus_hipasscard.R;

/**
 * Binds a row of the smart tolling cancel list, whose root is a RelativeLayout. Its six id'd views
 * take slots 1 to 6, and slot 0 is the root. The list adapter reads the same ids.
 */
public class LayoutItemSmartCancelBindingImpl extends LayoutItemSmartCancelBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final android.util.SparseIntArray viewsWithIds;
    static {
        viewsWithIds = new android.util.SparseIntArray();
        viewsWithIds.put(R.id.smart_layout_item, 1);
        viewsWithIds.put(R.id.smart_checkbox_select, 2);
        viewsWithIds.put(R.id.tv_carno, 3);
        viewsWithIds.put(R.id.tv_name, 4);
        viewsWithIds.put(R.id.tv_agree_date, 5);
        viewsWithIds.put(R.id.tv_agree_state, 6);
    }
    @NonNull
    private final android.widget.RelativeLayout rootLayout;

    public LayoutItemSmartCancelBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 7 is the root plus each id in the static map, so it has to grow with any id
        // added there.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, includes, viewsWithIds));
    }
    private LayoutItemSmartCancelBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, not slot order: the checkbox from slot
        // 2, the item layout from slot 1, then the text views from slots 5, 6, 3 and 4.
        super(bindingComponent, root, 0
            , (android.widget.CheckBox) bindings[2]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            );
        // The cast requires the row's root to stay a RelativeLayout; any other root type throws
        // ClassCastException here.
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This runs after field initialization, so construction always ends with one
                // pending rebind.
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // With no expressions to evaluate, clearing the flag is the whole rebind.
            dirtyFlags = 0;
        }
    }
    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables exist, so any id returns false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so a change never triggers a rebind.
        return false;
    }
}
