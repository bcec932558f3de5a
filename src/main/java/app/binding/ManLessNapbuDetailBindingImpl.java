/*
 * Binds the ManLessNapbu detail layout: car, date, entrance, exit, type, toll, refund and total
 * text views, plus a back-header include. mapBindings fills 18 slots. The constructor builds one
 * click listener with position 1, and the first full pass attaches it to the title. Clicking the
 * title finishes the current activity, if one has been set through setActivity; otherwise nothing
 * happens. Every invalidate and rebind also passes on to the header include.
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

public class ManLessNapbuDetailBindingImpl extends ManLessNapbuDetailBinding implements PositionClickListener.PositionClickCallback {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // 18 slots: slot 1 holds the back-header include, bound into slot 3, and slots 4 to 17 are
        // found by id; slots 0 and 2 are views with binding tags.
        sIncludes = new ViewDataBinding.IncludedLayouts(18);
        sIncludes.setIncludes(1,
            new String[] {"include_top_back"},
            new int[] {3},
            new int[] {R.layout.include_top_back});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layout_main, 4);
        sViewsWithIds.put(R.id.textview_car_number, 5);
        sViewsWithIds.put(R.id.textview_car_type, 6);
        sViewsWithIds.put(R.id.textview_minap_date, 7);
        sViewsWithIds.put(R.id.textview_entrance, 8);
        sViewsWithIds.put(R.id.textview_exit, 9);
        sViewsWithIds.put(R.id.textview_napbu_type, 10);
        sViewsWithIds.put(R.id.textview_toll, 11);
        sViewsWithIds.put(R.id.detail_refund_view, 12);
        sViewsWithIds.put(R.id.refund_layout, 13);
        sViewsWithIds.put(R.id.textview_refund_payment, 14);
        sViewsWithIds.put(R.id.textview_napbu_date, 15);
        sViewsWithIds.put(R.id.textview_total_amout, 16);
        sViewsWithIds.put(R.id.layout_bottom, 17);
    }
    // views
    @NonNull
    private final LinearLayout mContainer;
    // listeners
    private final android.view.View.OnClickListener mCallback;
    // status bit flags
    private long mDirtyFlags = -1L;

    public ManLessNapbuDetailBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }

    private ManLessNapbuDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 1 as the observed-field count. The slot order must match the base constructor's
        // parameters, and each cast throws ClassCastException if the layout's view type differs.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[2]
            , (android.widget.LinearLayout) bindings[0]
            , (android.view.View) bindings[12]
            , (app.binding.IncludeTopBackBinding) bindings[3]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[16]
            );
        this.tvTitle.setTag(null);
        this.layoutList.setTag(null);
        // The slot 1 container is held here only to clear its tag.
        this.mContainer = (android.widget.LinearLayout) bindings[1];
        this.mContainer.setTag(null);
        setRootTag(root);
        // listeners
        mCallback = new app.ui.listener.PositionClickListener(this, 1);
        // Runs after the listener is built, so the first pass can attach it.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 requests a full rebind and is the only bit that executeBindings tests.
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
    public void setActivity(@Nullable com.ex.plus_hipasscard.manless.ManLessNapbuDetailActivity Activity) {
        this.mActivity = Activity;
        synchronized(this) {
            // 0x2 records the activity change. It is not tested, because the click reads mActivity
            // each time.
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
        // The title listener is attached only on a full rebind; dirty flags of 0x2 alone only
        // clear.
        if ((dirtyFlags & 0x4L) != 0) {
            this.tvTitle.setOnClickListener(mCallback);
        }
        executeBindingsOn(includeTop);
    }
    // callback impls

    @Override
    public final void onItemClick(int position, View v) {
        // localize variables for thread safety
        // activity != null
        boolean activityJavaLangObjectNull = false;
        // activity
        android.app.Activity activity = mActivity;



        // The activity was copied into a local and checked once, so a concurrent setActivity(null)
        // cannot lead to a call on null. With no activity, the click does nothing.
        activityJavaLangObjectNull = (activity) != (null);
        if (activityJavaLangObjectNull) {


            activity.finish();
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Id 3 takes the detail activity; passing another object type throws ClassCastException.
        if (3 == variableId) {
            setActivity((com.ex.plus_hipasscard.manless.ManLessNapbuDetailActivity) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields exist, so this never asks for a rebind.
        return false;
    }
}
