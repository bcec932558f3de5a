/*
 * Implements the card application terms screen binding. It finds the views and two included
 * layouts once, hands them to the abstract base class, and on each pass runs only the included
 * bindings. The public constructor calls mapBindings to fill a 21-slot array. The private
 * constructor casts each slot to its view type, clears three view tags, stores the binding on the
 * root and calls invalidateAll to schedule the first pass. mDirtyFlags is the state shared by
 * invalidateAll, executeBindings and hasPendingBindings, and no value from the activity reaches
 * any view.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.mcard.application.CardApplicationTermsActivity;

public class CardApplicationTermsBindingImpl extends CardApplicationTermsBinding {

    /**
     * 21 slots: slot 0 is the root, slots 1 to 4 hold tagged views and include bindings, and slots
     * 5 to 20 come from viewsById.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(21);

    @Nullable
    private static final SparseIntArray viewsById;

    /**
     * Starts with all bits set; the constructor's invalidateAll replaces this with 0x8, and
     * executeBindings resets it to 0.
     */
    private long mDirtyFlags = -1L;

    static {
        // Example: the include_card_menu_top layout inside the view at slot 1 gets its binding in
        // slot 3, which the constructor casts to CardMenuTopBinding. The next line puts the bottom
        // include, which sits inside slot 2, in slot 4.
        sIncludes.setIncludes(1, new String[]{"include_card_menu_top"}, new int[]{3}, new int[]{R.layout.include_card_menu_top});
        sIncludes.setIncludes(2, new String[]{"include_card_bottom"}, new int[]{4}, new int[]{R.layout.include_card_bottom});

        viewsById = new SparseIntArray();
        viewsById.put(R.id.apply_step, 5);
        viewsById.put(R.id.flow_check1, 6);
        viewsById.put(R.id.flow_check2, 7);
        viewsById.put(R.id.flow_text2, 8);
        viewsById.put(R.id.all_check, 9);
        viewsById.put(R.id.all_check_circle, 10);
        viewsById.put(R.id.layout_terms1, 11);
        viewsById.put(R.id.terms1, 12);
        viewsById.put(R.id.terms_detail1, 13);
        viewsById.put(R.id.layout_terms3, 14);
        viewsById.put(R.id.terms3, 15);
        viewsById.put(R.id.terms_detail2, 16);
        viewsById.put(R.id.layout_terms6, 17);
        viewsById.put(R.id.terms6, 18);
        viewsById.put(R.id.terms_detail3, 19);
        viewsById.put(R.id.btn_ok, 20);
    }

    public CardApplicationTermsBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, viewsById));
    }

    private CardApplicationTermsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the local field count for the base class; bindings[20] becomes the Button and
        // bindings[0] the root ConstraintLayout.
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

        this.layoutContent.setTag(null);
        this.rootLayout.setTag(null);
        this.layoutHeader.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Takes the activity but stores nothing and marks nothing dirty, so setVariable with id 3
     * leaves every view unchanged.
     */
    @Override
    public void setActivity(@Nullable CardApplicationTermsActivity Activity) {
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // The flags are cleared but never read, because no bit selects a view update here; the
            // pass only forwards to the two includes.
            mDirtyFlags = 0;
        }

        executeBindingsOn(includeTop);
        executeBindingsOn(includeBottom);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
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
        synchronized (this) {
            // Any nonzero value keeps hasPendingBindings true until the next pass. The includes
            // are invalidated as well, so their own bindings rerun.
            mDirtyFlags = 0x8L;
        }
        includeTop.invalidateAll();
        includeBottom.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (3 == variableId) {
            setActivity((CardApplicationTermsActivity) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable field is tracked, so a change notification never triggers a rebind.
        return false;
    }
}
