/*
 * Binds the screen's views and routes five clicks to the activity. mapBindings fills an 18-slot
 * array from the static include and id tables, and the constructor casts those slots into the base
 * class fields. It then creates five position listeners that all call back into onItemClick.
 * invalidateAll sets the full-rebind bit, and the next executeBindings attaches the listeners and
 * runs the three included bindings. The activity arrives through setActivity or setVariable with
 * id 3, and each click reads it when it happens.
 */
package app.binding;

import android.view.View;

import app.ui.listener.PositionClickListener;

import com.ex.plus_hipasscard.R;

public class ManLessMinapJohoiBindingImpl extends ManLessMinapJohoiBinding implements PositionClickListener.PositionClickCallback {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are 18 slots. Slots 0 to 8 are tagged views, 9 to 11 hold the included bindings,
        // and 12 to 17 are views found only by id.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(18);
        // The header is included inside slot 1 (topLayout), and its binding lands in slot 9, which
        // becomes titleBar.
        sIncludes.setIncludes(
            1, new String[] {"include_top_home"}, new int[] {9}, new int[] {R.layout.include_top_home});
        // This include sits inside slot 2 (searchLayout), and its binding in slot 10 becomes
        // footer.
        sIncludes.setIncludes(
            2, new String[] {"include_manlessminap_home"}, new int[] {10}, new int[] {R.layout.include_manlessminap_home});
        // This include sits inside slot 8 (bottomLayout), and its binding in slot 11 becomes
        // menuTop.
        sIncludes.setIncludes(
            8, new String[] {"include_card_bottom"}, new int[] {11}, new int[] {R.layout.include_card_bottom});
        sViewsWithIds = new android.util.SparseIntArray();
        // Each id maps to a fixed slot that the constructor casts by number. For example, slot 13
        // becomes listLayout and slot 17 becomes footerLayout, so renumbering an entry means
        // changing its cast too.
        sViewsWithIds.put(R.id.txt_minap_result, 12);
        sViewsWithIds.put(R.id.layout_search_result, 13);
        sViewsWithIds.put(R.id.listview_search_result, 14);
        sViewsWithIds.put(R.id.layout_search_result_no, 15);
        sViewsWithIds.put(R.id.txt_noitems, 16);
        sViewsWithIds.put(R.id.layout_bottom, 17);
    }
    // views
    private final android.widget.LinearLayout topLayout;
    private final android.widget.LinearLayout searchLayout;
    private final android.widget.LinearLayout bottomLayout;
    // listeners
    private final android.view.View.OnClickListener mCallback5;
    private final android.view.View.OnClickListener mCallback3;
    private final android.view.View.OnClickListener mCallback4;
    private final android.view.View.OnClickListener mCallback1;
    private final android.view.View.OnClickListener mCallback2;
    // Private Data
    private long mDirtyFlags = -1L;

    public ManLessMinapJohoiBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View view) {
        // The slot count passed here must equal the size given to the include table, or slots 12
        // to 17 would not fit.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 18, sIncludes, sViewsWithIds));
    }
    private ManLessMinapJohoiBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Three local fields are reserved. The arguments follow the base constructor's order, not
        // slot order; for example, firstButton is slot 7 and secondButton is slot 4.
        super(bindingComponent, view, 3
            , (android.widget.Button) bindings[5]
            , (android.widget.Button) bindings[7]
            , (android.widget.Button) bindings[4]
            , (android.widget.Button) bindings[6]
            , (android.widget.LinearLayout) bindings[0]
            , (IncludeManLessMinapHomeBinding) bindings[10]
            , (IncludeCardBottomBinding) bindings[11]
            , (IncludeTopHomeBinding) bindings[9]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.ListView) bindings[14]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[16]
            );
        // Only tagged slots have their tags cleared, because views found by id were never tagged.
        this.fourthButton.setTag(null);
        this.firstButton.setTag(null);
        this.secondButton.setTag(null);
        this.thirdButton.setTag(null);
        this.buttonLayout.setTag(null);
        this.noticeLayout.setTag(null);
        this.topLayout = (android.widget.LinearLayout) bindings[1];
        this.topLayout.setTag(null);
        this.searchLayout = (android.widget.LinearLayout) bindings[2];
        this.searchLayout.setTag(null);
        this.bottomLayout = (android.widget.LinearLayout) bindings[8];
        this.bottomLayout.setTag(null);
        setRootTag(view);
        // listeners
        mCallback5 = new PositionClickListener(this, 5);
        mCallback3 = new PositionClickListener(this, 3);
        mCallback4 = new PositionClickListener(this, 4);
        mCallback1 = new PositionClickListener(this, 1);
        mCallback2 = new PositionClickListener(this, 2);
        // invalidate all
        invalidateAll();
    }
    @Override
    public boolean hasPendingBindings() {
        // The flags are checked under the lock first. A pending include still makes this return
        // true even when this binding's own flags are clear.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (titleBar.hasPendingBindings()) {
            return true;
        }
        if (footer.hasPendingBindings()) {
            return true;
        }
        if (menuTop.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // The value 0x10 is the only bit executeBindings tests. Assigning it, rather than
            // OR-ing it in, drops other bits, which no code here reads.
            mDirtyFlags = 16L;
        }
        titleBar.invalidateAll();
        footer.invalidateAll();
        menuTop.invalidateAll();
        requestRebind();
    }
    @Override
    public void setActivity(com.ex.plus_hipasscard.manless.ManLessMinapJohoiActivity activity) {
        this.activity = activity;
        synchronized(this) {
            // Bit 0x8 is not tested in executeBindings. The click handler reads the activity field
            // on each click, so a new activity takes effect without reattaching the listeners.
            mDirtyFlags |= 8L;
        }
        // This notifies with property id 3, the same id that setVariable accepts for the activity.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public final void onItemClick(int position, View view) {
        // localize variables for thread safety
        // activity != null
        boolean activityJavaLangObjectNull = false;



        // Each case copies the field into a local once, so a concurrent setActivity(null) cannot
        // land between the null check and the call. Ids 1 and 2 both open the car select dialog,
        // and any other id does nothing.
        switch(position) {
            case 5: {
                // activity
                com.ex.plus_hipasscard.manless.ManLessMinapJohoiActivity activity1 = activity;

                activityJavaLangObjectNull = (activity1) != (null);
                if (activityJavaLangObjectNull) {
                    activity1.goToNapbu();
                }
                break;
            }
            case 3: {
                // activity
                com.ex.plus_hipasscard.manless.ManLessMinapJohoiActivity activity1 = activity;

                activityJavaLangObjectNull = (activity1) != (null);
                if (activityJavaLangObjectNull) {
                    activity1.selectAll();
                }
                break;
            }
            case 4: {
                // activity
                com.ex.plus_hipasscard.manless.ManLessMinapJohoiActivity activity1 = activity;

                activityJavaLangObjectNull = (activity1) != (null);
                if (activityJavaLangObjectNull) {
                    activity1.deselectAll();
                }
                break;
            }
            case 1: {
                // activity
                com.ex.plus_hipasscard.manless.ManLessMinapJohoiActivity activity1 = activity;

                activityJavaLangObjectNull = (activity1) != (null);
                if (activityJavaLangObjectNull) {
                    activity1.showCarSelectDialog();
                }
                break;
            }
            case 2: {
                // activity
                com.ex.plus_hipasscard.manless.ManLessMinapJohoiActivity activity2 = activity;

                activityJavaLangObjectNull = (activity2) != (null);
                if (activityJavaLangObjectNull) {
                    activity2.showCarSelectDialog();
                }
                break;
            }
        }
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared in one locked step, so a change made during the
            // pass sets new flags and gets a later pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // After invalidateAll the flags are 0x10, so the listeners are attached. After setActivity
        // alone the flags are 0x8, and 0x8 & 0x10 is 0, so this block is skipped.
        if ((dirtyFlags & 0x10L) != 0) {

            // Click mapping: fourthButton uses id 3 (selectAll), firstButton uses id 4
            // (deselectAll), secondButton uses id 5 (goToNapbu), thirdButton uses id 2 and
            // noticeLayout uses id 1 (both open the car select dialog).
            this.fourthButton.setOnClickListener(mCallback3);
            this.firstButton.setOnClickListener(mCallback4);
            this.secondButton.setOnClickListener(mCallback5);
            this.thirdButton.setOnClickListener(mCallback2);
            this.noticeLayout.setOnClickListener(mCallback1);
        }
        // The included bindings are run on every pass, whatever this binding's flags held; each
        // decides from its own flags.
        executeBindingsOn(titleBar);
        executeBindingsOn(footer);
        executeBindingsOn(menuTop);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Id 3 is the activity variable. Any other id returns false to report that this binding
        // does not own it.
        if (3 == variableId) {
            setActivity((com.ex.plus_hipasscard.manless.ManLessMinapJohoiActivity) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // This always returns false, so a field-change callback never marks this binding dirty.
        return false;
    }
}
