/*
 * Concrete binding for an included header layout with two image buttons and a title text. The
 * public constructor maps four slots with mapBindings and the private one passes them to
 * IncludeTopHipassBinding. invalidateAll sets the dirty flag to 1L, and executeBindings clears it
 * with nothing else to bind.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.ex.plus_hipasscard.R;

public class IncludeTopHipassBindingImpl extends IncludeTopHipassBinding
{
    /**
     * No nested includes; slot 0 is the root and slots 1 to 3 come from the id table.
     */
    private static final IncludedLayouts includes = null;
    private static final SparseIntArray viewIds = new SparseIntArray();

    static
    {
        viewIds.put(R.id.btn_hipass_main_back, 1);
        viewIds.put(R.id.tvTopTitle, 2);
        viewIds.put(R.id.btn_main_menu, 3);
    }

    public IncludeTopHipassBindingImpl(DataBindingComponent component, View root)
    {
        this(component, root, mapBindings(component, root, 4, includes, viewIds));
    }

    private IncludeTopHipassBindingImpl(DataBindingComponent component, View root, Object[] bindings)
    {
        super(component, root, 0, (ImageButton) bindings[1], (ImageButton) bindings[3], (LinearLayout) bindings[0], (TextView) bindings[2]);
        this.mDirtyFlags = -1L;
        this.containerLayout.setTag(null);
        setRootTag(root);
        // Called last so that the flag becomes 1L and a first rebind is requested once the base
        // fields exist.
        this.invalidateAll();
    }

    @Override
    protected void executeBindings()
    {
        synchronized (this)
        {
            this.mDirtyFlags = 0L;
        }

    }

    @Override
    public void invalidateAll()
    {
        synchronized (this)
        {
            this.mDirtyFlags = 1L;
        }

        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings()
    {
        synchronized (this)
        {
            return this.mDirtyFlags != 0L;
        }
    }

    private long mDirtyFlags;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
