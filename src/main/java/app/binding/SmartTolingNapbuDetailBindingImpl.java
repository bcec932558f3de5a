/*
 * Binds a detail screen of many TextViews and layouts, with an included top-back bar. The
 * constructor maps eighteen slots and schedules a first pass, which attaches a
 * PositionClickListener built around this binding to textTitle and runs the bar's bindings.
 * onItemClick finishes the activity stored by setActivity, read at click time. After construction,
 * pendingFlags is touched only under the binding's lock.
 */
package app.binding;

import android.app.Activity;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.napbu.SmartTolingNapbuDetailActivity;
import app.ui.listener.PositionClickListener;

/**
 * Implements PositionClickListener.PositionClickCallback, so clicks arrive in onItemClick with the listener's
 * id.
 */
public class SmartTolingNapbuDetailBindingImpl extends SmartTolingNapbuDetailBinding implements PositionClickListener.PositionClickCallback {


    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    private static final SparseIntArray viewIdsByIndex;
    // views
    private final LinearLayout rootLayout;
    // listeners
    private final View.OnClickListener clickListener;

    private long pendingFlags = -1L;

    static {
        // Eighteen entries to match the slot count. The view in slot 1 holds one include_top_back
        // layout, whose binding goes into slot 3.
        includedLayouts = new ViewDataBinding.IncludedLayouts(18);
        includedLayouts.setIncludes(1,
                new String[]{"include_top_back"},
                new int[]{3},
                new int[]{R.layout.include_top_back});
    }

    static {
        viewIdsByIndex = new SparseIntArray();
        viewIdsByIndex.put(
                R.id.layout_main, 4);
        viewIdsByIndex.put(
                R.id.textview_car_number, 5);
        viewIdsByIndex.put(
                R.id.textview_car_type, 6);
        viewIdsByIndex.put(
                R.id.textview_minap_date, 7);
        viewIdsByIndex.put(
                R.id.textview_entrance, 8);
        viewIdsByIndex.put(
                R.id.textview_exit, 9);
        viewIdsByIndex.put(
                R.id.textview_napbu_type, 10);
        viewIdsByIndex.put(
                R.id.textview_toll, 11);
        viewIdsByIndex.put(
                R.id.detail_refund_view, 12);
        viewIdsByIndex.put(
                R.id.refund_layout, 13);
        viewIdsByIndex.put(
                R.id.textview_refund_payment, 14);
        viewIdsByIndex.put(
                R.id.textview_napbu_date, 15);
        viewIdsByIndex.put(
                R.id.textview_total_amout, 16);
        viewIdsByIndex.put(
                R.id.layout_bottom, 17);
    }

    public SmartTolingNapbuDetailBindingImpl(DataBindingComponent bindingComponent,
            View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent,
                view, 18, includedLayouts, viewIdsByIndex));
    }

    private SmartTolingNapbuDetailBindingImpl(DataBindingComponent bindingComponent, View view,
            Object[] bindings) {
        // Arguments follow the superclass order, not slot order: title (slot 2), root (slot 0) as
        // layoutTop, then the include (slot 3). The TextViews from slot 5 on are in id-name order,
        // so textview_minap_date in slot 7 comes after textview_exit in slot 9.
        super(bindingComponent, view, 1
                , (TextView) bindings[2]
                , (LinearLayout) bindings[0]
                , (View) bindings[12]
                , (IncludeTopBackBinding) bindings[3]
                , (LinearLayout) bindings[17]
                , (LinearLayout) bindings[4]
                , (LinearLayout) bindings[13]
                , (TextView) bindings[5]
                , (TextView) bindings[6]
                , (TextView) bindings[8]
                , (TextView) bindings[9]
                , (TextView) bindings[7]
                , (TextView) bindings[15]
                , (TextView) bindings[10]
                , (TextView) bindings[14]
                , (TextView) bindings[11]
                , (TextView) bindings[16]
        );
        // initialize views
        this.textTitle.setTag(null);
        this.layoutTop.setTag(null);
        // Slot 1 is the inner layout that hosts the include, separate from the root in slot 0.
        this.rootLayout = (LinearLayout) bindings[1];
        this.rootLayout.setTag(null);
        setRootTag(view);
        // initialize listeners
        this.clickListener = new PositionClickListener(this, 1);
        // Must follow the listener's assignment, because the pass it schedules attaches that
        // listener.
        invalidateAll();
    }

    @Override
    public void setActivity(SmartTolingNapbuDetailActivity activity) {
        this.activity = activity;
        synchronized (this) {
            // Marks bit 0x2 under the lock. notifyPropertyChanged(3) then informs observers of
            // variable id 3, and requestRebind schedules a pass.
            pendingFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public final void onItemClick(int position, View v) {
        {
            // Read at click time; before setActivity runs it is null and the click is ignored.
            Activity variableActivity = activity;
            boolean javaLangObjectNull = (variableActivity) != (null);
            if (javaLangObjectNull) {
                variableActivity.finish();
            }
        }
    }

    @Override
    protected void executeBindings() {

        long dirtyFlags = 0;
        synchronized (this) {
            // Taking and zeroing the flags in one locked step keeps bits set during the pass for
            // the next one.
            dirtyFlags = pendingFlags;
            pendingFlags = 0;
        }

        // The value 4 is what invalidateAll assigns, so the title gets its listener on the first
        // pass and after each full invalidation.
        if ((dirtyFlags & 4) != 0) {
            this.textTitle.setOnClickListener(clickListener);
        }

        ViewDataBinding.executeBindingsOn(includeTopBar);

    }

    @Override
    public boolean hasPendingBindings() {

        synchronized (this) {
            if (pendingFlags != 0) {
                return true;
            }
        }

        if (includeTopBar.hasPendingBindings()) {
            return true;
        }

        return false;
    }

    @Override
    public void invalidateAll() {

        synchronized (this) {
            // Resetting to 4 and invalidating the bar makes the next pass redo both this binding
            // and the include.
            pendingFlags = 4;
        }
        includeTopBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (3 == variableId) {
            setActivity((SmartTolingNapbuDetailActivity) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
