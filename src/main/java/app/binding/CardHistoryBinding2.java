package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.ex.plus_hipasscard.mcard.history.CardChargeHistoryDetailActivity;

/**
 * Abstract base for the card history detail screen. It exposes the views and two included bindings
 * to the activity.
 */
public abstract class CardHistoryBinding2 extends ViewDataBinding {

    public final Button backButton;
    public final TextView titleText;
    public final TextView subtitleText;
    public final LinearLayout contentLayout;
    public final IncludeCardBottomBinding menuTopBinding;
    public final CardMenuTopBinding cardBottomBinding;

    protected CardHistoryBinding2(Object bindingComponent, View root, int localFieldCount
            , Button backButton, Button buttonRight, TextView titleText
            , LinearLayout contentLayout, TextView subtitleText, IncludeCardBottomBinding menuTopBinding
            , CardMenuTopBinding cardBottomBinding
    ) {
        super(bindingComponent, root, localFieldCount);
        this.backButton = backButton;
        this.titleText = titleText;
        this.contentLayout = contentLayout;
        this.subtitleText = subtitleText;
        this.menuTopBinding = menuTopBinding;
        // Each include is registered as a child so it shares this binding's lifecycle owner.
        setContainedBinding(this.menuTopBinding);
        this.cardBottomBinding = cardBottomBinding;
        setContainedBinding(this.cardBottomBinding);
    }

    /**
     * The subclass implements this to receive the detail activity.
     */
    public abstract void setActivity(CardChargeHistoryDetailActivity Activity);

}
