package app.binding;

import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ex.plus_hipasscard.sns.NaverActivity;

/**
 * Abstract base for this screen, with three inputs, a WebView and six labels. It has no included
 * bindings, so nothing is registered as contained.
 */
public abstract class NaverBinding extends ViewDataBinding {
    @NonNull
    public final EditText idInput;
    @NonNull
    public final EditText passwordInput;
    @NonNull
    public final EditText emailInput;
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final WebView webView;
    @NonNull
    public final TextView labelOne;
    @NonNull
    public final TextView labelTwo;
    @NonNull
    public final TextView labelThree;
    @NonNull
    public final TextView labelFour;
    @NonNull
    public final TextView labelFive;
    @NonNull
    public final TextView labelSix;

    /**
     * Positional parameters: the six TextViews share a type and must be passed in label order.
     * setActivity accepts null.
     */
    protected NaverBinding(Object _bindingComponent, View _root, int _localFieldCount
        , EditText idInput
        , EditText passwordInput
        , EditText emailInput
        , LinearLayout rootLayout
        , WebView webView
        , TextView labelOne
        , TextView labelTwo
        , TextView labelThree
        , TextView labelFour
        , TextView labelFive
        , TextView labelSix
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.idInput = idInput;
        this.passwordInput = passwordInput;
        this.emailInput = emailInput;
        this.rootLayout = rootLayout;
        this.webView = webView;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.labelThree = labelThree;
        this.labelFour = labelFour;
        this.labelFive = labelFive;
        this.labelSix = labelSix;
    }
    public abstract void setActivity(@Nullable NaverActivity activity);
}
