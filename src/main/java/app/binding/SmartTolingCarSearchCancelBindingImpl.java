/*
 * Binds the smart tolling car search cancel layout. The static tables place two includes and
 * sixteen id-mapped views in a 21-slot array. The private constructor casts each slot for the base
 * class and keeps the two include containers itself. invalidateAll, hasPendingBindings and
 * executeBindings combine this binding's dirty bits with those of the two contained bindings.
 * setVariable routes id 3 to setActivity, which keeps nothing.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.addservice.SmartTolingCarSearchCancelActivity;

public class SmartTolingCarSearchCancelBindingImpl extends SmartTolingCarSearchCancelBinding {
    /**
     * 21 slots cover indices 0 to 20.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(21);
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags = -1L;
    @NonNull
    private final LinearLayout carSearchContainer;
    @NonNull
    private final LinearLayout bottomContainer;

    static {
        // The car search include inside view 1 lands at slot 3, and the card bottom include inside
        // view 2 lands at slot 4. The constructor casts those slots to the matching binding types.
        sIncludes.setIncludes(1, new String[]{"include_smart_toling_home_carsearch"}, new int[]{3},
                new int[]{R.layout.include_smart_toling_home_carsearch});
        sIncludes.setIncludes(2, new String[]{"include_card_bottom"}, new int[]{4},
                new int[]{R.layout.include_card_bottom});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layout_top, 5);
        sViewsWithIds.put(R.id.btn_hipass_main_back, 6);
        sViewsWithIds.put(R.id.btn_top_home, 7);
        sViewsWithIds.put(R.id.tvTopTitle, 8);
        sViewsWithIds.put(R.id.btn_guide, 9);
        sViewsWithIds.put(R.id.btn_top_menu, 10);
        sViewsWithIds.put(R.id.btn_check_all, 11);
        sViewsWithIds.put(R.id.btn_uncheck_all, 12);
        sViewsWithIds.put(R.id.txt_minap_result, 13);
        sViewsWithIds.put(R.id.layout_select_car, 14);
        sViewsWithIds.put(R.id.layout_search_result, 15);
        sViewsWithIds.put(R.id.listview_search_result, 16);
        sViewsWithIds.put(R.id.layout_search_result_no, 17);
        sViewsWithIds.put(R.id.hidden_minap, 18);
        sViewsWithIds.put(R.id.layout_bottom, 19);
        sViewsWithIds.put(R.id.btn_smart_cancel, 20);
    }

    public SmartTolingCarSearchCancelBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root once and fills the array that the private constructor reads by
        // index.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }

    private SmartTolingCarSearchCancelBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        // Local field count 2, one per include. The cast order must follow the base constructor's
        // parameters. For example, slot 11 (btn_check_all) and slot 12 (btn_uncheck_all) are both
        // Buttons, so reordering them would compile but swap them.
        super(bindingComponent, root, 2
                , (Button) bindings[11], (Button) bindings[9]
                , (ImageButton) bindings[6], (Button) bindings[20]
                , (Button) bindings[7], (Button) bindings[10]
                , (Button) bindings[12], (LinearLayout) bindings[0]
                , (LinearLayout) bindings[18], (IncludeCardBottomBinding) bindings[4]
                , (IncludeSmartTolingHomeCarsearchBinding) bindings[3], (LinearLayout) bindings[19]
                , (LinearLayout) bindings[15], (LinearLayout) bindings[17]
                , (LinearLayout) bindings[14], (LinearLayout) bindings[5]
                , (ListView) bindings[16], (TextView) bindings[8]
                , (TextView) bindings[13]
        );
        // topLayout is slot 0, the root; its tag is cleared along with the two containers' tags
        // below.
        this.topLayout.setTag(null);
        this.carSearchContainer = (LinearLayout) bindings[1];
        this.carSearchContainer.setTag(null);
        this.bottomContainer = (LinearLayout) bindings[2];
        this.bottomContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setActivity(@Nullable SmartTolingCarSearchCancelActivity activity) {
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Flags are cleared under the lock before the included bindings run, so bits set while
            // they run are not lost.
            mDirtyFlags = 0;
        }
        executeBindingsOn(listBinding);
        executeBindingsOn(menuTopBinding);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Checked one after another; the first pending binding ends the search with true.
        if (listBinding.hasPendingBindings()) {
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
                // 0x8 replaces the initial -1. The includes are then invalidated too, so the next
                // rebind covers all three.
                mDirtyFlags = 0x8L;
        }
        listBinding.invalidateAll();
        menuTopBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Id 3 is the only id consumed here; any other returns false.
        if (3 == variableId) {
            setActivity((SmartTolingCarSearchCancelActivity) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
