/*
 * Abstract base that holds a main layout, a top bar include and a web view for a subclass to fill
 * from its mapped bindings, and declares the activity setter that subclasses implement.
 */
package app.binding;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.ex.plus_hipasscard.mcard.main.GuideWebViewActivity2;

public abstract class GuideWebView2Binding extends ViewDataBinding {

    // views
    public final LinearLayout layoutMain;


    // includes
    public final IncludeCardTopBinding topBar;
    public final WebView webView;
    protected GuideWebView2Binding(Object bindingComponent, View root, int localFieldCount
            , LinearLayout layoutMain
            , IncludeCardTopBinding topBar
            , WebView webView
    ) {
        super(bindingComponent, root, localFieldCount);
        this.layoutMain = layoutMain;
        this.topBar = topBar;
        // Registers the include as a child binding so that it follows this binding's lifecycle
        // owner.
        this.setContainedBinding(topBar);
        // The webView parameter is exposed as webView.
        this.webView = webView;
    }

    public abstract void setActivity(GuideWebViewActivity2 Activity);
}
