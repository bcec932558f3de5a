/*
 * Declares the view holder for the card event screen: a body layout, a WebView and the included
 * card-top bar. The constructor registers the card-top bar as a contained binding so it rebinds
 * with this one, and the activity arrives through the subclass's setActivity.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.ex.plus_hipasscard.mcard.event.CardEventActivity;

public abstract class CardEventBinding extends ViewDataBinding {
    public final android.widget.LinearLayout layoutBody;
    public final app.binding.IncludeCardTopBinding includeCardTop;
    public final android.webkit.WebView webView;

    protected CardEventBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.LinearLayout layoutBody
        , app.binding.IncludeCardTopBinding includeCardTop
        , android.widget.LinearLayout layoutBottom
        , android.webkit.WebView webView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.layoutBody = layoutBody;
        this.includeCardTop = includeCardTop;
        setContainedBinding(this.includeCardTop);
        this.webView = webView;
    }
    public abstract void setActivity(CardEventActivity vm);
}
