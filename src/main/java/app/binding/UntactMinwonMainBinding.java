/*
 * Exposes this screen's WebView as mWebView and leaves setActivity, which takes an
 * UntactMinwonMainActivity, to a subclass.
 */
package app.binding;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ex.plus_hipasscard.hipass.UntactMinwonMainActivity;

/**
 * mWebView is the WebView itself, not a layout that holds one.
 */
public abstract class UntactMinwonMainBinding extends ViewDataBinding {

    @NonNull
    public final WebView mWebView;

    protected UntactMinwonMainBinding(Object _bindingComponent, View _root, int _localFieldCount
                                      , WebView mWebView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.mWebView = mWebView;
    }

    /**
     * Abstract, so the concrete binding decides what the activity variable updates.
     */
    public abstract void setActivity(@Nullable UntactMinwonMainActivity Activity);

}
