/*
 * Binds a bottom button bar of five groups, each a LinearLayout, an ImageView and a Button found
 * by id. It has no variables and no listeners. setVariable declines every id, and a binding pass
 * only clears the dirty flags, which track nothing but whether a pass is due.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ex.plus_hipasscard.R;

public class IncludeBottomBtnBindingImpl extends IncludeBottomBtnBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    private static final SparseIntArray viewIdsByIndex;
    // views
    private final LinearLayout rootLayout;


    private long pendingFlags = -1L;

    static {
        includedLayouts = null;
    }

    static {
        // Slots 1 to 15 come from these ids; slot 0, the root, is found through its layout tag.
        viewIdsByIndex = new SparseIntArray();
        viewIdsByIndex.put(
                R.id.layout_payment, 1);
        viewIdsByIndex.put(
                R.id.iv_payment, 2);
        viewIdsByIndex.put(
                R.id.btn_bottom_minap, 3);
        viewIdsByIndex.put(
                R.id.layout_history, 4);
        viewIdsByIndex.put(
                R.id.iv_history, 5);
        viewIdsByIndex.put(
                R.id.btn_bottom_card, 6);
        viewIdsByIndex.put(
                R.id.layout_excard, 7);
        viewIdsByIndex.put(
                R.id.iv_excard, 8);
        viewIdsByIndex.put(
                R.id.btn_bottom_nfc, 9);
        viewIdsByIndex.put(
                R.id.layout_mcard, 10);
        viewIdsByIndex.put(
                R.id.iv_mcard, 11);
        viewIdsByIndex.put(
                R.id.btn_bottom_mcard, 12);
        viewIdsByIndex.put(
                R.id.layout_refund_bottom, 13);
        viewIdsByIndex.put(
                R.id.iv_refund, 14);
        viewIdsByIndex.put(
                R.id.btn_bottom_refund, 15);
    }

    public IncludeBottomBtnBindingImpl(DataBindingComponent bindingComponent,
            View view) {
        // Sixteen slots: the root plus the fifteen mapped views.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent,
                view, 16, includedLayouts, viewIdsByIndex));
    }

    private IncludeBottomBtnBindingImpl(DataBindingComponent bindingComponent, View view,
            Object[] bindings) {
        // Views reach the superclass grouped by type, and within each type in id-name order. The
        // first Button is slot 6 (btn_bottom_card), then slots 12, 3, 9 and 15. ImageViews and
        // LinearLayouts follow the same rule; for example, slot 8 (iv_excard) is the first
        // ImageView.
        super(bindingComponent, view, 0
                , (Button) bindings[6]
                , (Button) bindings[12]
                , (Button) bindings[3]
                , (Button) bindings[9]
                , (Button) bindings[15]
                , (ImageView) bindings[8]
                , (ImageView) bindings[5]
                , (ImageView) bindings[11]
                , (ImageView) bindings[2]
                , (ImageView) bindings[14]
                , (LinearLayout) bindings[7]
                , (LinearLayout) bindings[4]
                , (LinearLayout) bindings[10]
                , (LinearLayout) bindings[1]
                , (LinearLayout) bindings[13]
        );
        // initialize views
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {

        synchronized (this) {
            // Nothing is bound, so the pass only resets the flag that invalidateAll set;
            // hasPendingBindings then returns false.
            pendingFlags = 0;
        }

    }

    @Override
    public boolean hasPendingBindings() {

        synchronized (this) {
            if (pendingFlags != 0) {
                return true;
            }
        }

        return false;
    }

    @Override
    public void invalidateAll() {

        synchronized (this) {
            // Sets 0x1 so hasPendingBindings returns true until the scheduled pass clears it.
            pendingFlags = 0x1L;
        }

        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable id is accepted, so every call returns false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
