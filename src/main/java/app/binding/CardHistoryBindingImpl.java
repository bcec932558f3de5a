/*
 * Binds the card-history layout and sends its clicks to the activity. Eleven PositionClickListener
 * instances each carry a code from 1 to 11 and call back into onItemClick, which reads the current
 * activity and dispatches on the code. Listeners are attached during executeBindings only when
 * invalidateAll's 0x4 bit is set. setActivity sets bit 0x2 and changes only which activity later
 * clicks reach. The bottom include, menuLayout, is invalidated and rebound along with this
 * binding.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ui.listener.PositionClickListener;

import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.card.CardHistoryActivity;

public class CardHistoryBindingImpl extends CardHistoryBinding implements PositionClickListener.PositionClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    // views
    @NonNull
    private final LinearLayout mboundView12;
    /**
     * Each callback field holds a PositionClickListener built in the constructor. The number in
     * the field name is not the code it sends: mCallback1 sends 4 and mCallback11 sends 2.
     */
    @Nullable
    private final View.OnClickListener mCallback1;
    @Nullable
    private final View.OnClickListener mCallback10;
    @Nullable
    private final View.OnClickListener mCallback11;
    @Nullable
    private final View.OnClickListener mCallback2;
    @Nullable
    private final View.OnClickListener mCallback3;
    @Nullable
    private final View.OnClickListener mCallback4;
    @Nullable
    private final View.OnClickListener mCallback5;
    @Nullable
    private final View.OnClickListener mCallback6;
    @Nullable
    private final View.OnClickListener mCallback7;
    @Nullable
    private final View.OnClickListener mCallback8;
    @Nullable
    private final View.OnClickListener mCallback9;
    /**
     * Starts with all bits set, but the constructor's invalidateAll replaces that with 0x4 before
     * any pass runs.
     */
    private long mDirtyFlags = -1L;

    static {
        // There are 28 slots. Slot 0 is the root, slots 1 to 12 are tagged views, slot 13 holds
        // the bottom include's binding (hosted by the view in slot 12), and slots 14 to 27 come
        // from sViewsWithIds.
        sIncludes = new ViewDataBinding.IncludedLayouts(28);
        sIncludes.setIncludes(12, new String[]{"include_card_bottom"}, new int[]{13}, new int[]{R.layout.include_card_bottom});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layout_top, 14);
        sViewsWithIds.put(R.id.btn_hipass_main_back, 15);
        sViewsWithIds.put(R.id.btn_top_home, 16);
        sViewsWithIds.put(R.id.tvTopTitle, 17);
        sViewsWithIds.put(R.id.btn_guide, 18);
        sViewsWithIds.put(R.id.btn_top_menu, 19);
        sViewsWithIds.put(R.id.spinner_card, 20);
        sViewsWithIds.put(R.id.txt_date_start, 21);
        sViewsWithIds.put(R.id.txt_date_end, 22);
        sViewsWithIds.put(R.id.totalCntMoney, 23);
        sViewsWithIds.put(R.id.layout_search_result, 24);
        sViewsWithIds.put(R.id.listview_search_result, 25);
        sViewsWithIds.put(R.id.layout_search_result_no, 26);
        sViewsWithIds.put(R.id.layout_bottom, 27);
    }

    @SuppressWarnings("UnusedDeclaration")
    public CardHistoryBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 28 matches the slot count in sIncludes.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds));
    }

    @SuppressWarnings("WeakerAccess")
    private CardHistoryBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        // The 1 is the local field count. The casts are positional and must match the view types
        // in the layout.
        super(bindingComponent, root, 1,
                (Button) bindings[9],
                (Button) bindings[4],
                (Button) bindings[2],
                (Button) bindings[18],
                (ImageButton) bindings[15],
                (Button) bindings[11],
                (Button) bindings[5],
                (Button) bindings[16],
                (Button) bindings[19],
                (Button) bindings[10],
                (LinearLayout) bindings[0],
                (IncludeCardBottomBinding) bindings[13],
                (LinearLayout) bindings[27],
                (LinearLayout) bindings[3],
                (LinearLayout) bindings[1],
                (LinearLayout) bindings[24],
                (LinearLayout) bindings[26],
                (LinearLayout) bindings[14],
                (ListView) bindings[25],
                (RadioButton) bindings[6],
                (RadioButton) bindings[7],
                (RadioButton) bindings[8],
                (Spinner) bindings[20],
                (TextView) bindings[23],
                (TextView) bindings[17],
                (TextView) bindings[22],
                (TextView) bindings[21]
        );
        this.btnSearch.setTag(null);
        this.btnDateStart.setTag(null);
        this.btnDateEnd.setTag(null);
        this.searchButton.setTag(null);
        this.printButton.setTag(null);
        this.btnClose.setTag(null);
        this.layoutParam.setTag(null);
        this.layoutTitle.setTag(null);
        this.layoutTotal.setTag(null);
        // Slot 12 has no superclass field, so it is kept here as mboundView12, the container of
        // the bottom include.
        this.mboundView12 = (LinearLayout) bindings[12];
        this.mboundView12.setTag(null);
        this.bizTypeAll.setTag(null);
        this.bizTypeKhc.setTag(null);
        this.bizTypeMin.setTag(null);
        setRootTag(root);
        // listeners
        mCallback10 = new PositionClickListener(this, 11);
        mCallback9 = new PositionClickListener(this, 10);
        mCallback8 = new PositionClickListener(this, 7);
        mCallback7 = new PositionClickListener(this, 5);
        mCallback6 = new PositionClickListener(this, 3);
        mCallback5 = new PositionClickListener(this, 1);
        mCallback4 = new PositionClickListener(this, 9);
        mCallback3 = new PositionClickListener(this, 8);
        mCallback2 = new PositionClickListener(this, 6);
        mCallback1 = new PositionClickListener(this, 4);
        mCallback11 = new PositionClickListener(this, 2);
        // Sets the 0x4 bit so that the first executeBindings attaches all eleven listeners.
        invalidateAll();
    }

    /**
     * Stores the activity in the superclass field that onItemClick reads, marks bit 0x2 and
     * notifies variable id 3 (the same id setVariable accepts) before scheduling a rebind.
     */
    @Override
    public void setActivity(@Nullable CardHistoryActivity activity) {
        this.activity = activity;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public final void onItemClick(int position, View view) {
        // The activity is read once into a local, so the null check and the call use the same
        // reference even if setActivity runs meanwhile.
        CardHistoryActivity activity = this.activity;
        boolean result;
        // Codes map as follows: 1 and 2 to showEndDatePicker, 3 and 4 to showStartDatePicker, 5–8 to
        // onCardSelected, 9 to selectAll, 10 to deselectAll and 11 to onPrintClick. Any other
        // code, or a null activity, does nothing.
        switch (position) {
            case 1:
                result = activity != null;
                if (result) {
                    activity.showEndDatePicker();
                }
                break;
            case 2:
                result = activity != null;
                if (result) {
                    activity.showEndDatePicker();
                }
                break;
            case 3:
                result = activity != null;
                if (result) {
                    activity.showStartDatePicker();
                }
                break;
            case 4:
                result = activity != null;
                if (result) {
                    activity.showStartDatePicker();
                }
                break;
            case 5:
                result = activity != null;
                if (result) {
                    activity.onCardSelected();
                }
                break;
            case 6:
                result = activity != null;
                if (result) {
                    activity.onCardSelected();
                }
                break;
            case 7:
                result = activity != null;
                if (result) {
                    activity.onCardSelected();
                }
                break;
            case 8:
                result = activity != null;
                if (result) {
                    activity.onCardSelected();
                }
                break;
            case 9:
                result = activity != null;
                if (result) {
                    activity.selectAll();
                }
                break;
            case 10:
                result = activity != null;
                if (result) {
                    activity.deselectAll();
                }
                break;
            // For example, printButton sends 11, so onPrintClick runs only if an activity has been
            // set.
            case 11:
                result = activity != null;
                if (result) {
                    activity.onPrintClick();
                }
                break;
        }
    }

    @Override
    protected void executeBindings() {
        // Flags are copied and cleared under the lock, so an invalidation that arrives during the
        // pass stays set for the next one.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // Only bit 0x4 from invalidateAll attaches listeners. A pass caused only by setActivity
        // (0x2) skips this block, which is enough because listeners read the activity at click
        // time.
        if ((dirtyFlags & 0x4L) != 0) {
            // Resulting codes: search 9, startDate 4, endDate 2, filter 11, export 5 and close 10.
            // layoutTitle gets 3, summary 1, and the all, paid and unpaid radios get 6, 7 and 8.
            this.btnSearch.setOnClickListener(mCallback4);
            // Traced through onItemClick: btnSearch's 9 calls selectAll, btnDateStart's 4 calls
            // showStartDatePicker, and btnDateEnd's 2 calls showEndDatePicker.
            this.btnDateStart.setOnClickListener(mCallback1);
            this.btnDateEnd.setOnClickListener(mCallback11);
            // The screen's search button (searchButton) runs the search (5), its print button
            // (printButton) prints (11).
            this.searchButton.setOnClickListener(mCallback7);
            // searchButton's 5 calls onCardSelected, printButton's 11 calls onPrintClick, and
            // btnClose's 10 calls deselectAll.
            this.printButton.setOnClickListener(mCallback10);
            this.btnClose.setOnClickListener(mCallback9);
            // layoutTitle's 3 calls showStartDatePicker and layoutTotal's 1 calls
            // showEndDatePicker, the same methods that the two date buttons reach.
            this.layoutTitle.setOnClickListener(mCallback6);
            this.layoutTotal.setOnClickListener(mCallback5);
            // All three radio buttons (codes 6, 7 and 8) call onCardSelected with no arguments, so
            // the handler cannot tell from the code which one was tapped.
            this.bizTypeAll.setOnClickListener(mCallback2);
            this.bizTypeKhc.setOnClickListener(mCallback8);
            this.bizTypeMin.setOnClickListener(mCallback3);
        }
        // The bottom include is rebound on every pass, whatever the flags hold.
        ViewDataBinding.executeBindingsOn(menuLayout);
    }

    @Override
    public boolean hasPendingBindings() {
        // Checks this binding's own flags first, then the bottom include.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }

        if (menuLayout.hasPendingBindings()) {
            return true;
        }

        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so a pending 0x2 from setActivity is replaced. The pass
            // still runs, because 0x4 is nonzero.
            mDirtyFlags = 0x4L;
        }
        // The include is invalidated before requestRebind so that the one scheduled pass refreshes
        // it as well.
        menuLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Id 3 is the activity variable. Any other id returns false.
        if (3 == variableId) {
            setActivity((CardHistoryActivity) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
