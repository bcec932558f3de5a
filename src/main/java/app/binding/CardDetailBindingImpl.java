/*
 * Wires the card usage detail layout to its activity. The mapped views are handed to the base
 * class, and two PositionClickListeners with ids 1 and 2 route taps on toggleText and btnBack back
 * into onItemClick. Pending work is tracked in dirtyFlags, guarded by synchronizing on this.
 * invalidateAll sets bit 4, and executeBindings takes and clears the flags, attaches both
 * listeners when bit 4 is set, then runs the included title bar. setActivity stores the activity
 * that is read on each click and sets bit 2. setVariable forwards variable id 3 to setActivity.
 */
package app.binding;

import android.app.Activity;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.card.CardDetailActivity;

import app.ui.listener.PositionClickListener;

public class CardDetailBindingImpl extends CardDetailBinding implements PositionClickListener.PositionClickCallback {
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;

  static {
    // 45 slots, matching the count given to mapBindings. Slot 0 is the root, 1 is the container of
    // include_top_back, whose binding lands in slot 4, 2 and 3 are the tagged toggle and back
    // views, and 5 to 44 are the views found by id below.
    sIncludes = new ViewDataBinding.IncludedLayouts(45);
    sIncludes.setIncludes(
        1,
        new String[] {"include_top_back"},
        new int[] {4},
        new int[] {R.layout.include_top_back});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.layout_main, 5);
    sViewsWithIds.put(R.id.textview_car_number, 6);
    sViewsWithIds.put(R.id.textview_car_type, 7);
    sViewsWithIds.put(R.id.textview_minap_date, 8);
    sViewsWithIds.put(R.id.textview_entrance, 9);
    sViewsWithIds.put(R.id.textview_exit, 10);
    sViewsWithIds.put(R.id.textview_minap_reason, 11);
    sViewsWithIds.put(R.id.textview_toll, 12);
    sViewsWithIds.put(R.id.view_repay_amt, 13);
    sViewsWithIds.put(R.id.ll_repay_amt, 14);
    sViewsWithIds.put(R.id.repay_amt, 15);
    sViewsWithIds.put(R.id.textview_use_line, 16);
    sViewsWithIds.put(R.id.textview_bill_date, 17);
    sViewsWithIds.put(R.id.textview_total_amout, 18);
    sViewsWithIds.put(R.id.layout_row1, 19);
    sViewsWithIds.put(R.id.biz1_biz_unit, 20);
    sViewsWithIds.put(R.id.biz1_col_amt, 21);
    sViewsWithIds.put(R.id.biz1_distance, 22);
    sViewsWithIds.put(R.id.view_line1, 23);
    sViewsWithIds.put(R.id.layout_row2, 24);
    sViewsWithIds.put(R.id.biz2_biz_unit, 25);
    sViewsWithIds.put(R.id.biz2_col_amt, 26);
    sViewsWithIds.put(R.id.biz2_distance, 27);
    sViewsWithIds.put(R.id.view_line2, 28);
    sViewsWithIds.put(R.id.layout_row3, 29);
    sViewsWithIds.put(R.id.biz3_biz_unit, 30);
    sViewsWithIds.put(R.id.biz3_col_amt, 31);
    sViewsWithIds.put(R.id.biz3_distance, 32);
    sViewsWithIds.put(R.id.view_line3, 33);
    sViewsWithIds.put(R.id.layout_row4, 34);
    sViewsWithIds.put(R.id.biz4_biz_unit, 35);
    sViewsWithIds.put(R.id.biz4_col_amt, 36);
    sViewsWithIds.put(R.id.biz4_distance, 37);
    sViewsWithIds.put(R.id.view_line4, 38);
    sViewsWithIds.put(R.id.layout_row5, 39);
    sViewsWithIds.put(R.id.biz5_biz_unit, 40);
    sViewsWithIds.put(R.id.biz5_col_amt, 41);
    sViewsWithIds.put(R.id.biz5_distance, 42);
    sViewsWithIds.put(R.id.view_line5, 43);
    sViewsWithIds.put(R.id.layout_bottom, 44);
  }

  /**
   * Container of the included title bar (slot 1). The base class has no field for it, so this
   * class keeps it only to clear its tag.
   */
  private final LinearLayout layoutBottom;
  private final View.OnClickListener clickListener1;
  private final View.OnClickListener clickListener2;

  // 변수 변경 체크
  private long dirtyFlags = -1L;  // 값이 변하면 발생 변수
  public CardDetailBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 45, sIncludes, sViewsWithIds));
  }
  private CardDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Local field count is 1. Each cast index must match the slot table above; for example, slot 8
    // (textview_minap_date) goes to the useTimeText parameter and slot 16 (textview_use_line) to
    // roadNameText.
    super(bindingComponent, root, 1
        , (TextView) bindings[20]
        , (TextView) bindings[21]
        , (TextView) bindings[22]
        , (TextView) bindings[25]
        , (TextView) bindings[26]
        , (TextView) bindings[27]
        , (TextView) bindings[30]
        , (TextView) bindings[31]
        , (TextView) bindings[32]
        , (TextView) bindings[35]
        , (TextView) bindings[36]
        , (TextView) bindings[37]
        , (TextView) bindings[40]
        , (TextView) bindings[41]
        , (TextView) bindings[42]
        , (TextView) bindings[3]
        , (LinearLayout) bindings[0]
        , (IncludeTopBackBinding) bindings[4]
        , (LinearLayout) bindings[44]
        , (LinearLayout) bindings[5]
        , (LinearLayout) bindings[19]
        , (LinearLayout) bindings[24]
        , (LinearLayout) bindings[29]
        , (LinearLayout) bindings[34]
        , (LinearLayout) bindings[39]
        , (LinearLayout) bindings[14]
        , (TextView) bindings[15]
        , (TextView) bindings[17]
        , (TextView) bindings[6]
        , (TextView) bindings[7]
        , (TextView) bindings[9]
        , (TextView) bindings[10]
        , (TextView) bindings[8]
        , (TextView) bindings[11]
        , (TextView) bindings[12]
        , (TextView) bindings[18]
        , (TextView) bindings[16]
        , (TextView) bindings[2]
        , (View) bindings[23]
        , (View) bindings[28]
        , (View) bindings[33]
        , (View) bindings[38]
        , (View) bindings[43]
        , (View) bindings[13]
        );
    // Clears the tags that let mapBindings find these views, now that they are held in fields.
    this.btnBack.setTag(null);
    this.textHeader.setTag(null);
    this.layoutBottom = (LinearLayout) bindings[1];
    this.layoutBottom.setTag(null);
    this.toggleText.setTag(null);
    setRootTag(root);

    // listeners
    this.clickListener1 = new PositionClickListener(this, 1);
    // Id 2 selects the finish branch of onItemClick; id 1 above selects the toggle branch.
    this.clickListener2 = new PositionClickListener(this, 2);

    // Sets bit 4 and requests a rebind, so the first executeBindings attaches both click
    // listeners.
    invalidateAll();
  }

  // CardDetailActivity클래스를 CardDetailBindingImpl activity 변수에 저장
  @Override
  public void setActivity(CardDetailActivity activity) {
    this.activity = activity;
    synchronized (this) {
      // Bit 2 marks the activity as changed, but executeBindings never tests it. Only the new
      // field value matters, and it is read at click time.
      dirtyFlags |= 2L;
    }
    notifyPropertyChanged(3);
    super.requestRebind();
  }


  // 클릭 이벤트
  @Override
  public final void onItemClick(int _id, View v) {
    // _id is the number given to the PositionClickListener that fired: 1 for toggleText, 2 for
    // btnBack. Any other id does nothing.
    switch(_id) {
      case 1:
        final CardDetailActivity activity1 = activity;

        // if activity is not null
        if (activity1 != null) {
          activity1.toggleDetailView();
        }
        break;
      case 2:
        // The stored CardDetailActivity is used as a plain Activity, so finish() closes the
        // screen. With no activity set, the tap does nothing.
        Activity activity = this.activity;

        // if activity is not null
        if (activity != null) {
          activity.finish();
        }
        break;
    }
  }

  // 관찰 변수 갱신 -> 레이아웃 업데이트
  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized (this) {
      // Flags are taken and zeroed under the lock, so a setActivity or invalidateAll that arrives
      // during the view work marks a new pass instead of being lost.
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }

    // Only invalidateAll sets bit 4, so the listeners are attached on the first pass and after
    // each later full invalidation. A pass caused by setActivity alone leaves them as they are.
    if ((dirtyFlags & 4L) != 0) {
      this.btnBack.setOnClickListener(this.clickListener2);
      this.toggleText.setOnClickListener(this.clickListener1);
    }
    executeBindingsOn(titleBar);
  }
  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    if (titleBar.hasPendingBindings()) {
      return true;
    }
    return false;
  }
  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Assignment rather than OR, so an earlier bit 2 is dropped. The included title bar is
      // invalidated too before the rebind request.
      dirtyFlags = 4L;
    }
    titleBar.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Other ids return false. A value for id 3 that is not a CardDetailActivity fails the cast.
    if (3 == variableId) {
      setActivity((CardDetailActivity) variable);
      return true;
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
