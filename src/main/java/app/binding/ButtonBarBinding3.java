package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Base binding for a bar with two buttons and a label.
 */
public abstract class ButtonBarBinding3 extends ViewDataBinding {

    @NonNull
    public final Button btnLeft;
    @NonNull
    public final Button btnRight;
    @NonNull
    public final TextView txtLabel;

    /**
     * Arguments are positional. imgLeft and imgRight are accepted but get no field.
     */
    protected ButtonBarBinding3(Object _bindingComponent, View _root, int _localFieldCount
                                , ImageButton imgLeft, Button btnLeft, Button btnRight, ImageButton imgRight,
                                TextView txtLabel) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnLeft = btnLeft;
        this.btnRight = btnRight;
        this.txtLabel = txtLabel;
    }
}
