/*
 * Binds a large layout of 46 views found by id, plus one included top-back bar, without binding
 * any values. The constructor maps 49 slots and passes 48 of them to the base binding by position.
 * It keeps slot 1, the layout wrapping the include, as layoutRoot. executeBindings,
 * hasPendingBindings and invalidateAll each handle the dirty mask under a lock on the binding and
 * then forward to toolbar.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ex.plus_hipasscard.minap.SmartTolingNapbuActivity;

public class SmartTolingNapbuBindingImpl extends SmartTolingNapbuBinding {

    /**
     * Slot 1 wraps include_top_back, whose binding is placed in slot 2.
     */
    private static final ViewDataBinding.IncludedLayouts includes;
    /**
     * Ids map to slots 3 through 48, and each slot number is later used as an index into the array
     * mapBindings returns.
     */
    private static final SparseIntArray viewsById;
    /**
     * Starts at -1, but the constructor's invalidateAll replaces it with 4.
     */
    private long dirtyFlags = -1;

    /**
     * Taken from slot 1, the view holding the included top bar; this slot is the only one not
     * passed to the base class.
     */
    private final LinearLayout layoutRoot;

    static {
        // Forty-nine slots: 0 is layoutInfo1, 1 is layoutRoot and holds the include, 2 is the
        // included top bar, and 3 to 48 are views found by id. This count, the size given to
        // mapBindings and the highest id slot plus one (48 + 1) must agree.
        includes = new ViewDataBinding.IncludedLayouts(49);
        includes.setIncludes(1, new String[]{"include_top_back"},
                                                        new int[] {2}, new int[]{com.ex.plus_hipasscard.R.layout.include_top_back});
        viewsById = new SparseIntArray();
        // For example, btn_pay_dg maps to slot 10, which the constructor casts to LinearLayout,
        // and check_pay_dg maps to slot 11, which is cast to ImageView.
        viewsById.put(com.ex.plus_hipasscard.R.id.textview_napbu_money, 3);
        viewsById.put(com.ex.plus_hipasscard.R.id.layout_main, 4);
        viewsById.put(com.ex.plus_hipasscard.R.id.btn_pay_ub_deposit, 5);
        viewsById.put(com.ex.plus_hipasscard.R.id.check_pay_ub_deposit, 6);
        viewsById.put(com.ex.plus_hipasscard.R.id.ub_dps_lb1, 7);
        viewsById.put(com.ex.plus_hipasscard.R.id.ub_dps_lb2, 8);
        viewsById.put(com.ex.plus_hipasscard.R.id.state_pay_ub_deposit, 9);
        viewsById.put(com.ex.plus_hipasscard.R.id.btn_pay_dg, 10);
        viewsById.put(com.ex.plus_hipasscard.R.id.check_pay_dg, 11);
        viewsById.put(com.ex.plus_hipasscard.R.id.state_pay_dg, 12);
        viewsById.put(com.ex.plus_hipasscard.R.id.view_dg_pay, 13);
        viewsById.put(com.ex.plus_hipasscard.R.id.btn_pay_dg_hipass, 14);
        viewsById.put(com.ex.plus_hipasscard.R.id.check_pay_dg_hipass, 15);
        viewsById.put(com.ex.plus_hipasscard.R.id.dg_hipass_lb, 16);
        viewsById.put(com.ex.plus_hipasscard.R.id.state_pay_dg_hipass, 17);
        viewsById.put(com.ex.plus_hipasscard.R.id.btn_pay_dg_credit, 18);
        viewsById.put(com.ex.plus_hipasscard.R.id.check_pay_dg_credit, 19);
        viewsById.put(com.ex.plus_hipasscard.R.id.dg_credit_lb, 20);
        viewsById.put(com.ex.plus_hipasscard.R.id.state_pay_dg_credit, 21);
        viewsById.put(com.ex.plus_hipasscard.R.id.btn_pay_dg_v_deposit, 22);
        viewsById.put(com.ex.plus_hipasscard.R.id.check_pay_dg_v_deposit, 23);
        viewsById.put(com.ex.plus_hipasscard.R.id.dg_v_deposit_lb, 24);
        viewsById.put(com.ex.plus_hipasscard.R.id.state_pay_dg_v_deposit, 25);
        viewsById.put(com.ex.plus_hipasscard.R.id.btn_pay_dg_v_exmcard, 26);
        viewsById.put(com.ex.plus_hipasscard.R.id.check_pay_dg_v_exmcard, 27);
        viewsById.put(com.ex.plus_hipasscard.R.id.dg_v_exmcard_lb, 28);
        viewsById.put(com.ex.plus_hipasscard.R.id.state_pay_dg_v_exmcard, 29);
        viewsById.put(com.ex.plus_hipasscard.R.id.spinner_hipass, 30);
        viewsById.put(com.ex.plus_hipasscard.R.id.spinner_card_num, 31);
        viewsById.put(com.ex.plus_hipasscard.R.id.btn_pay_ubpay_credit, 32);
        viewsById.put(com.ex.plus_hipasscard.R.id.btn_pay_ubpay_deposit, 33);
        viewsById.put(com.ex.plus_hipasscard.R.id.btn_pay_ubpay, 34);
        viewsById.put(com.ex.plus_hipasscard.R.id.btn_pay_hipass, 35);
        viewsById.put(com.ex.plus_hipasscard.R.id.btn_pay_credit, 36);
        viewsById.put(com.ex.plus_hipasscard.R.id.btn_pay_account, 37);
        viewsById.put(com.ex.plus_hipasscard.R.id.btn_pay_temp_account, 38);
        viewsById.put(com.ex.plus_hipasscard.R.id.napbuyn_creditcard, 39);
        viewsById.put(com.ex.plus_hipasscard.R.id.napbuyn_vaccount, 40);
        viewsById.put(com.ex.plus_hipasscard.R.id.napbuyn_exmcard, 41);
        viewsById.put(com.ex.plus_hipasscard.R.id.napbuyn_hubulcard, 42);
        viewsById.put(com.ex.plus_hipasscard.R.id.napbuyn_account, 43);
        viewsById.put(com.ex.plus_hipasscard.R.id.layout_pay_hipass, 44);
        viewsById.put(com.ex.plus_hipasscard.R.id.txt_hubul_hipass_info, 45);
        viewsById.put(com.ex.plus_hipasscard.R.id.layout_btn_napbu, 46);
        viewsById.put(com.ex.plus_hipasscard.R.id.btn_minap_napbu, 47);
        viewsById.put(com.ex.plus_hipasscard.R.id.pay_total, 48);
    }

    public SmartTolingNapbuBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 49 must equal the IncludedLayouts size, so that slot 48, pay_total, fits in the array.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 49, includes, viewsById));
    }

    private SmartTolingNapbuBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local observed field is declared. The 48 casts follow the superclass parameter order
        // rather than slot order, so the first argument is slot 47, btn_minap_napbu, as a
        // TextView. Each cast must match the view class the layout uses for that id, or
        // construction fails with ClassCastException.
        super(bindingComponent, root, 1,
                (TextView) bindings[47], (Button) bindings[37], (Button) bindings[36], (LinearLayout) bindings[10],
                (LinearLayout) bindings[18], (LinearLayout) bindings[14], (LinearLayout) bindings[22], (LinearLayout) bindings[26],
                (Button) bindings[35], (Button) bindings[38], (LinearLayout) bindings[5], (Button) bindings[34],
                (TextView) bindings[32], (TextView) bindings[33], (ImageView) bindings[11], (ImageView) bindings[19],
                (ImageView) bindings[15], (ImageView) bindings[23], (ImageView) bindings[27], (ImageView) bindings[6],
                (LinearLayout) bindings[0], (TextView) bindings[20], (TextView) bindings[16], (TextView) bindings[24],
                (TextView) bindings[28], (IncludeTopBackBinding) bindings[2], (LinearLayout) bindings[46],
                (LinearLayout) bindings[4], (LinearLayout) bindings[44], (TextView) bindings[43], (TextView) bindings[39],
                (TextView) bindings[41], (TextView) bindings[42], (TextView) bindings[40], (TextView) bindings[48],
                (Spinner) bindings[31], (LinearLayout) bindings[30], (ImageView) bindings[12], (ImageView) bindings[21],
                (ImageView) bindings[17], (ImageView) bindings[25], (ImageView) bindings[29], (ImageView) bindings[9],
                (TextView) bindings[3], (TextView) bindings[45], (TextView) bindings[7], (TextView) bindings[8],
                (LinearLayout) bindings[13]);
        // Clears the tag mapBindings used to find slot 0, as is done next for layoutRoot.
        this.layoutInfo1.setTag(null);
        this.layoutRoot = (LinearLayout) bindings[1];
        this.layoutRoot.setTag(null);
        // Ties the root view to this binding before the first rebind is requested.
        setRootTag(root);
        // Dirties this binding and the top bar and schedules the first pass.
        invalidateAll();
    }

    /**
     * The activity is accepted but neither stored nor marked dirty, so setting it triggers no
     * rebind.
     */
    @Override
    public void setActivity(SmartTolingNapbuActivity activity) {
    }

    @Override
    protected void executeBindings() {
        // Only the mask is cleared, since no view values are bound.
        synchronized (this) {
            this.dirtyFlags = 0;
        }
        // Lets the included top bar apply its pending bindings in the same pass.
        ViewDataBinding.executeBindingsOn(this.toolbar);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        // A pending top bar makes this binding report pending even when its own mask is zero.
        if (this.toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 4 is assigned, replacing any earlier bits, and hasPendingBindings reads any non-zero
            // value as pending.
            this.dirtyFlags = 4;
        }
        // The include is invalidated too, so its views are rebound alongside these.
        this.toolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Id 3 is consumed as the activity, and the cast throws ClassCastException for another
        // type; other ids return false.
        if (3 == variableId) {
            setActivity((SmartTolingNapbuActivity) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable field is watched, so this never requests a rebind.
        return false;
    }
}
