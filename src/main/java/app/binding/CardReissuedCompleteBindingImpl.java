/*
 * Binds a completion screen built from a top menu include and a bottom bar include, with a text
 * view and a next button held by the base class. The constructor maps seven slots, clears the
 * binding tags on the three container layouts and calls invalidateAll, which marks this binding
 * and both includes dirty. Each executeBindings pass clears the flag and then runs the two
 * included bindings. hasPendingBindings is true while this binding or either include still has
 * work. setVariable accepts the activity variable, but it is not stored.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.mcard.reissued.CardReissuedCompleteActivity;

public class CardReissuedCompleteBindingImpl extends CardReissuedCompleteBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // The include in slot 1 puts its binding in slot 3, and the include in slot 2 puts its
        // binding in slot 4. Those container views, with slot 0, become the three layout fields.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(
            1,
            new String[] {"include_card_menu_top"},
            new int[] {3},
            new int[] {R.layout.include_card_menu_top});
        sIncludes.setIncludes(
            2,
            new String[] {"include_card_bottom"},
            new int[] {4},
            new int[] {R.layout.include_card_bottom});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_complete, 5);
        sViewsWithIds.put(R.id.btn_next, 6);
    }

    /**
     * -1 keeps the binding reported as pending until invalidateAll replaces it with 8 during
     * construction.
     */
    private long mDirtyFlags = -1L;
    private final LinearLayout layoutTop;
    private final LinearLayout layoutMiddle;
    private final LinearLayout layoutBottom;

    public CardReissuedCompleteBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private CardReissuedCompleteBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2
            , (Button) bindings[6]
            , (IncludeCardBottomBinding) bindings[4]
            , (CardMenuTopBinding) bindings[3]
            , (TextView) bindings[5]
            );
        this.layoutTop = (LinearLayout) bindings[0];
        this.layoutTop.setTag(null);
        this.layoutMiddle = (LinearLayout) bindings[1];
        this.layoutMiddle.setTag(null);
        this.layoutBottom = (LinearLayout) bindings[2];
        this.layoutBottom.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setActivity(CardReissuedCompleteActivity activity) {
        // not used, ignore
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // Runs the includes' pending bindings in this same pass, includeTop first and then
        // bottomBar, so the included views update along with this one.
        ViewDataBinding.executeBindingsOn(includeTop);
        ViewDataBinding.executeBindingsOn(bottomBar);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A pending include alone is enough to report true, even after this binding's own flag is
        // cleared.
        if (includeTop.hasPendingBindings()) {
            return true;
        }
        if (bottomBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 8;
        }
        includeTop.invalidateAll();
        bottomBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true for id 3 so the caller treats the activity as handled, even though
        // setActivity drops it.
        if (3 == variableId) {
            setActivity((CardReissuedCompleteActivity) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
