/*
 * Binds the card-add main layout. A static table maps include tags and id-bearing views to slots
 * of a 13-entry array, and the constructor fills that array through mapBindings and hands the
 * views to CardAddMainBinding. A dirty-flag word plus the includeTop and includeBottom bindings
 * decide when a rebind is due. invalidateAll marks all three dirty and requests a rebind,
 * executeBindings clears the flag and runs the includes' pending bindings, and hasPendingBindings
 * reports work left in any of them.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.mcard.add.CardAddMainActivity;

public class CardAddMainBindingImpl extends CardAddMainBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slots 0 to 2 hold the three LinearLayouts found by their binding tags. Slots 3 and 4
        // hold the bindings of the includes found inside slots 1 and 2, and slots 5 to 12 are the
        // views found by id. The casts in the private constructor depend on this numbering, so a
        // change here must be matched there.
        sIncludes = new ViewDataBinding.IncludedLayouts(13);
        sIncludes.setIncludes(1,
            new String[] {"include_card_top"},
            new int[] {3},
            new int[] {R.layout.include_card_top});
        sIncludes.setIncludes(2,
            new String[] {"include_card_bottom"},
            new int[] {4},
            new int[] {R.layout.include_card_bottom});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.top_text1, 5);
        sViewsWithIds.put(R.id.top_text2, 6);
        sViewsWithIds.put(R.id.top_text3, 7);
        sViewsWithIds.put(R.id.charge_select, 8);
        sViewsWithIds.put(R.id.bank, 9);
        sViewsWithIds.put(R.id.card, 10);
        sViewsWithIds.put(R.id.btn_auto_charge, 11);
        sViewsWithIds.put(R.id.next_btn, 12);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout layoutTop;
    @NonNull
    private final android.widget.LinearLayout layoutBottom;
    // -1: 모든 바인딩이 갱신 대기 상태
    private long mDirtyFlags = -1L;

    public CardAddMainBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private CardAddMainBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2
            , (android.widget.RadioButton) bindings[9]
            , (android.widget.Button) bindings[11]
            , (android.widget.RadioButton) bindings[10]
            , (android.widget.RadioGroup) bindings[8]
            , (android.widget.LinearLayout) bindings[0]
            , (IncludeCardBottomBinding) bindings[4]
            , (IncludeCardTopBinding) bindings[3]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            );
        // The tags that mapBindings used to find these views are cleared, and setRootTag stores
        // this binding on the root view so it can be looked up from that view later.
        this.typeLayout.setTag(null);
        this.layoutTop = (android.widget.LinearLayout) bindings[1];
        this.layoutTop.setTag(null);
        this.layoutBottom = (android.widget.LinearLayout) bindings[2];
        this.layoutBottom.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        includeTop.invalidateAll();
        includeBottom.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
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
    public void bindActivity(@Nullable CardAddMainActivity activity) {
    }

    /**
     * Executes pending data bindings.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The flag is cleared under the lock before the includes run, so an invalidateAll that
            // arrives while they execute sets it again and is not lost.
            mDirtyFlags = 0;
        }
        // batch bindable
        executeBindingsOn(includeTop);
        executeBindingsOn(includeBottom);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only variable id 3 is accepted, and its value is cast to CardAddMainActivity, so a value
        // of another type throws ClassCastException. Any other id returns false, telling the
        // caller this layout has no such variable.
        if (3 == variableId) {
            bindActivity((CardAddMainActivity) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
