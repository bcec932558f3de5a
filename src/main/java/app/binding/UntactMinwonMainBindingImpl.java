/*
 * Binds a layout made of a ConstraintLayout root and a WebView, with no includes, listeners or
 * stored variables. invalidateAll sets dirtyFlags to 0x2, hasPendingBindings reports whether it is
 * nonzero, and executeBindings clears it without writing to any view.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.ex.plus_hipasscard.hipass.UntactMinwonMainActivity;
import com.seldanex.feature.ocr.R;

public class UntactMinwonMainBindingImpl extends UntactMinwonMainBinding {

	private static final ViewDataBinding.IncludedLayouts includes;
	private static final SparseIntArray viewIds;
	private long dirtyFlags = -1;
	private final ConstraintLayout rootLayout;

	static {
		// No included layouts, so mapBindings is given null and two slots: slot 0 for the root and
		// slot 1 for the web view.
		includes = null;
		viewIds = new SparseIntArray();
		// R here is imported from the com.seldanex.feature.ocr package, so the webView id is
		// resolved from that package.
		viewIds.put(R.id.webView, 1);
	}

	public UntactMinwonMainBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
		this(bindingComponent, root, mapBindings(bindingComponent, root, 2, includes, viewIds));
	}

	private UntactMinwonMainBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// The 0 tells the base class there are no observed local fields.
		super(bindingComponent, root, 0, ((WebView) bindings[1]));
		// The cast requires the layout root to be a ConstraintLayout; any other root type throws
		// ClassCastException.
		rootLayout = (ConstraintLayout) bindings[0];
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
	public void setActivity(UntactMinwonMainActivity mActivity) {

	}

	@Override
	public boolean setVariable(int variableId, Object variable) {
		// Id 3 is accepted and reported as handled although nothing is kept; a value of the wrong
		// type throws ClassCastException at the cast.
		if (3 == variableId) {
			setActivity((UntactMinwonMainActivity) variable);
			return true;
		}
		return false;
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		return false;
	}
}
