/*
 * Binds a layout that holds a menu-style top include and a card bottom include around guide texts,
 * an image, a balance text, a warning row and a button. The constructor fills an 11-slot view
 * array, passes the typed views to the superclass, keeps the two include containers in its own
 * fields, and queues a first rebind. No view takes data, so executeBindings() only clears the
 * dirty flags and invalidateAll() only sets them. Both methods, like hasPendingBindings(), also
 * pass through to the two includes.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.mcard.reissued.CardReissuedActivity;

public class CardReissuedBindingImpl extends CardReissuedBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final LinearLayout mboundView1;
    @NonNull
    private final LinearLayout mboundView2;
    /**
     * All bits set, so the binding counts as pending until executeBindings() runs.
     */
    private long mDirtyFlags = -1L;

    static {
        // Eleven slots: 0 the root (layoutTop), 1 and 2 the include containers, 3 and 4 the
        // included bindings, and 5 to 10 the views mapped by id.
        sIncludes = new ViewDataBinding.IncludedLayouts(11);
        sIncludes.setIncludes(1, new String[]{"include_card_menu_top"}, new int[]{3},
                new int[]{R.layout.include_card_menu_top});
        sIncludes.setIncludes(2, new String[]{"include_card_bottom"}, new int[]{4},
                new int[]{R.layout.include_card_bottom});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_lost_guide2, 5);
        sViewsWithIds.put(R.id.tv_lost_guide3, 6);
        sViewsWithIds.put(R.id.iv_excard, 7);
        sViewsWithIds.put(R.id.tv_card_aft_baln, 8);
        sViewsWithIds.put(R.id.ll_warning_balance, 9);
        sViewsWithIds.put(R.id.btn_save_lost, 10);
    }

    public CardReissuedBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private CardReissuedBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The top include is cast to CardMenuTopBinding, the type that matches the
        // include_card_menu_top layout set for slot 3.
        super(bindingComponent, root, 2
                , (Button) bindings[10]
                , (LinearLayout) bindings[0]
                , (IncludeCardBottomBinding) bindings[4]
                , (CardMenuTopBinding) bindings[3]
                , (ImageView) bindings[7]
                , (LinearLayout) bindings[9]
                , (TextView) bindings[8]
                , (TextView) bindings[5]
                , (TextView) bindings[6]
        );
        // Tags on the root and both containers are cleared once mapping has used them.
        this.layoutTop.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.setRootTag(root);
        // After super, so includeTop and includeBottom are set when invalidateAll() reaches them.
        this.invalidateAll();
    }

    @Override
    public void setActivity(@Nullable CardReissuedActivity Activity) {
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // The flags are cleared under the lock, and then each include is bound.
            this.mDirtyFlags = 0;
        }
        ViewDataBinding.executeBindingsOn(this.includeTop);
        ViewDataBinding.executeBindingsOn(this.includeBottom);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Pending if this binding's own flags or either include's are set.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (this.includeTop.hasPendingBindings()) {
            return true;
        }
        if (this.includeBottom.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any non-zero value marks a pass as due, and the particular bit is never tested.
            mDirtyFlags = 0x8L;
        }
        // Invalidates both includes so they rebind with this binding.
        this.includeTop.invalidateAll();
        this.includeBottom.invalidateAll();
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Id 3 goes to setActivity, and any other id returns false.
        if (3 == variableId) {
            setActivity((CardReissuedActivity) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field change ever causes a rebind.
        return false;
    }
}
