/*
 * Binds the third contract step screen to a ContractStep3Activity. Four radio buttons and two text
 * buttons each forward a tap to a different activity method. The constructor maps the layout into
 * a 22-slot array, passes the edit fields, containers, radio buttons and include to the base
 * class, clears the mapping tags and creates six click listeners. invalidateAll sets bit 0x4, and
 * executeBindings attaches the listeners only on a pass where that bit is set, before rebinding
 * the included top bar. Taps read the activity field when they happen and are ignored while it is
 * null.
 */
package app.binding;

import android.app.Activity;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ui.listener.PositionClickListener;

import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.contract.ContractStep3Activity;

public class ContractStep3Binding extends ContractStep3Base implements PositionClickListener.PositionClickCallback {
  private static final  IncludedLayouts INCLUDES;

  private static final  SparseIntArray VIEW_IDS;

  static {
    // Slots 0–7 come from views tagged in the layout, and the include_top_back layout inside view
    // 1 fills slot 8. VIEW_IDS assigns 9–21 to the card_edt and account_edt fields and the three
    // layouts around them.
    INCLUDES = new IncludedLayouts(22);
    INCLUDES.setIncludes(1, new String[] {"include_top_back"}, new int[] {8}, new int[] {com.ex.plus_hipasscard.R.layout.include_top_back});
    VIEW_IDS = new SparseIntArray();
    VIEW_IDS.put(R.id.layout_credit, 9);
    VIEW_IDS.put(R.id.card_edt1, 10);
    VIEW_IDS.put(R.id.card_edt2, 11);
    VIEW_IDS.put(R.id.card_edt3, 12);
    VIEW_IDS.put(R.id.card_edt4, 13);
    VIEW_IDS.put(R.id.card_edt5, 14);
    VIEW_IDS.put(R.id.layout_bank, 15);
    VIEW_IDS.put(R.id.account_edt1, 16);
    VIEW_IDS.put(R.id.account_edt2, 17);
    VIEW_IDS.put(R.id.account_edt3, 18);
    VIEW_IDS.put(R.id.account_edt4, 19);
    VIEW_IDS.put(R.id.account_edt5, 20);
    VIEW_IDS.put(R.id.layout_bill_type, 21);
  }

  private final LinearLayout mboundView0;

  private final LinearLayout mboundView1;

  private final View.OnClickListener mCallback10;

  private final View.OnClickListener mCallback7;

  private final View.OnClickListener mCallback11;

  private final View.OnClickListener mCallback6;

  private final View.OnClickListener mCallback8;

  private final View.OnClickListener mCallback9;

  public ContractStep3Binding(DataBindingComponent _bindingComponent, View _root) {
    this(_bindingComponent, _root, ViewDataBinding.mapBindings(_bindingComponent, _root, 22, INCLUDES, VIEW_IDS));
  }

  private ContractStep3Binding(DataBindingComponent _bindingComponent, View _root,
      Object[] bindings) {
    // The 1 is the local field count. Slots 2–5 are RadioButtons and 6–7 TextViews, passed in the
    // order the base class constructor expects.
    super(_bindingComponent, _root, 1
        , (android.widget.EditText) bindings[16]
        , (android.widget.EditText) bindings[17]
        , (android.widget.EditText) bindings[18]
        , (android.widget.EditText) bindings[19]
        , (android.widget.EditText) bindings[20]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[7]
        , (android.widget.EditText) bindings[10]
        , (android.widget.EditText) bindings[11]
        , (android.widget.EditText) bindings[12]
        , (android.widget.EditText) bindings[13]
        , (android.widget.EditText) bindings[14]
        , (app.binding.IncludeTopBackBinding) bindings[8]
        , (android.widget.LinearLayout) bindings[15]
        , (android.widget.LinearLayout) bindings[21]
        , (android.widget.LinearLayout) bindings[9]
        , (android.widget.RadioButton) bindings[3]
        , (android.widget.RadioButton) bindings[2]
        , (android.widget.RadioButton) bindings[4]
        , (android.widget.RadioButton) bindings[5]
        );
    this.cashinlogoText1.setTag(null);
    this.cashinlogoText2.setTag(null);
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (android.widget.LinearLayout) bindings[1];
    this.mboundView1.setTag(null);
    this.secondOptionCheck.setTag(null);
    this.secondAgreeCheck.setTag(null);
    this.firstOptionCheck.setTag(null);
    this.firstAgreeCheck.setTag(null);
    setRootTag(_root);
    // listeners
    mCallback10 = new PositionClickListener(this, 3);
    mCallback7 = new PositionClickListener(this, 1);
    mCallback11 = new PositionClickListener(this, 5);
    mCallback6 = new PositionClickListener(this, 2);
    mCallback8 = new PositionClickListener(this, 4);
    mCallback9 = new PositionClickListener(this, 6);
    invalidateAll();
  }

