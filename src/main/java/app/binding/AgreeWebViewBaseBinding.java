/*
 * Abstract data-binding base for a web-view screen with a back button and a title. ViewDataBinding
 * receives the binding component, root and local field count, and the back button, title view and
 * web view are kept as public final fields. Subclasses implement two bind methods, one for each
 * activity type that can host this layout.
 */
package app.binding;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.ex.plus_hipasscard.agree.NewAgreeWebViewActivity;
import com.ex.plus_hipasscard.hipass.GuideWebViewActivity;

public abstract class AgreeWebViewBaseBinding extends ViewDataBinding
{
    protected NewAgreeWebViewActivity activity;

    public final ImageButton backButton;

    public final TextView titleView;

    public final WebView webView;

    protected AgreeWebViewBaseBinding(Object bindingComponent, View root,
                                      int localFieldCount,
                                      ImageButton backButton, LinearLayout botombar,
                                      TextView tvActionBarTitle, WebView webView)
    {
        super(bindingComponent, root, localFieldCount);
        this.backButton = backButton;
        this.titleView = tvActionBarTitle;
        this.webView = webView;
    }

    public abstract void bindAgreeActivity(NewAgreeWebViewActivity activity);

    public abstract void bindGuideActivity(GuideWebViewActivity activity);
}
