/*
 * Binds a layout of two clickable text views, a top bar include, popup containers with a car
 * number field, and two list views, and forwards clicks on the two text views to the activity.
 * textLabel's listener carries code 2 and textHint's carries code 1. onItemClick maps code 1 to
 * insertCar() and code 2 to goToMain(), and skips the call while no activity is set.
 * executeBindings() attaches the listeners only when invalidateAll() has set bit 0x4, as the
 * constructor does, and always runs the include's bindings.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ui.listener.PositionClickListener;
import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.join.JoinPersonalStep5Activity;

public class JoinPersonalStep5BindingImpl extends JoinPersonalStep5Binding implements PositionClickListener.PositionClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final LinearLayout mboundView1;
    @NonNull
    private final LinearLayout mboundView2;
    @Nullable
    private final View.OnClickListener mCallback1;
    @Nullable
    private final View.OnClickListener mCallback2;
    /**
     * All bits set until the first executeBindings().
     */
    private long mDirtyFlags = -1L;

    static {
        // Ten slots: 0 the root, 1 the include container, 2 and 3 the two text views, 4 the
        // include, and 5 to 9 the id-mapped views.
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        sIncludes.setIncludes(1, new String[]{"include_top_back"}, new int[]{4}, new int[]{R.layout.include_top_back});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layout_popup, 5);
        sViewsWithIds.put(R.id.layout_popup_top, 6);
        sViewsWithIds.put(R.id.edittext_popup_car_number, 7);
        sViewsWithIds.put(R.id.listview_car, 8);
        sViewsWithIds.put(R.id.listView, 9);
    }

    public JoinPersonalStep5BindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private JoinPersonalStep5BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass order: slot 3 comes first and slot 2 last, and list slot
        // 9 comes before 8.
        super(bindingComponent, root, 1
                , (TextView) bindings[3]
                , (EditText) bindings[7]
                , (IncludeTopBackBinding) bindings[4]
                , (LinearLayout) bindings[5]
                , (LinearLayout) bindings[6]
                , (ListView) bindings[9]
                , (ListView) bindings[8]
                , (TextView) bindings[2]
        );
        // The two text views get listeners, so their mapping tags are cleared along with the
        // containers'.
        this.textLabel.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[0];
        this.mboundView1.setTag(null);
        this.mboundView2 = (LinearLayout) bindings[1];
        this.mboundView2.setTag(null);
        this.textHint.setTag(null);
        this.setRootTag(root);
        // listeners
        this.mCallback1 = new PositionClickListener(this, 2);
        this.mCallback2 = new PositionClickListener(this, 1);
        this.invalidateAll();
    }

    @Override
    public void setActivity(@Nullable JoinPersonalStep5Activity Activity) {
        this.activity = Activity;
        synchronized (this) {
            // ORed, so a pending 0x4 is kept.
            mDirtyFlags |= 0x2L;
        }
        // Notifies property 3, the activity id also used in setVariable.
        this.notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public final void onItemClick(int positionCode, android.view.View callbackView) {
        // Codes other than 1 and 2 are ignored.
        switch (positionCode) {
            case 1: {
                // localize variables for thread safety
                final JoinPersonalStep5Activity activity = this.activity;
                boolean activityJavaLangObjectNull = false;


                activityJavaLangObjectNull = (activity) != (null);
                // An unset activity makes the click a no-op.
                if (activityJavaLangObjectNull) {


                    activity.insertCar();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                final JoinPersonalStep5Activity activity = this.activity;
                boolean activityJavaLangObjectNull = false;


                activityJavaLangObjectNull = (activity) != (null);
                if (activityJavaLangObjectNull) {


                    activity.goToMain();
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copy and clear under the lock. Bits set while the pass runs are kept for the next
            // one.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // Attached only on bit 0x4 from invalidateAll(), not on 0x2 from setActivity.
        if ((dirtyFlags & 0x4L) != 0) {
            this.textLabel.setOnClickListener(this.mCallback1);
            this.textHint.setOnClickListener(this.mCallback2);
        }
        // The include is bound on every pass.
        ViewDataBinding.executeBindingsOn(this.includeTopBar);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending also when only the include has work due.
        if (this.includeTopBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assignment drops any pending 0x2, which executeBindings() never reads.
            mDirtyFlags = 0x4L;
        }
        // The include is invalidated along with this binding.
        this.includeTopBar.invalidateAll();
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only id 3, the activity, is accepted.
        if (3 == variableId) {
            setActivity((JoinPersonalStep5Activity) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Changes to observed fields never trigger a rebind.
        return false;
    }
}
