/*
 * Concrete binding for the auto-charge layout: a static table assigns eighteen view slots and the
 * public constructor resolves them with mapBindings. The private constructor hands them by
 * position to CardAutoChargeBaseBinding and keeps the two include parents itself. invalidateAll
 * marks this binding and both includes dirty and requests a rebind, executeBindings clears the
 * flag and executes both includes, and hasPendingBindings checks all three.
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
import com.ex.plus_hipasscard.mcard.charge.CardAutoChargeMainActivity;

public class CardAutoChargeBinding extends CardAutoChargeBaseBinding
{
    /**
     * Slot 0 is the root, slots 1 and 2 are the views that contain the two includes, slots 3 and 4
     * receive the included bindings, and slots 5 to 17 come from the id table below.
     */
    private static final IncludedLayouts includes = new IncludedLayouts(18);
    private static final SparseIntArray viewIds;

    static
    {
        includes.setIncludes(1, new String[]{"include_card_menu_top"}, new int[]{3}, new int[]{R.layout.include_card_menu_top});
        includes.setIncludes(2, new String[]{"include_card_bottom"}, new int[]{4}, new int[]{R.layout.include_card_bottom});
        viewIds = new SparseIntArray();
        viewIds.put(R.id.iv_excard, 5);
        viewIds.put(R.id.card_info_box, 6);
        viewIds.put(R.id.tv_card_no, 7);
        viewIds.put(R.id.tv_card_aft_baln, 8);
        viewIds.put(R.id.tv_atmt_chrgg_yn, 9);
        viewIds.put(R.id.tv_card_stat, 10);
        viewIds.put(R.id.auto_charge_info, 11);
        viewIds.put(R.id.tv_base_payment, 12);
        viewIds.put(R.id.auto_charge_amt, 13);
        viewIds.put(R.id.type, 14);
        viewIds.put(R.id.account_info, 15);
        viewIds.put(R.id.btn_cancel_auto_charge, 16);
        viewIds.put(R.id.btn_apply_auto_charge, 17);
    }

    public CardAutoChargeBinding(DataBindingComponent component, View root)
    {
        this(component, root, mapBindings(component, root, 18, includes, viewIds));
    }

    private CardAutoChargeBinding(DataBindingComponent component, View root, Object[] bindings)
    {
        // localFieldCount is 2, one per include. Slot 3 goes to the headerLayout parameter as
        // CardMenuTopBinding and slot 4 to includeBottom as IncludeCardBottomBinding, so the casts must
        // match the included layouts. Slot 0, the root, is passed in the chargeLayout position,
        // which the base stores as cardInfoLayout.
        super(component, root, 2, (TextView) bindings[15], (TextView) bindings[13], (LinearLayout) bindings[11], (Button) bindings[17]
                , (Button) bindings[16], (LinearLayout) bindings[6], (LinearLayout) bindings[0], (IncludeCardBottomBinding) bindings[4], (CardMenuTopBinding) bindings[3], (ImageView) bindings[5],
                (TextView) bindings[9], (TextView) bindings[12], (TextView) bindings[8], (TextView) bindings[7], (TextView) bindings[10], (TextView) bindings[14]);
        // Every bit stays set until the invalidateAll call at the end replaces it with 8L.
        this.mDirtyFlags = -1L;
        this.cardInfoLayout.setTag(null);
        // Slots 1 and 2 are not passed to the base, so this class keeps them. This chargeLayout is
        // slot 2 and is not the base's cardInfoLayout, which arrived through the chargeLayout
        // parameter as slot 0.
        this.accountLayout = (LinearLayout) bindings[1];
        this.accountLayout.setTag(null);
        this.chargeLayout = (LinearLayout) bindings[2];
        this.chargeLayout.setTag(null);
        setRootTag(root);
        // Kept last because invalidateAll dereferences headerLayout and includeBottom, which the
        // super call assigns.
        this.invalidateAll();
    }

    @Override
    public void bindActivity(CardAutoChargeMainActivity vararg)
    {
    }

    @Override
    protected void executeBindings()
    {
        synchronized (this)
        {
            this.mDirtyFlags = 0L;
        }
        executeBindingsOn(this.headerLayout);
        executeBindingsOn(this.includeBottom);
    }

    @Override
    public void invalidateAll()
    {
        synchronized (this)
        {
            this.mDirtyFlags = 8L;
        }
        this.headerLayout.invalidateAll();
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
        // This binding's own flags come first, then the header include, then the bottom include;
        // the first one with pending work returns true.
        if (this.headerLayout.hasPendingBindings())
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
    private final LinearLayout accountLayout;
    private final LinearLayout chargeLayout;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No binding variable is accepted, so any id returns false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
