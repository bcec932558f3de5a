/*
 * Binds the first contract step screen and routes four view clicks to the activity supplied
 * through setActivity. The constructor maps eleven slots, passes the views and the top-bar include
 * to the superclass, and creates four PositionClickListener objects, each built with a number that
 * onItemClick switches on. executeBindings attaches these listeners when bit 0x4 is pending and
 * then runs the included binding. Clicks read mActivity at the moment they happen, so a click
 * before setActivity does nothing and a later setActivity takes effect without reattaching
 * listeners.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.ui.listener.PositionClickListener;

import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.contract.ContractStep1Activity;

public class ContractStep1BindingImpl extends ContractStep1Binding implements PositionClickListener.PositionClickCallback {

	private static final ViewDataBinding.IncludedLayouts includes;
	private static final SparseIntArray viewIds;
	/**
	 * Starting at -1 sets every bit, so the binding counts as pending until invalidateAll in the
	 * constructor sets its own value.
	 */
	private long dirtyFlags = -1;
	private final LinearLayout cardLayout;
	private final View.OnClickListener secondaryListener;
	private final LinearLayout confirmLayout;
	private final View.OnClickListener thirdListener;
	private final View.OnClickListener finishListener;
	private final View.OnClickListener primaryListener;

	static {
		// Eleven slots: slots 0 to 6 hold tagged views and the include, and slots 7 to 10 hold the
		// views looked up by id.
		includes = new ViewDataBinding.IncludedLayouts(11);
		// The top bar include sits inside the view tagged 1 and is stored as a IncludeTopBackBinding in
		// slot 6.
		includes.setIncludes(1, new String[] { "include_top_back" }, new int[] { 6 }, new int[] { R.layout.include_top_back });
		viewIds = new SparseIntArray();
		viewIds.put(R.id.confirm1_title, 7);
		viewIds.put(R.id.confirm1, 8);
		viewIds.put(R.id.confirm2_title, 9);
		viewIds.put(R.id.btn_confirm2, 10);
	}

	public ContractStep1BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
		this(bindingComponent, root, mapBindings(bindingComponent, root, 11, includes, viewIds));
	}

	private ContractStep1BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// The cast order must match the superclass constructor; slots 4, 2, 5 and 3 are the four
		// click targets whose tags are cleared below.
		super(bindingComponent, root, 1, ((TextView) bindings[4]), ((ImageView) bindings[2]), ((ImageView) bindings[10]), ((TextView) bindings[5]), ((TextView) bindings[8]), ((TextView) bindings[7]), ((TextView) bindings[3]), ((TextView) bindings[9]), ((IncludeTopBackBinding) bindings[6]));
		this.mTitle.setTag(null);
		this.mIconImage.setTag(null);
		this.mLabelOne.setTag(null);
		this.mLabelThree.setTag(null);
		cardLayout = (LinearLayout) bindings[0];
		cardLayout.setTag(null);
		confirmLayout = (LinearLayout) bindings[1];
		confirmLayout.setTag(null);
		setRootTag(root);
		// Numbers and the cases they reach in onItemClick: 4 calls onNextClick, 2 calls
		// toggleAgreement2, 3 calls finish, and 1 calls toggleAgreement1.
		secondaryListener = new PositionClickListener(this, 4);
		thirdListener = new PositionClickListener(this, 2);
		finishListener = new PositionClickListener(this, 3);
		primaryListener = new PositionClickListener(this, 1);
		// Runs after the listeners exist, so the first executeBindings pass has non-null listeners
		// to attach.
		invalidateAll();
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			// Sets exactly bit 0x4, the bit executeBindings tests before attaching listeners.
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
		// The flags are copied and cleared inside the lock, and the work then runs outside it, so
		// changes made during the pass set fresh bits for the next pass.
		long dirtyFlags = 0;
		synchronized (this) {
			dirtyFlags = this.dirtyFlags;
			this.dirtyFlags = 0;
		}
		// Example: after invalidateAll the flags equal 4, and 4 & 4 is nonzero, so the listeners
		// are attached; after only setActivity the flags equal 2, and 2 & 4 is 0, so this step is
		// skipped.
		if ((dirtyFlags & 0x4L) != 0) {
			this.mTitle.setOnClickListener(finishListener);
			this.mIconImage.setOnClickListener(primaryListener);
			this.mLabelOne.setOnClickListener(secondaryListener);
			this.mLabelThree.setOnClickListener(thirdListener);
		}
		ViewDataBinding.executeBindingsOn(mIncludeBottom);
	}

	@Override
	public final void onItemClick(int sourceId, View view) {
		// Each case checks mActivity for null first, because clicks can arrive before setActivity
		// or after it was given null.
		boolean sourceVariable = false;
		// Any id other than 1 to 4 matches no case and does nothing.
		switch(sourceId) {
			case 4:
				sourceVariable = mActivity != null;
				if (sourceVariable) {
					mActivity.onNextClick();
				}
				break;
			case 2:
				sourceVariable = mActivity != null;
				if (sourceVariable) {
					mActivity.toggleAgreement2();
				}
				break;
			case 3:
				sourceVariable = mActivity != null;
				if (sourceVariable) {
					mActivity.finish();
				}
				break;
			case 1:
				sourceVariable = mActivity != null;
				if (sourceVariable) {
					mActivity.toggleAgreement1();
				}
				break;
		}
	}

	@Override
	public void setActivity(ContractStep1Activity mActivity) {
		// The field is assigned before the flag is set, so any rebind triggered below already sees
		// the new activity.
		this.mActivity = mActivity;
		synchronized (this) {
			// Bit 0x2 is not tested in executeBindings; it only keeps hasPendingBindings true
			// until the next pass.
			dirtyFlags |= 0x2L;
		}
		// Notifies observers using the same id 3 that setVariable accepts.
		notifyPropertyChanged(3);
		super.requestRebind();
	}

	@Override
	public boolean setVariable(int variableId, Object variable) {
		// Only id 3 is handled; a value that is not a ContractStep1Activity makes the cast throw
		// ClassCastException.
		if (3 == variableId) {
			setActivity((ContractStep1Activity) variable);
			return true;
		}
		return false;
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		return false;
	}
}
