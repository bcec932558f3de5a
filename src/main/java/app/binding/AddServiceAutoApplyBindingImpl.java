/*
 * Binds the auto-apply form's views and routes their clicks to the fragment held in the activity
 * field. The constructor gets a 21-slot view array from mapBindings, casts the slots into the base
 * constructor, clears the lookup tags, creates five click listeners and calls invalidateAll.
 * invalidateAll sets bit 0x2 and requests a rebind. executeBindings then takes and clears the
 * flags under the lock and, on that bit, attaches the listeners. A click reaches onItemClick,
 * which calls one fragment method if a fragment is set.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.addservice.AddServiceAutoApplyFragment;
import app.ui.listener.PositionClickListener;

/**
 * Five PositionClickListeners with ids 1 to 5 route view clicks to onItemClick, which calls into
 * the fragment.
 */
public class AddServiceAutoApplyBindingImpl extends AddServiceAutoApplyBinding implements PositionClickListener.PositionClickCallback {

    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    private static final SparseIntArray viewIdsByIndex;
    // views
    private final RelativeLayout rootLayout;
    // listeners
    private final View.OnClickListener clickListener3;
    private final View.OnClickListener clickListener1;
    private final View.OnClickListener clickListener5;
    private final View.OnClickListener clickListener4;
    private final View.OnClickListener clickListener2;


    /**
     * This starts with every bit set, and the constructor's invalidateAll replaces it with 0x2
     * before the first rebind.
     */
    private long pendingFlags = -1L;

    static {
        // No included layouts, so mapBindings fills slots only from the id map and tagged views.
        includedLayouts = null;
    }

    static {
        // Ids fill slots 6 to 20. Slots 0 to 5 are views found without an id entry, making 21
        // slots in all.
        viewIdsByIndex = new SparseIntArray();
        // Each value is the slot index that mapBindings fills for that id, and the constructor's
        // casts depend on these numbers; for example, slot 10 becomes spinnerCardNum.
        viewIdsByIndex.put(
                R.id.layout_main, 6);
        viewIdsByIndex.put(
                R.id.layout_auto_desc, 7);
        viewIdsByIndex.put(
                R.id.textview_auto_desc, 8);
        viewIdsByIndex.put(
                R.id.layout_info, 9);
        viewIdsByIndex.put(
                R.id.spinner_card_num, 10);
        viewIdsByIndex.put(
                R.id.txt_car_no, 11);
        viewIdsByIndex.put(
                R.id.textview_date_start, 12);
        viewIdsByIndex.put(
                R.id.btn_date_start, 13);
        viewIdsByIndex.put(
                R.id.textview_date_end, 14);
        viewIdsByIndex.put(
                R.id.btn_date_end, 15);
        viewIdsByIndex.put(
                R.id.edittext_user_name, 16);
        viewIdsByIndex.put(
                R.id.checkbox_autotermination, 17);
        viewIdsByIndex.put(
                R.id.edittext_user_email, 18);
        viewIdsByIndex.put(
                R.id.chk_email, 19);
        viewIdsByIndex.put(
                R.id.layout_bottom, 20);
    }

