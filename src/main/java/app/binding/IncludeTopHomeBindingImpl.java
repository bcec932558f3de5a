/*
 * Builds IncludeTopHomeBinding by mapping five slots from a root view: the root container and four
 * views found by id. One dirty bit tracks rebinds. With no variables, a pass only clears that bit.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ex.plus_hipasscard.R;

/**
 * Binding for the top bar with a back button, a title and the home and menu buttons.
 */
public class IncludeTopHomeBindingImpl extends IncludeTopHomeBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots follow the superclass argument order: 1 is back, 2 home, 3 menu and 4 title. Slot
        // 0 is the tagged root.
        sViewsWithIds.put(R.id.btn_hipass_main_back, 1);
        sViewsWithIds.put(R.id.btn_top_home, 2);
        sViewsWithIds.put(R.id.btn_top_menu, 3);
        sViewsWithIds.put(R.id.tvTopTitle, 4);
    }
    // dirty flag
    private long mDirtyFlags = -1L;

    public IncludeTopHomeBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 5 is the root slot plus the four mapped ids. A smaller count would put bindings[4] out
        // of range.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private IncludeTopHomeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageButton) bindings[1]
            , (Button) bindings[2]
            , (Button) bindings[3]
            , (LinearLayout) bindings[0]
            , (TextView) bindings[4]
            );
        // Only buttonLayout's tag is cleared, since the other four views were found by id.
        this.buttonLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The starting -1 also reads as pending until the first pass clears it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable id is accepted, so a parent's setVariable call always gets false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
