/*
 * Binds the fourth business join screen by mapping the inflated views into the base class fields,
 * attaching two click listeners, and forwarding their clicks to mActivity. invalidateAll sets 0x4
 * in mDirtyFlags, setActivity ORs in 0x2, and executeBindings reads and clears the flags, wiring
 * listeners only when 0x4 was set. The included header binding is invalidated, polled and executed
 * together with this one.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.join.JoinBusinessStep4Activity;
import app.ui.listener.PositionClickListener;

public class JoinBusinessStep4BindingImpl extends JoinBusinessStep4Binding implements PositionClickListener.PositionClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Twelve slots: 0 and 1 are layouts, 2 and 3 are tagged text views, 4 receives the header
        // binding included inside slot 1, and 5–11 are found by the ids below.
        sIncludes = new ViewDataBinding.IncludedLayouts(12);
        sIncludes.setIncludes(1, new String[] {"include_top_back"}, new int[] {4}, new int[] {com.ex.plus_hipasscard.R.layout.include_top_back});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.txt_business_no, 5);
        sViewsWithIds.put(R.id.txt_business_name, 6);
        sViewsWithIds.put(R.id.edt_user_name, 7);
        sViewsWithIds.put(R.id.edt_user_id, 8);
        sViewsWithIds.put(R.id.edt_xecure_pw1, 9);
        sViewsWithIds.put(R.id.edt_xecure_pw2, 10);
        sViewsWithIds.put(R.id.btn_cancel, 11);
    }
    private final LinearLayout mboundView1;
    private final android.view.View.OnClickListener mCallbackOne;
    private final android.view.View.OnClickListener mCallbackTwo;

    public JoinBusinessStep4BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private JoinBusinessStep4BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (TextView) bindings[11]
            , (TextView) bindings[3]
            , (EditText) bindings[8]
            , (EditText) bindings[7]
            , (EditText) bindings[9]
            , (EditText) bindings[10]
            , (IncludeTopBackBinding) bindings[4]
            , (TextView) bindings[6]
            , (TextView) bindings[5]
            , (TextView) bindings[2]
            , (LinearLayout) bindings[0]
            );
        this.titleText.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.txtBusinessName.setTag(null);
        this.containerLayout.setTag(null);
        setRootTag(root);
        // The id passed here comes back as sourceId in onItemClick, which is how the one callback
        // tells the two views apart.
        mCallbackOne = new PositionClickListener(this, 1);
        mCallbackTwo = new PositionClickListener(this, 2);
        // The constructor ends with invalidateAll, so the first executeBindings sees 0x4 and
        // attaches both listeners.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
                if (mDirtyFlags != 0) {
                    return true;
                }
        }
        if (topBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // This assigns rather than ORs, so a pending 0x2 is replaced; executeBindings reads
            // only 0x4, so nothing is lost.
            mDirtyFlags = 0x4L;
        }
        topBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public void setActivity(JoinBusinessStep4Activity activity) {
        this.mActivity = activity;
        synchronized(this) {
            // Only 0x2 is set, so the rebind that follows attaches no listeners; none is needed
            // because onItemClick reads mActivity when the click happens.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Reading and clearing in one synchronized block means a flag set concurrently is seen
            // either now or on the next pass, never dropped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x4L) != 0) {
            this.labelThree.setOnClickListener(mCallbackOne);
            this.titleText.setOnClickListener(mCallbackTwo);
        }
        ViewDataBinding.executeBindingsOn(this.topBinding);
    }

    // Forwards a click to the activity, chosen by the id the listener was created with
    @Override
    public final void onItemClick(int sourceId , android.view.View view) {
        // Each branch copies mActivity into a local once, so the null check and the call use the
        // same reference; with no activity set the click does nothing, and ids other than 1 and 2
        // are ignored.
        if (sourceId == 1) {
            JoinBusinessStep4Activity activity = mActivity;
            boolean activityJavaLangObjectNull = (activity) != (null);
            if (activityJavaLangObjectNull) {
                activity.checkIdAvailability();
            }
        }
        else if (sourceId == 2) {
            JoinBusinessStep4Activity activity = mActivity;
            boolean activityJavaLangObjectNull = (activity) != (null);
            if (activityJavaLangObjectNull) {
                activity.submitRegistration();
            }
        }
    }

    /**
     * The all-ones start is replaced by 0x4 when the constructor calls invalidateAll; this
     * initializer runs after the super constructor returns and before the constructor body
     * continues.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (3 == variableId) {
            setActivity((JoinBusinessStep4Activity) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
