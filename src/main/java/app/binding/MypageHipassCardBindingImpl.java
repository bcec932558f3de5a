/*
 * Resolves the Hi-pass card screen's ten view slots, passes them to the base class, and keeps the
 * toolbar include's binding pass in step with this one. The constructor clears view tags and then
 * calls invalidateAll, so a first pass is scheduled. invalidateAll, hasPendingBindings and
 * executeBindings each handle this binding's own flags first, under this object's lock, and then
 * forward to the toolbar.
 */
package app.binding;

import android.view.View;

import com.ex.plus_hipasscard.R;

public class MypageHipassCardBindingImpl extends MypageHipassCardBinding  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the RelativeLayout root and slot 1 is the LinearLayout holding
        // include_top_back. Slot 2 is that include's binding, and slots 3 to 9 are the id-matched
        // views.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(10);
        sIncludes.setIncludes(
            1, new String[] {"include_top_back"}, new int[] {2}, new int[] {R.layout.include_top_back});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.layout_main, 3);
        sViewsWithIds.put(R.id.checkbox_use_yn, 4);
        sViewsWithIds.put(R.id.textview_notRegistered_mycard_count, 5);
        sViewsWithIds.put(R.id.hide_card_layout, 6);
        sViewsWithIds.put(R.id.checkbox_hide_yn, 7);
        sViewsWithIds.put(R.id.textview_mycard_count, 8);
        sViewsWithIds.put(R.id.listView, 9);
    }
    // views
    private final android.widget.LinearLayout rootLayout;
    // Private Data
    private long mDirtyFlags = -1L;

    public MypageHipassCardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 10, sIncludes, sViewsWithIds));
    }
    private MypageHipassCardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Both CheckBoxes share a type: checkboxHideYn takes slot 7 (checkbox_hide_yn) and
        // checkboxUseYn takes slot 4 (checkbox_use_yn), so swapping 7 and 4 compiles but crosses
        // them. countText takes slot 5, which is textview_notRegistered_mycard_count.
        super(bindingComponent, view, 1
            , (android.widget.CheckBox) bindings[7]
            , (android.widget.CheckBox) bindings[4]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[6]
            , (IncludeTopBackBinding) bindings[2]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.ListView) bindings[9]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[5]
            );
        this.contentLayout.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[1];
        this.rootLayout.setTag(null);
        setRootTag(view);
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
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 4 marks a full rebind. setActivity sets no bits, so after construction this
            // assignment is the only thing that makes the binding pending again.
            mDirtyFlags = 4L;
        }
        toolbar.invalidateAll();
        requestRebind();
    }
    @Override
    public void setActivity(com.ex.plus_hipasscard.mypage.MypageHipassCardActivity activity) {
    }
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(toolbar);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Variable id 3 carries the activity; every other id returns false.
        if (3 == variableId) {
            setActivity((com.ex.plus_hipasscard.mypage.MypageHipassCardActivity) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
