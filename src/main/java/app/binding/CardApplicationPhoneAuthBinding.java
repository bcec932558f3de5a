/*
 * Exposes the views of a phone-authentication screen for a card application: a web view, two
 * linear layouts and a nested card-header binding, all fixed at construction. Concrete subclasses
 * implement setActivity to connect the owning activity.
 */
package app.binding;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.ex.plus_hipasscard.mcard.application.CardApplicationPhoneAuthActivity;

public abstract class CardApplicationPhoneAuthBinding extends ViewDataBinding {

  public final LinearLayout layoutFirst;

  public final IncludeCardTopBinding bindingCardTop;

  public final WebView webView;

  public final LinearLayout layoutSecond;

  protected CardApplicationPhoneAuthBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout layoutFirst, IncludeCardTopBinding bindingCardTop, LinearLayout layoutSixth,
      WebView webView, LinearLayout layoutSecond) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutFirst = layoutFirst;
    this.bindingCardTop = bindingCardTop;
    // Registering the included header binding ties it to this binding, so its pending updates and
    // lifecycle follow the parent's.
    setContainedBinding(this.bindingCardTop);
    this.webView = webView;
    this.layoutSecond = layoutSecond;
  }

  public abstract void setActivity(CardApplicationPhoneAuthActivity activity);

}
