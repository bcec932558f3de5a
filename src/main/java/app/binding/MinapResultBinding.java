/*
 * Binds the minap result screen, which includes a top-back bar layout whose own binding is nested
 * in this one. Every binding pass, pending check and invalidation is forwarded to that nested
 * menuTop binding, which keeps the bar in step with the outer layout. The two result-activity
 * setters keep nothing and setVariable handles no id, so the screen's views are reached through
 * the fields rather than through expressions.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.manless.ManLessMinapNapbuResultActivity;
import com.ex.plus_hipasscard.minap.MinapNapbuResultActivity;

public class MinapResultBinding extends NapbuResultBinding {

	private static final ViewDataBinding.IncludedLayouts sIncludes;
	private static final SparseIntArray sViewIds;
	static {
		// Ten slots: slot 0 is passed on as layoutTop, slot 1 holds the include, the top bar
		// binding sits at 2, and id-mapped views fill 3 to 9.
		sIncludes = new ViewDataBinding.IncludedLayouts(10);
		sIncludes.setIncludes(1, new String[] { "include_top_back" }, new int[] { 2 },
				new int[] { R.layout.include_top_back });
		sViewIds = new SparseIntArray();
		sViewIds.put(R.id.layout_main, 3);
		sViewIds.put(R.id.textview_result, 4);
		sViewIds.put(R.id.minap_hidden, 5);
		sViewIds.put(R.id.minap_count, 6);
		sViewIds.put(R.id.button_smart, 7);
		sViewIds.put(R.id.layout_bottom, 8);
		sViewIds.put(R.id.btn_napbu_go, 9);
	}
	// views
	private final android.widget.LinearLayout rootLayout;
	private long mDirtyFlags = -1L;

	public MinapResultBinding(DataBindingComponent dbComp, View rootView) {
		this(dbComp, rootView, mapBindings(dbComp, rootView, 10, sIncludes, sViewIds));
	}

	private MinapResultBinding(DataBindingComponent dbComp, View rootView, Object[] bindings) {
		// The 1 tells the base class to track one local field, which is the nested top-bar binding
		// taken from slot 2.
		super(dbComp, rootView, 1, (android.widget.Button) bindings[9],
				(android.widget.Button) bindings[7], (android.widget.LinearLayout) bindings[0],
				(IncludeTopBackBinding) bindings[2], (android.widget.LinearLayout) bindings[8],
				(android.widget.LinearLayout) bindings[3],
				(android.widget.TextView) bindings[6],
				(android.widget.LinearLayout) bindings[5],
				(android.widget.TextView) bindings[4]);
		// Clears the tag that mapBindings read to place this view, so it is not left on the view
		// afterwards.
		this.layoutTop.setTag(null);
		this.rootLayout = (android.widget.LinearLayout) bindings[1];
		this.rootLayout.setTag(null);
		setRootTag(rootView);
		invalidateAll();
	}

	@Override
	public void setMinapActivity(MinapNapbuResultActivity activity) {
	}

	@Override
	public void setManLessActivity(ManLessMinapNapbuResultActivity manLessActivity) {
	}

	@Override
	protected void executeBindings() {
		synchronized(this) {
			mDirtyFlags = 0;
		}
		executeBindingsOn(menuTop);
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized(this) {
			if (mDirtyFlags != 0) {
				return true;
			}
		}
		// Pending work in the nested bar counts as pending for this binding even when its own
		// flags are clear.
		if (menuTop.hasPendingBindings()) {
			return true;
		}
		return false;
	}

	@Override
	public void invalidateAll() {
		synchronized(this) {
			// Here 0x8 is the invalidate-all bit. The nested bar is invalidated too, so the next
			// pass rebinds it.
			mDirtyFlags = 0x8L;
		}
		menuTop.invalidateAll();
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
