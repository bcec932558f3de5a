/*
 * Binds the refund application layout to typed fields of HipassRefundApplyBinding. The static
 * tables direct mapBindings to fill an 11-slot array: the root goes in slot 0, the include binding
 * in slot 1 and the views found by id in slots 2 to 10. The private constructor casts those slots
 * into the superclass and keeps the root itself. mDirtyFlags is the per-instance state: set by
 * invalidateAll, cleared by executeBindings and read by hasPendingBindings together with the
 * included binding's state.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.hipassRefund.HipassRefundApplyFragment;

public class HipassRefundApplyBindingImpl extends HipassRefundApplyBinding {

    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    /**
     * Every bit is set at construction, so the binding reads as pending until its first
     * executeBindings.
     */
    private long mDirtyFlags = -1L;
    /**
     * The root LinearLayout has no field in the superclass, so it is kept here to have its tag
     * cleared.
     */
    private final LinearLayout mboundView0;

    static {
        sIncludes = new IncludedLayouts(11);
        // The include sits under slot 0 and its binding goes into slot 1, which the constructor
        // casts to IncludeTopHipassBackBinding.
        sIncludes.setIncludes(0, new String[]{"include_top_hipass_back"}, new int[]{1}, new int[]{R.layout.include_top_hipass_back});
        // Id lookups cover slots 2 to 10; for example R.id.btn_apply lands in slot 10 and is
        // passed to the superclass as a Button.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_bank_name, 2);
        sViewsWithIds.put(R.id.edtv_name, 3);
        sViewsWithIds.put(R.id.edtv_account, 4);
        sViewsWithIds.put(R.id.btn_account_auth, 5);
        sViewsWithIds.put(R.id.edtv_phone_no, 6);
        sViewsWithIds.put(R.id.btn_phone_no_auth, 7);
        sViewsWithIds.put(R.id.btn_agree, 8);
        sViewsWithIds.put(R.id.btn_agree_info, 9);
        sViewsWithIds.put(R.id.btn_apply, 10);
    }

    public HipassRefundApplyBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The 11 here must equal the IncludedLayouts size, since every slot index above must fit
        // in the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private HipassRefundApplyBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the superclass parameter order, not slot order; slot 5 comes first and slot
        // 8 is the ImageButton. A type mismatch fails with ClassCastException.
        super(bindingComponent, root, 1
                , (Button) bindings[5]
                , (ImageButton) bindings[8]
                , (Button) bindings[9]
                , (Button) bindings[10]
                , (Button) bindings[7]
                , (EditText) bindings[4]
                , (EditText) bindings[3]
                , (EditText) bindings[6]
                , (IncludeTopHipassBackBinding) bindings[1]
                , (TextView) bindings[2]
        );
        // Initialize Views
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the tag that mapBindings used to find the root, then the root gets this binding's
        // tag and the first rebind is scheduled.
        this.mboundView0.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setActivity(HipassRefundApplyFragment Activity) {
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        // No variables are bound in this layout, so executing consists of letting mIncludeForm run
        // its pending bindings.
        ViewDataBinding.executeBindingsOn(mIncludeForm);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A pending change in the include also counts as pending for this binding.
        if (mIncludeForm.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets a nonzero flag under the lock before invalidating the include and scheduling
            // the rebind.
            mDirtyFlags = 0x4L;
        }
        mIncludeForm.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Id 3 is cast to HipassRefundApplyFragment, so an object of another type throws
        // ClassCastException; other ids return false.
        if (3 == variableId) {
            setActivity((HipassRefundApplyFragment) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so no field change requests a rebind.
        return false;
    }
}
