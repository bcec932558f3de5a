/*
 * Binds the refund screen in twelve slots: the root at 0, the top menu and bottom includes held in
 * containers 1 and 2 and bound at 3 and 4, and seven views found by id at 5 to 11. It binds no
 * expressions of its own; each pass clears the flag and runs the two included bindings.
 * hasPendingBindings is true while this binding or either include is pending. setActivity ignores
 * its argument, so variable id 3 is accepted but has no effect.
 */
package app.binding;

import android.view.View;

import com.ex.plus_hipasscard.R;

public class CardRefundBindingImpl extends CardRefundBinding  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Twelve slots, the same count passed to mapBindings. The included bindings land at 3 and
        // 4, which the constructor casts to the two include types.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(12);
        sIncludes.setIncludes(
            1, new String[] {"include_card_menu_top"}, new int[] {3}, new int[] {R.layout.include_card_menu_top});
        sIncludes.setIncludes(
            2, new String[] {"include_card_bottom"}, new int[] {4}, new int[] {R.layout.include_card_bottom});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.iv_excard, 5);
        sViewsWithIds.put(R.id.tv_card_no, 6);
        sViewsWithIds.put(R.id.tv_card_aft_baln, 7);
        sViewsWithIds.put(R.id.tv_card_stat, 8);
        sViewsWithIds.put(R.id.btn_refund_list, 9);
        sViewsWithIds.put(R.id.btn_refund_apply, 10);
        sViewsWithIds.put(R.id.tv_lost_guide4, 11);
    }
    // views
    private final android.widget.LinearLayout rightLayout;
    private final android.widget.LinearLayout leftLayout;
    // Private Data
    private long mDirtyFlags = -1L;

    public CardRefundBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 12, sIncludes, sViewsWithIds));
    }
    private CardRefundBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // 2 is the local field count handed to the base class, and onFieldChange never reacts to a
        // field.
        super(bindingComponent, view, 2
            , (android.widget.Button) bindings[10]
            , (android.widget.Button) bindings[9]
            , (android.widget.LinearLayout) bindings[0]
            , (IncludeCardBottomBinding) bindings[4]
            , (CardMenuTopBinding) bindings[3]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[11]
            );
        // Clearing the tags removes the markers that mapBindings used to find these views.
        this.buttonLayout.setTag(null);
        this.leftLayout = (android.widget.LinearLayout) bindings[1];
        this.leftLayout.setTag(null);
        this.rightLayout = (android.widget.LinearLayout) bindings[2];
        this.rightLayout.setTag(null);
        setRootTag(view);
        // invalidate all
        invalidateAll();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (includeBottom.hasPendingBindings()) {
            return true;
        }
        if (includeTop.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 8 is only a nonzero marker, since executeBindings tests no bits.
            mDirtyFlags = 8L;
        }
        includeBottom.invalidateAll();
        includeTop.invalidateAll();
        requestRebind();
    }
    /**
     * Neither stores the activity nor requests a rebind, so the inherited activity field keeps its
     * prior value.
     */
    @Override
    public void setActivity(com.ex.plus_hipasscard.mcard.refund.CardRefundActivity activity) {
    }
    @Override
    protected void executeBindings() {
        // Flags are cleared before the includes run, so marks made during their pass stay pending.
        synchronized(this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(includeBottom);
        executeBindingsOn(includeTop);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any other id is refused.
        if (3 == variableId) {
            setActivity((com.ex.plus_hipasscard.mcard.refund.CardRefundActivity) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
