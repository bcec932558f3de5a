/*
 * Binds the card refund info layout to its views without binding any data values. The constructor
 * maps the view tree into 17 slots, hands most of them to the base binding by position, and keeps
 * the two LinearLayouts that wrap the included menu-top and bottom layouts. executeBindings,
 * hasPendingBindings and invalidateAll each handle this binding's dirty mask first and then
 * forward to includeHeader and includeBottom. A pending change in either include therefore counts
 * as pending here. The mask is shared by these methods and guarded by synchronizing on the
 * binding.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.mcard.refund.CardRefundInfoActivity;

public class CardRefundInfoBindingImpl extends CardRefundInfoBinding {

    /**
     * Tells mapBindings which slots hold included layouts: slot 1 wraps include_card_menu_top,
     * whose binding lands in slot 3, and slot 2 wraps include_card_bottom, whose binding lands in
     * slot 4.
     */
    private static final ViewDataBinding.IncludedLayouts includes;
    /**
     * Maps layout view ids to slots 5 through 16, so the highest slot plus one gives the array
     * size of 17 used by the constructor.
     */
    private static final SparseIntArray viewsById;
    /**
     * Starts at -1 with all bits set, but the constructor's invalidateAll replaces it with 8
     * before any pass runs; zero means nothing is pending here.
     */
    private long dirtyFlags = -1;

    private final LinearLayout cardMenuLayout;
    private final LinearLayout bottomLayout;

    static {
        // The size 17 must equal the count given to mapBindings and must exceed every slot index
        // used below.
        includes = new ViewDataBinding.IncludedLayouts(17);
        includes.setIncludes(1, new String[] {"include_card_menu_top"},
                                                        new int[] {3}, new int[] {R.layout.include_card_menu_top});
        includes.setIncludes(2, new String[]{"include_card_bottom"},
                new int[]{4}, new int[]{R.layout.include_card_bottom});
        viewsById = new SparseIntArray();
        viewsById.put(R.id.xk_keypad_root_layout, 5);
        viewsById.put(R.id.iv_excard, 6);
        viewsById.put(R.id.tv_card_no, 7);
        viewsById.put(R.id.tv_card_aft_baln, 8);
        viewsById.put(R.id.tv_card_stat, 9);
        viewsById.put(R.id.tv_refund_amount, 10);
        viewsById.put(R.id.btn_bank_select, 11);
        viewsById.put(R.id.bank_cd, 12);
        viewsById.put(R.id.bank_name, 13);
        viewsById.put(R.id.account_number, 14);
        viewsById.put(R.id.tv_lost_guide4, 15);
        viewsById.put(R.id.btn_next, 16);
    }

    public CardRefundInfoBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the view tree once and returns an array indexed by slot, which lets
        // the private constructor cast each entry by position.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 17, includes, viewsById));
    }

    private CardRefundInfoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of local observed fields given to the base class. The casts follow
        // the superclass parameter order, not slot order, so the first argument is slot 14,
        // account_number. Each cast must match the view class the layout uses for that slot, or
        // construction fails with ClassCastException.
        super(bindingComponent, root, 2,
                (TextView) bindings[14], (TextView) bindings[12], (TextView) bindings[13], (LinearLayout) bindings[11],
                (Button) bindings[16], (LinearLayout) bindings[0], (IncludeCardBottomBinding) bindings[4], (CardMenuTopBinding) bindings[3],
                (ImageView) bindings[6], (TextView) bindings[8], (TextView) bindings[7], (TextView) bindings[9], (TextView) bindings[15],
                (TextView) bindings[10], (LinearLayout) bindings[5]);
        // Clears the tag mapBindings used to locate this view, as is done below for the two
        // wrapper layouts.
        this.layoutInfo.setTag(null);
        this.cardMenuLayout = (LinearLayout) bindings[1];
        this.cardMenuLayout.setTag(null);
        this.bottomLayout = (LinearLayout) bindings[2];
        this.bottomLayout.setTag(null);
        setRootTag(root);
        // Marks this binding and both includes dirty and requests a rebind, so the views are bound
        // once after construction.
        invalidateAll();
    }

    /**
     * Accepts the activity without keeping it, and leaves the dirty mask unchanged, so setting it
     * triggers no rebind.
     */
    @Override
    public void setActivity(CardRefundInfoActivity activity) {
    }

    @Override
    protected void executeBindings() {
        // Only the mask is reset under the lock; the included bindings run after the lock is
        // released.
        synchronized (this) {
            this.dirtyFlags = 0;
        }
        // Makes the header include apply its pending changes in this same pass.
        ViewDataBinding.executeBindingsOn(this.includeHeader);
        ViewDataBinding.executeBindingsOn(this.includeBottom);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        // A child with pending changes makes this binding report pending too, even when its own
        // mask is zero.
        if (this.includeHeader.hasPendingBindings()) {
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
            // 8 is assigned, not OR-ed, so any earlier bits are replaced; any non-zero value reads
            // as pending.
            this.dirtyFlags = 8;
        }
        this.includeHeader.invalidateAll();
        this.includeBottom.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Variable id 3 is the activity; any other id returns false, so the caller knows the
        // variable was not consumed.
        if (3 == variableId) {
            setActivity((CardRefundInfoActivity) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are watched, so no field change ever marks this binding dirty.
        return false;
    }
}
