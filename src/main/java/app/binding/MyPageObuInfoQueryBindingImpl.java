/*
 * Binds a nine-slot form with a top-back include, two edit fields and cancel and confirm buttons,
 * all handed to the base class. The constructor maps the slots, keeps slot 1 as layoutBottom and
 * calls invalidateAll, which marks this binding and footerBinding dirty. executeBindings only
 * clears the flag and runs footerBinding. hasPendingBindings is true while either of them still
 * has work. The activity variable is not stored.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.mypage.MyPageObuInfoQueryActivity;

public class MyPageObuInfoQueryBindingImpl extends MyPageObuInfoQueryBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        // The include inside slot 1 fills slot 2, so layoutBottom is the container of the top-back
        // include, while the view with id layout_bottom goes to slot 6.
        sIncludes.setIncludes(
            1,
            new String[] {"include_top_back"},
            new int[] {2},
            new int[] {R.layout.include_top_back});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layout_main, 3);
        sViewsWithIds.put(R.id.edt_car_no, 4);
        sViewsWithIds.put(R.id.edt_obu_no, 5);
        sViewsWithIds.put(R.id.layout_bottom, 6);
        sViewsWithIds.put(R.id.btn_cancel, 7);
        sViewsWithIds.put(R.id.btn_confirm, 8);
    }

    /**
     * Starts with every bit set, so the binding is pending until invalidateAll writes 4.
     */
    private long mDirtyFlags = -1L;
    private final LinearLayout layoutBottom;

    public MyPageObuInfoQueryBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private MyPageObuInfoQueryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (Button) bindings[7]
            , (Button) bindings[8]
            , (LinearLayout) bindings[0]
            , (EditText) bindings[4]
            , (EditText) bindings[5]
            , (IncludeTopBackBinding) bindings[2]
            , (LinearLayout) bindings[6]
            , (LinearLayout) bindings[3]
            );
        this.formLayout.setTag(null);
        this.layoutBottom = (LinearLayout) bindings[1];
        this.layoutBottom.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setActivity(MyPageObuInfoQueryActivity activity) {
        // not used, ignore
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        ViewDataBinding.executeBindingsOn(footerBinding);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (footerBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Any nonzero value means a pass is due. executeBindings clears it without reading
            // individual bits.
            mDirtyFlags = 4;
        }
        footerBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true for id 3 so the variable counts as handled, although setActivity ignores
        // it.
        if (3 == variableId) {
            setActivity((MyPageObuInfoQueryActivity) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
