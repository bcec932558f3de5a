/*
 * Binds the car search screen, made of a top bar, result lists and two included layouts, with no
 * listeners and no stored variables. The constructor maps eighteen slots and passes the views and
 * both include bindings to the superclass. The rebind methods handle this binding's flag and then
 * the superclass's mIncludeSearch and mIncludeTop bindings, so the includes refresh whenever the
 * outer binding does.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.addservice.SmartTolingCarSearchActivity;

public class SmartTolingCarSearchBindingImpl  extends SmartTolingCarSearchBinding {

	private static final ViewDataBinding.IncludedLayouts includes;
	private static final SparseIntArray viewIds;
	/**
	 * Starting at -1 sets every bit, so the binding counts as pending until invalidateAll in the
	 * constructor replaces the value.
	 */
	private long dirtyFlags = -1;
	private final LinearLayout hiddenMinapLayout;
	private final LinearLayout bottomLayout;

	static {
		// 18 slots: slot 0 is the root, slots 1 and 2 host the includes, slots 3 and 4 hold the
		// include bindings, and slots 5 to 17 are found by id.
		includes = new ViewDataBinding.IncludedLayouts(18);
		// The view tagged 1 hosts include_smart_toling_home_carsearch, whose binding goes in slot
		// 3; the view tagged 2 hosts include_card_bottom, whose binding goes in slot 4.
		includes.setIncludes(1, new String[] { "include_smart_toling_home_carsearch" }, new int[] { 3 }, new int[] { R.layout.include_smart_toling_home_carsearch });
		includes.setIncludes(2, new String[] { "include_card_bottom" }, new int[] { 4 }, new int[] { R.layout.include_card_bottom });
		viewIds = new SparseIntArray();
		viewIds.put(R.id.layout_top, 5);
		viewIds.put(R.id.btn_hipass_main_back, 6);
		viewIds.put(R.id.btn_top_home, 7);
		viewIds.put(R.id.tvTopTitle, 8);
		viewIds.put(R.id.btn_guide, 9);
		viewIds.put(R.id.btn_top_menu, 10);
		viewIds.put(R.id.txt_minap_result, 11);
		viewIds.put(R.id.layout_select_car, 12);
		viewIds.put(R.id.layout_search_result, 13);
		viewIds.put(R.id.listview_search_result, 14);
		viewIds.put(R.id.layout_search_result_no, 15);
		viewIds.put(R.id.hidden_minap, 16);
		viewIds.put(R.id.layout_bottom, 17);
	}

	public SmartTolingCarSearchBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
		this(bindingComponent, root, mapBindings(bindingComponent, root, 18, includes, viewIds));
	}

	private SmartTolingCarSearchBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// The 2 is the number of observed local fields; the slot 4 include is passed before the
		// slot 3 include, following the superclass parameter order.
		super(bindingComponent, root, 2, ((Button) bindings[9]), ((ImageButton) bindings[6]), ((Button) bindings[7]), ((Button) bindings[10]), ((LinearLayout) bindings[0]), ((LinearLayout) bindings[16]), ((IncludeCardBottomBinding) bindings[4]), ((IncludeSmartTolingHomeCarsearchBinding) bindings[3]), ((LinearLayout) bindings[17]), ((LinearLayout) bindings[13]), ((LinearLayout) bindings[15]), ((LinearLayout) bindings[12]), ((LinearLayout) bindings[5]), ((ListView) bindings[14]), ((TextView) bindings[8]), ((TextView) bindings[11]));
		this.mLayoutOne.setTag(null);
		// These are the views that host the includes; clearing their tags stops mapBindings from
		// matching them again.
		hiddenMinapLayout = (LinearLayout) bindings[1];
		hiddenMinapLayout.setTag(null);
		bottomLayout = (LinearLayout) bindings[2];
		bottomLayout.setTag(null);
		setRootTag(root);
		invalidateAll();
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			// Any nonzero value marks the binding pending until executeBindings clears it.
			dirtyFlags = 8;
		}
		// Both includes are invalidated along with this binding, so one rebind request covers all
		// three.
		mIncludeSearch.invalidateAll();
		mIncludeTop.invalidateAll();
		requestRebind();
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized (this) {
			if (dirtyFlags != 0) {
				return true;
			}
		}
		// Stops at the first binding with pending work.
		if (mIncludeSearch.hasPendingBindings()) {
			return true;
		}
		if (mIncludeTop.hasPendingBindings()) {
			return true;
		}
		return false;
	}

	@Override
	protected void executeBindings() {
		synchronized (this) {
			// Clearing under the lock lets an invalidation during the include passes set the flag
			// again for the next pass.
			this.dirtyFlags = 0;
		}
		ViewDataBinding.executeBindingsOn(mIncludeSearch);
		ViewDataBinding.executeBindingsOn(mIncludeTop);
	}

	@Override
	public void setActivity(SmartTolingCarSearchActivity mActivity) {

	}

	@Override
	public boolean setVariable(int variableId, Object variable) {
		// Id 3 is accepted and reported as handled; a value of the wrong type throws
		// ClassCastException at the cast.
		if (3 == variableId) {
			setActivity((SmartTolingCarSearchActivity) variable);
			return true;
		}
		return false;
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		return false;
	}
}
