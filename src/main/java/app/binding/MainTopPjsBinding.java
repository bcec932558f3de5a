/*
 * Declares a binding base that passes the root and field count to ViewDataBinding and stores only
 * rootLayout; the four ImageView parameters are accepted but not kept.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

public abstract class MainTopPjsBinding extends ViewDataBinding {
  public final RelativeLayout rootLayout;

  protected MainTopPjsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView menuToggle, ImageView imageView, ImageView image, ImageView image02,
      RelativeLayout rootLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
  }
}
