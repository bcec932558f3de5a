/*
 * Binds a search screen with a text input, two TextView search controls, an ImageView, a list view
 * and an included top-back bar. The constructor maps ten slots, passes them to the superclass and
 * schedules a first pass. Each pass clears this binding's flags and then runs any pending bindings
 * of the included bar. hasPendingBindings and invalidateAll likewise cover both this binding and
 * the bar, keeping the two in step.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.recommend.RecommendActivity;

public class RecommendActivityBinding extends RecommendBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    private static final SparseIntArray viewIdsByIndex;
    // views
    private final LinearLayout rootLayout;
    private long pendingFlags = -1L;

    static {
        // Sized to the ten slots. setIncludes says the view in slot 1 holds one include_top_back
        // layout, whose binding is stored in slot 2.
        includedLayouts = new ViewDataBinding.IncludedLayouts(10);
        includedLayouts.setIncludes(1,
                new String[]{"include_top_back"},
                new int[]{2},
                new int[]{R.layout.include_top_back});
    }

    static {
        viewIdsByIndex = new SparseIntArray();
        viewIdsByIndex.put(
                R.id.layout_main, 3);
        viewIdsByIndex.put(
                R.id.layout_search, 4);
        viewIdsByIndex.put(
                R.id.edittext_recommend, 5);
        viewIdsByIndex.put(
                R.id.btn_select_car, 6);
        viewIdsByIndex.put(
                R.id.btn_search, 7);
        viewIdsByIndex.put(
                R.id.btn_search_location, 8);
        viewIdsByIndex.put(
                R.id.listView, 9);
    }

    public RecommendActivityBinding(DataBindingComponent bindingComponent,
            View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent,
                view, 10, includedLayouts, viewIdsByIndex));
    }

    private RecommendActivityBinding(DataBindingComponent bindingComponent, View view,
            Object[] bindings) {
        // One observable field slot is reserved, though onFieldChange never asks for a rebind. The
        // casts follow the superclass order, so slot 0 (the root) is the fourth argument and the
        // bar's binding from slot 2 is the sixth.
        super(bindingComponent, view, 1
                , (TextView) bindings[7]
                , (TextView) bindings[8]
                , (ImageView) bindings[6]
                , (LinearLayout) bindings[0]
                , (EditText) bindings[5]
                , (IncludeTopBackBinding) bindings[2]
                , (LinearLayout) bindings[3]
                , (LinearLayout) bindings[4]
                , (ListView) bindings[9]
        );
        // initialize views
        this.layoutRoot.setTag(null);
        // Slot 1 is the inner LinearLayout that hosts the include, distinct from the root in slot
        // 0 that the superclass holds as layoutRoot.
        this.rootLayout = (LinearLayout) bindings[1];
        this.rootLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void setActivity(RecommendActivity Activity) {
    }

    @Override
    protected void executeBindings() {

        synchronized (this) {
            pendingFlags = 0;
        }

        // Runs the included bar's pending bindings within this pass, so its views update alongside
        // this binding's.
        ViewDataBinding.executeBindingsOn(includeTopBar);

    }

    @Override
    public boolean hasPendingBindings() {

        synchronized (this) {
            if (pendingFlags != 0) {
                return true;
            }
        }

        // A pending change in the included bar alone is enough to report this binding as dirty.
        if (includeTopBar.hasPendingBindings()) {
            return true;
        }

        return false;
    }

    @Override
    public void invalidateAll() {

        synchronized (this) {
            // The value 4 is bit 0x4. Invalidating the bar as well makes the next pass redo both
            // bindings.
            pendingFlags = 4;
        }
        includeTopBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Id 3 is handed to setActivity and reported as taken; any other id returns false.
        if (3 == variableId) {
            setActivity((RecommendActivity) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
