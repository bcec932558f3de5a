/*
 * Binds the card cancel screen to its activity: the constructor collects ten view slots and two
 * included sub-bindings, then schedules a first pass. That pass attaches a click listener to the
 * OK button, which routes through onItemClick to the activity's startRefund, and it also runs the
 * sub-bindings. A dirty-flag word, guarded by synchronizing on this, is shared by setActivity,
 * invalidateAll, hasPendingBindings and executeBindings.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ui.listener.PositionClickListener;

import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.mcard.cancel.CardCancelActivity;

public class CardCancelBindingImpl extends CardCancelBinding implements PositionClickListener.PositionClickCallback {
  private static final  IncludedLayouts INCLUDES;

  private static final  SparseIntArray VIEW_IDS;

  static {
    // Slots 1 and 3 hold the include tags; their sub-bindings land in slots 4 and 5.
    INCLUDES = new IncludedLayouts(10);
    INCLUDES.setIncludes(1, new String[] {"include_card_menu_top"}, new int[] {4}, new int[] {com.ex.plus_hipasscard.R.layout.include_card_menu_top});
    INCLUDES.setIncludes(3, new String[] {"include_card_bottom"}, new int[] {5}, new int[] {com.ex.plus_hipasscard.R.layout.include_card_bottom});
    VIEW_IDS = new SparseIntArray();
    VIEW_IDS.put(R.id.iv_excard, 6);
    VIEW_IDS.put(R.id.tv_card_no, 7);
    VIEW_IDS.put(R.id.tv_card_aft_baln, 8);
    VIEW_IDS.put(R.id.tv_card_stat, 9);
  }

  private final LinearLayout infoLayout;

  private final LinearLayout mboundView3;

  private final View.OnClickListener mCallback1;
  public CardCancelBindingImpl(DataBindingComponent _bindingComponent, View _root) {
    this(_bindingComponent, _root, ViewDataBinding.mapBindings(_bindingComponent, _root, 10, INCLUDES, VIEW_IDS));
  }
  private CardCancelBindingImpl(DataBindingComponent _bindingComponent, View _root,
      Object[] bindings) {
    super(_bindingComponent, _root, 2
        , (android.widget.Button) bindings[2]
        , (android.widget.LinearLayout) bindings[0]
        , (app.binding.IncludeCardBottomBinding) bindings[5]
        , (app.binding.CardMenuTopBinding) bindings[4]
        , (android.widget.ImageView) bindings[6]
        , (android.widget.TextView) bindings[8]
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[9]
        );
    // mapBindings finds views by their tags, so each tag is cleared once the view is captured;
    // setRootTag then marks the root as owned by this binding.
    this.btnOk.setTag(null);
    this.llBottom.setTag(null);
    this.infoLayout = (android.widget.LinearLayout) bindings[1];
    this.infoLayout.setTag(null);
    this.mboundView3 = (android.widget.LinearLayout) bindings[3];
    this.mboundView3.setTag(null);
    setRootTag(_root);
    // listeners
    mCallback1 = new PositionClickListener(this, 1);
    invalidateAll();
  }

  @Override
  public void setActivity(CardCancelActivity Activity) {

    this.mActivity = Activity;
    synchronized(this) {
      // executeBindings tests only 0x8, so this bit re-attaches nothing; onItemClick reads
      // mActivity at click time, so the new activity is used anyway.
      mDirtyFlags |= 4L;
    }
    notifyPropertyChanged(3);
    super.requestRebind();
  }

  @Override
  public final void onItemClick(int sourceId , android.view.View callbackArg_0) {
    CardCancelActivity activity = this.mActivity;
    boolean activityJavaLangObjectNull = false;
    activityJavaLangObjectNull = (activity) != (null);
    // Clicks before setActivity, or after it is set to null, do nothing.
    if (activityJavaLangObjectNull) {
      activity.startRefund();
    }
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Flags are copied and cleared in one locked step, so a bit set during this pass is kept for
    // the next one.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }

    if ((dirtyFlags & 0x8L) != 0) {
      this.btnOk.setOnClickListener(mCallback1);
    }
    executeBindingsOn(includeTop);
    executeBindingsOn(includeBottom);
  }


  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    if (includeTop.hasPendingBindings()) {
      return true;
    }
    if (includeBottom.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // This is an assignment, not an OR. It replaces the all-ones start value and any 0x4 bit,
        // so the next pass sees exactly 0x8 and attaches the listener.
        mDirtyFlags = 0x8L;
    }
    includeTop.invalidateAll();
    includeBottom.invalidateAll();
    requestRebind();
  }

  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Other ids return false, and a value that is not a CardCancelActivity fails the cast.
    if (3 == variableId) {
      setActivity((CardCancelActivity) variable);
      return true;
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
