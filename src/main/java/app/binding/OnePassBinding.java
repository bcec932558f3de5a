/*
 * Declares the view holder for the OnePass screen: a WebView under the included top bar. The
 * constructor registers the top bar as a contained binding so it rebinds with this one, and the
 * subclass receives the activity through setActivity.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.ex.plus_hipasscard.sns.OnePassActivity;

public abstract class OnePassBinding extends ViewDataBinding {
    public final app.binding.IncludeTopBackBinding includeTop;
    public final android.webkit.WebView webView;

    protected OnePassBinding(Object _bindingComponent, View _root, int _localFieldCount
        , app.binding.IncludeTopBackBinding includeTop
        , android.webkit.WebView webView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.includeTop = includeTop;
        setContainedBinding(this.includeTop);
        this.webView = webView;
    }
    public abstract void setActivity(OnePassActivity vm);
}
