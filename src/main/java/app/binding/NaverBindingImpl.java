/*
 * Binds a layout that holds a WebView and a join form of edit texts and text views, all located by
 * id into a twelve-slot array with the root LinearLayout at slot 0. No view carries a binding
 * expression, so binding passes only clear the dirty flags. Variable id 3 is routed to setActivity
 * as a NaverActivity and reported as handled.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.sns.NaverActivity;

public class NaverBindingImpl extends NaverBinding {

	private static final ViewDataBinding.IncludedLayouts sIncludes;
	private static final SparseIntArray sViewIds;
	static {
		sIncludes = null;
		sViewIds = new SparseIntArray();
		sViewIds.put(R.id.naverView, 1);
		sViewIds.put(R.id.ll_joinView, 2);
		sViewIds.put(R.id.tv_name, 3);
		sViewIds.put(R.id.edtv_id, 4);
		sViewIds.put(R.id.tv_id_auth, 5);
		sViewIds.put(R.id.tv_mobile, 6);
		sViewIds.put(R.id.edtv_email, 7);
		sViewIds.put(R.id.edtv_carNo, 8);
		sViewIds.put(R.id.tv_carNo_auth, 9);
		sViewIds.put(R.id.tv_cancel, 10);
		sViewIds.put(R.id.tv_confirm, 11);
	}
	// views
	private final android.widget.LinearLayout rootLayout2;
	private long mDirtyFlags = -1L;

	public NaverBindingImpl(DataBindingComponent dbComp, View rootView) {
		// Twelve slots: the root at 0 and the eleven id-mapped views at 1 to 11, in the order they
		// are put above.
		this(dbComp, rootView, mapBindings(dbComp, rootView, 12, sIncludes, sViewIds));
	}

	private NaverBindingImpl(DataBindingComponent dbComp, View rootView, Object[] bindings) {
		super(dbComp, rootView, 0, (android.widget.EditText) bindings[8],
				(android.widget.EditText) bindings[7], (android.widget.EditText) bindings[4],
				(android.widget.LinearLayout) bindings[2],
				(android.webkit.WebView) bindings[1], (android.widget.TextView) bindings[10],
				(android.widget.TextView) bindings[9], (android.widget.TextView) bindings[11],
				(android.widget.TextView) bindings[5], (android.widget.TextView) bindings[6],
				(android.widget.TextView) bindings[3]);
		this.rootLayout2 = (android.widget.LinearLayout) bindings[0];
		this.rootLayout2.setTag(null);
		setRootTag(rootView);
		invalidateAll();
	}

	@Override
	public void setActivity(NaverActivity activity) {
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
			// 0x2 is the invalidate-all bit. The initial -1 also counts as pending until the first
			// pass clears it.
			mDirtyFlags = 0x2L;
		}
		requestRebind();
	}

	@Override
	public boolean setVariable(int variableId, Object variable) {
		// Returns true only for id 3; a value of any other type throws ClassCastException from the
		// cast.
		if (3 == variableId) {
			setActivity((NaverActivity) variable);
			return true;
		}
		return false;
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		return false;
	}
}
