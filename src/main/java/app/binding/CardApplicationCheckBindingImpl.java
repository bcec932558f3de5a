/*
 * Binds the card application check layout. The static tables tell mapBindings where each view and
 * each of the two included layouts sits in the bindings array. The private constructor hands those
 * slots to the base class, and invalidateAll, hasPendingBindings and executeBindings keep this
 * binding's dirty bits in step with the two included bindings. This binding has no expressions of
 * its own, so a rebind only clears its flags and forwards to the includes. setVariable accepts the
 * activity variable, but setActivity keeps nothing.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.mcard.application.CardApplicationCheckActivity;

public class CardApplicationCheckBindingImpl extends CardApplicationCheckBinding {
    /**
     * Sized 11 to match the bindings array, so every index used below (0 to 10) must be less than
     * it.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(11);
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags = -1L;

    static {
        // The include inside the view at index 1 is stored at slot 3, which the constructor casts
        // to CardMenuTopBinding. Likewise, the include inside index 2 lands at slot 4 as
        // IncludeCardBottomBinding.
        sIncludes.setIncludes(1, new String[]{"include_card_menu_top"}, new int[]{3},
                new int[]{R.layout.include_card_menu_top});
        sIncludes.setIncludes(2, new String[]{"include_card_bottom"}, new int[]{4},
                new int[]{R.layout.include_card_bottom});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_excard, 5);
        sViewsWithIds.put(R.id.a_card_count, 6);
        sViewsWithIds.put(R.id.b_card_count, 7);
        sViewsWithIds.put(R.id.address, 8);
        sViewsWithIds.put(R.id.address_detail, 9);
        sViewsWithIds.put(R.id.btn_ok, 10);
    }

    public CardApplicationCheckBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root once and returns an 11-slot array whose positions follow the
        // tables above; the private constructor relies on those positions for every cast.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    @Override
    public void setActivity(@Nullable CardApplicationCheckActivity activity) {
    }

    private CardApplicationCheckBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        // The 2 is the local field count, one per included binding. onFieldChange returns false
        // for both, so their changes never mark this binding dirty.
        super(bindingComponent, root, 2
                , (TextView) bindings[6], (TextView) bindings[8]
                , (TextView) bindings[9], (TextView) bindings[7]
                , (LinearLayout) bindings[2], (Button) bindings[10]
                , (ConstraintLayout) bindings[0], (LinearLayout) bindings[1]
                , (IncludeCardBottomBinding) bindings[4], (CardMenuTopBinding) bindings[3]
                , (ImageView) bindings[5]
        );
        // Clears the tags mapBindings used to locate these views, so they are not matched again.
        this.infoLayout.setTag(null);
        this.contentLayout.setTag(null);
        this.footerLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces whatever bits were set, including the initial -1, with 0x8, then
                // invalidates both includes so the next rebind refreshes all three.
                mDirtyFlags = 0x8L;
        }
        includeBottom.invalidateAll();
        bindingCardTop.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Its own flags are read under the lock; the included bindings are asked afterwards,
            // outside it, and the first pending one returns true.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (includeBottom.hasPendingBindings()) {
            return true;
        }
        if (bindingCardTop.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Flags are cleared before the includes run, so any bit set while they run is kept for
            // the next pass.
            mDirtyFlags = 0;
        }
        executeBindingsOn(includeBottom);
        executeBindingsOn(bindingCardTop);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only id 3 is handled: it is routed to setActivity and reported as consumed, while any
        // other id returns false.
        if (3 == variableId) {
            setActivity((CardApplicationCheckActivity) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
