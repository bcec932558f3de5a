/*
 * Binds the phone-auth card application screen, and its work is structural. The constructor maps
 * five slots, passes the layouts, the included card-top binding and the WebView to the superclass,
 * and requests a full bind. Each executeBindings pass clears the flags and runs the include's
 * pending bindings.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.mcard.application.CardApplicationPhoneAuthActivity;

public class CardApplicationPhoneAuthBindingImpl extends CardApplicationPhoneAuthBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Five slots: the layout in slot 1 contains include_card_top, which is bound into slot 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(1
            , new String[] {"include_card_top"}
            , new int[] {2}
            , new int[] {R.layout.include_card_top});
        // ll_webview and webview fill slots 3 and 4.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ll_webview, 3);
        sViewsWithIds.put(R.id.webview, 4);
    }
    private long mDirtyFlags = -1L;

    public CardApplicationPhoneAuthBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Slot 0 is the root, and it is passed to the superclass last.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private CardApplicationPhoneAuthBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local observable field. Slots go in the superclass's parameter order: 1, 2, 3, 4,
        // then 0.
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[1]
            , (app.binding.IncludeCardTopBinding) bindings[2]
            , (android.widget.LinearLayout) bindings[3]
            , (android.webkit.WebView) bindings[4]
            , (android.widget.LinearLayout) bindings[0]
            );
        // These views are held by the superclass, and the tags used to map them are cleared once
        // they are captured.
        this.layoutFirst.setTag(null);
        this.layoutSecond.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setActivity(CardApplicationPhoneAuthActivity activity) {
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending while this binding's flags are non-zero or the card-top include still has work.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (bindingCardTop.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x4 is the full-bind bit, and the include is invalidated as well so both rebind
            // together.
            mDirtyFlags = 0x4L;
        }
        bindingCardTop.invalidateAll();
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        // The flags are cleared without being read, since nothing in this pass depends on which
        // bit was set.
        synchronized(this) {
            mDirtyFlags = 0x0L;
        }
        ViewDataBinding.executeBindingsOn(bindingCardTop);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // 3 is the activity id; any other id returns false.
        if (3 == variableId) {
            setActivity((CardApplicationPhoneAuthActivity) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are watched, so a field change never triggers a rebind.
        return false;
    }
}
