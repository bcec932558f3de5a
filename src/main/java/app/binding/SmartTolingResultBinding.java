/*
 * Binds a result layout of nine tagged views, one include and three id-matched buttons into 13
 * slots, all passed to the superclass. The constructor clears the view tags, registers the root
 * and calls invalidateAll, which marks this binding and topInclude pending. setVariable routes id
 * 3 to setActivity, which sets bit 0x1, raises property change 3 and schedules a pass.
 * executeBindings clears every bit and only runs topInclude.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.minap.SmartTolingNapbuResultActivity;

/**
 * Binding for the smart tolling payment result screen. The three buttons carry their own ids, as
 * the activity tells them apart by id.
 */
public class SmartTolingResultBinding extends SmartTolingNapbuResultBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(13);
        // The include's parent is slot 0 and its binding takes slot 9, between the tagged views at
        // 0 to 8 and the id-matched buttons at 10 to 12.
        sIncludes.setIncludes(0, new String[] {"include_top_back"}, new int[] {9}, new int[] {R.layout.include_top_back});
        // Only the three buttons are found by id; every other view slot is filled from its binding
        // tag.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.btn_back, 10);
        sViewsWithIds.put(R.id.btn_ok, 11);
        sViewsWithIds.put(R.id.btn_print, 12);
    }
    // dirty flag
    private long mDirtyFlags = -1L;

    public SmartTolingResultBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private SmartTolingResultBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The three Button slots share a type, so a swap among 10, 11 and 12 passes every cast and
        // shows up only as a button doing the wrong thing.
        super(bindingComponent, root, 1
            , (Button) bindings[10]
            , (Button) bindings[11]
            , (Button) bindings[12]
            , (LinearLayout) bindings[0]
            , (LinearLayout) bindings[1]
            , (IncludeTopBackBinding) bindings[9]
            , (LinearLayout) bindings[2]
            , (LinearLayout) bindings[3]
            , (TextView) bindings[4]
            , (LinearLayout) bindings[5]
            , (TextView) bindings[6]
            , (LinearLayout) bindings[7]
            , (TextView) bindings[8]
            );
        // Nine setTag calls clear the tagged views, two of them by casting slots 2 and 3 again;
        // the buttons found by id are not touched here.
        this.headerLayout.setTag(null);
        this.contentLayout.setTag(null);
        ((LinearLayout) bindings[2]).setTag(null);
        ((LinearLayout) bindings[3]).setTag(null);
        this.titleText.setTag(null);
        this.infoLayout.setTag(null);
        this.amountText.setTag(null);
        this.resultLayout.setTag(null);
        this.messageText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Overwrites rather than ORs, so a pending 0x1 from setActivity is dropped; the next
            // pass would clear it anyway.
            mDirtyFlags = 0x2L;
        }
        topInclude.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (topInclude.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * The activity argument is not kept; notifyPropertyChanged(3) tells registered callbacks that
     * variable 3 changed, and then the pass is scheduled.
     */
    @Override
    public void setActivity(@Nullable SmartTolingNapbuResultActivity activity) {
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // A value of another type under id 3 throws ClassCastException; every other id returns
        // false.
        if (3 == variableId) {
            setActivity((SmartTolingNapbuResultActivity) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Flags are reset under the lock and topInclude rebinds after it, so a setActivity call that
     * lands during the include pass leaves bit 0x1 set for the next pass.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(topInclude);
    }
}
