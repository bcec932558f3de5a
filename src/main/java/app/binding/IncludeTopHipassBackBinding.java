/*
 * Exposes the back image button and bar container of a top bar as typed fields; a subclass passes
 * them, with a title TextView, by position into the protected constructor.
 */
package app.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class IncludeTopHipassBackBinding extends ViewDataBinding {
    public final ImageButton buttonBack;
    public final LinearLayout layoutBar;

    protected IncludeTopHipassBackBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageButton buttonBack, LinearLayout layoutBar, TextView textTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.buttonBack = buttonBack;
        this.layoutBar = layoutBar;
    }
}
