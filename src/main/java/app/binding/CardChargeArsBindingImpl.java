/*
 * Connects the card-charge ARS layout's views, and its two included card header and footer
 * layouts, to a data-binding object. Static tables tell mapBindings where each tagged view, view
 * with an id, and include lands in a 14-slot array, and the constructor hands those slots to the
 * base class. invalidateAll and executeBindings pass each rebind on to both included bindings. No
 * expression reads the activity variable, so a rebind only clears flags and refreshes the
 * includes.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ex.plus_hipasscard.R;

public class CardChargeArsBindingImpl extends CardChargeArsBinding  {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Size 14 matches the slot count passed to mapBindings. Slot 1 holds the top include,
        // bound into slot 3, and slot 2 holds the bottom include, bound into slot 4.
        sIncludes = new ViewDataBinding.IncludedLayouts(14);
        sIncludes.setIncludes(1,
            new String[] {"include_card_top"},
            new int[] {3},
            new int[] {R.layout.include_card_top});
        sIncludes.setIncludes(2,
            new String[] {"include_card_bottom"},
            new int[] {4},
            new int[] {R.layout.include_card_bottom});
        // Maps view ids to array slots 5 through 13, for views found by id rather than by binding
        // tag.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.scroll_view, 5);
        sViewsWithIds.put(R.id.phone_no, 6);
        sViewsWithIds.put(R.id.btn_ars, 7);
        sViewsWithIds.put(R.id.auth_no_parent_layout, 8);
        sViewsWithIds.put(R.id.auth_no_layout1, 9);
        sViewsWithIds.put(R.id.tv_auth_no1, 10);
        sViewsWithIds.put(R.id.auth_no_layout2, 11);
        sViewsWithIds.put(R.id.tv_auth_no2, 12);
        sViewsWithIds.put(R.id.btn_ok, 13);
    }
    // status bit flags
    private long mDirtyFlags = -1L;
    
    public CardChargeArsBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private CardChargeArsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of local observed fields given to the base class. Each cast must
        // match the view type in the layout, or construction throws ClassCastException.
        super(bindingComponent, root, 2
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.Button) bindings[7]
            , (android.widget.Button) bindings[13]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[1]
            , (app.binding.IncludeCardBottomBinding) bindings[4]
            , (app.binding.IncludeCardTopBinding) bindings[3]
            , (android.widget.EditText) bindings[6]
            , (android.widget.ScrollView) bindings[5]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[12]
            );
        // Clearing the binding tags left on these views keeps them from being treated as bound
        // views later.
        this.layoutBottom.setTag(null);
        this.rootLayout.setTag(null);
        this.layoutInput.setTag(null);
        setRootTag(root);
        // Schedules the first binding pass, so the includes are bound once the view is ready.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the whole-layout rebind bit. It is assigned rather than ORed in, so any
                // earlier bits are dropped.
                mDirtyFlags = 0x8L;
        }
        includeCardTop.invalidateAll();
        includeBottom.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either include also counts, so a caller flushing bindings sees the whole
        // tree.
        if (includeCardTop.hasPendingBindings()) {
            return true;
        }
        if (includeBottom.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setActivity(@Nullable com.ex.plus_hipasscard.mcard.add.CardChargeArsActivity Activity) {
        // the layout binds nothing to the activity
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flags under the lock means a concurrent invalidate can set new bits
            // that survive to the next pass.
            mDirtyFlags = 0;
        }
        executeBindingsOn(includeCardTop);
        executeBindingsOn(includeBottom);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only variable id 3 is accepted, and it is cast to the charge activity; a wrong object
        // type throws ClassCastException. Any other id returns false, so the caller knows it was
        // not handled.
        if (3 == variableId) {
            setActivity((com.ex.plus_hipasscard.mcard.add.CardChargeArsActivity) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning false means no observed field change ever triggers a rebind here.
        return false;
    }
}
