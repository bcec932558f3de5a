package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class BottomBarBaseBinding extends ViewDataBinding
{
    public final Button leftButton;

    public final Button rightButton;

    public final TextView titleView;

    public final LinearLayout buttonLayout;

    /**
     * Fields are filled by position. The two Buttons become leftButton and rightButton in that
     * order, and titleView takes bottomLabel.
     */
    protected BottomBarBaseBinding(Object bindingComponent, View root, int localFieldCount,
                                   ImageButton imageButton, Button button, Button button2,
                                   LinearLayout buttonLayout, TextView bottomLabel)
    {
        super(bindingComponent, root, localFieldCount);
        this.leftButton = button;
        this.rightButton = button2;
        this.buttonLayout = buttonLayout;
        this.titleView = bottomLabel;
    }
}
