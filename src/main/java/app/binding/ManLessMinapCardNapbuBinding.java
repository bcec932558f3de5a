/*
 * Binds a form layout with an included header, card-number and expiry edit texts, a spinner and a
 * web view, and routes six clicks to a ManLessMinapCardNapbuActivity. mapBindings fills 22 slots,
 * and the constructor passes them to the base and builds six PositionClickListeners.
 * executeBindings attaches them after invalidateAll, and onItemClick dispatches by index to the
 * activity set through setActivity or setVariable. The included header binding is invalidated,
 * checked and executed together with this one.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.manless.ManLessMinapCardNapbuActivity;

public class ManLessMinapCardNapbuBinding extends ManLessMinapCardNapbuBase implements app.ui.listener.PositionClickListener.PositionClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 22 slots in all. setIncludes(1, ...) places the include_top_back layout inside the view
        // at slot 1 and gives its binding slot 8.
        sIncludes = new ViewDataBinding.IncludedLayouts(22);
        sIncludes.setIncludes(1, 
            new String[] {"include_top_back"},
            new int[] {8},
            new int[] {R.layout.include_top_back});
        // Views with ids take slots 9 to 21. Slots 2 to 7 have no entry here, so mapBindings finds
        // them by their binding tags, which the constructor then clears.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.txt_money, 9);
        sViewsWithIds.put(R.id.ll_webview, 10);
        sViewsWithIds.put(R.id.webview, 11);
        sViewsWithIds.put(R.id.edt_cardNumber1, 12);
        sViewsWithIds.put(R.id.edt_cardNumber2, 13);
        sViewsWithIds.put(R.id.edt_cardNumber3, 14);
        sViewsWithIds.put(R.id.edt_cardNumber4, 15);
        sViewsWithIds.put(R.id.ed_expm, 16);
        sViewsWithIds.put(R.id.ed_expy, 17);
        sViewsWithIds.put(R.id.edt_xecure_pw, 18);
        sViewsWithIds.put(R.id.edt_xecure_authnumber, 19);
        sViewsWithIds.put(R.id.spin_halbu, 20);
        sViewsWithIds.put(R.id.layout_bottom, 21);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout layoutRoot;
    // listeners
    private final android.view.View.OnClickListener mCallback5;
    /**
     * Each listener is built once in the constructor and reads mActivity only when clicked, so
     * replacing the activity needs no new listeners.
     */
    private final android.view.View.OnClickListener mCallback2;
    private final android.view.View.OnClickListener mCallback6;
    private final android.view.View.OnClickListener mCallback4;
    private final android.view.View.OnClickListener mCallback3;
    private final android.view.View.OnClickListener mCallback1;

    public ManLessMinapCardNapbuBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Slot 0 is the root and goes to the base as its last argument. Slot 8 holds the included
        // header binding rather than a view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    private ManLessMinapCardNapbuBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the local field count. onFieldChange always returns false, so no observed field
        // causes a rebind.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.EditText) bindings[16]
            , (android.widget.EditText) bindings[17]
            , (android.widget.EditText) bindings[12]
            , (android.widget.EditText) bindings[13]
            , (android.widget.EditText) bindings[14]
            , (android.widget.EditText) bindings[15]
            , (android.widget.EditText) bindings[19]
            , (android.widget.EditText) bindings[18]
            , (app.binding.IncludeTopBackBinding) bindings[8]
            , (android.widget.LinearLayout) bindings[21]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.TextView) bindings[2]
            , (android.widget.Spinner) bindings[20]
            , (android.widget.TextView) bindings[9]
            , (android.webkit.WebView) bindings[11]
            , (android.widget.LinearLayout) bindings[0]
            );
        this.backImage.setTag(null);
        this.homeImage.setTag(null);
        this.titleText.setTag(null);
        this.closeImage.setTag(null);
        this.helpImage.setTag(null);
        // layoutRoot is slot 1, the view that holds the header include, not the root at slot 0.
        this.layoutRoot = (android.widget.LinearLayout) bindings[1];
        this.layoutRoot.setTag(null);
        this.tvCardSelect.setTag(null);
        this.btnPay.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new app.ui.listener.PositionClickListener(this, 1);
        // Indexes 1 to 6 match the cases in onItemClick. executeBindings decides which view gets
        // which listener.
        mCallback5 = new app.ui.listener.PositionClickListener(this, 5);
        mCallback2 = new app.ui.listener.PositionClickListener(this, 2);
        mCallback6 = new app.ui.listener.PositionClickListener(this, 6);
        mCallback4 = new app.ui.listener.PositionClickListener(this, 4);
        mCallback3 = new app.ui.listener.PositionClickListener(this, 3);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 replaces any pending bits rather than adding to them. It is the bit that
                // makes executeBindings attach the listeners.
                mDirtyFlags = 0x4L;
        }
        // The included header is invalidated too, so both bindings are refreshed on the next pass.
        header.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the header counts as pending here, even when this binding's own flags
        // are zero.
        if (header.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setActivity(@Nullable ManLessMinapCardNapbuActivity Activity) {
        this.mActivity = Activity;
        synchronized(this) {
            // Bit 0x2 marks the activity as changed, but executeBindings acts only on 0x4, so this
            // pass attaches nothing new. Clicks still reach the new activity because the callbacks
            // read mActivity at click time.
            mDirtyFlags |= 0x2L;
        }
        // 3 is the same id that setVariable routes to setActivity.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and cleared under the lock, so a change made during the pass sets
            // bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only a full invalidation attaches listeners: backImage gets index 3
        // (decreaseExpiryMonth), homeImage 5 (decreaseExpiryYear), titleText 6 (validateAndPay),
        // closeImage 2 (increaseExpiryMonth), helpImage 4 (increaseExpiryYear) and tvCardSelect 1
        // (showCardList).
        if ((dirtyFlags & 0x4L) != 0) {
            this.backImage.setOnClickListener(mCallback3);
            this.homeImage.setOnClickListener(mCallback5);
            this.titleText.setOnClickListener(mCallback6);
            this.closeImage.setOnClickListener(mCallback2);
            this.helpImage.setOnClickListener(mCallback4);
            this.tvCardSelect.setOnClickListener(mCallback1);
        }
        // Runs the header's pending bindings after this binding's own, on every pass.
        executeBindingsOn(header);
    }

    @Override
    public final void onItemClick(int index, android.view.View widget) {
        // An index outside 1 to 6 matches no case and does nothing.
        switch(index) {
            case 1: {
                // activity != null
                boolean activityJavaLangObjectNull = false;
                // activity
                ManLessMinapCardNapbuActivity activity = null;



                // mActivity is read once into a local. If no activity is set yet, or it was set to
                // null, the click is ignored. Cases 2 to 6 follow the same pattern.
                activity = this.mActivity;

                activityJavaLangObjectNull = (activity) != (null);
                if (activityJavaLangObjectNull) {



                    activity.showCardList();
                }
            }
            break;
            case 2: {
                // activity != null
                boolean activityJavaLangObjectNull = false;
                // activity
                ManLessMinapCardNapbuActivity activity = null;



                activity = this.mActivity;

                activityJavaLangObjectNull = (activity) != (null);
                if (activityJavaLangObjectNull) {



                    activity.increaseExpiryMonth();
                }
            }
            break;
            case 3: {
                // activity != null
                boolean activityJavaLangObjectNull = false;
                // activity
                ManLessMinapCardNapbuActivity activity = null;



                activity = this.mActivity;

                activityJavaLangObjectNull = (activity) != (null);
                if (activityJavaLangObjectNull) {



                    activity.decreaseExpiryMonth();
                }
            }
            break;
            case 4: {
                // activity != null
                boolean activityJavaLangObjectNull = false;
                // activity
                ManLessMinapCardNapbuActivity activity = null;



                activity = this.mActivity;

                activityJavaLangObjectNull = (activity) != (null);
                if (activityJavaLangObjectNull) {



                    activity.increaseExpiryYear();
                }
            }
            break;
            case 5: {
                // activity != null
                boolean activityJavaLangObjectNull = false;
                // activity
                ManLessMinapCardNapbuActivity activity = null;



                activity = this.mActivity;

                activityJavaLangObjectNull = (activity) != (null);
                if (activityJavaLangObjectNull) {



                    activity.decreaseExpiryYear();
                }
            }
            break;
            case 6: {
                // activity != null
                boolean activityJavaLangObjectNull = false;
                // activity
                ManLessMinapCardNapbuActivity activity = null;



                activity = this.mActivity;

                activityJavaLangObjectNull = (activity) != (null);
                if (activityJavaLangObjectNull) {



                    activity.validateAndPay();
                }
            }
            break;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // A null variable passes the cast and clears the activity. An object of another type
        // throws ClassCastException.
        if (3 == variableId) {
            setActivity((ManLessMinapCardNapbuActivity) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
