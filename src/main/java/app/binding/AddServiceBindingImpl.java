package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.addservice.AddServiceActivity;

import app.ui.listener.PositionClickListener;

/**
 * Binds the add-service menu layout. Eleven view slots are mapped, two of them include bindings
 * for the top home bar and the card footer. Four buttons get PositionClickListeners whose ids
 * route through onItemClick to the activity. setActivity stores the activity and sets bit 4, and
 * invalidateAll sets bit 8. Only bit 8 makes executeBindings attach the listeners, so the handlers
 * read mActivity at click time. Every pass, pending check and full invalidation also covers both
 * includes.
 */
public class AddServiceBindingImpl extends AddServiceBinding implements PositionClickListener.PositionClickCallback {
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = new ViewDataBinding.IncludedLayouts(11);
    // include_top_home sits under the header view in slot 1, and its binding takes slot 7.
    sIncludes.setIncludes(
        1,
        new String[] {"include_top_home"},
        new int[] {7},
        new int[] {R.layout.include_top_home});
    // include_card_bottom sits under the footer view in slot 6, and its binding takes slot 8.
    sIncludes.setIncludes(
        6,
        new String[] {"include_card_bottom"},
        new int[] {8},
        new int[] {R.layout.include_card_bottom});
    sViewsWithIds = new SparseIntArray();
    // The two webview buttons are found by id in slots 9 and 10. They are passed to the superclass
    // but get no listener here.
    sViewsWithIds.put(R.id.btn_smart_toling_webview, 9);
    sViewsWithIds.put(R.id.btn_smart_toling_webview2, 10);
  }
  // views
  private final LinearLayout layoutHeader;
  private final LinearLayout layoutFooter;
  /**
   * Each listener carries the id that onItemClick switches on. The numbers in the field names
   * match those ids, not the buttons.
   */
  private final View.OnClickListener clickListener4;
  private final View.OnClickListener clickListener2;
  private final View.OnClickListener clickListener3;
  private final View.OnClickListener clickListener1;

  // 데이터 새로운 것으로 갱신되면 발생
  private long dirtyFlags = -1L;
  public AddServiceBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }
  private AddServiceBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The casts must follow the superclass constructor's parameter order. Slots 9 and 10 are the
    // id-mapped buttons, and slots 7 and 8 are the includes.
    super(bindingComponent, root, 2
        , (Button) bindings[4]
        , (Button) bindings[2]
        , (Button) bindings[5]
        , (Button) bindings[9]
        , (Button) bindings[10]
        , (Button) bindings[3]
        , (LinearLayout) bindings[0]
        , (IncludeCardBottomBinding) bindings[8]
        , (IncludeTopHomeBinding) bindings[7]
        );
    this.btnOne.setTag(null);
    this.btnTwo.setTag(null);
    this.btnThree.setTag(null);
    this.btnSix.setTag(null);
    this.layoutContent.setTag(null);
    this.layoutHeader = (LinearLayout) bindings[1];
    this.layoutHeader.setTag(null);
    this.layoutFooter = (LinearLayout) bindings[6];
    this.layoutFooter.setTag(null);
    setRootTag(root);
    // listeners
    this.clickListener4 = new PositionClickListener(this, 4);
    this.clickListener2 = new PositionClickListener(this, 2);
    this.clickListener3 = new PositionClickListener(this, 3);
    this.clickListener1 = new PositionClickListener(this, 1);
    // This must come after the listeners are created, because the pass it schedules attaches them.
    // It also invalidates both includes.
    invalidateAll();
  }

  @Override
  public void setActivity(AddServiceActivity activity) {
    this.mActivity = activity;
    synchronized (this) {
      // executeBindings never tests bit 4, so changing the activity does not reattach listeners.
      dirtyFlags |= 4L;
    }
    notifyPropertyChanged(3);
    super.requestRebind();
  }

  // 클릭 리스너
  @Override
  public final void onItemClick(int _id, View v) {
    // Example: btnTwo holds clickListener1, so a tap on it arrives here with id 1 and calls
    // openCardPushService. Ids outside 1 to 4 fall through and do nothing.
    switch(_id) {
      case 1:
        // Each case reads mActivity into a local and checks it, so a click before setActivity, or
        // after null is set, does nothing.
        final AddServiceActivity activity1 = mActivity;
        // if activity is not null
        if (activity1 != null) {
          activity1.openCardPushService();
        }
        break;
      case 2:
        final AddServiceActivity activity2 = mActivity;
        // if activity is not null
        if (activity2 != null) {
          activity2.openSmsAddService();
        }
        break;
      case 3:
        final AddServiceActivity activity3 = mActivity;
        // if activity is not null
        if (activity3 != null) {
          activity3.openAutoAddService();
        }
        break;
      case 4:
        final AddServiceActivity activity4 = mActivity;
        // if activity is not null
        if (activity4 != null) {
          activity4.openTollingCarSearchCancel();
        }
        break;
    }
  }

  // 관찰 변수 갱신
  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized (this) {
      // The flags are read and cleared together under the lock, so a change made during the pass
      // sets new bits and schedules another pass.
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }

    // Example: after invalidateAll the flags are 8, so 8 & 8 is nonzero and the listeners attach.
    // After only setActivity they are 4, so 4 & 8 is 0 and nothing is reattached.
    if ((dirtyFlags & 8) != 0) {
      this.btnOne.setOnClickListener(this.clickListener3);
      this.btnTwo.setOnClickListener(this.clickListener1);
      this.btnThree.setOnClickListener(this.clickListener4);
      this.btnSix.setOnClickListener(this.clickListener2);
    }
    // The includes are bound after this layout's own views, the top bar first.
    executeBindingsOn(includeTop);
    executeBindingsOn(includeCardBottom);
  }
  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    if (includeTop.hasPendingBindings()) {
      return true;
    }
    if (includeCardBottom.hasPendingBindings()) {
      return true;
    }
    return false;
  }
  @Override
  public void invalidateAll() {
    synchronized(this) {
      // This is assigned rather than ORed, so a pending bit 4 is replaced by 8.
      dirtyFlags = 8L;
    }
    includeTop.invalidateAll();
    includeCardBottom.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // 3 is the only accepted variable id. Any other id returns false and changes nothing.
    if (3 == variableId) {
      setActivity((AddServiceActivity) variable);
      return true;
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
