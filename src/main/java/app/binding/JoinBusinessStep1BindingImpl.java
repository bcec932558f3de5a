/*
 * Binds the first join-business step screen and routes taps on four views to
 * JoinBusinessStep1Activity. mapBindings fills an 11-slot array from tags, from one include bound
 * into slot 6 and from four views found by id in slots 7 to 10. The constructor creates four
 * numbered PositionClickListener objects, and on a pass where bit 0x4 is set, executeBindings
 * attaches them. onItemClick turns each number into an activity call, using the activity kept by
 * setActivity. The dirty-flag word is guarded by the object's lock.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ex.plus_hipasscard.R;
import app.ui.listener.PositionClickListener;

public class JoinBusinessStep1BindingImpl extends JoinBusinessStep1Binding implements PositionClickListener.PositionClickCallback {

    /**
     * Index 1 contains include_top_back, and its binding goes into slot 6. The constructor reads
     * that slot as IncludeTopBackBinding and stores it as includeBottom.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(11);
        sIncludes.setIncludes(
            1,
            new String[] {"include_top_back"},
            new int[] {6},
            new int[] {R.layout.include_top_back});
        // The two confirm titles and two confirm views are found by id at slots 7 to 10, below the
        // array size of 11.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.confirm1_title, 7);
        sViewsWithIds.put(R.id.confirm1, 8);
        sViewsWithIds.put(R.id.confirm2_title, 9);
        sViewsWithIds.put(R.id.confirm2, 10);
    }
    // views
    private final android.widget.LinearLayout mboundView1;
    /**
     * mboundView1 holds slot 0 and mboundView2 slot 1. These are kept here because the superclass
     * has no fields for them.
     */
    private final android.widget.LinearLayout mboundView2;
    // variables
    private long mDirtyFlags = -1L;
    /**
     * The four listeners differ only in the position number each one carries. That number alone
     * decides which case onItemClick runs.
     */
    private final android.view.View.OnClickListener mCallback4;
    private final android.view.View.OnClickListener mCallback2;
    private final android.view.View.OnClickListener mCallback3;
    private final android.view.View.OnClickListener mCallback1;
    /**
     * mDirtyFlags starts at -1L, which includes bit 0x4, so the first pass attaches listeners even
     * without an explicit invalidate.
     */
    public JoinBusinessStep1BindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private JoinBusinessStep1BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the local observable field count. Slots 2 and 3 are read as ImageView, and
        // slots 4, 5, 7, 8, 9 and 10 as TextView.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[9]
            , (IncludeTopBackBinding) bindings[6]
            );
        // Clears the tags mapBindings used to find these views and the two containers. setRootTag
        // then records the binding on root.
        this.txtTitle.setTag(null);
        this.imgStep1.setTag(null);
        this.imgStep2.setTag(null);
        this.txtStep1.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[0];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.LinearLayout) bindings[1];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // listeners
        mCallback4 = new PositionClickListener(this, 4);
        mCallback2 = new PositionClickListener(this, 2);
        mCallback3 = new PositionClickListener(this, 3);
        mCallback1 = new PositionClickListener(this, 1);
        // All four listeners exist by this point, so the pass this schedules attaches real
        // objects.
        invalidateAll();
    }
    /**
     * Sets bit 0x2, which executeBindings does not test. Listeners are not reattached, and
     * onItemClick picks up the new activity at the next tap.
     */
    @Override
    public void setActivity(com.ex.plus_hipasscard.join.JoinBusinessStep1Activity Activity) {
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
        // Snapshots and clears the flags under the lock, so a bit set during the pass is kept for
        // the next one.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // click listeners are attached only on a full rebind
        if ((dirtyFlags & 0x4L) != 0) {
            // txtTitle gets position 3, imgStep1 position 1, imgStep2 position 2 and txtStep1
            // position 4. Changing a number here without changing its case sends the tap to
            // another handler.
            this.txtTitle.setOnClickListener(mCallback3);
            this.imgStep1.setOnClickListener(mCallback1);
            this.imgStep2.setOnClickListener(mCallback2);
            this.txtStep1.setOnClickListener(mCallback4);
        }
        // The include is executed on every pass, even when no listener bit was set.
        executeBindingsOn(includeBottom);
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A pending include makes this binding pending too.
        if (includeBottom.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x4 is the only bit executeBindings reacts to, so each full invalidate
            // reattaches all four listeners.
            mDirtyFlags = 0x4L;
        }
        includeBottom.invalidateAll();
        requestRebind();
    }
    // Listener Stub Implementations
    @Override
    public final void onItemClick(int sourceId, View view) {
        // The activity is read once so the null check and the call use the same object. Before
        // setActivity, or after it is given null, every tap is ignored.
        com.ex.plus_hipasscard.join.JoinBusinessStep1Activity activity = this.activity;
        // activity.onImgStep1Click()
        boolean activityJavaLangObjectNull = false;
        // activity.onImgStep2Click()
        boolean activityJavaLangObjectNull1 = false;
        // activity.onTxtTitleClick()
        boolean activityJavaLangObjectNull2 = false;
        // activity.onTxtStep1Click()
        boolean activityJavaLangObjectNull3 = false;

        switch(sourceId) {
            // Reached from imgStep1, whose listener carries 1.
            case 1: {
                // activity
                activityJavaLangObjectNull = (activity) != (null);
                // activity != null
                if (activityJavaLangObjectNull) {
                    activity.onImgStep1Click();
                }
                break;
            }
            // Reached from imgStep2, whose listener carries 2.
            case 2: {
                // activity
                activityJavaLangObjectNull1 = (activity) != (null);
                // activity != null
                if (activityJavaLangObjectNull1) {
                    activity.onImgStep2Click();
                }
                break;
            }
            // Reached from txtTitle, whose listener carries 3.
            case 3: {
                // activity
                activityJavaLangObjectNull2 = (activity) != (null);
                // activity != null
                if (activityJavaLangObjectNull2) {
                    activity.onTxtTitleClick();
                }
                break;
            }
            // Reached from txtStep1, whose listener carries 4. Positions outside 1 to 4 match no
            // case and do nothing.
            case 4: {
                // activity
                activityJavaLangObjectNull3 = (activity) != (null);
                // activity != null
                if (activityJavaLangObjectNull3) {
                    activity.onTxtStep1Click();
                }
                break;
            }
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only id 3 is handled, through setActivity. Other ids return false.
        if (3 == variableId) {
            setActivity((com.ex.plus_hipasscard.join.JoinBusinessStep1Activity) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
