/*
 * Binds the completion screen's layout. The constructor maps six slots, clears the view tags and
 * calls invalidateAll. setActivity stores the activity, sets bit 0x1, notifies property 3 and
 * requests a rebind. executeBindings tests no bit, though: it clears the flags and flushes both
 * includes. hasPendingBindings stays true while this binding's flags or either include have work.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.mcard.cancel.CardCancelCompleteActivity;

/**
 * Binding for the charge card deletion completion screen.
 */
public class CardCancelCompleteBindingImpl extends CardCancelCompleteBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        // Both includes sit in slot 0, the root itself, and fill slots 4 and 5. The text views in
        // slots 1 to 3 come from layout tags, so no id map is needed and null is passed.
        sIncludes.setIncludes(0, new String[] {"include_card_menu_top", "include_card_bottom"}, new int[] {4, 5}, new int[] {R.layout.include_card_menu_top, R.layout.include_card_bottom});
        sViewsWithIds = null;
    }
    // dirty flag
    private long mDirtyFlags = -1L;

    public CardCancelCompleteBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private CardCancelCompleteBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2
            , (LinearLayout) bindings[0]
            , (CardMenuTopBinding) bindings[4]
            , (IncludeCardBottomBinding) bindings[5]
            , (TextView) bindings[1]
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            );
        // Clears the tags that mapBindings read to place these views.
        this.rootLayout.setTag(null);
        this.balanceText.setTag(null);
        this.cardNoText.setTag(null);
        this.statusText.setTag(null);
        setRootTag(root);
        // Must follow super, which sets includeTop and includeBottom, because invalidateAll calls
        // into both.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x2 marks a full rebind. A later setActivity ORs in 0x1, giving 0x3 until
            // executeBindings clears it.
            mDirtyFlags = 0x2L;
        }
        includeTop.invalidateAll();
        includeBottom.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (includeTop.hasPendingBindings()) {
            return true;
        }
        if (includeBottom.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setActivity(@Nullable CardCancelCompleteActivity activity) {
        this.mActivity = activity;
        synchronized(this) {
            // No pass reads this bit, but it keeps hasPendingBindings true until the next
            // executeBindings.
            mDirtyFlags |= 0x1L;
        }
        // 3 is the same id that setVariable routes to this method.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (3 == variableId) {
            setActivity((CardCancelCompleteActivity) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false for every field change, so none schedules a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Own flags are cleared without being read, so this pass only flushes the two
            // includes.
            mDirtyFlags = 0;
        }
        executeBindingsOn(includeTop);
        executeBindingsOn(includeBottom);
    }
}