    /**
     * 21 is one more than the highest slot index, 20, so every id and tag has a place in the
     * array.
     */
    public AddServiceAutoApplyBindingImpl(DataBindingComponent bindingComponent,
            View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent,
                view, 21, includedLayouts, viewIdsByIndex));
    }

    /**
     * Slots 13 and 15 are cast to ImageView and slots 6, 7, 9 and 20 to LinearLayout, so those ids
     * must name views of those types or the cast throws ClassCastException.
     */
    private AddServiceAutoApplyBindingImpl(DataBindingComponent bindingComponent, View view,
            Object[] bindings) {
        // Local field count 0: this binding observes no fields. The argument order must match
        // AddServiceAutoApplyBinding's constructor.
        super(bindingComponent, view, 0
                , (ImageView) bindings[15]
                , (ImageView) bindings[13]
                , (Button) bindings[5]
                , (ImageView) bindings[2]
                , (CheckBox) bindings[17]
                , (CheckBox) bindings[19]
                , (EditText) bindings[18]
                , (EditText) bindings[16]
                , (LinearLayout) bindings[7]
                , (LinearLayout) bindings[20]
                , (LinearLayout) bindings[1]
                , (LinearLayout) bindings[4]
                , (LinearLayout) bindings[3]
                , (LinearLayout) bindings[9]
                , (LinearLayout) bindings[6]
                , (Spinner) bindings[10]
                , (TextView) bindings[8]
                , (TextView) bindings[14]
                , (TextView) bindings[12]
                , (TextView) bindings[11]
        );
        // initialize views
        this.btnConfirm.setTag(null);
        // These views, with btnConfirm above and rootLayout below, fill slots 0 to 5, the views
        // found without an id entry, and all but rootLayout later get a click listener.
        this.imageIcon.setTag(null);
        this.layoutName.setTag(null);
        this.layoutPhone.setTag(null);
        this.layoutTerms.setTag(null);
        // The root is slot 0 and is kept in this subclass, since the base class has no field for
        // it.
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Stores this binding on the root view so the view can later be mapped back to it.
        setRootTag(view);
        // initialize listeners
        this.clickListener3 = new PositionClickListener(this, 3);
        // The number given to each listener is the position onItemClick receives; for example,
        // imageIcon gets clickListener2, so a tap on it arrives as 2 and calls showCarPicker.
        this.clickListener1 = new PositionClickListener(this, 1);
        this.clickListener5 = new PositionClickListener(this, 5);
        this.clickListener4 = new PositionClickListener(this, 4);
        this.clickListener2 = new PositionClickListener(this, 2);
        // This is called last so that every listener exists before the rebind it schedules
        // attaches them.
        invalidateAll();
    }

    @Override
    public void setActivity(AddServiceAutoApplyFragment activity) {
        // The fragment is stored before the flag is set, so a rebind started by the flag already
        // sees the new fragment.
        this.activity = activity;
        synchronized (this) {
            // Bit 0x1 marks the fragment as changed. The listeners read the field at click time,
            // so this bit alone triggers no view updates.
            pendingFlags |= 0x1L;
        }
        // 3 is the same variable id that setVariable accepts, so callbacks registered for that id
        // are told of the change.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public final void onItemClick(int position, View v) {
        // Ids other than 1 to 5 are ignored. Each case copies the field and null-checks it, so
        // clicks before setActivity do nothing.
        switch (position) {
            case 1: {

                {
                    // Reading the field once into a local means a setActivity call between the
                    // null check and the call cannot make the call hit null.
                    AddServiceAutoApplyFragment variableActivity = activity;
                    boolean javaLangObjectNull = (variableActivity) != (null);
                    if (javaLangObjectNull) {
                        // Position 1 comes from layoutName.
                        variableActivity.showCarPicker();
                    }
                }
                break;
            }
            case 2: {

                {
                    AddServiceAutoApplyFragment variableActivity = activity;
                    boolean javaLangObjectNull = (variableActivity) != (null);
                    if (javaLangObjectNull) {
                        // Position 2 comes from imageIcon and runs the same method as position 1.
                        variableActivity.showCarPicker();
                    }
                }
                break;
            }
            case 3: {

                {
                    AddServiceAutoApplyFragment variableActivity = activity;
                    boolean javaLangObjectNull = (variableActivity) != (null);
                    if (javaLangObjectNull) {
                        // Position 3 comes from layoutTerms.
                        variableActivity.showStartDatePicker();
                    }
                }
                break;
            }
            case 4: {

                {
                    AddServiceAutoApplyFragment variableActivity = activity;
                    boolean javaLangObjectNull = (variableActivity) != (null);
                    if (javaLangObjectNull) {
                        // Position 4 comes from layoutPhone.
                        variableActivity.showEndDatePicker();
                    }
                }
                break;
            }
            case 5: {

                {
                    AddServiceAutoApplyFragment variableActivity = activity;
                    boolean javaLangObjectNull = (variableActivity) != (null);
                    if (javaLangObjectNull) {
                        // Position 5 comes from btnConfirm.
                        variableActivity.submitApply();
                    }
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {

        long dirtyFlags = 0;
        // The flags are copied and zeroed in one locked step, so bits set by another thread after
        // this point stay pending for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = pendingFlags;
            pendingFlags = 0;
        }

        // The five listeners are attached only when bit 0x2 is set, and only invalidateAll sets
        // it.
        if ((dirtyFlags & 0x2L) != 0) {
            // The listener numbers here decide which case in onItemClick each view reaches:
            // btnConfirm 5, imageIcon 2, layoutName 1, layoutPhone 4 and layoutTerms 3.
            this.btnConfirm.setOnClickListener(clickListener5);
            this.imageIcon.setOnClickListener(clickListener2);
            this.layoutName.setOnClickListener(clickListener1);
            this.layoutPhone.setOnClickListener(clickListener4);
            this.layoutTerms.setOnClickListener(clickListener3);
        }

    }

    /**
     * No includes are contained, so pending work is only this binding's own flags. The result is
     * true right after construction, since invalidateAll leaves 0x2 set until the rebind runs.
     */
    @Override
    public boolean hasPendingBindings() {

        synchronized (this) {
            if (pendingFlags != 0) {
                return true;
            }
        }

        return false;
    }

    @Override
    public void invalidateAll() {

        // Assigning rather than OR-ing drops a pending 0x1, which loses nothing because
        // executeBindings never checks that bit.
        synchronized (this) {
            // In this class 0x2 is the full-rebind bit and 0x1 is the fragment bit. Other bindings
            // use different values.
            pendingFlags = 0x2L;
        }

        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only id 3 is accepted and forwarded to setActivity. A non-fragment value for it throws
        // ClassCastException at the cast, and null clears the fragment.
        if (3 == variableId) {
            setActivity((AddServiceAutoApplyFragment) variable);
            return true;
        }
        return false;
    }

    /**
     * This returns false because the local field count is 0, so no observed field can change.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
