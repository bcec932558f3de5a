/*
 * Maps the NFC menu layout onto the views NfcBinding exposes and drives its two included layouts.
 * The static tables tell mapBindings where the includes sit and which ids to collect. The
 * constructor then casts the slots into the base and calls invalidateAll to mark a full rebind. A
 * pass only clears the flag and runs the includes, because no variable or observable field is
 * bound here.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ex.plus_hipasscard.R;

public class NfcBindingImpl extends app.binding.NfcBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Fourteen slots: 0 to 2 are tagged views, 3 and 4 hold the two include bindings, and 5 to
        // 13 are views found by id.
        sIncludes = new ViewDataBinding.IncludedLayouts(14);
        sIncludes.setIncludes(1, 
            new String[] {"include_top_home"},
            new int[] {3},
            new int[] {R.layout.include_top_home});
        // The card-bottom include lives inside slot 2 (layoutFooter), and its binding in slot 4
        // becomes the base's toolbarBinding.
        sIncludes.setIncludes(2, 
            new String[] {"include_card_bottom"},
            new int[] {4},
            new int[] {R.layout.include_card_bottom});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.nfc_menu_information, 5);
        sViewsWithIds.put(R.id.btn_usage_guide, 6);
        sViewsWithIds.put(R.id.btn_charge_guide, 7);
        sViewsWithIds.put(R.id.btn_query, 8);
        sViewsWithIds.put(R.id.btn_charge, 9);
        sViewsWithIds.put(R.id.btn_register, 10);
        sViewsWithIds.put(R.id.btn_lost, 11);
        sViewsWithIds.put(R.id.btn_refund, 12);
        sViewsWithIds.put(R.id.btn_minapnapbu, 13);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout layoutInner;
    @Nullable
    private final app.binding.IncludeTopHomeBinding topHomeBinding;
    @Nullable
    private final android.widget.LinearLayout layoutFooter;

    public NfcBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree once and fills the 14-slot array that the private
        // constructor then reads by position.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private NfcBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[6]
            , (app.binding.IncludeCardBottomBinding) bindings[4]
            , (android.widget.TextView) bindings[5]
            );
        // Clearing the tag removes the binding marker that mapBindings used to find this view.
        this.contentLayout.setTag(null);
        this.layoutInner = (android.widget.LinearLayout) bindings[1];
        this.layoutInner.setTag(null);
        this.topHomeBinding = (app.binding.IncludeTopHomeBinding) bindings[3];
        setContainedBinding(this.topHomeBinding);
        this.layoutFooter = (android.widget.LinearLayout) bindings[2];
        this.layoutFooter.setTag(null);
        setRootTag(root);
        // This runs after the field initializer set mDirtyFlags to all ones, and it replaces that
        // value with the single bit 0x4.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than OR-ing loses nothing, because this class sets no other bit
                // after construction.
                mDirtyFlags = 0x4L;
        }
        // Both includes are invalidated too, so hasPendingBindings stays true until they have run.
        topHomeBinding.invalidateAll();
        toolbarBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (topHomeBinding.hasPendingBindings()) {
            return true;
        }
        if (toolbarBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Flags are cleared before the includes run, so an invalidation that arrives meanwhile
            // stays pending.
            mDirtyFlags = 0;
        }
        executeBindingsOn(topHomeBinding);
        executeBindingsOn(toolbarBinding);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every variable id is refused, since this binding declares none.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
