/*
 * Binds the charge card management layout and turns taps into calls on the management activity.
 * The constructor maps 23 slots, clears the binding tags of the views that get listeners, and
 * builds thirteen PositionClickListener objects, each given this class as its callback and a
 * position from 1 to 13, before calling invalidateAll. The first pass after that attaches the
 * listeners, and taps reach onItemClick, which switches on the position and calls one activity
 * method. setActivity only stores the activity and requests a pass, because the listeners read it
 * at tap time.
 */
package app.binding;

import android.view.View;

import app.ui.listener.PositionClickListener;

public class CardChargeManageBindingImpl extends CardChargeManageBinding implements PositionClickListener.PositionClickCallback {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots: 0 is the root, passed up as buttonLayout, 1 and 15 the include containers, 16 and
        // 17 the included bindings, 2 to 14 the views that carry listeners, and 18 to 22 views
        // found only by id.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(23);
        sIncludes.setIncludes(
            1, new String[] {"include_card_menu_top"}, new int[] {16}, new int[] {com.ex.plus_hipasscard.R.layout.include_card_menu_top});
        sIncludes.setIncludes(
            15, new String[] {"include_card_bottom"}, new int[] {17}, new int[] {com.ex.plus_hipasscard.R.layout.include_card_bottom});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.ex.plus_hipasscard.R.id.fl_card_left, 18);
        sViewsWithIds.put(com.ex.plus_hipasscard.R.id.iv_excard, 19);
        sViewsWithIds.put(com.ex.plus_hipasscard.R.id.page_no, 20);
        sViewsWithIds.put(com.ex.plus_hipasscard.R.id.total_no, 21);
        sViewsWithIds.put(com.ex.plus_hipasscard.R.id.fl_card_right, 22);
    }
    // views
    private final android.widget.TextView balanceText;
    private final android.widget.Button chargeButton;
    private final android.widget.LinearLayout bottomLayout;
    private final android.widget.LinearLayout cardLayout;
    private final android.widget.TextView cardNoText;
    private final android.widget.TextView cardStatusText;
    private final android.widget.TextView cardTypeText;
    private final android.widget.TextView cardExpiryText;
    private final android.widget.TextView chargeAmountText;
    private final android.widget.TextView pageText;
    private final android.widget.TextView refundText;
    private final android.widget.TextView totalText;
    // listeners
    private final android.view.View.OnClickListener mCallback3;
    private final android.view.View.OnClickListener mCallback1;
    private final android.view.View.OnClickListener mCallback13;
    private final android.view.View.OnClickListener mCallback11;
    private final android.view.View.OnClickListener mCallback9;
    private final android.view.View.OnClickListener mCallback7;
    private final android.view.View.OnClickListener mCallback5;
    private final android.view.View.OnClickListener mCallback4;
    private final android.view.View.OnClickListener mCallback12;
    private final android.view.View.OnClickListener mCallback2;
    private final android.view.View.OnClickListener mCallback10;
    private final android.view.View.OnClickListener mCallback8;
    private final android.view.View.OnClickListener mCallback6;
    // Private Data
    private long mDirtyFlags = -1L;

    public CardChargeManageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 23, sIncludes, sViewsWithIds));
    }
    private CardChargeManageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Arguments follow the base constructor's order, not slot order: slot 0 goes up as
        // buttonLayout and slot 6 as noteText.
        super(bindingComponent, view, 2
            , (android.widget.Button) bindings[2]
            , (android.widget.Button) bindings[3]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.FrameLayout) bindings[18]
            , (android.widget.FrameLayout) bindings[22]
            , (IncludeCardBottomBinding) bindings[17]
            , (CardMenuTopBinding) bindings[16]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[6]
            );
        this.firstButton.setTag(null);
        this.secondButton.setTag(null);
        this.buttonLayout.setTag(null);
        this.cardLayout = (android.widget.LinearLayout) bindings[1];
        this.cardLayout.setTag(null);
        this.balanceText = (android.widget.TextView) bindings[10];
        this.balanceText.setTag(null);
        this.cardNoText = (android.widget.TextView) bindings[11];
        this.cardNoText.setTag(null);
        this.chargeAmountText = (android.widget.TextView) bindings[12];
        this.chargeAmountText.setTag(null);
        this.cardStatusText = (android.widget.TextView) bindings[13];
        this.cardStatusText.setTag(null);
        this.refundText = (android.widget.TextView) bindings[14];
        this.refundText.setTag(null);
        this.bottomLayout = (android.widget.LinearLayout) bindings[15];
        this.bottomLayout.setTag(null);
        this.chargeButton = (android.widget.Button) bindings[4];
        this.chargeButton.setTag(null);
        this.pageText = (android.widget.TextView) bindings[5];
        this.pageText.setTag(null);
        this.totalText = (android.widget.TextView) bindings[7];
        this.totalText.setTag(null);
        this.cardTypeText = (android.widget.TextView) bindings[8];
        this.cardTypeText.setTag(null);
        this.cardExpiryText = (android.widget.TextView) bindings[9];
        this.cardExpiryText.setTag(null);
        this.noteText.setTag(null);
        setRootTag(view);
        // listeners
        mCallback3 = new PositionClickListener(this, 3);
        mCallback1 = new PositionClickListener(this, 1);
        mCallback13 = new PositionClickListener(this, 13);
        mCallback11 = new PositionClickListener(this, 11);
        mCallback9 = new PositionClickListener(this, 9);
        mCallback7 = new PositionClickListener(this, 7);
        mCallback5 = new PositionClickListener(this, 5);
        mCallback4 = new PositionClickListener(this, 4);
        mCallback12 = new PositionClickListener(this, 12);
        mCallback2 = new PositionClickListener(this, 2);
        mCallback10 = new PositionClickListener(this, 10);
        mCallback8 = new PositionClickListener(this, 8);
        mCallback6 = new PositionClickListener(this, 6);
        // invalidate all
        invalidateAll();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (includeBottom.hasPendingBindings()) {
            return true;
        }
        if (includeTop.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 8 is what makes executeBindings attach the click listeners; the plain assignment
            // also drops a pending 4 left by setActivity.
            mDirtyFlags = 8L;
        }
        includeBottom.invalidateAll();
        includeTop.invalidateAll();
        requestRebind();
    }
    @Override
    public void setActivity(com.ex.plus_hipasscard.mcard.charge.CardChargeManageActivity activity) {
        // Taps read this field when they happen, so a new activity takes effect at once, without
        // waiting for a pass; null makes every tap do nothing.
        this.activity = activity;
        synchronized(this) {
            // Marks the binding as pending, but executeBindings tests only bit 8, so a pass
            // started by this call attaches nothing and just flushes the includes.
            mDirtyFlags |= 4L;
        }
        // 3 is the same id that setVariable accepts, so observers of the activity property are
        // told of the change.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public final void onItemClick(int position, View view) {
        // localize variables for thread safety
        // activity
        com.ex.plus_hipasscard.mcard.charge.CardChargeManageActivity activity1 = activity;
        // activity != null
        boolean activityJavaLangObjectNull = false;



        // Checked once here; every case below skips its call when no activity is set.
        activityJavaLangObjectNull = (activity1) != (null);
        // Example: pageText carries mCallback4, which was built with position 4, and case 4 calls
        // goToBankMgnt; a position outside 1 to 13 matches no case and nothing happens.
        switch(position) {
            case 3: {
                if (activityJavaLangObjectNull) {
                    activity1.goToGuide();
                }
                break;
            }
            case 1: {

                if (activityJavaLangObjectNull) {
                    activity1.showPreviousCard();
                }
                break;
            }
            case 13: {

                if (activityJavaLangObjectNull) {
                    activity1.goToRefund();
                }
                break;
            }
            case 11: {

                if (activityJavaLangObjectNull) {
                    activity1.onHistoryClick();
                }
                break;
            }
            case 9: {

                if (activityJavaLangObjectNull) {
                    activity1.goToPasswordAdd();
                }
                break;
            }
            case 7: {

                if (activityJavaLangObjectNull) {
                    activity1.goToPasswordChange();
                }
                break;
            }
            case 5: {

                if (activityJavaLangObjectNull) {
                    activity1.goToCardAdd();
                }
                break;
            }
            case 4: {

                if (activityJavaLangObjectNull) {
                    activity1.goToBankMgnt();
                }
                break;
            }
            case 12: {

                if (activityJavaLangObjectNull) {
                    activity1.goToLost();
                }
                break;
            }
            case 2: {

                if (activityJavaLangObjectNull) {
                    activity1.showNextCard();
                }
                break;
            }
            case 10: {

                if (activityJavaLangObjectNull) {
                    activity1.goToCancel();
                }
                break;
            }
            case 8: {

                if (activityJavaLangObjectNull) {
                    activity1.goToCardSelect();
                }
                break;
            }
            case 6: {

                if (activityJavaLangObjectNull) {
                    activity1.goToAutoCharge();
                }
                break;
            }
        }
    }
    @Override
    protected void executeBindings() {
        // The flags are copied and cleared under the lock, so a setActivity or invalidateAll that
        // arrives during this pass leaves a new pending pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only invalidateAll sets bit 8, so the listeners are attached on the first pass after
        // construction and after any later invalidateAll, and never on a pass caused by
        // setActivity alone.
        if ((dirtyFlags & 0x8L) != 0) {

            // Pairings traced through onItemClick: firstButton gets position 1 (showPreviousCard),
            // secondButton position 2 (showNextCard) and chargeButton position 3 (goToGuide).
            this.firstButton.setOnClickListener(mCallback1);
            this.secondButton.setOnClickListener(mCallback2);
            this.balanceText.setOnClickListener(mCallback9);
            this.cardNoText.setOnClickListener(mCallback10);
            this.chargeAmountText.setOnClickListener(mCallback11);
            this.cardStatusText.setOnClickListener(mCallback12);
            this.refundText.setOnClickListener(mCallback13);
            this.chargeButton.setOnClickListener(mCallback3);
            this.pageText.setOnClickListener(mCallback4);
            this.totalText.setOnClickListener(mCallback6);
            this.cardTypeText.setOnClickListener(mCallback7);
            this.cardExpiryText.setOnClickListener(mCallback8);
            this.noteText.setOnClickListener(mCallback5);
        }
        // Both includes are flushed on every pass, whichever bits were set, so an include that
        // asked for a rebind is refreshed even when this binding has nothing of its own to do.
        executeBindingsOn(includeBottom);
        executeBindingsOn(includeTop);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Id 3 goes to setActivity, which stores the value and requests a pass; any other id
        // returns false.
        if (3 == variableId) {
            setActivity((com.ex.plus_hipasscard.mcard.charge.CardChargeManageActivity) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are bound, so a field change never asks for a rebind.
        return false;
    }
}
