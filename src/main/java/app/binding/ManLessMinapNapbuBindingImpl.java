/*
 * Maps a large layout of buttons, check images, state images, labels and a spinner into superclass
 * fields, and keeps the included title bar bound. No values or listeners are set on any view here.
 * The dirty flags only decide whether a pass is pending, and each pass clears them and binds the
 * title include. setVariable routes id 3 to setActivity.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.manless.ManLessMinapNapbuActivity;

public class ManLessMinapNapbuBindingImpl extends ManLessMinapNapbuBinding  {

    private static final IncludedLayouts includedLayouts;
    private static final SparseIntArray viewsWithIds;
    // views
    private final android.widget.LinearLayout layoutMain;
    /**
     * Starts at -1 so every bit reads as set before the constructor's invalidateAll replaces the
     * value with 4.
     */
    private long mDirtyFlags = -1L;
    // include
    static {
        // The array has 54 slots: the root at 0, the view holding the include at 1, the include
        // binding at 2, and id-mapped views at 3 to 53.
        includedLayouts = new IncludedLayouts(54);
        // The include_top_back layout inside the view at slot 1 fills slot 2. That slot reaches
        // the superclass as the include binding that invalidateAll and executeBindings use as
        // layoutTitle.
        includedLayouts.setIncludes(1,
                new String[] {"include_top_back"},
                new int[] {2},
                new int[] {R.layout.include_top_back});
        // Every remaining view is found by resource id and put in the listed slot. The
        // constructor's argument order follows the superclass signature, not these slot numbers.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.textview_napbu_money, 3);
        // The layout_main id goes to slot 4, so that view is different from the private layoutMain
        // field, which holds slot 1.
        viewsWithIds.put(R.id.layout_main, 4);
        viewsWithIds.put(R.id.btn_pay_ub_credit, 5);
        viewsWithIds.put(R.id.check_pay_ub_credit, 6);
        viewsWithIds.put(R.id.ub_crd_lb1, 7);
        viewsWithIds.put(R.id.ub_crd_lb2, 8);
        viewsWithIds.put(R.id.state_pay_ub_credit, 9);
        viewsWithIds.put(R.id.btn_pay_ub_deposit, 10);
        viewsWithIds.put(R.id.check_pay_ub_deposit, 11);
        viewsWithIds.put(R.id.ub_dps_lb1, 12);
        viewsWithIds.put(R.id.ub_dps_lb2, 13);
        viewsWithIds.put(R.id.state_pay_ub_deposit, 14);
        viewsWithIds.put(R.id.btn_pay_dg, 15);
        viewsWithIds.put(R.id.check_pay_dg, 16);
        viewsWithIds.put(R.id.txt_dg, 17);
        viewsWithIds.put(R.id.state_pay_dg, 18);
        viewsWithIds.put(R.id.view_dg_pay, 19);
        viewsWithIds.put(R.id.btn_pay_dg_hipass, 20);
        viewsWithIds.put(R.id.check_pay_dg_hipass, 21);
        viewsWithIds.put(R.id.dg_hipass_lb, 22);
        viewsWithIds.put(R.id.state_pay_dg_hipass, 23);
        viewsWithIds.put(R.id.btn_pay_dg_credit, 24);
        viewsWithIds.put(R.id.check_pay_dg_credit, 25);
        viewsWithIds.put(R.id.dg_credit_lb, 26);
        viewsWithIds.put(R.id.state_pay_dg_credit, 27);
        viewsWithIds.put(R.id.btn_pay_dg_deposit, 28);
        viewsWithIds.put(R.id.check_pay_dg_deposit, 29);
        viewsWithIds.put(R.id.dg_deposit_lb, 30);
        viewsWithIds.put(R.id.state_pay_dg_deposit, 31);
        viewsWithIds.put(R.id.btn_pay_dg_v_deposit, 32);
        viewsWithIds.put(R.id.check_pay_dg_v_deposit, 33);
        viewsWithIds.put(R.id.dg_v_deposit_lb, 34);
        viewsWithIds.put(R.id.state_pay_dg_v_deposit, 35);
        viewsWithIds.put(R.id.spinner_hipass, 36);
        viewsWithIds.put(R.id.spinner_card_num, 37);
        viewsWithIds.put(R.id.btn_pay_ubpay_credit, 38);
        viewsWithIds.put(R.id.btn_pay_ubpay_deposit, 39);
        viewsWithIds.put(R.id.btn_pay_ubpay, 40);
        viewsWithIds.put(R.id.btn_pay_hipass, 41);
        viewsWithIds.put(R.id.btn_pay_credit, 42);
        viewsWithIds.put(R.id.btn_pay_account, 43);
        viewsWithIds.put(R.id.btn_pay_temp_account, 44);
        viewsWithIds.put(R.id.napbuyn_creditcard, 45);
        viewsWithIds.put(R.id.napbuyn_vaccount, 46);
        viewsWithIds.put(R.id.napbuyn_hubulcard, 47);
        viewsWithIds.put(R.id.napbuyn_account, 48);
        viewsWithIds.put(R.id.layout_pay_hipass, 49);
        viewsWithIds.put(R.id.txt_hubul_hipass_info, 50);
        viewsWithIds.put(R.id.layout_btn_napbu, 51);
        viewsWithIds.put(R.id.btn_minap_napbu, 52);
        viewsWithIds.put(R.id.pay_total, 53);
    }

    public ManLessMinapNapbuBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills the 54-slot array in one walk of the view tree, using the include
        // table and id map above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 54, includedLayouts, viewsWithIds  ));
    }
    private ManLessMinapNapbuBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count is 1. Argument positions must line up with the superclass constructor.
        // Swapping two arguments of the same type puts views in the wrong fields without any
        // error, while a type mismatch throws ClassCastException.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[52]
            , (android.widget.Button) bindings[43]
            , (android.widget.Button) bindings[42]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[24]
            , (android.widget.LinearLayout) bindings[28]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.LinearLayout) bindings[32]
            , (android.widget.Button) bindings[41]
            , (android.widget.Button) bindings[44]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.Button) bindings[40]
            , (android.widget.TextView) bindings[38]
            , (android.widget.TextView) bindings[39]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[25]
            , (android.widget.ImageView) bindings[29]
            , (android.widget.ImageView) bindings[21]
            , (android.widget.ImageView) bindings[33]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[34]
            , (IncludeTopBackBinding) bindings[2]
            , (android.widget.LinearLayout) bindings[51]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[49]
            , (android.widget.TextView) bindings[48]
            , (android.widget.TextView) bindings[45]
            , (android.widget.TextView) bindings[47]
            , (android.widget.TextView) bindings[46]
            , (android.widget.TextView) bindings[53]
            , (android.widget.Spinner) bindings[37]
            , (android.widget.LinearLayout) bindings[36]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.ImageView) bindings[27]
            , (android.widget.ImageView) bindings[31]
            , (android.widget.ImageView) bindings[23]
            , (android.widget.ImageView) bindings[35]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[50]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.LinearLayout) bindings[19]
            );
        // Only slots 0 and 1 are found by tag rather than id, so their tags are cleared here. The
        // id-mapped views keep theirs.
        this.layoutEighth.setTag(null);
        this.layoutMain = (android.widget.LinearLayout) bindings[1];
        this.layoutMain.setTag(null);
        setRootTag(root);
        // Sets bit 4 and requests a rebind, so the title include gets its first binding pass.
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 4 is the only value this binding ever stores apart from zero. The flags are
            // therefore either 4 (pending) or 0 (clean).
            mDirtyFlags = 4l;
        }
        // The include is invalidated too, so a full rebind also refreshes the title bar.
        layoutTitle.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The flags are checked under the lock first. The include's own pending work is
            // checked only if this binding is clean.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (layoutTitle.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setActivity(ManLessMinapNapbuActivity Activity) {
    }

    @Override
    protected void executeBindings() {
        // Clearing the flags is the whole local pass. Nothing in the layout takes a value from
        // here, so only the title include's bindings remain to run.
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // Runs any pending bindings of the title include, keeping it in step with this binding.
        ViewDataBinding.executeBindingsOn(layoutTitle);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Id 3 is cast to the activity type, so a value of another type throws ClassCastException.
        // Any other id returns false.
        if (3 == variableId) {
            setActivity((ManLessMinapNapbuActivity) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so field changes never cause a rebind.
        return false;
    }
}
