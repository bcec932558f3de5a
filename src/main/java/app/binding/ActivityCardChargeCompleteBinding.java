/*
 * Binds the CardChargeCompleteActivity screen's layout to the view fields of
 * CardChargeCompleteBinding. mapBindings fills a 12-slot array from sIncludes and sViewsWithIds,
 * and the private constructor casts the slots into the superclass fields. A synchronized
 * dirty-flag word links invalidateAll, hasPendingBindings and executeBindings, and each of these
 * also forwards to the header and navigationBar includes.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.mcard.charge.CardChargeCompleteActivity;

public class ActivityCardChargeCompleteBinding extends CardChargeCompleteBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Sized to match the 12 slots passed to mapBindings. include_card_top inside slot 1 is
        // bound into slot 3, and include_card_bottom inside slot 2 into slot 4.
        sIncludes = new ViewDataBinding.IncludedLayouts(12);
        sIncludes.setIncludes(1, new String[]{"include_card_top"}, new int[]{3}, new int[]{R.layout.include_card_top});
        sIncludes.setIncludes(2, new String[]{"include_card_bottom"}, new int[]{4}, new int[]{R.layout.include_card_bottom});

        // Slots 5 to 11 come from these ids, so p_auth_dt lands in slot 7 and btn_ok in slot 11.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ex_card_number, 5);
        sViewsWithIds.put(R.id.card_stat, 6);
        sViewsWithIds.put(R.id.p_auth_dt, 7);
        sViewsWithIds.put(R.id.p_auth_no, 8);
        sViewsWithIds.put(R.id.charge_money, 9);
        sViewsWithIds.put(R.id.last_charge_money, 10);
        sViewsWithIds.put(R.id.btn_ok, 11);
    }

    @SuppressWarnings("unused")
    private long mDirtyFlags = -1L;

    public ActivityCardChargeCompleteBinding(@androidx.annotation.NonNull DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12
                                                       , sIncludes, sViewsWithIds));
    }

    private ActivityCardChargeCompleteBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Order follows the superclass parameters. Slot 2, the view holding the bottom include, is
        // passed as btnApplyCancel; charge_money from slot 9 ends up in balanceText, and
        // last_charge_money from slot 10 in amountText.
        super(bindingComponent, root, 2
                , (LinearLayout) bindings[2]

                , (Button) bindings[11]
                , (TextView) bindings[6]
                , (TextView) bindings[9]
                , (ConstraintLayout) bindings[0]
                , (TextView) bindings[5]
                , (LinearLayout) bindings[1]
                , (IncludeCardBottomBinding) bindings[4]
                , (IncludeCardTopBinding) bindings[3]
                , (TextView) bindings[10]
                , (TextView) bindings[7]
                , (TextView) bindings[8]
        );
        // Clears the view tags of slots 2, 0 and 1, then setRootTag links the root view to this
        // binding.
        this.btnApplyCancel.setTag(null);
        this.containerCardCommon.setTag(null);
        this.layoutSearchResult.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setActivity(@Nullable CardChargeCompleteActivity Activity) {
        // The layout has no expressions that use the activity.
    }

    @Override
    protected void executeBindings() {
        // The layout has no expressions, so executing only clears the flags and then runs header
        // before navigationBar.
        synchronized (this) {
            mDirtyFlags = 0;
        }
        ViewDataBinding.executeBindingsOn(header);
        ViewDataBinding.executeBindingsOn(navigationBar);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (header.hasPendingBindings()) {
            return true;
        }
        if (navigationBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only executeBindings resets this nonzero value. Both includes are invalidated before
            // requestRebind schedules the pass.
            mDirtyFlags = 0x8L;
        }
        header.invalidateAll();
        navigationBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // A null value passes the cast, while any type other than CardChargeCompleteActivity
        // throws ClassCastException; other ids return false.
        if (3 == variableId) {
            setActivity((CardChargeCompleteActivity) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
