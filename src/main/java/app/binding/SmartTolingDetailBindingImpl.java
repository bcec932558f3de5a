/*
 * Concrete data binding for a detail screen with 19 view slots and one included top-back layout.
 * The static tables guide mapBindings, and the private constructor passes the views in the
 * parent's parameter order and keeps the include's host view. The dirty flags only track whether a
 * pass is due, because the layout has no expressions. A pass clears them and runs menuTop's own
 * pass.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.minap.SmartTolingDetailActivity;

public class SmartTolingDetailBindingImpl extends ActivitySmartTolingDetailBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // 19 slots; the include's binding lands in slot 2 inside the view in slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(19);

        sIncludes.setIncludes(1, new String[]{"include_top_back"}, new int[]{2}, new int[]{R.layout.include_top_back});
        // Slots 3 to 18 are found by id; slot 0 is the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layout_main, 3);
        sViewsWithIds.put(R.id.textview_car_number, 4);
        sViewsWithIds.put(R.id.textview_car_type, 5);
        sViewsWithIds.put(R.id.textview_minap_date, 6);
        sViewsWithIds.put(R.id.textview_entrance, 7);
        sViewsWithIds.put(R.id.textview_exit, 8);
        sViewsWithIds.put(R.id.textview_minap_reason, 9);
        sViewsWithIds.put(R.id.textview_toll, 10);
        sViewsWithIds.put(R.id.textview_tax, 11);
        sViewsWithIds.put(R.id.textview_total_amout, 12);
        sViewsWithIds.put(R.id.napbuyn_creditcard, 13);
        sViewsWithIds.put(R.id.napbuyn_vaccount, 14);
        sViewsWithIds.put(R.id.napbuyn_hubulcard, 15);
        sViewsWithIds.put(R.id.napbuyn_account, 16);
        sViewsWithIds.put(R.id.layout_bottom, 17);
        sViewsWithIds.put(R.id.btn_minap_napbu, 18);
    }
    /**
     * All bits are set until the constructor's invalidateAll replaces them with 0x4.
     */
    private long mDirtyFlags = -1L;
    // views
    private final LinearLayout mboundView0;

    public SmartTolingDetailBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private SmartTolingDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 1. The casts follow the parent's parameter order rather than
        // slot order, so, for example, slot 18 comes first and slot 0 second.
        super(bindingComponent, root, 1
            , (TextView) bindings[18]
            , (LinearLayout) bindings[0]
            , (IncludeTopBackBinding) bindings[2]
            , (LinearLayout) bindings[17]
            , (LinearLayout) bindings[3]
            , (TextView) bindings[16]
            , (TextView) bindings[13]
            , (TextView) bindings[15]
            , (TextView) bindings[14]
            , (TextView) bindings[4]
            , (TextView) bindings[5]
            , (TextView) bindings[7]
            , (TextView) bindings[8]
            , (TextView) bindings[6]
            , (TextView) bindings[9]
            , (TextView) bindings[11]
            , (TextView) bindings[10]
            , (TextView) bindings[12]
            );
        this.rootLayout.setTag(null);
        // Slot 1 hosts the include; it is kept so its tag can be cleared.
        this.mboundView0 = (LinearLayout) bindings[1];
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so it can be looked up from the view later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setActivity(SmartTolingDetailActivity Activity) {
        // the layout has no expressions that use the activity
    }

    @Override
    protected void executeBindings() {
        // Clearing the flags is the only local work; the included binding then runs whatever it
        // has pending.
        synchronized(this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(this.menuTop);
    }
    @Override
    public boolean hasPendingBindings() {
        // True if this binding's flags are set or menuTop has pending work.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (menuTop.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The assignment replaces any earlier bits, and menuTop is invalidated too, so the
                // next pass redoes both.
                mDirtyFlags = 0x4L;
        }
        menuTop.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Id 3 goes to setActivity, which stores nothing. Any other id returns false, and a value
        // of the wrong type fails the cast.
        if (3 == variableId) {
            setActivity((SmartTolingDetailActivity) variable);
            return true;
        }
        return false;
    }

    /**
     * Nothing observable is watched, so field changes never cause a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
