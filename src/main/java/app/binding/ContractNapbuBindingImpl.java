/*
 * Binds the contract statement screen: date pickers, a search button, a result list and several
 * action buttons. The constructor maps twenty slots, creates nine PositionClickListeners, each
 * carrying this object and a source id from 1 to 9, and calls invalidateAll, whose 8L flag makes
 * the first executeBindings attach each listener to its view. A click comes back into onItemClick,
 * which switches on the source id and calls the matching method of the activity stored by
 * setActivity, skipping the call while no activity is set. menuTop and includeTop are the included
 * bindings that take part in every invalidate, pending and execute step.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.databinding.ViewDataBinding;

import app.ui.listener.PositionClickListener;

import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.contract.ContractNapbuActivity;

public class ContractNapbuBindingImpl extends ContractNapbuBinding implements PositionClickListener.PositionClickCallback {

    private static final ViewDataBinding.IncludedLayouts includes;
    private static final SparseIntArray viewIds;

    static {
        // Twenty slots: 0 is the root, 1 and 2 the include containers, 12 and 13 their bindings,
        // 14 to 19 the views in viewIds, and 3 to 11 the buttons and clickable layouts that have
        // no entry there.
        includes = new ViewDataBinding.IncludedLayouts(20);
        includes.setIncludes(1
                , new String[] {"include_top_back"}
                , new int[] {12}
                , new int[] {R.layout.include_top_back});
        includes.setIncludes(2
                , new String[] {"include_contract"}
                , new int[] {13}
                , new int[] {R.layout.include_contract});
        viewIds = new SparseIntArray();
        viewIds.put(R.id.txt_date_start, 14);
        viewIds.put(R.id.txt_date_end, 15);
        viewIds.put(R.id.layout_search_result, 16);
        viewIds.put(R.id.listview_search_result, 17);
        viewIds.put(R.id.layout_search_result_no, 18);
        viewIds.put(R.id.layout_bottom, 19);
    }


    /**
     * 8L requests the pass that attaches listeners and 4L marks a new activity; the starting -1L
     * is replaced by 8L in the constructor.
     */
    private long dirtyFlags = -1L;

    private final LinearLayout llTop;

    private final LinearLayout llBottom;

    /**
     * The number in each field name is one more than the source id it carries; for example,
     * mCallback10 carries 9.
     */
    private final View.OnClickListener mCallback2;
    private final View.OnClickListener mCallback10;
    private final View.OnClickListener mCallback8;
    private final View.OnClickListener mCallback6;
    private final View.OnClickListener mCallback4;
    private final View.OnClickListener mCallback3;
    private final View.OnClickListener mCallback9;
    private final View.OnClickListener mCallback7;
    private final View.OnClickListener mCallback5;

    public ContractNapbuBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the root once and fills the twenty-slot array that the private
        // constructor unpacks.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 20, includes, viewIds));
    }
    private ContractNapbuBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2
                , (android.widget.Button) bindings[9]
                , (android.widget.Button) bindings[7]
                , (android.widget.Button) bindings[5]
                , (android.widget.Button) bindings[11]
                , (android.widget.Button) bindings[8]
                , (android.widget.Button) bindings[3]
                , (android.widget.Button) bindings[10]
                , (android.widget.LinearLayout) bindings[0]
                , (IncludeContractBinding) bindings[13]
                , (IncludeTopBackBinding) bindings[12]
                , (android.widget.LinearLayout) bindings[19]
                , (android.widget.LinearLayout) bindings[6]
                , (android.widget.LinearLayout) bindings[4]
                , (android.widget.LinearLayout) bindings[16]
                , (android.widget.LinearLayout) bindings[18]
                , (ListView) bindings[17]
                , (android.widget.TextView) bindings[15]
                , (android.widget.TextView) bindings[14]
                );
        // Clears the tags mapBindings read to locate these views; llTop and llBottom get the same
        // below.
        this.buttonOne.setTag(null);
        this.buttonTwo.setTag(null);
        this.buttonThree.setTag(null);
        this.buttonFour.setTag(null);
        this.buttonFive.setTag(null);
        this.buttonSix.setTag(null);
        this.buttonSeven.setTag(null);
        this.rootLayout.setTag(null);
        this.layoutTwo.setTag(null);
        this.layoutOne.setTag(null);
        this.llTop = (LinearLayout) bindings[1];
        this.llTop.setTag(null);
        this.llBottom = (LinearLayout) bindings[2];
        this.llBottom.setTag(null);
        setRootTag(root);
        // Every listener is made before invalidateAll, so the scheduled first pass finds each
        // field assigned.
        mCallback4 = new PositionClickListener(this, 3);
        mCallback8 = new PositionClickListener(this, 7);
        mCallback2 = new PositionClickListener(this, 1);
        mCallback6 = new PositionClickListener(this, 5);
        mCallback10 = new PositionClickListener(this, 9);
        mCallback7 = new PositionClickListener(this, 6);
        mCallback3 = new PositionClickListener(this, 2);
        mCallback9 = new PositionClickListener(this, 8);
        mCallback5 = new PositionClickListener(this, 4);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending while the flags are nonzero or either included binding has work.
        synchronized(this) {
            if(dirtyFlags != 0) {
                return true;
            }
        }
        if(menuTop.hasPendingBindings()) {
            return true;
        }
        if(includeTop.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 8L;
        }
        // The included bindings are invalidated too, so a full rebind reaches them.
        menuTop.invalidateAll();
        includeTop.invalidateAll();
        requestRebind();
    }

    @Override
    public void setActivity(ContractNapbuActivity Activity) {
        // Stored before the flag and the notification, so any observer of property 3 already sees
        // the new value.
        this.mActivity = Activity;
        synchronized(this) {
            // 4L alone does not re-attach listeners. They read this.mActivity when clicked, so the
            // new value takes effect at once.
            dirtyFlags |= 4L;
        }
        notifyPropertyChanged(3);
        // Schedules a binding pass; with only 4L set, that pass attaches nothing but still runs
        // both includes.
        super.requestRebind();
    }

    @Override
    public final void onItemClick(int sourceId, android.view.View callbackArg_0) {
        // activity
        ContractNapbuActivity activity = this.mActivity;
        // Each case reads the activity once and calls one method only when it is non-null, so a
        // click with no activity does nothing. For example, a tap on buttonOne fires mCallback8,
        // which carries id 7, so case 7 calls deselectAllItems.
        switch(sourceId) {
            // Source 1 comes from buttonSix and opens the car selection dialog.
            case 1: {
                // activity != null
                boolean activityJavaLangObjectNull = false;



                activityJavaLangObjectNull = (activity) != (null);
                if (activityJavaLangObjectNull) {




                    activity.showCarSelectDialog();
                }
                break;
            }
            // Case 2 (layoutOne) and case 3 (buttonThree) both open the end date picker, just as
            // cases 4 (layoutTwo) and 5 (buttonTwo) both open the start picker.
            case 2: {
                ContractNapbuActivity activity1 = this.mActivity;

                // activity1 != null
                boolean activity1JavaLangObjectNull = false;



                activity1JavaLangObjectNull = (activity1) != (null);
                if (activity1JavaLangObjectNull) {




                    activity1.showEndDatePicker();
                }
                break;
            }
            case 4: {
                // activity != null
                boolean activityJavaLangObjectNull4 = false;



                activityJavaLangObjectNull4 = (activity) != (null);
                if (activityJavaLangObjectNull4) {




                    activity.showStartDatePicker();
                }
                break;
            }
            case 3: {
                ContractNapbuActivity activity2 = this.mActivity;

                // activity2 != null
                boolean activity2JavaLangObjectNull = false;



                activity2JavaLangObjectNull = (activity2) != (null);
                if (activity2JavaLangObjectNull) {




                    activity2.showEndDatePicker();
                }
                break;
            }
            // Case 6 is buttonFive (search), case 7 buttonOne (deselect all), case 8 buttonSeven
            // (print) and case 9 buttonFour (select all).
            case 6: {
                // activity != null
                boolean activityJavaLangObjectNull2 = false;



                activityJavaLangObjectNull2 = (activity) != (null);
                if (activityJavaLangObjectNull2) {




                    activity.onSearchClick();
                }
                break;
            }
            case 5: {
                // activity != null
                boolean activityJavaLangObjectNull6 = false;



                activityJavaLangObjectNull6 = (activity) != (null);
                if (activityJavaLangObjectNull6) {




                    activity.showStartDatePicker();
                }
                break;
            }
            case 8: {
                // activity != null
                boolean activityJavaLangObjectNull7 = false;



                activityJavaLangObjectNull7 = (activity) != (null);
                if (activityJavaLangObjectNull7) {




                    activity.onPrintClick();
                }
                break;
            }
            case 7: {
                // activity != null
                boolean activityJavaLangObjectNull3 = false;



                activityJavaLangObjectNull3 = (activity) != (null);
                if (activityJavaLangObjectNull3) {




                    activity.deselectAllItems();
                }
                break;
            }
            case 9: {
                // activity != null
                boolean activityJavaLangObjectNull5 = false;



                activityJavaLangObjectNull5 = (activity) != (null);
                if (activityJavaLangObjectNull5) {




                    activity.selectAllItems();
                }
                break;
            }
        }
    }
    @Override
    protected void executeBindings() {
        // Takes a snapshot of the flags and clears them under the lock; a setActivity during the
        // pass sets 4L again, and its requestRebind schedules another pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        if ((dirtyFlags & 8L) != 0) {
                    // attach the click listeners on the first binding pass
                    this.buttonOne.setOnClickListener(mCallback8);
                    // Source ids by view: buttonOne 7, buttonTwo 5, buttonThree 3, buttonFour 9,
                    // buttonFive 6, buttonSix 1, buttonSeven 8, layoutTwo 4, layoutOne 2.
                    this.buttonTwo.setOnClickListener(mCallback6);
                    this.buttonThree.setOnClickListener(mCallback4);
                    this.buttonFour.setOnClickListener(mCallback10);
                    this.buttonFive.setOnClickListener(mCallback7);
                    this.buttonSix.setOnClickListener(mCallback2);
                    this.buttonSeven.setOnClickListener(mCallback9);
                    this.layoutTwo.setOnClickListener(mCallback5);
                    this.layoutOne.setOnClickListener(mCallback3);
        }
        ViewDataBinding.executeBindingsOn(menuTop);
        ViewDataBinding.executeBindingsOn(includeTop);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Variable id 3, the activity, is the only one accepted; other ids return false.
        if (3 == variableId) {
            setActivity((ContractNapbuActivity) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so field changes never request a rebind.
        return false;
    }
}
