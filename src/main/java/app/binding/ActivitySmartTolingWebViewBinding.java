/*
 * Binds a layout holding a single WebView into SmartTolingWebViewBinding. The id map places that
 * view in slot 1 of a two-slot array, slot 0 holds the root layout, and there are no includes. The
 * layout has no expressions and the activity variable is ignored, so the remaining methods only
 * maintain mDirtyFlags, and a binding pass does nothing beyond clearing it.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.minap.model.SmartTolingRealTimeCarWebViewActivity;

public class ActivitySmartTolingWebViewBinding extends SmartTolingWebViewBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Null means the layout has no included layouts for mapBindings to resolve.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.SmartTolingRealTimeCarWebView, 1);
    }

    // views
    private final LinearLayout mRootLayout;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ActivitySmartTolingWebViewBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private ActivitySmartTolingWebViewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No local observable fields are reserved, which matches onFieldChange never reacting.
        super(bindingComponent, root, 0
            , (WebView) bindings[1]
        );
        mRootLayout = (LinearLayout) bindings[0];
        // Clears the tag that mapBindings read on slot 0; setRootTag then ties the root to this
        // binding.
        mRootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setActivity(SmartTolingRealTimeCarWebViewActivity activity) {
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any nonzero value reads as pending, and executeBindings only clears it.
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only id 3 is recognised; every other id returns false.
        if (3 == variableId) {
            setActivity((SmartTolingRealTimeCarWebViewActivity) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
