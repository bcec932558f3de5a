/*
 * Builds the view binding for a layout whose root holds two included layouts and 24 id-matched
 * views, handing every view to the superclass in one constructor call. mapBindings fills a 29-slot
 * array from the static include and id tables, and the private constructor casts each slot into
 * place. invalidateAll then marks this binding and both includes pending and schedules a pass.
 * Each later pass clears the single dirty field under the lock and then runs tabMenu and
 * bottomMenu, so hasPendingBindings stays true while either include still has work.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.napbu.SmartTolingNapbuHistoryActivity;

/**
 * All 27 views and both includes go to the superclass. This class only clears tags and drives the
 * two includes.
 */
public class SmartTolingNapbuHistoryBindingImpl extends SmartTolingNapbuHistoryBinding {

    /**
     * Both tables are built once in the static block and shared by every instance; nothing in this
     * class changes them afterwards.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // 29 slots, 0 to 28: the root at 0, and layouts 1 and 2 each hold one include whose
        // binding sits at 3 and 4. Slots 5 to 28 are id-matched. Raising any index means raising
        // this count and the one in mapBindings together.
        sIncludes = new ViewDataBinding.IncludedLayouts(29);
        // The include inside slot 1's view is bound into slot 3, which the constructor casts to
        // IncludeSmartTolingHomeBinding, so this layout resource and that cast type must stay
        // paired.
        sIncludes.setIncludes(
            1,
            new String[] {"include_smart_toling_home"},
            new int[] {3},
            new int[] {R.layout.include_smart_toling_home});
        // Same pairing for the second include: parent view at slot 2, binding at slot 4, cast to
        // IncludeCardBottomBinding.
        sIncludes.setIncludes(
            2,
            new String[] {"include_card_bottom"},
            new int[] {4},
            new int[] {R.layout.include_card_bottom});
        // Each id names the slot where mapBindings stores the view carrying that id, so ids 5 to
        // 28 here line up one for one with the casts in the constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layout_top, 5);
        sViewsWithIds.put(R.id.btn_hipass_main_back, 6);
        sViewsWithIds.put(R.id.btn_top_home, 7);
        sViewsWithIds.put(R.id.tvTopTitle, 8);
        sViewsWithIds.put(R.id.btn_guide, 9);
        sViewsWithIds.put(R.id.btn_top_menu, 10);
        sViewsWithIds.put(R.id.btn_select_car, 11);
        sViewsWithIds.put(R.id.layout_date_start, 12);
        sViewsWithIds.put(R.id.txt_date_start, 13);
        sViewsWithIds.put(R.id.btn_date_start, 14);
        sViewsWithIds.put(R.id.layout_date_end, 15);
        sViewsWithIds.put(R.id.txt_date_end, 16);
        sViewsWithIds.put(R.id.btn_date_end, 17);
        sViewsWithIds.put(R.id.btn_search, 18);
        sViewsWithIds.put(R.id.btn_check_all, 19);
        sViewsWithIds.put(R.id.btn_uncheck_all, 20);
        sViewsWithIds.put(R.id.totalCntMoney, 21);
        sViewsWithIds.put(R.id.layout_search_result, 22);
        sViewsWithIds.put(R.id.listview_search_result, 23);
        sViewsWithIds.put(R.id.layout_search_result_no, 24);
        sViewsWithIds.put(R.id.layout_refund_card, 25);
        sViewsWithIds.put(R.id.imageView, 26);
        sViewsWithIds.put(R.id.layout_bottom, 27);
        sViewsWithIds.put(R.id.btn_print, 28);
    }

    /**
     * Starts at -1, all bits set, so the binding counts as pending even before the constructor's
     * invalidateAll runs; only zero means idle.
     */
    private long mDirtyFlags = -1L;
    /**
     * Held only so their tags can be cleared; they are the parent views of the two includes, slots
     * 1 and 2.
     */
    private final LinearLayout layoutCardList;
    private final LinearLayout layoutFooter;

    /**
     * mapBindings walks the inflated root once and returns the slot array that the private
     * constructor reads.
     */
    public SmartTolingNapbuHistoryBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 29, sIncludes, sViewsWithIds));
    }
    private SmartTolingNapbuHistoryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order. Most are Buttons, so a wrong slot of
        // the same type compiles and wires the wrong button. A wrong type throws
        // ClassCastException at construction.
        super(bindingComponent, root, 2
            , (Button) bindings[19]
            , (Button) bindings[17]
            , (Button) bindings[14]
            , (Button) bindings[9]
            , (ImageButton) bindings[6]
            , (Button) bindings[28]
            , (Button) bindings[18]
            , (Button) bindings[11]
            , (Button) bindings[7]
            , (Button) bindings[10]
            , (Button) bindings[20]
            , (LinearLayout) bindings[0]
            , (ImageView) bindings[26]
            , (IncludeSmartTolingHomeBinding) bindings[3]
            , (IncludeCardBottomBinding) bindings[4]
            , (LinearLayout) bindings[27]
            , (LinearLayout) bindings[15]
            , (LinearLayout) bindings[12]
            , (LinearLayout) bindings[25]
            , (LinearLayout) bindings[22]
            , (LinearLayout) bindings[24]
            , (LinearLayout) bindings[5]
            , (ListView) bindings[23]
            , (TextView) bindings[21]
            , (TextView) bindings[8]
            , (TextView) bindings[16]
            , (TextView) bindings[13]
            );
        // headerLayout is assigned by the super call, so clearing its tag must come after it.
        this.headerLayout.setTag(null);
        this.layoutCardList = (LinearLayout) bindings[1];
        this.layoutCardList.setTag(null);
        this.layoutFooter = (LinearLayout) bindings[2];
        this.layoutFooter.setTag(null);
        // setRootTag runs before invalidateAll, so the binding is already registered on root when
        // the first pass is requested.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setActivity(SmartTolingNapbuHistoryActivity activity) {
        // not used, ignore
    }

    /**
     * Clears the whole field whatever bits were set, since nothing here reads them, then rebinds
     * each include in turn; a change made after the clear leaves the field nonzero for the next
     * pass.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        ViewDataBinding.executeBindingsOn(tabMenu);
        ViewDataBinding.executeBindingsOn(bottomMenu);
    }

    /**
     * Checks its own flag under the lock first, then each include outside it; any one of the three
     * pending makes the result true.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (tabMenu.hasPendingBindings()) {
            return true;
        }
        if (bottomMenu.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Both includes are invalidated too, so a full rebind also redoes their views; requestRebind
     * schedules the pass rather than running it at once.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Any nonzero value makes hasPendingBindings true; executeBindings does not test bits.
            mDirtyFlags = 8;
        }
        tabMenu.invalidateAll();
        bottomMenu.invalidateAll();
        requestRebind();
    }

    /**
     * Only variable id 3 is handled, and setActivity discards it; any other id returns false, and
     * a non-activity value under id 3 throws ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (3 == variableId) {
            setActivity((SmartTolingNapbuHistoryActivity) variable);
            return true;
        }
        return false;
    }

    /**
     * No observable fields are registered, so no field change ever triggers a rebind from here.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
