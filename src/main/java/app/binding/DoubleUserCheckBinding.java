/*
 * Abstract data-binding base for a screen whose layout exposes a single WebView. A subclass
 * supplies the view and implements setActivity, and the base keeps no other state.
 */
package app.binding;

import android.view.View;
import android.webkit.WebView;

import androidx.databinding.ViewDataBinding;

import com.ex.plus_hipasscard.login.DoubleUserCheckActivity;

public abstract class DoubleUserCheckBinding extends ViewDataBinding {
    public final WebView webView;

    protected DoubleUserCheckBinding(
            Object _bindingComponent
            , View _root
            , int _localFieldCount
            , WebView webView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.webView = webView;
    }
    public abstract void setActivity(DoubleUserCheckActivity Activity);
}
