/*
 * Exposes this screen's single WebView as mWebView and leaves setActivity, which takes a
 * NaverWebViewActivity, to a subclass.
 */
package app.binding;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ex.plus_hipasscard.sns.model.NaverWebViewActivity;

public abstract class NaverWebViewBinding extends ViewDataBinding {

    @NonNull
    public final WebView mWebView;

    protected NaverWebViewBinding(Object _bindingComponent, View _root, int _localFieldCount
                                  , WebView mWebView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.mWebView = mWebView;
    }

    /**
     * Abstract, so the concrete binding decides what the activity variable updates.
     */
    public abstract void setActivity(@Nullable NaverWebViewActivity Activity);

}
