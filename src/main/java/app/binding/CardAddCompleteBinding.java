/*
 * Concrete binding for the card-add completion layout: the public constructor resolves eleven view
 * slots with mapBindings, and the private one hands them by position to
 * CardAddCompleteActivityBinding. invalidateAll marks this binding and both included bindings
 * dirty and requests a rebind. executeBindings clears the flag and executes the header include,
 * then the footer include, and hasPendingBindings is true while any of the three has work.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.mcard.add.CardAddCompleteActivity;

public class CardAddCompleteBinding extends CardAddCompleteActivityBinding
{
    /**
     * Slot 0 is the root, slots 1 and 2 contain the two includes, slots 3 and 4 receive the
     * included bindings, and slots 5 to 10 come from the id table.
     */
    private static final IncludedLayouts includes = new IncludedLayouts(11);
    private static final SparseIntArray viewIds;

    static
    {
        includes.setIncludes(1, new String[]{"include_card_top"}, new int[]{3}, new int[]{R.layout.include_card_top});
        includes.setIncludes(2, new String[]{"include_card_bottom"}, new int[]{4}, new int[]{R.layout.include_card_bottom});
        viewIds = new SparseIntArray();
        viewIds.put(R.id.iv_excard, 5);
        viewIds.put(R.id.ex_card_number, 6);
        viewIds.put(R.id.charge_money, 7);
        viewIds.put(R.id.card_stat, 8);
        viewIds.put(R.id.btn_auto_charge, 9);
        viewIds.put(R.id.btn_ok, 10);
    }

    public CardAddCompleteBinding(DataBindingComponent component, View root)
    {
        this(component, root, mapBindings(component, root, 11, includes, viewIds));
    }

    private CardAddCompleteBinding(DataBindingComponent component, View root, Object[] bindings)
    {
        // localFieldCount is 2, one per included binding. Slot 3 is cast to IncludeCardTopBinding and
        // slot 4 to IncludeCardBottomBinding, so each cast must match the binding class of the layout
        // included there.
        super(component, root, 2, (LinearLayout) bindings[2], (Button) bindings[9], (Button) bindings[10], (TextView) bindings[8], (TextView) bindings[7],
                (ConstraintLayout) bindings[0], (TextView) bindings[6], (LinearLayout) bindings[1], (IncludeCardBottomBinding) bindings[4], (IncludeCardTopBinding) bindings[3],
                (ImageView) bindings[5]);
        // All bits stay set until the invalidateAll call below replaces them with 8L.
        this.mDirtyFlags = -1L;
        this.rootLayout.setTag(null);
        this.contentLayout.setTag(null);
        this.bottomLayout.setTag(null);
        setRootTag(root);
        // Kept last because invalidateAll uses headerBinding and footerBinding, which the super
        // call assigns.
        this.invalidateAll();
    }

    @Override
    protected void executeBindings()
    {
        synchronized (this)
        {
            // Only the flag reset is locked; the includes are executed after the lock is released.
            this.mDirtyFlags = 0L;
        }

        executeBindingsOn(this.headerBinding);
        executeBindingsOn(this.footerBinding);
    }

    @Override
    public void invalidateAll()
    {
        synchronized (this)
        {
            this.mDirtyFlags = 8L;
        }

        this.headerBinding.invalidateAll();
        this.footerBinding.invalidateAll();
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

        // The header include is asked before the footer include.
        if (this.headerBinding.hasPendingBindings())
        {
            return true;
        } else
        {
            if (this.footerBinding.hasPendingBindings())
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
    public void setActivity(CardAddCompleteActivity activity)
    {
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only variable id 3 is handled; its value is cast to CardAddCompleteActivity, so a value
        // of another type throws ClassCastException, and any other id returns false.
        if (3 == variableId) {
            setActivity((CardAddCompleteActivity) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
