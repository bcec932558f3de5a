/*
 * Binds the web view screen shared by the terms and guide activities, resolving a back button, a
 * title, a WebView and the root layout, with no includes. Each of the two activity setters ORs its
 * own bit into the dirty flags and schedules a rebind, while invalidateAll assigns 0x4.
 * executeBindings clears every bit under the lock and binds nothing else.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.agree.NewAgreeWebViewActivity;
import com.ex.plus_hipasscard.hipass.GuideWebViewActivity;

/**
 * Binding for the web view screen shared by the terms pages and the guide pages.
 */
public class NewAgreeWebViewBinding extends AgreeWebViewBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only the WebView is found by id, at slot 3. The root, button and title at 0 to 2 are
        // found by tags, which is why the constructor clears tags on those three alone.
        sViewsWithIds.put(R.id.webView, 3);
    }
    // dirty flag
    private long mDirtyFlags = -1L;

    public NewAgreeWebViewBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private NewAgreeWebViewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageButton) bindings[1]
            , (LinearLayout) bindings[0]
            , (TextView) bindings[2]
            , (WebView) bindings[3]
            );
        this.backButton.setTag(null);
        ((LinearLayout) bindings[0]).setTag(null);
        this.titleView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x4L;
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
    public void bindAgreeActivity(@Nullable NewAgreeWebViewActivity activity) {
        this.activity = activity;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    @Override
    public void bindGuideActivity(@Nullable GuideWebViewActivity activity) {
        synchronized(this) {
            // Bit 0x2 is separate from the agree setter's 0x1, so calling both setters leaves 0x3
            // until the next pass.
            mDirtyFlags |= 0x2L;
        }
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every id returns false, so an activity must be passed through bindAgreeActivity or
        // bindGuideActivity directly.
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
