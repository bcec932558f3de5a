/*
 * Binds the card loss screen to a CardLostActivity. The constructor maps 18 view slots, two of
 * which hold nested layouts, and creates three PositionClickListener instances with positions 1 to
 * 3. Clicks come back through onItemClick, which calls cancelLossReport, showConfirmDialog or
 * openReissue on the current activity and ignores the click while it is null. invalidateAll sets
 * dirtyFlags to 8, and executeBindings attaches the three listeners only when that bit was set,
 * then flushes both nested bindings.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.ui.listener.PositionClickListener;
import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.mcard.lost.CardLostActivity;

/**
 * Acts as the callback for its own listeners, so each click comes back here as a position number.
 */
public class CardLostActivityBinding extends CardLostBinding implements PositionClickListener.PositionClickCallback{

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts INCLUDES;

    @Nullable
    private static final SparseIntArray VIEWS_WITH_IDS;

    static {
        // The 18 slots cover indexes 0 to 17. Slot 1 is mboundView1, holding include_card_menu_top
        // whose binding is in slot 6; slot 5 is mboundView5, holding include_card_bottom whose
        // binding is in slot 7.
        INCLUDES = new androidx.databinding.ViewDataBinding.IncludedLayouts(18);
        INCLUDES.setIncludes(1, new String[] {"include_card_menu_top"}, new int[] {6}, new int[] {R.layout.include_card_menu_top});
        INCLUDES.setIncludes(5, new String[] {"include_card_bottom"}, new int[] {7}, new int[] {R.layout.include_card_bottom});
        // Views found by id take slots 8 to 17, after the tagged views and the two include slots.
        VIEWS_WITH_IDS = new SparseIntArray();
        VIEWS_WITH_IDS.put(R.id.iv_excard, 8);
        VIEWS_WITH_IDS.put(R.id.tv_card_no, 9);
        VIEWS_WITH_IDS.put(R.id.tv_card_aft_baln, 10);
        VIEWS_WITH_IDS.put(R.id.tv_card_stat, 11);
        VIEWS_WITH_IDS.put(R.id.ll_cancel_reissue, 12);
        VIEWS_WITH_IDS.put(R.id.ll_reissue, 13);
        VIEWS_WITH_IDS.put(R.id.btn_change_addr, 14);
        VIEWS_WITH_IDS.put(R.id.btn_cancel_reissued, 15);
        VIEWS_WITH_IDS.put(R.id.tv_lost_guide2, 16);
        VIEWS_WITH_IDS.put(R.id.tv_lost_guide3, 17);
    }

    // views
    @NonNull
    private final LinearLayout mboundView1;
    @NonNull
    private final LinearLayout mboundView5;

    /**
     * Each listener carries one position. onChangeAddrClickListener has position 2 and therefore
     * calls showConfirmDialog.
     */
    @Nullable
    private final android.view.View.OnClickListener onReissueClickListener;
    @Nullable
    private final android.view.View.OnClickListener onCancelClickListener;
    @Nullable
    private final android.view.View.OnClickListener onChangeAddrClickListener;

    /**
     * Guarded by synchronized(this); it starts at -1 but becomes 8 once the constructor runs
     * invalidateAll.
     */
    private long dirtyFlags = -1L;

