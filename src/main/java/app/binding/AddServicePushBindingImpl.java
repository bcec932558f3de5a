/*
 * Binds the push-service screen to its activity. The constructor maps the inflated view tree into
 * seven slots, keeps the root and card layouts, builds one click listener and requests a full
 * bind. executeBindings then attaches that listener to the toggle and runs the bindings of the
 * included top bar. After construction, mDirtyFlags is read and written only under
 * synchronized(this), because setters and binding passes both use it.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.addservice.AddServicePushActivity;

/**
 * Binding for the push-service screen. Clicks on the toggle come back through
 * PositionClickListener into onItemClick.
 */
public class AddServicePushBindingImpl extends AddServicePushBinding implements app.ui.listener.PositionClickListener.PositionClickCallback {

    /**
     * Lookup tables shared by every instance and built once in the static block; mapBindings reads
     * them to decide which slot each view fills.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Seven slots in all: the view in slot 1 holds one include_top_back layout, and its
        // binding goes into slot 3.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(1
            , new String[] {"include_top_back"}
            , new int[] {3}
            , new int[] {R.layout.include_top_back});
        // Views that have IDs but no binding expressions still get slots, here 4 to 6, so the
        // superclass can expose them.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.basicInfo, 4);
        sViewsWithIds.put(R.id.listview_card, 5);
        sViewsWithIds.put(R.id.listview_car, 6);
    }
    // views
    private final android.widget.LinearLayout layoutRoot;
    private final android.widget.LinearLayout layoutCards;
    private final android.view.View.OnClickListener callback;
    /**
     * Every bit is set here until the constructor's invalidateAll narrows the value to 0x4.
     */
    private long mDirtyFlags = -1L;

    public AddServicePushBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // mapBindings walks root and fills an array of 7, indexed as in the tables above, with the
        // root itself in slot 0.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private AddServicePushBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of local observable fields. Slots are passed in the superclass's
        // parameter order, not index order, so slot 6 comes before slot 5.
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[4]
            , (app.binding.IncludeTopBackBinding) bindings[3]
            , (android.widget.ListView) bindings[6]
            , (android.widget.ListView) bindings[5]
            , (android.widget.ToggleButton) bindings[2]
            );
        this.layoutRoot = (android.widget.LinearLayout) bindings[0];
        // The tag mapBindings used to find this view is not needed once the view is held in a
        // field, so it is cleared.
        this.layoutRoot.setTag(null);
        this.layoutCards = (android.widget.LinearLayout) bindings[1];
        this.layoutCards.setTag(null);
        this.toggleButton.setTag(null);
        // Ties this binding to root so it can be found again from the view.
        setRootTag(root);
        // listeners
        callback = new app.ui.listener.PositionClickListener(this, 1);
        // Marks a full bind so the first executeBindings pass attaches the click listener.
        invalidateAll();
    }

    @Override
    public void setActivity(AddServicePushActivity Activity) {
        this.activity = Activity;
        synchronized(this) {
            // 0x2 marks the activity as changed. The listener does not need reattaching, because
            // the click reads activity at click time.
            mDirtyFlags |= 0x2L;
        }
        // 3 is the same variable id that setVariable accepts.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (topBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs, so a pending 0x2 is replaced by the full-bind bit.
            mDirtyFlags = 0x4L;
        }
        topBar.invalidateAll();
        requestRebind();
    }

    @Override
    public final void onItemClick(int sourceId, android.view.View view) {
        // activity is read at click time, so a click before setActivity, or after it was given
        // null, is ignored.
        AddServicePushActivity activity = this.activity;
        // activity != null
        boolean activityJavaLangObjectNull = false;
        // True when an activity is present.
        activityJavaLangObjectNull = (activity) != (null);
        if (activityJavaLangObjectNull) {
            activity.onPushToggleClick();
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags in one locked step means a setter that runs during this
        // pass leaves its bit for the next pass. Example: the constructor leaves 0x4, so the first
        // pass sets the listener; a later setActivity leaves 0x2, so that pass skips the listener
        // and only rebinds the top bar.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x4L) != 0) {
            this.toggleButton.setOnClickListener(callback);
        }
        // Runs the include's pending bindings as part of this pass.
        ViewDataBinding.executeBindingsOn(topBar);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any other id returns false, which tells the caller the variable is not part of this
        // layout.
        if (3 == variableId) {
            setActivity((AddServicePushActivity) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
