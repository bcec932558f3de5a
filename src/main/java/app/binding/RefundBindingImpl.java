/*
 * Binds a refund screen and sends its six clickable views to the RefundActivity set through
 * setActivity. The screen has a home-top include, a card bottom include, a card spinner, start and
 * end date texts, a result list and several buttons and layouts. The constructor maps 18 slots,
 * creates six PositionClickListener objects with ids 1 to 6 that all call back into onItemClick,
 * and calls invalidateAll. That sets flag 0x8, so the next executeBindings attaches all six
 * listeners and then runs both includes. setActivity sets only 0x4, so its rebind leaves the
 * listeners as they are. The activity is read when a click arrives.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ex.plus_hipasscard.R;
import app.ui.listener.PositionClickListener;

public class RefundBindingImpl extends RefundBinding implements PositionClickListener.PositionClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(18);
        // The include inside slot 1 fills slot 9, and the one inside slot 8 fills slot 10. Slots 1
        // and 8 themselves are kept as layoutLeft and layoutFooter.
        sIncludes.setIncludes(
            1,
            new String[] {"include_top_home"},
            new int[] {9},
            new int[] {R.layout.include_top_home});
        sIncludes.setIncludes(
            8,
            new String[] {"include_card_bottom"},
            new int[] {10},
            new int[] {R.layout.include_card_bottom});
        // Slots 11 to 17 are found by view id. Slots 0 and 2 to 7 come from the layout's binding
        // tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.refund_spinner_card, 11);
        sViewsWithIds.put(R.id.refund_txt_date_start, 12);
        sViewsWithIds.put(R.id.refund_txt_date_end, 13);
        sViewsWithIds.put(R.id.layout_main, 14);
        sViewsWithIds.put(R.id.layout_search_result, 15);
        sViewsWithIds.put(R.id.listview_search_result, 16);
        sViewsWithIds.put(R.id.layout_search_result_no, 17);
    }

    /**
     * -1 reads as pending until invalidateAll replaces it with 0x8 during construction.
     */
    private long mDirtyFlags = -1L;
    /**
     * Each listener field is named for a screen action, but only the id passed to it picks the
     * branch in onItemClick.
     */
    private final View.OnClickListener clickListenerSearch;
    private final LinearLayout layoutLeft;
    private final LinearLayout layoutFooter;
    private final View.OnClickListener clickListenerBack;
    private final View.OnClickListener clickListenerDateStart;
    private final View.OnClickListener clickListenerDateEnd;
    private final View.OnClickListener clickListenerCard;
    private final View.OnClickListener clickListenerPrint;

    public RefundBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private RefundBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2
            , (LinearLayout) bindings[0]
            , (IncludeTopHomeBinding) bindings[9]
            , (IncludeCardBottomBinding) bindings[10]
            , (LinearLayout) bindings[14]
            , (LinearLayout) bindings[7]
            , (LinearLayout) bindings[15]
            , (LinearLayout) bindings[17]
            , (ListView) bindings[16]
            , (Button) bindings[5]
            , (Button) bindings[3]
            , (Button) bindings[6]
            , (LinearLayout) bindings[4]
            , (LinearLayout) bindings[2]
            , (Spinner) bindings[11]
            , (TextView) bindings[13]
            , (TextView) bindings[12]
            );
        this.listContainer.setTag(null);
        this.summaryLayout.setTag(null);
        this.layoutLeft = (LinearLayout) bindings[1];
        this.layoutLeft.setTag(null);
        this.layoutFooter = (LinearLayout) bindings[8];
        this.layoutFooter.setTag(null);
        this.refundButton.setTag(null);
        this.cancelRefundButton.setTag(null);
        this.selectAllButton.setTag(null);
        this.emptyLayout.setTag(null);
        this.loadingLayout.setTag(null);
        setRootTag(root);
        // listeners
        clickListenerSearch = new PositionClickListener(this, 5);
        clickListenerBack = new PositionClickListener(this, 6);
        clickListenerDateStart = new PositionClickListener(this, 3);
        clickListenerDateEnd = new PositionClickListener(this, 4);
        clickListenerCard = new PositionClickListener(this, 1);
        clickListenerPrint = new PositionClickListener(this, 2);
        // Runs last, so the 0x8 flag it sets leads the first pass to attach the listeners created
        // above.
        invalidateAll();
    }

    @Override
    public void setActivity(com.ex.plus_hipasscard.refund.RefundActivity activity) {
        this.activity = activity;
        synchronized(this) {
            // executeBindings never checks 0x4, so this rebind only clears the flags and refreshes
            // the includes.
            mDirtyFlags |= 0x4L;
        }
        // Id 3 is the variable id that setVariable accepts.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public final void onItemClick(int sourceId , View view) {
        com.ex.plus_hipasscard.refund.RefundActivity activity = this.activity;
        boolean hasActivity;

        // For example, a tap on cancelRefundButton goes through clickListenerPrint with id 2 and
        // lands in case 2, which calls showStartDatePicker. Ids 1 and 2 both open the start
        // picker, and ids 3 and 4 both open the end picker. An id outside 1 to 6 does nothing.
        switch(sourceId) {
            case 5: {
                // Cases 5 and 6 read this.activity again instead of using the local copy. The null
                // check still guards the call.
                com.ex.plus_hipasscard.refund.RefundActivity activity1 = this.activity;
                boolean hasActivity1 = (activity1) != (null);
                if (hasActivity1) {
                    activity1.checkValidation();
                }
                break;
            }
            case 6: {
                com.ex.plus_hipasscard.refund.RefundActivity activity2 = this.activity;
                boolean hasActivity2 = (activity2) != (null);
                if (hasActivity2) {
                    activity2.requestRefundList();
                }
                break;
            }
            case 1: {
                hasActivity = (activity) != (null);
                if (hasActivity) {
                    activity.showStartDatePicker();
                }
                break;
            }
            case 2: {
                hasActivity = (activity) != (null);
                if (hasActivity) {
                    activity.showStartDatePicker();
                }
                break;
            }
            case 3: {
                hasActivity = (activity) != (null);
                if (hasActivity) {
                    activity.showEndDatePicker();
                }
                break;
            }
            case 4: {
                hasActivity = (activity) != (null);
                if (hasActivity) {
                    activity.showEndDatePicker();
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // click listeners are attached only on a full invalidation
        if ((dirtyFlags & 0x8L) != 0) {
            // Targets follow the listener ids, not the field names. summaryLayout gets id 6
            // (requestRefundList), refundButton id 4 (showEndDatePicker), cancelRefundButton id 2
            // (showStartDatePicker), selectAllButton id 5 (checkValidation), emptyLayout id 3 and
            // loadingLayout id 1.
            this.summaryLayout.setOnClickListener(clickListenerBack);
            this.refundButton.setOnClickListener(clickListenerDateEnd);
            this.cancelRefundButton.setOnClickListener(clickListenerPrint);
            this.selectAllButton.setOnClickListener(clickListenerSearch);
            this.emptyLayout.setOnClickListener(clickListenerDateStart);
            this.loadingLayout.setOnClickListener(clickListenerCard);
        }
        // The includes run on every pass, after the listeners are set, not only on a full
        // invalidation.
        ViewDataBinding.executeBindingsOn(headerBinding);
        ViewDataBinding.executeBindingsOn(bottomBinding);
    }

    @Override
    public boolean hasPendingBindings() {
        // Checks this binding first, then headerBinding and bottomBinding. A pending include alone
        // is enough to report true.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (headerBinding.hasPendingBindings()) {
            return true;
        }
        if (bottomBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x8L;
        }
        // Invalidates both includes too, so hasPendingBindings stays true until their next pass.
        headerBinding.invalidateAll();
        bottomBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Id 3 is cast to RefundActivity and stored. Any other id returns false.
        if (3 == variableId) {
            setActivity((com.ex.plus_hipasscard.refund.RefundActivity) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
