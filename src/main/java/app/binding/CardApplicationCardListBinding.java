/*
 * Binds the card list screen's layout to the fields of CardListBinding. mapBindings fills an
 * 11-slot array, placing the menu-top include in slot 3, the bottom include in slot 4 and six
 * views found by id in slots 5 to 10. The private constructor casts them into the superclass and
 * into two private LinearLayouts. It accepts no data-binding variables; a synchronized dirty-flag
 * word plus the two includes decide when bindings are pending.
 */
package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ex.plus_hipasscard.R;

public class CardApplicationCardListBinding extends CardListBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Sized to the 11 slots given to mapBindings. The include inside slot 1 goes to slot 3,
        // and the one inside slot 2 to slot 4.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(11);
        sIncludes.setIncludes(1, new String[]{"include_card_menu_top"}, new int[]{3}, new int[]{com.ex.plus_hipasscard.R.layout.include_card_menu_top});
        sIncludes.setIncludes(2, new String[]{"include_card_bottom"}, new int[]{4}, new int[]{com.ex.plus_hipasscard.R.layout.include_card_bottom});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.sv_card_hist, 5);
        sViewsWithIds.put(R.id.tv_lost_guide2, 6);
        sViewsWithIds.put(R.id.layout_search_result, 7);
        sViewsWithIds.put(R.id.lv_card_list, 8);
        sViewsWithIds.put(R.id.layout_search_result_no, 9);
        sViewsWithIds.put(R.id.btn_ok, 10);
    }
    /**
     * Starts with every bit set; the constructor's invalidateAll replaces it with 0x8.
     */
    private long mDirtyFlags = -1L;
    // views
    private final android.widget.LinearLayout mboundView0;
    private final android.widget.LinearLayout mboundView1;

    public CardApplicationCardListBinding(@androidx.annotation.NonNull DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private CardApplicationCardListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow CardListBinding's constructor order. Slot 3 is cast to
        // CardMenuTopBinding and slot 4 to IncludeCardBottomBinding.
        super(bindingComponent, root, 2
            , (android.widget.Button) bindings[10]
            , (android.widget.LinearLayout) bindings[0]
            , (IncludeCardBottomBinding) bindings[4]
            , (CardMenuTopBinding) bindings[3]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.ListView) bindings[8]
            , (android.widget.ScrollView) bindings[5]
            , (android.widget.TextView) bindings[6]
            );
        this.layoutLeft.setTag(null);
        // mboundView0 holds slot 1 and mboundView1 holds slot 2, the two views that contain the
        // includes; their tags are cleared like layoutLeft's.
        this.mboundView0 = (android.widget.LinearLayout) bindings[1];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[2];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setActivity(@androidx.annotation.Nullable com.ex.plus_hipasscard.mcard.application.CardApplicationCardListActivity Activity) {
        // The layout has no expressions that use the activity.
    }

    @Override
    protected void executeBindings() {
        // Only resets the flags and runs the includes, bottom first, since the layout has no
        // expressions.
        synchronized(this) {
            mDirtyFlags = 0;
        }
        ViewDataBinding.executeBindingsOn(includeBottom);
        ViewDataBinding.executeBindingsOn(includeTop);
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
        if (includeTop.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Marks this binding dirty and invalidates both includes before requestRebind, so
            // hasPendingBindings stays true until the next executeBindings.
            mDirtyFlags = 0x8L;
        }
        includeBottom.invalidateAll();
        includeTop.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every id is refused, so setActivity can only be reached by calling it directly.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
