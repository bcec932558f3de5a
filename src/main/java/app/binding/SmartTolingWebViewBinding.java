/*
 * Binds a single WebView into a final field and leaves setActivity to a subclass.
 */
package app.binding;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ex.plus_hipasscard.minap.model.SmartTolingRealTimeCarWebViewActivity;

public abstract class SmartTolingWebViewBinding extends ViewDataBinding {

    @NonNull
    public final WebView webView;
    protected SmartTolingWebViewBinding(Object _bindingComponent, View _root, int _localFieldCount
                                        , WebView webView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.webView = webView;
    }

    /**
     * Accepts null; the implementing subclass decides what a missing activity means.
     */
    public abstract void setActivity(@Nullable SmartTolingRealTimeCarWebViewActivity activity);
}
