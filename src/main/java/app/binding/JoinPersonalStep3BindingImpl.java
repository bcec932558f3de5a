/*
 * Binds the third personal-join step layout: id, password and email fields, hints, a button row
 * and an included back-header. The constructor creates three click listeners carrying positions 1,
 * 2 and 3, and the first full binding pass attaches them to the hint, title and subtitle views.
 * onItemClick then routes each position to a method of the current join activity, so a click does
 * nothing until setActivity has supplied one. Any rebind also passes on to the header include.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ex.plus_hipasscard.R;

import app.ui.listener.PositionClickListener;

public class JoinPersonalStep3BindingImpl extends JoinPersonalStep3Binding implements PositionClickListener.PositionClickCallback {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // 13 slots: slot 1 holds the back-header include, bound into slot 5, and slots 6 to 12 are
        // found by id; the rest are views with binding tags.
        sIncludes = new ViewDataBinding.IncludedLayouts(13);
        sIncludes.setIncludes(1,
            new String[] {"include_top_back"},
            new int[] {5},
            new int[] {R.layout.include_top_back});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ed_user_id, 6);
        sViewsWithIds.put(R.id.textView8, 7);
        sViewsWithIds.put(R.id.edt_xecure_pw1, 8);
        sViewsWithIds.put(R.id.textView9, 9);
        sViewsWithIds.put(R.id.edt_xecure_pw2, 10);
        sViewsWithIds.put(R.id.edt_user_email, 11);
        sViewsWithIds.put(R.id.tv_emailValid, 12);
    }
    // views
    @NonNull
    private final LinearLayout mContainer;
    // listeners
    private final android.view.View.OnClickListener mCallback3;
    /**
     * Each listener forwards its fixed position to onItemClick. Callback 1 is attached to the
     * hint, 2 to the title and 3 to the subtitle.
     */
    private final android.view.View.OnClickListener mCallback1;
    private final android.view.View.OnClickListener mCallback2;
    // status bit flags
    private long mDirtyFlags = -1L;

    public JoinPersonalStep3BindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private JoinPersonalStep3BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.EditText) bindings[6]
            , (android.widget.EditText) bindings[11]
            , (android.widget.EditText) bindings[8]
            , (android.widget.EditText) bindings[10]
            , (app.binding.IncludeTopBackBinding) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[2]
            , (android.widget.LinearLayout) bindings[0]
            );
        this.tvTitle.setTag(null);
        this.tvSubtitle.setTag(null);
        // The slot 1 container is kept only to clear its tag.
        this.mContainer = (android.widget.LinearLayout) bindings[1];
        this.mContainer.setTag(null);
        this.tvHint.setTag(null);
        this.layoutButtons.setTag(null);
        setRootTag(root);
        // listeners
        mCallback3 = new app.ui.listener.PositionClickListener(this, 3);
        mCallback1 = new app.ui.listener.PositionClickListener(this, 1);
        mCallback2 = new app.ui.listener.PositionClickListener(this, 2);
        // Must run after the listeners are built, because the first pass attaches them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-rebind bit that gates attaching the listeners; 0x2 is the
                // activity bit set by setActivity.
                mDirtyFlags = 0x4L;
        }
        includeTop.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (includeTop.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setActivity(@Nullable com.ex.plus_hipasscard.join.JoinPersonalStep3Activity Activity) {
        this.mActivity = Activity;
        synchronized(this) {
            // Marks the activity as changed. executeBindings only tests 0x4, so a later
            // setActivity does not re-attach the listeners. Clicks still pick up the new activity,
            // because they read mActivity each time.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Listeners are set once per full rebind; for example, dirty flags 0x6 attach them, while
        // 0x2 alone just clears the flags.
        if ((dirtyFlags & 0x4L) != 0) {
            this.tvTitle.setOnClickListener(mCallback2);
            this.tvSubtitle.setOnClickListener(mCallback3);
            this.tvHint.setOnClickListener(mCallback1);
        }
        executeBindingsOn(includeTop);
    }
    // callback impls

    @Override
    public final void onItemClick(int position, View v) {
        // Worked example: tapping the title fires callback 2, so position 2 calls closeActivity.
        // The hint gives position 1 and the duplicate check; the subtitle gives 3 and join.
        // Unknown positions do nothing.
        switch(position) {
            case 1: {
                // localize variables for thread safety
                // activity != null
                boolean activityJavaLangObjectNull = false;
                // activity
                com.ex.plus_hipasscard.join.JoinPersonalStep3Activity activity = mActivity;



                // Each case copies mActivity into a local once, so a concurrent change cannot null
                // it between the check and the call.
                activityJavaLangObjectNull = (activity) != (null);
                if (activityJavaLangObjectNull) {


                    activity.onDuplicateCheckClicked();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // activity
                com.ex.plus_hipasscard.join.JoinPersonalStep3Activity activity = mActivity;
                // activity != null
                boolean activityJavaLangObjectNull = false;



                activityJavaLangObjectNull = (activity) != (null);
                if (activityJavaLangObjectNull) {


                    activity.closeActivity();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // activity != null
                boolean activityJavaLangObjectNull = false;
                // activity
                com.ex.plus_hipasscard.join.JoinPersonalStep3Activity activity = mActivity;



                activityJavaLangObjectNull = (activity) != (null);
                if (activityJavaLangObjectNull) {


                    activity.onJoinClicked();
                }
                break;
            }
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Id 3 sets the activity and returns true; other ids return false and are ignored.
        if (3 == variableId) {
            setActivity((com.ex.plus_hipasscard.join.JoinPersonalStep3Activity) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields, no field change triggers a rebind.
        return false;
    }
}
