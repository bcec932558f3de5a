/*
 * Binds the card-select screen layout to typed view fields. Two static tables tell mapBindings
 * where each view and include goes in a 16-slot array. The public constructor fills that array,
 * and the private constructor casts each slot into the fields of CardApplicationCardSelectBinding
 * and then tags the root view. The only per-instance state here is mDirtyFlags. invalidateAll sets
 * it and schedules a rebind, executeBindings clears it and runs the two included bindings, and
 * hasPendingBindings reports it together with theirs.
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
import androidx.databinding.ViewDataBinding;

import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.mcard.application.CardApplicationCardSelectActivity;

public class CardApplicationCardSelectBindingImpl extends CardApplicationCardSelectBinding {

    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    /**
     * Starts with every bit set, so the binding counts as pending from construction until the
     * first executeBindings; invalidateAll then replaces it with a single flag.
     */
    private long mDirtyFlags = -1L;

    static {
        // Sized 16, the same slot count the constructor gives mapBindings, so every include index
        // below must fall inside 0 to 15.
        sIncludes = new IncludedLayouts(16);
        // The include inside view slot 1 is bound into slot 3, which is cast to CardMenuTopBinding
        // below; the include inside slot 2 goes into slot 4 as IncludeCardBottomBinding.
        sIncludes.setIncludes(1, new String[]{"include_card_menu_top"}, new int[]{3}, new int[]{R.layout.include_card_menu_top});
        sIncludes.setIncludes(2, new String[]{"include_card_bottom"}, new int[]{4}, new int[]{R.layout.include_card_bottom});
        // Views found by id fill slots 5 to 15; for example R.id.btn_ok lands in slot 15 and
        // reaches the superclass as the Button. Slots 0 to 4 hold the root, the two include hosts
        // and the two includes.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.apply_step1, 5);
        sViewsWithIds.put(R.id.flow_check1, 6);
        sViewsWithIds.put(R.id.flow_check2, 7);
        sViewsWithIds.put(R.id.apply_step2, 8);
        sViewsWithIds.put(R.id.gray_card_minus, 9);
        sViewsWithIds.put(R.id.gray_card_count, 10);
        sViewsWithIds.put(R.id.gray_card_plus, 11);
        sViewsWithIds.put(R.id.blue_card_minus, 12);
        sViewsWithIds.put(R.id.blue_card_count, 13);
        sViewsWithIds.put(R.id.blue_card_plus, 14);
        sViewsWithIds.put(R.id.btn_ok, 15);
    }

    public CardApplicationCardSelectBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }

    private CardApplicationCardSelectBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts must follow the superclass constructor's parameter order, not slot order. A slot
        // holding a view of another type fails here with ClassCastException.
        super(bindingComponent, root, 2
                , (LinearLayout) bindings[5]
                , (LinearLayout) bindings[8]
                , (TextView) bindings[13]
                , (LinearLayout) bindings[12]
                , (LinearLayout) bindings[14]
                , (LinearLayout) bindings[2]
                , (Button) bindings[15]
                , (ConstraintLayout) bindings[0]
                , (ImageView) bindings[6]
                , (ImageView) bindings[7]
                , (TextView) bindings[10]
                , (LinearLayout) bindings[9]
                , (LinearLayout) bindings[11]
                , (LinearLayout) bindings[1]
                , (IncludeCardBottomBinding) bindings[4]
                , (CardMenuTopBinding) bindings[3]
        );
        // Initialize Views
        this.mLayoutFive.setTag(null);
        this.mContainer.setTag(null);
        this.mLayoutOne.setTag(null);

        // Stores this binding on the root view so it can later be looked up from that view.
        setRootTag(root);
        // Marks this binding and both includes dirty and schedules the first executeBindings.
        invalidateAll();
    }

    @Override
    public void setActivity(CardApplicationCardSelectActivity Activity) {
    }

    @Override
    protected void executeBindings() {
        // The flags are reset under the instance lock, the same lock invalidateAll and
        // hasPendingBindings take, so a concurrent invalidation is not torn by this write.
        synchronized (this) {
            mDirtyFlags = 0;
        }
        // No view here is bound to a variable, so the only work is letting the top and bottom
        // includes run their own pending bindings.
        ViewDataBinding.executeBindingsOn(includeTop);
        ViewDataBinding.executeBindingsOn(includeBottom);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Own flags are checked first; any nonzero value, including the initial -1, counts as
            // pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A pending change in either include also keeps this binding pending.
        if (includeTop.hasPendingBindings()) {
            return true;
        }
        if (includeBottom.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x8L;
        }
        includeTop.invalidateAll();
        includeBottom.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only variable id 3 is handled, cast to the activity type, so a value of another type
        // throws ClassCastException; any other id returns false to tell the caller it was not
        // taken.
        if (3 == variableId) {
            setActivity((CardApplicationCardSelectActivity) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so field changes never request a rebind.
        return false;
    }
}
