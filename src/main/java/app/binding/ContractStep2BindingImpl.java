/*
 * Connects the contract step 2 layout to a ContractStep2Activity. The constructor maps the
 * inflated views into slots, builds three PositionClickListener objects and calls invalidateAll.
 * executeBindings then attaches those listeners on a full rebind and runs the included top bar
 * binding. A click reaches onItemClick with the id its listener was built with, and is forwarded
 * to whatever activity setActivity last stored, so clicks do nothing until an activity is set. The
 * dirty flags are shared between these methods and are only touched inside synchronized blocks.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.contract.ContractStep2Activity;
import app.ui.listener.PositionClickListener;

public class ContractStep2BindingImpl extends ContractStep2Binding implements PositionClickListener.PositionClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Fourteen slots: 0 and 1 are the two LinearLayouts, 2 to 4 the text views that get click
        // listeners, 5 the top bar include placed inside the view tagged 1, and 6 to 13 the eight
        // EditText fields looked up by id.
        sIncludes = new ViewDataBinding.IncludedLayouts(14);
        sIncludes.setIncludes(1, new String[] {"include_top_back"}, new int[] {5}, new int[] {com.ex.plus_hipasscard.R.layout.include_top_back});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.edt_name, 6);
        sViewsWithIds.put(R.id.edt_tel, 7);
        sViewsWithIds.put(R.id.edt_email, 8);
        sViewsWithIds.put(R.id.edt_zip_code, 9);
        sViewsWithIds.put(R.id.edt_addr1, 10);
        sViewsWithIds.put(R.id.edt_addr2, 11);
        sViewsWithIds.put(R.id.edt_car_no, 12);
        sViewsWithIds.put(R.id.edt_user_name, 13);
    }
    private final LinearLayout mboundView0;
    private final LinearLayout mboundView1;
    private final android.view.View.OnClickListener mCallbackOne;
    private final android.view.View.OnClickListener mCallbackTwo;
    private final android.view.View.OnClickListener mCallbackThree;

    public ContractStep2BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private ContractStep2BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass takes slots in its own parameter order, not slot order, so bindings[3] is
        // passed first and bindings[2] last.
        super(bindingComponent, root, 1
            , (TextView) bindings[3]
            , (TextView) bindings[4]
            , (EditText) bindings[10]
            , (EditText) bindings[11]
            , (EditText) bindings[12]
            , (EditText) bindings[8]
            , (EditText) bindings[6]
            , (EditText) bindings[7]
            , (EditText) bindings[13]
            , (EditText) bindings[9]
            , (IncludeTopBackBinding) bindings[5]
            , (TextView) bindings[2]
            );
        this.labelOne.setTag(null);
        this.labelTwo.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.helpText.setTag(null);
        setRootTag(root);
        // Ids select onItemClick cases: 3 onNextClick, 1 onSearchZipCodeClick, 2 finish. So
        // labelTwo goes to the next step, helpText starts the zip code search and labelOne closes
        // the screen.
        mCallbackOne = new PositionClickListener(this, 3);
        mCallbackTwo = new PositionClickListener(this, 1);
        mCallbackThree = new PositionClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
                if (mDirtyFlags != 0) {
                    return true;
                }
        }
        // Pending work in the included top bar counts as pending for this binding too.
        if (topBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // A plain assignment leaves only 0x4, the bit executeBindings tests before attaching
            // listeners, so a pending 0x2 is dropped. The top bar is invalidated as well, so both
            // rebind.
            mDirtyFlags = 0x4L;
        }
        topBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public void setActivity(ContractStep2Activity activity) {
        // The activity is stored before the flag is set. The listeners read mActivity at click
        // time, so bit 0x2 alone needs no listener change. Property id 3 is the same id that
        // setVariable accepts.
        this.mActivity = activity;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Flags are copied and cleared under the lock, so a change made during binding sets
            // them again and schedules another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x4L) != 0) {
            this.labelTwo.setOnClickListener(mCallbackOne);
            this.helpText.setOnClickListener(mCallbackTwo);
            this.labelOne.setOnClickListener(mCallbackThree);
        }
        ViewDataBinding.executeBindingsOn(this.topBinding);
    }

    // Forwards a click to the activity, chosen by the id the listener was created with
    @Override
    public final void onItemClick(int sourceId , android.view.View view) {
        if (sourceId == 3) {
            // Each branch copies mActivity to a local, so the null check and the call use one
            // reference. A null activity makes the click do nothing.
            ContractStep2Activity activity = mActivity;
            boolean activityJavaLangObjectNull = (activity) != (null);
            if (activityJavaLangObjectNull) {
                activity.onNextClick();
            }
        }
        else if (sourceId == 1) {
            ContractStep2Activity activity = mActivity;
            boolean activityJavaLangObjectNull = (activity) != (null);
            if (activityJavaLangObjectNull) {
                activity.onSearchZipCodeClick();
            }
        }
        else if (sourceId == 2) {
            ContractStep2Activity activity = mActivity;
            boolean activityJavaLangObjectNull = (activity) != (null);
            if (activityJavaLangObjectNull) {
                activity.finish();
            }
        }
    }

    /**
     * Starts with all bits set, so hasPendingBindings is true until the first pass. The
     * constructor's invalidateAll replaces this with 0x4.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only id 3 is accepted. The value is cast to ContractStep2Activity, so an object of
        // another type throws ClassCastException. Returning false tells the caller the id is
        // unknown.
        if (3 == variableId) {
            setActivity((ContractStep2Activity) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so a field change never triggers a rebind.
        return false;
    }
}
