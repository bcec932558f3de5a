/*
 * Binds the FAQ list layout: four tagged views, with no includes and no id lookups. Nothing is
 * bound to them. setRefundItem only sets bit 0x1 and schedules a rebind without storing its
 * argument, setVariable accepts no id, and executeBindings just clears the flags.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ex.plus_hipasscard.hipassRefund.HipassRefundFaqFragment;

/**
 * Binding for the frequently asked questions tab of the Hi-pass refund screen.
 */
public class ExpandableListBindingImpl extends ExpandableListBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // dirty flag
    private long mDirtyFlags = -1L;

    public ExpandableListBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Four slots: 0 the root LinearLayout, 1 the input field, 2 the icon and 3 the expandable
        // list. Slot 0 is also passed to the superclass.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ExpandableListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (EditText) bindings[1]
            , (ImageView) bindings[2]
            , (ExpandableListView) bindings[3]
            , (LinearLayout) bindings[0]
            );
        this.inputField.setTag(null);
        this.iconView.setTag(null);
        this.listView.setTag(null);
        ((LinearLayout) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x2L;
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
    public void setRefundItem(@Nullable HipassRefundFaqFragment activity) {
        // The fragment argument is not kept, so the rebind it schedules has nothing to apply.
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every id returns false and changes nothing, so the fragment can only be passed through
        // setRefundItem.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Flags are cleared without being read, so bits 0x1 and 0x2 lead to no view change.
            mDirtyFlags = 0;
        }
    }
}
