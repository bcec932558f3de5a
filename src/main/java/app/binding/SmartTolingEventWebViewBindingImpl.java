/*
 * Maps a layout holding a root linear layout and one web view, with no includes, no listeners and
 * no bound values. The dirty flags only record whether a pass is pending. executeBindings just
 * clears them. setVariable routes id 3 to setActivity.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.minap.model.SmartTolingEventWebViewActivity;

public class SmartTolingEventWebViewBindingImpl extends SmartTolingEventWebViewBinding  {

    private static final IncludedLayouts includedLayouts;
    private static final SparseIntArray viewsWithIds;
    // views
    private final android.widget.LinearLayout layoutMain;
    private long mDirtyFlags = -1L;
    static {
        // There are no included layouts, so mapBindings gets a null include table.
        includedLayouts = null;
        // The web view is found by id and stored in slot 1; slot 0 is the root.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.SmartTolingRealTimeCarWebView, 1);
    }

    public SmartTolingEventWebViewBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The array has two slots: the root found by tag and the id-mapped web view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, includedLayouts, viewsWithIds  ));
    }
    private SmartTolingEventWebViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 0 because this binding registers no observable fields.
        super(bindingComponent, root, 0
            , (android.webkit.WebView) bindings[1]
            );
        this.layoutMain = (android.widget.LinearLayout) bindings[0];
        // The root was found by tag, so its tag is cleared once it has been mapped.
        this.layoutMain.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Full invalidation is bit 2 in this binding. Setting it makes hasPendingBindings
            // report true until the next pass.
            mDirtyFlags = 2l;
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
        // With no includes, pending work depends on the local flags alone.
        return false;
    }

    @Override
    public void setActivity(SmartTolingEventWebViewActivity Activity) {
    }

    @Override
    protected void executeBindings() {
        // Clearing the flags is the entire pass, since no view takes a value from this binding.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Id 3 is cast to the activity type; a value of another type throws ClassCastException.
        // Any other id returns false.
        if (3 == variableId) {
            setActivity((SmartTolingEventWebViewActivity) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
