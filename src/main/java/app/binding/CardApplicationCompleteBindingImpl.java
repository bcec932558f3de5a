/*
 * Binds the charge card application completion layout, where every view, including the root, is
 * found by binding tag and the two includes sit directly under the root. The public constructor
 * maps seven slots, and the private one casts them into the base fields, clears the tags and calls
 * invalidateAll. That call marks this binding and both includes dirty and asks for a single
 * rebind. executeBindings later clears the flags and runs each include, since this binding sets no
 * view values of its own.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.mcard.application.CardApplicationCompleteActivity;

/**
 * Binding for the charge card application completion screen.
 */
public class CardApplicationCompleteBindingImpl extends CardCompleteBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Seven slots: 0 to 4 are tagged views, and 5 and 6 hold the include bindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        // Both includes hang off the root at slot 0, the bottom stored at slot 5 and the menu top
        // at slot 6, which is what the casts in the private constructor expect.
        sIncludes.setIncludes(0, new String[] {"include_card_bottom", "include_card_menu_top"}, new int[] {5, 6}, new int[] {R.layout.include_card_bottom, R.layout.include_card_menu_top});
        // Null because no view is looked up by id, so every slot outside the includes comes from a
        // binding tag.
        sViewsWithIds = null;
    }
    // dirty flag
    private long mDirtyFlags = -1L;

    public CardApplicationCompleteBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private CardApplicationCompleteBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2
            , (LinearLayout) bindings[1]
            , (Button) bindings[2]
            , (ConstraintLayout) bindings[0]
            , (LinearLayout) bindings[3]
            , (IncludeCardBottomBinding) bindings[5]
            , (CardMenuTopBinding) bindings[6]
            , (ImageView) bindings[4]
            );
        // Clears the tags that mapBindings used to find these views. The image at slot 4 is
        // cleared straight from the array below.
        this.layoutContent.setTag(null);
        this.confirmButton.setTag(null);
        this.constraintLayout.setTag(null);
        this.layoutBottom.setTag(null);
        ((ImageView) bindings[4]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Uses a different bit from the 0x1 that setActivity sets. Any nonzero value keeps
            // hasPendingBindings true.
            mDirtyFlags = 0x2L;
        }
        includeBottom.invalidateAll();
        bindingCardTop.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (includeBottom.hasPendingBindings()) {
            return true;
        }
        if (bindingCardTop.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setActivity(@Nullable CardApplicationCompleteActivity activity) {
        synchronized(this) {
            // Marks bit 0x1 and notifies id 3, the same id setVariable accepts. The passed value
            // is not stored, so executeBindings has nothing to read from it.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (3 == variableId) {
            setActivity((CardApplicationCompleteActivity) variable);
            return true;
        }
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
        executeBindingsOn(includeBottom);
        executeBindingsOn(bindingCardTop);
    }
}
