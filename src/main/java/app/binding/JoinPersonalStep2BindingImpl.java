/*
 * Binds a four-button form layout to its activity. Views are looked up once, their lookup tags
 * cleared, and four numbered click listeners are created. invalidateAll and setActivity set dirty
 * bits and request a rebind. executeBindings takes and clears those bits under the lock and
 * attaches the listeners only when the full-invalidation bit is set. A tap reaches onItemClick
 * with its listener's number, which picks the activity method to call. With no activity set, a tap
 * does nothing. The top bar include is invalidated, checked and bound along with this binding.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.join.JoinPersonalStep2Activity;
import app.ui.listener.PositionClickListener;

public class JoinPersonalStep2BindingImpl extends JoinPersonalStep2Binding implements PositionClickListener.PositionClickCallback {

    private static final IncludedLayouts includedLayouts;
    private static final SparseIntArray viewsWithIds;
    // views
    private final android.widget.LinearLayout layoutMain;
    private final View.OnClickListener callback3;
    private final View.OnClickListener callback4;
    private final android.widget.LinearLayout layoutBottom;
    private final View.OnClickListener callback1;
    private final View.OnClickListener callback2;

    // dirty bits: 2 = activity changed, 4 = everything invalidated
    private long mDirtyFlags = -1L;
    // include
    static {
        includedLayouts = new IncludedLayouts(11);
        // The include_top_back layout nested in the view at slot 1 (layoutBottom) has its binding
        // placed in slot 6 of the 11-slot array.
        includedLayouts.setIncludes(1,
                new String[] {"include_top_back"},
                new int[] {6},
                new int[] {R.layout.include_top_back});
        // Slots 7 to 10 are found by resource id. Slots 0 to 5 are found by tag, which is why
        // exactly those six views have their tags cleared in the constructor.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.confirm1_title, 7);
        viewsWithIds.put(R.id.confirm1, 8);
        viewsWithIds.put(R.id.confirm2_title, 9);
        viewsWithIds.put(R.id.confirm2, 10);
    }

    public JoinPersonalStep2BindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the view tree once, using the include table and id map, and fills an
        // 11-slot array that the private constructor reads by slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, includedLayouts, viewsWithIds  ));
    }
    private JoinPersonalStep2BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the local field count. Each cast must match the view type in the layout, or
        // construction throws ClassCastException.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[9]
            , (IncludeTopBackBinding) bindings[6]
            );
        this.textView1.setTag(null);
        this.imageView1.setTag(null);
        this.imageView2.setTag(null);
        this.textView2.setTag(null);
        this.layoutMain = (android.widget.LinearLayout) bindings[0];
        this.layoutMain.setTag(null);
        this.layoutBottom = (android.widget.LinearLayout) bindings[1];
        this.layoutBottom.setTag(null);
        // Tags the root with this binding so the binding can later be found from its view.
        setRootTag(root);
        // listeners
        callback3 = new PositionClickListener(this, 3);
        callback4 = new PositionClickListener(this, 4);
        callback1 = new PositionClickListener(this, 1);
        callback2 = new PositionClickListener(this, 2);
        // Sets bit 4 and requests a rebind, so the first executeBindings attaches all four
        // listeners.
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // This is a plain assignment, not an OR, so it replaces any pending bit 2.
            // executeBindings tests only bit 4, so replacing bit 2 changes nothing there.
            mDirtyFlags = 4l;
        }
        includeTopBack.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (includeTopBack.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setActivity(JoinPersonalStep2Activity Activity) {
        this.mActivity = Activity;
        synchronized(this) {
            // executeBindings never tests bit 2. On its own, this bit leads to a pass that only
            // rebinds the include.
            mDirtyFlags |= 2;
        }
        // 3 is the one variable id setVariable accepts, so observers of that property learn the
        // activity changed.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The bits are copied and zeroed in one locked step. A setActivity or invalidateAll
            // that arrives during the pass therefore leaves fresh bits and triggers another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Example: after construction the flags are 4, 4 & 4 is nonzero, and all listeners are
        // attached. After only setActivity the flags are 2, 2 & 4 is 0, and the listeners keep
        // their earlier assignment.
        if ((dirtyFlags & 4) != 0) {
            this.textView1.setOnClickListener(callback3);
            this.imageView1.setOnClickListener(callback1);
            this.imageView2.setOnClickListener(callback2);
            this.textView2.setOnClickListener(callback4);
        }
        ViewDataBinding.executeBindingsOn(includeTopBack);
    }

	@Override
	public final void onItemClick(int viewID, View v) {
		JoinPersonalStep2Activity activity;
		// Worked path: a tap on textView1 carries 3 and ends in closeScreen. Numbers outside 1 to
		// 4 match no case and do nothing.
		switch (viewID){
			case 1:
				activity = mActivity;
				if ((activity != null)) activity.toggleBirthdayBox();
				break;
			case 2:
				activity = mActivity;
				if ((activity != null)) activity.togglePhoneBox();
				break;
			case 3:
				activity = mActivity;
				if ((activity != null)) activity.closeScreen();
				break;
			case 4:
				activity = mActivity;
				if ((activity != null)) activity.onNextClick();
				break;
		}
	}

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only id 3 is handled; the value is cast to the activity type, so a value of another type
        // throws ClassCastException. Any other id returns false.
        if (3 == variableId) {
            setActivity((JoinPersonalStep2Activity) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so a field change never triggers a rebind.
        return false;
    }
}
