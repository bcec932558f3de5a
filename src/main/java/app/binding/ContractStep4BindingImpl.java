/*
 * Connects the step 4 layout to a ContractStep4Activity. The constructor maps four slots, builds
 * one PositionClickListener with id 1 and calls invalidateAll. On a full rebind, executeBindings
 * attaches that listener to the title text and then runs the top bar binding. A title click
 * reaches onItemClick, which calls onNextClick on the activity stored by setActivity, if one is
 * set.
 */
package app.binding;

import android.view.View;

import app.ui.listener.PositionClickListener;

public class ContractStep4BindingImpl extends ContractStep4Binding implements PositionClickListener.PositionClickCallback {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Four slots: 0 and 1 are the two LinearLayouts, 2 the title text, and 3 the top bar
        // include placed in the view tagged 1. No views are looked up by id.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(
            1, new String[] {"include_top_back"}, new int[] {3}, new int[] {com.ex.plus_hipasscard.R.layout.include_top_back});
        sViewsWithIds = null;
    }
    // views
    private final android.widget.LinearLayout bottomLayout;
    private final android.widget.LinearLayout topLayout;
    // listeners
    private final android.view.View.OnClickListener mCallback1;
    // Private Data
    private long mDirtyFlags = -1L;

    public ContractStep4BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 4, sIncludes, sViewsWithIds));
    }
    private ContractStep4BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 1
            , (android.widget.TextView) bindings[2]
            , (IncludeTopBackBinding) bindings[3]
            );
        this.titleText.setTag(null);
        this.topLayout = (android.widget.LinearLayout) bindings[0];
        this.topLayout.setTag(null);
        this.bottomLayout = (android.widget.LinearLayout) bindings[1];
        this.bottomLayout.setTag(null);
        setRootTag(view);
        // listeners
        mCallback1 = new PositionClickListener(this, 1);
        // invalidate all
        invalidateAll();
    }
    @Override
    public boolean hasPendingBindings() {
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
            // Sets only 0x4 and drops any pending bit. 0x4 is the bit executeBindings tests before
            // attaching the listener.
            mDirtyFlags = 4L;
        }
        toolbar.invalidateAll();
        requestRebind();
    }
    @Override
    public void setActivity(com.ex.plus_hipasscard.contract.ContractStep4Activity activity) {
        // Stored before bit 0x2 is set. That bit schedules a rebind but reattaches nothing, since
        // the listener reads the activity at click time.
        this.activity = activity;
        synchronized(this) {
            mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public final void onItemClick(int position, View view) {
        // localize variables for thread safety
        // activity != null
        boolean activityJavaLangObjectNull = false;
        // activity
        com.ex.plus_hipasscard.contract.ContractStep4Activity activity1 = activity;



        activityJavaLangObjectNull = (activity1) != (null);
        if (activityJavaLangObjectNull) {
            activity1.onNextClick();
        }
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The listener is attached only after invalidateAll. A pass triggered by setActivity alone
        // skips this.
        if ((dirtyFlags & 0x4L) != 0) {

            this.titleText.setOnClickListener(mCallback1);
        }
        executeBindingsOn(toolbar);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only id 3 is accepted. A value that is not a ContractStep4Activity throws
        // ClassCastException.
        if (3 == variableId) {
            setActivity((com.ex.plus_hipasscard.contract.ContractStep4Activity) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
