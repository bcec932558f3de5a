/*
 * Abstract data-binding base that holds a single WebView, taken from the webView3 argument, in a
 * public final field. ViewDataBinding gets the component, root and field count, and a subclass
 * implements bindActivity.
 */
package app.binding;

import android.view.View;
import android.webkit.WebView;

import androidx.databinding.ViewDataBinding;

import com.ex.plus_hipasscard.sns.model.KakaoWebViewActivity;

public abstract class KakaoWebViewBaseBinding extends ViewDataBinding
{
    public final WebView webView;

    protected KakaoWebViewBaseBinding(Object bindingComponent,
                                      View root, int localFieldCount, WebView webView3)
    {
        super(bindingComponent, root, localFieldCount);
        this.webView = webView3;
    }

    public abstract void bindActivity(KakaoWebViewActivity activity);
}
