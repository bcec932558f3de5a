/*
 * Binds the card-event layout, a body with an included card header and a web view, to a
 * data-binding object. mapBindings fills a 5-slot array from the static include and id tables. The
 * constructor hands the slots to the base class and keeps the root. Every invalidate or rebind is
 * passed on to the header include.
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

public class CardEventBindingImpl extends CardEventBinding  {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slot 1 holds the header include, bound into slot 2. Slots 3 and 4 are the web view
        // container and the web view, found by id.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(1,
            new String[] {"include_card_top"},
            new int[] {2},
            new int[] {R.layout.include_card_top});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ll_webview, 3);
        sViewsWithIds.put(R.id.webview, 4);
    }
    // views
    @NonNull
    private final LinearLayout rootLayout;
    // status bit flags
    private long mDirtyFlags = -1L;
    
    public CardEventBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private CardEventBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[1]
            , (app.binding.IncludeCardTopBinding) bindings[2]
            , (android.widget.LinearLayout) bindings[3]
            , (android.webkit.WebView) bindings[4]
            );
        this.layoutBody.setTag(null);
        // The root is kept here because it is not among the base-class fields, only so its binding
        // tag can be cleared.
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 marks a full rebind. Nothing in executeBindings tests it, so it only
                // makes hasPendingBindings report true until the next pass.
                mDirtyFlags = 0x4L;
        }
        includeCardTop.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the header include counts too, so callers flushing bindings also flush
        // it.
        if (includeCardTop.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setActivity(@Nullable com.ex.plus_hipasscard.mcard.event.CardEventActivity Activity) {
        // the layout binds nothing to the activity
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Flags are cleared under the lock before the include is rebound, so bits set
            // meanwhile wait for the next pass.
            mDirtyFlags = 0;
        }
        executeBindingsOn(includeCardTop);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Id 3 is cast to the event activity; since setActivity stores nothing, passing one has no
        // effect on the views.
        if (3 == variableId) {
            setActivity((com.ex.plus_hipasscard.mcard.event.CardEventActivity) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
