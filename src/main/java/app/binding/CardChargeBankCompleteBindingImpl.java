/*
 * Binds a layout of text views, a button and two included card sections, with no data bound to any
 * view. The constructor builds a 10-slot view map from the root, hands the typed views and the top
 * and bottom include bindings to the superclass, and queues a first rebind. Every pass and every
 * invalidation touches only the dirty flags and forwards to the two includes, and setActivity
 * keeps nothing.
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
import com.ex.plus_hipasscard.mcard.add.CardChargeBankComplete;

public class CardChargeBankCompleteBindingImpl extends CardChargeBankCompleteBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * All bits set, so the binding counts as pending until executeBindings() first runs.
     */
    private long mDirtyFlags = -1;

    static {
        // Ten slots: 0 the root, 1 and 2 the containers for the includes at 3 and 4, and 5 to 9
        // the id-mapped views below.
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        sIncludes.setIncludes(1, new String[]{"include_card_top"}, new int[]{3},
                new int[]{R.layout.include_card_top});
        sIncludes.setIncludes(2, new String[]{"include_card_bottom"}, new int[]{4},
                new int[]{R.layout.include_card_bottom});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_complete1, 5);
        sViewsWithIds.put(R.id.tv_complete2, 6);
        sViewsWithIds.put(R.id.bank_name, 7);
        sViewsWithIds.put(R.id.account_number, 8);
        sViewsWithIds.put(R.id.btn_next, 9);
    }

    public CardChargeBankCompleteBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size of 10 must exceed the highest slot used, 9, or the last id-mapped view
        // would fall outside the array.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private CardChargeBankCompleteBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass constructor, not slot order: slot 8 comes before 7, and
        // the texts at slots 5 and 6 come last.
        super(bindingComponent, root, 2
                , (TextView) bindings[8]
                , (TextView) bindings[7]
                , (LinearLayout) bindings[2]
                , (Button) bindings[9]
                , (ConstraintLayout) bindings[0]
                , (LinearLayout) bindings[1]
                , (IncludeCardBottomBinding) bindings[4]
                , (IncludeCardTopBinding) bindings[3]
                , (TextView) bindings[5]
                , (TextView) bindings[6]
        );
        // These three views were tagged only so mapBindings could find them, and the tags are
        // cleared once the views are in the array.
        this.layoutContent.setTag(null);
        this.layoutRoot.setTag(null);
        this.layoutBottom.setTag(null);
        this.setRootTag(root);
        // Runs only after super has set both include fields used by invalidateAll().
        this.invalidateAll();
    }

    @Override
    public void setActivity(@Nullable CardChargeBankComplete Activity) {
    }

    @Override
    protected void executeBindings() {
        // Nothing of its own is bound, so a pass resets the flags and then runs both includes.
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
        ViewDataBinding.executeBindingsOn(this.includeTop);
        ViewDataBinding.executeBindingsOn(this.includeBottom);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True if this binding or either include still has a pass due.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (this.includeTop.hasPendingBindings()) {
            return true;
        }
        if (this.includeBottom.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any non-zero value counts as pending. executeBindings() resets the flags to zero
            // without reading which bit was set.
            mDirtyFlags = 0x8L;
        }
        // Each include is invalidated too, so both report pending work until the next pass binds
        // them.
        this.includeTop.invalidateAll();
        this.includeBottom.invalidateAll();
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only id 3 is known here, and other ids return false.
        if (3 == variableId) {
            setActivity((CardChargeBankComplete) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false for every field id.
        return false;
    }
}
