/*
 * Binds the third business-join step screen. Its single click listener, on mNextButton, calls
 * submit on the activity set through setActivity. The constructor maps eight slots, passes the
 * views and the top-back include to the superclass, and builds the listener before invalidateAll
 * so the first executeBindings pass can attach it. Bit 0x4 gates that attachment, while
 * setActivity only sets bit 0x2 and requests a rebind.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.ui.listener.PositionClickListener;

import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.join.JoinBusinessStep3Activity;

public class JoinBusinessStep3BindingImpl extends JoinBusinessStep3Binding implements PositionClickListener.PositionClickCallback {

	private static final ViewDataBinding.IncludedLayouts includes;
	private static final SparseIntArray viewIds;
	private long dirtyFlags = -1;
	private final LinearLayout contentLayout;
	private final View.OnClickListener clickListener;

	static {
		// Eight slots: slots 0 to 3 hold tagged views and the include, and slots 4 to 7 hold the
		// views looked up by id.
		includes = new ViewDataBinding.IncludedLayouts(8);
		includes.setIncludes(1, new String[] { "include_top_back" }, new int[] { 3 }, new int[] { R.layout.include_top_back });
		viewIds = new SparseIntArray();
		// This id comes from a different package's R class than the other ids, but is mapped the
		// same way, to slot 4.
		viewIds.put(com.seldanex.mod.a23.R.id.icon, 4);
		viewIds.put(R.id.main_msg, 5);
		viewIds.put(R.id.sub_msg1, 6);
		viewIds.put(R.id.sub_msg2, 7);
	}

	public JoinBusinessStep3BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
		this(bindingComponent, root, mapBindings(bindingComponent, root, 8, includes, viewIds));
	}

	private JoinBusinessStep3BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// The cast order must match the superclass constructor, with the include binding from slot
		// 3 passed between the icon and the message texts.
		super(bindingComponent, root, 1, ((Button) bindings[2]), ((LinearLayout) bindings[0]), ((ImageView) bindings[4]), ((IncludeTopBackBinding) bindings[3]), ((TextView) bindings[5]), ((TextView) bindings[6]), ((TextView) bindings[7]));
		this.mNextButton.setTag(null);
		this.mContainer.setTag(null);
		contentLayout = (LinearLayout) bindings[1];
		contentLayout.setTag(null);
		setRootTag(root);
		// The number 1 is never read back, because onItemClick handles every source id the same
		// way.
		clickListener = new PositionClickListener(this, 1);
		// Runs last so clickListener is already assigned when executeBindings attaches it.
		invalidateAll();
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			// Sets bit 0x4, the only bit executeBindings tests.
			dirtyFlags = 4;
		}
		mIncludeBottom.invalidateAll();
		requestRebind();
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized (this) {
			if (dirtyFlags != 0) {
				return true;
			}
		}
		if (mIncludeBottom.hasPendingBindings()) {
			return true;
		}
		return false;
	}

	@Override
	protected void executeBindings() {
		// The flags are copied and cleared under the lock so that changes made during the pass are
		// kept for the next one.
		long dirtyFlags = 0;
		synchronized (this) {
			dirtyFlags = this.dirtyFlags;
			this.dirtyFlags = 0;
		}
		// Example: after invalidateAll the flags equal 4, so the listener is attached; a later
		// setActivity sets them to 2, and 2 & 4 is 0, so the attachment is not repeated.
		if ((dirtyFlags & 0x4L) != 0) {
			this.mNextButton.setOnClickListener(clickListener);
		}
		ViewDataBinding.executeBindingsOn(mIncludeBottom);
	}

	@Override
	public final void onItemClick(int sourceId, View view) {
		boolean sourceVariable = false;
		// Guards against clicks made before setActivity or after it was given null.
		sourceVariable = mActivity != null;
		if (sourceVariable) {
			mActivity.submit();
		}
	}

	@Override
	public void setActivity(JoinBusinessStep3Activity mActivity) {
		// Assigned before the flag and rebind, so the next click already reaches the new activity.
		this.mActivity = mActivity;
		synchronized (this) {
			dirtyFlags |= 0x2L;
		}
		notifyPropertyChanged(3);
		super.requestRebind();
	}

	@Override
	public boolean setVariable(int variableId, Object variable) {
		// Only id 3 is accepted; a value of the wrong type makes the cast throw
		// ClassCastException.
		if (3 == variableId) {
			setActivity((JoinBusinessStep3Activity) variable);
			return true;
		}
		return false;
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		return false;
	}
}
