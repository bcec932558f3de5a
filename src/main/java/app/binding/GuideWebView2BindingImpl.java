/*
 * Binds the guide web-view screen. mapBindings fills four slots: the root, the LinearLayout at
 * slot 1 that holds the include_card_top sub-binding (slot 2), and the WebView found by id at slot
 * 3. No variable drives any view, so a pass only clears the flags and runs the top bar's own
 * bindings. setActivity accepts the activity and discards it.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.mcard.main.GuideWebViewActivity2;

public class GuideWebView2BindingImpl extends GuideWebView2Binding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(
            1,
            new String[] {"include_card_top"},
            new int[] {2},
            new int[] {R.layout.include_card_top});
        sViewsWithIds = new SparseIntArray();
        // The WebView's id is taken from another module's R class, and it must match the id used
        // in this layout for mapBindings to place the view at slot 3.
        sViewsWithIds.put(com.seldanex.feature.ocr.R.id.webView, 3);
    }

    /**
     * Starts with every bit set; the constructor's invalidateAll replaces it with 4.
     */
    private long mDirtyFlags = -1L;
    private final ConstraintLayout rootLayout;

    public GuideWebView2BindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private GuideWebView2BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (LinearLayout) bindings[1]
            , (IncludeCardTopBinding) bindings[2]
            , (WebView) bindings[3]
            );
        // layoutMain is assigned only by the super call, so its tag can be cleared only after
        // it.
        this.layoutMain.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setActivity(GuideWebViewActivity2 activity) {
        // not used, ignore
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Flags are cleared without being read, since no bit selects any work here.
            mDirtyFlags = 0;
        }
        ViewDataBinding.executeBindingsOn(topBar);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (topBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Any non-zero value makes hasPendingBindings report work; the value 4 itself is never
            // tested.
            mDirtyFlags = 4;
        }
        topBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Id 3 is accepted and returns true even though setActivity keeps nothing.
        if (3 == variableId) {
            setActivity((GuideWebViewActivity2) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
