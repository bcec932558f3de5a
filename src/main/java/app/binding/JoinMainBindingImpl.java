/*
 * Connects the join type selection layout to JoinMainActivity: three buttons get
 * PositionClickListener instances with ids 1–3, and onItemClick maps each id to a join route on
 * the activity. mDirtyFlags tracks pending work; only the full-invalidate bit 0x4 attaches
 * listeners, while the 0x2 from setActivity just schedules a rebind, since clicks read the
 * activity when they happen. The toolbar's binding is invalidated, polled and executed with this
 * one.
 */
package app.binding;

import android.view.View;

import app.ui.listener.PositionClickListener;

import com.ex.plus_hipasscard.R;

public class JoinMainBindingImpl extends JoinMainBinding implements PositionClickListener.PositionClickCallback {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Nine slots: 0 and 1 are the two layouts, 2–4 the three buttons, 5 the toolbar binding
        // included in slot 1, and 6–8 the views found by id.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(
            1, new String[] {"include_top_back"}, new int[] {5}, new int[] {R.layout.include_top_back});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.rr_naver_join, 6);
        sViewsWithIds.put(R.id.rr_payco_join, 7);
        sViewsWithIds.put(R.id.btn_join_business, 8);
    }
    // views
    private final android.widget.LinearLayout leftLayout;
    private final android.widget.LinearLayout rightLayout;
    // listeners
    private final android.view.View.OnClickListener mCallback2;
    private final android.view.View.OnClickListener mCallback3;
    private final android.view.View.OnClickListener mCallback1;
    // Private Data
    private long mDirtyFlags = -1L;

    public JoinMainBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 9, sIncludes, sViewsWithIds));
    }
    private JoinMainBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 1
            , (android.widget.Button) bindings[2]
            , (android.widget.Button) bindings[3]
            , (android.widget.Button) bindings[4]
            , (IncludeTopBackBinding) bindings[5]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.Button) bindings[8]
            );
        // Clearing the tags that mapBindings matched on leaves each view's tag free for other use.
        this.firstButton.setTag(null);
        this.secondButton.setTag(null);
        this.thirdButton.setTag(null);
        this.leftLayout = (android.widget.LinearLayout) bindings[0];
        this.leftLayout.setTag(null);
        this.rightLayout = (android.widget.LinearLayout) bindings[1];
        this.rightLayout.setTag(null);
        setRootTag(view);
        // listeners
        mCallback2 = new PositionClickListener(this, 2);
        mCallback3 = new PositionClickListener(this, 3);
        mCallback1 = new PositionClickListener(this, 1);
        // invalidate all
        invalidateAll();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // This assigns rather than ORs, so a pending 0x2 is discarded; that does no harm
            // because 0x4 alone makes executeBindings do all of its work.
            mDirtyFlags = 4L;
        }
        toolbar.invalidateAll();
        requestRebind();
    }
    @Override
    public void setActivity(com.ex.plus_hipasscard.join.JoinMainActivity activity) {
        this.activity = activity;
        synchronized(this) {
            mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(3);
        // requestRebind schedules executeBindings, which with only 0x2 set just runs the toolbar's
        // bindings.
        super.requestRebind();
    }

    @Override
    public final void onItemClick(int position, View view) {
        // localize variables for thread safety
        // activity != null
        boolean activityJavaLangObjectNull = false;
        // activity
        com.ex.plus_hipasscard.join.JoinMainActivity activity1 = activity;



        // The activity is read once into activity1, so a setActivity(null) from another thread
        // cannot slip between the check and the call; with no activity every case does nothing,
        // and positions other than 1–3 are ignored.
        activityJavaLangObjectNull = (activity1) != (null);
        switch(position) {
            case 2: {
                if (activityJavaLangObjectNull) {
                    activity1.goNaverJoin();
                }
                break;
            }
            case 3: {
                if (activityJavaLangObjectNull) {
                    activity1.goPaycoJoin();
                }
                break;
            }
            case 1: {
                if (activityJavaLangObjectNull) {
                    activity1.goPersonalJoin();
                }
                break;
            }
        }
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and zeroing the flags in one lock keeps a bit that setActivity sets meanwhile
            // for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // Example: after construction mDirtyFlags is 4, so the first pass attaches all three
            // listeners; a setActivity after that pass sets it to 2, and this block is skipped.
            this.firstButton.setOnClickListener(mCallback1);
            this.secondButton.setOnClickListener(mCallback2);
            this.thirdButton.setOnClickListener(mCallback3);
        }
        executeBindingsOn(toolbar);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Id 3 is the activity variable, the same id setActivity notifies; any other id returns
        // false.
        if (3 == variableId) {
            setActivity((com.ex.plus_hipasscard.join.JoinMainActivity) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
