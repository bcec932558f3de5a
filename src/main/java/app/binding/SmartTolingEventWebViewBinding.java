/*
 * Wraps a screen made of a single web view for an event page and exposes it as a final field.
 * Subclasses implement setActivity to attach the owning activity.
 */
package app.binding;

import android.view.View;
import android.webkit.WebView;

import androidx.databinding.ViewDataBinding;

import com.ex.plus_hipasscard.minap.model.SmartTolingEventWebViewActivity;

public abstract class SmartTolingEventWebViewBinding extends ViewDataBinding {

  public final WebView webView;

  protected SmartTolingEventWebViewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, WebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.webView = webView;
  }

  public abstract void setActivity(SmartTolingEventWebViewActivity activity);

}
