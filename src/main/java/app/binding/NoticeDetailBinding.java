/*
 * Exposes the views of a notice detail screen: confirm and close buttons, a content layout, a text
 * view and a web view for the notice body, plus an included top-bar binding. The protected
 * activity field is left to the subclasses that implement setActivity.
 */
package app.binding;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.ex.plus_hipasscard.notice.NoticeDetailActivity;

public abstract class NoticeDetailBinding extends ViewDataBinding {

  public final Button confirmButton;

  public final Button closeButton;

  public final LinearLayout contentLayout;

  public final IncludeTopBackBinding topBarBinding;

  public final TextView tvContent;

  public final WebView contentWebView;

  protected NoticeDetailActivity activity;

  protected NoticeDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button confirmButton, Button closeButton, LinearLayout contentLayout,
      IncludeTopBackBinding topBarBinding, LinearLayout layoutBottom, LinearLayout layoutMain,
      TextView tvContent, WebView contentWebView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.confirmButton = confirmButton;
    this.closeButton = closeButton;
    this.contentLayout = contentLayout;
    this.topBarBinding = topBarBinding;
    // Registering the included top bar as a contained binding makes it part of this binding's
    // updates and lifecycle.
    setContainedBinding(this.topBarBinding);
    this.tvContent = tvContent;
    this.contentWebView = contentWebView;
  }

  public abstract void setActivity(NoticeDetailActivity activity);

}
