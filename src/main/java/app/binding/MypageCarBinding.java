/*
 * Binding for a car list screen that maps nine view slots and hands most of them to the base
 * class, but binds no variables. setActivity discards its argument, so executeBindings only clears
 * the dirty bits and rebinds the included toolbar. invalidateAll and hasPendingBindings cover both
 * this binding and the toolbar.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.mypage.MypageCarActivity;

public class MypageCarBinding extends MypageCarBase  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        // Slot 1 (layoutRoot) hosts include_top_back, which is mapped to slot 2.
        sIncludes.setIncludes(1, 
            new String[] {"include_top_back"},
            new int[] {2},
            new int[] {R.layout.include_top_back});
        sViewsWithIds = new android.util.SparseIntArray();
        // Views with ids fill slots 3 to 8 in order: the main layout, car count text, list, bottom
        // layout, remove button and add button.
        sViewsWithIds.put(R.id.layout_main, 3);
        sViewsWithIds.put(R.id.textview_mycar_count, 4);
        sViewsWithIds.put(R.id.listView, 5);
        sViewsWithIds.put(R.id.layout_bottom, 6);
        sViewsWithIds.put(R.id.btn_select_remove, 7);
        sViewsWithIds.put(R.id.btn_car_add, 8);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout layoutRoot;

    public MypageCarBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private MypageCarBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base order differs from slot order; for example, slot 8 (add button) comes first and
        // slot 0, the root view, is passed as the fourth view.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (android.widget.LinearLayout) bindings[0]
            , (app.binding.IncludeTopBackBinding) bindings[2]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.ListView) bindings[5]
            , (android.widget.TextView) bindings[4]
            );
        this.layoutSearch.setTag(null);
        this.layoutRoot = (android.widget.LinearLayout) bindings[1];
        // Slot 1 stays private here, while slot 0 is reachable through layoutSearch.
        this.layoutRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 marks a full invalidation and overwrites the all-ones initial value once the
                // constructor calls this.
                mDirtyFlags = 0x4L;
        }
        toolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the toolbar counts as pending for this binding as well.
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setActivity(@Nullable MypageCarActivity Activity) {
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing depends on the bits, so they are just cleared before the toolbar is rebound.
            mDirtyFlags = 0;
        }
        executeBindingsOn(toolbar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (3 == variableId) {
            setActivity((MypageCarActivity) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
