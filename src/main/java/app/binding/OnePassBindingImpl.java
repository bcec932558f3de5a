/*
 * Binds the OnePass layout: a root that includes a back-header and contains a web view.
 * mapBindings fills 3 slots. The constructor hands the include and web view to the base class and
 * keeps the root. Each invalidate or rebind is forwarded to the header include.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ex.plus_hipasscard.R;

public class OnePassBindingImpl extends OnePassBinding  {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        // The include sits directly in the root, slot 0, and is bound into slot 1; the web view in
        // slot 2 is found by id.
        sIncludes.setIncludes(0,
            new String[] {"include_top_back"},
            new int[] {1},
            new int[] {R.layout.include_top_back});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.onepassView, 2);
    }
    // views
    @NonNull
    private final LinearLayout rootLayout;
    // status bit flags
    private long mDirtyFlags = -1L;
    
    public OnePassBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private OnePassBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (app.binding.IncludeTopBackBinding) bindings[1]
            , (android.webkit.WebView) bindings[2]
            );
        // The root is kept here only to clear its tag before setRootTag records this binding on
        // the view.
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 marks a full rebind; nothing reads it except hasPendingBindings.
                mDirtyFlags = 0x4L;
        }
        includeTop.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (includeTop.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Stores nothing, so any activity passed in, null included, changes no view.
     */
    @Override
    public void setActivity(@Nullable com.ex.plus_hipasscard.sns.OnePassActivity Activity) {
        // the layout binds nothing to the activity
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(includeTop);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Id 3 is cast to the OnePass activity and handled; other ids return false.
        if (3 == variableId) {
            setActivity((com.ex.plus_hipasscard.sns.OnePassActivity) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
