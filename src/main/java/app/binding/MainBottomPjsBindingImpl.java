/*
 * Binds the MainBottomPjs layout, which has no includes and no variables, to the image and layout
 * fields of MainBottomPjsBinding. mapBindings fills 13 slots, with slot 0 the root and slots 1 to
 * 12 the views found by id below, and the private constructor casts them into the superclass. The
 * dirty-flag methods only track whether the first pass after invalidateAll has run.
 */
package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.ex.plus_hipasscard.R;

/**
 * Binding for a layout with no expressions. It only maps twelve views and hands them to
 * MainBottomPjsBinding.
 */
public class MainBottomPjsBindingImpl extends MainBottomPjsBinding {

    /**
     * Null because the layout includes no other layouts, so mapBindings creates no child bindings.
     */
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Each layout id is followed by an icon id in slot order, so layout_payment takes slot 1
        // and iv_payment slot 2, up to iv_qr in slot 12.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.layout_payment, 1);
        sViewsWithIds.put(R.id.iv_payment, 2);
        sViewsWithIds.put(R.id.layout_history, 3);
        sViewsWithIds.put(R.id.iv_history, 4);
        sViewsWithIds.put(R.id.layout_excard, 5);
        sViewsWithIds.put(R.id.iv_excard, 6);
        sViewsWithIds.put(R.id.layout_mcard, 7);
        sViewsWithIds.put(R.id.iv_mcard, 8);
        sViewsWithIds.put(R.id.layout_refund_bottom, 9);
        sViewsWithIds.put(R.id.iv_refund, 10);
        sViewsWithIds.put(R.id.layout_pay_qr_bottom, 11);
        sViewsWithIds.put(R.id.iv_qr, 12);
    }
    private long mDirtyFlags = -1L;
    private final android.widget.LinearLayout mboundView0;

    public MainBottomPjsBindingImpl(@androidx.annotation.NonNull DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // 13 is the root slot plus the twelve ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    /**
     * Within each view type the superclass takes the views in alphabetical order of their ids:
     * iv_excard, iv_history, iv_mcard, iv_payment, iv_qr, iv_refund.
     */
    private MainBottomPjsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow MainBottomPjsBinding's constructor order, not slot order. That is why slot
        // 6 comes first.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[9]
            );
        // The root from slot 0 is kept here rather than in the superclass. Its tag is cleared
        // before setRootTag links the root to this binding.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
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
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // With no includes there is only this flag; it stays nonzero until executeBindings
            // clears it.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables exist, so every id is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
