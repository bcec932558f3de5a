/*
 * Binds the auto-charge completion layout. The static tables say which slots of a 17-entry array
 * hold the two includes and the id-bearing views. The public constructor has mapBindings fill that
 * array from the inflated root, and the private constructor hands the slots to the superclass by
 * position. Dirty state lives in mDirtyFlags: invalidateAll marks it, requestRebind schedules
 * executeBindings, and executeBindings clears it and passes the rebind down to the header and
 * bottom includes. No variable or observed field reaches any view, so a rebind only refreshes the
 * two includes.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.mcard.charge.CardAutoChargeCompleteActivity;

public class CardAutoChargeCompleteBindingImpl extends CardAutoChargeCompleteBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags = -1L;

    static {
        // The view in slot 1 holds include_card_top, whose binding lands in slot 3, and the view
        // in slot 2 holds include_card_bottom, which lands in slot 4. Slots 5 to 16 come from
        // sViewsWithIds and slot 0 is the root, giving 17 slots in all.
        sIncludes = new ViewDataBinding.IncludedLayouts(17);
        sIncludes.setIncludes(1, new String[]{"include_card_top"}, new int[]{3}, new int[]{R.layout.include_card_top});
        sIncludes.setIncludes(2, new String[]{"include_card_bottom"}, new int[]{4}, new int[]{R.layout.include_card_bottom});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.first_auto_charge, 5);
        sViewsWithIds.put(R.id.btn_ok1, 6);
        sViewsWithIds.put(R.id.auto_charge_change, 7);
        sViewsWithIds.put(R.id.ex_card_number, 8);
        sViewsWithIds.put(R.id.charge_money, 9);
        sViewsWithIds.put(R.id.card_stat, 10);
        sViewsWithIds.put(R.id.charge_type, 11);
        sViewsWithIds.put(R.id.base_amt, 12);
        sViewsWithIds.put(R.id.amt, 13);
        sViewsWithIds.put(R.id.link_type, 14);
        sViewsWithIds.put(R.id.account_info, 15);
        sViewsWithIds.put(R.id.btn_ok2, 16);
    }

    @SuppressWarnings("UnusedDeclaration")
    public CardAutoChargeCompleteBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root view once and returns the array that the private constructor
        // casts slot by slot.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }

    @SuppressWarnings("ConstantConditions")
    private CardAutoChargeCompleteBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        // The 2 is the local field count given to ViewDataBinding. Each cast must match the view
        // type in the layout, or construction fails with a ClassCastException.
        super(bindingComponent, root, 2,
                (TextView) bindings[15],
                (TextView) bindings[13],
                (LinearLayout) bindings[7],
                (TextView) bindings[12],
                (LinearLayout) bindings[2],
                (Button) bindings[6],
                (Button) bindings[16],
                (TextView) bindings[10],
                (TextView) bindings[9],
                (TextView) bindings[11],
                (ConstraintLayout) bindings[0],
                (TextView) bindings[8],
                (LinearLayout) bindings[5],
                (LinearLayout) bindings[1],
                (IncludeCardBottomBinding) bindings[4],
                (IncludeCardTopBinding) bindings[3],
                (TextView) bindings[14]
        );
        // These views have their binding tags cleared after mapping, and setRootTag records this
        // binding on the root view.
        this.rootLayout.setTag(null);
        this.layoutComplete.setTag(null);
        this.registerLayout.setTag(null);
        setRootTag(root);
        // Forces a first pass so the includes are bound even though no variable has been set.
        invalidateAll();
    }

    /**
     * setVariable routes variable id 3 here. The body keeps nothing, so no view depends on the
     * activity.
     */
    @Override
    public void setActivity(@Nullable CardAutoChargeCompleteActivity activity) {}

    @Override
    protected void executeBindings() {
        // The flag is reset under the lock shared with invalidateAll and hasPendingBindings. Its
        // value is not tested because this binding has no expressions to update.
        synchronized (this) {
            mDirtyFlags = 0L;
        }
        ViewDataBinding.executeBindingsOn(headerLayout);
        ViewDataBinding.executeBindingsOn(includeBottom);
    }

    @Override
    public boolean hasPendingBindings() {
        // Work is pending if this binding's own flag is nonzero or if either include has pending
        // bindings; the own flag is checked first.
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        if (headerLayout.hasPendingBindings()) {
            return true;
        }
        if (includeBottom.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 is the only bit set here, and it also replaces the initial -1. Only its being
            // nonzero matters to hasPendingBindings.
            mDirtyFlags = 0x8L;
        }
        // Both includes are invalidated before requestRebind so that the single scheduled pass
        // refreshes them too.
        headerLayout.invalidateAll();
        includeBottom.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any id other than 3 returns false, telling the caller that this layout does not declare
        // the variable.
        if (3 == variableId) {
            setActivity((CardAutoChargeCompleteActivity) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
