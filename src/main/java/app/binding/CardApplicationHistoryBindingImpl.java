/*
 * Concrete data binding for the card-application history screen. The static tables tell
 * mapBindings where each of the 21 views and two included layouts sit, the private constructor
 * hands them to the abstract parent, and dirty-flag bits decide what executeBindings redoes. The
 * two buttons held as mboundView1 and mboundView2 get click listeners that report back through
 * onItemClick, which forwards to the activity's previous-card or next-card method. The included
 * top and bottom bindings are invalidated, checked and executed together with this one.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.mcard.history.CardApplicationHistoryActivity;

import app.ui.listener.PositionClickListener;

public class CardApplicationHistoryBindingImpl extends CardApplicationHistoryBinding implements PositionClickListener.PositionClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Sized for all 21 binding slots. Each setIncludes call says that the view in the first
        // slot hosts an included layout whose binding lands in the given slot:
        // include_card_menu_top goes to slot 5 inside slot 1, and include_card_bottom goes to slot
        // 6 inside slot 4.
        sIncludes = new ViewDataBinding.IncludedLayouts(21);

        sIncludes.setIncludes(1, new String[]{"include_card_menu_top"}, new int[]{5}, new int[]{R.layout.include_card_menu_top});
        sIncludes.setIncludes(4, new String[]{"include_card_bottom"}, new int[]{6}, new int[]{R.layout.include_card_bottom});
        // Maps view ids to slots 7 to 20; these views are found by id.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.fl_card_left, 7);
        sViewsWithIds.put(R.id.iv_excard, 8);
        sViewsWithIds.put(R.id.page_no, 9);
        sViewsWithIds.put(R.id.total_no, 10);
        sViewsWithIds.put(R.id.fl_card_right, 11);
        sViewsWithIds.put(R.id.card_info_box, 12);
        sViewsWithIds.put(R.id.apply_card_info, 13);
        sViewsWithIds.put(R.id.apply_coast, 14);
        sViewsWithIds.put(R.id.tv_apply_date, 15);
        sViewsWithIds.put(R.id.tv_atmt_chrgg_yn, 16);
        sViewsWithIds.put(R.id.address, 17);
        sViewsWithIds.put(R.id.address_detail, 18);
        sViewsWithIds.put(R.id.btn_apply_cancel, 19);
        sViewsWithIds.put(R.id.apply_change, 20);
    }
    /**
     * Starts with every bit set, so the binding reports pending work before its first pass;
     * invalidateAll in the constructor then narrows it to 0x8.
     */
    private long mDirtyFlags = -1L;
    // views
    private final LinearLayout mboundView0;
    private final Button mboundView1;
    private final Button mboundView2;
    private final LinearLayout mboundView3;
    // listeners
    private final View.OnClickListener mCallback1;
    private final View.OnClickListener mCallback2;

    public CardApplicationHistoryBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the inflated tree once and returns an array of 21 entries, indexed as
        // in the tables above, which the private constructor casts slot by slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private CardApplicationHistoryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the local field count forwarded to the base class. The cast list follows the
        // parent constructor's parameter order, not slot order, so a reordered parameter there
        // must be matched here.
        super(bindingComponent, root, 2
            , (TextView) bindings[17]
            , (TextView) bindings[18]
            , (TextView) bindings[13]
            , (Button) bindings[20]
            , (TextView) bindings[14]
            , (Button) bindings[19]
            , (LinearLayout) bindings[12]
            , (LinearLayout) bindings[0]
            , (FrameLayout) bindings[7]
            , (FrameLayout) bindings[11]
            , (IncludeCardBottomBinding) bindings[6]
            , (CardMenuTopBinding) bindings[5]
            , (ImageView) bindings[8]
            , (TextView) bindings[9]
            , (TextView) bindings[10]
            , (TextView) bindings[15]
            , (TextView) bindings[16]
            );
        // These tags are the ones mapBindings used to find the views; they are cleared once
        // mapping is done.
        this.bottomLayout.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[1];
        this.mboundView0.setTag(null);
        this.mboundView1 = (Button) bindings[2];
        this.mboundView1.setTag(null);
        this.mboundView2 = (Button) bindings[3];
        this.mboundView2.setTag(null);
        this.mboundView3 = (LinearLayout) bindings[4];
        this.mboundView3.setTag(null);
        // Stores this binding on the root view so it can be looked up from the view later.
        setRootTag(root);
        // listeners
        mCallback1 = new PositionClickListener(this, 1);
        mCallback2 = new PositionClickListener(this, 2);
        // Sets the initial dirty bit and asks for the first binding pass, which is the pass that
        // attaches the listeners.
        invalidateAll();
    }

    /**
     * The field is written before the flag is raised and the rebind is requested. Bit 0x4 marks
     * the change, and property id 3 matches the only id setVariable accepts.
     */
    @Override
    public void setActivity(CardApplicationHistoryActivity Activity) {
        this.activity = Activity;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are snapshotted and cleared under the lock, so bits set by another thread
            // during this pass are kept for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only bit 0x8, set by invalidateAll, attaches the listeners. setActivity sets 0x4 alone
        // and skips this, and clicks still reach the new activity because onItemClick reads the
        // field at click time. Example: after construction the flags are 0x8 and the listeners are
        // set; setActivity(a) then sets 0x4 with no listener work, and a click on mboundView2
        // calls a.showNextCard().
        if ((dirtyFlags & 0x8L) != 0) {
            this.mboundView1.setOnClickListener(mCallback1);
            this.mboundView2.setOnClickListener(mCallback2);
        }
        // After this binding's own work, the included bindings run any passes they have pending.
        executeBindingsOn(this.includeTop);
        executeBindingsOn(this.includeBottom);
    }
    @Override
    public boolean hasPendingBindings() {
        // Checks this binding's own flags first, then each included binding; any non-zero source
        // makes the whole tree pending.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (includeTop.hasPendingBindings()) {
            return true;
        }
        if (includeBottom.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment, not an OR, so earlier bits such as 0x4 are replaced by
                // 0x8 and the next pass reattaches the listeners.
                mDirtyFlags = 0x8L;
        }
        includeTop.invalidateAll();
        includeBottom.invalidateAll();
        requestRebind();
    }

    // callback ids: 1 = previous card button, 2 = next card button
    @Override
    public final void onItemClick(int position, View callbackArg_0) {
        // Copies the field to a local so the null check and the call use the same reference. A
        // click before setActivity, or after it was given null, does nothing, and position values
        // other than 1 or 2 are ignored.
        if (position == 1) {
            CardApplicationHistoryActivity activity = this.activity;
            boolean activityJavaLangObjectNull = (activity) != (null);
            if (activityJavaLangObjectNull) {
                activity.showPreviousCard();
            }
        } else if (position == 2) {
            CardApplicationHistoryActivity activity = this.activity;
            boolean activityJavaLangObjectNull = (activity) != (null);
            if (activityJavaLangObjectNull) {
                activity.showNextCard();
            }
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Id 3 is the only variable this layout takes. Any other id returns false so the caller
        // knows it was not handled, and a value of the wrong type fails the cast.
        if (3 == variableId) {
            setActivity((CardApplicationHistoryActivity) variable);
            return true;
        }
        return false;
    }

    /**
     * No observable fields are watched, so a field change never triggers a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
