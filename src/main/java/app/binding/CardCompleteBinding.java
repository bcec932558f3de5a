/*
 * Holds the views of the card application complete screen and declares where its activity is set.
 * The constructor stores the content, button and bottom containers. It also registers the top and
 * bottom included bindings as children, so they are tied to this one. A subclass supplies the
 * views in parameter order and implements setActivity.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.ex.plus_hipasscard.mcard.application.CardApplicationCompleteActivity;

public abstract class CardCompleteBinding extends ViewDataBinding {
  public final LinearLayout layoutContent;

  public final Button confirmButton;

  public final ConstraintLayout constraintLayout;

  public final LinearLayout layoutBottom;

  public final IncludeCardBottomBinding includeBottom;

  public final CardMenuTopBinding bindingCardTop;

  protected CardCompleteBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout layoutContent, Button confirmButton, ConstraintLayout constraintLayout,
      LinearLayout layoutBottom, IncludeCardBottomBinding includeBottom, CardMenuTopBinding bindingCardTop,
      ImageView ivIcon2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutContent = layoutContent;
    this.confirmButton = confirmButton;
    this.constraintLayout = constraintLayout;
    this.layoutBottom = layoutBottom;
    this.includeBottom = includeBottom;
    setContainedBinding(this.includeBottom);
    this.bindingCardTop = bindingCardTop;
    setContainedBinding(this.bindingCardTop);
  }

  public abstract void setActivity(CardApplicationCompleteActivity activity);
}
