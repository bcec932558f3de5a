/*
 * Binds the double user check layout: a root LinearLayout in slot 0 and a WebView found by id in
 * slot 1. No listeners or expressions are bound. setActivity ignores its argument and
 * executeBindings only clears the dirty flags, so a rebind changes no view.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.login.DoubleUserCheckActivity;

public class DoubleUserCheckBindingImpl extends DoubleUserCheckBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.doubleUserCheckWebView, 1);
  }

  private final LinearLayout layoutRoot;

  private long dirtyFlags = -1L;

  // constructors
  public DoubleUserCheckBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root,
        ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }

  private DoubleUserCheckBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Zero local observable fields are registered, and no include exists, so there are no
    // contained bindings to run.
    super(bindingComponent, root, 0
        , (WebView) bindings[1]
    );

    this.layoutRoot = (LinearLayout) bindings[0];
    this.layoutRoot.setTag(null);

    setRootTag(root);

    invalidateAll();
  }

  @Override
  public void setActivity(DoubleUserCheckActivity activity) {}

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized (this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Bit 0x2 is never tested. It only keeps hasPendingBindings true until the next pass clears
      // it.
      dirtyFlags = 2L;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    if (3 == variableId) {
      setActivity((DoubleUserCheckActivity) variable);
      return true;
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
