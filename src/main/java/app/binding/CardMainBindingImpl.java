/*
 * Binds the card main menu layout, with a top include and a bottom include, to the base class's
 * fields; none of its own views gets a value or a listener. invalidateAll sets 0x8 and invalidates
 * both includes. executeBindings clears the flags and runs both includes. setActivity, reached
 * through setVariable with id 3, does nothing. hasPendingBindings reports pending work here or in
 * either include.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.mcard.main.CardMainActivity;

public class CardMainBindingImpl extends CardMainBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Ten slots: 0 is the root, 1 and 2 are the containers of include_card_top and
        // include_card_bottom, whose bindings land in slots 3 and 4, and 5 to 9 are the views
        // found by id.
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        sIncludes.setIncludes(1, new String[] {"include_card_top"}, new int[] {3}, new int[] {com.ex.plus_hipasscard.R.layout.include_card_top});
        sIncludes.setIncludes(2, new String[] {"include_card_bottom"}, new int[] {4}, new int[] {com.ex.plus_hipasscard.R.layout.include_card_bottom});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.main_layout, 5);
        sViewsWithIds.put(R.id.apply_history_btn, 6);
        sViewsWithIds.put(R.id.card_info, 7);
        sViewsWithIds.put(R.id.card_application_btn, 8);
        sViewsWithIds.put(R.id.card_add_btn, 9);
    }
    /**
     * Include containers that the base class does not hold, kept only so their tags can be
     * cleared.
     */
    private final LinearLayout mboundView1;
    private final LinearLayout mboundView2;

    public CardMainBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private CardMainBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2
            , (LinearLayout) bindings[6]
            , (LinearLayout) bindings[9]
            , (LinearLayout) bindings[8]
            , (LinearLayout) bindings[7]
            , (LinearLayout) bindings[0]
            , (IncludeCardBottomBinding) bindings[4]
            , (IncludeCardTopBinding) bindings[3]
            , (LinearLayout) bindings[5]
            );
        this.supportMenu.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
                if (mDirtyFlags != 0) {
                    return true;
                }
        }
        if (includeTop.hasPendingBindings()) {
            return true;
        }
        if (includeBottom.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assignment, not OR: the full-rebind bit replaces any earlier bits.
            mDirtyFlags = 0x8L;
        }
        includeTop.invalidateAll();
        includeBottom.invalidateAll();
        requestRebind();
    }

    @Override
    public void setActivity(CardMainActivity activity) {
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // Top include first, then bottom, on every pass.
        ViewDataBinding.executeBindingsOn(this.includeTop);
        ViewDataBinding.executeBindingsOn(this.includeBottom);
    }

    /**
     * This initializer runs right after the superclass constructor returns. The invalidateAll
     * later in the constructor body therefore replaces the all-ones value with 0x8.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Id 3 is dispatched to setActivity after a cast that fails for any other type. Other ids
        // return false.
        if (3 == variableId) {
            setActivity((CardMainActivity) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so no change notification triggers a rebind.
        return false;
    }
}