    public CardLostActivityBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, INCLUDES, VIEWS_WITH_IDS));
    }

    private CardLostActivityBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 2, 3 and 4 are buttons, slot 0 is the root layout, and slots 6 and 7 are the
        // nested bindings; each cast must agree with what the layout puts in that slot.
        super(bindingComponent, root, 2
                , (Button)bindings[3]
                , (Button)bindings[15]
                , (Button)bindings[14]
                , (Button)bindings[4]
                , (Button)bindings[2]
                , (LinearLayout)bindings[0] // rootLayout
                , (IncludeCardBottomBinding) bindings[7]
                , (CardMenuTopBinding) bindings[6]
                , (ImageView)bindings[8] // excard
                , (LinearLayout)bindings[12]
                , (LinearLayout)bindings[13]
                , (TextView)bindings[9]
                , (TextView)bindings[10]
                , (TextView)bindings[11]
                , (TextView)bindings[16] // tv_lost_guide2
                , (TextView)bindings[17] // tv_lost_guide3
        );
        // Clears the layout tags that mapBindings has already used to place each view.
        this.registerButton.setTag(null);
        this.prevButton.setTag(null);
        this.nextButton.setTag(null);
        this.contentLayout.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView5 = (LinearLayout) bindings[5];
        this.mboundView5.setTag(null);
        // Stores this binding as a tag on the root view so it can be reached from that view.
        setRootTag(root);
        // listeners
        this.onReissueClickListener = new PositionClickListener(this, 3);
        this.onCancelClickListener = new PositionClickListener(this, 1);
        this.onChangeAddrClickListener = new PositionClickListener(this, 2);
        // Leaves dirtyFlags at 8 and requests the first pass, which attaches the three listeners.
        invalidateAll();
    }

    /**
     * Reports pending work if this binding's flags are nonzero or either include still has work.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (menuTopInclude.hasPendingBindings()) {
            return true;
        }
        if (bottomInclude.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Overwrites all flags with 8 and invalidates both includes before requesting a single rebind.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 8L;
        }
        menuTopInclude.invalidateAll();
        bottomInclude.invalidateAll();
        requestRebind();
    }

    /**
     * Null is accepted; clicks made afterward reach no activity method.
     */
    @Override
    public void setActivity(@Nullable CardLostActivity activity) {
        this.mActivity = activity;
        synchronized (this) {
            // Only requests a rebind. Listeners read this.mActivity when clicked, so nothing has to
            // be reattached.
            dirtyFlags |= 4L;
        }
        // Notifies property 3, the id that setVariable routes to this method.
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    /**
     * Copies mActivity into a local before the null check, so the check and the call use one
     * reference. Positions other than 1 to 3 do nothing, and the order of cases has no effect.
     */
    @Override
    public final void onItemClick(int position, View view) {
        switch (position) {
            case 1: {
                // localized variables
                CardLostActivity activity = this.mActivity;

                boolean viewmodelNotNull = (activity) != (null);
                if (viewmodelNotNull) {
                    activity.cancelLossReport();
                }
                break;
            }
            case 3: {
                // localized variables
                CardLostActivity activity = this.mActivity;

                boolean viewmodelNotNull = (activity) != (null);
                if (viewmodelNotNull) {
                    activity.openReissue();
                }
                break;
            }
            case 2: {
                // localized variables
                CardLostActivity activity = this.mActivity;

                boolean viewmodelNotNull = (activity) != (null);
                if (viewmodelNotNull) {
                    activity.showConfirmDialog();
                }
                break;
            }
        }
    }

    /**
     * The flags are read and cleared together under the lock, so bits set during the pass wait for
     * the next one.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // nextButton, shown while the card is not reported lost, gets position 2 (showConfirmDialog);
        // registerButton position 1 (cancelLossReport), prevButton position 3 (openReissue).
        if ((dirtyFlags & 8L) != 0) {
            this.registerButton.setOnClickListener(onCancelClickListener);
            this.prevButton.setOnClickListener(onReissueClickListener);
            this.nextButton.setOnClickListener(onChangeAddrClickListener);
        }
        // Both includes are flushed on every pass, whether or not a flag was set.
        executeBindingsOn(menuTopInclude);
        executeBindingsOn(bottomInclude);
    }

    /**
     * Accepts only id 3. A value that is not a CardLostActivity fails its cast, and any other id
     * returns false.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (3 == variableId) {
            setActivity((CardLostActivity) variable);
            return true;
        }
        return false;
    }

    /**
     * Nothing observable is tracked, so field changes never mark this binding dirty.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
