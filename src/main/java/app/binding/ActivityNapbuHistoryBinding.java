/*
 * Binds the layout behind NapbuHistoryBinding. The static block declares 27 slots, covering two
 * include holders and 22 id views; mapBindings fills the array, and the private constructor casts
 * each slot into the superclass fields. The activity variable is accepted but ignored. What
 * remains is dirty-flag bookkeeping plus invalidating and running the two included bindings,
 * always includeMinapHome first and then includeCardBottom.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.napbu.NapbuHistoryActivity;

public class ActivityNapbuHistoryBinding extends NapbuHistoryBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // The 27 slots cover 0 to 26. Slot 0 is the layoutTop, 1 and 2 the holders for the two
        // includes, 3 and 4 their bindings, and 5 to 26 the id views.
        sIncludes = new ViewDataBinding.IncludedLayouts(27);
        sIncludes.setIncludes(
            1,
            new String[]{"include_minap_home"},
            new int[]{3},
            new int[]{R.layout.include_minap_home});
        // The second include lives in holder slot 2, and its binding in slot 4 is read back as
        // IncludeCardBottomBinding.
        sIncludes.setIncludes(
            2,
            new String[]{"include_card_bottom"},
            new int[]{4},
            new int[]{R.layout.include_card_bottom});
        // Indices 5 to 26 follow the include bindings in slots 3 and 4 with no gaps, so each of
        // those slots is filled by exactly one entry.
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
        sViewsWithIds.put(R.id.layout_bottom, 25);
        sViewsWithIds.put(R.id.btn_print, 26);
    }

    // views
    private final LinearLayout mLayoutTopHolder;
    /**
     * The second include holder; like mLayoutTopHolder, it is used only for the tag reset in the
     * constructor.
     */
    private final LinearLayout mLayoutBottomHolder;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ActivityNapbuHistoryBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds));
    }

    private ActivityNapbuHistoryBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of local observable fields that the base class reserves. The casts
        // after it must follow the superclass constructor's parameter order, including slots 3 and
        // 4, which are cast to the two include binding types.
        super(bindingComponent, root, 2
            , (Button) bindings[19]
            , (Button) bindings[17]
            , (Button) bindings[14]
            , (Button) bindings[9]
            , (ImageButton) bindings[6]
            , (Button) bindings[26]
            , (Button) bindings[18]
            , (Button) bindings[11]
            , (Button) bindings[7]
            , (Button) bindings[10]
            , (Button) bindings[20]
            , (LinearLayout) bindings[0]
            , (IncludeMinapHomeBinding) bindings[3]
            , (IncludeCardBottomBinding) bindings[4]
            , (LinearLayout) bindings[25]
            , (LinearLayout) bindings[15]
            , (LinearLayout) bindings[12]
            , (LinearLayout) bindings[22]
            , (LinearLayout) bindings[24]
            , (LinearLayout) bindings[5]
            , (ListView) bindings[23]
            , (TextView) bindings[21]
            , (TextView) bindings[8]
            , (TextView) bindings[16]
            , (TextView) bindings[13]
        );
        this.layoutTop.setTag(null);
        // Both holders need their tags cleared, not only the layoutTop, because mapping read tags
        // from all three.
        mLayoutTopHolder = (LinearLayout) bindings[1];
        mLayoutTopHolder.setTag(null);
        mLayoutBottomHolder = (LinearLayout) bindings[2];
        mLayoutBottomHolder.setTag(null);
        // Ties the root to this binding; invalidateAll then replaces the all-ones starting flags
        // with 8.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setActivity(NapbuHistoryActivity activity) {
    }

    @Override
    protected void executeBindings() {
        // The flags are reset before either include runs, so an invalidation that arrives during
        // that work survives to the next pass.
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
        // The home include runs before the bottom include, and this class has no bindings of its
        // own.
        executeBindingsOn(this.includeMinapHome);
        executeBindingsOn(this.includeCardBottom);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either include counts as pending here. The home include is checked
        // first, and the bottom include is checked only when the home include has none.
        if (this.includeMinapHome.hasPendingBindings()) {
            return true;
        }
        if (this.includeCardBottom.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 8 is the bit for a full invalidation. executeBindings never tests bits, so any
            // nonzero value only means a pass is pending.
            this.mDirtyFlags = 8;
        }
        // Both includes are invalidated before the rebind is requested, so the scheduled pass
        // finds them dirty.
        this.includeMinapHome.invalidateAll();
        this.includeCardBottom.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only property id 3, the activity variable, is accepted; any other id returns false.
        if (3 == variableId) {
            setActivity((NapbuHistoryActivity) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are observed, so field changes never schedule a rebind.
        return false;
    }
}
