/*
 * Concrete binding for a join step screen that maps its views into a five-slot array, stores them
 * through the base class and routes a click on the email text to the bound activity. The static
 * tables drive mapBindings, and the constructor casts the slots and builds one click listener.
 * Dirty bits in mDirtyFlags track what changed: 0x4 means a full invalidation and 0x2 means a new
 * activity. executeBindings consumes the bits, and onItemClick reads mActivity only when the click
 * happens.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.join.JoinBusinessStep5Activity;

public class JoinBusinessStep5Binding extends JoinBusinessStep5Base implements app.ui.listener.PositionClickListener.PositionClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Sized to the five binding slots; slot 1 (layoutInner) hosts the include_top_back layout,
        // which lands in slot 3.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(1, 
            new String[] {"include_top_back"},
            new int[] {3},
            new int[] {R.layout.include_top_back});
        sViewsWithIds = new android.util.SparseIntArray();
        // txt_user_name carries an id but no expression, so it goes to slot 4 and is passed to the
        // base class as a plain view.
        sViewsWithIds.put(R.id.txt_user_name, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout layoutInner;
    @NonNull
    private final android.widget.LinearLayout layoutOuter;
    // listeners
    private final android.view.View.OnClickListener mCallback8;

    public JoinBusinessStep5Binding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private JoinBusinessStep5Binding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 2, 3 and 4 go to the base class as the email text, the included top bar and the
        // user name; 1 is the local field count.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[2]
            , (app.binding.IncludeTopBackBinding) bindings[3]
            , (android.widget.TextView) bindings[4]
            );
        // Tags are cleared once the views are mapped into fields.
        this.businessEmailText.setTag(null);
        this.layoutOuter = (android.widget.LinearLayout) bindings[0];
        this.layoutOuter.setTag(null);
        this.layoutInner = (android.widget.LinearLayout) bindings[1];
        this.layoutInner.setTag(null);
        setRootTag(root);
        // listeners
        mCallback8 = new app.ui.listener.PositionClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so it replaces the all-ones initial value, because the
                // field initializer has already run when the constructor calls this.
                mDirtyFlags = 0x4L;
        }
        includeTop.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (includeTop.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setActivity(@Nullable JoinBusinessStep5Activity Activity) {
        this.mActivity = Activity;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // 3 is the same variable id that setVariable accepts for the activity.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a change that arrives during binding sets
            // new bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only the full-invalidation bit does view work; a new activity (0x2) needs none, since
        // the click reads mActivity each time.
        if ((dirtyFlags & 0x4L) != 0) {
            this.businessEmailText.setOnClickListener(mCallback8);
        }
        // Runs on every pass, whatever bits were set, so the included top bar is rebound too.
        executeBindingsOn(includeTop);
    }

    @Override
    public final void onItemClick(int index, android.view.View widget) {
        // activity != null
        boolean activityJavaLangObjectNull = false;
        // activity
        JoinBusinessStep5Activity activity = null;



        activity = this.mActivity;

        // setActivity may never have been called, so with no activity a click does nothing.
        activityJavaLangObjectNull = (activity) != (null);
        if (activityJavaLangObjectNull) {



            activity.goToMain();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any other variable id is rejected with false.
        if (3 == variableId) {
            setActivity((JoinBusinessStep5Activity) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
