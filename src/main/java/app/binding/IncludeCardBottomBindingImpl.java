/*
 * Concrete binding for an included layout of six buttons, six images, six linear layouts and six
 * text views, with no nested includes and no variables. The public constructor maps twenty-five
 * view slots, and the private one passes twenty-four of them to IncludeCardBottomBinding and keeps
 * the root itself. invalidateAll sets the dirty flag to 1L, executeBindings clears it, and
 * hasPendingBindings reads it, so pending work ends after the first execution.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.ex.plus_hipasscard.R;

public class IncludeCardBottomBindingImpl extends IncludeCardBottomBinding
{
    /**
     * Null because this layout contains no nested includes, so mapBindings fills only the root and
     * the id-mapped views.
     */
    private static final IncludedLayouts includes = null;
    /**
     * Ids map to slots 1 to 24 in groups of four, each group being a layout, an image, a text view
     * and a button.
     */
    private static final SparseIntArray viewIds = new SparseIntArray();

    static
    {
        viewIds.put(R.id.layout_non_payment, 1);
        viewIds.put(R.id.iv_won, 2);
        viewIds.put(R.id.tv_won, 3);
        viewIds.put(R.id.btn_bottom_minap, 4);
        viewIds.put(R.id.layout_history, 5);
        viewIds.put(R.id.iv_bill, 6);
        viewIds.put(R.id.tv_bill, 7);
        viewIds.put(R.id.btn_bottom_card, 8);
        viewIds.put(R.id.layout_pre_payment_card, 9);
        viewIds.put(R.id.iv_excard, 10);
        viewIds.put(R.id.tv_excard, 11);
        viewIds.put(R.id.btn_bottom_nfc, 12);
        viewIds.put(R.id.layout_m_card_bottom, 13);
        viewIds.put(R.id.iv_mcard, 14);
        viewIds.put(R.id.tv_mcard, 15);
        viewIds.put(R.id.btn_bottom_mcard, 16);
        viewIds.put(R.id.layout_refund_bottom, 17);
        viewIds.put(R.id.iv_refundcash, 18);
        viewIds.put(R.id.tv_refundcash, 19);
        viewIds.put(R.id.btn_bottom_refund, 20);
        viewIds.put(R.id.layout_smart_toling_payment, 21);
        viewIds.put(R.id.iv_smart_toling_won, 22);
        viewIds.put(R.id.tv_smart_toling_won, 23);
        viewIds.put(R.id.btn_bottom_smart_toling, 24);
    }

    public IncludeCardBottomBindingImpl(DataBindingComponent component, View root)
    {
        this(component, root, mapBindings(component, root, 25, includes, viewIds));
    }

    private IncludeCardBottomBindingImpl(DataBindingComponent component, View root, Object[] bindings)
    {
        // localFieldCount is 0 because nothing observable or included is tracked. The arguments
        // are grouped as six buttons, six images, six layouts and six text views, and the slot
        // order inside each group must match the base constructor's parameters.
        super(component, root, 0, (Button) bindings[8], (Button) bindings[16], (Button) bindings[4], (Button) bindings[12], (Button) bindings[20], (Button) bindings[24], (ImageView) bindings[6]
                , (ImageView) bindings[10], (ImageView) bindings[14], (ImageView) bindings[18], (ImageView) bindings[22], (ImageView) bindings[2],
                (LinearLayout) bindings[5], (LinearLayout) bindings[13], (LinearLayout) bindings[1], (LinearLayout) bindings[9], (LinearLayout) bindings[17],
                (LinearLayout) bindings[21], (TextView) bindings[7], (TextView) bindings[11], (TextView) bindings[15], (TextView) bindings[19], (TextView) bindings[23], (TextView) bindings[3]);

        this.mDirtyFlags = -1L;
        // Slot 0, the root, is not passed to the base, so it is kept here and its tag is cleared.
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        this.invalidateAll();
    }

    @Override
    protected void executeBindings()
    {
        synchronized (this)
        {
            // Only resets the flag; with no variables there are no expressions to evaluate.
            this.mDirtyFlags = 0L;
        }

    }

    @Override
    public void invalidateAll()
    {
        synchronized (this)
        {
            this.mDirtyFlags = 1L;
        }

        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings()
    {
        synchronized (this)
        {
            return this.mDirtyFlags != 0L;
        }
    }

    private long mDirtyFlags;
    private final LinearLayout rootLayout;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
