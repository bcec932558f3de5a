/*
 * Binds the charge-cancel result layout into typed view fields and binds no expressions.
 * mapBindings fills a 13-slot array from the static include and id tables, and the private
 * constructor passes the slots to the superclass. invalidateAll, hasPendingBindings and
 * executeBindings share one dirty-flag word under the object's lock. A rebind only runs the two
 * included bindings.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ex.plus_hipasscard.R;

public class CardChargeCancelCompleteBindingImpl extends CardChargeCancelCompleteBinding {

    /**
     * Index 1 contains include_card_menu_top, bound into slot 3, and index 2 contains
     * include_card_bottom, bound into slot 4. The constructor reads these two slots as the header
     * and navigationBar bindings.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(13);
        sIncludes.setIncludes(
            1,
            new String[] {"include_card_menu_top"},
            new int[] {3},
            new int[] {R.layout.include_card_menu_top});
        sIncludes.setIncludes(
            2,
            new String[] {"include_card_bottom"},
            new int[] {4},
            new int[] {R.layout.include_card_bottom});
        // Views found only by id take slots 5 to 12, all below the array size of 13.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ex_card_number, 5);
        sViewsWithIds.put(R.id.card_stat, 6);
        sViewsWithIds.put(R.id.charge_date, 7);
        sViewsWithIds.put(R.id.pay_type, 8);
        sViewsWithIds.put(R.id.cancel_date, 9);
        sViewsWithIds.put(R.id.charge_money, 10);
        sViewsWithIds.put(R.id.last_charge_money, 11);
        sViewsWithIds.put(R.id.btn_ok, 12);
    }
    // variables
    private long mDirtyFlags = -1L;
    /**
     * mDirtyFlags begins at -1L, so the binding reports pending work from the moment it exists.
     */
    public CardChargeCancelCompleteBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private CardChargeCancelCompleteBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the local observable field count. Each argument's slot index decides which view
        // the superclass receives, so order matters.
        super(bindingComponent, root, 2
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.Button) bindings[12]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[5]
            , (android.widget.LinearLayout) bindings[1]
            , (IncludeCardBottomBinding) bindings[4]
            , (CardMenuTopBinding) bindings[3]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[8]
            );
        // Clears the tags mapBindings used to locate these views. setRootTag then attaches this
        // binding to root.
        this.layoutRoot.setTag(null);
        this.rootLayout.setTag(null);
        this.layoutInfo.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    /**
     * Stores nothing, since executeBindings reads no value from the activity.
     */
    @Override
    public void setActivity(com.ex.plus_hipasscard.mcard.charge.CardChargeCancelCompleteActivity Activity) {
    }
    @Override
    protected void executeBindings() {
        // Clearing the flags first keeps an invalidate made during the pass from being lost.
        synchronized (this) {
            mDirtyFlags = 0;
        }
        // nothing bound here; only the included layouts are executed
        executeBindingsOn(navigationBar);
        executeBindingsOn(header);
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in an include also counts, since executeBindings runs navigationBar and
        // header.
        if (navigationBar.hasPendingBindings()) {
            return true;
        }
        if (header.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // executeBindings tests no bit, so 0x8 only needs to be nonzero. Both includes are
            // marked before requestRebind schedules the pass.
            mDirtyFlags = 0x8L;
        }
        navigationBar.invalidateAll();
        header.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Id 3 is the only variable this binding takes. Any other id returns false.
        if (3 == variableId) {
            setActivity((com.ex.plus_hipasscard.mcard.charge.CardChargeCancelCompleteActivity) variable);
            return true;
        }
        return false;
    }

    /**
     * No observed field can trigger a rebind here.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
