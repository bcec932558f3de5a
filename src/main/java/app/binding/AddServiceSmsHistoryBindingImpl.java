/*
 * Connects the service history layout to an AddServiceHistoryFragment. mapBindings gathers eight
 * views into slots, and the constructor stores them and builds two PositionClickListener instances
 * with ids 1 and 2. executeBindings attaches both listeners whenever bit 0x2 is set. Clicks return
 * through onItemClick, which reads the fragment at click time, so setActivity only stores it: id 1
 * calls requestDeleteSelected and any other id passes the clicked view to the fragment's onClick.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.addservice.AddServiceHistoryFragment;

import app.ui.listener.PositionClickListener;

/**
 * Binding for the text message service history tab.
 * The delete button (no id) deletes the ticked cars, btn_confirm closes.
 */
public class AddServiceSmsHistoryBindingImpl extends AddServiceSmsHistoryBinding implements PositionClickListener.PositionClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // btn_confirm is found by id and lands in slot 6, which the constructor passes as
        // addButton; the delete button at slot 7 is found by its binding tag instead.
        sViewsWithIds.put(R.id.btn_confirm, 6);
    }
    // dirty flag
    private long mDirtyFlags = -1L;
    private final Button deleteButton;
    private final View.OnClickListener deleteListener;
    private final View.OnClickListener confirmListener;

    public AddServiceSmsHistoryBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Eight slots, 0 to 7, matching the highest index the private constructor reads.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private AddServiceSmsHistoryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments go in by position: slot 6 first as addButton, then slots 0 to 5 in order, with
        // slot 0 being the root layout.
        super(bindingComponent, root, 0
            , (Button) bindings[6]
            , (LinearLayout) bindings[0]
            , (LinearLayout) bindings[1]
            , (LinearLayout) bindings[2]
            , (ListView) bindings[3]
            , (TextView) bindings[4]
            , (TextView) bindings[5]
            );
        ((LinearLayout) bindings[0]).setTag(null);
        this.headerLayout.setTag(null);
        this.contentLayout.setTag(null);
        this.serviceList.setTag(null);
        this.titleText.setTag(null);
        this.descText.setTag(null);
        // The delete button has no superclass field, so it is kept here and read from slot 7.
        this.deleteButton = (Button) bindings[7];
        this.deleteButton.setTag(null);
        setRootTag(root);
        // listeners
        deleteListener = new PositionClickListener(this, 1);
        // Id 2 falls to the else branch of onItemClick, so a confirm click becomes
        // fragment.onClick(addButton).
        confirmListener = new PositionClickListener(this, 2);
        // Runs last, after both listeners exist, because the first executeBindings attaches them.
        invalidateAll();
    }

    @Override
    public final void onItemClick(int sourceId, View view) {
        AddServiceHistoryFragment fragment = this.mActivity;
        // With no fragment set, the click does nothing.
        if (fragment == null) {
            return;
        }
        if (sourceId == 1) {
            fragment.requestDeleteSelected();
        } else {
            fragment.onClick(view);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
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
    public void setActivity(@Nullable AddServiceHistoryFragment activity) {
        this.mActivity = activity;
        synchronized(this) {
            // executeBindings never tests bit 0x1, so no listener is reattached here.
            mDirtyFlags |= 0x1L;
        }
        // 3 is the activity variable id, the same one setVariable accepts.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (3 == variableId) {
            // A value of any other type throws ClassCastException at this cast.
            setActivity((AddServiceHistoryFragment) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so no observed field exists and this never triggers a
        // rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing under the lock means a flag set during binding schedules another pass.
            mDirtyFlags = 0;
        }
        // the click listeners are attached only on a full invalidation
        if ((dirtyFlags & 0x2L) != 0) {
            this.deleteButton.setOnClickListener(deleteListener);
            this.addButton.setOnClickListener(confirmListener);
        }
    }
}
