/*
 * Abstract base for the NFC menu screen's binding: it keeps the root content layout and the bottom
 * card include, which it registers as a contained binding.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class NfcBinding extends ViewDataBinding {
  public final LinearLayout contentLayout;

  public final IncludeCardBottomBinding toolbarBinding;

  protected NfcBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout contentLayout, LinearLayout history, LinearLayout cardInquiry,
      LinearLayout charge, LinearLayout installment, LinearLayout refund, LinearLayout register,
      LinearLayout card, LinearLayout footInfo, IncludeCardBottomBinding toolbarBinding,
      TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentLayout = contentLayout;
    this.toolbarBinding = toolbarBinding;
    // This registration ties the include to this binding, so a subclass can invalidate and run it
    // in its own pass.
    setContainedBinding(this.toolbarBinding);
  }
}
