/*
 * Connects the card bank terms layout to the data binding library without binding any expressions.
 * The static tables tell mapBindings which of the 21 array slots hold included layouts and which
 * hold views found only by id, and the private constructor hands those slots to the superclass as
 * typed views. The only state is one dirty-flag word, shared under the object's lock by
 * invalidateAll, hasPendingBindings and executeBindings. A rebind does nothing but run the two
 * included bindings.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ex.plus_hipasscard.R;

public class CardBankTermsBindingImpl extends CardBankTermsBinding {

    /**
     * Index 1 is the view that contains include_card_menu_top, whose binding lands in slot 3.
     * Index 2 contains include_card_bottom, whose binding lands in slot 4.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(21);
        sIncludes.setIncludes(
            1,
            new String[] {"include_card_menu_top"},
            new int[] {3},
            new int[] {R.layout.include_card_menu_top});
        sIncludes.setIncludes(
            2,
            new String[] {"include_card_bottom"},
            new int[] {4},
            new int[] {R.layout.include_card_bottom});
        // Views known only by id get the fixed slots 5 to 20. Every slot must stay below 21, the
        // size passed to IncludedLayouts and mapBindings, because that size fixes the array
        // length.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.apply_step, 5);
        sViewsWithIds.put(R.id.flow_check1, 6);
        sViewsWithIds.put(R.id.flow_check2, 7);
        sViewsWithIds.put(R.id.flow_text2, 8);
        sViewsWithIds.put(R.id.all_check, 9);
        sViewsWithIds.put(R.id.all_check_circle, 10);
        sViewsWithIds.put(R.id.layout_terms1, 11);
        sViewsWithIds.put(R.id.terms1, 12);
        sViewsWithIds.put(R.id.terms_detail1, 13);
        sViewsWithIds.put(R.id.layout_terms3, 14);
        sViewsWithIds.put(R.id.terms3, 15);
        sViewsWithIds.put(R.id.terms_detail2, 16);
        sViewsWithIds.put(R.id.layout_terms4, 17);
        sViewsWithIds.put(R.id.terms4, 18);
        sViewsWithIds.put(R.id.terms_detail4, 19);
        sViewsWithIds.put(R.id.btn_ok, 20);
    }
    // variables
    private long mDirtyFlags = -1L;
    /**
     * mDirtyFlags starts at -1L, with every bit set, so hasPendingBindings already reports true
     * before the constructor's own invalidateAll runs.
     */
    public CardBankTermsBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private CardBankTermsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the local observable field count given to the superclass. Each cast picks a
        // slot, so reordering the arguments would hand a view to the wrong field.
        super(bindingComponent, root, 2
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.CheckBox) bindings[10]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.Button) bindings[20]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.LinearLayout) bindings[1]
            , (IncludeCardBottomBinding) bindings[4]
            , (CardMenuTopBinding) bindings[3]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.CheckBox) bindings[12]
            , (android.widget.CheckBox) bindings[15]
            , (android.widget.CheckBox) bindings[18]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.LinearLayout) bindings[19]
            );
        // Clears the tags that mapBindings read to place these views. setRootTag then records this
        // binding on root, so the binding can be found from the view.
        this.layoutAgree2.setTag(null);
        this.rootLayout.setTag(null);
        this.layoutDetail.setTag(null);
        setRootTag(root);
        // Runs last, after every field is assigned, so the first scheduled rebind sees a fully
        // built object.
        invalidateAll();
    }
    /**
     * Keeps nothing, because executeBindings reads no value from the activity. setVariable can
     * therefore accept it without scheduling a rebind.
     */
    @Override
    public void setActivity(com.ex.plus_hipasscard.mcard.charge.CardBankTermsActivity Activity) {
    }
    @Override
    protected void executeBindings() {
        // The flags are cleared before the includes run, so an invalidate that arrives during the
        // pass sets a fresh bit and is not lost.
        synchronized (this) {
            mDirtyFlags = 0;
        }
        // nothing bound here; only the included layouts are executed
        executeBindingsOn(includeBottom);
        executeBindingsOn(includeTop);
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Work pending in either include counts as pending here, because executeBindings runs both
        // of them.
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
        synchronized (this) {
            // Any nonzero value is enough for hasPendingBindings, and executeBindings reads no
            // bit. The includes are invalidated before requestRebind, so the scheduled pass finds
            // them dirty.
            mDirtyFlags = 0x8L;
        }
        includeBottom.invalidateAll();
        includeTop.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only variable id 3 is accepted. Returning false for any other id tells the caller that
        // this binding has no such variable.
        if (3 == variableId) {
            setActivity((com.ex.plus_hipasscard.mcard.charge.CardBankTermsActivity) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
