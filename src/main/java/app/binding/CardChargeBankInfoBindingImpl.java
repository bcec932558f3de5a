/*
 * Binds the bank-information layout for card charging, which has two includes, the top bar and the
 * bottom bar. The static tables place the includes and the id-bearing views into a 12-slot array
 * that mapBindings fills from the root. The private constructor then passes those slots to the
 * superclass by position. invalidateAll, executeBindings and hasPendingBindings share the
 * mDirtyFlags lock, and each also acts on the two includes. No expression depends on the activity,
 * so a pass only rebinds topBar and bottomBar.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.mcard.add.CardChargeBankInfoActivity;

public class CardChargeBankInfoBindingImpl extends CardChargeBankInfoBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags = -1L;

    static {
        // Slot 0 is the root. The views in slots 1 and 2 host include_card_top (slot 3) and
        // include_card_bottom (slot 4), and slots 5 to 11 come from sViewsWithIds, giving 12
        // slots.
        sIncludes = new ViewDataBinding.IncludedLayouts(12);
        sIncludes.setIncludes(1, new String[]{"include_card_top"}, new int[]{3}, new int[]{R.layout.include_card_top});
        sIncludes.setIncludes(2, new String[]{"include_card_bottom"}, new int[]{4}, new int[]{R.layout.include_card_bottom});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.xk_keypad_root_layout, 5);
        sViewsWithIds.put(R.id.btn_bank_select, 6);
        sViewsWithIds.put(R.id.bank_cd, 7);
        sViewsWithIds.put(R.id.bank_name, 8);
        sViewsWithIds.put(R.id.account_name, 9);
        sViewsWithIds.put(R.id.account_number, 10);
        sViewsWithIds.put(R.id.btn_check, 11);
    }

    @SuppressWarnings("UnusedDeclaration")
    public CardChargeBankInfoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 12 passed to mapBindings must equal the slot count declared in sIncludes, or later
        // indices fall outside the array.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    @SuppressWarnings("ConstantConditions")
    private CardChargeBankInfoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        // The 2 is the local field count. The casts are positional, and the two EditText slots 9
        // and 10 come first, so reordering them would swap the account-name and account-number
        // fields.
        super(bindingComponent, root, 2,
                (EditText) bindings[9],
                (EditText) bindings[10],
                (TextView) bindings[7],
                (TextView) bindings[8],
                (LinearLayout) bindings[2],
                (LinearLayout) bindings[6],
                (Button) bindings[11],
                (ConstraintLayout) bindings[0],
                (LinearLayout) bindings[1],
                (IncludeCardBottomBinding) bindings[4],
                (IncludeCardTopBinding) bindings[3],
                (LinearLayout) bindings[5]
        );
        // These views have their binding tags cleared once mapping is done, and the root is tagged
        // with this binding.
        this.layoutLabel.setTag(null);
        this.rootLayout.setTag(null);
        this.layoutMain.setTag(null);
        setRootTag(root);
        // Schedules an initial pass so both includes are bound on creation.
        invalidateAll();
    }

    /**
     * Reached through setVariable with id 3. Nothing is stored, so the activity affects no view.
     */
    @Override
    public void setActivity(@Nullable CardChargeBankInfoActivity activity) {}

    @Override
    protected void executeBindings() {
        // Clears the flag under the lock. The stored bits are not inspected because there is
        // nothing else to update.
        synchronized (this) {
            mDirtyFlags = 0L;
        }
        ViewDataBinding.executeBindingsOn(topBar);
        ViewDataBinding.executeBindingsOn(bottomBar);
    }

    @Override
    public boolean hasPendingBindings() {
        // The binding is pending if its own flag is nonzero or if topBar or bottomBar reports
        // pending work, checked in that order.
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }

        if (topBar.hasPendingBindings()) {
            return true;
        }
        if (bottomBar.hasPendingBindings()) {
            return true;
        }

        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets 0x8 outright, replacing the initial -1, so hasPendingBindings sees nonzero
            // until the next pass.
            mDirtyFlags = 0x8L;
        }
        // The includes are invalidated before requestRebind so that the single pass also covers
        // them.
        topBar.invalidateAll();
        bottomBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Variable id 3 is the activity. Any other id returns false.
        if (3 == variableId) {
            setActivity((CardChargeBankInfoActivity) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
