/*
 * Binds the card password entry layout to typed view fields, with no expression bindings.
 * mapBindings fills an 11-slot array using the static include and id tables, and the private
 * constructor hands slots to the superclass and keeps the two include containers itself. The
 * dirty-flag word is shared under the object's lock by invalidateAll, hasPendingBindings and
 * executeBindings. Executing only forwards to the menuLayout and header includes.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ex.plus_hipasscard.R;

public class CardPasswordAddBindingImpl extends CardPasswordAddBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(11);
        // Slot 3 holds the binding of include_card_top, which the constructor reads as
        // IncludeCardTopBinding.
        sIncludes.setIncludes(
            1,
            new String[] {"include_card_top"},
            new int[] {3},
            new int[] {R.layout.include_card_top});
        sIncludes.setIncludes(
            2,
            new String[] {"include_card_bottom"},
            new int[] {4},
            new int[] {R.layout.include_card_bottom});
        // The keypad root, title, three XKEditText fields and the find button take slots 5 to 10,
        // which fit the array size of 11.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.xk_keypad_root_layout, 5);
        sViewsWithIds.put(R.id.tv_title, 6);
        sViewsWithIds.put(R.id.pwd0, 7);
        sViewsWithIds.put(R.id.pwd1, 8);
        sViewsWithIds.put(R.id.pwd2, 9);
        sViewsWithIds.put(R.id.btn_find_pw, 10);
    }
    // views
    private final android.widget.LinearLayout mboundView1;
    /**
     * mboundView1 and mboundView2 hold slots 1 and 2, the containers of the two includes. They are
     * not superclass fields, so the constructor assigns them after super.
     */
    private final android.widget.LinearLayout mboundView2;
    // variables
    private long mDirtyFlags = -1L;
    /**
     * mDirtyFlags starts at -1L, so pending work is reported before the first invalidateAll.
     */
    public CardPasswordAddBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private CardPasswordAddBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the local observable field count. Slot 3 is read as IncludeCardTopBinding and
        // slot 4 as IncludeCardBottomBinding, matching the sIncludes table.
        super(bindingComponent, root, 2
            , (android.widget.TextView) bindings[10]
            , (android.widget.LinearLayout) bindings[0]
            , (IncludeCardBottomBinding) bindings[4]
            , (IncludeCardTopBinding) bindings[3]
            , (com.nortevia.xecurekeypad.XKEditText) bindings[7]
            , (com.nortevia.xecurekeypad.XKEditText) bindings[8]
            , (com.nortevia.xecurekeypad.XKEditText) bindings[9]
            , (android.widget.TextView) bindings[6]
            , (android.widget.LinearLayout) bindings[5]
            );
        this.layoutRoot.setTag(null);
        // Slots 1 and 2 are read from the same array mapBindings filled, then their layout tags
        // are cleared like the root's.
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    /**
     * Keeps no reference to the activity, because nothing in executeBindings uses one.
     */
    @Override
    public void setActivity(com.ex.plus_hipasscard.mcard.add.CardPasswordAddActivity Activity) {
    }
    @Override
    protected void executeBindings() {
        // Flags are reset before the includes run, so a concurrent invalidate survives for the
        // next pass.
        synchronized (this) {
            mDirtyFlags = 0;
        }
        // nothing bound here; only the included layouts are executed
        executeBindingsOn(menuLayout);
        executeBindingsOn(header);
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Either include having pending work makes this binding pending too.
        if (menuLayout.hasPendingBindings()) {
            return true;
        }
        if (header.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any nonzero value marks pending work, because executeBindings checks no bit. Both
            // includes are invalidated before the rebind is requested.
            mDirtyFlags = 0x8L;
        }
        menuLayout.invalidateAll();
        header.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Accepts only variable id 3 and returns false otherwise.
        if (3 == variableId) {
            setActivity((com.ex.plus_hipasscard.mcard.add.CardPasswordAddActivity) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
