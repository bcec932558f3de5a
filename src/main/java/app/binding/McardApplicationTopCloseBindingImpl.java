/*
 * Binds a top bar with a close control. The id table tells mapBindings where the top layout, the
 * title, two back buttons and an EditText sit in a six-slot array. The private constructor passes
 * those to the base class and keeps the root RelativeLayout. There are no includes or expressions,
 * so the dirty flag only records that a rebind is pending, and no variables are accepted.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ex.plus_hipasscard.R;

public class McardApplicationTopCloseBindingImpl extends McardApplicationTopCloseBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Created here and filled in the static block below; Java runs this initializer first because
     * it appears earlier in the class.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private long mDirtyFlags = -1L;
    @NonNull
    private final RelativeLayout layoutRoot;

    static {
        sViewsWithIds.put(R.id.layout_top, 1);
        sViewsWithIds.put(R.id.tvTopTitle, 2);
        sViewsWithIds.put(R.id.btn_hipass_main_back, 3);
        sViewsWithIds.put(R.id.btn_top_back, 4);
        sViewsWithIds.put(R.id.edt_development, 5);
    }

    public McardApplicationTopCloseBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: index 0 for the root plus ids 1 to 5.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private McardApplicationTopCloseBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        // Local field count 0, since nothing observable is tracked; the casts follow the base
        // constructor's parameter order, not index order.
        super(bindingComponent, root, 0
                , (ImageButton) bindings[3], (Button) bindings[4]
                , (EditText) bindings[5], (LinearLayout) bindings[1]
                , (TextView) bindings[2]
        );
        // Index 0 is the root, kept privately with its tag cleared.
        this.layoutRoot = (RelativeLayout) bindings[0];
        this.layoutRoot.setTag(null);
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
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    protected void executeBindings() {
        // Just clears the flag, since no view value depends on a variable.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
