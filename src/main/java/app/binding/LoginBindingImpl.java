/*
 * Binds the sign-in layout and routes taps on two check boxes and six buttons to LoginActivity.
 * mapBindings fills a 21-slot array with no includes, using layout tags for slots 0 to 17 and ids
 * for slots 18 to 20. Eight PositionClickListener fields are created as the object is built, and
 * executeBindings attaches them when bit 0x2, set by invalidateAll, is present. onItemClick then
 * maps each position to one activity method. The dirty-flag word is guarded by the object's lock.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.ViewFlipper;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.login.LoginActivity;
import com.nortevia.xecurekeypad.XKEditText;

import app.ui.listener.PositionClickListener;

/**
 * Binding for the sign-in screen. The keypad layout is found by its id, which the secure keypad
 * also uses; the two member type radios have their own ids, as the activity tells them apart by
 * id.
 */
public class LoginBindingImpl extends LoginBinding implements PositionClickListener.PositionClickCallback {

    /**
     * There are no included layouts, so both executeBindings and hasPendingBindings deal only with
     * this binding's own flags.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The keypad root and the two radio buttons take slots 18 to 20. This is the top of the
        // 21-slot array, so slot 20 is the highest valid index.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.xk_keypad_root_layout, 18);
        sViewsWithIds.put(R.id.radio_person, 19);
        sViewsWithIds.put(R.id.radio_corp, 20);
    }
    // views
    private final LinearLayout mboundView0;
    // dirty flag
    private long mDirtyFlags = -1L;
    // listeners: the same positions as ActivityLoginBindingImpl (1, 2 the two boxes, 3 to 8 the buttons)
    private final View.OnClickListener mCallback1 = new PositionClickListener(this, 1);
    /**
     * Field initializers run right after super returns and before the rest of the constructor, so
     * all eight listeners exist before invalidateAll.
     */
    private final View.OnClickListener mCallback2 = new PositionClickListener(this, 2);
    private final View.OnClickListener mCallback3 = new PositionClickListener(this, 3);
    private final View.OnClickListener mCallback4 = new PositionClickListener(this, 4);
    private final View.OnClickListener mCallback5 = new PositionClickListener(this, 5);
    private final View.OnClickListener mCallback6 = new PositionClickListener(this, 6);
    private final View.OnClickListener mCallback7 = new PositionClickListener(this, 7);
    private final View.OnClickListener mCallback8 = new PositionClickListener(this, 8);

    /**
     * mDirtyFlags starts at -1L, which includes bit 0x2, so listeners are due for attachment from
     * the start.
     */
    public LoginBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }

    private LoginBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No local observable fields are declared, so the count is 0. Slots 1 to 6 are buttons, 7
        // and 8 check boxes, 9 to 11 text inputs and 12 to 17 containers and the flipper.
        super(bindingComponent, root, 0
            , (Button) bindings[1]
            , (Button) bindings[2]
            , (Button) bindings[3]
            , (Button) bindings[4]
            , (Button) bindings[5]
            , (Button) bindings[6]
            , (CheckBox) bindings[7]
            , (CheckBox) bindings[8]
            , (LinearLayout) bindings[18]
            , (EditText) bindings[9]
            , (EditText) bindings[10]
            , (XKEditText) bindings[11]
            , (LinearLayout) bindings[12]
            , (RadioButton) bindings[19]
            , (RadioButton) bindings[20]
            , (LinearLayout) bindings[13]
            , (LinearLayout) bindings[14]
            , (LinearLayout) bindings[15]
            , (ViewFlipper) bindings[16]
            , (LinearLayout) bindings[17]
            );
        // Clears the tags mapBindings read to place each view. Slot 12 is cleared through the
        // array, not through a field.
        this.nextFocusView.setTag(null);
        this.cancelButton.setTag(null);
        this.numButton1.setTag(null);
        this.numButton2.setTag(null);
        this.numButton3.setTag(null);
        this.clearButton.setTag(null);
        this.checkBoxSaveId.setTag(null);
        this.checkBoxSaveSixMonth.setTag(null);
        this.editTextId.setTag(null);
        this.editTextPassword.setTag(null);
        this.xkEditTextPassword.setTag(null);
        ((LinearLayout) bindings[12]).setTag(null);
        this.layoutPersonTop.setTag(null);
        this.layoutPersonBottom.setTag(null);
        this.layoutPersonMiddle.setTag(null);
        this.viewFlipperNotice.setTag(null);
        this.layoutPersonOption.setTag(null);
        // Slot 0 is kept here as mboundView0 because the superclass gets no field for it.
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs after the fields and listeners are set, so the first pass attaches real listeners.
        invalidateAll();
    }

    /**
     * Bit 0x2 is the bit executeBindings tests, so a full invalidate always reattaches every
     * listener.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * With no includes, only this binding's own flags decide the answer.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sets bit 0x1, which executeBindings never reads, so listeners stay as they are. onItemClick
     * reads mActivity at each tap instead.
     */
    @Override
    public void setActivity(@Nullable LoginActivity activity) {
        this.mActivity = activity;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    /**
     * Variable id 3 goes to setActivity. Any other id returns false.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (3 == variableId) {
            setActivity((LoginActivity) variable);
            return true;
        }
        return false;
    }

    /**
     * There are no observed fields, so this never requests a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies and clears the flags under the lock, so a bit set mid-pass survives to the next
        // one.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // click listeners are attached only on a full rebind
        if ((dirtyFlags & 0x2L) != 0) {
            // The numbers do not follow the field order. nextFocusView gets 8, cancelButton 7,
            // numButton1 3, numButton2 4, clearButton 5 and numButton3 6, and these numbers pick
            // the cases in onItemClick.
            this.nextFocusView.setOnClickListener(mCallback8);
            this.cancelButton.setOnClickListener(mCallback7);
            this.numButton1.setOnClickListener(mCallback3);
            this.numButton2.setOnClickListener(mCallback4);
            this.numButton3.setOnClickListener(mCallback6);
            this.clearButton.setOnClickListener(mCallback5);
            this.checkBoxSaveId.setOnClickListener(mCallback1);
            this.checkBoxSaveSixMonth.setOnClickListener(mCallback2);
        }
    }

    /**
     * One null check at the top covers every case, so a tap before setActivity does nothing.
     */
    @Override
    public final void onItemClick(int sourceId, View view) {
        LoginActivity activity = this.mActivity;
        if (activity == null) {
            return;
        }
        // Positions outside 1 to 8 match no case and are ignored.
        switch (sourceId) {
            // Reached from checkBoxSaveId, whose listener carries 1.
            case 1:
                activity.saveIdCheckChanged();
                break;
            // Reached from checkBoxSaveSixMonth, whose listener carries 2.
            case 2:
                activity.saveSixMonthCheckChanged();
                break;
            // Reached from numButton1, whose listener carries 3.
            case 3:
                activity.openFindIdPw();
                break;
            // Reached from numButton2, whose listener carries 4.
            case 4:
                activity.startNaverLogin();
                break;
            // Reached from clearButton, whose listener carries 5.
            case 5:
                activity.startPaycoLogin();
                break;
            // Reached from numButton3, whose listener carries 6.
            case 6:
                activity.startOnePassLogin();
                break;
            // Reached from cancelButton, whose listener carries 7.
            case 7:
                activity.openJoinActivity();
                break;
            // Reached from nextFocusView, whose listener carries 8.
            case 8:
                activity.onLoginButtonClicked();
                break;
        }
    }
}
