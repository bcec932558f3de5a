/*
 * Holds final references to a confirmation button, a message text, and two included bindings for
 * the top menu and bottom bar. setActivity is left to a subclass.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.ex.plus_hipasscard.mcard.reissued.CardReissuedCompleteActivity;

public abstract class CardReissuedCompleteBinding extends ViewDataBinding {

    // fields
    public final Button confirmButton;

    public final IncludeCardBottomBinding bottomBar;
    public final CardMenuTopBinding includeTop;

    public final TextView messageText;
    protected CardReissuedCompleteBinding(Object bindingComponent, View root, int localFieldCount
            , Button confirmButton
            , IncludeCardBottomBinding bottomBar
            , CardMenuTopBinding includeTop
            , TextView messageText
    ) {
        super(bindingComponent, root, localFieldCount);
        this.confirmButton = confirmButton;
        this.bottomBar = bottomBar;
        // Both includes become contained bindings here, so rebinds they request are scheduled
        // through this binding.
        this.setContainedBinding(bottomBar);
        this.includeTop = includeTop;
        this.setContainedBinding(includeTop);
        this.messageText = messageText;
    }

    public abstract void setActivity(CardReissuedCompleteActivity Activity);
}
