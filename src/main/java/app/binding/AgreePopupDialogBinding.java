/*
 * Binds a popup dialog layout to an AgreePopupDialog. The constructor maps the layout into seven
 * slots, passes the views to the superclass, and schedules a first pass that gives btnClose a
 * PositionClickListener built around this binding. That binding's onItemClick asks the stored
 * dialog to start its next activity with the dialog's value. After construction, pendingFlags is
 * read and written only under the binding's lock, by setActivity, invalidateAll,
 * hasPendingBindings and executeBindings.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.agree.AgreePopupDialog;
import app.ui.listener.PositionClickListener;

public class AgreePopupDialogBinding extends AgreePopupBinding implements PositionClickListener.PositionClickCallback {

    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    /**
     * Maps a layout view id to its slot in the bindings array. Slots 0 and 1 are absent because
     * mapBindings finds those views by their layout tags.
     */
    private static final SparseIntArray viewIdsByIndex;
    // views
    private final ConstraintLayout rootLayout;
    // listeners
    private final View.OnClickListener clickListener;


    /**
     * Starts at -1 so every bit is set and the binding counts as dirty from the start; the
     * constructor's invalidateAll then narrows it to 0x2.
     */
    private long pendingFlags = -1L;

    static {
        includedLayouts = null;
    }

    static {
        viewIdsByIndex = new SparseIntArray();
        viewIdsByIndex.put(
                R.id.layout_top, 2);
        viewIdsByIndex.put(
                R.id.tvTopTitle, 3);
        viewIdsByIndex.put(
                R.id.scrollView2, 4);
        viewIdsByIndex.put(
                R.id.txt_agree1, 5);
        viewIdsByIndex.put(
                R.id.txt_agree2, 6);
    }

    public AgreePopupDialogBinding(DataBindingComponent bindingComponent,
            View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent,
                view, 7, includedLayouts, viewIdsByIndex));
    }

    private AgreePopupDialogBinding(DataBindingComponent bindingComponent, View view,
            Object[] bindings) {
        // No observable fields are watched, which matches onFieldChange never asking for a rebind.
        // The casts follow the superclass parameter order, not slot order, so slot 4 (the scroll
        // view) comes before slot 3.
        super(bindingComponent, view, 0
                , (Button) bindings[1]
                , (LinearLayout) bindings[2]
                , (NestedScrollView) bindings[4]
                , (TextView) bindings[3]
                , (TextView) bindings[5]
                , (TextView) bindings[6]
        );
        // initialize views
        this.btnClose.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(view);
        // initialize listeners
        this.clickListener = new PositionClickListener(this, 1);
        // Must come after clickListener is assigned, because the pass it schedules installs that
        // listener on btnClose.
        invalidateAll();
    }

    @Override
    public void setActivity(AgreePopupDialog dialog) {
        this.dialog = dialog;
        synchronized (this) {
            pendingFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public final void onItemClick(int position, View v) {
        {
            // Copies the field so the null check and the call use one reference. value is
            // read at click time, not when the dialog was set.
            AgreePopupDialog variableActivity = dialog;
            boolean javaLangObjectNull = (variableActivity) != (null);
            if (javaLangObjectNull) {
                variableActivity.startNextActivity(variableActivity.value);
            }
        }
    }

    @Override
    protected void executeBindings() {

        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and zeroing the flags in one locked step keeps any bits set during the pass
            // for the next pass.
            dirtyFlags = pendingFlags;
            pendingFlags = 0;
        }

        // Bit 0x2 is the value invalidateAll assigns, so the listener is attached on the first
        // pass and after each full invalidation.
        if ((dirtyFlags & 0x2L) != 0) {
            this.btnClose.setOnClickListener(clickListener);
        }

    }

    @Override
    public boolean hasPendingBindings() {

        synchronized (this) {
            if (pendingFlags != 0) {
                return true;
            }
        }

        return false;
    }

    @Override
    public void invalidateAll() {

        synchronized (this) {
            pendingFlags = 0x2L;
        }

        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Id 3 is the id setActivity passes to notifyPropertyChanged. Other ids return false, so
        // the caller knows the variable was not taken.
        if (3 == variableId) {
            setActivity((AgreePopupDialog) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
