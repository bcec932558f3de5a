/*
 * Connects the bank charge layout to data binding, although the layout has no binding expressions
 * of its own. The constructor maps 16 view slots, passes them to the parent and calls
 * invalidateAll, and executeBindings only clears the flags and runs the two included bindings.
 * setActivity ignores its argument, so an activity set through setVariable is not kept here. The
 * binding reports pending work when its own flags or either include has any.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.mcard.add.CardChargeBankActivity;

public class CardChargeBankBindingImpl extends CardChargeBankBinding {
    // -------------------------------------------------------------------------
    // Included layouts
    // -------------------------------------------------------------------------
    private static final ViewDataBinding.IncludedLayouts INCLUDES =
            new ViewDataBinding.IncludedLayouts(16);

    /**
     * Maps plain ids to slots 5 through 15 so that mapBindings can place views found by id.
     */
    private static final SparseIntArray ID_MAP;

    // -------------------------------------------------------------------------
    private long mDirtyFlags = -1L;

    static {
        INCLUDES.setIncludes(1, new String[]{"include_card_top"}, new int[]{3}, new int[]{R.layout.include_card_top});
        INCLUDES.setIncludes(2, new String[]{"include_card_bottom"}, new int[]{4}, new int[]{R.layout.include_card_bottom});
        ID_MAP = new SparseIntArray();
        ID_MAP.put(R.id.xk_keypad_root_layout, 5);
        ID_MAP.put(R.id.btn_change_account, 6);
        ID_MAP.put(R.id.bank_nm, 7);
        ID_MAP.put(R.id.account_number, 8);
        ID_MAP.put(R.id.account_name, 9);
        ID_MAP.put(R.id.amt, 10);
        ID_MAP.put(R.id.btn_amt_1, 11);
        ID_MAP.put(R.id.btn_amt_2, 12);
        ID_MAP.put(R.id.btn_amt_3, 13);
        ID_MAP.put(R.id.tv_non_withdrawal, 14);
        ID_MAP.put(R.id.btn_next, 15);
    }

    public CardChargeBankBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 16, INCLUDES, ID_MAP));
    }

    private CardChargeBankBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindData) {
        // The casts must follow the parent constructor's parameter order; index 3 is the top
        // include's binding, passed as IncludeCardTopBinding.
        super(bindingComponent, root, 2
                , (TextView) bindData[9], (TextView) bindData[8], (EditText) bindData[10],
                (TextView) bindData[7], (LinearLayout) bindData[2], (Button) bindData[11], (Button) bindData[12],
                (Button) bindData[13], (Button) bindData[6], (Button) bindData[15], (ConstraintLayout) bindData[0],
                (LinearLayout) bindData[1], (IncludeCardBottomBinding) bindData[4], (IncludeCardTopBinding) bindData[3],
                (TextView) bindData[14], (LinearLayout) bindData[5]
        );
        // Clears the tags on the three layout containers, and setRootTag then records this binding
        // on the root view.
        this.layoutInput.setTag(null);
        this.layoutContent.setTag(null);
        this.layoutRoot.setTag(null);
        setRootTag(root);
        // Marks 0x8, invalidates both includes and requests the first pass.
        invalidateAll();
    }

    @Override
    public void setActivity(CardChargeBankActivity activity) {}

    @Override
    protected void executeBindings() {
        // The flags are zeroed without being read because no view here depends on them.
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }

        // Runs the header include first and then the bottom include, each applying only its own
        // pending bindings.
        executeBindingsOn(this.header);
        executeBindingsOn(this.includeBottom);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        if (this.header.hasPendingBindings()) {
            return true;
        }
        // Pending work in either include counts as pending for the whole screen.
        if (this.includeBottom.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 is the only value this class ever assigns after construction.
            this.mDirtyFlags = 0x8L;
        }
        this.header.invalidateAll();
        this.includeBottom.invalidateAll();
        this.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // 3 is the activity variable id. It returns true even though setActivity keeps nothing.
        if (3 == variableId) {
            setActivity((CardChargeBankActivity) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are watched, so nothing triggers a rebind from here.
        return false;
    }
}
