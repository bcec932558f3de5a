/*
 * Concrete data binding for a refund form fragment with 24 view slots, no included layouts and no
 * binding expressions. The static id table lets mapBindings find the 23 views that have ids, and
 * the private constructor hands them to the abstract parent and keeps the root FrameLayout. The
 * dirty flags only record whether a pass is pending, because executeBindings has nothing to apply
 * beyond clearing them.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.hipassRefund.HipassRefundFragment;

public class HipassRefundBindingImpl extends HipassRefundBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Null because this layout includes no other layouts.
        sIncludes = null;
        // Slots 1 to 23 are found by id; slot 0 is the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_select_car_number, 1);
        sViewsWithIds.put(R.id.tv_wrok_date, 2);
        sViewsWithIds.put(R.id.iv_set_calendar, 3);
        sViewsWithIds.put(R.id.tv_route, 4);
        sViewsWithIds.put(R.id.edtv_phone_no, 5);
        sViewsWithIds.put(R.id.btn_phone_no_auth, 6);
        sViewsWithIds.put(R.id.edtv_refund_reason, 7);
        sViewsWithIds.put(R.id.tv_select_card, 8);
        sViewsWithIds.put(R.id.edtv_refund_amt, 9);
        sViewsWithIds.put(R.id.btn_attatch_image, 10);
        sViewsWithIds.put(R.id.recycler_relative_layout, 11);
        sViewsWithIds.put(R.id.imageRecyclerView, 12);
        sViewsWithIds.put(R.id.bt_type1, 13);
        sViewsWithIds.put(R.id.bt_type2, 14);
        sViewsWithIds.put(R.id.bt_type3, 15);
        sViewsWithIds.put(R.id.ll_attatch_image, 16);
        sViewsWithIds.put(R.id.tv_bank_name, 17);
        sViewsWithIds.put(R.id.edtv_name, 18);
        sViewsWithIds.put(R.id.edtv_account, 19);
        sViewsWithIds.put(R.id.btn_account_auth, 20);
        sViewsWithIds.put(R.id.btn_agree, 21);
        sViewsWithIds.put(R.id.btn_agree_info, 22);
        sViewsWithIds.put(R.id.btn_apply, 23);
    }
    // views
    private final android.widget.FrameLayout rootLayout;
    /**
     * All bits are set at first; the constructor's invalidateAll replaces them with 0x2.
     */
    private long mDirtyFlags = -1L;

    public HipassRefundBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 24 is the slot count: the root plus the 23 ids above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }
    private HipassRefundBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 0 because nothing observable is watched, which is also why
        // onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[13]
            , (android.widget.Button) bindings[14]
            , (android.widget.Button) bindings[15]
            , (android.widget.Button) bindings[20]
            , (android.widget.ImageButton) bindings[21]
            , (android.widget.Button) bindings[22]
            , (android.widget.Button) bindings[23]
            , (android.widget.Button) bindings[10]
            , (android.widget.Button) bindings[6]
            , (android.widget.EditText) bindings[19]
            , (android.widget.EditText) bindings[18]
            , (android.widget.EditText) bindings[5]
            , (android.widget.EditText) bindings[9]
            , (android.widget.EditText) bindings[7]
            , (androidx.recyclerview.widget.RecyclerView) bindings[12]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[2]
            );
        // The root view is kept privately, and its tag is cleared once mapping has finished with
        // it.
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * The fragment passed in is not stored, so setVariable with id 3 completes without changing
     * any state or requesting a rebind.
     */
    @Override
    public void setActivity(HipassRefundFragment Activity) {
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Any earlier bits are replaced, and requestRebind then schedules a pass whose only
            // effect is to clear them.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        // With no expressions or included bindings, a pass only clears the flags.
        // hasPendingBindings is therefore true from invalidateAll until the next pass.
        synchronized(this) {
            mDirtyFlags = 0x0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Id 3 is routed to setActivity. Other ids return false, and a value that is not a
        // HipassRefundFragment fails the cast.
        if (3 == variableId) {
            setActivity((HipassRefundFragment) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
