/*
 * Maps the history detail layout onto its base binding and keeps its includes in step. The
 * constructor resolves nine slots with mapBindings, passes seven of them up, keeps the two include
 * containers itself, clears their binding tags and calls invalidateAll. invalidateAll,
 * hasPendingBindings and executeBindings each act on this binding's own flag word and then on the
 * toolbar and bottom tab includes. Nothing here reads the activity, so a pass only refreshes the
 * includes.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.mcard.history.CardChargeHistoryDetailActivity;

public class CardChargeHistoryDetailBindingImpl extends CardChargeHistoryDetailBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Nine slots: 0 is the root, passed up as contentLayout, 1 and 2 the include containers, 3
        // and 4 the included bindings, and 5 to 8 the views mapped by id.
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(1, new String[] {"include_card_menu_top"}, new int[] {3}, new int[] {com.ex.plus_hipasscard.R.layout.include_card_menu_top});
        sIncludes.setIncludes(2, new String[] {"include_card_bottom"}, new int[] {4}, new int[] {com.ex.plus_hipasscard.R.layout.include_card_bottom});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ex_card_number, 5);
        sViewsWithIds.put(R.id.charge_money, 6);
        sViewsWithIds.put(R.id.btn_cancel, 7);
        sViewsWithIds.put(R.id.btn_ok, 8);
    }
    /**
     * The base class has no field for the two include containers, so they are kept here only to
     * clear their binding tags.
     */
    private final LinearLayout mboundView1;
    private final LinearLayout mboundView2;

    public CardChargeHistoryDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private CardChargeHistoryDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2
            , (Button) bindings[7]
            , (Button) bindings[8]
            , (TextView) bindings[6]
            , (LinearLayout) bindings[0]
            , (TextView) bindings[5]
            , (IncludeCardBottomBinding) bindings[4]
            , (CardMenuTopBinding) bindings[3]
            );
        this.contentLayout.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
                if (mDirtyFlags != 0) {
                    return true;
                }
        }
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        if (bottomTab.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x8L;
        }
        toolbar.invalidateAll();
        bottomTab.invalidateAll();
        requestRebind();
    }

    @Override
    public void setActivity(CardChargeHistoryDetailActivity activity) {
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        ViewDataBinding.executeBindingsOn(this.toolbar);
        ViewDataBinding.executeBindingsOn(this.bottomTab);
    }

    /**
     * Declared after the methods, but field initializers run before the constructor body, so the
     * invalidateAll call there replaces the all-ones value with 0x8.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only id 3 is accepted, and its value goes to setActivity, which keeps nothing; any other
        // id returns false.
        if (3 == variableId) {
            setActivity((CardChargeHistoryDetailActivity) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
