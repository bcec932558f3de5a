/*
 * Binds a 22-slot form layout: a top-back include, a money text, a web view, card number and
 * expiry fields with plus and minus images, two more edit fields, two spinners and a bottom
 * button. The constructor maps the slots, passes most of them to the base class, keeps slot 1 as
 * layoutWebview and calls invalidateAll, which marks this binding and footerBinding dirty. The
 * layout has no expressions. executeBindings only clears the flag and runs footerBinding, and
 * hasPendingBindings checks both. The activity given through setVariable is not kept.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.minap.MinapCardNapbuActivity;

public class MinapCardNapbuBinding extends MinapCardNapbuActivityBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(22);
        // The include inside the view at slot 1 puts its binding in slot 2. Slot 1 itself becomes
        // layoutWebview, and slot 0 is the root passed last to the base class.
        sIncludes.setIncludes(
            1,
            new String[] {"include_top_back"},
            new int[] {2},
            new int[] {R.layout.include_top_back});
        // Slots 3 to 21 are found by view id. mapBindings places each view at the index paired
        // with its id here.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.txt_money, 3);
        sViewsWithIds.put(R.id.ll_webview, 4);
        sViewsWithIds.put(R.id.webview, 5);
        sViewsWithIds.put(R.id.spin_creditcard, 6);
        sViewsWithIds.put(R.id.edt_cardNumber1, 7);
        sViewsWithIds.put(R.id.edt_cardNumber2, 8);
        sViewsWithIds.put(R.id.edt_cardNumber3, 9);
        sViewsWithIds.put(R.id.edt_cardNumber4, 10);
        sViewsWithIds.put(R.id.ed_expm, 11);
        sViewsWithIds.put(R.id.btn_plusm, 12);
        sViewsWithIds.put(R.id.btn_minusm, 13);
        sViewsWithIds.put(R.id.ed_expy, 14);
        sViewsWithIds.put(R.id.btn_plusy, 15);
        sViewsWithIds.put(R.id.btn_minusy, 16);
        sViewsWithIds.put(R.id.edt_xecure_pw, 17);
        sViewsWithIds.put(R.id.edt_xecure_authnumber, 18);
        sViewsWithIds.put(R.id.spin_halbu, 19);
        sViewsWithIds.put(R.id.layout_bottom, 20);
        sViewsWithIds.put(R.id.btn_napbu, 21);
    }

    /**
     * All bits stay set until invalidateAll writes 4, so the binding reads as pending from the
     * start.
     */
    private long mDirtyFlags = -1L;
    private final LinearLayout layoutWebview;

    public MinapCardNapbuBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    private MinapCardNapbuBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (ImageView) bindings[13]
            , (ImageView) bindings[16]
            , (TextView) bindings[21]
            , (ImageView) bindings[12]
            , (ImageView) bindings[15]
            , (EditText) bindings[11]
            , (EditText) bindings[14]
            , (EditText) bindings[7]
            , (EditText) bindings[8]
            , (EditText) bindings[9]
            , (EditText) bindings[10]
            , (EditText) bindings[18]
            , (EditText) bindings[17]
            , (IncludeTopBackBinding) bindings[2]
            , (LinearLayout) bindings[20]
            , (LinearLayout) bindings[4]
            , (TextView) bindings[6]
            , (Spinner) bindings[19]
            , (TextView) bindings[3]
            , (WebView) bindings[5]
            , (LinearLayout) bindings[0]
            );
        this.layoutWebview = (LinearLayout) bindings[1];
        // Clears the binding tags on slots 1 and 0 so the views' tags are free after mapping.
        this.layoutWebview.setTag(null);
        this.contentLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setActivity(MinapCardNapbuActivity activity) {
        // not used, ignore
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // The included binding's work runs inside this pass rather than on its own schedule.
        ViewDataBinding.executeBindingsOn(footerBinding);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Reports pending while the include still has work, even after this binding's own flag is
        // zero.
        if (footerBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 4;
        }
        footerBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true for id 3 even though the value is discarded, so callers do not treat that
        // id as unknown.
        if (3 == variableId) {
            setActivity((MinapCardNapbuActivity) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
