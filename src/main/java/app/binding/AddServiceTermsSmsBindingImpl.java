/*
 * Binds a terms and SMS layout to a TermsSmsFragment. Four views get position-tagged click
 * listeners, and every click funnels into onItemClick, which calls goBack, toggleSms, submit or
 * toggleTerms on the fragment according to the position. The fragment is read at click time, so
 * setActivity can set or replace it after the listeners are attached. A dirty-flag word guarded by
 * this object's lock records pending work, and executeBindings attaches the listeners only when
 * the invalidate-all bit is set.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ui.listener.PositionClickListener;

import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.addservice.TermsSmsFragment;

public class AddServiceTermsSmsBindingImpl extends AddServiceTermsSmsBinding implements PositionClickListener.PositionClickCallback {

	private static final ViewDataBinding.IncludedLayouts sIncludes;
	private static final SparseIntArray sViewIds;
	static {
		sIncludes = null;
		// Views with no binding expressions are found by id and placed after the four tagged
		// views. mapBindings fills seven slots: the root at 0, the tagged views at 1 to 4, and
		// these two at 5 and 6.
		sViewIds = new SparseIntArray();
		sViewIds.put(R.id.txtYakgwan1, 5);
		sViewIds.put(R.id.txtYakgwan3, 6);
	}
	// views
	private final android.widget.LinearLayout rootLayout;
	// listeners
	private final android.view.View.OnClickListener mCallback3;
	private final android.view.View.OnClickListener mCallback4;
	private final android.view.View.OnClickListener mCallback1;
	private final android.view.View.OnClickListener mCallback2;
	/**
	 * Bit 0x1 marks the fragment as changed and bit 0x2 marks a full rebind; starting at -1 sets
	 * every bit, so the binding counts as pending until the first pass.
	 */
	private long mDirtyFlags = -1L;

	public AddServiceTermsSmsBindingImpl(DataBindingComponent dbComp, View rootView) {
		this(dbComp, rootView, mapBindings(dbComp, rootView, 7, sIncludes, sViewIds));
	}

	private AddServiceTermsSmsBindingImpl(DataBindingComponent dbComp, View rootView, Object[] bindings) {
		super(dbComp, rootView, 0, (android.widget.TextView) bindings[3],
				(android.widget.ImageView) bindings[1], (android.widget.ImageView) bindings[2],
				(android.widget.TextView) bindings[4], (android.widget.TextView) bindings[5],
				(android.widget.TextView) bindings[6]);
		this.titleText.setTag(null);
		this.iconOne.setTag(null);
		this.iconTwo.setTag(null);
		this.labelOne.setTag(null);
		this.rootLayout = (android.widget.LinearLayout) bindings[0];
		this.rootLayout.setTag(null);
		setRootTag(rootView);
		// listeners
		mCallback3 = new PositionClickListener(this, 3);
		mCallback4 = new PositionClickListener(this, 4);
		mCallback1 = new PositionClickListener(this, 1);
		mCallback2 = new PositionClickListener(this, 2);
		invalidateAll();
	}

	@Override
	public void setActivity(TermsSmsFragment activity) {
		this.mActivity = activity;
		synchronized(this) {
			mDirtyFlags |= 0x1L;
		}
		notifyPropertyChanged(3);
		super.requestRebind();
	}

	@Override
	public final void onItemClick(int callbackArg_0, View callbackArg_1) {
		// A null fragment makes every click a no-op, and a position outside 1 to 4 matches no
		// case.
		TermsSmsFragment activityVariable = this.mActivity;
		switch(callbackArg_0) {
			case 3: {
				boolean activityJavaLangObjectNull = (activityVariable) != (null);
				if (activityJavaLangObjectNull) {
					activityVariable.goBack();
				}
				break;
			}
			case 1: {
				boolean activityJavaLangObjectNull = (activityVariable) != (null);
				if (activityJavaLangObjectNull) {
					activityVariable.toggleSms();
				}
				break;
			}
			case 4: {
				boolean activityJavaLangObjectNull = (activityVariable) != (null);
				if (activityJavaLangObjectNull) {
					activityVariable.submit();
				}
				break;
			}
			case 2: {
				boolean activityJavaLangObjectNull = (activityVariable) != (null);
				if (activityJavaLangObjectNull) {
					activityVariable.toggleTerms();
				}
				break;
			}
		}
	}

	@Override
	protected void executeBindings() {
		long dataValue = 0;
		synchronized(this) {
			// The flags are snapshotted and cleared under the lock, so a flag set after the clear
			// is kept for the next pass.
			dataValue = mDirtyFlags;
			mDirtyFlags = 0;
		}
		// Listener
		if ((dataValue & 0x2L) != 0L) {
			this.titleText.setOnClickListener(mCallback3);
			this.iconOne.setOnClickListener(mCallback1);
			this.iconTwo.setOnClickListener(mCallback2);
			this.labelOne.setOnClickListener(mCallback4);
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
		// Only variable id 3 is handled, and a value that is not a TermsSmsFragment throws
		// ClassCastException. Any other id returns false.
		if (3 == variableId) {
			setActivity((TermsSmsFragment) variable);
			return true;
		}
		return false;
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		return false;
	}
}
