/*
 * Wires the card charge screen's views to a CardChargeActivity. The constructor maps 25 view slots
 * from the inflated layout, two of which hold nested layout bindings, and builds nine
 * PositionClickListener instances, each with a fixed position number. A click lands in
 * onItemClick, which switches on that number and calls one method on the activity held in
 * mActivity; while that is null, the click does nothing. State lives in dirtyFlags: invalidateAll
 * sets bit 8 and requests a rebind, and executeBindings takes and clears the flags under the lock.
 * It attaches the listeners only when bit 8 was set, then flushes both nested bindings.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.ui.listener.PositionClickListener;
import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.mcard.charge.CardChargeActivity;

/**
 * Serves as the callback for its own nine listeners, so each of them reports back to this object
 * with its position number.
 */
public class CardChargeActivityBinding extends CardChargeBinding implements PositionClickListener.PositionClickCallback {

    /**
     * Describes the nested layouts inside this screen so mapBindings can place their bindings into
     * the right slots.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts INCLUDES;

    /**
     * Maps layout view ids to binding slots 14 to 24, for the views that mapBindings finds by
     * their id.
     */
    @Nullable
    private static final SparseIntArray VIEWS_WITH_IDS;

    static {
        // The size 25 covers slots 0 to 24, and 24 (tv_card_stat) is the highest index used here.
        INCLUDES = new androidx.databinding.ViewDataBinding.IncludedLayouts(25);
        // Slot 1 is the container later stored as llCardMenu; the included top menu's binding goes
        // to slot 12, which the constructor casts to CardMenuTopBinding.
        INCLUDES.setIncludes(1, new String[] {"include_card_menu_top"}, new int[] {12}, new int[] {R.layout.include_card_menu_top});
        // Slot 11 is the container stored as llCardBottom; its include's binding goes to slot 13,
        // which is cast to IncludeCardBottomBinding.
        INCLUDES.setIncludes(11, new String[] {"include_card_bottom"}, new int[] {13}, new int[] {R.layout.include_card_bottom});
        VIEWS_WITH_IDS = new SparseIntArray();
        VIEWS_WITH_IDS.put(R.id.fl_card_left, 14);
        VIEWS_WITH_IDS.put(R.id.iv_excard, 15);
        VIEWS_WITH_IDS.put(R.id.page_no, 16);
        VIEWS_WITH_IDS.put(R.id.total_no, 17);
        VIEWS_WITH_IDS.put(R.id.fl_card_right, 18);
        VIEWS_WITH_IDS.put(R.id.card_info_box, 19);
        VIEWS_WITH_IDS.put(R.id.tv_card_no, 20);
        VIEWS_WITH_IDS.put(R.id.tv_card_aft_baln, 21);
        VIEWS_WITH_IDS.put(R.id.minapWarning, 22);
        VIEWS_WITH_IDS.put(R.id.tv_atmt_chrgg_yn, 23);
        VIEWS_WITH_IDS.put(R.id.tv_card_stat, 24);
    }

    // views
    @NonNull
    private final LinearLayout llCardMenu;
    /**
     * btnCardCharge comes from slot 10; once listeners are attached, it triggers position 9
     * (openCardManage).
     */
    @NonNull
    private final Button btnCardCharge;
    @NonNull
    private final LinearLayout llCardBottom;
    @NonNull
    private final Button btnCharge;
    /**
     * tvAmount1 to tvAmount4 come from slots 6 to 9, and their clicks trigger positions 5, 6, 7
     * and 8 respectively.
     */
    @NonNull
    private final TextView tvAmount1;
    @NonNull
    private final TextView tvAmount2;
    @NonNull
    private final TextView tvAmount3;
    @NonNull
    private final TextView tvAmount4;

    /**
     * Each listener is built once in the constructor and never replaced. Its position number alone
     * decides the action, not its field name: onNextClickListener has position 9 and so calls
     * openCardManage.
     */
    @Nullable
    private final android.view.View.OnClickListener onCardRegisterClickListener;
    @Nullable
    private final android.view.View.OnClickListener onCardLeftClickListener;
    @Nullable
    private final android.view.View.OnClickListener onRefundClickListener;
    @Nullable
    private final android.view.View.OnClickListener onBackClickListener;
    @Nullable
    private final android.view.View.OnClickListener onNextClickListener;
    @Nullable
    private final android.view.View.OnClickListener onAmountClickListener;
    @Nullable
    private final android.view.View.OnClickListener onInfoClickListener;
    @Nullable
    private final android.view.View.OnClickListener onCardRightClickListener;
    @Nullable
    private final android.view.View.OnClickListener onCloseClickListener;

