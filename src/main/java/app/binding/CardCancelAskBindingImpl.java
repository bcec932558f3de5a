/*
 * Binds the card-cancel confirmation layout: the static tables tell mapBindings where each view
 * and each included layout lands in a ten-slot array, and the private constructor hands those
 * slots to the base class. No variable drives any view here. A binding pass therefore only clears
 * dirtyFlags, and invalidateAll, executeBindings and hasPendingBindings each pass the same work on
 * to the two included bindings, includeTop and includeBottom.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.mcard.cancel.CardCancelAskActivity;

public class CardCancelAskBindingImpl extends CardCancelAskBinding {

    private static final ViewDataBinding.IncludedLayouts includes;
    private static final SparseIntArray viewIds;

    static {
        // Ten slots: 0 is the root, 1 and 2 the layouts that hold the includes, 3 and 4 the
        // included bindings, and 5 to 9 the views listed in viewIds.
        includes = new ViewDataBinding.IncludedLayouts(10);
        includes.setIncludes(1
                , new String[] {"include_card_menu_top"}
                , new int[] {3}
                , new int[] {R.layout.include_card_menu_top});
        includes.setIncludes(2
                , new String[] {"include_card_bottom"}
                , new int[] {4}
                , new int[] {R.layout.include_card_bottom});
        viewIds = new SparseIntArray();
        viewIds.put(R.id.iv_excard, 5);
        viewIds.put(R.id.tv_card_no, 6);
        viewIds.put(R.id.tv_card_aft_baln, 7);
        viewIds.put(R.id.tv_card_stat, 8);
        viewIds.put(R.id.btn_next, 9);
    }


    /**
     * Starts with every bit set, so the object counts as pending until the constructor's
     * invalidateAll narrows it to 8L, the full-rebind bit.
     */
    private long dirtyFlags = -1L;

    private final LinearLayout llMenuTop;

    private final LinearLayout llBottom;

    public CardCancelAskBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, includes, viewIds));
    }
    private CardCancelAskBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2
                , (android.widget.Button) bindings[9]
                , (android.widget.LinearLayout) bindings[0]
                , (IncludeCardBottomBinding) bindings[4]
                , (CardMenuTopBinding) bindings[3]
                , (android.widget.ImageView) bindings[5]
                , (android.widget.TextView) bindings[7]
                , (android.widget.TextView) bindings[6]
                , (android.widget.TextView) bindings[8]
                );
        // Clears the tag mapBindings read to locate this view; llMenuTop and llBottom get the same
        // treatment below.
        contentLayout.setTag(null);
        this.llMenuTop = (LinearLayout) bindings[1];
        this.llMenuTop.setTag(null);
        this.llBottom = (LinearLayout) bindings[2];
        this.llBottom.setTag(null);
        setRootTag(root);
        // Must come after super(), which assigns includeBottom and includeTop; invalidateAll calls into
        // both.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // A nonzero flag here, or unbound work in either include, makes the whole binding pending.
        synchronized(this) {
            if(dirtyFlags != 0) {
                return true;
            }
        }
        if(includeBottom.hasPendingBindings()) {
            return true;
        }
        if(includeTop.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 8L;
        }
        includeBottom.invalidateAll();
        includeTop.invalidateAll();
        requestRebind();
    }

    @Override
    public void setActivity(CardCancelAskActivity Activity) {
    }
    @Override
    protected void executeBindings() {
        synchronized(this) {
            dirtyFlags = 0;
        }
        ViewDataBinding.executeBindingsOn(includeBottom);
        ViewDataBinding.executeBindingsOn(includeTop);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Id 3 is the activity variable; it is reported as handled, and any other id returns false
        // to say it was not.
        if (3 == variableId) {
            setActivity((CardCancelAskActivity) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so a field change never requests a rebind.
        return false;
    }
}
