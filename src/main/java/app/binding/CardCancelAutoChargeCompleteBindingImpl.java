/*
 * Binds a completion layout whose own views carry no data. The constructor maps six slots through
 * mapBindings, clears the view tags and calls invalidateAll, which marks this binding and both
 * includes dirty and requests a rebind. executeBindings then only clears the flags and flushes the
 * top and bottom includes. hasPendingBindings reports true while this binding or either include
 * still has work. setActivity and setVariable accept the activity but store nothing.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.mcard.charge.CardCancelAutoChargeComplete;

public class CardCancelAutoChargeCompleteBindingImpl extends CardCancelAutoChargeCompleteBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Six slots: 0 is the root, 1 and 2 the containers of the top and bottom includes, 3 and 4
        // those included bindings, and 5 the button; the same 6 goes to mapBindings below.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(1, new String[]{"include_card_top"}, new int[]{3}, new int[]{R.layout.include_card_top});
        sIncludes.setIncludes(2, new String[]{"include_card_bottom"}, new int[]{4}, new int[]{R.layout.include_card_bottom});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.btn_ok, 5);
    }

    public CardCancelAutoChargeCompleteBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private CardCancelAutoChargeCompleteBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts must follow the parent constructor's parameter order; the slot numbers must
        // match the static tables.
        super(bindingComponent, root, 2
            , (LinearLayout) bindings[2]
            , (Button) bindings[5]
            , (ConstraintLayout) bindings[0]
            , (LinearLayout) bindings[1]
            , (IncludeCardBottomBinding) bindings[4]
            , (IncludeCardTopBinding) bindings[3]
            );
        // Clears the tags that mapBindings used to locate these views.
        this.containerLayout.setTag(null);
        this.contentLayout.setTag(null);
        this.footerLayout.setTag(null);
        setRootTag(root);
        // Runs last, after super has assigned includeTop and includeBottom, because invalidateAll
        // calls into both.
        invalidateAll();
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
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x8L;
        }
        includeTop.invalidateAll();
        includeBottom.invalidateAll();
        requestRebind();
    }

    /**
     * The body is empty, so the activity is neither kept nor flagged and no rebind follows.
     */
    @Override
    public void setActivity(CardCancelAutoChargeComplete activity) {
    }

    @Override
    protected void executeBindings() {
        // Clearing is this pass's only own work; no bit is tested.
        synchronized(this) {
            mDirtyFlags = 0;
        }
        ViewDataBinding.executeBindingsOn(this.includeTop);
        ViewDataBinding.executeBindingsOn(this.includeBottom);
    }

    /**
     * All bits are set until the constructor's invalidateAll stores 0x8; after that only 0x8 and 0
     * are ever stored.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only id 3 is routed to setActivity; any other id returns false to show it was not
        // handled.
        if (3 == variableId) {
            setActivity((CardCancelAutoChargeComplete) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false for every field change, so none schedules a rebind.
        return false;
    }
}
