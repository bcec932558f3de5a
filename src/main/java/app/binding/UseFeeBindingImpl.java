/*
 * Binds the usage fee screen and wires one click. The static tables place two includes and thirty
 * id-mapped views in a 36-slot array. The private constructor casts them into the base class and
 * creates a PositionClickListener that calls back into onItemClick. setActivity stores the
 * activity and marks a bit. executeBindings attaches the listener to logoImage only when the 0x8
 * bit from invalidateAll is set, and a click then asks the current activity to validate and
 * search. The header and footer bindings are invalidated, checked and executed together with this
 * one.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ui.listener.PositionClickListener;

import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.usefee.UseFeeActivity;

public class UseFeeBindingImpl extends UseFeeBinding implements PositionClickListener.PositionClickCallback {
    /**
     * 36 slots cover indices 0 to 35. Slots 0 to 3 are not in the id table: 0 is the root, 1 and 3
     * hold the includes, and 2 is logoImage.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(36);
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags = -1L;
    @NonNull
    private final LinearLayout layoutStart;
    @NonNull
    private final LinearLayout layoutEnd;
    /**
     * Built once in the constructor and reused each time executeBindings attaches it.
     */
    @Nullable
    private final View.OnClickListener clickListener1;

    static {
        // The top home include inside view 1 goes to slot 4, and the card bottom include inside
        // view 3 goes to slot 5. These match the casts to IncludeTopHomeBinding and
        // IncludeCardBottomBinding.
        sIncludes.setIncludes(1, new String[]{"include_top_home"}, new int[]{4},
                new int[]{R.layout.include_top_home});
        sIncludes.setIncludes(3, new String[]{"include_card_bottom"}, new int[]{5},
                new int[]{R.layout.include_card_bottom});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.refund_spinner_card, 6);
        sViewsWithIds.put(R.id.refund_layout_date_start, 7);
        sViewsWithIds.put(R.id.refund_txt_date_start, 8);
        sViewsWithIds.put(R.id.refund_btn_date_start, 9);
        sViewsWithIds.put(R.id.refund_layout_date_end, 10);
        sViewsWithIds.put(R.id.refund_txt_date_end, 11);
        sViewsWithIds.put(R.id.refund_btn_date_end, 12);
        sViewsWithIds.put(R.id.refund_btn_search, 13);
        sViewsWithIds.put(R.id.layout_main, 14);
        sViewsWithIds.put(R.id.usefee_edit_start, 15);
        sViewsWithIds.put(R.id.usefee_edit_end, 16);
        sViewsWithIds.put(R.id.layout_usefee_pay, 17);
        sViewsWithIds.put(R.id.textview_usefee_start, 18);
        sViewsWithIds.put(R.id.textview_usefee_end, 19);
        sViewsWithIds.put(R.id.usefee_text_pay1, 20);
        sViewsWithIds.put(R.id.usefee_text_pay2, 21);
        sViewsWithIds.put(R.id.usefee_text_pay3, 22);
        sViewsWithIds.put(R.id.usefee_text_pay4, 23);
        sViewsWithIds.put(R.id.usefee_text_pay5, 24);
        sViewsWithIds.put(R.id.usefee_text_pay6, 25);
        sViewsWithIds.put(R.id.usefee_text_payment1, 26);
        sViewsWithIds.put(R.id.usefee_text_payment2, 27);
        sViewsWithIds.put(R.id.usefee_text_payment3, 28);
        sViewsWithIds.put(R.id.usefee_text_payment4, 29);
        sViewsWithIds.put(R.id.usefee_text_payment5, 30);
        sViewsWithIds.put(R.id.usefee_text_payment6, 31);
        sViewsWithIds.put(R.id.view_usefee_line, 32);
        sViewsWithIds.put(R.id.layout_usefee_gyeonglo, 33);
        sViewsWithIds.put(R.id.usefee_text_linelist, 34);
        sViewsWithIds.put(R.id.usefee_text_distance, 35);
    }

    public UseFeeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 36, sIncludes, sViewsWithIds));
    }

    @Override
    public final void onItemClick(int position, View v) {
        // Copied to a local so that the null check and the call see the same reference, even if
        // setActivity changes the field in between. position and v are ignored, so every click
        // leads to validateAndSearch.
        UseFeeActivity activity = this.mActivity;
        if (activity != null) {
            activity.validateAndSearch();
        }
    }

    @Override
    public void setActivity(@Nullable UseFeeActivity activity) {
        this.mActivity = activity;
        synchronized(this) {
            // ORs in 0x4 without clearing other bits. For example, right after construction the
            // flags are 0x8, so they become 0xC.
            mDirtyFlags |= 0x4L;
        }
        // 3 is the same id that setVariable routes here, so observers of this binding hear about
        // the change.
        notifyPropertyChanged(3);
        // Schedules executeBindings. The 0x4 bit alone attaches nothing, yet clicks still reach
        // the new activity because onItemClick reads mActivity on each click.
        super.requestRebind();
    }

    private UseFeeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        // Local field count 2 covers the two includes. The casts follow the base constructor's
        // parameter order, and most of them are TextViews, so the slot numbers must stay paired
        // with the right positions.
        super(bindingComponent, root, 2
                , (ImageView) bindings[2], (LinearLayout) bindings[0]
                , (IncludeTopHomeBinding) bindings[4], (IncludeCardBottomBinding) bindings[5]
                , (LinearLayout) bindings[14], (LinearLayout) bindings[33]
                , (LinearLayout) bindings[17], (Button) bindings[12]
                , (Button) bindings[9], (Button) bindings[13]
                , (LinearLayout) bindings[10], (LinearLayout) bindings[7]
                , (Spinner) bindings[6], (TextView) bindings[11]
                , (TextView) bindings[8], (TextView) bindings[19]
                , (TextView) bindings[18], (EditText) bindings[16]
                , (EditText) bindings[15], (TextView) bindings[35]
                , (TextView) bindings[34], (TextView) bindings[20]
                , (TextView) bindings[21], (TextView) bindings[22]
                , (TextView) bindings[23], (TextView) bindings[24]
                , (TextView) bindings[25], (TextView) bindings[26]
                , (TextView) bindings[27], (TextView) bindings[28]
                , (TextView) bindings[29], (TextView) bindings[30]
                , (TextView) bindings[31], (View) bindings[32]
        );
        this.logoImage.setTag(null);
        this.headerLayout.setTag(null);
        this.layoutStart = (LinearLayout) bindings[1];
        this.layoutStart.setTag(null);
        this.layoutEnd = (LinearLayout) bindings[3];
        this.layoutEnd.setTag(null);
        setRootTag(root);
        // listeners
        clickListener1 = new PositionClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting exactly 0x8 marks the listener step as pending, which is the bit
                // executeBindings tests.
                mDirtyFlags = 0x8L;
        }
        headerBinding.invalidateAll();
        footerBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (headerBinding.hasPendingBindings()) {
            return true;
        }
        if (footerBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Flags are copied and cleared in one locked step, so a bit set afterwards survives for
        // the next pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only the 0x8 bit attaches the listener. With flags 0xC it is attached; with 0x4 alone it
        // is skipped.
        if ((dirtyFlags & 0x8L) != 0) {
            this.logoImage.setOnClickListener(clickListener1);
        }
        executeBindingsOn(headerBinding);
        executeBindingsOn(footerBinding);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Variable id 3 maps to setActivity; anything else is rejected with false.
        if (3 == variableId) {
            setActivity((UseFeeActivity) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Both local fields belong to the includes and never mark this binding dirty.
        return false;
    }
}
