/*
 * Concrete data binding for the notice screen, with seven view slots and two included layouts. The
 * static tables guide mapBindings, and the private constructor passes the views and include
 * bindings to the parent. The layout has no expressions of its own, so executeBindings only clears
 * this binding's flags and then runs the passes of titleBar and menuTop.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.notice.NoticeActivity;

public class NoticeBindingImpl extends NoticeBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Seven slots: the include_top_home binding lands in slot 3 inside the view in slot 1, and
        // the include_card_bottom binding lands in slot 4 inside slot 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);

        sIncludes.setIncludes(1, new String[]{"include_top_home"}, new int[]{3}, new int[]{R.layout.include_top_home});
        sIncludes.setIncludes(2, new String[]{"include_card_bottom"}, new int[]{4}, new int[]{R.layout.include_card_bottom});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layout_main, 5);
        sViewsWithIds.put(R.id.listview_notice, 6);
    }
    /**
     * All bits are set until the constructor's invalidateAll narrows them to 0x8.
     */
    private long mDirtyFlags = -1L;
    // views
    private final LinearLayout mboundView1;
    private final LinearLayout mboundView2;

    public NoticeBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private NoticeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count 2 is forwarded to the base class; the casts follow the parent's
        // parameter order.
        super(bindingComponent, root, 2
            , (LinearLayout) bindings[0]
            , (IncludeTopHomeBinding) bindings[3]
            , (IncludeCardBottomBinding) bindings[4]
            , (LinearLayout) bindings[5]
            , (ListView) bindings[6]
            );
        this.headerLayout.setTag(null);
        // The two host views of the includes are kept privately so their tags can be cleared.
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setActivity(NoticeActivity Activity) {
        // the layout has no expressions that use the activity
    }

    @Override
    protected void executeBindings() {
        // Clearing the flags under the lock is the whole of this binding's own work; the included
        // bindings then run any pending passes of their own.
        synchronized(this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(this.titleBar);
        executeBindingsOn(this.menuTop);
    }
    @Override
    public boolean hasPendingBindings() {
        // Pending if this binding's flags are set or if either included binding has work left.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (titleBar.hasPendingBindings()) {
            return true;
        }
        if (menuTop.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Invalidates this binding and both includes, so the next pass redoes all three.
                mDirtyFlags = 0x8L;
        }
        titleBar.invalidateAll();
        menuTop.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Id 3 is accepted and handed to setActivity, which keeps nothing; other ids return false.
        if (3 == variableId) {
            setActivity((NoticeActivity) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
