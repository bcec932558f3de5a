/*
 * Binds the card-refund-complete screen: the refund detail text views, a complete button, and
 * included menu header and footer layouts. mapBindings fills 13 slots. The constructor keeps three
 * containers to clear their tags and creates one click listener that reports position 1 back to
 * this class. The first full binding pass attaches that listener to the complete button. A click
 * reads the current activity at that moment and asks it to navigate back to charge management,
 * doing nothing while no activity is set.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.ex.plus_hipasscard.R;

import app.ui.listener.PositionClickListener;

public class CardRefundCompleteBinding extends ActivityCardRefundCompleteBinding implements PositionClickListener.PositionClickCallback {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slot 1 holds the menu header include, bound into slot 4, and slot 3 holds the bottom
        // include, bound into slot 5. Slots 6 to 12 are found by id.
        sIncludes = new IncludedLayouts(13);
        sIncludes.setIncludes(1,
            new String[] {"include_card_menu_top"},
            new int[] {4},
            new int[] {R.layout.include_card_menu_top});
        sIncludes.setIncludes(3,
            new String[] {"include_card_bottom"},
            new int[] {5},
            new int[] {R.layout.include_card_bottom});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_card_no, 6);
        sViewsWithIds.put(R.id.tv_card_aft_baln, 7);
        sViewsWithIds.put(R.id.tv_card_stat, 8);
        sViewsWithIds.put(R.id.tv_card_refund_date, 9);
        sViewsWithIds.put(R.id.tv_card_refund_amount, 10);
        sViewsWithIds.put(R.id.tv_card_refund_account, 11);
        sViewsWithIds.put(R.id.tv_card_refund_state, 12);
    }

    /**
     * The containers at slots 0, 1 and 3 are held only so their tags can be cleared in the
     * constructor.
     */
    @NonNull
    private final LinearLayout mContainerA;
    @NonNull
    private final LinearLayout mContainerB;
    @NonNull
    private final LinearLayout mContainerC;
    /**
     * One listener is shared for the object's lifetime; it calls onItemClick with position 1.
     */
    @Nullable
    private final View.OnClickListener mCallback;
    private long mDirtyFlags = -1L;

    public CardRefundCompleteBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private CardRefundCompleteBinding(DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        super(bindingComponent, root, 2
            , (android.widget.Button) bindings[2]
            , (app.binding.IncludeCardBottomBinding) bindings[5]
            , (app.binding.CardMenuTopBinding) bindings[4]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[8]
            );
        this.btnComplete.setTag(null);
        this.mContainerA = (android.widget.LinearLayout) bindings[0];
        this.mContainerA.setTag(null);
        this.mContainerB = (android.widget.LinearLayout) bindings[1];
        this.mContainerB.setTag(null);
        this.mContainerC = (android.widget.LinearLayout) bindings[3];
        this.mContainerC.setTag(null);
        // Records this binding on the root view, after the child tags have been cleared.
        setRootTag(root);
        // listeners
        mCallback = new PositionClickListener(this, 1);
        // Runs after the listener is built, so the listener exists before any binding pass tries
        // to attach it.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the full-rebind bit that executeBindings tests before attaching the click
                // listener.
                mDirtyFlags = 0x8L;
        }
        includeTop.invalidateAll();
        includeBottom.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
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
    public void setActivity(@Nullable com.ex.plus_hipasscard.mcard.refund.CardRefundCompleteActivity Activity) {
        this.activity = Activity;
        synchronized(this) {
            // 0x4 marks the activity as changed. executeBindings does not test it, because the
            // click reads the field at click time. For example, flags 0xC attach the listener,
            // while 0x4 alone only clears the flags.
            mDirtyFlags |= 0x4L;
        }
        // Notifies observers of property id 3, the same id that setVariable accepts.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and clears the flags under the lock, then works on the copy, so bits set
            // during the pass wait for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x8L) != 0) {
            this.btnComplete.setOnClickListener(mCallback);
        }
        executeBindingsOn(includeTop);
        executeBindingsOn(includeBottom);
    }

    // callback impls

    @Override
    public final void onItemClick(int position, View v) {
        // localize variables for thread safety
        // activity != null
        boolean activityJavaLangObjectNull = false;
        // activity
        com.ex.plus_hipasscard.mcard.refund.CardRefundCompleteActivity activity = this.activity;



        // The field was copied into a local once, so a concurrent setActivity cannot null it
        // between the check and the call.
        activityJavaLangObjectNull = (activity) != (null);
        if (activityJavaLangObjectNull) {


            activity.navigateBackToChargeManage();
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (3 == variableId) {
            setActivity((com.ex.plus_hipasscard.mcard.refund.CardRefundCompleteActivity) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
