/*
 * Concrete binding for the card payment screen. Construction maps 22 slots: slot 0 is the root,
 * slot 1 is the view hosting the header include, slot 2 is the header's binding, and slots 3 to 21
 * are views found by id. It passes these in a fixed order to the base constructor and then
 * schedules a first pass. No expression reads the activity, so setActivity stores nothing, and
 * each executeBindings pass only clears the flags and runs the header include's own pass.
 * hasPendingBindings reports work pending in either this binding or the header.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.minap.SmartTolingCardNapbuActivity;

public class SmartTolingCardNapbuBindingImpl extends SmartTolingCardNapbuBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Sized 22 to match mapBindings; the view in slot 1 hosts include_top_back, and its
        // binding goes to slot 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(22);
        sIncludes.setIncludes(1, 
            new String[] {"include_top_back"},
            new int[] {2},
            new int[] {R.layout.include_top_back});
        // These fill slots 3 to 21. Each index must match the cast at that index in the private
        // constructor.
        sViewsWithIds = new android.util.SparseIntArray();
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
    // views
    @NonNull
    private final android.widget.LinearLayout layoutRoot;

    public SmartTolingCardNapbuBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    private SmartTolingCardNapbuBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts must follow the base constructor's parameter order. Two slots of the same view
        // type swapped here would still compile but would bind the wrong views.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.TextView) bindings[21]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.EditText) bindings[11]
            , (android.widget.EditText) bindings[14]
            , (android.widget.EditText) bindings[7]
            , (android.widget.EditText) bindings[8]
            , (android.widget.EditText) bindings[9]
            , (android.widget.EditText) bindings[10]
            , (android.widget.EditText) bindings[18]
            , (android.widget.EditText) bindings[17]
            , (app.binding.IncludeTopBackBinding) bindings[2]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.widget.Spinner) bindings[19]
            , (android.widget.TextView) bindings[3]
            , (android.webkit.WebView) bindings[5]
            , (android.widget.LinearLayout) bindings[0]
            );
        // The header host in slot 1 is kept only in this subclass field.
        this.layoutRoot = (android.widget.LinearLayout) bindings[1];
        this.layoutRoot.setTag(null);
        // Clears the tags mapBindings used to locate slots 0 and 1.
        this.containerLayout.setTag(null);
        setRootTag(root);
        // Runs last because it touches includedHeader, which the super call assigns.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value marks the binding pending; no bit is tested anywhere.
                mDirtyFlags = 0x4L;
        }
        includedHeader.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (includedHeader.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * The argument is discarded, yet setVariable with id 3 still returns true.
     */
    @Override
    public void setActivity(@Nullable SmartTolingCardNapbuActivity Activity) {
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The field declared below starts with all bits set, so hasPendingBindings is true
            // until this first runs.
            mDirtyFlags = 0;
        }
        executeBindingsOn(includedHeader);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any other id returns false, which tells the caller the variable is not used here.
        if (3 == variableId) {
            setActivity((SmartTolingCardNapbuActivity) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
