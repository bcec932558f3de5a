/*
 * Concrete binding for the card-application address screen. The constructor locates the views,
 * creates a click callback and marks everything dirty, and the data-binding framework later runs
 * executeBindings to apply pending changes. A bit mask in mDirtyFlags records what changed; it is
 * read and cleared under the object's lock, then both included layouts are rebound in the same
 * pass. Setting the activity only records it, and a click on confirmButton is forwarded to that
 * activity's openZipCodeSearch through the PositionClickCallback interface.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ui.listener.PositionClickListener;

import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.mcard.application.CardApplicationAddressActivity;

public class CardApplicationAddressBindingImpl extends CardApplicationAddressBinding implements PositionClickListener.PositionClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    // value is zero if item is not dirty
    private long mDirtyFlags = -1;
    // callbacks
    @NonNull
    private final android.view.View.OnClickListener mCallback2;

    static {
        // Thirteen binding slots: index 0 is the root, 1 to 3 are views without an entry in either
        // table, 4 and 5 are the included layouts, and 6 to 12 are views found by id.
        sIncludes = new ViewDataBinding.IncludedLayouts(13);
        // The view in slot 1 holds the top-close include, whose binding goes to slot 4; slot 3
        // likewise holds the bottom include, whose binding goes to slot 5.
        sIncludes.setIncludes(1, new String[]{"include_mcard_application_top_close"}, new int[]{4}, new int[]{R.layout.include_mcard_application_top_close});
        sIncludes.setIncludes(3, new String[]{"include_card_bottom"}, new int[]{5}, new int[]{R.layout.include_card_bottom});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.apply_step, 6);
        sViewsWithIds.put(R.id.flow_check1, 7);
        sViewsWithIds.put(R.id.apply_step2, 8);
        sViewsWithIds.put(R.id.txt_zip_code, 9);
        sViewsWithIds.put(R.id.txt_load_address, 10);
        sViewsWithIds.put(R.id.edt_detail_address, 11);
        sViewsWithIds.put(R.id.btn_ok, 12);
    }

    public CardApplicationAddressBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree once and returns an array indexed by the slot numbers
        // above, which the private constructor casts in the order the superclass expects.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private CardApplicationAddressBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the local observable field count passed to the base class; onFieldChange below
        // returns false for every field, so none of them trigger a rebind.
        super(bindingComponent, root, 2
                , (android.widget.LinearLayout) bindings[6]
                , (android.widget.LinearLayout) bindings[8]
                , (android.widget.LinearLayout) bindings[3]
                , (android.widget.Button) bindings[12]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
                , (android.widget.EditText) bindings[11]
                , (android.widget.ImageView) bindings[7]
                , (android.widget.LinearLayout) bindings[1]
                , (app.binding.IncludeCardBottomBinding) bindings[5]
                , (app.binding.McardApplicationTopCloseBinding) bindings[4]
                , (android.widget.Button) bindings[2]
                , (android.widget.TextView) bindings[10]
                , (android.widget.TextView) bindings[9]
                );
        // The tags were needed only while mapBindings located these views, so they are cleared and
        // the views keep no tag afterwards.
        this.bottomLayout.setTag(null);
        this.rootLayout.setTag(null);
        this.applyStep.setTag(null);
        this.confirmButton.setTag(null);
        // Ties the root view to this binding so the framework can look the binding up from the
        // view.
        setRootTag(root);
        // listeners
        mCallback2 = new app.ui.listener.PositionClickListener(this, 1);
        // Must run after mCallback2 is assigned: it writes 0x8, and the first executeBindings uses
        // that bit to attach mCallback2 to confirmButton.
        invalidateAll();
    }

    @Override
    public void setActivity(@Nullable CardApplicationAddressActivity activity) {
        // Bit 0x4 marks the activity as changed, but executeBindings has no branch for it, so a
        // new activity takes effect only through onItemClick, which reads mActivity at click time.
        this.mActivity = activity;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        // 3 is the same variable id that setVariable accepts.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public final void onItemClick(int sourceId , android.view.View view) {
        // activity
        CardApplicationAddressActivity activity = this.mActivity;
        // activity != null
        boolean activityJavaLangObjectNull = (activity) != (null);
        if (activityJavaLangObjectNull) {
            // With no activity set, the click is dropped silently. sourceId is not checked;
            // mCallback2 is the only callback here and uses id 1.
            activity.openZipCodeSearch();
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Copying and zeroing the flags under the lock means a change made during this pass
            // sets fresh bits and schedules another rebind instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Set only after invalidateAll, which writes exactly 0x8; after setActivity alone the
        // flags are 0x4, 0x4 & 0x8 is 0, and the listener is not touched.
        if ((dirtyFlags & 0x8L) != 0) {
            this.confirmButton.setOnClickListener(mCallback2);
        }
        // Included bindings are run from here so they update in the same pass as this layout.
        executeBindingsOn(menuInclude);
        executeBindingsOn(bottomInclude);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True when this binding or either include still has work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (menuInclude.hasPendingBindings()) {
            return true;
        }
        if (bottomInclude.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs, so it replaces any earlier bits, including the -1 the field
            // starts with.
            mDirtyFlags = 0x8L;
        }
        menuInclude.invalidateAll();
        bottomInclude.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any other id returns false to signal that this layout has no such variable; a value of
        // another type throws ClassCastException.
        if (3 == variableId) {
            setActivity((CardApplicationAddressActivity) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
