/*
 * Binds a layout of three clickable buttons, a top bar include, two row layouts and a further
 * button, and routes clicks on the three buttons to the activity. Each button's
 * PositionClickListener is built with this binding and a code, and onItemClick switches on that
 * code to call the matching activity method, doing nothing while no activity is set.
 * executeBindings() attaches the listeners only when bit 0x4 is set, and invalidateAll() sets that
 * bit, so the pass after construction wires them. onItemClick reads the activity at click time, so
 * a new one takes effect without a rebind.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ui.listener.PositionClickListener;
import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.login.FindIdPwMainActivity;

public class FindIdPwMainBindingImpl extends FindIdPwMainBinding implements PositionClickListener.PositionClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final LinearLayout mboundView1;
    @NonNull
    private final LinearLayout mboundView2;
    @Nullable
    private final View.OnClickListener mCallback3;
    /**
     * Code 2 goes on btnFindPw and leads to openNaverLogin().
     */
    @Nullable
    // callback to handle a listener event
    private final View.OnClickListener mCallback4;
    /**
     * Code 3 goes on btnClose and leads to openPaycoLogin().
     */
    @Nullable
    private final View.OnClickListener mCallback5;
    /**
     * All bits set until the first executeBindings().
     */
    private long mDirtyFlags = -1L;

    static {
        // Nine slots. 0 is the root (mboundView1), 1 the container (mboundView2) holding the
        // include at 5, 2 to 4 the three buttons, 6 and 7 the views below, 8 the corporate button.
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(1, new String[]{"include_top_back"}, new int[]{5}, new int[]{R.layout.include_top_back});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rr_naver_find, 6);
        sViewsWithIds.put(R.id.rr_payco_find, 7);
        sViewsWithIds.put(R.id.btn_find_corp_pw, 8);
    }

    public FindIdPwMainBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine is the same slot count the static map is built for.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private FindIdPwMainBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field slot is reserved, and onFieldChange ignores changes on it.
        super(bindingComponent, root, 1
                , (Button) bindings[2]
                , (Button) bindings[3]
                , (Button) bindings[4]
                , (IncludeTopBackBinding) bindings[5]
                , (RelativeLayout) bindings[6]
                , (RelativeLayout) bindings[7]
                , (Button) bindings[8]
        );
        // The three buttons and both containers had tags only for mapBindings, and those tags are
        // cleared here.
        this.btnFindId.setTag(null);
        this.btnFindPw.setTag(null);
        this.btnClose.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[0];
        this.mboundView1.setTag(null);
        this.mboundView2 = (LinearLayout) bindings[1];
        this.mboundView2.setTag(null);
        this.setRootTag(root);
        // listeners
        this.mCallback3 = new PositionClickListener(this, 1);
        this.mCallback4 = new PositionClickListener(this, 2);
        this.mCallback5 = new PositionClickListener(this, 3);
        this.invalidateAll();
    }

    @Override
    public void setActivity(@Nullable FindIdPwMainActivity Activity) {
        // onItemClick reads this field when a click arrives, so the rebind requested below is not
        // what makes the new activity take effect.
        this.activity = Activity;
        synchronized (this) {
            // The bit is ORed in, so a 0x4 still pending from invalidateAll() survives.
            mDirtyFlags |= 0x2L;
        }
        // Property id 3 is the same id setVariable accepts for the activity.
        this.notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public final void onItemClick(int positionCode, android.view.View callbackView) {
        // A code other than 1, 2 or 3 matches no case and does nothing.
        switch (positionCode) {
            case 2: {
                // localize variables for thread safety
                final FindIdPwMainActivity activity = this.activity;
                boolean activityJavaLangObjectNull = false;


                activityJavaLangObjectNull = (activity) != (null);
                // With no activity set, the click is ignored.
                if (activityJavaLangObjectNull) {


                    activity.openNaverLogin();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                final FindIdPwMainActivity activity = this.activity;
                boolean activityJavaLangObjectNull = false;


                activityJavaLangObjectNull = (activity) != (null);
                if (activityJavaLangObjectNull) {


                    activity.openPaycoLogin();
                }
                break;
            }
            case 1: {
                // localize variables for thread safety
                final FindIdPwMainActivity activity = this.activity;
                boolean activityJavaLangObjectNull = false;


                activityJavaLangObjectNull = (activity) != (null);
                if (activityJavaLangObjectNull) {


                    activity.openJoinPersonalStep1();
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The flags are copied and cleared under the lock, so an invalidateAll() that arrives
            // during the pass sets bits for the next pass rather than being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // Listeners are attached only on bit 0x4 from invalidateAll(). Bit 0x2 from setActivity does not
        // reattach them.
        if ((dirtyFlags & 0x4L) != 0) {
            this.btnFindId.setOnClickListener(this.mCallback3);
            this.btnFindPw.setOnClickListener(this.mCallback4);
            this.btnClose.setOnClickListener(this.mCallback5);
        }
        // Runs the top bar include's bindings on every pass, whatever the flags hold.
        ViewDataBinding.executeBindingsOn(this.includeTopBar);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The include's pending work also counts as pending here.
        if (this.includeTopBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Plain assignment, so a pending 0x2 is cleared. executeBindings() does not test that bit.
            mDirtyFlags = 0x4L;
        }
        // Invalidates the include too so it rebinds along with this binding.
        this.includeTopBar.invalidateAll();
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Id 3 goes to setActivity, and any other id returns false.
        if (3 == variableId) {
            setActivity((FindIdPwMainActivity) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false for every field.
        return false;
    }
}
