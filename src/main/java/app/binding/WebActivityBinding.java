/*
 * Holds the views shared by several web screens, an included top-back bar and a WebView. It leaves
 * three setters, one per activity type, for a subclass to implement.
 */
package app.binding;

import android.view.View;
import android.webkit.WebView;

import androidx.databinding.ViewDataBinding;

import com.ex.plus_hipasscard.agree.AgreeWebViewActivity;
import com.ex.plus_hipasscard.join.JoinWebIPINActivity;
import com.ex.plus_hipasscard.join.JoinWebPhoneActivity;

public abstract class WebActivityBinding extends ViewDataBinding {

    // includes
    public final IncludeTopBackBinding topBar;
    public final WebView webView;
    protected WebActivityBinding(Object bindingComponent, View root, int localFieldCount
            , IncludeTopBackBinding topBar
            , WebView webView
    ) {
        super(bindingComponent, root, localFieldCount);
        this.topBar = topBar;
        // Registering the bar as a contained binding routes its rebind requests through this
        // binding.
        this.setContainedBinding(topBar);
        this.webView = webView;
    }

    public abstract void setJoinPhoneActivity(JoinWebPhoneActivity Activity);

    public abstract void setJoinIpinActivity(JoinWebIPINActivity Activity);

    public abstract void setAgreeWebActivity(AgreeWebViewActivity Activity);
}
