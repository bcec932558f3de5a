/*
 * Binds the password change layout and routes clicks on four views to the held ChangePwdActivity.
 * The constructor maps 14 slots and builds four PositionClickListeners that call back into
 * onItemClick with ids 1 to 4. It then invalidates all, so the first executeBindings attaches
 * those listeners. setActivity stores the activity and sets bit 2, but executeBindings only
 * touches views when bit 4 is set, and only invalidateAll sets bit 4. Because the listeners read
 * the activity field at click time, a later activity still receives clicks. The included top-back
 * layout is forwarded in executeBindings, hasPendingBindings and invalidateAll.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.login.ChangePwdActivity;
import app.ui.listener.PositionClickListener;

public class ChangePwdBindingImpl extends ChangePwdBinding implements PositionClickListener.PositionClickCallback {

    /**
     * Slot 1 holds layoutRoot, which wraps include_top_back; the included binding is placed in
     * slot 6.
     */
    private static final ViewDataBinding.IncludedLayouts includes;
    /**
     * Ids map to slots 7 through 13. Slots 2 to 5 are views found by tag instead, such as
     * titleText at slot 2.
     */
    private static final SparseIntArray viewsById;
    /**
     * Bit 4 requests listener attachment and bit 2 records an activity change. The field starts at
     * -1, but the constructor's invalidateAll replaces it with 4.
     */
    private long dirtyFlags = -1;

    private final LinearLayout layoutRoot;
    private final TextView titleText;
    /**
     * Held as final fields so that each full rebind reattaches the same four listener objects.
     */
    private final View.OnClickListener clickListener4;
    private final View.OnClickListener clickListener2;
    private final View.OnClickListener clickListener3;
    private final View.OnClickListener clickListener1;

    static {
        includes = new ViewDataBinding.IncludedLayouts(14);
        includes.setIncludes(1, new String[] {"include_top_back"},
                                                        new int[] {6}, new int[] {R.layout.include_top_back});
        viewsById = new SparseIntArray();
        viewsById.put(R.id.txt_user_id, 7);
        viewsById.put(R.id.edt_xecure_pw1, 8);
        viewsById.put(R.id.edt_xecure_pw2, 9);
        viewsById.put(R.id.linearlayout_personal, 10);
        viewsById.put(R.id.showAllTerms, 11);
        viewsById.put(R.id.agree_check, 12);
        viewsById.put(R.id.disagree_check, 13);
    }

    public ChangePwdBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, includes, viewsById));
    }

    private ChangePwdBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local observed field is declared, though onFieldChange never reports a change. The
        // casts follow the superclass parameter order, and each must match the view class the
        // layout uses for that slot, or construction fails with ClassCastException.
        super(bindingComponent, root, 1,
                (LinearLayout) bindings[12], (CheckBox) bindings[3], (TextView) bindings[5], (LinearLayout) bindings[13],
                (CheckBox) bindings[4], (EditText) bindings[8], (EditText) bindings[9], (IncludeTopBackBinding) bindings[6],
                (LinearLayout) bindings[10], (TextView) bindings[11], (TextView) bindings[7], (LinearLayout) bindings[0]);
        // Clears the tags on the tag-found views once they are held, so those views no longer
        // carry the binding markers.
        this.agreeCheck.setTag(null);
        this.txtFirst.setTag(null);
        this.disagreeCheck.setTag(null);
        this.layoutRoot = (LinearLayout) bindings[1];
        this.layoutRoot.setTag(null);
        this.titleText = (TextView) bindings[2];
        this.titleText.setTag(null);
        this.layoutSecond.setTag(null);
        setRootTag(root);
        // onItemClick switches on these ids. executeBindings gives 1 to titleText, 2 to
        // agreeCheck, 3 to disagreeCheck and 4 to txtFirst.
        this.clickListener4 = new PositionClickListener(this, 4);
        this.clickListener2 = new PositionClickListener(this, 2);
        this.clickListener3 = new PositionClickListener(this, 3);
        this.clickListener1 = new PositionClickListener(this, 1);
        // Runs last, so all four final listeners are assigned by the time the bit-4 pass of
        // executeBindings attaches them.
        invalidateAll();
    }

    @Override
    public void setActivity(ChangePwdActivity activity) {
        // Written before the lock is taken. The listeners read this field at click time, so the
        // new activity handles the next click without any reattaching.
        this.activity = activity;
        synchronized (this) {
            // OR-ed, so a pending bit 4 from invalidateAll survives. With the flags at 0 this
            // gives 2, and the next executeBindings then skips the listener block.
            this.dirtyFlags |= 2;
        }
        // Id 3 matches the id setVariable accepts, so property observers learn of the change.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public final void onItemClick(int id, View view) {
        // Each case copies the activity field to a local before the null check, so the test and
        // the call use one read. A null activity makes the click do nothing.
        boolean hasActivity = true;
        ChangePwdActivity changePwdActivity;
        // Ids come from the listener positions: 1 shows all terms, 2 and 3 handle the two option
        // checks, and 4 checks the passwords and submits. Any other id is ignored.
        switch (id) {
            case 1:
                changePwdActivity = this.activity;
                if (changePwdActivity == null) {
                    hasActivity = false;
                }
                if (hasActivity) {
                    changePwdActivity.showAllTerms();
                    return;
                }
                return;
            case 2:
                changePwdActivity = this.activity;
                if (changePwdActivity == null) {
                    hasActivity = false;
                }
                if (hasActivity) {
                    changePwdActivity.onFirstOptionChecked();
                    return;
                }
                return;
            case 3:
                changePwdActivity = this.activity;
                if (changePwdActivity == null) {
                    hasActivity = false;
                }
                if (hasActivity) {
                    changePwdActivity.onSecondOptionChecked();
                    return;
                }
                return;
            case 4:
                changePwdActivity = this.activity;
                if (changePwdActivity == null) {
                    hasActivity = false;
                }
                if (hasActivity) {
                    changePwdActivity.checkPasswordsAndSubmit();
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The mask is copied and cleared under the lock and then tested outside it. A
            // setActivity call made during the pass therefore sets fresh bits and requests a new
            // rebind instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Only bit 4 attaches listeners. After construction the mask is 4, so the first pass sets
        // all four; a later mask of 2 from setActivity leaves them as they are.
        if ((dirtyFlags & 4) != 0) {
            this.agreeCheck.setOnClickListener(this.clickListener2);
            this.txtFirst.setOnClickListener(this.clickListener4);
            this.disagreeCheck.setOnClickListener(this.clickListener3);
            this.titleText.setOnClickListener(this.clickListener1);
        }
        // The included header applies its own pending changes in this pass.
        ViewDataBinding.executeBindingsOn(this.header);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        // A pending header change makes this binding report pending even when its own mask is
        // zero.
        if (this.header.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigned rather than OR-ed, so a pending bit 2 is replaced. executeBindings never
            // tests bit 2, so nothing depends on it surviving.
            this.dirtyFlags = 4;
        }
        this.header.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Id 3 is the activity variable, and the cast throws ClassCastException if another type is
        // passed.
        if (3 == variableId) {
            setActivity((ChangePwdActivity) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so field changes never dirty this binding.
        return false;
    }
}
