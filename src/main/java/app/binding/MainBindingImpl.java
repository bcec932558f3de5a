/*
 * Binds the main screen to MainActivity. mapBindings fills 49 slots, including two included
 * sub-bindings at 13 and 14, and the constructor creates ten PositionClickListener callbacks
 * numbered 1 to 10. On the first pass, and after each invalidateAll, executeBindings attaches
 * those callbacks to ten views. A click comes back through onItemClick, whose switch on the
 * callback number calls a MainActivity method. The dirty flags, guarded by synchronizing on this,
 * are shared by setActivity, invalidateAll, hasPendingBindings and executeBindings.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.listener.PositionClickListener;

import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.main.MainActivity;

public class MainBindingImpl extends MainBinding implements PositionClickListener.PositionClickCallback {

	private static final ViewDataBinding.IncludedLayouts sIncludes;
	private static final SparseIntArray sViewIds;

	static {
		// Slot 1 holds the main_top_pjs2 include and slot 12 the include_card_bottom include;
		// their sub-bindings go to slots 13 and 14.
		sIncludes = new ViewDataBinding.IncludedLayouts(49);
		sIncludes.setIncludes(1, new String[] { "main_top_pjs2" }, new int[] { 13 },
				new int[] { R.layout.main_top_pjs2 });
		sIncludes.setIncludes(12, new String[] { "include_card_bottom" }, new int[] { 14 },
				new int[] { R.layout.include_card_bottom });
		sViewIds = new SparseIntArray();
		// Views found by id take slots 15 to 48, which gives the 49 slots passed to both
		// IncludedLayouts and mapBindings.
		sViewIds.put(R.id.main_page, 15);
		sViewIds.put(R.id.tv_carNum, 16);
		sViewIds.put(R.id.iv_managecar, 17);
		sViewIds.put(R.id.iv_managecard, 18);
		sViewIds.put(R.id.tv_minapCount, 19);
		sViewIds.put(R.id.layout_minapPay, 20);
		sViewIds.put(R.id.tv_minapPay, 21);
		sViewIds.put(R.id.txt_won, 22);
		sViewIds.put(R.id.iv_minap, 23);
		sViewIds.put(R.id.tv_extraCount, 24);
		sViewIds.put(R.id.layout_extraPay, 25);
		sViewIds.put(R.id.tv_extraPay, 26);
		sViewIds.put(R.id.tv_extraWon, 27);
		sViewIds.put(R.id.iv_buga, 28);
		sViewIds.put(R.id.tv_total_will_amt, 29);
		sViewIds.put(R.id.tv_totalWon, 30);
		sViewIds.put(R.id.iv_detail, 31);
		sViewIds.put(R.id.tv_search_date, 32);
		sViewIds.put(R.id.tv_search_period, 33);
		sViewIds.put(R.id.tv_historyCount, 34);
		sViewIds.put(R.id.tv_historyCount_won, 35);
		sViewIds.put(R.id.tv_totalPay, 36);
		sViewIds.put(R.id.tv_totalPay_won, 37);
		sViewIds.put(R.id.recycler_hipass_use_detail, 38);
		sViewIds.put(R.id.ll_expandable, 39);
		sViewIds.put(R.id.iv_expandable_arrow, 40);
		sViewIds.put(R.id.tv_refundPay, 41);
		sViewIds.put(R.id.tv_refundPay_won, 42);
		sViewIds.put(R.id.iv_cardHistory, 43);
		sViewIds.put(R.id.iv_minapAlarm, 44);
		sViewIds.put(R.id.layout_notice, 45);
		sViewIds.put(R.id.viewflip_menu_noti, 46);
		sViewIds.put(R.id.iv_main_chatbot, 47);
		sViewIds.put(R.id.dim_page, 48);
	}
	// views
	private final android.widget.FrameLayout rootFrame;
	/**
	 * These views are kept only by this class because they need click listeners; each one gets a
	 * callback in executeBindings.
	 */
	private final android.widget.LinearLayout layoutCarSummary;
	private final android.widget.LinearLayout layoutExpand;
	private final android.widget.LinearLayout layoutFooter;
	private final android.widget.LinearLayout layoutHeader;
	private final android.widget.LinearLayout layoutNotice;
	private final android.widget.LinearLayout layoutPayDetail;
	private final android.widget.LinearLayout layoutSearch;
	private final android.widget.ImageView imageManage;
	// listeners
	private final android.view.View.OnClickListener mCallback1;
	private final android.view.View.OnClickListener mCallback2;
	private final android.view.View.OnClickListener mCallback3;
	private final android.view.View.OnClickListener mCallback4;
	private final android.view.View.OnClickListener mCallback5;
	private final android.view.View.OnClickListener mCallback6;
	private final android.view.View.OnClickListener mCallback7;
	private final android.view.View.OnClickListener mCallback8;
	private final android.view.View.OnClickListener mCallback9;
	private final android.view.View.OnClickListener mCallback10;
	/**
	 * Starts with every bit set; the constructor's invalidateAll replaces it with 0x8.
	 */
	private long mDirtyFlags = -1L;

	public MainBindingImpl(DataBindingComponent dbComp, View rootView) {
		this(dbComp, rootView, mapBindings(dbComp, rootView, 49, sIncludes, sViewIds));
	}

	private MainBindingImpl(DataBindingComponent dbComp, View rootView, Object[] bindings) {
		// Slots are passed in the base class's parameter order, not slot order: the view with id
		// dim_page at slot 48 comes first, and the ViewFlipper at slot 46 comes last.
		super(dbComp, rootView, 2, (android.widget.LinearLayout) bindings[48],
				(MainTopPjs2Binding) bindings[13], (IncludeCardBottomBinding) bindings[14],
				(android.widget.ImageView) bindings[28], (android.widget.ImageView) bindings[43],
				(android.widget.ImageView) bindings[31], (android.widget.ImageView) bindings[40],
				(android.widget.ImageView) bindings[47], (android.widget.ImageView) bindings[17],
				(android.widget.ImageView) bindings[18],
				(android.widget.ImageView) bindings[23],
				(android.widget.ImageView) bindings[44],
				(android.widget.LinearLayout) bindings[10],
				(android.widget.LinearLayout) bindings[25],
				(android.widget.LinearLayout) bindings[6],
				(android.widget.LinearLayout) bindings[11],
				(android.widget.LinearLayout) bindings[20],
				(android.widget.LinearLayout) bindings[2],
				(android.widget.LinearLayout) bindings[45],
				(android.widget.LinearLayout) bindings[39],
				(android.widget.LinearLayout) bindings[15],
				(RecyclerView) bindings[38],
				(android.widget.TextView) bindings[16],
				(android.widget.TextView) bindings[24],
				(android.widget.TextView) bindings[26],
				(android.widget.TextView) bindings[27],
				(android.widget.TextView) bindings[34],
				(android.widget.TextView) bindings[35],
				(android.widget.TextView) bindings[19],
				(android.widget.TextView) bindings[21],
				(android.widget.TextView) bindings[41],
				(android.widget.TextView) bindings[42],
				(android.widget.TextView) bindings[32],
				(android.widget.TextView) bindings[33],
				(android.widget.TextView) bindings[36],
				(android.widget.TextView) bindings[37],
				(android.widget.TextView) bindings[29],
				(android.widget.TextView) bindings[30],
				(android.widget.TextView) bindings[22],
				(android.widget.ViewFlipper) bindings[46]);
		// These four base-class views also get click listeners, so their tags are cleared like the
		// local views below; setRootTag then marks the root as owned by this binding.
		this.layoutOne.setTag(null);
		this.layoutThree.setTag(null);
		this.layoutFour.setTag(null);
		this.layoutSix.setTag(null);
		this.rootFrame = (android.widget.FrameLayout) bindings[0];
		this.rootFrame.setTag(null);
		this.layoutHeader = (android.widget.LinearLayout) bindings[1];
		this.layoutHeader.setTag(null);
		this.layoutFooter = (android.widget.LinearLayout) bindings[12];
		this.layoutFooter.setTag(null);
		this.layoutCarSummary = (android.widget.LinearLayout) bindings[3];
		this.layoutCarSummary.setTag(null);
		this.layoutPayDetail = (android.widget.LinearLayout) bindings[4];
		this.layoutPayDetail.setTag(null);
		this.imageManage = (android.widget.ImageView) bindings[5];
		this.imageManage.setTag(null);
		this.layoutNotice = (android.widget.LinearLayout) bindings[7];
		this.layoutNotice.setTag(null);
		this.layoutSearch = (android.widget.LinearLayout) bindings[8];
		this.layoutSearch.setTag(null);
		this.layoutExpand = (android.widget.LinearLayout) bindings[9];
		this.layoutExpand.setTag(null);
		setRootTag(rootView);
		// listeners
		mCallback8 = new PositionClickListener(this, 8);
		mCallback4 = new PositionClickListener(this, 4);
		mCallback1 = new PositionClickListener(this, 1);
		mCallback9 = new PositionClickListener(this, 9);
		mCallback5 = new PositionClickListener(this, 5);
		mCallback2 = new PositionClickListener(this, 2);
		mCallback10 = new PositionClickListener(this, 10);
		mCallback6 = new PositionClickListener(this, 6);
		mCallback7 = new PositionClickListener(this, 7);
		mCallback3 = new PositionClickListener(this, 3);
		invalidateAll();
	}

	@Override
	public void setActivity(MainActivity activity) {
		this.mActivity = activity;
		synchronized(this) {
			// executeBindings tests only 0x8, so this bit re-attaches no listener; onItemClick
			// reads mActivity at click time, so the new activity is used anyway.
			mDirtyFlags |= 0x4L;
		}
		notifyPropertyChanged(3);
		super.requestRebind();
	}

	@Override
	public final void onItemClick(int callbackArg_0, View callbackArg_1) {
		MainActivity activityVariable = this.mActivity;
		// Several numbers lead to the same method: 4 and 5 both call openMinapJohoi, 7 and 8 call
		// openHipassRefund, and 9 and 10 call openAddServicePush. For example, a click on
		// layoutThree carries 5 and reaches openMinapJohoi.
		switch(callbackArg_0) {
			case 1: {
				// Every case tests for null, so clicks before setActivity, or after it is set to
				// null, do nothing.
				boolean activityJavaLangObjectNull = (activityVariable) != (null);
				if (activityJavaLangObjectNull) {
					activityVariable.openMypageCarDirect();
				}
				break;
			}
			case 2: {
				boolean activityJavaLangObjectNull = (activityVariable) != (null);
				if (activityJavaLangObjectNull) {
					activityVariable.openMypageCar();
				}
				break;
			}
			case 3: {
				boolean activityJavaLangObjectNull = (activityVariable) != (null);
				if (activityJavaLangObjectNull) {
					activityVariable.openMypageHipassCard();
				}
				break;
			}
			case 4: {
				boolean activityJavaLangObjectNull = (activityVariable) != (null);
				if (activityJavaLangObjectNull) {
					activityVariable.openMinapJohoi();
				}
				break;
			}
			case 6: {
				boolean activityJavaLangObjectNull = (activityVariable) != (null);
				if (activityJavaLangObjectNull) {
					activityVariable.openCardHistory();
				}
				break;
			}
			case 5: {
				boolean activityJavaLangObjectNull = (activityVariable) != (null);
				if (activityJavaLangObjectNull) {
					activityVariable.openMinapJohoi();
				}
				break;
			}
			case 10: {
				boolean activityJavaLangObjectNull = (activityVariable) != (null);
				if (activityJavaLangObjectNull) {
					activityVariable.openAddServicePush();
				}
				break;
			}
			case 8: {
				boolean activityJavaLangObjectNull = (activityVariable) != (null);
				if (activityJavaLangObjectNull) {
					activityVariable.openHipassRefund();
				}
				break;
			}
			case 7: {
				boolean activityJavaLangObjectNull = (activityVariable) != (null);
				if (activityJavaLangObjectNull) {
					activityVariable.openHipassRefund();
				}
				break;
			}
			case 9: {
				boolean activityJavaLangObjectNull = (activityVariable) != (null);
				if (activityJavaLangObjectNull) {
					activityVariable.openAddServicePush();
				}
				break;
			}
		}
	}

	@Override
	protected void executeBindings() {
		long dataValue = 0;
		// Flags are copied and cleared in one locked step, so a bit set during this pass is kept
		// for the next one.
		synchronized(this) {
			dataValue = mDirtyFlags;
			mDirtyFlags = 0;
		}
		// Listener
		if ((dataValue & 0x8L) != 0L) {
			// Each view gets a fixed callback number. For example, layoutSix gets 1
			// (openMypageCarDirect), layoutCarSummary gets 2 (openMypageCar) and imageManage gets
			// 4 (openMinapJohoi).
			layoutOne.setOnClickListener(mCallback9);
			layoutThree.setOnClickListener(mCallback5);
			layoutFour.setOnClickListener(mCallback10);
			layoutSix.setOnClickListener(mCallback1);
			layoutCarSummary.setOnClickListener(mCallback2);
			layoutPayDetail.setOnClickListener(mCallback3);
			imageManage.setOnClickListener(mCallback4);
			layoutNotice.setOnClickListener(mCallback6);
			layoutSearch.setOnClickListener(mCallback7);
			layoutExpand.setOnClickListener(mCallback8);
		}
		// Both sub-bindings run their pending work in the same pass as this binding.
		executeBindingsOn(header);
		executeBindingsOn(menuTop);
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized(this) {
			if (mDirtyFlags != 0) {
				return true;
			}
		}
		// Pending work in either sub-binding counts as pending for the whole screen.
		if (header.hasPendingBindings()) {
			return true;
		}
		if (menuTop.hasPendingBindings()) {
			return true;
		}
		return false;
	}

	@Override
	public void invalidateAll() {
		synchronized(this) {
			// This is an assignment, not an OR, so an earlier 0x4 bit is dropped; only 0x8 selects
			// any work.
			mDirtyFlags = 0x8L;
		}
		// Both sub-bindings are invalidated too, so a full rebind also refreshes them.
		header.invalidateAll();
		menuTop.invalidateAll();
		requestRebind();
	}

	@Override
	public boolean setVariable(int variableId, Object variable) {
		// Only id 3 is handled; other ids return false, and a value that is not a MainActivity
		// fails the cast.
		if (3 == variableId) {
			setActivity((MainActivity) variable);
			return true;
		}
		return false;
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		// No observed field is tracked, so a field change never forces a rebind.
		return false;
	}
}
