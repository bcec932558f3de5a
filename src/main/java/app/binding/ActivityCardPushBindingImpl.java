/*
 * Binds the card-push screen's views without binding any variables or click listeners. The
 * constructor collects the views into an eleven-slot array and passes them to the superclass. The
 * binding's own work is limited to dirty-flag bookkeeping. invalidateAll, hasPendingBindings and
 * executeBindings each handle this binding's flag and then call the same method on the
 * superclass's mIncludeBottom binding, so both are refreshed together.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.databinding.ViewDataBinding;

import com.ex.plus_hipasscard.R;

public class ActivityCardPushBindingImpl extends ActivityCardPushBinding {

	/**
	 * Records that the view tagged 1 hosts include_card_menu_top and that its binding goes in slot
	 * 2 of the mapped array.
	 */
	private static final ViewDataBinding.IncludedLayouts includes;
	private static final SparseIntArray viewIds;
	/**
	 * Starting at -1 sets every bit, so the binding counts as pending until invalidateAll in the
	 * constructor replaces the value.
	 */
	private long dirtyFlags = -1;
	private final LinearLayout rootLayout;

	static {
		// Eleven slots: slots 0 to 2 hold tagged views and the include, and slots 3 to 10 hold the
		// views looked up by id below.
		includes = new ViewDataBinding.IncludedLayouts(11);
		includes.setIncludes(1, new String[] { "include_card_menu_top" }, new int[] { 2 }, new int[] { R.layout.include_card_menu_top });
		viewIds = new SparseIntArray();
		viewIds.put(R.id.toggle_yakgwan, 3);
		viewIds.put(R.id.tv_btn_use_card_history, 4);
		viewIds.put(R.id.list_view_card, 5);
		viewIds.put(R.id.tv_toggle_alarm, 6);
		viewIds.put(R.id.tv_card_no, 7);
		viewIds.put(R.id.select_alarm, 8);
		viewIds.put(R.id.tv_car_number, 9);
		viewIds.put(R.id.tv_minap_toggle_alarm, 10);
	}

	public ActivityCardPushBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
		// mapBindings walks the view tree under root and fills the array using view tags and the
		// id table; the private constructor then casts each slot to its type.
		this(bindingComponent, root, mapBindings(bindingComponent, root, 11, includes, viewIds));
	}

	private ActivityCardPushBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// The cast order must match the superclass constructor's parameters; the 1 is the number
		// of observed local fields the base class allocates.
		super(bindingComponent, root, 1, ((LinearLayout) bindings[0]), ((CardMenuTopBinding) bindings[2]), ((LinearLayout) bindings[5]), ((LinearLayout) bindings[8]), ((ToggleButton) bindings[3]), ((Button) bindings[4]), ((TextView) bindings[9]), ((TextView) bindings[7]), ((ToggleButton) bindings[10]), ((ToggleButton) bindings[6]));
		// Tags used by mapBindings are cleared once the views have been collected, so later
		// lookups do not match them again.
		this.mLayoutRoot.setTag(null);
		rootLayout = (LinearLayout) bindings[1];
		rootLayout.setTag(null);
		setRootTag(root);
		// Called last because it uses mIncludeBottom and requests a rebind, which needs every
		// field already assigned.
		invalidateAll();
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			// Only nonzero matters here; 4 marks the binding pending until executeBindings clears
			// it.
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
		// Pending work in the included binding also counts, even when this binding's own flag is
		// clear.
		if (mIncludeBottom.hasPendingBindings()) {
			return true;
		}
		return false;
	}

	@Override
	protected void executeBindings() {
		synchronized (this) {
			// Clearing under the lock means an invalidateAll that arrives while the include runs
			// sets the flag again, which schedules another pass.
			this.dirtyFlags = 0;
		}
		ViewDataBinding.executeBindingsOn(mIncludeBottom);
	}

	@Override
	public boolean setVariable(int variableId, Object variable) {
		// Returning false tells the caller that no variable id belongs to this layout.
		return false;
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		return false;
	}
}
