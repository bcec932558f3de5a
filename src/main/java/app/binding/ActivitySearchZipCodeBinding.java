/*
 * Binds the zip-code search layout and wires three buttons to the SearchZipCodeActivity held in
 * the activity variable. The constructor builds one PositionClickListener per button, each with
 * its own number, and executeBindings attaches them when bit 0x4 is set. A click comes back
 * through onItemClick, which picks the activity method by that number. The callbacks read
 * this.activity at click time, so setActivity can swap the target without reattaching the
 * listeners, and a click made before any activity is set does nothing.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.join.SearchZipCodeActivity;
import app.ui.listener.PositionClickListener;

public class ActivitySearchZipCodeBinding extends SearchZipCodeBinding implements PositionClickListener.PositionClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Thirteen slots: slot 1 holds the include_top_back layout, whose binding lands in slot 5,
        // and slots 6 to 12 are the id views. Slots 2 to 4 appear in neither map, so mapBindings
        // finds those views through their binding tags.
        sIncludes = new ViewDataBinding.IncludedLayouts(13);
        sIncludes.setIncludes(
            1,
            new String[]{"include_top_back"},
            new int[]{5},
            new int[]{R.layout.include_top_back});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.edt_search_addr, 6);
        sViewsWithIds.put(R.id.txt_road_addr, 7);
        sViewsWithIds.put(R.id.txt_jibun_addr, 8);
        sViewsWithIds.put(R.id.txt_zip_code, 9);
        sViewsWithIds.put(R.id.layout_search_result, 10);
        sViewsWithIds.put(R.id.listview_search_result, 11);
        sViewsWithIds.put(R.id.layout_search_result_no, 12);
    }

    // views
    private final LinearLayout mRootLayout;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    // listeners
    private final View.OnClickListener mCallback3;
    /**
     * Each listener is created once and reused by every binding pass, and its number is the case
     * that onItemClick runs.
     */
    private final View.OnClickListener mCallback1;
    private final View.OnClickListener mCallback2;

    public ActivitySearchZipCodeBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private ActivitySearchZipCodeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves one local observable field in the base class, and slot 5 is cast to the
        // include_top_back binding type.
        super(bindingComponent, root, 1
            , (Button) bindings[3]
            , (Button) bindings[2]
            , (Button) bindings[4]
            , (LinearLayout) bindings[0]
            , (EditText) bindings[6]
            , (IncludeTopBackBinding) bindings[5]
            , (LinearLayout) bindings[10]
            , (LinearLayout) bindings[12]
            , (ListView) bindings[11]
            , (TextView) bindings[8]
            , (TextView) bindings[7]
            , (TextView) bindings[9]
        );
        // Clears the binding tags that mapBindings read on these views, now that each one is
        // reachable through its field.
        this.btnSearch.setTag(null);
        this.btnClose.setTag(null);
        this.btnBack.setTag(null);
        this.layoutSearch.setTag(null);
        mRootLayout = (LinearLayout) bindings[1];
        mRootLayout.setTag(null);
        setRootTag(root);
        // The listeners are built after setRootTag and before invalidateAll, so they exist by the
        // time the first pass attaches them.
        mCallback3 = new PositionClickListener(this, 3);
        mCallback1 = new PositionClickListener(this, 1);
        mCallback2 = new PositionClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void setActivity(SearchZipCodeActivity activity) {
        // The activity is stored before the flag is raised, so any pass or click that follows sees
        // the new value.
        this.activity = activity;
        synchronized (this) {
            // Bit 0x2 marks the activity as changed. executeBindings tests only 0x4, so this bit
            // just keeps hasPendingBindings true until the next pass clears it.
            mDirtyFlags |= 0x2L;
        }
        // property id of the activity variable
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public final void onItemClick(int position, View v) {
        // Example: btnSearch carries mCallback2, so a tap on it arrives here as position 2 and
        // calls searchAddress. btnClose maps to 1 and cancel, and btnBack maps to 3 and
        // finishWithSelection.
        switch(position) {
            case 1: {
                SearchZipCodeActivity activity = this.activity;
                // The field is read into a local once, so the null check and the call use the same
                // reference. When no activity is set, the tap is dropped.
                boolean activityJavaLangObjectNull = false;


                activityJavaLangObjectNull = (activity) != (null);


                if (activityJavaLangObjectNull) {


                    activity.cancel();
                }
                break;
            }
            case 2: {
                SearchZipCodeActivity activity = this.activity;
                boolean activityJavaLangObjectNull = false;


                activityJavaLangObjectNull = (activity) != (null);


                if (activityJavaLangObjectNull) {


                    activity.searchAddress();
                }
                break;
            }
            case 3: {
                SearchZipCodeActivity activity = this.activity;
                boolean activityJavaLangObjectNull = false;


                activityJavaLangObjectNull = (activity) != (null);


                if (activityJavaLangObjectNull) {


                    activity.finishWithSelection();
                }
                break;
            }
        }
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // 0x4 comes only from invalidateAll or the all-ones starting value. The listeners are
        // therefore attached on the first pass and after full invalidations, not after
        // setActivity.
        if ((dirtyFlags & 0x4L) != 0) {
            this.btnSearch.setOnClickListener(mCallback2);
            this.btnClose.setOnClickListener(mCallback1);
            this.btnBack.setOnClickListener(mCallback3);
        }
        // The include's pending bindings run after the listeners are attached.
        executeBindingsOn(this.layoutTitle);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the title include also counts, so a pass is still wanted when only the
        // include is dirty.
        if (layoutTitle.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This assigns rather than ORs, so a pending 0x2 from setActivity is dropped; no pass
            // tests that bit, so nothing changes as a result.
            mDirtyFlags = 0x4L;
        }
        layoutTitle.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Id 3 is the activity variable; any other id is refused with false.
        if (3 == variableId) {
            setActivity((SearchZipCodeActivity) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are watched, so field changes never cause a rebind.
        return false;
    }
}
