/*
 * Binds the receipt screen in fifteen slots: the root, an include container at 1 with its included
 * top-back binding at 5, and views found by id. Three click listeners are created with source ids
 * 3, 1 and 2. The first pass after invalidateAll attaches them to the title, amount and number
 * text views. Each click comes back through onItemClick, which forwards it to the activity as
 * printReceipt, showGridView or showListView. The activity arrives through setVariable id 3 or
 * setActivity and is read only when a click happens, so a click before it is set does nothing.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.card.CardReceiptActivity;
import app.ui.listener.PositionClickListener;

public class CardReceiptBindingImpl extends CardReceiptBinding implements PositionClickListener.PositionClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Fifteen slots, matching the count passed to mapBindings. 0 is the root, 1 the include
        // container, 5 its included binding, and 6 to 14 the ids below.
        sIncludes = new ViewDataBinding.IncludedLayouts(15);
        sIncludes.setIncludes(1, new String[] {"include_top_back"}, new int[] {5}, new int[] {com.ex.plus_hipasscard.R.layout.include_top_back});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ll_list, 6);
        sViewsWithIds.put(R.id.ll_cardinfo, 7);
        sViewsWithIds.put(R.id.txt_cardinfo, 8);
        sViewsWithIds.put(R.id.txt_total_amt, 9);
        sViewsWithIds.put(R.id.listview_receipt, 10);
        sViewsWithIds.put(R.id.ll_grid, 11);
        sViewsWithIds.put(R.id.layout_main, 12);
        sViewsWithIds.put(R.id.gridview_receipt, 13);
        sViewsWithIds.put(R.id.layout_bottom, 14);
    }
    private final LinearLayout mboundView1;
    private final android.view.View.OnClickListener mCallbackBack;
    private final android.view.View.OnClickListener mCallbackOne;
    private final android.view.View.OnClickListener mCallbackTwo;

    public CardReceiptBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private CardReceiptBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the local field count reserved in the base class. onFieldChange still returns
        // false for any change.
        super(bindingComponent, root, 1
            , (TextView) bindings[4]
            , (LinearLayout) bindings[0]
            , (GridView) bindings[13]
            , (IncludeTopBackBinding) bindings[5]
            , (LinearLayout) bindings[14]
            , (LinearLayout) bindings[12]
            , (ListView) bindings[10]
            , (LinearLayout) bindings[7]
            , (LinearLayout) bindings[11]
            , (LinearLayout) bindings[6]
            , (TextView) bindings[8]
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            , (TextView) bindings[9]
            );
        this.titleText.setTag(null);
        this.headerLayout.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.amountText.setTag(null);
        this.numberText.setTag(null);
        setRootTag(root);
        // These are created before invalidateAll so they exist when the queued first pass attaches
        // them. The second argument is the source id that onItemClick receives.
        mCallbackBack = new PositionClickListener(this, 3);
        mCallbackOne = new PositionClickListener(this, 1);
        mCallbackTwo = new PositionClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
                if (mDirtyFlags != 0) {
                    return true;
                }
        }
        if (topBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x4 is the bit that makes executeBindings attach the three listeners.
            mDirtyFlags = 0x4L;
        }
        topBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public void setActivity(CardReceiptActivity activity) {
        this.mActivity = activity;
        synchronized(this) {
            // Only 0x2 is set, so a new activity does not re-attach the listeners. Each click
            // reads mActivity at the moment it happens.
            mDirtyFlags |= 0x2L;
        }
        // 3 is the same variable id that setVariable routes to this method.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // The flags are taken and reset together under the lock, so a bit set while this pass runs
        // is kept for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x4L) != 0) {
            this.titleText.setOnClickListener(mCallbackBack);
            this.amountText.setOnClickListener(mCallbackOne);
            this.numberText.setOnClickListener(mCallbackTwo);
        }
        ViewDataBinding.executeBindingsOn(this.topBinding);
    }

    // Forwards a click to the activity, chosen by the id the listener was created with
    @Override
    public final void onItemClick(int sourceId , android.view.View view) {
        // Example: a tap on amountText arrives with sourceId 1 and calls showGridView. An id other
        // than 1, 2 or 3 does nothing.
        if (sourceId == 3) {
            // The field is read once into a local, so the null check and the call see the same
            // reference.
            CardReceiptActivity activity = mActivity;
            boolean activityJavaLangObjectNull = (activity) != (null);
            if (activityJavaLangObjectNull) {
                activity.printReceipt();
            }
        }
        else if (sourceId == 1) {
            CardReceiptActivity activity = mActivity;
            boolean activityJavaLangObjectNull = (activity) != (null);
            if (activityJavaLangObjectNull) {
                activity.showGridView();
            }
        }
        else if (sourceId == 2) {
            CardReceiptActivity activity = mActivity;
            boolean activityJavaLangObjectNull = (activity) != (null);
            if (activityJavaLangObjectNull) {
                activity.showListView();
            }
        }
    }

    /**
     * All bits are set, so the binding counts as pending until the constructor's invalidateAll
     * replaces the value with 0x4.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (3 == variableId) {
            setActivity((CardReceiptActivity) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
