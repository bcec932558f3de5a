/*
 * Hands the payment detail layout's sixteen views and its back-header include to the base class,
 * and runs the include's binding pass alongside its own. setActivity stores the activity, marks a
 * bit in the dirty flags, notifies listeners of property 3 and schedules a rebind. The flags are
 * read and written under this object's lock, and executeBindings clears all of them before
 * rebinding the include.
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
import com.ex.plus_hipasscard.napbu.NapbuDetailActivity;

/**
 * Binding for the payment detail screen.
 */
public class NapbuDetailBindingImpl extends NapbuDetailBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // No view is mapped by id, so slots 0 to 15 are all found by binding tags. Slot 16 holds
        // the binding of the include hosted by the root at 0.
        sIncludes = new ViewDataBinding.IncludedLayouts(17);
        sIncludes.setIncludes(0, new String[] {"include_top_back"}, new int[] {16}, new int[] {R.layout.include_top_back});
        sViewsWithIds = null;
    }
    // dirty flag
    private long mDirtyFlags = -1L;

    public NapbuDetailBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }

    private NapbuDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 is cast only to View, so that field can hold any view type. The ten TextViews at
        // 6 to 15 share a type, so their order must match the base constructor's parameters or
        // text fields get crossed.
        super(bindingComponent, root, 1
            , (TextView) bindings[1]
            , (LinearLayout) bindings[0]
            , (View) bindings[2]
            , (IncludeTopBackBinding) bindings[16]
            , (LinearLayout) bindings[3]
            , (LinearLayout) bindings[4]
            , (LinearLayout) bindings[5]
            , (TextView) bindings[6]
            , (TextView) bindings[7]
            , (TextView) bindings[8]
            , (TextView) bindings[9]
            , (TextView) bindings[10]
            , (TextView) bindings[11]
            , (TextView) bindings[12]
            , (TextView) bindings[13]
            , (TextView) bindings[14]
            , (TextView) bindings[15]
            );
        this.titleText.setTag(null);
        this.headerLayout.setTag(null);
        this.dividerView.setTag(null);
        ((LinearLayout) bindings[3]).setTag(null);
        ((LinearLayout) bindings[4]).setTag(null);
        this.contentLayout.setTag(null);
        this.nameText.setTag(null);
        this.dateText.setTag(null);
        this.amountText.setTag(null);
        this.statusText.setTag(null);
        this.feeText.setTag(null);
        this.balanceText.setTag(null);
        this.cardText.setTag(null);
        this.typeText.setTag(null);
        this.memoText.setTag(null);
        this.totalText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x2L;
        }
        topInclude.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (topInclude.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setActivity(@Nullable NapbuDetailActivity activity) {
        this.mActivity = activity;
        // Example: right after construction the flags hold 0x2, and this OR makes them 0x3.
        // hasPendingBindings stays true until executeBindings resets them to 0.
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Uses 3, the same id that setVariable routes here, so listeners see the change under the
        // id the binding accepts.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (3 == variableId) {
            setActivity((NapbuDetailActivity) variable);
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
            mDirtyFlags = 0;
        }
        // The pass reads nothing from the stored activity; it only clears the flags and rebinds
        // the include.
        executeBindingsOn(topInclude);
    }
}
