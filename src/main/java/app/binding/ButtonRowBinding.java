package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

public abstract class ButtonRowBinding extends ViewDataBinding {

  public final Button btnLeft;

  public final Button btnRight;

  public final LinearLayout layoutButtons;

  protected ButtonRowBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnLeft, Button btnRight, LinearLayout layoutButtons) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnLeft = btnLeft;
    this.btnRight = btnRight;
    this.layoutButtons = layoutButtons;
  }

}
