/*
 * Concrete binding for the layout bound to CardChargeBankWonAuthActivity: the public constructor
 * maps ten view slots with mapBindings, and the private one passes them by position to
 * CardChargeBankWonAuthBaseBinding. invalidateAll flags this binding and its two includes and
 * requests a rebind. executeBindings clears the flag and executes the header include, then the
 * bottom include, and hasPendingBindings is true while any of the three has work.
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

import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.mcard.add.CardChargeBankWonAuthActivity;

public class CardChargeBankWonAuthBinding extends CardChargeBankWonAuthBaseBinding
{
    /**
     * Ten slots: 0 is the root, 1 and 2 contain the top and bottom includes, 3 and 4 receive those
     * included bindings, and 5 to 9 come from the ids below.
     */
    private static final IncludedLayouts includes = new IncludedLayouts(10);
    private static final SparseIntArray viewIds;

    static
    {
        includes.setIncludes(1, new String[]{"include_card_top"}, new int[]{3}, new int[]{R.layout.include_card_top});
        includes.setIncludes(2, new String[]{"include_card_bottom"}, new int[]{4}, new int[]{R.layout.include_card_bottom});
        viewIds = new SparseIntArray();
        viewIds.put(R.id.xk_keypad_root_layout, 5);
        viewIds.put(R.id.bank_nm, 6);
        viewIds.put(R.id.account_number, 7);
        viewIds.put(R.id.auth_no, 8);
        viewIds.put(R.id.btn_next, 9);
    }

    public CardChargeBankWonAuthBinding(DataBindingComponent component, View root)
    {
        this(component, root, mapBindings(component, root, 10, includes, viewIds));
    }

    private CardChargeBankWonAuthBinding(DataBindingComponent component, View root, Object bindings[])
    {
        // localFieldCount is 2, one per include. Slot 2, the parent of include_card_bottom, is
        // passed as keypadLayout, and slot 1 as infoLayout. Slot 3 must be an IncludeCardTopBinding and
        // slot 4 an IncludeCardBottomBinding.
        super(component, root, 2, (TextView) bindings[7], (EditText) bindings[8], (TextView) bindings[6], (LinearLayout) bindings[2],
                (Button) bindings[9], (ConstraintLayout) bindings[0], (LinearLayout) bindings[1], (IncludeCardBottomBinding) bindings[4], (IncludeCardTopBinding) bindings[3], (LinearLayout) bindings[5]);
        // All bits stay set until invalidateAll at the end of this constructor replaces them with
        // 8L.
        this.mDirtyFlags = -1L;
        // Clears the tags on the three container views passed to the base, once mapping is done.
        this.keypadLayout.setTag(null);
        this.rootLayout.setTag(null);
        this.infoLayout.setTag(null);
        setRootTag(root);
        // Must follow the super call, since invalidateAll uses includeHeader and includeBottom.
        this.invalidateAll();
    }

    @Override
    public void bindActivity(CardChargeBankWonAuthActivity chargeBankWonAuthActivity)
    {
    }

    @Override
    protected void executeBindings()
    {
        synchronized (this)
        {
            // Only the flag reset is locked; the include bindings run after the lock is released.
            this.mDirtyFlags = 0L;
        }
        executeBindingsOn(this.includeHeader);
        executeBindingsOn(this.includeBottom);
    }

    @Override
    public void invalidateAll()
    {
        synchronized (this)
        {
            this.mDirtyFlags = 8L;
        }
        this.includeHeader.invalidateAll();
        this.includeBottom.invalidateAll();
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings()
    {
        synchronized (this)
        {
            if (this.mDirtyFlags != 0L)
            {
                return true;
            }
        }
        if (this.includeHeader.hasPendingBindings())
        {
            return true;
        } else
        {
            if (this.includeBottom.hasPendingBindings())
            {
                return true;
            } else
            {
                return false;
            }
        }
    }

    private long mDirtyFlags;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Accepts no variables, so every id returns false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
