/*
 * Maps the account page layout into a twenty-four-slot array and passes the views to the
 * superclass by position. Two included bindings, a top home bar and a bottom card bar, are
 * coordinated through one dirty-flag word. invalidateAll, hasPendingBindings and executeBindings
 * each act on this binding first and then on the two includes, top home before card bottom.
 * executeBindings writes to no view, so a pass clears the flags and forwards to the includes. The
 * activity arrives through setVariable under id 3 and goes on to setActivity.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.databinding.ViewDataBinding;

import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.mypage.MyPageActivity;

public class MyPageBindingImpl extends MyPageBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slots: 0 is the root, 1 and 2 hold the two includes, 3 and 4 are the include bindings,
        // and 5 to 23 are views found by id.
        sIncludes = new ViewDataBinding.IncludedLayouts(24);
        // The first argument is the parent view's index: the top home include lives inside slot 1
        // and binds into slot 3.
        sIncludes.setIncludes(1, new String[] {"include_top_home"}, new int[] {3}, new int[] {com.ex.plus_hipasscard.R.layout.include_top_home});
        // The card bottom include lives inside slot 2 and binds into slot 4.
        sIncludes.setIncludes(2, new String[] {"include_card_bottom"}, new int[] {4}, new int[] {com.ex.plus_hipasscard.R.layout.include_card_bottom});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layout_main, 5);
        sViewsWithIds.put(R.id.txt_user_name, 6);
        sViewsWithIds.put(R.id.toggle_finger, 7);
        sViewsWithIds.put(R.id.btn_manage_car, 8);
        sViewsWithIds.put(R.id.btn_manage_hipasscard, 9);
        sViewsWithIds.put(R.id.btn_security_setting, 10);
        sViewsWithIds.put(R.id.btn_additional_services, 11);
        sViewsWithIds.put(R.id.btn_video_contract, 12);
        sViewsWithIds.put(R.id.btn_withdraw, 13);
        sViewsWithIds.put(R.id.tv_secession, 14);
        sViewsWithIds.put(R.id.iv_secession, 15);
        sViewsWithIds.put(R.id.view_secession, 16);
        sViewsWithIds.put(R.id.btn_digitalOnePass_withdraw, 17);
        sViewsWithIds.put(R.id.tv_digitalOnePass_secession, 18);
        sViewsWithIds.put(R.id.iv_digitalOnePass_secession, 19);
        sViewsWithIds.put(R.id.view_under_bar, 20);
        sViewsWithIds.put(R.id.btn_email_register, 21);
        sViewsWithIds.put(R.id.tv_email_register, 22);
        sViewsWithIds.put(R.id.iv_email_register, 23);
    }
    /**
     * Parents of the two includes, held so their binding tags can be cleared.
     */
    private final LinearLayout mboundView1;
    private final LinearLayout mboundView2;

    public MyPageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }
    private MyPageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The views are matched to superclass parameters by position only. A view whose type
        // differs from its cast throws ClassCastException during construction.
        super(bindingComponent, root, 2
            , (LinearLayout) bindings[11]
            , (LinearLayout) bindings[17]
            , (LinearLayout) bindings[21]
            , (LinearLayout) bindings[8]
            , (LinearLayout) bindings[9]
            , (LinearLayout) bindings[10]
            , (LinearLayout) bindings[12]
            , (LinearLayout) bindings[13]
            , (LinearLayout) bindings[0]
            , (IncludeTopHomeBinding) bindings[3]
            , (IncludeCardBottomBinding) bindings[4]
            , (ImageView) bindings[19]
            , (ImageView) bindings[23]
            , (ImageView) bindings[15]
            , (LinearLayout) bindings[5]
            , (ToggleButton) bindings[7]
            , (TextView) bindings[18]
            , (TextView) bindings[22]
            , (TextView) bindings[14]
            , (TextView) bindings[6]
            , (View) bindings[16]
            , (View) bindings[20]
            );
        this.profileMenu.setTag(null);
        // Slots 1 and 2 were found through binding tags, so those tags are cleared. The views in
        // slots 5 to 23 were found by id and keep their tags.
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        // Attaches this binding to the root view, so DataBindingUtil.getBinding can find it from
        // that view later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
                // The word starts with all bits set, so this is true from construction until the
                // first executeBindings.
                if (mDirtyFlags != 0) {
                    return true;
                }
        }
        // Each include is asked only when everything checked before it reports nothing.
        if (profileTopBinding.hasPendingBindings()) {
            return true;
        }
        if (menuTopBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x8 is the full-refresh bit here. Any nonzero value keeps hasPendingBindings true
            // until the next pass clears it.
            mDirtyFlags = 0x8L;
        }
        profileTopBinding.invalidateAll();
        menuTopBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public void setActivity(MyPageActivity activity) {
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // The includes run after the flags are cleared, top home first and then card bottom, so a
        // change made during their run still counts as pending.
        ViewDataBinding.executeBindingsOn(this.profileTopBinding);
        ViewDataBinding.executeBindingsOn(this.menuTopBinding);
    }

    /**
     * Though declared after the methods, this initializer runs right after the superclass
     * constructor returns. That is before the constructor body calls invalidateAll, which then
     * replaces the value with 0x8.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Id 3 is the only variable id this layout accepts. A value of another type throws
        // ClassCastException.
        if (3 == variableId) {
            setActivity((MyPageActivity) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable field is registered in this class, so a change reported for any local
        // field is ignored and triggers no rebind.
        return false;
    }
}
