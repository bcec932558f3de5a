/*
 * Binds an included contract layout: the root LinearLayout takes slot 0 and the two buttons are
 * found by id into slots 1 and 2 of a three-slot array. It holds no variables or expressions, so a
 * binding pass only clears the dirty flag that invalidateAll sets to 0x1, and setVariable reports
 * every id as not handled.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ex.plus_hipasscard.R;

public class IncludeContractBindingImpl extends IncludeContractBinding {

	private static final ViewDataBinding.IncludedLayouts sIncludes;
	private static final SparseIntArray sViewIds;
	static {
		sIncludes = null;
		sViewIds = new SparseIntArray();
		sViewIds.put(R.id.btn_contract_use, 1);
		sViewIds.put(R.id.btn_contract_napbu, 2);
	}
	/**
	 * Starts at -1 so the binding reports pending work until the first pass clears it.
	 */
	private long mDirtyFlags = -1L;

	public IncludeContractBindingImpl(DataBindingComponent dbComp, View rootView) {
		this(dbComp, rootView, mapBindings(dbComp, rootView, 3, sIncludes, sViewIds));
	}

	private IncludeContractBindingImpl(DataBindingComponent dbComp, View rootView, Object[] bindings) {
		super(dbComp, rootView, 0, (android.widget.Button) bindings[2], (android.widget.Button) bindings[1], (android.widget.LinearLayout) bindings[0]);
		this.rootLayout.setTag(null);
		setRootTag(rootView);
		invalidateAll();
	}

	@Override
	protected void executeBindings() {
		synchronized(this) {
			mDirtyFlags = 0;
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
			mDirtyFlags = 0x1L;
		}
		requestRebind();
	}

	@Override
	public boolean setVariable(int variableId, Object variable) {
		return false;
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		return false;
	}
}
