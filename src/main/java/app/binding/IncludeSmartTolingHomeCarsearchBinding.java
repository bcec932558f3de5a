/*
 * Keeps two tab buttons and their container as final fields, set once from the constructor.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

public abstract class IncludeSmartTolingHomeCarsearchBinding extends ViewDataBinding {

  public final Button secondTab;

  public final Button firstTab;

  public final LinearLayout layoutButtons;

  /**
   * secondTab comes before firstTab here, so subclasses must pass the buttons in that order.
   */
  protected IncludeSmartTolingHomeCarsearchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button secondTab, Button firstTab, LinearLayout layoutButtons) {
    super(_bindingComponent, _root, _localFieldCount);
    this.secondTab = secondTab;
    this.firstTab = firstTab;
    this.layoutButtons = layoutButtons;
  }

}
