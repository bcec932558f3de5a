package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

public abstract class RelativeOverlayBinding extends ViewDataBinding {
  public final RelativeLayout rootLayout;

  protected RelativeOverlayBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView menuToggle, ImageView imageView, ImageView image, ImageView image02,
      RelativeLayout rootLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
  }
}
