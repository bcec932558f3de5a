/*
 * Wires one click on txtTitle to the bound activity and runs the included top bar, using a
 * dirty-flag word to decide what each binding pass must do. The constructor maps five view slots,
 * clears their tags and calls invalidateAll, which sets bit 4 and invalidates the include.
 * executeBindings attaches the listener when bit 4 is set and always passes through to the
 * include. onItemClick reads the activity field only when clicked, so setActivity, or setVariable
 * with id 3, may come before or after the first pass.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.join.JoinPersonalStep4Activity;
import app.ui.listener.PositionClickListener;

/**
 * Binds one click, on txtTitle, which sends the activity to login.
 */
public class JoinPersonalStep4BindingImpl extends JoinPersonalStep4Binding implements PositionClickListener.PositionClickCallback {

    private static final ViewDataBinding.IncludedLayouts includes;
    private static final SparseIntArray viewsById;
    /**
     * Before any pass runs, the constructor's invalidateAll replaces this all-ones start with 4.
     */
    private long dirtyFlags = -1;

    private final LinearLayout layoutRoot;
    private final LinearLayout layoutBody;
    private final View.OnClickListener clickListener1;

    static {
        // Five slots: 0 is layoutRoot, 1 is layoutBody and holds the include, 2 is txtTitle, 3 is
        // the included top bar, and 4 is the view found by id.
        includes = new ViewDataBinding.IncludedLayouts(5);
        includes.setIncludes(1, new String[]{"include_top_back"},
                                                        new int[] {3}, new int[]{R.layout.include_top_back});
        viewsById = new SparseIntArray();
        viewsById.put(R.id.txt_username, 4);
}

    public JoinPersonalStep4BindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, includes, viewsById));
    }

    private JoinPersonalStep4BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the local field count. The casts read slots 2, 3 and 4 as set up in the static
        // block, so a slot holding another view type throws ClassCastException here.
        super(bindingComponent, root, 1,
                (TextView) bindings[2], (IncludeTopBackBinding) bindings[3], (TextView) bindings[4]);
        this.txtTitle.setTag(null);
        this.layoutRoot = (LinearLayout) bindings[0];
        this.layoutRoot.setTag(null);
        this.layoutBody = (LinearLayout) bindings[1];
        this.layoutBody.setTag(null);
        setRootTag(root);
        // Id 1 is the only listener this binding creates.
        this.clickListener1 = new PositionClickListener(this, 1);
        // Comes after the listener is created, because the pass this schedules attaches it.
        invalidateAll();
    }

    @Override
    public void setActivity(JoinPersonalStep4Activity activity) {
        this.activity = activity;
        synchronized (this) {
            // Bit 2 marks the activity, but executeBindings only acts on bit 4. The listener reads
            // the activity when clicked, so nothing needs reattaching.
            this.dirtyFlags |= 2;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public final void onItemClick(int id, View view) {
        // The id is not checked, since only one listener exists. A single read keeps the null test
        // and the call on the same reference, so a click before setActivity does nothing.
        JoinPersonalStep4Activity joinPersonalStep4Activity = this.activity;
        boolean hasActivity = joinPersonalStep4Activity != null;
        if (hasActivity) {
            joinPersonalStep4Activity.goToLogin();
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            // Copying and zeroing under the lock means bits set during this pass trigger a later
            // pass rather than vanish.
            this.dirtyFlags = 0;
        }
        // The listener is attached once per full invalidate.
        if ((dirtyFlags & 4) != 0) {
            this.txtTitle.setOnClickListener(this.clickListener1);
        }
        // Runs on every pass, whatever bits were set.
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
            // Assigning rather than ORing drops a pending bit 2, which executeBindings ignores
            // anyway.
            this.dirtyFlags = 4;
        }
        this.includeTop.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Id 3 matches the property notified in setActivity. A value of another type throws
        // ClassCastException, and any other id returns false.
        if (3 == variableId) {
            setActivity((JoinPersonalStep4Activity) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
