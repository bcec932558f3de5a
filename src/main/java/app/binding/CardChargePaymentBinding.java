/*
 * Abstract data-binding base for a charge-payment screen that holds a top layout, an included top
 * binding, a WebView and a bottom layout. A concrete subclass supplies the views and implements
 * setActivity.
 */
package app.binding;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.ex.plus_hipasscard.mcard.add.CardCardChargePaymentActivity;

public abstract class CardChargePaymentBinding extends ViewDataBinding {
    public final LinearLayout layoutTop;
    public final IncludeCardTopBinding includeTop;
    public final WebView webView;
    public final LinearLayout layoutBottom;

    protected CardChargePaymentBinding(
            Object _bindingComponent
            , View _root
            , int _localFieldCount
            , LinearLayout layoutTop
            , IncludeCardTopBinding includeTop
            , LinearLayout spareLayout
            , WebView webView
            , LinearLayout layoutBottom) {
        super(_bindingComponent, _root, _localFieldCount);
        this.layoutTop = layoutTop;
        this.includeTop = includeTop;
        // Marks the included top binding as contained, so its rebind requests are routed through
        // this binding; this call needs the field to be stored first.
        setContainedBinding(this.includeTop);
        this.webView = webView;
        this.layoutBottom = layoutBottom;
    }
    public abstract void setActivity(CardCardChargePaymentActivity Activity);
}
