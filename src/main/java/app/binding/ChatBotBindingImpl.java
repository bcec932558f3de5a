/*
 * Maps a two-slot layout, with the root LinearLayout at slot 0 and the WebView found by id at slot
 * 1, and no includes. The flag word only records whether a pass is owed: invalidateAll sets it and
 * requests a rebind, executeBindings clears it and binds nothing, and hasPendingBindings reports
 * it.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.ex.plus_hipasscard.chatbot.ChatBotActivity;
import com.seldanex.feature.ocr.R;

public class ChatBotBindingImpl extends ChatBotBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.webView, 1);
    }
    private final LinearLayout mboundView0;

    public ChatBotBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // The count 2 covers slots 0 and 1, and the null includes mean mapBindings handles no
        // included layouts.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ChatBotBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (WebView) bindings[1]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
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
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * The activity is discarded, so setVariable with id 3 returns true yet keeps nothing.
     */
    @Override
    public void setActivity(ChatBotActivity activity) {
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    /**
     * Every bit starts set; field initializers run before the constructor body, so its
     * invalidateAll still overwrites this with 0x2L.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (3 == variableId) {
            setActivity((ChatBotActivity) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
