/*
 * Binds the card-charge amount form: mapBindings fills a twelve-slot array from the static include
 * and id tables, and the private constructor passes those slots to the base class in its field
 * order. Nothing here reads a variable. A binding pass therefore only resets dirtyFlags and runs
 * the pending bindings of includeBottom and includeTop, which invalidateAll and hasPendingBindings
 * also consult.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.mcard.add.CardChargeCardInfoActivity;

public class CardChargeCardInfoBindingImpl extends CardChargeCardInfoBinding {

    private static final ViewDataBinding.IncludedLayouts includes;
    private static final SparseIntArray viewIds;

    static {
        // Slot layout: 0 is the ConstraintLayout root, 1 and 2 the containers of the two includes,
        // 3 and 4 their bindings, and 5 to 11 the views named in viewIds.
        includes = new ViewDataBinding.IncludedLayouts(12);
        includes.setIncludes(1
                , new String[] {"include_card_top"}
                , new int[] {3}
                , new int[] {R.layout.include_card_top});
        includes.setIncludes(2
                , new String[] {"include_card_bottom"}
                , new int[] {4}
                , new int[] {R.layout.include_card_bottom});
        viewIds = new SparseIntArray();
        viewIds.put(R.id.scroll_view, 5);
        viewIds.put(R.id.amt, 6);
        viewIds.put(R.id.btn_amt_1, 7);
        viewIds.put(R.id.btn_amt_2, 8);
        viewIds.put(R.id.btn_amt_3, 9);
        viewIds.put(R.id.tv_non_withdrawal, 10);
        viewIds.put(R.id.btn_next, 11);
    }


    /**
     * -1L marks everything pending until the constructor's invalidateAll replaces it with 8L.
     */
    private long dirtyFlags = -1L;

    public CardChargeCardInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, includes, viewIds));
    }
    private CardChargeCardInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2
                , (android.widget.EditText) bindings[6]
                , (android.widget.LinearLayout) bindings[1]
                , (android.widget.Button) bindings[7]
                , (android.widget.Button) bindings[8]
                , (android.widget.Button) bindings[9]
                , (android.widget.Button) bindings[11]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
                , (android.widget.LinearLayout) bindings[2]
                , (IncludeCardBottomBinding) bindings[4]
                , (IncludeCardTopBinding) bindings[3]
                , (android.widget.ScrollView) bindings[5]
                , (android.widget.TextView) bindings[10]
                );
        // Clears the tags mapBindings read to locate these three views.
        this.topLayout.setTag(null);
        this.formLayout.setTag(null);
        this.bottomLayout.setTag(null);
        setRootTag(root);
        // Must follow super(), which assigns includeBottom and includeTop; invalidateAll calls into both.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending if this binding's flags are nonzero or either include still has work.
        synchronized(this) {
            if(dirtyFlags != 0) {
                return true;
            }
        }
        if(includeBottom.hasPendingBindings()) {
            return true;
        }
        if(includeTop.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 8L is the only flag this class sets; executeBindings resets it without testing it.
            dirtyFlags = 8L;
        }
        includeBottom.invalidateAll();
        includeTop.invalidateAll();
        requestRebind();
    }

    @Override
    public void setActivity(CardChargeCardInfoActivity activity) {
    }
    @Override
    protected void executeBindings() {
        synchronized(this) {
            dirtyFlags = 0;
        }
        // Each include runs its own binding pass through executeBindingsOn, the library's way of
        // driving a child binding from its parent.
        ViewDataBinding.executeBindingsOn(includeBottom);
        ViewDataBinding.executeBindingsOn(includeTop);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Variable id 3 is the activity; other ids are not handled and return false.
        if (3 == variableId) {
            setActivity((CardChargeCardInfoActivity) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so this never asks for a rebind.
        return false;
    }
}
