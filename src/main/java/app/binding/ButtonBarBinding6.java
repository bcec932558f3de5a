package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

public abstract class ButtonBarBinding6 extends ViewDataBinding {
  public final Button cancelButton;

  public final Button confirmButton;

  public final LinearLayout buttonBar;

  protected ButtonBarBinding6(Object _bindingComponent, View _root, int _localFieldCount,
      Button cancelButton, Button confirmButton, LinearLayout buttonBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelButton = cancelButton;
    this.confirmButton = confirmButton;
    this.buttonBar = buttonBar;
  }
}
