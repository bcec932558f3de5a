/*
 * Keeps the two tab buttons and their bar from a bound layout as final fields. A subclass
 * constructor sets them once, in the order left tab, right tab, bar.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

public abstract class IncludeMinapHomeBinding extends ViewDataBinding {
  public final Button btnTabLeft;

  public final Button btnTabRight;

  public final LinearLayout buttonBar;

  protected IncludeMinapHomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnTabLeft, Button btnTabRight, LinearLayout buttonBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnTabLeft = btnTabLeft;
    this.btnTabRight = btnTabRight;
    this.buttonBar = buttonBar;
  }
}
