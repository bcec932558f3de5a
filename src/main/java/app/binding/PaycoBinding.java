/*
 * Binds a layout of 13 views found by id, with no included layouts and no bound values. The
 * constructor maps 14 slots and passes slots 1 to 13 to the base binding by position. It keeps the
 * view at slot 0 as layoutRoot. executeBindings only clears the dirty mask, and hasPendingBindings
 * reports whether the mask is non-zero, both under a lock on the binding.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.sns.PaycoActivity;

public class PaycoBinding extends PaycoActivityBinding {

    /**
     * Null because the layout has no includes, so mapBindings uses only the id table.
     */
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Ids map to slots 1 through 13, and slot 0 is the root, which gives 14 slots.
     */
    private static final SparseIntArray viewsById;
    /**
     * Starts at -1 and becomes 2 in the constructor's invalidateAll.
     */
    private long dirtyFlags = -1;
    private final LinearLayout layoutRoot;

    static {
        viewsById = new SparseIntArray();
        viewsById.put(R.id.ll_payco_view, 1);
        viewsById.put(R.id.tv_payco_text, 2);
        viewsById.put(R.id.tv_payco_confirm, 3);
        viewsById.put(R.id.ll_joinView, 4);
        viewsById.put(R.id.tv_name, 5);
        viewsById.put(R.id.edtv_id, 6);
        viewsById.put(R.id.tv_id_auth, 7);
        viewsById.put(R.id.tv_mobile, 8);
        viewsById.put(R.id.edtv_email, 9);
        viewsById.put(R.id.edtv_carNo, 10);
        viewsById.put(R.id.tv_carNo_auth, 11);
        viewsById.put(R.id.tv_cancel, 12);
        viewsById.put(R.id.tv_confirm, 13);
    }

    public PaycoBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, includes, viewsById));
    }

    private PaycoBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local observed fields are declared, which matches onFieldChange handling none. The
        // first argument is slot 10, edtv_carNo, because the casts follow the superclass parameter
        // order rather than slot order.
        super(bindingComponent, root, 0,
                (EditText) bindings[10], (EditText) bindings[9], (EditText) bindings[6], (LinearLayout) bindings[4],
                (LinearLayout) bindings[1], (TextView) bindings[12], (TextView) bindings[11], (TextView) bindings[13],
                (TextView) bindings[7], (TextView) bindings[8], (TextView) bindings[5], (TextView) bindings[3],
                (TextView) bindings[2]);
        this.layoutRoot = (LinearLayout) bindings[0];
        this.layoutRoot.setTag(null);
        setRootTag(root);
        // Schedules the first rebind once the views are held.
        invalidateAll();
    }

    /**
     * Accepts the activity without storing it or changing the mask.
     */
    @Override
    public void setActivity(PaycoActivity activity) {
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // With no includes and no expressions, clearing the mask is the whole pass.
            dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 2 is the only bit this binding sets, and any non-zero value makes hasPendingBindings
            // return true.
            dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Id 3 is consumed as the activity; other ids return false.
        if (3 == variableId) {
            setActivity((PaycoActivity) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
