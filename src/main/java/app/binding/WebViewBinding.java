/*
 * Binds a four-slot layout of a top-back include and a web view, shared by three activity types
 * that each have a setter here. None of the setters stores its activity, and setVariable accepts
 * no id, so the binding holds no variables. The constructor keeps slots 0 and 1 as layout fields
 * and calls invalidateAll, which marks this binding and topBar dirty. Each executeBindings pass
 * clears the flag and runs topBar, and hasPendingBindings is true while either one has work.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.agree.AgreeWebViewActivity;
import com.ex.plus_hipasscard.join.JoinWebIPINActivity;
import com.ex.plus_hipasscard.join.JoinWebPhoneActivity;

public class WebViewBinding extends WebActivityBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        // The include inside slot 1 fills slot 2, and the web view found by id fills slot 3. Slot
        // 0 is the root.
        sIncludes.setIncludes(
            1,
            new String[] {"include_top_back"},
            new int[] {2},
            new int[] {R.layout.include_top_back});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.webview, 3);
    }

    /**
     * Every bit stays set until invalidateAll writes 16 during construction.
     */
    private long mDirtyFlags = -1L;
    private final LinearLayout layoutBack;
    private final LinearLayout layoutContent;

    public WebViewBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private WebViewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (IncludeTopBackBinding) bindings[2]
            , (WebView) bindings[3]
            );
        this.layoutBack = (LinearLayout) bindings[0];
        this.layoutBack.setTag(null);
        this.layoutContent = (LinearLayout) bindings[1];
        this.layoutContent.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setAgreeWebActivity(AgreeWebViewActivity activity) {
        // not used, ignore
    }

    @Override
    public void setJoinIpinActivity(JoinWebIPINActivity activity) {
        // not used, ignore
    }

    @Override
    public void setJoinPhoneActivity(JoinWebPhoneActivity activity) {
        // not used, ignore
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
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
        // Pending work in topBar alone makes this binding report pending.
        if (topBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 16;
        }
        topBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for every id, so a caller that sets any variable by id is told it was not
        // used.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
