/*
 * Binds the CardCancelAutoCharge screen's layout to the view fields of
 * CardCancelAutoChargeBinding. The public constructor has mapBindings fill a 15-slot array, using
 * sIncludes for the two included card layouts and sViewsWithIds for ten views found by id. The
 * private constructor then casts each slot into a superclass field. One dirty-flag word guarded by
 * synchronized(this) links invalidateAll, hasPendingBindings and executeBindings, and each of
 * these also forwards to the two included bindings.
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
import com.ex.plus_hipasscard.mcard.charge.CardCancelAutoCharge;

public class ActivityCardCancelAutoChargeBinding extends CardCancelAutoChargeBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Sized to match the 15 slots given to mapBindings. The top card layout found inside slot
        // 1 is bound into slot 3, and the bottom card layout inside slot 2 into slot 4.
        sIncludes = new ViewDataBinding.IncludedLayouts(15);
        sIncludes.setIncludes(1, new String[]{"include_card_top"}, new int[]{3}, new int[]{R.layout.include_card_top});
        sIncludes.setIncludes(2, new String[]{"include_card_bottom"}, new int[]{4}, new int[]{R.layout.include_card_bottom});

        // Views found by id go to fixed slots, from auto_charge_change in slot 5 through
        // btn_apply_cancel in slot 14; slots 0 to 2 have no id entry.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.auto_charge_change, 5);
        sViewsWithIds.put(R.id.ex_card_number, 6);
        sViewsWithIds.put(R.id.charge_money, 7);
        sViewsWithIds.put(R.id.card_stat, 8);
        sViewsWithIds.put(R.id.charge_type, 9);
        sViewsWithIds.put(R.id.base_amt, 10);
        sViewsWithIds.put(R.id.amt, 11);
        sViewsWithIds.put(R.id.link_type, 12);
        sViewsWithIds.put(R.id.account_info, 13);
        sViewsWithIds.put(R.id.btn_apply_cancel, 14);
    }

    @SuppressWarnings("unused")
    private long mDirtyFlags = -1L;

    public ActivityCardCancelAutoChargeBinding(@androidx.annotation.NonNull DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 15
                                                       , sIncludes, sViewsWithIds));
    }

    private ActivityCardCancelAutoChargeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass's parameter order, not slot order. Slot 2 becomes
        // mLayoutContent, the bottom card binding from slot 4 becomes mIncludeTop, and the top
        // card binding from slot 3 becomes mIncludeBottom.
        super(bindingComponent, root, 2
                , (TextView) bindings[13]
                , (TextView) bindings[11]
                , (LinearLayout) bindings[5]
                , (TextView) bindings[10]
                , (LinearLayout) bindings[2]
                , (Button) bindings[14]

                , (TextView) bindings[8]
                , (TextView) bindings[7]
                , (TextView) bindings[9]
                , (ConstraintLayout) bindings[0]
                , (TextView) bindings[6]
                , (LinearLayout) bindings[1]
                , (IncludeCardBottomBinding) bindings[4]
                , (IncludeCardTopBinding) bindings[3]
                , (TextView) bindings[12]
        );
        // Clears the view tags of slots 2, 0 and 1, then setRootTag links the root view to this
        // binding.
        this.mLayoutContent.setTag(null);
        this.containerCardCommon.setTag(null);
        this.layoutSearchResult.setTag(null);
        setRootTag(root);
        // Called last so every field it touches is already assigned; it marks this binding and
        // both includes dirty and requests the first rebind.
        invalidateAll();
    }

    @Override
    public void setActivity(@Nullable CardCancelAutoCharge Activity) {
        // The layout has no expressions that use the activity.
    }

    @Override
    protected void executeBindings() {
        // The layout has no expressions, so executing only resets the flags under the lock and
        // then runs the bottom include before the top one.
        synchronized (this) {
            mDirtyFlags = 0;
        }
        ViewDataBinding.executeBindingsOn(mIncludeBottom);
        ViewDataBinding.executeBindingsOn(mIncludeTop);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mIncludeBottom.hasPendingBindings()) {
            return true;
        }
        if (mIncludeTop.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any nonzero value keeps hasPendingBindings true until executeBindings resets it to
            // 0.
            mDirtyFlags = 0x8L;
        }
        mIncludeBottom.invalidateAll();
        mIncludeTop.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The cast lets null through but throws ClassCastException for any other type; ids other
        // than 3 return false.
        if (3 == variableId) {
            setActivity((CardCancelAutoCharge) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
