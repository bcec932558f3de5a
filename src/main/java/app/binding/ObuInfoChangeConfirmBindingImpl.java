/*
 * Maps the OBU change confirmation layout: mapBindings fills twelve slots, and the private
 * constructor hands them to the base and clears their binding tags. invalidateAll then starts a
 * full pass. Dirty state is one long guarded by this: invalidateAll sets it, executeBindings
 * clears it, and hasPendingBindings reads it, each under the same lock. setActivity stores
 * nothing, so variable id 3 is accepted but has no effect on any view.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.mypage.MyPageObuInfoChangeConfirmActivity;

/**
 * Binds the OBU change confirmation layout. With no variables, a pass only refreshes the top bar
 * include.
 */
public class ObuInfoChangeConfirmBindingImpl extends ObuInfoChangeConfirmBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final LinearLayout mboundView1;
    /**
     * All bits set until the first executeBindings().
     */
    private long mDirtyFlags = -1L;

    static {
        // Twelve slots. 0 is the root (layoutBody), 1 the include container, 2 the included top
        // bar, and 3 to 11 the views below.
        sIncludes = new ViewDataBinding.IncludedLayouts(12);
        // The include's layout name, binding slot and layout resource are given as parallel arrays
        // with one entry each.
        sIncludes.setIncludes(1, new String[]{"include_top_back"}, new int[]{2}, new int[]{R.layout.include_top_back});
        sViewsWithIds = new SparseIntArray();
        // Each id is pinned to a fixed slot, and the constructor casts slots by position, so any
        // renumbering here must match the casts below.
        sViewsWithIds.put(R.id.txt_confirm1, 3);
        sViewsWithIds.put(R.id.btn_confirm1, 4);
        sViewsWithIds.put(R.id.txt_confirm2, 5);
        sViewsWithIds.put(R.id.btn_confirm2, 6);
        sViewsWithIds.put(R.id.txt_confirm3, 7);
        sViewsWithIds.put(R.id.btn_confirm3, 8);
        sViewsWithIds.put(R.id.chk_sms, 9);
        sViewsWithIds.put(R.id.btn_cancel, 10);
        sViewsWithIds.put(R.id.btn_next, 11);
    }

    public ObuInfoChangeConfirmBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The static tables are shared by every instance; only the slot array belongs to one view
        // tree.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private ObuInfoChangeConfirmBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
                , (TextView) bindings[10]
                , (ImageView) bindings[4]
                , (ImageView) bindings[6]
                , (ImageView) bindings[8]
                , (TextView) bindings[11]
                , (CheckBox) bindings[9]
                , (LinearLayout) bindings[0]
                , (IncludeTopBackBinding) bindings[2]
                , (TextView) bindings[3]
                , (TextView) bindings[5]
                , (TextView) bindings[7]
        );
        // Clearing these tags removes the binding markers that mapBindings used to locate the
        // views.
        this.layoutBody.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        // Stores this binding on the root view so that the view can later be resolved back to it.
        this.setRootTag(root);
        // After super, so includeTopBar is set when invalidateAll() reaches it.
        this.invalidateAll();
    }

    @Override
    public void setActivity(@Nullable MyPageObuInfoChangeConfirmActivity Activity) {
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Cleared before the include runs, so later marks stay pending.
            this.mDirtyFlags = 0;
        }
        ViewDataBinding.executeBindingsOn(this.includeTopBar);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending if this binding or the top bar include is.
        if (this.includeTopBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning 0x4 instead of OR-ing drops nothing pending, since setActivity sets no
            // bits.
            mDirtyFlags = 0x4L;
        }
        // The top bar is invalidated too, so the next pass rebinds it as well.
        this.includeTopBar.invalidateAll();
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Id 3 is routed to setActivity; any other id is refused with false.
        if (3 == variableId) {
            setActivity((MyPageObuInfoChangeConfirmActivity) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable is registered, so no field change ever requests a rebind.
        return false;
    }
}
