package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.notice.NoticeActivity;

public class NoticeBindingImpl extends NoticeBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(7);

        sIncludes.setIncludes(1, new String[]{}, new int[]{}, new int[]{});
        sIncludes.setIncludes(2, new String[]{}, new int[]{}, new int[]{});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layout_main, 5);
        sViewsWithIds.put(R.id.listview_notice, 6);
    }
    private long mDirtyFlags = -1L;
    // views
    private final LinearLayout mboundView1;
    private final LinearLayout mboundView2;

    public NoticeBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private NoticeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2
            , (LinearLayout) bindings[0]
            , (BottomBarBaseBinding) bindings[3]
            , (CardBottomBinding2) bindings[4]
            , (LinearLayout) bindings[5]
            , (ListView) bindings[6]
            );
        this.headerLayout.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        s();
    }

    @Override
    public void setActivity(NoticeActivity Activity) {
        // the layout has no expressions that use the activity
    }

    @Override
    protected void j() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(this.titleBar);
        executeBindingsOn(this.menuTop);
    }
    @Override
    public boolean r() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (titleBar.r()) {
            return true;
        }
        if (menuTop.r()) {
            return true;
        }
        return false;
    }
    @Override
    public void s() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        titleBar.s();
        menuTop.s();
        y();
    }

}
