/*
 * Binds a layout of buttons, text views, date rows and a list view, plus two included layouts,
 * without binding any values. The constructor maps 27 slots from the view tree and passes 25 of
 * them to the base binding by position. It keeps the two wrapper layouts at slots 1 and 2 that
 * hold the includes. executeBindings only clears the mask and runs tabMenu and periodMenu.
 * hasPendingBindings and invalidateAll check or reset the mask and then forward to the same two
 * includes, with the mask guarded by synchronizing on the binding.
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
import com.ex.plus_hipasscard.manless.ManLessNapbuHistoryActivity;

public class ManLessNapbuHistoryBindingImpl extends ManLessNapbuHistoryBinding {

    /**
     * Slot 1 wraps include_manlessminap_home, which is bound into slot 3, and slot 2 wraps
     * include_bottom_btn, which is bound into slot 4.
     */
    private static final ViewDataBinding.IncludedLayouts includes;
    private static final SparseIntArray viewsById;
    /**
     * Starts at -1, but the constructor's invalidateAll replaces it with 8; zero means nothing is
     * pending here.
     */
    private long dirtyFlags = -1;

    private final LinearLayout headerLayout;
    private final LinearLayout footerLayout;

    static {
        // Twenty-seven slots: 0 is layoutSearch, 1 and 2 hold the includes, 3 and 4 are the included
        // bindings, and 5 to 26 are views found by id. The highest id slot plus one must equal
        // this count and the one passed to mapBindings.
        includes = new ViewDataBinding.IncludedLayouts(27);
        includes.setIncludes(1, new String[]{"include_manlessminap_home"},
                                                        new int[] {3}, new int[]{R.layout.include_manlessminap_home});
        includes.setIncludes(2, new String[]{"include_bottom_btn"},
                new int[]{4}, new int[]{R.layout.include_bottom_btn});
        viewsById = new SparseIntArray();
        viewsById.put(R.id.layout_top, 5);
        viewsById.put(R.id.btn_hipass_main_back, 6);
        viewsById.put(R.id.btn_top_home, 7);
        viewsById.put(R.id.tvTopTitle, 8);
        viewsById.put(R.id.btn_guide, 9);
        viewsById.put(R.id.btn_top_menu, 10);
        viewsById.put(R.id.btn_select_car, 11);
        viewsById.put(R.id.layout_date_start, 12);
        viewsById.put(R.id.txt_date_start, 13);
        viewsById.put(R.id.btn_date_start, 14);
        viewsById.put(R.id.layout_date_end, 15);
        viewsById.put(R.id.txt_date_end, 16);
        viewsById.put(R.id.btn_date_end, 17);
        viewsById.put(R.id.btn_search, 18);
        viewsById.put(R.id.btn_check_all, 19);
        viewsById.put(R.id.btn_uncheck_all, 20);
        viewsById.put(R.id.totalCntMoney, 21);
        viewsById.put(R.id.layout_search_result, 22);
        viewsById.put(R.id.listview_search_result, 23);
        viewsById.put(R.id.layout_search_result_no, 24);
        viewsById.put(R.id.layout_bottom, 25);
        viewsById.put(R.id.btn_print, 26);
    }

    public ManLessNapbuHistoryBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The count of 27 matches the IncludedLayouts size, so every slot up to 26, btn_print, has
        // room.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 27, includes, viewsById));
    }

    private ManLessNapbuHistoryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local observed fields are declared for the base class. The casts follow the
        // superclass parameter order, not slot order: the first argument is slot 19,
        // btn_check_all, and the single ImageButton is slot 6, btn_hipass_main_back.
        super(bindingComponent, root, 2,
                (Button) bindings[19], (Button) bindings[17], (Button) bindings[14], (Button) bindings[9],
                (ImageButton) bindings[6], (Button) bindings[26], (Button) bindings[18], (Button) bindings[11],
                (Button) bindings[7], (Button) bindings[10], (Button) bindings[20], (LinearLayout) bindings[0],
                (IncludeManLessMinapHomeBinding) bindings[3], (IncludeBottomBtnBinding) bindings[4], (LinearLayout) bindings[25],
                (LinearLayout) bindings[15], (LinearLayout) bindings[12], (LinearLayout) bindings[22], (LinearLayout) bindings[24],
                (LinearLayout) bindings[5], (ListView) bindings[23], (TextView) bindings[21], (TextView) bindings[8],
                (TextView) bindings[16], (TextView) bindings[13]);
        // Clears the tag mapBindings used to find each of these three views once they are held.
        this.layoutSearch.setTag(null);
        this.headerLayout = (LinearLayout) bindings[1];
        this.headerLayout.setTag(null);
        this.footerLayout = (LinearLayout) bindings[2];
        this.footerLayout.setTag(null);
        setRootTag(root);
        // Marks this binding and both includes dirty, so the first pass runs after construction.
        invalidateAll();
    }

    /**
     * The activity is accepted but neither stored nor marked dirty, so setting it requests no
     * rebind.
     */
    @Override
    public void setActivity(ManLessNapbuHistoryActivity activity) {
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
        // Both included bindings apply their pending changes as part of this pass.
        ViewDataBinding.executeBindingsOn(this.tabMenu);
        ViewDataBinding.executeBindingsOn(this.periodMenu);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        // Either include being pending makes the whole binding pending; this is checked after the
        // binding's own mask.
        if (this.tabMenu.hasPendingBindings()) {
            return true;
        }
        if (this.periodMenu.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 8 is assigned, so any other bits are replaced.
            this.dirtyFlags = 8;
        }
        this.tabMenu.invalidateAll();
        this.periodMenu.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only id 3, the activity, is consumed; other ids return false.
        if (3 == variableId) {
            setActivity((ManLessNapbuHistoryActivity) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed field changes are handled, so this never requests a rebind.
        return false;
    }
}
