/*
 * Binds a layout made of a root RelativeLayout, a card list and a bottom button, and sends the
 * button's clicks to the fragment set through setActivity. The constructor maps the view tree into
 * seven slots, wraps itself in a PositionClickListener and calls invalidateAll, which sets flag
 * 0x2 and asks for a rebind. The next executeBindings pass sees 0x2 and attaches the listener to
 * submitButton. Later setActivity calls set only 0x1, so the pass they trigger clears the flags
 * without touching the button. Clicks reach onItemClick, which reads the current fragment at click
 * time.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ex.plus_hipasscard.R;
import app.ui.listener.PositionClickListener;

public class AddServiceAutoHistoryBindingImpl extends AddServiceAutoHistoryBinding implements PositionClickListener.PositionClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 2 to 6 come from view ids. Slots 0 and 1, the root and the button, are filled by
        // mapBindings from the layout's binding tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layout_main, 2);
        sViewsWithIds.put(R.id.layout_card, 3);
        sViewsWithIds.put(R.id.listview_card, 4);
        sViewsWithIds.put(R.id.layout_search_result_no, 5);
        sViewsWithIds.put(R.id.layout_bottom, 6);
    }

    /**
     * -1 marks every bit dirty, so hasPendingBindings reports true from construction until the
     * first executeBindings pass.
     */
    private long mDirtyFlags = -1L;
    private final View.OnClickListener clickListener;
    private final RelativeLayout rootLayout;

    public AddServiceAutoHistoryBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private AddServiceAutoHistoryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (Button) bindings[1]
            , (LinearLayout) bindings[6]
            , (LinearLayout) bindings[3]
            , (LinearLayout) bindings[2]
            , (LinearLayout) bindings[5]
            , (ListView) bindings[4]
            );
        this.submitButton.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // listeners
        clickListener = new PositionClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void setActivity(com.ex.plus_hipasscard.addservice.AutoHistoryFragment activity) {
        this.activity = activity;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Id 3 is the only variable id setVariable accepts, so observers of that id hear about the
        // new fragment.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public final void onItemClick(int sourceId , View view) {
        // Every source id ends here, but the listener is built only with id 1. A null fragment
        // makes the click do nothing.
        com.ex.plus_hipasscard.addservice.AutoHistoryFragment activity = this.activity;
        if ((activity) != (null)) {
            activity.onCancelClick();
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // the click listener is attached only on a full invalidation
        if ((dirtyFlags & 0x2L) != 0) {
            // The listener reads this.activity when a click arrives, so a later setActivity takes
            // effect without attaching it again.
            this.submitButton.setOnClickListener(clickListener);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (3 == variableId) {
            setActivity((com.ex.plus_hipasscard.addservice.AutoHistoryFragment) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
