/*
 * Implements the binding for a screen with a header bar, selection and check buttons, a result
 * list with an empty state, several containers and buttons, and two included layouts. mapBindings
 * fills a 30-slot array from tagged views, ID-mapped views and the includes. The private
 * constructor casts 28 slots into the base class and keeps slots 1 and 2, the parents of the
 * includes, in private fields. invalidateAll, executeBindings and hasPendingBindings share
 * mDirtyFlags and forward to the two include bindings, while the activity passed in is neither
 * stored nor applied.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.minap.SmartTolingJohoiActivity;

public class SmartTolingJohoiBindingImpl extends SmartTolingJohoiBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = new ViewDataBinding.IncludedLayouts(30);
    @Nullable
    private static final SparseIntArray viewsById;


    /**
     * Starts with all bits set; the constructor's invalidateAll sets it to 0x8, executeBindings
     * clears it to 0, and nothing else here changes it.
     */
    private long mDirtyFlags = -1L;

    /**
     * Slots 1 and 2 are not passed to the base constructor, so they are held here; they are the
     * parents of the two includes in the IncludedLayouts table.
     */
    private final LinearLayout layoutMinap;
    private final LinearLayout layoutRefund;


    static {
        // Example: the include_smart_toling_home layout inside the view at slot 1 gets its binding
        // in slot 3, which the constructor casts to IncludeSmartTolingHomeBinding. The bottom
        // include inside slot 2 lands in slot 4.
        includes.setIncludes(1, new String[]{"include_smart_toling_home"}, new int[]{3}, new int[]{R.layout.include_smart_toling_home});
        includes.setIncludes(2, new String[]{"include_card_bottom"}, new int[]{4}, new int[]{R.layout.include_card_bottom});
        // Views without binding tags are found by ID and put in slots 5 to 29; together with slots
        // 0 to 4 they fill all 30 slots.
        viewsById = new SparseIntArray();
        viewsById.put(R.id.layout_top, 5);
        viewsById.put(R.id.btn_hipass_main_back, 6);
        viewsById.put(R.id.btn_top_home, 7);
        viewsById.put(R.id.tvTopTitle, 8);
        viewsById.put(R.id.btn_guide, 9);
        viewsById.put(R.id.btn_top_menu, 10);
        viewsById.put(R.id.layout_select_car, 11);
        viewsById.put(R.id.btn_select_car, 12);
        viewsById.put(R.id.btn_check_all, 13);
        viewsById.put(R.id.btn_uncheck_all, 14);
        viewsById.put(R.id.txt_minap_result, 15);
        viewsById.put(R.id.layout_search_result, 16);
        viewsById.put(R.id.listview_search_result, 17);
        viewsById.put(R.id.layout_search_result_no, 18);
        viewsById.put(R.id.txt_noitems, 19);
        viewsById.put(R.id.hidden_minap, 20);
        viewsById.put(R.id.minap_hidden, 21);
        viewsById.put(R.id.minap_start, 22);
        viewsById.put(R.id.hidden_refund, 23);
        viewsById.put(R.id.refund_hidden, 24);
        viewsById.put(R.id.refund_start, 25);
        viewsById.put(R.id.layout_refund_card, 26);
        viewsById.put(R.id.imageView, 27);
        viewsById.put(R.id.layout_bottom, 28);
        viewsById.put(R.id.btn_minap_napbu, 29);
    }

    public SmartTolingJohoiBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 30 is the array size, one more than 29, the highest slot number in viewsById.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 30, includes, viewsById));
    }

    private SmartTolingJohoiBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2
                , (android.widget.Button) bindings[13]
                , (android.widget.Button) bindings[9]
                , (android.widget.ImageButton) bindings[6]
                , (android.widget.Button) bindings[29]
                , (android.widget.Button) bindings[12]
                , (android.widget.Button) bindings[7]
                , (android.widget.Button) bindings[10]
                , (android.widget.Button) bindings[14]
                , (android.widget.LinearLayout) bindings[0]
                , (android.widget.LinearLayout) bindings[20]
                , (android.widget.LinearLayout) bindings[23]
                , (android.widget.ImageView) bindings[27]
                , (IncludeSmartTolingHomeBinding) bindings[3]
                , (IncludeCardBottomBinding) bindings[4]
                , (android.widget.LinearLayout) bindings[28]
                , (android.widget.LinearLayout) bindings[26]
                , (android.widget.LinearLayout) bindings[16]
                , (android.widget.LinearLayout) bindings[18]
                , (android.widget.LinearLayout) bindings[11]
                , (android.widget.LinearLayout) bindings[5]
                , (android.widget.ListView) bindings[17]
                , (android.widget.TextView) bindings[21]
                , (android.widget.Button) bindings[22]
                , (android.widget.TextView) bindings[24]
                , (android.widget.Button) bindings[25]
                , (android.widget.TextView) bindings[8]
                , (android.widget.TextView) bindings[15]
                , (android.widget.TextView) bindings[19]
        );
        this.layoutHeader.setTag(null);
        this.layoutMinap = (android.widget.LinearLayout) bindings[1];
        this.layoutMinap.setTag(null);
        this.layoutRefund = (android.widget.LinearLayout) bindings[2];
        this.layoutRefund.setTag(null);
        // setRootTag stores this binding on the root view, so the library can look it up from that
        // view later.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Discards the activity and raises no dirty bit or notification, so setVariable with id 3 has
     * no visible effect.
     */
    @Override
    public void setActivity(SmartTolingJohoiActivity activity) {

    }

    @Override
    protected void executeBindings() {
        // The flags are cleared under the lock but not read, because no bit selects a view update;
        // the pass only forwards to the includes.
        synchronized (this) {
            mDirtyFlags = 0;
        }

        executeBindingsOn(includeListHeader);
        executeBindingsOn(includeTop);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (includeListHeader.hasPendingBindings()) {
            return true;
        }
        if (includeTop.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any nonzero value keeps hasPendingBindings true until the next pass. Both include
            // bindings are invalidated too, so they rerun when executeBindingsOn reaches them.
            mDirtyFlags = 0x8L;
        }
        includeListHeader.invalidateAll();
        includeTop.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Variable id 3 is the only one handled; passing an object that is not the activity here
        // throws ClassCastException.
        if (3 == variableId) {
            setActivity((SmartTolingJohoiActivity) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
