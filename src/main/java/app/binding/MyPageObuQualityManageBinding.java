/*
 * Turns the OBU quality lookup layout into typed view fields and keeps its single include, a
 * back-button header, in step with it. The constructor maps nineteen slots once, passes them to
 * the base class, clears view tags and calls invalidateAll, so a first binding pass is scheduled.
 * The dirty flags are read and written only under this object's lock. invalidateAll and
 * bindActivity set bits and schedule a rebind, hasPendingBindings reads them, and executeBindings
 * clears them and then runs the include's pass.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.mypage.MyPageObuQualityManageActivity;

/**
 * Binding for the OBU quality lookup screen. The date and search views carry the ids the
 * activity switches on.
 */
public class MyPageObuQualityManageBinding extends MyPageObuQualityBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root, which also hosts include_top_back. That include's binding lands in
        // slot 13, tagged views fill 1 to 12, and the id-matched views fill 14 to 18.
        sIncludes = new ViewDataBinding.IncludedLayouts(19);
        sIncludes.setIncludes(0, new String[] {"include_top_back"}, new int[] {13}, new int[] {R.layout.include_top_back});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.btn_date_start, 14);
        sViewsWithIds.put(R.id.btn_date_end, 15);
        sViewsWithIds.put(R.id.btn_search, 16);
        sViewsWithIds.put(R.id.layout_date_start, 17);
        sViewsWithIds.put(R.id.layout_date_end, 18);
    }
    // dirty flag
    private long mDirtyFlags = -1L;

    public MyPageObuQualityManageBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }

    private MyPageObuQualityManageBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's parameter order, not slot order, so the Buttons
        // at 14 to 16 come first. The twelve TextView casts share one type, so a swapped index
        // still compiles but gives the wrong view to that field.
        super(bindingComponent, root, 1
            , (Button) bindings[14]
            , (Button) bindings[15]
            , (Button) bindings[16]
            , (LinearLayout) bindings[1]
            , (IncludeTopBackBinding) bindings[13]
            , (LinearLayout) bindings[17]
            , (LinearLayout) bindings[18]
            , (LinearLayout) bindings[0]
            , (ListView) bindings[2]
            , (TextView) bindings[3]
            , (TextView) bindings[4]
            , (TextView) bindings[5]
            , (TextView) bindings[6]
            , (TextView) bindings[7]
            , (TextView) bindings[8]
            , (TextView) bindings[9]
            , (TextView) bindings[10]
            , (TextView) bindings[11]
            , (TextView) bindings[12]
            );
        this.headerLayout.setTag(null);
        ((LinearLayout) bindings[0]).setTag(null);
        this.qualityList.setTag(null);
        this.nameView.setTag(null);
        this.countView.setTag(null);
        this.dateView.setTag(null);
        this.amountView.setTag(null);
        this.levelView.setTag(null);
        this.priceView.setTag(null);
        this.statusView.setTag(null);
        this.titleView.setTag(null);
        this.noticeView.setTag(null);
        this.typeView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x2L;
        }
        listInclude.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (listInclude.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void bindActivity(@Nullable MyPageObuQualityManageActivity activity) {
        // ORs in bit 0x1 so that an earlier 0x2 survives. For example, invalidateAll followed by
        // this call leaves 0x3, and hasPendingBindings stays true until the next pass.
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for every variable id, so an activity reaches this binding only through
        // bindActivity.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Flags are cleared under the lock before the include runs, so a bit set during the
        // include's pass stays set for the next pass.
        synchronized(this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(listInclude);
    }
}
