/*
 * Binds a layout of radio groups, buttons, account texts and two included card sections (top and
 * bottom), with no data bound to any view. The constructor maps the inflated tree into a 16-slot
 * array, passes the typed views and the two include bindings to the superclass, and queues a first
 * rebind. executeBindings(), hasPendingBindings() and invalidateAll() work only on the dirty flags
 * and pass through to both includes. The activity variable is accepted through setVariable but not
 * stored.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.mcard.charge.CardAutoChargeApplyActivity;

public class CardAutoChargeApplyBindingImpl extends CardAutoChargeApplyBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Starts with every bit set, so hasPendingBindings() reports pending work until the first executeBindings() clears it.
     */
    private long mDirtyFlags = -1L;

    static {
        // Sixteen slots: 0 is the root, 1 and 2 the containers holding the includes at 3 and 4,
        // and 5 to 15 the views mapped by id below.
        sIncludes = new ViewDataBinding.IncludedLayouts(16);
        sIncludes.setIncludes(1, new String[]{"include_card_top"}, new int[]{3}, new int[]{R.layout.include_card_top});
        sIncludes.setIncludes(2, new String[]{"include_card_bottom"}, new int[]{4}, new int[]{R.layout.include_card_bottom});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.penny_group, 5);
        sViewsWithIds.put(R.id.penny1, 6);
        sViewsWithIds.put(R.id.penny2, 7);
        sViewsWithIds.put(R.id.charge_group, 8);
        sViewsWithIds.put(R.id.charge1, 9);
        sViewsWithIds.put(R.id.charge2, 10);
        sViewsWithIds.put(R.id.charge4, 11);
        sViewsWithIds.put(R.id.btn_change_account, 12);
        sViewsWithIds.put(R.id.bank_nm, 13);
        sViewsWithIds.put(R.id.account_number, 14);
        sViewsWithIds.put(R.id.btn_ok, 15);
    }

    public CardAutoChargeApplyBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the tree under root and fills one array entry per slot. The private
        // constructor then casts each entry, so a view whose type does not match its slot throws
        // ClassCastException there.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }

    private CardAutoChargeApplyBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of local fields the base class reserves for observing, and
        // onFieldChange below ignores any change on them.
        super(bindingComponent, root, 2
                , (TextView) bindings[14]
                , (TextView) bindings[13]
                , (LinearLayout) bindings[2]
                , (Button) bindings[12]
                , (Button) bindings[15]
                , (RadioButton) bindings[9]
                , (RadioButton) bindings[10]
                , (RadioButton) bindings[11]
                , (RadioGroup) bindings[8]
                , (ConstraintLayout) bindings[0]
                , (LinearLayout) bindings[1]
                , (IncludeCardBottomBinding) bindings[4]
                , (IncludeCardTopBinding) bindings[3]
                , (RadioButton) bindings[6]
                , (RadioButton) bindings[7]
                , (RadioGroup) bindings[5]
        );
        // Clears the tags that marked these three containers for mapBindings. setRootTag then
        // attaches this binding to the root view so it can be looked up from that view.
        this.layoutAmount.setTag(null);
        this.layoutRoot.setTag(null);
        this.layoutOptions.setTag(null);
        this.setRootTag(root);
        // Must run after super, which assigns includeTop and includeBottom, both of which invalidateAll()
        // reaches.
        this.invalidateAll();
    }

    @Override
    public void setActivity(@Nullable CardAutoChargeApplyActivity Activity) {
    }

    @Override
    protected void executeBindings() {
        // Only the flag reset needs the lock; the two include passes run outside it.
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
        ViewDataBinding.executeBindingsOn(this.includeTop);
        ViewDataBinding.executeBindingsOn(this.includeBottom);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Its own flags are checked first, then each include's, so pending work in either
            // include also counts as pending here.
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
            // Bit 0x8 is the only bit ever set, and no method tests single bits, so any non-zero
            // value just marks a pass as due.
            mDirtyFlags = 0x8L;
        }
        this.includeTop.invalidateAll();
        this.includeBottom.invalidateAll();
        // Schedules executeBindings() instead of running it now.
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Id 3 is the activity variable. Any other id returns false, telling the caller this
        // binding has no such variable.
        if (3 == variableId) {
            setActivity((CardAutoChargeApplyActivity) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed field ever triggers a rebind.
        return false;
    }
}
