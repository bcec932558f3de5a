/*
 * Binds the card history detail layout, with a top menu include and a bottom menu include, to a
 * CardHistoryDetailActivity. The private constructor casts the 28 mapped slots into the base
 * class's fields, keeps the two include containers itself, and builds one PositionClickListener
 * with id 1. invalidateAll sets bit 0x8 and invalidates both includes. executeBindings then
 * attaches that listener to cancelButton and runs both includes. A tap reaches onItemClick, which
 * calls requestCancel on whatever activity setActivity last stored.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ui.listener.PositionClickListener;
import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.mcard.history.CardHistoryDetailActivity;

/**
 * Implements PositionClickCallback so that the one click listener, on cancelButton, routes back into
 * onItemClick.
 */
public class CardHistoryDetailBindingImpl extends CardHistoryDetailBinding implements PositionClickListener.PositionClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Containers of the two includes, slots 1 and 3. The base class has no fields for them, so
     * they are kept only so their tags can be cleared.
     */
    @NonNull
    private final LinearLayout mboundView1;
    @NonNull
    private final LinearLayout mboundView3;
    @Nullable
    // callback to handle a listener event
    private final View.OnClickListener mCallback1;
    /**
     * All bits set, so hasPendingBindings() is true until the first executeBindings().
     */
    private long mDirtyFlags = -1L;

    static {
        // 28 slots. 0 is the root, 1 and 3 are the include containers kept as mboundView1 and
        // mboundView3, 2 is cancelButton, 4 and 5 are the included layouts, and 6 to 27 are the views
        // below.
        sIncludes = new ViewDataBinding.IncludedLayouts(28);
        // The binding of the slot 1 include lands in slot 4 and is passed to the base as the
        // CardMenuTopBinding argument.
        sIncludes.setIncludes(1, new String[]{"include_card_menu_top"}, new int[]{4},
                new int[]{R.layout.include_card_menu_top});
        // Likewise, the slot 3 include lands in slot 5 and is passed as the
        // IncludeCardBottomBinding argument.
        sIncludes.setIncludes(3, new String[]{"include_card_bottom"}, new int[]{5},
                new int[]{R.layout.include_card_bottom});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.text_car_type, 6);
        sViewsWithIds.put(R.id.tv_car_type, 7);
        sViewsWithIds.put(R.id.tv_card_no, 8);
        sViewsWithIds.put(R.id.ll_pay, 9);
        sViewsWithIds.put(R.id.tv_date, 10);
        sViewsWithIds.put(R.id.tv_enrc_tolof_nm, 11);
        sViewsWithIds.put(R.id.tv_exit_tolof_nm, 12);
        sViewsWithIds.put(R.id.tv_pass_fare, 13);
        sViewsWithIds.put(R.id.tv_crgw_clss_cd, 14);
        sViewsWithIds.put(R.id.tv_crrect_amt, 15);
        sViewsWithIds.put(R.id.tv_total_amt, 16);
        sViewsWithIds.put(R.id.listview_card, 17);
        sViewsWithIds.put(R.id.ll_charge, 18);
        sViewsWithIds.put(R.id.tv_charge_date, 19);
        sViewsWithIds.put(R.id.tv_charge_atm, 20);
        sViewsWithIds.put(R.id.tv_payment_atm, 21);
        sViewsWithIds.put(R.id.ll_cancel_date, 22);
        sViewsWithIds.put(R.id.tv_cancel_date, 23);
        sViewsWithIds.put(R.id.ll_cancel_amt, 24);
        sViewsWithIds.put(R.id.tv_cancel_atm, 25);
        sViewsWithIds.put(R.id.tv_, 26);
        sViewsWithIds.put(R.id.btn_next, 27);
    }

    public CardHistoryDetailBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 28-slot array from the root using both tables, and the private
        // constructor then casts it by index.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds));
    }

    private CardHistoryDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 2 goes to the superclass. Arguments follow the base constructor's
        // order, so slot 27 (btn_next) is the second Button after slot 2.
        super(bindingComponent, root, 2
                , (Button) bindings[2]
                , (Button) bindings[27]
                , (LinearLayout) bindings[0]
                , (IncludeCardBottomBinding) bindings[5]
                , (CardMenuTopBinding) bindings[4]
                , (ListView) bindings[17]
                , (LinearLayout) bindings[24]
                , (LinearLayout) bindings[22]
                , (LinearLayout) bindings[18]
                , (LinearLayout) bindings[9]
                , (TextView) bindings[6]
                , (TextView) bindings[26]
                , (TextView) bindings[25]
                , (TextView) bindings[23]
                , (TextView) bindings[7]
                , (TextView) bindings[8]
                , (TextView) bindings[20]
                , (TextView) bindings[19]
                , (TextView) bindings[14]
                , (TextView) bindings[15]
                , (TextView) bindings[10]
                , (TextView) bindings[11]
                , (TextView) bindings[12]
                , (TextView) bindings[13]
                , (TextView) bindings[21]
                , (TextView) bindings[16]
        );
        // Views that mapBindings located by tag have their tags cleared once they are stored in
        // fields.
        this.cancelButton.setTag(null);
        this.layoutTop.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView3 = (LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.setRootTag(root);
        // listeners
        this.mCallback1 = new PositionClickListener(this, 1);
        // Sets 0x8 so that the first executeBindings attaches the cancel listener.
        this.invalidateAll();
    }

    @Override
    public void setActivity(@Nullable CardHistoryDetailActivity Activity) {
        // The click callback reads this field on each click, so a new activity takes effect
        // without reattaching the listener.
        this.activity = Activity;
        synchronized (this) {
            // The bit changes no view, but it keeps hasPendingBindings true until the next pass.
            mDirtyFlags |= 0x4L;
        }
        // 3 is also the id that setVariable accepts.
        this.notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public final void onItemClick(int positionCode, android.view.View callbackView) {
        // localize variables for thread safety
        final CardHistoryDetailActivity activity = this.activity;
        boolean activityJavaLangObjectNull = false;


        // True when an activity is stored. The test is made on the local copy, so a concurrent
        // setActivity cannot swap the reference between the check and the call.
        activityJavaLangObjectNull = (activity) != (null);
        // With no activity set, a click does nothing.
        if (activityJavaLangObjectNull) {


            // Each click routed here calls requestCancel whatever the position code. In this class
            // the listener is attached only to cancelButton.
            activity.requestCancel();
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are taken and cleared under the lock, so a change that arrives during the view
        // work schedules a fresh pass.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // The listener is attached only on bit 0x8 from invalidateAll(). Bit 0x4 from setActivity is not
        // tested here.
        if ((dirtyFlags & 0x8L) != 0) {
            this.cancelButton.setOnClickListener(this.mCallback1);
        }
        // Both includes run on every pass, after the listener step, whichever bits were set.
        ViewDataBinding.executeBindingsOn(this.titleBar);
        ViewDataBinding.executeBindingsOn(this.bottomMenu);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either include also counts as pending work of this binding.
        if (this.titleBar.hasPendingBindings()) {
            return true;
        }
        if (this.bottomMenu.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Plain assignment, not OR: an earlier 0x4 is dropped, which is harmless because executeBindings()
            // never reads it.
            mDirtyFlags = 0x8L;
        }
        // Both includes are invalidated as well, so a full refresh covers them too.
        this.titleBar.invalidateAll();
        this.bottomMenu.invalidateAll();
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // A value for id 3 of another type fails the cast. Any other id returns false.
        if (3 == variableId) {
            setActivity((CardHistoryDetailActivity) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so no change notification triggers a rebind.
        return false;
    }
}
