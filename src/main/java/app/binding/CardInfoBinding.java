/*
 * Binds the card number entry layout, with a bottom include and a top include, to the base class's
 * fields. invalidateAll sets 0x2 and invalidates both includes, and bindActivity sets 0x1.
 * executeBindings clears the flags and runs both includes, binding no view of its own. The
 * activity given to bindActivity is not stored, and setVariable accepts no variable id.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.mcard.add.CardInfoActivity;

/**
 * Binding for the charge card number entry screen. The keypad layout is found by its id, which
 * the secure keypad also uses.
 */
public class CardInfoBinding extends CardInfoBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        // Both includes sit directly in the root, slot 0. include_card_bottom lands in slot 4 and
        // include_card_top in slot 5.
        sIncludes.setIncludes(0, new String[] {"include_card_bottom", "include_card_top"}, new int[] {4, 5}, new int[] {R.layout.include_card_bottom, R.layout.include_card_top});
        sViewsWithIds = new SparseIntArray();
        // Slot 6 is found by id. Slots 1 to 3 are the tagged views cast in the constructor.
        sViewsWithIds.put(R.id.xk_keypad_root_layout, 6);
    }
    // dirty flag
    private long mDirtyFlags = -1L;

    public CardInfoBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private CardInfoBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 2. The arguments follow the base constructor's parameter order.
        super(bindingComponent, root, 2
            , (LinearLayout) bindings[1]
            , (Button) bindings[2]
            , (EditText) bindings[3]
            , (ConstraintLayout) bindings[0]
            , (LinearLayout) bindings[6]
            , (IncludeCardBottomBinding) bindings[4]
            , (IncludeCardTopBinding) bindings[5]
            );
        // Clears the tags that located these views during mapping.
        this.renewLayout.setTag(null);
        this.nextButton.setTag(null);
        this.cardNumberInput.setTag(null);
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x2L;
        }
        cardInfoBottom.invalidateAll();
        cardInfoTop.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (cardInfoBottom.hasPendingBindings()) {
            return true;
        }
        if (cardInfoTop.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void bindActivity(@Nullable CardInfoActivity activity) {
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for every id, so setting a variable by id leaves this binding unchanged.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are cleared without being read, because no view here depends on any bit.
        synchronized(this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(cardInfoBottom);
        executeBindingsOn(cardInfoTop);
    }
}
