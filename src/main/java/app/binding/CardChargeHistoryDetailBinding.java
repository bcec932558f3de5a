/*
 * Holds the views of the charge history detail screen as final fields, filled once by the
 * protected constructor. The bottom tab and toolbar are include bindings registered as contained
 * bindings. A subclass implements setActivity to receive the host activity.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.ex.plus_hipasscard.mcard.history.CardChargeHistoryDetailActivity;

public abstract class CardChargeHistoryDetailBinding extends ViewDataBinding {

    public final Button cancelButton;
    public final TextView amountText;
    public final TextView cardNumberText;
    public final LinearLayout contentLayout;
    public final IncludeCardBottomBinding bottomTab;
    public final CardMenuTopBinding toolbar;

    public final Button btnOk;
    /**
     * The btnOk argument comes second in the parameter list but is stored last; a subclass must
     * pass views in this parameter order.
     */
    protected CardChargeHistoryDetailBinding(Object bindingComponent, View root, int localFieldCount
            , Button cancelButton, Button btnOk, TextView amountText
            , LinearLayout contentLayout, TextView cardNumberText, IncludeCardBottomBinding bottomTab
            , CardMenuTopBinding toolbar
    ) {
        super(bindingComponent, root, localFieldCount);
        this.cancelButton = cancelButton;
        this.amountText = amountText;
        this.contentLayout = contentLayout;
        this.cardNumberText = cardNumberText;
        this.bottomTab = bottomTab;
        // Registered as contained so the bottom tab's rebind requests go through this binding; the
        // toolbar is handled the same way next.
        setContainedBinding(this.bottomTab);
        this.toolbar = toolbar;
        setContainedBinding(this.toolbar);
        this.btnOk = btnOk;
    }

    /**
     * Implemented by the concrete binding to receive the host activity.
     */
    public abstract void setActivity(CardChargeHistoryDetailActivity Activity);

}
