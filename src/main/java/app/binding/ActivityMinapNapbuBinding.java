/*
 * Binds the views of one layout into the MinapNapbuBinding fields. The static block builds an
 * 86-slot map from include holders and view ids to array indices, and the public constructor has
 * mapBindings fill that array from the inflated tree. The private constructor then casts each slot
 * into the superclass's typed fields. setVariable accepts the activity variable but nothing stores
 * it, so the binding work comes down to dirty-flag bookkeeping and to running the header binding.
 * invalidateAll, hasPendingBindings and executeBindings share mDirtyFlags under the instance lock,
 * and they check, invalidate and run the header alongside it.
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

import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.minap.MinapNapbuActivity;

public class ActivityMinapNapbuBinding extends MinapNapbuBinding {

    /**
     * Tells mapBindings which slot holds an included layout and where that layout's binding goes.
     * It is sized to the same 86 that the constructor passes to mapBindings, so the two numbers
     * must change together.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to its slot in the bindings array. A view that is absent here and has no
     * binding tag is never placed in the array, so its slot stays null and the matching cast in
     * the private constructor passes null on.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        // The 86 slots cover indices 0 to 85. Slot 0 is the root, 1 the layout holding the include,
        // 2 the include's own binding, 3 to 80 the views listed by id below, and 81 to 85 the
        // tagged guide, help, copy, mobile and NFC buttons.
        sIncludes = new ViewDataBinding.IncludedLayouts(86);
        // The include_top_back layout sits inside slot 1, and its binding is stored in slot 2,
        // which the constructor later casts to IncludeTopBackBinding.
        sIncludes.setIncludes(
            1,
            new String[]{"include_top_back"},
            new int[]{2},
            new int[]{R.layout.include_top_back});
        // The indices put here run from 3 to 80 in order, with no gaps and no repeats, and the
        // private constructor reads each one back.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.textview_napbu_money, 3);
        sViewsWithIds.put(R.id.layout_main, 4);
        sViewsWithIds.put(R.id.btn_pay_eg, 5);
        sViewsWithIds.put(R.id.eg_pay_check1, 6);
        sViewsWithIds.put(R.id.eg_pay_text, 7);
        sViewsWithIds.put(R.id.state_pay_eg, 8);
        sViewsWithIds.put(R.id.btn_easy_pay, 9);
        sViewsWithIds.put(R.id.btn_pay_naver_card, 10);
        sViewsWithIds.put(R.id.check_pay_naver_card, 11);
        sViewsWithIds.put(R.id.naver_logo_card, 12);
        sViewsWithIds.put(R.id.eg_pay_naver_card, 13);
        sViewsWithIds.put(R.id.new_logo_icon3, 14);
        sViewsWithIds.put(R.id.state_pay_naver_card, 15);
        sViewsWithIds.put(R.id.btn_pay_naver, 16);
        sViewsWithIds.put(R.id.check_pay_naver, 17);
        sViewsWithIds.put(R.id.naver_logo, 18);
        sViewsWithIds.put(R.id.eg_pay_naver, 19);
        sViewsWithIds.put(R.id.new_logo_icon2, 20);
        sViewsWithIds.put(R.id.state_pay_naver, 21);
        sViewsWithIds.put(R.id.btn_pay_kakao, 22);
        sViewsWithIds.put(R.id.check_pay_kakao, 23);
        sViewsWithIds.put(R.id.kakao_logo, 24);
        sViewsWithIds.put(R.id.eg_pay_kakao, 25);
        sViewsWithIds.put(R.id.new_logo_icon, 26);
        sViewsWithIds.put(R.id.state_pay_kakao, 27);
        sViewsWithIds.put(R.id.btn_pay_ub_credit, 28);
        sViewsWithIds.put(R.id.check_pay_ub_credit, 29);
        sViewsWithIds.put(R.id.ub_logo1, 30);
        sViewsWithIds.put(R.id.ub_crd_lb1, 31);
        sViewsWithIds.put(R.id.state_pay_ub_credit, 32);
        sViewsWithIds.put(R.id.btn_pay_ub_deposit, 33);
        sViewsWithIds.put(R.id.check_pay_ub_deposit, 34);
        sViewsWithIds.put(R.id.ub_logo2, 35);
        sViewsWithIds.put(R.id.ub_dps_lb1, 36);
        sViewsWithIds.put(R.id.state_pay_ub_deposit, 37);
        sViewsWithIds.put(R.id.btn_pay_dg, 38);
        sViewsWithIds.put(R.id.check_pay_dg, 39);
        sViewsWithIds.put(R.id.state_pay_dg, 40);
        sViewsWithIds.put(R.id.view_dg_pay, 41);
        sViewsWithIds.put(R.id.btn_pay_dg_hipass, 42);
        sViewsWithIds.put(R.id.check_pay_dg_hipass, 43);
        sViewsWithIds.put(R.id.dg_hipass_lb, 44);
        sViewsWithIds.put(R.id.state_pay_dg_hipass, 45);
        sViewsWithIds.put(R.id.btn_pay_dg_credit, 46);
        sViewsWithIds.put(R.id.check_pay_dg_credit, 47);
        sViewsWithIds.put(R.id.dg_credit_lb, 48);
        sViewsWithIds.put(R.id.state_pay_dg_credit, 49);
        sViewsWithIds.put(R.id.btn_pay_dg_deposit, 50);
        sViewsWithIds.put(R.id.check_pay_dg_deposit, 51);
        sViewsWithIds.put(R.id.dg_deposit_lb, 52);
        sViewsWithIds.put(R.id.state_pay_dg_deposit, 53);
        sViewsWithIds.put(R.id.btn_pay_dg_v_deposit, 54);
        sViewsWithIds.put(R.id.check_pay_dg_v_deposit, 55);
        sViewsWithIds.put(R.id.dg_v_deposit_lb, 56);
        sViewsWithIds.put(R.id.state_pay_dg_v_deposit, 57);
        sViewsWithIds.put(R.id.btn_pay_dg_v_exmcard, 58);
        sViewsWithIds.put(R.id.check_pay_dg_v_exmcard, 59);
        sViewsWithIds.put(R.id.dg_v_exmcard_lb, 60);
        sViewsWithIds.put(R.id.state_pay_dg_v_exmcard, 61);
        sViewsWithIds.put(R.id.spinner_hipass, 62);
        sViewsWithIds.put(R.id.spinner_card_num, 63);
        sViewsWithIds.put(R.id.btn_pay_ubpay_credit, 64);
        sViewsWithIds.put(R.id.btn_pay_ubpay_deposit, 65);
        sViewsWithIds.put(R.id.btn_pay_ubpay, 66);
        sViewsWithIds.put(R.id.btn_pay_hipass, 67);
        sViewsWithIds.put(R.id.btn_pay_credit, 68);
        sViewsWithIds.put(R.id.btn_pay_account, 69);
        sViewsWithIds.put(R.id.btn_pay_temp_account, 70);
        sViewsWithIds.put(R.id.napbuyn_creditcard, 71);
        sViewsWithIds.put(R.id.napbuyn_vaccount, 72);
        sViewsWithIds.put(R.id.napbuyn_exmcard, 73);
        sViewsWithIds.put(R.id.napbuyn_hubulcard, 74);
        sViewsWithIds.put(R.id.napbuyn_account, 75);
        sViewsWithIds.put(R.id.layout_pay_hipass, 76);
        sViewsWithIds.put(R.id.txt_hubul_hipass_info, 77);
        sViewsWithIds.put(R.id.layout_btn_napbu, 78);
        sViewsWithIds.put(R.id.btn_minap_napbu, 79);
        sViewsWithIds.put(R.id.pay_total, 80);
    }

    // views
    private final LinearLayout mRootLayout;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * mapBindings walks the inflated tree and returns an 86-element array filled through the
     * include and id maps above. The array goes straight to the private constructor, which does
     * all the casting.
     */
    public ActivityMinapNapbuBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 86, sIncludes, sViewsWithIds));
    }

    /**
     * Every argument after the 1 is the cast of one slot, and their order must match the
     * superclass constructor's parameter order exactly. The 1 is the count of local observable
     * fields that the base class reserves. A slot that holds the wrong view type fails here with a
     * ClassCastException.
     */
    private ActivityMinapNapbuBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (LinearLayout) bindings[9]
            , (TextView) bindings[79]
            , (Button) bindings[69]
            , (Button) bindings[68]
            , (LinearLayout) bindings[38]
            , (LinearLayout) bindings[46]
            , (LinearLayout) bindings[50]
            , (LinearLayout) bindings[42]
            , (LinearLayout) bindings[54]
            , (LinearLayout) bindings[58]
            , (LinearLayout) bindings[5]
            , (Button) bindings[67]
            , (LinearLayout) bindings[22]
            , (LinearLayout) bindings[16]
            , (LinearLayout) bindings[10]
            , (Button) bindings[70]
            , (LinearLayout) bindings[28]
            , (LinearLayout) bindings[33]
            , (Button) bindings[66]
            , (TextView) bindings[64]
            , (TextView) bindings[65]
            , (ImageView) bindings[39]
            , (ImageView) bindings[47]
            , (ImageView) bindings[51]
            , (ImageView) bindings[43]
            , (ImageView) bindings[55]
            , (ImageView) bindings[59]
            , (ImageView) bindings[23]
            , (ImageView) bindings[17]
            , (ImageView) bindings[11]
            , (ImageView) bindings[29]
            , (ImageView) bindings[34]
            , (LinearLayout) bindings[0]
            , (TextView) bindings[48]
            , (TextView) bindings[52]
            , (TextView) bindings[44]
            , (TextView) bindings[56]
            , (TextView) bindings[60]
            , (ImageView) bindings[6]
            , (TextView) bindings[25]
            , (TextView) bindings[19]
            , (TextView) bindings[13]
            , (TextView) bindings[7]
            , (IncludeTopBackBinding) bindings[2]
            , (ImageView) bindings[24]
            , (LinearLayout) bindings[78]
            , (LinearLayout) bindings[4]
            , (LinearLayout) bindings[76]
            , (TextView) bindings[75]
            , (TextView) bindings[71]
            , (TextView) bindings[73]
            , (TextView) bindings[74]
            , (TextView) bindings[72]
            , (ImageView) bindings[18]
            , (ImageView) bindings[12]
            , (ImageView) bindings[26]
            , (ImageView) bindings[20]
            , (ImageView) bindings[14]
            , (TextView) bindings[80]
            , (Spinner) bindings[63]
            , (LinearLayout) bindings[62]
            , (ImageView) bindings[40]
            , (ImageView) bindings[49]
            , (ImageView) bindings[53]
            , (ImageView) bindings[45]
            , (ImageView) bindings[57]
            , (ImageView) bindings[61]
            , (ImageView) bindings[8]
            , (ImageView) bindings[27]
            , (ImageView) bindings[21]
            , (ImageView) bindings[15]
            , (ImageView) bindings[32]
            , (ImageView) bindings[37]
            , (TextView) bindings[3]
            , (TextView) bindings[77]
            , (TextView) bindings[31]
            , (TextView) bindings[36]
            , (ImageView) bindings[30]
            , (ImageView) bindings[35]
            , (LinearLayout) bindings[41]
            , (Button) bindings[81]
            , (Button) bindings[82]
            , (Button) bindings[83]
            , (Button) bindings[84]
            , (Button) bindings[85]
        );
        // Clears the binding tag that mapBindings read on this view, now that the view is
        // reachable through its field.
        this.checkExtraLayout.setTag(null);
        // Slot 1 is the include holder, not the root view passed in, and this class is the only
        // place that keeps it.
        mRootLayout = (LinearLayout) bindings[1];
        mRootLayout.setTag(null);
        // Ties the root view to this binding, so the library can find this binding from the root
        // later.
        setRootTag(root);
        // Runs last so that every field is assigned before a rebind is requested. It replaces the
        // all-ones starting flags with the single bit 4.
        invalidateAll();
    }

    @Override
    public void setActivity(MinapNapbuActivity activity) {
    }

    @Override
    protected void executeBindings() {
        // The flags are cleared before the header runs. An invalidation that arrives during the
        // header's work therefore leaves a fresh nonzero value for the next pass instead of being
        // erased.
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
        // The header binding is the only work left, because this class has no expressions of its
        // own to evaluate.
        executeBindingsOn(this.header);
    }

    @Override
    public boolean hasPendingBindings() {
        // This binding's own flags are checked first, under the lock, and the header is asked only
        // when they are zero.
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the header counts as pending here, so executeBindings, and the header
        // pass it triggers, still runs.
        if (this.header.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // executeBindings never tests individual bits, so any nonzero value just means a pass
            // is pending; 4 is the bit used for a full invalidation.
            this.mDirtyFlags = 4;
        }
        // The header is invalidated as well, so a full invalidation also reaches the header's own
        // bindings.
        this.header.invalidateAll();
        // Schedules a pass of executeBindings instead of running it on the spot.
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // 3 is the property id of the activity variable. A true result tells the caller the
        // variable was accepted, even though setActivity ignores it; any other id, for example 5,
        // returns false.
        if (3 == variableId) {
            setActivity((MinapNapbuActivity) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are watched, so a change reported for any local field never
        // triggers a rebind.
        return false;
    }
}
