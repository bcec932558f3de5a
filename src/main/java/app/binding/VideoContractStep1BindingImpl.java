/*
 * Binds the video contract first-step layout to VideoContractStep1Activity through click listeners
 * rather than data expressions. The constructor maps the view tree into 11 slots, passes the typed
 * views to VideoContractStep1Binding and builds four PositionClickListener objects keyed 1 to 4.
 * executeBindings attaches them on a full pass and runs the included top bar's bindings.
 * setActivity only records the activity, and onItemClick reads it at click time, so clicks before
 * an activity is set do nothing.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ui.listener.PositionClickListener;
import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.contract.VideoContractStep1Activity;

/**
 * Binds the layout's buttons to the activity through one PositionClickListener per button. Each
 * listener carries a key that onItemClick turns into an activity call.
 */
public class VideoContractStep1BindingImpl extends VideoContractStep1Binding implements PositionClickListener.PositionClickCallback {

    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    /**
     * The two containers from slots 0 and 1 are not passed to the superclass, so this class holds
     * them itself.
     */
    private final LinearLayout layoutConfirm1;
    private final LinearLayout layoutConfirm2;
    private final View.OnClickListener confirm1Listener;
    private final View.OnClickListener confirm2Listener;
    private final View.OnClickListener cancelListener;
    private final View.OnClickListener backListener;

    static {
        // 11 slots: tagged views in 0 to 5, the include_top_back binding in 6 (placed under the
        // view in slot 1) and the four id'd views in 7 to 10.
        sIncludes = new IncludedLayouts(11);
        sIncludes.setIncludes(1, new String[] {"include_top_back"}, new int[] {6}, new int[] {R.layout.include_top_back});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.confirm1_title, 7);
        sViewsWithIds.put(R.id.confirm1, 8);
        sViewsWithIds.put(R.id.confirm2_title, 9);
        sViewsWithIds.put(R.id.confirm2, 10);
    }

    public VideoContractStep1BindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private VideoContractStep1BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count is 1; slots go in superclass parameter order, for example the TextView
        // from slot 4 first and the include binding from slot 6 last.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[9]
            , (app.binding.IncludeTopBackBinding) bindings[6]
            );
        this.titleText.setTag(null);
        this.privacyCheck.setTag(null);
        this.termsCheck.setTag(null);
        this.nextText.setTag(null);
        this.layoutConfirm1 = (android.widget.LinearLayout) bindings[0];
        this.layoutConfirm1.setTag(null);
        this.layoutConfirm2 = (android.widget.LinearLayout) bindings[1];
        this.layoutConfirm2.setTag(null);
        setRootTag(root);
        // listeners
        this.confirm1Listener = new PositionClickListener(this, 1);
        this.confirm2Listener = new PositionClickListener(this, 4);
        this.cancelListener = new PositionClickListener(this, 2);
        this.backListener = new PositionClickListener(this, 3);
        invalidateAll();
    }

    /**
     * Stores the activity, marks bit 0x2 dirty, notifies property 3 and requests a rebind.
     * executeBindings never tests 0x2, so the listeners stay as they are; they still reach the new
     * activity because onItemClick reads the field at click time.
     */
    @Override
    public void setActivity(VideoContractStep1Activity activity) {
        this.activity = activity;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public final void onItemClick(int key, View item) {
        switch(key) {
            case 1: {
                // Reading the field once into a local keeps the null check and the call on the
                // same object even if setActivity runs meanwhile. With no activity the click does
                // nothing, and an unknown key matches no case.
                VideoContractStep1Activity activity = this.activity;

                boolean activityJavaLangObjectNull = false;



                activityJavaLangObjectNull = (activity) != (null);
                if (activityJavaLangObjectNull) {
                    activity.toggleTermsAgree();
                }
                break;
            }
            case 2: {
                VideoContractStep1Activity activity = this.activity;

                boolean activityJavaLangObjectNull = false;



                activityJavaLangObjectNull = (activity) != (null);
                if (activityJavaLangObjectNull) {
                    activity.togglePrivacyAgree();
                }
                break;
            }
            case 3: {
                VideoContractStep1Activity activity = this.activity;

                boolean activityJavaLangObjectNull = false;



                activityJavaLangObjectNull = (activity) != (null);
                if (activityJavaLangObjectNull) {
                    activity.skipToMain();
                }
                break;
            }
            case 4: {
                VideoContractStep1Activity activity = this.activity;

                boolean activityJavaLangObjectNull = false;



                activityJavaLangObjectNull = (activity) != (null);
                if (activityJavaLangObjectNull) {
                    activity.onNextClick();
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing the flags under the lock means a setActivity or invalidateAll
        // arriving after the copy leaves its bit for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Listeners are attached only when bit 0x4 is set, which both the all-ones initial value
        // and invalidateAll provide; a pass with only 0x2 set skips this block.
        if ((dirtyFlags & 0x4L) != 0) {

            this.titleText.setOnClickListener(backListener);
            this.termsCheck.setOnClickListener(confirm1Listener);
            this.privacyCheck.setOnClickListener(cancelListener);
            this.nextText.setOnClickListener(confirm2Listener);
        }
        executeBindingsOn(topBinding);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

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
                // Assigns 0x4 rather than OR-ing, which replaces any pending bits; since only 0x4
                // drives executeBindings, the next pass reattaches all four listeners, and the top
                // bar is invalidated as well.
                mDirtyFlags = 0x4L;
        }
        topBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (3 == variableId) {
            setActivity((VideoContractStep1Activity) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
