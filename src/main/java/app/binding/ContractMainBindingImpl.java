/*
 * Binds the contract main screen, whose two buttons call back into ContractMainActivity through
 * numbered click listeners. mapBindings fills a 5-slot array from tags alone, plus one include
 * bound into slot 4. The constructor builds two PositionClickListener objects, and the first
 * executeBindings pass, set off by invalidateAll's bit 0x4, attaches them to btnFirst and
 * btnSecond. onItemClick maps each position to an activity method, reading the activity stored by
 * setActivity.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ex.plus_hipasscard.R;
import app.ui.listener.PositionClickListener;

public class ContractMainBindingImpl extends ContractMainBinding implements PositionClickListener.PositionClickCallback {

    /**
     * Index 1 contains include_top_back, whose binding is stored in slot 4 and read as
     * IncludeTopBackBinding.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(
            1,
            new String[] {"include_top_back"},
            new int[] {4},
            new int[] {R.layout.include_top_back});
        // No view is located by id alone, so every slot comes from layout tags or the include.
        sViewsWithIds = null;
    }
    // views
    private final android.widget.LinearLayout mboundView1;
    private final android.widget.LinearLayout mboundView2;
    // variables
    private long mDirtyFlags = -1L;
    /**
     * Each listener is created with a position number that selects a case in onItemClick: 2 for
     * mCallback2 and 1 for mCallback1.
     */
    private final android.view.View.OnClickListener mCallback2;
    private final android.view.View.OnClickListener mCallback1;
    /**
     * mDirtyFlags starts at -1L, which includes bit 0x4, so listener attachment is pending from
     * the start.
     */
    public ContractMainBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ContractMainBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the local observable field count. Slots 2 and 3 become the two buttons and slot
        // 4 the include.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[2]
            , (android.widget.Button) bindings[3]
            , (IncludeTopBackBinding) bindings[4]
            );
        this.btnFirst.setTag(null);
        this.btnSecond.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[0];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.LinearLayout) bindings[1];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new PositionClickListener(this, 2);
        mCallback1 = new PositionClickListener(this, 1);
        // The listeners are assigned before this call, so any pass it schedules attaches real
        // objects rather than nulls.
        invalidateAll();
    }
    /**
     * Sets bit 0x2, which executeBindings never tests, so setting the activity does not reattach
     * the listeners. onItemClick reads the field at each call, so a new activity takes effect
     * without a rebind.
     */
    @Override
    public void setActivity(com.ex.plus_hipasscard.contract.ContractMainActivity Activity) {
        this.activity = Activity;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags under the lock, then works on the copy outside it, so a bit
        // set mid-pass waits for the next pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // click listeners are attached only on a full rebind
        if ((dirtyFlags & 0x4L) != 0) {
            this.btnFirst.setOnClickListener(mCallback1);
            this.btnSecond.setOnClickListener(mCallback2);
        }
        // The include runs on every pass, whatever bits were set.
        executeBindingsOn(includeTop);
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A pending include makes this binding pending too.
        if (includeTop.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x4 is the only bit executeBindings acts on, so every full invalidate reattaches
            // both listeners.
            mDirtyFlags = 0x4L;
        }
        includeTop.invalidateAll();
        requestRebind();
    }
    // Listener Stub Implementations
    @Override
    public final void onItemClick(int sourceId, View view) {
        // Reading the field once into a local keeps the null check and the call on the same
        // object. With no activity set, a click does nothing.
        com.ex.plus_hipasscard.contract.ContractMainActivity activity = this.activity;
        // activity.openContractStep1()
        boolean activityJavaLangObjectNull = false;
        // activity.openContractHistory()
        boolean activityJavaLangObjectNull1 = false;

        switch(sourceId) {
            // Position 1 is mCallback1's number, and executeBindings sets that listener on
            // btnFirst.
            case 1: {
                // activity
                activityJavaLangObjectNull = (activity) != (null);
                // activity != null
                if (activityJavaLangObjectNull) {
                    activity.openContractStep1();
                }
                break;
            }
            // Position 2 is mCallback2's number, which executeBindings sets on btnSecond. Any
            // other position matches no case and is ignored.
            case 2: {
                // activity
                activityJavaLangObjectNull1 = (activity) != (null);
                // activity != null
                if (activityJavaLangObjectNull1) {
                    activity.openContractHistory();
                }
                break;
            }
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Id 3 is routed to setActivity, which also notifies property 3. Any other id returns
        // false.
        if (3 == variableId) {
            setActivity((com.ex.plus_hipasscard.contract.ContractMainActivity) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
