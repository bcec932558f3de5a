/*
 * Binds the use guide screen. Twelve step layouts each get a PositionClickListener whose id is
 * routed through onItemClick to the activity's openGuide, and a header include and a footer
 * include are bound alongside them. The constructor maps the views, clears their tags, builds the
 * listeners and then calls invalidateAll. That sets bit 0x8, so the first executeBindings attaches
 * all twelve listeners and then runs both include bindings. setActivity only stores the activity
 * and schedules a rebind, because the handlers read the activity when a click happens; the dirty
 * flags are always read and written under the binding's own lock.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.useguide.UseGuideActivity;

public class UseGuideBindingImpl extends UseGuideBinding implements app.ui.listener.PositionClickListener.PositionClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are 18 slots, and this count must match the one passed to mapBindings. Slot 0 is
        // the root, slots 1 and 14 are the include containers, slots 2 to 13 are the layouts
        // passed to the base constructor, slots 15 and 16 hold the include bindings and slot 17 is
        // found by id.
        sIncludes = new ViewDataBinding.IncludedLayouts(18);
        // The top-home include sits in container 1 (layoutTop), and its binding is stored in slot
        // 15.
        sIncludes.setIncludes(1, 
            new String[] {"include_top_home"},
            new int[] {15},
            new int[] {R.layout.include_top_home});
        // The card-bottom include sits in container 14 (layoutBottom), and its binding is stored
        // in slot 16.
        sIncludes.setIncludes(14, 
            new String[] {"include_card_bottom"},
            new int[] {16},
            new int[] {R.layout.include_card_bottom});
        sViewsWithIds = new android.util.SparseIntArray();
        // layout_main is located by its id and stored in slot 17.
        sViewsWithIds.put(R.id.layout_main, 17);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout layoutTop;
    @NonNull
    private final android.widget.LinearLayout layoutBottom;
    // listeners
    private final android.view.View.OnClickListener mCallback2;
    /**
     * Each mCallbackN is built with id N, and onItemClick maps that id to a guide index.
     */
    private final android.view.View.OnClickListener mCallback12;
    private final android.view.View.OnClickListener mCallback10;
    private final android.view.View.OnClickListener mCallback8;
    private final android.view.View.OnClickListener mCallback5;
    private final android.view.View.OnClickListener mCallback3;
    private final android.view.View.OnClickListener mCallback11;
    private final android.view.View.OnClickListener mCallback1;
    private final android.view.View.OnClickListener mCallback9;
    private final android.view.View.OnClickListener mCallback7;
    private final android.view.View.OnClickListener mCallback6;
    private final android.view.View.OnClickListener mCallback4;

    public UseGuideBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree and returns the 18-slot array that the private
        // constructor casts from.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private UseGuideBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts must follow the base constructor's parameter order; with matching types, a
        // swapped pair would still compile but bind the wrong view.
        super(bindingComponent, root, 2
            , (android.widget.LinearLayout) bindings[0]
            , (app.binding.IncludeTopHomeBinding) bindings[15]
            , (app.binding.IncludeCardBottomBinding) bindings[16]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[13]
            );
        // Clearing the tag on each mapped view removes the binding markers now that mapping is
        // done.
        this.rootLayout.setTag(null);
        this.stepOne.setTag(null);
        this.stepTwo.setTag(null);
        this.stepThree.setTag(null);
        this.stepFour.setTag(null);
        this.stepFive.setTag(null);
        this.stepSix.setTag(null);
        this.stepSeven.setTag(null);
        this.stepEight.setTag(null);
        this.stepNine.setTag(null);
        this.stepTen.setTag(null);
        this.stepEleven.setTag(null);
        this.stepTwelve.setTag(null);
        // The two include containers are kept only here, since the base constructor takes no
        // parameter for them.
        this.layoutTop = (android.widget.LinearLayout) bindings[1];
        this.layoutTop.setTag(null);
        this.layoutBottom = (android.widget.LinearLayout) bindings[14];
        this.layoutBottom.setTag(null);
        // Lets this binding be found again from its root view.
        setRootTag(root);
        // listeners
        mCallback2 = new app.ui.listener.PositionClickListener(this, 2);
        mCallback12 = new app.ui.listener.PositionClickListener(this, 12);
        mCallback10 = new app.ui.listener.PositionClickListener(this, 10);
        mCallback8 = new app.ui.listener.PositionClickListener(this, 8);
        mCallback5 = new app.ui.listener.PositionClickListener(this, 5);
        mCallback3 = new app.ui.listener.PositionClickListener(this, 3);
        mCallback11 = new app.ui.listener.PositionClickListener(this, 11);
        mCallback1 = new app.ui.listener.PositionClickListener(this, 1);
        mCallback9 = new app.ui.listener.PositionClickListener(this, 9);
        mCallback7 = new app.ui.listener.PositionClickListener(this, 7);
        mCallback6 = new app.ui.listener.PositionClickListener(this, 6);
        mCallback4 = new app.ui.listener.PositionClickListener(this, 4);
        // Runs only after all twelve listeners are assigned, so the first rebind never attaches a
        // null listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than OR-ing, so a pending 0x4 from setActivity is dropped;
                // that has no effect, because executeBindings reads only 0x8.
                mDirtyFlags = 0x8L;
        }
        // Each include is invalidated as well, so hasPendingBindings reports its work and
        // executeBindings rebinds it.
        headerBinding.invalidateAll();
        footerBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value counts, including the initial all-ones value and a lone 0x4.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The includes are checked after the local flags, so the binding is pending if either
        // include still has work.
        if (headerBinding.hasPendingBindings()) {
            return true;
        }
        if (footerBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setActivity(@Nullable UseGuideActivity Activity) {
        // Stored before the rebind is scheduled, so a click from this point on already reaches the
        // new activity.
        this.activity = Activity;
        synchronized(this) {
            // Bit 0x4 only marks the binding as pending; executeBindings never tests it.
            mDirtyFlags |= 0x4L;
        }
        // Property id 3 is the same id that setVariable accepts for the activity.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are read and cleared under one lock, so a bit set while binding runs is kept
        // for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Listeners are attached only on a full invalidation. For example, after setActivity alone
        // the flags are 0x4, and 0x4 & 0x8 is 0, so nothing is reattached.
        if ((dirtyFlags & 0x8L) != 0) {
            this.stepTwo.setOnClickListener(mCallback2);
            this.stepEight.setOnClickListener(mCallback8);
            this.stepEleven.setOnClickListener(mCallback11);
            this.stepFive.setOnClickListener(mCallback5);
            this.stepFour.setOnClickListener(mCallback4);
            this.stepNine.setOnClickListener(mCallback9);
            this.stepOne.setOnClickListener(mCallback1);
            this.stepSeven.setOnClickListener(mCallback7);
            this.stepSix.setOnClickListener(mCallback6);
            this.stepTen.setOnClickListener(mCallback10);
            this.stepThree.setOnClickListener(mCallback3);
            this.stepTwelve.setOnClickListener(mCallback12);
        }
        // Both includes are executed on every pass, even when none of this binding's own bits were
        // set.
        executeBindingsOn(headerBinding);
        executeBindingsOn(footerBinding);
    }

    @Override
    public final void onItemClick(int index, android.view.View widget) {
        // Ids 1 to 9 call openGuide with one less than the id, so id 3 opens guide 2; ids 10 to 12
        // pass the id unchanged. Any other id matches no case and does nothing.
        switch(index) {
            case 1: {
                // activity != null
                boolean activityJavaLangObjectNull = false;
                // activity
                UseGuideActivity activity = null;



                // The field is read into a local, so the null check and the call see the same
                // reference even if setActivity runs in between.
                activity = this.activity;

                activityJavaLangObjectNull = (activity) != (null);
                // A click before setActivity, or after setActivity(null), is ignored.
                if (activityJavaLangObjectNull) {



                    activity.openGuide(0);
                }
            }
            break;
            case 2: {
                // activity != null
                boolean activityJavaLangObjectNull = false;
                // activity
                UseGuideActivity activity = null;



                activity = this.activity;

                activityJavaLangObjectNull = (activity) != (null);
                if (activityJavaLangObjectNull) {



                    activity.openGuide(1);
                }
            }
            break;
            case 3: {
                // activity != null
                boolean activityJavaLangObjectNull = false;
                // activity
                UseGuideActivity activity = null;



                activity = this.activity;

                activityJavaLangObjectNull = (activity) != (null);
                if (activityJavaLangObjectNull) {



                    activity.openGuide(2);
                }
            }
            break;
            case 4: {
                // activity != null
                boolean activityJavaLangObjectNull = false;
                // activity
                UseGuideActivity activity = null;



                activity = this.activity;

                activityJavaLangObjectNull = (activity) != (null);
                if (activityJavaLangObjectNull) {



                    activity.openGuide(3);
                }
            }
            break;
            case 5: {
                // activity != null
                boolean activityJavaLangObjectNull = false;
                // activity
                UseGuideActivity activity = null;



                activity = this.activity;

                activityJavaLangObjectNull = (activity) != (null);
                if (activityJavaLangObjectNull) {



                    activity.openGuide(4);
                }
            }
            break;
            case 6: {
                // activity != null
                boolean activityJavaLangObjectNull = false;
                // activity
                UseGuideActivity activity = null;



                activity = this.activity;

                activityJavaLangObjectNull = (activity) != (null);
                if (activityJavaLangObjectNull) {



                    activity.openGuide(5);
                }
            }
            break;
            case 7: {
                // activity != null
                boolean activityJavaLangObjectNull = false;
                // activity
                UseGuideActivity activity = null;



                activity = this.activity;

                activityJavaLangObjectNull = (activity) != (null);
                if (activityJavaLangObjectNull) {



                    activity.openGuide(6);
                }
            }
            break;
            case 8: {
                // activity != null
                boolean activityJavaLangObjectNull = false;
                // activity
                UseGuideActivity activity = null;



                activity = this.activity;

                activityJavaLangObjectNull = (activity) != (null);
                if (activityJavaLangObjectNull) {



                    activity.openGuide(7);
                }
            }
            break;
            case 9: {
                // activity != null
                boolean activityJavaLangObjectNull = false;
                // activity
                UseGuideActivity activity = null;



                activity = this.activity;

                activityJavaLangObjectNull = (activity) != (null);
                if (activityJavaLangObjectNull) {



                    activity.openGuide(8);
                }
            }
            break;
            case 10: {
                // activity != null
                boolean activityJavaLangObjectNull = false;
                // activity
                UseGuideActivity activity = null;



                activity = this.activity;

                activityJavaLangObjectNull = (activity) != (null);
                if (activityJavaLangObjectNull) {



                    // From this case on, the guide index equals the id, so id 10 opens guide 10.
                    activity.openGuide(10);
                }
            }
            break;
            case 11: {
                // activity != null
                boolean activityJavaLangObjectNull = false;
                // activity
                UseGuideActivity activity = null;



                activity = this.activity;

                activityJavaLangObjectNull = (activity) != (null);
                if (activityJavaLangObjectNull) {



                    activity.openGuide(11);
                }
            }
            break;
            case 12: {
                // activity != null
                boolean activityJavaLangObjectNull = false;
                // activity
                UseGuideActivity activity = null;



                activity = this.activity;

                activityJavaLangObjectNull = (activity) != (null);
                if (activityJavaLangObjectNull) {



                    activity.openGuide(12);
                }
            }
            break;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * Only id 3 is accepted. A non-null value of another type makes the cast throw
     * ClassCastException, while null passes through to setActivity. Other ids return false.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (3 == variableId) {
            setActivity((UseGuideActivity) variable);
            return true;
        }
        return false;
    }

    /**
     * No observable fields are bound, so a field change never triggers a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
