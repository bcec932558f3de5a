/*
 * Maps a nine-slot layout whose root at slot 0 hosts two included bars at slots 7 and 8, then
 * keeps only a dirty-flag word and hands rebind work to those two child bindings. No value or
 * listener is written to any view; the constructor only clears tags. invalidateAll and
 * bindActivity set flag bits and request a rebind, and executeBindings clears every bit and
 * flushes both includes. hasPendingBindings therefore stays true until that pass runs, or while
 * either child still has work.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.mcard.reissued.CardReissuedTermsActivity;

/**
 * Binding for the terms screen of a charge card reissue.
 */
public class CardReissuedTermsBinding extends CardReissuedTermsBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Both includes sit inside slot 0 and receive slots 7 and 8; the size 9 must equal the
        // count passed to mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(0, new String[] {"include_card_bottom", "include_card_menu_top"}, new int[] {7, 8}, new int[] {R.layout.include_card_bottom, R.layout.include_card_menu_top});
        // No view is matched by id here.
        sViewsWithIds = null;
    }
    // dirty flag
    private long mDirtyFlags = -1L;

    public CardReissuedTermsBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private CardReissuedTermsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2
            , (LinearLayout) bindings[1]
            , (Button) bindings[2]
            , (ConstraintLayout) bindings[0]
            , (LinearLayout) bindings[3]
            , (IncludeCardBottomBinding) bindings[7]
            , (CardMenuTopBinding) bindings[8]
            , (LinearLayout) bindings[4]
            , (CheckBox) bindings[5]
            , (LinearLayout) bindings[6]
            );
        this.termsLayout.setTag(null);
        this.agreeButton.setTag(null);
        this.contentLayout.setTag(null);
        this.checkLayout.setTag(null);
        ((LinearLayout) bindings[4]).setTag(null);
        this.agreeCheckBox.setTag(null);
        this.bottomLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Any nonzero value works, because executeBindings clears the flags without testing
            // bits.
            mDirtyFlags = 0x2L;
        }
        cardReissuedTermsBottom.invalidateAll();
        cardReissuedTermsTop.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (cardReissuedTermsBottom.hasPendingBindings()) {
            return true;
        }
        if (cardReissuedTermsTop.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void bindActivity(@Nullable CardReissuedTermsActivity activity) {
        synchronized(this) {
            // The activity argument is not stored; this only marks bit 1 so that a rebind pass
            // runs.
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for every id, so no activity can be set through setVariable.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(cardReissuedTermsBottom);
        executeBindingsOn(cardReissuedTermsTop);
    }
}
