/*
 * Keeps the top bar's back image button, home and menu buttons, title text and button container as
 * final fields. The constructor assigns them once from its arguments.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class IncludeTopHomeBinding extends ViewDataBinding
{
    public final Button homeButton;

    public final Button menuButton;

    public final TextView titleText;

    public final LinearLayout buttonLayout;

    public final ImageButton backButton;
    /**
     * Fields are filled by position. The two Buttons become homeButton and menuButton in that
     * order, and titleText takes bottomLabel.
     */
    protected IncludeTopHomeBinding(Object bindingComponent, View root, int localFieldCount,
                                   ImageButton imageButton, Button button, Button button2,
                                   LinearLayout buttonLayout, TextView bottomLabel)
    {
        // The fields are assigned in a different order from the parameters. Each field reads its
        // own parameter, so callers only need the argument positions right.
        super(bindingComponent, root, localFieldCount);
        this.homeButton = button;
        this.menuButton = button2;
        this.buttonLayout = buttonLayout;
        this.titleText = bottomLabel;
        this.backButton = imageButton;
    }
}
