/*
 * Binds the main screen: 48 mapped slots, two included bindings, and eight click targets that each
 * call a method on mActivity. The constructor builds eight PositionClickListener objects numbered
 * 1 to 8. executeBindings attaches them to two icons and six layouts when bit 0x8 is pending, and
 * onItemClick maps each number back to an activity method. invalidateAll, hasPendingBindings and
 * executeBindings also drive the superclass's mIncludeHeader and mIncludeMenu bindings.
 * setVariable binds nothing and this class never assigns mActivity, so clicks act only when
 * mActivity is non-null.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.listener.PositionClickListener;

import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.main.MainActivity;

public class MainActivityBindingImpl extends MainActivityBinding implements PositionClickListener.PositionClickCallback {

	private static final ViewDataBinding.IncludedLayouts includes;
	private static final SparseIntArray viewIds;
	/**
	 * Starting at -1 sets every bit, so the binding counts as pending until invalidateAll in the
	 * constructor replaces the value.
	 */
	private long dirtyFlags = -1;
	private final LinearLayout minapLayout;
	private final View.OnClickListener paymentListener;
	private final View.OnClickListener refundListener;
	private final View.OnClickListener historyListener;
	private final View.OnClickListener detailListener;
	private final LinearLayout extraLayout;
	private final View.OnClickListener cardListener;
	private final View.OnClickListener menuListener;
	private final View.OnClickListener noticeListener;
	private final LinearLayout noticeLayout;
	private final View.OnClickListener searchListener;

	static {
		// 48 slots: slots 0 to 12 hold tagged views and the two includes, and slots 13 to 47 hold
		// the views looked up by id below.
		includes = new ViewDataBinding.IncludedLayouts(48);
		// The view tagged 1 hosts main_top_pjs, whose binding goes in slot 11; the view tagged 10
		// hosts main_bottom_pjs, whose binding goes in slot 12.
		includes.setIncludes(1, new String[] { "main_top_pjs" }, new int[] { 11 }, new int[] { R.layout.main_top_pjs });
		includes.setIncludes(10, new String[] { "main_bottom_pjs" }, new int[] { 12 }, new int[] { R.layout.main_bottom_pjs });
		viewIds = new SparseIntArray();
		viewIds.put(R.id.tv_carNum, 13);
		viewIds.put(R.id.tv_minapCount, 14);
		viewIds.put(R.id.layout_minapPay, 15);
		viewIds.put(R.id.tv_minapPay, 16);
		viewIds.put(R.id.txt_won, 17);
		viewIds.put(R.id.iv_minap, 18);
		viewIds.put(R.id.tv_extraCount, 19);
		viewIds.put(R.id.layout_extraPay, 20);
		viewIds.put(R.id.tv_extraPay, 21);
		viewIds.put(R.id.tv_extraWon, 22);
		viewIds.put(R.id.iv_buga, 23);
		viewIds.put(R.id.tv_total_will_amt, 24);
		viewIds.put(R.id.tv_totalWon, 25);
		viewIds.put(R.id.iv_napbu, 26);
		viewIds.put(R.id.iv_detail, 27);
		viewIds.put(R.id.tv_search_date, 28);
		viewIds.put(R.id.tv_search_period, 29);
		viewIds.put(R.id.tv_historyCount, 30);
		viewIds.put(R.id.tv_historyCount_won, 31);
		viewIds.put(R.id.tv_totalPay, 32);
		viewIds.put(R.id.tv_totalPay_won, 33);
		viewIds.put(R.id.recycler_hipass_use_detail, 34);
		viewIds.put(R.id.ll_expandable, 35);
		viewIds.put(R.id.tv_hipass_more, 36);
		viewIds.put(R.id.iv_expandable_arrow, 37);
		viewIds.put(R.id.tv_refundCount, 38);
		viewIds.put(R.id.layout_refund, 39);
		viewIds.put(R.id.tv_refundPay, 40);
		viewIds.put(R.id.tv_refundPay_won, 41);
		viewIds.put(R.id.tv_refundTrans, 42);
		viewIds.put(R.id.iv_refundTrans, 43);
		viewIds.put(R.id.iv_cardHistory, 44);
		viewIds.put(R.id.iv_minapAlarm, 45);
		viewIds.put(R.id.layout_notice, 46);
		viewIds.put(R.id.viewflip_menu_noti, 47);
	}

	public MainActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
		this(bindingComponent, root, mapBindings(bindingComponent, root, 48, includes, viewIds));
	}

	private MainActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// The 2 is the number of observed local fields passed to the base class; the 45 casts must
		// follow the superclass constructor's parameter order exactly.
		super(bindingComponent, root, 2, ((MainTopPjsBinding) bindings[11]), ((MainBottomPjsBinding) bindings[12]), ((ImageView) bindings[23]), ((ImageView) bindings[44]), ((ImageView) bindings[27]), ((ImageView) bindings[37]), ((ImageView) bindings[3]), ((ImageView) bindings[4]), ((ImageView) bindings[18]), ((ImageView) bindings[45]), ((ImageView) bindings[26]), ((ImageView) bindings[43]), ((LinearLayout) bindings[8]), ((LinearLayout) bindings[6]), ((LinearLayout) bindings[20]), ((LinearLayout) bindings[5]), ((LinearLayout) bindings[9]), ((LinearLayout) bindings[15]), ((LinearLayout) bindings[2]), ((LinearLayout) bindings[46]), ((LinearLayout) bindings[39]), ((LinearLayout) bindings[7]), ((LinearLayout) bindings[35]), ((RecyclerView) bindings[34]), ((TextView) bindings[13]), ((TextView) bindings[19]), ((TextView) bindings[21]), ((TextView) bindings[22]), ((TextView) bindings[36]), ((TextView) bindings[30]), ((TextView) bindings[31]), ((TextView) bindings[14]), ((TextView) bindings[16]), ((TextView) bindings[38]), ((TextView) bindings[40]), ((TextView) bindings[41]), ((TextView) bindings[42]), ((TextView) bindings[28]), ((TextView) bindings[29]), ((TextView) bindings[32]), ((TextView) bindings[33]), ((TextView) bindings[24]), ((TextView) bindings[25]), ((TextView) bindings[17]), ((ViewFlipper) bindings[47]));
		// Clears the tags on the eight click targets so mapBindings does not match them again.
		this.mIconOne.setTag(null);
		this.mIconTwo.setTag(null);
		this.mLayoutOne.setTag(null);
		this.mLayoutTwo.setTag(null);
		this.mLayoutThree.setTag(null);
		this.mLayoutFour.setTag(null);
		this.mLayoutFive.setTag(null);
		this.mLayoutSix.setTag(null);
		// Slot 0 is the root, and slots 1 and 10 are the views that host the two includes.
		minapLayout = (LinearLayout) bindings[0];
		minapLayout.setTag(null);
		extraLayout = (LinearLayout) bindings[1];
		extraLayout.setTag(null);
		noticeLayout = (LinearLayout) bindings[10];
		noticeLayout.setTag(null);
		setRootTag(root);
		// Numbers and the methods onItemClick calls for them: 1 openMypageCarDirect, 2
		// openMypageCar, 3 openMypageHipassCard, 4 openMinapJohoi, 5 openCardHistory, 6
		// openHipassRefund, and 7 and 8 both call openAddServicePush.
		paymentListener = new PositionClickListener(this, 3);
		refundListener = new PositionClickListener(this, 6);
		historyListener = new PositionClickListener(this, 4);
		detailListener = new PositionClickListener(this, 8);
		cardListener = new PositionClickListener(this, 7);
		menuListener = new PositionClickListener(this, 1);
		noticeListener = new PositionClickListener(this, 5);
		searchListener = new PositionClickListener(this, 2);
		// Runs after all eight listeners exist, so the first pass never attaches null.
		invalidateAll();
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			// Sets bit 0x8, the only bit executeBindings tests.
			dirtyFlags = 8;
		}
		// Both included bindings are invalidated too, so the whole view tree rebinds in the same
		// pass.
		mIncludeHeader.invalidateAll();
		mIncludeMenu.invalidateAll();
		requestRebind();
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized (this) {
			if (dirtyFlags != 0) {
				return true;
			}
		}
		// Checks stop at the first binding with pending work, either the outer one or an include.
		if (mIncludeHeader.hasPendingBindings()) {
			return true;
		}
		if (mIncludeMenu.hasPendingBindings()) {
			return true;
		}
		return false;
	}

	@Override
	protected void executeBindings() {
		// The flags are copied and cleared under the lock so that invalidations during the pass
		// set new bits for the next one.
		long dirtyFlags = 0;
		synchronized (this) {
			dirtyFlags = this.dirtyFlags;
			this.dirtyFlags = 0;
		}
		// Example: after invalidateAll the flags equal 8, and 8 & 8 is nonzero, so all eight
		// listeners are attached; if the flags are 0, this step is skipped.
		if ((dirtyFlags & 0x8L) != 0) {
			// Listener numbers by target: mIconOne gets 2, mIconTwo 3, mLayoutOne 7, mLayoutTwo 5,
			// mLayoutThree 4, mLayoutFour 8, mLayoutFive 1, and mLayoutSix 6.
			this.mIconOne.setOnClickListener(searchListener);
			this.mIconTwo.setOnClickListener(paymentListener);
			this.mLayoutOne.setOnClickListener(cardListener);
			this.mLayoutTwo.setOnClickListener(noticeListener);
			this.mLayoutThree.setOnClickListener(historyListener);
			this.mLayoutFour.setOnClickListener(detailListener);
			this.mLayoutFive.setOnClickListener(menuListener);
			this.mLayoutSix.setOnClickListener(refundListener);
		}
		// The includes run after the outer listeners, in header-then-menu order.
		ViewDataBinding.executeBindingsOn(mIncludeHeader);
		ViewDataBinding.executeBindingsOn(mIncludeMenu);
	}

	@Override
	public final void onItemClick(int sourceId, View view) {
		boolean sourceVariable = false;
		// Each case checks mActivity for null; ids outside 1 to 8 match no case.
		switch(sourceId) {
			case 3:
				sourceVariable = mActivity != null;
				if (sourceVariable) {
					mActivity.openMypageHipassCard();
				}
				break;
			case 6:
				sourceVariable = mActivity != null;
				if (sourceVariable) {
					mActivity.openHipassRefund();
				}
				break;
			case 4:
				sourceVariable = mActivity != null;
				if (sourceVariable) {
					mActivity.openMinapJohoi();
				}
				break;
			case 8:
				sourceVariable = mActivity != null;
				if (sourceVariable) {
					mActivity.openAddServicePush();
				}
				break;
			case 7:
				sourceVariable = mActivity != null;
				if (sourceVariable) {
					mActivity.openAddServicePush();
				}
				break;
			case 1:
				sourceVariable = mActivity != null;
				if (sourceVariable) {
					mActivity.openMypageCarDirect();
				}
				break;
			case 5:
				sourceVariable = mActivity != null;
				if (sourceVariable) {
					mActivity.openCardHistory();
				}
				break;
			case 2:
				sourceVariable = mActivity != null;
				if (sourceVariable) {
					mActivity.openMypageCar();
				}
				break;
		}
	}

	@Override
	public boolean setVariable(int variableId, Object variable) {
		// Returning false for every id means no variable can be set through the generic path.
		return false;
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		return false;
	}
}
