/*
 * Builds the unpaid toll detail binding by mapping the inflated layout into a sixteen-slot array.
 * A dirty-flag word is shared by invalidateAll, setActivity, hasPendingBindings and
 * executeBindings to track pending work. The constructor must finish mapping and tag clearing
 * before invalidateAll requests the first rebind. Each pass clears the flags and then forwards to
 * the top bar include, so the include's state keeps in step with this one. executeBindings reads
 * no variable, so setting the activity only schedules a pass.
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
import com.ex.plus_hipasscard.minap.MinapDetailActivity;

/**
 * Binding for the unpaid toll detail screen. The pay button carries its own id, as the activity
 * tells it apart by id.
 */
public class MinapDetailBindingImpl extends MinapDetailBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Sixteen slots: 0 is the root layout, 1 to 13 are the text views found by binding tags,
        // 14 is the include and 15 is the pay button found by id.
        sIncludes = new ViewDataBinding.IncludedLayouts(16);
        // The first argument is the index of the parent view, here the root, and the include's
        // binding lands in slot 14.
        sIncludes.setIncludes(0, new String[] {"include_top_back"}, new int[] {14}, new int[] {R.layout.include_top_back});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.btn_napbu, 15);
    }
    // dirty flag
    private long mDirtyFlags = -1L;

    public MinapDetailBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }

    private MinapDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // If a view's type differs from its cast here, a ClassCastException is thrown while the
        // screen is built.
        super(bindingComponent, root, 1
            , (LinearLayout) bindings[0]
            , (IncludeTopBackBinding) bindings[14]
            , (Button) bindings[15]
            , (TextView) bindings[1]
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            , (TextView) bindings[4]
            , (TextView) bindings[5]
            , (TextView) bindings[6]
            , (TextView) bindings[7]
            , (TextView) bindings[8]
            , (TextView) bindings[9]
            , (TextView) bindings[10]
            , (TextView) bindings[11]
            , (TextView) bindings[12]
            , (TextView) bindings[13]
            );
        // Slots 0 to 13 were found through binding tags, so those tags are cleared here. The pay
        // button was found by its id and keeps its tag.
        this.rootLayout.setTag(null);
        this.carNoText.setTag(null);
        this.carNoSuffixText.setTag(null);
        this.workDateText.setTag(null);
        this.mainOwnerText.setTag(null);
        this.subOwnerText.setTag(null);
        this.userNameText.setTag(null);
        this.totalMoneyText.setTag(null);
        this.paidMoneyText.setTag(null);
        this.unpaidMoneyText.setTag(null);
        this.napbuStatusText.setTag(null);
        this.smartStatusText.setTag(null);
        this.dgStatusText.setTag(null);
        this.etcStatusText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 0x2 marks a full refresh, apart from bit 0x1 that setActivity sets. Plain
            // assignment is enough because executeBindings clears the whole word anyway.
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
        // Own flags are checked first. Even when they are clear, the include may still have
        // pending work of its own.
        if (topInclude.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setActivity(@Nullable MinapDetailActivity activity) {
        this.mActivity = activity;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // 3 is the same id that setVariable accepts, so listeners on that property are told of the
        // change.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (3 == variableId) {
            // A value of another type throws ClassCastException, while null passes through to
            // setActivity.
            setActivity((MinapDetailActivity) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Flags are cleared before the include runs, so a change made during that run still
            // counts as pending afterwards.
            mDirtyFlags = 0;
        }
        executeBindingsOn(topInclude);
    }
}