    /**
     * Pending-change bits, guarded by synchronized(this). Bit 8 means the listeners must be
     * attached and bit 4 means the activity changed. The initial -1 becomes 8 when the constructor
     * calls invalidateAll.
     */
    private long dirtyFlags = -1L;

    /**
     * mapBindings walks the inflated root and fills a 25-element array using INCLUDES and
     * VIEWS_WITH_IDS; the private constructor then unpacks that array by slot index.
     */
    public CardChargeActivityBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, INCLUDES, VIEWS_WITH_IDS));
    }

    private CardChargeActivityBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 2 as the local field count, followed by the views the superclass keeps. Each
        // argument's array index must name a slot holding that type; otherwise the cast throws
        // ClassCastException.
        super(bindingComponent, root, 2
                , (Button)bindings[5]
                , (Button)bindings[2]
                , (Button)bindings[3]
                , (LinearLayout)bindings[19] // 카드 정보 박스
                , (LinearLayout)bindings[0]
                , (FrameLayout)bindings[14]
                , (FrameLayout)bindings[18]
                , (IncludeCardBottomBinding) bindings[13]
                , (CardMenuTopBinding) bindings[12]
                , (ImageView)bindings[15] // 카드이미지
                , (TextView)bindings[22]
                , (TextView)bindings[16] // 페이지 번호
                , (TextView)bindings[17] // 전체 개수
                , (TextView)bindings[24] // 카드 상태
                , (TextView)bindings[21]
                , (TextView)bindings[20] // 카드 번호
                , (TextView)bindings[23] // 자동 충전 신청 여부
        );
        // Clears the tag each view carried in the layout, now that mapBindings has used it to
        // place the view in its slot.
        this.payButton.setTag(null);
        this.cancelButton.setTag(null);
        this.chargeButton.setTag(null);
        this.amountLayout.setTag(null);
        // llCardMenu is slot 1, the container of the top menu include whose binding sits in slot
        // 12.
        this.llCardMenu = (LinearLayout) bindings[1];
        this.llCardMenu.setTag(null);
        this.btnCardCharge = (Button) bindings[10];
        this.btnCardCharge.setTag(null);
        this.llCardBottom = (LinearLayout) bindings[11];
        this.llCardBottom.setTag(null);
        this.btnCharge = (Button) bindings[4];
        this.btnCharge.setTag(null);
        this.tvAmount1 = (TextView) bindings[6];
        this.tvAmount1.setTag(null);
        this.tvAmount2 = (TextView) bindings[7];
        this.tvAmount2.setTag(null);
        this.tvAmount3 = (TextView) bindings[8];
        this.tvAmount3.setTag(null);
        this.tvAmount4 = (TextView) bindings[9];
        this.tvAmount4.setTag(null);
        // Stores this binding as a tag on the root view so the binding can be found from that
        // view.
        setRootTag(root);
        // listeners
        this.onCardRegisterClickListener = new PositionClickListener(this, 8);
        this.onCardLeftClickListener = new PositionClickListener(this, 5);
        this.onRefundClickListener = new PositionClickListener(this, 3);
        this.onBackClickListener = new PositionClickListener(this, 1);
        this.onNextClickListener = new PositionClickListener(this, 9);
        this.onAmountClickListener = new PositionClickListener(this, 6);
        this.onInfoClickListener = new PositionClickListener(this, 7);
        this.onCardRightClickListener = new PositionClickListener(this, 4);
        this.onCloseClickListener = new PositionClickListener(this, 2);
        // Leaves dirtyFlags at 8 and schedules the first bind pass, which attaches the nine
        // listeners built above.
        invalidateAll();
    }

    /**
     * Returns true if this binding still has flag bits set or either nested binding has work; its
     * own flags are read under the lock, and the includes are asked after the lock is released.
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
     * Overwrites the flags with 8 rather than OR-ing them, so the next pass attaches every
     * listener; it also marks both includes dirty so their views are rebound.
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
     * Stores the activity first, then sets bit 4, notifies property 3 and requests a rebind.
     * Passing null is allowed: clicks after that call nothing, because onItemClick checks for
     * null.
     */
    @Override
    public void setActivity(@Nullable CardChargeActivity activity) {
        this.mActivity = activity;
        synchronized (this) {
            // Bit 4 only schedules a bind pass. Listeners need not be reattached, because every
            // click reads this.mActivity afresh.
            dirtyFlags |= 4L;
        }
        // Uses 3, the same id that setVariable accepts, so observers of that property learn about
        // the new activity.
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    /**
     * Each case copies mActivity to a local once, so the null check and the call see the same
     * object even if setActivity runs in between.
     */
    @Override
    public final void onItemClick(int position, View view) {
        // Position to handler: 1 onCancelClick, 2 openCardLost, 3 onRefundClick, 4 showNextCard, 5
        // showPreviousCard, 6 openChargeHistory, 7 openCardInfoOrAdd, 8 openCardRegister, 9 openCardManage. Any other
        // position is ignored.
        switch (position) {
            // A tap on cancelButton, whose listener has position 1, arrives here and calls
            // onCancelClick.
            case 1: {
                // localized variables
                CardChargeActivity activity = this.mActivity;

                boolean viewmodelNotNull = (activity) != (null);
                if (viewmodelNotNull) {
                    activity.onCancelClick();
                }
                break;
            }
            // Reached from chargeButton, which has position 2.
            case 2: {
                // localized variables
                CardChargeActivity activity = this.mActivity;

                boolean viewmodelNotNull = (activity) != (null);
                if (viewmodelNotNull) {
                    activity.openCardLost();
                }
                break;
            }
            case 3: {
                // localized variables
                CardChargeActivity activity = this.mActivity;

                boolean viewmodelNotNull = (activity) != (null);
                if (viewmodelNotNull) {
                    activity.onRefundClick();
                }
                break;
            }
            case 4: {
                // localized variables
                CardChargeActivity activity = this.mActivity;

                boolean viewmodelNotNull = (activity) != (null);
                if (viewmodelNotNull) {
                    activity.showNextCard();
                }
                break;
            }
            // Reached from tvAmount1, whose listener has position 5.
            case 5: {
                // localized variables
                CardChargeActivity activity = this.mActivity;

                boolean viewmodelNotNull = (activity) != (null);
                if (viewmodelNotNull) {
                    activity.showPreviousCard();
                }
                break;
            }
            case 6: {
                // localized variables
                CardChargeActivity activity = this.mActivity;

                boolean viewmodelNotNull = (activity) != (null);
                if (viewmodelNotNull) {
                    activity.openChargeHistory();
                }
                break;
            }
            case 7: {
                // localized variables
                CardChargeActivity activity = this.mActivity;

                boolean viewmodelNotNull = (activity) != (null);
                if (viewmodelNotNull) {
                    activity.openCardInfoOrAdd();
                }
                break;
            }
            case 8: {
                // localized variables
                CardChargeActivity activity = this.mActivity;

                boolean viewmodelNotNull = (activity) != (null);
                if (viewmodelNotNull) {
                    activity.openCardRegister();
                }
                break;
            }
            // Reached from btnCardCharge, which has position 9.
            case 9: {
                // localized variables
                CardChargeActivity activity = this.mActivity;

                boolean viewmodelNotNull = (activity) != (null);
                if (viewmodelNotNull) {
                    activity.openCardManage();
                }
                break;
            }
        }
    }

    /**
     * Reads and zeroes the flags in one locked step, so a setActivity made during the pass leaves
     * its bit for the next pass instead of losing it.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        if ((dirtyFlags & 8L) != 0) {
            // For example, a tap on payButton goes through position 4 to r0, and a tap on
            // tvAmount4 goes through position 8 to openCardRegister.
            this.payButton.setOnClickListener(onCardRightClickListener);
            // cancelButton gets position 1 (onCancelClick) and chargeButton gets position 2
            // (openCardLost).
            this.cancelButton.setOnClickListener(onBackClickListener);
            this.chargeButton.setOnClickListener(onCloseClickListener);
            // btnCardCharge calls openCardManage (9), and btnCharge calls onRefundClick (3).
            this.btnCardCharge.setOnClickListener(onNextClickListener);
            this.btnCharge.setOnClickListener(onRefundClickListener);
            // tvAmount1 to tvAmount3 call showPreviousCard, openChargeHistory and
            // openCardInfoOrAdd.
            this.tvAmount1.setOnClickListener(onCardLeftClickListener);
            this.tvAmount2.setOnClickListener(onAmountClickListener);
            this.tvAmount3.setOnClickListener(onInfoClickListener);
            this.tvAmount4.setOnClickListener(onCardRegisterClickListener);
        }
        // The nested bindings are flushed on every pass, whatever the flags, so their queued
        // changes are applied together with this binding's.
        executeBindingsOn(menuTopInclude);
        executeBindingsOn(bottomInclude);
    }

    /**
     * Handles only variable id 3. A value that is not a CardChargeActivity throws
     * ClassCastException, and any other id returns false to tell the caller the variable is
     * unknown.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (3 == variableId) {
            setActivity((CardChargeActivity) variable);
            return true;
        }
        return false;
    }

    /**
     * No observable fields are watched, so a field change never triggers a rebind here.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
