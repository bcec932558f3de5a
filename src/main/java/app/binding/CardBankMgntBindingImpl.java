/*
 * Binds the bank account management layout. A static table assigns include tags and id-bearing
 * views to slots of an 8-entry array, and the constructor fills it through mapBindings and passes
 * the views to CardBankMgntBinding. A dirty-flag word together with the headerLayout and
 * includeBottom bindings drives rebinding. invalidateAll sets the flag and invalidates both
 * includes, executeBindings clears it and runs their pending bindings, and hasPendingBindings
 * checks all three.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.mcard.charge.CardBankMgntActivity;

public class CardBankMgntBindingImpl extends CardBankMgntBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slot 0 is the ConstraintLayout passed as rootLayout, and 1 and 2 are the content and
        // bank LinearLayouts. Slot 3 holds the include_card_menu_top binding found inside slot 1,
        // and slot 4 the include_card_bottom binding found inside slot 2. Slots 5 to 7 are the
        // bank_nm, account_number and btn_change views.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(1,
            new String[] {"include_card_menu_top"},
            new int[] {3},
            new int[] {R.layout.include_card_menu_top});
        sIncludes.setIncludes(2,
            new String[] {"include_card_bottom"},
            new int[] {4},
            new int[] {R.layout.include_card_bottom});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.bank_nm, 5);
        sViewsWithIds.put(R.id.account_number, 6);
        sViewsWithIds.put(R.id.btn_change, 7);
    }
    // -1: 모든 바인딩이 갱신 대기 상태
    private long mDirtyFlags = -1L;

    public CardBankMgntBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private CardBankMgntBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.Button) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[1]
            , (IncludeCardBottomBinding) bindings[4]
            , (CardMenuTopBinding) bindings[3]
            );
        this.bankLayout.setTag(null);
        this.contentLayout.setTag(null);
        this.rootLayout.setTag(null);
        setRootTag(root);
        // invalidateAll dereferences headerLayout and includeBottom, which the super call has
        // already assigned, so it must stay after that call.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        headerLayout.invalidateAll();
        includeBottom.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any non-zero flag counts as pending work. With the flag at 0, the answer still becomes
        // true if either include has work waiting.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (headerLayout.hasPendingBindings()) {
            return true;
        }
        if (includeBottom.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    @Override
    public void setActivity(@Nullable CardBankMgntActivity activity) {
    }

    /**
     * Executes pending data bindings.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // batch bindable
        executeBindingsOn(headerLayout);
        executeBindingsOn(includeBottom);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Variable id 3 is the only one recognised. Other ids return false and leave the value
        // untouched.
        if (3 == variableId) {
            setActivity((CardBankMgntActivity) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
