/*
 * Binds the ObuInfoChange layout: user, car and OBU text views, search-result sections, editable
 * car number, name and email fields, SMS and email check boxes, cancel and confirm buttons, and a
 * back-header include. mapBindings fills 24 slots from the static tables, and the constructor
 * hands 23 of them to the base class in its parameter order. There are no listeners or
 * expressions, so a binding pass only clears the dirty flags and rebinds the header include.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ex.plus_hipasscard.R;

public class MyPageObuInfoChangeBinding extends ObuInfoChangeBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slot 1 holds the back-header include, bound into slot 2; the 21 id entries below fill
        // slots 3 to 23.
        sIncludes = new ViewDataBinding.IncludedLayouts(24);
        sIncludes.setIncludes(1,
            new String[] {"include_top_back"},
            new int[] {2},
            new int[] {R.layout.include_top_back});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layout_main, 3);
        sViewsWithIds.put(R.id.txt_user_name, 4);
        sViewsWithIds.put(R.id.txt_car_no, 5);
        sViewsWithIds.put(R.id.txt_car_model, 6);
        sViewsWithIds.put(R.id.txt_car_type, 7);
        sViewsWithIds.put(R.id.txt_sale_type, 8);
        sViewsWithIds.put(R.id.txt_factory_no, 9);
        sViewsWithIds.put(R.id.txt_obu_no, 10);
        sViewsWithIds.put(R.id.layout_search_result, 11);
        sViewsWithIds.put(R.id.edt_car_no, 12);
        sViewsWithIds.put(R.id.edt_user_name, 13);
        sViewsWithIds.put(R.id.txt_phone, 14);
        sViewsWithIds.put(R.id.edt_email, 15);
        sViewsWithIds.put(R.id.chk_sms, 16);
        sViewsWithIds.put(R.id.chk_email, 17);
        sViewsWithIds.put(R.id.layout_search_result_no, 18);
        sViewsWithIds.put(R.id.txt_state, 19);
        sViewsWithIds.put(R.id.txt_state_content, 20);
        sViewsWithIds.put(R.id.layout_bottom, 21);
        sViewsWithIds.put(R.id.btn_cancel, 22);
        sViewsWithIds.put(R.id.btn_confirm, 23);
    }
    // views
    @NonNull
    private final LinearLayout mContainer;
    // status bit flags
    private long mDirtyFlags = -1L;

    public MyPageObuInfoChangeBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }

    private MyPageObuInfoChangeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Order matters: each slot is matched to a base-constructor parameter by position, so the
        // check boxes come as slot 17 then 16 and the buttons as 22 then 23. A cast that does not
        // match the layout throws ClassCastException.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[22]
            , (android.widget.Button) bindings[23]
            , (android.widget.CheckBox) bindings[17]
            , (android.widget.CheckBox) bindings[16]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.EditText) bindings[12]
            , (android.widget.EditText) bindings[15]
            , (android.widget.EditText) bindings[13]
            , (app.binding.IncludeTopBackBinding) bindings[2]
            , (android.widget.LinearLayout) bindings[21]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[4]
            );
        this.layoutForm.setTag(null);
        // Slot 1 is kept only so its tag can be cleared; it is the one slot not given to the base
        // class.
        this.mContainer = (android.widget.LinearLayout) bindings[1];
        this.mContainer.setTag(null);
        // Records this binding on the root view after the child tags have been cleared.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 marks a full rebind; only hasPendingBindings looks at it.
                mDirtyFlags = 0x4L;
        }
        includeTop.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the header include also counts.
        if (includeTop.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * setActivity stores nothing, so passing an activity leaves the views unchanged.
     */
    @Override
    public void setActivity(@Nullable com.ex.plus_hipasscard.mypage.MyPageObuInfoChangeActivity Activity) {
        // the layout binds nothing to the activity
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Flags are cleared under the lock before the include is rebound.
            mDirtyFlags = 0;
        }
        executeBindingsOn(includeTop);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Id 3 is cast to the OBU info change activity; other ids return false.
        if (3 == variableId) {
            setActivity((com.ex.plus_hipasscard.mypage.MyPageObuInfoChangeActivity) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields exist to react to.
        return false;
    }
}
