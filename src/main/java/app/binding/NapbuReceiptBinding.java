/*
 * Binds the receipt screen's list, grid, card info and print views for NapbuReceiptActivity, with
 * no click handling of its own. The constructor maps the layout into fourteen slots, passes them
 * to the base class and clears the mapping tags; invalidateAll then sets one dirty bit. Each
 * executeBindings pass only clears the bits and rebinds the included top bar. hasPendingBindings
 * stays true until both this binding and the top bar are clean.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.napbu.NapbuReceiptActivity;

public class NapbuReceiptBinding extends NapbuReceiptBase {
  private static final  IncludedLayouts BINDING_IDS;

  private static final  SparseIntArray VIEW_IDS;

  static {
    // Fourteen slots. include_top_back fills slot 2 inside view 1, VIEW_IDS maps slots 3–13, and
    // slot 0, the root, is passed on as bottomLayout.
    BINDING_IDS = new IncludedLayouts(14);
    BINDING_IDS.setIncludes(1, new String[] {"include_top_back"}, new int[] {2}, new int[] {com.ex.plus_hipasscard.R.layout.include_top_back});
    VIEW_IDS = new SparseIntArray();
    VIEW_IDS.put(R.id.txt_receipt_tab1, 3);
    VIEW_IDS.put(R.id.ll_list, 4);
    VIEW_IDS.put(R.id.ll_cardinfo, 5);
    VIEW_IDS.put(R.id.txt_cardinfo, 6);
    VIEW_IDS.put(R.id.txt_total_amt, 7);
    VIEW_IDS.put(R.id.listview_receipt, 8);
    VIEW_IDS.put(R.id.ll_grid, 9);
    VIEW_IDS.put(R.id.layout_main, 10);
    VIEW_IDS.put(R.id.gridview_receipt, 11);
    VIEW_IDS.put(R.id.layout_bottom, 12);
    VIEW_IDS.put(R.id.btn_print, 13);
  }

  private final LinearLayout mboundView0;

  /**
   * All bits set at first; the constructor's invalidateAll replaces them with 0x4.
   */
  private long dirtyFlags = -1;

  public NapbuReceiptBinding(DataBindingComponent _bindingComponent, View _root) {
    this(_bindingComponent, _root, ViewDataBinding.mapBindings(_bindingComponent, _root, 14, BINDING_IDS, VIEW_IDS));
  }

  private NapbuReceiptBinding(DataBindingComponent _bindingComponent, View _root,
      Object[] bindings) {
    // The 1 is the local field count handed to the base class, followed by the views in the order
    // its constructor expects.
    super(_bindingComponent, _root, 1
        , (android.widget.TextView) bindings[13]
        , (android.widget.LinearLayout) bindings[0]
        , (android.widget.GridView) bindings[11]
        , (app.binding.IncludeTopBackBinding) bindings[2]
        , (android.widget.LinearLayout) bindings[12]
        , (android.widget.LinearLayout) bindings[10]
        , (android.widget.ListView) bindings[8]
        , (android.widget.LinearLayout) bindings[5]
        , (android.widget.LinearLayout) bindings[9]
        , (android.widget.LinearLayout) bindings[4]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[7]
        );
    this.bottomLayout.setTag(null);
    // The field named mboundView0 holds slot 1, the view that contains the top bar include.
    this.mboundView0 = (android.widget.LinearLayout) bindings[1];
    this.mboundView0.setTag(null);
    setRootTag(_root);
    invalidateAll();
  }

  @Override
  public void setActivity(NapbuReceiptActivity Activity) {
  }

  @Override
  protected void executeBindings() {
    // No bit is tested, so every pass does the same work: reset the flags and rebind the top bar.
    synchronized(this) {
      this.dirtyFlags = 0;
    }
    executeBindingsOn(topBarBinding);
  }


  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    if (topBarBinding.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        dirtyFlags = 0x4L;
    }
    topBarBinding.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Id 3 is reported as handled and routed to setActivity; any other id returns false.
    if (3 == variableId) {
      setActivity((NapbuReceiptActivity) variable);
      return true;
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
