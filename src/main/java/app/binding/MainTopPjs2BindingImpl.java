/*
 * Binds the main top bar layout: five views found by id, under a root LinearLayout. mapBindings
 * fills a 6-slot array and the private constructor casts slots 1 to 5 into MainTopPjs2Binding,
 * keeping slot 0 itself. With no includes or variables, executeBindings only clears mDirtyFlags,
 * and hasPendingBindings reports that flag alone.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;

import com.ex.plus_hipasscard.R;

public class MainTopPjs2BindingImpl extends MainTopPjs2Binding {

    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags = -1L;
    private final LinearLayout mboundView0;

    static {
        // No includes, so mapBindings resolves views only through the id table below.
        sIncludes = null;
        // Ids take slots 1 to 5, leaving slot 0 for the root, which is why the constructor asks
        // for 6 slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.btn_hipass_main_back, 1);
        sViewsWithIds.put(R.id.btn_top_back, 2);
        sViewsWithIds.put(R.id.iv_main_logo, 3);
        sViewsWithIds.put(R.id.imBtn_top_home, 4);
        sViewsWithIds.put(R.id.iv_main_menu, 5);
    }

    public MainTopPjs2BindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private MainTopPjs2BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow superclass parameter order, not slot order: slot 4 (the home ImageButton)
        // is passed third and slot 3 (the logo ImageView) fourth. Swapping them would fail with
        // ClassCastException.
        super(bindingComponent, root, 0
                , (ImageButton) bindings[1]
                , (Button) bindings[2]
                , (ImageButton) bindings[4]
                , (ImageView) bindings[3]
                , (Button) bindings[5]
        );
        // Initialize Views
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the tag mapBindings used to find the root before the root is tagged with this
        // binding.
        this.mboundView0.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Nothing is bound to variables, so clearing the flag is all a rebind does.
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
        // Schedules executeBindings after marking the binding dirty.
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout has no variables, so every id is reported as not handled.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
