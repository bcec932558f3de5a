/*
 * Maps the unpaid toll lookup layout into a twenty-four-slot array and hands the views to the
 * superclass by position. A dirty-flag word is shared by invalidateAll, setActivity,
 * hasPendingBindings and executeBindings. Two included layouts, a top one and a bottom card bar,
 * are invalidated, checked and run along with this binding, always top first. executeBindings
 * writes to no view, so a pass only clears the flags and forwards to the includes. The constructor
 * must clear binding tags and set the root tag before invalidateAll schedules the first pass.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.minap.MinapJohoiActivity;

/**
 * Binding for the unpaid toll lookup screen. Views the activity tells apart by id carry their own
 * ids.
 */
public class MinapJohoiBindingImpl extends MinapJohoiBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot layout: 0 is the root, 1 to 11 are views found by binding tags, 12 and 13 are the
        // two includes, and 14 to 23 are the views found by id.
        sIncludes = new ViewDataBinding.IncludedLayouts(24);
        // Both includes sit directly in the root (index 0), with the top one in slot 12 and the
        // bottom one in slot 13.
        sIncludes.setIncludes(0, new String[] {"include_minap_home", "include_card_bottom"}, new int[] {12, 13}, new int[] {R.layout.include_minap_home, R.layout.include_card_bottom});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.btn_check_all, 14);
        sViewsWithIds.put(R.id.btn_guide, 15);
        sViewsWithIds.put(R.id.btn_napbu, 16);
        sViewsWithIds.put(R.id.btn_print, 17);
        sViewsWithIds.put(R.id.btn_search, 18);
        sViewsWithIds.put(R.id.btn_select_car, 19);
        sViewsWithIds.put(R.id.btn_uncheck_all, 20);
        sViewsWithIds.put(R.id.layout_select_car, 21);
        sViewsWithIds.put(R.id.listview_search_result, 22);
        sViewsWithIds.put(R.id.smart_start, 23);
    }
    // views
    private final LinearLayout mboundView0;
    // dirty flag
    private long mDirtyFlags = -1L;

    public MinapJohoiBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Moving an id past slot 23 means raising this count and the IncludedLayouts size
        // together.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }

    private MinapJohoiBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // If any view's type differs from its cast, a ClassCastException is thrown while the
        // screen is built.
        super(bindingComponent, root, 2
            , (Button) bindings[14]
            , (Button) bindings[15]
            , (ImageButton) bindings[1]
            , (Button) bindings[16]
            , (Button) bindings[17]
            , (Button) bindings[18]
            , (Button) bindings[19]
            , (Button) bindings[20]
            , (LinearLayout) bindings[2]
            , (LinearLayout) bindings[3]
            , (IncludeMinapHomeBinding) bindings[12]
            , (IncludeCardBottomBinding) bindings[13]
            , (LinearLayout) bindings[4]
            , (LinearLayout) bindings[5]
            , (LinearLayout) bindings[6]
            , (LinearLayout) bindings[21]
            , (LinearLayout) bindings[7]
            , (ListView) bindings[22]
            , (TextView) bindings[8]
            , (Button) bindings[23]
            , (TextView) bindings[9]
            , (TextView) bindings[10]
            , (TextView) bindings[11]
            );
        ((ImageButton) bindings[1]).setTag(null);
        // All of slots 1 to 11 lose their binding tags. Some are reached through superclass fields
        // and the rest through the array, with the same effect.
        this.headerLayout.setTag(null);
        this.contentLayout.setTag(null);
        ((LinearLayout) bindings[4]).setTag(null);
        this.layoutOne.setTag(null);
        this.layoutTwo.setTag(null);
        ((LinearLayout) bindings[7]).setTag(null);
        this.titleText.setTag(null);
        this.infoText.setTag(null);
        this.noticeText.setTag(null);
        ((TextView) bindings[11]).setTag(null);
        // The root is kept only here, because the superclass takes no parameter for slot 0.
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 0x2 is the full-refresh bit, and setActivity uses 0x1. Any nonzero value keeps
            // hasPendingBindings true until the next pass.
            mDirtyFlags = 0x2L;
        }
        topInclude.invalidateAll();
        bottomInclude.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // An include is asked only when everything checked before it reports nothing, and the
        // first true result returns.
        if (topInclude.hasPendingBindings()) {
            return true;
        }
        if (bottomInclude.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setActivity(@Nullable MinapJohoiActivity activity) {
        // ORs in bit 0x1 and leaves the other bits alone, so a full refresh that is still pending
        // survives.
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only id 3 is accepted. Any other id returns false, which tells the caller this layout
        // has no such variable.
        if (3 == variableId) {
            setActivity((MinapJohoiActivity) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(topInclude);
        // Runs after the top include, in the same order invalidateAll uses.
        executeBindingsOn(bottomInclude);
    }
}
