/*
 * Binds a menu layout that has no variables and no data. The constructor maps 23 slots (slot 0 the
 * root, slots 1 to 22 the views listed by id) and passes 22 typed views to the superclass. The
 * dirty flag exists only so hasPendingBindings() reports a pass as due between invalidateAll() and
 * executeBindings(). No view is changed in either method, and setVariable rejects every id.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ex.plus_hipasscard.R;

public class MenuBindingImpl extends MenuBinding {

    // Views
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewIdsMap = new SparseIntArray();

    static {
        viewIdsMap.put(R.id.txt_user_name_hp, 1);
        viewIdsMap.put(R.id.btn_menu_user_info_hp, 2);
        viewIdsMap.put(R.id.iv_menuAlarm, 3);
        viewIdsMap.put(R.id.btn_top_close_hp, 4);
        viewIdsMap.put(R.id.btn_menu_help_hp, 5);
        viewIdsMap.put(R.id.btn_menu_mypage_hp, 6);
        viewIdsMap.put(R.id.btn_main_logout, 7);
        viewIdsMap.put(R.id.btn_menu_minap_hp, 8);
        viewIdsMap.put(R.id.btn_menu_hipass_hp, 9);
        viewIdsMap.put(R.id.btn_menu_refund_hp, 10);
        viewIdsMap.put(R.id.btn_menu_manless_johoi, 11);
        viewIdsMap.put(R.id.btn_menu_ubpay_hp, 12);
        viewIdsMap.put(R.id.btn_menu_smart_toling, 13);
        viewIdsMap.put(R.id.btn_menu_nfc_hp, 14);
        viewIdsMap.put(R.id.btn_mcard, 15);
        viewIdsMap.put(R.id.layout_complaint, 16);
        viewIdsMap.put(R.id.btn_menu_obu_hp, 17);
        viewIdsMap.put(R.id.btn_push, 18);
        viewIdsMap.put(R.id.tv_hipass, 19);
        viewIdsMap.put(R.id.tv_privacy_policy, 20);
        viewIdsMap.put(R.id.iv_callcenter, 21);
        viewIdsMap.put(R.id.txt_version, 22);
    }

    @NonNull
    private final LinearLayout rootLayout;
    /**
     * All bits set, so hasPendingBindings() is true until executeBindings() first runs.
     */
    private long dirtyFlags = -1L;

    public MenuBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View view) {
        // The array size of 23 must exceed the highest slot in the map, 22, or that view would
        // fall outside the array.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 23, includedLayouts, viewIdsMap));
    }

    private MenuBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Zero observed local fields, matching onFieldChange, which returns false for any change.
        super(bindingComponent, view, 0
                , (Button) bindings[7]
                , (TextView) bindings[15]
                , (Button) bindings[5]
                , (TextView) bindings[9]
                , (TextView) bindings[11]
                , (TextView) bindings[8]
                , (Button) bindings[6]
                , (TextView) bindings[14]
                , (TextView) bindings[17]
                , (TextView) bindings[10]
                , (TextView) bindings[13]
                , (TextView) bindings[12]
                , (ImageView) bindings[2]
                , (TextView) bindings[18]
                , (ImageView) bindings[4]
                , (LinearLayout) bindings[21]
                , (ImageView) bindings[3]
                , (TextView) bindings[16]
                , (TextView) bindings[19]
                , (LinearLayout) bindings[20]
                , (TextView) bindings[1]
                , (TextView) bindings[22]
        );
        // The tag left for mapping is cleared once the root is in the array.
        rootLayout = (LinearLayout) bindings[0];
        rootLayout.setTag(null);
        setRootTag(view);
        // Sets the flag and requests the first pass.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        // Clearing the flag is all a pass does, because no view depends on data.
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // No includes exist, so only this binding's own flag is checked.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // One bit. executeBindings() never tests it; it only keeps hasPendingBindings() true until the next pass.
            dirtyFlags = 0x1L;
        }
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable is declared, so every id is rejected with false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no change triggers a rebind.
        return false;
    }
}
