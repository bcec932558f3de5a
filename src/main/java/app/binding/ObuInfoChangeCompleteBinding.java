/*
 * Binds a small layout holding an included top-back bar, a bottom layout and a button, with no
 * bound values. The constructor maps five slots: slot 0 is kept as headerLayout, and slot 1, which
 * holds the include, is kept as bottomLayout. The include's binding goes to slot 2.
 * executeBindings, hasPendingBindings and invalidateAll each handle the dirty mask under a lock on
 * the binding and then forward to includeTop.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.mypage.MyPageObuInfoChangeCompleteActivity;

public class ObuInfoChangeCompleteBinding extends MyPageObuInfoChangeCompleteBinding {

    private static final ViewDataBinding.IncludedLayouts includes;
    private static final SparseIntArray viewsById;
    /**
     * Starts at -1; the constructor's invalidateAll sets it to 4.
     */
    private long dirtyFlags = -1;
    private final LinearLayout headerLayout;
    private final LinearLayout bottomLayout;

    static {
        // Five slots: 0 and 1 are tag-found layouts, 2 is the included top bar, and 3 and 4 are
        // the views found by id. This count must match the one passed to mapBindings.
        includes = new ViewDataBinding.IncludedLayouts(5);
        includes.setIncludes(1, new String[]{"include_top_back"},
                                                        new int[] {2}, new int[]{R.layout.include_top_back});
        viewsById = new SparseIntArray();
        viewsById.put(R.id.layout_bottom, 3);
        viewsById.put(R.id.btn_ok, 4);
    }

    public ObuInfoChangeCompleteBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, includes, viewsById));
    }

    private ObuInfoChangeCompleteBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local observed field is declared. The three casts match the superclass order: the
        // button at slot 4, the include at slot 2 and layout_bottom at slot 3.
        super(bindingComponent, root, 1,
                (Button) bindings[4], (IncludeTopBackBinding) bindings[2], (LinearLayout) bindings[3]);
        headerLayout = (LinearLayout) bindings[0];
        // Clearing the tag drops the marker mapBindings used to find this view.
        headerLayout.setTag(null);
        bottomLayout = (LinearLayout) bindings[1];
        bottomLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * The activity is accepted but neither stored nor marked dirty.
     */
    @Override
    public void setActivity(MyPageObuInfoChangeCompleteActivity activity) {
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
        // Runs the included top bar's pending bindings as part of this pass.
        ViewDataBinding.executeBindingsOn(this.includeTop);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        if (this.includeTop.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 4 replaces any earlier bits, and the include is invalidated too, so both rebind.
            this.dirtyFlags = 4;
        }
        this.includeTop.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only id 3 is handled; other ids return false.
        if (3 == variableId) {
            setActivity((MyPageObuInfoChangeCompleteActivity) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
