/*
 * Binds a layout holding a main layout, a WebView and a top-back include, with no click listeners
 * and no bound variables. Both activity setters have empty bodies and setVariable rejects every
 * id, so executeBindings only clears the flag and runs the superclass's mIncludeBottom binding.
 * invalidateAll and hasPendingBindings likewise cover both this binding and that include.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.manless.ManLessMinapNapbuBankingActivity;
import com.ex.plus_hipasscard.minap.MinapNapbuBankingActivity;

public class MinapNapbuBankingBindingImpl extends MinapNapbuBankingBinding  {

	private static final ViewDataBinding.IncludedLayouts includes;
	private static final SparseIntArray viewIds;
	/**
	 * Starting at -1 sets every bit, so the binding counts as pending until invalidateAll in the
	 * constructor replaces the value.
	 */
	private long dirtyFlags = -1;
	private final LinearLayout contentLayout;

	static {
		// Five slots: slot 0 is the root, slot 1 hosts the include, slot 2 holds the include
		// binding, and slots 3 and 4 are found by id.
		includes = new ViewDataBinding.IncludedLayouts(5);
		includes.setIncludes(1, new String[] { "include_top_back" }, new int[] { 2 }, new int[] { R.layout.include_top_back });
		viewIds = new SparseIntArray();
		viewIds.put(R.id.layout_main, 3);
		// The WebView id is resolved from a different package's R class than the layout id above.
		viewIds.put(com.seldanex.feature.ocr.R.id.webView, 4);
	}

	public MinapNapbuBankingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
		this(bindingComponent, root, mapBindings(bindingComponent, root, 5, includes, viewIds));
	}

	private MinapNapbuBankingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// The 1 is the number of observed local fields; the casts must match the superclass
		// constructor's order.
		super(bindingComponent, root, 1, ((LinearLayout) bindings[3]), ((IncludeTopBackBinding) bindings[2]), ((LinearLayout) bindings[0]), ((WebView) bindings[4]));
		this.mLayoutMain.setTag(null);
		contentLayout = (LinearLayout) bindings[1];
		contentLayout.setTag(null);
		setRootTag(root);
		invalidateAll();
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			// Any nonzero value marks the binding pending until executeBindings clears it.
			dirtyFlags = 8;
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
		synchronized (this) {
			this.dirtyFlags = 0;
		}
		ViewDataBinding.executeBindingsOn(mIncludeBottom);
	}

	@Override
	public void setManLessActivity(ManLessMinapNapbuBankingActivity mManLessActivity) {

	}

	@Override
	public void setMinapActivity(MinapNapbuBankingActivity mMinapActivity) {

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
