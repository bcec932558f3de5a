/*
 * Binds a receipt layout of twelve tagged views and one include into 13 slots, with no views found
 * by id. The constructor hands every slot to the superclass, clears each view's tag, registers the
 * root and calls invalidateAll, which marks this binding and listInclude pending. Each pass resets
 * the dirty field and runs listInclude; no view values are set here.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.napbu.SmartTolingNapbuReceiptActivity;

/**
 * Binding for the smart tolling payment receipt screen.
 */
public class SmartTolingNapbuReceiptBinding extends SmartTolingNapbuReceiptBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(13);
        // The include sits inside the view at slot 0, and its binding takes slot 12, the last of
        // the 13 slots.
        sIncludes.setIncludes(0, new String[] {"include_top_back"}, new int[] {12}, new int[] {R.layout.include_top_back});
        // With a null id table, mapBindings fills slots only from binding tags and the include, so
        // slots 0 to 11 must all be tagged views or the setTag calls below throw
        // NullPointerException.
        sViewsWithIds = null;
    }
    // dirty flag
    private long mDirtyFlags = -1L;

    public SmartTolingNapbuReceiptBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private SmartTolingNapbuReceiptBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (TextView) bindings[1]
            , (LinearLayout) bindings[2]
            , (GridView) bindings[3]
            , (IncludeTopBackBinding) bindings[12]
            , (LinearLayout) bindings[4]
            , (LinearLayout) bindings[5]
            , (ListView) bindings[6]
            , (LinearLayout) bindings[7]
            , (LinearLayout) bindings[8]
            , (LinearLayout) bindings[0]
            , (TextView) bindings[9]
            , (TextView) bindings[10]
            , (TextView) bindings[11]
            );
        // Tags are cleared one view at a time; slots that have no superclass field name here are
        // cast again straight from the array.
        this.titleView.setTag(null);
        this.headerLayout.setTag(null);
        this.receiptGrid.setTag(null);
        ((LinearLayout) bindings[4]).setTag(null);
        ((LinearLayout) bindings[5]).setTag(null);
        ((ListView) bindings[6]).setTag(null);
        ((LinearLayout) bindings[7]).setTag(null);
        this.footerLayout.setTag(null);
        this.summaryLayout.setTag(null);
        ((TextView) bindings[9]).setTag(null);
        this.totalView.setTag(null);
        ((TextView) bindings[11]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x2 marks a full rebind; any nonzero value keeps hasPendingBindings true until
            // executeBindings zeroes the field.
            mDirtyFlags = 0x2L;
        }
        listInclude.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (listInclude.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * The activity argument is not stored; this only sets bit 0x1 and schedules a pass, and that
     * pass clears the field without reading the bit.
     */
    @Override
    public void bindActivity(@Nullable SmartTolingNapbuReceiptActivity activity) {
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for every id, so generic variable setting never reaches bindActivity; it
        // runs only when called directly.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Resets all flags under the lock, then rebinds listInclude after releasing it.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(listInclude);
    }
}
