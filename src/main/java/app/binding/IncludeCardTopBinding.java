/*
 * Holds the views of an included card top bar (back and home buttons, a home image button and a
 * title text) as final fields set by the constructor.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class IncludeCardTopBinding extends ViewDataBinding {

    @NonNull
    public final Button backButton;
    @NonNull
    public final Button homeButton;
    @NonNull
    public final TextView titleText;

    public final ImageButton imBtnTopHome;
    /**
     * Arguments are positional. imgLeft is accepted but gets no field.
     */
    protected IncludeCardTopBinding(Object _bindingComponent, View _root, int _localFieldCount
                                , ImageButton imgLeft, Button backButton, Button homeButton, ImageButton imBtnTopHome,
                                TextView titleText) {
        // No child bindings are registered here; this layout stores plain views only.
        super(_bindingComponent, _root, _localFieldCount);
        this.backButton = backButton;
        this.homeButton = homeButton;
        this.titleText = titleText;
        this.imBtnTopHome = imBtnTopHome;
    }
}
