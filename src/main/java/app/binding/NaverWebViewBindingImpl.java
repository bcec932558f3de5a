/*
 * Binds a layout made of a root LinearLayout and a WebView, with no includes, listeners or stored
 * variables. The rebind cycle only toggles dirtyFlags: invalidateAll sets it to 0x2 and
 * executeBindings clears it, writing nothing to the views.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.sns.model.NaverWebViewActivity;

public class NaverWebViewBindingImpl extends NaverWebViewBinding {

	private static final ViewDataBinding.IncludedLayouts includes;
	private static final SparseIntArray viewIds;
	private long dirtyFlags = -1;
	private final LinearLayout rootLayout;

	static {
		// No included layouts, so mapBindings is given null and two slots: slot 0 for the root and
		// slot 1 for the web view.
		includes = null;
		viewIds = new SparseIntArray();
		viewIds.put(R.id.NaverWebViewActivityWebView, 1);
	}

	public NaverWebViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
		this(bindingComponent, root, mapBindings(bindingComponent, root, 2, includes, viewIds));
	}

	private NaverWebViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// The 0 tells the base class there are no observed local fields.
		super(bindingComponent, root, 0, ((WebView) bindings[1]));
		rootLayout = (LinearLayout) bindings[0];
		rootLayout.setTag(null);
		setRootTag(root);
		invalidateAll();
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			// Any nonzero value marks the binding pending until executeBindings clears it.
			dirtyFlags = 0x2L;
		}
		requestRebind();
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized (this) {
			if (dirtyFlags != 0) {
				return true;
			}
		}
		return false;
	}

	@Override
	protected void executeBindings() {
		synchronized (this) {
			this.dirtyFlags = 0;
		}
	}

	@Override
	public void setActivity(NaverWebViewActivity mActivity) {

	}

	@Override
	public boolean setVariable(int variableId, Object variable) {
		// Id 3 is reported as handled even though setActivity keeps nothing; a value of the wrong
		// type still throws ClassCastException at the cast.
		if (3 == variableId) {
			setActivity((NaverWebViewActivity) variable);
			return true;
		}
		return false;
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		return false;
	}
}
