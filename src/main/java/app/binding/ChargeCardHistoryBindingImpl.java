/*
 * Connects the charge and payment history layout to its activity through data binding and eight
 * click listeners. The constructor maps 23 slots, passes most views to the parent, keeps three
 * views that only this class uses, and builds PositionClickListener objects numbered 1 to 8.
 * executeBindings attaches those listeners when bit 0x8 is set. onItemClick turns each number into
 * a date picker, a history request or a type filter on the activity held in the activity field.
 * The menu top bar and bottom tab includes are invalidated, checked and bound together with this
 * binding.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.mcard.history.ChargeCardHistoryActivity;

import app.ui.listener.PositionClickListener;

public class ChargeCardHistoryBindingImpl extends ChargeCardHistoryBinding implements PositionClickListener.PositionClickCallback {

    /**
     * 23 slots in total: slot 1 holds the menu top include, whose binding lands in slot 11, and
     * slot 10 holds the bottom include, whose binding lands in slot 12.
     */
    private static final ViewDataBinding.IncludedLayouts INCLUDES;

    /**
     * Maps plain ids to slots 13 through 22 for views found by id rather than by tag.
     */
    private static final SparseIntArray ID_MAP;
    /**
     * layoutFilter and layoutFooter share their names with parent fields. Plain this references
     * reach these private fields, while super references reach the parent's.
     */
    private final LinearLayout layoutFilter;
    private final Button searchButton;
    private final View.OnClickListener chargeFilterListener;
    private final View.OnClickListener searchListener;
    private final View.OnClickListener startDateLayoutListener;
    private final View.OnClickListener endDateLayoutListener;
    private final View.OnClickListener allFilterListener;
    private final View.OnClickListener startDateListener;
    private final View.OnClickListener endDateListener;
    private final View.OnClickListener payFilterListener;
    private final LinearLayout layoutFooter;
    /**
     * Every bit stays set until invalidateAll narrows the flags to 0x8.
     */
    private long mDirtyFlags = -1L;

    static {
        INCLUDES = new ViewDataBinding.IncludedLayouts(23);
        INCLUDES.setIncludes(1, new String[]{"include_card_menu_top"}, new int[]{11}, new int[]{R.layout.include_card_menu_top});
        INCLUDES.setIncludes(10, new String[]{"include_card_bottom"}, new int[]{12}, new int[]{R.layout.include_card_bottom});
        ID_MAP = new SparseIntArray();
        ID_MAP.put(R.id.sv_card_hist, 13);
        ID_MAP.put(R.id.spinner_card, 14);
        ID_MAP.put(R.id.btn_card_spinner, 15);
        ID_MAP.put(R.id.txt_date_start, 16);
        ID_MAP.put(R.id.txt_date_end, 17);
        ID_MAP.put(R.id.tv_total_charge, 18);
        ID_MAP.put(R.id.tv_total_pay, 19);
        ID_MAP.put(R.id.layout_search_result, 20);
        ID_MAP.put(R.id.lv_card_history, 21);
        ID_MAP.put(R.id.layout_search_result_no, 22);
    }

    public ChargeCardHistoryBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(
                bindingComponent, root, 23, INCLUDES, ID_MAP));
    }

    private ChargeCardHistoryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindData) {
        super(bindingComponent, root, 2
                , (Button) bindData[15], (Button) bindData[5], (Button) bindData[3], (Button) bindData[7],
                (Button) bindData[9], (Button) bindData[8], (LinearLayout) bindData[0]
                , (IncludeCardBottomBinding) bindData[12], (CardMenuTopBinding) bindData[11]
                , (LinearLayout) bindData[4], (LinearLayout) bindData[2], (LinearLayout) bindData[20], (LinearLayout) bindData[22]
                , (ListView) bindData[21]
                , (Spinner) bindData[14], (ScrollView) bindData[13]
                , (TextView) bindData[18], (TextView) bindData[19]
                , (TextView) bindData[17], (TextView) bindData[16]);
        this.btnSearch.setTag(null);
        this.btnStartDate.setTag(null);
        this.filterAllButton.setTag(null);
        this.filterPayButton.setTag(null);
        this.filterChargeButton.setTag(null);
        // These calls go through super because the same-named fields in this class are not yet
        // assigned at this point and would still be null.
        super.layoutFilter.setTag(null);
        this.layoutHeader.setTag(null);
        super.layoutFooter.setTag(null);
        // Slot 1 is the container of the top include and slot 10 is the container of the bottom
        // include, as set in INCLUDES.
        this.layoutFilter = (LinearLayout) bindData[1];
        this.layoutFilter.setTag(null);
        this.layoutFooter = (LinearLayout) bindData[10];
        this.layoutFooter.setTag(null);
        // Slot 6 is not passed to the parent, so this field is its only reference; it receives
        // searchListener.
        this.searchButton = (Button) bindData[6];
        this.searchButton.setTag(null);
        this.setRootTag(root);

        // The numbers select onItemClick cases: 1 and 2 open the end-date picker, 3 and 4 open the
        // start-date picker, 5 requests history, and 6 to 8 set the all, CHARGE and PAY filters.
        this.chargeFilterListener = new PositionClickListener(this, 7);
        this.searchListener = new PositionClickListener(this, 5);
        this.startDateLayoutListener = new PositionClickListener(this, 3);
        this.endDateLayoutListener = new PositionClickListener(this, 1);
        this.allFilterListener = new PositionClickListener(this, 6);
        this.startDateListener = new PositionClickListener(this, 4);
        this.endDateListener = new PositionClickListener(this, 2);
        this.payFilterListener = new PositionClickListener(this, 8);
        this.invalidateAll();
    }

    @Override
    public void setActivity(ChargeCardHistoryActivity activity) {
        this.activity = activity;

        synchronized (this) {
            // executeBindings checks only 0x8, so a new activity does not reattach listeners. Each
            // listener reads this.activity when it is clicked.
            this.mDirtyFlags |= 4L;
        }

        // 3 matches the id checked in setVariable.
        this.notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public final void onItemClick(int clickedId, View view) {
        boolean done = true;

        switch (clickedId) {
            case 1:
                done = this.activity != null;
                if (done) {
                    this.activity.showEndDatePicker();
                }
                break;
            case 2:
                done = this.activity != null;
                if (done) {
                    this.activity.showEndDatePicker();
                }
                break;
            case 3:
                done = this.activity != null;
                if (done) {
                    this.activity.showStartDatePicker();
                }
                break;
            case 4:
                done = this.activity != null;
                if (done) {
                    this.activity.showStartDatePicker();
                }
                break;
            case 5:
                done = this.activity != null;
                if (done) {
                    this.activity.requestUseHistory();
                }
                break;
            case 6:
                done = this.activity != null;
                if (done) {
                    this.activity.filterByType("");
                }
                break;
            case 7:
                done = this.activity != null;
                if (done) {
                    this.activity.filterByType("CHARGE");
                }
                break;
            case 8:
                done = this.activity != null;
                if (done) {
                    this.activity.filterByType("PAY");
                }
        }
    }

    @Override
    protected void executeBindings() {
        // The flags are snapshotted and cleared under the lock, so a setter running concurrently
        // marks the next pass instead of being lost.
        long dirtyFlags = 0L;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        if ((dirtyFlags & 0x8L) != 0L) {
            // By listener number, btnSearch opens the start-date picker (4) and btnStartDate opens
            // the end-date picker (2); the search request itself is wired to searchButton below.
            this.btnSearch.setOnClickListener(this.startDateListener);
            this.btnStartDate.setOnClickListener(this.endDateListener);
            this.filterAllButton.setOnClickListener(this.allFilterListener);
            this.filterPayButton.setOnClickListener(this.payFilterListener);
            this.filterChargeButton.setOnClickListener(this.chargeFilterListener);
            this.layoutHeader.setOnClickListener(this.startDateLayoutListener);
            // The parent's layoutFooter receives listener 1, which opens the end-date picker. The
            // layoutFooter field in this class gets no listener.
            super.layoutFooter.setOnClickListener(this.endDateLayoutListener);
            this.searchButton.setOnClickListener(this.searchListener);
        }

        // Runs the toolbar bindings first and then the bottom tab bindings.
        executeBindingsOn(this.toolbar);
        executeBindingsOn(this.bottomTab);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }

        // Pending work in either include counts as pending for this binding.
        if (this.toolbar.hasPendingBindings()) {
            return true;
        }
        if (this.bottomTab.hasPendingBindings()) {
            return true;
        }

        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces every bit with 0x8, so the next pass reattaches all eight listeners.
            this.mDirtyFlags = 0x8L;
        }

        this.toolbar.invalidateAll();
        this.bottomTab.invalidateAll();
        this.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (3 == variableId) {
            setActivity((ChargeCardHistoryActivity) variable);
            return true;
        }
        // Any other id is rejected so the caller knows this layout has no such variable.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are watched, so field changes never request a rebind.
        return false;
    }
}
