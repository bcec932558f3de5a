package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Abstract binding with no activity setter; it only holds the five views.
 */
public abstract class CardBottomBinding extends ViewDataBinding {
    public final Button cancelButton;
    public final Button confirmButton;
    public final LinearLayout layoutBottom;
    public final TextView messageText;
    public final TextView titleText;

    /**
     * Views are stored in parameter order, with no null check, so the subclass must supply all
     * five.
     */
    protected CardBottomBinding(Object _bindingComponent, View _root, int _localFieldCount,
            Button cancelButton, Button confirmButton, LinearLayout layoutBottom, TextView messageText, TextView titleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cancelButton = cancelButton;
        this.confirmButton = confirmButton;
        this.layoutBottom = layoutBottom;
        this.messageText = messageText;
        this.titleText = titleText;
    }
}
