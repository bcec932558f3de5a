/*
 * Binds the charge info screen's views to a CardChargeInfoActivity and routes three taps to it.
 * The constructor maps the inflated layout into a fourteen-slot array, hands slots to the base
 * class, keeps the tagged containers and buttons, and creates one click listener per action.
 * invalidateAll sets a dirty bit. The next executeBindings clears the bits under a lock, attaches
 * the listeners when that bit is set, and then rebinds the top and bottom included layouts. Each
 * tap looks up the current activity only when it happens.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ui.listener.PositionClickListener;

import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.mcard.charge.CardChargeInfoActivity;

public class CardChargeInfoBinding extends CardChargeBaseBinding implements PositionClickListener.PositionClickCallback {
  private static final  IncludedLayouts INCLUDES;

  private static final  SparseIntArray VIEW_IDS;

  static {
    // Slot plan: views tagged in the layout fill 0–5, the top menu include inside view 1 takes
    // slot 6, the bottom include inside view 5 takes slot 7, and the ids in VIEW_IDS take 8–13.
    // The 14 here must match the count passed to mapBindings.
    INCLUDES = new IncludedLayouts(14);
    INCLUDES.setIncludes(1, new String[] {"include_card_menu_top"}, new int[] {6}, new int[] {com.ex.plus_hipasscard.R.layout.include_card_menu_top});
    INCLUDES.setIncludes(5, new String[] {"include_card_bottom"}, new int[] {7}, new int[] {com.ex.plus_hipasscard.R.layout.include_card_bottom});
    VIEW_IDS = new SparseIntArray();
    VIEW_IDS.put(R.id.iv_excard, 8);
    VIEW_IDS.put(R.id.tv_card_aft_baln, 9);
    VIEW_IDS.put(R.id.tv_rgst, 10);
    VIEW_IDS.put(R.id.tv_base_baln, 11);
    VIEW_IDS.put(R.id.tv_atmt_chrgg_amt, 12);
    VIEW_IDS.put(R.id.tv_chrgg_accnt_info, 13);
  }

  private final Button mboundView2;

  private final TextView mboundView3;

  private final TextView mboundView4;

  private final LinearLayout mboundView5;

  private final LinearLayout mboundView1;

  private final View.OnClickListener mCallback3;

  private final View.OnClickListener mCallback1;

  private final View.OnClickListener mCallback2;

  /**
   * Starts with every bit set; the constructor's invalidateAll narrows it to 0x8 before any
   * binding pass runs.
   */
  private long dirtyFlags = -1;

  public CardChargeInfoBinding(DataBindingComponent _bindingComponent, View _root) {
    this(_bindingComponent, _root, ViewDataBinding.mapBindings(_bindingComponent, _root, 14, INCLUDES, VIEW_IDS));
  }

  private CardChargeInfoBinding(DataBindingComponent _bindingComponent, View _root,
      Object[] bindings) {
    super(_bindingComponent, _root, 2
        , (android.widget.LinearLayout) bindings[0]
        , (app.binding.IncludeCardBottomBinding) bindings[7]
        , (app.binding.CardMenuTopBinding) bindings[6]
        , (android.widget.ImageView) bindings[8]
        , (android.widget.TextView) bindings[12]
        , (android.widget.TextView) bindings[11]
        , (android.widget.TextView) bindings[9]
        , (android.widget.TextView) bindings[13]
        , (android.widget.TextView) bindings[10]
        );
    // Clears the layout tags that mapBindings used to find these views, so only this binding holds
    // them.
    this.layoutRoot.setTag(null);
    this.mboundView1 = (android.widget.LinearLayout) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView2 = (android.widget.Button) bindings[2];
    this.mboundView2.setTag(null);
    this.mboundView3 = (android.widget.TextView) bindings[3];
    this.mboundView3.setTag(null);
    this.mboundView4 = (android.widget.TextView) bindings[4];
    this.mboundView4.setTag(null);
    this.mboundView5 = (android.widget.LinearLayout) bindings[5];
    this.mboundView5.setTag(null);
    setRootTag(_root);
    // listeners
    mCallback3 = new PositionClickListener(this, 3);
    mCallback1 = new PositionClickListener(this, 1);
    mCallback2 = new PositionClickListener(this, 2);
    invalidateAll();
  }

  @Override
  public void setActivity(CardChargeInfoActivity Activity) {

    this.activity = Activity;
    // Sets bit 0x4 under the same lock executeBindings reads with. The listeners read
    // this.activity at click time, so a new activity takes effect without reattaching them.
    synchronized(this) {
      dirtyFlags |= 0x4L;
    }
    // 3 is the variable id that setVariable also routes to this method.
    notifyPropertyChanged(3);
    super.requestRebind();
  }

  @Override
  public final void onItemClick(int sourceId , android.view.View callbackArg_0) {
    // activity!=null
    boolean activityJavaLangObjectNotNull = false;
    // Each case reads the field once into a local and calls nothing when it is null, so taps
    // before setActivity, or after setActivity(null), are dropped.
    switch(sourceId) {
      case 1: {
        // activity
        com.ex.plus_hipasscard.mcard.charge.CardChargeInfoActivity activity = this.activity;
        // activity!=null
        activityJavaLangObjectNotNull = (activity) != (null);
        if (activityJavaLangObjectNotNull) {
          activity.openAddCard();
        }
        break;
      }
      case 2: {
        // activity
        com.ex.plus_hipasscard.mcard.charge.CardChargeInfoActivity activity = this.activity;
        // activity!=null
        activityJavaLangObjectNotNull = (activity) != (null);
        if (activityJavaLangObjectNotNull) {
          activity.openAutoChargeApply();
        }
        break;
      }
      case 3: {
        // activity
        com.ex.plus_hipasscard.mcard.charge.CardChargeInfoActivity activity = this.activity;
        // activity!=null
        activityJavaLangObjectNotNull = (activity) != (null);
        if (activityJavaLangObjectNotNull) {
          activity.openCancelAutoCharge();
        }
        break;
      }
    }
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Copying and clearing under the lock means bits set by a concurrent setActivity survive for
      // the next pass instead of being wiped after the work below.
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }

    // Example: after invalidateAll, dirtyFlags is 0x8. The Button then gets id 1 (openAddCard),
    // the first TextView id 2 (openAutoChargeApply) and the second id 3 (openCancelAutoCharge). A
    // pass with only 0x4 set leaves the listeners as they are.
    if ((dirtyFlags & 0x8L) != 0) {
      this.mboundView2.setOnClickListener(mCallback1);
      this.mboundView3.setOnClickListener(mCallback2);
      this.mboundView4.setOnClickListener(mCallback3);
    }
    // The included bindings are run on every pass, whatever bits were set.
    executeBindingsOn(header);
    executeBindingsOn(bottomMenu);
  }


  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Pending while this binding has dirty bits or either included binding reports pending work
      // of its own.
      if (dirtyFlags != 0) {
        return true;
      }
    }
    if (header.hasPendingBindings()) {
      return true;
    }
    if (bottomMenu.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigns rather than ORs, replacing any bits already set with the single bit that
        // executeBindings acts on.
        dirtyFlags = 0x8L;
    }
    header.invalidateAll();
    bottomMenu.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Any other id is reported as not handled by returning false.
    if (3 == variableId) {
      setActivity((CardChargeInfoActivity) variable);
      return true;
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Returning false for every field means no observed field change ever marks this binding
    // dirty.
    return false;
  }
}
