/*
 * Maps the payment screen's layout, a single top include and a web view area, onto its base
 * binding. The constructor resolves five slots, clears the binding tags of two containers and
 * calls invalidateAll. After that, each pass only clears the flags and flushes the top include,
 * because setActivity keeps nothing.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.mcard.add.CardCardChargePaymentActivity;

public class CardChargePaymentBindingImpl extends CardChargePaymentBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static {
    // Five slots: 0 is the root, 1 the include container, 2 the included top binding, and 3 and 4
    // the views mapped by id.
    sIncludes = new ViewDataBinding.IncludedLayouts(5);
    sIncludes.setIncludes(
        1,
        new String[] {"include_card_top"},
        new int[] {2},
        new int[] {R.layout.include_card_top});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.ll_webview, 3);
    sViewsWithIds.put(R.id.webview, 4);
  }

  private long dirtyFlags = -1L;

  // constructors
  public CardChargePaymentBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root,
        ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private CardChargePaymentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments follow the base constructor's order, not slot order, so slot 0, the root, is
    // passed last.
    super(bindingComponent, root, 1
        , (LinearLayout) bindings[1]
        , (IncludeCardTopBinding) bindings[2]
        , (LinearLayout) bindings[3]
        , (WebView) bindings[4]
        , (LinearLayout) bindings[0]
    );

    this.layoutTop.setTag(null);
    this.layoutBottom.setTag(null);

    setRootTag(root);

    invalidateAll();
  }

  @Override
  public void setActivity(CardCardChargePaymentActivity activity) {}

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Read and cleared under the lock, so a mark made while the pass runs still leaves a pending
    // pass.
    synchronized (this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }

    executeBindingsOn(includeTop);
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

    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Any nonzero value is enough for hasPendingBindings to report a pass pending, and 4 is the
      // only bit this class sets.
      dirtyFlags = 4L;
    }
    includeTop.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    if (3 == variableId) {
      setActivity((CardCardChargePaymentActivity) variable);
      return true;
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
