/*
 * Binds the business-kind search screen: a shared header include plus two buttons whose clicks are
 * forwarded to the activity. Construction maps eight slots and then calls invalidateAll to
 * schedule a first pass. When the full-rebind bit is set, executeBindings attaches both click
 * listeners, and every pass also runs the header include's own pass. Each listener is a
 * PositionClickListener that calls onItemClick with its own number. onItemClick reads the stored
 * activity at click time, so setActivity takes effect without reattaching anything.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.join.SearchBizKindActivity;

/**
 * Binding for the business type search screen.
 */
public class SearchBizKindBindingImpl extends SearchBizKindBinding implements app.ui.listener.PositionClickListener.PositionClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root view hosting include_top_back, and that include's binding lands in
        // slot 7; the 8 here must equal the count passed to mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(0, new String[] {"include_top_back"}, new int[] {7}, new int[] {R.layout.include_top_back});
        // Null means no view is found by id, so slots 1 to 6 are all located by tag.
        sViewsWithIds = null;
    }
    // dirty flag
    private long mDirtyFlags = -1L;
    // 1: okButton searches the kinds of the chosen class, 2: cancelButton closes the screen
    private final View.OnClickListener mCallback1 = new app.ui.listener.PositionClickListener(this, 1);
    private final View.OnClickListener mCallback2 = new app.ui.listener.PositionClickListener(this, 2);

    public SearchBizKindBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private SearchBizKindBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (Button) bindings[1]
            , (Button) bindings[2]
            , (LinearLayout) bindings[0]
            , (IncludeTopBackBinding) bindings[7]
            , (LinearLayout) bindings[3]
            , (LinearLayout) bindings[4]
            , (ListView) bindings[5]
            , (Spinner) bindings[6]
            );
        this.okButton.setTag(null);
        this.cancelButton.setTag(null);
        this.searchLayout.setTag(null);
        ((LinearLayout) bindings[3]).setTag(null);
        ((LinearLayout) bindings[4]).setTag(null);
        this.kindList.setTag(null);
        this.kindSpinner.setTag(null);
        setRootTag(root);
        // Runs last because it calls topInclude.invalidateAll, which needs the field assigned by
        // the super call.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x2L;
        }
        topInclude.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (topInclude.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setActivity(@Nullable SearchBizKindActivity activity) {
        // Only bit 0x1 is set. executeBindings acts on bit 0x2, so the listeners already attached
        // stay in place and see the new activity on the next click.
        this.mActivity = activity;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Uses the same variable id 3 that setVariable routes to this method.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (3 == variableId) {
            setActivity((SearchBizKindActivity) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void onItemClick(int sourceId, View callbackArg_0) {
        SearchBizKindActivity activity = mActivity;
        // A click that arrives before any activity is set does nothing.
        if (activity == null)
            return;
        if (sourceId == 1)
            activity.searchKinds();
        else if (sourceId == 2)
            activity.cancelAndFinish();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Copying and then clearing under the lock keeps any flag set by a concurrent setter
            // for the next pass instead of losing it.
            mDirtyFlags = 0;
        }
        // After invalidateAll the flags are 0x2, so the listeners are attached; after only
        // setActivity they are 0x1 and this block is skipped. The initial -1 has every bit set, so
        // the first pass attaches them.
        if ((dirtyFlags & 0x2L) != 0) {
            this.okButton.setOnClickListener(mCallback1);
            this.cancelButton.setOnClickListener(mCallback2);
        }
        executeBindingsOn(topInclude);
    }
}
