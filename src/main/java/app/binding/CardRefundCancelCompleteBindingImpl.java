/*
 * Binds the refund-cancel completion screen in six slots: the root ConstraintLayout at 0, include
 * containers at 1 and 2, the top and bottom included bindings at 3 and 4, and the OK button at 5.
 * It has no expressions. invalidateAll marks this binding and both includes as pending and
 * requests a rebind, and each pass clears the flag and runs the two includes. setActivity accepts
 * variable id 3 but discards the value.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.mcard.refund.CardRefundCancelComplete;

public class CardRefundCancelCompleteBindingImpl extends CardRefundCancelCompleteBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static {
    // Six slots, matching the count passed to mapBindings.
    sIncludes = new ViewDataBinding.IncludedLayouts(6);
    sIncludes.setIncludes(
        1,
        new String[] {"include_card_top"},
        new int[] {3},
        new int[] {R.layout.include_card_top});
    sIncludes.setIncludes(
        2,
        new String[] {"include_card_bottom"},
        new int[] {4},
        new int[] {R.layout.include_card_bottom});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.btn_ok, 5);
  }

  private long dirtyFlags = -1L;

  // constructors
  public CardRefundCancelCompleteBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root,
        ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private CardRefundCancelCompleteBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Each cast must match the view type at that slot, or construction throws ClassCastException.
    super(bindingComponent, root, 2
        , (LinearLayout) bindings[1]
        , (Button) bindings[5]
        , (ConstraintLayout) bindings[0]
        , (LinearLayout) bindings[2]
        , (IncludeCardBottomBinding) bindings[4]
        , (IncludeCardTopBinding) bindings[3]
    );

    this.layoutTop.setTag(null);
    this.layoutMain.setTag(null);
    this.layoutBottom.setTag(null);

    // Tags the root so this binding can later be found from its view.
    setRootTag(root);

    invalidateAll();
  }

  @Override
  public void setActivity(CardRefundCancelComplete activity) {}

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // The flags are taken and reset together under the lock, so a mark set while the includes run
    // is kept for the next pass.
    synchronized (this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }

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
      // Any nonzero value keeps hasPendingBindings true until the next pass.
      dirtyFlags = 8L;
    }
    includeTop.invalidateAll();
    includeCardBottom.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Id 3 is accepted and passed to setActivity, which discards it.
    if (3 == variableId) {
      setActivity((CardRefundCancelComplete) variable);
      return true;
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
