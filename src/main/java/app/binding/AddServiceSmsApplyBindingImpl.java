/*
 * Binds the text message service application form. mapBindings fills five slots: the superclass
 * keeps the cancel and confirm buttons and the input field, and this class keeps the apply button.
 * Three PositionClickListeners with ids 1 to 3 route clicks through onItemClick to the fragment
 * given by bindAddService. Listeners attach only when executeBindings sees bit 0x2, which
 * invalidateAll sets. bindAddService sets 0x1 and requests a rebind without reattaching anything.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.addservice.AddServiceApplyFragment;

import app.ui.listener.PositionClickListener;

/**
 * Binding for the text message service application tab.
 * The confirm button picks the car, the apply button (no id) submits, btn_cancel closes.
 */
public class AddServiceSmsApplyBindingImpl extends AddServiceSmsApplyBinding implements PositionClickListener.PositionClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only the cancel button is located by id, in slot 3. Slots 0, 1, 2 and 4 are tagged
        // views.
        sViewsWithIds.put(R.id.btn_cancel, 3);
    }
    // dirty flag
    private long mDirtyFlags = -1L;
    private final Button applyButton;
    private final View.OnClickListener carListener;
    private final View.OnClickListener applyListener;
    private final View.OnClickListener cancelListener;

    public AddServiceSmsApplyBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private AddServiceSmsApplyBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 0, so there are no observed fields, and onFieldChange reports
        // nothing.
        super(bindingComponent, root, 0
            , (Button) bindings[3]
            , (Button) bindings[1]
            , (EditText) bindings[2]
            , (LinearLayout) bindings[0]
            );
        this.confirmButton.setTag(null);
        this.inputField.setTag(null);
        ((LinearLayout) bindings[0]).setTag(null);
        // Slot 4 is not passed to the superclass, so the apply button is held here.
        this.applyButton = (Button) bindings[4];
        this.applyButton.setTag(null);
        setRootTag(root);
        // listeners
        carListener = new PositionClickListener(this, 1);
        applyListener = new PositionClickListener(this, 2);
        cancelListener = new PositionClickListener(this, 3);
        invalidateAll();
    }

    @Override
    public final void onItemClick(int sourceId, View view) {
        // The fragment is read once into a local, so the null check and the call use the same
        // reference.
        AddServiceApplyFragment fragment = this.model;
        // With no fragment set, the click does nothing.
        if (fragment == null) {
            return;
        }
        switch (sourceId) {
            case 1:
                fragment.showCarSelectDialog();
                break;
            case 2:
                fragment.validateAndSubmit();
                break;
            case 3:
                // cancelListener carries id 3 and is attached to cancelButton, so the fragment's
                // onClick receives that button as its view.
                fragment.onClick(view);
                break;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // This is assigned, not ORed, so a pending 0x1 is dropped. The pass that follows
            // attaches all three listeners.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void bindAddService(@Nullable AddServiceApplyFragment activity) {
        this.model = activity;
        synchronized(this) {
            // executeBindings never tests this bit. It only keeps hasPendingBindings true until
            // the next pass.
            mDirtyFlags |= 0x1L;
        }
        // Unlike the setters in the other bindings here, this sends no property-change
        // notification.
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This always returns false, so a variable set by id is not stored, and the fragment can
        // only arrive through bindAddService.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // The flags are read and cleared under one lock, so bits set during the pass survive
            // for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // the click listeners are attached only on a full invalidation
        if ((dirtyFlags & 0x2L) != 0) {
            this.confirmButton.setOnClickListener(carListener);
            this.applyButton.setOnClickListener(applyListener);
            this.cancelButton.setOnClickListener(cancelListener);
        }
    }
}
