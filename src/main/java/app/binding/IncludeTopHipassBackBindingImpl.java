/*
 * Binds a three-view top bar: a root LinearLayout, the btn_main_logout ImageButton and the
 * tvTopTitle TextView, with no variables and no listeners. A binding pass only clears the dirty
 * flag that invalidateAll sets.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ex.plus_hipasscard.R;

public class IncludeTopHipassBackBindingImpl extends IncludeTopHipassBackBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    private static final SparseIntArray viewIdsByIndex;
    private long pendingFlags = -1L;
    static {
        includedLayouts = null;
    }
    static {
        viewIdsByIndex = new SparseIntArray();
        // Slot 0 is the root, found by its layout tag, so only slots 1 and 2 need ids.
        viewIdsByIndex.put(R.id.btn_main_logout, 1);
        viewIdsByIndex.put(R.id.tvTopTitle, 2);
    }
    public IncludeTopHipassBackBindingImpl(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 3, includedLayouts, viewIdsByIndex));
    }
    private IncludeTopHipassBackBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // The root from slot 0 is handed to the superclass as its layoutBar field, so the tag
        // clearing below acts on the root itself.
        super(bindingComponent, view, 0
            , (ImageButton) bindings[1]
            , (LinearLayout) bindings[0]
            , (TextView) bindings[2]
            );
        // initialize views
        this.layoutBar.setTag(null);
        // Records this binding on the root view so it can later be looked up from that view.
        setRootTag(view);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {

        synchronized (this) {
            pendingFlags = 0;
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
                pendingFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable ids exist, so every call returns false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
