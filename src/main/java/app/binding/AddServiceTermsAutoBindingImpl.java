/*
 * Binds a terms layout and makes three of its views clickable, routing each tap to a method on the
 * AutoTermsFragment held in the activity variable. The constructor builds three numbered
 * PositionClickListeners, and executeBindings attaches them when bit 0x2 is set. onItemClick picks
 * the fragment method by number and does nothing while no fragment is set.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.addservice.AutoTermsFragment;
import app.ui.listener.PositionClickListener;

public class AddServiceTermsAutoBindingImpl extends AddServiceTermsAutoBinding implements PositionClickListener.PositionClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only slot 4 is found by id. Slots 1 to 3 are reached through binding tags, and the
        // constructor clears those tags on the title, icon and price views.
        sViewsWithIds.put(R.id.txt_yakgwan1, 4);
    }

    // views
    private final LinearLayout mRootLayout;
    // listeners
    private final View.OnClickListener mCallback2;
    private final View.OnClickListener mCallback3;
    private final View.OnClickListener mCallback1;

    public AddServiceTermsAutoBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private AddServiceTermsAutoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No local observable fields are reserved, which fits onFieldChange always returning
        // false.
        super(bindingComponent, root, 0
            , (TextView) bindings[2]
            , (ImageView) bindings[1]
            , (TextView) bindings[3]
            , (TextView) bindings[4]
        );
        this.txtTitle.setTag(null);
        this.imgIcon.setTag(null);
        this.txtPrice.setTag(null);
        mRootLayout = (LinearLayout) bindings[0];
        mRootLayout.setTag(null);
        setRootTag(root);
        // The listeners are built before invalidateAll so the first pass can attach them; each
        // number is the case it triggers in onItemClick.
        mCallback2 = new PositionClickListener(this, 2);
        mCallback3 = new PositionClickListener(this, 3);
        mCallback1 = new PositionClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void setActivity(AutoTermsFragment activity) {
        this.activity = activity;
        synchronized (this) {
            // Bit 0x1 records the change, but executeBindings tests only 0x2, so the listeners are
            // not reattached; they read this.activity when clicked.
            mDirtyFlags |= 0x1L;
        }
        // property id of the activity variable
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public final void onItemClick(int position, View v) {
        // Example: imgIcon carries mCallback1, so tapping it lands in case 1 and calls
        // toggleAgree. txtTitle maps to 2 and goBack, and txtPrice maps to 3 and onAgreeClick.
        switch(position) {
            case 1: {
                AutoTermsFragment activity = this.activity;
                // The field is copied to a local, so the null check and the call see one
                // reference. When no fragment is set, the tap is ignored.
                boolean activityJavaLangObjectNull = false;


                activityJavaLangObjectNull = (activity) != (null);


                if (activityJavaLangObjectNull) {


                    activity.toggleAgree();
                }
                break;
            }
            case 2: {
                AutoTermsFragment activity = this.activity;
                boolean activityJavaLangObjectNull = false;


                activityJavaLangObjectNull = (activity) != (null);


                if (activityJavaLangObjectNull) {


                    activity.goBack();
                }
                break;
            }
            case 3: {
                AutoTermsFragment activity = this.activity;
                boolean activityJavaLangObjectNull = false;


                activityJavaLangObjectNull = (activity) != (null);


                if (activityJavaLangObjectNull) {


                    activity.onAgreeClick();
                }
                break;
            }
        }
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // 0x2 comes only from invalidateAll or the all-ones starting value. The listeners are
        // therefore set on the first pass and after full invalidations.
        if ((dirtyFlags & 0x2L) != 0) {
            this.txtTitle.setOnClickListener(mCallback2);
            this.imgIcon.setOnClickListener(mCallback1);
            this.txtPrice.setOnClickListener(mCallback3);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean hasPendingBindings() {
        // mDirtyFlags is declared below, but its initializer still runs before the constructor
        // body, so it starts as all ones until invalidateAll sets it to 0x2.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The assignment drops a pending 0x1 set by setActivity, a bit that no pass tests.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Id 3 routes to setActivity; any other id returns false.
        if (3 == variableId) {
            setActivity((AutoTermsFragment) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
