/*
 * Binds a pay screen's layout to a UBPayActivity variable, with id 3. The constructor maps views
 * and calls invalidateAll, which sets dirty bit 0x2. The next executeBindings then attaches one
 * PositionClickListener, position 1, to the pay button. A click on it calls the current activity's
 * onBackPressed.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ui.listener.PositionClickListener;

import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.ub.UBPayActivity;

public class UBPayBindingImpl extends UBPayBinding implements PositionClickListener.PositionClickCallback {

	private static final ViewDataBinding.IncludedLayouts sIncludes;
	private static final SparseIntArray sViewIds;
	static {
		sIncludes = null;
		sViewIds = new SparseIntArray();
		// Only the logo and label are looked up by id, in slots 2 and 3; slot 0 is the root and
		// slot 1 the pay button.
		sViewIds.put(R.id.logo_only, 2);
		sViewIds.put(R.id.textLabel, 3);
	}
	// views
	private final android.widget.RelativeLayout rootLayout;
	// listeners
	private final android.view.View.OnClickListener mCallback1;
	private long mDirtyFlags = -1L;

	public UBPayBindingImpl(DataBindingComponent dbComp, View rootView) {
		this(dbComp, rootView, mapBindings(dbComp, rootView, 4, sIncludes, sViewIds));
	}

	private UBPayBindingImpl(DataBindingComponent dbComp, View rootView, Object[] bindings) {
		super(dbComp, rootView, 0, (android.widget.Button) bindings[1],
				(android.widget.ImageView) bindings[2], (android.widget.TextView) bindings[3]);
		this.payButton.setTag(null);
		this.rootLayout = (android.widget.RelativeLayout) bindings[0];
		this.rootLayout.setTag(null);
		setRootTag(rootView);
		// listeners
		mCallback1 = new PositionClickListener(this, 1);
		invalidateAll();
	}

	@Override
	public void setActivity(UBPayActivity activity) {
		this.mActivity = activity;
		synchronized(this) {
			// Bit 0x1 marks the activity as changed; executeBindings never reads it, but it keeps
			// hasPendingBindings true until the next pass.
			mDirtyFlags |= 0x1L;
		}
		notifyPropertyChanged(3);
		super.requestRebind();
	}

	@Override
	public final void onItemClick(int callbackArg_0, View callbackArg_1) {
		// The activity is read at click time, so a later setActivity takes effect; with no
		// activity the click does nothing.
		UBPayActivity activityVariable = this.mActivity;
		boolean activityJavaLangObjectNull = (activityVariable) != (null);
		if (activityJavaLangObjectNull) {
			activityVariable.onBackPressed();
		}
	}

	@Override
	protected void executeBindings() {
		long dataValue = 0;
		synchronized(this) {
			// Flags are taken and cleared under the lock, so a bit set while binding runs is kept
			// for the next pass.
			dataValue = mDirtyFlags;
			mDirtyFlags = 0;
		}
		// Listener
		if ((dataValue & 0x2L) != 0L) {
			this.payButton.setOnClickListener(mCallback1);
		}
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized(this) {
			if (mDirtyFlags != 0) {
				return true;
			}
		}
		return false;
	}

	@Override
	public void invalidateAll() {
		synchronized(this) {
			mDirtyFlags = 0x2L;
		}
		requestRebind();
	}

	@Override
	public boolean setVariable(int variableId, Object variable) {
		if (3 == variableId) {
			setActivity((UBPayActivity) variable);
			return true;
		}
		return false;
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		return false;
	}
}
