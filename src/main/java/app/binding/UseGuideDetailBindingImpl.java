/*
 * Concrete data binding for a guide detail screen with 17 view slots and one included top-back
 * layout. The static tables let mapBindings place each view, and the private constructor passes
 * them to the parent. Because the layout has no expressions, a pass only clears this binding's
 * flags and then runs toolbar's pass.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.useguide.UseGuideDetailActivity;

public class UseGuideDetailBindingImpl extends UseGuideDetailBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // 17 slots; the include_top_back binding lands in slot 2 inside the view in slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(17);

        sIncludes.setIncludes(1, new String[]{"include_top_back"}, new int[]{2}, new int[]{R.layout.include_top_back});
        // Slots 3 to 16 are found by id; slot 0 is the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ll_content, 3);
        sViewsWithIds.put(R.id.textview_desc, 4);
        sViewsWithIds.put(R.id.layout_main, 5);
        sViewsWithIds.put(R.id.layout_desc_01, 6);
        sViewsWithIds.put(R.id.layout_desc_02, 7);
        sViewsWithIds.put(R.id.layout_desc_03, 8);
        sViewsWithIds.put(R.id.layout_desc_04, 9);
        sViewsWithIds.put(R.id.layout_desc_05, 10);
        sViewsWithIds.put(R.id.layout_desc_06, 11);
        sViewsWithIds.put(R.id.layout_desc_07, 12);
        sViewsWithIds.put(R.id.layout_desc_08, 13);
        sViewsWithIds.put(R.id.layout_desc_10, 14);
        sViewsWithIds.put(R.id.layout_desc_11, 15);
        sViewsWithIds.put(R.id.layout_desc_12, 16);
    }
    /**
     * All bits are set until invalidateAll in the constructor replaces them with 0x4.
     */
    private long mDirtyFlags = -1L;
    // views
    private final LinearLayout mboundView0;

    public UseGuideDetailBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private UseGuideDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count 1 is forwarded. The casts follow the parent's parameter order, so
        // the layouts in slots 6 to 16 come before slots 5, 3 and 4.
        super(bindingComponent, root, 1
            , (LinearLayout) bindings[0]
            , (IncludeTopBackBinding) bindings[2]
            , (LinearLayout) bindings[6]
            , (LinearLayout) bindings[7]
            , (LinearLayout) bindings[8]
            , (LinearLayout) bindings[9]
            , (LinearLayout) bindings[10]
            , (LinearLayout) bindings[11]
            , (LinearLayout) bindings[12]
            , (LinearLayout) bindings[13]
            , (LinearLayout) bindings[14]
            , (LinearLayout) bindings[15]
            , (LinearLayout) bindings[16]
            , (LinearLayout) bindings[5]
            , (LinearLayout) bindings[3]
            , (TextView) bindings[4]
            );
        // Tags are cleared on headerLayout and on the include's host view once mapping has found
        // them.
        this.headerLayout.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[1];
        this.mboundView0.setTag(null);
        // Stores this binding on the root view for later lookup.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setActivity(UseGuideDetailActivity Activity) {
        // the layout has no expressions that use the activity
    }

    @Override
    protected void executeBindings() {
        // Only the flags are cleared here; toolbar then runs its own pending pass.
        synchronized(this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(this.toolbar);
    }
    @Override
    public boolean hasPendingBindings() {
        // Pending if this binding's flags are set or toolbar has work left.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces any earlier bits and invalidates toolbar too, so the next pass covers
                // both.
                mDirtyFlags = 0x4L;
        }
        toolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Id 3 is routed to setActivity, which keeps nothing; other ids return false.
        if (3 == variableId) {
            setActivity((UseGuideDetailActivity) variable);
            return true;
        }
        return false;
    }

    /**
     * No observable fields are watched, so a field change never requests a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