  @Override
  public void setActivity(ContractStep3Activity Activity) {

    this.mActivity = Activity;
    // Sets bit 0x2. The listeners fetch mActivity at tap time, so a new activity needs no
    // reattachment.
    synchronized(this) {
      dirtyFlags |= 0x2L;
    }
    // 3 is also the id that setVariable routes here.
    notifyPropertyChanged(3);
    super.requestRebind();
  }

  @Override
  public final void onItemClick(int sourceId , android.view.View callbackArg_0) {
    switch(sourceId) {
      case 1: {
        // activity
        ContractStep3Activity activity = this.mActivity;
        if (activity != null) {
          activity.selectFirstAgreement();
        }
        break;
      }
      case 2: {
        // activity
        ContractStep3Activity activity = this.mActivity;
        if (activity != null) {
          activity.selectSecondAgreement();
        }
        break;
      }
      case 3: {
        // activity
        ContractStep3Activity activity = this.mActivity;
        if (activity != null) {
          activity.onFirstOptionClick();
        }
        break;
      }
      case 4: {
        // activity
        ContractStep3Activity activity = this.mActivity;
        if (activity != null) {
          activity.onSecondOptionClick();
        }
        break;
      }
      case 5: {
        // activity
        Activity activity = this.mActivity;
        if (activity != null) {
          activity.finish();
        }
        break;
      }
      case 6: {
        // activity
        ContractStep3Activity activity = this.mActivity;
        if (activity != null) {
          activity.validateAndGoNext();
        }
        break;
      }
    }
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Copy-and-clear under the lock keeps bits set concurrently by setActivity for the next pass.
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }

    // cashinlogoText1→5 (finish), cashinlogoText2→6 (validateAndGoNext), secondAgreeCheck→2 (selectSecondAgreement),
    // firstAgreeCheck→1 (selectFirstAgreement), firstOptionCheck→3 (onFirstOptionClick), secondOptionCheck→4
    // (onSecondOptionClick). Changing a button's callback changes which activity method it calls.
    if ((dirtyFlags & 0x4L) != 0) {
      this.cashinlogoText1.setOnClickListener(mCallback11);
      this.cashinlogoText2.setOnClickListener(mCallback9);
      this.secondAgreeCheck.setOnClickListener(mCallback6);
      this.firstAgreeCheck.setOnClickListener(mCallback7);
      this.firstOptionCheck.setOnClickListener(mCallback10);
      this.secondOptionCheck.setOnClickListener(mCallback8);
    }
    // The top bar binding is rebound on every pass, whatever the bits.
    executeBindingsOn(topBinding);
  }


  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Reports pending work while any own bit is set or the top bar has pending work of its own.
      if (dirtyFlags != 0) {
        return true;
      }
    }
    if (topBinding.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Overwrites the flags with the single bit executeBindings acts on, then invalidates the
        // top bar and schedules a rebind.
        dirtyFlags = 0x4L;
    }
    topBinding.invalidateAll();
    requestRebind();
  }

  // dirty flag
  private  long dirtyFlags = 0xffffffffffffffffL;

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Only id 3 is accepted. A non-null value that is not a ContractStep3Activity throws
    // ClassCastException here, while null passes through to setActivity.
    if (3 == variableId) {
      setActivity((ContractStep3Activity) variable);
      return true;
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Returning false for every field means no observed field change schedules a rebind.
    return false;
  }
}
