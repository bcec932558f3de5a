/*
 * Maps a layout with a home-style top bar, a card-style bottom include, a search result area and a
 * query button into superclass fields. Both includes are invalidated, checked for pending work and
 * bound whenever this binding is. Apart from those includes, no view gets a value or listener
 * here. The dirty flags only mark whether a pass is pending.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.mypage.MyPageObuActivity;

public class MyPageObuBindingImpl extends MyPageObuBinding  {

    private static final IncludedLayouts includedLayouts;
    private static final SparseIntArray viewsWithIds;
    // views
    private final android.widget.LinearLayout layoutMain;
    private final android.widget.LinearLayout layoutBottom2;
    private long mDirtyFlags = -1L;
    // include
    static {
        // The array has 10 slots. Slots 0 to 2 are tagged views, 3 and 4 hold the two include
        // bindings, and 5 to 9 are id-mapped views.
        includedLayouts = new IncludedLayouts(10);
        // The include_top_home layout nested in the view at slot 1 fills slot 3, and
        // include_card_bottom nested in slot 2 fills slot 4.
        includedLayouts.setIncludes(1,
                new String[] {"include_top_home"},
                new int[] {3},
                new int[] {R.layout.include_top_home});
        includedLayouts.setIncludes(2,
                new String[] {"include_card_bottom"},
                new int[] {4},
                new int[] {R.layout.include_card_bottom});
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.layout_search_result, 5);
        viewsWithIds.put(R.id.listview_search_result, 6);
        viewsWithIds.put(R.id.layout_search_result_no, 7);
        viewsWithIds.put(R.id.layout_bottom, 8);
        viewsWithIds.put(R.id.btn_query, 9);
    }

    public MyPageObuBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills the 10-slot array in one pass over the view tree, using the include
        // table and id map above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, includedLayouts, viewsWithIds  ));
    }
    private MyPageObuBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count here is 2. Casts must match the layout's view types or
        // construction throws ClassCastException.
        super(bindingComponent, root, 2
            , (android.widget.Button) bindings[9]
            , (android.widget.LinearLayout) bindings[0]
            , (IncludeTopHomeBinding) bindings[3]
            , (IncludeCardBottomBinding) bindings[4]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.ListView) bindings[6]
            );
        // Slots 0 to 2 were found by tag, so exactly those three views have their tags cleared
        // once mapped.
        this.layoutContent.setTag(null);
        this.layoutMain = (android.widget.LinearLayout) bindings[1];
        this.layoutMain.setTag(null);
        this.layoutBottom2 = (android.widget.LinearLayout) bindings[2];
        this.layoutBottom2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Full invalidation is bit 8 in this binding. Bit values are chosen per binding, so
            // numbers seen in other bindings do not apply here.
            mDirtyFlags = 8l;
        }
        // Both includes are invalidated, so a full rebind refreshes the top bar and the bottom bar
        // together.
        titleBar.invalidateAll();
        includeCardBottom.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending if the local flags are nonzero; otherwise the top bar is asked, then the bottom
        // include. The first one found pending answers true.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (titleBar.hasPendingBindings()) {
            return true;
        }
        if (includeCardBottom.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setActivity(MyPageObuActivity Activity) {
    }

    @Override
    protected void executeBindings() {
        // Zeroing the flags is the whole local pass, since no view here takes a value from the
        // binding.
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // The top bar's pending bindings run before the bottom include's.
        ViewDataBinding.executeBindingsOn(titleBar);
        ViewDataBinding.executeBindingsOn(includeCardBottom);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Id 3 is cast to the activity type and passed on. Any other id returns false.
        if (3 == variableId) {
            setActivity((MyPageObuActivity) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
