/*
 * Concrete data binding for the card application auth screen. It maps nine view slots from the
 * inflated tree, wires two included layouts, and keeps a dirty flag that drives rebinding of
 * itself and both includes. invalidateAll marks the binding dirty and cascades to the includes.
 * executeBindings clears the flag and runs the includes' pending work, and hasPendingBindings asks
 * all three. The one accepted variable is routed through setVariable to setActivity.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.mcard.application.CardApplicationAuthActivity;

public class CardAuthBinding extends CardApplicationAuthBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes;
    @Nullable
    private static final android.util.SparseIntArray viewsWithIds;
    static {
        // Slot 1 hosts include_card_menu_top, whose binding lands in slot 3, and slot 2 hosts
        // include_card_bottom in slot 4. The size 9 must match the slot count passed to
        // mapBindings.
        includes = new ViewDataBinding.IncludedLayouts(9);
        includes.setIncludes(1, 
            new String[] {"include_card_menu_top"},
            new int[] {3},
            new int[] { R.layout.include_card_menu_top});
        includes.setIncludes(2, 
            new String[] {"include_card_bottom"},
            new int[] {4},
            new int[] { R.layout.include_card_bottom});
        // Views that have ids but no include take slots 5 to 8, keyed by resource id.
        viewsWithIds = new android.util.SparseIntArray();
        viewsWithIds.put(R.id.flow_check1, 5);
        viewsWithIds.put(R.id.flow_text1, 6);
        viewsWithIds.put(R.id.btn_phone_auth, 7);
        viewsWithIds.put(R.id.btn_ok, 8);
    }

    public CardAuthBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills one array of nine entries, and the private constructor then casts each
        // entry to its view or binding type.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, includes, viewsWithIds));
    }
    private CardAuthBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 3, include_card_menu_top, is passed as CardMenuTopBinding, and slot 4,
        // include_card_bottom, as IncludeCardBottomBinding.
        super(bindingComponent, root, 2
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.Button) bindings[8]
            , (android.widget.LinearLayout) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.LinearLayout) bindings[1]
            , (IncludeCardBottomBinding) bindings[4]
            , (CardMenuTopBinding) bindings[3]
            );
        // Mapping locates these views through their tags, so each tag is reset to null; setRootTag
        // then stores this binding on root.
        this.layoutRoot.setTag(null);
        ((android.widget.LinearLayout) bindings[1]).setTag(null);
        this.layoutButtons.setTag(null);
        setRootTag(root);
        // This runs after field initializers, so dirtyFlags ends at 0x8 from invalidateAll rather
        // than at its all-ones initial value.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x8L;
        }
        // The includes are invalidated outside the synchronized block, so this binding's lock is
        // never held while calling into them.
        includeTop.invalidateAll();
        includeBottom.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Checks its own flag first and then each include, returning true at the first one
            // with work pending.
            if (dirtyFlags != 0) {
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
    public void setActivity(@Nullable CardApplicationAuthActivity activity) {
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The flag is cleared before the includes run, so an invalidateAll that arrives while
            // they bind sets it again and is not lost.
            dirtyFlags = 0;
        }
        executeBindingsOn(includeTop);
        executeBindingsOn(includeBottom);
    }
    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only variable id 3 is taken. The value is cast to CardApplicationAuthActivity, so a
        // value of another type throws ClassCastException, while null passes the cast.
        if (3 == variableId) {
            setActivity((CardApplicationAuthActivity) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so a field change never schedules a rebind.
        return false;
    }
}
