/*
 * Binds the card push-settings screen; its only behaviour is to route clicks on pushToggle to the
 * activity. The constructor maps ten slots, wraps this object in a PositionClickListener with
 * source id 1, and calls invalidateAll. The 8L flag that invalidateAll sets makes the first
 * executeBindings attach that listener. setActivity stores the activity that onItemClick reads at
 * click time, so the activity may be set or replaced after the listener is already attached.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.databinding.ViewDataBinding;

import app.ui.listener.PositionClickListener;

import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.mcard.push.CardPushActivity2;

public class CardPushBindingImpl extends CardPushBinding implements PositionClickListener.PositionClickCallback {

    private static final ViewDataBinding.IncludedLayouts includes;
    private static final SparseIntArray viewIds;

    static {
        // Includes sit in slots 1 and 3 (the containers) and 4 and 5 (their bindings); slot 2 is
        // the ToggleButton, which has no entry in viewIds, and slots 6 to 9 come from viewIds.
        includes = new ViewDataBinding.IncludedLayouts(10);
        includes.setIncludes(1
                , new String[] {"include_card_menu_top"}
                , new int[] {4}
                , new int[] {R.layout.include_card_menu_top});
        includes.setIncludes(3
                , new String[] {"include_card_bottom"}
                , new int[] {5}
                , new int[] {R.layout.include_card_bottom});
        viewIds = new SparseIntArray();
        viewIds.put(R.id.basicInfo, 6);
        viewIds.put(R.id.tv_btn_use_card_history, 7);
        viewIds.put(R.id.listview_card, 8);
        viewIds.put(R.id.listview_car, 9);
    }


    /**
     * Bits: 8L asks for the full pass that attaches the listener, 4L records an activity change;
     * -1L sets both until invalidateAll narrows it to 8L.
     */
    private long dirtyFlags = -1L;

    private final LinearLayout llTop;

    private final LinearLayout llBottom;

    private final View.OnClickListener mCallback2;

    public CardPushBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, includes, viewIds));
    }
    private CardPushBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2
                , (android.widget.LinearLayout) bindings[6]
                , (android.widget.LinearLayout) bindings[0]
                , (IncludeCardBottomBinding) bindings[5]
                , (CardMenuTopBinding) bindings[4]
                , (ListView) bindings[9]
                , (ListView) bindings[8]
                , (android.widget.ToggleButton) bindings[2]
                , (android.widget.Button) bindings[7]
                );
        rootLayout.setTag(null);
        this.llTop = (LinearLayout) bindings[1];
        this.llTop.setTag(null);
        this.llBottom = (LinearLayout) bindings[3];
        this.llBottom.setTag(null);
        pushToggle.setTag(null);
        setRootTag(root);
        // Created before invalidateAll so the field is assigned when the scheduled first pass
        // attaches it; onItemClick ignores the id, so every click from this listener goes to
        // onPushToggleChanged.
        mCallback2 = new PositionClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending while flags remain set or either include has unbound changes.
        synchronized(this) {
            if(dirtyFlags != 0) {
                return true;
            }
        }
        if(includeBottom.hasPendingBindings()) {
            return true;
        }
        if(includeTop.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 8L;
        }
        includeBottom.invalidateAll();
        includeTop.invalidateAll();
        requestRebind();
    }

    @Override
    public void setActivity(CardPushActivity2 Activity) {
        this.mActivity = Activity;
        synchronized(this) {
            // Only 4L is set, and executeBindings tests 8L alone, so a new activity does not
            // re-attach the listener. The listener reads this.mActivity on every click instead.
            dirtyFlags |= 4L;
        }
        // Notifies observers of property 3, the same id setVariable treats as the activity.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public final void onItemClick(int sourceId, android.view.View callbackArg_0) {
        // activity
        CardPushActivity2 activity = this.mActivity;
        // activity != null
        boolean activityJavaLangObjectNull = false;



        // A null activity turns the click into a no-op instead of a NullPointerException; clicks
        // before setActivity end here.
        activityJavaLangObjectNull = (activity) != (null);
        if (activityJavaLangObjectNull) {




            activity.onPushToggleChanged();
        }
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and clears the flags under the lock, so a change made during the pass stays
            // pending for the next one.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        if ((dirtyFlags & 8L) != 0) {
                    // attach the click listener on the first binding pass
                    this.pushToggle.setOnClickListener(mCallback2);
        }
        ViewDataBinding.executeBindingsOn(includeBottom);
        ViewDataBinding.executeBindingsOn(includeTop);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Id 3 routes to setActivity; other ids return false.
        if (3 == variableId) {
            setActivity((CardPushActivity2) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
